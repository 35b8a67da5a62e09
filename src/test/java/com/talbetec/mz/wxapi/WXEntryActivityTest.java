/*
 * Feeds WeChat responses straight to WXEntryActivity.onResp, then checks what reaches the game and
 * that the entry activity finishes in each case. A MainActivity is set up first so
 * MainActivity.nativeAndroid exists. Its sentToJS list is then cleared, so only the messages
 * onResp sends are seen.
 */
package com.talbetec.mz.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talbetec.mz.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private WXEntryActivity entry;

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.nativeAndroid.sentToJS.clear();
        entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
    }

    /**
     * Builds an auth response with the given error code and code; the code may be null or empty.
     */
    private static SendAuth.Resp login(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void loginCodeGoesToJsAndFinishes() {
        // A successful login hands its code to JS as setWXCode.
        entry.onResp(login(BaseResp.ErrCode.ERR_OK, "code123"));
        assertEquals("setWXCode:code123", MainActivity.nativeAndroid.sentToJS.get(0));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void emptyLoginCodeFinishesSendingNothing() {
        // An OK result with an empty code still finishes but sends JS nothing.
        entry.onResp(login(BaseResp.ErrCode.ERR_OK, ""));
        assertTrue(MainActivity.nativeAndroid.sentToJS.isEmpty());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledLoginFinishesWithToast() {
        // A cancelled login carries no code and shows a toast.
        entry.onResp(login(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("取消微信登录", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void shareResponseFinishes() {
        // A share response, unlike a login, sends nothing to JS.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        assertTrue(MainActivity.nativeAndroid.sentToJS.isEmpty());
        assertTrue(entry.isFinishing());
    }
}
