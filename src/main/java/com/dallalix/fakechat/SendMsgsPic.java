package com.dallalix.fakechat;

/**
 * Sent picture message with item type TYPE_C and uid 0; the group variant returns -1.
 */
class SendMsgsPic implements MsgType{
    private final String SendMsgPics;

    SendMsgsPic(String msgPic){
        this.SendMsgPics = msgPic;
    }

    public String getSendMsgPics() {
        return SendMsgPics;
    }

    @Override
    public int getListItemType() {
        return TYPE_C;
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
