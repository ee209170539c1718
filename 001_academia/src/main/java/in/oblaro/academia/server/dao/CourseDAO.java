/*
 * Declares the data-access contract for Course records on top of GenericDAO, keyed by a Long id,
 * and adds many query methods. They take course ids, codes, names, academic term codes, academy
 * location ids, department or rights ids and DataListCriteria. They return Course entities,
 * lighter projections such as NameValueModel or WSNameValue, specialised models, raw Map rows, id
 * lists or single scalar values. The interface has no fields, so it shares no state between calls
 * and sets no order in which they must be made. Every result comes from whichever class implements
 * it, and callers choose a method by the result shape they need.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ManageDistributionGrid;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseAngularPortal;
import in.oblaro.academia.common.wsentity.WSCourseComponentModel;
import in.oblaro.academia.common.wsentity.WSCourseGroupAssignCourse;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSCourseModel;
import in.oblaro.academia.common.wsentity.WSLmsCourses;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSParameterizedCourseDetail;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.WSCanvasCourseModel;
import in.oblaro.academia.server.model.CourseIntegrationModel;
import in.oblaro.academia.server.model.CoursesForBlackboardModel;
import in.oblaro.academia.server.model.ExamLegacyCourseModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.HierarchyNodeCourseAssociationBlackboardModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentCourseModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.SUCourseEventModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds GenericDAO's type parameters so that its inherited operations work on Course with a Long
 * primary key.
 */
public interface CourseDAO extends GenericDAO<Course, Long> {

	/**
	 * The boxed Integer result can be null under Java rules, so a caller that unboxes it to int
	 * must allow for that.
	 */
	Integer findCourseGroupsCourseCount(Long courseGroupId);

	/**
	 * The primitive long parameter cannot be null, unlike the Long ids taken by most other methods
	 * here, so a caller holding a Long must unbox it before the call.
	 */
	List<Course> findByAcademyLocationId(long academyLocationId);

	/**
	 * Takes the shared DataListCriteria object and, separately, a department id, so the department
	 * filter travels outside the criteria object.
	 */
	List<Course> findByCriteria(DataListCriteria criteria, Long selectedDepartmentId);

	/**
	 * Takes both a list of course ids and a single current course id, plus name, location,
	 * part-time, department and course type filters. The Boolean and Long wrappers let any of
	 * these be passed as null.
	 */
	List<Course> findAllCourseExceptCurrentIds(List<Long> courseIds, Long currentCourseId, String courseName, List<Long> academyLocationIds, Boolean isPartTime, List<Long> selectedDepartmentIds, Long courseTypeId);

	List<Course> findCourses(DataListCriteria criteria);

	/**
	 * Takes no argument and returns a Long count rather than entities, so no Course rows are
	 * loaded to get it.
	 */
	Long findTotalCourseCount();

	List<Course> findAllCourseUsingCourseSections(String academicTermCode, Long academyLocationId, Boolean isPartTime);

	List<NameValueModel> findAllCourseOfCourseSections(String academicTermCode, Long academyLocationId);

	List<Course> findChildCourses(Long parentId);

	Course findCourseCorrespondingToComponent(Long componentId);

	Course findCourseCorrespondingToComponentTypeIdAndCourseId(Long parentCourseId, Long componentTypeId);
	
	List<Course> findAllCoursesByComponentIds(List<Long> componentTypeIds);
	
	/**
	 * The raw List<Map> element type carries no key or value types, so callers must cast whatever
	 * they read from each row map.
	 */
	List<Map> findAllCoursesAndCourseVarient(Long programBatchId, Long academicTermId, Long batchIntakeId, Long activityId);

	/**
	 * Returns grid rows of type ManageDistributionGrid rather than Course entities for the given
	 * ids.
	 */
	List<ManageDistributionGrid> findAllCoursesIdsByList(List<Long> courseIds); 
	
	Course findChildCourse(Long parentCourseId, Long componentTypeId);

	List<Course> componentTypeByParentCourseId(Long parentCourseId);

	Course findCourseByParentCourseIdAndComponentId(Long newParentCourseId, Long componentTypeId);

	List<Course> getAllCoursesByDepartmentSubDepartment(Long departmentId);

	List<WSNameValue> findAllCoursesByProgramId(Long programId, String academicTermCode);

	List<Course> findAllCourses(String courseName);
	
	/**
	 * Takes a Set, so the ids passed in cannot repeat; findAllCourseByIds below takes a List of
	 * ids instead.
	 */
	List<Course> findByIds(Set<Long> courseIds);

	List<Course> findAllCoursesSS(String courseName, List<Long> academyLocationIds);

