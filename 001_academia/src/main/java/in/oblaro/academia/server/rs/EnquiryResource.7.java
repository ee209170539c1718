package in.oblaro.academia.server.rs;

import com.google.gson.Gson;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEnquiryCountModel;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSLeadSummaryReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.EnquiryCountModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.report.model.LeadSummaryReportModel;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

import javax.net.ssl.HttpsURLConnection;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

// Enquiry REST resource: endpoints that look up enquiries, academy locations, modes and
// summary reports, save portal enquiries, run the captcha check, and export lead summary
// reports as Excel or PDF.
@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {

	static Semaphore semaphore = new Semaphore(1);

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private EnquirySourceService enquirySourceService;

	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	private final static Logger logger = LogManager.getLogger();

	@POST
	@Path("/enquiryProgramBatch")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquiryCountModel> getEnquiryByProgramBatch(EnquiryCountDashletCriteria enquiryCountCriteria) {

		enquiryCountCriteria.setAcademyLocationIds(academiaHelper.getUserAcademyLocationIds());

		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null
				&& enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0
				&& enquiryCountCriteria.getLocationId().size() > 0) {

			List<AcademyLocationModel> academyLocationId = enquiryService
					.findAcademyLocation(enquiryCountCriteria.getAcademyId().get(0),
							enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList<>();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);

		} else {

			List<Long> accessibleProgramIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(
					academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		List<EnquiryCountModel> enquiryProgramBatchData = enquiryService.getEnquiryProgramBatch(enquiryCountCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList<>(enquiryProgramBatchData.size());

		for (EnquiryCountModel data : enquiryProgramBatchData) {

			Long openEnqiry = 0L;
			Long successfullyClosed = 0L;
			Long unSuccessfullyClosed = 0L;

			if (data.getOpenEnquiry() != null) {
				openEnqiry = data.getOpenEnquiry();
			}

			if (data.getSuccessfullyClosed() != null) {
				successfullyClosed = data.getSuccessfullyClosed();
			}

			if (data.getUnsuccessfullyClosed() != null) {
				unSuccessfullyClosed = data.getUnsuccessfullyClosed();
			}

			data.setTotalEnquiry(openEnqiry + successfullyClosed + unSuccessfullyClosed);
			returnList.add(mapper.map(data, WSEnquiryCountModel.class));

		}

		return returnList;
	}

	@GET
	@Produces("application/json")
	@Path("/findAllEnquiryByEnquiryCodeAccessibleAL")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEnquiryByEnquiryCodeAccessibleAl(
			@QueryParam(value = "codeOrName") final String codeOrName,
			@QueryParam(value = "academyLocationIds") final String academyLocationIds,
			@QueryParam(value = "onlyOpenEnquiry") Boolean onlyOpenEnquiry) {

		List<Long> alids = null;
		if (academyLocationIds != null && !"".equals(academyLocationIds.trim())) {
			Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		if (onlyOpenEnquiry == null) {
			onlyOpenEnquiry = true;
		}

		// Finds all enquiries depending upon the user's accessible academy location and
		// user type.
		alids = academiaHelper.getUserAcademyLocationIds();

		final List<NameValueModel> Enquiries = enquiryService.findEnquiryByEnquiryCode(codeOrName, alids,
				onlyOpenEnquiry, "Admission", null);
		final List<WSNameValue> wsNameValueList = new ArrayList<>();

		for (NameValueModel enquiry : Enquiries) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(enquiry.getId());
			wsNameValue.setValue(enquiry.getValue());
			wsNameValue.setCode(enquiry.getCode());
			wsNameValueList.add(wsNameValue);

		}
		return wsNameValueList;
	}


	@GET
	@Produces("application/json")
	@Path("/findAcademyLocationDetails")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<NameValueModel> findAcademyLocation(@QueryParam("academyId") Long academyId,
			@QueryParam("locationId") Long locationId) {
		List<AcademyLocationModel> alData = enquiryService.findAcademyLocation(academyId, locationId);
		List<NameValueModel> wsNameValueList = new ArrayList<>();
		for (AcademyLocationModel al : alData) {
			NameValueModel wsNameValue = new NameValueModel();
			wsNameValue.setId(al.getAcademyLocationId());
			wsNameValue.setCode(al.getAcademyName());
			wsNameValue.setValue(al.getLocationName());
			wsNameValue.setSecondValue(al.getAcademyCode() + "-" + al.getLocationCode());
			wsNameValue.setActiveStatus(al.isActiveStatus());
			wsNameValueList.add(wsNameValue);

		}
		return wsNameValueList;
	}

	@GET
	@Produces("application/json")
	@Path("/findEnqDefaultUser")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findDefaultUserEnquiry(
			@QueryParam(value = "academyLocationId") final Long academyLocationId) {

		List<AcademyLocationModel> alData = enquiryService.findDefaultUserEnquiry(academyLocationId, null);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (AcademyLocationModel al : alData) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(al.getEnqDefaultUser());
			wsNameValueList.add(wsNameValue);

		}
		return wsNameValueList;
	}

	@POST
	@Path("/saveEnquiryPortal")
	@Consumes(value = { "application/json" })
	@Produces(value = { "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Save Record", response = String.class)
	public String saveEnquiryPortal(
			@ApiParam(value = "Enquiry Revamp") final WSEnquiryRevamp wsEnquiry) throws Exception {

		Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
		enquiry.setNoOfFollowup(0);

		// Enquiries not flagged as Cecos get the "Website" enquiry source
		if (wsEnquiry.getWhetherCecos() == null || wsEnquiry.getWhetherCecos() == false) {
			EnquirySource source = enquirySourceService.findByEnquirySourceName("Website");
			if (source != null) {
				enquiry.setEnquirySource(source);
			}
		}
		
		if (wsEnquiry.getTermsAndConditions() != null) {
			enquiry.setTermsAndConditions(enquiry.getTermsAndConditions());
		}
		enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);

		String msgEnqDetails = "";
		String enquiryDetails = "";
		semaphore.acquire();
		try {
			if (wsEnquiry.getCountry() != null && wsEnquiry.getCountry().getId() != null) {
				Set<EnquiryAddress> enqAddList = new HashSet<>();
				EnquiryAddress e = new EnquiryAddress();
				Address add = new Address();
				Country c = new Country();
				c.setId(wsEnquiry.getCountry().getId());
				add.setCountry(c);
				e.setAddress(add);
				e.setEnquiry(enquiry);
				enqAddList.add(e);
				enquiry.setEnquiryAddresses(enqAddList);
			}
			
			Boolean flag = applicantPersonRelationshipService.checkRelationship();
			
			if(Boolean.TRUE.equals(flag)) {
				setEnquiryModeIntoEnquiry(wsEnquiry, enquiry);
			}
			

			msgEnqDetails = enquiryService.createEnquiryFromPortal(enquiry);
			enquiryDetails = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());

		} catch (AcademiaApplicationException e) {
			logger.log(Level.WARN, "Unable to save Enquiry P[ortal ", e);
			throw e;
		} catch (Exception e) {
			logger.log(Level.WARN, " Exception ", e);
		} finally {
			semaphore.release();
		}

		if (msgEnqDetails.contains("SUCCESS") && enquiryDetails.contains("ID:")) {
			// Multiple enquiries can be created in a single request, hence the details
			// are split into one code per enquiry.
			String trimCode = enquiryDetails.trim();
			String[] enquiryCodes = trimCode.split("ID: ");
			for (String enqCode : enquiryCodes) {
				String[] codes = enqCode.split("\\s+");
				if (!"".equals(enqCode.trim())) {
					NameValueModel enquiryModel = enquiryService.findEnquiryByEnquiryCode(codes[0].trim());

					// Triggers the enquiry created events
					if (enquiryModel != null) {
						final Object[] contextData = new Object[] { enquiryModel.getId() };

						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY",
								contextData);

						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY",
								contextData);
						userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY",
								contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT",
								contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER",
								contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION",
								contextData);
					}

				}
			}

		}

		String key = msgEnqDetails.substring(0, msgEnqDetails.indexOf('#'));
		Gson gson = new Gson();
		return gson.toJson(key);

	}

	
	private void setEnquiryModeIntoEnquiry(final WSEnquiryRevamp wsEnquiry ,final Enquiry enquiry) {
		if(wsEnquiry.getEnqModes()!=null && !wsEnquiry.getEnqModes().isEmpty()) {
			EnquiryMultipleMode enquiryMode;
			EnquiryMode mode;
			Set<EnquiryMultipleMode> modes = new HashSet<>();
			for(WSNameValue wsMode : wsEnquiry.getEnqModes()) {
				enquiryMode = new EnquiryMultipleMode();
				mode = new EnquiryMode();
				mode.setId(wsMode.getId());
				enquiryMode.setEnquiryMode(mode);
				enquiryMode.setEnquiry(enquiry);
				modes.add(enquiryMode);
			}
			enquiry.setEnquiryMultipleMode(modes);
		}else if(wsEnquiry.getEnqMode()!=null) {
			EnquiryMultipleMode enquiryMode;
			EnquiryMode mode;
			Set<EnquiryMultipleMode> modes = new HashSet<>();
			enquiryMode = new EnquiryMultipleMode();
			mode = new EnquiryMode();
			mode.setId(wsEnquiry.getEnqMode().getId());
			enquiryMode.setEnquiryMode(mode);
			enquiryMode.setEnquiry(enquiry);
			modes.add(enquiryMode);
			enquiry.setEnquiryMultipleMode(modes);
		}
	}
	
	@GET
	@Path("/saveEnquiryPortalRecaptcha")
	@Consumes(value = { "application/json" })
	@Produces(value = { "application/json" })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') OR hasAuthority('SSO') ")
	@ApiOperation(value = "No Description Available", response = String.class)
	public String recaptcha(@ApiParam(value = "Response") @QueryParam("response") String responseCap,
			@ApiParam(value = "Secret Key") @QueryParam("secret") String secretKey) {

		try {

			// Create URL object
			URL obj = new URL("https://www.google.com/recaptcha/api/siteverify");
			// Create HttpsURLConnection
			HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
			con.setRequestMethod("POST");

			// add request header
			con.setRequestProperty("User-Agent", "Mozilla/5.0");
			con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

			// Create post parameter
			String postParams = "secret=" + URLEncoder.encode(String.valueOf(secretKey), "UTF-8")
					+ "&response=" + URLEncoder.encode(String.valueOf(responseCap), "UTF-8");

			// Send request
			con.setDoOutput(true);
			DataOutputStream wr = new DataOutputStream(con.getOutputStream());
			wr.writeBytes(postParams);
			wr.flush();
			wr.close();

			// Get the response
			BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuffer response = new StringBuffer();
			String inputLine;
			while ((inputLine = in1.readLine()) != null) {
				response.append(inputLine);
			}
			in1.close();

			return response.toString();

		} catch (Exception e) {
			logger.log(Level.WARN, "Exception in recaptcha ", e);
		}
		return "";

	}

	@GET
	@Produces("application/json")
	@Path("/findEnquiryMode")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findEnquiryMode(@QueryParam("query") String query) {

		List<EnquiryMode> enquiryMode = enquiryService.findEnquiryMode(query);
		List<WSNameValue> wsNameValueList = new ArrayList<>();

		for (EnquiryMode mode : enquiryMode) {
			WSNameValue wsMode = mapper.map(mode, WSNameValue.class);
			wsNameValueList.add(wsMode);
		}
		return wsNameValueList;
	}

	@GET
	@Produces("application/json")
	@Consumes({ "application/json" })
	@Path("/findEnquirySummaryReport")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSLeadSummaryReportModel> findLeadSummary(@QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam(value = "startDate") String startDate, @QueryParam(value = "endDate") String endDate,
			@QueryParam(value = "academyLocationIds") String academyLocationIds) {

		List<WSLeadSummaryReportModel> reportData = new ArrayList<>();
		List<Long> academyLocationIDs = new ArrayList<>();
		if (academyLocationIds != null) {
			academyLocationIDs = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<LeadSummaryReportModel> data = enquiryService.leadSummaryReport(intakeYearId, programGroupId,
				programCategoryId, startDate, endDate, academyLocationIDs);
		for (LeadSummaryReportModel model : data) {
			WSLeadSummaryReportModel ws = mapper.map(model, WSLeadSummaryReportModel.class);
			reportData.add(ws);
		}

		return reportData;

	}

	@POST
	@Path("/leadSummaryExportXcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateExcelReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] excelFile = enquiryService.getLeadSummaryExcelReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(excelFile);
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime()
				+ ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/leadSummaryExportPdfReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportPdfReport(@FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] pdfFile = enquiryService.getLeadSummaryPdfReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}
}
