/*
 * Groups an applicant's education history entries into three lists, school certificate, higher
 * school certificate and other details, as a bean with no base class. Each list is stored and
 * returned by reference and is null until set. Callers iterating a group must handle null, and
 * changes to a returned list change this model.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSApplicantEducationAngularModel {

    private List<WSApplicantEducationHistory> schoolCertificate;
    private List<WSApplicantEducationHistory> higherSchoolCertificate;
    private List<WSApplicantEducationHistory> otherDetails;

    public List<WSApplicantEducationHistory> getSchoolCertificate() {
        return schoolCertificate;
    }

    public void setSchoolCertificate(List<WSApplicantEducationHistory> schoolCertificate) {
        this.schoolCertificate = schoolCertificate;
    }

    public List<WSApplicantEducationHistory> getHigherSchoolCertificate() {
        return higherSchoolCertificate;
    }

    public void setHigherSchoolCertificate(List<WSApplicantEducationHistory> higherSchoolCertificate) {
        this.higherSchoolCertificate = higherSchoolCertificate;
    }

    public List<WSApplicantEducationHistory> getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(List<WSApplicantEducationHistory> otherDetails) {
        this.otherDetails = otherDetails;
    }
}
