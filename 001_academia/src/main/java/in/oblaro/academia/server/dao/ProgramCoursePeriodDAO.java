/*
 * Declares the data-access contract for ProgramCoursePeriod entities with Long keys, adding
 * lookups to the operations inherited from GenericDAO. These lookups filter by location, campus,
 * batch, period, course, section, term and curriculum ids. Results come back as whole entities,
 * bare Long id lists, maps keyed by Long or String, or projection models such as NameValueModel
 * and CourseProgramMappingModel. As an interface it holds no state and imposes no call order.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.CourseVariantParametrizationModel;
import in.oblaro.academia.common.wsentity.PeriodCourseFeeDefinationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.CourseProgramMappingModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramCoursePeriodDAO extends GenericDAO<ProgramCoursePeriod, Long> {

	/**
	 * Returns one entity rather than a list for the three ids together; each is a boxed Long, so
	 * null compiles as an argument.
	 */
	ProgramCoursePeriod findByPeriodAndPrgCrsId(Long periodId, Long programCourseId, Long batchId);

	List<Long> findPeriodIdByProgCourseId(Long progCourseId);

	/**
	 * Overloaded by a form taking List<Long>, so findByProgramCourseId(null) will not compile:
	 * neither Long nor List<Long> is more specific, and Java reports the call as ambiguous.
	 */
	List<ProgramCoursePeriod> findByProgramCourseId(Long coursePId);

	List<NameValueModel> findProgramBatchPeriodCourse(List<Long> accademyLocationIds, Long campusId, String status,
			List<Long> batchIds, String searchName);

	List<NameValueModel> findCoursesMappedWithPeriod(List<Long> locationId, Long campusId, List<Long> batchId,
			List<Long> periodId, Boolean isMapped, String code, String name, List<Long> courseIds);

	List<CourseProgramMappingModel> findByCriteria(DataListCriteria criteria, List<Long> locationId, Long campusId,
			List<Long> batchId, List<Long> periodId, List<Long> courseId, Boolean isMapped, String name,
			Boolean mandatory, List<Long> sectionIds);

	List<ProgramBatchPeriodModel> getCourseMapping(List<Long> locationId, Long campusId, List<Long> batchId,
			List<Long> periodId, List<Long> courseId);

	List<CourseVariantParametrizationModel> findCourseVariantByCriteria(DataListCriteria criteria, List<Long> locationId,
			Long campusId, List<Long> batchId, List<Long> periodId, List<Long> courseId, Boolean isMapped, String name,
			Boolean mandatory, List<Long> sectionIds);
	/**
	 * Carries the same filters as findCourseVariantByOpenSectionCriteria, but here the
	 * DataListCriteria comes last and there it comes first, so an argument list cannot be copied
	 * between the two calls unchanged.
	 */
	List<CourseProgramMappingModel>findByCriteriaForOpenSection(List<Long>locationids,
			List<Long>programId,Boolean status,Long termId,Long batchId,Long periodId,String name,Boolean isMapped,Long curriculumId,List<Long> courseIds, DataListCriteria criteria);
	List<CourseVariantParametrizationModel>findCourseVariantByOpenSectionCriteria(DataListCriteria criteria,List<Long>locationids,
			List<Long>programId,Boolean isActive,Long termId,Long batchId,Long periodId,String name,Boolean isMapped,Long curriculumId,List<Long> courseIds);
	
	List<NameValueModel>findProgramCoursePeriod(String searchText,Long programId,Long curriculumGroupId,Long courseGroupId,String type);

	List<Long> findCourseGroupIdListByPeriodId(Long periodId, Long batchId);

	List<PeriodCourseFeeDefinationModel> findCourseFeeDefinationByCriteria(DataListCriteria criteria, Long batchId, Boolean active, Long courseGroupId, Long feeGroupId);

	Long getCourseFeeDefinitionCountByBatchId(Long batchId);

	List<ProgramCoursePeriod> findProgramCoursePeriodForBillingDatePassed();

	ProgramCoursePeriod findForBackendFeePlanCreation(Long programCoursePeriodId);

	List<ProgramCoursePeriod> whetherCourseFeeDefinationMapped(Long feeDefinitionId);

	/**
	 * Course ids arrive as a Set, so duplicates are collapsed before the call, and the Map result
	 * holds at most one ProgramCoursePeriod per Long key.
	 */
	Map<Long, ProgramCoursePeriod> findByBatchAndCourseIds(Long batchCurriculumId, Set<Long> courseIds);

	List<Long> findCourseGroupIdListByYearly(Long enquiryYearId, List<Long> batchIds);

	List<ProgramCoursePeriod> findProgramCoursePeriodForBillingDatePassedAndJobRun(Long jobRunId);
	

	
	/**
	 * Overloaded by a same-named method with the Long and String parameters swapped; overloads
	 * resolve by static argument type, so passing null for both is ambiguous and fails to compile.
	 */
	List<Course>findAllAssignedCourseByPeriodId(List<Long>periodId,String name,Long termId);

	List<Course> findAllAssignedCourseByPeriodId(List<Long> periodId, Long termId, String name);

	List<ProgramCoursePeriod>findByProgramCourseId(List<Long> programCourseId);

	List<Long>findCourseIdByPeriodId(Long periodId);

	List<CourseFeeDefinationProgramModel> findprogramCoursePeriodDetails(List<Long> academyId, List<Long> locationId,List<Long>batchId,List<Long>periodId,List<Long>courseId,List<Long>coursePId);

	CourseFeeDefinationProgramModel findProgramCoursePeriodDetailForMappingLoader(Long academyId, Long locationId, Long batchId, Long courseId);

	List<NameValueModel> findCoursesByPeriodIds(List<Long> periodIds);

	WSNameValue findProgramCoursesPeriodFromStudentCourseEnrollment(Long studentId, Long academyId, Long locationId);

	/**
	 * Takes a primitive long, so passing a null Long throws NullPointerException while unboxing at
	 * the call site, before any query runs.
	 */
	Long findAcademyLocationIdByProgramCoursePeriodId(long id);

	WSNameValue findByPeriodAndProgramCourseId(Long periodId, Long prgCrseBatchId, Long prgCoursePId);

	List<NameValueModel> findProgramBatchPeriodCourseforLCD(List<Long> academyLocationIds, List<Long> campusIds,
			String status, List<Long> batchIds, List<Long> periodIds, List<Long> userIds, List<Long> sectionIds);

	List<Course> findAllMappedCourseByAcademyLocationAndAcademicTermId(List<Long> cblocationIdds, Long termId,
			String status);

	List<Course> findCourseMappedByLocationAcademicTermAndCourseId(Long clocationId, Long termId, Long courseId);

	Map<String, Long> findProgramCoursePeriodMapByProgramCourseIds(List<Long> programCourseIds);

	ProgramCoursePeriod findByPCPByProgramCourseId(Long courseId, Long periodId);

	List<WSTCCourseModel> findAllCourseByBatchIdAndPeriodId(Long batchId, List<Long> periodIds);

	/**
	 * Takes the filters of findByCriteriaForOpenSection in the same order, minus the
	 * DataListCriteria and plus a trailing Boolean showRegisteredCourses, and returns a single
	 * Long instead of rows.
	 */
	Long findByCriteriaForOpenSectionCount(List<Long> locationids, List<Long> programId, Boolean status, Long termId,
			Long batchId, Long periodId, String name, Boolean isMapped, Long curriculumId, List<Long> courseIds,Boolean showRegisteredCourses);

	/**
	 * Both inputs are Sets, so repeated course or period ids reach the implementation only once.
	 */
	List<ProgramCoursePeriod> findMappedCoursesForLegacy(Set<Long> mappedCourseIds, Set<Long> periodIds);
}
