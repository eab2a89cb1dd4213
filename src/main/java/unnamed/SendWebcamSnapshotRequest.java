package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * This request is used to send webcam photo to server
 * 
 */
public class SendWebcamSnapshotRequest extends EcpNoResultRequest {
    private final List<Picture> photos;
    private int frontCount;
    private int rearCount;

    public SendWebcamSnapshotRequest(ResultListener<Void> resultListener, List<Picture> data) {
        super(resultListener);
        // Copied, so later changes to the caller's list do not alter what is sent. The pictures
        // are released in onFinished.
        photos = new ArrayList<>(data);
    }


    /** {@inheritDoc} */
    @Override
    protected String getNamespace() {
        return "antitheft";
    }

    /** {@inheritDoc} */
    @Override
    protected String getCommandName() {
        return "send-webcam-snapshot";
    }

    /** {@inheritDoc} */
    @Override
    public EcpRequest.RetryPolicy getRetryPolicy() {
        return EcpRequest.RetryPolicy.DO_NOT_RETRY;
    }

    /** {@inheritDoc} */
    @Override
    protected List<EcpResource> getResources() {
        List<EcpResource> resources = new ArrayList<>(photos.size());
        // Counters are reset so repeated calls produce the same names.
        frontCount = 0;
        rearCount = 0;
        // Resource indices start at 1, as in addCommand. The nth command refers to the nth
        // resource, so both loops must keep the same order.
        int resourceIdx = 1;
        for (Picture photo : photos) {
            resources.add(new EcpResource(EcpResource.Kind.MULTIPART, resourceIdx++,
                getPhotoName(photo), photo.getPath()));
        }

        return resources;
    }

    @Override
    protected void addCommand(EcpContainer requestContainer) {
        // Must start at 1 and follow the same order as getResources.
        int resourceIdx = 1;
        for (Picture photo : photos) {
            NativeCommand nativeCommand =
                    requestContainer
                        .newCommand(getCommandName())
                        .withProperty("datetime",
                            DateUtils2.formatDateTime(photo.getTimestamp()));
            nativeCommand.withProperty("resource",
                String.valueOf(resourceIdx++));
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void addCommandDetails(NativeCommand ecpCommand) {
        Logger.log(LogZones.FLAG_ERROR, getClass(), "${1165}", "${1166}");
    }

    /**
     * Composes photo name according to the rules. Increases the counters
     * 
     */
    private String getPhotoName(Picture photo) {
        // Numbered per camera side. Front pictures get photo-front, photo-front-1, photo-front-2,
        // and rear ones get photo-rear, photo-rear-1.
        return photo.isFront()
            ? (frontCount++ == 0 ? "photo-front" : StringUtils
                .formatWithLocale(false, "%s-%d", "photo-front",
                    frontCount - 1))
            : (rearCount++ == 0 ? "photo-rear" : StringUtils.formatWithLocale(
                false, "%s-%d", "photo-rear", rearCount - 1));
    }

    /** {@inheritDoc} */
    @Override
    public void onFinished() {
        super.onFinished();
        for (Picture photo : photos) {
            photo.release();
        }
    }
}
