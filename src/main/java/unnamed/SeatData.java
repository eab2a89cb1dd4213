/*
 * Holds the fields that describe a seat in ECP requests. It is filled through SeatDataBuilder,
 * because the constructor is private. The builder writes straight into one SeatData instance, and
 * build returns that same instance. Product and deal codes default to -1, device type to MOBILE,
 * and all strings and the feature list to null. Only fingerprint has a public setter and package
 * visibility, so it alone can change after building outside the builder.
 */
package unnamed;

import java.util.List;

public class SeatData
{
	/**
	 * -1 is the value when the builder never sets it; RequestSections treats only 0 as absent.
	 */
	private long productCode = -1;
	private long productDealCode = -1;
	private String language;
	String fingerprint;
	private String seatId;
	private DeviceType deviceType = DeviceType.MOBILE;
	private String userName;
	private List<ActivationState3> ecpFeatures;
	private String imsi;
	private String subscriberId;

	/**
	 * getCode gives the string sent as the devicetype attribute of the application section.
	 */
	public enum DeviceType
	{
		TABLET("TABLET"),
		MOBILE("MOBILE");

		private String code;

		private DeviceType(String deviceId)
		{
			code = deviceId;
		}

		public String getCode()
		{
			return code;
		}
	}

	private SeatData()
	{
	}

	public String getSeatId()
	{
		return seatId;
	}

	public long getProductCode()
	{
		return productCode;
	}

	public long getProductDealCode()
	{
		return productDealCode;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getLanguage()
	{
		return language;
	}

	public String getFingerprint()
	{
		return fingerprint;
	}

	public void setFingerprint(String fingerprint)
	{
		this.fingerprint = fingerprint;
	}

	public DeviceType getDeviceType()
	{
		return deviceType;
	}

	public List<ActivationState3> getEcpFeatures()
	{
		return ecpFeatures;
	}

	public String getImsi()
	{
		return imsi;
	}

	public String getSubscriberId()
	{
		return subscriberId;
	}

	public static class SeatDataBuilder
	{
		/**
		 * One instance per builder; setters mutate it in place.
		 */
		private SeatData seatData = new SeatData();

		public SeatDataBuilder setProductCode(long productCode)
		{
			seatData.productCode = productCode;
			return this;
		}

		public SeatDataBuilder setProductDealCode(long productDealCode)
		{
			seatData.productDealCode = productDealCode;
			return this;
		}

		public SeatDataBuilder setLanguage(String languageCode)
		{
			seatData.language = languageCode;
			return this;
		}

		public SeatDataBuilder setSeatId(String seatId)
		{
			seatData.seatId = seatId;
			return this;
		}

		/**
		 * The name the seat is shown under.
		 */
		public SeatDataBuilder withSeatName(String seatName)
		{
			// Stored as userName; RequestSections sends it as the seat name and uses the device
			// description when it is blank.
			seatData.userName = seatName;
			return this;
		}

		public SeatDataBuilder setDeviceType(DeviceType deviceType)
		{
			seatData.deviceType = deviceType;
			return this;
		}

		public SeatDataBuilder setEcpFeatures(List<ActivationState3> ecpFeatures)
		{
			seatData.ecpFeatures = ecpFeatures;
			return this;
		}

		public SeatDataBuilder setImsi(String imsi)
		{
			seatData.imsi = imsi;
			return this;
		}

		public SeatDataBuilder setSubscriberId(String subscriberId)
		{
			seatData.subscriberId = subscriberId;
			return this;
		}

		/**
		 * Returns the same object every time, so builder calls made after build still change the
		 * returned SeatData.
		 */
		public SeatData build()
		{
			return seatData;
		}
	}
}
