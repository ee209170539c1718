/*
 * Builds and caches one AIMEnquireRequireDataModel that holds the reference data for creating an
 * enquiry: academy locations with their programs and batches, plus many lookup lists such as
 * salutations, countries, banks, campaigns and reasons. getAIMEnquireRequireDataModel is the
 * caching entry point. It calls getAllRequireDataForCreateEnquiry, which first builds the
 * academy-location map, then fills it with programs, batches, seat configurations and periods in
 * getPBSTListOptimize, and then calls one loader per lookup list. Each loader reads from an
 * injected service, converts the entities to wire models by hand or through the Dozer mapper, and
 * writes its own field of the shared model. Any exception stops the remaining loaders, sets
 * loadFailed and leaves the model partly filled.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.wsentity.WSApplicationProgramWithdrawReasons;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSCountry;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSEnqIntermediateType;
import in.oblaro.academia.common.wsentity.WSIDType;
import in.oblaro.academia.common.wsentity.WSIdNameValueModel;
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
import in.oblaro.academia.common.wsentity.aim.AIMEnquireRequireDataModel;
import in.oblaro.academia.common.wsentity.aim.AIMIdDefinationModel;
import in.oblaro.academia.common.wsentity.aim.AIMKeywordModel;
import in.oblaro.academia.common.wsentity.aim.AIMPeriodModel;
import in.oblaro.academia.common.wsentity.aim.AIMProgramModel;
import in.oblaro.academia.common.wsentity.aim.AIMSeatTypeModel;
import in.oblaro.academia.common.wsentity.aim.AIMUserModel;
import in.oblaro.academia.common.wsentity.aim.WSAIMProgramModel;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicationProgramWithdrawReasons;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.ConferenceJournalType;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IDType;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.PaymentGatewayMaster;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.PublicationYear;
import in.oblaro.academia.server.entity.RegistrationType;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.model.AcademyLocModel;
import in.oblaro.academia.server.model.ApplicationSettingModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AcademyService;
import in.oblaro.academia.server.service.ApplicationProgramWithdrawReasonsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.ConferenceJournalTypeService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DesignationService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquiryIntermediateTypeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.PaymentGatewayMasterService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramCESMService;
import in.oblaro.academia.server.service.ProgramCatalogueService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.PublicationYearService;
import in.oblaro.academia.server.service.RegistrationTypeService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.SeatTypeService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserGroupService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class AIMEnquireRequireDataHelper {

	@Autowired
	private EnquirySourceService enquirySourceService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ProgramService programService;
	
	/**
	 * Dozer mapper that the shorter loaders use to copy entity properties onto wire classes such
	 * as WSNameValue, either by matching property names or through a named mapping.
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
	 * The qualifier selects the bean named applicationService when more than one
	 * ApplicationService bean exists.
	 */
	@Autowired
	@Qualifier(value = "applicationService")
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
	private SeatTypeService seatTypeService;
	
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	private IdDefinitionService idDefinitionService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private ProgramCatalogueService programCatalogueService;
	
	@Autowired
	private ProgramCESMService programCESMService;
	
	@Autowired
	private EnquiryIntermediateTypeService enquiryIntermediateTypeService ;
	
	@Autowired
	private CampaignNewService campaignNewService;
	
	@Autowired
	private ClosureReasonService closureReasonService;
	
	@Autowired
	private ApplicationProgramWithdrawReasonsService applicationProgramWithdrawReasonsService;
	
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	@Autowired
	private CampaignService campaignService;
	
	@Autowired
	private ExamBoardService examBoardService;
	
	@Autowired
	private IDTypeService idTypeService;
	
	/**
	 * Single object handed out by getInstance; null until the first call.
	 */
	private static AIMEnquireRequireDataHelper instance;
	
	/**
	 * Cached result of a load that finished without an exception; it stays null until then and is
	 * never reset afterwards.
	 */
	private AIMEnquireRequireDataModel aIMEnquireRequireDataModel;

	/**
	 * Passes from the loader to getAIMEnquireRequireDataModel whether the last load hit an
	 * exception.
	 */
	private volatile boolean loadFailed;

	/**
	 * Private, so code outside the class cannot call new; Spring still instantiates the component
	 * reflectively.
	 */
	private AIMEnquireRequireDataHelper() {

	}

	/**
	 * Lazily creates the instance on the first call and returns the same one afterwards;
	 * synchronized so two threads racing on the null check cannot both create one.
	 */
	public static synchronized AIMEnquireRequireDataHelper getInstance() {
		if (instance == null) {
			instance = new AIMEnquireRequireDataHelper();
		}
		return instance;
	}

	/**
	 * The first call builds the model and caches it, and later calls return the same object
	 * without reloading. synchronized keeps two first callers from building it twice. A model left
	 * partly filled by a caught exception is returned but not cached, so the next call loads again.
	 */
	public synchronized AIMEnquireRequireDataModel getAIMEnquireRequireDataModel() {
		if (aIMEnquireRequireDataModel == null) {
			// Cleared before each attempt, so a failure from an earlier call does not stop a later
			// successful load from being cached.
			loadFailed = false;
			AIMEnquireRequireDataModel loaded = getAllRequireDataForCreateEnquiry();
			if (loadFailed) {
				return loaded;
			}
			aIMEnquireRequireDataModel = loaded;
		}
		return aIMEnquireRequireDataModel;
	}

	/**
	 * Builds a fresh model on every call, with no caching of its own, so callers that want the
	 * cached copy go through getAIMEnquireRequireDataModel. The steps run in a fixed order inside
	 * one try block, so an exception in any step leaves the fields of every later step at their
	 * defaults. The academy-location map must exist before getPBSTListOptimize, which attaches
	 * programs to its entries. The lookup loaders after it each write different fields and do not
	 * depend on one another.
	 */
	public AIMEnquireRequireDataModel getAllRequireDataForCreateEnquiry() {

		AIMEnquireRequireDataModel model = new AIMEnquireRequireDataModel();

		try {

			// Locations whose purpose is course execution; only their ids are kept, and they are
			// used to flag the matching entries in the full location map.
			List<AcademyLocation> courseExecutionAcademyLocationList = academyLocationService
					.findAllActiveByPurpose(Purpose.COURSE_EXECUTION);
			List<Long> courseExecutionAcademyLocationIdList = new ArrayList<>();

			// The null-safe check leaves the id list empty when the service finds no such
			// locations.
			if (CollectionUtils.isNotEmpty(courseExecutionAcademyLocationList)) {
				courseExecutionAcademyLocationList.forEach(
						al -> courseExecutionAcademyLocationIdList.add(al.getId()));
			}
			
			// All academy locations through the model query; the null, null and false arguments go
			// straight to the service as its filter values.
			List<AcademyLocModel> academyLocationsModel = academyLocationService.findAcademyLocationByModel(null, null, false);

			// Filled as a side effect of getAcademyLocationListByModel with every location id,
			// then used to select the programs of exactly those locations.
			List<Long> academyLocationIdList = new ArrayList<>();

			Map<Long, AIMAcademyLocationModel> academyLocationMap = getAcademyLocationListByModel(
					academyLocationsModel,
					academyLocationIdList,
					courseExecutionAcademyLocationIdList);
			// The map is set on the model before it is filled; the programs added later still show
			// through because the model holds the same map object.
			model.setAcademyLocationMap(academyLocationMap);
			// Ids of the batches open for admission; a null or empty result becomes an empty list,
			// so the contains checks in getPBSTListOptimize never meet null.
			List<Long> admissionEnableBatchIdList = batchService.findAllEnableAdmissionBatches(null, true);
			if (org.springframework.util.CollectionUtils.isEmpty(admissionEnableBatchIdList))
				admissionEnableBatchIdList = new ArrayList<>();
			// Mutates academyLocationMap in place: each location entry receives its programs, and
			// each program receives its batches and its latest upcoming batch.
			getPBSTListOptimize(academyLocationIdList, academyLocationMap,admissionEnableBatchIdList);

			// From here on each call fills its own lookup field or fields. When the service finds
			// nothing, most loaders leave their field unset, while a few always store a list,
			// possibly empty.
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
			
			// Builds the nested country, region and city tree, separate from the flat country list
			// filled by getCountryList.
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
			
			// Sub-departments, as opposed to the parent departments of getDepartmentList; both
			// produce AIMDepartmentModel, but only this loader records the parent department id.
			getSubDepartmentList(model);
			
			getIDDefination(model);
			
			getDropDownLanguageList(model);

			getFinanceMode(model);
			
			getSeatType(model);
			
			getBuzzCampaignCodeList(model);
			
			getEnqIntermediateType(model);
			
			getClosureReasons(model);
			
			getApplicationProgramWithdrawReasons(model);
			
			getIdTypes(model);
			
			getCampaignSchool(model);
			
			getExamBoardMaster(model);
			
			getStandardCampaignCodeList(model);

		} catch (Exception e) {
				// Catches every exception so that the caller still gets a model; the flag tells
				// getAIMEnquireRequireDataModel not to cache this partial result.
				loadFailed = true;
				e.printStackTrace();
				System.out.println("Exception occured while loading AIMEnquireRequireDataModel "+e);
		}

		// Returned even after a failure, holding whatever the steps before the exception wrote.
		return model;
	}

	/**
	 * Only campaigns with a non-null code are listed, and each entry carries just the id and the
	 * code. The service result must be non-null, since it is iterated without a check.
	 */
	private void getBuzzCampaignCodeList(AIMEnquireRequireDataModel model) {
		List<CampaignNew> campaignNewList = campaignNewService.findAll();
		List<WSNameValue> wsCampaignNewList = new ArrayList<>();
		
		for(CampaignNew campaignNew : campaignNewList) {
			if(campaignNew.getCode() != null) {
				WSNameValue wsCampaign = new WSNameValue();
				wsCampaign.setId(campaignNew.getId());
				wsCampaign.setCode(campaignNew.getCode());
				wsCampaignNewList.add(wsCampaign);
			}
		}
		model.setBuzzCampaignCodeList(wsCampaignNewList);
	}

	/**
	 * Reads the drop-down type "Finance mode", sorts it and maps it. Both branches set the field,
	 * so financeModes is never left null by this step.
	 */
	private void getFinanceMode(AIMEnquireRequireDataModel model) {
		
		List<DropDown> dropDownList = dropDownService.getDropDownListByType("Finance mode");
		
		if (!org.springframework.util.CollectionUtils.isEmpty(dropDownList)) {
			List<WSNameValue> financeModeList = new ArrayList<>(dropDownList.size());
			
			// Sorts the list returned by the service in place, in ascending order of getValue by
			// its compareTo, so the output order follows the values rather than the query order.
			Collections.sort(dropDownList, (o1, o2) -> (o1.getValue().compareTo(o2.getValue())));
			
			dropDownList.forEach(dropDown -> financeModeList.add(mapper.map(dropDown,WSNameValue.class)));
			
			model.setFinanceModes(financeModeList);
		}else {
			model.setFinanceModes(new ArrayList<>());
		}
	}

	/**
	 * Maps every seat type through the named Dozer mapping mapWithName instead of the default
	 * property matching; the service result is iterated without a null check.
	 */
	private void getSeatType(AIMEnquireRequireDataModel model) {
		List<SeatType> seatTypes =  seatTypeService.findAll();
		List<WSNameValue> value = new ArrayList<>(seatTypes.size());
		for(SeatType seatType:seatTypes) {
			WSNameValue wsNameValue = mapper.map(seatType, WSNameValue.class,"mapWithName");
			value.add(wsNameValue);
		}
		model.setSeatTypes(value);
	}

	/**
	 * Fetches the three drop-down types in one call and splits the rows by type into home
	 * language, second language and current educational interventions lists. A row of any other
	 * type is dropped.
	 */
	private void getDropDownLanguageList(AIMEnquireRequireDataModel model) {
		List<String> types = Arrays.asList("HomeLanguage","SecondLanguage","CurrentEducationalInterventions");
		List<WSDropDown> dropDownList = dropDownService.getLanguages(types);
		// When nothing comes back, none of the three fields is set, so they keep the model's
		// defaults.
		if (CollectionUtils.isNotEmpty(dropDownList)) {

			List<WSDropDown> homeLanguage = new ArrayList<>();
			List<WSDropDown> secondLanguage = new ArrayList<>();
			List<WSDropDown> currentEducational = new ArrayList<>();

			dropDownList.forEach(lang -> {
				// equals is called on the row's type, so every returned row must carry a non-null
				// type.
				if (lang.getType().equals("HomeLanguage")) {
					homeLanguage.add(lang);
				} else if (lang.getType().equals("SecondLanguage")) {
					secondLanguage.add(lang);
				} else if (lang.getType().equals("CurrentEducationalInterventions")) {
					currentEducational.add(lang);
				}
			});

			model.setHomeLanguage(homeLanguage);
			model.setSecondLanguage(secondLanguage);
			model.setCurrentEducationalInterventions(currentEducational);
		}
	}

	/**
	 * Copies the ID definitions by hand. tableName is filled only when an entity setting is
	 * attached and stays null otherwise. An empty result leaves idDefinationModelList unset.
	 */
	private void getIDDefination(AIMEnquireRequireDataModel model) {
		
		List<IdDefinition> fromList = idDefinitionService.findForAIM();
		
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<AIMIdDefinationModel> toList = new ArrayList<>(fromList.size());
		
			fromList.forEach(obj -> {
				AIMIdDefinationModel aimIdDefinationModel = new AIMIdDefinationModel();
				aimIdDefinationModel.setId(obj.getId());
				aimIdDefinationModel.setIdFormatType(obj.getIdFormatType());
				aimIdDefinationModel.setWhetherDefaultID(obj.getWhetherDefaultID());
				aimIdDefinationModel.setWhetherManualId(obj.getWhetherManualId());
				aimIdDefinationModel.setWhetherEditable(obj.getWhetherEditable());
				if(obj.getIdEntitySetting() != null ) {
					aimIdDefinationModel.setTableName(obj.getIdEntitySetting().getTableName());	
				}
				toList.add(aimIdDefinationModel);
			});		
			model.setIdDefinationModelList(toList);
		}
	}
	
	/**
	 * All sub-departments, with the three null filters passed through to the service. Each row
	 * needs an academy location holding both an academy and a location, since their ids are read
	 * without null checks.
	 */
	private void getSubDepartmentList(AIMEnquireRequireDataModel model) {
		List<Department> fromList = departmentService
				.findAllSubDepartments(null, null, null);
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<AIMDepartmentModel> toList = new ArrayList<>(fromList.size());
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
				// A department with no parent keeps parentDepartmentId null.
				if(department.getDepartment() != null ) {
					departmentModel.setParentDepartmentId(department.getDepartment().getId());
				}
				toList.add(departmentModel);
			
			});
			model.setSubDepartmentList(toList);
		}
		
	}

	/**
	 * Unlike most of the list loaders, this one always sets the field, using an empty list when
	 * nothing is found.
	 */
	private void getReligionList(AIMEnquireRequireDataModel model) {
		List<Religion> fromList = religionService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setReligionList(toList);
		}else {
			model.setReligionList(new ArrayList<>());
		}
	}
	
	/**
	 * Leaves designationList unset when the service returns nothing; the short mapper-based
	 * loaders that follow, down to getPaymentGatewayMasterList, behave the same way for their own
	 * fields.
	 */
	private void getDesignationList(AIMEnquireRequireDataModel model) {
		List<Designation> fromList = designationService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setDesignationList(toList);
		}
	}
	
	/**
	 * Groups returned by findAllExceptSystemUsers are mapped to WSUserGroup rather than
	 * WSNameValue, so the extra group fields of that class can be carried.
	 */
	private void getUserGroupList(AIMEnquireRequireDataModel model) {
		List<UsersGroup> fromList = userGroupService.findAllExceptSystemUsers();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSUserGroup> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSUserGroup.class)));
			model.setUserGroupList(toList);
		}
	}
	
	private void getCalendarList(AIMEnquireRequireDataModel model) {
		List<Calendar> fromList = calendarService.findAllActive();
		if(!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setCalendarList(toList);
		}
	}
	
	private void getConferenceJournalTypeList(AIMEnquireRequireDataModel model) {
		List<ConferenceJournalType> fromList = conferenceJournalTypeService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setConferenceJournalTypeList(toList);
		}
	}
	
	private void getPublicationYearList(AIMEnquireRequireDataModel model) {
		List<PublicationYear> fromList = publicationYearService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setPublicationYearList(toList);
		}
	}

	/**
	 * Built by hand because the code comes from the linked raise-bill type's codeName while the
	 * value is the billedUserType text. Every row must have a raise-bill type, since it is
	 * dereferenced without a check.
	 */
	private void getBilledUserTypeList(AIMEnquireRequireDataModel model) {
		List<BilledUserType> fromList = billedUserTypeService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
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

	private void getFeePaymentModeList(AIMEnquireRequireDataModel model) {
		List<FeePaymentMode> fromList = feePaymentModeService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setFeePaymentModeList(toList);
		}
	}
	
	private void getCurrencyList(AIMEnquireRequireDataModel model) {
		List<Currency> fromList = currencyService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSCurrency> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSCurrency.class)));
			model.setCurrencyList(toList);
		}
	}

	private void getBankList(AIMEnquireRequireDataModel model) {
		List<Bank> fromList = bankService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setBankList(toList);
		}
	}
	
	private void getBankDrawnOnMasterList(AIMEnquireRequireDataModel model) {
		List<BankDrawnOnMaster> fromList = bankDrawnOnMasterService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setBankDrawnOnMasterList(toList);
		}
	}
	
	private void getProgramGroupList(AIMEnquireRequireDataModel model) {
		List<ProgramGroup> fromList = programGroupService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setProgramGroupList(toList);
		}
	}

	private void getProgramCategoryList(AIMEnquireRequireDataModel model) {
		List<ProgramCategory> fromList = programCategoryService.findAll();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSNameValue> toList = new ArrayList<>(fromList.size());
			fromList.forEach(obj -> toList.add(mapper.map(obj, WSNameValue.class)));
			model.setProgramCategoryList(toList);
		}
	}

	/**
	 * Parent departments only. The mapping mirrors getSubDepartmentList, with the same need for an
	 * academy location holding an academy and a location, except that no parent id is set.
	 */
	private void getDepartmentList(AIMEnquireRequireDataModel model) {
		List<Department> fromList = departmentService.findParentDepartments();
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<AIMDepartmentModel> toList = new ArrayList<>(fromList.size());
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
	 * A null location-id filter is passed, so which gateways come back when no filter is given is
	 * decided by the service.
	 */
	private void getPaymentGatewayMasterList(AIMEnquireRequireDataModel model) {
		List<PaymentGatewayMaster> fromList = paymentGatewayMasterService.findAllByAcademyLocationIds(null);
		if (!org.springframework.util.CollectionUtils.isEmpty(fromList)) {
			List<WSPaymentGatewayMaster> toList = new ArrayList<>(fromList.size());
			fromList.forEach(paymentGatewayMaster -> toList.add(mapper.map(paymentGatewayMaster, WSPaymentGatewayMaster.class)));
			model.setPaymentGatewayMasterList(toList);
		}
	}
	
	/**
	 * Builds a three-level tree. Countries sit in a TreeMap keyed by id, so they iterate in
	 * ascending id order; each holds its top-level regions, and each region holds its cities.
	 * Regions that have a parent region are skipped, and so are their cities. Example: country 5
	 * with region 12 (no parent) holding city 40, and region 13 whose parent is 12, gives 5 → {12
	 * → {40}}, with 13 absent.
	 */
	private void getCountryRegionCityMap(AIMEnquireRequireDataModel model){
		List<Country> list = countryService.findAllForAIM();
		if(!org.springframework.util.CollectionUtils.isEmpty(list)) {
			Map<Long,AIMCountryModel> countryMap = new TreeMap<>();
			AIMCountryModel countryModel = null;
			AIMCountryRegionModel countryRegionModel = null;
			AIMCityModel cityModel = null;
			for(Country country : list) {
				countryModel = new AIMCountryModel();
				countryModel.setId(country.getId());
				countryModel.setValue(country.getCountryName());
				countryMap.put(country.getId(), countryModel);
				// The region and city maps are filled through their getters, so AIMCountryModel
				// and AIMCountryRegionModel must create those maps on construction.
				for(CountryRegion countryRegion : country.getCountryRegions()) {
					if(countryRegion.getParentCountryRegion() == null) {
						countryRegionModel = new AIMCountryRegionModel();
						countryRegionModel.setId(countryRegion.getId());
						countryRegionModel.setValue(countryRegion.getCountryRegionName());
						countryModel.getCountryRegionMap().put(countryRegion.getId(), countryRegionModel);
						for(City city : countryRegion.getCities()) {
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
	 * Uses the four-argument WSNameValue constructor so the sequence number travels with the id,
	 * code and value; the order follows the service result.
	 */
	private void getExamPassedList(AIMEnquireRequireDataModel model) {
		List<ExamPassed> examPassedList = examPassedService.findAll();
		if(!org.springframework.util.CollectionUtils.isEmpty(examPassedList)) {
			List<WSNameValue> wsNameValues = new ArrayList<>();
			examPassedList.forEach(a->wsNameValues.add(new WSNameValue(a.getId(),a.getCode(),a.getValue(),a.getSequenceNo())));
			model.setExamPassedList(wsNameValues);
		}
	}

	/**
	 * Gender rows pass null as the fourth constructor argument. The field is always set, to an
	 * empty list when the service returns an empty list; the result is iterated without a null
	 * check.
	 */
	private void getAllGender(AIMEnquireRequireDataModel model) {
		List<GenderCSM> list = genderService.findAll();
		List<WSNameValue> genderList = new ArrayList<>();
		list.forEach(gender->genderList.add(new WSNameValue(gender.getId(),gender.getCode(),gender.getValue(),null)));
		model.setGenderList(genderList);
	}

	/**
	 * Follows the getFinanceMode pattern for the HaveDisabilities type through
	 * getDropDownValueListByType, except that an empty result leaves the field unset instead of
	 * storing an empty list.
	 */
	private void getHaveDisabilitiesList(AIMEnquireRequireDataModel model) {
		List<DropDown> dropDownList = dropDownService.getDropDownValueListByType("HaveDisabilities");
		if (!org.springframework.util.CollectionUtils.isEmpty(dropDownList)) {
			List<WSNameValue> haveDisabilitiesList = new ArrayList<>(dropDownList.size());
			Collections.sort(dropDownList, (o1, o2) -> (o1.getValue().compareTo(o2.getValue())));
			dropDownList.forEach(dropDown -> haveDisabilitiesList.add(mapper.map(dropDown, WSNameValue.class)));
			model.setHaveDisabilitiesList(haveDisabilitiesList);
		}
	}

	private void getCasteCategoryList(AIMEnquireRequireDataModel model) {
		List<CasteCategory> casteCategories = casteCategoryService.findAll();
		if(!org.springframework.util.CollectionUtils.isEmpty(casteCategories)) {
			List<WSNameValue> wsCasteCategories = new ArrayList<>(casteCategories.size());
			casteCategories.forEach(casteCategory -> wsCasteCategories.add(mapper.map(casteCategory, WSNameValue.class)));
			model.setCasteCategories(wsCasteCategories);
		}
	}

	private void getNationalityList(AIMEnquireRequireDataModel model) {
		List<Nationality> nationlities = nationalityService.findAll();
		if(!org.springframework.util.CollectionUtils.isEmpty(nationlities)) {
			List<WSNationality> wsNationlities = new ArrayList<>(nationlities.size());
			nationlities.forEach(nationality -> wsNationlities.add(mapper.map(nationality, WSNationality.class)));
			model.setNationlities(wsNationlities);
		}
	}

	private void getAcademyList(AIMEnquireRequireDataModel model) {
		List<Academy> academies = academyService.findAll();
		if(!org.springframework.util.CollectionUtils.isEmpty(academies)) {
			List<WSNameValue> academyList = new ArrayList<>(academies.size());
			academies.forEach(academy -> academyList.add(mapper.map(academy, WSNameValue.class)));
			model.setAcademyList(academyList);
		}
	}

	/**
	 * Entries are created as WSNameValueModel and kept in a list typed WSNameValue, so callers see
	 * them through the WSNameValue type.
	 */
	private void getRegistrationTypeList(AIMEnquireRequireDataModel model) {
		List<RegistrationType> registrationTypeList = registrationTypeService.findAll();
		if(!org.springframework.util.CollectionUtils.isEmpty(registrationTypeList)) {
			List<WSNameValue> wsRegistrationTypeList = new ArrayList<>(registrationTypeList.size());
			registrationTypeList.forEach(registrationType -> wsRegistrationTypeList.add(mapper.map(registrationType, WSNameValueModel.class)));
			model.setRegistrationTypeList(wsRegistrationTypeList);
		}
	}

	/**
	 * Sets an empty list when nothing is found, so modeOfDeliveryList is never null after this
	 * step.
	 */
	private void getModeOfDelivery(AIMEnquireRequireDataModel model) {
		List<ModeOfDelivery> modeOfDeliveryList = modeOfDeliveryService.findAll();
		if(!org.springframework.util.CollectionUtils.isEmpty(modeOfDeliveryList)) {
			List<WSNameValue> wsModeOfDeliveryList = new ArrayList<>(modeOfDeliveryList.size());
			modeOfDeliveryList.forEach(modeOfDelivery -> wsModeOfDeliveryList.add(mapper.map(modeOfDelivery, WSNameValueModel.class)));
			model.setModeOfDeliveryList(wsModeOfDeliveryList);
		}
		else {
			model.setModeOfDeliveryList(new ArrayList<>());
		}
	}

	private void getIntakeYearList(AIMEnquireRequireDataModel model) {
		List<IntakeYear> intakYearList = intakeYearService.findAll();
		if(!org.springframework.util.CollectionUtils.isEmpty(intakYearList)) {
			List<WSNameValue> wsIntakYearList = new ArrayList<>(intakYearList.size());
			intakYearList.forEach(intakeYear -> wsIntakYearList.add(mapper.map(intakeYear, WSNameValue.class)));
			model.setIntakYearList(wsIntakYearList);
		}
	}

	/**
	 * Passes null to findEnquiryMode; an empty result leaves enquiryModeList unset.
	 */
	private void getEnquiryModeList(AIMEnquireRequireDataModel model) {
		List<EnquiryMode> enquiryModeList = enquiryService.findEnquiryMode(null);
		if(!org.springframework.util.CollectionUtils.isEmpty(enquiryModeList)) {
			List<WSNameValue> wsEnquiryModeList = new ArrayList<>();
			enquiryModeList.forEach(enquiryMode -> wsEnquiryModeList.add(mapper.map(enquiryMode, WSNameValue.class)));
			model.setEnquiryModeList(wsEnquiryModeList);
		}
	}

	private void getCountryList(AIMEnquireRequireDataModel model) {
		List<Country> countries = countryService.findAll();
		if(!org.springframework.util.CollectionUtils.isEmpty(countries)) {
			List<WSCountry> wsCountries = new ArrayList<>(countries.size());
			countries.forEach(country -> wsCountries.add(mapper.map(country, WSCountry.class)));
			model.setCountryList(wsCountries);
		}
	}

	private void getSalutationList(AIMEnquireRequireDataModel model) {
		List<Salutation> salutations = salutationService.findAll();
		if(!org.springframework.util.CollectionUtils.isEmpty(salutations)) {
			List<WSSalutation> wsSalutations = new ArrayList<>(salutations.size());
			salutations.forEach(salutation->wsSalutations.add(mapper.map(salutation, WSSalutation.class)));
			model.setSalutationList(wsSalutations);
		}
	}

	/**
	 * Attaches programs and their batches to the academy-location entries. It runs one bulk query
	 * per kind of child (catalogues, batches, keywords, periods, seat configurations, CESM codes,
	 * staff) and groups the results in maps by parent id, so the per-program loop only does map
	 * lookups. It also picks one upcoming batch per program and, when the seat type with code SA
	 * exists, copies the application start and end dates onto that batch.
	 */
	private void getPBSTListOptimize(List<Long> academyLocationIdList,
			Map<Long, AIMAcademyLocationModel> academyLocationMap,
			List<Long> admissionEnableBatchIdList) {

		List<WSAIMProgramModel> programList = programService
				.findAllForAIMProgramsByAcademyLocationIds(academyLocationIdList);
		
		// Catalogue entries are fetched with both filters null and grouped by program id; a
		// program with no entry gets no catalogue list.
		List<WSProgramCatalougeModel> programCatalogueList = programCatalogueService.findProgramCatalouge(null,null);
		
		Map<Long,List<WSProgramCatalougeModel>> programAndCatlogsMap = programCatalogueList.stream()
				.collect(Collectors.groupingBy(WSProgramCatalougeModel::getProgramId));

		// A null program id is turned into 0 so the set holds no null; the batch, CESM and
		// coordinator id sets below use the same substitution.
		Set<Long> programIds = programList.stream()
				.map(am -> am.getId() != null ? am.getId().longValue() : 0L)
				.collect(Collectors.toSet());
		
		// All batches of the selected programs come in one query and are grouped by program id for
		// the loop.
		List<AIMBatchModel> aimBatchModels = programService.findAllForAIMbatchesByProgramIds(programIds);

		Map<Long,List<AIMBatchModel>> programAndBatchesMap = aimBatchModels.stream()
				.collect(Collectors.groupingBy(AIMBatchModel::getProgramId));

		// Keywords are grouped by program id and later become each program's keyword map.
		List<AIMKeywordModel> aimKeywordModels = programService.findProgramAreaOfInterest(programIds);

		Map<Long,List<AIMKeywordModel>> areaOfInterestMap = aimKeywordModels.stream()
				.collect(Collectors.groupingBy(AIMKeywordModel::getProgramId));

		Set<Long> batchIds = aimBatchModels.stream()
				.map(am -> am.getId() != null ? am.getId().longValue() : 0L)
				.collect(Collectors.toSet());

		// Periods, and seat configurations below, are fetched by batch id and grouped by batch id,
		// so each batch finds its children without another query.
		List<AIMPeriodModel> aIMPeriodModels = programService.findAllForAIMPeriodsByBatchIds(batchIds);

		Map<Long,List<AIMPeriodModel>> batchAndPeriodsMap = aIMPeriodModels.stream()
				.collect(Collectors.groupingBy(AIMPeriodModel::getBatchId));

		List<AIMSeatTypeModel> aimSeatTypeModels = programService.findProgBatchSeatConfigByBatchIds(batchIds);

		Map<Long, List<AIMSeatTypeModel>> aimSeatTypeMap = aimSeatTypeModels.stream()
				.collect(Collectors.groupingBy(AIMSeatTypeModel::getBatchId));
		
		Set<Long> programCesmId = programList.stream()
				.map(am -> am.getProgramCESMId() != null ? am.getProgramCESMId().longValue() : 0l)
				.collect(Collectors.toSet());
		
		List<WSNameValueModel> listOfCesm = programCESMService.findAllById(programCesmId);
			
		// Collectors.toMap without a merge function throws IllegalStateException if the service
		// returns two entries with the same id.
		Map<Long, WSNameValueModel> mapofCESM = listOfCesm.stream()
                .collect(Collectors.toMap(WSBaseEntity::getId, Function.identity()));
	
		AIMProgramModel aimProgramModel = null;
	
		AIMBatchModel aimBatchModel = null;
		
		// Coordinator ids feed one staff query; staffMap then gives each program its coordinator's
		// mobile number and photo.
		Set<Long> userIdList = programList.stream()
				.map(am -> am.getCoordinatorId() != null ? am.getCoordinatorId().longValue() : 0L)
				.collect(Collectors.toSet());
		
		List<Staff> staffList  = staffService.findStaffByIds(new ArrayList<>(userIdList));
		
		Map<Long, Staff> staffMap = new HashMap<>();
		for(Staff staff: staffList) {
			staffMap.put(staff.getId(), staff);
		}
		
		// Program id → earliest batch starting now or later. batchIdList holds the ids of exactly
		// the batches currently in this map and is kept in step with it.
		Map<Long,AIMBatchModel> latestBatchMap = new HashMap<>();
		
		List<Long> batchIdList = new ArrayList<>();
		
		// Filled after the loop, keyed by batch id, with the admission date settings of the chosen
		// upcoming batches.
		Map<Long,ApplicationSettingModel> batchIdApplicationSettingModelMap = new HashMap<>();
		
		Boolean programPublishInCataloge  = Boolean.FALSE;		
		
		// The seat type with code SA is looked up once; if none exists, the application-date step
		// after the loop is skipped.
		SeatType seatType =  seatTypeService.findSeatTypeByCode("SA");
		
		for(WSAIMProgramModel program : programList) {
			
			// Reset for each program because the flag is declared outside the loop; otherwise a
			// published catalogue of one program would carry over to the next.
			programPublishInCataloge = Boolean.FALSE;
			
			aimProgramModel = new AIMProgramModel();

			// A program counts as published when at least one of its catalogue entries has
			// publishInCatalogue true, with null counting as false; the full entry list is
			// attached either way.
			if(programAndCatlogsMap != null && !programAndCatlogsMap.isEmpty() && programAndCatlogsMap.containsKey(program.getId())) {
				List<WSProgramCatalougeModel> list = programAndCatlogsMap.get(program.getId());
				aimProgramModel.setProgramCatalogueList(list);
				for( WSProgramCatalougeModel wsProgramCatalougeModel : list) {
					if(wsProgramCatalougeModel.getPublishInCatalogue() != null && wsProgramCatalougeModel.getPublishInCatalogue()) {
						programPublishInCataloge = Boolean.TRUE;
						break;
					}
				}
				  
				
			}

			// Every program came from a query on this map's own location ids, so the lookup finds
			// its entry; the program is stored in that entry once its fields are copied.
			AIMAcademyLocationModel aimAcademyLocationModelFromMap = academyLocationMap
					.get(program.getAcademyLocationId());
			
			// The CESM value becomes the program's CESM code and the second value its group CESM
			// code; a program without a known CESM id keeps both null.
			if(program.getProgramCESMId() != null && mapofCESM.containsKey(program.getProgramCESMId())) {
				WSNameValueModel model=  mapofCESM.get(program.getProgramCESMId());
				aimProgramModel.setProgramCESMCode(model.getValue());
				aimProgramModel.setProgramGroupCESMCode(model.getSecondValue());
			}
			
			// The program phase is stored as a one-element list under areaOfInterest, with the
			// phase value in the code field.
			if(program.getProgramPhaseId() != null) {
				WSNameValue programPhase = new WSNameValue();
				programPhase.setCode(program.getProgramPhaseValue());
				programPhase.setId(program.getProgramPhaseId());
				List<WSNameValue> listOfProgramPhase = new ArrayList<>();
				listOfProgramPhase.add(programPhase);
				aimProgramModel.setAreaOfInterest(listOfProgramPhase);
			}
			
			// Keywords are keyed by keyword id, so a keyword repeated for the same program is kept
			// once.
			if(areaOfInterestMap.containsKey(program.getId())) {
				List<AIMKeywordModel> areaOfInterestList = areaOfInterestMap.get(program.getId());
				for(AIMKeywordModel aimKeywordModel : areaOfInterestList) {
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
			// Uses the flag derived from the catalogue entries above, not a field of the program
			// row.
			aimProgramModel.setPublishInCatalogue(programPublishInCataloge);
			aimProgramModel.setCertificateType(program.getCertificateType());
			aimProgramModel.setSaqaId(program.getSaqaId());
			aimProgramModel.setPresentationLanguage(new WSMultiLanguage(program.getPresentationLanguageId(),program.getCode(),program.getVisibility(),program.getItemValue(),program.getEmployeeLanguage()));
			// A null or unknown coordinator id leaves the coordinator's mobile and photo fields null.
			Staff coordinatorStaff = staffMap.get(program.getCoordinatorId());
			aimProgramModel.setCoordinator(new AIMUserModel(program.getCoordinatorId(),program.getPrintName(),program.getEmailId(),coordinatorStaff != null ? coordinatorStaff.getPerson().getMobileCountryCode() : null,coordinatorStaff != null ? coordinatorStaff.getPerson().getMobileNumber() : null, coordinatorStaff != null ? coordinatorStaff.getPerson().getPhotoUrl() : null));
			// The program is added to its location before its batches are built; they still reach
			// the location because the entry holds this same aimProgramModel.
			aimAcademyLocationModelFromMap.getProgramMap().put(program.getId(), aimProgramModel);

			// A program with no batches gets no batch entries and no latest batch.
			if (programAndBatchesMap.containsKey(program.getId())) {
				List<AIMBatchModel> list = programAndBatchesMap.get(program.getId());
				
				for( AIMBatchModel batch : list) {
					// A fresh AIMBatchModel is built for each batch rather than reusing the query
					// row; this copy is what the program's batch map and latestBatchMap hold.
					aimBatchModel = new AIMBatchModel();
					aimBatchModel.setBatchCapacity(batch.getBatchCapacity());
					aimBatchModel.setId(batch.getId());
					aimBatchModel.setBatchName(batch.getBatchName());
					aimBatchModel.setEnquiryEnable(batch.getEnquiryEnable());

					aimBatchModel.setIntakeYearId(
							batch.getIntakeYearId() != null ? batch.getIntakeYearId() : null);

					// Each distinct mode-of-delivery id seen on a batch is added once to its
					// location's list. Example: batches with modes 3, 3 and 7 give the location
					// [3, 7].
					if (batch.getModeOfDeliveryId() != null) {
						aimBatchModel.setModeOfDeliveryId(batch.getModeOfDeliveryId());

						if (!academyLocationMap.get(program.getAcademyLocationId()).getModeOfDeliveryIdList()
								.contains(batch.getModeOfDeliveryId())) {
							academyLocationMap.get(program.getAcademyLocationId()).getModeOfDeliveryIdList()
									.add(batch.getModeOfDeliveryId());
						}
					}

					// A null part-time flag becomes false.
					aimBatchModel
							.setBatchPartTime(batch.getBatchPartTime() != null ? batch.getBatchPartTime() : false);

					aimBatchModel.setMinProgramCredits(batch.getMinProgramCredits());
					aimBatchModel.setMaxProgramCredits(batch.getMaxProgramCredits());
					aimBatchModel.setStartDate(batch.getStartDate());
					aimBatchModel.setEndDate(batch.getEndDate());
					aimBatchModel.setEstimatedFees(batch.getEstimatedFees());
					aimBatchModel.setEligibilityCriteria(batch.getEligibilityCriteria());
					aimBatchModel.setPublishInCatalogue(batch.getPublishInCatalogue());

					// admissionEnable is set only for batches in the admission-enabled list; the
					// others keep the model's default.
					if (admissionEnableBatchIdList.contains(batch.getId())) {
						aimBatchModel.setAdmissionEnable(Boolean.TRUE);
					}

					aimProgramModel.getBatchMap().put(batch.getId(), aimBatchModel);

					// A lighter copy holding id, name, catalogue flag and capacity goes into
					// batchIdNameList, alongside the full entry in batchMap.
					AIMBatchModel a1 = new AIMBatchModel(batch.getId(), batch.getBatchName(),
							batch.getPublishInCatalogue());
					a1.setBatchCapacity(batch.getBatchCapacity());
					aimProgramModel.getBatchIdNameList().add(a1);
					
					// keep the earliest upcoming batch per program
					if(batch.getStartDate().compareTo(new Date())>=0) {
						// Only batches starting now or later are candidates, and startDate must be
						// non-null. On equal dates the later batch in the list wins because of >=
						// 0. Example: the first batch starts in 10 days and is stored; the next
						// starts in 5 days, the stored date compared with it is positive, so it
						// replaces the first and batchIdList swaps the ids.
						if(latestBatchMap.containsKey(program.getId())) {
							if(latestBatchMap.get(program.getId()).getStartDate().compareTo(batch.getStartDate())>=0) {
								// The argument is a Long, so List.remove(Object) removes that id
								// value rather than an index.
								batchIdList.remove(latestBatchMap.get(program.getId()).getId());
								latestBatchMap.put(program.getId(), aimBatchModel);
								batchIdList.add(batch.getId());
							}
						}else {
							latestBatchMap.put(program.getId(), aimBatchModel);
							batchIdList.add(batch.getId());
						}
					}
					

					// Seat configurations are keyed by their own id within the batch.
					if (aimSeatTypeMap.containsKey(batch.getId())) {
						List<AIMSeatTypeModel> seatTypeList = aimSeatTypeMap.get(batch.getId());

						for(AIMSeatTypeModel programBatchSeatConfiguration : seatTypeList) {
							aimBatchModel.getSeatTypeMap().put(programBatchSeatConfiguration.getId(), programBatchSeatConfiguration);
						}
						aimBatchModel.setSeatTypeMap(aimBatchModel.getSeatTypeMap());
					}

					// Periods are keyed by their own id within the batch.
					if (batchAndPeriodsMap.containsKey(batch.getId())) {
						List<AIMPeriodModel> list1 = batchAndPeriodsMap.get(batch.getId());

						for(AIMPeriodModel programBatchPeriodConfiguration : list1) {
							aimBatchModel.getPeriodMap().put(programBatchPeriodConfiguration.getId(), programBatchPeriodConfiguration);
						}
					}

					aimBatchModel.setPeriodMap(aimBatchModel.getPeriodMap());
				}
			}

			aimProgramModel.setBatchIdNameList(aimProgramModel.getBatchIdNameList());
			aimProgramModel.setBatchMap(aimProgramModel.getBatchMap());

		}
		
		// Application dates are fetched only when there are upcoming batches and the SA seat type
		// exists. The SA seat configurations of those batches lead to their admission date
		// settings.
		if(!org.springframework.util.CollectionUtils.isEmpty(batchIdList) && seatType != null){
			Long seatTypeId = seatType.getId();
			List<Long> programBatchSeatConfigurationIdList = programBatchSeatConfigurationService.findByProgramBatchSeatConfigurationByBatchIds(batchIdList,seatTypeId);
			if(!org.springframework.util.CollectionUtils.isEmpty(programBatchSeatConfigurationIdList)) {
				List<ApplicationSettingModel> applicationSettingModelList = programSelectionProcessService.findAdmissionDatesByProgBatchSeatConfigIdList(programBatchSeatConfigurationIdList);
				if(!org.springframework.util.CollectionUtils.isEmpty(applicationSettingModelList)) {
					// Keyed by batch id; if two settings share a batch id, the later one in the
					// list wins.
					applicationSettingModelList.forEach(a->{
						ApplicationSettingModel model = batchIdApplicationSettingModelMap.put(a.getBatchId(),a);
					});
				}
			}
		}
		
		// Walks every program of every location. A program with an upcoming batch gets it as
		// latestBatch, and when a setting exists for that batch id, its application start and end
		// dates are copied onto the batch. It is the same object held in the program's batchMap,
		// so the dates show there too.
		for (Map.Entry<Long, AIMAcademyLocationModel> al : academyLocationMap.entrySet()) {
			for (Map.Entry<Long, AIMProgramModel> programMap : al.getValue().getProgramMap().entrySet()) {
				if(latestBatchMap.containsKey(programMap.getKey())) {
					programMap.getValue().setLatestBatch(latestBatchMap.get(programMap.getKey()));
					if(batchIdApplicationSettingModelMap.containsKey(latestBatchMap.get(programMap.getKey()).getId())) {
						latestBatchMap.get(programMap.getKey()).setApplicationStartDate(batchIdApplicationSettingModelMap.get(latestBatchMap.get(programMap.getKey()).getId()).getApplicationStartDate());
						latestBatchMap.get(programMap.getKey()).setApplicationEndDate(batchIdApplicationSettingModelMap.get(latestBatchMap.get(programMap.getKey()).getId()).getApplicationEndDate());
					}
				}
			}
		}
	}

	/**
	 * Turns each location row into an AIMAcademyLocationModel keyed by id and appends each id to
	 * academyLocationIdList as an output parameter. A location is flagged for course execution
	 * only if its id is in the course-execution list; otherwise the flag keeps the model's
	 * default. A repeated id overwrites the earlier map entry, while the id list holds it twice.
	 */
	private Map<Long, AIMAcademyLocationModel> getAcademyLocationListByModel(
			List<AcademyLocModel> academyLocationsMod,
			List<Long> academyLocationIdList,
			List<Long> courseExecutionAcademyLocationIdList) {
		Map<Long,AIMAcademyLocationModel> academyLocationMap = new HashMap<>();
		AIMAcademyLocationModel aimAcademyLocationModel = null;
		for(AcademyLocModel academyLocationModel : academyLocationsMod) {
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
			if(courseExecutionAcademyLocationIdList.contains(academyLocationModel.getId()))
				aimAcademyLocationModel.setCourseExecutionPurpose(true);
			academyLocationMap.put(academyLocationModel.getId(), aimAcademyLocationModel);
		}
		return academyLocationMap;
	}

	/**
	 * Maps every enquiry source with no empty check, so an empty service result stores an empty
	 * list; the result must be non-null because size is read first.
	 */
	private void getEnquirySourceList(AIMEnquireRequireDataModel model) {

		List<EnquirySource> enquirySourceList = enquirySourceService.findAll();
		List<WSNameValue> wsEnquirySourceList = new ArrayList<>(enquirySourceList.size());
		enquirySourceList.forEach(enquirySource -> wsEnquirySourceList.add(mapper.map(enquirySource, WSNameValue.class)));
		model.setEnquirySourceList(wsEnquirySourceList);
	}
		
	/**
	 * Copies only the id and type into WSEnqIntermediateType and always sets the field, to an
	 * empty list when there are no rows.
	 */
	public void getEnqIntermediateType(AIMEnquireRequireDataModel model) {
	
		List<EnqIntermediateType> enqIntermediateTypeList = enquiryIntermediateTypeService.findAll();
		
		List<WSEnqIntermediateType> wsEnqIntermediateTypeList = new ArrayList<>();
		
		for(EnqIntermediateType enqIntermediateType : enqIntermediateTypeList) {
			WSEnqIntermediateType idNameValue = new WSEnqIntermediateType();
			idNameValue.setId(enqIntermediateType.getId());
			idNameValue.setType(enqIntermediateType.getType());
			wsEnqIntermediateTypeList.add(idNameValue);
		}
		
		model.setEnqIntermediateType(wsEnqIntermediateTypeList);
	
	}
	
	/**
	 * Only the id and reason code are copied; the value of each WSIdNameValueModel is left unset.
	 */
	public void getClosureReasons(AIMEnquireRequireDataModel model) {
		
		List<ClosureReason> closureReasonList = closureReasonService.findAll();
		List<WSIdNameValueModel> wsClosureReasons = new ArrayList<>();
		
		for(ClosureReason closureReason : closureReasonList) {
			WSIdNameValueModel wsClosureReason = new WSIdNameValueModel();
			wsClosureReason.setId(closureReason.getId());
			wsClosureReason.setCode(closureReason.getReasonCode());
			wsClosureReasons.add(wsClosureReason);
		}
		model.setClosureReasons(wsClosureReasons);
	}
	
	/**
	 * Withdraw reasons keep id, code and value, and are stored in the model's
	 * markApplicationOffTrackReasons field.
	 */
	public void getApplicationProgramWithdrawReasons(AIMEnquireRequireDataModel model) {
	
		List<ApplicationProgramWithdrawReasons> applicationProgramWithdrawReasons = applicationProgramWithdrawReasonsService.findAll();
		
		List<WSApplicationProgramWithdrawReasons> wsApplicationProgramWithdrawReasons = new ArrayList<>();
		
		for(ApplicationProgramWithdrawReasons apwr : applicationProgramWithdrawReasons) {
			WSApplicationProgramWithdrawReasons wsApwr = new WSApplicationProgramWithdrawReasons();
			wsApwr.setId(apwr.getId());
			wsApwr.setCode(apwr.getCode());
			wsApwr.setValue(apwr.getValue());
			wsApplicationProgramWithdrawReasons.add(wsApwr);
		}
		
		model.setMarkApplicationOffTrackReasons(wsApplicationProgramWithdrawReasons);
	}
	
	/**
	 * Each ID type keeps its id, code and name; the field is always set, possibly to an empty
	 * list.
	 */
	public void getIdTypes(AIMEnquireRequireDataModel model) {
		
		List<IDType> idTypes  = idTypeService.findAll();
		
		List<WSIDType> wsIdTypes = new ArrayList<>();
		
		for(IDType idType : idTypes) {
			WSIDType wsIdType = new WSIDType();
			wsIdType.setId(idType.getId());
			wsIdType.setIdTypeCode(idType.getIdTypeCode());
			wsIdType.setIdTypeName(idType.getIdTypeName());
			wsIdTypes.add(wsIdType);
		}
		
		model.setIdTypes(wsIdTypes);
	}
	
	/**
	 * Campaign schools keep only the id and item value, with no code.
	 */
	private void getCampaignSchool(AIMEnquireRequireDataModel model) {
		
		List<CampaignSchool> campaignSchoolList = campaignSchoolService.findAll();
		List<WSIdNameValueModel> wsCampaignSchoolList = new ArrayList<>();
		
		for(CampaignSchool campSchool : campaignSchoolList) {
			WSIdNameValueModel campSchoolModel = new WSIdNameValueModel();
			campSchoolModel.setId(campSchool.getId());
			campSchoolModel.setValue(campSchool.getItemValue());
			wsCampaignSchoolList.add(campSchoolModel);
		}
		
		model.setCampaignSchools(wsCampaignSchoolList);
		
	}
	
	/**
	 * Exam boards keep only the id and value, with no code.
	 */
	private void getExamBoardMaster(AIMEnquireRequireDataModel model) {
		
		List<ExamBoardMaster> examBoardList = examBoardService.findAll();
		List<WSIdNameValueModel> wsExamBoardList = new ArrayList<>();
		
		for(ExamBoardMaster examBoard : examBoardList) {
			WSIdNameValueModel wsIdNameModel = new WSIdNameValueModel();
			wsIdNameModel.setId(examBoard.getId());
			wsIdNameModel.setValue(examBoard.getValue());
			wsExamBoardList.add(wsIdNameModel);
		}
		
		model.setExamBoardMasterList(wsExamBoardList);
		
	}
	
	/**
	 * Unlike getBuzzCampaignCodeList, every campaign is listed here, including those with a null
	 * code, and the campaign name is carried as the value.
	 */
	private void getStandardCampaignCodeList(AIMEnquireRequireDataModel model) {
		
		List<Campaign> allCampaigns = campaignService.findAll();
		
		List<WSIdNameValueModel> wsCampaignList = new ArrayList<>();
		
		for(Campaign campaign : allCampaigns) {
			WSIdNameValueModel camp = new WSIdNameValueModel();
			camp.setId(campaign.getId());
			camp.setCode(campaign.getCode());
			camp.setValue(campaign.getCampaignName());
			wsCampaignList.add(camp);
		}
		
		// Stored under campaigCodeList, separate from the buzzCampaignCodeList filled earlier.
		model.setCampaigCodeList(wsCampaignList);
	}

}
