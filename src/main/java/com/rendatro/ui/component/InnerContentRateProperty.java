/*
 * Property adapter that lets a nineoldandroids animator read and write a switch view's inner
 * content rate through its getter and setter. get and set act on the passed object, not the stored
 * view, and expect a ShSwitchView target and a Float value.
 */
package com.rendatro.ui.component;

import com.nineoldandroids.util.Property;

class InnerContentRateProperty extends Property {
    final ShSwitchView view;

    InnerContentRateProperty(ShSwitchView view, Class type, String name) {
        super(type, name);

        this.view = view;
    }

    public Float getInnerContentRate(ShSwitchView object) {
        return object.getInnerContentRate();
    }

    public void setInnerContentRate(ShSwitchView object, Float value) {
        object.setInnerContentRate(value);
    }

    @Override
    public Object get(Object obj) {
        return getInnerContentRate((ShSwitchView) obj);
    }

    @Override
    public void set(Object obj, Object value) {
        setInnerContentRate((ShSwitchView) obj, (Float) value);
    }
}
