/*
 * Translates incoming CAS code strings into minimal entity references, most carrying only an id,
 * so records can be mapped without a database query per field. loadData resets every map and
 * eagerly fills thirteen lookup tables from their services. Country, nationality, campaign school,
 * academy location, program term and document type are resolved on first request, and a companion
 * "checked" map remembers each code already queried, so a code with no match is looked up only
 * once until the next loadData. Keys are stored upper-cased, and every lookup upper-cases its
 * input. Regions fill only through getCountry, and cities only through getCountryRegion, so
 * getCity finds a city only after its country and then its region have been looked up.
 */
package in.oblaro.academia.server.cas.dto;

import in.oblaro.academia.common.wsentity.ProgramBatchTermIds;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.CurrentActivity;
import in.oblaro.academia.server.entity.DocumentType;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.CurrentActivityService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EducationDepartmentService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.MaritalStatusCSMService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.SubjectService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring registers this as a singleton bean by default, so every caller shares the same maps until
 * loadData replaces them.
 */
@Component("casMasterDataCache")
public class CASMasterDataCache {
	/**
	 * All cache messages, including miss reports, go to this named logger rather than a per-class
	 * logger.
	 */
	private static final Logger CAS_LOGGER = LogManager.getLogger("CASIntegrationLogger");

	/**
	 * Each eagerly loaded map has an upper-cased code or other-language value as its key and a
	 * fresh entity as its value, with only the id copied across.
	 */
	private Map<String, Salutation> salutationMap = new HashMap<>();
	private Map<String, IDType> idTypeMap = new HashMap<>();
	private Map<String, Country> countryMap = new HashMap<>();
	/**
	 * Holds true for every upper-cased country code already sent to the service, whether or not it
	 * matched, so repeat misses skip the database.
	 */
	private Map<String, Boolean> countryCheckedMap = new HashMap<>();
	/**
	 * Filled only as a side effect of getCountry, keyed by upper-cased region name; the value
	 * keeps the id and the country reference.
	 */
	private Map<String, CountryRegion> countryRegionMap = new HashMap<>();
	/**
	 * Marks upper-cased region names whose cities have already been fetched, so each region's
	 * cities load at most once.
	 */
	private Map<String, Boolean> cityLoadedByContRegMap = new HashMap<>();
	/**
	 * Keyed by upper-cased city name across every region loaded so far; if two regions share a
	 * city name, the first one stored wins.
	 */
	private Map<String, City> cityMap = new HashMap<>();
	/**
	 * Holds whole Nationality objects returned by the service, not id-only copies.
	 */
	private Map<String, Nationality> nationalityMap = new HashMap<>();
	private Map<String, Boolean> nationalityCheckedMap = new HashMap<>();
	private Map<String, GenderCSM> genderCSMMap = new HashMap<>();
	private Map<String, CasteCategory> casteCategoryMap = new HashMap<>();
	private Map<String, DropDown> homeLangMap = new HashMap<>();
	private Map<String, DropDown> disabilityMap = new HashMap<>();
	private Map<String, CurrentActivity> currentActivityMap = new HashMap<>();
	private Map<String, MaritalStatusCSM> maritalStatusMap = new HashMap<>();

	/**
	 * Keyed by the upper-cased number passed to campaignSchoolService.findByNumber.
	 */
	private Map<String, CampaignSchool> campaignSchoolMap = new HashMap<>();
	private Map<String, Boolean> campaignSchoolCheckedMap = new HashMap<>();

