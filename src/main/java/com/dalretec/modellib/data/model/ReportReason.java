package com.dalretec.modellib.data.model;

import java.util.Arrays;
import java.util.List;

/**
 * A reason to report a user, and its type as the report page sends it.
 */
public class ReportReason {
    public final int type;
    public final String name;

    public ReportReason(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public static List<ReportReason> get() {
        return Arrays.asList(new ReportReason(1, "色情低俗"), new ReportReason(2, "骚扰谩骂"),
                new ReportReason(3, "广告诈骗"), new ReportReason(4, "其他"));
    }

    @Override
    public String toString() {
        return name;
    }
}
