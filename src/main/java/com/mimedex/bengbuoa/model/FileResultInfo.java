package com.mimedex.bengbuoa.model;

/**
 * 文件上传(common/uploadFile)返回结果
 * <p>
 * The upload answer is not wrapped in ResultBase: JSON {"src":"<stored path>"}, the path relative
 * to the file server (:9093).
 */
public class FileResultInfo {

    //文件在服务器上的存储路径
    public String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    public String toString() {
        return "FileResultInfo{" +
                "src='" + src + '\'' +
                '}';
    }
}
