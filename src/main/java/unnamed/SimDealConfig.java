/*
 * Maps IMSI prefixes to deal codes, parsed from text entries of the form prefix=>dealCode.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

/**
 * Class for matching SIM dice with the deal codes
 */
public class SimDealConfig {
    /**
     * Placeholder config with deal code 0.
     */
    public static SimDealConfig EMPTY = new SimDealConfig("EMPTY_CONFIG", 0);
    private String imsiPrefix;
    private long dealCode;

    public SimDealConfig(String imsiPrefix, long dealCode) {
        this.imsiPrefix = imsiPrefix;
        this.dealCode = dealCode;
    }

    public long getDealCode() {
        return dealCode;
    }

    public String getImsiPrefix() {
        return imsiPrefix;
    }


    public static List<SimDealConfig> parseConfigurations(List<String> configurations) {
        List<SimDealConfig> result = new LinkedList<SimDealConfig>();
        for (String s : configurations) {
            // Example: "12345=>7" splits into prefix "12345" and code 7. "12345=>" splits into one
            // part, because trailing empty strings are dropped, so it is logged.
            String[] simConfig = s.split("=>");
            if (simConfig.length == 2) {
                long dealCode = StringUtils.parseLongOrDefault(simConfig[1], -1);
                // -1 is the parse fallback, so an entry whose code is literally -1 is rejected
                // too.
                if (dealCode != -1) {
                    result.add(new SimDealConfig(simConfig[0], dealCode));
                } else {
                    Logger.log(LogZones.FLAG_ERROR, "${724}", simConfig);
                }
            } else {
                Logger.log(LogZones.FLAG_ERROR, "${725}", simConfig);
            }
        }
        return result;
    }
}
