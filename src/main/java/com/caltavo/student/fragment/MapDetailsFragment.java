/*
 * Shows a map info card for either a driving school or a coach, chosen by the "classType"
 * argument. A value of -2 picks the school layout; any other value picks the coach layout. Both
 * paths share the same text, image and button fields and the inherited imageOptions. Each path's
 * find method must set those before its bind method reads them. The "listData" argument must hold
 * the bean type that matches the path. onClick branches on the view id: the coach actions dial,
 * chat, open details or book, and the school actions open details, a web page or login.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendatro.bean.CoachBean;
import com.rendatro.bean.SchoolBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.CommonUtils;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.CircleImageView;
import com.rendatro.ui.component.TopCircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.student.AppointmentActivity;
import com.caltavo.student.activity.student.CoachDetailsNewActivity;
import com.caltavo.student.activity.student.SchoolDetailsNewActivity;
import com.caltavo.student.activity.student.WebActivity;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.activity.ChatActivity;

public class MapDetailsFragment extends BaseFragment implements View.OnClickListener {
    private TextView nameText;
    private TextView addressText;
    private TextView ordersText;
    private TextView labelText;
    private TextView distanceText;
    private TextView detailButton;
    private TextView appointButton;
    /**
     * Set only on the coach path. The coach click cases are reachable only through ids from the
     * coach layout, so they never see it null.
     */
    private CoachBean coach;
    private TopCircleImageView schoolImage;
    private CircleImageView coachImage;
    /**
     * Set only on the school path, which is the only layout that has the school button ids.
     */
    private SchoolBean school;
    private ImageView chatButton;
    private ImageView callButton;
    private ImageView ratingView;

    //bind coach data
    private void bindCoach() {
        coach = (CoachBean) this.getArguments().getSerializable("listData");

        nameText.setText(coach.getFullName());

        CommonUtils.setRatingView(ratingView, null, coach.getGeneralStar());

        addressText.setText(coach.getTrainAddress());

        labelText.setText(coach.getSchoolLabel());

        // Gives the distance_from_me text, then the formatted distance, then "km". The school card
        // below shows only the number and unit.
        distanceText.setText(String.format("%s%s%s", getString(R.string.distance_from_me), DataUtils.formatKm(coach.getDistance()), "km"));

        // Gives the have_order text followed by the coach's order count.
        ordersText.setText(String.format("%s%s", getString(R.string.have_order), String.valueOf(coach.getOrders())));

        ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", coach.getHeadUrl()), coachImage, imageOptions);

        // Checks the same classType that routed onCreateView here. On a match it swaps both button
        // captions for the signed_up and reserve strings.
        if (this.getArguments().getInt("classType") != -2) {
            detailButton.setText(getString(R.string.signed_up));

            appointButton.setText(getString(R.string.reserve));
        }

        // All four coach actions are dispatched through the shared onClick.
        detailButton.setOnClickListener(this);
        appointButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
    }

    //find views for coach
    private void findCoachViews(View v) {
        ratingView = (ImageView) v.findViewById(R.id.ratingView);
        nameText = (TextView) v.findViewById(R.id.nameText);
        addressText = (TextView) v.findViewById(R.id.addressText);
        labelText = (TextView) v.findViewById(R.id.labelText);
        distanceText = (TextView) v.findViewById(R.id.distanceText);
        detailButton = (TextView) v.findViewById(R.id.detailButton);
        appointButton = (TextView) v.findViewById(R.id.appointButton);
        callButton = (ImageView) v.findViewById(R.id.callButton);
        chatButton = (ImageView) v.findViewById(R.id.chatButton);
        coachImage = (CircleImageView) v.findViewById(R.id.coachImage);
        ordersText = (TextView) v.findViewById(R.id.ordersText);

        // Coach photos use the round default_circle placeholder.
        buildImageOptions(R.drawable.default_circle);
    }

    //init coach view
    private void initCoachView(View v) {
        findCoachViews(v);
        bindCoach();
    }

    //build image options
    private void buildImageOptions(int imageResource) {
        // One resource serves as both the loading stub and the empty-URI image, with memory and
        // disc caching on. This replaces the shared imageOptions, so it must run before
        // displayImage.
        imageOptions = new DisplayImageOptions.Builder().showStubImage(imageResource).showImageForEmptyUri(imageResource)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    //find schools views
    private void findSchoolViews(View v) {
        // The school layout uses its own ids but fills the same fields as the coach path.
        // nameText, ordersText and the chat and call buttons stay null here, so onRefresh must not
        // touch them.
        ratingView = (ImageView) v.findViewById(R.id.schoolRatingView);
        addressText = (TextView) v.findViewById(R.id.schoolAddressText);
        labelText = (TextView) v.findViewById(R.id.schoolLabelText);
        distanceText = (TextView) v.findViewById(R.id.schoolDistanceText);
        detailButton = (TextView) v.findViewById(R.id.schoolDetailButton);
        appointButton = (TextView) v.findViewById(R.id.schoolAppointButton);
        schoolImage = (TopCircleImageView) v.findViewById(R.id.schoolImage);

        buildImageOptions(R.drawable.default_d_rect);
    }

    // 初始化界面
    private void init(View v) {
        // 绑定界面控件
        findSchoolViews(v);
        // 显示驾校信息
        onRefresh();
    }

    //refresh method for schools
    private void onRefresh() {
        // Reads the same "listData" key as the coach path, but casts it to SchoolBean.
        school = (SchoolBean) this.getArguments().getSerializable("listData");

        CommonUtils.setRatingView(ratingView, null, school.getGeneralStar());

        addressText.setText(school.getAddress());

        labelText.setText(school.getLabel());

        distanceText.setText(DataUtils.formatKm(school.getDistance()) + "km");

        // The school image path is joined to the fixed host prefix. The default_d_rect placeholder
        // covers loading and empty URIs.
        ImageLoader.getInstance().displayImage(String.format("%s%s", "http://img.example/", school.getSchoolImgUrl()), schoolImage, imageOptions);

        // Only the two school buttons get listeners. The school layout has no call or chat
        // controls.
        detailButton.setOnClickListener(this);
        appointButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 拨打电话
            case R.id.callButton:
                // A non-null stored token counts as logged in. Otherwise the user is sent to
                // LoginActivity. ACTION_DIAL opens the dialer with the coach account filled in as
                // the number, without placing the call.
                if (PrefsStore.getToken(getActivity()) != null) {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse(String.format("%s%s", "tel:",
                                    coach.getUserAccout())));

                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(),
                            LoginActivity.class));
                }
                break;

            // 在线聊天
            case R.id.chatButton:
                if (PrefsStore.getToken(getActivity()) != null) {
                    // Chat needs both the app token and a chat session. When the chat session is
                    // not logged in, the inherited login gets the stored sid and the coach's id,
                    // avatar and name.
                    if (ChatManager.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(getActivity(),
                                ChatActivity.class);

                        intent.putExtra("userId", String.valueOf(coach.getCid()));
                        intent.putExtra("headerUrl", coach.getHeadUrl());
                        intent.putExtra("userName", coach.getFullName());
                        startActivity(intent);
                    } else {
                        login(PrefsStore.getSid(getActivity()), String.valueOf(coach.getCid()),
                                coach.getHeadUrl(), coach.getFullName());
                    }
                } else {
                    startActivity(new Intent(getActivity(),
                            LoginActivity.class));
                }
                break;

            // 查看教练详细信息
            case R.id.detailButton:
                // Passes the current classType through, with null as the last argument.
                CoachDetailsNewActivity.startWithClassType(
                        getActivity(), getArguments().getInt("classType"), String.valueOf(coach.getCid()), null);
                break;

            // 预约教练
            case R.id.appointButton:
                Intent intent = new Intent(getActivity(),
                        AppointmentActivity.class);

                // The whole CoachBean is serialized into the intent under "coachBean", alongside
                // classType.
                Bundle bundle = new Bundle();
                bundle.putSerializable("coachBean", coach);
                intent.putExtras(bundle);
                intent.putExtra("classType", getArguments().getInt("classType"));

                startActivity(intent);
                break;

            // 查看驾校详细信息
            case R.id.schoolDetailButton:
                // Opens the same details screen as the fallback in schoolAppointButton, but with
                // false in place of true.
                SchoolDetailsNewActivity.start(getActivity(),
                        String.valueOf(school.getId()), false);
                break;

            // 驾校预约
            case R.id.schoolAppointButton:
                // The null check comes first, so a school without a city code takes the details
                // path. On a match, login is judged by AppConstants.userAccount rather than by the
                // stored token, and the user either gets the type-6 WebActivity or is sent to
                // LoginActivity.
                if (school.getCityCode() != null && school.getCityCode().equals("330600")) {
                    if (AppConstants.userAccount != null) {
                        Intent intent2 = new Intent(getActivity(),
                                WebActivity.class);

                        intent2.putExtra("type", 6);

                        startActivity(intent2);
                    } else {
                        startActivity(new Intent(getActivity(),
                                LoginActivity.class));
                    }
                } else {
                    SchoolDetailsNewActivity.start(getActivity(), String.valueOf(school.getId()), true);
                }
                break;

            default:
                break;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;

        // -2 selects the school card. Every other value, including a missing key read as 0,
        // selects the coach card.
        if (getArguments().getInt("classType") == -2) {
            v = inflater.inflate(R.layout.fragment_map_item, null);

            // 初始化界面
            init(v);
        } else {
            v = inflater.inflate(R.layout.fragment_map_coach_item, null);

            initCoachView(v);
        }

        return v;
    }
}
