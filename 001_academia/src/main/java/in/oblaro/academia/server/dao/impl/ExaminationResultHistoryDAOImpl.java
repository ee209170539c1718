/*
 * Reads, counts and deletes examination mark-entry data through Hibernate, working on
 * ExaminationResult rows as well as their ExaminationResultHistory rows. Most methods build a
 * Criteria or native SQL query, add one restriction for each argument that is non-null or
 * non-empty, then map the selected columns onto a model bean, either through DAOUtil projection
 * maps or through Hibernate's aliasToBean transformer. The two native report queries read a
 * mark_entry_report source and bind a named parameter for each condition they append, so the
 * append block and the bind block must change together. Several report methods derive a date
 * window of about three months when the caller supplies fewer than two dates. The examination
 * logger is the only state shared between methods, and it is used only when a date string fails to
 * parse.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.entity.NoOfMarkEntryExamReportFacultyModel;
import in.oblaro.academia.server.model.ActiveInactiveDateValueModel;
import in.oblaro.academia.server.model.MarkEntryExamReportFacultyModel;
import in.oblaro.academia.server.model.MarkEntryExamReportStudentModel;
import in.oblaro.academia.server.model.MarkEntryHistoryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PastMarkEntryModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.BooleanType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * The Class ExaminationResultHistoryDAOImpl.
 */
@Repository ("examinationResultHistoryDAO")
public class ExaminationResultHistoryDAOImpl extends GenericDAOImpl<ExaminationResultHistory, Long> implements ExaminationResultHistoryDAO {

	/** The Constant EXAMINATION_LOGGER. */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	/**
	 * Instantiates a new examination result history DAO impl.
	 */
	public ExaminationResultHistoryDAOImpl() {
		// Binds the generic base to the history entity. Methods here still pass an entity class to
		// getCriteria explicitly, and several of them query ExaminationResult rather than the
		// history entity.
		super(ExaminationResultHistory.class);
	}

