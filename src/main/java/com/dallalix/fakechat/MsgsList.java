/*
 * Holds one ChatTables row as the main screen needs it: display name, TableID, picture path and
 * the isGroup flag, 0 or 1. Fields are set only in the constructor.
 */
package com.dallalix.fakechat;

@SuppressWarnings("all")
class MsgsList {
    private final String MsgrName;
    private int TableId;
    private String MsgPic;
    private int isGroup;

    MsgsList(String MsgrName, int TableId,String MsgPic,int isGroup){
        this.MsgrName=MsgrName;
        this.TableId=TableId;
        this.MsgPic=MsgPic;
        this.isGroup=isGroup;

    }

    public String getMsgrName(){
        return MsgrName;
    }
    public String getMsgPic(){return MsgPic;}
    public int getTableId(){return TableId;}
    public int getIsGroup(){return isGroup;}
}
