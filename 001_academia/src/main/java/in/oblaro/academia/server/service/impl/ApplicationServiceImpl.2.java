package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.ApplicationModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.server.dao.ApplicantHostelRequirementDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicationFeeDetailsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.FeePlanService;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service for applications. Every public method opens or joins a transaction. The write
 * paths advance the status and copy enquiry data into the applicant's records.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

	/**
	 * Injected as a lazy proxy, so the DAO bean is resolved on first use rather than at startup.
	 */
	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;
	
	@Autowired
	protected FeePlanService feePlanService;
	
	@Autowired
	private ApplicationFeeDetailsService applicationFeeDetailsService;
	
	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;
	
	@Autowired
	protected ApplicantEducationHistoryService applicantEducationHistoryService;
	
	@Autowired
	protected EnquiryStudentDetailsService enquiryStudentDetailsService;
	
	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;
	
	@Autowired
	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;
	
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	@Autowired
	protected ApplicantPersonService applicantPersonService;
	
	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;
	
	@Autowired
	private ApplicantHostelRequirementDAO applicantHostelRequirementDAO;
	
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationModel> findApplicationReferences(Long applicationFormId) {
		return applicationDAO.findApplicationReferences(applicationFormId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryModeModel> getApplicationEnquiryMode (Long applicationId) {
		
		return applicationDAO.getApplicationEnquiryMode(applicationId);
	}
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void assignApplicationID(Long applicationId) {
		Application application = applicationDAO.findById(applicationId);
		this.entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
		// The payable amount is the sum of both fee-plan lines. For example, a form sale of 500
		// plus a submission of 0 gives 500, so the payment count is queried. A sum of 0 leaves
		// feePaidCount null.
		double feeAmount =  this.feePlanService.findApplicantAmount(applicationId,"Application form sale","Application");
		feeAmount = feeAmount + this.feePlanService.findApplicantAmount(applicationId,"Application submission","Application");
		Long feePaidCount = null;
		if(feeAmount>0) {
			feePaidCount = this.applicationFeeDetailsService.findCountByApplicationId(applicationId);
		}
		//if fee is not paid then current status will remain same as application token assigned
		if(feePaidCount == null || feePaidCount != 0){//no fee to pay, or fee already paid
			// Only the two token statuses move forward. Any other current status is left
			// unchanged, but the row is still updated below.
			switch (application.getCurrentStatus()) {
				case FORM_SALE_TOKEN_GENERATED:
					application.setCurrentStatus(ApplicationStatus.SOLD);
					break;
				case DIRECT_SUBMISSION_TOKEN_GENERATED:
					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					// The submission date is stamped only when moving to SUBMITTED.
					application.setSubmissionDate(new Date());
					break;
			}
		}
		// This runs whether or not the status changed, so the unique id set above is always
		// persisted.
		this.applicationDAO.update(application);
		
		/* enquiry education details are copied to the application once the application id is assigned */
		if(application.getEnquiryStudentDetail() != null) {
			Long enqstudentId = application.getEnquiryStudentDetail().getId();
			EnquiryStudentDetail enquiryStudentDetail = this.enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enqstudentId);
			Long enqId =enquiryStudentDetail.getEnquiry().getId();
			// Each exam row of the enquiry becomes one new education-history record for the
			// applicant. An empty list copies nothing.
			List<EnquiryExamsDetail> enquiyEducationList = this.enquiryExamDetailsService.findByEnqExamtId(enqId);
			for (EnquiryExamsDetail enqExmdetail : enquiyEducationList ) {
				ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
				applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
				applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
				// Nullable fields are copied only when present, so the new record keeps its own
				// value for them otherwise.
				if(enqExmdetail.getExaminationYear() !=null) {
					applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
				}
				applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
				if(enqExmdetail.getExamResult() !=null) {
					applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
				}
				applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
				if(enqExmdetail.getResultStatus() !=null) {
					applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
				}
				applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
				applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
				applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
				if(enqExmdetail.getStudyMode() !=null) {
					applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
				}
				applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
				applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
				applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
				applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
				applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
				applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
				applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
				// Every copied record is attached to the person of this application.
				applicantEduHistort.setPerson(this.findById(applicationId).getPerson());
				applicantEducationHistoryService.create(applicantEduHistort);
				
				// Existing subject-mark rows are re-pointed to the new history record and updated,
				// not duplicated. Null entries are skipped.
				Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo();
				for(ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
					if(subjectMarkInfo !=null) {
						subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
						applicantSubjectMarkInfoService.update(subjectMarkInfo);
					}
				}
			}
			
			// Sibling and parent-employee links are saved only if at least one of these flags is
			// set. Each sibling slot is then checked on its own.
			if(enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed() ) {
				if(enquiryStudentDetail.getSibilingUser1() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
					// Sibling links pass the sibling id, with no user and no employee id.
					this.applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
				if(enquiryStudentDetail.getSibilingUser2() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
					this.applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
				if(enquiryStudentDetail.getSibilingUser3() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
					this.applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
				// Parent links pass the employee user and its id, with no sibling id. The flag
				// implies the employee user is set.
				if(enquiryStudentDetail.getFatherEmployed()) {
					Long employeeId=enquiryStudentDetail.getUserByFatherEmployeeId().getId();
					User user=enquiryStudentDetail.getUserByFatherEmployeeId();
					this.applicantPersonRelationshipService.saveSiblingDetail(user,applicationId,null,employeeId);
				}
				if(enquiryStudentDetail.getMotherEmployed()) {
					Long employeeId =enquiryStudentDetail.getUserByMotherEmployeeId().getId();
					User user=enquiryStudentDetail.getUserByMotherEmployeeId();
					this.applicantPersonRelationshipService.saveSiblingDetail(user,applicationId,null,employeeId);
				}
			}
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Application> findApplications(SearchApplicantRequest searchApplicantRequest, DataListCriteria dataListCriteria) {
		List<Application> applicationList = applicationDAO.findApplications(searchApplicantRequest, dataListCriteria);
		List<Application> otherApplicantInfo = applicationDAO.otherApplicaitonInfo(searchApplicantRequest, dataListCriteria);
		// Rows from the second query are appended after the first. Both queries get the same
		// criteria, and no duplicates are removed here.
		applicationList.addAll(otherApplicantInfo);
		return applicationList;
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCount(SearchApplicantRequest searchApplicantRequest){
		return applicationDAO.findCount(searchApplicantRequest);
	}

	//Description: updates the status of every application of the given application form
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateStatus(Long applicationFormId, ApplicationStatus applicationStatus) {
		SearchApplicantRequest searchApplicantRequest = new SearchApplicantRequest();
		searchApplicantRequest.setApplicationFormId(applicationFormId);
		// Every application of the form is overwritten with the given status, whatever its current
		// one.
		List<Application> applications = applicationDAO.findApplications(searchApplicantRequest, null);
		for(Application application : applications) {
			application.setCurrentStatus(applicationStatus);
			applicationDAO.update(application);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findAllApplicationByCodeAndName(String codeOrName,  Long applicantId, List<Long> academyLocationIds, Boolean isApplicationGrid, DataListCriteria dataListCriteria) {
		return this.applicationDAO.findAllApplicationByCodeAndName(codeOrName, applicantId, academyLocationIds, isApplicationGrid, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateNotSubmittedApplications(Long programGroupId, ApplicationStatus status) {
		List<Application> applications = findByStatus(programGroupId,status);
		for(Application application : applications) {
			// The status argument only selects which applications to load. Every match is set to
			// NOT_SUBMITTED.
			application.setCurrentStatus(ApplicationStatus.NOT_SUBMITTED);
			applicationDAO.update(application);
		}
	}

	private List<Application> findByStatus(Long programGroupId, ApplicationStatus status) {
		return applicationDAO.findByStatus(programGroupId, status);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findByIdWithPersonDetails(Long id) {
		/* Following steps are followed:
		 * 1. get application with person details
		 * 2. get person details of the application
		 * 3. get the person's relationships and education interventions
		 * 4. set the retrieved objects to the person
		 * 5. set back person to application
		 *
		 * */
		Application application = this.applicationDAO.findByIdWithPersonDetails(id);
		// The person, its relationships and its education interventions come from separate queries
		// and are merged onto one person. Each query must return an application for this id, or a
		// NullPointerException follows.
		application.setPerson(this.applicationDAO.findApplicantPersonDetailsByApplicationId(id).getPerson());
		Application otherApplication = this.applicationDAO.findEducationInterventionsForApplication(id);
		Application applicationWithRelatedPersonDetails = this.applicationDAO.findRelatedPersonByIdWithPersonDetails(id);
		ApplicantPerson person = application.getPerson();
		person.setPersonRelationships(applicationWithRelatedPersonDetails.getPerson().getPersonRelationships());
		person.setApplicantPersonEducationInterventions(otherApplication.getPerson().getApplicantPersonEducationInterventions());
		application.setPerson(person);
		return application;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findApplicantPersonDetails(Long applicationId) {
		List<Long> applicationIdList = new ArrayList<>();
		applicationIdList.add(applicationId);
		List<Application> applicationList =  applicationDAO.findApplicantPersonDetails(applicationIdList);
		List<Application> otherApplicationDetails = applicationDAO.findApplicantPersonOtherDetails(applicationIdList);
		// Main-query rows come first, so get(0) prefers them. Null is returned only when both
		// queries are empty.
		applicationList.addAll(otherApplicationDetails);
		if(CollectionUtils.isNotEmpty(applicationList)) {
			return applicationList.get(0);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Application findApplicantPersonDetailsLoader(Long applicationId) {
		List<Long> applicationIdList = new ArrayList<>();
		applicationIdList.add(applicationId);
		List<Application> applicationList =  applicationDAO.findApplicantPersonDetailsLoader(applicationIdList);
		List<Application> otherApplicationDetails = applicationDAO.findApplicantPersonOtherDetails(applicationIdList);
		applicationList.addAll(otherApplicationDetails);
	    if (CollectionUtils.isNotEmpty(applicationList)) {
			return applicationList.get(0);
		}
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public Application findApplicantPersonDetailsImportUtilty(Long applicationId) {
		// This is a self-call, so the loader's own transaction settings are not applied through
		// the proxy. The read runs in this method's new transaction, suspending the caller's.
		return findApplicantPersonDetailsLoader(applicationId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateStatusById(Long applicationId, ApplicationStatus applicationStatus) {
		Application application = this.findById(applicationId);
		if(application != null){
			application.setCurrentStatus(applicationStatus);
			this.applicationDAO.update(application);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Application> findApplicantsToGenerateAppId(DataListCriteria dataListCriteria) {
		return this.applicationDAO.findApplicantsToGenerateAppId(dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findCountOfApplicantsToGenerateAppId() {
		return this.applicationDAO.findCountOfApplicantsToGenerateAppId();
	}

	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public Long createFromReferenceType(Application application,Boolean whetherAutoAssignApplicationId ) {
		// A blank print name falls back to the first name alone.
		if(StringUtils.isBlank(application.getPerson().getPrintName())) {
			application.getPerson().setPrintName(application.getPerson().getFirstName());
		}
		Long applicationId = this.create(application);
		if(whetherAutoAssignApplicationId) {
			this.entitySequenceGenerator.setGenerateUniqueId(application,applicationId);
			this.update(application);
		}
		return applicationId;
	}

	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public Long createFromReferenceTypeForImportUtility(Application application,String saleRefType, Long refId,Boolean whetherAutoAssignApplicationId, ApplicantHostelRequirement applicantHostelRequirement, Long enqId) {
		if(StringUtils.isBlank(application.getPerson().getPrintName())) {
			// Non-blank name parts are joined with single spaces. First "F", blank middle, last
			// "L" gives "F L". Middle "M" and last "L" with a blank first give " M L", which the
			// trim turns into "M L".
			String printName = "";
			if(!StringUtils.isBlank(application.getPerson().getFirstName())) {
				printName += application.getPerson().getFirstName() ;
			}
			if(!StringUtils.isBlank(application.getPerson().getMiddleName())) {
				printName += " " + application.getPerson().getMiddleName();
			}
			if(!StringUtils.isBlank(application.getPerson().getLastName())) {
				printName +=" " +application.getPerson().getLastName();
			}
			application.getPerson().setPrintName(printName.trim());
		}
		// These run before create so that any changes they make to the application are part of
		// what create saves.
		this.populateApplicationFollowUp(application,enqId);
		copyEnqApptToApplicantAppt(application, enqId);
		Long applicationId = this.create(application);
		// A hostel requirement is stored only when one is given and its flag is non-null and true.
		// The person is read after create.
		if(applicantHostelRequirement!=null && applicantHostelRequirement.getWhetherHostelApplicable()!= null && applicantHostelRequirement.getWhetherHostelApplicable() ) {
			ApplicantPerson applicantPerson = applicantPersonService.findById(application.getPerson().getId());
			applicantHostelRequirement.setPerson(applicantPerson);
			applicantHostelRequirementService.create(applicantHostelRequirement);
		}
		// The unique id needs the id returned by create, so it is generated afterwards and saved
		// with a second update.
		if(whetherAutoAssignApplicationId) {
			this.entitySequenceGenerator.setGenerateUniqueId(application,applicationId);
			this.update(application);
		}
		return applicationId;
	}

	/**
	 * REQUIRES_NEW makes each loader call commit or roll back apart from the caller's transaction.
	 */
	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRES_NEW)
	public Long createApplicationForDirectAdmissionLoader(Application application, Boolean whetherAutoAssignApplicationId, Boolean whetherHostelRequired) {

		//Format First Name, Middle Name, Last Name
		if(StringUtils.isBlank(application.getPerson().getPrintName())) {
			String printName = "";
			if(!StringUtils.isBlank(application.getPerson().getFirstName())) {
				printName += application.getPerson().getFirstName() ;
			}
			if(!StringUtils.isBlank(application.getPerson().getMiddleName())) {
				printName += " " + application.getPerson().getMiddleName();
			}
			if(!StringUtils.isBlank(application.getPerson().getLastName())) {
				printName +=" " +application.getPerson().getLastName();
			}
			application.getPerson().setPrintName(printName.trim());
		}
		this.populateApplicationFollowUp(application,null);
		copyEnqApptToApplicantAppt(application, null);
		Long applicationId = this.create(application);
		// Unlike the import path, a fresh requirement is built here with the flag set to true and
		// saved through the DAO.
		if(whetherHostelRequired!= null && Boolean.TRUE.equals(whetherHostelRequired) ) {
			ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
			applicantHostelRequirement.setWhetherHostelApplicable(Boolean.TRUE);
			ApplicantPerson applicantPerson = applicantPersonService.findById(application.getPerson().getId());
			applicantHostelRequirement.setPerson(applicantPerson);
			applicantHostelRequirementDAO.create(applicantHostelRequirement);
		}

    	//Freshsales Integration
        try {

        	// The CRM push runs after create but before the unique id below is assigned.
        	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] WSApplicationWriter:createApplicationForDirectAdmissionLoader triggered for Freshsales");
        	academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null);
        } catch (Exception e) {

        	// Any push failure is only logged, so it never stops this method from returning
        	// normally.
        	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] WSApplicationWriter:createApplicationForDirectAdmissionLoader Exception occured while processing the application:: ", e);
        }

		if(whetherAutoAssignApplicationId) {
			this.entitySequenceGenerator.setGenerateUniqueId(application,applicationId);
			this.update(application);
		}
		return applicationId;
	}

	@Override
	@Transactional(readOnly=false, propagation=Propagation.REQUIRED)
	public void makePayment(Long applicationId) {
		Application application = this.applicationDAO.findById(applicationId);
		if(StringUtils.isNotBlank(application.getCode())) { //status is changed only once the application has a code
			// This is the same token-to-status mapping as in assignApplicationID, but it runs
			// without a fee check. The application must already have a code.
			switch (application.getCurrentStatus()) {
				case FORM_SALE_TOKEN_GENERATED:
					application.setCurrentStatus(ApplicationStatus.SOLD);
					break;
				case DIRECT_SUBMISSION_TOKEN_GENERATED:
					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					application.setSubmissionDate(new Date());
					break;
				// Already sold or submitted applications keep their status and submission date.
				case SOLD:
				case SUBMITTED:
					break;
				// Any other status, including NOT_SUBMITTED, becomes SUBMITTED with the current
				// date.
				default:
					application.setCurrentStatus(ApplicationStatus.SUBMITTED);
					application.setSubmissionDate(new Date());
					break;
			}
		}

		// The update runs even when the application has no code and nothing changed.
		this.applicationDAO.update(application);
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public Application findApplicationByApplicationProgramId(Long applicationProgramId) {
		return applicationDAO.findApplicationByApplicationProgramId(applicationProgramId);
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public Application findByApplicationCode(String code) {
		return applicationDAO.findByApplicationCode(code);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public Long findNoOfApplicationsSold(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return this.applicationDAO.findNoOfApplicationsSold(admissionDashboradCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public Long findNoOfApplicationsSubmitted(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return this.applicationDAO.findNoOfApplicationsSubmitted(admissionDashboradCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation=Propagation.REQUIRED)
	public Long findNoOfApplicationsNotSubmitted(AdmissionDashboradCriteria admissionDashboradCriteria) {
		return this.applicationDAO.findNoOfApplicationsNotSubmitted(admissionDashboradCriteria);
	}

}