	/**
	 * Keyed as upper-cased academy code plus "-" plus upper-cased location code; for example "ab"
	 * and "x1" give "AB-X1".
	 */
	private Map<String, AcademyLocation> academyLocationMap = new HashMap<>();
	private Map<String, Boolean> academyLocCheckedMap = new HashMap<>();
	/**
	 * Keyed as upper-cased program code plus "-" plus the academy location id; for example "bsc"
	 * and 42 give "BSC-42".
	 */
	private Map<String, ProgramBatchTermIds> progAlMap = new HashMap<>();
	private Map<String, Boolean> progAlCheckedMap = new HashMap<>();
	private Map<String, ExamPassed> examPassedMap = new HashMap<>();
	private Map<String, Subject> subjectMap = new HashMap<>();
	private Map<String, DropDown> passTypeMap = new HashMap<>();
	private Map<String, ExamBoardMaster> examBoardMasterMap = new HashMap<>();
	private Map<String, EducationDepartment> educationDepartmentMap = new HashMap<>();
	/**
	 * Lazily filled like nationalities, with docTypeCheckedMap recording codes already queried.
	 */
	private Map<String, DocumentType> docTypeMap = new HashMap<>();
	private Map<String, Boolean> docTypeCheckedMap = new HashMap<>();

	/**
	 * All services are field-injected by Spring, so they are null if this class is built with new
	 * instead of taken from the container.
	 */
	@Autowired
	private SalutationService salutationService;

	@Autowired
	private IDTypeService idTypeService;

	@Autowired
	private CityService cityService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private CountryRegionService countryRegionService;

	@Autowired
	private NationalityService nationalityService;

	@Autowired
	private GenderService genderService;

	@Autowired
	private CasteCategoryService casteCategoryService;

	@Autowired
	private DropDownService dropDownService;
	@Autowired
	private CurrentActivityService currentActivityService;
	@Autowired
	private MaritalStatusCSMService maritalStatusCSMService;

	@Autowired
	private CampaignSchoolService campaignSchoolService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private ExamPassedService examPassedService;
	@Autowired
	private SubjectService subjectService;
	@Autowired
	private ExamBoardService examBoardService;
	@Autowired
	private EducationDepartmentService educationDepartmentService;
	
	@Autowired
	private DocumentTypeService documentTypeService;

	/**
	 * Before the first call, the field initialisers leave every map empty, so getters return null
	 * instead of throwing. Resetting the lazy maps here also clears the recorded misses, so codes
	 * that failed before are queried again.
	 */
	public void loadData() {
		salutationMap = new HashMap<>();
		idTypeMap = new HashMap<>();
		countryMap = new HashMap<>();
		countryCheckedMap = new HashMap<>();
		countryRegionMap = new HashMap<>();
		cityLoadedByContRegMap = new HashMap<>();
		cityMap = new HashMap<>();
		nationalityMap = new HashMap<>();
		nationalityCheckedMap = new HashMap<>();
		genderCSMMap = new HashMap<>();
		casteCategoryMap = new HashMap<>();
		homeLangMap = new HashMap<>();
		disabilityMap = new HashMap<>();
		currentActivityMap = new HashMap<>();
		maritalStatusMap = new HashMap<>();

		campaignSchoolMap = new HashMap<>();
		campaignSchoolCheckedMap = new HashMap<>();

		academyLocationMap = new HashMap<>();
		academyLocCheckedMap = new HashMap<>();
		progAlMap = new HashMap<>();
		progAlCheckedMap = new HashMap<>();

		examPassedMap = new HashMap<>();
		subjectMap = new HashMap<>();
		passTypeMap = new HashMap<>();
		examBoardMasterMap = new HashMap<>();
		educationDepartmentMap = new HashMap<>();
		
		docTypeMap = new HashMap<>();
		docTypeCheckedMap = new HashMap<>();

		// Each loader writes only its own map, so the order does not matter. If one throws, the
		// maps of the loaders after it stay empty because they were already reset above.
		loadSalutations();
		loadIDType();
		loadGenderCSM();
		loadCasteCategory();
		loadHomeLanguage();
		loadDisability();
		loadCurrentActivity();
		loadMaritalStatus();
		loadExamPassed();
		loadSubject();
		loadPassType();
		loadExamBoardMaster();
		loadEducationDepartment();
	}

