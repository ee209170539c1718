/*
 * Carries one staff member's record across the web-service layer. It inherits the user data of
 * WSUser and adds person, department, designation, employment, role-window, timesheet and
 * personal-detail fields, each reached through a plain getter and setter with no validation or
 * derivation. @XmlRootElement lets JAXB marshal it as a root element, and the Swagger annotations
 * describe the first block of fields in the API model. Jackson 1.x fills it from JSON through the
 * setters, and only the joiningDate and exitDate setters send their values through
 * DateDeserializer. No method computes one field from another, so callers must keep overlapping
 * fields consistent themselves.
 */
package in.oblaro.academia.common.wsentity;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.enumeration.FacultyType;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
@ApiModel(description = "Staff")
public class WSStaff extends WSUser{

	@ApiModelProperty(value = "Person")
	private WSPerson person;
	
	/**
	 * Department and sub-department are separate name-value pairs, and nothing here checks that
	 * the sub-department belongs to the department.
	 */
	@ApiModelProperty(value = "Department")
	private WSNameValue department;
	
	@ApiModelProperty(value = "Sub Department")
	private WSNameValue subDepartment;
	
	/**
	 * Boolean wrappers such as this one have three states, and null means the value was never
	 * supplied. Callers that unbox without a null check will throw NullPointerException on a fresh
	 * object.
	 */
	@ApiModelProperty(value = "Whether Faculty")
	private Boolean whetherFaculty;
	
	@ApiModelProperty(value = "Whether Internal")
	private Boolean whetherInternal;
	
	@ApiModelProperty(value = "User Group")
	private WSNameValue userGroup;
	
	@ApiModelProperty(value = "Designation")
	private WSNameValue designation;
	
	/**
	 * This enum is stored apart from facultyTypeCSM (a name-value pair) and preFacultyTypeCSM (a
	 * server entity), and no code keeps the three aligned.
	 */
	@ApiModelProperty(value = "Faculty Type")
	private FacultyType facultyType;
	
	/**
	 * This value is independent of experienceInYear and experienceInMonth. Setting one never
	 * updates the others.
	 */
	@ApiModelProperty(value = "Years Of Experience")
	private Integer yearsOfExperience;
	
	/**
	 * The setter carries the DateDeserializer annotation, so only incoming JSON for this field
	 * uses that deserializer; outgoing serialization is unaffected.
	 */
	@ApiModelProperty(value ="Joining Date")
	private Date joiningDate;
	
	
	/**
	 * This field is separate from dateOfExit, which is also a Date. Only this one is read through
	 * DateDeserializer, so the two can differ after deserialization.
	 */
	@ApiModelProperty(value ="Exit Date")
	private Date exitDate;
	
	@ApiModelProperty(value ="Whether Activated")
	private Boolean whetherActivated;
	
	@ApiModelProperty(value ="Whether Leave Applicable")
	private Boolean whetherLeaveApplicable;
	
	@ApiModelProperty(value ="Employee Type")
	private EmployeeType employeeType;
	
	/**
	 * The field and its accessors are spelled "Loaction", so the bean and JSON property name is
	 * academyLoaction, and renaming it changes the wire key. It is unrelated to academyLocationId,
	 * and nothing keeps the two in step.
	 */
	@ApiModelProperty(value ="Academy Loaction")
	private WSNameValue academyLoaction;	
	
	/**
	 * These dates use Jackson's default date handling, and nothing checks that the start date
	 * comes before the till date.
	 */
	@ApiModelProperty(value ="User Start Date")
	private Date userStartDate;
	
	@ApiModelProperty(value ="User Till Date")	
	private Date userTillDate;
	
	/**
	 * The role id and its start and till dates are stored as given; no code here checks that the
	 * window is ordered or that the id exists.
	 */
	@ApiModelProperty(value ="Role Id")
	private Long roleId;
	
	@ApiModelProperty(value ="Role Start Date")
	private Date roleStartDate;
	
	@ApiModelProperty(value ="Role Till Date")	
	private Date roleTillDate;
	
	@ApiModelProperty(value ="New EmpId")
	private String newEmpId;
    
	/**
	 * The type of this field comes from the server.model package, so this web-service class
	 * depends on a server-side class.
	 */
	@ApiModelProperty(value ="Employee Address Model")
	private CurrentAddressDetailModel employeeAddressModel;
	
	@ApiModelProperty(value ="Academy Location Id")
	private Long academyLocationId;
	
	/**
	 * The Boolean getters are named getIs..., so the derived property names keep the "is" prefix.
	 * For example, getIsTimesheetRequired yields the property isTimesheetRequired.
	 */
	@ApiModelProperty(value = "Is In Time Out Time Required")
    private Boolean isInTimeOutTimeRequired;
    
