/*
 * Declares the service contract for MapCourseProgramOutComes entities, adding lookups of mappings
 * by program, batch, course and outcome ids. Results are counts typed as Long or Integer,
 * entities, NameValueModel lists or WSManageCourseAndProgramOutcomeModel rows.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.MapCourseProgramOutComes;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;

import java.util.List;

public interface MapCourseProgramOutComesService extends GenericService<MapCourseProgramOutComes>{

	Long findMapping(Long programId);

	/**
	 * Returns Integer, where findMapping returns Long.
	 */
	Integer findMappingData(Long programOutcomeId);

	List<NameValueModel> findCourseByPeriodIds(List<Long> periodId, Long programId);

	Integer findCourseMappingData(Long courseId);

	List<MapCourseProgramOutComes> findDataByBatchId(Long batchId);

	List<WSManageCourseAndProgramOutcomeModel> findAllMappingData(Long programId, List<Long> batchId, Long courseId, List<Long> campusIds);

	List<WSManageCourseAndProgramOutcomeModel> findCorrelationByCourseIdAndOutcomeType(Long id, List<Long> outcomeIds);

	List<WSManageCourseAndProgramOutcomeModel> findCourseOutcomeBycourseId(List<Long> outcomeIds, Long periodId);

	/**
	 * Returns a single entity for the given program outcome id, two outcome values and outcome
	 * type id.
	 */
	MapCourseProgramOutComes findMappingDetails(Long programOutcomeId, Long outComeValue, Long outComeValue2, Long outcomeTypeId);

	/**
	 * The four findAll…Correlation methods share one parameter list; the plain forms return Long
	 * ids and the Name forms return Strings.
	 */
	List<Long> findAllProgramOutcomeCorrelation(Long programId, Long programOutcomeId, Long outComeValue, Long outcomeTypeId);

	List<String> findAllProgramOutcomeCorrelationName(Long programId, Long programOutcomeId, Long outComeValue, Long outcomeTypeId);

	List<Long> findAllMapCourseProgramCorrelation(Long programId, Long programOutcomeId, Long outComeValue, Long outcomeTypeId);

	List<String> findAllMapCourseProgramCorrelationName(Long programId, Long programOutcomeId, Long outComeValue, Long outcomeTypeId);

	/**
	 * The edit lookup takes rubric ids and a list named prgCoId in place of the batch and campus
	 * lists of findAllMappingData.
	 */
	List<WSManageCourseAndProgramOutcomeModel> findAllMappingDataEdit(Long progId, List<Long> rubricsIds, Long courseId, List<Long> prgCoId);
}
