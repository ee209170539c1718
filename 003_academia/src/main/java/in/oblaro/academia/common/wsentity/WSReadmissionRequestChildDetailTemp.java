/*
 * Holds one child-level reason entry of a temporary readmission request as a bean of private
 * fields with plain accessors. WSReadmissionRequestParentDetailTemp keeps a set of these.
 */
package in.oblaro.academia.common.wsentity;

public class WSReadmissionRequestChildDetailTemp extends WSBaseEntity {

    /**
     * Links back to the owning parent entry only through a WSNameValue, not the parent object.
     * Walking from a parent to its children therefore never loops back to the parent.
     */
    private WSNameValue readmissionRequestParentDetail;
    private WSNameValue readmissionReasonChild;
    private String readmissionReasondoc;

    public WSNameValue getReadmissionRequestParentDetail() {
        return readmissionRequestParentDetail;
    }

    public void setReadmissionRequestParentDetail(WSNameValue readmissionRequestParentDetail) {
        this.readmissionRequestParentDetail = readmissionRequestParentDetail;
    }

    public WSNameValue getReadmissionReasonChild() {
        return readmissionReasonChild;
    }

    public void setReadmissionReasonChild(WSNameValue readmissionReasonChild) {
        this.readmissionReasonChild = readmissionReasonChild;
    }

    public String getReadmissionReasondoc() {
        return readmissionReasondoc;
    }

    public void setReadmissionReasondoc(String readmissionReasondoc) {
        this.readmissionReasondoc = readmissionReasondoc;
    }
}
