package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamResultDeletionModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Read, count and reset access to examination results for mark-entry deletion, remark pending
 * lists and average calculation jobs.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Shared by the job code. Errors from the ACADEMICS mark reset are written to this log.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("JobLogger");

	/**
	 * Returns code, name and id projections for the courses of results that match the optional
	 * program, batch, section, period, plan, location, search and faculty filters. Each null
	 * filter is skipped.
	 */
	@Override
	public List<NameValueModel> findAllCoursesForPendingMarksRemarks(List<Long> academyLocationIdss,
			Long marksheetJobId, Long marksheetJobLevelId, Long programId, Long batchId, Long periodId, Long sectionId,
			Long evaluationPlanId, Boolean isMarkEntry, String searchText, Long facultyId) {

		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Each alias path below is inner joined, so results missing a sequence detail, course
		// variant, period, batch or admission are excluded.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("admission", "admission");

		// program, batch, period and section filteration
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		// criteria only for Evaluation Plan
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}

		// search text
		if (searchText != null && !searchText.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseCodeName", searchText, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.nameToBePrinted", searchText, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// A null or empty location list means no location filter is applied.
		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", academyLocationIdss));
		}

		// facultyId filteration
		if (facultyId != null) {
			// These joins are outer joins, but the equality test on facultyId.id still drops every
			// course variant with no faculty assigned.
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}

		// map of projections
		projections.put("course.courseCode", "code");
		projections.put("course.courseCodeName", "value");
		projections.put("course.id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationStudentRemarkModel> findAllCourseForAverageCalculation(Date lastJobRunTimestamp) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		// criteria only for students who marks updated from last job run
		if (lastJobRunTimestamp != null) {
			criteria.add(Restrictions.ge("lastUpdate", lastJobRunTimestamp));
		}

		// A result qualifies when averaging is enabled at any one of the four plan levels.
		criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.whetherCalculateAverage", true),
				Restrictions.eq("evaluationSequence.whetherCalculateAverage", true),
				Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage", true),
				Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", true)));
		criteria.add(Restrictions.eq("calculationDone", true));
		// This check excludes the null rows produced by the left outer joins on course variant and
		// course, so only results with a course variant are returned.
		criteria.add(Restrictions.isNotNull("courseVariant.id"));

		// map of projections
		projections.put("course.id", "courseId");
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		// period.id and section.id are read straight from the examination result, so they need no
		// alias.
		projections.put("period.id", "periodId");
		// Grouping returns one row for each distinct sequence, level-two, level-one, plan, course
		// and period combination, no matter how many students have updated marks in it.
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("period.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationStudentRemarkModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists the result rows that the deletion screen shows. Each null filter argument is skipped.
	 */
	@Override
	public List<ExamResultDeletionModel> findAllExamResultDeletion(DataListCriteria dataListCriteria, String levelName,
			String levelValue, Long programId, Long batchId, Long periodId, Long academyLocationId,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evalSeqId, Long evalSeqDetailId,
			Long evaluationPlanId, Long levelId, Long admissionId, Long courseId, Long courseVariantId,
			String assessmentType) {

		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Section, course variant, course and academy location are left outer joins, so results
		// without them still appear, with null in the matching columns.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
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
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evalSeqId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evalSeqId));
		}
		if (evalSeqDetailId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSeqDetailId));
		}

		// PROJECTIONS

		// map of projections
		projections.put("id", "id");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "assessmentEvent");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("finalMarks", "finalMarks");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("finalGrade", "finalGrade");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("course.id", "courseId");

		projections.put("evaluationPlan.id", "evaluationPlanId");

		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("admission.id", "admissionId");
		projections.put("courseVariant.id", "courseVariantId");

		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequence.id", "methodId");
		projections.put("evaluationPlanLevelTwo.id", "subTypeId");
		projections.put("evaluationPlanLevelOne.id", "typeId");
		projections.put("evaluationPlan.evaluationPlanType", "planType");

		projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
		projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");

		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.asc("batch.batchName"));
		// Periods are sorted by their sequence, not by name, so they appear in program order.
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("section.sectionCode"));
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("evaluationSequence.printNameInMarksheet"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));

		// Grouping
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("admission.id"));

		// Pagination is applied only when criteria are given. A null dataListCriteria returns
		// every matching row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamResultDeletionModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public Boolean deleteMarkEntryFromExamResult(Set<Long> eventIds, Set<Long> courseVariantIds, Set<Long> periodIds,
			Set<Long> sectionIds, Set<Long> admissionIds, EvaluationTypeEnum planType) {

		// Both branches use planType.equals, so a null planType throws NullPointerException. A
		// plan type other than ACADEMICS or OTHER matches neither branch: nothing is deleted or
		// reset, and the method still returns true.
		if (planType.equals(EvaluationTypeEnum.ACADEMICS)) {

			// For ACADEMIC evaluationPlan, delete the matching ExaminationResultHistory records
			String hql1 = "DELETE FROM ExaminationResultHistory" + " WHERE "
					+ "evaluationSequenceDetail.id in(:eventIds) and courseVariant.id in(:courseVariantIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is not NULL";

			Query query1 = getCrntSession().createQuery(hql1);

			query1.setParameterList("eventIds", eventIds);
			query1.setParameterList("courseVariantIds", courseVariantIds);
			query1.setParameterList("periodIds", periodIds);
			query1.setParameterList("sectionIds", sectionIds);
			query1.setParameterList("admissionIds", admissionIds);

			query1.executeUpdate();

			// For ACADEMIC evaluationPlan, reset the marks of the results that have a course variant
			String hql = "UPDATE examination_result set effectiveMarks= null, totalMarksGiven= null, graceMarksGiven= null, penultyMarksGiven= null, netMarksGiven= null, finalMarks= null, finalGrade= null, gradePoints= null, status= null, examResultStatus= null, calculationDone= false, whetherSpecialGrade= false, whetherExamAttended= true WHERE evaluationDetailSequenceId IN(:eventIds) and courseVariantId IN(:courseVariantIds) and periodId IN(:periodIds) and sectionId IN(:sectionIds) and admissionId IN( :admissionIds) and courseVariantId is not NULL and id>0;";

			Query query6 = getSQLQueryObject(hql);

			query6.setParameterList("eventIds", eventIds);
			query6.setParameterList("courseVariantIds", courseVariantIds);
			query6.setParameterList("periodIds", periodIds);
			query6.setParameterList("sectionIds", sectionIds);
			query6.setParameterList("admissionIds", admissionIds);

			// If the reset fails, the error goes to the job log and the method still returns true.
			// By then the history rows from the delete above are already gone.
			try {
				query6.executeUpdate();

			} catch (Exception e) {
				JOB_LOGGER.error("Error : ", e);
			}

		} else if (planType.equals(EvaluationTypeEnum.OTHER)) {

			// For OTHER evaluationPlan, reset the marks of the results without a course variant
			String hql = "UPDATE examination_result set effectiveMarks= null, totalMarksGiven= null, graceMarksGiven= null, penultyMarksGiven= null, netMarksGiven= null, finalMarks= null, finalGrade= null, gradePoints= null, status= null, examResultStatus= null, calculationDone= false, whetherSpecialGrade= false, whetherExamAttended= true WHERE evaluationDetailSequenceId IN(:eventIds) and periodId in(:periodIds) and sectionId in(:sectionIds) and admissionId in(:admissionIds) and courseVariantId is NULL";

			Query query = getSQLQueryObject(hql);

			query.setParameterList("eventIds", eventIds);
			query.setParameterList("periodIds", periodIds);
			query.setParameterList("sectionIds", sectionIds);
			query.setParameterList("admissionIds", admissionIds);

			query.executeUpdate();

			// For OTHER evaluationPlan, delete the matching history records without a course variant
			String hql1 = "DELETE FROM ExaminationResultHistory" + " WHERE "
					+ "evaluationSequenceDetail.id in(:eventIds) and period.id in(:periodIds) and section.id in(:sectionIds) and admission.id in(:admissionIds) and courseVariant.id is NULL";

			Query query11 = getCrntSession().createQuery(hql1);

			query11.setParameterList("eventIds", eventIds);
			query11.setParameterList("periodIds", periodIds);
			query11.setParameterList("sectionIds", sectionIds);
			query11.setParameterList("admissionIds", admissionIds);

			query11.executeUpdate();

		}

		return true;
	}

	/**
	 * Returns the number of rows for the same filters that findAllExamResultDeletion uses.
	 */
	@Override
	public Long deleteMarkEntryCount(DataListCriteria dataListCriteria, String levelName, String levelValue,
			Long programId, Long batchId, Long periodId, Long academyLocationId, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evalSeqId, Long evalSeqDetailId, Long evaluationPlanId, Long levelId,
			Long admissionId, Long courseId, Long courseVariantId, String assessmentType) {

		Criteria criteria = getCriteria(ExaminationResult.class);
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("admission", "admission");

		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("student.person", "person");

		// These filters and joins mirror findAllExamResultDeletion. Keep both in sync so that this
		// count describes the same result set as the list.
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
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
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evalSeqId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evalSeqId));
		}
		if (evalSeqDetailId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evalSeqDetailId));
		}

		// Grouping
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		proList.add(Projections.groupProperty("section.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("admission.id"));

		// setProjection replaces any projection on the criteria with a plain row count. The count
		// comes back as a Number and is narrowed to int, then widened to Long: a count of 42
		// returns 42L.
		Integer totalRecord = (((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue());

		return Long.valueOf(totalRecord.intValue());
	}

}
