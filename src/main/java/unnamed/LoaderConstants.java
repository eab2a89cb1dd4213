/*
 * Holds three shared integer constants: two level values and a bit mask.
 */
package unnamed;

public interface LoaderConstants {
    int FIRST_LEVEL = 2;
    int DEFAULT_LEVEL = 0;
    int FULL_MASK = 0x3f;
}
