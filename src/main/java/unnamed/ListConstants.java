/*
 * Integer constants, added to those inherited from Opcodes.
 */
package unnamed;

public interface ListConstants extends Opcodes {
    int MAGIC_FIRST = 542199843;
    int MAGIC_SECOND = 542199810;
    int TEN = 10;
    int ELEVEN = 11;
    int FIFTEEN = 15;
    int TWENTY = 20;
}
