/*
 * A received emoji message in a group chat, holding the emoji text with the sender's Uid, name and
 * picture. It reports list item type TYPE_G and message kind Type_Recieve; getUid and getthisUid
 * both return the same Uid.
 */
package com.dallalix.fakechat;

class ReceiveGroupMsgsEmoji implements MsgType {
    private final String ReceiveMsgEmoji,Uname,PicUri;
    private final int Uid;

    ReceiveGroupMsgsEmoji(int Uid,String ReceiveMsgEmoji,String Uname,String PicUri){
        this.ReceiveMsgEmoji=ReceiveMsgEmoji;
        this.Uname=Uname;
        this.PicUri=PicUri;
        this.Uid=Uid;
    }

    public String getReceiveMsgEmoji(){
        return ReceiveMsgEmoji;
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
        return TYPE_G;

    }

    @Override
    public int getMsgType() {
        return Type_Recieve;
    }

}
