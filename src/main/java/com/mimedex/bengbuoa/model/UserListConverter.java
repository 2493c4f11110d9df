package com.mimedex.bengbuoa.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores OrgStructInfo.sysUserList in one TEXT column as a JSON array of users (Gson, the same keys
 * as the server JSON).
 */
public class UserListConverter implements PropertyConverter<List<UserInfo>, String> {

    private static final Gson GSON = new Gson();
    private static final Type LIST_TYPE = new TypeToken<List<UserInfo>>() {
    }.getType();

    @Override
    public List<UserInfo> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return GSON.fromJson(databaseValue, LIST_TYPE);
    }

    @Override
    public String convertToDatabaseValue(List<UserInfo> entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty, LIST_TYPE);
    }
}
