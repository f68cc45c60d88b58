/*
 * Image search response in which no_result starts true and the group list starts empty, so
 * toString reports #Groups:0 before any groups are added.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.visenze;

import java.util.ArrayList;
import java.util.List;

public final class Result {
    public boolean no_result = true;
    public String status;
    public String error;
    public String reqid;
    public String im_id;
    public List<ProductGroupItem> result = new ArrayList<>();

    public Result() {
    }

    public String toString() {
        return "[Result] status:" + status + ", error:" + error + ", reqid:" + reqid + ", im_id:" + im_id + ", #Groups:" + result.size();
    }
}
