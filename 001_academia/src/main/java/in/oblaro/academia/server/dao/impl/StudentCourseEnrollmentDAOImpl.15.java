package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * The bean is registered under this exact name, so injection by name has to use the same spelling.
 */
@Repository("studntCourseEnrollmentDAO")
public class StudentCourseEnrollmentDAOImpl extends GenericDAOImpl<StudentCourseEnrollment, Long>
		implements StudentCourseEnrollmentDAO {

	@Override
	public List<NameValueModel> findAllEnrollStudentByCourseId(Long courseId, Long courseVariantId, Long periodId,
			Long sectionId, Boolean isEventTriggerInPrimaryEmailId) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		// Outer joins keep enrollments whose admission, student, person, variant or course is
		// missing. The projected fields are then null.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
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

		// This flag picks the email column that fills value: the primary address, or the alternate
		// one.
		if (isEventTriggerInPrimaryEmailId) {
			projections.put("person.emailId", "value");
		} else {
			projections.put("person.alternateEmailId", "value");
		}
		projections.put("courseVariant.id", "secondId");
		projections.put("course.id", "longValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Float getCompletedCreditCountForPromotion(Long periodId, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
				JoinType.LEFT_OUTER_JOIN);

		// These three property equalities keep only the course parameter row for the enrollment's
		// own period, section and variant. Without them, every parameter row of the variant would
		// add its credits to the sum. Comparing against a column from an outer join that found no
		// row is never true, so enrollments without a matching parameter add nothing.
		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"));
		criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParam.section.id"));
		criteria.add(Restrictions.eqProperty("courseVariant.id", "programBatchCourseParam.courseVariant.id"));

		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.setProjection(Projections.sum("programBatchCourseParam.courseCredits"));
		// SUM over zero matching rows gives null, which becomes 0f below. The Double cast expects
		// courseCredits to be a floating-point column.
		Double parametercredit = (Double) criteria.uniqueResult();
		Float creditSum = 0f;
		if (parametercredit != null) {
			creditSum = parametercredit.floatValue();
		}

		return creditSum;
	}

	@Override
	public List<NameValueModel> findCourseCodeByPeriodId(Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// This is a default inner join, so enrollments whose variant has no course are left out.
		// The aliases above it are outer joins.
		criteria.createAlias("courseVariant.course", "course");
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("course.id", "secondId");
		projections.put("course.courseCodeToBePrinted", "code");

		criteria.add(Restrictions.eq("course.includeinPromotion", true));
		// Only enrollments with no exit date take part, alongside the includeinPromotion flag on
		// the course.
		criteria.add(Restrictions.isNull("exitDate"));

		// Grouping by admission and course returns each pair once, even when a student has several
		// enrollments in the same course for the period.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getCompletedCourseList(Long admissionId, Long batchId, boolean whetherCompleted,
			List<Long> periodIds, boolean isCourseStatusChanged, boolean isParentCourse) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.add(Restrictions.eq("admission.id", admissionId));

		criteria.add(Restrictions.eq("period.batch.id", batchId));
		criteria.createAlias("courseVariant.course", "course");
		// Passing false does not select failed enrollments. It drops the pass filter, so
		// enrollments are returned whatever their result.
		if (whetherCompleted) {
			criteria.add(Restrictions.eq("whetherPassed", whetherCompleted));
		}
		if (isCourseStatusChanged) {
			criteria.add(Restrictions.eq("isCourseStatusChanged", true));
		}

		// A null or empty list applies no period filter, so all periods in the batch count.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		ProjectionList projectionList = Projections.projectionList();
		// With isParentCourse, parent course ids are returned instead of the enrolled course ids.
		if (!isParentCourse) {
			projectionList.add(Projections.groupProperty("course.id"));
		} else {
			criteria.createAlias("course.parentCourse", "parentCourse");
			criteria.add(Restrictions.isNull("course.parentCourse.id"));
			projectionList.add(Projections.groupProperty("parentCourse.id"));
		}
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> findStudentsEnrolledBySectionId(Long sectionId, Boolean isSharedParent,
			Boolean isSharedStudent) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// The join condition ties each programBatchStudents row to the enrollment's own period. As
		// an inner join, it drops enrollments with no student row for that period.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.programBatchPeriodConfiguration.id",
						"programBatchStudents.programBatchPeriodConfiguration.id")));

		// Only the student row for the current period and current section, with no exit date,
		// qualifies an enrollment.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

		// These outer joins over relationships and parents run only when isSharedParent is true.
		// They can multiply rows per enrollment.
		if (isSharedParent != null && isSharedParent) {
			criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("studentPerson.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("relatedPerson.parents", "parents", JoinType.LEFT_OUTER_JOIN);
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.eq("student.status", true));
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		// The collection joins can produce one row per matching programBatchStudents or parent
		// record. This transformer folds those rows back into one enrollment each, in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findStudentByAcademyLocationAndAcademicTerm(String name, List<Long> academyLocationIds,
			Long academicTermId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// A null or empty name skips the text search. Otherwise the name matches as a substring of
		// the admission code, the student print name or the student code.
		if (name != null && !name.equals("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.like("admission.code", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.printName", name, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.like("student.code", name, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		// A null or empty list leaves locations unfiltered.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("student.code", "value");
		projections.put("admission.code", "code");
		projections.put("student.printName", "secondValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findStudentCourseEnrollmentDetails(Long admissionId, Long batchId, Boolean whetherTransferCredit,
			List<Long> periodIdList) {
		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("section", "section");
		criteria.createAlias("courseVariant.examinationResult", "examinationResult", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("programBatchPeriodConfiguration", "period");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIdList));
		}
		// A null flag is treated as false. Transfer-credit mode reads enrollments that have
		// already exited, while the normal mode reads only those still active.
		if (whetherTransferCredit != null && whetherTransferCredit) {
			criteria.add(Restrictions.eq("courseVariant.whetherTransferCredits", true));
			criteria.add(Restrictions.isNotNull("exitDate"));
		} else {
			criteria.add(Restrictions.isNull("exitDate"));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("marksObtained", "marksObtained");
		projections.put("examinationResult.gradePoints", "gradePoints");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	@Override
	public Float getCompletedCreditCountForPromotionByPeriodIdList(List<Long> periodIdList, Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eqProperty("period.id", "programBatchCourseParam.programBatchPeriodConfiguration.id"));
		criteria.add(Restrictions.eqProperty("section.id", "programBatchCourseParam.section.id"));
		criteria.add(Restrictions.eqProperty("courseVariant.id", "programBatchCourseParam.courseVariant.id"));
		// Unlike getCompletedCreditCountForPromotion, only passed enrollments add credits here. A
		// null or empty period list means all periods count.
		criteria.add(Restrictions.eq("whetherPassed", true));

		if (periodIdList != null && !periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		criteria.setProjection(Projections.sum("programBatchCourseParam.courseCredits"));
		Double parametercredit = (Double) criteria.uniqueResult();
		Float creditSum = 0f;
		if (parametercredit != null) {
			creditSum = parametercredit.floatValue();
		}

		return creditSum;
	}

	@Override
	public List<StudentCourseEnrollment> getCompletedCourseCountByPeriodIdList(List<Long> periodIdList,
			Long admissionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// An enrollment counts as completed when it was passed through the parent course, or when
		// that flag is null and it was passed directly. An explicit false on
		// whetherPassedInParentCourse excludes the row even if whetherPassed is true.
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNull("whetherPassedInParentCourse"),
						Restrictions.eq("whetherPassed", true)),
				Restrictions.eq("whetherPassedInParentCourse", true)));
		if (periodIdList != null) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		return criteria.list();
	}

	@Override
	public List<StudentCourseEnrollment> findForStudentCourseEnrollmentAutoBillingJob(Long courseId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseSetBill", "courseSetBill", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// The course id matches either the enrolled course or its parent, so child-course
		// enrollments are billed under the parent's id. The parent alias is an outer join, so
		// courses with no parent still match on their own id.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("parentCourse.id", courseId)));
		}
		criteria.add(Restrictions.isNull("exitDate"));
		criteria.add(Restrictions.eq("isCurrentSection", Boolean.TRUE));
		// Both bill aliases are left outer joins, so an enrollment with no bill still yields a row
		// whose bill id is null. An inner join would drop exactly the unbilled rows these two
		// checks are meant to keep.
		criteria.add(Restrictions.isNull("billHeader.id"));
		criteria.add(Restrictions.isNull("courseSetBill.id"));
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> getStudentCountByPeriodId(List<Long> periodIdList) {
		Criteria criteria = getCriteria();

		// An empty list counts enrollments across all periods.
		if (!periodIdList.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIdList));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("courseVariant.id", "id");

		proList.add(Projections.groupProperty("courseVariant.id"));
		// The count of enrollment rows per course variant goes into secondId, next to the variant
		// id in id.
		proList.add(Projections.rowCount(), "secondId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StudentCourseEnrollment> findStudentsByCourseVariantAndSectionId(DataListCriteria dataListCriteria,
			Long courseVariantId, Long sectionId) {

		Criteria criteria = getCriteria(StudentCourseEnrollment.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "pgmBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pgmBatch.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		// Only the current section and enrollments with no exit date are listed.
		criteria.add(Restrictions.eq("isCurrentSection", true));
		criteria.add(Restrictions.isNull("exitDate"));

		ProjectionList proList = Projections.projectionList();
		// Each result row holds these values in this order. Inserting or moving one shifts the
		// position of every value after it.
		proList.add(Projections.property("student.printName"));
		proList.add(Projections.property("admission.code"));
		proList.add(Projections.property("batch.batchName"));
		proList.add(Projections.property("program.programNameToBePrint"));
		proList.add(Projections.property("courseVariant.courseVariantCode"));
		proList.add(Projections.property("section.sectionCode"));
		proList.add(Projections.property("id"));
		proList.add(Projections.property("courseVariant.courseVariantStatus"));
		proList.add(Projections.property("enrollmentDate"));

		proList.add(Projections.property("student.firstName"));
		proList.add(Projections.property("student.middleName"));
		proList.add(Projections.property("student.lastName"));
		proList.add(Projections.groupProperty("admission.id"));

		criteria.setProjection(proList);
		return criteria.list();
	}

}
