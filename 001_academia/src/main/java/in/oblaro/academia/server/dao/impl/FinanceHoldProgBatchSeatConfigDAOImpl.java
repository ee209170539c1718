/*
 * Reads FinanceHoldProgBatchSeatConfig rows, which link a finance hold to a program batch seat
 * configuration and a period configuration. Lookups join the same chain of aliases: seat config,
 * seat type, batch, program, academy location, period and hold. One method returns entities
 * filtered by id lists. One counts mappings per hold. One projects a hold's mappings into sorted
 * grid beans, paged when asked. Paging and projection setup are delegated to DAOUtil.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFinanceHoldMappingGrid;
import in.oblaro.academia.server.dao.FinanceHoldProgBatchSeatConfigDAO;
import in.oblaro.academia.server.entity.FinanceHoldProgBatchSeatConfig;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("financeHoldProgBatchSeatConfigDAO")
public class FinanceHoldProgBatchSeatConfigDAOImpl extends GenericDAOImpl<FinanceHoldProgBatchSeatConfig, Long> implements FinanceHoldProgBatchSeatConfigDAO {

	public FinanceHoldProgBatchSeatConfigDAOImpl() {

		super(FinanceHoldProgBatchSeatConfig.class);
	}

	/**
	 * Unlike the other grid queries here, this one passes dataListCriteria to DAOUtil
	 * unconditionally and applies no filters or joins.
	 */
	@Override
	public List<FinanceHoldProgBatchSeatConfig> gridData(DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(FinanceHoldProgBatchSeatConfig.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	/**
	 * All four filters are ANDed together. A row qualifies only if its seat id, period id and hold
	 * id are each in their list and its hold is ACTIVE. Example: seatIds [1], periodIds [10, 11],
	 * holdIds [7] yields mappings of seat 1 in period 10 or 11 under active hold 7.
	 */
	@Override
	public List<FinanceHoldProgBatchSeatConfig> findActiveByPeriodandBatches(final List<Long> seatIds, List<Long> periodIds, List<Long> finanaceHoldIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// The program and academy location aliases are joined but not filtered on; only the
		// aliases used in the restrictions below narrow the result.
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("financeHold.financeHoldStatus", FinanceHoldStatus.ACTIVE));
		criteria.add(Restrictions.in("progBatchSeatConfig.id", seatIds));
		criteria.add(Restrictions.in("progBatchPeriodConfig.id", periodIds));
		criteria.add(Restrictions.in("financeHold.id", finanaceHoldIds));
		// Collapses repeated root rows to one entity per id in case a joined association
		// multiplies the rows.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public FinanceHoldProgBatchSeatConfig findById(Long id) {

		Criteria criteria = getCriteria();
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// Returns null when no row has this id. Because the filter is on the primary key, at most
		// one row is expected.
		return (FinanceHoldProgBatchSeatConfig) criteria.uniqueResult();
	}

	@Override
	public List<Map> findFinanceHoldProgBatchSeatConfigCountById(List<Long> financeHoldIds) {
		Criteria criteria = getCriteria(FinanceHoldProgBatchSeatConfig.class);
		// financeHoldIds must not be null, because isEmpty would throw. An empty list drops the
		// filter, so the counts then cover every hold.
		if (!financeHoldIds.isEmpty()) {
			criteria.add(Restrictions.in("financeHold.id", financeHoldIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		// Counts mapping rows grouped by hold. For example, hold 7 with three mappings gives one
		// row with mappedProgramCount 3 and financeHoldId 7. A hold with no mappings gives no row
		// at all.
		projectionList.add(Projections.count("id"), "mappedProgramCount");
		projectionList.add(Projections.groupProperty("financeHold.id"), "financeHoldId");
		// The projections map stays empty here; only the count and group-by list shape each result
		// row.
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSFinanceHoldMappingGrid> findByFinanceHold(Long financeHoldId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchPeriodConfig", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("financeHold", "financeHold", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("financeHold.id", financeHoldId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Sorts by program sequence, then by program name, then by batch start date newest first,
		// then by batch name, so a program's most recent batches come first.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));

		// Each entity path fills the WSFinanceHoldMappingGrid property of the mapped name; for
		// example, the period name lands in periodName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academy.academyName", "academyName");
		projections.put("location.locationName", "locationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("progBatchPeriodConfig.programPeriodName", "periodName");
		projections.put("seatType.seatName", "seatName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSFinanceHoldMappingGrid.class);
		// Paging is applied after the ordering, so pages follow the sorted sequence; without
		// paging criteria, all of the hold's mappings are returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}
}
