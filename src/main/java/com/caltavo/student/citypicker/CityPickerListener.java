/*
 * Turns the picker's three selected indices into province, city and district names and codes by
 * indexing CityPicker's static lists, then reports names, codes and indices to the callback in
 * that order.
 */
package com.caltavo.student.citypicker;

import cn.jeesoft.widget.pickerview.b_2;

final class CityPickerListener implements b_2 {
    final CityPickerCallback callback;
    
    CityPickerListener(CityPickerCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(int options1, int options2, int option3) {
        // With a null callback the selection is ignored. Indices are used as given, so they must
        // fall within the lists CityPicker last loaded; for example (1, 0, 2) reads
        // provinceNames[1], cityNames[1][0] and districtNames[1][0][2].
        if (this.callback != null) {
            String provinceName = CityPicker.provinceNames.get(options1);
            String name = CityPicker.cityNames.get(options1).get(options2);
            String districtName = CityPicker.districtNames.get(options1).get(options2).get(option3);
            this.callback.onCitySelected(provinceName, name, districtName);
            String provinceCode = CityPicker.provinceValues.get(options1);
            String code = CityPicker.cityValues.get(options1).get(options2);
            String districtCode = CityPicker.districtValues.get(options1).get(options2).get(option3);
            this.callback.onCodeSelected(provinceCode, code, districtCode);
            this.callback.onIndicesSelected(options1, options2, option3);
        }
    }
    
}
