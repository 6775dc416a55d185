/*
 * Shows a row of five star images from an inflated layout and marks a rating by giving the first N
 * stars the checked image and the rest the unchecked one. Each call to checkStart sets every star,
 * so an earlier rating leaves no trace.
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrerel.mall.R;

import java.util.ArrayList;
import java.util.List;

public class SPStarSmallView extends RelativeLayout {


    /**
     * Filled in layout order star1 to star5, so index 0 is the first star to fill and index 4 the
     * last.
     */
    private List<ImageView> starList = new ArrayList<>();

    public SPStarSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the returned view is this layout, so the lookups search its own
        // inflated children.
        View view = inflater.inflate(R.layout.star_small_view, this, true);
        starList.add((ImageView) view.findViewById(R.id.star1_imgv));
        starList.add((ImageView) view.findViewById(R.id.star2_imgv));
        starList.add((ImageView) view.findViewById(R.id.star3_imgv));
        starList.add((ImageView) view.findViewById(R.id.star4_imgv));
        starList.add((ImageView) view.findViewById(R.id.star5_imgv));
    }

    public void checkStart(int start) {
        // Values of five or more fill all five stars, so a rating of 7 shows the same as 5.
        if (start >= 5) {
            for (int i = 0; i < 5; i++) {
                ImageView imageView = starList.get(i);
                imageView.setImageResource(R.drawable.icon_start_checked_normal);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                ImageView imageView = starList.get(i);
                // The index starts at zero and is compared with <, so start 2 fills two stars
                // (0, 1), and start 0 or any negative value fills none.
                if (i < start) {
                    imageView.setImageResource(R.drawable.icon_start_checked_normal);
                } else {
                    imageView.setImageResource(R.drawable.icon_start_uncheck_normal);
                }
            }
        }
    }
}
