/*
 * Requests a license file from the server and stores it on the device. The request carries the
 * known license id and sequence number. The response's Base64 license is decoded from UTF-16,
 * trimmed to its XML document and written as UTF-16 to a fixed file in the app data directory. The
 * result hands back that path with the response's signature, or LicenseResult.EMPTY when nothing
 * usable came back, and the request is never retried.
 */
package unnamed;

import android.util.Base64;

import java.io.File;

public class GetLicenseFileCommand extends EcpRequest<GetLicenseFileCommand.LicenseResult> implements ActivationErrorsTable.ActivationErrorsListener {
    private final String licenseFileId;
    private final int sequenceNumber;

    public GetLicenseFileCommand(ResultListener resultListener) {
        this(resultListener, null);
    }

    /**
     * Only a License instance supplies the id and sequence; any other LicenseInfo2, or null,
     * leaves the id null and the sequence 0.
     */
    public GetLicenseFileCommand(ResultListener resultListener, LicenseInfo2 currentLicense) {
        super(resultListener);
        License license = null;
        if (currentLicense instanceof License) {
            license = (License)currentLicense;
        }
        licenseFileId = license != null ? license.getLicenseId() : null;
        sequenceNumber = license != null ? license.getSequence() : 0;
    }

    @Override
    public void addCommandDetails(NativeCommand ecpCommand) {
        if (licenseFileId != null) {
            ecpCommand.withProperty("licfileid", licenseFileId);
        }
        // This check passes for the default 0, so seqnum=0 is sent even when no license was given,
        // while licfileid is left out.
        if (sequenceNumber >= 0) {
            ecpCommand.withProperty("seqnum", String.valueOf(sequenceNumber));
        }
    }

    @Override
    protected void addCommandResources(NativeCommand ecpCommand, EcpContainer ecpResourcesContainer) {
        String licFileData = decodeLicenseFile(ecpCommand.getParameter("licfile").getValue());

        String licSign = ecpCommand.getParameter("sign").getValue();


        if (!StringUtils.isBlank(licFileData)) {
            String licFilePath = getLicenseFilePath();
            IoTools.writeString(new File(licFilePath), licFileData, "UTF-16");
            // The file path, not the license text, goes into the result; the signature is passed
            // through exactly as the response gave it.
            setResult(new EcpResult<LicenseResult>(new LicenseResult(licFilePath, licSign)));
        } else {
            setResult(new EcpResult<LicenseResult>(LicenseResult.EMPTY));
        }
    }

    @Override
    public String getCommandName() {
        return "get-license-file";
    }

    @Override
    protected String getVersion() {
        return "2.0";
    }

    // Decodes the Base64 license file and keeps only the XML document.
    private String decodeLicenseFile(String encodedData) {
        String licFileData = null;
        try {
            licFileData = StringUtils.decodeUtf16(Base64.decode(encodedData, Base64.DEFAULT));
            if (!StringUtils.isBlank(licFileData)) {
                // Keeps the text from the first XML declaration to the end of the last closing
                // root tag; if the declaration is missing, indexOf gives -1, substring throws, and
                // the catch returns the untrimmed decoded text.
                licFileData = licFileData.substring(licFileData.indexOf("<?xml"), licFileData.lastIndexOf("</ESET>") + "</ESET>".length());
            }
        } catch (Throwable ex) {
            Logger.log(16, GetLicenseFileCommand.class, "${79}", ex);
        }
        return licFileData;
    }

    private String getLicenseFilePath() {
        return ComponentRegistry.getComponent(AppPaths.class).getDataDirectory() + "dexresp.tmp";
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return RetryPolicy.DO_NOT_RETRY;
    }

    public static class LicenseResult {
        public static LicenseResult EMPTY = new LicenseResult(null,null);

        private final String licenseFilePath;
        private final String licenseSign;

        public LicenseResult(String licenseFilePath, String licenseSign) {
            this.licenseFilePath = licenseFilePath;
            this.licenseSign = licenseSign;
        }

        public String getLicenseFilePath() {
            return this.licenseFilePath;
        }

    }
}
