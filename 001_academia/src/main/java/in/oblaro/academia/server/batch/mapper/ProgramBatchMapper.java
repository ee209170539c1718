/*
 * Turns one row of a batch-creation import file into a WSBatch. Each cell is checked and its text
 * is resolved to database ids along the way. mapFieldSet reads cells by the header labels in
 * loaderHeaderCodeMap, which it loads from the logged-in academy location's terminology, and then
 * walks the columns in a fixed order. Earlier results feed later steps: the academy location id
 * scopes the program and calendar lookups, the program id scopes the duplicate-name check, and the
 * start date bounds the end date. A rejected cell goes to throwBindException with a message and
 * the cell text, and getConvertedDateFromFieldSet turns date cells into Date values or null.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSBatchResultStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramPeriodType;
import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.ProgramPeriodTypeService;
import in.oblaro.academia.server.service.TransferCreditResultStatusCSMService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch hands each tokenized line to mapFieldSet. Instance fields live on between calls on
 * the same object, so the header map is built once, while END_DATE_VALIDATON is rewritten for each
 * row that fails the date order check.
 */
public class ProgramBatchMapper extends CommonLoaderMapper implements FieldSetMapper<WSBatch> {

	/**
	 * Patterns for DAOUtil.convertStringToDate. getConvertedDateFromFieldSet picks one by matching
	 * the input's digit counts and separator against a regular expression first.
	 */
	private static final String	D_M_YYYY2					= "d/M/yyyy";
	private static final String	D_M_YY2						= "d/M/yy";
	private static final String	D_M_YYYY					= "d-M-yyyy";
	private static final String	D_M_YY						= "d-M-yy";
	private static final String	YYYY_M_D					= "yyyy-M-d";
	private static final String	DD_MM_YYYY2					= "dd/MM/yyyy";
	private static final String	DD_MM_YYYY					= "dd-MM-yyyy";
	private static final String	DD_MM_YY2					= "dd/MM/yy";
	private static final String	DD_MM_YY					= "dd-MM-yy";
	private static final String	YYYY_MM_DD2					= "yyyy/MM/dd";
	private static final String	YYYY_MM_DD					= "yyyy-MM-dd";
	private static final String	D_MM_YY						= "d-MM-yy";
	private static final String	D_MM_YY2					= "d/MM/yy";
	private static final String	D_MM_YYYY					= "d-MM-yyyy";
	private static final String	D_MM_YYYY2					= "d/MM/yyyy";
	private static final String	DD_M_YY						= "dd-M-yy";
	private static final String	DD_M_YY2					= "dd/M/yy";
	private static final String	DD_M_YYYY					= "dd-M-yyyy";
	private static final String	DD_M_YYYY2					= "dd/M/yyyy";
	private static final String	MM_DD_YY					= "MM/dd/yyyy";
	/**
	 * Spring-injected collaborators. The lookups in mapFieldSet go through these services and the
	 * DAO to turn cell text such as names and codes into stored records and their ids.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ProgramDAO						programDAO;
	@Autowired
	private CommonCodeImportUtility	commonCodeImportUtility;
	@Autowired
	private ProgramPeriodTypeService programPeriodTypeService;
	@Autowired
	private CalendarService	calendarService;
	@Autowired
	private BatchService		batchService;
	@Autowired
	private IntakeYearService intakeYearService;
	@Autowired
	private IdDefinitionService	idDefinitionService;
	@Autowired
	private ModeOfDeliveryService	modeOfDeliveryService;
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	@Autowired
	private AcademiaHelper	academiaHelper;
	@Autowired
	private TransferCreditResultStatusCSMService transferCreditResultStatusCSMService;
	@Autowired
	private DropDownService	dropDownService;

	private static final Logger	LOGGER										= LogManager.getLogger();
	private static final String	LOGGER_INFO								= "Mapping fileds to batch";
	/**
	 * Maps a header code such as "AL_HEADER" to its LoaderHeader, which supplies the column label
	 * passed to fs.readString and the isMandatory flag for optional columns. It stays null until
	 * the first mapFieldSet call fills it, and is then reused for later rows.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap				= null;

	/**
	 * Loader code passed with the school/non-school flag to select which header labels this import
	 * uses.
	 */
	private static final String	IMPORT_UTILITY_MASTER_CODE = "batchcreation";
	private static final String INVALID_AL						= "Invalid Academy Location.";
	private static final String AL_CANNOT_EMPTY				= "Academy Location can't be empty or null";
	private static final String	CANNOT_EMPTY							= "can't be empty or null";
	private static final String	INVALID_PROG							= "Invalid Program";
	private static final String	PROG_CANNOT_EMPTY					= "Program can't be empty or null";
	private static final String	BATCH_PRINT_NAME_CANNOT_EMPTY	= "Batch Print Name cannot be empty or null";
	private static final String	INTAKE_YEAR_CANNOT_EMPTY		= "Intake Year cannot be empty or null";
	private static final String INVALID_INTAKE_YEAR				= "Invalid Intake Year";
	private static final String	SEAT_CAPCITY_CANNOT_EMPTY			= "SeatCapcity can't be empty or null";
	private static final String	INVALID_SEAT_CAPCITY					= "Invalid SeatCapcity,the seatcapcity should be a nubmer or integer";
	private static final String	INVALID_START_DATE							= "Invalid Start Date";
	private static final String	START_DATE_CANNOT_EMPTY						= "Start Date can't be empty or null";
	private static final String	INVALID_END_DATE							= "Invalid End Date";
	private static final String	END_DATE_CANNOT_EMPTY						= "End Date can't be empty or null";
	private static final String	END_DATE_CANNOT_LESS						= "End Date can't be less then Start Date";
	private static final String INVALID_PRG_PERIOD_TYPE						= "Invalid Program Period Type";
	private static final String PRG_PERIOD_TYPE_CANNOT_EMPTY				= "Program Period Type can't empty or null";
	private static final String MIN_PERIOD_CANNOT_EMPTY						= "Min Period can't be empty or null" ;
	private static final String MAX_PERIOD_CANNOT_EMPTY						= "Max Period can't be empty or null" ;
	private static final String REQUIRED_GRADUATION_SETTINGS				= "All Graduation Settings required";
	private static final String SHOULDNOT_BE_EMPTY								= "Single column also can't be empty";
	private static final String INVALID_COURSE									= "Invalid Max Course ,max course should be grteater than Min Course";
	private static final String INVALID_MANDATORY_COURSE						= "Invalid Max Manadatory Course ,max mandatory course should be grteater than Min Mandatory Course";
	private static final String INVALID_OPTIONAL_COURSE						= "Invalid Optional Manadatory Course ,max optional course should be grteater than Min optional Course";
	private static final String INVALID_CREDITS										= "Invalid Credits ,max credits should be grteater than min credits";
	private static final String	ADV_CONFIG_CANNOT_EMPTY							= "Advance Configuration can't be empty or null";
	private static final String	INVALID_CALENDAR										= "Invalid Calendar";
	private static final String	CALENDAR_CANNOT_EMPTY								= "Calendar can't be empty or null";
	private static final String	PROG_STATUS_CANNOT_EMPTY						= "Programstatus cannot be empty or null";
	private static final String	BATCH_IS_ALREADY_EXIST							= "According to the program this batch is already exist";
	private static final String	BATCH_MANUAL_SETTING								= "Data Setting for Batch Is Manual please enter Batch";
	private static final String	ROUNDING_POINT_EMPTY								= "Invalid Rounding Point, the value should be from 0 to 4";
	private static final String	INVALID_COURSE_MIN_MAX							= "Course Min and Max Value Should not be Negative";
	private static final String	INVALID_MANDATORY_COURSE_MIN_MAX				= "Min Mandatory Course and Max Manadatory Course  Value Should not be Negative";
	private static final String	INVALID_OPTIONAL_COURSE_MIN_MAX					= "Min optional Course and Max optional Course Value Should not be Negative";
	private static final String	INVALID_CREDITS_MIN_MAX							= "Min credits and max credits Value Should not be Negative";
	private static final String	MIN_PERIOD_MIN_VALUE				= "Min Period Should not be Negative Value";
	private static final String	MAX_PERIOD_MAX_VALUE				= "Max Period Should not be Negative Value";
	private static final String	SEAT_CAPCITY_MIN_VALUE			= "Seatcapcity Should not be Negative Value";
	private static final String	INVALID_MODE_OF_DELIVERY_HEADER	= "Invalid Mode Of Delivery";
	private static final String	MODE_OF_DELIVERY_CANNOT_EMPTY			= "Mode Of Delivery can't be empty or null";
	private static final String	SPECIALIZATION_POSSIBLE_HEADER_CANNOT_EMPTY			= "Specialization Possible can't be empty or null";
	private static final String ROUNDING_MODE						= "Rounding Mode";
	private static final String ROUNDING_POINT					= "Rounding Point";
	private static final String INVALID_PUBLISH_IN_CATALOGUE = "Publish in Catalogue";
	private static final String INVALID_COURSE_FEE_APPLICABLE = "Course Fee Applicable";
	private static final String PUBLISH_IN_CATALOGUE_CAN_NOT_EMPTY = "Publish in Catalogue can't be empty or null";
	private static final String COURSE_FEE_APPLICABLE_CAN_NOT_EMPTY = "Course Fee Applicable can't be empty or null";
	private static final String ROUNDING_MODE_HEADER = "ROUNDING_MODE_HEADER";
	private static final String	INVALID_ENABLE_ENQUIRY		 											= "Invalid Enable Enquiry";
	private static final String ENABLE_ENQUIRY_CAN_NOT_EMPTY = "Enable Enquiry can't be empty or null";
	private static final String ESTIMATE_FEE_CAN_NOT_EMPTY = "Estimated Fee can't be empty or null";
	private static final String ESTIMATE_FEE_GREATER_THAN = "Estimated Fee can't be greater than 255 character";
	private static final String BATCH_PREFIX_CHARECTER_LENGTH = "Batch prefix can't be greater than 100 character";
	private static final String	INVALID_ALLOW_MULTIPLE_LAST_PERIODS					= "Invalid Value for Allow Multiple Last Periods ";
	private static final String	ALLOW_MULTIPLE_LAST_PERIODS_HEADER_CAN_NOT_EMPTY		= "Allow Multiple Last Periods can't be empty or null";
	private static final String MINIMUMCPA_VALUE = "Minimum CPA Value can't be neagtive and it should be in between 0 to 99.99";
	private static final String INVALID_RESULT_STATUS_REQUIRED_HEADER				= "Invalid Result Status Required";
	private static final String RESULT_STATUS_REQUIRED_HEADER_CANNOT_EMPTY			= "Result Status Required can't be empty or null";
	private static final String INVALID_CREDIT_TYPE_HEADER						= "Invalid Credit Type";
	private static final String	CREDIT_TYPE_CANNOT_EMPTY					= "Credit Type can't be empty or null";
	private static final String INVALID_EQUIVALENCE_CHECK				= "Invalid Value for Equivalence check";
	private static final String EQUIVALENCE_CHECK_CAN_NOT_EMPTY			= "Equivalence check can't be empty or null";
	private static final String	TC_STUDENT_PORTAL_CANNOT_EMPTY				= "Transfer Credit From Student Portal can't be empty or null";
	private static final String	REQUIRED_TRANSFER_CREDIT_SETTING							= "Result Status required";
	private static final String	INVALID_TRANSFER_CREDIT_FROM_STUDENT_PORTAL					= "Invalid Transfer Credit From Student Portal";
	private static final int FIELD_OF_ESTIMATE_FEE = 27;
	private static final int FIELD_OF_ENABLE_ENQUIRY = 28;
	private static final String MIN_PERIOD_INVALID_VALUE = "Min Period Should be Integer Value";
	private static final String MAX_PERIOD_INVALID_VALUE = "Max Period Should be Integer Value";



