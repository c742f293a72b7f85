/*
 * A received text message in a group chat, stored with the sender's Uid, name and picture.
 * getthisUid returns that Uid, and it uses list item type TYPE_B, the same as ReceiveMsgs.
 */
package com.dallalix.fakechat;

class ReceiveGroupMsgs implements MsgType {
    private final String ReceiveMsgs,Uname,PicUri;
    private final int Uid;

    ReceiveGroupMsgs(int Uid,String ReceiveMsgs,String Uname,String PicUri){
        this.ReceiveMsgs=ReceiveMsgs;
        this.Uname=Uname;
        this.PicUri=PicUri;
        this.Uid=Uid;
    }

    public String getReceiveMsgs(){
        return ReceiveMsgs;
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
        return TYPE_B;
    }

    @Override
    public int getMsgType() {
        return Type_Recieve;
    }

}
