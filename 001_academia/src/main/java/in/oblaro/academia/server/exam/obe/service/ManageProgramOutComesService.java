/*
 * Declares the program outcome service over ManageProgramOutComes entities. Its lookups are keyed
 * by batch and course ids and return models, counts, names, descriptions or a single id. It also
 * has a bulk form over several batch ids, used for import.
 */
package in.oblaro.academia.server.exam.obe.service;

import in.oblaro.academia.server.entity.ManageProgramOutComes;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;
import java.util.Map;

public interface ManageProgramOutComesService extends GenericService<ManageProgramOutComes> {
	
	List<WSManageProgramOutcomeModel> findMapProgramOutCome(Long batchId, Long batchId2);
	
	long findprogramMappingCount(long batchId);

	List<WSManageProgramOutcomeModel> findMapProgramOutComeDropdown(Long batchId, Long batchId2);

	List<String> findprogramOutcomeName(Long batchId, Long courseId);

	Long findProgramOutcomeeId(String programOutcomeName, Long batchId);

	List<String> findprogramOutcomeDescription(Long batchId, Long courseId);

	/**
	 * The map's values are raw lists, so callers must cast their elements.
	 */
	Map<String,List> findAllProgramOutcomeList(Long batchId, Long courseId);

	List<WSManageProgramOutcomeModel> findMapProgramOutComeByListOfBatchForImport(List<Long> batchId);




}
