/*
 * Asks a content-rating server for the type, category and maturity of installed applications and
 * writes changed values back onto the InstalledApplication objects. resolveRatings splits the
 * input into batches of 100. Each batch becomes a JSON array of package names and version codes,
 * is posted with an auth token built from the credentials and salt, and the reply is parsed into
 * ResponseEntry records. A reply holding a single entry with code 4 carries a new salt; the hash
 * is then rebuilt and the batch sent once more. Without setCredentials the token is null.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

public class ContentRatingResolver {
	private String username;
	private String password;
	private String passwordHash;
	/**
	 * Mixed into the password hash; it starts at 1234 and is replaced by the server's salt when a
	 * retry is needed.
	 */
	private int salt;
	private String backupServerUrl;

	public ContentRatingResolver() {
		salt = 1234;
	}

	public void setCredentials(String username, String password) {
		this.username = username;
		this.password = password;
		updateHash();
	}

	/**
	 * Recomputes the hash at once, so the new salt is used by the next connection built.
	 */
	protected void setSalt(int salt) {
		this.salt = salt;
		updateHash();
	}

	private void updateHash() {
		// With a blank username or password the previous hash is kept as it was, which may be
		// null.
		if (!StringUtils.isBlank(username) && !StringUtils.isBlank(password)) {
			passwordHash = PasswordHasher.computeResponse(username, password, salt);
		};
	}

	private String getHash() {
		// Builds the hash on first use when the credentials were set but no hash exists yet.
		if (StringUtils.isBlank(passwordHash)) {
			updateHash();
		}
		return passwordHash;
	}

	public List<InstalledApplication> resolveRatings(List<InstalledApplication> appsToResolve) {
		List<InstalledApplication> changedApplications = new LinkedList<InstalledApplication>();
		// Any exception ends the loop and is only logged; changes from batches already resolved
		// are still returned, and the remaining batches are skipped.
		try {
			// Example: 250 apps give batches of 100, 100 and 50, each sent as its own request.
			for (List<InstalledApplication> singleList : ListTools.partition(appsToResolve, 100)) {
				changedApplications.addAll(resolveBatch(singleList));
			}
		}
		catch (Exception e) {
			Logger.log(LogZones.FLAG_ERROR, getClass(), "${443}", e);
		}
		return changedApplications;
	}

	protected List<InstalledApplication> resolveBatch(List<InstalledApplication> appsToResolve) {
		List<InstalledApplication> changedApplications = new LinkedList<InstalledApplication>();

		JSONStringer request = new JSONStringer();
		try {
			request.array();
			for (InstalledApplication app : appsToResolve) {
				request
					.object()
						.key("id").value(app.getPackageName())
						.key("vC").value(app.getVersionCode())
					.endObject();
			}
			request.endArray();
		}
		catch (JSONException e) {
			Logger.log(LogZones.FLAG_ERROR, ContentRatingResolver.class, "${444}", e);
		}

		List<ResponseEntry> response = sendRequest(request.toString());
		// The salt exchange happens only once per batch; if the second reply asks for a salt
		// again, the batch yields no changes.
		if (needsSaltRetry(response)) {
			setSalt(response.get(0).salt);
			response = sendRequest(request.toString());
		}
		if (!needsSaltRetry(response)) {
			changedApplications = applyRatings(appsToResolve, response);
		}

		return changedApplications;
	}

	private boolean needsSaltRetry(List<ResponseEntry> response) {
		// Example: a reply of [{resp:4, salt:77}] triggers the retry, while a reply with two
		// entries or a single entry with another code does not.
		return (response.size() == 1) && (response.get(0).responseCode == 4);
	}

	private List<ResponseEntry> sendRequest(String request) {
		logRequest(request);

		List<ResponseEntry> responseEntries = new LinkedList<ResponseEntry>();

		HttpDownloader connection = null;

		boolean retryWithBackup = false;
		try {
			connection = createConnection("https://play.vendor.example/contentRating/1");
			responseEntries = fetchEntries(connection, request);
			// The code is read before disconnecting because it decides whether the backup server
			// is tried.
			int responseErrorCode = connection.getResponseCode2();
			connection.disconnect2();

			// Cleared after each explicit disconnect so the finally block disconnects only a
			// connection left open by an exception.
			connection = null;
			// on error code -10 the request is repeated against the backup server, if one is set
			retryWithBackup = (responseErrorCode == -10) && !StringUtils.isBlank(backupServerUrl);
			if (retryWithBackup) {
				connection = createConnection(backupServerUrl);
				// The backup reply replaces the primary reply completely.
				responseEntries = fetchEntries(connection, request);
				connection.disconnect2();
				connection = null;
			}
		}
		finally {
			if (connection != null) {
				connection.disconnect2();
			}
		}
		return responseEntries;
	}

	private List<ResponseEntry> fetchEntries(HttpDownloader connection, String request) {
		// Stays an immutable empty list when the upload fails or the body is blank.
		List<ResponseEntry> responseEntries = Collections.emptyList();

		if (connection.uploadText(request)) {
			StringBuilder responseBuffer = new StringBuilder();
			connection.readToBuilder(responseBuffer);

			logResponse(responseBuffer);

			if (!StringUtils.isBlank(responseBuffer.toString())) {
				responseEntries = parseJson(responseBuffer.toString());
			}
		}
		return responseEntries;
	}

	private HttpDownloader createConnection(String url) {
		HttpDownloader connection;
		// Each connection takes the current hash as its auth token, so a salt changed before the
		// retry reaches the second request.
		connection = new HttpDownloader.HttpConnectionBuilder()
			.setUrl(url)
			.setMode(6)
			.setAuthToken(getHash())
			.build();
		return connection;
	}

	private void logResponse(StringBuilder responseBuffer) {
		// Logged under the AppResolverTable class, not under this class.
		AppContext.log(AppResolverTable.class, ">>>Response:\n", responseBuffer.toString(), "\n");
	}

	private void logRequest(String request) {
		AppContext.log(AppResolverTable.class, ">>>Request:\n", request, "\n");
	}

	private List<ResponseEntry> parseJson(String jsonText) {
		JsonReader json;
		List<ResponseEntry> responseEntries = new LinkedList<ResponseEntry>();
		try {
			json = new JsonReader(new StringReader(jsonText));

			// Accepts either a top-level array of objects or a single bare object; other value
			// kinds are skipped.
			while (json.hasNext() && json.peek() != JsonToken.END_DOCUMENT) {
				switch (json.peek()) {
					// Opening the array also reads its first object; later objects are read by the
					// BEGIN_OBJECT case on the following passes.
					case BEGIN_ARRAY:
						json.beginArray();
						responseEntries.add(readEntry(json));
						break;
					case BEGIN_OBJECT:
						responseEntries.add(readEntry(json));
						break;
					case END_ARRAY:
						json.endArray();
						break;
					default:
						json.skipValue();
						break;
				}
			}

			json.close();
		}
		catch (IOException e) {
			// On a parse error the entries read before it are still returned.
			Logger.log(LogZones.FLAG_ERROR, ContentRatingResolver.class, "Could not parse content rating response", e);
		}
		return responseEntries;
	}

	private ResponseEntry readEntry(JsonReader json) throws IOException {
		String curKey;
		ResponseEntry entry = new ResponseEntry();

		json.beginObject();
		while (json.hasNext() && json.peek() != JsonToken.END_OBJECT && json.peek() != JsonToken.END_DOCUMENT) {
			// Keys are lower-cased, so a reply key written as vC or VC still matches the vc case.
			curKey = StringUtils.toLowerCase(json.nextName());
			switch (curKey) {
				case "resp":
					entry.responseCode = json.nextInt();
					break;
				case "id":
					entry.appId = json.nextString();
					break;
				case "vc":
					entry.versionCode = json.nextInt();
					break;
				case "ac":
					// classification is sent as "<type>.<category>"
					String[] classificationParts = json.nextString().split("\\.");
					// Example: "3.12" sets type 3 and category 12, while "3" or "3.12.1" is logged
					// and leaves both at 0.
					if (classificationParts.length == 2) {
						try {
							entry.type = Integer.parseInt(classificationParts[0]);
							entry.category = Integer.parseInt(classificationParts[1]);
						}
						catch (NumberFormatException ex) {
							Logger.log(LogZones.FLAG_ERROR, ContentRatingResolver.class, "${445}", ex);
						}
					}
					else {
						Logger.log(LogZones.FLAG_ERROR, ContentRatingResolver.class, "${446}");
					}
					break;
				case "cr":
					entry.contentRating = json.nextInt();
					break;
				case "salt":
					entry.salt = json.nextInt();
					break;
				default:
					json.skipValue();
					break;
			}
		}
		json.endObject();

		return entry;
	}

	/**
	 * Matches reply entries to apps by package name and ignores entries whose id is blank or
	 * unknown; if the input holds a package name twice, only the last app with that name is kept.
	 */
	private List<InstalledApplication> applyRatings(List<InstalledApplication> appsToResolve, List<ResponseEntry> response) {
		List<InstalledApplication> changedApplications = new LinkedList<InstalledApplication>();

		Map<String, InstalledApplication> appsDict = new HashMap<String, InstalledApplication>();
		for (InstalledApplication app : appsToResolve) {
			appsDict.put(app.getPackageName(), app);
		}

		InstalledApplication.AppType type;
		InstalledApplication.AppCategory category;
		InstalledApplication.AppMaturity maturity;

		for (ResponseEntry entry : response) {
			if (!StringUtils.isBlank(entry.appId) && appsDict.containsKey(entry.appId)) {
				InstalledApplication app = appsDict.get(entry.appId);

				type = InstalledApplication.AppType.fromId(entry.type);
				category = InstalledApplication.AppCategory.fromId(entry.category);
				maturity = InstalledApplication.AppMaturity.fromId(entry.contentRating);

				// An UNKNOWN category never counts as a change and never overwrites the stored
				// category, because && binds tighter than ||. A differing type or maturity marks
				// the app as changed, and unchanged apps are not returned.
				if (
					type != app.getAppType() ||
					category != app.getAppCategory() && category != InstalledApplication.AppCategory.UNKNOWN ||
					maturity != app.getAppMaturity()
				) {
					// The app is added before its setters run, so the returned list holds the same
					// objects that are updated here.
					changedApplications.add(app);

					app.setAppType(type);
					if (category != InstalledApplication.AppCategory.UNKNOWN) {
						app.setAppCategory(category);
					}
					app.setAppMaturity(maturity);
				}
			}
		}
		return changedApplications;
	}

	/**
	 * Any field missing from a reply object stays 0, or null for appId.
	 */
	static class ResponseEntry {
		int responseCode;
		String appId;
		int versionCode;
		int type;
		int category;
		int contentRating;
		int salt;

		private ResponseEntry() {
		}
	}

	/**
	 * While this is blank, a -10 reply is not retried.
	 */
	public void setBackupServerUrl(String backupServerUrl) {
		this.backupServerUrl = backupServerUrl;
	}
}
