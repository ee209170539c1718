package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSApplicantOnlinePortalModel;
import in.oblaro.academia.common.wsentity.WSApplicantSummary;
import in.oblaro.academia.common.wsentity.WSApplicationProgramDetails;
import in.oblaro.academia.common.wsentity.WSNewApplicantSignUpModel;
import in.oblaro.academia.common.wsentity.WSSignupNewBuzzResponseModel;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CurrentActivity;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component ("applicationResource")
@Path ("/application")
public class ApplicationResource {
	static Semaphore semaphore = new Semaphore (1);
	@Autowired
	@Qualifier ("applicationService")
	private ApplicationService applicationService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;
	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;		
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	@Autowired
	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;	
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;	
	@Autowired
	@Qualifier ("applicationServiceSubInterface")
	private ApplicationServiceSubInterface applicationServiceSubClass;
	@Autowired
	private DropDownService dropDownService;
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger ("AcademiaFreshsalesIntegrationJobLogger");

	@POST
	@Path ("/applicantSignUpSunshineNew")
	@Produces ("application/json")
	@Consumes ("application/json")
	@PreAuthorize ("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public Long applicantSignUpSunshineNew(WSNewApplicantSignUpModel wsNewApplicantSignUpModel) {
		if (applicationService.findAppDuplicateMobileNumber (null, wsNewApplicantSignUpModel.getPerson ().getMobileNumber ())) {
			Application application = getApplication (wsNewApplicantSignUpModel.getPerson ());

			application.setApplicationCreatedOn (new Date ());
			application.setApplicationCreationSource (ApplicationSource.ONLINE);

			application.setApplicationIdentifier (ApplicationUniqueIdentifier.SIGNUP);
			application.setCurrentStatus (ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED);
			application.setWhetherSignUp (true);

			if (wsNewApplicantSignUpModel.getSourceOfSignup() != null) {
				application.setSourceOfSignup (wsNewApplicantSignUpModel.getSourceOfSignup());
			}
			Set<ApplicationInformationSource> aep = new HashSet<>();

			if (wsNewApplicantSignUpModel.getSaleRefType() != null && wsNewApplicantSignUpModel.getSaleRefType().equalsIgnoreCase("student")) {
				wsNewApplicantSignUpModel.setSaleRefType("EXISTING_STUDENT");
			}

			application.setApplicationInformationSource (aep);
			Long enqId = null;
			EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
			if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId () != null) {
				enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId (wsNewApplicantSignUpModel.getEnquiryStudentDetailId ()); 
				enqId = enquiryStudentDetail.getEnquiry ().getId ();
				if(wsNewApplicantSignUpModel.getAcademyLocationId() == null) {
					wsNewApplicantSignUpModel.setAcademyLocationId(enquiryStudentDetail.getEnquiry ().getAcademyLocation ().getId ());
				}
				
				if(enquiryStudentDetail.getEnquiry ().getStatus ().equalsIgnoreCase ("C")) {
					applicationService.delinkEarlyApplicationFromEnquiry (wsNewApplicantSignUpModel.getEnquiryStudentDetailId ());
				}
				
				Long referenceId = null;
				ApplicantPerson applicantPerson = MappingUtil.includeCustomData (mapper, wsNewApplicantSignUpModel.getPerson(),  ApplicantPerson.class);
				application.setPerson (applicantPerson);
				application.setExistingStudent (null);
				referenceId = wsNewApplicantSignUpModel.getEnquiryStudentDetailId ();
				Boolean isSignUp = true;
				
				mapEnquiredPrograms (application, referenceId, isSignUp);
				mapEnquiredParentDetails(applicantPerson, referenceId);
				mapEnquiredStudentaddress(applicantPerson, referenceId);
				application.setEnquiryStudentDetail (enquiryStudentDetail);
			}
			getApplicantPrintName (wsNewApplicantSignUpModel, application);
			application.setSaleRefType (wsNewApplicantSignUpModel.getSaleRefType ());
			application.setSaleRefId (wsNewApplicantSignUpModel.getSaleRefId ());
			
			//set location of application reference
			AcademyLocation loA=new AcademyLocation();
			if (wsNewApplicantSignUpModel.getLocationOfApplicationId ()!=null) {
				loA.setId (wsNewApplicantSignUpModel.getLocationOfApplicationId ());
				application.setLocationOfApplication (loA);
			}
			if(wsNewApplicantSignUpModel.getPerson ().getGenderCSM() != null)
			{	
				long id= wsNewApplicantSignUpModel.getPerson ().getGenderCSM().getId();
				GenderCSM gen=new GenderCSM();
				gen.setId (id);	
				application.getPerson ().setGenderCSM (gen);			
			}
			//getting currnet activity from WSSignUpModel 
			if(wsNewApplicantSignUpModel.getPerson ().getCurrentActivity() != null && StringUtils.isNotBlank(wsNewApplicantSignUpModel.getPerson ().getCurrentActivity().getCode())){    
		        		 Long currentActivityId = applicationService.findCurrentActivityFromCSMBasedOnValue(wsNewApplicantSignUpModel.getPerson ().getCurrentActivity().getCode());
		        		 if(currentActivityId != null) {
		        			 CurrentActivity currentActivity = new CurrentActivity();
			        		 currentActivity.setId(currentActivityId);
			        		 application.getPerson().setCurrentActivity(currentActivity);
		        		 }else {
		        			 application.getPerson ().setCurrentActivity (null);
		        		 }
		    	}
			//set campaign school code
			Optional.ofNullable(wsNewApplicantSignUpModel).map (WSNewApplicantSignUpModel::getPerson)
			 .map (person -> person.getCampaignSchool())
			 .filter (campaignSchool -> StringUtils.isNotBlank(campaignSchool.getCode()))
			 .ifPresent(campaignSchoolModel -> {
				 CampaignSchool campaignSchool = new CampaignSchool();
				 campaignSchool.setId(campaignSchoolModel.getId());
				 campaignSchool.setItemCode(campaignSchoolModel.getCode());
				 application.getPerson().setCampaignSchool(campaignSchool);	 
			 });
			//Save disability data in ApplicantPersonDisability
			 if(StringUtils.isNotBlank(wsNewApplicantSignUpModel.getDisabilityCode())){
				 DropDown haveDisabilities = dropDownService.getByTypeAndName("HaveDisabilities", wsNewApplicantSignUpModel.getDisabilityCode());
				 if(haveDisabilities !=null) {
					 Set<ApplicantPersonDisability> applicantPersonDisability = new HashSet<>();
					 ApplicantPersonDisability applicantPersonDisabilityy = new ApplicantPersonDisability();
					 applicantPersonDisabilityy.setApplicantPerson(application.getPerson());
					 applicantPersonDisabilityy.setHaveDisabilities(haveDisabilities);
					 applicantPersonDisability.add(applicantPersonDisabilityy);
					 application.getPerson().setApplicantPersonDisability(applicantPersonDisability);
					 application.getPerson().setHaveDisabilities(null);
				 }
			 }
			Map<GeneralConstants, String> map = applicationService.applicantSignupSunshine (enqId, application,wsNewApplicantSignUpModel);
			Long applicationId = Long.valueOf (map.get (GeneralConstants.APPLICATION_ID));
			//populate the education data if it's enquiry user 
			if (wsNewApplicantSignUpModel.getEnquiryStudentDetailId () != null) {
				List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService.findByEnqExamtId(enqId);
				for(EnquiryExamsDetail enqExmdetail : enquiyEducationList) {
					ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
					applicantEduHistort.setExamPassed (enqExmdetail.getExamPassed ());
					applicantEduHistort.setExamConductedBy (enqExmdetail.getExamConductedBy ());
					if(enqExmdetail.getExaminationYear () != null) {
						applicantEduHistort.setExaminationYear (enqExmdetail.getExaminationYear ());
					}
					applicantEduHistort.setEnrollmentNumber (enqExmdetail.getEnrollmentNumber ());
					if(enqExmdetail.getExamResult () != null) {
						applicantEduHistort.setExamResult (enqExmdetail.getExamResult ());
					}
					applicantEduHistort.setGradeMark (enqExmdetail.getGradeMark ());
					if(enqExmdetail.getResultStatus () != null) {
						applicantEduHistort.setResultStatus (enqExmdetail.getResultStatus ());
					}
					applicantEduHistort.setMaximumMarks (enqExmdetail.getMaximumMarks ());
					applicantEduHistort.setYearPassed (enqExmdetail.getYearPassed ());
					applicantEduHistort.setYearOfExam (enqExmdetail.getYearOfExam ());
					if(enqExmdetail.getStudyMode () != null) {
						applicantEduHistort.setStudyMode (enqExmdetail.getStudyMode ());
					}
					applicantEduHistort.setSpecialization (enqExmdetail.getSpecialization ());
					applicantEduHistort.setRemarks (enqExmdetail.getRemarks ());
					applicantEduHistort.setMarksOrGradeObtained (enqExmdetail.getMarksOrGradeObtained ());
					applicantEduHistort.setPercentage (enqExmdetail.getPercentage ());
					applicantEduHistort.setInstituteName (enqExmdetail.getInstituteName ());
					applicantEduHistort.setMonthOfExamination (enqExmdetail.getMonthOfExamination ());
					applicantEduHistort.setYearOfExamination (enqExmdetail.getYearOfExamination ());
			
					applicantEduHistort.setPerson (applicationService.findById (applicationId).getPerson ());
					
					applicantEducationHistoryService.create (applicantEduHistort);

					Set<ApplicantSubjectMarkInfo> subjectMarkInfos = enqExmdetail.getSubjectMarkInfo ();
					for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
						if (subjectMarkInfo != null) {
							subjectMarkInfo.setApplicantEducationHistory (applicantEduHistort);
							applicantSubjectMarkInfoService.update (subjectMarkInfo);
						}
					}	
					
				}
				if(enquiryStudentDetail.getWhetherSiblingStudying() || enquiryStudentDetail.getMotherEmployed() || enquiryStudentDetail.getFatherEmployed()) {
					if(enquiryStudentDetail.getSibilingUser1() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser1().getId();
						applicantPersonRelationshipService.saveSiblingDetail( null, applicationId, siblingId, null);
					}
					if(enquiryStudentDetail.getSibilingUser2() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser2().getId();
						applicantPersonRelationshipService.saveSiblingDetail( null, applicationId, siblingId, null);
					}
					if(enquiryStudentDetail.getSibilingUser3() != null) {
						Long siblingId = enquiryStudentDetail.getSibilingUser3().getId();
						applicantPersonRelationshipService.saveSiblingDetail( null, applicationId, siblingId, null);
					}
				}
				
				closeEnquiry (enqId, applicationId);
				applyApplicableDocumentOnApplicant (applicationId);
				admissionEnquiryDetailsService.updateExternalReferences (applicationId, wsNewApplicantSignUpModel.getEnquiryStudentDetailId());
			}
			
