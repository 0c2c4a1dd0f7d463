/*
 * Start-up configuration: an image, a link and a countdown number; getters only, reading null or 0
 * when absent.
 */
package in.fenmevan.nearbymerchant.data.entity;

public class AppConfigEntity {
    private String start_img;
    private String start_link;
    private int countdown;

    public String getStart_img() {
        return start_img;
    }

    public String getStart_link() {
        return start_link;
    }

    public int getCountdown() {
        return countdown;
    }
}
