/*
 * Finds hostel beds for one room, or one bed by its number, using Criteria and HQL on the
 * GenericDAOImpl session. Both availability lookups remove bed ids found in HostelRoomAllotment
 * through a NOT IN subquery, so a bed counts as free only while no matching allotment names it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.server.dao.HostelBedDAO;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelRoomAllotment;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "hostelBedDAO")
public class HostelBedDAOImpl extends GenericDAOImpl<HostelBed, Long> implements HostelBedDAO {

	public HostelBedDAOImpl() {
		super(HostelBed.class);
	}

	@Override
	public List<HostelBed> findHostelBedsByRoomId(Long roomId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("hostelRoom.id", roomId));
		criteria.addOrder(Order.asc("bedNumber"));
		return executeCriteria(criteria);
	}

	@Override
	public List<HostelBed> findAvailableBeds(Long roomId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("hostelRoom.id", roomId));
		// A bed under an allotment in any status other than CHECKED_IN still counts as available
		// here.
		criteria.add(Restrictions.eq("bedStatus", true));

		// Not in subquery
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(HostelRoomAllotment.class);
		detachedCriteria.createCriteria("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createCriteria("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);

		detachedCriteria.add(Restrictions.eq("hostelRoom.id", roomId));
		detachedCriteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		// Keeps null ids out of the NOT IN list. In SQL, a single null there makes the test
		// unknown for every bed, and the query would return no rows.
		detachedCriteria.add(Restrictions.isNotNull("hostelBed.id"));
		detachedCriteria.setProjection(Projections.property("hostelBed.id"));

		criteria.add(Subqueries.propertyNotIn("id", detachedCriteria));
		criteria.addOrder(Order.asc("bedNumber"));
		return executeCriteria(criteria);
	}

	@Override
	public HostelBed findHostelBedByBedNo(String bedNoFromFS) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("bedNumber", bedNoFromFS));

		// bedNumber is not scoped to a room, so it must match at most one bed overall. Hibernate's
		// uniqueResult throws NonUniqueResultException on two or more rows and returns null on
		// none.
		return (HostelBed) criteria.uniqueResult();
	}

	@Override
	public List<Object[]> findAvailableBeds(Long hostelRoomId, Long id) {

		// With joins and no select clause, each row is an Object[] of bed, room and seat type. The
		// seatType.id test drops beds that have no seat type. The subquery excludes any bed named
		// in an allotment of any status.
		String hql = " FROM HostelBed bed "
				+" left join bed.hostelRoom  room"
				+" left join bed.seatType seatType "
				+ " WHERE room.id =:roomId and seatType.id=:seatId"
				+ " and bed.id not in (select hostelBed.id from HostelRoomAllotment where hostelBed.id is not null) ";					
		Query query = getCrntSession().createQuery(hql);		
		query.setParameter("roomId", hostelRoomId);
		query.setParameter("seatId", id);
		return query.list();
	}

}
