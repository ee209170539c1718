package in.oblaro.academia.server.rs;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.common.wsentity.WSEnquiryAddress;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.EnquiryUtilities;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CampaignDashboardCountModal;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/enquiry")
@Api(value = "Enquiry")
public class EnquiryResource {

	/**
	 * One permit shared by every request in this JVM, so only one saveEnquiry call runs at a time.
	 */
	static Semaphore semaphore = new Semaphore(1);

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private EnquiryTypeService enquiryTypeService;

	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private CampaignSchoolService campaignSchoolService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	@Lazy
	private EnquiryUtilities enquiryUtilities;

	private static final Logger logger = LogManager.getLogger();

	@GET
	@Path("/noOfEnqGenerated")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String noOfEnquiriesGeneratedCampDashboard(@QueryParam("campaignId") Long campaignId) {
		// Results are limited to programs reachable from the current user's academy locations.
		List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
		List<Long> programIdList = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIds);

		List<CampaignDashboardCountModal> enquiryIdList = enquiryService.noOfEnquiriesGeneratedCampDashboard(programIdList, campaignId);
		// Starts with "0" so the answer is never empty; enquiries 5 and 9 give "0,5,9".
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
		List<Long> enquiryIds = new ArrayList<Long>();
		// A literal "null" counts as no ids. Each comma-separated piece must be a number once
		// trimmed, or Long.parseLong throws.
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

