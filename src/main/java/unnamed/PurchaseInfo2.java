/*
 * Keeps the raw purchase JSON and its signature and pulls seven string fields out of that JSON
 * once, in the constructor; toString gives back the raw JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase info container.
 */
public class PurchaseInfo2 {


	private String orderId;
	private String packageName;
	private String productId;
	private String purchaseTime;
	private String purchaseState;
	private String developerPayload;
	private String purchaseToken;

	private String signature;
	private String json;

	public PurchaseInfo2(String itemInfo, String signature) {
		this.signature = signature;
		this.json = itemInfo;

		// Each extractTag call parses the whole JSON string again, so building one object parses
		// it seven times.
		orderId = extractTag("orderId");
		packageName = extractTag("packageName");
        productId = extractTag("productId");
        purchaseTime = extractTag("purchaseTime");
        purchaseState = extractTag("purchaseState");
        developerPayload = extractTag("developerPayload");
        purchaseToken = extractTag("purchaseToken");
	}

	/**
	 * Returns the tag's string value, or an empty string when the JSON cannot be parsed or lacks
	 * the tag, so bad input gives empty fields rather than a JSONException.
	 */
	private String extractTag(String tag) {
		String ret = "";
		try {
			JSONObject o = new JSONObject(json);
			ret = o.getString(tag);
		}
		catch (JSONException e) {
		}
		return ret;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getProductId() {
		return productId;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public String getSignature() {
		return signature;
	}

	public String getJson() {
		return json;
	}

	@Override
	public String toString() {
		return json;
	}
}
