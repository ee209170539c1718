package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationTimelineDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationTimeline;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ApplicationTimelineHelper;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import java.util.Date;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Subqueries;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.ApplicationCreationSourceModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentModel;
import java.util.ArrayList;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.criterion.Order;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.model.ApplicantAddressModel;
import in.oblaro.academia.server.model.ApplicantDataModel;
import in.oblaro.academia.server.model.ApplicationFeeModel;
import in.oblaro.academia.server.model.ApplicationProgramModel;
import in.oblaro.academia.server.model.CompetitiveExamModel;
import in.oblaro.academia.server.model.EducationHistoryModel;
import in.oblaro.academia.server.model.IdentityDetailModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.WorkExperienceModel;
import org.hibernate.type.StandardBasicTypes;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.model.ApplicationCountModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.report.model.ApplicationCountDashletCriteria;
import org.hibernate.criterion.Criterion;
import in.oblaro.academia.common.wsentity.WSEnquiryReport;
import in.oblaro.academia.server.entity.ApplicationProgramGroupConfiguration;
import in.oblaro.academia.server.entity.Batch;
import java.util.Iterator;
import org.hibernate.Query;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.CommunityOptInModel;
import in.oblaro.academia.server.model.FeePayerDetailsModel;
import in.oblaro.academia.server.model.FeePlanJasperReportModel;
import in.oblaro.academia.server.model.ServiceOptInOptOutModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.model.ApplicationStatusModel;
import in.oblaro.academia.server.model.CheckDuplicateApplicationModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.SiblingDetailModel;
import in.oblaro.academia.server.entity.ApplicationDefaultUser;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.DuplicateApplicationCriteria;
import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.common.model.ApplicationListMultiPleEnquiryModeCriteria;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.common.model.BuzzApiApplicationDetailModel;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.model.SignUpReportModel;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import in.oblaro.academia.common.model.ReportFilterModel;
import in.oblaro.academia.server.entity.ProgramGroupDetails;
import in.oblaro.academia.server.model.ApplicantDocumentDetails;
import in.oblaro.academia.server.model.ApplicantEducationDetails;
import in.oblaro.academia.server.model.ApplicationPreEligibilityModel;
import java.util.Arrays;
import in.oblaro.academia.common.wsentity.aim.AIMAppCodeDateTimeStampModel;
import in.oblaro.academia.server.entity.ProgramGroup;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.OfferTypeEnum;
import in.oblaro.academia.common.wsentity.WSApplicantHostelApplicationModel;
import in.oblaro.academia.server.entity.ApplicantHostelDetails;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.messaging.model.PersonInfoMsgModel;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CurrentActivity;
import in.oblaro.academia.server.entity.DTEFApplicationProgramDetail;
import in.oblaro.academia.server.model.ApplicationFollowUpReportModel;
import in.oblaro.academia.server.model.DTEFApplicationProgramReportModel;
import in.oblaro.academia.server.model.PostSchoolStudiesModel;
import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.model.BuzzDocumentDetailsModel;
import in.oblaro.academia.common.wsentity.AcademiaApplicationByIdResponse;
import in.oblaro.academia.server.model.ApplicantNominationLoaderModel;
import in.oblaro.academia.common.wsentity.ScholarshipApplicationModel;
import in.oblaro.academia.common.wsentity.WSApplicationDtef;
import in.oblaro.academia.common.wsentity.WSApplicationIntake;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.common.util.DateTimeUtils;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import java.util.Comparator;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.model.ApplicationProjectionImpl;
import in.oblaro.academia.server.model.RelatedPersonProjection;
import in.oblaro.academia.server.util.DateUtil;
import io.netty.util.internal.StringUtil;
import java.util.UUID;
import org.hibernate.FetchMode;
import org.hibernate.type.Type;
import in.oblaro.academia.common.wsentity.aim.OfferLetterModel;
import in.oblaro.academia.server.model.ApplicationDetailsWithProgramModel;

