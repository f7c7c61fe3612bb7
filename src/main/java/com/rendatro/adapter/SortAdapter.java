/*
 * Feeds a list of SortModelBean rows to a ListView, showing each row's label and, on the first row
 * of each group, its sort letters as a header. A row's section is the character code of the first
 * character of its sort letters. getPositionForSection scans from the top for the first row whose
 * uppercased first character equals that code. getView reuses inflated rows through the
 * SortViewHolder kept in each view's tag.
 */
package com.rendatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rendatro.R;
import com.rendatro.bean.SortModelBean;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer{
    /**
     * Must not be null, and every entry needs non-empty sort letters, because getCount and
     * charAt(0) read them.
     */
    private List<SortModelBean> list = null;
    private Context mContext;
    public SortAdapter(Context mContext, List<SortModelBean> list) {
        this.mContext = mContext;
        this.list = list;
    }
    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * @param list
     */
    public void updateListView(List<SortModelBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        final SortModelBean mContent = list.get(position);
        SortViewHolder mHolder;
        if(view == null) {
            mHolder = new SortViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_citylist, null);
            mHolder.nameView = (TextView) view.findViewById(R.id.city_name);
            mHolder.letterView = (TextView) view.findViewById(R.id.character);
            view.setTag(mHolder);
        }else {
            mHolder = (SortViewHolder)view.getTag();
        }
        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
        if(position == getPositionForSection(section)){
            // With sort letters A, A, B, the header shows at positions 0 and 2 only.
            mHolder.letterView.setVisibility(View.VISIBLE);
            mHolder.letterView.setText(mContent.getSortLetters());
        }else{
            // Hiding is needed because a recycled row may still show a header from its previous
            // position.
            mHolder.letterView.setVisibility(View.GONE);
        }
        mHolder.nameView.setText(this.list.get(position).getLabel());
        mHolder.letterView.setOnClickListener(new SortItemClickListener(SortAdapter.this));
        return view;
    }


    public Object[] getSections() {
        return null;
    }

    public int getPositionForSection(int section) {
        // This linear scan runs once per getView call, so binding a row costs O(n).
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
    public int getSectionForPosition(int position) {
        // Returns the raw character code, for example 66 when the sort letters start with B.
        return list.get(position).getSortLetters().charAt(0);
    }
    /**
     * Takes the first character of the trimmed string and uppercases it, so " beijing" gives B and
     * "1st" gives #. A blank string throws at substring.
     */
    private String getAlpha(String str) {
        String  sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
