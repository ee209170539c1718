/*
 * A plain holder of values with no logic: each getter returns its field as stored, each setter
 * overwrites it, and the implicit no-argument constructor leaves every field null until a setter
 * runs.
 */
package in.oblaro.academia.server.batch.util;

/**
 * One row of the fee plan persons-covered import templates: a program, batch, seat type or student
 * with the fee plan, rule and ids the template needs; filled by the fee plan DAO projections.
 */
public class FeePlanPersonImportModel {

	/**
	 * The Long ids are wrappers, so a row can lack any of them; assigning a null one to a
	 * primitive long throws NullPointerException on unboxing.
	 */
	private Long programId;
	private String program;
	private String programCode;
	/**
	 * programSequence is a nullable Integer; a comparator such as
	 * Integer.compare(a.getProgramSequence(), b.getProgramSequence()) throws NullPointerException
	 * when either row has none.
	 */
	private Integer programSequence;
	private Long batchId;
	private String batch;
	/**
	 * The field and its accessors spell seattype with a lowercase t, so the bean property is
	 * "seattype", not "seatType" as in PaymentPlanPersonsCoveredModel; setting values by property
	 * name must use this spelling.
	 */
	private String seattype;
	private Long pbstId;
	private Long progBatchPeriodId;
	private Long feePlanPersonCoveredId;
	private String studentName;
	private String studentCode;
	/**
	 * feePlanId is a String while the other ids here are Long, so matching it against a numeric id
	 * needs a conversion, and Long.valueOf on non-numeric text throws NumberFormatException.
	 */
	private String feePlanId;
	private String feePlanName;
	private String feePlanRule;

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public Integer getProgramSequence() {
		return programSequence;
	}

	public void setProgramSequence(Integer programSequence) {
		this.programSequence = programSequence;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getSeattype() {
		return seattype;
	}

	public void setSeattype(String seattype) {
		this.seattype = seattype;
	}

	public Long getPbstId() {
		return pbstId;
	}

	public void setPbstId(Long pbstId) {
		this.pbstId = pbstId;
	}

	public Long getProgBatchPeriodId() {
		return progBatchPeriodId;
	}

	public void setProgBatchPeriodId(Long progBatchPeriodId) {
		this.progBatchPeriodId = progBatchPeriodId;
	}

	public Long getFeePlanPersonCoveredId() {
		return feePlanPersonCoveredId;
	}

	public void setFeePlanPersonCoveredId(Long feePlanPersonCoveredId) {
		this.feePlanPersonCoveredId = feePlanPersonCoveredId;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(String feePlanId) {
		this.feePlanId = feePlanId;
	}

	public String getFeePlanName() {
		return feePlanName;
	}

	public void setFeePlanName(String feePlanName) {
		this.feePlanName = feePlanName;
	}

	public String getFeePlanRule() {
		return feePlanRule;
	}

	public void setFeePlanRule(String feePlanRule) {
		this.feePlanRule = feePlanRule;
	}

}
