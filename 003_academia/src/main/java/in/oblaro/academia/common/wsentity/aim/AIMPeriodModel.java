/*
 * Holds one program period for XML binding: an id, a sequence number, a name, a print name and a
 * batchId, all through plain getter/setter pairs.
 */
package in.oblaro.academia.common.wsentity.aim;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMPeriodModel {
	private Long id;
	private Integer programPeriodSeq;
	private String programPeriodName;
	private String printName;
	/**
	 * Only batchId is transient. That affects Java serialization and field-based mappers that
	 * honour the modifier, while its public getter and setter still read and write it like the
	 * other fields.
	 */
	private transient Long batchId;
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

	public String getProgramPeriodName() {
		return programPeriodName;
	}

	public void setProgramPeriodName(String programPeriodName) {
		this.programPeriodName = programPeriodName;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}
	public Long getBatchId() {
		return batchId;
	}

	
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
}
