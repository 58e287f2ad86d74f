/*
 * Plain holder for a pair of float left and right bounds.
 */
package com.misanix.weipaipro.view.models;

public class Line {

	public float leftBound;
	public float rightBound;

}
