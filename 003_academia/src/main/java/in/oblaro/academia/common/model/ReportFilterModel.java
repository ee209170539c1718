/*
 * Collects the filter criteria for a report as a mutable bean. It holds ids for admission, term,
 * community, program group, program, batch, period, section, location and seat type, an intake
 * year, a date range, an application name, id lists for locations and programs, and an age group.
 * Every field starts null, including both lists, and the class has no logic, so an unset filter
 * reads as null rather than as an empty list or zero.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.wsentity.WSAgeGroup;

import java.util.Date;
import java.util.List;

public class ReportFilterModel {

    private Long admissionId;
    private Long academicTermId;
    private Long communityId;
    private Long programGroupId;
    private Long programId;
    private Long batchId;
    private Long periodId;
    private Long sectionId;
    /**
     * The single academyLocationId and the academyLocationIds list are kept apart, as are
     * programId and programIds. Setting one does not touch the other, so both can be filled at
     * once.
     */
    private Long academyLocationId;
    /**
     * The range ends are java.util.Date objects stored as given. Nothing here checks that fromDate
     * comes before toDate, and later changes to a Date that was passed in show through the getter.
     */
    private Date fromDate;
    private Date toDate;
    private String applicationName;

    /**
     * The lists are stored by reference, not copied, so the getter returns the caller's own list
     * and edits to it change this filter.
     */
    private List<Long> academyLocationIds;
    private List<Long> programIds;

    private Long seatTypeId;

    /**
     * intakeYear is a Long rather than a Date, so no date handling applies to it.
     */
    private Long intakeYear;

    private WSAgeGroup wsAgeGroup;

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getProgramGroupId() {
        return programGroupId;
    }

    public void setProgramGroupId(Long programGroupId) {
        this.programGroupId = programGroupId;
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

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public WSAgeGroup getWsAgeGroup() {
        return wsAgeGroup;
    }

    public void setWsAgeGroup(WSAgeGroup wsAgeGroup) {
        this.wsAgeGroup = wsAgeGroup;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public List<Long> getAcademyLocationIds() {
        return academyLocationIds;
    }

    public void setAcademyLocationIds(List<Long> academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    public List<Long> getProgramIds() {
        return programIds;
    }

    public void setProgramIds(List<Long> programIds) {
        this.programIds = programIds;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Long getSeatTypeId() {
        return seatTypeId;
    }

    public void setSeatTypeId(Long seatTypeId) {
        this.seatTypeId = seatTypeId;
    }

    public Long getIntakeYear() {
        return intakeYear;
    }

    public void setIntakeYear(Long intakeYear) {
        this.intakeYear = intakeYear;
    }
}
