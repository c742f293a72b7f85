/*
 * List row model holding one picture string, reported as a sent Type_Gpics item.
 */
package com.dallalix.fakechat;

class AddPictures implements MsgType {
    private String ListPic;

    AddPictures(String listPic) {
        ListPic = listPic;
    }

    public String getPictures() {
        return ListPic;
    }
    /**
     * Returns Type_Gpics, unlike AddAlbums' Type_Galbums.
     */
    @Override
    public int getListItemType(){
        return Type_Gpics;
    }
    @Override
    public int getMsgType() {
        return Type_Send;
    }
    /**
     * Always 0; no user is tied to this row.
     */
    @Override
    public int getthisUid() {
        return 0;
    }
}
