/*
 * Holds the filters, paging and sort settings for an admission dashboard query as a JAXB root
 * element bean. Dates appear twice, as startDate and endDate strings and as startApplicationDate
 * and endApplicationDate Date objects, and nothing here converts one to the other or keeps them in
 * step. The two id sets start empty rather than null, the single-id fields start as null and the
 * paging ints as 0, and every value goes in and out through plain getters and setters.
 */
package in.oblaro.academia.common.model;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AdmissionDashboradCriteria {

    /**
     * Held as raw strings; no date format is parsed or checked here.
     */
    private String startDate;

    private String endDate;

    private Date startApplicationDate;

    private Date endApplicationDate;


    /**
     * Starts as an empty HashSet, so a reader can iterate without a null check; as a Set it drops
     * repeated ids, so adding 5 twice leaves one entry.
     */
    private Set<Long> academyLocationIds = new HashSet<>();

    private Long programId;

    private Long batchId;

    /**
     * seatTypeId sits beside the seatTypeIds set below; either or both may be filled, and this
     * class does not reconcile them.
     */
    private Long seatTypeId;
    private Long quotaId;
    private Long quotaTypeId;

    private Long intakeYear;

    private Long academicTerm;

    private String admissionType;

    private String applicationType;

    /**
     * Primitive ints default to 0 and cannot be null, so unset paging reads as start 0, page 0,
     * limit 0; any code that treats a limit of 0 specially must check for it itself.
     */
    private int start;
    private int page;
    private int limit;
    private Long nameOfExam;

    private String sort;

    private Set<Long> seatTypeIds = new HashSet<>();

    public Set<Long> getAcademyLocationIds() {
        return academyLocationIds;
    }

    /**
     * Replaces the set with the caller's reference, which may be null and so undo the empty
     * default, making getAcademyLocationIds return null.
     */
    public void setAcademyLocationIds(Set<Long> academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    public String getAdmissionType() {
        return admissionType;
    }

    public void setAdmissionType(String admissionType) {
        this.admissionType = admissionType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getSeatTypeId() {
        return seatTypeId;
    }

    public void setSeatTypeId(Long seatTypeId) {
        this.seatTypeId = seatTypeId;
    }

    public Long getQuotaId() {
        return quotaId;
    }

    public void setQuotaId(Long quotaId) {
        this.quotaId = quotaId;
    }

    public Long getQuotaTypeId() {
        return quotaTypeId;
    }

    public void setQuptaTypeId(Long quotaTypeId) {
        this.quotaTypeId = quotaTypeId;
    }

    public Long getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(Long intakeYear) {
        this.intakeYear = intakeYear;
    }

    public Long getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(Long academicTerm) {
        this.academicTerm = academicTerm;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * A java.util.Date is mutable and is stored and returned by reference, so changes made to it
     * after setting show through this getter.
     */
    public Date getStartApplicationDate() {
        return startApplicationDate;
    }

    public void setStartApplicationDate(Date startApplicationDate) {
        this.startApplicationDate = startApplicationDate;
    }

    public Date getEndApplicationDate() {
        return endApplicationDate;
    }

    public void setEndApplicationDate(Date endApplicationDate) {
        this.endApplicationDate = endApplicationDate;
    }

    public Long getNameOfExam() {
        return nameOfExam;
    }

    public void setNameOfExam(Long nameOfExam) {
        this.nameOfExam = nameOfExam;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Set<Long> getSeatTypeIds() {
        return seatTypeIds;
    }

    /**
     * Same as setAcademyLocationIds: passing null replaces the empty default with null.
     */
    public void setSeatTypeIds(Set<Long> seatTypeIds) {
        this.seatTypeIds = seatTypeIds;
    }
}
