/*
 * Holds an app version number along with its download URL and size.
 */
package com.zenritec.model;

public class AppVerisonModel {
	
	public String url;
	public int version;
	public int size;
	
	public AppVerisonModel(int version,String url,int size) {
		this.version=version;
		this.url=url;
		this.size=size;
	}
}