	/**
	 * Holds the per-row message built when the end date is not after the start date, so it can
	 * embed the rejected end date text.
	 */
	private String	END_DATE_VALIDATON;
	/**
	 * Validation runs column by column in a fixed order, and the order is load-bearing. alId must
	 * be resolved before the program and calendar lookups, and the program id must be set before
	 * the batch-name uniqueness check. The start date must be set before the end date comparison,
	 * and the program cell is read again near the end for the grade-rule check. Every row ends
	 * with the same two fixed flags.
	 */
	@Override
	public WSBatch mapFieldSet(FieldSet fs) throws BindException {
		LOGGER.info(LOGGER_INFO);
		WSBatch wsBatch = new WSBatch();
		Long alId = 0L;

		// Lazy load on the first row only. The terminology code name is compared ignoring case, so
		// "School" or "SCHOOL" selects the school header set, and anything else selects the other
		// set. Later rows reuse whatever map the first row loaded.
		if(loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}

		// Field Mapping

		// Academy Location
		final String alFromFS = fs.readString(loaderHeaderCodeMap.get("AL_HEADER").getHeaderLabel());
		// A null, empty or whitespace-only cell counts as empty. alId stays 0 unless a location is
		// found, and both the program and calendar lookups depend on it.
		if(alFromFS != null && !"".equals(alFromFS.trim())) {
			AcademyLocation academyLocation = this.academyLocationService.findAcademyLocationByAcademyandLocation(alFromFS);
			if(academyLocation != null)
				alId = academyLocation.getId();
			else {				
				throwBindException(INVALID_AL, alFromFS);
			}
		} else {
			throwBindException(AL_CANNOT_EMPTY, alFromFS);
		}

		// Program
		final String progFromFS = fs.readString(loaderHeaderCodeMap.get("PROG_HEADER").getHeaderLabel());
		if(progFromFS != null && !"".equals(progFromFS.trim())) {
			// The program cell may carry a suffix after the last "//". For example,
			// "BSC01//Bachelor of Science" is looked up as "BSC01". With no "//", commons-lang
			// returns the whole string unchanged.
			String programCode =  StringUtils.substringBeforeLast(progFromFS, "//");
			Program program = this.programDAO.findProgramByAcademyLocationAndProgramName(alId, programCode);	
			if(program != null) {
				wsBatch.setProgramId(program.getId().intValue());
			} else {				
				throwBindException(INVALID_PROG, progFromFS);
			}
		} else {
			throwBindException(PROG_CANNOT_EMPTY, progFromFS);
		}

		// Batch Name

		IdDefinition idDefinition = idDefinitionService.findByTableName("batches");
		// The id definition for the "batches" table decides whether the batch name must be typed
		// in the file or may be left for automatic numbering.
		String  batchFS = fs.readString(loaderHeaderCodeMap.get("BATCH_HEADER").getHeaderLabel());
		// Manual mode: a name is required, and it must not already exist for the program resolved
		// above. getProgramId is therefore expected to be set at this point.
		if(idDefinition.getWhetherManualId()) {
			if(batchFS != null && !"".equals(batchFS.trim())) {
				Batch batch = this.batchService.findByProgramIdAndBatchName(wsBatch.getProgramId().longValue(), batchFS);
				if(batch != null) {
					throwBindException(BATCH_IS_ALREADY_EXIST, batchFS);
				} else {
					wsBatch.setName(batchFS);
				}
			} else {
				throwBindException(BATCH_MANUAL_SETTING, batchFS);
			}
		} else {
			// Automatic mode: the name is optional. If one is supplied, it gets the same
			// per-program duplicate check. If it is blank, setName is never called and the name
			// stays unset.
			if(batchFS != null && !"".equals(batchFS.trim())) {
				Batch batch = this.batchService.findByProgramIdAndBatchName(wsBatch.getProgramId().longValue(), batchFS);
				if(batch != null) {
					throwBindException(BATCH_IS_ALREADY_EXIST, batchFS);
				} else {
					wsBatch.setName(batchFS);
				}

			}

		}

		//ModeOfDelivery
		final String modeOfDeliveryName = fs.readString(loaderHeaderCodeMap.get("MODE_OF_DELIVERY_HEADER").getHeaderLabel());
		// Unlike most columns, a blank mode of delivery is accepted when its header is not marked
		// mandatory. The batch's mode of delivery is then simply not set.
		if(modeOfDeliveryName != null && !"".equals(modeOfDeliveryName.trim())) {
			ModeOfDelivery modeOfDelivery = this.modeOfDeliveryService.findByName(modeOfDeliveryName);
			if(modeOfDelivery != null) {
				WSNameValue wsValue = new WSNameValue();
				wsValue.setId(modeOfDelivery.getId());
				wsBatch.setModeOfDelivery(wsValue);
			} else {				
				throwBindException(INVALID_MODE_OF_DELIVERY_HEADER, modeOfDeliveryName);
			}	

		}else 
			if(loaderHeaderCodeMap.get("MODE_OF_DELIVERY_HEADER").getIsMandatory()) {
				throwBindException(MODE_OF_DELIVERY_CANNOT_EMPTY, modeOfDeliveryName);
			}

		// Batch Print Name
		final String batchPrintNameFS = fs.readString(loaderHeaderCodeMap.get("PRINT_NAME_HEADER").getHeaderLabel());
		if(batchPrintNameFS != null && !"".equals(batchPrintNameFS.trim())) {
			wsBatch.setPrintName(batchPrintNameFS);
		} else {
			throwBindException(BATCH_PRINT_NAME_CANNOT_EMPTY, batchPrintNameFS);
		}

		// Intake Year
		final String intakeYearFS = fs.readString(loaderHeaderCodeMap.get("INTAKE_YEAR_HEADER").getHeaderLabel());
		if(intakeYearFS != null && !"".equals(intakeYearFS.trim())) {
			// The intake year cell is split like the program cell. "2024//Spring" is looked up by
			// the code "2024".
			final String intakeCode = StringUtils.substringBeforeLast(intakeYearFS, "//");
			IntakeYear intakeYear = this.intakeYearService.findByCode(intakeCode);
			if(intakeYear != null) {
				WSNameValue intakeYearWS = new WSNameValue();
				intakeYearWS.setId(intakeYear.getId());
				wsBatch.setIntakeYear(intakeYearWS);
			} else {				
				throwBindException(INVALID_INTAKE_YEAR, intakeYearFS);
			}

		} else {
			throwBindException(INTAKE_YEAR_CANNOT_EMPTY, intakeYearFS);
		}

		// Seat Capcity
		final String seatCapcityFS = fs.readString(loaderHeaderCodeMap.get("SEAT_HEADER").getHeaderLabel());
		if(seatCapcityFS != null && !"".equals(seatCapcityFS.trim())) {
			try {
				// Integer.valueOf does not trim, so "12" passes but " 12" or "12.0" raises
				// NumberFormatException and reports INVALID_SEAT_CAPCITY. "-3" parses and falls
				// into the negative-value branch.
				Integer seatCapcity = Integer.valueOf(seatCapcityFS);
				if(seatCapcity >=0) {
					wsBatch.setSeatCapacity(Integer.valueOf(seatCapcityFS));
				} else {
					throwBindException(SEAT_CAPCITY_MIN_VALUE, seatCapcityFS);
				}
			} catch (NumberFormatException numberFormatException) {
				throwBindException(INVALID_SEAT_CAPCITY, seatCapcityFS);
			}
		} else {
			throwBindException(SEAT_CAPCITY_CANNOT_EMPTY, seatCapcityFS);
		}

		// Start Date
		final String startDateFS = fs.readString(loaderHeaderCodeMap.get("START_DATE_HEADER").getHeaderLabel());

		if(startDateFS != null && !"".equals(startDateFS.trim())) {
			// A null result means the text matched none of the recognised shapes or failed to
			// parse, and it is reported as an invalid start date.
			final Date startDate = getConvertedDateFromFieldSet(startDateFS);
			if(startDate != null) {
				wsBatch.setStartDate(startDate);
			} else {				
				throwBindException(INVALID_START_DATE, startDateFS);
			}
		} else {
			throwBindException(START_DATE_CANNOT_EMPTY, startDateFS);
		}

		// End Date
		final String endDateFS = fs.readString(loaderHeaderCodeMap.get("END_DATE_HEADER").getHeaderLabel());
		if(endDateFS != null && !"".equals(endDateFS.trim())) {
			final Date endDate = getConvertedDateFromFieldSet(endDateFS);
			// The end date must be strictly after the start date. If both are the same day,
			// before() is false and the row takes the next branch.
			if(endDate != null && wsBatch.getStartDate().before(endDate)) {
				wsBatch.setTillDate(endDate);
			} else if(endDate != null && !wsBatch.getStartDate().before(endDate)) {
				// The message embeds the end date text, while the value passed alongside it is the
				// start date cell.
				END_DATE_VALIDATON="End date :"+endDateFS+" must be after the Start date";
				throwBindException(END_DATE_VALIDATON, startDateFS);
			}
			else {				
				throwBindException(INVALID_END_DATE, endDateFS);
			}
		} else {
			throwBindException(END_DATE_CANNOT_EMPTY, endDateFS);
		}
		// Both getters are checked for null so this comparison runs only when the start and till
		// dates were actually stored.
		if(wsBatch.getStartDate() != null && wsBatch.getTillDate() != null && wsBatch.getTillDate().before(wsBatch.getStartDate())) {
			throwBindException(END_DATE_CANNOT_LESS, endDateFS);
		}

		//ProgramPeriodType
		final String prgPeriodTypeFS = fs.readString(loaderHeaderCodeMap.get("PRG_PERIOD_TYPE").getHeaderLabel());
		if(prgPeriodTypeFS != null && !"".equals(prgPeriodTypeFS.trim())) {
			// The period type is matched by its type name exactly as written in the cell.
			ProgramPeriodType programPeriodType = this.programPeriodTypeService.findTypeName(prgPeriodTypeFS);
			if(programPeriodType != null) {
				WSNameValue wsPrgPeriodType = new WSNameValue();
				wsPrgPeriodType.setId(programPeriodType.getId());
				wsBatch.setProgramPeriodType(wsPrgPeriodType);
			} else {				
				throwBindException(INVALID_PRG_PERIOD_TYPE, prgPeriodTypeFS);
			}

		} else {
			throwBindException(PRG_PERIOD_TYPE_CANNOT_EMPTY, prgPeriodTypeFS);
		}

		//Min Period 
		final String minPeriodFS = fs.readString(loaderHeaderCodeMap.get("MIN_PERIOD_HEADER").getHeaderLabel());
		if(minPeriodFS != null && !"".equals(minPeriodFS.trim())) {
			// Only plain digit strings pass. "3" is accepted, while "-1", "+3" and "2.5" all get
			// MIN_PERIOD_INVALID_VALUE. The accepted value is stored as the original string, not
			// the parsed number.
			if(minPeriodFS.matches("\\d+")) {
				Integer minPeriod = Integer.valueOf(minPeriodFS);
				if(minPeriod >=0) {
					wsBatch.setMinPeriod(minPeriodFS);
				} else {
					throwBindException(MIN_PERIOD_MIN_VALUE, minPeriodFS);
				}
			}else {
				throwBindException(MIN_PERIOD_INVALID_VALUE, minPeriodFS);
			}
		} else {
			throwBindException(MIN_PERIOD_CANNOT_EMPTY, minPeriodFS);
		}

		//Max Period 
		final String maxPeriodFS = fs.readString(loaderHeaderCodeMap.get("MAX_PERIOD_HEADER").getHeaderLabel());
		if(maxPeriodFS != null && !"".equals(maxPeriodFS.trim())) {
			if(maxPeriodFS.matches("\\d+")) {
				Integer maxPeriod = Integer.valueOf(maxPeriodFS);
				if(maxPeriod >=0) {
					wsBatch.setMaxPeriod(maxPeriodFS);
				}else {
					throwBindException(MAX_PERIOD_MAX_VALUE, maxPeriodFS);
				}
			}else {
				throwBindException(MAX_PERIOD_INVALID_VALUE,maxPeriodFS);
			}
		} else {
			throwBindException(MAX_PERIOD_CANNOT_EMPTY, maxPeriodFS);
		}

		// Specialization Possible
		final String specializationFS = fs.readString(loaderHeaderCodeMap.get("SPECIALIZATION_POSSIBLE_HEADER").getHeaderLabel());
		if(specializationFS != null &&  !"".equals(specializationFS.trim())) {
			// Any non-blank value other than "yes" ignoring case, such as "No", "Y" or "true",
			// sets specialization to false rather than being reported.
			if(specializationFS.equalsIgnoreCase("Yes")) {
				wsBatch.setSpecializationPossible(true);
			}else {
				wsBatch.setSpecializationPossible(false);
			}
		}else{
			// A blank cell is reported only when the header is mandatory. Otherwise specialization
			// defaults to false.
			if(loaderHeaderCodeMap.get("SPECIALIZATION_POSSIBLE_HEADER").getIsMandatory()) {
				throwBindException(SPECIALIZATION_POSSIBLE_HEADER_CANNOT_EMPTY, specializationFS);
			}else {
				wsBatch.setSpecializationPossible(false);
			}
		}

		//Advance Configuration
		final String advConfigFS = fs.readString(loaderHeaderCodeMap.get("ADVANCE_CONFIG_HEADER").getHeaderLabel());
		if(advConfigFS != null && !"".equals(advConfigFS.trim())) {
			// "Yes" switches to explicit course, credit and rounding settings read from ten more
			// cells. Any other non-blank value uses the defaults set in the else branch below.
			if(advConfigFS.equalsIgnoreCase("Yes")) {
				wsBatch.setIsAdvanceConfig(true);
				//Min Course
				final String minCourseFS = fs.readString(loaderHeaderCodeMap.get("MIN_COURSE_HEADER").getHeaderLabel());
				//Max Course
				final String maxCourseFS = fs.readString(loaderHeaderCodeMap.get("MAX_COURSE_HEADER").getHeaderLabel());
				//Min Mandatory Course
				final String minMandatoryCourseFS = fs.readString(loaderHeaderCodeMap.get("MIN_MANDATORY_COURSE_HEADER").getHeaderLabel());
				//Max Mandatory Course
				final String maxMandatoryCourseFS = fs.readString(loaderHeaderCodeMap.get("MAX_MANDATORY_COURSE_HEADER").getHeaderLabel());
				//Min Optional Course 
				final String minOptinalCourseFS = fs.readString(loaderHeaderCodeMap.get("MIN_OPTIONAL_COURSE_HEADER").getHeaderLabel());
				//Max Optional Course 
				final String maxOptinalCourseFS = fs.readString(loaderHeaderCodeMap.get("MAX_OPTIONAL_COURSE_HEADER").getHeaderLabel());
				//Min Credits
				final String minCreditFS = fs.readString(loaderHeaderCodeMap.get("MIN_CREDITS_HEADER").getHeaderLabel());
				//Max Credits
				final String maxCreditFS = fs.readString(loaderHeaderCodeMap.get("MAX_CREDITS_HEADER").getHeaderLabel());
				//Rounding Mode
				final String roundingModeFS = fs.readString(loaderHeaderCodeMap.get("ROUNDING_MODE_HEADER").getHeaderLabel());
				//Rounding Point
				final String roundingPointFS = fs.readString(loaderHeaderCodeMap.get("ROUNDING_POINT_HEADER").getHeaderLabel());

				// These start as null so the validations below can tell a parsed value from one
				// whose parsing failed.
				Integer maxCourse = null;
				Integer minCourse = null;
				Integer minMandatoryCourse = null;
				Integer maxMandatoryCourse = null;
				Integer maxOptionalCourse = null;
				Integer minOptionalCourse = null;
				RoundingModeEnum roundingModeEnum = null;
				Integer roundingPoint   = null;
				Float maxCredit = null;
				Float minCredit = null;

				// The parsed path runs only when all ten graduation cells are non-empty. Otherwise
				// the else-if and else branches below decide which message to report.
				if(maxCourseFS != null && !"".equals(maxCourseFS.trim()) && minCourseFS != null &&  !"".equals(minCourseFS.trim()) && minMandatoryCourseFS != null && !"".equals(minMandatoryCourseFS.trim()) && maxMandatoryCourseFS != null && !"".equals(maxMandatoryCourseFS.trim()) && minOptinalCourseFS != null && !"".equals(minOptinalCourseFS) && maxOptinalCourseFS != null && !"".equals(maxOptinalCourseFS) && minCreditFS != null && !"".equals(minCreditFS.trim()) && maxCreditFS != null && !"".equals(maxCreditFS.trim()) && roundingModeFS != null && !"".equals(roundingModeFS.trim()) && roundingPointFS != null && !"".equals(roundingPointFS.trim())) {
					
					// A single catch covers the six course counts and the two credits. The first
					// bad number reports one combined message listing all eight cell texts in the
					// order minCourse through maxCredit.
					try {
					//Max and Min Course
					 maxCourse = Integer.valueOf(maxCourseFS);
					 minCourse = Integer.valueOf(minCourseFS);
					
					
					//Min Mandatory
					 minMandatoryCourse = Integer.valueOf(minMandatoryCourseFS);
					
					//Max Mandatory
					
					maxMandatoryCourse = Integer.valueOf(maxMandatoryCourseFS);
					
					//Max Optional
					maxOptionalCourse = Integer.valueOf(maxOptinalCourseFS);
					
					//Min Optional
					minOptionalCourse = Integer.valueOf(minOptinalCourseFS);
					
					//Rounding Point
					try {
						// This has its own catch so a non-integer rounding point, such as "2.5",
						// gets a dedicated message instead of the combined one.
						roundingPoint = Integer.valueOf(roundingPointFS) ;
					}catch(NumberFormatException e) {
						throwBindException("Invalid Rounding Point, it should be a whole number", roundingPointFS);
					}
					
					//Max Credit
					maxCredit = Float.valueOf(maxCreditFS);
					//Min Credit
					minCredit = Float.valueOf(minCreditFS);
					} catch (NumberFormatException numberFormatException) {
						throwBindException("Invalid Course or Credits, the value should be a number", minCourseFS + "," + maxCourseFS + "," + minMandatoryCourseFS + "," + maxMandatoryCourseFS + "," + minOptinalCourseFS + "," + maxOptinalCourseFS + "," + minCreditFS + "," + maxCreditFS);
					}
					//Rounding Mode
					roundingModeEnum = RoundingModeEnum.fromCodeValue(roundingModeFS.trim());

					
					//Max Course,Min Course Validation starts here
					if(maxCourse != null && minCourse != null && maxCourse < minCourse) {
						// For example, min "2" and max "5" are stored, while min "5" and max "2"
						// report INVALID_COURSE. Min "-1" and max "3" pass the order test and then
						// report INVALID_COURSE_MIN_MAX.
						throwBindException(INVALID_COURSE, maxCourseFS + "," +minCourseFS );
					} else  if(maxCourse >=0 && minCourse >= 0) {
						wsBatch.setMaxProgramCourses(maxCourse); 
						wsBatch.setMinProgramCourses(minCourse);
					} else {
						throwBindException(INVALID_COURSE_MIN_MAX, minCourseFS + "," +maxCourseFS );
					}

					//min Mandatory and max Mandatory Validation
					if(minMandatoryCourse != null && maxMandatoryCourse != null && maxMandatoryCourse < minMandatoryCourse ) {
						// Same order-then-sign rule for mandatory courses. Min "1" and max "4" are
						// stored, and min "4" with max "1" is reported.
						throwBindException(INVALID_MANDATORY_COURSE, minMandatoryCourseFS + "," + maxMandatoryCourseFS);
					} else if(minMandatoryCourse >= 0 && maxMandatoryCourse >= 0) {
						wsBatch.setMaxCompulsoryCourses(maxMandatoryCourse);
						wsBatch.setMinCompulsoryCourses(minMandatoryCourse);
					}else {
						throwBindException(INVALID_MANDATORY_COURSE_MIN_MAX, minMandatoryCourseFS + "," + maxMandatoryCourseFS);
					}

					//Max Optional Course and min Optional validation
					if(maxOptionalCourse != null && minOptionalCourse != null && maxOptionalCourse < minOptionalCourse) {
						throwBindException(INVALID_OPTIONAL_COURSE, maxOptinalCourseFS + "," + minOptinalCourseFS );
					} else if(maxOptionalCourse >= 0 && minOptionalCourse >= 0) {
						wsBatch.setMaxOptionalCourses(maxOptionalCourse);
						wsBatch.setMinOptionalCourses(minOptionalCourse);
					}else {
						throwBindException(INVALID_OPTIONAL_COURSE_MIN_MAX, minOptinalCourseFS + "," + maxOptinalCourseFS);
					}

					//Max Credit and min Credit Validation
					if(minCredit != null && maxCredit != null && maxCredit < minCredit) {
						// Credits are compared as floats. Min "10.5" and max "30" are stored,
						// while max below min reports INVALID_CREDITS and a negative value reports
						// INVALID_CREDITS_MIN_MAX.
						throwBindException(INVALID_CREDITS, maxCreditFS + "," + minCreditFS) ;
					} else if(!(minCredit < 0.0f) && !(maxCredit < 0.0f)) {
						wsBatch.setMinProgramCredits(minCredit);
						wsBatch.setMaxProgramCredits(maxCredit);
					}else {
						throwBindException(INVALID_CREDITS_MIN_MAX, minCreditFS + "," + maxCreditFS );
					}

					//Rounding Mode validation
					if(roundingModeEnum == null) {
						// The mode text is trimmed before fromCodeValue. The message is built from
						// the cell's own value, not its header label, so an unknown cell "UP2"
						// yields "Invalid UP2", with ROUNDING_MODE as the value.
						throwBindException("Invalid "+fs.readString(loaderHeaderCodeMap.get("ROUNDING_MODE_HEADER").getHeaderLabel()), ROUNDING_MODE );
					} else {
						wsBatch.setRoundingMode(roundingModeEnum);
					}

					//Rounding Point validation
					if(roundingPoint != null && (roundingPoint >4 || roundingPoint < 0 )){
						throwBindException(ROUNDING_POINT_EMPTY, roundingPoint+"");
					}else {
						wsBatch.setRoundingCount(roundingPoint); 
					}

				}else if(roundingModeFS != null && !"".equals(roundingModeFS.trim())) {
					// Rounding mode is filled but some graduation cell is blank. If rounding point
					// is also filled, another cell is blank and REQUIRED_GRADUATION_SETTINGS is
					// reported. Otherwise the message names the rounding point header label.
					if(roundingPointFS != null && !"".equals(roundingPointFS.trim())) {
						throwBindException(REQUIRED_GRADUATION_SETTINGS, SHOULDNOT_BE_EMPTY);
					}else {
						throwBindException(loaderHeaderCodeMap.get("ROUNDING_POINT_HEADER").getHeaderLabel()+ " "+CANNOT_EMPTY, ROUNDING_POINT);
					}
				}else {
					// A blank rounding mode is reported by its header label, whatever the other
					// nine cells hold.
					throwBindException(loaderHeaderCodeMap.get("ROUNDING_MODE_HEADER").getHeaderLabel()+ " "+CANNOT_EMPTY, ROUNDING_MODE);
				}

			} else {

				// Without advance configuration, fixed wide limits apply. Courses and credits
				// range from 0 to 1000, with HALF_UP rounding to 2 places.
				wsBatch.setIsAdvanceConfig(false);

				
				wsBatch.setMaxProgramCourses(1000); 
				wsBatch.setMinProgramCourses(0);
				wsBatch.setMaxCompulsoryCourses(1000);
				wsBatch.setMinCompulsoryCourses(0);
				wsBatch.setMaxOptionalCourses(1000);
				wsBatch.setMinOptionalCourses(0);
				wsBatch.setMaxProgramCredits(1000f);
				wsBatch.setMinProgramCredits(0.0f);
				wsBatch.setRoundingMode(RoundingModeEnum.HALF_UP);
				wsBatch.setRoundingCount(2);

			}
		} else {
			throwBindException(ADV_CONFIG_CANNOT_EMPTY, advConfigFS);
		}

		//TCFromStudentPortal
		final String TCFromStudentPortal = fs.readString(loaderHeaderCodeMap.get("TRANSFER_CREDIT_FROM_STUDENT_PORTAL_HEADER").getHeaderLabel());
		// This cell is required. Only "Yes" or "No", ignoring case, are accepted. Any other text
		// is reported as invalid.
		if(TCFromStudentPortal != null && !"".equals(TCFromStudentPortal.trim())) {
			if(TCFromStudentPortal.equalsIgnoreCase("Yes")) {
				wsBatch.setIsTransferCreditFromStudentPortalId(true);
				
				final String resultStatusRequired = fs.readString(loaderHeaderCodeMap.get("RESULT_STATUS_REQUIRED_HEADER").getHeaderLabel());
				final String creditType = fs.readString(loaderHeaderCodeMap.get("CREDIT_TYPE_HEADER").getHeaderLabel());
				final String EquivalenceCheck= fs.readString(loaderHeaderCodeMap.get("EQUIVALENCE_CHECK_HEADER").getHeaderLabel());
				
				if(resultStatusRequired != null && !"".equals(resultStatusRequired.trim())) {
					// The result status is matched by name, and its id, value and code are copied
					// into a one-element set, replacing any earlier set on the batch.
					TransferCreditResultStatusCSM transferCreditResultStatusCSM = this.transferCreditResultStatusCSMService.findByName(resultStatusRequired);
					if(transferCreditResultStatusCSM != null) {
						
						Set<WSBatchResultStatus> wsBatchResultStatus = new HashSet<>();
						WSBatchResultStatus wsBatchResultStatusNew = new WSBatchResultStatus();
						
						WSNameValue resultStatusNamevalue = new WSNameValue();
						resultStatusNamevalue.setId(transferCreditResultStatusCSM.getId());
						resultStatusNamevalue.setValue(transferCreditResultStatusCSM.getValue());
						resultStatusNamevalue.setCode(transferCreditResultStatusCSM.getCode());
						
						wsBatchResultStatusNew.setResultStatus(resultStatusNamevalue);
						wsBatchResultStatus.add(wsBatchResultStatusNew);
						wsBatch.setBatchResultStatus(wsBatchResultStatus);
					} else {				
						throwBindException(INVALID_RESULT_STATUS_REQUIRED_HEADER, resultStatusRequired);
					}

				} else {
					throwBindException(RESULT_STATUS_REQUIRED_HEADER_CANNOT_EMPTY, resultStatusRequired);
				}
				
				// Credit type is optional here. When given, it must match a drop-down entry of
				// type "Credit Type". When blank, the credit type stays unset.
				if(creditType != null && !"".equals(creditType.trim())) {
					DropDown dropDown = this.dropDownService.getByTypeAndValue("Credit Type", creditType);
					if(dropDown != null) {
						WSNameValue wsValue = new WSNameValue();
						wsValue.setId(dropDown.getId());
						wsBatch.setCreditType(wsValue);
					} else {				
						throwBindException(INVALID_CREDIT_TYPE_HEADER, creditType);
					}	

				}
				
				// Equivalence check is optional. When present, only "Yes" or "No", ignoring case,
				// are accepted, and a blank cell leaves the flag unset on this path.
				if(EquivalenceCheck != null && !"".equals(EquivalenceCheck)) {
					if(EquivalenceCheck.equalsIgnoreCase("Yes")) {
						wsBatch.setIsEquivalenceCheck(true);
					}else if(EquivalenceCheck.equalsIgnoreCase("No")) {
						wsBatch.setIsEquivalenceCheck(false);
					}else {
						throwBindException(INVALID_EQUIVALENCE_CHECK, EquivalenceCheck);
					}
				}
				
			}else if(TCFromStudentPortal.equalsIgnoreCase("NO")) {
				// "No" explicitly clears the transfer-credit settings, so a batch never carries a
				// credit type or result status without the portal option.
				wsBatch.setIsTransferCreditFromStudentPortalId(false);
				
				wsBatch.setCreditType(null);
				wsBatch.setIsEquivalenceCheck(false);
				wsBatch.setBatchResultStatus(null);
			}
			else {
				throwBindException(INVALID_TRANSFER_CREDIT_FROM_STUDENT_PORTAL, TCFromStudentPortal);
			}
			
		} else {
			throwBindException(TC_STUDENT_PORTAL_CANNOT_EMPTY, TCFromStudentPortal);
		}
		
		//Calendar
		final String calendarFS = fs.readString(loaderHeaderCodeMap.get("CALENDAR_HEADER").getHeaderLabel());
		if(calendarFS != null && !"".equals(calendarFS.trim())) {
			// The calendar name is resolved within the academy location resolved earlier, so the
			// same name under another location is not matched.
			Calendar calendar = this.calendarService.findCalendarByAcademyLocation(calendarFS,alId);
			if(calendar != null) {
				WSNameValue wsCalendar = new WSNameValue();
				wsCalendar.setId(calendar.getId());
				wsBatch.setCalendar(wsCalendar);
			} else {				
				throwBindException(INVALID_CALENDAR, calendarFS);
			}

		} else {
			throwBindException(CALENDAR_CANNOT_EMPTY, calendarFS);
		}

		//status
		final String progStatusFS = fs.readString(loaderHeaderCodeMap.get("PRG_STATUS_HEADER").getHeaderLabel());
		if(progStatusFS != null && !"".equals(progStatusFS)) {
			// Only "Full Time", ignoring case, marks the batch as full time. Any other non-blank
			// text, such as "Part Time" or "FT", sets part time. The emptiness test here does not
			// trim, so a whitespace-only cell counts as a value.
			if(progStatusFS.equalsIgnoreCase("Full Time")) {
				wsBatch.setBatchPartTime(false);
			}else {
				wsBatch.setBatchPartTime(true);
			}
		} else {
			throwBindException(PROG_STATUS_CANNOT_EMPTY, progStatusFS);
		}
		
		//publish in catalog
		final String publishInCatalogue = fs.readString(loaderHeaderCodeMap.get("PUBLISH_IN_CATALOGUE_HEADER").getHeaderLabel());
		// Strict Yes/No flag: other text is reported. A blank cell is reported only when the
		// header is mandatory, and otherwise defaults to false. The same pattern repeats for fee
		// applicable, enable enquiry and multiple last periods.
		if(publishInCatalogue != null && !"".equals(publishInCatalogue)) {
			if(publishInCatalogue.equalsIgnoreCase("Yes")) {
				wsBatch.setPublishInCatalogue(true);
			}else if(publishInCatalogue.equalsIgnoreCase("No")) {
				wsBatch.setPublishInCatalogue(false);
				
			}
			else {
				throwBindException(INVALID_PUBLISH_IN_CATALOGUE, publishInCatalogue);
			}
		} else {
			if(loaderHeaderCodeMap.get("PUBLISH_IN_CATALOGUE_HEADER").getIsMandatory()) {
				throwBindException(PUBLISH_IN_CATALOGUE_CAN_NOT_EMPTY, publishInCatalogue);
			}else {
				wsBatch.setPublishInCatalogue(false);
			}
		}
		//isFeeApplicable
		final String isFeeApplicable = fs.readString(loaderHeaderCodeMap.get("IS_FEE_APPLICABLE").getHeaderLabel());
		if(isFeeApplicable != null && !"".equals(isFeeApplicable)) {
			if(isFeeApplicable.equalsIgnoreCase("Yes")) {
				wsBatch.setIsFeeApplicable(true);
			}else if(isFeeApplicable.equalsIgnoreCase("No")) {
				wsBatch.setIsFeeApplicable(false);
				
			}
			else {
				throwBindException(INVALID_COURSE_FEE_APPLICABLE, isFeeApplicable);
			}
		} else {
			if(loaderHeaderCodeMap.get("IS_FEE_APPLICABLE").getIsMandatory()) {
				throwBindException(COURSE_FEE_APPLICABLE_CAN_NOT_EMPTY, isFeeApplicable);
			}else {
				wsBatch.setIsFeeApplicable(false);
			}
			
		}
		//estimateFee
		final String estimateFee = fs.readString(loaderHeaderCodeMap.get("ESTIMATED_FEE").getHeaderLabel());
		// Estimated fee is free text of at most 255 characters. A blank, non-mandatory cell leaves
		// it unset rather than defaulting, unlike the yes/no flags around it.
		if(estimateFee != null && !"".equals(estimateFee)) {
			if(estimateFee.length()>255)
				throwBindException(ESTIMATE_FEE_GREATER_THAN, estimateFee);
			else
				wsBatch.setEstimatedFees(estimateFee);
			
		} else {
			if(loaderHeaderCodeMap.get("ESTIMATED_FEE").getIsMandatory()) {
				throwBindException(ESTIMATE_FEE_CAN_NOT_EMPTY, estimateFee);
			}
			
		}
		//enableEnquiry
		final String enableEnquiry = fs.readString(loaderHeaderCodeMap.get("ENABLE_ENQUIRY").getHeaderLabel());
		// Enable enquiry follows the same Yes/No rule. For example, "yes" enables it, "maybe" is
		// reported, and a blank optional cell means false.
		if(enableEnquiry != null && !"".equals(enableEnquiry)) {
			if(enableEnquiry.equalsIgnoreCase("Yes")) {
				wsBatch.setEnquiryEnable(true);
			}else if(enableEnquiry.equalsIgnoreCase("No")) {
				wsBatch.setEnquiryEnable(false);
				
			}
			else {
				throwBindException(INVALID_ENABLE_ENQUIRY, enableEnquiry);
			}
		} else {
			if(loaderHeaderCodeMap.get("ENABLE_ENQUIRY").getIsMandatory()) {
				throwBindException(ENABLE_ENQUIRY_CAN_NOT_EMPTY, enableEnquiry);
			}else {
				wsBatch.setEnquiryEnable(false);
			}
		}
		
		//Allow Multiple Last Periods
		final String allowMultipleLastPeriods = fs.readString(loaderHeaderCodeMap.get("ALLOW_MULTIPLE_LAST_PERIODS_HEADER").getHeaderLabel());
		// Allow multiple last periods uses the same Yes/No rule, defaulting to false when the cell
		// is blank and not mandatory.
		if(allowMultipleLastPeriods != null &&  !"".equals(allowMultipleLastPeriods)) {
			if(allowMultipleLastPeriods.equalsIgnoreCase("Yes")) {
				wsBatch.setAllowMultipleLastPeriods(true);
			}else if(allowMultipleLastPeriods.equalsIgnoreCase("No")) {
				wsBatch.setAllowMultipleLastPeriods(false);
			}else{
				throwBindException(INVALID_ALLOW_MULTIPLE_LAST_PERIODS, allowMultipleLastPeriods);
			}
		}else{
			if(loaderHeaderCodeMap.get("ALLOW_MULTIPLE_LAST_PERIODS_HEADER").getIsMandatory()) {
				throwBindException(ALLOW_MULTIPLE_LAST_PERIODS_HEADER_CAN_NOT_EMPTY, allowMultipleLastPeriods);
			}else {
				wsBatch.setAllowMultipleLastPeriods(false);
			}
		}
		
		//Batch Prefix
		final String batchPrefix = fs.readString(loaderHeaderCodeMap.get("BATCH_PREFIX_HEADER").getHeaderLabel());
		// Batch prefix is optional, and a blank cell leaves it unset.
		if(batchPrefix != null &&  !"".equals(batchPrefix)) {
			// Lengths up to 101 characters are stored. For example, a 102-character prefix is
			// reported.
			if(batchPrefix.length()>101)
				throwBindException(BATCH_PREFIX_CHARECTER_LENGTH, batchPrefix);
			else
				wsBatch.setProgramBatchPrefix(batchPrefix);
		}
		
		//SGPA/CGPA calculation rule
		Map<String, String> spgaCalculationKeyvalue = new HashMap<>();
		// Maps the label written in the file to the code stored on the batch. HashMap keys are
		// case-sensitive, so "generic rule" is not recognised.
		spgaCalculationKeyvalue.put("Generic Rule", "GENERIC_RULE");
		spgaCalculationKeyvalue.put("Special Rule", "SPECIAL_RULE");
		spgaCalculationKeyvalue.put("Best Of Obtained Rule", "CGPA_BEST_OF_RULE");
		spgaCalculationKeyvalue.put("Current Period CGPA and SGPA", "CURRENT_PERIOD_CGPA_AND_SGPA");
		spgaCalculationKeyvalue.put("CPA and GPA calculation", "CPA_AND_GPA_CALCULATION");
		spgaCalculationKeyvalue.put("SPA CPA and GPA Calculation", "SPA_CPA_AND_GPA_CALCULATION");
		
		// Minimum CPA is read up front because whether it may be filled depends on the chosen
		// rule.
		final String sgpaCalculationRule =fs.readString(loaderHeaderCodeMap.get("SGPA_CGPA_CALCULATION_RULE").getHeaderLabel());
		final String minimumCPA = fs.readString(loaderHeaderCodeMap.get("MINIMUM_CPA").getHeaderLabel());
		// A blank rule cell skips all checks below, and the batch gets GENERIC_RULE.
		if(sgpaCalculationRule != null && !"".equals(sgpaCalculationRule)) {
			
			// A label absent from the map yields null here, and is reported as an invalid rule.
			String sgpaCalculationkey =spgaCalculationKeyvalue.get(sgpaCalculationRule);
			if(sgpaCalculationkey == null) {
				throwBindException("Invalid SGPA/CGPA Calculation Rule", sgpaCalculationRule);
			}
			// The program cell is read and looked up again to get the program's mark/grade type,
			// using alId as before.
			final String progFromfield = fs.readString(loaderHeaderCodeMap.get("PROG_HEADER").getHeaderLabel());
			if(progFromFS != null && !"".equals(progFromfield.trim())) {
				String programCode =  StringUtils.substringBeforeLast(progFromfield, "//");
				Program program = this.programDAO.findProgramByAcademyLocationAndProgramName(alId, programCode);	
				// For a program whose mark/grade type is "M", ignoring case, only the generic rule
				// is accepted. Minimum CPA is not examined on this path.
				if(program.getProgramMarkGrade().equalsIgnoreCase("M")) {
					if(!sgpaCalculationkey.contentEquals("GENERIC_RULE")) {
						throwBindException("Only Generic Rule Should be applicable in case of Marks type Program ", sgpaCalculationRule);
					}else {
						wsBatch.setSgpaCgpaCalculationRule("GENERIC_RULE");
					}
				}else if(sgpaCalculationkey.contentEquals("SPA_CPA_AND_GPA_CALCULATION")) {
					if(minimumCPA != null && !"".equals(minimumCPA.trim())) {
						try {
							String min = "";
							// Minimum CPA must be between 0 and 99.99 inclusive. Text that is not
							// a number raises NumberFormatException and is reported by the catch
							// below.
							if(Float.valueOf(minimumCPA) < 0 || Float.valueOf(minimumCPA)>99.99){
								throwBindException("Minimum CPA can't be negative and can not be greater than 99.99 ", minimumCPA);
							}else {
								// The value is rounded to two decimals through its text form. For
								// example, "7.5" becomes "7.50" and then 7.5, and "12" becomes
								// 12.0.
								min = String.format("%.2f", Float.valueOf(minimumCPA));
								wsBatch.setMinimumCPA(Float.valueOf(min));
								
							}
						}catch(NumberFormatException e ) {
							throwBindException("Minimum CPA not a number ",minimumCPA);
							
						}
					}else {
						throwBindException("Minimum CPA can not be Empty ", " ");
					}
					wsBatch.setSgpaCgpaCalculationRule(sgpaCalculationkey);
				}else if(sgpaCalculationkey.contentEquals("SPA_CPA_AND_GPA_CALCULATION")!=true) {
					if(minimumCPA != null && !"".equals(minimumCPA.trim())) {
						throwBindException("Minimum CPA is applicable for SPA CPA AND GPA CALCULATION Rule ", " ");
					}else {
						wsBatch.setSgpaCgpaCalculationRule(sgpaCalculationkey);	
					}
				}
			}
		}else {
			// Default rule when the file leaves the column blank.
			wsBatch.setSgpaCgpaCalculationRule("GENERIC_RULE");	
		}

		// These two flags are not read from the file. Every mapped row gets these same values.
		wsBatch.setHasAdditionalRequirement(false);
		wsBatch.setPlacementProcessRequired(true);
		return wsBatch;
	}

