/*
 * Turns one row of a delimited program-creation file into a WSProgram object, checking each column
 * as it goes. mapFieldSet reads the columns by the fixed position constants and resolves text
 * references (academy location, staff, group, department and others) through the injected services
 * and DAO. Each resolved record's id is copied into a WSNameValue holder, and every failed check
 * calls throwBindException with a message constant and the offending text. Whether a blank
 * optional column is an error comes from loaderHeaderCodeMap, which is loaded on the first call
 * and then reused. Columns 46 onward fill a separate WSProgramOtherDetails that is attached just
 * before the result is returned, and the instance also keeps rowNumber and END_DATE_VALIDATON
 * across calls.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSAcademyLocationIds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgram;
import in.oblaro.academia.common.wsentity.WSProgramAreaOfInterest;
import in.oblaro.academia.common.wsentity.WSProgramOtherDetails;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademicAward;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AffiliatedUniversity;
import in.oblaro.academia.server.entity.AreaOfInterest;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.HEQFLevel;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramCESM;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.ProgramCollaboration;
import in.oblaro.academia.server.entity.ProgramEndorsement;
import in.oblaro.academia.server.entity.ProgramGroup;
import in.oblaro.academia.server.entity.ProgramGroupFinance;
import in.oblaro.academia.server.entity.ProgramModeOffering;
import in.oblaro.academia.server.entity.ProgramNqfLevel;
import in.oblaro.academia.server.entity.RegistrationType;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademicAwardService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AffiliatedUniversityService;
import in.oblaro.academia.server.service.AreaOfInterestService;
import in.oblaro.academia.server.service.ComputerUserAreaService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.HEQFLevelService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.MultiLanguageService;
import in.oblaro.academia.server.service.ProgramCESMService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgramCollaborationService;
import in.oblaro.academia.server.service.ProgramEndorsementService;
import in.oblaro.academia.server.service.ProgramGroupFinanceService;
import in.oblaro.academia.server.service.ProgramGroupService;
import in.oblaro.academia.server.service.ProgramModeOfferingService;
import in.oblaro.academia.server.service.ProgramNqfLevelService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.RegistrationTypeService;
import in.oblaro.academia.server.service.StaffService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * A Spring Batch FieldSetMapper for WSProgram; error reporting goes through throwBindException,
 * inherited from CommonLoaderMapper, and the many injected services are each used for one or two
 * lookups below.
 */
public class ProgramCreationMapper extends CommonLoaderMapper implements FieldSetMapper<WSProgram> {
	
	/**
	 * Used twice: to read the terminology of the logged-in academy location when the header cache
	 * is built, and to resolve the academy location and succeeding academy location columns from
	 * their text.
	 */
	@Autowired
	private AcademyLocationService academyLocationService; 
	
	@Autowired
	private ProgramEndorsementService programEndorsementService;
	
	@Autowired
	private StaffService staffService;

	@Autowired
	private ProgramGroupService programGroupService;
	
	@Autowired
	private ProgramCategoryService programCategoryService;
	
	@Autowired
	private ProgramGroupFinanceService programGroupFinanceService;
	
	@Autowired
	private DepartmentService departmentService;
	
	/**
	 * Supplies the date parsing used for every date column and the name matching used to resolve a
	 * sub department against its parent's children.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private AffiliatedUniversityService affiliatedUniversityService;
	
	/**
	 * Queried only for the program-code uniqueness check within the row's academy location;
	 * programService handles succeeding program and sequence lookups.
	 */
	@Autowired
	private ProgramDAO programDAO;
	
	@Autowired
	private ProgramService programService;
	
	@Autowired
	private IdDefinitionService idDefinitionService;
	
	@Autowired
	private HEQFLevelService heqfLevelService;
	
	@Autowired
	private AcademicAwardService academicAwardService;
	
	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;
	
	@Autowired
	private RegistrationTypeService registrationTypeService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	/**
	 * Serves two columns: the program CESM code at PROG_CESM_CODE and the CESM classification at
	 * FIELD_QUAL_CESM_CLASSIFICATIONN, stored on the program and on the other details
	 * respectively.
	 */
	@Autowired
	private ProgramCESMService programCESMService;
	
	@Autowired
	private MultiLanguageService multiLanguageService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AreaOfInterestService areaOfInterestService;
	
	@Autowired
	private ProgramCollaborationService programCollaborationService;
	
	@Autowired
	private ProgramModeOfferingService programModeOfferingService;
	
	/**
	 * Supplies the named drop-down lists that the HEQSF type and both HEMIS subsidy funding level
	 * columns are matched against.
	 */
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private ProgramNqfLevelService programNqfLevelService;

	@Autowired
	private ComputerUserAreaService computerUserAreaService;
	
	/**
	 * Loader header settings keyed by header code, null until the first mapFieldSet call fills it.
	 * Every optional column asks get(code).getIsMandatory() when blank, so each code string used
	 * below must exist as a key; Map.get returns null for an unknown key. Several keys differ from
	 * the index constant names, for example "WHETHER_ACCREDITATION" for
	 * FIELD_OF_WHETHER_ACCREDITATION and "ACCREDITATION_Till_DATE" with its mixed case.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	
	/**
	 * Loader code passed together with the school flag to choose which header definitions populate
	 * loaderHeaderCodeMap.
	 */
	private final static String IMPORT_UTILITY_MASTER_CODE="programcreation" ;
	
	/**
	 * Zero-based column positions within each FieldSet. The numbers run without gaps from 0 to 80,
	 * so inserting or moving a column in the file layout means renumbering every later constant.
	 */
	private final static int PROG_CODE_HEADER=0;
	private final static int PROGRAM_SEQUENCE_HEADER=1;
	private final static int PROG_NAME_HEADER=2;
	private final static int PROG_SHORT_NAME_HEADER=3;
	private final static int PROG_PRINT_NAME_HEADER=4;
	private final static int AL_HEADER=5;
	private final static int PROG_CO_ORDINATIOR=6;
	private final static int PROG_GROUP_HEADER=7;
	private final static int PROG_CATEGORY_HEADER=8;
	private final static int MARKS_OR_GRADE_HEADER=9;
	private final static int PROG_DEPT_HEADER=10;
	private final static int PROG_SUB_DEPT_HEADER=11;
	private final static int IS_SINGLE_COURSE_PROG_HEADER=12;
	private final static int IS_LONG_DISTANCE_PROG_HEADER=13;
	private final static int IS_SUCCEEDING_PROG_HEADER=14;
	private final static int SUCCEEDING_AL_HEADER=15;
	private final static int SUCCEEDING_PROG_HEADER=16;
	private final static int AFFILIATED_UNIVERSITY_HEADER=17;
	private final static int PROG_CESM_CODE=18;
	private final static int HEQF_LEVEL_HEADER = 19;
	private final static int ACADEMIC_AWARD_HEADER = 20;
	private final static int MODE_OF_DELIVERY_HEADER = 21;
	private final static int REGISTRATION_TYPE_HEADER = 22;
	/**
	 * Nine columns, three per language, each holding a name, a short name and a print name; a
	 * blank short name can fall back to that language's name.
	 */
	private final static int PROG_NAME_LANGUAGE_1 = 23;
	private final static int PROG_SHORT_NAME_LANGUAGE_1 = 24;
	private final static int PROG_PRINT_NAME_LANGUAGE_1 = 25;
	private final static int PROG_NAME_LANGUAGE_2 = 26;
	private final static int PROG_SHORT_NAME_LANGUAGE_2 = 27;
	private final static int PROG_PRINT_NAME_LANGUAGE_2 = 28;
	private final static int PROG_NAME_LANGUAGE_3 = 29;
	private final static int PROG_SHORT_NAME_LANGUAGE_3 = 30;
	private final static int PROG_PRINT_NAME_LANGUAGE_3 = 31;
	/**
	 * Columns 32 to 37 hold registration and designation text; each is checked for length rather
	 * than looked up.
	 */
	private final static int  PROG_REGISTRATION_ID= 32;
	private final static int  H_EDUCATION_DEPARTMENT_PROGRAM_CODE =33;
	private final static int  H_EDUCATION_DEPARTMENT_REGISTRATION_DATE =34;
	private final static int H_PROGRAM_DESIGNATOR =35;
	private final static int H_PROGRAM_QUALIFIER = 36;
	private final static int H_PROGRAM_SECOND_QUALIFIER = 37;
	private final static int  FIELD_OF_STUDY_LANGUAGE_2 = 38;
	private final static int  FIELD_OF_WHETHER_ACCREDITATION = 39;
	private final static int   FIELD_ACCREDITATION_FROM_DATE= 40;
	private final static int FIELD_ACCREDITATION_TILL_DATE=41;
	private final static int  FIELD_ACCREDITATION_NAME=42;
	private final static int  FIELD_OF_PROGRAM_ENDORSEMENT = 43;
	private final static int  FIELD_AREA_OF_INTEREST = 44;
	private final static int  FIELD_REMARKS = 45;
	private final static int  FIELD_PROGRAM_COLLABORATION = 46;
	/**
	 * From here to 233 every column feeds WSProgramOtherDetails rather than WSProgram directly.
	 */
	private final static int FIELD_QUAL_MODE_OFFER = 47;
	private final static int  FIELD_QUAL_GRADUATION_SEQUENCE = 48;
	private final static int  FIELD_QUAL_HEQSF_TYPE = 49;
	private final static int  FIELD_QUAL_HEQSF_TYPE_2015 = 50;
	private final static int  FIELD_QUAL_ALIGNED = 51;
	private final static int  FIELD_QUAL_NQF_LEVEL = 52;
	private final static int  FIELD_QUAL_NQF_CREDIT_TOTAL = 53;
	private final static int  FIELD_QUAL_NQF_CREDIT_WIL = 54;
	private final static int  FIELD_QUAL_NQF_CREDIT_RESEARCH = 55;
	private final static int  FIELD_QUAL_NQF_CREDIT_WIL_DURATION= 56;
	private final static int  FIELD_QUAL_HEMIS_SUBSIDY_UNITS = 57;
	private final static int  FIELD_QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL = 58;
	private final static int  FIELD_QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL_ADD=59;
	private final static int  FIELD_QUAL_APPROVAL_DATE= 60;
	private final static int  FIELD_QUAL_MIN_DURATION_TIME = 61;
	private final static int  FIELD_QUAL_MIN_EXP_TIME = 62;
	private final static int  FIELD_QUAL_MIN_FORMAL_TIME = 63;
	private final static int  FIELD_QUAL_EXTENDED_PROGRAM= 64;
	private final static int  FIELD_QUAL_EXTENDED_PROGRAM_SUB= 65;
	private final static int  FIELD_QUAL_PQM_REPORT=66;
	private final static int  FIELD_QUAL_CESM_CLASSIFICATIONN= 67;
	private final static int  FIELD_QUAL_FIRST_OFFERING_DATE= 68;
	private final static int  FIELD_QUAL_LAST_OFFERING_DATE= 69;
	private final static int FIELD_QUAL_MIN_DUR_FULL_TIME= 70;
	private final static int FIELD_QUAL_MIN_DUR_PART_TIME= 71;
	private final static int FIELD_POST_GRAD_FIN_ELIGIBLE= 72;
	private final static int FIELD_PROG_FCL_AREA_AFR= 73;
	private final static int FIELD_PROG_FCL_AREA_ENG= 74;
	private final static int FIELD_PROG_FCL_AREA_XHOSA= 75;
	private final static int PROGRAM_GROUP_FINANCE_HEADER=76;
	private final static int PROGRAM_COLLABORATION_CERT_TEXT_AFR=77;
	private final static int PROGRAM_COLLABORATION_CERT_TEXT_ENG=78;
	private final static int PROGRAM_COLLABORATION_CERT_TEXT_ENG_XHOSA=79;
	private final static int PROGRAM_SUBMERCHANT_ID=80;