		// Stays 0 when no "Admission" enquiry type exists; the check below then skips both queries
		// and only "0" is returned.
		Long enquiryTypeId = 0L;
		EnquiryType enquiryType = enquiryTypeService.enquriyTypeByName("Admission");
		if (enquiryType != null && enquiryType.getId() != 0) {
			enquiryTypeId = enquiryType.getId();
		}
		StringBuffer enquiryIDStr = new StringBuffer("0");
		if (enquiryIds != null && enquiryIds.size() > 0 && enquiryTypeId != 0) {
			List<CampaignDashboardCountModal> enqIdAdmList = null;
			// The admission query runs only when the user can reach at least one program. The
			// non-admission query below always runs, scoped by academy location.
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

		// Keeps only campaign enrolments that are also among the enquiries this user may see. An
		// enrolled id outside the accessible programs is dropped.
		for (CampaignDashboardCountModal model : enrolledEnqIds) {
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
		List<in.oblaro.academia.server.entity.Enquiry> enquiryList = enquiryService.findEnquiryIDFromCampaignId(campaignId);
		List<Long> enquiryIds = new ArrayList<Long>();
		// Enquiries without an id are skipped.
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
		List<Long> alids = new ArrayList<>();
		// A blank academyLocationIds value leaves an empty list rather than null.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			alids = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// A blank type is passed on as null.
		if (StringUtils.isBlank(enquiryType))
			enquiryType = null;
		Date date = (StringUtils.isNotBlank(fromDate)) ? enquiryUtilities.parseDate(fromDate) : null;
		// If the caller does not say, the school flag comes from the logged-in academy location's
		// terminology.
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
			// With no value, the label is the non-empty name parts joined by single spaces. First
			// "Ana", no middle and last "Ruiz" give "Ana Ruiz"; no parts give "".
			if (StringUtils.isBlank(value)) {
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
		// A null or empty code answers false without querying.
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
		// Acquired before the try, so the finally block only releases a permit that was actually
		// taken.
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
					schoolCampaign = campaignSchoolService.findBySchoolName(instituteName);
					enquiry.setCampaignSchool(schoolCampaign);
				}

			}

			enquiry.setNoOfFollowup(0);
			// A nested campaign or linked student without an id is replaced by null, so only
			// references carrying an id are kept.
			if (enquiry.getCampaignNew() != null && enquiry.getCampaignNew().getId() == null)
				enquiry.setCampaignNew(null);
			if (enquiry.getLinkStudentId() != null && enquiry.getLinkStudentId().getId() == null)
				enquiry.setLinkStudentId(null);
			// Only the first address is used. An empty address list throws here; the catch below
			// logs it and the call returns null.
			if (wsEnquiry.getEnquiryAddresses() != null) {
				EnquiryAddress enquiryAddress = enquiry.getEnquiryAddresses().iterator().next();
				WSEnquiryAddress wsEnquiryAddress = wsEnquiry.getEnquiryAddresses().iterator().next();
				// An address with no country, region and city is detached from the enquiry and not
				// saved.
				if (wsEnquiryAddress.getAddress().getCountry() == null && wsEnquiryAddress.getAddress().getCountryRegion() == null && wsEnquiryAddress.getAddress().getCity() == null) {
					enquiry.setEnquiryAddresses(null);
					enquiryAddress.setAddress(null);
					enquiryAddress.setEnquiry(null);
				} else {
					enquiryAddress.setEnquiry(enquiry);
					mapper.map(wsEnquiryAddress.getAddress(), enquiryAddress.getAddress());
					// Both region links are cleared after the whole-address mapping. Only the
					// parent region, when it has an id, is set again below.
					enquiryAddress.getAddress().setCountryRegionByParentRegionId(null);
					enquiryAddress.getAddress().setCountryRegionByCountryRegionId(null);

					AddressType addressType = new AddressType();
					addressType.setId(7l);
					enquiryAddress.getAddress().setAddressType(addressType);

					if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCountry() != null) {
						Country country = (Country) mapper.map(wsEnquiryAddress.getAddress().getCountry(), Country.class);
						// The mapped country replaces the one from the whole-address mapping only
						// when it carries an id; the same holds for region and city.
						if (country != null && country.getId() != null) {
							enquiryAddress.getAddress().setCountry(country);
						}
					}

					if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getParentCountryRegion() != null) {
						CountryRegion countryRegion = (CountryRegion) mapper.map(wsEnquiryAddress.getAddress().getParentCountryRegion(), CountryRegion.class);
						if (countryRegion != null && countryRegion.getId() != null) {
							enquiryAddress.getAddress().setCountryRegionByCountryRegionId(countryRegion);
						}
					}

					if (wsEnquiryAddress.getAddress() != null && wsEnquiryAddress.getAddress().getCity() != null) {
						City city = (City) mapper.map(wsEnquiryAddress.getAddress().getCity(), City.class);
						if (city != null && city.getId() != null) {
							enquiryAddress.getAddress().setCity(city);
						}
					}
				}
			}
			enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ERP);
			// The flag passed here is always false.
			msgEnqDetails = enquiryService.createEnquiry(enquiry, isSisEnquiry, true);

			// the service answers "<id>$<details>#...@<response message>"
			String enquiryIdStr = msgEnqDetails.split("\\$")[0];
			Long enquiryId = Long.parseLong(enquiryIdStr);
			// Drops the id and its '$'. "42$ABC#x@Saved" becomes "ABC#x@Saved".
			msgEnqDetails = msgEnqDetails.substring(msgEnqDetails.indexOf('$') + 1);
			Object contextData[] = { enquiryId };
			// A null receive-communication flag counts as no; the six events fire only when it is
			// true, all with the new enquiry id.
			if (enquiry.getWhetherReceiveCommunication() != null && enquiry.getWhetherReceiveCommunication()) {
				userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
				userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
				userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
				userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
				userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
				userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
			}
			// Everything after the first '@'. For "ABC#x@Saved" this is "Saved".
			responseMessage = msgEnqDetails.substring(msgEnqDetails.indexOf('@') + 1, msgEnqDetails.length());

		} catch (Exception e) {
			logger.log(Level.WARN, "Unable to upload file ", e);
		} finally {
			semaphore.release();
		}
		// The details up to the first '#', then "@" and the response message; "ABC#x@Saved"
		// returns "ABC@Saved". If creation never produced a string, the result is null.
		return ((msgEnqDetails != null && !msgEnqDetails.isEmpty()) ? (msgEnqDetails.substring(0, msgEnqDetails.indexOf('#')) + "@" + responseMessage) : null);
	}

}
