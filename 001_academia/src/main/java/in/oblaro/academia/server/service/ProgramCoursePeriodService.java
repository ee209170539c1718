/*
 * Declares ProgramCoursePeriod operations that tie courses to periods within programs and batches,
 * on top of GenericService. Write paths take web-service models and report back with a String.
 * Read paths filter by program, batch, period, course, status, intake year, academic term and
 * academy location. They return NameValueModel lists, mapping or fee definition models, or maps
 * keyed by Long, and some grid queries have separate count methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.CourseVariantParametrizationModel;
import in.oblaro.academia.common.wsentity.PeriodCourseFeeDefinationModel;
import in.oblaro.academia.common.wsentity.WSMapCoursePeriod;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramCoursePeriod;
import in.oblaro.academia.common.wsentity.WSTCCourseModel;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.CourseProgramMappingModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramCoursePeriodService extends GenericService<ProgramCoursePeriod> {

    /**
     * Both create methods return a String rather than an id; this one takes a single
     * WSProgramCoursePeriod and the next a list of WSMapCoursePeriod.
     */
    String createProgramCoursePeriod(WSProgramCoursePeriod wsProgramCoursePeriod);

    String createUpdateProgramCoursePeriod(List<WSMapCoursePeriod> wsMapCoursePeriod);
    
    public List<Long> findPeriodIdByProgCourseId(Long programCourseId);

	public List<NameValueModel> findProgramBatchPeriodCourse(List<Long> programIds, Long batchId, String searchText, List<Long> academyIds,String courseCode);

    List<NameValueModel> findCoursesMappedWithPeriod(List<Long> periodId, Long academicTermId, List<Long> programIds,
                                                     List<Long> batchIds, Boolean status, String searchText,String courseCode,List<Long> statusIds);

    /**
     * The fourteen positional parameters include same-typed neighbours, such as intakeyearId,
     * academicTermId and academyLocation, three adjacent Longs, so a swapped argument still
     * compiles; periodId and periodIds are both List<Long>.
     */
    List<CourseProgramMappingModel> findByCriteria(DataListCriteria dataListCriteria, List<Long> programIds, Long batchId,List<Long> periodId, List<Long> courseOfferId,List<Long> statusListId,
												   Boolean active,Long intakeyearId, Long academicTermId, Long academyLocation, String bSearchString, Boolean includePaymentAmount,List<Long> periodIds,Boolean findLoggedInUserAlOrFeeMapping);

    Map<Long, List<ProgramBatchPeriodModel>> getCourseMapping(List<Long> programIds, Long batchId, List<Long> periodId,List<Long> statusListId
                                                             ,List<Long> academyIds);

    /**
     * Shares its first twelve parameters with findByCriteria, then takes academyLocationFromView
     * and findLoggedInUserAlOrCourseProgramMapping in place of periodIds and
     * findLoggedInUserAlOrFeeMapping.
     */
    List<CourseVariantParametrizationModel> findCourseVariantParameterizationByCriteria(DataListCriteria dataListCriteria, List<Long> programIds, Long batchId, List<Long> periodId, List<Long> courseOfferId,List<Long> statusListId,
																						Boolean active,Long intakeyearId, Long academicTermId, Long academyLocation, String bSearchString, Boolean includePaymentAmount,List<Long> academyLocationFromView,Boolean findLoggedInUserAlOrCourseProgramMapping);
	public ProgramCoursePeriod findByPeriodAndCourseId(Long periodId,Long courseId);

	List<NameValueModel> findProgramCoursePeriod(String admissionNumber,Long studentId,Long programId,Long batchId,String courseCode);

	/**
	 * includeTotalCount is a flag on this list query itself, while
	 * getCourseFeeDefinitionCountByBatchId returns a count keyed only on batch id.
	 */
	List<PeriodCourseFeeDefinationModel> findCourseFeeDefinationByCriteria(DataListCriteria dataListCriteria, Long batchId, Boolean includeTotalCount, Long seatTypeId ,Long programId);

	public Long getCourseFeeDefinitionCountByBatchId(Long batchId);

    List<ProgramCoursePeriod> findProgramCoursePeriodForBillingDatePassed();

    List<ProgramCoursePeriod> whetherCourseFeeDefinationMapped(Long programId);

	Map<Long,ProgramCoursePeriod> findByBatchAndCourseIds(Long batchId, Set<Long> courseIds);

	/**
	 * Overloaded with the next method, which swaps the String and Long positions, so a call with
	 * null for both scalar arguments matches both and fails to compile. Both return raw Map lists
	 * whose entries are unchecked.
	 */
	List<Map> findAllAssignedCourseByPeriodId(List<Long> periodIds, String courseFilter, Long loggedInAcademyLocationId);

	List<Map> findAllAssignedCourseByPeriodId(List<Long> periodIds, Long batchId, String batchFilter);

    List<Long> findCourseIdByPeriodId(Long programId);

	List<CourseFeeDefinationProgramModel> findprogramCoursePeriodDetails(List<Long> academyLocationFilter,List<Long>statusIds, List<Long> intakeYearId, List<Long>periodIds, List<Long>programIds,List<Long>batchIds);

	CourseFeeDefinationProgramModel findProgramCoursePeriodDetailForMappingLoader(Long programId, Long batchId,
			Long periodId, Long courseId);

	List<NameValueModel> findCoursesByPeriodIds(List<Long> periodIds);

	public ProgramCoursePeriod update(ProgramCoursePeriod programCoursePeriod, Boolean considerRecursive);

	WSNameValue findProgramCoursesPeriodFromStudentCourseEnrollment(Long studentId, Long programId, Long batchId);
	
	/**
	 * List-based counterpart of findProgramBatchPeriodCourse: batches become a list, period,
	 * course and status id lists are added, and the courseCode argument is gone.
	 */
	List<NameValueModel> findProgramBatchPeriodCourseforLCD(List<Long> programIds, List<Long> batchIds, String searchText
		, List<Long> academyLocationFilter,List<Long> periodIds,List<Long> courseIds,List<Long> statusIds);

	List<Course> findCourseMappedByLocationAcademicTermAndCourseId(Long academyLocationId, Long academicTermId, Long courseId);

	ProgramCoursePeriod findByPCPByProgramCourseId(Long programCourseId,Long periodId);

	List<WSTCCourseModel> findAllCourseByBatchIdAndPeriodId(Long batchId,List<Long>courseId,Long periodId);

	/**
	 * The parameters resemble findByCriteria's but in another order, with batchIds as a list and
	 * intakeyearId after includePaymentAmount, so arguments cannot be copied across by position.
	 */
	Long findByCriteriaForOpenSectionCount(List<Long> programIds, List<Long> batchIds, Boolean active, Long academyLocationId,
			Long academicTermId, Long academyLocation, String bSearchString, Boolean includePaymentAmount, Long intakeyearId, List<Long> academyLocationFromView,Boolean findLoggedInUserAlOrFeeMapping);

}
