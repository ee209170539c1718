/*
 * Hibernate Criteria queries over hostel room types and their day-wise fee rows, registered as a
 * Spring repository. findByCriteria flattens each room type with its fee plan, rule and stage into
 * HostelRoomTypeModel rows. Other methods return room type entities by name, by active status or
 * by the absence of a fee-plan stage. findFeeStageHeadConfigDayWise fetches
 * FeeStageHeadConfigDayWise rows for a room type between a check-in and a check-out date.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelRoomTypeModel;
import in.oblaro.academia.server.dao.HostelRoomTypeDAO;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;
import in.oblaro.academia.server.entity.HostelRoomType;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hostelRoomTypeDAO")
public class HostelRoomTypeDAOImpl extends GenericDAOImpl<HostelRoomType, Long> implements HostelRoomTypeDAO {

	public HostelRoomTypeDAOImpl() {
		super(HostelRoomType.class);
	}

	/**
	 * The fee plan chain is joined left outer, so room types without a stage, rule or plan still
	 * appear with those fields null. Both filters are optional, and nulls return every room type,
	 * ordered by roomType. Pagination is applied after the projection is set up.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<HostelRoomTypeModel> findByCriteria(Long roomTypeId, Status status, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(HostelRoomType.class);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		if (roomTypeId != null) {
			criteria.add(Restrictions.eq("id", roomTypeId));
		}
		if(status !=null) {
			criteria.add(Restrictions.eq("status", status));
		}
		
		criteria.addOrder(Order.asc("roomType"));
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on id starts the projection list that DAOUtil receives together with the map
		// below.
		projectionList.add(Projections.groupProperty("id"));
		
		//Populate columns which needed to be fetched..
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Keys are queried paths and values are the HostelRoomTypeModel fields they fill, e.g.
		// feePlanRule.feeRuleDesc fills feePlanRule.
		projections.put("roomType","roomType");
		projections.put("feePlanRuleStage.id","feePlanRuleStageId");
		projections.put("status","status");
		projections.put("feePlan.feePlanName","feePlanName");
		projections.put("feePlanRule.feeRuleDesc","feePlanRule");
		projections.put("feePlanStage.stageName","feePlanStage");
		projections.put("feePlan.id","feePlanId");
		projections.put("feePlanRule.id","feePlanRuleId");
		projections.put("id","id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, HostelRoomTypeModel.class);
		
		//Handle pagination
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}

	/**
	 * Returns the first room type whose name equals the argument, or null; the one-row limit stops
	 * uniqueResult from failing on duplicate names.
	 */
	@Override
	public HostelRoomType findHostelRoomTypeByRoomType(String roomTypeFromFS) {
		Criteria criteria = getCriteria(HostelRoomType.class);
		criteria.add(Restrictions.eq("roomType", roomTypeFromFS));
		criteria.setMaxResults(1);

		return (HostelRoomType) criteria.uniqueResult();
	}

	/**
	 * Returns only ACTIVE room types, sorted by name.
	 */
	@Override
	public List<HostelRoomType> findAllActiveRoomType() {
		Criteria criteria = getCriteria(HostelRoomType.class);
		criteria.add(Restrictions.eq("status", Status.ACTIVE));
		criteria.addOrder(Order.asc("roomType"));
		
		return executeCriteria(criteria);
	}
	
	/**
	 * A left join combined with isNull keeps only room types that have no linked fee plan rule
	 * stage.
	 */
	@Override
	public List<HostelRoomType> findAllRoomTypeWithoutFeePlan() {
		Criteria criteria = getCriteria(HostelRoomType.class);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("feePlanRuleStage"));
		return executeCriteria(criteria);
	}
	
	/**
	 * status must not be null, since equals is called on it. Each bound is passed through
	 * DateUtil's format and then parse, and the result is compared with each row's date. A null
	 * bound drops that side of the range.
	 */
	@Override
	public List<FeeStageHeadConfigDayWise> findFeeStageHeadConfigDayWise(Date financialCheckInDate,
			Date financialCheckOutDate, Long hostelRoomTypeId,String status) {
		
		 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		    Date checkInDate = DateUtil.parseDate(DateUtil.formatDate(financialCheckInDate));
		    Date checkOutDate = DateUtil.parseDate(DateUtil.formatDate(financialCheckOutDate));
     
		Criteria criteria = getCriteria(FeeStageHeadConfigDayWise.class);
		criteria.createAlias("hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);

		// On check-in the check-in day itself is included, otherwise it is excluded
		if(status.equals("checkIn")) {
		if (financialCheckInDate != null) {
			criteria.add(Restrictions.ge("date", checkInDate)); 
		}

		if (financialCheckOutDate != null) {
			criteria.add(Restrictions.le("date", checkOutDate));
		}
		}else {
		if (financialCheckInDate != null) {
            criteria.add(Restrictions.gt("date", checkInDate));
        }

        if (financialCheckOutDate != null) {
            criteria.add(Restrictions.le("date", checkOutDate));
        }
		}
		
		// A null room type id returns rows of every room type within the date range.
		if (hostelRoomTypeId != null) {
		   criteria.add(Restrictions.eq("hostelRoomType.id", hostelRoomTypeId));
		}

		return executeCriteria(criteria);
	}

}
