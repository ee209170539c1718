/*
 * Places one period at a position within a program and batch, identified by raw Long ids rather
 * than nested entities. It keeps periodSeq and updatedPeriodSeq, for example 2 and 3, as
 * independent Integers that nothing here relates. It extends the custom-data versionable base from
 * the customfield package, not the custom-field base that the break config uses.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramPeriodSeq extends WSCustomDataVersionableEntity {

	private Long programId;

	private Long periodId;

	private Long batchId;

	private Integer periodSeq;

	private Integer updatedPeriodSeq;

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Integer getPeriodSeq() {
		return periodSeq;
	}

	public void setPeriodSeq(Integer periodSeq) {
		this.periodSeq = periodSeq;
	}

	public Integer getUpdatedPeriodSeq() {
		return updatedPeriodSeq;
	}

	public void setUpdatedPeriodSeq(Integer updatedPeriodSeq) {
		this.updatedPeriodSeq = updatedPeriodSeq;
	}

}
