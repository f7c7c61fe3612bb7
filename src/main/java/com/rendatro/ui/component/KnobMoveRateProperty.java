/*
 * Property adapter that lets a nineoldandroids animator read and write a switch view's knob move
 * rate through its getter and setter. get and set act on the passed object and expect a
 * ShSwitchView and a Float.
 */
package com.rendatro.ui.component;

import com.nineoldandroids.util.Property;

class KnobMoveRateProperty extends Property {
    final ShSwitchView view;

    KnobMoveRateProperty(ShSwitchView view, Class type, String name) {
        super(type, name);

        this.view = view;
    }

    public Float getKnobMoveRate(ShSwitchView object) {
        return object.getKnobMoveRate();
    }

    public void setKnobMoveRate(ShSwitchView object, Float value) {
        object.setKnobMoveRate(value);
    }

    @Override
    public Object get(Object obj) {
        return getKnobMoveRate((ShSwitchView) obj);
    }

    @Override
    public void set(Object obj, Object value) {
        setKnobMoveRate((ShSwitchView) obj, (Float) value);
    }
}
