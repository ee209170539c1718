/*
 * Holds one student's fee-registration answers as a flat set of nullable properties. These cover
 * identity and placement, a tuition fee plan, up to four extra service slots (each with
 * instalment, invoice count and yearly total), consent and policy flags, payer contact data and
 * attached document entries. Nothing in the class computes, validates or links these values: each
 * setter stores exactly what it is given, and each getter returns that same reference. Callers may
 * set properties in any order, and any consistency between fields is up to whoever fills the
 * object. clone gives a shallow copy whose mutable members, the submission Date and the document
 * list, stay shared with the original, and logs a warning through the class-wide logger if copying
 * fails.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements Cloneable so that the inherited Object.clone used below copies the fields instead of
 * throwing; without the interface, every clone call would log a warning and return null.
 */
public class StudentFeeRegJasperReportModel implements Cloneable{
	/**
	 * One logger shared by all instances, created for this class by LogManager.getLogger() with no
	 * argument; clone writes to it and the static getLogger hands it out.
	 */
	private static final Logger logger = LogManager.getLogger();
	/**
	 * Mutable Date kept by reference: neither the getter nor the setter copies it, so changing the
	 * returned object changes the stored submission date, and a clone shares the same Date.
	 */
	private Date dateOfSubmission;
	private String studentCode;
	private String studentName;
	private String academyLocationName;
	private String program;
	/**
	 * Every flag in this class is a Boolean wrapper that starts as null, so unboxing it in a plain
	 * if throws NullPointerException until a setter has run; comparing with Boolean.TRUE.equals
	 * treats null as false.
	 */
	private Boolean returningInNextYear;
	private String transferringSchool;
	private String tuitionFeePlanSelected;
	/**
	 * Amounts use Double and invoice counts use Long, and no setter checks sign or range, so zero,
	 * negative and null values are all stored as given.
	 */
	private Double monthlyTuitionFeeInstalment;
	private Long numberOfInvoicesForTuitionFeePlan;
	/**
	 * The yearly total is its own field, not derived from the two before it; setting an instalment
	 * of 1500.0 and 10 invoices leaves this at null until setTotalTuitionFeePlanYearlyBill is
	 * called, and any number may then be stored, 15000.0 or otherwise.
	 */
	private Double totalTuitionFeePlanYearlyBill;
	/**
	 * First of four service slots with the same five-field shape: selection, plan name, monthly
	 * instalment, invoice count and yearly total. The slots are independent, so filling slot three
	 * while slot one stays null is allowed.
	 */
	private String firstServiceSelected;
	private String firstServiceFeePlanName;
	private Double monthlyTuitionFeeInstalmentForFirstService;
	private Long numberOfInvoicesForFirstService;
	private Double totalFirstServiceYearlyBill;
	private String secondServiceSelected;
	private String secondServiceFeePlanName;
	private Double monthlyTuitionFeeInstalmentForSecondService;
	private Long numberOfInvoicesForSecondService;
	private Double totalSecondServiceYearlyBill;
	private String thirdServiceSelected;
	private String thirdServiceFeePlanName;
	private Double monthlyTuitionFeeInstalmentForThirdService;
	private Long numberOfInvoicesForThirdService;
	private Double totalThirdServiceYearlyBill;
	private String fourthServiceSelected;
	private String fourthServiceFeePlanName;
	private Double monthlyTuitionFeeInstalmentForFourthService;
	private Long numberOfInvoicesForFourthService;
	private Double totalFourthServiceYearlyBill;
	private Boolean hasSiblingInNextYear;
	private Boolean currentYearBursary;
	private Boolean nextYearBursary;
	private String feePayerName;
	private String feePayerIDNumber;
	private String paymentMethod;
	private Boolean rulesAndConditionsOfEnrolmentAccepted;
	private Boolean parentGuardianCodeOfConductAccepted;
	private Boolean studentCodeOfConduct;
	private Boolean debtorsPolicy;
	private Boolean nextYearFeeSchedule;
	private Boolean whetherMedicalDetailsAccepted;
	private Boolean whetherFeePayerDetailsAccepted;
	/**
	 * The document list and the single documentName below are unrelated properties; setting one
	 * never updates the other.
	 */
	private List<StudentFeeRegDocumentJasper> documentNames;
	private String documentName;
	private Boolean whetherAdvtechStaffChild;
	private String parentFeedback;
	private Boolean applicableForCurrentYear;
	private String emailHome;
	private String emailWork;
	private String mobileNumber;
	private String parentCode;
	private String payerType;
	private Boolean whetherAllowedPhotoForYearBookAndNewsletter;
	private Boolean whetherAllowedPhotoForSocialMedia;
	/**
	 * Intake year stays a String, so no numeric parsing or range check happens here.
	 */
	private String intakeYear;
	
