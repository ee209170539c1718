/*
 * Queries the rows that link attendance machines to resources and academy locations, returning
 * resource ids, whole link rows or machine ids. Each method builds a fresh Criteria on the link
 * entity through the inherited getCriteria, adds aliases and restrictions, then runs it; no state
 * is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AttendanceMachineLocationDAO;
import in.oblaro.academia.server.entity.AttendanceMachineLocation;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "attendanceMachineLocationDAO")
public class AttendanceMachineLocationDAOImpl extends GenericDAOImpl<AttendanceMachineLocation, Long> implements AttendanceMachineLocationDAO {

	public AttendanceMachineLocationDAOImpl() {
		super(AttendanceMachineLocation.class);
	}

	@Override
	public List<Long> findResourceByAttendanceMachineId(Long attendanceMachineId) {
		final Criteria criteria = this.getCriteria();
		
		// The left outer join keeps link rows that have no resource, so the projection below
		// yields a null id for them instead of dropping the row.
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("attendanceMachine.id", attendanceMachineId));
		criteria.setProjection(Projections.property("resource.id"));
		
		return criteria.list();
	}

	@Override
	public List<AttendanceMachineLocation> findByAcademyLocationIdsAndMachineId(Long attendanceMachineId, List<Long> academyLocationIds) {
		final Criteria criteria = this.getCriteria();
		
		criteria.add(Restrictions.eq("attendanceMachine.id", attendanceMachineId));
		// Both restrictions are ANDed, so a row must match the machine and also one of the listed
		// locations.
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		
		return criteria.list();
	}

	@Override
	public List<Long> findMachineIdsByClassRoomIds(List<Long> classRoomIds, Long academyLocationId) {
		final Criteria criteria = this.getCriteria();

		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("attendanceMachine", "attendanceMachine", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.in("resource.id", classRoomIds));
		// The distinct projection returns each machine id once even when several of the given
		// classrooms share a machine, e.g. classrooms 4 and 7 both on machine 2 yield just [2].
		criteria.setProjection(Projections.distinct(Projections.property("attendanceMachine.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return executeCriteria(criteria);
	}
}
