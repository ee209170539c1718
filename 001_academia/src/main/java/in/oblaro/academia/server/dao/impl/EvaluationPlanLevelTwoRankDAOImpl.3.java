package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria-based queries over EvaluationPlanLevelTwoRank rows, one per admission, period, course
 * variant and level-two evaluation node.
 */
@Repository("evaluationPlanLevelTwoRankDAO")
@SuppressWarnings({"rawtypes", "unchecked"})
public class EvaluationPlanLevelTwoRankDAOImpl extends GenericDAOImpl<EvaluationPlanLevelTwoRank, Long> implements EvaluationPlanLevelTwoRankDAO {

    // Returns per-node marks, grades and publish flags for a student's course-level result report.
    // Each non-null id narrows the rows and a null id leaves that dimension open.
    @Override
    public List<StudentResultReportCourseLevelModel> findAllStudentResultDataLevelTwo(Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
        Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        // Plain inner joins here and on the sequence details below. Rows lacking a level-one node,
        // evaluation plan or sequence detail are excluded, unlike the outer-joined aliases.
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
        criteria.createAlias("evaluationPlanLevelTwo.evaluationSubType", "evaluationSubType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanOtherSubCategory", "evaluationPlanOtherSubCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetails");
        // Inner join whose ON clause ties each exam result to this rank row's own admission,
        // period and course variant, so results from other periods or variants never attach. Rank
        // rows with no such result are dropped.
        criteria.createAlias("evaluationSequenceDetails.examinationResults", "examinationResults", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("examinationResults.admission.id", "this.admission.id"),
                Restrictions.eqProperty("examinationResults.period.id", "this.period.id"), Restrictions.eqProperty("examinationResults.courseVariant.id", "this.courseVariant.id"
        )));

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
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        // Keeps a result if its status equals RESULT_ENTERED, ignoring case, or if the student did
        // not attend. A null attendance flag counts as not attended.
        criteria.add(Restrictions.or(Restrictions.eq("examinationResults.examResultStatus", ExamResultStatusEnum.RESULT_ENTERED.toValue()).ignoreCase(), Restrictions.eq(
                "examinationResults.whetherExamAttended", false), Restrictions.isNull("examinationResults.whetherExamAttended")));

        ProjectionList proList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "treeNode");
        projections.put("admission.id", "admissionId");
        projections.put("period.id", "periodId");
        projections.put("course.courseCode", "courseCode");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "maxMarksOrGrade");
        // Effective, obtained and moderation marks come from the rank row itself, not from the
        // joined exam result.
        projections.put("effectiveMarks", "effectiveMarks");
        projections.put("obtainedMarks", "obtainedMarks");
        projections.put("grade", "grade");
        projections.put("moderationPoints", "moderationPoints");
        projections.put("absentDashStatus", "absentDashStatus");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
        projections.put("evaluationSubType.isResultPublish", "isResultPublish");
        projections.put("evaluationPlanOtherSubCategory.isResultPublish", "isResultPublishOther");
        projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
        projections.put("evaluationSequence.id", "evaluationSequenceId");
        // The level value of the level-two node is exposed to the model as its weightage.
        projections.put("evaluationPlanLevelTwo.levelValue", "weightage");
        projections.put("evaluationPlanLevelTwo.resultPublishMode", "resultPublishMode");
        // The rank row's own publish flag, kept separate from the sub-type and other-sub-category
        // flags above.
        projections.put("isResultPublish", "isStudentResultPublish");
        projections.put("status", "subTypeStatus");
        projections.put("id", "nodeId");

        // Grouping is on the level-two node and the course variant. The projection map above
        // supplies the output columns for StudentResultReportCourseLevelModel.
        proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);
        return this.executeCriteria(criteria);
    }

    // Loads rank entities for z-score work, narrowed by the optional admission, course, plan and
    // variant filters.
    @Override
    public List<EvaluationPlanLevelTwoRank> findZscoreCalculationData(Set<Long> admissionIds, Long courseId, Long evaluationPlanId, List<Long> courseVariantIds, Boolean isSessional) {
        Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

        // A true or null isSessional selects nodes with whetherZScore false. Only an explicit
        // false selects the z-score nodes.
        if (isSessional != null) {
            if (isSessional == true) {
                criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherZScore", false));
            } else {
                criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherZScore", true));
            }
        } else {
            criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherZScore", false));
        }

        // A null or empty set adds no admission filter, so every admission matches rather than
        // none.
        if (admissionIds != null && !admissionIds.isEmpty()) {
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }
        if (courseId != null) {
            criteria.add(Restrictions.eq("course.id", courseId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
        }
        return this.executeCriteria(criteria);
    }

    // Lists sub-type level results with publish details for the result-publish screen, filtered by
    // whichever arguments are non-null.
    @Override
    public List<ExamResultPublishModel> subTypeLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId, List<Long> sectionIdss, Long courseId, Long courseVariantId,
			Long evaluationPlanId, Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus, Long facultyId, String evaluationLevelName, DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Inner join on the student's enrolment rows for the same period as the rank row, and only
		// those with a section. Admissions with no sectioned enrolment in that period produce no
		// rows.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);

		// A null or empty admission list means no filter here. The same applies to sections below.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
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
		if (sectionIdss != null && !sectionIdss.isEmpty()) {
			criteria.add(Restrictions.in("pbsSection.id", sectionIdss));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		// A null or empty level name skips this filter.
		if (evaluationLevelName != null && !evaluationLevelName.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", evaluationLevelName));
		}
		// A null status returns both published and unpublished rows.
		if (resultPublishStatus != null) {
			criteria.add(Restrictions.eq("isResultPublish", resultPublishStatus));
		}
		// Keeps only enrolment rows that are either closed (exit date set and period completed) or
		// open and current (no exit date, period not completed, current section). Every other
		// combination is dropped.
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"),
						Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("admission.code", "admissionCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubTypeName");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "marksObtained");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("pbsSection.sectionCode", "sectionName");
		projections.put("resultPublishBy.printName", "resultPublishBy");
		projections.put("resultPublishDate", "resultPublishDate");
		projections.put("isResultPublish", "resultPublishStatus");
		projections.put("id", "levelId");
		projections.put("absentDashStatus", "absentDashStatus");
		// The sort runs student code, period sequence, course, plan, type, then sub-type. It is
		// added before pagination so pages follow this order.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));

		// Without list criteria the whole matching set is returned unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamResultPublishModel.class);
		return this.executeCriteria(criteria);
	}

}
