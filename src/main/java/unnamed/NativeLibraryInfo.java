package unnamed;

/**
 * Names of the native library files; see {@link NativeApiInitializer}.
 */
public class NativeLibraryInfo extends NativeApiInitializer {
}
