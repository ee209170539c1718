/*
 * Holds a post-doctoral record: contract dates, doctorate qualification details, field-of-study
 * and department values, four financial-resource values and audit details, each read and written
 * through a plain getter and setter. Several values appear twice, once as a String and once as a
 * Long whose name ends in Item or ItemId. The class never derives one of these from the other, so
 * code that changes one must set its partner itself. No member validates, so any field may be null
 * and the dates need not be in order.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class StudentPostDocInfoModel {

	/**
	 * Contract start and end are independent; nothing checks that the end falls after the start.
	 * Both getters return the stored Date reference itself, so a caller that mutates it changes
	 * this object.
	 */
	private Date	contractStartDate;

	private Date	contractEndDate;

	private String	qualificationName;

	private String	qualificationInstitution;

	/**
	 * Held as a String, while its partner obtainedDoctorateFieldOfStudyItemId is a Long; the two
	 * are set separately.
	 */
	private String	obtainedDoctorateFieldOfStudyId;

	private Long	obtainedDoctorateFieldOfStudyItemId;

	private Date	doctorateObtainedDate;

	/**
	 * Likewise a String beside the Long postDocFieldOfStudyItemId.
	 */
	private String	postDocFieldOfStudyId;

	private Long	postDocFieldOfStudyItemId;

	/**
	 * Paired with departmentItemId; setting one leaves the other unchanged.
	 */
	private String	department;

	/**
	 * Each of the four financial-resource Strings has a Long counterpart, financialResourceOneItem
	 * through financialResourceFourItem, matched by position from one to four.
	 */
	private String	financialResourceOne;

	private String	financialResourceTwo;

	private String	financialResourceThree;

	private String	financialResourceFour;

	/**
	 * The audit fields mix types: auditId is a String and auditUserId a Long, with auditName and
	 * auditDate alongside. No code ties them together.
	 */
	private Date	auditDate;

	private String	auditId;

	/**
	 * Boxed Long, so a fresh instance has a null id rather than zero.
	 */
	private Long	id;

	private Long	departmentItemId;

	/**
	 * Unlike departmentItemId and the field-of-study counterparts, these names carry no Id suffix,
	 * so callers must use the getter and setter names exactly as written.
	 */
	private Long	financialResourceOneItem;

	private Long	financialResourceTwoItem;

	private Long	financialResourceThreeItem;

	private Long	financialResourceFourItem;

	private Long	auditUserId;

	private String	auditName;

	public Long getAuditUserId() {
		return auditUserId;
	}

	public void setAuditUserId(Long auditUserId) {
		this.auditUserId = auditUserId;
	}

	public String getAuditName() {
		return auditName;
	}

	public void setAuditName(String auditName) {
		this.auditName = auditName;
	}

	public Long getDepartmentItemId() {
		return departmentItemId;
	}

	public void setDepartmentItemId(Long departmentItemId) {
		this.departmentItemId = departmentItemId;
	}

	public Long getFinancialResourceOneItem() {
		return financialResourceOneItem;
	}

	public void setFinancialResourceOneItem(Long financialResourceOneItem) {
		this.financialResourceOneItem = financialResourceOneItem;
	}

	public Long getFinancialResourceTwoItem() {
		return financialResourceTwoItem;
	}

	public void setFinancialResourceTwoItem(Long financialResourceTwoItem) {
		this.financialResourceTwoItem = financialResourceTwoItem;
	}

	public Long getFinancialResourceThreeItem() {
		return financialResourceThreeItem;
	}

	public void setFinancialResourceThreeItem(Long financialResourceThreeItem) {
		this.financialResourceThreeItem = financialResourceThreeItem;
	}

	public Long getFinancialResourceFourItem() {
		return financialResourceFourItem;
	}

	public void setFinancialResourceFourItem(Long financialResourceFourItem) {
		this.financialResourceFourItem = financialResourceFourItem;
	}

	public Long getPostDocFieldOfStudyItemId() {
		return postDocFieldOfStudyItemId;
	}

	public void setPostDocFieldOfStudyItemId(Long postDocFieldOfStudyItemId) {
		this.postDocFieldOfStudyItemId = postDocFieldOfStudyItemId;
	}

	public Date getContractStartDate() {
		return contractStartDate;
	}

	public void setContractStartDate(Date contractStartDate) {
		this.contractStartDate = contractStartDate;
	}

	public Date getContractEndDate() {
		return contractEndDate;
	}

	public void setContractEndDate(Date contractEndDate) {
		this.contractEndDate = contractEndDate;
	}

	public String getQualificationName() {
		return qualificationName;
	}

	public void setQualificationName(String qualificationName) {
		this.qualificationName = qualificationName;
	}

	public String getQualificationInstitution() {
		return qualificationInstitution;
	}

	public void setQualificationInstitution(String qualificationInstitution) {
		this.qualificationInstitution = qualificationInstitution;
	}

	/**
	 * Stored and returned as the same Date reference, with no check against the contract dates.
	 */
	public Date getDoctorateObtainedDate() {
		return doctorateObtainedDate;
	}

	public void setDoctorateObtainedDate(Date doctorateObtainedDate) {
		this.doctorateObtainedDate = doctorateObtainedDate;
	}

	public Date getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	public String getObtainedDoctorateFieldOfStudyId() {
		return obtainedDoctorateFieldOfStudyId;
	}

	public void setObtainedDoctorateFieldOfStudyId(String obtainedDoctorateFieldOfStudyId) {
		this.obtainedDoctorateFieldOfStudyId = obtainedDoctorateFieldOfStudyId;
	}

	public String getPostDocFieldOfStudyId() {
		return postDocFieldOfStudyId;
	}

	public void setPostDocFieldOfStudyId(String postDocFieldOfStudyId) {
		this.postDocFieldOfStudyId = postDocFieldOfStudyId;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getFinancialResourceOne() {
		return financialResourceOne;
	}

	public void setFinancialResourceOne(String financialResourceOne) {
		this.financialResourceOne = financialResourceOne;
	}

	public String getFinancialResourceTwo() {
		return financialResourceTwo;
	}

	public void setFinancialResourceTwo(String financialResourceTwo) {
		this.financialResourceTwo = financialResourceTwo;
	}

	public String getFinancialResourceThree() {
		return financialResourceThree;
	}

	public void setFinancialResourceThree(String financialResourceThree) {
		this.financialResourceThree = financialResourceThree;
	}

	public String getFinancialResourceFour() {
		return financialResourceFour;
	}

	public void setFinancialResourceFour(String financialResourceFour) {
		this.financialResourceFour = financialResourceFour;
	}

	public String getAuditId() {
		return auditId;
	}

	public void setAuditId(String auditId) {
		this.auditId = auditId;
	}

	/**
	 * getId and setId read and write only the field declared here; the class declares no
	 * superclass, so it has no other id.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the obtainedDoctorateFieldOfStudyItemId
	 */
	public Long getObtainedDoctorateFieldOfStudyItemId() {
		return obtainedDoctorateFieldOfStudyItemId;
	}

	/**
	 * @param obtainedDoctorateFieldOfStudyItemId the
	 *                                            obtainedDoctorateFieldOfStudyItemId
	 *                                            to set
	 */
	public void setObtainedDoctorateFieldOfStudyItemId(Long obtainedDoctorateFieldOfStudyItemId) {
		this.obtainedDoctorateFieldOfStudyItemId = obtainedDoctorateFieldOfStudyItemId;
	}

}
