/*
 * Declares the service contract for program-batch course parameterization records: the
 * ProgramBatchCourseParam entities that tie a batch to courses, course variants, periods, sections
 * and academic years. Most methods are lookups that return one of three shapes: the entities
 * themselves, raw Map rows, or typed model and web-service projections such as NameValueModel or
 * WSAdditionalCourse. A smaller set of methods writes or decides: create, delete, status update,
 * relation setting, duplicate checks and requisite checks. One method renders an eligibility
 * report to bytes. As an interface it holds no state, and it imposes no call order beyond what its
 * parameters require.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.LecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSAdditionalCourse;
import in.oblaro.academia.common.wsentity.WSCourseEnrollWithPayment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSCourseVariantList;
import in.oblaro.academia.common.wsentity.WSExtendedTimeTable;
import in.oblaro.academia.common.wsentity.WSLecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSModule;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.CourseVariantIntegrationModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParameterizationModel;
import in.oblaro.academia.server.model.StudentPeriodEligibilityModel;
import in.oblaro.academia.server.model.TransferCreditParamModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends GenericService typed on ProgramBatchCourseParam, so the inherited generic operations act
 * on that entity, while the methods below add batch-, period- and course-scoped queries.
 */
public interface ProgramBatchCourseParamameterService extends GenericService<ProgramBatchCourseParam> {

    /**
     * Returns Course entities rather than parameterization records, so callers get course data
     * without the batch or period settings attached.
     */
    List<Course> findAllCousesOfProgaram(Long batchId, String searchCode);
    
	public Course findProgramCourseById(Long batchId,Long courseId);

	/**
	 * Combines paging or sorting criteria from DataListCriteria with three Long ids. The result is
	 * entity rows rather than maps, so each row exposes its associations through the entity's
	 * getters.
	 */
	List<ProgramBatchCourseParam> findAllAssignCourseVariantsPeriodsSections(DataListCriteria criteria, Long batchId, Long courseId, Long periodId);
	
	/**
	 * Returns raw Map rows, so callers must know the key names and cast each value. The compiler
	 * checks neither keys nor value types, and a misspelled key only yields a null at run time.
	 */
	public List<Map> findAllCourseFromProgramBatchCourseParamameter(DataListCriteria criteria, Long batchId,
			Long programId, String searchCode, Boolean status, Long periodId);

	/**
	 * Takes six Long ids in a row; because they share one type, swapping two of them (say
	 * quotationId and quoteId) still compiles and silently queries the wrong thing.
	 */
	public List<Map> findCoumpulsoryOrOptionalCourses(DataListCriteria criteria, Long batchId, Long academyLocationId, 
			Long quotationTypeId, Long programId, Long quotationId, Long quoteId, Boolean status);

	public List<Map> findTreeStructureDetails(Long academyId, Long quotationTypeId, Long programId, String programName);

	public List<Map> getCourseRequestStatus(Long courseId, Long batchId);

	/**
	 * Accepts lists for years and semesters next to single Long ids, so one call can span several
	 * academic years or semesters for one batch, period and course.
	 */
	public List<ProgramBatchCourseParam> findAllProgramBatchCourseDetails(Long batchId, Long periodId, Long courseId,
			List<Long> yearIds, String searchCode, String faqType, List<Long> semesterIds);

