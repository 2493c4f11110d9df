package com.mimedex.bengbuoa.base;

/**
 * 分页请求参数基类
 * <p>
 * JSON: {"page":1,"limit":10}. page starts at 1. The paged list params extend this class and add
 * their filters; PageDataSource writes the page it wants into {@link #setPage(int)} before each
 * request.
 */
public class PageParamsBase {

    /**
     * 第几页, 从1开始
     */
    private Integer page = 1;
    /**
     * 每页条数
     */
    private Integer limit = 10;

    public Integer getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
