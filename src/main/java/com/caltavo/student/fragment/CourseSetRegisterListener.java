/*
 * Opens RegistrationActivity for the package bound to the row. It passes a flag to show the set,
 * the package id as text, its label, its price as an int, the fragment's schoolId argument, and a
 * cId of "-1".
 */
package com.caltavo.student.fragment;

import android.content.Intent;
import android.view.View;

import com.rendatro.bean.PackageBean;
import com.caltavo.student.activity.student.RegistrationActivity;

class CourseSetRegisterListener implements View.OnClickListener {
    final CourseSetAdapter adapter;
    final PackageBean bean;

    CourseSetRegisterListener(CourseSetAdapter courseSetAdapter, PackageBean packageBean) {
        this.adapter = courseSetAdapter;
        this.bean = packageBean;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(this.adapter.fragment.getActivity(), RegistrationActivity.class);
        intent.putExtra("showSet", true);
        intent.putExtra("choiceSetID", String.valueOf(this.bean.getId()));
        intent.putExtra("choiceSetName", this.bean.getLabel());
        intent.putExtra("choiceSetPrice", (int) this.bean.getRechargePrice());
        // This reads the fragment's arguments, so the fragment must have been created with them.
        intent.putExtra("schoolId", this.adapter.fragment.getArguments().getString("schoolId"));
        intent.putExtra("cId", "-1");
        this.adapter.fragment.startActivity(intent);
    }
}
