/*
 * Splits the low sixteen bits of a number into the public flags bit0 (lowest) to bit15; setVal
 * rewrites all sixteen together, and the constructor clears them.
 */
package com.ralrino.projectl9.tools;

//利用位运算处理多个状态标志
public class BitGet {
	public boolean bit0;
	public boolean bit1;
	public boolean bit2;
	public boolean bit3;
	public boolean bit4;
	public boolean bit5;
	public boolean bit6;
	public boolean bit7;
	public boolean bit8;
	public boolean bit9;
	public boolean bit10;
	public boolean bit11;
	public boolean bit12;
	public boolean bit13;
	public boolean bit14;
	public boolean bit15;

	public BitGet() {
		this.setVal(0);
	}

	/**
	 * 设置整型值
	 */
	public void setVal(float v) {
		// The value is truncated toward zero first: 5.9f gives 5 = 0b101, which sets bit0 and
		// bit2; bits above bit15 are dropped.
		int i = (int) v;
		bit0 = (i & 0x01) != 0;
		bit1 = (i & 0x02) != 0;
		bit2 = (i & 0x04) != 0;
		bit3 = (i & 0x08) != 0;
		bit4 = (i & 0x10) != 0;
		bit5 = (i & 0x20) != 0;
		bit6 = (i & 0x40) != 0;
		bit7 = (i & 0x80) != 0;
		bit8 = (i & 0x100) != 0;
		bit9 = (i & 0x200) != 0;
		bit10 = (i & 0x400) != 0;
		bit11 = (i & 0x800) != 0;
		bit12 = (i & 0x1000) != 0;
		bit13 = (i & 0x2000) != 0;
		bit14 = (i & 0x4000) != 0;
		bit15 = (i & 0x8000) != 0;
	}

}
