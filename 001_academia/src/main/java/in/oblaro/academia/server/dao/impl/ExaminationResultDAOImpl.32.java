package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SNJBAssessmentReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Shared with the recalculation job's logging under the name "JobLogger", so these messages go
	 * wherever that logger is configured.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

	@Override
	public List<SNJBAssessmentReportModel> snjbDthreeAssessmentReport(DataListCriteria dataListCriteria, Long levelThree,
			Long courseId, Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId,
			Long levelTwo, Long academyLocationId, String templateCode) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// These aliases are inner joins, so a result lacking an admission, section, period, batch,
		// program or evaluation chain is left out of the report.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		// This left join over a collection can repeat a result once per custom-data row. It is
		// kept outer so periods without custom data still report, with a null cf12.
		criteria.createAlias("period.programBatchPeriodCustomDatas", "programBatchPeriodCustomDatas",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// Left joins keep results that have no course variant. Their course fields come back null.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader");
		// This inner-join alias exists only when levelTwo is given, and the restriction at line 95
		// depends on it. Add or remove the two together.
		if (levelTwo != null) {
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		}
		// The join condition ties each rank row to this result's own course variant and admission,
		// so the left join brings in at most that student's rank for the course. Without it, every
		// rank under the sequence would attach to every result row.
		criteria.createAlias("evaluationSequence.evaluationSequenceRanks", "evaluationSequenceRank",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.courseVariant.id", "evaluationSequenceRank.courseVariant.id"),
						Restrictions.eqProperty("evaluationSequenceRank.admission.id", "this.admission.id")));
		// The faculty joins go through collections, so without the grouping at line 116 a result
		// appears once per assigned faculty. A result with no faculty still appears once, with a
		// null facultyName.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId",
				JoinType.LEFT_OUTER_JOIN);
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("student.id", "studentId");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "programPeriodSeq");
		projections.put("course.courseCodeToBePrinted", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("student.code", "studentCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("evaluationSequenceDetail.maxMarks", "eventMaxMarks");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("period.printName", "periodPrintName");
		projections.put("course.nameToBePrinted", "coursePrintName");
		projections.put("facultyId.printName", "facultyName");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("evaluationSequence.printNameInMarksheet", "methodPrintName");
		projections.put("evaluationSequence.maxMarksOrGrade", "maxMarks");
		projections.put("evaluationSequence.minMarksOrGrade", "minMarks");
		projections.put("evaluationSequenceRank.effectiveMarks", "sequenceEffectiveMarks");
		projections.put("programBatchPeriodCustomDatas.cf12", "cf12");
		projections.put("sequenceHeader.id", "seqId");
		// levelThree filters on the evaluation sequence id. Each null filter below is skipped,
		// which widens the report.
		if (levelThree != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", levelThree));
		}
		if (levelTwo != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelTwo));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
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
		// Results whose effectiveMarks is null are never reported.
		criteria.add(Restrictions.isNotNull("effectiveMarks"));

		// Admission code is always the first sort key. With a template, the method print name
		// (descending) and the event id follow within each admission.
		criteria.addOrder(Order.asc("admission.code"));
		// With a template code, rows are grouped by admission and event. Each pair then gives one
		// row rather than one per faculty or custom-data row from the collection left joins.
		if (templateCode != null) {
			proList.add(Projections.groupProperty("admission.id"));
			proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
			criteria.addOrder(Order.desc("evaluationSequence.printNameInMarksheet"));
			criteria.addOrder(Order.asc("evaluationSequenceDetail.id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SNJBAssessmentReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long updateExamResultById(List<Long> admissionIds, Long programId, Long batchId, Long periodId,
			List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId,
			List<Long> courseVariantIds) {
		Query query = null;
		StringBuilder sql = new StringBuilder();
		// Native SQL built by concatenation, so each fragment starts with a space to keep keywords
		// apart after joining.
		String result = "UPDATE examination_result as ex";
		String periodJoin = " join prog_batch_period_config period on period.id = ex.periodId";
		String batchJoin = " join batches batch on batch.id = period.programBatchId ";
		String programJoin = " join programs program on program.id = batch.programId";
		String cvJoin = " left outer join course_variants cv on cv.id = ex.courseVariantId";
		String courseJoin = " left outer join courses course on course.id = cv.courseId";
		String eventJoin = " join eval_seq_detail event on ex.evaluationDetailSequenceId = event.evalSequenceId";
		String methodJoin = " join evaluation_sequence method on method.id = event.evalSequenceId";
		String subTypeJoin = " join evaluation_plan_level_two two on two.id = method.evalPlanLevelTwoId";
		String typeJoin = " join evaluation_plan_level_one one on two.evalPlanLevelOneId=one.id";
		String planJoin = " join evaluation_plan plan on one.evaluationPlanId=plan.id";
		// Every branch clears courseRank, marks the row as not calculated and stamps lastUpdate
		// with the current time. Only which rows are touched changes.
		String setValue = " SET ex.courseRank= :courseRank,  ex.calculationDone= :calculationDone, ex.lastUpdate= :lastUpdate ";
		// Branches run from most to least specific, and the first one whose required ids are all
		// present wins. Sections only filter when program, batch, period, plan, course and variant
		// are all given, and the first branch also needs admissions. A call that matches no branch
		// leaves query unset, so callers must supply at least programId, or courseId or
		// evaluationPlanId together with a non-empty courseVariantIds.
		if (programId != null && batchId != null && periodId != null && evaluationPlanId != null && courseId != null
				&& courseVariantId != null && sectionIdss != null && !sectionIdss.isEmpty() && admissionIds != null
				&& !admissionIds.isEmpty()) {
			sql.append(result + periodJoin + batchJoin + programJoin + cvJoin + courseJoin + eventJoin + methodJoin
					+ subTypeJoin + typeJoin + planJoin + setValue
					+ " where program.id =:programId and batch.id =:batchId  and ex.periodId = :periodId and plan.id=:evaluationPlanId and course.id = :courseId and ex.courseVariantId= :courseVariantId and ex.sectionId In (:sectionIdss) and ex.admissionId in (:admissionIds) ");
			query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, evaluationPlanId, courseId,
					courseVariantId, sectionIdss, admissionIds, null);
		} else if (programId != null && batchId != null && periodId != null && evaluationPlanId != null
				&& courseId != null && courseVariantId != null && sectionIdss != null && !sectionIdss.isEmpty()) {
			sql.append(result + periodJoin + batchJoin + programJoin + cvJoin + courseJoin + eventJoin + methodJoin
					+ subTypeJoin + typeJoin + planJoin + setValue
					+ " where program.id =:programId and batch.id =:batchId  and ex.periodId = :periodId and plan.id=:evaluationPlanId and course.id = :courseId and ex.courseVariantId= :courseVariantId and ex.sectionId In (:sectionIdss) ");
			query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, evaluationPlanId, courseId,
					courseVariantId, sectionIdss, null, null);
		} else if (programId != null && batchId != null && periodId != null && evaluationPlanId != null
				&& courseId != null && courseVariantId != null) {
			if (admissionIds != null && !admissionIds.isEmpty()) {
				sql.append(result + periodJoin + batchJoin + programJoin + cvJoin + courseJoin + eventJoin + methodJoin
						+ subTypeJoin + typeJoin + planJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId  and ex.periodId = :periodId and plan.id=:evaluationPlanId and course.id = :courseId and ex.courseVariantId= :courseVariantId and ex.admissionId in (:admissionIds) ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, evaluationPlanId, courseId,
						courseVariantId, null, admissionIds, null);
			} else {
				sql.append(result + periodJoin + batchJoin + programJoin + cvJoin + courseJoin + eventJoin + methodJoin
						+ subTypeJoin + typeJoin + planJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId  and ex.periodId = :periodId and plan.id=:evaluationPlanId and course.id = :courseId and ex.courseVariantId= :courseVariantId ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, evaluationPlanId, courseId,
						courseVariantId, null, null, null);
			}
		} else if (programId != null && batchId != null && periodId != null && evaluationPlanId != null
				&& courseId != null) {
			if (admissionIds != null && !admissionIds.isEmpty()) {
				sql.append(result + periodJoin + batchJoin + programJoin + cvJoin + courseJoin + eventJoin + methodJoin
						+ subTypeJoin + typeJoin + planJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId  and ex.periodId = :periodId and plan.id=:evaluationPlanId and course.id = :courseId and ex.admissionId in (:admissionIds) ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, evaluationPlanId, courseId,
						null, null, admissionIds, null);
			} else {
				sql.append(result + periodJoin + batchJoin + programJoin + cvJoin + courseJoin + eventJoin + methodJoin
						+ subTypeJoin + typeJoin + planJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId  and ex.periodId = :periodId and plan.id=:evaluationPlanId and course.id = :courseId");
				query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, evaluationPlanId, courseId,
						null, null, null, null);
			}
		} else if (programId != null && batchId != null && periodId != null && evaluationPlanId != null
				&& courseVariantId != null) {
			if (admissionIds != null && !admissionIds.isEmpty()) {
				sql.append(result + periodJoin + batchJoin + programJoin + cvJoin + courseJoin + eventJoin + methodJoin
						+ subTypeJoin + typeJoin + planJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId  and ex.periodId = :periodId and plan.id=:evaluationPlanId and ex.courseVariantId= :courseVariantId and ex.admissionId in (:admissionIds) ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, evaluationPlanId, null,
						courseVariantId, null, admissionIds, null);
			} else {
				sql.append(result + periodJoin + batchJoin + programJoin + cvJoin + courseJoin + eventJoin + methodJoin
						+ subTypeJoin + typeJoin + planJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId  and ex.periodId = :periodId and plan.id=:evaluationPlanId and ex.courseVariantId= :courseVariantId ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, evaluationPlanId, null,
						courseVariantId, null, null, null);
			}
		} else if (programId != null && batchId != null && periodId != null && evaluationPlanId != null) {
			if (admissionIds != null && !admissionIds.isEmpty()) {
				// No course or variant filter applies here, so the course joins are left out. The
				// plan chain stays as inner joins, so only results linked through event, method,
				// level two, level one and plan to the given plan are updated.
				sql.append(result + periodJoin + batchJoin + programJoin + eventJoin + methodJoin + subTypeJoin
						+ typeJoin + planJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId  and ex.periodId = :periodId and plan.id=:evaluationPlanId and ex.admissionId in (:admissionIds) ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, evaluationPlanId, null, null,
						null, admissionIds, null);
			} else {
				sql.append(result + periodJoin + batchJoin + programJoin + eventJoin + methodJoin + subTypeJoin
						+ typeJoin + planJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId  and ex.periodId = :periodId and plan.id=:evaluationPlanId ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, evaluationPlanId, null, null,
						null, null, null);
			}
		} else if (programId != null && batchId != null && periodId != null) {
			if (admissionIds != null && !admissionIds.isEmpty()) {
				// Without a plan filter only the period, batch and program joins are needed.
				// Results are then updated whatever evaluation they belong to.
				sql.append(result + periodJoin + batchJoin + programJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId and ex.periodId = :periodId and ex.admissionId in (:admissionIds) ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, null, null, null, null,
						admissionIds, null);
			} else {
				sql.append(result + periodJoin + batchJoin + programJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId and ex.periodId = :periodId");
				query = getQueryAndSetParameter(sql, query, programId, batchId, periodId, null, null, null, null, null,
						null);
			}
		} else if (programId != null && batchId != null && evaluationPlanId != null) {
			if (admissionIds != null && !admissionIds.isEmpty()) {
				sql.append(result + periodJoin + batchJoin + programJoin + eventJoin + methodJoin + subTypeJoin
						+ typeJoin + planJoin + setValue
						+ "where program.id =:programId and batch.id =:batchId and plan.id=:evaluationPlanId and ex.admissionId in (:admissionIds) ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, null, evaluationPlanId, null, null, null,
						admissionIds, null);
			} else {
				sql.append(result + periodJoin + batchJoin + programJoin + eventJoin + methodJoin + subTypeJoin
						+ typeJoin + planJoin + setValue
						+ " where program.id =:programId and batch.id =:batchId and plan.id=:evaluationPlanId ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, null, evaluationPlanId, null, null, null,
						null, null);
			}
		} else if (programId != null && batchId != null) {
			if (admissionIds != null && !admissionIds.isEmpty()) {
				sql.append(result + periodJoin + batchJoin + programJoin + setValue
						+ "where program.id =:programId and batch.id =:batchId and ex.admissionId in (:admissionIds) ");
				query = getQueryAndSetParameter(sql, query, programId, batchId, null, null, null, null, null,
						admissionIds, null);
			} else {
				sql.append(result + periodJoin + batchJoin + programJoin + setValue
						+ "where program.id =:programId and batch.id =:batchId");
				query = getQueryAndSetParameter(sql, query, programId, batchId, null, null, null, null, null, null,
						null);
			}
		} else if (programId != null) {
			if (admissionIds != null && !admissionIds.isEmpty()) {
				sql.append(result + periodJoin + batchJoin + programJoin + setValue
						+ "where program.id =:programId and ex.admissionId in (:admissionIds) ");
				query = getQueryAndSetParameter(sql, query, programId, null, null, null, null, null, null, admissionIds,
						null);
			} else {
				sql.append(result + periodJoin + batchJoin + programJoin + setValue + "where program.id =:programId");
				query = getQueryAndSetParameter(sql, query, programId, null, null, null, null, null, null, null, null);
			}
		} else if (courseId != null && courseVariantIds != null && !courseVariantIds.isEmpty()) {
			// There is no program, batch or period filter, so only the course and plan chain is
			// joined.
			sql.append(result + cvJoin + courseJoin + eventJoin + methodJoin + subTypeJoin + typeJoin + planJoin
					+ setValue + " where course.id = :courseId and ex.courseVariantId  in (:courseVariantIds) ");
			query = getQueryAndSetParameter(sql, query, null, null, null, null, courseId, null, null, null,
					courseVariantIds);
		} else if (evaluationPlanId != null && courseVariantIds != null && !courseVariantIds.isEmpty()) {
			sql.append(result + cvJoin + courseJoin + eventJoin + methodJoin + subTypeJoin + typeJoin + planJoin
					+ setValue + " where plan.id=:evaluationPlanId and ex.courseVariantId  in (:courseVariantIds) ");
			query = getQueryAndSetParameter(sql, query, null, null, null, evaluationPlanId, null, null, null, null,
					courseVariantIds);
		}
		// Returns the number of rows the native update changed, widened from int.
		return (long) query.executeUpdate();
	}

	/**
	 * Binds only the non-null, non-empty arguments, so the arguments passed must match the
	 * placeholders in sql exactly. Hibernate rejects both an unbound placeholder and a name the
	 * query does not contain. For example, the branch at line 218 passes programId, batchId,
	 * periodId and admissionIds, giving four filter parameters plus the three SET parameters.
	 */
	private Query getQueryAndSetParameter(StringBuilder sql, Query query, Long programId, Long batchId, Long periodId,
			Long evaluationPlanId, Long courseId, Long courseVariantId, List<Long> sectionIdss, List<Long> admissionIds,
			List<Long> courseVariantIds) {
		// The query argument is always replaced by a new native query built from sql, and the
		// caller must use the returned value.
		query = getCrntSession().createSQLQuery(sql.toString());
		// These three values fill the SET clause shared by every branch, so they are bound on
		// every call.
		query.setParameter("courseRank", null);
		query.setParameter("calculationDone", false);
		query.setParameter("lastUpdate", new Date());
		if (programId != null) {
			query.setParameter("programId", programId);
		}
		if (batchId != null) {
			query.setParameter("batchId", batchId);
		}
		if (periodId != null) {
			query.setParameter("periodId", periodId);
		}
		if (evaluationPlanId != null) {
			query.setParameter("evaluationPlanId", evaluationPlanId);
		}
		if (courseId != null) {
			query.setParameter("courseId", courseId);
		}
		if (courseVariantId != null) {
			query.setParameter("courseVariantId", courseVariantId);
		}
		// An empty list is not bound. The branches in updateExamResultById only add an IN clause
		// when the matching list is non-empty, which keeps the two in step.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			query.setParameterList("courseVariantIds", courseVariantIds);
		}
		if (sectionIdss != null && !sectionIdss.isEmpty()) {
			query.setParameterList("sectionIdss", sectionIdss);
		}
		if (admissionIds != null && !admissionIds.isEmpty()) {
			query.setParameterList("admissionIds", admissionIds);
		}
		// Logged at debug level only. It records the built query and the list and program that
		// drove the update.
		JOB_LOGGER.debug("Recalculate Job Picked to update Result Data (getQueryAndSetParameter) = {}", query);
		JOB_LOGGER.debug("getQueryAndSetParameter courseVariantId {} :: ProgramId : {}", courseVariantIds, programId);
		return query;
	}

	/**
	 * Finds results in passing-critical events where the exam was not attended or no result status
	 * is set. Rows are grouped so each admission and course-variant pair comes back once, with id
	 * holding the admission and secondId the course variant.
	 */
	@Override
	public List<NameValueModel> whetherAbsentInPassingCriticalEvent(Long admissionId, Long periodId) {

		Criteria criteria = this.getCriteria(ExaminationResult.class);

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");

		// A null admissionId or periodId drops that filter, which widens the search to all
		// admissions or all periods.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Either condition is enough. A result with a status but not attended matches, and so does
		// one marked attended whose status is still null.
		criteria.add(Restrictions.or(Restrictions.eq("whetherExamAttended", false),
				Restrictions.isNull("examResultStatus")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");

		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherPassingCritical", true));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
