package unnamed;

import android.util.Pair;

import com.quanorix.ems2.nativeapi.crashreporting.NativeCrashHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.LinkedList;
import java.util.List;

/**
 * Posts the support XML and an optional zip attachment as one multipart request, and retries the
 * task when posting does not succeed.
 */
public class SupportRequestTask extends DelayedTask {
	private String supportId;
	private String xmlData = null;
	private boolean appLogEnabled = false;
	private boolean recoveryMode = false;
	private boolean backupOnSdcardEnabled;
	/**
	 * Resolved once when the class loads, so the AppPaths component must be available by then.
	 */
	public static final String supportDirectory = Components.getComponent(AppPaths.class).getRootPath() + "support/";

	@Override
	public void start() {				
		// A null xmlData also yields false here, so the task keeps retrying until data is set.
		if (!trySendRequest()) {
			retry();
		}
	}
	
	private boolean trySendRequest() {
		boolean supportRequestPostedSuccessfully = false;
		
		if (xmlData != null) {
			HttpDownloader downloader = new HttpDownloader.Builder()
						.setUrl("https://suppreq.example/supportrequest/")
						.setMode(4)
						.setTimeout(60000)
						.setMethod("POST")
						.setHeader("Connection", "Keep-Alive")
						.setHeader("Content-Type", "multipart/form-data;boundary=*****")
						.build();
			
			String fileToUpload = null;
			
			try {
				// A new id is drawn on every attempt, and it must exist before the XML part header
				// and the zip name are built.
				loadSupportId();
				if (downloader.uploadText(buildRequestHeader())) {
					if (downloader.uploadText(xmlData)) {
						fileToUpload = buildZipArchive();
						
						// A null archive means no attachment part; the closing delimiter is still
						// written. Because && binds tighter than ||, the attachment header and
						// file go out only together.
						if (fileToUpload == null || downloader.uploadText(buildAttachmentHeader(fileToUpload)) && downloader.uploadFile(new File(fileToUpload))) {
							// This closing delimiter must use the same boundary as the
							// Content-Type header.
							downloader.uploadText("\r\n--*****--\r\n");
							supportRequestPostedSuccessfully = (downloader.getResponseCode2() == HttpURLConnection.HTTP_OK);
						}
					}
				}
			} catch (Exception e) {
				// The result stays false here, so start() schedules a retry.
				Logger.log(LogZones.FLAG_ERROR, getClass(), "${547}", e); 
			}
			finally {
				// The backup moves the archive out of the support directory before that directory
				// is emptied; swapping these two calls would lose the backup.
				backupRequestFile(fileToUpload);
				deleteSupportDirectory();
				downloader.disconnect2();
				
				if (supportRequestPostedSuccessfully) {
					// Crash logs are removed only after HTTP 200, so a failed attempt sends them
					// again.
					NativeCrashHandler.cleanCrashLogs();
				}
				
				// response code -10 is treated as success
				if (!supportRequestPostedSuccessfully && downloader.getResponseCode2() == -10) {
					supportRequestPostedSuccessfully = true;
				}
			}
		}
		
		return supportRequestPostedSuccessfully;	
	}

	private void backupRequestFile(String fileToUpload) {
		// Nothing is backed up when no archive was built.
		if (isBackupOnSdcardEnabled() && !StringUtils.isBlank(fileToUpload)) {
			String backupFileName = "example-" + Components.getComponent(ActivationCache.class).getActivationId() + ".zip";
			String backupDestinationPath = Components.getComponent(AppPaths.class).getDataPath() + File.separator + backupFileName;
			
			FileTools.rename(fileToUpload, backupDestinationPath);
		}
	}
	
	private String buildRequestHeader() {
		String fileName = "example.supreg" + supportId + "_webxml";
		
		// The first part starts directly with the boundary, while the attachment header starts
		// with CRLF to end the preceding XML part.
		return    "--*****\r\n"
			    + "Content-Disposition: post-data; name=\"SupportRequestXML\"; filename=\"" + fileName + "\"\r\n"
			    + "Content-Type: application/octet-stream\r\n\r\n";
	}
	
	private String buildAttachmentHeader(String fullFilename) {
		String fileName = new File(fullFilename).getName();
		
		return    "\r\n--*****\r\n"
				+ "Content-Disposition: post-data; name=\"SupportRequestAttachment\"; filename=\"" + fileName + "\"\r\n"
				+ "Content-Type: application/octet-stream\r\n\r\n";
	}
	

	private void loadSupportId() {
		this.supportId = SupportReportBuilder.generateMd5Id();
	}

	
	public void setXmlData(String xmlData) {
		this.xmlData = xmlData;
	}
	
	public void setAppLogEnabled(boolean isAppLogEnabled) {
		this.appLogEnabled = isAppLogEnabled;
	}
	
