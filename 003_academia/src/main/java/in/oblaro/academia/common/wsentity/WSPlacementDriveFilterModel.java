/*
 * Gathers the criteria for filtering placement drives into one JAXB root element. These are ids
 * for coordinator, campus, placement type, recruiting organisation, academy location, program,
 * batch, period and intake year, plus start, end and active-check dates. Every criterion is a
 * wrapper type with plain accessors, and nothing in the class applies, combines or validates them.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPlacementDriveFilterModel extends WSBaseEntity {

    /**
     * Every criterion is a Long or a Date, so each can be left null. A filter made with the
     * implicit no-argument constructor starts with all criteria null.
     */
    private Long placementCampusCoordinatorId;
    private Long placementCampusId;
    private Long placementTypeId;
    private Long recruitingOrganizationALId;
    private Long academyLocationId;
    private Long programId;
    private Long batchId;
    private Long periodId;
    /**
     * No ordering between startDate and endDate is enforced. checkActiveDate is a third date kept
     * independently of both.
     */
    private Date startDate;
    private Date endDate;
    private Date checkActiveDate;
    private Long intakeYearId;

    public Long getPlacementCampusCoordinatorId() {
        return placementCampusCoordinatorId;
    }

    public void setPlacementCampusCoordinatorId(Long placementCampusCoordinatorId) {
        this.placementCampusCoordinatorId = placementCampusCoordinatorId;
    }

    public Long getPlacementCampusId() {
        return placementCampusId;
    }

    public void setPlacementCampusId(Long placementCampusId) {
        this.placementCampusId = placementCampusId;
    }

    public Long getPlacementTypeId() {
        return placementTypeId;
    }

    public void setPlacementTypeId(Long placementTypeId) {
        this.placementTypeId = placementTypeId;
    }

    public Long getRecruitingOrganizationALId() {
        return recruitingOrganizationALId;
    }

    public void setRecruitingOrganizationALId(Long recruitingOrganizationALId) {
        this.recruitingOrganizationALId = recruitingOrganizationALId;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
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

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getCheckActiveDate() {
        return checkActiveDate;
    }

    public void setCheckActiveDate(Date checkActiveDate) {
        this.checkActiveDate = checkActiveDate;
    }

    /**
     * A numeric intake-year id, whereas WSPlacementCampus carries the intake year as a
     * WSNameValue.
     */
    public Long getIntakeYearId() {
        return intakeYearId;
    }

    public void setIntakeYearId(Long intakeYearId) {
        this.intakeYearId = intakeYearId;
    }
}
