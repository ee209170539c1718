/*
 * Flat record of a program at one academy location: the location, program and program group each
 * given as an id and a name, plus the program code and a sequence number. It extends no base class
 * and does not implement Serializable, so it has no inherited fields and cannot be Java-serialized
 * as it stands.
 */
package in.oblaro.academia.server.model;

public class GetProgramModel {
	/**
	 * id is a separate field from programId. The two are set independently and need not match.
	 */
	private Long id;
	private Long academyLocationId;
	private String academyLocationName;
	private Long programId;
	private String programCode;
	private String programName;
	private Long programGroupId;
	private String programGroupName;
	/**
	 * programSequence is an Integer wrapper, so it may be null. Any comparison or sort on it must
	 * handle null before unboxing.
	 */
	private Integer programSequence;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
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
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public Integer getProgramSequence() {
		return programSequence;
	}
	public void setProgramSequence(Integer programSequence) {
		this.programSequence = programSequence;
	}
	
}
