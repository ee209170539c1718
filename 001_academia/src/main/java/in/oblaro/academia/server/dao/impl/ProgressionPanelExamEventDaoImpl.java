/*
 * Reads, through Hibernate, the data used to preview and record progression-panel messages for a
 * student. A native SQL query fetches the message template whose config code matches a decision
 * code. Criteria queries over ProgressionPanelDecision, ProgressionPanelExamEvent,
 * EvaluationPlanRank and ExaminationResult fill ProgressionPanelDecisionModel and courseModel
 * beans. Every Criteria method that returns a model works in the same order: it creates the
 * aliases its filters and projections use, adds a restriction only for each non-null argument,
 * registers projections, and then lets DAOUtil attach them and the bean transformer before the
 * query runs. The one-model lookups cap results at one row, so uniqueResult gives the first match
 * or null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.dao.ProgressionPanelExamEventDao;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.entity.ProgressionPanelExamEvent;
import in.oblaro.academia.server.model.MsgTemplateDTO;
import in.oblaro.academia.server.model.ProgressionPanelDecisionModel;
import in.oblaro.academia.server.model.courseModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("progressionPanelExamEventDao")
public class ProgressionPanelExamEventDaoImpl extends GenericDAOImpl<ProgressionPanelExamEvent, Long> implements ProgressionPanelExamEventDao {

    public ProgressionPanelExamEventDaoImpl(){
        super(ProgressionPanelExamEvent.class);
    }

    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Returns null when no template row matches. Nothing limits the row count, so if the config
     * code and delivery mode select more than one row, uniqueResult throws a
     * NonUniqueResultException.
     */
    @Override
    public MsgTemplateDTO emailContentPreview(String decisionCode) {
        String sql = "SELECT msg.id as id, msg.subjectLine as subjectLine, msg.msgContent as systemGeneratedMsgContent FROM msg_template msg " +
                "WHERE msg.msgTemplateConfigId IN (SELECT config.id FROM msg_template_config config WHERE config.code = :templateCode) " +
                "AND msg.msgDeliveryModeId = :deliveryModeId";

        SQLQuery query = getCrntSession().createSQLQuery(sql);
        query.setParameter("templateCode", decisionCode);
        query.setParameter("deliveryModeId", 1L);
        // aliasToBean sets bean properties by the SQL column aliases, so each alias in the select
        // list must match a MsgTemplateDTO property. The scalar registrations fix the Java type of
        // each column, which gives a Long id.
        query.setResultTransformer(Transformers.aliasToBean(MsgTemplateDTO.class));
        query.addScalar("id", LongType.INSTANCE);
        query.addScalar("systemGeneratedMsgContent", StringType.INSTANCE);
        query.addScalar("subjectLine", StringType.INSTANCE);

        return (MsgTemplateDTO) query.uniqueResult();
    }

    /**
     * Builds one ProgressionPanelDecisionModel from a ProgressionPanelDecision row and the
     * student, program, batch, period, location and status data reached through it. Every id
     * argument is optional: a null one adds no restriction, so a call with all nulls returns the
     * first decision the database yields.
     */
    @Override
    public ProgressionPanelDecisionModel getDataProviderModel(Long admissionId, Long studentId, Long periodId, Long programId, Long batchId) {
        Criteria criteria = getCriteria(ProgressionPanelDecision.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // createAlias joins inner by default, so a decision missing any of these links, for
        // example a period with no batch, is left out of the result.
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm");
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student","student");
        criteria.createAlias("student.person","person");
        criteria.createAlias("progressionStatus", "progressionStatus");
        criteria.createAlias("admission.academyLocation","academyLocation");
        // The committee is joined outer so decisions without a committee still come back, with
        // progressionPanelStartDate left null.
        criteria.createAlias("committee","committee",JoinType.LEFT_OUTER_JOIN);

        if(admissionId != null){
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if(studentId != null){
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if(programId != null){
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if(batchId != null){
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if(periodId != null){
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }

        // Each key is a path through the aliases above, and each value is the name handed to
        // DAOUtil for the ProgressionPanelDecisionModel property it fills.
        projections.put("admission.id", "admissionId");
        projections.put("student.id","studentId");
        projections.put("programBatchPeriodConfiguration.id", "periodId");
        projections.put("academicTerm.id", "acdemicTermId");
        projections.put("student.code","studentCode");
        projections.put("person.printName","studentName");
        projections.put("program.programNameToBePrint","programName");
        projections.put("batch.batchName","batchName");
        projections.put("programBatchPeriodConfiguration.printName","periodName");
        projections.put("academyLocation.academyName","academy");
        projections.put("academyLocation.locationName","location");
        projections.put("remark", "remark");
        projections.put("progressionStatus.value", "progressionStatus");
        projections.put("committee.progressionPanelStartDate", "progressionPanelStartDate");
        // The one-row cap lets uniqueResult return the first match instead of throwing when the
        // filters leave several decisions, as they can when only programId or batchId is given.
        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgressionPanelDecisionModel.class);
        return (ProgressionPanelDecisionModel) criteria.uniqueResult();
    }

    /**
     * Finds a ProgressionPanelExamEvent for a student and period. It projects the event, its
     * decision, the student details and the stored subject line and message bodies into a
     * ProgressionPanelDecisionModel. A null argument adds no restriction.
     */
    @Override
    public ProgressionPanelDecisionModel findDataForEmailPreview(Long admissionId, Long studentId, Long periodId, Long programId, Long batchId, Long academicTermId, Long marksheetJobId) {
        Criteria criteria = getCriteria(ProgressionPanelExamEvent.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("progressionPanelDecision", "progressionPanelDecision", JoinType.INNER_JOIN);
        // The extra join condition keeps only events whose own status is the decision's current
        // status and whose progressionStatusCode equals that status's code. Events recorded under
        // an earlier decision status are skipped: a decision now at status 5 matches an event with
        // status 5, but not one left at status 3.
        criteria.createAlias("progressionStatus", "progressionStatus", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.progressionStatus.id", "progressionPanelDecision.progressionStatus.id"),
                        Restrictions.eqProperty("this.progressionStatusCode", "progressionStatus.code")));
        criteria.createAlias("progressionPanelDecision.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("progressionPanelDecision.admission", "admission");
        criteria.createAlias("admission.academyLocation","academyLocation");
        criteria.createAlias("admission.student","student");
        criteria.createAlias("student.person","person");
        // This academicTerm is the event's own term, not the period's, so academicTermId filters
        // on the term stored with the event.
        criteria.createAlias("academicTerm", "academicTerm");
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }
        if(academicTermId != null){
            criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
        }

        // The subject line and both message bodies are projected as well, so the preview can show
        // what the event already holds.
        projections.put("this.id","Id");
        projections.put("student.code","studentCode");
        projections.put("person.printName","studentName");
        projections.put("program.programNameToBePrint","programName");
        projections.put("batch.batchName","batchName");
        projections.put("programBatchPeriodConfiguration.printName","periodName");
        projections.put("academyLocation.academyName","academy");
        projections.put("academyLocation.locationName","location");
        projections.put("progressionStatus.value", "progressionStatus");
        projections.put("progressionPanelDecision.id", "progressionPanelId");
        projections.put("progressionStatus.id", "progressionStatusId");
        projections.put("academicTerm.id", "acdemicTermId");
        projections.put("progressionPanelDecision.remark", "remark");
        projections.put("systemGeneratedMsgContent", "systemGeneratedMsgContent");
        projections.put("userGeneratedMsgContent", "userGeneratedMsgContent");
        projections.put("subjectLine", "sujectLine");
        // Ascending lastUpdate with a one-row cap returns the oldest matching event, not the
        // latest.
        criteria.addOrder(Order.asc("lastUpdate"));
        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgressionPanelDecisionModel.class);
        return (ProgressionPanelDecisionModel) criteria.uniqueResult();
    }

    /**
     * Lists each course the admission failed in the given period and term, with one courseModel
     * per course variant. The model must not be null. Its admission, period and term ids are
     * optional, and a null one widens the search.
     */
    @Override
    public List<courseModel> getFailedDataProvider(ProgressionPanelDecisionModel model) {
        Criteria criteria = getCriteria(EvaluationPlanRank.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("period", "period");
        criteria.createAlias("period.academicTerm", "academicTerm");
        criteria.createAlias("period.batch","batch");
        criteria.createAlias("batch.program","program");
        criteria.createAlias("admission", "admission");
        criteria.createAlias("admission.student","student");
        criteria.createAlias("courseVariant", "courseVariant");
        criteria.createAlias("courseVariant.course","course");

        criteria.add(Restrictions.and(
                Restrictions.eqProperty("admission.id", "this.admission.id"),
                Restrictions.eqProperty("period.id", "this.period.id")
        ));
        if (model.getAdmissionId() != null) {
            criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
        }
        if (model.getPeriodId() != null) {
            criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
        }
        if (model.getAcdemicTermId() != null) {
            criteria.add(Restrictions.eq("academicTerm.id", model.getAcdemicTermId()));
        }

        // Only rank rows whose status holds the FAIL code name of ExamResultStatusEnum count;
        // passes and other statuses are dropped before grouping.
        criteria.add(Restrictions.eq("status", ExamResultStatusEnum.FAIL.getCodeName()));

        projections.put("status","Status");
        projections.put("courseVariant.id", "courseVariantId");
        projections.put("course.courseCode","courseCode");
        projections.put("course.courseName","courseName");
        // Grouping on courseVariant.id collapses repeated FAIL rows for the same variant into one
        // result, so a student with two failing rank rows in one course gets a single entry.
        proList.add(Projections.groupProperty("courseVariant.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, courseModel.class);
        return criteria.list();
    }



    /**
     * Finds the conducted date and time of exam events linked to the admission's examination
     * results, with one courseModel per course variant. A null or empty courseVariantIds set adds
     * no course restriction, so every variant of the admission and period is returned.
     */
    @Override
    public List<courseModel> getEventDateTimeForResit(ProgressionPanelDecisionModel model, Set<Long> courseVariantIds) {
        Criteria criteria = getCriteria(ExaminationResult.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        // The joins run from each result to its evaluation sequence detail, then to that detail's
        // exam event details, then to each event's evaluation type course.
        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
        criteria.createAlias("evaluationSequenceDetail.examEventDetails","examEventDetails");
        criteria.createAlias("examEventDetails.evaluationTypeCourse","evaluationTypeCourse");

        // These property comparisons pin each exam event to the result's own course variant,
        // period and sequence detail. An event held for another course or period that shares the
        // sequence is therefore not picked up.
        criteria.add(Restrictions.eqProperty("this.courseVariant.id","evaluationTypeCourse.courseVariant.id"));
        criteria.add(Restrictions.eqProperty("this.period.id","evaluationTypeCourse.period.id"));
        criteria.add(Restrictions.eqProperty("this.evaluationSequenceDetail.id","examEventDetails.evaluationSequenceDetail.id"));
        criteria.add(Restrictions.eqProperty("evaluationTypeCourse.id","examEventDetails.evaluationTypeCourse.id"));

        if (model.getAdmissionId() != null) {
            criteria.add(Restrictions.eq("this.admission.id", model.getAdmissionId()));
        }
        if (model.getPeriodId() != null) {
            criteria.add(Restrictions.eq("this.period.id", model.getPeriodId()));
        }
        if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
            criteria.add(Restrictions.in("this.courseVariant.id", courseVariantIds));
        }
        // Only sequence details flagged whetherDetailSeqEquivalent take part; results from other
        // sequences are left out even when their course variant is requested.
        criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", Boolean.TRUE));

        projections.put("examEventDetails.conductedDate", "assessmentDateTemp");
        projections.put("examEventDetails.time", "tempTime");
        projections.put("this.courseVariant.id", "courseVariantId");
        // Each variant yields one row, so a variant with several matching exam events still gives
        // a single date and time, and the database decides which event supplies them.
        proList.add(Projections.groupProperty("this.courseVariant.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, courseModel.class);
        return criteria.list();
    }

    /**
     * Looks up the oldest ProgressionPanelExamEvent matching the given student, period, decision
     * and status. It returns the event's id, status and decision remark in a
     * ProgressionPanelDecisionModel, or null when nothing matches. Each null argument drops its
     * restriction.
     */
    @Override
    public ProgressionPanelDecisionModel findDataForTriggerEvent(Long admissionId, Long studentId, Long periodId, Long progressionPanelDecisionId, Long progressionDecisionId) {
        Criteria criteria = getCriteria(ProgressionPanelExamEvent.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("progressionPanelDecision", "progressionPanelDecision", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.progressionPanelDecision.id", "progressionPanelDecision.id")));
        criteria.createAlias("progressionStatus", "progressionStatus", JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.progressionStatus.id", "progressionStatus.id"),
                        Restrictions.eqProperty("this.progressionStatusCode", "this.progressionStatusCode")));
        criteria.createAlias("progressionPanelDecision.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
        criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
        criteria.createAlias("batch.program", "program");
        criteria.createAlias("progressionPanelDecision.admission", "admission");
        criteria.createAlias("admission.student","student");
        criteria.createAlias("academicTerm", "academicTerm");
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (periodId != null) {
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
        }

        if(progressionPanelDecisionId != null){
            criteria.add(Restrictions.eq("progressionPanelDecision.id", progressionPanelDecisionId));
        }

        // progressionDecisionId is compared with the event's own progression status id, not with
        // the decision's.
        if(progressionDecisionId != null){
            criteria.add(Restrictions.eq("this.progressionStatus.id", progressionDecisionId));
        }

        projections.put("this.id", "Id");
        projections.put("progressionStatus.value", "progressionStatus");
        projections.put("progressionPanelDecision.id", "progressionPanelId");
        projections.put("progressionStatus.id", "progressionStatusId");
        projections.put("progressionPanelDecision.remark", "remark");
        criteria.addOrder(Order.asc("lastUpdate"));
        criteria.setMaxResults(1);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ProgressionPanelDecisionModel.class);
        return (ProgressionPanelDecisionModel) criteria.uniqueResult();
    }

    /**
     * Reports whether any ProgressionPanelExamEvent exists for the filters; each null argument
     * drops its restriction. The status join keeps only events whose status is the decision's
     * current one.
     */
    @Override
    public boolean isEmailContentSaved(Long admissionId, Long studentId, Long periodId, Long programId, Long batchId, Long academicTermId, Long marksheetJobId, Long progressionPanelDecisionId, String progressionStatusCode) {
        Criteria criteria = getCriteria(ProgressionPanelExamEvent.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();

        criteria.createAlias("progressionPanelDecision","progressionPanelDecision");
        criteria.createAlias("progressionPanelDecision.progressionStatus","progressionStatus",JoinType.INNER_JOIN,
                Restrictions.and(Restrictions.eqProperty("this.progressionStatus.id", "progressionPanelDecision.progressionStatus.id")));
        criteria.createAlias("progressionPanelDecision.programBatchPeriodConfiguration","programBatchPeriodConfiguration");
        // Here the term comes from the period configuration, whereas findDataForEmailPreview and
        // findDataForTriggerEvent use the event's own term.
        criteria.createAlias("programBatchPeriodConfiguration.academicTerm","academicTerm");
        criteria.createAlias("programBatchPeriodConfiguration.batch","batch");
        criteria.createAlias("batch.program","program");
        criteria.createAlias("progressionPanelDecision.admission","admission");
        criteria.createAlias("admission.student","student");

        if(admissionId != null){
            criteria.add(Restrictions.eq("admission.id",admissionId));
        }
        if(studentId != null){
            criteria.add(Restrictions.eq("student.id",studentId));
        }
        if(programId != null){
            criteria.add(Restrictions.eq("program.id",programId));
        }
        if(batchId != null){
            criteria.add(Restrictions.eq("batch.id",batchId));
        }
        if(periodId != null){
            criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id",periodId));
        }
        if(academicTermId != null){
            criteria.add(Restrictions.eq("academicTerm.id",academicTermId));
        }
        // progressionStatusCode is matched against ProgressionStatus.value, so callers must pass
        // the value text.
        if(progressionStatusCode != null){
            criteria.add(Restrictions.eq("progressionStatus.value",progressionStatusCode));
        }

        criteria.addOrder(Order.asc("lastUpdate"));
        criteria.setMaxResults(1);
        // One row is enough to answer, so the query stops at the first match and returns true; no
        // match gives false.
        return criteria.uniqueResult() == null ? false : true;
    }

}
