/*
 * Outcome of an operation: a status string and a message.
 */
package com.zenritec.model;

/**
 * 
 * @desc   操作状态
 * 
 */
public class StatusModel {
	public String message;
	public String status;
}
