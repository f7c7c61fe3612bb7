/*
 * Renders the course set fragment's PackageBean list as rows that show a label, a short note, an
 * integer price and a collapsible detail note. Each row's expanded state lives in the fragment's
 * expanded array, indexed by position. A row's click area passes its holder, position and measured
 * note height to the fragment's toggleExpand. The register button opens registration for the
 * package at that position.
 */
package com.caltavo.student.fragment;

import com.caltavo.student.R;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.PackageBean;
import com.rendatro.config.ScreenMetrics;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.DataUtils;

import java.util.ArrayList;
import java.util.List;

class CourseSetAdapter extends BaseAdapter {
    final CourseSetFragment fragment;
    private List<PackageBean> packages = new ArrayList();

    public CourseSetAdapter(CourseSetFragment courseSetFragment, List packages) {
        this.fragment = courseSetFragment;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return this.packages.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.packages.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return (long) arg0;
    }

    @Override
    @SuppressLint({"InflateParams", "ViewHolder"})
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        // The holder is wrapped in a one-element array that CourseSetDetailListener keeps and
        // reads at click time; a fresh array is made on every bind.
        CourseSetViewHolder[] holder = new CourseSetViewHolder[]{null};
        if (arg1 == null) {
            arg1 = this.fragment.inflater.inflate(R.layout.item_course_set, null);
            holder[0] = new CourseSetViewHolder(this.fragment);
            holder[0].labelText = (TextView) arg1.findViewById(R.id.course_set_name);
            holder[0].simpleNoteText = (TextView) arg1.findViewById(R.id.course_set_discount);
            holder[0].priceText = (TextView) arg1.findViewById(R.id.course_set_price);
            holder[0].registerButton = (TextView) arg1.findViewById(R.id.course_set_registration_btn);
            holder[0].noteText = (TextView) arg1.findViewById(R.id.course_set_detail);
            holder[0].detailLayout = (LinearLayout) arg1.findViewById(R.id.course_set_detail_layout);
            holder[0].clickLayout = (LinearLayout) arg1.findViewById(R.id.course_set_layout);
            arg1.setTag(holder[0]);
        } else {
            holder[0] = (CourseSetViewHolder) arg1.getTag();
        }
        PackageBean bean = this.packages.get(arg0);
        holder[0].labelText.setText(bean.getLabel());
        holder[0].simpleNoteText.setText(bean.getSimpleNote());
        // The price is cast to int and shown after the currency sign with no decimals.
        holder[0].priceText.setText(String.format("￥%s", new Object[]{Integer.valueOf((int) bean.getRechargePrice())}));
        // A blank note falls back to the package_note string, so the detail section is never
        // measured empty.
        if (DataUtils.isBlank(bean.getNote())) {
            holder[0].noteText.setText(this.fragment.getString(R.string.package_note));
        } else {
            holder[0].noteText.setText(bean.getNote());
        }
        // A new listener is attached on every bind, so a recycled row's button registers the
        // package now at this position.
        holder[0].registerButton.setOnClickListener(new CourseSetRegisterListener(this, bean));
        // Measure the full note height so the detail section can be expanded to it
        holder[0].noteText.measure(View.MeasureSpec.makeMeasureSpec(ScreenMetrics.width - CommonUtils.dpToPx(this.fragment.getActivity(), 40.0f), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
        // This measured height is both the expanded height set below and the target later passed
        // to toggleExpand.
        int height = holder[0].noteText.getMeasuredHeight();
        // A recycled row shows this position's detail state, not the one it last showed.
        holder[0].detailLayout.clearAnimation();
        // Example: with expanded[2] true and a measured height of 120, row 2 gets height 120 and
        // is VISIBLE; otherwise it gets 0 and GONE. The array must have at least getCount()
        // entries, and the load callback sizes it to the package list.
        holder[0].detailLayout.getLayoutParams().height = this.fragment.expanded[arg0] ? height : 0;
        holder[0].detailLayout.setVisibility(this.fragment.expanded[arg0] ? View.VISIBLE : View.GONE);
        holder[0].clickLayout.setOnClickListener(new CourseSetDetailListener(this, holder, arg0, height));
        return arg1;
    }
}
