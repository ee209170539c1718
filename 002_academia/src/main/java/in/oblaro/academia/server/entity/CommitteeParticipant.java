/*
 * Persists one committee membership as a row of committee_participant, linking a committee, a user
 * and a bill. Envers writes each change to committee_participant_history. Every link to another
 * entity is lazy, so its target is loaded only when its getter is first used on a managed
 * instance. The additional membership types are the inverse side of a relation owned by
 * AdditionalMembershipType. Adding to that list therefore stores nothing; each entry's own
 * committeeParticipant must be set.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A member of a committee: the user, the role held (designation, responsibility, membership type and
 * definition), the period of membership and the bill raised for it (fields as WSCommitteeParticipant).
 */
@Audited
@AuditTable("committee_participant_history")
@Entity
@Table(name = "committee_participant")
@SequenceGenerator(name = "generator", sequenceName = "committee_participant_seq")
public class CommitteeParticipant extends BaseEntity {

    private Committee committee;
    private User participant;
    private String designation;
    private String responsibility;
    private MemberShipDefination membershipDefination;
    private MembershipType membershipType;
    /**
     * Both dates are mapped as TemporalType.DATE, so any time of day is dropped when stored; 10
     * March at 15:30 is kept as the date 10 March only.
     */
    private Date fromDate;
    private Date toDate;
    /**
     * A wrapper Boolean, so the column can hold null as well as true and false; callers must check
     * for null before unboxing it.
     */
    private Boolean membershipStatus;
    /**
     * Plain text, unlike the membership type and definition, which are links to entities.
     */
    private String userType;
    private BillHeader billHeader;
    /**
     * Starts as an empty list so a new, unsaved participant returns no null here; the setter can
     * still replace it with null.
     */
    private List<AdditionalMembershipType> additionalMembershipTypeList = new ArrayList<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "committeeId")
    public Committee getCommittee() {
        return committee;
    }

    public void setCommittee(Committee committee) {
        this.committee = committee;
    }

    /**
     * The user holding the membership, read through participantId; as a lazy proxy it can only be
     * initialised inside an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "participantId")
    public User getParticipant() {
        return participant;
    }

    public void setParticipant(User participant) {
        this.participant = participant;
    }

    @Column(name = "designation")
    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    @Column(name = "responsibility")
    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "membershipDefinationId")
    public MemberShipDefination getMembershipDefination() {
        return membershipDefination;
    }

    public void setMembershipDefination(MemberShipDefination membershipDefination) {
        this.membershipDefination = membershipDefination;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "membershipTypeId")
    public MembershipType getMembershipType() {
        return membershipType;
    }

    public void setMembershipType(MembershipType membershipType) {
        this.membershipType = membershipType;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "fromDate")
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "toDate")
    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    @Column(name = "membershipStatus")
    public Boolean getMembershipStatus() {
        return membershipStatus;
    }

    public void setMembershipStatus(Boolean membershipStatus) {
        this.membershipStatus = membershipStatus;
    }

    @Column(name = "userType")
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The join column has no nullable=false, so a participant row may exist with no bill.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "billHeaderId")
    public BillHeader getBillHeader() {
        return billHeader;
    }

    public void setBillHeader(BillHeader billHeader) {
        this.billHeader = billHeader;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "committeeParticipant")
    public List<AdditionalMembershipType> getAdditionalMembershipTypeList() {
        return additionalMembershipTypeList;
    }

    /**
     * Because this side is inverse, replacing the list changes no AdditionalMembershipType rows;
     * only their own committeeParticipant link does.
     */
    public void setAdditionalMembershipTypeList(List<AdditionalMembershipType> additionalMembershipTypeList) {
        this.additionalMembershipTypeList = additionalMembershipTypeList;
    }
}
