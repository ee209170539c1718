/*
 * JPA entity for one parent row of a temporary readmission request, stored in
 * readmission_request_parent_details_temp with ids drawn from its own sequence. Each row points to
 * one ReadmissionRequestDetailTemporary and one ReadmissionReason, carries a free-text reason, and
 * owns a set of ReadmissionRequestChildDetailTemp rows whose lifecycle follows this parent.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ReadmissionRequestDetailTemporary;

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

@Entity
@Table(name = "readmission_request_parent_details_temp")
@SequenceGenerator(name = "generator", sequenceName = "readmission_request_parent_details_temp_seq")
public class ReadmissionRequestParentDetailTemp extends BaseEntity {

    /**
     * Holds the whole request entity even though the name ends in Id; only its key is written, to
     * the readmissionRequestDetailTempId join column.
     */
    private ReadmissionRequestDetailTemporary readmissionRequestDetailTempId;
    private ReadmissionReason readmissionReason;
    private String readmissionReasontext;

    /**
     * Starts as an empty set, so a new parent can take children at once without a null check.
     */
    private Set<ReadmissionRequestChildDetailTemp> readmissionRequestChildDetail = new HashSet<>();

    /**
     * Lazy, so the reason is loaded only when first read, which needs an open persistence session.
     */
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

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "readmissionRequestDetailTempId")
    public ReadmissionRequestDetailTemporary getReadmissionRequestDetailTempId() {
        return readmissionRequestDetailTempId;
    }

    public void setReadmissionRequestDetailTempId(ReadmissionRequestDetailTemporary readmissionRequestDetailTempId) {
        this.readmissionRequestDetailTempId = readmissionRequestDetailTempId;
    }

    /**
     * mappedBy makes the child's readmissionRequestParentDetail property own the foreign key, so
     * each child must have this parent set or the link is not stored. With cascade ALL, saving or
     * deleting the parent does the same to its children, and orphanRemoval deletes a child's row
     * once it leaves this set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "readmissionRequestParentDetail", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<ReadmissionRequestChildDetailTemp> getReadmissionRequestChildDetail() {
        return readmissionRequestChildDetail;
    }

    /**
     * Under orphanRemoval, Hibernate can reject replacing a managed collection with a new
     * instance, so changing the returned set in place is the usual route.
     */
    public void setReadmissionRequestChildDetail(Set<ReadmissionRequestChildDetailTemp> readmissionRequestChildDetail) {
        this.readmissionRequestChildDetail = readmissionRequestChildDetail;
    }

}
