package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSAdmissionApplicationListingDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicationFormModel;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.model.CalculateExamAggregateModel;
import in.oblaro.academia.server.model.CodeValueModel;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.io.IOException;
import java.net.URLEncoder;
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
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
    private ApplicantPersonService applicantPersonService;

	@Autowired
	@Qualifier("applicationServiceSubInterface")
	private ApplicationServiceSubInterface applicationServiceSubClass;


	@Autowired
	private ReportTemplateConfigurationService reportTemplateConifgurationService;

	@GET
	@Path("/printProfileApplicantPortal")
	@Produces("multipart/form-data")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Response downloadFile(@QueryParam("applicationId") Long applicationId,
			@QueryParam("academyLocationId") Long academyLocationId,
								 @QueryParam("userId") String userId,
								 @QueryParam("reportTitle") String reportTitle) throws IOException {
		try{
			List<Long> applicantIds  = new ArrayList<>();
			applicantIds.add(applicationId);

			List<String> reportType = new ArrayList<>();
			reportType.add("Applicant Profile Print");
			reportType.add("Basic Reports");

			List<String> templateNames =  Arrays.asList("SUNSHINE_APPLICANT_PRINT_PROFILE","VGU_APPLICANT_PRINT_PROFILE",
					"ApplicationSummaryReport", "OUM_Applicant_Profile_Print","UPNG_Applicant_Profile_Print");

			List<CodeValueModel> list = reportTemplateConifgurationService.findAllTemplateByAl(academyLocationId,
					templateNames,reportType);

			CodeValueModel sunshineModel = new CodeValueModel("SUNSHINE_APPLICANT_PRINT_PROFILE");
			CodeValueModel vguModel = new CodeValueModel("VGU_APPLICANT_PRINT_PROFILE");
			CodeValueModel oumModel = new CodeValueModel("OUM_Applicant_Profile_Print");

			String fileName  	= URLEncoder.encode(userId + "_" + reportTitle + ".pdf", "UTF-8");

			if(!CollectionUtils.isEmpty(list) && (list.contains(sunshineModel) || list.contains(vguModel)
					|| list.contains(oumModel))) {
				CodeValueModel model = null;
				String value = "";
				if(list.indexOf(sunshineModel) != -1){
					model = list.get(list.indexOf(sunshineModel));
					value = model.getCode();
				} else if(list.indexOf(oumModel) != -1){
					model = list.get(list.indexOf(oumModel));
					value = model.getCode();
				}else {
					model = list.get(list.indexOf(vguModel));
					value = model.getCode();
				}
				return profileList(applicantIds, academyLocationId,value,fileName, Boolean.TRUE);
			}else{
				List<Map> applicantPersonIds = applicantPersonService.findApplicantPersonIdbyApplicantIds(applicantIds);
				return applicationServiceSubClass.printProfileOptimized(applicantPersonIds, applicantIds, list, fileName, Boolean.TRUE, null, academyLocationId);
			}
		}catch(Exception e){
			throw new AcademiaApplicationException("Error in Generating Print profile", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@POST
	@Path("/printApplicationForm")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	public Response printApplicationForm(@FormParam("applicantIdsCommaSeperated") String applicantIdsCommaSeperated)
			throws JsonParseException, JsonMappingException, IOException {
		List<Long> applicationIds = DAOUtil.StringConvertToListValues(applicantIdsCommaSeperated);
		return applicationServiceSubClass.printApplicationForm(applicationIds);
	}

	@GET
	@Path("/applicationFormDataModel")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	@Produces("application/json")
	@Consumes("application/json")
	public List<ApplicationFormModel> applicationFormDataModel(
			@QueryParam("applicantIdsCommaSeperated") String applicantIdsCommaSeperated)
			throws JsonParseException, JsonMappingException, IOException {
		List<Long> applicationIds = DAOUtil.StringConvertToListValues(applicantIdsCommaSeperated);
		return applicationServiceSubClass.applicationProfileDetailModel(applicationIds);
	}

	@POST
	@Path("/calculateExamAggregate")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void calculateExamAggregate(CalculateExamAggregateModel model) {
		// To calculate exam aggregate using person id
		if(model != null && model.getApplicationModel() != null && !model.getApplicationModel().isEmpty()) {
			List<Long> applicantPersonIds = new ArrayList<>();
			for(ApplicationOwnerModel applicationOwnerModel : model.getApplicationModel()){
				applicantPersonIds.add(applicationOwnerModel.getApplicantPersonId());
			}
			model.setApplicantPersonIds(applicantPersonIds);
		}
		applicationServiceSubClass.calculateExamAggregate(model);
	}

	@POST
	@Path("/applicationPreEligibilityReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response applicationPreEligibilityReport(
			@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData =
				new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] xcelFile = applicationServiceSubClass.applicationPreEligibilityReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename=Admission_Pre_Eligbility_Report_" + new Date().getTime()+".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/manageForms")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAdmissionApplicationListingDetails> manageFormsUpdated(
								  @QueryParam("stageName") String stageName,
								  @QueryParam("feePlanType") String feePlanType,
								  @QueryParam("page") Long page,
								  @QueryParam("limit") int limit,
								  @QueryParam("sort") String sort,
								  @QueryParam("gridType") String gridType,
							      @QueryParam("token") String token,
						 		  @QueryParam("applicationId") Long applicationId,
								  @QueryParam("applicantName") String applicantName,
								  @QueryParam("code") String code,
							  	  @QueryParam("receiptNo") String receiptNo,
								  @QueryParam("applicationIdNull") Boolean applicationIdNull,
							  	  @QueryParam("fromDate") String fromDate,
							 	  @QueryParam("toDate") String toDate,
							 	  @QueryParam("applicationStatus") String applicationStatus,
							 	  @QueryParam("academyLocationId") Long academyLocationId,
							      @QueryParam("programId") Long programId,
							      @QueryParam("ProgramGroupId") Long ProgramGroupId,
							      @QueryParam("batchId") Long batchId,
							      @QueryParam("seatTypeId") Long seatTypeId,
							      @QueryParam("emailId") String emailId,
							      @QueryParam("contactNo") String contactNo,
							      @QueryParam("contactNo") String mobileNumber,
							      @QueryParam("contactNo") String phoneNo,
							      @QueryParam("feeId") Long feeId,
							      @QueryParam("currencyId") Long currencyId,
							      @QueryParam("currencyName") String currencyName,
								  @QueryParam("forAllApplicationType") Boolean forAllApplicationType
	){
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		AdmissionApplicationListingDetails searchFilter = manageFormsFilters(stageName,feePlanType,
				token, applicationId,applicantName, code, receiptNo,applicationIdNull,
				fromDate, toDate, applicationStatus, academyLocationId, programId, ProgramGroupId,
				batchId, seatTypeId, emailId, mobileNumber, phoneNo, feeId, currencyId, currencyName,
				forAllApplicationType);

		List<WSAdmissionApplicationListingDetails> applicantList;
		applicantList =  applicationServiceSubClass.manageFormsConsolidated(searchFilter,dataListCriteria);
		long totalCount = 0;
		if(limit == -1){
			totalCount = applicantList.size();
		}else{
			 totalCount = applicationService.manageFormsTotalRecords(searchFilter, null).size();
		}

		GridData<WSAdmissionApplicationListingDetails> gridData=new GridData<>(page,totalCount,applicantList,limit);
		return gridData;

	}

	private AdmissionApplicationListingDetails manageFormsFilters(
			String stageName,
			String feePlanType,
			String token,
			Long applicationId,
			String applicantName,
			String code,
			String receiptNo,
			Boolean applicationIdNull,
			String fromDate,
			String toDate,
			String applicationStatus,
			Long academyLocationId,
			Long programId,
			Long ProgramGroupId,
			Long batchId,
			Long seatTypeId,
			String emailId,
			String mobileNumber,
			String phoneNo,
			Long feeId,
			Long currencyId,
			String currencyName,
			Boolean forAllApplicationType
			){

		AdmissionApplicationListingDetails searchFilter = new AdmissionApplicationListingDetails();
		searchFilter.setStageName(stageName);
		searchFilter.setFeePlanType(feePlanType);
		searchFilter.setToken(token);
		searchFilter.setApplicationId(applicationId);
		searchFilter.setApplicantName(applicantName);
		searchFilter.setApplicationCode(code);
		searchFilter.setReceiptNo(receiptNo);
		searchFilter.setForAllApplicationType(forAllApplicationType);
		if(!Boolean.TRUE.equals(forAllApplicationType)) {
			searchFilter.setApplicationIdNull(applicationIdNull);
		}else{
			searchFilter.setApplicationIdNull(null);
		}
		searchFilter.setFromDate(DAOUtil.stringToDateConvertion(fromDate));
		searchFilter.setToDate(DAOUtil.stringToDateConvertion(toDate));
		searchFilter.setAcademyLocationId(academyLocationId);
		searchFilter.setProgramId(programId);
		searchFilter.setProgramGroupId(ProgramGroupId);
		searchFilter.setBatchId(batchId);
		searchFilter.setSeatTypeId(seatTypeId);
		searchFilter.setEmailId(emailId);
		searchFilter.setApplicationStatus(applicationStatus);
		searchFilter.setMobileNumber(mobileNumber);
		searchFilter.setPhoneNo(phoneNo);
		searchFilter.setFeeId(feeId);
		searchFilter.setCurrencyId(currencyId);
		searchFilter.setCurrencyName(currencyName);

		return searchFilter;
	}



}
