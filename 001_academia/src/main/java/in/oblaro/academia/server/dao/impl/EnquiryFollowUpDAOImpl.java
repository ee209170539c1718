/*
 * Runs Hibernate Criteria queries over enquiry follow-up records: loading the follow-ups of one
 * enquiry, counting them, picking the ones flagged as latest, filtering assigned or open
 * follow-ups for list screens, finding the date span of pending ones, and listing lookup values as
 * id/value pairs. Each method builds a fresh Criteria, creates join aliases first, then adds
 * restrictions and projections that refer to those aliases, and runs it through inherited or
 * DAOUtil helpers. Two column conventions recur throughout: isLatestFollowUp marks the current
 * follow-up of an enquiry, and a null actualFollowUpDate marks one not yet carried out. Methods
 * keep no state between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.EnquiryFollowupSearchCriteria;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.EnquiryFollowUpDAO;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.FollowUpActivityStatus;
import in.oblaro.academia.server.entity.FollowUpActivityType;
import in.oblaro.academia.server.entity.ReasonForFollowUp;
import in.oblaro.academia.server.model.EnquiryFollowUpDetailsModel;
import in.oblaro.academia.server.model.FollowUpDashboardReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("enquiryFollowUpDAO")
public class EnquiryFollowUpDAOImpl extends GenericDAOImpl<EnquiryFollowUp, Long> implements EnquiryFollowUpDAO {

    public EnquiryFollowUpDAOImpl() {
        super(EnquiryFollowUp.class);
    }

    /**
     * Returns every follow-up of one enquiry, oldest planned date first. Each join is left outer,
     * so follow-ups with no assignee, reason, activity type or status are still returned.
     */
    @Override
    public List<EnquiryFollowUp> getFolloupGridByEnquiryId(Long id) {
        Criteria criteria = getCriteria(EnquiryFollowUp.class);
        criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiry.enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userByAssignTo", "userByAssignTo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("reasonForFollowUp", "reasonForFollowUp", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpActivityType", "followUpActivityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpActivityStatus", "followUpActivityStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiry.enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("enquiry.id", id));
        criteria.addOrder(Order.asc("followUpDate"));
        return criteria.list();

    }

    /**
     * Loads one follow-up by primary key. uniqueResult gives null when no row matches and throws
     * if more than one row comes back, so the joined associations must not multiply rows for a
     * single id.
     */
    @Override
    public EnquiryFollowUp findById(Long id) {
        LogManager.getLogger().debug("inside " + getClass() + " - findById() id is:" + id);
        Criteria criteria = getCriteria(EnquiryFollowUp.class);
        criteria.createAlias("enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userByAssignTo", "userByAssignTo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));

        return (EnquiryFollowUp) criteria.uniqueResult();
    }

    /**
     * Counts follow-ups carried out between two dates for enquiries whose type has the given name.
     * Neither DateParam may be null because getDate is called on both. BETWEEN includes both ends:
     * with from 1 March and to 31 March, a follow-up done at exactly 31 March 00:00 is counted.
     */
    @Override
    public Long getFollowupEnquiry(String enquiryType,DateParam fromDate,DateParam toDate) {
        Criteria criteria = getCriteria(EnquiryFollowUp.class);
        criteria.createAlias("enquiry","enquiry",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
        // Although the type join is left outer, this equality drops enquiries that have no type,
        // so it acts like an inner join.
        criteria.add(Restrictions.eq("enquiryType.enquiryTypeName",enquiryType));
        criteria.add(Restrictions.between("actualFollowUpDate",fromDate.getDate(),toDate.getDate()));
        // Hibernate returns the row count as a Long; going through Number keeps the cast
        // independent of that type, and the int is widened back to long on return.
        Integer totalRecord  =((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
             return (long) totalRecord;
    }

    /**
     * Counts only follow-ups already done, meaning actualFollowUpDate is set. "enquiry.id" needs
     * no alias because Hibernate can compare the foreign key column directly.
     */
    @Override
    public Integer followupCountByEnquiryId(Long enquiryId) {
        Criteria criteria = this.getCriteria();
        criteria.add(Restrictions.eq("enquiry.id", enquiryId));
        criteria.add(Restrictions.isNotNull("actualFollowUpDate"));
        return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

    }

    /**
     * Returns a list with at most one element, the highest-id follow-up flagged as latest for the
     * enquiry. The list is empty when none is flagged; ordering by id breaks ties if several rows
     * carry the flag.
     */
    @Override
    public List<EnquiryFollowUp> getLastFollowUpByEnquiryId(Long enquiryId) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("enquiry","enquiry",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("enquiry.id",enquiryId));
        criteria.add(Restrictions.eq("isLatestFollowUp", Boolean.TRUE));
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);

        return criteria.list();
    }

    /**
     * Lists the latest follow-ups assigned to a user within a date window. It takes one of two
     * filter paths depending on type: "Corporate" enquiries are restricted to the given academy
     * locations, and all others are restricted by the admission-detail filters in the search
     * criteria. type must be non-null, because equals is called on it.
     */
    @Override
    public List<EnquiryFollowUp> getEnquiryFollowUpAssigned(EnquiryFollowupSearchCriteria enquiryFollowupSearchCriteria, long userId, List<Long> alId, String type) {
        Criteria criteria = getCriteria();
        criteria.createAlias("enquiry","enquiry", JoinType.INNER_JOIN);
        criteria.createAlias("userByAssignTo","followuser",JoinType.INNER_JOIN);
        criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.INNER_JOIN);
        // With no join type given, Hibernate uses an inner join, so follow-ups whose enquiry has
        // no academy location are excluded on both paths.
        criteria.createAlias("enquiry.academyLocation","enquiryAcademyLocation");
        // When userId is 1, the assignee filter is skipped and follow-ups of every assignee are
        // returned.
        if (userId != 1) {
            criteria.add(Restrictions.eq("followuser.id", new Long(userId)));
        }
        // alId is used only on this path. On the non-corporate path, the location limits come from
        // the search criteria instead.
        if (type.equals("Corporate")) {
            criteria.add(Restrictions.in("enquiryAcademyLocation.id", alId));
            criteria.add(Restrictions.ilike("enquiryType.code", "Corporate"));
        }else{
            // These three inner joins drop enquiries without student or admission details. Every
            // admission filter below depends on these aliases, so they must be created first.
            criteria.createAlias("enquiry.enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
            criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
            criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
            if (enquiryFollowupSearchCriteria.getIntakeYearId() != null) {
                // The batch alias is created only when an intake year is given. The batch-id
                // filter further down uses the path admissionEnquiryDetails.batch.id and does not
                // need it.
                criteria.createAlias("admissionEnquiryDetails.batch","batch",JoinType.INNER_JOIN);
                criteria.add(Restrictions.eq("batch.intakeYear.id", enquiryFollowupSearchCriteria.getIntakeYearId()));
            }
            if(enquiryFollowupSearchCriteria.getAcademyLocationId() !=null ) {
                criteria.add(Restrictions.eq("academyLocation.id",enquiryFollowupSearchCriteria.getAcademyLocationId()));
            }
            // The location-id list is applied only together with a non-empty academy-id list; a
            // location list on its own is ignored.
            if( enquiryFollowupSearchCriteria.getAcademyId() !=null && enquiryFollowupSearchCriteria.getAcademyId().size() > 0) {
                criteria.add(Restrictions.in("academyLocation.academy.id",enquiryFollowupSearchCriteria.getAcademyId()));
                if (enquiryFollowupSearchCriteria.getLocationId() !=null && enquiryFollowupSearchCriteria.getLocationId().size() > 0) {
                    criteria.add(Restrictions.in("academyLocation.location.id",enquiryFollowupSearchCriteria.getLocationId()));
                }
            }

            if(enquiryFollowupSearchCriteria.getProgramId() != null && enquiryFollowupSearchCriteria.getProgramId().size() > 0) {
                criteria.add(Restrictions.in("admissionEnquiryDetails.program.id",enquiryFollowupSearchCriteria.getProgramId()));
            }
            if(enquiryFollowupSearchCriteria.getBatchId() !=null && enquiryFollowupSearchCriteria.getBatchId().size() > 0){
                criteria.add(Restrictions.in("admissionEnquiryDetails.batch.id",enquiryFollowupSearchCriteria.getBatchId()));
            }

            if(enquiryFollowupSearchCriteria.getSeatTypeId() != null && enquiryFollowupSearchCriteria.getSeatTypeId().size() > 0) {
                criteria.add(Restrictions.in("admissionEnquiryDetails.programBatchSeatConfiguration.id",enquiryFollowupSearchCriteria.getSeatTypeId()));
            }

            // The accessible location and program lists are added alongside the user-chosen ones.
            // When both are present, a row must satisfy both IN lists.
            if(enquiryFollowupSearchCriteria.getAccessableAcademyLocationIds() != null && enquiryFollowupSearchCriteria.getAccessableAcademyLocationIds().size() != 0){
                criteria.add(Restrictions.in("academyLocation.id", enquiryFollowupSearchCriteria.getAccessableAcademyLocationIds()));
            }

            if(enquiryFollowupSearchCriteria.getAccessableProgramIds() != null && enquiryFollowupSearchCriteria.getAccessableProgramIds().size() != 0){
                criteria.add(Restrictions.in("admissionEnquiryDetails.program.id",enquiryFollowupSearchCriteria.getAccessableProgramIds()));
            }

            // ilike is case-insensitive and, with no wildcard, matches the whole code, so
            // "corporate" in any casing is excluded here and matched on the other path.
            criteria.add(Restrictions.not(Restrictions.ilike("enquiryType.code","Corporate")));
        }
        // Criteria applies orderings after all restrictions regardless of the order of calls, so
        // adding it before the date filters has no effect on the result.
        criteria.addOrder(Order.asc("followUpDate"));
        // Each bound is optional, and BETWEEN includes both ends. Example: start 1 May only gives
        // followUpDate >= 1 May; both null leaves the dates unfiltered.
        if (enquiryFollowupSearchCriteria.getStartDate() != null && enquiryFollowupSearchCriteria.getEndDate() != null) {
            criteria.add(Restrictions.between("followUpDate", enquiryFollowupSearchCriteria.getStartDate(), enquiryFollowupSearchCriteria.getEndDate()));
        }
        else if (enquiryFollowupSearchCriteria.getStartDate() != null) {
            criteria.add(Restrictions.ge("followUpDate", enquiryFollowupSearchCriteria.getStartDate()));
        }
        else if (enquiryFollowupSearchCriteria.getEndDate() != null) {
            criteria.add(Restrictions.le("followUpDate", enquiryFollowupSearchCriteria.getEndDate()));
        }
        criteria.add(Restrictions.eq("isLatestFollowUp", Boolean.TRUE));
        // Joins to student or admission details can return the same follow-up on several rows.
        // This transformer removes duplicates in memory after the SQL runs, and keeps the
        // followUpDate order.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Finds the earliest and latest planned date among pending follow-ups, meaning those with no
     * actualFollowUpDate, under the same user and enquiry-type rules as the assigned list. Unlike
     * that method, the non-corporate path here also limits admission locations to alId.
     */
    @Override
    public List<Map> getMaxMinDate(EnquiryFollowupSearchCriteria enquiryFollowupSearchCriteria, long userId, List<Long> alId, String type) {
        Criteria criteria = getCriteria(EnquiryFollowUp.class);
        criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
        criteria.createAlias("userByAssignTo", "followuser", JoinType.INNER_JOIN);
        criteria.createAlias("enquiry.enquiryType", "enquiryType", JoinType.INNER_JOIN);
        criteria.createAlias("enquiry.academyLocation", "enquiryAcademyLocation");
        if (userId != 1) {
            criteria.add(Restrictions.eq("followuser.id", new Long(userId)));
        }

        if (type.equals("Corporate")) {
            criteria.add(Restrictions.in("enquiryAcademyLocation.id", alId));
            criteria.add(Restrictions.ilike("enquiryType.code", "Corporate"));
        } else {
            criteria.createAlias("enquiry.enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
            criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
            criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
            criteria.add(Restrictions.in("academyLocation.id", alId));
            criteria.add(Restrictions.not(Restrictions.ilike("enquiryType.code", "Corporate")));
        }
        criteria.add(Restrictions.isNull("actualFollowUpDate"));

        if (enquiryFollowupSearchCriteria.getStartDate() != null && enquiryFollowupSearchCriteria.getEndDate() != null) {
            criteria.add(Restrictions.between("followUpDate", enquiryFollowupSearchCriteria.getStartDate(), enquiryFollowupSearchCriteria.getEndDate()));
        }
        else if (enquiryFollowupSearchCriteria.getStartDate() != null) {
            criteria.add(Restrictions.ge("followUpDate", enquiryFollowupSearchCriteria.getStartDate()));
        }
        else if (enquiryFollowupSearchCriteria.getEndDate() != null) {
            criteria.add(Restrictions.le("followUpDate", enquiryFollowupSearchCriteria.getEndDate()));
        }

        // Because min and max are aggregates with no grouping, the query yields one row whose
        // columns are named startDate and endDate. Both are null when no follow-up matches.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.min("followUpDate"), "startDate");
        projectionList.add(Projections.max("followUpDate"), "endDate");
        DAOUtil.createProjection(criteria, projections, projectionList);

        return executeCriteria(criteria);
    }

    /**
     * Lists all reasons for follow-up as id/value pairs mapped onto WSNameValue by matching the
     * projected aliases to its properties.
     */
    @Override
    public List<WSNameValue> gellAllReasonForFollowupId() {

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        Criteria criteria= getCriteria(ReasonForFollowUp.class);
        projections.put("id", "id");
        projections.put("value", "value");

        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);

        return executeCriteria(criteria);
    }

    /**
     * Lists every follow-up activity type as id/value pairs, projected into WSNameValue by the
     * same mapping.
     */
    @Override
    public List<WSNameValue> gellAllFollowUpActivityTypeId(Long followupActivityTypeId) {

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        Criteria criteria=getCriteria(FollowUpActivityType.class);
        projections.put("id", "id");
        projections.put("value", "value");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
        return executeCriteria(criteria);
    }
    /**
     * Lists every follow-up activity status as id/value pairs, projected into WSNameValue by the
     * same mapping.
     */
    @Override
    public List<WSNameValue> gellAllFollowUpActivityStatusId(Long followupActivityStatusId) {
        Map<String,String>projections= DAOUtil.getProjectionInstance();
        Criteria criteria=getCriteria(FollowUpActivityStatus.class);
        projections.put("id","id");
        projections.put("value","value");
        ProjectionList projectionList=Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria,projections,WSNameValue.class,projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Builds dashboard report rows from the enquiry side, with one row per follow-up. The inner
     * join on enquiryFollowUps drops enquiries that have no follow-ups, and the other inner joins
     * drop enquiries missing admission details, program, batch, priority, owner or stage. Each
     * filter argument is optional and applies only when non-null or non-empty.
     */
    @Override
    public List<FollowUpDashboardReportModel>  gridDataSearchByFilter(Long enquiryId,List<Long> academyLocationIdList,Long intakeYearId,Long owner,Long program ,
                                                                      Long batchId,Long followUpUser, Date fromDate ,Date toDate,List<Long> seatTypeIds) {

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        Criteria criteria = getCriteria(Enquiry.class);

        criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
        criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.INNER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.INNER_JOIN);
        // Intake year is a left join so batches without one still appear. The intake-year filter
        // below then removes them whenever intakeYearId is given.
        criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryFollowUps", "enquiryFollowUps", JoinType.INNER_JOIN);
        criteria.createAlias("enquiryFollowUps.followUpActivityStatus", "followUpActivityStatus", JoinType.INNER_JOIN);
        criteria.createAlias("enquiryFollowUps.reasonForFollowUp", "reasonForFollowUp", JoinType.INNER_JOIN);
        criteria.createAlias("enquiryPriority", "enquiryPriority", JoinType.INNER_JOIN);
        criteria.createAlias("user", "enquiryOwner", JoinType.INNER_JOIN);
        criteria.createAlias("enqIntermediateType", "enqIntermediateType", JoinType.INNER_JOIN);
        criteria.createAlias("enquiryFollowUps.userByAssignTo", "followUpUser", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryType","enquiryType",JoinType.LEFT_OUTER_JOIN);

        if (academyLocationIdList != null && academyLocationIdList.size() >0) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }

        if (program != null) {
            criteria.add(Restrictions.eq("program.id", program));
        }

        if (batchId != null) {
            criteria.add(Restrictions.eq("batch.id", batchId));
        }
        if (intakeYearId !=null){
            criteria.add(Restrictions.eq("batch.intakeYear.id",intakeYearId));
        }

        if (enquiryId != null) {
            criteria.add(Restrictions.eq("id", enquiryId));
        }
        if (owner != null) {
            criteria.add(Restrictions.eq("enquiryOwner.id", owner));
        }
        if (followUpUser != null) {
            criteria.add(Restrictions.eq("followUpUser.id", followUpUser));
        }

        // The date filter applies only when both ends are given. A single fromDate or toDate is
        // ignored and does not narrow the result.
        if (fromDate != null && toDate != null ) {
            criteria.add(Restrictions.between("enquiryFollowUps.actualFollowUpDate", fromDate, toDate));
        }
        // The seat-type aliases exist only when seat types are requested. The matching projection
        // further down is added under the same condition, because projecting seatType.id without
        // the alias would fail.
        if (CollectionUtils.isNotEmpty(seatTypeIds)){
            criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("seatType.id",seatTypeIds));
        }

        // Each entry maps a property path to the property of FollowUpDashboardReportModel that
        // receives it.
        projections.put("id", "id");
        projections.put("enquiryOwner.printName", "assignToUserName");
        projections.put("code", "enqCode");
        projections.put("enqIntermediateType.type", "enqStage");
        projections.put("enquiryDate", "enquiryDate");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("program.programNameToBePrint", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("printName", "enquirerName");
        projections.put("status", "status");
        projections.put("intakeYear.id","intakeYearId");
        projections.put("batch.batchPartTime", "registrationType");
        projections.put("enquiryPriority.priority", "enqPriorityName");
        projections.put("enquiryFollowUps.actualFollowUpDate", "actualFollowUpDate");
        projections.put("enquiryFollowUps.followUpDate", "followUpDate");
        projections.put("enquiryFollowUps.followupStatusUpdateAndTime", "followupStatusUpdateAndTime");
        projections.put("followUpActivityStatus.value", "followUpActivityStatus");
        projections.put("reasonForFollowUp.value", "reasonForFollowUp");
        projections.put("enquiryFollowUps.additionalReason", "additionalReason");
        if(CollectionUtils.isNotEmpty(seatTypeIds)){
            projections.put("seatType.id","seatTypeIds");
        }
        projections.put("whetherDeleted", "whetherDeleted");
        projections.put("enqIntermediateType.id", "enquiryStageId");
        projections.put("enquiryOwner.id", "assignToUserId");
        projections.put("enquiryStudentDetails.id", "studentDetailsId");
        projections.put("enquiryType.enquiryTypeName","enqType");
        projections.put("enquiryStudentDetails.studentPrintName", "studentName");
        projections.put("enqIntermediateType.id", "enquiryStageId");
        projections.put("enquiryPriority.id", "enqPriorityId");
        projections.put("id","enqId");
        projections.put("enqIntermediateType.type", "enquiryStage");


        ProjectionList projectionList = Projections.projectionList();
        // Grouping by the follow-up id gives one result row per follow-up even when a joined
        // association repeats rows.
        projectionList.add(Projections.groupProperty("enquiryFollowUps.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, FollowUpDashboardReportModel.class, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Returns open, latest follow-ups of non-deleted enquiries that match the update filter,
     * projected into EnquiryFollowUpDetailsModel. All joins except the one to enquiry are left
     * outer, so enquiries without admission details are kept unless a filter on those aliases is
     * set.
     */
    @Override
    public List<EnquiryFollowUpDetailsModel> findOpenFollowUpByCriteria(WSEnquiryUpdateModel wsEnquiryUpdateModel, Boolean isAdmission) {
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        Criteria criteria = getCriteria(EnquiryFollowUp.class);

        criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
        criteria.createAlias("enquiry.campaignNew", "campaignNew", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignNew.campaignSchoolMapping.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiry.enquiryMultipleMode", "enquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiry.enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiry.enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.modeOfDeliveryCSM", "modeOfDeliveryCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("userByAssignTo", "userByAssignTo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("users", "users", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("reasonForFollowUp", "reasonForFollowUp", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpActivityType", "followUpActivityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("followUpActivityStatus", "followUpActivityStatus", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiry.enqIntermediateType", "enqIntermediateType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiry.campaign", "campaign", JoinType.LEFT_OUTER_JOIN);

        if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getAcademyLocationIds())){
            // isAdmission must be non-null whenever location ids are given. TRUE filters on the
            // admission-detail location, and any other value filters on the enquiry's own
            // location.
            if (isAdmission.equals(Boolean.TRUE)) {
                criteria.add(Restrictions.in("academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
            }else {
                criteria.add(Restrictions.in("enquiry.academyLocation.id", wsEnquiryUpdateModel.getAcademyLocationIds()));
            }
        }

        if(wsEnquiryUpdateModel.getEnquiryType()!=null){
            criteria.add(Restrictions.eq("enquiry.enquiryType.id", wsEnquiryUpdateModel.getEnquiryType()));
        }

        if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getIntakeYearIds())){
            // Filtering on a left-joined alias removes rows where that alias is null, so setting
            // any admission-side filter effectively drops enquiries without admission details.
            criteria.add(Restrictions.in("batch.intakeYear.id", wsEnquiryUpdateModel.getIntakeYearIds()));
        }

        if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getCampaignIds())){
            criteria.add(Restrictions.in("enquiry.campaignNew.id", wsEnquiryUpdateModel.getCampaignIds()));
        }

        if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getOthercampaignId())){
            criteria.add(Restrictions.in("enquiry.campaign.id", wsEnquiryUpdateModel.getOthercampaignId()));
        }


        if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getEnquiryPriority())){
            criteria.add(Restrictions.in("enquiryPriority.id", wsEnquiryUpdateModel.getEnquiryPriority()));
        }

        if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getPointOfEntry())){
            criteria.add(Restrictions.in("enquiryMultipleMode.enquiryMode.id",wsEnquiryUpdateModel.getPointOfEntry()));
        }

        if (CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSourceOfEntry())){
            criteria.add(Restrictions.in("enquiry.enquirySource.id", wsEnquiryUpdateModel.getSourceOfEntry()));
        }

        if(wsEnquiryUpdateModel.getProgramGroup() != null){
            criteria.add(Restrictions.eq("program.programGroup.id", wsEnquiryUpdateModel.getProgramGroup()));
        }

        if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getProgramIds())){
            criteria.add(Restrictions.in("program.id", wsEnquiryUpdateModel.getProgramIds()));
        }

        if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getSeatTypeId())){
            criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id", wsEnquiryUpdateModel.getSeatTypeId()));
        }

        if(CollectionUtils.isNotEmpty(wsEnquiryUpdateModel.getBatchId())){
            criteria.add(Restrictions.in("batch.id", wsEnquiryUpdateModel.getBatchId()));
        }

        if(wsEnquiryUpdateModel.getModeofDeliveryId()!=null){
            criteria.add(Restrictions.eq("batch.modeOfDelivery.id", wsEnquiryUpdateModel.getModeofDeliveryId()));
        }
        if(wsEnquiryUpdateModel.getSchoolId()!=null){
            criteria.add(Restrictions.eq("enquiry.campaignSchool.id",wsEnquiryUpdateModel.getSchoolId()));
        }

        if (wsEnquiryUpdateModel.getBatchPartTime() != null) {
            criteria.add(Restrictions.eq("batch.batchPartTime", wsEnquiryUpdateModel.getBatchPartTime()));
        }

        if (wsEnquiryUpdateModel.getEnquiryOwner() != null) {
            criteria.add(Restrictions.eq("enquiry.user.id", wsEnquiryUpdateModel.getEnquiryOwner()));
        }

        if (wsEnquiryUpdateModel.getFollowUpUser() != null) {
            criteria.add(Restrictions.eq("enquiry.followUpUser.id", wsEnquiryUpdateModel.getFollowUpUser()));
        }

        if (wsEnquiryUpdateModel.getIntermediateType() != null) {
            criteria.add(Restrictions.eq("enqIntermediateType.id", wsEnquiryUpdateModel.getIntermediateType()));
        }

      // Each bound is first passed through DateUtil.getDateWithOutTime. Either bound may be given
      // alone, in which case only that side of the range is applied.
      if (wsEnquiryUpdateModel.getDateFrom()!=null && wsEnquiryUpdateModel.getDateTo()!=null) {
          criteria.add(Restrictions.between("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom()), DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
      } else if (wsEnquiryUpdateModel.getDateFrom()!=null){
          criteria.add(Restrictions.ge("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateFrom())));
      }else if (wsEnquiryUpdateModel.getDateTo()!=null){
          criteria.add(Restrictions.le("enquiry.enquiryDate", DateUtil.getDateWithOutTime(wsEnquiryUpdateModel.getDateTo())));
      }

        // Null or "O" selects open enquiries, and any other value selects closed ones. Example:
        // "C" and "X" both give status "C".
        if(wsEnquiryUpdateModel.getEnquiryStatus()!=null && !wsEnquiryUpdateModel.getEnquiryStatus().equals("O")){
            criteria.add(Restrictions.eq("enquiry.status","C"));
        }else{
            criteria.add(Restrictions.eq("enquiry.status", "O"));
        }

        // A null deletion flag counts as not deleted.
        criteria.add(Restrictions.disjunction().add(Restrictions.isNull("enquiry.whetherDeleted")).add(Restrictions.eq("enquiry.whetherDeleted",Boolean.FALSE)));

        // A follow-up counts as open when it has no planned date or has not yet been carried out.
        criteria.add(Restrictions.disjunction().add(Restrictions.isNull("followUpDate")).add(Restrictions.isNull("actualFollowUpDate")));

        criteria.add(Restrictions.eq("isLatestFollowUp", Boolean.TRUE));

        projections.put("id", "id");
        projections.put("enquiry.code", "enquiryCode");
        projections.put("enquiry.printName", "enquiryPrintName");
        projections.put("enquiry.primaryeEmailId", "primaryeEmailId");
        projections.put("followUpDate", "followUpDate");
        projections.put("actualFollowUpDate", "actualFollowUpDate");
        projections.put("whetherDeleted", "whetherDeleted");
        projections.put("enqIntermediateType.type", "enqIntermediateType");
        projections.put("enquiryPriority.priority", "enquiryPriority");
        projections.put("isLatestFollowUp", "isLatestFollowUp");
        projections.put("reasonForFollowUp.value", "reasonForFollowUp");
        projections.put("followUpActivityType.value", "followUpActivityType");
        projections.put("followUpActivityStatus.value", "followUpActivityStatus");
        projections.put("followupTime", "followupTime");
        projections.put("additionalReason", "additionalReason");
        projections.put("remark", "remark");


        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,EnquiryFollowUpDetailsModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Maps each given enquiry id to its follow-up flagged as latest. Enquiries without such a row
     * are absent from the map. No order is set, so if an enquiry has several flagged rows, which
     * one remains in the map is not defined.
     */
    @Override
    public Map<Long, EnquiryFollowUp> findLatestFollowUpByEnquiryId(List<Long> enquiryIds) {
        Criteria criteria = getCriteria(EnquiryFollowUp.class);
        criteria.createAlias("enquiry", "enquiry", JoinType.INNER_JOIN);
        criteria.add(Restrictions.in("enquiry.id", enquiryIds));
        criteria.add(Restrictions.eq("isLatestFollowUp", Boolean.TRUE));
        List<EnquiryFollowUp> list = executeCriteria(criteria);
        Map<Long, EnquiryFollowUp> map = new HashMap<>();
        for (EnquiryFollowUp enquiryFollowUp : list) {
            // Reading getEnquiry().getId() is served by the inner join on enquiry created above,
            // and that join also means every returned follow-up has an enquiry.
            map.put(enquiryFollowUp.getEnquiry().getId(), enquiryFollowUp);
        }
        return map;
    }

}
