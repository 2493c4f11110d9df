/*
 * Carries one page of a paged server answer: the rows plus the paging counters, filled from the
 * JSON keys of the same names.
 */
package com.mimedex.bengbuoa.base;

import java.util.List;

/**
 * 分页返回数据
 * <p>
 * JSON: {"list":[…],"total":N,"pageNum":p,"pageSize":l,"pages":P,"hasNextPage":bool}, the obj of
 * ResultBase for every paged endpoint. pageNum counts from 1 like PageParamsBase.page.
 */
public class PageInfoBase<T> {

    /**
     * 当前页数据
     */
    public List<T> list;
    /**
     * 总条数
     */
    public int total;
    /**
     * 当前页码
     */
    public int pageNum;
    /**
     * 每页条数
     */
    public int pageSize;
    /**
     * 总页数
     */
    public int pages;
    /**
     * 是否还有下一页
     */
    public boolean hasNextPage;

    /**
     * May be null when the answer has no list; PtrRefreshViewHolder then treats the page as empty.
     */
    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    /**
     * Read by PtrRefreshViewHolder after each successful load to decide whether reaching the
     * bottom requests another page.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    @Override
    public String toString() {
        return "PageInfoBase{" +
                "total=" + total +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", pages=" + pages +
                ", hasNextPage=" + hasNextPage +
                ", list=" + list +
                '}';
    }
}
