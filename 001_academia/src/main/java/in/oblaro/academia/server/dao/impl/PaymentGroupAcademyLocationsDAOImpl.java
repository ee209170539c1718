/*
 * Reads the mappings that tie a payment group to a program batch seat configuration, a period
 * configuration and an academy location. Each method builds a Hibernate Criteria query on the
 * mapping entity and joins the associations it filters, sorts or projects on through left outer
 * aliases. It then either returns whole entities made distinct in memory or projects selected
 * columns into grid beans or grouped counts through DAOUtil. The alias names set by createAlias
 * are the prefixes that the later restrictions, orders and projection paths use, so renaming an
 * alias means changing every path that names it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPaymentGroupMappingGrid;
import in.oblaro.academia.server.dao.PaymentGroupAcademyLocationDAO;
import in.oblaro.academia.server.entity.PaymentGroupAcademyLocations;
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

@Repository("paymentGroupAcademyLocationsDAO")
public class PaymentGroupAcademyLocationsDAOImpl extends GenericDAOImpl<PaymentGroupAcademyLocations, Long>
		implements PaymentGroupAcademyLocationDAO {

	public PaymentGroupAcademyLocationsDAOImpl() {
		super(PaymentGroupAcademyLocations.class);
	}

	@Override
	public List<PaymentGroupAcademyLocations> findActiveByPeriodandBatches(List<Long> seatIds, List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);	
		
		criteria.createAlias("programBatchPeriodConfiguration", "progBatchPeriodConfig",
				JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("paymentGroup", "paymentGroup",
				JoinType.LEFT_OUTER_JOIN);
		
		// Both id lists must match: a mapping is returned only if its seat configuration is in
		// seatIds and its period configuration is in periodIds, so for seats 1 and 2 and period 5,
		// a mapping of seat 2 with period 6 is left out.
		criteria.add(Restrictions.in("progBatchSeatConfig.id", seatIds));
		criteria.add(Restrictions.in("progBatchPeriodConfig.id", periodIds));
		// Left outer joins can repeat a mapping once per joined row, so the distinct transformer
		// keeps one instance of each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSPaymentGroupMappingGrid> findByPaymentGroup(Long paymentGroupId,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.seatType", "seatType",
				JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("programBatchPeriodConfiguration", "progBatchPeriodConfig",
				JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("paymentGroup", "paymentGroup",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfig.batch", "batch",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("paymentGroup.id", paymentGroupId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		// Sorts by program sequence, then program name, with the newest batch start date first
		// within a program and batch name breaking ties.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.desc("batch.startDate"));
		criteria.addOrder(Order.asc("batch.batchName"));
		
		// Each key is a property path through the aliases above and each value is the property it
		// fills in WSPaymentGroupMappingGrid, so id feeds id and academy.academyName feeds
		// academyName.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("academy.academyName","academyName");
		projections.put("location.locationName","locationName");
		
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		
		projections.put("progBatchPeriodConfig.programPeriodName", "periodName");
		projections.put("seatType.seatName","seatName");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections,WSPaymentGroupMappingGrid.class);
		// Without criteria, the whole mapped list for the group is returned unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findPaymentGroupProgBatchSeatConfigCountById(List<Long> paymentGroupIds) {
		Criteria criteria = this.getCriteria();

		// An empty id list applies no group filter and yields a count for every payment group.
		if (!paymentGroupIds.isEmpty()) {
			criteria.add(Restrictions.in("paymentGroup.id", paymentGroupIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();

		// Counts mapping rows per payment group: a group with three mappings gives one row with
		// mappedProgramCount 3 and its id as paymentGroupId.
		projectionList.add(Projections.count("id"), "mappedProgramCount");
		projectionList.add(Projections.groupProperty("paymentGroup.id"), "paymentGroupId");
		
		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<PaymentGroupAcademyLocations> findByPaymentGroupId(Long paymentGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("paymentGroup.id", paymentGroupId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public PaymentGroupAcademyLocations findBySeatTypeConfigAndPeriodConfigIds(Long programBatchSeatConfigId,
			Long programBatchPeriodConfigId, Long paymentGroupId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "progBatchPeriodConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroup.paymentTerms", "paymentTerms", JoinType.LEFT_OUTER_JOIN);
		// All three ids must match; the paymentTerms join adds no filter.
		criteria.add(Restrictions.eq("progBatchSeatConfig.id",
				programBatchSeatConfigId));
		criteria.add(Restrictions.eq("progBatchPeriodConfig.id",
				programBatchPeriodConfigId));
		criteria.add(Restrictions.eq("paymentGroup.id",paymentGroupId));
		// uniqueResult applies the distinct transformer to the list first, so repeats of one
		// mapping from the paymentTerms join count once; two different matching mappings still
		// make it throw.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (PaymentGroupAcademyLocations) criteria.uniqueResult();
	}
	
	@Override
	public List<PaymentGroupAcademyLocations> findAllMappingsByPaymentGroupIdAndPbscId(Long existingPGALId,Long paymentGroupId,Long PbscId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("progBatchSeatConfig", "progBatchSeatConfig",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentGroup", "paymentGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("progBatchSeatConfig.id",PbscId));
		criteria.add(Restrictions.eq("paymentGroup.id", paymentGroupId));
		// Leaves out the mapping whose id is existingPGALId: if mappings 10 and 11 both link group
		// 3 to seat config 5, passing 10 returns only 11.
		criteria.add(Restrictions.ne("id", existingPGALId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
}
