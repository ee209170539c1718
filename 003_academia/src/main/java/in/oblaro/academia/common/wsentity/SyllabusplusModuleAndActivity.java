/*
 * Plain holder for one activity row: an id, the activity's name, host keys for its module,
 * activity type, section and the activity itself, a location size and an academic term. It has
 * only getters and setters and no output method; every field starts null and nothing validates
 * values.
 */
package in.oblaro.academia.common.wsentity;

public class SyllabusplusModuleAndActivity {
	private Long id;

	private String nameOfActivity;

	private String hostKeyOfModuleOfSection;

	private String hostKeyOfActivityType;

	private String hostKeyOfSection;

	/**
	 * Same field name and type as in SyllabusplusModuleAndActivityNumber, where this key leads
	 * each rendered line.
	 */
	private String hostKeyOfActivity;

	/**
	 * Kept as a String rather than a number, so numeric use needs parsing by whoever reads it.
	 */
	private String sizeOfLocations;
	
	private String academicTerm;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNameOfActivity() {
		return nameOfActivity;
	}

	public void setNameOfActivity(String nameOfActivity) {
		this.nameOfActivity = nameOfActivity;
	}

	public String getHostKeyOfModuleOfSection() {
		return hostKeyOfModuleOfSection;
	}

	public void setHostKeyOfModuleOfSection(String hostKeyOfModuleOfSection) {
		this.hostKeyOfModuleOfSection = hostKeyOfModuleOfSection;
	}

	public String getHostKeyOfActivityType() {
		return hostKeyOfActivityType;
	}

	public void setHostKeyOfActivityType(String hostKeyOfActivityType) {
		this.hostKeyOfActivityType = hostKeyOfActivityType;
	}

	public String getHostKeyOfSection() {
		return hostKeyOfSection;
	}

	public void setHostKeyOfSection(String hostKeyOfSection) {
		this.hostKeyOfSection = hostKeyOfSection;
	}

	public String getHostKeyOfActivity() {
		return hostKeyOfActivity;
	}

	public void setHostKeyOfActivity(String hostKeyOfActivity) {
		this.hostKeyOfActivity = hostKeyOfActivity;
	}

	public String getSizeOfLocations() {
		return sizeOfLocations;
	}

	public void setSizeOfLocations(String sizeOfLocations) {
		this.sizeOfLocations = sizeOfLocations;
	}
	
	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

}
