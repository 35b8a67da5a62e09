/*
 * Handles WeChat SDK callbacks: onCreate passes the launching intent to the shared
 * MainActivity.iwxapi, which calls onResp on this activity. A share response just finishes it; any
 * other is handled as a login result: on success the returned code goes to the web layer through
 * MainActivity.nativeAndroid; otherwise the activity finishes and shows a short toast.
 */
package com.talbetec.mz.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.talbetec.mz.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXEntryActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Relies on MainActivity having set iwxapi before WeChat starts this activity.
		MainActivity.iwxapi.handleIntent(this.getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onResp:begin");
		String result = "";

		Log.d(TAG, "error_code:" + resp.errCode);
		
		switch (resp.getType()) {
		
		//分享
		case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			finish();
			break;
		
		//登录
		default:
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				//用户同意
				
				String code = ((SendAuth.Resp) resp).code;
				if (!code.isEmpty()) {
					Log.d(TAG, "WXloginCode=" + code);
					//code作为参数传给web layer
					MainActivity.nativeAndroid.callExternalInterface("setWXCode", code);
				}
				finish();
				
				break;
				
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				//用户取消
				
				finish();
				
				result = "取消微信登录";
				MainActivity.tToast.showSToast(result);
				break;
				
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				//用户拒绝
				
				finish();
				
				result = "拒绝授权微信登录";
				MainActivity.tToast.showSToast(result);
				break;
				
			default:
				Log.d(TAG, "微信授权失败");
				
				finish();
				
				result = "微信授权失败";
				MainActivity.tToast.showSToast(result);
				break;
			}
			break;
		}
		
	}

}
