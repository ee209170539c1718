/*
 * Extends EnquiryOnlineCurrentStudentDetail with the fields of an enquiry made earlier: its id and
 * code, department, campaign school, current grade, type, source, remark and status, plus the
 * student's school subjects. Every member added here is a plain field with a getter and setter and
 * no validation.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

public class EnquiryOnlineEnquiredEarlierDetail extends EnquiryOnlineCurrentStudentDetail {
    
    private Long enquiryId;
    
    private String enquiryCode;
    
    private Long educationDepartmentId;
    
    private Long campaignSchoolId;
        
    /**
     * Starts as an empty HashSet of initial capacity 0, so getEnquiryStudentSchoolSubject returns
     * an empty set rather than null until a setter replaces it; duplicates are dropped according
     * to the equals and hashCode of WSEnquiryStudentSchoolSubject.
     */
    private Set<WSEnquiryStudentSchoolSubject> enquiryStudentSchoolSubject = new HashSet<>(0);
    
    private Long currentGradeId;    
    
    /**
     * Held as a String, so the average is not checked or turned into a number here.
     */
    private String gradeElevenAverage;    
    
    private Long enquiryTypeId;
    
    private Long enquiryStudentDetailId;
    
    private Long enquirySourceId;
    
    private String remark;
    
    /**
     * The status is free text, not an enum, so any string is accepted.
     */
    private String enquiryStatus;

    public Long getEnquiryId() {
        return enquiryId;
    }

    public void setEnquiryId(Long enquiryId) {
        this.enquiryId = enquiryId;
    }

    public String getEnquiryCode() {
        return enquiryCode;
    }

    public void setEnquiryCode(String enquiryCode) {
        this.enquiryCode = enquiryCode;
    }

    public Long getEducationDepartmentId() {
        return educationDepartmentId;
    }

    public void setEducationDepartmentId(Long educationDepartmentId) {
        this.educationDepartmentId = educationDepartmentId;
    }

    public Long getCampaignSchoolId() {
        return campaignSchoolId;
    }

    public void setCampaignSchoolId(Long campaignSchoolId) {
        this.campaignSchoolId = campaignSchoolId;
    }

    /**
     * Returns the live set, so adding to it changes this object's contents directly.
     */
    public Set<WSEnquiryStudentSchoolSubject> getEnquiryStudentSchoolSubject() {
        return enquiryStudentSchoolSubject;
    }

    /**
     * Replaces the whole set with the caller's reference, which may be null, discarding the
     * default empty set.
     */
    public void setEnquiryStudentSchoolSubject(Set<WSEnquiryStudentSchoolSubject> enquiryStudentSchoolSubject) {
        this.enquiryStudentSchoolSubject = enquiryStudentSchoolSubject;
    }

    public Long getCurrentGradeId() {
        return currentGradeId;
    }

    public void setCurrentGradeId(Long currentGradeId) {
        this.currentGradeId = currentGradeId;
    }

    public String getGradeElevenAverage() {
        return gradeElevenAverage;
    }

    public void setGradeElevenAverage(String gradeElevenAverage) {
        this.gradeElevenAverage = gradeElevenAverage;
    }

    public Long getEnquiryTypeId() {
        return enquiryTypeId;
    }

    public void setEnquiryTypeId(Long enquiryTypeId) {
        this.enquiryTypeId = enquiryTypeId;
    }

    public Long getEnquiryStudentDetailId() {
        return enquiryStudentDetailId;
    }

    public void setEnquiryStudentDetailId(Long enquiryStudentDetailId) {
        this.enquiryStudentDetailId = enquiryStudentDetailId;
    }

    public Long getEnquirySourceId() {
        return enquirySourceId;
    }

    public void setEnquirySourceId(Long enquirySourceId) {
        this.enquirySourceId = enquirySourceId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEnquiryStatus() {
        return enquiryStatus;
    }

    public void setEnquiryStatus(String enquiryStatus) {
        this.enquiryStatus = enquiryStatus;
    }
    
}
