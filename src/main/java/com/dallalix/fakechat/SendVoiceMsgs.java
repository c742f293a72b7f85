package com.dallalix.fakechat;

/**
 * Sent voice message with item type Type_Voice_send, msg type Type_Send and uid 0, like the
 * other one-to-one sent types.
 */
class SendVoiceMsgs implements MsgType{
    private final String SendMsgs;

    SendVoiceMsgs(String Msgs){
        this.SendMsgs = Msgs;
    }

    public String getSendVoiceMsgs() {
        return SendMsgs;
    }

    @Override
    public int getListItemType() {
        return Type_Voice_send;
    }

    @Override
    public int getMsgType() {
        return Type_Send;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