    @ApiModelProperty(value = "Is Timesheet Required")
    private Boolean isTimesheetRequired;
    
    @ApiModelProperty(value = "Approval Drool")
    private String approvalDrool;
    
    @ApiModelProperty(value = "Is Publish Timesheet")
    private Boolean isPublishTimesheet;
    
    /**
     * The fields from here on carry no ApiModelProperty, so the generated API model gives them no
     * description.
     */
    private 	WSNameValue facultyTypeCSM;
    private 	Integer experienceInYear;
    private 	Integer experienceInMonth;
    private 	String  initials;
    private 	Date 	dateOfExit;
    /**
     * This field is typed with the server entity FacultyTypeCSM rather than a web-service type,
     * unlike facultyTypeCSM above, which is a WSNameValue.
     */
    private 	FacultyTypeCSM preFacultyTypeCSM;
    private 	EmployeeType preEmployeeType;
    private 	WSNameValue haveDisabilities;
    private 	WSNameValue homeLanguage;
    private 	WSNameValue secondLanguage;
    /**
     * The field name starts with two capitals. The setter's parameter is named iDType, so it
     * assigns the field without "this.".
     */
    private     WSIDType IDType;
    private 	String  birthPlace;
    private 	String  birthPlaceOtherLanguage;
    private 	String  beneficiaryNameOtherLanguage;
    private 	WSNameValue castCategory;
    
    /**
     * The set starts empty, so the getter returns a non-null set on a new object. Duplicates are
     * collapsed according to the equals and hashCode of WSPersonDisablility.
     */
    private 	Set<WSPersonDisablility> personDisability = new HashSet<WSPersonDisablility>(0);
    
    
    /**
     * The getter returns the live set, so adding to or removing from it changes this object
     * directly.
     */
    public Set<WSPersonDisablility> getPersonDisability() {
        return personDisability;
    }

	/**
	 * The setter stores the given reference as is, so passing null makes later getter calls return
	 * null.
	 */
	public void setPersonDisability(Set<WSPersonDisablility> personDisability) {
        this.personDisability = personDisability;
    }

    public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public Boolean getIsInTimeOutTimeRequired() {
        return isInTimeOutTimeRequired;
    }

    public void setIsInTimeOutTimeRequired(Boolean isInTimeOutTimeRequired) {
        this.isInTimeOutTimeRequired = isInTimeOutTimeRequired;
    }

    public Boolean getIsTimesheetRequired() {
        return isTimesheetRequired;
    }

    public void setIsTimesheetRequired(Boolean isTimesheetRequired) {
        this.isTimesheetRequired = isTimesheetRequired;
    }

    public String getApprovalDrool() {
        return approvalDrool;
    }

    public void setApprovalDrool(String approvalDrool) {
        this.approvalDrool = approvalDrool;
    }

    public Boolean getIsPublishTimesheet() {
        return isPublishTimesheet;
    }

    public void setIsPublishTimesheet(Boolean isPublishTimesheet) {
        this.isPublishTimesheet = isPublishTimesheet;
    }

    public WSPerson getPerson() {
		return person;
	}

	public void setPerson(WSPerson person) {
		this.person = person;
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

	public Boolean getWhetherFaculty() {
		return whetherFaculty;
	}

	public void setWhetherFaculty(Boolean whetherFaculty) {
		this.whetherFaculty = whetherFaculty;
	}
	
	public Boolean getWhetherInternal() {
		return whetherInternal;
	}

	public void setWhetherInternal(Boolean whetherInternal) {
		this.whetherInternal = whetherInternal;
	}

	public WSNameValue getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(WSNameValue userGroup) {
		this.userGroup = userGroup;
	}

	public WSNameValue getDesignation() {
		return designation;
	}

	public void setDesignation(WSNameValue designation) {
		this.designation = designation;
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
	 * Jackson 1.x uses DateDeserializer when it fills joiningDate from JSON.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}
	
	
	public Date getExitDate() {
		return exitDate;
	}
	
	@JsonDeserialize(using = DateDeserializer.class)
	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}
	
	
	public Boolean getWhetherActivated() {
		return whetherActivated;
	}
	public void setWhetherActivated(Boolean whetherActivated) {
		this.whetherActivated = whetherActivated;
	}
	
	public Boolean getWhetherLeaveApplicable() {
		return whetherLeaveApplicable;
	}
	public void setWhetherLeaveApplicable(Boolean whetherLeaveApplicable) {
		this.whetherLeaveApplicable = whetherLeaveApplicable;
	}
	
