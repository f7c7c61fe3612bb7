/*
 * Binds gearbox labels as tabs, styling the row whose position equals pos as selected through
 * HomePageNewFragment.setTabStyle and shrinking long labels. setPos changes which row convert
 * treats as selected on its next bind.
 */
package com.caltavo.student.adapter;

import android.content.Context;
import android.widget.TextView;

import com.rendatro.bean.GearBoxBean;
import com.caltavo.student.R;
import com.caltavo.student.adapter.common.CommonAdapter;
import com.caltavo.student.adapter.common.ViewHolder;
import com.caltavo.student.fragment.HomePageNewFragment;

import java.util.List;

public class TypeAdapter extends CommonAdapter<GearBoxBean> {

    private int pos = 0;
    private Context context;

    public TypeAdapter(Context context, List<GearBoxBean> datas, int layoutResId) {
        super(context, datas, layoutResId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, GearBoxBean item, int position) {
        TextView text = (TextView) helper.getView(R.id.item_type_txt);
        int textSize = 14;
        // Size rule on the label's byte length in the default charset: up to 9 bytes keeps 14.
        // Above that the size is 14 - ((len-1)/3 - 2), so 12 bytes gives 14 - (3 - 2) = 13 and 15
        // bytes gives 12.
        int len = item.getGearboxLabel().getBytes().length;
        if (len > 9) {
            len--;
            textSize = textSize - (len / 3 - 2);
        }

        if (position == pos) {
            HomePageNewFragment.setTabStyle(context, text, true);
        } else {
            HomePageNewFragment.setTabStyle(context, text, false);
        }
        text.setTextSize(textSize);
        text.setText(item.getGearboxLabel());
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
