package in.fenmevan.nearbymerchant.model.me;

/**
 * One item of the "me" and settings lists: what it is (tag), its title, the page it opens and, for a switch
 * item, whether the switch is on.
 */
public class MeTabModel {
    private final String tag;
    private final String title;
    private final String clickUrl;
    private boolean switchOpen;

    public MeTabModel(String tag, String title, String clickUrl, boolean switchOpen) {
        this.tag = tag;
        this.title = title;
        this.clickUrl = clickUrl;
        this.switchOpen = switchOpen;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public boolean isSwitchOpen() {
        return switchOpen;
    }

    public void setSwitchOpen(boolean switchOpen) {
        this.switchOpen = switchOpen;
    }
}
