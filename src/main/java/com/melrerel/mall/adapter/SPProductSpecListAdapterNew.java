/*
 * Shows one ListView row per spec group: the group name and its spec items as tags. setData fills
 * the group names from the map's keys. Each getView builds the tags from the map and marks a tag
 * checked when its id is in the selection collection. That collection is held by reference, so
 * redrawn rows follow changes made to it elsewhere. Tag taps go to the listener given at
 * construction.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.shop.SPProductSpec;
import com.melrerel.mall.widget.tagview.Tag;
import com.melrerel.mall.widget.tagview.TagListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 规格选择列表: 每行一个规格组(组名 + 规格项标签), 标签的 key 为组名, value 为规格项 ID; 已选的规格项标为选中
 */
public class SPProductSpecListAdapterNew extends SPSimpleListAdapter<String> {

    private TagListView.OnTagClickListener mTagClickListener;
    /**
     * Held by reference; null means nothing is checked.
     */
    private Collection<String> mSelectSpecs;
    private Map<String, List<SPProductSpec>> mSpecGroupMap;

    public SPProductSpecListAdapterNew(Context context, TagListView.OnTagClickListener listener, Collection<String> selectSpecs) {
        super(context, new ArrayList<String>());
        this.mTagClickListener = listener;
        this.mSelectSpecs = selectSpecs;
    }

    public void setData(Map<String, List<SPProductSpec>> specGroupMap) {
        mSpecGroupMap = specGroupMap;
        // mItems is the list handed to the superclass, so refilling it updates getCount. setData
        // does not call notifyDataSetChanged, so the caller must.
        mItems.clear();
        if (specGroupMap != null) {
            mItems.addAll(specGroupMap.keySet());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.product_spec_item, parent);
        String groupName = mItems.get(position);
        ((TextView) convertView.findViewById(R.id.spec_name_txtv)).setText(groupName);
        TagListView tagListView = convertView.findViewById(R.id.spec_tag_lstv);
        List<Tag> tags = new ArrayList<>();
        // Requires setData with a map whose lists are non-null; every group name in mItems comes
        // from that map.
        for (SPProductSpec spec : mSpecGroupMap.get(groupName)) {
            // Keyed by group name, with the spec id as value and the item text as label.
            Tag tag = new Tag(groupName, spec.getId(), spec.getItem());
            tag.setChecked(mSelectSpecs != null && mSelectSpecs.contains(spec.getId()));
            tags.add(tag);
        }
        tagListView.setTags(tags);
        tagListView.setOnTagClickListener(mTagClickListener);
        return convertView;
    }
}
