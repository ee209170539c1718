/*
 * Runs Hibernate Criteria queries over pathway specialization enrollment requests and their child
 * rows. It returns either mapped entities or, for listings, flat rows of type
 * WSStudentSpecializationEnrollment. The single-request lookups call uniqueResult. The listing
 * query starts from ProgramBatchStudent and walks out through the admission to the request,
 * specialization, pathway, assignee and person. It then projects named columns that
 * AliasToBeanResultTransformer copies into bean properties. The only shared state is the injected
 * academiaHelper, which the listing reads to find the current user when it filters requests by
 * assignee.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentPathwaysSpecializationEnrollment;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.StudentPathwaysSpecializationEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollment;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollmentChild;
import in.oblaro.academia.server.helper.AcademiaHelper;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.AliasToBeanResultTransformer;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.Type;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered under this bean name and bound to the StudentPathwaysSpecializationEnrollment entity
 * through the generic DAO constructor.
 */
@Repository("studentPathwaysSpecializationEnrollmentDAO")
public class StudentPathwaysSpecializationEnrollmentDAOImpl
		extends GenericDAOImpl<StudentPathwaysSpecializationEnrollment, Long>
		implements StudentPathwaysSpecializationEnrollmentDAO {

	public StudentPathwaysSpecializationEnrollmentDAOImpl() {
		super(StudentPathwaysSpecializationEnrollment.class);
	}
	/**
	 * Injected by Spring. Only findAllPathwaysSpecializedStudent uses it, to read the logged-in
	 * user's id from the security context.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * A null id adds no filter, so the query spans every request. Hibernate's uniqueResult returns
	 * null when nothing matches and throws when more than one row matches.
	 */
	@Override
	public WSStudentPathwaysSpecializationEnrollment findByRequestId(Long id) {
		Criteria criteria = getCriteria(StudentPathwaysSpecializationEnrollment.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		if (id != null)
			criteria.add(Restrictions.eq("id", id));
		return (WSStudentPathwaysSpecializationEnrollment) criteria.uniqueResult();
	}

	@Override
	public List<WSStudentSpecializationEnrollment> findAllPathwaysSpecializedStudent(Long periodId, Long admissionId, Long studentId,
			DataListCriteria dataListCriteria, Long specializationId, String status, String pathwaysName, String requestFor) {

		// The query is rooted at the student's batch placement, not at the request, so that
		// students can be listed whether or not they have filed a request.
		Criteria criteria = getCriteria(ProgramBatchStudent.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// A pathway filter needs a request row, so an inner join drops students without one.
		// Otherwise a left outer join keeps those students, with every request-side column null.
		if (pathwaysName!=null && !pathwaysName.isEmpty()) {
			criteria.createAlias("admission.studentPathwaysSpecializationEnrollment", "studentPathwaysSpecializationEnrollment",JoinType.INNER_JOIN);
		}else {
			criteria.createAlias("admission.studentPathwaysSpecializationEnrollment", "studentPathwaysSpecializationEnrollment",JoinType.LEFT_OUTER_JOIN);
		}
		criteria.createAlias("studentPathwaysSpecializationEnrollment.specializationEnrollmentChild", "specializationEnrollmentChild", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPathwaysSpecializationEnrollment.user", "approvedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPathwaysSpecializationEnrollment.currentAssignee", "currentAssignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPathwaysSpecializationEnrollment.programBatchCourseSpecial", "programBatchCourseSpecial", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseSpecial.specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseSpecial.pathways", "pathways", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		// These three restrictions always apply. Only placements in the current period and current
		// section, with no exit date, are returned.
		criteria.add(Restrictions.eq("isCurrentPeriod", true));
		criteria.add(Restrictions.eq("isCurrentSection", true));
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
		// Both null and the empty string mean "no status filter".
		if (status != null && !status.equals("")) {
			criteria.add(Restrictions.eq("studentPathwaysSpecializationEnrollment.approveStatus", status));
		}

		if (pathwaysName != null && !pathwaysName.isEmpty()) {
			criteria.add(Restrictions.eq("studentPathwaysSpecializationEnrollment.selectedPathwaysName", pathwaysName));
		}
		// Unless all requests are asked for, only those assigned to the current user
		if (requestFor!=null && !requestFor.equals("All_REQUESTS")) {
			// A null requestFor also skips this filter. Only a non-null value other than
			// "All_REQUESTS" narrows the rows to those whose current assignee is the logged-in
			// user.
			criteria.add(Restrictions.eq("currentAssignee.id", academiaHelper.getUserIdFromTheSecurityContext()));

		}

		// Each alias must match a property name on WSStudentSpecializationEnrollment, because the
		// transformer set below copies each value by that name.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("admission.id"), "admissionId");
		projectionList.add(Projections.property("admission.code"), "admissionCode");
		projectionList.add(Projections.property("student.id"), "studentId");
		projectionList.add(Projections.property("student.code"), "studentCode");
		projectionList.add(Projections.property("student.printName"), "studentName");
		projectionList.add(Projections.property("specialization.id"), "specializationId");
		projectionList.add(Projections.property("specialization.specializationCode"), "specializationCode");
		projectionList.add(Projections.property("specialization.specializationName"), "specializationName");
		projectionList.add(Projections.property("studentPathwaysSpecializationEnrollment.approveStatus"), "status");
		projectionList.add(Projections.property("programBatchCourseSpecial.id"), "programBatchSpecialId");
		projectionList.add(Projections.property("studentPathwaysSpecializationEnrollment.id"), "id");
		// The same column is projected under two aliases, so both bean properties receive the
		// selected pathway name.
		projectionList.add(Projections.property("studentPathwaysSpecializationEnrollment.selectedPathwaysName"), "patwaysName");
		projectionList.add(Projections.property("studentPathwaysSpecializationEnrollment.selectedPathwaysName"), "selectedPathwaysName");
		projectionList.add(Projections.property("currentAssignee.printName"), "currentAssignee");
		projectionList.add(Projections.property("currentAssignee.id"), "currentAssigneeId");
		projectionList.add(Projections.property("studentPathwaysSpecializationEnrollment.assignedDate"), "assignedDate");
		projectionList.add(Projections.property("studentPathwaysSpecializationEnrollment.requestDate"), "requestDateDate");
		projectionList.add(Projections.property("approvedBy.printName"), "approveBy");
		projectionList.add(Projections.property("studentPathwaysSpecializationEnrollment.approvedDate"), "approvedDate");
		projectionList.add(Projections.property("studentPathwaysSpecializationEnrollment.approveStatus"), "status");
		projectionList.add(Projections.property("studentPathwaysSpecializationEnrollment.requestId"), "requestId");
		projectionList.add(Projections.property("batch.id"), "batchId");
		projectionList.add(Projections.property("batch.printName"), "batchName");
		projectionList.add(Projections.property("programBatchPeriodConfiguration.printName"), "periodName");
		projectionList.add(Projections.property("programBatchSeatConfiguration.id"), "progBatchSeatConfigId");
		projectionList.add(Projections.property("person.id"), "personId");
		// Raw SQL, so programCode and programName are resolved by the database rather than through
		// the Criteria aliases. For example, code "P1" and name "Physics" give "P1 / Physics".
		projectionList.add(Projections.sqlProjection("concat(programCode, ' / ', programName) as programCodeName",
				new String[] { "programCodeName" },
				new Type[] { StandardBasicTypes.STRING }));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// SELECT DISTINCT over the projected columns collapses the repeated rows that the join to
		// specializationEnrollmentChild produces, since no child column is projected.
		criteria.setProjection(Projections.distinct(projectionList));

		// Each distinct row becomes one WSStudentSpecializationEnrollment, filled by calling the
		// setter that matches each alias.
		criteria.setResultTransformer(new AliasToBeanResultTransformer(WSStudentSpecializationEnrollment.class));
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentPathwaysSpecializationEnrollment> findAllRequestByAdmissionId(Long admissionId, Long id) {
		Criteria criteria = getCriteria(StudentPathwaysSpecializationEnrollment.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseSpecial", "programBatchCourseSpecial", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationEnrollmentChild", "specializationEnrollmentChild", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationEnrollmentChild.currentAssignee", "currentAssignee",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationEnrollmentChild.user", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationEnrollmentChild.programBatchCourseSpecial", "programBatchCourseSpecials",
				JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		// The child join repeats each parent once per child row. This transformer folds the
		// repeats back into one entity per request.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	@Override
	public StudentPathwaysSpecializationEnrollment findStudentSpecialization(Long admissionId, Long id) {
		Criteria criteria = getCriteria();
		// Joins the course-special link and the child rows in the same query as the parent
		// request.
		criteria.createAlias("programBatchCourseSpecial", "programBatchCourseSpecial", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationEnrollmentChild", "specializationEnrollmentChild",
				JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isActive", Boolean.TRUE));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		return (StudentPathwaysSpecializationEnrollment) criteria.uniqueResult();
	}

	@Override
	public StudentPathwaysSpecializationEnrollment findAllRequestById(Long id) {
		Criteria criteria = getCriteria(StudentPathwaysSpecializationEnrollment.class);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseSpecial", "programBatchCourseSpecial", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationEnrollmentChild", "specializationEnrollmentChild", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationEnrollmentChild.currentAssignee", "currentAssignee",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationEnrollmentChild.user", "users", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("specializationEnrollmentChild.programBatchCourseSpecial", "programBatchCourseSpecials",
				JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}

		return (StudentPathwaysSpecializationEnrollment) criteria.uniqueResult();
	}

	@Override
	public List<StudentPathwaysSpecializationEnrollmentChild> findAllStudentPathwaysSpecializationEnrollmentChildRequestById(
			Long id) {
		Criteria criteria = getCriteria(StudentPathwaysSpecializationEnrollmentChild.class);
		criteria.createAlias("specializationEnrollmentParent", "specializationEnrollmentParent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseSpecial", "programBatchCourseSpecial", JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("specializationEnrollmentParent.id", id));
		}
		
		return criteria.list();
	}
}
