/*
 * Maps one document entry of a readmission request. It joins a parent request detail to the reason
 * child that names the document and stores a string for the document supplied. It is audited into
 * readmission_request_child_details_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "readmission_request_child_details_history")
@Entity
@Table(name = "readmission_request_child_details")
@SequenceGenerator(name = "generator", sequenceName = "readmission_request_child_details_seq")
public class ReadmissionRequestChildDetail extends BaseEntity {
    /**
     * Version id for Java serialization; changing it makes instances serialized under the old
     * value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Owning side of ReadmissionRequestParentDetail's child set, written to
     * readmissionRequestParentDetailId. The parent's collection is mappedBy this property.
     */
    private ReadmissionRequestParentDetail readmissionRequestParentDetail;
    private ReadmissionReasonChild readmissionReasonChild;
    private String readmissionReasondoc;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "readmissionRequestParentDetailId")
    public ReadmissionRequestParentDetail getReadmissionRequestParentDetail() {
        return readmissionRequestParentDetail;
    }

    public void setReadmissionRequestParentDetail(ReadmissionRequestParentDetail readmissionRequestParentDetail) {
        this.readmissionRequestParentDetail = readmissionRequestParentDetail;
    }

    /**
     * Points at the ReadmissionReasonChild row this entry answers, through
     * readmissionReasonChildId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "readmissionReasonChildId")
    public ReadmissionReasonChild getReadmissionReasonChild() {
        return readmissionReasonChild;
    }

    public void setReadmissionReasonChild(ReadmissionReasonChild readmissionReasonChild) {
        this.readmissionReasonChild = readmissionReasonChild;
    }

    /**
     * Plain text with the default column mapping; nothing here limits or checks its content.
     */
    public String getReadmissionReasondoc() {
        return readmissionReasondoc;
    }

    public void setReadmissionReasondoc(String readmissionReasondoc) {
        this.readmissionReasondoc = readmissionReasondoc;
    }
}
