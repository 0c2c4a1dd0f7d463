/*
 * An immutable pair of a banner's image URL and its click URL, both set once by the constructor.
 */
package in.fenmevan.nearbymerchant.model.home;

public class Banner {
    private String imageUrl;
    private String clickUrl;

    public Banner(String imageUrl, String clickUrl) {
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
