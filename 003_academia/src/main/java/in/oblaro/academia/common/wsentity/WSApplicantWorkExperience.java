/*
 * Bean for one work-experience entry of a person: employer, designation, department, duration,
 * joining and exit dates, work type, job profile, expertise, a current-organisation flag and
 * name-value references to the person, experience type and industry. Unlike the Lombok beans
 * beside it, it uses hand-written accessors, and Jackson 1.x binds JSON through them, taking
 * property names from the getter and setter names. JAXB can marshal it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.WorkType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the ApplicantWorkExperience entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSApplicantWorkExperience extends WSVersionableEntity {

	/**
	 * Pins the serialization version id, so adding or changing fields does not change it on its
	 * own.
	 */
	private static final long serialVersionUID = 1L;

	private String employer;

	private String designation;

	private String department;

	/**
	 * Float with no unit fixed here; nothing derives it from joiningDate and exitDate.
	 */
	private Float duration;

	private Date joiningDate;

	private Date exitDate;

	private String remarks;

	private WorkType workType;

	private String jobProfile;

	private Boolean whetherCurrentOrg;

	private String areaOfExpertise;

	private WSNameValue person;

	private WSNameValue experienceType;

	private WSNameValue industry;

	public String getEmployer() {
		return employer;
	}

	public void setEmployer(String employer) {
		this.employer = employer;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public Float getDuration() {
		return duration;
	}

	public void setDuration(Float duration) {
		this.duration = duration;
	}

	public Date getJoiningDate() {
		return joiningDate;
	}

	/**
	 * Jackson uses DateDeserializer for this property when reading JSON; the getter carries no
	 * matching annotation, so writing JSON does not go through it.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}

	public Date getExitDate() {
		return exitDate;
	}

	/**
	 * Same custom date parsing as joiningDate; no check here keeps exitDate after joiningDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public WorkType getWorkType() {
		return workType;
	}

	public void setWorkType(WorkType workType) {
		this.workType = workType;
	}

	public String getJobProfile() {
		return jobProfile;
	}

	public void setJobProfile(String jobProfile) {
		this.jobProfile = jobProfile;
	}

	/**
	 * The getter name fixes the JSON property name whetherCurrentOrg; renaming it changes the wire
	 * format.
	 */
	public Boolean getWhetherCurrentOrg() {
		return whetherCurrentOrg;
	}

	public void setWhetherCurrentOrg(Boolean whetherCurrentOrg) {
		this.whetherCurrentOrg = whetherCurrentOrg;
	}

	public String getAreaOfExpertise() {
		return areaOfExpertise;
	}

	public void setAreaOfExpertise(String areaOfExpertise) {
		this.areaOfExpertise = areaOfExpertise;
	}

	public WSNameValue getPerson() {
		return person;
	}

	public void setPerson(WSNameValue person) {
		this.person = person;
	}

	public WSNameValue getExperienceType() {
		return experienceType;
	}

	public void setExperienceType(WSNameValue experienceType) {
		this.experienceType = experienceType;
	}

	public WSNameValue getIndustry() {
		return industry;
	}

	public void setIndustry(WSNameValue industry) {
		this.industry = industry;
	}
}