	/**
	 * Picks a date pattern by checking the text's shape with regular expressions, then parses it
	 * with DAOUtil.convertStringToDate. The two-digit-year patterns rely on that parser's handling
	 * of "yy". A ParseException is swallowed, so callers see only a Date or null.
	 */
	private Date getConvertedDateFromFieldSet(String dateFromFieldSet) {

		Date date = null;

		try {
			// Check for yyyy-MM-dd format
			if (dateFromFieldSet.matches("\\d{4}-\\d{2}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_MM_DD);
			}

			// Check for yyyy/MM/dd format
			else if (dateFromFieldSet.matches("\\d{4}/\\d{2}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_MM_DD2);
			}

			// Check for dd-MM-yy format
			else if (dateFromFieldSet.matches("\\d{2}-\\d{2}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YY);
			}
			// Check for dd/MM/yy format
			else if (dateFromFieldSet.matches("\\d{2}/\\d{2}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YY2);
			}
			// Check for dd-MM-yyyy format
			else if (dateFromFieldSet.matches("\\d{2}-\\d{2}-\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YYYY);
			}
			// Check for yyyy-M-d
			else if (dateFromFieldSet.matches("\\d{4}-\\d{1}-\\d{1}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_M_D);
			}
			// Check for d-m-yy
			if (dateFromFieldSet.matches("\\d{1}-\\d{1}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YY);
			}
			// Check for d-m-yyyy
			else if (dateFromFieldSet.matches("\\d{1}-\\d{1}-\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YYYY);
			}
			// Check for d/m/yy
			else if (dateFromFieldSet.matches("\\d{1}/\\d{1}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YY2);
			}
			// Check for d/m/yyyy
			else if (dateFromFieldSet.matches("\\d{1}/\\d{1}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YYYY2);
			}
			// Check for dd/m/yyyy
			else if (dateFromFieldSet.matches("\\d{2}/\\d{1}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_M_YYYY2);
			}
			else if (dateFromFieldSet.matches("([0-2][0-9]|3[01])/(0[1-9]|1[0-2])/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YYYY2);
			}
			else if (dateFromFieldSet.matches("(0[1-9]|1[0-2])/([0-2][0-9]|3[01])/\\d{4}")) {
				// Reached when the day-first test fails on the month. For example, "12/25/2024"
				// has 25 in the month slot, so it is read here as 25 December.
				date = DAOUtil.convertStringToDate(dateFromFieldSet, MM_DD_YY);
			}

		} catch (ParseException e) {
			// unparseable date: null is returned
		}

		// Returns null when no shape matched or the chosen pattern failed to parse.
		return date;
	}
}
