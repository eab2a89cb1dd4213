package unnamed;

import android.content.Context;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

import java.io.File;

/**
 * Loads the native library and initializes the native API.
 */
public class NativeApiInitializer {

	/**
	 * Result of the initialization provided as return value
	 */
	private static boolean initialized = false;
	/**
	 * Library name.
	 */
	private static String libraryName;

	interface InitResult {
		int RESULT_SUCCESS = 1;
		int RESULT_FAILURE = 2;
	}

	/**
	 * Calls {@link NativeCommandHandler#executeCommand(int, RequestDataBuilder, ResponseData)} to init native api.
	 *
	 * @param workingPath Application work directory (native api working directory).
	 * @param debugLogsPath Directory for native api debug logs.
	 * @return Returns 0 in case of success, otherwise there is an error.
	 */
	private static int initNative(String workingPath, String debugLogsPath) {
		RequestDataBuilder input = new RequestDataBuilder()
				.addString(1, workingPath)
				.addString(2, debugLogsPath);

		ResponseData output = new ResponseData();

		return NativeCommandHandler.executeCommand(1, input, output);
	}

	/**
	 * Initializes native library.
	 *
	 * @param context         Application context.
	 * @param libraryName     Library to load.
	 * @param applicationPath Application path.
	 * @return {@code true} if initialized successfully, otherwise returns {@code false}.
	 */
	public static boolean initialize(Context context, String libraryName,
	                                 String applicationPath) {

		try {
			// Set before loading, because getLibraryFileName reads it to name the version file.
			NativeApiInitializer.libraryName = libraryName;

			// Clears tmp_android entries before the library is loaded.
			TempFileCleaner.deleteTempFilesIn(applicationPath);
			boolean libraryLoaded = NativeLibraryLoader.load(context, libraryName);
			if (libraryLoaded) {
				// The native API can only be initialized once the library is loaded; 0 means
				// success.
				int retval = initNative(applicationPath, getDebugLogsDir());
				if (retval == 0) {
					initialized = true;
					// The default environment is pushed only after a successful init.
					NativeEnvironment.pushDefaultEnvironment();

				} else if (retval == -10) {
					Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeCommandHandler.class, new Object[]{"${832}"});
				} else {
					Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeApiInitializer.class, new Object[]{"${833}", retval});
				}
			} else {
				Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeApiInitializer.class, new Object[]{"${834}"});
			}

		} catch (Throwable e) {
			Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeApiInitializer.class, new Object[]{e});
		}

		// initialized is static and is only ever set to true, so a failed later call still returns
		// true after an earlier success.
		return initialized;

	}

	/**
	 * @return Directory containing debug logs.
	 */
	private static String getDebugLogsDir() {
		String logDir = Components.getComponent(AppPaths.class).getSubDir("logs");

		// If logDir is blank, no directory is made and the result is that value plus a separator.
		if (!StringUtils.isBlank(logDir))
			new File(logDir).mkdirs();

		return logDir + File.separator;
	}

	/**
	 * Returns initialization result.
	 *
	 * @return The initialization result.
	 */
	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * @return Library version file name.
	 */
	public static String getLibraryFileName() {
		// For example, "core" gives "libcore.ver".
		return StringUtils.formatWithLocale(false, "lib%s.ver", new Object[]{libraryName});
	}
}
