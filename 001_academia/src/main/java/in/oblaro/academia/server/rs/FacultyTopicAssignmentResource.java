/*
 * Exposes faculty-topic assignment and timetable operations as JSON endpoints under
 * /facultyTopicAssignment, and every endpoint requires the COREERP authority. Each endpoint hands
 * its work to the injected services and converts between the web entities and server entities or
 * the Map rows that the services return. The two save endpoints replace records: an assignment
 * that arrives with an id is deleted and then saved again. The two timetable endpoints turn the
 * service's string result into "SUCCESS" or pass it back unchanged. The log endpoint sends the
 * posted text back as a downloadable file.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSFacultyTopicAssignment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTopicAssignedFaculties;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.FacultyTopicAssignment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AttendanceAcademyLocationSettingService;
import in.oblaro.academia.server.service.FacultyTopicAssignmentService;
import in.oblaro.academia.server.service.ProgramBatchCourseFacultyService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/facultyTopicAssignment")
public class FacultyTopicAssignmentResource {

    /**
     * Reads the temporary log file back as bytes for the download response.
     */
    @Autowired
    private FileHandler fileHandler;
    @Autowired
    private FacultyTopicAssignmentService facultyTopicAssignmentService;
    /**
     * Dozer mapper that turns WSFacultyTopicAssignment into FacultyTopicAssignment and
     * NameValueModel into WSNameValue.
     */
    @Autowired
    private DozerBeanMapper mapper;
    /**
     * Used for the faculty availability lookup in findAllFacultyByTopicIdAndSectionId.
     */
    @Autowired
    private StaffService staffService;
    /**
     * Supplies the course-level attendance settings that decide whether the availability lookup
     * runs.
     */
    @Autowired
    private AttendanceAcademyLocationSettingService attendanceAcademyLocationSettingService;
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    /**
     * Provides the academy location id of the logged-in user for the settings lookup.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ProgramBatchCourseFacultyService programBatchCourseFacultyService;

    /**
     * For each submitted assignment, the web object is mapped to an entity and saved with its
     * period and course ids. The id from the last save is returned, so an empty list returns 0L.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(List<WSFacultyTopicAssignment> wsFacultyTopicAssignment) {
        Long facultyTopicAssignmentId = 0L;
        for (WSFacultyTopicAssignment topicAssignment : wsFacultyTopicAssignment) {
            // The period and course ids are read from the web object and passed to the service
            // next to the mapped entity.
            Long periodId = topicAssignment.getPeriodId();
            Long courseId = topicAssignment.getCourseId();
            FacultyTopicAssignment assignment = mapper.map(topicAssignment, FacultyTopicAssignment.class);
            // A non-null id marks an existing assignment. It is deleted before the save, so the
            // save writes the submitted values in its place.
            if (assignment.getId() != null) {
                facultyTopicAssignmentService.delete(assignment.getId());
            }
            facultyTopicAssignmentId = facultyTopicAssignmentService.saveProgramBatchSectionDetails(assignment, periodId, courseId);
        }
        return facultyTopicAssignmentId;
    }

    /**
     * Uses the same delete-then-save replacement as save, but through saveFacultyAssignmentDetails
     * and with no period or course ids. It returns the last saved id, or 0L for an empty list.
     */
    @POST
    @Path("/saveCourseSectionDetails")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveCourseSectionDetails(List<WSFacultyTopicAssignment> wsFacultyTopicAssignment) {
        Long facultyTopicAssignmentId = 0L;
        for (WSFacultyTopicAssignment topicAssignment : wsFacultyTopicAssignment) {
            FacultyTopicAssignment facultyTopicAssignment = mapper.map(topicAssignment, FacultyTopicAssignment.class);
            if (facultyTopicAssignment.getId() != null) {
                facultyTopicAssignmentService.delete(facultyTopicAssignment.getId());
            }

            facultyTopicAssignmentId = facultyTopicAssignmentService.saveFacultyAssignmentDetails(facultyTopicAssignment);

        }

        return facultyTopicAssignmentId;
    }

    /**
     * Returns id/name pairs for the faculties linked to a course variant and section. A faculty is
     * only emitted when its id is in availableFacultyIds, and that set is filled only when a date
     * and both times are supplied.
     */
    @GET
    @Path("/findAllFacultyByTopicIdAndSectionId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllFacultyByTopicIdAndSectionId(
            @QueryParam("courseVariantId") Long courseVariantId,
            @QueryParam("startDate") DateParam date,
            @QueryParam("coveragePlanId") Long coveragePlanId,
            @QueryParam("startTime") java.sql.Time startTime,
            @QueryParam("endTime") java.sql.Time endTime,
            @QueryParam("sectionId") Long sectionId) {
        // Each row is a Map read by the keys "id" and "nameToBePrinted". The first argument is
        // always passed as null here.
        List<Map> faculties = programBatchCourseFacultyService.findAllFacultiesByCourseVariantId(null, courseVariantId, sectionId);


        Set<Long> availableFacultyIds = new HashSet<>();
        // If any of the date, start time or end time is missing, the set stays empty and the
        // method returns an empty list.
        if (date != null && startTime != null && endTime != null) {

            for (Map map : faculties) {
                availableFacultyIds.add((Long) map.get("id"));
            }
            // If concurrent Attendance is allowed, Don't check faculty available or not.
            List<AttendanceAcademyLocationSetting> setting = attendanceAcademyLocationSettingService.findByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId(), AttendanceType.COURSE_LEVEL);
            // Only the first setting in the list is consulted. A null or empty list skips the
            // staff lookup.
            if (setting != null && !setting.isEmpty() && !setting.get(0).isConcurrentAttendanceAllowed()) {
                // Both java.sql.Time values become java.util.Date through their epoch
                // milliseconds. The ids returned are merged into the same set as the faculty ids
                // added above.
                availableFacultyIds.addAll(staffService.findAvailableFaculties(availableFacultyIds, date.getDate(), null, new Date(startTime.getTime()), new Date(endTime.getTime()), coveragePlanId));
            }
        }

        List<WSNameValue> wsNameValueList = new ArrayList<>(faculties.size());
        // For example, if faculty rows with ids 5 and 9 come back and all three time values are
        // given, both ids are in the set, so both pairs are returned in row order.
        if (!availableFacultyIds.isEmpty()) {
            for (Map map : faculties) {
                // A row without an id can never match the set, so it is skipped.
                if (map.get("id") == null || !availableFacultyIds.contains(map.get("id"))) {
                    continue;
                }
                WSNameValue wsNameValue = new WSNameValue();
                wsNameValue.setId((Long) map.get("id"));
                wsNameValue.setValue((String) map.get("nameToBePrinted"));
                wsNameValueList.add(wsNameValue);
            }
        }

        return wsNameValueList;
    }

    /**
     * Copies each service row into a WSTopicAssignedFaculties. The casts expect the columns to be
     * String, Integer and Long as written; any other type throws ClassCastException.
     */
    @GET
    @Path("/assignedFacultyDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSTopicAssignedFaculties> findAllTopicByFIdAndCVId(@QueryParam("facultyId") Long facultyId, @QueryParam("courseVariantId") Long courseVariantId) {
        List<Map> list = facultyTopicAssignmentService.findAllTopicByFIdAndCVId(facultyId, courseVariantId);
        List<WSTopicAssignedFaculties> topicAssignedFaculties = new ArrayList<>(list.size());
        for (Map map : list) {
            WSTopicAssignedFaculties assignFaculties = new WSTopicAssignedFaculties();
            assignFaculties.setCourseName((String) map.get("courseName"));
            assignFaculties.setTopicName((String) map.get("topicName"));
            assignFaculties.setNoOfSessions((Integer) map.get("noOfSessions"));
            assignFaculties.setId((Long) map.get("id"));
            topicAssignedFaculties.add(assignFaculties);
        }
        return topicAssignedFaculties;
    }

    /**
     * The posted log text is written to a temporary file, read back as bytes, deleted, and
     * returned as an application/octet-stream attachment.
     */
    @POST
    @Path("/masterTimeTableLogFile")
    @Produces(MediaType.MULTIPART_FORM_DATA)
    @PreAuthorize("hasAuthority('COREERP')")
    public Response detailedTimeTableLogAPI(@FormParam("logs") String logs) throws Exception {
        String path = generateTempFile(logs);
        // The bytes must be read before the delete below, because they come from the file on disk.
        byte[] file = fileHandler.read(path);
        if (path != null) {
            new File(path).delete();
        }
        // The attachment name is the last part of the path. For example,
        // "/tmp/DetailedTimetable8123Log" gives "DetailedTimetable8123Log"; File.separatorChar
        // keeps this working on each platform.
        String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

        ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
        responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);

        return responseBuilder.build();
    }

    /**
     * Writes the text to a new temporary file whose name starts with "DetailedTimetable" and ends
     * with "Log", then returns its absolute path. It returns null when creating or writing the
     * file throws IOException.
     */
    private String generateTempFile(String field) {
        BufferedWriter br = null;
        try {

            File file = File.createTempFile("DetailedTimetable", "Log");
            String str = null;
            // Empty text is replaced by a "Resource: ... not found." line, so the downloaded file
            // is never empty.
            if (field.length() == 0) {
                str = "Resource: " + field + " not found.";
            } else {
                str = field;
            }
            br = new BufferedWriter(new FileWriter(file));
            br.write(str);
            br.flush();
            br.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the writer when the try block failed after opening it. After a normal return
            // the writer is already closed, and a second close has no effect.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Extends the timetable over a date range, either per academic term or per section, and
     * returns a log message, "SUCCESS", or the service's string result.
     */
    @GET
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @Path("/doAllTopicAssignments")
    @PreAuthorize("hasAuthority('COREERP')")
    public String doAllTopicAssignments(
            @QueryParam("sectionId") Long sectionId,
            @QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate,
            @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("calendarId") Long calendarId, @QueryParam("sectionType") String sectionType,
            @QueryParam("batchIds") String batchIds,
            @QueryParam("periodIds") String periodIds,
            @QueryParam("courseIds") String courseIds,
            @QueryParam("sectionIds") String sectionIds) throws IOException {

        // Both dates are required. Without them the method throws AcademiaApplicationException
        // with INCORRECT_DATES and INSUFFICIENT_PARAMETERS.
        if (startDate != null && endDate != null) {
            List<Long> courseCoveragePlanIdsListOfLong = new ArrayList<Long>(0);
            String courseCoveragePlanIdsString = "";
            //EXTEND TIME TABLE USING ACADEMIC_TERM IF BELOW CONDITION IS TRUE ELSE USE SECTION OR ALL SECTIONS
            if (sectionId == null && sectionType != null && sectionType.equals("ACADEMIC_TERM")) {
                //CONVERT BATCHIDS STRING TO LIST OF LONG
                List<Long> batchIdList = new ArrayList<>();
                // A null or empty id string leaves an empty list. The same rule applies to the
                // three conversions below.
                if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
                    batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
                }
                //CONVERT PERIODIDS STRING TO LIST OF LONG
                List<Long> periodIdList = new ArrayList<>();
                if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
                    periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
                }
                //CONVERT COURSEIDS STRING TO LIST OF LONG
                List<Long> courseIdList = new ArrayList<>();
                if (courseIds != null && !courseIds.equalsIgnoreCase("")) {
                    courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
                }
                //CONVERT SECTIONIDS STRING TO LIST OF LONG
                List<Long> sectionIdList = new ArrayList<>();
                if (sectionIds != null && !sectionIds.equalsIgnoreCase("")) {
                    sectionIdList = Arrays.asList(DAOUtil.toLongArray(sectionIds));
                }
                //EXTEND BASED ON IT ONE BY ONE
                String logMessage = facultyTopicAssignmentService.doExtendTimeTableForAcademicTerm(calendarId,
                        academicTermId, startDate.getDate(),
                        endDate.getDate(),
                        batchIdList, periodIdList, courseIdList, sectionIdList);
                // The academic-term result is returned as it is, with no "SUCCESS" conversion.
                return logMessage;
            } else {
                // The service's string is read as comma-separated coverage plan ids. Anything that
                // does not parse is treated as a message for the caller.
                courseCoveragePlanIdsString = facultyTopicAssignmentService.doAllTopicAssignments(
                        sectionId,
                        startDate.getDate(),
                        endDate.getDate());
                // For example, "12,15" parses to 12 and 15 and gives "SUCCESS". "12,abc" fails at
                // "abc", which clears the list, so "12,abc" is returned. An empty string splits
                // into one empty part, which fails to parse, so "" is returned.
                String[] courseCoveragePlanIdsArray = courseCoveragePlanIdsString.split(",");
                for (int i = 0; i < courseCoveragePlanIdsArray.length; i++) {
                    try {
                        Long courseCoveragePlanId = Long.parseLong(courseCoveragePlanIdsArray[i]);
                        courseCoveragePlanIdsListOfLong.add(courseCoveragePlanId);
                    } catch (Exception exception) {
                        courseCoveragePlanIdsListOfLong = new ArrayList<Long>(0);
                        break;
                    }
                }
                if (!courseCoveragePlanIdsListOfLong.isEmpty()) {
                    return "SUCCESS";
                }
            }

            // This is reached only when the parse loop cleared the list, so the caller gets the
            // raw service string.
            return courseCoveragePlanIdsString;
        }
        throw new AcademiaApplicationException("INCORRECT_DATES", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
    }

    /**
     * Follows the same steps as doAllTopicAssignments: dates required, an academic-term branch
     * that returns the service result directly, and a section branch that returns "SUCCESS" only
     * when the whole service string parses as comma-separated ids.
     */
    @GET
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @Path("/generateDayWiseDetailedTimeTable")
    @PreAuthorize("hasAuthority('COREERP')")
    public String generateDayWiseDetailedTimeTable(
            @QueryParam("sectionId") Long sectionId,
            @QueryParam("startDate") DateParam startDate,
            @QueryParam("endDate") DateParam endDate,
            @QueryParam("academicTermId") Long academicTermId,
            @QueryParam("calendarId") Long calendarId,
            @QueryParam("sectionType") String sectionType,
            @QueryParam("batchIds") String batchIds,
            @QueryParam("periodIds") String periodIds,
            @QueryParam("courseIds") String courseIds,
            @QueryParam("sectionIds") String sectionIds) {

        if (startDate != null && endDate != null) {
            List<Long> courseCoveragePlanIdsListOfLong = new ArrayList<Long>(0);
            String courseCoveragePlanIdsString = "";
            //GENERATE DAY WISE TIME TABLE USING ACADEMIC_TERM IF BELOW CONDITION IS TRUE ELSE USE SECTION OR ALL SECTIONS
            if (sectionId == null && sectionType != null && sectionType.equals("ACADEMIC_TERM")) {
                //CONVERT BATCHIDS STRING TO LIST OF LONG
                List<Long> batchIdList = new ArrayList<>();
                if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
                    batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
                }
                //CONVERT PERIODIDS STRING TO LIST OF LONG
                List<Long> periodIdList = new ArrayList<>();
                if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
                    periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
                }
                //CONVERT COURSEIDS STRING TO LIST OF LONG
                List<Long> courseIdList = new ArrayList<>();
                if (courseIds != null && !courseIds.equalsIgnoreCase("")) {
                    courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
                }
                //CONVERT SECTIONIDS STRING TO LIST OF LONG
                List<Long> sectionIdList = new ArrayList<>();
                if (sectionIds != null && !sectionIds.equalsIgnoreCase("")) {
                    sectionIdList = Arrays.asList(DAOUtil.toLongArray(sectionIds));
                }
                //GENERATE BASED ON IT ONE BY ONE
                return facultyTopicAssignmentService.generateDayWiseDetailedTimeTableForAcademicTerm(calendarId,
                        academicTermId, startDate.getDate(),
                        endDate.getDate(),
                        batchIdList, periodIdList, courseIdList, sectionIdList);
            } else {
                // Gets the same id parsing as doAllTopicAssignments. For example, "7" gives
                // "SUCCESS", and a non-numeric message is returned unchanged.
                courseCoveragePlanIdsString = facultyTopicAssignmentService.generateDayWiseDetailedTimeTable(
                        sectionId,
                        startDate.getDate(),
                        endDate.getDate());
                String[] courseCoveragePlanIdsArray = courseCoveragePlanIdsString.split(",");
                for (int i = 0; i < courseCoveragePlanIdsArray.length; i++) {
                    try {
                        Long courseCoveragePlanId = Long.parseLong(courseCoveragePlanIdsArray[i]);
                        courseCoveragePlanIdsListOfLong.add(courseCoveragePlanId);
                    } catch (Exception exception) {
                        courseCoveragePlanIdsListOfLong = new ArrayList<Long>(0);
                        break;
                    }
                }
                if (!courseCoveragePlanIdsListOfLong.isEmpty()) {
                    return "SUCCESS";
                }
            }

            return courseCoveragePlanIdsString;
        }
        throw new AcademiaApplicationException("INCORRECT_DATES", ErrorCodeEnum.INSUFFICIENT_PARAMETERS);
    }

    /**
     * Looks up faculties shared by the given topic and course variants, filtered by name, and maps
     * each NameValueModel to WSNameValue with Dozer.
     */
    @GET
    @Path("/findCommonFaculty")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(javax.ws.rs.core.MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findCommonFaculty(@QueryParam("topicId") Long topicId, @QueryParam("courseVariantIds") String courseVariantIds, @QueryParam("name") String name) {
        // DAOUtil turns the courseVariantIds query string into a list of Long ids for the service
        // call.
        List<Long> cvIds = DAOUtil.StringConvertToListValues(courseVariantIds);
        List<NameValueModel> faculties = facultyTopicAssignmentService.findCommonFaculty(topicId, cvIds, name);
        List<WSNameValue> wsNameValueList = new ArrayList<>(faculties.size());
        for (NameValueModel namevalueModel : faculties) {
            wsNameValueList.add(mapper.map(namevalueModel, WSNameValue.class));
        }
        return wsNameValueList;
    }

}
