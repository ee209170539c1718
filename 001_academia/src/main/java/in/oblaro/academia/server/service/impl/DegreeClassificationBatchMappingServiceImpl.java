/*
 * Service for degree classification to batch mappings. It offers a filtered grid query delegated
 * to the DAO and a lookup that groups classifications by batch. Both run in read-only
 * transactions, and getBaseDAO gives GenericServiceImpl the same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DegreeClassificationBatchMapping;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.service.DegreeClassificationBatchMappingService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "degreeClassificationBatchMappingService")
public class DegreeClassificationBatchMappingServiceImpl
		extends GenericServiceImpl<DegreeClassificationBatchMapping> implements DegreeClassificationBatchMappingService {

	@Autowired
	private DegreeClassificationBatchMappingDAO degreeClassificationBatchMappingDAO;

	@Override
	public GenericDAO<DegreeClassificationBatchMapping, Long> getBaseDAO() {
		return degreeClassificationBatchMappingDAO;
	}

	/**
	 * The paging criteria and the classification, program and batch filters reach the DAO
	 * unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<DegreeClassificationModel> gridData(DataListCriteria dataListCriteria, Long classificationId,
			List<Long> programIds, List<Long> batchIds) {
		return degreeClassificationBatchMappingDAO.gridData(dataListCriteria, classificationId, programIds,
				batchIds);
	}

	/**
	 * A null or empty set returns the immutable Collections.emptyMap, so callers cannot add to the
	 * result in that case. Otherwise one findByBatchId query runs per batch id: for batch ids 7
	 * and 9 the map gets keys 7 and 9, each mapped to that batch's list.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, List<DegreeClassificationModel>> findAllDegreeClassificationByBatchIds(Set<Long> batchIds) {
		if(CollectionUtils.isEmpty(batchIds)) {
			return Collections.emptyMap();
		}
		// Sized from the input count because the map will hold exactly one entry per id in the
		// set.
		Map<Long, List<DegreeClassificationModel>> returnMap = new HashMap<>(batchIds.size());
		for(Long batchId : batchIds) {
			returnMap.put(batchId, degreeClassificationBatchMappingDAO.findByBatchId(batchId));
		}
		return returnMap;
	}
}
