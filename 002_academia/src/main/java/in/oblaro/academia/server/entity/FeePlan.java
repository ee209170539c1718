/*
 * Persists a fee plan in table fee_plan and links it to its approver, currency, type, course,
 * location, scholarship, service and fee definitions, plus many child sets that reference it.
 * Every association is lazy except the custom-field data, which loads with the plan. That data and
 * the plan rules cascade every persistence operation, while the other child sets are inverse sides
 * whose foreign keys live on the child. Envers writes revisions to fee_plan_history. Plan names
 * are kept unique both by a validation constraint on create and update and by a unique column.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.entity.customfields.FeePlanCustomFieldData;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;
import in.oblaro.academia.server.servicerequest.entity.ExecutionRequest;
import in.oblaro.academia.server.servicerequest.entity.FeeRequest;
import in.oblaro.academia.server.servicerequest.entity.StudentCertificateRequest;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable (value = "fee_plan_history")
@Entity
@Table(name = "fee_plan")
@SequenceGenerator(name = "generator", sequenceName = "fee_plan_seq")
@UniqueFieldConstraint.List({
    // Rejects a plan whose feePlanName is already in use, in both the create and update validation
    // groups, and reports message key fee_plan_name_notunique with error severity. The unique
    // column on feePlanName backs this at database level.
    @UniqueFieldConstraint(
            properties = {"feePlanName"},
            message = "fee_plan_name_notunique",
            groups = {
                CreateGroup.class,
                UpdateGroup.class
            },
            payload = Severity.Error.class
    )
})
public class FeePlan extends BaseEntity implements CustomField<FeePlanCustomFieldData> {

    // This field is exposed through getUser but is joined on column approver.
    private User user;
    private Currency currency;
    private String feePlanName;
    private FeePlanType feePlanType;
    private FeePlanStatus feePlanStatus;
    private MappingStatus mappingStatus;
    private Date validFrom;
    private Date validTill;
    private String feePlanDocument;
    private String feePlanId;
    // Despite its name, this holds a Service entity joined on column serviceId, not a raw id.
    private Service serviceId;
    private Boolean whetherServiceReceivable;
    private Scholarship scholarship;
    private String  applicableFor;
    // Every collection starts empty rather than null, so callers can add to it or iterate it
    // before the plan is loaded or saved.
    private Set<ExecutionRequest> executionRequests = new HashSet<>(0);
    private Set<FeePlanAcademyLocation> feePlanAcademyLocations = new HashSet<>(0);
    private Set<RepeatingStudent> repeatingStudents = new HashSet<>(0);
    private Set<StudentCertificateRequest> studentCertificateRequests = new HashSet<>(0);
    private Set<FeeRequest> feeRequests = new HashSet<>(0);
    private Set<ConfigurationControlPlanDetail> configurationControlPlanDetails = new HashSet<>(0);
    private Set<ConfigurationControlHeadPlan> configurationControlHeadPlans = new HashSet<>(0);
    private Set<RepeatStudentDetailSequence> repeatStudentDetailSequences = new HashSet<>(0);
    private Set<FeePlanRule> feePlanRules = new HashSet<>(0);
    private Set<EvaluationGroup> evaluationGroups = new HashSet<>(0);
    private Set<FeePlanCustomFieldData> feePlanCustomFieldDatas = new HashSet<>(0);
    private Set<FeePlanDocuments> feePlanDocuments = new HashSet<>(0);
    // This set uses the default capacity, unlike the others; it behaves the same.
    private Set<ApplicationFeePlanDetails> applicationFeePlanDetails = new HashSet<>();
    private Course course;
    private AcademyLocation academyLocation;
    // Self-reference to the FeePlan this one points to, joined on column copyFromFeePlanId.
    private FeePlan copyFromFeePlanId;
    // This field has no initializer, so it stays null until set, unlike isVisible and the billing
    // flags below.
    private Boolean isInherited;
    private Set<FeePlanBilling> feePlanBillings = new HashSet<>(0);
    private Date newPaymentTermStartDate;
    private Date newPaymentTermEndDate;
    private Date changingCurrentTermStartDate;
    private Date changingCurrentTermEndDate;
    // A new plan is visible unless this is set to false.
    private Boolean isVisible=true;
    private Date newRegisteredStudentStartDate;
    private Date newRegisteredStudentEndDate;
    private CourseRepetitionFeeDefination courseRepetitionFeeDefination;
    private ProgramCoursePeriod prograCoursePeriod;
    private CourseFeeDefination courseFeeDefination;
    // Plain id value rather than an association, so no join or lazy proxy is involved when reading
    // it.
    private Long periodId;
    // The three billing flags start false on a new plan. Their columns are declared nullable, so
    // rows saved with null are still accepted.
    private Boolean isBillCancelationOnDeletePersonCover = false;
    private Boolean whetherProrataBillingForSchool = false;
    private Boolean whetherBillingDateForAdhoc = false;
    private Date billingDateForAdhoc;

    @Column(name = "isBillCancelationOnDeletePersonCover",nullable = true)
    public Boolean getIsBillCancelationOnDeletePersonCover() {
        return isBillCancelationOnDeletePersonCover;
    }

    public void setIsBillCancelationOnDeletePersonCover(Boolean billCancelationOnDeletePersonCover) {
        isBillCancelationOnDeletePersonCover = billCancelationOnDeletePersonCover;
    }

    @Column(name = "whetherProrataBillingForSchool",nullable = true)
    public Boolean getWhetherProrataBillingForSchool() {
        return whetherProrataBillingForSchool;
    }

    public void setWhetherProrataBillingForSchool(Boolean whetherProrataBillingForSchool) {
        this.whetherProrataBillingForSchool = whetherProrataBillingForSchool;
    }

    @Column(name = "whetherBillingDateForAdhoc",nullable = true)
    public Boolean getWhetherBillingDateForAdhoc() {
        return whetherBillingDateForAdhoc;
    }

    public void setWhetherBillingDateForAdhoc(Boolean whetherBillingDateForAdhoc) {
        this.whetherBillingDateForAdhoc = whetherBillingDateForAdhoc;
    }
    // Declared nullable, so a plan can be saved without an ad hoc billing date even when
    // whetherBillingDateForAdhoc is false.
    @Column(name = "billingDateForAdhoc",nullable = true)
    public Date getBillingDateForAdhoc() {
        return billingDateForAdhoc;
    }

    public void setBillingDateForAdhoc(Date billingDateForAdhoc) {
        this.billingDateForAdhoc = billingDateForAdhoc;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    // The four term dates and the two registration dates carry no @Temporal, unlike validFrom and
    // validTill. They keep their default Date mapping rather than being cut to a date, and all of
    // them accept null.
    @Column(name = "newPaymentTermStartDate",nullable = true)
    public Date getNewPaymentTermStartDate() {
        return newPaymentTermStartDate;
    }

    public void setNewPaymentTermStartDate(Date newPaymentTermStartDate) {
        this.newPaymentTermStartDate = newPaymentTermStartDate;
    }

    @Column(name = "newPaymentTermEndDate",nullable = true)
    public Date getNewPaymentTermEndDate() {
        return newPaymentTermEndDate;
    }

    public void setNewPaymentTermEndDate(Date newPaymentTermEndDate) {
        this.newPaymentTermEndDate = newPaymentTermEndDate;
    }

    @Column(name = "changingCurrentTermStartDate",nullable = true)
    public Date getChangingCurrentTermStartDate() {
        return changingCurrentTermStartDate;
    }

    public void setChangingCurrentTermStartDate(Date changingCurrentTermStartDate) {
        this.changingCurrentTermStartDate = changingCurrentTermStartDate;
    }

    @Column(name = "changingCurrentTermEndDate",nullable = true)
    public Date getChangingCurrentTermEndDate() {
        return changingCurrentTermEndDate;
    }

    public void setChangingCurrentTermEndDate(Date changingCurrentTermEndDate) {
        this.changingCurrentTermEndDate = changingCurrentTermEndDate;
    }

    // Lazy many-to-one: the getter returns a proxy until a property is read, and that first read
    // needs an open session. The same holds for every other single-valued association here.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scholarshipId")
    public Scholarship getScholarship() {
        return scholarship;
    }

    public void setScholarship(Scholarship scholarship) {
        this.scholarship = scholarship;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "approver")
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currencyId")
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    // The column is unique, so an insert or update with a duplicate name fails at flush even when
    // bean validation was skipped. The length limit is 255 characters.
    @Column(name = "feePlanName", length = 255,unique = true)
    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePlanType")
    public FeePlanType getFeePlanType() {
        return feePlanType;
    }

    public void setFeePlanType(FeePlanType feePlanType) {
        this.feePlanType = feePlanType;
    }

    // Stored as the constant's name, so renaming a FeePlanStatus constant leaves stored rows
    // without a match, while reordering constants is harmless.
    @Enumerated(EnumType.STRING)
    public FeePlanStatus getFeePlanStatus() {
        return feePlanStatus;
    }

    public void setFeePlanStatus(FeePlanStatus feePlanStatus) {
        this.feePlanStatus = feePlanStatus;
    }

    // Also stored by name, with the same rule: renaming a MappingStatus constant breaks existing
    // rows.
    @Enumerated(EnumType.STRING)
    public MappingStatus getMappingStatus() {
        return mappingStatus;
    }

    public void setMappingStatus(MappingStatus mappingStatus) {
        this.mappingStatus = mappingStatus;
    }

    // Single string column, separate from the feePlanDocuments set of document entities further
    // down.
    @Column(name = "feePlanDocument", length = 255)
    public String getFeePlanDocument() {
        return feePlanDocument;
    }

    public void setFeePlanDocument(String feePlanDocument) {
        this.feePlanDocument = feePlanDocument;
    }

    // Date-only: any time of day is dropped on storage. For example, a value at 18:30 comes back
    // as midnight of the same day.
    @Temporal(TemporalType.DATE)
    @Column(name = "validFrom")
    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    // Date-only like validFrom, so comparing it with a full timestamp on the same day can put the
    // timestamp after validTill.
    @Temporal(TemporalType.DATE)
    @Column(name = "validTill")
    public Date getValidTill() {
        return validTill;
    }

    public void setValidTill(Date validTill) {
        this.validTill = validTill;
    }

    // Plain String column with no uniqueness declared, unlike feePlanName.
    @Column(name = "feePlanId")
    public String getFeePlanId() {
        return feePlanId;
    }

    public void setFeePlanId(String feePlanId) {
        this.feePlanId = feePlanId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceId")
    public Service getServiceId() {
        return serviceId;
    }

    public void setServiceId(Service serviceId) {
        this.serviceId = serviceId;
    }

    // Inverse side mapped by ExecutionRequest.feePlan; adding an element here does not set its
    // foreign key. To link a child, set the child's feePlan. The same applies to every
    // non-cascaded set in this class.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<ExecutionRequest> getExecutionRequests() {
        return executionRequests;
    }

    public void setExecutionRequests(Set<ExecutionRequest> executionRequests) {
        this.executionRequests = executionRequests;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<FeePlanAcademyLocation> getFeePlanAcademyLocations() {
        return feePlanAcademyLocations;
    }

    public void setFeePlanAcademyLocations(Set<FeePlanAcademyLocation> feePlanAcademyLocations) {
        this.feePlanAcademyLocations = feePlanAcademyLocations;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<RepeatingStudent> getRepeatingStudents() {
        return repeatingStudents;
    }

    public void setRepeatingStudents(Set<RepeatingStudent> repeatingStudents) {
        this.repeatingStudents = repeatingStudents;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<StudentCertificateRequest> getStudentCertificateRequests() {
        return studentCertificateRequests;
    }

    public void setStudentCertificateRequests(Set<StudentCertificateRequest> studentCertificateRequests) {
        this.studentCertificateRequests = studentCertificateRequests;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<FeeRequest> getFeeRequests() {
        return feeRequests;
    }

    public void setFeeRequests(Set<FeeRequest> feeRequests) {
        this.feeRequests = feeRequests;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<ConfigurationControlPlanDetail> getConfigurationControlPlanDetails() {
        return configurationControlPlanDetails;
    }

    public void setConfigurationControlPlanDetails(Set<ConfigurationControlPlanDetail> configurationControlPlanDetails) {
        this.configurationControlPlanDetails = configurationControlPlanDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<ConfigurationControlHeadPlan> getConfigurationControlHeadPlans() {
        return configurationControlHeadPlans;
    }

    public void setConfigurationControlHeadPlans(Set<ConfigurationControlHeadPlan> configurationControlHeadPlans) {
        this.configurationControlHeadPlans = configurationControlHeadPlans;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<RepeatStudentDetailSequence> getRepeatStudentDetailSequences() {
        return repeatStudentDetailSequences;
    }

    public void setRepeatStudentDetailSequences(Set<RepeatStudentDetailSequence> repeatStudentDetailSequences) {
        this.repeatStudentDetailSequences = repeatStudentDetailSequences;
    }

    // Cascade ALL means persisting, merging or removing the plan does the same to the rules in
    // this set, so deleting a plan deletes its rules. The set is still loaded lazily.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan",cascade = CascadeType.ALL)
    public Set<FeePlanRule> getFeePlanRules() {
        return feePlanRules;
    }

    public void setFeePlanRules(Set<FeePlanRule> feePlanRules) {
        this.feePlanRules = feePlanRules;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<EvaluationGroup> getEvaluationGroups() {
        return evaluationGroups;
    }

    public void setEvaluationGroups(Set<EvaluationGroup> evaluationGroups) {
        this.evaluationGroups = evaluationGroups;
    }

    // Eager and cascaded: every load of a plan also loads its custom-field data, and persisting,
    // merging or removing the plan carries through to those rows. Making it lazy would make
    // loadCustomFieldDataBaseEntity need an open session.
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "feePlan",cascade = CascadeType.ALL)
    public Set<FeePlanCustomFieldData> getFeePlanCustomFieldDatas() {
        return feePlanCustomFieldDatas;
    }

    public void setFeePlanCustomFieldDatas(Set<FeePlanCustomFieldData> feePlanCustomFieldDatas) {
        this.feePlanCustomFieldDatas = feePlanCustomFieldDatas;
    }

    // Satisfies CustomField by returning the same eagerly loaded set, so callers get the data
    // already fetched with the plan.
    @Override
    public Set<FeePlanCustomFieldData> loadCustomFieldDataBaseEntity() {
        return getFeePlanCustomFieldDatas();
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    // The column is non-null and the field has no initializer, so it must be set before saving or
    // the insert is rejected.
    @Column(name = "whetherServiceReceivable",nullable = false)
    public Boolean getWhetherServiceReceivable() {
        return whetherServiceReceivable;
    }

    public void setWhetherServiceReceivable(Boolean whetherServiceReceivable) {
        this.whetherServiceReceivable = whetherServiceReceivable;
    }

    @Column(name = "applicableFor")
    public String getApplicableFor() {
        return applicableFor;
    }

    public void setApplicableFor(String applicableFor) {
        this.applicableFor = applicableFor;
    }

    // This set holds document entities; the single feePlanDocument string column is stored
    // separately.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<FeePlanDocuments> getFeePlanDocuments() {
        return feePlanDocuments;
    }

    public void setFeePlanDocuments(Set<FeePlanDocuments> feePlanDocuments) {
        this.feePlanDocuments = feePlanDocuments;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<ApplicationFeePlanDetails> getApplicationFeePlanDetails() {
        return applicationFeePlanDetails;
    }

    public void setApplicationFeePlanDetails(Set<ApplicationFeePlanDetails> applicationFeePlanDetails) {
        this.applicationFeePlanDetails = applicationFeePlanDetails;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @Column(name = "isInherited")
    public Boolean getIsInherited() {
        return isInherited;
    }

    public void setIsInherited(Boolean inherited) {
        isInherited = inherited;
    }

    // Lazy self-join: the referenced plan is fetched only when accessed, and it may be null for a
    // plan that points to no other plan.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "copyFromFeePlanId")
    public FeePlan getCopyFromFeePlanId() {
        return copyFromFeePlanId;
    }

    public void setCopyFromFeePlanId(FeePlan copyFromFeePlanId) {
        this.copyFromFeePlanId = copyFromFeePlanId;
    }

    // Inverse side mapped by FeePlanBilling.feePlan, without cascade, so billings must be saved
    // and removed on their own.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "feePlan")
    public Set<FeePlanBilling> getFeePlanBillings() {
        return feePlanBillings;
    }

    public void setFeePlanBillings(Set<FeePlanBilling> feePlanBillings) {
        this.feePlanBillings = feePlanBillings;
    }

    @Column(name = "isVisible")
    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Column(name = "newRegisteredStudentStartDate",nullable = true)
    public Date getNewRegisteredStudentStartDate() {
        return newRegisteredStudentStartDate;
    }

    public void setNewRegisteredStudentStartDate(Date newRegisteredStudentStartDate) {
        this.newRegisteredStudentStartDate = newRegisteredStudentStartDate;
    }

    @Column(name = "newRegisteredStudentEndDate",nullable = true)
    public Date getNewRegisteredStudentEndDate() {
        return newRegisteredStudentEndDate;
    }

    public void setNewRegisteredStudentEndDate(Date newRegisteredStudentEndDate) {
        this.newRegisteredStudentEndDate = newRegisteredStudentEndDate;
    }

    // Lazy join on column courseFeeDefinationId; since the column is nullable by default, a plan
    // can exist with no value here.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseFeeDefinationId")
    public CourseFeeDefination getCourseFeeDefination() {
        return courseFeeDefination;
    }

    public void setCourseFeeDefination(CourseFeeDefination courseFeeDefination) {
        this.courseFeeDefination = courseFeeDefination;
    }

    // The join column is courseRepetitionFeeDefId, which is shorter than the property name, so
    // native SQL must use that column while HQL uses the property.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseRepetitionFeeDefId")
    public CourseRepetitionFeeDefination getCourseRepetitionFeeDefination() {
        return courseRepetitionFeeDefination;
    }

    public void setCourseRepetitionFeeDefination(CourseRepetitionFeeDefination courseRepetitionFeeDefination) {
        this.courseRepetitionFeeDefination = courseRepetitionFeeDefination;
    }

    // The join column is prograCoursePeriodId, and HQL refers to this association as
    // prograCoursePeriod, matching the getter.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "prograCoursePeriodId")
    public ProgramCoursePeriod getPrograCoursePeriod() {
        return prograCoursePeriod;
    }

    public void setPrograCoursePeriod(ProgramCoursePeriod prograCoursePeriod) {
        this.prograCoursePeriod = prograCoursePeriod;
    }
}