	public EmployeeType getEmployeeType() {
		return employeeType;
	}
	public void setEmployeeType(EmployeeType employeeType) {
		this.employeeType = employeeType;
	}

	public WSNameValue getAcademyLoaction() {
		return academyLoaction;
	}
	public void setAcademyLoaction(WSNameValue academyLoaction) {
		this.academyLoaction = academyLoaction;
	}
	
	public Date getUserStartDate() {
		return userStartDate;
	}

	public Date getUserTillDate() {
		return userTillDate;
	}

	public void setUserStartDate(Date userStartDate) {
		this.userStartDate = userStartDate;
	}

	public void setUserTillDate(Date userTillDate) {
		this.userTillDate = userTillDate;
	}

	public Long getRoleId() {
		return roleId;
	}

	public void setRoleId(Long roleId) {
		this.roleId = roleId;
	}

	public Date getRoleStartDate() {
		return roleStartDate;
	}

	public void setRoleStartDate(Date roleStartDate) {
		this.roleStartDate = roleStartDate;
	}

	public Date getRoleTillDate() {
		return roleTillDate;
	}

	public void setRoleTillDate(Date roleTillDate) {
		this.roleTillDate = roleTillDate;
	}
	
	public String getNewEmpId() {
		return newEmpId;
	}

	public void setNewEmpId(String newEmpId) {
		this.newEmpId = newEmpId;
	}	

	public CurrentAddressDetailModel getEmployeeAddressModel() {
		return employeeAddressModel;
	}

	public void setEmployeeAddressModel(
			CurrentAddressDetailModel employeeAddressModel) {
		this.employeeAddressModel = employeeAddressModel;
	}
	

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	

	
    public WSNameValue getFacultyTypeCSM() {
        return facultyTypeCSM;
    }

	public void setFacultyTypeCSM(WSNameValue facultyTypeCSM) {
        this.facultyTypeCSM = facultyTypeCSM;
    }

	/**
	 * Equality is delegated entirely to WSUser, so none of the fields declared here take part. Two
	 * staff objects that differ only in staff fields compare however WSUser decides. hashCode is
	 * not overridden here either, so both methods come from the superclass and stay consistent
	 * with each other.
	 */
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

    public Integer getExperienceInYear() {
        return experienceInYear;
    }

    public void setExperienceInYear(Integer experienceInYear) {
        this.experienceInYear = experienceInYear;
    }

    public Integer getExperienceInMonth() {
        return experienceInMonth;
    }

    public void setExperienceInMonth(Integer experienceInMonth) {
        this.experienceInMonth = experienceInMonth;
    }

    public Date getDateOfExit() {
        return dateOfExit;
    }

    public void setDateOfExit(Date dateOfExit) {
        this.dateOfExit = dateOfExit;
    }

    public FacultyTypeCSM getPreFacultyTypeCSM() {
        return preFacultyTypeCSM;
    }

    public void setPreFacultyTypeCSM(FacultyTypeCSM preFacultyTypeCSM) {
        this.preFacultyTypeCSM = preFacultyTypeCSM;
    }

    public EmployeeType getPreEmployeeType() {
        return preEmployeeType;
    }

    public void setPreEmployeeType(EmployeeType preEmployeeType) {
        this.preEmployeeType = preEmployeeType;
    }

    public WSNameValue getHaveDisabilities() {
        return haveDisabilities;
    }

    public void setHaveDisabilities(WSNameValue haveDisabilities) {
        this.haveDisabilities = haveDisabilities;
    }

    public WSNameValue getHomeLanguage() {
        return homeLanguage;
    }

    public void setHomeLanguage(WSNameValue homeLanguage) {
        this.homeLanguage = homeLanguage;
    }

    public WSNameValue getSecondLanguage() {
        return secondLanguage;
    }

    public void setSecondLanguage(WSNameValue secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    public WSIDType getIDType() {
        return IDType;
    }

    public void setIDType(WSIDType iDType) {
        IDType = iDType;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getBirthPlaceOtherLanguage() {
        return birthPlaceOtherLanguage;
    }

    public void setBirthPlaceOtherLanguage(String birthPlaceOtherLanguage) {
        this.birthPlaceOtherLanguage = birthPlaceOtherLanguage;
    }

    public String getBeneficiaryNameOtherLanguage() {
        return beneficiaryNameOtherLanguage;
    }

    public void setBeneficiaryNameOtherLanguage(String beneficiaryNameOtherLanguage) {
        this.beneficiaryNameOtherLanguage = beneficiaryNameOtherLanguage;
    }

    public WSNameValue getCastCategory() {
        return castCategory;
    }

    public void setCastCategory(WSNameValue castCategory) {
        this.castCategory = castCategory;
    }
	
	
}
