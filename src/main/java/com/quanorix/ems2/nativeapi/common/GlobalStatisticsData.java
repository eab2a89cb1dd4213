/*
 * Mutable holder for country, language, OS and app versions, product type, device id and an int
 * remote admin status. It is filled and read through plain setters and getters, with no validation
 * or defaults.
 */
package com.quanorix.ems2.nativeapi.common;

import com.quanorix.commontools.common.proguard.NotObfuscable;

@NotObfuscable
public class GlobalStatisticsData {
	private String m_country;

	private String m_language;

	private String m_osVersion;

	private String m_appVersion;

	private String m_productType;

	private String m_deviceId;

	/**
	 * Stays 0 until setRemoteAdminStatus is called. The String fields stay null until their
	 * setters run.
	 */
	private int m_remoteAdminStatus;

	public String getCountry() {
		return m_country;
	}

	public void setCountry(String country) {
		// Stores the given reference as is, so null or empty values pass through unchanged.
		m_country = country;
	}

	public String getLanguage() {
		return m_language;
	}

	public void setLanguage(String language) {
		m_language = language;
	}

	public String getOsVersion() {
		return m_osVersion;
	}

	public void setOsVersion(String osVersion) {
		m_osVersion = osVersion;
	}

	public String getAppVersion() {
		return m_appVersion;
	}

	public void setAppVersion(String appVersion) {
		m_appVersion = appVersion;
	}

	public void setDeviceId(final String deviceId) {
		m_deviceId = deviceId;
	}

	public String getDeviceId() {
		return m_deviceId;
	}

	public void setProductType(final String productType) {
		m_productType = productType;
	}

	public String getProductType() {
		return m_productType;
	}


	public void setRemoteAdminStatus(final int remoteAdminStatus) {
		m_remoteAdminStatus = remoteAdminStatus;
	}

	public int getRemoteAdminStatus() {
		return m_remoteAdminStatus;
	}
}
