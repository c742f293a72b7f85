/*
 * A received picture in a one-to-one chat, holding the picture string. It reports list item type
 * TYPE_D, kind Type_Recieve and user id 0.
 */
package com.dallalix.fakechat;

class ReceiveMsgsPic implements MsgType {
    private final String ReceiveMsgPics;

    ReceiveMsgsPic(String ReceiveMsgPics){
        this.ReceiveMsgPics=ReceiveMsgPics;

    }

    public String getReceiveMsgPics(){
        return ReceiveMsgPics;
    }

    @Override
    public int getListItemType() {
        return TYPE_D;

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
