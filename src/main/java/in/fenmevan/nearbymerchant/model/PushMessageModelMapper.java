/*
 * Builds a PushMessageModel from a PushMessageEntity by copying the fields one by one.
 */
package in.fenmevan.nearbymerchant.model;

import in.fenmevan.nearbymerchant.data.entity.PushMessageEntity;

public class PushMessageModelMapper {

    public PushMessageModel transfer(PushMessageEntity entity) {
        // A fresh model is made on each call; a null entity throws NullPointerException at the
        // first getter, and pushTag is not copied, so it stays null.
        PushMessageModel model = new PushMessageModel();
        model.setMsgId(entity.getMsgId());
        model.setQfMsgId(entity.getQfMsgId());
        model.setType(entity.getType());
        model.setTitle(entity.getTitle());
        model.setContent(entity.getContent());
        model.setSoundType(entity.getSoundType());
        model.setVoiceSpeakMsg(entity.getVoiceSpeakMsg());
        model.setSendServerTs(entity.getSendServerTs());
        model.setPaydtm(entity.getPaydtm());
        model.setSyssn(entity.getSyssn());
        model.setHasPushed(entity.isHasPushed());
        return model;
    }
}
