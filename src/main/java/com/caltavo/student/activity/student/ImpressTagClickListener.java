/*
 * Toggles an impression tag on the evaluation screen. Its click count follows its chosen state, at
 * most two tags can be chosen at once, and the tag cloud is redrawn after each accepted change.
 */
package com.caltavo.student.activity.student;

import com.fyales.tagcloud.library.ImpressBean;
import com.fyales.tagcloud.library.TagCloudLayout;
import com.caltavo.student.R;

class ImpressTagClickListener implements TagCloudLayout.TagItemClickListener {
    final EvaluationActivity activity;

    ImpressTagClickListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void itemClick(int position) {
        ImpressBean bean = (ImpressBean) activity.impressList.get(position);
        if (bean.isChoice()) {
            // Deselecting removes the click added on selection, so selecting then deselecting
            // leaves the count where it started.
            bean.setClicks(bean.getClicks() - 1);
            bean.setIsChoice(false);
        } else { // 若没有选中
            // A new choice is refused once two are chosen. With 2 chosen the tap is
            // refused; with 1 it is accepted.
            if (activity.countChosenImpressions() >= 2) { // 选中的印象个数
                activity.showToast(activity.getString(R.string.evaluation_cannot_more_than_two_impression));
                return;
            } else {
                bean.setClicks(bean.getClicks() + 1);
                bean.setIsChoice(true);
            }
        }
        // Writes the changed bean back to its slot before the cloud is redrawn.
        activity.impressList.set(position, bean);
        activity.mTagCloudAdapter.notifyDataSetChanged();
    }
}
