package com.galvelix.client.immodel;

/**
 * @Description: 聊天实例 初始化相关配置
 */
public class Options {


   /**
    * 通知图标
    */
    public int notifyIcon=0;

}
