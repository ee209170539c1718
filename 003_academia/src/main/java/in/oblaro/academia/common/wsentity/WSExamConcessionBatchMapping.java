/*
 * Links one exam concession to one program batch, holding each side as both an id and display
 * text, plus the academy location id. Every field is set through its own plain setter, and none is
 * derived from another.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the ExamConcessionBatchMapping entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSExamConcessionBatchMapping extends WSBaseEntity {

	/**
	 * Fixed version id, so Java serialization accepts instances across field changes instead of
	 * computing an id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given; programName and batchName are separate fields, and nothing here composes
	 * programBatch from them.
	 */
	private String programBatch;

	private Long batchId;

	private String examConcessionName;

	private Long examConcessionId;

	private String programName;

	private String batchName;

	private Long academyLocationId;

	public String getProgramBatch() {
		return programBatch;
	}

	public void setProgramBatch(String programBatch) {
		this.programBatch = programBatch;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getExamConcessionName() {
		return examConcessionName;
	}

	public void setExamConcessionName(String examConcessionName) {
		this.examConcessionName = examConcessionName;
	}

	public Long getExamConcessionId() {
		return examConcessionId;
	}

	public void setExamConcessionId(Long examConcessionId) {
		this.examConcessionId = examConcessionId;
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

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
}
