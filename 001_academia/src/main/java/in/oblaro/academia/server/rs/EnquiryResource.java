/*
 * Serves the /enquiry REST endpoints that create, update, soft-delete, look up and report on
 * enquiries. Request objects become entities through the Dozer mapper and MappingUtil, and
 * persistence and queries go to the injected services. Creation endpoints hand an entity to an
 * EnquiryService create method, cut the reply string at its '$', '#', '@' or space markers to get
 * the enquiry id, code and message, and then raise the enquiry-created events through
 * UserTriggeredEventProcessorService. Many save and update endpoints hold the single permit of the
 * static semaphore around that work, so those saves run one at a time in the JVM. Dashboard
 * endpoints fetch enquiries and bucket them in memory by month, closure time or pending age,
 * returning counts together with comma-joined id lists that the client can drill into. An
 * integration path maps external lead payloads to enquiries, processes queued payloads and
 * publishes replies to an Amazon SQS queue.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.SearchEnquiryRequest;
import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryAddress;
import in.oblaro.academia.common.wsentity.WSEnquiryExamDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsForEnquiry;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.EnquiryUtilities;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AIMEnquireRequireDataHelper;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.EnquiryAddressService;
import in.oblaro.academia.server.service.EnquiryDefaultUserService;
import in.oblaro.academia.server.service.EnquiryMultipleModeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryStudentAddressService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.EnquiryStudentSchoolSubjectService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.SubjectService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import in.oblaro.academia.common.wsentity.WSCountOfEnquiryDashboard;
import in.oblaro.academia.common.wsentity.WSEnquirerUserListModel;
import in.oblaro.academia.common.wsentity.WSEnquiryTypeCount;
import in.oblaro.academia.common.wsentity.WSFAQ;
import in.oblaro.academia.common.wsentity.WSSummaryReportModel;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.CountOfEnqGraphModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.logging.log4j.Level;
import in.oblaro.academia.common.model.OtherEnquiryTypeClosureReopenDataModel;
import in.oblaro.academia.common.wsentity.WSEnquiryCloseAvgTimeModel;
import in.oblaro.academia.common.wsentity.WSEnquiryClosureRateModel;
import in.oblaro.academia.common.wsentity.WSEnquiryRegByStudentDtl;
import in.oblaro.academia.common.wsentity.WSOtherEnquiryTypeClosureReopenData;
import in.oblaro.academia.common.wsentity.WSPendingEnquiry;
import in.oblaro.academia.common.wsentity.WSPendingEnquiryTypeIdCount;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.PendingEnquiryModel;
import java.util.Calendar;
import java.util.Date;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.model.CampaignDashboardCountModal;
import in.oblaro.academia.server.model.NameValueModel;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.wsentity.WSEnquiryMultipleMode;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.customfields.EnquiryCustomFieldData;
import in.oblaro.academia.common.wsentity.WSEnquiryCountModel;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.EnquiryCountModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import in.oblaro.academia.server.util.ResourceUtils;
import com.google.gson.Gson;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSLeadSummaryReportModel;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.report.model.LeadSummaryReportModel;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import javax.net.ssl.HttpsURLConnection;
import javax.ws.rs.FormParam;
import javax.ws.rs.core.Response;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import in.oblaro.academia.common.wsentity.WSEnquiryINIFD;
import javax.ws.rs.core.Response.ResponseBuilder;
import in.oblaro.academia.common.enumeration.CampaignModeOfDeliveryEnum;
import in.oblaro.academia.common.enumeration.CampaignRegistrationTypeEnum;
import in.oblaro.academia.common.wsentity.EnquiryStudentDetailModel;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryContactHistory;
import in.oblaro.academia.common.wsentity.WSEnquiryModel;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.EnquiryContactHistory;
import in.oblaro.academia.server.entity.EnquiryStudentExamBoardSubject;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Subject;
import org.springframework.util.ObjectUtils;
import in.oblaro.academia.common.wsentity.UserWiseActivityForEnquiry;
import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.common.enumeration.CampaignSchoolPriorityEnum;
import in.oblaro.academia.common.model.SearchEnquiryDetailRequest;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.common.wsentity.WSAdmissionEnquiryDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetail;
import in.oblaro.academia.common.wsentity.WSMessagingModel;
import in.oblaro.academia.common.wsentity.WSSalutation;
import java.util.Collections;
import in.oblaro.academia.common.wsentity.EnquiryOnlineCurrentStudentDetail;
import in.oblaro.academia.common.wsentity.WSEnquiryUtmDetail;
import in.oblaro.academia.common.wsentity.aim.AIMEnquireDataResponse;
import in.oblaro.academia.server.entity.EnquiryUtmDetail;
import in.oblaro.academia.common.wsentity.WSDuplicateEnquiryModel;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.model.CheckDuplicateEnquiryModel;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.SendMessageBatchRequest;
import com.amazonaws.services.sqs.model.SendMessageBatchRequestEntry;
import in.oblaro.academia.common.wsentity.WSFreshsalesEnquiry;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.common.wsentity.aim.AIMEnquireRequireDataModel;
import in.oblaro.academia.server.entity.FreshsalesEnquiryErrorDetail;
import in.oblaro.academia.server.model.FreshsalesEnquiryModelExtended;
import in.oblaro.academia.server.model.WSCreateEnquiryAPIResponse;
import io.netty.util.internal.StringUtil;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * REST endpoints for enquiries.
 */
