/*
 * Audited alumni committee record with a code, name, validity date range, active flag and
 * description, plus links to a coordinating user, a home academy location and a committee type. It
 * owns two child collections, extra academy locations and participants, whose rows point back
 * through their alumniCommittee property. Saving, merging or deleting a committee carries over to
 * those rows, and a child dropped from either set is deleted. Coordinator and academy location are
 * required columns, so both must be set before the first flush.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "alumni_committee_history")
@Entity
@Table(name = "alumni_committee")
@SequenceGenerator(name = "generator", sequenceName = "alumni_committee_seq")
public class AlumniCommittee extends BaseEntity {
    private String committeeCode;
    private String committeeName;
    private User committeeCoordinator;
    private Date validFromDate;
    private Date validTillDate;
    private Boolean status;
    private String description;
    private AcademyLocation academyLocation;
    private CommitteeType committeeType;
    /**
     * Both child sets start empty rather than null, so callers can add to them on a new committee.
     * The child's alumniCommittee must also be set, because the child side holds the foreign key.
     */
    private Set<AlumniCommitteeAcademyLocation> alumniCommitteeAcademyLocation = new HashSet<>(0);
    private Set<AlumniCommitteeParticipant> alumniCommitteeParticipant = new HashSet<>(0);

    @Column(name = "committeeCode")
    public String getCommitteeCode() {
        return committeeCode;
    }

    public void setCommitteeCode(String committeeCode) {
        this.committeeCode = committeeCode;
    }

    @Column(name = "committeeName")
    public String getCommitteeName() {
        return committeeName;
    }

    public void setCommitteeName(String committeeName) {
        this.committeeName = committeeName;
    }

    /**
     * The join column is not nullable, so flushing a committee with no coordinator fails at the
     * database.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "committeeCoordinator", nullable = false)
    public User getCommitteeCoordinator() {
        return committeeCoordinator;
    }

    public void setCommitteeCoordinator(User committeeCoordinator) {
        this.committeeCoordinator = committeeCoordinator;
    }

    /**
     * Only the calendar date is kept for both validity bounds, and any time of day on the Date is
     * dropped when stored. Nothing here checks that validFromDate comes before validTillDate.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "validFromDate")
    public Date getValidFromDate() {
        return validFromDate;
    }

    public void setValidFromDate(Date validFromDate) {
        this.validFromDate = validFromDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "validTillDate")
    public Date getValidTillDate() {
        return validTillDate;
    }

    public void setValidTillDate(Date validTillDate) {
        this.validTillDate = validTillDate;
    }

    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Mapped as a lazy one-to-one on a required academyLocationId column, so a committee cannot be
     * stored without a location.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    /**
     * The committee type is fetched eagerly, so loading a committee also loads its type, unlike
     * every other reference in this class.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "committeeTypeId")
    public CommitteeType getCommitteeType() {
        return committeeType;
    }

    public void setCommitteeType(CommitteeType committeeType) {
        this.committeeType = committeeType;
    }

    /**
     * With orphanRemoval, removing an element from the set deletes that row on flush. Once the
     * entity is managed, Hibernate rejects swapping in a different set object through the setter
     * for such collections, so change the existing set in place.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "alumniCommittee", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<AlumniCommitteeAcademyLocation> getAlumniCommitteeAcademyLocation() {
        return alumniCommitteeAcademyLocation;
    }

    public void setAlumniCommitteeAcademyLocation(Set<AlumniCommitteeAcademyLocation> alumniCommitteeAcademyLocation) {
        this.alumniCommitteeAcademyLocation = alumniCommitteeAcademyLocation;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "alumniCommittee", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<AlumniCommitteeParticipant> getAlumniCommitteeParticipant() {
        return alumniCommitteeParticipant;
    }

    public void setAlumniCommitteeParticipant(Set<AlumniCommitteeParticipant> alumniCommitteeParticipant) {
        this.alumniCommitteeParticipant = alumniCommitteeParticipant;
    }

}
