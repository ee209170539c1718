/*
 * Declares the service contract for course data on top of GenericService typed to Course, so the
 * shared persistence calls operate on Course entities. Its methods fall into three groups. Lookups
 * return Course or Program entities. Projections such as NameValueModel, WSNameValue and raw Map
 * rows serve lists and grids. Student operations (enroll, withdraw, transfer) each take a student
 * id, a course, an academic term and a date. The interface holds no state and declares no required
 * order between its calls.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.CourseDashboardModel;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.model.CourseVariantDetailModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseAngularPortal;
import in.oblaro.academia.common.wsentity.WSCourseComponentModel;
import in.oblaro.academia.common.wsentity.WSCourseGroupAssignCourse;
import in.oblaro.academia.common.wsentity.WSCourseIdCodeName;
import in.oblaro.academia.common.wsentity.WSCourseModel;
import in.oblaro.academia.common.wsentity.WSCourseWithSectionModel;
import in.oblaro.academia.common.wsentity.WSLmsCourses;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSParameterizedCourseDetail;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.WSCanvasCourseModel;
import in.oblaro.academia.server.model.CourseIntegrationModel;
import in.oblaro.academia.server.model.CoursesForBlackboardModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.HierarchyNodeCourseAssociationBlackboardModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentCourseModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds GenericService to Course, so this service can be passed wherever GenericService<Course> is
 * expected.
 */
public interface CourseService extends GenericService<Course> {
	/**
	 * Takes a primitive long, so a caller holding a null Long gets a NullPointerException from
	 * auto-unboxing before the call runs.
	 */
	List<Course> findByAcademyLocationId(long academyLocationId);

	Integer findCourseGroupsCourseCount(Long courseGroupId);

	List<Course> findByCriteria(DataListCriteria datalistCriteria, Long academyLocationId);

	List<Course> findCourses(DataListCriteria datalistCriteria);

	Long findTotalCourseCount();

	/**
	 * Besides the ids to leave out, this takes course codes as a List of Long, a fetchAll flag and
	 * optional term and program ids. All of them are boxed types, so null is accepted at compile
	 * time for each.
	 */
	List<Course> findAllCourseExceptCurrentIds(List<Long> ignoreCourseIds, Long nonSpecializationId, String searchText,
			List<Long> courseCodes, Boolean fetchAll, List<Long> academicTermIds, Long programId);

	List<Course> findAllCourseUsingCourseSections(String searchText, Long academicTermId, Boolean isActive);

	List<NameValueModel> findAllCourseOfCourseSections(String code, Long academicTermId);

	List<Course> findChildCourses(Long parentCourseId);

	Course findCourseCorrespondingToComponentTypeIdAndCourseId(Long componentTypeId, Long parentCourserId);

	Course findChildCourse(Long courseId, Long componentId);

	/**
	 * The component courses arrive as a Set, so a Course passed twice collapses to one element
	 * under its equals method. The outcome comes back as a String rather than a typed status.
	 */
	String withdraw(Long studentId, Long courseId, Set<Course> courseComponents, Long academicTermId, Date withdrawDate,
			String remarks);

	/**
	 * Unlike withdraw and enroll, this also takes an academic record id along with the source and
	 * target course ids.
	 */
	String transfer(Long studentId, Long fromCourseId, Long toCourseId, Long academicRecordId, Long academicTermId,
			Date transferDate, String remarks);

	List<Course> componentTypeByParentCourseId(Long parentCourseId);

	Course findCourseByParentCourseIdAndComponentId(Long parentCourseId, Long componentId);

	/**
	 * Shares the shape of withdraw minus remarks: a student, a course, a Set of components, a term
	 * and a date, returning a String.
	 */
	String enroll(Long studentId, Long courseId, Set<Course> courseComponents, Long academicTermId, Date enrollDate);

	@Override
	Long create(Course course);

	List<Program> findAllProgramsAssociated(Long courseId);

	@Override
	Course update(Course course);

	List<Course> getAllCoursesByDepartmentSubDepartment(Long subDepartmentId);

	List<WSNameValue> findAllCoursesByProgramId(Long ProgramId, String angularPortalType);

	List<Course> findAllCourses(String angularPortalType);

	List<Course> findByIds(Set<Long> courseIds);

	List<Course> findAllCoursesSS(String angularPortalType, List<Long> al);

	Map<String, Long> findParentCourseId(Long courseId);

	/**
	 * Returns raw Map rows, so keys and value types are not checked by the compiler and callers
	 * must agree with the implementation on them.
	 */
	List<Map> findCourseByCalendarId(Long calenderId, String code, String name, Long departmentId, Long courseId,
			Long componentTypeId);

	/**
	 * Reports deletability as a String, not a Boolean, so callers branch on text content.
	 */
	String findWetherCourseDeletable(Long courseId);

