package com.dallalix.fakechat;

/**
 * Sent emoji message with item type 6 and uid 0; the group variant returns -1.
 */
class SendMsgsEmoji implements MsgType{
    private final String SendMsgEmoji;

    SendMsgsEmoji(String msgEmoji){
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
        return 0;
    }
}
