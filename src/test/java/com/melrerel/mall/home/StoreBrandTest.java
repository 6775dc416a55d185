/*
 * Checks the store home page, the store street search and the brand street against the test
 * server's stores, brands and goods. Each test ends by clicking a row and reading the id extra of
 * the activity it starts.
 */
package com.melrerel.mall.home;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPBrandStreetActivity;
import com.melrerel.mall.activity.shop.SPProductListActivity;
import com.melrerel.mall.activity.shop.SPStoreHomeActivity;
import com.melrerel.mall.activity.shop.SPStoreStreetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class StoreBrandTest extends HomeTestBase {

    @Test
    public void storeHomeShowsCategoriesAndGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPStoreHomeActivity.class).putExtra("storeId", 2);
        SPStoreHomeActivity store = open(SPStoreHomeActivity.class, intent);
        RecyclerView rows = store.findViewById(R.id.store_rlv);
        // 商品分类, 数码配件, 生活好物, 全部商品, 蓝牙耳机, 保温杯, 蜂蜜礼盒
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        assertEquals("数码生活馆", text(store, R.id.store_name_txtv));
        // Row 1 is the first category under the heading, and it carries category id 4 in the
        // server data.
        clickRow(rows, 1);
        assertEquals(4, started(SPProductListActivity.class).getIntExtra("category_id", 0));
    }

    @Test
    public void storeStreetSearchesStores() {
        SPStoreStreetActivity street = open(SPStoreStreetActivity.class);
        // Both stores are listed first; the search with the keyword entered must then cut the list
        // to one row.
        waitForRows(street, 2);
        ((EditText) street.findViewById(R.id.searchkey_edtv)).setText("数码");
        street.findViewById(R.id.search_txtv).performClick();
        clickRow(waitForRows(street, 1), 0);
        assertEquals(2, started(SPStoreHomeActivity.class).getIntExtra("storeId", 0));
    }

    @Test
    public void brandStreetOpensTheBrandsGoods() {
        SPBrandStreetActivity brands = open(SPBrandStreetActivity.class);
        // Row 1 of the 3 brands opens the product list with brand_id 2.
        clickRow(waitForRows(brands, 3), 1);
        assertEquals(2, started(SPProductListActivity.class).getIntExtra("brand_id", 0));
    }
}
