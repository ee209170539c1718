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

	private static final String data[] = { "-", " ", "+", "@", "." };
	private static final String CREATE_ENQUIRY_ACADEMY_LOCATION = "CREATE_ENQUIRY_ACADEMY_LOCATION";
	private static final String CONTACT_ID = "  CONTACTID:  ";
	private static final String OPPORTUNITY_ID = "  OPPORTUNITYID:  ";
	private static final String UPDATE_ENQUIRY = "UPDATE_ENQUIRY";
	/**
	 * The qualifier selects the bean registered under the name "enquiryDAO", so another EnquiryDAO
	 * bean does not clash with this one.
	 */
	@Autowired
	@Qualifier(value = "enquiryDAO")
	private EnquiryDAO enquiryDAO;

	@Autowired
	private AddressDAO addressDAO;

	@Autowired
	protected ValidationService validationService;

	@Autowired
	protected EnquiryAddressService enquiryAddressService;

	@Autowired
	protected AddressService addressService;

	@Autowired
	private EnquiryIntermediateTypeDAO enqIntermediateTypeDAO;

	
	@Autowired
	private EnquiryPriorityDAO enquiryPriorityDAO;

	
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


	@Autowired
	private EnquiryStudentAddressDAO enquiryStudentAddressDAO;

	@Autowired
	private AddressTypeDAO addressTypeDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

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

}