	List<Map<String, String>> findAllProgramsListByCourseId(DataListCriteria dataListCriteria, Long courseId);

	Course findCourseById(Long courseId);

	Course findCourseByNameAndCode(String coursename);

	List<CourseDashboardModel> getCourseDashlet(Long academyLocationId, Long responsibleById, CourseDashletModel dashletModel);

	List<Course> findAllCoursesByALwise(String searchText, Long academyLocationId);

	Course findCourseByCourseName(String courseName);

	/**
	 * isParent is a boxed Boolean; unboxing a null value inside an implementation would throw.
	 */
	Long createCoursesThroughImport(Course course, Boolean isParent);

	List<NameValueModel> findAllCourseForEvaluation(String code, Long academicTermId);

	Course findCourseByCode(String code);

	List<CourseVariantDetailModel> getAllCourseVariantsByCourseId(Long searchId, DataListCriteria dataListCriteria);

	List<NameValueModel> findAllCourseByCourseGradeType(String code, Long academicTermId, String gradeType, String gradeClassName);

	Course findCourseByComponentId(Long componentId);

	List<Course> findAllCourseByIds(List<Long> courseIds);

	/**
	 * Returns a Boolean, not a count, despite the name; unboxing a null result into boolean throws
	 * NullPointerException.
	 */
	Boolean coursePeriodCount(Long courseId);

	NameValueModel findChildCourseByParentCourseIdAndComponentId(Long parentCourseId, Long componentId);

	List<WSNameValueModel> getAllCourseSectionByAcademicTerm(String searchText, Long academicTermId, Boolean isActive,
			List<Long> courseIds, Long assignedById, Long responsibleById, Long courseId);

	List<NameValueModel> findAllCourseByFilters(Long organizationId, String searchText, Long programId, Long departmentId,
			String sectionCode, Long academicTermId, String feeType);

	/**
	 * Takes the flag, code, own id and scoping ids together, with the answer as a boxed Boolean.
	 */
	Boolean checkDuplicateParameterization(Boolean isParameterized, String code, Long id, Long departmentId, Long componentTypeId);

	List<NameValueModel> getAllCourseByIds(List<Long> courseVariantIds);

	List<NameValueModel> findCourseByVariantId(List<Long> courseVariantIds, Long periodId);

	List<NameValueModel> getChildCoursesByDepartmentId(Long departmentId, String searchText, String code,
			Long courseId, Long periodId, Long organizationId,Long selectedCourseId);

	List<WSParameterizedCourseDetail> getCourseDetailsAndPeriodDetailsByPeriodID(Long periodId, Boolean isActive);

	List<NameValueModel> getCoursesByCriteria(Long academyLocationId, String feeChargesType, String code, Long assignedById,
			Long responsibleById, Long courseId, Long componentTypeId, Long periodId, List<Long> courseComponentIds,List<Long> departmentIds,String attributeValue);

	List<NameValueModel> findAllOpenSectionCourses(List<Long> courseIds, String code, Long componentTypeId, Long courseId,
			String name, Long academicTermId, String feeType, Long departmentId);

	Integer checkDependencyExitOrNot(Long assessmentWeightageId);

	List<NameValueModel> getChildUserALCoursesByDepartmentId(Long assignedById, String searchText, List<Long> seId, Long userId);

	/**
	 * Takes a Set, so each id is requested at most once; results come grouped as a list of Strings
	 * per Long key.
	 */
	Map<Long, List<String>> getMultipleLanguages(Set<Long> parentCourseId);

	List<FeePlanMappingModel> findCoursesByAcademyLocationForFeePlanMapping(List<Long> orgIds);

	List<Map> findCourseByALIdAndCourseName(List<Long> ids, String searchText);

	List<Course> findAllCoursesByDepartmentId(Long departmentId, String type);

	List<Course> findAllCoursesByDepartmentIds(List<Long> departmentId);

	Long getCourseFeeDefinitionCountByCourseId(Long courseId);

	List<Map> getCourseIsFeeApplicableByIds(Set<Long> parentCourseId);

	Map<Long, String> findCourseComponentMapByChildCourseId(Long courseId);

	List<NameValueModel> findAllCoursesByAcademyLocation(List<Long> organizationId, String searchText);

	List<NameValueModel> getChildCoursesByAlAndAcademicTerm(String searchText, List<Long> id, Long academicTermId);

	List<Course> findAllNotAssignCourses(Long courseGroupId);

	Float findCreditByCourseId(Long courseId);

	Float getSumOfCourseCredits(List<Long> courseIds);

	WSCourseWithSectionModel findCoursesForLoader(String searchText, Long academicTermId, Boolean isActive);

