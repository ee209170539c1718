/*
 * Reads, deletes and flags ExamResultEventStudents rows with Hibernate Criteria, HQL and native
 * SQL, and also looks up promotion status from ExaminationResult, ProgramBatchStudent and
 * EvaluationSequenceDetail. Most finders build one Criteria and join the admission, period, batch,
 * program and evaluation-plan chain by alias. They add a restriction only for each argument that
 * is non-null or non-empty. They then return entities, or project chosen paths into a report model
 * through DAOUtil. Many queries keep only rows whose whetherDetention flag is true. The two job
 * update methods share one lock, so their native updates run one at a time within this instance,
 * and no method here opens or commits a transaction itself.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamResultEventStudents;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamEligibilityModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RosterReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Spring repository for ExamResultEventStudents keyed by Long; the generic finders and deletes
 * come from GenericDAOImpl, and this class adds the filtered queries and bulk updates the service
 * layer calls.
 */
@Repository("examResultEventStudentsDAO")
public class ExamResultEventStudentsDAOImpl extends GenericDAOImpl<ExamResultEventStudents, Long>
		implements ExamResultEventStudentsDAO {
	/**
	 * Shared by updateAcademicResultEventStdForJob and updateOtherResultEventStdForJob only, so
	 * those two native updates never overlap on this instance; the finders and deletes do not take
	 * it.
	 */
	private final ReentrantLock lock = new ReentrantLock();

	/**
	 * Passes the entity class up so the inherited helpers know which mapped type they work on.
	 */
	public ExamResultEventStudentsDAOImpl() {
		super(ExamResultEventStudents.class);
	}

	/**
	 * Removes the rows for one admission, course variant, section and event. Nothing happens
	 * unless all four ids are given, so a null never widens the delete to more rows.
	 */
	@Override
	public void deleteAcademicsExamEventStudents(Long admissionId, Long eventId, Long sectionId, Long courseVariantId) {
		if (admissionId != null && courseVariantId != null && sectionId != null && eventId != null) {
			Criteria criteria = this.getCriteria(ExamResultEventStudents.class);

			criteria.add(Restrictions.eq("admission.id", admissionId));
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			criteria.add(Restrictions.eq("section.id", sectionId));
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));

			// Only the primary keys are selected, and those ids are then handed to the inherited
			// deleteAll instead of loaded entities.
			criteria.setProjection(Projections.distinct(Projections.property("id")));
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

			List<Long> list = this.executeCriteria(criteria);

			// When no row matches, deleteAll is skipped entirely.
			if (!list.isEmpty()) {
				this.deleteAll(list);
			}
		}
	}

	/**
	 * Returns detained rows (whetherDetention true) for recalculation; it only reads and changes
	 * nothing. Each null or empty argument drops its filter, and a non-null value narrows the
	 * result.
	 */
	@Override
	public List<ExamResultEventStudents> updateDataForCalculation(Long admissionId, Long programId, Long batchId,
			Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
			List<Long> courseVariantIds) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		// The sequence detail is left-joined, but the evaluation sequence and plan aliases below
		// are inner joins, so a row whose event has no sequence chain up to a plan never comes
		// back, even when evaluationPlanId is null.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionIdss != null && !sectionIdss.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdss));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		// courseVariantId and courseVariantIds can both apply; they are ANDed, so passing variant
		// 5 with the list [5, 7] keeps only variant 5, and passing 5 with [7] returns nothing.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		criteria.add(Restrictions.eq("whetherDetention", true));
		return executeCriteria(criteria);
	}

	/**
	 * Same as deleteAcademicsExamEventStudents but without a course variant filter, so it removes
	 * every row of that admission, section and event whatever its variant. All three ids must be
	 * non-null or nothing is deleted.
	 */
	@Override
	public void deleteOtherExamEventStudents(Long admissionId, Long eventId, Long sectionId) {
		if (admissionId != null && sectionId != null && eventId != null) {
			Criteria criteria = this.getCriteria(ExamResultEventStudents.class);

			criteria.add(Restrictions.eq("admission.id", admissionId));
			criteria.add(Restrictions.eq("section.id", sectionId));
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));

			criteria.setProjection(Projections.distinct(Projections.property("id")));
			criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

			List<Long> list = this.executeCriteria(criteria);

			if (!list.isEmpty()) {
				this.deleteAll(list);
			}
		}
	}

	/**
	 * Bulk HQL delete across the cross product of the four id lists; a row goes only if its
	 * variant, section, period and event are each in their list. It bypasses entity loading and
	 * always returns true once executeUpdate finishes; any failure propagates as an exception.
	 */
	@Override
	public Boolean deleteAllExamEvent(List<Long> courseVariantIds, List<Long> sectionIds, List<Long> periodIds,
			List<Long> eventIds) {
		String hql = "DELETE FROM ExamResultEventStudents a WHERE a.courseVariant.id in( :courseVariantIds) AND a.section.id in( :sectionIds) AND a.period.id in( :periodIds) AND a.evaluationSequenceDetail.id in(:eventIds)";
		Query query = this.getCrntSession().createQuery(hql);
		query.setParameterList("courseVariantIds", courseVariantIds);
		query.setParameterList("sectionIds", sectionIds);
		query.setParameterList("periodIds", periodIds);
		query.setParameterList("eventIds", eventIds);
		query.executeUpdate();
		return true;
	}

	/**
	 * Lists the distinct event ids (evaluationSequenceDetail ids) attached to the matching rows,
	 * not student ids.
	 */
	@Override
	public List<Long> findAllStudents(Long admissionId, Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// With no variant but a section given, only rows without a course variant match. For
		// example, admission 10 and section 3 with a null variant returns the events of
		// section-level rows only, while a null section and null variant leaves variants
		// unfiltered.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else if (sectionId != null) {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.setProjection(Projections.distinct(Projections.property("evaluationSequenceDetail.id")));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Pages through detained students as ExamEligibleStudentModel rows sorted by admission code,
	 * carrying the student, section, course, period, program and event fields a detention screen
	 * shows.
	 */
	@Override
	public List<ExamEligibleStudentModel> studentDetentionList(DataListCriteria dataListCriteria, Long eventId,
			Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId,
			List<Long> locations, Long evaluationPlanId, Long admissionId, Long intakeYearId, Long academicTermId) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// These are inner joins, so a row lacking an admission, location, student, section,
		// period, batch, program or event is never listed; only the course variant and course are
		// left joins.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// The plan chain is joined only when a plan filter is requested, keeping the query smaller
		// otherwise; these inner joins also drop rows without a full chain in that case.
		if (evaluationPlanId != null) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		// Each entry pairs a property path with the alias of the model field it fills, so an added
		// path needs a matching field name on ExamEligibleStudentModel.
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("evaluationSequenceDetail.whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("attendancePercentage", "attendancePercentage");
		projections.put("student.code", "studentCode");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("courseVariant.whetherExamCompleted", "whetherExamCompleted");
		projections.put("academyLocation.academyLocationName", "academyLocation");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.nameToBePrinted", "course");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");

		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// A course id matches either that course itself or any course whose parent it is, so a
		// parent course id also returns the detained rows of its child courses.
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId),
					Restrictions.eq("course.id", courseId)));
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

		if (locations != null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", locations));
		}
		// Only detention rows are listed; the ordering by admission code is added before
		// pagination so each page follows that order.
		criteria.add(Restrictions.eq("whetherDetention", true));
		criteria.addOrder(Order.asc("admission.code"));

		// Pagination is applied only when criteria are passed; a null argument returns every
		// matching row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamEligibleStudentModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the evaluation plans (id and number) reached from matching rows. There is one entry
	 * per matching row with no grouping, so the same plan can appear many times, and a row with no
	 * plan chain yields a null id and value because every join here is a left join.
	 */
	@Override
	public List<NameValueModel> findAllPlanByProgram(Long programId, List<Long> academyLocationIdList,
			Long intakeYearId, Long academicTermId) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (academyLocationIdList != null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Loads all rows of one admission. A null admissionId leaves the admission unfiltered.
	 */
	@Override
	public List<ExamResultEventStudents> findByAdmissionId(Long admissionId, Boolean isStudentInactive) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// Any non-null flag, true or false, restricts to admissions whose activeStatus is true;
		// only null skips that filter.
		if (isStudentInactive != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", true));
		}
		// The admission and student joins can repeat the root row, so the distinct transformer
		// collapses duplicates to one entity each.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns entities for the given variants, periods and sections, optionally within one
	 * evaluation plan; empty or null lists apply no filter.
	 */
	@Override
	public List<ExamResultEventStudents> findByCriteria(List<Long> courseVariantIds, List<Long> periodIds,
			List<Long> sectionIds, Long evaluationPlanId) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
				JoinType.LEFT_OUTER_JOIN);
		// All joins are left joins, so rows without a sequence header or plan chain are still
		// returned unless the plan filter is given.
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * Unlike most finders, an empty or null variant list does not drop the filter but selects rows
	 * whose course variant is null. For example, an empty list with period [4] returns only
	 * section-level rows of period 4.
	 */
	@Override
	public List<ExamResultEventStudents> findAllData(List<Long> courseVariantIds, List<Long> periodIds,
			List<Long> sectionIds, List<Long> admissionIds) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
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
		return this.executeCriteria(criteria);
	}

	/**
	 * Builds cross-list report rows of detained students, one per admission, program, batch and
	 * period, with the number of distinct course variants in failCourseCount. isJasperReport is
	 * unboxed, so it must not be null.
	 */
	@Override
	public List<RosterReportModel> detentionStudentForCrossList(Long programId, Long batchId, Long periodId,
			List<Long> locations, Long admissionId, StudentResultStatusEnum studentTypeEnum, Boolean isJasperReport) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// With a student type given, only admissions whose plan rank for the same period and
		// admission has the FAIL status are kept, and only in the period whose programPeriodSeq is
		// 1.
		if (studentTypeEnum != null) {
			// period should be first period(sequence no :1)
			criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRanks",
					JoinType.LEFT_OUTER_JOIN, Restrictions.and(
							Restrictions.eqProperty("evaluationPlanRanks.period.id", "this.period.id"),
							Restrictions.eqProperty("evaluationPlanRanks.admission.id", "this.admission.id")));

			criteria.add(Restrictions.like("evaluationPlanRanks.status", ExamResultStatusEnum.FAIL.toValue()));
			criteria.add(Restrictions.eq("period.programPeriodSeq", 1));

			// The EX type keeps only events marked as equivalent; any other type instead requires
			// the student's batch record for this period to be the current, unfinished period and
			// section with no exit date.
			if (studentTypeEnum.equals(StudentResultStatusEnum.EX)) {
				criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
			} else {
				// The join condition ties the batch record to this row's period, and the matching
				// restriction below repeats that tie in the WHERE clause as well.
				criteria.createAlias("admission.programBatchStudents", "programBatchStudents",
						JoinType.LEFT_OUTER_JOIN,
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
								"this.period.id"));

				criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
				criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
				criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
				criteria.add(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
						"period.id"));

			}
		}

		// These aliases name the RosterReportModel fields; with the grouping below, paths outside
		// the group list such as names and codes rely on DAOUtil to combine them with proList.
		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("program.id", "programId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseName");
		projections.put("course.id", "courseId");

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (locations != null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", locations));
		}
		criteria.add(Restrictions.eq("whetherDetention", true));
		criteria.addOrder(Order.asc("student.code"));
		// For the report output the course code is added as the first group key, which splits each
		// admission's result into one row per course code.
		if (isJasperReport) {
			proList.add(Projections.groupProperty("course.courseCode"));
		}
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("program.id"));
		proList.add(Projections.groupProperty("batch.id"));
		proList.add(Projections.groupProperty("period.id"));
		// Counts distinct course variants per group, so a student detained in the same variant
		// through several events is counted once; rows with a null variant add nothing to the
		// count.
		proList.add(Projections.countDistinct("courseVariant.id"), "failCourseCount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, RosterReportModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Marks the matching rows of one course variant as calculated with priority 2 through native
	 * SQL against the exam_result_event_students table, so the column names here are database
	 * names, not entity properties.
	 */
	@Override
	public void updateAcademicResultEventStdForJob(EvaluationRuleGrid evaluationRuleGrid) {
		// Any error is printed and then rethrown to the caller. The lock is still released in
		// finally.
		try {
			// The lock is taken before the update so the two job methods never run their updates
			// at once on this instance.
			lock.lock();
			String hql = "UPDATE exam_result_event_students as er SET er.calculationDone = true, er.calculationPriority = 2 WHERE er.sectionId = :sectionId and er.admissionId = :admissionId and er.periodId = :periodId and er.courseVariantId = :courseVariantId";
			Query query = this.getCrntSession().createSQLQuery(hql);
			query.setParameter("sectionId", evaluationRuleGrid.getSectionId());
			query.setParameter("admissionId", evaluationRuleGrid.getAdmissionId());
			query.setParameter("periodId", evaluationRuleGrid.getPeriodId());
			query.setParameter("courseVariantId", evaluationRuleGrid.getCourseVariantId());
			query.executeUpdate();
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		} finally {
			lock.unlock();
		}

	}

	/**
	 * Same as updateAcademicResultEventStdForJob but for rows with no course variant; the grid's
	 * variant id is not used here.
	 */
	@Override
	public void updateOtherResultEventStdForJob(EvaluationRuleGrid evaluationRuleGrid) {
		// Any runtime error is printed and then rethrown to the caller, and the finally block
		// releases the lock in both outcomes.
		try {
			lock.lock();
			String hql = "UPDATE exam_result_event_students as er SET er.calculationDone = true, er.calculationPriority = 2 WHERE er.sectionId = :sectionId and er.admissionId = :admissionId and er.periodId = :periodId and er.courseVariantId is null";
			Query query = this.getCrntSession().createSQLQuery(hql);
			query.setParameter("sectionId", evaluationRuleGrid.getSectionId());
			query.setParameter("admissionId", evaluationRuleGrid.getAdmissionId());
			query.setParameter("periodId", evaluationRuleGrid.getPeriodId());
			query.executeUpdate();
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Lists detained event rows as MarkEntryModel sorted by admission code. Every join is a left
	 * join, so rows missing a course, section or program still appear with null fields.
	 */
	@Override
	public List<MarkEntryModel> studentDetentionEventList(List<Long> eventIds, List<Long> courseVariantIds,
			Long programId, Long batchId, Long periodId, List<Long> sectionIds, Long evaluationPlanId, Long courseId) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		// The plan chain is joined only when a plan filter is given.
		if (evaluationPlanId != null) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// Matches only the exact course id; unlike studentDetentionList, parent courses are not
		// considered.
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("evaluationSequenceDetail.whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.code", "studentCode");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");

		// Empty or null id lists apply no filter, so all detained rows matching the other
		// arguments are returned.
		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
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

		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		criteria.add(Restrictions.eq("whetherDetention", true));
		criteria.addOrder(Order.asc("admission.code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, MarkEntryModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns one admission and course pair with its printable course code for detained rows,
	 * optionally in one period. The course join is inner, so rows without a course variant and
	 * course drop out.
	 */
	@Override
	public List<NameValueModel> findCourseCodeByPeriodId(Long periodId) {
		// This uses the inherited no-argument getCriteria rather than naming the entity class as
		// the other methods do.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course");
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("course.id", "secondId");
		projections.put("course.courseCodeToBePrinted", "code");
		criteria.add(Restrictions.eq("whetherDetention", true));
		// Grouping by admission and course gives each pair once even if the student is detained in
		// several events of that course.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Counts the rows findAllData(List...) would return, with the same filters, including the rule
	 * that an empty variant list selects rows with a null variant.
	 */
	@Override
	public Integer findAllDataCount(List<Long> courseVariantIds, List<Long> periodIds, List<Long> sectionIds,
			List<Long> admissionIds) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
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
		// rowCount comes back as a Number, so it is converted to int here; a result beyond the int
		// range would be cut down by intValue.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

	}

	/**
	 * Reads ExaminationResult rows, not exam event rows, and returns the studentProgramExamStatus
	 * of the student's batch record that has the same admission and period and a section.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findPromotionStatusbyIds(Long courseVarientId, Long courseId,
			Long admissionId, Long eventId, String name, Long periodId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.admission.id", "programBatchStudents.admission.id"),
						Restrictions.eqProperty("this.period.id", "programBatchStudents.programBatchPeriodConfiguration.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));

		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// A period id takes precedence: when it is given, the variant and course filters are
		// ignored. For example, periodId 7 with courseId 3 filters by period 7 only.
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		} else {
			if (courseVarientId != null) {
				criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
			}
			if (courseId != null) {
				criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
			}
		}
		// Rows whose joined batch record has no status, or where no batch record matched the join,
		// are removed here, which turns the left join into an effective inner match.
		criteria.add(Restrictions.isNotNull("programBatchStudents.studentProgramExamStatus"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("programBatchStudents.studentProgramExamStatus", "studentProgramExamStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns promotion status per admission and period from ProgramBatchStudent, for records with
	 * both a status and a section. Empty or null lists apply no filter.
	 */
	@Override
	public List<GPAReportModel> findPromotionStatusForPeriodLevels(List<Long> periodIds, List<Long> admissionIds) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		criteria.add(Restrictions.isNotNull("studentProgramExamStatus"));
		criteria.add(Restrictions.isNotNull("section.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("studentProgramExamStatus", "studentProgramExamStatus");
		projections.put("admission.id", "admissionId");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		// Grouping by admission and period gives each pair once even when a student has several
		// batch records in one period.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GPAReportModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the status of one admission in one period, or null when no record has a section and
	 * a status.
	 */
	@Override
	public GPAReportModel findPromotionStatusByPeriodAndAdmission(Long periodId, Long admissionId) {
		Criteria criteria = this.getCriteria(ProgramBatchStudent.class);

		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		criteria.add(Restrictions.isNotNull("section.id"));
		criteria.add(Restrictions.isNotNull("studentProgramExamStatus"));

		// The period id is exposed under the alias progBatchSeatConfigId, so GPAReportModel must
		// have a field of that name for the bean transformer.
		ProjectionList proList = Projections.projectionList()
				.add(Projections.property("studentProgramExamStatus"), "studentProgramExamStatus")
				.add(Projections.property("admission.id"), "admissionId")
				.add(Projections.property("programBatchPeriodConfiguration.id"), "progBatchSeatConfigId");

		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(GPAReportModel.class));
		// The limit of one makes uniqueResult safe against several matching records; which one is
		// returned is not fixed because no ordering is set.
		criteria.setMaxResults(1);

		return (GPAReportModel) criteria.uniqueResult();
	}

	/**
	 * Returns the id of the event marked as equivalent to the given event, or null when there is
	 * none or no event has that id.
	 */
	@Override
	public Long findEvalDetailSeqEquivalent(Long eventId) {
		Criteria criteria = this.getCriteria(EvaluationSequenceDetail.class);
		criteria.add(Restrictions.eq("id", eventId));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("evalDetailSeqEquivalent.id"));
		criteria.setProjection(Projections.distinct(proList));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists event rows of active admissions as ExamEligibilityModel; without an admission id it
	 * covers every active admission.
	 */
	@Override
	public List<ExamEligibilityModel> examEligibility(Long admissionId) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);

		// Apart from the course variant, all joins are inner, so a row needs a student, period,
		// batch, program and the whole evaluation plan chain to appear.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.add(Restrictions.eq("admission.activeStatus", true));

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationGroupPlan");
		projections.put("courseVariant.courseVariantCode", "courseName");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");

		// The empty proList adds no grouping, so one model is produced per matching row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibilityModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Like findAllStudents but also filtering by one event, so the result holds at most that
	 * event's id.
	 */
	@Override
	public List<Long> findAllStudentsByEventId(Long admissionId, Long courseVariantId, Long sectionId, Long periodId,
			Long eventId) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else if (sectionId != null) {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}

		criteria.setProjection(Projections.distinct(Projections.property("evaluationSequenceDetail.id")));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the keys of matching rows packed into NameValueModel, reusing its fields: admission
	 * in id, variant in secondId, section in longValue, period in batchId and event in
	 * academicTermId. Callers must read them by that mapping.
	 */
	@Override
	public List<NameValueModel> findAllData(Collection<Long> admissionIds, Collection<Long> courseVariantIds,
			Collection<Long> sectionIds, Collection<Long> periodIds, Collection<Long> eventIds) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		if (!CollectionUtils.isEmpty(admissionIds)) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// Without variants, the null-variant filter applies only when sections are given; with
		// neither, variants stay unfiltered.
		if (!CollectionUtils.isEmpty(courseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		} else if (!CollectionUtils.isEmpty(sectionIds)) {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		if (!CollectionUtils.isEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (!CollectionUtils.isEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		if (!CollectionUtils.isEmpty(eventIds)) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("section.id", "longValue");
		projections.put("period.id", "batchId");
		projections.put("evaluationSequenceDetail.id", "academicTermId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	/**
	 * Same filters as findAllData(List...) but keeps only rows whose event does not auto-detain
	 * the student.
	 */
	@Override
	public List<ExamResultEventStudents> findAllDataForATKT(List<Long> courseVariantIds, List<Long> periodIds,
			List<Long> sectionIds, List<Long> admissionIds) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.autoDetainTheStudent", false));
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
		return this.executeCriteria(criteria);
	}

	/**
	 * Counterpart of findAllDataForATKT: reports whether any matching row belongs to an event that
	 * does auto-detain, loading the rows to test for emptiness.
	 */
	@Override
	public boolean checkWhetherAutoDetainIsTrue(List<Long> courseVariantIds, List<Long> periodIds, List<Long> sectionIds,
			List<Long> admissionIds) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.autoDetainTheStudent", true));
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
		return !this.executeCriteria(criteria).isEmpty();
	}

	/**
	 * Lists detained rows as MarkEntryModel for the given events, variants, academic term and
	 * plan, sorted by admission code.
	 */
	@Override
	public List<MarkEntryModel> findAllDetainedStudentList(Long evaluationPlanId, Set<Long> eventIds,
			Set<Long> uniqueCvIds, Long academicTermId) {
		Criteria criteria = this.getCriteria(ExamResultEventStudents.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Section, period, academic term, batch and program are inner joins, so rows lacking any
		// of them are left out even without a filter on them.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}

		if (uniqueCvIds != null && !uniqueCvIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", uniqueCvIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		// The plan chain is joined only when a plan filter is given.
		if (evaluationPlanId != null) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		criteria.add(Restrictions.eq("whetherDetention", true));

		projections.put("id", "id");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("evaluationSequenceDetail.whetherEvalAnonymous", "whetherEvalAnonymous");
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.code", "studentCode");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");

		criteria.addOrder(Order.asc("admission.code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, MarkEntryModel.class);
		return this.executeCriteria(criteria);
	}

}
