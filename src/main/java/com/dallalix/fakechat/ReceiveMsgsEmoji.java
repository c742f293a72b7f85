/*
 * A received emoji message in a one-to-one chat, holding one string. It reports list item type
 * TYPE_G, kind Type_Recieve and user id 0.
 */
package com.dallalix.fakechat;

class ReceiveMsgsEmoji implements MsgType {
    private final String ReceiveMsgEmoji;

    ReceiveMsgsEmoji(String ReceiveMsgEmoji){
        this.ReceiveMsgEmoji=ReceiveMsgEmoji;
    }

    public String getReceiveMsgEmoji(){
        return ReceiveMsgEmoji;
    }

    @Override
    public int getListItemType() {
        return TYPE_G;
    }

    @Override
    public int getMsgType() {
        return Type_Recieve;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
