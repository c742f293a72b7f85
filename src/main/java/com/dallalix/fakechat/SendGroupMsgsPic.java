package com.dallalix.fakechat;

/**
 * Group variant of SendMsgsPic, with the same item type 3 and msg type 11 but uid -1.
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
        return 3;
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
