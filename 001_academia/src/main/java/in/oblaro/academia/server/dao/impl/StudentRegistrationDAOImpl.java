/*
 * Hibernate Criteria lookups of StudentRegistration rows tied to a student: the latest row, a row
 * for an intake year, and the registration windows that contain the current date. The single-row
 * methods cap results at one, so uniqueResult returns at most one entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentRegistrationDAO;
import in.oblaro.academia.server.entity.StudentRegistration;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentRegistrationDAO")
public class StudentRegistrationDAOImpl extends GenericDAOImpl<StudentRegistration, Long> implements StudentRegistrationDAO{

	public StudentRegistrationDAOImpl() {
		super(StudentRegistration.class);
	}

	/**
	 * Sorting by highest id first and keeping one row gives the most recently inserted
	 * registration for the student, or null if there is none.
	 */
	@Override
	public StudentRegistration findStartRegeistrationDetail(Long studentId) {
		Criteria criteria = super.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (StudentRegistration) criteria.uniqueResult();
	}

	/**
	 * Returns one row matching both student and intake year. No ordering is set, so with several
	 * matches the database decides which row comes back.
	 */
	@Override
	public StudentRegistration findStartRegeistrationDetailBystudentIdAndintakeYearId(Long studentId, Long intakeYearId) {
		Criteria criteria = super.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("intakeYearId", intakeYearId));
		criteria.setMaxResults(1);
		return (StudentRegistration) criteria.uniqueResult();
	}

	/**
	 * Returns the start and end dates of the registrations whose window covers the current date
	 * from DAOUtil, as maps keyed by those property names.
	 */
	@Override
	public List<Map> findStartRegeistrationDetailByStudentId(Long studentId) {
		Criteria criteria = super.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
			// Using le and ge makes both boundaries inclusive, so a window that starts or ends on
			// the current date still matches.
			criteria.add(Restrictions.le("startRegistrationDate", DAOUtil.CurrentDate()));
			criteria.add(Restrictions.ge("endRegistrationDate", DAOUtil.CurrentDate()));
		}else {
			criteria.add(Restrictions.eq("student.id", studentId));
			criteria.add(Restrictions.le("startRegistrationDate", DAOUtil.CurrentDate()));
			criteria.add(Restrictions.ge("endRegistrationDate", DAOUtil.CurrentDate()));
		}
		
		
		// Maps property paths to result keys for DAOUtil.createProjection, keeping both names
		// unchanged.
		Map<String, String> projections = new HashMap<>();
		projections.put("startRegistrationDate", "startRegistrationDate");
		projections.put("endRegistrationDate", "endRegistrationDate");
		
		DAOUtil.createProjection(criteria, projections);
		
		return executeCriteria(criteria);
	}

	/**
	 * Runs the same query as findStartRegeistrationDetailBystudentIdAndintakeYearId, under a name
	 * that differs only in case.
	 */
	@Override
	public StudentRegistration findStartRegeistrationDetailByStudentIdAndintakeYearId(Long studentId, Long intakeYearId) {
		Criteria criteria = super.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("intakeYearId", intakeYearId));
		criteria.setMaxResults(1);
		return (StudentRegistration) criteria.uniqueResult();
	}
	
}
