/*
 * Mutable bean pairing a program id and a scholarship program id with a list of batch ids. The
 * setters store whatever references they receive, and the getters return them unchanged.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class ProgramBatchesModel {
	Long programId;
	Long scholarshipProgramId;
	List<Long> batchesIds;

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getScholarshipProgramId() {
		return scholarshipProgramId;
	}

	public void setScholarshipProgramId(Long scholarshipProgramId) {
		this.scholarshipProgramId = scholarshipProgramId;
	}

	public List<Long> getBatchesIds() {
		return batchesIds;
	}

	public void setBatchesIds(List<Long> batchesIds) {
		this.batchesIds = batchesIds;
	}

}
