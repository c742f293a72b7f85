/*
 * A date separator item for a message list: list item type TYPE_E, message kind Type_Date, and
 * getthisUid returns -2.
 */
package com.dallalix.fakechat;

class MsgDate implements MsgType {
    private final String MsgDate;

    MsgDate(String MsgDate){
        this.MsgDate=MsgDate;
    }

    public String getMsgDate(){
        return MsgDate;
    }

    @Override
    public int getListItemType() {
        return TYPE_E;
    }

    @Override
    public int getMsgType() {
        return Type_Date;
    }

    @Override
    public int getthisUid() {
        return -2;
    }
}
