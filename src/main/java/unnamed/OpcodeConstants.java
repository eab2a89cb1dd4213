/*
 * Small integer constants, plus the JVM opcodes putfield (0xb5), invokevirtual (0xb6) and
 * invokespecial (183, that is 0xb7).
 */
package unnamed;

public interface OpcodeConstants
{
    static final int NO_VALUE = -1;
    static final int ZERO = 0;
    static final int THREE = 3;
    
	int ONE    = 1;

	static final int PUTFIELD = 0xb5;
	static final int INVOKEVIRTUAL = 0xb6;
	static final int INVOKESPECIAL = 183;
}
