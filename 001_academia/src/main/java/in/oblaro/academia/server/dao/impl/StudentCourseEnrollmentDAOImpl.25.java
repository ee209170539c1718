package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCourseEnrollBillingModel;
import in.oblaro.academia.server.msteams.Attendee;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.StandardBasicTypes;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Query methods that find student course enrollments by student, admission, period,
 * course, variant and billing details.
 */
@Repository(value = "studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long> implements StudentCourseEnrollmentDAO {

	/**
	 * Returns the ids of bill headers for billed enrollments of the student, in academic terms
	 * chosen by the subquery below.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<NameValueModel> getStudentDetailByStudentId(Long studentId,Boolean status) {
		
		DetachedCriteria PBSSubquery = DetachedCriteria.forClass(ProgramBatchStudent.class);
		PBSSubquery.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		PBSSubquery.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		// status is unboxed here, so a null status throws a NullPointerException. When true, the
		// subquery keeps only the student's current, uncompleted placement in the current academic
		// term. When false, it keeps any placement of an inactive student.
		if (status) {
			PBSSubquery.add(Restrictions.eq("student.status", Boolean.TRUE));
			PBSSubquery.add(Restrictions.eq("isCurrentPeriod", Boolean.TRUE));
			PBSSubquery.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
			PBSSubquery.add(Restrictions.eq("isPeriodCompleted", Boolean.FALSE));
			PBSSubquery.add(Restrictions.eq("academicTerm.whetherCurrentAcademicTerm", Boolean.TRUE));
			PBSSubquery.add(Restrictions.isNull("exitDate"));
		} else {
			PBSSubquery.add(Restrictions.eq("student.status", Boolean.FALSE));
		}
		PBSSubquery.add(Restrictions.eq("student.id", studentId));
		
		ProjectionList PBSProjectionList = Projections.projectionList();
		PBSProjectionList.add(Projections.groupProperty("academicTerm.id"));
		PBSSubquery.setProjection(PBSProjectionList);
		
		Criteria criteria6 = getCriteria(StudentCourseEnrollment.class);
		criteria6.createAlias("programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria6.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria6.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria6.createAlias("period.batch", "batch", JoinType.INNER_JOIN);
		criteria6.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria6.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria6.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria6.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria6.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		if (status) {
			criteria6.add(Restrictions.isNull("exitDate"));
		}
		criteria6.add(Restrictions.isNotNull("billHeader.id"));
		// Limits enrollments to academic terms in which the student has a matching
		// ProgramBatchStudent row from the subquery above. Grouping there yields each term id
		// once.
		criteria6.add(Property.forName("academicTerm.id").in(PBSSubquery));
		if (studentId != null) {
			criteria6.add(Restrictions.eq("student.id", studentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		
		ProjectionList proList = Projections.projectionList();
		// Grouping on the bill header gives one row per distinct bill, however many billed
		// enrollments share it.
		proList.add(Projections.groupProperty("billHeader.id"));
		DAOUtil.transformResultListToBeanClass(criteria6, projections, proList, NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria6);
	}

	/*
	 * This method is used to check whether student has any repeat backlog course.
	 */	
	@Override
	@SuppressWarnings("unchecked")
	public List<WSNameValue> findStudentCourseEnrolledStatus(Long admissionId, List<Long> periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		List<String> status = new ArrayList<String>();
		status.add("Repeat");
		status.add("Backlog");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodId));
		criteria.add(Restrictions.in("enrollCourseStatus", status));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", true));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enrollCourseStatus", "value");
		projections.put("course.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);

	}

	/*
	 * This method is used to find the list of student course enrollments of inactive admissions.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseEnrollment> getStudentCurrentEnrollmentForInactive(Long studentId,
			List<Long> admissionIds, Long acadmicTermId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// The extra join condition keeps only enrollments whose period is the admission's own
		// period.
		criteria.createAlias("admission.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.INNER_JOIN, Restrictions.and(Restrictions
						.eqProperty("admission.programBatchPeriodConfiguration.id", "this.programBatchPeriodConfiguration.id")));
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// With a term id, any enrollment in that term qualifies. Without one, the program batch
		// student row for the same period must be completed and must have an exit date.
		if (acadmicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", acadmicTermId));
		} else {
			criteria.createAlias("admission.programBatchStudents", "programBatchStudents",
					JoinType.INNER_JOIN, Restrictions
							.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
									"programBatchStudents.programBatchPeriodConfiguration.id")));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", true));
			criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
		}

		criteria.add(Restrictions.eq("admission.activeStatus", false));
		if (studentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", studentId));
		}
		criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
		return executeCriteria(criteria);
	}

	/*
	 * This method is used to find the earliest billed enrollment of the course, or of its parent course,
	 * for the admission in the given academic term.
	 */
	@Override
	public StudentCourseEnrollment findLastEnrollmentDetailsForYearlyModules(Long currentAdmissionId, Long courseId, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		// Matches enrollments in the course itself or in any course whose parent is that course.
		criteria.add(Restrictions.or(
				Restrictions.eq("course.id", courseId)
				,Restrictions.eq("parentCourse.id", courseId))
				);
		criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		
		criteria.add(Restrictions.eq("admission.id", currentAdmissionId));
		criteria.add(Restrictions.isNotNull("billHeader"));
		// Ordering by enrollment date and taking one row returns the earliest match. Without
		// setMaxResults, uniqueResult would throw when several rows match. Returns null when none
		// match.
		criteria.addOrder(Order.asc("enrollmentDate"));
		criteria.setMaxResults(1);
		StudentCourseEnrollment studentCourseEnrollment = (StudentCourseEnrollment) criteria.uniqueResult();
		
		return studentCourseEnrollment;
	}

	@Override
	public List<StudentCourseEnrollment> findByIds(List<Long> ids) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}
	
	/*
	 * This method is used to find the Enrollment for a student for a particular course variant with given optional section and period
	 */
	@Override
	public StudentCourseEnrollment findByAdmissionVariantSectionPatch(Long admissionId, Long variantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		if (sectionId != null ) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// setMaxResults(1) keeps uniqueResult from throwing when several enrollments match. The
		// result is then an arbitrary one of them, or null.
		criteria.setMaxResults(1);
		return (StudentCourseEnrollment) criteria.uniqueResult();

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseEnrollment> findAllEnrollmentByAdmissionAndPeriod(Long admissionId, Long periodId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// Default inner joins drop enrollments that have no admission or student.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns the distinct course variants of the given students' enrollments that have no exit
	 * date.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<NameValueModel> findCommiteeCourseVariantByStudentId(List<Long> studentIdList) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty list applies no student filter and returns variants for all students.
		if (studentIdList != null && !studentIdList.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIdList));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");
		projections.put("id", "secondId");
		
		ProjectionList projectionList = Projections.projectionList();
		// One row per course variant. secondId comes from a single enrollment within that group.
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return (List<NameValueModel>) executeCriteria(criteria);
	}

	/**
	 * Maps each course id to its number of enrolled admissions that have no exit date, optionally
	 * within one academic term.
	 */
	@Override
	public Map<Long, Long> findCourseEnrollmentCount(List<Long> courseIdList, Long academicTermId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class)
				.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN)
				.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN)
				.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN)
				.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// A null list means all courses.
		if (courseIdList != null) {
			criteria.add(Restrictions.in("course.id", courseIdList));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.groupProperty("course.id"))
				.add(Projections.countDistinct("admission.id")));

		List<Object[]> result = criteria.list();
		Map<Long, Long> enrollmentCountByCourse = new HashMap<>();
		for (Object[] row : result) {
			// The casts assume that course ids and the distinct count come back as Long.
			Long courseId = (Long) row[0];
			Long count = (Long) row[1];
			enrollmentCountByCourse.put(courseId, count);
		}
		return enrollmentCountByCourse;
	}

	/**
	 * Builds meeting attendees, each with a full name and an email address, from enrollments
	 * matching whichever filters are non-null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Attendee> findAllEnrolledStudent(Long courseId, Long courseVariantId, Long periodId, Long sectionId, Boolean isEventTriggerInPrimaryEmailId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id",courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// isEventTriggerInPrimaryEmailId is unboxed, so null throws a NullPointerException. True
		// selects the primary email and false the alternate one.
		if (isEventTriggerInPrimaryEmailId) {
			projections.put("person.emailId", "address");
		} else {
			projections.put("person.alternateEmailId", "address");
		}

		// The SQL names Hibernate's generated alias person3_, which comes from join order: this_,
		// admission1_, student2_, person3_. Adding, removing or reordering any createAlias call
		// above the person join changes that alias and breaks this projection. Missing name parts
		// become empty strings, so the spaces between them remain.
		proList.add(Projections.sqlProjection("CONCAT(COALESCE(person3_.firstName, ''), ' ', COALESCE(person3_.middleName, ''), ' ', COALESCE(person3_.lastName, '')) as name", new String[] { "name" }, new StringType[] { StandardBasicTypes.STRING }));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Attendee.class);
		return (List<Attendee>) executeCriteria(criteria);
	}

	@Override
	public Boolean isEnrollAsRepeatCourse(Long admissionId, Long courseId) {
		// Returns null when either id is null. Otherwise it returns TRUE if any failed enrollment
		// exists and null if none does, never FALSE, so callers must treat null as "not a repeat".
		if (admissionId != null && courseId != null) {
			Criteria criteria = getCriteria(StudentCourseEnrollment.class);
			criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("admission.id", admissionId));
			criteria.add(Restrictions.eq("course.id", courseId));
			criteria.add(Restrictions.eq("whetherFailed", true));
			Projection projection = Projections.property("whetherFailed");
			criteria.setProjection(projection);
			criteria.setMaxResults(1);
			return (Boolean) criteria.uniqueResult();
		}
		return null;
	}

	/**
	 * Finds active, unbilled, unpromoted enrollments whose course or parent-course fee definition
	 * is active, has a fee plan, belongs to the enrollment's academic term, and has a billing date
	 * on or before today.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<StudentCourseEnrollBillingModel> findEnrollmentsforBilling() {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.courseFeeDefination", "parentCourseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourseFeeDefination.academicTerm", "pcfdAcademicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourseFeeDefination.feePlan", "pfeePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseFeeDefination", "courseFeeDefination" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination.academicTerm", "cfdAcademicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeDefination.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("admission.activeStatus", Boolean.TRUE));
		// Fee definitions may come from the course or from its parent. Each condition below can be
		// met by either definition independently of the others.
		criteria.add(Restrictions.or(
				Restrictions.eqProperty("academicTerm.id", "cfdAcademicTerm.id"),
				Restrictions.eqProperty("academicTerm.id", "pcfdAcademicTerm.id")
				));
		criteria.add(
						Restrictions.or(
										Restrictions.eq("parentCourseFeeDefination.isActive", Boolean.TRUE),
										Restrictions.eq("courseFeeDefination.isActive", Boolean.TRUE)
										)
													);
		criteria.add(Restrictions.isNull("exitDate"));
		// Only enrollments not yet billed, either on their own or through a course set.
		criteria.add(Restrictions.isNull("billHeader.id"));
		criteria.add(Restrictions.isNull("courseSetBill.id"));
		criteria.add(Restrictions.eq("isPromoted", Boolean.FALSE));
		// Regular, Repeat and Backlog enrollments are billed only when the batch is
		// fee-applicable. Additional enrollments are billed regardless.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.in
								("enrollCourseStatus", Arrays.asList("Regular", "Repeat", "Backlog"))
							,Restrictions.eq("batch.isFeeApplicable", Boolean.TRUE))
					,Restrictions.eq("enrollCourseStatus","Additional")));
		criteria.add(Restrictions.or(
						Restrictions.isNotNull("parentCourseFeeDefination.academicTerm"),
						Restrictions.isNotNull("courseFeeDefination.academicTerm")
						));
		criteria.add(Restrictions.or(
				Restrictions.isNotNull("parentCourseFeeDefination.billingDate"),
				Restrictions.isNotNull("courseFeeDefination.billingDate")
				));
		criteria.add(Restrictions.or(Restrictions.isNotNull("pfeePlan.id"),Restrictions.isNotNull("feePlan.id")));
		// Time is stripped from today's date so that a billing date falling today qualifies.
		criteria.add(Restrictions.or(
				Restrictions.le("parentCourseFeeDefination.billingDate", DateUtil.getDateWithOutTime(new Date())),
				Restrictions.le("courseFeeDefination.billingDate", DateUtil.getDateWithOutTime(new Date()))));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "sceId");
		projections.put("courseFeeDefination.id", "cfdId");
		projections.put("parentCourseFeeDefination.id", "parentCourseCfdId");
		projections.put("period.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("pfeePlan.id", "pFeePlanId");
		projections.put("feePlan.id", "feePlanId");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("programBatchSeatConfiguration.id", "pbscId");
		
		ProjectionList projectionList = Projections.projectionList();
		// The fee-definition joins can repeat an enrollment. Grouping on its id returns one row
		// per enrollment.
		projectionList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentCourseEnrollBillingModel.class);

		return (List<StudentCourseEnrollBillingModel>) executeCriteria(criteria);
	}

}
