/*
 * Supplies an enquiry batch job with cached lookup data and handles unreadable queue messages.
 * Most loaders query a service once, map the rows to web entities or key them by lowercased name,
 * and keep the result in an instance field; a field that is null or empty is rebuilt on the next
 * call, so an empty table is queried every time. fetchAllAcademyLocation must run before
 * fetchAllProgramOfAl, fetchAllBatchOfPrograms and fetchAllSeatTypeOfBatch, because it creates and
 * fills the maps they read. getEventType reads a message's eventType and, on failure, builds an
 * error model, sends it with pushToErrorQueue and stores it with createLoggerEntry. The caches are
 * plain fields with no synchronization, shared by all callers of this instance.
 */
package in.oblaro.academia.server.batch.util;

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
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.wsentity.WSCity;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.FreshsalesEventLogger;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.FreshsalesEnquiryErrorResponseModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.EnquiryDefaultUserService;
import in.oblaro.academia.server.service.EnquiryReferredTypeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.FreshsalesEventLoggerService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class EnquiryUtilities {

	@Autowired
	EnquiryService enquiryService;

	@Autowired
	EnquiryTypeService enquiryTypeService;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	CampaignService campaignService;

	@Autowired
	EnquiryReferredTypeService enquiryReferredTypeService;

	@Autowired
	CountryService countryService;

	@Autowired
	CityService cityService;

	@Autowired
	EnquirySourceService enquirySourceService;

	@Autowired
	SalutationService salutationService;

	@Autowired
	ProgramService programService;

	@Autowired
	BatchService batchService;

	@Autowired
	SeatTypeService seatTypeService;

	@Autowired
	ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	EnquiryDefaultUserService enquiryDefaultUserService;

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	UserService userService;

	@Autowired
	GenderService genderService;

	@Autowired
	private ProgramCategoryService programCategoryService;

	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	@Autowired
	private FreshsalesEventLoggerService freshsalesEventLoggerService;
	/**
	 * Named logger shared by the integration job, so these lines go wherever that logger is
	 * configured to write.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	@Autowired
	private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;

	/**
	 * Cached results: each stays null until its loader first runs, and a list or map left empty is
	 * loaded again on the next call.
	 */
	List<WSNameValue> academyLocationList = null;

	List<WSNameValue> campaignsList = null;

	List<WSNameValue> enquiryReferredTypeList = null;

	List<WSCountry> countryList = null;

	Map<String, EnquiryType> enquiryTypeMap = null;

	Map<String, EnquirySource> enquirySourceMap = null;

	Map<String, Salutation> salutationMap = null;

	/**
	 * Keyed by lowercased academy location name and filled one location at a time by
	 * populateAllMaps, not by loading every location at once.
	 */
	Map<String, AcademyLocation> academyLocationMap = null;
	/**
	 * Keyed by academy location id, program id and batch id in turn; all three are created only in
	 * fetchAllAcademyLocation, so reading them before it runs throws NullPointerException.
	 */
	Map<Long, List<Program>> academyLocationProgramMap = null;
	Map<Long, List<Batch>> programBatchMap = null;
	Map<Long, List<ProgramBatchSeatConfiguration>> batchSeatConfigMap = null;

	Map<String, Campaign> campaignMap = null;

	Map<String, Country> countryMap = null;
	Map<String, City> cityMap = null;

	Map<String, EnquiryDefaultUser> enquiryDefaultUserMap = null;
	Map<String, EnquiryReferrerType> enquiryRefererTypeMap = null;

	Map<String, GenderCSM> genderMap = null;

	/**
	 * Builds name-value pairs for all academy locations, with the value showing the academy and
	 * location names together.
	 */
	public List<WSNameValue> getAcademyLocationsList() {
		if (this.academyLocationList == null || this.academyLocationList.isEmpty()) {
			List<AcademyLocation> academyLocations = academyLocationService.findAll();
			List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(academyLocations.size());
			for (AcademyLocation academyLocation : academyLocations) {
				Academy academy = academyLocation.getAcademy();
				Location location = academyLocation.getLocation();
				WSNameValue wsNameValue = mapper.map(academyLocation, WSNameValue.class);
				// Replaces the value Dozer mapped: academy "North" with location "Park" gives
				// "North Park"; a location without an academy or location throws
				// NullPointerException.
				wsNameValue.setValue(academy.getAcademyName() + " " + location.getLocationName());
				wsNameValues.add(wsNameValue);
			}
			academyLocationList = wsNameValues;
		}
		return academyLocationList;
	}

	public List<WSNameValue> getCampaignsList() {
		if (this.campaignsList == null || this.campaignsList.isEmpty()) {
			// Loads only active pick-list campaigns, while fetchAllCampaign uses findAll, so the
			// two campaign caches can hold different rows.
			List<Campaign> campaigns = campaignService.findActivePickListItems();
			List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(campaigns.size());
			for (Campaign campaign : campaigns) {
				WSNameValue wsNameValue = mapper.map(campaign, WSNameValue.class);
				wsNameValues.add(wsNameValue);
			}
			campaignsList = wsNameValues;
		}
		return campaignsList;
	}

	public List<WSNameValue> getReferredTypeList() {
		if (this.enquiryReferredTypeList == null || this.enquiryReferredTypeList.isEmpty()) {
			List<EnquiryReferrerType> enquiryReferrerTypeList = enquiryReferredTypeService.findAll();
			List<WSNameValue> wsNameValueList = new ArrayList<WSNameValue>(enquiryReferrerTypeList.size());
			for (EnquiryReferrerType enquiryReferrerType : enquiryReferrerTypeList) {
				WSNameValue wsNameValue = mapper.map(enquiryReferrerType, WSNameValue.class);
				wsNameValueList.add(wsNameValue);
			}
			enquiryReferredTypeList = wsNameValueList;
		}
		return enquiryReferredTypeList;
	}

	public List<WSCountry> getCountryList() {
		if (this.countryList == null || this.countryList.isEmpty()) {
			List<Country> countries = countryService.findAll();
			List<WSCountry> wsCountries = new ArrayList<WSCountry>(countries.size());
			for (Country country : countries) {
				WSCountry wsCountry = mapper.map(country, WSCountry.class);
				wsCountries.add(wsCountry);
			}
			countryList = wsCountries;
		}
		return countryList;
	}

	/**
	 * Not cached: each call queries the city service again, passing null as the second filter.
	 */
	public List<WSCity> getCityListForCountry(Long countryId) {
		List<City> cities = cityService.findCitiesByCountry(countryId,null);
		List<WSCity> wsCities = new ArrayList<WSCity>(cities.size());
		for (City city : cities) {
			WSCity wsCity = mapper.map(city, WSCity.class);
			wsCities.add(wsCity);
		}
		return wsCities;
	}

	/**
	 * Keys are lowercased type names, so lookups must lowercase too; names equal apart from case
	 * collapse to one entry, the later row from findAll winning, and a null name throws
	 * NullPointerException.
	 */
	public Map<String, EnquiryType> fetchAllEnquryType() {
		if (enquiryTypeMap == null || enquiryTypeMap.isEmpty()) {
			enquiryTypeMap = new HashMap<>();
			List<EnquiryType> enquiryTypeList = enquiryTypeService.findAll();
			for (EnquiryType enqType : enquiryTypeList) {
				enquiryTypeMap.put(enqType.getEnquiryTypeName().toLowerCase(), enqType);
			}
		}
		return enquiryTypeMap;
	}

	public Map<String, EnquirySource> fetchAllEnquirySources() {
		if (enquirySourceMap == null || enquirySourceMap.isEmpty()) {
			enquirySourceMap = new HashMap<>();
			List<EnquirySource> enqSourceList = enquirySourceService.findAll();
			for (EnquirySource es : enqSourceList) {
				enquirySourceMap.put(es.getEnquirySource().toLowerCase(), es);
			}
		}
		return enquirySourceMap;
	}

	public Map<String, Salutation> fetchAllSalutations() {
		if (salutationMap == null || salutationMap.isEmpty()) {
			salutationMap = new HashMap<String, Salutation>();
			List<Salutation> salutationList = salutationService.findAll();
			for (Salutation sl : salutationList) {
				salutationMap.put(sl.getSalutationName().toLowerCase(), sl);
			}
		}
		return salutationMap;
	}

	/**
	 * Scans every location and keeps going after a match, so when two names differ only in case
	 * the last one wins; with no match nothing is added.
	 */
	private void populateAllMaps(String alName) {
		List<AcademyLocation> alList = academyLocationService.findAll();
		AcademyLocation found = null;
		for (AcademyLocation al : alList) {
			if (al.getAcademyLocationName().equalsIgnoreCase(alName)) {
				found = al;
			}
		}

		if (found != null) {
			// Stored under the lowercased name so the lookup in fetchAllAcademyLocation, which
			// lowercases alName, finds it.
			academyLocationMap.put(found.getAcademyLocationName().toLowerCase(), found);

			List<Long> tempList = new ArrayList<>(1);
			tempList.add(found.getId());

			List<Program> programs = programService.findAllActiveProgramsByAcademyLocations(tempList);
			academyLocationProgramMap.put(found.getId(), programs);

			// Loads the active and future batches of each program, then the seat configurations of
			// each batch; a batch reached from two programs is stored again under the same id,
			// replacing the earlier list.
			for (Program p : programs) {
				List<Batch> batches = batchService.findActiveNFutureBatchByProgramId(p.getId(), null, true, true);
				programBatchMap.put(p.getId(), batches);
				for (Batch batch : batches) {
					List<ProgramBatchSeatConfiguration> pbseatConfigs = programBatchSeatConfigurationService
							.findAllSeatTypeByBatchId(batch.getId());
					batchSeatConfigMap.put(batch.getId(), pbseatConfigs);
				}
			}
		}
	}

	/**
	 * Returns the whole shared map, not only the requested entry, after making sure alName has
	 * been loaded if it exists.
	 */
	public Map<String, AcademyLocation> fetchAllAcademyLocation(String alName) {
		// While the map is empty, all four maps are recreated together so the program, batch and
		// seat maps stay in step with it.
		if (academyLocationMap == null || academyLocationMap.isEmpty()) {
			academyLocationMap = new HashMap<>();
			academyLocationProgramMap = new HashMap<>();
			programBatchMap = new HashMap<>();
			batchSeatConfigMap = new HashMap<>();
			populateAllMaps(alName);
		}

		// After the block above the map is never null, so this test always passes; a name not yet
		// cached is loaded into the existing maps.
		if (academyLocationMap != null) {
			AcademyLocation alFromMap = academyLocationMap.get(alName.toLowerCase());
			// For an unknown name on a fresh instance, populateAllMaps runs at the creation step
			// above and again here, scanning all locations twice and adding nothing; a null alName
			// throws NullPointerException at the toLowerCase call.
			if (alFromMap == null) {
				populateAllMaps(alName);
			}
		}

		return academyLocationMap;
	}

	/**
	 * Returns null for an id whose location was never loaded through fetchAllAcademyLocation.
	 */
	public List<Program> fetchAllProgramOfAl(Long alId) {
		return academyLocationProgramMap.get(alId);
	}

	public List<Batch> fetchAllBatchOfPrograms(Long programId) {
		return programBatchMap.get(programId);
	}

	public List<ProgramBatchSeatConfiguration> fetchAllSeatTypeOfBatch(Long batchId) {
		return batchSeatConfigMap.get(batchId);
	}

	/**
	 * Unlike getCampaignsList, keyed by lowercased campaign name over every campaign from findAll.
	 */
	public Map<String, Campaign> fetchAllCampaign() {
		if (campaignMap == null || campaignMap.isEmpty()) {
			campaignMap = new HashMap<>();
			List<Campaign> campaigns = campaignService.findAll();
			for (Campaign cmp : campaigns) {
				campaignMap.put(cmp.getCampaignName().toLowerCase(), cmp);
			}
		}
		return campaignMap;
	}

	/**
	 * Matches the code value ignoring case and returns the first match; null input or no match
	 * returns null.
	 */
	public RegisteredByType findEnquiryRegisteredBy(String regBy) {
		for (RegisteredByType regByType : RegisteredByType.values()) {
			if (regByType.getCodeValue().equalsIgnoreCase(regBy)) {
				return regByType;
			}
		}
		return null;
	}

	public Map<String, Country> fetchAllCountries() {
		if (countryMap == null || countryMap.isEmpty()) {
			countryMap = new HashMap<>();
			List<Country> countries = countryService.findAll();
			for (Country country : countries) {
				countryMap.put(country.getCountryName().toLowerCase(), country);
			}
		}
		return countryMap;
	}

	public Map<String, City> fetchAllCities() {
		if (cityMap == null || cityMap.isEmpty()) {
			cityMap = new HashMap<>();
			List<City> cities = cityService.findAll();
			for (City city : cities) {
				cityMap.put(city.getCityName().toLowerCase(), city);
			}
		}
		return cityMap;
	}

	/**
	 * Keyed only by enquiry type name, so with several default users for one type the last from
	 * findAll is kept; getDefaultUser below queries by type and location instead.
	 */
	public Map<String, EnquiryDefaultUser> fetchAllEnquiryDefaultUsers() {
		if (enquiryDefaultUserMap == null || enquiryDefaultUserMap.isEmpty()) {
			enquiryDefaultUserMap = new HashMap<>();
			List<EnquiryDefaultUser> enqDefaultUsersList = enquiryDefaultUserService.findAll();
			for (EnquiryDefaultUser edu : enqDefaultUsersList) {
				enquiryDefaultUserMap.put(edu.getEnquiryType().getEnquiryTypeName().toLowerCase(), edu);
			}
		}
		return enquiryDefaultUserMap;
	}

	/**
	 * Reads the same table as getReferredTypeList but keys the entities by lowercased referrer
	 * type.
	 */
	public Map<String, EnquiryReferrerType> fetchAllEnquiryReferrerType() {
		if (enquiryRefererTypeMap == null || enquiryRefererTypeMap.isEmpty()) {
			enquiryRefererTypeMap = new HashMap<String, EnquiryReferrerType>();
			List<EnquiryReferrerType> enqReferrerTypeList = enquiryReferredTypeService.findAll();
			for (EnquiryReferrerType enqReferrerType : enqReferrerTypeList) {
				enquiryRefererTypeMap.put(enqReferrerType.getReferrerType().toLowerCase(), enqReferrerType);
			}
		}
		return enquiryRefererTypeMap;
	}

	/**
	 * Tries the patterns in order and returns the first match's parse. Each regex must match the
	 * whole string, and two-part forms read day before month. The later patterns accept one or two
	 * digits for day and month, so mixed forms such as 5/12/2020 also match. Unmatched input
	 * returns null, a null argument throws NullPointerException, and a ParseException also yields
	 * null.
	 */
	public Date parseDate(String dateToParse) {

		Date date = null;

		try {

			// "2020-12-05" stops here; because matches needs the whole string, "05-12-2020" skips
			// the two-digit-year tests and reaches the dd-MM-yyyy test.
			if (dateToParse.matches("\\d{4}-\\d{2}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateToParse, "yyyy-MM-dd");
			} else if (dateToParse.matches("\\d{2}-\\d{2}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateToParse, "dd-MM-yy");
			} else if (dateToParse.matches("\\d{2}/\\d{2}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateToParse, "dd/MM/yy");
			} else if (dateToParse.matches("\\d{2}-\\d{2}-\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateToParse, "dd-MM-yyyy");
			} else if (dateToParse.matches("\\d{2}/\\d{2}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateToParse, "dd/MM/yyyy");
			} else if (dateToParse.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
				date = DAOUtil.convertStringToDate(dateToParse, "yyyy-M-d");
			} else if (dateToParse.matches("\\d{1,2}-\\d{1,2}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateToParse, "d-M-yy");
			} else if (dateToParse.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateToParse, "d-M-yyyy");
			} else if (dateToParse.matches("\\d{1,2}/\\d{1,2}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateToParse, "d/M/yy");
			} else if (dateToParse.matches("\\d{1,2}/\\d{1,2}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateToParse, "d/M/yyyy");
			} else if (dateToParse.matches("^\\d{10,}$")) {
				return new Date(Long.parseLong(dateToParse));
			} else if (dateToParse.matches("\\d{2}-[a-zA-Z]{3}-\\d{4}")) {
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
				return sdf.parse(dateToParse);
			}
		} catch (ParseException parseException) {
			return null;
		}

		return date;

	}

	public List<User> fetchAllFollowupUsers() {
		return userService.findByName(null, null, null);
	}

	public EnquiryDefaultUser getDefaultUser(Long enqTypeId, Long alId) {
		return enquiryDefaultUserService.findDefaultUserByAlAndEnqType(enqTypeId, alId);
	}

	public Map<String, GenderCSM> fetchAllGenders() {
		if (genderMap == null || genderMap.isEmpty()) {
			genderMap = new HashMap<>();
			List<GenderCSM> genderList = genderService.findAll();
			for (GenderCSM gn : genderList) {
				genderMap.put(gn.getValue().toLowerCase(), gn);
			}
		}
		return genderMap;
	}

	public List<ProgramCategory> fetchAllProgramCategories() {
		return programCategoryService.findAll();
	}

	/**
	 * Returns the eventType field of the message body as text, or null after reporting either a
	 * body that is not JSON or one without the field.
	 */
	public String getEventType(Message message) {
		String jsonString = message.getBody();
		try {

			ObjectMapper objectMapper = new ObjectMapper();
			JsonNode jsonNode = objectMapper.readTree(jsonString);

			if (!jsonNode.has("eventType")) {
				ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
						.error("The 'eventType' field is missing from the JSON.");
				// The 500 "EVENT_TYPE_ERROR" model is sent to the error queue before the
				// event-logger row is saved; if the push throws, the catch below reports the same
				// body again as a JSON parser error.
				FreshsalesEnquiryErrorResponseModel errorResponse = compileEventErrorResponse(jsonString);
				pushToErrorQueue(errorResponse);
				// serializeNulls keeps empty fields as explicit nulls, so the stored response has
				// the same shape as the queued one.
				Gson gson = new GsonBuilder().serializeNulls().create();
				String enquiryErrorResponse = gson.toJson(errorResponse);
				createLoggerEntry("EVENT_TYPE_ERROR",jsonString,enquiryErrorResponse,false,false);
				return null;
			} else {
				return jsonNode.get("eventType").asText();
			}

		} catch (Exception e) {
			// Any exception from parsing or from the missing-field path lands here; an exception
			// from this push or from the logger save propagates to the caller.
			FreshsalesEnquiryErrorResponseModel errorResponse = compileErrorResponse(jsonString);
			pushToErrorQueue(errorResponse);
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("Exception occured while parsig the JSON:: ", e);
			Gson gson = new GsonBuilder().serializeNulls().create();
			String enquiryErrorResponse = gson.toJson(errorResponse);
			createLoggerEntry("FAILED_JSON",jsonString,enquiryErrorResponse,false,false);
			return null;
		}
	}

	/**
	 * Builds the 400 "JSON_PARSER_ERROR" model with the raw body attached and the current time
	 * formatted by DateUtil.
	 */
	public FreshsalesEnquiryErrorResponseModel compileErrorResponse(String jsonString) {
		FreshsalesEnquiryErrorResponseModel errorResponse = new FreshsalesEnquiryErrorResponseModel();
		errorResponse.setCode("400");
		errorResponse.setStatus("error");
		errorResponse.setErrorCode("JSON_PARSER_ERROR");
		errorResponse.setMessage("There is an error in processing the JSON. Please review the details");
		errorResponse.setJson(jsonString);
		errorResponse.setTimestamp(DateUtil.formatDateTime(new Date()));
		return errorResponse;
	}

	/**
	 * Same shape as compileErrorResponse but code "500" and errorCode "EVENT_TYPE_ERROR", for JSON
	 * that parsed without an eventType field.
	 */
	public FreshsalesEnquiryErrorResponseModel compileEventErrorResponse(String jsonString) {
		FreshsalesEnquiryErrorResponseModel errorResponse = new FreshsalesEnquiryErrorResponseModel();
		errorResponse.setCode("500");
		errorResponse.setStatus("error");
		errorResponse.setErrorCode("EVENT_TYPE_ERROR");
		errorResponse.setMessage("Field eventType not found in the JSON. Please review the details");
		errorResponse.setJson(jsonString);
		errorResponse.setTimestamp(DateUtil.formatDateTime(new Date()));
		return errorResponse;
	}

	/**
	 * Creates a fresh SQS client on each call from the configured key and password, fixed to
	 * region US_EAST_1, and shuts it down in the finally block below.
	 */
	private void pushToErrorQueue(FreshsalesEnquiryErrorResponseModel enquiryErrorResponseModel) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// EventTime is always written in UTC as "yyyy-MM-dd HH:mm:ss", whatever the server's time
		// zone.
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		String formattedEventTime = dateFormat.format(new Date());
		Map<String, MessageAttributeValue> messageAttributes = new HashMap<>();
		// EventID, the batch entry id and the deduplication id are three separate random UUIDs, so
		// none can be used to find the others.
		messageAttributes.put("EventID", new MessageAttributeValue().withDataType("String").withStringValue(UUID.randomUUID().toString()));
		messageAttributes.put("EventTime", new MessageAttributeValue().withDataType("String").withStringValue(formattedEventTime));

		Gson gson = new GsonBuilder().serializeNulls().create();
		String enquiryErrorResponse = gson.toJson(enquiryErrorResponseModel);

		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[JSON ERROR] Error response JSON:  "+enquiryErrorResponse);

		AWSCredentials credentials = new BasicAWSCredentials(
				academiaFreshsalesIntegrationProperties.getQueueKey(),
				academiaFreshsalesIntegrationProperties.getQueuePassword()
		);
		AmazonSQS sqs = AmazonSQSClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(credentials))
				.withRegion(Regions.US_EAST_1)
				.build();
		// One entry per batch request; its id only needs to be unique within this request.
		SendMessageBatchRequestEntry messageEntry = new SendMessageBatchRequestEntry()
				.withId(UUID.randomUUID().toString())
				.withMessageBody(enquiryErrorResponse)
				.withMessageGroupId("SQSTEST")
				.withMessageDeduplicationId(UUID.randomUUID().toString())
				.withMessageAttributes(messageAttributes);

		SendMessageBatchRequest sendMessageBatchRequest = new SendMessageBatchRequest(
				academiaFreshsalesIntegrationProperties.getContactsErrorQueueUrl(),
				Collections.singletonList(messageEntry)
		);
		// sendMessageBatch reports per-entry failures in its result and does not throw for them,
		// so a failed entry is thrown here and the success line below is not logged.
		try {
			if (!sqs.sendMessageBatch(sendMessageBatchRequest).getFailed().isEmpty()) {
				throw new IllegalStateException("[JSON ERROR] pushToErrorQueue failed");
			}
		} finally {
			sqs.shutdown();
		}

		ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[JSON ERROR] pushToErrorQueue success!! ");

	}

	/**
	 * Saves one event-logger row per call; eventId and eventType are always left null here, and
	 * the event date keeps only the day through getDateWithOutTime.
	 */
	public void createLoggerEntry(String errorType, String requestJson, String responseJson, Boolean isSuccess,
								  Boolean isResponseSent) {
		FreshsalesEventLogger freshsalesEventLogger = new FreshsalesEventLogger();
		freshsalesEventLogger.setEventId(null);
		freshsalesEventLogger.setEventType(null);
		freshsalesEventLogger.setErrorType(errorType);
		freshsalesEventLogger.setIsSuccess(isSuccess);
		freshsalesEventLogger.setEventDate(DateUtil.getDateWithOutTime(new Date()));
		freshsalesEventLogger.setRequestJson(requestJson);
		freshsalesEventLogger.setResponseJson(responseJson);
		freshsalesEventLogger.setIsResponseSent(isResponseSent);
		freshsalesEventLoggerService.create(freshsalesEventLogger);
	}
}
