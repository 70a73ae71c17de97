/*
 * Holds one feed item as a Serializable object with public fields; here isfav is a boxed Boolean
 * that may be null, and digged is an int.
 */
package com.brarolix.model;

import java.io.Serializable;

/**
 * <p>搂搂动态mod</p>
 */
public class Feed implements Serializable {

	private static final long serialVersionUID = -5562490212702500343L;
	public int feedid;
	public String content;
	public String[] imglist;
	public int commentcount;
	public int diggcount;
	public int sharecount;
	public int favcount;
	public String ctime;
	public Boolean isfav;
	public int digged;

	public int type;

	public boolean recommended;

}