@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {

	/**
	 * Address of the captcha verification service, read from the recaptcha.verifyUrl property;
	 * recaptcha() posts the secret and the user's response to it and returns the body unchanged.
	 */
	@Value("${recaptcha.verifyUrl}")
	private String recaptchaVerifyUrl;

	/**
	 * A single static permit serialises enquiry creation across both save endpoints and every
	 * instance of this resource.
	 */
	// Serializes enquiry creation from the portal
	// lets only one enquiry save/update run at a time
	static Semaphore semaphore = new Semaphore(1);

	//Business Service
	@Autowired
	private EnquiryService enquiryService;
	/**
	 * Supplies the enquirer user search behind getEnquirerUserList, filtering by any of first,
	 * middle and last name.
	 */
	@Autowired
	private UserService userService;
	//Business Service
	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;
	/**
	 * Loads and saves admission enquiry details. delete and activeDeletedEnquiry flip their
	 * deleted flag one row at a time, and findFAQByEnquiryId reads their batches.
	 */
	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
	/**
	 * Resolves FAQ documents for the batch ids collected from an enquiry's admission details.
	 */
	@Autowired
	private BatchService batchService;
	
	/**
	 * Lists enquiry types. Several dashboards seed one bucket per type name from findAll and
	 * locate the Admission type by its name.
	 */
	@Autowired
	private EnquiryTypeService enquiryTypeService;

	/**
	 * Searches existing students by name within academy locations for enquiryRegByStudentDtl.
	 */
	@Autowired
	private StudentService studentService;
	/**
	 * Gives the current user's academy locations, the programs accessible from a set of locations
	 * and the logged-in location; many dashboard and lookup endpoints scope their queries with
	 * these.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Creates or updates the link rows between an enquiry and its addresses in
	 * updateEnquiryAddressIfAvailable.
	 */
	@Autowired
	private EnquiryAddressService enquiryAddressService;

	/**
	 * Creates, loads and updates address rows directly, outside the enquiry save, during the
	 * address edits.
	 */
	@Autowired
	private AddressService addressService;

	/**
	 * Reads and writes the link rows between a student detail and its addresses, kept in step with
	 * the enquiry address.
	 */
	@Autowired
	private EnquiryStudentAddressService enquiryStudentAddressService;

	/**
	 * Dozer mapper used throughout to copy between web-service objects and entities. Mapping onto
	 * an existing object writes its mapped fields in place, and mapping to a class creates a new
	 * instance.
	 */
	@Autowired
	DozerBeanMapper mapper;

	/**
	 * Receives event names such as CREATE_ENQUIRY together with an array holding the new enquiry's
	 * id after a save succeeds.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	/**
	 * Looks up the enquiry source named "Website" that the portal saves attach.
	 */
	@Autowired
	private EnquirySourceService enquirySourceService;
	
	/**
	 * Its checkRelationship answer decides whether saveEnquiryPortal copies the requested enquiry
	 * modes onto the enquiry.
	 */
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	/**
	 * Resolves the school named in a request to a campaign school, and lists schools by name for
	 * findSchoolByPriorityOrCampaign.
	 */
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	/**
	 * Loads school subjects per student detail and creates them one at a time once their student
	 * detail has an id.
	 */
	@Autowired
	private EnquiryStudentSchoolSubjectService enquiryStudentSchoolSubjectService;
	
	/**
	 * Deletes and recreates an enquiry's mode rows in updateEnquiryOnlineAUN.
	 */
	@Autowired
	public EnquiryMultipleModeService enquiryMultipleModeService;
	
	/**
	 * Finds the default user configured for an enquiry type and academy location.
	 */
	@Autowired
	public EnquiryDefaultUserService enquiryDefaultUserService;
	
	/**
	 * Loads subjects by id when exam-board subjects are rebuilt in enquiryConvertToAdmission.
	 */
	@Autowired
	private SubjectService subjectService;
	
	
	/**
	 * Maps an external lead payload to an enquiry, creates or updates it, and processes queued
	 * enquiry payloads.
	 */
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
	
	/**
	 * Provides the master data, including the campaign code list, that createEnquiryByIntegration
	 * checks a payload against.
	 */
	@Autowired
	private AIMEnquireRequireDataHelper aIMEnquireRequireDataHelper;
	
	/**
	 * Processes queued application create and update payloads.
	 */
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
	
	/**
	 * Tells whether an academy location uses the school terminology; the code searches use this
	 * when isSchool is not sent.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;
	
	

	/**
	 * Fetched from the application context by bean id when this resource is constructed rather
	 * than injected, so that bean must already exist at that point. It holds the integration
	 * on/off switches and the queue key, password and URL.
	 */
	private final AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties = (AcademiaFreshsalesIntegrationProperties) ServerApplicationContextUtil
			.getBeanById("academiaFreshsalesIntegrationProperties");
	
	/**
	 * Injected lazily, so the bean is resolved on first use. It parses the start date for the code
	 * search and reads the event type from queued messages.
	 */
	@Autowired @Lazy
	private EnquiryUtilities enquiryUtilities;
	
	
	
	private static final String SUCCESS = "SUCCESS";

	private static final String ADMISSION = "Admission";

	/**
	 * Warning text logged after the enquiry id when a pending enquiry has no enquiry date; such an
	 * enquiry then counts as zero days old.
	 */
	private static final String ENQUIRY_DATE_NULL_IN_TABLE = "Enquiry date is null in table, it should not not be null.";

	/**
	 * Category keys for the pending dashboards: pendingEnquiries emits them as keys, and the
	 * ByEnqCategory endpoints accept them as the enquiryCategory parameter to pick one id list.
	 */
	private static final String TOTAL_PENDING_ENQUIRY = "totalPendingEnquiry";

	private static final String PENDINGENQ_MORETHEN_ONEWEEK = "pendingEnqMoreThanOneWeek";

	private static final String PENDINGENQ_MORETHEN_ONEMONTH = "pendingEnqMoreThanOneMonth";

	/**
	 * Event names raised after a save. save() passes these constants, while the other save paths
	 * pass the same names as string literals.
	 */
	private static final String CREATE_ENQUIRY_VELOCITY = "CREATE_ENQUIRY_VELOCITY";
	private static final String CREATE_ENQUIRY = "CREATE_ENQUIRY";

	private static final String ENQUIRY_FOLLOWUP_VELOCITY = "ENQUIRY_FOLLOWUP_VELOCITY";

	/**
	 * Pieces of the Content-Disposition header for report downloads, which the export endpoints
	 * assemble as attachment; filename=<name>.
	 */
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";

	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	
	/**
	 * Validation value, leading and trailing spaces included, that the online save endpoints
	 * compare against before creating an enquiry; the same text without the spaces would not
	 * match.
	 */
	private static final String NEW_ENQUIRY_NEEDED = " New Enquiry Needed ";
	
	private static final String UNABLE_TO_UPLOAD_FILE = "Unable to upload file ";
	
	private static final String EXCEPTION = "Exception";
	
	private static final String CREATE_ENQUIRY_ACADEMY_LOCATION="CREATE_ENQUIRY_ACADEMY_LOCATION";
	
	/**
	 * LogManager.getLogger() with no argument names the logger after the calling class, which here
	 * is EnquiryResource.
	 */
	private static final Logger logger = LogManager.getLogger();
	/**
	 * Separately named logger used by the integration endpoints, so their trace can be configured
	 * apart from the rest of this resource.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	/**
	 * Class-named logger used by the address update, the queue publisher and some online saves.
	 */
	private static final Logger LOGGER = LogManager.getLogger(EnquiryResource.class);

	

	@GET
	@Path("/findAllActive")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiry> findAllActiveEnquiries(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();

		// The sort string is passed through as the sorter, page is the page number and limit the
		// rows per page.
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Enquiry> enquiries = enquiryService.findAllActiveEnquiries(null, dataListCriteria);
		List<WSEnquiry> wsEnquiries = new ArrayList<>(enquiries.size());
		Long totalCount = enquiryService.findTotalEnquiriesCount(null);
		for (Enquiry enquiry : enquiries) {
			WSEnquiry wsEnquiry = mapper.map(enquiry, WSEnquiry.class);
			// The follow-up count is the size of the enquiry's follow-up collection, not the
			// stored noOfFollowup counter.
			wsEnquiry.setNoOfFollowUps(enquiry.getEnquiryFollowUps().size());
			wsEnquiries.add(wsEnquiry);
		}
		// GridData receives page, total and limit so the client can compute page links; for
		// example, a total of 45 with limit 20 spans three pages.
		return new GridData<WSEnquiry>(page, totalCount, wsEnquiries, limit);
	}

	@POST
	@Path("/search")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquiry> findEnquiries(SearchEnquiryRequest searchEnquiryRequest) {
		// Runs the search request through the service and maps each hit. Unlike findAllActive, no
		// follow-up count is set.
		List<Enquiry> enquiries = enquiryService.findAllEnquiries(searchEnquiryRequest);
		List<WSEnquiry> wsEnquiries = new ArrayList<>(enquiries.size());
		for (Enquiry enquiry : enquiries) {
			WSEnquiry wsEnquiry = mapper.map(enquiry, WSEnquiry.class);
			wsEnquiries.add(wsEnquiry);
		}
		return wsEnquiries;
	}

	/**
	 * Creates an enquiry from the legacy form. The method maps every address, saves with
	 * isSisEnquiry false, fires the created events if communication is allowed, sends the
	 * notification and returns the message part of the service reply. This path does not take the
	 * semaphore.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value = "Save Record", response = String.class)
	public String save(@ApiParam(value = "Enquiry") WSEnquiry wsEnquiry) throws Exception {
		
		Set<WSEnquiryAddress> enquiryAddresses = wsEnquiry.getEnquiryAddresses();
		Set<EnquiryAddress> enquiryAddressesMain = new HashSet<>();
		// Each incoming address is mapped on its own so its country and region can be fixed before
		// the enquiry is built.
		for (WSEnquiryAddress wsEnqAddress : enquiryAddresses) {
			EnquiryAddress enquiryAddress = mapper.map(wsEnqAddress, EnquiryAddress.class);
			Country country = null;
			// When the mapped address carries a parent region that knows its country, that country
			// is copied onto the address, so the country column is filled even if the request left
			// it empty.
			if (enquiryAddress.getAddress() != null && enquiryAddress.getAddress().getCountryRegionByParentRegionId()!=null) {
				if (enquiryAddress.getAddress().getCountryRegionByParentRegionId().getCountry()!=null) {
				country = enquiryAddress.getAddress().getCountryRegionByParentRegionId().getCountry();
				enquiryAddress.getAddress().setCountry(country);
				}
			}			
			// The request's parent region is stored as the address's own region, but only when the
			// mapped region has an id.
			if (wsEnqAddress.getAddress() != null && wsEnqAddress.getAddress().getParentCountryRegion() != null) {
				CountryRegion countryRegion = mapper.map(wsEnqAddress.getAddress().getParentCountryRegion(),
						CountryRegion.class);
				if (countryRegion != null && countryRegion.getId() != null) {
					enquiryAddress.getAddress().setCountryRegionByCountryRegionId(countryRegion);
				}
			}

			enquiryAddressesMain.add(enquiryAddress);
		}

		// includeCustomData maps the enquiry together with its custom field values. The addresses
		// are then replaced by the fixed-up set built above.
		Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
		enquiry.setEnquiryAddresses(enquiryAddressesMain);
		enquiry.setNoOfFollowup(0);
		Boolean isSisEnquiry = false;
		// The service reply has the form <id>$<message>#<details>. For example, 42$Saved#ID: E1
		// gives id 42, returned text Saved and notification details ID: E1.
		String msgEnqDetails = enquiryService.createEnquiry(enquiry, isSisEnquiry, null);
		String enquiryIdStr = msgEnqDetails.split("\\$")[0];
		Long enquiryId = Long.parseLong(enquiryIdStr);

		
		// Drops the id and its '$', so the later indexOf('#') calls work on the message and
		// details only.
		msgEnqDetails = msgEnqDetails.substring(msgEnqDetails.indexOf('$') + 1);
		final Object[] contextData = new Object[] { enquiryId };
		
		// Events fire only when the enquirer agreed to receive communication; a null flag counts
		// as no.
		if (enquiry.getWhetherReceiveCommunication()!=null && enquiry.getWhetherReceiveCommunication()) {			
			userTriggeredEventProcessorService.processEvent(CREATE_ENQUIRY_VELOCITY, contextData);
			userTriggeredEventProcessorService.processEvent(CREATE_ENQUIRY, contextData);
			userTriggeredEventProcessorService.processEvent(ENQUIRY_FOLLOWUP_VELOCITY, contextData);
			userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
			userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
			userTriggeredEventProcessorService.processEvent(CREATE_ENQUIRY_ACADEMY_LOCATION, contextData);

		}
		
		// Everything after the first '#' becomes the notification body passed with the enquiry.
		String enquiryDetails = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
		
		enquiryService.sendEnquiryNotification(enquiry, enquiryDetails);
		
		// The reply must contain '#'; without it substring(0, -1) throws
		// StringIndexOutOfBoundsException after the enquiry has already been stored.
		return msgEnqDetails.substring(0, msgEnqDetails.indexOf('#'));
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Enquiry") WSEnquiry wsEnquiry) throws ValidationException {

		// The stored enquiry is loaded first and the request, custom data included, is mapped onto
		// that instance.
		Enquiry enquiry = enquiryService.findByEnquiryId(wsEnquiry.getId());
		MappingUtil.includeCustomData(mapper, wsEnquiry, enquiry);

		List<Address> list = new ArrayList<Address>();
		// The nested loop pairs stored and incoming addresses by id. For example, stored ids 5 and
		// 6 with incoming id 6 update only address 6; incoming addresses without a stored match
		// are ignored.
		for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {

			for (WSEnquiryAddress wsEnquiryAddress : wsEnquiry.getEnquiryAddresses()) {
				if (enquiryAddress.getId().longValue() == wsEnquiryAddress.getId().longValue()) {
					mapper.map(wsEnquiryAddress.getAddress(), enquiryAddress.getAddress());

					// Setting country regions to null before updation
					enquiryAddress.getAddress().setCountryRegionByParentRegionId(null);
					enquiryAddress.getAddress().setCountryRegionByCountryRegionId(null);

					// Country, region and city are each replaced only when the request sends one
					// with an id; otherwise the value mapped or cleared above stands.
					if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCountry() != null) {
						Country country = mapper.map(wsEnquiryAddress.getAddress().getCountry(), Country.class);
						if (country != null && country.getId() != null) {
							enquiryAddress.getAddress().setCountry(country);
						}
					}

					if (wsEnquiryAddress.getAddress() != null
							&& wsEnquiryAddress.getAddress().getParentCountryRegion() != null) {
						CountryRegion countryRegion = mapper.map(wsEnquiryAddress.getAddress().getParentCountryRegion(),
								CountryRegion.class);
						if (countryRegion != null && countryRegion.getId() != null) {
							enquiryAddress.getAddress().setCountryRegionByCountryRegionId(countryRegion);
						}
					}
					if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCity() != null) {
						City city = mapper.map(wsEnquiryAddress.getAddress().getCity(), City.class);
						if (city != null && city.getId() != null) {
							enquiryAddress.getAddress().setCity(city);
						}
					}
					// Only the addresses touched here are collected and handed to the service
					// along with the enquiry.
					list.add(enquiryAddress.getAddress());
				}
			}
		}
		// The last name is copied explicitly after the mapping step.
		enquiry.setLastName(wsEnquiry.getLastName());

		// Returns the request's id rather than a value read back after saving.
		enquiryService.update(enquiry, list);
		return wsEnquiry.getId();
	}

	/**
	 * Soft-deletes an enquiry by setting whetherDeleted on the enquiry, on each of its student
	 * details and on each admission enquiry detail under them, saving every row separately.
	 * activeDeletedEnquiry walks the same tree in reverse.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam(value = "id") Long enquiryId) {
		Enquiry enquiry = enquiryService.findById(enquiryId);
		enquiry.setWhetherDeleted(true);
		enquiryService.update(enquiry);

		// Student details are fetched by enquiry id through their own service rather than through
		// the entity's collection.
		List<EnquiryStudentDetail> enquiryStudentDetailList = enquiryStudentDetailsService
				.findEnquniryStudentDetailsByEnqId(enquiryId);
		for (EnquiryStudentDetail enquiryStudentDetail : enquiryStudentDetailList) {
			enquiryStudentDetail.setWhetherDeleted(true);
			enquiryStudentDetailsService.update(enquiryStudentDetail);

			List<AdmissionEnquiryDetail> admissionEnquiryDetailList = admissionEnquiryDetailsService
					.findAllAdmissionEnqDetailsByESDId(enquiryStudentDetail.getId());

			for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetailList) {
				admissionEnquiryDetail.setWhetherDeleted(true);
				admissionEnquiryDetailsService.update(admissionEnquiryDetail);
			}
		}

		return enquiryId;
	}

	/**
	 * Builds the edit view of an enquiry. It maps the enquiry with custom data, formats the
	 * enquiry date, puts one country on every address, copies exam details by hand, and attaches
	 * either the first student detail or an empty stub.
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "No Description Available", response = WSEnquiry.class)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	public WSEnquiry findById(@ApiParam(value = "Id") @QueryParam(value = "id") Long id) {

		Enquiry enquiry = enquiryService.findEnquiryById(id);
		// Student details are read from their own service before the entity's set is cleared, so
		// they survive the null assignment below.
		Set<EnquiryStudentDetail> enquiryStudentDetails = new HashSet<>(enquiryStudentDetailsService.findEnquiryStudentDetailsByEnqId(id));
		// The student detail set and priority are nulled on the entity before mapping so the
		// mapper copies neither; the student part is filled in separately further down.
		enquiry.setEnquiryStudentDetails(null);
		enquiry.setEnquiryPriority(null);
		WSEnquiry wsEnquiry = MappingUtil.includeCustomData(mapper, enquiry, WSEnquiry.class);
		// Dates are also sent as yyyy-MM-dd strings; for example, 5 March 2024 becomes 2024-03-05
		// beside the original Date field.
		SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");

		if (wsEnquiry.getEnquiryDate() != null) {
			wsEnquiry.setEnqDate(newFormat.format(wsEnquiry.getEnquiryDate()));
		}

		Set<EnquiryAddress> enquiryAddresses = enquiry.getEnquiryAddresses();
		Set<WSEnquiryAddress> wsEnquiryAddresses = wsEnquiry.getEnquiryAddresses();
		WSNameValue wsCountry = null;
		// Scans all addresses and keeps the last non-null country seen. With addresses in
		// different countries, the last one in set iteration order wins.
		for (EnquiryAddress enquiryAddress : enquiryAddresses) {
			if (enquiryAddress != null && enquiryAddress.getAddress() != null
					&& enquiryAddress.getAddress().getCountry() != null) {
				Country country = enquiryAddress.getAddress().getCountry();
				if (country != null) {
					wsCountry = mapper.map(country, WSNameValue.class);
				}
			}

		}

		Set<EnquiryExamsDetail> enquiryExamsDetail = enquiry.getEnquiryExamsDetails();
		Set<WSEnquiryExamDetails> wsEnquiryexamsDetail = new HashSet<WSEnquiryExamDetails>();
		// Exam details are rebuilt by hand. examPassed carries only its id, together with the
		// conducting body, institute and year.
		for (EnquiryExamsDetail examsDetail : enquiryExamsDetail) {
			WSEnquiryExamDetails model = new WSEnquiryExamDetails();
			WSNameValue examPassed = new WSNameValue();
			examPassed.setId(examsDetail.getExamPassed().getId());
			model.setExamPassed(examPassed);
			model.setExamConductedBy(examsDetail.getExamConductedBy());
			model.setInstituteName(examsDetail.getInstituteName());
			model.setYearOfExamination(examsDetail.getYearOfExamination());
			wsEnquiryexamsDetail.add(model);
		}
		wsEnquiry.setEnquiryExamDetail(wsEnquiryexamsDetail);

		// Every mapped address receives the single country found above, or null if no address had
		// one.
		for (WSEnquiryAddress wsEnqAddress : wsEnquiryAddresses) {
			wsEnqAddress.getAddress().setCountry(wsCountry);
		}
		wsEnquiry.setEnquiryAddresses(wsEnquiryAddresses);

		// Only one student detail is shown; with a HashSet, the first is whichever element the
		// iterator returns.
		if (enquiryStudentDetails != null && !enquiryStudentDetails.isEmpty()) {
			EnquiryStudentDetail enquiryStudentDetailDB = enquiryStudentDetails.iterator().next();
			if (enquiryStudentDetailDB != null) {
				Long studentDetailId = enquiryStudentDetailDB.getId();
				// The chosen detail is reloaded by its own id through a different query, and that
				// reloaded entity is the one mapped with its custom data.
				EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService
						.findEnqStudentDetailsByStudentDtlId(studentDetailId);
				WSEnquiryStudentDetailsForEnquiry wsEnquiryStudentDetailsForEnquiry = MappingUtil
						.includeCustomData(mapper, enquiryStudentDetail, WSEnquiryStudentDetailsForEnquiry.class);

				if (wsEnquiryStudentDetailsForEnquiry.getStudentDateOfBirth() != null) {
					wsEnquiryStudentDetailsForEnquiry
							.setEnqStudentDob(newFormat.format(wsEnquiryStudentDetailsForEnquiry.getStudentDateOfBirth()));
				} 

				// Each sibling's code is copied from the entity onto the mapped sibling when both
				// sides have that sibling.
				if (wsEnquiryStudentDetailsForEnquiry.getSibilingUser1() != null && enquiryStudentDetail.getSibilingUser1()!=null) {
					wsEnquiryStudentDetailsForEnquiry.getSibilingUser1().setCode(enquiryStudentDetail.getSibilingUser1().getCode());
				}

				if (wsEnquiryStudentDetailsForEnquiry.getSibilingUser2() != null && enquiryStudentDetail.getSibilingUser2()!=null) {
					wsEnquiryStudentDetailsForEnquiry.getSibilingUser2().setCode(enquiryStudentDetail.getSibilingUser2().getCode());
				}

				if (wsEnquiryStudentDetailsForEnquiry.getSibilingUser3() != null && enquiryStudentDetail.getSibilingUser3()!=null) {
					wsEnquiryStudentDetailsForEnquiry.getSibilingUser3().setCode(enquiryStudentDetail.getSibilingUser3().getCode());
				}
				wsEnquiry.setEnquiryStudentDetailsForEnquiry(wsEnquiryStudentDetailsForEnquiry);
			} 
		} else {
			WSEnquiryStudentDetailsForEnquiry wsEnquiryStudentDetailsForEnquiry = new WSEnquiryStudentDetailsForEnquiry();
			WSNameValue wsEnquiryDb = new WSNameValue();
			wsEnquiryDb.setId(id);
			wsEnquiryStudentDetailsForEnquiry.setEnquiry(wsEnquiryDb);
			wsEnquiryStudentDetailsForEnquiry.setRegisteredByType(wsEnquiry.getRegisteredByType());
			wsEnquiry.setEnquiryStudentDetailsForEnquiry(wsEnquiryStudentDetailsForEnquiry);
		}
		return wsEnquiry;
	}


/**
 * REST resource for enquiries.
 */

	@GET
	@Path("/findByEnquiryId")
	@Consumes({MediaType.TEXT_PLAIN})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value="No Description Available",response = WSEnquiry.class)
	public WSEnquiry findByEnquiryId(@ApiParam(value="Id")  @QueryParam("id") Long id ) {
		// Delegates wholly to the service, which builds the detail view itself.
		return enquiryService.findEnquiryByIdForEnquiryDetails(id);
	}

	@GET
	@Path("/findByEnquiryCode")
	@Consumes({MediaType.TEXT_PLAIN})
	@Produces({MediaType.APPLICATION_JSON})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value="No Description Available",response = WSEnquiry.class)
	public Long findByEnquiryCode(@ApiParam(value="Id")  @QueryParam("code") String code ) {
		// 0 stands for no enquiry with this code, so callers must read 0 as not found.
		Long enquiryId=0L;
		Enquiry enquiry=enquiryService.findEnquiryByCode(code);
		if(enquiry!=null) {
			enquiryId=enquiry.getId();
		}
		return enquiryId;
	}

	@GET
	@Path("findEnquirerUsers")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquirerUserListModel> getEnquirerUserList(@QueryParam("firstName") String firstName,
			@QueryParam("middleName") String middleName, @QueryParam("lastName") String lastName) {

		// Searches enquirer users by the three name parts and maps each user to a list model.
		List<User> userList = userService.getEnquirerUsersList(firstName, middleName, lastName);

		List<WSEnquirerUserListModel> wsEnquirerList = new ArrayList<>(userList.size());
		for (User user : userList) {
			
			WSEnquirerUserListModel enquirerUser = mapper.map(user, WSEnquirerUserListModel.class);
			wsEnquirerList.add(enquirerUser);
		}

		return wsEnquirerList;
	}

	@GET
	@Path("/findBatchByEnquiryId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFAQ> findFAQByEnquiryId(@QueryParam("id") Long enquiryId) {
		// The admission details give the batches; rows without a batch are skipped.
		List<AdmissionEnquiryDetail> admissionEnquiryDetailsList = admissionEnquiryDetailsService.findBatchesByEnqId(enquiryId);

		List<Long> batchIdList = new ArrayList<Long>(0);
		for(AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetailsList) {
			if(admissionEnquiryDetail != null && admissionEnquiryDetail.getBatch() != null) {
				batchIdList.add(admissionEnquiryDetail.getBatch().getId());
			}
		}

		// Each map from the service holds batchName, programName and faq keys, and a missing key
		// leaves that field unset on the result.
		List<Map> FAQMap = batchService.findFaqByBatchIds(batchIdList);

		List<WSFAQ> wsFAQList = new ArrayList<WSFAQ>(FAQMap.size());
		for (Map map : FAQMap) {
			if(map != null) {
				WSFAQ wsfaq = new WSFAQ();
				if(map.get("batchName") != null) {
					wsfaq.setBatch(map.get("batchName").toString());
				}
				if(map.get("programName") != null) {
					wsfaq.setProgram(map.get("programName").toString());
				}
				if(map.get("faq") != null) {
					wsfaq.setDocument(map.get("faq").toString());
				}
				wsFAQList.add(wsfaq);
			}
		}

		return wsFAQList;
	}

	@POST
	@Path("/fileUpload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@PreAuthorize("hasAuthority('COREERP')")
	public String uploadFile(@Context HttpServletRequest request, @QueryParam("id") Long id){

		String responseStatus = "SUCCESS";

		File savedFile= null;
		if(ServletFileUpload.isMultipartContent(request)) {

			// DiskFileItemFactory keeps small items in memory and spills larger ones to temporary
			// files until write copies them out.
			FileItemFactory factory = new DiskFileItemFactory();

			ServletFileUpload fileUpload = new ServletFileUpload(factory);

			try {

				List items = fileUpload.parseRequest(request);

				if (items != null) {

					Iterator iter = items.iterator();

					while (iter.hasNext()) {

						// Every parsed item is written, and a later item with the same base name
						// overwrites an earlier file.
						FileItem item = (FileItem) iter.next();

						String itemName = item.getName();
						// keep only the file name so the upload stays inside the web root
						if (itemName != null) {
							itemName = new File(itemName).getName();
						}
						String path = request.getSession().getServletContext().getRealPath("");

						savedFile = new File(path+File.separator+itemName);

						item.write(savedFile);
					}

				}
			} catch (FileUploadException fue) {
				// Both catches log and fall through, so the caller only ever sees FAILED, never
				// the exception.
				responseStatus = "FAILED";
				logger.log(Level.WARN, "Unable to upload file ", fue);
			} catch (Exception e) {
				responseStatus = "FAILED";
				logger.log(Level.WARN, "Unable to upload file ", e);
			}
		}

		return responseStatus;
	}

	@GET
	@Path("/summaryReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSSummaryReportModel> getSummaryReportList(@QueryParam("enquiryTypeId") Long enquiryTypeId,
			@QueryParam("fromDate") DateParam fromDate, @QueryParam("toDate") DateParam toDate, @QueryParam("enquiryNo") String enquiryNo, @QueryParam("enquiryType") String enquiryType,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("ownerUserIds") String ownerUserIds, @QueryParam("intakeYearId") Long intakeYearId) {

			// ownerUserIds is a comma list of user ids; blank means no owner filter.
			List<Long> ownerIds = new ArrayList<Long>();
			if(ownerUserIds != null && !ownerUserIds.trim().equalsIgnoreCase("")) {
				ownerIds = Arrays.asList(DAOUtil.toLongArray(ownerUserIds));
			}

			Integer totalNoOfFollowup = 0;
			StringBuffer noOfEnquiryReceivedIds = null;
			Integer noOfEnquiryReceived = 0;
			Integer noOfPendingEnquiry = 0;
			StringBuffer noOfPendingEnquiryIds = null;
			List<Long> enquiryIds = new ArrayList<Long>();

			Integer noOfEnquiriesClosedSuccesfully = 0;
			StringBuffer noOfEnquiriesClosedSuccesfullyIds = null;
			Integer noOfEnquiriesClosedUnsuccesfully = 0;
			StringBuffer noOfEnquiriesClosedUnsuccesfullyIds = null;

			List<Long> programIds = new ArrayList<Long>();
			// Without a program but with a location, every program accessible from that location
			// is used; otherwise the list holds programId, which may be null.
			if(programId == null && academyLocationId != null){
				programIds.addAll(academiaHelper.findAllAccessibleProgramsByAcademyLocation(academyLocationId));
			}
			else{
				programIds.add(programId);
			}

			// fromDate and toDate must both be supplied, because getDate is called on each.
			List<Enquiry> enquiryList = enquiryService.enqSummaryTotalEnqFollowupNPending(enquiryTypeId, fromDate.getDate(), toDate.getDate(), enquiryNo,
					academyLocationId, programIds, batchId, seatTypeId, ownerIds, enquiryType, intakeYearId);

			// First pass: every enquiry counts as received, adds its follow-ups and counts as
			// pending when its status is O. For example, three enquiries with 2, 0 and null
			// follow-ups give totalNoOfFollowup 2.
			for (Enquiry enquiry : enquiryList) {
				Long enquiryId = enquiry.getId();
				enquiryIds.add(enquiryId);

				// Id lists start as null and grow as 5,9,12; a list still null leaves the model's
				// matching id field unset.
				if(noOfEnquiryReceivedIds != null){
					noOfEnquiryReceivedIds.append(","+enquiryId);
				}
				else{
					noOfEnquiryReceivedIds = new StringBuffer(String.valueOf(enquiryId));
				}
				if(enquiry.getNoOfFollowup() != null && enquiry.getNoOfFollowup() != 0){
					totalNoOfFollowup += enquiry.getNoOfFollowup();

				}
				noOfEnquiryReceived++;

				// Pending means status O, compared case-insensitively.
				if(enquiry.getStatus().equalsIgnoreCase("O")){
					noOfPendingEnquiry++;
					if(noOfPendingEnquiryIds != null){
						noOfPendingEnquiryIds.append(","+enquiryId);
					}
					else{
						noOfPendingEnquiryIds = new StringBuffer(String.valueOf(enquiryId));
					}
				}

				// For a named type other than Admission, the two closure tallies are filled from
				// each enquiry's status in this same pass. With no type given, neither tally is
				// filled.
				if(enquiryType != null && !enquiryType.equalsIgnoreCase("Admission") && enquiry.getStatus() != null){
					if(enquiry.getStatus().equalsIgnoreCase("O")){
						noOfEnquiriesClosedUnsuccesfully++;
						if(noOfEnquiriesClosedUnsuccesfullyIds != null){
							noOfEnquiriesClosedUnsuccesfullyIds.append (","+enquiryId);
						}
						else{
							noOfEnquiriesClosedUnsuccesfullyIds = new StringBuffer(String.valueOf(enquiryId));
						}
					}
					else if(enquiry.getStatus().equalsIgnoreCase("C")){
						noOfEnquiriesClosedSuccesfully++;
						if(noOfEnquiriesClosedSuccesfullyIds != null){
							noOfEnquiriesClosedSuccesfullyIds.append (","+enquiryId);
						}
						else{
							noOfEnquiriesClosedSuccesfullyIds = new StringBuffer(String.valueOf(enquiryId));
						}
					}
				}
			}
			// For Admission, the closure split depends on applications: a closed enquiry counts as
			// successful when an application exists for its student detail, and unsuccessful
			// otherwise. For example, closed enquiries 4, 7 and 9 with an application only for 7
			// give success 1 (7) and failure 2 (4,9).
			if(enquiryType != null && enquiryType.equalsIgnoreCase("Admission") && enquiryIds.size() > 0){
				List<Application> applicationList = enquiryService.enqSummaryNoOFEnqClosedSuccessfullyAndUnSucc(enquiryIds);
				// Collects the enquiry id reached through each application's student detail;
				// applications missing that chain are ignored.
				List<Long> convertedEnqToApplicationIds = new ArrayList<Long>();
				for(Application application : applicationList) {
					if(application != null && application.getEnquiryStudentDetail() != null && application.getEnquiryStudentDetail().getEnquiry() != null) {
						convertedEnqToApplicationIds.add(application.getEnquiryStudentDetail().getEnquiry().getId());
					}
				}

				for(Enquiry enq : enquiryList){
					Long enqId = enq.getId();
					// Only status C enquiries enter this split; open ones stay counted only as
					// pending.
					if(enq.getStatus().equalsIgnoreCase("C")){
						if(convertedEnqToApplicationIds.contains(enqId)){
							noOfEnquiriesClosedSuccesfully++;
							if(noOfEnquiriesClosedSuccesfullyIds != null){
								noOfEnquiriesClosedSuccesfullyIds.append (","+enqId);
							}
							else{
								noOfEnquiriesClosedSuccesfullyIds = new StringBuffer(String.valueOf(enqId));
							}

						}
						else{
							noOfEnquiriesClosedUnsuccesfully++;
							if(noOfEnquiriesClosedUnsuccesfullyIds != null){
								noOfEnquiriesClosedUnsuccesfullyIds.append (","+enqId);
							}
							else{
								noOfEnquiriesClosedUnsuccesfullyIds = new StringBuffer(String.valueOf(enqId));
							}
						}
					}
				}

			}
			// The report always holds exactly one row, built from the totals above.
			List<WSSummaryReportModel> list= new ArrayList<WSSummaryReportModel>();

			WSSummaryReportModel wsSummaryReportModels = new WSSummaryReportModel();
			wsSummaryReportModels.setEnquiryType(enquiryType);
			wsSummaryReportModels.setNoOfEnquiryReceived(noOfEnquiryReceived);
			if(noOfEnquiryReceivedIds != null){
				wsSummaryReportModels.setNoOfEnquiryReceivedIds(noOfEnquiryReceivedIds.toString());
			}

			wsSummaryReportModels.setTotalNoOfFollowup(totalNoOfFollowup);
			wsSummaryReportModels.setNoOfPendingEnquiry(noOfPendingEnquiry);
			if(noOfPendingEnquiryIds != null){
				wsSummaryReportModels.setNoOfPendingEnquiryIds(noOfPendingEnquiryIds.toString());
			}
			wsSummaryReportModels.setNoOfEnquiriesClosedSuccesfully(noOfEnquiriesClosedSuccesfully);
			if(noOfEnquiriesClosedSuccesfullyIds != null){
				wsSummaryReportModels.setNoOfEnquiriesClosedSuccesfullyIds(noOfEnquiriesClosedSuccesfullyIds.toString());
			}
			wsSummaryReportModels.setNoOfEnquiriesClosedUnsuccesfully(noOfEnquiriesClosedUnsuccesfully);
			if(noOfEnquiriesClosedUnsuccesfullyIds != null){
				wsSummaryReportModels.setNoOfEnquiriesClosedUnsuccesfullyIds(noOfEnquiriesClosedUnsuccesfullyIds.toString());
			}

			list.add(wsSummaryReportModels);
			return list;
	}

	/*
	 *  Counts enquiries per month and enquiry type between the dashboard's start and end dates
	 */

		@POST
		@Produces({MediaType.APPLICATION_JSON})
		@Consumes({MediaType.APPLICATION_JSON})
		@Path("/countOfEnquiry")
		@PreAuthorize("hasAuthority('COREERP')")
		public List<Map<String, String>> countOfEnquiryDashboard (WSCountOfEnquiryDashboard wsCountOfEnquiryDashboard ) {
			
			// Finds the id of the type named Admission, or keeps 0 if none exists, because the
			// service counts admission and other enquiries in separate queries.
			List<EnquiryType> enquiryTypes = enquiryTypeService.findAll();
			Long enquiryTypeForAdmission = 0L;
			for(EnquiryType enquiryType : enquiryTypes) {
				if(enquiryType.getEnquiryTypeName().equalsIgnoreCase("Admission")) {
					enquiryTypeForAdmission = enquiryType.getId();
					break;
				}
			}
			
			// Academy locations arrive as a comma string such as 3,8.
			List<Long> academyLocationList = parseAcademyLocations(wsCountOfEnquiryDashboard.getAcademyLocations());
			// The true and false flags ask the service for admission and for non-admission
			// enquiries respectively; both lists are merged before counting.
			List<CountOfEnqGraphModel> enquiryList = enquiryService.countOfEnquiryDashboard(wsCountOfEnquiryDashboard.getStartDate(), wsCountOfEnquiryDashboard.getEndDate(), wsCountOfEnquiryDashboard.getProgramId(), 
					wsCountOfEnquiryDashboard.getBatchId(), wsCountOfEnquiryDashboard.getSeatTypeId(), academyLocationList, wsCountOfEnquiryDashboard.getEnquiryAssignTo(), 
					true, enquiryTypeForAdmission, wsCountOfEnquiryDashboard.getIntakeYearId(), wsCountOfEnquiryDashboard.getProgramCategoryId());

			List<CountOfEnqGraphModel> enquiryListNonAdmission = enquiryService.countOfEnquiryDashboard(wsCountOfEnquiryDashboard.getStartDate(), 
					wsCountOfEnquiryDashboard.getEndDate(), wsCountOfEnquiryDashboard.getProgramId(), 
					wsCountOfEnquiryDashboard.getBatchId(), wsCountOfEnquiryDashboard.getSeatTypeId(), academyLocationList, 
					wsCountOfEnquiryDashboard.getEnquiryAssignTo(), false, enquiryTypeForAdmission, wsCountOfEnquiryDashboard.getIntakeYearId(), wsCountOfEnquiryDashboard.getProgramCategoryId());
			
			enquiryList.addAll(enquiryListNonAdmission);
			
			// Date.getMonth is zero-based and getYear counts from 1900, so both are adjusted
			// below; March 2024 gives month 3 and year 2024.
			int startMonth   = wsCountOfEnquiryDashboard.getStartDate().getMonth();
		    int endMonth     = wsCountOfEnquiryDashboard.getEndDate().getMonth();
		    int startYear    = wsCountOfEnquiryDashboard.getStartDate().getYear()+1900;
	        int endYear      = wsCountOfEnquiryDashboard.getEndDate().getYear()+1900;
	        
	        startMonth++;
	        endMonth++;
	        
		    // Index 0 is a placeholder so months can be indexed 1 to 12 directly.
		    String months[] = {"Months","Jan","Feb","Mar","Apr","May","June","July","Aug","Sept","Oct","Nov","Dec"};

			/*
			 *  Map key is the month name followed by the two-digit year, value holds the per-type counts of the enquiries
			 */
			Map<String, EnqCountMonth> map = new LinkedHashMap<String, EnqCountMonth>();
		
		    // Builds one empty row per month from start to end, keyed by short month name plus
		    // year mod 100. For example, Nov 2023 to Feb 2024 gives Nov23, Dec23, Jan24 and Feb24;
		    // the inner loop advances startMonth, not i, and stops at December or at the end
		    // month.
		    for (int j = startYear; j <= endYear; j++) 
		    {	
		    	// Two-digit year suffix: 2024 becomes 24 and 2005 becomes 5, matching the suffix
		    	// computed for each enquiry date below.
		    	int yr = j%100;
		    	for (int i = startMonth; i <= 12; i++) 
		    	{
		    		EnqCountMonth enqCountMonth = new EnqCountMonth();
		    		
		    		enqCountMonth.setMonth(months[startMonth]+yr);

		    		// Each month starts with a zeroed counter and empty id list for every enquiry
		    		// type name.
		    		Map<String, WSEnquiryTypeCount> temp = new HashMap<String, WSEnquiryTypeCount>();

		    		for(EnquiryType enqType : enquiryTypes) {
		    			WSEnquiryTypeCount obj = new WSEnquiryTypeCount();
		    			obj.setIds("");
		    			obj.setCount(0);
		    			
		    			temp.put(enqType.getEnquiryTypeName(), obj);
		    		}
		    		enqCountMonth.setMap(temp);
		    		map.put(months[startMonth]+yr, enqCountMonth);
		    		
		    		// Stops the run at the end month of the final year, or at December so the next
		    		// year restarts from January.
		    		if ((startYear == endYear && startMonth == endMonth) || startMonth == 12 || (j == endYear && startMonth == endMonth)) {
		    			break;
		    		}
		    		startMonth++;
		    	}
		    	// Every year after the first starts at January.
		    	startMonth = 1;
		    }
		    
		    // Second pass: each dated enquiry increments its type's counter in its month row and
		    // appends its id. Only months built above have a row, so enquiry dates must lie inside
		    // the requested range.
		    for(CountOfEnqGraphModel enquiry : enquiryList) {
		    	if(enquiry.getEnquiryDate() != null)
		    	{
		    		int month = enquiry.getEnquiryDate().getMonth();
		    		month++;
		    		// getYear() counts years since 1900, giving 124 for 2024, and 124 % 100 yields
		    		// the same 24 used in the row keys.
		    		int yr = enquiry.getEnquiryDate().getYear()%100;

		    		EnqCountMonth enqCountMonth = map.get(months[month]+yr);
		    		Map<String, WSEnquiryTypeCount> enqtypeCountMap = enqCountMonth.getMap();

		    		String enqType = enquiry.getEnquiryType();

		    		// Enquiry types missing from the seeded list are ignored.
		    		if(enqtypeCountMap.get(enqType) != null ) {
		    			WSEnquiryTypeCount typeCount = enqtypeCountMap.get(enqType);
		    			typeCount.setCount(typeCount.getCount()+1);
		    			
		    			String ids = typeCount.getIds();
		    			
		    			// ids stays empty until the first hit; the text null is treated as empty
		    			// as well.
		    			if(ids != null && !ids.equals("")&& !ids.equalsIgnoreCase("null")) {
		    				ids += ","+enquiry.getId();
		    			}
		    			else {
		    				ids = String.valueOf(enquiry.getId());
		    			}
		    			// The type is recorded only on a hit, and the output below skips counters
		    			// without a type, so a month row lists only types that had enquiries.
		    			typeCount.setType(enqType);
		    			typeCount.setIds(ids);
		    			
		    			enqtypeCountMap.put(enqType, typeCount);
		    		}
		    		map.remove(month);
		    		map.put(months[month]+yr, enqCountMonth);
		    	}
		    }
		    
		    // Each month becomes a flat map holding month plus, per type with hits, <type> ->
		    // count and <type>Id -> ids. For example: {month=Jan24, Admission=2, AdmissionId=4,9}.
		    List<Map<String, String>> finalMapList = new ArrayList<Map<String,String>>();
		    
		    for(Map.Entry<String, EnqCountMonth> entry : map.entrySet()){
		    	EnqCountMonth enqCountMonth = entry.getValue();
		    	Map<String, String> tempMap = new LinkedHashMap<String, String>();
			
		    	tempMap.put("month", enqCountMonth.getMonth());
		    	
		    	Map<String, WSEnquiryTypeCount> finalMap = enqCountMonth.getMap();
		    	for(Map.Entry<String, WSEnquiryTypeCount> e : finalMap.entrySet()) {
		    		
		    		WSEnquiryTypeCount enq = e.getValue();

		    		if(enq.getType() != null) {
		    			tempMap.put(enq.getType(), String.valueOf(enq.getCount()));
		    			tempMap.put(enq.getType()+"Id", String.valueOf(enq.getIds()));
		    		}
		    	}
		    	
		    	finalMapList.add(tempMap);
		    }
		    return finalMapList;
		}

		/**
		 * Holds one month's label and its counters keyed by enquiry type name.
		 */
		class EnqCountMonth{
			String month;
			Map<String, WSEnquiryTypeCount> map;

			public EnqCountMonth() {
				this.map = new HashMap<>();
			}
			public String getMonth() {
				return month;
			}
			public void setMonth(String month) {
				this.month = month;
			}
			public Map<String, WSEnquiryTypeCount> getMap() {
				return map;
			}
			public void setMap(Map<String, WSEnquiryTypeCount> map) {
				this.map = map;
			}

		}

		/**
		 * Turns a comma list such as 3, 8 into [3, 8], and null or empty into an empty list. Each
		 * piece is trimmed and parsed, so an empty piece as in 3,,8 or a non-number throws
		 * NumberFormatException.
		 */
		private List<Long> parseAcademyLocations(String academyLocations){
			List<Long> academyLocationList = new ArrayList<Long>();
			
			if(academyLocations != null && !academyLocations.equals("")) {
				String[] str = academyLocations.split(",");
				for(String s : str) {
					if(s != null) {
						s = s.trim();
						academyLocationList.add(Long.parseLong(s));
					}
				}
			}
			
			return academyLocationList;
		}

/*
 * REST resource for enquiry dashboards, reports and lookups.
 */

	class EnqClosureRateDashboard {

		/**
		 * Bucket label such as 5-10 days, its enquiry count, and per-type counts in insertion
		 * order.
		 */
		String range;
		Integer noOfEnquiry;
		Map<String, Integer> innerMap;

		/**
		 * Starts with an empty per-type map; callers pass 0 as the initial count.
		 */
		EnqClosureRateDashboard(String range, Integer noOfEnquiry) {
			this.range = range;
			this.noOfEnquiry = noOfEnquiry;
			this.innerMap = new LinkedHashMap<String, Integer>();
		}

		public String getRange() {
			return range;
		}

		public void setRange(String range) {
			this.range = range;
		}

		public Integer getNoOfEnquiry() {
			return noOfEnquiry;
		}

		public void setNoOfEnquiry(Integer noOfEnquiry) {
			this.noOfEnquiry = noOfEnquiry;
		}

		public Map<String, Integer> getInnerMap() {
			return innerMap;
		}

		public void setInnerMap(Map<String, Integer> innerMap) {
			this.innerMap = innerMap;
		}
	}

	/**
	 * Groups the completed enquiries in the filter into four bands by the days they took to close,
	 * counting per band and per enquiry type within each band.
	 */
	@POST
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@Path("/enquiryClosureRate")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquiryClosureRateModel> closureRateEnquiryDashboard(
			WSCountOfEnquiryDashboard wsCountOfEnquiryDashboard) {

		List<Long> academyLocationList = parseAcademyLocations(wsCountOfEnquiryDashboard.getAcademyLocations());

		List<Enquiry> enquiryList = enquiryService.closureRateEnquiryDashboard(wsCountOfEnquiryDashboard.getStartDate(),
				wsCountOfEnquiryDashboard.getEndDate(), academyLocationList, wsCountOfEnquiryDashboard.getIntakeYearId(), wsCountOfEnquiryDashboard.getSeatTypeIds());

		Map<String, EnqClosureRateDashboard> map = new LinkedHashMap<>();

		final String LE_FIVE = "< 5 days";
		final String FIVE_TO_TEN = "5-10 days";
		final String TEN_TO_THIRTY = "10-30 days";
		final String GT_THIRTY = "> 30 days";

		// The bands are preloaded so each appears in the result even with zero enquiries.
		map.put(LE_FIVE, new EnqClosureRateDashboard(LE_FIVE, 0));
		map.put(FIVE_TO_TEN, new EnqClosureRateDashboard(FIVE_TO_TEN, 0));
		map.put(TEN_TO_THIRTY, new EnqClosureRateDashboard(TEN_TO_THIRTY, 0));
		map.put(GT_THIRTY, new EnqClosureRateDashboard(GT_THIRTY, 0));

		for (Enquiry enquiry : enquiryList) {
			// Enquiries without a completion time are left out of every band.
			if (enquiry != null && enquiry.getTimeTakenForCompletion() != null) {

				long diffDays = enquiry.getTimeTakenForCompletion();

				String enquiryType = enquiry.getEnquiryType().getEnquiryTypeName();

				String enquiryRange = null;
				// Band edges are under 5, 5 to 9, 10 to 29, and 30 or more. For example, 4 days
				// goes to < 5 days, 10 to 10-30 days, and 30 to > 30 days.
				if (diffDays < 5L) {

					enquiryRange = LE_FIVE;
				} else if (diffDays >= 5L && diffDays < 10L) {

					enquiryRange = FIVE_TO_TEN;
				} else if (diffDays >= 10L && diffDays < 30L) {

					enquiryRange = TEN_TO_THIRTY;
				} else {

					enquiryRange = GT_THIRTY;
				}

				EnqClosureRateDashboard obj = map.get(enquiryRange);

				obj.setNoOfEnquiry(obj.getNoOfEnquiry() + 1);

				Map<String, Integer> innerMap = obj.getInnerMap();

				// Counts per type inside the band. Remove-then-put moves the type to the end of
				// the LinkedHashMap, so types are listed in order of their latest increment.
				if (innerMap.get(enquiryType) != null) {

					Integer count = innerMap.get(enquiryType);
					count++;

					innerMap.remove(enquiryType);
					innerMap.put(enquiryType, count);
				} else {

					innerMap.put(enquiryType, 1);
				}

				obj.setInnerMap(innerMap);

				// Re-putting the band changes its map position, but the output below reads the
				// bands by fixed key order.
				map.remove(enquiryRange);

				map.put(enquiryRange, obj);
			}
		}

		List<WSEnquiryClosureRateModel> finalList = new ArrayList<>();

		// leading dummy entry with range "0"
		WSEnquiryClosureRateModel wsObjDummy = new WSEnquiryClosureRateModel();
		// The result therefore always has five entries: this one first, then the four bands.
		wsObjDummy.setRange("0");
		finalList.add(wsObjDummy);

		// Emits the bands in ascending order of days regardless of map order.
		for (int i = 0; i < 4; i++) {

			String key = null;

			if (i == 0) {
				key = LE_FIVE;
			} else if (i == 1) {
				key = FIVE_TO_TEN;
			} else if (i == 2) {
				key = TEN_TO_THIRTY;
			} else {
				key = GT_THIRTY;
			}

			WSEnquiryClosureRateModel wsObj = new WSEnquiryClosureRateModel();

			EnqClosureRateDashboard obj = map.get(key);

			wsObj.setRange(obj.getRange());
			wsObj.setNoOfEnquiry(obj.getNoOfEnquiry());

			List<WSEnquiryTypeCount> countList = new ArrayList<>();

			for (Map.Entry<String, Integer> innerEntry : obj.getInnerMap().entrySet()) {

				WSEnquiryTypeCount wsEnqCount = new WSEnquiryTypeCount();

				wsEnqCount.setType(innerEntry.getKey());
				wsEnqCount.setCount(innerEntry.getValue());

				countList.add(wsEnqCount);
			}

			wsObj.setData(countList);

			finalList.add(wsObj);
		}

		return finalList;
	}

	/**
	 * Per enquiry type, averages the days that enquiries in the filter took to close, rounded to
	 * whole days, together with the ids of the enquiries counted.
	 */
	@POST
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@Path("/enquiryAverageTime")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquiryCloseAvgTimeModel> closeEnquiryAverageTime(
			WSCountOfEnquiryDashboard wsCountOfEnquiryDashboard) {

		List<Long> academyLocationList = parseAcademyLocations(wsCountOfEnquiryDashboard.getAcademyLocations());

		List<Enquiry> enquiryList = enquiryService.closureRateEnquiryDashboard(wsCountOfEnquiryDashboard.getStartDate(),
				wsCountOfEnquiryDashboard.getEndDate(), academyLocationList, wsCountOfEnquiryDashboard.getIntakeYearId(), wsCountOfEnquiryDashboard.getSeatTypeIds());

		List<EnquiryType> enquiryTypeList = enquiryTypeService.findAll();

		Map<String, EnquiryTypeAvgTime> map = new LinkedHashMap<>();

		// Every type is seeded, so a type with no enquiries still appears with average 0 and null
		// ids.
		for (EnquiryType enquiryType : enquiryTypeList) {

			map.put(enquiryType.getEnquiryTypeName(), new EnquiryTypeAvgTime());
		}

		for (Enquiry enquiry : enquiryList) {

			String enqType = enquiry.getEnquiryType().getEnquiryTypeName();

			EnquiryTypeAvgTime enquiryTypeAvgTime = map.get(enqType);
			// Enquiries whose type name is not among the seeded types are skipped.
			if (enquiryTypeAvgTime != null) {

				if (enquiryTypeAvgTime.getIds() == null || enquiryTypeAvgTime.getIds().equals("")) {
					enquiryTypeAvgTime.setIds(String.valueOf(enquiry.getId()));

				} else {
					enquiryTypeAvgTime.setIds(enquiryTypeAvgTime.getIds() + "," + enquiry.getId());
				}

				// The count includes enquiries without a completion time, which add nothing to the
				// total days.
				enquiryTypeAvgTime.setNoOfEnquiry(enquiryTypeAvgTime.getNoOfEnquiry() + 1);

				if (enquiry.getTimeTakenForCompletion() != null) {

					enquiryTypeAvgTime
							.setTotalDays(enquiryTypeAvgTime.getTotalDays() + enquiry.getTimeTakenForCompletion());
				}
			}
		}

		List<WSEnquiryCloseAvgTimeModel> list = new ArrayList<>();

		for (Map.Entry<String, EnquiryTypeAvgTime> enqAvgMap : map.entrySet()) {

			EnquiryTypeAvgTime avgTime = enqAvgMap.getValue();

			WSEnquiryCloseAvgTimeModel wsObj = new WSEnquiryCloseAvgTimeModel();

			wsObj.setEnquiryType(enqAvgMap.getKey());
			wsObj.setIds(avgTime.getIds());

			Long enqAvtime = 0L;
			// A zero count keeps the average at 0 instead of dividing.
			if (avgTime.getNoOfEnquiry() != null && avgTime.getNoOfEnquiry() != 0) {

				double totalDays = avgTime.getTotalDays();

				// The average is Math.round(total / count) computed in double. For example, 10
				// days over 3 enquiries gives 3.33, rounded to 3, and 11 over 2 gives 5.5, rounded
				// to 6.
				enqAvtime = Math.round(totalDays / avgTime.getNoOfEnquiry());
			}

			wsObj.setAverageTime(enqAvtime);

			list.add(wsObj);
		}

		return list;
	}

	/**
	 * Running total of completion days, enquiry count and comma-joined ids for one enquiry type.
	 */
	class EnquiryTypeAvgTime {

		private Long totalDays = 0L;
		private Integer noOfEnquiry = 0;
		private String ids = null;

		public EnquiryTypeAvgTime() {
		}

		public Long getTotalDays() {
			return totalDays;
		}

		public void setTotalDays(Long totalDays) {
			this.totalDays = totalDays;
		}

		public Integer getNoOfEnquiry() {
			return noOfEnquiry;
		}

		public void setNoOfEnquiry(Integer noOfEnquiry) {
			this.noOfEnquiry = noOfEnquiry;
		}

		public String getIds() {
			return ids;
		}

		public void setIds(String ids) {
			this.ids = ids;
		}
	}

	@GET
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@Path("/otherEnquiryCloserReopenData")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSOtherEnquiryTypeClosureReopenData> otherEnquiryClosureReopenData(
			@QueryParam("id") Long id) {

		// Wraps the service's closure and reopen figures for one enquiry in a single-element list
		// for the grid.
		OtherEnquiryTypeClosureReopenDataModel otherEnquiryTypeOpenGridModel = enquiryService
				.otherEnquiryClosureReopenData(id);

		WSOtherEnquiryTypeClosureReopenData wsObject = mapper.map(otherEnquiryTypeOpenGridModel,
				WSOtherEnquiryTypeClosureReopenData.class);

		List<WSOtherEnquiryTypeClosureReopenData> list = new ArrayList<>();
		list.add(wsObject);

		return list;
	}

	/**
	 * Counts open enquiries for the given locations: in total, pending 7 to 30 days, and pending
	 * over 30 days, plus a count per enquiry type, each with its ids.
	 */
	@GET
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@Path("/pendingEnquiry")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPendingEnquiry pendingEnquiries(
			@QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> academyLocations = parseAcademyLocations(academyLocationIds);

		List<EnquiryType> enquiryTypes = enquiryTypeService.findAll();
		// Defaults to 1, and is replaced by the id of the type named Admission when one exists.
		Long admissionEnqTypeId = 1l;

		// HashMap keyed by type name, so the per-type entries come out in no fixed order.
		Map<String, PendingEnq> enquiryTypeMap = new HashMap<>();
		for (EnquiryType enqType : enquiryTypes) {

			if (enqType.getEnquiryTypeName().equalsIgnoreCase("Admission")) {
				admissionEnqTypeId = enqType.getId();
			}

			PendingEnq temp = new PendingEnq();
			enquiryTypeMap.put(enqType.getEnquiryTypeName(), temp);
		}

		// With no location the result is an empty object, and the type map built above goes
		// unused.
		if (null == academyLocations || 0 == academyLocations.size()) {
			return new WSPendingEnquiry();
		}

		// Admission enquiries are limited to programs accessible from the locations, while
		// non-admission ones are limited by location only.
		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocations);
		List<PendingEnquiryModel> enquiryList = enquiryService.pendingEnquiries(academyLocations, admissionEnqTypeId,
				true, progIdList);
		List<PendingEnquiryModel> enqListNonAdmission = enquiryService.pendingEnquiries(academyLocations,
				admissionEnqTypeId, false, null);

		enquiryList.addAll(enqListNonAdmission);

		int totalPendingEnquiry = 0, pendingEnqMoreThanOneWeek = 0, pendingEnqMoreThanOneMonth = 0;
		StringBuffer pendingEnqMoreThanOneMonthIds = null, pendingEnqMoreThanOneWeekIds = null, enquiryIds = null;

		// currentDate is today at midnight, built from year, month and day, so the current time of
		// day does not shift the day count.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int date1 = cal.get(Calendar.DATE);
		int month1 = cal.get(Calendar.MONTH);
		int year1 = cal.get(Calendar.YEAR);
		Date currentDate = new Date(year1 - 1900, month1, date1);

		for (PendingEnquiryModel enquiry : enquiryList) {

			String enqIdStr = String.valueOf(enquiry.getId());
			Date date = enquiry.getEnquiryDate();
			long diffDays = 0;
			if (date != null) {
				// Day age is floored by integer division. For example, an enquiry dated 8 days ago
				// at 10:00 is 7 days 14 hours old and counts as 7.
				long diff = currentDate.getTime() - date.getTime();
				diffDays = diff / (1000 * 60 * 60 * 24);
			} else {
				// A missing date leaves the age at 0, so the enquiry counts only in the total.
				LogManager.getLogger()
						.warn(enquiry.getId() + "Enquiry date is null in table, it should not not be null.");
			}

			// 7 to 30 days inclusive counts as more than one week, above 30 as more than one
			// month, and under 7 only in the total. Ages 3, 7, 30 and 31 land in total, week, week
			// and month.
			if (diffDays >= 7L && diffDays <= 30L) {

				pendingEnqMoreThanOneWeek++;
				if (pendingEnqMoreThanOneWeekIds != null) {
					pendingEnqMoreThanOneWeekIds.append("," + enqIdStr);
				} else {
					pendingEnqMoreThanOneWeekIds = new StringBuffer(enqIdStr);
				}

			} else if (diffDays > 30L) {

				pendingEnqMoreThanOneMonth++;
				if (pendingEnqMoreThanOneMonthIds != null) {

					pendingEnqMoreThanOneMonthIds.append("," + enqIdStr);
				} else {
					pendingEnqMoreThanOneMonthIds = new StringBuffer(enqIdStr);
				}
			}
			totalPendingEnquiry++;
			if (enquiryIds != null) {
				enquiryIds = enquiryIds.append("," + enqIdStr);
			} else {
				enquiryIds = new StringBuffer(enqIdStr);
			}

			// The pending model's type string must match a seeded type name, since an unmatched
			// name has no entry in the map.
			PendingEnq obj = enquiryTypeMap.get(enquiry.getEnquiryType());
			if (obj.getIds() != null) {
				obj.setIds(obj.getIds() + "," + enqIdStr);
			} else {
				obj.setIds(enqIdStr);
			}

			obj.setCount(obj.getCount() + 1);

			enquiryTypeMap.remove(enquiry.getEnquiryType());
			enquiryTypeMap.put(enquiry.getEnquiryType(), obj);
		}

		WSPendingEnquiry wsPendingEnquiry = new WSPendingEnquiry();

		List<WSPendingEnquiryTypeIdCount> enqTypeList = new ArrayList<>();
		List<WSPendingEnquiryTypeIdCount> enqCountList = new ArrayList<>();

		/* Pending enquiry counts */
		WSPendingEnquiryTypeIdCount totalEnq = new WSPendingEnquiryTypeIdCount();
		// These keys match the category names accepted by the ByEnqCategory endpoints.
		totalEnq.setKey("totalPendingEnquiry");
		totalEnq.setCount(totalPendingEnquiry);
		if (enquiryIds != null) {
			totalEnq.setIds(enquiryIds.toString());
		}
		enqCountList.add(totalEnq);

		WSPendingEnquiryTypeIdCount moreThanOneWeek = new WSPendingEnquiryTypeIdCount();
		moreThanOneWeek.setKey("pendingEnqMoreThanOneWeek");
		moreThanOneWeek.setCount(pendingEnqMoreThanOneWeek);
		if (pendingEnqMoreThanOneWeekIds != null) {
			moreThanOneWeek.setIds(pendingEnqMoreThanOneWeekIds.toString());
		}
		enqCountList.add(moreThanOneWeek);

		WSPendingEnquiryTypeIdCount oneMonthCount = new WSPendingEnquiryTypeIdCount();
		oneMonthCount.setKey("pendingEnqMoreThanOneMonth");
		oneMonthCount.setCount(pendingEnqMoreThanOneMonth);
		if (pendingEnqMoreThanOneMonthIds != null) {
			oneMonthCount.setIds(pendingEnqMoreThanOneMonthIds.toString());
		}
		enqCountList.add(oneMonthCount);

		/* Pending enquiries for each enquiry type */
		for (Map.Entry<String, PendingEnq> map : enquiryTypeMap.entrySet()) {

			WSPendingEnquiryTypeIdCount wsObj = new WSPendingEnquiryTypeIdCount();

			wsObj.setKey(map.getKey());

			PendingEnq temp = map.getValue();

			wsObj.setCount(temp.getCount());
			wsObj.setIds(temp.getIds());

			enqTypeList.add(wsObj);
		}

		wsPendingEnquiry.setEnquiryTypeCount(enqTypeList);
		wsPendingEnquiry.setPendingCounts(enqCountList);

		return wsPendingEnquiry;
	}

	/**
	 * Count and comma-joined ids for one enquiry type.
	 */
	class PendingEnq {

		String ids;
		int count;

		public PendingEnq() {
			ids = null;
			count = 0;
		}

		public String getIds() {
			return ids;
		}

		public void setIds(String ids) {
			this.ids = ids;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	@GET
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@Path("/pendingEnquiryByIds")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPendingEnquiryTypeIdCount> pendingEnquiriesCategoriesByIds(
			@QueryParam("ids") String ids) {

		// Takes a comma list of enquiry ids, such as one of the lists from pendingEnquiries, and
		// counts those the service still reports as pending, per enquiry type.
		List<Long> enquiryIds = new ArrayList<Long>();
		// null, empty or the text null all mean no ids, which skips the query and returns every
		// type with count 0.
		if (ids != null && !ids.equals("") && !ids.equals("null")) {

			String[] str = ids.split(",");
			for (String s : str) {
				if (s != null) {
					s = s.trim();
					enquiryIds.add(Long.parseLong(s));
				}
			}
		}

		List<Enquiry> enquiryList = new ArrayList<Enquiry>();
		if (enquiryIds.size() > 0) {
			enquiryList = enquiryService.pendingEnquiryByEnqIds(enquiryIds);
		}

		List<EnquiryType> enquiryTypeList = enquiryTypeService.findAll();

		// Types are seeded in findAll order. Each hit removes and re-puts its type, moving it to
		// the end, so types with hits come after those without.
		Map<String, PendingEnq> map = new LinkedHashMap<>();
		for (EnquiryType enquiryType : enquiryTypeList) {
			map.put(enquiryType.getEnquiryTypeName(), new PendingEnq());
		}

		for (Enquiry enquiry : enquiryList) {

			String enquiryType = enquiry.getEnquiryType().getEnquiryTypeName();

			PendingEnq temp = map.get(enquiryType);

			if (temp.getIds() != null) {
				temp.setIds(temp.getIds() + "," + enquiry.getId());
			} else {
				temp.setIds("" + enquiry.getId());
			}

			temp.setCount(temp.getCount() + 1);

			map.remove(enquiryType);
			map.put(enquiryType, temp);
		}

		List<WSPendingEnquiryTypeIdCount> list = new ArrayList<WSPendingEnquiryTypeIdCount>();

		for (Map.Entry<String, PendingEnq> pendingMap : map.entrySet()) {

			PendingEnq pendindEnq = pendingMap.getValue();

			WSPendingEnquiryTypeIdCount obj = new WSPendingEnquiryTypeIdCount();
			obj.setKey(pendingMap.getKey());
			obj.setCount(pendindEnq.getCount());
			obj.setIds(pendindEnq.getIds());

			list.add(obj);
		}

		return list;
	}

	/**
	 * Searches existing students by name within optional locations and returns name and contact
	 * details per student.
	 */
	@GET
	@Path("/enquiryRegByStudents")
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	public List<WSEnquiryRegByStudentDtl> enquiryRegByStudentDtl(
			@QueryParam("name") String name,
			@QueryParam("academyLocationIds") String academyLocationIds) {

		List<Long> academyLocationIdses = new ArrayList<>();
		if (!(academyLocationIds == null || academyLocationIds.trim().equalsIgnoreCase(""))) {

			academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		List<Student> studentList = studentService.searchStudentByName(name, academyLocationIdses);

		List<WSEnquiryRegByStudentDtl> wsstudentList = new ArrayList<>();

		for (Student student : studentList) {
			if (student != null) {
				WSEnquiryRegByStudentDtl obj = new WSEnquiryRegByStudentDtl();

				// Salutation, email and mobile come from the student's person record, which must
				// be present.
				obj.setSalutationId(student.getPerson().getSalutation() != null ? student.getPerson().getSalutation().getId() : null);
				obj.setStudentId(student.getId());
				student.setId(student.getId());
				// The display text is code and print name, for example S001 / First Last.
				obj.setPrintName(student.getCode() + " / " + student.getPrintName());
				obj.setFirstName(student.getFirstName());
				obj.setEmailId(student.getPerson().getEmailId());
				obj.setMobileCountryCode(student.getPerson().getMobileCountryCode());
				obj.setPhoneNo(student.getPerson().getMobileNumber());
				if (student.getMiddleName() != null) {
					obj.setMiddleName(student.getMiddleName());
				}
				// A null or empty last name is sent as an empty string, while a null middle name
				// is left unset.
				if (student.getLastName() != null && !student.getLastName().equalsIgnoreCase("")) {
					obj.setLastName(student.getLastName());
				} else {
					obj.setLastName("");
				}

				wsstudentList.add(obj);
			}
		}

		return wsstudentList;
	}

	@GET
	@Path("/closeEnquiry")
	@Produces(value = {
			MediaType.APPLICATION_JSON
	})
	@Consumes(value = {
			MediaType.APPLICATION_JSON
	})
	@PreAuthorize("hasAuthority('COREERP')")
	public String closeEnquiry(@QueryParam("id") Long id) {
		// Closes the enquiry through the service and returns its message unchanged.
		return enquiryService.closeEnquiry(id);
	}

	@GET
	@Path("/noOfEnqGenerated")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String noOfEnquiriesGeneratedCampDashboard(@QueryParam("campaignId") Long campaignId) {
		// Returns the ids of enquiries a campaign generated within programs the user can access,
		// as 0 followed by ,id for each, for example 0,5,9; with none the answer is 0.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		List<Long> programIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);

		List<CampaignDashboardCountModal> enquiryIdList = enquiryService.noOfEnquiriesGeneratedCampDashboard(programIdList, campaignId);
		StringBuffer enquiryIds = new StringBuffer("0");
		if (enquiryIdList != null && enquiryIdList.size() > 0) {
			for (CampaignDashboardCountModal obj : enquiryIdList) {
				enquiryIds.append("," + obj.getId());
			}
		}

		return enquiryIds.toString();
	}

	@GET
	@Path("/pendingEnquiryUserRights")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String pendingEnquiryUserRights(@QueryParam("ids") String ids) {
		// Filters a comma list of enquiry ids to those the user may see: admission enquiries by
		// accessible program, others by accessible location. The answer starts with 0; for
		// example, input 4,7,9 where 4 and 9 pass gives 0,4,9.
		List<Long> enquiryIds = new ArrayList<Long>();
		if (ids != null && !ids.equals("") && !ids.equals("null")) {
			String[] str = ids.split(",");
			for (String s : str) {
				if (s != null) {
					s = s.trim();
					enquiryIds.add(Long.parseLong(s));
				}
			}
		}

		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		List<Long> programIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);

		Long enquiryTypeId = 0L;
		// Without an Admission type the id stays 0, no filtering query runs, and the answer is 0.
		EnquiryType enquiryType = enquiryTypeService.enquriyTypeByName("Admission");
		if (enquiryType != null && enquiryType.getId() != 0) {
			enquiryTypeId = enquiryType.getId();
		}
		StringBuffer enquiryIDStr = new StringBuffer("0");
		if (enquiryIds != null && enquiryIds.size() > 0 && enquiryTypeId != 0) {
			List<CampaignDashboardCountModal> enqIdAdmList = null;
			// Admission filtering runs only when the user has accessible programs; otherwise only
			// non-admission enquiries can pass.
			if (programIdList != null && programIdList.size() > 0)
				enqIdAdmList = enquiryService.pendingEnquiryAdmissionUserRights(enquiryIds, programIdList, enquiryTypeId);
			List<CampaignDashboardCountModal> enqIdNonAdmList = enquiryService.pendingEnquiryNonAdmUserRights(enquiryIds, academyLocationIds, enquiryTypeId);

			if (enqIdAdmList != null && enqIdAdmList.size() > 0) {
				for (CampaignDashboardCountModal obj : enqIdAdmList) {
					enquiryIDStr.append("," + obj.getId());
				}
			}
			if (enqIdNonAdmList != null && enqIdNonAdmList.size() > 0) {
				for (CampaignDashboardCountModal obj : enqIdNonAdmList) {
					enquiryIDStr.append("," + obj.getId());
				}
			}

		}

		return enquiryIDStr.toString();
	}

	@GET
	@Path("/studentEnrolledUserRights")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String studentEnrolledUserRights(@QueryParam("campaignId") Long campaignId) {
		// Returns the campaign's enrolled enquiry ids that are also among the generated enquiries
		// the user can access, in the 0,id,... form.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		List<Long> programIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);

		List<CampaignDashboardCountModal> enquiryIdList = enquiryService.noOfEnquiriesGeneratedCampDashboard(programIdList, campaignId);
		List<Long> generatedEnquiryList = new ArrayList<Long>();
		StringBuffer enquiryIds = new StringBuffer("0");
		if (enquiryIdList != null && enquiryIdList.size() > 0) {
			for (CampaignDashboardCountModal obj : enquiryIdList) {
				generatedEnquiryList.add(obj.getId());
			}
		}

		List<CampaignDashboardCountModal> enrolledEnqIds = enquiryService.studentEnrolledEnqIds(campaignId);

		for (CampaignDashboardCountModal model : enrolledEnqIds) {
			// List.contains scans the generated list once per enrolled id, and the result keeps
			// the enrolled list's order.
			if (generatedEnquiryList.contains(model.getId())) {
				enquiryIds.append("," + model.getId());
			}
		}

		return enquiryIds.toString();
	}

	@Produces(MediaType.APPLICATION_JSON)
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findEnquiryIDFromCampaign")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> findEnquiryIDFromCampaignId(@QueryParam("campaignId") Long campaignId) {
		// Returns the ids of enquiries linked to a campaign, dropping any null id.
		List<in.oblaro.academia.server.entity.Enquiry> enquiryList = enquiryService.findEnquiryIDFromCampaignId(campaignId);
		List<Long> enquiryIds = new ArrayList<Long>();
		for (in.oblaro.academia.server.entity.Enquiry enq : enquiryList) {
			if (enq.getId() != null)
				enquiryIds.add(enq.getId());
		}
		return enquiryIds;
	}

	@Path("/findEnquiryByEnquiryCode")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findEnquiryByEnquiryCode(@QueryParam("codeOrName") String codeOrName, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("enquiryType") String enquiryType, @QueryParam(value = "enquiryTypeId") Long enquiryTypeId, @QueryParam(value = "fromDate") String fromDate, @QueryParam(value = "wheatherSchool") Boolean isSchool) {
		// Autocomplete search by enquiry code or name, within optional locations, type, type id
		// and start date. Each hit shows the service's value or, when that is blank, a name joined
		// from the first, middle and last parts.
		List<Long> alids = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			alids = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// A blank type becomes null, so no type text is passed on.
		if (StringUtils.isBlank(enquiryType))
			enquiryType = null;
		Date date = (StringUtils.isNotBlank(fromDate)) ? enquiryUtilities.parseDate(fromDate) : null;
		// When the caller does not send the flag, the school flag is taken from the terminology of
		// the logged-in academy location.
		if (isSchool == null) {
			Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			isSchool = academyLocationService.findTerminologyByAL(loggedAcademyLocationId, TerminologyEnum.SCHOOL);
		}
		List<NameValueModel> Enquiries = enquiryService.findEnquiryByEnquiryCode(codeOrName, alids, null, enquiryType, enquiryTypeId, date, isSchool);
		List<WSNameValue> wsNameValueList = new ArrayList<>();
		for (NameValueModel enquiry : Enquiries) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(enquiry.getId());
			wsNameValue.setCode(enquiry.getCode());
			String value = enquiry.getValue();
			if (StringUtils.isBlank(value)) {
				// Joins the non-empty parts with single spaces; for example, first First, empty
				// middle and last Last give First Last.
				String fullName = "";
				if (enquiry.getFirstName() != null && !enquiry.getFirstName().isEmpty()) {
					fullName = fullName + enquiry.getFirstName();
				}
				if (enquiry.getMiddleName() != null && !enquiry.getMiddleName().isEmpty()) {
					if (!fullName.isEmpty())
						fullName = fullName + " " + enquiry.getMiddleName();
					else
						fullName = fullName + enquiry.getMiddleName();
				}
				if (enquiry.getLastName() != null && !enquiry.getLastName().isEmpty()) {
					if (!fullName.isEmpty())
						fullName = fullName + " " + enquiry.getLastName();
					else
						fullName = fullName + enquiry.getLastName();
				}
				value = fullName;
			}
			wsNameValue.setValue(value);
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@Path("/findEnquiryByApplicationMadeForEnquiry")
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findEnquiryByApplicationMadeForEnquiry(@QueryParam("codeOrName") String codeOrName, @QueryParam("academyLocationId") Long academyLocationId) {
		// Search for enquiries that have an application, limited to the user's locations; results
		// carry only id and code.
		List<Long> alids = academiaHelper.getUserAcademyLocationIds();
		List<NameValueModel> Enquiries = enquiryService.findEnquiryByApplicationMadeForEnquiry(codeOrName, academyLocationId, alids);
		List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>();
		for (NameValueModel enquiry : Enquiries) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setCode(enquiry.getCode());
			wsNameValue.setId(enquiry.getId());
			wsNameValueList.add(wsNameValue);
		}
		return wsNameValueList;
	}

	@GET
	@Path("/enquiryUniqueCheck")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean enquiryUniqueCheck(@QueryParam("code") String code) {
		// A null or empty code returns false without a query; otherwise the service's answer is
		// returned.
		if ((code == null) || code.equalsIgnoreCase(""))
			return false;
		return enquiryService.enquiryUniqueCheck(code);
	}

	@POST
	@Path("/saveEnquiry")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Save Record", response = String.class)
	public String saveEnquiry(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
		// Saves an enquiry from the revamped form while holding the semaphore. It maps the
		// request, links a campaign school by name, clears empty campaign and student links, fixes
		// up the first address, saves with the ERP identifier, fires the created events and
		// returns <message>@<response>. The permit is acquired before the try, so the release in
		// finally runs only after a successful acquire.
		semaphore.acquire();
		String msgEnqDetails = "";
		Boolean isSisEnquiry = false;
		String responseMessage = "";
		try {
			Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);

			if (wsEnquiry.getInstituteName() != null && !wsEnquiry.getInstituteName().isEmpty()) {
				String instituteName = wsEnquiry.getInstituteName();
				CampaignSchool schoolCampaign = new CampaignSchool();
				if (instituteName != null && !instituteName.isEmpty()) {
					// The looked-up school replaces whatever the mapper set, null included.
					schoolCampaign = campaignSchoolService.findBySchoolName(instituteName);
					enquiry.setCampaignSchool(schoolCampaign);
				}

			}

			enquiry.setNoOfFollowup(0);
			// Campaign and linked-student objects without an id are dropped, so only references
			// with ids reach the service.
			if (enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId() == null)
				enquiry.setCampaignNew(null);
			if (enquiry.getLinkStudentId() != null && enquiry.getLinkStudentId().getId() == null)
				enquiry.setLinkStudentId(null);
			// Only the first address is used. An empty address list throws here; the catch below
			// logs it and passes the exception on to the caller.
			if (wsEnquiry.getEnquiryAddresses() != null) {
				EnquiryAddress enquiryAddress = enquiry.getEnquiryAddresses().iterator().next();
				WSEnquiryAddress wsEnquiryAddress = wsEnquiry.getEnquiryAddresses().iterator().next();
				// A first address with no country, region or city is discarded entirely. Otherwise
				// the request address is mapped onto the entity address and its references are
				// fixed.
				if (wsEnquiryAddress.getAddress().getCountry() == null && wsEnquiryAddress.getAddress().getCountryRegion() == null && wsEnquiryAddress.getAddress().getCity() == null) {
					enquiry.setEnquiryAddresses(null);
					enquiryAddress.setAddress(null);
					enquiryAddress.setEnquiry(null);
				} else {
					enquiryAddress.setEnquiry(enquiry);
					mapper.map(wsEnquiryAddress.getAddress(), enquiryAddress.getAddress());
					// Both regions are cleared first; only the request's parent region, if it has
					// an id, is then stored as the address's region.
					enquiryAddress.getAddress().setCountryRegionByParentRegionId(null);
					enquiryAddress.getAddress().setCountryRegionByCountryRegionId(null);

					AddressType addressType = new AddressType();
					// Every address saved here gets address type id 7.
					addressType.setId(7l);
					enquiryAddress.getAddress().setAddressType(addressType);

					if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCountry() != null) {
						Country country = mapper.map(wsEnquiryAddress.getAddress().getCountry(), Country.class);
						if (country != null && country.getId() != null) {
							enquiryAddress.getAddress().setCountry(country);
						}
					}

					if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getParentCountryRegion() != null) {
						CountryRegion countryRegion = mapper.map(wsEnquiryAddress.getAddress().getParentCountryRegion(), CountryRegion.class);
						if (countryRegion != null && countryRegion.getId() != null) {
							enquiryAddress.getAddress().setCountryRegionByCountryRegionId(countryRegion);
						}
					}

					if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCity() != null) {
						City city = mapper.map(wsEnquiryAddress.getAddress().getCity(), City.class);
						if (city != null && city.getId() != null) {
							enquiryAddress.getAddress().setCity(city);
						}
					}
				}
			}
			// Marks the identifier ERP, whereas the portal and online saves use ONLINE or API.
			enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ERP);
			// The third argument is true here, whereas save() passes null.
			msgEnqDetails = enquiryService.createEnquiry(enquiry, isSisEnquiry, true);

			// the service answers "<id>$<details>#...@<response message>"
			String enquiryIdStr = msgEnqDetails.split("\\$")[0];
			Long enquiryId = Long.parseLong(enquiryIdStr);
			// After this the text is <message>#...@<response>; for example, Saved#x@Welcome makes
			// the method return Saved@Welcome.
			msgEnqDetails = msgEnqDetails.substring(msgEnqDetails.indexOf('$') + 1);
			Object contextData[] = { enquiryId };
			// Same event sequence as save(), raised only when communication is allowed.
			if (enquiry.getWhetherReceiveCommunication() != null && enquiry.getWhetherReceiveCommunication()) {
				userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
				userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
				userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
				userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
				userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
				userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
			}
			responseMessage = msgEnqDetails.substring(msgEnqDetails.indexOf('@') + 1, msgEnqDetails.length());

		} catch (Exception e) {
			logger.log(Level.WARN, "Unable to upload file ", e);
			throw e;
		} finally {
			semaphore.release();
		}
		// An empty reply yields null instead of a message.
		return ((msgEnqDetails != null && !msgEnqDetails.isEmpty()) ? (msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')) + "@" + responseMessage) : null);
	}

/**
 * This class provides CRUD APIs for enquiry
 *
 */

	/**
	 * Updates an existing enquiry along with its addresses.
	 * @param wsEnquiry the enquiry data
	 * @return the id of the updated enquiry
	 * @throws ValidationException
	 */
	@POST
	@Path("/updateEnquiryAndAddress")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long updateEnquiryAndAddress(@ApiParam("Enquiry") WSEnquiry wsEnquiry) throws ValidationException {

		// Enquiry Update Start ---------------------------------------------------

		Enquiry enquiry =  enquiryService.findByEnquiryId(wsEnquiry.getId());

		// Applies the full enquiry edit form to the stored enquiry and saves it once at the end,
		// while address rows are written along the way. A campaign in the request replaces the
		// stored one by id; no campaign leaves the stored link in place.
		if (wsEnquiry.getCampaignNew() != null) {
			CampaignNew campaignNew = new CampaignNew();
			campaignNew.setId(wsEnquiry.getCampaignNew().getId());
			enquiry.setCampaignNew(campaignNew);
		}

		// Student details are reloaded so that updateCopyEnquiryToStudentBuzz below can replace
		// them.
		Set<EnquiryStudentDetail> enquiryStudentDetails = new HashSet<>(enquiryStudentDetailsService.findEnquiryStudentDetailsByEnqId(wsEnquiry.getId()));
		enquiry.setEnquiryStudentDetails(enquiryStudentDetails);

		Set<WSCustomData> wsCustomData = wsEnquiry.getCustomData();
		// Custom field values are rebuilt as new rows with id null and version 0 rather than
		// merged into the stored ones.
		Set<EnquiryCustomFieldData> enquiryCustomFieldDatas = mapCustomData(wsCustomData, enquiry);
		enquiry.setEnquiryCustomFieldDatas(enquiryCustomFieldDatas);

		// Runs before the names below are copied; it reads names and contacts from the request,
		// not from the entity.
		updateCopyEnquiryToStudentBuzz(wsEnquiry, enquiry);

		// Writes the address rows to the database immediately, before the enquiry itself is
		// updated.
		updateEnquiryAddressIfAvailable(wsEnquiry, enquiry);

		Salutation salutation = new Salutation();

         // Names are copied before setPrintName runs, because that method tests the entity's
         // middle and last names.
         enquiry.setFirstName(wsEnquiry.getFirstName());
         enquiry.setLastName(wsEnquiry.getLastName());
         enquiry.setMiddleName(wsEnquiry.getMiddleName());
         enquiry.setPhoneNo(wsEnquiry.getPhoneNo());
         enquiry.setPrimaryeEmailId(wsEnquiry.getPrimaryeEmailId());
         
		// Salutation and finance are replaced only when the request sends an id; otherwise the
		// stored ones stay.
		if (wsEnquiry.getSalutation() != null && wsEnquiry.getSalutation().getId() != null) {
			salutation.setId(wsEnquiry.getSalutation().getId());
			enquiry.setSalutation(salutation);
		}
		
		DropDown finance = new DropDown();
		if (wsEnquiry.getFinance() != null && wsEnquiry.getFinance().getId() != null) {
			finance.setId(wsEnquiry.getFinance().getId());
			enquiry.setFinance(finance);
		}
		
		setPrintName(wsEnquiry, enquiry);
		// Deletes the stored enquiry modes through the service and sets the request's modes in
		// their place.
		setEnquiryModeDetails(wsEnquiry, enquiry);
		
		if (wsEnquiry.getAlternateCountryCode() != null) {
			enquiry.setAlternateCountryCode(wsEnquiry.getAlternateCountryCode());
		}

		if (wsEnquiry.getAlternatePhoneNo() != null) {
			enquiry.setAlternatePhoneNo(wsEnquiry.getAlternatePhoneNo());
		}

		 if (wsEnquiry.getCampaign() != null) {
			Campaign campaign = new Campaign();
			campaign.setId(wsEnquiry.getCampaign().getId());
			enquiry.setCampaign(campaign);
		}

		if (wsEnquiry.getEnquirySource() != null) {
			EnquirySource enquirySource = new EnquirySource();
			enquirySource.setId(wsEnquiry.getEnquirySource().getId());
			enquiry.setEnquirySource(enquirySource);
		}
		
		// The registered-by type is copied as sent, null included.
		enquiry.setRegisteredByType(wsEnquiry.getRegisteredByType());

		// EnquiryAddress set start

		Set<WSEnquiryAddress> enquiryAddresses = wsEnquiry.getEnquiryAddresses();

		Set<EnquiryAddress> enquiryAddressesMain = new HashSet<>();

		// Second address pass: each request address is mapped to a new EnquiryAddress, written
		// through AddressService, and added to the set stored on the enquiry.
		for (WSEnquiryAddress wsEnqAddress : enquiryAddresses) {
			
			EnquiryAddress enquiryAddress = mapper.map(wsEnqAddress, EnquiryAddress.class);
			
			Address address = enquiryAddress.getAddress();
			
			try {
				if (address != null) {
					Country country= null;
					City city = null;
					// A parent region that knows its country supplies the address's country.
					if (address.getCountryRegionByParentRegionId() != null && address.getCountryRegionByParentRegionId().getCountry() != null) {
						country = address.getCountryRegionByParentRegionId().getCountry();
						address.setCountry(country);
					}
					
					// The request's parent region becomes both region fields when it has an id.
					if (wsEnqAddress.getAddress() != null && wsEnqAddress.getAddress().getParentCountryRegion() != null) {
						CountryRegion countryRegion = mapper.map(wsEnqAddress.getAddress().getParentCountryRegion(), CountryRegion.class);
						if (countryRegion != null && countryRegion.getId() != null) {
							address.setCountryRegionByCountryRegionId(countryRegion);
							address.setCountryRegionByParentRegionId(countryRegion);
						}
					}
					if (wsEnqAddress.getAddress() != null && wsEnqAddress.getAddress().getCity() != null) {
						city = address.getCity();
						if (city != null && city.getId() != null) {
							address.setCity(city);
						}
					}
				}

					Address addressobj = new Address();
					List<EnquiryAddress> enquiryAddressObj = new ArrayList<>();

					// When the enquiry already has an address, a copy carrying the stored
					// address's id, country, regions and city is passed to addressService.update.
					if (!enquiry.getEnquiryAddresses().isEmpty()) {

						enquiryAddressObj.add(enquiry.getEnquiryAddresses().iterator().next());
						for (EnquiryAddress enquiryAddresslist : enquiryAddressObj) {

							addressobj.setId(enquiryAddresslist.getAddress().getId());
							if (enquiryAddresslist.getAddress().getCountry() != null) {
								addressobj.setCountry(enquiryAddresslist.getAddress().getCountry());
							}
							if (enquiryAddresslist.getAddress().getCountryRegionByCountryRegionId() != null) {
								addressobj.setCountryRegionByCountryRegionId(
										enquiryAddresslist.getAddress().getCountryRegionByCountryRegionId());
								addressobj.setCountryRegionByParentRegionId(
										enquiryAddresslist.getAddress().getCountryRegionByParentRegionId());
							}
							if (enquiryAddresslist.getAddress().getCity() != null) {
								addressobj.setCity(enquiryAddresslist.getAddress().getCity());
							}
						}
						
						AddressType addressType = new AddressType();
						addressType.setId(7L);
						address.setAddressType(addressType);
						addressService.update(addressobj);
					}
					if (addressobj.getAddressType() == null) {
						AddressType addressType = new AddressType();
						addressType.setId(7L);
						address.setAddressType(addressType);
						addressService.create(address);
					}

			} catch (Exception e) {
				// Address write failures are logged, and the loop carries on with the next
				// address.
				LOGGER.error("[EnquiryResource] updateEnquiryAndAddress.",e);
			}

			if (address.getCountry() == null && address.getCountryRegionByCountryRegionId() == null && address.getCity() == null) {
				enquiryAddressesMain.add(null);
				continue;
			}
			enquiryAddressesMain.add(enquiryAddress);
		}
		enquiry.setEnquiryAddresses(enquiryAddressesMain);

		// The remark and the three external references must be present in the request. A blank
		// remark and empty references are stored as null.
		String comments = wsEnquiry.getRemark().trim();
		  
		// After trimming, an all-space remark becomes empty and is stored as null; otherwise the
		// trimmed text is kept.
		if(comments.equals("") || comments.isEmpty()) {
			enquiry.setRemark(null);
		}
		else {
			enquiry.setRemark(comments);
		}
		
		if (wsEnquiry.getExternalSysRefOne().isEmpty()) {
			enquiry.setExternalSysRefOne(null);
		}
		else {
			enquiry.setExternalSysRefOne(wsEnquiry.getExternalSysRefOne());
		}
		
		if (wsEnquiry.getExternalSysRefTwo().isEmpty()) {
			enquiry.setExternalSysRefTwo(null);
		}
		else {
			enquiry.setExternalSysRefTwo(wsEnquiry.getExternalSysRefTwo());
		}
		
		if (wsEnquiry.getExternalSysRefThree().isEmpty()) {
			enquiry.setExternalSysRefThree(null);
		}
		else {
			enquiry.setExternalSysRefThree(wsEnquiry.getExternalSysRefThree());
		}
		
		// Each reference below is replaced only when the request sends it, using a new object that
		// holds just its id.
		if(wsEnquiry.getRefUserName() != null) {
			enquiry.setRefUserName(wsEnquiry.getRefUserName());
		}
		
		if(wsEnquiry.getRefUser() != null) {
			User user = new User();
			user.setId(wsEnquiry.getRefUser().getId());
			enquiry.setRefUser(user);
		}
		
		if(wsEnquiry.getRefEnquirer() != null) {
			Enquiry enquiry2 = new Enquiry();
			enquiry2.setId(wsEnquiry.getRefEnquirer().getId());
			enquiry.setRefEnquirer(enquiry2);
		}
		
		if(wsEnquiry.getEnquiryReferrerType() != null) {
			EnquiryReferrerType enquiryReferrerType = new EnquiryReferrerType();
			enquiryReferrerType.setId(wsEnquiry.getEnquiryReferrerType().getId());
			enquiry.setEnquiryReferrerType(enquiryReferrerType);
		}
		
		if(wsEnquiry.getWhetherCompanySponsored() != null) {
			enquiry.setWhetherCompanySponsored(wsEnquiry.getWhetherCompanySponsored());
		}
		
		if(wsEnquiry.getEducationDepartment() != null) {
			EducationDepartment educationDepartment = new EducationDepartment();
			educationDepartment.setId(wsEnquiry.getEducationDepartment().getId());
			enquiry.setEducationDepartment(educationDepartment);
		}
		
		if(wsEnquiry.getCampaignSchool() != null) {
			CampaignSchool campaignSchool = new CampaignSchool();
			campaignSchool.setId(wsEnquiry.getCampaignSchool().getId());
			enquiry.setCampaignSchool(campaignSchool);
		}
		
		if(wsEnquiry.getSchoolPriority() != null && !wsEnquiry.getSchoolPriority().isEmpty()) {
			enquiry.setSchoolPriority(wsEnquiry.getSchoolPriority());
		}
		
		if(wsEnquiry.getEnquirySource() != null) {
			EnquirySource enquirySource = new EnquirySource();
			enquirySource.setId(wsEnquiry.getEnquirySource().getId());
			enquiry.setEnquirySource(enquirySource);
		}
		
		if(wsEnquiry.getEnquirySourceOther() != null && !wsEnquiry.getEnquirySourceOther().isEmpty()) {
			enquiry.setEnquirySourceOther(wsEnquiry.getEnquirySourceOther());
		}
		
		if(wsEnquiry.getCampaign() != null) {
			Campaign campaign = new Campaign();
			campaign.setId(wsEnquiry.getCampaign().getId());
			enquiry.setCampaign(campaign);
		}
		
		// School priority is set from the request as sent, so a null value clears it.
		enquiry.setSchoolPriority(wsEnquiry.getSchoolPriority());
		//Enquiry Update End ----------------------------------------------------------------


		enquiryService.update(enquiry);
		return wsEnquiry.getId();
	}

	/**
	 * Copies the student part of the edit form onto the enquiry's stored student detail and makes
	 * that the enquiry's only student detail. This runs for enquiry type id 1, or when the request
	 * carries a student detail id; the request's student part must then be present.
	 */
	public void updateCopyEnquiryToStudentBuzz(WSEnquiry wsEnquiry, Enquiry enquiry) {

		if (enquiry.getEnquiryType().getId().equals(1l) || wsEnquiry.getEnquiryStudentDetailsForEnquiry().getId() != null) {


			WSEnquiryStudentDetailsForEnquiry enquiryStudentDetailsForEnquiry = wsEnquiry.getEnquiryStudentDetailsForEnquiry();

			// Loads the stored student detail by the enquiry id inside the request's student part,
			// then maps the request onto it with the enquiryToStudent mapping id.
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByEnqId(enquiryStudentDetailsForEnquiry.getEnquiry().getId(), true);

			MappingUtil.includeCustomData(mapper, enquiryStudentDetailsForEnquiry , enquiryStudentDetail, "enquiryToStudent");

			// When the enquirer is the prospective student, the enquirer's own name, email and
			// phones become the student's.
			if(wsEnquiry.getRegisteredByType() == RegisteredByType.PROSPECTIVE_STUDENT) {

				String studentFirstName = wsEnquiry.getFirstName();
				String studentMiddleName = wsEnquiry.getMiddleName();
				String studentLastName = wsEnquiry.getLastName();
				String studentEmailId = wsEnquiry.getPrimaryeEmailId();
				String studentMobileCountryCode = wsEnquiry.getPhoneCountryCode();
				String studentMobileNo = wsEnquiry.getPhoneNo();
				String studentAlternateMobileCountryCode = wsEnquiry.getAlternateCountryCode();
				String studentAlternateMobileNo = wsEnquiry.getAlternatePhoneNo();

				if(wsEnquiry.getSalutation() != null){
					Salutation salutationTemp = new Salutation();
					salutationTemp.setId(wsEnquiry.getSalutation().getId());
					enquiryStudentDetail.setSalutation(salutationTemp);
				}
				enquiryStudentDetail.setStudentFirstName(studentFirstName);
				enquiryStudentDetail.setStudentMiddleName(studentMiddleName);
				enquiryStudentDetail.setStudentLastName(studentLastName);
				enquiryStudentDetail.setEmailId(studentEmailId);
				enquiryStudentDetail.setMobileCountryCode(studentMobileCountryCode);
				enquiryStudentDetail.setMobileNumber(studentMobileNo);
				enquiryStudentDetail.setAlternateMobileCountryCode(studentAlternateMobileCountryCode);
				enquiryStudentDetail.setAlternateMobileNo(studentAlternateMobileNo);				
			}

			// Date of birth, gender, citizenship flag, national id and father's names are copied
			// as sent, nulls included.
			enquiryStudentDetail.setStudentDateOfBirth(enquiryStudentDetailsForEnquiry.getStudentDateOfBirth());
			enquiryStudentDetail.setGender(enquiryStudentDetailsForEnquiry.getGender());
			
			if(enquiryStudentDetailsForEnquiry.getGenderCSM() != null){
				GenderCSM genderTemp = new GenderCSM();
				genderTemp.setId(enquiryStudentDetailsForEnquiry.getGenderCSM().getId());
				enquiryStudentDetail.setGenderCSM(genderTemp);
			}
			
			enquiryStudentDetail.setIsLearnerSACitizen(enquiryStudentDetailsForEnquiry.getIsLearnerSACitizen());
			enquiryStudentDetail.setNationalId(enquiryStudentDetailsForEnquiry.getNationalId());

			if(enquiryStudentDetailsForEnquiry.getFatherSalutationId() != null) {
				Salutation fatherSalutation = new Salutation();
				fatherSalutation.setId(enquiryStudentDetailsForEnquiry.getFatherSalutationId());
				enquiryStudentDetail.setFatherSalutation(fatherSalutation);
			}
			enquiryStudentDetail.setFatherFirstName(enquiryStudentDetailsForEnquiry.getFatherFirstName());
			enquiryStudentDetail.setFatherLastName(enquiryStudentDetailsForEnquiry.getFatherLastName());

		
			// Clear sibling references that are missing or duplicate an earlier one
			
			User user = null;
			
			// For example, sibling ids 10,10,12 clear sibling 2, and 10,12,12 clear sibling 3.
			// 10,10,10 clears both 2 and 3, the first through the 1-2 check and the second through
			// the 2-3 check.
			if(enquiryStudentDetailsForEnquiry.getSibilingUser1() == null) {
				enquiryStudentDetail.setSibilingUser1(user);
			} else {
				if(enquiryStudentDetailsForEnquiry.getSibilingUser2() != null && enquiryStudentDetailsForEnquiry.getSibilingUser1().getId().equals(enquiryStudentDetailsForEnquiry.getSibilingUser2().getId()) ) {
					enquiryStudentDetail.setSibilingUser2(user);
				} else if(enquiryStudentDetailsForEnquiry.getSibilingUser3() != null && enquiryStudentDetailsForEnquiry.getSibilingUser1().getId().equals(enquiryStudentDetailsForEnquiry.getSibilingUser3().getId())) {
					enquiryStudentDetail.setSibilingUser3(user);
				}
			}
			
			if(enquiryStudentDetailsForEnquiry.getSibilingUser2() == null) {
				enquiryStudentDetail.setSibilingUser2(user);
			} else {
				if(enquiryStudentDetailsForEnquiry.getSibilingUser3() != null && enquiryStudentDetailsForEnquiry.getSibilingUser2().getId().equals(enquiryStudentDetailsForEnquiry.getSibilingUser3().getId())){
					enquiryStudentDetail.setSibilingUser3(user);
				}
			}
			
			if(enquiryStudentDetailsForEnquiry.getSibilingUser3() == null) {
				enquiryStudentDetail.setSibilingUser3(user);
			}
			
			enquiryStudentDetail.setWhetherSiblingStudying(enquiryStudentDetailsForEnquiry.getWhetherSiblingStudying());
			// The enquiry's student details become this single detail, dropping any others loaded
			// earlier.
			Set<EnquiryStudentDetail> enquiryStudentDetailSet = new HashSet<>();
			enquiryStudentDetailSet.add(enquiryStudentDetail);
			enquiry.setEnquiryStudentDetails(enquiryStudentDetailSet);
		}
	}

	/**
	 * Deletes the enquiry's stored modes through the service straight away, then maps each
	 * requested mode into a new set; the request's mode list must not be null.
	 */
	private void setEnquiryModeDetails(WSEnquiry wsEnquiry, Enquiry enquiry) {
		enquiryService.removeEnquiryMultipleMode(enquiry.getId());
		Set<EnquiryMultipleMode> enquiryMultipleModes = new HashSet<>();
		for (WSEnquiryMultipleMode wsEnquiryMultipleMode : wsEnquiry.getEnquiryMultipleMode()) {
			EnquiryMultipleMode emm = mapper.map(wsEnquiryMultipleMode, EnquiryMultipleMode.class);
			enquiryMultipleModes.add(emm);
		}
		enquiry.setEnquiryMultipleMode(enquiryMultipleModes);
	}

	/**
	 * Builds first middle last with one space kept between the slots even when a part is missing;
	 * for example, First, no middle and Last give First  Last with two spaces. Parts are trimmed,
	 * and middle and last are tested on the entity, so the names must already be copied onto it.
	 */
	private void setPrintName(WSEnquiry wsEnquiry, Enquiry enquiry) {
		String printName;
		StringBuilder buffPrintName = new StringBuilder();
		buffPrintName.append(wsEnquiry.getFirstName() != null ? wsEnquiry.getFirstName().trim() : "").append(' ').append(
				enquiry.getMiddleName() != null ? wsEnquiry.getMiddleName().trim() : "").append(' ').append(
						enquiry.getLastName() != null ? wsEnquiry.getLastName().trim() : "");
		printName = buffPrintName.toString();
		enquiry.setPrintName(printName);
	}


	/**
	 * For each stored enquiry address, maps the request address onto it and fixes type, country,
	 * region and city. It then writes the address, the enquiry-address link and the student
	 * detail's address link.
	 */
	private void updateEnquiryAddressIfAvailable(WSEnquiry wsEnquiry, Enquiry enquiry) {
		List<Address> list = new ArrayList<>();
		for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
			enquiryAddress.setEnquiry(enquiry);
			// Every request address is mapped onto the same stored address in turn, so with
			// several request addresses the last one's values remain.
			for (WSEnquiryAddress wsEnquiryAddress : wsEnquiry.getEnquiryAddresses()) {
				mapper.map(wsEnquiryAddress.getAddress(), enquiryAddress.getAddress());

				enquiryAddress.getAddress().setCountryRegionByParentRegionId(null);
				enquiryAddress.getAddress().setCountryRegionByCountryRegionId(null);
				AddressType addressType = new AddressType();
				// Address type id 7 is set on every address written here.
				addressType.setId(7L);
				enquiryAddress.getAddress().setAddressType(addressType);

				if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCountry() != null) {

					Country country = mapper.map(wsEnquiryAddress.getAddress().getCountry(), Country.class);
					if (country != null && country.getId() != null) {
						enquiryAddress.getAddress().setCountry(country);
					}
				}

				if (wsEnquiryAddress.getAddress() != null
						&& wsEnquiryAddress.getAddress().getParentCountryRegion() != null) {

					CountryRegion countryRegion = mapper.map(wsEnquiryAddress.getAddress().getParentCountryRegion(),
							CountryRegion.class);
					if (countryRegion != null && countryRegion.getId() != null) {
						enquiryAddress.getAddress().setCountryRegionByCountryRegionId(countryRegion);
					}
				}

				if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCity() != null) {
					City city = mapper.map(wsEnquiryAddress.getAddress().getCity(), City.class);
					if (city != null && city.getId() != null) {
						enquiryAddress.getAddress().setCity(city);
					}
				}

				list.add(enquiryAddress.getAddress());

			}
			// An existing address takes the stored row's version before update, so the update
			// carries the row's current version. A new address is created and its generated id set
			// back on it.
			if (enquiryAddress.getAddress()!=null && enquiryAddress.getAddress().getId() != null)
			{
				Long addrId = enquiryAddress.getAddress().getId();
				Address address = addressService.findById(addrId);
				enquiryAddress.getAddress().setVersion(address.getVersion());
				addressService.update(enquiryAddress.getAddress());
			} else {
				Long addrId = addressService.create(enquiryAddress.getAddress());
				enquiryAddress.getAddress().setId(addrId);
			}

			// The link row is created when it has no id and updated otherwise.
			if (enquiryAddress.getId() != null) {
				enquiryAddressService.update(enquiryAddress);
			} else {
				enquiryAddressService.create(enquiryAddress);
			}

			//Update enquiry student address from enquiry address
			EnquiryStudentDetail studentDetail = enquiryStudentDetailsService
					.findEnqStudentDetailsByEnqId(enquiry.getId(), false);
			// If the enquiry has a student detail, its address links are saved again when present,
			// or a new link to this address is created.
			if (studentDetail != null) {
				List<EnquiryStudentAddress> address = enquiryStudentAddressService
						.findByStudentDetailId(studentDetail.getId());
				if (address != null && !address.isEmpty()) {
					enquiryStudentAddressService.updateAll(address);
				} else {
					EnquiryStudentAddress newAddress = new EnquiryStudentAddress();
					newAddress.setAddress(enquiryAddress.getAddress());
					newAddress.setEnquiryStudentDetail(studentDetail);
					enquiryStudentAddressService.create(newAddress);
				}
			}
		}
	}

	@GET
	@Produces({"application/json"})
	@Path("/findAllEnquiryByEnquiryCode")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEnquiryByEnquiryCode(@QueryParam("codeOrName") String codeOrName, @QueryParam("academyLocationIds") String academyLocationIds) {
		// Code or name search across the given locations through the five-argument service
		// overload, with true as the third argument. Results carry id, code and the service's
		// value.
		List<Long> alids = new ArrayList();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			alids = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<NameValueModel> Enquiries = this.enquiryService.findEnquiryByEnquiryCode(codeOrName, alids, Boolean.valueOf(true), null, null);
		List<WSNameValue> wsNameValueList = new ArrayList();

		for (NameValueModel enquiry : Enquiries) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(enquiry.getId());
			wsNameValue.setCode(enquiry.getCode());
			wsNameValue.setValue(enquiry.getValue());
			wsNameValueList.add(wsNameValue);
		}

		return wsNameValueList;
	}

	@POST
	@Path("/enquiryByProgramCategory")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiryCountModel> getEnquiryProgramCategory(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// Dashlet of enquiry counts per program category, paged in memory. The criteria's
		// locations are replaced with the user's, and an academy and location filter narrows the
		// programs to that one academy location.
		enquiryCountCriteria.setAcademyLocationIds(this.academiaHelper.getUserAcademyLocationIds());
		// Only the first academy id and the first location id are used, and findAcademyLocation
		// must return at least one row for them.
		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null && enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0 && enquiryCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryService.findAcademyLocation(enquiryCountCriteria.getAcademyId().get(0), enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		} else {
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(this.academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		List<EnquiryCountModel> enquiryCountData = this.enquiryService.getEnquiryCountProgramCategory(enquiryCountCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList(enquiryCountData.size());

		for (EnquiryCountModel data : enquiryCountData) {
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

			// The total is open plus successfully closed plus unsuccessfully closed, with nulls
			// counted as 0; for example, 4, null and 2 give 6.
			data.setTotalEnquiry(openEnqiry + successfullyClosed + unSuccessfullyClosed);
			returnList.add(this.mapper.map(data, WSEnquiryCountModel.class));
		}

		// customPagination slices the full list by page and limit. With no rows the method returns
		// null instead of an empty grid.
		if (returnList.size() > 0) {
			Long totalCount = (long)returnList.size();
			GridData gridData = new GridData();
			// page must be set on the criteria, because intValue is called on it.
			gridData = gridData.customPagination(enquiryCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, enquiryCountCriteria.getLimit());
			return gridData;
		} else {
			return null;
		}
	}

	@POST
	@Path("/eqquiryByProgramGroup")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiryCountModel> getEnquiryProgramGroup(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// Same scoping, totals and in-memory paging as getEnquiryProgramCategory, but grouped by
		// program group.
		enquiryCountCriteria.setAcademyLocationIds(this.academiaHelper.getUserAcademyLocationIds());
		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null && enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0 && enquiryCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryService.findAcademyLocation(enquiryCountCriteria.getAcademyId().get(0), enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		} else {
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(this.academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		List<EnquiryCountModel> enquiryCountData = this.enquiryService.getEnquiryCountProgramGroup(enquiryCountCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList(enquiryCountData.size());

		for (EnquiryCountModel data : enquiryCountData) {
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
			returnList.add(this.mapper.map(data, WSEnquiryCountModel.class));
		}

		if (returnList.size() > 0) {
			Long totalCount = (long)returnList.size();
			GridData gridData = new GridData();
			gridData = gridData.customPagination(enquiryCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, enquiryCountCriteria.getLimit());
			return gridData;
		} else {
			return null;
		}
	}

	@POST
	@Path("/enquiryBySource")
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiryCountModel> getEnquiryBySource(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// Same scoping, totals and paging as the program category dashlet, but grouped by enquiry
		// source.
		enquiryCountCriteria.setAcademyLocationIds(this.academiaHelper.getUserAcademyLocationIds());
		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null && enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0 && enquiryCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryService.findAcademyLocation(enquiryCountCriteria.getAcademyId().get(0), enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		} else {
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(this.academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		List<EnquiryCountModel> enquiryCountData = this.enquiryService.getEnquiryCountSource(enquiryCountCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList(enquiryCountData.size());

		for (EnquiryCountModel data : enquiryCountData) {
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
			returnList.add(this.mapper.map(data, WSEnquiryCountModel.class));
		}

		if (returnList.size() > 0) {
			Long totalCount = (long)returnList.size();
			GridData gridData = new GridData();
			gridData = gridData.customPagination(enquiryCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, enquiryCountCriteria.getLimit());
			return gridData;
		} else {
			return null;
		}
	}

	@POST
	@Path("/enquiryByUsers")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiryCountModel> getEnquiryByUsers(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// Same as the other count dashlets, grouped by enquirer user, with a display name added to
		// each row.
		enquiryCountCriteria.setAcademyLocationIds(this.academiaHelper.getUserAcademyLocationIds());
		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null && enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0 && enquiryCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryService.findAcademyLocation(enquiryCountCriteria.getAcademyId().get(0), enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		} else {
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(this.academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		List<EnquiryCountModel> enquiryCountData = this.enquiryService.getEnquiryCountUsers(enquiryCountCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList(enquiryCountData.size());

		for (EnquiryCountModel data : enquiryCountData) {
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
			// The display name is first and last joined by a space, or the first name alone when
			// the last is null.
			if (data.getEnquirerLastName() != null) {
				data.setEnquirerName(data.getEnquirerFirstName() + " " + data.getEnquirerLastName());
			} else {
				data.setEnquirerName(data.getEnquirerFirstName());
			}
			returnList.add(this.mapper.map(data, WSEnquiryCountModel.class));
		}

		if (returnList.size() > 0) {
			Long totalCount = (long)returnList.size();
			GridData gridData = new GridData();
			gridData = gridData.customPagination(enquiryCountCriteria.getPage().intValue(), totalCount.intValue(), returnList, enquiryCountCriteria.getLimit());
			return gridData;
		} else {
			return null;
		}
	}

	@POST
	@Path("/enquiryList")
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiryCountModel> getEnquiryList(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// Lists enquiries for the dashlet with the paging done by the service query.
		enquiryCountCriteria.setAcademyLocationIds(this.academiaHelper.getUserAcademyLocationIds());
		if (enquiryCountCriteria != null && enquiryCountCriteria.getAcademyId() != null && enquiryCountCriteria.getLocationId() != null && enquiryCountCriteria.getAcademyId().size() > 0 && enquiryCountCriteria.getLocationId().size() > 0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryService.findAcademyLocation(enquiryCountCriteria.getAcademyId().get(0), enquiryCountCriteria.getLocationId().get(0));
			enquiryCountCriteria.setDashletFilterAl(academyLocationId.get(0).getAcademyLocationId());
			List<Long> al = new ArrayList();
			al.add(academyLocationId.get(0).getAcademyLocationId());
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(al);
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		} else {
			List<Long> accessibleProgramIds = this.academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(this.academiaHelper.getUserAcademyLocationIds());
			enquiryCountCriteria.setAccessibleProgramIds(accessibleProgramIds);
		}

		// Paging criteria built from the dashlet's page and limit, with no sort.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, enquiryCountCriteria.getPage(), enquiryCountCriteria.getLimit().intValue());
		List<EnquiryCountModel> enquiries = this.enquiryService.getEnquiryList(enquiryCountCriteria, dataListCriteria);
		List<WSEnquiryCountModel> returnList = new ArrayList(0);

		for (EnquiryCountModel data : enquiries) {
			if (data.getEnquirerLastName() != null) {
				data.setEnquirerName(data.getEnquirerFirstName() + " " + data.getEnquirerLastName());
			} else {
				data.setEnquirerName(data.getEnquirerFirstName());
			}

			returnList.add(this.mapper.map(data, WSEnquiryCountModel.class));
		}

		// The total comes from running the same query again without paging and counting its rows.
		Long totalCount = Long.valueOf((long)this.enquiryService.getEnquiryList(enquiryCountCriteria, (DataListCriteria)null).size());
		return new GridData(enquiryCountCriteria.getPage(), totalCount, returnList, enquiryCountCriteria.getLimit().intValue());
	}

// Enquiry REST resource: endpoints that look up enquiries, academy locations, modes and
// summary reports, save portal enquiries, run the captcha check, and export lead summary
// reports as Excel or PDF.

	@POST
	@Path("/enquiryProgramBatch")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquiryCountModel> getEnquiryByProgramBatch(EnquiryCountDashletCriteria enquiryCountCriteria) {

		// Counts per program and batch with the same scoping and totals as the other dashlets,
		// returned as a plain unpaged list.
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

		// Code or name search limited to Admission enquiries in the user's accessible locations,
		// open ones only unless onlyOpenEnquiry is false.
		List<Long> alids = null;
		if (academyLocationIds != null && !"".equals(academyLocationIds.trim())) {
			Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		// A missing flag means open enquiries only.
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
		// Returns the academy locations for an academy and location pair. Each carries academy
		// name as code, location name as value, the active flag, and academyCode-locationCode as
		// the second value, for example AC-LC.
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

		// Returns the default enquiry users configured for an academy location, each entry
		// carrying only the user id.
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

		// Saves an enquiry from the public portal, raises the created events for every enquiry
		// code in the reply, and returns the message part as a JSON string.
		Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
		enquiry.setNoOfFollowup(0);

		// Enquiries not flagged as Cecos get the "Website" enquiry source
		if (wsEnquiry.getWhetherCecos() == null || wsEnquiry.getWhetherCecos() == false) {
			// If no Website source exists, the mapped source is left unchanged.
			EnquirySource source = enquirySourceService.findByEnquirySourceName("Website");
			if (source != null) {
				enquiry.setEnquirySource(source);
			}
		}
		
		if (wsEnquiry.getTermsAndConditions() != null) {
			enquiry.setTermsAndConditions(enquiry.getTermsAndConditions());
		}
		// Portal saves are marked ONLINE.
		enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);

		String msgEnqDetails = "";
		String enquiryDetails = "";
		// The mapping above runs outside the permit; only the address, mode and save steps are
		// serialised.
		semaphore.acquire();
		try {
			// The chosen country becomes a single address that holds only that country.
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
			
			// Requested modes are applied only when checkRelationship returns TRUE; null counts as
			// false.
			if(Boolean.TRUE.equals(flag)) {
				setEnquiryModeIntoEnquiry(wsEnquiry, enquiry);
			}
			

			msgEnqDetails = enquiryService.createEnquiryFromPortal(enquiry);
			enquiryDetails = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());

		} catch (AcademiaApplicationException e) {
			// Application exceptions are logged and rethrown. Other exceptions are logged and
			// swallowed, leaving msgEnqDetails as captured so far.
			logger.log(Level.WARN, "Unable to save Enquiry P[ortal ", e);
			throw e;
		} catch (Exception e) {
			logger.log(Level.WARN, " Exception ", e);
		} finally {
			semaphore.release();
		}

		// Events fire only for a reply containing SUCCESS whose details contain ID:.
		if (msgEnqDetails.contains("SUCCESS") && enquiryDetails.contains("ID:")) {
			// Multiple enquiries can be created in a single request, hence the details
			// are split into one code per enquiry.
			String trimCode = enquiryDetails.trim();
			// For example, details  ID: E1 ID: E2  trim to ID: E1 ID: E2 and split into an empty
			// part, E1 and E2. The empty part is skipped, and the first word of each other part is
			// taken as a code.
			String[] enquiryCodes = trimCode.split("ID: ");
			for (String enqCode : enquiryCodes) {
				String[] codes = enqCode.split("\\s+");
				if (!"".equals(enqCode.trim())) {
					NameValueModel enquiryModel = enquiryService.findEnquiryByEnquiryCode(codes[0].trim());

					// Triggers the enquiry created events
					if (enquiryModel != null) {
						// Codes the service cannot find are skipped without raising events.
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

		// The reply must contain '#'. The part before it is returned through Gson, so Saved
		// becomes the JSON string "Saved".
		String key = msgEnqDetails.substring(0, msgEnqDetails.indexOf('#'));
		Gson gson = new Gson();
		return gson.toJson(key);

	}

	/**
	 * Builds the enquiry's mode links from the request, each holding only the mode id and a back
	 * reference to the enquiry. A non-empty list of modes wins over the single mode; with neither,
	 * the enquiry's modes are left unchanged.
	 */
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

		// Checks a captcha answer by posting the secret and response to the configured verify
		// address and returning the raw response body. Any failure is logged and returns an empty
		// string.
		try {

			// Create URL object
			URL obj = new URL(recaptchaVerifyUrl);
			// A plain HttpURLConnection is used, so both http and https addresses work.
			java.net.HttpURLConnection con = (java.net.HttpURLConnection) obj.openConnection();
			con.setRequestMethod("POST");

			// add request header
			con.setRequestProperty("User-Agent", "Mozilla/5.0");
			con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");

			// Create post parameter
			String postParams = "secret=" + URLEncoder.encode(String.valueOf(secretKey), "UTF-8")
					+ "&response=" + URLEncoder.encode(String.valueOf(responseCap), "UTF-8");

			// Send request
			con.setDoOutput(true);
			// The form body is secret=<value>&response=<value>, URL-encoded as UTF-8; a null
			// parameter is sent as the text null because of String.valueOf.
			try {
				try (DataOutputStream wr = new DataOutputStream(con.getOutputStream())) {
					wr.writeBytes(postParams);
					wr.flush();
				}

				// Get the response
				StringBuffer response = new StringBuffer();
				// Response lines are concatenated without line breaks, which leaves a JSON body
				// parseable.
				try (BufferedReader in1 = new BufferedReader(new InputStreamReader(con.getInputStream()))) {
					String inputLine;
					while ((inputLine = in1.readLine()) != null) {
						response.append(inputLine);
					}
				}

				return response.toString();
			} finally {
				// disconnect runs whether the exchange succeeds or throws.
				con.disconnect();
			}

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

		// Looks up enquiry modes matching the query text and maps each to a name-value pair.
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

		// Lead summary report rows for intake year, program group, category, date range and
		// locations; the dates are passed on as the strings received.
		List<WSLeadSummaryReportModel> reportData = new ArrayList<>();
		List<Long> academyLocationIDs = new ArrayList<>();
		// A null location string means no locations, while a present one is parsed by DAOUtil.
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

		// Reads the export settings as JSON from a form field, asks the service for the lead
		// summary workbook, and returns it as an attachment named <title>_<millis>.xls, for
		// example Leads_1700000000000.xls.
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

		// Same as the Excel export but for PDF, with the file named <userId>_<title>.pdf.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] pdfFile = enquiryService.getLeadSummaryPdfReport(exportDocumentData);
		Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@GET
	@Path("/pendingEnquiryUserRightsByEnqCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String pendingEnquiryUserRightsByEnqCategory(@QueryParam("academyLocationIds") String academyLocIds,
			@QueryParam("enquiryCategory") String enquiryCategory, @QueryParam("enqType") String enqType) {

		// Picks one pending category for the given locations, optionally narrowed to one enquiry
		// type, and returns the ids in it that the user may see, in the 0,id,... form. Without
		// locations it returns 0.
		List<Long> academyLocations = parseAcademyLocations(academyLocIds);

		
		// The admission type id is fixed at 1 here rather than looked up by name.
		Long admissionEnqTypeId = 1L;
		if(academyLocations!=null && academyLocations.size()!=0) {
			List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocations);
			List<PendingEnquiryModel> enquiryList = enquiryService.pendingEnquiries(academyLocations,admissionEnqTypeId,true,progIdList);
			List<PendingEnquiryModel> enqListNonAdmission = enquiryService.pendingEnquiries(academyLocations,admissionEnqTypeId,false,null);
			
			enquiryList.addAll(enqListNonAdmission);
				
			StringBuffer pendingEnqMoreThanOneMonthIds = null;
			StringBuffer pendingEnqMoreThanOneWeekIds = null;
			StringBuffer enquiryIds = null;

			// to find current date

			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);
			Date currentDate = new Date(year - 1900, month, day);

			for (PendingEnquiryModel enquiry : enquiryList) {
				// With enqType set, only pending enquiries whose type name equals it exactly
				// (case-sensitive) are bucketed; otherwise all of them are. The buckets match
				// pendingEnquiries: 7 to 30 days, over 30 days, and everything in the total.
				if (enqType != null && !enqType.equals("")) {
					if (enquiry.getEnquiryType()!=null && enquiry.getEnquiryType().equals(enqType)) {
						String enqIdStr = String.valueOf(enquiry.getId());
						Date date = enquiry.getEnquiryDate();
						long diffDays = 0;
						if (date != null) {
							long diff = currentDate.getTime() - date.getTime();
							diffDays = diff / (24 * 60 * 60 * 1000);
						} else {
							LogManager.getLogger().warn(
									enquiry.getId() + "Enquiry date is null in table, it should not not be null.");
						}

						if (diffDays >= 7 && diffDays <= 30) { // for more than
																// week
							if (pendingEnqMoreThanOneWeekIds != null) {
								pendingEnqMoreThanOneWeekIds.append("," + enqIdStr);
							} else {
								pendingEnqMoreThanOneWeekIds = new StringBuffer(enqIdStr);
							}
						} else if (diffDays > 30) { // for more than month
							if (pendingEnqMoreThanOneMonthIds != null) {
								pendingEnqMoreThanOneMonthIds.append("," + enqIdStr);
							} else {
								pendingEnqMoreThanOneMonthIds = new StringBuffer(enqIdStr);
							}
						}

						if (enquiryIds != null) {
							enquiryIds = enquiryIds.append("," + enqIdStr);
						} else {
							enquiryIds = new StringBuffer(enqIdStr);
						}
					
				} }else{
					String enqIdStr = String.valueOf(enquiry.getId());
					Date date = enquiry.getEnquiryDate();
					long diffDays = 0;
					if (date != null) {
						long diff = currentDate.getTime() - date.getTime();
						diffDays = diff / (24 * 60 * 60 * 1000);
					} else {
						LogManager.getLogger().warn(
								enquiry.getId() + "Enquiry date is null in table, it should not not be null.");
					}

					if (diffDays >= 7 && diffDays <= 30) { // for more than
															// week
						if (pendingEnqMoreThanOneWeekIds != null) {
							pendingEnqMoreThanOneWeekIds.append("," + enqIdStr);
						} else {
							pendingEnqMoreThanOneWeekIds = new StringBuffer(enqIdStr);
						}
					} else if (diffDays > 30) { // for more than month
						if (pendingEnqMoreThanOneMonthIds != null) {
							pendingEnqMoreThanOneMonthIds.append("," + enqIdStr);
						} else {
							pendingEnqMoreThanOneMonthIds = new StringBuffer(enqIdStr);
						}
					}

					if (enquiryIds != null) {
						enquiryIds = enquiryIds.append("," + enqIdStr);
					} else {
						enquiryIds = new StringBuffer(enqIdStr);
					}
				
				}
			}
			// An unknown category keeps the total list; enquiryCategory must not be null.
			StringBuffer ids = enquiryIds; 
			if (enquiryCategory.equals("totalPendingEnquiry")) {
				ids = enquiryIds;
			} else if (enquiryCategory.equals("pendingEnqMoreThanOneWeek")) {
				ids = pendingEnqMoreThanOneWeekIds;
			} else if (enquiryCategory.equals("pendingEnqMoreThanOneMonth")) {
				ids = pendingEnqMoreThanOneMonthIds;
			}

			List<Long> enqIds = new ArrayList<Long>();
			if (ids != null && !ids.equals("") && !ids.equals("null")) {
				String[] str = ids.toString().split(",");
				for (String s : str) {
					if (s != null) {
						s = s.trim();
						enqIds.add(Long.parseLong(s));
					}
				}
			}

			// The rights filter below looks up the Admission type by name, unlike the fixed 1 used
			// for the pending query above.
			Long enquiryTypeId = 0L;
			EnquiryType enquiryType = enquiryTypeService.enquriyTypeByName("Admission");
			if (enquiryType != null && enquiryType.getId() != 0) {
				enquiryTypeId = enquiryType.getId();
			}

			StringBuffer enquiryIDStr = new StringBuffer("0");
			if (enqIds != null && enqIds.size() > 0 && enquiryTypeId != 0) {
				List<CampaignDashboardCountModal> enqIdAdmList = null;
				if (progIdList != null && progIdList.size() > 0) {

					enqIdAdmList = enquiryService.pendingEnquiryAdmissionUserRights(enqIds, progIdList,
							enquiryTypeId);
				}
				List<CampaignDashboardCountModal> enqIdNonAdmList = enquiryService
						.pendingEnquiryNonAdmUserRights(enqIds, academyLocations, enquiryTypeId);

				if (enqIdAdmList != null && enqIdAdmList.size() > 0) {
					for (CampaignDashboardCountModal obj : enqIdAdmList) {
						enquiryIDStr.append("," + obj.getId());
					}
				}
				if (enqIdNonAdmList != null && enqIdNonAdmList.size() > 0) {
					for (CampaignDashboardCountModal obj : enqIdNonAdmList) {
						enquiryIDStr.append("," + obj.getId());
					}
				}

			}
			return enquiryIDStr.toString();
		}else
		return "0";
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/pendingEnquiryByEnqCategory")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSPendingEnquiryTypeIdCount> pendingEnquiriesCategoriesByIds(@QueryParam("academyLocationIds") String academyLocIds,
			@QueryParam("enquiryCategory") String enquiryCategory){
		
		// Combines pendingEnquiries with the ids-based breakdown: it buckets the locations'
		// pending enquiries by age, takes the chosen category, and counts that category's
		// enquiries per type. No locations gives an empty list.
		List<Long> academyLocations = parseAcademyLocations(academyLocIds);
		List<WSPendingEnquiryTypeIdCount> list = new ArrayList<WSPendingEnquiryTypeIdCount>();
		Long admissionEnqTypeId = 1L;
		if(academyLocations!=null && academyLocations.size()!=0) {
		List<Long> progIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocations);	
		List<PendingEnquiryModel> enquiryList = enquiryService.pendingEnquiries(academyLocations,admissionEnqTypeId,true,progIdList);
		List<PendingEnquiryModel> enqListNonAdmission = enquiryService.pendingEnquiries(academyLocations,admissionEnqTypeId,false,null);
				
		enquiryList.addAll(enqListNonAdmission);
			
		StringBuffer pendingEnqMoreThanOneMonthIds = null;
		StringBuffer pendingEnqMoreThanOneWeekIds = null;
		StringBuffer enquiryIds = null;

		// to find current date

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		Date currentDate = new Date(year - 1900, month, day);

		for (PendingEnquiryModel enquiry : enquiryList) {
	
					String enqIdStr = String.valueOf(enquiry.getId());
					Date date = enquiry.getEnquiryDate();
					long diffDays = 0;
					if (date != null) {
						long diff = currentDate.getTime() - date.getTime();
						diffDays = diff / (24 * 60 * 60 * 1000);
					} else {
						LogManager.getLogger().warn(
								enquiry.getId() + "Enquiry date is null in table, it should not not be null.");
					}

					if (diffDays >= 7 && diffDays <= 30) { // for more than
															// week
						if (pendingEnqMoreThanOneWeekIds != null) {
							pendingEnqMoreThanOneWeekIds.append("," + enqIdStr);
						} else {
							pendingEnqMoreThanOneWeekIds = new StringBuffer(enqIdStr);
						}
					} else if (diffDays > 30) { // for more than month
						if (pendingEnqMoreThanOneMonthIds != null) {
							pendingEnqMoreThanOneMonthIds.append("," + enqIdStr);
						} else {
							pendingEnqMoreThanOneMonthIds = new StringBuffer(enqIdStr);
						}
					}

					if (enquiryIds != null) {
						enquiryIds = enquiryIds.append("," + enqIdStr);
					} else {
						enquiryIds = new StringBuffer(enqIdStr);
					}
				
			}
		StringBuffer ids = new StringBuffer();
		// A null category gives no ids, so every type is returned with count 0.
		if(enquiryCategory == null){
			ids = null;
		}else if (enquiryCategory.equals("totalPendingEnquiry")) {
			ids = enquiryIds;
		} else if (enquiryCategory.equals("pendingEnqMoreThanOneWeek")) {
			ids = pendingEnqMoreThanOneWeekIds;
		} else if (enquiryCategory.equals("pendingEnqMoreThanOneMonth")) {
			ids = pendingEnqMoreThanOneMonthIds;
		}

		List<Long> finalEnquiryIds = new ArrayList<Long>();
		if (ids != null && !ids.equals("") && !ids.equals("null")) {
			String[] str = ids.toString().split(",");
			for (String s : str) {
				if (s != null) {
					s = s.trim();
					finalEnquiryIds.add(Long.parseLong(s));
				}
			}
		}

		List<Enquiry> finalEnquiryList = new ArrayList<Enquiry>();
		if(finalEnquiryIds.size()>0){
			finalEnquiryList = enquiryService.pendingEnquiryByEnqIds(finalEnquiryIds);
		}

		
		List<EnquiryType> enquiryTypeList = enquiryTypeService.findAll();
		// Types with hits move to the end of the map on each remove and put, after the types
		// without hits.
		Map<String,PendingEnq > map = new LinkedHashMap<String, PendingEnq >();
		for (EnquiryType enquiryType : enquiryTypeList) {
			map.put(enquiryType.getEnquiryTypeName(), new PendingEnq());
		}
		for (Enquiry enquiry : finalEnquiryList) {
			String enquiryType = enquiry.getEnquiryType().getEnquiryTypeName();
			PendingEnq temp = map.get(enquiryType);
			if(temp.getIds()!=null){
				temp.setIds(temp.getIds()+","+enquiry.getId()); 
			}else {
				temp.setIds(enquiry.getId()+"");
			}
			temp.setCount(temp.getCount()+1);
			map.remove(enquiryType);
			map.put(enquiryType, temp);
			
		}
		for(Map.Entry<String, PendingEnq> pendingMap: map.entrySet()){
			PendingEnq pendindEnq = pendingMap.getValue();
			WSPendingEnquiryTypeIdCount obj = new WSPendingEnquiryTypeIdCount();
			obj.setKey(pendingMap.getKey());
			obj.setCount(pendindEnq.getCount());
			obj.setIds(pendindEnq.getIds());
			list.add(obj);
		}
	   return list;
		}
		
	return list;
	}

	@POST
	@Path("/saveSisEnquiry")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Save Record", response = String.class)
	public NameValueModel saveSISEnquiry(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry)
			throws Exception {
		// Saves an enquiry with the SIS flag set while holding the semaphore, and returns the
		// first two comma-separated parts of the reply as value and second value. Errors are
		// logged and give null.
		semaphore.acquire();
		String msgEnqDetails = "";
		Boolean isSisEnquiry = true;
	
		try {
			Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
			enquiry.setNoOfFollowup(0);
			msgEnqDetails = enquiryService.createEnquiry(enquiry,isSisEnquiry,null);
		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
		} finally {
			semaphore.release();
		}
		
		if (msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
			// For example, the reply E12,Saved gives value E12 and second value Saved; the reply
			// needs at least one comma.
			String[] strArr = msgEnqDetails.split(",");
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setValue(strArr[0]);
			nameValueModel.setSecondValue(strArr[1]);
			return nameValueModel;
		}
		return null;
	}

	@POST
	@Path("/saveEnquiryPortalINIFD")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Save Record", response = String.class)
	public WSEnquiryINIFD saveEnquiryPortalINIFD(@ApiParam(value = "Enquiry Revamp")
	WSEnquiryRevamp wsEnquiry) throws Exception {
		// Portal save that returns the new enquiry's id, code, formatted date and message instead
		// of a bare string.
		Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
		enquiry.setNoOfFollowup(0);
		String enquiryCode = "";
		Long enquiryId = null;
		String msgEnqDetails = "";
		String enquiryDetails = "";
		semaphore.acquire();
		try {
			
			// the country chosen by the user is stored as the enquiry's address
			if(wsEnquiry.getCountry()!= null && wsEnquiry.getCountry().getId()!=null){
			Set<EnquiryAddress> enqAddList = new HashSet<EnquiryAddress>();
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
				msgEnqDetails = enquiryService.createEnquiryFromPortal(enquiry);
				enquiryDetails = msgEnqDetails.substring((msgEnqDetails.indexOf('#') + 1), msgEnqDetails.length());
			
		}  catch (AcademiaApplicationException e) {
			logger.log(Level.WARN, "Academia Application Exception", e);
			throw e;
		} catch (Exception e) {
			logger.log(Level.WARN, " Exception", e);
		} finally {
			semaphore.release();
		}

		
		// With several codes in the reply, events fire for each code, and the last one found sets
		// the returned code and id.
		if (msgEnqDetails.contains("SUCCESS") && (enquiryDetails.contains("ID:"))) {
			String trimCode = enquiryDetails.trim();
			String[] enquiryCodes = trimCode.split("ID: ");
			for (String enqCode : enquiryCodes) {
				String[] codes = enqCode.split("\\s+");
				 if(!"".equals(enqCode.trim())){
					 NameValueModel enquiryModel = enquiryService.findEnquiryByEnquiryCode(codes[0].trim());
					 enquiryCode = codes[0].trim();
					 enquiryId = enquiryModel.getId(); 
					 Object[] contextData = { enquiryModel.getId() };	
					 userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
					 userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
					 userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
					 userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
					 userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
					 userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
				 }
			}
		}
		
		WSEnquiryINIFD wsEnquiryINIFD = new WSEnquiryINIFD();
		String key = msgEnqDetails.substring(0, msgEnqDetails.indexOf('#'));
		wsEnquiryINIFD.setId(enquiryId);
		wsEnquiryINIFD.setEnquiryCode(enquiryCode);
		// The date is today's, formatted by the organisation date format helper.
		wsEnquiryINIFD.setEnquiryDate(academiaHelper.getOrgStructureDateFormat(new Date()));
		wsEnquiryINIFD.setSuccessMessage(key);
		Gson gson = new Gson();
		gson.toJson(key);
		return wsEnquiryINIFD;
	}

	@POST
	@Path("/exportXcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response exportEnquiryReport(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {

		// Returns the enquiry report workbook as an attachment whose quoted name is
		// <title>_<millis>.xls.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,ExportDocumentData.class);
     	byte[] xcelFile = this.enquiryService.generateEnquiryReport(exportDocumentData);
			
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		String filename = "attachment; filename=\"" + toHeaderFileName(exportDocumentData.getReportTitle()) + "_" + new Date().getTime() + ".xls\"";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/**
	 * Replaces control characters, double quotes and backslashes with an underscore so the title
	 * can sit inside the quoted filename; for example, Q1 "All" becomes Q1 _All_. null stays null,
	 * which the caller then concatenates as the text null.
	 */
	private static String toHeaderFileName(String name) {
		if (name == null) {
			return null;
		}
		return name.replaceAll("[\\p{Cntrl}\"\\\\]", "_");
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("/findRecipientNamesForEnquiry")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findRecipientNamesForEnquiry(@QueryParam("enquiryId") Long enquiryId,
			@QueryParam("query") String query) {

		// Returns the enquiry itself as the only recipient, with value <code>/<first> <last> and
		// code ENQUIRY. A query filters by case-insensitive substring; a null query, or one
		// containing %%%, returns the entry unfiltered.
		Enquiry enquiry = enquiryService.findEnquiryById(enquiryId);
		List<WSNameValue> values = new ArrayList<WSNameValue>();
		List<WSNameValue> filteredValues = new ArrayList<WSNameValue>();

		WSNameValue wsEnquiry = new WSNameValue();
		wsEnquiry.setId(enquiry.getId());
		String receipeintName = enquiry.getFirstName();
		if (enquiry.getLastName() != null && !enquiry.getLastName().equals("")) {
			receipeintName += " " + enquiry.getLastName();
		}
		wsEnquiry.setValue(enquiry.getCode() + "/" + receipeintName);
		wsEnquiry.setCode("ENQUIRY");
		values.add(wsEnquiry);

		if (query != null && !query.contains("%%%")) {
			for (WSNameValue wsNameValue : values) {
				if (wsNameValue.getValue().toLowerCase().contains(query.toLowerCase())) {
					filteredValues.add(wsNameValue);
				}
			}
			return filteredValues;
		} else {
			return values;
		}
	}

   @GET
   @Path("/findEnquiryContactHistory")
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP')")
   public List<WSEnquiryContactHistory> findEnquiryContactHistory(
         @QueryParam("enquiryId") Long enquiryId, @QueryParam("isEmail") Boolean isEmail) {
      // Returns the enquiry's contact history, with isEmail passed through to the service, and
      // maps each record.
      List<EnquiryContactHistory> contactHistory = enquiryService.findEnquiryContactHistory(enquiryId,isEmail);
      List<WSEnquiryContactHistory> wsContactHistory = new ArrayList<>(0);
      for (EnquiryContactHistory contact : contactHistory) {
         wsContactHistory.add(mapper.map(contact, WSEnquiryContactHistory.class));
      }
      return wsContactHistory;
   }

   @GET
   @Path("/findStudentDetailByEnquiryId")
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP')")
   public List<EnquiryStudentDetailModel> findStudentDetailByEnquiryId(@QueryParam("enquiryId") Long enquiryId) {
      // Returns the enquiry's student details, each with its school subjects loaded by a separate
      // query.
      List<EnquiryStudentDetailModel> enquiryStudentDetails = enquiryService.findStudentDetailByEnquiryId(enquiryId);
      List<EnquiryStudentDetailModel> enquiryStudentDetailsModel = new ArrayList<>();
      for (EnquiryStudentDetailModel enquiryStudentDetailSingle : enquiryStudentDetails) {
         List<WSEnquiryStudentSchoolSubject> wsEnquiryStudentSchoolSubject = enquiryStudentSchoolSubjectService.findAllEnqStdSchoolSubByEnqStudenId(enquiryStudentDetailSingle.getEnquiryStudentDetailId());
         enquiryStudentDetailSingle.setWsEnquiryStudentSchoolSubject(wsEnquiryStudentSchoolSubject);
         enquiryStudentDetailsModel.add(enquiryStudentDetailSingle);
      }
      return enquiryStudentDetailsModel;
   }

   @POST
   @Path("/enquiryConvertToAdmission")
   @Consumes(MediaType.APPLICATION_JSON)
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
   @ApiOperation(value = "Save Record", response = String.class)
   public WSEnquiryModel enquiryConvertToAdmission (WSEnquiryRevamp wsEnquiry) throws Exception {
      // Turns an enquiry into an admission enquiry. It copies the requested type onto the stored
      // enquiry, reopens it, attaches the request's first student detail and that detail's first
      // admission detail, and saves. Returns the student detail id.
      Enquiry dBEnquiry=    enquiryService.findById(wsEnquiry.getId());
  
      Enquiry enquiry= mapper.map(wsEnquiry, Enquiry.class);
     
      dBEnquiry.setEnquiryType(enquiry.getEnquiryType());
      // Status O marks the enquiry open again.
      dBEnquiry.setStatus("O");
      
           
      // The request must contain a student detail with at least one admission detail; only the
      // first of each is used.
      EnquiryStudentDetail enquiryStudentDetailToBeUpdated = enquiry.getEnquiryStudentDetails().iterator().next();
      
      EnquiryStudentDetail enquiryStudentDetail =  enquiryStudentDetailsService.findEnqStudentDetailsByEnqId (wsEnquiry.getId(), true);
      // An existing student detail's gender, father details and siblings are carried onto the
      // incoming one, so they are kept when it replaces the stored set.
      if (enquiryStudentDetail != null) {
         enquiryStudentDetailToBeUpdated.setGender(enquiryStudentDetail.getGender());
         enquiryStudentDetailToBeUpdated.setFatherSalutation(enquiryStudentDetail.getFatherSalutation());
         enquiryStudentDetailToBeUpdated.setFatherFirstName(enquiryStudentDetail.getFatherFirstName());
         enquiryStudentDetailToBeUpdated.setFatherMiddleName(enquiryStudentDetail.getFatherMiddleName());
         enquiryStudentDetailToBeUpdated.setFatherLastName(enquiryStudentDetail.getFatherLastName());
         enquiryStudentDetailToBeUpdated.setFatherPhoneCountryCode(enquiryStudentDetail.getFatherPhoneCountryCode());
         enquiryStudentDetailToBeUpdated.setFatherPhoneNo(enquiryStudentDetail.getFatherPhoneNo());
         enquiryStudentDetailToBeUpdated.setFatherEmailId(enquiryStudentDetail.getFatherEmailId());
         enquiryStudentDetailToBeUpdated.setSibilingUser1(enquiryStudentDetail.getSibilingUser1());
         enquiryStudentDetailToBeUpdated.setSibilingUser2(enquiryStudentDetail.getSibilingUser2());
         enquiryStudentDetailToBeUpdated.setSibilingUser3(enquiryStudentDetail.getSibilingUser3());
         enquiryStudentDetailToBeUpdated.setWhetherSiblingStudying(enquiryStudentDetail.getWhetherSiblingStudying());
      }      
      
      dBEnquiry.setEnquiryStudentDetails(enquiry.getEnquiryStudentDetails());
      dBEnquiry.getEnquiryStudentDetails().iterator().next().setEnquiry(dBEnquiry);
      dBEnquiry.getEnquiryStudentDetails().iterator().next().getAdmissionEnquiryDetails().iterator().next().setEnquiryStudentDetail(dBEnquiry.getEnquiryStudentDetails().iterator().next());
      // The enquiry's academy location is taken from the first admission detail.
      dBEnquiry.setAcademyLocation(dBEnquiry.getEnquiryStudentDetails().iterator().next().getAdmissionEnquiryDetails().iterator().next().getAcademyLocation());
      
      // With an existing student detail, a single update saves everything.
      if (enquiryStudentDetail != null) {       
         dBEnquiry=enquiryService.update(dBEnquiry);         
      }else {
         List<EnquiryStudentSchoolSubject> enquiryStudentSchoolSubjects = new ArrayList<EnquiryStudentSchoolSubject>(0);
         List<EnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubjects = new ArrayList<EnquiryStudentExamBoardSubject>(0);
         Set<EnquiryStudentExamBoardSubject> finalEnquiryStudentExamBoardSubjects = new HashSet<EnquiryStudentExamBoardSubject>(0);
         // For a new detail, school subjects are held back and created after the update, once the
         // detail has its generated id. Exam-board subjects are rebuilt with subjects loaded by id
         // and saved with the enquiry.
         enquiryStudentSchoolSubjects.addAll(dBEnquiry.getEnquiryStudentDetails().iterator().next().getEnquiryStudentSchoolSubject());
         enquiryStudentExamBoardSubjects.addAll(dBEnquiry.getEnquiryStudentDetails().iterator().next().getEnquiryStudentExamBoardSubject());
         
         dBEnquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentSchoolSubject(null);
         if(!enquiryStudentExamBoardSubjects.isEmpty()) { 
            for(EnquiryStudentExamBoardSubject enquiryStudentExamBoardSubject:enquiryStudentExamBoardSubjects) {
               EnquiryStudentExamBoardSubject newEnquiryStudentExamBoardSubject = new EnquiryStudentExamBoardSubject();
               WSNameValue wsNameValue = new WSNameValue();
               Long id = enquiryStudentExamBoardSubject.getSubject().getId();
               Subject subject = this.subjectService.findById(id);
               newEnquiryStudentExamBoardSubject.setSubject(subject);
               newEnquiryStudentExamBoardSubject.setEnquiryStudentDetail(dBEnquiry.getEnquiryStudentDetails().iterator().next());
               finalEnquiryStudentExamBoardSubjects.add(newEnquiryStudentExamBoardSubject);
            }               
            dBEnquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentExamBoardSubject(finalEnquiryStudentExamBoardSubjects);
         }else {
            dBEnquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentExamBoardSubject(null);
         }
         dBEnquiry = enquiryService.update(dBEnquiry);  
         Long enquiryStudentDetailsId=dBEnquiry.getEnquiryStudentDetails().iterator().next().getId();
         EnquiryStudentDetail enquiryStudentDetails = null;
    
         if(!enquiryStudentSchoolSubjects.isEmpty()) { 
            for(EnquiryStudentSchoolSubject enquiryStudentSchoolSubject:enquiryStudentSchoolSubjects) {
               enquiryStudentDetails = new EnquiryStudentDetail();
               // Each held-back subject is linked through a stub holding only the new detail's id.
               enquiryStudentDetails.setId(enquiryStudentDetailsId);
               enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetails);
               enquiryStudentSchoolSubjectService.create(enquiryStudentSchoolSubject);
            }                        
         }
      }
      WSEnquiryModel wsEnquiryModel = new WSEnquiryModel();
      wsEnquiryModel.setEnquiryStudentDetailId(dBEnquiry.getEnquiryStudentDetails().iterator().next().getId());
      return wsEnquiryModel;
   }

   @GET
   @Path("/findCampaignModeOfDeliveryEnum")
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
   public List<WSNameValue> findCampaignModeOfDeliveryEnum() {
      // Lists every campaign mode of delivery as code name and code value.
      List<WSNameValue> result = new ArrayList<>();
      List<CampaignModeOfDeliveryEnum> modeOfDeliveryList = CampaignModeOfDeliveryEnum.getCampaignModeOfDeliveryEnum();
      if (modeOfDeliveryList != null && !modeOfDeliveryList.isEmpty()) {
         for (CampaignModeOfDeliveryEnum campaignModeOfDeliveryEnum : modeOfDeliveryList) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setCode(campaignModeOfDeliveryEnum.getCodeName());
            wsNameValue.setValue(campaignModeOfDeliveryEnum.getCodeValue());
            result.add(wsNameValue);
         }
      }
      return result;
   }

   @GET
   @Path("/findCampaignRegistrationTypeEnum")
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
   public List<WSNameValue> findCampaignRegistrationTypeEnum() {
      // Lists registration types as code name and value; full time gets sequence 0 and part time
      // gets 1, while other types get none.
      List<WSNameValue> result = new ArrayList<>();
      List<CampaignRegistrationTypeEnum> registrationTypeList = CampaignRegistrationTypeEnum.getCampaignRegistrationTypeEnum();
      if (registrationTypeList != null && !registrationTypeList.isEmpty()) {
         for (CampaignRegistrationTypeEnum campaignRegistrationTypeEnum : registrationTypeList) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setCode(campaignRegistrationTypeEnum.getCodeName());
            wsNameValue.setValue(campaignRegistrationTypeEnum.getCodeValue());
            if(CampaignRegistrationTypeEnum.PART_TIME == campaignRegistrationTypeEnum) {
               wsNameValue.setSequence(1);
            }
            if(CampaignRegistrationTypeEnum.FULL_TIME == campaignRegistrationTypeEnum) {
               wsNameValue.setSequence(0);
            }
            result.add(wsNameValue);
         }
      }
      return result;
   }

   @POST
   @Path("/saveEnquiryOnline")
   @Consumes(MediaType.APPLICATION_JSON)
   @Produces(MediaType.APPLICATION_JSON)
   @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
   @ApiOperation(value = "Save Record", response = String.class)
   public WSNameValue saveEnquiryOnline(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
      // Online save that does not take the semaphore. It validates the request and, only when the
      // service answers  New Enquiry Needed , builds and stores the enquiry with its school,
      // intake year, exam, finance and address. Otherwise the validation result is returned as is.
      String msgEnqDetails = "";
      WSNameValue validationResult = null;
      try {
         // Requires one student detail with at least one admission detail; the first of each feeds
         // validation.
         WSEnquiryStudentDetails wsEnquiryStudentDetail = wsEnquiry.getEnquiryStudentDetails().iterator().next();
         WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail = wsEnquiryStudentDetail.getAdmissionEnquiryDetails().get(0);
         
         //Validation Phase    
         validationResult =enquiryService.validateOnlineEnquiryBuzz(wsEnquiry,wsEnquiryStudentDetail,wsEnquiryAdmissionDetail,false);
         if(validationResult!=null && (validationResult.getValue().equals(" New Enquiry Needed "))) {
            //Data Transformation Phase
            Enquiry enquiry = MappingUtil.includeCustomData (mapper,wsEnquiry, Enquiry.class);
            //Assign Campaign school Id.
            if(StringUtils.isNotBlank(wsEnquiry.getInstituteName())) {
               Long campaignSchoolId = campaignSchoolService.findIdBySchoolName(wsEnquiry.getInstituteName());
               // Only a positive school id is linked.
               if (campaignSchoolId != null && campaignSchoolId > 0L) {
                  CampaignSchool campaignSchool = new CampaignSchool();
                  campaignSchool.setId(campaignSchoolId);
                  enquiry.setCampaignSchool(campaignSchool);
               }
            }
            enquiry.setNoOfFollowup(0);
            
            if(ObjectUtils.isEmpty(enquiry.getCampaignNew())) {
               enquiry.setCampaignNew(null);               
            }
            IntakeYear intakeYear = new IntakeYear(); 
            if (wsEnquiryAdmissionDetail.getIntakeYearId() != null) {
               intakeYear.setId(wsEnquiryAdmissionDetail.getIntakeYearId()); 
            }
            // An intake year object is always set, with a null id when the admission detail has
            // none.
            enquiry.setIntakeYear(intakeYear);         
            if(wsEnquiry.getExamPassed()!=null) {
               // An exam detail is stored only when the request's exam passed has an id, and
               // whetherDeleted defaults to false.
               if(wsEnquiry.getExamPassed().getId()!=null) {
                  Set<EnquiryExamsDetail> enquiryExamsDetails = new HashSet<EnquiryExamsDetail>(); 
                  EnquiryExamsDetail enquiryExamsDetail = new EnquiryExamsDetail();
                  ExamPassed exampassed = new ExamPassed();
                  exampassed.setId(wsEnquiry.getExamPassed().getId());
                  enquiryExamsDetail.setExamPassed(exampassed);
                  if(wsEnquiry.getExamConductedBy()!=null && !wsEnquiry.getExamConductedBy().isEmpty()) {
                     enquiryExamsDetail.setExamConductedBy(wsEnquiry.getExamConductedBy());
                  }  
                  if(wsEnquiry.getYearOfExamination()!=null && !wsEnquiry.getYearOfExamination().isEmpty()) {
                     enquiryExamsDetail.setYearOfExamination(wsEnquiry.getYearOfExamination());
                  }  
                  if(wsEnquiry.getInstituteName()!=null && !wsEnquiry.getInstituteName().isEmpty()) {
                     enquiryExamsDetail.setInstituteName(wsEnquiry.getInstituteName());
                  }  
                  if(wsEnquiry.getWhetherDeleted()==null) {
                     enquiryExamsDetail.setWhetherDeleted(false);
                  }else {
                     enquiryExamsDetail.setWhetherDeleted(wsEnquiry.getWhetherDeleted());
                  }                    
                  enquiryExamsDetails.add(enquiryExamsDetail);
                  enquiry.setEnquiryExamsDetails(enquiryExamsDetails);
               }else {
                  EnquiryExamsDetail enquiryExamsDetail = new EnquiryExamsDetail();
                  enquiryExamsDetail.setExamPassed(null);
               }
               
            }else {
               EnquiryExamsDetail enquiryExamsDetail = new EnquiryExamsDetail();
               enquiryExamsDetail.setExamPassed(null);
            }
            // Finance is set only when it has an id, and cleared otherwise.
            if(wsEnquiry.getFinance()!=null) {
               if(wsEnquiry.getFinance().getId()!=null) {
                  DropDown finance = new DropDown();
                  finance.setId(wsEnquiry.getFinance().getId());
                  enquiry.setFinance(finance);
               }else {
                  enquiry.setFinance(null);
               }
               
            }else {
               enquiry.setFinance(null);
            }

            Address add = null;
            // An address is built only when a country is sent; region and city are added when
            // present.
            if(!ObjectUtils.isEmpty(wsEnquiry.getCountry())) {
               add = new Address ();
               Country country=new Country();
               country.setId(wsEnquiry.getCountry().getId());
               add.setCountry(country);    
               
               if(!ObjectUtils.isEmpty(wsEnquiry.getCountryRegion())) {
                  CountryRegion countryRegion = new CountryRegion();
                  countryRegion.setId(wsEnquiry.getCountryRegion().getId());
                  add.setCountryRegionByCountryRegionId(countryRegion);
               }
               
               if(!ObjectUtils.isEmpty(wsEnquiry.getCity())) {
                  City city = new City();
                  city.setId(wsEnquiry.getCity().getId());
                  add.setCity(city);
               }
           }
            
            // The identifier is ONLINE when the request says so, and API otherwise.
            if(wsEnquiry.getEnquiryIdentifier()!=null && wsEnquiry.getEnquiryIdentifier().getCodeName().equals("ONLINE")) {
               enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
            }else {
               enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.API);
            }
            if (!ObjectUtils.isEmpty(add)) {
               EnquiryAddress enquiryAddress = new EnquiryAddress();
               enquiryAddress.setAddress(add);
               enquiryAddress.setEnquiry(enquiry);
               
               Set<EnquiryAddress> enqAddList = new HashSet<>();
               enqAddList.add(enquiryAddress);
               enquiry.setEnquiryAddresses(enqAddList);
            }
            //Persist the data
            msgEnqDetails = enquiryService.createEnquiryOnlineBuzz(enquiry);
         }
      } catch (Exception e) {
          logger.log(Level.WARN," Exception",e);
      }
      WSNameValue wsNameValue = new WSNameValue();
     
      // On success the reply is split on spaces: its third word becomes the code and the text
      // before '#' the value. For example, Enquiry saved E7 #x gives code E7 and value Enquiry
      // saved E7 ; sequence 1 marks success.
      if(validationResult!=null && (validationResult.getValue().equals(" New Enquiry Needed "))) {
         if(StringUtils.isNoneBlank(msgEnqDetails)) {
            String [] msgArr = msgEnqDetails.split(" ");
            if(msgArr!=null && msgArr.length>0) {
               if(msgArr.length>=3) {
                  wsNameValue.setCode(msgArr[2]);
                  wsNameValue.setValue(msgEnqDetails.substring(0,msgEnqDetails.indexOf('#')));
               }                       
            }
            wsNameValue.setSequence(1);
            return wsNameValue;
         }else {
            // When a new enquiry was needed but nothing was stored, for instance after a logged
            // exception, an empty pair is returned.
            return wsNameValue;
         }
      }else {
         return validationResult;
      }
   }

/**
 * REST endpoints that save, validate and report on online enquiries.
 */

    @POST
    @Path("/updateEnquiryOnlineSU")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue updateEnquiryOnlineSU(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
        // Holding the semaphore, lets the service update the enquiry for the first student and
        // admission detail, then rewrites that student detail's grade, grade eleven average and
        // school subjects.
        semaphore.acquire();
        WSEnquiryStudentDetails wsEnquiryStudentDetail;
        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail;
        String msgEnqDetails = "";
        WSNameValue validationResult = null;
        try {
            Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
            wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
            List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail.getAdmissionEnquiryDetails();
            wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
            validationResult = enquiryService.updateEnquiryOnlineSU(wsEnquiry, wsEnquiryStudentDetail, wsEnquiryAdmissionDetail);
            EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsEnquiryStudentDetail.getId());
            if (wsEnquiryStudentDetail.getCurrentGrade() != null) {
                CurrentGrade currentGrade = new CurrentGrade();
                currentGrade.setId(wsEnquiryStudentDetail.getCurrentGrade().getId());
                enquiryStudentDetail.setCurrentGrade(currentGrade);
            }
            enquiryStudentDetail.setGradeElevenAverage(wsEnquiryStudentDetail.getGradeElevenAverage());
            EnquiryStudentDetail enquiryStudentDetailTempForUpdate = MappingUtil.map(mapper, wsEnquiryStudentDetail, EnquiryStudentDetail.class);
            // Old school subjects are deleted before the new set is attached and saved, so the
            // rows are replaced rather than merged.
            enquiryStudentDetailsService.deleteEnquiryStudentSchoolSubject(wsEnquiryStudentDetail.getId());
            enquiryStudentDetail.setEnquiryStudentSchoolSubject(enquiryStudentDetailTempForUpdate.getEnquiryStudentSchoolSubject());
            // Each new subject points back to the stored detail before the update.
            for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail.getEnquiryStudentSchoolSubject()) {
                enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
            }
            enquiryStudentDetailsService.update(enquiryStudentDetail);
        } catch (Exception e) {
            logger.log(Level.WARN, "Exception", e);
        } finally {
            semaphore.release();
        }

        WSNameValue wsNameValue = new WSNameValue();
        // The caller normally gets back the validation answer produced by the service.
        if (validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
            if (msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
                String[] msgArr = msgEnqDetails.split(" ");
                if (msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
                    wsNameValue.setCode(msgArr[2]);
                    wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
                }
                wsNameValue.setSequence(1);
                return wsNameValue;
            } else {
                return wsNameValue;
            }
        } else {
            return validationResult;
        }
    }

    @POST
    @Path("/saveEnquiryOnlineSU")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryOnlineSU(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
        // Validates with the SU rules and, when a new enquiry is needed, saves it through
        // createEnquiryOnlineFalseBay with false. The response uses the same word-split format as
        // saveEnquiryOnline.
        semaphore.acquire();
        WSEnquiryStudentDetails wsEnquiryStudentDetail;
        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail;
        String msgEnqDetails = "";
        WSNameValue validationResult = null;
        try {
            Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
            wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
            List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail.getAdmissionEnquiryDetails();
            wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
            validationResult = enquiryService.validateOnlineEnquirySU(wsEnquiry, wsEnquiryStudentDetail, wsEnquiryAdmissionDetail);
            if (validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
                Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
                enquiry.setNoOfFollowup(0);
                if (enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId() == null) {
                    enquiry.setCampaignNew(null);
                }
                // An address row is always attached. It is empty when no country is sent, and
                // region and city are added only together with a country.
                Set<EnquiryAddress> enqAddList = new HashSet<>();
                EnquiryAddress enquiryAddress = new EnquiryAddress();
                Address add = new Address();
                if (wsEnquiry.getCountry() != null && wsEnquiry.getCountry().getId() != null) {
                    Country country = new Country();
                    country.setId(wsEnquiry.getCountry().getId());
                    add.setCountry(country);
                    if (wsEnquiry.getCountryRegion() != null && wsEnquiry.getCountryRegion().getId() != null) {
                        CountryRegion countryRegion = new CountryRegion();
                        countryRegion.setId(wsEnquiry.getCountryRegion().getId());
                        add.setCountryRegionByCountryRegionId(countryRegion);
                    }
                    if (wsEnquiry.getCity() != null && wsEnquiry.getCity().getId() != null) {
                        City city = new City();
                        city.setId(wsEnquiry.getCity().getId());
                        add.setCity(city);
                    }
                }
                enquiryAddress.setAddress(add);
                enquiryAddress.setEnquiry(enquiry);
                enqAddList.add(enquiryAddress);
                enquiry.setEnquiryAddresses(enqAddList);
                msgEnqDetails = enquiryService.createEnquiryOnlineFalseBay(enquiry, false);
            }
        } catch (Exception e) {
            logger.log(Level.WARN, "Unable to save Enquiry Online SU", e);
        } finally {
            semaphore.release();
        }

        WSNameValue wsNameValue = new WSNameValue();
        if (validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
            if (msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
                String[] msgArr = msgEnqDetails.split(" ");
                if (msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
                    wsNameValue.setCode(msgArr[2]);
                    wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
                }
                wsNameValue.setSequence(1);
                return wsNameValue;
            } else {
                return wsNameValue;
            }
        } else {
            return validationResult;
        }

    }

    @POST
    @Path("/saveEnquiryOnlineVGU")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryOnlineVGU(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
        // Like saveEnquiryOnlineSU, but validated with the VGU rules, and the first student detail
        // is mapped and attached to the enquiry before saving.
        semaphore.acquire();
        WSEnquiryStudentDetails wsEnquiryStudentDetail;
        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail;
        String msgEnqDetails = "";
        WSNameValue validationResult = null;
        try {
            Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
            wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
            List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail.getAdmissionEnquiryDetails();
            wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
            validationResult = enquiryService.validateOnlineEnquiryVGU(wsEnquiry, wsEnquiryStudentDetail, wsEnquiryAdmissionDetail);

            if (validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
                Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
                EnquiryStudentDetail enquiryStudentDetail = MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetail, EnquiryStudentDetail.class);
                Set<EnquiryStudentDetail> enquiryStudentDetailSet = new HashSet<>();
                enquiryStudentDetailSet.add(enquiryStudentDetail);
                enquiry.setEnquiryStudentDetails(enquiryStudentDetailSet);
                enquiry.setNoOfFollowup(0);
                if (enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId() == null) {
                    enquiry.setCampaignNew(null);
                }
                Set<EnquiryAddress> enqAddList = new HashSet<>();
                EnquiryAddress enquiryAddress = new EnquiryAddress();
                Address add1 = new Address();
                if (wsEnquiry.getCountry() != null && wsEnquiry.getCountry().getId() != null) {
                    Country country = new Country();
                    country.setId(wsEnquiry.getCountry().getId());
                    add1.setCountry(country);
                    if (wsEnquiry.getCountryRegion() != null && wsEnquiry.getCountryRegion().getId() != null) {
                        CountryRegion countryRegion = new CountryRegion();
                        countryRegion.setId(wsEnquiry.getCountryRegion().getId());
                        add1.setCountryRegionByCountryRegionId(countryRegion);
                    }
                    if (wsEnquiry.getCity() != null && wsEnquiry.getCity().getId() != null) {
                        City city = new City();
                        city.setId(wsEnquiry.getCity().getId());
                        add1.setCity(city);
                    }
                }
                enquiryAddress.setAddress(add1);
                enquiryAddress.setEnquiry(enquiry);
                enqAddList.add(enquiryAddress);
                enquiry.setEnquiryAddresses(enqAddList);
                msgEnqDetails = enquiryService.createEnquiryOnlineFalseBay(enquiry, false);
            }
        } catch (Exception e) {
            LOGGER.error("[EnquiryResource] saveEnquiryOnlineVGU.", e);
        } finally {
            semaphore.release();
        }

        WSNameValue wsNameValue = new WSNameValue();
        if (validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
            if (msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
                String[] msgArr = msgEnqDetails.split(" ");
                if (msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
                    wsNameValue.setCode(msgArr[2]);
                    wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
                }
                wsNameValue.setSequence(1);
                return wsNameValue;
            } else {
                return wsNameValue;
            }
        } else {
            return validationResult;
        }

    }

    @POST
    @Path("/validateDuplicateEnquiry")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue validateDuplicateEnquiry(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
        // Runs the same validation as saveEnquiryOnline on the first student and admission detail
        // without saving anything.
        WSEnquiryStudentDetails wsEnquiryStudentDetail;
        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail;
        Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
        wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
        List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail.getAdmissionEnquiryDetails();
        wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
        return enquiryService.validateOnlineEnquiryBuzz(wsEnquiry, wsEnquiryStudentDetail, wsEnquiryAdmissionDetail,false);
    }

    @GET
    @Path("/findUserWiseActivityForEnquiry")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public GridData<UserWiseActivityForEnquiry> findUserWiseActivityForEnquiry(@QueryParam("academyLocationIds") String academyLocationIdString, @QueryParam(value = "intakeYearId") Long intakeYearId,
                                                                               @QueryParam(value = "userIds") String userIdString, @QueryParam(value = "startDate") String startDateString,
                                                                               @QueryParam(value = "endDate") String endDateString, @QueryParam(value = "page") Long page,
                                                                               @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort,  @QueryParam("seatTypeIds") String seatTypeString) {
        // Per-user activity rows for the given locations, users, dates, intake year and seat
        // types, paged in memory; page must be given.
        List<Long> seatTypIds = DAOUtil.StringConvertToListValues(seatTypeString);
        List<UserWiseActivityForEnquiry> userWiseActivities = enquiryService.findUserWiseActivityForEnquiry(DAOUtil.StringConvertToListValues(academyLocationIdString), intakeYearId, DAOUtil.StringConvertToListValues(userIdString), DAOUtil.stringToDateConvertion(startDateString), DAOUtil.stringToDateConvertion(endDateString), seatTypIds);
        Date sDate = DAOUtil.stringToDateConvertion(startDateString);
        Date eDate = DAOUtil.stringToDateConvertion(endDateString);
        // Each row is stamped with the dates, intake year and seat types used, whenever they were
        // given.
        for (UserWiseActivityForEnquiry model : userWiseActivities) {

            if (sDate != null) {
                model.setStartDate(sDate);
            }
            if (eDate != null) {
                model.setEndDate(eDate);
            }
            if (intakeYearId != null) {
                model.setIntakeYearId(intakeYearId);
            }
            if (StringUtils.isNotBlank(seatTypeString)) {
                model.setSeatTypeIds(seatTypIds);
            }

        }

        GridData<UserWiseActivityForEnquiry> gridData= new GridData<>();
        gridData = gridData.customPagination(page.intValue(), userWiseActivities.size(), userWiseActivities, limit);
        return gridData;
    }

    @GET
    @Path("/findUserForUserWiseActivityReport")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<WSNameValue> findForUserWiseActivityReport(@QueryParam("academyLocationIds") String academyLocationIdString) {
        // Returns enquiry and application owners in the given locations, defaulting to the
        // logged-in location; if no owners exist at all, an empty list is returned.
        List<WSNameValue> ownerWSNameValues = new ArrayList<>(0);
        List<Long> allEnquiryAndAppOwnerIds = enquiryService.findAllEnquiryAndApplicationOwner();
        List<Long> academyLocationIds = DAOUtil.StringConvertToListValues(academyLocationIdString);
        if (academyLocationIds.isEmpty()) {
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        if (!allEnquiryAndAppOwnerIds.isEmpty()) {
            List<User> owners = enquiryService.findUserByALIdsAndUserIds(academyLocationIds, allEnquiryAndAppOwnerIds);
            for (User user : owners) {
                WSNameValue userNV = new WSNameValue();
                userNV.setId(user.getId());
                userNV.setCode(user.getCode());
                userNV.setValue(user.getPrintName());
                ownerWSNameValues.add(userNV);
            }
            return ownerWSNameValues;
        }
        return new ArrayList<>();
    }

    @GET
    @Path("/findEnquiryCountGroupBySourceType")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize(value = "hasAuthority('COREERP')")
    public List<Map> findEnquiryCountGroupBySourceType(@QueryParam("ownerId") Long ownerId, @QueryParam("academyLocationId") Long academyLocationId,
                                                       @QueryParam(value = "startDate") String startDateString, @QueryParam(value = "endDate") String endDateString,
                                                       @QueryParam(value ="intakeYearId") Long intakeYearId,@QueryParam("seatTypeIds") String seatTypeIds) {
        // Enquiry counts per source type for one owner and location, returned as the service's raw
        // maps.
        List<Long> seatTypeId = DAOUtil.StringConvertToListValues(seatTypeIds);
        return enquiryService.findEnquiryCountGroupBySourceType(ownerId,academyLocationId,DAOUtil.stringToDateConvertion(startDateString), DAOUtil.stringToDateConvertion(endDateString), intakeYearId,seatTypeId);
    }

    @POST
    @Path("/saveEnquiryPortalAU")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')  OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryPortalAU(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {

        // Portal save for the AU flow. It uses the Website source when one exists, always applies
        // the requested modes, and returns the service's pair with its code cut to the text before
        // '#'.
        WSNameValue response = new WSNameValue();
        Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
        enquiry.setNoOfFollowup(0);
        EnquirySource source = enquirySourceService.findByEnquirySourceName("Website");
        if (source != null) {
            enquiry.setEnquirySource(source);
        }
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
            setEnquiryModeIntoEnquiry(wsEnquiry, enquiry);
            response = enquiryService.createEnquiryFromPortalAU(enquiry);
            // the returned code has the form "<key>#<details>"
            msgEnqDetails = response.getCode();
            // The details after '#' hold the ID: <code> parts used for the events.
            enquiryDetails = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());

        } catch (AcademiaApplicationException e) {

            logger.log(Level.WARN, "Unable to save Enquiry Online SU", e);
            throw e;

        } catch (Exception e) {

            logger.log(Level.WARN, "Exception", e);

        } finally {

            semaphore.release();
        }
        if (msgEnqDetails.contains("SUCCESS") && enquiryDetails.contains("ID:")) {

            String trimCode = enquiryDetails.trim();
            String[] enquiryCodes = trimCode.split("ID: ");

            for(String enqCode : enquiryCodes){
                String[] codes = enqCode.split("\\s+");
                if(!"".equals(enqCode.trim())){
                    NameValueModel enquiryModel = enquiryService.findEnquiryByEnquiryCode(codes[0].trim());
                    Object[] contextData = {enquiryModel.getId()};
                    // This flow raises four of the created events; the parent and owner events are
                    // not raised here.
                    userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
                    userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
                    userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
                    userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
                }
            }
        }

        String key = msgEnqDetails.substring(0, msgEnqDetails.indexOf('#'));
        response.setCode(key);

        return response;
    }

    @POST
    @Path("/sendEnquiryReminder")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String sendEnquiryReminder(WSMessagingModel wsMessaging) throws Exception {
        // Sends appointment reminders and apply reminders for a comma list of enquiry ids. The
        // service picks which ids qualify for each, and an enquiry in both lists gets both. Always
        // returns success.
        List<Long> enqIds = DAOUtil.StringConvertToListValues(wsMessaging.getEnquiryIds());
        List<Enquiry> enquiryReminderToAppointment = enquiryService.findEnquiryForAppointment(enqIds);
        List<Enquiry> enquiryReminderToApply = enquiryService.findEnquiryForReminderToApply(enqIds);
        for (Enquiry enquiry : enquiryReminderToAppointment) {
            enquiryService.reminderToScheduleAnAppointment(enquiry);
        }
        for (Enquiry enquiry : enquiryReminderToApply) {
            enquiryService.reminderToApply(enquiry);
        }
        return "success";
    }

    @GET
    @Path("/findEnqInfo")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public WSEnquiryStudentDetail findEnqInfo(@QueryParam("enqCode") String code, @QueryParam("emailID") String emailId) {

        // Finds an enquiry's student detail by enquiry code and email, and returns it with
        // enquirer, contact, address, admission and exam data. With several matches the last one
        // is returned; with none, an empty object.
        SearchEnquiryDetailRequest searchEnquiryDetailRequest = new SearchEnquiryDetailRequest();
        searchEnquiryDetailRequest.setEnquirerID(code);
        searchEnquiryDetailRequest.setEnquirerEmailId(emailId);

        WSEnquiryStudentDetail wsEnquiryStudentDetailFinal = new WSEnquiryStudentDetail();

        List<Long> alids = new ArrayList<Long>();
        // An empty location list is passed, leaving the location scope to the service.
        List<EnquiryStudentDetail> enquiryStudentDetails = enquiryStudentDetailsService.findEnquiryStudentDetailsAccessibleAl(alids, searchEnquiryDetailRequest, null);
        List<WSEnquiryStudentDetail> wsEnquiryStudentDetails = new ArrayList<WSEnquiryStudentDetail>();
        for (EnquiryStudentDetail enquiryStudentDetail : enquiryStudentDetails) {
            WSEnquiryStudentDetail wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail, WSEnquiryStudentDetail.class);
            if(enquiryStudentDetail.getEnquiry() != null){
                wsEnquiryStudentDetail.setEnquirerFirstName(enquiryStudentDetail.getEnquiry().getFirstName());
                wsEnquiryStudentDetail.setEnquirerMiddleName(enquiryStudentDetail.getEnquiry().getMiddleName());
                wsEnquiryStudentDetail.setEnquirerLastName(enquiryStudentDetail.getEnquiry().getLastName());
                wsEnquiryStudentDetail.setEnquirerEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
                wsEnquiryStudentDetail.setEnquirerMobileNo(enquiryStudentDetail.getEnquiry().getPhoneNo());
                wsEnquiryStudentDetail.setEnquirerMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
                if(enquiryStudentDetail.getEnquiry().getSalutation() != null){
                    WSSalutation wsSalutation = mapper.map(enquiryStudentDetail.getEnquiry().getSalutation(), WSSalutation.class);
                    wsEnquiryStudentDetail.setEnquirerSalutation(wsSalutation);
                }
                // The enquiry must have an assigned user.
                wsEnquiryStudentDetail.setEnquiryOwnerId(enquiryStudentDetail.getEnquiry().getAssignedToUser().getId());
            }


            // keep the id, address mapping below may overwrite it
            Long wsEnquiryStudentDetailId = wsEnquiryStudentDetail.getId();
            for (EnquiryStudentAddress enquiryStudentAddress: enquiryStudentDetail.getEnquiryStudentAddresses()){
                if(enquiryStudentAddress.getAddress()!=null){
                    // A RESIDENTIAL address, or the only address, is mapped onto the result; the
                    // country and contact fields are then set from each address in turn.
                    if(enquiryStudentAddress.getAddress().getAddressType()!=null && (enquiryStudentAddress.getAddress().getAddressType().getAddressTypeName().equals("RESIDENTIAL") || enquiryStudentDetail.getEnquiryStudentAddresses().size()==1)){
                        mapper.map(enquiryStudentAddress, wsEnquiryStudentDetail);
                    }
                    if(enquiryStudentAddress.getAddress().getCountry()!=null){
                        WSNameValue country = new WSNameValue();
                        country.setId(enquiryStudentAddress.getAddress().getCountry().getId());
                        wsEnquiryStudentDetail.setCountry(country);
                    }
                    // Addresses with a parent region supply contact numbers and email. Others fall
                    // back to the enquiry's email and phone, and the phone is used only when it is
                    // all digits.
                    if(enquiryStudentAddress.getAddress().getCountryRegionByParentRegionId()!=null){
                        if(enquiryStudentAddress.getAddress().getCellNo()!=null){
                            wsEnquiryStudentDetail.setCellNo(enquiryStudentAddress.getAddress().getCellNo());
                            wsEnquiryStudentDetail.setMobileCountryCode(enquiryStudentAddress.getAddress().getCellCountryCode());
                        }
                        if(enquiryStudentAddress.getAddress().getPrimaryeEmailId()!=null)
                            wsEnquiryStudentDetail.setPrimaryEmailId(enquiryStudentAddress.getAddress().getPrimaryeEmailId());
                        if(enquiryStudentAddress.getAddress().getPhoneNo()!=null){
                            wsEnquiryStudentDetail.setPhoneNo(enquiryStudentAddress.getAddress().getPhoneNo());
                            wsEnquiryStudentDetail.setPhoneAreaCode(enquiryStudentAddress.getAddress().getPhoneAreaCode());
                            wsEnquiryStudentDetail.setPhoneCountryCode(enquiryStudentAddress.getAddress().getPhoneCountryCode());
                        }
                    }
                    else{
                        wsEnquiryStudentDetail.setMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
                        if(enquiryStudentDetail.getEnquiry()!=null && StringUtils.isNumeric(enquiryStudentDetail.getEnquiry().getPhoneNo()))
                            wsEnquiryStudentDetail.setCellNo(Long.parseLong(enquiryStudentDetail.getEnquiry().getPhoneNo()));
                        wsEnquiryStudentDetail.setPrimaryEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
                    }

                }
            }
            // With no addresses, the enquiry's email and numeric phone are used.
            if(enquiryStudentDetail.getEnquiryStudentAddresses().size()<1) {
                wsEnquiryStudentDetail.setPrimaryEmailId(enquiryStudentDetail.getEnquiry().getPrimaryeEmailId());
                wsEnquiryStudentDetail.setMobileCountryCode(enquiryStudentDetail.getEnquiry().getPhoneCountryCode());
                if(enquiryStudentDetail.getEnquiry()!=null && StringUtils.isNumeric(enquiryStudentDetail.getEnquiry().getPhoneNo()))
                    wsEnquiryStudentDetail.setCellNo(Long.parseLong(enquiryStudentDetail.getEnquiry().getPhoneNo()));
            }
            if(enquiryStudentDetail.getReservationCategory() != null)
                wsEnquiryStudentDetail.setReservationCategoryId(enquiryStudentDetail.getReservationCategory().getId());
            wsEnquiryStudentDetail.setId(wsEnquiryStudentDetailId);
            Set<WSAdmissionEnquiryDetails> wsApplicationProgramList = new HashSet<>();
            // Each admission detail gets the enquiry's academy location and status, and the seat
            // type from its seat configuration.
            for (AdmissionEnquiryDetail dmissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
                WSNameValue academyLocation = new WSNameValue();
                academyLocation.setId(enquiryStudentDetail.getEnquiry().getAcademyLocation().getId());
                academyLocation.setValue(enquiryStudentDetail.getEnquiry().getAcademyLocation().getAcademyLocationName());
                WSAdmissionEnquiryDetails wsAdmissionEnquiryDetail = MappingUtil.includeCustomData(mapper, dmissionEnquiryDetail, WSAdmissionEnquiryDetails.class);
                wsAdmissionEnquiryDetail.setAcademyLocation(academyLocation);
                wsAdmissionEnquiryDetail.setStatus(enquiryStudentDetail.getEnquiry().getStatus());
                WSNameValue seatType = new WSNameValue();
                seatType.setId(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getId());
                seatType.setValue(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatName());
                seatType.setCode(dmissionEnquiryDetail.getProgramBatchSeatConfiguration().getSeatType().getSeatCode());
                wsAdmissionEnquiryDetail.setSeatType(seatType);
                wsApplicationProgramList.add(wsAdmissionEnquiryDetail);
                wsEnquiryStudentDetail.setAdmissionEnquiryDetails(wsApplicationProgramList);
            }
            List<Long> enquiryExamsDetailId = new ArrayList<>();
            // Only the exam detail ids are returned.
            for (EnquiryExamsDetail enqExmDetail : enquiryStudentDetail.getEnquiry().getEnquiryExamsDetails()) {
                enquiryExamsDetailId.add(enqExmDetail.getId());
                wsEnquiryStudentDetail.setEnquiryExamsDetails(enquiryExamsDetailId);
            }
            wsEnquiryStudentDetails.add(wsEnquiryStudentDetail);
            wsEnquiryStudentDetailFinal = wsEnquiryStudentDetail;
        }
        return wsEnquiryStudentDetailFinal;
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findEnquiryIdForEnquiredEarlier")
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public List<WSNameValue> findEnquiryIdForEnquiredEarlier(
            @QueryParam("nationalId") String nationalId,
            @QueryParam("emailAddress") String emailAddress,
            @QueryParam("mobileNumber") String mobileNumber,
            @QueryParam("academyLocationIdsForAdmissionDetail") String academyLocationIdsForAdmissionDetail,
            @QueryParam("callFrom") String callFrom
    ) {
        // Looks for earlier enquiries matching national id, email or mobile within optional
        // locations; callFrom is passed to the service unchanged.
        List<Long> academyLocationIdsForAdmissionDetailList = new ArrayList<>();
        if (academyLocationIdsForAdmissionDetail != null && !academyLocationIdsForAdmissionDetail.equalsIgnoreCase(""))
            academyLocationIdsForAdmissionDetailList = Arrays.asList(DAOUtil.toLongArray(academyLocationIdsForAdmissionDetail));
        List<NameValueModel> Enquiries = enquiryService.findEnquiryIdForEnquiredEarlier(nationalId, emailAddress, mobileNumber, academyLocationIdsForAdmissionDetailList, callFrom);
        List<WSNameValue> wsNameValueList = new ArrayList<>();
        for (NameValueModel enquiry : Enquiries) {
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(enquiry.getId());
            wsNameValue.setCode(enquiry.getCode());
            wsNameValue.setValue(enquiry.getValue());
            wsNameValueList.add(wsNameValue);
        }
        return wsNameValueList;
    }

    @GET
    @Path("/findSchoolPriorityByCampaignOrAL")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<CampaignSchoolPriorityEnum> findSchoolPriorityByCampaignOrAL
            ( @QueryParam("academyLocationId") Long academyLocationId,
              @QueryParam("campaignId") Long campaignId,
              @QueryParam("query") String query) {

        // Returns school priorities for a location or campaign, deduplicated and sorted in enum
        // declaration order. Without a campaign, every priority saved on enquiries is added as
        // well.
        List<CampaignSchoolPriorityEnum> campaignPriorityList = new ArrayList<>();

        if (campaignId == null) {
            List<String> savedPriorityList = enquiryService.findEnquiryForAllSchoolPriority();
            for (String schoolPriority : savedPriorityList) {
                campaignPriorityList.add(CampaignSchoolPriorityEnum.fromCodeName(schoolPriority));
            }
        }
        List<WSNameValue> schoolPriority = enquiryService.findSchoolPriority(academyLocationId, campaignId, query);
        if(schoolPriority!=null){
            for(WSNameValue wsNameValue : schoolPriority) {
                if(wsNameValue.getValue()!=null){
                campaignPriorityList.add(CampaignSchoolPriorityEnum.fromCodeName(wsNameValue.getValue()));
                }
            }
        }
        // The HashSet removes repeats, and Collections.sort then restores a stable order by
        // ordinal.
        List<CampaignSchoolPriorityEnum> newCampaignPriorityList = new ArrayList<>(new HashSet<>(campaignPriorityList));
        Collections.sort(newCampaignPriorityList);
        return newCampaignPriorityList;
    }

    @GET
    @Path("/findSchoolByPriorityOrCampaign")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findSchoolByPriorityOrCampaign
            (@QueryParam("campaignId") Long campaignId,
             @QueryParam("priority") String priority,
             @QueryParam("priorityId") Long priorityId,
             @QueryParam("schoolName") String schoolName,
             @QueryParam("academyLocationIds") String academyLocationIds) {
        List<Long> academyLocationIdses;
        // A blank location list falls back to the user's locations. The full school list by name
        // is returned only when campaign, priority and the resolved locations are all null;
        // otherwise the service filters.
        if (academyLocationIds == null || academyLocationIds.trim().equalsIgnoreCase("")) {
            academyLocationIdses = academiaHelper.getUserAcademyLocationIds();
        } else {
            academyLocationIdses = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
        }
        if (campaignId == null && priority == null && academyLocationIdses == null) {
            List<CampaignSchool> campaignSchools = campaignSchoolService.findAll(schoolName, null, null);
            List<WSNameValue> campaignSchoolAllList = new ArrayList<>();
            for (CampaignSchool CampaignSchool : campaignSchools) {
                WSNameValue wsNameValue = mapper.map(CampaignSchool, WSNameValue.class);
                campaignSchoolAllList.add(wsNameValue);
            }
            return campaignSchoolAllList;
        }
        return enquiryService.findNewSchool(campaignId, priority, schoolName, academyLocationIdses);
    }

    @GET
    @Path("/findSalesAndAdmissionEnrollmentSummaryReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentSummaryReport
            (@QueryParam("academyLocationIds") String academyLocationIds,
             @QueryParam("intakeYearIds") String intakeYearIds,
             @QueryParam("viewTargetByAdm") String viewTarget,
             @QueryParam("fromDate") String startDateString,
             @QueryParam("programGroupIds") String programGroupIds,
             @QueryParam("programId") Long programId,
             @QueryParam("batchId") Long batchId,
             @QueryParam("academyIds") String academyIds,
             @QueryParam("endDate") String endDateString,
             @QueryParam("page") Long page,
             @QueryParam("limit") int limit,
             @QueryParam("sort") String sort,
             @QueryParam("seatTypeIds") String seatTypeIds
            ) {
        // Passes the parsed filter lists and dates straight to the service's summary report.
        return enquiryService.findSalesAndAdmissionEnrollmentSummaryReport(
                DAOUtil.StringConvertToListValues(academyLocationIds),
                DAOUtil.StringConvertToListValues(intakeYearIds),
                DAOUtil.StringConvertToListValues(programGroupIds),
                DAOUtil.StringConvertToListValues(academyIds),
                programId, batchId, viewTarget,
                DAOUtil.stringToDateConvertion(startDateString),
                DAOUtil.stringToDateConvertion(endDateString),
                DAOUtil.StringConvertToListValues(seatTypeIds)
        );
    }

    @GET
    @Path("/findSalesAndAdmissionEnrollmentOverviewReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentOverviewReport(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("intakeYearIds") String intakeYearIds, @QueryParam("viewTargetByAdm") String viewTarget,
            @QueryParam("fromDate") String startDateString, @QueryParam("programGroupIds") String programGroupIds,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
            @QueryParam("academyIds") String academyIds, @QueryParam("endDate") String endDateString,
            @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("seatTypeIds") String seatTypeIds) {

        // Passes the parsed filter lists and dates straight to the service's overview report.
        return enquiryService.findSalesAndAdmissionEnrollmentOverviewReport(
                DAOUtil.StringConvertToListValues(academyLocationIds), DAOUtil.StringConvertToListValues(intakeYearIds),
                DAOUtil.StringConvertToListValues(programGroupIds), DAOUtil.StringConvertToListValues(academyIds),
                programId, batchId, viewTarget, DAOUtil.stringToDateConvertion(startDateString),
                DAOUtil.stringToDateConvertion(endDateString), DAOUtil.StringConvertToListValues(seatTypeIds));
    }

    @GET
    @Path("/findSalesAndAdmissionEnrollmentByDayReport")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentByDayReport(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("intakeYearIds") String intakeYearIds, @QueryParam("viewTargetByAdm") String viewTarget,
            @QueryParam("fromDate") String startDateString, @QueryParam("programGroupIds") String programGroupIds,
            @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
            @QueryParam("academyIds") String academyIds, @QueryParam("endDate") String endDateString,
            @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("seatTypeIds") String seatTypeIds) {

        // Passes the parsed filter lists and dates straight to the service's by-day report.
        return enquiryService.findSalesAndAdmissionEnrollmentByDayReport(
                DAOUtil.StringConvertToListValues(academyLocationIds), DAOUtil.StringConvertToListValues(intakeYearIds),
                DAOUtil.StringConvertToListValues(programGroupIds), DAOUtil.StringConvertToListValues(academyIds),
                programId, batchId, viewTarget, DAOUtil.stringToDateConvertion(startDateString),
                DAOUtil.stringToDateConvertion(endDateString), DAOUtil.StringConvertToListValues(seatTypeIds));
    }

    @GET
    @Path("/getEnquiryDataForAIM")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public AIMEnquireDataResponse getEnquiryDataForAIM(@QueryParam("enquiryCode") String enquiryCode) {
        // Returns the id of the enquiry's first student detail, or an empty response when it has
        // none; the code must match an enquiry.
        Enquiry enquiry = enquiryService.findEnquiryByCode(enquiryCode);
        AIMEnquireDataResponse res = new AIMEnquireDataResponse();
        if (enquiry.getEnquiryStudentDetails() != null && !enquiry.getEnquiryStudentDetails().isEmpty()) {
            res.setEnquiryStudentId(enquiry.getEnquiryStudentDetails().iterator().next().getId());
        }
        return res;
    }

    @GET
    @Path("/getEnquiryOnlineCurrentStudentDetailSU")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    public EnquiryOnlineCurrentStudentDetail getEnquiryOnlineCurrentStudentDetailSU(
            @QueryParam("studentCode") String studentCode, @QueryParam("studentEmail") String studentEmail) {
        // Delegates to the service with the student code and email.
        return enquiryService.getEnquiryOnlineCurrentStudentDetailSU(studentCode, studentEmail);
    }

    @POST
    @Path("/saveEnquiryOnlineFSB")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryOnlineFalseBay(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry)
            throws Exception {
        // Validates the admission details for this flow and saves only when the answer is Batch
        // Validation Successfull or Counceling. The result uses the word-split format, or code
        // CONFIGURATION_ERROR with the validation text when nothing was saved.
        semaphore.acquire();
        String msgEnqDetails = "";
        String validationReponse = null;
        boolean oumFlag = false;
        try {
            Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
            WSEnquiryStudentDetails wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
            List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail
                    .getAdmissionEnquiryDetails();

            WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail = null;

            // A missing or empty admission list passes null to validation.
            if (wsAdmissionEnquiryDetailList != null && !wsAdmissionEnquiryDetailList.isEmpty()) {
                wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
            } else {
                wsEnquiryAdmissionDetail = null;
            }
            validationReponse = enquiryService.validateAdmissionDetailsForFalseBay(wsEnquiry, wsEnquiryStudentDetail,
                    wsEnquiryAdmissionDetail);
            if (validationReponse != null && (validationReponse.equals("Batch Validation Successfull")
                    || validationReponse.equals("Counceling"))) {

                // A default owner in the request replaces the user and follow-up user ids, and
                // true is then passed to the service as its second argument.
                if (wsEnquiry.getEnquiryOwnerDefaultUserId() != null) {
                    oumFlag = true;
                    wsEnquiry.getUser().setId(wsEnquiry.getEnquiryOwnerDefaultUserId().getId());
                    WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
                    if (followUpUser != null) {
                        followUpUser.setId(wsEnquiry.getEnquiryOwnerDefaultUserId().getId());
                    }
                }

                Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
                enquiry.setNoOfFollowup(0);
                if (enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId() == null) {
                    enquiry.setCampaignNew(null);
                }
                msgEnqDetails = enquiryService.createEnquiryOnlineFalseBay(enquiry, oumFlag);
            }
        } catch (Exception e) {
            logger.log(Level.WARN, "Exception", e);
        } finally {
            semaphore.release();
        }
        WSNameValue wsNameValue = new WSNameValue();
        if (msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
            String[] msgArr = msgEnqDetails.split(" ");
            if (msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
                wsNameValue.setCode(msgArr[2]);
                wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
            }
            wsNameValue.setSequence(1);
            return wsNameValue;
        } else {
            wsNameValue.setCode("CONFIGURATION_ERROR");
            wsNameValue.setValue(validationReponse);
            return wsNameValue;
        }
    }

    @GET
    @Path("/getEnquiryBasedOnALAndPriority")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<Long> getEnquiryDataBasedOnAlAndPriority(
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("schoolPriority") String schoolPriority) {
        parseAcademyLocations(academyLocationIds);
        // Returns enquiry ids for the locations and school priority; the raw location string is
        // passed to the service.
        List<Long> enquiryIds = enquiryService.findEnquiryBasedOnPriority(academyLocationIds, schoolPriority);
        if (enquiryIds.isEmpty()) {
            return new ArrayList<Long>();
        } else {
            return enquiryIds;
        }

    }

    @POST
    @Path("/activeDeletedEnquiry")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long activeDeletedEnquiry(@ApiParam(value = "Id") @QueryParam("id") final Long id) {

        // Find By Enquiry
        Enquiry enquiry = enquiryService.findById(id);
        // update (whetherdeleted :true to false)
        enquiry.setWhetherDeleted(false);
        // Restores a soft-deleted enquiry by clearing whetherDeleted on it, its student details
        // and their admission details, mirroring delete.
        enquiryService.update(enquiry);
        // restore the enquiry's student details and their admission enquiry details
        List<EnquiryStudentDetail> enquiryStudentDetailList = enquiryStudentDetailsService
                .findEnquniryStudentDetailsByEnqId(id);

        for (EnquiryStudentDetail enquiryStudentDetail : enquiryStudentDetailList) {
            enquiryStudentDetail.setWhetherDeleted(false);
            enquiryStudentDetailsService.update(enquiryStudentDetail);

            List<AdmissionEnquiryDetail> admissionEnquiryDetailList = admissionEnquiryDetailsService
                    .findAllAdmissionEnqDetailsByESDId(enquiryStudentDetail.getId());
            for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetailList) {
                admissionEnquiryDetail.setWhetherDeleted(false);
                admissionEnquiryDetailsService.update(admissionEnquiryDetail);
            }
        }
        return id;

    }

    @POST
    @Path("/saveEnquiryOnlineAUN")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryOnlineAUN(@ApiParam(value = "Enquiry Revamp") WSEnquiryRevamp wsEnquiry)
            throws Exception {
        // Holding the semaphore, saves an enquiry with all its student details and UTM details
        // through createEnquiryAUN. Returns the service's answer, or null after a logged error.
        semaphore.acquire();
        WSNameValue validationResult = null;
        try {
            Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
            Set<EnquiryStudentDetail> studentset = new HashSet<>();
            for (WSEnquiryStudentDetails wsEnquiryStudentDetails : wsEnquiry.getEnquiryStudentDetails()) {
                studentset.add(
                        MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetails, EnquiryStudentDetail.class));
            }
            Set<EnquiryUtmDetail> studentUtmset = new HashSet<>();
            // UTM Detail
            if (wsEnquiry.getEnquiryUtmDetails() != null && !wsEnquiry.getEnquiryUtmDetails().isEmpty()) {
                for (WSEnquiryUtmDetail wsEnquiryUtmDetail : wsEnquiry.getEnquiryUtmDetails()) {
                    studentUtmset.add(mapper.map(wsEnquiryUtmDetail, EnquiryUtmDetail.class));
                }
                if (studentUtmset != null && !studentUtmset.isEmpty()) {
                    enquiry.setEnquiryUtmDetails(studentUtmset);
                }
            }
            enquiry.setEnquiryStudentDetails(studentset);
            enquiry.setNoOfFollowup(0);
            if (enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId() == null) {
                enquiry.setCampaignNew(null);
            }
            enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
            validationResult = enquiryService.createEnquiryAUN(enquiry, Boolean.TRUE);
        } catch (Exception e) {
            logger.log(Level.WARN, "Unable to save Enquiry Online AUN", e);
            return validationResult;
        } finally {
            semaphore.release();
        }
        return validationResult;
    }

	@POST
	@Path("/updateEnquiryOnlineAUN")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	  @ApiOperation(value = "Save Record", response = String.class)
	public WSNameValue updateEnquiryOnlineAUN(@ApiParam("Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
		// Holding the semaphore, updates an existing enquiry and its student detail from the AUN
		// online form: student names, contacts and subjects, UTM details, references, custom data,
		// owners and modes.
		semaphore.acquire();
		String msgEnqDetails = "";
		WSNameValue validationResult = null;
		try {
			Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
			WSEnquiryStudentDetails wsEnquiryStudentDetail = null;
			// Uses the last student detail in set order that has an id; at least one must exist.
			for(WSEnquiryStudentDetails wsEnquiryStudentDetails:wsEnquiryStudentDetailSet) {
				if(wsEnquiryStudentDetails.getId() != null) {
					wsEnquiryStudentDetail = wsEnquiryStudentDetails;
				}
			}
			validationResult = enquiryService.updateEnquiryOnlineAUN(wsEnquiry,wsEnquiryStudentDetail);
			
			EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(wsEnquiryStudentDetail.getId());		
			Enquiry enqury = enquiryStudentDetail.getEnquiry();
			if(wsEnquiryStudentDetail.getCurrentGrade() != null) {
				CurrentGrade currentGrade = new CurrentGrade();
				currentGrade.setId(wsEnquiryStudentDetail.getCurrentGrade().getId());
				enquiryStudentDetail.setCurrentGrade(currentGrade);
			}
			enquiryStudentDetail.setGradeElevenAverage(wsEnquiryStudentDetail.getGradeElevenAverage());
			EnquiryStudentDetail enquiryStudentDetailTempForUpdate = MappingUtil.includeCustomData(mapper,wsEnquiryStudentDetail,EnquiryStudentDetail.class);
			// Old school subjects are deleted before the new ones are attached and saved.
			enquiryStudentDetailsService.deleteEnquiryStudentSchoolSubject(wsEnquiryStudentDetail.getId());
			
			enquiryStudentDetail.setEnquiryStudentSchoolSubject(enquiryStudentDetailTempForUpdate.getEnquiryStudentSchoolSubject());
			for(EnquiryStudentSchoolSubject enquiryStudentSchoolSubject:enquiryStudentDetail.getEnquiryStudentSchoolSubject()) {
				enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
			}
			enquiryStudentDetail.setEnquiryStudentDetailCustomData(enquiryStudentDetailTempForUpdate.getEnquiryStudentDetailCustomData());
			enquiryStudentDetail.setAlternateMobileCountryCode(wsEnquiryStudentDetail.getAlternateMobileCountryCode());
			enquiryStudentDetail.setAlternateMobileNo(wsEnquiryStudentDetail.getAlternateMobileNo());
			enquiryStudentDetail.setNationalId(wsEnquiryStudentDetail.getNationalId());
			enquiryStudentDetail.setIsLearnerSACitizen(wsEnquiryStudentDetail.getIsLearnerSACitizen());			
			
			
			enquiryStudentDetail.setStudentFirstName(wsEnquiryStudentDetail.getStudentFirstName());
			enquiryStudentDetail.setStudentLastName(wsEnquiryStudentDetail.getStudentLastName());
			enquiryStudentDetail.setStudentMiddleName(wsEnquiryStudentDetail.getStudentMiddleName());
			enquiryStudentDetail.setMobileCountryCode(wsEnquiryStudentDetail.getMobileCountryCode());
			enquiryStudentDetail.setMobileNumber(wsEnquiryStudentDetail.getMobileNumber());
			enquiryStudentDetail.setEmailId(wsEnquiryStudentDetail.getEmailId());
			enquiryStudentDetail.setStudentDateOfBirth(wsEnquiryStudentDetail.getStudentDateOfBirth());
			enquiryStudentDetailsService.update(enquiryStudentDetail);
			
			 Set<EnquiryUtmDetail> studentUtmset=new HashSet<EnquiryUtmDetail>();
		    if(wsEnquiry.getEnquiryUtmDetails()!=null && !wsEnquiry.getEnquiryUtmDetails().isEmpty()){
		    	for(WSEnquiryUtmDetail wsEnquiryUtmDetail : wsEnquiry.getEnquiryUtmDetails()){
		    			studentUtmset.add(mapper.map(wsEnquiryUtmDetail,EnquiryUtmDetail.class));
		    	}
		    
		    	if(studentUtmset!=null && !studentUtmset.isEmpty()){
		    			enqury.setEnquiryUtmDetails(studentUtmset);
		    	}
		    }
			
			// When the service asks for admission conversion, the enquiry type is set to id 1.
			if(validationResult.getValue().contains("ADMISSION_CONVERSION_NEEDED")){
				EnquiryType enquiryTypeAdmission = new EnquiryType();
				enquiryTypeAdmission.setId(1L);
				enqury.setEnquiryType(enquiryTypeAdmission);
			}
			
			// Unlike updateEnquiryAndAddress, each reference below is cleared when the request
			// omits it.
			if(wsEnquiry.getEducationDepartment() != null){
				EducationDepartment educationDepartment = new EducationDepartment();
				educationDepartment.setId(wsEnquiry.getEducationDepartment().getId());
				enqury.setEducationDepartment(educationDepartment);
			}else{
				enqury.setEducationDepartment(null);
			}
			if(wsEnquiry.getCampaignSchool() != null){
				CampaignSchool campaignSchool = new CampaignSchool();
				campaignSchool.setId(wsEnquiry.getCampaignSchool().getId());
				enqury.setCampaignSchool(campaignSchool);
			}else{
				enqury.setCampaignSchool(null);
			}
			if(wsEnquiry.getCampaignNew() != null){
				CampaignNew campaignNew = new CampaignNew();
				campaignNew.setId(wsEnquiry.getCampaignNew().getId());
				enqury.setCampaignNew(campaignNew);
			}else{
				enqury.setCampaignNew(null);
			}
			if(wsEnquiry.getCampaign()!=null){
				Campaign campaign = new Campaign();
				campaign.setId(wsEnquiry.getCampaign().getId());
				enqury.setCampaign(campaign);
			}else{
				enqury.setCampaign(null);
			}

			// A fresh mapping of the request supplies custom data, source, owner and follow-up
			// user; the mapped user becomes both user and assigned user.
			Enquiry customMapper = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
			enqury.setEnquiryCustomFieldDatas(customMapper.getEnquiryCustomFieldDatas());
			enqury.setSchoolPriority(wsEnquiry.getSchoolPriority());
			enqury.setAlternateCountryCode(wsEnquiry.getAlternateCountryCode());
			enqury.setAlternatePhoneNo(wsEnquiry.getAlternatePhoneNo());
			enqury.setRemark(wsEnquiry.getRemark());
			enqury.setEnquirySource(customMapper.getEnquirySource());
			enqury.setRegisteredByType(wsEnquiry.getRegisteredByType());
			enqury.setMiddleName(wsEnquiry.getMiddleName());
			enqury.setUser(customMapper.getUser());
			enqury.setAssignedToUser(customMapper.getUser());
			enqury.setFollowUpUser(customMapper.getFollowUpUser());
			enquiryService.update(enqury);
		
			List<EnquiryMultipleMode> enquiryMultipleMode = null;
			// Stored modes are deleted, then the request's modes are created with a back reference
			// to the enquiry.
			enquiryMultipleModeService.deleteEnquiryMultipleModeByEnquiryId(enqury.getId());
			if(customMapper.getEnquiryMultipleMode() != null && customMapper.getEnquiryMultipleMode().size() > 0) {
				enquiryMultipleMode = new ArrayList<EnquiryMultipleMode>();
				for(EnquiryMultipleMode enquiryMode : customMapper.getEnquiryMultipleMode()) {
					enquiryMode.setEnquiry(enqury);
					enquiryMultipleMode.add(enquiryMode);
				}
				enquiryMultipleModeService.createAll(enquiryMultipleMode);
			}
			
		}catch(Exception e){
			logger.log(Level.WARN, "Exception", e);
		} finally {
			semaphore.release();
		}
		WSNameValue wsNameValue = new WSNameValue();
		if(validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
			if(msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
				String [] msgArr = msgEnqDetails.split(" ");
				if(msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
					wsNameValue.setCode(msgArr[2]);
					wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
				}
				wsNameValue.setSequence(1);
				return wsNameValue;
			} else {
				return wsNameValue;
			}
		} else {
			return validationResult;
		}
	
	}

	@POST
	@Path("/checkDuplicateEnquiry")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('PUBLIC')")
	public WSDuplicateEnquiryModel checkDuplicateEnquiry(CheckDuplicateEnquiryModel model) {
		// Reports whether the service finds a duplicate. Status O reads Open, any other non-empty
		// status reads Closed, and an empty status gives null.
		WSDuplicateEnquiryModel wsData = new WSDuplicateEnquiryModel();
		Enquiry enquiry = enquiryService.checkDuplicateEnquiry(model);
		if(enquiry != null && enquiry.getId() != null) {
			wsData.setId(enquiry.getId());
			wsData.setEnquiryCode(enquiry.getCode());
			String enquiryStatus=null;
			if(StringUtils.isNotEmpty(enquiry.getStatus())) {
				enquiryStatus=enquiry.getStatus().equals("O") ? "Open" : "Closed";
			}
			wsData.setEnquiryStatus(enquiryStatus);
			wsData.setIsDuplicateEnquiry(true);
		} else {
			wsData.setIsDuplicateEnquiry(false);
		}
		return wsData;
	}

	@POST
	@Path("/saveEnquiryOnlineBedaya")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	  @ApiOperation(value = "Save Record", response = String.class)
	public List<WSNameValue> saveEnquiryOnlineBedaya(@ApiParam("Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
		// Saves an enquiry with its student details through createEnquiryBedaya and returns the
		// service's list of results, or null after a logged error.
		semaphore.acquire();
		List<WSNameValue> validationResult = null;
		try {
			Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
			
			Set<EnquiryStudentDetail> studentset = new HashSet<EnquiryStudentDetail>();
			for( WSEnquiryStudentDetails  wsEnquiryStudentDetails :  wsEnquiry.getEnquiryStudentDetails()){
				studentset.add(MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetails, EnquiryStudentDetail.class));
			}
			enquiry.setEnquiryStudentDetails(studentset);
			enquiry.setNoOfFollowup(0);
			if(enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId()==null){
				enquiry.setCampaignNew(null);
			}
			enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
		
			validationResult = enquiryService.createEnquiryBedaya(enquiry); 
		}catch(Exception e){
			logger.log(Level.WARN, "Unable to save Enquiry Online Bedaya",e);
		} finally {
			semaphore.release();
		}
		
		return validationResult;
	}

	@POST
	@Path("/popiaStatusUpdate")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public String popiaStatusUpdate(List<WSEnquiry> wsEnquiryList) {
		// Sets popiaStatus on each listed enquiry and saves them in one call; an empty list
		// returns Failure without saving.
		List<Enquiry> list = new ArrayList<Enquiry>();
		for(WSEnquiry wsEnquiry: wsEnquiryList) {
			Enquiry enquiry = enquiryService.findById(wsEnquiry.getId());
			enquiry.setPopiaStatus(wsEnquiry.getPopiaStatus());
			list.add(enquiry);
		}	
		if(!list.isEmpty()) {
			enquiryService.updateAll(list);
			return "Success";
		}
		return "Failure";
		
	}

	@GET
	@Path("/findDefaultUserByAL")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSNameValue findDefaultUserByAL(@QueryParam("enqTypeId") Long enqTypeId, @QueryParam("academyLocationId") Long academyLocationId) {
		// Returns the default user for an enquiry type and location. One must be configured,
		// because its user is read directly.
		EnquiryDefaultUser findDefaultUser = enquiryDefaultUserService.findDefaultUserByAL(enqTypeId,academyLocationId);
		WSNameValue wSNameValue = new WSNameValue();
		wSNameValue.setId(findDefaultUser.getDefaultUser().getId());
		wSNameValue.setValue(findDefaultUser.getDefaultUser().getPrintName());
		return wSNameValue;
	}

	@POST
	@Path("/saveEnquiryOnlineBoitekanelo")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
	@ApiOperation(value = "Save Record", response = String.class)
	public WSNameValue saveEnquiryOnlineBoitekanelo(@ApiParam("Enquiry Revamp") WSEnquiryRevamp wsEnquiry) throws Exception {
		// Validated with the VGU rules, then saved through createEnquiryOnlineBoitekanelo with the
		// request's user id, which must be present. The response format matches saveEnquiryOnline.
		semaphore.acquire();
		String msgEnqDetails = "";
		WSNameValue validationResult = null;
		try {
			Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet = wsEnquiry.getEnquiryStudentDetails();
			WSEnquiryStudentDetails wsEnquiryStudentDetail = wsEnquiryStudentDetailSet.iterator().next();
			List<WSEnquiryAdmissionDetails> wsAdmissionEnquiryDetailList = wsEnquiryStudentDetail.getAdmissionEnquiryDetails();
			WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail = wsAdmissionEnquiryDetailList.get(0);
			validationResult = enquiryService.validateOnlineEnquiryVGU(wsEnquiry,wsEnquiryStudentDetail,wsEnquiryAdmissionDetail);
			if(validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
				Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
				EnquiryStudentDetail enquiryStudentDetail = MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetail, EnquiryStudentDetail.class);
				Set<EnquiryStudentDetail> enquiryStudentDetailSet = new HashSet<EnquiryStudentDetail>();
				enquiryStudentDetailSet.add(enquiryStudentDetail);
				enquiry.setEnquiryStudentDetails(enquiryStudentDetailSet);
				enquiry.setNoOfFollowup(0);
				if(enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId()==null){
					enquiry.setCampaignNew(null);
				}
				Set<EnquiryAddress> enqAddList = new HashSet<EnquiryAddress>();
				EnquiryAddress enquiryAddress = new EnquiryAddress();
				Address add1 = new Address();
				if (wsEnquiry.getCountry() != null && wsEnquiry.getCountry().getId() != null) {
					final Country country = new Country();
					country.setId(wsEnquiry.getCountry().getId());
					add1.setCountry(country);
					if (wsEnquiry.getCountryRegion() != null && wsEnquiry.getCountryRegion().getId() != null) {
						final CountryRegion countryRegion = new CountryRegion();
						countryRegion.setId(wsEnquiry.getCountryRegion().getId());
						add1.setCountryRegionByCountryRegionId(countryRegion);
					}
					if (wsEnquiry.getCity() != null && wsEnquiry.getCity().getId() != null) {
						final City city = new City();
						city.setId(wsEnquiry.getCity().getId());
						add1.setCity(city);
					}
				}
				enquiryAddress.setAddress(add1);
				enquiryAddress.setEnquiry(enquiry);
				enqAddList.add(enquiryAddress);
				enquiry.setEnquiryAddresses(enqAddList);
				msgEnqDetails = enquiryService.createEnquiryOnlineBoitekanelo(enquiry,wsEnquiry.getUser().getId());	
			}
		} catch (Exception e) {
			LOGGER.error("[EnquiryResource] saveEnquiryOnlineBoitekanelo.", e );
		} finally {
			semaphore.release();
		}
		WSNameValue wsNameValue = new WSNameValue();
		if(validationResult != null && validationResult.getValue().equals(" New Enquiry Needed ")) {
			if(msgEnqDetails != null && !msgEnqDetails.isEmpty()) {
				String [] msgArr = msgEnqDetails.split(" ");
				if(msgArr != null && msgArr.length > 0 && msgArr.length >= 3) {
					wsNameValue.setCode(msgArr[2]);
					wsNameValue.setValue(msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')));
				}
				wsNameValue.setSequence(1);
				return wsNameValue;
			} else {
				return wsNameValue;
			}
		} else {
			return validationResult;
		}
	}

	/**
	 * Copies the nineteen custom fields into new rows linked to the enquiry, each starting with id
	 * null and version 0; the input set must not be null.
	 */
	private Set<EnquiryCustomFieldData> mapCustomData(Set<WSCustomData> enquiryCustomFieldDatas,
			Enquiry enquiry) {
		Set<EnquiryCustomFieldData> enquiryCustomFieldDataset = new HashSet<EnquiryCustomFieldData>();
		for (WSCustomData customData : enquiryCustomFieldDatas) {
			final EnquiryCustomFieldData enquiryCustomFieldData = new EnquiryCustomFieldData();
			enquiryCustomFieldData.setCf1(customData.getCf1());
			enquiryCustomFieldData.setCf2(customData.getCf2());
			enquiryCustomFieldData.setCf3(customData.getCf3());
			enquiryCustomFieldData.setCf4(customData.getCf4());
			enquiryCustomFieldData.setCf5(customData.getCf5());
			enquiryCustomFieldData.setCf6(customData.getCf6());
			enquiryCustomFieldData.setCf7(customData.getCf7());
			enquiryCustomFieldData.setCf8(customData.getCf8());
			enquiryCustomFieldData.setCf9(customData.getCf9());
			enquiryCustomFieldData.setCf10(customData.getCf10());
			enquiryCustomFieldData.setCf11(customData.getCf11());
			enquiryCustomFieldData.setCf12(customData.getCf12());
			enquiryCustomFieldData.setCf13(customData.getCf13());
			enquiryCustomFieldData.setCf14(customData.getCf14());
			enquiryCustomFieldData.setCf15(customData.getCf15());
			enquiryCustomFieldData.setCf16(customData.getCf16());
			enquiryCustomFieldData.setCf17(customData.getCf17());
			enquiryCustomFieldData.setCf18(customData.getCf18());
			enquiryCustomFieldData.setCf19(customData.getCf19());
			enquiryCustomFieldData.setEnquiry(enquiry);
			enquiryCustomFieldData.setId(null);
			enquiryCustomFieldData.setVersion(0L);
			enquiryCustomFieldDataset.add(enquiryCustomFieldData);

		}
		return enquiryCustomFieldDataset;
	}

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/searchEnquirerByName")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> searchEnquirerByName(@QueryParam("name") String name, @QueryParam("academyLocationId") Long academyLocationId,
                                                  @QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                  @QueryParam("start") String start) {
        // Name search limited to one location or the user's locations. Only print names are
        // returned, and blank ones are skipped, so a page can hold fewer entries than limit.
        List<Long> academyLocationIds = new ArrayList<>();

        if (academyLocationId != null) {
            academyLocationIds.add(academyLocationId);
        } else {
            academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        }

        List<Enquiry> enquiries = enquiryService.searchEnquirerByName(name, academyLocationIds, page, limit);
        List<WSNameValue> wsNameValueList = new ArrayList<>();

        for (Enquiry enquiry : enquiries) {
            WSNameValue wsNameValue = new WSNameValue();
            if (enquiry.getPrintName() != null && !enquiry.getPrintName().isEmpty()) {
                wsNameValue.setValue(enquiry.getPrintName());
                wsNameValueList.add(wsNameValue);
            }
        }
        return wsNameValueList;
    }

    @POST
    @Path("/createEnquiry")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSCreateEnquiryAPIResponse createEnquiryByIntegration(FreshsalesEnquiryModelExtended freshsalesEnquiryModel) {
    	// Creates or updates an enquiry from an external lead payload. It maps the payload against
    	// master data, checks the campaign code, and creates the enquiry only when there are no
    	// validation errors. The response carries status, message and the error list.
    	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("CALLED_BY:- API JSON Object toString:- "+freshsalesEnquiryModel.toString());
        WSFreshsalesEnquiry academiaEnquiryWs = new WSFreshsalesEnquiry();
        List<FreshsalesEnquiryErrorDetail> enquiryErrorDetailList = new ArrayList<>();
        WSCreateEnquiryAPIResponse response = new WSCreateEnquiryAPIResponse();
        response.setEnquiryValidation(enquiryErrorDetailList);
        // No enquiry code means a create; a code means an update of an existing enquiry.
        if (StringUtil.isNullOrEmpty(freshsalesEnquiryModel.getEnquiryCode())) {
            freshsalesEnquiryModel.setEventType("ENQUIRY_CREATE");
        } else {
            freshsalesEnquiryModel.setEventType("Update_contact_With_Enquiry_Creation_Updation");
        }
        String createEnq = "";
        try {
            AIMEnquireRequireDataModel aimEnquireRequireDataModel = aIMEnquireRequireDataHelper.getAIMEnquireRequireDataModel();
            academiaFreshsalesIntegrationService.mapToAcademiaEnquiry(freshsalesEnquiryModel,academiaEnquiryWs,aimEnquireRequireDataModel,enquiryErrorDetailList,"API");
            // Campaign code assigned in enquiry
            if (!StringUtil.isNullOrEmpty(freshsalesEnquiryModel.getStandardCampaignCode())) {
                Long campaignId = null;
                List<WSIdNameValueModel> campaigCodeList = aimEnquireRequireDataModel.getCampaigCodeList();
                // Campaign codes match case-insensitively, and the first match sets the campaign.
                for (WSIdNameValueModel model : campaigCodeList) {
                    if (freshsalesEnquiryModel.getStandardCampaignCode().equalsIgnoreCase(model.getCode())) {
                        academiaEnquiryWs.setCampaign(new WSNameValue(model.getId()));
                        campaignId = model.getId();
                        break;
                    }
                }
                // An unknown code adds an error with code 500, which blocks creation below.
                if (campaignId == null) {
                    FreshsalesEnquiryErrorDetail enqErrorDetail = new FreshsalesEnquiryErrorDetail();
                    enqErrorDetail.setErrorCode("500");
                    enqErrorDetail.setField("standardCampaignCode");
                    enqErrorDetail.setMessage("Invalid standardCampaignCode value.");
                    enquiryErrorDetailList.add(enqErrorDetail);
                }
            }
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("CALLED_BY:- API academiaFreshsalesIntegrationService.mapToAcademiaEnquiry Method executed SUCCESSED");
        } catch (Exception ex) {
        	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("CALLED_BY:- API Exception in academiaFreshsalesIntegrationService.mapToAcademiaEnquiry Method");
            // A mapping failure adds a MASTER_DATA error and marks the response FAILED.
            FreshsalesEnquiryErrorDetail enqError = new FreshsalesEnquiryErrorDetail();
            enqError.setField("");
            enqError.setErrorCode("MASTER_DATA");
            enqError.setMessage("Master records information not available");
            enquiryErrorDetailList.add(enqError);
            response.setStatus("FAILED");
            response.setMessage("Invalid json");
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("CALLED_BY:- API Exception in academiaFreshsalesIntegrationService.mapToAcademiaEnquiry Method",ex);
        }
        // If no errors are found in master details then the system will create the enquiry
        if (enquiryErrorDetailList.size() == 0) {
        	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("CALLED_BY:- API JSON Mapping Error FOUND :- "+enquiryErrorDetailList.toString());
            try {
                // The event type is decided again from the mapped object's own enquiry code.
                if (StringUtil.isNullOrEmpty(academiaEnquiryWs.getEnquiryCode())) {
                    academiaEnquiryWs.setEventType("ENQUIRY_CREATE");
                } else {
                    academiaEnquiryWs.setEventType("Update_contact_With_Enquiry_Creation_Updation");
                }
                createEnq = academiaFreshsalesIntegrationService.createUpdateEnquiry(academiaEnquiryWs,"API");
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("CALLED_BY:- API academiaFreshsalesIntegrationService.createUpdateEnquiry Method returned :- "+createEnq);
                // The reply is read as a 7-character status, a separator and a message; for
                // example, SUCCESS:Enquiry E1 created gives status SUCCESS and message Enquiry E1
                // created. The status is set only for replies longer than 10 characters.
                if(createEnq.length()>10) response.setStatus(createEnq.substring(0, 7));
                response.setMessage(createEnq.substring(8));
            } catch (Exception e) {
            	ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("CALLED_BY:- API Exception raised in academiaFreshsalesIntegrationService.createUpdateEnquiry Method" );
                // A failure while creating adds an ENQUIRY_CONFIG error and marks the response
                // FAILED.
                FreshsalesEnquiryErrorDetail enqError1 = new FreshsalesEnquiryErrorDetail();
                enqError1.setField("");
                enqError1.setErrorCode("ENQUIRY_CONFIG");
                enqError1.setMessage("Enquiry configuration not done.");
                enquiryErrorDetailList.add(enqError1);
                response.setStatus("FAILED");
                response.setMessage("Invalid json");
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("CALLED_BY:- API Exception raised in academiaFreshsalesIntegrationService.createUpdateEnquiry Method",e);
            }
        } else {
            response.setStatus("FAILED");
            response.setMessage("Invalid json");
        }
        return response;
    }

    @POST
    @Path("/saveEnquiryOnlineBotho")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY') OR hasAuthority('PUBLIC') ")
    @ApiOperation(value = "Save Record", response = String.class)
    public WSNameValue saveEnquiryOnlineBotho(@ApiParam("Enquiry Revamp") WSEnquiryRevamp wsEnquiry)
            throws Exception {
        // Holding the semaphore, saves the enquiry with its student and UTM details through
        // createEnquiryBotho, returning the service's answer or null after a logged error.
        semaphore.acquire();
        WSNameValue validationResult = null;
        try {
            Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
            Set<EnquiryStudentDetail> studentset = new HashSet<>();
            for (WSEnquiryStudentDetails wsEnquiryStudentDetails : wsEnquiry.getEnquiryStudentDetails()) {
                studentset.add(
                        MappingUtil.includeCustomData(mapper, wsEnquiryStudentDetails, EnquiryStudentDetail.class));
            }
            Set<EnquiryUtmDetail> studentUtmset = new HashSet<>();
            if (wsEnquiry.getEnquiryUtmDetails() != null && !wsEnquiry.getEnquiryUtmDetails().isEmpty()) {
                for (WSEnquiryUtmDetail wsEnquiryUtmDetail : wsEnquiry.getEnquiryUtmDetails()) {
                    studentUtmset.add(mapper.map(wsEnquiryUtmDetail, EnquiryUtmDetail.class));
                }
                if (studentUtmset != null && !studentUtmset.isEmpty()) {
                    enquiry.setEnquiryUtmDetails(studentUtmset);
                }
            }
            enquiry.setEnquiryStudentDetails(studentset);
            enquiry.setNoOfFollowup(0);

            if (enquiry.getCampaignNew() != null) {
                if (enquiry.getCampaignNew().getId() == null) {
                    enquiry.setCampaignNew(null);
                }
            }

            enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
            validationResult = enquiryService.createEnquiryBotho(enquiry, Boolean.TRUE);
        } catch (Exception e) {
            logger.log(Level.WARN, "Unable to save Enquiry Online AUN", e);
        } finally {
        	semaphore.release();
        }
        return validationResult;
    }

    /**
     * Processes a queue payload as an enquiry or application event, depending on its event type
     *
     * @param payloadData the message body
     */
    @POST
    @Path("/createEnquiryBySQSQueueReceivedData")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
    public void createEnquiryBySQSQueueReceivedData(String payloadData) {
        // The payload is wrapped in a queue Message so it goes through the same message-based
        // processing methods and event type reader.
        Message message = new Message();
        message.setBody(payloadData);
        String eventType = enquiryUtilities.getEventType(message);
        Long startTimestamp = System.currentTimeMillis();
        Long endTimestamp = null;
        try {
            // Enquiry create and update events run only when integrationEnabled is true, ignoring
            // case; application create and update events need applicationIntegrationEnabled. Other
            // event types are not processed.
            if (eventType != null) {
                if (eventType.equalsIgnoreCase("ENQUIRY_CREATE")
                        || eventType.equalsIgnoreCase("Update_contact_With_Enquiry_Creation_Updation")) {
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[SQS] Request received for " + eventType);
                    if (!academiaFreshsalesIntegrationProperties.getIntegrationEnabled().equalsIgnoreCase("true")) {
                        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[ENQUIRY] Academia Freshsales Integration is disabled.");
                        return;
                    }
                    academiaFreshsalesIntegrationService.processEnquiry(message);
                    endTimestamp = System.currentTimeMillis();
                } else if (eventType.equalsIgnoreCase("APPLICATION_CREATE")
                        || eventType.equalsIgnoreCase("APPLICATION_UPDATE")) {
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[SQS] Request received for " + eventType);
                    if (!academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled().equalsIgnoreCase("true")) {
                        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[APPLICATION] Academia Freshsales Integration is disabled.");
                        return;
                    }
                    academiaFreshsalesApplicationIntegrationService.processApplication(message);
                    endTimestamp = System.currentTimeMillis();
                }
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[createEnquiryBySQSQueueReceivedData] Academia Freshsales Integration Duration {}", (endTimestamp - startTimestamp));
            }
        } catch (Exception e) {
            // Errors are logged and not returned, so the HTTP caller gets no failure signal.
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[createEnquiryBySQSQueueReceivedData] Academia Freshsales Integration Exception occured.", e);
        }
    }

    @POST
    @Path("/pushTheDataOnSuccessQueue")
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void pushTheDataOnSuccessQueue(String enquirySuccessResponseModelString) {
        // Sends the given body as one message to the configured contacts queue on Amazon SQS, with
        // a random EventID and the UTC send time as attributes. Errors are only logged.
        try {
            // EventTime uses yyyy-MM-dd HH:mm:ss in UTC, for example 2024-03-05 14:07:09.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String formattedEventTime = dateFormat.format(new Date());

            Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
            messageAttributes.put("EventID", new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
            messageAttributes.put("EventTime", new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

            AWSCredentials credentials = new BasicAWSCredentials(
                    academiaFreshsalesIntegrationProperties.getQueueKey(),
                    academiaFreshsalesIntegrationProperties.getQueuePassword()
            );

            // A client is built on each call with the configured key pair in the us-east-1 region,
            // and shut down after sending.
            AmazonSQS sqs = AmazonSQSClientBuilder.standard()
                    .withCredentials(new AWSStaticCredentialsProvider(credentials))
                    .withRegion(Regions.US_EAST_1)
                    .build();

            // The group and deduplication ids are random per message, so no two sends are treated
            // as duplicates and no ordering group is shared between them.
            SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
                    .withId(UUID.randomUUID().toString())
                    .withMessageBody(enquirySuccessResponseModelString)
                    .withMessageGroupId(UUID.randomUUID().toString())
                    .withMessageDeduplicationId(UUID.randomUUID().toString())
                    .withMessageAttributes(messageAttributes);

            SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
                    academiaFreshsalesIntegrationProperties.getContactsQueueUrl(), Collections.singletonList(messageEntry)
            );

            try {
                // shutdown runs even when sending throws.
                sqs.sendMessageBatch(sendMessageBatchRequest);
            } finally {
                sqs.shutdown();
            }
        } catch (Exception e) {
            LOGGER.error("[EnquiryResource] pushTheDataOnSuccessQueue.", e);
        }
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/findEnquiryByEnquiryCodeAndEnquiryId")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findEnquiryByEnquiryCodeAndEnquiryId(
            @QueryParam("codeOrName") String codeOrName,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("enquiryType") String enquiryType,
            @QueryParam("enquiryTypeId") Long enquiryTypeId,
            @QueryParam("fromDate") String fromDate,
            @QueryParam("wheatherSchool") Boolean isSchool,
            @QueryParam("enquiryId") Long enquiryId
    ) {
        // Like findEnquiryByEnquiryCode, but with an extra enquiry id filter and no start date.
        List<Long> alids = StringUtils.isNotBlank(academyLocationIds) ? Arrays.asList(DAOUtil.toLongArray(academyLocationIds)) : new ArrayList<>();
        enquiryType = StringUtils.isBlank(enquiryType) ? null : enquiryType;
        if (isSchool == null) {
            Long loggedAcademyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            isSchool = academyLocationService.findTerminologyByAL(loggedAcademyLocationId, TerminologyEnum.SCHOOL);
        }
        List<NameValueModel> enquiries = enquiryService.findEnquiryByEnquiryCodeAndEnquiryId(codeOrName, alids, null, enquiryType, enquiryTypeId, null, isSchool, enquiryId);
        List<WSNameValue> wsNameValueList = enquiries.stream().map(enquiry -> {
            WSNameValue ws = new WSNameValue();
            ws.setId(enquiry.getId());
            ws.setCode(enquiry.getCode());
            // When the value is blank, falls back to the non-blank name parts joined by single
            // spaces; for example, First, a blank middle and Last give First Last.
            String value = StringUtils.defaultIfBlank(enquiry.getValue(), Stream.of(enquiry.getFirstName(), enquiry.getMiddleName(), enquiry.getLastName()).filter(StringUtils::isNotBlank).collect(Collectors.joining(" ")));
            ws.setValue(value);
            return ws;
        }).collect(Collectors.toList());
        return wsNameValueList;

    }
}
