package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationDocResponse;
import in.oblaro.academia.common.wsentity.WSNewApplicantSignUpModel;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ApplicationFollowUpReportModel;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The Class ApplicationResource.
 */
@Component(value = "applicationResource")
@Path("/application")
public class ApplicationResource {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);

	/** The application service. */
	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	/** The mapper. */
	@Autowired
	private DozerBeanMapper mapper;

	/** The enquiry student details service. */
	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	/** The enquiry exam details service. */
	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;

	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;

	@Autowired
	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;

	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	@Autowired
	private ProgramSelectionProcesAdmissionConfigurationService admissionConfigurationService;

	/**
	 * Application followup dashboard.
	 *
	 * @param page the page
	 * @param limit the limit
	 * @param sort the sort
	 * @param applicationId the application id
	 * @param alIds the academy location ids
	 * @param intakeYearId the intake year id
	 * @param owner the owner
	 * @param program the program
	 * @param batchId the batch id
	 * @param followUpUser the follow up user
	 * @param fromDate the from date
	 * @param toDate the to date
	 * @param scheduleFromDate the schedule from date
	 * @param scheduleToDate the schedule to date
	 * @return the grid data
	 */
	@GET
	@Path("/applicationFollowupDashboard")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ApplicationFollowUpReportModel> applicationFollowupDashboard(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("applicationId") Long applicationId, @QueryParam("academyLocationIds") String alIds,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("owner") Long owner, @QueryParam("program") Long program,
			@QueryParam("batchId") Long batchId, @QueryParam("followUpUser") Long followUpUser, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate,
			@QueryParam("scheduleFromDate") String scheduleFromDate, @QueryParam("scheduleToDate") String scheduleToDate) {
		Date sDate = null;
		Date fDate = null;
		Date sfromDate = null;
		Date sToDate = null;

		if (fromDate == null || !fromDate.equalsIgnoreCase("")) {
			sDate = DAOUtil.stringToDateConvertion(fromDate);
		}
		if (toDate == null || !toDate.equalsIgnoreCase("")) {
			fDate = DAOUtil.stringToDateConvertion(toDate);
		}

		if (scheduleFromDate == null || !scheduleFromDate.equalsIgnoreCase("")) {
			sfromDate = DAOUtil.stringToDateConvertion(scheduleFromDate);
		}
		if (scheduleToDate == null || !scheduleToDate.equalsIgnoreCase("")) {
			sToDate = DAOUtil.stringToDateConvertion(scheduleToDate);
		}
		List<Long> academyLocationIdList = DAOUtil.StringConvertToListValues(alIds);
		List<ApplicationFollowUpReportModel> list = applicationService.gridReportDataSearchByFilter(applicationId, academyLocationIdList, intakeYearId, owner,
				program, batchId, followUpUser, sDate, fDate, sfromDate, sToDate);

		Long totalCount = (long) list.size();
		GridData<ApplicationFollowUpReportModel> gridData = new GridData<>();

		if (list.size() > 0) {
			gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);
		}

		return gridData;
	}
	
		/**
	 * Applicant sign up UWC.
	 *
	 * @param wsNewApplicantSignUpModel the ws new applicant sign up model
	 * @return the application id
	 */
	@POST
	@Path("/applicantSignUpUWC")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public Long applicantSignUpUwc(WSNewApplicantSignUpModel wsNewApplicantSignUpModel) {

		boolean byPassUserEmailCheck = false;
		String emailId = wsNewApplicantSignUpModel.getPerson().getEmailId();
		boolean skipMobileEmailValidation = false;

		// Existing Botho students skip the user email and mobile number validation
		if (("EXISTING_STUDENT".equalsIgnoreCase(wsNewApplicantSignUpModel.getSaleRefType())
				||  "STUDENT".equalsIgnoreCase(wsNewApplicantSignUpModel.getSaleRefType()))
				) {
			if (wsNewApplicantSignUpModel.getIsBotho() != null && wsNewApplicantSignUpModel.getIsBotho()) {
				byPassUserEmailCheck = true;
				skipMobileEmailValidation = true;
			} else if (wsNewApplicantSignUpModel.getSkipUserEmailCheck() != null && wsNewApplicantSignUpModel.getSkipUserEmailCheck()) {
				byPassUserEmailCheck = true;
			} else {
				byPassUserEmailCheck = applicationService.isUniqueEmailId(emailId);
			}

		} else {
			if (wsNewApplicantSignUpModel.getSkipUserEmailCheck() != null && wsNewApplicantSignUpModel.getSkipUserEmailCheck()) {
				byPassUserEmailCheck = true;
			} else {
				byPassUserEmailCheck = applicationService.isUniqueEmailId(emailId);
			}
		}
		if (byPassUserEmailCheck && (skipMobileEmailValidation
				|| (applicationService.isUniqueExternalUserLoginId(emailId)
						&& applicationService.findAppDuplicateMobileNumber(null, wsNewApplicantSignUpModel.getPerson().getMobileNumber())))) {
			Application application = getApplication(wsNewApplicantSignUpModel.getPerson());
			application.setApplicationCreatedOn(new Date());
			application.setApplicationIdentifier(ApplicationUniqueIdentifier.SIGNUP);
			application.setApplicationCreationSource((ApplicationSource.ONLINE));
			application.setCurrentStatus(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);

			application.setWhetherSignUp(true);
			if (wsNewApplicantSignUpModel.getSourceOfSignup() != null) {
				application.setSourceOfSignup(wsNewApplicantSignUpModel.getSourceOfSignup());
			}

			Set<ApplicationInformationSource> aep = new HashSet<>();

			if (wsNewApplicantSignUpModel.getSaleRefType() != null && wsNewApplicantSignUpModel.getSaleRefType().equalsIgnoreCase("student")) {
				wsNewApplicantSignUpModel.setSaleRefType("EXISTING_STUDENT");
			}

			application.setApplicationInformationSource(aep);
			Long enqId = null;
			EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();

			// this for enquiry to application Signup
			
			if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId() != null) {
				enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsNewApplicantSignUpModel.getEnquiryStudentDetailId());

				enqId = enquiryStudentDetail.getEnquiry().getId();
				
				if (wsNewApplicantSignUpModel.getAcademyLocationId() == null) {
					wsNewApplicantSignUpModel.setAcademyLocationId(enquiryStudentDetail.getEnquiry().getAcademyLocation().getId());
				}

				// a closed enquiry gets its earlier applications delinked
				if(enquiryStudentDetail.getEnquiry().getStatus().equalsIgnoreCase("C")) {
					applicationService.delinkEarlyApplicationFromEnquiry(wsNewApplicantSignUpModel.getEnquiryStudentDetailId());	
				}
				

				Long referenceId = null;
				ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper, wsNewApplicantSignUpModel.getPerson(), ApplicantPerson.class);
				application.setPerson(applicantPerson);

				application.setExistingStudent(null);
			
				referenceId = wsNewApplicantSignUpModel.getEnquiryStudentDetailId();
				
				Boolean isSignUp = true;
				mapEnquiredPrograms(application, referenceId, isSignUp);
				mapEnquiredParentDetails(applicantPerson, referenceId);
				mapEnquiredStudentaddress(applicantPerson, referenceId);
				
				application.setEnquiryStudentDetail(enquiryStudentDetail);

			}
			getApplicantPrintName(wsNewApplicantSignUpModel, application);

			application.setSaleRefType(wsNewApplicantSignUpModel.getSaleRefType());
			application.setSaleRefId(wsNewApplicantSignUpModel.getSaleRefId());

			if (wsNewApplicantSignUpModel.getPerson().getGenderCSM() != null) {
				long id = wsNewApplicantSignUpModel.getPerson().getGenderCSM().getId();
				GenderCSM genderCsm = new GenderCSM();
				genderCsm.setId(id);
				application.getPerson().setGenderCSM(genderCsm);
			}
			Map<GeneralConstants, String> map = applicationService.applicantSignupSunshine(enqId, application, wsNewApplicantSignUpModel);
			Long applicationId = Long.valueOf(map.get(GeneralConstants.APPLICATION_ID));

			if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId() != null) {
				List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService.findByEnqExamtId(enqId);
				for (EnquiryExamsDetail enqExmdetail : enquiyEducationList) {

					ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
					applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
					applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
					if(enqExmdetail.getExaminationYear()!=null) {
						applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());	
					}

					applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
					if(enqExmdetail.getExamResult() != null ) {
						applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
					}
					applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
					if(enqExmdetail.getResultStatus() != null) {
						applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());	
					}
					
					applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
					applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
					applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
					if(enqExmdetail.getStudyMode() != null) {
						applicantEduHistort.setStudyMode(enqExmdetail.getStudyMode());
					}
					applicantEduHistort.setSpecialization(enqExmdetail.getSpecialization());
					applicantEduHistort.setRemarks(enqExmdetail.getRemarks());
					applicantEduHistort.setMarksOrGradeObtained(enqExmdetail.getMarksOrGradeObtained());
					applicantEduHistort.setPercentage(enqExmdetail.getPercentage());
					applicantEduHistort.setInstituteName(enqExmdetail.getInstituteName());
					applicantEduHistort.setMonthOfExamination(enqExmdetail.getMonthOfExamination());
					applicantEduHistort.setYearOfExamination(enqExmdetail.getYearOfExamination());
					applicantEduHistort.setPerson(applicationService.findById(applicationId).getPerson());
					applicantEducationHistoryService.create(applicantEduHistort);

					Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo();
					for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
						if (subjectMarkInfo != null) {
							subjectMarkInfo.setApplicantEducationHistory(applicantEduHistort);
							applicantSubjectMarkInfoService.update(subjectMarkInfo);
						}
					}
				}
				if(enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed())
				{
					if (enquiryStudentDetail.getSibilingUser1() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
						applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId,null);
					}
					if (enquiryStudentDetail.getSibilingUser2() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
						applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId,null);
					}
					if (enquiryStudentDetail.getSibilingUser3() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
						applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId,null);
					}
				}
				

						
				closeEnquiry(enqId, applicationId);
				applyApplicableDocumentOnApplicant(applicationId);
			}

			return applicationId;
		}
		throw new AcademiaApplicationException("EmailId already exist", ErrorCodeEnum.VALIDATION_EXCEPTION);

	}

	/**
	 * Updates the POPIA status of the given applications.
	 * 
	 * @param wsApplicationList the applications with their POPIA status
	 * @return "Success" if any application was updated, otherwise "Failure"
	 */
	@POST
	@Path("/applicantPopiaStatusUpdate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String applicantPopiaStatusUpdate(List<WSApplication> wsApplicationList){

	   List<Application> list = new ArrayList<>();

		for (WSApplication wsApplication : wsApplicationList)
		{
			Application application = applicationService.findById(wsApplication.getId());
			application.setPopiaStatus(wsApplication.getPopiaStatus());
			list.add(application);
		}
		if(!list.isEmpty())
		{ 
			applicationService.updateAll(list);
			return "Success";
		}
		else
		{
			return "Failure";
		}


	}


	/**
	 * Sets the applicant print name and short name.
	 *
	 * @param wsNewApplicantSignUpModel the ws new applicant sign up model
	 * @param application the application
	 */
	private void getApplicantPrintName(WSNewApplicantSignUpModel wsNewApplicantSignUpModel, Application application) {
		String printName = "";

		if (wsNewApplicantSignUpModel.getPerson().getFirstName() != null && !StringUtils.isBlank(wsNewApplicantSignUpModel.getPerson().getFirstName())) {
			printName += wsNewApplicantSignUpModel.getPerson().getFirstName();
		}
		if (wsNewApplicantSignUpModel.getPerson().getMiddleName() != null && !StringUtils.isBlank(wsNewApplicantSignUpModel.getPerson().getMiddleName())) {
			printName += " " + wsNewApplicantSignUpModel.getPerson().getMiddleName();
		}
		if (wsNewApplicantSignUpModel.getPerson().getLastName() != null && !StringUtils.isBlank(application.getPerson().getLastName())) {
			printName += " " + wsNewApplicantSignUpModel.getPerson().getLastName();
		}
		application.getPerson().setPrintName(printName.trim());
		application.getPerson().setShortName(printName.trim());
	}

	/**
	 * Checks if is application status submitted.
	 *
	 * @param applicationId the application id
	 * @return the result, or false on error
	 */
	@GET
	@Path("/checkAndUpdateApplicationStatusBasedOnDocument")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Boolean isApplicationStatusSubmitted(@QueryParam("applicationId") Long applicationId) {
		try {
			return applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(applicationId);
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - isApplicationStatusSubmitted()", e);

		}
		return false;
	}

	@GET
	@Path("/checkDocStatusAndUpdateApplicationStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicationDocResponse checkDocStatusAndUpdateApplicationStatus(@QueryParam("applicationId") Long applicationId, @QueryParam("isSubmit") Boolean isSubmit,
			@QueryParam("isTersaryMandatory") Boolean isTersaryMandatory) {
		WSApplicationDocResponse wsData = null;
		try {
			wsData = applicationService.checkDocStatusAndUpdateApplicationStatus(applicationId, isSubmit, isTersaryMandatory);
			return wsData;
		} catch (Exception e) {
			LOGGER.error("This is an ERROR log from ApplicationResource - checkDocStatusAndUpdateApplicationStatus()", e);

		}
		return null;

	}

	private Boolean checkIfAdmisisonAllowed(Boolean admisisonType, Date endDate, Date expectedEndDate) {

		if (endDate == null) {
			endDate = new Date();
		}
		endDate = DateUtil.getDateWithOutTime(endDate);
		if (expectedEndDate == null) {
			expectedEndDate = new Date();
		}
		expectedEndDate = DateUtil.getDateWithOutTime(expectedEndDate);
		Date currentDate = DateUtil.getDateWithOutTime(new Date());

		if (admisisonType && !currentDate.after(endDate) && !expectedEndDate.after(endDate))
			return true;

		return false;
	}

	public void checkAdmissionConfiguration(WSApplicationAdmissionDetail wsApplicationAdmissionDetail) {

		ProgramSelectionProcesAdmissionConfiguration admissionConfiguration = admissionConfigurationService
				.findByPBSTId(wsApplicationAdmissionDetail.getProgramBatchSeatConfigurationId());

		if (admissionConfiguration == null) {
			throw new AcademiaApplicationException("NO_ADMISSION_CONFIGURATION", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Date currentDate = new Date();

		switch (wsApplicationAdmissionDetail.getAdmissionType()) {
			case CONFIRMED:
				if (currentDate.after(admissionConfiguration.getLastDateForAdmission())
						&& (DateUtil.formatDateToDDMMYYYY(currentDate)
								.compareTo(DateUtil.formatDateToDDMMYYYY(admissionConfiguration.getLastDateForAdmission())) != 0)) {
					throw new AcademiaApplicationException("ADMISSION_LAST_DATE_OVER", ErrorCodeEnum.VALIDATION_EXCEPTION);

				}
				break;
			case PROVISIONAL:
				if (!checkIfAdmisisonAllowed(admissionConfiguration.getAllowProvisionalAdmission(), admissionConfiguration.getLastDateForConfirmation(),
						wsApplicationAdmissionDetail.getProvisionalLastDate()))
					throw new AcademiaApplicationException("PROVISIONAL_ADMISSION_NOT_ALLOWED", ErrorCodeEnum.VALIDATION_EXCEPTION);
				break;
			case TRIAL:
				if (!checkIfAdmisisonAllowed(admissionConfiguration.getWhetherTrialAdmissionAllowed(), admissionConfiguration.getTrialAdmissionEndDate(),
						wsApplicationAdmissionDetail.getTrialEndDate()))
					throw new AcademiaApplicationException("TRAIL_ADMISSION_NOT_ALLOWED", ErrorCodeEnum.VALIDATION_EXCEPTION);
				break;
			default:
				break;
		}

	}

}
