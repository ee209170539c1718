package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.model.CampaignDashboardCountModal;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.CountOfEnqGraphModel;
import in.oblaro.academia.server.model.PendingEnquiryModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over Enquiry and its applications, used by the enquiry and campaign
 * dashboards.
 */
@Repository("enquiryDAO")
public class EnquiryDAOImpl extends GenericIDGenDAOImpl<Enquiry, Long> implements EnquiryDAO {
    /**
     * Returns how many application programs reached OFFER_LETTER_ACCEPTED for enquiries of the
     * given campaign.
     */
    @Override
    public Integer noOfSelection(Long campaignId) {
        // Counts ApplicationProgram rows, not applications. An application with two programs both
        // at OFFER_LETTER_ACCEPTED adds 2 to the result. The chain is campaign enquiries, then
        // their student detail ids, then applications for those details, then accepted programs.
        DetachedCriteria subQuery = DetachedCriteria.forClass(Enquiry.class);
        subQuery.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.INNER_JOIN);
        subQuery.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.INNER_JOIN);
        subQuery.add(Restrictions.eq("campaign.id", campaignId));
        subQuery.setProjection(Projections.property("admissionEnquiryDetails.enquiryStudentDetail.id"));
        DetachedCriteria subQueryForApplication = DetachedCriteria.forClass(Application.class);
        subQueryForApplication.add(Property.forName("enquiryStudentDetail.id").in(subQuery));
        subQueryForApplication.setProjection(Projections.property("id"));
        Criteria criteria6 = getCriteria(ApplicationProgram.class);
        criteria6.add(Restrictions.eq("currentStatus", ApplicationProgramStatus.OFFER_LETTER_ACCEPTED));
        criteria6.add(Property.forName("application.id").in(subQueryForApplication));
        criteria6.setProjection(Projections.count("id"));
        // A count projection returns exactly one row holding a Long, which is 0 when nothing
        // matches, so this unboxing gets a value even for a campaign with no enquiries.
        long noOfSelection = (Long) criteria6.uniqueResult();
        int selectionCount = (int) noOfSelection;
        return selectionCount;
    }
    @Override
    public List<CountOfEnqGraphModel> countOfEnquiryDashboard(Date startDate, Date endDate, Long programId, Long batchId, Long seatTypeId, List<Long> academyLocations, Long enquiryAssignTo,
                                                              Boolean isAdmissionEnquiry, Long enqTypeIdForAdmission, Long intakeYearId, Long programCategoryId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissionEnquiryDetails.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
        // Both bounds are inclusive. If endDate is a day at midnight, later times on that day fall
        // outside the range.
        criteria.add(Restrictions.ge("enquiryDate", startDate));
        criteria.add(Restrictions.le("enquiryDate", endDate));
        if (intakeYearId != null) {
            // The batch alias is created only here. The batch id filter further down reads the
            // foreign key through admissionEnquiryDetails, so it needs no join.
            criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
        }
        // A 0 id means "no filter" for program, batch, seat type and assignee. programCategoryId
        // and intakeYearId are skipped only when null.
        if (programId != null && programId != 0) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if (programCategoryId != null) {
            criteria.add(Restrictions.eq("program.programCategory.id", programCategoryId));
        }
        if (batchId != null && batchId != 0) {
            criteria.add(Restrictions.eq("admissionEnquiryDetails.batch.id", batchId));
        }
        if (seatTypeId != null && seatTypeId != 0) {
            criteria.add(Restrictions.eq("admissionEnquiryDetails.programBatchSeatConfiguration.id", seatTypeId));
        }
        if (enquiryAssignTo != null && enquiryAssignTo != 0) {
            criteria.add(Restrictions.eq("followUpUser.id", enquiryAssignTo));
        }
        // Unboxing a null isAdmissionEnquiry throws NullPointerException, so callers must pass
        // true or false. Admission enquiries are filtered by the location on their admission
        // details and by exact type. All other enquiries use the enquiry's own location and any
        // other type.
        if (isAdmissionEnquiry) {
            criteria.add(Restrictions.in("admissionEnquiryDetails.academyLocation.id", academyLocations));
            criteria.add(Restrictions.eq("enquiryType.id", enqTypeIdForAdmission));
        } else {
            criteria.add(Restrictions.in("academyLocation.id", academyLocations));
            // In SQL, ne never matches a NULL column. Enquiries with no enquiry type are left out
            // of this branch as well as the admission branch.
            criteria.add(Restrictions.ne("enquiryType.id", enqTypeIdForAdmission));
        }
        // Grouping by the enquiry id collapses the extra rows produced by the left joins to the
        // student detail collection. Each enquiry then yields one model row.
        ProjectionList queryProjectionList = Projections.projectionList();
        queryProjectionList.add(Projections.groupProperty("id"));

        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id", "id");
        queryProjections.put("enquiryDate", "enquiryDate");
        queryProjections.put("enquiryType.enquiryTypeName", "enquiryType");

        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, queryProjectionList, CountOfEnqGraphModel.class);

        return   executeCriteria(criteria);
    }
    @Override
    public List<Enquiry> closureRateEnquiryDashboard(Date startDate, Date endDate, List<Long> academyLocations, Long intakeYearId, List<Long> seatTypeIds) {
        Criteria criteria = getCriteria(Enquiry.class);
        criteria.createAlias("enquiryType" , "enquiryType" , JoinType.LEFT_OUTER_JOIN) ;

        // The date range applies only when both ends are given. One bound alone is ignored.
        if(startDate!=null && endDate!=null) {
            criteria.add(Restrictions.ge("enquiryDate", startDate));
            criteria.add(Restrictions.le("enquiryDate", endDate));
        }
        if(academyLocations!=null && academyLocations.size()>0) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocations));
        }
        if (intakeYearId != null) {
            // These aliases are also needed by the seat-type filter below, which relies on this
            // branch having run first whenever intakeYearId is set.
            criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("admissionEnquiryDetails.batch","batch", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("batch.intakeYear.id",intakeYearId));

        }
        if (CollectionUtils.isNotEmpty(seatTypeIds)) {
            // Hibernate rejects a second createAlias with the same alias name. These two joins are
            // added here only when the intake-year branch has not already created them.
            if(intakeYearId == null){
                criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
            }
            criteria.createAlias("admissionEnquiryDetails.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("programBatchSeatConfiguration.seatType.id",seatTypeIds)) ;

        }
        // Only enquiries with status "C" are returned. An empty or null location list and an empty
        // seat type list add no restriction.
        criteria.add(Restrictions.eq("status","C")) ;
        return criteria.list();
    }

    @Override
    public List<PendingEnquiryModel> pendingEnquiries(List<Long> academyLocations, Long admissionEnqTypeId, Boolean isEnquiryTypeAdmission, List<Long> progIdList) {
        Criteria criteria = getCriteria();
        criteria.createAlias("enquiryType" , "enquiryType" , JoinType.LEFT_OUTER_JOIN);
        if(isEnquiryTypeAdmission){
            criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("enquiryType.id", admissionEnqTypeId)) ;
            criteria.add(Restrictions.in("admissionEnquiryDetails.academyLocation.id",academyLocations)) ;
            if(progIdList!=null&& progIdList.size()>0) {
                criteria.add(Restrictions.in("admissionEnquiryDetails.program.id", progIdList ));
            }
        }
        else{
            criteria.add(Restrictions.in("academyLocation.id",academyLocations)) ;
            criteria.add(Restrictions.ne("enquiryType.id", admissionEnqTypeId)) ;
        }
        // Only enquiries with status "O" that are not soft-deleted count as pending. programIds
        // narrow only the admission branch, and only when non-empty.
        criteria.add(Restrictions.eq("status" , "O")) ;
        criteria.add(Restrictions.eq("whetherDeleted" , false)) ;
        ProjectionList queryProjectionList = Projections.projectionList();
        queryProjectionList.add(Projections.groupProperty("id"));

        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id", "id");
        queryProjections.put("enquiryDate", "enquiryDate");
        queryProjections.put("enquiryType.enquiryTypeName", "enquiryType");

        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, queryProjectionList , PendingEnquiryModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Enquiry> enqSummaryTotalEnqFollowupNPending(Long enqTypeId, Date startDate, Date endDate, String enqNo, Long academyLocationId,
                                                            List<Long> programIds, Long batchId, Long seatTypeId, List<Long> ownerIds, String enquiryType, Long intakeYearId) {
        Criteria criteria = getCriteria();

        if(enqTypeId != null && enqTypeId!=0){
            criteria.add(Restrictions.eq("enquiryType.id" , enqTypeId));
        }
        if(startDate!=null && endDate!=null){
            criteria.add(Restrictions.ge("enquiryDate" , startDate));
            criteria.add(Restrictions.le("enquiryDate" , endDate));
        }
        if(enqNo!=null && !enqNo.equals("")){
            // The enquiry code is matched case-insensitively. A null or empty enqNo adds no
            // restriction.
            criteria.add(Restrictions.eq("code" , enqNo).ignoreCase());
        }
        if(academyLocationId!=null){
            criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
        }
        // enquiryType must not be null, or equalsIgnoreCase throws. Any value other than
        // "admission" (any case) skips all program, batch, seat and intake-year filters.
        if(enquiryType.equalsIgnoreCase("admission")){
            if((programIds!=null && !programIds.isEmpty()) || batchId!=null || seatTypeId!=null){
                criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
                criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);

                if(programIds!=null && !programIds.isEmpty()){
                    criteria.add(Restrictions.in("admissionEnquiryDetails.program.id",programIds));
                }
                if(batchId!=null){
                    criteria.add(Restrictions.eq("admissionEnquiryDetails.batch.id", batchId));
                }
                if(seatTypeId!=null){
                    criteria.add(Restrictions.eq("admissionEnquiryDetails.programBatchSeatConfiguration.id", seatTypeId));
                }
                // The intake-year filter is reached only when at least one of program, batch or
                // seat type is also given. On its own, intakeYearId has no effect.
                if(intakeYearId != null) {
                    criteria.createAlias("admissionEnquiryDetails.batch", "batch", JoinType.LEFT_OUTER_JOIN);
                    criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
                }
            }
        }
        if(ownerIds!=null && !ownerIds.isEmpty()){
            criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.in("user.id" , ownerIds));
        }
        criteria.add(Restrictions.eq("whetherDeleted" , false));
        // The collection join can repeat an enquiry once per student detail row. This transformer
        // removes those repeats in memory after the query.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<Application> enqSummaryNoOFEnqClosedSuccessfullyAndUnSucc(List<Long> enquiryIds) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("enquiry.id",enquiryIds));
        return criteria.list();
    }

    @Override
    public List<Enquiry> pendingEnquiryByEnqIds(List<Long> enquiryIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("enquiryType" , "enquiryType" , JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id",enquiryIds)) ;
        return criteria.list();
    }

    @Override
    public List<Enquiry> getEnquiriesCategoryWise(String status, Long enquiryTypeId) {
        Criteria criteria = getCriteria();
        // A null or empty status and a null or 0 type id add no restriction. With neither given,
        // every enquiry is returned.
        if(status != null && !status.equals("")){
            criteria.add(Restrictions.eq("status" , status));
        }
        if(enquiryTypeId != null && enquiryTypeId!=0){
            criteria.add(Restrictions.eq("enquiryType.id",enquiryTypeId));
        }

        return criteria.list();
    }

    @Override
    public List<Application> getAplicationsByEnquiryIds(List<Long> enquiryIds) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
        // The left join to the applicationPrograms collection can return the same Application once
        // per program row, because no distinct transformer is set here.
        criteria.createAlias("applicationPrograms","applicationPrograms" , JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("enquiry.id" , enquiryIds));
        return criteria.list();
    }

    @Override
    public List<CampaignDashboardCountModal> noOfEnquiriesGeneratedCampDashboard(List<Long> programIds, Long campaignId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("campaign" , "campaign" , JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
        // null or 0 campaignId and null or empty programIds mean no filter. The result then covers
        // every enquiry, one row per enquiry id.
        if(programIds!=null && programIds.size() > 0){
            criteria.add(Restrictions.in("admissionEnquiryDetails.program.id",programIds));
        }
        if(campaignId != null && campaignId != 0){
            criteria.add(Restrictions.eq("campaign.id",campaignId));
        }
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));

        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id", "id");

        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CampaignDashboardCountModal.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<CampaignDashboardCountModal> pendingEnquiryAdmissionUserRights (List<Long> enquiryIds , List<Long> programIds , Long enquiryTypeId){
        Criteria criteria = getCriteria();

        criteria.createAlias("enquiryStudentDetails", "enquiryStudentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetails.admissionEnquiryDetails", "admissionEnquiryDetails", JoinType.LEFT_OUTER_JOIN);
        // Both id lists are always applied, and only enquiries whose admission details use one of
        // the given programs are kept.
        criteria.add(Restrictions.in("id",enquiryIds)) ;
        criteria.add(Restrictions.in("admissionEnquiryDetails.program.id",programIds)) ;
        if(enquiryTypeId != null){
            criteria.add(Restrictions.eq("enquiryType.id",enquiryTypeId)) ;
        }
        criteria.add(Restrictions.eq("whetherDeleted" , false)) ;

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));

        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id", "id");

        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CampaignDashboardCountModal.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<CampaignDashboardCountModal> pendingEnquiryNonAdmUserRights (List<Long> enquiryIds , List<Long> academyLocationIds , Long enquiryTypeId){
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id" , enquiryIds));
        criteria.add(Restrictions.in("academyLocation.id" , academyLocationIds));
        // Keeps the given enquiries at the given locations whose type differs from enquiryTypeId.
        // Enquiries with no type never match.
        criteria.add(Restrictions.ne("enquiryType.id" , enquiryTypeId));
        criteria.add(Restrictions.eq("whetherDeleted" , false));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id" ,"id");
        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CampaignDashboardCountModal.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<CampaignDashboardCountModal> studentEnrolledEnqIds(Long campaignId) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
        // Only applications at ADMISSION_GRANTED whose enquiry belongs to the given campaign are
        // included.
        criteria.add(Restrictions.eq("enquiry.campaign.id",campaignId)) ;
        criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.ADMISSION_GRANTED));
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        Map<String, String> queryProjections = new HashMap<>();
        // The model's id receives the enquiry id, while rows are grouped by application id. An
        // enquiry with two granted applications therefore yields two rows.
        queryProjections.put("enquiry.id" ,"id");
        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, projectionList, CampaignDashboardCountModal.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Enquiry> findEnquiryIDFromCampaignId(Long campaignId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("campaign.id" , campaignId));
        return executeCriteria(criteria);
    }

    @Override
    public List<CloseEnquiryApplicationModel> enquiryApplicationData(List<Long> enquiryIds) {
        Criteria criteria = getCriteria(ApplicationProgram.class);
        // Inner joins drop any application program whose application has no enquiry student detail
        // or enquiry.
        criteria.createAlias("application" , "application" ,JoinType.INNER_JOIN);
        criteria.createAlias("application.enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);

        criteria.add(Restrictions.in("enquiry.id" , enquiryIds));

        // The projection list is left empty, so there is no grouping: one row comes back per
        // ApplicationProgram, and an application with several programs appears several times.
        ProjectionList projectionList = Projections.projectionList();

        Map<String,String> queryProjections = new HashMap<>();
        queryProjections.put("application.id", "applicationId");
        queryProjections.put("enquiry.id","enquiryId");
        queryProjections.put("programBatchSeatConfiguration.id" , "programBatchSeatTypeId");
        queryProjections.put("academyLocation.id","academyLocationId");
        queryProjections.put("program.id","programId");
        queryProjections.put("enquiryStudentDetail.id" , "enquiryStudentDetailId");

        DAOUtil.transformResultListToBeanClass(criteria , queryProjections , projectionList , CloseEnquiryApplicationModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<CloseEnquiryApplicationModel> singleEnquiryApplicationData(Long enquiryId) {
        Criteria criteria = getCriteria(ApplicationProgram.class);
        criteria.createAlias("application" , "application" ,JoinType.INNER_JOIN);
        criteria.createAlias("application.enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);

        criteria.add(Restrictions.eq("enquiry.id" , enquiryId));

        ProjectionList projectionList = Projections.projectionList();

        Map<String,String> queryProjections = new HashMap<>();
        queryProjections.put("application.id", "applicationId");
        queryProjections.put("enquiry.id","enquiryId");
        queryProjections.put("programBatchSeatConfiguration.id" , "programBatchSeatTypeId");
        queryProjections.put("academyLocation.id","academyLocationId");
        queryProjections.put("program.id","programId");
        queryProjections.put("enquiryStudentDetail.id" , "enquiryStudentDetailId");

        DAOUtil.transformResultListToBeanClass(criteria , queryProjections , projectionList , CloseEnquiryApplicationModel.class);

        return executeCriteria(criteria);
    }

}
