/*
 * Flattens a section's context into raw ids and names for section, period, batch and program,
 * instead of the WSNameValue references WSSectionDetail uses. It has no JAXB root annotation and
 * no base class, and every accessor only reads or writes its field.
 */
package in.oblaro.academia.common.wsentity;

public class WSSectionDetails {

	/**
	 * The ids are boxed Longs and may be null, and nothing ties each id to its matching name.
	 */
	private Long sectionId;
	private Long periodId;
	private Long batchId;
	private Long programId;
	private String sectionCode;
	private String periodName;
	private String batchName;
	private String programName;
	
	public Long getSectionId() {
		return sectionId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public Long getProgramId() {
		return programId;
	}
	public String getSectionCode() {
		return sectionCode;
	}
	public String getPeriodName() {
		return periodName;
	}
	public String getBatchName() {
		return batchName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
}
