/*
 * Inflates a search header with a back icon, a text field and a search button, and forwards back
 * taps and search requests to one listener supplied by the caller. The keyboard search action and
 * the button both pass the typed text through notifyStartSearching. Until setSearchViewListener is
 * called, taps and searches are silently dropped.
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

public class SPSearchView extends LinearLayout {
    private SPSearchViewListener searchListener;
    private EditText searchEt;

    public SPSearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout as children of this view, so the lookups
        // below search this view's own children.
        View view = inflater.inflate(R.layout.search_heard_view, this);
        ImageView back = view.findViewById(R.id.back_img);
        searchEt = view.findViewById(R.id.search_et);
        TextView searchBtn = view.findViewById(R.id.search_btn);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    searchListener.onBackClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    notifyStartSearching(v.getText().toString());
                }
                // Returning true for every action id marks it as consumed, so the editor's default
                // handling never runs, even for non-search actions.
                return true;
            }
        });
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = searchEt.getText().toString();
                // The button skips text that SPStringUtils.isEmpty reports as empty, while the
                // keyboard search path above forwards whatever text is present.
                if (SPStringUtils.isEmpty(text)) {
                    // The click is tracked before the early return, so every button tap is
                    // recorded whether or not a search starts.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                notifyStartSearching(text);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Shared by both search paths; the listener is read at call time, so one set after
     * construction still receives later searches.
     */
    private void notifyStartSearching(String keyword) {
        if (searchListener != null) {
            searchListener.onSearchBoxClick(keyword);
        }
    }

    /**
     * Exposes the field so callers can set text, hints or focus directly.
     */
    public EditText getSearchEditText() {
        return searchEt;
    }

    public void setSearchViewListener(SPSearchViewListener listener) {
        this.searchListener = listener;
    }

    public interface SPSearchViewListener {
        void onBackClick();

        void onSearchBoxClick(String keyword);
    }
}
