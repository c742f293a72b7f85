/*
 * A received voice message in a one-to-one chat, holding one string. Its list item type is
 * Type_Voice_rec, its kind Type_Recieve and its user id 0.
 */
package com.dallalix.fakechat;

class ReceiveVoiceMsgs implements MsgType {
    private final String ReceiveMsgs;

    ReceiveVoiceMsgs(String ReceiveMsgs){
        this.ReceiveMsgs=ReceiveMsgs;
    }

    public String getReceiveVoiceMsgs(){
        return ReceiveMsgs;
    }

    @Override
    public int getListItemType() {
        return Type_Voice_rec;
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
