/*
 * Groups a list of ProgramBatchesModel entries under an academyLocationId and a
 * schloarshipAcademyLocationId, exposed through plain getters and setters.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class ALProgramBatchesModel {
	/**
	 * These fields have no access modifier, so classes in the same package can read and write them
	 * directly without the accessors.
	 */
	Long academyLocationId;
	Long schloarshipAcademyLocationId;
	List<ProgramBatchesModel> programBatchModel;
	
	
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public Long getSchloarshipAcademyLocationId() {
		return schloarshipAcademyLocationId;
	}
	public void setSchloarshipAcademyLocationId(Long schloarshipAcademyLocationId) {
		this.schloarshipAcademyLocationId = schloarshipAcademyLocationId;
	}
	public List<ProgramBatchesModel> getProgramBatchModel() {
		return programBatchModel;
	}
	public void setProgramBatchModel(List<ProgramBatchesModel> programBatchModel) {
		this.programBatchModel = programBatchModel;
	}
}
