/*
 * Generic response envelope with a status code, a message, a success flag and a payload of type T.
 */
package com.zenritec.model;

public class BaseModel <T> {
	public int code;
	public T data;
	public String msg;
	public int success;
}
