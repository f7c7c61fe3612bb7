/*
 * Property adapter that lets a nineoldandroids animator read and write a switch view's knob expand
 * rate through its getter and setter. get and set act on the passed object and expect a
 * ShSwitchView and a Float.
 */
package com.rendatro.ui.component;

import com.nineoldandroids.util.Property;

class KnobExpandRateProperty extends Property {
    final ShSwitchView view;

    KnobExpandRateProperty(ShSwitchView view, Class type, String name) {
        super(type, name);

        this.view = view;
    }

    public Float getKnobExpandRate(ShSwitchView object) {
        return object.getKnobExpandRate();
    }

    public void setKnobExpandRate(ShSwitchView object, Float value) {
        object.setKnobExpandRate(value);
    }

    @Override
    public Object get(Object obj) {
        return getKnobExpandRate((ShSwitchView) obj);
    }

    @Override
    public void set(Object obj, Object value) {
        setKnobExpandRate((ShSwitchView) obj, (Float) value);
    }
}
