/*
 * Extends WSPerson with faculty and scheduling attributes: display name, faculty code and type,
 * designation, user, department and sub-department, experience, joining and exit dates, an
 * activation flag, and a booking flag with an availability status. It is both a JAXB root element
 * and a Swagger ApiModel, whose API documentation text comes from the ApiModelProperty values. The
 * joining and exit dates are the only fields with custom JSON handling. They use DateSerializer on
 * output and DateDeserializer on input.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.common.enumeration.ResourceAvailabilityStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.DateSerializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@ApiModel(description="Meeting Users")
public class WSMeetingUsers extends WSPerson {
	
	@ApiModelProperty(value="Name")
	private String name;
	
	@ApiModelProperty(value="Faculty Code")
	private String facultyCode;
	
	/**
	 * Documented as "Job Name" in the API model, while the JSON property name follows the
	 * accessors, designation.
	 */
	@ApiModelProperty(value="Job Name")
	private WSNameValue designation;
	
	@ApiModelProperty(value="User")
	private WSNameValue user;
	
	@ApiModelProperty(value="Faculty Type")
	private FacultyType facultyType;
	
	@ApiModelProperty(value="Years Of Experience")
	private Integer yearsOfExperience;
	
	@ApiModelProperty(value="Joining Date")
	private Date joiningDate;
	
	@ApiModelProperty(value="Exit Date")
	private Date exitDate;
	
	/**
	 * With the getter named getIsActivated, Jackson derives the property name isActivated, so JSON
	 * must use that spelling; the boxed Boolean reads null until set.
	 */
	@ApiModelProperty(value="Is Activated")
	private Boolean isActivated;
	
	@ApiModelProperty(value="Department")
	private WSNameValue department;
	
	@ApiModelProperty(value="Sub Department")
	private WSNameValue subDepartment;
	
	/**
	 * Defaults to false, so a fresh instance reports not booked, but the setter accepts null,
	 * which then reads back as null instead of false.
	 */
	@ApiModelProperty(value = "Is Booked")
	private Boolean isBooked = false;
	
	/**
	 * No default, so it stays null until the booking or availability logic sets it.
	 */
	@ApiModelProperty(value = "Availability Status")
	private ResourceAvailabilityStatus availabilityStatus;

	@ApiModelProperty(value = "User Type")
	private String userType;
	@ApiModelProperty(value = "User Type")
	private String program;
	@ApiModelProperty(value = "User Type")
	private String batch;
	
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

	/**
	 * Output format comes from DateSerializer and input from DateDeserializer on the setter; both
	 * sides must agree for a joining date to survive a round trip, and the same pairing holds for
	 * exitDate.
	 */
	@JsonSerialize(using=DateSerializer.class)
	public Date getJoiningDate() {
		return joiningDate;
	}

	
	@JsonDeserialize(using=DateDeserializer.class)
	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}

	@JsonSerialize(using=DateSerializer.class)
	public Date getExitDate() {
		return exitDate;
	}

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

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}	
}
