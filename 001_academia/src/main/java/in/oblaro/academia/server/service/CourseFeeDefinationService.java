/*
 * Declares the contract for course fee definitions over GenericService for CourseFeeDefination. It
 * combines grid and report queries that return model lists with two checks that return FeePlan
 * lists for a definition id. It also has update and delete calls that take entities, and lookups
 * keyed by name, program, batch, period or academic term. Update calls take both the new and the
 * old entity, so callers must hold the stored version before calling them.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.model.CourseFeeDefinationModel;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.model.CourseFeeDefinationReportModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseFeeDefinationService extends GenericService<CourseFeeDefination>{

	List<CourseFeeDefinationModel> gridData(DataListCriteria searchCriteria, Long programId, Long batchId);
	
	CourseFeeDefination getCourseFeeDefinitionById(Long id);
	
	/**
	 * Takes the edited entity together with the previously stored one, and
	 * UpdateCourseFeeDefinationForNewFlow follows the same pattern.
	 */
	void updateCourseFeeDefiniton(CourseFeeDefination data, CourseFeeDefination oldData);
	
	void deleteCourseFeeDefiniton(CourseFeeDefination data);
	
	List<Map> findAllCourseFeeDefinition(Long acypcId, String searchValue);
	
	List<CourseFeeDefination> findCourseIds(Long id);
	
	/**
	 * Returns a boxed Boolean, as checkDefaultFeeSetForThisCourseId and
	 * validateCourseFeeDefinitionForAcademicTerm also do. The language allows a null result, and
	 * unboxing null in a condition throws a NullPointerException.
	 */
	Boolean checkDefaultFeeDefinition(Long batchId);
	
	Boolean checkDefaultFeeSetForThisCourseId(Long courseId);
	
	Long checkDuplicateCourseFeeDefinitionName(Long acypcId,String name);
	
	CourseFeeDefination findByCourseFeeDefinitionName(String feeName);

	List<WSNameValue> findAllCourseFeeDefinitionByCourseDeptId(List<Long> courseDeptId);

	List<CourseFeeDefination> findAllCourseFeeDefinitionByCourseFeeDefinitionId(List<Long> courseFeeDefinitionIds);
	
	List<WSNameValue> findAllCourseFeeDefinitionByCourseFeeDefinationIds(List<Long> courseFeeDefinitionIds);
	
	/**
	 * findByCourseFeeDefinitionName returns the entity, while this method returns a WSNameValue
	 * for the same kind of String input.
	 */
	WSNameValue findCourseFeeDefinitonByName(String name);

	ProgramCoursePeriod getCourseFeeDefiniton(Long programId, Long courseId, Long periodId);
	
	List<FeePlan> checkDependencyOfCourseFeeRepetition(Long courseFeeDefinationId);

	List<FeePlan> checkFeePlanExistForCourseFeeDEfination(Long id);

	List<CourseFeeDefinationProgramModel> findAllProgramByCourseFeeDefinationId(List<Long> courseFeeDefinatonIds);

	List<CourseFeeDefinationProgramModel> findAllBatchByProgramId(List<Long> programIds);

	List<CourseFeeDefinationProgramModel> findAllPeriodByBatchId(List<Long> batchIds);

	List<CourseFeeDefinationReportModel> findProgramByAcademicTermForReport(Long academicTermId,String status);

	List<CourseFeeDefinationReportModel> findBatchByAcademicTermForReport(Long academicTermId);

	List<CourseFeeDefinationReportModel> findPeriodByAcademicTermForReport(Long academicTermId);

	List<CourseFeeDefinationReportModel> findCourseByPeriodIdForReport(Long periodId, String courseName);

	List<CourseFeeDefinationReportModel> findCourseFeeDefinitionByPeriodIdForReport(Long periodId,Long courseId,List<Long> courseFeeDefinationIds);
	
	List<CourseFeeDefinationProgramModel> findAllCoursesByCourseFeeDefinationId(List<Long> cfdIds);

	List<CourseFeeDefinationProgramModel> findCourseFeeDefination(Long batchId, List<Long> periodIds);

	List<CourseFeeDefinationModel> findAllCourseFeeDefinationForReport(DataListCriteria searchCriteria, Long periodId,
			Long acypcId, Long programId, Long courseId, Long batchId, List<Long> academicTermIds);

	Collection<IdValueOtherLangModel> findCourseDetailsWithAmount(Long cfdId,Long periodId, Long acypcId);

	/**
	 * Takes the definition with a Set of sub-heads and returns a Long. Because the argument is a
	 * Set, sub-heads that are equal by their equals method collapse to one before the call.
	 */
	Long createFeePlanForCourseFeeDefination(CourseFeeDefination cfd,Set<CourseFeeSubHead> subHeads);

	void UpdateCourseFeeDefinationForNewFlow(CourseFeeDefination courseFeeDefination,CourseFeeDefination oldCourseFeeDefination);
	
	ProgramCoursePeriodModel getCourseFeeDefinitonforEnroll(Long programId, Long courseId, Long periodId);

	Boolean validateCourseFeeDefinitionForAcademicTerm(Long cfdId, Long acadmicTerm);

	/**
	 * fmsModule is a boxed Boolean, so null is possible as a third value, and userType is passed
	 * as a plain String.
	 */
	List<WSNameValue> findFeePlanByCourseAndAcademicTerm(Long acadmicTermId,Long batchId,Long periodId,Boolean fmsModule,String userType);
}
