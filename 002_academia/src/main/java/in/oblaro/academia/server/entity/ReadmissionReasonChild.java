/*
 * Maps one document requirement under a readmission reason: a required name and type, a visibility
 * flag, and the parent reason it belongs to. Changes are audited into
 * readmission_reason_child_csm_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "readmission_reason_child_csm_history")
@Entity
@Table(name = "readmission_reason_child_csm")
@SequenceGenerator(name = "generator", sequenceName = "readmission_reason_child_csm_seq")
public class ReadmissionReasonChild extends BaseEntity {

    /**
     * Owning side of ReadmissionReason's child set. The readmissionReasonId column is written only
     * from this field, so it must be set even when the child is added through the parent's
     * collection.
     */
    private ReadmissionReason readmissionReason;
    private String documentName;
    private String documentType;
    private Boolean visibility;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "readmissionReasonId")
    public ReadmissionReason getReadmissionReason() {
        return readmissionReason;
    }

    @Column(name = "documentName", length = 255, nullable = false)
    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    @Column(name = "documentType", length = 255, nullable = false)
    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setReadmissionReason(ReadmissionReason readmissionReason) {
        this.readmissionReason = readmissionReason;
    }

    /**
     * No column mapping is given, so the flag uses the default column settings and may be null.
     */
    public Boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }
}
