package unnamed;

/**
 * Input fields of a native command, built with chained calls; see {@link RequestDataBuilder}.
 */
public class NativeParams extends RequestDataBuilder {
    @Override
    public NativeParams addString(int id, String value) {
        super.addString(id, value);
        return this;
    }
}
