package com.dallalix.fakechat;

/**
 * Row model holding a single picture string.
 */
class AddPictures implements MsgType {
    private String ListPic;

    AddPictures(String listPic) {
        ListPic = listPic;
    }

    public String getPictures() {
        return ListPic;
    }
    /**
     * Returns 8, unlike AddAlbums' 9.
     */
    @Override
    public int getListItemType(){
        return 8;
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
