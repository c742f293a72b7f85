/*
 * A received text message in a one-to-one chat: list item type TYPE_B and kind Type_Recieve.
 * getthisUid returns 0 because no sender id is stored.
 */
package com.dallalix.fakechat;

class ReceiveMsgs implements MsgType {
    private final String ReceiveMsgs;

    ReceiveMsgs(String ReceiveMsgs){
        this.ReceiveMsgs=ReceiveMsgs;
    }

    public String getReceiveMsgs(){
        return ReceiveMsgs;
    }

    @Override
    public int getListItemType() {
        return TYPE_B;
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
