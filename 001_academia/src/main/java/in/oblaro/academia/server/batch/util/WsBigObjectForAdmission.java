/*
 * Holds, as one mutable bean, the web-service objects for an application, its admission detail,
 * program, admission details, section and education history, together with an application type,
 * two dates, a password flag, a fee plan rule id, a list of invalid field strings, a row number
 * and a current address model. It has no logic of its own. Every member is a plain field with a
 * getter and setter, and nothing is checked or copied on the way in or out. Callers fill it
 * through the setters and read back the parts they need through the getters.
 */
package in.oblaro.academia.server.batch.util;

import in.oblaro.academia.common.wsentity.WSAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;

import java.util.Date;
import java.util.List;

public class WsBigObjectForAdmission {
	private WSApplication wsApplication;
	private WSApplicationAdmissionDetail wsApplicationAdmissionDetail;
	private WSApplicationProgram wsApplicationProgram;
	private WSAdmissionDetails wsAdmissionDetails;
	private WSSection wsSection;
	private String applicationType;
	/**
	 * Date objects are stored and returned by reference, so changing a returned Date also changes
	 * the one held here.
	 */
	private Date admissionDate;
	private Date validTill;
	/**
	 * This is a boxed Boolean, so it can be null as well as true or false, and unboxing a null
	 * into a boolean throws NullPointerException.
	 */
	private Boolean isPassword;
	/**
	 * This is a boxed Long, so it stays null until it is set.
	 */
	private Long feePlanRuleId;
    /**
     * Two getter/setter pairs share this field and differ only in the case of the WS prefix, so a
     * value set through either pair is read back by both.
     */
    private WSApplicantEducationHistory wsApplicantEducationHistory;
	/**
	 * The setter keeps the caller's list and the getter hands back that same list, so a change
	 * made on either side is seen by the other. It is null until set.
	 */
	private List<String> invalidField;
	/**
	 * This is a primitive int, so it reads 0 until a row number is set.
	 */
	private int rowNumber;
	private CurrentAddressDetailModel currentAddressDetailModel;

	public WSApplication getWsApplication() {
		return wsApplication;
	}

	public void setWsApplication(WSApplication wsApplication) {
		this.wsApplication = wsApplication;
	}

	public WSApplicationAdmissionDetail getWsApplicationAdmissionDetail() {
		return wsApplicationAdmissionDetail;
	}

	public void setWsApplicationAdmissionDetail(WSApplicationAdmissionDetail wsApplicationAdmissionDetail) {
		this.wsApplicationAdmissionDetail = wsApplicationAdmissionDetail;
	}

	public WSApplicationProgram getWsApplicationProgram() {
		return wsApplicationProgram;
	}

	public void setWsApplicationProgram(WSApplicationProgram wsApplicationProgram) {
		this.wsApplicationProgram = wsApplicationProgram;
	}

	public WSAdmissionDetails getWsAdmissionDetails() {
		return wsAdmissionDetails;
	}

	public void setWsAdmissionDetails(WSAdmissionDetails wsAdmissionDetails) {
		this.wsAdmissionDetails = wsAdmissionDetails;
	}

	public WSSection getWsSection() {
		return wsSection;
	}

	public void setWsSection(WSSection wsSection) {
		this.wsSection = wsSection;
	}

	/**
	 * @return the applicationType
	 */
	public String getApplicationType() {
		return applicationType;
	}

	/**
	 * @param applicationType the applicationType to set
	 */
	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	/**
	 * @return the admissionDate
	 */
	public Date getAdmissionDate() {
		return admissionDate;
	}

	/**
	 * @return the validTill
	 */
	public Date getValidTill() {
		return validTill;
	}

	/**
	 * @param admissionDate the admissionDate to set
	 */
	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	/**
	 * @param validTill the validTill to set
	 */
	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	/**
	 * @return the isPassword
	 */
	public Boolean getIsPassword() {
		return isPassword;
	}

	/**
	 * @param isPassword the isPassword to set
	 */
	public void setIsPassword(Boolean isPassword) {
		this.isPassword = isPassword;
	}

	/**
	 * @return the feePlanRuleId
	 */
	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	/**
	 * @param feePlanRuleId the feePlanRuleId to set
	 */
	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}
	/**
	 * Reads the same field as getWsApplicantEducationHistory below.
	 */
	public WSApplicantEducationHistory getWSApplicantEducationHistory() {
		return wsApplicantEducationHistory;
	}

	/**
	 * Writes the same field as setWsApplicantEducationHistory below, so whichever of the two
	 * setters runs last decides the value.
	 */
	public void setWSApplicantEducationHistory(WSApplicantEducationHistory wsApplicantEducationHistory) {
		this.wsApplicantEducationHistory = wsApplicantEducationHistory;
	}

	public int getRowNumber() {
		return rowNumber;
	}

	public void setRowNumber(int rowNumber) {
		this.rowNumber = rowNumber;
	}
	/**
	 * @return the wsApplicantEducationHistory
	 */
	public WSApplicantEducationHistory getWsApplicantEducationHistory() {
		return wsApplicantEducationHistory;
	}

	/**
	 * @param wsApplicantEducationHistory the wsApplicantEducationHistory to set
	 */
	public void setWsApplicantEducationHistory(WSApplicantEducationHistory wsApplicantEducationHistory) {
		this.wsApplicantEducationHistory = wsApplicantEducationHistory;
	}

	/**
	 * @return the invalidField
	 */
	public List<String> getInvalidField() {
		return invalidField;
	}

	/**
	 * @param invalidField the invalidField to set
	 */
	public void setInvalidField(List<String> invalidField) {
		this.invalidField = invalidField;
	}

	/**
	 * @return currentAddressDetailModel
	 */
	public CurrentAddressDetailModel getCurrentAddressDetailModel() {
		return currentAddressDetailModel;
	}

	public void setCurrentAddressDetailModel(CurrentAddressDetailModel currentAddressDetailModel) {
		this.currentAddressDetailModel = currentAddressDetailModel;
	}
}
