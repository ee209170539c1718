/*
 * Reads mappings between degree classifications and batches, and the classification remarks that
 * apply to given batches. gridData lists mappings as flat DegreeClassificationModel rows,
 * optionally filtered by classification, programs and batches. findByBatchId and
 * findDegreeClassificationByBatchIds use a subquery of classification ids mapped to the batch or
 * batches, then return the remark rows of those classifications.
 * findAllClassificationNamesByBatchId returns only classification names.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DegreeClassificationBatchMappingDAO;
import in.oblaro.academia.server.entity.DegreeClassificationBatchMapping;
import in.oblaro.academia.server.entity.DegreeClassificationRemark;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("degreeClassificationBatchMappingDAO")
public class DegreeClassificationBatchMappingDAOImpl extends GenericDAOImpl<DegreeClassificationBatchMapping, Long>
		implements DegreeClassificationBatchMappingDAO {

	public DegreeClassificationBatchMappingDAOImpl() {
		super(DegreeClassificationBatchMapping.class);
	}

	@Override
	public List<DegreeClassificationModel> gridData(DataListCriteria dataListCriteria, Long classificationId,
			List<Long> programIds, List<Long> batchIds) {

		Criteria criteria = getCriteria(DegreeClassificationBatchMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();

		// createAlias without a join type is an inner join, so mappings missing a classification,
		// a batch, the batch's program or an academy location are left out.
		criteria.createAlias("degreeClassification", "degreeClassification");
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("academyLocation", "academyLocation");

		// Each filter is optional: a null id or a null or empty list adds no condition, so passing
		// all arguments as null returns every mapping.
		if (classificationId != null) {
			criteria.add(Restrictions.eq("degreeClassification.id", classificationId));
		}

		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		// Paging is skipped when dataListCriteria is null, so every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Keys are property paths through the aliases and values are the DegreeClassificationModel
		// fields they fill; the empty proList is passed alongside them.
		projections.put("id", "degreeClassificationBatchMappingId");
		projections.put("degreeClassification.id", "classificationId");
		projections.put("degreeClassification.classificationName", "classificationName");
		projections.put("degreeClassification.degreeClassificationType", "degreeClassificationType");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				DegreeClassificationModel.class);

		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<DegreeClassificationModel> findByBatchId(Long batchId) {
		// subquery: classification ids mapped to the batch
		DetachedCriteria query = DetachedCriteria.forClass(DegreeClassificationBatchMapping.class);
		// The subquery returns the ids of classifications mapped to this batch. The outer query
		// then matches remarks by those ids through IN, so a classification mapped more than once
		// still yields each remark only once.
		query.add(Restrictions.eq("batch.id", batchId));
		query.setProjection(Projections.property("degreeClassification.id"));

		// remarks of those classifications
		Criteria criteria2 = getCriteria(DegreeClassificationRemark.class);
		criteria2.createAlias("degreeClassification", "degreeClassification");

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The remark's own id goes into the degreeClassificationBatchMappingId field. Each row
		// also carries the remark's range, graph colour, recommendation and remark text, plus its
		// classification's type.
		projections.put("id", "degreeClassificationBatchMappingId");
		projections.put("CGPAOrPercentageRangeFrom", "CGPAOrPercentageRangeFrom");
		projections.put("CGPAOrPercentageRangeTo", "CGPAOrPercentageRangeTo");
		projections.put("graphColor", "graphColor");
		projections.put("recommendation", "recommendation");
		projections.put("remarks", "remarks");
		projections.put("degreeClassification.degreeClassificationType", "degreeClassificationType");

		criteria2.add(Property.forName("degreeClassification.id").in(query));

		DAOUtil.transformResultListToBeanClass(criteria2, projections, DegreeClassificationModel.class);

		return criteria2.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> findAllClassificationNamesByBatchId(Long batchId) {
		Criteria criteria = getCriteria(DegreeClassificationBatchMapping.class);
		criteria.createAlias("degreeClassification", "degreeClassification");

		// A null batch id drops the filter and gives names across all batches. No distinct is
		// applied, so a classification mapped to several batches repeats its name.
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		criteria.setProjection(Projections.property("degreeClassification.classificationName"));

		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<DegreeClassificationModel> findDegreeClassificationByBatchIds(Set<Long> batchIds) {
		// A null or empty set returns an immutable empty list without querying.
		if (CollectionUtils.isEmpty(batchIds)) {
			return Collections.emptyList();
		}
		
		// subquery: classification ids mapped to the batches
		DetachedCriteria query = DetachedCriteria.forClass(DegreeClassificationBatchMapping.class);
		if (batchIds != null && !batchIds.isEmpty()) {			
			query.add(Restrictions.in("batch.id", batchIds));
		}
		query.setProjection(Projections.property("degreeClassification.id"));

		// remarks of those classifications
		Criteria criteria = getCriteria(DegreeClassificationRemark.class);
		criteria.createAlias("degreeClassification", "degreeClassification");

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Same shape as findByBatchId, but the rows carry no graph colour or recommendation.
		projections.put("id", "degreeClassificationBatchMappingId");
		projections.put("CGPAOrPercentageRangeFrom", "CGPAOrPercentageRangeFrom");
		projections.put("CGPAOrPercentageRangeTo", "CGPAOrPercentageRangeTo");
		projections.put("remarks", "remarks");
		projections.put("degreeClassification.degreeClassificationType", "degreeClassificationType");

		criteria.add(Property.forName("degreeClassification.id").in(query));

		DAOUtil.transformResultListToBeanClass(criteria, projections, DegreeClassificationModel.class);
		List<DegreeClassificationModel> result = criteria.list();
		
		// Callers always receive a non-null list.
		return (result != null ? result : Collections.emptyList());
	}

}
