/*
 * Stores one execution request: the fee plan and user it refers to, the date and integer mode of
 * execution, a closure reason code and remarks, and a follow-up id. Several kinds of requests
 * point back at it through their own executionRequest property; the six sets here are inverse
 * views of those links, so the children hold the foreign keys. Envers keeps a history table and
 * ids come from a dedicated sequence.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.ProgramCourseSectionRequired;
import in.oblaro.academia.server.entity.StudentTransTerminate;
import in.oblaro.academia.server.entity.User;

import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * ExecutionRequest concrete entity.
 */

@Audited
@AuditTable("execution_request_history")
@Entity
@Table(name = "execution_request")
@SequenceGenerator(name = "generator", sequenceName = "execution_request_seq")
public class ExecutionRequest extends BaseEntity {

    private FeePlan feePlan;
    private User user;
    /**
     * Mapped as a DATE column on its getter, so any time of day set here is dropped on save.
     */
    private Date requestExecutionOn;
    /**
     * requestExecutionMode and closureReason are raw integer codes; nothing in this class limits
     * their values.
     */
    private Integer requestExecutionMode;
    private Integer closureReason;
    private String closureRemarks;
    /**
     * Held as a plain integer column, not as an association, so no foreign key mapping or lazy
     * proxy is involved.
     */
    private Integer followupCommonId;
    /**
     * Every collection starts as an empty set so a new instance never returns null from its
     * getter; the setters replace the whole set.
     */
    private Set<StudentCertificateRequest> studentCertificateRequests = new HashSet<>(0);
    private Set<LeaveRequest> leaveRequests = new HashSet<>(0);
    private Set<StudentTransTerminate> studentTransTerminates = new HashSet<>(0);
    private Set<FreeFormatRequest> freeFormatRequests = new HashSet<>(0);
    private Set<ExaminationRequest> examinationRequests = new HashSet<>(0);
    private Set<ProgramCourseSectionRequired> programCourseSectionRequireds = new HashSet<>(0);

    /**
     * Both many-to-one links are lazy and joined through the feePlanId and userId columns.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePlanId")
    public FeePlan getFeePlan() {
        return this.feePlan;
    }

    public void setFeePlan(FeePlan feePlan) {
        this.feePlan = feePlan;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "requestExecutionOn", length = 10)
    public Date getRequestExecutionOn() {
        return this.requestExecutionOn;
    }

    public void setRequestExecutionOn(Date requestExecutionOn) {
        this.requestExecutionOn = requestExecutionOn;
    }

    @Column(name = "requestExecutionMode")
    public Integer getRequestExecutionMode() {
        return this.requestExecutionMode;
    }

    public void setRequestExecutionMode(Integer requestExecutionMode) {
        this.requestExecutionMode = requestExecutionMode;
    }

    @Column(name = "closureReason")
    public Integer getClosureReason() {
        return this.closureReason;
    }

    public void setClosureReason(Integer closureReason) {
        this.closureReason = closureReason;
    }

    /**
     * No length is set, so a generated schema uses the JPA default length of 255 for
     * closureRemarks.
     */
    @Column(name = "closureRemarks")
    public String getClosureRemarks() {
        return this.closureRemarks;
    }

    public void setClosureRemarks(String closureRemarks) {
        this.closureRemarks = closureRemarks;
    }

    @Column(name = "followupCommonId")
    public Integer getFollowupCommonId() {
        return this.followupCommonId;
    }

    public void setFollowupCommonId(Integer followupCommonId) {
        this.followupCommonId = followupCommonId;
    }

    /**
     * Inverse side with no cascade: adding a StudentCertificateRequest here neither sets its
     * executionRequest nor saves it, so the child's executionRequest must be set and the child
     * persisted on its own. The same holds for the other five sets below.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "executionRequest")
    public Set<StudentCertificateRequest> getStudentCertificateRequests() {
        return this.studentCertificateRequests;
    }

    public void setStudentCertificateRequests(Set<StudentCertificateRequest> studentCertificateRequests) {
        this.studentCertificateRequests = studentCertificateRequests;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "executionRequest")
    public Set<LeaveRequest> getLeaveRequests() {
        return this.leaveRequests;
    }

    public void setLeaveRequests(Set<LeaveRequest> leaveRequests) {
        this.leaveRequests = leaveRequests;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "executionRequest")
    public Set<StudentTransTerminate> getStudentTransTerminates() {
        return this.studentTransTerminates;
    }

    public void setStudentTransTerminates(Set<StudentTransTerminate> studentTransTerminates) {
        this.studentTransTerminates = studentTransTerminates;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "executionRequest")
    public Set<FreeFormatRequest> getFreeFormatRequests() {
        return this.freeFormatRequests;
    }

    public void setFreeFormatRequests(Set<FreeFormatRequest> freeFormatRequests) {
        this.freeFormatRequests = freeFormatRequests;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "executionRequest")
    public Set<ExaminationRequest> getExaminationRequests() {
        return this.examinationRequests;
    }

    public void setExaminationRequests(Set<ExaminationRequest> examinationRequests) {
        this.examinationRequests = examinationRequests;
    }

    /**
     * Lazy like the other sets, so iterating it on a detached instance outside an open session
     * throws LazyInitializationException.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "executionRequest")
    public Set<ProgramCourseSectionRequired> getProgramCourseSectionRequireds() {
        return this.programCourseSectionRequireds;
    }

    public void setProgramCourseSectionRequireds(Set<ProgramCourseSectionRequired> programCourseSectionRequireds) {
        this.programCourseSectionRequireds = programCourseSectionRequireds;
    }

}
