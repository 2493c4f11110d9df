/*
 * Defines string-coded connection-level errors, such as handshake and header failures, each with a
 * Chinese description; OK uses the code "OK", the others digit strings.
 */
package com.galvelix.base.enums;

public enum ErrorCode {
    OK("OK", "成功")
    , ERROR_1("1", "数据校验失败")
    , ERROR_2("2", "Header信息不完整")
    , ERROR_3("3", "握手信息错误")
    , ERROR_4("4", "登陆状态变更")
    , ERROR_5("5", "未握手异常")
    , ERROR_6("6", "发送用户信息异常")
    , ERROR_7("7", "接收用户信息异常");
    ;
    public final String code;
    public final String content;

    ErrorCode(String code, String content) {
        this.code = code;
        this.content = content;
    }

    public String getCode() {
        return code;
    }
}
