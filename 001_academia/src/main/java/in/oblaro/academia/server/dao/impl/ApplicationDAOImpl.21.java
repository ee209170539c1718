package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.wsentity.ScholarshipApplicationModel;
import in.oblaro.academia.common.wsentity.WSApplicationDtef;
import in.oblaro.academia.common.wsentity.WSApplicationIntake;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("applicationDAO")
public class ApplicationDAOImpl
        extends GenericIDGenDAOImpl<Application, Long>
        implements ApplicationDAO {

    @Override
    public List<Long> getDisablityIds(Long applicantPersonId) {
        Criteria criteria = getCriteria(ApplicantPersonDisability.class);
        // A null id adds no filter and returns the disability ids of all applicant persons. The
        // result holds one entry per link row.
        if (applicantPersonId != null) {
            criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
        }
        criteria.setProjection(Projections.property("haveDisabilities.id"));
        return executeCriteria(criteria);
    }

    @Override
    public List<Long> getEnquiryModeIds(Long applicationId) {
        Criteria criteria = getCriteria(ApplicationEnquiryMultipleMode.class);
        // A null id adds no filter and returns the enquiry mode ids of every application. The
        // result holds one entry per link row.
        if (applicationId != null) {
            criteria.add(Restrictions.eq("application.id", applicationId));
        }
        criteria.setProjection(Projections.property("enquiryMode.id"));
        return executeCriteria(criteria);
    }

    @Override
    public List<WSApplicationIntake> getApplicantDataByEmailId(String emailId) {
        Criteria criteria = getCriteria(Application.class);
        // The inner join drops applications without a person. The left joins keep applications
        // with no program or batch; for those, intakeYear is null. An application with several
        // programs appears once per program.
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        // A null email adds no filter, so every application is returned. ilike with EXACT is a
        // case-insensitive equality, not a substring match.
        if (emailId != null) {
            criteria.add(Restrictions.ilike("person.emailId", emailId, MatchMode.EXACT));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "applicationCode");
        projections.put("intakeYear.value", "intakeYear");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSApplicationIntake.class);

        return executeCriteria(criteria);
    }

    @Override
    public String findApplicantExternalRefernceNumber(Long applicantId) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("person", "person");
        if (applicantId != null) {
            criteria.add(Restrictions.eq("id", applicantId));
        }
        criteria.setProjection(Projections.property("person.externalSysRefOne"));

        // uniqueResult throws if more than one row matches. With a null applicantId there is no id
        // filter, so this fails as soon as two applications exist. It returns null when nothing
        // matches, and the default inner join on person also gives null for an application without
        // a person.
        return (String) criteria.uniqueResult();
    }

    @Override
    public List<WSApplicationDtef> getApplicationDataForDtef(List<Long> applicationIds) {
        // An empty IN list would render invalid SQL on many databases, so an empty result is
        // returned before querying. The ids are matched against applicationPrograms.id, so each
        // row is one application program rather than one application.
        if (applicationIds == null || applicationIds.isEmpty()) {
            return new ArrayList<>();
        }
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms", "applicationPrograms");
        criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programOtherDetails", "programOtherDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.applicantPersonCustomData", "applicantPersonCustomData", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.in("applicationPrograms.id", applicationIds));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("applicationPrograms.id", "applicationProgramId");
        projections.put("person.nationalID", "idNumber");
        projections.put("person.lastName", "surname");
        projections.put("person.firstName", "firstName");
        projections.put("person.middleName", "middleName");
        projections.put("academyLocation.academyName", "trainingInstitution");
        projections.put("programOtherDetails.programMinDurationTime", "programDuration");
        projections.put("program.programCode", "programCode");
        projections.put("program.programName", "programName");
        projections.put("programGroup.groupName", "levelOfStudy");
        projections.put("program.programNameLanguageOne", "durationOfStudy");
        projections.put("batch.startDate", "startDate");
        projections.put("batch.tillDate", "completionDate");
        projections.put("batch.estimatedFees", "programCost");
        projections.put("applicantPersonCustomData.cf11", "cf11");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSApplicationDtef.class);

        return executeCriteria(criteria);
    }

    @Override
    public ScholarshipApplicationModel findApplicantScholarshipApplication(Long applicationId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
        // The alias castCategory differs from the property casteCategory. The projection for
        // castCategory below must use this alias, not the property name.
        criteria.createAlias("person.casteCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("id", applicationId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("nationality.value", "country");
        projections.put("IDType.idTypeName", "idType");
        projections.put("person.nationalID", "nationalID");
        projections.put("person.isPermanentResident", "isPermanentResident");
        projections.put("person.isAsylumSeeker", "isAsylumSeeker");
        projections.put("person.areYouRefugee", "areYouRefugee");
        projections.put("person.diplomaticStatus", "diplomaticStatus");
        projections.put("person.temporaryStudy", "temporaryStudy");
        projections.put("person.workCriticalSkills", "workCriticalSkills");
        projections.put("person.externalSysRefOne", "externalSysRefOne");
        projections.put("genderCSM.value", "genderCSM");
        projections.put("person.birthDate", "birthDate");
        projections.put("castCategory.value", "castCategory");
        projections.put("person.printName", "userName");
        projections.put("code", "userCode");
        projections.put("person.id", "personId");
        projections.put("person.postgraduateNonResidentialStudent", "postgraduateNonResidentialStudent");

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        DAOUtil.transformResultListToBeanClass(criteria, projections, ScholarshipApplicationModel.class);

        // uniqueResult returns null when no application has this id and throws if the joins yield
        // more than one row.
        return (ScholarshipApplicationModel) criteria.uniqueResult();
    }

    @Override
    public List<WSNameValue> findApplicantsNameAndCodeByAcademyLocation(Long academyLocationId) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        // Filtering on the left-joined academyLocation drops applications with no program at that
        // location, so the join acts as an inner join here.
        criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        // Applicants without a printName are skipped, so every returned entry has a value.
        criteria.add(Restrictions.isNotNull("person.printName"));

        // Grouping on id collapses the rows produced by the applicationPrograms join. An
        // application with two programs at the same location is therefore listed once rather than
        // twice.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.groupProperty("id"))
                .add(Projections.property("id").as("id"))
                .add(Projections.property("code").as("code"))
                .add(Projections.property("person.printName").as("value")));
        // The aliases id, code and value must match property names on WSNameValue, or aliasToBean
        // cannot populate the bean.
        criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));

        return executeCriteria(criteria);
    }

    @Override
    public List<NameValueModel> findApplicationByCodeAndCurrentAL(String code, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);

        // The code is wrapped in % for a substring match. A null code becomes the literal pattern
        // %null%, and any % or _ inside the code act as wildcards.
        criteria.add(Restrictions.like("code", "%" + code + "%"));
        criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
        // A null list applies no location filter. When a list is given, an application with
        // several programs in those locations is returned once per matching program.
        if (academyLocationIds != null) {
            criteria.add(Restrictions.in("applicationPrograms.academyLocation.id", academyLocationIds));
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("code", "value");

        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<Application> findByEnquiryCode(String enquiryCode) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);

        // An empty enquiryCode adds no filter and returns every application. A null enquiryCode
        // throws NullPointerException here.
        if (!enquiryCode.isEmpty()) {
            criteria.add(Restrictions.eq("saleRefId", enquiryCode));
        }
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    private Criteria applySearchApplicantCriteriaOtherInfo(SearchApplicantRequest searchApplicantRequest) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.fieldOfInterest", "fieldOfInterest", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.areaOfResearch", "areaOfResearch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.armsOfService", "armsOfService", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.mustering", "mustering", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.secondLanguage", "secondLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.sadcCitizenship", "sadcCitizenship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.currentEducationalInterventions", "currentEducationalInterventions", JoinType.LEFT_OUTER_JOIN);
        if (StringUtils.isNotBlank(searchApplicantRequest.getApplicationId())) {
            criteria.add(Restrictions.ilike("code", searchApplicantRequest.getApplicationId(), MatchMode.EXACT));
        }
        // The name matches anywhere in printName, case-insensitively. The other text filters are
        // case-insensitive exact matches.
        if (StringUtils.isNotBlank(searchApplicantRequest.getApplicantName())) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("person.printName", searchApplicantRequest.getApplicantName(), MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        // Fee details and receipts are joined only when a receipt number is given. Otherwise every
        // search would return one row per fee detail.
        if (StringUtils.isNotBlank(searchApplicantRequest.getReceiptNo())) {
            criteria.createAlias("applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.ilike("receiptHeader.receiptNo", searchApplicantRequest.getReceiptNo(),
                    MatchMode.EXACT));
        }
        if (StringUtils.isNotBlank(searchApplicantRequest.getToken())) {
            criteria.add(Restrictions.ilike("applicationForm.token", searchApplicantRequest.getToken(), MatchMode.EXACT));
        }
        if (searchApplicantRequest.getApplicationFormId() != null) {
            criteria.add(Restrictions.eq("applicationForm.id", searchApplicantRequest.getApplicationFormId()));
        }
        // Restricts results to applications that have already been assigned a code.
        if (searchApplicantRequest.isApplicationIdMandatory()) {
            criteria.add(Restrictions.isNotNull("code"));
        }
        if (StringUtils.isNotBlank(searchApplicantRequest.getEmailId())) {
            criteria.add(Restrictions.ilike("person.emailId", searchApplicantRequest.getEmailId(), MatchMode.EXACT));
        }
        if (searchApplicantRequest.getIdType() != null) {
            criteria.add(Restrictions.eq("IDType.id", searchApplicantRequest.getIdType()));
        }
        if (StringUtils.isNotBlank(searchApplicantRequest.getNationalId())) {
            criteria.add(Restrictions.ilike("person.nationalID", searchApplicantRequest.getNationalId(), MatchMode.EXACT));
        }
        // DISTINCT_ROOT_ENTITY removes duplicate Application instances in memory, after the rows
        // are fetched. With pagination from populatePaginationCriteria, a page can therefore hold
        // fewer applications than the page size. Without it, other screens may receive the same
        // application once per joined row.
        if (searchApplicantRequest.getIsAppliedEarlierScreen() != null && searchApplicantRequest.getIsAppliedEarlierScreen().equals(Boolean.TRUE)) {
            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        }
        return criteria;
    }

    @Override
    public List<Application> otherApplicaitonInfo(SearchApplicantRequest searchApplicantRequest,
                                                  DataListCriteria dataListCriteria) {
        if (searchApplicantRequest == null) {
            return Collections.emptyList();
        }
        // Without at least one selective criterion the search returns nothing, so a blank request
        // never loads every application. The applied-earlier screen needs an application id, an
        // email or an ID type. A national id alone is not enough here, even though it is applied
        // as a filter later.
        if (searchApplicantRequest.getIsAppliedEarlierScreen() != null && searchApplicantRequest.getIsAppliedEarlierScreen().equals(Boolean.TRUE)) {
            if (StringUtils.isBlank(searchApplicantRequest.getApplicationId())
                    && StringUtils.isBlank(searchApplicantRequest.getEmailId())
                    && searchApplicantRequest.getIdType() == null) {
                return Collections.emptyList();
            }
        } else if (StringUtils.isBlank(searchApplicantRequest.getApplicantName())
                && StringUtils.isBlank(searchApplicantRequest.getApplicationId())
                && StringUtils.isBlank(searchApplicantRequest.getReceiptNo())
                && StringUtils.isBlank(searchApplicantRequest.getToken())
                && searchApplicantRequest.getApplicationFormId() == null) {
            return Collections.emptyList();
        }

        Criteria criteria = applySearchApplicantCriteriaOtherInfo(searchApplicantRequest);
        // A null dataListCriteria means no paging, so all matches are loaded.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public Application getApplicationByAppCode(String code) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("code", code));
        // With setMaxResults(1), uniqueResult does not throw when several applications share a
        // code. No ordering is set, so which one is returned is not fixed. The inner join on
        // person yields null for an application without a person.
        criteria.setMaxResults(1);
        return (Application) criteria.uniqueResult();
    }

    @Override
    public Long findApplicantPersonIdByApplicationId(Long applicationId) {
        Criteria criteria = getCriteria(ApplicantPerson.class);
        criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("application.id", applicationId));
        // The left join filtered on application.id behaves like an inner join. setMaxResults(1)
        // keeps uniqueResult from throwing if several persons point to the same application.
        ApplicantPerson applicantPerson = (ApplicantPerson) criteria.setMaxResults(1).uniqueResult();
        if (applicantPerson != null) {
            return applicantPerson.getId();
        }
        // 0L, not null, signals that no applicant person was found, so callers must treat 0 as
        // absent.
        return 0L;
    }

    private Criteria createFullApplicationCriteriaLoader() {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.applicantPersonEducationInterventions", "applicantPersonEducationInterventions",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.employeeId", "employeeId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantAddresses.customData", "customData", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.communities", "communities", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("educationHistories.subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("workExperiences.experienceType", "experienceType", JoinType.LEFT_OUTER_JOIN);
        return criteria;
    }
}
