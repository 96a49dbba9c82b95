/*
 * Four integer constants for the directions left, right, up and down, numbered 0 through 3.
 */
package com.ralrino.projectl9.tools;

/**
 * 常量定义
 * 
 */
public class Macro {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int UP = 2;
	public static final int DOWN = 3;
}
