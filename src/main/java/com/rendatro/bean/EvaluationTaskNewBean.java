/*
 * Pairs an EvaluationNum summary with an ArrayList of EvaluationBean items. The counts are not
 * computed from the list, so the two can disagree, and both are null until set.
 */
package com.rendatro.bean;

import java.util.ArrayList;

public class EvaluationTaskNewBean {

    private EvaluationNum evalNum;
    private ArrayList<EvaluationBean> evalList;

    public ArrayList<EvaluationBean> getEvalList() {
        return evalList;
    }

    public EvaluationNum getEvalNum() {
        return evalNum;
    }

    public void setEvalList(ArrayList<EvaluationBean> evalList) {
        this.evalList = evalList;
    }

    public void setEvalNum(EvaluationNum evalNum) {
        this.evalNum = evalNum;
    }
}
