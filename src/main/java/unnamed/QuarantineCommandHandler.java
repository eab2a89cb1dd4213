package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Cez identifikatory sa napoji na funcie kniznice a zavola funkcie.
 * 
 */
public class QuarantineCommandHandler extends CommandTask {

	@Override
	protected boolean processItem(Object o) {
		return handleCommand((CommandMessage) o);
	}

	/**
	 * Deletes each entry directly inside the temp directories, ignoring failures; a non-empty
	 * subdirectory stays.
	 */
	private void clearTemporaryFiles() {
		List<String> temporaryPaths =  QuarantinePaths.getTempDirectories();
		if (temporaryPaths != null) {
			for (String tempPath : temporaryPaths) {
				File[] files = new File(tempPath).listFiles();
				if (files != null) {
					for (File file : files) {
						file.delete();
					}
				}
			}
		}
	}

	private List<ThreatInfo> listQuarantined() {
		List<ThreatInfo> files = Quarantine.listHeaders(
			QuarantinePaths.getQuarantineDirectories()
		);
		for (ThreatInfo file : files) {
			// Marks items whose original path lies in the temporary quarantine.
			file.setApplication(isInTempQuarantine(file.getQuaFileName()));
		}

		return files;
	}

	private boolean quarantineThreat(ThreatItem threat) {
		boolean result = Quarantine.addToQuarantine(
			QuarantinePaths.getQuarantinePath(), 
			threat.getPath(), 
			threat.getThreatName()
		);

		// If the original still exists after quarantining, the new quarantine copy is removed and
		// the call reports failure, so the threat is not counted as handled.
		if (result && FileTools.exists2(threat.getPath())) {
			deleteByOriginalPath(threat.getPath());
			result = false; // nastavi result na false - to znamena, ze neuspesne presunulo, pretoze subor se nepodarilo vymazat
		}
		return result;
	}

	private void deleteByOriginalPath(String originalPath) {
		List<ThreatInfo> items = Quarantine.listHeaders(QuarantinePaths.getQuarantineDirectories());
		for (ThreatInfo item : items) {
			// Headers are newest first, so the most recent copy for this original path is the one
			// deleted.
			if (item.getFileName().equals(originalPath)) {
				deleteQuarantineFile(item);
				break;
			}
		}
	}

	/**
	 * Restores the temp copy into temp/, renames it to <package>.apk, quarantines that under the
	 * main path, then deletes the temp .qua if that succeeded. Returns false when no temp copy exists.
	 */
	private boolean quarantineViaTemp(ThreatItem threat) {
		boolean result = false;

		// ziska najskor meno suboru informacie o ceste
		String fileName = new File(threat.getPath()).getName();

		// preda nazov suboru v karantene podla jeho originalneho nazvu
		String tempQuarantineFile = findTempQuarantinePath(threat.getPath());
		if (!StringUtils.isBlank(tempQuarantineFile)) {

			// obnovi subor do docasneho priecinka
			Quarantine.restoreTo(
				tempQuarantineFile, 
				getQuarantineSubdir(
					"temp/"
				)
			);

			// premenuje subor na unikatny
			String uniqueFileName = getQuarantineSubdir(
				"temp/"
			) + threat.getPackageName() + ".apk";

			// premestuje subor z dictionary do dictionary
			new File(
				getQuarantineSubdir("temp/") + fileName
			).renameTo(new File(uniqueFileName));
			
			result = Quarantine
					.addToQuarantine(QuarantinePaths.getQuarantinePath(), uniqueFileName, threat.getThreatName());

			if (result) {
				new File(tempQuarantineFile).delete();
			}
		}

		return result;
	}

	private String findTempQuarantinePath(String originalPath) {
		String result = null;

		for (ThreatInfo header : Quarantine.listHeaders(QuarantinePaths.getTempDirectories())) {
			if (header.getFileName().equals(originalPath)) {
				result = header.getQuaFileName();
				break;
			}
		}

		return result;
	}

	private boolean deleteQuarantineOfApp(InstalledApplication app) {
		boolean result = false;
		
		List<ThreatInfo> items = Quarantine.listHeaders(QuarantinePaths.getQuarantineDirectories());
		if (items != null) {
			for (ThreatInfo item : items) {
				String itemFileName = new File(item.getFileName()).getName();
				// Prefix match on the original file name; the first item starting with the package
				// name is taken.
				if (itemFileName.startsWith(app.getPackageName())) {
					deleteQuarantineFile(item); // zmaze subor z karanteny
					File quarantineTempFile = new File(item.getFileName());
					// Also deletes the file at the item's original path.
					quarantineTempFile.delete();
					result = true;
					break;
				}
			}
		}

		return result;
	}

	private boolean isInTempQuarantine(String file) {
		ThreatInfo quaHeader = Quarantine.readHeader(file);
		if (quaHeader == null) {
			return false;
		}

		// ak je v nazve temp/ tak je to v docadocnej karantene
		String suffix = "quarantine" + File.separator + "temp/"
				+ new File(quaHeader.getFileName()).getName();
		
		// starsi sposob zapisu
		String oldSuffix = "quarantine" + File.separator
				+ new File(quaHeader.getFileName()).getName();

		String originalPath = quaHeader.getFileName();
		// Temp quarantine is recognised by the original path ending in quarantine/temp/<name>, or
		// quarantine/<name> for the older layout.
		return originalPath.endsWith(suffix) || originalPath.endsWith(oldSuffix);
	}

