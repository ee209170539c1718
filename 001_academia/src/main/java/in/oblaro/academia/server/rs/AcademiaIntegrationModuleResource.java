/*
 * Serves REST endpoints for an integration client: one endpoint gathers all the lookup data needed
 * to create an enquiry, and the others read or write research details, staff users, academies,
 * locations, departments, program documents, stored files, cost centres and offer letters. The
 * gathering endpoint creates one AIMEnquireRequireDataModel and passes it to a chain of private
 * fill methods, each of which queries one service and converts entities to wire models, either by
 * copying fields or through the shared Dozer mapper. Academy locations are built first into a map
 * keyed by id. The program step then nests programs, batches, seat types and periods into that map
 * and records each location's delivery modes, so it must run after the map exists. Write endpoints
 * map request models onto entities, link related records through objects that carry only an id,
 * and hand them to the services.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.UserInactiveReason;
import in.oblaro.academia.common.wsentity.WSAcademy;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSDepartment;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
import in.oblaro.academia.common.wsentity.WSLocationAddress;
import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSNationality;
import in.oblaro.academia.common.wsentity.WSPaymentGatewayMaster;
import in.oblaro.academia.common.wsentity.WSProgramCatalougeModel;
import in.oblaro.academia.common.wsentity.WSSalutation;
import in.oblaro.academia.common.wsentity.WSUserGroup;
import in.oblaro.academia.common.wsentity.aim.AIMAcademyLocationModel;
import in.oblaro.academia.common.wsentity.aim.AIMBatchModel;
import in.oblaro.academia.common.wsentity.aim.AIMCityModel;
import in.oblaro.academia.common.wsentity.aim.AIMCountryModel;
import in.oblaro.academia.common.wsentity.aim.AIMCountryRegionModel;
import in.oblaro.academia.common.wsentity.aim.AIMDepartmentModel;
import in.oblaro.academia.common.wsentity.aim.AIMDocumentModel;
import in.oblaro.academia.common.wsentity.aim.AIMEnquireRequireDataModel;
import in.oblaro.academia.common.wsentity.aim.AIMIdDefinationModel;
import in.oblaro.academia.common.wsentity.aim.AIMKeywordModel;
import in.oblaro.academia.common.wsentity.aim.AIMOfferLetterModel;
import in.oblaro.academia.common.wsentity.aim.AIMPeriodModel;
import in.oblaro.academia.common.wsentity.aim.AIMProgramModel;
import in.oblaro.academia.common.wsentity.aim.AIMResearchDetailModel;
import in.oblaro.academia.common.wsentity.aim.AIMSeatTypeModel;
import in.oblaro.academia.common.wsentity.aim.AIMStudentDetailsForSalesOrderModel;
import in.oblaro.academia.common.wsentity.aim.AIMThesisDetailsModel;
import in.oblaro.academia.common.wsentity.aim.AIMUserDetailModel;
import in.oblaro.academia.common.wsentity.aim.AIMUserListModel;
import in.oblaro.academia.common.wsentity.aim.AIMUserModel;
import in.oblaro.academia.common.wsentity.aim.WSAIMProgramModel;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AreaOfInterest;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.ConferenceJournalType;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.HODHistory;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Location;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.PaymentGatewayMaster;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonResearchDetails;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramAreaOfInterest;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.ProgramDocuments;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.PublicationYear;
import in.oblaro.academia.server.entity.RegistrationType;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocModel;
import in.oblaro.academia.server.model.ApplicationSettingModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AcademyService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.ConferenceJournalTypeService;
import in.oblaro.academia.server.service.CostCentreService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DesignationService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.PaymentGatewayMasterService;
import in.oblaro.academia.server.service.PersonResearchService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramCESMService;
import in.oblaro.academia.server.service.ProgramCatalogueService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgramDocumentService;
import in.oblaro.academia.server.service.ProgramGroupCESMService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.PublicationYearService;
import in.oblaro.academia.server.service.RegistrationTypeService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.SupervisorPatentDetailsService;
import in.oblaro.academia.server.service.UserGroupService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.MappingUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource mounted at /academiaIntegrationModule; each endpoint method
 * carries its own PreAuthorize authority check, and all state is held in the injected services and
 * the document base directory.
 */
@Component
@Path("/academiaIntegrationModule")
public class AcademiaIntegrationModuleResource {
	@Autowired
	private EnquirySourceService enquirySourceService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramService programService;

	/**
	 * Shared Dozer mapper that does most entity-to-wire conversion here; some calls pass a map id
	 * such as "mapWithName" to pick a named mapping, and the two-argument form map(source,
	 * existing) copies into an object that already exists instead of creating one.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private IntakeYearService intakeYearService;

	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;

	@Autowired
	private RegistrationTypeService registrationTypeService;

	@Autowired
	private AcademyService academyService;

	@Autowired
	private NationalityService nationalityService;

	@Autowired
	private CasteCategoryService casteCategoryService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private ExamPassedService examPassedService;

	@Autowired
	private GenderService genderService;

	/**
	 * The Qualifier picks the ApplicationService bean registered as "applicationService"; only
	 * getOfferLetter uses it.
	 */
	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private PaymentGatewayMasterService paymentGatewayMasterService;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private ProgramCategoryService programCategoryService;

	@Autowired
	private ProgramGroupService programGroupService;

	@Autowired
	private BankService bankService;

	@Autowired
	private BankDrawnOnMasterService bankDrawnOnMasterService;

	@Autowired
	private CurrencyService currencyService;

	@Autowired
	private FeePaymentModeService feePaymentModeService;

	@Autowired
	private BilledUserTypeService billedUserTypeService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private PersonResearchService personResearchService;

	@Autowired
	private SupervisorPatentDetailsService supervisorPatentDetailsService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private PublicationYearService publicationYearService;

	@Autowired
	private ConferenceJournalTypeService conferenceJournalTypeService;

	@Autowired
	private CalendarService calendarService;

	@Autowired
	private UserGroupService userGroupService;

	@Autowired
	private DesignationService designationService;

	@Autowired
	private ReligionService religionService;

	@Autowired
	private EntitlementService entitlementService;

	@Autowired
	private LocationService locationService;

	@Autowired
	private SeatTypeService seatTypeService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private ProgramDocumentService programDocumentService;

	@Autowired
	private IdDefinitionService idDefinitionService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private UserService userService;

	@Autowired
	private ProgramCatalogueService programCatalogueService;
	
	@Autowired
	private ProgramGroupCESMService programGroupCESMService;
	
	@Autowired
	private ProgramCESMService programCESMService;

	@Autowired
	private CostCentreService costCentreService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private CampaignNewService campaignNewService;
	@Autowired
	private CampaignService campaignService;
	
	private static final Logger ERRORDETAILRESOURCELOGS = LogManager.getLogger("ResourceErrorDetailLogger");

