package com.dallalix.fakechat;

/**
 * Immutable entry for the group users list; edits replace it. Type TYPE_A and message type
 * Type_Send are fixed.
 */
class GroupUsersList implements MsgType {

    private final String Uname;
    private final String PicUri;

    GroupUsersList(String uname, String picUri) {
        Uname = uname;
        PicUri = picUri;
    }

    public String getUname() {
        return Uname;
    }

    public String getPicUri() {
        return PicUri;
    }

    @Override
    public int getListItemType() {
        return TYPE_A;
    }

    @Override
    public int getMsgType() {
        return Type_Send;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
