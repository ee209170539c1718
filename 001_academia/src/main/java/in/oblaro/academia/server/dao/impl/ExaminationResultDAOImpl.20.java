package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationApprovalStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationStatusEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.model.ExamRevalPaymentDetailModel;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Read-only queries over ExaminationResult and related rows. Each method builds a Hibernate
 * Criteria, selects chosen paths and hands it to DAOUtil to map onto a result class. Filter
 * arguments that are null are skipped unless a comment says otherwise.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Returns events flagged as equivalent that also point to an equivalent event. It draws them
	 * from exam results and from pending event-student rows of the given course variants. Only
	 * courseVariantIds narrows the queries.
	 */
	@Override
	public List<EvaluationSequenceDetail> findAllEquivalentEvent(List<Long> admissionIds, List<Long> periodIds,
			List<Long> sectionIds, List<Long> courseVariantIds) {
		// This subquery yields the evaluation plans of the given course variants. Both queries
		// below keep only rows whose course mapping uses one of those plans.
		DetachedCriteria query = DetachedCriteria.forClass(EvaluationTypeCourse.class);
		query.add(Restrictions.in("courseVariant.id", courseVariantIds));
		query.setProjection(Projections.property("evaluationPlan.id"));

		// Populate the Evaluation Sequence Details.
		Criteria equivalentCriteria = this.getCriteria(ExaminationResult.class);
		// The inner join with the flag condition drops results whose event is not marked
		// equivalent. The isNotNull below also drops events with no equivalent target.
		equivalentCriteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.INNER_JOIN,
				Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		equivalentCriteria.add(Restrictions.isNotNull("evaluationSequenceDetail.evalDetailSeqEquivalent.id"));
		equivalentCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// "this" is the ExaminationResult root. The course mapping is joined only for the same
		// period and section as the result row.
		equivalentCriteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		// This join matches only mapping rows for the result's own event, so the status and plan
		// checks apply to that event.
		equivalentCriteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id",
						"this.evaluationSequenceDetail.id"));

		equivalentCriteria.add(Property.forName("evaluationTypeCourses.evaluationPlan.id").in(query));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "whetherDetailSeqEquivalent");
		projections.put("evaluationSequenceDetail.evalDetailSeqEquivalent", "evalDetailSeqEquivalent");
		// Grouping by event id yields one row per event, not one per exam result.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		equivalentCriteria.addOrder(Order.asc("evaluationSequenceDetail.id"));

		DAOUtil.transformResultListToBeanClass(equivalentCriteria, projections, proList, EvaluationSequenceDetail.class);
		List<EvaluationSequenceDetail> mappedData = this.executeCriteria(equivalentCriteria);

		Criteria unmappedCriteria = this.getCriteria(ExamResultEventStudents.class);
		unmappedCriteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		// Despite the outer join above, this filter drops rows with no equivalent event, so those
		// rows never appear.
		unmappedCriteria.add(Restrictions.isNotNull("evaluationSequenceDetail.evalDetailSeqEquivalent.id"));
		unmappedCriteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		unmappedCriteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		unmappedCriteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id",
						"this.evaluationSequenceDetail.id"));
		// Only mappings whose event status still matches STAUS_PENDING, ignoring case, are kept
		// here. Events handled by the first query are therefore not repeated by this one.
		unmappedCriteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus",
				EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
		unmappedCriteria.add(Property.forName("evaluationTypeCourses.evaluationPlan.id").in(query));

		Map<String, String> unmappedProjections = DAOUtil.getProjectionInstance();
		ProjectionList unmappedProList = Projections.projectionList();
		unmappedProjections.put("evaluationSequenceDetail.id", "id");
		unmappedProjections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "whetherDetailSeqEquivalent");
		unmappedProjections.put("evaluationSequenceDetail.evalDetailSeqEquivalent", "evalDetailSeqEquivalent");
		unmappedProList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		unmappedCriteria.addOrder(Order.asc("evaluationSequenceDetail.id"));

		DAOUtil.transformResultListToBeanClass(unmappedCriteria, unmappedProjections, unmappedProList,
				EvaluationSequenceDetail.class);
		List<EvaluationSequenceDetail> unMappedData = this.executeCriteria(unmappedCriteria);

		// The lists are concatenated without removing duplicates. An event returned by both
		// queries appears twice, and the first list's order comes first.
		mappedData.addAll(unMappedData);
		return mappedData;
	}

	/**
	 * A null or empty courseVariantIds does not mean "any variant". It restricts the results to
	 * those with no course variant. The other lists are ignored when null or empty.
	 */
	@Override
	public List<ExaminationResult> findAllMappedEquiStudent(List<Long> admissionIds, List<Long> periodIds,
			List<Long> sectionIds, List<Long> courseVariantIds, List<Long> equiEventIds) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		} else {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (equiEventIds != null && !equiEventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", equiEventIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail", "evaluationSequenceDetail");
		projections.put("courseVariant", "courseVariant");
		projections.put("period", "period");
		projections.put("section", "section");
		projections.put("admission", "admission");

		// The listed associations are selected whole, so callers get their ids without further
		// joins.
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExaminationResult.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists students' results for special-grade handling. The inner joins drop results lacking
	 * admission, student, period, batch or program. The outer joins keep results with no course
	 * variant, course or section.
	 */
	@Override
	public List<ExamAttendanceModel> findStudentsForSpecialGrade(DataListCriteria dataListCriteria, Long courseId,
			Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId, Long academyLocationId,
			Long admissionId, List<Long> courseVariantIds, Boolean isForLoader, List<Long> academyLocationIds,
			Long academicTermId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "examinationResultId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("effectiveMarks", "finalMarks");
		projections.put("student.code", "studentCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("finalGrade", "specialGrade");
		projections.put("examResultStatus", "examResultStatus");

		projections.put("batch.sgpaCgpaCalculationRule", "sgpaCgpaCalculationRule");
		projections.put("whetherSpecialGrade", "whetherSpecialGrade");

		// academyLocationIds filters on the program's location and academyLocationId on the
		// admission's location. When both are given, both must hold.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}

		// A course id matches the course itself or any course whose parent it is.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));

		}
		// If courseVariantId is also given, both restrictions apply. A variant outside the list
		// then yields nothing.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));

		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// The term alias is an inner join, so it is created only when filtering by term. Otherwise
		// periods without a term would be dropped.
		if (academicTermId != null) {
			criteria.createAlias("period.academicTerm", "academicTerm");
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// The result has one row per admission. When isForLoader is true it has one row per
		// admission and course variant. A null isForLoader counts as false.
		proList.add(Projections.groupProperty("admission.id"));
		if (Boolean.TRUE.equals(isForLoader)) {
			proList.add(Projections.groupProperty("courseVariant.id"));
		}
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));

		if (dataListCriteria != null) {

			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamAttendanceModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists entered, calculated results of revaluation-applicable events, with student contact
	 * details. Results can be narrowed by their revaluation requests.
	 */
	@Override
	public List<ExaminationStudentRevaluationModel> findDetailForRevaluation(DataListCriteria dataListCriteria,
			Long admissionId, Long programId, Long batchId, Long periodId, String revaluationStatus,
			String revalApprovalStatus, String revaluationType, Date fromDate, Date tillDate, Boolean isStudentDate,
			Long courseId, Long academicTermId) {

		// for find students
		Criteria criteria = this.getCriteria(ExaminationResult.class);

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		projections.put("id", "id");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.parentCourse.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariant");
		projections.put("effectiveMarks", "obtainedMarks");
		projections.put("finalGrade", "finalGrade");
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "event");
		projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
		projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("status", "resultStatus");
		projections.put("gradePoints", "gradePoints");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("student.id", "studentId");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		// Map.put replaces the earlier "id" entry, so the root id fills only examinationResultId
		// and not id.
		projections.put("id", "examinationResultId");

		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherRevaluationApplicable", true));
		criteria.add(Restrictions.eq("calculationDone", true));
		criteria.add(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase());
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (academicTermId != null) {
			criteria.createAlias("period.academicTerm", "academicTerm");
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// Candidate revaluation requests, limited to attended exams of revaluation-applicable
		// events. It only filters when one of the branches below attaches it.
		DetachedCriteria query = DetachedCriteria.forClass(ExaminationStudentRevaluation.class);
		query.createAlias("examRevaluationRuleMapping", "examRevaluationRuleMapping", JoinType.LEFT_OUTER_JOIN);
		query.createAlias("examRevaluationRuleMapping.examinationRevaluationRules", "examinationRevaluationRules",
				JoinType.LEFT_OUTER_JOIN);
		query.createAlias("examinationResult", "examinationResult", JoinType.LEFT_OUTER_JOIN);
		query.createAlias("examinationResult.evaluationSequenceDetail", "evaluationSequenceDetail",
				JoinType.LEFT_OUTER_JOIN);
		query.add(Restrictions.eq("examinationResult.whetherExamAttended", true));
		query.add(Restrictions.eq("evaluationSequenceDetail.whetherRevaluationApplicable", true));
		// Any request-side filter switches to "results with a matching request". For example,
		// approval status PENDING together with a fromDate still enters here, and PENDING is then
		// applied as a filter.
		if ((revalApprovalStatus != null && !revalApprovalStatus.isEmpty()
				&& !revalApprovalStatus.equals("PENDING"))
				|| (revaluationStatus != null && !revaluationStatus.isEmpty()
						&& !revaluationStatus.equals("NOT_APPLIED")
						|| (revaluationType != null && !revaluationType.isEmpty())
						|| fromDate != null || tillDate != null)) {

			query.setProjection(Projections.property("examinationResult.id"));

			// The subquery is rendered only when the outer criteria runs, so restrictions added
			// below still reach it.
			criteria.add(Property.forName("id").in(query));
			if (revalApprovalStatus != null && !revalApprovalStatus.isEmpty()) {
				query.add(Restrictions
						.eq("approvalStatus", RevaluationApprovalStatusEnum.fromCodeName(revalApprovalStatus)));

			}
			if (revaluationStatus != null && !revaluationStatus.isEmpty()) {
				query.add(Restrictions.eq("revaluationStatus", RevaluationStatusEnum.fromCodeName(revaluationStatus)));
			}
			// A type that matches none of the three code names adds no type restriction.
			if (revaluationType != null) {
				if (revaluationType.equals(RevaluationType.REVALUATION.toCodeName())) {
					query.add(Restrictions.eq("revaluationType", RevaluationType.REVALUATION));

				}
				if (revaluationType.equals(RevaluationType.CHALLENGE.toCodeName())) {
					query.add(Restrictions.eq("revaluationType", RevaluationType.CHALLENGE));
				}
				if (revaluationType.equals(RevaluationType.REVIEW.toCodeName())) {
					query.add(Restrictions.eq("revaluationType", RevaluationType.REVIEW));
				}
			}
			// Both date bounds are inclusive.
			if (fromDate != null) {
				query.add(Restrictions.ge("appliedDate", fromDate));
			}
			if (tillDate != null) {
				query.add(Restrictions.le("appliedDate", tillDate));
			}
		}
		// NOT_APPLIED keeps only results that have no request in the subquery.
		if (revaluationStatus != null && revaluationStatus.equals("NOT_APPLIED")) {
			query.setProjection(Projections.property("examinationResult.id"));
			criteria.add(Property.forName("id").notIn(query));
		}

		if (dataListCriteria != null) {

			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Results without effective marks are excluded, whatever the other filters.
		criteria.add(Restrictions.isNotNull("effectiveMarks"));
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));
		// Rows are sorted by student, then course, then event order within the course.
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ExaminationStudentRevaluationModel.class);
		return this.executeCriteria(criteria);

	}

	/**
	 * Returns the current marks, grade and grade points of revaluation-applicable results as the
	 * "previous" values. With all arguments null, every applicable result is returned, ungrouped.
	 */
	@Override
	public List<ExamRevalPaymentDetailModel> findAllStudentDetails(Long admissionId, Long periodId,
			Long courseVariantId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherRevaluationApplicable", true));

		ProjectionList proList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "examinationResultId");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("effectiveMarks", "previousMarks");
		projections.put("finalGrade", "previousGrade");
		projections.put("gradePoints", "previousGradePoint");

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamRevalPaymentDetailModel.class);
		return this.executeCriteria(criteria);
	}

}
