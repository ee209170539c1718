/*
 * Reads statement email setting mappings with Hibernate Criteria queries that join each mapping to
 * its academy location and to its program batch seat configuration, and from there to batch,
 * program, seat type, academy and location. The two full-list methods share one alias set and one
 * ordering. Other methods project narrow columns into web-service beans or maps for grids and
 * filter drop-downs. The last method picks which level to list (programs, batches, periods or seat
 * types) from which of its id lists are empty.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingGrid;
import in.oblaro.academia.common.wsentity.WSStatementEmailSettingMapping;
import in.oblaro.academia.server.dao.StatementEmailSettingMappingDAO;
import in.oblaro.academia.server.entity.StatementEmailSettingMapping;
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
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("statementEmailSettingMappingDAO")
public class StatementEmailSettingMappingDAOImpl extends GenericDAOImpl<StatementEmailSettingMapping, Long> implements StatementEmailSettingMappingDAO {

	public StatementEmailSettingMappingDAOImpl() {
		super(StatementEmailSettingMapping.class);
	}

	/**
	 * Builds the grid rows. Every join is a left outer join, so a mapping with no seat
	 * configuration or location still yields a row with empty names instead of being dropped.
	 */
	@Override
	public List<WSStatementEmailSettingGrid> findAllStatementEmailSetting(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(StatementEmailSettingMapping.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Rows sort by program sequence, then program name, then newest batch start first, then
		// batch name. For example, two batches of one program starting in March and January list
		// March first.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		
		// Each key is a property path on the aliased joins and each value is the bean property of
		// WSStatementEmailSettingGrid that receives it.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academy.academyName", "academyName");
		projections.put("location.locationName", "locationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStatementEmailSettingGrid.class);
		
		// A null dataListCriteria skips paging, so the whole sorted list is returned.
		if (null != dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Finds the single mapped setting for one academy location and one seat configuration. The
	 * equality restrictions on the joined ids keep only rows where both joins matched, and rows
	 * whose status is not MAPPED are ignored. uniqueResult returns null when nothing matches and
	 * throws when more than one row does.
	 */
	@Override
	public StatementEmailSettingMapping getStatementEmailSettingMappingByALAndPBST(Long alId, Long pbstId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchSeatConfiguration", "seatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		criteria.add(Restrictions.eq("seatConfig.id", pbstId));
		criteria.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED));
		return (StatementEmailSettingMapping) criteria.uniqueResult();
	}

	/**
	 * Uses the same joins and ordering as the grid query but returns whole entities. The aliases
	 * are needed here for the ordering on program and batch columns.
	 */
	@Override
	public List<StatementEmailSettingMapping> findAllStatementEmailSettingMapping() {
		Criteria criteria = getCriteria(StatementEmailSettingMapping.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		return executeCriteria(criteria);
	}

	/**
	 * Lists every mapping as a pair of ids for callers that compare existing combinations.
	 */
	@Override
	public List<Map<String, Long>> findAllAcademyLocationAndPbst() {
		Criteria criteria = getCriteria(StatementEmailSettingMapping.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("programBatchSeatConfiguration.id").as("pbscId"));
		projectionList.add(Projections.property("academyLocation.id").as("alId"));
		criteria.setProjection(projectionList);
		// A Criteria holds one result transformer, so this map transformer replaces the
		// DISTINCT_ROOT_ENTITY set above. Each row becomes a map with keys pbscId and alId, and
		// equal pairs are not merged.
		criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the academy locations that have at least one mapping. Grouping on the location id
	 * gives one row per location however many mappings it has. The location name goes into the
	 * bean's location property.
	 */
	@Override
	public List<WSStatementEmailSettingMapping> findAllStatementEmailAcademyLocation() {
		Criteria criteria = getCriteria(StatementEmailSettingMapping.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		ProjectionList projectionList = Projections.projectionList()
				.add(Projections.property("academyLocation.id"), "id")
				.add(Projections.property("academyLocation.academyLocationName"), "location")
				.add(Projections.groupProperty("academyLocation.id"));
		
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSStatementEmailSettingMapping.class));
		return executeCriteria(criteria);
	}

	/**
	 * Serves cascading filters: each call returns the next level down from the deepest level the
	 * caller has filled in. The lists are dereferenced without null checks, so callers pass empty
	 * lists rather than null.
	 */
	@Override
	public List<WSStatementEmailSettingMapping> findAllStatementEmailProgramGroupByAcademyLocation(List<Long> academyLocationsIds, List<Long> programGroupIds, List<Long> programIds,
			List<Long> batchIds, List<Long> periodIds) {
		Criteria criteria = getCriteria(StatementEmailSettingMapping.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		// The location restriction is added in every case, before the branch below picks the
		// projection.
		criteria.add(Restrictions.in("academyLocation.id", academyLocationsIds));
		ProjectionList projectionList = Projections.projectionList();
		// The branches are tested in order and the first match wins. Locations [1] with no groups
		// or programs lists programs. Groups [3] with no programs lists programs in group 3.
		// Programs [7] with no batches lists batches of program 7. Batches with no periods lists
		// periods. Any periods lists seat types. A later branch adds only its own restriction, so
		// programs [7] with groups [3] reaches the batch branch without the group filter.
		if (!academyLocationsIds.isEmpty() && programGroupIds.isEmpty() && programIds.isEmpty()) {
			projectionList.add(Projections.property("program.id"), "programId")
					.add(Projections.property("program.programName"), "programName")
					.add(Projections.property("program.programCode"), "programCode")
					.add(Projections.groupProperty("program.id"));
		} else if (!programGroupIds.isEmpty() && programIds.isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIds));
			projectionList.add(Projections.property("program.id"), "programId")
					.add(Projections.property("program.programName"), "programName")
					.add(Projections.property("program.programCode"), "programCode")
					.add(Projections.groupProperty("program.id"));
		} else if (!programIds.isEmpty() && batchIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
			projectionList.add(Projections.property("batch.id"), "batchId")
					.add(Projections.property("batch.batchName"), "batchName")
					.add(Projections.groupProperty("batch.id"));
		} else if (!batchIds.isEmpty() && periodIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
			// The period join is a left join, so batches without any period configuration would
			// give null period rows. This check drops them.
			criteria.add(Restrictions.isNotNull("progBatchPeriodConfigs.id"));
			projectionList.add(Projections.property("progBatchPeriodConfigs.id"), "periodId")
					.add(Projections.property("progBatchPeriodConfigs.programPeriodName"), "periodName")
					.add(Projections.groupProperty("progBatchPeriodConfigs.id"));
		} else if (!periodIds.isEmpty()) {
			criteria.add(Restrictions.in("progBatchPeriodConfigs.id", periodIds));
			projectionList.add(Projections.property("seatType.id"), "seatTypeId")
					.add(Projections.property("seatType.seatName"), "seatTypeName")
					.add(Projections.property("seatType.seatCode"), "seatTypeCode")
					.add(Projections.groupProperty("seatType.id"));
		} 
		// Each branch groups on the id it lists, giving one bean per program, batch, period or
		// seat type.
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSStatementEmailSettingMapping.class));
		return executeCriteria(criteria);
	}
	
}