			// Triggers when the application is created in ERP
			if (applicationId != null) {
				try {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] applicantSignUpSunshineNew triggered for Freshsales");
					Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null));
					thread.start();
				} catch (Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[APPLICATION] [ERP] applicantSignUpSunshineNew Exception occured while processing the application:: ", e );
				}
				
			}
			return applicationId;
		} else {
			throw new AcademiaApplicationException ("EmailId already exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
        
	}
	@POST
	@Consumes ("application/json")
	@Path ("/submitPayNow")
	@Produces ("application/json")
	@PreAuthorize ("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicantSummary submitPayNow(WSApplicationProgramDetails wsApplicationProgramDetails) {
		return applicationService.submitPayNow (wsApplicationProgramDetails);
	}
	@GET
	@Consumes ("application/json")
    @Path ("/submitPayLater")
    @Produces ("application/json")
	@PreAuthorize ("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public String submitPayLater(@QueryParam ("code") String code) {
		applicationService.submitPayLater (code);
		return "[{\"applicationId\": \""+escapeJsonString (String.valueOf (code))+"\",\"status\": \"success\"}]";
	}
	private static String escapeJsonString(String value) {
		StringBuilder escaped = new StringBuilder (value.length ());
		for (char c : value.toCharArray ()) {
			if (c == '"' || c == '\\') {
				escaped.append ('\\').append (c);
			} else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
				escaped.append (String.format ("\\u%04x", (int) c));
			} else {
				escaped.append (c);
			}
		}
		return escaped.toString ();
	}
	@GET
	@Consumes ("application/json")
    @Path ("/pendingApplication")
    @Produces ("application/json")
	@PreAuthorize ("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSApplicantOnlinePortalModel pendingApplication(@QueryParam ("code") String code, @QueryParam ("emailId") String emailId) {
		return applicationService.pendingApplication (code, emailId);
	}
	@POST
	@Path ("/applyNowFSB")
	@Produces ("application/json")
	@Consumes ("application/json")
	@PreAuthorize ("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSSignupNewBuzzResponseModel applyNowFSB(WSApplicantNewSignUpBuzzModel wsApplicantNewSignUpBuzzModel) {
		WSSignupNewBuzzResponseModel wsSignupNewBuzzResponseModel = new WSSignupNewBuzzResponseModel();
		try {
			semaphore.acquire ();
			wsSignupNewBuzzResponseModel = applicationServiceSubClass.applicantSignupFSB (wsApplicantNewSignUpBuzzModel);
			if (wsSignupNewBuzzResponseModel.getEnquiryId () != null) {
				closeEnquiry (wsSignupNewBuzzResponseModel.getEnquiryId (), wsSignupNewBuzzResponseModel.getId ());
			}
			return wsSignupNewBuzzResponseModel;
		} catch (Exception e) {
			return wsSignupNewBuzzResponseModel;
		} finally {
			semaphore.release ();
		}
	}
	@GET
	@Path("findDuplicateRecord")
	@Consumes ("application/json")
    @Produces ("application/json")
	@PreAuthorize ("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Set<String> pendingApplication(@QueryParam ("code") String code,
			@QueryParam ("academyLocationId") Long academyLocationId,
			@QueryParam ("applicationId") String applicationId,
			@QueryParam ("applicantName") String applicantName,
			@QueryParam ("applicantOwner") Long applicantOwner,
			@QueryParam ("applicationStauts") String applicationStauts,
			@QueryParam ("stageStatus") String stageStatus,
			@QueryParam ("admissionStatus") String admissionStatus,
			@QueryParam ("offerStatus") String offerStatus,
			@QueryParam ("selectionStage") String selectionStage,
			@QueryParam ("programStatus") String programStatus,
			@QueryParam ("selectionProcess") Long selectionProcess,
			@QueryParam ("programGroup") Long programGroup,
			@QueryParam ("selectionProcessStage") Long selectionProcessStage,
			@QueryParam ("programId") Long programId,
			@QueryParam ("batchId") Long batchId,
			@QueryParam ("SeatTypeId") Long SeatTypeId,
			@QueryParam ("countryId") Long countryId,
			@QueryParam ("enqueryNumber") String enqueryNumber,
			@QueryParam ("intakeYearId") Long intakeYearId,
			@QueryParam ("stageFeeStatus") String stageFeeStatus,
			@QueryParam ("stageFeeApplicable") String stageFeeApplicable,
			@QueryParam ("modeOfDeliveryId") Long modeOfDeliveryId,
			@QueryParam ("stageFeeStatusNoSettled") String stageFeeStatusNoSettled,
			@QueryParam ("applicationPrimaryId") Long applicationPrimaryId,
			@QueryParam ("ragistrationType") String ragistrationType,
			@QueryParam ("emailId") String emailId,
			@QueryParam ("mobileNumber") String mobileNumber,
			@QueryParam ("startDate") String startDate,
			@QueryParam ("endDate") String endDate) {
		FindDuplicateApplicantModel findDuplicateApplicantModel=addParameterToModel (code, academyLocationId, applicationId,
				applicantName, applicantOwner, applicationStauts, stageStatus,
				admissionStatus,
				offerStatus,
				selectionStage,
				programStatus,
				selectionProcess,
				programGroup,
				selectionProcessStage,
				programId,
				batchId,
				enqueryNumber,
				intakeYearId,
				stageFeeStatus,
				stageFeeApplicable,
				modeOfDeliveryId,
				stageFeeStatusNoSettled,
				applicationPrimaryId,
				ragistrationType,
				emailId,
				mobileNumber,
				startDate,
				endDate);
		return applicationService.findDuplicateRecordListOptimized (findDuplicateApplicantModel);
	}
	
}
