/*
 * Stand-in for the picker module's CharacterPickerView: three linked wheels side by side. The
 * second wheel lists the entries under the first wheel's choice, the third those under the first
 * two; turning a wheel refills the wheels to its right from their first entry.
 */
package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class CharacterPickerView extends LinearLayout {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<String> items1;
    private List<List<String>> items2;
    private List<List<List<String>>> items3;

    public CharacterPickerView(Context context) {
        this(context, null);
    }

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        wheel1 = addWheel(context);
        wheel2 = addWheel(context);
        wheel3 = addWheel(context);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(0, 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird(0);
            }
        });
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setPicker(List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        setSelectOptions(0, 0, 0);
    }

    void setSelectOptions(int option1, int option2, int option3) {
        fill(wheel1, items1, option1);
        fillSecond(option2, option3);
    }

    private void fillSecond(int option2, int option3) {
        fill(wheel2, items2.get(wheel1.getValue()), option2);
        fillThird(option3);
    }

    private void fillThird(int option3) {
        fill(wheel3, items3.get(wheel1.getValue()).get(wheel2.getValue()), option3);
    }

    /**
     * An empty list shows one blank entry, since a wheel can't be empty. A wheel that doesn't wrap
     * moves an index past its ends to the nearest end.
     */
    private static void fill(NumberPicker wheel, List<String> items, int selected) {
        String[] values = items.isEmpty() ? new String[] {""} : items.toArray(new String[items.size()]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(selected);
    }

    int[] getSelectOptions() {
        return new int[] {wheel1.getValue(), wheel2.getValue(), wheel3.getValue()};
    }
}
