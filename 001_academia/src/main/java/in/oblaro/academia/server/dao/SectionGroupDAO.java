/*
 * Declares the data-access contract for section groups while binding GenericDAO to Section, the
 * same entity type SectionDAO uses. Inherited members and finders such as findSectionGroupByCode
 * therefore work on Section objects. It adds enrolment helpers that take a Section, or a Section
 * and a CourseVariant, and return CourseVariant lists or Long id lists. It also has finders that
 * return NameValueModel, CodeNameValueModel and raw Map rows. The result of
 * findPeriodsBySectionGroupId matches the parameter of getMandatoryCourseMapAgainstPeriods, so the
 * two chain without conversion.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SectionGroupStudentDataModel;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.CodeNameValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SectionGroupPeriodModel;
import in.oblaro.academia.server.model.SectionGroupVariantModel;

import java.util.List;
import java.util.Map;

public interface SectionGroupDAO extends GenericDAO<Section, Long> {

	public Section findSectionByCode(String feeTypeCode, Long sectionId);

	public List<Section> findByCriteria(DataListCriteria criteria, Long distributionDate, Long programId, Long batchId, Long courseId,
			Long feeTypeIds, Boolean isExpired, Long vacantSeats, Long eligibilityById, List<Long> ids, Boolean isActive, Boolean isTicked);

	public List<SectionGroupVariantModel> findCourseVariantBySectionGroupId(DataListCriteria criteria, Long sectionGroupId, List<Long> courseIds);

	public List<SectionGroupPeriodModel> findPeriodBySectionGroupId(DataListCriteria criteria, Long sectionGroupId, List<Long> programIds);

	public List<Course> getCoursesMapped(Long vacantSeats, Boolean isExpired);

	public Integer getStudentsEnrolledInSectionGroup(Long sectionGroupId, List<Long> courseIds);

	public List<NameValueModel> findAllSectionGroup(Long feeHeadingId, List<Long> sequenceCodeIds);

	public List<Section> findSectionGroupByPeriodForSectionSearch(Long pbId);

	public List<Section> findSectionGroupByPeriod(Long installmentFeeId, Long chequeDDISelectedIndex);

	public List<SectionGroupStudentDataModel> getSectionGroupStudents(DataListCriteria criteria, Long sectionGroupId, List<Long> year);

	/**
	 * Has the same signature shape as findAllOptionalCourseVariantsToEnroll: both take one Section
	 * and return CourseVariant entities.
	 */
	public List<CourseVariant> findAllMandatoryCourseVariantsToEnroll(Section section);

	/**
	 * Shares its parameter types and return type with getPBCDAlreadyIn, so the same Section and
	 * CourseVariant can be passed to both.
	 */
	public List<Long> getAdmissionsAlreadyIn(Section section, CourseVariant optionalCourseVariant);

	public List<Long> getPBCDAlreadyIn(Section section , CourseVariant optionalCourseVariant);

	public List<ProgramBatchPeriodConfiguration> findPeriodsBySectionGroupId(Long sectionGroupId);

	/**
	 * Overloads the three-argument findCourseVariantBySectionGroupId above. The two differ in
	 * arity and result: this one returns CourseVariant entities, and that one takes a
	 * DataListCriteria and returns SectionGroupVariantModel rows.
	 */
	public List<CourseVariant> findCourseVariantBySectionGroupId(Long sgId, List<Long> prIds);

	public Map<Long, List<Long>> getMandatoryCourseMapAgainstPeriods(List<ProgramBatchPeriodConfiguration> periodConfigurations);

	/**
	 * A Map<Long, Long> holds at most one value per key, so each key here maps to exactly one
	 * Long.
	 */
	public Map<Long, Long> findCVFacultyBySectionGroupId(Long sectionGroupId);

	public List<Map> findAllFacultiesByCourseId(Long courseId, Long periodId);

	/**
	 * Returns a Long rather than a boolean, so callers interpret the number themselves and must
	 * guard against null before unboxing it.
	 */
	public Long isCourseVariantMappedWithASectionGroup(Long courseVariantId);

	public List<NameValueModel> findAllCoursesBySectionGroupAndLocationIds(List<Long> periodId, List<Long> sectionGroupId, Long academyLocationId,
			String feeTypeCode);

	public List<NameValueModel> findAllProgramsBySectionGroupAndLocationIds(Long periodId, List<Long> sectionGroupId, Long academyLocationId, Long coursesId,
			String feeTypeCode);

	public List<CodeNameValueModel> findListOfSectionGroupByCriteria(List<Long> periodId, Long academyLocationId, Long programId, Long batchId,
			Long coursesId, Long feeHeadingId, Long vacantSeats, Long localeId);

	public List<NameValueModel> findAllBatchBySectionGroupAndProgramId(Long periodId, Long programId, Long academyLocationId);

	public List<NameValueModel> findAllPeriodBySectionGroupAndBatchId(Long periodId, Long batchId, Long academyLocationId, Long feeTypeId);

	public List<NameValueModel> findAllSectionGroupCourses(Long parentPeriodId, Long distributionTypeIds, Long academyLocationId, Long isDefaultSelectionProcessType, String feeTypeCode, Long distributionTypesId, List<Long> distributionDateIds);

	public List<NameValueModel> findAllSectionGroupCourseVariants(Long periodId, Long lessonPlanPeriodId, Long feeHeadingId, Long vacantSeats,
			Long courseId, Long students, List<Long> studentIds);

	public List<NameValueModel> getAllSectionGroup(Long classTeacherId, List<Long> periodId, Long periodId2, Long feeTypeId, Long distributionTypeIds);

	public List<NameValueModel> getParameterizedSectionGroupCourses(Long batchId, List<Long> batchIds, Long pbId, Long schemeId, Long pbdId,
			Long courseId, Long pbcId, Long sectionId, String searchText, List<Long> optionalElectiveId);

	public List<NameValueModel> getParameterizedSectionGroupProgramBatchPeriod(String searchText, Long eduPeriodId, List<Long> programId,
			Long sequenceCodePeriodId, Long coursesId, Long coursesId2, Long distributionTypeIds);

	/**
	 * Rows are Map<String, Object>, so keys are Strings but each value needs a cast.
	 * findCourseVariantForSubstitute returns rows of the same shape.
	 */
	public List<Map<String, Object>> findAvailableFacultiesForSubstitute(Long loginUserId, String pbId);

	public List<Map<String, Object>> findCourseVariantForSubstitute(Long sectionId, Long optionalCourseVariants);

	public List<NameValueModel> getParameterizedSectionGroupCourseSection(Long coursesId, List<Long> optionalortionalCourseId,
			Long studyPeriodFeeIdId, List<Long> pbdIdIds);

	public List<Section> findAllSectionGroupWithoutPeriodCourseMapped(Boolean isNightSession);

	public List<Section> findSectionGroupByPeriodIds(List<Long> pbdId);

	public Section findSectionGroupByCode(String sectionGroupCode);

	public List<CourseVariant> findAllOptionalCourseVariantsToEnroll(Section section);

	public List<CourseVariant> findCourseVariantBySectionGroupIds(List<Long> sectionGroupIds);

	public List<Map> findSectionGroupByPeriodId(Long periodId);

	/**
	 * Returns a primitive boolean, so unlike the Boolean-returning methods elsewhere the result
	 * can never be null. isStudentEnrolledInCourseSCE takes the same three ids.
	 */
	public boolean isStudentEnrolledInCourse(Long studentId, Long courseId, Long pbcSectionId);

	public boolean isStudentEnrolledInCourseSCE(Long studentId, Long courseId, Long pbcSectionId);

	/**
	 * Takes the same List<Long> shape as findCourseVariantBySectionGroupIds but returns Section
	 * entities instead of CourseVariant entities.
	 */
	public List<Section> findBySectionGroupIds(List<Long> sectionGroupIds);
}
