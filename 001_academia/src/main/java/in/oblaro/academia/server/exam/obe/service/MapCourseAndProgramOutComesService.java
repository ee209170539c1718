/*
 * Declares the service over MapCourseAndProgramOutComes entities. Beyond the generic operations,
 * it offers batch-keyed queries: counts, mapping data split into program period, course batch and
 * course outcome views, and program outcome descriptions. It also has lookups for bulk import and
 * one for a single mapping by its five ids. Several single-batch queries have a findAll
 * counterpart that takes a list of batch ids.
 */
package in.oblaro.academia.server.exam.obe.service;

import in.oblaro.academia.server.entity.MapCourseAndProgramOutComes;
import in.oblaro.academia.server.model.AttendanceCourseVariantModel;
import in.oblaro.academia.server.model.WSManageCourseAndProgramOutcomeModel;
import in.oblaro.academia.server.model.WSManageCourseOutcomeModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface MapCourseAndProgramOutComesService extends GenericService<MapCourseAndProgramOutComes> {
	
	Long findMapping(Long batchId);

	Integer findMappingData(Long batchId);
	
	Integer findCourseMappingData(Long batchId);

	/**
	 * Takes a primitive long, as do the two count methods below, so passing a null Long throws
	 * NullPointerException on unboxing.
	 */
	Integer findPeriodMappingData(long batchId);

	List<WSManageCourseAndProgramOutcomeModel> findProgramPeriodMappingData(Long batchId);

	List<WSManageCourseAndProgramOutcomeModel> findCourseBatchMappingData(Long batchId);

	long findCourseMappingCount(long batchId);

	List<WSManageCourseAndProgramOutcomeModel> findCourseOutcomeMappingData(Long batchId);

	long findCourseOutcomeMappingCount(long batchId);

	List<WSManageProgramOutcomeModel> findProgramOutComeDescription(Long batchId);

	List<MapCourseAndProgramOutComes> findDataByBatchId(Long batchId);

	/**
	 * Narrows mapping data by one batch, several courses, one program outcome and several course
	 * outcomes.
	 */
	List<WSManageCourseAndProgramOutcomeModel> findAllMappingData(Long batchId, List<Long> courseIds, Long programOutcomeId, List<Long> courseOutcomeIds);

	List<WSManageCourseAndProgramOutcomeModel> findMappingforBulkImport(Long programOutcomeId, List<Long> courseOutcomeIds, Long batchId, Long courseId);

	/**
	 * Returns one mapping for a student, batch, course, program outcome and course outcome;
	 * findAllMappingDetails is the list form over several batches and program outcomes.
	 */
	MapCourseAndProgramOutComes findMappingDetails(Long studentId, Long batchId, Long courseId, Long programOutcomeId, Long courseOutcomeId);

	List<AttendanceCourseVariantModel> findCoursesFromMapping(Long batchId, List<Long> examEventId, Long courseId);

	List<WSManageCourseAndProgramOutcomeModel> findAllProgramPeriodMappingData(List<Long> batchIds);

	List<WSManageProgramOutcomeModel> findAllProgramOutComeDescription(List<Long> batchIds);

	List<WSManageCourseAndProgramOutcomeModel> findAllCourseBatchMappingData(List<Long> batchIds);

	List<WSManageCourseAndProgramOutcomeModel> findAllCourseOutcomeMappingData(List<Long> batchIds);

	List<WSManageCourseAndProgramOutcomeModel> findAllCourseOutcomesData(List<Long> batchIds);

	List<WSManageCourseOutcomeModel> findAllCoursesMappedInCourseOutcomes();

	List<WSManageCourseAndProgramOutcomeModel> findAllMappingDetails(Long studentId, List<Long> batchIds, Long courseId,
			List<Long> programOutcomeIds);
	
}
