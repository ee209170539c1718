/*
 * Maps one reason chosen within a readmission request. It links a ReadmissionRequestDetail to a
 * ReadmissionReason, holds free text for the reason, and owns the document entries filed under it.
 * It is audited into readmission_request_parent_details_history. Saving or deleting the parent
 * carries through to its child entries by cascade.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetail;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "readmission_request_parent_details_history")
@Entity
@Table(name = "readmission_request_parent_details")
@SequenceGenerator(name = "generator", sequenceName = "readmission_request_parent_details_seq")
public class ReadmissionRequestParentDetail extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * Owning link to the request, written to readmissionRequestDetailId; the request type comes
     * from the servicerequest package.
     */
    private ReadmissionRequestDetail readmissionRequestDetail;
    private ReadmissionReason readmissionReason;
    /**
     * Free text kept alongside the chosen reason, with the default column mapping.
     */
    private String readmissionReasontext;
    /**
     * Starts empty, so children can be added at once. Each child's readmissionRequestParentDetail
     * must also be set to this object: the collection is mappedBy that property, so only the child
     * side writes the foreign key. Cascade ALL then persists, merges or removes the children
     * together with the parent.
     */
    private Set<ReadmissionRequestChildDetail> readmissionRequestChildDetail = new HashSet<ReadmissionRequestChildDetail>();

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "readmissionRequestDetailId")
    public ReadmissionRequestDetail getReadmissionRequestDetail() {
        return readmissionRequestDetail;
    }

    public void setReadmissionRequestDetail(ReadmissionRequestDetail readmissionRequestDetail) {
        this.readmissionRequestDetail = readmissionRequestDetail;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "readmissionReasonId")
    public ReadmissionReason getReadmissionReason() {
        return readmissionReason;
    }

    public void setReadmissionReason(ReadmissionReason readmissionReason) {
        this.readmissionReason = readmissionReason;
    }

    public String getReadmissionReasontext() {
        return readmissionReasontext;
    }

    public void setReadmissionReasontext(String readmissionReasontext) {
        this.readmissionReasontext = readmissionReasontext;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "readmissionRequestParentDetail", cascade = CascadeType.ALL)
    public Set<ReadmissionRequestChildDetail> getReadmissionRequestChildDetail() {
        return readmissionRequestChildDetail;
    }

    public void setReadmissionRequestChildDetail(Set<ReadmissionRequestChildDetail> readmissionRequestChildDetail) {
        this.readmissionRequestChildDetail = readmissionRequestChildDetail;
    }
}