	/**
	 * Null keys are filtered out because toUpperCase would throw on them. The merge function keeps
	 * the first entry, since toMap would otherwise throw on a duplicate key. For example, "Mr"
	 * then "MR" both give key "MR", and the first one's id is kept.
	 */
	private void loadSalutations() {
		List<Salutation> list = salutationService.findAll();
		salutationMap = list.stream().filter(s -> s.getSalutationNameInOtherLanguage() != null)
				.collect(Collectors.toMap(s -> s.getSalutationNameInOtherLanguage().toUpperCase(), s -> {
					Salutation minimal = new Salutation();
					minimal.setId(s.getId());
					return minimal;
				}, (existing, replacement) -> existing)); // Keep the first entry in case of duplicates
		CAS_LOGGER.info("MASTER DATA :- Salutations Loaded");
	}

	/**
	 * Keyed by the ID type code rather than an other-language name.
	 */
	private void loadIDType() {
		List<IDType> list = idTypeService.findAll();
		idTypeMap = list.stream().filter(s -> s.getIdTypeCode() != null)
				.collect(Collectors.toMap(s -> s.getIdTypeCode().toUpperCase(), s -> {
					IDType minimal = new IDType();
					minimal.setId(s.getId());
					return minimal;
				}, (existing, replacement) -> existing)); // Keep the first entry in case of duplicates
		CAS_LOGGER.info("MASTER DATA :- IDType Loaded");
	}

