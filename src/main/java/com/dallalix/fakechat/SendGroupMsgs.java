/*
 * Sent text message for group chats, with the same item type TYPE_A and msg type Type_Send as
 * SendMsgs but with getthisUid returning -1 instead of 0.
 */
package com.dallalix.fakechat;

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
        return TYPE_A;
    }

    @Override
    public int getMsgType() {
        return Type_Send;
    }

    @Override
    public int getthisUid() {
        return -1;
    }
}
