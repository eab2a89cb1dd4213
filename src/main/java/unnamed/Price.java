/*
 * A priced item that settings storage can read and write. bindSource fills the item id, display
 * price and micros from the ITEM_* keys, and bindUpdatableSource writes the same three keys into a
 * fresh PropertyHolder. The list position from setCount is held in index and is not among the
 * stored keys.
 */
package unnamed;

public class Price implements SettingsListItem {
    private String itemId;

    private String price;

    private int priceInMicros;

    private int index;

    /**
     * Leaves every field unset until bindSource fills them.
     */
    public Price() {
    }

    public Price(String itemId, String price, int priceInMicros) {
        this.itemId = itemId;
        this.price = price;
        this.priceInMicros = priceInMicros;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPrice() {
        return price;
    }

    public int getPriceInMicros() {
        return priceInMicros;
    }

    @Override
    public void bindSource(ConfigSource reader) {
        PropertyHolder holder = reader.getConfig();

        itemId = holder.getString("ITEM_ID");
        price = holder.getString("ITEM_PRICE");
        priceInMicros = holder.getInt("ITEM_PRICE_IN_MICROS");
    }

    @Override
    public void bindUpdatableSource(UpdatableConfigSource writer) {
        PropertyHolder holder = new PropertyHolder();
        holder.setString("ITEM_ID", itemId);
        holder.setString("ITEM_PRICE", price);
        holder.setInt("ITEM_PRICE_IN_MICROS", priceInMicros);

        writer.setConfig(holder);
    }

    @Override
    public int getCount() {
        return index;
    }

    @Override
    public void setCount(int index) {
        this.index = index;
    }
}
