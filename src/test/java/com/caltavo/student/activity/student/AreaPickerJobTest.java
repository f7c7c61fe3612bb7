/*
 * Checks the certification form's area picker under Robolectric, against a stub API server that is
 * started before each test and stopped after it. A student who is not yet certified is logged in
 * and walks from tab 3 through personal information to the certification form. The test clicks the
 * area row and takes the popup that Robolectric recorded last. It reads the three wheels of that
 * popup through the small helpers at the end. Moving the province wheel refills the city and
 * district wheels. Confirming closes the popup and writes the label and both codes back into the
 * form.
 */
package com.caltavo.student.activity.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.caltavo.student.R;
import com.caltavo.student.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import cn.jeesoft.widget.pickerview.CharacterPickerView;
import cn.jeesoft.widget.pickerview.CharacterPickerWindow;
import stubserver.ApiServer;

/** The area picker of the certification form: province, city and district from city.txt. */
@RunWith(RobolectricTestRunner.class)
public class AreaPickerJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started per test and stopped in tearDown, so no server outlives the test
        // that used it.
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAreaPickerOffersProvincesCitiesAndDistrictsOfCityTxt() {
        // A student not yet certified: Mine tab, personal info, certification.
        AppHost.login("13900000018", "123456");
        AppHost.dropStarted();
        MainActivity main = AppHost.openMainOnTab(3);
        // Index 3 in fragments matches the tab opened on the line above. The avatar click starts
        // the personal information screen, which the next line opens.
        main.fragments.get(3).getView().findViewById(R.id.avatar_image).performClick();
        PersonalInformationNewActivity info = AppHost.open(AppHost.awaitStarted(2000));
        info.findViewById(R.id.certification_row).performClick();
        StudentCertificationActivity form = AppHost.open(AppHost.awaitStarted(2000));

        form.findViewById(R.id.area).performClick();
        // This is the popup shown most recently. If the area click did not show the picker, the
        // cast or the isShowing check fails here.
        CharacterPickerWindow picker = (CharacterPickerWindow) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        assertTrue(picker.isShowing());
        CharacterPickerView wheels = picker.getPickerView();
        assertEquals(Arrays.asList("浙江省", "江苏省", "上海市"), shown(wheels, 0));
        // It opens on 浙江省 绍兴市 诸暨市, each wheel holding what lies under the one before.
        assertEquals(Arrays.asList("杭州市", "绍兴市", "宁波市"), shown(wheels, 1));
        assertEquals(Arrays.asList("越城区", "柯桥区", "上虞区", "诸暨市"), shown(wheels, 2));
        assertEquals("绍兴市", selected(wheels, 1));
        assertEquals("诸暨市", selected(wheels, 2));

        // Province index 1 is 江苏省, as the wheel 0 list above shows. Selecting it refills wheel 1
        // with its cities and wheel 2 with the districts of its first city, 南京市.
        picker.setSelectOptions(1, 0, 0);
        assertEquals(Arrays.asList("南京市", "苏州市"), shown(wheels, 1));
        assertEquals(Arrays.asList("玄武区", "秦淮区", "鼓楼区", "江宁区"), shown(wheels, 2));
        // This selects 江苏省, 苏州市 and district index 3 of 苏州市, which the assertions below show to be
        // 姑苏区.
        picker.setSelectOptions(1, 1, 3);
        // The confirm button above the wheels.
        ((ViewGroup) picker.getContentView()).getChildAt(0).performClick();
        assertFalse(picker.isShowing());
        assertEquals("江苏省,苏州市,姑苏区", ((TextView) form.findViewById(R.id.areaText)).getText().toString());
        assertEquals("320500", form.cityCode);
        assertEquals("320508", form.areaCode);
    }

    /**
     * The wheels are taken as direct children of the picker view, in the order province, city,
     * district.
     */
    private static NumberPicker wheel(CharacterPickerView wheels, int index) {
        return (NumberPicker) wheels.getChildAt(index);
    }

    private static List<String> shown(CharacterPickerView wheels, int index) {
        return Arrays.asList(wheel(wheels, index).getDisplayedValues());
    }

    private static String selected(CharacterPickerView wheels, int index) {
        NumberPicker wheel = wheel(wheels, index);
        // getValue is used directly as an index into the displayed values, which lines up while
        // the wheel's minimum value is 0.
        return wheel.getDisplayedValues()[wheel.getValue()];
    }
}
