/*
 * Mutable holder for product-list query fields; the int fields default to 0 and the strings to
 * null.
 */
package com.melrerel.mall.http.condition;

/**
 * 商品列表查询条件
 */
public class SPProductCondition {

    public int categoryID;
    public int brandID;
    public String orderby;
    public String orderdesc;
    public String keyword;
    public int page;
}
