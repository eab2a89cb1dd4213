package unnamed;

import android.util.Pair;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds the license, application and registration nodes of the ECP activation request and reads
 * the activation response.
 */
public class LicenseUtils {

    private LicenseUtils() {
    }

    /**
     * The product and deal codes of the premium and free products; a product whose product code is
     * -1 is left out.
     */
    public static XmlElement buildApplicationNode(long premiumProductCode, long premiumDealCode, long freeProductCode, long freeDealCode) {
        XmlElement node = new XmlElement("application");
        if (premiumProductCode != -1) {
            node.appendProperty(new XmlElement("premium")
                    .addChild("pcode", String.valueOf(premiumProductCode))
                    .addChild("dcode", String.valueOf(premiumDealCode)));
        }
        if (freeProductCode != -1) {
            node.appendProperty(new XmlElement("free")
                    .addChild("pcode", String.valueOf(freeProductCode))
                    .addChild("dcode", String.valueOf(freeDealCode)));
        }
        return node;
    }

    /**
     * One child per attribute, named after the form field, holding the value the user entered.
     */
    public static XmlElement buildRegistrationAttributesNode(List<Pair<FormFieldType, String>> registrationAttributes) {
        XmlElement node = new XmlElement("regattrs");
        for (Pair<FormFieldType, String> attribute : registrationAttributes) {
            node.addChild(attribute.first.name(), attribute.second);
        }
        return node;
    }

    public static XmlElement buildLicenseNode(String name, String value) {
        return new XmlElement("license").addChild(name, value);
    }

    @SafeVarargs
    public static XmlElement buildLicenseNodeFromPairs(Pair<String, String>... values) {
        XmlElement node = new XmlElement("license");
        for (Pair<String, String> value : values) {
            node.addChild(value.first, value.second);
        }
        return node;
    }

    /**
     * Reads the response of the "activation" command: its status, the seat name, the registration
     * attributes the server asks for, the activated products and the premium state.
     */
    public static LicenseInfo3 parseActivationState(NativeCommand ecpCommand) {
        List<AttributeRule> attributes = new LinkedList<>();
        for (Property attribute : ecpCommand.getParameter("regattrs").getChildren()) {
            attributes.add(new AttributeRule(FormFieldType.fromValue(attribute.getAttributeValue("name")),
                    "1".equals(attribute.getAttributeValue("required")), attribute.getAttributeValue("regex")));
        }
        List<ProductInfo> products = new LinkedList<>();
        for (Property product : ecpCommand.getParameter("licenses").getChildren()) {
            products.add(ProductInfo.fromProperty(product));
        }
        String premiumExpDate = ecpCommand.getParameter("premiumexpdate").getValue();
        return new LicenseInfo3(
                ActivationState.fromConstant(ecpCommand.getParameter("status").getValue()),
                ecpCommand.getParameter("seatname").getValue(),
                attributes,
                products,
                "1".equals(ecpCommand.getParameter("premium").getValue()),
                StringUtils.isBlank(premiumExpDate) ? 0 : DateUtils2.parseDateTime(premiumExpDate));
    }
}
