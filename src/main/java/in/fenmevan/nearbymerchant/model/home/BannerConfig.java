/*
 * Wraps the banner list as given; the list is stored, not copied, so later changes to it show
 * through.
 */
package in.fenmevan.nearbymerchant.model.home;

import java.util.List;

public class BannerConfig {
    private List<Banner> bannerList;

    public BannerConfig(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }
}
