package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.EvaluationGroupStudentCoveredModel;
import in.oblaro.academia.server.model.ExamEligibilityModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ExaminationUtil;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.ResultTransformer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over examination results, each projected into a flat model rather than
 * returning entities.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

    @Autowired
    private AcademiaHelper academiaHelper;

    @Override
    public List<ExamEligibleStudentModel> findAllStudentsForMapLoader(List<Long> locations, List<Long> eventId, List<Long> courseVariantId, Long programId, Long batchId, Long periodId, List<Long> sectionId,Long courseId) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        // Outer joins keep results with no course variant or course; their course fields come back
        // null.
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        // Event ids are applied without a null or empty guard, unlike the other list filters, so
        // callers must always pass them.
        criteria.add(Restrictions.in("evaluationSequenceDetail.id",eventId));
        // Always limited to the logged-in user's academy location, whatever filters the caller
        // passes.
        criteria.add(Restrictions.eq("admission.academyLocation.id",academiaHelper.getLoggedInAcademyLocationId()));
        // A null or empty list means no filter on that field.
        if (courseVariantId != null  && !courseVariantId.isEmpty())
            criteria.add(Restrictions.in("courseVariant.id", courseVariantId));
        if (sectionId != null  && !sectionId.isEmpty())
            criteria.add(Restrictions.in("section.id", sectionId));
        if (periodId != null) {
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (programId != null) {
            // Same column as the program join, reached through the batch alias.
            criteria.add(Restrictions.eq("batch.program.id", programId));
        }
        if(courseId!=null){
	        // Matches the course itself or any course whose parent is that course. Results with no
	        // course variant fail both tests and drop out whenever courseId is given, despite the
	        // outer joins above.
	        criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id",courseId), 
	        		Restrictions.eq("course.id",courseId)));
        }
        projections.put("id", "id");
        projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("section.id", "sectionId");
        projections.put("section.sectionCode", "sectionName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("batch.batchName", "batchName");
        projections.put("program.programName", "programName");
        projections.put("course.courseName", "courseName");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("courseVariant.whetherExamCompleted", "whetherExamCompleted"); 
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        // The hall ticket value is returned under the name status.
        projections.put("hallticket", "status");
        projections.put("evaluationSequenceDetail.partOfEvaluationGroup", "partOfEvaluationGroup"); 

        // Each projection pairs an entity path with the name it is returned under in
        // ExamEligibleStudentModel.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<ExamEligibilityModel> examEligibility(Long admissionId, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student", "student");
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        // The plan chain is joined only for paged calls, so evaluationGroupPlan is filled only
        // then. These inner joins also drop results lacking any level of the chain.
        if (dataListCriteria != null) {
            criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
            criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
            projections.put("evaluationPlan.evaluationPlanNumber", "evaluationGroupPlan");
        }
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Inactive admissions are always excluded, even when admissionId is given.
        criteria.add(Restrictions.eq("admission.activeStatus", true));
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.printName", "studentName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("period.printName", "periodName");
        projections.put("courseVariant.courseVariantCode", "courseName");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibilityModel.class);
        return executeCriteria(criteria);
    }
    
    

    @Override
    public List<EvaluationRuleGrid> findAllStudentForCalculationFromSP() {
    	
        // Runs the stored procedure and turns each raw row into an EvaluationRuleGrid through
        // ExaminationUtil. The list is returned unchanged, so order and size follow the
        // procedure's output.
        List<EvaluationRuleGrid> results = getCrntSession().createSQLQuery("CALL exam_result_declaration_job()")
        .setResultTransformer(new ResultTransformer() {

            @Override
            public Object transformTuple(Object[] tuple, String[] aliases) {
            	return ExaminationUtil.resultConversion(tuple);
            }

            @Override
            public List transformList(List collection) {
                return collection;
            }
        }).list();
        	
        return results;
    }

    @Override
    public List<EvaluationGroupStudentCoveredModel> findAllEvalGroupStudentCovered(Long evaluationGroupId,
                                                                                   Long studentId, Long courseId,
                                                                                   Long courseVariantId, Long periodId,
                                                                                   Long sectionId, Long evaluationPlanId,
                                                                                   DataListCriteria dataListCriteria) {

        Criteria criteria = getCriteria(ExaminationResult.class);
        // Outer join so results with no evaluation group are kept unless evaluationGroupId is
        // given.
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("section", "section");
        criteria.createAlias("courseVariant.course", "course");
        criteria.createAlias("admission.student", "student");

        if (evaluationGroupId != null)
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
        // The studentId argument is compared with the admission id, not student.id.
        if (studentId != null)
            criteria.add(Restrictions.eq("admission.id", studentId));
        if (courseId != null)
            criteria.add(Restrictions.eq("course.id", courseId));
        if (courseVariantId != null)
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        if (periodId != null)
            criteria.add(Restrictions.eq("period.id", periodId));
        if (sectionId != null)
            criteria.add(Restrictions.eq("section.id", sectionId));
        // Reach the evaluation plan through the sequence and plan levels.
        if (evaluationPlanId != null) {
            // Inner joins, added only with the plan filter, so results missing any level of the
            // chain are excluded only when a plan is requested.
            criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
            criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
            criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
            criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("section.id", "sectionId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("evaluationSequenceDetail.id", "eventId");
        projections.put("admission.code", "admissionCode");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("section.sectionCode", "sectionName");
        projections.put("period.printName", "periodName");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("this.centerStatus", "centerStatus");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "evaluationEvent");
        projections.put("this.applicationStatus", "applicationStatus");
        projections.put("student.status", "status");
        // Grouping by admission, event, course variant and section gives one row per combination
        // even when the joins match several result rows.
        proList.add(Projections.groupProperty("admission.id"));
        proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
        proList.add(Projections.groupProperty("courseVariant.id"));
        proList.add(Projections.groupProperty("section.id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationGroupStudentCoveredModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<BulkExamResultPublishModel> eventLevelResultGridData(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long eventId, Long programId, Long batchId, Long periodId, List<Long> courseId, String query, List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // Outer joins keep results whose admission, location or student is missing; those columns
        // come back null.
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        // Inner join to the student's enrolment rows for this result's own period that have a
        // section. Results with no such enrolment drop out, and several matching enrolments would
        // repeat the result row until the exit-date filter below narrows them.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(
                        Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id")
                ));
        // The section name comes from the enrolment row, not from the result's own section.
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);
        // Only results with marks entered (both status and examResultStatus set) or results marked
        // absent are shown. A row with whetherExamAttended null and no marks never appears.
        LogicalExpression markEntryCondition = Restrictions.and(
                Restrictions.isNotNull("this.status"),
                Restrictions.isNotNull("this.examResultStatus")
        );
        SimpleExpression absentCondition = Restrictions.eq("this.whetherExamAttended", false);
        criteria.add(Restrictions.or(markEntryCondition, absentCondition));
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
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
        if (courseId != null && !courseId.isEmpty()) {
            criteria.add(Restrictions.in("course.id", courseId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (eventId != null) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
        }
        if (academyLocationId != null) {
            // The single location and the location list can both apply; a row must then satisfy
            // both.
            criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }
        // Keeps only one enrolment per result: either a finished period (exit date set and period
        // completed) or the live one (no exit date, period open, current section). Enrolments in
        // neither state remove the result from the grid.
        criteria.add(
                Restrictions.or(
                        Restrictions.and(
                                Restrictions.isNotNull("programBatchStudents.exitDate"),  // exit date is not null
                                Restrictions.eq("programBatchStudents.isPeriodCompleted", true)  // period is completed
                        ),
                        Restrictions.and(
                                Restrictions.isNull("programBatchStudents.exitDate"),  // exit date is null
                                Restrictions.eq("programBatchStudents.isPeriodCompleted", false), // period is not completed
                                Restrictions.eq("programBatchStudents.isCurrentSection", true)  // is current section is true
                        )
                )
        );
        // An exact match on the event number, not a substring search; null or empty skips the
        // filter.
        if (StringUtils.isNotEmpty(query)) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.detailSequenceNumber", query));
        }
        projections.put("admission.id", "admissionId");
        projections.put("student.id", "studentId");
        projections.put("period.id", "periodId");
        projections.put("course.id", "courseId");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("program.id", "programId");
        projections.put("admission.code", "admissionCode");
        projections.put("courseVariant.courseVariantCode", "courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("course.courseCode", "courseCode");
        projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
        projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
        projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubTypeName");
        projections.put("sequenceHeader.sequenceName", "evaluationMethodName");
        projections.put("evaluationSequenceDetail.detailSequenceNumber", "evaluationEventName");
        projections.put("finalGrade", "grade");
        projections.put("effectiveMarks", "marksObtained");
        projections.put("student.printName", "studentName");
        projections.put("student.code", "studentCode");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.printName", "batchName");
        projections.put("period.printName", "periodName");
        projections.put("pbsSection.sectionCode", "sectionName");
        projections.put("resultPublishBy.printName", "resultPublishBy");
        projections.put("publishDate", "resultPublishDate");
        projections.put("whetherPublish", "resultPublishStatus");
        // The result id is returned under the name levelId.
        projections.put("id", "levelId");
        projections.put("evaluationPlan.whetherDynamicScheme", "whetherDynamicScheme");
        projections.put("whetherExamAttended", "whetherExamAttended");
        // A fixed order from student down to event keeps the grid grouped per student and gives
        // pagination a stable row order between requests.
        criteria.addOrder(org.hibernate.criterion.Order.asc("student.code"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("period.programPeriodSeq"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("course.courseCodeName"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlan.evaluationPlanNumber"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlanLevelOne.levelName"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationPlanLevelTwo.levelName"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("sequenceHeader.sequenceName"));
        criteria.addOrder(org.hibernate.criterion.Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
        // Pagination is applied after the fixed ordering has been added.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);
        return executeCriteria(criteria);
    }
}
