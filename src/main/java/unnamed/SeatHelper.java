/*
 * Helpers for seat requests. Two enums recognise known server error code strings, and static
 * methods queue ECP requests on the command bus under ECP_REQUEST. computeRequestHash returns a
 * SHA-1 hash of a request's message body. newSeatDataBuilder returns a builder prefilled from the
 * product config, the current locale, the stored seat id and telephony info.
 */
package unnamed;

public class SeatHelper
{
	public enum AssociationError
	{
		INVALID_ASSOCIATION_TYPE("20515010");
		
		private String code;
		
		private AssociationError(String code)
		{
			this.code = code;
		}
		
		/**
		 * Compares exactly and case-sensitively against every code; a null errorCode gives false.
		 */
		public static boolean isAssociationError(String errorCode)
		{
			boolean result = false;
			for (AssociationError errors : AssociationError.values())
			{
				if (errors.code.equals(errorCode))
					result = true;
			}
			
			return result;
		}
	}
	
	public static enum ActivationError
	{
		INVALID_CREDENTIALS("20512005"),
		NO_UNIQUE_NAME("20514001"),
		INVALID_LICENSE_KEY("20515001"),
		EXPIRED_LICENSE("20515002"),
		CANCELLED_LICENSE("2051500c"),
		RESYNC_FAILED("20515023"),
		AT_SEAT_DELETED("20504002");
		
		private String code;
		
		private ActivationError(String code)
		{
			this.code = code;
		}

		public String getCode()
		{
			return code;
		}
		
		/**
		 * True unless the code exactly matches a listed value, and null counts as unrecognized.
		 * Matching is case-sensitive, so "2051500C" does not match "2051500c".
		 */
		public static boolean isUnrecognized(String errorCode)
		{
			boolean result = true;
			for (ActivationError errors : ActivationError.values())
			{
				if (errors.code.equals(errorCode))
				{
					result = false;
				}
			}
			
			return result;
		}
	}
	
	public static void reportEvent(AntiTheftEvent type)
	{
		reportEventWithPayload(type, "");
	}
	
	public static void reportEventWithPayload(AntiTheftEvent type, String payload)
	{
		// A null payload becomes the same empty string that reportEvent sends.
		String safePayload = payload == null ? "" : payload;
		// The listener is null, so the outcome of the report is not delivered to any caller.
		EcpRequest request = new EventReportRequest(null, type, safePayload);
		CommandBus.dispatch(EventTypes.ECP_REQUEST, request);
	}
	
	public static void sendRequest(EcpRequest request)
	{
		CommandBus.dispatch(EventTypes.ECP_REQUEST, request);
	}
	
	public static String computeRequestHash(EcpRequest request)
	{
		// Builds a fresh message only to hash its body, then releases it; nothing is sent.
		EcpMessage ecpMessage = request.buildMessage();
		String messageHash = CryptoUtils.sha1Base64Hash(ecpMessage.getBody());
		ecpMessage.release();
		
		return messageHash;
	}
	
	public static SeatData.SeatDataBuilder newSeatDataBuilder()
	{
		SeatData.SeatDataBuilder seatDataBuilder = new SeatData.SeatDataBuilder();

		// Product and deal codes come from the PREMIUM category's first and second period values.
		seatDataBuilder.setProductCode(ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM)).setProductDealCode(ProductConfig.getInstance().getSecondPeriod(LicenseCategory.PREMIUM));
		seatDataBuilder.setLanguage(LocaleMatcher.getLocaleCode(CommandBus.getValue(ExtendedEventTypes.stringDefaultEvent))).setDeviceType(ActivationCache.isTablet() ? SeatData.DeviceType.TABLET : SeatData.DeviceType.MOBILE);
		seatDataBuilder.setSeatId(Settings3.getValue(PrefKeys.SEAT_ID));
		// Both imsi and subscriberid are filled with the same IMSI hash.
		seatDataBuilder.setImsi(AppContext.findComponent(TelephonyInfo.class).getImsiHash());
		seatDataBuilder.setSubscriberId( AppContext.findComponent(TelephonyInfo.class).getImsiHash());

		return seatDataBuilder;
	}
}
