/*
 * Defines a uniquely named fee setup tied to a Course, Department and AcademicTerm. It holds a
 * parent FeeHead, a fee type stored by enum name, several payment switches, a billing date and
 * three child collections: sub heads, fee plans and repetition definitions. Each child holds the
 * foreign key back to this row through its courseFeeDefination property, and cascade ALL carries
 * persist, merge and remove from the definition down to the children. Repetition definitions load
 * with every read, while sub heads and fee plans load on first access. Envers versions all changes
 * in course_fee_defination_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CourseFeeType;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("course_fee_defination_history")
@Entity
@Table(name = "course_fee_defination")
@SequenceGenerator(name = "generator", sequenceName = "course_fee_defination_seq")
public class CourseFeeDefination extends BaseEntity {

	private Course course;
	private Department department;
	private String courseDefinationName;
	private FeeHead parentFeeHead;
	private CourseFeeType courseFeeType;
	private Boolean isActive;
	/**
	 * Not initialised, unlike feePlan and courseRepetitionFeeDefination, so on a new instance
	 * getCourseFeeSubHeads() returns null until a set is assigned or Hibernate loads one.
	 */
	private Set<CourseFeeSubHead> courseFeeSubHeads;
	/**
	 * These boxed flags map to nullable columns. A null means unset, and unboxing it throws
	 * NullPointerException.
	 */
	private Boolean isDefaultFeeDefinition;
	private Boolean defaultFeeDefinitionStatus;
	private Boolean whetherOLPaymentAvailable;
	private Boolean whetherPaymentAtBillLevel;
	private Boolean allowPartialPayment;
	private Boolean allowPartialPaymentMobileApp;
	private Boolean whetherPaymentAtBillLevelMobile;
	private Boolean whetherMandatoryToPay;
	private AcademicTerm academicTerm;
	private Date billingDate;

	/**
	 * Pre-filled with an empty set so a caller can add fee plans to a new definition before saving
	 * it.
	 */
	private Set<FeePlan> feePlan = new HashSet<FeePlan>(0);

	private Set<CourseRepetitionFeeDefination> courseRepetitionFeeDefination = new HashSet<CourseRepetitionFeeDefination>();

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	/**
	 * Loaded eagerly with the definition and cascaded for every operation, so removing a
	 * definition also removes its repetition definitions. Each child must have its
	 * courseFeeDefination set, because that side owns the foreign key.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "courseFeeDefination", cascade = javax.persistence.CascadeType.ALL)
	public Set<CourseRepetitionFeeDefination> getCourseRepetitionFeeDefination() {
		return courseRepetitionFeeDefination;
	}

	public void setCourseRepetitionFeeDefination(Set<CourseRepetitionFeeDefination> courseRepetitionFeeDefination) {
		this.courseRepetitionFeeDefination = courseRepetitionFeeDefination;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "departmentId")
	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	/**
	 * Declared unique, so a second definition with the same name is rejected by the constraint.
	 * The mapping still allows null.
	 */
	@Column(name = "courseDefinationName", length = 255, unique = true)
	public String getCourseDefinationName() {
		return courseDefinationName;
	}

	public void setCourseDefinationName(String courseDefinationName) {
		this.courseDefinationName = courseDefinationName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "parentFeeHeadId")
	public FeeHead getParentFeeHead() {
		return parentFeeHead;
	}

	public void setParentFeeHead(FeeHead parentFeeHead) {
		this.parentFeeHead = parentFeeHead;
	}

	/**
	 * Stored as the constant's name, so renaming a CourseFeeType constant makes existing rows fail
	 * to load. The column name defaults to courseFeeType.
	 */
	@Enumerated(EnumType.STRING)
	public CourseFeeType getCourseFeeType() {
		return courseFeeType;
	}

	public void setCourseFeeType(CourseFeeType courseFeeType) {
		this.courseFeeType = courseFeeType;
	}

	/**
	 * Non-nullable: isActive must be set to true or false before the definition is flushed.
	 */
	@Column(name = "isActive", nullable = false)
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * Lazy and cascaded: persisting the definition persists any new sub heads in this set, and
	 * removing the definition removes them. Each CourseFeeSubHead links back through its
	 * courseFeeDefinationId column, which that entity maps.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseFeeDefination", cascade = javax.persistence.CascadeType.ALL)
	public Set<CourseFeeSubHead> getCourseFeeSubHeads() {
		return courseFeeSubHeads;
	}

	public void setCourseFeeSubHeads(Set<CourseFeeSubHead> courseFeeSubHeads) {
		this.courseFeeSubHeads = courseFeeSubHeads;
	}

	@Column(name = "isDefaultFeeDefinition")
	public Boolean getIsDefaultFeeDefinition() {
		return isDefaultFeeDefinition;
	}

	public void setIsDefaultFeeDefinition(Boolean isDefaultFeeDefinition) {
		this.isDefaultFeeDefinition = isDefaultFeeDefinition;
	}

	@Column(name = "defaultFeeDefinitionStatus")
	public Boolean getDefaultFeeDefinitionStatus() {
		return defaultFeeDefinitionStatus;
	}

	public void setDefaultFeeDefinitionStatus(Boolean defaultFeeDefinitionStatus) {
		this.defaultFeeDefinitionStatus = defaultFeeDefinitionStatus;
	}

	@Column(name = "whetherOLPaymentAvailable")
	public Boolean getWhetherOLPaymentAvailable() {
		return whetherOLPaymentAvailable;
	}

	public void setWhetherOLPaymentAvailable(Boolean whetherOLPaymentAvailable) {
		this.whetherOLPaymentAvailable = whetherOLPaymentAvailable;
	}

	@Column(name = "whetherPaymentAtBillLevel")
	public Boolean getWhetherPaymentAtBillLevel() {
		return whetherPaymentAtBillLevel;
	}

	public void setWhetherPaymentAtBillLevel(Boolean whetherPaymentAtBillLevel) {
		this.whetherPaymentAtBillLevel = whetherPaymentAtBillLevel;
	}

	@Column(name = "allowPartialPayment")
	public Boolean getAllowPartialPayment() {
		return allowPartialPayment;
	}

	public void setAllowPartialPayment(Boolean allowPartialPayment) {
		this.allowPartialPayment = allowPartialPayment;
	}

	@Column(name = "allowPartialPaymentMobileApp")
	public Boolean getAllowPartialPaymentMobileApp() {
		return allowPartialPaymentMobileApp;
	}

	public void setAllowPartialPaymentMobileApp(Boolean allowPartialPaymentMobileApp) {
		this.allowPartialPaymentMobileApp = allowPartialPaymentMobileApp;
	}

	@Column(name = "whetherPaymentAtBillLevelMobile")
	public Boolean getWhetherPaymentAtBillLevelMobile() {
		return whetherPaymentAtBillLevelMobile;
	}

	public void setWhetherPaymentAtBillLevelMobile(Boolean whetherPaymentAtBillLevelMobile) {
		this.whetherPaymentAtBillLevelMobile = whetherPaymentAtBillLevelMobile;
	}

	@Column(name = "whetherMandatoryToPay")
	public Boolean getWhetherMandatoryToPay() {
		return whetherMandatoryToPay;
	}

	public void setWhetherMandatoryToPay(Boolean whetherMandatoryToPay) {
		this.whetherMandatoryToPay = whetherMandatoryToPay;
	}

	/**
	 * Follows the same cascade rules as the sub heads and also loads only on first access.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "courseFeeDefination", cascade = CascadeType.ALL)
	public Set<FeePlan> getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(Set<FeePlan> feePlan) {
		this.feePlan = feePlan;
	}
	
	/**
	 * Lazy like the course and department links, so read it inside a session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}
	
	@Column(name = "billingDate")
	public Date getBillingDate() {
		return billingDate;
	}
	
	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}
}
