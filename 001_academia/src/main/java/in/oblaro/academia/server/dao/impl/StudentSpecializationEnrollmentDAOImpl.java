/*
 * Reads student specialization enrollments with Hibernate Criteria queries, returning either
 * projected WSStudentSpecializationEnrollment rows or loaded entities. Each method builds a fresh
 * Criteria and joins, through aliases, the associations it filters or projects on. It then adds
 * restrictions only for the arguments supplied. Projected queries rely on
 * AliasToBeanResultTransformer, so every projection alias must match a property of the target
 * bean.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.StudentSpecializationEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.stereotype.Repository;

@Repository("studentSpecializationEnrollmentDAO")
public class StudentSpecializationEnrollmentDAOImpl extends GenericDAOImpl<StudentSpecializationEnrollment, Long>
		implements StudentSpecializationEnrollmentDAO {

	public StudentSpecializationEnrollmentDAOImpl() {
		super(StudentSpecializationEnrollment.class);
	}

	/**
	 * Lists students in their current period and section with their specialization choice, if any.
	 * The query starts from ProgramBatchStudent and reaches the enrollment through left outer
	 * joins, so a student with no enrollment still yields a row whose specialization, status and
	 * id are null. Passing specializationId or a non-empty status drops such rows, because the
	 * comparison against a null column fails.
	 */
	@Override
	public List<WSStudentSpecializationEnrollment> findAllSpecializedStudent(Long periodId,Long admissionId,Long studentId, DataListCriteria dataListCriteria,Long specializationId,String status) {
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.studentSpecializationEnrollment", "studentSpecializationEnrollment",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentSpecializationEnrollment.programBatchCourseSpecial","programBatchCourseSpecial",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseSpecial.specialization","specialization",  JoinType.LEFT_OUTER_JOIN);
		
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// These three restrictions apply on every call: only the current-period, current-section
		// row of a student who has not exited.
		criteria.add(Restrictions.eq("isCurrentPeriod",true));
		criteria.add(Restrictions.eq("isCurrentSection",true));
		criteria.add(Restrictions.isNull("exitDate"));
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (specializationId != null) {
			criteria.add(Restrictions.eq("specialization.id", specializationId));
		}
		// A null or empty status leaves approval state unrestricted, which keeps students without
		// any enrollment.
		if (status != null && ! status.equals("")) {
			criteria.add(Restrictions.eq("studentSpecializationEnrollment.approveStatus", status));
		}


		// The transformer sets bean properties by these alias names, so renaming an alias without
		// the matching bean property breaks the mapping.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("admission.id"), "admissionId");
		projectionList.add(Projections.property("admission.code"), "admissionCode");
		projectionList.add(Projections.property("student.id"), "studentId");
		projectionList.add(Projections.property("student.code"), "studentCode");
		projectionList.add(Projections.property("student.printName"), "studentName");
		projectionList.add(Projections.property("specialization.id"), "specializationId");
		projectionList.add(Projections.property("specialization.specializationCode"), "specializationCode");
		projectionList.add(Projections.property("specialization.specializationName"), "specializationName");
		projectionList.add(Projections.property("studentSpecializationEnrollment.approveStatus"), "status");
		projectionList.add(Projections.property("programBatchCourseSpecial.id"), "programBatchSpecialId");
		// The bean id is the enrollment id, not the ProgramBatchStudent id, so it stays null for
		// students without a specialization.
		projectionList.add(Projections.property("studentSpecializationEnrollment.id"), "id");
		
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(new AliasToBeanResultTransformer(WSStudentSpecializationEnrollment.class));
		
		return executeCriteria(criteria);
	}

	/**
	 * Returns, as beans holding only id, the enrollments made against one programme-batch
	 * specialization within one batch.
	 */
	@Override
	public List<WSStudentSpecializationEnrollment>  getRecordByprogramBatchSpecialId(Long specailizationId,Long batchId) {
		Criteria criteria = getCriteria();
		
		criteria.createAlias("programBatchCourseSpecial","programBatchCourseSpecial",  JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchCourseSpecial.id", specailizationId));
		criteria.add(Restrictions.eq("programBatchCourseSpecial.batch.id", batchId));
		ProjectionList projectionList = Projections.projectionList();
		// The list is attached before its property is added; this works because the Criteria holds
		// the same ProjectionList object that the next line fills.
		criteria.setProjection(projectionList);
		projectionList.add(Projections.property("id"), "id");
		criteria.setResultTransformer(new AliasToBeanResultTransformer(WSStudentSpecializationEnrollment.class));
		
		return executeCriteria(criteria);
	}

	/**
	 * Loads the enrollment of one admission: uniqueResult gives null when there is none and throws
	 * when the admission has more than one.
	 */
	@Override
	public StudentSpecializationEnrollment findStudentSpecialization(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchCourseSpecial","programBatchCourseSpecial",  JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		return (StudentSpecializationEnrollment) criteria.uniqueResult();
	}

	/**
	 * Returns approved enrollments whose admission has a current-period, current-section
	 * ProgramBatchStudent row. The result can be narrowed to one section and to rows updated at or
	 * after lastRunDate. With lastRunDate null, every approved enrollment qualifies.
	 */
	@Override
	public List<StudentSpecializationEnrollment> findAllSpecializedStudentBySectionId(Long sectionId,Date lastRunDate) {
		Criteria criteria = getCriteria(StudentSpecializationEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "pbs",JoinType.LEFT_OUTER_JOIN);
		if (sectionId != null) {
			criteria.add(Restrictions.eq("pbs.section.id", sectionId));
		}
		if(lastRunDate!=null) {
			criteria.add(Restrictions.ge("lastUpdate", lastRunDate));
		}
		// Restrictions on the left-joined pbs alias exclude admissions with no matching row, so
		// that join acts as an inner join.
		criteria.add(Restrictions.eq("pbs.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("pbs.isCurrentSection", true));
		criteria.add(Restrictions.eq("approveStatus", new String("Approved")));
		return executeCriteria(criteria);
	}
	/**
	 * Fetches the enrollments of many admissions in one query; admissions without an enrollment
	 * are absent, so the result can be shorter than the input.
	 */
	@Override
	public List<StudentSpecializationEnrollment> findStudentsSpecialization(List<Long> admissionIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchCourseSpecial","programBatchCourseSpecial",  JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("admission.id", admissionIds));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the specialization name, or an empty string when the admission has no enrollment or
	 * the name is null; like findStudentSpecialization, it expects at most one enrollment per
	 * admission.
	 */
	@Override
	public String findStudentsSpecializationName(Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchCourseSpecial","programBatchCourseSpecial",  JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseSpecial.specialization","specialization",  JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("admission.id", admissionId));
		StudentSpecializationEnrollment studentSpecializationEnrollment=(StudentSpecializationEnrollment) criteria.uniqueResult();
		if(studentSpecializationEnrollment!=null && studentSpecializationEnrollment.getProgramBatchCourseSpecial().getSpecialization().getSpecializationName()!=null) {
			return studentSpecializationEnrollment.getProgramBatchCourseSpecial().getSpecialization().getSpecializationName();
		}
		
		return "";
	}

}
