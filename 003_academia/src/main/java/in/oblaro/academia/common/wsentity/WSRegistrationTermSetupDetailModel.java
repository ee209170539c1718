/*
 * Flat row view of a registration term setup: ids paired with display names, two status strings,
 * program, batch, period and location names, and admin and student date-time windows. Unlike
 * WSRegistrationTermSetupDetail it holds no nested objects or lists. It carries no XML or JSON
 * annotations, so the mapper's default handling applies to every property, the Date fields
 * included.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSRegistrationTermSetupDetailModel extends WSBaseEntity {

    /**
     * Each id is kept beside its name, but the two are set separately, so nothing here checks that
     * a name matches its id.
     */
    private Long academicTermId;
    private String academicTermName;
    private Long registrationSetupId;
    private String registrationSetupName;
    /**
     * status and deleteStatus are free strings with no allowed set enforced here.
     */
    private String status;
    /**
     * registrationTermId and registrationTermName are separate from the academic term and setup
     * pairs above and are not derived from them.
     */
    private Long registrationTermId;
    private String registrationTermName;
    private String deleteStatus;
    /**
     * Program, batch, period and location are held by name only, with no matching ids.
     */
    private String programName;
    private String batchName;
    private String periodName;
    private String academyLocationName;
    /**
     * The admin and student windows are four independent Dates. Nothing checks that a start
     * precedes its end or that one window lies within the other, and each Date is stored by
     * reference without copying.
     */
    private Date adminStartDateTime;
    private Date adminEndDateTime;
    private Date studentStartDateTime;
    private Date studentEndDateTime;


    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public String getAcademicTermName() {
        return academicTermName;
    }

    public void setAcademicTermName(String academicTermName) {
        this.academicTermName = academicTermName;
    }

    public Long getRegistrationSetupId() {
        return registrationSetupId;
    }

    public void setRegistrationSetupId(Long registrationSetupId) {
        this.registrationSetupId = registrationSetupId;
    }

    public String getRegistrationSetupName() {
        return registrationSetupName;
    }

    public void setRegistrationSetupName(String registrationSetupName) {
        this.registrationSetupName = registrationSetupName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getRegistrationTermId() {
        return registrationTermId;
    }

    public void setRegistrationTermId(Long registrationTermId) {
        this.registrationTermId = registrationTermId;
    }

    public String getRegistrationTermName() {
        return registrationTermName;
    }

    public void setRegistrationTermName(String registrationTermName) {
        this.registrationTermName = registrationTermName;
    }

    public String getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
       
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
       
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
       
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public Date getAdminStartDateTime() {
        return adminStartDateTime;
    }

    public void setAdminStartDateTime(Date adminStartDateTime) {
        this.adminStartDateTime = adminStartDateTime;
       
    }

    public Date getAdminEndDateTime() {
        return adminEndDateTime;
    }

    public void setAdminEndDateTime(Date adminEndDateTime) {
        this.adminEndDateTime = adminEndDateTime;
       
    }

    public Date getStudentStartDateTime() {
        return studentStartDateTime;
    }

    public void setStudentStartDateTime(Date studentStartDateTime) {
        this.studentStartDateTime = studentStartDateTime;
       
    }

    public Date getStudentEndDateTime() {
        return studentEndDateTime;
    }

    public void setStudentEndDateTime(Date studentEndDateTime) {
        this.studentEndDateTime = studentEndDateTime;
    }

}
