/*
 * Links one program selection process to a checklist item, stored as an Envers-audited row in
 * prog_slctn_process_checklist. The item is held only as a raw id, not as an entity reference, so
 * the mapping neither ties it to another table nor loads it. applicableAt optionally tags the
 * entry with an enum value.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApplicableAt;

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
@AuditTable(value = "prog_slctn_process_checklist_history")
@Entity
@Table(name = "prog_slctn_process_checklist")
@SequenceGenerator(name = "generator", sequenceName = "prog_slctn_process_checklist_seq")
public class ProgramSelectionProcesChecklist extends VersionableEntity {

    private ProgramSelectionProcess programSelectionProcess;
    private Long checklistItemId;
    private ApplicableAt applicableAt;

    /**
     * Required, lazily loaded owning link; the process must be set before the row is saved.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programSelectionProcessId", nullable = false)
    public ProgramSelectionProcess getProgramSelectionProcess() {
        return programSelectionProcess;
    }

    public void setProgramSelectionProcess(ProgramSelectionProcess programSelectionProcess) {
        this.programSelectionProcess = programSelectionProcess;
    }

    @Column(name = "checklistItemId")
    public Long getChecklistItemId() {
        return checklistItemId;
    }

    public void setChecklistItemId(Long checklistItemId) {
        this.checklistItemId = checklistItemId;
    }

    /**
     * Stored as the constant's name in up to 50 characters, so renaming an ApplicableAt constant
     * leaves old rows unreadable; null is allowed.
     */
    @Column(name = "applicableAt", nullable = true,length = 50)
    @Enumerated(EnumType.STRING)
    public ApplicableAt getApplicableAt() {
        return applicableAt;
    }

    public void setApplicableAt(ApplicableAt applicableAt) {
        this.applicableAt = applicableAt;
    }

}
