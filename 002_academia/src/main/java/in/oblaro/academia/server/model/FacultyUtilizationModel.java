/*
 * Pairs an academy location and a faculty member, each as id and name, with scheduled hours and a
 * utilization figure. Both numbers are Float wrappers that start null and are stored as given.
 * Nothing here computes utilization from the hours, so the two values are only as consistent as
 * the code that sets them.
 */
package in.oblaro.academia.server.model;

public class FacultyUtilizationModel {

	private String academyLocation;
	private Long academyLocationId;
	private String facultyName;
	private Long facultyId;
	private Float noOfScheduleHours;
	/**
	 * Float keeps about seven significant digits, so a value such as 0.1f is stored as the nearest
	 * float rather than exactly 0.1.
	 */
	private Float utilization;
	public String getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getFacultyName() {
		return facultyName;
	}
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
	public Long getFacultyId() {
		return facultyId;
	}
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}
	public Float getNoOfScheduleHours() {
		return noOfScheduleHours;
	}
	public void setNoOfScheduleHours(Float noOfScheduleHours) {
		this.noOfScheduleHours = noOfScheduleHours;
	}
	public Float getUtilization() {
		return utilization;
	}
	public void setUtilization(Float utilization) {
		this.utilization = utilization;
	}
	
}
