/*
 * JAXB-bindable record of one program's place in an import sequence: the academy location and
 * program it belongs to, the program's code and name, an Integer sequence position, a batch name,
 * and a program period with its own sequence.
 */
package in.oblaro.academia.common.security.model;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ImportProgramSequenceModel {
	private Long academyLocationId;
	private Long programId;
	private String programCode;
	private String programName;
	private Integer sequence;
	private String batchName;
	private String programPeriodName;
	/**
	 * Unlike sequence, this is a String, so any comparison on it is textual: "10" sorts before
	 * "9".
	 */
	private String programPeriodSeq;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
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

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public String getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	public void setProgramPeriodSeq(String programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

}
