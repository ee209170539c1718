/*
 * Tells whether a refund rule bill exists for a student course enrollment by counting the
 * CourseFeeRefundRuleBills rows linked to it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseFeeRefundRuleBillsDAO;
import in.oblaro.academia.server.entity.CourseFeeRefundRuleBills;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseFeeRefundRuleBillsDAO")
public class CourseFeeRefundRuleBillsDAOImpl extends GenericDAOImpl<CourseFeeRefundRuleBills, Long>
		implements CourseFeeRefundRuleBillsDAO {

	public CourseFeeRefundRuleBillsDAOImpl() {
		super(CourseFeeRefundRuleBills.class);
	}

	/**
	 * Counts the bills joined to the enrollment id and reports true for one or more. A null count
	 * also yields false.
	 */
	@Override
	public Boolean WeatherRefundBillGenerated(Long sceId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("studentCourseEnrollment", "studentCourseEnrollment", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("studentCourseEnrollment.id", sceId));

		criteria.setProjection(Projections.rowCount());

		Long count = (Long) criteria.uniqueResult();

		return count != null && count > 0L;
	}

}
