package com.dallalix.fakechat;

/**
 * Group variant of SendMsgsEmoji, with the same item type TYPE_F and msg type Type_Send but uid -1.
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
        return TYPE_F;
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
