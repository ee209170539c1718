/*
 * Holds four numeric filters for a student status import: program, batch, period and section.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSStudentStatusImportModel extends WSBaseEntity {

	/**
	 * Only matters if this type goes through Java serialization, where a changed value makes
	 * streams written under the old one unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private Long programId;

	private Long batchId;

	private Long periodId;

	private Long sectionId;

	/**
	 * Accessors pass values straight through with no checks, so null and any id are accepted, and
	 * the four ids are not checked against each other.
	 */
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

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
}
