package in.fenmevan.nearbymerchant.model;

/**
 * 新版本信息
 */
public class UpdateInfoModel {
    private String versionName;
    private String description;
    private String downloadUrl;

    public UpdateInfoModel(String versionName, String description, String downloadUrl) {
        this.versionName = versionName;
        this.description = description;
        this.downloadUrl = downloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
