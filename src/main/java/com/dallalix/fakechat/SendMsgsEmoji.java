package com.dallalix.fakechat;

/**
 * Sent emoji message with item type TYPE_F and uid 0; the group variant returns -1.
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
        return TYPE_F;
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
