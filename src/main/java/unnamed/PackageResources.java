package unnamed;

import com.quanorix.ems.R;

import java.io.File;

/**
 * The texts, values and images a partner's customization package puts in place of the app's
 * own. A resource is usable only once a package has loaded it; until then the pages show their
 * own content.
 */
public class PackageResources {

    /** Texts of the customization package. */
    public static class Strings extends XmlResourceRegistry {
        public final StringResource phoneTitle = new StringResource(this, "phone_title");
        public final StringResource phoneDescription = new StringResource(this, "phone_description");
        public final StringResource emailTitle = new StringResource(this, "email_title");
        public final StringResource emailDescription = new StringResource(this, "email_description");
        public final StringResource noteText = new StringResource(this, "note_text");
        public final StringResource infoText = new StringResource(this, "info_text");
        public final StringResource customizationInfo = new StringResource(this, "customization_info");
        public final StringResource finishedResource = new StringResource(this, "activation_finished");
        public final StringResource licenseStatusText = new StringResource(this, "license_status");

        Strings() {
            super("strings.xml");
        }
    }

    /** A contact value of the customization package, shown with its own icon. */
    public static class ValueResource extends StringResource {
        private final int resourceId;

        ValueResource(ResourceRegistry owner, String tag, int resourceId) {
            super(owner, tag);
            this.resourceId = resourceId;
        }

        public int getResourceId() {
            return resourceId;
        }
    }

    /** Contact values of the customization package. */
    public static class Values extends XmlResourceRegistry {
        public final ValueResource phoneNumber = new ValueResource(this, "phone_number", R.drawable.menu_icon_call);
        public final ValueResource emailAddress = new ValueResource(this, "email_address", R.drawable.menu_icon_email);

        Values() {
            super("values.xml");
        }
    }

    /** Images of the customization package; available while the partner deal is active. */
    public static class PartnerLogos extends ResourceRegistry {
        public final BitmapResource partnerLogo = new BitmapResource(this, "partner_logo", Resource.AvailabilityType.WHEN_DEAL_IS_ACTIVE);
        public final BitmapResource partnerLogoSmall = new BitmapResource(this, "partner_logo_small", Resource.AvailabilityType.WHEN_DEAL_IS_ACTIVE);
        public final BitmapResource poweredByLogo = new BitmapResource(this, "powered_by_logo", Resource.AvailabilityType.WHEN_DEAL_IS_ACTIVE);
        public final BitmapResource poweredByEset = new BitmapResource(this, "powered_by_small", Resource.AvailabilityType.WHEN_DEAL_IS_ACTIVE);
        public final BitmapResource finishedResource = new BitmapResource(this, "activation_finished", Resource.AvailabilityType.WHEN_DEAL_IS_ACTIVE);
    }

    /** One image of the customization package. */
    public static class ImageHolder extends ResourceRegistry {
        public final BitmapResource resource;

        ImageHolder(String tag) {
            resource = new BitmapResource(this, tag, Resource.AvailabilityType.WHEN_DEAL_IS_ACTIVE);
        }
    }

    private static final Strings strings = new Strings();
    private static final Values values = new Values();
    private static final PartnerLogos partnerLogos = new PartnerLogos();
    private static final ImageHolder statusImage = new ImageHolder("status_image");
    private static final ImageHolder statusDetail = new ImageHolder("status_detail");

    /**
     * Loads the package unpacked in the folder: its texts for the language, then its images.
     */
    public static void load(String packageRootFolder, String localeCode) {
        strings.loadFromFolders(packageRootFolder, localeCode);
        values.loadFromFolders(packageRootFolder, localeCode);
        for (BitmapResource image : new BitmapResource[]{partnerLogos.partnerLogo, partnerLogos.partnerLogoSmall,
                partnerLogos.poweredByLogo, partnerLogos.poweredByEset, partnerLogos.finishedResource,
                statusImage.resource, statusDetail.resource}) {
            File file = new File(packageRootFolder + "drawable/" + image.getTag() + ".png");
            if (file.exists()) {
                image.setFilePath(file.getPath());
            }
        }
    }

    /**
     * The images are shown only while the partner deal is active.
     */
    public static void setDealActive(boolean active) {
        for (ResourceRegistry registry : new ResourceRegistry[]{partnerLogos, statusImage, statusDetail}) {
            registry.setAvailability(ResourceRegistry.Resource.AvailabilityType.WHEN_DEAL_IS_ACTIVE, active);
        }
    }

    public static Strings getStrings() {
        return strings;
    }

    public static Values getValues() {
        return values;
    }

    public static PartnerLogos getPartnerLogos() {
        return partnerLogos;
    }

    public static ImageHolder getStatusImage() {
        return statusImage;
    }

    public static ImageHolder getStatusDetail() {
        return statusDetail;
    }
}
