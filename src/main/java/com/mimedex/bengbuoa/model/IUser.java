/*
 * Common accessors for a user's name, ids and avatar.
 */
package com.mimedex.bengbuoa.model;

public  interface  IUser{
    String getName();
     String getUserOid();
     String getIMoid();
     String getAvatar();
}
