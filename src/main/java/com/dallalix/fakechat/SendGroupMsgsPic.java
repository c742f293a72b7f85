package com.dallalix.fakechat;

/**
 * Group variant of SendMsgsPic, with the same item type TYPE_C and msg type Type_Send but uid -1.
 */
class SendGroupMsgsPic  implements MsgType {
    private final String SendMsgPics;

    SendGroupMsgsPic(String msgPic){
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
        return -1;
    }
}
