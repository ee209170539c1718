/*
 * Holds one row of an ageing report for a student: admission code, program, batch and seat names,
 * an amount and count for a day span, and gross totals, all through plain accessors. No value is
 * computed or checked here, so the combined text fields and the numbers beside them are whatever
 * the producer set.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAgeingReportModel extends WSBaseEntity {

	private Long studentId;
	private String studentName;
	/**
	 * This is a String, not a number or range object, so any bucket boundaries live in the text
	 * the producer supplies.
	 */
	private String daysSpan;
	private Double amount;
	private Integer grossCount;
	private Double grossAmount;
	private String admissionCode;
	private String programName;
	private String batchName;
	private String seatName;
	private Integer occurence;
	/**
	 * Stored apart from amount and occurence; setting either of those does not update this text,
	 * so callers must set both to keep them in step. The same holds for grossAmountAndOccurence
	 * with grossAmount.
	 */
	private String amountAndOccurence;
	private String grossAmountAndOccurence;

	public Long getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getDaysSpan() {
		return daysSpan;
	}

	public Double getAmount() {
		return amount;
	}

	public Integer getGrossCount() {
		return grossCount;
	}

	public Double getGrossAmount() {
		return grossAmount;
	}

	public String getAdmissionCode() {
		return admissionCode;
	}

	public String getProgramName() {
		return programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public String getSeatName() {
		return seatName;
	}

	public Integer getOccurence() {
		return occurence;
	}

	public String getAmountAndOccurence() {
		return amountAndOccurence;
	}

	public String getGrossAmountAndOccurence() {
		return grossAmountAndOccurence;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setDaysSpan(String daysSpan) {
		this.daysSpan = daysSpan;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public void setGrossCount(Integer grossCount) {
		this.grossCount = grossCount;
	}

	public void setGrossAmount(Double grossAmount) {
		this.grossAmount = grossAmount;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public void setOccurence(Integer occurence) {
		this.occurence = occurence;
	}

	public void setAmountAndOccurence(String amountAndOccurence) {
		this.amountAndOccurence = amountAndOccurence;
	}

	public void setGrossAmountAndOccurence(String grossAmountAndOccurence) {
		this.grossAmountAndOccurence = grossAmountAndOccurence;
	}
}
