/*
 * Describes a course fee definition, meaning which course, department, parent fee head, plan and
 * term it belongs to, and the set of sub-heads that make it up. It also carries flags for online,
 * bill-level, partial and mandatory payment, with separate web and mobile variants. The class is a
 * mutable bean over WSBaseEntity in which every value is nullable and stored as given. Related
 * entities are held as WSNameValue references rather than full objects. No method checks that the
 * flags agree with each other.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CourseFeeType;

import java.util.Date;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the class for JAXB marshalling as a root XML element, with its getter/setter pairs as the
 * mapped properties.
 */
@XmlRootElement
public class WSCourseFeeDefination extends WSBaseEntity {

	/**
	 * WSNameValue holders stand in for the linked course, department, fee head, fee plan and
	 * academic term, so the full linked records are not embedded here.
	 */
	private WSNameValue course;
	private WSNameValue department;
	private String courseDefinationName;
	private WSNameValue parentFeeHead;
	/**
	 * Typed by the CourseFeeType enumeration, so only that enum's constants or null can be stored.
	 */
	private CourseFeeType courseFeeType;
	private Boolean isActive;
	/**
	 * Being a Set, it drops sub-heads that WSCourseFeeSubHead's equals and hashCode treat as
	 * duplicates, and its iteration order depends on the implementation the caller supplies. The
	 * getter returns the set itself, so callers that add to it change this definition.
	 */
	private Set<WSCourseFeeSubHead> courseFeeSubHeads;
	/**
	 * isDefaultFeeDefinition and defaultFeeDefinitionStatus are independent fields, and setting
	 * one never changes the other.
	 */
	private Boolean isDefaultFeeDefinition;
	private Boolean defaultFeeDefinitionStatus;

	/**
	 * Each payment flag is a separate nullable Boolean. The bill-level and partial-payment
	 * settings have distinct mobile-app counterparts that must be set on their own.
	 */
	private Boolean whetherOLPaymentAvailable;
	private Boolean whetherPaymentAtBillLevel;
	private Boolean allowPartialPayment;
	private Boolean allowPartialPaymentMobileApp;
	private Boolean whetherPaymentAtBillLevelMobile;
	private Boolean whetherMandatoryToPay;

	private WSNameValue feePlan;
	private Boolean isMultiSubHeadCheck;
	/**
	 * A plain Long with no generation logic here. It holds only what a caller sets.
	 */
	private Long serialNoTemp;
	private WSNameValue academicTerm;
	/**
	 * A mutable java.util.Date returned by reference, so changes made through the getter's result
	 * alter this object.
	 */
	private Date billingDate;

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}

	public WSNameValue getDepartment() {
		return department;
	}

	public void setDepartment(WSNameValue department) {
		this.department = department;
	}

	public String getCourseDefinationName() {
		return courseDefinationName;
	}

	public void setCourseDefinationName(String courseDefinationName) {
		this.courseDefinationName = courseDefinationName;
	}

	public WSNameValue getParentFeeHead() {
		return parentFeeHead;
	}

	public void setParentFeeHead(WSNameValue parentFeeHead) {
		this.parentFeeHead = parentFeeHead;
	}

	public CourseFeeType getCourseFeeType() {
		return courseFeeType;
	}

	public void setCourseFeeType(CourseFeeType courseFeeType) {
		this.courseFeeType = courseFeeType;
	}

	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	public Set<WSCourseFeeSubHead> getCourseFeeSubHeads() {
		return courseFeeSubHeads;
	}

	public void setCourseFeeSubHeads(Set<WSCourseFeeSubHead> courseFeeSubHeads) {
		this.courseFeeSubHeads = courseFeeSubHeads;
	}

	public Boolean getIsDefaultFeeDefinition() {
		return isDefaultFeeDefinition;
	}

	public void setIsDefaultFeeDefinition(Boolean isDefaultFeeDefinition) {
		this.isDefaultFeeDefinition = isDefaultFeeDefinition;
	}

	public Boolean getDefaultFeeDefinitionStatus() {
		return defaultFeeDefinitionStatus;
	}

	public void setDefaultFeeDefinitionStatus(Boolean defaultFeeDefinitionStatus) {
		this.defaultFeeDefinitionStatus = defaultFeeDefinitionStatus;
	}

	public Boolean getWhetherOLPaymentAvailable() {
		return whetherOLPaymentAvailable;
	}

	public void setWhetherOLPaymentAvailable(Boolean whetherOLPaymentAvailable) {
		this.whetherOLPaymentAvailable = whetherOLPaymentAvailable;
	}

	public Boolean getWhetherPaymentAtBillLevel() {
		return whetherPaymentAtBillLevel;
	}

	public void setWhetherPaymentAtBillLevel(Boolean whetherPaymentAtBillLevel) {
		this.whetherPaymentAtBillLevel = whetherPaymentAtBillLevel;
	}

	public Boolean getAllowPartialPayment() {
		return allowPartialPayment;
	}

	public void setAllowPartialPayment(Boolean allowPartialPayment) {
		this.allowPartialPayment = allowPartialPayment;
	}

	public Boolean getAllowPartialPaymentMobileApp() {
		return allowPartialPaymentMobileApp;
	}

	public void setAllowPartialPaymentMobileApp(Boolean allowPartialPaymentMobileApp) {
		this.allowPartialPaymentMobileApp = allowPartialPaymentMobileApp;
	}

	public Boolean getWhetherPaymentAtBillLevelMobile() {
		return whetherPaymentAtBillLevelMobile;
	}

	public void setWhetherPaymentAtBillLevelMobile(Boolean whetherPaymentAtBillLevelMobile) {
		this.whetherPaymentAtBillLevelMobile = whetherPaymentAtBillLevelMobile;
	}

	public Boolean getWhetherMandatoryToPay() {
		return whetherMandatoryToPay;
	}

	public void setWhetherMandatoryToPay(Boolean whetherMandatoryToPay) {
		this.whetherMandatoryToPay = whetherMandatoryToPay;
	}

	public WSNameValue getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(WSNameValue feePlan) {
		this.feePlan = feePlan;
	}

	public Boolean getIsMultiSubHeadCheck() {
		return isMultiSubHeadCheck;
	}

	public void setIsMultiSubHeadCheck(Boolean isMultiSubHeadCheck) {
		this.isMultiSubHeadCheck = isMultiSubHeadCheck;
	}

	public Long getSerialNoTemp() {
		return serialNoTemp;
	}

	public void setSerialNoTemp(Long serialNoTemp) {
		this.serialNoTemp = serialNoTemp;
	}

	public WSNameValue getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(WSNameValue academicTerm) {
		this.academicTerm = academicTerm;
	}

	public Date getBillingDate() {
		return billingDate;
	}

	public void setBillingDate(Date billingDate) {
		this.billingDate = billingDate;
	}

}
