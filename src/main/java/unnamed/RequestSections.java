/*
 * Static builders for the XML sections of seat-related ECP commands: seat, os, messaging,
 * application with a nested product section, and a features list. Further helpers give a formatted
 * timestamp, hashed device and license ids, and a device description. UpdateSeatDataRequest nests
 * the os section inside the seat section and adds the application and messaging sections beside
 * it. Blank SeatData values fall back to values taken from the device, and blank optional fields
 * are left out.
 */
package unnamed;

import android.util.Base64;

import java.util.List;

public class RequestSections
{
	public static XmlElement createSeatSection(SeatData seatData)
	{
		// usrf is always the encoded license id. hwf and name use the seat's fingerprint and user
		// name only when they are non-blank; otherwise they use the encoded device id and the
		// cleaned device description.
		XmlElement result = new XmlElement("seat").putAttribute("usrf", getEncodedLicenseId())
				.putAttribute("hwf", StringUtils.isBlank(seatData.getFingerprint()) ? getEncodedDeviceId() : seatData.getFingerprint())
				.putAttribute("name", StringUtils.isBlank(seatData.getUserName()) ? getDeviceDescription() : seatData.getUserName())
				.putAttribute("virt", "VT_NONE");

		// imsi, subscriberid and seatid are written only when non-blank, so an unset seat id omits
		// the attribute entirely.
		if (!StringUtils.isBlank(seatData.getImsi()))
			result.putAttribute("imsi", seatData.getImsi());

		if (!StringUtils.isBlank(seatData.getSubscriberId()))
			result.putAttribute("subscriberid", seatData.getSubscriberId());

		if (!StringUtils.isBlank(seatData.getSeatId()))
			result.putAttribute("seatid", seatData.getSeatId());

		return result;
	}

	public static XmlElement createOsSection(boolean includePermanentFields)
	{
		ActivationCache deviceInfo = Components.getComponent(ActivationCache.class);
		ActivationCache.Architecture systemArchitecture = deviceInfo.getArchitecture();

		// An undetected architecture is reported as ARM_32.
		if (systemArchitecture == ActivationCache.Architecture.UNKNOWN)
			systemArchitecture = ActivationCache.Architecture.ARM_32;

		XmlElement osSection = new XmlElement("os");
		// Only a true flag adds type and architecture. UpdateSeatDataRequest passes false, so only
		// version, versionid and lang are sent.
		if (includePermanentFields)
		{
			osSection.putAttribute("type", "ANDROID");
		}

		osSection.putAttribute("version", deviceInfo.getOsVersion())
				.putAttribute("versionid", deviceInfo.getOsVersionId())
				.putAttribute("lang", LocaleMatcher.getLocaleCode(deviceInfo.getLanguage()));

		if (includePermanentFields)
		{
			osSection.putAttribute("architecture", systemArchitecture.getName());
		}
		return osSection;
	}

	public static XmlElement createMessagingSection(PushRegistration pushMessageRegistration)
	{
		// Any provider other than AMAZON, including null, is reported as MSG_GOOGLE.
		return new XmlElement("messaging").putAttribute("msgid", pushMessageRegistration.getRegistrationId())
				.putAttribute("provider", PushRegistration.PushProvider.AMAZON == pushMessageRegistration.getProvider() ? "MSG_AMAZON" : "MSG_GOOGLE");
	}

	public static XmlElement createApplicationSection(SeatData seatData, boolean isAssociation)
	{
		return new XmlElement("application").appendProperty(createProductSection(seatData.getProductCode(), seatData.getProductDealCode(), seatData.getEcpFeatures(), isAssociation))
				.putAttribute("platform", "ANDROID")
				.putAttribute("devicetype", seatData.getDeviceType().getCode())
				.putAttribute("netrole", "CLIENT")
				.putAttribute("lang", seatData.getLanguage());
	}

	public static XmlElement createProductSection(long productCode, long productDealCode, List<ActivationState3> ecpFeatures, boolean isAssociation)
	{
		String productCodeString = null;
		String productDealCodeString = null;
		// A product code of 0 leaves both strings null for putAttributeIfSet, so the deal code is
		// tied to the product code. A code of -1, the SeatData default, is non-zero and is sent as
		// "-1".
		if (0 != productCode)
		{
			productCodeString = String.valueOf(productCode);
			productDealCodeString = String.valueOf(productDealCode);
		}

		XmlElement productInfoSection = new XmlElement("product").putAttributeIfSet("code", productCodeString)
				.putAttribute("version", AppInfo.getVersionName());

		// Association and update differ in the order of dealcode and milestone. Only updates may
		// carry a features section, which is added when the list is non-null and non-empty.
		if (isAssociation)
		{
			productInfoSection.putAttributeIfSet("dealcode", productDealCodeString).putAttribute("milestone", ProductConfig.getInstance().analyticsType);
		}
		else
		{
			productInfoSection.putAttribute("milestone", ProductConfig.getInstance().analyticsType).putAttributeIfSet("dealcode", productDealCodeString);

			if(ecpFeatures != null && ecpFeatures.size() > 0)
			{
				productInfoSection.appendProperty(createFeaturesSection(ecpFeatures));
			}
		}

		return productInfoSection;
	}

	private static XmlElement createFeaturesSection(List<ActivationState3> ecpFeatures)
	{
		XmlElement featuresSection = new XmlElement("features");

		XmlElement featureProperty;

		// One feature element per list entry, in list order, carrying its type and state codes.
		for (ActivationState3 ecpFeature : ecpFeatures)
		{
			featureProperty = new XmlElement("feature").putAttribute("type", ecpFeature.getType().getCode())
					.putAttribute("state", ecpFeature.getState().getCode());

			featuresSection.appendProperty(featureProperty);
		}

		return featuresSection;
	}

	public static String formatTimestamp(long timeStamp)
	{
		return DateUtils2.formatDateTime(timeStamp);
	}

	public static String getEncodedDeviceId()
	{
		// The device id bytes are CRC32-digested, then Base64-encoded. Flag 10 combines NO_WRAP
		// (2) and URL_SAFE (8), so the text has no line breaks and uses - and _.
		return Base64.encodeToString(CryptoUtils.crc32Digest(ComponentRegistry.getComponent(ActivationCache.class).getDeviceIdBytes()), 10);
	}

	public static String getEncodedLicenseId()
	{
		return Base64.encodeToString(CryptoUtils.crc32Digest(ComponentRegistry.getComponent(RegistrationPage.class).getLicenseBytes()), 10);
	}

	public static String getDeviceDescription()
	{
		String deviceDescription = null;
		if (StringUtils.isBlank(deviceDescription))
		{
			ActivationCache deviceInfo = Components.getComponent(ActivationCache.class);
			// Manufacturer and model are joined with a space, then capitalized.
			deviceDescription = StringUtils.capitalize(StringUtils.format("%s %s", new Object[] { deviceInfo.getManufacturer(), deviceInfo.getModel() }));
		}

		// Each listed punctuation character becomes a space, so "Maker Model_2.0" becomes "Maker
		// Model 2 0".
		return deviceDescription.replaceAll("[`~/!@#$%\\^&*()=+_\\[\\]{}\\\\|;:.'<>?]", " ");
	}
}
