/*
 * Declares the query and maintenance contract for course variants, extending the shared
 * GenericService contract parameterized with CourseVariant. Its methods take course, academy
 * location, program, batch, academic term, section, faculty and sync-date filters. They return
 * CourseVariant entities, lighter name/value or web-service models, counts, or maps keyed by id.
 * An interface holds no state and fixes no call order, so each method stands alone. Every
 * implementing class and caller depends on these exact signatures, so changing a parameter list or
 * return type reaches all of them.
 */
package in.oblaro.academia.server.service;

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
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.WSBlackBoardCourseModel;
import in.oblaro.academia.server.entity.WSCanvasCourseSectionModel;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.CourseVariantModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParameterizedCourseModel;
import in.oblaro.academia.server.model.UpdateStudentsCourseVariantModel;
import in.oblaro.academia.server.moodle.model.CatGroupCourseVariant;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseVariantService extends GenericService<CourseVariant> {

	/**
	 * Lists variants tied to one calendar id, narrowed by free search text and by whatever the
	 * DataListCriteria object carries.
	 */
	List<CourseVariant> findAllByCalendar(String searchText, DataListCriteria criteria, Long calendarId);

	/**
	 * Counts by search text alone and takes no criteria or calendar id, so its result need not
	 * equal the size of findAllByCalendar's list.
	 */
	Long findAllCount(String searchText);

	/**
	 * Takes ten filters in fixed positional order, and many are Long or Boolean, so two swapped
	 * arguments still compile; every call site must follow exactly this order.
	 */
	List<CourseVariant> findAllByCourse(String searchText, DataListCriteria criteria, Long courseId, Boolean active,
			 Long academyLocationId , Long programId , Boolean isElective, Boolean isOptional, String searchCode, Long batchId);

	/**
	 * Reports the uniqueness outcome as a String rather than a boolean, so callers must read the
	 * returned text to learn the result.
	 */
	String checkUniqueness(Long id, Long courseId, String name, String code, Boolean active);

	List<CourseVariant> findByCriteria(DataListCriteria criteria, Long courseId);
	
	public Long findTotalCourseCount(Long academyLocationId);
	
	public Long courseVarientCount(Long courseVariantId);
	
	/**
	 * Takes the location id before the course id; both are Long, so reversing them compiles
	 * without error.
	 */
	public List<CourseVariant> findAllCourseVariantsUsingCourseId(Long academyLocationId, Long courseId);

    /**
     * Overloaded with the no-argument form below; passing a single Long academic term id selects
     * this version.
     */
    public List<CourseVariant> findAllCourseVariantsByStatus(Long academicTermId);

	/**
	 * Overload taking Course entities; the List<Long> form below differs in element type, and
	 * since generics are erased both stay legal only because their parameter counts differ.
	 */
	List<CourseVariant> findAllCourseVariants(List<Course> metaCoursesId);

	List<CourseVariant> findAllCourseVariantsByStatus();

	public List<CourseVariant> findAllCourseVariants(List<Long> ids, String searchName);

	/**
	 * Mixes single ids with two id lists, course ids and the user's role location ids; the bare
	 * Long and Boolean arguments between them must keep this order.
	 */
	public List<CourseVariant> findAllCourseVariantsByCourseAndLocation(List<Long> courseIds, Long academyLocationId,Long programId, Boolean isElective, String searchName,Long batchId,List<Long> userRoleAcademyLocationId);

	/**
	 * Returns NameValueModel pairs rather than entities for the given variant ids within one
	 * academy location.
	 */
	public List<NameValueModel> findAllCoursesByVariantIds(List<Long> courseVariantIds, Long academyLocationId);

    /**
     * Takes an academy location id rather than a variant id, and returns its outcome as a String.
     */
    String deleteCourseVariant(Long academyLocationId);

	public List<CourseVariant> findAllCourseVariantsByLoggedInAcademyLocation();

	List<CourseVariant> findAllCourseVariantsByAcademyLocationIds(List<Long> academyLocationIds, String searchName, Long courseId, Long programId, Long batchId,Long academicTermId);

	/**
	 * Looks up a single variant by code, returning one CourseVariant rather than a list.
	 */
	CourseVariant findCourseVariantByCode(String courseVariantCode);
	
	List<CourseVariant> findAllCourseVariantsByAcademyLocation(Long academyLocationId);

	List<CourseVariant> findCourseVariantsByFacultyId(Long facultyId, Set<Long> set,Long academicTermId);

	/**
	 * Receives the time filter as a Long unix timestamp rather than a Date, unlike the sync-date
	 * methods further down.
	 */
	List<WSCourseVariantList> findCourseVarientByCriteria(DataListCriteria criteria, Long unixTimeStamp);

	public List<CourseVariant> findAllCourseVariantsByCourseAndLocationIds(Long courseId, Long accessLocation);

	public List<NameValueModel> findAllCourseByCriteria(List<Long> userRoleAcademyLocationId,String searchName, Long filterId, Long subFilterId, Long batchId, Long academicTerm, String searchText,Boolean isElective,Long academyLocationId);

	List<CourseVariant> findCVByCourse(Long courseId, Long academyLocationId,Boolean active, Long programId, Long periodId);

	public List<CourseVariant> findCVByCourseByAl(Long courseId, Long academyLocationId, Boolean active,Long programId, Long batchId, Long semesterId);

	List<CourseVariant> findCourseVariantForTransferCredit(Long academicTerm, Long courseId);

	List<CourseVariant> findCourseVariantsbyCourseId(List<Long> courseIds, String academicTermCodes);
	/**
	 * Has the same shape as getAllVarientsByIds further down; the two are separate methods, so
	 * choose by name, not by signature.
	 */
	List<CourseVariant> getVarientsByIds(List<Long> courseVariantId);

	List<CourseVariant> findEnrollmentCourseVariant(Long academicTermId, Long academyLocationId,Long programId,
													List<Long> batchId, Long sectionId, Long studentId);

	List<CourseVariantModel> getParameterCourseVariant(String searchText, Long academicTermId, Boolean active, Long courseId,Long programId, Boolean isElective, Boolean isOptional, List<Long> instituteId, Long studentId);

	List<AttendanceCourseVariantModel>  getAttendanceCourseVariant(String searchText, Long academicTermId, Boolean active, List<Long> instituteId,Long programId, Long batchId,Long sectionId, Long courseId,Long componentId,Long employeeId);

	NameValueModel findPeriodByCourseVariant(String academicTermCode);

	List<AttendanceCourseVariantModel> getAttendanceCourses(String searchText, Long academicTermId, Boolean active, List<Long> instituteId, Long programId, Long batchId, String academicTermCode, Long sectionId, Long courseId, Long componentId, Long employeeId, Long proficiencyLevelId, List<Long> permanentAcademyLocationId);

	List<Section> getSectionDetailsBasedonCourseId(Long programId, Long academicTermId);
	/**
	 * Creates a Section, not a course variant, and returns a Long.
	 */
	public Long createSection(Section section);

	Long findAcademyLocationIdByCourseVariantId(Long courseVariantId);

	List<WSCourseVariant> findAllCourseVariantByCourseAndAcademicTerm(List<Long> courseIds, Long academicTermId,
																	  Long academyLocationId,List<Long> programIds,String academicTermCode);

	List<NameValueModel> findCourseVarientByAlAndAcademicTerm(List<Long> userRoleAcademyLocationId,
															  Long academicTermId, String academicTermCode,Long programId);
	Long findCalendarId(Long academicTermId);

    /**
     * Takes a Date sync marker alongside the course and access location ids.
     */
    List<CourseVariant> findAllCourseVariantsForMoodleByCourseAndLocationIds(Long courseId, Long accessLocationId,Date moodleSync);

	List<WSNameValue> findCourseVariantsbyCourseAndBatchIds(List<Long> courseIds, String academicTermCodes, List<Long> batchId);

    List<ParameterizedCourseModel> findCourseVariantsByCourse(Set<Long> courseIds, Long ProgramId, Long batchId);

    /**
     * Takes a Long-keyed map of id sets and returns a Long-keyed map of model lists.
     */
    Map<Long, List<AttendanceCourseVariantModel>> getTransferCreditCourseVariants(Map<Long, Set<Long>> semList);

	List<CourseVariant> getAllVarientsByIds(List<Long> courseVariantIds);

    /**
     * Returns a primitive boolean, so unlike the boxed Boolean of
     * isYearlyModuleByCourseIdOrParentId it can never yield null.
     */
    boolean isYearlyModuleByCourseVarient(Long courseVariantId, Long academicTermId);

    Long getCoursesByVarientId(Long courseId);
	List<CourseVariant> findCourseVariantsbyCourseIdForSectionTransfer(List<Long> courseIds, Long academicTermId);
	List<NameValueModel> findAllCourseVariantsByIds(List<Long> courseVariantIds);
	Boolean isYearlyModuleByCourseIdOrParentId(Long courseVarId, Long academicTermId);

			CourseVariant findCoursesByCourseVariantId(Long catCourseId);

			/**
			 * Takes only a sync date, with no location or term filter, and returns course models.
			 */
			List<WSBlackBoardCourseModel> findAllCourseVariantsForBlackBoard(Date moodleSync);

	List<CatGroupCourseVariant> findCatGroupCourseVariants(Long academicTermId, Date moodleSync);

    List<ProgramCatGroupCoursesVariant> findProgramCatGroupCoursesVariant(Long academicTermId, Date date);
    List<ProgramBatchPeriodCourseVariant> findProgramBatchPeriodCoursesVariant(Long acadLocId, Date date);

	List<MoodleCSCourse> findCSCoursesVariant(Long academyLocationId, Date date);

    List<UpdateStudentsCourseVariantModel> getCourseVariantByCode(Set<String> fromCourse, Set<String> fromAcadTerm);
    List<UpdateStudentsCourseVariantModel> findToCourseVariants(Set<String> enrollmentCourseCode);

	/**
	 * Takes two dates, a sync date then a request date; both are Date, so swapping them compiles.
	 */
	List<WSCanvasCourseSectionModel> fatchCourseSectionToBePushCanvas(Date moodleSyncDate, Date requestDate);
	public List<WSCourseVariant> findCourseVariantsbyCourseIdForSurveyFilter(List<Long> courseIds, Long academicTermId, Long programId,
																			 Long ProficiencyId, String academicTermCodes, List<Long> instituteId);

	List<NameValueModel> findAllCourseVariantsByCourseAndFaculty(Long courseIds, Long academicTermId, List<Long> programId,
																 List<Long> ProficiencyId, String academicTermCode, List<Long> batchIds,List<Long> sectionIds, List<Long> facultyIds);

	/**
	 * Takes a raw List<Map>, so element contents are unchecked at compile time; results come back
	 * as variant lists keyed by String.
	 */
	Map<String, List<CourseVariant>> findAllCourseVariantForLoader(List<Map> sames, Long locationId, Boolean all, Long academicTerm, Long courseId, Long period);

    List<CourseVariant> findAllByCourseVarientByAcademyLocation(String s, DataListCriteria dataListCriteria, Long courseId, Boolean active, Long permanentAcadLocId, Long proficiencyId, Boolean isSelective, Boolean isRequeired,String academyLocationCode,Long subCategoryId,Long sectionId);

	/**
	 * Takes both a single academicTermId and a list named acadecmicTermId; keep the two apart when
	 * calling.
	 */
	List<WSAttendanceCourseVariantModel> getAttendanceCoursesNew(String searchText, Long academicTermId, Boolean active, List<Long> instituteId, Long proficiencyId, Long sectionId, String academyLocationCode, Long courseId, Long componentId, Long employeeId, Long periodId, Long academicSession, List<Long> acadecmicTermId);

	List<WSNameValue> findAllCourseVariantsByAcademyLocationIdsNew(List<Long> academyLocationIds, String searchText, Long courseId, Long proficiencyId, Long periodId,Long sectionId);

	List<WSAttendanceCourseVariantModel> getAttendanceCourseVariantNew(String searchText, Long sectionId, Boolean active, List<Long> instituteId, Long componentId, Long employeeId, Long courseId, Long academicTermId, Long periodId, Long proficiencyLevelId);

    /**
     * Returns only Long ids, not entities.
     */
    List<Long> findAllByCourseNew(Long courseId, Long academicTermId);

	/**
	 * Returns a Long-to-Long map built from a list of ids.
	 */
	Map<Long,Long> findAlIdByCVId(List<Long> incompleteDescriptionList);
}
