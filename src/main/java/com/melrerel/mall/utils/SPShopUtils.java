/*
 * Turns a set of chosen spec item IDs into the canonical key of a spec price map, then reads
 * stock, price, names and promotion IDs for that key. Building the key normalises the order, so
 * the same choice always maps to one entry. Every lookup goes through find, which returns null for
 * a null key or map, so each getter falls back to 0 or "". It can also work backwards from an item
 * ID to the chosen specs, and it splits recommended products into pages of a fixed size.
 */
package com.melrerel.mall.utils;

import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.SPSpecPriceModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品规格工具: 规格价格的 key 是所选规格项 ID 按数字从小到大用 "_" 连接(如 "12_25"),
 * map 为 key 到规格价格的映射
 */
public class SPShopUtils {

    /** 推荐商品每页个数 */
    private static final int RECOMMEND_PAGE_SIZE = 6;

    /** 所选规格项 ID 拼成规格价格 key */
    public static String getPriceModelkey(Collection<String> specIds) {
        // A null input gives "", and so does a collection of only null or empty IDs; neither
        // matches any map entry.
        if (specIds == null) return "";
        List<String> ids = new ArrayList<>();
        for (String id : specIds) {
            if (id != null && id.length() > 0) ids.add(id);
        }
        // Numeric order matters: {"25","3","12"} gives "3_12_25", while plain string order would
        // give "12_25_3" and miss the map entry. Pairs that are not numbers fall back to string
        // order. Duplicates are kept, so {"5","5"} gives "5_5".
        Collections.sort(ids, (a, b) -> {
            try {
                return Long.compare(Long.parseLong(a), Long.parseLong(b));
            } catch (NumberFormatException e) {
                return a.compareTo(b);
            }
        });
        StringBuilder key = new StringBuilder();
        for (String id : ids) {
            if (key.length() > 0) key.append("_");
            key.append(id);
        }
        return key.toString();
    }

    private static SPSpecPriceModel find(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        if (key == null || specPriceMap == null) return null;
        return specPriceMap.get(key);
    }

    /** 规格对应的商品项 ID, 没有该规格时为 0 */
    public static int getItemId(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null ? 0 : model.getItemId();
    }

    /** 规格库存, 没有该规格时为 0 */
    public static int getShopStoreCount(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null ? 0 : model.getStoreCount();
    }

    /** 规格价格, 没有该规格时为 "" */
    public static String getShopprice(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null || model.getPrice() == null ? "" : model.getPrice();
    }

    /** 规格名称(如 "颜色:红色 尺码:XL"), 没有该规格时为 "" */
    public static String getGoodsSpec(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null || model.getKeyName() == null ? "" : model.getKeyName();
    }

    /** 规格参与的活动 ID, 没有时为 0 */
    public static int getPromId(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null ? 0 : model.getPromId();
    }

    /** 规格参与的拼团 ID(即活动 ID), 没有时为 0 */
    public static int getTeamId(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        return getPromId(key, specPriceMap);
    }

    /** 规格的拼团价, 未参与拼团时为 "" */
    public static String getGroupPrice(String key, Map<String, SPSpecPriceModel> specPriceMap) {
        SPSpecPriceModel model = find(key, specPriceMap);
        return model == null || model.getTeamPrice() == null ? "" : model.getTeamPrice();
    }

    /**
     * 由商品项 ID 还原所选规格: 规格组名 -> 规格项 ID; specNameMap 为规格项 ID -> 规格组名. 找不到时返回 null
     */
    public static Map<String, String> getSelectSpecMapByItemId(int itemId, Map<String, SPSpecPriceModel> specPriceMap,
                                                               Map<String, String> specNameMap) {
        if (specPriceMap == null || specNameMap == null) return null;
        // Returns the first matching entry the map's iteration reaches. IDs in its key that have
        // no group in specNameMap are skipped, so the result may be empty but is not null.
        for (SPSpecPriceModel model : specPriceMap.values()) {
            if (model.getItemId() != itemId || model.getKey() == null) continue;
            Map<String, String> selectSpecMap = new HashMap<>();
            for (String specId : model.getKey().split("_")) {
                String groupName = specNameMap.get(specId);
                if (groupName != null) selectSpecMap.put(groupName, specId);
            }
            return selectSpecMap;
        }
        return null;
    }

    /** 推荐商品分页, 每页 6 个 */
    public static List<List<SPProduct>> handleRecommendGoods(List<SPProduct> products) {
        List<List<SPProduct>> pages = new ArrayList<>();
        if (products == null) return pages;
        // Fourteen products give pages of 6, 6 and 2. Each page is copied out of the subList view,
        // so it no longer depends on the source list.
        for (int i = 0; i < products.size(); i += RECOMMEND_PAGE_SIZE) {
            pages.add(new ArrayList<>(products.subList(i, Math.min(products.size(), i + RECOMMEND_PAGE_SIZE))));
        }
        return pages;
    }
}
