/*
 * Holds workload totals for one faculty member at one academy location: counts of courses,
 * sessions and hours, a utilization percentage, and an hours string. Unlike the ids and names, the
 * four numeric fields start at zero, so a new instance reads as no workload rather than null. The
 * setters still accept null.
 */
package in.oblaro.academia.server.model;

public class FacultyWorkloadModel {

	private Long academyLocationId;
	private String academyLocation;
	private Long facultyId;
	private String facultyName;
	/**
	 * The zero defaults let callers add to a getter's result without a null check. For example,
	 * setNoOfSessions(getNoOfSessions() + 1) gives 1 on a new instance, but after a setter stores
	 * null the same expression throws NullPointerException.
	 */
	private Integer noOfCourses = 0;
	private Integer noOfSessions = 0;
	private Integer noOfHours = 0;
	private Float utilizationPercentage =0.0f;
	/**
	 * hours is a string kept apart from the integer noOfHours, and neither is derived from the
	 * other.
	 */
	private String hours;
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}
	public Long getFacultyId() {
		return facultyId;
	}
	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}
	public String getFacultyName() {
		return facultyName;
	}
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
	public Integer getNoOfCourses() {
		return noOfCourses;
	}
	public void setNoOfCourses(Integer noOfCourses) {
		this.noOfCourses = noOfCourses;
	}
	public Integer getNoOfSessions() {
		return noOfSessions;
	}
	public void setNoOfSessions(Integer noOfSessions) {
		this.noOfSessions = noOfSessions;
	}
	public Integer getNoOfHours() {
		return noOfHours;
	}
	public void setNoOfHours(Integer noOfHours) {
		this.noOfHours = noOfHours;
	}
	public Float getUtilizationPercentage() {
		return utilizationPercentage;
	}
	public void setUtilizationPercentage(Float utilizationPercentage) {
		this.utilizationPercentage = utilizationPercentage;
	}
	public String getHours() {
		return hours;
	}
	public void setHours(String hours) {
		this.hours = hours;
	}
	
	
}