	public List<Map> findAllSectionsByCourseVariantID( List<Long> courseVariantCodes,Long batchId);
	/**
	 * The result is a String-keyed map of Object values, so each caller has to know which keys
	 * come back and cast them. The ProgramRelatedCourse list carries the relations to apply for
	 * the given id within the batch, program and location.
	 */
	public Map<String,Object> setCourseRelation(Long id, Long batchId, Long programId, Long academyLocationId, List<ProgramRelatedCourse> programRelatedCourse);
	public List<ProgramBatchCourseParam> findAllSectionsByPeriodIdAndCourseId(Long periodId, Long courseId, Long batchId,Boolean isActive);
	public List<ProgramBatchCourseParam> findAllCourseListByPeriod(Long periodId, Long batchId, Long sectionId,String status);
	/**
	 * Single-argument overload; the four-argument findAllDetailsByCourseVariantId further down
	 * adds batch, period and active-flag filters. Java picks between them by argument count, so a
	 * call with one Long always binds here.
	 */
	public ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long courseId);
    public ProgramBatchCourseParam findById(Long id);
    /**
     * Eight filters of mixed Long and String type; courseId, periodId and facultyId sit next to
     * each other as Longs, so the argument order must be kept exactly or the query filters on the
     * wrong column without any compile error.
     */
    List<Map> findAllCoursesOfBatch(Long batchId, Long courseGroupId, String scopeType,String courseCode, Long academyLocation, Long courseId, Long periodId, Long facultyId);
    public List<CourseGroup> findCourseGroupDetails(Long batchId, Long academyId, Long programId);
	public List<Map> findAllCoursesMappedToProgram(Long batchId, List<Long> periodIds, String courseCode);
    /**
	 * This method used to checking duplicate record
	 * @param batchId
	 * @param courseId
	 * @return
	 */
	public List<ProgramBatchCourseParam> duplicateCheck(Long batchId, Long courseId, Long periodId);

	/**
	 * This method used to return program batch course parameterization OBJ List by Batch Id
	 * @param batchId
	 * @return
	 */
	public List<ProgramBatchCourseParam> findAllByBatchId(Long batchId, String searchText);

	/**
	 * This method used to return program batch course parameterization OBJ List by Course Variant
	 * @param courseList
	 * @param status
	 * @return
	 */
	public List<ProgramBatchCourseParam> findSectionsByVariants(List<Long> courseList,Boolean status);
	/**
	 * This method used to return program batch course parameterization OBJ List by Course section
	 * @param courseId
	 * @return
	 */
	public List<Map> getSectionList(Long courseId);
	/**
	 * Maps each matching program to a NameValueModel pair. The course ids arrive as a list, so one
	 * call covers several courses.
	 */
	public List<NameValueModel> findAllProgramsByCourseVariantIds(List<Long> courseIds, String searchCode);

	/**
	 * This method used to check whether course variant is already open in some other period, if yes it`s not recommended to open new period variant.
	 * @param courseVariantId
	 * @param periodId (to be excluded)
	 * @param batchId
	 * @return
	 */
	List<ProgramBatchCourseParam> checkCourseOfferdInOtherPeriod(List<Long> courseVariantId, Long periodId, Long batchId);
	
	/**
	 * This method used to return program batch course parameterization OBJ List with out section name
	 * @param batchId (rquired)
	 * @param courseId (optional)
	 * @param status
	 * @param isElective
	 * @return
	 */
	public List<ProgramBatchCourseParam> findCoursesForEnrollment(Long batchId, Set<Long> courseId, Boolean status, Boolean isElective);

	/**
	 * Declared void, so a caller cannot tell from the return whether a record with that id
	 * existed; any failure has to surface as an exception.
	 */
	public void delete(Long id);

	/**
	 * This method used to find the list of course, grade, quotation and type only
	 * @param academyId
	 * @param programId
	 * @param quotationId
	 * @param periodId
	 * @param courseId
	 * @param searchCode
	 * @return
	 */
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteria(Long academyId, Long programId, Long quotationId,
			Long periodId, Long courseId, String searchCode, List<Long> courseIds);

	public List<ProgramBatchCourseParam> getCourseVariantBasedOnSection(Long section);

	public ProgramBatchCourseParam findCourseVariantByCourseVariantCode(String courseVariantCode, Long batchId, Long programId);

	public List<ProgramBatchCourseParam> findAllCourseVariantsByPBPSwise(Long batchId, Long periodId, Long programId,
			Long year, Long courseId);

	/**
	 * Note that the list parameter here is courseIds, while batchId, periodId, academyLocationId
	 * and facultyId are single values, so the list widens only the course side of the filter.
	 */
	public List<NameValueModel> findAllProgramByCourseId(List<Long> courseIds, Long batchId,  String searchCode, Long periodId, Long academyLocationId,
			Long facultyId);
	public ProgramBatchCourseParam findParameterizationForCourseVariant(Long quotationId, Long batchId, Long programId,
			Long section);

	/**
	 * Takes one Long and one List<Long> under the names startDate and endDate. Callers should
	 * follow the types declared here when supplying them.
	 */
	public List<ProgramBatchCourseParam> findAllParams(Long startDate, List<Long> endDate);

	List<ProgramBatchCourseParam> findAllCourseForPBSTemplate(Long startDate, Long endDate, Long courseId,
			Long courseGroupId, Long year);

	public List<WSNameValue> getFacultyBySection(Long year, Long section);

	public List<ProgramBatchCourseParam> getCourseVariantBasedOnPeriod(Long periodId);
	
	/**
	 * The only lookup here that takes a java.util.Date instead of id values, so the caller
	 * supplies the point in time the courses are checked against.
	 */
	public List<Course> getAllCBSCoursesByAcademyLocationId(Long academyLocationId, Date date);
	
	/**
	 * Ten filters, several adjacent Longs (courseGroupId, batchId, courseId) plus a Boolean status
	 * and two Strings, so argument order has to match this declaration exactly.
	 */
	public List<Map> findAllAssignedCourseByPeriodId(List<Long> periodIds, Long academyLocationId, String category,
			String code, Long courseGroupId, Long batchId, Long courseId, Boolean status, Long moduleId, Long facultyId);
	
	public List<Map> findByCriteriaPBSImportUtility(Long startDate, Long endDate, Long programId, Long courseId);
	
	public List<Map> findByCriteriaCBSImportUtility(Long batchId, Long programId, Long courseId, Long academyLocationId, List<Long> courseGroupIds,
			List<Long> courseCategoryIds, List<Long> academicYearIds);
	
	public List<NameValueModel> findAllCoursesByProgramAndOthers(Long programId, Long academyLocationId, Long moduleId,
			String faqType);

	List<ProgramBatchCourseParam> findAllDetailsByCourseVariantIdAndAL(Long id, Long batchId,
			Boolean allCoureVaantFlag);
	
	public List<WSTCCourseModel> findAllAvailableAndOptedCourse(Long batchId, Long programId, DataListCriteria criteria,
			List<Long> semesterlIds, String rematkCode, String faqType);
	
	/**
	 * This method is used to load Non Specialized Courses as per batch and program parameterization.
	 * @param batchId
	 * @param programId
	 * @param status
	 * @param isElective
	 * @return
	 */
	public List<ProgramBatchCourseParam> findNonSpecializedCoursesForEnrollment(Long batchId, Set<Long> programId, Boolean status, Boolean isElective);
	
	public List<ProgramBatchCourseParam> findProgramBatchCourseParamForTransferCredit(Long startDate, Long endDate, Long courseId, Long programId, Long studentId);
	
	public List<StudentCourseEnrollment> findAllBySection(Long sectionId);

	public List<NameValueModel> findAllCourseForEvaluationBasicDetail( String code, Long batchId );
	
	

	/**
	 * The assignmentEvaluationsMappedToCourse map is keyed by a Long and then by Boolean, so each
	 * outer entry holds at most two lists, one under true and one under false. The method takes
	 * both courseId and course as Longs, so the two positions must not be swapped.
	 */
	public List<Map> findAllCoursesForRegistration(Long batchId, List<Long> semvertList,
			Long courseId, Long studentId, String language, Boolean isSpecialized,
			List<WSCourseForStudentEnrollment> enrolledCourses, Long course, Long yearId,
			Map<Long, Map<Boolean, List<Map>>> assignmentEvaluationsMappedToCourse, Boolean filter,
			Long courseGroupId);

	/**
	 * Returns a boxed Integer, so assigning a null result straight to an int would throw
	 * NullPointerException.
	 */
	Integer duplicateParameterCheck(Long academicYearId, Long periodId, Long courseId);

	/**
	 * Returns one Boolean per element rather than a single flag, so callers have to pick or
	 * combine the entries themselves.
	 */
	List<Boolean> findAllProgramBatchParamCourseDetails(Long academicYearId, Long batchId);

	Integer checkParamCourseOfferdInOtherPeriod(Long courseId, Long periodId, Long academicYearId);

	/**
	 * Takes the new parameterization together with the CourseVariant it is created for, and
	 * returns the generated id as a Long.
	 */
	Long createCourseParam(ProgramBatchCourseParam programBatchCourseParam,CourseVariant courseVariant);
	
	/**
	 * Course ids come as a Set, so duplicate ids collapse before use, while period ids come as a
	 * List.
	 */
	public List<ProgramBatchCourseParam> findAllProgramBatchCourseParamForUnmappedSectionGroupPeriod(List<Long> periodIds, Set<Long> courseIds, Boolean status);

	List<Map> findAllCoursesOfBatchAndAcademicTerm(Long batchId, Long courseGroupId, String type, String code,
			Long moduleId, Long academyLocationId, List<Long> applicableYears);

	public List<ProgramBatchCourseParam> findAllBySectionId(Long secId, Long id);
	
	public List<Map> getCoursesForBiding(Long academyId, List<Long> programIds, Long periodId, Long year);

	/**
	 * This Method is used to get the list of Map which has key course token and value as list of course variant tokens.
	 * 
	 * @param academyLocationId
	 * @param batchId
	 * @return
	 */
	public Map<Long, List<Long>> getTotalMandatoryCourses(Long academyLocationId, Integer batchId, Long quotationId);

	public List<Map> getCourseVariantForAttendance(List<Long> courseList, Long academyId, String quotationType, String communicationSystem, Long moduleId,
			Long programId, Long programWeekId, Boolean status );

	public Map findCourseVariantEnrollmentCriteria(Long courseId, Long batchId);

	public ProgramBatchCourseParam getAcademicTermByCourseVariant(Long courseId,Long batchId,Long year);
	
	public List<NameValueModel> findSectionModelByVariantIds(List<Long> courseVariantIds, Boolean status);
	/**
	 * Eleven parameters, including a Boolean isAttendanceApplicable and a trailing courseIds list.
	 * Passing null versus a value for each is part of the contract callers must match.
	 */
	List<Map> findAllParameterisedCourses(Long id, Long courseGroupId, String scopeType, String uri, Long academyLocationId,
			Long periodId, List<Long> applicableYears,Long courseFilterId, Long facultyId, Boolean isAttendanceApplicable, List<Long> courseIds);

	public List<Map<String,Object>> findAvailableFacultiesForSubstitute(Long facultyId,Long programBatchId,Long year, String searchCode);
	public List<Map<String,Object>> findCourseVariantForSubstitute(Long facultyId,Long programBatchId,Long year, Long courseId, Long periodId);

	/**
	 * Shares its first twelve parameters, in the same order, with findAllBacklogCoursesIds below,
	 * and adds a trailing Long type. This one returns full Map rows, while the other returns only
	 * Long ids.
	 */
	List<Map> findAllBacklogCoursesForRegistration(Long batchId, Long academicYearId, Long semester, List<Long> moduleIds, Long studentId, Long academicTermId,
			 String nic, boolean examForDay,
			List<WSCourseForStudentEnrollment> enrolledCourses, Long courseGroupId, Boolean isElectiveSpecializedCourse, Long academicYearModuleId,Long type);

	List<Long> findAllCourseVariantMappedInBatchAndPeriod(Long academicYearId, Long periodId, Long academicLocationId, Long selectedCourseVariantId, Long batchId);

	/**
	 * Builds the eligibility data for one student in one period, program and batch, and returns it
	 * as a typed model rather than raw rows.
	 */
	StudentPeriodEligibilityModel getStudentEligibilityReport(Long studentId, Long periodId,Long programId, Long batchId);

	/**
	 * Takes only an ExportDocumentData, with no student or period ids, so everything the report
	 * needs must already be in that object. The whole document comes back as one in-memory byte
	 * array.
	 */
	byte[] generateStudentEligibilityReport(ExportDocumentData documentData);

	List<CourseDetailAndDetailSeqIdModel> findAllCourseByCriteriaForObeSortByPeriodId(Long academicYearId, Long semester,
			Long moduleId, Long periodId, Long academicTermId, String searchCode, List<Long> courseIds);

	/**
	 * The values are Sets, so a course variant listed twice under the same period id appears once.
	 */
	public Map<Long, Set<Long>> getPeriodIdWithCourseVariants(List<Long> totalPeriodIds);

	public List<ProgramBatchCourseParam> findParameterizationByCriteria(List<Long> academicYearIds, Long periodId, List<Long> moduleIds, List<Long> courseIds,
			List<Long> deliveryMethodIds, Long academicTermId, Long facultyId, Long courseGroupId);

	public List<ParameterizationModel> getCourseParameterization(Long id, String updCode);

	public List<ProgramBatchCourseParam> getParameterizationDetailBySelection(Long id, List<Long> courseId);
	
	public List<WSCourseVariantList> findParamCoursesAndVariantsByAcademicTerm(List<Long> academicTermId,List<Long> academicYearIds,List<Long> moduleIds,String programCode,String programName);

	/**
	 * Declared void, so a caller learns the outcome of the requisite check through an exception or
	 * side effects rather than a return value.
	 */
	void checkCourseRequisite(Long studentId, List<Long> selectedCoureId, Long periodId, Long academicYearId, List<Map> coureIds, List<Long> academicYearModuleIds);


	public List<Map> findAllCoursesByAcademicTermAndFaculty(Long academicTermId,Long facultyId,List<Long> periodIds, String searchCode);

	public List<ProgramBatchCourseParam> findAllProgramBatchCourseParamByCouseVariantIds(Set<Long> courseVariantIds, Set<Long> periods,
																						 Boolean status);

	/**
	 * Fetches the program batch parameter for the given PBS course period session topic mapping
	 *
	 * @param programId The identifiers of the programs which are part of the parameter to be fetched
	 * @param courseId The identifier of the course which is part of the parameter to be fetched
	 * @param searchText The search text based on which the records would be filtered
	 * @param batchId The identifier of the program batch which is part of the parameter to be fetched
	 *
	 * @return The list of name value pair for batch id ready for PBS course period session topic mapping[if provided]
	 */
	List<NameValueModel> findProgramBatchForPBSSessionTopicMapping(List<Long> programId, Long courseId, String searchText, Long batchId);

	/**
	 * Fetches course for the given batchIds and periodId who has mapping in BatchCourseParam.
	 *
	 * @param academyLocationId The identifier of the academy location which is part of the parameter to be fetched
	 * @param academicYearIds The identifier of the module which is part of the parameter to be fetched
	 * @param periodIds The identifiers of the periods which are part of the parameter to be fetched
	 * @param courseGroupId The identifier of the course group which is part of the parameter to be fetched
	 * @param searchText The search text based on which the records would be filtered
	 *
	 * @return The list of course has mapping in PBS
	 */
	List<Map> findAllCoursesForPBSSessionTopicMapping(Long academyLocationId, List<Long> academicYearIds, List<Long> periodIds, Long courseGroupId,
			String searchText);

	List<NameValueModel> findAllPeriodsForPBSSessionTopicMapping(Long batchId, List<Long> periodId, Long courseId);

	List<NameValueModel> findParameterizedCourseSections(List<Long> academicTermIds, List<Long> academicYearIds, List<Long> periodIds,
			String searchCode, String faqType);
	/**
	 * Keyed by a Long with one ProgramBatchCourseParam per key, so at most one record per key is
	 * returned even when several could match.
	 */
	Map<Long, ProgramBatchCourseParam> findByCourseIdBatchIds(Long courseId,Set<Long> batchIds);

	List<Map> findAllCoursesForRegistrationOptionalMandatory(Long startDate, List<Long> endDate, Long courseId, Boolean isElectiveSpecializedCourses);
	public List<CourseGroup> findCourseGroupDetailsYearly(Long batchId, List<Long> yearIds, Long programId);

	/**
	 * Returns a Set, so models that are equal under CourseVariantIntegrationModel's equals appear
	 * only once and no order is promised.
	 */
	public Set<CourseVariantIntegrationModel> getCourseVariantList(String courseCode, Long batchId, String courseName);

	List<WSModule> findSucceedingProgramCourseByCourseId(Long courseId);

	/**
	 * Takes both a Long periodId and a primitive int period. The int can never be null, so callers
	 * must always supply a number for it.
	 */
	List<WSAdditionalCourse> findAdditionalCourses(List<Long> availableCourseIds, Long batchId, String filterText,
			Long periodId, Long programId, int period, String filterText2, Boolean filterType);

	/**
	 * Same leading parameters as findAllBacklogCoursesForRegistration but without the trailing
	 * type, and it returns only Long ids.
	 */
	List<Long> findAllBacklogCoursesIds(Long batchId, Long academicYearId, Long semester, List<Long> moduleIds,
			Long studentId, Long academicTermId, String nic, boolean examForDay,
			List<WSCourseForStudentEnrollment> enrolledCourses, Long courseGroupId, Boolean isElectiveSpecializedCourse,
			Long academicYearModuleId);
	/**
	 * Each Long key maps to a raw Map, so the billing values inside are untyped and must be read
	 * by key and cast.
	 */
	public Map<Long, Map> findBillingCreditsByBatchPeriodCourseIds(List<Long> batchId, List<Long> periodId,
			List<Long> studentId);

	/**
	 * Unlike the void checkCourseRequisite, this returns a list of the same
	 * WSCourseEnrollWithPayment type it receives, so the checked result comes back to the caller.
	 */
	List<WSCourseEnrollWithPayment> checkCourseRequisiteConditionForStudentResponsivePortal(Long studentId, List<WSCourseEnrollWithPayment> coureIds, List<Long> academicYearModuleIds);
	public ProgramBatchCourseParam findAllDetailsByCVIDAndPeriodID(Long courseId,Long batchId);
	/**
	 * One-argument overload taking a batch id; the three-argument overload further down takes a
	 * student id first. A single Long argument always binds here, so a student id passed alone
	 * would be read as a batch id.
	 */
	public List<Long> findAllRepeatCoursesIdsForTransferdStudent(Long batchId);

	public NameValueModel getCourseCreditAndCutOffMarks(Long courseVariantId,Long batchId);
	public List<TransferCreditParamModel> findParameterizationForTransferCredit(Long batchId, Integer level);
	public Map<Long, Set<Long>> findAllCourseVariantsByPeriodsAndBatchId(Long batchId,Long programId,Set<Long> periodIds,List<Long> applicableYearId);
	/**
	 * Has the same three list parameters and return shape as
	 * findBillingCreditsByBatchPeriodCourseIds, but for additional courses.
	 */
	public Map<Long, Map> findBillingCreditsByBatchPeriodAdditionalCourse(List<Long> batchId, List<Long> periodId,List<Long> studentId);

	List<Long> findAllRepeatCoursesIdsForTransferdStudent(Long studentId, Boolean isDispensedAllowed,
			List<Long> academicYearModuleIds);
	/**
	 * Extends the billing lookup with a Boolean status and a studentPaymentTermId, narrowing the
	 * result to one payment term.
	 */
	public Map<Long, Map> findBillingCreditsByBatchPeriodCourseIdsPaymentTerm(List<Long> batchId,
			List<Long> periodId, List<Long> studentId, Boolean status, Long studentPaymentTermId);

	public ProgramBatchCourseParam findProgramBatchParamById(Long id);
	/**
	 * Returns a boxed Long count, so unboxing a null result into a long would throw
	 * NullPointerException.
	 */
	Long getCourseVarientCount(Long courseId,Long id);

	Map findAllrepeatCoursesIdsAndPeriodName(Long courseId);

	public ProgramBatchCourseParam findCourseVariantAndSectionById(Long id);

	/**
	 * Groups CourseVariant entities under Long keys, and takes a list of academic term ids for one
	 * course.
	 */
	public Map<Long, List<CourseVariant>> findByCourseIdAndAcademicTermId(Long courseId, List<Long> academicTermId);
	List<Map> findAllActiveCourseWithoutLessonPlan(List<Long> courseGroupId, Long batchId, String type,
			String moduleUri, Long moduleId, Long courseId, Long academicTermId, Boolean status,Long scopeType,Long facultyId,Long yearId);

	List<Map> findAllCourseByAcademicTermForLessonPlan(List<Long> searchCode, Long courseGroupId, String code,
			Long academicLocationId);

	List<WSAdditionalCourse> findAllCourseVariantsByAcademicTerm(Long academicYearId, String faqType);

	List<NameValueModel> findCoursesByPeriodBatchAndProgram(Long batchId,Long academicYearId,Long periodId, Long programId, String faqType) ;
	/**
	 * Returns one Boolean per Long key, so a caller looks up each course id it asked about and
	 * must handle a missing key as null.
	 */
	Map<Long, Boolean> checkIsImprovementApplicable(Long masterId, List<Long> courseIds);

	List<Map> findAlllBacklogCoursesByStudentIdForTransfered(Long batchId, Long academicYearId, Long semester, List<Long> moduleIds,
															 Long studentId, Long academicTermId, Long courseGroupId, Boolean isElectiveSpecializedCourse,
															 Long academicYearModuleId, Long yearId);

	public List<Map> getAllParameterisedCoursesForSectionTransfer(List<Long> batchId, List<Long> periodId, List<Long> programId, String searchType, String regType,Long courseGroupId,List<Long> courseIds);
	List<ProgramBatchCourseParam> findAllofferedCourses(Long startDate, Long endDate) ;

	/**
	 * Returns a Collection rather than a List, so callers cannot rely on index access or on any
	 * order.
	 */
	Collection<IdValueOtherLangModel> findAdditionalCoursesForQuotation(Long batchId,Long periodId,Long studentId, Long academicYearId,String sectionScope);
	public ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long quotationVariantId, Long batchId, Long periodId, Boolean isActive);
	
	WSCourseVariantList findProgramBatchCourseParamDataByCourseVariantId(Long courseVariantId);

	List<WSCourseIdCodeName> findAllCoursesByFacultyAndAcademicTerm(Long batchId, Long academicTermId, List<Long> facultyId, String searchCode,List<Long> periodIds,
			                                                        List<Long> academicYears, List<Long> courseIds);

	/**
	 * Takes facultyId and facultyIds as two separate lists, so callers must fill the right one.
	 */
	public List<WSLecturerCostingDefModel> findLecturerCostDefGridData(Long batchId, Long academicTermId, List<Long> facultyId, List<Long> academicYearIds,
			                                                           List<Long> periodIds, List<Long> courseId, List<Long> facultyIds);
	public Long findProgramBatchCourseParamId(Long batchId, Long academicYearId, Long coureseId);
	
	List<LecturerCostingDefModel> findBulkDataForCourseCosting(Long batchId, Long academicTermId, List<Long> facultyId, List<Long> academicYearIds,
			                                                                       List<Long> periodIds, List<Long> courseId, List<Long> facultyIds);

	/**
	 * Seven of the nine parameters are Strings (codes and two additional data values), so passing
	 * them out of order still compiles and silently mismatches the lookup.
	 */
	public LecturerCostingDefModel findLCDModelForCourseCostingMapper(Long batchId, Long academicTermId, String courseCode, String programCode, String facCode, String sectionCode,String gradeCode, String additionalDataA, String additionalDataB);

	List<NameValueModel> findAllParameterizedCourseVariantsByAcademicTermAndBatchIdOrByPeriodId(Long academicTermId, Long batchId, Long periodId);

	/**
	 * The startDate parameter is a Long and endDate is a String, with code between them. Callers
	 * should follow the declared types rather than the names.
	 */
	WSExtendedTimeTable findParameterizationByCVCodeAndFacultyCode(Long startDate, String code, String endDate);

	/**
	 * Returns a String rather than the updated entity, so callers read the outcome from that text.
	 */
	String updateCourseStatus(ProgramBatchCourseParam parameterization);
	/**
	 * Returns counts or ids under String keys, so one call can answer both the duplicate check and
	 * the offered-in-other-period check.
	 */
	Map<String,Long> duplicatAndOfferedinotherPeriodCheck(Long startDate, Long endDate,Long courseId,Long entityId);
	Long findAllMandatoryCourses(Long batchId,Long semesterId,Long periodId,String key);
	public WSEnrollmentCourseSearchModel findProgramBatchParamDtailsById(Long id);

	/**
	 * Takes Sets of course ids and mapped grade ids, so duplicates collapse, and returns Grade
	 * lists grouped under String keys.
	 */
	public Map<String, List<Grade>> findAllGradeRangeWithParameteriziedGrade(Set<Long> courseIds, Set<Long> mappedGrades);
	List<ProgramBatchPeriodModel> findParameterizationByCriteriaModel(List<Long> academicYearList, Long periodId,
																		List<Long> moduleList, List<Long> courseList, List<Long> deliveryMethodList, Long academicTermId, Long academicTermModuleId,
																		Long courseGroupId);

	/**
	 * Returns a boxed Boolean, so testing it directly in an if would throw NullPointerException
	 * when it is null.
	 */
	Boolean checkCourseParamAlreadyExist(Long periodId,Long batchId);
}
