/*
 * Receives intents from the WeChat SDK, whether the activity is created or reused. Each intent
 * goes to IWXAPI.handleIntent, which calls onReq or onResp back on this activity. A response
 * becomes a toast with a result string and ends the activity. A show-message request builds a text
 * from the message and also ends it. onDestroy unregisters the app from the API.
 */
package com.zenritec.fandoulistenedstory.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenritec.fandoulistenedstory.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI wxApi;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		wxApi = WXAPIFactory.createWXAPI(this, "_id", false);
		wxApi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent in step with the latest intent when the activity is reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Only request types 3 and 4 are handled; any other type leaves the activity open.
		switch (req.getType()) {
		case 3: // get message from WeChat
			onGetMessageRequest();
			break;
		case 4: // show message from WeChat
			onShowMessageRequest((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onResp(BaseResp resp) {
		// Every branch of the switch, default included, assigns result, so 0 is never shown.
		int result = 0;
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			System.out.println("缺少权限");
			break;
		default:
			result = R.string.errcode_unknown;
			System.out.println("未知错误");
			break;
		}
		
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// The activity finishes after every response, whatever the error code.
		finish();
	}
	
	private void onGetMessageRequest(){
	}
	
	private void onShowMessageRequest(ShowMessageFromWX.Req req) {
		WXMediaMessage wxMsg = req.message;		
		// The cast requires the media object to be a WXAppExtendObject; any other type throws
		// ClassCastException.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		
		StringBuffer msg = new StringBuffer();
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
		
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with createWXAPI in onCreate.
		wxApi.unregisterApp();
	}
}
