/*
 * Runs once at startup and builds the shared lookup data used to render values. init loads
 * picklist enums, currencies, organization date and time settings, and UI and picklist
 * translations, turns them into keyed maps, and passes them to formatter objects. Each formatter,
 * along with the result column translations, goes into one map under a string key. That same map
 * is handed to the search engine service and to both document generator services. init then
 * reconfigures ID generation, preloads counters, builds the transaction code map and loads
 * entitlements, in that order; updateOrgDateFormatterSettings can later swap in a fresh date
 * formatter.
 */
package in.oblaro.academia.server.config;

import in.oblaro.academia.server.Idgenrator.conifg.DynamicIdGeneratorReConfigurationApp;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.impl.AdmissionInactiveReasonService;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationSetting;
import in.oblaro.academia.server.entity.PicklistEnum;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.entity.audit.TransactionCode;
import in.oblaro.academia.server.file.handler.impl.LocalFileHandler;
import in.oblaro.academia.server.formatter.AddressFormatter;
import in.oblaro.academia.server.formatter.AdmissionInactiveReasonCodeFormatter;
import in.oblaro.academia.server.formatter.AdmittedProgramFormatter;
import in.oblaro.academia.server.formatter.AgeCalculateFormatter;
import in.oblaro.academia.server.formatter.ApplicantTypeFormatter;
import in.oblaro.academia.server.formatter.ApplicationCommChannelFormatter;
import in.oblaro.academia.server.formatter.ApplicationEnquiryModeFormatter;
import in.oblaro.academia.server.formatter.BooleanToActiveInactiveFormatter;
import in.oblaro.academia.server.formatter.BooleanToInternalExternalFormatter;
import in.oblaro.academia.server.formatter.BooleanToYesNoEmptyFormatter;
import in.oblaro.academia.server.formatter.BooleanToYesNoFormatter;
import in.oblaro.academia.server.formatter.CapitalCaseFormatter;
import in.oblaro.academia.server.formatter.ClosedByFormatter;
import in.oblaro.academia.server.formatter.CommunityFormatter;
import in.oblaro.academia.server.formatter.ConfirmedPendingStatusFormatter;
import in.oblaro.academia.server.formatter.ConvertCamelCaseFormatter;
import in.oblaro.academia.server.formatter.CourseCreditFormatter;
import in.oblaro.academia.server.formatter.CourseECTSCreditFormatter;
import in.oblaro.academia.server.formatter.CourseGroupTypeFormatter;
import in.oblaro.academia.server.formatter.CurrencyFormatter;
import in.oblaro.academia.server.formatter.CurrentLockedReasonFormatter;
import in.oblaro.academia.server.formatter.DashValueFormatter;
import in.oblaro.academia.server.formatter.DateFormatter;
import in.oblaro.academia.server.formatter.DateTimeFormatter;
import in.oblaro.academia.server.formatter.DateToLongFormatter;
import in.oblaro.academia.server.formatter.DeceasedFullNameFormatter;
import in.oblaro.academia.server.formatter.DiscountTypeFormatter;
import in.oblaro.academia.server.formatter.DocumentNameFormatter;
import in.oblaro.academia.server.formatter.EmployeeFacultyTypeFormatter;
import in.oblaro.academia.server.formatter.EncryptDocumentIdFormatter;
import in.oblaro.academia.server.formatter.EnquiryModeFormatter;
import in.oblaro.academia.server.formatter.EnquiryOpenCloseFormatter;
import in.oblaro.academia.server.formatter.EnquiryRegistrationTypeFormatter;
import in.oblaro.academia.server.formatter.EnumPickListFormatter;
import in.oblaro.academia.server.formatter.EnumToUITranslationFormatter;
import in.oblaro.academia.server.formatter.ExistingStudentIdFormatter;
import in.oblaro.academia.server.formatter.FeePersonIdTypeFormatter;
import in.oblaro.academia.server.formatter.FinalApprovarFormatter;
import in.oblaro.academia.server.formatter.FormSaleStatusFormatter;
import in.oblaro.academia.server.formatter.IndexToMonthFormatter;
import in.oblaro.academia.server.formatter.LateFeeTypeFormatter;
import in.oblaro.academia.server.formatter.MarkApplicationOffTrackStatus;
import in.oblaro.academia.server.formatter.MinuteToTimeFormatter;
import in.oblaro.academia.server.formatter.MobileAndCountryCodeFormatter;
import in.oblaro.academia.server.formatter.MultiDataFormatter;
import in.oblaro.academia.server.formatter.MutuallyCourseGroupAssociate;
import in.oblaro.academia.server.formatter.NameFormatter;
import in.oblaro.academia.server.formatter.NullToDashFormatter;
import in.oblaro.academia.server.formatter.NullToYesNoFormatter;
import in.oblaro.academia.server.formatter.OfferTypeEnumFormatter;
import in.oblaro.academia.server.formatter.PDCAllowedFormatter;
import in.oblaro.academia.server.formatter.PaymentPeriodFormatter;
import in.oblaro.academia.server.formatter.PhoneCountryCodeAndAreaCodeFormatter;
import in.oblaro.academia.server.formatter.PhotoUrlFormatter;
import in.oblaro.academia.server.formatter.PnCAttendancePresentAbsentFormatter;
import in.oblaro.academia.server.formatter.PnCCourseReportCourseGroupAssociatedBooleanFormatter;
import in.oblaro.academia.server.formatter.PnCCourseReportTopicCreatedBooleanFormatter;
import in.oblaro.academia.server.formatter.PnCCoursesCourseSectionProgramBatchSectionFormatter;
import in.oblaro.academia.server.formatter.PnCHomeworkAndAssignmentIndividualAllGroupFormatter;
import in.oblaro.academia.server.formatter.PnCStatusOpenCloseFormatter;
import in.oblaro.academia.server.formatter.PnCStudyMaterialsDistributionRecievedSentFormatter;
import in.oblaro.academia.server.formatter.PnCTimeTableBooleanOptionalSessionFormatter;
import in.oblaro.academia.server.formatter.PopiaStatusFormatter;
import in.oblaro.academia.server.formatter.ProgramBatchSeatIdToIsOfferLetterFormatter;
import in.oblaro.academia.server.formatter.PromotionStatusFormatter;
import in.oblaro.academia.server.formatter.RaisedByFormatter;
import in.oblaro.academia.server.formatter.ReasonForLivingFormatter;
import in.oblaro.academia.server.formatter.RegistrationTypeFormatter;
import in.oblaro.academia.server.formatter.RequesterEmailFormatter;
import in.oblaro.academia.server.formatter.RequesterNameFormatter;
import in.oblaro.academia.server.formatter.SalutaionNameFormatter;
import in.oblaro.academia.server.formatter.SelectionStageFormatter;
import in.oblaro.academia.server.formatter.ServiceRequestTypeFormatter;
import in.oblaro.academia.server.formatter.StageFeeStatusFormatter;
import in.oblaro.academia.server.formatter.StatusOpenCloseFormatter;
import in.oblaro.academia.server.formatter.StudentActiveInactiveFormatter;
import in.oblaro.academia.server.formatter.StudentDOBToAgeGroupFormatter;
import in.oblaro.academia.server.formatter.StudentIDToApplicationIDFormatter;
import in.oblaro.academia.server.formatter.StudentIDToApplicationSourceFormatter;
import in.oblaro.academia.server.formatter.TimeFormatter;
import in.oblaro.academia.server.formatter.TranslationFormatter;
import in.oblaro.academia.server.formatter.ValueToViewLinkFormatter;
import in.oblaro.academia.server.formatter.WeekdayFormatter;
import in.oblaro.academia.server.formatter.WithdrawReasonFormatter;
import in.oblaro.academia.server.formatter.ZeroToBlankFormatter;
import in.oblaro.academia.server.helper.TransactionCodeHelper;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.AgeGroupService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.CourseGroupsService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PersonCommunityService;
import in.oblaro.academia.server.service.PicklistEnumService;
import in.oblaro.academia.server.service.PicklistTranslationService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.TransactionCodeService;
import in.oblaro.academia.server.service.UITranslationService;
import in.oblaro.academia.server.servicerequest.service.ExecutionDetailService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import in.oblaro.academia.server.util.IdDefinitionRedisCounterUtil;
import in.oblaro.cb.service.ResultColumnTranslationsService;
import in.oblaro.cb.service.SearchConfigService;
import in.oblaro.cb.service.SearchEngineService;
import in.oblaro.cb.service.SearchResultViewColumnService;
import in.oblaro.cb.service.SearchTableColumnService;
import in.oblaro.docgen.service.DocumentGeneratorService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean, so the container injects the fields below and then calls init. An
 * exception that escapes init fails creation of this bean; the try block around ID generator
 * reconfiguration is the one place where an exception is caught.
 */
