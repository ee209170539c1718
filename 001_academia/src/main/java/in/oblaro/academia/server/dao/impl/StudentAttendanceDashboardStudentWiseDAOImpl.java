/*
 * Fetches the attendance dashboard row for one student admission within one section. The finder
 * matches both ids and uses uniqueResult, so it yields null when nothing matches and throws if
 * that section and admission pair has more than one row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentAttendanceDashboardStudentWiseDAO;
import in.oblaro.academia.server.entity.StudentAttendanceDashboardStudentWise;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("studentAttendanceDashboardStudentWiseDAO")
public class StudentAttendanceDashboardStudentWiseDAOImpl
		extends GenericDAOImpl<StudentAttendanceDashboardStudentWise, Long>
		implements StudentAttendanceDashboardStudentWiseDAO {

	public StudentAttendanceDashboardStudentWiseDAOImpl() {
		super(StudentAttendanceDashboardStudentWise.class);
	}

	@Override
	public StudentAttendanceDashboardStudentWise findBySectionAdmission(Long sectionId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		return (StudentAttendanceDashboardStudentWise) criteria.uniqueResult();
	}

}
