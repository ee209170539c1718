/*
 * Declares the data-access contract for ProgramBatchCourseParam records: it extends GenericDAO
 * with Long keys and adds a long list of lookups filtered by program, batch, period or academic
 * term, course, course variant, section, faculty and student ids. Results come back in several
 * shapes: the entity itself, lists of it, raw Map rows, scalar Long, Integer or Boolean values,
 * and model or web-service classes from the server and common packages. Many operations come in
 * parallel forms, such as a list query beside a count query, or an id-only query beside a
 * paginated DTO query, so a caller can pick the lighter form. The interface keeps no state and
 * fixes no order of calls, and each method stands alone. What a null filter argument means is left
 * to the implementing class.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.model.SectionPeriodModel;
import in.oblaro.academia.common.wsentity.LecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSAdditionalCourse;
import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSCourseVariant;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSExtendedTimeTable;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSModule;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.CourseEnrollmentSearchModel;
import in.oblaro.academia.server.model.CourseVariantIntegrationModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParameterizationModel;
import in.oblaro.academia.server.model.PeriodBasicModel;
import in.oblaro.academia.server.model.ProgramBatchCourseParamModel;
import in.oblaro.academia.server.model.TransferCreditParamModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Interface ProgramBatchCourseParamameterDAO.
 */
public interface ProgramBatchCourseParamameterDAO extends GenericDAO<ProgramBatchCourseParam, Long> {

	/**
	 * Find all assign course variants periods sections.
	 *
	 * @param paginatedDataCriteria the paginated data criteria
	 * @param programId             the program id
	 * @param batchId               the batch id
	 * @param periodId              the period id
	 * @return the list
	 */
	List<ProgramBatchCourseParam> findAllAssignCourseVariantsPeriodsSections(DataListCriteria paginatedDataCriteria, Long programId, Long batchId, Long periodId);

	/**
	 * Find all assign courses from program course groups.
	 *
	 * @param paginatedDataCriteria the paginated data criteria
	 * @param programId             the program id
	 * @param batchId               the batch id
	 * @param keyword               the keyword
	 * @param isActive              the is active
	 * @param groupId               the group id
	 * @return the list
	 */
	List<Map> findAllAssingCoursesFromProgramCourseGroups(DataListCriteria paginatedDataCriteria, Long programId, Long batchId, String keyword, Boolean isActive,
			Long groupId);

	/**
	 * Find coumpulsory or optional courses.
	 *
	 * @param paginatedDataCriteria the paginated data criteria
	 * @param programId             the program id
	 * @param batchId               the batch id
	 * @param semesterId            the semester id
	 * @param disciplineId          the discipline id
	 * @param academicTermId        the academic term id
	 * @param subjectId             the subject id
	 * @param isCompulsory          the is compulsory
	 * @return the list
	 */
	List<Map> findCoumpulsoryOrOptionalCourses(DataListCriteria paginatedDataCriteria, Long programId, Long batchId, Long semesterId, Long disciplineId,
			Long academicTermId, Long subjectId, Boolean isCompulsory);

	/**
	 * Returns raw Map rows, so the keys and value types of each row are fixed by the
	 * implementation, and callers must cast what they read; the String keyword is a text filter
	 * beside the three id filters.
	 */
	List<Map> findTreeStructureDetails(Long programId, Long batchId, Long academicTermId, String keyword);

	/**
	 * No-argument overload of a name that is declared again below with a single Long and with a
	 * List<Long>; this form takes no course variant filter, while the Long form returns one Map
	 * instead of a list.
	 */
	List<Map> getTotalEnrolledStudentInTheCourseVariants();

	/**
	 * Takes a student and a semester id and returns raw Map rows; a separate registration variant
	 * below takes a list of course ids with the student id instead of a semester.
	 */
	List<Map> getCourseRequestStatus(Long studentId, Long semesterId);

	/**
	 * Mixes single-id filters with two List<Long> filters and passes the start and end dates as
	 * String, so the date format is an agreement between the implementation and its callers, not
	 * something the Date type enforces.
	 */
	List<ProgramBatchCourseParam> findAllProgramBatchCourseDetails(Long programId, Long batchId, Long periodId, List<Long> courseIds, String startDate, String endDate,
			List<Long> courseVariantIds);

	/**
	 * The second parameter is a single Long despite its plural name, so it filters by one program
	 * at a time.
	 */
	List<Map> findAllOtherPeriodsForAllVariants(Long courseVariantId, Long programIds);

	/**
	 * Here the plural and singular are the other way round from the call above: the course variant
	 * filter is a List<Long>, and the period filter is a single Long.
	 */
	List<Map> findAllSectionsByCourseVariantID(List<Long> courseVariantId, Long periodIds);

	/**
	 * The Boolean wrapper lets a caller pass null as well as true or false; what null means is
	 * decided by the implementation.
	 */
	List<ProgramBatchCourseParam> findAllSectionsByPeriodIdAndCourseId(Long periodId, Long courseId, Boolean isActive);

	/**
	 * Returns whole entities rather than Map rows, filtered by the program, batch, period and
	 * academic term ids plus a keyword.
	 */
	List<ProgramBatchCourseParam> findAllCourseListByPeriod(Long programId, Long batchId, Long periodId, Long academicTermId, String keyword);

