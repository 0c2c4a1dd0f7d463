/*
 * Home page data: a list of banners, each an image url and a link, plus a trade amount held as
 * long and a trade count; absent values stay null or 0.
 */
package in.fenmevan.nearbymerchant.data.entity;

import java.util.List;

public class HomeDataEntity {
    private List<BannerEntity> banners;
    private long trade_amt;
    private int trade_count;

    public List<BannerEntity> getBanners() {
        return banners;
    }

    public long getTrade_amt() {
        return trade_amt;
    }

    public int getTrade_count() {
        return trade_count;
    }

    public static class BannerEntity {
        private String img_url;
        private String link;

        public String getImg_url() {
            return img_url;
        }

        public String getLink() {
            return link;
        }
    }
}
