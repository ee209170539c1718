package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSLegacyMarksModel;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository registered as "examinationResultDAO". Its queries are mostly Hibernate
 * Criteria over ExaminationResult, projected into model beans.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long>
		implements ExaminationResultDAO {

	/**
	 * Shared logger for the bulk insert and the stored procedure call.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getAllExamAssessmentGroupAcademicTerms(Long admissionId, Set<Long> courseVarientIds) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationGroup", "evaluationGroup");
		criteria.createAlias("evaluationGroup.academicTerm", "academicTerm");

		// Maps each property path to the bean field that receives it. The projection list carries
		// the grouping.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (courseVarientIds != null && !courseVarientIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
		}

		// The status is matched case-insensitively against the enum's stored value, so only
		// results already entered are returned.
		criteria.add(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase());

		// NameValueModel fields act as generic carriers here. Callers must read the evaluation
		// group id from programBatchStudentId and the academic term code from value.
		projections.put("id", "id");
		projections.put("admission.id", "longValue");
		projections.put("courseVariant.id", "secondId");
		projections.put("evaluationGroup.id", "programBatchStudentId");
		projections.put("academicTerm.code", "value");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "check");

		criteria.setProjection(proList);

		// Sorting by event id returns each admission's rows in event order.
		Order ev_seq_order = Order.asc("evaluationSequenceDetail.id");
		criteria.addOrder(ev_seq_order);

		// Grouping by the result's own id keeps one row per result.
		proList.add(Projections.groupProperty("this.id"));
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> whetherEquivalentEventInCourseForIndus(Set<Long> admissionIds,
			Set<Long> courseVariantIds, Set<Long> periodIds, Integer programPeriodSeq) {

		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		if (programPeriodSeq != null) {
			// The period sequence is an upper bound, not an exact match. For example, 3 matches
			// periods with sequence 1, 2 and 3.
			criteria.add(Restrictions.le("period.programPeriodSeq", programPeriodSeq));
		}

		criteria.add(Restrictions.eq("examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase());

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("evaluationSequenceDetail.whetherDetailSeqEquivalent", "check");

		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));

		// Grouping by admission and course variant gives at most one row per pair, flagging that
		// pair as having an equivalent event.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);

	}

	/**
	 * method to get the grace marks by course varients
	 * @param admissionIds the set of admission ids
	 * @param courseVarients the set of course varient ids
	 * @param periodId the period id
	 * @return the list of results
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getGraceMarksByCourseVarients(Set<Long> admissionIds, Set<Long> courseVarients, Long periodId) {
		// Grace marks are read from EvaluationSequenceRank rather than ExaminationResult. Only
		// ranks with moderation points are kept.
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);

		if (periodId != null) {
			criteria.add(Restrictions.eq("this.period.id", periodId));
		}

		if (courseVarients != null && !courseVarients.isEmpty()) {
			criteria.add(Restrictions.in("this.courseVariant.id", courseVarients));
		}

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("this.admission.id", admissionIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("this.admission.id", "id");
		projections.put("this.courseVariant.id", "secondId");
		projections.put("this.period.id", "periodYearId");
		projections.put("this.evaluationSequence.id", "longValue");
		projections.put("moderationPoints", "doubleValue");
		projections.put("effectiveMarks", "obtainedMarks");

		criteria.add(Restrictions.isNotNull("moderationPoints"));

		// Grouping by admission and course variant returns one row per pair.
		proList.add(Projections.groupProperty("this.admission.id"));
		proList.add(Projections.groupProperty("this.courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllByAssessmentGroupForIndus(Long evaluationGroupId, Long programId, Long batchId,
			Long admissionId) {

		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		// Section is an outer join, so results without a section stay in. Period, batch and
		// program are inner joins, so results lacking any of them drop out.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");

		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		projections.put("admission.id", "id");
		projections.put("batch.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("examResultStatus", "secondValue");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllATKTEvent(Set<Long> methodIds, Set<Long> admissionId, Long periodId) {

		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");

		if (methodIds != null && !methodIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequence.id", methodIds));
		}

		if (admissionId != null && !admissionId.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// Only events marked as detail-sequence equivalent are returned. Any of the other filters
		// left null or empty is simply not applied.
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));

		projections.put("admission.id", "id");
		projections.put("evaluationSequence.id", "secondId");
		projections.put("period.id", "longValue");
		projections.put("examResultStatus", "secondValue");
		projections.put("courseVariant.id", "periodYearId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ExaminationResult> findAllCourseForFeeCalculation(Long admissionId, Long evalGroupId) {

		Criteria criteria = getCriteria(ExaminationResult.class);
		// Course variant is an outer join, so results with no course variant are still counted.
		// The admission must have a student.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationGroup", "evaluationGroup");

		criteria.add(Restrictions.eq("applicationStatus", ApplicationStatus.SUBMITTED).ignoreCase());

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		if (evalGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evalGroupId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("admission.id", "id");
		projections.put("courseVariant.id", "courseId");
		projections.put("this.applicationStatus", "applicationStatus");

		// Grouping by admission, event and course variant returns one row per distinct
		// combination.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExaminationResult.class);

		return executeCriteria(criteria);

	}

	/**
	 * Returns distinct ExaminationResult ids for rows that have no course variant. The student
	 * join is inner, so results whose admission has no student are excluded.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getStudentIdForOther(List<Long> admissionIds, Boolean whetherUnEnroll) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.add(Restrictions.isNull("courseVariant.id"));
		if (CollectionUtils.isNotEmpty(admissionIds)) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		// When whetherUnEnroll is true, only attended results with neither a final grade nor final
		// marks are kept.
		if (whetherUnEnroll != null && whetherUnEnroll) {
			criteria.add(Restrictions.and(Restrictions.isNull("finalGrade"), Restrictions.isNull("finalMarks"),
					Restrictions.eq("whetherExamAttended", true)));
		}

		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllEventByPlanId(Long evalPlanId) {

		Criteria criteria = getCriteria(ExaminationResult.class);

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		// The plan id is always applied, reached through event, sequence, both plan levels and
		// plan.
		criteria.add(Restrictions.eq("evaluationPlan.id", evalPlanId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);

	}

	@Override
	public void createTempPNCData(List<WSLegacyMarksModel> wsLegacyMarksModel) {
		StringBuilder sql = new StringBuilder();
		// The counter decides the punctuation around each row. The first row also writes the
		// INSERT header, the last row ends with ");", and every other row ends with "),". For
		// example, three models give INSERT ... VALUES(...),(...),(...); and a single model gives
		// the header followed by one row and ");".
		int count = 1;
		for (WSLegacyMarksModel model : wsLegacyMarksModel) {
			StringBuilder values = new StringBuilder();
			values.append("(");

			values.append("'");
			values.append(escapeSqlLiteral(model.getStudentCode() != null ? model.getStudentCode() : null));
			values.append("'");

			values.append(",");

			values.append("'");
			values.append(escapeSqlLiteral(model.getAdmissionCode() != null ? model.getAdmissionCode() : null));
			values.append("'");

			values.append(",");

			values.append("'");
			values.append(escapeSqlLiteral(model.getStudentName() != null ? model.getStudentName() : null));
			values.append("'");

			values.append(",");

			values.append("'");
			values.append(escapeSqlLiteral(model.getProgramName() != null ? model.getProgramName() : null));
			values.append("'");

			values.append(",");

			values.append("'");
			values.append(escapeSqlLiteral(model.getBatchName() != null ? model.getBatchName() : null));
			values.append("'");

			values.append(",");

			values.append("'");
			values.append(escapeSqlLiteral(model.getPeriodName() != null ? model.getPeriodName() : null));
			values.append("'");

			values.append(",");

			values.append("'");
			values.append(escapeSqlLiteral(model.getCourseCode() != null ? model.getCourseCode() : null));
			values.append("'");

			values.append(",");

			values.append("'");
			values.append(escapeSqlLiteral(model.getCourseName() != null ? model.getCourseName() : null));
			values.append("'");

			values.append(",");

			values.append("'");
			values.append(escapeSqlLiteral(model.getObtainedgrade() != null ? model.getObtainedgrade() : null));
			values.append("'");

			values.append(",");

			// Marks are the one value written as an unquoted SQL NULL when absent. Every other
			// text column is always quoted.
			if (model.getObtainedMarks() != null) {
				values.append("'");
				values.append(escapeSqlLiteral(model.getObtainedMarks() != null ? model.getObtainedMarks() : null));
				values.append("'");

			} else {
				values.append("null");

			}

			values.append(",");
			// status
			values.append(false);

			values.append(",");

			// The special-grade and optional flags accept "yes" or "no" in any case. The getter
			// must return a non-null value, because equalsIgnoreCase is called on it directly.
			if (model.getWhetherSpecialGrade().equalsIgnoreCase("yes")) {
				values.append(true);

			} else if (model.getWhetherSpecialGrade().equalsIgnoreCase("no")) {
				values.append(false);

			}

			values.append(",");

			if (model.getWhetherOptional().equalsIgnoreCase("yes")) {
				values.append(true);

			} else if (model.getWhetherOptional().equalsIgnoreCase("no")) {
				values.append(false);

			}

			values.append(",");

			values.append("'");
			values.append(escapeSqlLiteral(model.getCourseCredit() != null ? model.getCourseCredit() : null));
			values.append("'");
			values.append(",");

			values.append("'");
			values.append(escapeSqlLiteral(model.getCourseGradeType() != null ? model.getCourseGradeType() : null));
			values.append("'");
			values.append(",");

			// This quote is opened before the branch. Each branch closes it, writes the two
			// cut-off values, and leaves a new quote open. That open quote is closed after
			// passFailStatus below, so the quotes pair up across the whole branch.
			values.append("'");

			// A "Grade" course fills courseMaxMark and courseCutOff from the grade cut-offs, and a
			// "Marks" course fills them from the mark cut-offs. The comparison ignores case.
			if (model.getCourseGradeMarks().equalsIgnoreCase("Grade")) {
				values.append(escapeSqlLiteral(model.getCourseMaxCutOffGrade() != null ? model.getCourseMaxCutOffGrade() : null));
				values.append("'");
				values.append(",");
				values.append("'");
				values.append(escapeSqlLiteral(model.getCourseMinCutOffGrade() != null ? model.getCourseMinCutOffGrade() : null));
				values.append("'");
				values.append(",");
				values.append("'");

			} else if (model.getCourseGradeMarks().equalsIgnoreCase("Marks")) {
				values.append(escapeSqlLiteral(model.getCourseMaxCutOffMarks() != null ? model.getCourseMaxCutOffMarks() : null));
				values.append("'");
				values.append(",");
				values.append("'");
				values.append(escapeSqlLiteral(model.getCourseMinCutOffMarks() != null ? model.getCourseMinCutOffMarks() : null));
				values.append("'");
				values.append(",");
				values.append("'");

			}

			values.append(escapeSqlLiteral(model.getPassFailStatus() != null ? model.getPassFailStatus() : null));
			values.append("'");

			if (count == 1) {
				// The column list has 18 entries. Each row built above supplies 18 values in this
				// same order, so adding or moving a column means changing both places.
				sql.append(
						"INSERT INTO temp_pnc_data(studentCode,admissionCode,studentName,programName,"
								+ "batchName,periodName,courseCode,courseName,grade,"
								+ "marks,status,whetherSpecialGrade,whetherOptional,"
								+ "courseCredit,courseGradeType,courseMaxMark,courseCutOff,passFailStatus)VALUES");
				sql.append(values);
				if (wsLegacyMarksModel.size() == 1) {
					sql.append(");");
				} else {
					sql.append("),");
				}
			} else if (count == wsLegacyMarksModel.size()) {
				sql.append(values);
				sql.append(");");
			} else {
				sql.append(values);
				sql.append("),");
			}
			values = null;
			count++;
		}
		// The whole batch runs as one native statement. Any failure is only logged to JobLogger
		// and is not rethrown, so the caller gets no signal that nothing was inserted.
		Query query = getSQLQueryObject(sql.toString());
		try {
			query.executeUpdate();
		} catch (Exception e) {
			JOB_LOGGER.error("Error : ", e);
		}

	}

	// Escapes backslashes and single quotes so a value can sit inside a quoted SQL literal.
	private static String escapeSqlLiteral(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	@Override
	public void updatePastDataLoader(final Long roomId, final Long facultyId, final Long eventId) {
		try {
			// Calls the pastDataLoader stored procedure through native SQL with named parameters.
			String hql = "CALL `pastDataLoader`(:setRoomId, :setFacultyId, :setEventId);";
			Query query = getCrntSession().createSQLQuery(hql);
			query.setParameter("setRoomId", roomId);
			query.setParameter("setFacultyId", facultyId);
			query.setParameter("setEventId", eventId);
			query.executeUpdate();
		} catch (Exception e) {
			JOB_LOGGER.error(" updatePastDataLoader :: Error On  roomId_facultyId_eventId {} {} {}", roomId,
					facultyId, eventId, e);
		} finally {
			JOB_LOGGER.debug(" updatePastDataLoader :: Executed :-  roomId_facultyId_eventId {} {} {} ", roomId,
					facultyId, eventId);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getResultIdsByCriteria(List<Long> admissionIds, List<Long> courseVariantIds,
			Boolean whetherUnEnroll, List<Long> sectionIds, List<Long> periodIds, Boolean status) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		// Unlike the other filters, the admission filter is always applied, whatever the list
		// holds.
		criteria.add(Restrictions.in("admission.id", admissionIds));
		// There are three cases for course variants. When status is true, rows match the listed
		// variants or have no variant; with an empty list, only rows with no variant match. When
		// status is not true and the list is empty, variants are not filtered. Otherwise only the
		// listed variants match.
		if ((status != null && status) || CollectionUtils.isEmpty(courseVariantIds)) {
			if (status != null && status) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				if (!CollectionUtils.isEmpty(courseVariantIds)) {
					nameDisjunction.add(Restrictions.in("courseVariant.id", courseVariantIds));
				}
				nameDisjunction.add(Restrictions.isNull("courseVariant.id"));
				criteria.add(nameDisjunction);
			}
		} else {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (!CollectionUtils.isEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (!CollectionUtils.isEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		if (whetherUnEnroll != null && whetherUnEnroll) {
			criteria.add(Restrictions.and(Restrictions.isNull("finalGrade"), Restrictions.isNull("finalMarks"),
					Restrictions.eq("whetherExamAttended", true)));
		}
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Long findExamResultIdByAdmissionAndEventId(Long eventId, Long admissionId, Long courseVariantId,
			Long sectionId, Long evaluationGroupId, Boolean whetherDetente, Boolean whetherAbsentStatus, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// whetherAbsentStatus is compared directly with whetherExamAttended.
		if (whetherAbsentStatus != null) {
			criteria.add(Restrictions.eq("whetherExamAttended", whetherAbsentStatus));
		}

		// Given a course variant, the result must be for that variant. Given only a section, the
		// result must have no course variant, which picks the section-level row.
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

		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		// With whetherDetente true, only results without a reasonForNonDetention are returned.
		if (whetherDetente != null && whetherDetente) {
			criteria.add(Restrictions.isNull("reasonForNonDetention"));
		}

		criteria.setProjection(Projections.property("id"));
		// Capping the result at one row keeps uniqueResult from throwing when several results
		// match. Null is returned when none match.
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdApplicationRequiredStudentPortalPreCheck(
			DataListCriteria dataListCriteria, Long programId, Long batchId, Long evaluationGroupId,
			String applicationStatus, String evaluationGroupStatus, Long admissionId, Long studentId, Long academicTermId, Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if (evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		ProjectionList proList = Projections.projectionList();
		projections.put("admission.code", "admissionCode");
		// Grouping by admission gives one row per admission. Only the evaluation group and
		// admission filters are applied.
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplyForEvaluationGroupListingModel.class);
		return (List<ApplyForEvaluationGroupListingModel>) executeCriteria(criteria);
	}
}
