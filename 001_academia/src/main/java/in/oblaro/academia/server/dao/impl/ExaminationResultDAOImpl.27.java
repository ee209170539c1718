package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ExamResultPublishModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Read queries for ExaminationResult, projected into report models.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl <ExaminationResult, Long> 
implements ExaminationResultDAO{

    /**
     * Lists published or unpublished examination results per student, course and evaluation event.
     * Each null or empty filter argument is skipped. Rows are limited to enrolments either
     * completed with an exit date or current and running. Attended results also need a status and
     * a result status unless a final description is set.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ExamResultPublishModel> eventLevelExamResultPublish(List<Long> admissionIds, Long programId, Long batchId, Long periodId,
            List<Long> sectionIdss, Long courseId, Long courseVariantId, Long evaluationPlanId, DataListCriteria dataListCriteria,
            Long intakeYearId, List<Long> academyLocationIds, Boolean resultPublishStatus, Long facultyId,
            String evaluaitonLevelName,Boolean whetherDynamicEvent) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        // Keys are property paths on the aliases below, values are property names on
        // ExamResultPublishModel.
        Map<String,String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student");
        // Inner join keeps only the programBatchStudents row for the result's own period that has
        // a section, so results with no such enrolment row are dropped.
        criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"),
                        Restrictions.isNotNull("programBatchStudents.section.id")));
        criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period", "period");
        criteria.createAlias("period.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        // Matches the evaluation type course on both the result's period and its section; a result
        // with no matching row keeps null columns instead of being dropped.
        criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(Restrictions.eqProperty("evaluationTypeCourse.period.id", "this.period.id"),
                        Restrictions.eqProperty("evaluationTypeCourse.section.id", "this.section.id")));
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail","evaluationSequenceDetail",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequenceDetail.evaluationSequence","evaluationSequence",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.sequenceHeader","sequenceHeader",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo","evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne","evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlanLevelOne.evaluationPlan","evaluationPlan",JoinType.LEFT_OUTER_JOIN);
        // Event details are tied to both the result's sequence detail and the evaluation type
        // course joined above, so this alias must stay after evaluationTypeCourse.
        criteria.createAlias("evaluationSequenceDetail.examEventDetails","examEventDetail",JoinType.LEFT_OUTER_JOIN,
                Restrictions.and(Restrictions.eqProperty("examEventDetail.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"),
                        Restrictions.eqProperty("examEventDetail.evaluationTypeCourse.id", "evaluationTypeCourse.id")));
        criteria.createAlias("resultPublishBy","resultPublishBy",JoinType.LEFT_OUTER_JOIN);
         criteria.createAlias("evaluationTypeCourse.courseVariantEventMappings","courseVariantEventMapping",JoinType.LEFT_OUTER_JOIN,Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id","this.evaluationSequenceDetail.id"));
        // Comparing a left-joined column with ne is never true when it is NULL, so results with no
        // matching event mapping are excluded along with pending ones.
        criteria.add(Restrictions.ne("courseVariantEventMapping.eventStatus",
                EvaluationPlanStatusEnum.STAUS_PENDING.toValue()));

        projections.put("admission.id","admissionId");
        projections.put("student.id","studentId");
        projections.put("period.id","periodId");
        
        projections.put("admission.code","admissionCode");
        projections.put("courseVariant.courseVariantCode","courseVariantName");
        projections.put("course.courseName", "courseName");
        projections.put("evaluationPlan.evaluationPlanNumber","evaluationPlanName");
        projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
        projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubTypeName");
        projections.put("sequenceHeader.sequenceName", "evaluationMethodName");
        projections.put("finalGrade","grade");
        projections.put("effectiveMarks","marksObtained");
        projections.put("student.printName","studentName");
        projections.put("student.code","studentCode");
        projections.put("program.programNameToBePrint","programName");
        projections.put("batch.printName","batchName");
        projections.put("period.printName","periodName");
        projections.put("pbsSection.sectionCode","sectionName");
        projections.put("resultPublishBy.printName","resultPublishBy");
        projections.put("publishDate","resultPublishDate");
        projections.put("whetherPublish","resultPublishStatus");
        projections.put("id","levelId");
        projections.put("evaluationPlan.whetherDynamicScheme","whetherDynamicScheme");
        projections.put("whetherExamAttended", "whetherExamAttended");


        // Null and empty lists both mean no filter, which also avoids an empty IN list.
        if(admissionIds!=null && !admissionIds.isEmpty()){
            criteria.add(Restrictions.in("admission.id", admissionIds));
        }

        if(programId!=null){
            criteria.add(Restrictions.eq("program.id", programId));
        }

        if(batchId!=null){
            criteria.add(Restrictions.eq("batch.id", batchId));
        }

        if(periodId!=null){
            criteria.add(Restrictions.eq("period.id", periodId));
        }

        // Filters on the section from the enrolment row, not the result's own section.
        if(sectionIdss!=null && !sectionIdss.isEmpty()){
            criteria.add(Restrictions.in("pbsSection.id", sectionIdss));
        }

        if(courseId!=null){
            criteria.add(Restrictions.eq("course.id", courseId));
        }

        if(courseVariantId!=null){
            criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
        }

        if(evaluationPlanId!=null){
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }


        if(intakeYearId!=null){
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }

        if(academyLocationIds!=null && !academyLocationIds.isEmpty()){
            // Location is taken from the program, not from the admission's academyLocation alias.
            criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
        }

        if (resultPublishStatus != null) {
            criteria.add(Restrictions.eq("whetherPublish", resultPublishStatus));
        }
        
        if(facultyId!=null){
            // These aliases exist only when facultyId is given; each faculty assignment row that
            // matches yields its own result row.
            criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.or(
                    Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId),
                    Restrictions.eq("programBatchCourseFacultys.alternateFacultyId.id", facultyId)
                    ));
        }
        
        // Either a completed, exited period or the current section of a running period
        criteria.add(Restrictions.or( Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"),
                        Restrictions.eq("programBatchStudents.isPeriodCompleted", true)),
                        Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"),
                                Restrictions.eq("programBatchStudents.isPeriodCompleted", false),
                                Restrictions.eq("programBatchStudents.isCurrentSection", true))));
        // Attended results need a status; absent or unknown attendance, or a final description, always qualifies
        criteria.add(Restrictions.or(Restrictions.and(
                    Restrictions.isNotNull("status"),
                    Restrictions.isNotNull("examResultStatus"),
                    Restrictions.eq("whetherExamAttended",true)),
                    Restrictions.or(
                            
                    Restrictions.eq("whetherExamAttended",false),
                    Restrictions.isNull("whetherExamAttended"),
                    Restrictions.isNotNull("finalDescription")           
                    )
                ));
        // The level name is compared with the sequence detail number; null or empty applies no
        // filter.
        if(evaluaitonLevelName!=null && !evaluaitonLevelName.isEmpty()){
            criteria.add(Restrictions.eq("evaluationSequenceDetail.detailSequenceNumber", evaluaitonLevelName));  
       }
       

        projections.put("evaluationSequenceDetail.detailSequenceNumber","evaluationEventName");
        
        // A fixed sort on student, period sequence, course, plan, level and event keeps page
        // boundaries stable across requests.
        criteria.addOrder(Order.asc("student.code"));       
        criteria.addOrder(Order.asc("period.programPeriodSeq"));
        criteria.addOrder(Order.asc("course.courseCodeName"));
        criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
        criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
        criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
        criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
        criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
        
        // Without criteria, no pagination is applied and every matching row is returned.
        if(dataListCriteria!=null){
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Must run after all aliases and projections are set, since it reads the projections map
        // to build the result beans.
        DAOUtil.transformResultListToBeanClass(criteria,projections,proList,ExamResultPublishModel.class);
        
        return (List<ExamResultPublishModel>) executeCriteria(criteria);
    }

}
