package in.fenmevan.nearbymerchant.data.entity;

/**
 * A message of the QF push channel (pkg_type 06); msg is the app's own message JSON.
 */
public class QFPushEntity {
    private String msg;
    private String msg_id;

    public String getMsg() {
        return msg;
    }

    public String getMsg_id() {
        return msg_id;
    }
}
