/*
 * Describes a faculty member as a bound bean extending WSPerson. It holds its own name and code,
 * designation, linked user, department and sub-department as WSNameValue references, faculty type
 * and availability as enums, years of experience, joining and exit dates, and activation and
 * booking flags. The accessors read and write fields directly. Only the two date setters carry a
 * Jackson deserializer, so joining and exit dates in incoming JSON go through DateDeserializer,
 * while the getters use default serialisation.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.common.enumeration.ResourceAvailabilityStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSFaculty extends WSPerson {

	private String name;
	private String facultyCode;
	private WSNameValue designation;
	private WSNameValue user;
	private FacultyType facultyType;
	private Integer yearsOfExperience;
	private Date joiningDate;
	private Date exitDate;
	private Boolean isActivated;
	private WSNameValue department;
	private WSNameValue subDepartment;
	/**
	 * Starts false rather than null, so a new faculty reads as not booked until set;
	 * setIsBooked(null) can still clear it to null.
	 */
	private Boolean isBooked = false;
	private ResourceAvailabilityStatus availabilityStatus;
	
	public ResourceAvailabilityStatus getAvailabilityStatus() {
		return availabilityStatus;
	}
	public void setAvailabilityStatus(ResourceAvailabilityStatus availabilityStatus) {
		this.availabilityStatus = availabilityStatus;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public WSNameValue getDepartment() {
		return department;
	}
	public void setDepartment(WSNameValue department) {
		this.department = department;
	}
	public WSNameValue getSubDepartment() {
		return subDepartment;
	}
	public void setSubDepartment(WSNameValue subDepartment) {
		this.subDepartment = subDepartment;
	}
	public Boolean getIsBooked() {
		return isBooked;
	}
	public void setIsBooked(Boolean isBooked) {
		this.isBooked = isBooked;
	}

	public String getFacultyCode() {
		return facultyCode;
	}
	public void setFacultyCode(String facultyCode) {
		this.facultyCode = facultyCode;
	}
	public WSNameValue getDesignation() {
		return designation;
	}
	public void setDesignation(WSNameValue designation) {
		this.designation = designation;
	}
	public WSNameValue getUser() {
		return user;
	}
	public void setUser(WSNameValue user) {
		this.user = user;
	}
	public FacultyType getFacultyType() {
		return facultyType;
	}
	public void setFacultyType(FacultyType facultyType) {
		this.facultyType = facultyType;
	}
	public Integer getYearsOfExperience() {
		return yearsOfExperience;
	}
	public void setYearsOfExperience(Integer yearsOfExperience) {
		this.yearsOfExperience = yearsOfExperience;
	}
	public Date getJoiningDate() {
		return joiningDate;
	}
	/**
	 * Jackson calls DateDeserializer to build this Date from the incoming JSON value instead of
	 * using its default Date handling; XML binding is not affected by this annotation.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}
	public Date getExitDate() {
		return exitDate;
	}
	/**
	 * Uses the same custom deserialization as joiningDate; the setter itself stores whatever it
	 * receives, including null.
	 */
	@JsonDeserialize(using=DateDeserializer.class)
	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}
	public Boolean getIsActivated() {
		return isActivated;
	}
	public void setIsActivated(Boolean isActivated) {
		this.isActivated = isActivated;
	}
}
