/*
 * Installs engine module data files and reports module versions through native commands.
 * updateModule asks the native side for the installed version and compares its build with the
 * number in the bundled version file. When the query gives null, an older build or state -2, -3 or
 * -4, it copies the bundled module into the download directory and queries again to confirm the
 * result. The module id fixes both file names, so a module file and its version file share one
 * stem.
 */
package unnamed;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provides module-related operations using Engine.
 */
public class ModuleManager {

	/**
	 * Copies the bundled stream for the module into destPath. A missing source stream, an existing
	 * file that cannot be deleted, or any I/O error makes it return false.
	 */
	private static boolean downloadModule(int moduleId, String destPath) {
		boolean result;
		InputStream is = null;
		FileOutputStream os = null;
		try {
			File destFile = new File(destPath);
			// The old file is removed first; if it survives the delete, the copy is refused
			// instead of writing over it.
			destFile.delete();

			if (destFile.exists()) {
				Logger.log(LogZones.FLAG_NATIVE_ERROR, ModuleManager.class, new Object[]{"${829}"});
				result = false;
			} else {
				is = FileLister.openStream(getModuleFileName(moduleId));
				if (is != null) {
					byte[] buf = new byte[4096];
					int read = 0;
					os = new FileOutputStream(destFile);
					// read returns -1 at end of stream, so the loop stops there, and each write
					// uses only the bytes that read actually filled.
					while ((read = is.read(buf)) > 0) {
						os.write(buf, 0, read);
					}
					result = true;

				} else {
					result = false;
				}
			}
		} catch (IOException e) {
			Logger.log(LogZones.FLAG_NATIVE_ERROR, ModuleManager.class, new Object[]{"${830}", e});
			result = false;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				Logger.log(LogZones.FLAG_NATIVE_ERROR, ModuleManager.class, new Object[]{"${830}", e});
				result = false;
			}
		}
		return result;
	}

	/**
	 * Opens the bundled version file for the module and parses it; any failure along the way
	 * yields 0.
	 */
	private static int readPreloadedVersion(int moduleId) {
		InputStream is = null;
		int version = 0;
		try {
			is = FileLister.openStream(getVersionFileName(moduleId));
            version = parseVersion(is);
		} catch (Throwable e) {
            // Any failure leaves the version at 0.
            Logger.log(LogZones.FLAG_NATIVE_ERROR, ModuleManager.class, new Object[]{"${831}", e});
		}
        finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable e1) {
                Logger.log(LogZones.FLAG_NATIVE_ERROR, ModuleManager.class, new Object[]{"${831}", e1});
            }
        }
		return version;
	}

    /**
     * Makes one read of at most 16 bytes and parses the leading run of ASCII digits, so "412\n"
     * gives 412. If the first byte is not a digit, the string is empty and parseInt throws. A null
     * stream throws on read. Both exceptions are caught and leave 0.
     */
    private static int parseVersion(InputStream is) {
        int noBytes1 = 16;
        byte[] buff1 = new byte[noBytes1];
        int version = 0;
        try {
            int bytes = is.read(buff1);
            if (bytes > 0) {
                for (int i = 0; i < bytes; i++) {
                    if ((buff1[i] > 0x39) || (buff1[i] < 0x30)) {
                        bytes = i;
                        break;
                    }
                }
                String str = new String(buff1, 0, bytes);
                version = Integer.parseInt(str);
            }
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, ModuleManager.class, new Object[]{e});
        }
        return version;
    }

	public static boolean updateModule(int moduleId, String modulesDownloadPath) {
		boolean result = true;
        ModuleVersion ver = getCurrentVersion(moduleId);
        // A failed query gives EMPTY, whose build is 0, so any positive preloaded version triggers
        // a download.
        if ((ver == null) || ((ver != null) && (ver.getBuild() < readPreloadedVersion(moduleId))) ||
                (-2 == ver.getState()) || (-3 == ver.getState()) || (-4 == ver.getState())) {
            // The module is written into modulesDownloadPath under the same name it has in the
            // bundle.
            String dat3File = new File(modulesDownloadPath, getModuleFileName(moduleId)).getPath();
            result = downloadModule(moduleId, dat3File);
            if (result) {
                // A copy alone is not success: the re-queried module must also report state 0 and
                // a positive build.
                ver = getCurrentVersion(moduleId);
                if ((ver != null) && (ver.getState() == 0) && (ver.getBuild() > 0)) result = true;
                else result = false;
            }
        }
		return result;
	}

	/**
	 * Translates moduleID to asset (filesystem) file name (excluding path)
	 * 
	 * @param module
	 *            ID of module to be obtained
	 * @return File name excluding path
	 */
	public static String getModuleFileName(int module) {
		// Zero-pads the id to three digits, so module 7 becomes em007_32.dat.
		return StringUtils.formatWithLocale(false, "em%03d_32.dat", new Object[]{module});
	}
	
	public static String getVersionFileName(int moduleId) {
		String fileName = getModuleFileName(moduleId);
		// Replaces the .dat suffix, turning em007_32.dat into em007_32_dat.ver.
		return fileName != null ? fileName.replace(".dat", "_dat.ver") : null;
	}

	/**
	 * Gets current version of module
	 * 
	 * @param module
	 *            ID of module to be obtained
	 * @return Current version (or empty in case of error)
	 */
	public static ModuleVersion getCurrentVersion(int module) {
		ModuleVersion modVersion = ModuleVersion.EMPTY;
		RequestDataBuilder inParams = new RequestDataBuilder();

		// The module id goes under request key 0, and response keys 1 to 5 carry the version
		// fields mapped below.
		inParams.addInt(0, module);

		ResponseData outParams = new ResponseData();
		int retValue = NativeCommandHandler.executeCommand(1002, inParams, outParams);

		// A non-zero return code leaves the shared EMPTY instance, whose build and state are both
		// 0.
		if (retValue == 0) {
			modVersion = new ModuleVersion(module,
					outParams.getInt(5, 0),  // params.ModuleVersionState
						outParams.getInt(2, 0),  // params.ModuleBuild
						outParams.getInt(1, 0),  // unnamed.ModuleVersion
						outParams.getInt(3, 0), // params.ModuleDate
						outParams.getString(4, "")); // params.ModuleVersionText
		}
		
		return modVersion;
	}

	/**
	 * Gets available version of module
	 * 
	 * @param module
	 *            ID of module to be obtained
	 * @return Available version (or empty in case of error)
	 */
	public static ModuleVersion getAvailableVersion(int module) {
		ModuleVersion modVersion = ModuleVersion.EMPTY;
		RequestDataBuilder inParams = new RequestDataBuilder();

		inParams.addInt(0, module);

		ResponseData outParams = new ResponseData();
		// Uses the same request and response layout as getCurrentVersion and differs only in the
		// native command it issues.
		int retValue = NativeCommandHandler.executeCommand(1003, inParams, outParams);

		if (retValue == 0) {
			modVersion = new ModuleVersion(module,
					outParams.getInt(5, 0),  // params.ModuleVersionState
					outParams.getInt(2, 0),  // params.ModuleBuild
					outParams.getInt(1, 0),  // unnamed.ModuleVersion
					outParams.getInt(3, 0), // params.ModuleDate
					outParams.getString(4, "")); // params.ModuleVersionText
		}
		
		return modVersion;
	}

}
