package com.dallalix.fakechat;

/**
 * Group variant of SendMsgsEmoji, with the same item type 6 and msg type 11 but uid -1.
 */
class SendGroupMsgsEmoji implements MsgType{
    private final String SendMsgEmoji;

    SendGroupMsgsEmoji(String msgEmoji){
        this.SendMsgEmoji = msgEmoji;
    }

    public String getSendMsgEmoji() {
        return SendMsgEmoji;
    }

    @Override
    public int getListItemType() {
        return 6;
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
