/*
 * Reads campaign data for the service layer through Hibernate, using Criteria queries for entity
 * lookups and native SQL for the two reporting methods. Entity lookups build a Criteria, add
 * left-outer-join aliases or fetch modes for coverages, media, programs and users, and collapse
 * the repeated root rows that collection joins produce with DISTINCT_ROOT_ENTITY. The report
 * methods assemble a long SELECT whose derived tables count enquiries, applications and admissions
 * per campaign, append WHERE conditions for whichever filters are set, bind the matching named
 * parameters, and map each row onto a bean by column alias. Most filters are optional, so a null
 * or empty argument leaves its restriction out, and several methods treat the whetherDeleted flag
 * as a soft delete. getCampaignsByParams instead projects flat rows and regroups them in Java into
 * one response model per campaign code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCampaignForView;
import in.oblaro.academia.server.dao.CampaignDAO;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignCoverage;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CampaignModel;
import in.oblaro.academia.server.model.CampaignResponseModel;
import in.oblaro.academia.server.model.CampaignViewModelData;
import in.oblaro.academia.server.report.model.CampaignExcelReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;

/**
 * Spring repository registered under the name campaignDAO for Campaign entities with Long ids; the
 * getCriteria, executeCriteria and getCrntSession helpers used below are not declared here and
 * come from its supertypes.
 */
@Repository("campaignDAO")
public class CampaignDaoImpl extends GenericIDGenDAOImpl<Campaign, Long> implements CampaignDAO {
    public CampaignDaoImpl() {
        super(Campaign.class);
    }

    /**
     * Returns every campaign whose whetherDeleted flag is false, with no joins and no ordering, so
     * associations load however the entity mapping decides.
     */
    @Override
    public List<Campaign> findActivePickListItems() throws AcademiaApplicationException {
        Criteria criteria = getCriteria(Campaign.class);

        criteria.add(Restrictions.eq("whetherDeleted", false));

        return criteria.list();
    }

