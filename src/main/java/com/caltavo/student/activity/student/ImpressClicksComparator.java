/*
 * Sorts impression beans by click count, highest first; the stored activity is not read here.
 */
package com.caltavo.student.activity.student;

import com.fyales.tagcloud.library.ImpressBean;

import java.util.Comparator;

public class ImpressClicksComparator implements Comparator {
    final CoachDetailsNewActivity activity;

    public ImpressClicksComparator(CoachDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareClicks((ImpressBean)o1, (ImpressBean)o2);//主要是利用了这个方法.
    }

    /**
     * 比较评价次数
     */
    public int compareClicks(ImpressBean o1, ImpressBean o2) {

        // Negating the difference gives descending order: 5 clicks against 2 returns -3, so the 5
        // sorts first.
        return -(o1.getClicks() - o2.getClicks());
    }
}
