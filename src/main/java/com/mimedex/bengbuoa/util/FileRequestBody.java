package com.mimedex.bengbuoa.util;

import java.io.File;

/**
 * 上传文件的请求体 (multipart 中的文件部分), 与 IM SDK 的 com.galvelix.model.FileRequestBody 相同:
 * kind 11 是图片(按文件名猜类型, 猜不出时为 image/jpeg), 12 是普通文件。
 */
public class FileRequestBody extends com.galvelix.model.FileRequestBody {

    public FileRequestBody(int kind, File file) {
        super(kind, file);
    }
}
