package com.melrerel.mall.activity.person;

/**
 * 我要开店: 与 SPMerchantsShopActivity 是同一个页面(它的绑定与三步申请表); 个人中心启动的是这个名字
 */
public class SPMerchantsSettledActivity extends SPMerchantsShopActivity {
}
