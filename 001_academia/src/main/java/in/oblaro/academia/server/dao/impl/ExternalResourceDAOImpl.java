/*
 * Looks up external resources through Hibernate Criteria queries, leaving out rows flagged
 * whetherDeleted in every lookup except the one by a list of ids. findByCriteria and count share
 * addResourceCriteria, so a list page and its total apply the same filters. The list adds paging
 * and name order, while the count switches to a distinct-id projection. addResourceCriteria can
 * also test a resource's unavailability dates and time slots against a requested event window,
 * using buildTime to shift the time bounds by one second.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ResourceCriteria;
import in.oblaro.academia.server.dao.ExternalResourceDAO;
import in.oblaro.academia.server.entity.ExternalResource;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("externalResourceDAO")
public class ExternalResourceDAOImpl extends GenericDAOImpl<ExternalResource, Long>
		implements ExternalResourceDAO {
	public ExternalResourceDAOImpl() {
		super(ExternalResource.class);
	}

	@Override
	public List<ExternalResource> findByCriteria(ResourceCriteria resourceCriteria, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		addResourceCriteria(resourceCriteria, criteria);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		// Joins to collections in addResourceCriteria return one row per joined child, so the
		// distinct transformer folds those rows back to one ExternalResource each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.asc("name"));
		return executeCriteria(criteria);
	}

	@Override
	public ExternalResource findById(Long id) {
		Criteria criteria = getCriteria();
		// A soft-deleted resource yields null, as does an unknown id. The left joins read the
		// person, booking purposes and unavailability rows with their reasons in the same query,
		// and a resource lacking any of them still matches.
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.createCriteria("concernedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceBookingPurposes", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceUnavailabilityInfo", "rui", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("rui.reason", "reason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ExternalResource) criteria.uniqueResult();
	}
	
	@Override
	public Long count(ResourceCriteria resourceCriteria) {
		Criteria criteria = getCriteria();
		addResourceCriteria(resourceCriteria, criteria);
		// Counting distinct ids keeps joined unavailability, slot or purpose rows from inflating
		// the total; a resource with three matching unavailability rows still counts once.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	private void addResourceCriteria(ResourceCriteria resourceCriteria, Criteria criteria) {
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (resourceCriteria.getResourceGroup() != null) {
			criteria.add(Restrictions.eq("resourceGroup", resourceCriteria.getResourceGroup()));
		}
		if (resourceCriteria.getResourceTypeId() != null) {
			criteria.createCriteria("resourceType", "rt", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("rt.id", resourceCriteria.getResourceTypeId()));
		}
		if (resourceCriteria.getResourceStatus() != null) {
			criteria.add(Restrictions.eq("status", resourceCriteria.getResourceStatus()));
		}
		if (resourceCriteria.getBookingPurposeId() != null) {
			criteria.createCriteria("resourceBookingPurposes", "rbp", JoinType.LEFT_OUTER_JOIN);
			// Equipment passes this filter whatever its booking purposes, so only the other groups
			// must be linked to the requested purpose.
			criteria.add(Restrictions.or(Restrictions.eq("resourceGroup", ResourceGroup.EQUIPMENT), Restrictions.eq("rbp.bookingPurpose.id", resourceCriteria.getBookingPurposeId())));
		}

		// Availability is tested only when all is false and an event date is given; otherwise only
		// the attribute filters above hold.
		if(!resourceCriteria.getAll()) {
			Conjunction dateConjunction = Restrictions.conjunction();
			Conjunction timeConjunction = Restrictions.conjunction();
			if(resourceCriteria.getEventDate() != null){
				criteria.createCriteria("resourceUnavailabilityInfo", "rui", JoinType.LEFT_OUTER_JOIN);
				criteria.createCriteria("rui.slots", "rui_s", JoinType.LEFT_OUTER_JOIN);
				// The left joins leave rui columns null for a resource with no unavailability
				// record, and the isNull branches let that through. This test keeps a record whose
				// period neither covers the event date nor starts inside the requested range. For
				// a request from the 10th to the 12th, a record from the 1st to the 5th passes,
				// but one from the 11th to the 15th fails because it starts inside the range.
				dateConjunction.add(
						Restrictions.or(
								Restrictions.isNull("rui.fromDate"),
								Restrictions.and(
										Restrictions.or(Restrictions.gt("rui.fromDate", resourceCriteria.getEventDate()), Restrictions.lt("rui.toDate", resourceCriteria.getEventDate())),
										Restrictions.not(Restrictions.between("rui.fromDate", resourceCriteria.getEventDate(), resourceCriteria.getToDate())))));
				// This is the mirror test on the requested end date: the record's period must not
				// cover toDate and must not end inside the range.
				dateConjunction.add(
						Restrictions.or(
								Restrictions.isNull("rui.toDate"),
								Restrictions.and(
										Restrictions.or(Restrictions.gt("rui.fromDate", resourceCriteria.getToDate()), Restrictions.lt("rui.toDate", resourceCriteria.getToDate())),
										Restrictions.not(Restrictions.between("rui.toDate", resourceCriteria.getEventDate(), resourceCriteria.getToDate())))));
				// Slot times count only for a partial-day request with both bounds set; otherwise
				// the date test alone decides.
				if(!resourceCriteria.getIsCompleteDay() && resourceCriteria.getTimeFrom() != null && resourceCriteria.getTimeTo()!= null) {
					// The one-second shifts let touching slots pass. For a 10:00 to 11:00 request,
					// a slot from 11:00 to 12:00 starts outside 10:00 to 10:59:59 and ends outside
					// 10:00:01 to 11:00, so both parts hold.
					timeConjunction.add(
							Restrictions.and(
									Restrictions.or(Restrictions.ge("rui_s.fromTime", resourceCriteria.getTimeFrom()), Restrictions.le("rui_s.toTime", resourceCriteria.getTimeFrom())),
									Restrictions.not(Restrictions.between("rui_s.fromTime", resourceCriteria.getTimeFrom(), buildTime(resourceCriteria.getTimeTo(), -1)))));
					timeConjunction.add(
							Restrictions.and(
									Restrictions.or(Restrictions.ge("rui_s.fromTime", resourceCriteria.getTimeTo()), Restrictions.le("rui_s.toTime", resourceCriteria.getTimeTo())),
									Restrictions.not(Restrictions.between("rui_s.toTime", buildTime(resourceCriteria.getTimeFrom(),1), resourceCriteria.getTimeTo()))));
					// The three branches are OR-ed. A resource whose status is neither INACTIVE
					// nor TEMP_INACTIVE is kept whatever its unavailability, while an inactive one
					// is kept when a joined row clears the date test or the time test.
					criteria.add(Restrictions.or(Restrictions.and(Restrictions.ne("status", ResourceStatus.INACTIVE),Restrictions.ne("status", ResourceStatus.TEMP_INACTIVE)), dateConjunction, timeConjunction));
				} else {
					criteria.add(
							Restrictions.or(Restrictions.and(Restrictions.ne("status", ResourceStatus.INACTIVE),Restrictions.ne("status", ResourceStatus.TEMP_INACTIVE)), dateConjunction));
				}
			}
		}

	}

	/**
	 * Returns the date moved by the given seconds, so 11:00:00 with -1 gives 10:59:59. For a null
	 * date it returns the current time, but the only callers pass times already checked for null.
	 */
	private Date buildTime(Date date,Integer seconds) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
			calendar.add(Calendar.SECOND, seconds);
		}
		return calendar.getTime();
	}

	@Override
	public List<ExternalResource> findFacilityEquipmentByAcademyLocationIds(
			DataListCriteria dataListCriteria,List<Long> academyLocationIds,Long resourceTypeId,String searchText) {
		Criteria criteria = getCriteria(ExternalResource.class);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Only facilities and equipment are returned. The search text matches names that begin
		// with it, and no order is set.
		criteria.add(Restrictions.or(Restrictions.eq("resourceGroup", ResourceGroup.FACILITY)
				,Restrictions.eq("resourceGroup", ResourceGroup.EQUIPMENT)));
		
		if(resourceTypeId != null) {
			criteria.createCriteria("resourceType", "rt", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("rt.id", resourceTypeId));
		}
		if(searchText != null) {
			criteria.add(Restrictions.like("name", searchText,MatchMode.START));
		}
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<ExternalResource> findExternalresourcesByResBookingId(List<Long> resIds) {
		Criteria crit = getCriteria(ExternalResource.class);
		// An empty list matches no resource and returns at once, so no empty IN clause is sent to the database.
		if(!resIds.isEmpty()) {
			crit.add(Restrictions.in("id", resIds));
		} else {
			return new ArrayList<ExternalResource>();
		}
		// No whetherDeleted filter is added here, so deleted resources with a listed id are
		// returned too.
		crit.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(crit);
	}
}
