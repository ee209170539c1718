/*
 * Stores a student's engagement data in student_engagement_detail, with Envers history in
 * student_engagement_detail_history. Two free-text reference strings of up to 255 characters sit
 * beside seven lookup references. Each lookup is a lazy many-to-one foreign key that may be left
 * null. The row is tied to its student by a one-to-one on studentId. No association here cascades,
 * so referenced rows must already exist when this one is saved.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@SuppressWarnings("ALL")
@Audited
@AuditTable("student_engagement_detail_history")
@Entity
@Table(name = "student_engagement_detail")
@SequenceGenerator(name = "generator", sequenceName = "student_engagement_detail_seq")
public class StudentEngagementDetail extends BaseEntity {

    private Student student;
    private String researchCouncilStudentIdentifier;
    private String ukriStudentshipReferenceNumber;
    private StudyIntention studyIntention;
    private FeeEligibility feeEligibility;
    private IncomingExchange incomingExchange;
    private NhsEmployer nhsEmployer;
    private QualifiedTeacherStatus qualifiedTeacherStatus;
    private ITTEntryRoute ittEntryRoute;
    private ResearchCouncilStudent researchCouncilStudent;

    /**
     * This is the owning side of the one-to-one, so the studentId foreign key lives in this table.
     * The student loads lazily on first access.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return this.student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    /**
     * Length 255 only sizes the column. The setter neither trims nor checks the value, so an
     * overlong string is caught only at the database.
     */
    @Column(name = "researchCouncilStudentIdentifier", length = 255)

    public String getResearchCouncilStudentIdentifier() {
        return this.researchCouncilStudentIdentifier;
    }

    public void setResearchCouncilStudentIdentifier(String researchCouncilStudentIdentifier) {
        this.researchCouncilStudentIdentifier = researchCouncilStudentIdentifier;

    }

    @Column(name = "ukriStudentshipReferenceNumber", length = 255)

    public String getUkriStudentshipReferenceNumber() {
        return this.ukriStudentshipReferenceNumber;
    }

    public void setUkriStudentshipReferenceNumber(String ukriStudentshipReferenceNumber) {
        this.ukriStudentshipReferenceNumber = ukriStudentshipReferenceNumber;

    }

    /**
     * Each lookup from here down follows one pattern: lazy, nullable and not cascaded. Each is
     * read through a proxy that needs an open session the first time it is touched.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studyIntentionId")
    public StudyIntention getStudyIntention() {
        return this.studyIntention;
    }

    public void setStudyIntention(StudyIntention studyIntention) {
        this.studyIntention = studyIntention;
    }

    /**
     * A null here means no fee eligibility is recorded; nothing in the entity fills in a default.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeEligibilityId")
    public FeeEligibility getFeeEligibility() {
        return this.feeEligibility;
    }

    public void setFeeEligibility(FeeEligibility feeEligibility) {
        this.feeEligibility = feeEligibility;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "incomingExchangeId")
    public IncomingExchange getIncomingExchange() {
        return this.incomingExchange;
    }

    public void setIncomingExchange(IncomingExchange incomingExchange) {
        this.incomingExchange = incomingExchange;
    }

    /**
     * Like every lookup here, this holds the entity rather than its key. Assign a managed or proxy
     * instance, not a new unsaved one, since nothing cascades.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "nhsEmployerId")
    public NhsEmployer getNhsEmployer() {
        return this.nhsEmployer;
    }

    public void setNhsEmployer(NhsEmployer nhsEmployer) {
        this.nhsEmployer = nhsEmployer;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "qualifiedTeacherStatusId")
    public QualifiedTeacherStatus getQualifiedTeacherStatus() {
        return this.qualifiedTeacherStatus;
    }

    public void setQualifiedTeacherStatus(QualifiedTeacherStatus qualifiedTeacherStatus) {
        this.qualifiedTeacherStatus = qualifiedTeacherStatus;
    }

    /**
     * With mapping on the getters, the property name comes from getIttEntryRoute, so queries refer
     * to it as ittEntryRoute.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ittEntryRouteId")
    public ITTEntryRoute getIttEntryRoute() {
        return this.ittEntryRoute;
    }

    public void setIttEntryRoute(ITTEntryRoute ittEntryRoute) {
        this.ittEntryRoute = ittEntryRoute;
    }

    /**
     * This lookup entity is separate from the free-text researchCouncilStudentIdentifier above;
     * either can be set without the other.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "researchCouncilStudentId")
    public ResearchCouncilStudent getResearchCouncilStudent() {
        return this.researchCouncilStudent;
    }

    public void setResearchCouncilStudent(ResearchCouncilStudent researchCouncilStudent) {
        this.researchCouncilStudent = researchCouncilStudent;
    }

}
