/*
 * Builds a three-level province, city and district picker window from the JSON asset city.txt.
 * createPickerWindow loads the data into the window's picker view and attaches a
 * CityPickerListener, which later reads back the same static lists using the selected indices.
 * These lists are shared state: each call replaces them, so a listener from an earlier window sees
 * the newest data.
 */
package com.caltavo.student.citypicker;

import android.app.Activity;

import cn.jeesoft.widget.pickerview.CharacterPickerView;
import cn.jeesoft.widget.pickerview.CharacterPickerWindow;

import com.rendatro.bean.CityBean;
import com.rendatro.exception.ApiException;
import com.rendatro.helper.JsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    /**
     * Names and values lists are parallel: index i of provinceNames and provinceValues describes
     * the same province, and cityNames.get(i).get(j) pairs with cityValues.get(i).get(j), with
     * districts following the same pattern one level deeper.
     */
    static List<List<String>> cityNames = null;
    static List<String> provinceNames = null;
    static List<List<List<String>>> districtNames = null;
    static List<List<List<String>>> districtValues = null;
    static List<List<String>> cityValues = null;
    static List<String> provinceValues = null;
    
    public static CharacterPickerWindow createPickerWindow(Activity activity, CityPickerCallback callback) {
        CharacterPickerWindow pickerWindow = new CharacterPickerWindow(activity);
        // The data must be loaded before the listener is attached, since the listener indexes the
        // lists filled here.
        loadCityData(pickerWindow.getPickerView(), activity);
        pickerWindow.setSelectOptions(0, 1, 3);
        pickerWindow.setOnoptionsSelectListener(new CityPickerListener(callback));
        return pickerWindow;
    }
    
    private static void loadCityData(CharacterPickerView pickerView, Activity activity) {
        String JsonStr;
        try {
            InputStream is = activity.getAssets().open("city.txt");
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            is.close();
            JsonStr = new String(buffer);
        } catch (IOException ioe) {
            // A missing or unreadable asset becomes an unchecked exception, so createPickerWindow
            // fails instead of returning a window.
            throw new RuntimeException(ioe);
        }
        ArrayList<CityBean> items = new ArrayList<CityBean>();
        try {
            items.addAll((ArrayList<CityBean>) JsonUtils.parseList(JsonStr, CityBean.class));
        } catch (ApiException e) {
            e.printStackTrace();
        }
        provinceNames = new ArrayList<String>();
        cityNames = new ArrayList<List<String>>();
        districtNames = new ArrayList<List<List<String>>>();
        provinceValues = new ArrayList<String>();
        cityValues = new ArrayList<List<String>>();
        districtValues = new ArrayList<List<List<String>>>();
        // Each CityBean's getN gives the display name, getV gives the code and getS gives its
        // children, so provinces hold cities and cities hold districts; a province with two cities
        // adds two entries to ps and pvs and two district lists to cs and cvs.
        for (int i = 0; i < items.size(); i++) {
            provinceNames.add(items.get(i).getN());
            provinceValues.add(items.get(i).getV());
            ArrayList<CityBean> item = new ArrayList<CityBean>();
            item.addAll((ArrayList<CityBean>) items.get(i).getS());
            List<List<String>> cs = new ArrayList<List<String>>();
            List<List<String>> cvs = new ArrayList<List<String>>();
            List<String> ps = new ArrayList<String>();
            List<String> pvs = new ArrayList<String>();
            for (int j = 0; j < item.size(); j++) {
                List<String> s = new ArrayList<String>();
                List<String> p = new ArrayList<String>();
                ps.add(item.get(j).getN());
                pvs.add(item.get(j).getV());
                ArrayList<CityBean> c = new ArrayList<CityBean>();
                c.addAll((ArrayList<CityBean>) item.get(j).getS());
                for (int l = 0; l < c.size(); l++) {
                    s.add(c.get(l).getN());
                    p.add(c.get(l).getV());
                }
                cs.add(s);
                cvs.add(p);
            }
            cityNames.add(ps);
            cityValues.add(pvs);
            districtNames.add(cs);
            districtValues.add(cvs);
        }
        // Only the name lists go to the view; the code lists stay here for the listener.
        pickerView.setPicker(provinceNames, cityNames, districtNames);
    }

}
