/*
 * Declares Long-keyed lookups over FeePlanDocuments on top of GenericDAO. A paged query and a Long
 * count both take the same fee plan id, and a model-returning variant serves listings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FeePlanDocuments;
import in.oblaro.academia.server.model.FeePlanDocumentModel;

import java.util.List;

public interface FeePlanDocumentsDAO extends GenericDAO<FeePlanDocuments, Long> {

	/**
	 * Paged by DataListCriteria; count(feePlanId) gives the matching total for the same fee plan.
	 */
	List<FeePlanDocuments> findByCriteria(Long feePlanId, DataListCriteria criteria);

	public Long count(Long feePlanId);
	
	public List<FeePlanDocumentModel> findAllFeePLanDocumentsByFeePlanId(DataListCriteria criteria, Long feePlanId);
}
