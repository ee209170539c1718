package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.SearchEnquiryRequest;
import in.oblaro.academia.server.aspects.IdGeneratorForCreateEnquiry;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AddressDAO;
import in.oblaro.academia.server.dao.AddressTypeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AdmissionEnquiryDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ClosureReasonDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.EnquiryClosureReasonDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryFollowUpDAO;
import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.dao.EnquiryReopenReasonDAO;
import in.oblaro.academia.server.dao.EnquiryStudentAddressDAO;
import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.ReopenReasonDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.EnquiryAddressService;
import in.oblaro.academia.server.service.EnquiryMultipleModeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReportTemplateTranslationsService;
import in.oblaro.academia.server.service.SubjectService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.ValidationService;
import java.util.List;
import java.util.Map;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.wsentity.WSEnquiryAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSEnquiryRevamp;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryFollowUp;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryStudentAddress;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryStudentExamBoardSubject;
import in.oblaro.academia.server.entity.EnquiryStudentSchoolSubject;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.NameValueModel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Optional;
import java.util.Set;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.entity.EnquiryExamsDetail;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryUtmDetail;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.customfields.EnquiryCustomFieldData;
import in.oblaro.academia.server.model.SummaryReportModel;
import in.oblaro.academia.server.util.DateParam;
import java.lang.reflect.InvocationTargetException;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.common.model.OtherEnquiryTypeClosureReopenDataModel;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.EnquiryClosureReason;
import in.oblaro.academia.server.entity.EnquiryReOpenReason;
import in.oblaro.academia.server.model.CampaignDashboardCountModal;
import in.oblaro.academia.server.model.CloseEnqApplicationJobModel;
import in.oblaro.academia.server.model.CloseEnquiryApplicationModel;
import in.oblaro.academia.server.model.CountOfEnqGraphModel;
import in.oblaro.academia.server.model.EnquiryCountModel;
import in.oblaro.academia.server.model.PendingEnquiryModel;
import in.oblaro.academia.server.report.model.EnquiryCountDashletCriteria;
import java.util.Calendar;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AcademyLocationModel;
import org.springframework.cache.annotation.Cacheable;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.model.EnquiryReportModel;
import in.oblaro.academia.server.report.model.LeadSummaryReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.util.DAOUtil;
import java.text.SimpleDateFormat;
import java.util.Collections;
import in.oblaro.academia.common.wsentity.EnquiryStudentDetailModel;
import in.oblaro.academia.common.wsentity.WSEnquiryDetailCriteria;
import in.oblaro.academia.common.wsentity.WSVisitorNameValue;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.EnquiryContactHistory;
import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.server.util.MappingUtil;
import java.util.stream.Collectors;
import org.springframework.util.ObjectUtils;
import in.oblaro.academia.common.wsentity.UserWiseActivityForEnquiry;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.common.wsentity.WSApplicantNewSignUpBuzzModel;
import in.oblaro.academia.common.wsentity.WSEnquiry;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsForEnquiry;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.wsentity.SalesAndAdmissionEnrollmentReport;
import in.oblaro.academia.server.util.SalesAdmissionReportALNameComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportIntakeYearComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportPGComparator;
import in.oblaro.academia.server.util.SalesAdmissionReportProgramSeqComparator;
import java.util.LinkedList;
import in.oblaro.academia.server.util.SalesAdmissionReportDateComparator;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SeatType;
import in.oblaro.academia.common.wsentity.EnquiryOnlineCurrentStudentDetail;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.EducationDepartment;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.model.CheckDuplicateEnquiryModel;
import in.oblaro.academia.server.model.EnquiryDetailsUpdateModel;
import in.oblaro.academia.server.model.EnquiryDuplicateModel;
import in.oblaro.academia.server.entity.AdmissionEnquiryCourses;
import in.oblaro.academia.server.entity.Course;
import java.util.LinkedHashSet;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.wsentity.FreshSalesValidationModel;
import in.oblaro.academia.common.wsentity.WSFreshsalesEnquiry;
import in.oblaro.academia.server.entity.ReOpenReason;
import io.netty.util.internal.StringUtil;
import java.util.Collection;
import in.oblaro.academia.server.util.DateUtil;
import java.util.Arrays;

@Service("enquiryService")
public class EnquiryServiceImpl extends GenericIDGenServiceImpl<Enquiry> implements EnquiryService {

	/**
	 * These message and key strings are compared or emitted literally, so their spelling and
	 * spacing count. STUDENT_NAME, ID, CONTACT_ID and OPPORTUNITY_ID carry leading and trailing
	 * spaces.
	 */
	private static final String SUCCESS = "SUCCESS";

	private static final String NO_RECOED_FOUND_IN_INTERMEDIATE_STAGE = "No record found in intermediate stage";
	private static final String ENQUIRY_RESOURCE = "EnquiryResource->Save Enquiry";
	private static final String STAGE_NOT_FOUND = "STAGE_NOT_FOUND";
	private static final String NO_INTERMEDIATE_STAGE_IS_SET_AS_DEFAULT = "No intermediate stage is set as default";
	private static final String NO_DEFAULT_STAGE = "NO_DEFAULT_STAGE";
	private static final String NO_RECORD_FOUND_FOR_ENQUIRY_PRIORITY = "No record found for enquiry priority";
	private static final String PRIORITY_NOT_FOUND = "PRIORITY_NOT_FOUND";
	private static final String NO_ENQUIRY_PRIORITY_IS_SET_AS_DEFAULT = "No enquiry priority is set as default";
	private static final String NO_DEFAULT_PRIORITY = "NO_DEFAULT_PRIORITY";
	private static final String SET_DEFAULT_STAGE = "setDefaultStage :";
	private static final String SET_DEFAULT_PRIORITY = ", setDefaultPriority :";
	private static final String ADMISSION = "Admission";
	private static final String NEW_ENQUIRY_NEEDED = " New Enquiry Needed ";
	private static final String STUDENT_NAME = "  Student Name:  ";
	private static final String ID = " ID: ";
	private static final String CREATE_ENQUIRY_VELOCITY = "CREATE_ENQUIRY_VELOCITY";
	private static final String CREATE_ENQUIRY = "CREATE_ENQUIRY";
	private static final String ENQUIRY_FOLLOWUP_VELOCITY = "ENQUIRY_FOLLOWUP_VELOCITY";
	private static final String CREATE_ENQUIRY_PARENT = "CREATE_ENQUIRY_PARENT";
	private static final String CREATE_ENQUIRY_OWNER = "CREATE_ENQUIRY_OWNER";
	private static final String ACADEMY_LOCATION_NAME = "academyLocationName";
	/**
	 * This key is spelled "acadmyLocationId" and ACADEMY_LOCATION_IDS is "academyLocationId", so
	 * the two constants stand for different strings and cannot be swapped.
	 */
	private static final String ACADEMY_LOCATION_ID = "acadmyLocationId";
	private static final String COUNT_ENQUIRY = "countEnquiry";
	private static final String PROGRAM_CATEGORY_NAME = "programCategoryName";
	private static final String PROGRAM_CATEGORY_ID = "programCategoryId";
	private static final String OTHERS = "others";
	private static final String PROGRAM_GROUP_NAME = "programGroupName";
	private static final String PROGRAM_GROUP_ID = "programGroupId";
	private static final String ACADMY_CODE = "acadmyCode";
	private static final String LOCATION_CODE = "locationCode";
	private static final String ENQUIRY_SOURCE_NAME = "enquirySourceName";
	private static final String SOURCE_ENQ_ID = "sourceEnqId";
	private static final String CREATED_USER_NAME = "createdUserName";
	private static final String CREATED_USER_ID = "createdUserId";
	private static final String PROGRAN_NAME = "programName";
	private static final String PROGRAN_ID = "programId";
	private static final String BATCH_NAME = "batchName";
	private static final String BATCH_ID = "batchId";
	private static final String INTAKE_YEAR_ID = "intakeYearId";
	private static final String START_DATE = "startDate";
	private static final String END_DATE = "endDate";
	private static final String ENQUIRY_IDS = "enquiryIds";
	private static final String PROGRAM_WISE = "PROGRAM_WISE";
	private static final String PROGRAM_GROUP_WISE = "PROGRAM_GROUP_WISE";
	private static final String TOTAL = "Total";
	private static final String TOTAL_STRING = "total";
	private static final String GRAND_TOTAL = "Grand Total";
	private static final String ACADEMY_LOCATION_WISE = "ACADEMY_LOCATION_WISE";
	private static final String ACADEMY_WISE = "ACADEMY_WISE";
	/**
	 * Day, month and four-digit year joined by hyphens, with the day first.
	 */
	private static final String DATE_FORMATE = "dd-MM-yyyy";
	private static final String ACADEMY_LOCATION_IDS = "academyLocationId";
	private static final String GENERAL = "General";
	private static final String DUPLICATE = "DUPLICATE";
	private static final String MERGE = "MERGE";

	// Characters stripped from the duplicate-check key
	private static final String data[] = { "-", " ", "+", "@", "." };
	private static final String CREATE_ENQUIRY_ACADEMY_LOCATION = "CREATE_ENQUIRY_ACADEMY_LOCATION";
	private static final String CONTACT_ID = "  CONTACTID:  ";
	private static final String OPPORTUNITY_ID = "  OPPORTUNITYID:  ";
	private static final String UPDATE_ENQUIRY = "UPDATE_ENQUIRY";
	/**
	 * Auto-wired instance of object for class {@link EnquiryDAO}.
	 * It is used to interact with database for Enquiry Entity.
	 */
	/** The enquiry dao. */
	/**
	 * The qualifier selects the bean registered under the name "enquiryDAO", so another EnquiryDAO
	 * bean does not clash with this one.
	 */
	@Autowired
	@Qualifier(value = "enquiryDAO")
	private EnquiryDAO enquiryDAO;

	/** The address dao. */
	@Autowired
	private AddressDAO addressDAO;

	@Autowired
	protected ValidationService validationService;

	@Autowired
	protected EnquiryAddressService enquiryAddressService;

	@Autowired
	protected AddressService addressService;

	/** The enq intermediate type dao. */
	@Autowired
	private EnquiryIntermediateTypeDAO enqIntermediateTypeDAO;

	
	/** The enquiry priority dao. */
	@Autowired
	private EnquiryPriorityDAO enquiryPriorityDAO;

	
	/** The enquiry follow up dao. */
	@Autowired
	private EnquiryFollowUpDAO enquiryFollowUpDAO;

	
	@Autowired
	private EnquiryClosureReasonDAO enquiryClosureReasonDAO;

	
	@Autowired
	private EnquiryReopenReasonDAO enquiryReopenReasonDAO;
	

	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;


	@Autowired
	private ClosureReasonService closureReasonService;


	/** The enquiry student address dao. */
	@Autowired
	private EnquiryStudentAddressDAO enquiryStudentAddressDAO;

	/** The address type dao. */
	@Autowired
	private AddressTypeDAO addressTypeDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	/**
	 * Auto-wired instance of object for class {@link ReportTemplateServiceImpl}.
	 * It is used to generate the report documents.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	/**
	 * Supplies the translated row labels for the report template named by the export code.
	 */
	@Autowired
	private ReportTemplateTranslationsService reportTemplateTranslationsService;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private BatchService batchService;
	
	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;
	
	@Autowired
	public AdmissionDAO admissionDAO;
	
	@Autowired
	public ApplicationDAO applicationDAO;
	
	@Autowired
	public EnquiryMultipleModeService enquiryMultipleModeService;

	/**
	 * Package-private, so instances come from Spring and not from callers outside this package.
	 */
	EnquiryServiceImpl() {
		super();
	}

	/**
	 * Reassigned on every call to generateEnquiryReport, so it holds the labels of the most recent
	 * export. Every row label below is looked up in this map by its TRANS_ENQUIRY_ key.
	 */
	/**
	 * The service is a singleton bean, so this public field is one value shared by every caller.
	 * It starts as null.
	 */
	public Map<String, String> enquiryJasperTranslations = null;

	@Autowired
	private CampaignNewService campaignNewService;

	@Autowired
	private ProgramService programService;

	
	@Autowired
	private AdmissionEnquiryDAO admissionEnquiryDAO;
	
	@Autowired
	private EnquiryTypeDAO enquiryTypeDAO;
	
	@Autowired
	private CourseService courseService;
	
	@Autowired
	private SubjectService subjectService;

	@Autowired
	private ReopenReasonDAO reopenReasonDAO;
	
	@Autowired
	private ClosureReasonDAO closureReasonDAO;
	
	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	/** The id generator for create enquiry service. */
	@Autowired
	private IdGeneratorForCreateEnquiry idGeneratorForCreateEnquiry;
	
	@Autowired
	private DropDownDAO dropDownDAO;
	
	@Autowired
	private ProgramDAO programDAO;
	

	/**
	 * Hands enquiryDAO to the generic base class, so the inherited ID-generating operations act on
	 * enquiries.
	 */
	@Override
	public GenericIDGenDAO<Enquiry, Long> getBaseDAO() {
		return enquiryDAO;
	}

	/**
	 * This logger is looked up by a fixed name rather than by class, so its output can be routed
	 * apart from LOGGER in the log4j configuration.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	
	/** The Constant LOGGER. */
	private static final Logger LOGGER = LogManager.getLogger(EnquiryServiceImpl.class);

	/**
	 * Read-only and REQUIRED: the call joins a caller's transaction if one is open, and otherwise
	 * starts its own read-only one. The other finder methods below follow the same rule.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Enquiry> findAllActiveEnquiries(String searchText, DataListCriteria dataListCriteria) {
		return enquiryDAO.findAllActiveEnquiries(searchText, dataListCriteria);
	}

	/**
	 * The count is taken for the search text alone, with no DataListCriteria, so the paging rules
	 * passed to findAllActiveEnquiries play no part in it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalEnquiriesCount(String searchText) {
		return enquiryDAO.findTotalEnquiriesCount(searchText);
	}

	/**
	 * Merges the enquiry and then each address inside one transaction, so an unchecked exception
	 * from any address merge rolls back the enquiry merge as well. An empty list merges only the
	 * enquiry, and a null list throws NullPointerException once the enquiry merge has run. The
	 * returned id is read from the passed enquiry, not from anything merge returns.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long update(Enquiry enquiry, List<Address> address) {
		enquiryDAO.merge(enquiry);
		for (Address addressObj : address) {
			addressDAO.merge(addressObj);
		}
		return enquiry.getId();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Enquiry> findAllEnquiries(SearchEnquiryRequest enquirySearchCriteria) {
		return enquiryDAO.findEnquiries(enquirySearchCriteria);
	}

	/**
	 * The location id list is passed to the DAO unchanged; this method does not check it for null
	 * or empty.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Enquiry> searchEnquirerByEnquirerName(String name, Long refTypeId, List<Long> academyLocationIdses) {
		return enquiryDAO.searchEnquirerByEnquirerName(name, refTypeId, academyLocationIdses);
	}


    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String createEnquiry(Enquiry enquiry, Boolean isSisEnquiry, Boolean isCoreERP) throws Exception {
        String msg = "SUCCESS";
        String detailCode = "";
        String enquiryCode = "";
        List<String> enquiryDetails = new ArrayList<>();
        // If there is no default stage or no default priority, nothing is saved and only msg
        // reports it. When both are missing, the priority message wins because it is set later.
        EnqIntermediateType enqIntermediateType = enqIntermediateTypeDAO.findDefaultIntermediateType();
        Boolean setDefaultStage = false;
        if (enqIntermediateType != null) {
            if (enquiry.getEnqIntermediateType() == null) {
                enquiry.setEnqIntermediateType(enqIntermediateType);
            }
            setDefaultStage = true;
        }
        if (!setDefaultStage) {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
            msg = "NO_DEFAULT_STAGE";
        }
        EnquiryPriority enquiryPriority = enquiryPriorityDAO.findDefaultPriority();
        Boolean setDefaultPriority = false;
        if (enquiryPriority != null) {
            if (enquiry.getEnquiryPriority() == null) {
                enquiry.setEnquiryPriority(enquiryPriority);
            }
            setDefaultPriority = true;
        }
        if (!setDefaultPriority) {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
            msg = "NO_DEFAULT_PRIORITY";
        }
        StringBuilder finalMsg = new StringBuilder("");
        LogManager.getLogger("EnquiryResource->Save Enquiry").debug("setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);
        HashMap<String, EnquiryStudentDetail> map = new HashMap<>();
        if (setDefaultStage && setDefaultPriority) {
            // The enquiry type and its name must be non-null. The Admission match is
            // case-insensitive on either the name or the code.
            if (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")
                    || "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode())) {
                for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
                    // Student details with the same merge key are folded into the first one seen.
                    // The later detail's admission details are re-parented onto it, so each
                    // distinct student yields one enquiry.
                    if (map.get(merge(enquiryStudentDetail)) != null) {
                        EnquiryStudentDetail esd = map.get(merge(enquiryStudentDetail));
                        for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
                            admissionEnquiryDetail.setEnquiryStudentDetail(esd);
                            esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
                        }
                    } else {
                        map.put(merge(enquiryStudentDetail), enquiryStudentDetail);
                        enquiryStudentDetail.setEnquiry(enquiry);
                        for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
                            admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
                        }
                    }
                }
                HashMap<String, EnquiryStudentDetail> mapFiltered = new HashMap<>();
                Boolean duplicateStudentPresent = false;
                Boolean ifAnyNewEnquiryNeeded = false;
                String finalMsgPartialyDuplicateSingular = " DUPLICATE_ENQUIRY_SINGULAR_ERROR";
                String finalMsgPartialyDuplicatePlurel = " DUPLICATE_ENQUIRY_PLURAL_ERROR";
                String finalMsgAllDuplicate = "ALL_DUPLICATE_ENQUIRY_ERROR";
                Set<String> namesDuplicated = new HashSet<>();
                for (Map.Entry mapElement : map.entrySet()) {
                    String key = (String) mapElement.getKey();
                    EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail) mapElement.getValue();
                    // Print name joins the non-blank parts. For example, "Ann", blank and "Lee"
                    // give "Ann Lee".
                    StringBuilder printName = new StringBuilder();
                    if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentFirstName())) {
                        printName.append(enquiryStudentDetail.getStudentFirstName()).append(" ");
                    }
                    if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentMiddleName())) {
                        printName.append(enquiryStudentDetail.getStudentMiddleName()).append(" ");
                    }
                    if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentLastName())) {
                        printName.append(enquiryStudentDetail.getStudentLastName());
                    }
                    enquiryStudentDetail.setPrintName(printName.toString());
                    if (enquiryStudentDetail.getEnquiryStudentSchoolSubject() != null && !enquiryStudentDetail.getEnquiryStudentSchoolSubject().isEmpty()) {
                        for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail.getEnquiryStudentSchoolSubject()) {
                            enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
                        }
                    }
                    if (enquiryStudentDetail.getEnquiryStudentExamBoardSubject() != null && !enquiryStudentDetail.getEnquiryStudentExamBoardSubject().isEmpty()) {
                        for (EnquiryStudentExamBoardSubject enquiryStudentExamBoardSubject : enquiryStudentDetail.getEnquiryStudentExamBoardSubject()) {
                            enquiryStudentExamBoardSubject.setEnquiryStudentDetail(enquiryStudentDetail);
                        }
                    }
                    
                    // These are rebuilt for every student in the map, so the same first-detail
                    // subjects are recreated on each iteration.
                    List<EnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubjects = new ArrayList<>(0);
                    Set<EnquiryStudentExamBoardSubject> finalEnquiryStudentExamBoardSubjects = new HashSet<>(0);
                    
                    // Exam board subjects are always read from the first student detail in
                    // iteration order. They are rebuilt with subjects reloaded by id and attached
                    // to that same first detail, whichever student this iteration is handling.
                    // When it has none, that detail's set is set to null.
                    Optional.ofNullable(enquiry)
                    .map(e -> e.getEnquiryStudentDetails())
                    .filter(details -> !details.isEmpty())
                    .map(details -> details.iterator().next())
                    .map(detail -> detail.getEnquiryStudentExamBoardSubject())
                    .ifPresent(enquiryStudentExamBoardSubjects::addAll);
                    
                    if (!enquiryStudentExamBoardSubjects.isEmpty()) {
						 for (EnquiryStudentExamBoardSubject enquiryStudentExamBoardSubject : enquiryStudentExamBoardSubjects) {
							 
							 EnquiryStudentExamBoardSubject newEnquiryStudentExamBoardSubject;
							 newEnquiryStudentExamBoardSubject = new EnquiryStudentExamBoardSubject();
							 new WSNameValue();
							 
							 // Each incoming exam board subject must carry a subject with an id.
							 Long id = enquiryStudentExamBoardSubject.getSubject().getId();
							 
							 Subject subject = subjectService.findById(id);
							 
							 newEnquiryStudentExamBoardSubject.setSubject(subject);
							 newEnquiryStudentExamBoardSubject.setEnquiryStudentDetail(enquiry.getEnquiryStudentDetails().iterator().next());
							 finalEnquiryStudentExamBoardSubjects.add(newEnquiryStudentExamBoardSubject);
						}
						enquiry.getEnquiryStudentDetails().iterator().next()
								.setEnquiryStudentExamBoardSubject(finalEnquiryStudentExamBoardSubjects);
					}else {
						
						enquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentExamBoardSubject(null);
					}
	                    // Every distinct student gets its own persisted Enquiry built from this
	                    // clone. The incoming enquiry itself is never created on the Admission
	                    // path.
	                    Enquiry dbEnquiry = cloneEnquiry(enquiry);
	                    
	                    
	                    
	                    Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<>();
                    Boolean isProgramChoosen = Boolean.FALSE;
                    // Mapped before line 256 replaces the clone's student details, so validation
                    // sees the clone as it comes from cloneEnquiry.
                    WSEnquiryRevamp wsEnquiryToBeValidated = mapper.map(dbEnquiry, WSEnquiryRevamp.class);
                    Boolean isNewEnquiryNeeded = false;
                    Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator();
                    Set<AdmissionEnquiryDetail> admissionEnquiryDetailSetfiltered = new HashSet<>();
                    while (iterator.hasNext()) {
                        AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();

                        // A seat configuration sent without an id is resolved from program and
                        // batch, so both must be present. If no configuration matches, the
                        // reference is dropped rather than saved empty.
                        if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
                                && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() == null) {
                            Long pbsId = enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(), admissionEnquiryDetail.getBatch().getId());
                            if (pbsId != null) {
                                admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
                            } else {
                                admissionEnquiryDetail.setProgramBatchSeatConfiguration(null);
                            }
                        }
                        if (isCoreERP != null && isCoreERP) {
                            WSEnquiryStudentDetails wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail, WSEnquiryStudentDetails.class);
                            WSEnquiryAdmissionDetails wsEnquiryAdmissionDetailToBeValidated = mapper.map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
                            WSNameValue validationResult = null;
                            validationResult = validateOnlineEnquiryBuzz(wsEnquiryToBeValidated, wsEnquiryStudentDetail, wsEnquiryAdmissionDetailToBeValidated, isCoreERP);
                            // The validator must return a non-null result whose value is set. Only
                            // a value containing " New Enquiry Needed ", spaces included, keeps
                            // this admission detail. Anything else counts as a duplicate.
                            if (validationResult.getValue().contains(" New Enquiry Needed ")) {
                                admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
                                isNewEnquiryNeeded = true;
                                ifAnyNewEnquiryNeeded = true;
                            } else {
                                duplicateStudentPresent = Boolean.TRUE;
                                // A duplicate code is added to finalMsg only once, however many
                                // admission details report it.
                                if (!namesDuplicated.contains(validationResult.getCode())) {
                                    finalMsg.append(validationResult.getCode()).append(",");
                                    namesDuplicated.add(validationResult.getCode());
                                }

                            }
                        }

                        // If every admission detail has the other-program flag set to TRUE, or
                        // there are none, the enquiry type becomes COUNSELLING at line 277.
                        if (admissionEnquiryDetail.getWhetherProgramOtherSelected() == null
                                || admissionEnquiryDetail.getWhetherProgramOtherSelected().equals(Boolean.FALSE)) {
                            isProgramChoosen = Boolean.TRUE;
                        }
                    }

                    // Each cloned enquiry holds exactly one student detail.
                    enquiryStudentDetail.setEnquiry(dbEnquiry);
                    Set<EnquiryStudentDetail> set = new HashSet<>();
                    set.add(enquiryStudentDetail);
                    dbEnquiry.setEnquiryStudentDetails(set);
                    EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();

                    // With no follow-up date given, the first follow-up is dated now.
                    if (enquiry.getFollowUpDate() != null) {
                        enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
                    } else {
                        enquiryFollowUp.setFollowUpDate(new Date());
                    }
                    enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());

                    enquiryFollowUp.setEnquiry(dbEnquiry);

                    enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
                    // Number 0 and the latest flag mark this as the enquiry's first follow-up.
                    enquiryFollowUp.setFollowUpNo((short) 0);
                    enquiryFollowUp.setWhetherDeleted(false);
                    enquiryFollowUp.setIsLatestFollowUp(true);

                    enquiryFollowUps.add(enquiryFollowUp);

                    dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

                    if (isProgramChoosen.equals(Boolean.FALSE)) {
                        EnquiryType Counselling = enquiryTypeDAO.enquriyTypeByCode("COUNSELLING");
                        dbEnquiry.setEnquiryType(Counselling);
                    }
 
                    if (isCoreERP != null && isCoreERP) {
                        // In core ERP mode, a student whose admission details were all duplicates
                        // gets no enquiry. The student is also left out of mapFiltered, so no
                        // address is saved for them.
                        if (isNewEnquiryNeeded) {
                            // Only the admission details that need a new enquiry are kept on the
                            // detail before the create.
                            enquiryStudentDetail.setAdmissionEnquiryDetails(admissionEnquiryDetailSetfiltered);
                            long generatedId = enquiryDAO.create(dbEnquiry).longValue();
                            // The id is overwritten on every create, so the returned id belongs to
                            // the last enquiry created.
                            enquiry.setId(generatedId);
                            detailCode = dbEnquiry.getCode();
                            // The display name here prefers the last name, falls back to the
                            // middle name, and otherwise uses the first name alone.
                            if (enquiryStudentDetail.getStudentLastName() != null && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {
                                enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                        + enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentLastName());
                            } else if (enquiryStudentDetail.getStudentMiddleName() != null && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {
                                enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                        + enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentMiddleName());
                            } else {
                                enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                        + enquiryStudentDetail.getStudentFirstName());
                            }
                            mapFiltered.put(key, enquiryStudentDetail);
                        }
                    } else {
                        long generatedId = enquiryDAO.create(dbEnquiry).longValue();
                        enquiry.setId(generatedId);
                        detailCode = dbEnquiry.getCode();
                        if (enquiryStudentDetail.getStudentLastName() != null && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentLastName());
                        } else if (enquiryStudentDetail.getStudentMiddleName() != null && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentMiddleName());
                        } else {
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName());
                        }
                        mapFiltered.put(key, enquiryStudentDetail);
                    }

                }
                if (isCoreERP != null && isCoreERP) {
                    // Suffix *2 marks that every student was a duplicate.
                    if (duplicateStudentPresent && !ifAnyNewEnquiryNeeded) {
                        finalMsg.append(finalMsgAllDuplicate);
                        finalMsg.append("*").append(2);
                    }
                    // Suffix *3 marks a partial duplicate. For example, "X,Y," loses its trailing
                    // comma, still contains a comma, and becomes "Leads for X,Y
                    // DUPLICATE_ENQUIRY_PLURAL_ERROR*3". A single code "X," gives the singular
                    // form instead.
                    if (duplicateStudentPresent && ifAnyNewEnquiryNeeded) {
                        finalMsg = new StringBuilder(finalMsg.toString().replaceAll(",$", ""));
                        if (finalMsg.toString().contains(",")) {
                            finalMsg = new StringBuilder("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicatePlurel);
                        } else {
                            finalMsg = new StringBuilder("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicateSingular);
                        }
                        finalMsg.append("*").append(3);
                    }
                }
                EnquiryAddress formEnquiryAddress = null;
                Address address = null;
                if (enquiry.getEnquiryAddresses() != null) {
                    // Only the last address in the incoming set is kept. It is copied once per
                    // student enquiry.
                    for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
                        formEnquiryAddress = enquiryAddress;
                    }
                }
                //create address and enquiryAddress
                if (isCoreERP != null && isCoreERP) {
                    // In core ERP mode, addresses and parent names go only to students that
                    // actually got an enquiry.
                    map = mapFiltered;
                }
                for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {
                    Set<EnquiryAddress> set = new HashSet<>();
                    if (formEnquiryAddress != null) {
                        // A fresh clone is made per student, so the student enquiries never share
                        // one Address row.
                        address = cloneAddress(formEnquiryAddress.getAddress());
                        EnquiryAddress dbEnquiryAddress = new EnquiryAddress();
                        dbEnquiryAddress.setEnquiry(enquiryStudentDetail.getEnquiry());
                        dbEnquiryAddress.setAddress(address);
                        dbEnquiryAddress.setAddressCategory(formEnquiryAddress.getAddressCategory());
                        set.add(dbEnquiryAddress);

                        address.setEnquiryAddresses(set);
                        addressDAO.create(address);
                    }

                    // When a parent or guardian registers, the registrant's non-null name fields
                    // become the father's name on every student detail.
                    if (enquiry.getRegisteredByType() == RegisteredByType.PARENT_GUARDIAN) {
                        if (enquiry.getSalutation() != null) {
                            enquiryStudentDetail.setFatherSalutation(enquiry.getSalutation());
                        }
                        if (enquiry.getFirstName() != null) {
                            enquiryStudentDetail.setFatherFirstName(enquiry.getFirstName());
                        }
                        if (enquiry.getMiddleName() != null) {
                            enquiryStudentDetail.setFatherMiddleName(enquiry.getMiddleName());
                        }
                        if (enquiry.getLastName() != null) {
                            enquiryStudentDetail.setFatherLastName(enquiry.getLastName());
                        }
                    }

                    // This checks the registered type on the student's cloned enquiry, not on the
                    // incoming one.
                    if (enquiryStudentDetail.getEnquiry().getRegisteredByType() != null && enquiryStudentDetail.getEnquiry().getRegisteredByType().equals(RegisteredByType.PROSPECTIVE_STUDENT)) {
                        EnquiryStudentAddress enquiryStudentAddress = new EnquiryStudentAddress();

                        if (formEnquiryAddress != null) {
                            // A prospective student gets a second, separate copy of the address as
                            // a student address, with the address type whose id is 1.
                            Address tmpAddress = cloneAddress(formEnquiryAddress.getAddress());
                            AddressType addressType = addressTypeDAO.findById(1L);
                            tmpAddress.setAddressType(addressType);
                            addressDAO.create(tmpAddress);
                            enquiryStudentAddress.setAddress(tmpAddress);
                            enquiryStudentAddress.setEnquiryStudentDetail(enquiryStudentDetail);
                            enquiryStudentAddressDAO.create(enquiryStudentAddress);
                        }
                    }
                }
            } else {
                // Here the follow-up date is copied as is, even when null. It is assigned to the
                // enquiry's user, not the follow-up user.
                EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
                enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
                enquiryFollowUp.setUserByAssignTo(enquiry.getUser());
                if (enquiry.getEnquiryAddresses() != null) {
                    for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
                        // Addresses are created first so the enquiry's address links point at rows
                        // that already have ids.
                        enquiryAddress.setEnquiry(enquiry);
                        Address address = enquiryAddress.getAddress();
                        address.setCountryRegionByParentRegionId(null);
                        address.setId(addressDAO.create(address));
                        enquiryAddress.setAddress(address);
                    }
                }
                // A campaign without an id is dropped instead of being saved as a reference.
                if (enquiry.getCampaign() != null && enquiry.getCampaign().getId() == null) {
                    enquiry.setCampaign(null);
                }
                if (enquiry.getEnquiryPriority() != null) {
                    // Priority is re-resolved by its priority value. The first match is used, and
                    // no match clears it.
                    List<EnquiryPriority> listEnquiryPriority = enquiryPriorityDAO.findByPriority(enquiry.getEnquiryPriority().getPriority());
                    if (!listEnquiryPriority.isEmpty()) {
                        enquiry.setEnquiryPriority(listEnquiryPriority.get(0));
                    } else {
                        enquiry.setEnquiryPriority(null);
                    }
                }
                StringBuilder buffPrintName = new StringBuilder();
                // Each name part is trimmed and null parts are skipped. For example, "Ann ", null
                // and " Lee" give "Ann Lee".
                buffPrintName.append(enquiry.getFirstName() != null ? enquiry.getFirstName().trim() : "")
                        .append(enquiry.getMiddleName() != null ? " " + enquiry.getMiddleName().trim() : "")
                        .append(enquiry.getLastName() != null ? " " + enquiry.getLastName().trim() : "");
                enquiry.setPrintName(buffPrintName.toString());
                enquiry.setAssignedToUser(enquiry.getFollowUpUser());
                // modes are saved separately once the enquiry has an id
                Set<EnquiryMultipleMode> enquiryMultipleModes = new HashSet<>();
                // The mode set must be non-null here.
                enquiryMultipleModes.addAll(enquiry.getEnquiryMultipleMode());
                enquiry.setEnquiryMultipleMode(null);
                enquiry.setId(enquiryDAO.create(enquiry));
                EnquiryMultipleMode enquiryMultiMode = null;
                for (EnquiryMultipleMode singleObj : enquiryMultipleModes) {
                    enquiryMultiMode = new EnquiryMultipleMode();
                    enquiryMultiMode.setEnquiry(enquiry);
                    enquiryMultiMode.setEnquiryMode(singleObj.getEnquiryMode());
                    enquiryMultipleModeService.create(enquiryMultiMode);
                }
                enquiryFollowUp.setEnquiry(enquiry);
                enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
                enquiryFollowUp.setFollowUpNo((short) 0);
                enquiryFollowUp.setWhetherDeleted(false);
                enquiryFollowUp.setIsLatestFollowUp(true);
                enquiryFollowUpDAO.create(enquiryFollowUp);
                // On this path enquiryDetails stays empty, so this code is what gets returned.
                enquiryCode = enquiry.getCode();
            }
        }
        String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);
        if (msg.equals("SUCCESS")){
        String msgEnqDetails=msg + "#" + details;
        // msg never holds '#', so this substring is exactly the details string.
        String enquiryDetail=msgEnqDetails.substring(msgEnqDetails.indexOf('#')+1,msgEnqDetails.length());
	        if(enquiryDetail.contains("ID:")) {
	        	String trimCode=enquiryDetail.trim();
	        	// Each follow-up entry starts with "ID: ", so splitting on it leaves the code as
	        	// the first word of each piece. For example, " ID: E1  Student Name:  Ann Lee, ID:
	        	// E2  Student Name:  Bo" trims and splits into "", "E1  Student Name:  Ann Lee, "
	        	// and "E2  Student Name:  Bo". The blank piece is skipped, and E1 then E2 are
	        	// looked up. enquiryCode ends up as the code found for the last one.
	        	String[] enquiryCodes=trimCode.split("ID: ");
	        	for (String enqCode : enquiryCodes) {
	        		String[] codes=enqCode.split("\\s+");
	    	        if(!"".equals(enqCode.trim())) {
	    	        	NameValueModel enuiryModel=enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
	    	        	enquiryCode=enuiryModel.getCode();
	    	        }
	        	}
	        }
        }
        // isSisEnquiry must be non-null because it is unboxed. The SIS form is "id,detailCode".
        if (isSisEnquiry) {
            return enquiry.getId() + "," + detailCode;
        } else {
            if (isCoreERP != null && isCoreERP) {
                // The core ERP form is id$msg#details@finalMsg followed by the enquiry code. The
                // other form stops after details.
                return enquiry.getId() + "$" + msg + "#" + details + "@" + finalMsg + enquiryCode;
            } else {
                return enquiry.getId() + "$" + msg + "#" + details;
            }
        }

    }

/**
 * Enquiry service that delegates queries to EnquiryDAO and builds enquiry copies and matching keys
 * through private helpers.
 */

    /**
     * The body is empty, so anything that happens on this call comes through its annotations.
     */
    @Messaging(eventCode = "CREATE_ENQUIRY")
    @Transactional
    @Override
    public void sendEnquiryNotification(Enquiry enquiry, String enquiryDetails) {

    }

    /**
     * Builds a new Address that shares the region, city and country objects of the given one
     * rather than copying them. The scalar contact fields are copied as they are.
     */
    private Address cloneAddress(final Address address) {

        Address returnAddress = new Address();

        // A region counts only when it carries an id; one without an id is stored as null, so the
        // copy never points at an unsaved region.
        if (address.getCountryRegionByParentRegionId() != null && address.getCountryRegionByParentRegionId().getId() != null)
            returnAddress.setCountryRegionByParentRegionId(address.getCountryRegionByParentRegionId());
        else
            returnAddress.setCountryRegionByParentRegionId(null);
        if (address.getCountryRegionByCountryRegionId() != null && address.getCountryRegionByCountryRegionId().getId() != null)
            returnAddress.setCountryRegionByCountryRegionId(address.getCountryRegionByCountryRegionId());
        else
            returnAddress.setCountryRegionByCountryRegionId(null);
        returnAddress.setCountry(address.getCountry());
        // A city without an id is left unset on the copy rather than explicitly nulled.
        if (address.getCity() != null && address.getCity().getId() != null)
            returnAddress.setCity(address.getCity());
        returnAddress.setAddressType(address.getAddressType());
        returnAddress.setCode(address.getCode());
        returnAddress.setAddressText(address.getAddressText());
        returnAddress.setPhoneNo(address.getPhoneNo());
        returnAddress.setPhoneCountryCode(address.getPhoneCountryCode());
        returnAddress.setPhoneAreaCode(address.getPhoneAreaCode());
        returnAddress.setCellNo(address.getCellNo());
        returnAddress.setCellCountryCode(address.getCellCountryCode());
        returnAddress.setPrimaryeEmailId(address.getPrimaryeEmailId());
        returnAddress.setAlternateEmailId(address.getAlternateEmailId());

        return returnAddress;
    }

    /**
     * Builds a new, unsaved Enquiry from the given one. Related entities such as campaign, user
     * and finance are shared by reference, while modes, custom field data and exam details are
     * rebuilt as new child rows pointing at the clone.
     */
    private Enquiry cloneEnquiry(final Enquiry enquiry) throws IllegalAccessException, InvocationTargetException {

        Enquiry returnEnquiry = new Enquiry();
        // The campaign is copied only when it has an id.
        if (enquiry.getCampaign() != null && enquiry.getCampaign().getId() != null)
            returnEnquiry.setCampaign(enquiry.getCampaign());
        returnEnquiry.setEnquiryType(enquiry.getEnquiryType());
        returnEnquiry.setUser(enquiry.getUser());
        returnEnquiry.setAssignedToUser(enquiry.getUser());
        if (enquiry.getUserByRegisteredBy() != null)
            returnEnquiry.setUserByRegisteredBy(enquiry.getUserByRegisteredBy());
        returnEnquiry.setRegisteredByType(enquiry.getRegisteredByType());
        returnEnquiry.setCode(enquiry.getCode());
        returnEnquiry.setEnquirySource(enquiry.getEnquirySource());
        returnEnquiry.setAcademyLocation(enquiry.getAcademyLocation());
        returnEnquiry.setSalutation(enquiry.getSalutation());
        returnEnquiry.setFirstName(enquiry.getFirstName());
        returnEnquiry.setMiddleName(enquiry.getMiddleName());
        returnEnquiry.setLastName(enquiry.getLastName());
        returnEnquiry.setEnquiryDate(enquiry.getEnquiryDate());
        returnEnquiry.setFollowUpDate(enquiry.getFollowUpDate());
        returnEnquiry.setFollowUpUser(enquiry.getFollowUpUser());
        returnEnquiry.setRemark(enquiry.getRemark());
        returnEnquiry.setStatus(enquiry.getStatus());
        returnEnquiry.setNotificationError(enquiry.getNotificationError());
        returnEnquiry.setWhetherDeleted(enquiry.getWhetherDeleted());
        returnEnquiry.setRefUserName(enquiry.getRefUserName());
        returnEnquiry.setExternalSysRefOne(enquiry.getExternalSysRefOne());
        returnEnquiry.setExternalSysRefTwo(enquiry.getExternalSysRefTwo());
        returnEnquiry.setExternalSysRefThree(enquiry.getExternalSysRefThree());
        returnEnquiry.setEducationDepartment(enquiry.getEducationDepartment());
        returnEnquiry.setCampaignSchool(enquiry.getCampaignSchool());
        returnEnquiry.setProgramCategory(enquiry.getProgramCategory());
        returnEnquiry.setIntakeYear(enquiry.getIntakeYear());
        returnEnquiry.setEnquirySourceOther(enquiry.getEnquirySourceOther());
        if (enquiry.getEnquiryReferrerType() != null)
            returnEnquiry.setEnquiryReferrerType(enquiry.getEnquiryReferrerType());
        if (enquiry.getRefEnquirer() != null)
            returnEnquiry.setRefEnquirer(enquiry.getRefEnquirer());
        returnEnquiry.setEnqIntermediateType(enquiry.getEnqIntermediateType());
        if (enquiry.getEnquiryPriority() != null)
            returnEnquiry.setEnquiryPriority(enquiry.getEnquiryPriority());
        else
            returnEnquiry.setEnquiryPriority(enquiryPriorityDAO.findById(1L));
        if (enquiry.getRefUser() != null)
            returnEnquiry.setRefUser(enquiry.getRefUser());
        if (enquiry.getLinkStudentId() != null)
            returnEnquiry.setLinkStudentId(enquiry.getLinkStudentId());

        returnEnquiry.setWhetherDeleted(false);
        returnEnquiry.setPhoneCountryCode(enquiry.getPhoneCountryCode());
        returnEnquiry.setPhoneNo(enquiry.getPhoneNo());
        returnEnquiry.setPrimaryeEmailId(enquiry.getPrimaryeEmailId());
        returnEnquiry.setWhetherDeleted(false);

        returnEnquiry.setWhetherDeleted(false);
        // Whatever status and follow-up count the source had, the clone always starts with status
        // "O", zero follow-ups and not deleted.
        returnEnquiry.setStatus("O");
        returnEnquiry.setNoOfFollowup(0);

        returnEnquiry.setAlternateCountryCode(enquiry.getAlternateCountryCode());
        returnEnquiry.setAlternatePhoneNo(enquiry.getAlternatePhoneNo());

        StringBuilder buffPrintName = new StringBuilder();
        // The print name joins trimmed parts with single spaces and skips null parts. For example,
        // first "  Ann ", middle null and last "Lee" give "Ann Lee".
        buffPrintName.append(enquiry.getFirstName() != null ? enquiry.getFirstName().trim() : "")
                .append(enquiry.getMiddleName() != null ? " " + enquiry.getMiddleName().trim() : "")
                .append(enquiry.getLastName() != null ? " " + enquiry.getLastName().trim() : "");

        returnEnquiry.setPrintName(buffPrintName.toString());

        // A non-empty multiple-mode set takes priority. Only when it is empty or null does the
        // single enqMode become a one-element set. If neither is present, the clone's mode set is
        // left as a new Enquiry starts.
        if (CollectionUtils.isNotEmpty(enquiry.getEnquiryMultipleMode())) {

            Set<EnquiryMultipleMode> modes = new HashSet<>();
            for (EnquiryMultipleMode mode : enquiry.getEnquiryMultipleMode()
            ) {

                EnquiryMultipleMode enquiryMode = new EnquiryMultipleMode();
                // Only the id is carried over, as a bare EnquiryMode reference, so the clone never
                // shares the source's mode object.
                EnquiryMode modeRef = new EnquiryMode();
                if (mode.getEnquiryMode() != null) {
                    modeRef.setId(mode.getEnquiryMode().getId());
                    enquiryMode.setEnquiryMode(modeRef);
                    enquiryMode.setEnquiry(returnEnquiry);
                    modes.add(enquiryMode);
                }
            }

            returnEnquiry.setEnquiryMultipleMode(modes);

        } else {

            if (enquiry.getEnqMode() != null) {

                Set<EnquiryMultipleMode> modes = new HashSet<>();
                EnquiryMultipleMode enquiryMode = new EnquiryMultipleMode();
                EnquiryMode mode = new EnquiryMode();
                mode.setId(enquiry.getEnqMode().getId());
                enquiryMode.setEnquiryMode(mode);
                enquiryMode.setEnquiry(returnEnquiry);
                modes.add(enquiryMode);

                returnEnquiry.setEnquiryMultipleMode(modes);

            }
        }

        // Enquiry Custom Field Data

        Set<EnquiryCustomFieldData> enquiryCustomFieldDatas = enquiry.getEnquiryCustomFieldDatas();
        Set<EnquiryCustomFieldData> newEnquiryCustomFieldDatas = new HashSet<>(1);

        for (EnquiryCustomFieldData enquiryCustomFieldData :
                enquiryCustomFieldDatas) {

            EnquiryCustomFieldData newObj = new EnquiryCustomFieldData();

            // Dozer copies every mapped field, which may include the link to the source enquiry;
            // the setEnquiry call after it must stay second so the copy belongs to the clone.
            mapper.map(enquiryCustomFieldData, newObj);
            newObj.setEnquiry(returnEnquiry);

            newEnquiryCustomFieldDatas.add(newObj);

        }

        returnEnquiry.setEnquiryCustomFieldDatas(newEnquiryCustomFieldDatas);

        returnEnquiry.setCampaignNew(enquiry.getCampaignNew());

        returnEnquiry.setCampaignSchool(enquiry.getCampaignSchool());
        returnEnquiry.setWhetherCompanySponsored(enquiry.getWhetherCompanySponsored());
        returnEnquiry.setSchoolPriority(enquiry.getSchoolPriority());
        returnEnquiry.setEnquiryIdentifier(enquiry.getEnquiryIdentifier());
        returnEnquiry.setWhetherReceiveCommunication(enquiry.getWhetherReceiveCommunication());
        if (enquiry.getFinance() != null) returnEnquiry.setFinance(enquiry.getFinance());
        else returnEnquiry.setFinance(null);

        if (enquiry.getEnquiryUtmDetails() != null && !enquiry.getEnquiryUtmDetails().isEmpty()) {

            final Set<EnquiryUtmDetail> enquiryUtmDetails = new HashSet<>(0);

            for (EnquiryUtmDetail enquiryUtmDetail : enquiry.getEnquiryUtmDetails()
            ) {

                // These detail objects are the source's own instances, not copies: each one gets a
                // fresh creation time and is moved to point at the clone, so afterwards the source
                // enquiry's UTM details refer to the clone.
                enquiryUtmDetail.setCreatedAt(new Date());
                enquiryUtmDetail.setEnquiry(returnEnquiry);
                enquiryUtmDetails.add(enquiryUtmDetail);
            }

            returnEnquiry.setEnquiryUtmDetails(enquiryUtmDetails);
        }

        final Set<EnquiryExamsDetail> enquiryExamsDetails = new HashSet<>();

        for (EnquiryExamsDetail enquiryExamsDetail : enquiry.getEnquiryExamsDetails()
        ) {
            // Exam rows without an exam passed are dropped. Blank year, board and institute
            // strings are left unset rather than copied as empty.
            if (enquiryExamsDetail.getExamPassed() != null) {
                final EnquiryExamsDetail examsDetail = new EnquiryExamsDetail();
                final ExamPassed examPassed = new ExamPassed();
                examPassed.setId(enquiryExamsDetail.getExamPassed().getId());
                examsDetail.setExamPassed(examPassed);
                if (enquiryExamsDetail.getYearOfExamination() != null && !enquiryExamsDetail.getYearOfExamination().isEmpty()) {
                    examsDetail.setYearOfExamination(enquiryExamsDetail.getYearOfExamination());
                }
                if (enquiryExamsDetail.getExamConductedBy() != null && !enquiryExamsDetail.getExamConductedBy().isEmpty()) {
                    examsDetail.setExamConductedBy(enquiryExamsDetail.getExamConductedBy());
                }
                if (enquiryExamsDetail.getInstituteName() != null && !enquiryExamsDetail.getInstituteName().isEmpty()) {
                    examsDetail.setInstituteName(enquiryExamsDetail.getInstituteName());
                }
                // The deleted flag comes from the source enquiry, not from the exam row, and a
                // null flag becomes false.
                if (enquiry.getWhetherDeleted() == null) {
                    examsDetail.setWhetherDeleted(Boolean.FALSE);
                } else {
                    examsDetail.setWhetherDeleted(enquiry.getWhetherDeleted());
                }
                examsDetail.setEnquiry(returnEnquiry);
                enquiryExamsDetails.add(examsDetail);
            }

        }
        returnEnquiry.setEnquiryExamsDetails(enquiryExamsDetails);


        if (enquiry.getFinance() != null) returnEnquiry.setFinance(enquiry.getFinance());
        else returnEnquiry.setFinance(null);

        return returnEnquiry;
    }

    private String merge(final EnquiryStudentDetail enquiryStudentDetail) {

        String finalString = enquiryStudentDetail.getStudentFirstName().trim().toLowerCase();
        String nationalId = enquiryStudentDetail.getNationalId();

        if (nationalId == null) nationalId = "";

        if (enquiryStudentDetail.getStudentMiddleName() != null)
            finalString = finalString.concat(enquiryStudentDetail.getStudentMiddleName().trim().toLowerCase());
        if (enquiryStudentDetail.getStudentLastName() != null)
            finalString = finalString.concat(enquiryStudentDetail.getStudentLastName().trim().toLowerCase());
        finalString = finalString + enquiryStudentDetail.getEmailId() +
                nationalId;

        return finalString;
    }

    /**
     * The key is the lower-cased first name and last name, then email, mobile country code, mobile
     * number and date of birth, appended as given. The middle name is never part of it, whichever
     * branch runs. Any null value after the first name is appended as "null". The first name must
     * be non-null.
     */
    private String mergeAUN(final EnquiryStudentDetail enquiryStudentDetail) {

        if (enquiryStudentDetail.getStudentMiddleName() == null) {
            if (enquiryStudentDetail.getStudentLastName() != null) {
                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase() +
                        enquiryStudentDetail.getStudentLastName().trim().toLowerCase() +
                        enquiryStudentDetail.getEmailId() + enquiryStudentDetail.getMobileCountryCode() + enquiryStudentDetail.getMobileNumber() + enquiryStudentDetail.getStudentDateOfBirth();
            } else {
                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase() + enquiryStudentDetail.getEmailId() + enquiryStudentDetail.getMobileCountryCode() + enquiryStudentDetail.getMobileNumber() + enquiryStudentDetail.getStudentDateOfBirth();
            }
        } else {
            if (enquiryStudentDetail.getStudentLastName() != null) {
                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase() +
                        enquiryStudentDetail.getStudentLastName().trim().toLowerCase() + enquiryStudentDetail.getEmailId() + enquiryStudentDetail.getMobileCountryCode() + enquiryStudentDetail.getMobileNumber() + enquiryStudentDetail.getStudentDateOfBirth();
            } else {
                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase() + enquiryStudentDetail.getEmailId() + enquiryStudentDetail.getMobileCountryCode() + enquiryStudentDetail.getMobileNumber() + enquiryStudentDetail.getStudentDateOfBirth();
            }
        }

    }

    private String mergeBotho(final EnquiryStudentDetail detail) {

        if (detail == null) return "";

        return (detail.getStudentFirstName() != null ? detail.getStudentFirstName().trim().toLowerCase() : "")

                + (detail.getStudentMiddleName() != null ? detail.getStudentMiddleName().trim().toLowerCase() : "")

                + (detail.getStudentLastName() != null ? detail.getStudentLastName().trim().toLowerCase() : "")

                + (detail.getEmailId() != null ? detail.getEmailId().trim().toLowerCase() : "")

                + (detail.getMobileCountryCode() != null ? detail.getMobileCountryCode().trim() : "")

                + (detail.getMobileNumber() != null ? detail.getMobileNumber().trim() : "")

                + (detail.getStudentDateOfBirth() != null ? detail.getStudentDateOfBirth().toString().trim() : "");

    }

    /**
     * The key is the lower-cased names followed by the academy location id of the first admission
     * enquiry detail. That set must hold at least one element, or next() throws
     * NoSuchElementException. The first name must be non-null.
     */
    private String mergeKey(final EnquiryStudentDetail enquiryStudentDetail) {

        if (enquiryStudentDetail.getStudentMiddleName() == null) {

            if (enquiryStudentDetail.getStudentLastName() != null) {

                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase()
                        + enquiryStudentDetail.getStudentLastName().trim().toLowerCase()
                        + enquiryStudentDetail.getAdmissionEnquiryDetails().iterator().next().getAcademyLocation().getId();

            } else {

                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase()
                        + enquiryStudentDetail.getAdmissionEnquiryDetails().iterator().next().getAcademyLocation().getId();
            }

        } else {

            if (enquiryStudentDetail.getStudentLastName() != null) {

                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase()
                        + enquiryStudentDetail.getStudentMiddleName().trim().toLowerCase()
                        + enquiryStudentDetail.getStudentLastName().trim().toLowerCase()
                        + enquiryStudentDetail.getAdmissionEnquiryDetails().iterator().next().getAcademyLocation().getId();

            } else {

                return enquiryStudentDetail.getStudentFirstName().trim().toLowerCase()
                        + enquiryStudentDetail.getStudentMiddleName().trim().toLowerCase()
                        + enquiryStudentDetail.getAdmissionEnquiryDetails().iterator().next().getAcademyLocation().getId();

            }

        }

    }

    /**
     * Read-only pass-throughs to the DAO; the counts and reports come back unchanged.
     */
    @Transactional(readOnly = true)
    @Override
    public List<SummaryReportModel> getSummaryReportList(String enquiryType, DateParam fromDate, DateParam toDate) {

        return enquiryDAO.getSummaryReportList(enquiryType, fromDate, toDate);
    }

    @Transactional(readOnly = true)
    @Override
    public Long getClosedPendingEnquiry(String enquiryType, DateParam fromDate, DateParam toDate, String enquiryStatus) {
        return enquiryDAO.getClosedPendingEnquiry(enquiryType, fromDate, toDate, enquiryStatus);
    }

    @Transactional(readOnly = true)
    @Override
    public Integer noOfEnquiryByCampaignAndEnqType(Long campaignId, Long enquiryTypeId) {
        return enquiryDAO.noOfEnquiryByCampaignAndEnqType(campaignId, enquiryTypeId);
    }

    @Transactional(readOnly = true)
    @Override
    public Integer noOfAdmission(Long campaignId) {
        return enquiryDAO.noOfAdmission(campaignId);
    }

    @Transactional(readOnly = true)
    @Override
    public Integer noOfApplicant(Long campaignId) {
        return enquiryDAO.noOfApplicant(campaignId);
    }

    @Transactional(readOnly = true)
    @Override
    public Integer noOfSelection(Long campaignId) {
        return enquiryDAO.noOfSelection(campaignId);
    }

    @Transactional(readOnly = true)
    @Override
    public Enquiry findById(Long id) {

        // The base enquiry is overlaid with the assigned user and campaign fields from two
        // separate lookups. Values are overwritten only when the lookup returns them non-null. If
        // the base lookup returns null while either other lookup finds a row, the setters throw
        // NullPointerException.
        Enquiry enquiry = enquiryDAO.findById(id);
        Enquiry enquirySubTables = enquiryDAO.findEnquirySubTables(id);
        Enquiry enquiryCampaign = enquiryDAO.findCampaignById(id);

        if (enquirySubTables != null) {
            if (enquirySubTables.getAssignedToUser() != null) {

                enquiry.setAssignedToUser(enquirySubTables.getAssignedToUser());
            }
        }
        if (enquiryCampaign != null) {
            if (enquiryCampaign.getCampaign() != null) {

                enquiry.setCampaign(enquiryCampaign.getCampaign());
            }
            if (enquiryCampaign.getCampaignNew() != null) {

                enquiry.setCampaignNew(enquiryCampaign.getCampaignNew());
            }
            if (enquiryCampaign.getCampaignSchool() != null) {

                enquiry.setCampaignSchool(enquiryCampaign.getCampaignSchool());
            }
            if (enquiryCampaign.getEnquiryType() != null) {

                enquiry.setEnquiryType(enquiryCampaign.getEnquiryType());
            }

        }

        return enquiry;
    }

    @Transactional(readOnly = true)
    @Override
    public Enquiry findEnquiryById(Long id) {

        // Same overlay as findById, but the base row comes from findEnquiryById. Only the assigned
        // user, campaign, new campaign, campaign school and enquiry type are replaced, and each
        // only when non-null.
        Enquiry enquiry = enquiryDAO.findEnquiryById(id);
        Enquiry enquirySubTables = enquiryDAO.findEnquirySubTables(id);
        Enquiry enquiryCampaign = enquiryDAO.findCampaignById(id);

        if (enquirySubTables != null) {
            if (enquirySubTables.getAssignedToUser() != null) {

                enquiry.setAssignedToUser(enquirySubTables.getAssignedToUser());
            }
        }
        if (enquiryCampaign != null) {
            if (enquiryCampaign.getCampaign() != null) {

                enquiry.setCampaign(enquiryCampaign.getCampaign());
            }
            if (enquiryCampaign.getCampaignNew() != null) {

                enquiry.setCampaignNew(enquiryCampaign.getCampaignNew());
            }
            if (enquiryCampaign.getCampaignSchool() != null) {

                enquiry.setCampaignSchool(enquiryCampaign.getCampaignSchool());
            }
            if (enquiryCampaign.getEnquiryType() != null) {

                enquiry.setEnquiryType(enquiryCampaign.getEnquiryType());
            }

        }

        return enquiry;
    }

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CountOfEnqGraphModel> countOfEnquiryDashboard(Date startDate, Date endDate,
			Long programId,Long batchId,Long seatTypeId,List<Long> academyLocations, Long enquiryAssignTo,
			Boolean isAdmissionEnquiry,Long enqTypeIdForAdmission, Long intakeYearId, Long programCategoryId) {

		return enquiryDAO.countOfEnquiryDashboard(startDate, endDate, programId, batchId, seatTypeId, academyLocations, enquiryAssignTo, isAdmissionEnquiry,enqTypeIdForAdmission,intakeYearId, programCategoryId );
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Enquiry> closureRateEnquiryDashboard(Date startDate, Date endDate, List<Long> academyLocations, Long intakeYearId, List<Long> seatTypeIds) {
		return enquiryDAO.closureRateEnquiryDashboard(startDate,endDate,academyLocations,intakeYearId,seatTypeIds);

	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public OtherEnquiryTypeClosureReopenDataModel otherEnquiryClosureReopenData(Long id) {
		// Only statuses "O" and "C" fill the model; any other status, or a missing enquiry,
		// returns an empty model.
		Enquiry enquiry = enquiryDAO.findById(id);
		OtherEnquiryTypeClosureReopenDataModel model = new OtherEnquiryTypeClosureReopenDataModel();
		if(enquiry != null) {
			if(enquiry.getStatus().equalsIgnoreCase("O")) {
				List<EnquiryReOpenReason> reopenReasonList = enquiryReopenReasonDAO.enquiryReopenReasonByEnqId(id);
				if(reopenReasonList != null && reopenReasonList.size() >0) {
					// The last entry of the reopen list is taken as the one to report.
					int index = reopenReasonList.size() - 1;
					EnquiryReOpenReason obj = reopenReasonList.get(index);
					if(obj != null) {
						model.setId(enquiry.getId());
						model.setEnquiryCode(enquiry.getCode());
						model.setDate(obj.getReopenDate());
						model.setReason(obj.getReOpenReason().getReasonCode());
						model.setStatus("Open");
						model.setReasonRemark(obj.getReasonRemark());
					}
				}else {
					//this enquiryId doesn't have any reopen data.
					model.setId(id);
					model.setEnquiryCode(enquiry.getCode());
					model.setStatus("Open");
				}

			}else if(enquiry.getStatus().equalsIgnoreCase("C")) {
				List<EnquiryClosureReason> closureReasonList = enquiryClosureReasonDAO.enquiryClosureReasonByEnqId(id);
				if(closureReasonList != null && closureReasonList.size() > 0) {
					// The last entry of the closure list is taken as the one to report. A closed
					// enquiry with no closure rows returns an empty model.
					int index = closureReasonList.size() - 1;
					EnquiryClosureReason enqClosureReason = closureReasonList.get(index);
					if(enqClosureReason != null) {
						model.setId(enquiry.getId());
						model.setEnquiryCode(enquiry.getCode());
						model.setDate(enqClosureReason.getClosureDate());
						if(enqClosureReason.getClosureReason() != null && enqClosureReason.getClosureReason().getReasonCode() != null) {
							model.setReason(enqClosureReason.getClosureReason().getReasonCode());
						}
						model.setStatus("Closed");
						model.setReasonRemark(enqClosureReason.getReasonRemark());
					}
				}
			}

		}

		return model;
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<PendingEnquiryModel> pendingEnquiries(List<Long> academyLocations, Long ENquiryTypeId,Boolean isEnquiryTypeAdmission, List<Long> progIdList) {
		return enquiryDAO.pendingEnquiries(academyLocations,ENquiryTypeId,isEnquiryTypeAdmission,progIdList);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Enquiry> enqSummaryTotalEnqFollowupNPending(Long enquiryTypeId, Date fromDate, Date toDate,
			String enquiryCode, Long academyLocationId, List<Long> programId, Long batchId, Long seatTypeId,
			List<Long> enquiryAssignedToIds, String userName, Long intakeYearId) {

		return enquiryDAO.enqSummaryTotalEnqFollowupNPending(enquiryTypeId,  fromDate,  toDate,
				 enquiryCode,  academyLocationId, programId, batchId,  seatTypeId,
				 enquiryAssignedToIds,  userName,  intakeYearId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Application> enqSummaryNoOFEnqClosedSuccessfullyAndUnSucc(List<Long> enquiries) {
		return  enquiryDAO.enqSummaryNoOFEnqClosedSuccessfullyAndUnSucc(enquiries);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Enquiry> pendingEnquiryByEnqIds(List<Long> enquiryIds) {
		return enquiryDAO.pendingEnquiryByEnqIds(enquiryIds);
	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public String closeEnquiry(Long id) {
		// Returns "SUCCESS" or "FAILURE" as a string status rather than throwing on an unknown id.
		Enquiry enquiry = enquiryDAO.findById(id);
		if(enquiry != null) {
			// Both dates are cut to midnight first, so the day count depends on calendar dates,
			// not hours. For example, 17:00 on one day to 09:00 the next gives 1 day, not 0 from
			// the raw 16 hours.
			Date enqDate = parseDateYMD(enquiry.getEnquiryDate());
			Date lastUpdatedDate = parseDateYMD(new Date());
			long diff = lastUpdatedDate.getTime() - enqDate.getTime();
			// 24 * 60 * 60 * 1000 = 86,400,000 ms per day, which fits in an int. The division
			// truncates any remainder.
			long diffDays = diff / (24 * 60 * 60 * 1000);
			// A same-day closure is counted as 1 day, so the stored time taken is never 0.
			if(diffDays == 0) {
				diffDays = 1;
			}
			
			// Narrowed to int for the entity field.
			enquiry.setTimeTakenForCompletion((int) diffDays);
			enquiry.setStatus("C");
			enquiryDAO.update(enquiry);
			
			return "SUCCESS";
		}else {
			return "FAILURE";
		}
		
	}

	/**
	 * This method will parse the date
	 * to year,month,day only(for time completion)
	 * @param sourceDate
	 * @return
	 */
	private Date parseDateYMD(Date sourceDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(sourceDate);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		// Date(int, int, int) expects years since 1900 and a zero-based month
		return new Date(year - 1900,month,day);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Enquiry> getEnquiriesCategoryWise(String enquiryCategory, Long userId) {
		return enquiryDAO.getEnquiriesCategoryWise(enquiryCategory, userId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Application> getAplicationsByEnquiryIds(List<Long> openEnquiries) {
		return enquiryDAO.getAplicationsByEnquiryIds(openEnquiries);
	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public void closeEnquiryApplicaitonJob() {

		// One closure reason is fetched once and shared by every closure record this run creates.
		ClosureReason closureReason =closureReasonService.getClosureReasonForJob();

		// Only enquiries in category "O" with no user filter are considered.
		List<Enquiry> enquiryList = this.getEnquiriesCategoryWise("O", null);
		List<Long> openEnquiries = new ArrayList<Long>();
		List<Long> convertedEnquiries = new ArrayList<Long>();

		for (Enquiry enq : enquiryList) {
			if (enq != null && enq.getId() != null) {
				openEnquiries.add(enq.getId());
			}
		}

		if (openEnquiries != null && openEnquiries.size() > 0) {
			List<CloseEnquiryApplicationModel> list = enquiryDAO.enquiryApplicationData(openEnquiries);
			for (CloseEnquiryApplicationModel model : list) {
				AdmissionEnquiryDetail  admissionEnquiryDetail = admissionEnquiryDetailsService.findAdmissonDetailBySearchCriteria(model);
				// A detail that already has a closure reason is skipped. Because of this, a later
				// run does not close the same detail twice.
				if ((admissionEnquiryDetail != null) && (admissionEnquiryDetail.getEnquiryClosureReason() == null)) {

					convertedEnquiries.add(model.getEnquiryId());

					EnquiryClosureReason enquiryClosureReason = new EnquiryClosureReason();
					enquiryClosureReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
					enquiryClosureReason.setClosureDate(new Date());
					enquiryClosureReason.setClosureReason(closureReason);

					// Only the id is set on these new Enquiry and EnquiryStudentDetail objects.
					// They serve as references for the closure record, not as full entities.
					Enquiry enquiry = new Enquiry();
					enquiry.setId(model.getEnquiryId());
					enquiryClosureReason.setEnquiry(enquiry);

					EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
					enquiryStudentDetail.setId(model.getEnquiryStudentDetailId());
					enquiryClosureReason.setEnquiryStudentDetail(enquiryStudentDetail);
					enquiryClosureReason.setWhetherDeleted(false);
					enquiryClosureReasonDAO.create(enquiryClosureReason);
					// Linking the new closure and clearing the reopen reason is what makes the
					// check above skip this detail next time.
					admissionEnquiryDetail.setEnquiryClosureReason(enquiryClosureReason);
					admissionEnquiryDetail.setEnquiryReOpenReason(null);
					admissionEnquiryDetailsService.update(admissionEnquiryDetail);

				}
			}

			// The rows are read again so an enquiry is closed only when all its relevant rows are
			// closed, as decided below.
			if (convertedEnquiries != null && convertedEnquiries.size() > 0) {
				List<CloseEnqApplicationJobModel> enqList = enquiryDAO.findAllOpenEnquiryByEnqIds(convertedEnquiries);

				// The map is keyed by enquiry id. A later row for the same enquiry overwrites the
				// earlier value, so the last row in enqList decides the status.
				Map<Long, String> closeEnqMap = new HashMap();
				for (CloseEnqApplicationJobModel model : enqList) {
						String status = null;
						status = closeEnqMap.get(model.getEnquiryId());
						// A closure reason id that is null or 0 counts as not closed.
						if(model.getClosureReasonId() != null && model.getClosureReasonId() != 0) {
								closeEnqMap.put(model.getEnquiryId(), "close");
							
						}else {
							closeEnqMap.put(model.getEnquiryId(), "open");
						}
					
				}

				Set<Map.Entry<Long, String>> set = closeEnqMap.entrySet();
				Iterator<Map.Entry<Long, String>> it = set.iterator();
				while(it.hasNext()) {
					Map.Entry<Long, String> entry =  it.next();
					if (entry.getValue().equalsIgnoreCase("close")) {
						Long enqId = entry.getKey();
						// This call runs inside this method's transaction. It also sets the
						// enquiry status to "C" and records the days taken.
						closeEnquiry(enqId);
					}
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CampaignDashboardCountModal> noOfEnquiriesGeneratedCampDashboard(List<Long> programId,
			Long academyLocationId) {

		return enquiryDAO.noOfEnquiriesGeneratedCampDashboard(programId,academyLocationId);

	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CampaignDashboardCountModal> pendingEnquiryAdmissionUserRights(List<Long> programId,
			List<Long> academyLocationIds, Long enquiryTypeId) {
		return enquiryDAO.pendingEnquiryAdmissionUserRights(programId, academyLocationIds, enquiryTypeId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CampaignDashboardCountModal> pendingEnquiryNonAdmUserRights(List<Long> enquiryIds,
			List<Long> academyLocationIds, Long enquiryTypeId) {
		return enquiryDAO.pendingEnquiryNonAdmUserRights(enquiryIds, academyLocationIds, enquiryTypeId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CampaignDashboardCountModal> studentEnrolledEnqIds(Long campaignId) {
		return enquiryDAO.studentEnrolledEnqIds(campaignId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<Enquiry> findEnquiryIDFromCampaignId(Long campaignId) {
		return enquiryDAO.findEnquiryIDFromCampaignId(campaignId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CloseEnquiryApplicationModel> enquiryApplicationData(List<Long> enquiryIds) {
		return enquiryDAO.enquiryApplicationData(enquiryIds);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<CloseEnqApplicationJobModel> findAllOpenEnquiryByEnqIds(List<Long> enquiryIds) {
		return enquiryDAO.findAllOpenEnquiryByEnqIds(enquiryIds);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<NameValueModel> findEnquiryByEnquiryCode(String enquiryCode, List<Long> academyLocationIds,Boolean forEnquiry, String movedTo, Long admissionYearId) {
		return enquiryDAO.findEnquiryByEnquiryCode(enquiryCode, academyLocationIds,forEnquiry,movedTo,admissionYearId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<NameValueModel> findEnquiryByEnquiryCode(String enquiryCode, List<Long> academyLocationIds,
			Boolean forEnquiry, String movedTo, Long isAdmissionId, Date previousYearRenewalDate, Boolean forPreviousYearReadmission) {
		return enquiryDAO.findEnquiryByEnquiryCodeOptimized(enquiryCode, academyLocationIds, forEnquiry, movedTo, isAdmissionId, previousYearRenewalDate, forPreviousYearReadmission);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<NameValueModel> findEnquiryByApplicationMadeForEnquiry(String enquiryCode, Long attahedEnquiryId,
			List<Long> alids) {
		return enquiryDAO.findEnquiryByApplicationMadeForEnquiry(enquiryCode, attahedEnquiryId, alids);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public Boolean enquiryUniqueCheck(String code) {
		// Returns true only when no enquiry already uses this code.
		List<Enquiry> enquiries = enquiryDAO.enquiryUniqueCheck(code);
		if(!enquiries.isEmpty()) {
			return false;
		}else {
			return true;
		}
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public Enquiry findEnquiryByEnquiryName(String reffreedNameFromFs, Long academylocationId) {
		return enquiryDAO.findEnquiryByEnquiryName(reffreedNameFromFs, academylocationId);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<EnquiryCountModel> getEnquiryCountProgramCategory(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// This sets the flag on the caller's criteria object, and the flag stays set after the
		// call. All three queries below run with it set.
		enquiryCountCriteria.setIsProgramCategoryWise(true); 
		List<Map> openEnquiry = enquiryDAO.getOpenEnquiry(enquiryCountCriteria);
		List<Map> successfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria,true);
		List<Map> unSuccessfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria,false);
		List<EnquiryCountModel> finalList = new ArrayList<EnquiryCountModel>();
		// Rows from the three queries are merged by key "<location name>-<category name>", for
		// example "Pune-Science". Rows without a category share "<location name>-others".
		Map<String, EnquiryCountModel> mapData = new HashMap<String, EnquiryCountModel>();
		if (openEnquiry.size() > 0) {
			for (Map map : openEnquiry) {
				EnquiryCountModel open = new EnquiryCountModel();
				open.setAcademyLocationName(map.get("academyLocationName").toString());
				// The counts and ids are cast straight to Long, so the DAO maps must hold Long
				// values for these keys.
				open.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				open.setOpenEnquiry((Long) map.get("countEnquiry"));
				String key = null;
				if (map.get("programCategoryName") != null) {
					open.setProgramCategoryId((Long) map.get("programCategoryId"));
					open.setProgramCategoryName(map.get("programCategoryName").toString());
					key=map.get("academyLocationName").toString() + "-" + map.get("programCategoryName").toString();
				} else {
					// Rows without a category show "-" as the name and have no category id.
					open.setProgramCategoryName("-");
					key= map.get("academyLocationName").toString() + "-" + "others";

				}
				// Open rows are stored first. A second open row with the same key replaces the
				// first.
				mapData.put(key, open);
			}
		}

			if (successfullClosedEnquiry.size() > 0) {
				for (Map map : successfullClosedEnquiry) {
					EnquiryCountModel successClosed = new EnquiryCountModel();
					successClosed.setAcademyLocationName(map.get("academyLocationName").toString());
					successClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
					successClosed.setSuccessfullyClosed((Long) map.get("countEnquiry"));
					String key=null;
					if (map.get("programCategoryName") != null) {
						successClosed.setProgramCategoryId((Long) map.get("programCategoryId"));
						successClosed.setProgramCategoryName(map.get("programCategoryName").toString());
						key= map.get("academyLocationName").toString()+"-"+ map.get("programCategoryName").toString();
					}else {
						successClosed.setProgramCategoryName("-");
						key= map.get("academyLocationName").toString() + "-" + "others";

					}
					// When open rows already created a model for this key, only the success count
					// is added to it. Otherwise this row becomes a new model with no open count.
					EnquiryCountModel checkEnquiry=mapData.get(key);
					if(checkEnquiry!=null) {
						checkEnquiry.setSuccessfullyClosed((Long) map.get("countEnquiry"));
					}else {
						mapData.put(key, successClosed);
					}
				}
			}
			
			if (unSuccessfullClosedEnquiry.size() > 0) {
				for (Map map : unSuccessfullClosedEnquiry) {
					EnquiryCountModel unSuccessClosed = new EnquiryCountModel();
					unSuccessClosed.setAcademyLocationName(map.get("academyLocationName").toString());
					unSuccessClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
					unSuccessClosed.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
					String key=null;
					if (map.get("programCategoryName") != null) {
						unSuccessClosed.setProgramCategoryId((Long) map.get("programCategoryId"));
						unSuccessClosed.setProgramCategoryName(map.get("programCategoryName").toString());
						key= map.get("academyLocationName").toString() + "-" + map.get("programCategoryName").toString();
					}else {
						unSuccessClosed.setProgramCategoryName("-");
						key= map.get("academyLocationName").toString() + "-" + "others";

					}
					// Same merge as for the successful closures. A key seen only here yields a
					// model with just the unsuccessful count.
					EnquiryCountModel checkEnquiry=mapData.get(key);
					if(checkEnquiry!=null) {
						checkEnquiry.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
					}else {
						mapData.put(key, unSuccessClosed);
					}
				}
			}
			// The order of the result follows HashMap iteration and is not sorted by location or
			// category.
			for (Map.Entry<String, EnquiryCountModel> entry : mapData.entrySet()) {
				finalList.add(entry.getValue());
			}
		return finalList;
	}

/**
 * Dashlet service that tallies open, successfully closed and unsuccessfully closed enquiries for
 * each academy location, split by program group, by enquiry source or by creating user.
 */

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EnquiryCountModel> getEnquiryCountProgramGroup(EnquiryCountDashletCriteria enquiryCountCriteria) {

		// This sets the flag on the caller's criteria object, and nothing here clears it, so a
		// reused criteria object keeps the flag for later calls. The same criteria drives all
		// three DAO queries, so each query groups by program group.
		enquiryCountCriteria.setIsProgramGroupWise(true);

		// All three queries run in one read-only transaction. Each row must carry non-null
		// academyLocationName, acadmyCode and locationCode, or toString throws. Counts and ids
		// must be Long, or the cast throws.
		List<Map> openEnquiry = enquiryDAO.getOpenEnquiry(enquiryCountCriteria);

		List<Map> successfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, true);

		List<Map> unSuccessfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, false);

		List<EnquiryCountModel> finalList = new ArrayList<EnquiryCountModel>();

		// Rows from all three queries that share a key are merged into one model. For location
		// "North" and group "Science" the key is "North-Science". A row with no group name goes to
		// "North-others".
		Map<String, EnquiryCountModel> mapData = new HashMap<String, EnquiryCountModel>();
		/** open Enquiry */
		if (openEnquiry.size() > 0) {
			// Open rows are loaded first with put, so a later open row with the same key replaces
			// the earlier one. The closed loops below rely on these entries already being present.
			for (Map map : openEnquiry) {

				EnquiryCountModel open = new EnquiryCountModel();
				open.setAcademyLocationName(map.get("academyLocationName").toString());
				open.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				open.setOpenEnquiry((Long) map.get("countEnquiry"));

				String key = null;

				// Only the name is checked for null. A row with a name but no id stores a null
				// programGroupId.
				if (map.get("programGroupName") != null) {
					open.setProgramGroupId((Long) map.get("programGroupId"));
					open.setProgramGroupName(map.get("programGroupName").toString());

					// With acadmyCode "AC" and locationCode "L1" this gives "AC-L1-Science". The
					// else branch gives "AC-L1--".
					key = map.get("academyLocationName").toString() + "-" + map.get("programGroupName").toString();
					open.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programGroupName").toString());
				} else {
					// "-" is the display name for the others bucket. Its id stays unset.
					open.setProgramGroupName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					open.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "--");
				}

				mapData.put(key, open);
			}
		}
		// Closed rows never create a second entry for a key already held.
		if (successfullClosedEnquiry.size() > 0) {
			for (Map map : successfullClosedEnquiry) {
				EnquiryCountModel successClosed = new EnquiryCountModel();
				successClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				successClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				successClosed.setSuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("programGroupName") != null) {
					successClosed.setProgramGroupId((Long) map.get("programGroupId"));
					successClosed.setProgramGroupName(map.get("programGroupName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("programGroupName").toString();
					successClosed.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programGroupName").toString());
				} else {
					successClosed.setProgramGroupName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					successClosed.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "--");
				}

				// An existing entry only gets its closed count set. Its name, id and academy key
				// keep the values from the row that created it. If two closed rows share a key,
				// the last count wins and the counts are not summed.
				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					// A key with no open row gets a fresh model from the closed row. Its open
					// count stays at whatever the model's default is.
					checkEnquiry.setSuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, successClosed);
			}

		}
		// This follows the same merge rule as the successful loop, so a key may end up with any
		// mix of the three counts set.
		if (unSuccessfullClosedEnquiry.size() > 0) {
			for (Map map : unSuccessfullClosedEnquiry) {
				EnquiryCountModel unSuccessClosed = new EnquiryCountModel();
				unSuccessClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				unSuccessClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				unSuccessClosed.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("programGroupName") != null) {
					unSuccessClosed.setProgramGroupId((Long) map.get("programGroupId"));
					unSuccessClosed.setProgramGroupName(map.get("programGroupName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("programGroupName").toString();
					unSuccessClosed.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programGroupName").toString());
				} else {
					unSuccessClosed.setProgramGroupName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					unSuccessClosed.setAcadmyProgramGroupkey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "--");
				}

				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, unSuccessClosed);
			}

		}

		// The list follows HashMap iteration order, so callers must not rely on location or group
		// ordering.
		for (Map.Entry<String, EnquiryCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}

		return finalList;
	}

	/**
	 * This has the same three-query merge as the program-group variant, keyed by enquiry source
	 * name instead of group.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EnquiryCountModel> getEnquiryCountSource(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// The flag is set on the caller's object, so grouping is by source for all three queries.
		// Any flag set by an earlier call on the same object is not cleared here.
		enquiryCountCriteria.setIsSourceWise(true);

		List<Map> openEnquiry = enquiryDAO.getOpenEnquiry(enquiryCountCriteria);

		List<Map> successfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, true);

		List<Map> unSuccessfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, false);

		List<EnquiryCountModel> finalList = new ArrayList<EnquiryCountModel>();

		Map<String, EnquiryCountModel> mapData = new HashMap<String, EnquiryCountModel>();

		/** open Enquiry */
		if (openEnquiry.size() > 0) {
			for (Map map : openEnquiry) {

				EnquiryCountModel open = new EnquiryCountModel();
				open.setAcademyLocationName(map.get("academyLocationName").toString());
				open.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				open.setOpenEnquiry((Long) map.get("countEnquiry"));

				String key = null;

				// A null source name puts the row in the "<location>-others" bucket. It gets "-"
				// as display name and an academy key ending in "--".
				if (map.get("enquirySourceName") != null) {
					open.setSourceEnqId((Long) map.get("sourceEnqId"));
					open.setSourceEnqName(map.get("enquirySourceName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("enquirySourceName").toString();
					open.setAcadmySourceKey(map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString()
							+ "-" + map.get("enquirySourceName").toString());
				} else {
					open.setSourceEnqName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					open.setAcadmySourceKey(map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString()
							+ "--");
				}

				mapData.put(key, open);
			}
		}
		if (successfullClosedEnquiry.size() > 0) {
			for (Map map : successfullClosedEnquiry) {
				EnquiryCountModel successClosed = new EnquiryCountModel();
				successClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				successClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				successClosed.setSuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("enquirySourceName") != null) {
					successClosed.setSourceEnqId((Long) map.get("sourceEnqId"));
					successClosed.setSourceEnqName(map.get("enquirySourceName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("enquirySourceName").toString();
					successClosed.setAcadmySourceKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("enquirySourceName").toString());
				} else {
					successClosed.setSourceEnqName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					successClosed.setAcadmySourceKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "--");
				}

				// An existing key only receives this count and keeps the other fields from its
				// first row. A repeated key overwrites the count instead of adding to it.
				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setSuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, successClosed);
			}

		}
		if (unSuccessfullClosedEnquiry.size() > 0) {
			for (Map map : unSuccessfullClosedEnquiry) {
				EnquiryCountModel unSuccessClosed = new EnquiryCountModel();
				unSuccessClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				unSuccessClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				unSuccessClosed.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("enquirySourceName") != null) {
					unSuccessClosed.setSourceEnqId((Long) map.get("sourceEnqId"));
					unSuccessClosed.setSourceEnqName(map.get("enquirySourceName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("enquirySourceName").toString();
					unSuccessClosed.setAcadmySourceKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("enquirySourceName").toString());

				} else {
					unSuccessClosed.setSourceEnqName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					unSuccessClosed.setAcadmySourceKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "--");
				}

				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, unSuccessClosed);
			}

		}

		for (Map.Entry<String, EnquiryCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}

		return finalList;
	}

	/**
	 * This has the same three-query merge, keyed by the creating user's name. Two users with the
	 * same name at one location share one entry.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<EnquiryCountModel> getEnquiryCountUsers(EnquiryCountDashletCriteria enquiryCountCriteria) {
		// The flag stays set on the caller's criteria after this call.
		enquiryCountCriteria.setIsUsersWise(true);

		List<Map> openEnquiry = enquiryDAO.getOpenEnquiry(enquiryCountCriteria);

		List<Map> successfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, true);

		List<Map> unSuccessfullClosedEnquiry = enquiryDAO.getClosedEnquiry(enquiryCountCriteria, false);

		List<EnquiryCountModel> finalList = new ArrayList<EnquiryCountModel>();

		Map<String, EnquiryCountModel> mapData = new HashMap<String, EnquiryCountModel>();

		/** open Enquiry */
		if (openEnquiry.size() > 0) {
			for (Map map : openEnquiry) {

				EnquiryCountModel open = new EnquiryCountModel();
				open.setAcademyLocationName(map.get("academyLocationName").toString());
				open.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				open.setOpenEnquiry((Long) map.get("countEnquiry"));

				String key = null;

				// A null user name puts the row in the "<location>-others" bucket with "-" as
				// display name.
				if (map.get("createdUserName") != null) {
					open.setCreatedUserId((Long) map.get("createdUserId"));
					open.setCreatedUserName(map.get("createdUserName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("createdUserName").toString();
					// String concatenation renders the name the same way toString would, so this
					// key matches the other two loops.
					open.setAcadmyUserKey(map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString()
							+ "-" + map.get("createdUserName"));
				} else {
					open.setCreatedUserName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					open.setAcadmyUserKey(
							map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString() + "--");
				}

				mapData.put(key, open);
			}
		}
		if (successfullClosedEnquiry.size() > 0) {
			for (Map map : successfullClosedEnquiry) {
				EnquiryCountModel successClosed = new EnquiryCountModel();
				successClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				successClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				successClosed.setSuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("createdUserName") != null) {
					successClosed.setCreatedUserId((Long) map.get("createdUserId"));
					successClosed.setCreatedUserName(map.get("createdUserName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("createdUserName").toString();
					successClosed.setAcadmyUserKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("createdUserName"));
				} else {
					successClosed.setCreatedUserName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					successClosed.setAcadmyUserKey(
							map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString() + "--");
				}

				// A user already seen among open rows only gets its successful count set here. A
				// repeated key overwrites the earlier count.
				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setSuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, successClosed);
			}

		}
		if (unSuccessfullClosedEnquiry.size() > 0) {
			for (Map map : unSuccessfullClosedEnquiry) {
				EnquiryCountModel unSuccessClosed = new EnquiryCountModel();
				unSuccessClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				unSuccessClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				unSuccessClosed.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));

				String key = null;

				if (map.get("createdUserName") != null) {
					unSuccessClosed.setCreatedUserId((Long) map.get("createdUserId"));
					unSuccessClosed.setCreatedUserName(map.get("createdUserName").toString());

					key = map.get("academyLocationName").toString() + "-" + map.get("createdUserName").toString();
					unSuccessClosed.setAcadmyUserKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("createdUserName"));
				} else {
					unSuccessClosed.setCreatedUserName("-");
					key = map.get("academyLocationName").toString() + "-" + "others";
					unSuccessClosed.setAcadmyUserKey(
							map.get("acadmyCode").toString() + "-" + map.get("locationCode").toString() + "--");
				}

				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
				} else
					mapData.put(key, unSuccessClosed);
			}

		}

		for (Map.Entry<String, EnquiryCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}

		return finalList;
	}

	/**
	 * This passes through to the DAO with no merging or flag changes. Paging and sorting come from
	 * dataListCriteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryCountModel> getEnquiryList(EnquiryCountDashletCriteria enquiryCountCriteria,
			DataListCriteria dataListCriteria) {
		return enquiryDAO.getEnquiryList(enquiryCountCriteria, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryCountModel> getEnquiryProgramBatch(EnquiryCountDashletCriteria enquiryCountCriteria) {

		// Each row must carry academyLocationName, acadmyLocationId and countEnquiry. Rows with
		// both program and batch must also carry acadmyCode and locationCode, or toString throws.
		List<Map> openEnquiry = enquiryDAO.getOpenEnquiryByProgramBatch(enquiryCountCriteria);
		List<Map> successfullClosedEnquiry = enquiryDAO.getClosedEnquiryByProgramBatch(enquiryCountCriteria, true);
		List<Map> unSuccessfullClosedEnquiry = enquiryDAO.getClosedEnquiryByProgramBatch(enquiryCountCriteria, false);

		List<EnquiryCountModel> finalList = new ArrayList<EnquiryCountModel>();
		// Rows from the three queries are merged on "location name-program-batch". Rows lacking
		// program or batch all get the null key, which HashMap accepts, so they collapse into one
		// entry.
		Map<String, EnquiryCountModel> mapData = new HashMap<String, EnquiryCountModel>();

		if (openEnquiry.size() > 0) {

			for (Map map : openEnquiry) {

				EnquiryCountModel open = new EnquiryCountModel();

				open.setAcademyLocationName(map.get("academyLocationName").toString());
				open.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				open.setOpenEnquiry((Long) map.get("countEnquiry"));
				String key = null;

				if (map.get("programName") != null) {
					open.setProgramName(map.get("programName").toString());
					open.setProgramId((Long) map.get("programId"));
				}

				if (map.get("batchName") != null) {
					open.setBatchName(map.get("batchName").toString());
					open.setBatchId((Long) map.get("batchId"));
				}

				if (map.get("sourceEnqId") != null) {
					open.setSourceEnqId((Long) map.get("sourceEnqId"));
				}

				if (map.get("programGroupId") != null) {
					open.setProgramGroupId((Long) map.get("programGroupId"));
				}

				if (map.get("programCategoryId") != null) {
					open.setProgramCategoryId((Long) map.get("programCategoryId"));
				}

				if (map.get("createdUserId") != null) {
					open.setCreatedUserId((Long) map.get("createdUserId"));
				}

				if (map.get("programName") != null && map.get("batchName") != null) {

					key = map.get("academyLocationName").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName");

					open.setAcadmyProgramBatchKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName"));
				}

				// A later open row with the same key replaces the earlier one instead of adding to
				// it.
				mapData.put(key, open);
			}

		}

		if (successfullClosedEnquiry.size() > 0) {

			for (Map map : successfullClosedEnquiry) {

				EnquiryCountModel successClosed = new EnquiryCountModel();
				successClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				successClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				successClosed.setSuccessfullyClosed((Long) map.get("countEnquiry"));
				String key = null;

				if (map.get("programName") != null) {
					successClosed.setProgramName(map.get("programName").toString());
					successClosed.setProgramId((Long) map.get("programId"));
				}
				if (map.get("batchName") != null) {
					successClosed.setBatchName(map.get("batchName").toString());
					successClosed.setBatchId((Long) map.get("batchId"));
				}
				if (map.get("programName") != null && map.get("batchName") != null) {

					key = map.get("academyLocationName").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName");

					successClosed.setAcadmyProgramBatchKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName"));
				}

				if (map.get("sourceEnqId") != null) {
					successClosed.setSourceEnqId((Long) map.get("sourceEnqId"));
				}

				if (map.get("programGroupId") != null) {
					successClosed.setProgramGroupId((Long) map.get("programGroupId"));
				}

				if (map.get("programCategoryId") != null) {
					successClosed.setProgramCategoryId((Long) map.get("programCategoryId"));
				}

				if (map.get("createdUserId") != null) {
					successClosed.setCreatedUserId((Long) map.get("createdUserId"));
				}

				// On a key match only the count is copied. The identifying fields of the open row
				// win over those of the closed row.
				EnquiryCountModel checkEnquiry = mapData.get(key);

				if (checkEnquiry != null) {
					checkEnquiry.setSuccessfullyClosed((Long) map.get("countEnquiry"));
				} else {
					mapData.put(key, successClosed);
				}
			}

		}

		if (unSuccessfullClosedEnquiry.size() > 0) {

			for (Map map : unSuccessfullClosedEnquiry) {

				EnquiryCountModel unSuccessClosed = new EnquiryCountModel();
				unSuccessClosed.setAcademyLocationName(map.get("academyLocationName").toString());
				unSuccessClosed.setAcadmyLocationId((Long) map.get("acadmyLocationId"));
				unSuccessClosed.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
				String key = null;
				if (map.get("programName") != null) {
					unSuccessClosed.setProgramName(map.get("programName").toString());
					unSuccessClosed.setProgramId((Long) map.get("programId"));
				}
				if (map.get("batchName") != null) {
					unSuccessClosed.setBatchName(map.get("batchName").toString());
					unSuccessClosed.setBatchId((Long) map.get("batchId"));
				}

				if (map.get("programName") != null && map.get("batchName") != null) {

					key = map.get("academyLocationName").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName");

					unSuccessClosed.setAcadmyProgramBatchKey(map.get("acadmyCode").toString() + "-"
							+ map.get("locationCode").toString() + "-" + map.get("programName").toString() + "-"
							+ map.get("batchName"));
				}

				if (map.get("sourceEnqId") != null) {
					unSuccessClosed.setSourceEnqId((Long) map.get("sourceEnqId"));
				}

				if (map.get("programGroupId") != null) {
					unSuccessClosed.setProgramGroupId((Long) map.get("programGroupId"));
				}

				if (map.get("programCategoryId") != null) {
					unSuccessClosed.setProgramCategoryId((Long) map.get("programCategoryId"));
				}

				if (map.get("createdUserId") != null) {
					unSuccessClosed.setCreatedUserId((Long) map.get("createdUserId"));
				}

				// Same merge rule as the successful-closed loop.
				EnquiryCountModel checkEnquiry = mapData.get(key);
				if (checkEnquiry != null) {
					checkEnquiry.setUnsuccessfullyClosed((Long) map.get("countEnquiry"));
				} else {
					mapData.put(key, unSuccessClosed);
				}
			}

		}

		// HashMap iteration order, so the result has no defined order.
		for (Map.Entry<String, EnquiryCountModel> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}

		return finalList;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationModel> findAcademyLocation(Long academyId, Long locationId) {
		return this.enquiryDAO.findAcademyLocation(academyId, locationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationModel> findDefaultUserEnquiry(Long academyLocationId, Long enquiryTypeId) {
		return this.enquiryDAO.findDefaultUserEnquiry(academyLocationId, enquiryTypeId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createEnquiryFromPortal(Enquiry enquiry) throws Exception {

		String msg = "SUCCESS";

		List<String> enquiryDetails = new ArrayList<String>();
		List<EnqIntermediateType> enqIntermediateTypesList = this.enqIntermediateTypeDAO.findAll();
		Boolean setDefaultStage = false;
		if (enqIntermediateTypesList != null) {
			for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
				if (enqIntermediateType != null && enqIntermediateType.getWhetherDefault()) {
					enquiry.setEnqIntermediateType(enqIntermediateType);
					setDefaultStage = true;
					break;
				}
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
			msg = "STAGE_NOT_FOUND";
		}
		// When the stage list is null, this check overwrites "STAGE_NOT_FOUND", so that message
		// never reaches the caller. The priority messages below likewise override any stage
		// message.
		if (!setDefaultStage) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
			msg = "NO_DEFAULT_STAGE";
		}

		List<EnquiryPriority> enquiryPriorityList = this.enquiryPriorityDAO.findAll();
		Boolean setDefaultPriority = false;
		if (enquiryPriorityList != null) {
			for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
				if (enquiryPriority != null && enquiryPriority.getWhetherDefault()) {
					enquiry.setEnquiryPriority(enquiryPriority);
					setDefaultPriority = true;
					break;
				}
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
			msg = "PRIORITY_NOT_FOUND";
		}
		if (!setDefaultPriority) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
			msg = "NO_DEFAULT_PRIORITY";
		}

		LogManager.getLogger("EnquiryResource->Save Enquiry").debug("setDefaultStage :" + setDefaultStage
				+ ", setDefaultPriority :" + setDefaultPriority);

		HashMap<String, EnquiryStudentDetail> map = new HashMap<String, EnquiryStudentDetail>();

		// Nothing is saved unless both a default stage and a default priority were found.
		// Otherwise the call returns e.g. "NO_DEFAULT_PRIORITY#" with empty details.
		if (setDefaultStage && setDefaultPriority) {

			// Only admission enquiries are saved. Any other type skips every create yet still
			// returns "SUCCESS#". The type name must be non-null; the code may be null.
			if (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")
					|| "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode())) {

				// Student details with the same mergeKey collapse into the first one seen, which
				// takes over the admission details of the later ones. Each remaining detail
				// becomes its own saved Enquiry.
				for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {

					if (map.get(mergeKey(enquiryStudentDetail)) != null) {

						EnquiryStudentDetail esd = map.get(mergeKey(enquiryStudentDetail));

						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {
							admissionEnquiryDetail.setEnquiryStudentDetail(esd);
							esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
						}

					} else {

						map.put(mergeKey(enquiryStudentDetail), enquiryStudentDetail);

						enquiryStudentDetail.setEnquiry(enquiry);

						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {

							admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);

						}

					}

				}

				// One cloned Enquiry is created per merged student. enquiry.setId below is
				// overwritten each pass, so it ends with the last generated id.
				for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {

					if (enquiry.getRegisteredByType() == RegisteredByType.PROSPECTIVE_STUDENT) {

						// A prospective student enquires for themselves, so the enquirer's contact
						// details become the student's. The enquiry salutation must be non-null
						// here.
						String studentEmailId = enquiry.getPrimaryeEmailId();
						String studentMobileCountryCode = enquiry.getPhoneCountryCode();
						String studentMobileNo = enquiry.getPhoneNo();
						String studentAlternateMobileCountryCode = enquiry.getAlternateCountryCode();
						String studentAlternateMobileNo = enquiry.getAlternatePhoneNo();

						// Only the id is carried over into a new Salutation instance.
						Salutation salutationTemp = new Salutation();
						salutationTemp.setId(enquiry.getSalutation().getId());
						enquiryStudentDetail.setSalutation(salutationTemp);

						enquiryStudentDetail.setEmailId(studentEmailId);
						enquiryStudentDetail.setMobileCountryCode(studentMobileCountryCode);
						enquiryStudentDetail.setMobileNumber(studentMobileNo);
						enquiryStudentDetail.setAlternateMobileCountryCode(studentAlternateMobileCountryCode);
						enquiryStudentDetail.setAlternateMobileNo(studentAlternateMobileNo);

					}

					// For a parent or guardian, the enquirer's name fills the father fields. Null
					// parts leave the existing values.
					if (enquiry.getRegisteredByType() == RegisteredByType.PARENT_GUARDIAN) {

						if (enquiry.getSalutation() != null) {
							enquiryStudentDetail.setFatherSalutation(enquiry.getSalutation());
						}

						if (enquiry.getFirstName() != null) {
							enquiryStudentDetail.setFatherFirstName(enquiry.getFirstName());
						}

						if (enquiry.getMiddleName() != null) {
							enquiryStudentDetail.setFatherMiddleName(enquiry.getMiddleName());
						}

						if (enquiry.getLastName() != null) {
							enquiryStudentDetail.setFatherLastName(enquiry.getLastName());
						}

					}

					Enquiry dbEnquiry = cloneEnquiry(enquiry);
					Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<EnquiryFollowUp>();

					Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails()
							.iterator();
					int i = 0;
					while (iterator.hasNext()) {
						AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();

						// This runs on every pass, so the saved enquiry keeps the location of the
						// last admission detail. The default user comes from the first.
						dbEnquiry.setAcademyLocation(admissionEnquiryDetail.getAcademyLocation());

						// The default user of the first admission detail's location owns the
						// enquiry and its follow-up. A location with no default user throws, which
						// stops all remaining students.
						if (i == 0) {
							dbEnquiry.setAcademyLocation(admissionEnquiryDetail.getAcademyLocation());
							List<AcademyLocationModel> alData = this.enquiryDAO
									.findDefaultUserEnquiry(admissionEnquiryDetail.getAcademyLocation().getId(), null);
							if (alData.size() <= 0) {
								throw new AcademiaApplicationException("Admission process not started",
										ErrorCodeEnum.VALIDATION_EXCEPTION);
							}
							Long defaultUserId = alData.iterator().next().getEnqDefaultUser();
							// Requires the cloned enquiry to already hold non-null user and
							// follow-up user objects.
							dbEnquiry.getUser().setId(defaultUserId);
							dbEnquiry.getFollowUpUser().setId(defaultUserId);
						}

						// A missing seat configuration id is resolved from program and batch. No
						// match means admission is not open for that pair, so this throws.
						if (admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() == null) {

							Long pbsId = this.enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(),
									admissionEnquiryDetail.getBatch().getId());

							if (pbsId == null) {
								throw new AcademiaApplicationException("Admission process not started",
										ErrorCodeEnum.VALIDATION_EXCEPTION);
							} else {
								admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
							}
						}
						i++;
					}

					enquiryStudentDetail.setEnquiry(dbEnquiry);

					Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
					set.add(enquiryStudentDetail);
					dbEnquiry.setEnquiryStudentDetails(set);

					EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
					enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
					enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
					enquiryFollowUp.setEnquiry(dbEnquiry);
					enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
					// The first follow-up is numbered 0 and marked latest.
					enquiryFollowUp.setFollowUpNo((short) 0);
					enquiryFollowUp.setWhetherDeleted(false);
					enquiryFollowUp.setIsLatestFollowUp(true); // By default id set to true as - it is the latest added
																// in follow up
					enquiryFollowUps.add(enquiryFollowUp);

					dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

					long generatedId = this.enquiryDAO.create(dbEnquiry);
					enquiry.setId(generatedId);

					// Detail line format, e.g. " ID: <code> New Enquiry Needed Asha Rao". The
					// middle name is used only when the last name is empty, and the first name
					// alone when both are empty.
					String detailCode = dbEnquiry.getCode();
					if (enquiryStudentDetail.getStudentLastName() != null
							&& !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {

						enquiryDetails.add(
								" ID: " + detailCode + " New Enquiry Needed " + enquiryStudentDetail.getStudentFirstName()
										+ " " + enquiryStudentDetail.getStudentLastName());
					} else if (enquiryStudentDetail.getStudentMiddleName() != null
							&& !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {

						enquiryDetails.add(
								" ID: " + detailCode + " New Enquiry Needed " + enquiryStudentDetail.getStudentFirstName()
										+ " " + enquiryStudentDetail.getStudentMiddleName());
					} else {
						enquiryDetails.add(
								" ID: " + detailCode + " New Enquiry Needed " + enquiryStudentDetail.getStudentFirstName());
					}

				}

				EnquiryAddress formEnquiryAddress = null;
				Address address = null;

				// Only one address is used: the last one the set iterates to.
				if (enquiry.getEnquiryAddresses() != null) {
					for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
						formEnquiryAddress = enquiryAddress;
					}
				}

				// This must run after the create loop, because each student's detail points to its
				// saved enquiry only from then on. Each enquiry gets its own copy of the address.
				for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {

					Set<EnquiryAddress> set = new HashSet<EnquiryAddress>();

					if (formEnquiryAddress != null) {

						address = cloneAddress(formEnquiryAddress.getAddress());

						EnquiryAddress dbEnquiryAddress = new EnquiryAddress();
						dbEnquiryAddress.setEnquiry(enquiryStudentDetail.getEnquiry());
						dbEnquiryAddress.setAddress(address);
						dbEnquiryAddress.setAddressCategory(formEnquiryAddress.getAddressCategory());

						set.add(dbEnquiryAddress);
						address.setEnquiryAddresses(set);

						addressDAO.create(address);
					}
				}
			}

			msg = "SUCCESS";
		}

		String details = org.springframework.util.StringUtils
				.collectionToCommaDelimitedString(enquiryDetails);
		// Result is "<status>#<comma-separated detail lines>".
		return msg + "#" + details;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value = "standardMaster", key = "'enquiry_mode'", condition = "#query == null or #query.isEmpty()", unless = "#result == null or #result.isEmpty()")
	public List<EnquiryMode> findEnquiryMode(String query) {
		return this.enquiryDAO.findEnquiryMode(query);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryMode findEnquiryModeByValue(String enquiryModeValue) {
		return this.enquiryDAO.findEnquiryModeByValue(enquiryModeValue);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findEnquiryByEnquiryCode(String code) {
		return this.enquiryDAO.findEnquiryByEnquiryCode(code);
	}

	/**
	 * Builds the lead summary rows and enriches them from three more queries, all run with the
	 * same filters: targets, previous-year leads and current-week leads.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<LeadSummaryReportModel> leadSummaryReport(Long intakeYearId, Long programGroupId, Long programCategoryId,
			String startDate, String endDate, List<Long> academyLocationIds) {
		List<LeadSummaryReportModel> data=enquiryDAO.leadSummaryReport(intakeYearId,  programGroupId, programCategoryId,
		startDate,  endDate, academyLocationIds);
		List<LeadSummaryReportModel> manageTarget=enquiryDAO.getManageTarget(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIds);
		List<LeadSummaryReportModel> previousYearLead=enquiryDAO.previousYearLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIds);
		Map<String, Long> mapData = new HashMap<>();
		List<LeadSummaryReportModel> currentWeekLeadData=enquiryDAO.getCurrentWeekLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIds);
		Map<String, Long> currentWeekLeadMapData = new HashMap<>();
		Map<String, Long> manageTargetMapData = new HashMap<>();
		// Rows that build the same key overwrite each other in the map, so only the last one wins.
		// A null part turns into the text "null" inside the key.
		for (LeadSummaryReportModel map : manageTarget) {
			String key=map.getAcademyLocationId()+"-"+map.getProgramId()+"-"+map.getIntakeYearCode();
			manageTargetMapData.put(key, map.getTargetTotalDatabaseLeads());
		}
		for (LeadSummaryReportModel map : previousYearLead) {
			String key=map.getBrandCampusName()+"-"+map.getGradeName();
			mapData.put(key, map.getPreviousYearLead());
		}
		for (LeadSummaryReportModel currentWeek : currentWeekLeadData) {
			String key=currentWeek.getBrandCampusName()+"-"+currentWeek.getGradeName();
			currentWeekLeadMapData.put(key,currentWeek.getCurrentWeekLead());
		}
		for (LeadSummaryReportModel leadSummaryReportModel : data) {
			// Targets are matched on location, program and intake year code. Previous-year and
			// current-week counts are matched on campus name and grade name instead, so the two
			// kinds of key must stay built the same way as in the loops above.
			Long totaltarget=manageTargetMapData.get(leadSummaryReportModel.getAcademyLocationId()+"-"+leadSummaryReportModel.getProgramId()+"-"+leadSummaryReportModel.getIntakeYearCode());
			Long previousLead=mapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			// With no previous-year row, the variance and previous-year fields are left unset
			// rather than set to zero. The same applies to the percentage when no target is found.
			if (previousLead != null) {
				// Year-over-year change as a percentage of last year's count. For example, 120
				// leads now against 100 last year gives (120 - 100) / 100 = 0.2, which becomes 20
				// after the * 100. The result is negative when this year has fewer leads.
				Double yoy=(leadSummaryReportModel.getTotalLead().doubleValue()-previousLead)/previousLead.doubleValue();
				leadSummaryReportModel.setYoyVarianceTotalLead(DAOUtil.getTwoPlaceDecimalValue(yoy * 100.00));
				leadSummaryReportModel.setPreviousYearLead(previousLead);
			}
			if(totaltarget!=null){
			// Share of the target reached. The total lead count is unboxed and divided in double,
			// so 30 leads against a target of 120 gives 0.25, which becomes 25 after the * 100.
			Double d=leadSummaryReportModel.getTotalLead()/totaltarget.doubleValue();
			leadSummaryReportModel.setPercentageToAllLeads(DAOUtil.getTwoPlaceDecimalValue(d * 100.00));
			}
			Long currentWeekLead=currentWeekLeadMapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			if(currentWeekLead!=null){
				leadSummaryReportModel.setWeeklyMovmentLeads(currentWeekLead);
			}else {
				leadSummaryReportModel.setWeeklyMovmentLeads(0l);
			}
		}
		
		return data;
		
	}

	/**
	 * Same filtering and enrichment as leadSummaryReport, except that the filters are read from
	 * the report parameters. The rows are then rendered as a spreadsheet.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] getLeadSummaryExcelReport(ExportDocumentData exportDocumentData) {
		List<LeadSummaryReportModel> returnList = null;
		Long intakeYearId = null;
		Long programGroupId = null;
		Long programCategoryId = null;
		String startDate = null;
		String endDate = null;
		List<Long> academyLocationIDs=new ArrayList<>();
		// If the parameters are null or empty, every filter stays null and the location list stays
		// empty.
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			
			// Only the exact string "" counts as blank. Any other non-numeric text makes
			// Long.parseLong throw NumberFormatException.
			if (exportDocumentData.getReportParams().get("intakeYearId") != null
					&& !exportDocumentData.getReportParams().get("intakeYearId").equals(""))
				intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get("intakeYearId").toString());
			
			if (exportDocumentData.getReportParams().get("programGroupId") != null
					&& !exportDocumentData.getReportParams().get("programGroupId").equals(""))
				programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());

			if (exportDocumentData.getReportParams().get("programCategoryId") != null
					&& !exportDocumentData.getReportParams().get("programCategoryId").equals(""))
				programCategoryId = Long
						.parseLong(exportDocumentData.getReportParams().get("programCategoryId").toString());
			
			if (exportDocumentData.getReportParams().get("startDate") != null
					&& !exportDocumentData.getReportParams().get("startDate").equals(""))
				startDate = exportDocumentData.getReportParams().get("startDate").toString();
			
			if (exportDocumentData.getReportParams().get("endDate") != null
					&& !exportDocumentData.getReportParams().get("endDate").equals(""))
				endDate = exportDocumentData.getReportParams().get("endDate").toString();
			
			// Unlike the other filters, this one has no blank check, so its text goes straight to
			// the list conversion.
			if (exportDocumentData.getReportParams().get("academyLocationId") != null) {
				academyLocationIDs = DAOUtil.StringConvertToListValues(exportDocumentData.getReportParams().get("academyLocationId").toString());
			}
			
		}
		returnList=enquiryDAO.leadSummaryReport(intakeYearId,  programGroupId, programCategoryId,
		startDate,  endDate, academyLocationIDs);
		List<LeadSummaryReportModel> manageTarget=enquiryDAO.getManageTarget(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		List<LeadSummaryReportModel> previousYearLead=enquiryDAO.previousYearLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		Map<String, Long> mapData = new HashMap<>();
		List<LeadSummaryReportModel> currentWeekLeadData=enquiryDAO.getCurrentWeekLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		Map<String, Long> currentWeekLeadMapData = new HashMap<>();
		Map<String, Long> manageTargetMapData = new HashMap<>();
		for (LeadSummaryReportModel map : manageTarget) {
			String key=map.getAcademyLocationId()+"-"+map.getProgramId()+"-"+map.getIntakeYearCode();
			manageTargetMapData.put(key, map.getTargetTotalDatabaseLeads());
		}
		for (LeadSummaryReportModel map : previousYearLead) {
			String key=map.getBrandCampusName()+"-"+map.getGradeName();
			mapData.put(key, map.getPreviousYearLead());
		}
		for (LeadSummaryReportModel currentWeek : currentWeekLeadData) {
			String key=currentWeek.getBrandCampusName()+"-"+currentWeek.getGradeName();
			currentWeekLeadMapData.put(key,currentWeek.getCurrentWeekLead());
		}
		for (LeadSummaryReportModel leadSummaryReportModel : returnList) {
			Long totaltarget=manageTargetMapData.get(leadSummaryReportModel.getAcademyLocationId()+"-"+leadSummaryReportModel.getProgramId()+"-"+leadSummaryReportModel.getIntakeYearCode());
			Long previousLead=mapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			if (previousLead != null) {
				Double yoy=(leadSummaryReportModel.getTotalLead().doubleValue()-previousLead)/previousLead.doubleValue();
				leadSummaryReportModel.setYoyVarianceTotalLead(DAOUtil.getTwoPlaceDecimalValue(yoy * 100.00));
				leadSummaryReportModel.setPreviousYearLead(previousLead);
			}
			if(totaltarget!=null){
			Double d=leadSummaryReportModel.getTotalLead()/totaltarget.doubleValue();
			leadSummaryReportModel.setPercentageToAllLeads(DAOUtil.getTwoPlaceDecimalValue(d * 100.00));
			}
			Long currentWeekLead=currentWeekLeadMapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			if(currentWeekLead!=null){
				leadSummaryReportModel.setWeeklyMovmentLeads(currentWeekLead);
			}else {
				leadSummaryReportModel.setWeeklyMovmentLeads(0l);
			}
		}
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}

	/**
	 * Same filtering and enrichment as the spreadsheet export. The rows are then rendered as a
	 * PDF.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] getLeadSummaryPdfReport(ExportDocumentData exportDocumentData) {
		List<LeadSummaryReportModel> returnList = null;
		Long intakeYearId = null;
		Long programGroupId = null;
		Long programCategoryId = null;
		String startDate = null;
		String endDate = null;
		List<Long> academyLocationIDs=new ArrayList<>();
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			
			if (exportDocumentData.getReportParams().get("intakeYearId") != null
					&& !exportDocumentData.getReportParams().get("intakeYearId").equals(""))
				intakeYearId = Long.parseLong(exportDocumentData.getReportParams().get("intakeYearId").toString());
			
			if (exportDocumentData.getReportParams().get("programGroupId") != null
					&& !exportDocumentData.getReportParams().get("programGroupId").equals(""))
				programGroupId = Long.parseLong(exportDocumentData.getReportParams().get("programGroupId").toString());

			if (exportDocumentData.getReportParams().get("programCategoryId") != null
					&& !exportDocumentData.getReportParams().get("programCategoryId").equals(""))
				programCategoryId = Long
						.parseLong(exportDocumentData.getReportParams().get("programCategoryId").toString());
			
			if (exportDocumentData.getReportParams().get("startDate") != null
					&& !exportDocumentData.getReportParams().get("startDate").equals(""))
				startDate = exportDocumentData.getReportParams().get("startDate").toString();
			
			if (exportDocumentData.getReportParams().get("endDate") != null
					&& !exportDocumentData.getReportParams().get("endDate").equals(""))
				endDate = exportDocumentData.getReportParams().get("endDate").toString();
			
			if (exportDocumentData.getReportParams().get("academyLocationId") != null) {
				academyLocationIDs = DAOUtil.StringConvertToListValues(exportDocumentData.getReportParams().get("academyLocationId").toString());
			}
			
		}
		returnList=enquiryDAO.leadSummaryReport(intakeYearId,  programGroupId, programCategoryId,
		startDate,  endDate, academyLocationIDs);
		List<LeadSummaryReportModel> manageTarget=enquiryDAO.getManageTarget(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		List<LeadSummaryReportModel> previousYearLead=enquiryDAO.previousYearLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		Map<String, Long> mapData = new HashMap<>();
		List<LeadSummaryReportModel> currentWeekLeadData=enquiryDAO.getCurrentWeekLead(intakeYearId,  programGroupId,  programCategoryId,
				startDate,  endDate, academyLocationIDs);
		Map<String, Long> currentWeekLeadMapData = new HashMap<>();
		Map<String, Long> manageTargetMapData = new HashMap<>();
		for (LeadSummaryReportModel map : manageTarget) {
			String key=map.getAcademyLocationId()+"-"+map.getProgramId()+"-"+map.getIntakeYearCode();
			manageTargetMapData.put(key, map.getTargetTotalDatabaseLeads());
		}
		for (LeadSummaryReportModel map : previousYearLead) {
			String key=map.getBrandCampusName()+"-"+map.getGradeName();
			mapData.put(key, map.getPreviousYearLead());
		}
		for (LeadSummaryReportModel currentWeek : currentWeekLeadData) {
			String key=currentWeek.getBrandCampusName()+"-"+currentWeek.getGradeName();
			currentWeekLeadMapData.put(key,currentWeek.getCurrentWeekLead());
		}
		for (LeadSummaryReportModel leadSummaryReportModel : returnList) {
			Long totaltarget=manageTargetMapData.get(leadSummaryReportModel.getAcademyLocationId()+"-"+leadSummaryReportModel.getProgramId()+"-"+leadSummaryReportModel.getIntakeYearCode());
			Long previousLead=mapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			if (previousLead != null) {
				Double yoy=(leadSummaryReportModel.getTotalLead().doubleValue()-previousLead)/previousLead.doubleValue();
				leadSummaryReportModel.setYoyVarianceTotalLead(DAOUtil.getTwoPlaceDecimalValue(yoy * 100.00));
				leadSummaryReportModel.setPreviousYearLead(previousLead);
			}
			if(totaltarget!=null){
			Double d=leadSummaryReportModel.getTotalLead()/totaltarget.doubleValue();
			leadSummaryReportModel.setPercentageToAllLeads(DAOUtil.getTwoPlaceDecimalValue(d * 100.00));
			}
			Long currentWeekLead=currentWeekLeadMapData.get(leadSummaryReportModel.getBrandCampusName()+"-"+leadSummaryReportModel.getGradeName());
			if(currentWeekLead!=null){
				leadSummaryReportModel.setWeeklyMovmentLeads(currentWeekLead);
			}else {
				leadSummaryReportModel.setWeeklyMovmentLeads(0l);
			}
		}
		// The PDF template takes its rows as sub-reports, so the whole result is copied into a
		// List<Object> and wrapped in a single SubReport.
		List<SubReport> listForCommonReport = new ArrayList<>();
		SubReport subReport = new SubReport();
		List<Object> temp = new ArrayList<>();
		temp.addAll(returnList);
		subReport.setReportList(temp);
		listForCommonReport.add(subReport);
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null,
				listForCommonReport);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CloseEnquiryApplicationModel> singleEnquiryApplicationData(Long enquiryId) {
		return enquiryDAO.singleEnquiryApplicationData(enquiryId);
	}

		/**
		 * Returns the first entry that has an admission id. If none has one, it returns the first
		 * entry. An empty list makes get(0) throw IndexOutOfBoundsException.
		 */
		public EnquiryReportModel checkEnquiryForMultipleAdmission(List<EnquiryReportModel> enquiryReportModelList) {
		EnquiryReportModel resultModel = enquiryReportModelList.get(0);
		for (EnquiryReportModel enquiryReportModel : enquiryReportModelList) {
			if (enquiryReportModel.getAdmissionId() != null) {
				resultModel = enquiryReportModel;
				break;
			}
		}
		return resultModel;
	}

	/**
	 * Closure is checked first, so a model with both closure and reopen details ends up "Closed".
	 * Each branch needs both the reason id and the date.
	 */
	public void setEnquiryAdmissionDetailsStatusAndClosureDate(EnquiryReportModel model) {
		if (model.getEnquiryClosureReasonId() != null && model.getClosureDate() != null) {
			model.setAdmissionStatus("Closed");
			model.setClosureDate(model.getClosureDate());
		} else if (model.getEnquiryReOpenReasonId() != null && model.getEnquiryReopenDate() != null) {
			model.setAdmissionStatus("Open");
			// The reopen date is stored in the closure date field.
			model.setClosureDate(model.getEnquiryReopenDate());
		} else {
			model.setAdmissionStatus("Open");
		}
	}

/**
 * <code>EnquiryServiceImpl</code> class is Implementation Class for <code>EnquiryService</code>.
 */

	/**
	 * Builds the enquiry export as one flat list of label/value rows and hands it to the Excel
	 * generator. Each source record becomes a fixed set of rows, and each row carries a section
	 * (secondId 1 to 4), a per-enquiry id, a colour index and the enquiry's serial number.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateEnquiryReport(ExportDocumentData exportDocumentData) {
		List<EnquiryReportModel> returnList = new ArrayList<EnquiryReportModel>();
		List<Long> enquiryIdList = new ArrayList<Long>();
	    
		enquiryJasperTranslations = reportTemplateTranslationsService.findByReportTemplateCode(exportDocumentData.getCode());
	    // The ids are read only when "enquiryIds" is present and is a List. Otherwise an empty id
	    // list goes to every DAO query.
	    if (null != exportDocumentData.getReportParams() && !exportDocumentData.getReportParams().isEmpty()   
	    		&& null != exportDocumentData.getReportParams().get("enquiryIds") && exportDocumentData.getReportParams().get("enquiryIds") instanceof List) {
	    	// The list elements are taken as Integer and widened to Long for the DAO calls.
	    	List<Integer> enquiryIds = (List<Integer>) exportDocumentData.getReportParams().get("enquiryIds");
	    	if(enquiryIds!=null && !enquiryIds.isEmpty()) {
	    		for (Integer enquiryIdValue : enquiryIds) {
	    			enquiryIdList.add(enquiryIdValue.longValue());
	    		}
	    	}
	    }
		
		List<EnquiryReportModel> educationList = enquiryDAO.getEnquiryEducationReport(enquiryIdList);
		List<EnquiryReportModel> admissionRequirementList = enquiryDAO.getEnquiryAdmissionRequirementReport(enquiryIdList);
		List<EnquiryReportModel> followUpList = enquiryDAO.getEnquiryFollowUpReport(enquiryIdList);
		List<EnquiryReportModel> closureDetails = enquiryDAO.getClosureDetailsReport(enquiryIdList);
		
		// Created per call rather than shared, because SimpleDateFormat keeps mutable state. All
		// dates in the report use day/month/year.
		SimpleDateFormat DD_MM_YYYY_FORMAT = new SimpleDateFormat("dd/MM/yyyy");
		EnquiryReportModel model;
		EnquiryReportModel modelOld;
		EnquiryReportModel sourceModel;
		Map<Long, Long> enquiryPBSTIdMap = new HashMap<Long, Long>();
		
		for (EnquiryReportModel model1 : admissionRequirementList) {
			if (!enquiryPBSTIdMap.containsKey(model1.getEnquiryId()))
				enquiryPBSTIdMap.put(model1.getEnquiryId(), model1.getEnquiryPBSTId());
		}
		
		// Row ids restart for every enquiry within a section: 1001 for education, 2001 for
		// admission, 3001 for follow-up and 4001 for closure. Each education record uses nine ids,
		// so an enquiry's second education record starts at 1010. Up to 111 education records (999
		// ids) stay below 2001.
		Long count = 1001L;
		Long enquiryId = null;
		int colorCount = 1;
		
		// Education Details 
		int educationDetailCounter = 1;
		Set<Long> processedEnquiryIdsForEducationDetails = new HashSet<Long>();
		Collections.sort(educationList);
		Map<String, EnquiryReportModel> educationMap = new HashMap<String, EnquiryReportModel>();
		// Records sharing enquiry id and exam passed collapse into the first one seen. Their modes
		// of enquiry are joined with ", ", and a mode is skipped when its text already appears.
		// For example, "Phone" then "Email" gives "Phone, Email".
		for(Iterator<EnquiryReportModel> itr = educationList.iterator(); itr.hasNext() ;) {
			sourceModel = itr.next();
			// A null exam passed becomes the text "null" in the key, so all such records of one
			// enquiry merge together.
			if(!educationMap.containsKey(sourceModel.getEnquiryId()+"-"+sourceModel.getExamPassed())) {
				educationMap.put(sourceModel.getEnquiryId()+"-"+sourceModel.getExamPassed(), sourceModel);
			} else {
				modelOld = educationMap.get(sourceModel.getEnquiryId()+"-"+sourceModel.getExamPassed());
				if(modelOld!=null) {
					if(modelOld.getModeOfEnquiry()==null) {
						modelOld.setModeOfEnquiry("");
					} 
					if(sourceModel.getModeOfEnquiry()!=null) {
						String newModeofEnquiry = modelOld.getModeOfEnquiry() + ", " + sourceModel.getModeOfEnquiry();
						if(!modelOld.getModeOfEnquiry().contains(sourceModel.getModeOfEnquiry())) {
							modelOld.setModeOfEnquiry(newModeofEnquiry);
						}
					}
				}
			}
		}
		
		List<EnquiryReportModel> educationListNew = new ArrayList<EnquiryReportModel>();
		// Records are taken from the HashMap in its iteration order, not in the sorted order of
		// educationList.
		for (Map.Entry<String,EnquiryReportModel> entry : educationMap.entrySet()) {
			educationListNew.add(entry.getValue());
		}
		
		for (Iterator<EnquiryReportModel> itr = educationListNew.iterator(); itr.hasNext();) {
			sourceModel = itr.next();
			// The "Education Details - n" numbering restarts at 1 the first time an enquiry id is
			// seen.
			if(!processedEnquiryIdsForEducationDetails.contains(sourceModel.getEnquiryId())) {
				educationDetailCounter = 1;
			}
			sourceModel.setReportType("Education Details - "+educationDetailCounter);
			sourceModel.setSecondId(1L);
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			// Ids and the colour index reset whenever an enquiry id differs from the previous
			// record's id. In this section colorCount is never incremented, so every education row
			// keeps colour 1.
			if (enquiryId == null || !enquiryId.equals(sourceModel.getEnquiryId())) {
				enquiryId = new Long(sourceModel.getEnquiryId());
				count = 1001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_EXAM"));
			// Any literal "null" text inside the value is removed. A missing value gives an empty
			// cell.
			model.setValue(model.getExamPassed()!=null?model.getExamPassed().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long examId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_UNIVERSITY"));
			model.setValue(model.getBoardUniversity()!=null?model.getBoardUniversity().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long universityId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_INSTITUTION"));
			model.setValue(model.getInstitution()!=null?model.getInstitution().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long institutionId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_SPECIALIZATION"));
			model.setValue(model.getSpecialization()!=null?model.getSpecialization().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long specializationId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_YEAR_OF_EXAM"));
			model.setValue(model.getYearOfExamination()!=null?model.getYearOfExamination():"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long yearId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_MARKING_TYPE"));
			if(model.getGradeType()!=null) {
				model.setValue(model.getGradeType().getCodeValue()!=null?model.getGradeType().getCodeValue().replace("null", ""):"");
			} else {
				model.setValue("");
			}
			model.setColorCount(colorCount);
			returnList.add(model);
			Long markingTypeId = count;
			count += 1;
					
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_MARKS_GRADE_OBTAINED"));
			model.setValue(model.getObtainedMarksGrade()!=null?model.getObtainedMarksGrade().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long obtainedGradeId = count;
			count += 1;
						
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_MARKS_GRADE_MAX"));
			model.setValue(model.getMaxMarksGrade()!=null?model.getMaxMarksGrade().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long maxGradeId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_GPA_PERCENT"));
			model.setValue(model.getGpaPercentage()!=null?model.getGpaPercentage().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long gpaId = count;
			count += 1;
			
			educationDetailCounter++;
			processedEnquiryIdsForEducationDetails.add(sourceModel.getEnquiryId());
		}
		
		// Admission Requirement Details
		Collections.sort(admissionRequirementList);
		Set<Long> processedEnquiryIdsForAdmissionDetails = new HashSet<Long>();
		Map<Long, Long> enquirySnoMap = new HashMap<Long, Long>();
		Long serialNumberCounter = 1L;
		int admissionRequirementCounter = 1;
		// Cleared so the first admission record always restarts ids at 2001.
		enquiryId = null;
		Map<String, EnquiryReportModel> admReqDetailmap = new HashMap<String, EnquiryReportModel>();
		for(Iterator<EnquiryReportModel> itr = admissionRequirementList.iterator(); itr.hasNext() ;) {
			sourceModel = itr.next();
			// The merge key joins batch and seat type with no separator between them.
			if(!admReqDetailmap.containsKey(sourceModel.getEnquiryId()+"-"+sourceModel.getProgram()+"-"+sourceModel.getBatch()+sourceModel.getSeatType())) {
				admReqDetailmap.put(sourceModel.getEnquiryId()+"-"+sourceModel.getProgram()+"-"+sourceModel.getBatch()+sourceModel.getSeatType(), sourceModel);
			} else {
				modelOld = admReqDetailmap.get(sourceModel.getEnquiryId()+"-"+sourceModel.getProgram()+"-"+sourceModel.getBatch()+sourceModel.getSeatType());
				if(modelOld!=null) {
					if(modelOld.getModeOfEnquiry()==null) {
						modelOld.setModeOfEnquiry("");
					} 
					if(sourceModel.getModeOfEnquiry()!=null) {
						String newModeofEnquiry = modelOld.getModeOfEnquiry() + ", " + sourceModel.getModeOfEnquiry();
						if(!modelOld.getModeOfEnquiry().contains(sourceModel.getModeOfEnquiry())) {
							modelOld.setModeOfEnquiry(newModeofEnquiry);
						}
					}
				}
			}
		}
		
		List<EnquiryReportModel> admissionRequirementListFinal = new ArrayList<EnquiryReportModel>();
		for (Map.Entry<String,EnquiryReportModel> entry : admReqDetailmap.entrySet()) {
			admissionRequirementListFinal.add(entry.getValue());
		}
		
		for (Iterator<EnquiryReportModel> iterator = admissionRequirementListFinal.iterator(); iterator.hasNext();) {
			sourceModel = iterator.next();
			// On the first record of an enquiry, that enquiry's serial is stored before the
			// counter advances. The first enquiry is stored as 1 and the counter moves to 2.
			if(!processedEnquiryIdsForAdmissionDetails.contains(sourceModel.getEnquiryId())) {
				admissionRequirementCounter = 1;
				enquirySnoMap.put(sourceModel.getEnquiryId(),serialNumberCounter);
				Long previousSerialNumber = serialNumberCounter;
				serialNumberCounter+=1;
			}
			// This value is replaced for every row by the serial stored in enquirySnoMap, in the
			// loop after the closure section.
			sourceModel.setsNo(serialNumberCounter);
			sourceModel.setReportType("Admission Requirement Details - "+admissionRequirementCounter);
			sourceModel.setSecondId(2L);
			
			// Six rows per admission record. colorCount advances per record, so each requirement
			// of an enquiry gets its own colour.
			model = DAOUtil.getCopyOfInstance(sourceModel);
			if (enquiryId == null || !enquiryId.equals(sourceModel.getEnquiryId())) {
				enquiryId = new Long(sourceModel.getEnquiryId());
				count = 2001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_ACADEMY_LOCATION"));
			model.setValue(model.getAcademyLocation()!=null?model.getAcademyLocation().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long locationId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_PROGRAM"));
			model.setValue(model.getProgram()!=null?model.getProgram().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long programId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_BATCH"));
			model.setValue(model.getBatch()!=null?model.getBatch().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long batchId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_SEAT_TYPE"));
			model.setValue(model.getSeatType()!=null?model.getSeatType().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long seatTypeId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_ADMISSION_CLOSURE_DATE"));
			// Called for both the closure date row and the status row, because each row is a
			// separate copy of sourceModel.
			setEnquiryAdmissionDetailsStatusAndClosureDate(model);
			model.setValue(model.getClosureDate()!=null?DD_MM_YYYY_FORMAT.format(model.getClosureDate()):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long closureDateId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_ADMISSION_STATUS"));
			setEnquiryAdmissionDetailsStatusAndClosureDate(model);
			model.setValue(model.getAdmissionStatus()!=null?model.getAdmissionStatus().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long admissionStatusId = count;
			count += 1;
			
			colorCount+=1;
			admissionRequirementCounter+=1;
			processedEnquiryIdsForAdmissionDetails.add(sourceModel.getEnquiryId());
		}
		
		
		// Follow Up Details
		Collections.sort(followUpList);
		Set<Long> processedEnquiryIdsForFollowUpDetails = new HashSet<Long>();
		int followUpCounter = 1;
		enquiryId = null;
		Map<String, EnquiryReportModel> followupDetail = new HashMap<String, EnquiryReportModel>();
		// Follow-up records merge only when both enquiry id and follow-up id match.
		for(Iterator<EnquiryReportModel> itr = followUpList.iterator(); itr.hasNext() ;) {
			sourceModel = itr.next();
			if(!followupDetail.containsKey(sourceModel.getEnquiryId()+"-"+sourceModel.getFollowupId())) {
				followupDetail.put(sourceModel.getEnquiryId()+"-"+sourceModel.getFollowupId(), sourceModel);
			} else {
				modelOld = followupDetail.get(sourceModel.getEnquiryId()+"-"+sourceModel.getFollowupId());
				if(modelOld!=null) {
					if(modelOld.getModeOfEnquiry()==null) {
						modelOld.setModeOfEnquiry("");
					} 
					if(sourceModel.getModeOfEnquiry()!=null) {
						String newModeofEnquiry = modelOld.getModeOfEnquiry() + ", " + sourceModel.getModeOfEnquiry();
						if(!modelOld.getModeOfEnquiry().contains(sourceModel.getModeOfEnquiry())) {
							modelOld.setModeOfEnquiry(newModeofEnquiry);
						}
					}
				}
			}
		}
		
		List<EnquiryReportModel> followupDetailList = new ArrayList<EnquiryReportModel>();
		for (Map.Entry<String,EnquiryReportModel> entry : followupDetail.entrySet()) {
			followupDetailList.add(entry.getValue());
		}
		
		for (Iterator<EnquiryReportModel> iterator = followupDetailList.iterator(); iterator.hasNext();) {
			sourceModel = iterator.next();
			// Stage and priority are overwritten with the follow-up values before copying, so
			// every follow-up row carries them.
			sourceModel.setEnquiryStage(sourceModel.getFollowUpStage());
			sourceModel.setEnquiryPriority(sourceModel.getFollowUpPriority());
			if(!processedEnquiryIdsForFollowUpDetails.contains(sourceModel.getEnquiryId())) {
				followUpCounter = 1;
			}
			sourceModel.setReportType("Follow Up - "+followUpCounter);
			sourceModel.setSecondId(3L);
			
			// Five rows per follow-up record, with ids starting at 3001 for each enquiry.
			model = DAOUtil.getCopyOfInstance(sourceModel);
			if (enquiryId == null || !enquiryId.equals(sourceModel.getEnquiryId())) {
				enquiryId = new Long(sourceModel.getEnquiryId());
				count = 3001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_PLANNED_FOLLOWUP_DATE"));
			model.setValue(model.getPlannedFollowUpDate()!=null?DD_MM_YYYY_FORMAT.format(model.getPlannedFollowUpDate()):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long plannedDateId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_ACTUAL_FOLLOWUP_DATE"));
			model.setValue(model.getActualFollowUpDate()!=null?DD_MM_YYYY_FORMAT.format(model.getActualFollowUpDate()):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long actualDateId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_FOLLOWUP_STAGE"));
			model.setValue(model.getFollowUpStage()!=null?model.getFollowUpStage().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long stageId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_FOLLOWUP_PRIORITY"));
			model.setValue(model.getFollowUpPriority()!=null?model.getFollowUpPriority().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long priorityId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_FOLLOWUP_REMARK"));
			model.setValue(model.getFollowUpRemarks()!=null?model.getFollowUpRemarks().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long followUpRemarkId = count;
			count += 1;
	
			colorCount+=1;
			followUpCounter+=1;
			processedEnquiryIdsForFollowUpDetails.add(sourceModel.getEnquiryId());
		}
		
		// Closure Details
		Collections.sort(closureDetails);
		Set<Long> processedEnquiryIdsForClosureDetails = new HashSet<Long>();
		enquiryId = null;
		Map<String, EnquiryReportModel> closureDetailsList = new HashMap<String, EnquiryReportModel>();
		for(Iterator<EnquiryReportModel> itr = closureDetails.iterator(); itr.hasNext() ;) {
			sourceModel = itr.next();
			if(!closureDetailsList.containsKey(sourceModel.getEnquiryId()+"-"+sourceModel.getEnquiryClosureId())) {
				closureDetailsList.put(sourceModel.getEnquiryId()+"-"+sourceModel.getEnquiryClosureId(), sourceModel);
			} else {
				modelOld = closureDetailsList.get(sourceModel.getEnquiryId()+"-"+sourceModel.getEnquiryClosureId());
				if(modelOld!=null) {
					if(modelOld.getModeOfEnquiry()==null) {
						modelOld.setModeOfEnquiry("");
					} 
					if(sourceModel.getModeOfEnquiry()!=null) {
						String newModeofEnquiry = modelOld.getModeOfEnquiry() + ", " + sourceModel.getModeOfEnquiry();
						if(!modelOld.getModeOfEnquiry().contains(sourceModel.getModeOfEnquiry())) {
							modelOld.setModeOfEnquiry(newModeofEnquiry);
						}
					}
				}
			}
		}
		
		List<EnquiryReportModel> closureDetailsNewList = new ArrayList<EnquiryReportModel>();
		for (Map.Entry<String,EnquiryReportModel> entry : closureDetailsList.entrySet()) {
			closureDetailsNewList.add(entry.getValue());
		}
		
		// Only the first closure record met for each enquiry is reported. Later records with the
		// same enquiry id are skipped by the continue.
		for(Iterator<EnquiryReportModel> itr = closureDetailsNewList.iterator(); itr.hasNext();) {
			sourceModel = itr.next();
			if (processedEnquiryIdsForClosureDetails.contains(sourceModel.getEnquiryId())) {
				continue;
			}
			
			sourceModel.setReportType("Closure Details");
			sourceModel.setSecondId(4L);
			
			// Three rows per enquiry, always ids 4001 to 4003, because only one closure record per
			// enquiry gets here.
			model = DAOUtil.getCopyOfInstance(sourceModel);
			if (enquiryId == null || !enquiryId.equals(sourceModel.getEnquiryId())) {
				enquiryId = new Long(sourceModel.getEnquiryId());
				count = 4001L;
				colorCount = 1;
			}
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_CLOSURE_DATE"));
			model.setValue(model.getClosureDetailsClosureDate()!=null?DD_MM_YYYY_FORMAT.format(model.getClosureDetailsClosureDate()):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long closureDetailsDateId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_CLOSURE_REASON"));
			model.setValue(model.getClosureReason()!=null?model.getClosureReason().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long closureReasonId = count;
			count += 1;
			
			model = DAOUtil.getCopyOfInstance(sourceModel);
			model.setId(count);
			model.setCode(enquiryJasperTranslations.get("TRANS_ENQUIRY_CLOSURE_REMARK"));
			model.setValue(model.getClosureRemarks()!=null?model.getClosureRemarks().replace("null", ""):"");
			model.setColorCount(colorCount);
			returnList.add(model);
			Long closureRemarkId = count;
			count += 1;
			
			colorCount+=1;
			processedEnquiryIdsForClosureDetails.add(sourceModel.getEnquiryId());
		}
		
		// Every row takes the serial its enquiry got in the admission section. An enquiry with no
		// admission requirement rows gets a null serial.
		for (EnquiryReportModel model2 : returnList) {
			model2.setsNo(enquirySnoMap.get(model2.getEnquiryId()));
			
		}
		
		// Sorted by EnquiryReportModel's natural ordering after all sections are appended and
		// serials are set.
		Collections.sort(returnList);

		// The third argument is passed as null.
		return reportTemplateService.generateXcelReport(exportDocumentData, returnList, null);
	}	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSVisitorNameValue> findVisitorEnquirer(String nameOrCode) {
		return enquiryDAO.findVisitorEnquirer(nameOrCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryModeModel> getEnquiryMode(Long enquiryId) {
		return enquiryDAO.getEnquiryMode(enquiryId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void removeEnquiryMultipleMode(Long enquiryId) {
		enquiryDAO.deleteEnquiryMultipleMode(enquiryId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getCampaignNewEnquiryMappedCount(List<Long> campaignNewId) {
		return enquiryDAO.getCampaignNewEnquiryMappedCount(campaignNewId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Enquiry findByEnquiryId(Long id) {
		return enquiryDAO.findByEnquiryId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EnquiryContactHistory> findEnquiryContactHistory(Long enquiryId, Boolean isEmail) {
		Enquiry enquiry = enquiryDAO.findObjById(enquiryId);
		List<EnquiryContactHistory> contactHistory = enquiryDAO.findContactByEnquiryId(enquiryId, isEmail);
		// When the enquiry's current email or phone, chosen by isEmail, is not already in the
		// history, it is appended as an extra entry. isEmail is unboxed, so a null flag throws.
		if (!contactHistory.isEmpty()) {
			Set<String> uniqueEmailIds = new HashSet<>(0);
			Set<String> uniquePhoneNos = new HashSet<>(0);
			for (EnquiryContactHistory contact : contactHistory) {
				uniqueEmailIds.add(contact.getPrimaryeEmailId());
				uniquePhoneNos.add(contact.getPhoneNo());
			}

			if (isEmail && !uniqueEmailIds.contains(enquiry.getPrimaryeEmailId())) {
				EnquiryContactHistory contact = new EnquiryContactHistory();
				contact.setPrimaryeEmailId(enquiry.getPrimaryeEmailId());
				contact.setPhoneCountryCode(enquiry.getPhoneCountryCode());
				contact.setPhoneNo(enquiry.getPhoneNo());
				contactHistory.add(contact);
			} else if (!isEmail && !uniquePhoneNos.contains(enquiry.getPhoneNo())) {
				EnquiryContactHistory contact = new EnquiryContactHistory();
				contact.setPrimaryeEmailId(enquiry.getPrimaryeEmailId());
				contact.setPhoneCountryCode(enquiry.getPhoneCountryCode());
				contact.setPhoneNo(enquiry.getPhoneNo());
				contactHistory.add(contact);
			}

		} else {
			// With no history, a single entry built from the enquiry itself is returned, but only
			// if the requested field is non-null. Otherwise the list is empty.
			contactHistory = new ArrayList<EnquiryContactHistory>(0);
			EnquiryContactHistory contact = new EnquiryContactHistory();
			contact.setPrimaryeEmailId(enquiry.getPrimaryeEmailId());
			contact.setPhoneCountryCode(enquiry.getPhoneCountryCode());
			contact.setPhoneNo(enquiry.getPhoneNo());

			if (isEmail) {
				if (contact.getPrimaryeEmailId() != null) {
					contactHistory.add(contact);
				}
			} else {
				if (contact.getPhoneNo() != null) {
					contactHistory.add(contact);
				}
			}
		}

		return contactHistory;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<EnquiryStudentDetailModel> findStudentDetailByEnquiryId(Long enquiryId) {
		return enquiryDAO.findStudentDetailByEnquiryId(enquiryId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void processOnlineEnquiryBuzz(WSEnquiryRevamp wsEnquiry) {
		// A blank first name on the enquiry means the prospective student is registering. The
		// enquirer's name and contact are then copied from the first student detail. For more than
		// one detail, that is the first in the set's iteration order.
		if (wsEnquiry.getFirstName() == null || wsEnquiry.getFirstName().trim().equals("")) {
			wsEnquiry.setRegisteredByType(RegisteredByType.PROSPECTIVE_STUDENT);
		} else {
			wsEnquiry.setRegisteredByType(RegisteredByType.PARENT_GUARDIAN);
		}
		Set<WSEnquiryStudentDetails> wsEnquiryStudentDetailSet=wsEnquiry.getEnquiryStudentDetails();
		if(wsEnquiryStudentDetailSet!=null && ! wsEnquiryStudentDetailSet.isEmpty()){
			WSEnquiryStudentDetails wsEnquiryStudentDetail =wsEnquiryStudentDetailSet.iterator().next();
			if(wsEnquiryStudentDetail!=null && wsEnquiry.getRegisteredByType()== RegisteredByType.PROSPECTIVE_STUDENT) {
				wsEnquiry.setFirstName(wsEnquiryStudentDetail.getStudentFirstName());
				wsEnquiry.setMiddleName(wsEnquiryStudentDetail.getStudentMiddleName());
				wsEnquiry.setLastName(wsEnquiryStudentDetail.getStudentLastName());
				wsEnquiry.setPhoneCountryCode(wsEnquiryStudentDetail.getMobileCountryCode());
				wsEnquiry.setPhoneNo(wsEnquiryStudentDetail.getMobileNumber());
				wsEnquiry.setPrimaryeEmailId(wsEnquiryStudentDetail.getEmailId());
			}
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue validateOnlineEnquiryBuzz(WSEnquiryRevamp wsEnquiry,
			WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail,
			Boolean isCoreERP) {
		WSNameValue wsValue=new WSNameValue();
		// If either detail is null, an empty WSNameValue comes back and nothing is validated or
		// saved.
		if(wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
		
		WSEnquiryDetailCriteria wsEnquiryDetailCriteria=new WSEnquiryDetailCriteria();
		wsEnquiryDetailCriteria.setIntakeYearId(wsEnquiryAdmissionDetail.getIntakeYearId());
		if(wsEnquiryAdmissionDetail.getProgram() != null) {
			wsEnquiryDetailCriteria.setProgramId(wsEnquiryAdmissionDetail.getProgram().getId());
		}
		// The academy location must be non-null here, unlike the program, which is optional.
		wsEnquiryDetailCriteria.setAcademyLocationId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());
		wsEnquiryDetailCriteria.setModeOfDeliveryCSM(wsEnquiryAdmissionDetail.getModeOfDeliveryCSM());
		wsEnquiryDetailCriteria.setRegistrationTypeCSM(wsEnquiryAdmissionDetail.getRegistrationTypeCSM());
			
		if(StringUtils.isNotEmpty(wsEnquiryStudentDetail.getStudentFirstName())){
			wsEnquiryDetailCriteria.setStudentFirstName(wsEnquiryStudentDetail.getStudentFirstName());
		}
		if(StringUtils.isNotEmpty(wsEnquiryStudentDetail.getStudentMiddleName())){
			wsEnquiryDetailCriteria.setStudentMiddleName(wsEnquiryStudentDetail.getStudentMiddleName());
		}
		if(StringUtils.isNotEmpty(wsEnquiryStudentDetail.getStudentLastName())){
			wsEnquiryDetailCriteria.setStudentLastName(wsEnquiryStudentDetail.getStudentLastName());
		}
		if(StringUtils.isNotEmpty(wsEnquiryStudentDetail.getNationalId())){
			wsEnquiryDetailCriteria.setNationalId(wsEnquiryStudentDetail.getNationalId());
		}
		if(StringUtils.isNotEmpty(wsEnquiryStudentDetail.getEmailId())){
			wsEnquiryDetailCriteria.setStudentEmail(wsEnquiryStudentDetail.getEmailId());
		}
		
		if(wsEnquiryAdmissionDetail != null && Boolean.FALSE.equals(isCoreERP)) {
			wsEnquiry.setAcademyLocation(wsEnquiryAdmissionDetail.getAcademyLocation());
			Long enquiryTypeId = 2l;
			// A program with id 0 counts as no program and is cleared before the seat lookup.
			if (ObjectUtils.isEmpty(wsEnquiryAdmissionDetail.getProgram())
					|| wsEnquiryAdmissionDetail.getProgram().getId() == 0) {
				wsEnquiryAdmissionDetail.setProgram(null);
			}
			// The seat lookup runs only for a program id above 1 that is not marked as "other".
			// Otherwise the enquiry type stays at the default of 2. A null "other selected" flag
			// throws here when the program qualifies.
			if (!ObjectUtils.isEmpty(wsEnquiryAdmissionDetail.getProgram())
					&& wsEnquiryAdmissionDetail.getProgram().getId() > 1 && wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected().equals(false)) {
				enquiryTypeId = wsEnquiry.getEnquiryType().getId();
				programBatchSeatConfigurationDAO.findAllSeatType(
						wsEnquiryAdmissionDetail.getProgram().getId(), wsEnquiryAdmissionDetail.getIntakeYearId(),
						wsEnquiryAdmissionDetail.getRegistrationTypeEnum(), 
						wsEnquiryAdmissionDetail.getModeOfDeliveryCSM() != null
								? wsEnquiryAdmissionDetail.getModeOfDeliveryCSM().getId()
								: null,
								null).forEach(programBatchSeatConfiguration -> {
					// A seat matches when the learner is a citizen and the seat name is "General",
					// when the learner is explicitly not a citizen and the name is
					// "International", or when the name is empty. A null citizenship flag matches
					// only empty-named seats. When several seats match, the last one iterated
					// wins.
					if (programBatchSeatConfiguration.getWhetherEnableEnquiry() != null
							&& ((Boolean.TRUE.equals(wsEnquiryStudentDetail.getIsLearnerSACitizen())
									&& "General".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))
									|| (Boolean.FALSE.equals(wsEnquiryStudentDetail.getIsLearnerSACitizen())
											&& "International".equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))
									|| ("").equalsIgnoreCase(programBatchSeatConfiguration.getSeatType().getSeatName()))) {

						WSNameValue wsSeatType = new WSNameValue();
						wsSeatType.setId(programBatchSeatConfiguration.getId());
						wsEnquiryAdmissionDetail.setProgramBatchSeatConfiguration(wsSeatType);

					}

					// The batch is taken from every configuration that has one, whether or not its
					// seat matched, so the last such configuration decides the batch.
					if (programBatchSeatConfiguration.getBatch() != null
							&& programBatchSeatConfiguration.getBatch().getId() != null) {
						WSNameValue wsNameValue = mapper.map(programBatchSeatConfiguration.getBatch(),
								WSNameValue.class);
						wsEnquiryAdmissionDetail.setBatch(wsNameValue);

					}
				});

				// This returns before setDefaultUser, setBuzzCampaign and the duplicate checks, so
				// none of them runs when no seat matched.
				if (wsEnquiryAdmissionDetail.getProgramBatchSeatConfiguration() == null) {
					wsValue.setId(null);
					wsValue.setCode(null);
					wsValue.setValue("PBS_NOT_FOUND");
					return wsValue;
				}
			}
			setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, enquiryTypeId);
		}
		setBuzzCampaign(wsEnquiry);
		Boolean isStudentDuplicate=false;
		Boolean isAdmissionDuplicate=false;
		Boolean newEnquiryRequired=false;
		List<WSNameValue> enquiryListByStudentDetails= enquiryDAO.validateIfDuplicateStudentInPrevEnquiryOptimized(wsEnquiryDetailCriteria, null);	
			if(CollectionUtils.isNotEmpty(enquiryListByStudentDetails)) {
				isStudentDuplicate=true;
				AdmissionEnquiryDetail admissionEnquiryDetails=MappingUtil.map(mapper,wsEnquiryAdmissionDetail,AdmissionEnquiryDetail.class);
				Boolean isWholeDuplicateFound=Boolean.FALSE;
				isWholeDuplicateFound=validateForWholeEnquiryDuplicacyOptimized(enquiryListByStudentDetails, admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), null);
				if(Boolean.TRUE.equals(isWholeDuplicateFound)) {
					isAdmissionDuplicate=Boolean.TRUE;
				}else {
					Long enquiryStudentDetailIdForMerging=null;
					enquiryStudentDetailIdForMerging=validateForMergeEnquiryOptimized(enquiryListByStudentDetails, admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), null);
					// A merge target gets the new admission detail saved against it at once, so
					// this validation writes data and its transaction is not read-only.
					if(enquiryStudentDetailIdForMerging != null){
						EnquiryStudentDetail enquiryStudentDetail=new EnquiryStudentDetail();
						enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
						admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);
						admissionEnquiryDetailsService.create(admissionEnquiryDetails);
					}else {
						newEnquiryRequired=Boolean.TRUE;
					}
				}
			}else {
				newEnquiryRequired=Boolean.TRUE;
			}
			
			 // Builds "First Middle Last", skipping empty parts. First "A", middle empty, last "B"
			 // gives "A B". Last "B" alone gives " B", with a leading space.
			 String studentName="";
			 String studentFName=wsEnquiryDetailCriteria.getStudentFirstName();
			 if(StringUtils.isNotEmpty(studentFName)){
				 studentName=studentName+studentFName;
			 }
			 String studentMName=wsEnquiryDetailCriteria.getStudentMiddleName();
			 if(StringUtils.isNotEmpty(studentMName)){
				 studentName=studentName+" "+studentMName;
			 }
			 String studentLName=wsEnquiryDetailCriteria.getStudentLastName();
			 if(StringUtils.isNotEmpty(studentLName)){
				 studentName=studentName+" "+studentLName;
			 }
		
		String responseMessage	="";

		if(isStudentDuplicate && isAdmissionDuplicate) {
			wsValue.setId(enquiryListByStudentDetails.get(0).getId());
			wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
			responseMessage="DUPLICATE";
			wsValue.setValue(responseMessage);
			wsValue.setSequence(3);
			// For core ERP callers the code carries the student's name instead of the existing
			// enquiry's code.
			if(isCoreERP != null && Boolean.TRUE.equals(isCoreERP))
				wsValue.setCode(studentName);
		}
		
		if(Boolean.TRUE.equals(isStudentDuplicate) && Boolean.FALSE.equals(isAdmissionDuplicate)) {
			wsValue.setId(enquiryListByStudentDetails.get(0).getId());
			wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
			responseMessage="MERGE";
			wsValue.setValue(responseMessage);
			wsValue.setSequence(2);
			if(isCoreERP != null && Boolean.TRUE.equals(isCoreERP))
				wsValue.setCode(studentName);
		}
		
		
		// This block must stay after the MERGE block. A student duplicate with no merge target
		// passes the MERGE test too, and only this later overwrite turns the answer into a new
		// enquiry with a null id and code.
		if(Boolean.TRUE.equals(newEnquiryRequired)) {
			wsValue.setId(null);
			wsValue.setCode(null);
			responseMessage=" New Enquiry Needed ";
			wsValue.setValue(responseMessage);
			wsValue.setSequence(1);
		}
		
		}
		return wsValue;
	}

	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public Boolean validateForWholeEnquiryDuplicacy(List<Enquiry> enquiryListByStudentDetails, AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, Boolean validateForSU){
		List<Long> enquiryStudentDetailIds = null;
		if(CollectionUtils.isNotEmpty(enquiryListByStudentDetails)) {
			for(Enquiry enquiry:enquiryListByStudentDetails) {
				Set<EnquiryStudentDetail> enquiryStudentDetailSet=enquiry.getEnquiryStudentDetails();
			
				if(CollectionUtils.isNotEmpty(enquiryStudentDetailSet)) {
					// Each enquiry replaces the id list, so only the last enquiry with student
					// details is checked. The list stays null when none has details.
					enquiryStudentDetailIds = enquiryStudentDetailSet.stream().map(BaseEntity::getId).collect(Collectors.toList());
				}
			}
		}
		
		// Only an explicit FALSE uses the non-SU check. A null flag takes the SU path.
		if(Boolean.FALSE.equals(validateForSU)) {
			return enquiryDAO.isPreviousEnquiryPresent(admissionEnquiryDetail,intakeYearId,enquiryStudentDetailIds,null);
		} else {
			return enquiryDAO.isPreviousEnquiryPresentSU(admissionEnquiryDetail,enquiryStudentDetailIds, true);
		}
		
	}

	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public WSNameValue validateForMergeEnquiryVGU(List<Enquiry> enquiryListByStudentDetails, AdmissionEnquiryDetail admissionEnquiryDetail, Long enquiryTypeId){
	
		// Student-detail ids from all given enquiries are collected, unlike in
		// validateForWholeEnquiryDuplicacy.
		List<Long> enquiryStudentDetailIds = new ArrayList<Long>();
		Long enquiryStudentDetailId = null;
		WSNameValue validationResponse = new WSNameValue();
		for(Enquiry enquiry:enquiryListByStudentDetails) {
			Set<EnquiryStudentDetail> enquiryStudentDetailSet=enquiry.getEnquiryStudentDetails();
			if(enquiryStudentDetailSet!=null && !enquiryStudentDetailSet.isEmpty()) {
				
				for (EnquiryStudentDetail enquiryStudentDetail : enquiryStudentDetailSet) {
					enquiryStudentDetailIds.add(enquiryStudentDetail.getId());
				}
			}
		}
		List<AdmissionEnquiryDetail> mergeList=new ArrayList<AdmissionEnquiryDetail>();
		mergeList=enquiryDAO.validateAdmissionDetailsPrevEnquirySU(admissionEnquiryDetail, enquiryStudentDetailIds, false);
		List<Long> otherEnquiryAvailable = new ArrayList<>();
		String mergeResponse="";
		if(mergeList != null && !mergeList.isEmpty()) {
			// With enquiry type 2, any existing admission match gives MERGE_FAILED.
			if(!enquiryTypeId.equals(2l)) {
				for(AdmissionEnquiryDetail admissionEnquiryDetail2 : mergeList) {
					// One match of a different enquiry type is enough to fail the merge and clear
					// the id. Otherwise the id of the last same-type match is returned.
					// enquiryTypeId must be non-null whenever matches exist.
					if (!enquiryTypeId.equals(admissionEnquiryDetail2.getEnquiryStudentDetail().getEnquiry().getEnquiryType().getId())) {
						otherEnquiryAvailable.add(admissionEnquiryDetail2.getEnquiryStudentDetail().getEnquiry().getEnquiryType().getId());
					} else {
						enquiryStudentDetailId = admissionEnquiryDetail2.getEnquiryStudentDetail().getId();
					}
				}
				if (!otherEnquiryAvailable.isEmpty()) {
					enquiryStudentDetailId = null;
					mergeResponse = "MERGE_FAILED";
				} else {
					mergeResponse = "MERGE_SUCCESSFULL";	
				}
			}else {
				enquiryStudentDetailId = null;
				mergeResponse = "MERGE_FAILED";
			}
			
		}else {
			// No matching admission detail gives NO_MERGE_FOUND with a null id.
			enquiryStudentDetailId = null;
			mergeResponse = "NO_MERGE_FOUND";
		}
		validationResponse.setId(enquiryStudentDetailId);
		validationResponse.setCode(mergeResponse);
		return validationResponse;
		 
	}

/**
 * Enquiry service implementation, including merge validation for enquiries
 * and the user-wise activity reporting built from several DAO count queries.
 */

    /**
     * Returns the enquiry student detail id of the first matching earlier admission detail, or
     * null when nothing matches or that first match is null.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long validateForMergeEnquiry(final List<Enquiry> enquiryListByStudentDetails, AdmissionEnquiryDetail admissionEnquiryDetail
            , final Long intakeYearId, final Boolean validateForSU) {
        List<AdmissionEnquiryDetail> mergeList;
        // Stays null when no enquiry in the list has student details, and null is then what the
        // DAO receives.
        List<Long> enquiryStudentDetailIds = null;
        // Each non-empty detail set replaces the ids collected so far, so only the last such
        // enquiry in list order supplies the ids.
        for (Enquiry enquiry : enquiryListByStudentDetails) {
            Set<EnquiryStudentDetail> enquiryStudentDetailSet = enquiry.getEnquiryStudentDetails();
             if(CollectionUtils.isNotEmpty(enquiryStudentDetailSet))
                enquiryStudentDetailIds = enquiryStudentDetailSet.stream().map(EnquiryStudentDetail::getId).collect(Collectors.toList());
        }
        // Only an explicit FALSE takes the intake-year query; null and TRUE both take the SU
        // query, which gets no intake year. The trailing flag differs between the two calls (true
        // here, false for SU).
        if (Boolean.FALSE.equals(validateForSU))
            mergeList = enquiryDAO.validateAdmissionDetailsPrevEnquiry(admissionEnquiryDetail, intakeYearId, enquiryStudentDetailIds, true);
        else
            mergeList = enquiryDAO.validateAdmissionDetailsPrevEnquirySU(admissionEnquiryDetail, enquiryStudentDetailIds, false);

        if (CollectionUtils.isNotEmpty(mergeList)) {
            AdmissionEnquiryDetail admissionEnquiryDetailDB = mergeList.get(0);
            if (admissionEnquiryDetailDB != null) {
                return admissionEnquiryDetailDB.getEnquiryStudentDetail().getId();
            }
            return null;
        } else {
            return null;
        }

    }

    /**
     * Merges five per-owner count lists into one row per user and academy location pair.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<UserWiseActivityForEnquiry> findUserWiseActivityForEnquiry(List<Long> academyLocationIds, Long intakeYearId,
                                                                           List<Long> userIds, Date startDate, Date endDate, List<Long> seatTypeIds) {

        List<UserWiseActivityForEnquiry> enquiryCount = enquiryDAO.findEnquiryCountForUserAsOwner(academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);
        List<UserWiseActivityForEnquiry> appointmentCount = enquiryDAO.findAppointmentCountForUserAsOwner(academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);
        List<UserWiseActivityForEnquiry> interviewCount = enquiryDAO.findPersonToMeetCountInAppointmentForUserAsOwner(academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);
        List<UserWiseActivityForEnquiry> applicationCount = enquiryDAO.findApplicationCountForUserAsOwner(academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);
        List<UserWiseActivityForEnquiry> admissionCount = enquiryDAO.findAdmissionCountForUserAsOwner(academyLocationIds, intakeYearId, userIds, startDate, endDate, seatTypeIds);

        Map<String, UserWiseActivityForEnquiry> enquiryCountMap = new HashMap<>(0);
        Map<String, UserWiseActivityForEnquiry> appointmentCountMap = new HashMap<>(0);
        Map<String, UserWiseActivityForEnquiry> interviewCountMap = new HashMap<>(0);
        Map<String, UserWiseActivityForEnquiry> applicationCountMap = new HashMap<>(0);
        Map<String, UserWiseActivityForEnquiry> admissionCountMap = new HashMap<>(0);
        // Keys are "userId-academyLocationId", for example user 12 at location 3 gives "12-3".
        // Seat type is not part of the key, so rows differing only in seat type share one key.
        Set<String> keyComboOfuserIdAndALId = new HashSet<>(0);

        // A pair may appear in any subset of the five lists; the set gathers every pair seen in at
        // least one. A repeated key within one list keeps the later row.
        for (UserWiseActivityForEnquiry enquiryModel : enquiryCount) {
            enquiryCountMap.put(enquiryModel.getUserId() + "-" + enquiryModel.getAcademyLocationId(), enquiryModel);
            keyComboOfuserIdAndALId.add(enquiryModel.getUserId() + "-" + enquiryModel.getAcademyLocationId());
        }
        for (UserWiseActivityForEnquiry appointmentModel : appointmentCount) {
            appointmentCountMap.put(appointmentModel.getUserId() + "-" + appointmentModel.getAcademyLocationId(), appointmentModel);
            keyComboOfuserIdAndALId.add(appointmentModel.getUserId() + "-" + appointmentModel.getAcademyLocationId());

        }
        for (UserWiseActivityForEnquiry interviewModel : interviewCount) {
            interviewCountMap.put(interviewModel.getUserId() + "-" + interviewModel.getAcademyLocationId(), interviewModel);
            keyComboOfuserIdAndALId.add(interviewModel.getUserId() + "-" + interviewModel.getAcademyLocationId());
        }
        for (UserWiseActivityForEnquiry applicationModel : applicationCount) {
            applicationCountMap.put(applicationModel.getUserId() + "-" + applicationModel.getAcademyLocationId(), applicationModel);
            keyComboOfuserIdAndALId.add(applicationModel.getUserId() + "-" + applicationModel.getAcademyLocationId());
        }
        for (UserWiseActivityForEnquiry admissionModel : admissionCount) {
            admissionCountMap.put(admissionModel.getUserId() + "-" + admissionModel.getAcademyLocationId(), admissionModel);
            keyComboOfuserIdAndALId.add(admissionModel.getUserId() + "-" + admissionModel.getAcademyLocationId());
        }
        // The order of the result follows HashSet iteration and is not stable.
        List<UserWiseActivityForEnquiry> userWiseActivityModels = new ArrayList<>(0);
        for (String key : keyComboOfuserIdAndALId) {
            // Counts from lists where the pair is absent keep whatever default the model has.
            UserWiseActivityForEnquiry model = new UserWiseActivityForEnquiry();
            if (enquiryCountMap.get(key) != null) {
                model.setAcademyLocationId(enquiryCountMap.get(key).getAcademyLocationId());
                model.setUserId(enquiryCountMap.get(key).getUserId());
                model.setAcademyLocationName(enquiryCountMap.get(key).getAcademyLocationName());
                model.setUserName(enquiryCountMap.get(key).getUserName());
                model.setNoOfEnquiry(enquiryCountMap.get(key).getNoOfEnquiry());
                model.setSeatTypeId(enquiryCountMap.get(key).getSeatTypeId());
            }
            // Each later list overwrites the identity fields and seat type set by an earlier one,
            // so the last list holding the pair decides them, with admissions last.
            if (appointmentCountMap.get(key) != null) {
                model.setAcademyLocationId(appointmentCountMap.get(key).getAcademyLocationId());
                model.setUserId(appointmentCountMap.get(key).getUserId());
                model.setAcademyLocationName(appointmentCountMap.get(key).getAcademyLocationName());
                model.setUserName(appointmentCountMap.get(key).getUserName());
                model.setNoOfAppointmentScheduled(appointmentCountMap.get(key).getNoOfAppointmentScheduled());
                model.setSeatTypeId(appointmentCountMap.get(key).getSeatTypeId());
            }
            if (interviewCountMap.get(key) != null) {
                model.setAcademyLocationId(interviewCountMap.get(key).getAcademyLocationId());
                model.setUserId(interviewCountMap.get(key).getUserId());
                model.setAcademyLocationName(interviewCountMap.get(key).getAcademyLocationName());
                model.setUserName(interviewCountMap.get(key).getUserName());
                model.setNoOfInterviews(interviewCountMap.get(key).getNoOfInterviews());
                model.setSeatTypeId(interviewCountMap.get(key).getSeatTypeId());
            }
            if (applicationCountMap.get(key) != null) {
                model.setAcademyLocationId(applicationCountMap.get(key).getAcademyLocationId());
                model.setUserId(applicationCountMap.get(key).getUserId());
                model.setAcademyLocationName(applicationCountMap.get(key).getAcademyLocationName());
                model.setUserName(applicationCountMap.get(key).getUserName());
                model.setNoOfApplication(applicationCountMap.get(key).getNoOfApplication());
                model.setSeatTypeId(applicationCountMap.get(key).getSeatTypeId());
            }
            if (admissionCountMap.get(key) != null) {
                model.setAcademyLocationId(admissionCountMap.get(key).getAcademyLocationId());
                model.setUserId(admissionCountMap.get(key).getUserId());
                model.setAcademyLocationName(admissionCountMap.get(key).getAcademyLocationName());
                model.setUserName(admissionCountMap.get(key).getUserName());
                model.setNoOfAdmission(admissionCountMap.get(key).getNoOfAdmission());
                model.setSeatTypeId(admissionCountMap.get(key).getSeatTypeId());
            }
            userWiseActivityModels.add(model);
        }
        return userWiseActivityModels;

    }

    /**
     * Collects distinct owner ids across enquiries and applications. An owner of both is listed
     * once, in no fixed order.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findAllEnquiryAndApplicationOwner() {
        Set<Long> setOfOwnerIds = new HashSet<>(0);
        List<Enquiry> enquiries = enquiryDAO.findWhereOwnerIsNotNull();
        List<Application> applications = enquiryDAO.findWhereAppicationOwnerIsNotNull();

        for (Enquiry enquiry : enquiries) {
            setOfOwnerIds.add(enquiry.getUser().getId());
        }
        for (Application application : applications) {
            setOfOwnerIds.add(application.getApplicationOwner().getId());
        }
        List<Long> userIds = new ArrayList<>(0);
        userIds.addAll(setOfOwnerIds);
        return userIds;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<User> findUserByALIdsAndUserIds(List<Long> academyLocationIds, List<Long> userIds) {
        return enquiryDAO.findUserByALIdsAndUserIds(academyLocationIds, userIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findEnquiryCountGroupBySourceType(final Long ownerId, final Long academyLocationId,
                                                       final Date startDate, final Date endDate, final Long intakeYearId, List<Long> seatTypeIds) {
        return enquiryDAO.findEnquiryCountGroupBySourceType(ownerId, academyLocationId, startDate, endDate, intakeYearId, seatTypeIds);
    }

	/**
	 * Creates an online enquiry.
	 * If no intermediate stage or priority is given, the default one is looked up; when none is found
	 * the message becomes "STAGE_NOT_FOUND", "NO_DEFAULT_STAGE" or "PRIORITY_NOT_FOUND".
	 * If the enquiry type is not admission, its addresses, the enquiry itself and one follow up are saved.
	 * If the enquiry type is admission, student details with the same merge key are combined, and for
	 * each resulting student detail a copy of the enquiry is created with a print name, one follow up,
	 * a default owner of the academy location and a generated enquiry number, and saved. When no program
	 * is chosen the copy gets the counselling enquiry type. The first form address is then cloned for
	 * each student detail, and for prospective students a student address is saved as well.
	 * Finally events are processed for every created enquiry code.
	 * 
	 * @param enquiry
	 *            the enquiry
	 * @return the message, followed by "#" and the created enquiry details.
	 * @throws Exception
	 *             the exception
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createEnquiryOnlineBuzz(Enquiry enquiry) throws Exception {
		String msg = "SUCCESS";
		String detailCode = "";
		List<String> enquiryDetails = new ArrayList<String>();
		Boolean setDefaultStage = Boolean.FALSE;
		// Both the stage and the priority must resolve before anything is saved. Otherwise the
		// method returns the message followed by "#" and nothing after it.
		if (enquiry.getEnqIntermediateType() == null) {
			// Set Default of Intermediate Stage
			Long enqIntermediateTypeId = enqIntermediateTypeDAO.findDefaultIntermediateTypeId();
			if (null != enqIntermediateTypeId && enqIntermediateTypeId > 0) {
				EnqIntermediateType enqIntermediateType = new EnqIntermediateType();
				enqIntermediateType.setId(enqIntermediateTypeId);
				enquiry.setEnqIntermediateType(enqIntermediateType);
				setDefaultStage = Boolean.TRUE;
			} else {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
				msg = "STAGE_NOT_FOUND";
			}
		} else {
			setDefaultStage = Boolean.TRUE;
		}
		// This runs whenever no stage could be set, so NO_DEFAULT_STAGE replaces STAGE_NOT_FOUND.
		// A missing priority is checked later, so PRIORITY_NOT_FOUND wins when both are missing.
		if (!setDefaultStage) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
			msg = "NO_DEFAULT_STAGE";
		}
		Boolean setDefaultPriority = Boolean.FALSE;
		if (enquiry.getEnquiryPriority() == null) {
			// Set Default Enquiry Priority
			Long enquiryPriorityId = enquiryPriorityDAO.findDefaultPriorityId();
			if (null != enquiryPriorityId && enquiryPriorityId > 0) {
				EnquiryPriority enquiryPriority = new EnquiryPriority();
				enquiryPriority.setId(enquiryPriorityId);
				enquiry.setEnquiryPriority(enquiryPriority);
				setDefaultPriority = Boolean.TRUE;
			} else {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
				msg = "PRIORITY_NOT_FOUND";
			}
		} else {
			setDefaultPriority = Boolean.TRUE;
		}
		LogManager.getLogger("EnquiryResource->Save Enquiry").debug(
				"setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);
		HashMap<String, EnquiryStudentDetail> map = new HashMap<String, EnquiryStudentDetail>();
		// check for default stage and priority
		if (setDefaultStage && setDefaultPriority) {
			/*
			 * Enquiry other than Admission enquiry
			 */
			if (!("Admission".equalsIgnoreCase(enquiry.getEnquiryType().getEnquiryTypeName())
					|| "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode()))) {
				EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
				enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
				enquiryFollowUp.setUserByAssignTo(enquiry.getUser());
				/**
				 * Main Enquiry is having normalized address information like
				 * country state etc So need to be persisted
				 */

				for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
					enquiryAddress.setEnquiry(enquiry);
					Address address = enquiryAddress.getAddress();
					// The parent region is cleared before each address is created, unlike the
					// prospective student address below.
					address.setCountryRegionByParentRegionId(null);
					address.setId(addressDAO.create(address));
					enquiryAddress.setAddress(address);
				}
				// A campaign object without an id is dropped, so the enquiry is not saved with an
				// unidentified campaign reference.
				if (enquiry.getCampaign() != null && enquiry.getCampaign().getId() == null) {
					enquiry.setCampaign(null);

				}
				// The default owner of the academy location is preferred, falling back to the
				// follow-up user. The location id is unboxed to a primitive long.
				if (enquiry.getAcademyLocation()!=null) {
					long alId = enquiry.getAcademyLocation().getId();
					Long id = enquiryDAO.findDefaultEnqOwnerByAl(alId);
					User defaultUserID = new User();
					if(id != null) {
						defaultUserID.setId(id);
						enquiry.setAssignedToUser(defaultUserID);
					} else {
						enquiry.setAssignedToUser(enquiry.getFollowUpUser());
					}
				} 
				enquiry.setId(enquiryDAO.create(enquiry));
				enquiryFollowUp.setEnquiry(enquiry);
				enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
				/** set follow Up No. 0 **/
				enquiryFollowUp.setFollowUpNo((short) 0);
				/** set whether deleted false **/
				enquiryFollowUp.setWhetherDeleted(false);
				/** Set is Latest follow Up **/
				enquiryFollowUp.setIsLatestFollowUp(true);

				enquiryFollowUpDAO.create(enquiryFollowUp);
			} else {
				/** Merging of Enquiry Here **/
				// code merge for student details in one enquiry
				for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
					// Student details with the same merge key collapse into the first one seen.
					// The later detail's admission details move onto it, and the later detail
					// itself is dropped.
					if (map.get(merge(enquiryStudentDetail)) != null) {
						EnquiryStudentDetail esd = map.get(merge(enquiryStudentDetail));
						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {
							admissionEnquiryDetail.setEnquiryStudentDetail(esd);
							esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
						}

					} else {
						map.put(merge(enquiryStudentDetail), enquiryStudentDetail);
						enquiryStudentDetail.setEnquiry(enquiry);
						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {
							admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
						}
					}

				}
				/**
				 * End merging of student details
				 */

				for (Map.Entry<String, EnquiryStudentDetail> mapElement : map.entrySet()) {
					EnquiryStudentDetail enquiryStudentDetail = mapElement.getValue();
					// Blank name parts are skipped. For example, "Ann", "" and "Lee" give "Ann
					// Lee", while a lone first name "Ann" gives "Ann " with a trailing space.
					StringBuilder printName = new StringBuilder();
					if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentFirstName())) {
						printName.append(enquiryStudentDetail.getStudentFirstName()).append(" ");
					}
					if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentMiddleName())) {
						printName.append(enquiryStudentDetail.getStudentMiddleName()).append(" ");
					}
					if (StringUtils.isNotBlank(enquiryStudentDetail.getStudentLastName())) {
						printName.append(enquiryStudentDetail.getStudentLastName());
					}
					enquiryStudentDetail.setPrintName(printName.toString());
					Enquiry dbEnquiry = cloneEnquiry(enquiry);

					/**
					 * Now make a follow up here just make one follow up record
					 */
					Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<EnquiryFollowUp>();

					// This becomes true if any admission detail has "other" unselected or unset.
					// With no admission details it stays false.
					Boolean isProgramChoosen = Boolean.FALSE;
					Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails()
							.iterator();

					while (iterator.hasNext()) {
						AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();
						/*
						 * If the program batch seat configuration has no id, look it up
						 * by program and batch, otherwise set it to null
						 */
						if (admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null
								&& admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() == null) {
							Long pbsId = enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(),
									admissionEnquiryDetail.getBatch().getId());
							if (pbsId != null) {
								admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
							} else {
								admissionEnquiryDetail.setProgramBatchSeatConfiguration(null);
							}

						}
						/*
						 * A program counts as chosen unless "other" is selected
						 */
						if (admissionEnquiryDetail.getWhetherProgramOtherSelected() == null
								|| admissionEnquiryDetail.getWhetherProgramOtherSelected().equals(Boolean.FALSE)) {
							isProgramChoosen = Boolean.TRUE;
						}
					}

					/*
					 * Setting Father Detail to Null if father first name is not
					 * entered
					 */
					if (enquiryStudentDetail.getFatherSalutation() != null
							&& enquiryStudentDetail.getFatherSalutation().getId() == null)
						enquiryStudentDetail.setFatherSalutation(null);
					// The father block is kept only when a first name is present. An empty or null
					// name clears every father field, but a blank of spaces keeps them.
					if (StringUtils.isEmpty(enquiryStudentDetail.getFatherFirstName())) {
						enquiryStudentDetail.setFatherSalutation(null);
						enquiryStudentDetail.setFatherFirstName(null);
						enquiryStudentDetail.setFatherMiddleName(null);
						enquiryStudentDetail.setFatherLastName(null);
						enquiryStudentDetail.setFatherEmailId(null);
						enquiryStudentDetail.setFatherPhoneCountryCode(null);
						enquiryStudentDetail.setFatherPhoneNo(null);

					}
					enquiryStudentDetail.setEnquiry(dbEnquiry);
					Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
					set.add(enquiryStudentDetail);
					dbEnquiry.setEnquiryStudentDetails(set);
					EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
					// The follow-up date falls back to now. The non-admission path copies the
					// submitted date as is, even when it is null.
					if (enquiry.getFollowUpDate() != null)
						enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
					else
						enquiryFollowUp.setFollowUpDate(new Date());
					enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
					enquiryFollowUp.setEnquiry(dbEnquiry);
					enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
					/** set follow Up No. 0 **/
					enquiryFollowUp.setFollowUpNo((short) 0);
					/** set whether deleted false **/
					enquiryFollowUp.setWhetherDeleted(false);
					/** Set is Latest follow Up **/
					enquiryFollowUp.setIsLatestFollowUp(true);
					enquiryFollowUps.add(enquiryFollowUp);
					dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

					// The enquiry type with id 2 replaces the submitted one only when no program
					// was chosen.
					if (!isProgramChoosen) {
						EnquiryType Counselling = new EnquiryType();
						Counselling.setId(2L);
						dbEnquiry.setEnquiryType(Counselling);
					}
					// Unlike the non-admission path, there is no fallback to the follow-up user
					// here. The assignee copied by the clone stays when no default owner is found.
					if (dbEnquiry.getAcademyLocation()!=null) {
						long alId = dbEnquiry.getAcademyLocation().getId();
						Long id = enquiryDAO.findDefaultEnqOwnerByAl(alId);
						User defaultUserID = new User();
						if(id != null) {
							defaultUserID.setId(id);
							dbEnquiry.setAssignedToUser(defaultUserID);
						}
					} 
					/** enquiry No Generation call */
					try {
						// A failure here is logged and swallowed, and the enquiry is still saved
						// with whatever code it already carries.
						idGeneratorForCreateEnquiry.generateEnquiryNo(dbEnquiry);
					} catch (Throwable e) {
						LOGGER.error("[EnquiryServiceImpl] createEnquiryOnlineBuzz.", e);
					}
					long generatedId = enquiryDAO.saveEntity(dbEnquiry).longValue();
					// This is overwritten on every pass, so after the loop it holds the id of the
					// last enquiry saved.
					enquiry.setId(generatedId);
					detailCode = dbEnquiry.getCode();
					// The listed name prefers the last name over the middle name and never shows
					// both.
					if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentLastName())) {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentLastName());
					} else if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentMiddleName())) {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentMiddleName());
					} else {
						enquiryDetails
								.add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName());
					}

				}
				/**
				 * Saving Normalized Address Details
				 */

				EnquiryAddress formEnquiryAddress = null;
				Address address = null;
				// Only the first address of the submitted set is used. Which one that is depends
				// on the set's iteration order.
				if (CollectionUtils.isNotEmpty(enquiry.getEnquiryAddresses())) {
					formEnquiryAddress = enquiry.getEnquiryAddresses().iterator().next();
				}
				for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {
					Set<EnquiryAddress> set = new HashSet<EnquiryAddress>();
					if (formEnquiryAddress != null) {
						// Each enquiry gets its own cloned address row, linked to that student's
						// cloned enquiry.
						address = cloneAddress(formEnquiryAddress.getAddress());
						EnquiryAddress dbEnquiryAddress = new EnquiryAddress();
						dbEnquiryAddress.setEnquiry(enquiryStudentDetail.getEnquiry());
						dbEnquiryAddress.setAddress(address);
						dbEnquiryAddress.setAddressCategory(formEnquiryAddress.getAddressCategory());
						set.add(dbEnquiryAddress);
						address.setEnquiryAddresses(set);
						addressDAO.create(address);
					}
					// Non-null name parts of a parent or guardian registrant are copied into the
					// father fields. This runs after the father block may have been cleared above.
					if (enquiry.getRegisteredByType() == RegisteredByType.PARENT_GUARDIAN) {
						if (enquiry.getSalutation() != null)
							enquiryStudentDetail.setFatherSalutation(enquiry.getSalutation());
						if (enquiry.getFirstName() != null)
							enquiryStudentDetail.setFatherFirstName(enquiry.getFirstName());
						if (enquiry.getMiddleName() != null)
							enquiryStudentDetail.setFatherMiddleName(enquiry.getMiddleName());
						if (enquiry.getLastName() != null)
							enquiryStudentDetail.setFatherLastName(enquiry.getLastName());
					}
					// Prospective students also get a second, separately cloned address saved as a
					// student address. Its parent region is set to the country id, and it uses the
					// address type with id 1.
					if (enquiryStudentDetail.getEnquiry().getRegisteredByType() != null && enquiryStudentDetail.getEnquiry().getRegisteredByType()
							.equals(RegisteredByType.PROSPECTIVE_STUDENT)) {
						EnquiryStudentAddress enquiryStudentAddress = new EnquiryStudentAddress();
						if (formEnquiryAddress != null) {
							Address tmpAddress = cloneAddress(formEnquiryAddress.getAddress());
							// set countryRegion on address object

							if (tmpAddress.getCountry() != null) {
								Long countryId = tmpAddress.getCountry().getId();
								CountryRegion countryRegion = new CountryRegion();
								countryRegion.setId(countryId);
								tmpAddress.setCountryRegionByParentRegionId(countryRegion);

							}
							AddressType addressType = addressTypeDAO.findById(Long.valueOf(1));
							tmpAddress.setAddressType(addressType);
							addressDAO.create(tmpAddress);
							// save enquiry student address
							enquiryStudentAddress.setAddress(tmpAddress);
							enquiryStudentAddress.setEnquiryStudentDetail(enquiryStudentDetail);
							enquiryStudentAddressDAO.create(enquiryStudentAddress);

						}
					}

				}
			}

		}
		// Only the admission path adds entries, so a non-admission enquiry returns "SUCCESS#" and
		// fires no events below.
		String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);
		if (msg.equals("SUCCESS")) {
			String msgEnqDetails = msg + "#" + details;
			// This takes everything after the first "#", which is the details string itself.
			String enquiryDetail = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
			if (enquiryDetail.contains("ID:")) {
				String trimCode = enquiryDetail.trim();
				// The enquiry codes are read back out of the details text. For example, "ID: E1
				// Student Name:  Ann Lee, ID: E2  Student Name:  Bo" splits into "", "E1  Student
				// Name:  Ann Lee, " and "E2  Student Name:  Bo". The first whitespace-separated
				// token of each piece is the code, and the leading empty piece is skipped.
				String[] enquiryCodes = trimCode.split("ID: ");

				for (String enqCode : enquiryCodes) {

					String[] codes = enqCode.split("\\s+");
					if (!"".equals((enqCode.trim()))) {

						NameValueModel enquiryModel = enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());

						// Each created enquiry triggers the same six events with its id as the
						// only context value.
						Object contextData[] = { enquiryModel.getId() };
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY",contextData);
						userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT",contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION",contextData);

					}
				}
			}
		}

		return msg + "#" + details;
	}

/**
 * Implementation of EnquiryService Interface. This class is responsible for
 * implementing business logic related to Enquiry
 */

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public void updateCopyEnquiryToStudentBuzz( WSEnquiry wSEnquiry){

    WSEnquiryStudentDetailsForEnquiry  wSEnquiryStudentDetailsForEnquiry = wSEnquiry.getEnquiryStudentDetailsForEnquiry();

    EnquiryStudentDetail enquiryStudentDetail = enquiryStudentDetailsService.findEnqStudentDetailsByEnqId(wSEnquiryStudentDetailsForEnquiry.getEnquiry().getId(),true);

    // The mapping runs first so the explicit assignments below take precedence over mapped values.
    MappingUtil.includeCustomData(mapper,wSEnquiryStudentDetailsForEnquiry,enquiryStudentDetail,"enquiryToStudent");

    // The enquirer's own name, email and phones become the student's only when the student
    // registered themself.
    if (wSEnquiry.getRegisteredByType() == RegisteredByType.PROSPECTIVE_STUDENT){
      String studentFirstName = wSEnquiry.getFirstName();
      String studentMiddleName = wSEnquiry.getMiddleName();
      String studentLastName = wSEnquiry.getLastName();
      String studentEmailId = wSEnquiry.getPrimaryeEmailId();
      String studentMobileCountryCode = wSEnquiry.getPhoneCountryCode();
      String studentMobileNo = wSEnquiry.getPhoneNo();
      String studentAlternateMobileCountryCode = wSEnquiry.getAlternateCountryCode();
      String studentAlternateMobileNo = wSEnquiry.getAlternatePhoneNo();

      // Only the id is set, as a reference to an existing salutation.
      Salutation salutationTemp = new Salutation();
      salutationTemp.setId(wSEnquiry.getSalutation().getId());
      enquiryStudentDetail.setSalutation(salutationTemp);
      enquiryStudentDetail.setStudentFirstName(studentFirstName);
      enquiryStudentDetail.setStudentMiddleName(studentMiddleName);
      enquiryStudentDetail.setStudentLastName(studentLastName);
      enquiryStudentDetail.setEmailId(studentEmailId);
      enquiryStudentDetail.setMobileCountryCode(studentMobileCountryCode);
      enquiryStudentDetail.setMobileNumber(studentMobileNo);
      enquiryStudentDetail.setAlternateMobileCountryCode(studentAlternateMobileCountryCode);
      enquiryStudentDetail.setAlternateMobileNo(studentAlternateMobileNo);
    }

    // Parent salutations change only when an id is sent. Otherwise the mapped value stays.
    if(wSEnquiryStudentDetailsForEnquiry.getFatherSalutationId()!=null){
        Salutation fatherSalutation =  new Salutation();
        fatherSalutation.setId(wSEnquiryStudentDetailsForEnquiry.getFatherSalutationId());
        enquiryStudentDetail.setFatherSalutation(fatherSalutation);
    }
    if(wSEnquiryStudentDetailsForEnquiry.getMotherSalutationId()!=null){
        Salutation motherSalutation =  new Salutation();
        motherSalutation.setId(wSEnquiryStudentDetailsForEnquiry.getMotherSalutationId());
        enquiryStudentDetail.setMotherSalutation(motherSalutation);
    }

    enquiryStudentDetail.setFatherLastName(wSEnquiryStudentDetailsForEnquiry.getFatherLastName());
    // A sibling missing from the request is cleared on the stored detail. A sent sibling keeps its
    // mapped value.
    User u = null;
    if(wSEnquiryStudentDetailsForEnquiry.getSibilingUser1()==null) {
        enquiryStudentDetail.setSibilingUser1(u);
    }
    if(wSEnquiryStudentDetailsForEnquiry.getSibilingUser2()==null){
        enquiryStudentDetail.setSibilingUser2(u);
    }
    if(wSEnquiryStudentDetailsForEnquiry.getSibilingUser3()==null){
        enquiryStudentDetail.setSibilingUser3(u);
    }
    enquiryStudentDetailsService.update(enquiryStudentDetail);
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public WSNameValue createEnquiryFromPortalAU(Enquiry enquiry) throws Exception{

    WSNameValue wSNameValue = new WSNameValue();
    String msg = "SUCCESS";
    List<String> enquiryDetails = new ArrayList<String>();

    // Get & Set Enquiry Intermediate Stage by Default.
    List<EnqIntermediateType> enqIntermediateTypesList = enqIntermediateTypeDAO.findAll();
    Boolean setDefaultStage = false;

    if (enqIntermediateTypesList != null) {

      Iterator<EnqIntermediateType> itrEnqStage = enqIntermediateTypesList.iterator();
      EnqIntermediateType enqIntermediateType = null;

      while (itrEnqStage.hasNext()) {
        enqIntermediateType = itrEnqStage.next();
        if (enqIntermediateType != null) {
          // The first type flagged as default wins. Null entries are skipped.
          if (enqIntermediateType.getWhetherDefault()) {
            enquiry.setEnqIntermediateType(enqIntermediateType);
            setDefaultStage = true;
            break;
          }
        }
      }
    } else {
      LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
      msg = "STAGE_NOT_FOUND";
    }


    if (!setDefaultStage) {
      LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
      msg = "NO_DEFAULT_STAGE";
    }

    // Get & Set Enquiry Priority by Default.
    List<EnquiryPriority> enquiryPriorityList = enquiryPriorityDAO.findAll();
    Boolean setDefaultPriority = false;

    if (enquiryPriorityList != null) {

      Iterator<EnquiryPriority> itrEnqPriority = enquiryPriorityList.iterator();
      EnquiryPriority enquiryPriority = null;

      while (itrEnqPriority.hasNext()) {
        enquiryPriority = itrEnqPriority.next();
        if (enquiryPriority != null) {
          if (enquiryPriority.getWhetherDefault()) {
            enquiry.setEnquiryPriority(enquiryPriority);
            setDefaultPriority = true;
            break;
          }
        }
      }
    } else {
      LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
      msg = "PRIORITY_NOT_FOUND";
    }

    // This check follows the stage check, so when both fail the priority message is the one
    // reported.
    if (!setDefaultPriority) {
      LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
      msg = "NO_DEFAULT_PRIORITY";
    }
    LogManager.getLogger("EnquiryResource->Save Enquiry").debug(
        "setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);

    // Keyed by mergeKey, so student details with equal keys become one record. Later duplicates
    // hand their admission details to the first one, and one enquiry is created per distinct key.
    HashMap<String, EnquiryStudentDetail> map = new HashMap<>();


    // Creation runs only when both a default stage and a default priority were found. Otherwise
    // msg keeps the last failure code.
    if (setDefaultStage && setDefaultPriority) {


      // Nothing is created for enquiry types other than Admission, matched by name or code and
      // ignoring case, yet msg is still set to SUCCESS below and the details part stays empty.
      if (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission") || "Admission"
          .equalsIgnoreCase(enquiry.getEnquiryType().getCode())) {

        for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
          // A duplicate is not linked to the enquiry. Only its admission details move across,
          // re-parented to the detail already in the map.
          if (map.get(mergeKey(enquiryStudentDetail)) != null) {
            // for existing duplicate data
            EnquiryStudentDetail esd = map.get(mergeKey(enquiryStudentDetail));
            for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
              admissionEnquiryDetail.setEnquiryStudentDetail(esd);
              esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
            }
          } else {
            map.put(mergeKey(enquiryStudentDetail), enquiryStudentDetail);
            enquiryStudentDetail.setEnquiry(enquiry);
            for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
              admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
            }
          }
        }

        for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {
          // Each distinct student gets its own copy of the submitted enquiry, with its own
          // follow-up and generated code.
          Enquiry dbEnquiry = cloneEnquiry(enquiry);
          Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<>();

          Iterator<AdmissionEnquiryDetail> adItr = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator();
          int i = 0;
          while (adItr.hasNext()) {
            AdmissionEnquiryDetail admissionEnquiryDetail = adItr.next();
            // Only the first admission detail the iterator yields sets the location and assigned
            // users. The rest are only counted.
            if (i == 0) {
              dbEnquiry.setAcademyLocation(admissionEnquiryDetail.getAcademyLocation());
              List<AcademyLocationModel> alData = enquiryDAO
                  .findDefaultUserEnquiry(admissionEnquiryDetail.getAcademyLocation().getId(),
                      enquiry.getEnquiryType().getId());
              // Uses the first default user configured for this location and enquiry type. With
              // none, the enquiry and follow-up users fall back to id 1.
              if (alData.size() > 0) {
                Iterator itr = alData.iterator();
                AcademyLocationModel als = (AcademyLocationModel) itr.next();
                Long defaultUserId = als.getEnqDefaultUser();
                dbEnquiry.getUser().setId(defaultUserId);
                dbEnquiry.getFollowUpUser().setId(defaultUserId);
              } else {
                dbEnquiry.getUser().setId(1L);
                dbEnquiry.getFollowUpUser().setId(1L);
              }
            }
            i++;
          }

          enquiryStudentDetail.setEnquiry(dbEnquiry);
          Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
          set.add(enquiryStudentDetail);
          dbEnquiry.setEnquiryStudentDetails(set);
          EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
          // The follow-up date and assignee come from the submitted enquiry, not the copy. It
          // starts at number 0 and is marked as the latest.
          enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
          enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
          enquiryFollowUp.setEnquiry(dbEnquiry);
          enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
          enquiryFollowUp.setFollowUpNo((short) 0);
          enquiryFollowUp.setWhetherDeleted(false);
          enquiryFollowUp.setIsLatestFollowUp(true);

          enquiryFollowUps.add(enquiryFollowUp);
          dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

          long generatedId = enquiryDAO.create(dbEnquiry);
          // This is overwritten on every pass, so after the loop it holds the id of the last
          // created enquiry. The returned value likewise holds the last code.
          enquiry.setId(generatedId);

          String detailCode = dbEnquiry.getCode();
          wSNameValue.setValue(detailCode);

          // The label takes first + last name, else first + middle when the last name is null or
          // empty, else the first name only. Example: " ID: C1  Student Name:  A B".
          if (enquiryStudentDetail.getStudentLastName() != null && !enquiryStudentDetail.getStudentLastName()
              .equalsIgnoreCase("")) {

            enquiryDetails
                .add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " "
                    + enquiryStudentDetail.getStudentLastName());


          } else if (enquiryStudentDetail.getStudentMiddleName() != null && !enquiryStudentDetail.getStudentMiddleName()
              .equalsIgnoreCase("")) {

            enquiryDetails
                .add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " "
                    + enquiryStudentDetail.getStudentMiddleName());


          } else {


            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + enquiryStudentDetail.getStudentFirstName());
          }

        }

        // When several addresses are submitted, only the last one the loop yields is kept.
        EnquiryAddress formEnquiryAddress = null;
        Address address = null;
        if (enquiry.getEnquiryAddresses() != null) {
          for (EnquiryAddress enquiryAddress : enquiry.getEnquiryAddresses()) {
            formEnquiryAddress = enquiryAddress;
          }

        }
        // Runs after all enquiries exist, so each address can link to its student's created
        // enquiry. Each gets its own cloned Address row.
        for (EnquiryStudentDetail enquiryStudentDetail : map.values()) {
          // update address

          Set<EnquiryAddress> set = new HashSet<EnquiryAddress>();
          if (formEnquiryAddress != null) {
            address = cloneAddress(formEnquiryAddress.getAddress());
            EnquiryAddress dbEnquiryAddress = new EnquiryAddress();
            dbEnquiryAddress.setEnquiry(enquiryStudentDetail.getEnquiry());
            dbEnquiryAddress.setAddress(address);
            dbEnquiryAddress.setAddressCategory(formEnquiryAddress.getAddressCategory());
            set.add(dbEnquiryAddress);
            address.setEnquiryAddresses(set);
            addressDAO.create(address);
          }
        }

      }

      msg = "SUCCESS";

    }

    String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);

    // Format is "<msg>#<details>", with the details joined by commas. Example: "SUCCESS# ID: C1
    // Student Name:  A B, ID: C2  Student Name:  D". A failure gives e.g. "NO_DEFAULT_PRIORITY#".
    wSNameValue.setCode(msg + "#" + details);

    return wSNameValue;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Enquiry> findEnquiryForAppointment(List<Long> enquiryIds) {
    return enquiryDAO.findEnquiryForAppointment(enquiryIds);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<Enquiry> findEnquiryForReminderToApply(List<Long> enquiryIds) {
    return enquiryDAO.findEnquiryForReminderToApply(enquiryIds);
  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  @Messaging(eventCode = "ENQUIRY_REMINDER_TO_SCHEDULE_AN_APPOINTMENT")
  public void reminderToScheduleAnAppointment(Enquiry enquiry) {

  }

  @Override
  @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
  @Messaging(eventCode = "ENQUIRY_REMINDER_TO_APPLY")
  public void reminderToApply(Enquiry enquiry) {

  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public WSApplicantNewSignUpBuzzModel findEnqInfo(String code, String emailId) {
    return enquiryDAO.findEnqInfo(code, emailId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<NameValueModel> findEnquiryIdForEnquiredEarlier(String nationalId, String emailAddress,
                                                              String mobileNumber, List<Long> academyLocationIdsForAdmissionDetailList,
                                                              String callFrom) {
    return enquiryDAO.findEnquiryIdForEnquiredEarlier(nationalId, emailAddress, mobileNumber,
        academyLocationIdsForAdmissionDetailList, callFrom);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<WSNameValue> findSchoolPriority(Long academyLocationId, Long campaignId, String query) {
    List<Long> intakeYearIdList = new ArrayList<>();
    // Without a campaign the intake-year filter list stays empty.
    if(campaignId!=null){
      CampaignNew campaignNew = campaignNewService.findCampaignById(campaignId);
      intakeYearIdList.add(campaignNew.getIntakeYear().getId());
    }
    List<Long> academyLocationIds = new ArrayList<>();
    academyLocationIds.add(academyLocationId);
    // The priority search below is limited to the schools this lookup finds for the location,
    // campaign and intake year.
    List<WSNameValue> schools = enquiryDAO.findNewSchool(campaignId,null,null,academyLocationIds,intakeYearIdList);
    List<Long> schoolIds = new ArrayList<>();
    for(WSNameValue school : schools){
      schoolIds.add(school.getId());
    }
    return enquiryDAO.findSchoolPriority(academyLocationId, campaignId, query,schoolIds,intakeYearIdList);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<WSNameValue> findNewSchool(Long campaignId, String priority, String schoolName, List<Long> academyLocationIdses) {
    List<Long> intakeYearIdList = new ArrayList<>();
    if(campaignId!=null){
      CampaignNew campaignNew = campaignNewService.findCampaignById(campaignId);
      intakeYearIdList.add(campaignNew.getIntakeYear().getId());
    }
    return enquiryDAO.findNewSchool(campaignId,priority,schoolName,academyLocationIdses,intakeYearIdList);
  }

	/**
	 * Builds the sales and admission summary as one row per location and intake year, split
	 * further by program group and program for the finer views. Each intake year's rows are
	 * followed by that year's subtotal, and a "Grand Total" row comes last. viewTarget must not be
	 * null, because it is compared with equals even when every query returns no rows.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentSummaryReport(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds, List<Long> academyIds,
			Long programId, Long batchId, String viewTarget, Date startDate, Date endDate, List<Long> seatTypeIds) {
		Map<String, SalesAndAdmissionEnrollmentReport> map = new HashMap<String, SalesAndAdmissionEnrollmentReport>();
		Map<Long, SalesAndAdmissionEnrollmentReport> sumOfIntakeYearmap = new HashMap<Long, SalesAndAdmissionEnrollmentReport>();
		List<SalesAndAdmissionEnrollmentReport> reportList = new LinkedList<SalesAndAdmissionEnrollmentReport>();
		List<SalesAndAdmissionEnrollmentReport> finalReportList = new LinkedList<SalesAndAdmissionEnrollmentReport>();
		List<SalesAndAdmissionEnrollmentReport> summaryReport = enquiryDAO
				.findSalesAndAdmissionEnrollmentSummaryReport(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, false, seatTypeIds);
		List<SalesAndAdmissionEnrollmentReport> admissionConfirmedStatusList = admissionDAO
				.findAdmissionCountByStatusTpe(academyLocationIds, intakeYearIds, programGroupIds, academyIds,
						programId, batchId, viewTarget, startDate, endDate,
						AdmissionStatusType.ADMISSION_CONFIRMED.getCodeName(), false, seatTypeIds);
		// This loop must run first. It stores each row with an unconditional put, so it would
		// overwrite any entry merged in earlier.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : admissionConfirmedStatusList) {
			// The merge key is the location name, "_", and the intake year id. PROGRAM_GROUP_WISE
			// appends the group name, and PROGRAM_WISE also appends the program name. For example,
			// location "North", intake id 12, group "Eng" and program "Civil" give
			// "North_12EngCivil". Every later loop must build the key the same way, or its rows
			// will not merge.
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			map.put(key, salesAndAdmissionEnrollmentReport);
		}
		List<SalesAndAdmissionEnrollmentReport> admissionRejectedStatusList = admissionDAO
				.findAdmissionCountByStatusTpe(academyLocationIds, intakeYearIds, programGroupIds, academyIds,
						programId, batchId, viewTarget, startDate, endDate,
						AdmissionStatusType.ADMISSION_REJECTED.getCodeName(), false, seatTypeIds);
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : admissionRejectedStatusList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// A rejected count for a key already present is copied onto the confirmed row. A
			// rejected count with no confirmed row becomes the entry for its key.
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport rejecetedAdmission = map.get(key);
				rejecetedAdmission.setNoOfRejectedAdmission(
						salesAndAdmissionEnrollmentReport.getNoOfRejectedAdmission());
				map.put(key, rejecetedAdmission);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : summaryReport) {
			Long openEnquiries = 0L;
			Long closedEnquiryUnSuccess = 0L;
			Long closedEnquirySuccess = 0L;
			List<Long> academyLocationIds1 = new ArrayList<Long>();
			academyLocationIds1.add(salesAndAdmissionEnrollmentReport.getAcademyLocationId());
			List<SalesAndAdmissionEnrollmentReport> enquiryStatusList = new ArrayList<SalesAndAdmissionEnrollmentReport>();
			// ACADEMY_WISE queries with the full location id list. The other three views query
			// only this row's location. Any other viewTarget leaves the list empty, so all three
			// enquiry counts stay zero.
			if (viewTarget.equals("ACADEMY_WISE")) {
				enquiryStatusList = enquiryDAO.findEnquiryStatusByAcademyLocationAndIntakeYear(academyLocationIds,
						salesAndAdmissionEnrollmentReport.getAcademyId(), intakeYearIds,
						salesAndAdmissionEnrollmentReport.getProgramGroupId(),
						salesAndAdmissionEnrollmentReport.getProgramId(), batchId, viewTarget, startDate, endDate,
						seatTypeIds);
			} else if (viewTarget.equals("ACADEMY_LOCATION_WISE") || viewTarget.equals("PROGRAM_GROUP_WISE")
					|| viewTarget.equals("PROGRAM_WISE")) {
				enquiryStatusList = enquiryDAO.findEnquiryStatusByAcademyLocationAndIntakeYear(academyLocationIds1,
						salesAndAdmissionEnrollmentReport.getAcademyId(), intakeYearIds,
						salesAndAdmissionEnrollmentReport.getProgramGroupId(),
						salesAndAdmissionEnrollmentReport.getProgramId(), batchId, viewTarget, startDate, endDate,
						seatTypeIds);
			}

			// Status "O" (either case) counts as open. Status "C" counts as a successful close
			// when a student detail id is present, and as unsuccessful otherwise. A null status or
			// any other value is not counted.
			for (SalesAndAdmissionEnrollmentReport enquiryStatus : enquiryStatusList) {
				if (enquiryStatus.getEnqStatus() != null && enquiryStatus.getEnqStatus().equalsIgnoreCase("O")) {
					openEnquiries++;
				}
				if (enquiryStatus.getEnqStatus() != null && enquiryStatus.getEnqStatus().equalsIgnoreCase("C")) {
					if (enquiryStatus.getEnquiryStudentDetailId() != null) {
						closedEnquirySuccess++;
					} else {
						closedEnquiryUnSuccess++;
					}
				}
			}
			salesAndAdmissionEnrollmentReport.setNoOfOpenEnquiry(openEnquiries);
			salesAndAdmissionEnrollmentReport.setNoOfClosedEnquirySuccess(closedEnquirySuccess);
			salesAndAdmissionEnrollmentReport.setNoOfClosedEnquiryUnSuccess(closedEnquiryUnSuccess);
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// From here on, the summary row becomes the stored entry for its key. Only the
			// approved and rejected admission counts are carried over from the earlier entry, so
			// any other field set on that entry is dropped.
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport enquiryDetails = map.get(key);
				salesAndAdmissionEnrollmentReport.setNoOfApprovedAdmission(enquiryDetails.getNoOfApprovedAdmission());
				salesAndAdmissionEnrollmentReport.setNoOfRejectedAdmission(enquiryDetails.getNoOfRejectedAdmission());
				map.put(key, salesAndAdmissionEnrollmentReport);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}
		List<SalesAndAdmissionEnrollmentReport> allApplicationList = applicationDAO
				.findAllApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, "summary", seatTypeIds);
		List<SalesAndAdmissionEnrollmentReport> pendingApplicationList = applicationDAO
				.findPendingApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, seatTypeIds);
		List<SalesAndAdmissionEnrollmentReport> approvedApplicationList = applicationDAO
				.findApprovedApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, "summary", seatTypeIds);
		List<SalesAndAdmissionEnrollmentReport> rejectedApplicationList = applicationDAO
				.findRejectedApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, seatTypeIds);

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : allApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// Each application loop sets just one count on the stored row. A key not seen before
			// gets the application row itself, which carries only its own count.
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport appListObj = map.get(key);
				appListObj.setNoOfApplication(salesAndAdmissionEnrollmentReport.getNoOfApplication());
				map.put(key, appListObj);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : pendingApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport pendingAppListObj = map.get(key);
				pendingAppListObj
						.setNoOfPendingApplication(salesAndAdmissionEnrollmentReport.getNoOfPendingApplication());
				map.put(key, pendingAppListObj);
			} else {

				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : approvedApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport approveAppListObj = map.get(key);
				approveAppListObj
						.setNoOfApprovedApplication(salesAndAdmissionEnrollmentReport.getNoOfApprovedApplication());
				map.put(key, approveAppListObj);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : rejectedApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport rejectedAppListObj = map.get(key);
				rejectedAppListObj
						.setNoOfRejectedApplication(salesAndAdmissionEnrollmentReport.getNoOfRejectedApplication());
				map.put(key, rejectedAppListObj);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		// Subtotals are built per intake year id across all keys, and every merged row is also
		// collected for sorting.
		for (Map.Entry<String, SalesAndAdmissionEnrollmentReport> entry : map.entrySet()) {

			if (sumOfIntakeYearmap.containsKey(entry.getValue().getIntakeYearId())) {
				SalesAndAdmissionEnrollmentReport sumObj = sumOfIntakeYearmap.get(entry.getValue().getIntakeYearId());
				sumObj.setNoOfEnquiry(sumObj.getNoOfEnquiry() + entry.getValue().getNoOfEnquiry());
				sumObj.setNoOfOpenEnquiry(sumObj.getNoOfOpenEnquiry() + entry.getValue().getNoOfOpenEnquiry());
				sumObj.setNoOfClosedEnquirySuccess(
						sumObj.getNoOfClosedEnquirySuccess() + entry.getValue().getNoOfClosedEnquirySuccess());
				sumObj.setNoOfClosedEnquiryUnSuccess(
						sumObj.getNoOfClosedEnquiryUnSuccess() + entry.getValue().getNoOfClosedEnquiryUnSuccess());
				sumObj.setNoOfApprovedAdmission(
						sumObj.getNoOfApprovedAdmission() + entry.getValue().getNoOfApprovedAdmission());
				sumObj.setNoOfRejectedAdmission(
						sumObj.getNoOfRejectedAdmission() + entry.getValue().getNoOfRejectedAdmission());
				sumObj.setNoOfApplication(sumObj.getNoOfApplication() + entry.getValue().getNoOfApplication());
				sumObj.setNoOfApprovedApplication(
						sumObj.getNoOfApprovedApplication() + entry.getValue().getNoOfApprovedApplication());
				sumObj.setNoOfPendingApplication(
						sumObj.getNoOfPendingApplication() + entry.getValue().getNoOfPendingApplication());
				sumObj.setNoOfRejectedApplication(
						sumObj.getNoOfRejectedApplication() + entry.getValue().getNoOfRejectedApplication());

				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObj);
			} else {
				// The first row seen for a year is copied into a new object, so the additions
				// below change the subtotal and not that data row. The subtotal therefore starts
				// from that row's counts rather than from zero.
				SalesAndAdmissionEnrollmentReport sumObject = mapper.map(entry.getValue(),
						SalesAndAdmissionEnrollmentReport.class);
				// The subtotal is labelled with the intake year followed by " Total". Its year,
				// group and program are then cleared so it does not read as a data row.
				sumObject.setAcademyLocationName(sumObject.getIntakeYear() + " " + "Total");
				sumObject.setTotal("total");
				sumObject.setIntakeYear(null);
				sumObject.setProgramGroupName(null);
				sumObject.setProgramName(null);
				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObject);
			}
			reportList.add(entry.getValue());
		}

		long totalRejectedAdmission = 0;
		long totalApprovedAdmission = 0;
		long totalPendingApplication = 0;
		long totalRejectedApplication = 0;
		long totalApprovedApplication = 0;
		long totalapplication = 0;
		long totalClosedEnquiryUnsuccess = 0;
		long totalClosedEnquirySuccess = 0;
		long totalEnquiry = 0;
		long totalOpenEnquiry = 0;

		// The grand total is the sum of the per-year subtotals, which equals the sum over all
		// merged rows.
		for (Map.Entry<Long, SalesAndAdmissionEnrollmentReport> entry : sumOfIntakeYearmap.entrySet()) {
			SalesAndAdmissionEnrollmentReport obj = entry.getValue();
			totalEnquiry += obj.getNoOfEnquiry();
			totalOpenEnquiry += obj.getNoOfOpenEnquiry();
			totalClosedEnquirySuccess += obj.getNoOfClosedEnquirySuccess();
			totalClosedEnquiryUnsuccess += obj.getNoOfClosedEnquiryUnSuccess();
			totalapplication += obj.getNoOfApplication();
			totalApprovedApplication += obj.getNoOfApprovedApplication();
			totalRejectedApplication += obj.getNoOfRejectedApplication();
			totalPendingApplication += obj.getNoOfPendingApplication();
			totalApprovedAdmission += obj.getNoOfApprovedAdmission();
			totalRejectedAdmission += obj.getNoOfRejectedAdmission();
		}

		SalesAndAdmissionEnrollmentReport totalObject = new SalesAndAdmissionEnrollmentReport();

		totalObject.setNoOfEnquiry(totalEnquiry);
		totalObject.setNoOfOpenEnquiry(totalOpenEnquiry);
		totalObject.setNoOfClosedEnquirySuccess(totalClosedEnquirySuccess);
		totalObject.setNoOfClosedEnquiryUnSuccess(totalClosedEnquiryUnsuccess);
		totalObject.setNoOfApplication(totalapplication);
		totalObject.setNoOfApprovedApplication(totalApprovedApplication);
		totalObject.setNoOfRejectedApplication(totalRejectedApplication);
		totalObject.setNoOfPendingApplication(totalPendingApplication);
		totalObject.setNoOfApprovedAdmission(totalApprovedAdmission);
		totalObject.setNoOfRejectedAdmission(totalRejectedAdmission);
		totalObject.setAcademyLocationName("Grand Total");
		totalObject.setTotal("total");

		// HashMap iteration order is arbitrary, so the rows are sorted here. Intake year is always
		// the first sort key, which keeps each year's rows adjacent. The subtotal insertion below
		// depends on that adjacency.
		if (viewTarget.equals("ACADEMY_WISE") || viewTarget.equals("ACADEMY_LOCATION_WISE")) {
			Collections.sort(reportList, new SalesAdmissionReportIntakeYearComparator()
					.thenComparing(new SalesAdmissionReportALNameComparator()));
		} else if (viewTarget.equals("PROGRAM_GROUP_WISE")) {
			Collections.sort(reportList,
					new SalesAdmissionReportIntakeYearComparator()
							.thenComparing(new SalesAdmissionReportALNameComparator())
							.thenComparing(new SalesAdmissionReportPGComparator()));
		} else if (viewTarget.equals("PROGRAM_WISE")) {
			Collections.sort(reportList,
					new SalesAdmissionReportIntakeYearComparator()
							.thenComparing(new SalesAdmissionReportALNameComparator())
							.thenComparing(new SalesAdmissionReportPGComparator())
							.thenComparing(new SalesAdmissionReportProgramSeqComparator()));

		}

		// Insert each intake year's subtotal row after that year's rows
		Long intakeYearIdForSum = null;
		// count is the 1-based position of the current row. It is used to spot the last row, whose
		// year's subtotal has no following year change to trigger it.
		int count = 1;
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport2 : reportList) {
			// A change of year first emits the previous year's subtotal and then the current row.
			// For example, rows with years 5, 5, 7 come out as 5, 5, subtotal 5, 7, subtotal 7.
			if (intakeYearIdForSum != null
					&& !intakeYearIdForSum.equals(salesAndAdmissionEnrollmentReport2.getIntakeYearId())) {
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
				finalReportList.add(salesAndAdmissionEnrollmentReport2);

			} else {
				finalReportList.add(salesAndAdmissionEnrollmentReport2);
			}
			intakeYearIdForSum = salesAndAdmissionEnrollmentReport2.getIntakeYearId();
			if (count == reportList.size()) {
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
			}
			count++;
		}
		// The grand total is added only when there is at least one row, so an empty result is
		// returned as an empty list.
		if (finalReportList != null && !finalReportList.isEmpty()) {
			finalReportList.add(totalObject);
		}

		return finalReportList;
	}

	/**
	 * Builds one row per location, intake year, optional program group and program, and day by
	 * merging four DAO queries on a shared key. It then puts a subtotal after each intake year's
	 * rows and a "Grand Total" row at the end. viewTarget must not be null because every branch
	 * calls equals on it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentByDayReport(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds, List<Long> academyIds,
			Long programId, Long batchId, String viewTarget, Date startDate, Date endDate, List<Long> seatTypeIds) {

		// Merges rows by key. All four loops must build the key the same way, or rows for the same
		// day from different queries stay separate.
		Map<String, SalesAndAdmissionEnrollmentReport> map = new HashMap<>();
		Map<Long, SalesAndAdmissionEnrollmentReport> sumOfIntakeYearmap = new HashMap<>();
		List<SalesAndAdmissionEnrollmentReport> reportList = new LinkedList<>();
		List<SalesAndAdmissionEnrollmentReport> finalReportList = new LinkedList<>();

		List<SalesAndAdmissionEnrollmentReport> summaryReport = enquiryDAO.findSalesAndAdmissionEnrollmentSummaryReport(
				academyLocationIds, intakeYearIds, programGroupIds, academyIds, programId, batchId, viewTarget,
				startDate, endDate, true, seatTypeIds);

		List<SalesAndAdmissionEnrollmentReport> admissionStatusList = admissionDAO
				.findAdmissionCountByStatusTpe(academyLocationIds, intakeYearIds, programGroupIds, academyIds,
						programId, batchId, viewTarget, startDate, endDate,
						AdmissionStatusType.ADMISSION_CONFIRMED.getCodeName(), true, seatTypeIds);

		// Admission rows go in first so that the summary rows that replace them can take over
		// their confirmed admission count.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : admissionStatusList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();

			if (viewTarget.equals("PROGRAM_GROUP_WISE")
					|| viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// Only the day is kept in the key, so rows from the same date merge whatever their
			// time of day.
			key += new SimpleDateFormat("dd-MM-yyyy").format(salesAndAdmissionEnrollmentReport.getDate());
			map.put(key, salesAndAdmissionEnrollmentReport);
		}

		// summary rows replace admission rows with the same key, keeping the confirmed admission count
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : summaryReport) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();

			if (viewTarget.equals("PROGRAM_GROUP_WISE")
					|| viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			key += new SimpleDateFormat("dd-MM-yyyy").format(salesAndAdmissionEnrollmentReport.getDate());
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport confirmedAdmission = map.get(key);
				salesAndAdmissionEnrollmentReport
						.setNoOfApprovedAdmission(confirmedAdmission.getNoOfApprovedAdmission());
				map.put(key, salesAndAdmissionEnrollmentReport);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		List<SalesAndAdmissionEnrollmentReport> allApplicationList = applicationDAO
				.findAllApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, "byday", seatTypeIds);

		List<SalesAndAdmissionEnrollmentReport> approvedApplicationList = applicationDAO
				.findApprovedApplicationsByMultipleALAndIntake(academyLocationIds, intakeYearIds, programGroupIds,
						academyIds, programId, batchId, viewTarget, startDate, endDate, "byday", seatTypeIds);

		// Application counts are copied into the row already under this key. A key with no row yet
		// gets the application row itself, with only the counts its query filled in.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : allApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();

			if (viewTarget.equals("PROGRAM_GROUP_WISE")
					|| viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}

			key += new SimpleDateFormat("dd-MM-yyyy").format(salesAndAdmissionEnrollmentReport.getDate());
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport appListObj = map.get(key);
				appListObj.setNoOfApplication(salesAndAdmissionEnrollmentReport.getNoOfApplication());
				map.put(key, appListObj);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		// Approved application counts are merged the same way as application counts.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : approvedApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName() + "_"
					+ salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if (viewTarget.equals("PROGRAM_GROUP_WISE")
					|| viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if (viewTarget.equals("PROGRAM_WISE")) {
				key += salesAndAdmissionEnrollmentReport.getProgramName();
			}
			key += new SimpleDateFormat("dd-MM-yyyy").format(salesAndAdmissionEnrollmentReport.getDate());
			if (map.containsKey(key)) {
				SalesAndAdmissionEnrollmentReport approveAppListObj = map.get(key);
				approveAppListObj
						.setNoOfApprovedApplication(salesAndAdmissionEnrollmentReport.getNoOfApprovedApplication());
				map.put(key, approveAppListObj);
			} else {
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		// Each merged row becomes a detail row and is also added into its intake year's subtotal.
		for (Map.Entry<String, SalesAndAdmissionEnrollmentReport> entry : map.entrySet()) {
			if (sumOfIntakeYearmap.containsKey(entry.getValue().getIntakeYearId())) {
				SalesAndAdmissionEnrollmentReport sumObj = sumOfIntakeYearmap.get(entry.getValue().getIntakeYearId());
				sumObj.setNoOfEnquiry(sumObj.getNoOfEnquiry() + entry.getValue().getNoOfEnquiry());
				sumObj.setNoOfApprovedAdmission(
						sumObj.getNoOfApprovedAdmission() + entry.getValue().getNoOfApprovedAdmission());

				sumObj.setNoOfApplication(sumObj.getNoOfApplication() + entry.getValue().getNoOfApplication());

				sumObj.setNoOfApprovedApplication(
						sumObj.getNoOfApprovedApplication() + entry.getValue().getNoOfApprovedApplication());

				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObj);

			} else {
				// The subtotal is a mapped copy, so adding later rows into it leaves this detail
				// row's own counts unchanged.
				SalesAndAdmissionEnrollmentReport sumObject = mapper.map(entry.getValue(),
						SalesAndAdmissionEnrollmentReport.class);
				// The intake year is read before it is cleared below, which gives a label such as
				// "<intake year> Total".
				sumObject.setAcademyLocationName(sumObject.getIntakeYear() + " " + "Total");
				sumObject.setTotal("total");

				// reset data
				sumObject.setIntakeYear(null);
				sumObject.setDate(null);
				sumObject.setProgramGroupName(null);
				sumObject.setProgramName(null);

				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObject);
			}
			reportList.add(entry.getValue());
		}

		long totalApprovedAdmission = 0;
		long totalApprovedApplication = 0;
		long totalapplication = 0;
		long totalEnquiry = 0;

		// The grand total adds up the subtotals, which together hold every detail row once.
		for (Map.Entry<Long, SalesAndAdmissionEnrollmentReport> entry : sumOfIntakeYearmap.entrySet()) {
			SalesAndAdmissionEnrollmentReport obj = entry.getValue();
			totalEnquiry += obj.getNoOfEnquiry();
			totalapplication += obj.getNoOfApplication();
			totalApprovedApplication += obj.getNoOfApprovedApplication();
			totalApprovedAdmission += obj.getNoOfApprovedAdmission();
		}
		SalesAndAdmissionEnrollmentReport totalObject = new SalesAndAdmissionEnrollmentReport();
		totalObject.setNoOfEnquiry(totalEnquiry);
		totalObject.setNoOfApplication(totalapplication);
		totalObject.setNoOfApprovedApplication(totalApprovedApplication);
		totalObject.setNoOfApprovedAdmission(totalApprovedAdmission);
		totalObject.setAcademyLocationName("Grand Total");
		totalObject.setTotal("total");

		// Intake year must stay the first sort key. The loop below adds a subtotal whenever the
		// year changes, so each year's rows must be next to each other. Any other viewTarget
		// leaves the list in hash map order.
		if (viewTarget.equals("ACADEMY_WISE")
				|| viewTarget.equals("ACADEMY_LOCATION_WISE")) {
			Collections.sort(reportList, new SalesAdmissionReportIntakeYearComparator()
					.thenComparing(new SalesAdmissionReportALNameComparator())
					.thenComparing(new SalesAdmissionReportDateComparator()));

		} else {
			if (viewTarget.equals("PROGRAM_GROUP_WISE")) {
				Collections.sort(reportList, new SalesAdmissionReportIntakeYearComparator()
						.thenComparing(new SalesAdmissionReportALNameComparator())
						.thenComparing(new SalesAdmissionReportPGComparator())
						.thenComparing(new SalesAdmissionReportDateComparator()));
			} else if (viewTarget.equals("PROGRAM_WISE")) {
				Collections.sort(reportList, new SalesAdmissionReportIntakeYearComparator()
						.thenComparing(new SalesAdmissionReportALNameComparator())
						.thenComparing(new SalesAdmissionReportPGComparator())
						.thenComparing(new SalesAdmissionReportProgramSeqComparator())
						.thenComparing(new SalesAdmissionReportDateComparator()));
			}
		}
		// add sum object in new list
		Long intakeYearIdForSum = null;

		int count = 1;
		// For example, years A, A, B give A, A, A subtotal, B, B subtotal. Each subtotal follows
		// the last row of its year.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : reportList) {
			// The ids are boxed Longs, so they are compared with equals rather than ==.
			if (intakeYearIdForSum != null && !intakeYearIdForSum.equals(salesAndAdmissionEnrollmentReport.getIntakeYearId())) {
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
				finalReportList.add(salesAndAdmissionEnrollmentReport);
			} else {
				finalReportList.add(salesAndAdmissionEnrollmentReport);
			}
			intakeYearIdForSum = salesAndAdmissionEnrollmentReport.getIntakeYearId();
			// The last row closes the final intake year, whose subtotal would otherwise never be
			// added.
			if (count == reportList.size()) {
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
			}
			count++;
		}
		// With no rows the result stays empty and gets no Grand Total row.
		if (finalReportList != null && !finalReportList.isEmpty()) {
			finalReportList.add(totalObject);
		}
		return finalReportList;
	}

/**
 * Enquiry service that merges several per-query report lists into one overview report with
 * per-intake-year subtotals and a grand total.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SalesAndAdmissionEnrollmentReport> findSalesAndAdmissionEnrollmentOverviewReport(
			List<Long> academyLocationIds, List<Long> intakeYearIds, List<Long> programGroupIds, List<Long> academyIds,
			Long programId, Long batchId, String viewTarget, Date startDate, Date endDate, List<Long> seatTypeIds) {
		// Rows from every query meet here under one key, so the four key-building blocks below
		// must stay identical or counts will land on separate rows.
		Map<String, SalesAndAdmissionEnrollmentReport> map = new HashMap<>();
		Map<Long,SalesAndAdmissionEnrollmentReport> sumOfIntakeYearmap = new HashMap<>();
		List<SalesAndAdmissionEnrollmentReport> reportList = new LinkedList<>();
		List<SalesAndAdmissionEnrollmentReport> finalReportList = new LinkedList<>();

		List<SalesAndAdmissionEnrollmentReport> summaryReport = this.enquiryDAO.findSalesAndAdmissionEnrollmentSummaryReport(
				academyLocationIds, intakeYearIds, programGroupIds, academyIds, programId, batchId, viewTarget, startDate, endDate, false, seatTypeIds);

		// viewTarget must be non-null, since every key step calls viewTarget.equals.
		List<SalesAndAdmissionEnrollmentReport> admissionStatusList = this.admissionDAO.findAdmissionCountByStatusTpe(
				academyLocationIds, intakeYearIds, programGroupIds, academyIds, programId, batchId, viewTarget, startDate, endDate, AdmissionStatusType.ADMISSION_CONFIRMED.getCodeName(), false, seatTypeIds);

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : admissionStatusList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName()+"_"+salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if(viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")){
				// Group and program names are appended with no separator, so the key gets longer
				// only for the group-wise and program-wise views.
				key = key+salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if(viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramName();
			}
			map.put(key, salesAndAdmissionEnrollmentReport);
		}

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : summaryReport) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName()+"_"+salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if(viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramGroupName();	
			}
			if(viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// The summary row replaces any confirmed-admission row under the same key and takes
			// over only its approved-admission count. If a key repeats, the later row wins.
			if(map.containsKey(key)){
				SalesAndAdmissionEnrollmentReport confirmedAdmission = map.get(key);
				salesAndAdmissionEnrollmentReport.setNoOfApprovedAdmission(confirmedAdmission.getNoOfApprovedAdmission());
				map.put(key, salesAndAdmissionEnrollmentReport);	
			}else{
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}

		List<SalesAndAdmissionEnrollmentReport> allApplicationList = this.applicationDAO.findAllApplicationsByMultipleALAndIntake(
				academyLocationIds, intakeYearIds, programGroupIds, academyIds, programId, batchId, viewTarget, startDate, endDate, "overview",seatTypeIds);

		List<SalesAndAdmissionEnrollmentReport> approvedApplicationList = this.applicationDAO.findApprovedApplicationsByMultipleALAndIntake(
				academyLocationIds, intakeYearIds, programGroupIds, academyIds, programId, batchId, viewTarget, startDate, endDate, "overview",seatTypeIds);

		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : allApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName()+"_"+salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if(viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if(viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramName();
			}
			// Counts are assigned, not added, so each query is expected to return one row per key.
			// A key with no earlier row still becomes a report row of its own.
			if(map.containsKey(key)){
				SalesAndAdmissionEnrollmentReport appListObj = map.get(key);
				appListObj.setNoOfApplication(salesAndAdmissionEnrollmentReport.getNoOfApplication());
				map.put(key, appListObj);	
			}else{
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport : approvedApplicationList) {
			String key = salesAndAdmissionEnrollmentReport.getAcademyLocationName()+"_"+salesAndAdmissionEnrollmentReport.getIntakeYearId();
			if(viewTarget.equals("PROGRAM_GROUP_WISE") || viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramGroupName();
			}
			if(viewTarget.equals("PROGRAM_WISE")){
				key = key+salesAndAdmissionEnrollmentReport.getProgramName();
			}
			if(map.containsKey(key)){
				SalesAndAdmissionEnrollmentReport approveAppListObj = map.get(key);
				approveAppListObj.setNoOfApprovedApplication(salesAndAdmissionEnrollmentReport.getNoOfApprovedApplication());
				map.put(key, approveAppListObj);	
			}else{
				map.put(key, salesAndAdmissionEnrollmentReport);
			}
		}


		for (Map.Entry<String,SalesAndAdmissionEnrollmentReport> entry : map.entrySet()) {
			if(sumOfIntakeYearmap.containsKey(entry.getValue().getIntakeYearId())){
				SalesAndAdmissionEnrollmentReport sumObj = sumOfIntakeYearmap.get(entry.getValue().getIntakeYearId());
				sumObj.setNoOfEnquiry(sumObj.getNoOfEnquiry() + entry.getValue().getNoOfEnquiry());
				sumObj.setNoOfApprovedAdmission(sumObj.getNoOfApprovedAdmission() + entry.getValue().getNoOfApprovedAdmission());
				sumObj.setNoOfApplication(sumObj.getNoOfApplication() + entry.getValue().getNoOfApplication());
				sumObj.setNoOfApprovedApplication(sumObj.getNoOfApprovedApplication() + entry.getValue().getNoOfApprovedApplication());
				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObj);
			}else{
				// The first row of an intake year is copied, so adding to the subtotal never
				// changes the row itself.
				SalesAndAdmissionEnrollmentReport sumObject = mapper.map(entry.getValue(), SalesAndAdmissionEnrollmentReport.class);
				// The label is read from intakeYear before the next lines clear it. Moving the
				// clear first would lose the year in the label.
				sumObject.setAcademyLocationName(sumObject.getIntakeYear() +" "+"Total");
				sumObject.setTotal("total");
				sumObject.setIntakeYear(null);
				sumObject.setProgramGroupName(null);
				sumObject.setProgramName(null);
				sumOfIntakeYearmap.put(entry.getValue().getIntakeYearId(), sumObject);
			}
			reportList.add(entry.getValue());
		}

		long totalApprovedAdmission = 0;
		long totalApprovedApplication = 0;
		long totalapplication = 0;
		long totalEnquiry = 0;
		// The grand total adds up the per-year subtotals, which already hold every row in the map.
		for (Map.Entry<Long, SalesAndAdmissionEnrollmentReport> entry : sumOfIntakeYearmap.entrySet()) {
			SalesAndAdmissionEnrollmentReport obj =  entry.getValue();
			totalEnquiry +=obj.getNoOfEnquiry();
			totalapplication +=obj.getNoOfApplication();
			totalApprovedApplication +=obj.getNoOfApprovedApplication();
			totalApprovedAdmission +=obj.getNoOfApprovedAdmission();
		}
		SalesAndAdmissionEnrollmentReport totalObject = new SalesAndAdmissionEnrollmentReport();
		totalObject.setNoOfEnquiry(totalEnquiry);
		totalObject.setNoOfApplication(totalapplication);
		totalObject.setNoOfApprovedApplication(totalApprovedApplication);
		totalObject.setNoOfApprovedAdmission(totalApprovedAdmission);
		totalObject.setAcademyLocationName("Grand Total");
		totalObject.setTotal("total");

		// Rows must be sorted with intake year as the first key for the subtotal insertion below
		// to work. Any other viewTarget leaves the rows in hash-map order, so one year's rows may
		// not sit together.
		if(viewTarget.equals("ACADEMY_WISE") || viewTarget.equals("ACADEMY_LOCATION_WISE")){
			Collections.sort(reportList,new SalesAdmissionReportIntakeYearComparator().thenComparing(new SalesAdmissionReportALNameComparator()));
		}else if(viewTarget.equals("PROGRAM_GROUP_WISE")){
			Collections.sort(reportList,new SalesAdmissionReportIntakeYearComparator().thenComparing(new SalesAdmissionReportALNameComparator()).thenComparing(new SalesAdmissionReportPGComparator()));
		}else if(viewTarget.equals("PROGRAM_WISE")){
			Collections.sort(reportList,new SalesAdmissionReportIntakeYearComparator().thenComparing(new SalesAdmissionReportALNameComparator()).thenComparing(new SalesAdmissionReportPGComparator()).thenComparing(new SalesAdmissionReportProgramSeqComparator()));
		}

		// Insert the per-intake-year total after the last row of each intake year
		Long intakeYearIdForSum=null;
		int count=1;
		// A year's subtotal is emitted when the intake year changes, and after the last row. For
		// example, rows A1, A2, B1 become A1, A2, A-total, B1, B-total.
		for (SalesAndAdmissionEnrollmentReport salesAndAdmissionEnrollmentReport2 : reportList) {
			if(intakeYearIdForSum != null && !intakeYearIdForSum.equals(salesAndAdmissionEnrollmentReport2.getIntakeYearId())){
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
				finalReportList.add(salesAndAdmissionEnrollmentReport2);
			}else{
				finalReportList.add(salesAndAdmissionEnrollmentReport2);
			}
			intakeYearIdForSum = salesAndAdmissionEnrollmentReport2.getIntakeYearId();
			if(count == reportList.size()){
				finalReportList.add(sumOfIntakeYearmap.get(intakeYearIdForSum));
			}
			count++;
		}
		// An empty result gets no grand-total row.
		if(finalReportList!=null && !finalReportList.isEmpty()){
			finalReportList.add(totalObject);
		}
		return finalReportList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Enquiry findEnquiryByCode(String enquiryCode) {
		return enquiryDAO.findEnquiryByCode(enquiryCode);
	}

	/**
	 * Creates one enquiry per distinct student from an online submission and returns a status with
	 * the created codes.
	 */
	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public String createEnquiryOnlineFalseBay(Enquiry enquiry,boolean oumFlag) throws Exception{
		String msg = "SUCCESS";
		String detailCode = "";
		String studentName = "";
		List<String> enquiryDetails = new ArrayList<String>();
		//Check the default intermediate stage exists or not
		List<EnqIntermediateType> enqIntermediateTypesList = this.enqIntermediateTypeDAO.findAll();
		Boolean setDefaultStage = Boolean.valueOf(false);
		if (enqIntermediateTypesList != null) {
			for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
				// Only the first stage flagged default counts. A stage already on the enquiry is
				// kept, but the flag still records that a default exists.
				if ((enqIntermediateType == null) || (!enqIntermediateType.getWhetherDefault())) {
					continue;
				}
				if (enquiry.getEnqIntermediateType() == null) {
					enquiry.setEnqIntermediateType(enqIntermediateType);
				}
				setDefaultStage = Boolean.valueOf(true);
				break;
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
			msg = "STAGE_NOT_FOUND";
		}

		if (!setDefaultStage.booleanValue()) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
			msg = "NO_DEFAULT_STAGE";
		}

		//Check the default priority exists or not
		List<EnquiryPriority> enquiryPriorityList = this.enquiryPriorityDAO.findAll();
		Boolean setDefaultPriority = Boolean.valueOf(false);
		if (enquiryPriorityList != null) {
			for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
				if ((enquiryPriority == null) || (!enquiryPriority.getWhetherDefault())) {
					continue;
				}
				if (enquiry.getEnquiryPriority() == null) {
					enquiry.setEnquiryPriority(enquiryPriority);
				}
				setDefaultPriority = Boolean.valueOf(true);
				break;
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
			msg = "PRIORITY_NOT_FOUND";
		}
		// This overwrites any stage status set above, so a missing default priority is reported
		// even when the stage check also failed. Any status other than SUCCESS skips creation and
		// events.
		if (!setDefaultPriority) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
			msg = "NO_DEFAULT_PRIORITY";
		}

		LogManager.getLogger("EnquiryResource->Save Enquiry").debug("setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);

		HashMap<String, EnquiryStudentDetail> map = new HashMap();
		// Records are built only when both defaults exist and the type is Admission by name or by
		// code. The enquiry type must be non-null.
		if ((setDefaultStage) && (setDefaultPriority) && ((enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")) || ("Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode())))) {
			for (Iterator detailIterator = enquiry.getEnquiryStudentDetails().iterator(); detailIterator.hasNext();) {
				EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail)detailIterator.next();
				// Student details with the same merge key collapse into the first one seen. Later
				// duplicates hand their admission details to it and are not saved themselves.
				if (map.get(merge(enquiryStudentDetail)) != null) {
					EnquiryStudentDetail esd = map.get(merge(enquiryStudentDetail));
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(esd);
						esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
					}
				}
				else {
					map.put(merge(enquiryStudentDetail), enquiryStudentDetail);
					enquiryStudentDetail.setEnquiry(enquiry);
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
					}
				}
			}
				// One enquiry is created per distinct student. HashMap order is unspecified, so
				// the created codes and their events may not follow the input order.
				for (Map.Entry<String, EnquiryStudentDetail> mapElement : map.entrySet()) {
					EnquiryStudentDetail enquiryStudentDetail = mapElement.getValue();
					Enquiry dbEnquiry = cloneEnquiry(enquiry);
					dbEnquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
					Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<EnquiryFollowUp>();
					Boolean isProgramChoosen = Boolean.FALSE;
					Boolean isCouncelingEnquiryNeeded = Boolean.FALSE;
					if ((enquiryStudentDetail.getAdmissionEnquiryDetails() == null) || (enquiryStudentDetail.getAdmissionEnquiryDetails().isEmpty())) {
						isCouncelingEnquiryNeeded = Boolean.TRUE;
					}
					if ((enquiryStudentDetail.getEnquiryStudentSchoolSubject() != null) && (!enquiryStudentDetail.getEnquiryStudentSchoolSubject().isEmpty())) {
						for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail.getEnquiryStudentSchoolSubject()) {
							enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
						}
					}
					// A single detail not marked "other" is enough to count as a chosen program. A
					// null flag counts as not "other".
					Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator();
					while (iterator.hasNext()) {
						AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();
						if ((admissionEnquiryDetail.getWhetherProgramOtherSelected() != null) && (admissionEnquiryDetail.getWhetherProgramOtherSelected())) {
							continue;
						}
						isProgramChoosen = Boolean.TRUE;
					}
					// A salutation with no id is treated as not chosen.
					if ((enquiryStudentDetail.getFatherSalutation() != null) && (enquiryStudentDetail.getFatherSalutation().getId() == null)) {
						enquiryStudentDetail.setFatherSalutation(null);
					}
					// A blank father first name discards every father field, so father data
					// without a first name is never stored.
					if (org.springframework.util.StringUtils.isEmpty(enquiryStudentDetail.getFatherFirstName())) {
						enquiryStudentDetail.setFatherSalutation(null);
						enquiryStudentDetail.setFatherFirstName(null);
						enquiryStudentDetail.setFatherMiddleName(null);
						enquiryStudentDetail.setFatherLastName(null);
						enquiryStudentDetail.setFatherEmailId(null);
						enquiryStudentDetail.setFatherPhoneCountryCode(null);
						enquiryStudentDetail.setFatherPhoneNo(null);
					}
					// The detail moves onto its own clone, which carries only this student.
					enquiryStudentDetail.setEnquiry(dbEnquiry);
					Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
					set.add(enquiryStudentDetail);
					dbEnquiry.setEnquiryStudentDetails(set);
					// Each new enquiry starts with one follow-up, numbered 0 and marked latest. It
					// is assigned to the submitted follow-up user and dated now when no date was
					// given.
					EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
					if (enquiry.getFollowUpDate() != null) {
						enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
					} else {
						enquiryFollowUp.setFollowUpDate(new Date());
					}
					enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
					enquiryFollowUp.setEnquiry(dbEnquiry);
					enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
					enquiryFollowUp.setFollowUpNo(Short.valueOf((short)0));
					enquiryFollowUp.setWhetherDeleted(false);
					enquiryFollowUp.setIsLatestFollowUp(true);
					enquiryFollowUps.add(enquiryFollowUp);
					dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);
					// With no chosen program or no admission details, this record becomes a
					// counselling enquiry. The submitted enquiry's type is left unchanged.
					if (!isProgramChoosen.booleanValue() || isCouncelingEnquiryNeeded.equals(Boolean.TRUE)) {
						EnquiryType Counselling = new EnquiryType();
						Counselling = this.enquiryTypeDAO.enquriyTypeByCode("COUNSELLING");
						dbEnquiry.setEnquiryType(Counselling);
					}

					Boolean otherProgramselected = Boolean.FALSE;
					Long programId = null;
					Set<EnquiryStudentDetail> enquiryStudentDetails = new HashSet<EnquiryStudentDetail>(0);
					Set<AdmissionEnquiryDetail> admissionEnquiryDetails = new HashSet<AdmissionEnquiryDetail>(0);
					enquiryStudentDetails = enquiry.getEnquiryStudentDetails();
					// The program owner is taken from the submitted enquiry's student details, not
					// from the current map entry. This loop keeps the admission details of the
					// last student detail iterated.
					for (EnquiryStudentDetail enqStudentDetail : enquiryStudentDetails) {
						admissionEnquiryDetails = enqStudentDetail.getAdmissionEnquiryDetails();
					}
					// After this loop programId is the last non-"other" program, and
					// otherProgramselected is the flag of the last detail. Each flag is unboxed,
					// so it must be non-null here.
					for (AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetails) {
						otherProgramselected = admissionEnquiryDetail.getWhetherProgramOtherSelected();
						if (!otherProgramselected) {
							programId = admissionEnquiryDetail.getProgram().getId();
						}
					}
					if (programId != null) {
						// The type tested here may already have been switched to COUNSELLING
						// above. In that case, or when oumFlag is set, no owner is assigned by
						// this block.
						if ((dbEnquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")) && (!otherProgramselected) && (!oumFlag)) {
							Program program = this.programService.findById(programId);
							dbEnquiry.setUser(program.getUser());
						}
					} else {
						// With no listed program, the owner falls back to the first default user
						// found for the academy location and enquiry type. The User carries only
						// an id, and the academy location must be non-null.
						List<AcademyLocationModel> alData = this.enquiryDAO.findDefaultUserEnquiry(dbEnquiry.getAcademyLocation().getId(), dbEnquiry.getEnquiryType().getId());
						if (!alData.isEmpty()) {
							User enqUser = new User();
							if (alData.get(0) != null) {
								enqUser.setId(alData.get(0).getEnqDefaultUser());
								dbEnquiry.setUser(enqUser);
							}
						}
					}
					long generatedId = this.enquiryDAO.create(dbEnquiry).longValue();
					// This is overwritten on every iteration, so the caller's enquiry ends up
					// holding the id of the last record created.
					enquiry.setId(Long.valueOf(generatedId));
					detailCode = dbEnquiry.getCode();
					// The name shown is first plus last, else first plus middle, else first alone.
					if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentLastName())) {
						studentName = enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentLastName();
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + studentName);
					}
					else if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentMiddleName())){
						studentName = enquiryStudentDetail.getStudentFirstName() + " " + enquiryStudentDetail.getStudentMiddleName();
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + studentName);
					}
					else{
						studentName = enquiryStudentDetail.getStudentFirstName();
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  " + studentName);
					}
				}
		}
		String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);
		if (msg.equals("SUCCESS")) {
			String msgEnqDetails = msg + "#" + details;
			// With msg fixed to "SUCCESS", which holds no '#', this substring is just details,
			// e.g. "SUCCESS# ID: E1  Student Name:  A B" gives " ID: E1  Student Name:  A B".
			String enquiryDetail = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
			if (enquiryDetail.contains("ID:")) {
				String trimCode = enquiryDetail.trim();
				// Splitting the trimmed "ID: E1  Student Name:  A B, ID: E2  Student Name:  C" on
				// "ID: " gives "", "E1  Student Name:  A B, " and "E2  Student Name:  C". The
				// first whitespace token of each non-blank piece is taken as the enquiry code, so
				// codes must not contain whitespace.
				String enquiryCodes[] = trimCode.split("ID: ");
				for (String enqCode : enquiryCodes) {
					String codes[] = enqCode.split("\\s+");
					// Six events fire per created enquiry, in this order, and only when msg is
					// SUCCESS.
					if (!"".equals(enqCode.trim())) {
						NameValueModel enquiryModel = this.enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
						Object[] contextData = { enquiryModel.getId() };
						this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
						this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
						this.userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
						this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
						this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
						this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
					}
				}
			}
		}
		// The result is "STATUS#details". When a check fails, details is empty, e.g.
		// "NO_DEFAULT_PRIORITY#".
		return msg + "#" + details;
	}

	/**
	 * Fills defaults on the request objects (batch, seat configuration, owner, follow-up user) and
	 * returns a status text. "Counceling" means there is no admission detail or no listed program.
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public String validateAdmissionDetailsForFalseBay(WSEnquiryRevamp wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
		String responseMsg="Batch Validation Successfull";
		if(wsEnquiryAdmissionDetail!=null){
		// Program and academy location must be non-null here.
		Long programId=wsEnquiryAdmissionDetail.getProgram().getId();
		Long intakeYearId=wsEnquiryAdmissionDetail.getIntakeYearId();
		Long academyLocationId=wsEnquiryAdmissionDetail.getAcademyLocation().getId();
		Long batchId=null;
		if(wsEnquiryAdmissionDetail.getBatch()!=null&& wsEnquiryAdmissionDetail.getBatch().getId()!=null){
		 batchId=wsEnquiryAdmissionDetail.getBatch().getId();
		}
		else{
			// A batch without an id is cleared from the request.
			wsEnquiryAdmissionDetail.setBatch(null);
		}
		Long modeOfDeliveryId=null;
		if(wsEnquiryAdmissionDetail.getModeOfDeliveryCSM()!=null){
			modeOfDeliveryId=wsEnquiryAdmissionDetail.getModeOfDeliveryCSM().getId();
		}
		Boolean batchPartTime=null;
		wsEnquiry.setAcademyLocation(wsEnquiryAdmissionDetail.getAcademyLocation());
		// Used only when no listed program is chosen. Otherwise it is replaced by the request's
		// enquiry type id.
		Long enquiryTypeId=2L;
		// A program id of 0 means no program, so the program is cleared.
		if(programId!=null && programId.equals(0L)){
			wsEnquiryAdmissionDetail.setProgram(null);
		}
		// The other-program flag is unboxed, so it must be non-null whenever a non-zero program id
		// is given.
		if((programId!=null && !programId.equals(0L)) && (!wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected())){//a listed program is selected
		enquiryTypeId=wsEnquiry.getEnquiryType().getId();
		List<Long> academyLocationIdList=new ArrayList<Long>();
		academyLocationIdList.add(academyLocationId);
		List<Batch> batchList=new ArrayList<Batch>();
		// When a batch id is given, the list holds only a stub with that id. Otherwise batches are
		// looked up by program, intake year, location and mode of delivery.
		if(wsEnquiryAdmissionDetail.getBatch()!=null && wsEnquiryAdmissionDetail.getBatch().getId()!=null){
			Batch batch=new Batch();
			batch.setId(wsEnquiryAdmissionDetail.getBatch().getId());
			batchList.add(batch);
		}
		else{
			batchList= batchService.findAllBatchByProgramId(programId, null, null, intakeYearId, academyLocationIdList, null, true, null, null, null, null, null, null, null, batchPartTime, modeOfDeliveryId, null);
		}
	    if(batchList!=null && !batchList.isEmpty()){//check for the selected batch and for the general seat type of the enquiry
	    if(batchId!=null && !batchId.equals(0L)){
		if(batchList.size()>0){
		   Boolean isBatchExists=false;	
		 for(Batch batch:batchList){
			 if(batchId.equals(batch.getId())){//check for the selected batch is listed in the batch list
				 isBatchExists=true;
				 WSNameValue wsNameValue=mapper.map(batch, WSNameValue.class);
				 wsEnquiryAdmissionDetail.setBatch(wsNameValue);
				 // The "General" match is case-sensitive. If several configurations match, the
				 // last one is kept; if none match, the seat configuration stays as sent.
				 String seatTypeName="General";
				 List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist=programBatchSeatConfigurationDAO.findAllProgramBatchSeatConfigIdByBatchId(batch.getId(), null);
				 for(ProgramBatchSeatConfiguration programBatchSeatConfiguration :programBatchSeatConfigurationlist ){
						if(programBatchSeatConfiguration.getWhetherEnableEnquiry()!=null){
							SeatType seatType=programBatchSeatConfiguration.getSeatType();
								if(seatTypeName.equals(seatType.getSeatName())){
									WSNameValue wsSeatType=new WSNameValue();
									wsSeatType.setId(programBatchSeatConfiguration.getId());
									wsEnquiryAdmissionDetail.setProgramBatchSeatConfiguration(wsSeatType);
								}
							}
						}
					
				break;}
			 
		 }
			if(isBatchExists.equals(false)){
				responseMsg="Enquiry cannot be created for selected Qualification Combination";
			} 
		}
		else{
			responseMsg="Enquiry cannot be created for selected Qualification Combination";
		}
	    }
	    else{
	    		//if it is single check for the General seat type is available for the selected program and set it default
	    		if(batchList.size()==1){
	    			Batch batch=batchList.get(0);
	    			 WSNameValue wsNameValue=mapper.map(batch, WSNameValue.class);
					 wsEnquiryAdmissionDetail.setBatch(wsNameValue);
					 
	    			String seatTypeName="General";
					 List<ProgramBatchSeatConfiguration> programBatchSeatConfigurationlist=programBatchSeatConfigurationDAO.findAllProgramBatchSeatConfigIdByBatchId(batch.getId(), null);
					 for(ProgramBatchSeatConfiguration programBatchSeatConfiguration :programBatchSeatConfigurationlist ){
							if(programBatchSeatConfiguration.getWhetherEnableEnquiry()!=null){
								SeatType seatType=programBatchSeatConfiguration.getSeatType();
									if(seatTypeName.equals(seatType.getSeatName())){
										WSNameValue wsSeatType=new WSNameValue();
										wsSeatType.setId(programBatchSeatConfiguration.getId());
										wsEnquiryAdmissionDetail.setProgramBatchSeatConfiguration(wsSeatType);
									}
								    }
									
	    		}
					 }else{
						 responseMsg="Enquiry cannot be created for selected Qualification Combination";
					 }
				 }
	    }else{
	    	responseMsg="Enquiry cannot be created for selected Qualification Combination";
	       }
		
		}else{
	    	responseMsg="Counceling";
	    }
		    // This runs whatever the batch result was. The owner is the program coordinator unless
		    // an enquiry owner default user is given, which then takes priority. A present
		    // follow-up user gets the same id, and wsEnquiry.getUser() must be non-null.
		    if(programId!=null && !programId.equals(0L) && (wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected()==Boolean.FALSE)){//a listed program is selected
		    	Program program=this.programService.findById(programId);
		    	if(program.getUser()!=null && program.getUser().getId()!=null && wsEnquiry.getEnquiryOwnerDefaultUserId()==null){
		    		Long programCordinatorId=program.getUser().getId();
	    			wsEnquiry.getUser().setId(programCordinatorId);
	    			WSNameValue followUpUser=	wsEnquiry.getFollowUpUser();
	    			if(followUpUser!=null){
	    			followUpUser.setId(programCordinatorId);}
		    	}else if(wsEnquiry.getEnquiryOwnerDefaultUserId()!=null){
		    		wsEnquiry.getUser().setId(wsEnquiry.getEnquiryOwnerDefaultUserId().getId());
		    		WSNameValue followUpUser=	wsEnquiry.getFollowUpUser();
	    			if(followUpUser!=null){
	    			followUpUser.setId(wsEnquiry.getEnquiryOwnerDefaultUserId().getId());
	    			}
		    	}
	  
		   } 
		    else{
		    	// In every other case the owner choice is left to setDefaultUser with
		    	// enquiryTypeId.
		    	setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, enquiryTypeId);
		    }
	 
		}//if wsEnquiryAdmissionDetail=null
		else{
			responseMsg="Counceling";
		}
		return responseMsg;
	}

/**
 * Service behind the online enquiry forms. Each validate method checks a submitted enquiry against
 * earlier ones and reports whether it is a duplicate, a merge or new.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EnquiryOnlineCurrentStudentDetail getEnquiryOnlineCurrentStudentDetailSU(String studentCode, String studentEmail) {
		return enquiryDAO.getEnquiryOnlineCurrentStudentDetailSU(studentCode, studentEmail);
	}

	/**
	 * Runs read-write because a merge can save an admission detail and change an enquiry's type.
	 * Result: sequence 3 "DUPLICATE", 2 "MERGE", 1 new enquiry. If either detail argument is null,
	 * an empty WSNameValue is returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue validateOnlineEnquirySU(WSEnquiryRevamp wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
		WSNameValue wsValue = new WSNameValue();
		if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
			WSEnquiryDetailCriteria wsEnquiryDetailCriteria = new WSEnquiryDetailCriteria();
			wsEnquiryDetailCriteria.setIntakeYearId(wsEnquiryAdmissionDetail.getIntakeYearId());
			if (wsEnquiryAdmissionDetail.getProgram() != null) {
				wsEnquiryDetailCriteria.setProgramId(wsEnquiryAdmissionDetail.getProgram().getId());
			}
			// The academy location must be present. Its id is read here and again in
			// setDefaultUser.
			wsEnquiryDetailCriteria.setAcademyLocationId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());
			wsEnquiryDetailCriteria.setModeOfDeliveryCSM(wsEnquiryAdmissionDetail.getModeOfDeliveryCSM());
			wsEnquiryDetailCriteria.setRegistrationTypeCSM(wsEnquiryAdmissionDetail.getRegistrationTypeCSM());

			if (wsEnquiryStudentDetail.getStudentFirstName() != null && !wsEnquiryStudentDetail.getStudentFirstName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentFirstName(wsEnquiryStudentDetail.getStudentFirstName());
			}
			if (wsEnquiryStudentDetail.getStudentMiddleName() != null && !wsEnquiryStudentDetail.getStudentMiddleName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentMiddleName(wsEnquiryStudentDetail.getStudentMiddleName());
			}
			if (wsEnquiryStudentDetail.getStudentLastName() != null && !wsEnquiryStudentDetail.getStudentLastName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentLastName(wsEnquiryStudentDetail.getStudentLastName());
			}
			if (wsEnquiryStudentDetail.getEmailId() != null && !wsEnquiryStudentDetail.getEmailId().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentEmail(wsEnquiryStudentDetail.getEmailId());
			}
			if (wsEnquiryStudentDetail.getNationalId() != null && !wsEnquiryStudentDetail.getNationalId().trim().equals("")) {
				wsEnquiryDetailCriteria.setNationalId(wsEnquiryStudentDetail.getNationalId());
			}
			// Program id 0 means no program. Clearing it before the mapping below keeps an id of 0
			// out of the saved admission detail.
			Long programId = wsEnquiryAdmissionDetail.getProgram().getId();
			if (programId != null && programId.equals(0l)) {
				wsEnquiryAdmissionDetail.setProgram(null);
			}
			Long enquiryTypeId = wsEnquiry.getEnquiryType().getId();
			// This runs before the duplicate search, so wsEnquiry's owner and follow-up user are
			// filled in even when a duplicate is reported.
			setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, enquiryTypeId);
			Boolean isStudentDuplicate = false;
			Boolean isAdmissionDuplicate = false;
			Boolean newEnquiryRequired = false;
			// Only earlier enquiries with status "O" are searched.
			String enquiryStatus = "O";
			List<Enquiry> enquiryListByStudentDetails = enquiryDAO.validateIfDuplicateStudentInPrevEnquiry(wsEnquiryDetailCriteria, enquiryStatus);
			if (enquiryListByStudentDetails != null && !enquiryListByStudentDetails.isEmpty()) {
				isStudentDuplicate = true;
				AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
				Boolean isWholeDuplicateFound = false;
				// A full match on the admission detail wins. Merging is tried only when the
				// student matches but the admission detail does not.
				isWholeDuplicateFound = validateForWholeEnquiryDuplicacy(enquiryListByStudentDetails, admissionEnquiryDetails, null, true);
				if (isWholeDuplicateFound) {
					isAdmissionDuplicate = true;
				} else {
					Long enquiryStudentDetailIdForMerging = null;
					enquiryStudentDetailIdForMerging = validateForMergeEnquiry(enquiryListByStudentDetails, admissionEnquiryDetails, null, true);
					if (enquiryStudentDetailIdForMerging != null) {
						EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
						// Only the id is set. The new admission detail is attached to the existing
						// student detail, not to a new one.
						enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
						admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);
						admissionEnquiryDetailsService.create(admissionEnquiryDetails);
						// The type change applies only when a real program is chosen and "other"
						// was not selected.
						if (programId != null && !programId.equals(0l) && !wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected()) {
							Enquiry enqury = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(enquiryStudentDetailIdForMerging).getEnquiry();
							EnquiryType enquiryType = enqury.getEnquiryType();
							// an "other" enquiry (type 2) becomes an admission enquiry (type 1) once a program is chosen
							if (enquiryType.getId().equals(2L)) {
								EnquiryType enquiryTypeAdmission = new EnquiryType();
								enquiryTypeAdmission.setId(1L);
								enqury.setEnquiryType(enquiryTypeAdmission);
								update(enqury);
							}
						}
					} else {
						newEnquiryRequired = true;
					}
				}
			} else {
				newEnquiryRequired = true;
			}
			String studentName = "";
			String studentFName = wsEnquiryDetailCriteria.getStudentFirstName();
			if (studentFName != null && !studentFName.trim().equals("")) {
				studentName = studentName + studentFName;
			}
			String studentMName = wsEnquiryDetailCriteria.getStudentMiddleName();
			if (studentMName != null && !studentMName.trim().equals("")) {
				studentName = studentName + " " + studentMName;
			}
			String studentLName = wsEnquiryDetailCriteria.getStudentLastName();
			if (studentLName != null && !studentLName.trim().equals("")) {
				studentName = studentName + " " + studentLName;
			}

			String responseMessage = "";
			// These three blocks must stay in this order. A student match with no merge target
			// sets isStudentDuplicate and newEnquiryRequired, so the MERGE block writes first and
			// the last block overwrites it. The result is sequence 1 with a null id and code.
			if (isStudentDuplicate && isAdmissionDuplicate) {
				// The reported id and code are those of the first enquiry the search returned.
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				responseMessage = "DUPLICATE";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(3);
			}
			if (isStudentDuplicate.equals(Boolean.TRUE) && Boolean.FALSE.equals(isAdmissionDuplicate)) {
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				responseMessage = "MERGE";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(2);
			}
			if (Boolean.TRUE.equals(newEnquiryRequired)) {
				wsValue.setId(null);
				wsValue.setCode(null);
				responseMessage = " New Enquiry Needed ";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(1);
			}
		}
		return wsValue;
	}

	/**
	 * Same flow as the SU variant, with different inputs. Matching uses mobile number, country
	 * code and date of birth instead of middle name and national id. The enquiry type is decided
	 * before the search, and the merge outcome is reported as MERGE_SUCCESSFULL or MERGE_FAILED.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue validateOnlineEnquiryVGU(WSEnquiryRevamp wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
		WSNameValue wsValue = new WSNameValue();
		if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
			WSEnquiryDetailCriteria wsEnquiryDetailCriteria = new WSEnquiryDetailCriteria();
			wsEnquiryDetailCriteria.setIntakeYearId(wsEnquiryAdmissionDetail.getIntakeYearId());
			if (wsEnquiryAdmissionDetail.getProgram() != null) {
				wsEnquiryDetailCriteria.setProgramId(wsEnquiryAdmissionDetail.getProgram().getId());
			}
			wsEnquiryDetailCriteria.setAcademyLocationId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());
			wsEnquiryDetailCriteria.setModeOfDeliveryCSM(wsEnquiryAdmissionDetail.getModeOfDeliveryCSM());
			wsEnquiryDetailCriteria.setRegistrationTypeCSM(wsEnquiryAdmissionDetail.getRegistrationTypeCSM());

			if (wsEnquiryStudentDetail.getStudentFirstName() != null && !wsEnquiryStudentDetail.getStudentFirstName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentFirstName(wsEnquiryStudentDetail.getStudentFirstName());
			}
			if (wsEnquiryStudentDetail.getStudentLastName() != null && !wsEnquiryStudentDetail.getStudentLastName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentLastName(wsEnquiryStudentDetail.getStudentLastName());
			}
			if (wsEnquiryStudentDetail.getMobileCountryCode() != null && !wsEnquiryStudentDetail.getMobileCountryCode().trim().equals("")) {
				wsEnquiryDetailCriteria.setMobileCountryCode(wsEnquiryStudentDetail.getMobileCountryCode());
			}
			if (wsEnquiryStudentDetail.getMobileNumber() != null && !wsEnquiryStudentDetail.getMobileNumber().trim().equals("")) {
				wsEnquiryDetailCriteria.setMobileNumber(wsEnquiryStudentDetail.getMobileNumber());
			}

			if (wsEnquiryStudentDetail.getStudentDateOfBirth() != null) {
				wsEnquiryDetailCriteria.setStudentDateOfBirth(wsEnquiryStudentDetail.getStudentDateOfBirth());
			}

			if (wsEnquiryStudentDetail.getEmailId() != null && !wsEnquiryStudentDetail.getEmailId().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentEmail(wsEnquiryStudentDetail.getEmailId());
			}

			Long programId = wsEnquiryAdmissionDetail.getProgram().getId();

			if (programId != null && programId.equals(0l)) {
				wsEnquiryAdmissionDetail.setProgram(null);
			}

			Boolean isStudentDuplicate = false;
			Boolean isAdmissionDuplicate = false;
			Boolean newEnquiryRequired = false;
			Boolean mergeRequired = false;

			// Type 1 (admission) needs a non-zero program and "other" not selected. This is a
			// reference comparison with Boolean.FALSE, so a null flag gives type 2.
			if (programId != null && !programId.equals(0l) && wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected() == Boolean.FALSE) {
				wsEnquiryDetailCriteria.setEnquiryTypeId(1l);
			} else {
				wsEnquiryDetailCriteria.setEnquiryTypeId(2l);
			}
			// The default user is looked up for the computed type, not the type sent by the
			// client.
			setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, wsEnquiryDetailCriteria.getEnquiryTypeId());
			List<Enquiry> enquiryListByStudentDetails = enquiryDAO.validateIfDuplicateStudentInPrevEnquiryVGU(wsEnquiryDetailCriteria);
			if (enquiryListByStudentDetails != null && !enquiryListByStudentDetails.isEmpty()) {

				isStudentDuplicate = true;
				AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
				Boolean isWholeDuplicateFound = false;
				isWholeDuplicateFound = validateForWholeEnquiryDuplicacy(enquiryListByStudentDetails, admissionEnquiryDetails, null, true);

				if (isWholeDuplicateFound) {
					isAdmissionDuplicate = true;
				} else {
					Long enquiryStudentDetailIdForMerging = null;
					WSNameValue validationResponse = new WSNameValue();
					// Merging here also takes the enquiry type into account. The returned code
					// must be non-null.
					validationResponse = validateForMergeEnquiryVGU(enquiryListByStudentDetails, admissionEnquiryDetails, wsEnquiryDetailCriteria.getEnquiryTypeId());
					if (!validationResponse.getCode().equals("NO_MERGE_FOUND")) {

						if (validationResponse.getCode().equals("MERGE_SUCCESSFULL")) {
							enquiryStudentDetailIdForMerging = validationResponse.getId();
							if (enquiryStudentDetailIdForMerging != null) {
								EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
								enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
								admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);
								admissionEnquiryDetailsService.create(admissionEnquiryDetails);
								mergeRequired = true;
								newEnquiryRequired = false;
							}
						} else if (validationResponse.getCode().equals("MERGE_FAILED")) {
							mergeRequired = false;
							newEnquiryRequired = false;
						}

					} else {
						newEnquiryRequired = true;
					}
				}
			} else {
				newEnquiryRequired = true;
			}

			String studentName = "";
			String studentFName = wsEnquiryDetailCriteria.getStudentFirstName();
			if (studentFName != null && !studentFName.trim().equals("")) {
				studentName = studentName + studentFName;
			}
			String studentMName = wsEnquiryDetailCriteria.getStudentMiddleName();
			if (studentMName != null && !studentMName.trim().equals("")) {
				studentName = studentName + " " + studentMName;
			}
			String studentLName = wsEnquiryDetailCriteria.getStudentLastName();
			if (studentLName != null && !studentLName.trim().equals("")) {
				studentName = studentName + " " + studentLName;
			}
			String responseMessage = "";
			if (isStudentDuplicate && isAdmissionDuplicate) {
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				responseMessage = "DUPLICATE";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(3);
			}
			if (Boolean.TRUE.equals(isStudentDuplicate) && Boolean.FALSE.equals(isAdmissionDuplicate)) {
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				if (Boolean.TRUE.equals(mergeRequired)) {
					responseMessage = "MERGE_SUCCESSFULL";
				} else {
					responseMessage = "MERGE_FAILED";
				}
				wsValue.setValue(responseMessage);
				wsValue.setSequence(2);
			}
			if (Boolean.TRUE.equals(newEnquiryRequired)) {
				wsValue.setId(null);
				wsValue.setCode(null);
				responseMessage = " New Enquiry Needed ";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(1);
			}
		}
		return wsValue;
	}

	/**
	 * Fills in the enquiry owner and follow-up user in place. The location must be set and the DAO
	 * must return a list, not null. With no owner: the first row's default user becomes both owner
	 * and follow-up user. If no row is found, the owner stays null and the follow-up user gets id
	 * 1. With an owner: the follow-up user takes the owner's id. A null follow-up user is left as
	 * it is.
	 */
	public void setDefaultUser(WSEnquiryRevamp wsEnquiry, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail, Long enquiryTypeId) {
		List<AcademyLocationModel> alData = enquiryDAO.findDefaultUserEnquiry(wsEnquiryAdmissionDetail.getAcademyLocation().getId(), enquiryTypeId);
		if (wsEnquiry.getUser() == null) {
			if (alData.size() > 0) {
				Long defaultUserId = alData.iterator().next().getEnqDefaultUser();
				WSNameValue owner = new WSNameValue();
				owner.setId(defaultUserId);
				wsEnquiry.setUser(owner);
				WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
				if (followUpUser != null) {
					followUpUser.setId(defaultUserId);
				}
			} else {
				WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
				if (followUpUser != null) {
					followUpUser.setId(1l);
				}
			}
		} else {
			WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
			if (followUpUser != null) {
				followUpUser.setId(wsEnquiry.getUser().getId());
			}
		}
	}

/**
 * Online enquiry duplicate checks and updates. Each public method runs in one transaction, so the
 * admission rows and enquiry changes of a call commit or roll back together.
 */

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue updateEnquiryOnlineSU(WSEnquiryRevamp wsEnquiry,
			WSEnquiryStudentDetails wsEnquiryStudentDetail,
			WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
		WSNameValue wsValue = new WSNameValue();
		String result = "";
		if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
			// The program must be non-null even when its id is 0. Clearing it before mapping means
			// the mapped admission detail carries no program.
			Long programId = wsEnquiryAdmissionDetail.getProgram().getId();
			if (programId != null && programId.equals(0L))// program id = 0 in
															// case of other
			{
				wsEnquiryAdmissionDetail.setProgram(null);
			}

			wsEnquiry.getEnquiryType().getId();

			// The duplicate check gets a one-element list holding a stub enquiry whose only
			// student detail carries the incoming id. The comparison is made against that student
			// detail, not against a database search result.
			List<Enquiry> enquiryListByStudentDetails = new ArrayList<Enquiry>();
			Enquiry enquiry = new Enquiry();
			EnquiryStudentDetail enquiryStudentDetailTemp = new EnquiryStudentDetail();
			enquiryStudentDetailTemp.setId(wsEnquiryStudentDetail.getId());
			Set<EnquiryStudentDetail> enquiryStudentDetailSet = new HashSet<EnquiryStudentDetail>();
			enquiryStudentDetailSet.add(enquiryStudentDetailTemp);
			enquiry.setEnquiryStudentDetails(enquiryStudentDetailSet);
			enquiryListByStudentDetails.add(enquiry);

			AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper,
					wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
			
			// This is the stored enquiry, and it is the object saved at the end. A null result
			// from the lookup throws NullPointerException here.
			Enquiry enqury = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(
					wsEnquiryStudentDetail.getId()).getEnquiry();
			
			Boolean isAdmissionDetailsDuplicate = false;

			isAdmissionDetailsDuplicate = validateForWholeEnquiryDuplicacy(
					enquiryListByStudentDetails, admissionEnquiryDetails, null, true);

			Boolean isCouncelingToAdmissionConversionNeeded = false;
			// The result is one of "DUPLICATE_ADMISSION", "ADMISSION_UPDATE" or "ADMISSION_UPDATE
			// - ADMISSION_CONVERSION_NEEDED". It stays an empty string when either detail argument
			// is null, and code and value always hold the same text.
			if (isAdmissionDetailsDuplicate) {
				result = result + "DUPLICATE_ADMISSION";

			} else {
				Long enquiryStudentDetailIdForMerging = null;
				enquiryStudentDetailIdForMerging = wsEnquiryStudentDetail.getId();

				if (enquiryStudentDetailIdForMerging != null) {

					EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
					enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
					admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);

					admissionEnquiryDetailsService.create(admissionEnquiryDetails);

					result = result + "ADMISSION_UPDATE";

					if (programId != null && !programId.equals(0L)
							&& !wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected())// whether
																							// other
																							// selected
					{
						// check for enquiry type
						// enquiry converion needed only if Enquiry type is
						// counselling
						EnquiryType enquiryType = enqury.getEnquiryType();
						// Only type id 2 (counselling) triggers conversion to type id 1 further
						// down. Any other type keeps its type after the admission is created.
						if (enquiryType.getId().equals(2L)) // EnquiryType is
															// counselling, so
															// need conversion
						{
							isCouncelingToAdmissionConversionNeeded = true;
							result = result + " - " + "ADMISSION_CONVERSION_NEEDED";
						}

					}
				}

			}

			if (isCouncelingToAdmissionConversionNeeded) {
				// change the enquiry type to admission

				EnquiryType enquiryTypeAdmission = new EnquiryType();
				enquiryTypeAdmission.setId(1L);
				enqury.setEnquiryType(enquiryTypeAdmission);

				// set the academy location
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());
				enquiry.setAcademyLocation(academyLocation);

				// assign default user of the academy location
				List<AcademyLocationModel> alData = enquiryDAO.findDefaultUserEnquiry(wsEnquiryAdmissionDetail.getAcademyLocation().getId(), 1L);
				
				// Only the first row's default user is taken. When no row is found, the owning
				// user is left unchanged and an existing follow-up user is replaced by user id 1.
				if(alData.size()>0){
					Long defaultUserId = alData.iterator().next().getEnqDefaultUser();
					// This also changes the user on the caller's request object, so the request
					// must carry a non-null user.
					wsEnquiry.getUser().setId(defaultUserId);
					User user = new User();
					user.setId(defaultUserId);
					enquiry.setUser(user);
					
					if (enquiry.getFollowUpUser() != null) {
					
						User followUpUser = new User();
						followUpUser.setId(defaultUserId);
						enquiry.setFollowUpUser(followUpUser);
					}
				}else{
					if (enquiry.getFollowUpUser() != null) {
						
						User followUpUser = new User();
						followUpUser.setId(1L);
						enquiry.setFollowUpUser(followUpUser);
					}
				}
			}

			
			// A missing department or campaign school in the request clears the stored value
			// rather than keeping it. The remark below is overwritten the same way, null included.
			if (wsEnquiry.getEducationDepartment() != null) {
				EducationDepartment educationDepartment = new EducationDepartment();
				educationDepartment.setId(wsEnquiry.getEducationDepartment().getId());
				enqury.setEducationDepartment(educationDepartment);
			} else {
				enqury.setEducationDepartment(null);
			}
			
			if (wsEnquiry.getCampaignSchool() != null) {
				CampaignSchool campaignSchool = new CampaignSchool();
				campaignSchool.setId(wsEnquiry.getCampaignSchool().getId());
				enqury.setCampaignSchool(campaignSchool);
			} else {
				enqury.setCampaignSchool(null);
			}
			
			enqury.setRemark(wsEnquiry.getRemark());
		
			// The stored enquiry is saved even when the admission was a duplicate, so the
			// department, campaign school and remark changes always apply.
			update(enqury);
		}

		wsValue.setCode(result);
		wsValue.setValue(result);
		return wsValue;
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findEnquiryForAllSchoolPriority() {
		return enquiryDAO.findEnquiryForAllSchoolPriority();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findEnquiryBasedOnPriority(String academyLocationIds,
			String priority) {
		return enquiryDAO.findEnquiryBasedOnPriority(academyLocationIds, priority);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue validateOnlineEnquiryAUN(WSEnquiryRevamp wsEnquiry,
			WSEnquiryStudentDetails wsEnquiryStudentDetail,
			WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
		WSNameValue wsValue = new WSNameValue();
		if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
			WSEnquiryDetailCriteria wsEnquiryDetailCriteria = new WSEnquiryDetailCriteria();

			// Form search criteria
			wsEnquiryDetailCriteria.setIntakeYearId(wsEnquiryAdmissionDetail.getIntakeYearId());// Intake
																								// Year
																								// id

			if (wsEnquiryAdmissionDetail.getProgram() != null)
			{
				wsEnquiryDetailCriteria.setProgramId(wsEnquiryAdmissionDetail.getProgram().getId());// Program
																								// id
			}
			wsEnquiryDetailCriteria.setAcademyLocationId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());// AcademyLocation
																												// id

			if (wsEnquiryStudentDetail.getStudentFirstName() != null
					&& !wsEnquiryStudentDetail.getStudentFirstName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentFirstName(wsEnquiryStudentDetail
						.getStudentFirstName());
			}// firstname

			if (wsEnquiryStudentDetail.getStudentLastName() != null
					&& !wsEnquiryStudentDetail.getStudentLastName().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentLastName(wsEnquiryStudentDetail
						.getStudentLastName());
			}// lastname

			if (wsEnquiryStudentDetail.getEmailId() != null
					&& !wsEnquiryStudentDetail.getEmailId().trim().equals("")) {
				wsEnquiryDetailCriteria.setStudentEmail(wsEnquiryStudentDetail.getEmailId());
			}// emailaddress

			if (wsEnquiryStudentDetail.getMobileNumber() != null
					&& !wsEnquiryStudentDetail.getMobileNumber().trim().equals("")) {
				wsEnquiryDetailCriteria.setMobileNumber(wsEnquiryStudentDetail
						.getMobileNumber());
			}// mobilenumber

			if (wsEnquiryStudentDetail.getMobileCountryCode() != null
					&& !wsEnquiryStudentDetail.getMobileCountryCode().trim().equals("")) {
				wsEnquiryDetailCriteria.setMobileCountryCode(wsEnquiryStudentDetail
						.getMobileCountryCode());
			}// mobilecountrycode

			if (wsEnquiryStudentDetail.getStudentDateOfBirth() != null
					&& !StringUtils.isEmpty(wsEnquiryStudentDetail.getStudentDateOfBirth().toString())) {
				wsEnquiryDetailCriteria.setStudentDateOfBirth(wsEnquiryStudentDetail
						.getStudentDateOfBirth());
			}// student dob

			// The criteria above already hold program id 0 if it was sent. Clearing the program
			// here only affects the admission detail mapped below.
			if (wsEnquiryAdmissionDetail.getProgram() != null
					&& wsEnquiryAdmissionDetail.getProgram().getId().equals(0L))// program id = 0 in case of other
			{
				wsEnquiryAdmissionDetail.setProgram(null);
			}

			Long enquiryTypeId = wsEnquiry.getEnquiryType().getId();
			setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, enquiryTypeId);

			Boolean isStudentDuplicate = false;
			Boolean isAdmissionDuplicate = false;
			Boolean newEnquiryRequired = false;

			List<Enquiry> enquiryListByStudentDetails = enquiryDAO
					.validateIfDuplicateStudentInPrevEnquiry(wsEnquiryDetailCriteria, null);
			if (enquiryListByStudentDetails != null && !enquiryListByStudentDetails.isEmpty()) {
				// Student is duplicate.
				isStudentDuplicate = true;
				// check for admission details
				AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper,
						wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);

				Boolean isWholeDuplicateFound = false;

				isWholeDuplicateFound = validateForWholeEnquiryDuplicacy(
						enquiryListByStudentDetails, admissionEnquiryDetails,
						wsEnquiryAdmissionDetail.getIntakeYearId(),null);

				if (isWholeDuplicateFound) {
					isAdmissionDuplicate = true;
				} else {
					// Student available, admission details not duplicate.
					Long enquiryStudentDetailIdForMerging = null;

					// A non-null id here names the student detail the new admission is attached
					// to. A null id leads to a new enquiry.
					enquiryStudentDetailIdForMerging = validateForMergeEnquiry(
							enquiryListByStudentDetails, admissionEnquiryDetails,
							wsEnquiryAdmissionDetail.getIntakeYearId(),null);

					if (enquiryStudentDetailIdForMerging != null) {
						// Need to merge enquiry

						EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
						enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
						admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);

						// The merge path writes the new admission row here, even though the method
						// only validates otherwise, which is why its transaction is not read-only.
						admissionEnquiryDetailsService.create(admissionEnquiryDetails);

					} else {
						// Need to create enquiry
						newEnquiryRequired = true;
					}
				}
			} else {
				// Need to create enquiry
				newEnquiryRequired = true;
			}

			String studentName = "";
			String studentFName = wsEnquiryDetailCriteria.getStudentFirstName();
			if (studentFName != null && !studentFName.trim().equals("")) {
				studentName = studentName + studentFName;
			}
			String studentMName = wsEnquiryDetailCriteria.getStudentMiddleName();
			if (studentMName != null && !studentMName.trim().equals("")) {
				studentName = studentName + " " + studentMName;
			}
			String studentLName = wsEnquiryDetailCriteria.getStudentLastName();
			if (studentLName != null && !studentLName.trim().equals("")) {
				studentName = studentName + " " + studentLName;
			}

			
			String responseMessage = "";
			// Id and code come from the first matched enquiry. The sequence values are 3 for
			// duplicate, 2 for merge and 1 for a new enquiry.
			if (isStudentDuplicate && isAdmissionDuplicate) {
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				responseMessage = "DUPLICATE";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(3);
			}
			if (isStudentDuplicate && !isAdmissionDuplicate) {
				wsValue.setId(enquiryListByStudentDetails.get(0).getId());
				wsValue.setCode(enquiryListByStudentDetails.get(0).getCode());
				responseMessage = "MERGE";
				wsValue.setValue(responseMessage);
				wsValue.setSequence(2);
			}
			// This block runs last on purpose. A duplicate student with no merge target also sets
			// newEnquiryRequired, so this overwrites the MERGE answer set just above with sequence
			// 1 and no id or code.
			if (newEnquiryRequired) {
				wsValue.setId(null);
				wsValue.setCode(null);
				responseMessage = " New Enquiry Needed ";
				wsValue.setValue(responseMessage);// means new enquiry needed
				wsValue.setSequence(1);
			}

		}

		return wsValue;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue updateEnquiryOnlineAUN(WSEnquiryRevamp wsEnquiry,
			WSEnquiryStudentDetails wsEnquiryStudentDetail) {
		WSNameValue wsValue = new WSNameValue();
		String result = "";

		// Every student detail in the request is visited, but lookups and merging use the id of
		// the separate wsEnquiryStudentDetail argument. Each pass overwrites wsValue, so the
		// caller sees only the result of the last pass.
		for (Iterator<WSEnquiryStudentDetails> iterator = wsEnquiry
				.getEnquiryStudentDetails().iterator(); iterator.hasNext();) {

			WSEnquiryStudentDetails wsEnquiryStudentDetails = iterator.next();

			// Each student detail must carry at least one admission detail; only the first one is
			// used.
			WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail = wsEnquiryStudentDetails
					.getAdmissionEnquiryDetails().get(0);

			if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null
					&& wsEnquiryAdmissionDetail.getProgram() != null
					&& !wsEnquiryAdmissionDetail.getProgram().getId().equals(0L)) {

				Long programId = wsEnquiryAdmissionDetail.getProgram().getId();

				List<Enquiry> enquiryListByStudentDetails = new ArrayList<Enquiry>();
				Enquiry enquiry = new Enquiry();
				EnquiryStudentDetail enquiryStudentDetailTemp = new EnquiryStudentDetail();
				enquiryStudentDetailTemp.setId(wsEnquiryStudentDetail.getId());
				Set<EnquiryStudentDetail> enquiryStudentDetailSet = new HashSet<EnquiryStudentDetail>();
				enquiryStudentDetailSet.add(enquiryStudentDetailTemp);
				enquiry.setEnquiryStudentDetails(enquiryStudentDetailSet);
				enquiryListByStudentDetails.add(enquiry);

				AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper,
						wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
				
				Enquiry enqury = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(
						wsEnquiryStudentDetail.getId()).getEnquiry();
				
				
				//validate whether this admission is duplicate
				Boolean isAdmissionDetailsDuplicate = false;

				isAdmissionDetailsDuplicate = validateForWholeEnquiryDuplicacy(
						enquiryListByStudentDetails, admissionEnquiryDetails, null,false);

				Boolean isCouncelingToAdmissionConversionNeeded = false;
				if (isAdmissionDetailsDuplicate) {
					wsValue.setValue("DUPLICATE_ADMISSION");
					wsValue.setCode(enqury.getCode());

				} else {
					Long enquiryStudentDetailIdForMerging = null;
					enquiryStudentDetailIdForMerging = wsEnquiryStudentDetail.getId();

					if (enquiryStudentDetailIdForMerging != null) {

						EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
						enquiryStudentDetail.setId(enquiryStudentDetailIdForMerging);
						admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);

						if (programId != null && !programId.equals(0L)
								&& !wsEnquiryAdmissionDetail.getWhetherProgramOtherSelected())// whether
																								// other
																								// selected
						{
							// check for enquiry type
							// enquiry converion needed only if Enquiry type is
							// counselling
							EnquiryType enquiryType = enqury.getEnquiryType();
							if (enquiryType.getId().equals(2L)) // EnquiryType is
																// counselling, so
																// need conversion
							{
	
								// delete existing admission of the student
								admissionEnquiryDAO.deleteAdmissionByStudentId(enquiryStudentDetailIdForMerging);
								
								isCouncelingToAdmissionConversionNeeded = true;
								wsValue.setCode(enqury.getCode());
							}

						}
						
						//create admission of student
						admissionEnquiryDetailsService.create(admissionEnquiryDetails);
						wsValue.setValue("ADMISSION_UPDATE");
					}

				}

				if (isCouncelingToAdmissionConversionNeeded) {
					// This value has no spaces around the dash, unlike "ADMISSION_UPDATE -
					// ADMISSION_CONVERSION_NEEDED" in updateEnquiryOnlineSU, so callers matching
					// on the text must allow for both forms.
					wsValue.setValue("ADMISSION_UPDATE-ADMISSION_CONVERSION_NEEDED");

					// set the academy location
					AcademyLocation academyLocation = new AcademyLocation();
					academyLocation.setId(wsEnquiryAdmissionDetail.getAcademyLocation().getId());
					enquiry.setAcademyLocation(academyLocation);
					
					// assign default user of the academy location
					List<AcademyLocationModel> alData = enquiryDAO.findDefaultUserEnquiry(wsEnquiryAdmissionDetail.getAcademyLocation().getId(), 1L);
					
					if(alData.size()>0){
						Long defaultUserId = alData.iterator().next().getEnqDefaultUser();
						wsEnquiry.getUser().setId(defaultUserId);
						
						User user = new User();
						user.setId(defaultUserId);
						enquiry.setUser(user);
						
						if (enquiry.getFollowUpUser() != null) {
							User followUpUser = new User();
							followUpUser.setId(defaultUserId);
							enquiry.setFollowUpUser(followUpUser);
						}
					}else{
						if (enquiry.getFollowUpUser() != null) {
							
							User followUpUser = new User();
							followUpUser.setId(1L);
							enquiry.setFollowUpUser(followUpUser);
						}
					}
				}
			
			}else{
				// A null program or program id 0 (other) lands here. It is reported as
				// DUPLICATE_ADMISSION with the stored enquiry's code and nothing is written.
				Enquiry enqury = enquiryStudentDetailsService.findEnqStudentDetailsByStudentDtlId(
						wsEnquiryStudentDetail.getId()).getEnquiry();
				
				wsValue.setCode(enqury.getCode());
				wsValue.setValue("DUPLICATE_ADMISSION");
				
			}

		}

		return wsValue;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSNameValue createEnquiryAUN(Enquiry enquiry,Boolean isAUn) throws Exception {
		String msg = "SUCCESS";
		String detailCode = "";
		String enquiryCode = "";
		WSNameValue result = new WSNameValue();
		List<String> enquiryDetails = new ArrayList<>();

		List<EnqIntermediateType> enqIntermediateTypesList = this.enqIntermediateTypeDAO.findAll();
		Boolean setDefaultStage = false;
		Boolean isBotho=Boolean.FALSE;
		// If any entry of this type has the value "YES", ignoring case, validation takes the Botho
		// path instead of the AUN path.
		List <DropDown> bothoValidationCheck=dropDownDAO.getDropDownListByType("Enquiry_National_ID_Validation_Applicable");
		for (DropDown dropDown : bothoValidationCheck) {
			if(dropDown.getValue().equalsIgnoreCase("YES"))
				isBotho=Boolean.TRUE;
				
		}
		if (enqIntermediateTypesList != null) {
			for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
				// The first default wins. A stage already set on the enquiry is kept, but it still
				// counts as having a default.
				if (enqIntermediateType != null && enqIntermediateType.getWhetherDefault()) {
					if (enquiry.getEnqIntermediateType() == null) {
						enquiry.setEnqIntermediateType(enqIntermediateType);
					}
					setDefaultStage = true;
					break;
				}
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
			msg = "STAGE_NOT_FOUND";
		}

		// msg keeps only the last failure. Priority checks run after stage checks, so with both
		// missing msg ends as "NO_DEFAULT_PRIORITY".
		if (!setDefaultStage) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
			msg = "NO_DEFAULT_STAGE";
		}
		List<EnquiryPriority> enquiryPriorityList = this.enquiryPriorityDAO.findAll();
		Boolean setDefaultPriority = false;
		if (enquiryPriorityList != null) {
			for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
				if (enquiryPriority != null && enquiryPriority.getWhetherDefault()) {
					if (enquiry.getEnquiryPriority() == null) {
						enquiry.setEnquiryPriority(enquiryPriority);
					}
					setDefaultPriority = true;
					break;
				}
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
			msg = "PRIORITY_NOT_FOUND";
		}

		if (!setDefaultPriority) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
			msg = "NO_DEFAULT_PRIORITY";
		}
		
		StringBuilder finalMsg = new StringBuilder("");

		LogManager.getLogger("EnquiryResource->Save Enquiry")
				.debug("setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);

		/********************* Merging begins ***********************************************/

		HashMap<String, EnquiryStudentDetail> map = new HashMap<>();

		// Setting enquiry in each enquiryStudentDetail
		if (setDefaultStage && setDefaultPriority && (enquiry.getEnquiryType().getEnquiryTypeName()
				.equalsIgnoreCase("Admission") || "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode()))) {
			// This block runs only when both a default stage and a default priority exist and the
			// type name or code is Admission. Otherwise nothing is created and the result stays
			// empty. Details that share a mergeAUN key are folded into the first one seen, and
			// their admission details are re-parented onto it.
			for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
				if (map.get(mergeAUN(enquiryStudentDetail)) != null) {
					EnquiryStudentDetail esd = map.get(mergeAUN(enquiryStudentDetail));

					// To merge admissionEnquiryDetail as well
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
							.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(esd);
						esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
					}

				} else {

					map.put(mergeAUN(enquiryStudentDetail), enquiryStudentDetail);
					enquiryStudentDetail.setEnquiry(enquiry);
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
							.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
					}

				}
			}
			HashMap<String, EnquiryStudentDetail> mapFiltered = new HashMap<>();

			WSEnquiryRevamp wsEnquiryRevamp = null;
			WSEnquiryStudentDetails wsEnquiryStudentDetails = null;
			WSEnquiryAdmissionDetails wsEnquiryAdmissionDetails = null;
			WSNameValue validationResult = null;
			Boolean duplicateStudentPresent = false;
			Boolean ifAnyNewEnquiryNeeded = false;
			
			String finalMsgPartialyDuplicateSingular = " DUPLICATE_ENQUIRY_SINGULAR_ERROR";
			String finalMsgPartialyDuplicatePlurel = " DUPLICATE_ENQUIRY_PLURAL_ERROR";
			String finalMsgAllDuplicate = "ALL_DUPLICATE_ENQUIRY_ERROR";
			Set<String> namesDuplicated=new HashSet<>();
			
			
			// Each merged student is saved as its own enquiry built by cloneEnquiry. HashMap order
			// is unspecified, so the order of enquiryDetails and which code ends up in the result
			// follow it.
			for (Map.Entry mapElement : map.entrySet()) {

				String key = (String) mapElement.getKey();
				EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail) mapElement.getValue();
			
				if (enquiryStudentDetail.getEnquiryStudentSchoolSubject() != null
						&& !enquiryStudentDetail.getEnquiryStudentSchoolSubject().isEmpty()) {
					for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail
							.getEnquiryStudentSchoolSubject()) {
						enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
					}
				}
				
				if (enquiryStudentDetail.getEnquiryStudentExamBoardSubject() != null
						&& !enquiryStudentDetail.getEnquiryStudentExamBoardSubject().isEmpty()) {
					for (EnquiryStudentExamBoardSubject enquiryStudentExamBoardSubject : enquiryStudentDetail
							.getEnquiryStudentExamBoardSubject()) {
						enquiryStudentExamBoardSubject.setEnquiryStudentDetail(enquiryStudentDetail);
					}
				}
				

				

			List<EnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubjects = new ArrayList<EnquiryStudentExamBoardSubject>(0);
			EnquiryStudentExamBoardSubject newEnquiryStudentExamBoardSubject;
			Set<EnquiryStudentExamBoardSubject> finalEnquiryStudentExamBoardSubjects = new HashSet<EnquiryStudentExamBoardSubject>(0);

			// Exam board subjects are rebuilt only for the first student detail of the incoming
			// enquiry, with each subject reloaded by id. This runs again for every map entry, and
			// the set is cleared to null when that first detail has none.
			if(enquiry.getEnquiryStudentDetails()!=null)
			{
				Iterator<EnquiryStudentDetail> iterator = enquiry.getEnquiryStudentDetails().iterator();
				EnquiryStudentDetail details = null;
				if (iterator != null && iterator.hasNext()) {
					details = iterator.next();
				}
				if (CollectionUtils.isNotEmpty(details.getEnquiryStudentExamBoardSubject())) {
					enquiryStudentExamBoardSubjects.addAll(enquiry.getEnquiryStudentDetails().iterator().next().getEnquiryStudentExamBoardSubject());
				}
			}
			
			if (!enquiryStudentExamBoardSubjects.isEmpty()) {
				for (EnquiryStudentExamBoardSubject enquiryStudentExamBoardSubject : enquiryStudentExamBoardSubjects) {

					newEnquiryStudentExamBoardSubject = new EnquiryStudentExamBoardSubject();
					WSNameValue nameValue = new WSNameValue();
					
					Long id = enquiryStudentExamBoardSubject.getSubject().getId();
					Subject subject = subjectService.findById(id);
					newEnquiryStudentExamBoardSubject.setSubject(subject);
					newEnquiryStudentExamBoardSubject.setEnquiryStudentDetail(enquiry.getEnquiryStudentDetails().iterator().next());
					finalEnquiryStudentExamBoardSubjects.add(newEnquiryStudentExamBoardSubject);
				}
				enquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentExamBoardSubject(finalEnquiryStudentExamBoardSubjects);
			}
			else {
				enquiry.getEnquiryStudentDetails().iterator().next().setEnquiryStudentExamBoardSubject(null);
			}
			
				Enquiry dbEnquiry = cloneEnquiry(enquiry);
			 	Set<EnquiryFollowUp> enquiryFollowUps= new HashSet<>();

				Boolean isProgramChoosen = Boolean.FALSE;
				wsEnquiryRevamp = mapper.map(dbEnquiry, WSEnquiryRevamp.class);
				
				Boolean isNewEnquiryNeeded =false;
				
				Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator();
				
				Set<AdmissionEnquiryDetail> admissionEnquiryDetailSetfiltered = new HashSet<>();
				while(iterator.hasNext()){
					AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();	
					// A seat configuration without an id is resolved from program and batch, and
					// it is dropped when no match exists.
					if ((admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null)
							&& (admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() == null)) {
						Long pbsId = enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(),
								admissionEnquiryDetail.getBatch().getId());
						if (pbsId != null)
							admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
						else
							admissionEnquiryDetail.setProgramBatchSeatConfiguration(null);

					}
					// A program id of 0 is treated as no program chosen.
					if (admissionEnquiryDetail.getProgram() != null && admissionEnquiryDetail.getProgram().getId().equals(0l)) 
						admissionEnquiryDetail.setProgram(null);

					if (isBotho.equals(Boolean.FALSE) && isAUn!=null && isAUn.equals(Boolean.TRUE))
					{
							wsEnquiryStudentDetails = mapper.map(enquiryStudentDetail, WSEnquiryStudentDetails.class);
							wsEnquiryAdmissionDetails = mapper.map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
							
							validationResult = validateOnlineEnquiryAUN(wsEnquiryRevamp,wsEnquiryStudentDetails,wsEnquiryAdmissionDetails);
							// Only a value containing " New Enquiry Needed ", spaces included,
							// keeps the admission detail. Anything else counts as a duplicate, and
							// each distinct code is recorded once.
							if(validationResult.getValue().contains(" New Enquiry Needed "))
							{
								admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
								isNewEnquiryNeeded=true;
								ifAnyNewEnquiryNeeded=true;
							}
							else
							{
								duplicateStudentPresent =Boolean.TRUE;
								if(!namesDuplicated.contains(validationResult.getCode())){
								finalMsg.append(finalMsg+validationResult.getCode()).append(",");
								namesDuplicated.add(validationResult.getCode());
								result.setCode(validationResult.getCode());
								}
							}

					}
					if (isBotho.equals(Boolean.TRUE) && isAUn!=null && isAUn.equals(Boolean.TRUE))
					{
						

						wsEnquiryStudentDetails = mapper.map(enquiryStudentDetail, WSEnquiryStudentDetails.class);
						wsEnquiryAdmissionDetails = mapper.map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
						
						validationResult = validateOnlineEnquiryBotho(wsEnquiryRevamp,wsEnquiryStudentDetails,wsEnquiryAdmissionDetails);
						if(validationResult.getValue().contains(" New Enquiry Needed "))
						{
							admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
							isNewEnquiryNeeded=true;
							ifAnyNewEnquiryNeeded=true;
						}
						else
						{
							duplicateStudentPresent =Boolean.TRUE;
							if(!namesDuplicated.contains(validationResult.getCode())){
							finalMsg.append(finalMsg+validationResult.getCode()).append(",");
							namesDuplicated.add(validationResult.getCode());
							result.setCode(validationResult.getCode());
							}
						}

				}
					
				// The enquiry counts as program-chosen if any admission detail has the
				// other-program flag null or false.
				if (admissionEnquiryDetail.getWhetherProgramOtherSelected() == null
							|| admissionEnquiryDetail.getWhetherProgramOtherSelected().equals(Boolean.FALSE)) {

							isProgramChoosen = Boolean.TRUE;
						}	
				}
				enquiryStudentDetail.setEnquiry(dbEnquiry);
				Set<EnquiryStudentDetail> set=new HashSet<>();
				set.add(enquiryStudentDetail);
				dbEnquiry.setEnquiryStudentDetails(set);
			 	EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
			 
			 	//set follow up date
			 	if(enquiry.getFollowUpDate()!=null){
			 		enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
			 	}else{
			 		enquiryFollowUp.setFollowUpDate(new Date());
			 	}
			 	enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
			 	enquiryFollowUp.setEnquiry(dbEnquiry);
				enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
				// This is the first follow-up, numbered 0 and marked latest. It falls back to the
				// current time when the enquiry has no follow-up date.
				enquiryFollowUp.setFollowUpNo((short) 0);
				enquiryFollowUp.setWhetherDeleted(false);
				enquiryFollowUp.setIsLatestFollowUp(true);
				enquiryFollowUps.add(enquiryFollowUp);
				dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);
				
			 	// When no detail chose a listed program, the type is replaced by a reference
			 	// holding only id 2.
			 	if(Boolean.FALSE.equals(isProgramChoosen))
			 	{
			 		EnquiryType Counselling = new EnquiryType();
			 		Counselling.setId(2l);
			 		dbEnquiry.setEnquiryType(Counselling);
			 	}
				if(isAUn!=null && isAUn.equals(Boolean.TRUE))
				{
				
					// With isAUn set, an enquiry is saved only if at least one admission detail
					// passed validation, and its admission details are cut down to those that
					// passed.
					if(isNewEnquiryNeeded) {
					enquiryStudentDetail.setAdmissionEnquiryDetails(admissionEnquiryDetailSetfiltered);
					long generatedId = this.enquiryDAO.create(dbEnquiry);
					// This overwrites the id on every save, so only the last generated id
					// survives.
					enquiry.setId(generatedId);
					detailCode = dbEnquiry.getCode();											
					if (enquiryStudentDetail.getStudentLastName() != null && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {
						// The " ID: <code>  Student Name:  ..." layout is parsed back further down
						// by splitting on "ID: " and whitespace, so both places must change
						// together. The last name is preferred over the middle name.
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentLastName());

					} else if (enquiryStudentDetail.getStudentMiddleName() != null && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentMiddleName());
					} else {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName());
					}
					
					mapFiltered.put(key, enquiryStudentDetail);
					}
				}
				else
				{
					long generatedId = this.enquiryDAO.create(dbEnquiry);
					enquiry.setId(generatedId);
					detailCode = dbEnquiry.getCode();
					
					if (enquiryStudentDetail.getStudentLastName() != null && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentLastName());

					} else if (enquiryStudentDetail.getStudentMiddleName() != null && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName() + " "
								+ enquiryStudentDetail.getStudentMiddleName());
					} else {
						enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
								+ enquiryStudentDetail.getStudentFirstName());
					}
					
					mapFiltered.put(key, enquiryStudentDetail);
				
				}
			}
			
			if(isAUn!=null && isAUn.equals(Boolean.TRUE)) {
				// If every admission detail was a duplicate, the result gets the all-duplicate
				// value with sequence 2.
				if (duplicateStudentPresent && !ifAnyNewEnquiryNeeded) {
					finalMsg.append(finalMsgAllDuplicate);
					finalMsg.append("*").append(2);
					result.setValue(finalMsgAllDuplicate);
					result.setSequence(2);
				}
					// If some details were duplicates and some were saved, the result gets
					// sequence 3. Plural or singular depends on whether the message holds a comma.
					if (duplicateStudentPresent && ifAnyNewEnquiryNeeded) {
						finalMsg = new StringBuilder(
								finalMsg.toString().replace(",$", ""));
						if (finalMsg.toString().contains(",")) {
							// plural
							
							finalMsg.append("Leads for ").append(finalMsg);
							finalMsg.append(finalMsgPartialyDuplicatePlurel);
							result.setValue(finalMsgPartialyDuplicatePlurel);
							
						} else {
							// singular
							
							finalMsg.append("Leads for ").append(finalMsg);
							finalMsg.append(finalMsgPartialyDuplicateSingular);
							result.setValue(finalMsgPartialyDuplicateSingular);
						}
						finalMsg.append("*").append(3);
						result.setSequence(3);
							
						}
					
			}
			
		if(isAUn!=null && isAUn.equals(Boolean.TRUE)) {
			map = mapFiltered;
			}
		}

		/********************** Merging ends ***********************************************/

		String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);

		// This runs after the duplicate handling, so when any enquiry was saved it replaces the
		// code, value and sequence set there with the last looked-up code, msg and sequence 1.
		if(msg.equals("SUCCESS")){
			String msgEnqDetails = msg+"#"+details;
			int hashIndex =msgEnqDetails.indexOf('#');
			String enquiryDetail = msgEnqDetails.substring(hashIndex + 1, msgEnqDetails.length());
			if(enquiryDetail.contains("ID:")){
				String trimCode = enquiryDetail.trim();
				// Worked example: " ID: E1  Student Name:  A B, ID: E2  Student Name:  C" trims
				// and splits into "", "E1  Student Name:  A B, " and "E2  Student Name:  C". The
				// empty chunk is skipped, the first token of each other chunk is taken as a code,
				// and the result keeps the code found for E2.
				String[] enquiryCodes = trimCode.split("ID: ");
				for (String enqCode : enquiryCodes) {
					String [] codes = enqCode.split("\\s+");
					if(! "".equals(enqCode.trim())){
						NameValueModel enuiryModel  = enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
						enquiryCode  = enuiryModel.getCode();
					}

				}
				result.setCode(enquiryCode);
				result.setValue(msg);
				result.setSequence(1);
			}
		}
	// Events fire on every call, even when nothing was saved. The context carries enquiry.getId(),
	// which holds only the id of the last enquiry created.
	Object[] contextData = new Object[] { enquiry.getId() };
		this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
		this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
		this.userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);

		this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
		this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
		this.userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
		return result;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public Map<String, String> getAllEnquiriesByAcademyLocationIds(List<Long> academyLocationIds) {
		Map<String, String> map = new HashMap<String, String>();
		List<EnquiryDuplicateModel> list = enquiryDAO.getAllEnquiriesByAcademyLocationIds(academyLocationIds);
		for (int i = 0; i < list.size(); i++) {

			StringBuilder b = new StringBuilder();
			b.append(list.get(i).getAcademyLocation());
			b.append("_");
			b.append(list.get(i).getProgram());
			b.append("_");
			b.append(list.get(i).getBatch());
			b.append("_");
			b.append(list.get(i).getSeatType());
			b.append("_");
			b.append(list.get(i).getEmail());
			b.append("_");
			b.append(list.get(i).getMobileCountryCode());
			b.append("_");
			b.append(list.get(i).getMobileNo());
			b.append("_");
			b.append(list.get(i).getFirstName());
			b.append("_");
			// Null middle and last names become empty. Any other null field is appended as the
			// text "null".
			b.append(list.get(i).getMiddleName() != null ? list.get(i).getMiddleName() : "");
			b.append("_");
			b.append(list.get(i).getLastName() != null ? list.get(i).getLastName() : "");

			String k = b.toString();
			// Underscores are not in the stripped set, so the field boundaries survive in the key.
			for (String g : data) {
				k = k.replace(g, "");
			}

			map.put(k.toUpperCase(), b.toString());
		}
		list.clear();
		return map;

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Enquiry findSingleEnquiryByEnquiryCode(String code, Boolean onlyOpenEnquiry) {
		return enquiryDAO.findSingleEnquiryByEnquiryCode(code, onlyOpenEnquiry);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Enquiry findSingleEnquiryByEnquiryCodeLoader(String code, Boolean onlyOpenEnquiry) {		
		return enquiryDAO.findSingleEnquiryByEnquiryCodeLoader(code, onlyOpenEnquiry);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EnquiryDetailsUpdateModel> getOpenEnquiryForLoader(WSEnquiryUpdateModel wsEnquiryUpdateModel) {
    // Defaults to admission when no type is given. It becomes non-admission only if an ADMISSION
    // type exists and its id differs from the requested one.
    Boolean isAdmission = Boolean.TRUE;
		
		if(wsEnquiryUpdateModel.getEnquiryType() != null) {
			EnquiryType enquirytype = enquiryTypeDAO.enquriyTypeByCode("ADMISSION");
			if(enquirytype != null && enquirytype.getId() != null) {
				if(!enquirytype.getId().equals(wsEnquiryUpdateModel.getEnquiryType())) {
					isAdmission = Boolean.FALSE;
				}	
			}
			// This runs after the ADMISSION check, so a "Counselling" type always ends as
			// admission.
			EnquiryType enquirytype1 = enquiryTypeDAO.findById(wsEnquiryUpdateModel.getEnquiryType());
			
			if(enquirytype1 != null && enquirytype1.getCode() != null) {
				if(enquirytype1.getCode().equals("Counselling")) {
					isAdmission = Boolean.TRUE;
				}
			}
			
		}
		
		return enquiryDAO.getOpenEnquiryForLoader(wsEnquiryUpdateModel,isAdmission);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public Map<Long, Enquiry> findEnquiriesDetailsById(List<Long> ids) {
		if (CollectionUtils.isNotEmpty(ids)) {
			return enquiryDAO.findEnquiriesDetailsById(ids);
		}
		// Null or empty ids give null, not an empty map.
		return null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Enquiry checkDuplicateEnquiry(CheckDuplicateEnquiryModel checkDuplicateEnquiryModel) {
		if (checkDuplicateEnquiryModel != null
				&& !org.springframework.util.StringUtils.isEmpty(checkDuplicateEnquiryModel.getStudentFirstName())) {
			// Any caller-supplied id is cleared, so only the looked-up value is used. Note that
			// this changes the caller's model.
			checkDuplicateEnquiryModel.setProgramBatchSeatTypeId(null);
			Long pbsId = null;
			if (checkDuplicateEnquiryModel.getProgramId() != null && checkDuplicateEnquiryModel.getBatchId() != null) {
				pbsId = enquiryDAO.findPbsId(checkDuplicateEnquiryModel.getProgramId(),
						checkDuplicateEnquiryModel.getBatchId());
				if (pbsId != null) {
					checkDuplicateEnquiryModel.setProgramBatchSeatTypeId(pbsId);
				}
			}
			return enquiryDAO.checkDuplicateEnquiry(checkDuplicateEnquiryModel);

		}
		// Null when the model is null or the first name is empty.
		return null;
	}

	/**
	 * All creates run in one transaction, so an exception rolls back every enquiry from this call.
	 * The events below fire before that transaction commits.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public List<WSNameValue> createEnquiryBedaya(Enquiry enquiry) throws Exception {
		String msg = "SUCCESS";
		String detailCode = ""; 
		String enquiryCode = "";
		List<WSNameValue> result = new ArrayList<WSNameValue>();

		WSNameValue preFinalResult = new WSNameValue();
		List<String> enquiryDetails = new ArrayList<String>();
		
		
			List<EnqIntermediateType> enqIntermediateTypesList = enqIntermediateTypeDAO.findAll();
			Boolean setDefaultStage = false;
			if (enqIntermediateTypesList != null) {
				for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
					if (enqIntermediateType != null) {
						// The first default record wins. A stage already set on the enquiry is
						// kept, but a default must still exist for enquiries to be created.
						if (enqIntermediateType.getWhetherDefault()) {
							if(enquiry.getEnqIntermediateType() == null){
								enquiry.setEnqIntermediateType(enqIntermediateType);
							}
							setDefaultStage = true;
							break;
						}
					}
				}
			} else {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
				msg = "STAGE_NOT_FOUND";
			}
			// msg is overwritten by each later failure, so a priority error hides a stage error.
			// Enquiry codes are only looked up when msg stays "SUCCESS".
			if (!setDefaultStage) {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
				msg = "NO_DEFAULT_STAGE";
			}

			List<EnquiryPriority> enquiryPriorityList = enquiryPriorityDAO.findAll();
			Boolean setDefaultPriority = false;
			if (enquiryPriorityList != null) {
				for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
					if (enquiryPriority != null) {
						if (enquiryPriority.getWhetherDefault()) {
							if(enquiry.getEnquiryPriority() == null){
								enquiry.setEnquiryPriority(enquiryPriority);
							}
							setDefaultPriority = true;
							break;
						}
					}
				}
			} else {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
				msg = "PRIORITY_NOT_FOUND";
			}
			if (!setDefaultPriority) {
				LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
				msg = "NO_DEFAULT_PRIORITY";
			}
			StringBuilder finalMsg = new StringBuilder();
			finalMsg.append("");
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("setDefaultStage :" + setDefaultStage
					+ ", setDefaultPriority :" + setDefaultPriority);

			Map<String, EnquiryStudentDetail> map = new HashMap<String, EnquiryStudentDetail>();

			// Only Admission enquiries, matched by name or code, are processed. For any other type
			// nothing is created and the result stays empty.
			if (setDefaultStage && setDefaultPriority && (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")  || "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode()))) {
				// Merging entries of the same student (same AUN key) into one student detail
				for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
					// Details with the same mergeAUN key collapse into the first one seen. Later
					// ones hand their admission details, with back-links reset, to that first
					// detail.
					if (map.get(mergeAUN(enquiryStudentDetail)) == null) {
						map.put(mergeAUN(enquiryStudentDetail), enquiryStudentDetail);

						enquiryStudentDetail.setEnquiry(enquiry);

						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {
							for (AdmissionEnquiryCourses admissionEnquiryCourses : admissionEnquiryDetail
									.getAdmissionEnquiryCourses()) {
								admissionEnquiryCourses.setAdmissionEnquiryDetail(admissionEnquiryDetail);
							}
							admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
						}

					} else {
						EnquiryStudentDetail esd = map.get(mergeAUN(enquiryStudentDetail));
						for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
								.getAdmissionEnquiryDetails()) {
							admissionEnquiryDetail.setEnquiryStudentDetail(esd);

							for (AdmissionEnquiryCourses admissionEnquiryCourses : admissionEnquiryDetail
									.getAdmissionEnquiryCourses()) {
								admissionEnquiryCourses.setAdmissionEnquiryDetail(admissionEnquiryDetail);
							}
							esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
						}
					}
				}

				HashMap<String, EnquiryStudentDetail> mapFiltered = new HashMap<String, EnquiryStudentDetail>();

				Boolean duplicateStudentPresent = false; // flag for checking if student details filled by user
															// match with student details already in DB
				Boolean ifAnyNewEnquiryNeeded = false;

				String finalMsgPartialyDuplicateSingular = " DUPLICATE_ENQUIRY_SINGULAR_ERROR";
				String finalMsgPartialyDuplicatePlurel = " DUPLICATE_ENQUIRY_PLURAL_ERROR";
				String finalMsgAllDuplicate = "ALL_DUPLICATE_ENQUIRY_ERROR";

				Set<String> namesDuplicated = new HashSet<String>();
				for (Map.Entry mapElement : map.entrySet()) {
					String key = (String) mapElement.getKey();
					EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail) mapElement.getValue();
					// The shared enquiry's remark is overwritten per student before cloning, so
					// each copy starts from that student's remark.
					enquiry.setRemark(enquiryStudentDetail.getRemark());
					if (enquiryStudentDetail.getEnquiryStudentSchoolSubject() != null
							&& !enquiryStudentDetail.getEnquiryStudentSchoolSubject().isEmpty()) {
						for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail
								.getEnquiryStudentSchoolSubject()) {
							enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
						}
					}

					// Each merged student gets its own Enquiry copy. That copy is persisted on its
					// own, so one submission can create several enquiries.
					Enquiry dbEnquiry = cloneEnquiry(enquiry);
					Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<>();

					Boolean isProgramChoosen = Boolean.FALSE;
					

					WSEnquiryRevamp wsEnquiryToBeValidated = mapper.map(dbEnquiry, WSEnquiryRevamp.class);
					Boolean isNewEnquiryNeeded = false; // flag to determine if a new enquiry is needed

					Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails()
							.iterator();
					Set<AdmissionEnquiryDetail> admissionEnquiryDetailSetfiltered = new HashSet<>();

					while (iterator.hasNext()) {
						AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();
						
						// A seat configuration sent without an id is resolved from program and
						// batch. If none matches, the reference is dropped rather than saved
						// without an id.
						if(admissionEnquiryDetail.getProgramBatchSeatConfiguration()!=null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId()==null) {
							Long pbsId = enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(), admissionEnquiryDetail.getBatch().getId());
							if(pbsId!=null) {
								admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
							}else {
								admissionEnquiryDetail.setProgramBatchSeatConfiguration(null);
							}
						}
						// A program id of 0 means no program was chosen
						if(admissionEnquiryDetail.getProgram()!=null && admissionEnquiryDetail.getProgram().getId().equals(0L)) {
							admissionEnquiryDetail.setProgram(null);
						}
						WSEnquiryStudentDetails wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail,WSEnquiryStudentDetails.class);
						WSEnquiryAdmissionDetails wsEnquiryAdmissionDetailToBeValidated =mapper.map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
						
						WSNameValue validationResult = null;
							
							// Validation runs once per admission detail. A value containing " New
							// Enquiry Needed " keeps the detail. Anything else counts as a
							// duplicate, and its code is recorded only once through
							// namesDuplicated.
							validationResult = validateOnlineEnquiryAUN(wsEnquiryToBeValidated,wsEnquiryStudentDetail, wsEnquiryAdmissionDetailToBeValidated);
						
						// Otherwise a duplicate enquiry was found

						if (validationResult.getValue().contains(" New Enquiry Needed ")) {
							admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
							isNewEnquiryNeeded = true;
							ifAnyNewEnquiryNeeded = true;
						} else {
							duplicateStudentPresent = Boolean.TRUE;
							if (!namesDuplicated.contains(validationResult.getCode())) {
								finalMsg.append(finalMsg + validationResult.getCode()).append(",");
								namesDuplicated.add(validationResult.getCode());
								preFinalResult.setCode(validationResult.getCode());
							}
						}
						// The program counts as chosen if any detail has the other-program flag
						// null or false.
						if(admissionEnquiryDetail.getWhetherProgramOtherSelected()==null || admissionEnquiryDetail.getWhetherProgramOtherSelected().equals(Boolean.FALSE)) {
							isProgramChoosen = Boolean.TRUE;
						}
						// Course names are joined with ", ", preferring nameToBePrinted. For
						// example, courses "Math" and "Art" with remark "call back" give "Math,
						// Art - call back". Each detail that has courses prepends again to the
						// same remark.
						String courseNames="";
						if(CollectionUtils.isNotEmpty(admissionEnquiryDetail.getAdmissionEnquiryCourses())) {
							for(AdmissionEnquiryCourses admissionEnquiryCourses:admissionEnquiryDetail.getAdmissionEnquiryCourses()) {
								Course c = courseService.findById(admissionEnquiryCourses.getCourse().getId());
								if(c!=null) {
									if(StringUtils.isEmpty(courseNames)) {
										courseNames = StringUtils.isEmpty(c.getNameToBePrinted())?c.getCourseName():c.getNameToBePrinted();
									}else {
										courseNames =courseNames.concat(StringUtils.isEmpty(c.getNameToBePrinted())?", "+c.getCourseName():", "+c.getNameToBePrinted());
									}
								}
							}
							if(!StringUtils.isEmpty(dbEnquiry.getRemark())) {
								dbEnquiry.setRemark(courseNames+" - "+dbEnquiry.getRemark());
							}else {
								dbEnquiry.setRemark(courseNames);
							}
						}
					}

					enquiryStudentDetail.setEnquiry(dbEnquiry);
					Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
					set.add(enquiryStudentDetail);
					dbEnquiry.setEnquiryStudentDetails(set);

					
					// Each created enquiry gets exactly one follow-up, numbered 0 and marked
					// latest. Its date defaults to now when none was given.
					EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
					if (enquiry.getFollowUpDate() != null) {
						enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
					} else {
						enquiryFollowUp.setFollowUpDate(new Date());
					}
					enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
					enquiryFollowUp.setEnquiry(dbEnquiry);
					enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
					enquiryFollowUp.setFollowUpNo((short) 0);
					enquiryFollowUp.setWhetherDeleted(false);
					enquiryFollowUp.setIsLatestFollowUp(true);
					
					enquiryFollowUps.add(enquiryFollowUp);
					dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

					// If no detail chose a program, the clone's type is replaced by a bare
					// EnquiryType reference with id 2.
					if(Boolean.FALSE.equals(isProgramChoosen)) {
						EnquiryType Counselling =new EnquiryType();
						Counselling.setId(2L);
						dbEnquiry.setEnquiryType(Counselling);
					}

					// Only admission details that passed validation are kept before persisting. A
					// student whose details were all duplicates gets no enquiry and no result
					// line.
					if (isNewEnquiryNeeded) {
						enquiryStudentDetail.setAdmissionEnquiryDetails(admissionEnquiryDetailSetfiltered);
						long generatedId = enquiryDAO.create(dbEnquiry).longValue();
						// This is overwritten for each created enquiry, so after the loop it holds
						// the id of the last one.
						enquiry.setId(generatedId); // Set the generated ID in the entity
						// The code is read after create, which fills it in.
						detailCode = dbEnquiry.getCode();
						// The display name uses the last name, else the middle name, else the
						// first name alone.
						if (enquiryStudentDetail.getStudentLastName() != null
								&& !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase("")) {
							enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
									+ enquiryStudentDetail.getStudentFirstName() + " "
									+ enquiryStudentDetail.getStudentLastName());
						} else if (enquiryStudentDetail.getStudentMiddleName() != null
								&& !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase("")) {
							enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
									+ enquiryStudentDetail.getStudentFirstName() + " "
									+ enquiryStudentDetail.getStudentMiddleName());
						} else {
							enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
									+ enquiryStudentDetail.getStudentFirstName());
						}
						mapFiltered.put(key, enquiryStudentDetail);

					}
				}

				// Sequence 2 marks the case where every submitted detail was a duplicate. Sequence
				// 3 marks partial duplicates, and created enquiries use sequence 1.
				if (duplicateStudentPresent && !ifAnyNewEnquiryNeeded) {
					finalMsg.append(finalMsgAllDuplicate);
					finalMsg.append("*").append(2);
					preFinalResult.setValue(finalMsgAllDuplicate);
					preFinalResult.setSequence(2);
					result.add(preFinalResult);
				}
				if (duplicateStudentPresent && ifAnyNewEnquiryNeeded)
				{
					finalMsg = new StringBuilder(finalMsg.toString().replace(",$", ""));
					// The plural or singular message is chosen by whether the accumulated text
					// holds a comma.
					if (finalMsg.toString().contains(",")) {
						finalMsg.append("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicatePlurel);
						preFinalResult.setValue(finalMsgPartialyDuplicatePlurel);
						result.add(preFinalResult);
					} else {
						finalMsg.append("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicateSingular);
						preFinalResult.setValue(finalMsgPartialyDuplicateSingular);
						result.add(preFinalResult);
					}
					finalMsg.append("*").append(3);
					preFinalResult.setSequence(3);

				}
				map = mapFiltered;
			}

		String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);
		if (msg.equals("SUCCESS")) {
			String msgEnqDetails = msg + "#" + details;
			String enquiryDetail = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
			if (enquiryDetail.contains("ID:")) {
				String trimCode = enquiryDetail.trim();
				String editString = "ID: ";
				// The joined details look like "ID: E1  Student Name:  A B, ID: E2  Student Name:
				// C" after trimming. Splitting on "ID: " gives "", "E1  Student Name:  A B, " and
				// "E2  Student Name:  C". The first whitespace-separated token of each piece is
				// the enquiry code, so the line format built when an enquiry is created must keep
				// the code straight after "ID: ".
				String[] enquiryCodes = trimCode.split(editString);
				for (String enqCode : enquiryCodes) {
					Long enquiryId = null;
					String[] codes = enqCode.split("\\s+");
					// The split always yields a leading empty piece. It is skipped here, and the
					// entry is only added below if enquiryCode is non-empty.
					if (!"".equals(enqCode.trim())) {
						NameValueModel enuiryModel = enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
						enquiryCode = enuiryModel.getCode();
						enquiryId = enuiryModel.getId();
					}

					WSNameValue value = new WSNameValue();
					if (!StringUtils.isEmpty(enquiryCode)) {
						value.setCode(enquiryCode);
						value.setId(enquiryId);
						value.setValue(msg);
						value.setSequence(1);
						result.add(value);
					}
				}
			}
		}
		Set<Long> enquiryIdSet=new LinkedHashSet<Long>();
		if(CollectionUtils.isNotEmpty(result)) {
			for(WSNameValue wsNameValue:result) {
				// The LinkedHashSet makes the creation events fire once per enquiry id, in result
				// order. Duplicate-summary entries never get an id here, so they trigger no
				// events.
				if(wsNameValue!=null && wsNameValue.getId()!=null && !enquiryIdSet.contains(wsNameValue.getId())) {
					enquiryIdSet.add(wsNameValue.getId());
					Object[] contextData = { wsNameValue.getId() };
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
					userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);	
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);	
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);	
					userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);	
				}
				
			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String createEnquiryOnlineBoitekanelo(Enquiry enquiry, Long enquiryUserId) throws Exception {
		// Each later failing check overwrites msg, so the last failure wins. A missing default
		// priority hides a missing default stage.
		String msg = "SUCCESS";
		String detailCode="";
		List<String> enquiryDetails = new ArrayList<>();
		List<EnqIntermediateType> enqIntermediateTypesList = enqIntermediateTypeDAO.findAll();
		Boolean setDefaultStage = false;
		if (enqIntermediateTypesList != null) {
			for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
				if (enqIntermediateType != null && enqIntermediateType.getWhetherDefault()) {
					// A stage already on the enquiry is kept, but finding a default still counts
					// as success.
					if (enquiry.getEnqIntermediateType() == null) {
						enquiry.setEnqIntermediateType(enqIntermediateType);
					}
					setDefaultStage = true;
					break;
				}
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
			msg = "STAGE_NOT_FOUND";
		}
		if (!setDefaultStage) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
			msg = "NO_DEFAULT_STAGE";
		}
		Boolean setDefaultPriority = false;
		List<EnquiryPriority> enquiryPriorityList = enquiryPriorityDAO.findAll();
		if (enquiryPriorityList != null) {
			for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
				if (enquiryPriority != null && enquiryPriority.getWhetherDefault()) {
					if (enquiry.getEnquiryPriority() == null) {
						enquiry.setEnquiryPriority(enquiryPriority);
					}
					setDefaultPriority = true;
					break;
				}
			}
		} else {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
			msg = "PRIORITY_NOT_FOUND";
		}
		if (!setDefaultPriority) {
			LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
			msg = "NO_DEFAULT_PRIORITY";
		}

		LogManager.getLogger("EnquiryResource->Save Enquiry").debug("setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);
		HashMap<String, EnquiryStudentDetail> map = new HashMap<String, EnquiryStudentDetail>();
		
		
		
		// Enquiries are created only when both defaults exist and the type's name or code is
		// "Admission". Otherwise msg can still be SUCCESS with empty details. getEnquiryType()
		// must not be null.
		if (setDefaultStage && setDefaultPriority && (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission") || "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode()))) {
			for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
				// Student details with the same merge key collapse into the first one seen. A
				// later duplicate only donates its admission details.
				if (map.get(merge(enquiryStudentDetail)) != null) {
					EnquiryStudentDetail esd = map.get(merge(enquiryStudentDetail));
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
											.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(esd);
						esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
					}
				} else {
					map.put(merge(enquiryStudentDetail), enquiryStudentDetail);
					enquiryStudentDetail.setEnquiry(enquiry);
					for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
							.getAdmissionEnquiryDetails()) {
						admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
					}
				}
			}
			for (Map.Entry<String, EnquiryStudentDetail> mapElement : map.entrySet()) {
				EnquiryStudentDetail enquiryStudentDetail = mapElement.getValue();
				// Each student group gets its own copy of the enquiry.
				Enquiry dbEnquiry = cloneEnquiry(enquiry);
				dbEnquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.ONLINE);
				Set<EnquiryFollowUp> enquiryFollowUps =new HashSet<EnquiryFollowUp>();
				Boolean isProgramChoosen = Boolean.FALSE;
				Boolean isCouncelingEnquiryNeeded = Boolean.FALSE;
				
				
				//without any program detail a counselling enquiry is created instead
				if(enquiryStudentDetail.getAdmissionEnquiryDetails()==null 
						|| enquiryStudentDetail.getAdmissionEnquiryDetails().isEmpty()) {
					isCouncelingEnquiryNeeded = Boolean.TRUE;
				}
				
				if (enquiryStudentDetail.getEnquiryStudentSchoolSubject() != null
						&& !enquiryStudentDetail.getEnquiryStudentSchoolSubject().isEmpty()) {
					for (EnquiryStudentSchoolSubject enquiryStudentSchoolSubject : enquiryStudentDetail
							.getEnquiryStudentSchoolSubject()) {
						enquiryStudentSchoolSubject.setEnquiryStudentDetail(enquiryStudentDetail);
					}
				}
				// A program counts as chosen if at least one admission detail is not flagged
				// "other". A null flag counts as not other.
				Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails().iterator();
				while (iterator.hasNext()) {
					AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();
					if (admissionEnquiryDetail.getWhetherProgramOtherSelected() != null && admissionEnquiryDetail
							.getWhetherProgramOtherSelected()) {
						continue;
					} else {
						isProgramChoosen = Boolean.TRUE;
					}
				}
				if (enquiryStudentDetail.getFatherSalutation() != null) {
					if (enquiryStudentDetail.getFatherSalutation().getId() == null) {

						enquiryStudentDetail.setFatherSalutation(null);
					}
				}

				// Without a father first name, every father field is cleared so no partial father
				// record is saved.
				if (org.springframework.util.StringUtils.isEmpty(enquiryStudentDetail.getFatherFirstName())) {
					enquiryStudentDetail.setFatherSalutation(null);
					enquiryStudentDetail.setFatherFirstName(null);
					enquiryStudentDetail.setFatherMiddleName(null);
					enquiryStudentDetail.setFatherLastName(null);
					enquiryStudentDetail.setFatherEmailId(null);
					enquiryStudentDetail.setFatherPhoneCountryCode(null);
					enquiryStudentDetail.setFatherPhoneNo(null);
				}
				enquiryStudentDetail.setEnquiry(dbEnquiry);
				Set<EnquiryStudentDetail> set = new HashSet<>();
				set.add(enquiryStudentDetail);

				dbEnquiry.setEnquiryStudentDetails(set);
				EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();
				if(enquiry.getFollowUpDate()!=null) {
					enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
				}else {
					enquiryFollowUp.setFollowUpDate(new Date());
				}
				enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
				enquiryFollowUp.setEnquiry(dbEnquiry);

				enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
				enquiryFollowUp.setFollowUpNo((short)0);
				enquiryFollowUp.setWhetherDeleted(false);
				enquiryFollowUp.setIsLatestFollowUp(true);
				
				enquiryFollowUps.add(enquiryFollowUp);
				dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);
				// With no real program, the enquiry is saved as a COUNSELLING enquiry instead.
				if(!isProgramChoosen || isCouncelingEnquiryNeeded.equals(Boolean.TRUE)) {
					EnquiryType Counselling= new EnquiryType();
					Counselling =enquiryTypeDAO.enquriyTypeByCode("COUNSELLING");
                    dbEnquiry.setEnquiryType(Counselling);
				}
				Boolean otherProgramselected =Boolean.FALSE;
				Long programId= null;
				Set<EnquiryStudentDetail> enquiryStudentDetails = new HashSet<EnquiryStudentDetail>(0);
				Set<AdmissionEnquiryDetail> admissionEnquiryDetails = new HashSet<AdmissionEnquiryDetail>(0);
				// These values come from the incoming enquiry, not from dbEnquiry. The admission
				// details of the last student iterated win, and programId ends as the last
				// non-other program.
				enquiryStudentDetails = enquiry.getEnquiryStudentDetails();
				
				for(EnquiryStudentDetail enqStudentDetail : enquiryStudentDetails) {
					admissionEnquiryDetails = enqStudentDetail.getAdmissionEnquiryDetails();
				}
				
                for(AdmissionEnquiryDetail admissionEnquiryDetail : admissionEnquiryDetails) {
                	otherProgramselected =admissionEnquiryDetail.getWhetherProgramOtherSelected();
                	if(!otherProgramselected) {
                		programId = admissionEnquiryDetail.getProgram().getId();
                	}
                    
                }
               
                // The calling user owns the enquiry only when a program id exists, the type is
                // still Admission and the last detail is not "other". Otherwise the default user
                // for the academy location and enquiry type is used, taking the first row.
                if(programId != null) {
                	 if(dbEnquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")) {
                		 if(!otherProgramselected) {
	 	               	 		User user = new User();
	    					 		user.setId(enquiryUserId);
	    					 		dbEnquiry.setUser(user);
                		 }
                	 }
                }else {
                	List<AcademyLocationModel> alData =enquiryDAO.findDefaultUserEnquiry(dbEnquiry.getAcademyLocation().getId(),dbEnquiry.getEnquiryType().getId());
                	if(!alData.isEmpty()) {
                		User enqUser = new User();
                		if(alData.get(0)!= null) {
                			enqUser.setId(alData.get(0).getEnqDefaultUser());
                    		dbEnquiry.setUser(enqUser);
	                	}
					}
                	
                }
				// enquiry's id is overwritten on every pass, so afterwards it holds the last
				// created id.
				long generatedId = enquiryDAO.create(dbEnquiry).longValue();
				
				enquiry.setId(generatedId);

				// The code is read only after create.
				detailCode = dbEnquiry.getCode();
				// The name is first plus last, else first plus middle, else first alone, e.g. "
				// ID: E1  Student Name:  Ann Lee".
				if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentLastName())) {
					enquiryDetails.add(" ID: " + detailCode+"  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " "
							+ enquiryStudentDetail.getStudentLastName());
				} else if (StringUtils.isNotEmpty(enquiryStudentDetail.getStudentMiddleName())) {
					enquiryDetails.add(" ID: " + detailCode+"  Student Name:  " + enquiryStudentDetail.getStudentFirstName() + " "
							+ enquiryStudentDetail.getStudentMiddleName());
				} else {
					enquiryDetails.add(" ID: " + detailCode+"  Student Name:  " + enquiryStudentDetail.getStudentFirstName());
				}
			}

		}
		String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);
		if(msg.equals("SUCCESS")) {
			String msgEnqDetails = msg+"#"+details;
			// This strips the "SUCCESS#" prefix again, leaving only the joined details.
			String enquiryDetail =msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
			if(enquiryDetail.contains("ID:")) {
				String trimCode = enquiryDetail.trim();
				// Splitting "ID: E1  Student Name:  Ann, ID: E2 ..." gives "", "E1  Student Name:
				// Ann, " and "E2 ...". The empty first part is skipped, and the first token of
				// each part is the code. This relies on codes holding no whitespace and names not
				// containing "ID: ".
				String[] enquiryCodes = trimCode.split("ID: ");
				for (String enqCode : enquiryCodes) {
					String[] codes = enqCode.split("\\s+");
					if (!"".equals(enqCode.trim())){
						NameValueModel enquiryModel = enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
						/*
						 * Fire the enquiry creation events for each created enquiry.
						 */
						final Object[] contextData = { enquiryModel.getId() };
						// Six events fire for each created enquiry, only when msg is SUCCESS,
						// inside the same transaction.
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
						userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
						userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);
					}
				}
			}
		}
		return msg+"#"+details;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Enquiry findObjById(Long id) {
		return enquiryDAO.findObjById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Enquiry> searchEnquirerByName(String name, List<Long> academyLocationId, Long page, int limit) {
		DataListCriteria dataListCriteria = null;
		// Paging applies only when page is given and limit is non-zero. Otherwise null criteria go
		// to the DAO.
		if(page!=null && limit != 0) {
    		dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
    	}
		return enquiryDAO.searchEnquirerByName(name,academyLocationId,dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Enquiry findEnquiryByEnquiryStudentDetailId(Long enquiryStudentDetailId) {
		return enquiryDAO.findEnquiryByEnquiryStudentDetailId(enquiryStudentDetailId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Enquiry findByEnquiryIdForLinkedApplication(Long id) {
		return enquiryDAO.findByEnquiryIdForLinkedApplication(id);
	}

	private void setBuzzCampaign(WSEnquiryRevamp wsEnquiry) {
		if (wsEnquiry.getCampaignCodeNew() != null && !wsEnquiry.getCampaignCodeNew().trim().isEmpty()) {
			Long campaignId = campaignNewService.getCampaignIdByCampaignCode(wsEnquiry.getCampaignCodeNew().trim());
			// The campaign is set only for a non-blank code that resolves to a positive id.
			// Otherwise wsEnquiry is left unchanged.
			if (campaignId != null && campaignId > 0) {
				wsEnquiry.setCampaignNew(new WSNameValue(campaignId));
			}
		}
	}

/**
 * The service class for the Enquiry Domain entity.
 *
 */

    /**
     * Decides whether an incoming CRM enquiry updates an existing lead or needs a new one. The
     * result is "UPDATE_ENQUIRY" or " New Enquiry Needed ", and the latter keeps its leading and
     * trailing spaces, so callers must compare the exact string. All writes made here join one
     * transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public FreshSalesValidationModel validateCreateBuzzEnquiry(WSFreshsalesEnquiry wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
        FreshSalesValidationModel freshSalesValidationModel = new FreshSalesValidationModel();

        // If either detail is null, nothing is matched and the model is returned with no
        // validation result set.
        if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {

            // Set default / nullable fields
            setDefaultUserBuzz(wsEnquiry, wsEnquiryAdmissionDetail, wsEnquiry.getEnquiryType().getId());
            setCampaignForBuzz(wsEnquiry);

            /**
             * Matching - Validation
             * */
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating personal data .. ");
            // Each map value is a list of enquiry student detail ids. An empty map means no
            // personal data matched, which leads straight to a new enquiry.
            Map<Long, List<Long> /*enqStudIds*/> enquiryWithPersonalDataAsMap = enquiryDAO.getEnquiryWithPersonalDataAsMap(wsEnquiryStudentDetail.getNationalId(),
                    wsEnquiryStudentDetail.getMobileCountryCode(),
                    wsEnquiryStudentDetail.getMobileNumber(),
                    wsEnquiryStudentDetail.getEmailId(),
                    wsEnquiryStudentDetail.getStudentFirstName(),
                    wsEnquiryStudentDetail.getStudentLastName());
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating personal data End.");
            List<AdmissionEnquiryDetail> matchingLeadsWithAdmissionEnquiryDetail;
            if (!enquiryWithPersonalDataAsMap.isEmpty()) {
                // The program from the database replaces the mapped one only when it is found;
                // otherwise the mapped program stays.
                Program program = programDAO.findById(wsEnquiryAdmissionDetail.getProgram().getId());
                AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
                if (program != null) {
                    admissionEnquiryDetails.setProgram(program);
                }
                // The location is set even when the lookup returns null.
                AcademyLocation findALByAcademyLocationId = academyLocationDAO.findALByAcademyLocationId(wsEnquiry.getAcademyLocation().getId());
                admissionEnquiryDetails.setAcademyLocation(findALByAcademyLocationId);
                // Merges all id lists into one list without repeats, e.g. {1:[10,11], 2:[11,12]}
                // gives [10,11,12].
                List<Long> enquiryStudentDetailIds = enquiryWithPersonalDataAsMap.values().stream().flatMap(Collection::stream).distinct().collect(Collectors.toList());
                // The school check runs only for enquiries registered on behalf of a prospective
                // student. A null registered-by type throws here.
                if (wsEnquiry.getRegisteredByType().equals(RegisteredByType.ON_BEHALF_OF_PROSPECTIVE_STUDENT)) {
                    if (enquiryStudentDetailIds != null && !enquiryStudentDetailIds.isEmpty()) {
                        Boolean isNotMatchingCondition = admissionEnquiryDAO.isMatchingSchoolCondition(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, wsEnquiryStudentDetail.getStudentFirstName(), wsEnquiryStudentDetail.getStudentLastName());
                        // A true result from isMatchingSchoolCondition ends matching with a new
                        // enquiry.
                        if (isNotMatchingCondition) {
                            freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
                            freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                            freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                            freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
                            return freshSalesValidationModel;
                        }
                    }
                }

                matchingLeadsWithAdmissionEnquiryDetail = new ArrayList<>();
                ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition one .. ");
                // The first query takes precedence. Conditions two and three run only when it
                // yields no leads.
                List<AdmissionEnquiryDetail> matchingLeadsWithAdmissionEnquiryDetailOne = admissionEnquiryDAO.getMatchingLeadsWithAllDataConditionOne(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);
                if (matchingLeadsWithAdmissionEnquiryDetailOne != null && !matchingLeadsWithAdmissionEnquiryDetailOne.isEmpty()) {
                    for (AdmissionEnquiryDetail admEnqDetail : matchingLeadsWithAdmissionEnquiryDetailOne) {
                        // A lead is preferred when both the contact id and the opportunity id
                        // match, ignoring case.
                        if (admEnqDetail.getEnquiryStudentDetail().getEnquiry().getExternalSysRefThree() != null && admEnqDetail.getEnquiryStudentDetail().getEnquiry().getExternalSysRefThree().equalsIgnoreCase(wsEnquiry.getContactId())) {
                            if (admEnqDetail.getExtReferenceNo() != null && admEnqDetail.getExtReferenceNo().equalsIgnoreCase(wsEnquiry.getOpportunityId())) {
                                matchingLeadsWithAdmissionEnquiryDetail.add(admEnqDetail);
                            }
                        }
                    }
                }
                // If no lead matches both ids, every condition-one lead is used instead, so the id
                // check only narrows the set and never empties it.
                if (matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
                    matchingLeadsWithAdmissionEnquiryDetail = matchingLeadsWithAdmissionEnquiryDetailOne;
                }
                if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
                    // Only the first lead is handled, because the loop body always returns.
                    for (AdmissionEnquiryDetail admissionEnquiryDetail : matchingLeadsWithAdmissionEnquiryDetail) {
                        Enquiry enquiry = admissionEnquiryDetail.getEnquiryStudentDetail().getEnquiry();
                        // Reopen runs before close, so when both date/reason pairs are given the
                        // enquiry ends up closed.
                        if (!StringUtil.isNullOrEmpty(wsEnquiry.getReopenDate())
                                && !StringUtil.isNullOrEmpty(wsEnquiry.getReopenReason()))
                            reopenEnquiry(enquiry, admissionEnquiryDetail, wsEnquiry);

                        if (!StringUtil.isNullOrEmpty(wsEnquiry.getClosureDate())
                                && !StringUtil.isNullOrEmpty(wsEnquiry.getClosureReason()))
                            closeEnquiry(enquiry, admissionEnquiryDetail, wsEnquiry);


                        // When no reopen or closure data arrives and the enquiry is closed ("C"),
                        // it is reopened automatically. A null status throws here.
                        if (StringUtil.isNullOrEmpty(wsEnquiry.getReopenDate())
                                && StringUtil.isNullOrEmpty(wsEnquiry.getReopenReason())
                                && StringUtil.isNullOrEmpty(wsEnquiry.getClosureDate())
                                && StringUtil.isNullOrEmpty(wsEnquiry.getClosureReason())
                                && enquiry.getStatus().equalsIgnoreCase("C")) {
                            EnquiryReOpenReason enqReopenReason = new EnquiryReOpenReason();
                            // The reason is looked up by this fixed code, and the same text is
                            // used as the remark.
                            ReOpenReason reopenReasonObj = reopenReasonDAO.getReopenReasonByCode("Interested in Admission");
                            enqReopenReason.setReOpenReason(reopenReasonObj);
                            enqReopenReason.setReopenDate(new Date());
                            enqReopenReason.setReasonRemark("Interested in Admission");
                            enqReopenReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
                            enqReopenReason.setEnquiry(enquiry);
                            enqReopenReason.setEnquiryStudentDetail(admissionEnquiryDetail.getEnquiryStudentDetail());
                            enquiryReopenReasonDAO.create(enqReopenReason);
                            admissionEnquiryDetail.setEnquiryReOpenReason(enqReopenReason);
                            enquiry.setStatus("O");

                        }
                        /*
                         * when update is needed than directly set all updating fields and update the entity.
                         * */
                        admissionEnquiryDetail.setExtReferenceNo(wsEnquiry.getOpportunityId());
                        admissionEnquiryDetail.setFieldOfInterest(wsEnquiryAdmissionDetail.getFieldOfInterest());
                        admissionEnquiryDAO.update(admissionEnquiryDetail);

                        freshSalesValidationModel.setValidationResult("UPDATE_ENQUIRY");
                        freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                        freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                        // The code comes from the matched enquiry, not from the incoming one.
                        freshSalesValidationModel.setEnquiryCode(enquiry.getCode());
                        return freshSalesValidationModel;
                    }
                } else {

                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition two .. ");
                    List<AdmissionEnquiryDetail> matchingLeadsWithAdmissionDetailConditionTwo = admissionEnquiryDAO.getMatchingLeadsWithSpecificDataConditionTwo(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);
                    if (matchingLeadsWithAdmissionDetailConditionTwo != null && !matchingLeadsWithAdmissionDetailConditionTwo.isEmpty()) {
                        // In this condition, only the contact id is compared, ignoring case.
                        for (AdmissionEnquiryDetail admEnqDetail : matchingLeadsWithAdmissionDetailConditionTwo) {
                            if (admEnqDetail.getEnquiryStudentDetail().getEnquiry().getExternalSysRefThree() != null && admEnqDetail.getEnquiryStudentDetail().getEnquiry().getExternalSysRefThree().equalsIgnoreCase(wsEnquiry.getContactId())) {
                                matchingLeadsWithAdmissionEnquiryDetail.add(admEnqDetail);
                            }
                        }
                    }

                    // As with condition one, if no lead matches the contact id, all condition-two
                    // leads are used.
                    if (matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
                        matchingLeadsWithAdmissionEnquiryDetail = matchingLeadsWithAdmissionDetailConditionTwo;
                    }
                    if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {

                        // New AdEnqLead for existing Enquiry Student created.
                        EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
                        // Only the id is set, so the new admission detail is attached to the
                        // existing student of the first matched lead.
                        enquiryStudentDetail.setId(matchingLeadsWithAdmissionEnquiryDetail.get(0).getEnquiryStudentDetail().getId());
                        admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);

                        admissionEnquiryDetails.setExtReferenceNo(wsEnquiry.getOpportunityId());
                        admissionEnquiryDetails.setFieldOfInterest(wsEnquiryAdmissionDetail.getFieldOfInterest());
                        // Creates a new admission detail from the incoming data instead of
                        // updating a matched one.
                        admissionEnquiryDAO.create(admissionEnquiryDetails);

                        freshSalesValidationModel.setValidationResult("UPDATE_ENQUIRY");
                        freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                        freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                        // The code is that of the enquiry owning the first matched lead.
                        freshSalesValidationModel.setEnquiryCode(matchingLeadsWithAdmissionEnquiryDetail.get(0).getEnquiryStudentDetail().getEnquiry().getCode());
                        return freshSalesValidationModel;
                    }

                    //Checking in three condition
                    ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition three .. ");
                    // Both branches below return the same result with the incoming enquiry code.
                    matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithSpecificDataConditionThree(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);
                    if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
                        freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
                        freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                        freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                        freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
                        return freshSalesValidationModel;

                    } else {
                        freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
                        freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                        freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                        freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
                        return freshSalesValidationModel;
                    }
                }
            } else {
                // No personal data matched, so a new enquiry is needed.
                freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
                freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
                freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
                freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
                return freshSalesValidationModel;
            }

        }
        return freshSalesValidationModel;
    }

/**
 * Enquiry service for the Freshsales sync and the online duplicate check. It matches incoming data
 * against the admission details of existing enquiries and reports whether to update or create an
 * enquiry.
 */

    /**
     * Tries three match conditions in order, and the first non-empty match decides the result.
     * Condition one updates the matched details, condition two adds a detail, and condition three
     * or no match asks for a new enquiry. Runs in one transaction, so the closure and reopen
     * records and the detail updates commit or roll back together.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public FreshSalesValidationModel validateUpdateExistingBuzzEnquiry(WSFreshsalesEnquiry wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {

        FreshSalesValidationModel freshSalesValidationModel = new FreshSalesValidationModel();
        // Must come before line 103, which reads the academy location from wsEnquiry rather than
        // from the admission detail.
        wsEnquiry.setAcademyLocation(wsEnquiryAdmissionDetail.getAcademyLocation());
        // A program with id 0 counts as no program, so the mapped detail carries no program
        // reference.
        if (ObjectUtils.isEmpty(wsEnquiryAdmissionDetail.getProgram()) || wsEnquiryAdmissionDetail.getProgram().getId() == 0) {
            wsEnquiryAdmissionDetail.setProgram(null);
        }
        setDefaultUserBuzz(wsEnquiry, wsEnquiryAdmissionDetail, wsEnquiry.getEnquiryType().getId());

        if (wsEnquiryAdmissionDetail != null)
            setCampaignForBuzz(wsEnquiry);


        Enquiry academiaEnquiry = enquiryDAO.findEnquiryidByenquiryCode(wsEnquiry.getEnquiryCode());
        // The helper returns null when this enquiry has no student details, and that null is
        // passed on to every match query below.
        List<Long> enquiryStudentDetailIds = getEnquiryStudentDetailIds(Arrays.asList(academiaEnquiry));

        AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);
        admissionEnquiryDetails.setAcademyLocation(academyLocationDAO.findALByAcademyLocationId(wsEnquiry.getAcademyLocation().getId()));

        List<AdmissionEnquiryDetail> matchingLeadsWithAdmissionEnquiryDetail = new ArrayList<>();

        //Condition one validation
        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition one .. ");
        // Condition one runs first. If it is moved after condition two, an exact match would gain
        // an extra admission detail instead of being updated.
        matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithAllDataConditionOne(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);

        if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
            for (AdmissionEnquiryDetail admissionEnquiryDetail : matchingLeadsWithAdmissionEnquiryDetail) {
                // A reopen needs both a date and a reason. The second pair of checks repeats the
                // first.
                if (!StringUtil.isNullOrEmpty(wsEnquiry.getReopenDate()) && !StringUtil.isNullOrEmpty(wsEnquiry.getReopenReason()) && !StringUtil.isNullOrEmpty(wsEnquiry.getReopenDate()) && !StringUtil.isNullOrEmpty(wsEnquiry.getReopenReason())) {
                    // like close-open

                    reopenEnquiry(academiaEnquiry, admissionEnquiryDetail, wsEnquiry);
                }

                // If both reopen and closure data arrive, reopen runs first and close second, so
                // the enquiry ends with status "C".
                if (!StringUtil.isNullOrEmpty(wsEnquiry.getClosureDate()) && !StringUtil.isNullOrEmpty(wsEnquiry.getClosureReason())) {
                    // like open-closed

                    closeEnquiry(academiaEnquiry, admissionEnquiryDetail, wsEnquiry);
                }
                // With no reopen or closure data and a closed enquiry, a new event counts as
                // renewed interest. The closure reason is removed, a reopen record with the fixed
                // code is added, and the status goes back to "O".
                if (StringUtil.isNullOrEmpty(wsEnquiry.getReopenDate()) && StringUtil.isNullOrEmpty(wsEnquiry.getReopenReason()) && StringUtil.isNullOrEmpty(wsEnquiry.getClosureDate()) && StringUtil.isNullOrEmpty(wsEnquiry.getClosureReason()) && academiaEnquiry.getStatus().equalsIgnoreCase("C")) {
                    //closed - found reopen
                    enquiryClosureReasonDAO.delete(admissionEnquiryDetail.getEnquiryClosureReason());
                    admissionEnquiryDetail.setEnquiryClosureReason(null);
                    EnquiryReOpenReason enqReopenReason = new EnquiryReOpenReason();
                    // The same fixed text serves as the reason code lookup and as the remark.
                    ReOpenReason reopenReasonObj = reopenReasonDAO.getReopenReasonByCode("Interested in Admission");
                    enqReopenReason.setReOpenReason(reopenReasonObj);
                    enqReopenReason.setReopenDate(new Date());
                    enqReopenReason.setReasonRemark("Interested in Admission");
                    enqReopenReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
                    enqReopenReason.setEnquiry(academiaEnquiry);
                    enqReopenReason.setEnquiryStudentDetail(admissionEnquiryDetail.getEnquiryStudentDetail());

                    enquiryReopenReasonDAO.create(enqReopenReason);
                    admissionEnquiryDetail.setEnquiryReOpenReason(enqReopenReason);
                    academiaEnquiry.setStatus("O");
                }

                // Applies to every matched detail, whatever happened to the status above.
                admissionEnquiryDetail.setExtReferenceNo(wsEnquiry.getOpportunityId());
                admissionEnquiryDetail.setFieldOfInterest(wsEnquiryAdmissionDetail.getFieldOfInterest());
                admissionEnquiryDAO.update(admissionEnquiryDetail);

            }
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Enquiry is updated! ");
            // Condition one and condition two both report "UPDATE_ENQUIRY". A caller cannot tell
            // an update from an added detail by this value.
            freshSalesValidationModel.setValidationResult("UPDATE_ENQUIRY");
            freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
            freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
            freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
            return freshSalesValidationModel;
        }

        //Condition two validation
        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition two .. ");
        // Condition two adds a new admission detail to the existing student detail instead of
        // updating one.
        matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithSpecificDataConditionTwo(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);
        if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {

            // Only the id is set, so the new detail refers to the student detail of the first
            // match without loading it.
            EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
            enquiryStudentDetail.setId(matchingLeadsWithAdmissionEnquiryDetail.get(0).getEnquiryStudentDetail().getId());
            admissionEnquiryDetails.setEnquiryStudentDetail(enquiryStudentDetail);
            admissionEnquiryDetails.setExtReferenceNo(wsEnquiry.getOpportunityId());
            admissionEnquiryDetails.setFieldOfInterest(wsEnquiryAdmissionDetail.getFieldOfInterest());
            admissionEnquiryDAO.create(admissionEnquiryDetails);


            freshSalesValidationModel.setValidationResult("UPDATE_ENQUIRY");
            freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
            freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
            freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
            ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " New admissionEnquiryDetail is added to existing enquiry! ");
            return freshSalesValidationModel;
        }

        //Condition three validation
        ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.info("[ENQUIRY] " + wsEnquiry.getEventID() + " Validating condition three .. ");
        matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithSpecificDataConditionThree(admissionEnquiryDetails, wsEnquiryAdmissionDetail.getIntakeYearId(), enquiryStudentDetailIds, null);
        if (matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {

            // Condition three and the no-match case return the same result. The value has a
            // leading and a trailing space, and any exact comparison must include them.
            freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
            freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
            freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
            freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
            return freshSalesValidationModel;
        }
        freshSalesValidationModel.setValidationResult(" New Enquiry Needed ");
        freshSalesValidationModel.setContactId(wsEnquiry.getContactId());
        freshSalesValidationModel.setOpportunityId(wsEnquiry.getOpportunityId());
        freshSalesValidationModel.setEnquiryCode(wsEnquiry.getEnquiryCode());
        return freshSalesValidationModel;
    }

    /**
     * The campaign is set only when a non-blank code, after trimming, matches a campaign.
     * Otherwise the existing campaign value stays.
     */
    private void setCampaignForBuzz(WSFreshsalesEnquiry wsEnquiry) {
        if (wsEnquiry.getCampaignCodeNew() != null && !wsEnquiry.getCampaignCodeNew().trim().isEmpty()) {
            CampaignNew campaignNew = campaignNewService.getCampaignByCampaignCode(wsEnquiry.getCampaignCodeNew().trim());
            if (campaignNew != null) {
                wsEnquiry.setCampaignNew(new WSNameValue(campaignNew.getId()));
            }
        }
    }

    /**
     * If no owner is given, the first default user for the location and enquiry type becomes the
     * owner. The follow-up user is aligned with that owner. Without a default, the owner stays
     * null and the follow-up id becomes 1. A follow-up user is changed only if one is present and
     * is never created.
     */
    public void setDefaultUserBuzz(WSFreshsalesEnquiry wsEnquiry, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail, Long enquiryTypeId) {
        Long defaultUserId;
        // This runs even when an owner is given, and it reads the academy location from the
        // admission detail.
        List<AcademyLocationModel> alData = enquiryDAO.findDefaultUserEnquiry(wsEnquiryAdmissionDetail.getAcademyLocation().getId(), enquiryTypeId);
        if (wsEnquiry.getUser() == null) {
            if (alData.size() > 0) {
                defaultUserId = alData.iterator().next().getEnqDefaultUser();

                WSNameValue owner = new WSNameValue();
                owner.setId(defaultUserId);
                wsEnquiry.setUser(owner);

                WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
                if (followUpUser != null) {
                    followUpUser.setId(defaultUserId);
                }
            } else {
                WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
                if (followUpUser != null) {
                    followUpUser.setId(1L);
                }
            }
        } else {
            WSNameValue followUpUser = wsEnquiry.getFollowUpUser();
            if (followUpUser != null) {
                followUpUser.setId(wsEnquiry.getUser().getId());
            }
        }
    }

    /**
     * Returns null, not an empty list, when the input is empty or no enquiry has student details.
     * With several enquiries, each non-empty set replaces the previous ids. For example, A{1,2}
     * and B{3} give [3].
     */
    public List<Long> getEnquiryStudentDetailIds(List<Enquiry> enquiryListByStudentDetails) {
        List<Long> enquiryStudentDetailIds = null;
        if (CollectionUtils.isNotEmpty(enquiryListByStudentDetails)) {
            for (Enquiry enquiry : enquiryListByStudentDetails) {
                Set<EnquiryStudentDetail> enquiryStudentDetailSet = enquiry.getEnquiryStudentDetails();
                if (CollectionUtils.isNotEmpty(enquiryStudentDetailSet)) {
                    enquiryStudentDetailIds = enquiryStudentDetailSet.stream().map(BaseEntity::getId).collect(Collectors.toList());

                }
            }
        }
        return enquiryStudentDetailIds;
    }

    /**
     * Marks the enquiry open and removes any closure record from the detail. It then records the
     * reopen reason, date and remark from the event. Only the enquiry link is set on the reopen
     * record, and the detail refers to it through line 260.
     */
    public void reopenEnquiry(Enquiry enquiry, AdmissionEnquiryDetail admissionEnquiryDetail, WSFreshsalesEnquiry wsEnquiry) {
        enquiry.setStatus("O");
        if (admissionEnquiryDetail.getEnquiryClosureReason() != null) {
            enquiryClosureReasonDAO.delete(admissionEnquiryDetail.getEnquiryClosureReason());
            admissionEnquiryDetail.setEnquiryClosureReason(null);
        }
        EnquiryReOpenReason enqReopenReason = new EnquiryReOpenReason();
        ReOpenReason reopenReasonObj = reopenReasonDAO.getReopenReasonByCode(wsEnquiry.getReopenReason());
        enqReopenReason.setReOpenReason(reopenReasonObj);
        enqReopenReason.setReopenDate(DateUtil.parseDate(wsEnquiry.getReopenDate()));
        enqReopenReason.setReasonRemark(wsEnquiry.getReasonRemark());
        enqReopenReason.setEnquiry(enquiry);
        enquiryReopenReasonDAO.create(enqReopenReason);
        admissionEnquiryDetail.setEnquiryReOpenReason(enqReopenReason);
    }

    /**
     * Marks the enquiry closed and records the closure reason linked to the enquiry, the detail
     * and the student detail. Any existing reopen record on the detail is left as it is.
     */
    public void closeEnquiry(Enquiry enquiry, AdmissionEnquiryDetail admissionEnquiryDetail, WSFreshsalesEnquiry wsEnquiry) {

        enquiry.setStatus("C");
        EnquiryClosureReason enquiryClosureReason = new EnquiryClosureReason();
        ClosureReason closureReasonObj = closureReasonDAO.findByReasonCode(wsEnquiry.getClosureReason());
        enquiryClosureReason.setClosureReason(closureReasonObj);
        enquiryClosureReason.setClosureDate(DateUtil.parseDate(wsEnquiry.getClosureDate()));
        enquiryClosureReason.setReasonRemark(wsEnquiry.getReasonRemark());
        enquiryClosureReason.setAdmissionEnquiryDetail(admissionEnquiryDetail);
        enquiryClosureReason.setEnquiry(enquiry);
        enquiryClosureReason.setEnquiryStudentDetail(admissionEnquiryDetail.getEnquiryStudentDetail());
        enquiryClosureReasonDAO.create(enquiryClosureReason);
        admissionEnquiryDetail.setEnquiryClosureReason(enquiryClosureReason);
    }

    /**
     * Returns an empty value when either detail is null. Duplicates are searched only by national
     * ID, so without one the result is always a new enquiry. Sequence 3 means a duplicate and
     * sequence 1 means a new enquiry.
     */
    public WSNameValue validateOnlineEnquiryBotho(WSEnquiryRevamp wsEnquiry, WSEnquiryStudentDetails wsEnquiryStudentDetail, WSEnquiryAdmissionDetails wsEnquiryAdmissionDetail) {
        WSNameValue wsValue = new WSNameValue();
        List<AdmissionEnquiryDetail> wholeDuplicateList = new ArrayList<>();
        if (wsEnquiryStudentDetail != null && wsEnquiryAdmissionDetail != null) {
            WSEnquiryDetailCriteria wsEnquiryDetailCriteria = new WSEnquiryDetailCriteria();


            if (!org.springframework.util.StringUtils.isEmpty(wsEnquiryStudentDetail.getNationalId())) {
                wsEnquiryDetailCriteria.setNationalId(wsEnquiryStudentDetail.getNationalId());
            }


            if (wsEnquiryAdmissionDetail.getProgram() != null && wsEnquiryAdmissionDetail.getProgram().getId().equals(0l)) {
                wsEnquiryAdmissionDetail.setProgram(null);
            }


            Long enquiryTypeId = wsEnquiry.getEnquiryType().getId();
            setDefaultUser(wsEnquiry, wsEnquiryAdmissionDetail, enquiryTypeId);

            // Exactly one of these flags ends up true on this path, so only one of the result
            // blocks below applies.
            Boolean isWholeDuplicateFound = Boolean.FALSE;
            Boolean newEnquiryRequired = Boolean.FALSE;

            List<Enquiry> enquiryListByStudentDetails = new ArrayList<>();
            if (!org.springframework.util.StringUtils.isEmpty(wsEnquiryStudentDetail.getNationalId())) {
                // With no national ID this list stays empty, which leads to a new enquiry.
                enquiryListByStudentDetails = enquiryDAO.validateIfDuplicateStudentInPrevEnquiry(wsEnquiryDetailCriteria, null);
            }

            if (enquiryListByStudentDetails != null && !enquiryListByStudentDetails.isEmpty()) {
                AdmissionEnquiryDetail admissionEnquiryDetails = MappingUtil.map(mapper, wsEnquiryAdmissionDetail, AdmissionEnquiryDetail.class);

                // Unlike getEnquiryStudentDetailIds, this collects the ids of every matched
                // enquiry.
                List<Long> enquiryStudentDetailIds = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(enquiryListByStudentDetails)) {
                    for (Enquiry enquiry : enquiryListByStudentDetails) {
                        Set<EnquiryStudentDetail> enquiryStudentDetailSet = enquiry.getEnquiryStudentDetails();
                        if (CollectionUtils.isNotEmpty(enquiryStudentDetailSet)) {
                            List<Long> enqStudentIds = enquiryStudentDetailSet.stream().map(BaseEntity::getId).collect(Collectors.toList());
                            enquiryStudentDetailIds.addAll(enqStudentIds);
                        }
                    }
                }

                wholeDuplicateList = enquiryDAO
                        .validateAdmissionDetailsPrevEnquiry(admissionEnquiryDetails, null, enquiryStudentDetailIds, null);
                if (CollectionUtils.isNotEmpty(wholeDuplicateList)) {
                    isWholeDuplicateFound = Boolean.TRUE;
                } else {
                    newEnquiryRequired = Boolean.TRUE;
                }
            } else {
                newEnquiryRequired = Boolean.TRUE;
            }


            String studentName = "";
            if (!org.springframework.util.StringUtils.isEmpty(wsEnquiryStudentDetail.getStudentFirstName())) {
                studentName += wsEnquiryStudentDetail.getStudentFirstName();
            }
            if (!org.springframework.util.StringUtils.isEmpty(wsEnquiryStudentDetail.getStudentMiddleName())) {
                studentName += " " + wsEnquiryStudentDetail.getStudentMiddleName();
            }

            if (!org.springframework.util.StringUtils.isEmpty(wsEnquiryStudentDetail.getStudentLastName())) {
                studentName += " " + wsEnquiryStudentDetail.getStudentLastName();
            }


            String responseMessage = "";

            if (isWholeDuplicateFound.equals(Boolean.TRUE)) {
                // If no listed enquiry owns the first duplicate, the empty Enquiry gives a null id
                // and code with the "DUPLICATE" result.
                Enquiry duplicateEnquiry = new Enquiry();
                for (Enquiry enquiry : enquiryListByStudentDetails) {
                    if (enquiry.getId().equals(wholeDuplicateList.get(0).getEnquiryStudentDetail().getEnquiry().getId())) {
                        duplicateEnquiry = enquiry;
                        break;
                    }
                }
                wsValue.setId(duplicateEnquiry.getId());
                wsValue.setCode(duplicateEnquiry.getCode());
                responseMessage = "DUPLICATE";
                wsValue.setValue(responseMessage);
                wsValue.setSequence(3);
            }

            if (newEnquiryRequired.equals(Boolean.TRUE)) {
                wsValue.setId(null);
                wsValue.setCode(null);
                responseMessage = " New Enquiry Needed ";
                wsValue.setValue(responseMessage);
                wsValue.setSequence(1);
            }

        }
        return wsValue;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public WSNameValue createEnquiryBotho(Enquiry enquiry, Boolean isAUn) throws Exception {
        String msg = "SUCCESS", detailCode = "", enquiryCode = "";
        WSNameValue result = new WSNameValue();
        List<String> enquiryDetails = new ArrayList<String>();

        List<EnqIntermediateType> enqIntermediateTypesList = enqIntermediateTypeDAO.findAll();

        Boolean setDefaultStage = false;
        Boolean isBotho = Boolean.FALSE;

        List<DropDown> bothoValidationCheck = dropDownDAO
                .getDropDownListByType("Enquiry_National_ID_Validation_Applicable");
        // Botho validation is on if any dropdown of this type has the value YES, in any case.
        for (DropDown dropDown : bothoValidationCheck) {
            if (dropDown.getValue().equalsIgnoreCase("YES")) {
                isBotho = Boolean.TRUE;
            }
        }

        if (enqIntermediateTypesList != null) {
            // The first record flagged default is used. It fills the stage only when the enquiry
            // has none, but it still counts as found.
            for (EnqIntermediateType enqIntermediateType : enqIntermediateTypesList) {
                if (enqIntermediateType != null && enqIntermediateType.getWhetherDefault()) {
                    if (enquiry.getEnqIntermediateType() == null) {
                        enquiry.setEnqIntermediateType(enqIntermediateType);
                    }
                    setDefaultStage = true;
                    break;
                }
            }
        } else {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found in intermediate stage");
            msg = "STAGE_NOT_FOUND";
        }
        // msg keeps only the last failure seen. A priority failure below replaces any stage
        // message, and either one blocks enquiry creation.
        if (setDefaultStage == false) {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No intermediate stage is set as default");
            msg = "NO_DEFAULT_STAGE";
        }

        List<EnquiryPriority> enquiryPriorityList = enquiryPriorityDAO.findAll();
        Boolean setDefaultPriority = false;
        if (enquiryPriorityList != null) {
            for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
                if (enquiryPriority != null && enquiryPriority.getWhetherDefault()) {
                    if (enquiry.getEnquiryPriority() == null) {
                        enquiry.setEnquiryPriority(enquiryPriority);
                    }
                    setDefaultPriority = true;
                    break;
                }
            }
        } else {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No record found for enquiry priority");
            msg = "PRIORITY_NOT_FOUND";
        }

        if (setDefaultPriority == false) {
            LogManager.getLogger("EnquiryResource->Save Enquiry").debug("No enquiry priority is set as default");
            msg = "NO_DEFAULT_PRIORITY";
        }

        // create All Enquiries at student level that are not duplicated

        StringBuilder finalMsg = new StringBuilder("");

        LogManager.getLogger("EnquiryResource->Save Enquiry")
                .debug("setDefaultStage :" + setDefaultStage + ", setDefaultPriority :" + setDefaultPriority);
        HashMap<String, EnquiryStudentDetail> map = new HashMap<String, EnquiryStudentDetail>();

        // Enquiries are only created for the Admission type, matched by name or code. For any
        // other type the result stays empty and nothing is saved.
        if (setDefaultStage && setDefaultPriority
                && (enquiry.getEnquiryType().getEnquiryTypeName().equalsIgnoreCase("Admission")
                || "Admission".equalsIgnoreCase(enquiry.getEnquiryType().getCode()))) {
            // Student details whose key is already in the map are folded into the first detail
            // stored under that key, with each admission detail repointed to it. Otherwise the
            // detail is stored and becomes the parent of its own admission details.
            for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
                if (map.get(mergeBotho(enquiryStudentDetail)) != null) {
                    // same enquiry exist with multiple admission details
                    EnquiryStudentDetail esd = map.get(mergeBotho(enquiryStudentDetail));
                    for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
                            .getAdmissionEnquiryDetails()) {
                        admissionEnquiryDetail.setEnquiryStudentDetail(esd);
                        esd.getAdmissionEnquiryDetails().add(admissionEnquiryDetail);
                    }
                } else {
                    map.put(mergeAUN(enquiryStudentDetail), enquiryStudentDetail);
                    // set the Parent
                    enquiryStudentDetail.setEnquiry(enquiry);

                    for (AdmissionEnquiryDetail admissionEnquiryDetail : enquiryStudentDetail
                            .getAdmissionEnquiryDetails()) {
                        admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
                    }
                }
            }

            HashMap<String, EnquiryStudentDetail> mapFiltered = new HashMap<String, EnquiryStudentDetail>();
            Iterator it = map.entrySet().iterator();

            Boolean duplicateStudentPresent = false;
            Boolean ifAnyNewEnquiryNeeded = false;
            String finalMsgPartialyDuplicateSingular = " DUPLICATE_ENQUIRY_SINGULAR_ERROR";
            String finalMsgPartialyDuplicatePlurel = " DUPLICATE_ENQUIRY_PLURAL_ERROR";
            String finalMsgAllDuplicate = "ALL_DUPLICATE_ENQUIRY_ERROR";

            Set<String> namesDuplicated = new HashSet<String>();

            // One separate enquiry is cloned and saved per distinct student. HashMap order is
            // unspecified, so which code ends up last in result is not fixed.
            while (it.hasNext()) {
                Map.Entry mapElement = (Map.Entry) it.next();
                String key = (String) mapElement.getKey();
                EnquiryStudentDetail enquiryStudentDetail = (EnquiryStudentDetail) mapElement.getValue();

                // Clone the incoming enquiry into a separate enquiry for this student
                Enquiry dbEnquiry = cloneEnquiry(enquiry);

                Set<EnquiryFollowUp> enquiryFollowUps = new HashSet<EnquiryFollowUp>();
                Boolean isProgramChoosen = Boolean.FALSE;
                WSEnquiryRevamp wsEnquiryToBeValidated = mapper.map(dbEnquiry,
                        WSEnquiryRevamp.class);

                Boolean isNewEnquiryNeeded = false;
                Iterator<AdmissionEnquiryDetail> iterator = enquiryStudentDetail.getAdmissionEnquiryDetails()
                        .iterator();
                Set<AdmissionEnquiryDetail> admissionEnquiryDetailSetfiltered = new HashSet<AdmissionEnquiryDetail>();
                while (iterator.hasNext()) {
                    AdmissionEnquiryDetail admissionEnquiryDetail = iterator.next();
                    // A seat configuration sent without an id is resolved from program and batch.
                    // If no match exists it is removed, so the detail carries no seat
                    // configuration.
                    if(admissionEnquiryDetail.getProgramBatchSeatConfiguration() != null && admissionEnquiryDetail.getProgramBatchSeatConfiguration().getId() == null) {
                        Long pbsId = enquiryDAO.findPbsId(admissionEnquiryDetail.getProgram().getId(),admissionEnquiryDetail.getBatch().getId());
                        if(pbsId != null) {
                            admissionEnquiryDetail.getProgramBatchSeatConfiguration().setId(pbsId);
                        }
                        else {
                            admissionEnquiryDetail.setProgramBatchSeatConfiguration(null);
                        }
                    }
                    // A program id of 0 is treated as no program.
                    if(admissionEnquiryDetail.getProgram()!= null && admissionEnquiryDetail.getProgram().getId().equals(0L)) {
                        admissionEnquiryDetail.setProgram(null);
                    }

                    // The AUN and Botho checks are mutually exclusive on isBotho. Neither runs
                    // unless isAUn is TRUE, and a null isAUn skips validation entirely.
                    if (isBotho.equals(Boolean.FALSE) && isAUn != null && isAUn.equals(Boolean.TRUE)) {
                        WSEnquiryStudentDetails wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail,
                                WSEnquiryStudentDetails.class);
                        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetailToBeValidated = mapper
                                .map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
                        WSNameValue validationResult = null;
                        validationResult = validateOnlineEnquiryAUN(wsEnquiryToBeValidated,
                                wsEnquiryStudentDetail, wsEnquiryAdmissionDetailToBeValidated);

                        // The marker is matched with its surrounding spaces. Any other value
                        // counts as a duplicate, and each duplicate code is recorded only once.
                        if (validationResult.getValue().contains(" New Enquiry Needed ")) {
                            admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
                            isNewEnquiryNeeded = true;
                            ifAnyNewEnquiryNeeded = true;
                        } else {
                            duplicateStudentPresent = Boolean.TRUE;
                            if (!namesDuplicated.contains(validationResult.getCode())) {
                                finalMsg.append(finalMsg + validationResult.getCode()).append(",");
                                namesDuplicated.add(validationResult.getCode());
                                result.setCode(validationResult.getCode());
                            }

                        }

                    }

                    if (isBotho.equals(Boolean.TRUE) && isAUn != null && isAUn.equals(Boolean.TRUE)) {
                        WSEnquiryStudentDetails wsEnquiryStudentDetail = mapper.map(enquiryStudentDetail,
                                WSEnquiryStudentDetails.class);
                        WSEnquiryAdmissionDetails wsEnquiryAdmissionDetailToBeValidated = mapper
                                .map(admissionEnquiryDetail, WSEnquiryAdmissionDetails.class);
                        WSNameValue validationResult = null;
                        validationResult = validateOnlineEnquiryBotho(wsEnquiryToBeValidated,
                                wsEnquiryStudentDetail, wsEnquiryAdmissionDetailToBeValidated);

                        if (validationResult.getValue().contains(" New Enquiry Needed ")) {
                            admissionEnquiryDetailSetfiltered.add(admissionEnquiryDetail);
                            isNewEnquiryNeeded = true;
                            ifAnyNewEnquiryNeeded = true;
                        } else {
                            duplicateStudentPresent = Boolean.TRUE;
                            if (!namesDuplicated.contains(validationResult.getCode())) {
                                finalMsg.append(finalMsg + validationResult.getCode()).append(",");
                                namesDuplicated.add(validationResult.getCode());
                                result.setCode(validationResult.getCode());
                            }

                        }

                    }
                    // A null flag counts as a regular program. One such detail is enough to keep
                    // the enquiry type.
                    if ((admissionEnquiryDetail.getWhetherProgramOtherSelected() == null)
                            || (admissionEnquiryDetail.getWhetherProgramOtherSelected()
                            .equals(Boolean.FALSE))) {
                        isProgramChoosen = Boolean.TRUE;
                    }
                }
                enquiryStudentDetail.setEnquiry(dbEnquiry);
                Set<EnquiryStudentDetail> set = new HashSet<EnquiryStudentDetail>();
                set.add(enquiryStudentDetail);
                dbEnquiry.setEnquiryStudentDetails(set);
                EnquiryFollowUp enquiryFollowUp = new EnquiryFollowUp();

                // The follow-up date defaults to now. The first follow-up is number 0 and is
                // marked as the latest.
                if(enquiry.getFollowUpDate()!= null) {
                    enquiryFollowUp.setFollowUpDate(enquiry.getFollowUpDate());
                } else {
                    enquiryFollowUp.setFollowUpDate(new Date());
                }
                enquiryFollowUp.setUserByAssignTo(enquiry.getFollowUpUser());
                enquiryFollowUp.setEnquiry(dbEnquiry);
                enquiryFollowUp.setUsers(enquiry.getFollowUpUser());
                enquiryFollowUp.setFollowUpNo((short) 0);
                enquiryFollowUp.setWhetherDeleted(false);
                enquiryFollowUp.setIsLatestFollowUp(true);
                enquiryFollowUps.add(enquiryFollowUp);
                dbEnquiry.setEnquiryFollowUps(enquiryFollowUps);

                // no regular program chosen: the enquiry becomes a counselling enquiry
                if (Boolean.FALSE.equals(isProgramChoosen)) {
                    EnquiryType Counselling = new EnquiryType();
                    Counselling.setId(2L);
                    dbEnquiry.setEnquiryType(Counselling);
                }

                // On the isAUn path a student gets an enquiry only if at least one admission
                // detail passed validation, and only the passing details are kept. The continue
                // skips the unconditional create below.
                if (isAUn != null && isAUn.equals(Boolean.TRUE)) {
                    if (isNewEnquiryNeeded) {
                        enquiryStudentDetail.setAdmissionEnquiryDetails(admissionEnquiryDetailSetfiltered);

                        long generatedId = enquiryDAO.create(dbEnquiry);
                        // The incoming enquiry's id is overwritten on every create, so after the
                        // loop it holds the id of the last enquiry created. That id is what the
                        // events receive.
                        enquiry.setId(generatedId);
                        detailCode = dbEnquiry.getCode();
                        if (enquiryStudentDetail.getStudentLastName() != null
                                && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase(""))
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                    + enquiryStudentDetail.getStudentFirstName() + " "
                                    + enquiryStudentDetail.getStudentLastName());
                        else if (enquiryStudentDetail.getStudentMiddleName() != null
                                && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase(""))
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                    + enquiryStudentDetail.getStudentFirstName() + " "
                                    + enquiryStudentDetail.getStudentMiddleName());
                        else
                            enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                                    + enquiryStudentDetail.getStudentFirstName());
                        mapFiltered.put(key, enquiryStudentDetail);
                        createEnquiryAddressForBothoOnlineEnquiry(enquiry,enquiryStudentDetail);
                    }
                    continue;
                }

                long generatedId = enquiryDAO.create(dbEnquiry);
                enquiry.setId(generatedId);
                detailCode = dbEnquiry.getCode();
                if (enquiryStudentDetail.getStudentLastName() != null
                        && !enquiryStudentDetail.getStudentLastName().equalsIgnoreCase(""))
                    enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                            + enquiryStudentDetail.getStudentFirstName() + " "
                            + enquiryStudentDetail.getStudentLastName());
                else if (enquiryStudentDetail.getStudentMiddleName() != null
                        && !enquiryStudentDetail.getStudentMiddleName().equalsIgnoreCase(""))
                    enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                            + enquiryStudentDetail.getStudentFirstName() + " "
                            + enquiryStudentDetail.getStudentMiddleName());
                else
                    enquiryDetails.add(" ID: " + detailCode + "  Student Name:  "
                            + enquiryStudentDetail.getStudentFirstName());
                mapFiltered.put(key, enquiryStudentDetail);
            }
            if (isAUn != null && isAUn.equals(Boolean.TRUE)) {
                // Sequence 2 means every detail was a duplicate and nothing was created.
                if (duplicateStudentPresent && !ifAnyNewEnquiryNeeded) {
                    finalMsg.append(finalMsgAllDuplicate);
                    finalMsg.append("*").append(2);
                    result.setValue(finalMsgAllDuplicate);
                    result.setSequence(2);
                }

                if (duplicateStudentPresent && ifAnyNewEnquiryNeeded) {
                    // The trailing comma is stripped first. Any comma left means more than one
                    // duplicate code, so the plural message is used.
                    finalMsg = new StringBuilder(finalMsg.toString().replaceAll(",$", ""));
                    if (finalMsg.toString().contains(",")) {
                        finalMsg.append("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicatePlurel);
                        result.setValue(finalMsgPartialyDuplicatePlurel);
                    } else {
                        finalMsg.append("Leads for ").append(finalMsg).append(finalMsgPartialyDuplicateSingular);
                        result.setValue(finalMsgPartialyDuplicateSingular);
                    }
                    finalMsg.append("*").append(3);
                    // Sequence 3 means some details were duplicates and others were created.
                    result.setSequence(3);
                }
            }
            if (isAUn != null && isAUn.equals(Boolean.TRUE)) {
                map = mapFiltered;
            }
        }
        String details = org.springframework.util.StringUtils.collectionToCommaDelimitedString(enquiryDetails);

        // When any enquiry was created, this block overwrites the code, value and sequence set by
        // the duplicate handling above with SUCCESS and sequence 1.
        if (msg.equals("SUCCESS")) {
            String msgEnqDetails = msg + "#" + details;
            // msg is "SUCCESS" and has no '#', so this substring is always exactly the details
            // string.
            String enquiryDetail = msgEnqDetails.substring(msgEnqDetails.indexOf('#') + 1, msgEnqDetails.length());
            if (enquiryDetail.contains("ID:")) {
                String trimCode = enquiryDetail.trim();

                // The details string is parsed back here, so the " ID: <code>  Student Name:  ..."
                // format built above must not change. For example, "ID: E1  Student Name:  A B,
                // ID: E2  Student Name:  C" splits into "", "E1  Student...", "E2  Student...";
                // the first whitespace token of each part is the code, and the last one found
                // wins.
                String enqCode[] = trimCode.split("ID: ");
                for (String enqCod : enqCode) {
                    String[] codes = enqCod.split("\\s+");
                    if (!"".equals(enqCod.trim())) {
                        NameValueModel enuiryModel = enquiryDAO.findEnquiryByEnquiryCode(codes[0].trim());
                        enquiryCode = enuiryModel.getCode();
                    }
                }
                result.setCode(enquiryCode);
                result.setValue(msg);
                result.setSequence(1);
            }
        }

        // for emit events
        Object[] contextData = {enquiry.getId()};
        userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_VELOCITY", contextData);
        userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY", contextData);
        userTriggeredEventProcessorService.processEvent("ENQUIRY_FOLLOWUP_VELOCITY", contextData);
        userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_PARENT", contextData);
        userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_OWNER", contextData);
        userTriggeredEventProcessorService.processEvent("CREATE_ENQUIRY_ACADEMY_LOCATION", contextData);

        return result;
    }

    /**
     * The DAO receives a null id list when there are no earlier enquiries. Only an explicit FALSE
     * selects the intake-year check; null or TRUE uses the SU check.
     */
    public Boolean validateForWholeEnquiryDuplicacyOptimized(List<WSNameValue> enquiryListByStudentDetails,
                                                             AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, Boolean validateForSU) {
        List<Long> enquiryStudentDetailIds = null;
        if (CollectionUtils.isNotEmpty(enquiryListByStudentDetails))
            enquiryStudentDetailIds = enquiryListByStudentDetails.stream().map(WSNameValue::getPersonId)
                    .collect(Collectors.toList());
        if (Boolean.FALSE.equals(validateForSU))
            return enquiryDAO.isPreviousEnquiryPresent(admissionEnquiryDetail, intakeYearId, enquiryStudentDetailIds,
                    null);
        else {
            return enquiryDAO.isPreviousEnquiryPresentSU(admissionEnquiryDetail, enquiryStudentDetailIds, true);
        }
    }

    /**
     * The SU selection rule is the same as in the whole-enquiry check. This returns the matching
     * student detail id instead of a flag.
     */
    public Long validateForMergeEnquiryOptimized(List<WSNameValue> enquiryListByStudentDetails,
                                                 AdmissionEnquiryDetail admissionEnquiryDetail, Long intakeYearId, Boolean validateForSU) {
        List<Long> enquiryStudentDetailIds = null;
        if (CollectionUtils.isNotEmpty(enquiryListByStudentDetails))
            enquiryStudentDetailIds = enquiryListByStudentDetails.stream().map(WSNameValue::getPersonId)
                    .collect(Collectors.toList());
        if (Boolean.FALSE.equals(validateForSU)) {
            Long enquiryStudentDetailId = enquiryDAO.findFirstMatchingEnquiryStudentDetailId(admissionEnquiryDetail,
                    intakeYearId, enquiryStudentDetailIds, true);

            // A missing, zero or negative id is returned as null, so callers only need a null
            // check.
            return enquiryStudentDetailId != null && enquiryStudentDetailId > 0 ? enquiryStudentDetailId : null;
        } else {
            Long enquiryStudentDetailId = enquiryDAO.validateAdmissionDetailsPrevEnquirySUOptimized(admissionEnquiryDetail, enquiryStudentDetailIds, false);
            return enquiryStudentDetailId != null && enquiryStudentDetailId > 0 ? enquiryStudentDetailId : null;
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Enquiry findEnquiryDetailByenquiryCode(String enquiryCode) {
        return enquiryDAO.findEnquiryDetailByenquiryCode(enquiryCode);
    }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<NameValueModel> findEnquiryByEnquiryCodeAndEnquiryId(String codeOrName, List<Long> academyLocationIds,
      Boolean onlyOpenEnquiry, String enquiryType, Long enquiryTypeId, Date fromDate, Boolean isSchool, Long enquiryId) {
    return enquiryDAO.findEnquiryByEnquiryCodeAndEnquiryId(codeOrName, academyLocationIds, onlyOpenEnquiry, enquiryType, enquiryTypeId,
        fromDate, isSchool, enquiryId);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public WSEnquiry findEnquiryByIdForEnquiryDetails(Long id) {
    // The assigned user, campaign fields and enquiry type come from separate queries and are
    // copied onto this entity only when those queries return them, so existing values are never
    // overwritten with null.
    Enquiry enquiry = enquiryDAO.findById(id);
    Enquiry enquirySubTables = enquiryDAO.findEnquirySubTables(id);
    Enquiry enquiryCampaign = enquiryDAO.findCampaignById(id);
    if (enquirySubTables != null && null != enquirySubTables.getAssignedToUser()) {
      enquiry.setAssignedToUser(enquirySubTables.getAssignedToUser());
    }
    // touch the salutation so that it is loaded before mapping
    if (enquiry.getSalutation() != null) {
      enquiry.getSalutation().getId();
      enquiry.getSalutation().getSalutationName();
    }
    if (enquiryCampaign != null) {
      if (enquiryCampaign.getCampaign() != null) {
        enquiry.setCampaign(enquiryCampaign.getCampaign());
      }
      if (enquiryCampaign.getCampaignNew() != null) {
        enquiry.setCampaignNew(enquiryCampaign.getCampaignNew());
      }
      if (enquiryCampaign.getCampaignSchool() != null) {
        enquiry.setCampaignSchool(enquiryCampaign.getCampaignSchool());
      }
      if (enquiryCampaign.getEnquiryType() != null) {
        enquiry.setEnquiryType(enquiryCampaign.getEnquiryType());
      }
    }
    // The priority is read into a name/value pair before it is cleared below, then attached to the
    // mapped result at the end. With no priority, the result still gets an empty pair rather than
    // null.
    EnquiryPriority enquiryPriority = enquiry.getEnquiryPriority();
    CampaignSchool school = enquiry.getCampaignSchool();
    WSNameValue priority = new WSNameValue();
    if (enquiryPriority != null) {
      priority.setId(enquiryPriority.getId());
      priority.setValue(enquiryPriority.getPriority());
    }
    if (school != null) {
      // The school's last-updated user is cleared so the mapper does not copy it into the result.
      school.setLastUpdatedBy(null);
    }
    enquiry.setCampaignSchool(school);
    enquiry.setEnquiryPriority(null);
    enquiry.setProgramCategory(null);
    enquiry.setLinkStudentId(null);
    WSEnquiry wsEnquiry;
    // Maps student detail id to country id. Only the country id is kept: the country is cleared
    // before mapping and restored afterwards as an id-only value. If two details share an id, the
    // later one wins.
    Map<Long, Long> countryMap = new HashMap<>();
    if (CollectionUtils.isNotEmpty(enquiry.getEnquiryStudentDetails())) {
      for (EnquiryStudentDetail enquiryStudentDetail : enquiry.getEnquiryStudentDetails()) {
        // These associations are cleared on the entity so the mapper leaves them out of the
        // result.
        enquiryStudentDetail.setNationality(null);
        enquiryStudentDetail.setSalutation(null);
        enquiryStudentDetail.setCurrentGrade(null);
        enquiryStudentDetail.setExamBoard(null);
        if (enquiryStudentDetail.getCountry() != null && enquiryStudentDetail.getCountry().getId() != null) {
          countryMap.put(enquiryStudentDetail.getId(), enquiryStudentDetail.getCountry().getId());
        }
        enquiryStudentDetail.setCountry(null);
      }
    }
    wsEnquiry = MappingUtil.includeCustomData(mapper, enquiry, WSEnquiry.class);
    if (countryMap != null && !countryMap.isEmpty() && CollectionUtils.isNotEmpty(wsEnquiry.getEnquiryStudentDetails())) {
      // Details without a recorded country keep whatever the mapper produced.
      for (WSEnquiryStudentDetails wsEnquiryStudentDetail : wsEnquiry.getEnquiryStudentDetails()) {
        if (countryMap.containsKey(wsEnquiryStudentDetail.getId())) {
          Long countryId = countryMap.get(wsEnquiryStudentDetail.getId());
          if (countryId != null) {
            WSNameValue country = new WSNameValue();
            country.setId(countryId);
            wsEnquiryStudentDetail.setCountry(country);
          }
        }
      }
    }
    wsEnquiry.setEnquiryPriority(priority);
    return wsEnquiry;
  }

  /**
   * The address is created first so the enquiry address can reference it. Both records carry the
   * enquiry's user and the current time.
   */
  private void createEnquiryAddressForBothoOnlineEnquiry(Enquiry enquiry, EnquiryStudentDetail enquiryStudentDetail) {
    Address address = new Address();
    address.setLastUpdatedBy(enquiry.getUser());
    address.setLastUpdate(new Date());
    address.setCountry(enquiryStudentDetail.getCountry());
    address.setPrimaryeEmailId(enquiryStudentDetail.getEmailId());
    addressService.create(address);
    EnquiryAddress enquiryAddress = new EnquiryAddress();
    enquiryAddress.setAddress(address);
    enquiryAddress.setEnquiry(enquiry);
    enquiryAddress.setLastUpdatedBy(enquiry.getUser());
    enquiryAddress.setLastUpdate(new Date());
    enquiryAddressService.create(enquiryAddress);
  }
}
