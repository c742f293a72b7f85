package com.dallalix.fakechat;

/**
 * Sent text message. It shares item type TYPE_A with SendGroupMsgs and differs only by uid 0.
 */
class SendMsgs implements MsgType{
    private final String SendMsgs;

    SendMsgs(String Msgs){
        this.SendMsgs = Msgs;
    }

    public String getSendMsgs() {
        return SendMsgs;
    }


    @Override
    public int getListItemType() {
        return TYPE_A;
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
