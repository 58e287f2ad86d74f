/*
 * Holds one x and y pair of floats, set and read through plain accessors.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

/**
 * A point of a drawn path.
 */
public class Point implements Serializable {
	private float x;
	private float y;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

}
