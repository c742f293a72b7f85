/*
 * Row model for an album entry: the constructor stores the name, first picture and size strings
 * that the getters return, and the MsgType methods mark it as a sent item.
 */
package com.dallalix.fakechat;

class AddAlbums implements MsgType {
    private String AlbumName;
    private String FirstPic;
    private String AlbumSize;

    AddAlbums(String albumName, String firstPic, String albumSize) {
        AlbumName = albumName;
        FirstPic = firstPic;
        AlbumSize = albumSize;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public String getFirstPic() {
        return FirstPic;
    }

    public String getAlbumSize() {
        return AlbumSize;
    }
    /**
     * Returns Type_Galbums, unlike AddPictures' Type_Gpics, so the two row kinds can be told apart.
     */
    @Override
    public int getListItemType(){
        return Type_Galbums;
    }

    @Override
    public int getMsgType() {
        return Type_Send;
    }


    /**
     * Always 0, so no user id is tied to an album row.
     */
    @Override
    public int getthisUid() {
        return 0;
    }
}
