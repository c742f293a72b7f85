package com.dallalix.fakechat;

/**
 * Immutable entry for the group users list; edits replace it. Type 1 and message type 11 are
 * fixed.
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
        return 1;
    }

    @Override
    public int getMsgType() {
        return 11;
    }

    @Override
    public int getthisUid() {
        return 0;
    }
}
