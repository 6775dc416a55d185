/*
 * Lets the user pick a city and stores it as the current location. Two async requests fill a grid
 * of hot cities and a list of all cities sorted by PinyinComparator. The side letter bar jumps the
 * list to the first city with that initial. Tapping either a hot city or a listed city goes
 * through selectCity, which writes the location keys and finishes with RESULT_OK.
 */
package com.melrerel.mall.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.adapter.HotCityAdapter;
import com.melrerel.mall.common.PinyinComparator;
import com.melrerel.mall.global.SPSaveData;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.home.SPHomeRequest;
import com.melrerel.mall.model.SPCity;
import com.melrerel.mall.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 选择城市: 热门城市和按拼音首字母排列的全部城市(右侧字母条快速定位); 选中后保存为当前位置
 */
public class PinYinActivity extends SPBaseActivity {

    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.mTextDialog)
    TextView mTextDialog;

    private GridView hotCityGv;
    private ListView cityLv;
    /**
     * Starts empty and is replaced by the server list. Its order must match the rows shown,
     * because list positions index straight into it.
     */
    private List<SPCity> cities = new ArrayList<>();
    /**
     * Empty until the hot-city response arrives, so no grid position refers to it before then.
     */
    private List<SPCity> hotCities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "选择城市");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        hotCityGv = (GridView) findViewById(R.id.hot_city_gv);
        cityLv = (ListView) findViewById(R.id.city_lv);
        sideBar.setTextView(mTextDialog);
        // Reads the key that selectCity writes. When nothing is stored, or the value is empty, the
        // label shows 未定位.
        String location = SPSaveData.getString(this, "location_key");
        ((TextView) findViewById(R.id.current_city_tv)).setText("当前: " + (location == null || location.isEmpty() ? "未定位" : location));
    }

    @Override
    public void initData() {
        // The true flag asks for hot cities and the false flag below asks for all cities. The two
        // responses are handled on their own and can arrive in either order.
        SPHomeRequest.getCityList(true, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hotCities = (List<SPCity>) response;
                hotCityGv.setAdapter(new HotCityAdapter(PinYinActivity.this, hotCities));
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
        SPHomeRequest.getCityList(false, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                cities = (List<SPCity>) response;
                // Sorted before the row strings are built, so row i in the list is cities.get(i).
                // The side bar and item clicks depend on that.
                Collections.sort(cities, new PinyinComparator());
                List<String> names = new ArrayList<>();
                // Each row reads as the initial, two spaces, then the name. For example, initial B
                // and name 北京 give "B  北京".
                for (SPCity city : cities) names.add(city.getInitial() + "  " + city.getName());
                cityLv.setAdapter(new ArrayAdapter<>(PinYinActivity.this, android.R.layout.simple_list_item_1, names));
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Linear scan for the first city whose initial matches the touched letter,
                // ignoring case. When nothing matches, or before the list has loaded, the list
                // does not move.
                for (int i = 0; i < cities.size(); i++) {
                    if (cities.get(i).getInitial().equalsIgnoreCase(s)) {
                        cityLv.setSelection(i);
                        return;
                    }
                }
            }
        });
        hotCityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same position in hotCities because HotCityAdapter was built from that
                // list.
                selectCity(hotCities.get(position));
            }
        });
        cityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(cities.get(position));
            }
        });
    }

    /** 保存城市为当前位置(首页附近门店按它查询) */
    private void selectCity(SPCity city) {
        // Saves the name, province, longitude and latitude under separate keys, and the location
        // label reads location_key. RESULT_OK lets the caller know a city was chosen.
        SPSaveData.putValue(this, "location_key", city.getName());
        SPSaveData.putValue(this, "province", city.getProvince());
        SPSaveData.putValue(this, "longitude", city.getLng());
        SPSaveData.putValue(this, "latitude", city.getLat());
        setResult(RESULT_OK);
        finish();
    }
}
