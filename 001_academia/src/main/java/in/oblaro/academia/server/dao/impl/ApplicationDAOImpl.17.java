package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.model.CommunityOptInModel;
import in.oblaro.academia.server.model.FeePlanJasperReportModel;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

    /**
     * Service opt-ins per application id; each key maps to a collection of ServiceOptInOptOutModel
     * rows.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public MultiMap getServiceOptInDetailsByApplicationIds(List<Long> applicationIds) {
        Criteria createCriteria = getCriteria(Application.class);

        createCriteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        createCriteria.createAlias("person.serviceOpteds", "serviceOpt", JoinType.LEFT_OUTER_JOIN);
        createCriteria.createAlias("serviceOpt.service", "service", JoinType.LEFT_OUTER_JOIN);
        createCriteria.createAlias("serviceOpt.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

        // A null or empty list adds no id filter, so every application with an active opt-in is
        // read.
        if (CollectionUtils.isNotEmpty(applicationIds)) {
            createCriteria.add(Restrictions.in("id", applicationIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("service.serviceName", "serviceName");
        projections.put("serviceOpt.fromDate", "startDate");
        projections.put("serviceOpt.tillDate", "endDate");
        projections.put("serviceOpt.amountToBePaid", "serviceAmount");
        projections.put("serviceOpt.remarks", "remark");
        projections.put("feePlan.feePlanName", "feePlan");
        projections.put("id", "id");
        // This WHERE test is on a left-joined column. It drops applications with no service
        // opt-in, because a missing row gives null, not false. Such ids are simply absent from the
        // returned map.
        createCriteria.add(Restrictions.eq("serviceOpt.isDeleted", false));
        createCriteria.addOrder(Order.asc("service.serviceName"));

        ProjectionList proList = Projections.projectionList();
        // Grouping by person id and opt-in id gives one row per service opt-in. The map below
        // collects these rows under the application id, in service-name order.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("serviceOpt.id"));
        DAOUtil.transformResultListToBeanClass(createCriteria, projections, proList, ServiceOptInOptOutModel.class);
        List<ServiceOptInOptOutModel> list2 = executeCriteria(createCriteria);

        MultiMap map = new MultiValueMap();
        // MultiValueMap appends rather than replaces, so each application id holds all of its
        // rows.
        list2.forEach(r -> map.put(r.getId(), r));
        return map;
    }

    // Getting community opt-in list by Application Ids
    @SuppressWarnings("rawtypes")
    @Override
    public MultiMap getCommunityOptInDetailsByApplicationIds(List<Long> applicationIds) {
        // Same shape as the service query: one row per community membership, collected per
        // application id.
        Criteria createCriteria = getCriteria(Application.class);

        createCriteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        createCriteria.createAlias("person.communities", "applicantCommunities", JoinType.LEFT_OUTER_JOIN);
        createCriteria.createAlias("applicantCommunities.community", "community", JoinType.LEFT_OUTER_JOIN);

        if (CollectionUtils.isNotEmpty(applicationIds)) {
            createCriteria.add(Restrictions.in("id", applicationIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("community.communityName", "communityName");
        projections.put("applicantCommunities.joiningDate", "dateOfJoining");
        projections.put("applicantCommunities.exitDate", "dateOfExit");
        projections.put("applicantCommunities.remark", "remark");
        projections.put("id", "id");
        // Same effect as in the service query: applications without a community row fall out,
        // since a null isDeleted never equals false.
        createCriteria.add(Restrictions.eq("applicantCommunities.isDeleted", false));
        createCriteria.addOrder(Order.asc("community.communityName"));

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("applicantCommunities.id"));
        DAOUtil.transformResultListToBeanClass(createCriteria, projections, proList, CommunityOptInModel.class);
        List<CommunityOptInModel> list2 = executeCriteria(createCriteria);

        MultiMap map = new MultiValueMap();
        list2.forEach(r -> map.put(r.getId(), r));
        return map;
    }

    @Override
    public Map<Long, FeePlanJasperReportModel> getHeadAndAmountByRuleIds(Set<Long> feePlanRuleIds) {
        Criteria createCriteria = getCriteria(FeeStageHeadConfiguration.class);

        createCriteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        createCriteria.createAlias("feePlanRuleStages.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

        // Only top-level heads count; rows that have a parent head are excluded.
        createCriteria.add(Restrictions.conjunction().add(Restrictions.in("feePlanRule.id", feePlanRuleIds)).add(Restrictions.isNull("parentFeeHead.id")));

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        ProjectionList proList = Projections.projectionList();
        // Counted and summed per rule id. For example, three top-level heads of 100, 200 and 50
        // give numberOfHead 3 and totalFeeAmount 350. A rule with no matching head gets no entry.
        proList.add(Projections.rowCount(), "numberOfHead");
        proList.add(Projections.sum("feeAmount"), "totalFeeAmount");
        proList.add(Projections.groupProperty("feePlanRule.id"));
        projections.put("feePlanRule.id", "feePlanRuleId");

        DAOUtil.transformResultListToBeanClass(createCriteria, projections, proList, FeePlanJasperReportModel.class);

        @SuppressWarnings("unchecked")
        List<FeePlanJasperReportModel> list3 = executeCriteria(createCriteria);
        Map<Long, FeePlanJasperReportModel> map = new HashMap<>();

        // Grouping by rule id yields one row per rule, so no entry is overwritten.
        list3.forEach(r -> {
            @SuppressWarnings("unused")
            FeePlanJasperReportModel put = map.put(r.getFeePlanRuleId(), r);
        });
        return map;
    }

    /**
     * Filters applications by whichever fields of the model are set and returns the email or
     * national ID of each match.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<String> findDuplicateRecordListNew(
            FindDuplicateApplicantModel findDuplicateApplicantModel) {
        Criteria criteria = getCriteria(Application.class)
                .setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration",
                "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programSelectionProcessStage",
                "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programSelectionProcessStage.selectionProcessStage",
                "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);

        // Id filters treat null, zero and negative values as not set. An alias needed by only one
        // filter is created inside that filter's branch, so no alias is registered twice on the
        // criteria.
        if (findDuplicateApplicantModel.getAcademyLocationId() != null
                && findDuplicateApplicantModel.getAcademyLocationId() > 0) {
            criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("academyLocation.id", findDuplicateApplicantModel.getAcademyLocationId()));
        }

        if (findDuplicateApplicantModel.getApplicationId() != null && !findDuplicateApplicantModel.getApplicationId().isEmpty()) {
            // The input is wrapped in % unescaped, so a % or _ in the input also acts as a
            // wildcard. This uses like, not ilike, so case handling follows the database.
            criteria.add(Restrictions.like("code", "%" + findDuplicateApplicantModel.getApplicationId() + "%"));
        }

        if (findDuplicateApplicantModel.getApplicantName() != null && !findDuplicateApplicantModel.getApplicantName().isEmpty()) {
            // Matches when the text occurs in either the application code or the person's print
            // name. Each wrapper holds a single clause, so this is a plain OR.
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + findDuplicateApplicantModel.getApplicantName() + "%")),
                    Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + findDuplicateApplicantModel.getApplicantName() + "%"))));
        }
        if (findDuplicateApplicantModel.getProgramId() != null && findDuplicateApplicantModel.getProgramId() > 0) {
            criteria.add(Restrictions.eq("program.id", findDuplicateApplicantModel.getProgramId()));
        }
        if (findDuplicateApplicantModel.getBatchId() != null && findDuplicateApplicantModel.getBatchId() > 0) {
            criteria.add(Restrictions.eq("batch.id", findDuplicateApplicantModel.getBatchId()));
        }
        if (findDuplicateApplicantModel.getSeatTypeId() != null && findDuplicateApplicantModel.getSeatTypeId() > 0) {
            criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("seatType.id", findDuplicateApplicantModel.getSeatTypeId()));
        }
        if (findDuplicateApplicantModel.getIntakeYearId() != null && findDuplicateApplicantModel.getIntakeYearId() > 0) {
            criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", findDuplicateApplicantModel.getIntakeYearId()));
        }
        if (findDuplicateApplicantModel.getApplicantOwner() != null && findDuplicateApplicantModel.getApplicantOwner() > 0) {
            criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("applicationOwner.id", findDuplicateApplicantModel.getApplicantOwner()));
        }
        if (findDuplicateApplicantModel.getApplicationStauts() != null && !findDuplicateApplicantModel.getApplicationStauts().isEmpty()) {
            criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.fromCodeName(findDuplicateApplicantModel.getApplicationStauts())));
        }
        if (findDuplicateApplicantModel.getAdmissionStatus() != null && !findDuplicateApplicantModel.getAdmissionStatus().isEmpty()) {
            criteria.createAlias("applicationPrograms.applicationAdmissionDetails",
                    "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("applicationAdmissionDetails.admissions",
                    "admissions", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("applicationAdmissionDetails.status", AdmissionStatusType.fromCodeName(findDuplicateApplicantModel.getAdmissionStatus())));
        }

        if (findDuplicateApplicantModel.getProgramStatus() != null && !findDuplicateApplicantModel.getProgramStatus().isEmpty()) {
            // Filters on joined program, stage or admission rows keep an application if any one of
            // its rows matches.
            criteria.add(Restrictions.eq("applicationPrograms.currentStatus", ApplicationProgramStatus.fromCodeName(findDuplicateApplicantModel.getProgramStatus())));
        }
        if (findDuplicateApplicantModel.getSelectionProcess() != null && findDuplicateApplicantModel.getSelectionProcess() > 0) {
            criteria.createAlias("selectionProcessStage.selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("selectionProcess.id", findDuplicateApplicantModel.getSelectionProcess()));
        }
        if (findDuplicateApplicantModel.getSelectionProcessStage() != null && findDuplicateApplicantModel.getSelectionProcessStage() > 0) {
            criteria.add(Restrictions.eq("selectionProcessStage.id", findDuplicateApplicantModel.getSelectionProcessStage()));
        }

        if (findDuplicateApplicantModel.getProgramGroup() != null && findDuplicateApplicantModel.getProgramGroup() > 0) {
            criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("programGroup.id", findDuplicateApplicantModel.getProgramGroup()));
        }

        if (findDuplicateApplicantModel.getEnqueryNumber() != null && !findDuplicateApplicantModel.getEnqueryNumber().isEmpty()) {
            criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("enquiry.code", findDuplicateApplicantModel.getEnqueryNumber()));
        }

        if (findDuplicateApplicantModel.getModeOfDeliveryId() != null && findDuplicateApplicantModel.getModeOfDeliveryId() > 0) {
            criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("modeOfDelivery.id", findDuplicateApplicantModel.getModeOfDeliveryId()));
        }
        if (findDuplicateApplicantModel.getRagistrationType() != null && !findDuplicateApplicantModel.getRagistrationType().isEmpty()) {
            // Only the exact value FULL_TIME selects full-time batches. Any other non-empty value
            // selects part-time ones.
            if (findDuplicateApplicantModel.getRagistrationType().equals("FULL_TIME")) {
                criteria.add(Restrictions.eq("batch.batchPartTime", false));
            } else {
                criteria.add(Restrictions.eq("batch.batchPartTime", true));
            }
        }
        if (findDuplicateApplicantModel.getEmailId() != null && !findDuplicateApplicantModel.getEmailId().isEmpty()) {
            criteria.add(Restrictions.eq("person.emailId", findDuplicateApplicantModel.getEmailId()));
        }

        if (findDuplicateApplicantModel.getMobileNumber() != null && !findDuplicateApplicantModel.getMobileNumber().isEmpty()) {
            criteria.add(Restrictions.eq("person.mobileNumber", findDuplicateApplicantModel.getMobileNumber()));
        }

        if (findDuplicateApplicantModel.getStartDate() != null) {
            // The start bound is exclusive and the end bound inclusive. An application created at
            // exactly the start time is skipped; one created at exactly the end time is kept.
            criteria.add(Restrictions.gt("applicationCreatedOn", findDuplicateApplicantModel.getStartDate()));
        }
        if (findDuplicateApplicantModel.getEndDate() != null) {
            criteria.add(Restrictions.le("applicationCreatedOn", findDuplicateApplicantModel.getEndDate()));
        }
        if (findDuplicateApplicantModel.getStageStatus() != null && !findDuplicateApplicantModel.getStageStatus().isEmpty()) {

            criteria.createAlias("applicationPrograms.applicationProgramStages", "applicationProgramStages", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("applicationProgramStages.currentStatus", ApplicationProgramStageStatusEnum.fromCodeName(findDuplicateApplicantModel.getStageStatus())));
        }

        // A null code, or any value other than EMAIL_ID, returns national IDs.
        if (findDuplicateApplicantModel.getCode() != null && findDuplicateApplicantModel.getCode().equals("EMAIL_ID")) {
            // setProjection replaces the DISTINCT_ROOT_ENTITY transformer set at the top. One
            // value comes back per joined row, so the same email or national ID can repeat when an
            // application has several programs, stages or admission rows.
            criteria.setProjection(Projections.property("person.emailId"));
        } else {
            criteria.setProjection(Projections.property("person.nationalID"));
        }

        return criteria.list();
    }

    /*
     * get List of Application by its ids
     *
     * @params List Application Id
     */
    @Override
    public List<Application> findByApplicationIds(List<Long> application) {

        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id", application));

        return executeCriteria(criteria);
    }

    @Override
    public Map<Long, Application> findPersonDetailsByApplicationIds(List<Long> applicationIds) {

        Map<Long, Application> applicationMap = new HashMap<>();

        Criteria criteria = getCriteria(Application.class);
        // Inner join: applications without a person are not returned. The collection joins can
        // repeat an application, but the map keeps one entry per id.
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("id", applicationIds));

        List<Application> list = executeCriteria(criteria);

        for (Application application : list) {
            applicationMap.put(application.getId(), application);
        }
        return applicationMap;
    }

    @Override
    public Map<Long, ParentDetailModel> findApplicantParentInformation(List<Long> applicationIds, Relationship relationShip) {

        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        // Applications with no non-deleted relationship of this kind are not returned. If there
        // are several such relations, the last row read wins for that application id.
        criteria.add(Restrictions.eq("personRelationships.relationship", relationShip));
        criteria.add(Restrictions.in("id", applicationIds));
        criteria.add(Restrictions.eq("personRelationships.isDeleted", Boolean.FALSE));

        Map<String, String> proj = DAOUtil.getProjectionInstance();
        proj.put("id", "applicationId");
        proj.put("relatedPerson.firstName", "firstName");
        proj.put("relatedPerson.middleName", "middleName");
        proj.put("relatedPerson.lastName", "lastName");

        DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);

        List<ParentDetailModel> parentDetailModels = executeCriteria(criteria);

        Map<Long, ParentDetailModel> parentDetailModelsMap = new HashMap<>();

        for (ParentDetailModel parentDetailModel : parentDetailModels) {
            parentDetailModelsMap.put(parentDetailModel.getApplicationId(), parentDetailModel);
        }

        return parentDetailModelsMap;
    }

    /**
     * Methods which return all the distinct NationalId
     *
     * @param value
     * @param query
     * @return
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<String> findAllNationalId(String value, String query) {

        Criteria createCriteria = getCriteria(ApplicantPerson.class);
        createCriteria.add(Restrictions.isNotNull("nationalID"));

        // value and query are both applied, so a national ID must contain both, ignoring case. A
        // blank one is skipped.
        if (StringUtils.isNotBlank(value)) {
            createCriteria.add(Restrictions.ilike("nationalID", value, MatchMode.ANYWHERE));
        }

        if (StringUtils.isNotBlank(query)) {
            createCriteria.add(Restrictions.ilike("nationalID", query, MatchMode.ANYWHERE));
        }
        // Distinct values, sorted ascending.
        createCriteria.setProjection(Projections.distinct(Projections.projectionList().add(Projections.property("nationalID"), "nationalID")));
        createCriteria.addOrder(Order.asc("nationalID"));

        return executeCriteria(createCriteria);
    }

    @SuppressWarnings("unchecked")
    @Override
    public MultiMap applicantEducationHistoryDetails(Set<Long> applicationIds, boolean isSubjectEligible) {

        Criteria createCriteria = getCriteria(ApplicantEducationHistory.class);
        createCriteria.createAlias("person", "person", JoinType.INNER_JOIN);
        createCriteria.createAlias("person.application", "application", JoinType.INNER_JOIN);
        createCriteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
        createCriteria.createAlias("resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
        createCriteria.createAlias("studyMode", "studyMode", JoinType.LEFT_OUTER_JOIN);
        createCriteria.createAlias("mediumOfInstruction", "mediumOfInstruction", JoinType.LEFT_OUTER_JOIN);

        // A null or empty set reads histories for every application.
        if (applicationIds != null && !applicationIds.isEmpty()) {
            createCriteria.add(Restrictions.in("application.id", applicationIds));
        }
        createCriteria.add(Restrictions.eq("isDeleted", Boolean.FALSE));

        if (isSubjectEligible) {
            createCriteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN).createAlias("subjectMarkInfo.conversionMaster", "conversionMaster", JoinType.LEFT_OUTER_JOIN)
                    .createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN).createAlias("subject.equivalentSubjectId", "equivalentSubjectId", JoinType.LEFT_OUTER_JOIN);

            // Keeps a history that has no subject marks at all, or that has at least one mark row
            // not deleted. Deleted mark rows are left out of the join.
            createCriteria.add(Restrictions.or(Restrictions.sizeEq("subjectMarkInfo", 0), Restrictions.eq("subjectMarkInfo.isDeleted", false)));

        }
        createCriteria.add(Restrictions.isNotNull("examPassed"));

        // The subject-mark join repeats each history once per mark. This transformer collapses the
        // repeats in memory, after the SQL has run.
        createCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        MultiMap map = new MultiValueMap();
        List<ApplicantEducationHistory> list = executeCriteria(createCriteria);
        // Keyed by the first element of the person's application collection. The inner join on
        // person.application means that collection is not empty. When a person has several
        // applications, though, the key need not be one of applicationIds.
        list.forEach(r -> map.put(((Application) r.getPerson().getApplication().iterator().next()).getId(), r));

        return map;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Application findApplicationHavingCurrentActivity(Long applicationProgramId, List<Long> currentActivityIds) {

        // A null or empty activity list returns a new, empty Application without querying. In that
        // case the caller gets an object, not null.
        if (CollectionUtils.isEmpty(currentActivityIds)) {
            return new Application();
        }

        Criteria createCriteria = getCriteria(Application.class);

        createCriteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
        createCriteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        createCriteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
        createCriteria.add(Restrictions.eq("applicationPrograms.id", applicationProgramId));
        createCriteria.add(Restrictions.in("currentActivity.id", currentActivityIds));

        // Returns null when nothing matches and throws when more than one application matches.
        return (Application) createCriteria.uniqueResult();
    }

}
