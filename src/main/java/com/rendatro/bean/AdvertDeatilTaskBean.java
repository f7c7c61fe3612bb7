/*
 * Pairs two AdvertBean references of the same type. Each stays null until its setter is called,
 * and the setters store the given reference without copying it.
 */
package com.rendatro.bean;

public class AdvertDeatilTaskBean {
    /**
     * 广告信息表
     */
    AdvertBean opAdvert;
    /**
     * 广告详情表
     */
    AdvertBean opAdvertDetail;

    public AdvertBean getOpAdvert() {
        return opAdvert;
    }

    public AdvertBean getOpAdvertDetail() {
        return opAdvertDetail;
    }

    public void setOpAdvert(AdvertBean opAdvert) {
        this.opAdvert = opAdvert;
    }

    public void setOpAdvertDetail(AdvertBean opAdvertDetail) {
        this.opAdvertDetail = opAdvertDetail;
    }
}
