package unnamed;

/**
 * Output fields of a native command; see {@link ResponseData}.
 */
public class NativeResult extends ResponseData {
}
