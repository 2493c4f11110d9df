/*
 * Maps the integer send-status column to MsgASendStatusEnum for greenDAO: 1 reads as SEND_SUCCESS,
 * -1 as SEND_FAIL and 0 as SENDING, while null or any other number reads back as null.
 */
package com.galvelix.model;

import com.galvelix.base.enums.MsgASendStatusEnum;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MsgASendStatusEnumConverter implements PropertyConverter<MsgASendStatusEnum, Integer> {
    @Override
    public MsgASendStatusEnum convertToEntityProperty(Integer status) {
        if (status == null) {
            return null;
        }
        MsgASendStatusEnum msgstatus = null;
        if(status == 1){
            msgstatus = MsgASendStatusEnum.SEND_SUCCESS;
        }else if(status == -1){
            msgstatus = MsgASendStatusEnum.SEND_FAIL;
        }else if(status == 0){
            msgstatus = MsgASendStatusEnum.SENDING;
        }
        return msgstatus;
    }

    @Override
    public Integer convertToDatabaseValue(MsgASendStatusEnum status) {
        // Writes the enum's own status field, or null for a null enum.
        return status == null ? null : status.status;
    }
}
