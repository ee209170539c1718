package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicantDetailModel;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ApplicantDetailsModel;
import in.oblaro.academia.server.model.CodeValueModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.messaging.entity.SystemMsgEventConfig;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private ExternalUserService externalUserService;

	@Autowired
	private ApplicantPersonService applicantPersonService;
	
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	@Autowired
	private ExternalUserAssociationService externalUserAssociationService;

	@Autowired
	@Qualifier("applicationServiceSubInterface")
	private ApplicationServiceSubInterface applicationServiceSubClass;
	
	@Autowired
	private SystemMsgEventConfigService systemMsgEventConfigService;

	@Autowired
	private ReportTemplateConfigurationService reportTemplateConifgurationService;
	@Autowired
	private ApplicationAdmissionDetailService applicationAdmissionDetailService;
	
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/submitForm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void submitForm(@FormParam("applicationId") Long applicationId) {
		applicationService.submitForm(applicationId);
		Application application = new Application();
		if (applicationId != null) {
			 application=applicationService.findById(applicationId);
			if(application!=null && application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")) {
				applicationAdmissionDetailService.applicationOwnerEventCall(applicationId);
			}
			
		}
		List<SystemMsgEventConfig> velocityPayNowEventConfig = systemMsgEventConfigService.findByMsgEventCode("SUBMIT_APPLICATION_PAY_NOW_VELOCITY");
		if(applicantPersonRelationshipService.checkRelationship()) {
		ExternalUserAssociation externalUserAssociation = externalUserAssociationService
				.findExternalUserByApplicationId(applicationId);

		String password = academiaHelper.getRandomSalt(6);
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);

		if (externalUserAssociation != null) {
			ExternalUser externalUser = externalUserAssociation.getExternalUser();
			String encodedPassword = shaPasswordEncoder.encodePassword(password, externalUser.getSalt());
			externalUser.setPassword(encodedPassword);
			externalUser.setLastUpdate(new Date());

			if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true"))
				externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
			else
				externalUser.setPasswordBase64(null);

			externalUserService.update(externalUser);
			externalUserService.submitApplicationFormMessagingEvent(externalUserAssociation.getApplication(), password);
			if(velocityPayNowEventConfig !=null ) {
			externalUserService.submitApplicationPayNowVelocity(externalUser,password);
			}
			
		}
		}
		else {
			List<SystemMsgEventConfig> buzzPayNowEventConfig = systemMsgEventConfigService.findByMsgEventCode("SUBMIT_APPLICATION_PAY_NOW_BUZZ");
			if (buzzPayNowEventConfig != null && !buzzPayNowEventConfig.isEmpty()) {				
				ExternalUserAssociation externalUserAssociation = externalUserAssociationService.findExternalUserByApplicationId(applicationId);
				String password = academiaHelper.getRandomSalt(6);
				ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);

				if (externalUserAssociation != null) {
					ExternalUser externalUser = externalUserAssociation.getExternalUser();
					String encodedPassword = shaPasswordEncoder.encodePassword(password, externalUser.getSalt());
					externalUser.setPassword(encodedPassword);
					externalUser.setLastUpdate(new Date());

					if (CommonPropertiesLoader.getInstance().getProperty("storeBase64").equalsIgnoreCase("true"))
						externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(password));
					else
						externalUser.setPasswordBase64(null);

					externalUserService.update(externalUser);					
					externalUserService.submitApplicationPayNowBuzz(externalUser, password);
				}
			}
		}

		
		if (applicationId != null) {
			List<ApplicationProgram> applicationPrograms = applicationProgramService
					.findByApplicationID(applicationId);
			for (ApplicationProgram singleAppProg : applicationPrograms) {
				applicationProgramService.applicationSubmitOrPaidForBuzz(singleAppProg.getId());
			}
		}
		
		 if (application != null && (application.getCurrentStatus().getCodeName().equalsIgnoreCase("SUBMITTED")
				|| application.getCurrentStatus().getCodeName().equalsIgnoreCase("INCOMPLETE"))) {
			applicationService.updateApplicationStatusSubmittedOrIncompleteBasedOnDocument(application.getId());
		}
		
		
		if (applicationId != null) {
			try {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] submitForm triggered for Freshsales");
				// Create a new thread to handle Freshsales integration asynchronously
				Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService
						.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null));
				thread.start();
			} catch (Exception e) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
						.error("[APPLICATION] [ERP] submitForm Exception occured while processing the application:: ", e);
			}
		}
		
	}

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/generateApplicationID")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void generateApplicationID(@QueryParam("applicationId") Long applicationId) {
		Map<GeneralConstants, String> map = applicationService.generateApplicationID(applicationId);
		if (map.get(GeneralConstants.STATUS).equals("true")) {
			Long externalUserId = Long.valueOf(map.get(GeneralConstants.EXTERNAL_USER_ID));
			String unEncryptedPassword = map.get(GeneralConstants.EXTERNAL_USER_UNENCRYPTED_PASSWORD);
			ExternalUser externalUser = externalUserService.findById(externalUserId);
			externalUserService.generateApplicantLoginCredentialMessagingEvent(externalUser, unEncryptedPassword);
		}
		
		try {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] [ERP] generateApplicationID triggered for Freshsales");
			// Create a new thread to handle Freshsales integration asynchronously
			Thread thread = new Thread(() -> academiaFreshsalesApplicationIntegrationService
					.readAndPushApplicationToFreshsales(Arrays.asList(applicationId), null));
			thread.start();
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.error("[APPLICATION] [ERP] generateApplicationID Exception occured while processing the application:: ", e);
		}
	}

	@POST
	@Path("/exportXcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportXcelReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);

		byte[] xcelFile = applicationService.generateApplicantDetailExcelReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok((Object) xcelFile);
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/applicationReportGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicantDetailModel> applicationReportGrid(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("startDate") String startDate, @QueryParam("endDate") String endDate,
			@QueryParam("intakeYearId") Long intakeYearId, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("applicatoinIdOrName") String applicatoinIdOrName,
			@QueryParam("academyLocationId") Long academyLocationId) {
		ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSApplicantDetailModel> finalList = new ArrayList<WSApplicantDetailModel>();
		Date sDate = null;
		Date fDate = null;
		if (startDate == null || !startDate.equalsIgnoreCase("")) {
			sDate = DAOUtil.stringToDateConvertion(startDate);
		}
		if (endDate == null || !endDate.equalsIgnoreCase("")) {
			fDate = DAOUtil.stringToDateConvertion(endDate);
		}
		List<ApplicantDetailsModel> applicantList = applicationService.applicationReportGrid(programId, batchId,
				seatTypeId, sDate, fDate, null, intakeYearId, programGroupId, applicatoinIdOrName, academyLocationId);

		// Get all Accessible ID's by User Academy Location ID
		List<Long> programIds = new ArrayList<Long>();
		if (programId == null) {
			List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
			programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);
		}
		for (ApplicantDetailsModel applicantDetailsModel : applicantList) {
			WSApplicantDetailModel appDetails = (WSApplicantDetailModel) mapper.map(applicantDetailsModel,
					WSApplicantDetailModel.class);

			if (programIds != null && !programIds.isEmpty()) {
				if (programIds.contains(appDetails.getProgramId())) {
					finalList.add(appDetails);
				}
			} else {
				finalList.add(appDetails);
			}
		}
		int total = finalList.size();
		GridData<WSApplicantDetailModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), finalList.size(), finalList, limit);
		return gridData;
	}

	@POST
	@Path("/exportPdfReport")
	@Produces("application/pdf")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Response exportPdfReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		List<Long> applicantIds = new ArrayList<Long>();
		applicantIds.add(DAOUtil.stringToLongConvertion((String) exportDocumentData.getReportParams().get("applicationId")));
		Long academyLocationId = exportDocumentData.getAcademyLocationId();
		List<String> reportType = new ArrayList<String>();
		reportType.add("Applicant Profile Print");
		reportType.add("Basic Reports");
		List<String> templateNames = Arrays.asList("SUNSHINE_APPLICANT_PRINT_PROFILE",
				"VGU_APPLICANT_PRINT_PROFILE", "ApplicationSummaryReport", 
				"OUM_Applicant_Profile_Print", "UPNG_Applicant_Profile_Print");
		List<CodeValueModel> list = reportTemplateConifgurationService.findAllTemplateByAl(academyLocationId,
				templateNames, reportType);
		
		CodeValueModel sunshineModel = new CodeValueModel("SUNSHINE_APPLICANT_PRINT_PROFILE");
		CodeValueModel vguModel = new CodeValueModel("VGU_APPLICANT_PRINT_PROFILE");
		CodeValueModel oumModel = new CodeValueModel("OUM_Applicant_Profile_Print");

		String fileName = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";

		if (!CollectionUtils.isEmpty(list)) {
			if (list.contains(sunshineModel) || list.contains(vguModel) || list.contains(oumModel)) {
				CodeValueModel model = null;
				String value = "";
				if (list.indexOf(sunshineModel) != -1) {
					model = list.get(list.indexOf(sunshineModel));
					value = model.getCode();
				} else if (list.indexOf(oumModel) != -1) {
					model = list.get(list.indexOf(oumModel));
					value = model.getCode();					
				} else {
					model = list.get(list.indexOf(vguModel));
					value = model.getCode();
				}
                return profileList(applicantIds, academyLocationId, value, fileName, Boolean.FALSE);
			}
		}		
		List<Map> applicantPersonIds = applicantPersonService.findApplicantPersonIdbyApplicantIds(applicantIds);
		return applicationServiceSubClass.printProfileOptimized(applicantPersonIds, applicantIds, list, fileName, Boolean.FALSE,
				exportDocumentData, null);
	}

}
