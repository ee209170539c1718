/*
 * Rolls unprocessed faculty attendance into two running dashboard tables, one keyed by academy
 * location and date and one keyed by academy location and faculty. updateDashboards checks the
 * organization, the active locations and the "Faculty" user group, then for each location reads
 * program-level and course-level attendance rows that are still unread or were changed after
 * reading. Each batch is first folded in memory into per-key aggregates, and those aggregates are
 * added to any stored dashboard row or created as new rows. Only then are the source rows flagged
 * as read, so the flag checks no longer count them. All of this runs inside the one transaction
 * opened by updateDashboards.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.FacultyAttendanceDashboardDateWiseDAO;
import in.oblaro.academia.server.dao.FacultyAttendanceDashboardFacultyWiseDAO;
import in.oblaro.academia.server.dao.FacultyCourseAttendanceDAO;
import in.oblaro.academia.server.dao.FacultyCourseAttendanceDetailDAO;
import in.oblaro.academia.server.dao.FacultyProgramAttendanceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.UserGroupDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FacultyAttendanceDashboardDateWise;
import in.oblaro.academia.server.entity.FacultyAttendanceDashboardFacultyWise;
import in.oblaro.academia.server.entity.FacultyCourseAttendance;
import in.oblaro.academia.server.entity.FacultyCourseAttendanceDetails;
import in.oblaro.academia.server.entity.FacultyProgramAttendance;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.FacultyAttendanceDashboardFacultyWiseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "facultyAttendanceDashboardFacultyWiseService"; the inherited
 * generic operations act on faculty-wise dashboard rows through the DAO that getBaseDAO returns.
 */
