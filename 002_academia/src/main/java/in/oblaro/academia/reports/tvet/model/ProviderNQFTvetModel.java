/*
 * Mutable holder for one provider row in the tvet reports package. It has thirteen public String
 * fields with matching getters and setters, and no validation or derived values.
 */
package in.oblaro.academia.reports.tvet.model;

public class ProviderNQFTvetModel {
	
	/**
	 * Learnership and qualification ids are stored side by side, with no rule requiring one or the
	 * other.
	 */
	public String learnershipId;
	public String qualificationId;
	/**
	 * The four filler fields have no behaviour and stay null unless set.
	 */
	public String filler01;
	public String providerCode;
	/**
	 * EtqeId casing matches the enrolment model but not the staff models, so getter names differ
	 * across these classes.
	 */
	public String providerEtqeId;
	public String filler02;
	public String filler03;
	/**
	 * Accreditation start and end are plain strings, with no format check and no start-before-end
	 * check here.
	 */
	public String providerAccredStartDate;
	public String providerAccredEndDate;
	public String filler04;
	/**
	 * Status and offering type ids are opaque text to this class.
	 */
	public String providerStatusId;
	public String offeringTypeId;
	/**
	 * Stays null until a caller sets it, since no timestamp is generated here.
	 */
	public String dateStamp;
	public String getLearnershipId() {
		return learnershipId;
	}
	public void setLearnershipId(String learnershipId) {
		this.learnershipId = learnershipId;
	}
	public String getQualificationId() {
		return qualificationId;
	}
	public void setQualificationId(String qualificationId) {
		this.qualificationId = qualificationId;
	}
	public String getFiller01() {
		return filler01;
	}
	public void setFiller01(String filler01) {
		this.filler01 = filler01;
	}
	public String getProviderCode() {
		return providerCode;
	}
	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}
	public String getProviderEtqeId() {
		return providerEtqeId;
	}
	public void setProviderEtqeId(String providerEtqeId) {
		this.providerEtqeId = providerEtqeId;
	}
	public String getFiller02() {
		return filler02;
	}
	public void setFiller02(String filler02) {
		this.filler02 = filler02;
	}
	public String getFiller03() {
		return filler03;
	}
	public void setFiller03(String filler03) {
		this.filler03 = filler03;
	}
	public String getProviderAccredStartDate() {
		return providerAccredStartDate;
	}
	public void setProviderAccredStartDate(String providerAccredStartDate) {
		this.providerAccredStartDate = providerAccredStartDate;
	}
	public String getProviderAccredEndDate() {
		return providerAccredEndDate;
	}
	public void setProviderAccredEndDate(String providerAccredEndDate) {
		this.providerAccredEndDate = providerAccredEndDate;
	}
	public String getFiller04() {
		return filler04;
	}
	public void setFiller04(String filler04) {
		this.filler04 = filler04;
	}
	public String getProviderStatusId() {
		return providerStatusId;
	}
	public void setProviderStatusId(String providerStatusId) {
		this.providerStatusId = providerStatusId;
	}
	public String getOfferingTypeId() {
		return offeringTypeId;
	}
	public void setOfferingTypeId(String offeringTypeId) {
		this.offeringTypeId = offeringTypeId;
	}
	public String getDateStamp() {
		return dateStamp;
	}
	public void setDateStamp(String dateStamp) {
		this.dateStamp = dateStamp;
	}
	
}
