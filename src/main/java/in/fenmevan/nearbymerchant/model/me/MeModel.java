package in.fenmevan.nearbymerchant.model.me;

import java.util.List;

/**
 * The items of the "me" and settings lists, in groups.
 */
public class MeModel {
    private final List<List<MeTabModel>> meTabModels;

    public MeModel(List<List<MeTabModel>> meTabModels) {
        this.meTabModels = meTabModels;
    }

    public List<List<MeTabModel>> getMeTabModels() {
        return meTabModels;
    }
}