	/**
	 * Returns raw Map rows, like the method above, and filters by calendar together with name,
	 * code, location, category, department and user id.
	 */
	List<Map> findByCalendarId(Long calendarId, String courseName, String courseCode, Long academyLocationId, Long activityCategoryId, Long departmentId, Long userId);

	/**
	 * The check returns a String rather than a boolean, so callers must compare the returned text
	 * themselves to decide the outcome.
	 */
	String findWetherCourseDeletable(Long courseId);

	/**
	 * Each row is a Map<String, String>, so every value comes back as text and numeric fields must
	 * be parsed by the caller.
	 */
	List<Map<String, String>> findAllProgramsListByCourseId(DataListCriteria criteria, Long courseId);
	
	List<NameValueModel> findAllCourseComponentLevel(Long periodId);		
	/**
	 * Takes a Date cut-off together with DataListCriteria, so a caller can combine a time bound
	 * with the usual list criteria.
	 */
	List<NameValueModel> findAllUpdatedCourse(Date updatedOn, DataListCriteria dataListCriteria);
	Course findCourseById(Long courseId);

	Course findCourseByNameAndCode(String oldCourseName);

	/**
	 * Takes a CourseDashletModel as its third argument in addition to the intake and program ids.
	 */
	List<ProgramBatchCourseParam> findAssignedCourses(Long batchIntakeId, Long programId, CourseDashletModel courseDashletModel);

	List<Course> findAllCoursesByALwise(String courseName, Long academyLocationId);

	Course findCourseByCourseName(String oldCourseName);

	List<NameValueModel> findAllCourseForEvaluation(String courseName, Long academicTermId); 
	
	Course findCourseByCode(String newCourseCode);

	List<NameValueModel> findAllCourseByCourseGradeType(String academicTermCode, Long academyLocationLevelId, String licensePeriodCode,
			String courseGradeType);

	/**
	 * Takes a List, which may hold duplicate ids, where findByIds above takes a Set.
	 */
	List<Course> findAllCourseByIds(List<Long> ids);
	
	List<NameValueModel> coursePeriodCount(Long periodId);

	List<Course> findByDepartmentId(Long selectedDepartmentId);

	NameValueModel findChildCourseByParentCourseIdAndComponentId(Long parentCorrespondingChildCourseId, Long componentType);

	/**
	 * Takes the period ids as a List<Long> along with single ids for access rights, login user and
	 * location level.
	 */
	List<WSNameValueModel> getAllCourseSectionByAcademicTerm(String academicTermCode, Long academyLocationId, Boolean isPartTime, List<Long> periodId, Long accessRightsId, Long userLoginId, Long academyLocationLevelId);

	List<NameValueModel> findAllCourseByFilters(Long academicTermId, String academicTermCode, Long batchId, Long programId, String periodCode, Long academyLocationLevelId, String courseSearchText);
	
	List<NameValueModel> checkDuplicateParameterization(Boolean isParameterized, String courseNameMultilingualConverted, Long courseId, Long academicTermId, Long academyLocationId);

	List<NameValueModel> getAllCourseByIds(List<Long> courseId);

	List<NameValueModel> findCourseByVariantId(List<Long> scheduledActivities, Long academyLocation);

	List<NameValueModel> getChildCoursesByDepartmentId(Long accessRightsId, String academicTermCode, String isPartTime, Long academyLocationId, Long programBatchId, Long batchIntakeId, Long courseId);

	/**
	 * Here academyLocationLevelId is a List<Long>, whereas the related methods above take a single
	 * Long for the same kind of filter.
	 */
	List<NameValueModel> getCoursesByCriteria(Long academyLocationId, String academicTermCode, String status, Long batchId, Long programId, Long accessRightsId, Long intake, Long userLoginId, List<Long> academyLocationLevelId, List<Long> courseIds ,String programActivity);

	List<Long> getAccessibleChildCourseIds(List<Long> courseIds, Long userId, Long departmentRightsId, Long courseVarientId, Long programCourseId);

	List<WSParameterizedCourseDetail> getCourseDetailsAndPeriodDetailsByPeriodID(Long periodId, Boolean isParameterized);
	
	List<NameValueModel> findAllOpenSectionCourses(List<Long> periodIds, String academicTermCode, Long selectedProgramBatchId, Long selectedIntakeId, String selectedCourseCode, Long selectedLicensePeriodId, String courseName, Long currentProgramBatchCourseId);

	/**
	 * Returns a boxed Integer, which can be null under Java rules, for the given course variant
	 * id.
	 */
	Integer checkDependencyExitOrNot(Long courseVariantId);

	List<NameValueModel> getChildUserALCoursesByDepartmentId(Long departmentId, String departmentName, List<Long> academyLocationIds, Long accessRightsId);
	
	List<NameValueModel> getMultipleLanguages(Set<Long> courseIds);

