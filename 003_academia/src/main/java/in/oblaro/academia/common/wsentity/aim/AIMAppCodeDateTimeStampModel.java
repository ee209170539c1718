/*
 * Holds a string code together with nine separate last-update timestamps as a JAXB root element,
 * one stamp per kind of record the field names list. Each date starts null and is read and written
 * only through its own getter and setter. Nothing compares the stamps or requires them to be set
 * in any order.
 */
package in.oblaro.academia.common.wsentity.aim;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMAppCodeDateTimeStampModel {
    private String code;
    /**
     * All nine dates share one declaration but are independent fields; java.util.Date is mutable
     * and the accessors pass the same instance in and out, so calling setTime on a returned Date
     * alters the stored stamp too.
     */
    private Date lastUpdate, applicationLastUpdate, personLastUpdate, applicationProgramsLastUpdate, applicantAddressesLastUpdate,
            personRelationshipsLastUpdate, workExperiencesLastUpdate, postSchoolStudiesSectionLastUpdate, applicantHostelDetailsLastUpdate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    /**
     * lastUpdate is not computed from the eight section stamps: setting a section stamp leaves it
     * unchanged, so callers must set it themselves if it should follow them.
     */
    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public Date getApplicationLastUpdate() {
        return applicationLastUpdate;
    }

    public void setApplicationLastUpdate(Date applicationLastUpdate) {
        this.applicationLastUpdate = applicationLastUpdate;
    }

    public Date getPersonLastUpdate() {
        return personLastUpdate;
    }

    public void setPersonLastUpdate(Date personLastUpdate) {
        this.personLastUpdate = personLastUpdate;
    }

    public Date getApplicationProgramsLastUpdate() {
        return applicationProgramsLastUpdate;
    }

    public void setApplicationProgramsLastUpdate(Date applicationProgramsLastUpdate) {
        this.applicationProgramsLastUpdate = applicationProgramsLastUpdate;
    }

    public Date getApplicantAddressesLastUpdate() {
        return applicantAddressesLastUpdate;
    }

    public void setApplicantAddressesLastUpdate(Date applicantAddressesLastUpdate) {
        this.applicantAddressesLastUpdate = applicantAddressesLastUpdate;
    }

    public Date getPersonRelationshipsLastUpdate() {
        return personRelationshipsLastUpdate;
    }

    public void setPersonRelationshipsLastUpdate(Date personRelationshipsLastUpdate) {
        this.personRelationshipsLastUpdate = personRelationshipsLastUpdate;
    }

    public Date getWorkExperiencesLastUpdate() {
        return workExperiencesLastUpdate;
    }

    public void setWorkExperiencesLastUpdate(Date workExperiencesLastUpdate) {
        this.workExperiencesLastUpdate = workExperiencesLastUpdate;
    }

    public Date getPostSchoolStudiesSectionLastUpdate() {
        return postSchoolStudiesSectionLastUpdate;
    }

    public void setPostSchoolStudiesSectionLastUpdate(Date postSchoolStudiesSectionLastUpdate) {
        this.postSchoolStudiesSectionLastUpdate = postSchoolStudiesSectionLastUpdate;
    }

    public Date getApplicantHostelDetailsLastUpdate() {
        return applicantHostelDetailsLastUpdate;
    }

    public void setApplicantHostelDetailsLastUpdate(Date applicantHostelDetailsLastUpdate) {
        this.applicantHostelDetailsLastUpdate = applicantHostelDetailsLastUpdate;
    }
}
