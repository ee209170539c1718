package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.OfferTypeEnum;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantHostelApplicationModel;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantHostelDetails;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.messaging.model.PersonInfoMsgModel;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Data access for applications and the hostel, exam and contact records reached from them, built
 * as Hibernate Criteria queries. Joins are declared as aliases, and the filters refer to those
 * alias names.
 */
@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

    /**
     * Retrieves the applicant competitive examination details, keyed by application id.
     *
     * @param applicationIds      the application ids
     * @param examinationNameList the examination names
     * @return the competitive exam details grouped by application id
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public MultiMap applicantCompetitiveExamDetails(Set<Long> applicationIds,
                                                    List<String> examinationNameList) {
        // Only details that are not deleted and have an examination name are returned. A null or
        // empty id set or name list adds no restriction for that field, so passing both empty
        // reads every such detail.
        Criteria criteria = this.getCriteria(CompetitiveExamDetail.class);
        criteria.createAlias("applicantPerson", "applicantPerson", JoinType.INNER_JOIN);
        criteria.createAlias("examinationName", "examinationName", JoinType.INNER_JOIN);
        criteria.createAlias("applicantPerson.application", "application", JoinType.INNER_JOIN);
        if (CollectionUtils.isNotEmpty(applicationIds)) {
            criteria.add(Restrictions.in("application.id", applicationIds));
        }
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.isNotNull("examinationName"));
        // The inner joins can return the same CompetitiveExamDetail more than once.
        // DISTINCT_ROOT_ENTITY collapses those repeats so each detail is added to the map only
        // once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        if (CollectionUtils.isNotEmpty(examinationNameList)) {
            criteria.add(Restrictions.in("examinationName.value", examinationNameList));
        }
        MultiMap map = new MultiValueMap();
        List<CompetitiveExamDetail> list = this.executeCriteria(criteria);
        // Each detail is keyed by the id of the first application that the applicant person's
        // collection yields. A MultiValueMap adds values under a key rather than replacing them,
        // so one application id can collect several exam details.
        list.forEach((detail) -> {
            map.put(((Application) detail.getApplicantPerson()
                    .getApplication().iterator().next()).getId(), detail);
        });
        return map;
    }

    /**
     * Find hostel applications of applicants for room allotment.
     *
     * @param dataListCriteria         the data list criteria
     * @param applicationType          the application type
     * @param locationId               the location id
     * @param academyLocationId        the academy location id
     * @param applicantId              the applicant code
     * @param hostelId                 the hostel id
     * @param hostelApplicationSetupId the hostel application setup id
     * @param applicationStatus        the application status
     * @param studentCategoryId        the student category id
     * @param billStatus               the bill status
     * @param yearId                   the year id
     * @return the list
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<WSApplicantHostelApplicationModel> findForHostelApplicationRoomAllottmentForApplicant(
            DataListCriteria dataListCriteria, HostelSetupTypeEnum applicationType, Long locationId, Long academyLocationId, String applicantId,
            Long hostelId, Long hostelApplicationSetupId, HostelApplicationStatusEnum applicationStatus, Long studentCategoryId, String billStatus, Long yearId) {
        // Builds one projected row per joined combination of application, hostel requirement,
        // offer detail and hostel. Each null or empty argument leaves its filter out.
        Criteria criteria = this.getCriteria(Application.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("issuedFromAcademyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantHostelRequirement.hostelApplicationSetup", "hostelApplicationSetup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantHostelRequirement.applicantHostelDetails", "applicantHostelDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantHostelRequirement.hostelOfferDetail", "hostelOfferDetailSet",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelOfferDetailSet.hostelStudentCategory", "hostelStudentCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostelApplicationSetup.year", "year", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantHostelRequirement.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostels.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("hostels.hostelWarden", "hostelWarden", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.hostelType", "hostelType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.clusterCode", "clusterCode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantHostelRequirement.cancelledBy", "cancelledBy", JoinType.LEFT_OUTER_JOIN);
        // These conditions always apply. A requirement row is returned only if it is not deleted,
        // has a status and has not been converted to a student. Because these conditions test a
        // left-joined alias, an application with no hostel requirement is also excluded.
        criteria.add(Restrictions.eq("applicantHostelRequirement.isDeleted", false));
        criteria.add(Restrictions.isNotNull("applicantHostelRequirement.applicationStatus"));
        criteria.add(Restrictions.eq("applicantHostelRequirement.convertToStudent", false));
        if (applicationType != null) {
            criteria.add(Restrictions.eq("hostelApplicationSetup.hostelSetupType", applicationType));
        }
        if (locationId != null) {
            criteria.add(Restrictions.eq("location.id", locationId));
        }
        // Giving a hostel also limits results to ALLOCATED requirements. If applicationStatus is
        // also passed and is not ALLOCATED, the two equality conditions are combined with AND and
        // no rows match.
        if (hostelId != null) {
            criteria.add(Restrictions.eq("resource.id", hostelId));
            criteria.add(Restrictions.eq("applicantHostelRequirement.applicationStatus", HostelApplicationStatusEnum.ALLOCATED));
        }
        if (hostelApplicationSetupId != null) {
            criteria.add(Restrictions.eq("hostelApplicationSetup.id", hostelApplicationSetupId));
        }
        if (yearId != null) {
            criteria.add(Restrictions.eq("year.id", yearId));
        }
        if (applicationStatus != null) {
            criteria.add(Restrictions.eq("applicantHostelRequirement.applicationStatus", applicationStatus));
        }
        if (studentCategoryId != null) {
            criteria.add(Restrictions.eq("hostelStudentCategory.id", studentCategoryId));
        }
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        // A null or empty applicantId adds no filter. A non-empty value is matched against the
        // application code, not the person.
        if (applicantId != null && !applicantId.isEmpty()) {
            criteria.add(Restrictions.eq("code", applicantId));
        }
        Map<String, String> proj = DAOUtil.getProjectionInstance();
        proj.put("code", "applicantCode");
        proj.put("academyLocation.academyName", "academyLocationName");
        proj.put("person.printName", "applicantName");
        proj.put("applicantHostelRequirement.id", "applicantHostelRequiredId");
        proj.put("hostelApplicationSetup.hostelSetupType", "applicationType");
        proj.put("applicantHostelRequirement.applicationStatus", "applicationStatus");
        proj.put("hostelApplicationSetup.setupName", "hostelApplicationSetupName");
        proj.put("location.locationName", "locationName");
        proj.put("applicantHostelRequirement.applicationDate", "applicationDate");
        proj.put("hostelApplicationSetup.hostelSetupType", "applicationType");
        proj.put("year.value", "year");
        proj.put("hostelStudentCategory.itemValue", "depositCategoryName");
        proj.put("hostelOfferDetailSet.offerLetterExpiryDate", "offerExpiryDate");
        proj.put("hostelOfferDetailSet.offerLetterIssueDate", "offerIssueDate");
        proj.put("hostelOfferDetailSet.cancellationReason", "rejectedReason");
        proj.put("applicantHostelRequirement.cancellationReason", "applicantCancellationReason");
        proj.put("resource.name", "allocatedHostel");
        proj.put("cancelledBy.printName", "rejectedBy");
        proj.put("applicantHostelRequirement.positionOnWaitingList", "positionOnWaitingList");
        proj.put("hostelWarden.printName", "warden");
        proj.put("hostelType.itemValue", "hostelType");
        proj.put("clusterCode.value", "clusterCode");
        proj.put("resource.hostelLevel", "hostelLevel");
        proj.put("resource.hostelCategory", "hostelCategory");
        proj.put("hostelRestrictionType.restrictionType", "restrictionType");
        proj.put("applicantHostelRequirement.ranking", "ranking");
        DAOUtil.transformResultListToBeanClass(criteria, proj, WSApplicantHostelApplicationModel.class);

        // With no DataListCriteria, every matching row is returned without paging. Paging is
        // applied after the projection and transformer have been set.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    /**
     * A null id adds no filter, so every ApplicantHostelDetails row is returned. The inner join on
     * academyLocation drops any detail that has no academy location.
     */
    @Override
    public List<WSApplicantHostelApplicationModel> findALByAppHostelReqId(Long applicantHostelRequiredId) {
        Criteria criteria = this.getCriteria(ApplicantHostelDetails.class);
        criteria.createAlias("applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
        if (applicantHostelRequiredId != null) {
            criteria.add(Restrictions.eq("applicantHostelRequirement.id", applicantHostelRequiredId));
        }
        Map<String, String> proj = DAOUtil.getProjectionInstance();
        proj.put("academyLocation.displayName", "academyLocationName");
        DAOUtil.transformResultListToBeanClass(criteria, proj, WSApplicantHostelApplicationModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Returns the distinct ids of applications matching the filters present in paramMap, so
     * paramMap must not be null. Numeric keys are read through toString and Long.valueOf, and a
     * non-numeric value throws NumberFormatException. Status keys go through each enum's
     * fromCodeName.
     */
    @Override
    public List<Long> findByApplicationIds(Map<String, Object> paramMap, List<Long> academyLocationIdList) {
        Criteria criteria = this.getCriteria(Application.class);
        criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationApprovedBy", "applicationApprovedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person");
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationFollowUps", "applicationFollowUps", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("externalUserAssociation", "externalUserAssociation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("selectionProcessStage.selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("selectionProcessStage.selectionStage", "selectionStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programSelectionProcessStage.programSelectionProcess", "programSelectionProcess", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.applicationProgramStages", "applicationProgramStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgramStages.programSelectionProcessStage", "applicationSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.preEligibility", "DropDown", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.withdrawReason", "withdrawReason", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.applicationProgramAdmissionDetails", "applicationProgramAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationAdmissionDetails.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
        // This restriction is on a left-joined alias, which makes the join behave as an inner
        // join. Applications without an association of type APPLICATION are never returned.
        criteria.add(Restrictions.eq("externalUserAssociation.referencyEntityType", "APPLICATION"));
        criteria.add(Restrictions.isNotNull("code"));
        // Statuses used by the payment pending eligibility filters below
        Set<Object> applicationStatus = new HashSet<>();
        applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
        applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
        applicationStatus.add(ApplicationStatus.SOLD);
        // The value stored under this key is compared with the application code.
        if (paramMap.get("APPICANT_PRINT_NAME") != null) {
            criteria.add(Restrictions.eq("code", paramMap.get("APPICANT_PRINT_NAME").toString()));
        }
        // A null or empty ACAD_LOC_ID falls back to the caller's list of allowed academy
        // locations. Either way, the results are always limited by academy location.
        if (paramMap.get("ACAD_LOC_ID") != null && !paramMap.get("ACAD_LOC_ID").equals("")) {
            criteria.add(Restrictions.eq("academyLocation.id", Long.valueOf(paramMap.get("ACAD_LOC_ID").toString())));
        } else {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
        }
        if (paramMap.get("STAGE_STATUS") != null) {
            criteria.add(Restrictions.eq("applicationProgramStages.currentStatus", ApplicationProgramStageStatusEnum.fromCodeName(paramMap.get("STAGE_STATUS").toString())));
        }
        if (paramMap.get("ADMISSION_STATUS") != null) {
            criteria.add(Restrictions.eq("applicationAdmissionDetails.status", AdmissionStatusType.fromCodeName(paramMap.get("ADMISSION_STATUS").toString())));
        }
        if (paramMap.get("OFFER_TYPE") != null) {
            criteria.add(Restrictions.eq("applicationProgramAdmissionDetails.offerType", OfferTypeEnum.fromCodeName(paramMap.get("OFFER_TYPE").toString())));
        }
        if (paramMap.get("PROGRAM_STATUS") != null) {
            criteria.add(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.fromCodeName(paramMap.get("PROGRAM_STATUS").toString())));
        }
        if (paramMap.get("SELECTION_PROCESS") != null) {
            criteria.add(Restrictions.eq("selectionProcess.id", Long.valueOf(paramMap.get("SELECTION_PROCESS").toString())));
        }
        if (paramMap.get("SELECTION_PROCESS_STAGE") != null) {
            criteria.add(Restrictions.eq("selectionProcessStage.id", Long.valueOf(paramMap.get("SELECTION_PROCESS_STAGE").toString())));
        }
        if (paramMap.get("PROGRAM_GROUP") != null) {
            criteria.add(Restrictions.eq("programGroup.id", Long.valueOf(paramMap.get("PROGRAM_GROUP").toString())));
        }
        if (paramMap.get("PROGRAM") != null) {
            criteria.add(Restrictions.eq("program.id", Long.valueOf(paramMap.get("PROGRAM").toString())));
        }
        if (paramMap.get("BATCH") != null) {
            criteria.add(Restrictions.eq("batch.id", Long.valueOf(paramMap.get("BATCH").toString())));
        }
        if (paramMap.get("SEAT_TYPE") != null) {
            criteria.add(Restrictions.eq("seatType.id", Long.valueOf(paramMap.get("SEAT_TYPE").toString())));
        }
        if (paramMap.get("PROGRAM_SELECTION_PROCESS_STAGE_ID") != null) {
            criteria.add(Restrictions.eq("programSelectionProcessStage.id", Long.valueOf(paramMap.get("PROGRAM_SELECTION_PROCESS_STAGE_ID").toString())));
        }
        if (paramMap.get("EMAIL_ID") != null) {
            criteria.add(Restrictions.eq("person.emailId", paramMap.get("EMAIL_ID").toString()));
        }
        if (paramMap.get("MOBILE_NO") != null) {
            criteria.add(Restrictions.eq("person.mobileNumber", paramMap.get("MOBILE_NO").toString()));
        }
        // Both date bounds are inclusive and are passed to Hibernate unchanged. The values must
        // already have the type of applicationCreatedOn.
        if (paramMap.get("START_DATE") != null) {
            criteria.add(Restrictions.ge("applicationCreatedOn", paramMap.get("START_DATE")));
        }
        if (paramMap.get("END_DATE") != null) {
            criteria.add(Restrictions.le("applicationCreatedOn", paramMap.get("END_DATE")));
        }
        if (paramMap.get("APPLICATION_OWNER_ID") != null) {
            criteria.add(Restrictions.eq("applicationOwner.id", Long.valueOf(paramMap.get("APPLICATION_OWNER_ID").toString())));
        }
        if (paramMap.get("APPLICATION_STATUS") != null) {
            criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.fromCodeName(paramMap.get("APPLICATION_STATUS").toString())));
        }
        if (paramMap.get("PAYMENT_PENDING_ELIGIBILITY_NOT_IN") != null) {
            criteria.add(Restrictions.not(Restrictions.in("currentStatus", applicationStatus)));
        }
        if (paramMap.get("PAYMENT_PENDING_ELIGIBILITY") != null) {
            criteria.add(Restrictions.in("currentStatus", applicationStatus));
        }
        if (paramMap.get("intakeYear") != null) {
            criteria.add(Restrictions.eq("intakeYear.id", Long.valueOf(paramMap.get("intakeYear").toString())));
        }
        // The collection joins repeat each application once per program, stage, follow-up and
        // relationship row. The distinct id projection returns each application only once.
        criteria.setProjection(Projections.distinct(Projections.property("id")));
        return criteria.list();
    }

    /**
     * Reads id, first name, last name and mobile number for the given application ids. The mobile
     * number is set on the bean as contact.
     */
    @Override
    public List<PersonInfoMsgModel> findApplicantListContactInfo(List<Long> selectiveRecipientIds, Object object) {
        Criteria criteria = this.getCriteria(Application.class);

        criteria.createAlias("person", "person");
        criteria.add(Restrictions.in("id", selectiveRecipientIds));

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("person.firstName"), "firstName");
        projectionList.add(Projections.property("person.lastName"), "lastName");
        projectionList.add(Projections.property("person.mobileNumber"), "contact");
        // This grouping has no alias, so aliasToBean does not use it to set a bean property. It
        // only adds a GROUP BY on the mobile number.
        projectionList.add(Projections.groupProperty("person.mobileNumber"));

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(PersonInfoMsgModel.class));

        return executeCriteria(criteria);
    }

    /**
     * Returns the first application matching every identity field given, or null when none match.
     * No order is set, so when there are several matches, which one is returned is not fixed.
     */
    @Override
    public ApplicationModel checkDuplicateApplicationCoreErp(CheckDuplicateApplicationModel model) {
        Criteria criteria = this.getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        // The inner join means applications with no program never count as duplicates. An
        // application with several matching programs can appear in more than one row.
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
        // StringUtils.isNotEmpty skips null and "" but accepts whitespace. If every field is
        // empty, no identity filter applies and any application with a program matches.
        if (StringUtils.isNotEmpty(model.getStudentFirstName())) {
            criteria.add(Restrictions.eq("person.firstName", model.getStudentFirstName()));
        }
        if (StringUtils.isNotEmpty(model.getStudentMiddleName())) {
            criteria.add(Restrictions.eq("person.middleName", model.getStudentMiddleName()));
        }
        if (StringUtils.isNotEmpty(model.getStudentLastName())) {
            criteria.add(Restrictions.eq("person.lastName", model.getStudentLastName()));
        }
        if (StringUtils.isNotEmpty(model.getEmail())) {
            criteria.add(Restrictions.eq("person.emailId", model.getEmail()));
        }
        if (StringUtils.isNotEmpty(model.getMobileCountryCode())) {
            criteria.add(Restrictions.eq("person.mobileCountryCode", model.getMobileCountryCode()));
        }
        if (StringUtils.isNotEmpty(model.getMobileNo())) {
            criteria.add(Restrictions.eq("person.mobileNumber", model.getMobileNo()));
        }
        if (model.getDateOfBirth() != null) {
            criteria.add(Restrictions.eq("person.birthDate", model.getDateOfBirth()));
        }
        // A null or empty list of seat configuration ids puts no limit on the program.
        if (CollectionUtils.isNotEmpty(model.getProgramBatchSeatTypeIdList())) {
            criteria.add(Restrictions.in("applicationPrograms.programBatchSeatConfiguration.id", model.getProgramBatchSeatTypeIdList()));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "applicationCode");
        projections.put("person.printName", "firstName");
        projections.put("currentStatus", "applicationStatus");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationModel.class, projectionList);
        List<ApplicationModel> data = this.executeCriteria(criteria);
        // Only the first row is returned. Rows beyond it are ignored.
        if (data != null && data.size() > 0) {
            return data.get(0);
        }

        return null;
    }

}
