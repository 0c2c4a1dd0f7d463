/*
 * Holds one pushed message behind plain getters and setters and is filled by
 * PushMessageModelMapper; being Serializable, it can be put whole into an Intent or Bundle.
 */
package in.fenmevan.nearbymerchant.model;

import java.io.Serializable;

public class PushMessageModel implements Serializable {
    private String msgId;
    private String qfMsgId;
    /**
     * Primitive fields start as 0 or false until set.
     */
    private int type;
    private String title;
    private String content;
    private String soundType;
    private String voiceSpeakMsg;
    private long sendServerTs;
    private String paydtm;
    private String syssn;
    private String pushTag;
    /**
     * Copied from the entity's isHasPushed by the mapper.
     */
    private boolean hasPushed;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getQfMsgId() {
        return qfMsgId;
    }

    public void setQfMsgId(String qfMsgId) {
        this.qfMsgId = qfMsgId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSoundType() {
        return soundType;
    }

    public void setSoundType(String soundType) {
        this.soundType = soundType;
    }

    public String getVoiceSpeakMsg() {
        return voiceSpeakMsg;
    }

    public void setVoiceSpeakMsg(String voiceSpeakMsg) {
        this.voiceSpeakMsg = voiceSpeakMsg;
    }

    public long getSendServerTs() {
        return sendServerTs;
    }

    public void setSendServerTs(long sendServerTs) {
        this.sendServerTs = sendServerTs;
    }

    public String getPaydtm() {
        return paydtm;
    }

    public void setPaydtm(String paydtm) {
        this.paydtm = paydtm;
    }

    public String getSyssn() {
        return syssn;
    }

    public void setSyssn(String syssn) {
        this.syssn = syssn;
    }

    public void setPushTag(String pushTag) {
        this.pushTag = pushTag;
    }

    public boolean isHasPushed() {
        return hasPushed;
    }

    public void setHasPushed(boolean hasPushed) {
        this.hasPushed = hasPushed;
    }
}
