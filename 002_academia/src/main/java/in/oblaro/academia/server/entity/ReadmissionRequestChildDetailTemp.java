/*
 * Has the same shape as ReadmissionRequestChildDetail but is stored in
 * readmission_request_child_details_temp and linked to the temporary parent type. It is not
 * audited, so no history is kept.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "readmission_request_child_details_temp")
@SequenceGenerator(name = "generator", sequenceName = "readmission_request_child_details_temp_seq")
public class ReadmissionRequestChildDetailTemp extends BaseEntity {

    /**
     * The property keeps the name readmissionRequestParentDetail although it holds the Temp
     * parent. Queries and any mappedBy on the parent side must use that name, while the column is
     * readmissionRequestParentDetailTempId.
     */
    private ReadmissionRequestParentDetailTemp readmissionRequestParentDetail;
    private ReadmissionReasonChild readmissionReasonChild;
    private String readmissionReasondoc;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "readmissionRequestParentDetailTempId")
    public ReadmissionRequestParentDetailTemp getReadmissionRequestParentDetail() {
        return readmissionRequestParentDetail;
    }

    public void setReadmissionRequestParentDetail(ReadmissionRequestParentDetailTemp readmissionRequestParentDetail) {
        this.readmissionRequestParentDetail = readmissionRequestParentDetail;
    }

    /**
     * Reason children are shared with the non-temporary detail, so both tables point at the same
     * readmission_reason_child_csm rows.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "readmissionReasonChildId")
    public ReadmissionReasonChild getReadmissionReasonChild() {
        return readmissionReasonChild;
    }

    public void setReadmissionReasonChild(ReadmissionReasonChild readmissionReasonChild) {
        this.readmissionReasonChild = readmissionReasonChild;
    }

    public String getReadmissionReasondoc() {
        return readmissionReasondoc;
    }

    public void setReadmissionReasondoc(String readmissionReasondoc) {
        this.readmissionReasondoc = readmissionReasondoc;
    }
}
