/*
 * Hibernate Criteria lookups over StudentProgramWiseContitionDetail rows. Each method starts from
 * the base criteria supplied by GenericDAOImpl and joins the person, admission condition,
 * application admission details or document type associations it needs. Results come back either
 * as row lists or, in one case, as a single id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSStudentProgramWiseContitionDetail;
import in.oblaro.academia.server.dao.StudentProgramWiseContitionDetailDao;
import in.oblaro.academia.server.entity.StudentProgramWiseContitionDetail;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentProgramWiseContitionDetailDao")
public class StudentProgramWiseContitionDetailDaoImpl extends GenericDAOImpl<StudentProgramWiseContitionDetail, Long> implements StudentProgramWiseContitionDetailDao{

	public StudentProgramWiseContitionDetailDaoImpl() {
		super(StudentProgramWiseContitionDetail.class);
	}

	/**
	 * Lists every row whose joined person has the given id, newest lastUpdate first. The outer
	 * join on admissionCondition keeps rows that have no condition linked.
	 */
	@Override
	public List<WSStudentProgramWiseContitionDetail> findStudentProgramWiseConditionDetails(Long id) {
		Criteria criteria = super.getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissionCondition", "admissionCondition", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("person.id", id));
		criteria.addOrder(Order.desc("lastUpdate"));
		return criteria.list();
	}

	/**
	 * The inner joins on admission details and condition drop rows that lack either one, and the
	 * isNotNull check applies the same condition rule again. A null id skips the admission-details
	 * filter, so every row with a condition is returned.
	 */
	@Override
	public List<StudentProgramWiseContitionDetail> findAllApplicableStudentConditions(Long appProgramAdmDetailsId) {
		Criteria criteria = super.getCriteria();
		criteria.createAlias("applicationProgramAdmissionDetails", "applicationProgramAdmissionDetails", JoinType.INNER_JOIN);
		criteria.createAlias("admissionCondition", "admissionCondition", JoinType.INNER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		if(appProgramAdmDetailsId != null) criteria.add(Restrictions.eq("applicationProgramAdmissionDetails.id", appProgramAdmDetailsId));
		criteria.add(Restrictions.isNotNull("admissionCondition.id"));
		return criteria.list();
	}

	/**
	 * Projects only the row id for the given condition, and only while that condition is active.
	 * When several rows match, the first id in result order is taken.
	 */
	@Override
	public Long findByItemCodeAndValue(Long admissionConditionId) {
		Criteria criteria = super.getCriteria();
		criteria.createAlias("admissionCondition", "admissionCondition", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admissionCondition.id", admissionConditionId));
		criteria.add(Restrictions.eq("admissionCondition.isActive", Boolean.TRUE));
		criteria.setProjection(Projections.property("id"));
		List<Long> ids = executeCriteria(criteria);
		// An empty result yields 0L rather than null, so callers have to read 0 as not found.
		if(ids == null || ids.isEmpty()) return 0L;
		return ids.get(0);
	}

}
