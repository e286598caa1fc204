/*
 * Runs one HTTP request on a background thread and hands the response text to a listener on the UI
 * thread. Callers build it with a URL and optional parameters, chain ui(...) and
 * setOnHttpAckListener(...), then call start(). doInBackground picks multipart upload, GET or form
 * POST from the constructor arguments. An attached BaseView is told to show a message before the
 * request and to hide loading when it finishes or is cancelled.
 */
package com.zenritec.task;

import android.os.AsyncTask;
import android.util.Pair;

import com.zenritec.h.BaseView;
import com.helper.util.HttpUtils;

import java.util.List;

public class SimpleTask extends AsyncTask<String, Void, String> {
	private String url;
	private List<Pair<String,String>> params;
	private boolean isUploadFile=false;
	public onHttpAckListener mAckListener;
	private BaseView mUI;
	private boolean noCancel;
	private String msg;
	public SimpleTask(String url){
		this.url = url;
	}
	public SimpleTask(String url,
			List<Pair<String,String>> params){
		this.url = url;
		this.params = params;
	}
	public SimpleTask(String url,
			boolean isUploadFile,List<Pair<String,String>> params){
		this.url = url;
		this.isUploadFile = isUploadFile;
		this.params = params;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(mUI!=null){
			if(noCancel){
				mUI.showError(msg);
			}else{
				mUI.showWarning(msg);
			}
		}
	}
	@Override
	protected String doInBackground(String... params) {
		String res = null;
		// Multipart upload takes priority; otherwise a null parameter list means GET, and any
		// non-null list, even an empty one, means form POST.
		if(isUploadFile){
			res = HttpUtils.postMultipart(url, this.params);
		}else{
			if(this.params==null){
				res = HttpUtils.get(url);
			}else{
				res = HttpUtils.postForm(url, this.params);
			}
		}
		return res;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(mUI!=null){
			mUI.hideLoading();
		}
		if(mAckListener !=null){ 
			// The literal response "EXCEPTION" is reported as a failure; every other string goes
			// to onSuccess.
			if(result.equals("EXCEPTION")){
				mAckListener.onFail(result);
			}
			else { 
				mAckListener.onSuccess(result); 
			} 
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(mUI!=null){
			mUI.hideLoading();
		}
	}
	
	public SimpleTask  ui(BaseView view){
		mUI = view;
		return this;
	}
	
	public SimpleTask  ui(BaseView view, boolean noCancel,String msg){
		mUI = view;
		this.noCancel = noCancel;
		this.msg = msg;
		return this;
	}
	
	public SimpleTask setOnHttpAckListener(onHttpAckListener ackListener){
		mAckListener = ackListener;
		return this;
	}
	
	/**
	 * An AsyncTask can be executed only once, so each request needs a new SimpleTask; the ""
	 * argument goes unused because doInBackground reads the fields.
	 */
	public SimpleTask start(){
		this.execute("");
		return this;
	}
	
	public void stop(){
		this.cancel(true);
	}
	
   public interface onHttpAckListener{
        
        public void onSuccess(String result);
        public void onFail(String result);
        
    }
}
