/*
 * Channel entry with an image, a name and an id, all set by the constructor.
 */
package com.zenritec.model;

public class ChannelModel {
public String image;
public String c_name;
public String id;

public ChannelModel(String image, String c_name, String id) {
	super();
	this.image = image;
	this.c_name = c_name;
	this.id = id;
}

}
