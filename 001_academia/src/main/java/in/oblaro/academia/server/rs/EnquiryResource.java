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
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST endpoints for enquiries.
 */
@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {

	static Semaphore semaphore = new Semaphore(1);

	@Autowired
	private EnquiryService enquiryService;
	@Autowired
	private UserService userService;
	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;
	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;
	@Autowired
	private BatchService batchService;
	
	@Autowired
	private EnquiryTypeService enquiryTypeService;

	@Autowired
	private StudentService studentService;
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private EnquiryAddressService enquiryAddressService;

	@Autowired
	private AddressService addressService;

	@Autowired
	private EnquiryStudentAddressService enquiryStudentAddressService;

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private EnquirySourceService enquirySourceService;
	
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	@Autowired
	private EnquiryStudentSchoolSubjectService enquiryStudentSchoolSubjectService;
	
	@Autowired
	public EnquiryMultipleModeService enquiryMultipleModeService;
	
	@Autowired
	public EnquiryDefaultUserService enquiryDefaultUserService;
	
	@Autowired
	private SubjectService subjectService;
	
	
	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;
	
	@Autowired
	private AIMEnquireRequireDataHelper aIMEnquireRequireDataHelper;
	
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	

	/**
	 * The bean is looked up from the application context when this component is constructed. It
	 * must therefore already be registered at that point.
	 */
	private final AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties = (AcademiaFreshsalesIntegrationProperties) ServerApplicationContextUtil
			.getBeanById("academiaFreshsalesIntegrationProperties");
	
	/**
	 * Injected lazily, so the real bean is resolved on first use rather than when this resource is
	 * created.
	 */
	@Autowired @Lazy
	private EnquiryUtilities enquiryUtilities;
	
	
	
	private static final String SUCCESS = "SUCCESS";

	private static final String ADMISSION = "Admission";

	private static final String ENQUIRY_DATE_NULL_IN_TABLE = "Enquiry date is null in table, it should not not be null.";

	private static final String TOTAL_PENDING_ENQUIRY = "totalPendingEnquiry";

	private static final String PENDINGENQ_MORETHEN_ONEWEEK = "pendingEnqMoreThanOneWeek";

	private static final String PENDINGENQ_MORETHEN_ONEMONTH = "pendingEnqMoreThanOneMonth";

	private static final String CREATE_ENQUIRY_VELOCITY = "CREATE_ENQUIRY_VELOCITY";
	private static final String CREATE_ENQUIRY = "CREATE_ENQUIRY";

	private static final String ENQUIRY_FOLLOWUP_VELOCITY = "ENQUIRY_FOLLOWUP_VELOCITY";

	private static final String ATTACHMENT_FILENAME = "attachment; filename=";

	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	
	private static final String NEW_ENQUIRY_NEEDED = " New Enquiry Needed ";
	
	private static final String UNABLE_TO_UPLOAD_FILE = "Unable to upload file ";
	
	private static final String EXCEPTION = "Exception";
	
	private static final String CREATE_ENQUIRY_ACADEMY_LOCATION="CREATE_ENQUIRY_ACADEMY_LOCATION";
	
	private static final Logger logger = LogManager.getLogger();
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	private static final Logger LOGGER = LogManager.getLogger(EnquiryResource.class);

	

	@GET
	@Path("/findAllActive")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEnquiry> findAllActiveEnquiries(@QueryParam(value = "page") Long page,
			@QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();

		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so a missing query parameter arrives as 0 rather than null.
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Enquiry> enquiries = enquiryService.findAllActiveEnquiries(null, dataListCriteria);
		List<WSEnquiry> wsEnquiries = new ArrayList<>(enquiries.size());
		// The total counts all matching enquiries, not just the current page, so clients can work
		// out the page count.
		Long totalCount = enquiryService.findTotalEnquiriesCount(null);
		for (Enquiry enquiry : enquiries) {
			WSEnquiry wsEnquiry = mapper.map(enquiry, WSEnquiry.class);
			// The follow-up count is the size of the loaded collection, so a null collection
			// throws here.
			wsEnquiry.setNoOfFollowUps(enquiry.getEnquiryFollowUps().size());
			wsEnquiries.add(wsEnquiry);
		}
		return new GridData<WSEnquiry>(page, totalCount, wsEnquiries, limit);
	}

	@POST
	@Path("/search")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEnquiry> findEnquiries(SearchEnquiryRequest searchEnquiryRequest) {
		List<Enquiry> enquiries = enquiryService.findAllEnquiries(searchEnquiryRequest);
		List<WSEnquiry> wsEnquiries = new ArrayList<>(enquiries.size());
		for (Enquiry enquiry : enquiries) {
			WSEnquiry wsEnquiry = mapper.map(enquiry, WSEnquiry.class);
			wsEnquiries.add(wsEnquiry);
		}
		return wsEnquiries;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value = "Save Record", response = String.class)
	public String save(@ApiParam(value = "Enquiry") WSEnquiry wsEnquiry) throws Exception {
		
		Set<WSEnquiryAddress> enquiryAddresses = wsEnquiry.getEnquiryAddresses();
		Set<EnquiryAddress> enquiryAddressesMain = new HashSet<>();
		// The request must include an address collection, possibly empty. Iterating a null one
		// throws.
		for (WSEnquiryAddress wsEnqAddress : enquiryAddresses) {
			EnquiryAddress enquiryAddress = mapper.map(wsEnqAddress, EnquiryAddress.class);
			Country country = null;
			// The country is taken from the address's parent region, and only when both the region
			// and its country are present. Otherwise the country is left as the mapper set it.
			if (enquiryAddress.getAddress() != null && enquiryAddress.getAddress().getCountryRegionByParentRegionId()!=null) {
				if (enquiryAddress.getAddress().getCountryRegionByParentRegionId().getCountry()!=null) {
				country = enquiryAddress.getAddress().getCountryRegionByParentRegionId().getCountry();
				enquiryAddress.getAddress().setCountry(country);
				}
			}			
			// The parent region from the request is stored as the address's country region only
			// when it carries an id.
			if (wsEnqAddress.getAddress() != null && wsEnqAddress.getAddress().getParentCountryRegion() != null) {
				CountryRegion countryRegion = mapper.map(wsEnqAddress.getAddress().getParentCountryRegion(),
						CountryRegion.class);
				if (countryRegion != null && countryRegion.getId() != null) {
					enquiryAddress.getAddress().setCountryRegionByCountryRegionId(countryRegion);
				}
			}

			enquiryAddressesMain.add(enquiryAddress);
		}

		Enquiry enquiry = MappingUtil.includeCustomData(mapper, wsEnquiry, Enquiry.class);
		enquiry.setEnquiryAddresses(enquiryAddressesMain);
		// A new enquiry always starts with zero follow-ups, whatever the request says.
		enquiry.setNoOfFollowup(0);
		Boolean isSisEnquiry = false;
		String msgEnqDetails = enquiryService.createEnquiry(enquiry, isSisEnquiry, null);
		// createEnquiry returns "<id>$<message>#<details>". The text before the first '$' must
		// parse as a long. For example, "42$Saved#Sent to owner" yields enquiry id 42.
		String enquiryIdStr = msgEnqDetails.split("\\$")[0];
		Long enquiryId = Long.parseLong(enquiryIdStr);

		
		// Everything after the first '$' is kept, so "42$Saved#Sent to owner" becomes "Saved#Sent
		// to owner" for the steps below.
		msgEnqDetails = msgEnqDetails.substring(msgEnqDetails.indexOf('$') + 1);
		final Object[] contextData = new Object[] { enquiryId };
		
		// Events fire only when the flag is Boolean.TRUE. A null flag is treated the same as
		// false, and the notification below is sent either way.
		if (enquiry.getWhetherReceiveCommunication()!=null && enquiry.getWhetherReceiveCommunication()) {			
			userTriggeredEventProcessorService.processEvent(CREATE_ENQUIRY_VELOCITY, contextData);
			userTriggeredEventProcessorService.processEvent(CREATE_ENQUIRY, contextData);
			userTriggeredEventProcessorService.processEvent(ENQUIRY_FOLLOWUP_VELOCITY, contextData);
			userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
			userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
			userTriggeredEventProcessorService.processEvent(CREATE_ENQUIRY_ACADEMY_LOCATION, contextData);

		}
		
		// The text after the first '#' is handed to the notification. In the example this is "Sent
		// to owner". Without a '#', indexOf gives -1 and the whole remaining string is passed on.
		String enquiryDetails = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
		
		enquiryService.sendEnquiryNotification(enquiry, enquiryDetails);
		
		// The caller receives only the part before '#', here "Saved". This needs a '#' in the
		// reply, since substring(0, -1) throws StringIndexOutOfBoundsException.
		return msgEnqDetails.substring(0, msgEnqDetails.indexOf('#'));
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Enquiry") WSEnquiry wsEnquiry) throws ValidationException {

		// The stored entity is loaded first and request data is mapped onto it. Fields the mapping
		// skips keep their stored values.
		Enquiry enquiry = enquiryService.findByEnquiryId(wsEnquiry.getId());
		MappingUtil.includeCustomData(mapper, wsEnquiry, enquiry);

		List<Address> list = new ArrayList<Address>();
		for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {

			for (WSEnquiryAddress wsEnquiryAddress : wsEnquiry.getEnquiryAddresses()) {
				// Addresses are matched by id, and both sides must carry an id because the Long
				// values are unboxed. Request addresses with no stored match are ignored, and
				// stored ones with no match are left as they are.
				if (enquiryAddress.getId().longValue() == wsEnquiryAddress.getId().longValue()) {
					mapper.map(wsEnquiryAddress.getAddress(), enquiryAddress.getAddress());

					// Setting country regions to null before updation
					enquiryAddress.getAddress().setCountryRegionByParentRegionId(null);
					enquiryAddress.getAddress().setCountryRegionByCountryRegionId(null);

					// The country is replaced only when the request supplies one with an id, so a
					// country without an id keeps whatever the earlier mapping set.
					if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCountry() != null) {
						Country country = mapper.map(wsEnquiryAddress.getAddress().getCountry(), Country.class);
						if (country != null && country.getId() != null) {
							enquiryAddress.getAddress().setCountry(country);
						}
					}

					// The request's parent region goes into the country-region field, and only
					// when it has an id. Both region fields were cleared just above, so without it
					// they stay null.
					if (wsEnquiryAddress.getAddress() != null
							&& wsEnquiryAddress.getAddress().getParentCountryRegion() != null) {
						CountryRegion countryRegion = mapper.map(wsEnquiryAddress.getAddress().getParentCountryRegion(),
								CountryRegion.class);
						if (countryRegion != null && countryRegion.getId() != null) {
							enquiryAddress.getAddress().setCountryRegionByCountryRegionId(countryRegion);
						}
					}
					// The city is replaced only when the request's city carries an id.
					if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCity() != null) {
						City city = mapper.map(wsEnquiryAddress.getAddress().getCity(), City.class);
						if (city != null && city.getId() != null) {
							enquiryAddress.getAddress().setCity(city);
						}
					}
					// Only addresses that matched an incoming address are passed to the update.
					list.add(enquiryAddress.getAddress());
				}
			}
		}
		// Last name is copied explicitly after the bulk mapping, so the request value always wins,
		// null included.
		enquiry.setLastName(wsEnquiry.getLastName());

		enquiryService.update(enquiry, list);
		return wsEnquiry.getId();
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam(value = "id") Long enquiryId) {
		Enquiry enquiry = enquiryService.findById(enquiryId);
		// Deletion is soft: the enquiry, its student details and their admission details are all
		// flagged as deleted, and nothing is removed. The id must refer to an existing enquiry.
		enquiry.setWhetherDeleted(true);
		enquiryService.update(enquiry);

		List<EnquiryStudentDetail> enquiryStudentDetailList = enquiryStudentDetailsService
				.findEnquniryStudentDetailsByEnqId(enquiryId);
		for (EnquiryStudentDetail enquiryStudentDetail : enquiryStudentDetailList) {
			enquiryStudentDetail.setWhetherDeleted(true);
			enquiryStudentDetailsService.update(enquiryStudentDetail);

			List<AdmissionEnquiryDetail> admissionEnquiryDetailList = admissionEnquiryDetailsService
					.findAllAdmissionEnqDetailsByESDId(enquiryStudentDetail.getId());

			// Admission details are looked up per student detail, so the flag reaches every level
			// under this enquiry.
			for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetailList) {
				admissionEnquiryDetail.setWhetherDeleted(true);
				admissionEnquiryDetailsService.update(admissionEnquiryDetail);
			}
		}

		return enquiryId;
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "No Description Available", response = WSEnquiry.class)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('ENQUIRY')")
	public WSEnquiry findById(@ApiParam(value = "Id") @QueryParam(value = "id") Long id) {

		Enquiry enquiry = enquiryService.findEnquiryById(id);
		// Student details are loaded through their own service before the entity's collection is
		// cleared below, so clearing it does not lose them.
		Set<EnquiryStudentDetail> enquiryStudentDetails = new HashSet<>(enquiryStudentDetailsService.findEnquiryStudentDetailsByEnqId(id));
		// Student details and priority are cleared so the mapper leaves them out of the WSEnquiry.
		// Student details are filled in separately further down.
		enquiry.setEnquiryStudentDetails(null);
		enquiry.setEnquiryPriority(null);
		WSEnquiry wsEnquiry = MappingUtil.includeCustomData(mapper, enquiry, WSEnquiry.class);
		// Dates are sent as year-month-day strings. A new formatter is made per call because
		// SimpleDateFormat keeps mutable state.
		SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");

		if (wsEnquiry.getEnquiryDate() != null) {
			wsEnquiry.setEnqDate(newFormat.format(wsEnquiry.getEnquiryDate()));
		}

		Set<EnquiryAddress> enquiryAddresses = enquiry.getEnquiryAddresses();
		Set<WSEnquiryAddress> wsEnquiryAddresses = wsEnquiry.getEnquiryAddresses();
		WSNameValue wsCountry = null;
		// Every address is scanned, but only one country survives: the last non-null one met in
		// iteration. With mixed countries, whichever comes last is the one shown.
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
		for (EnquiryExamsDetail examsDetail : enquiryExamsDetail) {
			WSEnquiryExamDetails model = new WSEnquiryExamDetails();
			WSNameValue examPassed = new WSNameValue();
			// Each exam detail must have an exam passed, and only its id is sent back.
			examPassed.setId(examsDetail.getExamPassed().getId());
			model.setExamPassed(examPassed);
			model.setExamConductedBy(examsDetail.getExamConductedBy());
			model.setInstituteName(examsDetail.getInstituteName());
			model.setYearOfExamination(examsDetail.getYearOfExamination());
			wsEnquiryexamsDetail.add(model);
		}
		wsEnquiry.setEnquiryExamDetail(wsEnquiryexamsDetail);

		// The single country picked above is written onto every outgoing address, overriding what
		// the mapper produced per address. Each mapped address must have a non-null address
		// object.
		for (WSEnquiryAddress wsEnqAddress : wsEnquiryAddresses) {
			wsEnqAddress.getAddress().setCountry(wsCountry);
		}
		wsEnquiry.setEnquiryAddresses(wsEnquiryAddresses);

		if (enquiryStudentDetails != null && !enquiryStudentDetails.isEmpty()) {
			// Only one student detail is used. The set is a HashSet, so with several details the
			// choice among them is unspecified.
			EnquiryStudentDetail enquiryStudentDetailDB = enquiryStudentDetails.iterator().next();
			if (enquiryStudentDetailDB != null) {
				Long studentDetailId = enquiryStudentDetailDB.getId();
				EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService
						.findEnqStudentDetailsByStudentDtlId(studentDetailId);
				WSEnquiryStudentDetailsForEnquiry wsEnquiryStudentDetailsForEnquiry = MappingUtil
						.includeCustomData(mapper, enquiryStudentDetail, WSEnquiryStudentDetailsForEnquiry.class);

				if (wsEnquiryStudentDetailsForEnquiry.getStudentDateOfBirth() != null) {
					wsEnquiryStudentDetailsForEnquiry
							.setEnqStudentDob(newFormat.format(wsEnquiryStudentDetailsForEnquiry.getStudentDateOfBirth()));
				} 

				// A sibling's code is copied only when the sibling exists on both the mapped and
				// the stored side.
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
			// An enquiry without student details still gets a stub holding only the enquiry id and
			// the registered-by type. Clients therefore always find a non-null student details
			// object.
			WSEnquiryStudentDetailsForEnquiry wsEnquiryStudentDetailsForEnquiry = new WSEnquiryStudentDetailsForEnquiry();
			WSNameValue wsEnquiryDb = new WSNameValue();
			wsEnquiryDb.setId(id);
			wsEnquiryStudentDetailsForEnquiry.setEnquiry(wsEnquiryDb);
			wsEnquiryStudentDetailsForEnquiry.setRegisteredByType(wsEnquiry.getRegisteredByType());
			wsEnquiry.setEnquiryStudentDetailsForEnquiry(wsEnquiryStudentDetailsForEnquiry);
		}
		return wsEnquiry;
	}

}
