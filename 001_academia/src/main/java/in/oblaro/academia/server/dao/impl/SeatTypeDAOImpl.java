/*
 * Runs Hibernate Criteria queries for seat types, either on the table alone or through each seat
 * type's programBatchSeatConfigurations link to batches. The batch-filtered queries inner-join
 * SeatType to configuration to batch, can narrow by the configuration's whetherEnableEnquiry flag,
 * and sort by seatName. Some of them return entities; others flatten rows into NameValueModel or
 * WSNameValue beans through DAOUtil, from a map of entity property to bean field. Criteria
 * creation and executeCriteria are inherited from GenericDAOImpl, which the constructor binds to
 * SeatType.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.SeatTypeDAO;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("seatTypeDAO")
public class SeatTypeDAOImpl extends GenericDAOImpl<SeatType, Long> implements SeatTypeDAO {

	public SeatTypeDAOImpl() {
		super(SeatType.class);
	}

	@Override
	public List<SeatType> findSeatTypes(List<Long> batchIds, Boolean whetherEnableEnquiry) {
		Criteria criteria = getCriteria(SeatType.class);
		// Inner joins drop seat types with no configuration for any listed batch. A seat type
		// configured for two of the listed batches yields two joined rows.
		criteria.createAlias("programBatchSeatConfigurations", "programBatchSeatConfigurations", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfigurations.batch", "batch", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("batch.id", batchIds));
		// A null flag lets enabled and disabled configurations both match; only a non-null value
		// adds the filter.
		if(whetherEnableEnquiry != null)
			criteria.add(Restrictions.eq("programBatchSeatConfigurations.whetherEnableEnquiry", whetherEnableEnquiry));
		criteria.addOrder(Order.asc("seatName"));
		// DISTINCT_ROOT_ENTITY folds the duplicate SeatType rows from the one-to-many join back to
		// one instance each.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public SeatType findSeatTypeByName(String seatName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("seatName", seatName));
		// uniqueResult gives null when no seat type has this name.
		return (SeatType) criteria.uniqueResult();
	}

	@Override
	public SeatType findSeatTypeByCode(String seatCode) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("seatCode", seatCode));
		return (SeatType) criteria.uniqueResult();
	}
	
	@Override
	public List<SeatType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("seatName"));
		return executeCriteria(criteria);
	}

	/**
	 * Uses the same joins and filters as findSeatTypes, but each joined row becomes an
	 * id/value/secondId bean with no distinct step. A seat type linked to batches 4 and 7 of the
	 * list therefore appears twice, once with secondId 4 and once with 7.
	 */
	@Override
	public List<NameValueModel> findSeatTypesAsNameValueModelList(List<Long> batchIdList, Boolean whetherEnableEnquiry) {
		Criteria criteria = getCriteria(SeatType.class);
		
		criteria.createAlias("programBatchSeatConfigurations", "programBatchSeatConfigurations", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfigurations.batch", "batch", JoinType.INNER_JOIN);
		
		criteria.add(Restrictions.in("batch.id", batchIdList));
		criteria.addOrder(Order.asc("seatName"));
		if(whetherEnableEnquiry != null)
			criteria.add(Restrictions.eq("programBatchSeatConfigurations.whetherEnableEnquiry", whetherEnableEnquiry));
		
		// Create custom projection
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("seatName", "value");
		// Mapping batch.id to secondId tells callers which requested batch each row matched.
		projections.put("batch.id", "secondId");
		ProjectionList proList = Projections.projectionList();
		// The map must be complete before this call, since DAOUtil builds the projection and bean
		// mapping for this criteria from it.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Single-batch form of the previous query, using eq on batch.id instead of in.
	 */
	@Override
	public List<NameValueModel> findSeatTypesListForLoader(Long batchId, Boolean whetherEnableEnquiry) {
		Criteria criteria = getCriteria(SeatType.class);
		
		criteria.createAlias("programBatchSeatConfigurations", "programBatchSeatConfigurations", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfigurations.batch", "batch", JoinType.INNER_JOIN);
		
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.addOrder(Order.asc("seatName"));
		if(whetherEnableEnquiry != null)
			criteria.add(Restrictions.eq("programBatchSeatConfigurations.whetherEnableEnquiry", whetherEnableEnquiry));
		
		// Create custom projection
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("seatName", "value");
		projections.put("batch.id", "secondId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return executeCriteria(criteria);
	}
	
	/**
	 * With a null batchId, every seat type with at least one configuration is returned, once per
	 * joined configuration row and in no set order.
	 */
	@Override
	public List<SeatType> findAllSeatTypeByBatchId(Long batchId) {
		
		Criteria criteria = getCriteria(SeatType.class);
		criteria.createAlias("programBatchSeatConfigurations", "programBatchSeatConfigurations", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfigurations.batch", "batch", JoinType.INNER_JOIN);
		
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id" , batchId));
		}
		
		return executeCriteria(criteria);

	}

	@Override
	public List<WSNameValue> findAllSeatTypes() {
		
		// Create custom projection
		Criteria criteria = getCriteria(SeatType.class);
		// All seat types, sorted by name, with seatName as value and seatCode as code.
		criteria.addOrder(Order.asc("seatName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("seatName", "value");
		projections.put("seatCode", "code");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllSeatTypesByValue(String qry) {
		
		Criteria criteria = getCriteria(SeatType.class);
		criteria.addOrder(Order.asc("seatName"));
		if(qry != null) {
			// MatchMode.START makes this a prefix match: "Gen" matches "General" but not
			// "OpenGen". A null qry leaves the list unfiltered.
			criteria.add(Restrictions.like("seatName", qry , MatchMode.START));
		}
		
		// Create custom projection
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("seatName", "value");
		projections.put("seatCode", "code");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		
		return executeCriteria(criteria);
	}
	
}
