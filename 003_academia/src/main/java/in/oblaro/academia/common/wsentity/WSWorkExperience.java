/*
 * Describes one work-experience entry of a person: employer, designation, department, experience
 * type, industry, work type, joining and exit dates, job profile and remarks. It is a plain bean
 * that JAXB and Jackson read through its getters and setters, and each setter stores its argument
 * unchanged. Inherited state comes from WSCustomDataVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.WorkType;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSWorkExperience extends WSCustomDataVersionableEntity {
    /**
     * person is stored by reference, so changes made to that WSPerson after setPerson show through
     * getPerson.
     */
    private WSPerson person;
    private String employer;
    private String designation;
    /**
     * experienceType and industry are WSNameValue objects, while workType is the WorkType enum;
     * the three are set independently and none is derived from another.
     */
    private WSNameValue experienceType;
    private String department;
    /**
     * duration is a Float set by the caller. Nothing here computes it from joiningDate and
     * exitDate or checks that exitDate falls after joiningDate.
     */
    private Float duration;
    private Date joiningDate;
    private String remarks;
    private WorkType workType;
    private Date exitDate;
    private String jobProfile;
    /**
     * whetherCurrentOrg is a boxed Boolean with no default, so an unset value reads as null, and
     * nothing ties it to whether exitDate is set.
     */
    private Boolean whetherCurrentOrg;
    private WSNameValue industry;
    private String areaOfExpertise;

    public WSPerson getPerson() {
        return person;
    }

    public void setPerson(WSPerson person) {
        this.person = person;
    }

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

    public WSNameValue getExperienceType() {
        return experienceType;
    }

    public void setExperienceType(WSNameValue experienceType) {
        this.experienceType = experienceType;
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
     * Incoming JSON for joiningDate and exitDate is parsed by DateDeserializer. Output uses the
     * mapper's default Date handling because the getters are unannotated, and the caller's Date
     * object is stored without copying.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setJoiningDate(Date joiningDate) {
        this.joiningDate = joiningDate;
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

    public Date getExitDate() {
        return exitDate;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setExitDate(Date exitDate) {
        this.exitDate = exitDate;
    }

    public String getJobProfile() {
        return jobProfile;
    }

    public void setJobProfile(String jobProfile) {
        this.jobProfile = jobProfile;
    }

    public Boolean getWhetherCurrentOrg() {
        return whetherCurrentOrg;
    }

    public void setWhetherCurrentOrg(Boolean whetherCurrentOrg) {
        this.whetherCurrentOrg = whetherCurrentOrg;
    }

    public WSNameValue getIndustry() {
        return industry;
    }

    public void setIndustry(WSNameValue industry) {
        this.industry = industry;
    }

    public String getAreaOfExpertise() {
        return areaOfExpertise;
    }

    public void setAreaOfExpertise(String areaOfExpertise) {
        this.areaOfExpertise = areaOfExpertise;
    }


}
