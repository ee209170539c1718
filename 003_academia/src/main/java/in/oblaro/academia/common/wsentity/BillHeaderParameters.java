/*
 * Holds the header and filter values of a bill request as a plain bean. Every field is private and
 * starts null, except isFlagEnable, which starts false. Each field is read and written only
 * through its own getter and setter, with no validation or cross-field checks. The class extends
 * WSBaseEntity and is a JAXB root element, so it can be marshalled as a top-level XML document.
 * The four billing-date setters route JSON input through DateDeserializer. Single ids and their
 * list forms (programId/programIds, batchId/batchIds, academyLocationId/academyLocationIds,
 * raiseBillType/raiseBillTypes) are separate fields, and setting one never fills or clears the
 * other.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class BillHeaderParameters extends WSBaseEntity  {

	/**
	 * This is the single-value form. raiseBillTypes holds a list of the same enum, and the two are
	 * stored independently.
	 */
	private RaiseBillType raiseBillType;

	/**
	 * Unlike the enum-typed fields, this is a free String, so no set of allowed values is enforced
	 * here.
	 */
	private String billedUserType;

	private BillGenerationType billGenerationType;

	private RaiseBillCategory raiseBillCategory;

	private Long academyId;

	private Long locationId;

	private Long currencyId;

	private Long programId;

	private Long batchId;

	private Long sectionId;

	private BillStatus billStatus;

	private Long studentId;

	/**
	 * The four billing Date fields are mutable objects, stored and returned by reference. Nothing
	 * here checks that a from-date precedes its matching to-date, and any of the four may be null.
	 */
	private Date billingfromdate;

	private Date billingtodate;

	private Date billingduefromdate;

	private Date billingduetodate;

	private Long feeThirdPartyId;
	
	private Long applicantId;
	
	private Long userId;
	
	private String serviceName;
	
	private String usernameToBePrinted;
	
	private String userCode;
	
	private Long sponsorId;
	
	private Long academyLocationId;
	
	private Long discountCodeId;
	
	private Long scholarshipId;
	
	/**
	 * This Boolean wrapper has three states: null when never set, true and false. Unboxing it
	 * while null throws a NullPointerException.
	 */
	private Boolean whetherDeleted;

	/**
	 * The list is kept by reference. A caller that changes the list after calling setProgramIds
	 * changes this bean's contents too.
	 */
	private List<Long> programIds;
	
	private Long programGroupId;
	
	private Long programCategoryId;

	private Long intakeYear;
	
	private List<Long> batchIds;

	/**
	 * Starting at Boolean.FALSE means getIsFlagEnable returns false when the flag was never set.
	 * setIsFlagEnable(null) can still store null, and unboxing that throws.
	 */
	private Boolean isFlagEnable = Boolean.FALSE;
	
	private List<RaiseBillType> raiseBillTypes;
	
	private List<Long> academyLocationIds;

	private List<Long> billLabelIds ;
	
	/**
	 * Unlike isFlagEnable, these two flags have no default and stay null until set.
	 */
	private Boolean isInactiveStudentId;
	
	private Boolean isInactiveAdmissionId;
	
	private String admissionCode;

	private String billNo;
	
	/**
	 * The getter is named getIs... on a Boolean wrapper, so bean tools see the property as
	 * isInactiveStudentId, not inactiveStudentId.
	 */
	public Boolean getIsInactiveStudentId() {
		return isInactiveStudentId;
	}

	public void setIsInactiveStudentId(Boolean isInactiveStudentId) {
		this.isInactiveStudentId = isInactiveStudentId;
	}

	public Boolean getIsInactiveAdmissionId() {
		return isInactiveAdmissionId;
	}

	public void setIsInactiveAdmissionId(Boolean isInactiveAdmissionId) {
		this.isInactiveAdmissionId = isInactiveAdmissionId;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller show up in this
	 * bean.
	 */
	public List<Long> getBillLabelIds() {
		return billLabelIds;
	}

	public void setBillLabelIds(List<Long> billLabelIds) {
		this.billLabelIds = billLabelIds;
	}

	public Long getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	public Long getDiscountCodeId() {
		return discountCodeId;
	}

	public void setDiscountCodeId(Long discountCodeId) {
		this.discountCodeId = discountCodeId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getSponsorId() {
		return sponsorId;
	}

	public void setSponsorId(Long sponsorId) {
		this.sponsorId = sponsorId;
	}

	public Long getFeeThirdPartyId() {
		return feeThirdPartyId;
	}

	public void setFeeThirdPartyId(Long feeThirdPartyId) {
		this.feeThirdPartyId = feeThirdPartyId;
	}

	/**
	 * Returns the same Date instance that was set, so mutating it alters this bean's value.
	 */
	public Date getBillingfromdate() {
		return billingfromdate;
	}

	/**
	 * When Jackson 1.x reads JSON into this bean, the annotation on the setter makes it convert
	 * the incoming billingfromdate value with DateDeserializer instead of its default Date
	 * handling. The accepted text format is whatever DateDeserializer parses.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setBillingfromdate(Date billingfromdate) {
		this.billingfromdate = billingfromdate;
	}

	public Date getBillingtodate() {
		return billingtodate;
	}

	/**
	 * Same custom Date conversion as setBillingfromdate, applied to the billing to-date.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setBillingtodate(Date billingtodate) {
		this.billingtodate = billingtodate;
	}

	public Date getBillingduefromdate() {
		return billingduefromdate;
	}

	/**
	 * Same custom Date conversion, applied to the due-date range start.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setBillingduefromdate(Date billingduefromdate) {
		this.billingduefromdate = billingduefromdate;
	}

	public Date getBillingduetodate() {
		return billingduetodate;
	}

	/**
	 * Same custom Date conversion, applied to the due-date range end.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setBillingduetodate(Date billingduetodate) {
		this.billingduetodate = billingduetodate;
	}

	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}

	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}

	public String getBilledUserType() {
		return billedUserType;
	}

	public void setBilledUserType(String billedUserType) {
		this.billedUserType = billedUserType;
	}

	public BillGenerationType getBillGenerationType() {
		return billGenerationType;
	}

	public void setBillGenerationType(BillGenerationType billGenerationType) {
		this.billGenerationType = billGenerationType;
	}

	public RaiseBillCategory getRaiseBillCategory() {
		return raiseBillCategory;
	}

	public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
		this.raiseBillCategory = raiseBillCategory;
	}

	public Long getAcademyId() {
		return academyId;
	}

	public void setAcademyId(Long academyId) {
		this.academyId = academyId;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public Long getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(Long currencyId) {
		this.currencyId = currencyId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	/**
	 * The enum field may be null, and a null value is stored as given.
	 */
	public BillStatus getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(BillStatus billStatus) {
		this.billStatus = billStatus;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getUsernameToBePrinted() {
		return usernameToBePrinted;
	}

	public void setUsernameToBePrinted(String usernameToBePrinted) {
		this.usernameToBePrinted = usernameToBePrinted;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Long getApplicantId() {
		return applicantId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	public List<Long> getProgramIds() {
		return programIds;
	}

	public void setProgramIds(List<Long> programIds) {
		this.programIds = programIds;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	/**
	 * The year is kept as a Long with no range check, so any value, including null, is accepted.
	 */
	public void setIntakeYear(Long intakeYear) {
		this.intakeYear = intakeYear;
	}

	public Long getIntakeYear() {
		return intakeYear;
	}

	public List<RaiseBillType> getRaiseBillTypes() {
		return raiseBillTypes;
	}

	public void setRaiseBillTypes(List<RaiseBillType> raiseBillTypes) {
		this.raiseBillTypes = raiseBillTypes;
	}

	public List<Long> getBatchIds() {
		return batchIds;
	}

	public void setBatchIds(List<Long> batchIds) {
		this.batchIds = batchIds;
	}

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	/**
	 * Returns false when the flag was never set, because of the field's default. It can still
	 * return null after an explicit null set.
	 */
	public Boolean getIsFlagEnable() {
		return isFlagEnable;
	}

	public void setIsFlagEnable(Boolean isFlagEnable) {
		this.isFlagEnable = isFlagEnable;
	}
	
	

}
