/*
 * A received picture in a group chat: the picture string plus the sender's Uid, name and picture
 * URI. It reports list item type TYPE_D, shared with ReceiveMsgsPic, and message kind
 * Type_Recieve.
 */
package com.dallalix.fakechat;

class ReceiveGroupMsgsPic implements MsgType {
    private final String ReceiveMsgPics,Uname,PicUri;
    private final int Uid;

    ReceiveGroupMsgsPic(int Uid,String ReceiveMsgPics,String Uname,String PicUri){
        this.ReceiveMsgPics=ReceiveMsgPics;
        this.Uname=Uname;
        this.PicUri=PicUri;
        this.Uid=Uid;
    }

    public String getReceiveMsgPics(){
        return ReceiveMsgPics;
    }

    public String getUname(){
        return Uname;
    }

    public String getPicUri(){
        return PicUri;
    }

    public int getUid(){
        return Uid;
    }

    @Override
    public int getthisUid() {
        return Uid;
    }

    @Override
    public int getListItemType() {
        return TYPE_D;

    }

    @Override
    public int getMsgType() {
        return Type_Recieve;
    }


}
