/*
 * Carries the inputs for copying a program into a new one: the source program and batch ids, new
 * names and codes, batch and first period date ranges, successor ids and an approver id. Four date
 * setters carry Jackson annotations, so JSON input for those fields goes through the project's
 * DateDeserializer; every other field binds by the mapper's defaults.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCopyProgram extends WSBaseEntity{
	private Long programId;
	private String newProgramName;
	private String newProgramCode;
	private Long succeedingProgramId;
	private Long batchId;
	private String newBatchName;
	/**
	 * The start and end dates for batch and period are independent fields; nothing here checks
	 * that a start comes before its end.
	 */
	private Date batchStartDate;
	private Date batchTillDate;
	private String firstPeriodName;
	private Date periodStartDate;
	private Date periodTillDate;
	private Long succeedingBatchId;
	private Long approverId;
	
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public String getNewProgramName() {
		return newProgramName;
	}
	public void setNewProgramName(String newProgramName) {
		this.newProgramName = newProgramName;
	}
	public String getNewProgramCode() {
		return newProgramCode;
	}
	public void setNewProgramCode(String newProgramCode) {
		this.newProgramCode = newProgramCode;
	}
	public Long getSucceedingProgramId() {
		return succeedingProgramId;
	}
	public void setSucceedingProgramId(Long succeedingProgramId) {
		this.succeedingProgramId = succeedingProgramId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public String getNewBatchName() {
		return newBatchName;
	}
	public void setNewBatchName(String newBatchName) {
		this.newBatchName = newBatchName;
	}
	public Date getBatchStartDate() {
		return batchStartDate;
	}
	/**
	 * The annotation sits on the setter, so it governs only reading JSON into this field; the
	 * getter carries none, so writing JSON out uses the mapper's default date handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBatchStartDate(Date batchStartDate) {
		this.batchStartDate = batchStartDate;
	}
	public Date getBatchTillDate() {
		return batchTillDate;
	}
	/**
	 * Any new Date setter needs the same annotation to parse input the same way as these four.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBatchTillDate(Date batchTillDate) {
		this.batchTillDate = batchTillDate;
	}
	public String getFirstPeriodName() {
		return firstPeriodName;
	}
	public void setFirstPeriodName(String firstPeriodName) {
		this.firstPeriodName = firstPeriodName;
	}
	public Date getPeriodStartDate() {
		return periodStartDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}
	public Date getPeriodTillDate() {
		return periodTillDate;
	}
	@JsonDeserialize(using = DateDeserializer.class)
	public void setPeriodTillDate(Date periodTillDate) {
		this.periodTillDate = periodTillDate;
	}
	public Long getSucceedingBatchId() {
		return succeedingBatchId;
	}
	public void setSucceedingBatchId(Long succeedingBatchId) {
		this.succeedingBatchId = succeedingBatchId;
	}
	public Long getApproverId() {
		return approverId;
	}
	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}
}