@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

    public ApplicationDAOImpl() {
        super(Application.class);
    }

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ApplicationTimelineDAO applicationTimelineDAO;

    /**
     * Copies the caller's event template so that each program gets its own event and the template
     * itself is never changed.
     */
    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Supplies the cut-off date used by the duplicate check.
     */
    @Autowired
    AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;

    @Override
    public Long create(Application newInstance) throws ValidationException {
        // The timeline entry is built from the instance only after it has been saved, and is
        // written as a separate row.
        Long id = super.create(newInstance);
        ApplicationTimeline applicantTimeline = ApplicationTimelineHelper.getApplicantTimeline(newInstance, null);
        applicationTimelineDAO.create(applicantTimeline);
        return id;
    }

    @Override
    public Application update(Application entity) throws ValidationException {
        // The check fetches the stored record by id to compare statuses, so it runs before
        // super.update writes the new state.
        if (whetherAddInTimeline(entity)) {
            ApplicationTimeline applicantTimeline = ApplicationTimelineHelper.getApplicantTimeline(entity, null);
            applicationTimelineDAO.create(applicantTimeline);
        }
        return super.update(entity);
    }

    // A timeline entry is added unless the stored record already has the same status.
    private Boolean whetherAddInTimeline(Application application) {
        // A missing application or a missing stored record is treated as a status change and
        // yields an entry.
        if (application == null) {
            return true;
        }
        Application oldRecord = this.get(application.getId());
        if (oldRecord == null) {
            return true;
        }
        // A null new status never equals the stored one, so an entry is added even when both
        // statuses are null.
        if (application.getCurrentStatus() != null && application.getCurrentStatus().equals(oldRecord.getCurrentStatus())) {
            return false;
        }
        return true;
    }

    @Override
    public List<Application> findByExistingStudentID(Long studentID) {
    	Criteria criteria = getCriteria(Application.class);
    	// These are default inner joins, so applications lacking a person or an existing student
    	// are not returned.
    	criteria.createAlias("person", "person");
    	criteria.createAlias("existingStudent", "existingStudent");
    	criteria.add(Restrictions.eq("existingStudent.id", studentID));

    	return executeCriteria(criteria);
    }

    @Override
    public List<ApplicationModel> findApplicationReferences(Long applicationFormId) {
        Criteria criteria = getCriteria(Application.class);
        // The left join keeps applications of the form that have no person; their person fields
        // come back null.
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicationForm.id", applicationFormId));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("person.firstName"), "firstName");
        proList.add(Projections.property("person.middleName"), "middleName");
        proList.add(Projections.property("person.lastName"), "lastName");
        proList.add(Projections.property("id"), "id");
        proList.add(Projections.property("person.id"), "personId");
        proList.add(Projections.property("code"), "code");
        proList.add(Projections.property("person.emailId"), "emailId");
        proList.add(Projections.property("person.mobileNumber"), "mobileNumber");
        proList.add(Projections.property("person.mobileCountryCode"), "mobileCountryCode");
        proList.add(Projections.property("person.phoneNo"), "phoneNo");
        proList.add(Projections.property("person.phoneAreaCode"), "phoneAreaCode");
        proList.add(Projections.property("person.phoneCountryCode"), "phoneCountryCode");
        criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(ApplicationModel.class));
        return criteria.list();
    }

    @Override
    public List<ApplicationModel> findEnquiredReferences(Long applicationFormId) {
        Criteria criteria = getCriteria(Application.class);
        // The inner joins keep only applications that came from an enquiry. Addresses are
        // left-joined, so an enquiry with no address still appears with null contact fields. An
        // enquiry with several addresses appears once per address.
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
        criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.INNER_JOIN);
        criteria.createAlias("enquiry.enquiryAddresses", "enquiryAddresses", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("applicationForm.id", applicationFormId));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.property("enquiry.firstName"), "firstName");
        proList.add(Projections.property("enquiry.middleName"), "middleName");
        proList.add(Projections.property("enquiry.lastName"), "lastName");
        proList.add(Projections.property("enquiry.id"), "id");
        proList.add(Projections.property("enquiry.code"), "code");
        proList.add(Projections.property("address.primaryeEmailId"), "emailId");
        proList.add(Projections.property("address.phoneNo"), "phoneNo");
        proList.add(Projections.property("address.phoneCountryCode"), "phoneCountryCode");
        // aliasToBean calls the setter matching each alias, so ApplicationModel needs setters for
        // phoneAreaCodeInt and mobileNumberValue. These aliases differ from the ones used in
        // findApplicationReferences.
        proList.add(Projections.property("address.phoneAreaCode"), "phoneAreaCodeInt");
        proList.add(Projections.property("address.cellNo"), "mobileNumberValue");
        proList.add(Projections.property("address.cellCountryCode"), "mobileCountryCode");
        criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(ApplicationModel.class));
        return this.executeCriteria(criteria);
        
    }

    @Override
    public List<Application> findApplications(SearchApplicantRequest searchApplicantRequest, DataListCriteria dataListCriteria) {
        // A null request returns an empty list rather than querying.
        if (searchApplicantRequest == null) {
            return Collections.emptyList();
        }
        if (searchApplicantRequest.getIsAppliedEarlierScreen() != null && searchApplicantRequest.getIsAppliedEarlierScreen().equals(Boolean.TRUE)) {
            // On the applied-earlier screen, only application id, email, national id and ID type
            // count as search input. Without any of them an empty list is returned rather than
            // every application.
            if (StringUtils.isBlank(searchApplicantRequest.getApplicationId()) && StringUtils.isBlank(searchApplicantRequest.getEmailId()) && StringUtils.isBlank(searchApplicantRequest.getNationalId()) && searchApplicantRequest.getIdType() == null) {
                return Collections.emptyList();
            }
        } else {
            // On other screens, the accepted inputs are name, application id, receipt number,
            // token and form id. Email, national id or isApplicationIdMandatory given alone do not
            // count, so such a request returns an empty list.
            if (StringUtils.isBlank(searchApplicantRequest.getApplicantName()) && StringUtils.isBlank(searchApplicantRequest.getApplicationId()) && StringUtils.isBlank(searchApplicantRequest.getReceiptNo()) && StringUtils.isBlank(searchApplicantRequest.getToken()) && searchApplicantRequest.getApplicationFormId() == null) {
                return Collections.emptyList();
            }
        }
        Criteria criteria = applySearchApplicantCriteria(searchApplicantRequest);
        if (dataListCriteria != null) {
            // Without dataListCriteria, every match is returned unpaged.
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    private Criteria applySearchApplicantCriteria(SearchApplicantRequest searchApplicantRequest) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.bankDetail","bankDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.casteCategory","casteCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.country","country", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.nationality","nationality", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.religion","religion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.salutation","salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.referredStudent","referredStudent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("bankDetail.accountTypeId","accountTypeId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM","genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.campaignNew","campaignNew", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.campaignSchool","campaignSchool", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.enquirySource","enquirySource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.correspondenceLanguage","correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.secondaryCitizenship","secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
        if (searchApplicantRequest.getIsAppliedEarlierScreen() != null && searchApplicantRequest.getIsAppliedEarlierScreen().equals(Boolean.TRUE)) {
            criteria.createAlias("person.applicantPersonEducationInterventions", "applicantPersonEducationInterventions", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("applicantPersonEducationInterventions.educationInterventions", "educationInterventions", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("person.applicantPersonCustomData", "applicantPersonCustomData", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("applicationEnquiryMultipleMode", "applicationEnquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("applicationEnquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);

        }
        if (StringUtils.isNotBlank(searchApplicantRequest.getApplicationId())) {
            // ilike with EXACT compares the whole value ignoring case: "app-12" matches "APP-12"
            // but not "APP-123".
            criteria.add(Restrictions.ilike("code", searchApplicantRequest.getApplicationId(), MatchMode.EXACT));
        }
        if (StringUtils.isNotBlank(searchApplicantRequest.getApplicantName())) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            // ANYWHERE wraps the name as %name%, so "ann" also finds "Joanna". A disjunction
            // holding one clause behaves as that clause alone.
            nameDisjunction.add(Restrictions.ilike("person.printName", searchApplicantRequest.getApplicantName(), MatchMode.ANYWHERE));
            criteria.add(nameDisjunction);
        }
        if (StringUtils.isNotBlank(searchApplicantRequest.getReceiptNo())) {
            // The receipt joins are created only when a receipt number is given, so other searches
            // skip the fee join and the extra rows it brings.
            criteria.createAlias("applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.ilike("receiptHeader.receiptNo", searchApplicantRequest.getReceiptNo(), MatchMode.EXACT));
        }
        if (StringUtils.isNotBlank(searchApplicantRequest.getToken())) {
            criteria.add(Restrictions.ilike("applicationForm.token", searchApplicantRequest.getToken(), MatchMode.EXACT));
        }
        if (searchApplicantRequest.getApplicationFormId() != null) {
            criteria.add(Restrictions.eq("applicationForm.id", searchApplicantRequest.getApplicationFormId()));
        }
        if (searchApplicantRequest.isApplicationIdMandatory()) {
        	criteria.add(Restrictions.isNotNull("code"));
		}
        if (StringUtils.isNotBlank(searchApplicantRequest.getEmailId())) {
            criteria.add(Restrictions.ilike("person.emailId", searchApplicantRequest.getEmailId(), MatchMode.EXACT));
        }
        if (searchApplicantRequest.getIdType() != null) {
            // IDType is joined only when an ID type filter is present. An alias can be created
            // only once per criteria.
            criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("IDType.id", searchApplicantRequest.getIdType()));
        }
        if (StringUtils.isNotBlank(searchApplicantRequest.getNationalId())) {
            criteria.add(Restrictions.ilike("person.nationalID", searchApplicantRequest.getNationalId(), MatchMode.EXACT));
        }
        // The applied-earlier branch joins several collections, so an application repeats once per
        // joined row. DISTINCT_ROOT_ENTITY folds those rows back into one Application each. The
        // folding happens in memory after SQL paging, so a page can hold fewer applications than
        // its page size.
        if (searchApplicantRequest.getIsAppliedEarlierScreen() != null && searchApplicantRequest.getIsAppliedEarlierScreen().equals(Boolean.TRUE)) {
            criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        }
        return criteria;
    }

    @Override
    public Long findCount(SearchApplicantRequest searchApplicantRequest) {
        // Unlike findApplications, no empty-field guard runs here. A request with no search values
        // counts every row the joins produce, and a null request throws NullPointerException
        // inside applySearchApplicantCriteria.
        Criteria criteria = applySearchApplicantCriteria(searchApplicantRequest);
        // rowCount comes back as a Number whose concrete type depends on the Hibernate version,
        // hence the cast to Number.
        Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecords.longValue();
    }

    @Override
    public Application findById(Long id) {
        Criteria criteria = getCriteria(Application.class);
        // The inner join on person means an application without a person yields null here, the
        // same as an unknown id.
        criteria.createAlias("person", "person", JoinType.INNER_JOIN);
        criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("externalUserAssociation", "externalUserAssociation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("externalUserAssociation.externalUser", "externalUser", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (Application) criteria.uniqueResult();
    }

    @Override
    public List<Map> findAllApplicationByCodeAndName(String codeOrName, Long applicantId, List<Long> academyLocationIds, Boolean isApplicationGrid, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("person", "person");
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        if (StringUtils.isNotBlank(codeOrName)) {
            // Matches a code or print name containing the text anywhere. This is like rather than
            // ilike, so case handling is left to the database.
            criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + codeOrName + "%"))));
        }
        // Applications flagged as deleted are always excluded.
        criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
        if (applicantId != null) {
            criteria.add(Restrictions.eq("id", applicantId));
        }
        // A null list skips the location filter. A non-null list keeps applications having a
        // program at one of those locations.
        if(academyLocationIds!=null) {
            criteria.add(Restrictions.in("applicationPrograms.academyLocation.id", academyLocationIds));
        }
        // The application grid leaves out applications whose status is
        // DIRECT_SUBMISSION_TOKEN_GENERATED, FORM_SALE_TOKEN_GENERATED or SOLD.
        if(isApplicationGrid!=null && isApplicationGrid) {
            Set<Object> applicationStatus = new HashSet<>();
            applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
            applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
            applicationStatus.add(ApplicationStatus.SOLD);
            criteria.add(Restrictions.not(Restrictions.in("currentStatus", applicationStatus)));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("person.printName", "printName");
        projections.put("code", "code");
        projections.put("applicationPrograms.academyLocation.id", "academyLocationId");
        projections.put("person.id", "personId");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("code"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

    @Override
    public List<Application> findByStatus(Long programGroupId, ApplicationStatus status) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("currentStatus", status));
        criteria.add(Restrictions.eq("programGroup.id", programGroupId));
        // Only applications without a submission date are returned, even when their status
        // matches.
        criteria.add(Restrictions.isNull("submissionDate"));
        return executeCriteria(criteria);
    }

    @Override
    public List<Application> findAll() {
        Criteria criteria = getCriteria();
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        // The program join returns one row per program. DISTINCT_ROOT_ENTITY folds them so each
        // application appears once.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public Application findByIdWithPersonDetails(Long id) {
        Criteria criteria = getCriteria(Application.class);
        criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("existingStudent", "existingStudent", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationAdmissionDetails.admissions", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.allIntakeYear", "allIntakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationEnquiryMultipleMode", "applicationEnquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationEnquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        return (Application) criteria.uniqueResult();
    }


	@Override
	public Application findApplicantPersonDetailsByApplicationId(Long id) 
	{
		Criteria criteria = getCriteria(Application.class);
		// The person join is inner, so an application without a person yields null. Every other
		// association is optional.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentOrLastSchoolAttended", "currentOrLastSchoolAttended", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.countryRecruitment", "countryRecruitment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.allIntakeYear", "allIntakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.dietPreference", "dietPreference", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
	}

	@Override
	public Application findApplicantPersonByApplicationId(Long id) 
	{
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
	}

	@Override
	public Application findApplicationHavingDisabilityOtherThanNone(Long applicationId, List<String> disabilityValueList) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.INNER_JOIN);
		criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities", JoinType.INNER_JOIN);
		// Limits the joined lookup values to the disability type before the value check.
		criteria.add(Restrictions.eq("haveDisabilities.type", "HaveDisabilities"));
		// The application is returned only when its disability value lies outside the given list.
		// Inner joins give null when the person has no disability record.
		criteria.add(Restrictions.not(Restrictions.in("haveDisabilities.value", disabilityValueList)));
		criteria.add(Restrictions.eq("id", applicationId));
		return (Application) criteria.uniqueResult();
	}

	@Override
	public Application findRelatedPersonByIdWithPersonDetails(Long id) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// The related person's aliases are prefixed so they cannot clash with the applicant's own
		// nationality, country and similar aliases.
		criteria.createAlias("relatedPerson.nationality", "relatedPersonNationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.country", "relatedPersonCountry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.casteCategory", "relatedPersonCasteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.religion", "relatedPersonReligion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.domicile", "relatedPersonDomicile", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
	}

	@Override
	public List<Application> findApplicantPersonDetails(List<Long> ids) {
		// These paths start from the applicantHostelRequirement alias, so they must be added after
		// the base criteria defines it.
		Criteria criteria = createFullApplicationCriteria();
		criteria.createAlias("applicantHostelRequirement.applicantHostelDetails", "applicantHostelDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> findApplicantPersonDetailsLoader(List<Long> ids) {
		Criteria criteria = createFullApplicationCriteriaLoader();
		criteria.createAlias("applicantHostelRequirement.applicantHostelDetails", "applicantHostelDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.personCustomData", "personCustomData", JoinType.LEFT_OUTER_JOIN);
		
		// These paths start from the applicantAddresses alias defined by the base criteria.
		criteria.createAlias("applicantAddresses.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.countryRegionByCountryRegionId", "countryRegionByCountryRegionId", JoinType.LEFT_OUTER_JOIN);
		// The two country joins need separate alias names because each alias may be registered
		// only once per criteria.
		criteria.createAlias("countryRegionByParentRegionId.country", "country1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.country", "country2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> findApplicantPersonOtherDetails(List<Long> ids) {
		Criteria criteria = createFullApplicationCriteriaForEnquiredEarlier();
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> findApplicantionsByIds(List<Long> ids) {
		Criteria criteria = getCriteria(Application.class);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}

	private Criteria createFullApplicationCriteria() {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonEducationInterventions", "applicantPersonEducationInterventions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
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
		criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
		return criteria;
	}

	/**
	 * Joins the applicant's medical, activity, service and profile lookups that the full criteria
	 * does not cover.
	 */
	private Criteria createFullApplicationCriteriaForEnquiredEarlier() {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		
		criteria.createAlias("person.medicalHistories", "medicalHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalHistories.conditionType", "conditionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.vaccinationInfo", "vaccinationInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.extracurricularActivities", "extracurricularActivities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("extracurricularActivities.activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.serviceOpteds", "serviceOpteds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceOpteds.service", "service", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("reservationCategory", "reservationCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondaryCitizenship", "secondaryCitizenship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.armsOfService", "armsOfService", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.mustering", "mustering", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		
		
		return criteria;
	}

	@Override
	public List<Application> findApplicantsToGenerateAppId(DataListCriteria dataListCriteria) {
		Criteria criteria = assignAppIdSearchCriteria();
		// A null criteria means no paging, so every matching application is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Builds the search for applications that still need an application id, limited to programs at
	 * the user's academy locations. An application is picked when any of three things holds: it
	 * has no code, it has a fee detail without a receipt number, or its form has a token.
	 */
	private Criteria assignAppIdSearchCriteria() {
	    List<Long> useraccessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
	    // Applications having a program at one of the user's academy locations
        DetachedCriteria programDetachedCriteria = DetachedCriteria.forClass(Application.class);
        programDetachedCriteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
        programDetachedCriteria.add(Restrictions.in("applicationPrograms.academyLocation.id", useraccessibleAcademyLocationIds));
        programDetachedCriteria.setProjection(Property.forName("id"));
        
        // Applications with a fee detail lacking a receipt number, or with no fee detail at all
        DetachedCriteria feeDetachedCriteria = DetachedCriteria.forClass(Application.class);
        // A left join is used so that applications with no fee detail at all also get a null
        // receiptNo and match.
        feeDetachedCriteria.createAlias("applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
        feeDetachedCriteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        feeDetachedCriteria.add(Restrictions.isNull("receiptHeader.receiptNo"));
        feeDetachedCriteria.setProjection(Property.forName("id"));
        
        Criteria applicationCriteria = getCriteria(Application.class);
        // Inner joins drop applications that lack a person or an application form, even when they
        // meet the disjunction.
        applicationCriteria.createAlias("person", "person", JoinType.INNER_JOIN);
        applicationCriteria.createAlias("applicationForm", "applicationForm", JoinType.INNER_JOIN);
        Disjunction disjunction = Restrictions.disjunction();
        
        // The three conditions are OR-ed, so meeting any single one is enough.
        disjunction.add(Restrictions.isNull("code"))
                    .add(Subqueries.propertyIn("id", feeDetachedCriteria))
                    .add(Restrictions.isNotNull("applicationForm.token"));
        applicationCriteria.add(disjunction);
        // Location scoping sits outside the disjunction, so it applies to every branch. An
        // application with several programs passes if at least one of them is at an accessible
        // location.
        applicationCriteria.add(Subqueries.propertyIn("id",programDetachedCriteria));
        
        return applicationCriteria;
	}

	@Override
	public Long findCountOfApplicantsToGenerateAppId() {
		// Builds the same criteria as the list query so the count matches it, but without
		// pagination.
		Criteria criteria = assignAppIdSearchCriteria();
		// The row count projection replaces the entity result. Going through Number accepts
		// whatever numeric type the count comes back as.
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();
	}

	@Override
	public Application findApplicationByApplicationProgramId(Long applicationProgramId) {
		List<Long> useraccessibleAcademyLocationIds = academiaHelper.getUserAcademyLocationIds();
		Criteria criteria = getCriteria(ApplicationProgram.class);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", applicationProgramId));
	    // The location filter below means an application program outside the user's academy
	    // locations is not found.
	    criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
	    criteria.add(Restrictions.in("academyLocation.id", useraccessibleAcademyLocationIds));
	    ApplicationProgram applicationProgram = (ApplicationProgram)criteria.uniqueResult();
	    return applicationProgram == null ? null : applicationProgram.getApplication();
	}

	@Override
	public Application findByApplicationCode(String code) {
		Criteria criteria = createFullApplicationCriteria();
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", code));
		// Capping at one row keeps uniqueResult to a single row even when the code or the
		// collection joins yield several.
		criteria.setMaxResults(1);
		return (Application) criteria.uniqueResult();
	}

	@Override
	public Long findNoOfApplicationsSold(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria =getCriteria(Application.class);
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		// Only applications created through form sale count as sold.
		criteria.add(Restrictions.eq("applicationCreationSource", ApplicationSource.FORM_SALE));
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();
	}

	@Override
	public Long findNoOfApplicationsSubmitted(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria =getCriteria(Application.class);
		addPBSTCriteria(admissionDashboradCriteria, criteria);
		criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.SUBMITTED));
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();
	}

	@Override
	public Long findNoOfApplicationsNotSubmitted(AdmissionDashboradCriteria admissionDashboradCriteria) {
		Criteria criteria =getCriteria(Application.class);
		// These three statuses are what counts as created but not yet submitted.
		Set<Object> currentStatusList = new HashSet<>();
		currentStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		currentStatusList.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
		currentStatusList.add(ApplicationStatus.SOLD);

		addPBSTCriteria(admissionDashboradCriteria, criteria);
		criteria.add(Restrictions.le("applicationCreatedOn", new Date()));
		criteria.add(Restrictions.in("currentStatus", currentStatusList));
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecords.longValue();
	}

	/**
	 * Adds the dashboard filters shared by the sold, submitted and not-submitted counts. Each
	 * optional id is applied only when non-null. The joins to program and seat configuration are
	 * inner, so applications without them are never counted.
	 */
	private void addPBSTCriteria(AdmissionDashboradCriteria admissionDashboradCriteria, Criteria criteria)
	{
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		
		if(admissionDashboradCriteria.getSeatTypeId() !=null)
		{
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", admissionDashboradCriteria.getSeatTypeId()));
		}
		
		// An empty location list means no location filter. The list itself must not be null.
		if(admissionDashboradCriteria.getAcademyLocationIds().size() >0)
		{
			// Aliases are created only inside their branch, so each alias name is registered at
			// most once per criteria.
			criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", admissionDashboradCriteria.getAcademyLocationIds()));
		}
		
		if(admissionDashboradCriteria.getBatchId() !=null)
		{
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.batch.id", admissionDashboradCriteria.getBatchId()));
		}
		
		if(admissionDashboradCriteria.getProgramId() !=null)
		{
			criteria.add(Restrictions.eq("applicationProgram.program.id", admissionDashboradCriteria.getProgramId()));
		}
		
		if(admissionDashboradCriteria.getQuotaTypeId() !=null)
		{
			criteria.createAlias("applicationProgram.mandatoryQuotaType", "mandatoryQuotaType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuotaType.id", admissionDashboradCriteria.getQuotaTypeId()));
		}
		if(admissionDashboradCriteria.getQuotaId() !=null)
		{
			criteria.createAlias("applicationProgram.mandatoryQuota", "mandatoryQuota", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("mandatoryQuota.id", admissionDashboradCriteria.getQuotaId()));
		}
		// Date window rules. With start only, the window is start to now. With end only, it is up
		// to end and also not after now. With neither, it is anything up to now. With both, it is
		// start to end, with no cap at now.
		if(admissionDashboradCriteria.getStartDate()!=null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", DAOUtil.stringToDateConvertion(admissionDashboradCriteria.getStartDate())));
			if(admissionDashboradCriteria.getEndDate()==null) {
				criteria.add(Restrictions.le("applicationCreatedOn", new Date()));
			}
		}
		if(admissionDashboradCriteria.getEndDate()!=null) {
			criteria.add(Restrictions.le("applicationCreatedOn", DAOUtil.stringToDateConvertion(admissionDashboradCriteria.getEndDate())));
			if(admissionDashboradCriteria.getStartDate()==null) {
				criteria.add(Restrictions.le("applicationCreatedOn", new Date()));
			}
		}
		if(admissionDashboradCriteria.getStartDate()==null && admissionDashboradCriteria.getEndDate()==null) {
			criteria.add(Restrictions.le("applicationCreatedOn", new Date()));
		}
	
	}

	@Override
	public List<Application> checkUniqueness(String applicationCode, Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		if (applicationCode != null) {
			// The code is compared case-insensitively, so codes differing only in letter case
			// clash.
			criteria.add(Restrictions.eq("code", applicationCode).ignoreCase());
		}

		// Excludes the application being edited so it does not clash with itself. When both
		// arguments are null, every application is returned.
		if (applicationId != null) {
			criteria.add(Restrictions.ne("id", applicationId));
		}
		
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatConfigurationByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria();
		// Left joins give one row per application program. An application with no program still
		// yields one row with null ids.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", applicationId));
		// Keys are property paths and values are bean property names on the model. Since it is a
		// map, a path appears only once.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "programBatchSeatConfigName");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.batchName", "batchName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfigurationModel.class);
		return executeCriteria(criteria);
	}

/*
 * Query methods that look up applications, students, applicants and program
 * batch seat configurations, building Hibernate criteria and mapping the
 * results to models.
 */

	@Override
	public List<StudentModel> findStudentIdByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.LEFT_OUTER_JOIN);
		// The restriction on the application id keeps only students reached through that
		// application, even though the joins are outer joins.
		criteria.add(Restrictions.eq("application.id", applicationId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Only the student id is projected, and it is mapped onto StudentModel.studentId.
		projections.put("id", "studentId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findApplicationCodeByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		// Inner joins drop students with no admission linked to an application.
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", studentId));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the code gives one row per application code, even when the student has
		// several admissions under the same application.
		projectionList.add(Projections.groupProperty("application.code"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.code", "code");
		projections.put("application.id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationCreationSourceModel> findApplicationSourceByStudentId(Long studentId) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.INNER_JOIN);
		criteria.createAlias("admissions.applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);

		criteria.add(Restrictions.eq("id", studentId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("application.code"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.code", "applicationCode");
		projections.put("application.id", "applicationId");
		projections.put("application.applicationCreationSource", "applicationCreationSource");
		// Only applications that record a creation source are returned.
		criteria.add(Restrictions.isNotNull("application.applicationCreationSource"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				ApplicationCreationSourceModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List<ProgramBatchSeatConfigurationModel> findProgramBatchSeatByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria();
		// Outer joins keep the application row when it has no program or configuration, so the
		// result can hold a row whose configuration fields are all null.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", applicationId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("program.id", "programId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("seatType.seatCode", "seatCode");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> lists = executeCriteria(criteria);
		// The rows come back as maps keyed by the projection aliases. They are turned into models
		// that carry only the configuration id and a combined display name.
		return setprogramBatchSeatConfigNameForDDL(lists);
	}

	public List<ProgramBatchSeatConfigurationModel> setprogramBatchSeatConfigNameForDDL(List<Map> lists) {
		// An empty input yields an empty list of the same order as the rows.
		List<ProgramBatchSeatConfigurationModel> returnlList = new ArrayList<>(lists.size());
		if (lists != null && !lists.isEmpty()) {
			for (Map map : lists) {
				ProgramBatchSeatConfigurationModel model = new ProgramBatchSeatConfigurationModel();
				model.setProgramBatchSeatConfigId((Long) map.get("programBatchSeatConfigId"));

				// Each name has the form program#batch#seat, for example "Arts#B1#GEN". A missing
				// part becomes the text "null", because this is plain string concatenation.
				String conCat = (String) map.get("programName") + "#" + (String) map.get("batchName") + "#"
						+ (String) map.get("seatCode");
				model.setProgramBatchSeatConfigName(conCat);

				returnlList.add(model);
			}
		}
		return returnlList;
	}

	@Override
	public List<NameValueModel> findAllApplicationByMultipleAcademy(String codeOrName, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// A blank search adds no text filter. Otherwise the text may appear anywhere in either the
		// application code or the applicant's print name.
		if (StringUtils.isNotBlank(codeOrName))
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + codeOrName + "%"))));

		// A null or empty location list adds no location filter, so it means every location rather
		// than none.
		if (academyLocationIds != null && !academyLocationIds.isEmpty())
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.printName", "value");
		projections.put("code", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> findApplicantsByAcademyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// Matches applications with at least one application program at this location whose person
		// has a print name. Whole Application entities are returned, not projections.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.isNotNull("person.printName"));

		return executeCriteria(criteria);
	}

	@Override
	public List<AdmissionApplicationListingDetails> manageForms(AdmissionApplicationListingDetails searchFilter,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchSeatConfiguration.feePlanAcademyLocations", "feePlanAcademyLocations",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);

		// The status list is always applied, so the filter must carry a status list.
		criteria.add(Restrictions.in("currentStatus", searchFilter.getApplicationStatusList()));
		// Soft-deleted applications are always excluded from the listing.
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		if (StringUtils.isNotBlank(searchFilter.getApplicantName()))
			criteria.add(Restrictions.like("person.printName", searchFilter.getApplicantName(), MatchMode.ANYWHERE));
		if (StringUtils.isNotBlank(searchFilter.getApplicationCode()))
			criteria.add(Restrictions.like("code", searchFilter.getApplicationCode(), MatchMode.ANYWHERE));
		// This narrows further within the status list above. A code that fromCodeName does not
		// resolve adds no restriction instead of matching nothing.
		if (StringUtils.isNotBlank(searchFilter.getApplicationStatus())) {
			ApplicationStatus status = ApplicationStatus.fromCodeName(searchFilter.getApplicationStatus());
			if (status != null)
				criteria.add(Restrictions.eq("currentStatus", status));
		}
		if (StringUtils.isNotBlank(searchFilter.getToken()))
			criteria.add(Restrictions.eq("applicationForm.token", searchFilter.getToken()));
		if (searchFilter.getApplicationId() != null)
			criteria.add(Restrictions.eq("id", searchFilter.getApplicationId()));
		// With forAllApplicationType FALSE, applicationIdNull picks applications with a code
		// (FALSE) or without one (TRUE). If either flag is null, or forAllApplicationType is TRUE,
		// both kinds are returned.
		if (Boolean.FALSE.equals(searchFilter.getForAllApplicationType())
				&& Boolean.FALSE.equals(searchFilter.getApplicationIdNull()))
			criteria.add(Restrictions.isNotNull("code"));
		if (Boolean.FALSE.equals(searchFilter.getForAllApplicationType())
				&& Boolean.TRUE.equals(searchFilter.getApplicationIdNull()))
			criteria.add(Restrictions.isNull("code"));

		// The start of the sale date range is inclusive.
		if (searchFilter.getFromDate() != null)
			criteria.add(Restrictions.ge("applicationForm.saleDate", searchFilter.getFromDate()));
		if (searchFilter.getToDate() != null)
			criteria.add(Restrictions.lt("applicationForm.saleDate", DateUtils.addDays(searchFilter.getToDate(), 1)));

		if (searchFilter.getAcademyLocationId() != null)
			criteria.add(Restrictions.eq("academyLocation.id", searchFilter.getAcademyLocationId()));
		if (searchFilter.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", searchFilter.getProgramId()));
		if (searchFilter.getProgramGroupId() != null)
			criteria.add(Restrictions.eq("program.programGroup.id", searchFilter.getProgramGroupId()));
		if (searchFilter.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", searchFilter.getBatchId()));
		if (searchFilter.getSeatTypeId() != null)
			criteria.add(Restrictions.eq("seatType.id", searchFilter.getSeatTypeId()));

		if (StringUtils.isNotBlank(searchFilter.getEmailId()))
			criteria.add(Restrictions.like("person.emailId", searchFilter.getEmailId(), MatchMode.ANYWHERE));
		if (StringUtils.isNotBlank(searchFilter.getPhoneNo()))
			criteria.add(Restrictions.like("person.phoneNo", searchFilter.getPhoneNo(), MatchMode.ANYWHERE));
		if (StringUtils.isNotBlank(searchFilter.getMobileNumber()))
			criteria.add(Restrictions.like("person.mobileNumber", searchFilter.getMobileNumber(), MatchMode.ANYWHERE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigId");
		projections.put("id", "applicationId");
		// The print name is likewise projected as both printName and applicantName.
		projections.put("person.printName", "printName");
		projections.put("code", "applicationCode");
		// The form token is projected twice, as applicationFormCode and as token, so both bean
		// properties are filled.
		projections.put("applicationForm.token", "applicationFormCode");
		projections.put("seatType.seatName", "seatName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");

		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.batchName", "batchName");
		projections.put("applicationForm.token", "token");
		// The application program id is projected, so each listing row identifies which program of
		// the application it stands for.
		projections.put("applicationPrograms.id", "applicationProgramId");

		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.printName", "applicantName");
		projections.put("currentStatus", "currentStatus");
		projections.put("feePlan.id", "feeId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");
		projections.put("modeOfDelivery.value", "modeofDelivery");
		projections.put("batch.batchPartTime", "registrationType");
		projections.put("applicationIdentifier", "applicationIdentifier");
		projections.put("linkStudentId.code", "existingStudentNumber");
		projections.put("saleRefType", "applicantType");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by application program gives one row per application program, so the extra rows
		// from the bill header, fee stage and fee plan joins collapse into one. Pagination below
		// counts these grouped rows.
		projectionList.add(Projections.groupProperty("applicationPrograms.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				AdmissionApplicationListingDetails.class);

		// Without list criteria, every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> getApplicantsBasicForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, DataListCriteria dataListCriteria, Long intakeYearId, Long programGroupId,
			String applicatoinIdOrName, Long academyLocationId) {
		Criteria criteria = getCriteria(Application.class);
		// createAlias with no join type is an inner join, so applications without a person never
		// appear.
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", seatTypeId));
		}
		// Both bounds are inclusive here, and the end date is not extended by a day as in
		// manageForms, so a time-bearing applicationCreatedOn later on the end day is excluded. A
		// single given bound is used alone.
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		} else if (startDate != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", startDate));
		} else if (endDate != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", endDate));
		}
		// Pagination can be set before the remaining restrictions, because the criteria applies
		// all of them when it runs.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// This is an exact match on the application code only, not a partial or name match.
		if (applicatoinIdOrName != null && !applicatoinIdOrName.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicatoinIdOrName));
		}
		// The whether-deleted restriction keeps soft-deleted applications out of the report.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("student.code", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("program.id", "programId");
		projections.put("person.printName", "name");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("applicationForm.token", "formNo");
		projections.put("batch.printName", "batch");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("maritalStatusId.value", "maritalStatus");
		// Rows are ordered by saleRefId, which is not part of the projection.
		criteria.addOrder(Order.asc("saleRefId"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by person gives one row per person, so the repeated rows from address,
		// admission and student joins collapse.
		proList.add(Projections.groupProperty("person.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);
	}

/**
 * Report queries over Application for the identity, education, competitive exam and work
 * experience sections. All four take the same filters. A null filter argument leaves that filter
 * out, except the program filter, which is always applied in some form.
 */

	/**
	 * This method should be used for getting Applicants Identity details.
	 */

	@Override
	public List<ApplicantDetailsModel> getApplicantsIdentityForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, List<Long> programIds, Long intakeYearId, Long programGroupId,
			String applicantNameOrId, Long academyLocationId) {

		final Criteria criteria = getCriteria(Application.class);

		// Without a join type this is an inner join, so an application must have a person to
		// appear.
		criteria.createAlias("person", "person");
		// An application may have several programs, and each one adds its own joined row.
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The batch, seat type and program aliases below are reached through this alias.
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Left outer join, so an applicant with no identity details still yields a row with empty
		// identity columns.
		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		// Inner join: applicants without a gender value are left out of the report.
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// A single programId takes priority. programIds is only read when programId is null.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else {

			// an empty IN list is not valid, so a placeholder id that matches no program is used
			if ((programIds != null) && programIds.isEmpty()) {
				// The placeholder is added to the caller's own list, so the caller sees it
				// afterwards. The list must accept add, or an UnsupportedOperationException is
				// thrown here.
				programIds.add(0l);
			}

			// This restriction is on a left-joined column, so applications with no program are
			// dropped whenever it applies.
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}

		// Both ends are inclusive, and the range is used only when both dates are given. A single
		// date is ignored.
		if ((startDate != null) && (endDate != null)) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Only an exact match on the application code is tested. An empty string disables the
		// filter.
		if ((applicantNameOrId != null) && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}

		// Keys are paths over the aliases created above, and values are the names in the result.
		// For example, "city.cityName" needs the "city" alias, so renaming an alias means updating
		// these paths.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("identityType.value", "idType");
		projections.put("identityDetail.idNumber", "idNumber");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");

		// Applications without a code never appear in the report.
		criteria.add(Restrictions.isNotNull("code"));

		// Sorting by id first keeps all rows of one application together. Within an application,
		// identity rows then follow their type value.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("identityType.value"));

		ProjectionList proList = Projections.projectionList();
		// The group keys are the person and the identity detail. An applicant with two identity
		// documents is reported as two rows.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("identityDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * This method should be used for getting Applicants Education details.
	 */

	@Override
	public List<ApplicantDetailsModel> getApplicantsEducationForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, List<Long> programIds, Long intakeYearId, Long programGroupId,
			String applicantNameOrId, Long academyLocationId) {

		final Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Each education history entry gives its own row. Applicants with none still appear
		// through the outer join.
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// The filter rules match the identity report: programId wins over programIds, and a null
		// argument skips its filter.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else {

			// an empty IN list is not valid, so a placeholder id that matches no program is used
			if ((programIds != null) && programIds.isEmpty()) {
				// As in the identity report, this changes the caller's list, and the list must
				// accept add.
				programIds.add(0l);
			}

			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", seatTypeId));
		}

		// Both dates are inclusive and needed together. One date alone applies no range.
		if ((startDate != null) && (endDate != null)) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if ((applicantNameOrId != null) && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("examPassed.value", "examName");
		projections.put("examinationYear.value", "examYear");
		projections.put("examBoard.value", "boardOrUniversity");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.specialization", "specialization");
		projections.put("educationHistory.gradeMark", "gradeMark");
		projections.put("educationHistory.marksOrGradeObtained", "marksOrGradeObtained");
		projections.put("educationHistory.maximumMarks", "maximumMarks");
		projections.put("educationHistory.percentage", "percentage");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");
		projections.put("educationHistory.yearOfExamination", "examYear");

		// Applications without a code never appear in the report.
		criteria.add(Restrictions.isNotNull("code"));

		// Rows of one application stay together, with education entries ordered by exam name.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("examPassed.value"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// The group keys are the person and the education entry. An applicant with three entries
		// gives three rows.
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * This method should be used for getting Applicants Compatative Exam details.
	 */

	@Override
	public List<ApplicantDetailsModel> getApplicantsCompatativeForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, List<Long> programIds, Long intakeYearId, Long programGroupId,
			String applicantNameOrId, Long academyLocationId) {

		final Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Each competitive exam entry gives its own row.
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetail.examinationYear", "examinationYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetail.examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// The filter rules match the identity report: programId wins over programIds, and a null
		// argument skips its filter.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else {

			// an empty IN list is not valid, so a placeholder id that matches no program is used
			if ((programIds != null) && programIds.isEmpty()) {
				// As in the identity report, this changes the caller's list, and the list must
				// accept add.
				programIds.add(0l);
			}

			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", seatTypeId));
		}

		// Both dates are inclusive and needed together. One date alone applies no range.
		if ((startDate != null) && (endDate != null)) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if ((applicantNameOrId != null) && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("examinationName.value", "examName");
		projections.put("examinationYear.value", "examYear");
		projections.put("competitiveExamDetail.enrollmentNumber", "enrollmentNumber");
		projections.put("competitiveExamDetail.score", "score");
		projections.put("competitiveExamDetail.specialization", "specialization");
		projections.put("competitiveExamDetail.percentile", "percentile");
		projections.put("competitiveExamDetail.rankOne", "rank");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");
		projections.put("competitiveExamDetail.yearOfExamination", "yearOfExamination");

		// This tests a left-joined column, so applicants with no competitive exam entry at all are
		// excluded as well, not only deleted entries.
		criteria.add(Restrictions.eq("competitiveExamDetail.isDeleted", Boolean.FALSE));
		criteria.add(Restrictions.isNotNull("code"));

		// Rows of one application stay together, with exams ordered by name.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("examinationName.value"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// The group keys are the person and the exam entry, giving one row per exam of an
		// applicant.
		proList.add(Projections.groupProperty("competitiveExamDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * This method should be used for getting Applicants Work Experience details.
	 */

	@Override
	public List<ApplicantDetailsModel> getApplicantsWorkExperienceForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, List<Long> programIds, Long intakeYearId, Long programGroupId,
			String applicantNameOrId, Long academyLocationId) {

		final Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Each work experience entry gives its own row. Applicants with none still appear through
		// the outer join.
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// The filter rules match the identity report: programId wins over programIds, and a null
		// argument skips its filter.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else {

			// an empty IN list is not valid, so a placeholder id that matches no program is used
			if ((programIds != null) && programIds.isEmpty()) {
				// As in the identity report, this changes the caller's list, and the list must
				// accept add.
				programIds.add(0l);
			}

			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", seatTypeId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Both dates are inclusive and needed together. One date alone applies no range.
		if ((startDate != null) && (endDate != null)) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if ((applicantNameOrId != null) && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("workExperience.employer", "employer");
		projections.put("workExperience.duration", "duration");
		projections.put("workExperience.joiningDate", "startDate");
		projections.put("workExperience.designation", "designation");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");

		// Applications without a code never appear in the report.
		criteria.add(Restrictions.isNotNull("code"));

		// Rows of one application stay together, with work entries ordered by employer.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("workExperience.employer"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// The group keys are the person and the work experience entry. An applicant with two
		// employers gives two rows.
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return executeCriteria(criteria);
	}

/**
 * Reads one section of an applicant's record each, starting from Application. Every lookup takes
 * an application id and/or an applicant person id. A null argument adds no filter, so passing both
 * null searches all applications.
 */

	@Override
	public ApplicantAddressModel applicantPrimaryAddress(Long applicationId, Long applicantPersionId) {
		// Returns the applicant's primary-address contact details, or null when no row matches.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// These conditions on the left-joined relationship sit in the WHERE clause. So an
		// applicant with no non-deleted relationship other than a sibling gets no row at all, and
		// the result is null.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		// Brother and sister links are excluded, so alternateNumber only comes from another kind
		// of related person.
		criteria.add(Restrictions.ne("personRelationship.relationship", Relationship.BROTHER));
		criteria.add(Restrictions.ne("personRelationship.relationship", Relationship.SISTER));

		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		// At least one contact or address field must be present, so a row with nothing to show is
		// dropped.
		criteria.add(Restrictions.or(Restrictions.isNotNull("person.emailId"),
				Restrictions.isNotNull("person.mobileNumber"), Restrictions.isNotNull("person.phoneNo"),
				Restrictions.isNotNull("address.addressText"), Restrictions.isNotNull("city.cityName")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.phoneCountryCode", "phoneCountryCode");
		projections.put("address.addressText", "communicationAddress");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		// With several qualifying relationships, which related person's number appears depends on
		// which row the database returns first.
		projections.put("relatedPerson.mobileNumber", "alternateNumber");
		projections.put("relatedPerson.mobileCountryCode", "alternateMobileCountryCode");
		// uniqueResult throws when more than one row comes back. Capping at one row keeps it
		// returning a single row even when joins multiply them.
		criteria.setMaxResults(1);
		// Only the address flagged primary counts. An applicant without one gets null here, even
		// if other addresses exist.
		criteria.add(Restrictions.eq("address.whetherPrimary", true));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantAddressModel.class);
		return (ApplicantAddressModel) criteria.uniqueResult();
	}

	@Override
	public ApplicantDataModel applicantInfoDetail(Long applicationId, Long applicantPersionId) {
		// Returns the applicant's headline data for one application, or null when nothing matches.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);


		criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);		

		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("saleRefId", "candidateId");
		projections.put("code", "applicationCode");
		projections.put("person.printName", "name");
		projections.put("person.birthDate", "dob");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("applicationForm.token", "applicationFormNo");
		projections.put("enquiry.code", "enquiryNo");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("genderCSM.value", "gender");
		projections.put("person.nationalID", "nationality");
		projections.put("maritalStatusId.value", "maritalStatus");
		projections.put("casteCategory.value", "casteCategory");
		// Rows without a print name are dropped, so a person with no print name yields null.
		criteria.add(Restrictions.isNotNull("person.printName"));
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// The smallest priority value among the application's programs. The academy fields are
		// projected from the same program join.
		proList.add(Projections.min("applicationProgram.priority"));
		// The program and enquiry joins can produce many rows per person. One row is kept so
		// uniqueResult does not throw.
		criteria.setMaxResults(1);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);
		return (ApplicantDataModel) criteria.uniqueResult();
	}

	@Override
	public List<ParentDetailModel> applicantParentDetails(Long applicationId, Long applicantPersionId) {
		 
		// Returns the applicant's non-sibling relationships, one entry per relationship, ordered
		// by relationship.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// Deleted links and sibling links are left out, and so are links with no relationship set.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		criteria.add(Restrictions.ne("personRelationship.relationship", Relationship.BROTHER));
		criteria.add(Restrictions.ne("personRelationship.relationship", Relationship.SISTER));
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.occupation", "proffession");
		projections.put("relatedPerson.personalIncome", "annualIncomeString");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.middleName", "middleName");
		criteria.addOrder(Order.asc("personRelationship.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping by relationship id as well keeps one row per relationship rather than one per
		// person.
		proList.add(Projections.groupProperty("personRelationship.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);
		List<ParentDetailModel> parentList = executeCriteria(criteria);
		// The display name is rebuilt from the name parts, replacing the projected print name.
		// Null parts are skipped. For example, "Ravi", null, "Kumar" gives "Ravi Kumar". A first
		// name alone keeps a trailing space, as in "Ravi ", and all nulls give "".
		parentList.forEach(parent -> {
			String parentName = "";
			if (parent.getFirstName() != null)
				parentName += parent.getFirstName() + " ";
			if (parent.getMiddleName() != null)
				parentName += parent.getMiddleName() + " ";
			if (parent.getLastName() != null)
				parentName += parent.getLastName();
			parent.setRelationShipDisplayValue();
			parent.setPrintName(parentName);
		});
		return parentList;
	}

	@Override
	public List<IdentityDetailModel> applicantIdentityDetails(Long applicationId, Long applicantPersionId) {
		// Returns the applicant's non-deleted identity documents, one per identity detail, ordered
		// by type name.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.identityDetails", "identityDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetail.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		// Identity details without a type are dropped.
		criteria.add(Restrictions.isNotNull("identityType.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("identityType.value", "idType");
		projections.put("identityDetail.idNumber", "idNumber");
		projections.put("identityDetail.issuedDate", "issuedDate");
		projections.put("identityDetail.validTillDate", "validTillDate");
		projections.put("identityDetail.issuingAuthority", "issuingAuthority");
		projections.put("identityDetail.issuedPlace", "issuedPlace");
		criteria.addOrder(Order.asc("identityType.value"));
		criteria.add(Restrictions.eq("identityDetail.isDeleted", false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("identityDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDetailModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EducationHistoryModel> applicantEducationDetails(Long applicationId, Long applicantPersionId) {
		// Returns non-deleted education entries, one per history row, oldest year of examination
		// first.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.resultStatus", "resultStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistory.examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		// Entries with no exam-passed value are left out.
		criteria.add(Restrictions.isNotNull("examPassed.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examPassed.value", "examName");
		projections.put("educationHistory.examConductedBy", "boardOrUniversity");
		projections.put("educationHistory.instituteName", "instituteName");
		projections.put("educationHistory.percentage", "marksOrGradeObtained");
		projections.put("educationHistory.yearOfExamination", "yearOfExamination");
		projections.put("educationHistory.enrollmentNumber", "enrollmentNumber");
		projections.put("educationHistory.id", "id");
		projections.put("resultStatus.value", "resultStatus");
		projections.put("examBoard.value", "examBoard");
		criteria.addOrder(Order.asc("educationHistory.yearOfExamination"));
		criteria.add(Restrictions.eq("educationHistory.isDeleted", false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("educationHistory.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EducationHistoryModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<CompetitiveExamModel> applicantsCompatativeDetails(Long applicationId, Long applicantPersionId) {
		// Returns non-deleted competitive exam entries, newest first.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetail.examinationName", "examinationName", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		criteria.add(Restrictions.isNotNull("examinationName.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("examinationName.value", "examName");
		projections.put("competitiveExamDetail.enrollmentNumber", "enrollmentNumber");
		projections.put("competitiveExamDetail.score", "score");
		projections.put("competitiveExamDetail.percentile", "percentile");
		projections.put("competitiveExamDetail.rankOne", "rankOne");
		projections.put("competitiveExamDetail.rankTwo", "rankTwo");
		projections.put("competitiveExamDetail.specialization", "specialization");
		projections.put("competitiveExamDetail.yearOfExamination", "yearOfExamination");
		projections.put("competitiveExamDetail.yearOfExam", "examinationYear");

		// yearOfExamination orders first. yearOfExam only breaks ties between entries with the
		// same yearOfExamination.
		criteria.addOrder(Order.desc("competitiveExamDetail.yearOfExamination"));
		criteria.addOrder(Order.desc("competitiveExamDetail.yearOfExam"));
		criteria.add(Restrictions.eq("competitiveExamDetail.isDeleted", false));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("competitiveExamDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CompetitiveExamModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WorkExperienceModel> applicantsWorkExperienceDetails(Long applicationId, Long applicantPersionId) {
		// Returns non-deleted work experience entries that name an employer, latest joining date
		// first.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperience", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("workExperience.employer", "employer");
		projections.put("workExperience.workType", "workType");
		projections.put("workExperience.department", "department");
		projections.put("workExperience.designation", "designation");
		projections.put("workExperience.duration", "duration");
		projections.put("workExperience.joiningDate", "joiningDate");
		projections.put("workExperience.exitDate", "exitDate");
		criteria.addOrder(Order.desc("workExperience.joiningDate"));
		criteria.add(Restrictions.eq("workExperience.isDeleted", false));
		criteria.add(Restrictions.isNotNull("workExperience.employer"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("workExperience.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WorkExperienceModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationProgramModel> applicantsProgramDetails(Long applicationId, Long applicantPersionId) {
		// Returns the programs applied for, in ascending priority order, one per application
		// program.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		criteria.addOrder(Order.asc("applicationProgram.priority"));
		// Programs without a printable name are dropped. This also removes rows from applications
		// with no programs.
		criteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("applicationProgram.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationProgramModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationFeeModel> applicantsFeesDetails(Long applicationId, Long applicantPersionId) {
		// Returns fee receipts for the application, latest transaction date first.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationFeeDetails", "applicationFeeDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFeeDetails.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptPaymentInstruments", "receiptPaymentInstruments",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.transactionDate", "transactionDate");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "amount");
		projections.put("receiptHeader.receiptType", "receiptType");
		projections.put("paymentMode.paymentModeName", "voucherMode");
		criteria.addOrder(Order.desc("receiptHeader.transactionDate"));
		// Fee details without a receipt number are left out. This also removes rows from
		// applications that have no fee details.
		criteria.add(Restrictions.isNotNull("receiptHeader.receiptNo"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// Grouping is by fee detail. A receipt with several payment instruments still yields one
		// row per fee detail.
		proList.add(Projections.groupProperty("applicationFeeDetails.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationFeeModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public ParentDetailModel findApplicantParentDeatils(Long applicantId, Relationship relationship) {
		// Looks up one related person of the given relationship for an application. It returns
		// null when no non-deleted link of that relationship exists.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		// applicantId is matched against the application's own id, not the person id.
		criteria.add(Restrictions.eq("id", applicantId));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("code", "code");
		proj.put("person.printName", "name");
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);
		// Setting the limit after the transformer still takes effect, because the query only runs
		// at uniqueResult.
		criteria.setMaxResults(1);
		return (ParentDetailModel) criteria.uniqueResult();
	}

	@Override
	public Application findApplicantByCodeAndNameSearch(String applicantCodeOrNameFromFS) {
		// Returns the first application whose "code/printName" string matches the given LIKE
		// pattern, or null.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// search text is bound as a parameter, not concatenated into the SQL
		criteria.add(Restrictions.sqlRestriction(
				" concat(this_.code,'/',person1_ .printName) like ?", applicantCodeOrNameFromFS,
				StandardBasicTypes.STRING));
		// A pattern with wildcards can match many applications. Only the first row is kept so
		// uniqueResult does not throw.
		criteria.setMaxResults(1);
		return (Application) criteria.uniqueResult();
	}

/**
 * Hibernate Criteria queries over applications for dashlet counts, applicant lists and parent
 * lookups. Projected rows are mapped by alias name onto the model beans, so aliases are used
 * exactly as spelled, including acadmyCode and acadmyLocationId.
 */

	@Override
	public ParentDetailModel findApplicantParentInfo(Long applicantId, Relationship relationship) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// This restriction sits in the WHERE clause, so the outer joins above act as inner joins.
		// An applicant with no relationship of the given kind yields no row, and the method
		// returns null.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("id", applicantId));
		// Soft-deleted relationships are skipped, so a removed parent link is never returned.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("relatedPerson.middleName", "middleName");
		DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);
		// An applicant can have more than one live relationship of the same kind. Capping at one
		// row keeps uniqueResult from throwing on several matches; which row comes back is not
		// ordered.
		criteria.setMaxResults(1);
		return (ParentDetailModel) criteria.uniqueResult();
	}

	@Override
	public List<Application> findApplicantProgramByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));
		criteria.add(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.ADMITTED));
		return this.executeCriteria(criteria);
	}

	/**
	 * The statuses counted on the dashlets. Applications in any other status are left out of every
	 * count. A new set is built on each call, so callers cannot change it for one another.
	 */
	private static Set<Object> commonForApplicationDashletCount() {
		Set<Object> currentStatusList = new HashSet<>();
		currentStatusList.add(ApplicationStatus.SUBMITTED);
		currentStatusList.add(ApplicationStatus.APPROVED);
		currentStatusList.add(ApplicationStatus.REJECTED);
		currentStatusList.add(ApplicationStatus.DIRECT_ADMISSION);
		return currentStatusList;
	}

	@Override
	public List<ApplicationCountModel> getApplicationCount(ApplicationCountDashletCriteria appCountCriteria,
			Boolean genderFlag) {
		Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The location id list must not be null. An empty list means no location filter.
		if (appCountCriteria.getAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", appCountCriteria.getAcademyLocationIds()));
		}
		// Unboxing a null genderFlag throws. The gender aliases are created only here because the
		// gender group-by below needs them.
		if (genderFlag == true) {
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		}
		// between is inclusive at both ends. With only one date the range is open on the other
		// side, and with neither there is no date filter.
		if (appCountCriteria.getStartDate() != null && appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", appCountCriteria.getStartDate(),
					appCountCriteria.getEndDate()));
		} else if (appCountCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", appCountCriteria.getStartDate()));
		} else if (appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", appCountCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("currentStatus", commonForApplicationDashletCount()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programCategory.categoryName", "programCategoryName");
		ProjectionList projectionList = Projections.projectionList();
		// This counts joined rows, not distinct applications. An application with two programs in
		// different categories adds one to each category group, and one with no program is grouped
		// under a null category id.
		projectionList.add(Projections.count("currentStatus"), "countApplication");
		projectionList.add(Projections.groupProperty("currentStatus"), "currentStatus");
		projectionList.add(Projections.groupProperty("programCategory.id"), "programCategoryId");
		if (genderFlag == true) {
			projectionList.add(Projections.groupProperty("genderCSM.id"), "genderId");
			projectionList.add(Projections.groupProperty("genderCSM.value"), "genderCSM");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationCountModel.class, projectionList);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ApplicationCountModel> getApplicationCountByProgramGroup(
			ApplicationCountDashletCriteria appCountCriteria, Boolean genderFlag) {
		Criteria criteria = this.getCriteria(Application.class);
		// Person and gender are always joined here, unlike getApplicationCount, though gender is
		// grouped only when genderFlag is true.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		if (appCountCriteria.getAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", appCountCriteria.getAcademyLocationIds()));
		}
		if (appCountCriteria.getStartDate() != null && appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", appCountCriteria.getStartDate(),
					appCountCriteria.getEndDate()));
		} else if (appCountCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", appCountCriteria.getStartDate()));
		} else if (appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", appCountCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("currentStatus", commonForApplicationDashletCount()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("programGroup.groupName", "programGroupName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("currentStatus"), "countApplication");
		projectionList.add(Projections.groupProperty("currentStatus"), "currentStatus");
		projectionList.add(Projections.groupProperty("programGroup.id"), "programGroupId");
		// Grouping by location as well as program group gives one count per group, location and
		// status. For example, 3 submitted and 1 rejected in one group at one location give two
		// rows, with counts 3 and 1.
		projectionList.add(Projections.groupProperty("academyLocation.id"), "acadmyLocationId");
		if (genderFlag == true) {
			projectionList.add(Projections.groupProperty("genderCSM.id"), "genderId");
			projectionList.add(Projections.groupProperty("genderCSM.value"), "genderCSM");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationCountModel.class, projectionList);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ApplicationCountModel> getApplicationCountByProgramBatch(
			ApplicationCountDashletCriteria appCountCriteria, Boolean genderFlag) {
		Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// Intake year is reached through the batch of the seat configuration, so an application
		// program without a seat configuration has no intake year. It drops out whenever the
		// intake year filter is set.
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (appCountCriteria.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", appCountCriteria.getIntakeYearId()));
		}
		if (appCountCriteria.getProgramCategoryId() != null) {
			criteria.add(Restrictions.eq("programCategory.id", appCountCriteria.getProgramCategoryId()));
		}
		if (appCountCriteria.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", appCountCriteria.getProgramGroupId()));
		}
		// A single location id takes precedence; the id list is used only when it is absent.
		if (appCountCriteria.getAcadmyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", appCountCriteria.getAcadmyLocationId()));
		} else if (appCountCriteria.getAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", appCountCriteria.getAcademyLocationIds()));
		}
		if (appCountCriteria.getGenderCSM() != null) {
			criteria.add(Restrictions.eq("genderCSM", appCountCriteria.getGenderCSM()));
		}
		if (appCountCriteria.getStartDate() != null && appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", appCountCriteria.getStartDate(),
					appCountCriteria.getEndDate()));
		} else if (appCountCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", appCountCriteria.getStartDate()));
		} else if (appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", appCountCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("currentStatus", commonForApplicationDashletCount()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "acadmyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programCategory.id", "programCategoryId");
		projections.put("programGroup.id", "programGroupId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("currentStatus"), "countApplication");
		projectionList.add(Projections.groupProperty("currentStatus"), "currentStatus");
		projectionList.add(Projections.groupProperty("program.id"), "programId");
		projectionList.add(Projections.groupProperty("batch.id"), "batchId");
		projectionList.add(Projections.groupProperty("academyLocation.id"), "acadmyLocationId");
		if (genderFlag == true) {
			projectionList.add(Projections.groupProperty("genderCSM.id"), "genderId");
			projectionList.add(Projections.groupProperty("genderCSM.value"), "genderCSM");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationCountModel.class, projectionList);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ParentDetailModel> findParents(List<Long> applicantsIds) {

		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		// Father and mother both match, so an applicant can produce two rows.
		Criterion cr1 = Restrictions.eq("personRelationships.relationship", Relationship.FATHER);
		Criterion cr2 = Restrictions.eq("personRelationships.relationship", Relationship.MOTHER);

		criteria.add(Restrictions.or(cr1, cr2));
		criteria.add(Restrictions.in("id", applicantsIds));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("id", "applicantId");
		proj.put("relatedPerson.printName", "name");
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "middleName");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("personRelationships.relationship", "relationShip");

		// Ordering by applicant id keeps the parents of one applicant next to each other in the
		// list.
		criteria.addOrder(Order.asc("id"));
		DAOUtil.transformResultListToBeanClass(criteria, proj, ParentDetailModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicationCountModel> getApplicationList(ApplicationCountDashletCriteria appCountCriteria,
			DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(Application.class);
		// An inner join, so applications without a person never appear in the list.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.rejectionReason", "rejectionReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		// A null flag throws on unboxing. This set is the same as the dashlet status set and
		// should be kept in line with it.
		if (appCountCriteria.getAllCurrentStatus() == true) {
			Set<Object> currentStatusList = new HashSet<>();
			currentStatusList.add(ApplicationStatus.SUBMITTED);
			currentStatusList.add(ApplicationStatus.APPROVED);
			currentStatusList.add(ApplicationStatus.DIRECT_ADMISSION);
			currentStatusList.add(ApplicationStatus.REJECTED);
			criteria.add(Restrictions.in("currentStatus", currentStatusList));
		}
		// valueOf throws for a name that is not an ApplicationStatus constant. When the status-set
		// filter is also on, a status outside that set returns nothing.
		if (appCountCriteria.getStatus() != null) {
			criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.valueOf(appCountCriteria.getStatus())));
		}
		if (appCountCriteria.getProgramCategoryId() != null) {
			// The category and group aliases are created only when their filters are used, since
			// nothing else here refers to them.
			criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programCategory.id", appCountCriteria.getProgramCategoryId()));
		}
		if (appCountCriteria.getProgramGroupId() != null) {
			criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programGroup.id", appCountCriteria.getProgramGroupId()));
		}
		// A single location id takes precedence over the id list, as in the batch count.
		if (appCountCriteria.getAcadmyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", appCountCriteria.getAcadmyLocationId()));
		} else if (appCountCriteria.getAcademyLocationIds().size() > 0) {
			criteria.add(Restrictions.in("academyLocation.id", appCountCriteria.getAcademyLocationIds()));
		}
		if (appCountCriteria.getProgram1Id() != null) {
			criteria.add(Restrictions.eq("program.id", appCountCriteria.getProgram1Id()));
		}
		if (appCountCriteria.getBatch1Id() != null) {
			criteria.add(Restrictions.eq("batch.id", appCountCriteria.getBatch1Id()));
		}
		if (appCountCriteria.getGenderCSM() != null) {
			criteria.add(Restrictions.eq("genderCSM.id", appCountCriteria.getGenderId()));
		}
		if (appCountCriteria.getStartDate() != null && appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", appCountCriteria.getStartDate(),
					appCountCriteria.getEndDate()));
		} else if (appCountCriteria.getStartDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", appCountCriteria.getStartDate()));
		} else if (appCountCriteria.getEndDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", appCountCriteria.getEndDate()));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicantId");
		projections.put("code", "applicantCode");
		projections.put("person.id", "personId");
		projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId");
		projections.put("person.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("genderCSM.id", "genderId");
		projections.put("person.mobileNumber", "contactNo");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.emailId", "emailId");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("applicationPrograms.currentStatus", "programStatus");
		projections.put("rejectionReason.value", "rejectReason");
		projections.put("applicationAdmissionDetails.status", "admissionStatus");
	
		// The projection list stays empty, so nothing is grouped. Each application comes back once
		// per joined program and admission detail row.
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationCountModel.class, projectionList);
		
		// Without list criteria the whole filtered result is returned unpaged.
		if(dataListCriteria != null){
	     	DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	    }
		return this.executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ProgramSelectionProcess> checkPBSConfigure(List<Long> pbsIds) {
		// Returns only selection processes that are open for admission and belong to one of the
		// given seat configurations.
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbsIds));
		criteria.add(Restrictions.eq("whetherAdmissionOpen", Boolean.TRUE));
		return criteria.list();
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgram(Long academyLocationId, Long programGroupId) {
		// All joins are inner, so only programs that have a batch, a seat configuration and an
		// open selection process are returned. With no grouping, a program appears once per open
		// process.
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses",
				JoinType.INNER_JOIN);
		// A null location or group id means no filter on that field.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureBatch(Long programId, Long setupId, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long intakeYearId, Boolean isFormSaleOrSubmission) {

		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		// The inner joins drop any batch that has no seat configuration or no selection process,
		// before any filter applies.
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		// A true flag accepts a selection process open for either form submission or form sale.
		// Null or false requires admission to be open instead.
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.eq("programSelectionProcesses.formSubmissionStatus", Boolean.TRUE))
					.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
			criteria.add(nameDisjunction);
		} else {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}

		if (intakeYearId != null) {
			// The join is outer, but the equality test on intakeYear.id still excludes batches
			// without an intake year whenever the filter is given.
			criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (modeOfDeliveryId != null) {
			// modeOfDelivery is filtered by its id without an alias. Hibernate resolves an
			// association's identifier from the foreign key, so no join is needed.
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if (registrationTypeEnum != null) {
			criteria.add(Restrictions.eq("batchPartTime", registrationTypeEnum));
		}
		// Newest batches come first. batchName breaks ties between batches with the same start
		// date.
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		// The portal setup filter adds two more inner joins, so only seat configurations linked to
		// that setup count.
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		// Projection keys are criteria paths; "id" here is the batch's own identifier.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureBatches(Long programId, Long setupId, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long intakeYearId,
			Boolean isFormSaleOrSubmission) {

		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		// Unlike findConfigureBatch, only form sale status is checked, and there is no fallback.
		// Without the flag, any selection process satisfies the inner join.
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		}

		if (intakeYearId != null) {
			criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (modeOfDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if (registrationTypeEnum != null) {
			criteria.add(Restrictions.eq("batchPartTime", registrationTypeEnum));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureBatchList(List<Long> program, Long setupId, Long modeOfDeliveryId, Boolean registrationTypeEnum, Long intakeYearId, Boolean isFormSaleOrSubmission, String query) {

		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		// When the flag is null or false, batches are limited to selection processes with
		// admission open.
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		} else {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		if (intakeYearId != null) {
			criteria.createAlias("intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		// A null or empty list means no program filter, so batches of every program are returned,
		// not none.
		if (program != null && !program.isEmpty()) {
			criteria.add(Restrictions.in("program.id", program));
		}
		if (modeOfDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeOfDeliveryId));
		}
		if (registrationTypeEnum != null) {
			criteria.add(Restrictions.eq("batchPartTime", registrationTypeEnum));
		}
		// MatchMode.ANYWHERE wraps the text in % on both sides. Any % or _ inside the query still
		// acts as a wildcard. A match on either the batch name or the printed program name is
		// enough.
		if (StringUtils.isNotEmpty(query)) {
			criteria.add(Restrictions.or(Restrictions.like("batchName", query, MatchMode.ANYWHERE), Restrictions.like("program.programNameToBePrint", query, MatchMode.ANYWHERE)));
		}
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// These program paths need the program alias from the first join above.
		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureSeat(Long batchId, Long setupId, Boolean isFormSaleOrSubmission) {
		
		Criteria criteria = getCriteria(Batch.class);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		// The outer join keeps batches without a mode of delivery; their modeOfDeliveryId and
		// modeOfDeliveryValue come back null.
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		} else {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		
		// Without a batchId, seat rows for every batch that passes the status and setup filters
		// are returned.
		if (batchId != null) {
			criteria.add(Restrictions.eq("id", batchId));
		}
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("progBatchSeatConfigs.id", "progBatchSeatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatCode", "seatTypeCode");
		projections.put("seatType.seatNameOtherLanguage", "seatNameOtherLanguage");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureSeatList(List<Long> batch, Long setupId, Boolean isFormSaleOrSubmission) {

		Criteria criteria = getCriteria(Batch.class);
		// The program join exists for the programCode and programName projections, and it also
		// drops batches that have no program.
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);

		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		if (isFormSaleOrSubmission != null && isFormSaleOrSubmission.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		} else {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		// As in findConfigureBatchList, a null or empty batch list applies no batch filter.
		if (batch != null && !batch.isEmpty()) {
			criteria.add(Restrictions.in("id", batch));
		}

		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batchName", "batchName");
		projections.put("progBatchSeatConfigs.id", "progBatchSeatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatCode", "seatTypeCode");
		projections.put("seatType.seatNameOtherLanguage", "seatNameOtherLanguage");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgramGroup(Long academyLocationId) {

		Criteria criteria = getCriteria(ApplicationProgramGroupConfiguration.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
		// Without a location, every configured program group is returned. With one, only groups
		// that have a detail row at that location qualify.
		if (academyLocationId != null) {
			criteria.createAlias("programGroup.programGroupDetails", "programGroupDetails", JoinType.INNER_JOIN);
			criteria.createAlias("programGroupDetails.academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("programGroup.id", "programGroupId");
		projections.put("programGroup.groupName", "programGroupName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	@Transactional
	public List<WSEnquiryReport> findEnquirySummaryReport(String academyLocationIdss, Long intakeYearId, Long programGroupId, Long programCategoryId, Date startDate, Date endDate, String seatTypeIds) {

		// Category and group ids are bound as text so that a missing id reaches the procedure as
		// SQL NULL. setLong cannot carry null.
		String ProgramCategory = null;
		String programGroup = null;
		if (programCategoryId != null) {
			ProgramCategory = String.valueOf(programCategoryId);
		}
		if (programGroupId != null) {
			programGroup = String.valueOf(programGroupId);
		}

		// The procedure receives its arguments by position. The placeholder order must match its
		// parameter list, whatever order the set calls below use.
		final Query callStoredProcedure_MYSQL = getSQLQueryObject("CALL rpt_Application_Summary (:academyLocation,:intakeYear, :startDate,:endDate,:ProgramCategory,:programGroup,:seatType)");

		callStoredProcedure_MYSQL.setString("academyLocation", academyLocationIdss);
		// setLong takes a primitive, so a null intakeYearId fails on unboxing before the query
		// runs. Callers must always pass an intake year.
		callStoredProcedure_MYSQL.setLong("intakeYear", intakeYearId);
		// setDate binds a DATE value, so any time of day on startDate and endDate is dropped.
		callStoredProcedure_MYSQL.setDate("startDate", startDate);
		callStoredProcedure_MYSQL.setDate("endDate", endDate);
		callStoredProcedure_MYSQL.setString("ProgramCategory", ProgramCategory);
		callStoredProcedure_MYSQL.setString("programGroup", programGroup);
		callStoredProcedure_MYSQL.setString("seatType", seatTypeIds);
		List<?> userList = callStoredProcedure_MYSQL.list();
		List<WSEnquiryReport> modelList = new ArrayList<>();
		WSEnquiryReport applicationSummaryReportModel = null;
		if (userList != null && !userList.isEmpty()) {
			Iterator<?> flavoursIter = userList.iterator();
			// each row holds the report columns by position
			while (flavoursIter.hasNext()) {
				// The cast holds only while the procedure returns more than one column. A
				// single-column result comes back as plain values rather than Object[], and the
				// cast would then throw ClassCastException.
				Object[] obj = (Object[]) flavoursIter.next();
				applicationSummaryReportModel = new WSEnquiryReport();
				if (obj[0] != null) {
					applicationSummaryReportModel.setAcademyLocationName(obj[0].toString());

				}
				if (obj[2] != null) {
					// Counts are parsed from each value's text, so the procedure must return
					// whole-number text here. A decimal such as "12.0" throws
					// NumberFormatException and aborts the whole report.
					applicationSummaryReportModel.setTotalSuccessFulApplications(Integer.parseInt(obj[2].toString()));
				}
				if (obj[1] != null) {
					applicationSummaryReportModel.setProgramName(obj[1].toString());

				}
				if (obj[5] != null) {
					applicationSummaryReportModel.setwMofSuccessfulApplications(Integer.parseInt(obj[5].toString()));
				}
				if (obj[4] != null) {
					// Percentage and variance columns (4, 7 and 8) are parsed as doubles, so
					// fractional values are kept.
					applicationSummaryReportModel.setConversionPercentageLeads(Double.parseDouble(obj[4].toString()));
				}
				if (obj[3] != null) {
					applicationSummaryReportModel.setTotalUnSuccessFulApplications(Integer.parseInt(obj[3].toString()));
				}

				if (obj[6] != null) {
					applicationSummaryReportModel.setTargetTotalSuccessfullApplications(Integer.parseInt(obj[6].toString()));
				}

				if (obj[8] != null) {
					applicationSummaryReportModel.setYoyvariancetltd(Double.parseDouble(obj[8].toString()));
				}
				if (obj[7] != null) {
					applicationSummaryReportModel.setPercentageTotalApplications(Double.parseDouble(obj[7].toString()));
				}
				if (obj[9] != null) {
					applicationSummaryReportModel.setTotalEnquiry(Integer.parseInt(obj[9].toString()));
				}
				if (obj[10] != null) {
					applicationSummaryReportModel.setPreviousTotalApplications(Integer.parseInt(obj[10].toString()));
				}
				if (obj[11] != null) {
					applicationSummaryReportModel.setTotalConvertedEnq(Integer.parseInt(obj[11].toString()));

				}
				if (obj[12] != null) {
					applicationSummaryReportModel.setTotalApplications(Integer.parseInt(obj[12].toString()));

				}
				if (obj[13] != null) {
					applicationSummaryReportModel.setApplicantInAssessment(Integer.parseInt(obj[13].toString()));

				}
				modelList.add(applicationSummaryReportModel);
			}
		}
		return modelList;
	}

    @Override
    public List<ApplicantDetailsModel> getApplicantDetails(List<Long> programIds, List<Long> batchIds, List<Long> seatTypeIds, Long academyLocationId) {
        // Every projection path below depends on an alias created in this block. Renaming or
        // removing an alias breaks the matching projection.
        Criteria criteria = getCriteria();
        criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        // Both id lists are required. The conditions on program.id and batch.id also turn the
        // outer joins above into effective inner joins, because rows with no program or batch can
        // never match.
        criteria.add(Restrictions.in("program.id", programIds));
        criteria.add(Restrictions.in("batch.id", batchIds));
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("person.printName", "name");
        projections.put("code", "applicationCode");
        projections.put("batch.batchName", "batch");
        projections.put("program.programName", "programName");
        projections.put("seatType.seatCode", "seatType");
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicantDetailsModel.class, projectionList);
        return executeCriteria(criteria);
    }

/**
 * Criteria queries over applications and related records, mostly projected into report or form
 * beans rather than loaded as entities.
 */

	/**
	 * Builds guardian report rows. An applicant with no matching program, or with no gender value,
	 * is never returned, because person and genderCSM are inner joins.
	 */
	@Override
	public List<ApplicantDetailsModel> getApplicantsGuardianForReport(Long programId, Long batchId,
			Long seatTypeId, Date startDate, Date endDate, List<Long> programIds, Long intakeYearId,
			Long programGroupId, String applicantNameOrId, Long academyLocationId) {

		final Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration",
				"programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM");

		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// to hide relation that has soft deleted
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));

		if(programId != null) {
			// A single programId takes precedence, and programIds is then ignored.
			criteria.add(Restrictions.eq("program.id", programId));
		} else {
			if(programIds !=null && programIds.isEmpty()) {
				// to prevent error in sql syntax
				programIds.add(0L);
			}
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if(intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if(programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(seatTypeId != null) {
			criteria.add(Restrictions.eq("seatType.id", seatTypeId));
		}
		// The date filter applies only when both ends are given. between includes both ends; one
		// open end means no date filter at all.
		if(startDate != null && endDate != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// Despite the parameter name, this matches the application code exactly. There is no
		// partial match and no name search.
		if (applicantNameOrId != null && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}


		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn","applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");

		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.printName", "guardianName");
		projections.put("relatedPerson.emailId", "guardianEmail");
		projections.put("relatedPerson.mobileNumber", "guardianMobile");


		criteria.add(Restrictions.isNotNull("code"));

		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		// or for relationShip filter
		criteria.add(Restrictions.disjunction()

				.add(Restrictions.eq("personRelationship.relationship", Relationship.FATHER))
				.add(Restrictions.eq("personRelationship.relationship", Relationship.MOTHER))
				.add(Restrictions.eq("personRelationship.relationship", Relationship.GUARDIAN))
				);

		// Rows for one application stay together, with their relationships in a fixed order within
		// that application.
		criteria.addOrder(Order.asc("id"));
		criteria.addOrder(Order.asc("personRelationship.relationship"));

		// group by applicant and related person to avoid duplicate rows
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("relatedPerson.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsFormDataModel> findApplicantDetail(Long applicantPersonId,Long applicationId) {
		final Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);

		// The person id is always applied. Without applicationId, every application of that person
		// is returned.
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		if(applicationId!=null){
			criteria.add(Restrictions.eq("id", applicationId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "applicantCode");
		projections.put("saleRefType", "saleRefType");
		projections.put("enquiryStudentDetail.id", "enquiryStudentDetailId");
		projections.put("isRegisteredUniversity", "isRegisteredUniversity");
		projections.put("registeredStudentId", "registeredStudentId");

		projections.put("saleRefId", "enquiryId");
		projections.put("person.id", "applicantPersonId");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.birthDate", "birthDate");
		projections.put("person.gender", "gender");
		projections.put("person.emailId", "emailId");
		projections.put("person.nationalID", "nationalID");
		projections.put("nationality.id", "nationality");
		projections.put("person.version", "version");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("person.genderCSM", "genderCSM");
		projections.put("maritalStatus.value", "maritalStatusCsm");


		// No grouping here, so each matching application gives exactly one row.
		final ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ApplicantDetailsFormDataModel.class);

		// The projection gives the person's gender as an unloaded proxy: it is loaded here, while
		// the session is open, so that the answer carries it.
		List<ApplicantDetailsFormDataModel> details = this.executeCriteria(criteria);
		details.forEach(detail -> Hibernate.initialize(detail.getGenderCSM()));
		return details;
	}

	@Override
	public Boolean isUniqueEmailId(String emailId) {

		final Criteria criteria = this.getCriteria(User.class);

		criteria.add(Restrictions.eq("emailId", emailId));

		// Counts users with exactly this email id. Any match means the address is taken.
		final Integer totalRecords = (((Number) criteria.setProjection(Projections.rowCount())
				.uniqueResult()).intValue());

		if (totalRecords > 0) {
			return false;
		}

		return true;
	}

	@Override
	public List<FeePayerDetailsModel> getFeePayerDetails(Long applicationId, Long applicantPersonId) {


		final Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// Inner join: an application whose person has no fee payer details returns an empty list.
		criteria.createAlias("person.feePayerDetailsSet", "feePayerDetails", JoinType.INNER_JOIN);
		criteria.createAlias("feePayerDetails.feePayerId", "feePayerId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetails.feePayerLatestPayslip", "feePayerLatestPayslip", JoinType.LEFT_OUTER_JOIN);

		// Both filters are optional. With neither set, fee payers of every application are
		// returned.
		if(applicationId!=null){
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersonId!=null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}

		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("feePayerDetails.companyName", "companyName");
		projections.put("feePayerDetails.firstName", "firstName");
		projections.put("feePayerDetails.middleName", "middleName");
		projections.put("feePayerDetails.lastName", "lastName");
		projections.put("feePayerDetails.payerType", "feePayerType");
		projections.put("feePayerDetails.countryCode", "countryCode");
		projections.put("feePayerDetails.mobileNumber", "mobileNumber");
		projections.put("feePayerDetails.workTelephoneCountryCode", "workTelephoneCountryCode");
		projections.put("feePayerDetails.workTelephone", "workTelephone");
		projections.put("feePayerDetails.emailWork", "emailWork");

		projections.put("feePayerDetails.doesFeePayerConsentToCreditCheck", "doesFeePayerConsentToCreditCheck");
		projections.put("feePayerId.id", "feePayerId");
		projections.put("feePayerLatestPayslip.id", "feePayerLatestPayslipId");

        ProjectionList proList = Projections.projectionList();
        // One row per fee payer of the person, however many times the payslip or payer joins
        // repeat it.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("feePayerDetails.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				FeePayerDetailsModel.class);

		return this.executeCriteria(criteria);

	}

	@Override
	public List<FeePlanJasperReportModel> getFeePlanDetails(Long applicationId, Long applicantPersonId) {
		final Criteria criteria = this.getCriteria(FeePlan.class);

		DetachedCriteria programBatchSeatConfigId=DetachedCriteria
				.forClass(Application.class);
		programBatchSeatConfigId.createAlias("applicationPrograms", "ap", JoinType.LEFT_OUTER_JOIN);
		programBatchSeatConfigId.createAlias("ap.programBatchSeatConfiguration", "pbs", JoinType.LEFT_OUTER_JOIN);
		programBatchSeatConfigId.add(Restrictions.eq("id",applicationId));
		programBatchSeatConfigId.setProjection(Projections.property("pbs.id"));

		criteria.createAlias("feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// This joins back from the seat configuration to its applications so the plan can be tied
		// to one application at line 308.
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);

		// These names are compared exactly with the stored stage names, so a change in spelling or
		// case stops that stage from matching.
		List<String> feeStageMasters = new ArrayList<>();
		feeStageMasters.add("Application form sale");
		feeStageMasters.add("Application submission");
		feeStageMasters.add("Selection process");
		feeStageMasters.add("Admission commitment");
		criteria.add(
				Restrictions.conjunction()
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
				.add(Restrictions.in("feePlanStage.stageName", feeStageMasters))
				);

		// The subquery collects every seat configuration linked to the application, and the plan's
		// seat configuration must be one of them. Line 308 adds the same application through the
		// direct join as well.
		criteria.add(Property.forName("programBatchSeatConfiguration.id").in(programBatchSeatConfigId));

		criteria.add(Restrictions.eq("application.id", applicationId));


		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.programName", "programName");

		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanRules.feeRuleDesc", "feeRuleDescription");

		projections.put("id", "feePlanId");
		projections.put("feePlanRules.id", "feePlanRuleId");


        ProjectionList proList = Projections.projectionList();

        // One row per fee plan rule, even when a rule has several stages in the list above.
        proList.add(Projections.groupProperty("feePlanRules.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				FeePlanJasperReportModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<ServiceOptInOptOutModel> getServiceOptInDetails(Long applicationId, Long applicantPersonId) {
		final Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.serviceOpteds", "serviceOpt", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceOpt.service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceOpt.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);

		if(applicationId!=null){
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersonId!=null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("service.serviceName", "serviceName");
		projections.put("serviceOpt.fromDate", "startDate");
		projections.put("serviceOpt.tillDate", "endDate");
		projections.put("serviceOpt.amountToBePaid", "serviceAmount");
		projections.put("serviceOpt.remarks", "remark");
		projections.put("feePlan.feePlanName", "feePlan");

		// This is applied to a left-joined alias, so an application with no services gives no row
		// at all rather than a row of nulls.
		criteria.add(Restrictions.eq("serviceOpt.isDeleted", false));
		criteria.addOrder(Order.asc("service.serviceName"));


        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("serviceOpt.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ServiceOptInOptOutModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<CommunityOptInModel> getCommunityOptInDetails(Long applicationId, Long applicantPersonId) {
		final Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.communities", "applicantCommunities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantCommunities.community", "community", JoinType.LEFT_OUTER_JOIN);


		if(applicationId!=null){
			criteria.add(Restrictions.eq("id", applicationId));
		}
		if (applicantPersonId!=null) {
			criteria.add(Restrictions.eq("person.id", applicantPersonId));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("community.communityName", "communityName");
		projections.put("applicantCommunities.joiningDate", "dateOfJoining");
		projections.put("applicantCommunities.exitDate", "dateOfExit");
		projections.put("applicantCommunities.remark", "remark");

		// As with services, an applicant with no community rows gives an empty list, not a blank
		// row.
		criteria.add(Restrictions.eq("applicantCommunities.isDeleted", false));

		criteria.addOrder(Order.asc("community.communityName"));


        ProjectionList proList = Projections.projectionList();
        // One row per community membership, even when the same community was joined more than
        // once.
        proList.add(Projections.groupProperty("person.id"));
        proList.add(Projections.groupProperty("applicantCommunities.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CommunityOptInModel.class);

		return this.executeCriteria(criteria);
	}

	@Override
	public FeePlanJasperReportModel getHeadAndAmount(Long feePlanRuleId) {
		final Criteria criteria = this.getCriteria(FeeStageHeadConfiguration.class);

		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		// Only top-level heads count here, those without a parent head. Child heads are left out
		// of both the count and the sum.
		criteria.add(
				Restrictions.conjunction()
				.add(Restrictions.eq("feePlanRule.id",feePlanRuleId))
				.add(Restrictions.isNull("parentFeeHead.id"))
				);

		final Map<String, String> projections = DAOUtil.getProjectionInstance();

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.rowCount(),"numberOfHead");
        proList.add(Projections.sum("feeAmount"),"totalFeeAmount");
        proList.add(Projections.groupProperty("feePlanRule.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				FeePlanJasperReportModel.class);
		// Grouping by rule gives at most one row for a single rule id. When no head matches,
		// nothing comes back and the result is null.
		return (FeePlanJasperReportModel) criteria.uniqueResult();
	}

	@Override
	public Boolean isUniqueExternalUserLoginId(String emailId) {

		final Criteria criteria = this.getCriteria(ExternalUser.class);
		criteria.add(Restrictions.eq("emailId", emailId));
		// Same count as for users, but against external user login records.
		final Integer totalRecords = (((Number) criteria.setProjection(Projections.rowCount())
				.uniqueResult()).intValue());
		if (totalRecords > 0) {
			return false;
		}
		return true;
	}

	/** this method will return all information related to application. */
	@Override
	public Application findApplicationInfo(Long applicationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);

		// The collection joins repeat the application row once per program and address
		// combination. This folds those rows back into one Application so uniqueResult sees a
		// single entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);


		// Without an id there is no filter at all, and uniqueResult then fails once more than one
		// application exists.
		if(applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		return (Application) criteria.uniqueResult();
	}

/**
 * Repository bean "applicationDAO" for application lookups built with Hibernate Criteria. In every
 * projection map the key is the entity path and the value is the result property it fills, so a
 * renamed model property must be renamed here too.
 */

	@Override
	public List<BillHeader> findSettledBillByReceipt(Long receiptHeaderId) {
		Criteria criteria = getCriteria(BillHeader.class);

		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);

		
		// With a null receipt id no filter is added and every bill header is returned.
		if(receiptHeaderId !=null) {
			// Filtering on the joined receipt keeps only bills reached through that receipt, so
			// the left joins act like inner joins here.
			criteria.add(Restrictions.eq("receiptHeader.id", receiptHeaderId));
		}
		// The left joins through the fee adjustment collections repeat a bill header once per
		// matching row. This transformer folds those repeats into one entity per bill before the
		// list is returned.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

	@Override
	public ApplicationStatusModel getApplicationStatusInfo(final Long applicationId) {
		Criteria criteria = getCriteria(Application.class);

		criteria.add(Restrictions.eq("id", applicationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("currentStatus", "value");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationStatusModel.class);

		// The filter is on the id, so at most one row comes back; with no match this returns null.
		return (ApplicationStatusModel) criteria.uniqueResult();
	}

	@Override
	public List<NameValueModel> findApplicationWithoutEnquiry(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		// ilike with EXACT is a case-insensitive whole-value match, so "app01" finds "APP01".
		criteria.add(Restrictions.ilike("code", applicationCode, MatchMode.EXACT));
		// Both sale reference columns must be null; an application with only one of them set is
		// not returned.
		criteria.add(Restrictions.isNull("saleRefId"));
		criteria.add(Restrictions.isNull("saleRefType"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "value");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<SiblingDetailModel> applicantSiblingDetails(Long applicationId, Long applicantPersionId) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		// This alias uses the default inner join, so an applicant whose person has no gender value
		// gets no sibling rows at all.
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.referredStudent", "referredStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("referredStudent.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPerson.genderCSM", "relatedPersonGenderCSM", JoinType.LEFT_OUTER_JOIN);

		// A condition on the left-joined relationship in the WHERE clause drops applicants with no
		// relationship rows, so they get an empty list rather than one empty row.
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));

		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Restrictions.eq("personRelationship.relationship", Relationship.BROTHER)).add(Restrictions.eq("personRelationship.relationship", Relationship.SISTER));
		criteria.add(nameDisjunction);

		// When both ids are null no application filter applies, and siblings of every applicant
		// are listed.
		if (applicationId != null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}

		if (applicantPersionId != null) {
			criteria.add(Restrictions.eq("person.id", applicantPersionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("personRelationship.relationship", "relationShip");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.gender", "gender");
		projections.put("relatedPersonGenderCSM.value", "genderCSM");
		projections.put("referredStudent.code", "code");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.emailId", "emailId");

		criteria.addOrder(Order.asc("personRelationship.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingDetailModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgram(Long academyLocationId, Long programGroupId, List<Long> programIds, String qry, Long modeDeliveryId,
			Long registrationTypeId, Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria, Long setupId) {

		Criteria criteria = getCriteria(Program.class);

		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		// These two inner joins keep only programs that have a seat configuration with a selection
		// process, which makes the left join to batches behave like an inner join as well.
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programIds != null && programIds.size() > 0) {
			criteria.add(Restrictions.in("id", programIds));
		}

		// A null or blank search text adds no name filter. Otherwise "BSc" matches any program
		// name or code containing it, such as "MBSc1".
		if (qry != null && !qry.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);

		}
		if (modeDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeDeliveryId));
		}
		if (registrationTypeEnum != null) {
			criteria.add(Restrictions.eq("batches.batchPartTime", registrationTypeEnum));
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		// Without search criteria only processes with admission open qualify. With criteria, each
		// flag that is true adds its own condition, and all of them must hold.
		if (searchCriteria == null) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getFormSale() != null && searchCriteria.getFormSale()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getFormSubmission() != null && searchCriteria.getFormSubmission()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSubmissionStatus", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getWhetherAdmissionOpen() != null && searchCriteria.getWhetherAdmissionOpen()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		// Only programs whose status is the character 'O' are listed.
		criteria.add(Restrictions.eq("status", 'O'));
		// A portal setup id adds two more inner joins, limiting results to seat configurations the
		// setup applies to.
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo", JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programNameLanguageOne", "programGroupNOLang");
		projections.put("programShortName", "programShortName");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findApplicantDetails(String applicantNameOrCode, Long applicantId, List<Long> programBatchSeatConfigIds) {
		Criteria criteria = getCriteria();

		criteria.createCriteria("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// Only null skips this filter. An empty string becomes "%%", which matches every row with
		// a non-null code or print name. A % or _ inside the text also acts as a wildcard.
		if (null != applicantNameOrCode) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.ilike("code", "%" + applicantNameOrCode + "%")),
					Restrictions.disjunction().add(Restrictions.ilike("person.printName", "%" + applicantNameOrCode + "%"))));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("id", applicantId));
		}

		if (programBatchSeatConfigIds != null && programBatchSeatConfigIds.size() > 0) {
			// An empty or null id list adds no filter. Rows are per application program, so one
			// applicant can appear once for each seat configuration.
			criteria.add(Restrictions.in("programBatchSeatConfiguration.id", programBatchSeatConfigIds));
		}

		criteria.addOrder(Order.asc("person.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("person.printName", "printName");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("issuedFromAcademyLocation.id", "academyLocationId");
		projections.put("person.id", "personId");
		projections.put("programBatchSeatConfiguration.id", "progBatchSeatConfigId");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.createProjection(criteria, projections, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findAllApplicationCurrentAL(String codeOrName, Long academyLocationId) {
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// A blank search text is ignored. Unlike ilike, like follows the database's own case
		// rules.
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + codeOrName + "%"))));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("issuedFromAcademyLocation.id", academyLocationId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.printName", "printName");
		projections.put("person.mobileNumber", "cellNo");
		projections.put("person.emailId", "primaryEmailId");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("code", "code");
		projections.put("issuedFromAcademyLocation.id", "academyLocationId");
		projections.put("person.id", "personId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllApplicationByMultipleAcademyAndStudentCode(String codeOrName, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(codeOrName)) {
			// Application and student codes match anywhere in the text, but student print and last
			// names match only from the start. With "Ra", for example, "Rahul" matches while
			// "Kiran" matches only through a code.
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("student.code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("student.printName", codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("student.lastName", codeOrName + "%"))
				));
				
			
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("applicationPrograms.academyLocation.id", academyLocationIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("student.code", "value");
		projections.put("student.printName", "secondValue");

		// At most 25 rows are returned, and no order is set, so which 25 come back is not fixed.
		criteria.setMaxResults(25);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public Application findApplicantBasicInfo(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);

		// With an inner join to person, an application without a person returns null. The id
		// filter keeps uniqueResult to one row at most.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));

		return (Application) criteria.uniqueResult();
	}

	@Override
	public Boolean deleteApplication(String applicationIds, String applicationCodes) {
		
		// Bulk deletion is done by a stored procedure
		String sql = "CALL delete_bulk_application_optimized (:applicationIds)";
		Query query = getCrntSession().createSQLQuery(sql);
		// All ids go to the stored procedure as one string, and the procedure splits them. A null
		// applicationIds throws NullPointerException before the call.
		query.setString("applicationIds",applicationIds.toString());
		query.executeUpdate();
		// This always returns true. A failure in the procedure surfaces as an exception from
		// executeUpdate instead.
		return true;
	}

	@Override
	public ApplicationModel checkDuplicateApplication(CheckDuplicateApplicationModel model) {
		Criteria criteria = getCriteria();

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		
		// All eight values must match. The email and mobile are compared with the student's own
		// person record, while the parent's names are compared with any related person of any
		// relationship type.
		criteria.add(Restrictions.eq("person.firstName", model.getStudentFirstName()));
		criteria.add(Restrictions.eq("person.lastName", model.getStudentLastName()));
		criteria.add(Restrictions.eq("person.emailId", model.getParentEmail()));
		criteria.add(Restrictions.eq("person.mobileCountryCode", model.getParentMobileCountryCode()));
		criteria.add(Restrictions.eq("person.mobileNumber", model.getParentMobileNo()));
		criteria.add(Restrictions.eq("applicationPrograms.programBatchSeatConfiguration.id", model.getProgramBatchSeatTypeId()));
		criteria.add(Restrictions.eq("relatedPerson.firstName", model.getParentFirstName()));
		criteria.add(Restrictions.eq("relatedPerson.lastName", model.getParentLastName()));
		
		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "applicationCode");
		projections.put("currentStatus", "applicationStatus");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationModel.class, projectionList);

		List<ApplicationModel> data = executeCriteria(criteria);
		
		// With several matches the first is returned, and no order is set. With no match the
		// result is null.
		if (data != null && data.size() > 0) {
			return data.get(0);
		}
		return null;
	
	}

	@Override
	public List<NameValueModel> findAllApplicationByMultipleAcademyAndIntakeYear(FeeReportModel feeReportModel) {
		Criteria criteria = getCriteria();

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Batch, intake year and seat filters apply to any batch of the application's program, not
		// to a batch recorded on the application itself.
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);		
		
		
		
		if (StringUtils.isNotBlank(feeReportModel.getApplicantCode())) {
			// The applicant-code text is matched anywhere in either the application code or the
			// person's print name.
			criteria.add(Restrictions.or(Restrictions.disjunction().add(Restrictions.like("code", "%" + feeReportModel.getApplicantCode() + "%")),
					Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + feeReportModel.getApplicantCode() + "%"))));
		}
		if (feeReportModel.getAcademyLocationIds() != null && !feeReportModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if(feeReportModel.getSeatId()!=null) {
			criteria.add(Restrictions.eq("progBatchSeatConfigs.id", feeReportModel.getSeatId()));
		}
		if(feeReportModel.getProgramId()!=null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		if(feeReportModel.getBatchId()!=null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		
		
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.printName", "value");
		projections.put("code", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<Application> getEnquirylinkedApplication(Long enquiryStudentDetailid){
		Criteria criteria=getCriteria();
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryClosureReasons", "enquiryClosureReasons", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("enquiryStudentDetail.id", enquiryStudentDetailid));
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> checkDuplicateApplicationTSM(String firstName, String lastName, String mobileCode,
			String monbileNumber, String email, Date birthDate) {
		Criteria criteria = getCriteria();

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		// Only father or mother relationship rows that are not deleted qualify, so an applicant
		// with neither recorded is never reported as a duplicate.
		criteria.add(Restrictions.or(Restrictions.eq("personRelationship.relationship", Relationship.FATHER), 
				Restrictions.eq("personRelationship.relationship", Relationship.MOTHER)));
		criteria.add(Restrictions.eq("person.firstName", firstName));
		criteria.add(Restrictions.eq("person.lastName", lastName));
		criteria.add(Restrictions.eq("person.mobileCountryCode", mobileCode));
		criteria.add(Restrictions.eq("person.mobileNumber", monbileNumber));
		criteria.add(Restrictions.eq("person.emailId", email));
		// Birth date is compared for equality, so any time part stored with it must match as well.
		criteria.add(Restrictions.eq("person.birthDate", birthDate));
		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));
		// The newest application, by highest id, comes first.
		criteria.addOrder(Order.desc("id"));
		
		return executeCriteria(criteria);
	}

	/**
	 * Builds the filters shared by both duplicate checks. A criterion is added only for fields
	 * that are supplied, so criteria with no fields set match every application. Names and email
	 * are skipped when blank, but nationalId is skipped only when null or empty, so a
	 * whitespace-only value still filters.
	 */
	public void setCheckDuplicateApplicationCriteria(Criteria criteria,
			DuplicateApplicationCriteria duplicateApplicationCriteria, Long pbstIdForNewProgram) {
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(duplicateApplicationCriteria.getFirstName())) {
			criteria.add(Restrictions.eq("person.firstName", duplicateApplicationCriteria.getFirstName()));
		}
		if (StringUtils.isNotBlank(duplicateApplicationCriteria.getMiddleName())) {
			criteria.add(Restrictions.eq("person.middleName", duplicateApplicationCriteria.getMiddleName()));
		}
		if (StringUtils.isNotBlank(duplicateApplicationCriteria.getLastName())) {
			criteria.add(Restrictions.eq("person.lastName", duplicateApplicationCriteria.getLastName()));
		}
		if (StringUtils.isNotBlank(duplicateApplicationCriteria.getEmail())) {
			criteria.add(Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail()));
		}
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		if (duplicateApplicationCriteria.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("issuedFromAcademyLocation.id",
					duplicateApplicationCriteria.getAcademyLocationId()));
		}
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		// The intake year is matched against any batch of any program on the application, not only
		// a batch the applicant chose. The joins through applicationPrograms and batches can
		// return more than one row for the same application.
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		if (duplicateApplicationCriteria.getIntakeYearId() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", duplicateApplicationCriteria.getIntakeYearId()));
		}
		if (duplicateApplicationCriteria.getNationalId() != null
				&& !duplicateApplicationCriteria.getNationalId().isEmpty()) {
			criteria.add(Restrictions.eq("person.nationalID", duplicateApplicationCriteria.getNationalId()));
		}
		// The seat-configuration join is added only when a target configuration id is given, so
		// the alias exists only in that case.
		if (pbstIdForNewProgram != null) {
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstIdForNewProgram));
		}
		if (duplicateApplicationCriteria.getRegistrationType() != null) {
			// A program with no registration type is counted as matching any requested type. The
			// null branch works because the join is LEFT OUTER, which leaves registrationType.id
			// null when the association is absent.
			Disjunction reg = Restrictions.disjunction();
			criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
			reg.add(Restrictions.eq("registrationType.id", duplicateApplicationCriteria.getRegistrationType()));
			reg.add(Restrictions.isNull("registrationType.id"));
			criteria.add(reg);
		}
	}

	@Override
	public List<Application> checkDuplicateApplicationBuzz(DuplicateApplicationCriteria duplicateApplicationCriteria,
			Long pbstIdForNewProgram) {
		Criteria criteria = getCriteria();
		setCheckDuplicateApplicationCriteria(criteria, duplicateApplicationCriteria, pbstIdForNewProgram);
		// The "program" alias used here is created by setCheckDuplicateApplicationCriteria. Alias
		// names must be unique per Criteria, so do not create "program", "batch", "person" or
		// "modeOfDelivery" again after the shared setup.
		if (duplicateApplicationCriteria.getModeOfDelivery() != null) {
			Disjunction or = Restrictions.disjunction();
			criteria.createAlias("program.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			or.add(Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery()));
			or.add(Restrictions.isNull("modeOfDelivery.id"));
			criteria.add(or);
		}

		return this.executeCriteria(criteria);
	}

	@Override
	public List<Application> checkDuplicateApplicationFSB(DuplicateApplicationCriteria duplicateApplicationCriteria,
			Long pbstIdForNewProgram) {
		Criteria criteria = getCriteria();
		setCheckDuplicateApplicationCriteria(criteria, duplicateApplicationCriteria, pbstIdForNewProgram);
		if (duplicateApplicationCriteria.getMobileCountryCode() != null
				&& !duplicateApplicationCriteria.getMobileCountryCode().isEmpty()) {
			criteria.add(Restrictions.eq("person.mobileCountryCode",
					duplicateApplicationCriteria.getMobileCountryCode()));
		}
		if (duplicateApplicationCriteria.getMobileNumber() != null
				&& !duplicateApplicationCriteria.getMobileNumber().isEmpty()) {
			criteria.add(Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber()));
		}
		// FSB compares the mode of delivery held on the batch, while Buzz compares the one on the
		// program. Both also accept a null mode as matching. The "batch" alias comes from
		// setCheckDuplicateApplicationCriteria, so the shared setup has to run first.
		if (duplicateApplicationCriteria.getModeOfDelivery() != null) {
			Disjunction or = Restrictions.disjunction();
			criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			or.add(Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery()));
			or.add(Restrictions.isNull("modeOfDelivery.id"));
			criteria.add(or);
		}
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureIntakeYear(Long academyLocationId, Long programGroupId) {

		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("batches.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses",
				JoinType.INNER_JOIN);

		if (academyLocationId != null) {

			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		}
		if (programGroupId != null) {

			criteria.add(Restrictions.eq("programGroup.id", programGroupId));

		}

		// Only seat configurations whose selection process has admission open contribute intake
		// years. All joins are inner, so programs lacking batches, seat configs or selection
		// processes are excluded.
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.valueOf(true)));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("intakeYear.value", "intakeYearName");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return this.executeCriteria(criteria);

	}

	@Override
	public List<ApplicantDetailsModel> getFirstPreferenceForReport(Long programId, Long batchId, Long seatTypeId,
			Date startDate, Date endDate, List<Long> programIds, Long intakeYearId, Long programGroupId,
			String applicantNameOrId, Long academyLocationId) {

		Criteria criteria = this.getCriteria(Application.class);
		// Person and genderCSM are inner joins, so applications without a person or a gender are
		// left out of the report. Every other join is LEFT OUTER and keeps the application even
		// when that data is absent.
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		// Addresses, otherInformations and their custom data are collections. Each added row per
		// person multiplies the result rows before projection.
		criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.otherInformations", "otherInformations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherInformations.otherInformationCustomData", "otherInformationCustomData",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonCustomData", "applicantPersonCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM");
		criteria.createAlias("person.maritalStatusId", "maritalStatus", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		} else {
			// An empty IN list renders as invalid SQL on many databases, so a placeholder id 0 is
			// added to keep the clause well formed. This changes the caller's list, and an
			// unmodifiable list would throw UnsupportedOperationException here.
			if (programIds != null && programIds.isEmpty()) {
				programIds.add(0L);
			}
			criteria.add(Restrictions.in("program.id", programIds));
		}
		if (intakeYearId != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}

		if (programGroupId != null) {
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (seatTypeId != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.seatType.id", seatTypeId));
		}
		// A Criteria keeps only one result transformer, and a later setResultTransformer call
		// replaces this one.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The date range applies only when both bounds are given. SQL BETWEEN includes both
		// endpoints.
		if (startDate != null && endDate != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", startDate, endDate));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// Despite the parameter name, only an exact match on the application code is done.
		if (applicantNameOrId != null && !applicantNameOrId.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantNameOrId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "applicationId");
		projections.put("saleRefId", "candidateId");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("person.printName", "name");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.birthDate", "dob");
		projections.put("person.photoUrl", "photoUrl");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("maritalStatus.value", "maritalStatus");
		projections.put("address.addressText", "address");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("address.pincode", "postal");
		projections.put("code", "applicationCode");
		projections.put("casteCategory.value", "casteCategory");
		projections.put("otherInformationCustomData.cf11", "firstPreference");
		projections.put("applicantPersonCustomData.cf11", "sourceOfInformation");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("seatType.seatName", "seatType");

		// Applications without a code never appear in this report.
		criteria.add(Restrictions.isNotNull("code"));

		criteria.addOrder(Order.asc("id"));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);

		return this.executeCriteria(criteria);

	}

	/**
	 * Joins everything later read from a pending application. All joins are LEFT OUTER except
	 * person, so an application without a person is never returned.
	 */
	public void prepareCriteriaForPendingApplication(Criteria criteria) {
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonEducationInterventions", "applicantPersonEducationInterventions",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.customData", "customData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistories.subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentOrLastSchoolAttended", "currentOrLastSchoolAttended",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationEnquiryMultipleMode", "applicationEnquiryMultipleMode",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationEnquiryMultipleMode.enquiryMode", "enquiryMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationApprovedBy", "applicationApprovedBy", JoinType.LEFT_OUTER_JOIN);

	}

	@Override
	public Application findPendingApplicationByCode(String code, String applicantEmailId) {
		Criteria criteria = this.getCriteria(Application.class);
		prepareCriteriaForPendingApplication(criteria);
		Set<Object> currentStatusList = new HashSet<>();

		// Only applications in DIRECT_SUBMISSION_TOKEN_GENERATED count as pending for a code
		// lookup.
		currentStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		criteria.add(Restrictions.in("currentStatus", currentStatusList));
		criteria.add(Restrictions.eq("code", code));

		// Email narrows the code match only when supplied. Without it, the code alone selects the
		// application.
		if (applicantEmailId != null && !applicantEmailId.isEmpty()) {
			criteria.add(Restrictions.eq("person.emailId", applicantEmailId));
		}
		// Capping the result at one row keeps uniqueResult from throwing when several rows match.
		// It returns null when none match.
		criteria.setMaxResults(1);
		return (Application) criteria.uniqueResult();

	}

	@Override
	public Application findRecentPendingApplicationByNationalId(String applicationCode, String nationalId,
			String applicantEmailId, String mobileNumber) {
		Criteria criteria = this.getCriteria(Application.class);
		prepareCriteriaForPendingApplication(criteria);
		if (applicationCode != null && !applicationCode.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicationCode));
		}

		if (nationalId != null && !nationalId.isEmpty()) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId));
		}

		if (applicantEmailId != null && !applicantEmailId.isEmpty()) {
			criteria.add(Restrictions.eq("person.emailId", applicantEmailId));
		}

		if (mobileNumber != null && !mobileNumber.isEmpty()) {
			criteria.add(Restrictions.eq("person.mobileNumber", mobileNumber));
		}

		// With descending id ordering and one row, this returns the newest match. Every filter is
		// optional, so if all arguments are null or empty it returns the newest application
		// overall.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Application) criteria.uniqueResult();
	}

	@Override
	public void deleteAllApplicationMultipleModeEnquiry(Long applicationId) {

		if (applicationId != null) {
			// This is a bulk HQL delete. It bypasses the session, so
			// ApplicationEnquiryMultipleMode instances already loaded in this session stay in
			// memory and are not cascaded. A null applicationId deletes nothing.
			String hql = "DELETE FROM ApplicationEnquiryMultipleMode a  WHERE a.application.id =:applicationId ";
			Query query = this.getCrntSession().createQuery(hql);
			query.setParameter("applicationId", applicationId);
			query.executeUpdate();

		}

	}

	@Override
	public List<AcademyLocationModel> findApplicationDefaultUser(Long academyLocationId) {

		Criteria criteria = this.getCriteria(ApplicationDefaultUser.class);
		criteria.createAlias("defaultUser", "defaultUser", JoinType.INNER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		// A null academyLocationId matches no rows, since SQL equality with NULL is never true.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("defaultUser.id", "applicationDefaultUser");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, AcademyLocationModel.class, projectionList);

		return this.executeCriteria(criteria);
	}

	@Override
	public List<ApplicationEnquiryMultipleMode> findAllApplicationEnquiryMultipleMode(Long applicationId) {
		Criteria criteria = this.getCriteria(ApplicationEnquiryMultipleMode.class);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		// Inner join on enquiryMode drops link rows whose mode is missing.
		criteria.createAlias("enquiryMode", "enquiryMode", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<EnquiryModeModel> getApplicationEnquiryMode(Long applicationId) {
		Criteria criteria = this.getCriteria(ApplicationEnquiryMultipleMode.class);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("enquiryMode", "enquiryMode", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("enquiryMode.value", "enquiryMode");

		DAOUtil.createProjection(criteria, projections);
		DAOUtil.transformResultListToBeanClass(criteria, projections, EnquiryModeModel.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Counts approved applications, grouped by intake year plus the dimensions that viewTarget
	 * selects. The count runs over joined application-program rows, so an application with two
	 * matching programs adds 2, not 1. viewTarget and category must be non-null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findApprovedApplicationsByMultipleALAndIntake(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds,
			List<Long> academyIds, Long programId, Long batchId, String viewTarget, Date startDate, Date endDate,
			String category, List<Long> seatTypeIds) {
		// All of these joins are inner, so an application missing a program, location, seat
		// configuration, batch or intake year is never counted.
		Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		// academyLocationIds must not be null, and an empty list means no location filter. The
		// other lists accept either null or empty for no filter.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if ((intakeYearIds != null) && (!intakeYearIds.isEmpty())) {
			criteria.add(Restrictions.in("intakeYear.id", intakeYearIds));
		}

		if ((academyIds != null) && (!academyIds.isEmpty())) {
			criteria.add(Restrictions.in("academyLocation.academy.id", academyIds));
		}

		if ((programGroupIds != null) && (!programGroupIds.isEmpty())) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		// Both date bounds are inclusive, and either may be null to leave that side open.
		if (startDate != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", endDate));
		}

		// The seat type join is added only when filtering on it. The in-restriction keeps only
		// rows whose seat type matches, so rows with no seat type drop out despite the outer join.
		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		Set<Object> currentStatusSet = new HashSet<>();
		// "summary" counts APPROVED only. Any other category also counts ADMISSION_GRANTED.
		if (!category.equals("summary")) {
			currentStatusSet.add(ApplicationStatus.ADMISSION_GRANTED);
		}
		currentStatusSet.add(ApplicationStatus.APPROVED);

		criteria.add(Restrictions.in("currentStatus", currentStatusSet));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("applicationCreatedOn", "date");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount(), "noOfApprovedApplication");
		proList.add(Projections.groupProperty("intakeYear.id"));

		// PROGRAM_WISE also takes this branch, so it groups by program group as well as by
		// program.
		if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			projections.put("programGroup.groupName", "programGroupName");
			projections.put("programGroup.id", "programGroupId");
			proList.add(Projections.groupProperty("programGroup.id"));

		}

		// Under ACADEMY_WISE, academyLocationName carries the academy name and rows group by
		// academy instead of location. The branch below fills that key in every other case, so
		// only one of them ever writes it.
		if (viewTarget.equals("ACADEMY_WISE")) {
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			projections.put("academy.id", "academyId");
			projections.put("academy.academyName", "academyLocationName");
			proList.add(Projections.groupProperty("academy.id"));
		}

		if (viewTarget.equals("PROGRAM_WISE")) {
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("program.programSequence", "programSequence");
			proList.add(Projections.groupProperty("program.id"));
		}

		if (!viewTarget.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			projections.put("academyLocation.displayName", "academyLocationName");
		}
		// "byday" groups on the stored applicationCreatedOn value, so rows merge only when that
		// value is identical. Null timestamps are excluded so they cannot form a group of their
		// own.
		if (category.equals("byday")) {
			criteria.add(Restrictions.isNotNull("applicationCreatedOn"));
			proList.add(Projections.groupProperty("applicationCreatedOn"));
		}

		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SalesAndAdmissionEnrollmentReport.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Counts REJECTED and WITHDRAWN applications with the same filters and grouping as the
	 * approved query. There is no category parameter, so no per-day grouping is possible.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findRejectedApplicationsByMultipleALAndIntake(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds,
			List<Long> academyIds, Long programId, Long batchId, String viewTarget, Date startDate, Date endDate,
			List<Long> seatTypeIds) {
		Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		// academyLocationIds must not be null here either, and empty means no location filter.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if ((intakeYearIds != null) && (!intakeYearIds.isEmpty())) {
			criteria.add(Restrictions.in("intakeYear.id", intakeYearIds));
		}

		if ((academyIds != null) && (!academyIds.isEmpty())) {
			criteria.add(Restrictions.in("academyLocation.academy.id", academyIds));
		}

		if ((programGroupIds != null) && (!programGroupIds.isEmpty())) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", endDate));
		}

		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		// WITHDRAWN is counted together with REJECTED in the same total.
		Set<Object> currentStatusSet = new HashSet<>();
		currentStatusSet.add(ApplicationStatus.WITHDRAWN);
		currentStatusSet.add(ApplicationStatus.REJECTED);

		criteria.add(Restrictions.in("currentStatus", currentStatusSet));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount(), "noOfRejectedApplication");
		proList.add(Projections.groupProperty("intakeYear.id"));

		if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			projections.put("programGroup.groupName", "programGroupName");
			projections.put("programGroup.id", "programGroupId");
			proList.add(Projections.groupProperty("programGroup.id"));

		}

		if (viewTarget.equals("ACADEMY_WISE")) {
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			projections.put("academy.id", "academyId");
			projections.put("academy.academyName", "academyLocationName");
			proList.add(Projections.groupProperty("academy.id"));
		}

		if (viewTarget.equals("PROGRAM_WISE")) {
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("program.programSequence", "programSequence");
			proList.add(Projections.groupProperty("program.id"));
		}

		if (!viewTarget.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			projections.put("academyLocation.displayName", "academyLocationName");
		}

		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SalesAndAdmissionEnrollmentReport.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Counts applications in SUBMITTED, REJECTED, WITHDRAWN, APPROVED or ADMISSION_GRANTED.
	 * FORM_SALE_TOKEN_GENERATED is left out of this total but is counted as pending, so the
	 * pending count is not a subset of this one.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findAllApplicationsByMultipleALAndIntake(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds,
			List<Long> academyIds, Long programId, Long batchId, String viewTarget, Date startDate, Date endDate,
			String category, List<Long> seatTypeIds) {
		Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		// academyLocationIds must not be null, and empty means no location filter.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if ((intakeYearIds != null) && (!intakeYearIds.isEmpty())) {
			criteria.add(Restrictions.in("intakeYear.id", intakeYearIds));
		}

		if ((academyIds != null) && (!academyIds.isEmpty())) {
			criteria.add(Restrictions.in("academyLocation.academy.id", academyIds));
		}

		if ((programGroupIds != null) && (!programGroupIds.isEmpty())) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", endDate));
		}

		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		Set<Object> currentStatusSet = new HashSet<>();
		currentStatusSet.add(ApplicationStatus.SUBMITTED);
		currentStatusSet.add(ApplicationStatus.REJECTED);
		currentStatusSet.add(ApplicationStatus.WITHDRAWN);
		currentStatusSet.add(ApplicationStatus.APPROVED);
		currentStatusSet.add(ApplicationStatus.ADMISSION_GRANTED);

		criteria.add(Restrictions.in("currentStatus", currentStatusSet));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");
		projections.put("applicationCreatedOn", "date");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount(), "noOfApplication");
		proList.add(Projections.groupProperty("intakeYear.id"));

		if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			projections.put("programGroup.groupName", "programGroupName");
			projections.put("programGroup.id", "programGroupId");
			proList.add(Projections.groupProperty("programGroup.id"));

		}

		if (viewTarget.equals("ACADEMY_WISE")) {
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			projections.put("academy.id", "academyId");
			projections.put("academy.academyName", "academyLocationName");
			proList.add(Projections.groupProperty("academy.id"));
		}

		if (viewTarget.equals("PROGRAM_WISE")) {
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("program.programSequence", "programSequence");
			proList.add(Projections.groupProperty("program.id"));
		}

		if (!viewTarget.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			projections.put("academyLocation.displayName", "academyLocationName");
		}
		// As in the approved query, each distinct stored timestamp becomes its own group, and null
		// timestamps are excluded.
		if (category.equals("byday")) {
			criteria.add(Restrictions.isNotNull("applicationCreatedOn"));
			proList.add(Projections.groupProperty("applicationCreatedOn"));
		}

		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SalesAndAdmissionEnrollmentReport.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Pending means SUBMITTED or FORM_SALE_TOKEN_GENERATED. SUBMITTED rows are therefore counted
	 * in the all-applications total as well.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SalesAndAdmissionEnrollmentReport> findPendingApplicationsByMultipleALAndIntake(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds,
			List<Long> academyIds, Long programId, Long batchId, String viewTarget, Date startDate, Date endDate,
			List<Long> seatTypeIds) {
		Criteria criteria = this.getCriteria(Application.class);

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.INNER_JOIN);

		// academyLocationIds must not be null, and empty means no location filter.
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if ((intakeYearIds != null) && (!intakeYearIds.isEmpty())) {
			criteria.add(Restrictions.in("intakeYear.id", intakeYearIds));
		}

		if ((academyIds != null) && (!academyIds.isEmpty())) {
			criteria.add(Restrictions.in("academyLocation.academy.id", academyIds));
		}

		if ((programGroupIds != null) && (!programGroupIds.isEmpty())) {
			criteria.add(Restrictions.in("program.programGroup.id", programGroupIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (startDate != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", endDate));
		}

		if (CollectionUtils.isNotEmpty(seatTypeIds)) {
			criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("seatType.id", seatTypeIds));
		}

		Set<Object> currentStatusSet = new HashSet<>();
		currentStatusSet.add(ApplicationStatus.SUBMITTED);
		currentStatusSet.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);

		criteria.add(Restrictions.in("currentStatus", currentStatusSet));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("intakeYear.id", "intakeYearId");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount(), "noOfPendingApplication");
		proList.add(Projections.groupProperty("intakeYear.id"));

		if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			projections.put("programGroup.groupName", "programGroupName");
			projections.put("programGroup.id", "programGroupId");
			proList.add(Projections.groupProperty("programGroup.id"));

		}

		if (viewTarget.equals("ACADEMY_WISE")) {
			criteria.createAlias("academyLocation.academy", "academy", JoinType.INNER_JOIN);
			projections.put("academy.id", "academyId");
			projections.put("academy.academyName", "academyLocationName");
			proList.add(Projections.groupProperty("academy.id"));
		}

		if (viewTarget.equals("PROGRAM_WISE")) {
			projections.put("program.id", "programId");
			projections.put("program.programName", "programName");
			projections.put("program.programSequence", "programSequence");
			proList.add(Projections.groupProperty("program.id"));
		}

		if (!viewTarget.equals("ACADEMY_WISE")) {
			proList.add(Projections.groupProperty("academyLocation.id"));
			projections.put("academyLocation.displayName", "academyLocationName");
		}

		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				SalesAndAdmissionEnrollmentReport.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the ids of applications linked to any of the given enquiry modes, optionally
	 * narrowed to one application code. With no modes and a blank code, it returns every
	 * application that has at least one enquiry-mode row.
	 */
	@Override
	public List<Long> getApplicationIdsByEnqModeIds(
			ApplicationListMultiPleEnquiryModeCriteria applicationListMultiPleEnquiryModeCriteria) {

		Set<Long> enquiryModeIds = applicationListMultiPleEnquiryModeCriteria.getEnquiryModeIds();
		String applicationCode = applicationListMultiPleEnquiryModeCriteria.getApplicationCode();

		Criteria criteria = this.getCriteria(ApplicationEnquiryMultipleMode.class);
		criteria.createAlias("enquiryMode", "enquiryMode", JoinType.INNER_JOIN);
		criteria.createAlias("application", "application", JoinType.INNER_JOIN);

		// A null or empty set means no enquiry-mode filter.
		if ((enquiryModeIds != null) && (!enquiryModeIds.isEmpty())) {
			criteria.add(Restrictions.in("enquiryMode.id", enquiryModeIds));
		}

		// A null, empty or whitespace-only code is ignored, not matched literally.
		if (StringUtils.isNotBlank(applicationCode)) {
			criteria.add(Restrictions.eq("application.code", applicationCode));
		}
		ProjectionList proList = Projections.projectionList();
		// Grouping on the id removes duplicates when an application matches several enquiry modes.
		// For example, one application linked to two of the given modes yields one id.
		proList.add(Projections.groupProperty("application.id"));
		criteria.setProjection(proList);
		return criteria.list();
	}

// Data access methods that build and run Hibernate criteria queries for applications,
// sign-ups, applicants and related person records.

	//This method is used to get all applications id list.
	@Override
	public List<WSNameValue> findAllApplicationsId(Long userId, List<Long> academyLocationids) {
		// Every join is a left outer join, so the owner, follow-up, appointment and reviewer
		// branches below can each match even when the other relations are absent. Collection joins
		// can repeat an application row once per follow-up or reviewer.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationReview", "applicationReview", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationReview.users", "reviewerUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps", "applicationFollowUps", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.userByAssignTo", "followupUsers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sgAppointment", "sgAppointment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sgAppointment.personToMeetId", "personToMeetUserId", JoinType.LEFT_OUTER_JOIN);
		// An application is visible to the user if they own it, hold its latest non-deleted
		// follow-up, are the appointment's person to meet, or review it. The three follow-up
		// conditions sit in one conjunction, so a deleted or superseded follow-up only blocks that
		// branch.
		criteria.add(Restrictions.or(new Criterion[] {
				Restrictions.disjunction().add(Restrictions.eq("applicationOwner.id", userId)),
				Restrictions.conjunction()
						.add(Restrictions.eq("followupUsers.id", userId))
						.add(Restrictions.eq("applicationFollowUps.isLatestFollowUp", Boolean.valueOf(true)))
						.add(Restrictions.eq("applicationFollowUps.whetherDeleted", Boolean.valueOf(false))),
						
				Restrictions.disjunction().add(Restrictions.eq("personToMeetUserId.id", userId)),
				Restrictions.disjunction().add(Restrictions.eq("reviewerUser.id", userId)) }));

		// This location filter always applies, unlike the other methods in this class, which skip
		// it for a null or empty list.
		criteria.add(Restrictions.in("issuedFromAcademyLocation.id", academyLocationids));
		
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "code");
		projections.put("id", "id");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> getAdmissionEnableProgramForAIM(){
		// Inner joins drop any program that has no batch, seat configuration or selection process.
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
	    criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
	    criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		
	    criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
	    ProjectionList proList = Projections.projectionList();
		// Grouping on id returns each program once, even when several of its selection processes
		// have admission open.
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		return criteria.list();
	}

	@Override
	public List<WSApplication> findApplicationDocuments(String applicationCode) {
		return new ArrayList<WSApplication>();
	}

	@Override
	public List<BuzzApiApplicationDetailModel> buzzApplicationDetail(String applicationCode) {
		
		// The person, program, seat configuration and batch joins are inner, so an application
		// missing any of them gives no row. Nationality is a left join, so a missing nationality
		// only leaves its fields null.
		Criteria criteria = getCriteria(Application.class);
		
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("person.nationality", "nationality",JoinType.LEFT_OUTER_JOIN);
		
		// With a null or empty code, neither the code restriction nor the projections are set.
		if(applicationCode != null && !applicationCode.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicationCode).ignoreCase());
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if(applicationCode != null && !applicationCode.isEmpty()) {

			projections.put("applicationPrograms.academyLocation.id", "academyLocationId");
			projections.put("batch.intakeYear.id", "intakeYearId");
			projections.put("applicationPrograms.program.id", "programId");
			projections.put("id", "applicationId");
			projections.put("person.isLearnerSACitizen", "isStudentSACitizen");
			projections.put("programBatchSeatConfiguration.id", "programBatchSeatConfigurationId"); 
			projections.put("person.isPermanentResident", "isPermanentResident");
			projections.put("person.isAsylumSeeker", "isAsylumSeeker");
			projections.put("nationality.id", "nationalityId");
			projections.put("nationality.code", "nationalityCode");
			projections.put("nationality.value", "nationalityValue");
			projections.put("person.id", "personId");

			ProjectionList proList = Projections.projectionList();
			// Grouping on id gives one row per application, even when it has several application
			// programs.
			proList.add(Projections.groupProperty("id"));
			criteria.setProjection(proList);
			
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BuzzApiApplicationDetailModel.class);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<SignUpReportModel> gridDataSearchByFilter(List<Long> academyLocationIdList, Long signUpUserId,
			Date fromDate, Date toDate, Boolean showSubmissionRecord) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(Application.class);

		// The value is compared with the application's own id, not the person's.
		if (signUpUserId != null) {
			criteria.add(Restrictions.eq("id", signUpUserId));
		}

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationInformationSource", "applicationInformationSource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationInformationSource.applicationInformationSource", "applicationInformationSourceO", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIdList != null && academyLocationIdList.size() > 0) {
			criteria.add(Restrictions.in("issuedFromAcademyLocation.id", academyLocationIdList));
		}
		criteria.add(Restrictions.eq("whetherSignUp", true));
		// The date range applies only when both bounds are given. SQL BETWEEN includes both ends.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("applicationCreatedOn", fromDate, toDate));
		}
		// Only TRUE restricts to submitted records; null or FALSE returns submitted and
		// unsubmitted sign-ups alike.
		if(showSubmissionRecord != null && showSubmissionRecord.equals(Boolean.TRUE)) {
			criteria.add(Restrictions.isNotNull("submissionDate"));
		}

		projections.put("person.id", "ID");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.lastName", "lastName");
		projections.put("applicationForm.token", "formNo");
		projections.put("id", "applicationId");
		projections.put("code", "applicationCode");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "countryCode");
		projections.put("person.mobileNumber", "mobileNo");
		projections.put("issuedFromAcademyLocation.locationName", "preferredCampus");
		projections.put("applicationCreatedOn", "signUpDate");
		projections.put("submissionDate", "submissionDate");
		projections.put("applicationInformationSourceO.enquirySource", "sourceOfInformation");
		projections.put("sourceOfSignup", "sourceOfSignup");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping on id gives one row per sign-up application.
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, SignUpReportModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findSignUpUserName(List<Long> academyLocationIdList, String applicantName) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria(Application.class);


		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);

		if (academyLocationIdList != null && academyLocationIdList.size() > 0) {
			criteria.add(Restrictions.in("issuedFromAcademyLocation.id", academyLocationIdList));
		}
		criteria.add(Restrictions.eq("whetherSignUp", true));
		// The case-insensitive substring match runs over the code and every name field. For
		// example, "ann" matches a first name "Anna" or a print name "Joanne". A blank name adds
		// no name filter.
		if (StringUtils.isNotBlank(applicantName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("code", applicantName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("person.firstName", applicantName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("person.middleName", applicantName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("person.lastName", applicantName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.ilike("person.printName", applicantName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("person.firstName", "firstName");
		projections.put("person.middleName", "middleName");
		projections.put("person.lastName", "lastName");
		projections.put("person.printName", "printName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationRequiredDocuments> findApplicationDocumentDetails(String applicationCode) {
		Criteria criteria = getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("applicationId", "application", JoinType.INNER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.INNER_JOIN);
		criteria.createAlias("extendedDocument", "documents", JoinType.LEFT_OUTER_JOIN);
		// With a null or empty code, documents for every application are returned. A document
		// without a document type is always dropped, while one without an extended document is
		// kept.
		if (applicationCode != null && !applicationCode.isEmpty()) {
			criteria.add(Restrictions.eq("application.code", applicationCode).ignoreCase());
		}
		return executeCriteria(criteria);
	}

	@Override
	public Application findApplicationByCode(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		// With a blank code no restriction is added, so uniqueResult sees every application and
		// Hibernate throws when more than one exists.
		if (StringUtils.isNotBlank(applicationCode)) {
			criteria.add(Restrictions.eq("code", applicationCode));
		}
		return (Application) criteria.uniqueResult();
	}

	@Override
	public List<Long> findApplicantAcademyLocationByApplicantCode(String userCode) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// The program and location joins are left outer joins, so an application with no program
		// yields a single null id. One entry is returned per program row, so the same location id
		// can repeat.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", userCode));
		criteria.setProjection(Projections.property("academyLocation.id"));
		return criteria.list();
	}

	@Override
	public List<ProgramSelectionProcess> checkPBSConfigureWithoutValidation(List<Long> pbsIds) {
		Criteria criteria = getCriteria(ProgramSelectionProcess.class);
		criteria.createAlias("programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("programBatchSeatConfiguration.id", pbsIds));

		return criteria.list();
	}

	//Get applicant count grouped by application code
	@Override
	public List<Long> findApplicantCount(String codeOrName, List<Long> academyLocationIds,Boolean isApplicationGrid) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms","applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		// like is case-sensitive here, unlike the ilike search used for sign-ups.
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code",
					"%" + codeOrName + "%" )
					),Restrictions
					.disjunction().add(Restrictions.like("person.printName",
							"%" + codeOrName + "%" ))));
		}
		criteria.add(Restrictions.eq("whetherDeleted",Boolean.FALSE));
		// Only null skips the location filter; an empty list is still passed to the IN
		// restriction.
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// The grid view leaves out applications still at a token-generated or sold status.
		if(isApplicationGrid!=null && isApplicationGrid) {
			Set<Object> applicationStatus = new HashSet<>();
			applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus", applicationStatus)));
		}

		// Row count comes first and the grouped code second in each row. The second setProjection
		// call replaces the first with the combined list.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.rowCount());
		criteria.setProjection(projectionList);

		// Counts are taken over joined rows, so an application with three programs in the given
		// locations counts as 3 for its code.
		projectionList.add(Projections.groupProperty("code"));
		criteria.setProjection(projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public Application findPersonDetailByApplicationId(Long id) {
		// The person join is inner, so an application without a person returns null. The
		// collection joins repeat rows for the same application; these resolve to one entity
		// instance, which uniqueResult accepts.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.personRelationships", "relationShip", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relationShip.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.nationality", "relatedPersonNationality",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.country", "relatedPersonCountry",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.casteCategory", "relatedPersonCasteCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.religion", "relatedPersonReligion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.domicile", "relatedPersonDomicile",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "gender",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.secondaryCitizenship","secondaryCitizenship",JoinType.LEFT_OUTER_JOIN);

		// Only this id restriction narrows the result. The aliases only bring the related person
		// data into the same query.
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
	}

	@Override
	public Boolean findAppDuplicateMobileNumber(String countryCode, Long mobileNumber) {
		Criteria criteria = getCriteria(Application.class);
		// mobileNumber must not be null. Long.toString gives digits with no leading zeros, and
		// only a stored string in that exact form matches.
		String mobile = mobileNumber.toString();
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.mobileCountryCode", countryCode));
		criteria.add(Restrictions.eq("person.mobileNumber", mobile));
		Integer totalRecords = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		// Returns true when no application already uses this country code and number, and false as
		// soon as one does.
		if (totalRecords > 0) {
			return false;
		}
		return true;
	}

	@Override
	public Application findEducationInterventionsForApplication(Long id) {
		// The person join is inner, so an application without a person returns null. The education
		// intervention joins can repeat rows for the single application matched by id.
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.domicile", "domicile",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.bankDetail", "bankDetail",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bankDetail.accountTypeId", "accountTypeId",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "gender",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("person.applicantPersonEducationInterventions", "applicantPersonEducationInterventions",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPersonEducationInterventions.educationInterventions", "educationInterventions",	JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
		}

	@Override
	public Application findPendingApplication(String code,String applicantEmailId,ApplicationStatus applicationStatus) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationForm", "applicationForm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person",	JoinType.INNER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.customData","customData",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistories",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationHistories.subjectMarkInfo","subjectMarkInfo",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.applicantAddresses", "parentAdd",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationEnquiryMultipleMode", "applicationEnquiryMultipleMode",	JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationEnquiryMultipleMode.enquiryMode", "enquiryMode",	JoinType.LEFT_OUTER_JOIN);
		// A match needs all three: the given status, online creation, and the exact code. The
		// email is checked only when one is given.
		criteria.add(Restrictions.eq("currentStatus", applicationStatus));
		criteria.add(Restrictions.eq("applicationCreationSource", ApplicationSource.ONLINE));
		criteria.add(Restrictions.eq("code", code));
		if(applicantEmailId != null && !applicantEmailId.isEmpty()) {
			criteria.add(Restrictions.eq("person.emailId", applicantEmailId));
		}
		// The many collection joins repeat rows for one application. A code shared by more than
		// one application matching these filters makes uniqueResult throw.
		return (Application) criteria.uniqueResult();
	}

/**
 * Criteria-based lookups of applications and applicant education history. Joined associations are
 * added as aliases so that filters and eager loading can reach them.
 */

	@Override
	public Application findApplicationById(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		// Left joins keep an application that has no programs, or a program that has no seat
		// configuration.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));

		return (Application) criteria.uniqueResult();
	}

	@Override
	public List<Long> findApplicationByNationalIdAndPassportNo(String nationalId) {
		Criteria criteria = getCriteria(Application.class);
		List<Long> result = new ArrayList<Long>();
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		// A null or empty national id returns an empty list without running the query.
		if (nationalId != null && !nationalId.equals("")) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId));
		}
		if (nationalId != null && !nationalId.equals("")) {
			ProjectionList proList = Projections.projectionList();
			// Grouping by id returns each application id once, even if several rows match.
			proList.add(Projections.groupProperty("id"));
			criteria.setProjection(proList);
			result = (List<Long>) criteria.list();
		}

		return result;
	}

	@Override
	public List<Application> findApplicationByIdForApplicantPortalSetup(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));

		return executeCriteria(criteria);
	}

	@Override
	public List<Application> findDuplicateRecordList(Long academyLocationId) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		if (academyLocationId != null) {
			criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
			// A left join with an equality filter on its id still excludes applications that have
			// no issuing location. Without a location id, all applications are returned.
			criteria.add(Restrictions.eq("issuedFromAcademyLocation.id", academyLocationId));
		}

		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public Application findApplicationDetailByApplicantPersonId(Long applicantPersonId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		// uniqueResult expects at most one application for the person and returns null if there is
		// none.
		return (Application) criteria.uniqueResult();
	}

	@Override
	public List<ApplicantEducationHistory> applicantEducationHistoryDetails(Long applicationId, Long batchId) {
		Criteria criteria = getCriteria(ApplicantEducationHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		// These inner joins exclude education records whose person has no application or that have
		// no examPassed.
		criteria.createAlias("person.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", "batches", JoinType.LEFT_OUTER_JOIN);

		if (applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		// Because subjectMarkInfo is left-joined, requiring isDeleted = false also drops education
		// records that have no subject marks, since a null flag never equals false.
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("subjectMarkInfo.isDeleted", false));

		if (batchId != null) {
			// The batch is matched against the batches of any program on the application, so one
			// matching program is enough.
			criteria.add(Restrictions.eq("batches.id", batchId));
		}

		criteria.add(Restrictions.isNotNull("examPassed"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> applicationProfileDetailModel(List<Long> ids) {
		Criteria criteria = getCriteria(Application.class);
		// The person's relationships and the program joins repeat the application row.
		// Distinct-root returns one Application per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "departmentByProgramDepartmentId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "relationShip", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.domicile", "domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "gender", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> findDuplicateRecordList(FindDuplicateApplicantModel findDuplicateApplicantModel) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationApprovedBy", "applicationApprovedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programSelectionProcessStage", "programSelectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationProgramStages", "applicationProgramStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessStage.selectionProcessStage", "selectionProcessStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("selectionProcessStage.selectionProcess", "selectionProcess", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// Id filters apply only when the id is present and greater than zero, so null or 0 means
		// "any". Text filters apply only when the value is non-empty.
		if (findDuplicateApplicantModel.getAcademyLocationId() != null && findDuplicateApplicantModel.getAcademyLocationId() > 0) {
			criteria.add(Restrictions.eq("academyLocation.id", findDuplicateApplicantModel.getAcademyLocationId()));
		}
		if (findDuplicateApplicantModel.getApplicationId() != null && !findDuplicateApplicantModel.getApplicationId().isEmpty()) {
			// The value is wrapped in % for a substring match on code. A % or _ inside the input
			// also acts as a wildcard.
			criteria.add(Restrictions.like("code", "%" + findDuplicateApplicantModel.getApplicationId() + "%"));
		}
		if (findDuplicateApplicantModel.getApplicantName() != null && !findDuplicateApplicantModel.getApplicantName().isEmpty()) {
			// The applicant name matches as a substring of either the application code or the
			// person's printName. Each one-element conjunction or disjunction is the same as the
			// like alone.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + findDuplicateApplicantModel.getApplicantName() + "%")),
					Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + findDuplicateApplicantModel.getApplicantName() + "%"))));
		}
		if (findDuplicateApplicantModel.getProgramId() != null && findDuplicateApplicantModel.getProgramId() > 0) {
			criteria.add(Restrictions.eq("program.id", findDuplicateApplicantModel.getProgramId()));
		}
		if (findDuplicateApplicantModel.getProgramGroup() != null && findDuplicateApplicantModel.getProgramGroup() > 0) {
			criteria.add(Restrictions.eq("programGroup.id", findDuplicateApplicantModel.getProgramGroup()));
		}
		if (findDuplicateApplicantModel.getBatchId() != null && findDuplicateApplicantModel.getBatchId() > 0) {
			criteria.add(Restrictions.eq("batch.id", findDuplicateApplicantModel.getBatchId()));
		}
		if (findDuplicateApplicantModel.getSeatTypeId() != null && findDuplicateApplicantModel.getSeatTypeId() > 0) {
			criteria.add(Restrictions.eq("seatType.id", findDuplicateApplicantModel.getSeatTypeId()));
		}
		if (findDuplicateApplicantModel.getIntakeYearId() != null && findDuplicateApplicantModel.getIntakeYearId() > 0) {
			criteria.add(Restrictions.eq("intakeYear.id", findDuplicateApplicantModel.getIntakeYearId()));
		}
		if (findDuplicateApplicantModel.getApplicantOwner() != null && findDuplicateApplicantModel.getApplicantOwner() > 0) {
			criteria.add(Restrictions.eq("applicationOwner.id", findDuplicateApplicantModel.getApplicantOwner()));
		}
		if (findDuplicateApplicantModel.getApplicationStauts() != null && !findDuplicateApplicantModel.getApplicationStauts().isEmpty()) {
			criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.fromCodeName(findDuplicateApplicantModel.getApplicationStauts())));
		}
		if (findDuplicateApplicantModel.getAdmissionStatus() != null && !findDuplicateApplicantModel.getAdmissionStatus().isEmpty()) {
			criteria.add(Restrictions.eq("applicationAdmissionDetails.status", AdmissionStatusType.fromCodeName(findDuplicateApplicantModel.getAdmissionStatus())));
		}
		if (findDuplicateApplicantModel.getProgramStatus() != null && !findDuplicateApplicantModel.getProgramStatus().isEmpty()) {
			criteria.add(Restrictions.eq("applicationPrograms.currentStatus", ApplicationProgramStatus.fromCodeName(findDuplicateApplicantModel.getProgramStatus())));
		}
		if (findDuplicateApplicantModel.getSelectionProcess() != null && findDuplicateApplicantModel.getSelectionProcess() > 0) {
			criteria.add(Restrictions.eq("selectionProcess.id", findDuplicateApplicantModel.getSelectionProcess()));
		}
		if (findDuplicateApplicantModel.getSelectionProcessStage() != null && findDuplicateApplicantModel.getSelectionProcessStage() > 0) {
			criteria.add(Restrictions.eq("selectionProcessStage.id", findDuplicateApplicantModel.getSelectionProcessStage()));
		}
		if (findDuplicateApplicantModel.getProgramGroup() != null && findDuplicateApplicantModel.getProgramGroup() > 0) {
			criteria.add(Restrictions.eq("programGroup.id", findDuplicateApplicantModel.getProgramGroup()));
		}
		if (findDuplicateApplicantModel.getEnqueryNumber() != null && !findDuplicateApplicantModel.getEnqueryNumber().isEmpty()) {
			criteria.add(Restrictions.eq("enquiry.code", findDuplicateApplicantModel.getEnqueryNumber()));
		}
		if (findDuplicateApplicantModel.getModeOfDeliveryId() != null && findDuplicateApplicantModel.getModeOfDeliveryId() > 0) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", findDuplicateApplicantModel.getModeOfDeliveryId()));
		}

		if (findDuplicateApplicantModel.getRagistrationType() != null && !findDuplicateApplicantModel.getRagistrationType().isEmpty()) {
			// Only the exact value "FULL_TIME" selects full-time batches. Any other non-empty
			// value selects part-time batches.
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
			// The start date is exclusive and the end date inclusive. With start 1 Jan and end 31
			// Jan, a record created exactly at 1 Jan 00:00 is left out and one created at 31 Jan
			// 00:00 is kept.
			criteria.add(Restrictions.gt("applicationCreatedOn", findDuplicateApplicantModel.getStartDate()));
		}
		if (findDuplicateApplicantModel.getEndDate() != null) {

			criteria.add(Restrictions.le("applicationCreatedOn", findDuplicateApplicantModel.getEndDate()));
		}

		if (findDuplicateApplicantModel.getStageStatus() != null && !findDuplicateApplicantModel.getStageStatus().isEmpty()) {
			criteria.add(Restrictions.eq("applicationProgramStages.currentStatus", ApplicationProgramStageStatusEnum.fromCodeName(findDuplicateApplicantModel.getStageStatus())));
		}
		// The collection joins give one row per program, admission detail and stage combination.
		// The distinct transformer collapses these in memory to one Application each.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Application findApplicationWithProgramDetails(Long id) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Joining the programs repeats the application row. Distinct-root collapses the repeats so
		// uniqueResult receives a single Application.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("id", id));
		return (Application) criteria.uniqueResult();
	}

	@Override
	public MultiMap applicantEducationHistoryDetails(Set<Long> applicationIds, List<String> examPassedList, boolean isSubjectEligible, Set<Long> batchIds, Boolean isEducationSubjectRequired) {
		Criteria criteria = getCriteria(ApplicantEducationHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo", "subjectMarkInfo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subjectMarkInfo.subject", "subject", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);
		criteria.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonCustomData", "applicantPersonCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examBoard", "examBoard", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantEducationHistoryCustomFieldData", "applicantEducationHistoryCustomFieldData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("educationDepartment", "educationDepartment", JoinType.LEFT_OUTER_JOIN);

		if (applicationIds != null && !applicationIds.isEmpty()) {
			// A null or empty id set means no application filter, so education records for all
			// applications qualify.
			criteria.add(Restrictions.in("application.id", applicationIds));
		}
		if(CollectionUtils.isNotEmpty(batchIds)) {
			criteria.add(Restrictions.in("batches.id", batchIds));
		}
		criteria.add(Restrictions.eq("isDeleted", false));

		if (isSubjectEligible) {
			criteria.add(Restrictions.eq("subjectMarkInfo.isDeleted", false));
		}

		criteria.add(Restrictions.isNotNull("examPassed"));
		// The joins over programs, batches, subject marks and custom data repeat each education
		// record. Distinct-root keeps each once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// A non-empty examPassedList adds only the exam filter, with no further subject-mark
		// condition. Without a list, the two branches below decide whether records with no subject
		// marks survive.
		if(CollectionUtils.isNotEmpty(examPassedList)) {
			criteria.add(Restrictions.in("examPassed.value", examPassedList));
		}else if(isEducationSubjectRequired !=null && Boolean.TRUE.equals(isEducationSubjectRequired)) {
			// also keep education records that have no subject marks at all
			Disjunction subjectMarkInfoDisjunction = Restrictions.disjunction();
			// On the left join, a record with no subject marks has a null subjectMarkInfo.id. An
			// isDeleted = false test alone would drop it, so the null test keeps such records.
			subjectMarkInfoDisjunction
			.add(Restrictions.eq("subjectMarkInfo.isDeleted", false))
			.add(Restrictions.isNull("subjectMarkInfo.id"));
			criteria.add(subjectMarkInfoDisjunction);
		}else {
			criteria.add(Restrictions.eq("subjectMarkInfo.isDeleted", false));
		}
		// MultiValueMap keeps values for a key in insertion order, so each application's list of
		// education records comes out in ascending yearOfExamination.
		criteria.addOrder(Order.asc("yearOfExamination"));

		// group the education history records by the id of the applicant's application
		MultiMap map = new MultiValueMap();
		List<ApplicantEducationHistory> list = executeCriteria(criteria);
		list.forEach(a -> {
			// Each record is put under every application of its person whose id is in
			// applicationIds; with no ids given, under every application of the person.
			for (Application application : a.getPerson().getApplication()) {
				if (CollectionUtils.isEmpty(applicationIds) || applicationIds.contains(application.getId())) {
					map.put(application.getId(), a);
				}
			}
		});
		return map;
	}

	@Override
	public WSNameValue findOwnerByApplicationId(Long id) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicationOwner.id", "id");
		projections.put("applicationOwner.shortName", "code");
		projections.put("applicationOwner.printName", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		// aliasToBean fills the WSNameValue properties id, code and value from the projection
		// aliases set above. An application without an owner yields a bean whose fields are null.
		// An unknown id yields null.
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return (WSNameValue) criteria.uniqueResult();
	}

/**
 * Criteria-based lookups over applications, programs, batches and seat configurations. Most of
 * them project into flat models rather than returning entities.
 */

	@Override
	public Application getApplicationByCode(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		// The location join is left outer, so an application without an issuing location is still
		// found.
		criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.add(Restrictions.eq("code", applicationCode));
		// Returns null when no application has this code.
		return (Application) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureBatchByProgramIds(List<Long> programIds) {
		Criteria criteria = getCriteria(Batch.class);
		// All joins are inner, so a batch is listed only if it has a mode of delivery, a seat
		// configuration and a selection process with admission open. It can appear once per such
		// process row.
		criteria.createAlias("program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));

		criteria.add(Restrictions.in("program.id", programIds));

		// Newest start date first, then by name among batches starting on the same date.
		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));

		// Keys are criteria property paths. Values are the ProgramBatchSeatModel properties the
		// results are set into.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("batchPartTime", "batchPartTime");

		projections.put("program.id", "programId");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");

		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureBatchByProgramIdsNew(List<Long> programIds) {
		Criteria criteria = getCriteria(Batch.class);
		// Program and mode of delivery are outer joins here. A batch without a mode of delivery is
		// still listed, with null mode fields. The program.id restriction still drops batches
		// without a program.
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		// Registration type is optional. Programs without one give null registration fields.
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));

		criteria.add(Restrictions.in("program.id", programIds));

		criteria.addOrder(Order.desc("startDate"));
		criteria.addOrder(Order.asc("batchName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "batchId");
		projections.put("batchName", "batchName");
		projections.put("batchPartTime", "batchPartTime");

		projections.put("program.id", "programId");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");

		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("registrationType.id", "registrationTypeId");
		projections.put("registrationType.value", "registrationTypeValue");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findConfigureProgramGroupIds(Long academyLocationId) {
		Criteria criteria = getCriteria(ProgramGroupDetails.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);
		// The location join is added only when filtering by it. A null id returns group ids from
		// all locations.
		if (academyLocationId != null) {
			criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		ProjectionList proList = Projections.projectionList();
		// Grouping on the id returns each program group once.
		proList.add(Projections.groupProperty("programGroup.id"));
		criteria.setProjection(proList);
		return criteria.list();
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgramByProgramGroupIds(Long academyLocationId, List<Long> programGroupId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batches", JoinType.INNER_JOIN);
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);

		// "academyLocation.id" and "programGroup.id" read the foreign keys on Program, so these
		// filters need no alias. A null location or a null or empty group list means no filter.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (CollectionUtils.isNotEmpty(programGroupId)) {
			criteria.add(Restrictions.in("programGroup.id", programGroupId));
		}
		// A program appears once per batch, seat configuration and open selection process it
		// matches. Nothing groups the rows.
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programGroup.id", "programGroupId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return executeCriteria(criteria);

	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureSeatByBatchIds(List<Long> batchId) {
		Criteria criteria = getCriteria(Batch.class);
		// One row per seat configuration of each batch that has an admission-open selection
		// process. Seat type is required, while mode of delivery may be null.
		criteria.createAlias("progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.INNER_JOIN);
		criteria.createAlias("modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));

		criteria.add(Restrictions.in("id", batchId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("progBatchSeatConfigs.id", "progBatchSeatTypeId");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("modeOfDelivery.value", "modeOfDeliveryValue");

		projections.put("batchPartTime", "batchPartTime");

		projections.put("seatType.id", "seatTypeId");
		projections.put("seatType.seatCode", "seatTypeCode");

		projections.put("id", "batchId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicationPreEligibilityModel> getApplicantsDetails(ReportFilterModel reportFilter) {
		Criteria criteria = getCriteria(Application.class);
		// The default inner join on person drops applications without a person.
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.preEligibility", "DropDown", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationApprovedBy", "applicationApprovedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		// A single programId takes precedence, and programIds is then ignored.
		if (reportFilter.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", reportFilter.getProgramId()));
		} else {
			// an empty program list is replaced by an id that matches no program
			if (reportFilter.getProgramIds() != null && reportFilter.getProgramIds().isEmpty()) {
				// This writes into the caller's filter, so the caller sees the replacement list
				// afterwards. The list from Arrays.asList is fixed-size, so adding to it later
				// throws.
				reportFilter.setProgramIds(Arrays.asList(0L));
			}
			criteria.add(Restrictions.in("program.id", reportFilter.getProgramIds()));
		}
		if (reportFilter.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", reportFilter.getIntakeYear()));
		}
		if (reportFilter.getProgramGroupId() != null) {
			// The group is read from the program's foreign key through the program alias.
			criteria.add(Restrictions.eq("program.programGroup.id", reportFilter.getProgramGroupId()));
		}
		if (reportFilter.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", reportFilter.getBatchId()));
		}
		if (reportFilter.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("seatType.id", reportFilter.getSeatTypeId()));
		}
		if (reportFilter.getFromDate() != null) {
			criteria.add(Restrictions.ge("applicationCreatedOn", reportFilter.getFromDate()));
		}
		if (reportFilter.getToDate() != null) {
			criteria.add(Restrictions.le("applicationCreatedOn", reportFilter.getToDate()));
		}
		if (reportFilter.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", reportFilter.getAcademyLocationId()));
		}
		// A null or empty name means no filter. Otherwise it must equal the application code
		// exactly.
		if (reportFilter.getApplicationName() != null && !reportFilter.getApplicationName().isEmpty()) {
			criteria.add(Restrictions.eq("code", reportFilter.getApplicationName()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("id", "applicationId");
		projections.put("seatType.seatName", "seatType");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.middleName", "middleName");
		projections.put("DropDown.value", "eligibilityStatus");
		projections.put("batch.id", "batchId");
		projections.put("seatType.id", "seatTypeId");
		projections.put("program.id", "applicationProgramId");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("academy.academyName", "academy");
		projections.put("location.locationName", "location");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batch");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("applicationApprovedBy.printName", "approver");
		projections.put("applicationApprovedOn", "approvalDate");
		projections.put("applicationOwner.printName", "applicationOwner");
		projections.put("currentStatus", "applicatonStatus");
		projections.put("code", "code");
		projections.put("applicationPrograms.currentStatus", "offerStatus");
		projections.put("person.nationalID", "nationalID");

		// Applications without a code never appear in this report.
		criteria.add(Restrictions.isNotNull("code"));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationPreEligibilityModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantEducationDetails> applicantEducationHistory(Set<Long> applicationIds) {
		Criteria criteria = getCriteria(ApplicantEducationHistory.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.INNER_JOIN);

		// A null or empty set leaves out the application filter and returns history rows for every
		// application.
		if (applicationIds != null && !applicationIds.isEmpty()) {
			criteria.add(Restrictions.in("application.id", applicationIds));
		}
		// Only rows not marked deleted and with an exam set are kept.
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.isNotNull("examPassed"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("application.id", "applicationId");
		projections.put("examPassed.value", "examName");
		projections.put("remarks", "educationRemarks");
		projections.put("percentage", "apsScore");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantEducationDetails.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDocumentDetails> applicantDocumentDetails(Set<Long> applicationIds) {
		Criteria criteria = getCriteria(ApplicationRequiredDocuments.class);
		criteria.createAlias("documentType", "documentType", JoinType.INNER_JOIN);
		criteria.createAlias("documentStatusCSM", "documentStatusCSM", JoinType.INNER_JOIN);
		// The set is used as given, with no null or empty handling.
		criteria.add(Restrictions.in("applicationId.id", applicationIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// The application id is placed in the bean's id field, so each document row can be matched
		// back to its application.
		projections.put("applicationId.id", "id");
		projections.put("documentType.value", "documentName");
		projections.put("documentStatusCSM.value", "status");
		projections.put("programSelectionProcessId.id", "programSelectionProcessId");
		projections.put("documentType.id", "documentTypeId");

		// Documents without a status are left out.
		criteria.add(Restrictions.isNotNull("documentStatusCSM"));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDocumentDetails.class);

		return executeCriteria(criteria);
	}

	@Override
	public Long applicantEducationHistoryMaxCountByApplicationId(Set<Long> applicationIds) {
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria(ApplicantEducationHistory.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.application", "application", JoinType.INNER_JOIN);
		criteria.createAlias("examPassed", "examPassed", JoinType.LEFT_OUTER_JOIN);
		// A null or empty set applies no application filter, so the count covers all applications.
		if (applicationIds != null && !applicationIds.isEmpty()) {
			criteria.add(Restrictions.in("application.id", applicationIds));
		}
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.isNotNull("examPassed"));
		// Rows are grouped per application and sorted by count, highest first, so the single kept
		// row holds the largest count. Example: application 5 has 3 history rows and application 7
		// has 2, so the result is 3.
		criteria.setMaxResults(1);

		// rows per application, highest count first; only the top row is read
		criteria.setProjection(
				Projections.projectionList().add(Projections.groupProperty("application.id")).add(Projections.count("id").as("COUNT")));
		// "COUNT" must match the alias given to the count projection above.
		criteria.addOrder(Order.desc("COUNT"));
		list = criteria.list();
		if (list.size() > 0) {
			Object object = list.get(0);
			Object[] objects = null;
			// With two projections each row is an Object[] of {application id, count}, and the
			// count is a Long. No rows gives 0.
			if (object.getClass().isArray()) {
				objects = (Object[]) object;
				return (Long) objects[1];
			}
			return 0l;
		}
		return 0l;
	}

	@Override
	public List<Application> getBaseApplicationDetails(List<String> applicationCodes, Date datetimestampDate) {
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "currentActivity", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.contactLanguage", "contactLanguage", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicantAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.countryRegionByParentRegionId", "countryRegionByParentRegionId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.city", "city", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.identityDetails", "identityDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetails.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.salutation", "relatedPersonSalutation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("workExperiences.industry", "industry", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.postSchoolStudiesSection", "postSchoolStudiesSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("postSchoolStudiesSection.institutionName", "institutionName", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.applicantHostelDetails", "applicantHostelDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonDisability", "applicantPersonDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("code", applicationCodes));
		if (datetimestampDate != null) {
			Disjunction dateDisjunction = Restrictions.disjunction();
			dateDisjunction.add(Restrictions.ge("lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("person.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("applicantAddresses.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("personRelationships.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("workExperiences.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("postSchoolStudiesSection.lastUpdate", datetimestampDate));
			// A non-null timestamp keeps an application when any one of these rows changed at or
			// after it: the application, its person, or any joined address, relationship, work
			// experience, post-school study or hostel detail row. A null timestamp selects purely
			// by code.
			dateDisjunction.add(Restrictions.ge("applicantHostelDetails.lastUpdate", datetimestampDate));
			criteria.add(dateDisjunction);
		}
		// The left joins across several collections multiply rows: an applicant with 2 addresses
		// and 3 relationships yields 6 rows. This transformer folds them back to one Application
		// per root.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

/**
 * Hibernate Criteria queries for applications. Most methods project straight into models through
 * DAOUtil rather than loading entities.
 */

	@Override
	public List<Application> getApplicationProgDetails(List<String> applicationCodes, Date datetimestampDate) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("code", applicationCodes));
		// A null date returns every application in the given codes. Otherwise the application
		// qualifies when it or any of its programs was updated at or after the date.
		if (datetimestampDate != null) {
			Disjunction dateDisjunction = Restrictions.disjunction();
			dateDisjunction.add(Restrictions.ge("lastUpdate", datetimestampDate));
			dateDisjunction.add(
					Restrictions.ge("applicationPrograms.lastUpdate", datetimestampDate));
			criteria.add(dateDisjunction);
		}
		// The collection joins return the root once per joined row. This collapses the duplicates
		// in memory, which happens after any SQL row limit.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Basic details and programs are loaded in two queries with the same filters, then the
	 * programs are attached to the basic records by application code.
	 */
	@Override
	public List<Application> getApplicationListByApplicationDetails(List<String> applicationCodes,
			Date datetimestampDate) {
		List<Application> appBasicDet = getBaseApplicationDetails(applicationCodes, datetimestampDate);
		List<Application> appProgDet = getApplicationProgDetails(applicationCodes, datetimestampDate);

		// The merge function keeps the first application when two share a code. LinkedHashMap
		// keeps query order, though lookups below only need the key.
		Map<String, Application> appProgDetMap = appProgDet.stream().collect(Collectors.toMap(Application::getCode,
				Function.identity(), (a, b) -> a, LinkedHashMap::new));

		// Applications missing from the program query keep whatever applicationPrograms they
		// already hold. Only matches get their programs replaced.
		for (Application appBasic : appBasicDet) {
			Application appProg = appProgDetMap.get(appBasic.getCode());
			if (appProg != null) {
				appBasic.setApplicationPrograms(appProg.getApplicationPrograms());
			}
		}
		return appBasicDet;
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgramGroupBySetup(List<Long> programIds) {
		Criteria criteria = getCriteria(ProgramGroup.class);
		criteria.createAlias("programs", "programs", JoinType.LEFT_OUTER_JOIN);
		// A null or empty list applies no program filter, and all groups are returned.
		if (programIds != null && programIds.size() > 0)
			criteria.add(Restrictions.in("programs.id", programIds));
		criteria.addOrder(Order.asc("groupName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "programGroupId");
		projections.put("groupName", "programGroupName");
		projections.put("programGroupNOLang", "programGroupNOLang");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * There is no distinct or grouping here. An application yields one row per combination of
	 * joined programs, addresses, relationships, work experiences, studies and hostel details, so
	 * a code can repeat with different timestamps.
	 */
	@Override
	public List<AIMAppCodeDateTimeStampModel> getApplicationCodeListByDateTimeStamp(Date datetimestampDate) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.identityDetails", "identityDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetails.identityType", "identityType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperiences", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.postSchoolStudiesSection", "postSchoolStudiesSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelRequirement.applicantHostelDetails", "applicantHostelDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantHostelDetails.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("code"));
		// A match on any one joined child is enough to pick the application. A null date skips the
		// filter and returns every application that has a code.
		if (datetimestampDate != null) {
			Disjunction dateDisjunction = Restrictions.disjunction();
			dateDisjunction.add(Restrictions.ge("lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("person.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("applicationPrograms.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("applicantAddresses.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("personRelationships.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("workExperiences.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("postSchoolStudiesSection.lastUpdate", datetimestampDate));
			dateDisjunction.add(Restrictions.ge("applicantHostelDetails.lastUpdate", datetimestampDate));

			criteria.add(dateDisjunction);
		}

		ProjectionList proList = Projections.projectionList();
		criteria.setProjection(proList);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "code");
		projections.put("lastUpdate", "applicationLastUpdate");
		projections.put("person.lastUpdate", "personLastUpdate");
		projections.put("applicationPrograms.lastUpdate", "applicationProgramsLastUpdate");
		projections.put("applicantAddresses.lastUpdate", "applicantAddressesLastUpdate");

		projections.put("personRelationships.lastUpdate", "personRelationshipsLastUpdate");

		projections.put("workExperiences.lastUpdate", "workExperiencesLastUpdate");
		projections.put("postSchoolStudiesSection.lastUpdate", "postSchoolStudiesSectionLastUpdate");
		projections.put("applicantHostelDetails.lastUpdate", "applicantHostelDetailsLastUpdate");
		// Each key is a property path and each value is the alias the bean transformer matches to
		// a setter on the model.
		for (Map.Entry<String, String> entry : projections.entrySet()) {
			proList.add(Projections.property(entry.getKey()), entry.getValue());
		}
		criteria.setProjection(proList)
		.setResultTransformer(Transformers.aliasToBean(AIMAppCodeDateTimeStampModel.class));

		return executeCriteria(criteria);
	}

	/**
	 * Looks up the student linked to one application as an id/value pair.
	 */
	@Override
	public WSNameValue findLinkStudentIdByApplicationId(Long id) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("linkStudentId", "linkStudentId", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("linkStudentId.id", "id");
		projections.put("linkStudentId.code", "code");
		// This key is the same as on the line above, so this put replaces the "code" alias. Only
		// "id" and "value" are projected, and "value" carries the linked student's code.
		projections.put("linkStudentId.code", "value");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		// uniqueResult returns null when no application has this id and fails if more than one row
		// comes back. The left join keeps the row with null fields when no student is linked.
		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public Set<Long> getApplicationIdByProgramSelectionProcessId(Long programSelectionProcessId) {
		Criteria criteria = getCriteria(Application.class);
		// Inner joins leave out applications without a program or without a selection stage.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.programSelectionProcessStage", "programSelectionProcessStage",
				JoinType.INNER_JOIN);
		// A null id drops the stage filter, giving every application with at least one staged
		// program.
		if (programSelectionProcessId != null) {
			criteria.add(Restrictions.eq("programSelectionProcessStage.id", programSelectionProcessId));
		}

		criteria.setProjection(Projections.projectionList().add(Projections.property("id"), "id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The HashSet collapses ids repeated once per matching program.
		return new HashSet<Long>(criteria.list());
	}

	/**
	 * Returns applicant profile data keyed by application id, limited to persons that have a print
	 * name.
	 */
	@Override
	public Map<Long, ApplicantDataModel> applicantInfoDetailByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.maritalStatusId",
				"maritalStatusId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation",
				"salutation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.homeLanguage",
				"homeLanguage", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.IDType", "IDType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.casteCategory",
				"casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality",
				"nationality", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.correspondenceLanguage", "correspondenceLanguage",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation",
				"academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry",
				"enquiry", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.religion", "religion",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantPersonCustomData",
				"applicantPersonCustomData", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.currentActivity", "applicantCurrentActivity",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person.domicile",
				"domicile", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.sadcCitizenship",
				"sadcCitizenship", JoinType.LEFT_OUTER_JOIN);
		
		// A null or empty list applies no id filter, covering every application with a print name.
		if (!CollectionUtils.isEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("saleRefId", "candidateId");
		projections.put("code", "applicationCode");
		projections.put("salutation.salutationName", "salutationName");
		projections.put("person.firstName", "firstName");
		projections.put("person.lastName", "lastName");
		projections.put("person.isWheelChairRequired", "isWheelChairRequired");
		projections.put("person.identityExpiryDate", "identityExpiryDate");
		projections.put("correspondenceLanguage.itemValue",
				"correspondenceLanguage");
		projections.put("homeLanguage.value", "homeLanguage");

		projections.put("IDType.idTypeName", "idTypeName");
		projections.put("person.printName", "name");
		projections.put("person.birthDate", "dob");
		projections.put("casteCategory.value", "casteCategory");
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("person.bloodGroup", "bloodGroup");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put(
				"applicationForm.token", "applicationFormNo");
		projections.put(
				"enquiry.code",
				"enquiryNo");

		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("genderCSM.value", "gender");

		projections.put("maritalStatusId.value", "maritalStatus");

		projections.put("person.nationalID", "nationality");

		projections.put("person.photoUrl", "photoUrl");

		projections.put("religion.value", "religion");

		projections.put("nationality.value", "applicantNationality");

		projections.put("person.category", "category");

		// This key was already put under "nationality", and this put replaces that alias, so the
		// national ID only reaches "nationalId".
		projections.put("person.nationalID", "nationalId");

		projections.put("applicantPersonCustomData.cf11",
				"cf11Id");

		projections.put(
				"applicantPersonCustomData.cf13",
				"cf13Id");
		projections.put("id", "id");
		projections.put("person.id", "applicantPersonId");

		// This key was already put under "applicantNationality", and this put replaces that alias,
		// so the value only reaches "nationalityName".
		projections.put("nationality.value", "nationalityName");

		projections.put(
				"academyLocation.path",
				"academyLocationImageUrl");

		projections.put("domicile.value", "applicantDomicile");
		projections.put("sadcCitizenship.value", "applicantSadcCitizenship");
		projections.put("applicantCurrentActivity.value", "currtentActivityValue");
		projections.put(
				"person.middleName", "middleName");
		projections.put("applicantPersonCustomData.cf12",
				"cf12Id");
		projections.put("applicantPersonCustomData.cf3",
				"cf3");
		
		
		criteria.add(Restrictions.isNotNull("person.printName"));
		ProjectionList proList = Projections.projectionList();
		// Grouping by person id and taking the lowest program priority collapses the rows
		// multiplied by the program and custom-data joins.
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.min("applicationPrograms.priority"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDataModel.class);

		List<ApplicantDataModel> list2 = executeCriteria(criteria);
		// The map is keyed by application id, so a later row with the same id replaces the earlier
		// one and the last row wins.
		Map<Long, ApplicantDataModel> map = new HashMap<>();
		list2.forEach(a -> {
			ApplicantDataModel model = map.put(a.getId(), a);
		});

		return map;
	}

	/**
	 * Returns primary-address and contact rows keyed by application id. Brother and sister
	 * relationships are left out of the alternate-number lookup.
	 */
	@Override
	public MultiMap applicantPrimaryAddressByApplicationIds(List<Long> applicationIds) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("personRelationships.relatedPerson", 
				"relatedPerson", JoinType.LEFT_OUTER_JOIN);

		// These conditions sit in the WHERE clause on a left-joined alias. An applicant with no
		// relationship row has null columns there, fails the equality, and is dropped from the
		// result.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		criteria.add(Restrictions.ne("personRelationships.relationship",
				Relationship.BROTHER));
		criteria.add(
				Restrictions.ne("personRelationships.relationship", Relationship.SISTER));

		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		// Only applicants with at least one usable contact field are kept: email, mobile, phone,
		// address text or city.
		criteria.add(Restrictions.or(new Criterion[]{Restrictions.isNotNull("person.emailId"), Restrictions.isNotNull("person.mobileNumber"),
				Restrictions.isNotNull("person.phoneNo"),
				Restrictions.isNotNull("address.addressText"),Restrictions.isNotNull("city.cityName")}));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.phoneNo", "phoneNo");
		projections.put("person.phoneAreaCode", "phoneAreaCode");
		projections.put("person.phoneCountryCode", "phoneCountryCode");
		projections.put("address.addressText", "communicationAddress");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("relatedPerson.mobileNumber", 
				"alternateNumber");
		projections.put("relatedPerson.mobileCountryCode", 
				"alternateMobileCountryCode");
		projections.put("address.pincode", "pinCode");
		projections.put("addressType.addressTypeName", "addressTypeName");
		projections.put("id", "id");
		projections.put("person.id", "personId");
		// This is a WHERE condition on the left-joined address, so applicants without a primary
		// address are excluded altogether.
		criteria.add(Restrictions.eq("address.whetherPrimary", true));
		ProjectionList proList = Projections.projectionList();
		// The rows are grouped by person id, the same way as the applicant details query.
		proList.add(Projections.groupProperty("person.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantAddressModel.class);

		// MultiValueMap adds rather than replaces, so each application id maps to a collection
		// holding every returned row for it.
		MultiMap map = new MultiValueMap();
		List<ApplicantAddressModel> list1 = executeCriteria(criteria);
		list1.forEach(a -> {
			map.put(a.getId(), a);
		});
		return map;
	}

	@Override
	public List<ApplicantAddressModel> getAddressByApplicantpersonId(Long personId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses", "address",
				JoinType.LEFT_OUTER_JOIN);
		// The filter runs on the address owner through a second alias of person. Rows are not
		// grouped, so one address repeats for each application of that person and each
		// relationship row.
		criteria.createAlias("address.person", "person2", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "state", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("personRelationships.relatedPerson", 
				"relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person2.id", personId));		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("address.addressText", "communicationAddress");
		projections.put("city.cityName", "city");
		projections.put("state.countryRegionName", "state");
		projections.put("country.countryName", "country");
		projections.put("addressType.addressTypeName", "addressTypeName");
		projections.put("address.pincode", "pincode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicantAddressModel.class);
		return executeCriteria(criteria);
	}

/**
 * Spring repository bean registered under the name "applicationDAO". Each query method returns a
 * MultiMap from application id to row models, and a null or empty id list widens most of them to
 * every application.
 */

	/**
	 * Builds the parent and guardian rows for each applicant. Brother and sister links are left
	 * out here and read by applicantSiblingDetailsByApplicationIds.
	 */
	@Override
	public MultiMap applicantParentDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("relatedPerson.applicantPersonCustomData", "applicantPersonCustomData",JoinType.LEFT_OUTER_JOIN);
		
		// The filters on the joined relationship sit in the WHERE clause, so an applicant with no
		// relationship rows gets no entry in the map, despite the outer joins.
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		// Inequality never matches a NULL relationship, so those rows drop out here too; the
		// isNotNull check further down states that rule outright.
		criteria.add(Restrictions.ne("personRelationships.relationship", Relationship.BROTHER));
		criteria.add(Restrictions.ne("personRelationships.relationship", Relationship.SISTER));
		
		// A null or empty list adds no id filter, so the query then covers every application.
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.occupation", "proffession");
		projections.put("relatedPerson.personalIncome", "annualIncomeString");
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.firstName", "firstName");
		projections.put("relatedPerson.lastName", "lastName");
		projections.put("relatedPerson.middleName", "middleName");
		projections.put("applicantPersonCustomData.cf11", "cf11Id");
		// The application id is projected as applicantId and becomes the map key below.
		projections.put("id", "applicantId");
		
		// The relationship order is kept within each applicant's list, because MultiValueMap
		// appends values in insertion order.
		criteria.addOrder(Order.asc("personRelationships.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationships.relationship"));
		
		ProjectionList proList=Projections.projectionList();
		// Grouping by person and relationship id gives one row per relationship. Two people
		// reached through different joins stay separate rows.
		proList.add(Projections.groupProperty("person.id"));
		proList.add((Projections.groupProperty("personRelationships.id")));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ParentDetailModel.class);
		List<ParentDetailModel> list2= executeCriteria(criteria);
		// MultiValueMap adds each value under its key instead of replacing it, so one applicant
		// can hold several parent rows.
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getApplicantId(), a));
		return map;
	}

	/**
	 * Builds the brother and sister rows for each applicant, with the referred student's code and
	 * gender where the sibling is linked to a student.
	 */
	@Override
	public MultiMap applicantSiblingDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson",JoinType.LEFT_OUTER_JOIN);
		// These joins can find nothing, so siblings not linked to a student still appear, with
		// null code and genderCSM.
		criteria.createAlias("relatedPerson.referredStudent", "referredStudent",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("referredStudent.person", "studentPerson",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentPerson.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		
		// Keeps only brother or sister links. This is the complement of the parent query's filter.
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Restrictions.eq("personRelationships.relationship", Relationship.BROTHER))
				.add(Restrictions.eq("personRelationships.relationship", Relationship.SISTER));
		criteria.add(nameDisjunction);
		
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("personRelationships.relationship", "relationShip");
		projections.put("relatedPerson.printName", "printName");
		projections.put("relatedPerson.gender", "gender");
		projections.put("relatedPerson.mobileNumber", "mobileNo");
		projections.put("relatedPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("relatedPerson.emailId", "emailId");
		// A repeated put replaces the earlier entry under the same key, so emailId is projected
		// once.
		projections.put("relatedPerson.emailId", "emailId");
		projections.put("genderCSM.value", "genderCSM");
		projections.put("referredStudent.code", "code");
		projections.put("id", "applicantId");
		
		criteria.addOrder(Order.asc("personRelationships.relationship"));
		criteria.add(Restrictions.isNotNull("personRelationships.relationship"));
		
		// No group properties are added here, so one row comes back per matching relationship
		// join.
		ProjectionList proList=Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, SiblingDetailModel.class);
		List<SiblingDetailModel> list= executeCriteria(criteria);
		MultiMap map=new MultiValueMap();
		list.forEach(a -> map.put(a.getApplicantId(), a));
		return map;
	}

	/**
	 * Builds the fee payer rows for each application, keyed by application id.
	 */
	@Override
	public MultiMap getFeePayerDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		// Inner join, so an application with no fee payer details gets no entry in the map.
		criteria.createAlias("person.feePayerDetailsSet", "feePayerDetails",JoinType.INNER_JOIN);
		criteria.createAlias("feePayerDetails.feePayerId", "feePayerId",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePayerDetails.feePayerLatestPayslip", "feePayerLatestPayslip",JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feePayerDetails.companyName", "companyName");
		projections.put("feePayerDetails.firstName", "firstName");
		projections.put("feePayerDetails.middleName", "middleName");
		projections.put("feePayerDetails.lastName", "lastName");
		projections.put("feePayerDetails.payerType", "feePayerType");
		projections.put("feePayerDetails.countryCode", "countryCode");
		projections.put("feePayerDetails.mobileNumber", "mobileNumber");
		projections.put("feePayerDetails.workTelephoneCountryCode", "workTelephoneCountryCode");
		projections.put("feePayerDetails.workTelephone", "workTelephone");
		projections.put("feePayerDetails.emailWork", "emailWork");
		projections.put("feePayerDetails.doesFeePayerConsentToCreditCheck", "doesFeePayerConsentToCreditCheck");
		projections.put("feePayerId.id", "feePayerId");
		projections.put("feePayerLatestPayslip.id", "feePayerLatestPayslipId");
		projections.put("id", "id");
		
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		// One row per fee payer detail of the applicant's person.
		proList.add(Projections.groupProperty("feePayerDetails.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePayerDetailsModel.class);
		List<FeePayerDetailsModel> list2= executeCriteria(criteria);
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getId(), a));
		return map;
	}

	/**
	 * Builds the identity document rows for each application, ordered by identity type value.
	 */
	@Override
	public MultiMap applicantIdentityDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.identityDetails", "identityDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("identityDetails.identityType", "identityType",JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		// Requiring a type value drops untyped details and also applications with no identity
		// details at all, since the outer join leaves that column null.
		criteria.add(Restrictions.isNotNull("identityType.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("identityType.value", "idTypeValue");
		projections.put("identityDetails.idNumber", "idNumber");
		projections.put("identityDetails.issuedDate", "issuedDate");
		projections.put("identityDetails.validTillDate", "validTillDate");
		projections.put("identityDetails.issuingAuthority", "issuingAuthority");
		projections.put("identityDetails.issuedPlace", "issuedPlace");
		projections.put("id", "id");
		
		criteria.addOrder(Order.asc("identityType.value"));
		// Deleted identity details are excluded. Like the type filter, this also removes
		// applications that have none.
		criteria.add(Restrictions.eq("identityDetails.isDeleted", false));
		
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("identityDetails.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, IdentityDetailModel.class);
		List<IdentityDetailModel> list2= executeCriteria(criteria);
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getId(), a));
		return map;
	}

	/**
	 * Builds the program preferences for each application. Each list is ordered by
	 * applicationPrograms.priority, lowest first.
	 */
	@Override
	public MultiMap applicantsProgramDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("programGroup.groupName", "programGroupName");
		criteria.addOrder(Order.asc("applicationPrograms.priority"));
		// Preferences whose program has no printable name are left out.
		criteria.add(Restrictions.isNotNull("program.programNameToBePrint"));
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add((Projections.groupProperty("applicationPrograms.id")));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicationProgramModel.class);
		List<ApplicationProgramModel> list2= executeCriteria(criteria);
		
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getId(), a));
		return map;
	}

	/**
	 * Builds the competitive exam rows for each application.
	 */
	@Override
	public MultiMap applicantsCompetetiveDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.competitiveExamDetails", "competitiveExamDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetails.examinationName", "examinationName",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("competitiveExamDetails.competitiveExamDetailCustomData", "competitiveExamDetailCustomData",JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		// Exams without a name value are skipped. Because this filter sits on an outer-joined
		// column, applications with no exams are skipped as well.
		criteria.add(Restrictions.isNotNull("examinationName.value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("examinationName.value", "examName");
		projections.put("competitiveExamDetails.enrollmentNumber", "enrollmentNumber");
		projections.put("competitiveExamDetails.score", "score");
		projections.put("competitiveExamDetails.percentile", "percentile");
		projections.put("competitiveExamDetails.rankOne", "rankOne");
		projections.put("competitiveExamDetails.rankTwo", "rankTwo");
		projections.put("competitiveExamDetails.specialization", "specialization");
		projections.put("competitiveExamDetails.yearOfExamination", "yearOfExamination");
		projections.put("competitiveExamDetails.yearOfExam", "examinationYear");
		projections.put("competitiveExamDetails.monthOfExamination", "monthOfExamination");
		projections.put("competitiveExamDetails.remarks", "remarks");
		projections.put("id", "id");
		projections.put("competitiveExamDetailCustomData.cf11", "cf11Id");
		
		// Newest exams come first. yearOfExamination is sorted first, and yearOfExam only breaks
		// ties.
		criteria.addOrder(Order.desc("competitiveExamDetails.yearOfExamination"));
		criteria.addOrder(Order.desc("competitiveExamDetails.yearOfExam"));
		criteria.add(Restrictions.eq("competitiveExamDetails.isDeleted", false));
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add(Projections.groupProperty("competitiveExamDetails.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CompetitiveExamModel.class);
		List<CompetitiveExamModel> list2= executeCriteria(criteria);
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getId(), a));
		return map;
	}

	/**
	 * Builds the work experience rows for each application, most recent joining date first.
	 */
	@Override
	public MultiMap applicantsWorkExperienceDetailsByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.workExperiences", "workExperiences",JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("workExperiences.employer", "employer");
		projections.put("workExperiences.workType", "workType");
		projections.put("workExperiences.department", "department");
		projections.put("workExperiences.designation", "designation");
		projections.put("workExperiences.duration", "duration");
		projections.put("workExperiences.joiningDate", "joiningDate");
		projections.put("workExperiences.exitDate", "exitDate");
		projections.put("id", "id");
		criteria.addOrder(Order.desc("workExperiences.joiningDate"));
		criteria.add(Restrictions.eq("workExperiences.isDeleted", false));
		// Entries without an employer are dropped, and so are applications that have no work
		// experience.
		criteria.add(Restrictions.isNotNull("workExperiences.employer"));
		ProjectionList proList=Projections.projectionList();
		proList.add(Projections.groupProperty("person.id"));
		proList.add((Projections.groupProperty("workExperiences.id")));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WorkExperienceModel.class);
		List<WorkExperienceModel> list2= executeCriteria(criteria);
		MultiMap map=new MultiValueMap();
		list2.forEach(a -> map.put(a.getId(), a));
		return map;
	}

	/**
	 * Finds the active, mapped fee plan rules for the program seat configurations the given
	 * applications applied to. The id of every rule found is added to the caller's feeRules set,
	 * so that set must be mutable. As a Set, it also holds each rule id only once across
	 * applications.
	 */
	@Override
	public MultiMap getFeePlanDetailsByApplicationIds(List<Long> applicationIds,Set<Long> feeRules) {
		Criteria criteria = getCriteria(FeePlan.class);
		
		// Subquery that lists the program batch seat configuration ids of the given applications.
		// It is applied to the fee plan's seat configuration further down.
		DetachedCriteria programBatchSeatConfigId = DetachedCriteria.forClass(Application.class);
		programBatchSeatConfigId.createAlias("applicationPrograms", "applicationProgramId", JoinType.LEFT_OUTER_JOIN);
		programBatchSeatConfigId.createAlias("applicationProgramId.programBatchSeatConfiguration", "pbs", JoinType.LEFT_OUTER_JOIN);
		// Unlike the other methods, this id filter is always applied, with no check for a null or
		// empty list.
		programBatchSeatConfigId.add(Restrictions.in("id", applicationIds));
		programBatchSeatConfigId.setProjection(Projections.property("pbs.id"));
		
		criteria.createAlias("feePlanType", "feePlanType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations", "feePlanAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanAcademyLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.application", "application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules", "feePlanRules",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRules.feePlanRuleStages", "feePlanRuleStages",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage",JoinType.LEFT_OUTER_JOIN);
		

		// Stage names are compared as exact strings. A plan's rule qualifies only if one of its
		// stages has one of these names.
		List<String> feeStageMasters = new ArrayList<>();
		feeStageMasters.add("Application form sale");
		feeStageMasters.add("Application submission");
		feeStageMasters.add("Selection process");
		feeStageMasters.add("Admission commitment");
		
		// All three conditions must hold on the same joined row, so each returned rule has a
		// matching stage.
		criteria.add(Restrictions.conjunction()
				.add(Restrictions.eq("feePlanStatus", FeePlanStatus.ACTIVE))
				.add(Restrictions.eq("mappingStatus", MappingStatus.MAPPED))
				.add(Restrictions.in("feePlanStage.stageName", feeStageMasters))
				);

		criteria.add(Property.forName("programBatchSeatConfiguration.id").in(programBatchSeatConfigId));
		
		// The application join also limits rows to the given applications. Without it, other
		// applicants on the same seat configuration would show up.
		criteria.add(Restrictions.in("application.id", applicationIds));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatType");
		projections.put("feePlanName", "feePlanName");
		projections.put("feePlanRules.feeRuleDesc", "feeRuleDescription");
		projections.put("id", "feePlanId");
		projections.put("feePlanRules.id", "feePlanRuleId");
		// The application id is stored in the model's pbs property, and the map below is keyed by
		// it.
		projections.put("application.id", "pbs");

		ProjectionList proList=Projections.projectionList();
		// Grouping is on the rule id alone, so each fee plan rule yields one row.
		proList.add(Projections.groupProperty("feePlanRules.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeePlanJasperReportModel.class);
		
		List<FeePlanJasperReportModel> list1= executeCriteria(criteria);
		
		// results are keyed by application id; the rule ids found are collected into feeRules
		MultiMap map=new MultiValueMap();
		list1.forEach(a -> {
			map.put(a.getPbs(), a);
			feeRules.add(a.getFeePlanRuleId());
		});
		return map;
	}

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
        // Each history is put under every application of its person whose id is in
        // applicationIds; with no ids given, under every application of the person.
        list.forEach(r -> {
            for (Application application : r.getPerson().getApplication()) {
                if (CollectionUtils.isEmpty(applicationIds) || applicationIds.contains(application.getId())) {
                    map.put(application.getId(), r);
                }
            }
        });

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

/**
 * Data access for applications and the hostel, exam and contact records reached from them, built
 * as Hibernate Criteria queries. Joins are declared as aliases, and the filters refer to those
 * alias names.
 */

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
        // Each detail is put under every application of the applicant person whose id is in
        // applicationIds; with no ids given, under every application of the person. A
        // MultiValueMap adds values under a key rather than replacing them, so one application id
        // can collect several exam details.
        list.forEach((detail) -> {
            for (Application application : detail.getApplicantPerson().getApplication()) {
                if (CollectionUtils.isEmpty(applicationIds) || applicationIds.contains(application.getId())) {
                    map.put(application.getId(), detail);
                }
            }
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

	/**
	 * Lists every application as id and code, with the code placed in the value field.
	 */
	@Override
	public List<WSNameValue> getApplicationMap() {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		Criteria criteria = getCriteria();
		projections.put("id", "id");
		projections.put("code", "value");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of applications matching every filter that is given. Null or empty arguments
	 * add no restriction, so with all of them empty every application id comes back.
	 */
	@Override
	public List<Long> findApplicationByApplicantDetails(String nationalId, String firstName, String lastName, Date dob,
			Long nationality, List<Long> intakeYearIds, String emailId) {
		Criteria criteria = this.getCriteria(Application.class);
		// Left outer joins keep applications with no nationality or program, as long as no filter
		// touches those joins; the batch alias is needed for the intake-year filter.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration" ,"programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
		if (firstName != null && !firstName.isEmpty())
			criteria.add(Restrictions.eq("person.firstName", firstName).
					ignoreCase());
		if (lastName != null && !lastName.isEmpty())
			criteria.add(Restrictions.eq("person.lastName", lastName).
					ignoreCase());
		if (dob != null)
			criteria.add(Restrictions.eq("person.birthDate", dob));
		// Names and national ID are compared ignoring case; the email below is compared without
		// ignoreCase.
		if (nationalId != null && !nationalId.equals("")) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId).
					ignoreCase());
		}
		if (nationality != null)
			criteria.add(Restrictions.eq("nationality.id", nationality));
		if (CollectionUtils.isNotEmpty(intakeYearIds)) {
			criteria.add(Restrictions.in("batch.intakeYear.id", intakeYearIds));
		}
		if (StringUtils.isNotEmpty(emailId))
			criteria.add(Restrictions.eq("person.emailId", emailId));

		ProjectionList proList = Projections.projectionList();
		// Grouping on the root id returns each matching application once, even when the program
		// joins above produce one row per application program.
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);

		return (List<Long>) criteria.list();
	}

	/**
	 * Builds the follow-up report rows; each null argument leaves its filter out.
	 */
	@Override
	public List<ApplicationFollowUpReportModel> gridReportDataSearchByFilter(Long applicationId, List<Long> academyLocationIdList, Long intakeYearId,
			Long owner, Long program, Long batchId, Long followUpUser, Date fromDate, Date toDate, Date sFromDate, Date sToDate) {
		Criteria criteria = this.getCriteria(Application.class);
		
		// The left outer joins keep applications that have no follow-ups, but any follow-up filter
		// or follow-up date range below drops them again, because null joined columns fail the
		// comparison.
		criteria.createAlias("applicationFollowUps", "applicationFollowUps", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms","applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.enquiryPriority", "enquiryPriority", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration" ,"programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.userByAssignTo","userByAssignTo",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.reasonForFollowUp","reasonForFollowUp",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.followUpActivityType","followUpActivityType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationFollowUps.followUpActivityStatus","followUpActivityStatus",JoinType.LEFT_OUTER_JOIN);
		
		if(applicationId!=null) {
			criteria.add(Restrictions.eq("id",applicationId));
		}
		
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		}
		
		// A null list means no location restriction.
		if(academyLocationIdList!=null) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIdList));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(program!=null) {
			criteria.add(Restrictions.eq("program.id",program));
		}
		
		if(followUpUser!=null) {
			criteria.add(Restrictions.eq("userByAssignTo.id",followUpUser));
		}
	
		if(owner!=null) {
			criteria.add(Restrictions.eq("applicationOwner.id",owner));
		}
		
		// Both dates give an inclusive range; a single date gives an open-ended bound. For
		// example, only fromDate set to the first of a month keeps every follow-up done on or
		// after it.
		if (fromDate != null && toDate != null) 
			criteria.add(Restrictions.between("applicationFollowUps.actualFollowUpDate", fromDate, toDate));
		else if (fromDate != null) 
			criteria.add(Restrictions.ge("applicationFollowUps.actualFollowUpDate", fromDate));
		else if (toDate != null) 
			criteria.add(Restrictions.le("applicationFollowUps.actualFollowUpDate", toDate));
		
		// Same rules as above, but on the scheduled follow-up date rather than the actual one.
		if (sFromDate != null && sToDate != null) 
			criteria.add(Restrictions.between("applicationFollowUps.followUpDate", sFromDate, sToDate));
		else if (sFromDate != null) 
			criteria.add(Restrictions.ge("applicationFollowUps.followUpDate", sFromDate));
		else if (sToDate != null) 
			criteria.add(Restrictions.le("applicationFollowUps.followUpDate", sToDate));
		
		// The follow-up join can return one row per follow-up, so an application with three
		// follow-ups gives three rows, newest actual follow-up date first.
		criteria.addOrder(Order.desc("applicationFollowUps.actualFollowUpDate"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "applicationId"); 
		projections.put("code", "applicantCode"); 
		projections.put("applicationOwner.printName","assignToUserName");		
		projections.put("applicationCreatedOn", "applicationDate");
		projections.put("person.printName", "applicantName");
		projections.put("academyLocation.displayName","academyLocationName");
		projections.put("batch.batchPartTime","registrationType");
		projections.put("batch.batchName","batchName");
		projections.put("program.programNameToBePrint","programName");
		projections.put("currentStatus", "applicationStatusEnum");
		projections.put("reasonForFollowUp.value","reasonForFollowUp");
		projections.put("applicationFollowUps.followUpDate","followUpDate");
		projections.put("applicationFollowUps.actualFollowUpDate","actualFollowUpDate");
		projections.put("followUpActivityStatus.value","followUpActivityStatus");
		projections.put("enquiryPriority.priority","priorityName");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationFollowUpReportModel.class, projectionList);
		
		return executeCriteria(criteria);
}

	/**
	 * Builds report rows from DTEF program details, limited to one seat type and by default to
	 * approved, withdrawn or admission-granted applications.
	 */
	@Override
	public List<DTEFApplicationProgramReportModel> gridDTEFReportDataSearchByFilter(List<Long> academyLocationIdList,
			Long program, Long programGroup, Long batchId, ApplicationStatus applicationStatus, String response,
			String responseStatus, Date sDate, Date fDate, Long intakeYearId, String nationalId) {
		Criteria criteria = this.getCriteria(DTEFApplicationProgramDetail.class);
		// These statuses are the default filter used only when no application status is passed.
		ApplicationStatus[] statusArray = { ApplicationStatus.APPROVED, ApplicationStatus.WITHDRAWN,
				ApplicationStatus.ADMISSION_GRANTED };

		// The inner join excludes detail rows that have no application program.
		criteria.createAlias("applicationProgram","applicationProgram",JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application","application",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("application.person","person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration" ,"programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType","seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch","batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear","intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
		
		// A null list means no location restriction.
		if(academyLocationIdList!=null) {
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIdList));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(program!=null) {
			criteria.add(Restrictions.eq("program.id",program));
		}
		
		if (programGroup != null)
		criteria.add(Restrictions.eq("program.programGroup.id", programGroup));
		
		// An explicit status replaces the default status set rather than narrowing it.
		if(applicationStatus!=null) {
			criteria.add(Restrictions.eq("application.currentStatus",applicationStatus));
		}else {
			criteria.add(Restrictions.in("application.currentStatus", statusArray));
		}
		
		if(!StringUtils.isEmpty(response)) {
			criteria.add(Restrictions.eq("response",response));
		}
		
		if(!StringUtils.isEmpty(responseStatus)) {
			criteria.add(Restrictions.eq("responseStatus",responseStatus));
		}
		
		if(!StringUtils.isEmpty(nationalId)) {
			criteria.add(Restrictions.eq("person.nationalID", nationalId));
		}
		
		// Both dates give an inclusive range on the response date; one date alone gives an
		// open-ended bound.
		if (sDate != null && fDate != null)
			criteria.add(Restrictions.between("responseDate", sDate, fDate));
		else if (fDate != null)
			criteria.add(Restrictions.le("responseDate", fDate));
		else if (sDate != null)
			criteria.add(Restrictions.ge("responseDate", sDate));
		
		if(intakeYearId!=null) {
			criteria.add(Restrictions.eq("intakeYear.id", intakeYearId));
		}
		
		criteria.addOrder(Order.desc("responseDate"));
		
		// This seat-type filter is always applied, so rows whose seat configuration has no seat
		// type are dropped even though the seatType join is a left outer join.
		criteria.add(Restrictions.eq("seatType.seatName","DTEF/Government of Botswana"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("application.id","applicationId");
		projections.put("application.code","applicantCode");
		projections.put("person.printName", "applicantName");
		projections.put("academyLocation.locationName","locationName");
		projections.put("academyLocation.academyName","academyName");
		projections.put("batch.batchName","batchName");
		projections.put("program.programNameToBePrint","programName");
		projections.put("application.currentStatus", "applicationStatus");
		projections.put("response", "response");
		projections.put("responseStatus","responseStatus");
		projections.put("responseDate","responseDate");
		projections.put("seatType.seatName","seatType");
		projections.put("applicationProgram.id","applicationProgramId");
		projections.put("person.id","applicantPersonId");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, DTEFApplicationProgramReportModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns post-school study rows keyed by application id; several rows may share a key.
	 */
	@Override
	public MultiMap applicantPostSchoolStudiesByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.postSchoolStudiesSection", "postSchoolStudiesSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("postSchoolStudiesSection.qualificationType", "qualificationType", JoinType.LEFT_OUTER_JOIN);
	
		// Null or empty ids mean no id restriction.
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id",applicationIds));
		}
		
		// Requiring a qualification name drops applications with no post-school study rows, even
		// though the joins are left outer.
		criteria.add(Restrictions.isNotNull("postSchoolStudiesSection.qualificationName"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("postSchoolStudiesSection.periodTo","periodTo"); 
		projections.put("postSchoolStudiesSection.periodFrom","periodFrom"); 
		projections.put("postSchoolStudiesSection.qualificationName", "qualificationName"); 
		projections.put("qualificationType.value","qualificationType"); 
		projections.put("id", "applicantId");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, PostSchoolStudiesModel.class, proList);
 
		List<PostSchoolStudiesModel> list = executeCriteria(criteria);
		// MultiValueMap keeps every value put under a key, so an applicant with three
		// qualifications maps to a collection of three models rather than the last one.
		MultiMap map = new MultiValueMap();
		list.forEach(a -> map.put(a.getApplicantId(), a));
		return map;

	}

	/**
	 * Returns addresses of the given type keyed by application id; several addresses may share a
	 * key.
	 */
	@Override
	public MultiMap applicantResidencialAndCorrespondanceAddressMap(List<Long> applicationIds, String addressTypeCode) {
		Criteria criteria = getCriteria(Application.class);
		// Inner joins drop applications whose person has no address rows.
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.applicantAddresses", "applicantAddress", JoinType.INNER_JOIN);
		criteria.createAlias("applicantAddress.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddress.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddress.countryRegionByParentRegionId", "countryRegions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddress.city", "cities", JoinType.LEFT_OUTER_JOIN);

		// Null or empty ids mean no id restriction, so addresses of all applications are read.
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicantAddress.addressText", "addressText");
		projections.put("applicantAddress.pincode", "pinCode");
		projections.put("country.countryName", "country");
		projections.put("countryRegions.countryRegionName", "state");
		projections.put("cities.cityName", "city");
		projections.put("applicantAddress.phoneNo", "phoneNo");
		projections.put("applicantAddress.phoneCountryCode", "phoneCountryCode");
		projections.put("applicantAddress.cellCountryCode", "mobileCountryCode");
		projections.put("applicantAddress.cellNo", "cellNo");
		projections.put("applicantAddress.primaryEmailId", "primaryEmailId");
		projections.put("id", "id");
		projections.put("addressType.addressTypeName", "addressTypeName"); 

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		
		List<ApplicantAddressModel> list = null;
		if (CollectionUtils.isNotEmpty(applicationIds)) {
			criteria.add(Restrictions.in("id",applicationIds));
		}
		// Soft-deleted addresses are left out.
		criteria.add(Restrictions.eq("applicantAddress.whetherDeleted", Boolean.FALSE));
		MultiMap map = new MultiValueMap();
		// A blank address type code skips the query entirely and returns an empty map, whatever
		// application ids were passed.
		if (StringUtils.isNotBlank(addressTypeCode)) {
			criteria.add(Restrictions.eq("addressType.code", addressTypeCode));
			DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicantAddressModel.class, proList);
			list = executeCriteria(criteria);
			list.forEach(a -> map.put(a.getId(), a));
		}

		return map;

	}

	@Override
	public Long findCurrentActivityFromCSMBasedOnValue(String codeOrValue) {

		Criteria criteria = getCriteria(CurrentActivity.class);
		criteria.add(Restrictions.eq("value", codeOrValue));
		criteria.setProjection(Projections.property("id"));
		List<Long> id = executeCriteria(criteria);
		// If several activities share the value, the first id returned is used; null means no
		// match.
		if (id != null && id.size() > 0)
			return id.get(0);
		return null;

	}

	@Override
	public String findApplicationCodeByPersonId(Long applicationPersonId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("person.id", applicationPersonId));
		criteria.setProjection(Projections.property("code"));
		// uniqueResult returns null when no application has this person and throws when more than
		// one does.
		return (String) criteria.uniqueResult(); 
	}

	@Override
	public WSNameValue findApplicationAndEnqDetailsByAdmissionId(Long admisisonId) {
		Criteria criteria = getCriteria(Admission.class);
		criteria.createAlias("applicationProgram", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.application", "application", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", admisisonId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("application.code", "code"); 
		projections.put("application.saleRefId", "value");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		// uniqueResult returns null when the admission does not exist and throws if the joins
		// yield more than one row.
		return (WSNameValue) criteria.uniqueResult();
		
	}

	@Override
	public Application findByApplicationFormId(Long applicationFormId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicationForm", "applicationForm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicationForm.id", applicationFormId));
		// Collapse duplicate root rows so uniqueResult gets a single application
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Application) criteria.uniqueResult();
	}

	@Override
	public WSNameValue findNationalIdByApplicationCode(Long applicationId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("person.nationalID", "value");
		projections.put("person.printNameOtherLanguage", "displayOtherLanguage");
		ProjectionList projectionList = Projections.projectionList();
		// The projection aliases must match WSNameValue property names for aliasToBean to fill
		// them.
		DAOUtil.createProjection(criteria, projections, projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return (WSNameValue)criteria.uniqueResult();
	}

	@Override
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndName(String codeOrName,List<Long> academyLocationIds,Boolean isApplicationGrid,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Application.class);
		// createAlias with no join type is an inner join, so applications without a person are
		// never returned.
		criteria.createAlias("person", "person");
		// Match the search text against the application code or the applicant name
		if (StringUtils.isNotBlank(codeOrName)) {
			// The text is wrapped in percent signs to match anywhere in the code or the name;
			// percent or underscore characters in the input also act as wildcards.
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(
							Restrictions.like("code" , "%"+codeOrName+"%")),
					Restrictions.disjunction().add(
							Restrictions.like("person.printName" , "%"+codeOrName+"%"))));
		}
		criteria.add(Restrictions.eq("whetherDeleted",Boolean.FALSE));
		// Restrict to applications in the given academy locations
		if(academyLocationIds != null) {
			// This inner join can produce one row per program in the listed locations, so one
			// application may appear more than once.
			criteria.createAlias("applicationPrograms", "applicationPrograms");
			criteria.add(Restrictions.in("applicationPrograms.academyLocation.id",academyLocationIds));
		}
		// The application grid leaves out token-generated and sold applications
		if(isApplicationGrid != null && isApplicationGrid) {
			Set<Object> applicationStatus = new HashSet<Object>(3);
			applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus",applicationStatus)));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id"); 
		projections.put("person.printName", "printName");
		projections.put("code", "code");
		projections.put("person.id", "personId");
		ProjectionList projectionList = Projections.projectionList();
		// Without list criteria no pagination is applied and every match is returned.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClassWithoutDistinct(criteria, projections, WSApplicationSmartsearch.class, projectionList);
		return executeCriteria(criteria);
	}

/**
 * Hibernate Criteria queries on Application and related entities. Most methods project chosen
 * properties into model beans through DAOUtil, mapping entity path to bean field.
 */

	@Override
	public Map<String, BuzzDocumentDetailsModel> findAllApplicationDocumentDetailsById(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationRequiredDocuments.class);
		
		criteria.createAlias("applicationId", "application", JoinType.INNER_JOIN);
		criteria.createAlias("documentType", "documentType", JoinType.INNER_JOIN);
		// A left join, so a required document with no uploaded file still appears, with a null
		// documentFileName.
		criteria.createAlias("extendedDocument", "documents", JoinType.LEFT_OUTER_JOIN);
		
		// With a null id there is no application filter. Documents of every application are then
		// folded into one map by code.
		if(applicationId != null) {
			criteria.add(Restrictions.eq("application.id", applicationId));
		}
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		
		projections.put("documents.path", "documentFileName");
		projections.put("documentType.code", "documentCode");		  
		projections.put("status", "documentStatus");
		
		ProjectionList projectionList=Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, BuzzDocumentDetailsModel.class, projectionList );
		
		List<BuzzDocumentDetailsModel> list=executeCriteria(criteria);
		Map<String,BuzzDocumentDetailsModel> resultMap=new HashMap<>();
		// Keyed by document type code. Rows sharing a code overwrite each other, and the last one
		// in list order wins. No order is set on the query, so which one survives is not fixed.
		list.forEach(obj-> {
			resultMap.put(obj.getDocumentCode(), obj);	
		});
		return resultMap;
	}

	@Override
	public List<ProgramBatchSeatModel> findConfigureProgramList(List<Long> academyLocationIds, Long programGroupId,
                                                                List<Long> programIds, String qry, Long modeDeliveryId, Long registrationTypeId,
                                                                Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria, Long setupId) {
		
		Criteria criteria=getCriteria(Program.class);
		
		
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		// The inner joins from here on mean only programs with a batch that has a seat config
		// linked to a selection process are returned. The left join on batches does not keep
		// batch-less programs.
		criteria.createAlias("batches"+'.'+"progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs"+'.'+"programSelectionProcesses", "programSelectionProcesses",JoinType.INNER_JOIN);
		criteria.createAlias("batches"+".modeOfDelivery", "modeOfDelivery",JoinType.LEFT_OUTER_JOIN);
    		
    	
	    	// A null list skips the location filter, but an empty list is still passed to the IN
	    	// restriction. The program filter below skips both null and empty.
	    	if(academyLocationIds!=null) {
				criteria.add(Restrictions.in("academyLocation.id",academyLocationIds));
					
			}
			
			if(programIds!=null && programIds.size()>0) {
				criteria.add(Restrictions.in("id",programIds));
					
			}
			
			
			if(qry!=null && !qry.trim().equals("")) {
				Disjunction nameRestriction=Restrictions.disjunction();
				nameRestriction.add(Restrictions.like("programName",qry,MatchMode.ANYWHERE));
				nameRestriction.add(Restrictions.like("programCode",qry,MatchMode.ANYWHERE));
				criteria.add(nameRestriction);
			}  	
			
			// Sequence first, then name, breaks ties between programs that share a sequence.
			criteria.addOrder(Order.asc("programSequence"));
			criteria.addOrder(Order.asc("programName"));
		
			// With no search criteria the default is admission-open processes only. With criteria
			// given, each flag adds its filter only when it is TRUE. A criteria object with all
			// flags null or false applies no process filter at all.
			if(searchCriteria==null) {
				criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
			}
		
			if(searchCriteria!=null && searchCriteria.getFormSale()!=null && searchCriteria.getFormSale()) {
				criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
			}
			if(searchCriteria!=null && searchCriteria.getFormSubmission()!=null && searchCriteria.getFormSubmission()) {
				criteria.add(Restrictions.eq("programSelectionProcesses.formSubmissionStatus", Boolean.TRUE));
			}
			
			if(searchCriteria!=null && searchCriteria.getWhetherAdmissionOpen()!=null && searchCriteria.getWhetherAdmissionOpen()) {
				criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
			}
			
			
			// These aliases are created only when a setup is given. Being inner joins, they keep
			// only seat configs that are linked to that portal setup.
			if(setupId != null) {
				criteria.createAlias("progBatchSeatConfigs"+'.'+"applicantPortalApplyTo", "applicantPortalApplyTo",JoinType.INNER_JOIN);
				criteria.createAlias("applicantPortalApplyTo"+'.'+"applicantPortalSetup", "applicantPortalSetup",JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
			}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "programId");
		projections.put("programCode", "programCode");
		projections.put("programName", "programName");
		projections.put("programNameLanguageOne", "programGroupNOLang");
	
		ProjectionList projectionList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatModel.class, projectionList);
		
		return executeCriteria(criteria);
	
	
	}

	@Override
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndNameStd(String codeOrName,
			List<Long> academyLocationIds, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person");		
	    criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("applicationPrograms"+'.'+"applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("applicationAdmissionDetails.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
	
	    if(StringUtils.isNotBlank(codeOrName)) {
	    	// Each wrapper holds a single LIKE, so this amounts to code LIKE or printName LIKE.
	    	// The input is not escaped, so % or _ in it also act as wildcards.
	    	criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")), Restrictions.disjunction().add(Restrictions.like("person.printName", "%" + codeOrName + "%"))));
	    }
	    criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
	    
	    if (academyLocationIds != null) {
	    	criteria.add(Restrictions.in("applicationPrograms"+'.'+"academyLocation.id", academyLocationIds));
	    }
	    
	    // These restrictions are on left-joined aliases, so rows with no admission or student fail
	    // them. Only applications with an active admission and an active student are returned.
	    criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
	    criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
	    
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    
	    projections.put("id", "id");
	    projections.put("person.printName", "printName");
	    projections.put("code", "code");
	    projections.put("person.id", "personId");	   
	       	
	    ProjectionList projectionList = Projections.projectionList();
	    // Groups on application code, so the fan-out across programs, admission details and
	    // admissions does not repeat an application per row.
	    projectionList.add(Projections.groupProperty("code"));
	        
	    // Add the pagination criteria values to criteria
	    if (dataListCriteria != null) {
	    	// Paging is set on the criteria before the projection and transformer are attached.
	    	DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	    }
	    
	    DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationSmartsearch.class, projectionList);
	    return executeCriteria(criteria);
		
	}

	@Override
	public AcademiaApplicationByIdResponse findPendingApplicationByCodeOptimize(String code,
			String applicantEmailId) {
		Criteria criteria = getCriteria(Application.class);
		
		criteria.createAlias("person", "person");
		
		criteria.createAlias("person.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.customData", "customData", JoinType.LEFT_OUTER_JOIN);
		// The FATHER condition sits in the join's ON clause, not the WHERE clause, so an applicant
		// with no father record is still returned, with null father fields. Moving it into a
		// restriction would drop those applicants.
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN,Restrictions.eq("personRelationships.relationship", Relationship.FATHER));
		criteria.createAlias("personRelationships"+".relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.otherInformations", "otherInformations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories", "educationHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantHostelRequirement", "applicantHostelRequirement", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("otherInformations"+"."+"otherInformationCustomData", "otherInformationCustomData", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram"+'.'+"programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration"+'.'+"batch", "batch", JoinType.LEFT_OUTER_JOIN);
		
		// Only applications in this one status count as pending. Add statuses to this set to widen
		// the match.
		Set<Object> currentStatusList = new HashSet<>();
		currentStatusList.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
		criteria.add(Restrictions.in("currentStatus", currentStatusList));
		
		criteria.add(Restrictions.eq("code", code));
		// With a null or empty email the match is by code alone.
		if(applicantEmailId!=null&&!applicantEmailId.isEmpty()) {
			criteria.add(Restrictions.eq("person.emailId", applicantEmailId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("code", "applicationCode");
		projections.put("academyLocation.academy.id", "academyId");
		projections.put("academyLocation.location.id", "locationId");
		projections.put("batch.intakeYear.id", "intakeYearId");
		projections.put("batch.modeOfDelivery.id", "modeOfDeliveryId");
		projections.put("batch.batchPartTime", "isBatchPartTime");
		projections.put("applicationProgram.program.id", "programId");
		projections.put("person.salutation.id", "studentSalutationId");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentSurname");
		projections.put("person.emailId", "studentEmail");
		projections.put("person.mobileCountryCode", "studentMobileCountryCode");
		projections.put("person.mobileNumber", "studentMobileNo");
		projections.put("person.alternateMobileCountryCode", "studentAlternateCountryCode");
		projections.put("person.alternateMobileNo", "studentAlternateNo");
		projections.put("applicantAddresses.addressText", "address");
		projections.put("applicantAddresses.country.id", "countryId");
		projections.put("applicantAddresses.countryRegionByParentRegionId.id", "countryRegionId");
		projections.put("applicantAddresses.city.id", "cityId");
		projections.put("customData.cf1", "suburb");
		projections.put("applicantAddresses.pincode", "pincode");
		projections.put("person.isLearnerSACitizen", "isStudentCitizen");
		projections.put("person.isPermanentResident", "isPermanentResident");
		projections.put("person.isAsylumSeeker", "isAsylumSeeker");
		projections.put("person.nationalID", "nationalId");
		projections.put("person.nationality.id", "nationalityId");
		projections.put("person.casteCategory.id", "castCategoryId");
		projections.put("person.birthDate", "dob");
		projections.put("person.genderCSM.id", "genderId");
		projections.put("person.comments", "comment");
		projections.put("relatedPerson.salutation.id", "fatherSalutationId");
		projections.put("relatedPerson.firstName", "fatherFirstName");
		projections.put("relatedPerson.lastName", "fatherSurname");
		projections.put("relatedPerson.emailId", "fatherEmail");
		projections.put("relatedPerson.mobileCountryCode", "fatherMobileCountryCode");
		projections.put("relatedPerson.mobileNumber", "fatherMobileNo");
		projections.put("relatedPerson.alternateMobileCountryCode", "fatherAlternateCountryCode");
		projections.put("relatedPerson.alternateMobileNo", "fatherAlternateNo");
		projections.put("otherInformationCustomData" + ".cf1", "sponsoredName");
		projections.put("educationHistories.examPassed.id", "examPassedId");
		projections.put("educationHistories.place", "examPassedOther");
		projections.put("educationHistories.yearOfExamination", "yearOfExamination");
		projections.put("educationHistories.instituteName", "instituteName");
		projections.put("person.enquirySource.id", "sourceId");
		projections.put("applicationOwner.id","userId");
		projections.put("applicantHostelRequirement.whetherHostelApplicable","isHostelRequried");
		projections.put("id", "applicationId");
		projections.put("person.id", "applicantPersonId");
		
		ProjectionList projectionList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AcademiaApplicationByIdResponse.class);
		
		// The left joins to addresses, relationships, other informations and education histories
		// can give several rows for one application. Limiting to one row stops uniqueResult from
		// throwing, but with no order set, which address or education row is returned is not
		// fixed. Returns null when nothing matches.
		criteria.setMaxResults(1);
		
		return (AcademiaApplicationByIdResponse) criteria.uniqueResult();
	}

	@Override
	public List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipNomination(
			List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds, Long academicTermId,
			String scholarshipCategory) {

		Criteria criteria=getCriteria(Application.class);
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram"+".academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram"+'.'+"programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms"+'.'+"applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		// createCriteria registers the join like the aliases around it. The returned sub-criteria
		// is not kept, so every later restriction goes on the root.
		criteria.createCriteria("programBatchPeriodConfiguration"+'.'+"academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration"+'.'+"batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch"+'.'+"program", "program", JoinType.LEFT_OUTER_JOIN);

		
		// Null and empty lists both skip their filter here, so empty inputs mean "all".
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
	    	criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
	    }
	    if (CollectionUtils.isNotEmpty(programIds)) {
	    	criteria.add(Restrictions.in("program.id", programIds));
	    }
	    
	    if (CollectionUtils.isNotEmpty(batchIds)) {
	    	criteria.add(Restrictions.in("batch.id", batchIds));
	    }
	    
	    if (CollectionUtils.isNotEmpty(periodIds)) {
	    	criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
	    }
	    
	   

	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("id", "applicantId");
	    projections.put("code", "applicantCode");
	    projections.put("person.printName", "applicantName");
	    projections.put("person.externalSysRefOne", "externalReferenceNumber1");
	   
	    
	    projections.put("program.programName", "programName");
	    
	    projections.put("program.programCode", "programCode");
	    projections.put("batch.batchName", "batchName");
	    
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantNominationLoaderModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantNominationLoaderModel> fetchTheListofApplicantForImportUtiltyForScholarshipAward(
			List<Long> academyLocationIds, List<Long> programIds, List<Long> batchIds, List<Long> periodIds,
			Long accountingYearId, String scholarshipCategory) {
		Criteria criteria=getCriteria(Application.class);
		
		criteria.createAlias("scholarshipNominateOrAward", "scholarshipNominateOrAward", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward"+'.'+"accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipNominateOrAward"+'.'+"scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration","programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms"+'.'+"applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationAdmissionDetails.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("programBatchPeriodConfiguration"+'.'+"academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration"+'.'+"batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch"+'.'+"program", "program", JoinType.LEFT_OUTER_JOIN);
		
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
	    	criteria.add(Restrictions.in("academyLocation.id" ,academyLocationIds));
	    }
	    if (CollectionUtils.isNotEmpty(programIds)) {
	    	criteria.add(Restrictions.in("program.id", programIds));
	    }
	    
	    if (CollectionUtils.isNotEmpty(batchIds)) {
	    	criteria.add(Restrictions.in("batch.id", batchIds));
	    }
	    
	    if (CollectionUtils.isNotEmpty(periodIds)) {
	    	criteria.add(Restrictions.in("programBatchPeriodConfiguration.id", periodIds));
	    }
	    if (accountingYearId != null) {
	    	// Applies only when given. Without it, nominations from any accounting year match.
	    	criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
	    }
	    // Category text is matched case-insensitively against three fixed labels. Null or any
	    // other text adds no category filter.
	    if(scholarshipCategory!=null && scholarshipCategory.equalsIgnoreCase("NOMINATION BASED")){
	    
	    	criteria.add(Restrictions.eq("scholarship.scholarshipCategory",ScholarshipCategoryEnum.NOMINATION));
	    }else if(scholarshipCategory!=null && scholarshipCategory.equalsIgnoreCase("NSFAS BASED")){
	    	criteria.add(Restrictions.eq("scholarship.scholarshipCategory",ScholarshipCategoryEnum.NSFAS));
	    }else if(scholarshipCategory!=null && scholarshipCategory.equalsIgnoreCase("NRF BASED")){
	    	criteria.add(Restrictions.eq("scholarship.scholarshipCategory",ScholarshipCategoryEnum.NRF));
	    }
	    	// This filter is always applied, whatever the category. Applications with no NOMINATED
	    	// scholarship record are excluded even though the join is a left join.
	    	criteria.add(Restrictions.eq("scholarshipNominateOrAward.status", ScholarshipNominateOrAwardStatus.NOMINATED));
	   
	    Map<String, String> projections = DAOUtil.getProjectionInstance();
	    projections.put("id", "applicantId");
	    projections.put("code", "applicantCode");
	    projections.put("person.printName", "applicantName");
	    projections.put("person.externalSysRefOne", "externalReferenceNumber1");
	   
	    
	    projections.put("program.programName", "programName");
	    
	    projections.put("program.programCode", "programCode");
	    projections.put("scholarship.id", "scholarshipId");
	    projections.put("scholarship.scholarshipName", "scholarshipName");
	    projections.put("scholarship.maxAmountPerStudent", "amount");
	    projections.put("scholarship.scholarshipAmountType", "scholarshipAmountType");
	    projections.put("scholarship.scholarshipCode", "scholarshipCode");
	    projections.put("batch.batchName", "batchName");
	    
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantNominationLoaderModel.class);

		return executeCriteria(criteria);
	}

	@Override
    public Application findByApplicationPersonId(Long applicantionPersonId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("issuedFromAcademyLocation", "issuedFromAcademyLocation", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.eq("person.id", applicantionPersonId));
        // Duplicate root rows from the joins are collapsed before uniqueResult checks for
        // uniqueness. More than one distinct Application for the person still throws. Returns null
        // when none.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (Application) criteria.uniqueResult();
    }

	@Override
	public Long findApplicationByApplicationId(Long applicationId) {
		Criteria criteria=getCriteria();
		if(applicationId !=null) {
			criteria.add(Restrictions.eq("id", applicationId));
		}
		// The row limit keeps uniqueResult from throwing when several rows match. With a null id
		// no restriction is added, so any one row's id may come back.
		Application application = (Application)criteria.setMaxResults(1).uniqueResult();
		if(application != null) {
			return application.getId();
		}
		// Callers get 0, not null, when nothing is found.
		return 0L;
	} // findApplicationByApplicationId()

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
            criteria.add(Restrictions.eq("person.IDType.id", searchApplicantRequest.getIdType()));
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
        // the person's references that its copy to a student carries (ApplicantToStudentMapper)
        criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.maritalStatusId", "maritalStatusId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.dietPreference", "dietPreference", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.allIntakeYear", "allIntakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.governmentSponsorCSM", "governmentSponsorCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.examCenterCSM", "examCenterCSM", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.areaOfResearch", "areaOfResearch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.fieldOfInterest", "fieldOfInterest", JoinType.LEFT_OUTER_JOIN);
        return criteria;
    }

/**
 * Hibernate Criteria queries on applications: statement-of-account lookups, selection-process
 * documents, program groups for loaders, and duplicate-applicant checks.
 */

	/**
	 * Returns ids of coded applications that match the program filters and have at least one bill,
	 * receipt or payment with a positive amount inside the statement date range.
	 */
	@Override
	public Set<Long> getApplicantIdsForStatementOfAccount(WSSoaFilter filter, DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria();
		// All joins are left outer so that applications without program, seat or header rows are
		// not dropped by the joins themselves. A filter on one of these aliases still drops rows
		// where that alias is null.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeaders", "paymentHeaders", JoinType.LEFT_OUTER_JOIN);
		// Only applications that have been given a code take part in the statement of account.
		criteria.add(Restrictions.isNotNull("code"));
		if (filter.getProgramCategoryId() != null)
			criteria.add(Restrictions.eq("programCategory.id", filter.getProgramCategoryId()));
		if (filter.getProgramGroupId() != null)
			criteria.add(Restrictions.eq("programGroup.id", filter.getProgramGroupId()));
		if (filter.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", filter.getProgramId()));
		if (filter.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", filter.getBatchId()));
		if (filter.getSeatTypeId() != null)
			criteria.add(Restrictions.eq("seatType.id", filter.getSeatTypeId()));
		if (filter.getAcademyLocationIds() != null && filter.getAcademyLocationIds().isEmpty() == false)
			criteria.add(Restrictions.in("academyLocation.id",
					DAOUtil.convertStringToListLongJava8(filter.getAcademyLocationIds())));

		// An empty conjunction adds no condition, so with no statement dates a header qualifies on
		// its existence and positive amount alone.
		Criterion billCriteria = Restrictions.conjunction();
		Criterion receiptCriteria = Restrictions.conjunction();
		Criterion paymentCriteria = Restrictions.conjunction();
		// Each date bound may be met by either the billing date or the cancellation date, and the
		// two bounds are checked separately. With a range of day 10 to day 20, a header billed on
		// day 5 and cancelled on day 15 matches: the from bound holds via cancellation and the to
		// bound via billing.
		if (filter.getStatementFromDate() != null) {
			billCriteria = Restrictions.or(Restrictions.ge("billHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("billHeaders.cancellationDate", filter.getStatementFromDate()));
			receiptCriteria = Restrictions.or(Restrictions.ge("receiptHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("receiptHeaders.cancellationDate", filter.getStatementFromDate()));
			paymentCriteria = Restrictions.or(Restrictions.ge("paymentHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("paymentHeaders.cancellationDate", filter.getStatementFromDate()));

		}
		if (filter.getStatementToDate() != null) {
			if (billCriteria == Restrictions.conjunction())
				billCriteria = Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate()));
			else
				billCriteria = Restrictions.and(billCriteria,
						Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate())));

			if (receiptCriteria == Restrictions.conjunction())
				receiptCriteria = Restrictions.or(
						Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate()));
			else
				receiptCriteria = Restrictions.and(receiptCriteria,
						Restrictions.or(Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate())));

			if (paymentCriteria == Restrictions.conjunction())
				paymentCriteria = Restrictions.or(
						Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate()));
			else
				paymentCriteria = Restrictions.and(paymentCriteria,
						Restrictions.or(Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate())));

		}
		// the above is the date range

		// bills of amount > 0 and any one of the date
		// is between the date range
		// receipt of amount > 0 and any one of the date
		// is between the date range
		// payment of amount > 0 and any one of the date
		// is between the date range
		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNotNull("billHeaders.id"),
						Restrictions.gt("billHeaders.totalAmount", 0d), billCriteria),
				Restrictions.or(
						Restrictions.and(Restrictions.isNotNull("receiptHeaders.id"),
								Restrictions.gt("receiptHeaders.amount", 0d), receiptCriteria),
						Restrictions.and(Restrictions.isNotNull("paymentHeaders.id"),
								Restrictions.gt("paymentHeaders.amount", 0d), paymentCriteria))));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.setProjection(Projections.property("id"));
		// Grouping by id gives one row per application, even though the bill, receipt and payment
		// joins repeat the application once per header row.
		criteria.setProjection(Projections.groupProperty("id"));

		// Pagination is applied after the grouping, so page size counts applications rather than
		// joined header rows.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		// The HashSet discards any duplicates left over and does not keep the row order of the
		// paginated result.
		return new HashSet<>(criteria.list());
	}

	/**
	 * Counts the applications that getApplicantIdsForStatementOfAccount would select for the same
	 * filter, over all pages.
	 */
	@Override
	public Long getStatementOfAccountGridCount(WSSoaFilter filter) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeaders", "receiptHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentHeaders", "paymentHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("code"));
		if (filter.getProgramCategoryId() != null)
			criteria.add(Restrictions.eq("programCategory.id", filter.getProgramCategoryId()));
		// Unlike getApplicantIdsForStatementOfAccount, this count also honours filter.getId(), so
		// it can be narrowed to a single application.
		if (filter.getId() != null)
			criteria.add(Restrictions.eq("id", filter.getId()));
		if (filter.getProgramGroupId() != null)
			criteria.add(Restrictions.eq("programGroup.id", filter.getProgramGroupId()));
		if (filter.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", filter.getProgramId()));
		if (filter.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", filter.getBatchId()));
		if (filter.getSeatTypeId() != null)
			criteria.add(Restrictions.eq("seatType.id", filter.getSeatTypeId()));
		if (filter.getAcademyLocationIds() != null && filter.getAcademyLocationIds().isEmpty() == false)
			criteria.add(Restrictions.in("academyLocation.id",
					DAOUtil.convertStringToListLongJava8(filter.getAcademyLocationIds())));

		Criterion billCriteria = Restrictions.conjunction();
		Criterion receiptCriteria = Restrictions.conjunction();
		Criterion paymentCriteria = Restrictions.conjunction();
		if (filter.getStatementFromDate() != null) {
			billCriteria = Restrictions.or(Restrictions.ge("billHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("billHeaders.cancellationDate", filter.getStatementFromDate()));
			receiptCriteria = Restrictions.or(Restrictions.ge("receiptHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("receiptHeaders.cancellationDate", filter.getStatementFromDate()));
			paymentCriteria = Restrictions.or(Restrictions.ge("paymentHeaders.billingDate", filter.getStatementFromDate()),
					Restrictions.ge("paymentHeaders.cancellationDate", filter.getStatementFromDate()));

		}
		if (filter.getStatementToDate() != null) {
			if (billCriteria == Restrictions.conjunction())
				billCriteria = Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate()));
			else
				billCriteria = Restrictions.and(billCriteria,
						Restrictions.or(Restrictions.le("billHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("billHeaders.cancellationDate", filter.getStatementToDate())));

			if (receiptCriteria == Restrictions.conjunction())
				receiptCriteria = Restrictions.or(Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate()));
			else
				receiptCriteria = Restrictions.and(receiptCriteria,
						Restrictions.or(Restrictions.le("receiptHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("receiptHeaders.cancellationDate", filter.getStatementToDate())));

			if (paymentCriteria == Restrictions.conjunction())
				paymentCriteria = Restrictions.or(Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
						Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate()));
			else
				paymentCriteria = Restrictions.and(paymentCriteria,
						Restrictions.or(Restrictions.le("paymentHeaders.billingDate", filter.getStatementToDate()),
								Restrictions.le("paymentHeaders.cancellationDate", filter.getStatementToDate())));

		}

		criteria.add(Restrictions.or(
				Restrictions.and(Restrictions.isNotNull("billHeaders.id"), Restrictions.gt("billHeaders.totalAmount", 0d),
						 billCriteria),
				Restrictions.or(Restrictions.and(Restrictions.isNotNull("receiptHeaders.id"),
						Restrictions.gt("receiptHeaders.amount", 0d), receiptCriteria),
						Restrictions.and(Restrictions.isNotNull("paymentHeaders.id"),
								Restrictions.gt("paymentHeaders.amount", 0d), paymentCriteria))));

		// Counting distinct ids is needed because the one-to-many joins repeat each application. A
		// plain row count would count one application with three bills as three.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists the selection-process documents required at application stage for one application
	 * code, with any uploaded file for each.
	 */
	@Override
	public List<WSProgramSelectionProcessDocument> getProgramSelectionProcessDocument(String applicationCode) {
		Criteria criteria = this.getCriteria();
		// These joins are inner, so an application without a program, seat configuration or
		// selection process returns an empty list.
		criteria.createAlias("applicationPrograms", "applicationPrograms");
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration");
		criteria.createAlias("programBatchSeatConfiguration.programSelectionProcesses", "programSelectionProcesses");
		criteria.createAlias("programSelectionProcesses.programSelectionProcessDocument", "programSelectionProcessDocument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programSelectionProcessDocument.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);

		// The join condition ties each required-document row to the same selection process and
		// document type as the current row. Document types with nothing attached still come back,
		// with null extended document fields.
		criteria.createAlias("applicationRequiredDocuments", "applicationRequiredDocuments", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("applicationRequiredDocuments.programSelectionProcessId.id", "programSelectionProcesses.id"),
						Restrictions.eqProperty("applicationRequiredDocuments.documentType.id", "documentType.id")));
		criteria.createAlias("applicationRequiredDocuments.extendedDocument", "extendedDocument", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("code", applicationCode));
		// This restriction on a left-joined alias discards rows without a selection process
		// document, so in effect only processes that have such documents are returned.
		criteria.add(Restrictions.eq("programSelectionProcessDocument.applicableAt", ApplicableAt.APPLICATION));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("programSelectionProcessDocument.id", "id");
		projections.put("programSelectionProcesses.id", "programSelectionProcessId");
		projections.put("programSelectionProcessDocument.applicability", "applicability");
		projections.put("programSelectionProcessDocument.applicabilityRule", "applicabilityRule");
		projections.put("programSelectionProcessDocument.appProcessDocLink", "appProcessDocLink");
		projections.put("programSelectionProcessDocument.remark", "remark");
		projections.put("programSelectionProcessDocument.applicableAt", "applicableAt");

		projections.put("extendedDocument.name", "documentFileName");
		projections.put("extendedDocument.id", "extendedDocumentId");

		projections.put("documentType.code", "documentTypeCode");
		projections.put("documentType.value", "documentTypeValue");
		projections.put("documentType.id", "documentTypeId");
		projections.put("id", "applicationId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSProgramSelectionProcessDocument.class);
		return executeCriteria(criteria);

	}

	/**
	 * Lists the distinct program groups configured for a location, or for all locations when the
	 * id is null.
	 */
	@Override
	public List<ProgramBatchSeatModel> findConfigureProgramGroupForLoader(Long academyLocationId) {
		// This query runs against ProgramGroupDetails, not Application.
		Criteria criteria = this.getCriteria(ProgramGroupDetails.class);
		criteria.createAlias("programGroup", "programGroup", JoinType.INNER_JOIN);

		// The location join is added only when filtering by it. A null id returns groups from
		// every location.
		if (academyLocationId != null) {
			criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		ProjectionList projectionList = Projections.projectionList().add(Projections.property("programGroup.id"), "programGroupId")
				.add(Projections.property("programGroup.groupName"), "programGroupName");

		// Distinct over id and name gives each program group once, even when several detail rows
		// refer to it.
		criteria.setProjection(Projections.distinct(projectionList));

		// The projection aliases must match ProgramBatchSeatModel property names for the bean
		// transformer to fill them.
		criteria.setResultTransformer(Transformers.aliasToBean(ProgramBatchSeatModel.class));

		return criteria.list();
	}

	// Applicants with a print name at the given academy location, as id/code/printName models
	@Override
	public List<NameValueModel> findApplicantsByAcademyLocationNew(Long academyLocationId) {
		Criteria criteria = this.getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the left-joined location keeps only applications with at least one program
		// at that location.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.isNotNull("person.printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("person.printName", "printName");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Finds applications whose person shares identifying details with the given criteria.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Application> getByDuplicatePersonalData(DuplicateApplicationCriteria duplicateApplicationCriteria,
			String applicationCode) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		// When a code is given, only the application with that code is checked. A null code checks
		// all applications.
		if (applicationCode != null)
			criteria.add(Restrictions.eq("code", applicationCode));
		// Applications marked as deleted are never reported as duplicates.
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		// Any one branch is enough to flag a duplicate. This includes country code plus mobile
		// number alone, and email alone.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.eq("person.nationalID", duplicateApplicationCriteria.getNationalId())),
				Restrictions.and(Restrictions.eq("person.mobileCountryCode", duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber()),
						Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail())),
				Restrictions.and(Restrictions.eq("person.firstName", duplicateApplicationCriteria.getFirstName()),
						Restrictions.eq("person.lastName", duplicateApplicationCriteria.getLastName()),
						Restrictions.eq("person.mobileCountryCode", duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber())),
				Restrictions.and(Restrictions.eq("person.firstName", duplicateApplicationCriteria.getFirstName()),
						Restrictions.eq("person.lastName", duplicateApplicationCriteria.getLastName()),
						Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail())),
				Restrictions.and(Restrictions.eq("person.mobileCountryCode", duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber())),
				Restrictions.and(Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail()))));

		return executeCriteria(criteria);
	}

	/**
	 * Finds applications for the same location, program, intake year, part-time flag and mode of
	 * delivery. When given, the match is narrowed to the seat configuration pbstIdForNewProgram.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Application> deDuplicationRuleOne(DuplicateApplicationCriteria duplicateApplicationCriteria,
			Long pbstIdForNewProgram, List<Long> applicationIds) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.registrationType", "registrationType", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));

		// A null list places no limit on ids. A non-null list limits the check to those
		// applications.
		if (applicationIds != null)
			criteria.add(Restrictions.in("id", applicationIds));

		// All five values must match at once. The batch is reached through program.batches, not
		// through the application's own seat configuration, so any batch of the program with the
		// given intake year, part-time flag and mode of delivery qualifies.
		criteria.add(Restrictions.and(Restrictions.eq("academyLocation.id", duplicateApplicationCriteria.getAcademyLocationId()),
				Restrictions.eq("intakeYear.id", duplicateApplicationCriteria.getIntakeYearId()),
				Restrictions.eq("program.id", duplicateApplicationCriteria.getProgramId()),
				Restrictions.eq("batch.batchPartTime", duplicateApplicationCriteria.getIsBatchPartTime()),
				Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery())));
		// The seat configuration is joined only when it is needed for this restriction. A null id
		// leaves the match at program level.
		if (pbstIdForNewProgram != null) {
			criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
					JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", pbstIdForNewProgram));
		}

		return executeCriteria(criteria);
	}

/**
 * Lookups on Application for the duplicate-application rules, the parent or guardian listing, the
 * applicant header and the per-program event data. Most queries use Hibernate Criteria with named
 * aliases, so alias names must match the property paths used in restrictions and projections.
 */

	@Override
	public List<Application> deDuplicationRuleTwo(DuplicateApplicationCriteria duplicateApplicationCriteria,
			Long pbstIdForNewProgram, List<Long> applicationIds) {
		Criteria criteria =getCriteria();
		// The collection joins yield one row per application, program and batch combination. This
		// method applies no distinct, so one application can come back more than once.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		// Intake year, mode of delivery and part-time flag come from any batch of the program. A
		// match on one batch is enough, whichever batch the application was placed in.
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		// Restrictions on joined aliases drop rows where the left join found nothing. In effect,
		// applications with no program never match.
		criteria.add(Restrictions.eq("whetherDeleted", false));
		 
		// Null means every non-deleted application is a candidate. A list narrows the check to
		// those ids.
		if (applicationIds != null) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		// Each branch matches an application that agrees with the new one on every attribute but
		// one. The one that differs is the program, the mode of delivery, the part-time flag, or
		// the location within the same academy.
		criteria.add(Restrictions.or(
				/**
				 * Same academy-location + same intake year + same part-time flag + same mode of delivery + different program
				 */
		Restrictions.and(
		Restrictions.eq("academyLocation.id", duplicateApplicationCriteria.getAcademyLocationId()),
		Restrictions.eq("intakeYear.id",duplicateApplicationCriteria.getIntakeYearId()),
		Restrictions.eq("batch.batchPartTime",duplicateApplicationCriteria.getIsBatchPartTime()),
		Restrictions.eq("modeOfDelivery.id",duplicateApplicationCriteria.getModeOfDelivery()),	
		Restrictions.ne("program.id",duplicateApplicationCriteria.getProgramId())),
		
		/**
		 * Same academy-location + same intake year + same program + same part-time flag + different mode of delivery
		 */
		Restrictions.and(
				Restrictions.eq("academyLocation.id", duplicateApplicationCriteria.getAcademyLocationId()),
				Restrictions.eq("intakeYear.id",duplicateApplicationCriteria.getIntakeYearId()),
				Restrictions.eq("program.id",duplicateApplicationCriteria.getProgramId()),
				Restrictions.eq("batch.batchPartTime",duplicateApplicationCriteria.getIsBatchPartTime()),
				Restrictions.ne("modeOfDelivery.id",duplicateApplicationCriteria.getModeOfDelivery())),
		
		/**
		 * Same academy-location + same intake year + same program + same mode of delivery + different part-time flag.
		 */
		Restrictions.and(
				Restrictions.eq("academyLocation.id", duplicateApplicationCriteria.getAcademyLocationId()),
				Restrictions.eq("intakeYear.id",duplicateApplicationCriteria.getIntakeYearId()),
				Restrictions.eq("program.id",duplicateApplicationCriteria.getProgramId()),
				Restrictions.eq("modeOfDelivery.id",duplicateApplicationCriteria.getModeOfDelivery()),
				Restrictions.ne("batch.batchPartTime",duplicateApplicationCriteria.getIsBatchPartTime())),
				
				/**
				 * Same intake year + same modeOfDelivery + same Program + same academy
				 * + Different location
				 */
				Restrictions.and(
						Restrictions.eq("academy.id", duplicateApplicationCriteria.getAcademyId()),
						Restrictions.eq("intakeYear.id",duplicateApplicationCriteria.getIntakeYearId()),
						Restrictions.eq("program.programName",duplicateApplicationCriteria.getProgramName()),
						Restrictions.eq("batch.batchPartTime",duplicateApplicationCriteria.getIsBatchPartTime()),
						Restrictions.eq("modeOfDelivery.id",duplicateApplicationCriteria.getModeOfDelivery()),
						Restrictions.ne("location.locationName",duplicateApplicationCriteria.getLocationName()))
				));
		// The fourth branch compares program and location by name and academy by id. So a
		// different program id with the same name still counts, and it does not require the
		// program id to differ.
		return executeCriteria(criteria);
	}

	@Override
	public List<Application> deDuplicationRuleThree(DuplicateApplicationCriteria duplicateApplicationCriteria,
			Long pbstIdForNewProgram, List<Long> applicationIds) {

		Criteria criteria =getCriteria();

		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		if (applicationIds != null) {
			criteria.add(Restrictions.in("id", applicationIds));
		}
		
		// Both branches require the same program and part-time flag. They differ in that the first
		// needs both academy and location to differ, while the second needs the intake year to
		// differ with everything else the same.
		criteria.add(Restrictions.or(
				/**
				 *Same Intake year+same mode of delivery +same program+same part-time flag+different academy+ different location.
				 */
				Restrictions.and(
						Restrictions.eq("intakeYear.id", duplicateApplicationCriteria.getIntakeYearId()),
						Restrictions.eq("program.id", duplicateApplicationCriteria.getProgramId()),
						Restrictions.eq("batch.batchPartTime", duplicateApplicationCriteria.getIsBatchPartTime()),
						Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery()),
						Restrictions.ne("academy.id",duplicateApplicationCriteria.getAcademyId()),
						Restrictions.ne("location.id",duplicateApplicationCriteria.getLocationId())),
				
				/**
				 * Subscenario 2:Same academy+same location +same program+same part-time flag+same mode of delivery+ different intake year.
				 */
				Restrictions.and(
						Restrictions.eq("academy.id", duplicateApplicationCriteria.getAcademyId()),
						Restrictions.eq("location.id",duplicateApplicationCriteria.getLocationId()),
						Restrictions.eq("program.id",duplicateApplicationCriteria.getProgramId()),
						Restrictions.eq("batch.batchPartTime", duplicateApplicationCriteria.getIsBatchPartTime()),
						Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery()),
						Restrictions.ne("intakeYear.id",duplicateApplicationCriteria.getIntakeYearId()))
				));

		return executeCriteria(criteria);
	}

	@Override
	public List<ApplicantDetailsModel> getParentGuardianInfoByApplicationId(
			Long applicationId) {

		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person","person", JoinType.LEFT_OUTER_JOIN);
		// The deleted-flag restriction applies to the relationship row. An applicant with no live
		// relationship therefore yields no rows, despite the left joins.
		criteria.createAlias("person.personRelationships", "personRelationship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationship.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("code"));

		criteria.add(Restrictions.eq("personRelationship.isDeleted", false));

		criteria.add(Restrictions.eq("id", applicationId));


		/**************Projections*******************/

		Map<String,String> projections= DAOUtil.getProjectionInstance();

		projections.put("relatedPerson.id","id");
		projections.put("id","applicationId");
		projections.put("code","applicationCode");
		projections.put("person.id","personId");
		projections.put("person.firstName","firstName");
		projections.put("person.lastName","lastName");
		projections.put("personRelationship.relationship","relationShip");
		projections.put("relatedPerson.firstName","guardianFirstName");
		projections.put("relatedPerson.lastName","guardianLastName");

		criteria.add(Restrictions.isNotNull("code"));
		criteria.add(Restrictions.isNotNull("personRelationship.relationship"));
		// Only father, mother and guardian rows are kept. Any other relationship type is left out
		// of the result.
		criteria.add(Restrictions.disjunction()
				.add(Restrictions.eq("personRelationship.relationship",Relationship.FATHER))
				.add(Restrictions.eq("personRelationship.relationship",Relationship.MOTHER))
				.add(Restrictions.eq("personRelationship.relationship",Relationship.GUARDIAN)));

		criteria.addOrder(Order.asc("personRelationship.relationship"));


		// Grouping on applicant person and related person keys the rows by guardian, so repeated
		// join rows for the same guardian collapse.
		ProjectionList proList = Projections.projectionList();
		proList .add(Projections.groupProperty("person.id"))
				.add(Projections.groupProperty("relatedPerson.id")
				);

		// Rows are shaped into ApplicantDetailsModel by alias, so each projection alias must match
		// a property of that model.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public 	ApplicantDetailsFormDataModel findApplicantDetailByApplicationId(Long applicationId) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person","person", JoinType.LEFT_OUTER_JOIN);
		// An application without a code is treated as not found, and null is returned.
		criteria.add(Restrictions.isNotNull("code"));
		criteria.add(Restrictions.eq("id", applicationId));
		/**************Projections*******************/

		Map<String,String> projections= DAOUtil.getProjectionInstance();

		projections.put("id","id");
		projections.put("code","applicantCode");
		projections.put("person.id","applicantPersonId");
		projections.put("person.firstName","firstName");
		projections.put("person.lastName","lastName");

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantDetailsFormDataModel.class);
		// Capping at one row keeps uniqueResult from throwing when the person join repeats the
		// root.
		criteria.setMaxResults(1);
		return  (ApplicantDetailsFormDataModel) criteria.uniqueResult();
	
	}

	@Override
	public List<AcademiaFreshsalesApplicationModel> getApplicationProgramData(Long applicationId,List<Long> programIds,
			AcademiaFreshsalesApplicationModel event) {
		
		
		Criteria criteria = getCriteria(Application.class);
		
		// Inner join on programs: an application with no program is not found here, and the method
		// returns an empty list rather than the template.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms.applicationProgramDetails", "applicationProgramDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.applicationAdmissionDetails", "applicationAdmissionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders.feeStageMaster", "feeStageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.markApplicationOffTrackReason", "markApplicationOffTrackReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", applicationId));
		// The joined rows all carry the same Application instance, which uniqueResult accepts. Its
		// collections are read from the loaded entity below.
		Application application = (Application) criteria.uniqueResult();
		
		 if (application == null) {
		        return Collections.emptyList();
		    }
		 List<AcademiaFreshsalesApplicationModel> events = new ArrayList<>();
		 // Ids in programIds are compared with the ApplicationProgram id, not the Program id. A
		 // repeated id yields a repeated event.
		 if (programIds != null && !programIds.isEmpty()) {
		     for (ApplicationProgram program : application.getApplicationPrograms()) {
		         for (Long programId : programIds) {
		        	 // A fresh copy is made for every pair, but only the copy for a matching pair
		        	 // is filled and added.
		        	 AcademiaFreshsalesApplicationModel eventNew = mapper.map(event, AcademiaFreshsalesApplicationModel.class); 
		             if (program.getId().equals(programId)) {
		             	eventNew.setOpportunityId(program.getExternalRefNo());
		             	eventNew.setBrand(program.getAcademyLocation().getAcademy().getAcademyName());
		             	eventNew.setCampus(program.getAcademyLocation().getLocation().getLocationName());
		                 eventNew.setGrade(program.getProgram().getProgramName());
		                 eventNew.setIntake(program.getProgramBatchSeatConfiguration().getBatch().getIntakeYear().getValue());
		                 eventNew.setBatchName(program.getProgramBatchSeatConfiguration().getBatch().getBatchName());
		                 eventNew.setSeatType(program.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
		                 if(program.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery() != null) {
		                	 eventNew.setModeOfDelivery(program.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery().getValue());
		                 }

		                 // Schoolphase from program group
		                 if (program.getProgram() != null && program.getProgram().getProgramGroup() != null) {
		                     eventNew.setSchoolPhase(program.getProgram().getProgramGroup().getGroupName());
		                 }
		                 Set<ApplicationAdmissionDetail> applicationAdmissionDetails = program.getApplicationAdmissionDetails();
		                 // With several admission details, the status of the last one iterated is
		                 // kept. Which one that is follows the set's iteration order.
		                 for (ApplicationAdmissionDetail applicationAdmissionDetail : applicationAdmissionDetails) {
		                	 eventNew.setAdmission_status(applicationAdmissionDetail.getStatus().getCodeValue());
		                 }
		                 // Bill headers belong to the application, so every program's event gets
		                 // the same commitment fee status. The stage name is matched
		                 // case-insensitively, and the last matching bill wins.
		                 Set<BillHeader> billHeaders = application.getBillHeaders();
		                 for (BillHeader bh : billHeaders) {
		                	 if (bh.getFeeStageMaster() != null) {
		                		 if (bh.getFeeStageMaster().getStageName().equalsIgnoreCase("Admission commitment")) {
		                			 if(bh.getBillStatus() != null) {
		                				 eventNew.setAdmission_commitment_fee_status(bh.getBillStatus().getCodeValue());
		                			 }
			                	 }
		                	 }
			               }

		                 if (program.getCurrentStatus() != null) {
		                     eventNew.setOffer_status(program.getCurrentStatus().getCodeName());
		                 }
		                 eventNew.setBoardingRequired(program.getWhetherHostelApplicable());
		                 if (application.getEnquiryStudentDetail()!=null && application.getEnquiryStudentDetail().getEnquiry() != null) {
		                     eventNew.setEnquiryCode(application.getEnquiryStudentDetail().getEnquiry().getCode());
		                 }
		                 
		                 
		                 // When the flag or reason is null, the value copied from the template is
		                 // kept.
		                 Boolean offTrack = program.getMarkApplicationOffTrack();
		                 if (offTrack != null) {
		                	 eventNew.setLostApplicationStatus(offTrack);
		                 }
		                 if (program.getMarkApplicationOffTrackReason() != null) {
		                	 eventNew.setLostApplicationReason(program.getMarkApplicationOffTrackReason().getValue());
		                 }
		                 

		                 // Get latest or valid ApplicationProgramDetail based on highest ID
		                 Set<ApplicationProgramDetail> applicationProgramDetails = program.getApplicationProgramDetails();
		                 if (applicationProgramDetails != null && !applicationProgramDetails.isEmpty()) {
		                	 // The detail with the highest id is taken as the latest. For example,
		                	 // with ids 4, 9 and 7, the expiry date of id 9 is used, and nothing
		                	 // is set when that date is null.
		                	 ApplicationProgramDetail latestRecord = applicationProgramDetails.stream()
		                	         .max(Comparator.comparingLong(ApplicationProgramDetail::getId))
		                	         .orElse(null);

		                	 if (latestRecord != null && latestRecord.getExpiryDate() != null) {
		                	     eventNew.setOfferExpiryDate(DateTimeUtils.formatDate(latestRecord.getExpiryDate()));
		                	 }
		                 }

		                 
		                 eventNew.setIsBatchPartTime(program.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime());
		                 events.add(eventNew);
		             }
		         }
		     }
		 }else {
			 // Without a program filter, one event is built for every program on the application.
			 for (ApplicationProgram program : application.getApplicationPrograms()) {
				 AcademiaFreshsalesApplicationModel eventNew = mapper.map(event, AcademiaFreshsalesApplicationModel.class); 
				 eventNew.setOpportunityId(program.getExternalRefNo());
				 eventNew.setBrand(program.getAcademyLocation().getAcademy().getAcademyName());
				 eventNew.setCampus(program.getAcademyLocation().getLocation().getLocationName());
				 eventNew.setGrade(program.getProgram().getProgramName());
				 eventNew.setIntake(program.getProgramBatchSeatConfiguration().getBatch().getIntakeYear().getValue());
				 eventNew.setBatchName(program.getProgramBatchSeatConfiguration().getBatch().getBatchName());
				 eventNew.setSeatType(program.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
				 if(program.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery() != null) {
					 eventNew.setModeOfDelivery(program.getProgramBatchSeatConfiguration().getBatch().getModeOfDelivery().getValue());
				 }
				 // Schoolphase from program group
				 if (program.getProgram() != null && program.getProgram().getProgramGroup() != null) {
					 eventNew.setSchoolPhase(program.getProgram().getProgramGroup().getGroupName());
				 }
				 
				 Set<ApplicationAdmissionDetail> applicationAdmissionDetails = program.getApplicationAdmissionDetails();
				 // An empty or null detail set leaves the template's admission status in place.
				 if (applicationAdmissionDetails != null && !applicationAdmissionDetails.isEmpty()) {
					 for (ApplicationAdmissionDetail applicationAdmissionDetail : applicationAdmissionDetails) {
						 eventNew.setAdmission_status(applicationAdmissionDetail.getStatus().getCodeValue());
					 }
				 }
				 Set<BillHeader> billHeaders = application.getBillHeaders();
				 for (BillHeader bh : billHeaders) {
					 if (bh.getFeeStageMaster() != null) {
						 if (bh.getFeeStageMaster().getStageName().equalsIgnoreCase("Admission commitment")) {
							 if(bh.getBillStatus() != null) {
								 eventNew.setAdmission_commitment_fee_status(bh.getBillStatus().getCodeValue());
							 }
						 }
					 }
				 }	            
				 if (program.getCurrentStatus() != null) {
					 eventNew.setOffer_status(program.getCurrentStatus().getCodeName());           
				 }   
				 if (application.getEnquiryStudentDetail()!=null && application.getEnquiryStudentDetail().getEnquiry() != null) {
					 eventNew.setEnquiryCode(application.getEnquiryStudentDetail().getEnquiry().getCode());
				 }
				 Boolean offTrack = program.getMarkApplicationOffTrack();
				 if (offTrack != null) {
					 eventNew.setLostApplicationStatus(offTrack);
				 }
				 if (program.getMarkApplicationOffTrackReason() != null) {
					 eventNew.setLostApplicationReason(program.getMarkApplicationOffTrackReason().getValue());
				 }


				 // Get latest or valid ApplicationProgramDetail based on highest ID
				 Set<ApplicationProgramDetail> applicationProgramDetails = program.getApplicationProgramDetails();
				 if (applicationProgramDetails != null && !applicationProgramDetails.isEmpty()) {
					 ApplicationProgramDetail latestRecord = applicationProgramDetails.stream()
							 .max(Comparator.comparingLong(ApplicationProgramDetail::getId))
							 .orElse(null);

					 if (latestRecord != null && latestRecord.getExpiryDate() != null) {
						 eventNew.setOfferExpiryDate(DateTimeUtils.formatDate(latestRecord.getExpiryDate()));
					 }
				 }

				 eventNew.setIsBatchPartTime(program.getProgramBatchSeatConfiguration().getBatch().getBatchPartTime());

				 events.add(eventNew);
			 }
		 }
		 // A list holding the original template instance is returned when a filter was given but
		 // matched no program. Arrays.asList makes that list fixed-size, so callers cannot add to
		 // it.
		 if (events.isEmpty()) {
		        return Arrays.asList(event); // Return a list containing just the original model
		    }else {
		    	 return events;
		    }


	}

	@Override
	public Long findApplicationIdbyApplicantPersonId(Long applicantPersonId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("person.id", applicantPersonId));
		// The query has no ordering and no deleted-flag filter. When a person has several
		// applications, the id of whichever row comes first is returned, and null is returned when
		// there are none.
		Application application = (Application) criteria.setMaxResults(1).uniqueResult();
		if (application != null) {
			return application.getId();
		}else 
			return null;
		
	}

/**
 * Registered under the bean name "applicationDAO".
 */

	/**
	 * Builds the application-create event for one application, with applicant, address, education
	 * and parent or guardian data. Absent values are left unset rather than defaulted.
	 */
	@Override
	public AcademiaFreshsalesApplicationModel getApplicationAndPersonalData(Long id) {
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		// Every subquery uses "this_", the alias Hibernate's Criteria gives the root application
		// table, so that alias must stay on the root.
		criteria.createAlias("enquiryStudentDetail.enquiry", "enquiry", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquirySource", "enquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiry.enquiryMultipleMode", "applicationEnquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		// This join is inner, unlike the others: an application without a person yields no row, so
		// an empty model is returned.
		criteria.createAlias("person", "applicantPerson", JoinType.INNER_JOIN);
		criteria.createAlias("applicantPerson.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.applicantAddresses", "applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.homeLanguage", "homeLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.secondLanguage", "secondLanguage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.nationality", "nationality", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.religion", "religion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.currentOrLastSchoolAttended", "currentOrLastSchoolAttended",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.applicantPersonDisability", "applicantPersonDisability",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.addressType", "addressType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantAddresses.city", "city", JoinType.LEFT_OUTER_JOIN);
		// Disability names are built by a subquery that concatenates every row, not from this
		// single joined row.
		criteria.createAlias("applicantPersonDisability.haveDisabilities", "haveDisability", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationOwner", "applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.enquirySource", "applicantEnquirySource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.IDType", "studentIdType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.casteCategory", "casteCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPerson.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
		// Education history is read through the summary subquery below. Projected columns do not
		// come from this fetch setting.
		criteria.setFetchMode("applicantPerson.educationHistories", FetchMode.JOIN);
		criteria.createAlias("applicantPerson.applicantPersonEducationInterventions",
				"applicantPersonEducationInterventions", JoinType.LEFT_OUTER_JOIN);

		// The id must be non-null; otherwise the restriction matches no row and an empty model is
		// returned.
		criteria.add(Restrictions.eq("id", id));
		// The address, disability and intervention joins can yield several rows per application.
		// Capping at one row keeps uniqueResult() from failing on duplicates, but which joined
		// address row is kept is up to the database.
		criteria.setMaxResults(1);
		// The SQL group projections below add "this_.id" to GROUP BY, so the joined collections
		// collapse to one row per application. The plain columns then come from whichever joined
		// row MySQL picks.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("code"), "applicationCode")
				.add(Projections.property("submissionDate"), "applicationDate")
				.add(Projections.property("currentStatus"), "applicationStatus")
				.add(Projections.property("applicationOwner.printName"), "applicationOwnerPrintName")
				.add(Projections.property("applicantAddresses.addressType.id"), "addressTypeId")
				.add(Projections.property("applicantAddresses.addressText"), "streetAddress")
				.add(Projections.property("countryRegionByParentRegionId.countryRegionName"), "province")
				.add(Projections.property("city.cityName"), "city")
				.add(Projections.property("applicantAddresses.pincode"), "postalCode")
				.add(Projections.property("applicantPerson.id"), "apId")
				.add(Projections.property("studentIdType.idTypeName"), "studentIdType")
				.add(Projections.property("applicantPerson.nationalID"), "nationalId")
				.add(Projections.property("applicantPerson.isPermanentResident"), "isPermanentResident")
				.add(Projections.property("applicantPerson.externalSysRefThree"), "contactId")
				.add(Projections.property("salutation.salutationName"), "studentSalutation")
				.add(Projections.property("applicantPerson.firstName"), "studentFirstName")
				.add(Projections.property("applicantPerson.middleName"), "studentMiddleName")
				.add(Projections.property("applicantPerson.lastName"), "studentSurname")
				.add(Projections.property("applicantPerson.mobileCountryCode"), "studentMobileCountryCode")
				.add(Projections.property("applicantPerson.mobileNumber"), "studentMobileNo")
				.add(Projections.property("applicantPerson.emailId"), "studentEmail")
				.add(Projections.property("applicantPerson.alternateMobileCountryCode"), "studentAlternateCountryCode")
				.add(Projections.property("applicantPerson.alternateMobileNo"), "studentAlternateNo")
				.add(Projections.property("applicantPerson.isAsylumSeeker"), "isAsylumSeeker")
				.add(Projections.property("casteCategory.value"), "studentCastCategory")
				.add(Projections.property("campaignSchool.itemValue"), "campaignSchoolName")
				.add(Projections.property("applicantPerson.applicantSchoolPriority"), "schoolPriorityName")
				.add(Projections.property("applicantPerson.emergencyFirstName"), "emergencyFirstName")
				.add(Projections.property("applicantPerson.emergencyLastName"), "emergencyLastName")
				.add(Projections.property("applicantPerson.emergencyMobileCountryCode"), "emergencyMobileCountryCode")
				.add(Projections.property("applicantPerson.emergencyMobileNumber"), "emergencyMobileNumber")
				.add(Projections.property("applicantPerson.isLearnerSACitizen"), "isStudentSaCitizen")
				.add(Projections.property("applicantPerson.externalSysRefOne"), "externalReferenceNumber")
				.add(Projections.property("applicantPerson.comments"), "comment")
				.add(Projections.property("genderCSM.value"), "gender")
				.add(Projections.property("applicantPerson.birthDate"), "studentDateOfBirth")
				.add(Projections.property("nationality.value"), "nationality")
				.add(Projections.property("country.countryName"), "country")
				.add(Projections.property("homeLanguage.name"), "homeLanguage")
				.add(Projections.property("secondLanguage.name"), "secondLanguage")
				.add(Projections.property("religion.value"), "religion")
				.add(Projections.property("currentOrLastSchoolAttended.itemValue"), "currentOrLastSchoolAttendedValue")
				.add(Projections.property("enquirySource.enquirySource"), "enquirySource")
				.add(Projections.property("applicantEnquirySource.enquirySource"), "applicantPersonEnquirySource")
				.add(Projections.sqlGroupProjection(
						"(SELECT GROUP_CONCAT(d.value SEPARATOR ',') FROM applicant_person_disability apd LEFT JOIN drop_down d ON apd.haveDisabilityId = d.id WHERE apd.applicantpersonid = this_.applicantPersonId) AS applicantPersonDisabilityNames",
						"this_.id", new String[] { "applicantPersonDisabilityNames" },
						new Type[] { StandardBasicTypes.STRING }))
				.add(Projections.sqlGroupProjection(
						"IFNULL(CONCAT_WS(',', "
								+ "(SELECT GROUP_CONCAT(emode.itemValue SEPARATOR ',') "
								+ "FROM enquiry_multiple_mode emm "
								+ "JOIN enquiry_mode emode ON emm.enquiryModeId = emode.id "
								+ "WHERE emm.enquiryId = (SELECT esd.enquiryId FROM enq_student_details esd WHERE esd.id = this_.enquiryStudentDetailId LIMIT 1)),"
								+ "(SELECT GROUP_CONCAT(emode2.itemValue SEPARATOR ',') "
								+ "FROM application_enquiry_multiple_mode aemm "
								+ "JOIN enquiry_mode emode2 ON aemm.enquiryModeId = emode2.id "
								+ "WHERE aemm.applicationId = this_.id)"
								+ "), '') AS applicationEnquiryMultipleMode",
						"this_.id", new String[] { "applicationEnquiryMultipleMode" },
						new Type[] { StandardBasicTypes.STRING }))
				.add(Projections.sqlGroupProjection(
						"(SELECT CONCAT_WS('|', eh.instituteName, ep.itemValue, eh.yearOfExamination, ebm.itemValue) "
								+ " FROM applicant_education_histories eh "
								+ " LEFT JOIN exam_passed ep ON eh.examPassedId = ep.id "
								+ " LEFT JOIN exam_board_master ebm ON eh.examBoardId = ebm.id "
								+ " WHERE eh.applicantPersonId = this_.applicantPersonId "
								+ " ORDER BY eh.yearOfExamination ASC LIMIT 1) AS educationHistorySummary",
						"this_.id", new String[] { "educationHistorySummary" },
						new Type[] { StandardBasicTypes.STRING }))
				.add(Projections.sqlGroupProjection(
						"(SELECT GROUP_CONCAT(d.value SEPARATOR ',') FROM applicant_person_education_interventions apei LEFT JOIN drop_down d ON apei.educationInterventionsId = d.id WHERE apei.applicantPersonId = this_.applicantPersonId) AS currentEducationalInterventionsName",
						"this_.id", new String[] { "currentEducationalInterventionsName" },
						new Type[] { StandardBasicTypes.STRING }))
				.add(Projections.sqlProjection(
						"(SELECT IFNULL(ahr.whetherHostelApplicable, 0) "
								+ " FROM applicant_hostel_requirement ahr "
								+ " WHERE ahr.applicantPersonId = this_.applicantPersonId "
								+ " LIMIT 1) AS boardingRequired",
						new String[] { "boardingRequired" }, new Type[] { StandardBasicTypes.BOOLEAN })));
		// aliasToBean matches each projection alias to a property of ApplicationProjectionImpl, so
		// a renamed alias must also exist there as a property.
		criteria.setResultTransformer(Transformers.aliasToBean(ApplicationProjectionImpl.class));
		ApplicationProjectionImpl applicationProjectionImpl = (ApplicationProjectionImpl) criteria.uniqueResult();

		AcademiaFreshsalesApplicationModel event = new AcademiaFreshsalesApplicationModel();

		// Related persons are read only when the main query found a row. The inner join on person
		// means apId is normally present on that row.
		if (applicationProjectionImpl != null && applicationProjectionImpl.getApId() != null) {
			// Fetch related persons (parents, guardian etc.)
			Criteria criteria1 = getCriteria(ApplicantPersonRelationship.class);
			// The left join keeps relationship rows whose related person is missing; their person
			// fields come back null.
			criteria1.createAlias("relatedPerson", "related", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("related.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("related.campaignSchool", "campaignSchool", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("related.IDType", "IDType", JoinType.LEFT_OUTER_JOIN);
			criteria1.createAlias("related.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
			// Deleted relationships are fetched too; the isDeleted check in the loop filters them
			// out.
			criteria1.add(Restrictions.eq("person.id", applicationProjectionImpl.getApId()));
			criteria1.setProjection(Projections.projectionList()
					.add(Projections.property("relationship"), "relationshipType")
					.add(Projections.property("salutation.salutationName"), "salutation")
					.add(Projections.property("related.firstName"), "firstName")
					.add(Projections.property("related.middleName"), "middleName")
					.add(Projections.property("related.lastName"), "lastName")
					.add(Projections.property("related.printName"), "printName")
					.add(Projections.property("genderCSM.value"), "gender")
					.add(Projections.property("related.emailId"), "email")
					.add(Projections.property("related.mobileCountryCode"), "mobileCountryCode")
					.add(Projections.property("related.mobileNumber"), "mobileNumber")
					.add(Projections.property("related.alternateMobileCountryCode"), "alternateMobileCountryCode")
					.add(Projections.property("related.alternateMobileNo"), "alternateMobileNo")
					.add(Projections.property("IDType.idTypeName"), "idType")
					.add(Projections.property("related.nationalID"), "nationalId")
					.add(Projections.property("related.isAlumnus"), "isAlumniOfAdvtechSchool")
					.add(Projections.property("related.schoolAttended"), "schoolAttended")
					.add(Projections.property("isDeleted"), "isDeleted"));
			// The related-person aliases above must match properties of RelatedPersonProjection
			// for aliasToBean to fill them.
			criteria1.setResultTransformer(Transformers.aliasToBean(RelatedPersonProjection.class));

			// Map related persons into the event object
			@SuppressWarnings("unchecked")
			List<RelatedPersonProjection> relatePerson = criteria1.list();
			if (relatePerson != null && !relatePerson.isEmpty()) {
				// Starting empty lets the first sibling be stored without a leading comma.
				String siblings = "";
				for (RelatedPersonProjection related : relatePerson) {
					if (!related.getIsDeleted()) {
						Relationship type = related.getRelationshipType();
						// A null relationship would make this switch throw, so every non-deleted
						// relationship row needs one set.
						switch (type) {
							// When several rows share a relationship, the last one in list order
							// overwrites the earlier ones. The same applies to MOTHER and
							// GUARDIAN.
							case FATHER:
								event.setParent_guardian_1_title(related.getSalutation());
								event.setParent_guardian_1_first_name(related.getFirstName());
								event.setParent_guardian_1_middle_name(related.getMiddleName());
								event.setParent_guardian_1_surname(related.getLastName());
								event.setParent_guardian_1_gender(related.getGender());
								event.setParent_guardian_1_email_address(related.getEmail());
								event.setParent_guardian_1_mobile_number_country_code(related.getMobileCountryCode());
								event.setParent_guardian_1_mobile_number(related.getMobileNumber());
								event.setParent_guardian_1_whatsapp_number_country_code(
										related.getAlternateMobileCountryCode());
								event.setParent_guardian_1_whatsapp_number(related.getAlternateMobileNo());
								event.setParent_guardian_1_id_type(related.getIdType());
								event.setParent_guardian_1_national_id_passport(related.getNationalId());
								event.setParent_guardian_1_alumni_of_advtech_school(
										related.getIsAlumniOfAdvtechSchool());
								event.setParent_guardian_1_school_attended(related.getSchoolAttended());
								break;
							case MOTHER:
								event.setParent_guardian_2_title(related.getSalutation());
								event.setParent_guardian_2_first_name(related.getFirstName());
								event.setParent_guardian_2_middle_name(related.getMiddleName());
								event.setParent_guardian_2_surname(related.getLastName());
								event.setParent_guardian_2_gender(related.getGender());
								event.setParent_guardian_2_email_address(related.getEmail());
								event.setParent_guardian_2_mobile_number_country_code(related.getMobileCountryCode());
								event.setParent_guardian_2_mobile_number(related.getMobileNumber());
								event.setParent_guardian_2_alternate_number_country_code(
										related.getAlternateMobileCountryCode());
								event.setParent_guardian_2_alternate_number(related.getAlternateMobileNo());
								event.setParent_guardian_2_id_type(related.getIdType());
								event.setParent_guardian_2_national_id(related.getNationalId());
								event.setParent_guardian_2_alumni_of_advtech_school(
										related.getIsAlumniOfAdvtechSchool());
								event.setParent_guardian_2_school_attended(related.getSchoolAttended());
								break;
							case GUARDIAN:
								event.setParent_guardian_3_title(related.getSalutation());
								event.setParent_guardian_3_first_name(related.getFirstName());
								event.setParent_guardian_3_middle_name(related.getMiddleName());
								event.setParent_guardian_3_surname(related.getLastName());
								event.setParent_guardian_3_gender(related.getGender());
								event.setParent_guardian_3_email_address(related.getEmail());
								event.setParent_guardian_3_mobile_number_country_code(related.getMobileCountryCode());
								event.setParent_guardian_3_mobile_number(related.getMobileNumber());
								event.setParent_guardian_3_alternate_number_country_code(
										related.getAlternateMobileCountryCode());
								event.setParent_guardian_3_alternate_number(related.getAlternateMobileNo());
								event.setParent_guardian_3_id_type(related.getIdType());
								event.setParent_guardian_3_national_id(related.getNationalId());
								event.setParent_guardian_3_alumni_of_advtech_school(
										related.getIsAlumniOfAdvtechSchool());
								event.setParent_guardian_3_school_attended(related.getSchoolAttended());
								break;
							// Brothers and sisters go into one comma-joined list of print names in
							// query order, e.g. "Sam" then "Sam,Alex".
							case BROTHER:
								if (StringUtil.isNullOrEmpty(siblings)) {
									siblings = related.getPrintName();
								} else {
									siblings = siblings + "," + related.getPrintName();
								}
								break;
							case SISTER:
								if (StringUtil.isNullOrEmpty(siblings)) {
									siblings = related.getPrintName();
								} else {
									siblings = siblings + "," + related.getPrintName();
								}
								break;
							default:
								break;
						}
						// This runs after every non-deleted row, so the final value is the full
						// sibling list. If no row is non-deleted, the sibling name is never set.
						event.setStudentSiblingname(siblings);
					}
				}
			}
		}
		// When no application matches the id, an empty model is returned rather than null, with no
		// event id, type or time.
		if (applicationProjectionImpl != null) {
			// A new random id is generated on each call, so two calls for the same application
			// produce different event ids.
			event.setEventID(UUID.randomUUID().toString());
			event.setEventTime(DateUtil.currentDateInyyMMDDhhmmss(new Date()));
			// The type and trigger are fixed, whatever the application's current status.
			event.setEventType("APPLICATION_CREATE");
			event.setTrigger("APPLICATION");
			event.setApplicationID(applicationProjectionImpl.getApplicationCode());
			// Dates are formatted only when present; a null date leaves the field unset.
			if (applicationProjectionImpl.getApplicationDate() != null) {
				event.setApplicationDate(DateUtil.formatDate(applicationProjectionImpl.getApplicationDate()));
			}
			// The application must have a current status; a null status would fail here.
			event.setApplicationStatus(applicationProjectionImpl.getApplicationStatus().getCodeName());
			event.setApplicationOwner(applicationProjectionImpl.getApplicationOwnerPrintName());
			event.setComment(applicationProjectionImpl.getComment());
			event.setStudentDisabilities(applicationProjectionImpl.getApplicantPersonDisabilityNames());
			event.setStudentCastCategory(applicationProjectionImpl.getStudentCastCategory());
			event.setCampaignSchoolName(applicationProjectionImpl.getCampaignSchoolName());
			event.setSchoolPriorityName(applicationProjectionImpl.getSchoolPriorityName());
			event.setExternalReferenceNumber(applicationProjectionImpl.getExternalReferenceNumber());
			if (applicationProjectionImpl.getEducationHistorySummary() != null) {
				// CONCAT_WS in the query skips NULL values, so a missing field drops its slot
				// rather than leaving it empty. With no exam passed, "School|2019|Board" puts
				// "2019" in parts[1]. Positions line up only when all four values are present and
				// none contains '|'.
				String[] parts = applicationProjectionImpl.getEducationHistorySummary().split("\\|");
				// split() never yields null elements, so the length checks are what guard short
				// summaries.
				if (parts.length > 0 && parts[0] != null)
					event.setInstituteName(parts[0]);
				if (parts.length > 1 && parts[1] != null)
					event.setExamPassedName(parts[1]);
				if (parts.length > 2 && parts[2] != null)
					event.setYearOfCompletion(parts[2]);
				if (parts.length > 3 && parts[3] != null)
					event.setExamBoardName(parts[3]);
			}
			event.setIsPermanentResident(applicationProjectionImpl.getIsPermanentResident());
			// Address fields are copied only when the one kept address row has type id 5; any
			// other type leaves all four unset. The boxed Long needs the 5L literal, because
			// equals(5) would compare against an Integer and never match.
			if (applicationProjectionImpl.getAddressTypeId() != null
					&& applicationProjectionImpl.getAddressTypeId().equals(5L)) {
				event.setStudentStreetAddress(applicationProjectionImpl.getStreetAddress());
				event.setStudentCountryRegion(applicationProjectionImpl.getProvince());
				event.setStudentCity(applicationProjectionImpl.getCity());
				event.setStudentPostalCode(applicationProjectionImpl.getPostalCode());
			}
			event.setContactId(applicationProjectionImpl.getContactId());
			event.setStudentSalutation(applicationProjectionImpl.getStudentSalutation());
			event.setStudentFirstName(applicationProjectionImpl.getStudentFirstName());
			event.setStudentMiddleName(applicationProjectionImpl.getStudentMiddleName());
			event.setStudentSurname(applicationProjectionImpl.getStudentSurname());
			event.setStudentGender(applicationProjectionImpl.getGender());
			// A missing birth date leaves the field unset rather than formatted.
			if (applicationProjectionImpl.getStudentDateOfBirth() != null) {
				event.setStudentDateOfBirth(DateUtil.formatDate(applicationProjectionImpl.getStudentDateOfBirth()));
			}
			event.setStudentNationality(applicationProjectionImpl.getNationality());
			event.setCountry(applicationProjectionImpl.getCountry());
			event.setStudentIdType(applicationProjectionImpl.getStudentIdType());
			event.setStudentNationalID(applicationProjectionImpl.getNationalId());
			event.setIsAsylumSeeker(applicationProjectionImpl.getIsAsylumSeeker());
			event.setStudentHomeLanguage(applicationProjectionImpl.getHomeLanguage());
			event.setStudentSecondLanguage(applicationProjectionImpl.getSecondLanguage());
			event.setStudentReligion(applicationProjectionImpl.getReligion());
			event.setIsStudentSACitizen(applicationProjectionImpl.getIsStudentSaCitizen());
			event.setStudentCurrentEducationInterventions(
					applicationProjectionImpl.getCurrentEducationalInterventionsName());
			event.setStudentCurrentOrLastSchoolAttended(
					applicationProjectionImpl.getCurrentOrLastSchoolAttendedValue());
			event.setEmergencyContactfirstName(applicationProjectionImpl.getEmergencyFirstName());
			event.setEmergencyContactsurname(applicationProjectionImpl.getEmergencyLastName());
			event.setEmergencyContactcontactNumberCountryCode(
					applicationProjectionImpl.getEmergencyMobileCountryCode());
			event.setEmergencyContactcontactNumber(applicationProjectionImpl.getEmergencyMobileNumber());
			// CONCAT_WS skips a NULL side, so modes from only the enquiry or only the application
			// give no stray comma. A mode present in both appears twice.
			event.setSourceOfEntry(applicationProjectionImpl.getApplicationEnquiryMultipleMode());
			event.setStudentMobileCountryCode(applicationProjectionImpl.getStudentMobileCountryCode());
			event.setStudentMobileNo(applicationProjectionImpl.getStudentMobileNo());
			event.setStudentEmail(applicationProjectionImpl.getStudentEmail());
			event.setStudentAlternateCountryCode(applicationProjectionImpl.getStudentAlternateCountryCode());
			event.setStudentAlternateNo(applicationProjectionImpl.getStudentAlternateNo());
			// The enquiry's source takes precedence over the applicant person's own source. If
			// both are null, point of entry stays unset.
			if (applicationProjectionImpl.getEnquirySource() != null) {
				event.setPointOfEntry(applicationProjectionImpl.getEnquirySource());
			} else if (applicationProjectionImpl.getApplicantPersonEnquirySource() != null) {
				event.setPointOfEntry(applicationProjectionImpl.getApplicantPersonEnquirySource());
			}
			// With no hostel row the subquery gives NULL, so this may be null. A row with a null
			// flag gives false through IFNULL.
			event.setBoardingRequired(applicationProjectionImpl.getBoardingRequired());
		}
		return event;
	}

	@Override
	public AcademiaFreshsalesApplicationModel getApplicantPersonRelationships(Long applicantPersonId) {
		
		String sql = "CALL sp_get_applicant_relationship_details(:applicant_person_id)";

		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameter("applicant_person_id", applicantPersonId);

		@SuppressWarnings("unchecked")
		List<Object[]> results = query.list();

		// No rows gives null, but rows that are all deleted give an empty model, so callers must
		// handle both.
		if (results == null || results.isEmpty()) {
			return null;
		}

		AcademiaFreshsalesApplicationModel event = new AcademiaFreshsalesApplicationModel();
		String siblings = null;

		for (Object[] row : results) {

			int i = 0;

			// Columns are read by position, so this order must match the result set of
			// sp_get_applicant_relationship_details exactly. Adding or reordering a column in the
			// procedure shifts every field after it.
			String relationshipCode = (String) row[i++]; 
			String salutation = (String) row[i++];
			String firstName = (String) row[i++];
			String middleName = (String) row[i++];
			String lastName = (String) row[i++];
			String printName = (String) row[i++];
			String email = (String) row[i++];
			String mobileCountryCode = (String) row[i++];
			String mobileNumber = (String) row[i++];
			String alternateMobileCountryCode = (String) row[i++];
			String alternateMobileNumber = (String) row[i++];
			String idType = (String) row[i++];
			String nationalId = (String) row[i++];
			Boolean isAlumnus = (Boolean) row[i++];
			String schoolAttended = (String) row[i++];
			Boolean isDeleted = (Boolean) row[i++];

			// Deleted rows are dropped before the code is parsed, so a deleted row with an
			// unrecognised relationship code is skipped rather than failing the whole call.
			if (Boolean.TRUE.equals(isDeleted)) {
				continue;
			}

			// valueOf throws for a null code or one that matches no Relationship constant, and
			// that aborts the whole mapping rather than skipping the row.
			Relationship type = Relationship.valueOf(relationshipCode);

			// If two live rows share a relationship, the later row's values overwrite the earlier
			// ones.
			switch (type) {

			case FATHER:

				event.setParent_guardian_1_title(salutation);
				event.setParent_guardian_1_first_name(firstName);
				event.setParent_guardian_1_middle_name(middleName);
				event.setParent_guardian_1_surname(lastName);
				event.setParent_guardian_1_email_address(email);
				event.setParent_guardian_1_mobile_number_country_code(mobileCountryCode);
				event.setParent_guardian_1_mobile_number(mobileNumber);
				event.setParent_guardian_1_whatsapp_number_country_code(alternateMobileCountryCode);
				event.setParent_guardian_1_whatsapp_number(alternateMobileNumber);
				event.setParent_guardian_1_id_type(idType);
				event.setParent_guardian_1_national_id_passport(nationalId);
				// A null alumnus flag is stored as false, never null.
				event.setParent_guardian_1_alumni_of_advtech_school(isAlumnus != null ? isAlumnus : false);
				event.setParent_guardian_1_school_attended(schoolAttended);
				break;

			case MOTHER:

				event.setParent_guardian_2_title(salutation);
				event.setParent_guardian_2_first_name(firstName);
				event.setParent_guardian_2_middle_name(middleName);
				event.setParent_guardian_2_surname(lastName);
				event.setParent_guardian_2_email_address(email);
				event.setParent_guardian_2_mobile_number_country_code(mobileCountryCode);
				event.setParent_guardian_2_mobile_number(mobileNumber);
				event.setParent_guardian_2_alternate_number_country_code(alternateMobileCountryCode);
				event.setParent_guardian_2_alternate_number(alternateMobileNumber);
				event.setParent_guardian_2_id_type(idType);
				event.setParent_guardian_2_national_id(nationalId);
				event.setParent_guardian_2_alumni_of_advtech_school(isAlumnus != null ? isAlumnus : false);
				event.setParent_guardian_2_school_attended(schoolAttended);
				break;

			case GUARDIAN:

				event.setParent_guardian_3_title(salutation);
				event.setParent_guardian_3_first_name(firstName);
				event.setParent_guardian_3_middle_name(middleName);
				event.setParent_guardian_3_surname(lastName);
				event.setParent_guardian_3_email_address(email);
				event.setParent_guardian_3_mobile_number_country_code(mobileCountryCode);
				event.setParent_guardian_3_mobile_number(mobileNumber);
				event.setParent_guardian_3_alternate_number_country_code(alternateMobileCountryCode);
				event.setParent_guardian_3_alternate_number(alternateMobileNumber);
				event.setParent_guardian_3_id_type(idType);
				event.setParent_guardian_3_national_id(nationalId);
				event.setParent_guardian_3_alumni_of_advtech_school(isAlumnus != null ? isAlumnus : false);
				event.setParent_guardian_3_school_attended(schoolAttended);
				break;

			case BROTHER:
			case SISTER:

				// Siblings are joined with commas in row order. For example, "Ann" and then "Bob"
				// give "Ann,Bob".
				if (siblings == null || siblings.isEmpty()) {
					siblings = printName;
				} else {
					siblings = siblings + "," + printName;
				}
				break;

			default:
				break;
			}

		}

		return event;
	}

	@Override
	public List<AcademiaFreshsalesApplicationModel> fetchApplicationProgramData(AcademiaFreshsalesApplicationModel inputModel, Long applicationId) {

		String sql = "CALL sp_get_application_program_data(:application_id)";
		
		Query query = getCrntSession().createSQLQuery(sql);
		query.setParameter("application_id", applicationId);

		@SuppressWarnings("unchecked")
		List<Object[]> results = query.list();

		// The empty list is immutable, so callers must not add to it.
		if (results == null || results.isEmpty()) {
			return Collections.emptyList();
		}
		
		List<AcademiaFreshsalesApplicationModel> models = new ArrayList<AcademiaFreshsalesApplicationModel>();

		for (Object[] row : results) {
			int i = 0;
			// Each row fills its own copy of the personal details.
			inputModel = mapper.map(inputModel, AcademiaFreshsalesApplicationModel.class);

		// i++ runs before the ternary branch, so i - 1 points back at the column just tested for
		// null. This keeps every later column on the same index sequence.
		inputModel.setContactId(row[i++] != null ? (String) row[i - 1] : null);
		inputModel.setBrand((String) row[i++]);
		inputModel.setCampus((String) row[i++]);
		inputModel.setGrade((String) row[i++]);
		inputModel.setIntake((String) row[i++]);
		inputModel.setSeatType((String) row[i++]);
		inputModel.setSchoolPhase((String) row[i++]);
		// toString lets these status columns arrive as any type, not only text.
		inputModel.setAdmission_status(row[i++] != null ? row[i - 1].toString() : null);
		inputModel.setAdmission_commitment_fee_status(row[i++] != null ? row[i - 1].toString() : null);
		inputModel.setOffer_status(row[i++] != null ? row[i - 1].toString() : null);
		inputModel.setBoardingRequired(row[i++] != null ? (Boolean) row[i - 1] : null);
		models.add(inputModel);
		}
		
		return models;
	}

	@Override
	 public ApplicationProjectionImpl findApplicationProjectionById(Long applicationId) {

	    String sql = "CALL sp_get_application_projection_by_id(:application_id)";

	    Query query = getCrntSession().createSQLQuery(sql);

	    query.setParameter("application_id", applicationId);

	    // uniqueResult fails if the procedure returns more than one row, so it must yield at most
	    // one row per application.
	    Object[] result = (Object[]) query.uniqueResult();

	    if (result == null) return null;

	    ApplicationProjectionImpl p = new ApplicationProjectionImpl();

	    int i = 0;

	    p.setApplicationCode((String) result[i++]);
	    p.setApplicationDate((Date) result[i++]);

	    // A null status leaves the field unset. A code that matches no ApplicationStatus constant
	    // throws.
	    String statusCode = (String) result[i++];
	    if (statusCode != null) {
	        p.setApplicationStatus(ApplicationStatus.valueOf(statusCode));
	    }
	    
	    p.setApplicationOwnerPrintName((String) result[i++]);

	    // Numeric ids are read through Number because the driver may return Integer, Long or
	    // BigInteger. A direct cast to Long would fail on the others.
	    p.setAddressTypeId(result[i++] != null ? ((Number) result[i - 1]).longValue() : null);
	    p.setStreetAddress((String) result[i++]);
	    p.setProvince((String) result[i++]);
	    p.setCity((String) result[i++]);
	    p.setPostalCode((String) result[i++]);

	    // String.valueOf accepts the contact id whether the column comes back as text or as a
	    // number.
	    p.setContactId(result[i++] != null ? String.valueOf(result[i - 1]) : null);
	    p.setNationalId((String) result[i++]);

	    p.setApId(result[i++] != null ? ((Number) result[i - 1]).longValue() : null);

	    p.setStudentFirstName((String) result[i++]);
	    p.setStudentMiddleName((String) result[i++]);
	    p.setStudentSurname((String) result[i++]);

	    p.setEmergencyFirstName((String) result[i++]);
	    p.setEmergencyLastName((String) result[i++]);
	    p.setEmergencyMobileCountryCode((String) result[i++]);
	    p.setEmergencyMobileNumber((String) result[i++]);

	    p.setIsStudentSaCitizen(result[i++] != null ? (Boolean) result[i - 1] : null);
	    p.setComment((String) result[i++]);

	    p.setGender((String) result[i++]);
	    p.setStudentDateOfBirth((Date) result[i++]);
	    p.setNationality((String) result[i++]);
	    p.setCountry((String) result[i++]);
	    p.setHomeLanguage((String) result[i++]);
	    p.setSecondLanguage((String) result[i++]);
	    p.setReligion((String) result[i++]);
	    p.setCurrentEducationalInterventionsName((String) result[i++]);
	    p.setCurrentOrLastSchoolAttendedValue((String) result[i++]);
	    p.setEnquirySource((String) result[i++]);
	    p.setApplicantPersonDisabilityNames((String) result[i++]);
	    p.setApplicationEnquiryMultipleMode((String) result[i++]);

	    return p;
	}

	public Map<String, String> getEntityNamesByIdMap(Map<String, Long> entityIdMap) {

	    Map<String, String> resultMap = new HashMap<>();

	    for (Map.Entry<String, Long> entry : entityIdMap.entrySet()) {

	        String entityAlias = entry.getKey();
	        Long id = entry.getValue();

	        // Aliases are matched ignoring case, but the result keys are always "student" or
	        // "application". Other aliases are ignored, and an id with no match maps to null.
	        switch (entityAlias.toLowerCase()) {

	            case "student": {

	                Criteria criteria = getCriteria(Student.class);
	                criteria.add(Restrictions.eq("id", id));
	                criteria.setProjection(Projections.property("studentName"));

	                String name = (String) criteria.uniqueResult();
	                resultMap.put("student", name);
	                break;
	            }

	            case "application": {

	                Criteria criteria = getCriteria(Application.class);
	                // A left join keeps an application that has no enquiry student detail. Its
	                // name then comes back null.
	                criteria.createAlias("enquiryStudentDetail", "enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
	                criteria.add(Restrictions.eq("id", id));
	                criteria.setProjection(Projections.property("enquiryStudentDetail.studentName"));

	                String name = (String) criteria.uniqueResult();
	                resultMap.put("application", name);
	                break;
	            }

	            default:
	                break;
	        }
	    }

	    return resultMap;
	}

	@Override
	public List<OfferLetterModel> getOfferLetter(String applicantID, String nationalID) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("applicationPrograms", "appProgram");
		criteria.createAlias("appProgram.program", "program");
		criteria.createAlias("appProgram.applicationProgramDetails", "appProgramDetail");
		criteria.createAlias("person", "applicantPerson");

		// Only programs whose current status is offer letter issued, and whose detail is an
		// ADMISSION offer letter, qualify.
		criteria.add(Restrictions.eq("appProgram.currentStatus", ApplicationStatus.OFFER_LETTER_ISSUED));
		criteria.add(Restrictions.eq("appProgramDetail.offerLetterType", "ADMISSION"));
		
		// Blank filters are skipped. With both blank, every issued admission offer letter is
		// returned.
		if (applicantID != null && !applicantID.isEmpty()) {
			criteria.add(Restrictions.eq("code", applicantID));
		}
		if (nationalID != null && !nationalID.isEmpty()) {
			criteria.add(Restrictions.eq("applicantPerson.nationalID", nationalID));
		}

		// This correlated subquery keeps only the ADMISSION detail with the latest lastUpdate for
		// each application program. Details that share that exact timestamp all come back.
		DetachedCriteria subquery = DetachedCriteria.forClass(ApplicationProgramDetail.class, "subDetail")
				.setProjection(Projections.max("lastUpdate"))
				.add(Restrictions.eqProperty("subDetail.applicationProgram", "appProgramDetail.applicationProgram"))
				.add(Restrictions.eq("subDetail.offerLetterType", "ADMISSION"));

		criteria.add(Subqueries.propertyEq("appProgramDetail.lastUpdate", subquery));

		// Each key is a property path on the criteria, and each value is the bean property it
		// fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "applicantID");
		projections.put("applicantPerson.nationalID", "nationalID");
		projections.put("program.programName", "programName");
		projections.put("appProgramDetail.path", "filePath");
		projections.put("appProgramDetail.fileName", "fileName");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, OfferLetterModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the applications whose code or applicant name contains the given text.
	 */
	@Override
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeName(String codeOrName, List<Long> academyLocationIds,Boolean isApplicationGrid,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person");
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		// The code must be non-null only when searching by text. Without text, applications with
		// no code are returned too.
		if (StringUtils.isNotBlank(codeOrName)) {
			criteria.add(Restrictions
					.and(Restrictions.or(Restrictions.like("code", "%" + codeOrName + "%"),
							Restrictions.like("person.printName", "%" + codeOrName + "%")),
							Restrictions.isNotNull("code")));
		}
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		if (academyLocationIds != null) {
			// An application matches if any of its programs, or the location it was issued from,
			// is in the list. A null list applies no location filter.
			criteria.add(Restrictions.or(Restrictions.in("applicationPrograms.academyLocation.id", academyLocationIds),
					Restrictions.in("issuedFromAcademyLocation.id", academyLocationIds)));
		}
		// The grid view hides applications that are still at a token-generated or sold stage.
		if (isApplicationGrid != null && isApplicationGrid) {
			Set<Object> applicationStatus = new HashSet<>(3);
			applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus", applicationStatus)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.printName", "printName");
		projections.put("code", "code");
		projections.put("person.id", "personId");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping on code collapses the rows multiplied by the left join on applicationPrograms
		// into one per application code.
		projectionList.add(Projections.groupProperty("code"));
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationSmartsearch.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Finds existing applications matching the duplicate criteria, optionally restricted to the given mode of
	 * delivery.
	 */
	@Override
	public List<WSApplicationSmartsearch> checkDuplicateApplicationBuzzOptimize(
			DuplicateApplicationCriteria duplicateApplicationCriteria, Long pbstIdForNewProgram) {
		Criteria criteria = getCriteria();
		setCheckDuplicateApplicationCriteria(criteria, duplicateApplicationCriteria, pbstIdForNewProgram);
		// A program with no mode of delivery still matches. The left join plus the isNull branch
		// keeps it rather than excluding it.
		if (duplicateApplicationCriteria.getModeOfDelivery() != null) {
			Disjunction or = Restrictions.disjunction();
			criteria.createAlias("program.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
			or.add(Restrictions.eq("modeOfDelivery.id", duplicateApplicationCriteria.getModeOfDelivery()));
			or.add(Restrictions.isNull("modeOfDelivery.id"));
			criteria.add(or);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSApplicationSmartsearch.class, projectionList);
		return executeCriteria(criteria);
	}

	/*
	 * Retrieves the configured programs filtered by academy location, program group, program ids, name or code,
	 * mode of delivery, part time flag, selection process state and applicant portal setup.
	 */
	@Override
	public List<WSNameValue> findConfigureProgramWithWSNameValueList(Long academyLocationId, Long programGroupId,
			List<Long> programIds, String qry, Long modeDeliveryId, Long registrationTypeId,
			Boolean registrationTypeEnum, ProgSlctnProcessSearchCriteria searchCriteria, Long setupId) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("batches", "batches", JoinType.LEFT_OUTER_JOIN);
		// These inner joins hang off the left-joined batches, so a program with no batch that has
		// a seat config and a selection process is dropped anyway.
		criteria.createAlias("batches.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.programSelectionProcesses", "programSelectionProcesses",
				JoinType.INNER_JOIN);
		criteria.createAlias("batches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programOtherDetails", "programOtherDetails", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programGroupId != null) {
			criteria.add(Restrictions.eq("programGroup.id", programGroupId));
		}
		if (programIds != null && programIds.size() > 0) {
			criteria.add(Restrictions.in("id", programIds));
		}
		// A blank or whitespace-only query applies no name filter. Otherwise the text may appear
		// anywhere in the name or the code.
		if (qry != null && !qry.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("programName", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("programCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (modeDeliveryId != null) {
			criteria.add(Restrictions.eq("modeOfDelivery.id", modeDeliveryId));
		}
		if (registrationTypeEnum != null) {
			criteria.add(Restrictions.eq("batches.batchPartTime", registrationTypeEnum));
		}
		criteria.addOrder(Order.asc("programSequence"));
		criteria.addOrder(Order.asc("programName"));

		// With no search criteria, only admission-open selection processes count. Otherwise each
		// flag set to true adds its own filter, and a false or null flag adds none.
		if (searchCriteria == null) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getFormSale() != null && searchCriteria.getFormSale()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSaleStatus", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getFormSubmission() != null && searchCriteria.getFormSubmission()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.formSubmissionStatus", Boolean.TRUE));
		}
		if (searchCriteria != null && searchCriteria.getWhetherAdmissionOpen() != null
				&& searchCriteria.getWhetherAdmissionOpen()) {
			criteria.add(Restrictions.eq("programSelectionProcesses.whetherAdmissionOpen", Boolean.TRUE));
		}
		// Only programs with status 'O' are listed.
		criteria.add(Restrictions.eq("status", 'O'));
		// The portal setup joins are inner joins, so they are added only when a setup id is given.
		// Otherwise programs without a portal setup would be dropped.
		if (setupId != null) {
			criteria.createAlias("progBatchSeatConfigs.applicantPortalApplyTo", "applicantPortalApplyTo",
					JoinType.INNER_JOIN);
			criteria.createAlias("applicantPortalApplyTo.applicantPortalSetup", "applicantPortalSetup",
					JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCode", "code");
		projections.put("programName", "value");
		projections.put("programNameLanguageOne", "displayOtherLanguage");
		projections.put("printNameInOtherLanguage1", "programNameInOtherLanguage");
		projections.put("programShortName", "programShortName");
		projections.put("programOtherDetails.programMinDurationTime", "programDuration");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}	

/**
 * Criteria queries over Application and its applicant person, mostly projected straight into
 * web-service or report beans.
 */

	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getIdsByDuplicatePersonalData(DuplicateApplicationCriteria duplicateApplicationCriteria, String applicationCode)
	{
		Criteria criteria = getCriteria();

		criteria.createAlias("person", "person");
		

		// A non-null code restricts the check to that one application. Null checks all
		// applications.
		if(applicationCode != null) {

			criteria.add(Restrictions.eq("code", applicationCode));
		}
		
		// The cut-off filter is used only when the configured date is non-blank and parses.
		// Applications whose lastUpdate is before it are not reported as duplicates. The property
		// is trimmed before the blank check, so it must not be null.
		if(!StringUtil.isNullOrEmpty(academiaFreshsalesIntegrationProperties.getApplicationCutOffDate().trim())) {
		Date cutOffDate = DateUtil.parseDate(academiaFreshsalesIntegrationProperties.getApplicationCutOffDate());
		
		if (cutOffDate != null) {

			criteria.add(Restrictions.ge("lastUpdate", cutOffDate));
		}
		}
		
		// Soft-deleted applications are never reported as duplicates.
		criteria.add(Restrictions.eq("whetherDeleted" ,false));
		// An application counts as a duplicate if any one branch holds. Because the last two
		// branches match on the mobile number alone and on the email alone, sharing either value
		// is already enough. The national ID branch is the only one that needs neither.
		criteria.add(Restrictions.or(
				Restrictions.eq("person.nationalID", duplicateApplicationCriteria.getNationalId()),
				Restrictions.and(Restrictions.eq("person.mobileCountryCode",duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber()),
						Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail())
						), 
				Restrictions.and(
						Restrictions.eq("person.firstName",duplicateApplicationCriteria.getFirstName()),
						Restrictions.eq("person.lastName", duplicateApplicationCriteria.getLastName()),
						Restrictions.eq("person.mobileCountryCode",duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber())
						),
				
				Restrictions.and(
						Restrictions.eq("person.firstName",duplicateApplicationCriteria.getFirstName()),
						Restrictions.eq("person.lastName", duplicateApplicationCriteria.getLastName()),
						Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail())
						),
				
				Restrictions.and(Restrictions.eq("person.mobileCountryCode",duplicateApplicationCriteria.getMobileCountryCode()),
						Restrictions.eq("person.mobileNumber", duplicateApplicationCriteria.getMobileNumber())
						), 
				Restrictions.eq("person.emailId", duplicateApplicationCriteria.getEmail())));

		
	
		// Only ids are returned, one per matching application row.
		criteria.setProjection(Projections.property("id"));

		return criteria.list();

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSApplicationSmartsearch> findAllApplicationsByCodeAndNameNew(String codeOrName, List<Long> academyLocationIds,Boolean isApplicationGrid, DataListCriteria dataListCriteria)
	{
		// match on application code
		Criteria criteria = getCriteria(Application.class);

		criteria.createAlias("person", "person");

		criteria.add(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE));
		criteria.add(Restrictions.eq("whetherDeleted" ,false));
		
		if(academyLocationIds != null) {
			
			 // This is an inner join on the programs. Applications with no program at one of the
			 // given locations are dropped, and one with several such programs yields a row per
			 // program.
			 criteria.createAlias("applicationPrograms", "applicationPrograms");
			 criteria.add(Restrictions.in("applicationPrograms.academyLocation.id", academyLocationIds));
		}
		
		// A null flag counts as false. The grid hides applications still at a token-generated or
		// sold stage.
		if (isApplicationGrid != null && isApplicationGrid) {

			Set<Object> applicationStatus = new HashSet<>(3);
			applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.SOLD);
			criteria.add(Restrictions.not(Restrictions.in("currentStatus",applicationStatus)));

		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("person.printName", "printName");
		projections.put("code", "code");
		projections.put("person.id", "personId");
		
		ProjectionList projectionList = Projections.projectionList();
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClassWithoutDistinct(criteria, projections, WSApplicationSmartsearch.class, projectionList);
		
		List<WSApplicationSmartsearch> list1 = executeCriteria(criteria);
		
		// Name matches are queried separately from code matches and appended after them. Nothing
		// is deduplicated, so an application whose code and print name both contain the text
		// appears twice. dataListCriteria is applied to each query on its own rather than to the
		// combined list.
		Criteria criteria2 = getCriteria(Application.class);

		criteria2.createAlias("person", "person");

		criteria2.add(Restrictions.like("person.printName", codeOrName, MatchMode.ANYWHERE));
		criteria2.add(Restrictions.eq("whetherDeleted" ,false));
		if(academyLocationIds != null) {
			
			 criteria2.createAlias("applicationPrograms", "applicationPrograms");
			 criteria2.add(Restrictions.in("applicationPrograms.academyLocation.id", academyLocationIds));
		}
		if (isApplicationGrid != null && isApplicationGrid) {

			Set<Object> applicationStatus = new HashSet<>(3);
			applicationStatus.add(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			applicationStatus.add(ApplicationStatus.SOLD);
			criteria2.add(Restrictions.not(Restrictions.in("currentStatus",applicationStatus)));

		}
		Map<String, String> projections1 = DAOUtil.getProjectionInstance();
		projections1.put("id", "id");
		projections1.put("person.printName", "printName");
		projections1.put("code", "code");
		projections1.put("person.id", "personId");
		
			
		ProjectionList projectionList1 = Projections.projectionList();
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria2);
		}

		DAOUtil.transformResultListToBeanClassWithoutDistinct(criteria2, projections1, WSApplicationSmartsearch.class, projectionList1);

		List<WSApplicationSmartsearch> list2 = executeCriteria(criteria2);
		
		// combine the code matches and the name matches
		List<WSApplicationSmartsearch> list3 = new ArrayList<>();

		if (list1 != null && !list1.isEmpty()) {
			list3.addAll(list1);
		}

		if (list2 != null && !list2.isEmpty()) {
			list3.addAll(list2);
		}

		return list3;
	}

	@Override
	public String findNationalIdByApplicationId(Long applicationId, Long applicantPersonId) {
		Criteria criteria = null;
		// applicationId takes precedence when both ids are given. With neither, null is returned
		// without querying.
		if (applicationId != null) {
			criteria = getCriteria(Application.class);
			criteria.add(Restrictions.eq("id", applicationId));
			criteria.createAlias("person", "person");
			criteria.setProjection(Projections.property("person.nationalID"));
		} else if (applicantPersonId != null) {
			criteria = getCriteria(ApplicantPerson.class);
			criteria.add(Restrictions.eq("id", applicantPersonId));
			criteria.setProjection(Projections.property("nationalID"));
		}
		if (criteria == null) {
			return null;
		}
		String nationalId = (String)criteria.uniqueResult();
		// An empty national ID is reported as null, so callers see a single "absent" value.
		return (nationalId != null && !nationalId.isEmpty()) ? nationalId : null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllApplicationByMultipleAcademyAndIntakeYearOptimized(FeeReportModel feeReportModel, DataListCriteria dataListCriteria)
	{
		Criteria criteria = getCriteria();
		
		criteria.createAlias("person", "person");
		// Left joins keep applications without programs. Once a location filter is added, though,
		// only applications with a program at one of those locations remain.
		criteria.createAlias("applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		// The program and batch aliases are created only when isMultiCurrency is true, yet the
		// intake year, seat, program and batch filters below all refer to them, so those filters
		// need the multi-currency flag set. The inner join on program.batches also yields one row
		// per batch of the program.
		if(feeReportModel.getIsMultiCurrency() != null && feeReportModel.getIsMultiCurrency()) {
			criteria.createAlias("applicationPrograms.program","program");
			criteria.createAlias("program.batches","batch");
		}
		
		// The applicant code filter matches either the application code or the print name,
		// anywhere in the text.
		if(StringUtils.isNotBlank(feeReportModel.getApplicantCode())) {
			criteria.add(
					Restrictions.or(
							Restrictions.like("code", feeReportModel.getApplicantCode(), MatchMode.ANYWHERE) , 
							Restrictions.like("person.printName", feeReportModel.getApplicantCode(), MatchMode.ANYWHERE)));
		}
		
		if (feeReportModel.getAcademyLocationIds() != null && !feeReportModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
		}
		
		// The intake year is matched by id through the batch, so it relies on the batch alias
		// above.
		if (feeReportModel.getIntakeYear() != null) {
			criteria.createAlias("batch.intakeYear", "intakeYear");
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		
		// The seat join is outer, but the equality filter on its id keeps only applications with
		// that seat configuration.
		if (feeReportModel.getSeatId() != null) {
			criteria.createAlias("batch.progBatchSeatConfigs" , "progBatchSeatConfigs" , JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("progBatchSeatConfigs.id",feeReportModel.getSeatId()));
		}
		
		// Program and batch ids narrow the multi-currency join; without that flag these aliases
		// are not defined.
		if(feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id",feeReportModel.getProgramId()));
		}
		
		if(feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id",feeReportModel.getBatchId()));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("person.printName", "value");
		projections.put("code", "code");
		
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		if(dataListCriteria != null) {
	        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	    }
		
	    return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ApplicationDetailsWithProgramModel> getApplicationForBulkUpdateApplicationStatusLoader(Long academyLocationId, Long intakeYearId, List<Long> programGroupIdList, List<Long> programIdList, List<Long> batchIdList, List<Long> seatTypeIdList, String applicationStatus 
			) {
		
		Criteria criteria = getCriteria(Application.class);
		
		criteria.createAlias("person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.INNER_JOIN);
		criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "pbsConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbsConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// This inner join follows the left join to program, so application programs with no
		// program or no program group are dropped even though the program join is outer.
		criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
		criteria.createAlias("pbsConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// These two filters are always added, so both ids are expected to be set.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYearId));
		
		if(programIdList!=null) {
			criteria.add(Restrictions.in("program.id", programIdList));
		}
		if(programGroupIdList!=null) {
			criteria.add(Restrictions.in("programGroup.id", programGroupIdList));
		}
		if(batchIdList!=null) {
			criteria.add(Restrictions.in("batch.id", batchIdList));
		}
		if(seatTypeIdList!=null) {
			criteria.add(Restrictions.in("seatType.id", seatTypeIdList));
		}
		
		
		// Only applications in the given status whose program row is ACTIVE are returned.
		// academyLocationId and intakeYearId are always applied, while each list filter is skipped
		// when its list is null.
		criteria.add(Restrictions.eq("currentStatus", ApplicationStatus.fromCodeName(applicationStatus)));
		criteria.add(Restrictions.eq("applicationProgram.currentStatus", ApplicationProgramStatus.ACTIVE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("code", "applicantCode");
		projections.put("person.printName","applicantName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName","programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatTypeName");
		projections.put("currentStatus", "currentApplicationStatus");
		projections.put("applicationProgram.currentStatus","currentStatus");
		projections.put("id", "applicationId");
		projections.put("applicationProgram.id", "applicationProgramId");
		projections.put("pbsConfig.id", "progBatchSeatConfigId");
		

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by application, application program and batch collapses the rows repeated by
		// the joins into one row per combination.
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.groupProperty("applicationProgram.id"));
		projectionList.add(Projections.groupProperty("batch.id"));
		
		criteria.setProjection(projectionList);
		

	    DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationDetailsWithProgramModel.class,projectionList);
	
	    // Newest applications come first.
	    criteria.addOrder(Order.desc("applicationCreatedOn"));
	    return criteria.list();
	}

	@Override
	public Application findApplicationByApplicationCode(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("enquiryStudentDetail","enquiryStudentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms","applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person","person", JoinType.LEFT_OUTER_JOIN);
		
		// Person lookups are fetched in the same query as the application instead of by separate
		// selects. The collection aliases below are left joins, so missing addresses, histories or
		// relationships do not drop the application.
		criteria.setFetchMode("person.salutation", FetchMode.JOIN);
		criteria.setFetchMode("person.genderCSM", FetchMode.JOIN);
		criteria.setFetchMode("person.nationality", FetchMode.JOIN);
		criteria.setFetchMode("person.homeLanguage", FetchMode.JOIN);
		criteria.setFetchMode("person.secondLanguage", FetchMode.JOIN);
		criteria.setFetchMode("person.religion", FetchMode.JOIN);
		criteria.setFetchMode("person.casteCategory", FetchMode.JOIN);
		criteria.setFetchMode("person.enquirySource", FetchMode.JOIN);
		criteria.setFetchMode("person.applicantPersonDisability", FetchMode.JOIN);
		criteria.setFetchMode("person.applicantPersonEducationInterventions", FetchMode.JOIN);
		criteria.setFetchMode("person.currentEducationalInterventions", FetchMode.JOIN);
		criteria.setFetchMode("person.currentOrLastSchoolAttended", FetchMode.JOIN);
		criteria.createAlias("person.haveDisabilities","haveDisabilities", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.applicantAddresses","applicantAddresses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.educationHistories","educationHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships","personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.setFetchMode("person.applicantHostelRequirement", FetchMode.JOIN);
		
		criteria.createAlias("applicationOwner","applicationOwner", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationEnquiryMultipleMode","applicationEnquiryMultipleMode", JoinType.LEFT_OUTER_JOIN);
		
		// With a blank code no restriction is added. uniqueResult then fails if more than one
		// application exists, so callers must pass a code.
		if(StringUtils.isNotBlank(applicationCode)) {
			criteria.add(Restrictions.eq("code",applicationCode));
		}
		return (Application) criteria.uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Long getApplicationIdbyApplicantPersonId(Long applicantPersonId) {
		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person","person");
		criteria.add(Restrictions.eq("person.id",applicantPersonId));
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// setMaxResults(1) keeps only one id when the person has several applications. There is no
		// ordering, so which one comes back is not fixed.
		return  (Long)criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Long getApplicationIdbyApplicationCode(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		criteria.add(Restrictions.eq("code",applicationCode));
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return  (Long)criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	@SuppressWarnings("unchecked")
	public ApplicationDetailsWithProgramModel getApplicationDataForBulkUpdateApplicationStatusLoader(Long applicationId, Long applicationProgramId){
			
			Criteria criteria = getCriteria(Application.class);
			
			criteria.createAlias("person", "person", JoinType.INNER_JOIN);
			criteria.createAlias("applicationPrograms", "applicationProgram", JoinType.INNER_JOIN);
			criteria.createAlias("applicationProgram.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationProgram.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationProgram.programBatchSeatConfiguration", "pbsConfig", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("pbsConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("program.programGroup", "programGroup", JoinType.INNER_JOIN);
			criteria.createAlias("pbsConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
			
			// Both ids are optional. With neither, the first grouped row of any application is
			// returned.
			if(applicationId != null) {
				criteria.add(Restrictions.eq("id", applicationId));
			}
			if(applicationProgramId!=null) {
				criteria.add(Restrictions.eq("applicationProgram.id", applicationProgramId));
			}
			
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("code", "applicantCode");
			projections.put("person.printName","applicantName");
			projections.put("academyLocation.academyLocationName", "academyLocationName");
			projections.put("program.programCode", "programCode");
			projections.put("program.programName","programName");
			projections.put("batch.batchName", "batchName");
			projections.put("seatType.seatName", "seatTypeName");
			projections.put("currentStatus", "currentApplicationStatus");
			projections.put("applicationProgram.currentStatus","currentStatus");
			projections.put("id", "applicationId");
			projections.put("applicationProgram.id", "applicationProgramId");

			ProjectionList projectionList = Projections.projectionList();
			projectionList.add(Projections.groupProperty("id"));
			projectionList.add(Projections.groupProperty("applicationProgram.id"));
			projectionList.add(Projections.groupProperty("batch.id"));
			
			criteria.setProjection(projectionList);

			DAOUtil.transformResultListToBeanClass(criteria, projections, ApplicationDetailsWithProgramModel.class,projectionList);
			
		    List<ApplicationDetailsWithProgramModel> aApplicationDetailList = criteria.list();
		    // An empty result gives null rather than an exception.
		    if(aApplicationDetailList != null && !aApplicationDetailList.isEmpty()) {
		    	return aApplicationDetailList.get(0);
		    }
		    return null;
	}

	@Override
	public Map<String, Object> getApplicationStatusByApplicationCode(String applicationCode) {
		Criteria criteria = getCriteria(Application.class);
		Map<String, Object > result = new HashMap<>();
		// The code should identify at most one application; uniqueResult fails when several share
		// it.
		criteria.add(Restrictions.eq("code", applicationCode));

		Application application = (Application) criteria.uniqueResult();
		Boolean aAvailable = (application != null);

		// The status is the enum constant's name, and it stays null when no application has the
		// code.
		String applicationStatus = aAvailable ? application.getCurrentStatus().name() : null ;
		result.put("available", aAvailable);
		result.put("applicationStatus", applicationStatus);
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSNameValue> findAllApplicationByMultipleAcademyOptimized(String codeOrName, List<Long> academyLocationIds, DataListCriteria dataListCriteria)
	{
		Criteria criteria = getCriteria();
		
		criteria.createAlias("person", "person");
		
		// A blank search text adds no filter, so all applications are listed, within the given
		// locations if any.
		if(StringUtils.isNotBlank(codeOrName)) {
			criteria.add(
					Restrictions.or(
							Restrictions.like("code", codeOrName, MatchMode.ANYWHERE) , 
							Restrictions.like("person.printName", codeOrName, MatchMode.ANYWHERE)));
		}
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// These are inner joins, so applications without a program at a listed location are
			// left out, and one with several matching programs can repeat.
			criteria.createAlias("applicationPrograms", "applicationPrograms");
			criteria.createAlias("applicationPrograms.academyLocation", "academyLocation");
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		if(dataListCriteria != null) {
	        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
	    }
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("person.printName", "value");
		projections.put("code", "code");
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);

		return executeCriteria(criteria);
	}
}
