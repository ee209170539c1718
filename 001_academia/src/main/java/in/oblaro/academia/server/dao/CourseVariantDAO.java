/*
 * Declares the data-access contract for CourseVariant records keyed by Long. Its methods look up
 * variants by course, calendar, academy location, program, batch, section, faculty, code or id
 * lists, count them, update exam-complete status and feed integration exports filtered by a
 * master-data integration date. Results come back as CourseVariant entities, Long ids or counts,
 * untyped Map rows, or name/value, attendance and web-facing models. Filters are wrapper types
 * such as Long and Boolean, so a caller can pass null, and what null means is left to each
 * implementation.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAttendanceCourseVariantModel;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.MoodleCSCourse;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseVariant;
import in.oblaro.academia.server.entity.ProgramCatGroupCoursesVariant;
import in.oblaro.academia.server.entity.WSBlackBoardCourseModel;
import in.oblaro.academia.server.entity.WSCanvasCourseSectionModel;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.CourseVariantModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParameterizedCourseModel;
import in.oblaro.academia.server.model.UpdateStudentsCourseVariantModel;
import in.oblaro.academia.server.moodle.model.CatGroupCourseVariant;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseVariantDAO extends GenericDAO<CourseVariant, Long> {
    /**
     * Narrows by free search text and list criteria within one calendar id.
     */
    public List<CourseVariant> findAllByCalendar(String searchText, DataListCriteria criteria, Long calendarId);

    /**
     * Counts by search text alone; unlike the list lookups it takes no calendar or criteria.
     */
    Long findAllCount(String searchText);

    /**
     * active, includeInActive and includeExam are three separate Boolean flags, so callers set
     * each on its own.
     */
    List<CourseVariant> findAllByCourse(String searchText, DataListCriteria criteria, Long courseId,Boolean active,Long academyLocationId,Long calendarId,Boolean includeInActive,Boolean includeExam, String programType, Long sectionId);


   public List<CourseVariant> findByCriteria(DataListCriteria criteria, Long calendarId);

    /**
     * findTotalCourseCount counts per calendar id and courseVarientCount per course id; both
     * return Long.
     */
    Long findTotalCourseCount(Long calendarId);
    Long courseVarientCount(Long courseId);

    List<CourseVariant> findAllCourseVariantsUsingCourseId(Long id, Long calendarId);

    /**
     * Takes Course entities, while the overload below takes Long ids plus search text; the
     * differing arity lets both exist, since List<Course> and List<Long> erase to the same List
     * type.
     */
    List<CourseVariant> findAllCourseVariants(List<Course> courseIds);
    /**
     * Overloaded with the no-argument form on the next line; this one narrows by an id.
     */
    public List<CourseVariant> findAllCourseVariantsByStatus(Long id);
    List<CourseVariant> findAllCourseVariantsByStatus();
    List<CourseVariant> findAllCourseVariants(List<Long> ids, String searchText);
    /**
     * isLoggedInUserAdmin passes the caller's role into the lookup alongside the id lists and
     * calendar.
     */
    List<CourseVariant> findAllCourseVariantsByCourseAndLocation(List<Long> ids, List<Long> alId, Boolean isLoggedInUserAdmin, String searchText, Long calendarId);
    List<NameValueModel> findAllCoursesByVariantIds(List<Long> ids, Long calendarId, List<Long> courseIds);

    /**
     * code is a Long here, while findCourseVariantByCode takes a String code.
     */
    List<CourseVariant> findAllCourseVariantsByAcademyLocationIds(List<Long> alIds, String searchText, Long calendarId, Long academyLocationId, Long therapistId, Long code);

    /**
     * Returns one CourseVariant for a String code, unlike the list-returning lookups.
     */
    CourseVariant findCourseVariantByCode(String code);

    List<CourseVariant> findAllCourseVariantsByAcademyLocation(Long academyLocationId);

    /**
     * academyLocationIds is a Set, so duplicate locations cannot reach the query.
     */
    List<CourseVariant> findCourseVariantsByFacultyId(Long facultyEmployeeId, Set<Long> academyLocationIds, Long currLoggedInAPIClient);

    public List<WSCourseVariantList> findCourseVarientByCriteria(DataListCriteria criteria, Long calendarId);

    public List<CourseVariant> findAllCourseVariantsByCourseAndLocationIds(Long courseId, Long academyLocationId);

    List<CourseVariant> findAllCourseByCriteria(List<Long> courseIds, String searchText, Long calendarId, Long academyLocationId, Long programId, Long batchId, String programType, Boolean active, Long type);

    List<CourseVariant> findCVByCourse(Long courseId, Long calendarId, Boolean isLoggedInUserAdmin, Long academyLocationId, Long programId);

    /**
     * Takes the variant ids and one Boolean for all of them, and returns a Long rather than the
     * changed records.
     */
    Long updateExamCompleteStatus(List<Long> cVIds, Boolean allStatus);

    List<CourseVariant> findCourseVariantForTransferCredit(Long apiClientId, Long calendarId);

    List<CourseVariant> findCourseVariantsbyCourseId(List<Long> courseIds, String programType);

    List<CourseVariant> getVarientsByIds(List<Long> ids);

    List<CourseVariant> findEnrollmentCourseVariant(Long courseId, Long academyLocationId, Long programId, List<Long> batchIds, Long sectionId, Long apiClientId);

    /**
     * Takes the caller's role as two Boolean flags plus employeeIds and studentId, and returns
     * CourseVariantModel rows rather than entities.
     */
    List<CourseVariantModel> getParameterCourseVariant(String name,Long calendarId,Boolean status,Long courseId,Long loggedAcademyLocationId,Boolean isLoggedInAdmin,Boolean isLoggedInFaculty,List<Long> employeeIds,Long studentId);

    List<AttendanceCourseVariantModel> getAttendanceCourseVariant(String name,Long calendarId,Boolean status,List<Long> groupId,Long semeterId,Long studentId,Long semsterId,Long courseId,Long assignId,Long facultyId);
    /**
     * Unlike the other variant lookups, the variant id is passed as a String and one
     * NameValueModel comes back.
     */
    NameValueModel findPeriodByCourseVariant(String courseVarientId);
   /**
    * Extends the parameters of getAttendanceCourseVariant with a String type, sectionId and the
    * StudentGroupCourseVarientId list.
    */
   List<AttendanceCourseVariantModel> getAttendanceCourses(String name,Long calendarId,Boolean status,List<Long> groupId,Long semeterId,Long studentId,String type,Long semsterId,Long courseId,Long assignId,Long facultyId,Long sectionId,List<Long> StudentGroupCourseVarientId);

    List<AttendanceCourseVariantModel> getCourseVariantByProgram(Long programId, Long academyLocationId, Long sectionId, Long calendarId, String programType, Long termId, List<Long> batchIds, List<Long> courseIds);

    /**
     * findAcademyLocationIdByCourseVariantId here and findCalendarId below each resolve a single
     * Long for one variant id.
     */
    Long findAcademyLocationIdByCourseVariantId(Long courseVarientId);

    /**
     * Returns only Long ids for a calendar and a parent program id.
     */
    List<Long> findAllCVIds(Long calendarId, Long parentProgramId);

    /**
     * Returns untyped Map rows, so callers read the counts by key names the implementation sets.
     */
    List<Map> findCourseVariantCountByCourseIds(List<Long> courseIds);

    List<NameValueModel> findCourseVarientByAlAndAcademicTerm(List<Long> alIds, Long calendarId, String code, Long facultyId);

    Long findCalendarId(Long varientId);

    /**
     * These integration lookups take a masterDataIntegrationDate, and the export methods below add
     * an academy location id to it.
     */
    List<CourseVariant> findAllCourseVariantsForMoodleByCourseAndLocationIds(Long calendarId, Long apiClientId, Date masterDataIntegrationDate);

	List<WSNameValue> findCourseVariantsbyCourseAndBatchIds(List<Long> courseIds, String searchText, List<Long> alIds);

    List<CourseVariant> findSQSCourseVariantByIds(List<Long> courseVariantIds, List<String> additionalFieldsList, List<Long> statusIdList);

    /**
     * Returns ParameterizedCourseModel rows for a Set of locations, one calendar and one faculty
     * id.
     */
    List<ParameterizedCourseModel> findCourseVariantsByCourse(Set<Long> academyLocationIds, Long calendarId, Long faculty);

    List<AttendanceCourseVariantModel> getTransferCreditCourseVariants(Long academyLocationId, Set<Long> programIds);

    List<CourseVariant> getAllVarientsByIds(List<Long> ids);

    List<CourseVariant> findCourseVariantsbyCourseIdForSectionTransfer(List<Long> courseIds, Long calendarId);

    /**
     * Returns a primitive boolean, so an implementation must yield true or false and can never
     * return null; isYearlyModuleByCourseIdOrParentId below works the same way.
     */
    boolean isYearlyModuleByCourseVarient(Long currentCourseVarientId, Long calendarId);

    Long getCoursesByVarientId(Long cVId);

	List<NameValueModel> findAllCourseVariantsByIds(List<Long> courseVarientIds);

	CourseVariant findCoursesByCourseVariantId(Long cVId);

    boolean isYearlyModuleByCourseIdOrParentId(Long courseId, Long parentCourseId);

    List<WSBlackBoardCourseModel> findAllCourseVariantsForBlackBoard(Date masterDataIntegrationDate);

    List<CatGroupCourseVariant> findCatGroupCourseVariants(Long academyLocationId, Date masterDataIntegrationDate);

	List<ProgramCatGroupCoursesVariant> findProgramCatGroupCoursesVariant(Long academyLocationId,Date masterDataIntegrationDate);
	
	List<ProgramBatchPeriodCourseVariant> findProgramBatchPeriodCoursesVariant(Long academyLocationId,Date masterDataIntegrationDate);
	
	List<MoodleCSCourse> findCSCoursesVariant(Long academyLocationId,Date masterDataIntegrationDate);

    /**
     * Takes two Sets of String codes and returns UpdateStudentsCourseVariantModel rows;
     * findToCourseVariants below takes a single such set.
     */
    List<UpdateStudentsCourseVariantModel> getCourseVariantByCode(Set<String> set, Set<String> newSet);

    List<UpdateStudentsCourseVariantModel> findToCourseVariants(Set<String> set);

    /**
     * Both Date bounds are computed by the caller and passed in, named eightHoursBackDate and
     * tomorrowDate.
     */
    List<WSCanvasCourseSectionModel> fatchCourseSectionToBePushCanvas(Date eightHoursBackDate,Date tomorrowDate);
    
    /**
     * Accepts any Collection, so callers can pass a List or a Set of ids directly;
     * findAllCourseVariantDataForLegacy below does the same for its code collections.
     */
    List<Long> findCourseVariantIdForTransferCredit(Collection<Long> targetCourseIds);

    List<CourseVariant> findCVByCourseByAl(Long courseId, Long calendarId, Boolean active, Long academyLocationId, Long sectionId, Long apiClientId);

    List<NameValueModel> findAllCourseVariantsByCourseAndFaculty(Long academyLocationId, Long courseId, List<Long> courseIds, List<Long> batchIds, String programType, List<Long> studentGroupId, List<Long> calenderIds, List<Long> sectionIds);

    List<WSCourseVariant> findCourseVariantsbyCourseIdForSurveyFilter(List<Long> courseIds, Long calendarId, Long facultyEmployeeId, Long apiClientId, String programType, List<Long> batchIds);

	List<CourseVariant> findAllCourseVarientsForLoader(Long calendarId, Long alId, Long courseId);

    /**
     * Relative to findAllByCourse, courseId and calendarId swap places (third and sixth), and a
     * facultyId is appended; both are Long, so swapped arguments still compile.
     */
    List<CourseVariant> findAllByCourseVarientByAcademyLocation(String searchText, DataListCriteria criteria, Long calendarId, Boolean active, Long academyLocationId, Long courseId, Boolean includeInActive, Boolean includeExam, String programType, Long sectionId, Long facultyId);

    /**
     * Has exactly the parameters of getAttendanceCourses but returns
     * WSAttendanceCourseVariantModel rows instead of AttendanceCourseVariantModel.
     */
    List<WSAttendanceCourseVariantModel> getAttendanceCoursesNew(String name,Long calendarId,Boolean status,List<Long> groupId,Long semeterId,Long studentId,String type,Long semsterId,Long courseId,Long assignId, Long facultyId,Long sectionId,List<Long> StudentGroupCourseVarientId);

    /**
     * Shares its first four parameters with findAllCourseVariantsByAcademyLocationIds, then takes
     * programId and courseId where that method takes therapistId and code, and returns WSNameValue
     * pairs.
     */
    List<WSNameValue> findAllCourseVariantsByAcademyLocationIdsNew(List<Long> alIds, String searchText, Long calendarId, Long academyLocationId, Long programId, Long courseId);

    List<CourseVariant> findAllForTransferCredit(Long calendarId);

    List<NameValueModel> findAllCourseVariantsByIdsNew(Collection<Long> academyLocationIds);

    List<WSAttendanceCourseVariantModel> getAttendanceCourseVariantNew(String name, Long calendarId, Boolean isAssignedByFaculty, List<Long> academyLocationIds, Long courseId, Long facultyId, Long semesterId, Long studentId, Long assignId, Long batchId);

    /**
     * Returns only Long ids, not entities, for one course and calendar.
     */
    List<Long> findAllByCourseNew(Long courseId, Long calendarId);

    List<NameValueModel> findALIdByCourseVariantIds(List<Long> cVIds);

    WSNameValue findCourseAssignSectionTypeById(Long courseVarientId);
    
    List<NameValueModel> findAllCourseVariantsByIdsAndHybridCourse(Set<Long> academyLocationIds);

    List<CourseVariant> findAllCourseVariantDataForLegacy(Collection<Long> codes, Collection<Long> courseCodes);
    
    /**
     * Takes Sets of variant and event ids plus an isTargetCourse flag and returns name/value rows.
     */
    List<NameValueModel> findSectionCapacityOfCourseVariants(Set<Long> cvIds, Set<Long> eventIds, Boolean isTargetCourse);
}