	/**
	 * One of two overloads that return a single entity for a course variant id; the four-argument
	 * form declared further down also narrows by period, batch and the applicableToBL flag.
	 */
	ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long courseVariantId);

	/**
	 * Despite the singular name, this returns a list of entities, because one course, period and
	 * program can match more than one row.
	 */
	List<ProgramBatchCourseParam> findCourseVariantId(Long courseId, Long periodId, Long programId);

	/**
	 * Find all courses.
	 *
	 * @param programId      the program id
	 * @param batchId        the batch id
	 * @param periodId     the semester id
	 * @param courseKeyWord  the course key word
	 * @param applicableToBL the applicable to BL
	 * @return the list
	 */
	List<Map> findAllCourses(Long programId, Long batchId, Long periodId, String courseKeyWord, Boolean applicableToBL);

	/**
	 * Find all other periods for course.
	 *
	 * @param courseId    the course id
	 * @param batchId     the batch id
	 * @param programId the program id
	 * @return the list
	 */
	List<Map> findAllOtherPeriodsForCourse(Long courseId, Long batchId, Long programId);

	/**
	 * @param courseVariantId
	 * @return
	 */
	Map getTotalEnrolledStudentInTheCourseVariants(Long courseVariantId);

	/**
	 * @param courseVariantIds
	 * @return
	 */
	List<Map> getTotalEnrolledStudentInTheCourseVariants(List<Long> courseVariantIds);

	/**
	 * Takes eight filters, among them program code and name as Strings and grade scheme, grade
	 * code and pass mark as Long ids; the result is raw Map rows.
	 */
	List<Map> findAllCoursesOfBatch(Long programId, Long batchId, String programCode, String programNaman, Long periodIds, Long gradeSchemeId, Long gradeCode, Long passMark);

	/**
	 * Looks up course group mappings for one semester with a text keyword and returns raw Map
	 * rows.
	 */
	List<Map> findCourseGroupMappings(Long semesterId, String keyword);

	/**
	 * Scoped by course group, student and batch, so the rows can depend on the given student as
	 * well as on the group.
	 */
	List<Map> findCourseGroupDetails(Long courseGroupId, Long studentId, Long batchId);

	/**
	 * Unlike most lookups here, the result is typed: a Map from a Long key to a Float value, so
	 * callers need no casts. Its key and value come from the implementation, and a missing key
	 * gives null from Map.get.
	 */
	Map<Long, Float> findCompletedCoursesOfGroup(Long courseGroupId, Long studentId, Long periodId, Boolean isActive);

	/**
	 * @param sectionId
	 * @return
	 */
	List<Map> findAllProgramBatchCourseDetailsForAbsentees(Long sectionId);

	/**
	 * Takes a single program id plus a list of course ids and a keyword, and returns raw Map rows.
	 */
	List<Map> findAllCoursesMappedToProgram(Long program, List<Long> couresIds, String keyword);

	/**
	 * Returns whole entities for one section id; compare findAllBySectionId below, which also
	 * takes a period id, and findAllBySection, which returns enrollments instead.
	 */
	List<ProgramBatchCourseParam> findBySection(Long sectionId);

	/**
	 * The attempted ids come as a Set, so they hold no duplicates; the two Boolean wrappers may be
	 * null, which the implementation interprets.
	 */
	List<ProgramBatchCourseParam> findCoursesForEnrollment(Long studentId, Set<Long> attempted, Boolean isActive, Boolean isRepeat);

	/**
	 * @param courseId
	 * @param periodId
	 * @param programId
	 * @return
	 */
	List<ProgramBatchCourseParam> duplicateCheck(Long courseId, Long periodId, Long programId);
	
	/**
	 * Filters by batch alone plus a keyword, with no program or period narrowing.
	 */
	List<ProgramBatchCourseParam> findAllByBatchId(Long batchId, String keyword);

	/**
	 * Takes a list of course variant ids and an optional Boolean active flag, and returns entity
	 * rows.
	 */
	List<ProgramBatchCourseParam> findSectionsByVariants(List<Long> courseVariantIds, Boolean isActive);

	/**
	 * Single Long period filter despite the plural parameter name; the result is raw Map rows.
	 */
	List<Map> getSectionList(Long periodIds);

	/**
	 * Returns SectionPeriodModel objects from the common model package rather than entities, for a
	 * list of course ids.
	 */
	List<SectionPeriodModel> findSectionPeriodByVourseIds(List<Long> courseId);

	/**
	 * Returns NameValueModel pairs, the lightweight shape this interface uses for pick lists,
	 * filtered by course variant ids and a keyword.
	 */
	List<NameValueModel> findAllProgramsByCourseVariantIds(List<Long> courseVariantIds, String keyword);

	/**
	 * @param courseIds
	 * @param periodId  
	 * @param batchId 
	 * @return the list
	 */
	List<ProgramBatchCourseParam> checkCourseOfferdInOtherPeriod(List<Long> courseIds, Long periodId,Long batchId);

	/**
	 * Takes a whole Course entity instead of an id, so the implementation can read any of its
	 * fields; the result is raw Map rows.
	 */
	List<Map> checkOfferingsOfCourseAfterDate(Course course);

	/**
	 * Scoped to one student and one course, returning raw Map rows.
	 */
	List<Map> getCourseCompletionStatus(Long studentId, Long courseId);

	/**
	 * Returns CourseDetailAndDetailSeqIdModel objects. A variant declared further down takes the
	 * same seven arguments in the same order and returns the same type.
	 */
	List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteria(Long programId, Long batchId, Long periodId, Long academicTermId, Long facultyId, String keyword,
			List<Long> courseIds);

	/**
	 * Returns a single entity for a course variant id; if the data holds more than one match, the
	 * implementation decides what to return.
	 */
	ProgramBatchCourseParam findMappingByVariantId(Long courseVariantId);

	/**
	 * Course variant ids come as a Set here, while most neighbouring methods take a List.
	 */
	List<ProgramBatchCourseParam> getCourseVariantBasedOnSection(Long sectionId, Set<Long> courseVariantIds, Boolean isActive);

	/**
	 * Takes a java.util.Date as the sync boundary and returns the entities the implementation
	 * counts as changed after it; a caller can keep the last value it used and pass it on the next
	 * call.
	 */
	List<ProgramBatchCourseParam> findAllUpdatedOrInsertedAfter(Date lastSyncTime);

	/**
	 *
	 * @param evaluationPlanId
	 * @param programId
	 * @param keyword
	 * @param paginatedDataCriteria
	 * @param courseIds
	 * @return
	 */
	List<EvaluationTypeCourseModel> findAllByEvaluationPlanId(Long evaluationPlanId, Long programId, String keyword, DataListCriteria paginatedDataCriteria,
			Set<Long> courseIds, List<Long> periodYears, Long batchYear, Long periodId);

	/**
	 *
	 * @param courseVariantIds
	 * @return
	 */
	List<ProgramBatchCourseParamModel> findAllUnMappedCV(List<Long> courseVariantIds, List<Long> periodYears);

	/**
	 * @param courseId
	 * @param periodId
	 * @param batchId
	 * @return
	 */
	ProgramBatchCourseParam findCourseVariant(Long courseId, Long periodId, Long batchId);

	/**
	 * @param courseId
	 * @param periodId
	 * @param batchId
	 * @return
	 */
	ProgramBatchCourseParam findCourseVariantByCourseVariantCode(String courseId, Long periodId, Long batchId);

	/**
	 * @param courseId
	 * @param periodId
	 * @param batchId
	 * @return
	 */
	List<ProgramBatchCourseParam> findAllCourseVariantsByPBPSwise(Long programId, Long batchId, Long periodId, Long courseId, Long academicTermId);

	/**
	 * Returns only the Long ids of sections for one course variant, not the section objects.
	 */
	List<Long> getAssosiatedSectionIds(Long courseVariantId);

	/**
	 * Mixes a list of course ids with five single-id filters, academic year among them, and
	 * returns NameValueModel pairs.
	 */
	List<NameValueModel> findAllProgramByCourseId(List<Long> courseIds, Long programId, String keyword, Long academicYear, Long batchId, Long academicTermId);

	/**
	 * Returns one entity for an academic term, period, batch and program combination, with no
	 * course or variant in the key.
	 */
	ProgramBatchCourseParam findParameterizationForCourseVariant(Long academicTermId, Long periodId, Long batchId, Long programId);
	
	/**
	 * Returns only course variant ids. A near-identical method further down differs in case and
	 * plural and ends with a course variant id where this one ends with a virtual room id, so the
	 * two are not interchangeable.
	 */
	List<Long> findAllCourseVariantByfilters(Long programId, Long programBatchId, Long periodId, List<Long> courseIds, Long academicTermId, List<Long> facultyIds,
			Long sectionId, Long groupId, Long virtualRoomId);

	/**
	 * Returns every entity row tied to one course id.
	 */
	List<ProgramBatchCourseParam> findCourseVariantIds(Long courseId);

	/**
	 * Filters by one period id and a list of course ids.
	 */
	List<ProgramBatchCourseParam> findAllParams(Long periodId, List<Long> courseIds);
	
	/**
	 * Returns a single entity for a course and period; getProgramBatchCourseParam below takes the
	 * same two ids in the reverse order.
	 */
	ProgramBatchCourseParam findProgramBatchCourseParam(Long courseId, Long periodId);

	/**
	 * The widest search in this interface, with thirteen filters: program and course ids come as
	 * Sets, and the three trailing Boolean wrappers may each be null. The result is
	 * CourseEnrollmentSearchModel objects.
	 */
	List<CourseEnrollmentSearchModel> courseEnrollmentScreenSearch(Set<Long> programIds, Long batchId, Long periodId, Set<Long> courseIds, Long academicTermId, String courseKeyWord, Boolean applicableToBL, Long sectionId, Long studentId, Long CourseGroupId, Long facultyId, Boolean isRepeat, Boolean isBacklog);

	/**
	 * Six single-id filters, among them faculty, returning entity rows.
	 */
	List<ProgramBatchCourseParam> findAllCourseForPBSTemplate(Long programId, Long batchId, Long periodId, Long courseId, Long academicTermId, Long facultyId);

	/**
	 *
	 * @param sectionId
	 * @param courseVariantId
	 * @return
	 */
	List<WSNameValue> getFacultyBySection(Long sectionId, Long courseVariantId);

	/**
	 * @param academicTerm
	 * @return
	 */
	List<ProgramBatchCourseParam> getCourseVariantBasedOnPeriod(Long academicTerm);

	/**
	 * @param academyLocationId
	 * @param effectiveDate
	 * @return
	 */
	List<Course> getAllCBSCoursesByAcademyLocationId(Long academyLocationId, Date effectiveDate);

	/**
	 * @param academicTermIds
	 * @param programId
	 * @param startDate
	 * @param endDate
	 * @param batchId
	 * @return 
	 */
	List<Course> findAllAssignedCourseByPeriodId(List<Long> academicTermIds, Long programId, String startDate,
			String endDate, Long batchId, Long gradeSchemeId, Long gradeCode, Boolean applicableToBL, Long passMark,
			Long academicTermId);
	
	/**
	 * @param programId
	 * @param batchId
	 * @param academicTermId
	 * @param courseId
	 * @return 
	 */
	List<Map> findByCriteriaPBSImportUtility(Long programId, Long batchId, Long academicTermId, Long courseId);

	/**
	 * @param programId
	 * @param batchId
	 * @param academicTermId
	 * @param courseIds
	 * @return
	 */
	List<Map> findByCriteriaCBSImportUtility(Long programId, Long batchId, Long academicTermId, Long courseId,
			List<Long> batchIds, List<Long> academicTermIds, List<Long> courseIds);

	/**
	 * Returns NameValueModel pairs for courses under one program, batch and academic term,
	 * narrowed by keyword.
	 */
	List<NameValueModel> findAllCoursesByProgramAndOthers(Long programId,Long batchId,Long academicTermId,String keyword);

	/**
	 * @param courseList
	 * @param academicTermId
	 * @param batchId
	 * @return
	 */
	List<NameValueModel> findAllSections(List<Long> courseList, Long academicTermId, Long batchId);

	/**
	 * Takes one course variant id, a list of academic term ids and an optional Boolean flag.
	 */
	List<ProgramBatchCourseParam> findAllDetailsByCourseVariantIdAndAL(Long courseVariantId, List<Long> academicTermIds, Boolean applicableToBL);

	/**
	 * Both filters are lists, so several programs and batches can be asked for in one call.
	 */
	List<Map> findAllPeriodByProgramAndBatch(List<Long> programIds, List<Long> batchIds);
	
	/**
	 * Unlike most methods here, this one takes a DataListCriteria for paging and sorting, beside
	 * the student id, course ids and keyword, and it returns WSTCCourseModel objects.
	 */
	List<WSTCCourseModel> findAllAvailableAndOptedCourse(Long studentId, List<Long> courseIdsStr, String keyword, DataListCriteria criteria);

	/**
	 * The course ids come as a Set, the batch as a single id, and the result is raw Map rows.
	 */
	List<Map> findPeriodsOfCourses(Set<Long> courseIds, Long batchId);

	/**
	 * Attempted course ids come as a Set, and both flags are Boolean wrappers that may be null.
	 */
	List<ProgramBatchCourseParam> findNonSpecializedCoursesForEnrollment(Long studentId, Set<Long> attemptedCourseIds, Boolean applicableToBL, Boolean isBacklog);

	/**
	 * Five single-id filters, ending with the student id, returning entity rows.
	 */
	List<ProgramBatchCourseParam> findProgramBatchCourseParamForTransferCredit(Long programId, Long batchId, Long periodId, Long courseId, Long studentId);

	/**
	 * This DAO returns StudentCourseEnrollment entities here rather than its own entity type.
	 */
	List<StudentCourseEnrollment> findAllBySection(Long sectionId);

	/**
	 * Keyword and period filters, returning NameValueModel pairs.
	 */
	List<NameValueModel> findAllCourseForEvaluationBasicDetail(String keyword, Long periodId);
	
	/**
	 * Single-entity lookup by course variant, academic term and batch.
	 * findPBCPByCourseVariantAndPeriodId below takes the same three argument types in the same
	 * order.
	 */
	ProgramBatchCourseParam findPBCPByCourseVariantId(Long courseVariantId, Long academicTermId, Long batchId);
	
	/**
	 * Plural form of the lookup above: each of the three filters is a list.
	 */
	List<ProgramBatchCourseParam> findAllPBCPByIds(List<Long> courseVariantIds, List<Long> academicTermIds, List<Long> batchIds);

	/**
	 * @param studentId
	 * @param alreadyAttemptedCoursesIds
	 * @param programId
	 * @param keywordCriteria
	 * @param isBacklog
	 * @param semesterId
	 * @return
	 */
	List<Map> findAllCoursesForRegistration(Long studentId, List<Long> alreadyAttemptedCoursesIds, Long programId,
			String keywordCriteria, boolean isBacklog, Long semesterId);

	/**
	 * @param uniqueCourseList
	 * @param studentId
	 * @return
	 */
	List<Map> getCourseRequestStatusForRegistration(List<Long> uniqueCourseList, Long studentId);

	/**
	 * @param courseId
	 * @param periodId
	 * @param batchId
	 * @return
	 */
	Integer duplicateParameterCheck(Long courseId, Long periodId, Long batchId);

	/**
	 * @param courseId
	 * @param periodId
	 * @param batchId
	 * @return
	 */
	Integer checkParamCourseOfferdInOtherPeriod(Long courseId, Long periodId, Long batchId);

	/**
	 * @param academicTermId
	 * @param CourseId
	 * @return
	 */
	List<Boolean> findAllProgramBatchParamCourseDetails(Long academicTermId, Long CourseId);

	/**
	 * @param academicTermIds
	 * @param groupId
	 * @param applicableToBL
	 * @return
	 */
	List<ProgramBatchCourseParam> findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(List<Long> academicTermIds, Set<Long> groupId, Boolean applicableToBL);

	/**
	 * @param programId
	 * @param batchId
	 * @param startDate
	 * @param endDate
	 * @param academicTermId
	 * @param periodYear
	 * @param courseList
	 * @return
	 */
	List<Map> findAllCoursesOfBatchAndAcademicTerm(Long programId, Long batchId, String startDate, String endDate, Long academicTermId, Long periodYear,
			List<Long> courseList);

	/**
	 * Compare findBySection, which takes only a section id; this form also needs a period id.
	 */
	List<ProgramBatchCourseParam> findAllBySectionId(Long sectionId, Long periodId);

	/**
	 * Takes one program, a list of course ids and one period, and returns raw Map rows.
	 */
	List<Map> getParamterizedCourse(Long programId, List<Long> courseIds, Long periodId);

	/**
	 * @param sectionId
	 * @param academicTermId
	 * @return
	 */
	Long getMaxSectionEnrollCapacity(Long sectionId, Long academicTermId);

	/**
	 * @param courseList2
	 * @return
	 */
	Long getTotalMandatoryCourses(List<Long> courseList2);

	/**
	 * @param sectionId
	 * @param periodId  
	 * @return 
	 */
	Long findCourseIdUsingSectionAndPeriodId(Long sectionId, Long periodId);

	/**
	 * Dates are passed as Strings, with six more id filters and a Boolean wrapper at the end; the
	 * result is raw Map rows.
	 */
	List<Map> getCourseVariantForAttendance(List<Long> courseVariantIds, Long programId, String startDate, String endDate, Long batchId, Long academicTermId, Long periodYear, Boolean appicabletoBL);

	/**
	 * Takes one course variant id with lists of academic terms and batches, and returns
	 * NameValueModel pairs.
	 */
	List<NameValueModel> findCourseParamByCourseVariant(Long courseVariantId, List<Long> academicTermList, List<Long> batchList);

	/**
	 * Returns a single raw Map rather than a list, so it gives one set of key-value pairs for the
	 * academic term and batch.
	 */
	Map findCourseVariantEnrollmentCriteria(Long academicTermId, Long batchId);

	/**
	 * Returns one entity for a course variant, academic term and batch.
	 */
	ProgramBatchCourseParam getAcademicTermByCourseVariant(Long courseVariantId, Long academicTermId, Long batchId);

	/**
	 * Course variant ids come as a List here, and the Boolean flag may be null.
	 */
	List<NameValueModel> findSectionModelByVariantIds(List<Long> courseVariantIds, Boolean applicableToBL);

	/**
	 * Eleven filters, among them String start and end dates and both a single academic term id and
	 * a list of them; the result is raw Map rows.
	 */
	List<Map> findAllParameterisedCourses(Long programId, Long batchId, String startDate, String endDate, Long academicTermId, Long periodYear, List<Long> courseIds, Long groupId, Long sectionId, Boolean applicableToBL, List<Long> academicTermIds);

	/**
	 * Unlike the raw Map results elsewhere, the rows here are typed Map<String, Object>, so keys
	 * are Strings and values still need casting.
	 */
	List<Map<String, Object>> findAvailableFacultiesForSubstitute(Long sessionId, Long sectionId, Long facultyId, String keyword);

	/**
	 * Same typed row shape as the method above, filtered by course variant, section, faculty,
	 * semester and batch.
	 */
	List<Map<String, Object>> findCourseVariantForSubstitute(Long courseVariantId, Long sectionId, Long facultyId, Long semesterId, Long batchId);

	/**
	 * One program and batch with a list of course ids, returning entity rows.
	 */
	List<ProgramBatchCourseParam> getParameterizationDetails(Long programId, Long batchId, List<Long> courseIds);

	/**
	 * Returns course variant ids; it differs from findAllCourseVariantByfilters above only in the
	 * last parameter, a course variant id here instead of a virtual room id.
	 */
	List<Long> findAllCourseVariantsByFilters(Long programId, Long programBatchId, Long periodId, List<Long> courseIds, Long academicTermId, List<Long> facultyIds,
			Long sectionId, Long groupId, Long courseVarientId);

	/**
	 * @param studentId
	 * @param programId
	 * @param batchId
	 * @param courseIds
	 * @param periodId
	 * @param keywordCriteria
	 * @param academicTermId
	 * @param facultyId
	 * @param applicableToBL
	 * @param isBacklog
	 * @param groupId
	 * @return
	 */
	List<Map> findAllBacklogCoursesForRegistration(Long studentId, Long programId, Long batchId, List<Long> courseIds, Long periodId, String keywordCriteria,
			Long academicTermId, Long facultyId, Boolean applicableToBL, Boolean isBacklog, Long groupId);

	/**
	 * Returns only course variant ids, filtered by academic term, batch, period, faculty and
	 * section.
	 */
	List<Long> findAllCourseVariantMappedInBatchAndPeriod(Long academicTermId, Long batchId, Long periodId, Long facultyId, Long sectionId);

	/**
	 * @param programId
	 * @param batchId
	 * @return
	 */
	List<PeriodBasicModel> findAllCourseByProgramBatchId(Long programId, Long batchId);

	/**
	 * Overload of findAllCoursesForRegistration that returns an Integer instead of Map rows. Its
	 * last argument is a nullable Boolean, while the list form takes a primitive boolean that
	 * cannot be null.
	 */
	Integer findAllCoursesForRegistration(Long studentId, Long programId, List<Long> courseIds, Boolean isActive);

	/**
	 * @param courseId
	 * @param academicTermId
	 * @return
	 */
	Boolean isRegularCourse(Long courseId, Long academicTermId);

	/**
	 * Same seven arguments and return type as findAllCourseByCriteria; the difference is in how
	 * the implementation orders the rows.
	 */
	List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteriaForObeSortByPeriodId(Long programId, Long batchId, Long periodId, Long academicTermId, Long facultyId,
			String keyword, List<Long> courseIds);

	/**
	 * @param periodId
	 * @return
	 */
	List<Long> findCourseParameterByPeriod(Long periodId);

	/**
	 * Program, academic term, course and period filters come as lists, and batch, faculty, section
	 * and group as single ids.
	 */
	List<ProgramBatchCourseParam> findParameterizationByCriteria(List<Long> programIds, Long batchId, List<Long> academicTermIds, List<Long> courseIds, List<Long> periodIds,
			Long facultyId, Long sectionId, Long groupId);

	/**
	 * The tenant is passed as a String name next to the course id, and the result is
	 * ParameterizationModel objects.
	 */
	List<ParameterizationModel> getCourseParameterization(Long courseId, String tenantName);

	/**
	 * Takes a program id and a list of selected ids and returns entity rows.
	 */
	List<ProgramBatchCourseParam> getParameterizationDetailBySelection(Long programId, List<Long> querySelectedIds);

	/**
	 * @param programId 
	 * @return 
	 */
	List<Map> getIsOfferedYearlyCourses(Long programId);

	/**
	 * @param academicTermId
	 * @return
	 */
	List<Map> isProgramBatchCourseParamExistByPeriodId(List<Long> academicTermId);

	/**
	 * Dates again travel as Strings. The result is WSCourseVariantList objects grouped by whatever
	 * the implementation builds.
	 */
	List<WSCourseVariantList> findParamCoursesAndVariantsByAcademicTerm(List<Long> periodIds, List<Long> programIds, List<Long> batchIds, String startDate, String endDate);

	/**
	 * Has the same parameter types and return type as
	 * findAcademicTermByFacultyIdAndAcademyLocationId below.
	 */
	List<AcademicTerm> findAcademicTermByFacultyAndAcademyLocation(List<Long> facultyIds, Long academyLocationId);

	/**
	 * One academic term and faculty, a list of course ids and a keyword, returning raw Map rows.
	 */
	List<Map> findAllCoursesByAcademicTermAndFaculty(Long academicTermId, Long facultyId, List<Long> courseListIds, String keyword);

	/**
	 * Returns WSCourseVariant objects for a list of variant ids, a course, an academic term,
	 * faculty ids and a keyword.
	 */
	List<WSCourseVariant> findAllCourseVariantByCourseAndAcademicTerm(List<Long> courseVariantIds, Long courseId, Long academicTermId, List<Long> facultyIds,
			String keyword);

	/**
	 * Returns AcademicTerm entities for a list of programs and one batch.
	 */
	List<AcademicTerm> findAcademicTermForPBSSessionTopicMapping(List<Long> programIds, Long batchId);

	/**
	 * The year is passed as a String here, while other methods pass period years as Long.
	 */
	List<NameValueModel> findProgramBatchForPBSSessionTopicMapping(List<Long> programIds, Long batchId, String year, Long courseId);

	/**
	 * Also takes the year as a String, with program and batch id lists; the result is raw Map
	 * rows.
	 */
	List<Map> findAllCoursesForPBSSessionTopicMapping(Long periodId, List<Long> batchIds, List<Long> programIds, Long courseId, String year);

	/**
	 * Here the period year is a Long and batch years a List<Long>, unlike the String year in the
	 * two methods above.
	 */
	List<NameValueModel> findAllPeriodsForPBSSessionTopicMapping(Long periodYear, List<Long> batchYears, Long courseId);

	/**
	 * Signature matches findAcademicTermByFacultyAndAcademyLocation above.
	 */
	List<AcademicTerm> findAcademicTermByFacultyIdAndAcademyLocationId(List<Long> facultyIds, Long academyLocationId);

	/**
	 * All three filters come as Sets or a nullable Boolean, so no id is repeated in the input.
	 */
	List<ProgramBatchCourseParam> findAllProgramBatchCourseParamByCouseVariantIds(Set<Long> courseVariantIds, Set<Long> academicTermIds, Boolean applicableToBL);
	
	/**
	 * Returns NameValueModel pairs for a list of courses in one academic term.
	 */
	List<NameValueModel> findCreditForOtherCourses(List<Long> courseIds, Long academicTermId);

	/**
	 * @param programIds
	 * @param batchIds
	 * @param periodYears
	 * @param courseIds
	 * @param academicTermIds
	 * @param facultyId
	 * @return
	 */
	List<Long> getCBSCourseVariantIdList(List<Long> programIds, List<Long> batchIds, List<Long> periodYears, List<Long> courseIds, Long academicTermIds, Long facultyId);

	/**
	 * Takes a Set of course variant ids and returns NameValueModel pairs.
	 */
	List<NameValueModel> findCourseSequenceByCourseVariantIds(Set<Long> courseVariantIds);

	/**
	 * Lists of program, batch and academic term ids plus String dates, returning NameValueModel
	 * pairs.
	 */
	List<NameValueModel> findParameterizedCourseSections(List<Long> programIds, List<Long> batchIds, List<Long> academicTermIds, String startDate, String endDate);

	/**
	 * Returns a Map from a Long key to an entity, for one course and a Set of batches; a batch
	 * with no match is simply absent, so Map.get gives null.
	 */
	Map<Long,ProgramBatchCourseParam> findByCourseIdBatchIds(Long courseId, Set<Long> batchIds);

	/**
	 * Every filter except the program id is a String, so matching is by text, not by ids.
	 */
	List<NameValueModel> getStudentsDetailFromCodeAndCourseCode(String studentName, String courseName, Long programId, String batchName);

	/**
	 * The student filter is a List<String>, unlike the Long student ids used elsewhere in this
	 * interface.
	 */
	List<ProgramBatchCourseParam> findSQSCourseVariantById(List<Long> academicTermIds, List<Long> programIds, List<String> studentIds, List<Long> batchIds, List<Long> periodYears);

	/**
	 * Single entity for one course variant and one academic term.
	 */
	ProgramBatchCourseParam findAllDetailsByCourseVariantIdAndPeriodId(Long courseVariantId, Long academicTermId);

	/**
	 * Takes the period id first and the course id second, the reverse of
	 * findProgramBatchCourseParam above.
	 */
	ProgramBatchCourseParam getProgramBatchCourseParam(Long periodId, Long courseId);

	/**
	 * Id-only form related to findAllBacklogCoursesForRegistration: it shares that method's first
	 * nine parameter types but drops the isBacklog and groupId filters and returns course ids.
	 */
	List<Long> findAllBacklogCoursesIds(Long studentId, Long programId, Long batchId, List<Long> courseIds, Long periodId, String keywordCriteria, Long academicTermId, Long facultyId, Boolean applicableToBL);

	/**
	 * Returns a Map keyed by Long whose values are raw Maps, so callers index twice and cast the
	 * inner values.
	 */
	Map<Long,Map> findBillingCreditsByBatchPeriodCourseIds(List<Long> batchIds, List<Long> academicTermIds, List<Long> courseIds);

	/**
	 * @param coursevariantcode
	 * @param programId
	 * @param batchId
	 * @return
	 */
	List<CourseVariantIntegrationModel> getCourseVariantList(String coursevariantcode, Long programId, String batchId);

	/**
	 * Paginated through DataListCriteria. findAdditionalCourseIds further down is the id-only
	 * form, without batch id or paging.
	 */
	List<WSAdditionalCourse> findAdditionalCourses(List<Long> academicTermIdList, Long programId, String keyword,Long batchId, DataListCriteria paginatedDataCriteria);

	/**
	 * Student and semester filters with a list of academic term ids, returning raw Map rows.
	 */
	List<Map> getAdditionalEnrolledCourse(Long studentId, Long semesterId, List<Long> academicTermIdList);

	/**
	 * Returns WSModule objects for one program id, even though the name mentions a course id.
	 */
	List<WSModule> findSucceedingProgramCourseByCourseId(Long programId);

	/**
	 * @param studentId
	 * @param keyword
	 * @param paginatedDataCriteria
	 * @return
	 */
	List<WSAdditionalCourse> findAdditionalCoursesAdded(Long studentId, String keyword, DataListCriteria paginatedDataCriteria);

	/**
	 * Paginated like findAdditionalCourses but with no batch id. findOptionalAdditionalCourseIds
	 * below is its id-only counterpart.
	 */
	List<WSAdditionalCourse> findOptionalAdditionalCourses(List<Long> academicTermIdList, Long programId, String keyword, DataListCriteria paginatedDataCriteria);

	/**
	 * Same parameter types and order as findPBCPByCourseVariantId above.
	 */
	ProgramBatchCourseParam findPBCPByCourseVariantAndPeriodId(Long courseVariantId, Long academicTermId, Long batchId);

	/**
	 * @param courseVariantId
	 * @param academicTermId
	 * @return
	 */
	ProgramBatchCourseParam findAllDetailsByCVIDAndPeriodID(Long courseVariantId, Long academicTermId);

	/**
	 * @param courseId 
	 * @param academicYear 
	 * @return 
	 */
	List<TransferCreditParamModel> findParameterizationForTransferCredit(Long courseId, Integer academicYear);

	/**
	 * Returns one NameValueModel for a course and academic term instead of a list.
	 */
	NameValueModel getCourseCreditAndCutOffMarks(Long courseId,Long academicTerm);

	/**
	 * @param batchIds
	 * @param academicTermIds
	 * @param addionalcoureList
	 * @return
	 */
	Map<Long,Map> findBillingCreditsByBatchPeriodAdditionalCourse(List<Long> batchIds, List<Long> academicTermIds,
			List<Long> addionalcoureList);

	/**
	 * Returns a Map from a Long key to a Set of Long ids, built from one academic term and batch
	 * plus a Set of academic term ids and a list of period years.
	 */
	Map<Long, Set<Long>> findAllCourseVariantsByPeriodsAndBatchId(Long academicTermId, Long batchId, Set<Long> academicTermIds, List<Long> periodYears);

	/**
	 * Returns raw Map rows for a list of academic term ids and one academic term id.
	 */
	List<Map> findGradeTypeByPeriodAndCourseVariant(List<Long> academicTermIds, Long academicTermId);

	/**
	 * Same nested Map shape as the other billing credit lookups, filtered by period year, period
	 * and course lists, an optional Boolean program mode and a payment term id.
	 */
	Map<Long,Map> findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(List<Long> periodYear, List<Long> periodIds, List<Long> courseIds, Boolean programMode, Long paymentTermId);

	/**
	 * One entity for a course variant, period and program.
	 */
	ProgramBatchCourseParam findParamByCourseVariantAndPeriodId(Long courseVariantId, Long periodId, Long programId);

	/**
	 * Returns course ids for one student out of the given course id list.
	 */
	List<Long> findAllPassedCoursesIdsForTransferdStudent(Long studentId, List<Long> courseIds);

	/**
	 * Takes two course id lists and a student id, and returns course ids.
	 */
	List<Long> findAllRepeatCoursesIdsForTransferdStudent(List<Long> attemptedCourseIds, Long studentId, List<Long> backlogRepeatCourses);
	
	/**
	 * Looks up one entity by a Long id, the key type GenericDAO is declared with.
	 */
	ProgramBatchCourseParam findProgramBatchParamById(Long id);

	/**
	 * @param courseId
	 * @param academicTermId
	 * @return
	 */
	Long getCourseVarientCount(Long courseId, Long academicTermId);

	/**
	 * Single-entity lookup by id; what it loads beyond the entity fields is up to the
	 * implementation.
	 */
	ProgramBatchCourseParam findCourseVariantAndSectionById(Long id);

	/**
	 * Returns CourseVariant entities for one course and a list of academic terms.
	 */
	List<CourseVariant> findByCourseIdAndAcademicTermId(Long requisiteCourseId, List<Long> academicTermIds);

	/**
	 * Takes one course and a list of course ids and returns course ids.
	 */
	List<Long> findParamRequisiteCouresByIds(Long courseId, List<Long> queryPassedCourseIds);

	/**
	 * Returns PeriodBasicModel objects for one student and a list of courses.
	 */
	List<PeriodBasicModel> checkIsImprovementApplicable(Long studentId, List<Long> courseIds);

	/**
	 * @param studentId
	 * @return
	 */
	List<Map> findAlllBacklogCoursesByStudentIdForTransfered(Long studentId, Long periodId, Boolean applicableToBL, Long programId, Long batchId);
	
	/**
	 * Returns WSAdditionalCourse objects for one academic term and a keyword, with no paging
	 * argument.
	 */
	List<WSAdditionalCourse> findAllCourseVariantsByAcademicTerm(Long academicTermId, String keyword);

	/**
	 * Dates as Strings, with list filters for programs, batches, terms and courses and one section
	 * id; the result is raw Map rows.
	 */
	List<Map> getAllParameterisedCoursesForSectionTransfer(List<Long> programIds, List<Long> batchIds, List<Long> academicTermIds, String startDate,
			String endDate, Long sectionId, List<Long> courseIds);

	/**
	 * @param studentId
	 * @param programId
	 * @param availablePeriodIds
	 * @param batchId
	 * @param applicableToBL
	 * @return
	 */
	List<Map> findAllCoursesWhichEnrolledInNonRegulerOrRegulerParameterization(Long studentId, Long programId, List<Long> availablePeriodIds, Long batchId, Boolean applicableToBL);

	/**
	 * Returns NameValueModel pairs for a period year, batch, program and academic term, narrowed
	 * by keyword.
	 */
	List<NameValueModel> findCoursesByPeriodBatchAndProgram(Long periodYear, Long batchId, Long programId,
			Long academicTermId, String keyword);

	/**
	 * @param academicTermIds
	 * @param batchIds
	 * @return
	 */
	List<ProgramBatchCourseParam> findAllCourseListByPeriodsAndBatchIds(List<Long> academicTermIds, List<Long> batchIds);

	/**
	 * Returns only course ids for a batch, academic term and period year.
	 */
	List<Long> findCourseIdsByBatchAcademicTermAndPeriodYear(Long batchId, Long academicTermId, Long periodYear);

	/**
	 * Returns entity rows for one program and batch.
	 */
	List<ProgramBatchCourseParam> findAllofferedCourses(Long programId, Long batchId);

	/**
	 * Id-only counterpart of findAdditionalCourses, with no batch id and no paging.
	 */
	List<Long> findAdditionalCourseIds(List<Long> academicTermIdList, Long programId, String keyword);

	/**
	 * Id-only counterpart of findOptionalAdditionalCourses, with an extra list of additional
	 * course ids.
	 */
	List<Long> findOptionalAdditionalCourseIds(List<Long> periodIds, Long programId, List<Long> additionalCoursesIds, String keyword);

	/**
	 * Overload of findAdditionalCoursesAdded that takes a course id list instead of
	 * DataListCriteria and returns ids instead of WSAdditionalCourse objects.
	 */
	List<Long> findAdditionalCoursesAdded(Long studentId, List<Long> courseIds, String keyword);

	/**
	 * Returns course ids for one academic term, a list of programs and a keyword.
	 */
	List<Long> findAllCourseIdsByAcademicTerm(Long academicTermId, List<Long> programIds, String keyword);

	/**
	 * Four-argument overload of findAllDetailsByCourseVariantId that adds period, batch and an
	 * optional Boolean flag to the variant id.
	 */
	ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long courseVariantId, Long periodId, Long batchId, Boolean applicableToBL);

	/**
	 * @param id
	 * @return
	 */
	WSCourseVariantList findProgramBatchCourseParamDataByCourseVariantId(Long id);

	/**
	 * Despite the name, the second argument is called courseId; it returns one entity for the
	 * period and that id.
	 */
	ProgramBatchCourseParam findOfferedCreditByPeriodAndCVId(Long periodId, Long courseId);

	/**
	 * Returns WSCourseIdCodeName objects, with a String course name filter and lists of term,
	 * program, batch and subject ids.
	 */
	List<WSCourseIdCodeName> findAllCoursesByFacultyAndAcademicTerm(Long faculty, Long academicTerm, List<Long> academicTermIds, String courseName, List<Long> programIds, List<Long> batchIds, List<Long> subjectIds);

	/**
	 * Returns WSLecturerCostingDefModel rows for one faculty and academic term plus five id lists.
	 */
	List<WSLecturerCostingDefModel> findLecturerCostDefGridData(Long faculty, Long academicTerm, List<Long> courseIdList, List<Long> programIdList,
			List<Long> batchIdList, List<Long> academicTermIdList, List<Long> courseVariantIdList);

	/**
	 * @param courseVariantIds
	 * @param academicTermIds
	 * @param tcBatchIds
	 * @return
	 */
	List<ProgramBatchCourseParam> findPBCPByCourseVariantIds(Collection<Long> courseVariantIds, Collection<Long> academicTermIds, Collection<Long> tcBatchIds);
	
    /**
     * Accepts any Collection of ids, so a caller may pass a List or a Set.
     */
    List<NameValueModel> findPeriodYearByPeriod(Collection<Long> programBatchPeriodIds);
    
    /**
     * Same three Collection filters as findPBCPByCourseVariantIds above, but it returns
     * NameValueModel pairs instead of entities.
     */
    List<NameValueModel> findParamByCourseVariantIds(Collection<Long> courseVariantIds, Collection<Long> academicTermIds, Collection<Long> tcBatchIds);
    
    /**
     * Returns only the Long id of the matching record, not the entity.
     */
    Long findProgramBatchCourseParamId(Long courseId, Long periodId, Long progId);

	/**
	 * @param faculty
	 * @param academicTerm
	 * @param courseIds
	 * @param programBatchIds
	 * @param batchIds
	 * @param periodIds
	 * @param courseVariantIds
	 * @return
	 */
	List<LecturerCostingDefModel> findBulkDataForCourseCosting(Long faculty, Long academicTerm, List<Long> courseIds, List<Long> programBatchIds, List<Long> batchIds,
			List<Long> periodIds, List<Long> courseVariantIds);

	/**
	 * @param academicTerm
	 * @param faculty
	 * @param programCode
	 * @param batchCode
	 * @param periodName
	 * @param courseCode
	 * @param courseName
	 * @param sectionCode
	 * @param variantName
	 * @return
	 */
	LecturerCostingDefModel findLCDModelForCourseCostingMapper(Long academicTerm, Long faculty, String programCode, String batchCode, String periodName,
			String courseCode, String courseName, String sectionCode, String variantName);

	/**
	 * Mixes single ids, a keyword and two Collections, and returns NameValueModel pairs.
	 */
	List<NameValueModel> findAllEligibleCourse(Long academicTermId, Long semesterId, String keyword, Collection<Long> courses, Collection<Long> sectionIds);

	/**
	 * The semester id is a String here, unlike the Long semester ids elsewhere.
	 */
	List<NameValueModel> findAllEligibleCourseVariants(Long programBatchPeriodId, Long academicTermId, String semesterId, Collection<Long> courses,
			Collection<Long> sectionIds, Long batchId);

	/**
	 * @param courseId
	 * @param courseVariantIds
	 * @param isActive
	 * @return
	 */
	List<WSNameValue> getCourseVariantIdAndOfferdType(Long courseId, Set<Long> courseVariantIds, Boolean isActive);

	/**
	 * Returns WSApplicantTransferCreditRequest objects for one program batch and academic term.
	 */
	List<WSApplicantTransferCreditRequest> getAllMappedCourseByProgramBatchId(Long programBatchId, Long academicTermId);

	/**
	 * Takes a program batch period id, a program batch id and an academic term id, and returns
	 * NameValueModel pairs.
	 */
	List<NameValueModel> findAllParameterizedCourseVariantsByAcademicTermAndBatchIdOrByPeriodId(Long mprogramBatchPeriodId, Long programBatchId, Long academicTermId);

	/**
	 * Matches by a String course variant code and a String tenant id, and returns one
	 * WSExtendedTimeTable.
	 */
	WSExtendedTimeTable findParameterizationByCVCodeAndFacultyCode(Long mprogramBatchPeriodId, String courseVariantCode, String senderTenantId);

	/**
	 * Returns entity rows for one course and program batch period.
	 */
	List<ProgramBatchCourseParam> findParamForTransferCredit(Long courseId, Long programBatchPeriodId);

	/**
	 * Returns a Long count. duplicateParameterCheck above returns an Integer and duplicateCheck a
	 * list, and their parameter names differ.
	 */
	Long duplicateCourseCheck(Long courseId, Long academicTermId, Long programBatchId);

	/**
	 * Count form returning Long; checkParamCourseOfferdInOtherPeriod returns Integer and
	 * checkCourseOfferdInOtherPeriod returns entities.
	 */
	Long checkCourseOfferdInOtherPeriodCount(Long courseId, Long academicTermId, Long programBatchId);

	/**
	 * Returns a single Long despite the findAll name, for one program batch period, program batch,
	 * academic term and keyword.
	 */
	Long findAllMandatoryCourses(Long programBatchPeriodIds, Long programBatchId, Long academicTermId, String keyword);

	/**
	 * All three filters are Collections, so a List or a Set is accepted.
	 */
	List<ProgramBatchCourseParam> findAllParamByCourseVariantAndPeriod(Collection<Long> courseVariantIds, Collection<Long> programBatchPeriodIds,
			Collection<Long> programBatchIds);

	/**
	 * @param programIds
	 * @param batchIds
	 * @param academicTermIds
	 * @param courseIds
	 * @param courseVariantIds
	 * @return
	 */
	List<ProgramBatchCourseParam> findAllParamDataForLegacy(Collection<Long> programIds, Collection<Long> batchIds, Collection<Long> academicTermIds,
			Collection<Long> courseIds, Collection<Long> courseVariantIds);

	/**
	 * @param programBatchParameterizationId
	 * @return
	 */
	WSEnrollmentCourseSearchModel findProgramBatchParamDtailsById(Long programBatchParameterizationId);

	/**
	 * @param courseVariantIds
	 * @param gradeSchemeIds
	 * @param programBatchPeriodIds
	 * @return
	 */
	List<ProgramBatchCourseParam> findParamGradeTypeByCourseVariantIds(Set<Long> courseVariantIds, Set<Long> gradeSchemeIds, Set<Long> programBatchPeriodIds);

	/**
	 * Returns entity rows for a list of course ids.
	 */
	List<ProgramBatchCourseParam> findAllParamsByCourseIds(List<Long> courseIdList);
	
	/**
	 * Both filters are Sets; the result is NameValueModel pairs.
	 */
	List<NameValueModel> findAllGradeMappedWithParameterization(Set<Long> courseVariantIds, Set<Long> academicTermIds);

	/**
	 * Returns ProgramBatchPeriodModel objects rather than entities, with program, period, course
	 * and variant lists plus single batch, faculty, group and section ids.
	 */
	List<ProgramBatchPeriodModel> findParameterizationByCriteriaModel(List<Long> programIdList, Long batchId, List<Long> periodIdList, List<Long> courseIdList, List<Long> courseVariantIdList, Long facultyId, Long groupId, Long sectionId);
	
	/**
	 * Returns Long values for the given program batch period ids rather than a Boolean, despite
	 * the is prefix.
	 */
	List<Long> isProgramBatchCourseParamExistOptimize(List<Long> programBatchPeriodIds);

	/**
	 * @param programId
	 * @param programBatchId
	 * @param programBatchPeriodId
	 * @param sectionId
	 * @return
	 */
	List<AssessmentSchedulesModel> findCourseDetails(Long programId, Long programBatchId, Long programBatchPeriodId, Long sectionId);

	/**
	 * Returns a Boolean wrapper, so the implementation could hand back null as well as true or
	 * false.
	 */
	Boolean checkCourseParamAlreadyExist(Long courseId, Long programBatchPeriodId);

	/**
	 * Returns WSNameValue pairs for one program and program batch.
	 */
	List<WSNameValue> findAllCoursesForMapping(Long programId, Long programBatchId);

	/**
	 * Returns WSNameValue pairs for a course within a program batch and program batch period.
	 */
	List<WSNameValue> findAllCourseVariantForExamBLock(Long courseId, Long programBatchId, Long programBatchPeriodId);

	/**
	 * Returns WSNameValue pairs narrowed by program, program batch, program batch period and
	 * course variant.
	 */
	List<WSNameValue> findAllProgramBatchPeriodForExamBLock(Long programId, Long programBatchId, Long programBatchPeriodId, Long courseVariantId);
	
	
}