	List<NameValueModel> findAllOpenCourseSection(List<Long> courseIds, String code, Long componentTypeId,
			Long courseId, String name, Long academicTermId, String feeType, List<Long> departmentIds, Long departmentId);

	List<NameValueModel> findAllCoursesPeriodId(Long periodId, Long academicTermId);

	/**
	 * Takes no filter arguments and returns lists grouped under Long keys, so the whole data set
	 * is covered in one call.
	 */
	Map<Long, List<CoursesForBlackboardModel>> findAllCoursesForBlackboard();

	/**
	 * Same no-argument, grouped-by-Long shape as the method above, for hierarchy node
	 * associations.
	 */
	Map<Long, List<HierarchyNodeCourseAssociationBlackboardModel>> findHierarchyNodeCourseAssociationForBlackboard();

	List<WSCourseGroupAssignCourse> findAllCourseExceptCurrentId(List<Long> ignoreCourseIds, Long nonSpecializationId,
			String searchText, DataListCriteria dataListCriteria);

	WSNameValue findCourseByDeptIdAndNameAndCode(String code, Long departmentId);

	List<Course> findAllCourseIncludedDeletedByAcademyLocationId(long academyLocationId);

	List<WSCourseModel> findBatchCourseByCalendarId(Long calenderId, String code, String name, Long departmentId, Long courseId,
			Long componentTypeId, Long id);

	List<NameValueModel> getChilduserALCoursesByMarkGrades(Long assignedById, String searchText, List<Long> seId, Long userId,
			String markGradeType);

	List<CourseIntegrationModel> getCourseList(String searchText, List<Long> ids);

	List<Long> componentTypeIdByParentCourseId(Long parentCourseId);

	/**
	 * Paired with the next method over the same id list: this one maps each Long key to a String,
	 * the other to an Integer.
	 */
	Map<Long, String> getCourseNqfLevel(List<Long> courseIds);

	Map<Long, Integer> getCourseNqfLevelKey(List<Long> courseIds);

	List<WSNameValue> getCoursesByAcademyLocation(String searchText, List<Long> id, Integer nqfLevel);

	List<Course> findCourseByCVIds(List<Long> ids);

	List<WSNameValue> findChildOrParentCourseByCode(String courseCode, String testCommaSeparatedIds);

	Course findCourseByCVId(Long id);

	Course findCourseByCodeForLoader(String code, String searchText);

	List<WSNameValueModel> findAllCoursesExceptCurrentIds(List<Long> courseIds);

	/**
	 * Bounded by two Dates, a fetch date and an end date, both required arguments.
	 */
	List<WSCanvasCourseModel> fatchCourseToBePushCanvas(Date fetchDate, Date toDate);

	List<ParentCourseModel> findAllParentCourses(String angularPortalType);

	List<WSCourseIdCodeName> findCourseIdCodeName();

	List<WSLmsCourses> getLmsCourses(String searchText, String angularPortalType, String searchType);

	List<WSCourseComponentModel> findAllCoursesForPBSParamLoader(String searchText, Long periodId);

	ParentCourseModel findParamCourseByCode(String searchText);

	List<WSCourseComponentModel> findAllCoursesForCBSParamLoader(String searchText, Long periodId);
	
	WSCourseAngularPortal getCourseDetailsByCourseId(Long id);

	List<Course> findAllCourseExceptCurrentIdsForCourseEquivalance(List<Long> ignoreCourseIds,
			Long nonSpecializationId, String searchText);

	List<Program> findAllProgramsAssociatedForProgramCoursePeriod(Long id);

	List<WSProgramBatchCourseModel> findCoursesForBatchCourseMapping(List<Long> coursePeriodIds);

	/**
	 * Takes a Set of course ids and returns a List, so the result size is not tied to the input
	 * size.
	 */
	List<Long> getParentAndChildCoursesIds(Set<Long> courseIds);

	WSEnrollmentCourseSearchModel findCourseForRegistrationByCourseId(Long courseId);

	/**
	 * Returns a boxed Boolean for one course; callers unboxing it must guard against null.
	 */
	Boolean findIsFeeApplicableByCourseId(Long courseId);

	/**
	 * Bundles a count and fee information into one PeriodMapCourseModel instead of two separate
	 * calls.
	 */
	PeriodMapCourseModel getCourseFeeDefinitionCountAndCourseFeeInfo(Long courseId);

	WSCourse findCourseDataById(Long courseId);

	List<String> findCourseComponentByCourseId(Long courseId);

	List<WSNameValue> findAllOpenCourseSectionNew(List<Long> courseIds, String code, Long componentTypeId, Long courseId,
			String name, Long academicTermId, String feeType, List<Long> departmentIds, Long departmentId);

	/**
	 * The only filter is a single search text, returning id-name style WSNameValue items.
	 */
	List<WSNameValue> findCoursesForModuleFeeManualBills(String searchText);
}
