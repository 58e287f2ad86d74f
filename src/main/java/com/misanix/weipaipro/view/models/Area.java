/*
 * Plain holder for two float x positions and a float width.
 */
package com.misanix.weipaipro.view.models;

public class Area {

	public float x1;
	public float x2;
	public float width;

}