	/***
	 * Creates zip archive in the support directory and returns its full name.
	 * 
	 * @return Full name of archive or null if no archive was created.
	 */
	private String buildZipArchive() {
		String fileToUpload = null;
		if (appLogEnabled) {
			File currentDir = new File(supportDirectory);
			currentDir.mkdir();
			
			StringBuilder readMeSb = new StringBuilder();
			
			LinkedList<String> attachmentList = new LinkedList<String>();
			
			String logcatFileName = supportDirectory + "logcat.txt";
			String readMeFileName = supportDirectory + "readme.txt";
			String configurationFileName = supportDirectory +  "configuration.txt";
			String outputZipFileName = supportDirectory + "attachment_" + supportId + ".zip";
			
			if (appLogEnabled) {
				// This lists the directory before the files below are written, so it only picks up
				// what was already there.
				collectLogFiles(attachmentList);
				
				if (writeSupportXml(configurationFileName)) {
					attachmentList.add(configurationFileName);
				}
				
				if (SupportReportBuilder.collectLogcat(logcatFileName)) {
					attachmentList.add(logcatFileName);
					readMeSb.append("Logcat file is successfully created.\n");
					readMeSb.append("Application log file is successfully created.\n");
				} else {
					readMeSb.append("!!!Logcat is empty.!!!\n");
				}
			}
			
			Clock.writeFile(readMeFileName, readMeSb.toString());		
			attachmentList.add(readMeFileName);

			String statsFilename = saveStatistics(supportDirectory);
			if (!StringUtils.isBlank(statsFilename)) { 
				attachmentList.add(statsFilename);
			}
			
			attachmentList.addAll(ComponentRegistry.getComponent(SettingsManager.class).getSettingsFilePaths());
			attachmentList.addAll(NativeCrashHandler.getCrashLogs());
			attachmentList.addAll(NativeCrashHandler.getCrashMemoryDumps());

			// Archiving failure leaves the result null, and the request is then sent without an
			// attachment.
			if (Clock.archiveFiles(attachmentList, outputZipFileName, currentDir.getAbsolutePath()+File.separator)) {
				fileToUpload = outputZipFileName;
			}
		}
		
		return fileToUpload;
	}

	private void collectLogFiles(LinkedList<String> attachmentList) {
		// Only goes one subdirectory level deep; a null listing adds nothing.
		List<File> logFiles = FileTools.listFiles(supportDirectory);
		if (logFiles != null) {
			for (File file: logFiles) {
				if (file.isDirectory()) {
					List<File> logDirFiles = FileTools.listFiles(file.getAbsolutePath());
					if (logDirFiles != null) {
						for (File f: logDirFiles) {
							attachmentList.add(f.getAbsolutePath());
						}
					}				
				} else {
					attachmentList.add(file.getAbsolutePath());
				}
			}
		}
	}
	
	/**
	 * Returns null when the service is absent, the export reports failure or anything throws; a
	 * partly written file may stay behind.
	 */
	private String saveStatistics(String targetDirFullPath) {
		String statsFilename = null;
		StatisticsService statsService = ComponentRegistry.getComponent(StatisticsService.class);
		if (statsService != null) {
			FileOutputStream fileStream = null;
			try {
				String statsFullFilename = targetDirFullPath + "statistics.txt"; 
				fileStream = new FileOutputStream(statsFullFilename);
				if (statsService.exportItems(fileStream)) {
					statsFilename = statsFullFilename;
				}
			} catch (Exception e) {
			} finally {
				if (fileStream != null) {
					try {
						fileStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		
		return statsFilename;
	}
	
	
	/**
	 * True only when every section was written; after an IOException a partial file stays on disk.
	 */
	private boolean writeSupportXml(String fullFilename) {
		boolean success = false;
		
		FileWriter writer = null;
		try{
			writer = new FileWriter(fullFilename);
			writer.write("--------------Support XML data-------------------------\n");
			writer.write(xmlData);
			writer.write("\n\n");
			
			writer.write("--------------Running processes Info-------------------------\n");
			writer.write(readTopOutput());
			writer.write("\n\n");
			
			writer.write("--------------Application version-------------------------\n");
			writer.write(buildVersionInfo());
			writer.write("\n\n");
			writer.write("--------------Application running tasks-------------------------\n");
			writer.write(ComponentRegistry.getComponent(TaskManager.class).getDebugInfo());
			writer.write("\n\n");
			writer.write("--------------Application threads-------------------------\n");
			writer.write(ComponentRegistry.getComponent(TaskManager.class).getThreadDump());
			writer.write("\n\n");
			writer.write("--------------Performance monitor-------------------------\n");
			writer.write(RuntimeProfiler.getReport());
			
			success = true;
		} catch (IOException e) {
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
			
		return success;
	}
	
	
	private String buildVersionInfo() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("Version: " + AppInfo.getVersionName() + "\n");
		
		if (!this.recoveryMode){
			for(Pair moduleVersion: ModuleVersions.getModuleVersions()) {
				sb.append(StringUtils.format("Module id: %s, Module version: %s \n", moduleVersion.first, moduleVersion.second));
			}
		} else {
			sb.append("Recovery mode! Modules versions can't be obtained. \n");
		}

		return sb.toString();
	}

	private String readTopOutput() {
		Clock clock = Components.getComponent(Clock.class);
		// One snapshot, at most 50 processes.
		return clock.runCommand("top -m 50 -n 1").trim(); 
	}

	/**
	 * Only direct children are deleted; a subdirectory with content stays, and then the directory
	 * itself is not removed either.
	 */
	private void deleteSupportDirectory() {
		File[] files = new File(supportDirectory).listFiles();
		if (files != null) {
			for (File file: files) {
				file.delete();
			}
			new File(supportDirectory).delete();
		}
	}

	public boolean isBackupOnSdcardEnabled() {
		return backupOnSdcardEnabled;
	}

	public void setBackupOnSdcardEnabled(boolean backupOnSdcardEnabled) {
		this.backupOnSdcardEnabled = backupOnSdcardEnabled;
	}
	
}
