/*
 * Hibernate Criteria queries over the day-wise fee head rows (FeeStageHeadConfigDayWise) of hostel
 * room types, registered as a Spring repository. findByCriteria totals fee amounts per date. The
 * other methods filter rows by room type, by a set of dates, by a single date, by ids, or by room
 * type and date together. Most of them run criteria.list() directly rather than the inherited
 * executeCriteria. Most filters are optional, and an absent one leaves that column unrestricted.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HostelRoomTypeDayWiseStageDao;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;
import in.oblaro.academia.server.util.DAOUtil;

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

@Repository("hostelRoomTypeDayWiseStageDao")
public class HostelRoomTypeDayWiseStageDAOImpl extends GenericDAOImpl<FeeStageHeadConfigDayWise, Long> implements HostelRoomTypeDayWiseStageDao {

	public HostelRoomTypeDayWiseStageDAOImpl() {
		super(FeeStageHeadConfigDayWise.class);
	}
	
	

	/**
	 * Sums feeHeadAmount per date, ordered by date: two rows on one date with amounts 100 and 50
	 * give one row of 150. A null roomTypeId totals across all room types. Pagination, if
	 * requested, is applied after the projection.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeeStageHeadConfigDayWise> findByCriteria(Long roomTypeId, Status status,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FeeStageHeadConfigDayWise.class);
		criteria.createAlias("hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		if (roomTypeId != null) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}
		
		criteria.addOrder(Order.asc("date"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// These entries go to DAOUtil together with proList; the sum carries the alias
		// feeHeadAmount so it lands in that field of the result bean.
		projections.put("day","day"); 
		projections.put("id","id");
		projections.put("date","date");
		proList.add(Projections.sum("feeHeadAmount"), "feeHeadAmount");
		proList.add(Projections.groupProperty("date"));
		criteria.setProjection(proList);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeStageHeadConfigDayWise.class);

		// Handle pagination
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}



	/**
	 * This method finds all FeeStageHeadConfigDayWise entities associated with a specific roomTypeId.
	 * It combines the FeeStageHeadConfigDayWise and FeeStageHeadConfiguration tables based on the roomTypeId.
	 *
	 * @param roomTypeId The unique identifier of the room type to filter the results.
	 * @return A list of FeeStageHeadConfigDayWise objects associated with the specified roomTypeId.
	 */
	@Override
	public List<FeeStageHeadConfigDayWise> findByRoomTypeId(Long roomTypeId) {
		Criteria criteria = getCriteria(FeeStageHeadConfigDayWise.class);
		criteria.createAlias("hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);

		// A null roomTypeId returns every row, and the left joins keep rows lacking a room type or
		// head configuration.
		if (roomTypeId != null) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}

		return criteria.list();
	}

	/**
	 * dates must be non-null. An empty list adds no date filter, so every date of the room type is
	 * returned rather than none, and an empty IN list is never sent.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeeStageHeadConfigDayWise> findByHostelRoomTypeAndDates(List<Date> dates, Long hostelRoomTypeId) {
		Criteria criteria = getCriteria(FeeStageHeadConfigDayWise.class);
		criteria.createAlias("hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);

		if (hostelRoomTypeId != null) {
			criteria.add(Restrictions.eq("hostelRoomType.id", hostelRoomTypeId));
		}
		if (!dates.isEmpty()) {
			criteria.add(Restrictions.in("date", dates));
		}

		return criteria.list();
	}



	/**
	 * A null date adds no filter and returns every row.
	 */
	@Override
	public List<FeeStageHeadConfigDayWise> findByDate(Date date) {

		Criteria criteria = getCriteria(FeeStageHeadConfigDayWise.class);

		if (date != null) {
			criteria.add(Restrictions.eq("date", date));
		}
		return criteria.list();
	}

	/**
	 * ids must be non-null; an empty list returns every row rather than none.
	 */
	@Override
	public List<FeeStageHeadConfigDayWise> findAllById(List<Long> ids) {
		Criteria criteria = getCriteria(FeeStageHeadConfigDayWise.class);

		if (!ids.isEmpty()) {
			criteria.add(Restrictions.in("id", ids));
		}
		return criteria.list();

	}

	/**
	 * Both arguments are needed for any filter: if either is null, neither restriction is added
	 * and every row comes back. The fee head is joined left outer through the head configuration.
	 */
	@Override
	public List<FeeStageHeadConfigDayWise> findHeadNameByTypeIdAndDate(Long roomTypeId,Date date) {

		Criteria criteria = getCriteria(FeeStageHeadConfigDayWise.class);
		criteria.createAlias("hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		if (roomTypeId != null && date!=null) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
			criteria.add(Restrictions.eq("date",date));
		}

		return executeCriteria(criteria);
	}



	/**
	 * Looks up one row by id; a null id adds no restriction. uniqueResult returns null when
	 * nothing matches and throws if more than one row matches.
	 */
	@Override
	public FeeStageHeadConfigDayWise findALLFeeStageHeadConfigDayWiseByIds(Long ids) {
		Criteria criteria = getCriteria(FeeStageHeadConfigDayWise.class);
			if (ids != null) {
				criteria.add(Restrictions.eq("id", ids));
			}
	   return (FeeStageHeadConfigDayWise) criteria.uniqueResult();
	   
	}

}