@Service("facultyAttendanceDashboardFacultyWiseService")
public class FacultyAttendanceDashboardFacultyWiseServiceImpl extends GenericServiceImpl<FacultyAttendanceDashboardFacultyWise>
        implements FacultyAttendanceDashboardFacultyWiseService {

    /**
     * Qualified by bean name so the specific faculty-wise DAO is injected; it serves both as the
     * base DAO and for the location-and-faculty lookups in the merge methods.
     */
    @Autowired
    @Qualifier("facultyAttendanceDashboardFacultyWiseDAO")
    private FacultyAttendanceDashboardFacultyWiseDAO facultyAttendanceDashboardFacultyWiseDAO;

    /**
     * Reads and writes the date-wise dashboard rows, looked up by academy location id and
     * attendance date.
     */
    @Autowired
    private FacultyAttendanceDashboardDateWiseDAO facultyAttendanceDashboardDateWiseDAO;

    /**
     * Supplies the active academy locations, which are processed one after another.
     */
    @Autowired
    private AcademyLocationDAO academyLocationDAO;

    /**
     * Used only to confirm that the "Faculty" group exists.
     */
    @Autowired
    private UserGroupDAO userGroupDAO;

    /**
     * Supplies each location's program-level rows and writes back their read flags.
     */
    @Autowired
    private FacultyProgramAttendanceDAO facultyProgramAttendanceDAO;

    /**
     * Supplies each location's course-level rows and writes back their read flags.
     */
    @Autowired
    private FacultyCourseAttendanceDAO facultyCourseAttendanceDAO;

    /**
     * Persists the per-faculty detail rows of course-level attendance once they have been counted.
     */
    @Autowired
    private FacultyCourseAttendanceDetailDAO facultyCourseAttendanceDetailsDAO;

    /**
     * Used only as a gate: when it finds no organization, updateDashboards touches no dashboard.
     */
    @Autowired
    private OrganizationDAO organizationDAO;

    /**
     * Package-private no-argument constructor; dependencies arrive through field injection after
     * construction.
     */
    FacultyAttendanceDashboardFacultyWiseServiceImpl() {
    }

    /**
     * Hands the generic service its DAO so that inherited operations target faculty-wise dashboard
     * rows.
     */
    @Override
    public GenericDAO<FacultyAttendanceDashboardFacultyWise, Long> getBaseDAO() {
        return this.facultyAttendanceDashboardFacultyWiseDAO;
    }

    /**
     * A single write transaction with REQUIRED propagation, so every dashboard change and every
     * read-flag update below either commits together or, on a runtime failure, rolls back
     * together.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String updateDashboards() throws AcademiaApplicationException {
        List<AcademyLocation> academyLocations = new ArrayList<>();
        UsersGroup facultyUsersGroup = null;
        // Without an organization the locations and group stay unloaded, facultyUsersGroup stays
        // null and nothing below runs.
        if (this.organizationDAO.findOrganization() != null) {
            academyLocations = this.academyLocationDAO.findActiveAcademyLocations(null, null, null);
            // Both a null and an empty list abort with RESOURCE_NOT_FOUND before any attendance
            // record is read.
            if (academyLocations == null || academyLocations.size() == 0)
                throw new AcademiaApplicationException("No active Academy Locations found", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);

            // The group is looked up by the literal name "Faculty"; it is only checked for
            // presence and is not passed on.
            facultyUsersGroup = this.userGroupDAO.findByUserGroupName("Faculty");
            if (facultyUsersGroup == null)
                throw new AcademiaApplicationException("Faculty user group not found", ErrorCodeEnum.RESOURCE_NOT_FOUND_EXCEPTION);
        }

        StringBuffer stringBuffer = new StringBuffer();
        // This is reached with a non-null group only after the location checks have passed, so
        // academyLocations is non-empty here; the message returned by updateFacultyDashboards is
        // discarded.
        if (facultyUsersGroup != null)
            this.updateFacultyDashboards(academyLocations);

        return stringBuffer.toString();
    }

    /**
     * Processes locations one at a time, program-level first and course-level second; each DAO
     * query is passed the current location's id.
     */
    private String updateFacultyDashboards(List<AcademyLocation> academyLocations) throws AcademiaApplicationException {
        for (AcademyLocation academyLocation : academyLocations) {
            // Fetches the location's program-level rows that the DAO selects as not read or
            // updated; the process call both merges them and flags them.
            List<FacultyProgramAttendance> facultyProgramAttendances = this.facultyProgramAttendanceDAO.findRecordsNotReadOrUpdated(academyLocation.getId());
            this.processCompleteMultipleSesionRecords(facultyProgramAttendances);

            // The course-level rows carry their per-faculty details, which drive both the
            // date-wise and the faculty-wise counts.
            List<FacultyCourseAttendance> facultyCourseAttendances = this.facultyCourseAttendanceDAO.findRecordsNotReadOrUpdated(academyLocation.getId());
            this.processCourseLevelAttendanceRecords(facultyCourseAttendances);
        }

        return "Faculty attendance dashboards updated successfully";
    }

    /**
     * In the course-level flow, each course attendance yields one date-wise delta, and then all
     * details are regrouped per location and faculty. The source rows and their details are
     * flagged read only after both merges, because the builders branch on those flags.
     */
    private String processCourseLevelAttendanceRecords(List<FacultyCourseAttendance> facultyCourseAttendances) {
        // Entries are not deduplicated: two course attendances on the same location and date give
        // two entries, and each is merged separately.
        List<FacultyAttendanceDashboardDateWise> dateWiseList = new ArrayList<>();

        for (FacultyCourseAttendance facultyCourseAttendance : facultyCourseAttendances) {
            //Prepare date wise object
            FacultyAttendanceDashboardDateWise facultyAttendanceDashboardDateWise =
                    createDateWiseObject(facultyCourseAttendance);
            dateWiseList.add(facultyAttendanceDashboardDateWise);
        }

        //Insert or update dateWiseList to DB
        if (dateWiseList.size() != 0)
            this.insertOrUpdateCourseLevel(dateWiseList);

        // Returns null when nothing was counted; otherwise it returns a map holding up to two
        // entries under fixed string keys, which must match the keys read below.
        Map<String, Object> facultyAttendanceDashboardFacultyWiseMap =
                this.createFacultyWiseObjectListCourseLevel(facultyCourseAttendances);

        if (facultyAttendanceDashboardFacultyWiseMap != null) {
            // The value stored under "FacultyWiseMap" is the map keyed by location and faculty.
            Map<String, FacultyAttendanceDashboardFacultyWise> facultyWiseMap =
                    facultyAttendanceDashboardFacultyWiseMap.get("FacultyWiseMap") != null ?
                            (Map<String, FacultyAttendanceDashboardFacultyWise>) facultyAttendanceDashboardFacultyWiseMap.get("FacultyWiseMap") : null;

            // The set holds the detail entities that were counted, so that each of them can be
            // flagged read.
            Set<FacultyCourseAttendanceDetails> facultyCourseAttendanceDetailList =
                    facultyAttendanceDashboardFacultyWiseMap.get("facultyCourseAttendanceDetailIds") != null ?
                            (Set<FacultyCourseAttendanceDetails>) facultyAttendanceDashboardFacultyWiseMap.get("facultyCourseAttendanceDetailIds") : null;

            // Merged before the details are flagged, so that the stored faculty rows reflect this
            // batch.
            if (facultyWiseMap != null)
                this.insertOrUpdate(facultyWiseMap);

            // Details are flagged before their parent rows; both happen after the counts were
            // taken.
            if (facultyCourseAttendanceDetailList != null)
                this.updateCourseLevel(facultyCourseAttendanceDetailList);
        }

        // Parents are flagged last; with an empty list there is nothing to update.
        if (facultyCourseAttendances.size() != 0)
            this.updateCourseLevel(facultyCourseAttendances);

        return "SUCCESS";
    }

    /**
     * In the program-level flow for one location, date-wise aggregates are built and merged, then
     * faculty-wise aggregates are built and merged, and then the rows are flagged. Flagging must
     * come last because both builders decide what to count from readByDashboard and
     * updatedAfterRead.
     */
    private String processCompleteMultipleSesionRecords(List<FacultyProgramAttendance> facultyProgramAttendances) {
        List<FacultyAttendanceDashboardDateWise> facultyAttendanceDashboardDateWiseList =
                this.createDateWiseList(facultyProgramAttendances);
        // An empty list skips the merge; createDateWiseList returns a list even when there is no
        // input.
        if (facultyAttendanceDashboardDateWiseList.size() != 0)
            this.insertOrUpdate(facultyAttendanceDashboardDateWiseList);

        List<FacultyAttendanceDashboardFacultyWise> facultyAttendanceDashboardFacultyWiseList =
                this.createFacultyWiseObjectList(facultyProgramAttendances);
        if (facultyAttendanceDashboardFacultyWiseList != null && facultyAttendanceDashboardFacultyWiseList.size() != 0)
            this.insertOrUpdateFacultyWiseList(facultyAttendanceDashboardFacultyWiseList);

        if (facultyProgramAttendances.size() != 0)
            this.update(facultyProgramAttendances);

        return "Attendance record prcoessed successfully";
    }

    //this method will insert facultyAttendanceDashboardFacultyWise into database depending if it already exists or not
    private String insertOrUpdateFacultyWiseList
    (List<FacultyAttendanceDashboardFacultyWise> facultyAttendanceDashboardFacultyWiseList) {
        // For each aggregate, the stored row for the same location and faculty is looked up. If
        // there is none, the aggregate is saved as built; otherwise its counts are added. Example:
        // a stored 8 present, 2 absent and 10 total plus an aggregate of 1 present, 1 absent and 2
        // total gives 9, 3 and 12, so 75% and 25%.
        for (FacultyAttendanceDashboardFacultyWise facultyAttendanceDashboardFacultyWise :
                facultyAttendanceDashboardFacultyWiseList) {
            FacultyAttendanceDashboardFacultyWise dbObject =
                    this.facultyAttendanceDashboardFacultyWiseDAO.findByAcademyLocationFaculty(
                            facultyAttendanceDashboardFacultyWise.getAcademyLocation().getId(),
                            facultyAttendanceDashboardFacultyWise.getFaculty().getId());

            if (dbObject == null)
                this.facultyAttendanceDashboardFacultyWiseDAO.create(facultyAttendanceDashboardFacultyWise);
            else {
                // Aggregates from createFacultyWiseObjectList can hold negative present or absent
                // counts from corrections, so adding them also moves stored units from one status
                // to the other while the total stays put.
                dbObject.setPresentRecords(
                        dbObject.getPresentRecords() + facultyAttendanceDashboardFacultyWise.getPresentRecords());
                dbObject.setAbsentRecords(
                        dbObject.getAbsentRecords() + facultyAttendanceDashboardFacultyWise.getAbsentRecords());
                dbObject.setTotalRecords(
                        dbObject.getTotalRecords() + facultyAttendanceDashboardFacultyWise.getTotalRecords());
                //recalculate percentages and round to nearest whole number
                dbObject.setPresentPercentage(Math.round(
                        (float) dbObject.getPresentRecords() / (float) dbObject.getTotalRecords() * 100));
                dbObject.setAbsentPercentage(Math.round(
                        (float) dbObject.getAbsentRecords() / (float) dbObject.getTotalRecords() * 100));
                this.facultyAttendanceDashboardFacultyWiseDAO.update(dbObject);
            }
        }

        return "SUCCESS";
    }


    //Creates and return facultyAttendanceDashboardFacultyWise list of all faculties in facultyProgramAttendances
    //This method does not create date wise list
    private List<FacultyAttendanceDashboardFacultyWise>
    createFacultyWiseObjectList(List<FacultyProgramAttendance> facultyProgramAttendances) {
        // Keys are the location id and faculty id joined by " - ", for example "3 - 17", so each
        // location and faculty pair gets exactly one aggregate per batch.
        Map<String, FacultyAttendanceDashboardFacultyWise> facultyWiseMap = new HashMap<>();
        FacultyAttendanceDashboardFacultyWise facultyAttendanceDashboardFacultyWise;

        for (FacultyProgramAttendance facultyProgramAttendance : facultyProgramAttendances) {
            //if this object has not been created then create a new object
            facultyAttendanceDashboardFacultyWise = facultyWiseMap.get
                    (facultyProgramAttendance.getAcademyLocation().getId() + " - " + facultyProgramAttendance.getFaculty().getId());

            // Registered in the map before it is updated, so that later rows of the same pair find
            // and extend it.
            if (facultyAttendanceDashboardFacultyWise == null) {
                facultyAttendanceDashboardFacultyWise = new FacultyAttendanceDashboardFacultyWise();
                facultyWiseMap.put(facultyProgramAttendance.getAcademyLocation().getId() + " - " + facultyProgramAttendance.getFaculty().getId(),
                        facultyAttendanceDashboardFacultyWise);
            }

            // Set again on every pass; rows that share a key carry the same location and faculty
            // ids.
            facultyAttendanceDashboardFacultyWise.setAcademyLocation(facultyProgramAttendance.getAcademyLocation());
            facultyAttendanceDashboardFacultyWise.setFaculty(facultyProgramAttendance.getFaculty());

            // A row that was never read adds one to its status's count and one to the total; any
            // status other than PRESENT counts as absent.
            if (!facultyProgramAttendance.getReadByDashboard()) {
                if (facultyProgramAttendance.getAttendanceStatus().equals(AttendanceStatus.PRESENT))
                    facultyAttendanceDashboardFacultyWise.setPresentRecords(
                            facultyAttendanceDashboardFacultyWise.getPresentRecords() + 1);
                else
                    facultyAttendanceDashboardFacultyWise.setAbsentRecords(
                            facultyAttendanceDashboardFacultyWise.getAbsentRecords() + 1);

                facultyAttendanceDashboardFacultyWise.setTotalRecords(
                        facultyAttendanceDashboardFacultyWise.getTotalRecords() + 1);
            }

            // The correction treats a row changed after reading as counted earlier under the other
            // status and moves one unit. PRESENT adds one to present and takes one from absent,
            // any other status does the reverse, and the total is unchanged. A row with both flags
            // set passes through both branches.
            if (facultyProgramAttendance.getUpdatedAfterRead()) {
                if (facultyProgramAttendance.getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
                    facultyAttendanceDashboardFacultyWise.setPresentRecords(
                            facultyAttendanceDashboardFacultyWise.getPresentRecords() + 1);
                    facultyAttendanceDashboardFacultyWise.setAbsentRecords(
                            facultyAttendanceDashboardFacultyWise.getAbsentRecords() - 1);
                } else {
                    facultyAttendanceDashboardFacultyWise.setAbsentRecords(
                            facultyAttendanceDashboardFacultyWise.getAbsentRecords() + 1);
                    facultyAttendanceDashboardFacultyWise.setPresentRecords(
                            facultyAttendanceDashboardFacultyWise.getPresentRecords() - 1);
                }
            }
            // Percentages are recomputed after every row, so the last row of a pair leaves the
            // final value. Example: 2 present out of 3 gives round(66.67) = 67 and 1 absent gives
            // 33. After rounding the two can sum to 101, as with 1 of 8 giving 13 and 7 of 8
            // giving 88.
            facultyAttendanceDashboardFacultyWise.setPresentPercentage(Math.round(
                    (float) facultyAttendanceDashboardFacultyWise.getPresentRecords() / (float) facultyAttendanceDashboardFacultyWise.getTotalRecords() * 100));
            facultyAttendanceDashboardFacultyWise.setAbsentPercentage(Math.round(
                    (float) facultyAttendanceDashboardFacultyWise.getAbsentRecords() / (float) facultyAttendanceDashboardFacultyWise.getTotalRecords() * 100));
        }

        // Only the map's values are returned; the keys are not needed because each aggregate
        // carries its own location and faculty.
        return new ArrayList<FacultyAttendanceDashboardFacultyWise>(facultyWiseMap.values());
    }


    //this method will insert facultyAttendanceDashboardDateWise into database depending if it already exists or not
    private String insertOrUpdate
    (List<FacultyAttendanceDashboardDateWise> facultyAttendanceDashboardDateWiseList) {
        // Same merge as insertOrUpdateFacultyWiseList, but keyed by location id and attendance
        // date; program-level deltas are plain counts, so no changed counters are consulted here.
        for (FacultyAttendanceDashboardDateWise facultyAttendanceDashboardDateWise : facultyAttendanceDashboardDateWiseList) {
            FacultyAttendanceDashboardDateWise dbObject =
                    this.facultyAttendanceDashboardDateWiseDAO.findByAcademyLocationDate(
                            facultyAttendanceDashboardDateWise.getAcademyLocation().getId(),
                            facultyAttendanceDashboardDateWise.getDateOfAttendance());

            // A missing stored row is created from the aggregate, with the percentages the builder
            // already computed.
            if (dbObject == null)
                this.facultyAttendanceDashboardDateWiseDAO.create(facultyAttendanceDashboardDateWise);
            else {
                // Adds this batch's counts, including any negative corrections, to the stored row.
                // Example: a stored 4 present, 1 absent and 5 total plus 1 present, 1 absent and 2
                // total gives 5 of 7, that is 71% present and 29% absent.
                dbObject.setPresentRecords(
                        dbObject.getPresentRecords() + facultyAttendanceDashboardDateWise.getPresentRecords());
                dbObject.setAbsentRecords(
                        dbObject.getAbsentRecords() + facultyAttendanceDashboardDateWise.getAbsentRecords());
                dbObject.setTotalRecords(
                        dbObject.getTotalRecords() + facultyAttendanceDashboardDateWise.getTotalRecords());
                //recalculate percentages and round to nearest whole number
                dbObject.setPresentPercentage(Math.round(
                        (float) dbObject.getPresentRecords() / (float) dbObject.getTotalRecords() * 100));
                dbObject.setAbsentPercentage(Math.round(
                        (float) dbObject.getAbsentRecords() / (float) dbObject.getTotalRecords() * 100));
                this.facultyAttendanceDashboardDateWiseDAO.update(dbObject);
            }
        }
        return "SUCCESS";
    }

    //Creates and return facultyAttendanceDashboardDateWise list of all date in facultyProgramAttendances
    //This method does not create faculty wise list
    private List<FacultyAttendanceDashboardDateWise>
    createDateWiseList(List<FacultyProgramAttendance> facultyProgramAttendances) {
        FacultyAttendanceDashboardDateWise facultyAttendanceDashboardDateWise;
        // Keys join the location id and the string form of the attendance date with " - ", so all
        // rows of one location on one date share one aggregate.
        Map<String, FacultyAttendanceDashboardDateWise> dateWiseMap = new HashMap<>();

        for (FacultyProgramAttendance facultyProgramAttendance : facultyProgramAttendances) {
            // Creates the aggregate on the first row of a key; the get that follows then returns
            // it whether the key is new or not.
            if (dateWiseMap.get(facultyProgramAttendance.getAcademyLocation().getId() + " - " + facultyProgramAttendance.getDateOfAttendance()) == null)
                dateWiseMap.put(facultyProgramAttendance.getAcademyLocation().getId() + " - " + facultyProgramAttendance.getDateOfAttendance(),
                        new FacultyAttendanceDashboardDateWise());

            facultyAttendanceDashboardDateWise =
                    dateWiseMap.get(facultyProgramAttendance.getAcademyLocation().getId() + " - " + facultyProgramAttendance.getDateOfAttendance());

            facultyAttendanceDashboardDateWise.setAcademyLocation(facultyProgramAttendance.getAcademyLocation());
            facultyAttendanceDashboardDateWise.setDateOfAttendance(facultyProgramAttendance.getDateOfAttendance());

            // Unlike the faculty-wise builder, this rebuilds the total as present plus absent
            // after each increment; a correction below leaves that sum unchanged.
            if (!facultyProgramAttendance.getReadByDashboard()) {
                if (facultyProgramAttendance.getAttendanceStatus().equals(AttendanceStatus.PRESENT))
                    facultyAttendanceDashboardDateWise.setPresentRecords(
                            facultyAttendanceDashboardDateWise.getPresentRecords() + 1);
                else
                    facultyAttendanceDashboardDateWise.setAbsentRecords(
                            facultyAttendanceDashboardDateWise.getAbsentRecords() + 1);

                facultyAttendanceDashboardDateWise.setTotalRecords(
                        facultyAttendanceDashboardDateWise.getPresentRecords() + facultyAttendanceDashboardDateWise.getAbsentRecords());
            }

            // Correction for a row changed after reading: one unit moves from the other status to
            // the current one. For example, a row that is now PRESENT raises present by one and
            // lowers absent by one.
            if (facultyProgramAttendance.getUpdatedAfterRead()) {
                if (facultyProgramAttendance.getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
                    facultyAttendanceDashboardDateWise.setPresentRecords(
                            facultyAttendanceDashboardDateWise.getPresentRecords() + 1);
                    facultyAttendanceDashboardDateWise.setAbsentRecords(
                            facultyAttendanceDashboardDateWise.getAbsentRecords() - 1);
                } else {
                    facultyAttendanceDashboardDateWise.setAbsentRecords(
                            facultyAttendanceDashboardDateWise.getAbsentRecords() + 1);
                    facultyAttendanceDashboardDateWise.setPresentRecords(
                            facultyAttendanceDashboardDateWise.getPresentRecords() - 1);
                }
            }

            // Recomputed after every row, as in the faculty-wise builder, so the last row of a key
            // leaves the final percentages.
            facultyAttendanceDashboardDateWise.setPresentPercentage(Math.round(
                    (float) facultyAttendanceDashboardDateWise.getPresentRecords() / (float) facultyAttendanceDashboardDateWise.getTotalRecords() * 100));
            facultyAttendanceDashboardDateWise.setAbsentPercentage(Math.round(
                    (float) facultyAttendanceDashboardDateWise.getAbsentRecords() / (float) facultyAttendanceDashboardDateWise.getTotalRecords() * 100));
        }
        // One entry per distinct location and date in the batch.
        return 
                new ArrayList<>(dateWiseMap.values());
    }

    //Updates readByDashboard to true & updatedAfterRead to false in all the provided facultyProgramAttendance
    private String update(List<FacultyProgramAttendance> facultyProgramAttendances) {
        // With readByDashboard true and updatedAfterRead false, neither builder branch counts the
        // row any more; each row is written back on its own.
        for (FacultyProgramAttendance facultyProgramAttendance : facultyProgramAttendances) {
            facultyProgramAttendance.setReadByDashboard(true);
            facultyProgramAttendance.setUpdatedAfterRead(false);
            this.facultyProgramAttendanceDAO.update(facultyProgramAttendance);
        }
        return "SUCCESS";
    }

    //Updates readByDashboard to true & updatedAfterRead to false in all the provided facultyCourseAttendance
    private String updateCourseLevel(List<FacultyCourseAttendance> facultyCourseAttendances) {
        // The same flag reset for course attendance parents; createDateWiseObject and the
        // course-level faculty builder read these flags, so this must come after them.
        for (FacultyCourseAttendance facultyCourseAttendance : facultyCourseAttendances) {
            facultyCourseAttendance.setReadByDashboard(true);
            facultyCourseAttendance.setUpdatedAfterRead(false);
            this.facultyCourseAttendanceDAO.update(facultyCourseAttendance);
        }
        return "SUCCESS";
    }

    //Updates readByDashboard to true & updatedAfterRead to false in all the provided facultyCourseAttendanceDetail
    private String updateCourseLevel
    (Set<FacultyCourseAttendanceDetails> facultyCourseAttendanceDetailList) {
        // The same flag reset for the counted details; the course-level builder checks each
        // detail's updatedAfterRead, so clearing it stops a second correction.
        Iterator<FacultyCourseAttendanceDetails> iterator = facultyCourseAttendanceDetailList.iterator();
        while (iterator.hasNext()) {
            FacultyCourseAttendanceDetails facultyCourseAttendanceDetail = iterator.next();
            facultyCourseAttendanceDetail.setReadByDashboard(true);
            facultyCourseAttendanceDetail.setUpdatedAfterRead(false);
            this.facultyCourseAttendanceDetailsDAO.update(facultyCourseAttendanceDetail);
        }
        return "SUCCESS";
    }


    //this method will insert facultyAttendanceDashboardFacultyWise into database depending if it already exists or not
    private String insertOrUpdate
    (Map<String, FacultyAttendanceDashboardFacultyWise> facultyWiseMap) {
        // Merges course-level faculty aggregates; each entry's key carries the faculty id, and its
        // value carries the location.
        Set<Map.Entry<String, FacultyAttendanceDashboardFacultyWise>> facultyWiseSet = facultyWiseMap.entrySet();
        Iterator<Map.Entry<String, FacultyAttendanceDashboardFacultyWise>> iterator = facultyWiseSet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, FacultyAttendanceDashboardFacultyWise> entry = iterator.next();
            String academyLocationFacultyId = entry.getKey();
            FacultyAttendanceDashboardFacultyWise facultyAttendanceDashboardFacultyWise =
                    entry.getValue();
            // The faculty id is recovered from the key by splitting on "-" and parsing the second
            // part, so "3-17" gives 17. The keys come from createFacultyWiseObjectListCourseLevel,
            // which joins the ids with a bare "-".
            FacultyAttendanceDashboardFacultyWise dbObject =
                    this.facultyAttendanceDashboardFacultyWiseDAO.findByAcademyLocationFaculty(
                            facultyAttendanceDashboardFacultyWise.getAcademyLocation().getId(),
                            Long.parseLong(academyLocationFacultyId.split("-")[1]));

            // On create, only the plain counts are stored and the changed counters play no part; a
            // zero total gives 0% for both rather than a division.
            if (dbObject == null) {
                //recalculate percentages and round to nearest whole number
                if (facultyAttendanceDashboardFacultyWise.getTotalRecords() != 0) {
                    facultyAttendanceDashboardFacultyWise.setPresentPercentage(Math.round(
                            (float) facultyAttendanceDashboardFacultyWise.getPresentRecords() / (float) facultyAttendanceDashboardFacultyWise.getTotalRecords() * 100));
                    facultyAttendanceDashboardFacultyWise.setAbsentPercentage(Math.round(
                            (float) facultyAttendanceDashboardFacultyWise.getAbsentRecords() / (float) facultyAttendanceDashboardFacultyWise.getTotalRecords() * 100));
                } else {
                    facultyAttendanceDashboardFacultyWise.setPresentPercentage(0);
                    facultyAttendanceDashboardFacultyWise.setAbsentPercentage(0);
                }

                this.facultyAttendanceDashboardFacultyWiseDAO.create(facultyAttendanceDashboardFacultyWise);
            } else {
                // On update, each changed-present detail moves one unit from absent to present and
                // each changed-absent detail the reverse, and the total grows only by the new
                // counts. Example: a stored 10, 5 and 15 plus 2 new present and 1 changed-present
                // gives 13, 4 and 17, so 76% and 24%.
                dbObject.setPresentRecords(
                        dbObject.getPresentRecords() + facultyAttendanceDashboardFacultyWise.getPresentRecords() +
                                facultyAttendanceDashboardFacultyWise.getChangedPresentRecords() -
                                facultyAttendanceDashboardFacultyWise.getChangedAbsentRecords());
                dbObject.setAbsentRecords(
                        dbObject.getAbsentRecords() + facultyAttendanceDashboardFacultyWise.getAbsentRecords() -
                                facultyAttendanceDashboardFacultyWise.getChangedPresentRecords() +
                                facultyAttendanceDashboardFacultyWise.getChangedAbsentRecords());
                dbObject.setTotalRecords(
                        dbObject.getTotalRecords() + facultyAttendanceDashboardFacultyWise.getTotalRecords());
                //recalculate percentages and round to nearest whole number
                if (dbObject.getTotalRecords() != 0) {
                    dbObject.setPresentPercentage(Math.round(
                            (float) dbObject.getPresentRecords() / (float) dbObject.getTotalRecords() * 100));
                    dbObject.setAbsentPercentage(Math.round(
                            (float) dbObject.getAbsentRecords() / (float) dbObject.getTotalRecords() * 100));
                } else {
                    dbObject.setPresentPercentage(0);
                    dbObject.setAbsentPercentage(0);
                }

                this.facultyAttendanceDashboardFacultyWiseDAO.update(dbObject);
            }
        }

        return "SUCCESS";
    }

    /**
     * Merges course-level date-wise deltas; like insertOrUpdate(Map), it folds the changed
     * counters into present and absent without changing the total. Example: a stored 6, 4 and 10
     * plus an object with 0 present, 0 absent, 0 total and 1 changed-absent gives 5, 5 and 10, so
     * 50% each.
     */
    private String insertOrUpdateCourseLevel
            (List<FacultyAttendanceDashboardDateWise> dateWiseList) {
        for (FacultyAttendanceDashboardDateWise facultyAttendanceDashboardDateWise : dateWiseList) {
            FacultyAttendanceDashboardDateWise dbObject =
                    this.facultyAttendanceDashboardDateWiseDAO.findByAcademyLocationDate(
                            facultyAttendanceDashboardDateWise.getAcademyLocation().getId(),
                            facultyAttendanceDashboardDateWise.getDateOfAttendance());

            // A new stored row takes the object as built, with whatever counts and percentages
            // createDateWiseObject set.
            if (dbObject == null)
                this.facultyAttendanceDashboardDateWiseDAO.create(facultyAttendanceDashboardDateWise);
            else {
                dbObject.setPresentRecords(
                        dbObject.getPresentRecords() + facultyAttendanceDashboardDateWise.getPresentRecords() +
                                facultyAttendanceDashboardDateWise.getChangedPresentRecords() -
                                facultyAttendanceDashboardDateWise.getChangedAbsentRecords());
                dbObject.setAbsentRecords(
                        dbObject.getAbsentRecords() + facultyAttendanceDashboardDateWise.getAbsentRecords() +
                                facultyAttendanceDashboardDateWise.getChangedAbsentRecords() -
                                facultyAttendanceDashboardDateWise.getChangedPresentRecords());
                dbObject.setTotalRecords(
                        dbObject.getTotalRecords() + facultyAttendanceDashboardDateWise.getTotalRecords());
                //recalculate percentages and round to nearest whole number
                dbObject.setPresentPercentage(Math.round(
                        (float) dbObject.getPresentRecords() / (float) dbObject.getTotalRecords() * 100));
                dbObject.setAbsentPercentage(Math.round(
                        (float) dbObject.getAbsentRecords() / (float) dbObject.getTotalRecords() * 100));
                this.facultyAttendanceDashboardDateWiseDAO.update(dbObject);
            }
        }
        return "SUCCESS";
    }

    /**
     * Counts the PRESENT details of one course attendance; when countUpdatedRecordsOnly is true,
     * only details flagged updatedAfterRead count. The Boolean is unboxed, so it must not be null.
     */
    private int getPresentCount
            (FacultyCourseAttendance facultyCourseAttendance, Boolean countUpdatedRecordsOnly) {
        int count = 0;

        for (FacultyCourseAttendanceDetails facultyCourseAttendanceDetail :
                facultyCourseAttendance.getFacultyCourseAttendanceDetails()) {
            if (countUpdatedRecordsOnly) {
                if (facultyCourseAttendanceDetail.getUpdatedAfterRead() &&
                        facultyCourseAttendanceDetail.getAttendanceStatus().equals(AttendanceStatus.PRESENT))
                    count++;
            } else {
                if (facultyCourseAttendanceDetail.getAttendanceStatus().equals(AttendanceStatus.PRESENT))
                    count++;
            }
        }
        return count;
    }

    /**
     * Mirror of getPresentCount in which any status other than PRESENT counts as absent, so with
     * false for both calls, present plus absent equals the number of details.
     */
    private int getAbsentCount
            (FacultyCourseAttendance facultyCourseAttendance, Boolean countUpdatedRecordsOnly) {
        int count = 0;

        for (FacultyCourseAttendanceDetails facultyCourseAttendanceDetail :
                facultyCourseAttendance.getFacultyCourseAttendanceDetails()) {
            if (countUpdatedRecordsOnly) {
                if (facultyCourseAttendanceDetail.getUpdatedAfterRead() &&
                        !facultyCourseAttendanceDetail.getAttendanceStatus().equals(AttendanceStatus.PRESENT))
                    count++;
            } else {
                if (!facultyCourseAttendanceDetail.getAttendanceStatus().equals(AttendanceStatus.PRESENT))
                    count++;
            }
        }
        return count;
    }

    /**
     * An unread parent contributes full counts from all its details, and a parent changed after
     * reading contributes only its changed details as changed-present and changed-absent. Example:
     * 3 details, 2 of them PRESENT and 1 with another status, on an unread parent give 2, 1 and 3
     * with 67% and 33%.
     */
    private FacultyAttendanceDashboardDateWise
    createDateWiseObject(FacultyCourseAttendance facultyCourseAttendance) {
        FacultyAttendanceDashboardDateWise facultyAttendanceDashboardDateWise =
                new FacultyAttendanceDashboardDateWise();
        if (!facultyCourseAttendance.getReadByDashboard()) {
            //get present and absent count and total count from facultyCourseAttendance.getFacultyCourseAttendanceDetails()
            int presentRecords = this.getPresentCount(facultyCourseAttendance, false);
            int absentRecords = this.getAbsentCount(facultyCourseAttendance, false);
            int totalRecords = presentRecords + absentRecords;
            //set attributes of FacultyAttendanceDashboardDateWise
            facultyAttendanceDashboardDateWise.setAcademyLocation(
                    facultyCourseAttendance.getAcademyLocation());
            facultyAttendanceDashboardDateWise.setDateOfAttendance(
                    facultyCourseAttendance.getDateOfAttendance());
            facultyAttendanceDashboardDateWise.setPresentRecords(presentRecords);
            facultyAttendanceDashboardDateWise.setAbsentRecords(absentRecords);
            facultyAttendanceDashboardDateWise.setTotalRecords(totalRecords);
            //recalculate percentages and round to nearest whole number
            if (totalRecords != 0) {
                facultyAttendanceDashboardDateWise.setPresentPercentage(Math.round(
                        (float) presentRecords / (float) totalRecords * 100));
                facultyAttendanceDashboardDateWise.setAbsentPercentage(Math.round(
                        (float) absentRecords / (float) totalRecords * 100));
            } else {
                facultyAttendanceDashboardDateWise.setPresentPercentage(0);
                facultyAttendanceDashboardDateWise.setAbsentPercentage(0);
            }
        }
        // When only this flag is set, present, absent and total are not assigned here;
        // insertOrUpdateCourseLevel turns the changed counts into moves between the statuses.
        if (facultyCourseAttendance.getUpdatedAfterRead()) {
            //get present and absent count from facultyCourseAttendance.getFacultyCourseAttendanceDetails()
            int presentRecords = this.getPresentCount(facultyCourseAttendance, true);
            int absentRecords = this.getAbsentCount(facultyCourseAttendance, true);
            //set attributes of FacultyAttendanceDashboardDateWise
            facultyAttendanceDashboardDateWise.setAcademyLocation(
                    facultyCourseAttendance.getAcademyLocation());
            facultyAttendanceDashboardDateWise.setDateOfAttendance(
                    facultyCourseAttendance.getDateOfAttendance());
            facultyAttendanceDashboardDateWise.setChangedPresentRecords(presentRecords);
            facultyAttendanceDashboardDateWise.setChangedAbsentRecords(absentRecords);
        }

        return facultyAttendanceDashboardDateWise;
    }

    /**
     * Starts a faculty aggregate at zero counts for the attendance's location and the given
     * faculty; the faculty comes from the detail, not from the parent.
     */
    private FacultyAttendanceDashboardFacultyWise createFacultyWiseObject(
            FacultyCourseAttendance facultyCourseAttendance, Staff faculty) {
        FacultyAttendanceDashboardFacultyWise facultyAttendanceDashboardFacultyWise =
                new FacultyAttendanceDashboardFacultyWise();

        facultyAttendanceDashboardFacultyWise.
                setAcademyLocation(facultyCourseAttendance.getAcademyLocation());
        facultyAttendanceDashboardFacultyWise.setFaculty(faculty);
        facultyAttendanceDashboardFacultyWise.setTotalRecords(0l);
        facultyAttendanceDashboardFacultyWise.setPresentRecords(0l);
        facultyAttendanceDashboardFacultyWise.setAbsentRecords(0l);

        return facultyAttendanceDashboardFacultyWise;
    }

    /**
     * Walks every detail of every course attendance and groups it by location and by the detail's
     * faculty. It returns the aggregates and the counted detail entities under two string keys, or
     * null when neither holds anything.
     */
    private Map<String, Object>
    createFacultyWiseObjectListCourseLevel(List<FacultyCourseAttendance> facultyCourseAttendances) {
        Map<String, Object> returnMap = new HashMap<>();
        Map<String, FacultyAttendanceDashboardFacultyWise> facultyWiseMap = new HashMap<>();
        Set<FacultyCourseAttendanceDetails> facultyCourseAttendanceDetailIds = new HashSet<>();
        for (FacultyCourseAttendance facultyCourseAttendance : facultyCourseAttendances) {
            for (FacultyCourseAttendanceDetails facultyCourseAttendanceDetail :
                    facultyCourseAttendance.getFacultyCourseAttendanceDetails()) {
                // The unread check is on the parent, so every detail of an unread course
                // attendance is counted once, whatever the detail's own flags.
                if (!facultyCourseAttendance.getReadByDashboard()) {
                    if (facultyWiseMap.get(facultyCourseAttendance.getAcademyLocation().getId() + "-" +
                            facultyCourseAttendanceDetail.getFaculty().getId()) == null) {
                        FacultyAttendanceDashboardFacultyWise facultyAttendanceDashboardFacultyWise =
                                this.createFacultyWiseObject(facultyCourseAttendance, facultyCourseAttendanceDetail.getFaculty());
                        facultyWiseMap.put(facultyCourseAttendance.getAcademyLocation().getId() + "-" +
                                        facultyCourseAttendanceDetail.getFaculty().getId(),
                                facultyAttendanceDashboardFacultyWise);
                    }

                    FacultyAttendanceDashboardFacultyWise facultyAttendanceDashboardFacultyWise =
                            facultyWiseMap.get(facultyCourseAttendance.getAcademyLocation().getId() +
                                    "-" + facultyCourseAttendanceDetail.getFaculty().getId());

                    // Each counted detail adds one to present or absent and one to the total;
                    // statuses other than PRESENT count as absent.
                    if (facultyCourseAttendanceDetail.getAttendanceStatus().equals(AttendanceStatus.PRESENT)) {
                        facultyAttendanceDashboardFacultyWise.setPresentRecords(facultyAttendanceDashboardFacultyWise.getPresentRecords() + 1);
                        facultyAttendanceDashboardFacultyWise.setTotalRecords(facultyAttendanceDashboardFacultyWise.getTotalRecords() + 1);
                    } else {
                        facultyAttendanceDashboardFacultyWise.setAbsentRecords(facultyAttendanceDashboardFacultyWise.getAbsentRecords() + 1);
                        facultyAttendanceDashboardFacultyWise.setTotalRecords(facultyAttendanceDashboardFacultyWise.getTotalRecords() + 1);
                    }
                    // Kept so that updateCourseLevel(Set) can flag exactly the details that were
                    // counted; a detail counted by both branches is held once, since the set
                    // receives the same instance.
                    facultyCourseAttendanceDetailIds.add(facultyCourseAttendanceDetail);
                }

                // The change flag is checked per detail, so only the corrected details feed the
                // changed counters, which insertOrUpdate(Map) turns into moves between present and
                // absent.
                if (facultyCourseAttendanceDetail.getUpdatedAfterRead()) {
                    if (facultyWiseMap.get(facultyCourseAttendance.getAcademyLocation().getId() + "-" +
                            facultyCourseAttendanceDetail.getFaculty().getId()) == null) {
                        FacultyAttendanceDashboardFacultyWise facultyAttendanceDashboardFacultyWise =
                                this.createFacultyWiseObject(facultyCourseAttendance, facultyCourseAttendanceDetail.getFaculty());
                        facultyWiseMap.put(facultyCourseAttendance.getAcademyLocation().getId() + "-" +
                                        facultyCourseAttendanceDetail.getFaculty().getId(),
                                facultyAttendanceDashboardFacultyWise);
                    }

                    FacultyAttendanceDashboardFacultyWise facultyAttendanceDashboardFacultyWise =
                            facultyWiseMap.get(facultyCourseAttendance.getAcademyLocation().getId() +
                                    "-" + facultyCourseAttendanceDetail.getFaculty().getId());

                    if (facultyCourseAttendanceDetail.getAttendanceStatus().equals(AttendanceStatus.PRESENT))
                        facultyAttendanceDashboardFacultyWise.setChangedPresentRecords(facultyAttendanceDashboardFacultyWise.getChangedPresentRecords() + 1);
                    else
                        facultyAttendanceDashboardFacultyWise.setChangedAbsentRecords(facultyAttendanceDashboardFacultyWise.getChangedAbsentRecords() + 1);
                    facultyCourseAttendanceDetailIds.add(facultyCourseAttendanceDetail);
                }
            }
        }
        // Empty collections are left out, so the caller's null checks skip the matching merge or
        // flag update.
        if (facultyWiseMap.size() != 0)
            returnMap.put("FacultyWiseMap", facultyWiseMap);
        if (facultyCourseAttendanceDetailIds.size() != 0)
            returnMap.put("facultyCourseAttendanceDetailIds", facultyCourseAttendanceDetailIds);
        // Returns null rather than an empty map when nothing in the batch was counted.
        if (returnMap.size() == 0)
            return null;
        return returnMap;
    }
}
