/*
 * Looks up links between resource bookings and faculty members with Hibernate Criteria, keeping
 * only links whose booking is not soft-deleted. Each query left-joins the booking as "rb" and
 * folds repeated rows with DISTINCT_ROOT_ENTITY.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceBookingFacultyDAO;
import in.oblaro.academia.server.entity.ResourceBookingFaculty;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("resourceBookingFacultyDAO")
public class ResourceBookingFacultyDAOImpl extends GenericDAOImpl<ResourceBookingFaculty, Long> implements ResourceBookingFacultyDAO {

	public ResourceBookingFacultyDAOImpl() {
		super(ResourceBookingFaculty.class);
	}

	/**
	 * Returns null when the faculty member has no link to that booking; uniqueResult raises an
	 * error if more than one distinct link matches.
	 */
	@Override
	public ResourceBookingFaculty findByResourceBookingAndFacultyId(Long resourceBookingId, Long facultyId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("rb.whetherDeleted",false));
		criteria.add(Restrictions.eq("rb.id", resourceBookingId));
		criteria.add(Restrictions.eq("faculty.id", facultyId));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ResourceBookingFaculty) criteria.uniqueResult();
	}

	/**
	 * Lists every live booking link of one faculty member; the whetherDeleted test also drops
	 * links that have no booking.
	 */
	@Override
	public List<ResourceBookingFaculty> findByFacultyId(Long facultyId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("rb.whetherDeleted",false));
		criteria.add(Restrictions.eq("faculty.id", facultyId));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
