package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long>
        implements ExaminationResultDAO {

    /**
     * Lists examination results with their admission, student, fee plan and hall ticket details
     * for the ERP side. Every argument is optional, and a null argument adds no filter.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdWhoPayFeeCoreErp(
            DataListCriteria dataListCriteria, Long programId, Long batchId, Long evaluationGroupId,
            String applicationStatus, String evaluationGroupStatus, Long admissionId,
            Long studentId, Long academicTermId, Long periodId,
            Boolean isHallTicketGenerated, Boolean isHallTicketPublished) {

        Criteria criteria = getCriteria(ExaminationResult.class);
        // Maps each property path to the field name of ApplyForEvaluationGroupListingModel that
        // receives its value.
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // only hall tickets of the result's own evaluation group are joined
        criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket",
                JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("this.evaluationGroup.id", "evaluationGroupHallTicket.evaluationGroup.id")));
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        // The fee plan rule, stage and head joins can yield several rows per result, one per fee
        // head configuration; the group-by projections collapse them again.
        criteria.createAlias("feePlan.feePlanRules", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("program.id", "programId");
        projections.put("program.programName", "programName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("evaluationGroup.id", "evaluationGroupId");
        projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
        projections.put("evaluationGroup.examdateFrom", "examdateFrom");
        projections.put("evaluationGroup.examdateTill", "examdateTill");
        projections.put("evaluationGroup.applicationFlag", "applicationFlag");
        projections.put("feePlan.id", "feePlanId");
        projections.put("feePlan.feePlanName", "feePlanName");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("applicationNumber", "applicationNumber");
        projections.put("applicationStatus", "applicationStatus");
        projections.put("hallticket", "hallticket");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("centerStatus", "centerAllotted");
        projections.put("course.courseCodeName", "courseName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("student.code", "studentCode");
        projections.put("evaluationGroupHallTicket.hallTicketPath", "hallTicketPath");
        projections.put("evaluationGroupHallTicket.isPublishHallTicket", "isPublishHallTicket");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("evaluationGroupHallTicket.id", "evalGroupHallTicketId");
        projections.put("evaluationGroup.studentCanChoosePartOfEvaluationGroup", "studentCanChoosePartOfEvaluationGroup");
        // Keeps a result only if a center status is set, or if it has no evaluation group at all;
        // the left join leaves evaluationGroup.id null in that case.
        criteria.add(Restrictions.or(Restrictions.isNotNull("centerStatus"), Restrictions.isNull("evaluationGroup.id")));
        if (academicTermId != null) {
            // When a term is given, only hall tickets of type HALL_TICKET count. Rows with no hall
            // ticket, or with no evaluation group, are not excluded by this check.
            criteria.add(Restrictions.or(Restrictions.eq("evaluationGroupHallTicket.reportType", PreExaminationReportEnum.HALL_TICKET),
                    Restrictions.isNull("evaluationGroupHallTicket.id"), Restrictions.isNull("evaluationGroup.id")));
        }
        ProjectionList proList = Projections.projectionList();
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
            // With an admission given, rows are grouped per period as well as per admission,
            // giving one row per period. Without it, only the admission.id grouping added below
            // applies, giving one row per admission.
            proList.add(Projections.groupProperty("period.id"));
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
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (evaluationGroupId != null) {
            // A requested evaluation group still lets through results that have no evaluation
            // group. The next restriction keeps only rows with no hall ticket or with a hall
            // ticket of that same group.
            criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.id", evaluationGroupId),
                    Restrictions.isNull("evaluationGroup.id")));
            criteria.add(Restrictions.or(Restrictions.isNull("evaluationGroupHallTicket.id"),
                    Restrictions.eq("evaluationGroupHallTicket.evaluationGroup.id", evaluationGroupId)));
        }
        // An empty status string is treated the same as null, and no filter is added.
        if (applicationStatus != null && !(applicationStatus.equals(""))) {
            criteria.add(Restrictions.eq("applicationStatus", applicationStatus));
        }
        if (evaluationGroupStatus != null && !(evaluationGroupStatus.equals(""))) {
            // The status matches either as given or with underscores replaced by spaces, so "A_B"
            // also finds a stored "A B". Results with no evaluation group are still kept.
            criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.evaluationGroupStatus", evaluationGroupStatus),
                    Restrictions.eq("evaluationGroup.evaluationGroupStatus", evaluationGroupStatus.replace("_", " ")),
                    Restrictions.isNull("evaluationGroup.id")));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId));
        }
        // A null flag means no filter. True requires a generated hall ticket path, and false
        // requires that no path exists, including when no hall ticket row was joined.
        if (isHallTicketGenerated != null && isHallTicketGenerated) {
            criteria.add(Restrictions.isNotNull("evaluationGroupHallTicket.hallTicketPath"));
        } else if (isHallTicketGenerated != null && (!(isHallTicketGenerated))) {
            criteria.add(Restrictions.isNull("evaluationGroupHallTicket.hallTicketPath"));
        }
        if (isHallTicketPublished != null) {
            // When only publication is asked for and it is false, rows whose hall ticket has no
            // path are kept as well, since an unjoined or ungenerated ticket has a null publish
            // flag that the plain equality would never match.
            if (isHallTicketGenerated == null && !isHallTicketPublished) {
                criteria.add(Restrictions.or(Restrictions.eq("evaluationGroupHallTicket.isPublishHallTicket", isHallTicketPublished),
                        Restrictions.isNull("evaluationGroupHallTicket.hallTicketPath")));
            } else {
                criteria.add(Restrictions.eq("evaluationGroupHallTicket.isPublishHallTicket", isHallTicketPublished));
            }
        }

        // Paging is applied only when criteria are supplied; otherwise every matching row is
        // returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Rows with the newest hall ticket come first, and admission code descending breaks ties.
        criteria.addOrder(Order.desc("evaluationGroupHallTicket.id"));
        proList.add(Projections.groupProperty("admission.id"));
        criteria.addOrder(Order.desc("admission.code"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplyForEvaluationGroupListingModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Portal listing of eligible results. It differs from the ERP listing by also joining cost
     * centre and currency, skipping groups flagged REGISTER_FOR_ASSESSMENT_GROUP and requiring an
     * exact evaluation group match.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ApplyForEvaluationGroupListingModel> applyForEGroupByEvaluationGroupIdCoverAllEligableStudentPortal(
            DataListCriteria dataListCriteria, Long programId, Long batchId, Long evaluationGroupId,
            String applicationStatus, String evaluationGroupStatus, Long admissionId,
            Long studentId, Long academicTermId, Long periodId) {

        Criteria criteria = getCriteria(ExaminationResult.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        // only hall tickets of the result's own evaluation group are joined
        criteria.createAlias("admission.evaluationGroupHallTickets", "evaluationGroupHallTicket",
                JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("this.evaluationGroup.id", "evaluationGroupHallTicket.evaluationGroup.id")));
        criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationGroup.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanRules", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurationsForFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfigurationsForFeePlanRuleStage.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);

        // Because SQL never treats a comparison with NULL as true, this also drops every result
        // whose left-joined evaluation group is missing, so only results tied to an evaluation
        // group reach the later filters.
        criteria.add(Restrictions.ne("evaluationGroup.applicationFlag", "REGISTER_FOR_ASSESSMENT_GROUP"));

        projections.put("id", "id");
        projections.put("admission.id", "admissionId");
        projections.put("admission.code", "admissionCode");
        projections.put("program.id", "programId");
        projections.put("program.programName", "programName");
        projections.put("batch.id", "batchId");
        projections.put("batch.batchName", "batchName");
        projections.put("evaluationGroup.id", "evaluationGroupId");
        projections.put("evaluationGroup.evaluationGroupCode", "evaluationGroupCode");
        projections.put("evaluationGroup.examdateFrom", "examdateFrom");
        projections.put("evaluationGroup.examdateTill", "examdateTill");
        projections.put("evaluationGroup.applicationFlag", "applicationFlag");
        projections.put("feePlan.id", "feePlanId");
        projections.put("feePlan.feePlanName", "feePlanName");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("applicationNumber", "applicationNumber");
        projections.put("applicationStatus", "applicationStatus");
        projections.put("hallticket", "hallticket");
        projections.put("student.id", "studentId");
        projections.put("student.printName", "studentName");
        projections.put("centerStatus", "centerAllotted");
        projections.put("course.courseCodeName", "courseName");
        projections.put("period.id", "periodId");
        projections.put("period.programPeriodName", "periodName");
        projections.put("student.code", "studentCode");
        projections.put("evaluationGroupHallTicket.hallTicketPath", "hallTicketPath");
        projections.put("evaluationGroupHallTicket.isPublishHallTicket", "isPublishHallTicket");
        projections.put("student.firstName", "firstName");
        projections.put("student.middleName", "middleName");
        projections.put("student.lastName", "lastName");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("costCentre.id", "costCenterId");
        projections.put("costCentre.value", "costCenterName");
        projections.put("evaluationGroup.studentCanChoosePartOfEvaluationGroup", "studentCanChoosePartOfEvaluationGroup");
        criteria.add(Restrictions.or(Restrictions.isNotNull("centerStatus"), Restrictions.isNull("evaluationGroup.id")));
        // Term filter on the report type. Unlike the ERP listing, there is no alternative here for
        // a missing evaluation group, which line 176 has already excluded.
        if (academicTermId != null) {
            criteria.add(Restrictions.or(Restrictions.eq("evaluationGroupHallTicket.reportType", PreExaminationReportEnum.HALL_TICKET),
                    Restrictions.isNull("evaluationGroupHallTicket.id")));
        }
        ProjectionList proList = Projections.projectionList();
        if (admissionId != null) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
            proList.add(Projections.groupProperty("period.id"));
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
            criteria.add(Restrictions.eq("period.id", periodId));
        }
        if (evaluationGroupId != null) {
            // Unlike the ERP listing, this is a strict match, so results without an evaluation
            // group are not kept here.
            criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
            criteria.add(Restrictions.or(Restrictions.isNull("evaluationGroupHallTicket.id"),
                    Restrictions.eq("evaluationGroupHallTicket.evaluationGroup.id", evaluationGroupId)));
        }
        if (applicationStatus != null && !(applicationStatus.equals(""))) {
            criteria.add(Restrictions.eq("applicationStatus", applicationStatus));
        }
        if (evaluationGroupStatus != null && !(evaluationGroupStatus.equals(""))) {
            // Same two spellings of the status as in the ERP listing, but without the alternative
            // for results that have no evaluation group.
            criteria.add(Restrictions.or(Restrictions.eq("evaluationGroup.evaluationGroupStatus", evaluationGroupStatus),
                    Restrictions.eq("evaluationGroup.evaluationGroupStatus", evaluationGroupStatus.replace("_", " "))));
        }
        if (academicTermId != null) {
            criteria.add(Restrictions.eq("evaluationGroup.academicTerm.id", academicTermId));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        // Counts the distinct cost centres reached through the fee plan rule stages within each
        // group and exposes the count under the name countOfCostCenter.
        proList.add(Projections.countDistinct("costCentre.id"), "countOfCostCenter");
        criteria.addOrder(Order.desc("evaluationGroupHallTicket.id"));
        proList.add(Projections.groupProperty("admission.id"));
        criteria.addOrder(Order.desc("admission.code"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplyForEvaluationGroupListingModel.class);
        return executeCriteria(criteria);
    }
}
