package unnamed;

import java.util.List;

/**
 * A class that handles the IMSI lookup
 */
public class ImsiLookup
{
	/**
	 * Retrieves the IMSI based on the precedence received in the supplied parameter
	 * @param precedenceList The sorted IMSI precedence to be retrieved
	 * @return The found IMSI, or empty string if no IMSI was found based on the search criteria
	 */
	public static String getImsi(List<String> precedenceList)
    {
		String result = "";
		
		// An empty precedence list skips the IMSI read and returns an empty string.
		if(!CollectionUtils.isNullOrEmpty(precedenceList))
		{
			List<String> imsiList = AppContext.getComponent(SubscriberIdReader.class).getImsiList();
			
			String imsi = StringUtils.findFirstWithPrefix(imsiList, precedenceList);
			// Only a non-blank match is passed to encodeImsi; otherwise the result stays empty.
			if(!StringUtils.isBlank(imsi))
			{
				result = TelephonyInfo.encodeImsi(imsi);
			}
		}
		
		return result;
    }
}
