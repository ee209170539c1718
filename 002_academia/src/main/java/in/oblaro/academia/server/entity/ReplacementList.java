/*
 * Records a pairing between an application-stage record to be replaced and another to be selected
 * in its place, along with the state of that replacement; Envers audits each change into
 * replacement_list_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ReplacementStatus;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "replacement_list_history")
@Entity
@Table(name = "replacement_list")
@SequenceGenerator(name = "generator", sequenceName = "replacement_list_seq")
public class ReplacementList extends BaseEntity {

    private ApplicationProgramStage applicantToBeReplaced;
    private ApplicationProgramStage applicantToBeSelect;
    private ReplacementStatus replacementStatus;

    /**
     * Merging a ReplacementList also merges this stage, so detached edits to it are copied into
     * the session; persist and remove do not cascade. The join column is NOT NULL, so it must be
     * set before flush.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
    @JoinColumn(name = "applicantToBeReplacedId", nullable = false)
    public ApplicationProgramStage getApplicantToBeReplaced() {
        return applicantToBeReplaced;
    }

    public void setApplicantToBeReplaced(ApplicationProgramStage applicantToBeReplaced) {
        this.applicantToBeReplaced = applicantToBeReplaced;
    }

    /**
     * Follows the same MERGE-only cascade and NOT NULL rule as applicantToBeReplaced, on its own
     * column applicantToBeSelectedId.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.MERGE)
    @JoinColumn(name = "applicantToBeSelectedId", nullable = false)
    public ApplicationProgramStage getApplicantToBeSelect() {
        return applicantToBeSelect;
    }

    public void setApplicantToBeSelect(ApplicationProgramStage applicantToBeSelect) {
        this.applicantToBeSelect = applicantToBeSelect;
    }

    /**
     * Stored as the enum constant's name, so renaming a ReplacementStatus constant breaks reads of
     * existing rows while reordering constants does not.
     */
    @Column(name = "replacementStatus", nullable = false)
    @Enumerated(value = EnumType.STRING)
    public ReplacementStatus getReplacementStatus() {
        return replacementStatus;
    }

    public void setReplacementStatus(ReplacementStatus replacementStatus) {
        this.replacementStatus = replacementStatus;
    }

}