	List<FeePlanMappingModel> findCoursesByAcademyLocationForFeePlanMapping(List<Long> academyLocationIds);

	/**
	 * Another raw List<Map> result, so its rows are untyped for the caller.
	 */
	List<Map> findCourseByALIdAndCourseName(List<Long> academyLocationIds, String courseName);

	List<Course> findAllCoursesByDepartmentId(Long rightsId, String organizationUnitId);
	
	List<Course> findAllCoursesByDepartmentIds(List<Long> rightsIds);
	
	/**
	 * Returns one Long for one course id; getCourseFeeDefinitionCountByCourseIds further down
	 * returns a Map from Long to Long for a list of ids.
	 */
	Long getCourseFeeDefinitionCountByCourseId(Long courseId);

	/**
	 * Takes a Set of ids and returns raw Map rows.
	 */
	List<Map> getCourseIsFeeApplicableByIds(Set<Long> courseId);

	/**
	 * Returns a Map keyed by Long with String values for a single child course id.
	 */
	Map<Long, String> findCourseComponentMapByChildCourseId(Long courseId);
	
	Course findCourseByCVId(Long courseVarientId);

	List<NameValueModel> findAllCoursesByAcademyLocation(List<Long> academyLocationIds, String academicTermCode);

	List<NameValueModel> getChildCoursesByAlAndAcademicTerm(String academicTermCode, List<Long> academyLocationIds,
			Long rightsId);

	List<Course> findAllNotAssignCourses(Long programBatchId);

	/**
	 * The boxed Float results here and on the next method can be null, so callers should check
	 * before unboxing.
	 */
	Float findCreditByCourseId(Long courseId);

	Float getSumOfCourseCredits(List<Long> courseIds);

	List<NameValueModel> findAllOpenCourseSection(List<Long> periodIds, String academicTermCode,
			Long selectedProgramBatchId, Long selectedIntakeId, String selectedCourseCode, Long selectedLicensePeriodId,
			String courseName, List<Long> studentId, Long sectionAssociationCourseId);

	List<NameValueModel> findAllCoursesPeriodId(Long periodTypeId, Long programBatch);

	List<Long> componentTypeIdByParentCourseId(Long parentCourseId);


	/**
	 * Takes a Date as its only filter.
	 */
	List<CoursesForBlackboardModel> findAllCoursesForBlackboard(Date lastUpdatedDate);

	/**
	 * Takes no arguments, so its result is not narrowed by any caller-supplied filter.
	 */
	List<HierarchyNodeCourseAssociationBlackboardModel> findHierarchyNodeCourseAssociationForBlackboard();

	List<WSCourseModel> findCoursesForLoader(String academicTermCode, Long academyLocationId, Boolean isPartTime);

	List<Course> findCoursesByBatchId(Long queryBatchIdLong);

	List<WSCourseGroupAssignCourse> findAllCourseExceptCurrentId(List<Long> courseIds, Long currentCourseId, String courseName, DataListCriteria dataListCriteria);

	WSNameValue findCourseByDeptIdAndNameAndCode(String code, Long depatmentIdLong);
	
	List<NameValueModel> findCoursesByIDS(List<Long> courseIds);

	List<Course> findCourseByCodeList(List<String> courseCodeList);

	List<Course> findAllCourseIncludedDeletedByAcademyLocationId(long academyLocationId);

	SUCourseEventModel findSQSCourseById(Long courseId);

	List<WSCourseModel> findBatchCourseByCalendarId(Long calendarId, String courseName, String courseCode, Long academyLocationId, Long activityCategoryId, Long departmentId, Long userId);

	List<NameValueModel> getChilduserALCoursesByMarkGrades(Long departmentId, String departmentName, List<Long> academyLocationIds, Long accessRightsId, String programActivity);

	List<CourseIntegrationModel> getCourseList(String academicTermCode, List<Long> alIds);

	Course findDependentCourseByIds(Long courseId);

	List<Course> findCourseByCVIds(List<Long> ids);
	
	List<WSNameValue> getCoursesByAcademyLocation(String academicTermCode, List<Long> alIds, Integer syllabusId);
	
	List<NameValueModel> getNQFLevel(List<Long> courseIds);
	
	List<NameValueModel> findCourseIdsByCourseCodes(List<String> syllabusCodeList);

	/**
	 * The course variant id here is a String, while findCourseByCVId and
	 * findCourseByCourseVariantId take it as a Long.
	 */
	List<WSNameValue> findChildOrParentCourseByCode(String courseCode, String courseVariantId);

	/**
	 * Returns a primitive boolean, which cannot be null, unlike the boxed Boolean from
	 * findIsFeeApplicableByCourseId.
	 */
	boolean isYearlyModuleByCourseId(Long courseId, Long periodId);

