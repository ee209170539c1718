/*
 * Attaches a quota type to a program selection process with a priority, an optional distribution
 * basis and a mandatory flag, persisted and Envers-audited in prog_slctn_process_quota_type.
 * Per-stage seat settings live in ProgramSelectionProcesStageQuota rows that point back here. This
 * side only mirrors them through an inverse set and deletes them when the quota type itself is
 * removed.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "prog_slctn_process_quota_type_history")
@Entity
@Table(name = "prog_slctn_process_quota_type")
@SequenceGenerator(name = "generator", sequenceName = "prog_slctn_process_quota_type_seq")
public class ProgramSelectionProcesQuotaType extends VersionableEntity {

    private ProgramSelectionProcess programSelectionProcess;
    private QuotaType quotaType;
    private Integer priority;
    private String distributionBasis;
    private Boolean whetherMandatory;
    /**
     * Initialised empty so a new entity never returns null. Adding here alone does not link a
     * stage quota, since the foreign key is written from the stage quota side.
     */
    private Set<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas = new HashSet<>();

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programSelectionProcessId", nullable = false)
    public ProgramSelectionProcess getProgramSelectionProcess() {
        return programSelectionProcess;
    }

    public void setProgramSelectionProcess(ProgramSelectionProcess programSelectionProcess) {
        this.programSelectionProcess = programSelectionProcess;
    }

    /**
     * Not audited, so history rows do not record which QuotaType was linked, and an entity read
     * from an old revision has no quota type.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @NotAudited
    @JoinColumn(name = "quotaTypeId", nullable = false)
    public QuotaType getQuotaType() {
        return quotaType;
    }

    public void setQuotaType(QuotaType quotaType) {
        this.quotaType = quotaType;
    }

    /**
     * Required, but nothing in the mapping makes a priority unique within a process.
     */
    @Column(name = "priority", nullable = false)
    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    @Column(name = "distributionBasis", length = 50)
    public String getDistributionBasis() {
        return distributionBasis;
    }

    public void setDistributionBasis(String distributionBasis) {
        this.distributionBasis = distributionBasis;
    }

    @Column(name = "whetherMandatory")
    public Boolean getWhetherMandatory() {
        return whetherMandatory;
    }

    public void setWhetherMandatory(Boolean whetherMandatory) {
        this.whetherMandatory = whetherMandatory;
    }

    /**
     * Only REMOVE cascades: deleting this row also deletes its stage quotas, but new stage quotas
     * must be persisted on their own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programSelectionProcesQuotaType",cascade = CascadeType.REMOVE)
    public Set<ProgramSelectionProcesStageQuota> getProgramSelectionProcesStageQuotas() {
        return programSelectionProcesStageQuotas;
    }

    public void setProgramSelectionProcesStageQuotas(
            Set<ProgramSelectionProcesStageQuota> programSelectionProcesStageQuotas) {
        this.programSelectionProcesStageQuotas = programSelectionProcesStageQuotas;
    }
}
