/*
 * Checks the search screen's empty-keyword prompt, its keyword history and the product list it
 * opens. The product list is also checked when filtered by brand and by category. Row counts in
 * the product list include one header row.
 */
package com.melrerel.mall.home;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPSearchCommonActivity;
import com.melrerel.mall.activity.shop.SPProductListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SearchTest extends HomeTestBase {

    @Test
    public void searchOpensTheProductListAndKeepsHistory() {
        SPSearchCommonActivity search = open(SPSearchCommonActivity.class);
        EditText box = search.findViewById(R.id.search_et);
        // Fires the keyboard's search action while the box is still empty, which must only show
        // the prompt toast and start nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // an empty keyword
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        box.setText("耳机");
        search.findViewById(R.id.search_btn).performClick();
        Intent list = started(SPProductListActivity.class);
        assertEquals("耳机", list.getStringExtra("keyword"));
        ListView history = search.findViewById(R.id.search_key_list);
        // One search adds one history entry; the delete button then empties the list's adapter.
        assertEquals(1, history.getAdapter().getCount());
        search.findViewById(R.id.search_delete_btn).performClick();
        assertEquals(0, history.getAdapter().getCount());

        // Reuses the intent the search started, so the list loads with the "keyword" extra set.
        SPProductListActivity products = open(SPProductListActivity.class, list);
        waitForRows(products, 2); // the header and 蓝牙耳机
    }

    @Test
    public void productListByBrandAndByCategory() {
        // brand_id and category_id are int extras; the expected counts follow the existing
        // comments.
        Intent brand = new Intent(RuntimeEnvironment.getApplication(), SPProductListActivity.class).putExtra("brand_id", 3);
        waitForRows(open(SPProductListActivity.class, brand), 3); // the header, 蓝牙耳机 and 智能手表
        Intent category = new Intent(RuntimeEnvironment.getApplication(), SPProductListActivity.class).putExtra("category_id", 2);
        waitForRows(open(SPProductListActivity.class, category), 2); // the header and 智能手表
    }
}
