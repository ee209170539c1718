package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationEnquiryMultipleMode;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.EnquiryClosureReasonService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.studenthero.service.StudentHeroService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Application REST resource. Saves new applications with their enquiry data, copies education
 * and sibling details, closes the linked enquiry and pushes the application to Freshsales.
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource {


	/* ============================================================================================================
												MEMBER VARIABLES
    ============================================================================================================*/


	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;
	@Autowired
	private ExternalUserService externalUserService;
	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	@Autowired
	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;
	@Autowired
	private EnquiryFollowUpService enquiryFollowUpService;
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	@Autowired
	private EnquiryService enquiryService;
	@Autowired
	private ClosureReasonService closerReasonService;
	@Autowired
	private EnquiryClosureReasonService enqcloserReasonService;
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
	@Autowired
	private StudentHeroService studentHeroService;

	/**
	 * Shares the logger name of the Freshsales integration job, so these messages appear in that
	 * job's log.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");

    /* ============================================================================================================
                                                PUBLIC METHODS
    ============================================================================================================*/

	/**
	 * This will save the application provided in Json, and will return the generated application id.
	 */
	@POST
	@Path("/saveAndGenerateApplicationId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveAndGenerateApplicationId(WSApplication wsApplication)
	{
		// The person is mapped separately with custom data and replaces whatever the plain mapping
		// put on the application.
		Application application = mapper.map(wsApplication, Application.class);
		ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsApplication.getPerson(), ApplicantPerson.class);
		application.setPerson(applicantPerson);
		application.setApplicationCreatedOn(new Date());

		// For direct admission/mid term admission, the submission date stays blank
		if (wsApplication.getCurrentStatus() != ApplicationStatus.DIRECT_ADMISSION && wsApplication.getCurrentStatus() != ApplicationStatus.MID_TERM_ADMISSION)
		{
			// Any status other than the two admission types is forced to SUBMITTED, with today as
			// the submission date.
			application.setApplicationCreationSource(ApplicationSource.DIRECT_APPLICATION);
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
			application.setSubmissionDate(new Date());
		}

		// Admission types keep the status from the request and have no submission date.
		if (wsApplication.getCurrentStatus() == ApplicationStatus.DIRECT_ADMISSION)
		{
			application.setApplicationCreationSource(ApplicationSource.DIRECT_ADMISSION);
			application.setSubmissionDate(null);
		}
		else if (wsApplication.getCurrentStatus() == ApplicationStatus.MID_TERM_ADMISSION)
		{
			application.setApplicationCreationSource(ApplicationSource.MID_TERM_ADMISSION);
			application.setSubmissionDate(null);
		}

		application.setApplicationIdentifier(ApplicationUniqueIdentifier.ERP);

		//Set ApplicationEnquiryMultipleMode
		this.setApplicationEnquiryMultipleModeDetails(wsApplication,application);

		// Stays an empty instance when the application has no enquiry student detail. In that case
		// its enquiry is never read below.
		EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
		if (application.getEnquiryStudentDetail()!= null){

			enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(application.getEnquiryStudentDetail().getId());
			Long enqId = enquiryStudentDetail.getEnquiry().getId() ;

			// If the enquiry is already closed ("C", the status closeEnquiry sets), any earlier
			// application is delinked from this student detail before the new application is
			// created.
			if(enquiryStudentDetail.getEnquiry().getStatus().equalsIgnoreCase("C")){
				applicationService.delinkEarlyApplicationFromEnquiry(application.getEnquiryStudentDetail().getId());
			}

			if (enquiryStudentDetail.getEnquiry().getPopiaStatus() != null) {
				application.setPopiaStatus(enquiryStudentDetail.getEnquiry().getPopiaStatus());
			}


			// The enquiry's external reference is copied only when the person has none, so a value
			// sent in the request wins.
			if (enquiryStudentDetail.getEnquiry() != null && enquiryStudentDetail.getEnquiry().getExternalSysRefThree() != null && application.getPerson() != null && application.getPerson().getExternalSysRefThree() == null) {
				application.getPerson().setExternalSysRefThree(enquiryStudentDetail.getEnquiry().getExternalSysRefThree());
			}
		}
        // Ids come back as strings in the map. A missing entry makes Long.valueOf throw
        // NumberFormatException before the credential message is sent.
        Map<GeneralConstants, String> map = createApplicationAndExternalUser(wsApplication, application, Boolean.TRUE);
        Long applicationId = Long.valueOf(map.get(GeneralConstants.APPLICATION_ID));
        Long externalUserId = Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID));
        String externalUserUnencryptedPassword = map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD);
		ExternalUser externalUser = externalUserService.findById(externalUserId);
		// The unencrypted password is only used to build the applicant's login message.
		externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, externalUserUnencryptedPassword);

		if (application.getEnquiryStudentDetail()!=null) {
			Long enqId = enquiryStudentDetail.getEnquiry().getId();
			// copy the exam details from the enquiry onto the applicant's education history
			List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService.findByEnqExamtId(enqId);

			for (EnquiryExamsDetail enqExmdetail : enquiyEducationList){

				ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();

				applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
				applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
				if (enqExmdetail.getExaminationYear()!= null)
					applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
				applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
				if (enqExmdetail.getExamResult()!= null)
					applicantEduHistort.setExamResult(enqExmdetail.getExamResult());

				applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
				if (enqExmdetail.getResultStatus()!=null )
					applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
				applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
				applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
				applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());

				if(enqExmdetail.getStudyMode() != null)
					applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());

				applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
				applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
				applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
				applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
				applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
				applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
				applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());

				// Every education history row is attached to the person of the application that
				// was just saved.
				applicantEduHistort.setPerson(applicationService.findById(applicationId).getPerson());
				applicantEducationHistoryService.create(applicantEduHistort);
				Set<ApplicantSubjectMarkInfo> subjectMarkInfos= enqExmdetail.getSubjectMarkInfo();

				// Existing subject mark rows are moved onto the new history record by update, not
				// copied. Null entries in the set are skipped.
				for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
					if (subjectMarkInfo != null) {
						subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
						applicantSubjectMarkInfoService.update(subjectMarkInfo);
					}
				}
			}

			//Saving Sibling Details while Saving&Generation Application with EnquiryStudentDetail
			if (enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed()) {
				if (enquiryStudentDetail.getSibilingUser1() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
					applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
				if (enquiryStudentDetail.getSibilingUser2() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
					applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
				if (enquiryStudentDetail.getSibilingUser3() != null) {
					Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
					applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
				}
			}
			// Runs after the education and sibling copy, so the enquiry is closed only once its
			// data is on the application.
			closeEnquiry(enqId, applicationId);
			//populate the documents required for the application
			applyApplicableDocumentOnApplicant(applicationId);
		}
        if (applicationId != null) {
            studentHeroService.processStudentHeroRequest(applicationId);
        }
        try {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] saveAndGenerateApplicationId triggered for Freshsales");
            // The Freshsales push runs on its own thread, so the response does not wait for it.
            // This catch only covers creating and starting the thread; exceptions thrown inside
            // the push itself are not seen here.
            Thread thread = new Thread(() -> {
                academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null);
            });
            thread.start();
        } catch (Exception e) {
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] saveAndGenerateApplicationId Exception occured while processing the application:: ", e);
        }
        return applicationId;
    }

	/**
	 * Copies the enquiry modes of the web entity onto the application.
	 *
	 * @param wsApplication
	 * @param application
	 */
	private void setApplicationEnquiryMultipleModeDetails(WSApplication wsApplication, Application application) {

		// When the request has no modes, the application keeps whatever the mapper set.
		Set<ApplicationEnquiryMultipleMode>applicationEnquiryMultipleModes = new HashSet<ApplicationEnquiryMultipleMode>();

		if (wsApplication.getApplicationEnquiryMultipleMode() != null) {

			for (WSApplicationEnquiryMultipleMode ws : wsApplication.getApplicationEnquiryMultipleMode()) {
				ApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new ApplicationEnquiryMultipleMode();
				EnquiryMode mode = new EnquiryMode();
				// Only the id is set. The mode acts as a reference to an existing record.
				mode.setId(ws.getEnquiryMode().getId());

				applicationEnquiryMultipleMode.setEnquiryMode(mode);
				applicationEnquiryMultipleMode.setApplication(application);

				applicationEnquiryMultipleModes.add(applicationEnquiryMultipleMode);
			}

			application.setApplicationEnquiryMultipleMode(applicationEnquiryMultipleModes);
		}

	}


	/**
	 * Closes the enquiry against the given application. It records a closure reason on each open
	 * admission detail, stores the days taken, sets status "C", and stamps the last follow-ups
	 * with today's date.
	 */
	public void closeEnquiry(Long enqId ,Long application) {
		// A reference holding only the id. It is enough to link the closure reason to the
		// application without loading it.
		Application app = new Application();
		app.setId(application);
		Enquiry enq = enquiryService.findById(enqId);
		List<CloseEnquiryApplicationModel> closeEnquiryAppModel = enquiryService.singleEnquiryApplicationData(enqId);
		for(CloseEnquiryApplicationModel model : closeEnquiryAppModel) {
			AdmissionEnquiryDetail admissionEnquiryDetail = admissionEnquiryDetailsService.findAdmissonDetailBySearchCriteria(model);
			// A closure reason is created only for rows that have none yet, so closing twice does
			// not stack reasons. Rows that were reopened lose their reopen reason here.
			if(admissionEnquiryDetail != null && admissionEnquiryDetail.getEnquiryClosureReason() == null ) {
				EnquiryClosureReason enquiryClosureReason = new EnquiryClosureReason();
				EnquiryStudentDetail  enquiryStudentDetail = new EnquiryStudentDetail();
				ClosureReason closureReason = closerReasonService.getClosureReasonForJob();
				enquiryClosureReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
				enquiryClosureReason.setClosureDate(new Date());
				enquiryClosureReason.setClosureReason(closureReason);
				enquiryClosureReason.setEnquiry(enq);
				enquiryStudentDetail.setId(model.getEnquiryStudentDetailId());
				enquiryClosureReason.setEnquiryStudentDetail(enquiryStudentDetail);
				enquiryClosureReason.setWhetherDeleted(false);
				enquiryClosureReason.setApplication(app);
				enqcloserReasonService.create(enquiryClosureReason);
				admissionEnquiryDetail.setEnquiryClosureReason(enquiryClosureReason);
				admissionEnquiryDetail.setEnquiryReOpenReason(null);
				admissionEnquiryDetailsService.update(admissionEnquiryDetail);
			}
		}
		Date enqDate = parseDateYMD(enq.getEnquiryDate());
		Date lastUpdatedDate = parseDateYMD(new Date());
		// Both dates pass through parseDateYMD, so time of day drops out and the difference counts
		// calendar days. For example, an enquiry on the 3rd closed on the 5th gives 2 days.
		long diff = lastUpdatedDate.getTime() - enqDate.getTime();
		long diffDays = diff / (24 * 60 * 60 * 1000);
		//an enquiry completed on the same day counts as one day
		if(diffDays == 0){
			diffDays = 1;
		}
		enq.setTimeTakenForCompletion((int) diffDays);
		// Marking the status "C" is what the check in saveAndGenerateApplicationId looks for on a
		// later application.
		enq.setStatus("C");
		enquiryService.update(enq);
		List<EnquiryFollowUp> enquiryFolloupStatus = enquiryFollowUpService.getLastFollowUpByEnquiryId(enq.getId());
		for(EnquiryFollowUp enquiryFollowUp : enquiryFolloupStatus) {
			enquiryFollowUp.setActualFollowUpDate(new Date());
		}
		enquiryFollowUpService.updateAll(enquiryFolloupStatus);

	}

	/**
	 * Returns the source date with the time of day dropped. It is only used for the day difference
	 * in closeEnquiry, where both operands are converted the same way.
	 */
	private Date parseDateYMD(Date sourceDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(sourceDate);
		int date1 = cal.get(Calendar.DATE);
		int month1 = cal.get(Calendar.MONTH);
		int year1 = cal.get(Calendar.YEAR);

		Date date2 = new Date(year1, month1, date1);
		return date2;
	}

}
