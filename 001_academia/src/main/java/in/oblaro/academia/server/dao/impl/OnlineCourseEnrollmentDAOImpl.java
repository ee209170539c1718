/*
 * Looks up online course enrollment rows, either by their parent master or by admission for
 * transfer credit. Each transfer-credit query restricts to eligibleForTransferCredit true. The two
 * delete lookups treat a null id as no filter on that column, while the course-id query returns an
 * empty list instead.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OnlineCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.OnlineCourseEnrollment;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "onlineCourseEnrollmentDAO")
public class OnlineCourseEnrollmentDAOImpl extends GenericDAOImpl<OnlineCourseEnrollment, Long>
		implements OnlineCourseEnrollmentDAO {

	public OnlineCourseEnrollmentDAOImpl() {
		super(OnlineCourseEnrollment.class);
		
	}
	
	@Override
	public List<OnlineCourseEnrollment> findOnlineEnrollByOnlineEnrollMsterId(Long masterId){
		final Criteria criteria = getCriteria();
		// The left join by alias exposes the master's id to the equality restriction.
		criteria.createAlias("onlineCourseEnrollmentMaster", "onlineCourseEnrollmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("onlineCourseEnrollmentMaster.id", masterId));
		return criteria.list();
	}

	@Override
	public OnlineCourseEnrollment findOnlineCourseEnrollmentForDelete(Long admissionId, Long courseId, Long periodId,
			Long evaluationPlanId) {
		Criteria c = getCriteria(OnlineCourseEnrollment.class);
		if(admissionId!=null) {
			c.add(Restrictions.eq("admissionId", admissionId));
		}
		if(courseId!=null) {
			c.add(Restrictions.eq("courseId", courseId));
		}
		if(periodId!=null) {
			c.add(Restrictions.eq("periodId", periodId));
		}
		c.add(Restrictions.eq("eligibleForTransferCredit", true));
		// Capping at one row keeps uniqueResult from failing when several enrollments match; it
		// returns null when none match.
		c.setMaxResults(1);
		return (OnlineCourseEnrollment)c.uniqueResult();
	}
	
	@Override
	public List<OnlineCourseEnrollment> findOnlineCourseEnrollmentForDelete(Long admissionId) {
		Criteria c = getCriteria(OnlineCourseEnrollment.class);
		// With a null admissionId, every transfer-credit enrollment is returned.
		if(admissionId!=null) {
			c.add(Restrictions.eq("admissionId", admissionId));
		}
		c.add(Restrictions.eq("eligibleForTransferCredit", true));		
		return (List<OnlineCourseEnrollment>)c.list();
	}

	@Override
	public List<Long> findForTransferCreditInProgressStatus(Long admissionId,
			List<Long> periodId) {
		// Returns an empty list when admissionId is null or the period list is null or empty, so
		// no IN clause is built without values.
		if(admissionId!=null && periodId!=null && !periodId.isEmpty()) {
			Criteria c = getCriteria(OnlineCourseEnrollment.class);
			if(admissionId!=null) {
				c.add(Restrictions.eq("admissionId", admissionId));
			}
			if(periodId!=null&&!periodId.isEmpty()) {
				c.add(Restrictions.in("periodId", periodId));
			}
			c.add(Restrictions.eq("eligibleForTransferCredit", true));	
			// Projects courseId, so the result holds one course id per matching enrollment and
			// keeps duplicates.
			c.setProjection(Projections.property("courseId"));
			return executeCriteria(c);
		}else {
			return new ArrayList<>();
		}
	}
	

}