	public Date getDateOfSubmission() {
		return dateOfSubmission;
	}


	public void setDateOfSubmission(Date dateOfSubmission) {
		this.dateOfSubmission = dateOfSubmission;
	}


	public String getStudentCode() {
		return studentCode;
	}


	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}


	public String getStudentName() {
		return studentName;
	}


	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}


	public String getAcademyLocationName() {
		return academyLocationName;
	}


	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}


	public String getProgram() {
		return program;
	}


	public void setProgram(String program) {
		this.program = program;
	}


	/**
	 * Boolean properties use get rather than is accessors; JavaBeans introspection recognises is
	 * only for primitive boolean, so these names are what expose the wrapper flags as bean
	 * properties.
	 */
	public Boolean getReturningInNextYear() {
		return returningInNextYear;
	}


	public void setReturningInNextYear(Boolean returningInNextYear) {
		this.returningInNextYear = returningInNextYear;
	}


	public String getTransferringSchool() {
		return transferringSchool;
	}


	public void setTransferringSchool(String transferringSchool) {
		this.transferringSchool = transferringSchool;
	}


	public String getTuitionFeePlanSelected() {
		return tuitionFeePlanSelected;
	}


	public void setTuitionFeePlanSelected(String tuitionFeePlanSelected) {
		this.tuitionFeePlanSelected = tuitionFeePlanSelected;
	}


	public Double getMonthlyTuitionFeeInstalment() {
		return monthlyTuitionFeeInstalment;
	}


	public void setMonthlyTuitionFeeInstalment(Double monthlyTuitionFeeInstalment) {
		this.monthlyTuitionFeeInstalment = monthlyTuitionFeeInstalment;
	}


	public Long getNumberOfInvoicesForTuitionFeePlan() {
		return numberOfInvoicesForTuitionFeePlan;
	}


	public void setNumberOfInvoicesForTuitionFeePlan(Long numberOfInvoicesForTuitionFeePlan) {
		this.numberOfInvoicesForTuitionFeePlan = numberOfInvoicesForTuitionFeePlan;
	}


	public Double getTotalTuitionFeePlanYearlyBill() {
		return totalTuitionFeePlanYearlyBill;
	}


	public void setTotalTuitionFeePlanYearlyBill(Double totalTuitionFeePlanYearlyBill) {
		this.totalTuitionFeePlanYearlyBill = totalTuitionFeePlanYearlyBill;
	}


	public String getFirstServiceSelected() {
		return firstServiceSelected;
	}


	public void setFirstServiceSelected(String firstServiceSelected) {
		this.firstServiceSelected = firstServiceSelected;
	}


	public String getFirstServiceFeePlanName() {
		return firstServiceFeePlanName;
	}


	public void setFirstServiceFeePlanName(String firstServiceFeePlanName) {
		this.firstServiceFeePlanName = firstServiceFeePlanName;
	}


	/**
	 * Belongs to the first service slot, pairing with numberOfInvoicesForFirstService and
	 * totalFirstServiceYearlyBill rather than with the tuition fee plan fields.
	 */
	public Double getMonthlyTuitionFeeInstalmentForFirstService() {
		return monthlyTuitionFeeInstalmentForFirstService;
	}


	public void setMonthlyTuitionFeeInstalmentForFirstService(Double monthlyTuitionFeeInstalmentForFirstService) {
		this.monthlyTuitionFeeInstalmentForFirstService = monthlyTuitionFeeInstalmentForFirstService;
	}


	public Long getNumberOfInvoicesForFirstService() {
		return numberOfInvoicesForFirstService;
	}


	public void setNumberOfInvoicesForFirstService(Long numberOfInvoicesForFirstService) {
		this.numberOfInvoicesForFirstService = numberOfInvoicesForFirstService;
	}


	public Double getTotalFirstServiceYearlyBill() {
		return totalFirstServiceYearlyBill;
	}


	public void setTotalFirstServiceYearlyBill(Double totalFirstServiceYearlyBill) {
		this.totalFirstServiceYearlyBill = totalFirstServiceYearlyBill;
	}


	/**
	 * Second slot; same shape as the first, and nothing here requires the first slot to be filled
	 * before this one.
	 */
	public String getSecondServiceSelected() {
		return secondServiceSelected;
	}


	public void setSecondServiceSelected(String secondServiceSelected) {
		this.secondServiceSelected = secondServiceSelected;
	}


	public String getSecondServiceFeePlanName() {
		return secondServiceFeePlanName;
	}


	public void setSecondServiceFeePlanName(String secondServiceFeePlanName) {
		this.secondServiceFeePlanName = secondServiceFeePlanName;
	}


	public Double getMonthlyTuitionFeeInstalmentForSecondService() {
		return monthlyTuitionFeeInstalmentForSecondService;
	}


	public void setMonthlyTuitionFeeInstalmentForSecondService(Double monthlyTuitionFeeInstalmentForSecondService) {
		this.monthlyTuitionFeeInstalmentForSecondService = monthlyTuitionFeeInstalmentForSecondService;
	}


	public Long getNumberOfInvoicesForSecondService() {
		return numberOfInvoicesForSecondService;
	}


	public void setNumberOfInvoicesForSecondService(Long numberOfInvoicesForSecondService) {
		this.numberOfInvoicesForSecondService = numberOfInvoicesForSecondService;
	}


	public Double getTotalSecondServiceYearlyBill() {
		return totalSecondServiceYearlyBill;
	}


	public void setTotalSecondServiceYearlyBill(Double totalSecondServiceYearlyBill) {
		this.totalSecondServiceYearlyBill = totalSecondServiceYearlyBill;
	}


	/**
	 * Third slot; independent of the others in the same way.
	 */
	public String getThirdServiceSelected() {
		return thirdServiceSelected;
	}


	public void setThirdServiceSelected(String thirdServiceSelected) {
		this.thirdServiceSelected = thirdServiceSelected;
	}


	public String getThirdServiceFeePlanName() {
		return thirdServiceFeePlanName;
	}


	public void setThirdServiceFeePlanName(String thirdServiceFeePlanName) {
		this.thirdServiceFeePlanName = thirdServiceFeePlanName;
	}


	public Double getMonthlyTuitionFeeInstalmentForThirdService() {
		return monthlyTuitionFeeInstalmentForThirdService;
	}


	public void setMonthlyTuitionFeeInstalmentForThirdService(Double monthlyTuitionFeeInstalmentForThirdService) {
		this.monthlyTuitionFeeInstalmentForThirdService = monthlyTuitionFeeInstalmentForThirdService;
	}


	public Long getNumberOfInvoicesForThirdService() {
		return numberOfInvoicesForThirdService;
	}


	public void setNumberOfInvoicesForThirdService(Long numberOfInvoicesForThirdService) {
		this.numberOfInvoicesForThirdService = numberOfInvoicesForThirdService;
	}


	public Double getTotalThirdServiceYearlyBill() {
		return totalThirdServiceYearlyBill;
	}


	public void setTotalThirdServiceYearlyBill(Double totalThirdServiceYearlyBill) {
		this.totalThirdServiceYearlyBill = totalThirdServiceYearlyBill;
	}


	/**
	 * Fourth and last slot; the class holds no more than four, so another service needs a new
	 * group of fields.
	 */
	public String getFourthServiceSelected() {
		return fourthServiceSelected;
	}


	public void setFourthServiceSelected(String fourthServiceSelected) {
		this.fourthServiceSelected = fourthServiceSelected;
	}


	public String getFourthServiceFeePlanName() {
		return fourthServiceFeePlanName;
	}


	public void setFourthServiceFeePlanName(String fourthServiceFeePlanName) {
		this.fourthServiceFeePlanName = fourthServiceFeePlanName;
	}


	public Double getMonthlyTuitionFeeInstalmentForFourthService() {
		return monthlyTuitionFeeInstalmentForFourthService;
	}


	public void setMonthlyTuitionFeeInstalmentForFourthService(Double monthlyTuitionFeeInstalmentForFourthService) {
		this.monthlyTuitionFeeInstalmentForFourthService = monthlyTuitionFeeInstalmentForFourthService;
	}


	public Long getNumberOfInvoicesForFourthService() {
		return numberOfInvoicesForFourthService;
	}


	public void setNumberOfInvoicesForFourthService(Long numberOfInvoicesForFourthService) {
		this.numberOfInvoicesForFourthService = numberOfInvoicesForFourthService;
	}


	public Double getTotalFourthServiceYearlyBill() {
		return totalFourthServiceYearlyBill;
	}


	public void setTotalFourthServiceYearlyBill(Double totalFourthServiceYearlyBill) {
		this.totalFourthServiceYearlyBill = totalFourthServiceYearlyBill;
	}


	public Boolean getHasSiblingInNextYear() {
		return hasSiblingInNextYear;
	}


	public void setHasSiblingInNextYear(Boolean hasSiblingInNextYear) {
		this.hasSiblingInNextYear = hasSiblingInNextYear;
	}


	public Boolean getCurrentYearBursary() {
		return currentYearBursary;
	}


	public void setCurrentYearBursary(Boolean currentYearBursary) {
		this.currentYearBursary = currentYearBursary;
	}


	public Boolean getNextYearBursary() {
		return nextYearBursary;
	}


	public void setNextYearBursary(Boolean nextYearBursary) {
		this.nextYearBursary = nextYearBursary;
	}


	public String getFeePayerName() {
		return feePayerName;
	}


	public void setFeePayerName(String feePayerName) {
		this.feePayerName = feePayerName;
	}

	

	/**
	 * Free text with no check against a set of allowed methods; null and empty are stored
	 * unchanged.
	 */
	public String getPaymentMethod() {
		return paymentMethod;
	}


	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}


	public Boolean getRulesAndConditionsOfEnrolmentAccepted() {
		return rulesAndConditionsOfEnrolmentAccepted;
	}


	public void setRulesAndConditionsOfEnrolmentAccepted(Boolean rulesAndConditionsOfEnrolmentAccepted) {
		this.rulesAndConditionsOfEnrolmentAccepted = rulesAndConditionsOfEnrolmentAccepted;
	}


	public Boolean getParentGuardianCodeOfConductAccepted() {
		return parentGuardianCodeOfConductAccepted;
	}


	public void setParentGuardianCodeOfConductAccepted(Boolean parentGuardianCodeOfConductAccepted) {
		this.parentGuardianCodeOfConductAccepted = parentGuardianCodeOfConductAccepted;
	}


	public Boolean getStudentCodeOfConduct() {
		return studentCodeOfConduct;
	}


	public void setStudentCodeOfConduct(Boolean studentCodeOfConduct) {
		this.studentCodeOfConduct = studentCodeOfConduct;
	}


	public Boolean getDebtorsPolicy() {
		return debtorsPolicy;
	}


	public void setDebtorsPolicy(Boolean debtorsPolicy) {
		this.debtorsPolicy = debtorsPolicy;
	}


	public Boolean getNextYearFeeSchedule() {
		return nextYearFeeSchedule;
	}


	public void setNextYearFeeSchedule(Boolean nextYearFeeSchedule) {
		this.nextYearFeeSchedule = nextYearFeeSchedule;
	}


	public Boolean getWhetherMedicalDetailsAccepted() {
		return whetherMedicalDetailsAccepted;
	}


	public void setWhetherMedicalDetailsAccepted(Boolean whetherMedicalDetailsAccepted) {
		this.whetherMedicalDetailsAccepted = whetherMedicalDetailsAccepted;
	}


	public Boolean getWhetherFeePayerDetailsAccepted() {
		return whetherFeePayerDetailsAccepted;
	}


	public void setWhetherFeePayerDetailsAccepted(Boolean whetherFeePayerDetailsAccepted) {
		this.whetherFeePayerDetailsAccepted = whetherFeePayerDetailsAccepted;
	}

	


	/**
	 * The ID number is kept as text, so leading zeros and any other characters survive unchanged;
	 * no format check is made.
	 */
	public String getFeePayerIDNumber() {
		return feePayerIDNumber;
	}


	public void setFeePayerIDNumber(String feePayerIDNumber) {
		this.feePayerIDNumber = feePayerIDNumber;
	}


	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through the result
	 * changes this model, and after clone also the copy's list.
	 */
	public List<StudentFeeRegDocumentJasper> getDocumentNames() {
		return documentNames;
	}


	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here; null is accepted.
	 */
	public void setDocumentNames(List<StudentFeeRegDocumentJasper> documentNames) {
		this.documentNames = documentNames;
	}


	public String getDocumentName() {
		return documentName;
	}


	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}


	public Boolean getWhetherAdvtechStaffChild() {
		return whetherAdvtechStaffChild;
	}


	public void setWhetherAdvtechStaffChild(Boolean whetherAdvtechStaffChild) {
		this.whetherAdvtechStaffChild = whetherAdvtechStaffChild;
	}


	public String getParentFeedback() {
		return parentFeedback;
	}


	public void setParentFeedback(String parentFeedback) {
		this.parentFeedback = parentFeedback;
	}


	/**
	 * Object.clone copies each field's reference, which leaves the immutable String, Boolean,
	 * Double and Long values unaffected by later edits; dateOfSubmission and documentNames,
	 * however, remain shared between original and copy.
	 */
	@Override
	public Object clone() {
		// Starts as null so that a failed copy returns null rather than a partial object; callers
		// must check for null and cast the result, since the declared return type is Object.
		Object obj = null;
		try {
			obj = super.clone();
		} catch (CloneNotSupportedException e) {
			// Reached only if the class no longer implements Cloneable; the exception is logged at
			// WARN and swallowed, not rethrown.
			logger.log(Level.WARN, "Unable to clone object ", e);
		}
		return obj;
	}


	/**
	 * Nullable wrapper with three states: true, false, and null when never set.
	 */
	public Boolean getApplicableForCurrentYear() {
		return applicableForCurrentYear;
	}


	public void setApplicableForCurrentYear(Boolean applicableForCurrentYear) {
		this.applicableForCurrentYear = applicableForCurrentYear;
	}
	
	/**
	 * Home and work addresses are separate free-text fields with no format check, and either may
	 * be null while the other is set.
	 */
	public String getEmailHome() {
		return emailHome;
	}


	public void setEmailHome(String emailHome) {
		this.emailHome = emailHome;
	}
	public String getEmailWork() {
		return emailWork;
	}


	public void setEmailWork(String emailWork) {
		this.emailWork = emailWork;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}


	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	
	/**
	 * Kept apart from studentCode; nothing in this class ties a parent code to a student code.
	 */
	public String getParentCode() {
		return parentCode;
	}


	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}


	/**
	 * Free text alongside paymentMethod; the two are set independently and are not checked against
	 * each other.
	 */
	public String getPayerType() {
		return payerType;
	}


	public void setPayerType(String payerType) {
		this.payerType = payerType;
	}


	/**
	 * Static, so it is called on the class; returns the same logger that clone writes to, letting
	 * other code log under this class's logger name.
	 */
	public static Logger getLogger() {
		return logger;
	}


	/**
	 * The two photo consent flags are independent, so a yes here says nothing about social media
	 * use; null means no answer was recorded.
	 */
	public Boolean getWhetherAllowedPhotoForYearBookAndNewsletter() {
		return whetherAllowedPhotoForYearBookAndNewsletter;
	}


	public void setWhetherAllowedPhotoForYearBookAndNewsletter(Boolean whetherAllowedPhotoForYearBookAndNewsletter) {
		this.whetherAllowedPhotoForYearBookAndNewsletter = whetherAllowedPhotoForYearBookAndNewsletter;
	}


	public Boolean getWhetherAllowedPhotoForSocialMedia() {
		return whetherAllowedPhotoForSocialMedia;
	}


	public void setWhetherAllowedPhotoForSocialMedia(Boolean whetherAllowedPhotoForSocialMedia) {
		this.whetherAllowedPhotoForSocialMedia = whetherAllowedPhotoForSocialMedia;
	}


	public String getIntakeYear() {
		return intakeYear;
	}


	/**
	 * Accepts any string, including empty or null, and stores it without trimming.
	 */
	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}
	
	
}
