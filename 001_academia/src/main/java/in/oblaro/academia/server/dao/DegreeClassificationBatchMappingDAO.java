/*
 * Declares queries that return DegreeClassificationModel rows for DegreeClassificationBatchMapping
 * data. Rows can be filtered by grid criteria with program, academy location and batch ids, by one
 * batch id, or by a set of batch ids, and one query returns only the classification names for a
 * batch.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DegreeClassificationBatchMapping;
import in.oblaro.academia.server.model.DegreeClassificationModel;

import java.util.List;
import java.util.Set;

public interface DegreeClassificationBatchMappingDAO extends GenericDAO<DegreeClassificationBatchMapping, Long> {

	List<DegreeClassificationModel> gridData(DataListCriteria criteria, Long programId, List<Long> academyLocationIds, List<Long> batchIds );

	List<DegreeClassificationModel> findByBatchId(Long batchId);

	/**
	 * Takes a Set, so each batch id is passed at most once.
	 */
	List<DegreeClassificationModel> findDegreeClassificationByBatchIds(Set<Long> batchIds);

	List<String> findAllClassificationNamesByBatchId(Long batchId);



}
