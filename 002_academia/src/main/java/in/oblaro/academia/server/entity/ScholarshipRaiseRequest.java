/*
 * Records a request to raise a scholarship for a student, applicant or admission, together with
 * who asked, who it is assigned to, the fee amounts and its status. Rows go to the
 * scholarship_raise_request table, with Envers history. Scalar fields and the many-to-one
 * references are written from this row. The four collections are inverse sides keyed by each
 * child's scholarshipRaiseRequest property. Only the cost center details cascade with the request,
 * so follow-up, execution and awardee rows are saved and removed on their own. Follow-up details
 * are left out of the revision history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ScholarShipRequstStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
@AuditTable(value = "scholarship_raise_request_history")
@Entity
@Table(name = "scholarship_raise_request")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_raise_request_seq")
public class ScholarshipRaiseRequest extends BaseEntity{

    /**
     * Student, applicant and admission are separate links, and none of them is declared
     * non-nullable, so a request can carry any combination of them.
     */
    private Student student;
    private Application applicant;
    private Admission admission;
    private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
    private String requesterType;
    /**
     * requestBy and assignedTo both point at User and are told apart only by their join columns,
     * requestBy and assignedTo.
     */
    private User requestBy;
    private Date requestDate;
    private User assignedTo;
    private Scholarship scholarship;
    /**
     * Queries must use the property name finacialYear, while the foreign key column is named
     * accountingYearId.
     */
    private AccountingYear finacialYear;
    private String workStatus;
    /**
     * These wrapper Booleans may be null, meaning unset. Unboxing a null value into a boolean
     * throws NullPointerException.
     */
    private Boolean isTaxLiable;
    private Boolean isDoingNowork;
    private Boolean isSubsequentBusary;
    private Double studentFees;
    private Double accomondationFees;
    private Double otherFees;
    /**
     * Kept as its own column. Nothing here derives it from studentFees, accomondationFees and
     * otherFees, so code that sets the fees must set the total as well.
     */
    private Double totalScholarshipAmount;

    private List<CostCenterAndPoetDetail> costCenterAndPoetDetails = new ArrayList<>();
    private ScholarShipRequstStatus requestStatus;
    private String remark;
    /**
     * These lists map as bags. Hibernate rejects a query that join-fetches more than one of them
     * at once, so load them in separate queries.
     */
    private List<ScholarshipFollowUpDetails> scholarshipFollowUpDetails = new ArrayList<>();
    private List<ScholarshipExecutionDetail> scholarshipExecutionDetail = new ArrayList<>();
    private Double subsequentAmount;
    private List<ScholarshipAwardeeListSetup> scholarshipAwardeeListSetup = new ArrayList<>();

    
    
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantId")
    public Application getApplicant() {
        return applicant;
    }

    public void setApplicant(Application applicant) {
        this.applicant = applicant;
    }
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchSeatConfigId")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }

    public String getRequesterType() {
        return requesterType;
    }

    public void setRequesterType(String requesterType) {
        this.requesterType = requesterType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "requestBy")
    public User getRequestBy() {
        return requestBy;
    }

    public void setRequestBy(User requestBy) {
        this.requestBy = requestBy;
    }

    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        this.requestDate = requestDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "assignedTo")
    public User getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(User assignedTo) {
        this.assignedTo = assignedTo;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scholarshipId")
    public Scholarship getScholarship() {
        return scholarship;
    }

    public void setScholarship(Scholarship scholarship) {
        this.scholarship = scholarship;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accountingYearId")
    public AccountingYear getFinacialYear() {
        return finacialYear;
    }

    public void setFinacialYear(AccountingYear finacialYear) {
        this.finacialYear = finacialYear;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public Boolean getIsTaxLiable() {
        return isTaxLiable;
    }

    public void setIsTaxLiable(Boolean isTaxLiable) {
        this.isTaxLiable = isTaxLiable;
    }

    public Boolean getIsDoingNowork() {
        return isDoingNowork;
    }

    public void setIsDoingNowork(Boolean isDoingNowork) {
        this.isDoingNowork = isDoingNowork;
    }

    public Boolean getIsSubsequentBusary() {
        return isSubsequentBusary;
    }

    public void setIsSubsequentBusary(Boolean isSubsequentBusary) {
        this.isSubsequentBusary = isSubsequentBusary;
    }

    public Double getStudentFees() {
        return studentFees;
    }

    public void setStudentFees(Double studentFees) {
        this.studentFees = studentFees;
    }

    public Double getAccomondationFees() {
        return accomondationFees;
    }

    public void setAccomondationFees(Double accomondationFees) {
        this.accomondationFees = accomondationFees;
    }

    public Double getOtherFees() {
        return otherFees;
    }

    public void setOtherFees(Double otherFees) {
        this.otherFees = otherFees;
    }

    public Double getTotalScholarshipAmount() {
        return totalScholarshipAmount;
    }

    public void setTotalScholarshipAmount(Double totalScholarshipAmount) {
        this.totalScholarshipAmount = totalScholarshipAmount;
    }

    /**
     * Saving, merging or deleting the request does the same to these details, and a detail removed
     * from this list is deleted on flush. Each detail's scholarshipRaiseRequest must point at this
     * request for the link to be written.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarshipRaiseRequest", cascade = CascadeType.ALL, orphanRemoval = true)
    public List<CostCenterAndPoetDetail> getCostCenterAndPoetDetails() {
        return costCenterAndPoetDetails;
    }

    public void setCostCenterAndPoetDetails(List<CostCenterAndPoetDetail> costCenterAndPoetDetails) {
        this.costCenterAndPoetDetails = costCenterAndPoetDetails;
    }

    /**
     * Stored by constant name in the requestStatus column, so renaming a ScholarShipRequstStatus
     * constant leaves existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "requestStatus")
    public ScholarShipRequstStatus getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(ScholarShipRequstStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Envers ignores this collection when it records revisions of the request, so historical
     * versions of a request list no follow-ups.
     */
    @NotAudited
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarshipRaiseRequest")
    public List<ScholarshipFollowUpDetails> getScholarshipFollowUpDetails() {
        return scholarshipFollowUpDetails;
    }

    public void setScholarshipFollowUpDetails(List<ScholarshipFollowUpDetails> scholarshipFollowUpDetails) {
        this.scholarshipFollowUpDetails = scholarshipFollowUpDetails;
    }

    /**
     * There is no cascade here or on the awardee setups below. Execution details and awardee
     * setups must therefore be persisted and deleted through their own entities, and deleting a
     * request that still has them fails wherever the database enforces their foreign keys.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarshipRaiseRequest")
    public List<ScholarshipExecutionDetail> getScholarshipExecutionDetail() {
        return scholarshipExecutionDetail;
    }

    public void setScholarshipExecutionDetail(List<ScholarshipExecutionDetail> scholarshipExecutionDetail) {
        this.scholarshipExecutionDetail = scholarshipExecutionDetail;
    }

    /**
     * The code keeps this amount separate from isSubsequentBusary and sets neither one from the
     * other.
     */
    public Double getSubsequentAmount() {
        return subsequentAmount;
    }

    public void setSubsequentAmount(Double subsequentAmount) {
        this.subsequentAmount = subsequentAmount;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "scholarshipRaiseRequest")
    public List<ScholarshipAwardeeListSetup> getScholarshipAwardeeListSetup() {
        return scholarshipAwardeeListSetup;
    }

    public void setScholarshipAwardeeListSetup(List<ScholarshipAwardeeListSetup> scholarshipAwardeeListSetup) {
        this.scholarshipAwardeeListSetup = scholarshipAwardeeListSetup;
    }

}
