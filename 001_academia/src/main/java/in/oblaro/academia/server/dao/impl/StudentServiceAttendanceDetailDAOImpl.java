/*
 * Looks up a single service attendance detail by its parent attendance and its admission, using
 * Hibernate Criteria over GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentServiceAttendanceDetailDAO;
import in.oblaro.academia.server.entity.StudentServiceAttendanceDetail;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentServiceAttendanceDetailDAO")
public class StudentServiceAttendanceDetailDAOImpl extends GenericDAOImpl<StudentServiceAttendanceDetail, Long> implements StudentServiceAttendanceDetailDAO{

	public StudentServiceAttendanceDetailDAOImpl() {
		super(StudentServiceAttendanceDetail.class);
	}

	/**
	 * createAlias without a join type makes an inner join, so both associations must be set. No
	 * match gives null, and more than one match makes uniqueResult throw.
	 */
	@Override
	public StudentServiceAttendanceDetail getExistingRecord(Long attendanceId, Long admissionId) {
		Criteria criteria = super.getCriteria(StudentServiceAttendanceDetail.class);
		criteria.createAlias("attendance", "attendance");
		criteria.createAlias("admission", "admission");
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("attendance.id", attendanceId));
		return (StudentServiceAttendanceDetail) criteria.uniqueResult();
	}

}
