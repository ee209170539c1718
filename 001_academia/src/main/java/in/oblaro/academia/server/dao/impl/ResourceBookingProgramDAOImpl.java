/*
 * Queries the links between resource bookings and programs with Hibernate Criteria. Most finders
 * left-join the booking as "rb" and keep only bookings that are not soft-deleted. Whole
 * ResourceBookingProgram rows are returned, deduplicated by DISTINCT_ROOT_ENTITY, except in
 * findByProgramIds, which has DAOUtil build beans holding only the program and the booking.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceBookingProgramDAO;
import in.oblaro.academia.server.entity.ResourceBookingProgram;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("resourceBookingProgramDAO")
public class ResourceBookingProgramDAOImpl extends GenericDAOImpl<ResourceBookingProgram, Long> implements ResourceBookingProgramDAO {

	public ResourceBookingProgramDAOImpl() {
		super(ResourceBookingProgram.class);
	}
	
	@Override
	public List<ResourceBookingProgram> findByProgramId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("rb.whetherDeleted",false));
		criteria.add(Restrictions.eq("program.id", id));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	/**
	 * Same as the one-argument lookup, but leaves out the links of booking resBookId.
	 */
	@Override
	public List<ResourceBookingProgram> findByProgramId(Long id, Long resBookId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("rb.whetherDeleted",false));
		criteria.add(Restrictions.eq("program.id", id));
		criteria.add(Restrictions.ne("resourceBooking.id", resBookId));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Program, batch and section must all match, so this narrows the result to links of one
	 * section of one batch.
	 */
	@Override
	public List<ResourceBookingProgram> findByProgramBatchSection(Long progId, Long batchId, Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("rb.whetherDeleted",false));
		criteria.add(Restrictions.eq("program.id", progId));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the program links of one booking, left-joining program, batch and period so that links
	 * with any of these unset still come back. Unlike the other finders, it does not check whether
	 * the booking is deleted.
	 */
	@Override
	public List<ResourceBookingProgram> findResourceBookingProgramByResBookingId(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("resourceBooking", "resourceBooking", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resourceBooking.id", id));

		criteria.setResultTransformer(org.hibernate.criterion.CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns beans with only program and resourceBooking set, for every live booking except
	 * resBookId. programIds must not be null, because isEmpty is called on it.
	 */
	@Override
	public List<ResourceBookingProgram> findByProgramIds(List<Long> programIds, Long resBookId) {
		
		Criteria criteria = getCriteria();
		criteria.createCriteria("resourceBooking", "rb",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("program", "program",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("rb.whetherDeleted", false));
		// An empty list adds no program filter, so the links of every program come back.
		if(!programIds.isEmpty()) {
		criteria.add(Restrictions.in("program.id", programIds));
		}
		criteria.add(Restrictions.ne("rb.id", resBookId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program", "program");
		projections.put("resourceBooking", "resourceBooking");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ResourceBookingProgram.class);
		return executeCriteria(criteria);
	}
}
