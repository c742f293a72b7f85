package com.dallalix.fakechat;

/**
 * Sent text row in a group chat. Uid -1 sets it apart from SendMsgs, which returns 0.
 */
class SendGroupMsgs implements MsgType{
    private String SendMsgs;

    SendGroupMsgs(String Msgs){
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
        return -1;
    }
}