	private boolean restoreItem(ThreatInfo item) {
		boolean result = true;
		// Temp items are reinstalled as applications, not copied back, and this requires a storage
		// path.
		if (isInTempQuarantine(item.getQuaFileName())) { // subor je umiestneny v kratnene
			if (ServiceLocator.getComponent(StoragePaths.class)
					.getStoragePath(null) != null) {

				// vyhlada polozku v karantene v docasnej karantene
				String restoreFile = findTempCopy(item);
				if (!StringUtils.isBlank(restoreFile))
					ServiceLocator.getComponent(AppIconLoader.class)
							.installApplication(restoreFile);
				else
					result = false;
			} else
				result = false;
		} else
			result = restoreFileToOriginal(item);

		return result;
	}

	private String findTempCopy(ThreatInfo item) {
		String result = null;
		String tempQuarantineDirectory = getQuarantineSubdir(
			"temp/"
		);
		File file = new File(
			tempQuarantineDirectory + new File(item.getFileName()).getName()
		);

		// An already restored copy is reused instead of restoring again.
		if (file.exists()) {
			result = file.getAbsolutePath();
		} else if (Quarantine.restoreTo(item.getQuaFileName(),	tempQuarantineDirectory)) { // obnovi subor
			result = file.getAbsolutePath();
		}

		return result;
	}

	private boolean restoreFileToOriginal(ThreatInfo item) {
		boolean result = false;

		File parentDir = new File(item.getFileName()).getParentFile(); // vrati
																		// rodica
																		// originalnej
																		// cesty
		if (parentDir != null) {
			if (parentDir.exists()) { // ak sa potvrdi existencia originalnej
										// robi obnovenie suboru

				result = true;
			} else // rodic nemal originalny priecinok
			{ // z daneho dovodu, musi byt vytvoreny
				// Missing parent directories are recreated; if that fails, nothing is restored.
				result = parentDir.mkdirs();
			}

			if (result) { // ak sa podari obnovit adresar a subor obnovovit
				result = Quarantine.restore(item.getQuaFileName());
				if (result) {
					// The quarantine file is removed only after a successful restore.
					deleteQuarantineFile(item);
				}
			}
		}

		return result;
	}

	private boolean deleteQuarantineFile(ThreatInfo item) {
		return Quarantine.deleteFile(item.getQuaFileName());
	}

	private String getQuarantineSubdir(String directory) {
		// The argument is appended as is, so the result is a valid path only if getQuarantinePath
		// ends with a separator.
		String result = QuarantinePaths.getQuarantinePath() + directory;
		File quaDir = new File(result);
		if (!quaDir.exists()) {
			quaDir.mkdirs();
		}

		return result;
	}

	private boolean restoreFromTemp(ThreatItem threat) {
		boolean result = true;
		String tempFile = findTempQuarantinePath(threat.getPath());
		// An existing temp copy counts as success; otherwise the file is quarantined into temp/.
		if (StringUtils.isBlank(tempFile)) {
			result = Quarantine.addToQuarantine(
				getQuarantineSubdir("temp/"),
				threat.getPath(), 
				threat.getThreatName()
			);
		}
		return result;
	}

	protected boolean handleCommand(CommandMessage command) {
		boolean result = true;
		// Unknown command ids return false and set no result.
		switch (command.getCommandId()) {
		case 4:
			command.setResult(listQuarantined());
			break;
		case 5:
			command.setResult(QuarantinePaths.getQuarantineSpace());
			break;
		case 2:
			List<ThreatInfo> items = (List<ThreatInfo>) command
					.getData();
			ArrayList<ThreatInfo> unrestorableFiles = new ArrayList<ThreatInfo>();
			for (ThreatInfo item : items) {
				if (!restoreItem(item))
					unrestorableFiles.add(item);
			}
			// On partial failure the result holds only the items that could not be restored.
			if (unrestorableFiles.size() > 0) {
				command.setResult(unrestorableFiles);
				result = false;
			}
			break;
		case 3:
			items = (List<ThreatInfo>) command.getData();
			for (ThreatInfo item : items) {
				if (!deleteQuarantineFile(item))
					result = false;
			}
			break;
		case 1:
			ThreatItem threatToQuarantine = (ThreatItem) command.getData();
			if (!quarantineThreat(threatToQuarantine)) { // ak threat sa nepovedie karantenovat
															// nastavi false
				command.setResult(threatToQuarantine); // a posrta nazad threat
				result = false;
			}
			break;
		case 10:
			clearTemporaryFiles();
			break;
			
		case 8:
			InstalledApplication app = (InstalledApplication) command.getData();
			result = deleteQuarantineOfApp(app);
			break;
			
			
		case 7:
			result = quarantineViaTemp((ThreatItem) command.getData());
			break;
		case 9:

			List<ThreatItem> threats = (List<ThreatItem>) command.getData();

			List<ThreatItem> unprocessedThreats = new ArrayList<ThreatItem>();
			for (ThreatItem item : threats) {
				// Items flagged for installation go to the temporary quarantine; the others are
				// quarantined normally.
				if (item.isInstallApplication()) {
					if (!restoreFromTemp(item)) {
						unprocessedThreats.add(item);
					}
				} else {
					if (!quarantineThreat(item)) {
						unprocessedThreats.add(item);
					}	
				}	
			}
			// zistuje, ci  je vacsi ako 0 ak je result false
			if (unprocessedThreats.size() > 0) {
				result = false;
				command.setResult(unprocessedThreats);
			}
			break;
		default:
			result = false;
			break;
		}
		
		return result;
	}
	
}
