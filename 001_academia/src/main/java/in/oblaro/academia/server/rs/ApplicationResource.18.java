package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.ApplicationListMultiPleEnquiryModeCriteria;
import in.oblaro.academia.common.model.BuzzApiApplicationDetailModel;
import in.oblaro.academia.common.model.BuzzApplicationDocumentModel;
import in.oblaro.academia.common.model.BuzzDocumentDetailsModel;
import in.oblaro.academia.common.model.BuzzDocumentModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.UploadBuzzApplicationDocumentModel;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpModel;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationPaymentAPIIntegrationRequestModel;
import in.oblaro.academia.common.wsentity.WSApplicationPaymentAPIIntegrationResponseModel;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SignUpReportModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.commons.io.FileUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {
	
	static Semaphore semaphore = new Semaphore(1);
	@Autowired @Qualifier("applicationService")
	private ApplicationService applicationService;
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@SuppressWarnings("unchecked")
	@GET
	@Path("signUpReportData")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SignUpReportModel> signUpReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("signUpUserId") Long signUpUserId, @QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate, @QueryParam("showSubmissionRecord") Boolean showSubmissionRecord) {
		
		Date startDate = null;
		Date endDate =   null;
		
		if (fromDate == null || !fromDate.equalsIgnoreCase("")) {
			startDate = DAOUtil.stringToDateConvertion(fromDate);
		}

		if (toDate == null || !toDate.equalsIgnoreCase("")) {
			endDate = DAOUtil.stringToDateConvertion(toDate);
		}
		
		List<Long> academyLocationIdList= DAOUtil.StringConvertToListValues(academyLocationId);
		
		List<SignUpReportModel> applications = applicationService.gridReportDataSearchByFilter(academyLocationIdList, signUpUserId, startDate, endDate, showSubmissionRecord);
		
		Long totalCount = (long) applications.size();
		GridData<SignUpReportModel> gridData =  new GridData<SignUpReportModel>();
		if(applications.size()>0) {
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), applications, limit);
		}
		return gridData;
	}
	
	@GET
	@Path("signUpUsersName")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSingUpUserName(@QueryParam("academyLocationId") String academyLocationId, @QueryParam("applicantName") String applicantName) {
		List<Long> academyLocationIdList= DAOUtil.StringConvertToListValues(academyLocationId);
		List<NameValueModel> list = applicationService.findSignUpUserName(academyLocationIdList,applicantName);
		
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(list.size());
		
		for (NameValueModel nameValueModel : list) {
			String userCode= nameValueModel.getCode();
			String userName = nameValueModel.getFirstName();
			userName +=" "+(nameValueModel.getMiddleName() != null  ? nameValueModel.getMiddleName() : "");
			userName +=" "+nameValueModel.getLastName();
			
			WSNameValue wsName =  new WSNameValue();
			wsName.setId(nameValueModel.getId());
			wsName.setValue(userCode + '/' + userName);
			returnList.add(wsName);
		}
		
		return returnList;
	}
	
	
	@POST
	@Path("/getApplicationsIdByUserId")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	public Set<Long> getApplicationsIdByUserId(ApplicationListMultiPleEnquiryModeCriteria  applicationsData) {
			Long userId = applicationsData.getUserId();
		List<Long> academyLocationids = academiaHelper.getUserAcademyLocationIds();
		academiaHelper.getUserIdFromTheSecurityContext();
			Set<Long> applicatiosId = new HashSet<>(0);
			Set<Long>finalapplicatiosId = new HashSet<>(0);
			if(applicationsData.getApplicationsId()!= null && !applicationsData.getApplicationsId().isEmpty()) {
				Set<Long> applicationsIdFromModeOfEnq = applicationsData.getApplicationsId();
				for (Long id : applicatiosId) {
					for (Long idFromModeOfEnquiry : applicationsIdFromModeOfEnq) {
						if(idFromModeOfEnquiry.equals(id)) {
							finalapplicatiosId.add(id);
						}
					}
				}
				return finalapplicatiosId;
			}else {
			List<WSNameValue> applicationsIdInWSNameValue = applicationService.findAllApplicationsId(userId,academyLocationids);
				for (WSNameValue findOutCode : applicationsIdInWSNameValue) {
				applicatiosId.add(findOutCode.getId()) ;
			}	
			return applicatiosId;
			}
	}
	 
	
	@GET
	@Path("/sendReminderPayApplicationFees")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = void.class, responseContainer = "void")
	public void sendReminderToPayTheApplicationFees(@QueryParam("applicationIds") String applicationIds) {
		List<Long> applicationLongIds=  new ArrayList<Long>();
		if(applicationIds != null && !applicationIds.trim().equalsIgnoreCase("")) {
			applicationLongIds= Arrays.asList(DAOUtil.toLongArray(applicationIds));
		}
		for (Long appId : applicationLongIds) {
			Object[] contextData = {appId};
			userTriggeredEventProcessorService.processEvent("REMINDER_TO_PAY_THE_APPLICATION_FEES", contextData);
		}
	}


	@GET
	@Path("/getApplicationDocuments")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<BuzzApplicationDocumentModel> getApplicationDocuments(
			@QueryParam("applicationCode") String applicationCode) {
		return applicationService.findAllApplicationDocuments(applicationCode);
	}
	
	@GET
	@Path("/getApplicationPayment")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSApplicationPaymentAPIIntegrationResponseModel getApplicationPaymentAPIIntegration(
			@QueryParam("applicationCode") String applicationCode) {
		return applicationService.getApplicationPaymentAPIIntegration(applicationCode);
	}
	
	@POST
	@Path("/updateApplicationPayment")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSNameValue updateApplicationPaymentAPIIntegration(
			WSApplicationPaymentAPIIntegrationRequestModel wsApplicationPaymentAPIIntegrationRequestModel) {
		WSNameValue wsNameValue = new WSNameValue();
		try {
			Application application = applicationService.findByApplicationCode(wsApplicationPaymentAPIIntegrationRequestModel.getApplicantCode());
			if(ApplicationStatus.DIRECT_SUBMISSION_TOKEN_GENERATED.equals(application.getCurrentStatus())){
				WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails = new WSApplicationPortalFeeDetails();
				mapper.map(wsApplicationPaymentAPIIntegrationRequestModel, wsApplicationPortalFeeDetails);
				wsApplicationPortalFeeDetails.setApplicantId(application.getId());
				WSNameValue wsNameValueTemp = applicationService.applyNowBuzzProcessPayment(wsApplicationPortalFeeDetails, "INTEGRATION");
				if(wsNameValueTemp.getValue().equals("SUCCESS")) {
					wsNameValue.setCode("SUCCESS");
					wsNameValue.setValue("SUCCESS");
				} else {
					wsNameValue.setCode("FAILED");
					wsNameValue.setValue("Failed");
				}
				
			} else {
				wsNameValue.setCode(application.getCurrentStatus().getCodeName());
				wsNameValue.setValue("Application Already in "+application.getCurrentStatus().getCodeValue());
			}
			return wsNameValue;
		}catch (Exception e) {
			return wsNameValue;
		}
		
		
	}

	@POST
	@Path("/uploadApplicationDocuments")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSNameValue uploadBuzzApplicationDocuments(UploadBuzzApplicationDocumentModel documents) {
	return uploadBuzzApplicationDocumentsOptimization(documents);

	}
	
	private WSNameValue uploadBuzzApplicationDocumentsOptimization(UploadBuzzApplicationDocumentModel documents) {
		WSNameValue wsNameValue = new WSNameValue();
		List<BuzzDocumentModel> documentsToBeUploaded = documents.getDocuments();
		
		// Find all applicable document for that application
		List<WSProgramSelectionProcessDocument> applicableDocumentList = applicationService
				.buzzGetApplicationDocumentDetails(documents.getApplicationCode());

		if (applicableDocumentList == null || applicableDocumentList.isEmpty()) {
			wsNameValue.setCode("DOCUMENT_NOT_CONFIGURED");
			wsNameValue.setValue("Documents are not configured");
			return wsNameValue;
		}

		List<WSProgramSelectionProcessDocument> finalDocuments = new ArrayList<>();

		// User provided the document list
		if (documentsToBeUploaded != null && !documentsToBeUploaded.isEmpty()) {

			Map<String, WSProgramSelectionProcessDocument> applicableDocumentMap = new HashMap<>();

			if (applicableDocumentList != null && !applicableDocumentList.isEmpty()) {
				for (WSProgramSelectionProcessDocument wsProgramSelectionProcessDocument : applicableDocumentList) {
					applicableDocumentMap.put(wsProgramSelectionProcessDocument.getDocumentType().getCode(),
							wsProgramSelectionProcessDocument);
				}
			}

			for (BuzzDocumentModel buzzDocumentModel : documentsToBeUploaded) {
				if (applicableDocumentMap.containsKey(buzzDocumentModel.getDocumentCode())) {
					WSProgramSelectionProcessDocument docTemp = applicableDocumentMap
							.get(buzzDocumentModel.getDocumentCode());
					docTemp.setDocumentDataBaseSixtyFour(buzzDocumentModel.getDocumentBase64String());
					docTemp.setDocumentFileName(buzzDocumentModel.getDocumentFileName());
					finalDocuments.add(docTemp);
				}
			}
		}

		Long applicationId = applicableDocumentList.get(0).getApplicationId();
		wsNameValue = applicationService.buzzApplicationDocumentsSave(finalDocuments, applicationId);
		wsNameValue.setId(null);
		return wsNameValue;
	}
	
	
	private WSNameValue uploadBuzzApplicationDocumentsOld(UploadBuzzApplicationDocumentModel documents) {
		WSNameValue wsNameValue = new WSNameValue();
		List<BuzzDocumentModel> documentsToBeUploaded = documents.getDocuments();
		
		// Find the programId and intakeYearId and academyLocationId
		List<BuzzApiApplicationDetailModel> applicantDetails = applicationService
				.buzzApplicationDetail(documents.getApplicationCode());
		if (applicantDetails != null && !applicantDetails.isEmpty()) {

			// Find all applicable document for that application
			List<WSProgramSelectionProcessDocument> applicableDocumentList = applicationService
					.buzzGetApplicationDocumentDetails(applicantDetails.get(0).getProgramId(),
							applicantDetails.get(0).getIntakeYearId(), applicantDetails.get(0).getAcademyLocationId(),
							applicantDetails.get(0).getIsStudentSACitizen(), applicantDetails.get(0).getApplicationId());

			if (applicableDocumentList == null || applicableDocumentList.isEmpty()) {
				wsNameValue.setCode("DOCUMENT_NOT_CONFIGURED");
				wsNameValue.setValue("Documents are not configured");
				return wsNameValue;
			}

			List<WSProgramSelectionProcessDocument> finalDocuments = new ArrayList<>();

			// User provided the document list
			if (documentsToBeUploaded != null && !documentsToBeUploaded.isEmpty()) {

				Map<String, WSProgramSelectionProcessDocument> applicableDocumentMap = new HashMap<>();

				if (applicableDocumentList != null && !applicableDocumentList.isEmpty()) {
					for (WSProgramSelectionProcessDocument wsProgramSelectionProcessDocument : applicableDocumentList) {
						applicableDocumentMap.put(wsProgramSelectionProcessDocument.getDocumentType().getCode(),
								wsProgramSelectionProcessDocument);
					}
				}

				for (BuzzDocumentModel buzzDocumentModel : documentsToBeUploaded) {
					if (applicableDocumentMap.containsKey(buzzDocumentModel.getDocumentCode())) {
						WSProgramSelectionProcessDocument docTemp = applicableDocumentMap
								.get(buzzDocumentModel.getDocumentCode());
						docTemp.setDocumentDataBaseSixtyFour(buzzDocumentModel.getDocumentBase64String());
						docTemp.setDocumentFileName(buzzDocumentModel.getDocumentFileName());
						finalDocuments.add(docTemp);
					}
				}
			}

			Long applicationId = applicantDetails.get(0).getApplicationId();
			wsNameValue = applicationService.buzzApplicationDocumentsSave(finalDocuments, applicationId);
			wsNameValue.setId(null);
		}
		return wsNameValue;
	}

	
	private List<BuzzDocumentDetailsModel> findApplicationDocumentDetails(String applicationCode) {
		List<BuzzDocumentDetailsModel> applicationDocuments = new ArrayList<>();
		applicationService.findApplicationDocumentDetails(applicationCode).forEach(documentsDetail -> {
			BuzzDocumentDetailsModel buzzApplicationDocuments = new BuzzDocumentDetailsModel();
			buzzApplicationDocuments.setDocumentCode(documentsDetail.getDocumentType().getCode());
			if (documentsDetail.getStatus() != null
					&& documentsDetail.getStatus().getCodeName().equalsIgnoreCase("SUBMITTED")) {
				buzzApplicationDocuments.setIsUploaded(true);
			} else {
				buzzApplicationDocuments.setIsUploaded(false);
			}

			if (documentsDetail.getExtendedDocument() != null) {
				buzzApplicationDocuments.setDocumentFileName(new File(documentsDetail.getExtendedDocument().getPath()).getName());
				try {
					byte[] fileContent = FileUtils
							.readFileToByteArray(new File(
									baseDir + File.separatorChar + documentsDetail.getExtendedDocument().getPath()));
					buzzApplicationDocuments.setDocumentBase64String(Base64.getEncoder().encodeToString(fileContent));
				} catch (IOException e) {
				}
			}
			
			applicationDocuments.add(buzzApplicationDocuments);
		});

		return applicationDocuments;
	}

	@POST
	@Path("/applicantSignupSIS")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSApplication applyNowSIS(WSApplicantNewSignUpModel wsApplicantSignUpModel) {
		WSApplication wsApplication = null;
		try {
			semaphore.acquire();
			wsApplication = applicationService.applicantSignupSIS(wsApplicantSignUpModel);
			return wsApplication;
		} catch (InterruptedException e) {
			throw new AcademiaApplicationException("GENERIC_EXCEPTION", ErrorCodeEnum.GENERIC_ERROR);
		} finally {
			semaphore.release();
		}
	}
	
	@GET
	@Path("/pathFindApplicantListWithPagination")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicationSmartsearch> pathFindApplicantListWithPagination(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@QueryParam("codeOrName") String codeOrName, @QueryParam("academyLocationIds") String academyLocationIdParam,
			@QueryParam("isApplicationGrid") Boolean isApplicationGrid, @QueryParam("academyLocationId") String academyLocationId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		dataListCriteria.setSorters(null);
		List<Long> academyLocationIds = new ArrayList<>();
		if(academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			List<String> academyLocationIdList = Arrays.asList(academyLocationId.split(","));
			for (String singleAL : academyLocationIdList) {
				academyLocationIds.add(Long.parseLong(singleAL));
			}
		} else if(academyLocationIdParam != null && !academyLocationIdParam.trim().equalsIgnoreCase("")) {
			academyLocationIds= Arrays.asList(DAOUtil.toLongArray(academyLocationIdParam));
		}else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		
		if(isApplicationGrid == null && academyLocationIdParam ==null && academyLocationId == null) {
			academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		}
		List<Map> maps = applicationService.findAllApplicationByCodeAndName(codeOrName, null, academyLocationIds,isApplicationGrid,dataListCriteria);
		Long totalCount = applicationService.findApplicantCount(codeOrName, academyLocationIds,isApplicationGrid);
		List<WSApplicationSmartsearch> wsApplicationSmartsearchs = new ArrayList<>(maps.size());
		for (Map map : maps) {
			WSApplicationSmartsearch wsApplicationSmartsearch = mapper.map(map, WSApplicationSmartsearch.class);
			if(map.get("code") != null) {
				wsApplicationSmartsearch.setPrintName(map.get("code")+"/"+map.get("printName"));
			} else {
				wsApplicationSmartsearch.setPrintName(String.valueOf(map.get("printName")));
			}
			
			wsApplicationSmartsearch.setApplicantName(String.valueOf(map.get("printName")));
			wsApplicationSmartsearchs.add(wsApplicationSmartsearch);
		}
		return new GridData<>(page, totalCount, wsApplicationSmartsearchs, limit);
	}
	
}