@Component
public class ApplicationBootLoader {

	/**
	 * Receives the formatter map at the end of init. It is also the source of the map read back in
	 * updateOrgDateFormatterSettings.
	 */
	@Autowired
	SearchEngineService searchEngineService;	
	
	/**
	 * Supplies the column translation map that init stores under the RESULT_COLUMNS key.
	 */
	@Autowired
	ResultColumnTranslationsService resultColumnTranslationsService;
	
	@Autowired
	CurrencyService currencyService;
	
	/**
	 * Its findAll feeds the nested picklist enum map that two formatters share.
	 */
	@Autowired
	PicklistEnumService picklistEnumService;
	
	/**
	 * findOrganization is called both in init and in updateOrgDateFormatterSettings; a null result
	 * leaves the date settings map empty.
	 */
	@Autowired
	OrganizationService organizationService;
	
	/**
	 * Receives the key-to-code map built by loadTransactionCodeHelper; this class never reads the
	 * map back.
	 */
	@Autowired
	private TransactionCodeHelper transactionCodeHelper;

	@Autowired
	private TransactionCodeService transactionCodeService;
	
	/**
	 * Two beans share the DocumentGeneratorService type, so each injection point picks its bean by
	 * qualifier name. Both beans receive the same formatter map as the search engine service.
	 */
	@Autowired
	@Qualifier("jasperDocGenService")
	private DocumentGeneratorService jasperDocGenService;
	
	@Autowired
	@Qualifier("htmlTemplateDocGenService")
	private DocumentGeneratorService htmlTemplateDocGenService;
	
	/**
	 * Picked by qualifier name; its loadEntitlementInfo call is the last step of init.
	 */
	@Autowired
	@Qualifier("entitlementService")
	private EntitlementService entitlementService;
	
	/**
	 * Queried once in init for the "en" translation map.
	 */
	@Autowired
	private PicklistTranslationService picklistTranslationService;
	