	/**
	 * Messages passed to throwBindException; each is paired with the raw column text when
	 * reported.
	 */
	private final static String PROG_NAME_CANNOT_EMPTY="Program can't be empty or null";
	private final static String INVALID_AL="Invalid AcademyLocation";
	private final static String AL_CANNOT_EMPTY="AcademyLocation can't be empty or null";
	private final static String INVALID_APPROVER="Invalid approver or Co-Ordinator";
	private final static String APPROVER_CANNOT_EMPTY="Approver or Co-Ordinator can't be empty or null";
	private final static String INVALID_PRG_GROUP="Invalid Program Group";
	private final static String PRG_GROUP_CANNOT_EMPTY="Program Group can't be empty or null";
	private final static String PRG_CATEGORY_CANNOT_EMPTY="Program Category can't be empty or null";
	private final static String INVALID_PRG_CATEGORY="Invalid Program Category";
	private final static String MARKS_OR_GRADE_CANNOT_EMPTY="Marks or Grade can't be empty or null";
	private final static String INVALID_PRG_DEPT="Invalid Program Department";
	private final static String PRG_DEPT_CANNOT_EMPTY="Program Department can't be empty or null";
	private final static String INVALID_SUCCEEDING_PRG="Invalid Succeeding Program";
	private final static String SUCCEEDING_PRG_CANNOT_EMPTY="Is SucceedingProgram if it is yes then need to select succeeding program";
	private final static String AFFILIATED_UNIVERSITY_INVALID="Invalid Affiliated University";
	private final static String PROG_SEQUENCE_IS_ALREADY_EXIST="Program Sequence is already exist ";
	private final static String INVALID_PROG_SEQUENCE="Invalid Program Sequence";
	private final static String YES="Yes";
	private final static String NO="No";
	private final static String PROGRAM_CODE_IS_ALREADY_EXIST = "Program Code is already exist";
	private final static String INVALID_MARKS_OR_GRADE="Invalid Marks/Grade";
	private final static String INVALID_SINGLE_COURSE_PROGRAM= "Invalid Marks/Grade";
	private final static String INVALID_IS_SUCCEDING_PROGRAM= "Invalid IsSucceding Program";
	private final static String INVALID_IS_LONG_DISTANCE_PROGRAM="Invalid IsLongDistanceProgram";
	private final static String INVALID_SUB_DEPARTMENT="Invalid SubDepartment ";
	private final static String PROGRAM_PRINT_NAME_CANNOT_EMPTY="Program Print Name cannot empty or null";
	private final static String PROGRAM_CODE_MANUAL_SETTING="Data Setting for Program Is Manual please enter program code";
	private final static String INVALID_HEQF_LEVEL_HEADER = "Invalid HEQF Levels";
	private final static String INVALID_ACADEMIC_AWARD_HEADER = "Invalid Academic Awards";
	private final static String INVALID_MODE_OF_DELIVERY_HEADER = "Invalid Mode Of Delivery";
	private final static String INVALID_REGISTRATION_TYPE_HEADER = "Invalid Registration Type";

	private final static String PROG_SHORT_NAME_CANNOT_EMPTY="Program Short Name can't be empty or null";
	private final static String PROG_SUB_DEPT_CANNOT_EMPTY="Program Sub Department can't be empty or null";
	private final static String IS_SINGLE_COURSE_PROG_CANNOT_EMPTY="Is Single Course Program can't be empty or null";
	private final static String IS_SUCCEEDING_PROG_CANNOT_EMPTY="Succeeding Program Exists can't be empty or null";
	private final static String IS_LONG_DISTANCE_PROG_CANNOT_EMPTY="Is Long Distance Program can't be empty or null";
	private final static String AFFILIATED_UNIVERSITY_CANNOT_EMPTY="Affiliated University can't be empty or null";
	private final static String PROG_SEQUENCE_CANNOT_EMPTY="Sequence can't be empty or null";

	private final static String HEQF_LEVEL_CANNOT_EMPTY="HEQF Level can't be empty or null";
	private final static String ACADEMIC_AWARD_CANNOT_EMPTY="Academic Award can't be empty or null";
	private final static String MODE_OF_DELIVERY_CANNOT_EMPTY="Mode Of Delivery can't be empty or null";
	private final static String REGISTRATION_TYPE_CANNOT_EMPTY="Registration Type can't be empty or null";
	
	/**
	 * Length limit messages; the limits they state (10 and 255 characters) are the ones tested in
	 * mapFieldSet.
	 */
	private final static String PROGRAM_REGISTRATION_ID ="Program Registration Id length can't be more than 10";
	private final static String EDUCATION_DEPARTMENT_PROGRAM_CODE ="Education Department Program Code length can't be more than 255";
	private final static String PROGRAM_DESIGNATOR="Program Designator length can't be more than 255";
	private final static String PROGRAM_QUALIFIER= "Program Qualifier length can't be more than 255";
	private final static String PROGRAM_SECOND_QUALIFIER="Program Second Qualifier length can't be more than 255";
	private final static String FIELD_OF_STUDY_LANGUAGE_TWO="Field Of Study Language Two length can't be more than 255";
	private final static String EDUCATION_DEPARTMENT_REGISTRATION_DATE_MSG="Education Department Registration Date can't be future date";
	
	private final static String INVALID_PROGRAM_CESM_HEADER= "Invalid Program CESM Code";
	private final static String INVALID_INVALID_EDUCATION_DEPARTMENT_REGISTRATION_DATE= "Invalid Education Department Registration Date";
	private final static String INVALID_PRESENTATION_LANGUAGE_HEADER= "Invalid Presentation Language";
	private final static String INVALID_ACCREDITATION= "Invalid Accreditation";
	
	private final static String WHETHER_ACCREDITATION_CANNOT_EMPTY="Accreditation of Program can't be empty or null";
	private final static String PROG_CESM_CANNOT_EMPTY="Program CESM Code can't be empty or null";

	private final static String PROG_NAME_LANGUAGE_1_CANNOT_EMPTY = "Program Name - Language 1 can't be empty or null";
	private final static String PROG_SHORT_NAME_LANGUAGE_1_CANNOT_EMPTY = "Program Short Name - Language 1 can't be empty or null";
	private final static String PROG_NAME_LANGUAGE_2_CANNOT_EMPTY = "Program Name - Language 2 can't be empty or null";
	private final static String PROG_SHORT_NAME_LANGUAGE_2_CANNOT_EMPTY = "Program Short Name - Language 2 can't be empty or null";
	private final static String PROG_NAME_LANGUAGE_3_CANNOT_EMPTY = "Program Name - Language 3 can't be empty or null";
	private final static String PROG_SHORT_NAME_LANGUAGE_3_CANNOT_EMPTY = "Program Short Name - Language 3 can't be empty or null";
	private final static String PROG_REGISTRATION_ID_CANNOT_EMPTY = "Program Registration ID can't be empty or null";
	private final static String EDU_DEPT_PROG_CODE_CANNOT_EMPTY = "Education Department Program Code can't be empty or null";
	private final static String EDU_DEPT_REGIS_DATE_CANNOT_EMPTY = "Education Department Registration Date can't be empty or null";
	private final static String PROG_DESIGNATOR_CANNOT_EMPTY = "Program Designator can't be empty or null";
	private final static String PROG_QUALIFIER_CANNOT_EMPTY = "Program Qualifier can't be empty or null";
	private final static String PROG_SECOND_QUALIFIER_CANNOT_EMPTY = "Program Second Qualifier can't be empty or null";
	private final static String FIELD_OF_STUDY_LANGUAGE_2_CANNOT_EMPTY = "Field of Study - Language 2 can't be empty or null";
	private final static String PROG_PRINT_NAME_LANGUAGE_1_CANNOT_EMPTY = "Program Print Name - Language 1 can't be empty or null";
	private final static String PROG_PRINT_NAME_LANGUAGE_2_CANNOT_EMPTY = "Program Print Name - Language 2 can't be empty or null";
	private final static String PROG_PRINT_NAME_LANGUAGE_3_CANNOT_EMPTY = "Program Print Name - Language 3 can't be empty or null";
	
	/**
	 * Length messages for the three language print names, each limited to 255 characters in the
	 * checks below.
	 */
	private final static String PROGRAM_PROG_PRINT_NAME_LANGUAGE_1 = "Program Print Name - Language 1 length can't be more than 255";
	private final static String PROGRAM_PROG_PRINT_NAME_LANGUAGE_2 = "Program Print Name - Language 2 length can't be more than 255";
	private final static String PROGRAM_PROG_PRINT_NAME_LANGUAGE_3 = "Program Print Name - Language 3 length can't be more than 255";
	/**
	 * Shared by the from date, till date and agency name checks, all three of which run only when
	 * accreditation is Yes.
	 */
	private final static String FIELD_MANDATORY_IF_YES = "From Date, Till Date & Name of Accreditation Agency is mandatory to be filled if Accreditation of Program field is selected as Yes";
	private final static String INVALID_START_DATE="Invalid Start Date";
	private final static String INVALID_END_DATE="Invalid End Date";
	/**
	 * Instance field rather than a constant because the message embeds the rejected date text; it
	 * is rebuilt before each use in the till-date and last-offering-date checks.
	 */
	private String END_DATE_VALIDATON;
	

	private final static String ACCREDIATTION_LENGTH="Name of Accreditation can't be more than 255";
	
	private static final String INVALID_SUCCEEDING_AL = "Invalid Succeeding Academy Location";
	
	private static final String SUCCEEDING_AL_CANNOT_EMPTY = "Is SucceedingProgram if it is yes then need to select succeeding academy location";
	
	private final static String INVALID_PROGRAM_ENDORSEMENT_ERROR = "Invalid Program Endorsement";
	
	private final static String INVALID_AREA_OF_INTEREST_ERROR = "Invalid Area of Interest";
	
	private final static String FIELD_OF_PROGRAM_ENDORSEMENT_CANNOT_EMPTY = "Program Endorsement can't be empty or null";
	
	private final static String FIELD_AREA_OF_INTEREST_CANNOT_EMPTY = "Area of Interest can't be empty or null";
	
	private final static String FIELD_REMARKS_CANNOT_EMPTY = "Remarks can't be empty or null";
	
	private final static String FIELD_REMARKS_LENGTH_EXCEED = "Remarks length can't be more than 2000";
	
	/**
	 * Generic fragments concatenated with a column label at the call site, for example
	 * MAX_THREE_CHAR plus " for Qual Graduation Sequence".
	 */
	private final static String INVALID="Invalid";
	
	private final static String CANT_BE_EMPTY="can't be empty or null";
	
	private final static String MAX_THREE_CHAR="Maximum 3 characters are allowed";
	
	/**
	 * The numeric range messages match the bounds tested below: 0 to 999, 0 to 9999 and 0 to 99.
	 */
	private final static String MAX_THREE_DIGIT="Maximum 3 digit integer numeric values are allowed (Only positive numbers allowed)";
	
	private final static String MAX_FOUR_DIGIT="Maximum 4 digit integer numeric values are allowed (Only positive numbers allowed)";
	
	private final static String MAX_FIVE_CHAR="Maximum 5 character Alphanumeric values are allowed";
	
	private final static String INVALID_DATE="Invalid date format Please enter setup date format";
	
	private final static String MAX_TWO_DIGIT="Maximum 2 digit integer numeric values are allowed (Only positive numbers allowed)";
	
	private final static String MAX_100_CHAR="Maximum 100 character Alphanumeric values are allowed";
	
	private static final String INVALID_PRG_GRP_FINANCE = "Invalid Value";
	
	private static final String PRG_GRP_FINANCE_CANT_EMPTY = "Program Group Finance can not empty";
	
	private static final String PROGRAM_COLLABORATION_CERT_TEXT_CANT_EMPTY="Program Collaboration Cert Text Afr can't be empty or null";
	
	private static final String PROGRAM_COLLABORATION_CERT_TEXT_ENG_CANT_EMPTY="Program Collaboration Cert Text Eng can't be empty or null";
	
	private static final String PROGRAM_COLLABORATION_CERT_TEXT_XHOSA_CANT_EMPTY="Program Collaboration Cert Text Xhosa can't be empty or null";
	
	private static final String MAX_20_CHAR_FOR_PROGRAM_SUBMERCHANTID="Maximum 20 character Alphanumeric values are allowed";
	
	private static final String PROGRAM_SUBMERCHANTID_CANT_EMPTY="Program Sub Merchant Id can't be empty or null";
	
