/*
 * Holds the master record for a bursary or scholarship: its identity and names, category, amount,
 * type, disbursement and fund-type enums, validity and application windows, awardee limit and
 * administering parties. It extends WSBaseEntity and adds only private fields with direct getters
 * and setters, so no value is validated or cross-checked. Unlike WSCalendar and
 * WSBusinessRuleScholarship, it carries no @XmlRootElement annotation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FundTypeEnum;
import in.oblaro.academia.common.enumeration.GraduateLevelEnum;
import in.oblaro.academia.common.enumeration.ScholarshipAmountTypeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipDisbursementModeEnum;
import in.oblaro.academia.common.enumeration.ScholarshipTypeEnum;

import java.util.Date;

public class WSBursaryMasterData extends WSBaseEntity {
	
	
	/**
	 * scholarshipId is held as a String, so it is stored and compared as text rather than as a
	 * number.
	 */
	private String scholarshipId;

	private String scholarshipName;
	
	private String scholarshipNameOtherLanguage;

	private ScholarshipCategoryEnum scholarshipCategory;
	/**
	 * validFrom and validTill are independent Date fields. The class does not check that the start
	 * comes before the end, and either one may be null.
	 */
	private Date validFrom;

	private Date validTill;

	/**
	 * A Boolean that stays null until it is set, so callers that unbox it must handle null. Unlike
	 * whetherAllowInactiveStudents, it gets no default.
	 */
	private Boolean status;

	private String currencyName;

	private ScholarshipAmountTypeEnum scholarshipAmountType;
	/**
	 * An Integer, so an unset limit reads as null rather than 0. Nothing here rejects zero or
	 * negative values.
	 */
	private Integer maxNoAwardees;
	private Boolean applicationRequired;
	/**
	 * applicationStartDate and applicationEndDate form a second window. Like validFrom and
	 * validTill, they have no ordering check and may each be null.
	 */
	private Date applicationStartDate;
	private Date applicationEndDate;
	private GraduateLevelEnum graduateLevel;
	private String financingInstitution;
	/**
	 * fundAdministratorInternal and fundAdministratorExternal are independent flags, so both, one
	 * or neither may be true. fundAdministrator is a separate free-text field that neither flag
	 * updates.
	 */
	private Boolean fundAdministratorInternal;
	private Boolean fundAdministratorExternal;
	private String fundAdministrator;
	private FundTypeEnum fundType;

	private String purpose;

	private String organizationName;

	private ScholarshipTypeEnum scholarshipType;
	private ScholarshipDisbursementModeEnum disbursementMode;
	/**
	 * Initialised to Boolean.FALSE, so a fresh instance reports false instead of null. The setter
	 * still accepts null and will overwrite this default.
	 */
	private Boolean whetherAllowInactiveStudents = Boolean.FALSE;

	public String getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(String scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

	public String getScholarshipName() {
		return scholarshipName;
	}

	public void setScholarshipName(String scholarshipName) {
		this.scholarshipName = scholarshipName;
	}

	public String getScholarshipNameOtherLanguage() {
		return scholarshipNameOtherLanguage;
	}

	public void setScholarshipNameOtherLanguage(String scholarshipNameOtherLanguage) {
		this.scholarshipNameOtherLanguage = scholarshipNameOtherLanguage;
	}

	public ScholarshipCategoryEnum getScholarshipCategory() {
		return scholarshipCategory;
	}

	public void setScholarshipCategory(ScholarshipCategoryEnum scholarshipCategory) {
		this.scholarshipCategory = scholarshipCategory;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public ScholarshipAmountTypeEnum getScholarshipAmountType() {
		return scholarshipAmountType;
	}

	public void setScholarshipAmountType(ScholarshipAmountTypeEnum scholarshipAmountType) {
		this.scholarshipAmountType = scholarshipAmountType;
	}

	public Integer getMaxNoAwardees() {
		return maxNoAwardees;
	}

	public void setMaxNoAwardees(Integer maxNoAwardees) {
		this.maxNoAwardees = maxNoAwardees;
	}

	public Boolean getApplicationRequired() {
		return applicationRequired;
	}

	public void setApplicationRequired(Boolean applicationRequired) {
		this.applicationRequired = applicationRequired;
	}

	public Date getApplicationStartDate() {
		return applicationStartDate;
	}

	public void setApplicationStartDate(Date applicationStartDate) {
		this.applicationStartDate = applicationStartDate;
	}

	public Date getApplicationEndDate() {
		return applicationEndDate;
	}

	public void setApplicationEndDate(Date applicationEndDate) {
		this.applicationEndDate = applicationEndDate;
	}

	public GraduateLevelEnum getGraduateLevel() {
		return graduateLevel;
	}

	public void setGraduateLevel(GraduateLevelEnum graduateLevel) {
		this.graduateLevel = graduateLevel;
	}

	public String getFinancingInstitution() {
		return financingInstitution;
	}

	public void setFinancingInstitution(String financingInstitution) {
		this.financingInstitution = financingInstitution;
	}

	public Boolean getFundAdministratorInternal() {
		return fundAdministratorInternal;
	}

	public void setFundAdministratorInternal(Boolean fundAdministratorInternal) {
		this.fundAdministratorInternal = fundAdministratorInternal;
	}

	public Boolean getFundAdministratorExternal() {
		return fundAdministratorExternal;
	}

	public void setFundAdministratorExternal(Boolean fundAdministratorExternal) {
		this.fundAdministratorExternal = fundAdministratorExternal;
	}

	public String getFundAdministrator() {
		return fundAdministrator;
	}

	public void setFundAdministrator(String fundAdministrator) {
		this.fundAdministrator = fundAdministrator;
	}

	public FundTypeEnum getFundType() {
		return fundType;
	}

	public void setFundType(FundTypeEnum fundType) {
		this.fundType = fundType;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public ScholarshipTypeEnum getScholarshipType() {
		return scholarshipType;
	}

	public void setScholarshipType(ScholarshipTypeEnum scholarshipType) {
		this.scholarshipType = scholarshipType;
	}

	public ScholarshipDisbursementModeEnum getDisbursementMode() {
		return disbursementMode;
	}

	public void setDisbursementMode(ScholarshipDisbursementModeEnum disbursementMode) {
		this.disbursementMode = disbursementMode;
	}

	/**
	 * Returns the stored Date itself. Because java.util.Date is mutable, a caller that changes it
	 * also changes this record.
	 */
	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTill() {
		return validTill;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public Boolean getWhetherAllowInactiveStudents() { return whetherAllowInactiveStudents; }

	public void setWhetherAllowInactiveStudents(Boolean whetherAllowInactiveStudents) { this.whetherAllowInactiveStudents = whetherAllowInactiveStudents; }
	
	
}
