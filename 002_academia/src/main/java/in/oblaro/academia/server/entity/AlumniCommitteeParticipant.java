/*
 * Audited membership row that ties one participant to an alumni committee, with a status stored by
 * enum name and an optional from/to date range. The participant can be given either as a regular
 * User or as an AlumniUser, through two separate nullable columns. The committee reference is the
 * owning side of AlumniCommittee's participant set, so it must be set for the membership to be
 * saved.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AlumniParticipantStatusEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "alumni_committee_participant_history")
@Entity
@Table(name = "alumni_committee_participant")
@SequenceGenerator(name = "generator", sequenceName = "alumni_committee_participant_seq")
public class AlumniCommitteeParticipant extends BaseEntity {
    private AlumniCommittee alumniCommittee;
    private User participant;
    private AlumniUser alumniParticipant;
    private AlumniParticipantStatusEnum alumniParticipantStatusEnum;
    private Date fromDate;
    private Date toDate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alumniCommitteeId", nullable = false)
    public AlumniCommittee getAlumniCommittee() {
        return alumniCommittee;
    }

    public void setAlumniCommittee(AlumniCommittee alumniCommittee) {
        this.alumniCommittee = alumniCommittee;
    }

    /**
     * The two participant columns are nullable and independent, so a row can hold a User, an
     * AlumniUser, both, or neither. Nothing here requires exactly one of them.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "participantId")
    public User getParticipant() {
        return participant;
    }

    public void setParticipant(User participant) {
        this.participant = participant;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alumniParticipantId")
    public AlumniUser getAlumniParticipant() {
        return alumniParticipant;
    }

    public void setAlumniParticipant(AlumniUser alumniParticipant) {
        this.alumniParticipant = alumniParticipant;
    }

    /**
     * Stored as the enum constant's name rather than its ordinal, so reordering the enum keeps
     * existing rows valid but renaming a constant does not. The column is required.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false)
    public AlumniParticipantStatusEnum getAlumniParticipantStatusEnum() {
        return alumniParticipantStatusEnum;
    }

    public void setAlumniParticipantStatusEnum(AlumniParticipantStatusEnum alumniParticipantStatusEnum) {
        this.alumniParticipantStatusEnum = alumniParticipantStatusEnum;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }
}
