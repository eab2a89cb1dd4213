/*
 * Integer codes held as constants, each named after its own value. All values are distinct, so a
 * code identifies exactly one constant, and changing a value means renaming its constant to keep
 * the two matched.
 */
package unnamed;

public interface MessageCodes {
	/**
	 * Values in this group rise from 51 to 255, with gaps between them.
	 */
	public static final int CODE_51 = 51; 
	public static final int CODE_52 = 52;
	public static final int CODE_53 = 53;
	public static final int CODE_60 = 60;
	public static final int CODE_70 = 70;
	
	public static final int CODE_80 = 80;  
	public static final int CODE_90 = 90; 
	public static final int CODE_100 = 100; 
	public static final int CODE_150 = 150; 
	public static final int CODE_160 = 160;
	public static final int CODE_170 = 170;
	public static final int CODE_171 = 171;
	public static final int CODE_200 = 200;
	public static final int CODE_255 = 255;
	
	/**
	 * The small codes 1 to 9 skip 4; 13, 15 to 17, 30 to 32 and 40 to 50 follow in later groups.
	 */
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3; 
	public static final int CODE_5 = 5;
	
	public static final int CODE_6 = 6; 
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int CODE_13 = 13;
	
	public static final int CODE_15 = 15;
	public static final int CODE_16 = 16;
	public static final int CODE_17 = 17;

	public static final int CODE_30 = 30;
	public static final int CODE_31 = 31;
	public static final int CODE_32 = 32; 
	
	
	public static final int CODE_40 = 40;
	public static final int CODE_41 = 41;
	public static final int CODE_42 = 42;
	public static final int CODE_43 = 43;
	public static final int CODE_44 = 44;
	
	public static final int CODE_45 = 45;
	public static final int CODE_46 = 46;
	public static final int CODE_47 = 47;
	public static final int CODE_48 = 48;
	public static final int CODE_49 = 49;	
	
	/**
	 * 50 sits here, apart from 51 to 53 at the top.
	 */
	public static final int CODE_50 = 50;	
}
