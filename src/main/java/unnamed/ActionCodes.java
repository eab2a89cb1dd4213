/*
 * Integer action codes for a threat. CODE_UNSET marks a threat that has no action chosen yet.
 */
package unnamed;

public interface ActionCodes {

    int CODE_UNSET =  -1;
    int CODE_ZERO = 0;
    int CODE_ONE = 1;
    int CODE_TWO = 2;
    int CODE_THREE = 3;

}
