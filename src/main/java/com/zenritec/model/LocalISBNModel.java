/*
 * Pairs a single book's ISBN with its book name.
 */
package com.zenritec.model;

/**
 * 
 * @desc   单本详情
 *
 */
public class LocalISBNModel {
	public String isbn;
	public String bookName;
}
