/*
 * Holds one row of a student finance hold mapping grid. The row combines identifiers for academy
 * location, student, program, batch, seat and finance hold, their display names, and fee figures
 * with a base currency id. It extends WSBaseEntity and adds only accessors, with no computation.
 * Three amounts default to 0.0; every other field starts as null and is stored exactly as given.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldType;

public class WSStudentFinanceHoldMappingGrid extends WSBaseEntity {

	/**
	 * The id fields are boxed Longs that stay null until set. Nothing here checks that the
	 * program, batch and seat ids relate to each other or to the names below.
	 */
	private Long academyLocationId;
	private Long studentId;
	/**
	 * Stored as given, with no default, so it is null on a new row.
	 */
	private FinanceHoldType financeHoldType;

	private Long programId;
	private Long batchId;
	private Long seatId;
	private Long financeHoldId;

	private String academyName;
	private String locationName;
	private String programName;
	private String batchName;
	private String seatName;
	private String periodName;
	/**
	 * This name is held separately from academyName and locationName. No method here builds it
	 * from those two fields or checks it against them.
	 */
	private String academyLocationName;
	/**
	 * pendingFeePercent and minimumDueAmount have no initializer, so they are null on a new row,
	 * unlike the three amounts below. Nothing here derives the percent from billableAmount or
	 * pendingFee.
	 */
	private Double pendingFeePercent;
	private Double minimumDueAmount;


	private String studentCode;
	private String studentName;
	/**
	 * These three start at 0.0, so a fresh row reports zero instead of null. The setters still
	 * accept null, and after that the getters return null.
	 */
	private Double billableAmount = 0.0;
	private Double pendingAmount = 0.0;
	private Double pendingFee = 0.0;

	/**
	 * The amounts carry no currency of their own. This id is the only currency field on the row.
	 */
	private Long baseCurrencyId;


	/**
	 * The code and name are stored apart from financeHoldId, and nothing here checks that the
	 * three refer to the same hold.
	 */
	private String financeHoldCode;
	private String financeHoldName;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getStudentId() {
		return studentId;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	/**
	 * Plain accessors, written on one line each, that behave like the other getters and setters
	 * here.
	 */
	public FinanceHoldType getFinanceHoldType() { return financeHoldType; }

	public void setFinanceHoldType(FinanceHoldType financeHoldType) { this.financeHoldType = financeHoldType; }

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

	public Long getSeatId() {
		return seatId;
	}

	public void setSeatId(Long seatId) {
		this.seatId = seatId;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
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

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Double getPendingFeePercent() {
		return pendingFeePercent;
	}

	public void setPendingFeePercent(Double pendingFeePercent) {
		this.pendingFeePercent = pendingFeePercent;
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

	public Long getFinanceHoldId() {
		return financeHoldId;
	}

	public void setFinanceHoldId(Long financeHoldId) {
		this.financeHoldId = financeHoldId;
	}

	public Double getBillableAmount() {
		return billableAmount;
	}

	public void setBillableAmount(Double billableAmount) {
		this.billableAmount = billableAmount;
	}

	public Double getPendingAmount() {
		return pendingAmount;
	}

	public void setPendingAmount(Double pendingAmount) {
		this.pendingAmount = pendingAmount;
	}

	public Double getPendingFee() {
		return pendingFee;
	}

	public void setPendingFee(Double pendingFee) {
		this.pendingFee = pendingFee;
	}

	public Double getMinimumDueAmount() {
		return minimumDueAmount;
	}

	public void setMinimumDueAmount(Double minimumDueAmount) {
		this.minimumDueAmount = minimumDueAmount;
	}

	public Long getBaseCurrencyId() {
		return baseCurrencyId;
	}

	public void setBaseCurrencyId(Long baseCurrencyId) {
		this.baseCurrencyId = baseCurrencyId;
	}

	public String getFinanceHoldCode() {
		return financeHoldCode;
	}

	public void setFinanceHoldCode(String financeHoldCode) {
		this.financeHoldCode = financeHoldCode;
	}

	public String getFinanceHoldName() {
		return financeHoldName;
	}

	public void setFinanceHoldName(String financeHoldName) {
		this.financeHoldName = financeHoldName;
	}
}
