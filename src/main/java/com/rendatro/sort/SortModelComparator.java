/*
 * Orders SortModelBean items by their sort-letter string, placing "@" entries first and "#"
 * entries last. All other entries fall back to plain string order.
 */
package com.rendatro.sort;

import com.rendatro.bean.SortModelBean;

import java.util.Comparator;

public class SortModelComparator implements Comparator {

    /***
     * 比较
     */
    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so both arguments are cast, and any object that is not a
        // SortModelBean throws ClassCastException.
        return compareSortLetters((SortModelBean) o1, (SortModelBean) o2);
    }

    /***
     * 首字母比较
     */
    public int compareSortLetters(SortModelBean model1, SortModelBean model2) {
        // Equal letters are checked first, so two "#" items compare as 0. For example, "@" against
        // "B" gives -1, "B" against "#" gives -1, and "A" against "B" uses compareTo, which
        // returns -1.
        if (model1.getSortLetters().equals(model2.getSortLetters())) {
            return 0;
        } else if (model1.getSortLetters().equals("@")
                || model2.getSortLetters().equals("#")) {
            return -1;
        } else if (model1.getSortLetters().equals("#")
                || model2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return model1.getSortLetters().compareTo(model2.getSortLetters());
        }
    }
}
