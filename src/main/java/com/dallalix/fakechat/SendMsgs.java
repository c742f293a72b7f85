package com.dallalix.fakechat;

/**
 * Sent text message. It shares item type 1 with SendGroupMsgs and differs only by uid 0.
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
        return 1;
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
