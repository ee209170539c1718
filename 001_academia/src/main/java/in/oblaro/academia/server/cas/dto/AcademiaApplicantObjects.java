/*
 * Mutable holder with no logic: every field starts null and is set and read only through its plain
 * accessors. A setter keeps the reference it is given, so later changes to that object are seen
 * through the getter.
 */
package in.oblaro.academia.server.cas.dto;

import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.Application;

/**
 * The unsaved Academia objects built from one CAS applicant (buildAcademiaObjects), handed over
 * together to preserveAcademiaObjects: the applicant and the father, their current and permanent
 * addresses (link row and address), disability, application and education history.
 */
public class AcademiaApplicantObjects {

	/**
	 * The applicant's own record. The father below uses the same type, so only the field tells the
	 * two persons apart.
	 */
	private ApplicantPerson applicantPerson;
	private ApplicantPersonDisability applicantPersonDisability;
	/**
	 * Link row of the applicant's current-address pair; applicantCurrAdd holds the Address itself.
	 */
	private ApplicantAddress applicantCurrAddress;
	private Address applicantCurrAdd;
	/**
	 * Permanent-address pair, with the same link-row-plus-Address layout as the current one.
	 */
	private ApplicantAddress applicantPermAddress;
	private Address applicantPermAdd;
	private Application applicantApplication;
	private ApplicantEducationHistory applicantEduHist;
	/**
	 * Father's record. Only his current address is held; there is no field for a permanent address
	 * of his.
	 */
	private ApplicantPerson applicantPersonFather;
	/**
	 * Link row of the father's current-address pair; applicantFathCurrAdd holds the Address
	 * itself.
	 */
	private ApplicantAddress applicantFathCurrAddress;
	private Address applicantFathCurrAdd;

	public ApplicantPerson getApplicantPerson() {
		return applicantPerson;
	}

	public void setApplicantPerson(ApplicantPerson applicantPerson) {
		this.applicantPerson = applicantPerson;
	}

	public ApplicantPersonDisability getApplicantPersonDisability() {
		return applicantPersonDisability;
	}

	public void setApplicantPersonDisability(ApplicantPersonDisability applicantPersonDisability) {
		this.applicantPersonDisability = applicantPersonDisability;
	}

	public ApplicantAddress getApplicantCurrAddress() {
		return applicantCurrAddress;
	}

	public void setApplicantCurrAddress(ApplicantAddress applicantCurrAddress) {
		this.applicantCurrAddress = applicantCurrAddress;
	}

	public Address getApplicantCurrAdd() {
		return applicantCurrAdd;
	}

	public void setApplicantCurrAdd(Address applicantCurrAdd) {
		this.applicantCurrAdd = applicantCurrAdd;
	}

	public ApplicantAddress getApplicantPermAddress() {
		return applicantPermAddress;
	}

	public void setApplicantPermAddress(ApplicantAddress applicantPermAddress) {
		this.applicantPermAddress = applicantPermAddress;
	}

	public Address getApplicantPermAdd() {
		return applicantPermAdd;
	}

	public void setApplicantPermAdd(Address applicantPermAdd) {
		this.applicantPermAdd = applicantPermAdd;
	}

	public Application getApplicantApplication() {
		return applicantApplication;
	}

	public void setApplicantApplication(Application applicantApplication) {
		this.applicantApplication = applicantApplication;
	}

	public ApplicantEducationHistory getApplicantEduHist() {
		return applicantEduHist;
	}

	public void setApplicantEduHist(ApplicantEducationHistory applicantEduHist) {
		this.applicantEduHist = applicantEduHist;
	}

	public ApplicantPerson getApplicantPersonFather() {
		return applicantPersonFather;
	}

	public void setApplicantPersonFather(ApplicantPerson applicantPersonFather) {
		this.applicantPersonFather = applicantPersonFather;
	}

	public ApplicantAddress getApplicantFathCurrAddress() {
		return applicantFathCurrAddress;
	}

	public void setApplicantFathCurrAddress(ApplicantAddress applicantFathCurrAddress) {
		this.applicantFathCurrAddress = applicantFathCurrAddress;
	}

	public Address getApplicantFathCurrAdd() {
		return applicantFathCurrAdd;
	}

	/**
	 * Like every setter here it does no check, so passing null clears the value.
	 */
	public void setApplicantFathCurrAdd(Address applicantFathCurrAdd) {
		this.applicantFathCurrAdd = applicantFathCurrAdd;
	}
}
