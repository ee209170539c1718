/*
 * Persists one row in business_rule_period_mapping that joins a business rule to a program batch
 * period configuration and records the academy location, program and batch beside it. Each of the
 * five references is a lazy many-to-one foreign key, loaded on first access inside an open
 * session. Envers keeps each change in business_rule_period_mapping_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Applies a business rule to a period of a program batch (with its academy location and program).
 */
@Audited
@AuditTable("business_rule_period_mapping_history")
@Entity
@Table(name = "business_rule_period_mapping")
@SequenceGenerator(name = "generator", sequenceName = "business_rule_period_mapping_seq")
public class BusinessRulePeriodMapping extends BaseEntity {

    private BusinessRule businessRule;
    /**
     * Academy location, program and batch sit in their own columns; this class does not derive
     * them from the period configuration, so each has to be set explicitly.
     */
    private AcademyLocation academyLocation;
    private Program program;
    private Batch batch;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "businessRuleId")
    public BusinessRule getBusinessRule() {
        return businessRule;
    }

    public void setBusinessRule(BusinessRule businessRule) {
        this.businessRule = businessRule;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    /**
     * The period configuration the rule is mapped to; a null reference stores a null
     * programBatchPeriodConfigurationId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchPeriodConfigurationId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }
}