    /**
     * Loads every campaign, deleted ones included since no whetherDeleted restriction is added,
     * together with its owner, its coverages with location, user and program, and its media.
     */
    @Override
    public List<Campaign> findAllCampaigns() throws AcademiaApplicationException {
        Criteria criteria = getCriteria(Campaign.class);

        // Left outer joins keep campaigns that have no user, coverage or media; an inner join here
        // would drop them from the list.
        criteria.createAlias("user", "user",
            JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages", "campaignCoverages",
            JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages.academyLocation", "academyLocation",
            JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages.user", "coverageUsers",
            JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages.program", "program",
            JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignMedias", "campaignMedias",
            JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignMedias.media", "media",
            JoinType.LEFT_OUTER_JOIN);
        // The two collection joins repeat each campaign once per coverage and media combination,
        // e.g. 2 coverages and 3 media give 6 rows; the transformer folds them back into one
        // Campaign instance each.
        criteria.setResultTransformer(
            CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    /**
     * Lists non-deleted campaigns whose name starts with searchText, compared case-insensitively;
     * e.g. "sum" matches "Summer Intake" but not "Early Summer". A null searchText lists all
     * non-deleted campaigns.
     */
    @Override
    public List<Campaign> findAllActiveCampaigns(String searchText,
                                                 DataListCriteria dataListCriteria) throws AcademiaApplicationException {
        Criteria criteria = getCriteria(Campaign.class);

        if(searchText!= null) {
            criteria.add(Restrictions.ilike("campaignName", searchText +"%"));
        }
        criteria.createAlias("user", "user",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages", "campaignCoverages",
                JoinType.LEFT_OUTER_JOIN);

        // Coverage academy and location are joined directly here, whereas findAllCampaigns and
        // findByCampaignId reach them through academyLocation.
        criteria.createAlias("campaignCoverages.academy", "academy",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages.location", "location",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages.user", "coverageUsers",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages.program", "program",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignMedias", "campaignMedias",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignMedias.media", "media",
                JoinType.LEFT_OUTER_JOIN);

      criteria.add(Restrictions.eq("whetherDeleted",false));

        // Collapses the per-coverage and per-media repeated rows so each campaign appears once.
        criteria.setResultTransformer(
                CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return criteria.list();
    }

    /**
     * Loads one campaign by primary key and asks Hibernate to join-fetch its user, coverages and
     * media in the same query. Deleted campaigns are returned too, since no whetherDeleted filter
     * is added; an unknown id yields null.
     */
    @Override
    public Campaign findById(Long campaignId)  {
        Criteria criteria = getCriteria(Campaign.class);
        criteria.setFetchMode("user", FetchMode.JOIN);
        criteria.setFetchMode("campaignCoverages", FetchMode.JOIN);
        criteria.setFetchMode("campaignCoverages.academy", FetchMode.JOIN);
        criteria.setFetchMode("campaignCoverages.location", FetchMode.JOIN);
        criteria.setFetchMode("campaignCoverages.program", FetchMode.JOIN);
     criteria.setFetchMode("campaignCoverages.user", FetchMode.JOIN);
     criteria.setFetchMode("campaignMedias", FetchMode.JOIN);
     criteria.setFetchMode("campaignMedias.media", FetchMode.JOIN);
        criteria.add(Restrictions.eq("id", campaignId));
        // Join fetching the coverage and media collections returns the campaign once per joined
        // row; the transformer reduces these to one instance before uniqueResult picks it.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (Campaign)criteria.uniqueResult();
    }

    /**
     * Counts non-deleted campaigns. The search here is a contains match, "%text%", so "sum" also
     * counts "Early Summer", while findAllActiveCampaigns uses a starts-with match.
     */
    @Override
    public Long findTotalCampaignsCount(String searchText) {
        Criteria criteria=getCriteria(Campaign.class);

        if(searchText!= null) {
            criteria.add(Restrictions.ilike("campaignName", "%" + searchText + "%"));
        }

        criteria.add(Restrictions.eq("whetherDeleted",false));
        // The row count is read through Number rather than cast to a specific boxed type, then
        // widened to Long for the return.
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount())
                .uniqueResult()).intValue();
        return totalRecord.longValue();
    }

    /**
     * Loads one campaign by id with its owner, last updater, coverages with academy location,
     * academy, location, user and program, its media and its custom field data joined in. The
     * optional isDeleted and programId filters act on the joined coverage rows in the WHERE
     * clause, so when no coverage matches them no row survives and the method returns null.
     */
    @Override
    public Campaign findByCampaignId(Long id, Long programId, Boolean isDeleted) {
        Criteria criteria = getCriteria();
        criteria.createAlias("user", "user",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("lastUpdatedBy", "lastUpdatedBy",
            JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages", "campaignCoverages",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages.academyLocation", "academyLocation",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages.user", "campaignCoveragesUser",
                JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("campaignMedias", "campaignMedias",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignMedias.media", "media",
            JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCustomFieldDatas", "campaignCustomFieldDatas",
                JoinType.LEFT_OUTER_JOIN);


            criteria.createAlias("campaignCoverages.program", "program",
                    JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("academyLocation", "camp_academyLocation",
                    JoinType.LEFT_OUTER_JOIN);


        criteria.add(Restrictions.eq("id", id));
        // With isDeleted false only active coverages qualify; e.g. a campaign whose only coverage
        // is flagged deleted returns null.
        if(isDeleted!= null) {
            criteria.add(Restrictions.eq("campaignCoverages.whetherDeleted", isDeleted));
        }
        // programId is matched against the coverage's program alias, so the campaign is found only
        // if at least one coverage is for that program.
        if (programId!= null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }

        // No distinct transformer is set, so several joined rows for the same campaign reach
        // uniqueResult; Hibernate accepts that only when they all resolve to the same instance.
        return (Campaign) criteria.uniqueResult();
    }

    /**
     * Returns lightweight CampaignModel rows instead of entities for campaigns covering the given
     * academy location and matching codeOrName, ordered by name. Grouping on id collapses the
     * per-coverage rows so each campaign appears once.
     */
    @Override
    public List<CampaignModel> findCampaignsByAcademyLocationId(Long academyLocationId,String codeOrName) {
        Criteria criteria = getCriteria();
        criteria.createAlias("campaignCoverages", "campaignCoverages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // A null academyLocationId skips the location filter; campaigns without any coverage then
        // still appear because the joins are left outer.
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }

        // The conjunction and the disjunction each hold a single term, so the condition is simply
        // code or name containing the text, case-insensitively; e.g. "spr" matches code "SPR-01"
        // or name "Spring Fair".
        if (codeOrName != null && !(codeOrName.isEmpty())) {
            criteria.add(Restrictions.or(
                    Restrictions.conjunction()
                            .add(Restrictions.ilike("code","%"+ codeOrName + "%")),
                    Restrictions.disjunction()
                            .add(Restrictions.ilike("campaignName","%" + codeOrName + "%"))
            ));
        }

        criteria.addOrder(Order.asc("campaignName"));

        final ProjectionList queryProjectionList = Projections.projectionList();
        queryProjectionList.add(Projections.groupProperty("id"));
        // Keys are Campaign properties and values are the names DAOUtil receives with them; code
        // is paired with campaignCode, every other key with its own name.
        final Map<String, String> queryProjections = new HashMap<>();
        queryProjections.put("id", "id");
        queryProjections.put("code", "campaignCode");
        queryProjections.put("campaignName", "campaignName");
        queryProjections.put("fromDate", "fromDate");
        queryProjections.put("toDate", "toDate");
        queryProjections.put("whetherDeleted", "whetherDeleted");

        DAOUtil.transformResultListToBeanClass(criteria, queryProjections, queryProjectionList, CampaignModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Returns distinct campaigns matching codeOrName on code or name, restricted to any of the
     * given academy locations and optionally to a single id, ordered by name. Each filter is
     * skipped when its argument is null, and codeOrName also when it is empty.
     */
    @Override
    public List<Campaign> searchByCampignCodeOrName(String codeOrName, List<Long> academyLocationId, Long id) {
        Criteria criteria = getCriteria(Campaign.class);

        criteria.createAlias("campaignCoverages", "campaignCoverages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignCoverages.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        if (codeOrName != null && !(codeOrName.isEmpty())) {
             criteria.add(Restrictions.or(
                     Restrictions.conjunction()
                             .add(Restrictions.ilike("code","%"+ codeOrName + "%")),
                    Restrictions.disjunction()
                            .add(Restrictions.ilike("campaignName","%" + codeOrName + "%"))
            ));
        }
        if (academyLocationId != null) {
            // in matches campaigns having at least one coverage at one of the listed locations;
            // e.g. ids 3 and 7 keep a campaign that covers only location 7.
            criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
        }

        criteria.addOrder(Order.asc("campaignName"));
        if(id!= null) {
            criteria.add(Restrictions.eq("id",id));
        }
        // Needed because a campaign with several coverages yields one row per coverage.
        criteria.setResultTransformer(
                CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }
    /**
     * Finds campaigns other than id whose code equals the given code ignoring case; an empty
     * result means the code is free, e.g. "abc" clashes with an existing "ABC". Passing the
     * current id on edit stops a campaign from clashing with itself, and a null id checks against
     * all campaigns. A null code drops the code filter, returning every campaign except id.
     */
    @Override
    public List<Campaign> campaignCodeCheckUniqueness(String code, Long id) throws AcademiaApplicationException {
        Criteria criteria = getCriteria(Campaign.class);

        if (code != null) {
            criteria.add(Restrictions.eq("code", code).ignoreCase());
        }
        if (id != null) {
            criteria.add(Restrictions.ne("id", id));
        }
        return criteria.list();
    }
    /**
     * Returns one campaign with exactly this name, or null when none exists. setMaxResults(1)
     * keeps uniqueResult from failing when several campaigns share the name, and which one comes
     * back is not ordered. A null or empty name adds no filter, so any single campaign may be
     * returned.
     */
    @Override
    public  Campaign findCampaignByCampaignName(String campaignNameFS) {
        Criteria criteria = getCriteria(Campaign.class);

        if (campaignNameFS != null && !(campaignNameFS.isEmpty())) {
            criteria.add(Restrictions.eq("campaignName", campaignNameFS));
        }
        criteria.setMaxResults(1);
        return (Campaign)criteria.uniqueResult();
    }

    /**
     * Same approach as the name lookup, matching the code exactly; campaignCodeCheckUniqueness
     * compares codes ignoring case, while this lookup does not.
     */
    @Override
    public Campaign findCampaignByCampaignCode(String campaignCode) {
        Criteria criteria = getCriteria(Campaign.class);

        if (campaignCode != null && !(campaignCode.isEmpty())) {
            criteria.add(Restrictions.eq("code", campaignCode));
        }
        criteria.setMaxResults(1);
        return (Campaign)criteria.uniqueResult();
    }

    /**
     * Filters campaigns by end date against the current time: true keeps those whose toDate is now
     * or later, false those already ended. isActiveCampaign is unboxed in the if, so it must not
     * be null. The academy location filter applies only when the list is non-null and non-empty.
     */
    @Override
    public List<Campaign> findCampaignIds(List<Long> academyLocationIDs, Boolean isActiveCampaign) {
        Criteria criteria = getCriteria(Campaign.class);

        if (academyLocationIDs != null && academyLocationIDs.size() > 0) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIDs));
        }

        if (isActiveCampaign) {
            criteria.add(Restrictions.ge("toDate", new Date()));
        } else {
            criteria.add(Restrictions.lt("toDate", new Date()));
        }
        return executeCriteria(criteria);
    }

    /**
     * Builds the campaign Excel report as native SQL with one row per campaign, owner and intake
     * year, listing contact person, intake year and counts of leads, applications and admitted
     * students. The base inner joins run from campaign through enquiry, student details, admission
     * details and batch to intake year, so only campaigns with at least one such chain appear.
     * academyLocationIDs must be non-null because its size is read.
     */
    @Override
    public List<CampaignExcelReportModel> getCampaignExcelReport(String campaignCode, String campaignName, String startDate, String endDate, Long intakeYearId, List<Long> academyLocationIDs) {
        StringBuilder sql = new StringBuilder();
        // leads counts matching enquiry rows per campaign, intake year and owner; ap_count counts
        // distinct applications; stAdmit counts distinct applications whose currentStatus is
        // ADMISSION_GRANTED. Each derived table is left-joined back on campaign, owner and the
        // row's intake year, and IFNULL turns a missing group into 0; e.g. 12 leads, 5
        // applications and 2 grants for one intake year give 12, 5 and 2 on that row.
        sql.append("SELECT " +
                "c.code AS campaignCode, " +
                "c.campaignName, " +
                "u.printName AS contactPerson, " +
                "iy.itemValue AS intakeYear, " +
                "IFNULL(leads.totalEnquiry, 0) AS leadGenerated, " +
                "IFNULL(ap_count.noOfApplications, 0) AS applicationGenerated, " +
                "IFNULL(stAdmit.studentAdmitted, 0) AS enrollments " +
                "FROM campaign c " +
                "JOIN enquiry e ON c.id = e.campaignId and c.whetherDeleted=false " +
                "JOIN enq_student_details esd ON esd.enquiryId = e.id " +
                "JOIN admission_enq_details aed ON aed.enqStudentDetailsId = esd.id " +
                "JOIN batches ON aed.batchId = batches.id " +
                "JOIN intake_year iy ON iy.id = batches.intakeYearId " +
                "JOIN users u ON u.id = c.userId " +
                "LEFT OUTER JOIN (SELECT COUNT(enquiry.id) AS totalEnquiry, campaignId, batches.intakeYearId, iy.itemcode, c.userId AS userId " +
                "FROM admission_enq_details aed " +
                "JOIN enq_student_details esd ON aed.enqStudentDetailsId = esd.id " +
                "JOIN enquiry ON esd.enquiryId = enquiry.id " +
                "JOIN batches ON aed.batchId = batches.id " +
                "JOIN intake_year iy ON iy.id = batches.intakeYearId " +
                "JOIN campaign c ON c.id = enquiry.campaignId and c.whetherDeleted=false " +
                "JOIN users u ON u.id = c.userId " +
                "WHERE enquiry.campaignId IS NOT NULL AND batches.intakeYearId IS NOT NULL " +
                "GROUP BY enquiry.campaignId , batches.intakeYearId , c.userId) AS leads ON leads.campaignId = c.id AND leads.userId = c.userId AND leads.intakeYearId = batches.intakeYearId " +
                "LEFT OUTER JOIN (SELECT COUNT(DISTINCT a.id) AS noOfApplications, campaignId, batches.intakeYearId, c.userId AS userId "+
                " FROM application a " +
                "JOIN admission_enq_details aed ON a.enquiryStudentDetailId = aed.enqStudentDetailsId "+
                "JOIN enq_student_details esd ON aed.enqStudentDetailsId = esd.id " +
                "JOIN enquiry ON esd.enquiryId = enquiry.id " +
                "JOIN batches ON aed.batchId = batches.id " +
                "JOIN intake_year iy ON iy.id = batches.intakeYearId " +
                "JOIN campaign c ON c.id = enquiry.campaignId and c.whetherDeleted=false " +
                "JOIN users u ON u.id = c.userId " +
                "WHERE enquiry.campaignId IS NOT NULL " +
                "GROUP BY enquiry.campaignId , batches.intakeYearId , c.userId) AS ap_count ON ap_count.campaignId = c.id AND ap_count.userId = c.userId AND ap_count.intakeYearId = batches.intakeYearId " +
                "LEFT OUTER JOIN (SELECT COUNT(DISTINCT a.id) AS studentAdmitted, campaignId, batches.intakeYearId, c.userId AS userId FROM application a " +
                "JOIN admission_enq_details aed ON a.enquiryStudentDetailId = aed.enqStudentDetailsId " +
                "JOIN enq_student_details esd ON aed.enqStudentDetailsId = esd.id " +
                "JOIN enquiry ON esd.enquiryId = enquiry.id " +
                "JOIN batches ON aed.batchId = batches.id " +
                "JOIN intake_year iy ON iy.id = batches.intakeYearId " +
                "JOIN campaign c ON c.id = enquiry.campaignId and c.whetherDeleted=false " +
                "JOIN users u ON u.id = c.userId " +
                "WHERE enquiry.campaignId IS NOT NULL AND a.currentStatus = 'ADMISSION_GRANTED' " +
                "GROUP BY enquiry.campaignId , batches.intakeYearId , c.userId) AS stAdmit ON stAdmit.campaignId = c.id AND stAdmit.userId = c.userId AND stAdmit.intakeYearId = batches.intakeYearId ");


        // Turns the ids into a comma list for IN, dropping the trailing comma; e.g. ids 3 and 7
        // build "3,7," and substring leaves "3,7". The else branch appends "where 1=1" so every
        // later filter can start with " and" either way.
        if (academyLocationIDs.size() >0) {
            String acadLocIds="";
            for (Long id : academyLocationIDs) {
                acadLocIds+=id + ",";

            }
            acadLocIds = acadLocIds.substring(0, acadLocIds.length() - 1);
            String condition = " where  c.academyLocationId in (" + acadLocIds + ")";
            sql.append(condition);

        } else {
            sql.append(" where 1=1");
        }

        // Each optional filter adds a named placeholder only when its value is non-null and
        // non-empty; the dates stay strings and are compared with the date columns by the
        // database.
        if (campaignCode != null && !campaignCode.equals("")) {
            sql.append(" and c.code=:campaignCode");
        }
        if (campaignName != null && !campaignName.equals("")) {
            sql.append(" and c.campaignName=:campaignName");
        }
        if (startDate != null && !startDate.equals("")) {
            sql.append(" and c.fromDate >=:startDate");
        }
        if (endDate != null && !endDate.equals("")) {
            sql.append(" and c.toDate <=:endDate");
        }
        // The intake year id is written into the SQL text itself rather than bound, so it needs no
        // parameter below.
        if (intakeYearId != null ) {
            sql.append(" and iy.id = " + intakeYearId + "");
        }

        // The GROUP BY must stay after all WHERE conditions; the counts already come aggregated
        // from the derived tables, so grouping only removes the repeated rows produced by the base
        // joins.
        sql.append(" GROUP BY c.id , c.userId , iy.id ");

        // Each addScalar name must equal a SELECT alias and a writable property of
        // CampaignExcelReportModel, because aliasToBean sets bean properties by these names and
        // types.
        Query query = getCrntSession().createSQLQuery(sql.toString())
                .addScalar("campaignCode", StandardBasicTypes.STRING)
                .addScalar("campaignName", StandardBasicTypes.STRING)
                .addScalar("contactPerson", StandardBasicTypes.STRING)
                .addScalar("intakeYear", StandardBasicTypes.STRING)
                .addScalar("leadGenerated", StandardBasicTypes.LONG)
                .addScalar("applicationGenerated", StandardBasicTypes.LONG)
                .addScalar("enrollments", StandardBasicTypes.LONG);
        // These checks must mirror the ones that appended placeholders; binding a name missing
        // from the SQL, or leaving a placeholder unbound, makes the query fail.
        if (campaignCode != null && !campaignCode.equals("")) {
            query.setParameter("campaignCode", campaignCode);
        }
        if (campaignName != null && !campaignName.equals("")) {
            query.setParameter("campaignName", campaignName);
        }
        if (startDate != null && !startDate.equals("")) {
            query.setParameter("startDate", startDate);
        }
        if (endDate != null && !endDate.equals("")) {
            query.setParameter("endDate", endDate);
        }
        query.setResultTransformer(Transformers.aliasToBean(CampaignExcelReportModel.class));

        return query.list();
    }

    /**
     * Lists coverage rows, each linking a campaign to an academy location and a program, filtered
     * by campaign, accessible locations, one program and accessible programs; null or empty lists
     * add no restriction. Paging from dataListCriteria is applied through DAOUtil, and since a
     * Criteria collects restrictions until list() runs, filters added after that call still narrow
     * the paged result.
     */
    @Override
    public List<CampaignCoverage> findAssociatedPrograms(Long campaingId, DataListCriteria dataListCriteria, List<Long> accessibleAL,
                                                         Long programId, List<Long> accessibleProgramIds, Boolean whetherDeleted) {
        Criteria criteria = getCriteria(CampaignCoverage.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
      criteria.createAlias("campaign", "campaign", JoinType.LEFT_OUTER_JOIN);
        if (campaingId != null) {
            criteria.add(Restrictions.eq("campaign.id", campaingId));
        }
        if (accessibleAL != null && accessibleAL.size() > 0) {
            criteria.add(Restrictions.in("academyLocation.id", accessibleAL));
        }
        if (programId != null) {
            criteria.add(Restrictions.eq("program.id", programId));
        }
        if(dataListCriteria!= null){
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

        }
        if (accessibleProgramIds != null && accessibleProgramIds.size() > 0) {
            criteria.add(Restrictions.in("program.id", accessibleProgramIds));
        }
        // The same flag is required on both the campaign and the coverage; e.g. false returns only
        // live coverages of live campaigns, and null disables both checks.
        if (whetherDeleted != null) {
          criteria.add(Restrictions.eq("campaign.whetherDeleted", whetherDeleted));
            criteria.add(Restrictions.eq("whetherDeleted", whetherDeleted));
        }


        return  criteria.list();
    }

	/**
	 * Builds the detailed campaign view for the campaign ids in wsCampaignForView as native MySQL,
	 * one row per campaign and owner. Besides lead, application and admission counts, it adds days
	 * active, total duration, cost, cost per enquiry and per admission, students selected, and how
	 * many academies, locations and programs the campaign covers. Unlike the Excel report, the
	 * application and admission derived tables here are grouped by campaign and owner only, not by
	 * intake year.
	 */
	@Override
	public List<CampaignViewModelData> findCampaignByView(WSCampaignForView wsCampaignForView) {
		StringBuilder sql = new StringBuilder();
		SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
		// noOfDayActive counts days from fromDate to today and totalDuration days from fromDate to
		// toDate, both as TO_DAYS differences; a campaign from the 1st to the 31st of a month has
		// totalDuration 30. costCampaign uses actualAmount when set, else budgetAmount.
		// costPerEnquiry divides that cost by the lead count, so cost 5000 with 20 leads gives
		// 250.0; MySQL yields NULL when the divisor is 0.
		sql.append("SELECT DISTINCT " +
                "c.id as campaignId," +
                "c.fromDate as fromDate,"+
                "c.toDate AS toDate,"+
                "c.code AS campaignCode, " +
                "c.campaignName, " +
                "u.printName AS contactPerson," +
                "createdBy.printName AS createdBy, "+
                "iy.itemValue AS intakeYear, " +
                "COUNT(DISTINCT e.id) AS totalEnquiry, " +
                "IFNULL(leads.totalEnquiry, 0) AS totalEnquiryOld, " +
                "IFNULL(ap_count.noOfApplications, 0) AS noOfApplications, " +
                "IFNULL(stAdmit.studentAdmitted, 0) AS studentAdmitted , " +
                "(TO_DAYS(CURDATE()) - TO_DAYS(c.fromDate)) AS noOfDayActive, " +
                "(TO_DAYS(c.toDate) - TO_DAYS(c.fromDate)) AS totalDuration, " +
                "IF((c.actualAmount IS NULL),c.budgetAmount,c.actualAmount) AS costCampaign, " +
                "IFNULL(studentSelected.studentSelected, 0) AS studentSelected , " +
                "IFNULL(academiesCovered.academiesCovered, 0) AS academiesCovered, " +
                "IFNULL(locationsCovered.locationsCovered, 0) AS locationsCovered, " +
                "IFNULL(programsCovered.programsCovered, 0) AS programsCovered, " +
                "IF((c.actualAmount IS NULL),c.budgetAmount,c.actualAmount)/IFNULL(leads.totalEnquiry,0) AS costPerEnquiry, " +
                "IF((c.actualAmount IS NULL),c.budgetAmount,c.actualAmount)/IFNULL(stAdmit.studentAdmitted,0) AS costPerAdmission "+

                "FROM campaign c " +
                "JOIN enquiry e ON c.id = e.campaignId and c.whetherDeleted=false " +
                "JOIN enq_student_details esd ON esd.enquiryId = e.id " +
                "JOIN admission_enq_details aed ON aed.enqStudentDetailsId = esd.id " +
                "JOIN batches ON aed.batchId = batches.id " +
                "JOIN intake_year iy ON iy.id = batches.intakeYearId " +
                "JOIN users u ON u.id = c.userId " +
        		"JOIN users createdBy on createdBy.id = c.lastUpdatedBy "+
                "LEFT OUTER JOIN (SELECT " +
                "COUNT(DISTINCT enquiry.id) AS totalEnquiry, ");
                // studentSelected counts distinct applicants with a program whose offer letter was
                // accepted while the application itself is not ADMISSION_GRANTED. The three
                // coverage derived tables count distinct academies, locations and programs per
                // campaign; only programsCovered leaves out coverages flagged deleted.
                sql.append("campaignId, " +
                "batches.intakeYearId, " +
                "iy.itemcode, " +
                "c.userId AS userId " +
                "FROM admission_enq_details aed " +
                "JOIN enq_student_details esd ON aed.enqStudentDetailsId = esd.id " +
                "JOIN enquiry ON esd.enquiryId = enquiry.id " +
                "JOIN batches ON aed.batchId = batches.id " +
                "JOIN intake_year iy ON iy.id = batches.intakeYearId " +
                "JOIN campaign c ON c.id = enquiry.campaignId and c.whetherDeleted=false " +
                "JOIN users u ON u.id = c.userId " +
                "WHERE enquiry.campaignId IS NOT NULL " +
                "GROUP BY enquiry.campaignId , batches.intakeYearId , c.userId) AS leads ON leads.campaignId = c.id AND leads.userId = c.userId AND leads.intakeYearId = batches.intakeYearId " +
                "LEFT OUTER JOIN (SELECT COUNT(DISTINCT a.id) AS noOfApplications, campaignId,c.userId AS userId " +
                "FROM application a " +
                "JOIN admission_enq_details aed ON a.enquiryStudentDetailId = aed.enqStudentDetailsId " +
                "JOIN enq_student_details esd ON aed.enqStudentDetailsId = esd.id " +
                "JOIN enquiry ON esd.enquiryId = enquiry.id " +
                "JOIN campaign c ON c.id = enquiry.campaignId and c.whetherDeleted=false " +
                "JOIN users u ON u.id = c.userId " +
                "WHERE enquiry.campaignId IS NOT NULL " +
                "GROUP BY enquiry.campaignId , c.userId) AS ap_count ON ap_count.campaignId = c.id AND ap_count.userId = c.userId " +
                "LEFT OUTER JOIN (SELECT COUNT(DISTINCT a.id) AS studentAdmitted, campaignId,c.userId AS userId FROM application a " +
                "JOIN admission_enq_details aed ON a.enquiryStudentDetailId = aed.enqStudentDetailsId " +
                "JOIN enq_student_details esd ON aed.enqStudentDetailsId = esd.id " +
                "JOIN enquiry ON esd.enquiryId = enquiry.id " +
                "JOIN campaign c ON c.id = enquiry.campaignId and c.whetherDeleted=false " +
                "JOIN users u ON u.id = c.userId " +
                "WHERE enquiry.campaignId IS NOT NULL AND a.currentStatus = 'ADMISSION_GRANTED' " +
                "GROUP BY enquiry.campaignId , c.userId) AS stAdmit ON stAdmit.campaignId = c.id AND stAdmit.userId = c.userId " +
                "LEFT OUTER JOIN (SELECT COUNT(DISTINCT a.enquiryStudentDetailId) as studentSelected ,campaignId "+
                "FROM application a " +
                "JOIN admission_enq_details aed ON a.enquiryStudentDetailId = aed.enqStudentDetailsId " +
                "JOIN enq_student_details esd ON aed.enqStudentDetailsId = esd.id " +
                "JOIN enquiry ON esd.enquiryId = enquiry.id " +
                "JOIN campaign ON enquiry.campaignId=campaign.id " +
                "JOIN application_program ON a.id=application_program.applicationId "+
                "WHERE application_program.currentStatus='OFFER_LETTER_ACCEPTED' AND a.currentStatus<> 'ADMISSION_GRANTED' "+
                "GROUP BY enquiry.campaignId "+
                ") as studentSelected ON studentSelected.campaignId = c.id "+
                "LEFT OUTER JOIN (SELECT COUNT(DISTINCT academies.id) AS academiesCovered,campaignId "+
                "FROM campaign_coverage "+
                "JOIN academy_location ON academy_location.id = campaign_coverage.academyLocationId "+
                "JOIN academies ON academy_location.academyId = academies.id "+
                "JOIN campaign  ON campaign_coverage.campaignId = campaign.id "+
                "WHERE campaign_coverage.campaignId = campaign.id " +
                "GROUP BY campaign_coverage.campaignId) AS academiesCovered ON academiesCovered.campaignId = c.id "+
                "LEFT OUTER JOIN (SELECT COUNT(DISTINCT locations.id) AS locationsCovered,campaignId "+
                "FROM campaign_coverage "+
                "JOIN academy_location ON academy_location.id = campaign_coverage.academyLocationId "+
                "JOIN locations ON academy_location.locationId = locations.id "+
                "JOIN campaign  ON campaign_coverage.campaignId = campaign.id "+
                "WHERE campaign_coverage.campaignId = campaign.id " +
                "GROUP BY campaign_coverage.campaignId) AS locationsCovered ON locationsCovered.campaignId = c.id "+
                "LEFT OUTER JOIN (SELECT COUNT(DISTINCT programs.id) AS programsCovered,campaignId "+
                "FROM campaign_coverage "+
                "JOIN programs ON programs.id = campaign_coverage.programId "+
                "JOIN campaign  ON campaign_coverage.campaignId = campaign.id AND campaign_coverage.whetherDeleted=FALSE " +
                "WHERE campaign_coverage.campaignId = campaign.id " +
                "GROUP BY campaign_coverage.campaignId) AS programsCovered ON programsCovered.campaignId = c.id ");

		// The id list is joined into the IN clause with commas, e.g. ids 4 and 9 give "c.id
		// IN(4,9)"; this WHERE must be appended before any " and" filter below.
		sql.append(" where c.id IN("+StringUtils.join(wsCampaignForView.getCampaignId(),',')+")");
		if(StringUtils.isNotBlank(wsCampaignForView.getCampaignName())) {
			sql.append(" and c.campaignName=:campaignName");
		}
		if(StringUtils.isNotBlank(wsCampaignForView.getCampaignCode())) {
			sql.append(" and c.code=:campaignCode");
		}
		// Dates are formatted with the yyyy-MM-dd pattern and written into the SQL as quoted
		// literals, so they need no parameter binding; name and code use named parameters bound
		// further down.
		if (wsCampaignForView.getFromDate() != null) {
			sql.append(" and c.fromDate >='" + newFormat.format(wsCampaignForView.getFromDate()) + "'");
		}
		if (wsCampaignForView.getToDate() != null) {
			sql.append(" and c.toDate <='" + newFormat.format(wsCampaignForView.getToDate()) + "'");
		}
		if (wsCampaignForView.getIntakeYearId() != null ) {
			sql.append(" and iy.id = " + wsCampaignForView.getIntakeYearId() + "");
		}
				// Grouping by campaign and owner merges all intake years of a campaign into one
				// row, and lets COUNT(DISTINCT e.id) count that campaign's enquiries directly.
				sql.append(" GROUP BY c.id , c.userId");

		// Only aliases registered here are read into CampaignViewModelData; intakeYear and
		// totalEnquiryOld are selected but not mapped. Types must fit the bean setters, for
		// example the day counts as Integer and the cost ratios as Double.
		Query query = getCrntSession().createSQLQuery(sql.toString())
                .addScalar("campaignId",StandardBasicTypes.LONG)
				.addScalar("contactPerson",StandardBasicTypes.STRING)
				.addScalar("createdBy", StandardBasicTypes.STRING)
				.addScalar("campaignCode",StandardBasicTypes.STRING)
				.addScalar("campaignName",StandardBasicTypes.STRING)
				.addScalar("fromDate",StandardBasicTypes.DATE)
				.addScalar("toDate",StandardBasicTypes.DATE)
				.addScalar("noOfDayActive",StandardBasicTypes.INTEGER)
				.addScalar("totalDuration",StandardBasicTypes.INTEGER)
				.addScalar("costCampaign",StandardBasicTypes.LONG)
				.addScalar("totalEnquiry",StandardBasicTypes.LONG)
				.addScalar("noOfApplications",StandardBasicTypes.LONG)
				.addScalar("academiesCovered",StandardBasicTypes.LONG)
				.addScalar("locationsCovered",StandardBasicTypes.LONG)
				.addScalar("programsCovered",StandardBasicTypes.LONG)
				.addScalar("studentAdmitted",StandardBasicTypes.LONG)
				.addScalar("studentSelected",StandardBasicTypes.LONG)
				.addScalar("costPerEnquiry",StandardBasicTypes.DOUBLE)
				.addScalar("costPerAdmission",StandardBasicTypes.DOUBLE);
		// Bound under the same isNotBlank tests that appended the placeholders, so the SQL text
		// and its bindings stay in step.
		if(StringUtils.isNotBlank(wsCampaignForView.getCampaignName())) {
			query.setParameter("campaignName", wsCampaignForView.getCampaignName());
		}
		if(StringUtils.isNotBlank(wsCampaignForView.getCampaignCode())) {
			query.setParameter("campaignCode", wsCampaignForView.getCampaignCode());
		}
		query.setResultTransformer(Transformers.aliasToBean(CampaignViewModelData.class));

		return query.list();
	}

    /**
     * Returns campaigns filtered by exact code, name substring, date window and media name, each
     * with its contact person and the list of its media names, ordered by start date; filters are
     * skipped when null or empty. The owner join is inner, so campaigns without a user are left
     * out, while the media joins are left outer, so campaigns without media still appear.
     */
    @Override
    public List<CampaignResponseModel> getCampaignsByParams(String campaignCode, String campaignName, String mediaName, Date fromDate, Date toDate) {

        Criteria criteria = getCriteria(Campaign.class);
        criteria.createAlias("user", "user");
        criteria.createAlias("campaignMedias", "campaignMedia", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("campaignMedia.media", "media", JoinType.LEFT_OUTER_JOIN);

        if (campaignCode != null && !campaignCode.isEmpty()) {
            criteria.add(Restrictions.eq("code", campaignCode));
        }
        if (campaignName != null && !campaignName.isEmpty()) {
            // Uses like rather than ilike, so whether case matters depends on the column's
            // collation in the database.
            criteria.add(Restrictions.like("campaignName", "%" + campaignName + "%"));
        }
        if (fromDate != null) {
            criteria.add(Restrictions.ge("fromDate", fromDate));
        }
        if (toDate != null) {
            criteria.add(Restrictions.le("toDate", toDate));
        }
        if (mediaName != null && !mediaName.isEmpty()) {
            // Filter by media via subquery so every media of a matching campaign is still returned
            DetachedCriteria mediaFilter = DetachedCriteria.forClass(Campaign.class, "c")
                    .createAlias("campaignMedias", "cm")
                    .createAlias("cm.media", "m")
                    .add(Restrictions.eq("m.mediaName", mediaName))
                    .setProjection(Projections.property("c.code"));

            // The subquery returns codes, so the match is by code: any campaign sharing a code
            // with one that uses the media passes.
            criteria.add(Subqueries.propertyIn("code", mediaFilter));
        }
        // The projection order fixes the row indexes read below, 0 for code through 6 for media
        // name; adding or moving a property here means changing those indexes too.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.property("code"), "campaignCode")
                .add(Projections.property("campaignName"), "campaignName")
                .add(Projections.property("fromDate"), "fromDate")
                .add(Projections.property("toDate"), "toDate")
                .add(Projections.property("budgetAmount"), "budgetAmount")

                .add(Projections.property("user.printName"), "contactPerson")
                .add(Projections.property("media.mediaName"), "mediaName")
        );
        criteria.addOrder(Order.asc("fromDate"));

        // The media left join yields one row per campaign media, e.g. a campaign with media A and
        // B produces two rows, and one with no media produces a single row with a null media name.
        List<Object[]> rows = criteria.list();
        // LinkedHashMap keeps the first-seen order, which is the fromDate order set above, while
        // merging rows that share a code.
        Map<String, CampaignResponseModel> campaignMap = new LinkedHashMap<>();

        for (Object[] row : rows) {
            String campaignCodeValue = (String) row[0];
            String campaignNameValue = (String) row[1];

            Date fromDateRaw = (Date) row[2];
            String fromDateValue = fromDateRaw != null ? DateUtil.formatDateToString(fromDateRaw) : null;

            Date toDateRaw = (Date) row[3];
            String toDateValue = toDateRaw != null ? DateUtil.formatDateToString(toDateRaw) : null;

            // The cast needs budgetAmount to be mapped as Long; another numeric type raises
            // ClassCastException here.
            Long budgetAmountValue = (Long) row[4];

            String contactPersonValue = (String) row[5];
            String mediaNameValue = (String) row[6];

            // Only the first row of a code creates the model, so that row's name, dates, budget
            // and contact person are kept; later rows with the same code only contribute media
            // names.
            CampaignResponseModel model = campaignMap.computeIfAbsent(campaignCodeValue, k -> {
                CampaignResponseModel c = new CampaignResponseModel();
                c.setCampaignCode(campaignCodeValue);
                c.setCampaignName(campaignNameValue);
                c.setFromDate(fromDateValue);
                c.setToDate(toDateValue);
                c.setBudgetAmount(budgetAmountValue);

                c.setContactPerson(contactPersonValue);
                c.setMediaDetails(new ArrayList<>());
                return c;
            });

            // The null check keeps the no-media row from adding an entry, so a campaign without
            // media ends with an empty list rather than one holding null.
            if (mediaNameValue != null) {
                model.getMediaDetails().add(mediaNameValue);
            }
        }
        return new ArrayList<>(campaignMap.values());
    }
 
}
