package com.dallalix.fakechat;

/**
 * Sent voice message with item type 14, msg type 11 and uid 0, like the other one-to-one sent
 * types.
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
        return 14;
    }

    @Override
    public int getMsgType() {
        return 11;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
