/*
 * Reads the mappings between drool rules and batches. Each method builds a Criteria on
 * DroolBatchMapping and left-joins batch and drool as needed. Filters are added only for non-null
 * or non-empty arguments. Two methods return entities, and the rest use a DAOUtil projection map,
 * in which each key is a property path and each value is the WSNameValue field it fills.
 * findbyBatchIds further indexes its rows by batch id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DroolBatchMappingDAO;
import in.oblaro.academia.server.entity.DroolBatchMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("droolBatchMappingDAO")
public class DroolBatchMappingDAOImpl extends GenericDAOImpl<DroolBatchMapping, Long>
		implements DroolBatchMappingDAO {

	public DroolBatchMappingDAOImpl() {

		super(DroolBatchMapping.class);

	}

	/**
	 * Walks batch to program to academy location with left joins, so mappings that lack any of
	 * these still appear when no location or program filter is set. Pagination is applied only
	 * when a DataListCriteria is given.
	 */
	@Override
	public List<DroolBatchMapping> gridData(DataListCriteria dataListCriteria, Long droolId, Long academyLocationId,
			List<Long> programIds) {

		Criteria criteria = this.getCriteria(DroolBatchMapping.class);

		criteria.createAlias("drool", "drool", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (droolId != null)
			criteria.add(Restrictions.eq("drool.id", droolId));
		if (academyLocationId != null)
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		if (programIds != null && !programIds.isEmpty())
			criteria.add(Restrictions.in("program.id", programIds));

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return this.executeCriteria(criteria);
	}

	/**
	 * In each result, id holds the batch id and value holds the drool code, not the drool's own
	 * id.
	 */
	@Override
	public List<WSNameValue> findbyDroolId(Long droolId, List<Long> batches) {

		Criteria criteria = this.getCriteria(DroolBatchMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("drool", "drool", JoinType.LEFT_OUTER_JOIN);

		projections.put("batch.id", "id");
		projections.put("drool.droolCode", "value");

		if (droolId != null) {
			criteria.add(Restrictions.eq("drool.id", droolId));
		}
		if (batches != null && !batches.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batches));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Here, id is the drool id, value is its code and code is its droolFor module. A null batchId
	 * returns the mappings of every batch.
	 */
	@Override
	public List<WSNameValue> findDroolByBatchId(Long batchId, Long periodId) {

		Criteria criteria = this.getCriteria(DroolBatchMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("drool", "drool", JoinType.LEFT_OUTER_JOIN);

		projections.put("drool.id", "id");
		projections.put("drool.droolCode", "value");
		projections.put("drool.droolFor", "code");

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Matches on the mapping's own droolCode property rather than on the joined drool. A null code
	 * returns every mapping.
	 */
	@Override
	public List<DroolBatchMapping> findByDroolCode(String droolCode) {

		Criteria criteria = this.getCriteria(DroolBatchMapping.class);

		if (droolCode != null) {
			criteria.add(Restrictions.eq("droolCode", droolCode));
		}

		return executeCriteria(criteria);
	}

	/**
	 * The filter uses the mapping's droolCode, while the projected fields come from the joined
	 * drool. Note that code holds the drool code and value holds the print name, the reverse of
	 * findbyDroolId.
	 */
	@Override
	public List<WSNameValue> findByHostelApplicationRuleByDroolCode(String hostelDroolCode) {

		Criteria criteria = this.getCriteria(DroolBatchMapping.class);

		criteria.createAlias("drool", "drool", JoinType.LEFT_OUTER_JOIN);

		if (hostelDroolCode != null) {
			criteria.add(Restrictions.eq("droolCode", hostelDroolCode));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("drool.id", "id");
		projections.put("drool.droolCode", "code");
		projections.put("drool.droolPrintName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public Map<Long, WSNameValue> findbyBatchIds(String droolFor, Set<Long> batches) {

		Criteria criteria = this.getCriteria(DroolBatchMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("drool", "drool", JoinType.LEFT_OUTER_JOIN);

		projections.put("batch.id", "id");
		projections.put("drool.droolCode", "value");

		if (droolFor != null) {
			criteria.add(Restrictions.eq("drool.droolFor", droolFor));
		}
		if (batches != null && !batches.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batches));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		List<WSNameValue> droolRules = executeCriteria(criteria);

		// keyed by batch id
		Map<Long, WSNameValue> map = new HashMap<Long, WSNameValue>();

		// Rows sharing a batch id overwrite each other, so only the last one returned for each
		// batch remains. For example, batch 9 mapped to codes A and then B ends as 9 → B.
		droolRules.forEach(droolRule -> {
			WSNameValue value = map.put(droolRule.getId(), droolRule);
		});
		return map;
	}


	/**
	 * Unlike the other projections, id here carries the mapping's own id, with value holding the
	 * print name and code holding the drool code.
	 */
	@Override
	public List<WSNameValue> findAllMappingbyPBSTId(String applyFor, List<Long> batchIdsArray) {

		Criteria criteria = this.getCriteria(DroolBatchMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("drool", "drool", JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "id");
		projections.put("drool.droolPrintName", "value");
		projections.put("drool.droolCode", "code");

		// An empty list, as the resource passes for blank batchIds, adds no filter, as in findbyDroolId.
		if (batchIdsArray != null && !batchIdsArray.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIdsArray));
		}
		// A null applyFor returns mappings for every module.
		if (applyFor != null) {
			criteria.add(Restrictions.eq("drool.droolFor", applyFor));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}
}
