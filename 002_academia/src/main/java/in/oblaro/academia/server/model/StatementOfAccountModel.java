/*
 * Holds one line of a student's statement of account: program and batch placement, admission
 * details, balances, and a single fee head with its amount. Every field starts null except
 * mainGroup, and no method checks or derives any value. The plain getters and setters read and
 * write the fields directly, and clone returns a shallow field-by-field copy of the whole row.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements Cloneable so that Object.clone, called from the public clone below, copies the object
 * instead of throwing CloneNotSupportedException.
 */
public class StatementOfAccountModel implements Cloneable {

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
	/**
	 * Date is mutable, and the getter and setter pass the same instance through, so a caller that
	 * changes it changes this row too.
	 */
	private Date admissionDate;
	private Boolean studentStatus;
	private String admissionCategory;
	private String seatType;
	/**
	 * The amounts are boxed Doubles that stay null until set, so unboxing an unset one in
	 * arithmetic throws NullPointerException.
	 */
	private Double openingBalance;
	private Double totalFees;
	private Double outStandingAmount;
	private String feeHeadName;
	private Double feeHeadAmount;
	/**
	 * Defaults to "main" rather than null, so a freshly built row already carries a group value;
	 * setMainGroup can still replace it with null.
	 */
	private String mainGroup = "main";
	private String groupType;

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

	public Double getOutStandingAmount() {
		return outStandingAmount;
	}

	public void setOutStandingAmount(Double outStandingAmount) {
		this.outStandingAmount = outStandingAmount;
	}

	public String getFeeHeadName() {
		return feeHeadName;
	}

	public void setFeeHeadName(String feeHeadName) {
		this.feeHeadName = feeHeadName;
	}

	public Double getFeeHeadAmount() {
		return feeHeadAmount;
	}

	public void setFeeHeadAmount(Double feeHeadAmount) {
		this.feeHeadAmount = feeHeadAmount;
	}

	public String getMainGroup() {
		return mainGroup;
	}

	public void setMainGroup(String mainGroup) {
		this.mainGroup = mainGroup;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	/**
	 * Widens Object.clone to public. The copy is shallow: Strings, Doubles and the Boolean are
	 * immutable and safe to share, but admissionDate still points at the same Date object as the
	 * source row.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
