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

@Repository("applicationDAO")
public class ApplicationDAOImpl extends GenericIDGenDAOImpl<Application, Long> implements ApplicationDAO {

    public ApplicationDAOImpl() {
        super(Application.class);
    }

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private ApplicationTimelineDAO applicationTimelineDAO;

    @Autowired
    private DozerBeanMapper mapper;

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

}
