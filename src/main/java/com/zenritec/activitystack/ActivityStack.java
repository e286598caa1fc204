/*
 * Keeps one shared stack of BaseActivity instances, created eagerly as the static instance and
 * reached through getInstance.
 */
package com.zenritec.activitystack;

import com.zenritec.activity.BaseActivity;

import java.util.Stack;

/**
 * 
 * @desc   Activity栈(单例)
 *
 */
public class ActivityStack {

	private Stack<BaseActivity> stack;
	
	public final static ActivityStack instance = new ActivityStack();
	
	private ActivityStack() {
		
	}

	public static ActivityStack getInstance() {
		
		return instance;
	}
	
	/**
	 * Null activities are ignored, and the stack is only created on the first push.
	 */
	public void push(BaseActivity activity) {
		if (activity != null) {
			if (stack == null) {
				stack = new Stack<BaseActivity>();
			}
			stack.push(activity);
		}
	}
	
	/**
	 * Requires at least one pushed activity; once the stack empties it is set back to null, so
	 * getStack then returns null.
	 */
	public BaseActivity pop() {
		BaseActivity activity = stack.pop();
		if (stack.size() == 0) {
			stack = null;
		}
		return activity;
	}
	
	public Stack<BaseActivity> getStack() {
		return stack;
	}
}
