/*
 * Bundles two lists of WSPendingEnquiryTypeIdCount entries, pendingCounts and enquiryTypeCount, in
 * one bean; both lists start null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSPendingEnquiry {

    /**
     * No access modifier: classes in this package can read or replace these lists directly,
     * bypassing the accessors.
     */
    List<WSPendingEnquiryTypeIdCount> pendingCounts;
    List<WSPendingEnquiryTypeIdCount> enquiryTypeCount;

    public List<WSPendingEnquiryTypeIdCount> getPendingCounts() {
        return pendingCounts;
    }

    public void setPendingCounts(List<WSPendingEnquiryTypeIdCount> pendingCounts) {
        this.pendingCounts = pendingCounts;
    }

    public List<WSPendingEnquiryTypeIdCount> getEnquiryTypeCount() {
        return enquiryTypeCount;
    }

    public void setEnquiryTypeCount(List<WSPendingEnquiryTypeIdCount> enquiryTypeCount) {
        this.enquiryTypeCount = enquiryTypeCount;
    }
}
