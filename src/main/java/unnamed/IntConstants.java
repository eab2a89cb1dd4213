/*
 * Named integer constants whose names only repeat their values. As interface fields they are
 * implicitly public, static and final, and a class that implements the interface can use them
 * unqualified. They are not in numeric order: the group from 155 to 250 comes first, then
 * VALUE_MAX, then the group from 1 to 152.
 */
package unnamed;

public interface IntConstants {

	public static final int VALUE_155 = 155;
	public static final int VALUE_160 = 160;
	public static final int VALUE_162 = 162;
	public static final int VALUE_164 = 164;
	public static final int VALUE_170 = 170;
	public static final int VALUE_180 = 180;
	public static final int VALUE_190 = 190;
	public static final int VALUE_200 = 200;
	public static final int VALUE_201 = 201;
	public static final int VALUE_205 = 205;
	public static final int VALUE_210 = 210;
	public static final int VALUE_220 = 220;
	public static final int VALUE_250 = 250;
	/**
	 * Integer.MAX_VALUE, 2147483647. Adding any positive int to it overflows to a negative value.
	 */
	public static final int VALUE_MAX = Integer.MAX_VALUE;
	public static final int VALUE_1 = 1;
	public static final int VALUE_5 = 5;
	public static final int VALUE_10 = 10;
	public static final int VALUE_15 = 15;
	public static final int VALUE_20 = 20;
	public static final int VALUE_25 = 25;
	public static final int VALUE_30 = 30;
	public static final int VALUE_31 = 31;
	public static final int VALUE_40 = 40;
	public static final int VALUE_45 = 45;
	public static final int VALUE_46 = 46;
	public static final int VALUE_47 = 47;
	public static final int VALUE_50 = 50;
	public static final int VALUE_60 = 60;
	public static final int VALUE_61 = 61;
	public static final int VALUE_100 = 100;
	public static final int VALUE_110 = 110;
	public static final int VALUE_114 = 114;
	public static final int VALUE_120 = 120;
	public static final int VALUE_123 = 123;
	public static final int VALUE_125 = 125;
	public static final int VALUE_130 = 130;
	public static final int VALUE_137 = 137;
	public static final int VALUE_140 = 140;
	public static final int VALUE_150 = 150;
	public static final int VALUE_152 = 152;
}