	/**
	 * The same instance is passed into three formatters that take it in their constructors.
	 */
	@Autowired
	private ApplicationService applicationService;
	
	@Autowired
	private CourseGroupsService courseGroupsService;
	
	@Autowired
	private DropDownDAO dropDownDAO;
	
	@Autowired
	private AgeGroupService ageGroupService;
	
	@Autowired
	private ProgramSelectionProcesAdmissionConfigurationService programSelectionProcesAdmissionConfigurationService;
	
	/**
	 * Used twice in init: once for the ADMISSION translations, and once as a constructor argument
	 * to two formatters.
	 */
	@Autowired
	private UITranslationService uiTranslationService;
	
	@Autowired
	private EnquiryService enquiryService;
	
	@Autowired
	private PersonCommunityService personCommunityService;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private LocalFileHandler localFileHandler;

	@Autowired
	private AdmissionInactiveReasonService admissionInactiveReasonService;
	
	/**
	 * Its preloadAllCounters call runs in init after ID generator reconfiguration, whether or not
	 * that reconfiguration threw.
	 */
	@Autowired
	private IdDefinitionRedisCounterUtil idDefinitionRedisCounterUtil;
	
	@Autowired
	private IdDefinitionService idDefinitionService;
	
	@Autowired
	private SearchConfigService searchConfigService;
	
	@Autowired
	private SearchTableColumnService searchTableColumnService;
	
	@Autowired
	private SearchResultViewColumnService searchResultViewColumnService;
	
	/**
	 * In this class the mapper is used only to build the ID generator reconfiguration object in
	 * init.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Shared by the two credit formatters built in init.
	 */
	@Autowired
	private StandardMasterService standardMastersService;
	
	@Autowired
	private ServiceRequestService serviceRequestService;
	
	@Autowired
	private ExecutionDetailService executionDetailService;
	