	/**
	 * Root directory for stored documents, injected from the document.constant.base.dir property:
	 * downloadProgramDocument prefixes stored relative paths with it, and getFileContentInBase64
	 * rejects any requested path that does not resolve inside it.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Returns one model holding every list the client needs to build an enquiry form, plus a
	 * nested tree of academy locations, their programs, batches, seat types and periods; the
	 * response annotation text does not describe this return shape.
	 */
	@GET
	@Path("/getAllRequireDataForCreateEnquiry")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = WSNameValue.class, responseContainer = "List")
	public AIMEnquireRequireDataModel getAllRequireDataForCreateEnquiry(){
		AIMEnquireRequireDataModel model = new AIMEnquireRequireDataModel();
		// Only the ids of active locations with the COURSE_EXECUTION purpose are kept; they are
		// used solely to flag those locations in the map built below.
		List<AcademyLocation> courseExecutionAcademyLocationList = academyLocationService.findAllActiveByPurpose(Purpose.COURSE_EXECUTION);
		List<Long> courseExecutionAcademyLocationIdList = new ArrayList<Long>();
		if (CollectionUtils.isNotEmpty(courseExecutionAcademyLocationList)) {
			courseExecutionAcademyLocationList.forEach(al -> courseExecutionAcademyLocationIdList.add(al.getId()));
		}
		// Loads the location rows that the map is built from; the null, null, false arguments are
		// passed straight to the service.
		List<AcademyLocModel> academyLocationsModel = academyLocationService.findAcademyLocationByModel(null,null, false);
		List<Long> academyLocationIdList = new ArrayList<>();
		// Builds the location map and also fills academyLocationIdList as a side effect, in the
		// order the locations came back; the program step below depends on both.
		Map<Long, AIMAcademyLocationModel> academyLocationMap = getAcademyLocationListByModel(academyLocationsModel, academyLocationIdList, courseExecutionAcademyLocationIdList);
		model.setAcademyLocationMap(academyLocationMap);	
		// Gets the ids of batches open for admission; any batch whose id is in this list is later
		// marked admission-enabled.
		List<Long> admissionEnableBatchIdList = batchService.findAllEnableAdmissionBatches(null, true);
		// A null or empty result is replaced with an empty list, so the later contains() checks
		// never run on null.
		if (CollectionUtils.isEmpty(admissionEnableBatchIdList)) {
			admissionEnableBatchIdList=new ArrayList<Long>();
		}
		// Must come after the location map is built, because it puts each program into its
		// location's entry and adds delivery-mode ids to that entry.
		getPBSTListOptimize(academyLocationIdList, academyLocationMap, admissionEnableBatchIdList);
		// Each call below fills one independent part of the model, so their order does not matter;
		// most of them set their field only when the service returns rows, which leaves it at the
		// model's default when there are none.
		getAcademyList(model);
		getSalutationList(model);
		getCountryList(model);
		getEnquirySourceList(model);
		getEnquiryModeList(model);
		getModeOfDelivery(model);
		getIntakeYearList(model);
		getRegistrationTypeList(model);
		getNationalityList(model);
		getCasteCategoryList(model);
		getHaveDisabilitiesList(model);
		getAllGender(model);
		getExamPassedList(model);
		getCountryRegionCityMap(model);
		getPaymentGatewayMasterList(model);
		getDepartmentList(model);
		getProgramCategoryList(model);
		getProgramGroupList(model);
		getBankList(model);
		getBankDrawnOnMasterList(model);
		getCurrencyList(model);
		getFeePaymentModeList(model);
		getBilledUserTypeList(model);
		getPublicationYearList(model);
		getConferenceJournalTypeList(model);
		getCalendarList(model);
		getUserGroupList(model);
		getDesignationList(model);
		getReligionList(model);
		getSubDepartmentList(model);
		getIDDefination(model);
		getDropDownLanguageList(model);
		getFinanceMode(model);
		getSeatType(model);
		getBuzzCampaignCodeList(model);
		getStandardCampaignCodeList(model);
		return model;
	}
	
	/**
	 * Copies every standard campaign into id, code and value, with the campaign name as the value;
	 * there is no empty check, so an empty result still sets an empty list.
	 */
	private void getStandardCampaignCodeList(AIMEnquireRequireDataModel model) {

		List<Campaign> allCampaigns = campaignService.findAll();
		List<WSIdNameValueModel> wsCampaignList =new ArrayList<>();
		for (Campaign campaign : allCampaigns) {
			WSIdNameValueModel camp = new WSIdNameValueModel();
			camp.setId(campaign.getId());
			camp.setCode(campaign.getCode());
			camp.setValue(campaign.getCampaignName());
			wsCampaignList.add(camp);
		}
		model.setCampaigCodeList(wsCampaignList);
	}

	/**
	 * Only campaigns that have a code are sent, and only their id and code are filled; the value
	 * stays unset. For example, three campaigns where one has a null code give a two-entry list.
	 */
	private void getBuzzCampaignCodeList(AIMEnquireRequireDataModel model) {

		List<CampaignNew> campaignNewList = campaignNewService.findAll();
		List<WSNameValue> wsCampaignNewList = new ArrayList<>();
		for (CampaignNew campaignNew : campaignNewList) {
			if (campaignNew.getCode() != null) {
				WSNameValue wsCampaign = new WSNameValue();
				wsCampaign.setId(campaignNew.getId());
				wsCampaign.setCode(campaignNew.getCode());
				wsCampaignNewList.add(wsCampaign);
			}
		}
		model.setBuzzCampaignCodeList(wsCampaignNewList);

	}

	/**
	 * Reads the drop-down rows of type "Finance mode" and sorts the returned list in place by
	 * value with String.compareTo. That order is case-sensitive, so "Zeta" comes before "alpha",
	 * before each row is mapped to a name/value pair.
	 */
	private void getFinanceMode(AIMEnquireRequireDataModel model) {
		List<DropDown> dropDownList = dropDownService.getDropDownListByType("Finance mode");
		if (!CollectionUtils.isEmpty(dropDownList)) {
			List<WSNameValue> financeModeList = new ArrayList<>(dropDownList.size());
			Collections.sort(dropDownList, (o1, o2) -> o1.getValue().compareTo(o2.getValue()));
			dropDownList.forEach(dropDown -> financeModeList.add(mapper.map(dropDown, WSNameValue.class)));
			model.setFinanceModes(financeModeList);
		}
	}
	
	/**
	 * Maps each seat type through the named "mapWithName" mapping instead of the default one; the
	 * list is always set, even when there are no seat types.
	 */
	private void getSeatType(AIMEnquireRequireDataModel model) {
		List<SeatType> seatTypes = seatTypeService.findAll();
		List<WSNameValue> value = new ArrayList<>(seatTypes.size());
		for (SeatType seatType : seatTypes) {
			WSNameValue wsNameValue = mapper.map(seatType, WSNameValue.class,"mapWithName");
			value.add(wsNameValue);
		}
		model.setSeatTypes(value);
	}
	
	/**
	 * Fetches three drop-down types in a single query and splits the rows by exact type string
	 * into home languages, second languages and current educational interventions; a row of any
	 * other type is dropped.
	 */
	private void getDropDownLanguageList(AIMEnquireRequireDataModel model) {
		List<String> types = Arrays.asList("HomeLanguage","SecondLanguage","CurrentEducationalInterventions");
		List<WSDropDown> dropDownList = dropDownService.getLanguages(types);
		if(CollectionUtils.isNotEmpty(dropDownList)) {
			List<WSDropDown> homeLanguage = new ArrayList<WSDropDown>();
			List<WSDropDown> secondLanguage = new ArrayList<WSDropDown>();
			List<WSDropDown> currentEducational = new ArrayList<WSDropDown>();
			dropDownList.forEach(lang->{
				if(lang.getType().equals("HomeLanguage")) {
					homeLanguage.add(lang);
				}
				else if(lang.getType().equals("SecondLanguage")) {
					secondLanguage.add(lang);
				}
				else if(lang.getType().equals("CurrentEducationalInterventions")) {
					currentEducational.add(lang);
				}
			});
			// The three fields are set together, so when the query returns rows and one type has
			// none, that field gets an empty list rather than staying unset.
			model.setHomeLanguage(homeLanguage);
			model.setSecondLanguage(secondLanguage);
			model.setCurrentEducationalInterventions(currentEducational);
		}
	}
	
	/**
	 * Copies the ID format definitions meant for this client along with their default, manual and
	 * editable flags.
	 */
	private void getIDDefination(AIMEnquireRequireDataModel model) {
		List<IdDefinition> fromList = idDefinitionService.findForAIM();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<AIMIdDefinationModel> toList = new ArrayList<AIMIdDefinationModel>(fromList.size());
			fromList.forEach(obj -> {
				AIMIdDefinationModel aimIdDefinationModel = new AIMIdDefinationModel();
				aimIdDefinationModel.setId(obj.getId());
				aimIdDefinationModel.setIdFormatType(obj.getIdFormatType());
				aimIdDefinationModel.setWhetherDefaultID(obj.getWhetherDefaultID());
				aimIdDefinationModel.setWhetherManualId(obj.getWhetherManualId());
				aimIdDefinationModel.setWhetherEditable(obj.getWhetherEditable());
				// The table name is filled only when the definition has an entity setting;
				// otherwise it stays unset.
				if (obj.getIdEntitySetting() != null) {
					aimIdDefinationModel.setTableName(obj.getIdEntitySetting().getTableName());
				}
				toList.add(aimIdDefinationModel);
			});
			model.setIdDefinationModelList(toList);
		}
	}

	/**
	 * Sends sub-departments with the academy, location and academy-location ids and names
	 * flattened onto each entry; the three null arguments are passed through to the service
	 * unchanged.
	 */
	private void getSubDepartmentList(AIMEnquireRequireDataModel model) {
		List<Department> fromList = departmentService.findAllSubDepartments(null,null,null);
		if(!CollectionUtils.isEmpty(fromList)) {
			List<AIMDepartmentModel> toList = new ArrayList<AIMDepartmentModel>(fromList.size());
			fromList.forEach(department -> {
				AIMDepartmentModel departmentModel = new AIMDepartmentModel();
				departmentModel.setId(department.getId());
				// Reads through the academy location to its academy and location without null
				// checks, so every department returned is expected to have both.
				departmentModel.setAcademyId(department.getAcademyLocation().getAcademy().getId());
				departmentModel.setLocationId(department.getAcademyLocation().getLocation().getId());
				departmentModel.setAcademyLocationId(department.getAcademyLocation().getId());
				departmentModel.setAcademyLocationName(department.getAcademyLocation().getAcademyLocationName());
				departmentModel.setAcademyName(department.getAcademyLocation().getAcademyName());
				departmentModel.setLocationName(department.getAcademyLocation().getLocationName());
				departmentModel.setDeptName(department.getDeptName());
				departmentModel.setShortCode(department.getShortCode());
				departmentModel.setSerialId(department.getSerialId());
				// The parent department id is filled only for departments that have a parent;
				// top-level entries leave it unset.
				if(department.getDepartment()!=null) {
					departmentModel.setParentDepartmentId(department.getDepartment().getId());
				}
				toList.add(departmentModel);
			});
			model.setSubDepartmentList(toList);
		}
	}

	/**
	 * Religions are mapped with the default name/value mapping and set only when at least one
	 * exists.
	 */
	private void getReligionList(AIMEnquireRequireDataModel model) {
		List<Religion> fromList = religionService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setReligionList(toList);
		}
	}

	/**
	 * Designations are sent the same way as religions, through the default name/value mapping.
	 */
	private void getDesignationList(AIMEnquireRequireDataModel model) {
		List<Designation> fromList = designationService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setDesignationList(toList);
		}
	}

	/**
	 * Sends user groups other than system groups, mapped to the richer WSUserGroup type instead of
	 * a plain name/value pair.
	 */
	private void getUserGroupList(AIMEnquireRequireDataModel model) {
		List<UsersGroup> fromList = userGroupService.findAllExceptSystemUsers();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSUserGroup> toList = new ArrayList<WSUserGroup>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSUserGroup.class)));
			model.setUserGroupList(toList);
		}
	}

	/**
	 * Only calendars the service reports as active are included.
	 */
	private void getCalendarList(AIMEnquireRequireDataModel model) {
		List<Calendar> fromList = calendarService.findAllActive();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setCalendarList(toList);
		}
	}

	/**
	 * Conference and journal types are sent with the default name/value mapping.
	 */
	private void getConferenceJournalTypeList(AIMEnquireRequireDataModel model) {
		List<ConferenceJournalType> fromList = conferenceJournalTypeService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setConferenceJournalTypeList(toList);
		}
	}

	/**
	 * Publication years are sent with the default name/value mapping, in the order the service
	 * returns them.
	 */
	private void getPublicationYearList(AIMEnquireRequireDataModel model) {
		List<PublicationYear> fromList = publicationYearService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setPublicationYearList(toList);
		}
	}

	/**
	 * Built by hand rather than through the mapper: the code comes from the linked raise-bill
	 * type's code name and the value is the billed-user-type text, so every row is expected to
	 * have a raise-bill type.
	 */
	private void getBilledUserTypeList(AIMEnquireRequireDataModel model) {
		List<BilledUserType> fromList = billedUserTypeService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> {
				WSNameValue target = new WSNameValue();
				target.setId(obj.getId());
				target.setCode(obj.getRaiseBillType().getCodeName());
				target.setValue(obj.getBilledUserType());
				toList.add(target);
			});
			model.setBilledUserTypeList(toList);
		}
	}

	/**
	 * Fee payment modes are sent with the default name/value mapping.
	 */
	private void getFeePaymentModeList(AIMEnquireRequireDataModel model) {
		List<FeePaymentMode> fromList = feePaymentModeService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setFeePaymentModeList(toList);
		}
	}

	/**
	 * Currencies are mapped to WSCurrency, so any currency-specific fields of that type are
	 * carried across.
	 */
	private void getCurrencyList(AIMEnquireRequireDataModel model) {
		List<Currency> fromList = currencyService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSCurrency> toList = new ArrayList<WSCurrency>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSCurrency.class)));
			model.setCurrencyList(toList);
		}
	}

	/**
	 * Banks and the bank-drawn-on masters below are two separate lists with the same name/value
	 * shape.
	 */
	private void getBankList(AIMEnquireRequireDataModel model) {
		List<Bank> fromList = bankService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setBankList(toList);
		}
	}

	private void getBankDrawnOnMasterList(AIMEnquireRequireDataModel model) {
		List<BankDrawnOnMaster> fromList = bankDrawnOnMasterService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setBankDrawnOnMasterList(toList);
		}
	}

	/**
	 * Program groups are sent with the default name/value mapping.
	 */
	private void getProgramGroupList(AIMEnquireRequireDataModel model) {
		List<ProgramGroup> fromList = programGroupService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setProgramGroupList(toList);
		}
	}

	/**
	 * Program categories are sent with the default name/value mapping.
	 */
	private void getProgramCategoryList(AIMEnquireRequireDataModel model) {
		List<ProgramCategory> fromList = programCategoryService.findAll();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<WSNameValue>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setProgramCategoryList(toList);
		}
	}

	/**
	 * Sends only parent departments, with the same flattened academy and location fields as the
	 * sub-department list but without a parent id.
	 */
	private void getDepartmentList(AIMEnquireRequireDataModel model) {
		List<Department> fromList = departmentService.findParentDepartments();
		if (!CollectionUtils.isEmpty(fromList)) {
			List<AIMDepartmentModel> toList = new ArrayList<AIMDepartmentModel>(fromList.size());
			fromList.forEach(department -> {
				AIMDepartmentModel departmentModel = new AIMDepartmentModel();
				departmentModel.setId(department.getId());
				departmentModel.setAcademyId(department.getAcademyLocation().getAcademy().getId());
				departmentModel.setLocationId(department.getAcademyLocation().getLocation().getId());
				departmentModel.setAcademyLocationId(department.getAcademyLocation().getId());
				departmentModel.setAcademyLocationName(department.getAcademyLocation().getAcademyLocationName());
				departmentModel.setAcademyName(department.getAcademyLocation().getAcademyName());
				departmentModel.setLocationName(department.getAcademyLocation().getLocationName());
				departmentModel.setDeptName(department.getDeptName());
				departmentModel.setShortCode(department.getShortCode());
				departmentModel.setSerialId(department.getSerialId());
				toList.add(departmentModel);
			});
			model.setDepartmentList(toList);
		}
	}

	/**
	 * Passes null as the location id list and maps each payment gateway to its wire type.
	 */
	private void getPaymentGatewayMasterList(AIMEnquireRequireDataModel model) {
		List<PaymentGatewayMaster> fromList = paymentGatewayMasterService.findAllByAcademyLocationIds(null);
		if (!CollectionUtils.isEmpty(fromList)) {
			List<WSPaymentGatewayMaster> toList = new ArrayList<WSPaymentGatewayMaster>(fromList.size());
			fromList.forEach(
					paymentGatewayMaster -> toList.add(mapper.map(paymentGatewayMaster, WSPaymentGatewayMaster.class)));
			model.setPaymentGatewayMasterList(toList);
		}
	}

	/**
	 * Builds a country, then region, then city tree. Countries go into a TreeMap, so they come out
	 * in ascending id order.
	 */
	private void getCountryRegionCityMap(AIMEnquireRequireDataModel model) {
		List<Country> list = countryService.findAllForAIM();
		if (!CollectionUtils.isEmpty(list)) {
			Map<Long, AIMCountryModel> countryMap = new TreeMap<>();
			AIMCountryModel countryModel = null;
			AIMCountryRegionModel countryRegionModel = null;
			AIMCityModel cityModel = null;
			for (Country country : list) {
				countryModel = new AIMCountryModel();
				countryModel.setId(country.getId());
				countryModel.setValue(country.getCountryName());
				countryMap.put(country.getId(), countryModel);
				for (CountryRegion countryRegion : country.getCountryRegions()) {
					// Only regions with no parent region become entries, and only their own cities
					// are nested under them. For example, in a country with region 10 (no parent)
					// and region 11 (parent 10), only region 10 and the cities listed directly on
					// it appear.
					if (countryRegion.getParentCountryRegion() == null) {
						countryRegionModel = new AIMCountryRegionModel();
						countryRegionModel.setId(countryRegion.getId());
						countryRegionModel.setValue(countryRegion.getCountryRegionName());
						countryModel.getCountryRegionMap().put(countryRegion.getId(), countryRegionModel);
						for (City city : countryRegion.getCities()) {
							cityModel = new AIMCityModel();
							cityModel.setId(city.getId());
							cityModel.setValue(city.getCityName());
							countryRegionModel.getCityMap().put(city.getId(), cityModel);
						}
						countryRegionModel.setCityMap(countryRegionModel.getCityMap());
					}
				}
				countryModel.setCountryRegionMap(countryModel.getCountryRegionMap());
			}
			model.setCountryMap(countryMap);
		}
	}

	/**
	 * Built with the four-argument constructor, so each exam also carries its sequence number.
	 */
	private void getExamPassedList(AIMEnquireRequireDataModel model) {
		List<ExamPassed> examPassedList = examPassedService.findAll();
		if (!CollectionUtils.isEmpty(examPassedList)) {
			List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>();
			examPassedList.forEach(a -> {
				wsNameValues.add(new WSNameValue(a.getId(), a.getCode(), a.getValue(), a.getSequenceNo()));
			});
			model.setExamPassedList(wsNameValues);
		}
	}

	/**
	 * Genders are copied with no sequence number; there is no empty check, so the list is always
	 * set.
	 */
	private void getAllGender(AIMEnquireRequireDataModel model) {
		List<GenderCSM> list = genderService.findAll();
		List<WSNameValue> genderList = new ArrayList<>();
		list.forEach(gender -> genderList.add(new WSNameValue(gender.getId(), gender.getCode(), gender.getValue(),null)));
		model.setGenderList(genderList);
	}

	/**
	 * Sorted in place by value with the same case-sensitive comparison as the finance modes before
	 * mapping.
	 */
	private void getHaveDisabilitiesList(AIMEnquireRequireDataModel model) {
		List<DropDown> dropDownList = dropDownService.getDropDownListByType("HaveDisabilities");
		if (!CollectionUtils.isEmpty(dropDownList)) {
			List<WSNameValue> haveDisabilitiesList = new ArrayList<>(dropDownList.size());
			Collections.sort(dropDownList, (o1, o2) -> o1.getValue().compareTo(o2.getValue()));
			dropDownList.forEach(dropDown -> haveDisabilitiesList.add(mapper.map(dropDown, WSNameValue.class)));
			model.setHaveDisabilitiesList(haveDisabilitiesList);
		}
	}

	/**
	 * Caste categories are sent with the default name/value mapping.
	 */
	private void getCasteCategoryList(AIMEnquireRequireDataModel model) {
		List<CasteCategory> casteCategories = casteCategoryService.findAll();
		if (!CollectionUtils.isEmpty(casteCategories)) {
			List<WSNameValue> wsCasteCategories = new ArrayList<>(casteCategories.size());
			casteCategories
					.forEach(casteCategory -> wsCasteCategories.add(mapper.map(casteCategory, WSNameValue.class)));
			model.setCasteCategories(wsCasteCategories);
		}
	}

	/**
	 * Nationalities are mapped to WSNationality, keeping that type's own fields.
	 */
	private void getNationalityList(AIMEnquireRequireDataModel model) {
		List<Nationality> nationlities = nationalityService.findAll();
		if (!CollectionUtils.isEmpty(nationlities)) {
			List<WSNationality> wsNationlities = new ArrayList<>(nationlities.size());
			nationlities.forEach(nationality -> wsNationlities.add(mapper.map(nationality, WSNationality.class)));
			model.setNationlities(wsNationlities);
		}
	}

	/**
	 * Every academy is mapped to a name/value pair.
	 */
	private void getAcademyList(AIMEnquireRequireDataModel model) {
		List<Academy> academies = academyService.findAll();
		if (!CollectionUtils.isEmpty(academies)) {
			List<WSNameValue> academyList = new ArrayList<>(academies.size());
			academies.forEach(academy -> academyList.add(mapper.map(academy, WSNameValue.class)));
			model.setAcademyList(academyList);
		}
	}

	/**
	 * Maps to WSNameValueModel, which the list accepts because it is a subtype of WSNameValue, so
	 * that type's extra fields go out in the response.
	 */
	private void getRegistrationTypeList(AIMEnquireRequireDataModel model) {
		List<RegistrationType> registrationTypeList = registrationTypeService.findAll();
		if (!CollectionUtils.isEmpty(registrationTypeList)) {
			List<WSNameValue> wsRegistrationTypeList = new ArrayList<>(registrationTypeList.size());
			registrationTypeList.forEach(
					registrationType -> wsRegistrationTypeList.add(mapper.map(registrationType, WSNameValueModel.class)));
			model.setRegistrationTypeList(wsRegistrationTypeList);
		}
	}

	/**
	 * Uses the same WSNameValueModel mapping as registration types.
	 */
	private void getModeOfDelivery(AIMEnquireRequireDataModel model) {
		List<ModeOfDelivery> modeOfDeliveryList = modeOfDeliveryService.findAll();
		if (!CollectionUtils.isEmpty(modeOfDeliveryList)) {
			List<WSNameValue> wsModeOfDeliveryList = new ArrayList<>(modeOfDeliveryList.size());
			modeOfDeliveryList.forEach(
					modeOfDelivery -> wsModeOfDeliveryList.add(mapper.map(modeOfDelivery, WSNameValueModel.class)));
			model.setModeOfDeliveryList(wsModeOfDeliveryList);
		}
	}

	/**
	 * Intake years are sent with the default name/value mapping.
	 */
	private void getIntakeYearList(AIMEnquireRequireDataModel model) {
		List<IntakeYear> intakYearList = intakeYearService.findAll();
		if (!CollectionUtils.isEmpty(intakYearList)) {
			List<WSNameValue> wsIntakYearList = new ArrayList<>(intakYearList.size());
			intakYearList.forEach(intakeYear -> wsIntakYearList.add(mapper.map(intakeYear, WSNameValue.class)));
			model.setIntakYearList(wsIntakYearList);
		}
	}

	/**
	 * Passes a null filter to the enquiry service to get the enquiry modes.
	 */
	private void getEnquiryModeList(AIMEnquireRequireDataModel model) {

		List<EnquiryMode> enquiryModeList = enquiryService.findEnquiryMode(null);
		if (!CollectionUtils.isEmpty(enquiryModeList)) {
			List<WSNameValue> wsEnquiryModeList = new ArrayList<>();
			enquiryModeList.forEach(enquiryMode -> wsEnquiryModeList.add(mapper.map(enquiryMode, WSNameValue.class)));
			model.setEnquiryModeList(wsEnquiryModeList);
		}
	}

	/**
	 * A flat list of all countries, separate from the nested country/region/city map built above.
	 */
	private void getCountryList(AIMEnquireRequireDataModel model) {
		List<Country> countries = countryService.findAll();
		if (!CollectionUtils.isEmpty(countries)) {
			List<WSCountry> wsCountries = new ArrayList<>(countries.size());
			countries.forEach(country -> wsCountries.add(mapper.map(country, WSCountry.class)));
			model.setCountryList(wsCountries);
		}

	}

	/**
	 * Salutations are mapped to WSSalutation and set only when some exist.
	 */
	private void getSalutationList(AIMEnquireRequireDataModel model) {
		List<Salutation> salutations = salutationService.findAll();
		if (!CollectionUtils.isEmpty(salutations)) {
			List<WSSalutation> wsSalutations = new ArrayList<>(salutations.size());
			salutations.forEach(salutation -> wsSalutations.add(mapper.map(salutation, WSSalutation.class)));
			model.setSalutationList(wsSalutations);
		}
	}

	private void getPBSTList(List<Long> academyLocationIdList,
			Map<Long, AIMAcademyLocationModel> academyLocationMap, List<Long> admissionEnableBatchIdList){
		
		List<Program> programList = new ArrayList<Program>();
		for(Long aldId : academyLocationIdList) {
			List<Long> acdIds = new ArrayList<Long>();
			acdIds.add(aldId);
			programList.addAll(programService.findAllForAIMByAcademyLocationIds(acdIds));
		}
		
		List<WSProgramCatalougeModel> programCatalogueList = programCatalogueService.findProgramCatalouge(null, null);
		Map<Long, List<WSProgramCatalougeModel>> programAndCatlogsMap = programCatalogueList.stream()
				.collect(Collectors.groupingBy(WSProgramCatalougeModel::getProgramId));
		Set<Long> programCesmId = programList.stream().map(am -> am.getProgramCESM() != null ? am.getProgramCESM().getId().longValue() : 0l).collect(Collectors.toSet());
		List<WSNameValueModel> listOfCesm = programCESMService.findAllById(programCesmId);
		Map<Long, WSNameValueModel> mapofCESM =listOfCesm.stream().collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
		AIMProgramModel aimProgramModel = null;
		AIMBatchModel aimBatchModel = null;
		AIMSeatTypeModel aimSeatTypeModel = null;
		AIMPeriodModel aimPeriodModel = null;
		Set<Long> userIdList = new HashSet<>();
		for (Program program : programList) {
			if (program.getUser() != null && program.getUser().getId() != null) {
				userIdList.add(program.getUser().getId());
			}
		}
		List<Staff> staffList = staffService.findStaffByIds(new ArrayList<Long>(userIdList));
		Map<Long, Staff> staffMap = new HashMap<>();
		for (Staff staff : staffList) {
			staffMap.put(staff.getId(), staff);
		}
		Map<Long, AIMBatchModel> latestBatchMap = new HashMap<Long, AIMBatchModel>();
		List<Long> batchIdList = new ArrayList<>();
		Map<Long, ApplicationSettingModel> batchIdApplicationSettingModelMap = new HashMap<>();
		Boolean programPublishInCataloge = false;
		for (Program program : programList) {
			programPublishInCataloge = false;
			aimProgramModel = new AIMProgramModel();
			if (programAndCatlogsMap != null && !programAndCatlogsMap.isEmpty()) {
				if (programAndCatlogsMap.containsKey(program.getId())) {
					List<WSProgramCatalougeModel> list = programAndCatlogsMap.get(program.getId());
					aimProgramModel.setProgramCatalogueList(list);
					for (WSProgramCatalougeModel wsProgramCatalougeModel : list) {
						if (wsProgramCatalougeModel.getPublishInCatalogue() != null && wsProgramCatalougeModel.getPublishInCatalogue()) {
							programPublishInCataloge = true;
							break;
						}
					}
				}
			}
			AIMAcademyLocationModel aimAcademyLocationModelFromMap = academyLocationMap
					.get(program.getAcademyLocation().getId());
			
			if (program.getProgramCESM() != null && mapofCESM.containsKey(program.getProgramCESM().getId())) {
				WSNameValueModel model = mapofCESM.get(program.getProgramCESM().getId());
				aimProgramModel.setProgramCESMCode(model.getValue());
				aimProgramModel.setProgramGroupCESMCode(model.getSecondValue());
			}
			
			if(program.getProgramPhase()!=null) {
				WSNameValue programPhase = new WSNameValue();
				programPhase.setCode(program.getProgramPhase().getValue());
				programPhase.setId(program.getProgramPhase().getId());
				List<WSNameValue> listOfProgramPhase = new ArrayList<WSNameValue>();
				listOfProgramPhase.add(programPhase);
				aimProgramModel.setAreaOfInterest(listOfProgramPhase);
			}

			if (program.getProgramAreaOfInterests() != null && !program.getProgramAreaOfInterests().isEmpty()) {
				for (ProgramAreaOfInterest programAreaOfInterest : program.getProgramAreaOfInterests()) {
					AreaOfInterest areaOfInterest = programAreaOfInterest.getAreaOfInterest();
					AIMKeywordModel aIMKeywordModel = new AIMKeywordModel();
					aIMKeywordModel.setId(areaOfInterest.getId());
					aIMKeywordModel.setCode(areaOfInterest.getCode());
					aIMKeywordModel.setValue(areaOfInterest.getValue());
					aimProgramModel.getKeywords().put(areaOfInterest.getId(), aIMKeywordModel);
				}
				aimProgramModel.setKeywords(aimProgramModel.getKeywords());
			}
			
			aimProgramModel.setId(program.getId());
			aimProgramModel.setProgramName(program.getProgramName());
			aimProgramModel.setProgramCode(program.getProgramCode());
			if (program.getRegistrationType() != null && program.getRegistrationType().getId() != null) {
				aimProgramModel.setRegistrationTypeId(program.getRegistrationType().getId());
			}

			if (program.getProgramCategory() != null) {
				aimProgramModel.setProgramCategoryId(program.getProgramCategory().getId());
				aimProgramModel.setProgramCategoryName(program.getProgramCategory().getCategoryName());
			}

			if (program.getDepartmentByProgramDepartmentId() != null) {
				aimProgramModel.setDepartmentId(program.getDepartmentByProgramDepartmentId().getId());
				aimProgramModel.setDepartmentName(program.getDepartmentByProgramDepartmentId().getDeptName());
			}

			if (program.getDepartmentBySubDepartmentId() != null) {
				aimProgramModel.setSubDepartmentId(program.getDepartmentBySubDepartmentId().getId());
				aimProgramModel.setSubDepartmentName(program.getDepartmentBySubDepartmentId().getDeptName());
			}

			if (program.getAcademyLocation() != null) {
				aimProgramModel.setAcademyLocationId(program.getAcademyLocation().getId());
				aimProgramModel.setAcademyLocationName(program.getAcademyLocation().getAcademyLocationName());
				if (program.getAcademyLocation().getAcademy() != null) {
					aimProgramModel.setAcademyId(program.getAcademyLocation().getAcademy().getId());
					aimProgramModel.setAcademyName(program.getAcademyLocation().getAcademy().getAcademyName());
				}
				if (program.getAcademyLocation().getLocation() != null) {
					aimProgramModel.setLocationId(program.getAcademyLocation().getLocation().getId());
					aimProgramModel.setLocationName(program.getAcademyLocation().getLocation().getLocationName());
				}
			}
			if (program.getProgramGroup() != null) {
				aimProgramModel.setProgramGroupId(program.getProgramGroup().getId());
				aimProgramModel.setProgramGroupName(program.getProgramGroup().getGroupName());
			}
			aimProgramModel.setComment(program.getRemark());

			aimProgramModel.setProgramNameLanguageOne(program.getProgramNameLanguageOne());
			aimProgramModel.setProgramNameLanguageTwo(program.getProgramNameLanguageTwo());
			aimProgramModel.setProgramNameLanguageThree(program.getProgramNameLanguageThree());
			aimProgramModel.setProgramShortNameLanguageOne(program.getProgramShortNameLanguageOne());
			aimProgramModel.setProgramShortNameLanguageTwo(program.getProgramShortNameLanguageTwo());
			aimProgramModel.setProgramShortNameLanguageThree(program.getProgramShortNameLanguageThree());
			aimProgramModel.setProgramRegistrationId(program.getProgramRegistrationId());
			aimProgramModel.setEducationDepartmentProgramCode(program.getEducationDepartmentProgramCode());
			aimProgramModel.setEducationDepartmentRegistrationDate(program.getEducationDepartmentRegistrationDate());
			aimProgramModel.setProgramDesignator(program.getProgramDesignator());
			aimProgramModel.setProgramQualifier(program.getProgramQualifier());
			aimProgramModel.setProgramSecondQualifier(program.getProgramSecondQualifier());
			aimProgramModel.setFieldOfStudyLanguageTwo(program.getFieldOfStudyLanguageTwo());
			aimProgramModel.setDuration(program.getDuration());
			aimProgramModel.setBursaryInformation(program.getBursaryInformation());
			aimProgramModel.setAdmissionRequirements(program.getAdmissionRequirements());
			aimProgramModel.setSelectionCriteria(program.getSelectionCriteria());
			aimProgramModel.setVideoURL(program.getVideoURL());
			aimProgramModel.setPublishInCatalogue(programPublishInCataloge);
			aimProgramModel.setCertificateType(program.getCertificateType());
			aimProgramModel.setSaqaId(program.getSaqaId());
			if(program.getPresentationLanguage()!=null) {
				aimProgramModel.setPresentationLanguage(new WSMultiLanguage(program.getPresentationLanguage().getId(),program.getPresentationLanguage().getCode(),program.getPresentationLanguage().getVisibility(),program.getPresentationLanguage().getItemValue(),program.getPresentationLanguage().getEmployeeLanguage()));
			}
			if (program.getUser() != null) {
				aimProgramModel.setCoordinator(
						new AIMUserModel(program.getUser().getId(), program.getUser().getPrintName(),
								program.getUser().getEmailId(),
								staffMap.get(program.getUser().getId()).getPerson().getMobileCountryCode(),
								staffMap.get(program.getUser().getId()).getPerson().getMobileNumber(),
								staffMap.get(program.getUser().getId()).getPerson().getPhotoUrl()));
			}
			aimAcademyLocationModelFromMap.getProgramMap().put(program.getId(), aimProgramModel);

			for (Batch batch : program.getBatches()) {
				aimBatchModel = new AIMBatchModel();
				aimBatchModel.setBatchCapacity(batch.getSeatCapacity());
				aimBatchModel.setId(batch.getId());
				aimBatchModel.setBatchName(batch.getBatchName());
				aimBatchModel.setEnquiryEnable(batch.getEnquiryEnable());
				aimBatchModel.setIntakeYearId(batch.getIntakeYear() != null ? batch.getIntakeYear().getId() : null);

				if (batch.getModeOfDelivery() != null && batch.getModeOfDelivery().getId() != null) {
					aimBatchModel.setModeOfDeliveryId(batch.getModeOfDelivery().getId());
					if (!academyLocationMap.get(program.getAcademyLocation().getId()).getModeOfDeliveryIdList()
							.contains(batch.getModeOfDelivery().getId())) {
						academyLocationMap.get(program.getAcademyLocation().getId()).getModeOfDeliveryIdList()
								.add(batch.getModeOfDelivery().getId());
					}
				}
				aimBatchModel.setBatchPartTime(batch.getBatchPartTime() != null ? batch.getBatchPartTime() : false);
				aimBatchModel.setMinProgramCredits(batch.getMinProgramCredits());
				aimBatchModel.setMaxProgramCredits(batch.getMaxProgramCredits());
				aimBatchModel.setStartDate(batch.getStartDate());
				aimBatchModel.setEndDate(batch.getTillDate());
				aimBatchModel.setEstimatedFees(batch.getEstimatedFees());
				aimBatchModel.setEligibilityCriteria(batch.getEligibilityCriteria());
				aimBatchModel.setPublishInCatalogue(batch.getPublishInCatalogue());
				if (admissionEnableBatchIdList.contains(batch.getId())) {
					aimBatchModel.setAdmissionEnable(true);
				}
				
				aimProgramModel.getBatchMap().put(batch.getId(), aimBatchModel);

				AIMBatchModel a1 = new AIMBatchModel(batch.getId(), batch.getBatchName(), batch.getPublishInCatalogue());
				a1.setBatchCapacity(batch.getSeatCapacity());
				aimProgramModel.getBatchIdNameList().add(a1);
				if (batch.getStartDate().compareTo(new Date()) >= 0) { // latest batch if start date is >= to today date
					if (latestBatchMap.containsKey(program.getId())) {
						if (latestBatchMap.get(program.getId()).getStartDate().compareTo(batch.getStartDate()) >= 0) {
							batchIdList.remove(latestBatchMap.get(program.getId()).getId());
							latestBatchMap.put(program.getId(), aimBatchModel);
							batchIdList.add(batch.getId());
						}
					} else {
						latestBatchMap.put(program.getId(), aimBatchModel);
						batchIdList.add(batch.getId());
					}
				}
				
				for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : batch.getProgBatchSeatConfigs()) {
					aimSeatTypeModel = new AIMSeatTypeModel();
					aimSeatTypeModel.setId(programBatchSeatConfiguration.getId());
					aimSeatTypeModel.setSeatName(programBatchSeatConfiguration.getSeatType().getSeatName());
					aimBatchModel.getSeatTypeMap().put(programBatchSeatConfiguration.getId(), aimSeatTypeModel);
				}
				aimBatchModel.setSeatTypeMap(aimBatchModel.getSeatTypeMap());

				for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : batch
						.getProgBatchPeriodConfigs()) {
					aimPeriodModel = new AIMPeriodModel();
					aimPeriodModel.setId(programBatchPeriodConfiguration.getId());
					aimPeriodModel.setProgramPeriodSeq(programBatchPeriodConfiguration.getProgramPeriodSeq());
					aimPeriodModel.setProgramPeriodName(programBatchPeriodConfiguration.getProgramPeriodName());
					aimPeriodModel.setPrintName(programBatchPeriodConfiguration.getPrintName());
					aimBatchModel.getPeriodMap().put(programBatchPeriodConfiguration.getId(), aimPeriodModel);
				}
				aimBatchModel.setPeriodMap(aimBatchModel.getPeriodMap());
			}
			aimProgramModel.setBatchIdNameList(aimProgramModel.getBatchIdNameList());
			aimProgramModel.setBatchMap(aimProgramModel.getBatchMap());
		}
		
		if (!CollectionUtils.isEmpty(batchIdList)) { // fetch admission dates
			SeatType seatType =seatTypeService.findSeatTypeByCode("SA");
			if(seatType!=null) {
				Long seatTypeId =seatType.getId();
				List<Long> programBatchSeatConfigurationIdList = programBatchSeatConfigurationService.findByProgramBatchSeatConfigurationByBatchIds(batchIdList,seatTypeId);
				if (!CollectionUtils.isEmpty(programBatchSeatConfigurationIdList)) {
					List<ApplicationSettingModel> applicationSettingModelList = programSelectionProcessService
							.findAdmissionDatesByProgBatchSeatConfigIdList(programBatchSeatConfigurationIdList);
					if (!CollectionUtils.isEmpty(applicationSettingModelList)) {
						applicationSettingModelList.forEach(a-> {
							ApplicationSettingModel model = batchIdApplicationSettingModelMap.put(a.getBatchId(), a);
						});
					}
				}
			}
		}
		
		for (Map.Entry<Long, AIMAcademyLocationModel> al : academyLocationMap.entrySet()) {
			for (Map.Entry<Long, AIMProgramModel> programMap : al.getValue().getProgramMap().entrySet()) {
				if (latestBatchMap.containsKey(programMap.getKey())) {
					programMap.getValue().setLatestBatch(latestBatchMap.get(programMap.getKey()));
					if (batchIdApplicationSettingModelMap
							.containsKey(latestBatchMap.get(programMap.getKey()).getId())) {
						latestBatchMap.get(programMap.getKey()).setApplicationStartDate(
								batchIdApplicationSettingModelMap.get(latestBatchMap.get(programMap.getKey()).getId())
										.getApplicationStartDate());
						latestBatchMap.get(programMap.getKey()).setApplicationEndDate(
								batchIdApplicationSettingModelMap.get(latestBatchMap.get(programMap.getKey()).getId())
										.getApplicationEndDate());
					}
				}
			}
		}
	}
	
	/**
	 * Builds the program tree for every listed location with a fixed number of bulk queries
	 * instead of per-program loads: programs, catalogue entries, batches, keywords, periods, seat
	 * configurations, CESM codes and coordinators are each fetched once and grouped by parent id.
	 * A second pass then picks each program's latest batch and attaches admission dates to it.
	 */
	private void getPBSTListOptimize(List<Long> academyLocationIdList,
			Map<Long, AIMAcademyLocationModel> academyLocationMap, List<Long> admissionEnableBatchIdList){
	
		// One call loads the flattened program rows for every location id.
		List<WSAIMProgramModel> programList = programService.findAllForAIMProgramsByAcademyLocationIds(academyLocationIdList);			

		// Catalogue entries are loaded with null arguments and grouped by program id, so a program
		// with no entries has no key in the map.
		List<WSProgramCatalougeModel> programCatalogueList = programCatalogueService.findProgramCatalouge(null, null);
		Map<Long, List<WSProgramCatalougeModel>> programAndCatlogsMap = programCatalogueList.stream()
				.collect(Collectors.groupingBy(WSProgramCatalougeModel::getProgramId));
		
		// A null program id is collected as 0, so the id set never holds null; for example, ids 4,
		// null and 9 become the set {0, 4, 9}.
		Set<Long> programIds = programList.stream().map(am -> am.getId() != null ? am.getId().longValue() : 0l).collect(Collectors.toSet());
		// Batches for all the programs are grouped by program id, so each program's batches are
		// looked up without a separate query.
		List<AIMBatchModel> aimBatchModels = programService.findAllForAIMbatchesByProgramIds(programIds);
		Map<Long, List<AIMBatchModel>> programAndBatchesMap = aimBatchModels.stream()
				.collect(Collectors.groupingBy(AIMBatchModel::getProgramId));
		
		List<AIMKeywordModel> aimKeywordModels = programService.findProgramAreaOfInterest(programIds);
		Map<Long, List<AIMKeywordModel>> areaOfInterestMap = aimKeywordModels.stream()
				.collect(Collectors.groupingBy(AIMKeywordModel::getProgramId));
		
		// Batch ids are gathered with the same null-to-0 rule and used for both the period query
		// and the seat query.
		Set<Long> batchIds = aimBatchModels.stream().map(am -> am.getId() != null ? am.getId().longValue() : 0l).collect(Collectors.toSet());
		List<AIMPeriodModel> aIMPeriodModels = programService.findAllForAIMPeriodsByBatchIds(batchIds);
		Map<Long, List<AIMPeriodModel>> batchAndPeriodsMap = aIMPeriodModels.stream()
				.collect(Collectors.groupingBy(AIMPeriodModel::getBatchId));
		
		List<AIMSeatTypeModel> aimSeatTypeModels = programService.findProgBatchSeatConfigByBatchIds(batchIds);
		Map<Long, List<AIMSeatTypeModel>> aimSeatTypeMap = aimSeatTypeModels.stream()
				.collect(Collectors.groupingBy(AIMSeatTypeModel::getBatchId));
		
		// Programs without a CESM id add 0 to the set; the result is keyed by id with toMap, which
		// throws IllegalStateException if the service returns two rows with the same id.
		Set<Long> programCesmId = programList.stream().map(am -> am.getProgramCESMId() != null ? am.getProgramCESMId().longValue() : 0l).collect(Collectors.toSet());
		List<WSNameValueModel> listOfCesm = programCESMService.findAllById(programCesmId);
		Map<Long, WSNameValueModel> mapofCESM =listOfCesm.stream().collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
		
		
		AIMProgramModel aimProgramModel = null;
		AIMBatchModel aimBatchModel = null;
		AIMSeatTypeModel aimSeatTypeModel = null;
		AIMPeriodModel aimPeriodModel = null;
		// Coordinator ids use the same null-to-0 rule, and the matching staff are loaded in one
		// query and indexed by id for the lookups inside the loop.
		Set<Long> userIdList = programList.stream().map(am -> am.getCoordinatorId() != null ? am.getCoordinatorId().longValue() : 0l).collect(Collectors.toSet());
		List<Staff> staffList =staffService.findStaffByIds(new ArrayList<Long>(userIdList));
		Map<Long, Staff> staffMap = new HashMap<>();
		for (Staff staff : staffList) {
			staffMap.put(staff.getId(), staff);
		}
		
		// latestBatchMap holds, per program id, the upcoming batch chosen so far; batchIdList is
		// kept in step with the ids of its values so the admission-date query can run once after
		// the loop.
		Map<Long, AIMBatchModel> latestBatchMap = new HashMap<Long, AIMBatchModel>();
		List<Long> batchIdList = new ArrayList<>();
		Map<Long, ApplicationSettingModel> batchIdApplicationSettingModelMap = new HashMap<>();
		Boolean programPublishInCataloge = false;
		// The seat type with code "SA" is looked up once, before the loop; it is used only after
		// the loop to find admission dates.
		SeatType seatType =seatTypeService.findSeatTypeByCode("SA");
		for (WSAIMProgramModel program : programList) {
			programPublishInCataloge = false;
			aimProgramModel = new AIMProgramModel();
			// A program counts as published when at least one of its catalogue entries has the
			// publish flag set to true, and a null flag counts as false. For example, entries with
			// flags null, false, true give true, and the loop stops at the first true.
			if (programAndCatlogsMap != null && !programAndCatlogsMap.isEmpty()) {
				if (programAndCatlogsMap.containsKey(program.getId())) {
					List<WSProgramCatalougeModel> list = programAndCatlogsMap.get(program.getId());
					aimProgramModel.setProgramCatalogueList(list);
					for (WSProgramCatalougeModel wsProgramCatalougeModel : list) {
						if (wsProgramCatalougeModel.getPublishInCatalogue() != null && wsProgramCatalougeModel.getPublishInCatalogue()) {
							programPublishInCataloge = true;
							break;
						}
					}
				}
			}
			// The program's location entry must already be in the map, because the program is put
			// into it below without a null check.
			AIMAcademyLocationModel aimAcademyLocationModelFromMap = academyLocationMap
					.get(program.getAcademyLocationId());
			
			// The CESM row's value becomes the program CESM code and its second value becomes the
			// program-group CESM code.
			if (program.getProgramCESMId() != null && mapofCESM.containsKey(program.getProgramCESMId())) {
				WSNameValueModel model = mapofCESM.get(program.getProgramCESMId());
				aimProgramModel.setProgramCESMCode(model.getValue());
				aimProgramModel.setProgramGroupCESMCode(model.getSecondValue());
			}
			
			// The program phase is sent as a one-element list in the area-of-interest field, with
			// the phase value as its code.
			if(program.getProgramPhaseId()!=null) {
				WSNameValue programPhase = new WSNameValue();
				programPhase.setCode(program.getProgramPhaseValue());
				programPhase.setId(program.getProgramPhaseId());
				List<WSNameValue> listOfProgramPhase = new ArrayList<WSNameValue>();
				listOfProgramPhase.add(programPhase);
				aimProgramModel.setAreaOfInterest(listOfProgramPhase);
			}

			// Keyword models from the service are stored as they are, keyed by keyword id, so a
			// repeated id keeps the last entry.
			if (areaOfInterestMap.containsKey(program.getId())) {
				List<AIMKeywordModel> areaOfInterestList = areaOfInterestMap.get(program.getId());
				for (AIMKeywordModel aimKeywordModel : areaOfInterestList) {
					aimProgramModel.getKeywords().put(aimKeywordModel.getId(), aimKeywordModel);
				}
				aimProgramModel.setKeywords(aimProgramModel.getKeywords());
			}
			
			aimProgramModel.setId(program.getId());
			aimProgramModel.setProgramName(program.getProgramName());
			aimProgramModel.setProgramCode(program.getProgramCode());
			aimProgramModel.setRegistrationTypeId(program.getRegistrationTypeId());
			aimProgramModel.setProgramCategoryId(program.getProgramCategoryId());
			aimProgramModel.setProgramCategoryName(program.getProgramCategoryName());
			aimProgramModel.setDepartmentId(program.getDepartmentId());
			aimProgramModel.setDepartmentName(program.getDepartmentName());
			aimProgramModel.setSubDepartmentId(program.getSubDepartmentId());
			aimProgramModel.setSubDepartmentName(program.getSubDepartmentName());
			aimProgramModel.setAcademyLocationId(program.getAcademyLocationId());
			aimProgramModel.setAcademyLocationName(program.getAcademyLocationName());
			aimProgramModel.setAcademyId(program.getAcademyId());
			aimProgramModel.setAcademyName(program.getAcademyName());
			aimProgramModel.setLocationId(program.getLocationId());
			aimProgramModel.setLocationName(program.getLocationName());
			aimProgramModel.setProgramGroupId(program.getProgramGroupId());
			aimProgramModel.setProgramGroupName(program.getProgramGroupName());
			aimProgramModel.setComment(program.getComment());

			aimProgramModel.setProgramNameLanguageOne(program.getProgramNameLanguageOne());
			aimProgramModel.setProgramNameLanguageTwo(program.getProgramNameLanguageTwo());
			aimProgramModel.setProgramNameLanguageThree(program.getProgramNameLanguageThree());
			aimProgramModel.setProgramShortNameLanguageOne(program.getProgramShortNameLanguageOne());
			aimProgramModel.setProgramShortNameLanguageTwo(program.getProgramShortNameLanguageTwo());
			aimProgramModel.setProgramShortNameLanguageThree(program.getProgramShortNameLanguageThree());
			aimProgramModel.setProgramRegistrationId(program.getProgramRegistrationId());
			aimProgramModel.setEducationDepartmentProgramCode(program.getEducationDepartmentProgramCode());
			aimProgramModel.setEducationDepartmentRegistrationDate(program.getEducationDepartmentRegistrationDate());
			aimProgramModel.setProgramDesignator(program.getProgramDesignator());
			aimProgramModel.setProgramQualifier(program.getProgramQualifier());
			aimProgramModel.setProgramSecondQualifier(program.getProgramSecondQualifier());
			aimProgramModel.setFieldOfStudyLanguageTwo(program.getFieldOfStudyLanguageTwo());
			aimProgramModel.setDuration(program.getDuration());
			aimProgramModel.setBursaryInformation(program.getBursaryInformation());
			aimProgramModel.setAdmissionRequirements(program.getAdmissionRequirements());
			aimProgramModel.setSelectionCriteria(program.getSelectionCriteria());
			aimProgramModel.setVideoURL(program.getVideoURL());
			aimProgramModel.setPublishInCatalogue(programPublishInCataloge);
			aimProgramModel.setCertificateType(program.getCertificateType());
			aimProgramModel.setSaqaId(program.getSaqaId());
			
			// The presentation language object is always created, even when its id is null, from
			// the language columns of the flattened program row.
			aimProgramModel.setPresentationLanguage(new WSMultiLanguage(program.getPresentationLanguageId(),program.getCode(),program.getVisibility(),program.getItemValue(),program.getEmployeeLanguage()));
			// A coordinator is added only when there is a coordinator id, and that id is expected
			// to match a loaded staff record, whose person supplies the mobile country code,
			// mobile number and photo URL.
			if (program.getCoordinatorId() != null) {
				aimProgramModel.setCoordinator(
						new AIMUserModel(program.getCoordinatorId(), program.getPrintName(),
								program.getEmailId(),
								staffMap.get(program.getCoordinatorId()).getPerson().getMobileCountryCode(),
								staffMap.get(program.getCoordinatorId()).getPerson().getMobileNumber(),
								staffMap.get(program.getCoordinatorId()).getPerson().getPhotoUrl()));
			}

			// The program model goes into its location's map before its batches are added; because
			// it is the same object, batches added afterwards still appear under the location.
			aimAcademyLocationModelFromMap.getProgramMap().put(program.getId(), aimProgramModel);
			
			if (programAndBatchesMap.containsKey(program.getId())) {
				List<AIMBatchModel> list = programAndBatchesMap.get(program.getId());
				for (AIMBatchModel batch : list) {
					// Each service batch row is copied into a fresh model instead of being reused,
					// so the row itself is not changed by this method.
					aimBatchModel = new AIMBatchModel();
					aimBatchModel.setBatchCapacity(batch.getBatchCapacity());
					aimBatchModel.setId(batch.getId());
					aimBatchModel.setBatchName(batch.getBatchName());
					aimBatchModel.setEnquiryEnable(batch.getEnquiryEnable());
					aimBatchModel.setIntakeYearId(batch.getIntakeYearId() != null ? batch.getIntakeYearId(): null);
					// The location's delivery-mode list is kept free of repeats by the contains
					// check. For example, batches with delivery modes 2, 2 and 3 give the list [2,
					// 3].
					if (batch.getModeOfDeliveryId() != null) {
						aimBatchModel.setModeOfDeliveryId(batch.getModeOfDeliveryId());
						if (!academyLocationMap.get(program.getAcademyLocationId()).getModeOfDeliveryIdList()
								.contains(batch.getModeOfDeliveryId())) {
							academyLocationMap.get(program.getAcademyLocationId()).getModeOfDeliveryIdList()
									.add(batch.getModeOfDeliveryId());
						}
					}
					// A null part-time flag is sent as false.
					aimBatchModel.setBatchPartTime(batch.getBatchPartTime() != null ? batch.getBatchPartTime() : false);
					aimBatchModel.setMinProgramCredits(batch.getMinProgramCredits());
					aimBatchModel.setMaxProgramCredits(batch.getMaxProgramCredits());
					aimBatchModel.setStartDate(batch.getStartDate());
					aimBatchModel.setEndDate(batch.getEndDate());
					aimBatchModel.setEstimatedFees(batch.getEstimatedFees());
					aimBatchModel.setEligibilityCriteria(batch.getEligibilityCriteria());
					aimBatchModel.setPublishInCatalogue(batch.getPublishInCatalogue());
					// The admission flag is set only for batches in the enabled list; the others
					// keep the model's default.
					if (admissionEnableBatchIdList.contains(batch.getId())) {
						aimBatchModel.setAdmissionEnable(true);
					}
					
					aimProgramModel.getBatchMap().put(batch.getId(), aimBatchModel);

					// Alongside the full batch map, a light copy holding only the id, name,
					// publish flag and capacity goes into the program's id/name list.
					AIMBatchModel a1 = new AIMBatchModel(batch.getId(), batch.getBatchName(), batch.getPublishInCatalogue());
					a1.setBatchCapacity(batch.getBatchCapacity());
					aimProgramModel.getBatchIdNameList().add(a1);
					
					// Only batches starting at or after this moment are candidates, because Date
					// includes the time of day. Among them the earliest start wins, and on a tie
					// the later one in iteration replaces the earlier. For example, batches
					// starting in 30, 10 and 10 days are chosen in turn, ending with the second
					// 10-day batch.
					if (batch.getStartDate().compareTo(new Date()) >= 0) { // latest batch if start date is >= to today date
						if (latestBatchMap.containsKey(program.getId())) {
							if (latestBatchMap.get(program.getId()).getStartDate().compareTo(batch.getStartDate()) >= 0) {
								// The replaced batch's id is removed by value, since the argument
								// is a boxed id, not an index, and the new id is added so
								// batchIdList keeps matching the map.
								batchIdList.remove(latestBatchMap.get(program.getId()).getId());
								latestBatchMap.put(program.getId(), aimBatchModel);
								batchIdList.add(batch.getId());
							}
						} else {
							latestBatchMap.put(program.getId(), aimBatchModel);
							batchIdList.add(batch.getId());
						}
					}
					
					// Seat configurations and periods are attached by batch id using the service
					// models directly; a batch with no rows keeps empty maps.
					if (aimSeatTypeMap.containsKey(batch.getId())) {
						List<AIMSeatTypeModel> seatTypeList = aimSeatTypeMap.get(batch.getId());
						for (AIMSeatTypeModel programBatchSeatConfiguration : seatTypeList) {
							aimBatchModel.getSeatTypeMap().put(programBatchSeatConfiguration.getId(), programBatchSeatConfiguration);
						}
						aimBatchModel.setSeatTypeMap(aimBatchModel.getSeatTypeMap());
					}
					
					if (batchAndPeriodsMap.containsKey(batch.getId())) {
						List<AIMPeriodModel> list1 = batchAndPeriodsMap.get(batch.getId());
						for (AIMPeriodModel programBatchPeriodConfiguration : list1) {
							aimBatchModel.getPeriodMap().put(programBatchPeriodConfiguration.getId(), programBatchPeriodConfiguration);
						}
					}
					aimBatchModel.setPeriodMap(aimBatchModel.getPeriodMap());
				}
			}
			aimProgramModel.setBatchIdNameList(aimProgramModel.getBatchIdNameList());
			aimProgramModel.setBatchMap(aimProgramModel.getBatchMap());
		}
		
		// Admission dates are fetched only when some program has an upcoming batch and the "SA"
		// seat type exists: first the seat configurations of those batches with that seat type,
		// then their admission dates.
		if (!CollectionUtils.isEmpty(batchIdList) && seatType!=null) { // fetch admission dates
			Long seatTypeId =seatType.getId();
			List<Long> programBatchSeatConfigurationIdList = programBatchSeatConfigurationService.findByProgramBatchSeatConfigurationByBatchIds(batchIdList,seatTypeId);
			if (!CollectionUtils.isEmpty(programBatchSeatConfigurationIdList)) {
				List<ApplicationSettingModel> applicationSettingModelList = programSelectionProcessService
						.findAdmissionDatesByProgBatchSeatConfigIdList(programBatchSeatConfigurationIdList);
				if (!CollectionUtils.isEmpty(applicationSettingModelList)) {
					applicationSettingModelList.forEach(a-> {
						// Results are indexed by batch id, so when several settings share a batch
						// the last one returned wins.
						ApplicationSettingModel model = batchIdApplicationSettingModelMap.put(a.getBatchId(), a);
					});
				}
			}
		}
		
		// Second pass: each program in each location that has an upcoming batch gets it as its
		// latest batch, and that batch gets its application start and end dates.
		for (Map.Entry<Long, AIMAcademyLocationModel> al : academyLocationMap.entrySet()) {
			for (Map.Entry<Long, AIMProgramModel> programMap : al.getValue().getProgramMap().entrySet()) {
				if (latestBatchMap.containsKey(programMap.getKey())) {
					programMap.getValue().setLatestBatch(latestBatchMap.get(programMap.getKey()));
					if (batchIdApplicationSettingModelMap
							.containsKey(latestBatchMap.get(programMap.getKey()).getId())) {
						// The dates are set on the same object stored in the program's batch map,
						// so they show up there too, and setting them after setLatestBatch still
						// reaches the response.
						latestBatchMap.get(programMap.getKey()).setApplicationStartDate(
								batchIdApplicationSettingModelMap.get(latestBatchMap.get(programMap.getKey()).getId())
										.getApplicationStartDate());
						latestBatchMap.get(programMap.getKey()).setApplicationEndDate(
								batchIdApplicationSettingModelMap.get(latestBatchMap.get(programMap.getKey()).getId())
										.getApplicationEndDate());
					}
				}
			}
		}
	}
	
	/**
	 * Converts location rows into wire models and returns them in a HashMap keyed by id, while
	 * appending every id to the caller's academyLocationIdList in input order. A location is
	 * flagged for course execution only when its id is in the given purpose list; otherwise the
	 * flag keeps its default. If an id repeats, the list holds it twice and the map keeps the last
	 * model.
	 */
	private Map<Long, AIMAcademyLocationModel> getAcademyLocationListByModel(List<AcademyLocModel> academyLocationsMod, List<Long> academyLocationIdList,List<Long> courseExecutionAcademyLocationIdList){
		Map<Long, AIMAcademyLocationModel> academyLocationMap = new HashMap<Long, AIMAcademyLocationModel>();
		AIMAcademyLocationModel aimAcademyLocationModel = null;
		for (AcademyLocModel academyLocationModel : academyLocationsMod) {
			academyLocationIdList.add(academyLocationModel.getId());
			aimAcademyLocationModel = new AIMAcademyLocationModel();
			aimAcademyLocationModel.setAcademyId(academyLocationModel.getAcademyId());
			aimAcademyLocationModel.setLocationId(academyLocationModel.getLocationId());
			aimAcademyLocationModel.setId(academyLocationModel.getId());
			aimAcademyLocationModel.setAcademyLocationName(academyLocationModel.getAcademyLocationName());
			aimAcademyLocationModel.setAcademyName(academyLocationModel.getAcademyName());
			aimAcademyLocationModel.setLocationName(academyLocationModel.getLocationName());
			aimAcademyLocationModel.setAcademyCode(academyLocationModel.getAcademyCode());
			aimAcademyLocationModel.setLocationCode(academyLocationModel.getLocationCode());
			aimAcademyLocationModel.setImagePath(academyLocationModel.getImagePath());
			aimAcademyLocationModel.setCatalougeVideoURL(academyLocationModel.getCatalougeVideoURL());
			aimAcademyLocationModel.setWhetherPublishInCatalogue(academyLocationModel.getWhetherPublishInCatalogue());
			aimAcademyLocationModel.setAcademyLocationDisplayName(academyLocationModel.getAcademyLocationDisplayName());
			if (courseExecutionAcademyLocationIdList.contains(academyLocationModel.getId())) {
				aimAcademyLocationModel.setCourseExecutionPurpose(true);
			}
			academyLocationMap.put(academyLocationModel.getId(), aimAcademyLocationModel);
		}
		return academyLocationMap;
	}
	
	private Map<Long, AIMAcademyLocationModel> getAcademyLocationList(List<AcademyLocation> academyLocations,List<Long> academyLocationIdList, List<Long> courseExecutionAcademyLocationIdList) {
		Map<Long, AIMAcademyLocationModel> academyLocationMap = new HashMap<Long, AIMAcademyLocationModel>();
		AIMAcademyLocationModel aimAcademyLocationModel = null;
		for (AcademyLocation academyLocation : academyLocations) {
			academyLocationIdList.add(academyLocation.getId());
			aimAcademyLocationModel = new AIMAcademyLocationModel();
			aimAcademyLocationModel.setAcademyId(academyLocation.getAcademy().getId());
			aimAcademyLocationModel.setLocationId(academyLocation.getLocation().getId());
			aimAcademyLocationModel.setId(academyLocation.getId());
			aimAcademyLocationModel.setAcademyLocationName(academyLocation.getAcademyLocationName());
			aimAcademyLocationModel.setAcademyName(academyLocation.getAcademyName());
			aimAcademyLocationModel.setLocationName(academyLocation.getLocationName());
			aimAcademyLocationModel.setAcademyCode(academyLocation.getAcademyCode());
			aimAcademyLocationModel.setLocationCode(academyLocation.getLocationCode());
			aimAcademyLocationModel.setImagePath(academyLocation.getImagePath());
			aimAcademyLocationModel.setCatalougeVideoURL(academyLocation.getCatalougeVideoURL());
			aimAcademyLocationModel.setWhetherPublishInCatalogue(academyLocation.getWhetherPublishInCatalogue());
			if (courseExecutionAcademyLocationIdList.contains(academyLocation.getId())) {
				aimAcademyLocationModel.setCourseExecutionPurpose(true);
			}
			academyLocationMap.put(academyLocation.getId(), aimAcademyLocationModel);
		}
		return academyLocationMap;
	}

	/**
	 * Every enquiry source is mapped; there is no empty check, so the list is always set.
	 */
	private void getEnquirySourceList(AIMEnquireRequireDataModel model) {
		List<EnquirySource> enquirySourceList = enquirySourceService.findAll();
		List<WSNameValue> wsEnquirySourceList = new ArrayList<>(enquirySourceList.size());
		enquirySourceList
				.forEach(enquirySource -> wsEnquirySourceList.add(mapper.map(enquirySource, WSNameValue.class)));
		model.setEnquirySourceList(wsEnquirySourceList);
	}

	/**
	 * Returns the research details recorded for the given employee code, passed straight to the
	 * research service.
	 */
	@GET
	@Path("/getPersonResearchDetailList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public List<AIMResearchDetailModel> getPersonResearchDetailList(@QueryParam("empCode") String empCode) {
		return personResearchService.getPersonResearchDetailList(empCode);
	}
	
	/**
	 * Returns the thesis details for the given employee code from the supervisor patent service.
	 */
	@GET
	@Path("/getThesisDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public List<AIMThesisDetailsModel> getThesisDetails(@QueryParam("empCode") String empCode) {
		return supervisorPatentDetailsService.getThesisDetails(empCode);
	}
	
	/**
	 * Creates a research record for the person behind the given employee code and returns the new
	 * record's id from the service.
	 */
	@POST
	@Path("/saveResearchDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public Long saveResearchDetail(AIMResearchDetailModel aimResearchDetailModel) {
		// The person is linked through a Person object that carries only the looked-up id, instead
		// of a loaded entity.
		Long personId = staffService.findPersonByEmpCode(aimResearchDetailModel.getEmpCode());
		Person person = new Person();
		person.setId(personId);
		PersonResearchDetails personResearchDetails = mapper.map(aimResearchDetailModel, PersonResearchDetails.class);
		personResearchDetails.setPerson(person);
		return personResearchService.create(personResearchDetails);
	}
	
	/**
	 * Updates an existing research record: it is loaded by id, the request fields are copied onto
	 * it in place, and the person link is reset from the employee code before saving. The returned
	 * id is the loaded record's id.
	 */
	@POST
	@Path("/updateResearchDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public Long updateResearchDetail(AIMResearchDetailModel aimResearchDetailModel) {
		PersonResearchDetails personResearchDetails = personResearchService.findById(aimResearchDetailModel.getId());
		Long personId = staffService.findPersonByEmpCode(aimResearchDetailModel.getEmpCode());
		Person person = new Person();
		person.setId(personId);
		mapper.map(aimResearchDetailModel, personResearchDetails);
		personResearchDetails.setPerson(person);
		personResearchService.update(personResearchDetails);
		return personResearchDetails.getId();
	}
	
	/**
	 * Creates an internal, active staff user with a new person record and one primary academy
	 * location, then returns the id from staffService.create.
	 */
	@POST
	@Path("/createUser")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public Long createUser(AIMUserDetailModel aimUserDetailModel) {
		final String printName =getPrintName(aimUserDetailModel.getFirstName(),aimUserDetailModel.getMiddleName(),aimUserDetailModel.getLastName());
		final Staff staff= mapper.map(aimUserDetailModel,Staff.class);
		
		staff.setWhetherInternal(true);
		// The print name must be set before setPersonDetail, which copies it from the staff onto
		// the new person.
		staff.setPrintName(printName);
		
		academiaHelper.setUserDetails(staff);
		setPersonDetail(aimUserDetailModel,staff);
		// The academy location is linked by id only, and the link is marked primary with the
		// requested start date.
		final AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(aimUserDetailModel.getAcademyLocation().getId());
		final UserAcademyLocation userAcademyLocation = new UserAcademyLocation();
		userAcademyLocation.setAcademyLocation(academyLocation);
		userAcademyLocation.setWhetherPrimary(true);
		userAcademyLocation.setUser(staff);
		userAcademyLocation.setFromDate(aimUserDetailModel.getAcademyLocationStartDate());
		final Set<UserAcademyLocation> userAcademyLocations = new HashSet<>();
		userAcademyLocations.add(userAcademyLocation);
		staff.setUserAcademyLocation(userAcademyLocations);
		staff.setStatus(true);
		// The unencrypted password is read from the mapped staff and passed to the service next to
		// the staff object.
		return staffService.create(staff,staff.getUnEncryptedPassword());
		
	}
	
	/**
	 * Updates a staff user and its existing person from the request, and changes the active status
	 * only when the request asks for a different one; it returns the staff id.
	 */
	@POST
	@Path("/updateUser")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public Long updateUser(AIMUserDetailModel aimUserDetailModel) {
		final Staff staff= staffService.findById(aimUserDetailModel.getId());
		// The stored status is captured before mapping, because the request is copied onto this
		// same object below.
		Boolean oldStatus = staff.getStatus();
		final String printName =getPrintName(aimUserDetailModel.getFirstName(),aimUserDetailModel.getMiddleName(),aimUserDetailModel.getLastName());
		Boolean wsStatus = aimUserDetailModel.getStatus() != null ? aimUserDetailModel.getStatus() : null;
		// The status is taken out of the request before mapping, so the final status is set only
		// by the explicit branch at the end of this method.
		aimUserDetailModel.setStatus(null);
		mapper.map(aimUserDetailModel,staff);
		staff.setWhetherInternal(true);
		staff.setPrintName(printName);
		final Person person =staff.getPerson();
		final GenderCSM genderCSM = new GenderCSM();
		// Gender and salutation are required in the request, since their ids are read without null
		// checks; nationality and religion are replaced only when present.
		genderCSM.setId(aimUserDetailModel.getGender().getId());
		final Salutation salutation = new Salutation();
		salutation.setId(aimUserDetailModel.getSalutation().getId());
		if(aimUserDetailModel.getNationality()!=null) {
			final Nationality nationality = new Nationality();
			nationality.setId(aimUserDetailModel.getNationality().getId());
			person.setNationality(nationality);
		}
		if(aimUserDetailModel.getReligion()!=null) {
			final Religion religion = new Religion();
			religion.setId(aimUserDetailModel.getReligion().getId());
			person.setReligion(religion);
		}
		final Set<Staff> staffs =new HashSet<>();
		staffs.add(staff);
		person.setStaffs(staffs);
		person.setFirstName(aimUserDetailModel.getFirstName());
		person.setMiddleName(aimUserDetailModel.getMiddleName());
		person.setLastName(aimUserDetailModel.getLastName());
		// isNoneEmpty with one argument is true only for a non-null, non-empty string, so an empty
		// short name is stored as null, while a string of spaces is kept.
		person.setShortName(StringUtils.isNoneEmpty(aimUserDetailModel.getShortName())?aimUserDetailModel.getShortName():null);
		person.setPrintName(printName);
		person.setEmailId(aimUserDetailModel.getEmailId());
		person.setMobileCountryCode(aimUserDetailModel.getMobileCountryCode());
		person.setMobileNumber(aimUserDetailModel.getMobileNumber());
		person.setBirthDate(aimUserDetailModel.getDateOfBirth());
		person.setGenderCSM(genderCSM);
		person.setSalutation(salutation);
		person.setBloodGroup(aimUserDetailModel.getBloodGroup());
		// Unlike creation, an empty external reference here clears the stored value to null.
		person.setExternalSysRefOne(StringUtils.isNotEmpty(aimUserDetailModel.getExternalSystemReference1())?aimUserDetailModel.getExternalSystemReference1():null);
		staff.setPerson(person);
		// Status handling: with no requested status, or one equal to the freshly reloaded stored
		// status, the old status is restored. Activating clears the inactive reason code.
		// Deactivating records manual inactivation and calls the active non-student user
		// entitlement check before the status is set to false.
		if(wsStatus != null) {
			Staff oldStaff = staffService.findById(aimUserDetailModel.getId());
			if(wsStatus != oldStaff.getStatus()) {
				if(wsStatus) {
					staff.setInactiveReasonCode(null);
					staff.setStatus(true);
				}
				else {
					staff.setInactiveReasonCode(UserInactiveReason.MANUAL_INACTIVATION);
					entitlementService.verifyTotalActiveNonStudentUsersEntitlement();
					staff.setStatus(false);
				}
			}
			else 
				staff.setStatus(oldStatus);
		}
		else 
			staff.setStatus(oldStatus);
		staffService.update(staff);
		return staff.getId();
		
	}
	
	/**
	 * Builds a new Person for the given staff from the request and links the two both ways: the
	 * person's staff set holds this staff and the staff points to the person. Gender and
	 * salutation are required and linked by id; nationality and religion are linked by id when
	 * present. The print name is read from the staff, so callers must set it first; an empty
	 * external reference leaves the field unset.
	 */
	public void setPersonDetail(AIMUserDetailModel aimUserDetailModel,Staff staff) {
		final GenderCSM genderCSM = new GenderCSM();
		genderCSM.setId(aimUserDetailModel.getGender().getId());
		final Salutation salutation = new Salutation();
		salutation.setId(aimUserDetailModel.getSalutation().getId());
		final Person person=new Person();
		if(aimUserDetailModel.getNationality()!=null) {
			final Nationality nationality = new Nationality();
			nationality.setId(aimUserDetailModel.getNationality().getId());
			person.setNationality(nationality);
		}
		if(aimUserDetailModel.getReligion()!=null) {
			final Religion religion = new Religion();
			religion.setId(aimUserDetailModel.getReligion().getId());
			person.setReligion(religion);
		}
		final Set<Staff> staffs =new HashSet<>();
		staffs.add(staff);
		person.setStaffs(staffs);
		person.setFirstName(aimUserDetailModel.getFirstName());
		person.setMiddleName(aimUserDetailModel.getMiddleName());
		person.setLastName(aimUserDetailModel.getLastName());
		person.setShortName(StringUtils.isNoneEmpty(aimUserDetailModel.getShortName())?aimUserDetailModel.getShortName():null);
		person.setPrintName(staff.getPrintName());
		person.setEmailId(aimUserDetailModel.getEmailId());
		person.setMobileCountryCode(aimUserDetailModel.getMobileCountryCode());
		person.setMobileNumber(aimUserDetailModel.getMobileNumber());
		person.setBirthDate(aimUserDetailModel.getDateOfBirth());
		person.setGenderCSM(genderCSM);
		person.setSalutation(salutation);
		person.setBloodGroup(aimUserDetailModel.getBloodGroup());
		if(StringUtils.isNotEmpty(aimUserDetailModel.getExternalSystemReference1())) {
			person.setExternalSysRefOne(aimUserDetailModel.getExternalSystemReference1());
		}
		staff.setPerson(person);
	}
	/**
	 * Joins the non-empty name parts, putting a space before the middle and last parts whether or
	 * not a first name came before them. For example, ("A", "", "C") gives "A C", (null, "B", "C")
	 * gives " B C" with a leading space, and all-null input gives an empty string.
	 */
	public String getPrintName(String firstName, String middleName, String lastName) {
		String printName = "";
		if (firstName != null && !firstName.isEmpty()) {
			printName = printName + firstName;
		}
		if (middleName != null && !middleName.isEmpty()) {
			printName = printName + " " + middleName;
		}
		if (lastName != null && !lastName.isEmpty()) {
			printName = printName + " " + lastName;
		}
		return printName;
	}
	
	/**
	 * Maps the request to an Academy through MappingUtil, runs the academy-count entitlement
	 * check, and only then creates the academy and returns its id.
	 */
	@POST
	@Path("/createAcademy")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long createAcademy(final WSAcademy wsAcademy) throws ValidationException {
		final Academy academy =MappingUtil.includeCustomData(mapper, wsAcademy, Academy.class);
		entitlementService.verifyAcademyCountEntitlement();
		return academyService.create(academy);
	}
	
	/**
	 * Maps the location with the plain mapper and the address through MappingUtil, and passes both
	 * to the location service, which returns the id.
	 */
	@POST
	@Path("/crateLocation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveLocation(final WSLocationAddress wsLocationAddress){
		final Location location = mapper.map(wsLocationAddress.getLocation(), Location.class);
		final Address address=MappingUtil.includeCustomData(mapper, wsLocationAddress.getAddress(), Address.class);
		return locationService.create(location,address);
	}

	/**
	 * Creates a department from the request and returns the id from the service.
	 */
	@POST
	@Path("/createDepartment")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSDepartment wsDepartment) {
		Department department = mapper.map(wsDepartment, Department.class);
		// When the request names no parent, the mapped entity's parent link is cleared explicitly,
		// so the department is saved without a parent.
		if (null == wsDepartment.getParentDepartment()) {
			department.setDepartment(null);
		}
		return departmentService.create(department);
	}

	/**
	 * Returns a program's stored document of the given file type as Base64 content with its name
	 * and path. The success flag stays false when there is no record, no document, or a blank
	 * path, and also when any exception is raised; in that case the stack trace is printed and the
	 * same failed model is returned.
	 */
	@GET
	@Path("/downloadProgramDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public AIMDocumentModel downloadProgramDocument(@QueryParam("programId") Long programId, @QueryParam("fileType") String fileType) throws Exception {
		AIMDocumentModel aimDocumentModel = new AIMDocumentModel();
		aimDocumentModel.setIsSuccess(false);
		try{
			final ProgramDocuments obj = programDocumentService.getByProgramIdAndFileType(programId, fileType);
			if (obj == null || obj.getDocument() == null || !StringUtils.isNotBlank(obj.getDocument().getPath())) {
				return aimDocumentModel;
			}
			// The file is read from the base directory joined to the stored relative path with the
			// platform separator.
			byte[] file = fileHandler.read(baseDir + File.separatorChar + obj.getDocument().getPath());
			aimDocumentModel.setIsSuccess(true);
			aimDocumentModel.setBase64String(Base64.getEncoder().encodeToString(file));
			aimDocumentModel.setName(obj.getDocument().getName());
			aimDocumentModel.setPath(obj.getDocument().getPath());
			return aimDocumentModel;
		}catch(Exception e){
			e.printStackTrace();
			return aimDocumentModel;
		}
	}

	/**
	 * Updates a department and, when its head changes, records the outgoing head in a history
	 * entry; it returns the stored department's id, or null with no update when no department has
	 * that id.
	 */
	@POST
	@Path("/updateDepartment")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateDepartment(WSDepartment wsDepartment){
		Department currentDepartment = departmentService.findById(wsDepartment.getId());
		Department newDepartment = new Department();
		// The request is mapped into a new entity, not onto the loaded one, so the stored version
		// is copied onto it before the update.
		Department department = mapper.map(wsDepartment, Department.class);
		if (null == wsDepartment.getParentDepartment()) {
			department.setDepartment(null);
		}
		if (currentDepartment != null) {
			department.setVersion(currentDepartment.getVersion());
			// A history entry is written when the department had a head and the request either has
			// no head or names a different head id. It holds the old head's id and names, the
			// stored head start and end dates, and a department object that carries only the id.
			if (null != currentDepartment.getHod()
					&& (null == wsDepartment.getHeadOfDepartment()
							|| !currentDepartment.getHod().getId().equals(wsDepartment.getHeadOfDepartment().getId()))) {
				HODHistory hodHistory = new HODHistory();
				Staff hod = new Staff();
				hod.setId(currentDepartment.getHod().getId());
				hod.setFirstName(currentDepartment.getHod().getFirstName());
				hod.setLastName(currentDepartment.getHod().getLastName());
				newDepartment.setId(currentDepartment.getId());
				hodHistory.setFromDate(currentDepartment.getHodStartDate());
				hodHistory.setTillDate(currentDepartment.getHodEndDate());
				hodHistory.setDepartment(newDepartment);
				hodHistory.setHod(hod);
				departmentService.update(department, hodHistory);
			} else {
				departmentService.update(department);
			}
		}
		return currentDepartment != null ? currentDepartment.getId() : null;
	}

	/**
	 * Looks up users by any of code, id or email, passing all three values through to the user
	 * service.
	 */
	@GET
	@Path("/getUserList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public List<AIMUserListModel> getUserList(@QueryParam("userCode") String userCode,@QueryParam("userId") Long userId,@QueryParam("userEmailId") String userEmailId) {
		return userService.getUserListForAIM(userCode,userId,userEmailId);
	}
	
	/**
	 * Passes the academy location code, intake, admission status and academic term straight to the
	 * student service and returns its rows.
	 */
	@GET
	@Path("/getStudentDetailsForSalesOrder")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public List<AIMStudentDetailsForSalesOrderModel> getStudentDetailsForSalesOrder(@QueryParam("academyLocationCode") String academyLocationCode,
																					@QueryParam("intake") String intake,
																					@QueryParam("admissionStatus") Boolean admissionStatus,
																					@QueryParam("academicTerm") String academicTerm) {
		return studentService.getStudentDetailsForSalesOrder(academyLocationCode,intake,admissionStatus,academicTerm);
	}
	
	/**
	 * Reads a file as Base64 only when its path resolves inside the base directory; on any failure
	 * the response body is the exception's message instead of file content.
	 */
	@GET
	@Path("/getFileContentInBase64")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public String getFileContentInBase64(@QueryParam("fileName") String fileName,
										 @QueryParam("filePath") String filePath) {
		try {
			final String fullPath = filePath + File.separatorChar + fileName;
			// A null base directory is treated as the empty path, which resolves to the working
			// directory.
			final java.nio.file.Path base = Paths.get(baseDir == null ? "" : baseDir).toAbsolutePath().normalize();
			final java.nio.file.Path target = Paths.get(fullPath).toAbsolutePath().normalize();
			// Both paths are made absolute and normalized first, and startsWith compares whole
			// path elements. For example, with base /data/docs, the input /data/docs/../etc
			// normalizes to /data/etc and is rejected, and /data/docs2/x is rejected as well.
			if (!target.startsWith(base)) {
				throw new IllegalArgumentException("Invalid file path");
			}
			byte[] fileContent = fileHandler.read(fullPath);
			return Base64.getEncoder().encodeToString(fileContent);
		} catch (Exception e) {

			return e.getMessage();
		}
	}
	
	/**
	 * Returns the id of the cost centre matching the value, or 0 when none matches.
	 */
	@GET
	@Path("/costCentreCheck")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public Long costCentreCheck(@QueryParam("value") String value) {
		CostCentre findByValue = costCentreService.findByValue(value);
		return findByValue != null ? findByValue.getId() : 0l;
	}

	/**
	 * URL-decodes each non-empty parameter as UTF-8, so "%20" and "+" both become spaces, passes
	 * null for missing or empty ones, and returns the offer letter from the application service.
	 */
	@GET
	@Path("/getOfferLetter")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public AIMOfferLetterModel getOfferLetter(@QueryParam("applicantID") String applicantID, @QueryParam("nationalID") String nationalID) {
		try {
			String decodedApplicantId = null;
			String decodednationalID = null;
			if (applicantID != null && !applicantID.isEmpty()) {
				decodedApplicantId = URLDecoder.decode(applicantID, StandardCharsets.UTF_8.name());
			}
			if (nationalID != null && !nationalID.isEmpty()) {
				decodednationalID = URLDecoder.decode(nationalID, StandardCharsets.UTF_8.name());
			}
			return applicationService.getOfferLetter(decodedApplicantId, decodednationalID);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

}
