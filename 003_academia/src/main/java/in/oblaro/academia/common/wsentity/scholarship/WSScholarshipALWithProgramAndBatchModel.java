/*
 * Flattens one scholarship row that joins an academy location, a program, a batch and a program
 * group, each carried as an id beside its display name. Getters and setters only store and return
 * values. Nothing here keeps an id and its name in step, so a caller that changes an id has to
 * update the matching name itself.
 */
package in.oblaro.academia.common.wsentity.scholarship;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSScholarshipALWithProgramAndBatchModel extends WSBaseEntity {

	private static final long serialVersionUID = 1L;

	private Long scholarshipId;

	private Long academyLocationId;

	private Long programId;

	private Long batchId;

	/**
	 * academyLocationName and locationName are two separate fields. Neither is derived from the
	 * other or from academyLocationId.
	 */
	private String academyLocationName;

	private String locationName;

	private String programName;

	private String batchName;

	/**
	 * programGroupId and programGroupName are independent of programId, so a row may carry a group
	 * with no program or the reverse.
	 */
	private Long programGroupId;

	private String programGroupName;

	public Long getScholarshipId() {
		return scholarshipId;
	}

	public void setScholarshipId(Long scholarshipId) {
		this.scholarshipId = scholarshipId;
	}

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

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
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

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}
}
