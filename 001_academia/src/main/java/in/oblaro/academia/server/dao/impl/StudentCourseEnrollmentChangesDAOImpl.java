/*
 * Finds admissions with pending course enrollment changes through a Criteria query, then changes
 * those rows with native SQL. updateByAdmissionIds sets the change rows to COMPLETED.
 * deleteByAdmissionIds removes only rows already COMPLETED, so a row is not deleted here until it
 * has been marked.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("studentCourseEnrollmentChangesDAO")
public class StudentCourseEnrollmentChangesDAOImpl extends GenericDAOImpl<StudentCourseEnrollmentChanges, Long> implements StudentCourseEnrollmentChangesDAO{


	public StudentCourseEnrollmentChangesDAOImpl() {
		super(StudentCourseEnrollmentChanges.class);
	}

	/**
	 * Only IN_PROGRESS adds filters: matching status, a date no later than now, and a placement
	 * that is current, has no exit date and is not REQUEST_RECEIVED. Any other status, or null,
	 * returns the admission ids of all change rows that have at least one program batch student.
	 * The inner join repeats an admission once per student row, which the distinct projection
	 * collapses.
	 */
	@Override
	public List<Long> findByDateAndStatus(TvetStatusEnum status) {
		Criteria criteria = getCriteria(StudentCourseEnrollmentChanges.class);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "pbs", JoinType.INNER_JOIN);
		if(status != null && status.equals(TvetStatusEnum.IN_PROGRESS)) {
			criteria.add(Restrictions.eq("status", status));
			criteria.add(Restrictions.le("date", new Date()));
			criteria.add(Restrictions.eq("pbs.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("pbs.isCurrentPeriod", true));
			criteria.add(Restrictions.isNull("pbs.exitDate"));
			criteria.add(Restrictions.ne("pbs.promotionEnrollmentStatus", PromotionEnrollmentStatus.REQUEST_RECEIVED));
		}
		
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		return criteria.list();
	}

	@Override
	public void updateByAdmissionIds(List<Long> admissionIds) {
		// Native SQL names the table and admissionId column directly. Like any bulk statement it
		// does not refresh entities already loaded in the session. setParameterList expands the
		// list into the IN clause.
		String exchangeSemServiceReq = "UPDATE student_course_enrollment_changes SET status = 'COMPLETED' WHERE admissionId IN (:admissionIds)";
		SQLQuery query = getCrntSession().createSQLQuery(exchangeSemServiceReq);
		query.setParameterList("admissionIds", admissionIds);
		query.executeUpdate();
		
	}
	
	@Override
	public void deleteByAdmissionIds(List<Long> admissionIds) {
		// The status condition limits deletion to finished changes, so rows still in progress for
		// the same admissions survive.
		String exchangeSemServiceReq = "DELETE FROM student_course_enrollment_changes WHERE admissionId IN (:admissionIds) AND status = 'COMPLETED'";
		SQLQuery query = getCrntSession().createSQLQuery(exchangeSemServiceReq);
		query.setParameterList("admissionIds", admissionIds);
		query.executeUpdate();
		
	}

}
