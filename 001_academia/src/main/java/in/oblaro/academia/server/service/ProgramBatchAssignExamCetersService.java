/*
 * Declares the lookups for exam centres assigned to program batches, built on GenericService typed
 * to ProgramBatchExamCenter.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;

import java.util.List;

public interface ProgramBatchAssignExamCetersService extends GenericService<ProgramBatchExamCenter>{

	/**
	 * Takes one Long, named idLong, after the criteria.
	 */
	List<ProgramBatchExamCenter> findByCriteria(DataListCriteria criteria, Long idLong);

	/**
	 * Looks up assignments by exam centre and section.
	 */
	List<ProgramBatchExamCenter> findAssignExamCenterByExamCenterId(Long examCenterId, Long sectionId);

}
