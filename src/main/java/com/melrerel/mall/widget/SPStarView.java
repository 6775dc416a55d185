/*
 * Hooks a click listener onto each of the five star views supplied by SPStarSmallView, with star i
 * setting rank i+1, and keeps the chosen rank for getRank.
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melrerel.mall.R;

/**
 * Five stars the user can tap to rate (1 to 5, all five at start); drawn by SPStarSmallView.
 */
public class SPStarView extends SPStarSmallView {

    private static final int[] STAR_IDS = {R.id.star1_imgv, R.id.star2_imgv, R.id.star3_imgv,
            R.id.star4_imgv, R.id.star5_imgv};

    private int rank = 5;

    public SPStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < STAR_IDS.length; i++) {
            final int star = i + 1;
            findViewById(STAR_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRank(star);
                }
            });
        }
        // Shows the initial rank of 5 before any tap.
        setRank(rank);
    }

    public void setRank(int rank) {
        // No clamping is done: values outside 1..5 are stored and passed on as given.
        this.rank = rank;
        checkStart(rank);
    }

    public int getRank() {
        return rank;
    }
}
