/*
 * Parsed with Gson: @SerializedName maps snake_case keys such as msg_id and send_server_ts to
 * camelCase fields, and unannotated fields use their own names.
 */
package in.fenmevan.nearbymerchant.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The app's pushed message (the same JSON on every push channel). qfMsgId and hasPushed are set on receipt.
 */
public class PushMessageEntity {
    @SerializedName("msg_id") private String msgId;
    /**
     * type is 0 when its key is absent, as are sendServerTs and the other primitives.
     */
    private int type;
    private String title;
    private String content;
    @SerializedName("sound_type") private String soundType;
    @SerializedName("voice_speak_msg") private String voiceSpeakMsg;
    @SerializedName("send_server_ts") private long sendServerTs;
    private String paydtm;
    private String syssn;
    /**
     * transient keeps Gson from reading or writing these two fields, so right after parsing
     * qfMsgId is null and hasPushed is false until the receiving code sets them.
     */
    private transient String qfMsgId;
    private transient boolean hasPushed;

    public String getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSoundType() {
        return soundType;
    }

    public String getVoiceSpeakMsg() {
        return voiceSpeakMsg;
    }

    public long getSendServerTs() {
        return sendServerTs;
    }

    public String getPaydtm() {
        return paydtm;
    }

    public String getSyssn() {
        return syssn;
    }

    public String getQfMsgId() {
        return qfMsgId;
    }

    public void setQfMsgId(String qfMsgId) {
        this.qfMsgId = qfMsgId;
    }

    public boolean isHasPushed() {
        return hasPushed;
    }

    public void setHasPushed(boolean hasPushed) {
        this.hasPushed = hasPushed;
    }
}
