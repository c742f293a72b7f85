package com.dallalix.fakechat;

/**
 * Sent picture message with item type 3 and uid 0; the group variant returns -1.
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
        return 3;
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
