package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicantDetailsFormModel;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplicantSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationPortal;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetailMultiApplicant;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentResponse;
import in.oblaro.academia.common.wsentity.WSSignupNewResponseModel;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationInformationSource;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ApplicantDetailsFormDataModel;
import in.oblaro.academia.server.model.ApplicationStatusModel;
import in.oblaro.academia.server.model.PaymentGatewayModel;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.util.DateUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	static Semaphore semaphore = new Semaphore(1);

	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	private ExternalUserService externalUserService;
	
	@Autowired
	private ApplicantPersonService applicantPersonService;
	
	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;
	
	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	
	@Autowired
	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	
	
	@POST
	@Path("/exportXLApplicationSummaryReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXLApplicationSummaryReport(@FormParam("exportDocumentData") String exportDocumentDataString)
	        throws JsonParseException, JsonMappingException, IOException {
	    ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
	            ExportDocumentData.class);
	    byte[] xcelFile = applicationService.exportXLApplicationSummaryReport(exportDocumentData);
	    Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
	    String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
	            + ".xls";
	    responseBuilder.header("Content-Disposition", filename);
	    return responseBuilder.build();
	}

	@POST
	@Path("/exportPDFApplicationSummaryReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPDFApplicationSummaryReport(@FormParam("exportDocumentData") String exportDocumentDataString)
	        throws JsonParseException, JsonMappingException, IOException {
	    ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
	            ExportDocumentData.class);
	    byte[] pdfFile = applicationService.exportPDFApplicationSummaryReport(exportDocumentData);
	    Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
	    String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
	            + exportDocumentData.getReportTitle() + ".pdf";
	    responseBuilder.header("Content-Disposition", filename);
	    return responseBuilder.build();
	}

	@POST
	@Path("/applicantSignup")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public Boolean applicantSignUp(WSApplicantSignUpModel wsApplicantSignUpModel) {
		String emailId = wsApplicantSignUpModel.getPerson().getEmailId();
		if (applicationService.isUniqueEmailId(emailId) && applicationService.isUniqueExternalUserLoginId(emailId)) {
			Application application = getApplication(wsApplicantSignUpModel.getPerson());
			application.setApplicationCreatedOn(new Date());
			application.setApplicationCreationSource(ApplicationSource.ONLINE);
			application.setCurrentStatus(ApplicationStatus.FORM_SALE_TOKEN_GENERATED);
			application.setWhetherSignUp(true);

			if (wsApplicantSignUpModel.getSourceOfSignup() != null) {
				application.setSourceOfSignup(wsApplicantSignUpModel.getSourceOfSignup());
			}

			Set<ApplicationInformationSource> aep = new HashSet<>();
			if (wsApplicantSignUpModel.getInformationSource() != null) {
				for (WSNameValue ws : wsApplicantSignUpModel
						.getInformationSource()) {
					ApplicationInformationSource es = new ApplicationInformationSource();
					EnquirySource source = new EnquirySource();
					source.setId(ws.getId());
					es.setApplicationInformationSource(source);
					es.setApplication(application);
					aep.add(es);
				}
			}

			setPrintName(application);
			application.setApplicationInformationSource(aep);
			applicationService.applicantSignup(application, wsApplicantSignUpModel);
			return true;
		} else {
			throw new AcademiaApplicationException("EmailId already exist", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
	@POST
	@Path("/applicantSignupNew")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public List<WSSignupNewResponseModel> applyNowTSM(WSApplicantNewSignUpModel wsApplicantSignUpModel) {
		List<WSSignupNewResponseModel> wsSignupNewResponseModelList = new ArrayList<>();
		try
		{
			semaphore.acquire();
		wsSignupNewResponseModelList = applicationService.applyNowTSM(wsApplicantSignUpModel);
		return wsSignupNewResponseModelList;
		}catch (Exception e)
		{
			return wsSignupNewResponseModelList;
		}finally
		{
			 semaphore.release();
		}
	}
	
	@POST
	@Path("/applicantSignupNewProcessPayment")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSPaymentResponse applicantSignupNewProcessPayment(WSApplicationPortalFeeDetailMultiApplicant wsApplicationPortalFeeDetailMultiApplicant) {
		
		WSPaymentResponse wsPaymentResponse= new WSPaymentResponse();
		WSNameValue wsNameValue = new WSNameValue();
		
		try
		{
		semaphore.acquire();
		int counter = 1;
		for (WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails : wsApplicationPortalFeeDetailMultiApplicant.getWsApplicationPortalFeeDetailList())
		{
		wsNameValue = applicationService.applicantSignupNewProcessPayment(wsApplicationPortalFeeDetails);
		if (counter == 1)
		{
		mapper.map(wsNameValue, wsPaymentResponse);
		}
		if (counter == 2)
		{
			wsPaymentResponse.setOtherApplicationId(wsNameValue.getId());
			wsPaymentResponse.setOtherApplicationCode(wsNameValue.getCode());
			
		}
		counter++;
		}
		
		return wsPaymentResponse;
		}catch (Exception e)
		{
			return wsPaymentResponse;
		}finally
		{
			 semaphore.release();
		}
	}
	
	@POST
	@Path("/applicantUpdate")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public Boolean applicationUpdate(WSApplication wsApplication) throws ValidationException {
		Application application = applicationService.findByIdWithPersonDetails(wsApplication.getId());
		ApplicantPerson applicationPortal=application.getPerson();
		ApplicantPerson applicantPerson = mapper.map(wsApplication.getPerson(), ApplicantPerson.class);
		if (applicantPerson.getFirstName() != null && !applicantPerson.getFirstName().isEmpty()) {
			applicationPortal.setFirstName(applicantPerson.getFirstName());
			applicationPortal.setShortName(applicantPerson.getFirstName());
		}
		if (applicantPerson.getMiddleName() != null && !applicantPerson.getMiddleName().isEmpty()) {
			applicationPortal.setMiddleName(applicantPerson.getMiddleName());
		}
		if (applicantPerson.getLastName() != null && !applicantPerson.getLastName().isEmpty()) {
			applicationPortal.setLastName(applicantPerson.getLastName());
		}
		if (applicantPerson.getNationality() != null) {
			applicationPortal.setNationality(applicantPerson.getNationality());
		}
		if (applicantPerson.getNationalID() != null && !applicantPerson.getNationalID().isEmpty()) {
			applicationPortal.setNationalID(applicantPerson.getNationalID());
		}
		if (applicantPerson.getBirthDate() != null) {
			applicationPortal.setBirthDate(applicantPerson.getBirthDate());
		}
		if (applicantPerson.getGender() != null) {
			applicationPortal.setGender(applicantPerson.getGender());
		}
		if (applicantPerson.getIDType() != null) {
			applicationPortal.setIDType(applicantPerson.getIDType());
		}
		if (applicantPerson.getMaritalStatus() != null) {
			applicationPortal.setMaritalStatus(applicantPerson.getMaritalStatus());
		}
		if (applicantPerson.getGenderCSM() != null) {
			applicationPortal.setGenderCSM(applicantPerson.getGenderCSM());
		}
		application.setPerson(applicationPortal);
		setPrintName(application);
		Boolean isEnquiredEarlier=false;
		Boolean isAdult = application.getPerson().getIsAdult();
		if (isAdult != null) {
			Date birthDate = applicantPerson.getBirthDate();
			if (birthDate != null && isAdult != null) {
				int dobYearDiff = DateUtil.getYearDiffFromDate(birthDate);
				if ((Boolean.TRUE.equals(isAdult) && dobYearDiff < 18) || (Boolean.FALSE.equals(isAdult) && dobYearDiff >= 18)) {
					throw new AcademiaApplicationException("APPLICANT_AGE_INVALID", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		if(applicantPerson.getVersion() == 0L &&
				wsApplication.getSaleRefType() != null && 
				wsApplication.getSaleRefType().equals("ENQUIRED_EARLIER")) {
			application.setExistingStudent(null);
			Long referenceId=wsApplication.getEnquiryStudentDetailId();
			mapEnquiredPrograms(application,referenceId,false);
			mapEnquiredParentDetails(applicantPerson,referenceId);
			mapEnquiredStudentaddress(applicantPerson,referenceId);
			mapEducationHistory(application,application.getId(),referenceId);
			isEnquiredEarlier=true;
		}
		ApplicantPerson person = applicantPersonService.findById(application.getPerson().getId());
		application.getPerson().setVersion(person.getVersion());
		application.setIsRegisteredUniversity(wsApplication.getIsRegisteredUniversity());
		application.setRegisteredStudentId(wsApplication.getRegisteredStudentId());
		applicationService.update(application);
		if(isEnquiredEarlier) {
			applyApplicableDocumentOnApplicant(application.getId());
		}
		return true;
	}

	public void mapEducationHistory(Application application, Long applicationId, Long enqstudentId) {
		if (enqstudentId != null) {
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enqstudentId);
			application.setEnquiryStudentDetail(enquiryStudentDetail);
			application.setSaleRefId(enquiryStudentDetail.getEnquiry().getCode());
			application.setSaleRefType("ENQUIRED_EARLIER");
			Long enqId = enquiryStudentDetail.getEnquiry().getId();
			List<EnquiryExamsDetail> enquiyEducationList = enquiryExamDetailsService.findByEnqExamtId(enqId);
			for (EnquiryExamsDetail enqExmdetail : enquiyEducationList) {
				ApplicantEducationHistory applicantEduHistort = new ApplicantEducationHistory();
				applicantEduHistort.setExamPassed(enqExmdetail.getExamPassed());
				applicantEduHistort.setExamConductedBy(enqExmdetail.getExamConductedBy());
				if (enqExmdetail.getExaminationYear() != null) {
					applicantEduHistort.setExaminationYear(enqExmdetail.getExaminationYear());
				}
				applicantEduHistort.setEnrollmentNumber(enqExmdetail.getEnrollmentNumber());
				if (enqExmdetail.getExamResult() != null) {
					applicantEduHistort.setExamResult(enqExmdetail.getExamResult());
				}
				applicantEduHistort.setGradeMark(enqExmdetail.getGradeMark());
				if (enqExmdetail.getResultStatus() != null) {
					applicantEduHistort.setResultStatus(enqExmdetail.getResultStatus());
				}
				applicantEduHistort.setMaximumMarks(enqExmdetail.getMaximumMarks());
				applicantEduHistort.setYearPassed(enqExmdetail.getYearPassed());
				applicantEduHistort.setYearOfExam(enqExmdetail.getYearOfExam());
				if (enqExmdetail.getStudyMode() != null) {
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
			if(enquiryStudentDetail.getWhetherSiblingStudying() || 
					enquiryStudentDetail.getMotherEmployed() || 
					enquiryStudentDetail.getFatherEmployed() ) {
			  if(enquiryStudentDetail.getSibilingUser1() != null) {
				  Long siblingId=enquiryStudentDetail.getSibilingUser1().getId();
				  applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
			  }
			  if(enquiryStudentDetail.getSibilingUser2() != null) {
				  Long siblingId=enquiryStudentDetail.getSibilingUser2().getId();
				  applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
			  }
			  if(enquiryStudentDetail.getSibilingUser3() != null) {
				  Long siblingId=enquiryStudentDetail.getSibilingUser3().getId();
				  applicantPersonRelationshipService.saveSiblingDetail(null, applicationId, siblingId, null);
			  }
			  if(enquiryStudentDetail.getFatherEmployed()) {
				  Long employeeId=enquiryStudentDetail.getUserByFatherEmployeeId().getId();
				  User user = enquiryStudentDetail.getUserByFatherEmployeeId();
				  applicantPersonRelationshipService.saveSiblingDetail(user, applicationId, null, employeeId);
			  }
			  if(enquiryStudentDetail.getMotherEmployed()) {
				  Long employeeId=enquiryStudentDetail.getUserByMotherEmployeeId().getId();
				  User user = enquiryStudentDetail.getUserByMotherEmployeeId();
				  applicantPersonRelationshipService.saveSiblingDetail(user, applicationId, null, employeeId);
				  }
			}
		}
	}

	@GET
	@Path("/findApplicantDetailFormInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSApplicantDetailsFormModel> findApplicantDetail(@QueryParam("applicantPersonId") Long applicantPersonId,
			@QueryParam("applicationId") Long applicationId) {
		List<ApplicantDetailsFormDataModel> applicantDetailsFormDataModels = applicationService
				.findApplicantDetail(applicantPersonId, applicationId);
		List<WSApplicantDetailsFormModel> wsApplicantDetailsFormModels = new ArrayList<>();
		for (ApplicantDetailsFormDataModel applicantDetailsFormDataModel : applicantDetailsFormDataModels) {
			WSApplicantDetailsFormModel formModel = mapper.map(applicantDetailsFormDataModel, WSApplicantDetailsFormModel.class);
			wsApplicantDetailsFormModels.add(formModel);
		}

		return wsApplicantDetailsFormModels;
	}

	@POST
	@Path("/submitApplicationFromPortal")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public Boolean applicationSubmit(WSApplicationPortal wsApplication) throws ValidationException {
		applicationService.submitApplicationErpPortal(wsApplication);
		Application application1 = applicationService.findById(wsApplication.getId());
		if (application1 != null) {
			externalUserService.submitApplicantFormMessagingEvent(application1, null);
		}
		return true;
	}

	@GET
	@Path("/findApplicantInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public PaymentGatewayModel findApplicantInfo(@QueryParam("applicationId") Long applicationId) {
		PaymentGatewayModel paymentGatewayModel = applicationService.findApplicationInfo(applicationId);
		return paymentGatewayModel;
	}

	@POST
	@Path("/submitApplicationOnlineMode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public PaymentGatewayModel applicationSubmitOnlineMode(PaymentGatewayModel model) {
		PaymentGatewayModel paymentGatewayModel = applicationService.applicationSubmitOnlineMode(model);
		Application application = applicationService.findById(model.getApplicationId());
		if (application != null) {
			externalUserService.submitApplicantFormMessagingEvent(application, null);
		}
		return paymentGatewayModel;
	}
	

	@GET
	@Path("/findApplicantStatusInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public WSNameValue findApplicantStatusInfo(@QueryParam("applicationId") Long applicationId) {
	ApplicationStatusModel model	= applicationService.getApplicationStatusInfo(applicationId);
	return mapper.map(model, WSNameValue.class);
	}


}