	/**
	 * Keyed by the gender item code in the other language.
	 */
	private void loadGenderCSM() {
		List<GenderCSM> list = genderService.findAll();
		genderCSMMap = list.stream().filter(g -> g.getItemCodeOtherLanguage() != null)
				.collect(Collectors.toMap(g -> g.getItemCodeOtherLanguage().toUpperCase(), g -> {
					GenderCSM minimal = new GenderCSM();
					minimal.setId(g.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- GenderCSM Loaded");
	}

	/**
	 * Keyed by the caste category code in the other language.
	 */
	private void loadCasteCategory() {
		List<CasteCategory> list = casteCategoryService.findAll();
		casteCategoryMap = list.stream().filter(cc -> cc.getCodeInOtherLanguage() != null)
				.collect(Collectors.toMap(cc -> cc.getCodeInOtherLanguage().toUpperCase(), cc -> {
					CasteCategory minimal = new CasteCategory();
					minimal.setId(cc.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- CasteCategory Loaded");
	}

	/**
	 * Reads the drop-down list of type "HomeLanguage" and keys it by its other-language value.
	 */
	private void loadHomeLanguage() {
		List<DropDown> list = dropDownService.getDropDownListByType("HomeLanguage");
		homeLangMap = list.stream().filter(l -> l.getValueInOtherLanguage() != null)
				.collect(Collectors.toMap(l -> l.getValueInOtherLanguage().toUpperCase(), l -> {
					DropDown minimal = new DropDown();
					minimal.setId(l.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- HomeLanguage Loaded");
	}

	/**
	 * Same pattern as loadHomeLanguage, for drop-down type "HaveDisabilities".
	 */
	private void loadDisability() {
		List<DropDown> list = dropDownService.getDropDownListByType("HaveDisabilities");
		disabilityMap = list.stream().filter(l -> l.getValueInOtherLanguage() != null)
				.collect(Collectors.toMap(l -> l.getValueInOtherLanguage().toUpperCase(), l -> {
					DropDown minimal = new DropDown();
					minimal.setId(l.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- Disability Loaded");
	}

	/**
	 * Same pattern for drop-down type "passtype", passed to the service in this exact case.
	 */
	private void loadPassType() {
		List<DropDown> list = dropDownService.getDropDownListByType("passtype");
		passTypeMap = list.stream().filter(p -> p.getValueInOtherLanguage() != null)
				.collect(Collectors.toMap(p -> p.getValueInOtherLanguage().toUpperCase(), p -> {
					DropDown minimal = new DropDown();
					minimal.setId(p.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- PassType Loaded");
	}

	/**
	 * Keyed by the plain code, unlike most other loaders, which key by an other-language value.
	 */
	private void loadCurrentActivity() {
		List<CurrentActivity> list = currentActivityService.findAll();
		currentActivityMap = list.stream().filter(cc -> cc.getCode() != null)
				.collect(Collectors.toMap(cc -> cc.getCode().toUpperCase(), cc -> {
					CurrentActivity minimal = new CurrentActivity();
					minimal.setId(cc.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- CurrentActivity Loaded");
	}

	/**
	 * Keyed by the marital status item value in the other language.
	 */
	private void loadMaritalStatus() {
		List<MaritalStatusCSM> list = maritalStatusCSMService.findAll();
		maritalStatusMap = list.stream().filter(m -> m.getItemValueInOtherLanguage() != null)
				.collect(Collectors.toMap(m -> m.getItemValueInOtherLanguage().toUpperCase(), m -> {
					MaritalStatusCSM minimal = new MaritalStatusCSM();
					minimal.setId(m.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- MaritalStatus Loaded");
	}

	/**
	 * Keyed by the exam code in the other language.
	 */
	private void loadExamPassed() {
		List<ExamPassed> list = examPassedService.findAll();
		examPassedMap = list.stream().filter(e -> e.getCodeInOtherLanguage() != null)
				.collect(Collectors.toMap(e -> e.getCodeInOtherLanguage().toUpperCase(), e -> {
					ExamPassed minimal = new ExamPassed();
					minimal.setId(e.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- ExamPassed Loaded");
	}

	/**
	 * Keyed by the subject item value in the other language.
	 */
	private void loadSubject() {
		List<Subject> list = subjectService.findAll();
		subjectMap = list.stream().filter(s -> s.getItemValueInOtherLanguage() != null)
				.collect(Collectors.toMap(s -> s.getItemValueInOtherLanguage().toUpperCase(), s -> {
					Subject minimal = new Subject();
					minimal.setId(s.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- Subject Loaded");
	}

	/**
	 * Keyed by the exam board item value in the other language.
	 */
	private void loadExamBoardMaster() {
		List<ExamBoardMaster> list = examBoardService.findAll();
		examBoardMasterMap = list.stream().filter(e -> e.getItemValueInOtherLanguage() != null)
				.collect(Collectors.toMap(e -> e.getItemValueInOtherLanguage().toUpperCase(), e -> {
					ExamBoardMaster minimal = new ExamBoardMaster();
					minimal.setId(e.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- ExamBoardMaster Loaded");
	}

	/**
	 * Keyed by the education department item value in the other language.
	 */
	private void loadEducationDepartment() {
		List<EducationDepartment> list = educationDepartmentService.findAll();
		educationDepartmentMap = list.stream().filter(e -> e.getItemValueInOtherLanguage() != null)
				.collect(Collectors.toMap(e -> e.getItemValueInOtherLanguage().toUpperCase(), e -> {
					EducationDepartment minimal = new EducationDepartment();
					minimal.setId(e.getId());
					return minimal;
				}, (existing, replacement) -> existing));
		CAS_LOGGER.info("MASTER DATA :- EducationDepartment Loaded");
	}

	/**
	 * Adds to countryRegionMap without clearing it, so regions from every country fetched so far
	 * share one name space. The country reference is kept because getCountryRegion needs its id to
	 * fetch cities.
	 */
	private void storeCountryRegion(List<CountryRegion> countryRegions) {
		if (countryRegions == null || countryRegions.isEmpty()) {
			CAS_LOGGER.info("No CountryRegion records to store.");
			return;
		}

		for (CountryRegion region : countryRegions) {
			String key = region.getCountryRegionName();
			if (key != null) {
				String upperKey = key.toUpperCase();
				if (!countryRegionMap.containsKey(upperKey)) {
					// Store only minimal fields
					CountryRegion minimal = new CountryRegion();
					minimal.setId(region.getId());
					minimal.setCountry(region.getCountry());
					countryRegionMap.put(upperKey, minimal);
				}
			}
		}

		CAS_LOGGER.info("MASTER DATA :- CountryRegion Loaded. Total entries: {}", countryRegionMap.size());
	}

	/**
	 * Adds id-only cities to the shared cityMap. A name already present is skipped, so the first
	 * region loaded keeps a shared city name.
	 */
	private void storeCity(List<City> cities) {
		if (cities == null || cities.isEmpty()) {
			CAS_LOGGER.info("No City records to store.");
			return;
		}

		for (City city : cities) {
			String name = city.getCityName();
			if (name != null) {
				String upperName = name.toUpperCase();
				if (!cityMap.containsKey(upperName)) {
					// Store only minimal fields
					City minimal = new City();
					minimal.setId(city.getId());
					cityMap.put(upperName, minimal);
				}
			}
		}

		CAS_LOGGER.info("MASTER DATA :- City Loaded. Total entries: {}", cityMap.size());
	}

	/**
	 * These getters only read their preloaded maps and never query the database, so an unknown
	 * code simply returns null.
	 */
	public Salutation getSalutation(String name) {
		return getValueFromMap(salutationMap, name);
	}

	public IDType getIDType(String name) {
		return getValueFromMap(idTypeMap, name);
	}

	public GenderCSM getGender(String gender) {
		return getValueFromMap(genderCSMMap, gender);
	}

	public CasteCategory getCasteCategory(String castCat) {
		return getValueFromMap(casteCategoryMap, castCat);
	}

	public DropDown getHomeLanguage(String homeLang) {
		return getValueFromMap(homeLangMap, homeLang);
	}

	public DropDown getDisability(String disability) {
		return getValueFromMap(disabilityMap, disability);
	}

	public CurrentActivity getCurrentActivity(String currActivity) {
		return getValueFromMap(currentActivityMap, currActivity);
	}

	public MaritalStatusCSM getMaritalStatus(String maritalStatus) {
		return getValueFromMap(maritalStatusMap, maritalStatus);
	}

	public ExamPassed getExamPassed(String name) {
		return getValueFromMap(examPassedMap, name);
	}

	public Subject getSubject(String name) {
		return getValueFromMap(subjectMap, name);
	}

	public DropDown getPassType(String name) {
		return getValueFromMap(passTypeMap, name);
	}

	public ExamBoardMaster getExamBoardMaster(String name) {
		return getValueFromMap(examBoardMasterMap, name);
	}

	public EducationDepartment getEducationDepartment(String name) {
		return getValueFromMap(educationDepartmentMap, name);
	}

	/**
	 * Finds only cities whose region was already resolved through getCountryRegion.
	 */
	public City getCity(String name) {
		return getValueFromMap(cityMap, name);
	}

	/**
	 * A null or blank key returns null. The key is upper-cased but not trimmed, so " MR" does not
	 * match the stored "MR".
	 */
	private <T> T getValueFromMap(Map<String, T> map, String key) {
		if (key == null || key.trim().isEmpty()) {
			return null;
		}
		return map.get(key.toUpperCase());
	}

	/**
	 * Trace for "in": the code becomes "IN" and misses countryMap. It is not yet checked, so the
	 * service is queried and "IN" is marked checked; on a match, the country is cached and its
	 * regions loaded. A second call returns the cached country. If the query found nothing, later
	 * calls log and return null without querying.
	 */
	public Country getCountry(String othLangCode) {
		if (othLangCode == null || othLangCode.trim().isEmpty()) {
			CAS_LOGGER.info("Country :- Country Code Empty");
			return null;
		}
		othLangCode = othLangCode.toUpperCase();
		Country country = countryMap.get(othLangCode);
		if (country != null) {
			return country;
		}
		if (countryCheckedMap.getOrDefault(othLangCode, false)) {
			CAS_LOGGER.info("CAS Country CODE Not Mapped");
			return null;
		}
		country = countryService.findCountryByOthLang(othLangCode);
		countryCheckedMap.put(othLangCode, true);
		if (country != null) {
			countryMap.put(othLangCode, country);
			// Loading regions here is what lets getCountryRegion find them later; a region whose
			// country was never resolved stays unknown.
			List<CountryRegion> regions = countryRegionService.findCountryRegionsByCountryId(country.getId());
			storeCountryRegion(regions);
		}
		return country;
	}

	/**
	 * Returns null for a region name not yet loaded through getCountry, and records nothing for
	 * it, so the check repeats on each call.
	 */
	public CountryRegion getCountryRegion(String regionCode) {
		if (regionCode == null || regionCode.trim().isEmpty()) {
			CAS_LOGGER.info("CountryRegion is empty");
			return null;
		}
		regionCode = regionCode.toUpperCase();
		CountryRegion region = countryRegionMap.get(regionCode);
		if (region == null) {
			return region;
		}
		if (region != null && !cityLoadedByContRegMap.getOrDefault(regionCode, false)) {
			// Cities are fetched by both country id and region id, and the region is flagged only
			// after storeCity has run.
			List<City> cities = cityService.findCitiesByCountryIdAndCountryRegionId(region.getCountry().getId(),
					region.getId());
			storeCity(cities);
			cityLoadedByContRegMap.put(regionCode, true);
		}
		return region;
	}

	/**
	 * Same cache-then-query pattern as getCountry, but with no side loading, and the checked flag
	 * is written after the query.
	 */
	public Nationality getNationality(String nationalityCode) {
		if (nationalityCode == null || nationalityCode.trim().isEmpty()) {
			CAS_LOGGER.info("Nationality code is empty");
			return null;
		}
		nationalityCode = nationalityCode.toUpperCase();
		Nationality nationality = nationalityMap.get(nationalityCode);
		if (nationality != null) {
			return nationality;
		}
		if (nationalityCheckedMap.getOrDefault(nationalityCode, false)) {
			CAS_LOGGER.info("CAS Nationality code Not Mapped");
			return null;
		}
		nationality = nationalityService.getNationalityByOthLangCode(nationalityCode);
		if (nationality != null) {
			nationalityMap.put(nationalityCode, nationality);
		}
		nationalityCheckedMap.put(nationalityCode, true);
		return nationality;
	}

	/**
	 * Same cache-then-query pattern, looking the school up by its upper-cased number.
	 */
	public CampaignSchool getCampaignSchool(String compSchoolCASCode) {
		if (compSchoolCASCode == null || compSchoolCASCode.trim().isEmpty()) {
			CAS_LOGGER.info("CampaignSchool code is empty");
			return null;
		}
		compSchoolCASCode = compSchoolCASCode.toUpperCase();
		CampaignSchool campaignSchool = campaignSchoolMap.get(compSchoolCASCode);
		if (campaignSchool != null) {
			return campaignSchool;
		}
		if (campaignSchoolCheckedMap.getOrDefault(compSchoolCASCode, false)) {
			CAS_LOGGER.info("CAS CampaignSchool code not Mapped");
			return null;
		}
		campaignSchool = campaignSchoolService.findByNumber(compSchoolCASCode);
		campaignSchoolCheckedMap.put(compSchoolCASCode, true);
		if (campaignSchool != null) {
			campaignSchoolMap.put(compSchoolCASCode, campaignSchool);
		}
		return campaignSchool;
	}

	/**
	 * Both codes must be non-blank. The cached value is a new AcademyLocation carrying only the id
	 * the service returns. A repeated miss returns null without logging.
	 */
	public AcademyLocation getAcademyLocation(String academyAfCode, String locShortCode) {
		if (academyAfCode == null || academyAfCode.trim().isEmpty() || locShortCode == null
				|| locShortCode.trim().isEmpty()) {
			CAS_LOGGER.info("CAS ACADEMY CODE AND CAMPUS CODE IS EMPTY");
			return null;
		}
		String code = academyAfCode.toUpperCase() + "-" + locShortCode.toUpperCase();
		AcademyLocation academyLocation = academyLocationMap.get(code);
		if (academyLocation != null) {
			return academyLocation;
		}
		if (academyLocCheckedMap.getOrDefault(code, false)) {
			return null;
		}
		// The service gets the codes as passed in, while the cache key uses their upper-cased
		// form.
		Long alId = academyLocationService.findALIdByAcdmyAfCodeLocShortCode(academyAfCode, locShortCode);
		academyLocCheckedMap.put(code, true);
		if (alId != null) {
			academyLocation = new AcademyLocation();
			academyLocation.setId(alId);
			academyLocationMap.put(code, academyLocation);
		} else {
			CAS_LOGGER.info("CAS ACADEMY CODE AND CAMPUS CODE NOT MAPPED");
		}
		return academyLocation;
	}

	/**
	 * A null alId or a blank program code returns null before any cache access. The service
	 * receives the program code in its original case.
	 */
	public ProgramBatchTermIds getProgBatchAcadmicTerm(String progCode, Long alId) {
		if (progCode == null || progCode.trim().isEmpty() || alId == null) {
			CAS_LOGGER.info("CAS PROGRAM CODE IS EMPTY OR ACADEMY AND CAMPUS CODE IS EMPTY");
			return null;
		}

		String code = progCode.toUpperCase() + "-" + alId.toString();
		ProgramBatchTermIds progBatchTerm = progAlMap.get(code);
		if (progBatchTerm != null) {
			return progBatchTerm;
		}
		if (progAlCheckedMap.getOrDefault(code, false)) {
			CAS_LOGGER.info("CAS PROGRAM CODE NOT MAPPED ON THAT CAMPUS AND ACADEMY");
			return null;
		}
		// The service result is cached as returned; no id-only copy is made.
		progBatchTerm = programBatchPeriodConfigurationService.getDetailByCASProgCode(progCode, alId);
		progAlCheckedMap.put(code, true);
		if (progBatchTerm != null) {
			progAlMap.put(code, progBatchTerm);
		} else {
			CAS_LOGGER.info("CAS PROGRAM CODE NOT MAPPED ON THAT CAMPUS AND ACADEMY");
		}
		return progBatchTerm;
	}

	/**
	 * Expects a non-null id whenever any school is cached, because equals is called on it. The
	 * loop does not stop at the first match, so the last matching cached school wins. A fallback
	 * result from findById is returned but not added to the cache.
	 */
	public CampaignSchool getCampaignSchoolById(Long compSchoolId) {
		CampaignSchool compSchool = null;
		if (campaignSchoolMap != null && !campaignSchoolMap.isEmpty()) {
			for (CampaignSchool school : campaignSchoolMap.values()) {
				if (school != null && compSchoolId.equals(school.getId())) {
					compSchool = school;
				}
			}
		}
		if (compSchool == null) {
			compSchool = campaignSchoolService.findById(compSchoolId);
		}
		return compSchool;
	}
	
	/**
	 * Same cache-then-query pattern as getNationality, querying the service by upper-cased
	 * other-language code.
	 */
	public DocumentType getDocumentType(String docTypeCode) {
		if (docTypeCode == null || docTypeCode.trim().isEmpty()) {
			CAS_LOGGER.info("Document type code is empty");
			return null;
		}
		docTypeCode = docTypeCode.toUpperCase();
		DocumentType documentType = docTypeMap.get(docTypeCode);
		if (documentType != null) {
			return documentType;
		}
		if (docTypeCheckedMap.getOrDefault(docTypeCode, false)) {
			CAS_LOGGER.info("CAS Document type code not mapped");
			return null;
		}
		documentType = documentTypeService.getByOthLangCode(docTypeCode);
		if (documentType != null) {
			docTypeMap.put(docTypeCode, documentType);
		}
		docTypeCheckedMap.put(docTypeCode, true);
		return documentType;
	}

}