	/**
	 * The course id is passed as a String here rather than as a Long.
	 */
	Course findCourseByCodeForLoader(String courseCode, String courseId);

	/**
	 * Overloaded with the next method. Java picks the overload by argument count, so a call like
	 * findParentCourseByChildCourses(ids, null) still goes to this two-argument version, not the
	 * one-argument one.
	 */
	List<Long> findParentCourseByChildCourses(List<Long> childCourseIds, Long batchIntakeId);

	List<Long> findParentCourseByChildCourses(List<Long> childCourseIds);

	List<WSNameValueModel> findAllCoursesExceptCurrentIds(List<Long> courseIds);

	/**
	 * Takes two Date bounds, from and to, for the courses it returns.
	 */
	List<WSCanvasCourseModel> fatchCourseToBePushCanvas(Date syncFromDate, Date syncToDate);

	List<ParentCourseModel> findAllParentCourses(String courseName);

	/**
	 * Takes no arguments and returns id, code and name projections.
	 */
	List<WSCourseIdCodeName> findCourseIdCodeName();
	
	List<NameValueModel> findAllCoursesByIds(Set<Long> courseIds);

	List<Long> getEligibleTransferCreditCourses(List<Long> courseIds);

	List<NameValueModel> findAllCoursesByIdsForIndusTR(Set<Long> courseIds);

	List<WSLmsCourses> getLmsCourses(String academicTermCode, String alCode, String activityCategoryCode);

	Course findCourseByCourseVariantId(Long value);

	/**
	 * Returns a Map from Long to Long for a list of ids, as the batch form of the single-id count
	 * method above.
	 */
	Map<Long, Long> getCourseFeeDefinitionCountByCourseIds(List<Long> courseIdList);

	List<WSCourseComponentModel> findAllCoursesForPBSParamLoader(String academicTermCode, Long academyLocationId);

	ParentCourseModel findParamCourseByCode(String courseCode);

	List<WSCourseComponentModel> findAllCoursesForCBSParamLoader(String academicTermCode, Long academyLocationId);

	WSCourseAngularPortal getCourseDetailsByCourseId(Long programCourseId);

	List<Course> findAllCourseExceptCurrentIdsForCourseEquivalance(List<Long> courseIds, Long currentCourseId,
			String courseName);

	List<PeriodMapCourseModel> findAllCourseByIdsForPeriodMapping(List<Long> courseIds);

	List<WSProgramBatchCourseModel> findCoursesForBatchCourseMapping(List<Long> courseIds);
	
	/**
	 * The three methods in this group take a Set of course ids and return a List<Long>.
	 */
	List<Long> getParentAndChildCoursesIds(Set<Long> courseIds);

	List<Long> getParentCourses(Set<Long> courseIds);
	
	List<Long> getChildCourses(Set<Long> courseIds);

	WSEnrollmentCourseSearchModel findCourseForRegistrationByCourseId(Long courseId);

	/**
	 * The boxed Boolean result can be null under Java rules, so unboxing it directly can throw a
	 * NullPointerException.
	 */
	Boolean findIsFeeApplicableByCourseId(Long courseId);

	PeriodMapCourseModel getCourseFeeDefinitionCountAndCourseFeeInfo(Long courseId);

	/**
	 * Takes a Collection<String>, so either a List or a Set of codes can be passed.
	 */
	List<Course> findCoursesByCourseCode(Collection<String> courseCodes);
	
	WSCourse findCourseDataById(Long programCourseId);
	
	ExamLegacyCourseModel findCourseDetailsByCourseCode(String courseCode);
	
	List<String> findCourseComponentByCourseId(Long childCourseId);
	
	Long findCourseIdCorrespondingToComponent(Long componentId);
	
	/**
	 * The public modifier is implied for interface methods, so writing it does not change how the
	 * method is exposed.
	 */
	public List<WSNameValue> findAllOpenCourseSectionNew(List<Long> periodIds, String academicTermCode, Long batchCourseId,
			Long selectedIntakeId, String selectedCourseCode, Long selectedLicensePeriodId, String courseName,
			List<Long> batchIntakeIds, Long courseId);

	/**
	 * Returns only Long ids, and unlike findAllOpenSectionCourses above it also takes a
	 * DataListCriteria.
	 */
	List<Long> findAllOpenSectionCoursesNew(List<Long> periodIds, String academicTermCode, Long selectedProgramBatchId, Long selectedIntakeId, String selectedCourseCode, Long selectedLicensePeriodId, String courseName, Long currentProgramBatchCourseId, DataListCriteria dataloadingCriteria);

	List<WSNameValue> findCoursesForModuleFeeManualBills(String academicTermCode);
}
