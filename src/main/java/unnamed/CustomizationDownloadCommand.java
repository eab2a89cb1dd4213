/*
 * Builds the get-customization server request and installs the package the reply carries.
 * addCommandDetails writes the installed version, a product node with the deal code, the IMSI when
 * present, and the encoded device id. addCommandResources decodes the Base64 package and replaces
 * the contents of the customization folder with the unzipped files. It then hands the server's
 * version number to the listener as the result.
 */
package unnamed;

import android.util.Base64;

/**
 * Class representing a "download customization" command.
 */
public class CustomizationDownloadCommand extends EcpRequest<Integer> {
    private long dealCode;
    private String customizationPath;
    private String imsi;
    private int version;

    /**
     * Constructor which creates a new command.
     *
     * @param listener          Result listener.
     * @param customizationPath Path where to extract contents of customization.
     * @param dealCode          Deal code to use.
     * @param imsi              IMSI to use.
     * @param version           Version of the currently installed customization.
     */
    public CustomizationDownloadCommand(ResultListener<Integer> listener, String customizationPath, long dealCode, String imsi, int version) {
        super(listener);
        this.dealCode = dealCode;
        this.customizationPath = customizationPath;
        this.imsi = imsi;
        this.version = version;
    }

    @Override
    public void addCommandDetails(NativeCommand command) {
        command
                .withProperty("version", String.valueOf(version))
                .withProperty(new JsonNode("product")
                        .withProperty("code", String.valueOf(ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM)))
                        .withProperty("lang", " ")
                        .withProperty("version", "1")
                        .withProperty("dealcode", String.valueOf(dealCode)));

        // A blank IMSI leaves the property out entirely instead of sending an empty value.
        if (!StringUtils.isBlank(imsi)) {
            command.withProperty("imsi", imsi);
        }

        command.withProperty("imei", RequestSections.getEncodedDeviceId());
    }

    @Override
    protected void addCommandResources(NativeCommand requestCommand, EcpContainer resourceContainer) {
        // The result is created with code 0L and later carries the installed version as its data.
        EcpResult<Integer> response = new EcpResult<>(0L);

        String packageBase64 = requestCommand.getParameter("package").getValue();

        // The archive is written inside the folder it is extracted into. That folder is emptied
        // first, because emptying it after writing would delete the archive, and the archive is
        // deleted after unzipping so only the extracted files remain.
        String fullPackagePath = customizationPath + "custom.zip";

        FileTools.deleteDirectoryContents(customizationPath);

        FileTools.createParentDirs(fullPackagePath);

        Clock.writeToFile(fullPackagePath, Base64.decode(packageBase64, Base64.DEFAULT));

        FileTools.unzip(fullPackagePath, customizationPath);
        FileTools.delete(fullPackagePath);

        // Version text that does not parse becomes 0. Example: "7" gives 7 and "abc" gives 0.
        response.setData(StringUtils.parseIntOrDefault(requestCommand.getParameter("version").getValue(), 0));
        setResult(response);
    }

    @Override
    public String getCommandName() {
        return "get-customization";
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return RetryPolicy.RETRY_LAST_ONLY;
    }
}
