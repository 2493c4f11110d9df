/*
 * The page uses a device-width viewport and CSS that keeps images within the screen width. A null
 * fragment gives an empty body.
 */
package com.mimedex.bengbuoa.util;

/**
 * 富文本片段包成适配手机屏幕的网页
 */
public class HtmlFormat {

    public static String getHtmlContent(String htmlText) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}body{word-wrap:break-word;}</style></head><body>"
                + (htmlText == null ? "" : htmlText) + "</body></html>";
    }
}
