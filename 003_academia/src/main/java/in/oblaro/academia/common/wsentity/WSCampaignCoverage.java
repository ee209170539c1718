/*
 * Records one coverage entry: a program, a user and an academy location as name/value references,
 * plus remarks and a deletion flag. It extends no base class and declares its own id. Alongside
 * the references it holds academyName, locationName and programName as separate strings, and
 * nothing here derives them from those references or keeps them in step.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCampaignCoverage {
	
	private Long id;
	private WSNameValue program;
	private WSNameValue user;
	private String coverageRemarks;
	/**
	 * A boxed Boolean, so it may be true, false or null. Callers that test it as a plain boolean
	 * must handle null.
	 */
	private Boolean whetherDeleted;
	private WSNameValue academyLocation;
	private String academyName;
	private String locationName;
	private String programName;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public WSNameValue getProgram() {
		return program;
	}
	public void setProgram(WSNameValue program) {
		this.program = program;
	}
	public WSNameValue getUser() {
		return user;
	}
	public void setUser(WSNameValue user) {
		this.user = user;
	}
	public String getCoverageRemarks() {
		return coverageRemarks;
	}
	public void setCoverageRemarks(String coverageRemarks) {
		this.coverageRemarks = coverageRemarks;
	}
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
	public String getAcademyName() {
		return academyName;
	}
	public void setAcademyName(String academyName) {
		this.academyName = academyName;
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
	
}
