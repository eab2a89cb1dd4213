/*
 * Product record filled from the attributes of a Property by fromProperty.
 */
package unnamed;

public class ProductInfo {
  private String name;
  private String productKey;
  private String ownerName;
  private String ownerEmail;
  private Severity2 status;
  private int activeOnlineQty;
  private int totalOnlineQty;
  private int offlineQty;
  private long expirationDate;
  private int productCode;
  private long associatedDate;

  public void setName(String name) {
    this.name = name;
  }

  public void setProductCode(int productCode) {
    this.productCode = productCode;
  }

  /**
   * The three quantity attributes go through Integer.valueOf, so a missing or non-numeric value
   * throws NumberFormatException. productCode is not read here and stays 0 until setProductCode is
   * called.
   */
  public static ProductInfo fromProperty(Property property) {
    ProductInfo result = new ProductInfo();
    result.productKey = property.getAttribute("pkey");
    result.name = property.getAttribute("name");
    result.ownerName = property.getAttribute("oname");
    result.ownerEmail = property.getAttribute("oemail");
    // Example: an activeonlineqty of "3" becomes the int 3 after unboxing.
    result.activeOnlineQty = Integer.valueOf(property.getAttribute("activeonlineqty"));
    result.totalOnlineQty = Integer.valueOf(property.getAttribute("totalonlineqty"));
    result.offlineQty = Integer.valueOf(property.getAttribute("offlineqty"));
    result.expirationDate = DateUtils2.parseDateTime(property.getAttribute("expdate"));
    result.status = Severity2.fromLabel(property.getAttribute("status"));
    result.associatedDate = DateUtils2.parseDateTime(property.getAttribute("associatedon"));
    return result;
  }
}
