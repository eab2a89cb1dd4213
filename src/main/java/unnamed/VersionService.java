/*
 * Builds the XML version-check request from app, product and CPU data, reads the update offer from
 * the reply, and compares dotted version strings. createRequest gathers the BuildInfo that
 * buildRequest serialises; parseUpdateInfo and compareVersions handle the answer.
 */
package unnamed;

public class VersionService {

    public enum InstructionSet {
        UNKNOWN_SET("unknown"),
        BASE_ARM_SET("armeabi"),
        ARM_6SET("armeabi-v6"),
        ARM_7SET("armeabi-v7"),
        ARM_8SET("armeabi-v8");

        private String cpuName;

        InstructionSet(String name) {
            this.cpuName = name;
        }

        public String getCpuName() {
            return cpuName;
        }

        /**
         * Exact name match first, then a prefix match that skips plain armeabi: "armeabi-v7a" maps
         * to ARM_7SET, while only exactly "armeabi" maps to BASE_ARM_SET; a null name throws
         * NullPointerException.
         */
        public static InstructionSet fromName(String name) {
            InstructionSet result = UNKNOWN_SET;
            for (InstructionSet item : InstructionSet.values()) {
                if (item.cpuName.equals(name)) {
                    result = item;
                    break;
                }
            }
            if (result.equals(UNKNOWN_SET)) {
                for (InstructionSet item : InstructionSet.values()) {
                    if (name.startsWith(item.cpuName) && !item.equals(BASE_ARM_SET)) {
                        result = item;
                        break;
                    }
                }
            }
            return result;
        }
    }

    static final long REQUEST_FLAGS_VALUE = 9L;

    public static String buildRequest(BuildInfo ver) {
        XmlWriter xml = new XmlWriter();

        // A null BuildInfo is logged, and the text of an empty XmlWriter is returned.
        if (ver != null) {
            xml.openTag("VERSIONSERVICE");
            // The three tags opened here stay open until closeAllTags at the end.
            xml.openTagWithAttribute("SECTION", "ID", "1000103");
            xml.openTag("VERSIONREQUEST");
            xml.addStringNode("ProductType", ver.getProductCode());
            xml.addStringNode("Version", ver.getBuildVersion());
            xml.addDwordNode("Language", 0L);
            xml.addStringNode("Platform", "android");
            xml.addDwordNode("Flags", REQUEST_FLAGS_VALUE);

            long dealId = ver.getDealCode();

            // Optional fields are written only when set: a nonzero deal code, a positive partner
            // id as a hex dword, and a non-blank reseller id and CPU.
            if (dealId != 0) {
                xml.addStringNode("DealCode", Long.toString(dealId));
            }

            long partnerId = ver.getPartnerId();

            if (partnerId > 0) {
                xml.addHexDwordNode("PartnerID", partnerId);
            }
            String resellerId = ver.getPublicResellerId();

            if (!StringUtils.isBlank(resellerId)) {
                xml.addStringNode("PublicResellerID", resellerId);
            }

            String instructionSet = ver.getProcessorInfo();

            if (!StringUtils.isBlank(instructionSet)) {
                xml.addStringNode("CPU", instructionSet);
            }

            xml.closeAllTags();
        } else {
            Logger.log(LogZones.FLAG_ERROR, VersionService.class, "${453}");
        }
        return xml.toString();
    }

    /**
     * Reads the version, product config and CPU ABIs; the product code is the premium first period
     * as text, the same value BuyLinkResolver uses for [[productCode]].
     */
    public static BuildInfo createRequest() {
        ActivationCache deviceInfoService = Components.getComponent(ActivationCache.class);

        return new BuildInfo(
                AppInfo.getVersionName(),
                String.valueOf(ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM)),
                ProductConfig.getInstance().getSecondPeriod(LicenseCategory.PREMIUM),
                ProductConfig.getInstance().sessionTimeout,
                ProductConfig.getInstance().applicationId,
                detectInstructionSet(deviceInfoService.getPrimaryCpuAbi(), deviceInfoService.getSecondaryCpuAbi()));
    }

    /**
     * Falls back to the secondary ABI when the primary is unknown or plain armeabi: primary
     * "armeabi" with secondary "armeabi-v7a" yields "armeabi-v7", but with an unrecognised
     * secondary the result is empty, not "armeabi".
     */
    private static String detectInstructionSet(String instructionSet, String secondaryInstructionSet) {
        String result = "";
        InstructionSet set = InstructionSet.fromName(instructionSet);

        if (set.equals(InstructionSet.UNKNOWN_SET) || set.equals(InstructionSet.BASE_ARM_SET)) {
            set = InstructionSet.fromName(secondaryInstructionSet);
        }

        if (!set.equals(InstructionSet.UNKNOWN_SET)) {
            result = set.getCpuName();
        }
        return result;
    }

    /**
     * Returns null unless both Version and DwnlLink are non-blank; a missing Size becomes 0.
     */
    public static UpdatePackage parseUpdateInfo(XmlTreeParser xmlResponse) {
        UpdatePackage ret = null;

        if (xmlResponse != null) {
            String version = xmlResponse.getString("Version");
            String downloadLink = xmlResponse.getString("DwnlLink");
            long size = xmlResponse.getLongOrDefault("Size", 0L);

            if (!StringUtils.isBlank(version) && !StringUtils.isBlank(downloadLink)) {
                ret = new UpdatePackage(version, downloadLink, size);
            }
        } else {
            Logger.log(LogZones.FLAG_ERROR, VersionService.class, "${454}");
        }

        return ret;
    }

    /**
     * Compares numeric components left to right: actual "1.2.3" against released "1.10" gives
     * NEW_VERSION_AVAILABLE because 10 > 2. A blank release gives UNDEFINED_VERSION, identical
     * strings give EQUAL_VERSION_WITH_CURRENT, and a non-numeric component throws
     * NumberFormatException.
     */
    public static VersionStatus compareVersions(String actualVersion, String releasedVersion) {
        VersionStatus ret = VersionStatus.UNDEFINED_VERSION;
        if (!StringUtils.isBlank(releasedVersion)) {
            if (!actualVersion.equals(releasedVersion)) {
                String[] checkVersionNumbers = releasedVersion.split("\\.");
                String[] actVersionNumbers = actualVersion.split("\\.");
                int countVersionNumbers = Math.min(actVersionNumbers.length, checkVersionNumbers.length);
                for (int i = 0; i < countVersionNumbers; i++) {
                    if (Integer.parseInt(checkVersionNumbers[i]) > Integer.parseInt(actVersionNumbers[i])) {
                        ret = VersionStatus.NEW_VERSION_AVAILABLE;
                        break;
                    } else if (Integer.parseInt(checkVersionNumbers[i]) < Integer.parseInt(actVersionNumbers[i])) {
                        ret = VersionStatus.OLD_VERSION;
                        break;
                    }
                }
                // All shared components are equal: a longer released string counts as newer, so
                // "1.2" against "1.2.0" is NEW_VERSION_AVAILABLE; otherwise the result is
                // OLD_VERSION, as for "1.2.3" against "1.2".
                if (ret == VersionStatus.UNDEFINED_VERSION) {
                    if (checkVersionNumbers.length > actVersionNumbers.length) {
                        ret = VersionStatus.NEW_VERSION_AVAILABLE;
                    } else
                        ret = VersionStatus.OLD_VERSION;
                }
            } else
                ret = VersionStatus.EQUAL_VERSION_WITH_CURRENT;
        }
        return ret;
    }
}
