package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.quanorix.ems.R;

import java.io.File;
import java.util.List;

/**
 * The local pages a browser shows in place of a blocked site. Each browser gets its own copy in
 * its page directory: blocked.html names the blocked site and links to leave.html and
 * unblock.html. The URL handlers see the browser open one of these two and act on the choice.
 */
public class BlockedPageHelper {

	private static final String HTML_DIR = "antiphishing";
	private static final String BLOCKED_PAGE = "blocked.html";
	private static final String LEAVE_PAGE = "leave.html";
	private static final String UNBLOCK_PAGE = "unblock.html";

	/**
	 * Writes the pages for every installed browser.
	 */
	public static void initialize() {
		List<BrowserInfo> browsers = AppContext.getComponent(AppIcons.class).getBrowsers();
		if (browsers != null) {
			for (BrowserInfo browser : browsers) {
				writePages(browser.getPackageName());
			}
		}
	}

	/**
	 * @return the directory holding the pages of the browser.
	 */
	public static String getPageDirectory(String browserPackageName) {
		return AppContext.getComponent(AppPaths.class).getHtmlPath(browserPackageName, HTML_DIR);
	}

	/**
	 * @return the blocked page without a site, shown after the user has chosen.
	 */
	public static Uri getBlockedPageUri(String browserPackageName) {
		return BrowserFinder.getBlockedPageUri(browserPackageName, HTML_DIR, BLOCKED_PAGE);
	}

	/**
	 * @return the blocked page naming the site and its category, or null when the pages could not
	 * be written.
	 */
	public static Uri buildBlockedPageUri(String browserPackageName, UrlCategorization categorization) {
		Uri result = null;
		if (writePages(browserPackageName)) {
			result = getBlockedPageUri(browserPackageName).buildUpon()
					.appendQueryParameter("url", categorization.getUrl())
					.appendQueryParameter("category", categorization.getCategory().name())
					.build();
		}
		return result;
	}

	/**
	 * Shows the warning outside the browser, for when the browser cannot open the local page.
	 */
	public static void showBlockedPage(UrlCategorization categorization) {
		WarningDialogLauncher.show(categorization.getCategory(), categorization.getUrl());
	}

	private static boolean writePages(String browserPackageName) {
		boolean result = false;
		try {
			File directory = new File(getPageDirectory(browserPackageName));
			directory.mkdirs();
			String title = TextUtils.htmlEncode(ResourceText.getString(R.string.antiphishing_blocked_page_title));
			IoTools.writeString(new File(directory, BLOCKED_PAGE), buildPage(title,
					"<p>" + TextUtils.htmlEncode(ResourceText.getString(R.string.antiphishing_blocked_page_text)) + "</p>"
					+ "<p id=\"url\"></p>"
					+ "<p><a href=\"" + LEAVE_PAGE + "\">"
					+ TextUtils.htmlEncode(ResourceText.getString(R.string.antiphishing_blocked_page_leave)) + "</a></p>"
					+ "<p><a href=\"" + UNBLOCK_PAGE + "\">"
					+ TextUtils.htmlEncode(ResourceText.getString(R.string.antiphishing_blocked_page_unblock)) + "</a></p>"
					+ "<script>var url = new URLSearchParams(location.search).get('url');"
					+ "document.getElementById('url').textContent = url ? url : '';</script>"));
			IoTools.writeString(new File(directory, LEAVE_PAGE), buildPage(title, ""));
			IoTools.writeString(new File(directory, UNBLOCK_PAGE), buildPage(title, ""));
			result = new File(directory, BLOCKED_PAGE).isFile();
		} catch (Exception e) {
			Logger.log(LogZones.FLAG_ERROR, BlockedPageHelper.class, new Object[]{e});
		}
		return result;
	}

	private static String buildPage(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
				+ "<body><h1>" + title + "</h1>" + body + "</body></html>";
	}
}
