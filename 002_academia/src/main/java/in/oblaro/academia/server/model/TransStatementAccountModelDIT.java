/*
 * Holds one student's line in a statement of account: where and what the student studies,
 * admission details, a set of money totals, and a per-fee-head breakdown as a list of
 * FeeHeadModelDit. The class declares Cloneable, so a copy made through Object.clone copies each
 * field by value or by reference without throwing CloneNotSupportedException. All fields start as
 * null and each setter stores its argument unchanged, so no total here is computed from the
 * others.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Since clone is not overridden, Object.clone gives a shallow copy: the feeHeadModelDit list and
 * the admissionDate object are shared between the original and the copy, so changing either
 * through one shows in the other.
 */
public class TransStatementAccountModelDIT implements Cloneable {

	/**
	 * LogManager.getLogger() with no argument names the logger after the calling class, here
	 * TransStatementAccountModelDIT.
	 */
	private static final Logger logger = LogManager.getLogger();

	private String academyLocationName;
	private String programCategory;
	private String programCode;
	private String programName;
	private String batchName;
	private String period;
	private String preAdmissionId;
	private String studentId;
	private String admissionId;
	private String studentName;
	private String gender;
	private Date admissionDate;
	/**
	 * A Boolean that can be null as well as true or false, so a test such as if
	 * (getStudentStatus()) throws NullPointerException when it was never set.
	 */
	private Boolean studentStatus;
	private String admissionCategory;
	private String seatType;
	/**
	 * The money fields are Double and have no link in code: outStandingAmount is not computed from
	 * openingBalance, totalFees, totalBenefits, amountReceived, feeAdjustments or payments, so
	 * whoever fills the object must set it consistently. Because these are binary floating point,
	 * a sum such as 0.1 + 0.2 gives 0.30000000000000004, so totals built from these values can
	 * show such small remainders.
	 */
	private Double openingBalance;
	private Double totalFees;
	private Double totalBenefits;
	private Double amountReceived;
	private Double feeAdjustments;
	private Double payments;
	private Double outStandingAmount;
	private List<FeeHeadModelDit> feeHeadModelDit;

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getProgramCategory() {
		return programCategory;
	}

	public void setProgramCategory(String programCategory) {
		this.programCategory = programCategory;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPreAdmissionId() {
		return preAdmissionId;
	}

	public void setPreAdmissionId(String preAdmissionId) {
		this.preAdmissionId = preAdmissionId;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(String admissionId) {
		this.admissionId = admissionId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Date getAdmissionDate() {
		return admissionDate;
	}

	public void setAdmissionDate(Date admissionDate) {
		this.admissionDate = admissionDate;
	}

	public Boolean getStudentStatus() {
		return studentStatus;
	}

	public void setStudentStatus(Boolean studentStatus) {
		this.studentStatus = studentStatus;
	}

	public String getAdmissionCategory() {
		return admissionCategory;
	}

	public void setAdmissionCategory(String admissionCategory) {
		this.admissionCategory = admissionCategory;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public Double getOpeningBalance() {
		return openingBalance;
	}

	public void setOpeningBalance(Double openingBalance) {
		this.openingBalance = openingBalance;
	}

	public Double getTotalFees() {
		return totalFees;
	}

	public void setTotalFees(Double totalFees) {
		this.totalFees = totalFees;
	}

	public Double getTotalBenefits() {
		return totalBenefits;
	}

	public void setTotalBenefits(Double totalBenefits) {
		this.totalBenefits = totalBenefits;
	}

	public Double getAmountReceived() {
		return amountReceived;
	}

	public void setAmountReceived(Double amountReceived) {
		this.amountReceived = amountReceived;
	}

	public Double getFeeAdjustments() {
		return feeAdjustments;
	}

	public void setFeeAdjustments(Double feeAdjustments) {
		this.feeAdjustments = feeAdjustments;
	}

	public Double getPayments() {
		return payments;
	}

	public void setPayments(Double payments) {
		this.payments = payments;
	}

	public Double getOutStandingAmount() {
		return outStandingAmount;
	}

	public void setOutStandingAmount(Double outStandingAmount) {
		this.outStandingAmount = outStandingAmount;
	}

	public List<FeeHeadModelDit> getFeeHeadModelDit() {
		return feeHeadModelDit;
	}

	public void setFeeHeadModelDit(List<FeeHeadModelDit> feeHeadModelDit) {
		this.feeHeadModelDit = feeHeadModelDit;
	}
}