	/**
	 * Package-private no-argument constructor that Spring uses to create the bean. The injected
	 * fields are still null at this point and are filled before init runs.
	 */
	ApplicationBootLoader() {
	}
	/**
	 * Called once by Spring after injection. Exceptions from the service lookups propagate out and
	 * abort creation of this bean. Only ID generator reconfiguration sits inside a try/catch.
	 */
	@PostConstruct
    public void init() { 	
		
		EnumPickListFormatter enumPickListFormatter = new EnumPickListFormatter();
		// Every picklist enum row is loaded once. The map built from it is the same object later
		// given to the employee faculty type formatter, so both formatters see identical data.
		List<PicklistEnum> picklistEnums = picklistEnumService.findAll();
		// Groups rows by enum type and then by code. For example, rows (GENDER,M), (GENDER,F) and
		// (STATUS,A) become {GENDER={M=..., F=...}, STATUS={A=...}}.
		Map<String, Map<String, Object>> picklistEnumTypeMap = buildPicklistEnumTypeMap(picklistEnums);
		enumPickListFormatter.setPicklistEnumTypeMap(picklistEnumTypeMap);
		
		// Built with the UI translation service, and then given a prebuilt key map from the query
		// on the next line.
		EnumToUITranslationFormatter enumToUITranslationFormatter = new EnumToUITranslationFormatter(uiTranslationService);
		// Loads only UI translations whose object name is ADMISSION. They are keyed by key name
		// before being handed to the formatter.
		List<UITranslation> uiTranslations = uiTranslationService.getFindAllByObjectName("ADMISSION");
		enumToUITranslationFormatter.setUiTranslationMap(buildTranslationObjectFor(uiTranslations));
				
		// Receives both the picklist enum map and, a few steps later, the English translation map,
		// so it depends on two lookups built in this method.
		EmployeeFacultyTypeFormatter employeeFacultyTypeFormatter = new EmployeeFacultyTypeFormatter();
		employeeFacultyTypeFormatter.setPicklistEnumTypeMap(picklistEnumTypeMap);
		
		CurrencyFormatter currencyFormatter = new CurrencyFormatter();
		// Currencies are keyed by the string form of their id. For example, a currency with id 5
		// is stored under "5".
		List<Currency> currencies = currencyService.findAll();
		Map<String, Object> currencyMap = buildCurrencyMap(currencies);
		currencyFormatter.setCurrencyMap(currencyMap);
		
		DateFormatter dateFormatter = new DateFormatter();
		// When no organization is found, the empty map created on the next line stays in place,
		// and both the date and date-time formatters receive it.
		Organization organization = organizationService.findOrganization();
		Map<String, Object> organizationDateSettingsMap = new HashMap<String, Object>();
		if(organization != null) {
			Set<OrganizationSetting> organizationSettings = organization.getOrganizationSettings();
			// Replaces the empty map with one that holds at most two entries, DF and TF.
			organizationDateSettingsMap = buildOrganizationDateSettingsMap(organizationSettings);			
		}
		
		 TranslationFormatter translationFormatter = new TranslationFormatter();
		 // Loads only the "en" picklist translations. This single map object is shared by the
		 // translation, employee faculty type and confirmed pending status formatters.
		 Map<String, String> translationsMap = picklistTranslationService.findTranslationMap("en");
		 translationFormatter.setTranslationsMap(translationsMap);
		 employeeFacultyTypeFormatter.setTranslationsMap(translationsMap);
		
		// The settings map was already complete before the translation setup above, so setting it
		// here instead of earlier does not change the result.
		dateFormatter.setOrganizationDateSettingsMap(organizationDateSettingsMap);
		
		// Formatters built without arguments get no data from this method. Formatters built with a
		// service get only that service reference here.
		NameFormatter nameFormatter = new NameFormatter();
		AddressFormatter addressFormatter = new AddressFormatter();
		

		ConfirmedPendingStatusFormatter  confirmedPendingStatusFormatter = new ConfirmedPendingStatusFormatter();
		confirmedPendingStatusFormatter.setTranslationsMap(translationsMap);
		
		TimeFormatter timeFormatter = new TimeFormatter();
		StatusOpenCloseFormatter openCloseFormatter = new StatusOpenCloseFormatter();
		PnCStatusOpenCloseFormatter pncOpenCloseFormatter = new PnCStatusOpenCloseFormatter();
		
		EnquiryOpenCloseFormatter enquiryOpenCloseFormatter = new EnquiryOpenCloseFormatter();
		
		BooleanToYesNoFormatter booleanToYesNoFormatter = new BooleanToYesNoFormatter();
		BooleanToYesNoEmptyFormatter booleanToYesNoEmptyFormatter = new BooleanToYesNoEmptyFormatter();
		ConvertCamelCaseFormatter convertCamelCaseFormatter= new ConvertCamelCaseFormatter();
		ZeroToBlankFormatter  zeroToBlankFormatter=new ZeroToBlankFormatter();
		NullToDashFormatter nullToDashFormatter = new NullToDashFormatter();
		
		DateTimeFormatter dateTimeFormatter = new DateTimeFormatter();
		// Receives the same settings map object as the date formatter.
		// updateOrgDateFormatterSettings replaces only the date formatter, so this one keeps the
		// settings read at startup.
		dateTimeFormatter.setOrganizationDateSettingsMap(organizationDateSettingsMap);
		
		BooleanToActiveInactiveFormatter booleanToActiveInactiveFormatter = new BooleanToActiveInactiveFormatter();
		StudentActiveInactiveFormatter studentActioveInactiveFormatter = new StudentActiveInactiveFormatter();
		PDCAllowedFormatter pdcAllowedFormatter = new PDCAllowedFormatter();
		PaymentPeriodFormatter paymentPeriodFormatter = new PaymentPeriodFormatter();
		DiscountTypeFormatter discountTypeFormatter = new DiscountTypeFormatter();
		LateFeeTypeFormatter lateFeeTypeFormatter = new LateFeeTypeFormatter();
		FeePersonIdTypeFormatter feePersonIdTypeFormatter = new FeePersonIdTypeFormatter();
		
		PnCTimeTableBooleanOptionalSessionFormatter pnCTimeTableBooleanOptionalSessionFormatter = new PnCTimeTableBooleanOptionalSessionFormatter();
		
		PnCAttendancePresentAbsentFormatter pnCAttendancePresentAbsentFormatter = new PnCAttendancePresentAbsentFormatter();
		
		PnCHomeworkAndAssignmentIndividualAllGroupFormatter pnCHomeworkAndAssignmentIndividualAllGroupFormatter = new PnCHomeworkAndAssignmentIndividualAllGroupFormatter();
		PnCStudyMaterialsDistributionRecievedSentFormatter pnCStudyMaterialsDistributionRecievedSentFormatter = new PnCStudyMaterialsDistributionRecievedSentFormatter();
		
		PnCCoursesCourseSectionProgramBatchSectionFormatter pnCCoursesCourseSectionProgramBatchSectionFormatter = new PnCCoursesCourseSectionProgramBatchSectionFormatter();
		PnCCourseReportCourseGroupAssociatedBooleanFormatter pnCCourseReportCourseGroupAssociatedBooleanFormatter = new PnCCourseReportCourseGroupAssociatedBooleanFormatter();
		PnCCourseReportTopicCreatedBooleanFormatter pnCCourseReportTopicCreatedBooleanFormatter = new PnCCourseReportTopicCreatedBooleanFormatter();
		CapitalCaseFormatter capitalCaseFormatter = new CapitalCaseFormatter();
		AgeCalculateFormatter ageCalculateFormatter = new AgeCalculateFormatter();
		MinuteToTimeFormatter minuteToTimeFormatter = new MinuteToTimeFormatter();
				
		NullToYesNoFormatter nullToYesNoFormatter = new NullToYesNoFormatter();
		
		// Not a formatter. This plain column translation map is stored alongside the formatters,
		// which is why the values of the shared map are typed as Object.
		Map<String,String> resultColumnTranslations = resultColumnTranslationsService.findAllResultColumnTranslations();
		// The shared registry, keyed by name. The same map object is handed to all three consumers
		// once it is filled.
		Map<String,Object> translationData = new HashMap<String, Object>();
		
		MultiDataFormatter multiDataFormatter = new MultiDataFormatter(); 
		ValueToViewLinkFormatter valueToViewLinkFormatter = new ValueToViewLinkFormatter();
		
		BooleanToInternalExternalFormatter booleanToInternalExternalFormatter = new BooleanToInternalExternalFormatter();
		DashValueFormatter dashValueFormatter = new DashValueFormatter();
		MobileAndCountryCodeFormatter mobileAndCountryCodeFormatter = new MobileAndCountryCodeFormatter();
		RequesterNameFormatter requesterNameFormatter = new RequesterNameFormatter();
		RequesterEmailFormatter requesterEmailFormatter = new RequesterEmailFormatter();
		// These two formatters receive the same application service instance through their
		// constructors.
		StudentIDToApplicationIDFormatter studentIDToApplicationIDFormatter = new StudentIDToApplicationIDFormatter(applicationService);
		StudentIDToApplicationSourceFormatter studentIDToApplicationSourceFormatter = new StudentIDToApplicationSourceFormatter(applicationService);
		// Receives the admission configuration service rather than a prebuilt data map.
		ProgramBatchSeatIdToIsOfferLetterFormatter programBatchSeatIdToIsOfferLetterFormatter = new ProgramBatchSeatIdToIsOfferLetterFormatter(programSelectionProcesAdmissionConfigurationService);
		PhoneCountryCodeAndAreaCodeFormatter phoneCountryCodeAndAreaCodeFormatter = new PhoneCountryCodeAndAreaCodeFormatter();
		StageFeeStatusFormatter stageFeeStatusFormatter=new StageFeeStatusFormatter();
		CourseGroupTypeFormatter courseGroupTypeFormatter=new CourseGroupTypeFormatter();
		CurrentLockedReasonFormatter currentLockedReasonFormatter=new CurrentLockedReasonFormatter();
		ServiceRequestTypeFormatter serviceRequestTypeFormatter=new ServiceRequestTypeFormatter();
		WeekdayFormatter weekdayFormatter=new WeekdayFormatter();
		
		SalutaionNameFormatter salutaionNameFormatter=new SalutaionNameFormatter();
		DateToLongFormatter dateToLongFormatter = new DateToLongFormatter();
		StudentDOBToAgeGroupFormatter studentDOBToAgeGroupFormatter= new StudentDOBToAgeGroupFormatter(ageGroupService) ;
		EnquiryModeFormatter enquiryModeFormatter = new EnquiryModeFormatter(enquiryService);
		EnquiryRegistrationTypeFormatter enquiryRegistrationTypeFormatter = new EnquiryRegistrationTypeFormatter(); 
		CommunityFormatter communityFormatter = new CommunityFormatter(personCommunityService);
		IndexToMonthFormatter indexToMonthFormatter = new IndexToMonthFormatter();
		
		ApplicationEnquiryModeFormatter applicationEnquiryModeFormatter = new ApplicationEnquiryModeFormatter(applicationService);
		AdmittedProgramFormatter admittedProgramFormatter = new AdmittedProgramFormatter(admissionService);
		DeceasedFullNameFormatter deceasedFullNameFormatter = new DeceasedFullNameFormatter();
		OfferTypeEnumFormatter  offerTypeEnumFormatter= new OfferTypeEnumFormatter();
		SelectionStageFormatter selectionStageFormatter = new SelectionStageFormatter();
		FinalApprovarFormatter finalApprovarFormatter = new FinalApprovarFormatter(uiTranslationService);
		EncryptDocumentIdFormatter encryptDocumentIdFormatter = new EncryptDocumentIdFormatter();	
		
		RegistrationTypeFormatter registrationTypeFormatter= new RegistrationTypeFormatter();
		AdmissionInactiveReasonCodeFormatter admissionInactiveReasonCodeFormatter = new AdmissionInactiveReasonCodeFormatter(admissionInactiveReasonService);
		
		MutuallyCourseGroupAssociate mutuallyCourseGroupAssociate = new MutuallyCourseGroupAssociate(courseGroupsService);
		
		PromotionStatusFormatter promotionStatusFormatter = new PromotionStatusFormatter();
		PopiaStatusFormatter popiaStatusFormatter = new PopiaStatusFormatter();
		
		ApplicantTypeFormatter applicantTypeFormatter= new ApplicantTypeFormatter();
		ExistingStudentIdFormatter existingStudentId= new ExistingStudentIdFormatter();
		DocumentNameFormatter documentNameFormatter = new DocumentNameFormatter();
		
		FormSaleStatusFormatter applicationFormSaleFormatter = new FormSaleStatusFormatter();
		PhotoUrlFormatter photoUrlFormatter=new PhotoUrlFormatter(localFileHandler);
		
		MarkApplicationOffTrackStatus markApplicationOffTrackStatus = new MarkApplicationOffTrackStatus();
		ApplicationCommChannelFormatter applicationCommChannelFormatter = new ApplicationCommChannelFormatter(dropDownDAO);
		
		// Built from the mapper, the ID definition service and the three search configuration
		// services. It is run only later, inside the try block, after the formatter map has
		// already been handed out.
		DynamicIdGeneratorReConfigurationApp dynamic = new DynamicIdGeneratorReConfigurationApp(mapper, idDefinitionService, searchConfigService, searchTableColumnService, searchResultViewColumnService);

		// Both credit formatters are built with the same standard master service.
		CourseECTSCreditFormatter courseECTSCreditFormatter = new CourseECTSCreditFormatter(standardMastersService);
		CourseCreditFormatter courseCreditFormatter = new CourseCreditFormatter(standardMastersService);
		
		// The reason and raised-by formatters share the service request service; the closed-by
		// formatter uses the execution detail service.
		ReasonForLivingFormatter reasonForLivingFormatter = new ReasonForLivingFormatter(serviceRequestService);
		WithdrawReasonFormatter withdrawReasonFormatter = new WithdrawReasonFormatter();
		ClosedByFormatter closedByFormatter = new ClosedByFormatter(executionDetailService);
		RaisedByFormatter raisedByFormatter = new RaisedByFormatter(serviceRequestService);
		
		// Keys are case-sensitive HashMap keys, so a lookup must use exactly the spelling and
		// casing written here. A second put with an existing key would silently replace the
		// earlier formatter.
		translationData.put("CUR_FORMATTER",currencyFormatter);
		translationData.put("DATE_FORMATTER",dateFormatter);
		translationData.put("ENUM_FORMATTER", enumPickListFormatter);
		translationData.put("NAME_FORMATTER",nameFormatter);
		translationData.put("TIME_FORMATTER",timeFormatter);
		translationData.put("OPEN_CLOSE_FORMATTER",openCloseFormatter);
		translationData.put("PNC_OPEN_CLOSE_FORMATTER",pncOpenCloseFormatter);
		translationData.put("PDC_ALLOWED_FORMATTER", pdcAllowedFormatter);
		translationData.put("PAYMENT_PERIOD_FORMATTER", paymentPeriodFormatter);
		translationData.put("DISCOUNT_TYPE_FORMATTER", discountTypeFormatter);
		translationData.put("LATE_FEE_TYPE_FORMATTER", lateFeeTypeFormatter);
		translationData.put("FEE_PERSON_ID_TYPE_FORMATTER", feePersonIdTypeFormatter);
		translationData.put("ENQUIRY_OPEN_CLOSE_FORMATTER",enquiryOpenCloseFormatter);
		// Unlike the entries around it, this value is the column translation map loaded above, not
		// a formatter object.
		translationData.put("RESULT_COLUMNS",resultColumnTranslations);
		translationData.put("BOOLEAN_TO_YES_NO_FORMATTER",booleanToYesNoFormatter);
		translationData.put("BOOLEAN_TO_YES_NO_EMPTY_FORMATTER",booleanToYesNoEmptyFormatter);
		translationData.put("NULL_TO_YES_NO_FORMATTER", nullToYesNoFormatter);
		// This key is in mixed case, unlike most others, and must be looked up exactly as written.
		translationData.put("Convert_Camel_Case_Formatter", convertCamelCaseFormatter);
		translationData.put("BOOLEAN_TO_ACTIVE_INACTIVE_FORMATTER",booleanToActiveInactiveFormatter);
		translationData.put("STUDENT_ACTIVE_INACTIVE_FORMATTER",studentActioveInactiveFormatter);
		translationData.put("PNC_TIME_TABLE_BOOLEAN_OPTIONAL_SESSION_FORMATTER",pnCTimeTableBooleanOptionalSessionFormatter);
		translationData.put("PNC_ATTENDANCE_PRESENT_ABSENT_FORMATTER",pnCAttendancePresentAbsentFormatter);
		translationData.put("PNC_HOMEWORK_AND_ASSIGNMENT_INDIVIDUAL_ALL_GROUP_FORMATTER",pnCHomeworkAndAssignmentIndividualAllGroupFormatter);
		translationData.put("PNC_STUDY_MATERIALS_DISTRIBUTION_RECIEVED_SENT_FORMATTER",pnCStudyMaterialsDistributionRecievedSentFormatter);
		translationData.put("PNC_COURSES_COURSE_SECTION_PROGRAMBATCH_SECTION_FORMATTER",pnCCoursesCourseSectionProgramBatchSectionFormatter);
		translationData.put("PNC_COURSE_REPORT_COURSE_GROUP_ASSOCIATED_BOOLEAN_FORMATTER",pnCCourseReportCourseGroupAssociatedBooleanFormatter);
		translationData.put("PNC_COURSE_REPORT_TOPIC_CREATED_BOOLEAN_FORMATTER",pnCCourseReportTopicCreatedBooleanFormatter);
		translationData.put("CAPITAL_CASE_FORMATTER",capitalCaseFormatter);
		translationData.put("DATETIME_FORMATTER", dateTimeFormatter);
		translationData.put("TRANSLATION_FORMATTER", translationFormatter);
		translationData.put("CONFIRMED_PENDING_STATUS_FORMATTER",confirmedPendingStatusFormatter);
		translationData.put("MULTIDATA_FORMATTER",multiDataFormatter);
		translationData.put("ZERO_TO_BLANK_FORMATTER",zeroToBlankFormatter);
		translationData.put("NULL_TO_DASH_FORMATTER", nullToDashFormatter);
		translationData.put("ADDRESS_FORMATTER",addressFormatter);
		// This key ends in RENDER rather than FORMATTER; a lookup must use it as written.
		translationData.put("MINUTE_TO_TIME_RENDER",minuteToTimeFormatter);
		translationData.put("AGE_CALCULATE_FORMATTER",ageCalculateFormatter);
		translationData.put("VALUE_TO_VIEWLINK_FORMATTER",valueToViewLinkFormatter);
		translationData.put("BOOLEAN_TO_INTERNAL_EXTERNAL_FORMATTER",booleanToInternalExternalFormatter);
		// The object registered here holds the shared picklist enum and English translation maps,
		// the same instances the other formatters hold.
		translationData.put("EMPLOYEE_FACULTY_TYPE_FORMATTER",employeeFacultyTypeFormatter);
		translationData.put("DASH_VALUE_FORMATTER",dashValueFormatter);
		translationData.put("MOBILE_COUNTRY_CODE_FORMATTER",mobileAndCountryCodeFormatter);
		translationData.put("REQUESTER_NAME_FORMATTER",requesterNameFormatter);
		translationData.put("REQUESTER_EMAIL_FORMATTER",requesterEmailFormatter);
		translationData.put("STUDENT_ID_TO_APPLICATION_ID_FORMATTER", studentIDToApplicationIDFormatter);
		translationData.put("PHONE_COUNTRY_AREA_CODE_FORMATTER", phoneCountryCodeAndAreaCodeFormatter);
		translationData.put("STAGE_FEE_STATUS_FORMATTER", stageFeeStatusFormatter);
		translationData.put("COURSE_GROUP_TYPE_FORMATTER", courseGroupTypeFormatter);
		translationData.put("CURRENT_LOCKED_REASON_FORMATTER", currentLockedReasonFormatter);
		translationData.put("SERVICE_REQUEST_TYPE_FORMATTER",serviceRequestTypeFormatter);
		translationData.put("WEEKDAY_FORMATTER",weekdayFormatter);
		translationData.put("SALUTAION_NAME_FORMATTER",salutaionNameFormatter);
		translationData.put("STUDENT_ID_TO_APPLICATION_SOURCE_FORMATTER", studentIDToApplicationSourceFormatter);
		translationData.put("PROG_BATCH_SEAT_ID_TO_IS_OFFER_LETTER_FORMATTER", programBatchSeatIdToIsOfferLetterFormatter);		
		translationData.put("DATE_TO_LONG_FORMATTER", dateToLongFormatter);
		translationData.put("STUDENT_DOB_TO_AGE_GROUP_FORMATTER", studentDOBToAgeGroupFormatter);
		translationData.put("ENQUIRY_MODE_FORMATTER", enquiryModeFormatter);
		translationData.put("ENUM_TO_UI_TRANSLATION_FORMATTER", enumToUITranslationFormatter);
		translationData.put("ENQUIRY_REGISTRATION_TYPE_FORMATTER", enquiryRegistrationTypeFormatter);
		translationData.put("COMMUNITY_FORMATTER", communityFormatter);
		translationData.put("INDEX_TO_MONTH_FORMATTER", indexToMonthFormatter);
		translationData.put("APPLICATION_ENQUIRY_MODE_FORMATTER", applicationEnquiryModeFormatter);
		translationData.put("ADMITTED_PROGRAM_FORMATTER", admittedProgramFormatter);
		translationData.put("DECEASED_FULL_NAME_FORMATTER",deceasedFullNameFormatter );
		translationData.put("OFFER_TYPE_ENUM_FORMATTER",offerTypeEnumFormatter);
		translationData.put("SELECTION_STAGE_FORMATTER",selectionStageFormatter );
		translationData.put("FINAL_APPROVAR_ENUM_FORMATTER",finalApprovarFormatter);
		translationData.put("ENCRYPT_DOCUCMENT_ID_FORMATTER",encryptDocumentIdFormatter);
		translationData.put("REGISTRATION_TYPE_FORMATTER",registrationTypeFormatter);
		translationData.put("ADMISSION_INACTIVE_REASON_CODE_FORMATTER", admissionInactiveReasonCodeFormatter);
		// The key is what a consumer looks up; it is not derived from the class name and differs
		// from it.
		translationData.put("NO_OF_MUTUALLY_COURSE_GROUP_ASSOCIATED_FORMATTER",mutuallyCourseGroupAssociate);
		
		translationData.put("PROMOTION_STATUS_FORMATTER",promotionStatusFormatter);
		translationData.put("POPIA_STATUS_FORMATTER",popiaStatusFormatter);
		translationData.put("APPLICANT_TYPE_FORMATTER",applicantTypeFormatter);
		translationData.put("EXISTING_STUDENT_NUMBER_FORMATTER",existingStudentId);
		translationData.put("DOCUMENT_NAME_FORMATTER",documentNameFormatter);
		
		translationData.put("FORM_SALE_STATUS_FORMATTER",applicationFormSaleFormatter);
		translationData.put("PHOTO_URL_FORMATTER", photoUrlFormatter);
		
		translationData.put("OFF_TRACK_APPLICATION_STATUS_FORMATTER", markApplicationOffTrackStatus);
		translationData.put("APPLICATION_COMMU_CHANNEL_FORMATTER", applicationCommChannelFormatter);
		translationData.put("COURSE_ECTS_CREDIT_FORMATTER", courseECTSCreditFormatter);
		translationData.put("COURSE_CREDIT_FORMATTER", courseCreditFormatter);
		// Registered under LIST_OF_REASON_FORMATTER even though it is built from the
		// reason-for-living class.
		translationData.put("LIST_OF_REASON_FORMATTER", reasonForLivingFormatter);			
		translationData.put("CLOSED_BY_FORMATTER", closedByFormatter);		
		translationData.put("RAISED_BY_FORMATTER", raisedByFormatter);
		translationData.put("WITHDRAWL_REASON_FORMATTER", withdrawReasonFormatter);

		
		// All three services get the same map object. They get it before the ID generator and
		// counter steps, so a failure in those steps cannot undo the formatter setup.
		searchEngineService.setTranslationData(translationData);
		jasperDocGenService.setTranslationData(translationData);
		htmlTemplateDocGenService.setTranslationData(translationData);
		
		System.out.print("-------------Data Setting Started---------------");
		try {
			// A failure here is caught and its stack trace printed, so startup continues. Counter
			// preload, transaction code loading and entitlement loading still run afterwards.
			dynamic.idGeneratorReConfiguration();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**Preload */	
		idDefinitionRedisCounterUtil.preloadAllCounters();
	
		
		// Runs after counter preload and fills the transaction code helper from the database.
		loadTransactionCodeHelper();

		// The last startup step. It runs only if nothing earlier in init threw an uncaught
		// exception.
		entitlementService.loadEntitlementInfo();

	}
	
	/**
	 * Reads every transaction code row and maps its transaction key to its code; for example, a
	 * row with key K and code C becomes K=C. A repeated key keeps the last row read. The finished
	 * map is passed to the helper in one call, and because this method is public, it can be called
	 * again to rebuild the map from the current rows.
	 */
	public void loadTransactionCodeHelper() {

		
		List<TransactionCode> all = transactionCodeService.findAll();

		// Sized to the row count to limit rehashing while the map is filled; an empty table gives
		// an empty map.
		Map<String, String> urlTransactoinCodeMap = new HashMap<String, String>(all.size());

		for (TransactionCode transactionCode : all) {
			urlTransactoinCodeMap.put(transactionCode.getTransactionKey(), transactionCode.getTransactionCode());
		}

		transactionCodeHelper.setTransactoinCodeMap(urlTransactoinCodeMap);

	}
	
	/**
	 * Keeps only settings whose field code is DF or TF, storing each value under that same code;
	 * settings with any other code are skipped. If two settings share a code, the one iterated
	 * last wins, and the Set's iteration order decides which that is. An empty set gives an empty
	 * map.
	 */
	private Map<String, Object> buildOrganizationDateSettingsMap(Set<OrganizationSetting> organizationSettings) {
		Map<String, Object> organizationDateSettingsMap = new HashMap<String, Object>();
		for(OrganizationSetting organizationSetting : organizationSettings) {
			if(organizationSetting.getEntitySetting().getFieldCode().equals("DF")) { 
				organizationDateSettingsMap.put("DF" , organizationSetting.getOrgSettingvalue()); //Date Format
			}else if(organizationSetting.getEntitySetting().getFieldCode().equals("TF")) { //Time Format
				organizationDateSettingsMap.put("TF" , organizationSetting.getOrgSettingvalue());
			}
		}
		return organizationDateSettingsMap;
	}

	/**
	 * Maps each id string to its Currency. Equal ids collapse to the last currency read, and an
	 * empty list gives an empty map.
	 */
	private Map<String, Object> buildCurrencyMap(List<Currency> currencies) {
		Map<String, Object> currencyMap  = new HashMap<String, Object>();
		for (Currency currency : currencies) {
			currencyMap.put(currency.getId().toString(), currency);
		}
		return currencyMap;
	}

	/**
	 * Builds a two-level map from enum type to an inner map of code to PicklistEnum. Rows of the
	 * same type share one inner map, so a repeated code within a type keeps the last row, while
	 * the same code under two different types stays separate.
	 */
	private Map<String, Map<String, Object>> buildPicklistEnumTypeMap(List<PicklistEnum> picklistEnums) {
		Map<String, Map<String, Object>>  picklistEnumTypeMap = new HashMap<String, Map<String,Object>>();
		for (PicklistEnum picklistEnum : picklistEnums) {
			if(picklistEnumTypeMap.containsKey(picklistEnum.getEnumType())) {
				Map<String, Object> picklistEnumCodeMap = picklistEnumTypeMap.get(picklistEnum.getEnumType());
				picklistEnumCodeMap.put(picklistEnum.getCode(), picklistEnum);
				// The inner map was already updated in place, so this put stores the same object
				// again under the same key.
				picklistEnumTypeMap.put(picklistEnum.getEnumType(), picklistEnumCodeMap);
			}else {
				Map<String, Object> picklistEnumCodeMap = new HashMap<String, Object>();
				picklistEnumCodeMap.put(picklistEnum.getCode(), picklistEnum);
				picklistEnumTypeMap.put(picklistEnum.getEnumType(), picklistEnumCodeMap);
			}
		}
		
		return picklistEnumTypeMap;
	}
	/**
	 * Rebuilds the date formatter from the organization's current DF and TF settings and stores it
	 * under DATE_FORMATTER in the map returned by the search engine service, replacing the old
	 * instance. The other formatters, including the date-time one, keep the settings read in init.
	 * The map is then handed back to the search engine service.
	 */
	public void updateOrgDateFormatterSettings() {
		Map<String, Object> translationData = searchEngineService.getTranslationData();
		DateFormatter dateFormatter = new DateFormatter();
		Organization organization = organizationService.findOrganization();
		Map<String, Object> organizationDateSettingsMap = new HashMap<String, Object>();
		if(organization != null) {
			Set<OrganizationSetting> organizationSettings = organization.getOrganizationSettings();
			organizationDateSettingsMap = buildOrganizationDateSettingsMap(organizationSettings);			
		}
		
		dateFormatter.setOrganizationDateSettingsMap(organizationDateSettingsMap);
		translationData.put("DATE_FORMATTER",dateFormatter);
		searchEngineService.setTranslationData(translationData);		
	}
	/**
	 * Maps each key name to its UITranslation. A repeated key name keeps the last entry in the
	 * list, and an empty list gives an empty map.
	 */
	private Map<String,Object> buildTranslationObjectFor(List<UITranslation> list) {
		Map<String,Object> translationData = new HashMap<String, Object>();
		for(UITranslation uiTranslation: list) {
			translationData.put(uiTranslation.getKeyName(), uiTranslation);
		}
		return translationData;
	}
}
