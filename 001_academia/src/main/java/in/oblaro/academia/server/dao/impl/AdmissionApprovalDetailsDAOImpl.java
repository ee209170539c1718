/*
 * Reads admission approval records with Hibernate Criteria queries built on the inherited
 * GenericDAOImpl helpers. Lookups filter either by application program id or by approval date with
 * the program in OFFER_LETTER_ACCEPTED status. The date-based lookup yields seat configuration
 * ids, which is the shape getApplicationProgramListByPbscIds accepts together with a date. That
 * method then returns flat AdmissionApprovalAutomationJobModel rows instead of entities. The
 * date-based queries pass the date through the same DateUtil.getDateWithOutTime call, so both
 * compare against the same value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.server.dao.AdmissionApprovalDetailsDAO;
import in.oblaro.academia.server.entity.AdmissionApprovalDetails;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("admissionApprovalDetailsDAO")
public class AdmissionApprovalDetailsDAOImpl extends GenericDAOImpl<AdmissionApprovalDetails, Long> implements AdmissionApprovalDetailsDAO {

    /**
     * Hands the entity class to the generic base so that its inherited operations work on
     * AdmissionApprovalDetails.
     */
    public AdmissionApprovalDetailsDAOImpl(){
        super(AdmissionApprovalDetails.class);
    }

    @Override
    public AdmissionApprovalDetails findByApplicationProgramId(Long applicationProgramId) {
        Criteria criteria = getCriteria(AdmissionApprovalDetails.class);
        // All joins here are left outer joins, so a record whose location, batch or section links
        // are empty is still found.
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
        // Capping at one row means uniqueResult does not fail when several records share the
        // program id. No order is set, so which record comes back is not fixed. When nothing
        // matches, uniqueResult gives null.
        criteria.setMaxResults(1);
        return (AdmissionApprovalDetails) criteria.uniqueResult();
    }

    @Override
    public List<Long> fetchDetailsByApprovalDate(Date approvalDate) {
        Criteria criteria = getCriteria(AdmissionApprovalDetails.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // An inner join is used because the status filter below needs the program row; approval
        // records without one are dropped.
        criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED));
        // Only an exact equality match with the converted date selects a record.
        criteria.add(Restrictions.eq("admissionApprovalDate", DateUtil.getDateWithOutTime(approvalDate)));
        criteria.setProjection(Projections.property("programBatchSeatConfiguration.id"));
        // This projection replaces the one set on the line above. Grouping makes each seat
        // configuration id appear once: three approvals for seat config 7 and one for 9 give 7 and
        // 9. Records with no seat configuration collapse into one null entry.
        criteria.setProjection(Projections.groupProperty("programBatchSeatConfiguration.id"));
        return executeCriteria(criteria);
    }

    @Override
    public List<AdmissionApprovalAutomationJobModel> getApplicationProgramListByPbscIds(Date approvalDate, List<Long> pbscIds) {
        Criteria criteria = getCriteria(AdmissionApprovalDetails.class);
        // The map is filled below with pairs of property path and model property name. It is
        // handed to DAOUtil at the end, together with the empty proList.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
        criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
        // createAlias without a join type is an inner join. Every alias from here to the
        // application alias is therefore required, and rows lacking a seat config, batch, program,
        // location, academy, program group, seat type or application are excluded.
        criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfig");
        criteria.createAlias("programBatchSeatConfig.batch", "batch")
                .createAlias("applicationProgram.program", "program")
                .createAlias("applicationProgram.academyLocation", "academyLocation")
                .createAlias("academyLocation.academy", "academy")
                .createAlias("academyLocation.location", "location")
                .createAlias("program.programGroup", "programGroup")
                .createAlias("programBatchSeatConfig.seatType", "seatType");
        criteria.createAlias("applicationProgram.application", "application");
        // Left joins on the applicant person and admission details keep rows where these are
        // missing; nationalID, externalSysRefOne and applicationAdmissionDetailId are then null.
        criteria.createAlias("application.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
        // The seat configuration tested here is the one reached through the application program,
        // not the approval record's own link.
        criteria.add(Restrictions.in("programBatchSeatConfig.id", pbscIds));
        criteria.add(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED));
        criteria.add(Restrictions.eq("admissionApprovalDate", DateUtil.getDateWithOutTime(approvalDate)));
        ProjectionList proList = Projections.projectionList();
        projections.put("applicationProgram.id", "applicationProgramId");
        projections.put("program.id", "programId");
        projections.put("batch.id", "batchId");
        projections.put("seatType.seatName", "seatType");
        projections.put("application.id", "applicationId");
        projections.put("application.code", "applicationCode");
        projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("applicantPerson.nationalID", "nationalID");
        projections.put("programBatchSeatConfig.whetherFeeapplicable", "whetherFeeapplicable");
        projections.put("applicationAdmissionDetails.id", "applicationAdmissionDetailId");
        projections.put("programBatchPeriodConfiguration.id", "programBatchPeriodConfigurationId");
        projections.put("feePlanRuleId", "feePlanRuleId");
        projections.put("section.id", "sectionId");
        projections.put("admissionDate", "admissionDate");
        projections.put("remarks", "remarks");
        projections.put("applicantPerson.externalSysRefOne", "externalSysRefOne");
        // Must come after every put, since the map is read here to set the projection and result
        // transformer.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, AdmissionApprovalAutomationJobModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<AdmissionApprovalAutomationJobModel> findAdmissionApprovalAutomationJobModelByApplicationProgramIds(List<Long> applicationProgramIds) {
        Criteria criteria = getCriteria(AdmissionApprovalDetails.class);
        criteria.createAlias("applicationProgram", "applicationProgram");
        criteria.createAlias("programBatchPeriodConfiguration", "pbpConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration", "pbsConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("applicationProgram.id", applicationProgramIds));
        // One row is produced per approval record, so a program id with two approval records
        // appears twice. Missing period or seat configurations give null ids through the left
        // joins.
        criteria.setProjection(
                Projections.projectionList()
                        .add(Projections.property("applicationProgram.id"), "applicationProgramId")
                        .add(Projections.property("pbpConfig.id"), "programBatchPeriodConfigurationId")
                        .add(Projections.property("pbsConfig.id"), "programBatchSeatConfigurationId")
        );
        // aliasToBean fills the model by matching each projection alias to a property name, so the
        // aliases must stay in step with AdmissionApprovalAutomationJobModel.
        criteria.setResultTransformer(Transformers.aliasToBean(AdmissionApprovalAutomationJobModel.class));
        return criteria.list();
    }
}
