/*
 * Maps a student as a JPA entity that extends User through a joined table: its own students row
 * shares the parent key through the userId column, and Hibernate Envers writes each change to
 * students_history. The annotations sit on the getters, so the persistence provider reads and
 * writes state through these getter and setter pairs rather than through the fields. Most
 * collections are lazy, inverse one-to-many links whose foreign key lives on a property of the
 * child entity. They fill from the database on first access within an open session, and two values
 * are kept only in memory.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("students_history")
@Entity
@Table(name = "students")
@PrimaryKeyJoinColumn(name = "userId")
@SequenceGenerator(name = "generator", sequenceName = "students_seq")
public class Student extends User {

    private Person person;
    /**
     * Starts false, so a new student is stored with whetherMidtermJoinee false unless it is set.
     * The boxed type still lets a setter call or a null column leave null here.
     */
    private Boolean isMidtermJoinee = false;
    private Boolean hasAppliedForPlacement = false;
    /**
     * Collections start as empty sets, so callers can add to them on a new, unsaved student
     * without a null check. When a student is loaded, Hibernate puts its own lazy collections in
     * place through the setters.
     */
    private Set<KYSData> kysData = new HashSet<KYSData>(0);
    private Set<Admission> admissions = new HashSet<Admission>(0);
    private Set<BillHeader> billHeadersStudents = new HashSet<BillHeader>(0);
    private Set<BillFeePlanRuleStage> billFeePlanRuleStages = new HashSet<BillFeePlanRuleStage>(0);
    private Set<ReceiptHeader> receiptHeaders = new HashSet<ReceiptHeader>(0);
    /**
     * Uses the same inverse association (the student property on BillHeader) as
     * billHeadersStudents, so both sets load the same bill headers.
     */
    private Set<BillHeader> billHeaders = new HashSet<BillHeader>(0);
    private Set<MarkSheet> markSheets = new HashSet<MarkSheet>(0);
    private Set<HostelRoomAllotment> hostelRoomAllotments = new HashSet<HostelRoomAllotment>(0);
    private Set<StudentOtherInformation> otherInformations = new HashSet<>(0);
    private Set<ScholarshipAwardee> scholarshipAwardees = new HashSet<>(0);
    private Set<ApplicantStudentDiscountMaster> studentDiscountMasters = new HashSet<>(0);
    private Set<StudentFinanceHold> studentFinanceHolds = new HashSet<StudentFinanceHold>(0);
    private Set<StudentAttendanceGroup> studentAttendanceGroup = new HashSet<StudentAttendanceGroup>(0);
    private Set<Hostel> hostelSUbWarden = new HashSet<Hostel>(0);
    private Set<HostelBuilding> hostelBuildingSubWarden = new HashSet<HostelBuilding>(0);
    private Set<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollment = new HashSet<StudentPaymentPlanEnrollment>(0);
    private Set<ScholarshipNominateOrAward> scholarshipNominateOrAward = new HashSet<>();
    private Set<PaymentHeader> paymentHeaders = new HashSet<PaymentHeader>(0);
    private String applicationCodeRunningNumber;

    /**
     * Unlike the other collections, this one has no initial set. On a student that Hibernate has
     * not loaded, the getter returns null until the setter is called.
     */
    private Set<StudentHostelApplication> studentHostelApplication;

    private Set<PaymentLink> paymentLink = new HashSet<>(0);
    /**
     * Also transient, and it holds ids rather than entities. It starts empty and is never read
     * from or written to the database by this mapping.
     */
    private Set<Long> inactiveAdmissionIds = new HashSet<>();

    private Set<StudentRegistration> studentRegistration = new HashSet<>(0);

    private Set<FinancialSupport> financialSupport = new HashSet<>(0);

    private Set<FundingAndMonitoring> fundingAndMonitoring = new HashSet<>(0);

    private Set<ProformaInvoice> proformaInvoice = new HashSet<>(0);

    public Student() {
    }

    /**
     * Inverse side: the student property on ProformaInvoice owns the foreign key, so adding to
     * this set alone writes nothing to the database.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<ProformaInvoice> getProformaInvoice() {
        return proformaInvoice;
    }

    public void setProformaInvoice(Set<ProformaInvoice> proformaInvoice) {
        this.proformaInvoice = proformaInvoice;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<PaymentLink> getPaymentLink() {
        return paymentLink;
    }

    public void setPaymentLink(Set<PaymentLink> paymentLink) {
        this.paymentLink = paymentLink;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<StudentHostelApplication> getStudentHostelApplication() {
        return studentHostelApplication;
    }

    public void setStudentHostelApplication(Set<StudentHostelApplication> studentHostelApplication) {
        this.studentHostelApplication = studentHostelApplication;
    }

    /**
     * Owning side of the one-to-one, so the students table holds personId. CascadeType.ALL means
     * persisting, merging or removing the student does the same to its Person, so deleting a
     * student deletes that person row as well.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "personId")
    public Person getPerson() {
        return this.person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    /**
     * The column name differs from the property name: JPQL queries use isMidtermJoinee, while SQL
     * uses whetherMidtermJoinee.
     */
    @Column(name = "whetherMidtermJoinee")
    public Boolean getIsMidtermJoinee() {
        return isMidtermJoinee;
    }

    public void setIsMidtermJoinee(Boolean isMidtermJoinee) {
        this.isMidtermJoinee = isMidtermJoinee;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<KYSData> getKysData() {
        return kysData;
    }

    public void setKysData(Set<KYSData> kysData) {
        this.kysData = kysData;
    }

    /**
     * Same naming split: the JPQL property is hasAppliedForPlacement and the SQL column is
     * whetherAppliedForPlacement.
     */
    @Column(name = "whetherAppliedForPlacement")
    public Boolean getHasAppliedForPlacement() {
        return hasAppliedForPlacement;
    }

    public void setHasAppliedForPlacement(Boolean hasAppliedForPlacement) {
        this.hasAppliedForPlacement = hasAppliedForPlacement;
    }

    /**
     * Lazy: the admissions are fetched by a separate query on first access, which needs the
     * Hibernate session that loaded this student to still be open.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<Admission> getAdmissions() {
        return admissions;
    }

    public void setAdmissions(Set<Admission> admissions) {
        this.admissions = admissions;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<BillHeader> getBillHeadersStudents() {
        return billHeadersStudents;
    }

    public void setBillHeadersStudents(Set<BillHeader> billHeadersStudents) {
        this.billHeadersStudents = billHeadersStudents;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<BillFeePlanRuleStage> getBillFeePlanRuleStages() {
        return billFeePlanRuleStages;
    }

    public void setBillFeePlanRuleStages(Set<BillFeePlanRuleStage> billFeePlanRuleStages) {
        this.billFeePlanRuleStages = billFeePlanRuleStages;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<ReceiptHeader> getReceiptHeaders() {
        return receiptHeaders;
    }

    public void setReceiptHeaders(Set<ReceiptHeader> receiptHeaders) {
        this.receiptHeaders = receiptHeaders;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<BillHeader> getBillHeaders() {
        return billHeaders;
    }

    public void setBillHeaders(Set<BillHeader> billHeaders) {
        this.billHeaders = billHeaders;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<MarkSheet> getMarkSheets() {
        return markSheets;
    }

    public void setMarkSheets(Set<MarkSheet> markSheets) {
        this.markSheets = markSheets;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<HostelRoomAllotment> getHostelRoomAllotments() {
        return hostelRoomAllotments;
    }

    public void setHostelRoomAllotments(Set<HostelRoomAllotment> hostelRoomAllotments) {
        this.hostelRoomAllotments = hostelRoomAllotments;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<StudentOtherInformation> getOtherInformations() {
        return otherInformations;
    }

    public void setOtherInformations(Set<StudentOtherInformation> otherInformations) {
        this.otherInformations = otherInformations;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<ScholarshipAwardee> getScholarshipAwardees() {
        return scholarshipAwardees;
    }

    public void setScholarshipAwardees(Set<ScholarshipAwardee> scholarshipAwardees) {
        this.scholarshipAwardees = scholarshipAwardees;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<ApplicantStudentDiscountMaster> getStudentDiscountMasters() {
        return studentDiscountMasters;
    }

    public void setStudentDiscountMasters(Set<ApplicantStudentDiscountMaster> studentDiscountMasters) {
        this.studentDiscountMasters = studentDiscountMasters;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<StudentFinanceHold> getStudentFinanceHolds() {
        return studentFinanceHolds;
    }

    public void setStudentFinanceHolds(Set<StudentFinanceHold> studentFinanceHolds) {
        this.studentFinanceHolds = studentFinanceHolds;
    }

    /**
     * Cascade ALL on this inverse link means saving, merging or deleting the student also saves,
     * merges or deletes each attendance-group row in the set. The group's own student property
     * still decides the foreign key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student", cascade = CascadeType.ALL)
    public Set<StudentAttendanceGroup> getStudentAttendanceGroup() {
        return studentAttendanceGroup;
    }

    public void setStudentAttendanceGroup(Set<StudentAttendanceGroup> studentAttendanceGroup) {
        this.studentAttendanceGroup = studentAttendanceGroup;
    }

    /**
     * Here the inverse property on Hostel is hostelSUbWarden, not student, so the set holds the
     * hostels whose sub-warden column points at this student.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelSUbWarden")
    public Set<Hostel> getHostelSUbWarden() {
        return hostelSUbWarden;
    }

    public void setHostelSUbWarden(Set<Hostel> hostelSUbWarden) {
        this.hostelSUbWarden = hostelSUbWarden;
    }

    /**
     * Likewise keyed by the hostelBuildingSubWarden property of HostelBuilding rather than by
     * student.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelBuildingSubWarden")
    public Set<HostelBuilding> getHostelBuildingSubWarden() {
        return hostelBuildingSubWarden;
    }

    public void setHostelBuildingSubWarden(Set<HostelBuilding> hostelBuildingSubWarden) {
        this.hostelBuildingSubWarden = hostelBuildingSubWarden;
    }

    @Transient
    public String getApplicationCodeRunningNumber() {
        return applicationCodeRunningNumber;
    }

    @Transient
    public void setApplicationCodeRunningNumber(String applicationCodeRunningNumber) {
        this.applicationCodeRunningNumber = applicationCodeRunningNumber;
    }

    /**
     * Also cascades every operation, so enrollments added here are persisted with the student and
     * removed when the student is removed.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student", cascade = CascadeType.ALL)
    public Set<StudentPaymentPlanEnrollment> getStudentPaymentPlanEnrollment() {
        return studentPaymentPlanEnrollment;
    }

    public void setStudentPaymentPlanEnrollment(Set<StudentPaymentPlanEnrollment> studentPaymentPlanEnrollment) {
        this.studentPaymentPlanEnrollment = studentPaymentPlanEnrollment;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<ScholarshipNominateOrAward> getScholarshipNominateOrAward() {
        return scholarshipNominateOrAward;
    }

    public void setScholarshipNominateOrAward(Set<ScholarshipNominateOrAward> scholarshipNominateOrAward) {
        this.scholarshipNominateOrAward = scholarshipNominateOrAward;
    }

    @Transient
    public Set<Long> getInactiveAdmissionIds() {
        return inactiveAdmissionIds;
    }

    @Transient
    public void setInactiveAdmissionIds(Set<Long> inactiveAdmissionIds) {
        this.inactiveAdmissionIds = inactiveAdmissionIds;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<PaymentHeader> getPaymentHeaders() {
        return paymentHeaders;
    }

    public void setPaymentHeaders(Set<PaymentHeader> paymentHeaders) {
        this.paymentHeaders = paymentHeaders;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<StudentRegistration> getStudentRegistration() {
        return studentRegistration;
    }

    public void setStudentRegistration(Set<StudentRegistration> studentRegistration) {
        this.studentRegistration = studentRegistration;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<FinancialSupport> getFinancialSupport() {
        return financialSupport;
    }

    public void setFinancialSupport(Set<FinancialSupport> financialSupport) {
        this.financialSupport = financialSupport;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "student")
    public Set<FundingAndMonitoring> getFundingAndMonitoring() {
        return fundingAndMonitoring;
    }

    public void setFundingAndMonitoring(Set<FundingAndMonitoring> fundingAndMonitoring) {
        this.fundingAndMonitoring = fundingAndMonitoring;
    }
}
