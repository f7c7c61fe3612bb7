package com.caltavo.student.citypicker;

public interface CityPickerCallback {
    
    /**
     * @param options1
     *         选中的下标
     * @param options2
     *         选中的下标
     * @param options3
     *         选中的下标
     */
    void onIndicesSelected(int options1, int options2, int options3);
    
    /**
     * @param province
     *         省
     * @param city
     *         市
     * @param district
     *         区县
     */
    void onCitySelected(String province, String city, String district);
    
    /**
     * @param provinceCode
     *         省的编号
     * @param cityCode
     *         市的编号
     * @param districtCode
     *         区县的编号
     */
    void onCodeSelected(String provinceCode, String cityCode, String districtCode);
}
