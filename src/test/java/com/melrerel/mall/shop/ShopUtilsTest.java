/*
 * Calls SPShopUtils directly with no activity: it builds keys from item id lists, reads the item
 * id, price and stock for a key from a one-row price map, and maps an item id back to a selection
 * of group name to id.
 */
package com.melrerel.mall.shop;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.model.SPSpecPriceModel;
import com.melrerel.mall.utils.SPShopUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The spec-key rules: selected item ids sorted as numbers and joined by "_" name a spec price row. */
public class ShopUtilsTest extends MallTestBase {

    @Test
    public void specKeyRules() {
        // Sorted as numbers, 3 comes before 12; a string sort would give 12_3.
        assertEquals("3_12", SPShopUtils.getPriceModelkey(Arrays.asList("12", "3")));
        // The empty id is dropped, not joined in as an empty part.
        assertEquals("11_21", SPShopUtils.getPriceModelkey(Arrays.asList("21", "", "11")));

        SPSpecPriceModel white = new SPSpecPriceModel();
        white.setKey("11_21");
        white.setItemId(101);
        white.setPrice("59.00");
        white.setStoreCount(30);
        Map<String, SPSpecPriceModel> prices = new HashMap<>();
        prices.put(white.getKey(), white);
        assertEquals(101, SPShopUtils.getItemId("11_21", prices));
        // A key with no price row gives item id 0, price "" and stock 0, not null.
        assertEquals(0, SPShopUtils.getItemId("11_22", prices));
        assertEquals("", SPShopUtils.getShopprice("11_22", prices));
        assertEquals(0, SPShopUtils.getShopStoreCount("11_22", prices));

        Map<String, String> groups = new HashMap<>();
        groups.put("11", "颜色");
        groups.put("21", "尺码");
        Map<String, String> selected = new HashMap<>();
        selected.put("颜色", "11");
        selected.put("尺码", "21");
        // Item 101's key 11_21 is split, and each id's group name from groups becomes the map key;
        // an unknown item id gives null.
        assertEquals(selected, SPShopUtils.getSelectSpecMapByItemId(101, prices, groups));
        assertNull(SPShopUtils.getSelectSpecMapByItemId(999, prices, groups));
    }
}
