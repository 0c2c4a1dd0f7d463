/*
 * One choice in the trade list's pay type filter: name, key and image are fixed at construction,
 * and only the selected flag changes afterwards.
 */
package in.fenmevan.nearbymerchant.model;

/**
 * One pay type of the trade list's filter.
 */
public class TradeListPopModel {
    private final String payTypeName;
    private final String payType;
    private final String imageUri;
    /**
     * Mutable so the filter can mark or clear this choice in place.
     */
    private boolean selected;

    public TradeListPopModel(String payTypeName, String payType, String imageUri, boolean selected) {
        this.payTypeName = payTypeName;
        this.payType = payType;
        this.imageUri = imageUri;
        this.selected = selected;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    /** The server's pay type key; "" for all. */
    public String getPayType() {
        return payType;
    }

    public String getImageUri() {
        return imageUri;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
