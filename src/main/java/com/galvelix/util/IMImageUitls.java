package com.galvelix.util;

import com.galvelix.base.enums.MsgASendStatusEnum;
import com.galvelix.data.IMApiManger;
import com.galvelix.model.IMMessageVo;

public class IMImageUitls {
    public static String getFileUrl(IMMessageVo messageVo) {

        String imgStr;
        // A sent file is read from the server path stored in msg. Any other status uses the local
        // file path.
        if (messageVo.status == MsgASendStatusEnum.SEND_SUCCESS.status){
            imgStr = IMApiManger.IMG_URL + messageVo.getMsg();
        }else{
            imgStr = "file://" + messageVo.getFilePath();
        }
        return imgStr;

    }
}
