/*
 * Links one admission to one evaluation group as an applicant row in evaluation_group_applicant,
 * with Envers history in evaluation_group_applicant_history. The row also holds the hall ticket,
 * the application number and three status strings. Both links are lazy many-to-one joins owned by
 * this row. The applicant's sequence rows attach through a one-to-many set that their
 * evaluationGroupApplicant field owns.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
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
@AuditTable(value = "evaluation_group_applicant_history")
@Entity
@Table(name = "evaluation_group_applicant")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_group_applicant_seq")
public class EvaluationGroupApplicant extends BaseEntity {

    private Admission admission;
    private EvaluationGroup evaluationGroup;
    private String hallticket;
    private String applicationNumber;
    private String applicationStatus;
    private String centerStatus;
    private String roomAllocationStatus;

    private Set<EvaluationGroupApplicantSequence> evaluationGroupApplicantSequences = new HashSet<EvaluationGroupApplicantSequence>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    /**
     * This row owns evaluationGroupId, and EvaluationGroup declares no set of applicants, so a
     * group's applicants are found by querying this entity on that column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "evaluationGroupId")
    public EvaluationGroup getEvaluationGroup() {
        return evaluationGroup;
    }

    public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
        this.evaluationGroup = evaluationGroup;
    }

    @Column(name = "hallticket")
    public String getHallticket() {
        return hallticket;
    }

    public void setHallticket(String hallticket) {
        this.hallticket = hallticket;
    }

    @Column(name = "applicationNumber")
    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    /**
     * The blank line does not detach the annotation: it still applies to getApplicationStatus and
     * limits the column to 100 characters.
     */
    @Column(name = "applicationStatus", length = 100)

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    @Column(name = "centerStatus", length = 100)
    public String getCenterStatus() {
        return centerStatus;
    }

    public void setCenterStatus(String centerStatus) {
        this.centerStatus = centerStatus;
    }

    @Column(name = "roomAllocationStatus", length = 100)
    public String getRoomAllocationStatus() {
        return roomAllocationStatus;
    }

    public void setRoomAllocationStatus(String roomAllocationStatus) {
        this.roomAllocationStatus = roomAllocationStatus;
    }

    /**
     * Starts as an empty set. Adding an element here alone stores nothing; the element's
     * evaluationGroupApplicant must be set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroupApplicant")
    public Set<EvaluationGroupApplicantSequence> getEvaluationGroupApplicantSequences() {
        return evaluationGroupApplicantSequences;
    }

    public void setEvaluationGroupApplicantSequences(Set<EvaluationGroupApplicantSequence> evaluationGroupApplicantSequences) {
        this.evaluationGroupApplicantSequences = evaluationGroupApplicantSequences;
    }
}
