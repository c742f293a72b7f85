/*
 * Contract for message list items: each reports a list item type, a message kind and a user id,
 * and the constants are the values they return.
 */
package com.dallalix.fakechat;

public interface MsgType {
     int TYPE_A=1;
     int TYPE_B=2;
     int TYPE_C=3;
     int TYPE_D=4;
     int TYPE_E=5;
     int TYPE_F=6;
     int TYPE_G=7;
     int Type_Gpics=8;
     int Type_Galbums=9;
     int Type_Send=11;
     int Type_Recieve=12;
     int Type_Date=13;
     int Type_Voice_send=14;
     int Type_Voice_rec=15;

     int getListItemType();
     int getMsgType();
     int getthisUid();

}