	/**
	 * Counts mapFieldSet calls on this instance. It is incremented before any validation, so rows
	 * that are rejected still advance it.
	 */
	private int rowNumber=0;


	
	/**
	 * Builds one WSProgram from a row. The academy location is resolved first because the
	 * program-code, sequence and succeeding-program checks all need its id. Then each column is
	 * read, blank-checked (null or only whitespace), validated or looked up, and copied to the
	 * program or its other-details object. Yes/No columns compare case-insensitively, and several
	 * of them default to false when blank and optional. Lookups store only the found record's id
	 * inside a new WSNameValue.
	 */
	@Override
	public WSProgram mapFieldSet(FieldSet fieldSet) throws BindException {
		
		// Fetched on every row, not cached like the header map; the lists are keyed by drop-down
		// name such as "Qual HEQSF Type".
		Map<String, List<WSNameValue>> dropDowns = dropDownService.findAllDropDownNames();
		
		// Needed only when the header cache is empty, to learn the terminology of the user's
		// academy location.
		Long loggedinAlId = academiaHelper.getLoggedInAcademyLocationId();
		
		WSProgram wsProgram = new WSProgram();
		
		// Lazy one-time load: later rows reuse the same map, so header setting changes made during
		// a run are not seen by this instance.
		if (loaderHeaderCodeMap == null) {
			AcademyLocation academyLocation = academyLocationService.findById(loggedinAlId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// A terminology code name of "School" in any case, such as "school" or "SCHOOL",
			// selects the school variant of the header definitions; anything else selects the
			// other variant.
			boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,IMPORT_UTILITY_MASTER_CODE);
		}
		// Example: on the first row this becomes 1, and the value stored at the end of the method
		// is 2.
		rowNumber++;
		
		String alFromFS=fieldSet.readString(AL_HEADER);
		
		WSAcademyLocationIds  wsAcademyLocation = new WSAcademyLocationIds();
		

		
		// The blank test used throughout: null, empty or whitespace-only text is treated as not
		// supplied, but the untrimmed text is what gets looked up and stored.
		if(alFromFS!=null && !"".equals(alFromFS.trim()))
		{
			// Resolves the academy location from the column text; only its id is copied into the
			// WSAcademyLocationIds placed on the program.
			AcademyLocation academyLocation=academyLocationService.findAcademyLocationByAcademyandLocation(alFromFS);
			
			if(academyLocation!=null)
			{				
					wsAcademyLocation.setId(academyLocation.getId());
					wsProgram.setAcademyLocation(wsAcademyLocation);			
			}
			else
			{
				throwBindException(INVALID_AL, alFromFS);
			}
			
		}
		else
		{
			throwBindException(AL_CANNOT_EMPTY, alFromFS);
			
		}

		// The id definition for the "programs" table decides whether program codes must be
		// supplied in the file.
		IdDefinition idDefinition=idDefinitionService.findByTableName("programs");

		String progCodeFromFS=fieldSet.readString(PROG_CODE_HEADER);

		// Manual ids make the code column required. Otherwise the code is optional, but a supplied
		// code is still rejected if one already exists in the same academy location; a blank code
		// leaves programCode unset.
		if (idDefinition.getWhetherManualId()) {

			if (progCodeFromFS != null && !"".equals(progCodeFromFS.trim())) {
				// A non-null result means the code text is already used in this academy location;
				// the academy location id read here was set by the academy location step above.
				Program program = programDAO.findProgramByAcademyLocationAndProgramName(wsProgram.getAcademyLocation().getId(), progCodeFromFS);
				if (program != null)  {
					throwBindException(PROGRAM_CODE_IS_ALREADY_EXIST,progCodeFromFS);
				} else {
					wsProgram.setProgramCode(progCodeFromFS);
				}
			} else  {
				throwBindException(PROGRAM_CODE_MANUAL_SETTING,progCodeFromFS);
			}
		} else {
			if (progCodeFromFS != null && !"".equals(progCodeFromFS.trim())) {
				Program program = programDAO.findProgramByAcademyLocationAndProgramName(wsProgram.getAcademyLocation().getId(), progCodeFromFS);
				if (program != null)  {
					throwBindException(PROGRAM_CODE_IS_ALREADY_EXIST,progCodeFromFS);
				} else {
					wsProgram.setProgramCode(progCodeFromFS);
				}
			}
		}

		// The program name is always required, whatever the header settings say.
		String progNameFromFS=fieldSet.readString(PROG_NAME_HEADER);
		
		if(progNameFromFS!=null && !"".equals(progNameFromFS.trim())){
			wsProgram.setProgramName(progNameFromFS);
		}else{
			throwBindException(PROG_NAME_CANNOT_EMPTY,progNameFromFS);
		}
		
		// The short name is taken as given. If it is blank and not mandatory, it copies the
		// program name, so a row with name "Bachelor of Arts" and no short name gets "Bachelor of
		// Arts" as its short name.
		String progShortNameFS=fieldSet.readString(PROG_SHORT_NAME_HEADER);
		
		if(progShortNameFS!=null && !"".equals(progShortNameFS.trim()))
		{
			wsProgram.setProgramShortName(progShortNameFS);
		}
		else if(loaderHeaderCodeMap.get("PROG_SHORT_NAME_HEADER").getIsMandatory()) {
			throwBindException(PROG_SHORT_NAME_CANNOT_EMPTY,progShortNameFS);
		}
		else
		{
			wsProgram.setProgramShortName(progNameFromFS);
		}
		
		
		// The print name is required unconditionally; no header setting is consulted.
		String progNameTobePrintedFS=fieldSet.readString(PROG_PRINT_NAME_HEADER);
		
		if(progNameTobePrintedFS!=null && !"".equals(progNameTobePrintedFS.trim()))
		{
			wsProgram.setProgramNameToBePrint(progNameTobePrintedFS);
		}
		else
		{
			throwBindException(PROGRAM_PRINT_NAME_CANNOT_EMPTY,progNameTobePrintedFS);
		}
		
		// The coordinator column may carry a user code and a label separated by slashes.
		// Everything before the last "/" is used as the staff user code, so "ABC12/Lecturer" looks
		// up "ABC12". Text without any "/" is used whole, as commons-lang substringBeforeLast
		// returns the input when the separator is absent.
		String approverFS=fieldSet.readString(PROG_CO_ORDINATIOR);
		
		if(approverFS!=null && !"".equals(approverFS.trim()))
		{
			String userCode = StringUtils.substringBeforeLast(approverFS, "/");
			Staff staff = staffService.findByUserCode(userCode);
			if(staff!=null)
			{
				WSNameValue wsUser = new WSNameValue();
				wsUser.setId(staff.getId());
				
				wsProgram.setUser(wsUser);
			}
			else
			{
				throwBindException(INVALID_APPROVER, approverFS);
			}
			
		}
		else
		{
			throwBindException(APPROVER_CANNOT_EMPTY, approverFS);
		}
		
		// The group is resolved by its text and required; only the id reaches the program.
		String progGroupFS=fieldSet.readString(PROG_GROUP_HEADER);
		
		if(progGroupFS!=null && !"".equals(progGroupFS.trim()))
		{
			ProgramGroup programGroup=programGroupService.findProgramGroup(progGroupFS);
			if(programGroup!=null)
			{
				WSNameValue wsProgramGroup= new WSNameValue();
				
				wsProgramGroup.setId(programGroup.getId());
				
				wsProgram.setProgramGroup(wsProgramGroup);
				
			}else
			{
				throwBindException(INVALID_PRG_GROUP, progGroupFS);
			}
		}
		else
		{
			throwBindException(PRG_GROUP_CANNOT_EMPTY,progGroupFS);
		}
		

		// The category is required and resolved by its text.
		String prgCategoryFS=fieldSet.readString(PROG_CATEGORY_HEADER);
		
		if(prgCategoryFS!=null && !"".equals(prgCategoryFS.trim()))
		{
			ProgramCategory programCategory=programCategoryService.findCategory(prgCategoryFS);
			if(programCategory!=null)
			{
				WSNameValue wsprogramCategory=new WSNameValue();
				
				wsprogramCategory.setId(programCategory.getId());
				
				wsProgram.setProgramCategory(wsprogramCategory);
				
			}else {
				throwBindException(INVALID_PRG_CATEGORY,prgCategoryFS);
			}
		}
		else
		{
			throwBindException(PRG_CATEGORY_CANNOT_EMPTY,prgCategoryFS);
		}
		
		// Case-insensitive mapping to one-letter codes: "Marks" becomes "M" and "GRADE" becomes
		// "G"; any other non-blank text is rejected.
		String marksorGradeFS=fieldSet.readString(MARKS_OR_GRADE_HEADER);
		
		if(marksorGradeFS!=null && !"".equals(marksorGradeFS.trim()))
		{
			if(marksorGradeFS.equalsIgnoreCase("Marks")) {
				
				wsProgram.setProgramMarkGrade("M");
				
			}else if(marksorGradeFS.equalsIgnoreCase("Grade")) {
				
				wsProgram.setProgramMarkGrade("G");
				
			}else
			{
				throwBindException(INVALID_MARKS_OR_GRADE, marksorGradeFS);
			}
			
		}
		else
		{
			throwBindException(MARKS_OR_GRADE_CANNOT_EMPTY,marksorGradeFS);
		}
		
		
		
		// The department is required. Only after it resolves is the sub-department column read,
		// because sub departments are matched among that department's children.
		String progDeptFS=fieldSet.readString(PROG_DEPT_HEADER);
		
		
		if(progDeptFS!=null && !"".equals(progDeptFS.trim()))
		{
			String depShortCode = StringUtils.substringBeforeLast(progDeptFS, "/");//NEP/MMD, NEP is short code and MMD is name of the dept
			Department department=departmentService.findByCode(depShortCode);
			if(department!=null)
			{
				WSNameValue wsprogDept=new WSNameValue();
				
				wsprogDept.setId(department.getId());
				
				wsProgram.setDepartmentByProgramDepartmentId(wsprogDept);
				
				String subdeptFS=fieldSet.readString(PROG_SUB_DEPT_HEADER);
				
				if(subdeptFS!=null && !"".equals(subdeptFS.trim()))				
				{
					// Builds the candidate list from the department just resolved, so a sub
					// department belonging to another department will not match.
					List<WSNameValue> wsSubDeptList = getAllSubDepartments(wsprogDept.getId());
					
					// Matches the column text in VALUE_FIELD mode against the list's values, which
					// getAllSubDepartments fills with department names.
					WSNameValue wssubDepart = commonCodeImportUtility.findValueOrCodeOrId(wsSubDeptList, subdeptFS, WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
					if(wssubDepart!=null)
					{						
						wsProgram.setDepartmentBySubDepartmentId(wssubDepart);
					}
					else
					{
						throwBindException(INVALID_SUB_DEPARTMENT,subdeptFS);
					}
				}
				else if(loaderHeaderCodeMap.get("PROG_SUB_DEPT_HEADER").getIsMandatory()) 
				{
					throwBindException(PROG_SUB_DEPT_CANNOT_EMPTY,subdeptFS);
				}
				else
				{					
					// A blank, optional sub department is stored explicitly as null.
					wsProgram.setDepartmentBySubDepartmentId(null);
				}
				
			}else
			{
				throwBindException(INVALID_PRG_DEPT, progDeptFS);
			}
		}	
		else
		{
			throwBindException(PRG_DEPT_CANNOT_EMPTY,progDeptFS);
		}
		
		// Yes becomes true and No becomes false. A blank value fails only when the header is
		// mandatory; otherwise it defaults to false, so blank and No give the same result.
		String singleCoursePrgFS= fieldSet.readString(IS_SINGLE_COURSE_PROG_HEADER);
		
		if(singleCoursePrgFS!=null && !"".equals(singleCoursePrgFS.trim()))
		{
			
			if(singleCoursePrgFS.equalsIgnoreCase(YES)) 
			{				
				wsProgram.setIsSingleCourseProgram(true);
					
			}
			else if(singleCoursePrgFS.equalsIgnoreCase(NO))
			{
				
				wsProgram.setIsSingleCourseProgram(false);		
				
			}else 
			{
				throwBindException(INVALID_SINGLE_COURSE_PROGRAM, singleCoursePrgFS);
			}			
		}
		else if(loaderHeaderCodeMap.get("IS_SINGLE_COURSE_PROG_HEADER").getIsMandatory()) 
		{
			throwBindException(IS_SINGLE_COURSE_PROG_CANNOT_EMPTY,singleCoursePrgFS);
		}else {
			wsProgram.setIsSingleCourseProgram(false);
		}

		// Yes makes both the succeeding academy location and the succeeding program required. No,
		// or blank when optional, records false and leaves both columns unread.
		String isSuccesdingPrgFS= fieldSet.readString(IS_SUCCEEDING_PROG_HEADER);
		if(isSuccesdingPrgFS!=null && !"".equals(isSuccesdingPrgFS.trim())) {			
			
			if(isSuccesdingPrgFS.equalsIgnoreCase(YES)) {

				wsProgram.setWhetherSucceedingProgram(true);
				
				String succeedingALFS = fieldSet.readString(SUCCEEDING_AL_HEADER);
				
				if(succeedingALFS!=null && !"".equals(succeedingALFS.trim())) {
					
					// The succeeding academy location is resolved before the succeeding program
					// because the program lookup below is scoped by its id.
					AcademyLocation academyLocation = academyLocationService.findAcademyLocationByAcademyandLocation(succeedingALFS);
					   
					if( academyLocation != null)
					{
					  wsProgram.setSucceedingAcademyLocationId(academyLocation.getId());
					}
					else
					{
					  throwBindException(INVALID_SUCCEEDING_AL, succeedingALFS);
					}	
				}
				else
				{
					throwBindException(SUCCEEDING_AL_CANNOT_EMPTY, succeedingALFS);
				}	

				String succeedingPrgFS = fieldSet.readString(SUCCEEDING_PROG_HEADER);

				if(succeedingPrgFS!=null && !"".equals(succeedingPrgFS.trim())) {

					// Searches for the succeeding program inside the succeeding academy location
					// stored just above, not the row's own academy location.
					Program program =programService.findProgramByProgramName(wsProgram.getSucceedingAcademyLocationId(),succeedingPrgFS);

					if( program != null)
					{
						WSNameValue wsProg= new WSNameValue();						

						wsProg.setId(program.getId());

						wsProgram.setProgram(wsProg);  

					}
					else
					{
						throwBindException(INVALID_SUCCEEDING_PRG, succeedingPrgFS);
					}
					
					// New admission creation is flagged only on this path, where a succeeding
					// program text was supplied.
					wsProgram.setWhetherCreateNewAdmission(true);
				}
				else {
					throwBindException(SUCCEEDING_PRG_CANNOT_EMPTY,succeedingPrgFS);
				}

			}else if(isSuccesdingPrgFS.equalsIgnoreCase(NO)) {
				
				wsProgram.setWhetherSucceedingProgram(false);
				
			}else {
				
				throwBindException(INVALID_IS_SUCCEDING_PROGRAM, isSuccesdingPrgFS);
				
			}
			
		}
		else if(loaderHeaderCodeMap.get("IS_SUCCEEDING_PROG_HEADER").getIsMandatory())
		{
			throwBindException(IS_SUCCEEDING_PROG_CANNOT_EMPTY,isSuccesdingPrgFS);
		}
		else
		{
			wsProgram.setWhetherSucceedingProgram(false);
		}
		
		// Set to true for every imported program; no column controls it.
		wsProgram.setIsPeriodTransitionApplicable(true);
		
		String longDistProgFS = fieldSet.readString(IS_LONG_DISTANCE_PROG_HEADER);
		
		if(longDistProgFS!=null && !"".equals(longDistProgFS.trim()))
		{
			
			if(longDistProgFS.equalsIgnoreCase(YES)) {
				
				wsProgram.setIsLongDistanceProgram(true);
					
			}else if(longDistProgFS.equalsIgnoreCase(NO)) {
				
				wsProgram.setIsLongDistanceProgram(false);		
				
			}else {
				throwBindException(INVALID_IS_LONG_DISTANCE_PROGRAM, longDistProgFS);
			}
			
		}
		else if(loaderHeaderCodeMap.get("IS_LONG_DISTANCE_PROG_HEADER").getIsMandatory()) {
			throwBindException(IS_LONG_DISTANCE_PROG_CANNOT_EMPTY,longDistProgFS);
		}else {
			wsProgram.setIsLongDistanceProgram(false);
		}		
		
		
		// Optional unless its header is mandatory; a blank, optional value leaves the affiliated
		// university unset, not defaulted.
		String affiliatedUniversityName = fieldSet.readString(AFFILIATED_UNIVERSITY_HEADER);
				
		if(affiliatedUniversityName!=null && !"".equals(affiliatedUniversityName.trim())) {
			
			AffiliatedUniversity affiliatedUniversity = affiliatedUniversityService.findByName(affiliatedUniversityName);
			
			if(affiliatedUniversity!=null)
			{
				WSNameValue wsValue=new WSNameValue();

				wsValue.setId(affiliatedUniversity.getId());

				wsProgram.setAffiliatedUniversity(wsValue);

			}
			else
			{
				throwBindException(AFFILIATED_UNIVERSITY_INVALID, affiliatedUniversityName);
			}
		}
		else if(loaderHeaderCodeMap.get("AFFILIATED_UNIVERSITY_HEADER").getIsMandatory()) {
			throwBindException(AFFILIATED_UNIVERSITY_CANNOT_EMPTY,affiliatedUniversityName);
		}
		
		
		// HEQF level, academic award, mode of delivery, registration type and CESM code all follow
		// the same pattern: look up by name, store the id, reject unknown names, and reject blanks
		// only when the header is mandatory.
		String heqfLevelName=fieldSet.readString(HEQF_LEVEL_HEADER);
		
		
		if(heqfLevelName!=null && !"".equals(heqfLevelName.trim()))			
		{
			HEQFLevel heqfLevel=heqfLevelService.findByName(heqfLevelName);
			
			if(heqfLevel!=null)
			{
				
			WSNameValue wsValue=new WSNameValue();
			
			wsValue.setId(heqfLevel.getId());
			
			wsProgram.setHeqfLevel(wsValue);
			
			}
			else
			{
				throwBindException(INVALID_HEQF_LEVEL_HEADER, heqfLevelName);
			}
			
		}
		else if(loaderHeaderCodeMap.get("HEQF_LEVEL_HEADER").getIsMandatory()) {
			
			throwBindException(HEQF_LEVEL_CANNOT_EMPTY,heqfLevelName);
		}
		
		String academicAwardName=fieldSet.readString(ACADEMIC_AWARD_HEADER);
		

		if(academicAwardName!=null && !"".equals(academicAwardName.trim()))			
		{
			AcademicAward academicAward=academicAwardService.findByName(academicAwardName);
			
			if(academicAward!=null)
			{
				WSNameValue wsValue=new WSNameValue();
				
				wsValue.setId(academicAward.getId());
				
				wsProgram.setAcademicAward(wsValue);
				
			}
			else
			{
				throwBindException(INVALID_ACADEMIC_AWARD_HEADER, academicAwardName);
			}

		}
		else if(loaderHeaderCodeMap.get("ACADEMIC_AWARD_HEADER").getIsMandatory()) {

			throwBindException(ACADEMIC_AWARD_CANNOT_EMPTY,academicAwardName);
		}

		String modeOfDeliveryName=fieldSet.readString(MODE_OF_DELIVERY_HEADER);

		if(modeOfDeliveryName!=null && !"".equals(modeOfDeliveryName.trim()))			
		{
			ModeOfDelivery modeOfDelivery=modeOfDeliveryService.findByName(modeOfDeliveryName);

			if(modeOfDelivery!=null)
			{
				WSNameValue wsValue=new WSNameValue();

				wsValue.setId(modeOfDelivery.getId());

				wsProgram.setModeOfDelivery(wsValue);

			}
			else
			{
				throwBindException(INVALID_MODE_OF_DELIVERY_HEADER, modeOfDeliveryName);
			}

		}
		else if(loaderHeaderCodeMap.get("MODE_OF_DELIVERY_HEADER").getIsMandatory()) {
			throwBindException(MODE_OF_DELIVERY_CANNOT_EMPTY,modeOfDeliveryName);
		}

		String registrationTypeName=fieldSet.readString(REGISTRATION_TYPE_HEADER);


		if(registrationTypeName!=null && !"".equals(registrationTypeName.trim()))			
		{
			RegistrationType registrationType=registrationTypeService.findByName(registrationTypeName);

			if(registrationType!=null)
			{

				WSNameValue wsValue=new WSNameValue();

				wsValue.setId(registrationType.getId());

				wsProgram.setRegistrationType(wsValue);

			}
			else
			{
				throwBindException(INVALID_REGISTRATION_TYPE_HEADER, registrationTypeName);	
			}
		}
		else if(loaderHeaderCodeMap.get("REGISTRATION_TYPE_HEADER").getIsMandatory()) {
			throwBindException(REGISTRATION_TYPE_CANNOT_EMPTY,registrationTypeName);
		}
		
		String progCESMName=fieldSet.readString(PROG_CESM_CODE);

		if(progCESMName!=null && !"".equals(progCESMName.trim()))			
		{
			ProgramCESM programCESM=programCESMService.findByName(progCESMName);

			if(programCESM!=null)
			{

				WSNameValue wsValue=new WSNameValue();

				wsValue.setId(programCESM.getId());

				wsProgram.setProgramCESM(wsValue);

			}
			else
			{
				throwBindException(INVALID_PROGRAM_CESM_HEADER,progCESMName);
			}

		}
		else if(loaderHeaderCodeMap.get("PROG_CESM_CODE").getIsMandatory()) {
			throwBindException(PROG_CESM_CANNOT_EMPTY,progCESMName);
		}
		// validation starts as the generic invalid message. A non-numeric value such as "abc"
		// fails Integer.valueOf and is reported with it. A duplicate switches validation to the
		// already-exists message before reporting. Because BindException is itself an Exception,
		// the catch below also receives that duplicate report and re-reports using the current
		// value of validation, which keeps the duplicate message.
		String programSequenceFS = fieldSet.readString(PROGRAM_SEQUENCE_HEADER);
		String validation=INVALID_PROG_SEQUENCE;
		

		if (programSequenceFS != null && !"".equals(programSequenceFS.trim())) {
		    try {
		       
		        Integer progSeq = Integer.valueOf(programSequenceFS);
		        
		        Long academyLocationId = wsProgram.getAcademyLocation().getId();

		        // Asks for sequence numbers matching progSeq within the row's academy location;
		        // any hit in the returned list counts as a clash. Example: sequence 12 with 12
		        // already used is rejected, while "-5" parses and is checked like any other
		        // number.
		        List<Integer> programSeqs = programService.findAndGetProgramSequenceNumber(null, progSeq, academyLocationId);

		        boolean programSequenceExist = programSeqs.contains(progSeq);
		        if (!programSequenceExist) {		        	
		        	wsProgram.setProgramSequence(progSeq);
		        }
		        else
		        {
		        	validation=PROG_SEQUENCE_IS_ALREADY_EXIST;
		        	throwBindException(validation,programSequenceFS);
		        }
		        
		    } catch (Exception exception) {
		    	throwBindException(validation,programSequenceFS);
		    }
		        
		}        
		else if(loaderHeaderCodeMap.get("PROGRAM_SEQUENCE_HEADER").getIsMandatory()) {
			throwBindException(PROG_SEQUENCE_CANNOT_EMPTY,programSequenceFS);
		}
		
		// Each language name is optional per its header. Each language short name falls back to
		// that language's name when blank and optional, and each language print name is limited to
		// 255 characters.
		String programNameLanguageOne = fieldSet.readString(PROG_NAME_LANGUAGE_1);

		if(programNameLanguageOne != null && !"".equals(programNameLanguageOne.trim())) {

			wsProgram.setProgramNameLanguageOne(programNameLanguageOne);

		}else if(loaderHeaderCodeMap.get("PROG_NAME_LANGUAGE_1").getIsMandatory()) {
			throwBindException(PROG_NAME_LANGUAGE_1_CANNOT_EMPTY,programNameLanguageOne);
		}
		
		String programShortNameLanguageOne = fieldSet.readString(PROG_SHORT_NAME_LANGUAGE_1);

		if(programShortNameLanguageOne != null && !"".equals(programShortNameLanguageOne.trim())) {

			wsProgram.setProgramShortNameLanguageOne(programShortNameLanguageOne);

		}else if(loaderHeaderCodeMap.get("PROG_SHORT_NAME_LANGUAGE_1").getIsMandatory()) {

			throwBindException(PROG_SHORT_NAME_LANGUAGE_1_CANNOT_EMPTY,programShortNameLanguageOne);	

		}else if (programNameLanguageOne != null && !"".equals(programNameLanguageOne.trim()))
		{

			wsProgram.setProgramShortNameLanguageOne(programNameLanguageOne);
		}
		
		String programPrintNameLanguageOne = fieldSet.readString(PROG_PRINT_NAME_LANGUAGE_1);

		if(programPrintNameLanguageOne !=null && !"".equals(programPrintNameLanguageOne.trim())) {

			if(programPrintNameLanguageOne.length()<=255) {

				wsProgram.setProgramNameToBePrintLanguageOne(programPrintNameLanguageOne);					

			}else {

				throwBindException(PROGRAM_PROG_PRINT_NAME_LANGUAGE_1, programPrintNameLanguageOne);

			}					
		}else if(loaderHeaderCodeMap.get("PROG_PRINT_NAME_LANGUAGE_1").getIsMandatory()) {

			throwBindException(PROG_PRINT_NAME_LANGUAGE_1_CANNOT_EMPTY,programPrintNameLanguageOne);	
		}
		
		String programNameLanguageTwo = fieldSet.readString(PROG_NAME_LANGUAGE_2);

		if(programNameLanguageTwo != null && !"".equals(programNameLanguageTwo.trim())) {

			wsProgram.setProgramNameLanguageTwo(programNameLanguageTwo);

		}else if(loaderHeaderCodeMap.get("PROG_NAME_LANGUAGE_2").getIsMandatory()) {

			throwBindException(PROG_NAME_LANGUAGE_2_CANNOT_EMPTY,programNameLanguageTwo);	

		}
		
		String programShortNameLanguageTwo = fieldSet.readString(PROG_SHORT_NAME_LANGUAGE_2);

		if(programShortNameLanguageTwo != null && !"".equals(programShortNameLanguageTwo.trim())) {

			wsProgram.setProgramShortNameLanguageTwo(programShortNameLanguageTwo);

		}else if(loaderHeaderCodeMap.get("PROG_SHORT_NAME_LANGUAGE_2").getIsMandatory()) {

			throwBindException(PROG_SHORT_NAME_LANGUAGE_2_CANNOT_EMPTY,programShortNameLanguageTwo);	
		}else if(programNameLanguageTwo != null && !"".equals(programNameLanguageTwo.trim())) {
			
			wsProgram.setProgramShortNameLanguageTwo(programNameLanguageTwo);
		}

		String programPrintNameLanguageTwo = fieldSet.readString(PROG_PRINT_NAME_LANGUAGE_2);

		if(programPrintNameLanguageTwo != null && !"".equals(programPrintNameLanguageTwo.trim())) {

			if(programPrintNameLanguageTwo.length()<=255) {

				wsProgram.setProgramNameToBePrintLanguageTwo(programPrintNameLanguageTwo);

			}else {

				throwBindException(PROGRAM_PROG_PRINT_NAME_LANGUAGE_2,programPrintNameLanguageTwo);	

			}

		}else if(loaderHeaderCodeMap.get("PROG_PRINT_NAME_LANGUAGE_2").getIsMandatory()) {

			throwBindException(PROG_PRINT_NAME_LANGUAGE_2_CANNOT_EMPTY,programPrintNameLanguageTwo);	
		}

		String programNameLanguageThree = fieldSet.readString(PROG_NAME_LANGUAGE_3);

		if(programNameLanguageThree != null && !"".equals(programNameLanguageThree.trim())) {

			wsProgram.setProgramNameLanguageThree(programNameLanguageThree);

		}else if(loaderHeaderCodeMap.get("PROG_NAME_LANGUAGE_3").getIsMandatory()) {
			throwBindException(PROG_NAME_LANGUAGE_3_CANNOT_EMPTY,programNameLanguageThree);	
		}
		
		String programShortNameLanguageThree = fieldSet.readString(PROG_SHORT_NAME_LANGUAGE_3);

		if(programShortNameLanguageThree != null && !"".equals(programShortNameLanguageThree.trim())) {

			wsProgram.setProgramShortNameLanguageThree(programShortNameLanguageThree);

		}else if(loaderHeaderCodeMap.get("PROG_SHORT_NAME_LANGUAGE_3").getIsMandatory()) {

			throwBindException(PROG_SHORT_NAME_LANGUAGE_3_CANNOT_EMPTY,programShortNameLanguageThree);	

		}else if(programNameLanguageThree != null && !"".equals(programNameLanguageThree.trim())) {
			
			wsProgram.setProgramShortNameLanguageThree(programNameLanguageThree);
		}

		String programPrintNameLanguageThree = fieldSet.readString(PROG_PRINT_NAME_LANGUAGE_3);

		if(programPrintNameLanguageThree != null && !"".equals(programPrintNameLanguageThree.trim())) {

			if(programPrintNameLanguageThree.length()<=255) {

				wsProgram.setProgramNameToBePrintLanguageThree(programPrintNameLanguageThree);	

			}else {

				throwBindException(PROGRAM_PROG_PRINT_NAME_LANGUAGE_3, programPrintNameLanguageThree);

			}
		
		}else if(loaderHeaderCodeMap.get("PROG_PRINT_NAME_LANGUAGE_3").getIsMandatory()) {

			throwBindException(PROG_PRINT_NAME_LANGUAGE_3_CANNOT_EMPTY,programPrintNameLanguageThree);	
		}

		// The registration id is limited to 10 characters, so an 11-character value is rejected
		// and a 10-character one is stored.
		String programRegistrationId = fieldSet.readString(PROG_REGISTRATION_ID);
			
		if(programRegistrationId !=null && !"".equals(programRegistrationId.trim())) {
		
		if(programRegistrationId.length()<=10) {
		
		wsProgram.setProgramRegistrationId(programRegistrationId);
		
			}else {
		
		throwBindException(PROGRAM_REGISTRATION_ID, programRegistrationId);
		
			}
		
		}else if(loaderHeaderCodeMap.get("PROG_REGISTRATION_ID").getIsMandatory()) {
		
		throwBindException(PROG_REGISTRATION_ID_CANNOT_EMPTY,programRegistrationId);
		}
		
		
		// The header key here is "EDUCATION_DEPARTMENT_PROGRAM_CODE", without the H_ prefix the
		// column constant carries.
		String educationDepartmentProgramCode = fieldSet.readString(H_EDUCATION_DEPARTMENT_PROGRAM_CODE);
		
		if(educationDepartmentProgramCode !=null && !"".equals(educationDepartmentProgramCode.trim())) {
			
			if(educationDepartmentProgramCode.length()<=255) {
				
				wsProgram.setEducationDepartmentProgramCode(educationDepartmentProgramCode);
					
			}else {
				
				throwBindException(EDUCATION_DEPARTMENT_PROGRAM_CODE, educationDepartmentProgramCode);	
					
			}
		
		}else if(loaderHeaderCodeMap.get("EDUCATION_DEPARTMENT_PROGRAM_CODE").getIsMandatory()) {
			
			throwBindException(EDU_DEPT_PROG_CODE_CANNOT_EMPTY,educationDepartmentProgramCode);	
		}
		
		// The date is parsed, then rejected if it is after the current moment; today's date and
		// past dates pass. The string is parsed a second time when stored.
		String educationDepartmentRegistrationDate = fieldSet.readString(H_EDUCATION_DEPARTMENT_REGISTRATION_DATE);
		if(educationDepartmentRegistrationDate !=null && !"".equals(educationDepartmentRegistrationDate .trim())){ 
		Date date = new Date();
		try {
			if(!commonCodeImportUtility.getConvertedDateFromFieldSet(educationDepartmentRegistrationDate).after(date)) 
			{
			wsProgram.setEducationDepartmentRegistrationDate(commonCodeImportUtility.getConvertedDateFromFieldSet(educationDepartmentRegistrationDate));
			}else {
			throwBindException(EDUCATION_DEPARTMENT_REGISTRATION_DATE_MSG, educationDepartmentRegistrationDate);	
			}
		}catch(BindException be) {
		throw be;
		}catch(Exception e) {
		throwBindException(INVALID_INVALID_EDUCATION_DEPARTMENT_REGISTRATION_DATE, educationDepartmentRegistrationDate);	
		}
		}
		else if(loaderHeaderCodeMap.get("EDUCATION_DEPARTMENT_REGISTRATION_DATE").getIsMandatory()) 
		{
		throwBindException(EDU_DEPT_REGIS_DATE_CANNOT_EMPTY,educationDepartmentRegistrationDate);	
		}

		// Designator, qualifier, second qualifier and field of study (language 2) share one rule:
		// optional per header, stored as given, at most 255 characters.
		String programDesignator = fieldSet.readString(H_PROGRAM_DESIGNATOR);

		if(programDesignator !=null && !"".equals(programDesignator .trim())) {

			if(programDesignator .length()<=255) {

				wsProgram.setProgramDesignator(programDesignator);

			}else {

				throwBindException(PROGRAM_DESIGNATOR, programDesignator);	
				
			}
		
		}else if(loaderHeaderCodeMap.get("PROGRAM_DESIGNATOR").getIsMandatory()) {
		
		throwBindException(PROG_DESIGNATOR_CANNOT_EMPTY,programDesignator);	
		}

		String programQualifier = fieldSet.readString(H_PROGRAM_QUALIFIER);

		if(programQualifier !=null && !"".equals(programQualifier .trim())){

			if(programQualifier .length()<=255) {

				wsProgram.setProgramQualifier(programQualifier);

			}else {

				throwBindException(PROGRAM_QUALIFIER, programQualifier);

			}

		}
		else if(loaderHeaderCodeMap.get("PROGRAM_QUALIFIER").getIsMandatory()) 
		{
			throwBindException(PROG_QUALIFIER_CANNOT_EMPTY,programQualifier);
		}

		String programSecondQualifier = fieldSet.readString(H_PROGRAM_SECOND_QUALIFIER);

		if(programSecondQualifier !=null && !"".equals(programSecondQualifier .trim())) {

			if(programSecondQualifier .length()<=255) {

				wsProgram.setProgramSecondQualifier(programSecondQualifier);

			}
			else {
				throwBindException(PROGRAM_SECOND_QUALIFIER, programSecondQualifier);	
					
			}
		
		}else if(loaderHeaderCodeMap.get("PROGRAM_SECOND_QUALIFIER").getIsMandatory()) {
		
		throwBindException(PROG_SECOND_QUALIFIER_CANNOT_EMPTY,programSecondQualifier);
		
				}

		String fieldOfStudyLanguageTwo = fieldSet.readString(FIELD_OF_STUDY_LANGUAGE_2);
			
			if(fieldOfStudyLanguageTwo !=null && !"".equals(fieldOfStudyLanguageTwo.trim())) {
			
			if(fieldOfStudyLanguageTwo.length()<=255) {
			
			wsProgram.setFieldOfStudyLanguageTwo(fieldOfStudyLanguageTwo);
			
			}else {
			
			throwBindException(FIELD_OF_STUDY_LANGUAGE_TWO, fieldOfStudyLanguageTwo);
			}
			
			}else if(loaderHeaderCodeMap.get("FIELD_OF_STUDY_LANGUAGE_2").getIsMandatory()) {
			
			throwBindException(FIELD_OF_STUDY_LANGUAGE_2_CANNOT_EMPTY,fieldOfStudyLanguageTwo);
			}
			
		
		// Must be resolved before the accreditation dates and agency name, which are only stored
		// or required when this flag is true; blank and optional defaults it to false.
		String whetherAccreditation = fieldSet.readString(FIELD_OF_WHETHER_ACCREDITATION);
		
		if(whetherAccreditation !=null && !"".equals(whetherAccreditation.trim())) {
			
			if(whetherAccreditation.equalsIgnoreCase(YES)) {
				
				wsProgram.setWhetherAccreditation(true);
				
			}else if(whetherAccreditation.equalsIgnoreCase(NO))
			{				
				wsProgram.setWhetherAccreditation(false);
				
			}else 
			{				
				throwBindException(INVALID_ACCREDITATION, whetherAccreditation);
			}

		}
		else if(loaderHeaderCodeMap.get("WHETHER_ACCREDITATION").getIsMandatory())
		{	
			throwBindException(WHETHER_ACCREDITATION_CANNOT_EMPTY,whetherAccreditation);
		}else
		{
			wsProgram.setWhetherAccreditation(false);
		}
		
		// From Date  
		
		String startDateFS = fieldSet.readString(FIELD_ACCREDITATION_FROM_DATE);
		
		// startDate stays null unless a from date was supplied and parsed. It is kept even when
		// accreditation is No, because the till-date comparison below reads it. A null result from
		// the parser is treated as unparseable.
		Date startDate = null;

		if(startDateFS !=null && !"".equals(startDateFS.trim())) {
			
			startDate = commonCodeImportUtility.getConvertedDateFromFieldSet(startDateFS);
			
			if(  startDate != null ) 
			{
				// When accreditation is No, a supplied from date is ignored rather than stored,
				// and an unparseable one is not reported.
				if( wsProgram.getWhetherAccreditation() && startDate !=null) 
				{
					wsProgram.setAccreditationFromDate(startDate);
				}				
			}
			else 
			{
				if(wsProgram.getWhetherAccreditation()) 
				{
					throwBindException(INVALID_START_DATE, startDateFS);
				}
			}
		}
		else if(wsProgram.getWhetherAccreditation() && loaderHeaderCodeMap.get("ACCREDITATION_FROM_DATE").getIsMandatory())
		{		
			throwBindException(FIELD_MANDATORY_IF_YES,startDateFS);
		}
		
		
		// till date 
		
		String endDateFS = fieldSet.readString(FIELD_ACCREDITATION_TILL_DATE);
		
		// The till date must be strictly after the from date: a from date and till date on the
		// same day is rejected. With accreditation Yes, a till date without a usable from date is
		// also rejected, even if the from date is optional. When accreditation is No, the till
		// date is ignored.
		Date endDate = null;
		
		if( endDateFS != null && !"".equals(endDateFS.trim()) ) 
		{
			
			endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(endDateFS);
			
			if( endDate != null )
			{				
				if( wsProgram.getWhetherAccreditation() && endDate != null && startDate != null && startDate.before(endDate))
				{
					wsProgram.setAccreditationTillDate(endDate);
				}
				else if ( wsProgram.getWhetherAccreditation() )
				{
					if( startDate == null || !startDate.before(endDate))
					{
						END_DATE_VALIDATON = "Till date :"+endDateFS+" must be after the From date";
						// The message embeds the till date text, while the value passed alongside
						// it is the from date text.
						throwBindException(END_DATE_VALIDATON, startDateFS);
					}
				}
			}
			else 
			{
				if(wsProgram.getWhetherAccreditation())
				{
					throwBindException(INVALID_END_DATE, endDateFS);
				}
			}
		}
		else if(wsProgram.getWhetherAccreditation() && loaderHeaderCodeMap.get("ACCREDITATION_Till_DATE").getIsMandatory())
		{			
			throwBindException(FIELD_MANDATORY_IF_YES,endDateFS);						
		}
		
		// The agency name is read only when accreditation is Yes and is limited to 255 characters;
		// when accreditation is No, any supplied name is dropped.
		String accreditationNameFS = fieldSet.readString(FIELD_ACCREDITATION_NAME);
			
		if( wsProgram.getWhetherAccreditation() && accreditationNameFS != null && !"".equals(accreditationNameFS.trim()) ) 
		{
			
			if(accreditationNameFS.length()<=255) {
				wsProgram.setAccreditationProgramAccreditation(accreditationNameFS);	
			}
			else 
			{
				throwBindException(ACCREDIATTION_LENGTH, accreditationNameFS);
			}						
		}
		else if( wsProgram.getWhetherAccreditation() && loaderHeaderCodeMap.get("ACCREDITATION_AGENCY_NAME").getIsMandatory() )
		{			
			throwBindException(FIELD_MANDATORY_IF_YES,accreditationNameFS);						
		}
		
		
		// The endorsement is resolved by its name; a blank value fails only when the
		// "PROGRAM_ENDORSEMENT" header is mandatory.
		String progEndorsementFS=fieldSet.readString(FIELD_OF_PROGRAM_ENDORSEMENT);
		
		if( !progEndorsementFS.isEmpty() && progEndorsementFS != null && !"".equals(progEndorsementFS.trim()) ) 
		{
			
			ProgramEndorsement programEndorsement = programEndorsementService.findByName(progEndorsementFS);
			
			if( programEndorsement != null ) 
			{				

					WSNameValue wsValue = new WSNameValue();
					
					wsValue.setId(programEndorsement.getId());
					
					wsProgram.setProgramEndorsement(wsValue);				
							
			}
			else 
			{
				throwBindException(INVALID_PROGRAM_ENDORSEMENT_ERROR,progEndorsementFS);
				
			}
			
		}
		else if(loaderHeaderCodeMap.get("PROGRAM_ENDORSEMENT").getIsMandatory())
		{			
			throwBindException(FIELD_OF_PROGRAM_ENDORSEMENT_CANNOT_EMPTY,progEndorsementFS);
		}

		// Every imported program gets status 'O'; no column controls it.
		wsProgram.setStatus('O');
		
		// A single area of interest is accepted. When found, it is wrapped in a new one-element
		// set that replaces the program's set.
		String areaOfInterestFS = fieldSet.readString(FIELD_AREA_OF_INTEREST);
		
		if( areaOfInterestFS != null && !"".equals(areaOfInterestFS.trim()) ) 
		{
			
			AreaOfInterest areaOfInterest = areaOfInterestService.findByName(areaOfInterestFS);
			
			if( areaOfInterest != null ) 
			{				

				Set<WSProgramAreaOfInterest> programAreaOfInterests = new HashSet<>();
				WSNameValue wsAreaOfInterest = new WSNameValue();
				wsAreaOfInterest.setId(areaOfInterest.getId());
				WSProgramAreaOfInterest wsProgramAreaOfInterest = new WSProgramAreaOfInterest();
				wsProgramAreaOfInterest.setAreaOfInterest(wsAreaOfInterest);
				programAreaOfInterests.add(wsProgramAreaOfInterest);
				wsProgram.setProgramAreaOfInterests(programAreaOfInterests);
							
			}
			else {
				throwBindException(INVALID_AREA_OF_INTEREST_ERROR,areaOfInterestFS);		
			}
			
		}
		else if(loaderHeaderCodeMap.get("AREA_OF_INTEREST_HEADER").getIsMandatory())
		{			
			throwBindException(FIELD_AREA_OF_INTEREST_CANNOT_EMPTY,areaOfInterestFS);							
		}
		
		// Remarks are stored as given, up to 2000 characters; 2001 characters is rejected.
		String remarksFS = fieldSet.readString(FIELD_REMARKS);
			
		if( remarksFS != null && !"".equals(remarksFS.trim()) ) 
		{
			
			if(remarksFS.length()<=2000) {
				wsProgram.setRemark(remarksFS);
			}
			else {
				throwBindException(FIELD_REMARKS_LENGTH_EXCEED, remarksFS);
			}
			
		}else if(loaderHeaderCodeMap.get("REMARKS").getIsMandatory()) {
			
			throwBindException(FIELD_REMARKS_CANNOT_EMPTY, remarksFS);
		}
		else if( remarksFS != null && !"".equals(remarksFS.trim()) ) 
		{
			if(remarksFS.length()<=2000) {
				wsProgram.setRemark(remarksFS);
			}
			else {
				throwBindException(FIELD_REMARKS_LENGTH_EXCEED, remarksFS);
			}
		}
		
		// Collects columns 46 to 79; it is attached to the program only at the end, after every
		// column has been checked.
		WSProgramOtherDetails wsProgramOtherDetail = new WSProgramOtherDetails();
		
		// The collaboration certificate is looked up with surrounding spaces trimmed, and its
		// blank check uses the header key "PROG_QUAL_CERT".
		String prgCollCertificate=fieldSet.readString(FIELD_PROGRAM_COLLABORATION);
		if(prgCollCertificate!=null && !"".equals(prgCollCertificate.trim())) {				
			ProgramCollaboration progColla = programCollaborationService.findByName(prgCollCertificate.trim());
			if( progColla != null ) 
			{				

			WSNameValue wsValue = new WSNameValue();
			
			wsValue.setId(progColla.getId());
			
			wsProgramOtherDetail.setProgramCollaboration(wsValue);				
						
			}			
			else {
			throwBindException("Invalid Program Collaboration Certificate", prgCollCertificate);		
			}			
			
		}else if(loaderHeaderCodeMap.get("PROG_QUAL_CERT").getIsMandatory()) {			
			throwBindException("Program Collaboration Certificate can't be empty or null", prgCollCertificate);
		}
		
		// The mode of offering is looked up trimmed; its mandatory check uses the header key
		// "MODE_OF_DELIVER".
		String qualModeOffering=fieldSet.readString(FIELD_QUAL_MODE_OFFER);
	
		if(qualModeOffering!=null && !"".equals(qualModeOffering.trim())) { 
			ProgramModeOffering progColla = programModeOfferingService.findByName(qualModeOffering.trim());

			if (progColla != null)  {

				WSNameValue wsValue = new WSNameValue();

				wsValue.setId(progColla.getId());

				wsProgramOtherDetail.setProgramModeOffering(wsValue);

			}			
			else {
				throwBindException("Invalid Qual Mode of Offering", qualModeOffering);
			}			
			
		}else if(loaderHeaderCodeMap.get("MODE_OF_DELIVER").getIsMandatory()) {			
			throwBindException("Qual Mode of Offering can't be empty or null", qualModeOffering);
		}
		
		// The graduation sequence is plain text with at most 3 characters, so "12A" passes and
		// "1234" fails; no numeric check is made.
		String qualGarduationSequence=fieldSet.readString(FIELD_QUAL_GRADUATION_SEQUENCE);
		
		if( qualGarduationSequence !=null && !"".equals(qualGarduationSequence.trim()) ) {
			
			if(qualGarduationSequence.length()>3)
			{
				throwBindException(MAX_THREE_CHAR+" for Qual Graduation Sequence", qualGarduationSequence);					
			}else {				
				wsProgramOtherDetail.setProgramGraduationSequence(qualGarduationSequence);				
			}
			
		}else if(loaderHeaderCodeMap.get("QUAL_GRADUATION_SEQUENCE").getIsMandatory()) {
			
			throwBindException("Qual Graduation Sequence "+CANT_BE_EMPTY, qualGarduationSequence);
		}
		
		// The value must equal an entry of the "Qual HEQSF Type" drop-down exactly, including case
		// and spacing. If several entries match, the last one wins, and only its id is kept. The
		// drop-down must exist under that name, as its list is iterated directly.
		String heqsfTypes=fieldSet.readString(FIELD_QUAL_HEQSF_TYPE);
		
		if( heqsfTypes !=null && !"".equals(heqsfTypes.trim()) ) {
			
			List<WSNameValue> list = dropDowns.get("Qual HEQSF Type");
			
			WSNameValue value = null;
			for(WSNameValue he : list) {
				if(he.getValue().equals(heqsfTypes)) {
					value = new WSNameValue();
					value.setId(he.getId());
				}
			}
			
			if(value !=null )
			{				
				wsProgramOtherDetail.sethEQSFType(value);			
			}else {
				throwBindException(INVALID+" "+"Qual HEQSF Type", heqsfTypes);										
			}
		}else if(loaderHeaderCodeMap.get("QUAL_HEQSF_TYPE").getIsMandatory()) {
			
			throwBindException("Qual HEQSF Type "+CANT_BE_EMPTY, heqsfTypes);

		}
		
		// The trimmed value must parse as a whole number from 0 to 999: "1000", "-1" and "abc" are
		// all rejected with the same message.
		String heqsfType2015=fieldSet.readString(FIELD_QUAL_HEQSF_TYPE_2015);
		
		if( heqsfType2015 !=null && !"".equals(heqsfType2015.trim()) ) {
			
			Long heqsf2015= null;
			try {
			heqsf2015 = Long.valueOf(heqsfType2015.trim());
			
			if(!(heqsf2015<=999 && heqsf2015>=0))
			{
				throwBindException(MAX_THREE_DIGIT+" for Qual HEQSF Type (2015)", heqsfType2015);
			}
			else 
			{
				wsProgramOtherDetail.setProgramHEQSFType2015(heqsf2015);
			}
			}
			catch(NumberFormatException nfe) {
				throwBindException(MAX_THREE_DIGIT+" for Qual HEQSF Type (2015)", heqsfType2015);
			}			
			
		}else if(loaderHeaderCodeMap.get("QUAL_HEQSF_TYPE_2015").getIsMandatory()) {
			
			throwBindException("Qual HEQSF Type (2015) "+CANT_BE_EMPTY, heqsfType2015);

		}
		
		
		// Yes and No map to TRUE and FALSE; a blank, optional value defaults to FALSE.
		String qualAligned=fieldSet.readString(FIELD_QUAL_ALIGNED);
		
		if( qualAligned !=null && !"".equals(qualAligned.trim()) ) {
			
			if(qualAligned.equalsIgnoreCase(YES))
			{				
				wsProgramOtherDetail.setProgramAligned(Boolean.TRUE);
				
			}else if(qualAligned.equalsIgnoreCase(NO)) {
				
				wsProgramOtherDetail.setProgramAligned(Boolean.FALSE);
				
			}else {
				throwBindException(INVALID+" "+"Qual Aligned", qualAligned);										
			}
			
			
		}else if(loaderHeaderCodeMap.get("QUAL_ALIGNED").getIsMandatory()) {

			throwBindException("Qual Aligned "+CANT_BE_EMPTY, qualAligned);

		}else
		{			
			wsProgramOtherDetail.setProgramAligned(Boolean.FALSE);
		}
				
		// The NQF level is looked up by its trimmed name.
		String nqflevel=  fieldSet.readString(FIELD_QUAL_NQF_LEVEL);
		
		if(nqflevel!=null && !"".equals(nqflevel.trim())) { 
			
			ProgramNqfLevel nqflevela = programNqfLevelService.findByName(nqflevel.trim());

			if (nqflevela != null)  {

				WSNameValue wsValue = new WSNameValue();

				wsValue.setId(nqflevela.getId());

				wsProgramOtherDetail.setProgramNqfLevel(wsValue);

			}			
			else {
				throwBindException(INVALID+" "+"Qual NQF level", nqflevel);
			}			
			
		}else if(loaderHeaderCodeMap.get("QUAL_NQF_LEVEL").getIsMandatory()) {			
			throwBindException("Qual NQF level "+CANT_BE_EMPTY, nqflevel);
		}
		
		// The credit totals, WIL/EL credits and research credits each accept a trimmed whole
		// number from 0 to 9999; "10000" and "12.5" are both rejected.
		String nqfCredit=fieldSet.readString(FIELD_QUAL_NQF_CREDIT_TOTAL); 
		
		if(nqfCredit!=null && !"".equals(nqfCredit.trim())) {															
			Long nqfCreditTotal= null;
			try {
				nqfCreditTotal = Long.valueOf(nqfCredit.trim());
				
				if(!(nqfCreditTotal<=9999 && nqfCreditTotal>=0))
				{
					throwBindException(MAX_FOUR_DIGIT+" for Qual NQF credits Total", nqfCredit);
				}
				else 
				{
					wsProgramOtherDetail.setProgramNQFcreditsTotal(nqfCreditTotal);
				}
				}
				catch(NumberFormatException nfe) {
					throwBindException(MAX_FOUR_DIGIT+" for Qual NQF credits Total", nqfCredit);
				}			
			
		}else if(loaderHeaderCodeMap.get("QUAL_NQF_CREDIT_TOTAL").getIsMandatory()) {			
			throwBindException("Qual NQF credits Total "+CANT_BE_EMPTY, nqfCredit);
		}
		
		String nqfCreditwil=  fieldSet.readString(FIELD_QUAL_NQF_CREDIT_WIL);
		
		if(nqfCreditwil!=null && !"".equals(nqfCreditwil.trim())) {															
			Long nqfCreditwilel= null;
			try {
				nqfCreditwilel = Long.valueOf(nqfCreditwil.trim());
				
				if(!(nqfCreditwilel<=9999 && nqfCreditwilel>=0))
				{
					throwBindException(MAX_FOUR_DIGIT+" for Qual NQF credits WIL/EL", nqfCreditwil);
				}
				else 
				{
					wsProgramOtherDetail.setProgramNQFcreditsWILEL(nqfCreditwilel);
				}
				}
				catch(NumberFormatException nfe) {
					throwBindException(MAX_FOUR_DIGIT+" for Qual NQF credits WIL/EL", nqfCreditwil);
				}			
			
		}else if(loaderHeaderCodeMap.get("QUAL_NQF_CREDIT_WIL").getIsMandatory()) {			
			throwBindException("Qual NQF credits WIL/EL "+CANT_BE_EMPTY, nqfCreditwil);
		}
		
		String qualCreditResearch=  fieldSet.readString(FIELD_QUAL_NQF_CREDIT_RESEARCH);
		if(qualCreditResearch!=null && !"".equals(qualCreditResearch.trim())) {															
			Long qualCreditResearchNum= null;
			try {
				qualCreditResearchNum = Long.valueOf(qualCreditResearch.trim());
				
				if(!(qualCreditResearchNum<=9999 && qualCreditResearchNum>=0))
				{
					throwBindException(MAX_FOUR_DIGIT+" for Qual NQF credits Research", qualCreditResearch);
				}
				else 
				{
					wsProgramOtherDetail.setProgramNQFcreditsResearch(qualCreditResearchNum);
				}
				}
				catch(NumberFormatException nfe) {
					throwBindException(MAX_FOUR_DIGIT+" for Qual NQF credits Research", qualCreditResearch);
				}			
			
		}else if(loaderHeaderCodeMap.get("QUAL_NQF_CREDIT_RESEARCH").getIsMandatory()) {			
			throwBindException("Qual NQF credits Research "+CANT_BE_EMPTY, qualCreditResearch);
		}
				
		// Stored as text of at most 5 characters, so "12.50" passes and "123456" fails; no numeric
		// check is made. HEMIS subsidy units below follow the same rule.
		String qualHEMISWil=fieldSet.readString(FIELD_QUAL_NQF_CREDIT_WIL_DURATION);
		
		if( qualHEMISWil !=null && !"".equals(qualHEMISWil.trim()) ) {
			
			if(qualHEMISWil.length()>5)
			{
				throwBindException(MAX_FIVE_CHAR+" for Qual HEMIS WIL/EL Duration", qualHEMISWil);					
			}else {				
				wsProgramOtherDetail.setProgramHEMISWILELDuration(qualHEMISWil);				
			}
			
		}else if(loaderHeaderCodeMap.get("QUAL_NQF_CREDIT_WIL_DURATION").getIsMandatory()) {
			
			throwBindException("Qual HEMIS WIL/EL Duration "+CANT_BE_EMPTY, qualHEMISWil);
		}
		
		String hemisSubsidyUnits=fieldSet.readString(FIELD_QUAL_HEMIS_SUBSIDY_UNITS);
		if( hemisSubsidyUnits !=null && !"".equals(hemisSubsidyUnits.trim()) ) {
			
			if(hemisSubsidyUnits.length()>5)
			{
				throwBindException(MAX_FIVE_CHAR+" for Qual HEMIS Subsidy units", hemisSubsidyUnits);					
			}else {				
				wsProgramOtherDetail.setProgramHEMISSubsidyunits(hemisSubsidyUnits);				
			}
			
		}else if(loaderHeaderCodeMap.get("QUAL_HEMIS_SUBSIDY_UNITS").getIsMandatory()) {
			
			throwBindException("Qual HEMIS Subsidy units "+CANT_BE_EMPTY, hemisSubsidyUnits);
		}
		
		// The funding level and its "Add" variant are matched exactly against their own named
		// drop-downs, in the same way as the HEQSF type.
		String hemisFundingLevel=fieldSet.readString(FIELD_QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL);
		
		if( hemisFundingLevel !=null && !"".equals(hemisFundingLevel.trim()) ) {
			
			List<WSNameValue> list = dropDowns.get("Qual HEMIS Subsidy Funding Level");
			WSNameValue value = null;
			for(WSNameValue he : list) {
				if(he.getValue().equals(hemisFundingLevel)) {
					value = new WSNameValue();
					value.setId(he.getId());
				}
			}
			if(value !=null )
			{				
				wsProgramOtherDetail.sethEMISSubsidyFundingLevel(value);			
			}else {
				throwBindException(INVALID+" "+"Qual HEMIS Subsidy Funding Level", hemisFundingLevel);										
			}	
		}else if (loaderHeaderCodeMap.get("QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL").getIsMandatory()) {
			
			throwBindException("Qual HEMIS Subsidy Funding Level "+CANT_BE_EMPTY, hemisFundingLevel);

		}
		
		String hemisFundingLevelAdd=fieldSet.readString(FIELD_QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL_ADD);
		if( hemisFundingLevelAdd !=null && !"".equals(hemisFundingLevelAdd.trim()) ) {
			
			List<WSNameValue> list = dropDowns.get("Qual HEMIS Subsidy Funding Level Add");
			

			WSNameValue value = null;
			for(WSNameValue he : list) {
				if(he.getValue().equals(hemisFundingLevelAdd)) {
					value = new WSNameValue();
					value.setId(he.getId());
				}
			}
			
			if(value !=null )
			{				
				wsProgramOtherDetail.sethEMISSubsidyFundingLevelAdd(value);			
			}else {
				throwBindException(INVALID+" "+"Qual HEMIS Subsidy Funding Level Add", hemisFundingLevelAdd);										
			}
		}else if(loaderHeaderCodeMap.get("QUAL_HEMIS_SUBSIDY_FUNDING_LEVEL_ADD").getIsMandatory()) {
			
			throwBindException("Qual HEMIS Subsidy Funding Level Add "+CANT_BE_EMPTY, hemisFundingLevelAdd);
		}
		
		// The approval date only has to parse; no range or ordering is checked against other
		// dates.
		String qualApproveDate=fieldSet.readString(FIELD_QUAL_APPROVAL_DATE);
		
		if(qualApproveDate!=null && !"".equals(qualApproveDate.trim())) {
			
			Date date=null;
			
			date = commonCodeImportUtility.getConvertedDateFromFieldSet(qualApproveDate);			
			
			if(date!=null) 
			{
				wsProgramOtherDetail.setProgramApprovalDate(date);
			}else {
				throwBindException(INVALID_DATE+" for Qual Approval Date", qualApproveDate);					

			}
			
		}else if(loaderHeaderCodeMap.get("QUAL_APPROVAL_DATE").getIsMandatory()) {
			
			throwBindException("Qual Approval Date "+CANT_BE_EMPTY, qualApproveDate);
		}
		
		// The minimum durations accept whole numbers from 0 to 99 and store them as doubles, so
		// "12" becomes 12.0; "7.5" is rejected because Long.valueOf rejects decimals.
		String qualMinDurationTime=fieldSet.readString(FIELD_QUAL_MIN_DURATION_TIME);
		
		if(qualMinDurationTime!=null && !"".equals(qualMinDurationTime.trim())) {															
			Long qualMinDurationTimeNum= null;
			try {
				qualMinDurationTimeNum = Long.valueOf(qualMinDurationTime.trim());
				
				if(!(qualMinDurationTimeNum<=99 && qualMinDurationTimeNum>=0))
				{
					throwBindException(MAX_TWO_DIGIT+" for Qual Min Duration Time", qualMinDurationTime);
				}
				else 
				{
					wsProgramOtherDetail.setProgramMinDurationTime(qualMinDurationTimeNum.doubleValue());
				}
				}
				catch(NumberFormatException nfe) {
					throwBindException(MAX_TWO_DIGIT+" for Qual Min Duration Time", qualMinDurationTime);
				}			
			
		}else if(loaderHeaderCodeMap.get("QUAL_MIN_DURATION_TIME").getIsMandatory()) {
			
			throwBindException("Qual Min Duration Time "+CANT_BE_EMPTY, qualMinDurationTime);
		}
		
			
		String qualMinEXPTime=fieldSet.readString(FIELD_QUAL_MIN_EXP_TIME);
		
		if(qualMinEXPTime!=null && !"".equals(qualMinEXPTime.trim())) {															
			Long qualMinEXPTimeNum= null;
			try {
				qualMinEXPTimeNum = Long.valueOf(qualMinEXPTime.trim());
				
				if(!(qualMinEXPTimeNum<=99 && qualMinEXPTimeNum>=0))
				{
					throwBindException(MAX_TWO_DIGIT+" for Qual Min Experience Time", qualMinEXPTime);
				}
				else 
				{
					wsProgramOtherDetail.setProgramMinExperienceTime(qualMinEXPTimeNum.doubleValue());
				}
				}
				catch(NumberFormatException nfe) {
					throwBindException(MAX_TWO_DIGIT+" for Qual Min Experience Time", qualMinEXPTime);
				}			
			
		}else if(loaderHeaderCodeMap.get("QUAL_MIN_EXP_TIME").getIsMandatory()) {
			
			throwBindException("Qual Min Experience Time "+CANT_BE_EMPTY, qualMinEXPTime);
		}
		
		String qualMinFormalTime=fieldSet.readString(FIELD_QUAL_MIN_FORMAL_TIME);
		
		if(qualMinFormalTime!=null && !"".equals(qualMinFormalTime.trim())) {															
			Long qualMinFormalTimeNum= null;
			try {
				qualMinFormalTimeNum = Long.valueOf(qualMinFormalTime.trim());
				
				if(!(qualMinFormalTimeNum<=99 && qualMinFormalTimeNum>=0))
				{
					throwBindException(MAX_TWO_DIGIT+" for Qual Min Formal Time", qualMinFormalTime);
				}
				else 
				{
					wsProgramOtherDetail.setProgramMinFormalTime(qualMinFormalTimeNum.doubleValue());
				}
				}
				catch(NumberFormatException nfe) {
					throwBindException(MAX_TWO_DIGIT+" for Qual Min Formal Time", qualMinFormalTime);
				}			
			
		}else if(loaderHeaderCodeMap.get("QUAL_MIN_FORMAL_TIME").getIsMandatory()) {
			
			throwBindException("Qual Min Formal Time "+CANT_BE_EMPTY, qualMinFormalTime);
		}

		// The extended programme, subsidized and PQM report flags each map Yes and No to TRUE and
		// FALSE, defaulting to FALSE when blank and optional.
		String qualExtendedProg=fieldSet.readString(FIELD_QUAL_EXTENDED_PROGRAM);
		
		if( qualExtendedProg !=null && !"".equals(qualExtendedProg.trim()) ) {
			
			if(qualExtendedProg.equalsIgnoreCase(YES))
			{				
				wsProgramOtherDetail.setProgramExtendedprogramme(Boolean.TRUE);
				
			}else if(qualExtendedProg.equalsIgnoreCase(NO)) {
				
				wsProgramOtherDetail.setProgramExtendedprogramme(Boolean.FALSE);
				
			}else {
				throwBindException(INVALID+" "+"Qual Extended programme", qualExtendedProg);										
			}
			
		}else if(loaderHeaderCodeMap.get("QUAL_EXTENDED_PROGRAM").getIsMandatory()) {

			throwBindException("Qual Extended programme "+CANT_BE_EMPTY, qualExtendedProg);

		}else
		{			
			wsProgramOtherDetail.setProgramExtendedprogramme(Boolean.FALSE);
		}

		String qualExtendedProgSub=fieldSet.readString(FIELD_QUAL_EXTENDED_PROGRAM_SUB);
		
		if( qualExtendedProgSub !=null && !"".equals(qualExtendedProgSub.trim()) ) {
			
			if(qualExtendedProgSub.equalsIgnoreCase(YES))
			{				
				wsProgramOtherDetail.setProgramExtendedprogrammeSubsidized(Boolean.TRUE);
				
			}else if(qualExtendedProgSub.equalsIgnoreCase(NO)) {
				
				wsProgramOtherDetail.setProgramExtendedprogrammeSubsidized(Boolean.FALSE);
				
			}else {
				throwBindException(INVALID+" "+"Qual Extended programme subsidized", qualExtendedProgSub);										
			}
			
		}else if(loaderHeaderCodeMap.get("QUAL_EXTENDED_PROGRAM_SUB").getIsMandatory()) {

			throwBindException("Qual Extended programme subsidized "+CANT_BE_EMPTY, qualExtendedProgSub);

		}else
		{			
			wsProgramOtherDetail.setProgramExtendedprogrammeSubsidized(Boolean.FALSE);
		}
		
		String qualPQMReports=fieldSet.readString(FIELD_QUAL_PQM_REPORT);
		
		if( qualPQMReports !=null && !"".equals(qualPQMReports.trim()) ) {
			
			if(qualPQMReports.equalsIgnoreCase(YES))
			{				
				wsProgramOtherDetail.setProgramPQMReport(Boolean.TRUE);
				
			}else if(qualPQMReports.equalsIgnoreCase(NO)) {
				
				wsProgramOtherDetail.setProgramPQMReport(Boolean.FALSE);
				
			}else {
				throwBindException(INVALID+" "+"Qual PQM Report", qualPQMReports);										
			}
			
		}else if(loaderHeaderCodeMap.get("QUAL_PQM_REPORT").getIsMandatory()) {

			throwBindException("Qual PQM Report "+CANT_BE_EMPTY, qualPQMReports);

		}else
		{			
			wsProgramOtherDetail.setProgramPQMReport(Boolean.FALSE);
		}

		// The same CESM lookup as the earlier CESM code column, but the result lands on the other
		// details and the mandatory key is "QUAL_CESM_CLASSIFICATION".
		String progCESMclass =fieldSet.readString(FIELD_QUAL_CESM_CLASSIFICATIONN);

		if(progCESMclass!=null && !"".equals(progCESMclass.trim()))			
		{
			ProgramCESM programCESM=programCESMService.findByName(progCESMclass);

			if(programCESM!=null)
			{

				WSNameValue wsValue=new WSNameValue();

				wsValue.setId(programCESM.getId());

				wsProgramOtherDetail.setProgramCESM(wsValue);

			}
			else {
				throwBindException(INVALID+" "+"Qual CESM Classification", progCESMclass);										
			}
		}
		else if(loaderHeaderCodeMap.get("QUAL_CESM_CLASSIFICATION").getIsMandatory()) {

			throwBindException("Qual CESM Classification "+CANT_BE_EMPTY, progCESMclass);

		}
		
		// firstDate is kept outside the branch so the last-offering-date check below can compare
		// against it; it stays null if the first date is blank.
		String qualfirstofferDate=fieldSet.readString(FIELD_QUAL_FIRST_OFFERING_DATE);
		Date firstDate=null;
		
		if(qualfirstofferDate!=null && !"".equals(qualfirstofferDate.trim())) {
			
			
			firstDate = commonCodeImportUtility.getConvertedDateFromFieldSet(qualfirstofferDate);
			
			if(firstDate!=null) 
			{				
				wsProgramOtherDetail.setProgramFirstOfferingDate(firstDate);
			}else {
				
				throwBindException(INVALID_DATE+" for Qual First Offering Date", qualfirstofferDate);					

			}
				
		}else if(loaderHeaderCodeMap.get("QUAL_FIRST_OFFERING_DATE").getIsMandatory()) {
			
			throwBindException("Qual First Offering Date "+CANT_BE_EMPTY, qualfirstofferDate);
		}
		
		String qualLaststofferDate=fieldSet.readString(FIELD_QUAL_LAST_OFFERING_DATE);
		Date lastDate=null;
		
		if(qualLaststofferDate!=null && !"".equals(qualLaststofferDate.trim())) {
			
			lastDate = commonCodeImportUtility.getConvertedDateFromFieldSet(qualLaststofferDate);
			
			
			// Unlike the accreditation dates, equal first and last offering dates pass here.
			// Example: both on the same day is accepted, while a last date one day before the
			// first is rejected.
			if(lastDate!=null) 
			{
				// The last offering date is accepted when no first offering date was given, or
				// when it is before-checked true or equal to the first date. In other words, "on
				// or after the first offering date" passes.
				if(lastDate !=null && (firstDate == null || firstDate.before(lastDate) || firstDate.equals(lastDate)))
				{				
					wsProgramOtherDetail.setProgramLastOfferingDate(lastDate);
				}
				else 
				{
					END_DATE_VALIDATON = "Qual Last Offering Date :"+qualLaststofferDate+" must be equal or after the Qual First Offering Date";
					// The message embeds the last offering date text, while the value passed with
					// it is the first offering date text.
					throwBindException(END_DATE_VALIDATON, qualfirstofferDate);
				}
			}else {
				throwBindException(INVALID_DATE+" for Qual Last Offering Date", qualLaststofferDate);					

			}
				
		}else if(loaderHeaderCodeMap.get("QUAL_LAST_OFFERING_DATE").getIsMandatory()) {
			
			throwBindException("Qual Last Offering Date "+CANT_BE_EMPTY, qualLaststofferDate);
		}
		
		String qualMinDurationFullTime=fieldSet.readString(FIELD_QUAL_MIN_DUR_FULL_TIME);
		
		if(qualMinDurationFullTime!=null && !"".equals(qualMinDurationFullTime.trim())) {															
			Long qualMinDurationFullTimeNum= null;
			try {
				qualMinDurationFullTimeNum = Long.valueOf(qualMinDurationFullTime.trim());
				
				if(!(qualMinDurationFullTimeNum<=99 && qualMinDurationFullTimeNum>=0))
				{
					throwBindException(MAX_TWO_DIGIT+" for Qual Min Duration Approved Full Time", qualMinDurationFullTime);
				}
				else 
				{
					wsProgramOtherDetail.setProgramMinDurationFullTime(qualMinDurationFullTimeNum.doubleValue());
				}
				}
				catch(NumberFormatException nfe) {
					throwBindException(MAX_TWO_DIGIT+" for Qual Min Duration Approved Full Time", qualMinDurationFullTime);
				}			
			
		}else if(loaderHeaderCodeMap.get("QUAL_MIN_DUR_FULL_TIME").getIsMandatory()) {
			
			throwBindException("Qual Min Duration Approved Full Time "+CANT_BE_EMPTY, qualMinDurationFullTime);
		}
		
		
		
		String qualMinDurationPartTime=fieldSet.readString(FIELD_QUAL_MIN_DUR_PART_TIME);
		
		if(qualMinDurationPartTime!=null && !"".equals(qualMinDurationPartTime.trim())) {															
			Long qualMinDurationPartTimeNum= null;
			try {
				qualMinDurationPartTimeNum = Long.valueOf(qualMinDurationPartTime.trim());
				
				if(!(qualMinDurationPartTimeNum<=99 && qualMinDurationPartTimeNum>=0))
				{
					throwBindException(MAX_TWO_DIGIT+" for Qual Min Duration Approved Part Time", qualMinDurationPartTime);
				}
				else 
				{
					wsProgramOtherDetail.setProgramMinDurationPartTime(qualMinDurationPartTimeNum.doubleValue());
				}
				}
				catch(NumberFormatException nfe) {
					throwBindException(MAX_TWO_DIGIT+" for Qual Min Duration Approved Part Time", qualMinDurationPartTime);
				}			
			
		}else if(loaderHeaderCodeMap.get("QUAL_MIN_DUR_PART_TIME").getIsMandatory()) {
			
			throwBindException("Qual Min Duration Approved Part Time "+CANT_BE_EMPTY, qualMinDurationPartTime);
		}	
		
		// Yes and No map to TRUE and FALSE; a blank, optional value defaults to FALSE.
		String postGradFinEligible=fieldSet.readString(FIELD_POST_GRAD_FIN_ELIGIBLE);
		
		if( postGradFinEligible !=null && !"".equals(postGradFinEligible.trim()) ) {
			
			if(postGradFinEligible.equalsIgnoreCase(YES))
			{				
				wsProgramOtherDetail.setProgramPGAidEligible(Boolean.TRUE);
				
			}else if(postGradFinEligible.equalsIgnoreCase(NO)) {
				
				wsProgramOtherDetail.setProgramPGAidEligible(Boolean.FALSE);
				
			}else {
				throwBindException(INVALID+" "+"Post Gradaute Fin Aid Eligible", postGradFinEligible);										
			}
			
		}else if(loaderHeaderCodeMap.get("POST_GRAD_FIN_ELIGIBLE").getIsMandatory()) {

			throwBindException("Post Gradaute Fin Aid Eligible "+CANT_BE_EMPTY, postGradFinEligible);

		}else
		{			
			wsProgramOtherDetail.setProgramPGAidEligible(Boolean.FALSE);
		}

		// Each focal area text, in Afrikaans, English and Xhosa, is limited to 100 characters and
		// stored untrimmed.
		String FCLAreaAfr=fieldSet.readString(FIELD_PROG_FCL_AREA_AFR);
		
		if( FCLAreaAfr !=null && !"".equals(FCLAreaAfr.trim()) ) {
			
			if(FCLAreaAfr.length()>100)
			{
				throwBindException(MAX_100_CHAR+" for Program Focal Area Afrikaans", FCLAreaAfr);					
			}else {				
				wsProgramOtherDetail.setProgramFocalAreaAfrikaans(FCLAreaAfr);				
			}
			
		}else if(loaderHeaderCodeMap.get("PROG_FCL_AREA_AFR").getIsMandatory()) {
			
			throwBindException("Program Focal Area Afrikaans "+CANT_BE_EMPTY, FCLAreaAfr);
		}
		
		
		String FCLAreaENG=fieldSet.readString(FIELD_PROG_FCL_AREA_ENG);
		
		if( FCLAreaENG !=null && !"".equals(FCLAreaENG.trim()) ) {
			
			if(FCLAreaENG.length()>100)
			{
				throwBindException(MAX_100_CHAR+" for Program Focal Area English", FCLAreaENG);					
			}else {				
				wsProgramOtherDetail.setProgramFocalAreaEnglish(FCLAreaENG);				
			}
			
		}else if(loaderHeaderCodeMap.get("PROG_FCL_AREA_ENG").getIsMandatory()) {
			
			throwBindException("Program Focal Area English "+CANT_BE_EMPTY, FCLAreaENG);
		}
		
		
		String FCLAreaXhosa=fieldSet.readString(FIELD_PROG_FCL_AREA_XHOSA);
		
		if( FCLAreaXhosa !=null && !"".equals(FCLAreaXhosa.trim()) ) {
			
			if(FCLAreaXhosa.length()>100)
			{
				throwBindException(MAX_100_CHAR+" for Program Focal Area Xhosa", FCLAreaXhosa);					
			}else {				
				wsProgramOtherDetail.setProgramFocalAreaXhosa(FCLAreaXhosa);				
			}
			
		}else if(loaderHeaderCodeMap.get("PROG_FCL_AREA_XHOSA").getIsMandatory()) {
			
			throwBindException("Program Focal Area Xhosa "+CANT_BE_EMPTY, FCLAreaXhosa);
		}
		
		// The finance group is resolved by name and stored on the other details, not on the
		// program itself.
		String programFinanceFS = fieldSet.readString(PROGRAM_GROUP_FINANCE_HEADER);
		
		if(programFinanceFS!=null && !"".equals(programFinanceFS.trim()))
		{
			ProgramGroupFinance programFinance = programGroupFinanceService.findByName(programFinanceFS);
			
			if(programFinance!=null )
			{
				WSNameValue wsprogramFinance = new WSNameValue();
				
				wsprogramFinance.setId(programFinance.getId());
				
				wsProgramOtherDetail.setProgramGroupFinance(wsprogramFinance);
				
			}else {
				throwBindException(INVALID_PRG_GRP_FINANCE,programFinanceFS);
			}
		}else if(loaderHeaderCodeMap.get("PROGRAM_GROUP_FINANCE_HEADER").getIsMandatory()) 
		{
			throwBindException(PRG_GRP_FINANCE_CANT_EMPTY,programFinanceFS);
		}
		
		// The three certificate texts are stored as given, with no length limit; each blank value
		// is checked against its own header key.
		String programCollabCertTxtAfr=fieldSet.readString(PROGRAM_COLLABORATION_CERT_TEXT_AFR);
		
		if( programCollabCertTxtAfr!=null && !"".equals(programCollabCertTxtAfr.trim()) ) 
		{
			wsProgramOtherDetail.setProgramCollaborationCertTextAfr(programCollabCertTxtAfr);
		}
		else if(loaderHeaderCodeMap.get("PROGRAM_COLLABORATION_CERT_TEXT_AFR").getIsMandatory())
		{			
			throwBindException(PROGRAM_COLLABORATION_CERT_TEXT_CANT_EMPTY,programCollabCertTxtAfr);							
		}
		
		String programCollabCertTxtENG=fieldSet.readString(PROGRAM_COLLABORATION_CERT_TEXT_ENG);
		
		if( programCollabCertTxtENG!=null && !"".equals(programCollabCertTxtENG.trim()) ) 
		{
			wsProgramOtherDetail.setProgramCollaborationCertTextEng(programCollabCertTxtENG);
		}
		else if(loaderHeaderCodeMap.get("PROGRAM_COLLABORATION_CERT_TEXT_ENG").getIsMandatory())
		{			
			throwBindException(PROGRAM_COLLABORATION_CERT_TEXT_ENG_CANT_EMPTY,programCollabCertTxtENG);							
		}
		
		String programCollabCertTxtENGXhosa=fieldSet.readString(PROGRAM_COLLABORATION_CERT_TEXT_ENG_XHOSA);
		
		if( programCollabCertTxtENGXhosa!=null && !"".equals(programCollabCertTxtENGXhosa.trim()) ) 
		{
			wsProgramOtherDetail.setProgramCollaborationCertTextXhosa(programCollabCertTxtENGXhosa);
		}
		else if(loaderHeaderCodeMap.get("PROGRAM_COLLABORATION_CERT_TEXT_ENG_XHOSA").getIsMandatory())
		{			
			throwBindException(PROGRAM_COLLABORATION_CERT_TEXT_XHOSA_CANT_EMPTY,programCollabCertTxtENGXhosa);							
		}

		// The id is accepted when it is non-empty or the header is optional. The 20-character
		// limit is tested on the untrimmed text, which is then stored trimmed; whitespace-only
		// text therefore passes isEmpty and is stored as an empty string. An optional null value
		// sets nothing, and an empty value is rejected only when mandatory.
		String programSubMerchantId = fieldSet.readString(PROGRAM_SUBMERCHANT_ID);
		if((programSubMerchantId != null && !programSubMerchantId.isEmpty()) || !loaderHeaderCodeMap.get("PROGRAM_SUBMERCHANT_ID").getIsMandatory()){
			if (programSubMerchantId != null && programSubMerchantId.length() <= 20) {
				wsProgram.setProgramSubMerchantId(programSubMerchantId != null ? programSubMerchantId.trim() : null);
			} else if (programSubMerchantId != null && programSubMerchantId.length() > 20) {
				throwBindException(MAX_20_CHAR_FOR_PROGRAM_SUBMERCHANTID, programSubMerchantId);
			}
		}else {
			throwBindException(PROGRAM_SUBMERCHANTID_CANT_EMPTY,programSubMerchantId);
		}

		// Attached last, so every other-details column has been processed before the program
		// carries it.
		wsProgram.setProgramOtherDetails(wsProgramOtherDetail);
		
		// One more than the call count: the third row mapped by this instance is stored as row 4.
		wsProgram.setRowNumber(rowNumber+1);
		
	

	 return wsProgram;
		
		
	}
	
	/**
	 * Turns the children of the given department into id/name pairs, with the name in the value
	 * slot for matching by findValueOrCodeOrId. The list is sized to the number of children and
	 * keeps the service's order; no children gives an empty list.
	 */
	private List<WSNameValue> getAllSubDepartments(Long parentId) {
		List<Department> subdeptList = departmentService.findSubDepartments(parentId);
		List<WSNameValue> wssubDepts = new ArrayList<>(subdeptList.size());
		for (Department department : subdeptList) {
			WSNameValue wsDept = new WSNameValue();
			wsDept.setId(department.getId());
			wsDept.setValue(department.getDeptName());
			wssubDepts.add(wsDept);
		}
		
		return wssubDepts;
	}
	
	
	
	

}
