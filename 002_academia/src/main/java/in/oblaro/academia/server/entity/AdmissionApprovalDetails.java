/*
 * Records one admission approval entry: the location, application program, period and seat
 * configuration and section it targets, along with the applicant's nationalId, a fee plan rule id,
 * two dates, and a free-text status, error message and remarks. Each getter returns its field and
 * each setter only stores its argument, with no checks. The five entity links are lazy many-to-one
 * references owned through join columns in admission_approval_details, and the other values are
 * plain properties.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers records each audited change as a revision row in admission_history's counterpart table,
 * admission_approval_details_history. Ids come from admission_approval_details_seq.
 */
@Audited
@AuditTable(value = "admission_approval_details_history")
@Entity
@Table(name = "admission_approval_details")
@SequenceGenerator(name = "generator", sequenceName = "admission_approval_details_seq")
public class AdmissionApprovalDetails extends BaseEntity {

    /**
     * If instances are serialized, this fixed id is the one that is compared, so changing it makes
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private AcademyLocation academyLocation;
    private ApplicationProgram applicationProgram;
    private String nationalId;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
    private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
    /**
     * Kept as a raw Long rather than a mapped association, so loading this entity never fetches
     * the rule it refers to.
     */
    private Long feePlanRuleId;
    private Date admissionApprovalDate;
    private String errorMessage;
    /**
     * A free String, unlike the enum status on Admission, so any text can be stored and
     * comparisons must match the exact values callers write.
     */
    private String status;
    private Section section;
    private Date admissionDate;
    private String remarks;
    private String externalSysRefOne;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationProgramId")
    public ApplicationProgram getApplicationProgram() {
        return applicationProgram;
    }

    public void setApplicationProgram(ApplicationProgram applicationProgram) {
        this.applicationProgram = applicationProgram;
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    /**
     * This join column is progBatchPeriodConfigId, a different name from Admission's
     * programBatchPeriodConfigId, so raw SQL that joins the two tables must use each table's own
     * name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progBatchPeriodConfigId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    /**
     * Seat configuration likewise uses progBatchSeatConfigId here and programBatchSeatConfigId on
     * Admission.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progBatchSeatConfigId")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }

    public Long getFeePlanRuleId() {
        return feePlanRuleId;
    }

    public void setFeePlanRuleId(Long feePlanRuleId) {
        this.feePlanRuleId = feePlanRuleId;
    }

    public Date getAdmissionApprovalDate() {
        return admissionApprovalDate;
    }

    public void setAdmissionApprovalDate(Date admissionApprovalDate) {
        this.admissionApprovalDate = admissionApprovalDate;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionId")
    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public Date getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(Date admissionDate) {
        this.admissionDate = admissionDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getExternalSysRefOne() {
        return externalSysRefOne;
    }

    public void setExternalSysRefOne(String externalSysRefOne) {
        this.externalSysRefOne = externalSysRefOne;
    }
}