	// Builds the option list for one filter dimension chosen by filterType, such as plans, users,
	// programs, batches, periods, sections, courses or students, from ExaminationResult rows that
	// match every other given filter. Each option comes back as a NameValueModel with id, value
	// and sometimes code. Aliases are created only when a later restriction or projection needs
	// them. Each alias's condition must therefore stay in step with the restrictions and
	// projection branches below that refer to it.
	@Override
	public List<NameValueModel> findAllFilters(Date fromDates, Date tillDates, List<Long> academyLocationIdses, List<Long> userIdses, Long programId,
			Long batchId, Long periodId, List<Long> sectionIdses, Long courseId, Long planId, String name, String filterType, String evaluationType, String evaluationStage, Long facultyId, Long admissionId, List<Long> courseVariantIds, Boolean studentStatus) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		// Because && binds tighter than ||, this reads as: a non-empty location list, or any
		// student status, or the STUDENT filter type. Each of these needs the admission alias.
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty() || studentStatus != null || MarkEntryFilterEnum.STUDENT.toValue().equalsIgnoreCase(filterType)) {
			criteria.createAlias("admission", "admission");
			// The student alias serves both the STUDENT projections and the student.status
			// restriction, so either one requires it.
			if (MarkEntryFilterEnum.STUDENT.toValue().equalsIgnoreCase(filterType) || studentStatus != null) {
				criteria.createAlias("admission.student", "student");
			}
		}

		// The section alias is needed for the class-teacher test in the faculty restriction and
		// for the SECTION projections. The section.id restriction further down resolves through
		// the root association and does not need it.
		if (facultyId != null || MarkEntryFilterEnum.SECTION.toValue().equalsIgnoreCase(filterType)) {
			criteria.createAlias("section", "section");
		}

		// batchId alone creates only the period alias. The batch restriction uses period.batch.id,
		// which is the batch foreign key held on period, so no batch join is required for it.
		if (programId != null || MarkEntryFilterEnum.BATCH.toValue().equalsIgnoreCase(filterType) || MarkEntryFilterEnum.PERIOD.toValue().equalsIgnoreCase(filterType) || MarkEntryFilterEnum.PROGRAM.toValue().equalsIgnoreCase(filterType) || batchId != null) {
			criteria.createAlias("period", "period");
			// The batch alias is required by the program.id restriction and by the BATCH, PERIOD
			// and PROGRAM projections. The program alias is required only by the PERIOD and
			// PROGRAM projections.
			if (programId != null || MarkEntryFilterEnum.BATCH.toValue().equalsIgnoreCase(filterType) || MarkEntryFilterEnum.PERIOD.toValue().equalsIgnoreCase(filterType) || MarkEntryFilterEnum.PROGRAM.toValue().equalsIgnoreCase(filterType)) {
				criteria.createAlias("period.batch", "batch");
				if (MarkEntryFilterEnum.PERIOD.toValue().equalsIgnoreCase(filterType) || MarkEntryFilterEnum.PROGRAM.toValue().equalsIgnoreCase(filterType)) {
					criteria.createAlias("batch.program", "program");
				}
			}
		}

		// The course variant and its course are left-joined so that results without a course
		// variant are kept. The COURSE branch later removes such rows explicitly.
		if (facultyId != null || courseId != null || MarkEntryFilterEnum.COURSE.toValue().equalsIgnoreCase(filterType)) {
			criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			if (MarkEntryFilterEnum.COURSE.toValue().equalsIgnoreCase(filterType) || courseId != null) {
				criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			}
		}

		if (facultyId != null) {

			// The faculty match runs through the course variant's batch-course parameters to their
			// faculty assignments. These are outer joins, so a result can still match through the
			// class-teacher branch when no assignment rows exist.
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			
			// A result qualifies when the faculty is either the class teacher of its section or
			// one of the faculty assigned to its course. Joining the assignment collection can
			// repeat a result once per assignment; when a filter type is given, the group-by
			// projection collapses those repeats.
			criteria.add(Restrictions.or(Restrictions.eq("section.classTeacher.id", facultyId), Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId)));
		}

		// The event alias alone is enough for the EVENT filter type. The plan, evaluation type and
		// evaluation stage filters also need the full chain from the sequence through both plan
		// levels up to the evaluation plan.
		if (planId != null || MarkEntryFilterEnum.PLAN.toValue().equalsIgnoreCase(filterType) || evaluationType != null || MarkEntryFilterEnum.EVENT.toValue().equalsIgnoreCase(filterType) || evaluationStage != null) {
			criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
			if (planId != null || MarkEntryFilterEnum.PLAN.toValue().equalsIgnoreCase(filterType) || evaluationType != null || evaluationStage != null) {
				criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
				criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
				criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
				criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			}
		}

		// Both date bounds are inclusive and compare against the result's lastUpdate. Either bound
		// may be given without the other.
		if (fromDates != null) {
			criteria.add(Restrictions.ge("lastUpdate", fromDates));
		}

		if (tillDates != null) {
			criteria.add(Restrictions.le("lastUpdate", tillDates));
		}

		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdses));
		}

		if (userIdses != null && !userIdses.isEmpty()) {
			// lastUpdatedBy.id resolves as the updater's foreign key on the result, so no alias is
			// needed here. The alias is created only in the USER branch, which needs the updater's
			// name columns.
			criteria.add(Restrictions.in("lastUpdatedBy.id", userIdses));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (sectionIdses != null && !sectionIdses.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdses));
		}

		if (courseId != null) {
			// Matches results of the given course as well as results of any course whose
			// parentCourse is the given course.
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId), Restrictions.eq("course.id", courseId)));
		}

		// An empty evaluationType or evaluationStage still creates the plan aliases above, because
		// those aliases are created on non-null values, but it adds no restriction here.
		if (evaluationType != null && !evaluationType.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", evaluationType).ignoreCase());
		}

		if (evaluationStage != null && !evaluationStage.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationPlan.evaluationStage", evaluationStage).ignoreCase());
		}

		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if (studentStatus != null) {
			criteria.add(Restrictions.eq("student.status", studentStatus));
		}
		// Each branch puts property-path-to-bean-property pairs into the projection map and groups
		// by one key, so that each distinct entity yields one option row. A filterType that
		// matches none of the branches adds no projection, grouping or ordering here.
		if (filterType != null && !filterType.equalsIgnoreCase("")) {
			if (MarkEntryFilterEnum.PLAN.toValue().equalsIgnoreCase(filterType)) {
				projections.put("evaluationPlan.id", "id");
				projections.put("evaluationPlan.evaluationPlanNumber", "value");
				projections.put("evaluationPlan.evaluationPlanType", "code");
				if (name != null && !name.equalsIgnoreCase("")) {
					// The name search is a case-insensitive substring match. For example, name
					// "ab" matches plan numbers containing "AB" or "ab" anywhere.
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", name, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
				proList.add(Projections.groupProperty("evaluationPlan.id"));
			} else if (MarkEntryFilterEnum.USER.toValue().equalsIgnoreCase(filterType)) {
				// The updater alias is created only for this branch because only this branch reads
				// the updater's name columns.
				criteria.createAlias("lastUpdatedBy", "lastUpdatedBy");
				projections.put("lastUpdatedBy.id", "id");
				projections.put("lastUpdatedBy.printName", "value");
				if (name != null && !name.equalsIgnoreCase("")) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					// A user option matches when the search text appears in the first, middle,
					// last or print name.
					nameDisjunction.add(Restrictions.ilike("lastUpdatedBy.firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("lastUpdatedBy.middleName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("lastUpdatedBy.lastName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("lastUpdatedBy.printName", name, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("lastUpdatedBy.printName"));
				proList.add(Projections.groupProperty("lastUpdatedBy.id"));
			} else if (MarkEntryFilterEnum.PROGRAM.toValue().equalsIgnoreCase(filterType)) {
				projections.put("program.id", "id");
				projections.put("program.programName", "value");
				projections.put("program.programCode", "code");
				if (name != null && !name.equalsIgnoreCase("")) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", name, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				// Programs are sorted by their configured sequence first, and by name only to
				// break ties within the same sequence value.
				criteria.addOrder(Order.asc("program.programSequence"));
				criteria.addOrder(Order.asc("program.programName"));
				proList.add(Projections.groupProperty("program.id"));
			} else if (MarkEntryFilterEnum.BATCH.toValue().equalsIgnoreCase(filterType)) {
				projections.put("batch.id", "id");
				projections.put("batch.batchName", "value");
				projections.put("batch.printName", "code");
				// Batch options also carry the start and till dates, mapped onto the date and
				// tillDate bean properties.
				projections.put("batch.startDate", "date");
				projections.put("batch.tillDate", "tillDate");
				if (name != null && !name.equalsIgnoreCase("")) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("batch.batchName", name, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("batch.batchName"));
				proList.add(Projections.groupProperty("batch.id"));
			} else if (MarkEntryFilterEnum.PERIOD.toValue().equalsIgnoreCase(filterType)) {
				projections.put("period.id", "id");
				projections.put("period.programPeriodName", "value");
				// Period options carry the program code and batch name, so callers can tell apart
				// periods that share a name across programs or batches.
				projections.put("program.programCode", "code");
				projections.put("batch.batchName", "secondValue");
				if (name != null && !name.equalsIgnoreCase("")) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("period.programPeriodName", name, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("period.programPeriodName"));
				proList.add(Projections.groupProperty("period.id"));
			} else if (MarkEntryFilterEnum.SECTION.toValue().equalsIgnoreCase(filterType)) {
				projections.put("section.id", "id");
				projections.put("section.sectionCode", "value");
				if (name != null && !name.equalsIgnoreCase("")) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("section.sectionCode", name, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("section.sectionCode"));
				// Sections are grouped by code rather than by id, so sections that share a code
				// produce a single option.
				proList.add(Projections.groupProperty("section.sectionCode"));
			} else if (MarkEntryFilterEnum.COURSE.toValue().equalsIgnoreCase(filterType)) {
				// Because the course variant is outer-joined, this restriction is what keeps
				// results without a course variant out of the course list.
				criteria.add(Restrictions.isNotNull("courseVariant.id"));
				projections.put("course.id", "id");
				projections.put("course.courseCodeName", "value");
				projections.put("course.sectionAtComponentLevel", "check");
				if (name != null && !name.equalsIgnoreCase("")) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					nameDisjunction.add(Restrictions.ilike("course.courseCode", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("course.courseCodeName"));
				proList.add(Projections.groupProperty("course.id"));
			} else if (MarkEntryFilterEnum.STUDENT.toValue().equalsIgnoreCase(filterType)) {
				projections.put("admission.id", "id");
				projections.put("student.printName", "value");
				projections.put("admission.code", "code");
				projections.put("student.code", "secondValue");
				projections.put("student.status", "activeStatus");
				// Only results that have both an exam result status and a status count here, plus
				// results recorded as not attended. For example, a result with a status but no
				// exam result status and whetherExamAttended true is excluded.
				Criterion examResultStatusCriterion = Restrictions.isNotNull("examResultStatus");
				Criterion statusCriterion = Restrictions.isNotNull("status");
				LogicalExpression expressionAnd = Restrictions.and(examResultStatusCriterion, statusCriterion);
				LogicalExpression expressionOr = Restrictions.or(expressionAnd, Restrictions.eq("whetherExamAttended", false));
				criteria.add(expressionOr);
				if (name != null && !name.equalsIgnoreCase("")) {
					Disjunction nameDisjunction = Restrictions.disjunction();
					// The student search also matches the student code and the admission code, so
					// a user can type a roll or admission number.
					nameDisjunction.add(Restrictions.ilike("student.firstName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.middleName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.lastName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.printName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("student.code", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("admission.code", name, MatchMode.ANYWHERE));
					criteria.add(nameDisjunction);
				}
				criteria.addOrder(Order.asc("student.printName"));
				// Grouping by admission yields one option per admission, whose id is the admission
				// id and not the student id.
				proList.add(Projections.groupProperty("admission.id"));
			}
		}
		// The projections must be applied before execution. The returned list holds NameValueModel
		// beans built from the mapped aliases.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	// Returns the earliest lastUpdate among history rows of the given academy locations (all rows
	// when none are given), by sorting ascending and keeping one row. Returns null when there are
	// no matching history rows.
	@Override
	public ActiveInactiveDateValueModel getMarkEntryDates(List<Long> academyLocationIds) {

		Criteria criteria = getCriteria(ExaminationResultHistory.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("lastUpdate", "tempDate");
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("admission", "admission");
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIds));
		}

		// The transformer is set before ordering and the row limit. With the limit at one,
		// uniqueResult returns the single earliest row and does not fail because several rows
		// exist.
		DAOUtil.transformResultListToBeanClass(criteria, projections, ActiveInactiveDateValueModel.class);
		criteria.addOrder(Order.asc("lastUpdate"));
		criteria.setMaxResults(1);
		return (ActiveInactiveDateValueModel) criteria.uniqueResult();
	}

	// Counts history rows whose event belongs to the given evaluation plan, following the chain
	// from the event through the sequence to both plan levels. Inner joins drop history rows that
	// lack any link in that chain. A null plan id counts every history row that has the full
	// chain.
	@Override
	public Long findAllSeqDetailsByCheckes(final Long evaluationPlanId) {
		Criteria criteria = getCriteria(ExaminationResultHistory.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}
		// The row count is read through Number, so any numeric type the driver returns is accepted
		// before it is converted to the Long the method returns.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	// Loads the history rows of the given results and deletes them as entities. Returns true
	// whenever the id list is non-empty, even if no rows matched, and false for a null or empty
	// list, in which case nothing is queried.
	@Override
	public Boolean deleteHistoryByResultIds(List<Long> resultIds) {
		if (resultIds != null && !resultIds.isEmpty()) {
			Criteria criteria = getCriteria(ExaminationResultHistory.class);

			criteria.add(Restrictions.in("examinationResult.id", resultIds));

			List<ExaminationResultHistory> list = executeCriteria(criteria);
			if (list != null && !list.isEmpty()) {
				deleteAllInstance(list);
			}
			return true;
		}
		return false;

	}

	// Lists history rows as PastMarkEntryModel, newest first and optionally paged, narrowed by
	// batch, period, admission, course variant, admission active status and course. The inner
	// joins on admission, period, batch, program, student, person, event, updater and section drop
	// history rows that lack any of them. The course variant and its course are outer-joined.
	@Override
	public List<PastMarkEntryModel> findPastEnteredMarks(DataListCriteria dataListCriteria, Long batchId, Long periodId, Long admissionId, Long courseVariantId, Boolean status, Long courseId) {
		Criteria criteria = getCriteria(ExaminationResultHistory.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("evaluationSequenceDetail", "event");

		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("lastUpdatedBy", "user");
		criteria.createAlias("section", "section");
		
		// The exam event detail is outer-joined with an extra condition that it belongs to both
		// this event and this evaluation type course. dynamicEventName is therefore filled only
		// where such a detail exists, and is null otherwise.
		criteria.createAlias("event.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "event.id"), Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id")));

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("admission.activeStatus", status));
		}
		if (courseId != null) {
			// This filters through the course variant's course id, so rows without a course
			// variant never match a given courseId.
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}

		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("person.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("event.detailSequenceNumber", "eventName");
		// effectiveMarks and finalMarks go to two different bean properties, obtainMarks and
		// obtainedMarks. Renaming either one must keep the bean's setters in step.
		projections.put("effectiveMarks", "obtainMarks");
		projections.put("finalMarks", "obtainedMarks");
		projections.put("finalGrade", "grade");
		projections.put("lastUpdate", "lastUpdated");
		projections.put("user.firstName", "userFirstName");
		projections.put("user.lastName", "userLastName");
		projections.put("finalDescription", "finalDescription");
		projections.put("examEventDetail.eventName", "dynamicEventName");

		ProjectionList proList = Projections.projectionList();
		// Ordering is added before pagination, so page one holds the most recent entries.
		criteria.addOrder(Order.desc("lastUpdate"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PastMarkEntryModel.class);
		return executeCriteria(criteria);
	}


	// Reports mark entries row by row from mark_entry_report through native SQL, returning one
	// MarkEntryExamReportStudentModel per history id. Date strings are turned into a window. With
	// no dates, it runs from three months before now to now. With only fromDate, it ends at the
	// earlier of three months later and now. With only toDate, it ends at 23:59:59 on that day and
	// starts three months earlier. With both, they are used as given.
	@Override
	public List<MarkEntryExamReportStudentModel> findMarkEntryExaminationReportByStudent(
			DataListCriteria dataListCriteria, String fromDate, String toDate, List<Long> userId,
			List<Long> sectionId, List<Long> academyLocationId, Long batchId, Long periodId, Long coursesId,
			Long admissionId, Boolean status, Long evaluationPlanId, Long programId) {

		Integer firstResult = null;
		Integer maxResult = null;
		Timestamp fromDateTS = null;
		Timestamp toDateTS = null;

		try {
			SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			Date today = new Date();

			Date end;
			Date start;
			// As an example of the window rules, a fromDate ten days ago with no toDate gives an
			// end of now, because three months after it lies in the future. A fromDate a year ago
			// ends exactly three months after that date, at midnight.
			if ((fromDate == null || fromDate.isEmpty()) && (toDate == null || toDate.isEmpty())) {
				end = today;
				cal.setTime(today);
				cal.add(Calendar.MONTH, -3);
				start = cal.getTime();
			} else if (fromDate != null && !fromDate.isEmpty() && (toDate == null || toDate.isEmpty())) {
				start = dateOnly.parse(fromDate);
				cal.setTime(start);
				cal.add(Calendar.MONTH, 3);
				Date threeMonthsAfter = cal.getTime();
				end = threeMonthsAfter.after(today) ? today : threeMonthsAfter;
			} else if ((fromDate == null || fromDate.isEmpty()) && toDate != null && !toDate.isEmpty()) {
				end = dateTime.parse(toDate + " 23:59:59");
				cal.setTime(end);
				cal.add(Calendar.MONTH, -3);
				start = cal.getTime();
			} else {
				// both are provided: just parse
				start = dateOnly.parse(fromDate);
				end = dateTime.parse(toDate + " 23:59:59");
			}
			
			fromDateTS = new Timestamp(start.getTime());
			toDateTS = new Timestamp(end.getTime());

		} catch (ParseException e) {
			EXAMINATION_LOGGER.error("Exception while parsing date range :: ", e);
		}
		// Page numbers start at one, and a recordPerPage of -1 means no LIMIT clause. For example,
		// pageNo 3 with recordPerPage 20 gives firstResult 40 and maxResult 20, which becomes
		// LIMIT 40,20.
		if (dataListCriteria != null && !dataListCriteria.getRecordPerPage().equals(-1L)) {
			firstResult = (int) ((dataListCriteria.getPageNo() - 1) * dataListCriteria.getRecordPerPage());
			maxResult = dataListCriteria.getRecordPerPage().intValue();
		}

		// Every condition follows a constant true condition and carries a leading AND. The list
		// arguments are expected to be non-null, because isEmpty is called on them
		// directly.
		StringBuffer sqlQueryBuffer = new StringBuffer(" SELECT T1.userId AS userId, ");
		sqlQueryBuffer.append("T1.userGroupName AS userType, T1.admissionCode AS admissionCode, T1.userStatus AS userStatus, ");
		sqlQueryBuffer.append("T1.studentCode AS studentCode, T1.studentName AS studentName, T1.firstName AS firstName, T1.middleName AS middleName, ");
		sqlQueryBuffer.append("T1.lastName AS lastName, T1.programName AS program, T1.batchName AS batch,T1.periodName AS period,T1.sectionName AS section, ");
		sqlQueryBuffer.append(
				"T1.courseName AS course, T1.courseVariantName AS courseVariant, T1.planName AS evaluationPlan, T1.typeName AS evaluationType, ");		
		sqlQueryBuffer.append("T1.subTypeName AS evaluationSubType, T1.methodName AS evaluationMethod, T1.eventName AS event, T1.finalMarks AS finalMarks, ");
		sqlQueryBuffer.append(
				"T1.examResultHistoryId AS examResultHistoryId, T1.personId AS personId, T1.seatConfigId AS seatConfigId, T1.studentUserId AS studentId, T1.examResultHistoryId AS markEntryCount, ");
		sqlQueryBuffer.append("T1.admissionId AS admissionId FROM mark_entry_report T1 WHERE 1=1 ");

		if (!academyLocationId.isEmpty()) {
			sqlQueryBuffer.append("AND (T1.academyLocationId IN (:academyLocationIds)) ");
		}
		if (!userId.isEmpty()) {
			sqlQueryBuffer.append("AND (T1.userId IN (:userIds)) ");
		}
		if (!sectionId.isEmpty()) {
			sqlQueryBuffer.append("AND (T1.sectionId IN (:sectionIds)) ");
		}
		if (fromDateTS != null) {
			sqlQueryBuffer.append("AND (T1.markEntryTime >= :fromDate) ");
		}
		if (toDateTS != null) {
			// Some fragments end without a space. They still read correctly because each one ends
			// in a closing parenthesis, which the SQL parser treats as a token boundary before the
			// next AND.
			sqlQueryBuffer.append("AND (T1.markEntryTime <= :toDate)");
		}
		if (batchId != null) {
			sqlQueryBuffer.append("AND  (T1.batchId = :batchId)");
		}
		if (programId != null) {
			sqlQueryBuffer.append("AND  (T1.programId = :programId)");
		}
		if (periodId != null) {
			sqlQueryBuffer.append(" AND  (T1.periodId = :periodId)");
		}

		if (coursesId != null) {
			sqlQueryBuffer.append("AND (T1.courseId = :courseId)");
		}
		if (evaluationPlanId != null) {
			sqlQueryBuffer.append("AND (T1.evaluationPlanId = :evaluationPlanId)");
		}
		if (admissionId != null) {
			sqlQueryBuffer.append("AND (T1.admissionId = :admissionId)");
		}
		if (status != null) {
			sqlQueryBuffer.append("AND (T1.userStatus = :userStatus)");
		}

		// Grouping by history id yields one report row per history entry, even if the source holds
		// several rows for the same id.
		sqlQueryBuffer.append(" GROUP BY T1.examResultHistoryId");

		if (firstResult != null && maxResult != null) {
			// The offset and count are integers computed above, not caller text, and are written
			// into the SQL in MySQL's offset,count form.
			sqlQueryBuffer.append(" LIMIT " + firstResult + "," + maxResult);
		}

		Session session = this.getCrntSession();

		SQLQuery query = session.createSQLQuery(sqlQueryBuffer.toString());

		// Each parameter is bound under exactly the condition that appended its placeholder. A
		// placeholder left unbound, or a name bound that does not appear in the SQL, makes
		// Hibernate reject the query.
		if (!academyLocationId.isEmpty()) {
			query.setParameterList("academyLocationIds", academyLocationId);
		}
		if (!userId.isEmpty()) {
			query.setParameterList("userIds", userId);
		}
		if (!sectionId.isEmpty()) {
			query.setParameterList("sectionIds", sectionId);
		}
		if (fromDateTS != null) {
			query.setParameter("fromDate", fromDateTS);
		}
		if (toDateTS != null) {
			query.setParameter("toDate", toDateTS);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (coursesId != null) {
			query.setParameter("courseId", coursesId);
		}
		if (evaluationPlanId != null) {
			query.setParameter("evaluationPlanId", evaluationPlanId);
		}
		if (admissionId != null) {
			query.setParameter("admissionId", admissionId);
		}

		if (status != null) {
			query.setParameter("userStatus", status);
		}

		// Once scalars are declared, only the declared aliases are returned, each converted to the
		// stated type. aliasToBean then calls the bean setter with the matching name, so every
		// alias here needs a setter of that type on MarkEntryExamReportStudentModel.
		List<MarkEntryExamReportStudentModel> markEntryExamReportStudentList = query.addScalar("userStatus", BooleanType.INSTANCE).addScalar("userId", LongType.INSTANCE).addScalar("firstName", StringType.INSTANCE).addScalar("lastName", StringType.INSTANCE).addScalar("course", StringType.INSTANCE).addScalar("event", StringType.INSTANCE).addScalar("studentName", StringType.INSTANCE).addScalar("examResultHistoryId", LongType.INSTANCE).addScalar("middleName", StringType.INSTANCE).addScalar("batch", StringType.INSTANCE).addScalar("admissionId", LongType.INSTANCE).addScalar("studentId", LongType.INSTANCE).addScalar("evaluationPlan", StringType.INSTANCE).addScalar("evaluationSubType", StringType.INSTANCE).addScalar("studentCode", StringType.INSTANCE).addScalar("finalMarks", StringType.INSTANCE).addScalar("courseVariant", StringType.INSTANCE).addScalar("evaluationType", StringType.INSTANCE).addScalar("evaluationMethod", StringType.INSTANCE).addScalar("userType", StringType.INSTANCE).addScalar("personId", LongType.INSTANCE).addScalar("period", StringType.INSTANCE).addScalar("admissionCode", StringType.INSTANCE).addScalar("seatConfigId", LongType.INSTANCE).addScalar("program", StringType.INSTANCE).addScalar("section", StringType.INSTANCE).addScalar("markEntryCount", LongType.INSTANCE)
				.setResultTransformer(Transformers.aliasToBean(MarkEntryExamReportStudentModel.class)).list();

		return markEntryExamReportStudentList;
	}
	
	// Criteria-based form of the student report, which reads ExaminationResult rows that have an
	// exam result status. When dataListCriteria is given, it returns a page of detailed rows. When
	// it is null, it returns a single model whose markEntryCount holds the distinct number of
	// matching results. The location filter goes through the program's academy location, not the
	// admission's.
	@Override
	public List<MarkEntryExamReportStudentModel> findMarkEntryExaminationReportByStudentOpt(DataListCriteria dataListCriteria, String fromDate, String toDate, List<Long> userIds, List<Long> sectionIds, List<Long> academyLocationIds, Long batchId, Long periodId, Long courseId, Long admissionId, Boolean status, Long evaluationPlanId, Long programId) {
		
		
		Criteria criteria = getCriteria(ExaminationResult.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");	  
		criteria.createAlias("period.batch", "batch");
	    criteria.createAlias("batch.program", "program");
	    criteria.createAlias("program.academyLocation", "academyLocation");
	    
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.isNotNull("examResultStatus"));
		
		if(sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("student.status", status));
		}
		try {
			SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			Date today = new Date();

			Date end;
			Date start;
			
			// Here every window is widened to whole days. With no dates, it runs from midnight
			// three months ago to 23:59:59 today. With only fromDate, the end is 23:59:59 on the
			// earlier of the day three months later and today. With only toDate, the start is
			// midnight three months before that day.
			if ((fromDate == null || fromDate.isEmpty()) && (toDate == null || toDate.isEmpty())) {
				end = dateTime.parse(dateOnly.format(today) + " 23:59:59");
				cal.setTime(end);
				cal.add(Calendar.MONTH, -3);
				start = dateTime.parse(dateOnly.format(cal.getTime()) + " 00:00:00");
			} else if (fromDate != null && !fromDate.isEmpty() && (toDate == null || toDate.isEmpty())) {
				start = dateOnly.parse(fromDate);
				cal.setTime(start);
				cal.add(Calendar.MONTH, 3);
				Date threeMonthsAfter = cal.getTime();

				if (threeMonthsAfter.after(today)) {
					end = dateTime.parse(dateOnly.format(today) + " 23:59:59");
				} else {
					end = dateTime.parse(dateOnly.format(threeMonthsAfter) + " 23:59:59");
				}
			} else if ((fromDate == null || fromDate.isEmpty()) && toDate != null && !toDate.isEmpty()) {
				end = dateTime.parse(toDate + " 23:59:59");
				cal.setTime(end);
				cal.add(Calendar.MONTH, -3);
				start = dateTime.parse(dateOnly.format(cal.getTime()) + " 00:00:00");
			} else {
				// Both provided
				start = dateOnly.parse(fromDate);
				end = dateTime.parse(toDate + " 23:59:59");
			}

			final Timestamp fromDateTS = new Timestamp(start.getTime());
			final Timestamp toDateTS = new Timestamp(end.getTime());
						
			// The date restrictions are added only after every parse has succeeded. A malformed
			// date therefore leaves the query with no date limit, and the exception is only
			// logged.
			criteria.add(Restrictions.ge("lastUpdate", fromDateTS));
			criteria.add(Restrictions.le("lastUpdate", toDateTS));
			
		} catch (ParseException e) {
			EXAMINATION_LOGGER.error("Exception while parsing date range :: ", e);
		}
		
		// The listing branch needs the full plan chain, the updater and its group for the
		// projections. It creates those aliases unconditionally, whereas the count branch below
		// creates them only when a filter needs them.
		if (dataListCriteria != null) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
			criteria.createAlias("lastUpdatedBy", "user");

			if (evaluationPlanId != null) {
				criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
			}
			if (userIds != null && !userIds.isEmpty()) {
				criteria.add(Restrictions.in("user.id", userIds));
			}
			
			criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
			// The evaluation type course is joined only where it matches the result's own period
			// and section, with "this" referring to the root ExaminationResult. This keeps
			// variants configured for other sections from adding rows.
			criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"), Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
			// The exam event detail is then tied to both the result's event and the evaluation
			// type course chosen above, so dynamicEvent is null where no such detail exists.
			criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"),Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id")));
			
			projections.put("user.id", "userId");
			projections.put("userGroup.userGroupName", "userType");
			projections.put("admission.code", "admissionCode");
			projections.put("student.status", "userStatus");
			projections.put("student.code", "studentCode");
			projections.put("student.printName", "studentName");
			projections.put("student.firstName", "firstName");
			projections.put("student.middleName", "middleName");
			projections.put("student.lastName", "lastName");
			projections.put("program.programName", "program");
			projections.put("batch.batchName", "batch");
			projections.put("period.programPeriodName", "period");
			projections.put("section.sectionCode", "section");
			projections.put("course.courseName", "course");
			projections.put("courseVariant.courseVariantCode", "courseVariant");
			projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlan");		
			projections.put("evaluationPlanLevelOne.levelName", "evaluationType");
			projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubType");
			projections.put("evaluationSequence.printNameInMarksheet", "evaluationMethod");
			projections.put("evaluationSequenceDetail.detailSequenceNumber", "event");
			// The root here is an ExaminationResult, so examResultHistoryId receives the result's
			// own id.
			projections.put("id", "examResultHistoryId");			
			projections.put("admission.student.id", "studentId");
			projections.put("admission.id", "admissionId");
			projections.put("admission.programBatchSeatConfiguration.id", "seatConfigId");
			projections.put("person.id", "personId");
			// The bean's finalMarks property receives the grade, while the numeric value travels
			// as effectiveMarks.
			projections.put("finalGrade", "finalMarks");
			projections.put("effectiveMarks", "effectiveMarks");
			
	        projections.put("examEventDetail.eventName", "dynamicEvent");

			// Pagination must be set on the criteria before it executes. The transformer maps each
			// row onto MarkEntryExamReportStudentModel using the projection map.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			DAOUtil.transformResultListToBeanClass(criteria, projections, MarkEntryExamReportStudentModel.class);
			return executeCriteria(criteria);
		} else {
			if (evaluationPlanId != null) {
				criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
				criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
				criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
				criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
				criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
				criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
			}
			if (userIds != null && !userIds.isEmpty()) {
				criteria.createAlias("lastUpdatedBy", "user");
				criteria.add(Restrictions.in("user.id", userIds));
			}
			
			// countDistinct on id keeps rows multiplied by joins from inflating the total. The
			// number is returned in a one-element list, so callers read it from the first model's
			// markEntryCount.
			Integer totalRecord = ((Number) criteria.setProjection(Projections.countDistinct("id")).uniqueResult()).intValue(); 
			MarkEntryExamReportStudentModel model = new MarkEntryExamReportStudentModel();
			model.setMarkEntryCount(Long.valueOf(totalRecord));
			List<MarkEntryExamReportStudentModel> list = new ArrayList<>(1);
			list.add(model);
			return list;
		}
	}
	
	// Reports per updating user how many mark-entry rows in mark_entry_report match the filters,
	// using native SQL. Each date is parsed on its own and a missing bound is then derived. For
	// example, with only toDate, the start is midnight three months before it. With only fromDate,
	// the end is the earlier of three months later and 23:59:59 today.
	@Override
	public List<MarkEntryExamReportFacultyModel> findMarkEntryExaminationReportByFaculty(DataListCriteria dataListCriteria,
			String fromDate, String toDate, List<Long> sectionIds, List<Long> academyLocationIds, Long batchId, Long periodId, Long coursesId, Long admissionId, Long evaluationPlanId, Long programId) {

		Integer firstResult = null;
		Integer maxResult = null;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		Timestamp fromDateTS = null;
		Timestamp toDateTS = null;
		Date today = new Date();

		try {
			SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();

			
			if (fromDate != null && !fromDate.isEmpty()) {
				Date parsedFrom = dateOnly.parse(fromDate);
				// The date is re-formatted and parsed again with an explicit time, which pins the
				// bound to the start of the day; toDate is pinned to 23:59:59 the same way.
				fromDateTS = new Timestamp(dateTime.parse(dateOnly.format(parsedFrom) + " 00:00:00").getTime());
			}

			if (toDate != null && !toDate.isEmpty()) {
				Date parsedTo = dateOnly.parse(toDate);
				toDateTS = new Timestamp(dateTime.parse(dateOnly.format(parsedTo) + " 23:59:59").getTime());
			}
			
			if (fromDateTS == null && toDateTS == null) {
				Date endDate = dateTime.parse(dateOnly.format(today) + " 23:59:59");
				cal.setTime(endDate);
				cal.add(Calendar.MONTH, -3);
				Date startDate = dateTime.parse(dateOnly.format(cal.getTime()) + " 00:00:00");

				fromDateTS = new Timestamp(startDate.getTime());
				toDateTS = new Timestamp(endDate.getTime());
			} else if (fromDateTS != null && toDateTS == null) {
				// The three-month end is computed from the midnight start, so it lands at 00:00:00
				// on that later day and not at the end of it. Only the capping value, today, is at
				// 23:59:59.
				cal.setTime(fromDateTS);
				cal.add(Calendar.MONTH, 3);
				Date threeMonthsLater = cal.getTime();

				Date todayEnd = dateTime.parse(dateOnly.format(today) + " 23:59:59");
				Date finalEnd = threeMonthsLater.after(todayEnd) ? todayEnd : threeMonthsLater;

				toDateTS = new Timestamp(finalEnd.getTime());
			} else if (fromDateTS == null && toDateTS != null) {
				cal.setTime(toDateTS);
				cal.add(Calendar.MONTH, -3);
				Date startDate = dateTime.parse(dateOnly.format(cal.getTime()) + " 00:00:00");

				fromDateTS = new Timestamp(startDate.getTime());
			}
			
		} catch (ParseException e) {
			EXAMINATION_LOGGER.error("Date parsing exception: ", e);
		}

		// This uses the same paging as the student report: a 1-based page number, with -1 records
		// per page meaning no limit.
		if (dataListCriteria != null && !dataListCriteria.getRecordPerPage().equals(-1L)) {
			firstResult = (int) ((dataListCriteria.getPageNo() - 1) * dataListCriteria.getRecordPerPage());
			maxResult = dataListCriteria.getRecordPerPage().intValue();
		}

		// One row per user. markEntryCount is the number of history rows that user entered within
		// the filters. As in the student report, every condition follows a constant true condition
		// and carries a leading AND.
		StringBuffer sqlQueryBuffer = new StringBuffer(" SELECT T1.userId AS userId, "); 
		sqlQueryBuffer.append("T1.userGroupName AS userGroup, T1.userStatus AS userStatus, T1.userCode AS userCode, T1.userType AS whetherInternal,");
		sqlQueryBuffer.append(" T1.academyLocationName AS academyLocationName, T1.userName AS userName,  COUNT(T1.examResultHistoryId) AS markEntryCount "); 
		sqlQueryBuffer.append(" FROM mark_entry_report T1 WHERE 1=1 "); 

		if (!academyLocationIds.isEmpty()) {
			sqlQueryBuffer.append("AND (T1.academyLocationId IN (:academyLocationIds)) ");
		}
		if (!sectionIds.isEmpty()) {
			sqlQueryBuffer.append("AND (T1.sectionId IN (:sectionIds)) ");
		}
		if (fromDateTS != null) {
			sqlQueryBuffer.append("AND (T1.markEntryTime >= :fromDate) ");
		}
		if (toDateTS != null) {
			sqlQueryBuffer.append("AND (T1.markEntryTime <= :toDate)");
		}
		if (programId != null) {
			sqlQueryBuffer.append("AND  (T1.programId = :programId)");
		}
		if (batchId != null) {
			sqlQueryBuffer.append("AND  (T1.batchId = :batchId)");
		}
		if (periodId != null) {
			sqlQueryBuffer.append("AND  (T1.periodId = :periodId)");
		}

		if (coursesId != null) {
			sqlQueryBuffer.append("AND (T1.courseId = :courseId)");
		}
		if (evaluationPlanId != null) {
			sqlQueryBuffer.append("AND (T1.evaluationPlanId = :evaluationPlanId)");
		}
		if (admissionId != null) {
			sqlQueryBuffer.append("AND (T1.admissionId = :admissionId)");
		}

		// Grouping by userId gives one row per user, with COUNT over that user's history ids as
		// markEntryCount.
		sqlQueryBuffer.append(" GROUP BY T1.userId");

		if (firstResult != null && maxResult != null) {
			sqlQueryBuffer.append(" LIMIT " + firstResult + "," + maxResult);
		}

		Session session = this.getCrntSession();

		SQLQuery query = session.createSQLQuery(sqlQueryBuffer.toString());

		// As in the student report, every placeholder appended above must be bound here under the
		// same condition, or the query fails.
		if (!academyLocationIds.isEmpty()) {
			query.setParameterList("academyLocationIds", academyLocationIds);
		}
		if (!sectionIds.isEmpty()) {
			query.setParameterList("sectionIds", sectionIds);
		}
		if (fromDateTS != null) {
			query.setParameter("fromDate", fromDateTS);
		}
		if (toDateTS != null) {
			query.setParameter("toDate", toDateTS);
		}
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (coursesId != null) {
			query.setParameter("courseId", coursesId);
		}
		if (evaluationPlanId != null) {
			query.setParameter("evaluationPlanId", evaluationPlanId);
		}
		if (admissionId != null) {
			query.setParameter("admissionId", admissionId);
		}

		// whetherInternal is read as a boolean from the userType column, and markEntryCount as a
		// Long from the COUNT expression.
		List<MarkEntryExamReportFacultyModel> markEntryExamReportFacultyList = query
				.addScalar("userStatus", BooleanType.INSTANCE).addScalar("userId", LongType.INSTANCE)
				.addScalar("userCode", StringType.INSTANCE).addScalar("userName", StringType.INSTANCE).addScalar("userGroup", StringType.INSTANCE)
				.addScalar("whetherInternal", BooleanType.INSTANCE).addScalar("academyLocationName", StringType.INSTANCE)
				.addScalar("markEntryCount", LongType.INSTANCE)
				.setResultTransformer(Transformers.aliasToBean(MarkEntryExamReportFacultyModel.class)).list();

		return markEntryExamReportFacultyList;
	}

	// Calls the Mark_Entry_Detail stored procedure, passing the user ids and the academy location
	// ids as single strings together with a page size and offset. Returns an empty list only when
	// both strings are null or empty. dataListCriteria must be non-null, because its paging values
	// are read directly.
	@Override
	public List<MarkEntryExamReportFacultyModel> getNoOfMarkEntryExaminationReportByFaculty(DataListCriteria dataListCriteria, String userIds, String academyLocationIds) {

		if ((userIds == null || userIds.isEmpty()) && (academyLocationIds == null || academyLocationIds.isEmpty())) {
			return Collections.emptyList();
		}

		Long limit = null;
		Long setOff = null;

		Query query = null;

		limit = dataListCriteria.getRecordPerPage();
		// The offset is the page size times the number of earlier pages. For example,
		// recordPerPage 25 on pageNo 2 gives limit 25 and setOff 25.
		setOff = dataListCriteria.getRecordPerPage() * (dataListCriteria.getPageNo() - 1L);

		String hql = "CALL `Mark_Entry_Detail`(:userIds, :academyLocationIds, :limit, :setOff);";
		// Rows from the procedure are mapped onto the NoOfMarkEntryExamReportFacultyModel entity,
		// so the procedure's result columns must match that entity's mapping.
		query = this.getCrntSession().createSQLQuery(hql).addEntity(NoOfMarkEntryExamReportFacultyModel.class);
		
		query.setParameter("userIds", userIds);
		query.setParameter("academyLocationIds", academyLocationIds);
		query.setParameter("limit", limit);
		query.setParameter("setOff", setOff);
		
		return query.list();
	}
	
	// Counts ExaminationResult rows that have an exam result status, were last updated by one of
	// the given users, and belong to programs at one of the given academy locations. Both id
	// strings must be non-empty; otherwise it returns null without querying.
	@Override
	public Long getNoOfMarkEntryExaminationReportByFacultyCount(DataListCriteria dataListCriteria, String userIds, String academyLocationIds) {
		
		if (userIds != null && !userIds.isEmpty() && academyLocationIds != null && !academyLocationIds.isEmpty()) {
			List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
			List<Long> userIdList = DAOUtil.StringConvertToListValues(userIds);
			
			Criteria criteria = getCriteria(ExaminationResult.class);
			criteria.createAlias("lastUpdatedBy", "users");
			
			criteria.createAlias("period", "prog_batch_period_config");
			criteria.createAlias("prog_batch_period_config.batch", "batches");
			criteria.createAlias("batches.program", "programs");
			criteria.createAlias("evaluationSequenceDetail", "eval_seq_detail");
			
			// The exam event details are outer-joined, and the count below is a plain count of
			// ids, so it counts joined rows.
			criteria.createAlias("eval_seq_detail.examEventDetails", "exam_event_detail", JoinType.LEFT_OUTER_JOIN);
			
			criteria.setProjection(Projections.count("id"));
			
			criteria.add(Restrictions.isNotNull("examResultStatus"));
			criteria.add(Restrictions.in("programs.academyLocation.id", acadLocationIds));
			criteria.add(Restrictions.in("users.id", userIdList));
			
			// A count projection with no grouping returns exactly one row, so reading the first
			// element always finds the total.
			List<Long> list = criteria.list();
			return list.get(0);
		}
		return null;
	}

	// Returns the history rows of one result, or an empty list for a null id without querying.
	// DISTINCT_ROOT_ENTITY removes repeated entities from the returned list.
	@Override
	public List<ExaminationResultHistory> findAllHistoryByResultIds(final Long resultId){
		if(resultId != null) {
			Criteria criteria = getCriteria(ExaminationResultHistory.class);
			criteria.add(Restrictions.eq("examinationResult.id", resultId));
			
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return executeCriteria(criteria);
		}
		return Collections.emptyList();
	}

	// Lists history entries as MarkEntryHistoryModel, filtered by id strings taken from
	// markEntryHistory, which must be non-null. Each filter applies only when its string is not
	// blank, and is converted to a list of longs by DAOUtil. Rows are ordered by student, course
	// and event, with the newest entry first inside each group.
	@Override
	public List<MarkEntryHistoryModel> findMarkEntryHistory(MarkEntryHistoryModel markEntryHistory,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ExaminationResultHistory.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationResult", "examinationResult");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");
		criteria.createAlias("evaluationSequenceDetail", "event");
		// The course is outer-joined through the course variant, so history rows without a course
		// variant are kept, with a null courseCode.
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "user");
		
		if(markEntryHistory.getResultIds() !=null && StringUtils.isNotBlank(markEntryHistory.getResultIds())) {
			criteria.add(Restrictions.in("examinationResult.id", DAOUtil.convertStringToListLongJava8(markEntryHistory.getResultIds())));
		}
		if(markEntryHistory.getAdmissionId() !=null && StringUtils.isNotBlank(markEntryHistory.getAdmissionId())) {
			criteria.add(Restrictions.in("admission.id", DAOUtil.convertStringToListLongJava8(markEntryHistory.getAdmissionId())));
		}
		if(markEntryHistory.getCourseVariantIds() !=null && StringUtils.isNotBlank(markEntryHistory.getCourseVariantIds())) {
			criteria.add(Restrictions.in("courseVariant.id", DAOUtil.convertStringToListLongJava8(markEntryHistory.getCourseVariantIds())));
		}
		if(markEntryHistory.getEventIds() !=null && StringUtils.isNotBlank(markEntryHistory.getEventIds())) {
			criteria.add(Restrictions.in("event.id", DAOUtil.convertStringToListLongJava8(markEntryHistory.getEventIds())));
		}
		if(markEntryHistory.getCourseIds() !=null && StringUtils.isNotBlank(markEntryHistory.getCourseIds())) {
			// The course filter goes through the course variant, so entries without a course
			// variant never match when course ids are given.
			criteria.add(Restrictions.in("courseVariant.course.id", DAOUtil.convertStringToListLongJava8(markEntryHistory.getCourseIds())));
		}
		projections.put("admission.code", "admissionCode");
		projections.put("person.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("finalMarks", "currentMarks");
		projections.put("finalGrade", "updatedGrades");		
		projections.put("finalDescription", "updatedRemark");
		projections.put("user.firstName", "firstName");
		projections.put("user.lastName", "lastName");
		projections.put("event.detailSequenceNumber", "dynamicEventName");
		projections.put("course.courseCodeName", "courseCode");
		projections.put("lastUpdate", "lastUpdate");	
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("event.id", "eventd");
		projections.put("transaction", "transaction");
		projections.put("isMarkBased", "isMarkBased");

		ProjectionList proList = Projections.projectionList();
		criteria.addOrder(Order.asc("student.id"));
		criteria.addOrder(Order.asc("course.id"));
		criteria.addOrder(Order.asc("event.id"));
		// The descending lastUpdate order comes last, so that within one student, course and event
		// the latest change appears first.
		criteria.addOrder(Order.desc("lastUpdate"));

		if (dataListCriteria != null) {
			// Pagination is set before the projections are applied, and it pages over the ordered
			// rows.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryHistoryModel.class);
		return executeCriteria(criteria);
	}

	
}
