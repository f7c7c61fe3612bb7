/*
 * Shows one course package, passed as the "PackBean" argument, as a card and opens registration
 * for it. onCreateView inflates the item layout and calls init. init runs findViews, which binds
 * the widgets and builds the image options, before onRefresh fills them in, so that order must
 * hold. onRefresh keeps the package in packageBean, and the click handler reads it there to send
 * its id, label and whole-number price, together with the "schoolId" argument, to
 * RegistrationActivity.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendatro.bean.PackageBean;
import com.rendatro.helper.DataUtils;
import com.rendatro.ui.component.TopCircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.RegistrationActivity;

@SuppressLint("InflateParams")
public class CourseSetNewFragment extends BaseFragment
        implements View.OnClickListener {
    private static String logTag = "CourseSetNewFragment";
    /**
     * Set in onRefresh and read again in onClick; it stays null until the view has been created.
     */
    private PackageBean packageBean;
    private TopCircleImageView headImage;
    private TextView titleText;
    private TextView priceText;
    private TextView noteText;
    private TextView chooseButton;

    private void onRefresh() {
        // The fragment must carry arguments with a PackageBean stored under "PackBean". Without
        // them the getters below fail.
        packageBean = (PackageBean) this.getArguments().getSerializable("PackBean");

        titleText.setText(packageBean.getLabel());
        // 套餐价格
        priceText.setText(String.format("\uffe5%s", (int) packageBean.getRechargePrice()));

        // A blank note falls back to the "none" string resource, so the note field never shows
        // empty.
        if (!DataUtils.isBlank(packageBean.getNote())) {
            noteText.setText(packageBean.getNote());
        } else {
            noteText.setText(getString(R.string.none));
        }

        // The stored image path is relative and is joined to a fixed host prefix. The options from
        // findViews show empty_course while loading or when the URI is empty.
        ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", packageBean.getImageUrl()), headImage, imageOptions);

        // The listener is attached only after packageBean is set, so onClick always finds it
        // non-null.
        chooseButton.setOnClickListener(this);
    }


    private void init(View v) {
        // 绑定界面控件
        findViews(v);

        // 显示套餐信息
        onRefresh();
    }

    private void findViews(View v) {
        headImage = (TopCircleImageView) v.findViewById(R.id.headImage);
        titleText = (TextView) v.findViewById(R.id.titleText);
        priceText = (TextView) v.findViewById(R.id.priceText);
        noteText = (TextView) v.findViewById(R.id.noteText);
        chooseButton = (TextView) v.findViewById(R.id.chooseButton);

        // 初始化图片加载
        imageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.empty_course)
                .showImageForEmptyUri(R.drawable.empty_course)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseButton:
                Intent intent = new Intent(getActivity(),
                        RegistrationActivity.class);

                intent.putExtra("showSet", true);
                intent.putExtra("choiceSetID", String.valueOf(packageBean.getId()));
                intent.putExtra("choiceSetName", packageBean.getLabel());
                // Sends the same truncated int price that the card displays.
                intent.putExtra("choiceSetPrice", (int) packageBean.getRechargePrice());
                intent.putExtra("schoolId", this.getArguments().getString("schoolId"));
                intent.putExtra("cId", "-1");

                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root the attach flag has no effect, and the inflated layout root is returned
        // as it is.
        View v = inflater.inflate(R.layout.fragment_course_set_new_item, null,
                true);
        init(v);

        return v;
    }
}
