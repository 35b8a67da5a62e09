/*
 * Stand-in for the Egret Native engine's player interface (the engine is not rebuilt here):
 * only the JS bridge callback type that MainActivity registers.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
