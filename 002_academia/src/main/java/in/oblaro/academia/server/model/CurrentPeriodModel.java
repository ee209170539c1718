/*
 * Holds identifiers and flags for one current period: the period, its position in the program
 * sequence, the succeeding period and batch, a retained batch, and whether the period is optional
 * or last. All fields are boxed and start null, and the accessors only store and return them.
 */
package in.oblaro.academia.server.model;

public class CurrentPeriodModel {
	
	private Long id;
	private Long periodId;
	/**
	 * Each Boolean here has three states; null is neither true nor false, so test with
	 * Boolean.TRUE.equals rather than unboxing.
	 */
	private Boolean isLastPeriodOfProgram;
	private Integer programPeriodSeq;
	private Boolean whetherOptionalPeriod;
	/**
	 * Successor and batch links are plain Long ids, not objects; null means the id was never set,
	 * and nothing checks that they point to existing records.
	 */
	private Long succeedingPeriodId;
	private Long batchId;
	private Long batchOfSucceedingBatchId;
	private Long retainBatchId;
	private Boolean whetherSucceedingProgram;
	private String programPeriodName;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	/**
	 * Because the return type is the Boolean wrapper, JavaBeans reads this as property
	 * isLastPeriodOfProgram through the get prefix rather than as an is getter.
	 */
	public Boolean getIsLastPeriodOfProgram() {
		return isLastPeriodOfProgram;
	}
	public void setIsLastPeriodOfProgram(Boolean isLastPeriodOfProgram) {
		this.isLastPeriodOfProgram = isLastPeriodOfProgram;
	}
	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}
	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}
	public Boolean getWhetherOptionalPeriod() {
		return whetherOptionalPeriod;
	}
	public void setWhetherOptionalPeriod(Boolean whetherOptionalPeriod) {
		this.whetherOptionalPeriod = whetherOptionalPeriod;
	}
	public Long getSucceedingPeriodId() {
		return succeedingPeriodId;
	}
	public void setSucceedingPeriodId(Long succeedingPeriodId) {
		this.succeedingPeriodId = succeedingPeriodId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getBatchOfSucceedingBatchId() {
		return batchOfSucceedingBatchId;
	}
	public void setBatchOfSucceedingBatchId(Long batchOfSucceedingBatchId) {
		this.batchOfSucceedingBatchId = batchOfSucceedingBatchId;
	}
	public Long getRetainBatchId() {
		return retainBatchId;
	}
	public void setRetainBatchId(Long retainBatchId) {
		this.retainBatchId = retainBatchId;
	}
	public Boolean getWhetherSucceedingProgram() {
		return whetherSucceedingProgram;
	}
	public void setWhetherSucceedingProgram(Boolean whetherSucceedingProgram) {
		this.whetherSucceedingProgram = whetherSucceedingProgram;
	}
	public String getProgramPeriodName() {
		return programPeriodName;
	}
	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}
	
}
