/*
 * Turns each row of a course fee definition import into a WSCourseFeeDefination carrying up to ten
 * fee sub-heads. Every cell is checked against lookup data, and bad cells are reported through
 * throwBindException with labels from the loader header configuration. The first call loads that
 * header map, chosen by whether the academy location's terminology is School, and fills eight
 * name-to-id lookup maps that later rows reuse. A row has eight definition columns, then ten
 * nine-column sub-head blocks addressed by the *_POS constants. Block 1 is required; blocks 2 to
 * 10 are read only when their sub-head cell is filled.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSCourseFeeDefination;
import in.oblaro.academia.common.wsentity.WSCourseFeeSubHead;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per row. throwBindException comes from CommonLoaderMapper.
 * All lookup state lives in instance fields: the header map, the eight lookup maps and the row
 * counter. One instance therefore shares that state across every row it maps, and the state is
 * filled lazily on the first call rather than at construction.
 */
public class CourseFeeDefinitionMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSCourseFeeDefination> {

	/**
	 * Supplies the logged-in academy location id. That id picks the header terminology and also
	 * scopes the department lookup to that location's parent departments.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Loads the academy location whose terminology code decides between the school and non-school
	 * header sets for this import.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Returns this import's loader headers keyed by header code. Every error label, and every
	 * isMandatory flag consulted for the optional columns, is read from that map.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Source of parent departments for the department column. It is queried only once, when the
	 * lookup maps are first filled.
	 */
	@Autowired
	DepartmentService departmentService;

	/**
	 * Backs five of the eight lookup maps: grouping fee heads, all fee heads (used as sub-heads),
	 * cost centres, discount fee heads and discount cost centres.
	 */
	@Autowired
	private FeeHeadService feeHeadService;

	/**
	 * Provides the single rule list used for both the refundable-rule and the discount-rule
	 * columns.
	 */
	@Autowired
	private DroolRulesService droolRulesService;
	
	/**
	 * Resolves the course cell against the department chosen in the same row. Unlike most columns,
	 * the course column is not preloaded into a map and costs one service call per row.
	 */
	@Autowired
	private CourseService courseService;
	
	/**
	 * Used for two stored-data checks per row. The definition name must not already exist, and the
	 * course must not already have a definition for the chosen academic term.
	 */
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;

	/**
	 * Source of academic terms for the term column lookup.
	 */
	@Autowired
	private AcademicTermService academicTermService;
	
	/**
	 * Supplies the organization whose course fee definition mapping flag decides whether academic
	 * term and billing date may be left blank.
	 */
	@Autowired
	private OrganizationService organizationService;
	
	/**
	 * Parses the billing date cell into a Date. A null result from it is reported as an invalid
	 * date.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	/**
	 * Maps header code to LoaderHeader. It is loaded once, while still null, at the start of
	 * mapFieldSet, before any cell is read, so that every message in the method can fetch its
	 * label. Keys are the header code strings declared below.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code sent with the terminology flag so the header service returns only this import's
	 * column headers.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "CourseFeeDefinition";

	/**
	 * Appended after a header label when a filled cell is not in its lookup map or fixed option
	 * list, giving "<label> Record is Invalid. Please select values only from the dropdown".
	 */
	private static final String DROPDOWN_VALIDATE_ERROR_MSG = " Record is Invalid. Please select values only from the dropdown";

	/**
	 * Placed before the amount column's label when the cell fails the number pattern in
	 * onlyDigits, giving "Please enter number only in <label>".
	 */
	private static final String SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG = "Please enter number only in ";

	/**
	 * Appended after a header label for a blank required cell, giving "<label> cannot be empty".
	 */
	private static final String CANNOT_BE_EMPTY = " cannot be empty";

	/**
	 * Prefix for a filled value that was looked up and not found or not accepted. It is used for
	 * the department, course and default-definition columns.
	 */
	private static final String PLEASE_ENTER_VALID = "Please enter valid ";
	
	/**
	 * Used only for the billing date, when the date utility returns null for a filled cell.
	 */
	private static final String IS_NOT_VALID = " is not valid";

	/**
	 * Used when a definition with the same name is already stored.
	 */
	private static final String ALREADY_EXISTS = " already exists";

	/**
	 * Used when a sub-head in blocks 2 to 10 names a fee head whose id an earlier block of the
	 * same row already used.
	 */
	private static final String MUST_BE_UNIQUE = " must be unique";
	
	/**
	 * Combined with IS_YES to build "<rule label> is mandatory to be entered if <refundable label>
	 * is Yes" for the refundable rule columns.
	 */
	private static final String IS_MANDATORY_IF = " is mandatory to be entered if ";
	
	private static final String IS_SELECTED = " is selected";
	
	private static final String IS_YES = " is Yes";

	/**
	 * Header codes used as keys into loaderHeaderCodeMap. Each string must equal a code returned
	 * for IMPORT_UTILITY_MASTER_CODE, or the label lookups for that column find no entry.
	 */
	private String COURSE_DEPARTMENT_HEADER = "COURSE_DEPARTMENT_HEADER";

	private String COURSE_CODE_PRINT_NAME_HEADER = "COURSE_CODE_PRINT_NAME_HEADER";

	/**
	 * This key and FEE_TYPE, DEFAULT_FEE_DEFINITION and COURSE_FEE_HEAD lack the _HEADER suffix
	 * that the other codes carry. The string values, not the field names, must match the stored
	 * codes.
	 */
	private String COURSE_FEE_DEFINITION_NAME_HEADER = "COURSE_FEE_DEFINITION_NAME";

	private String FEE_TYPE_HEADER = "FEE_TYPE";

	private String ACADEMIC_TERM_HEADER = "ACADEMIC_TERM_HEADER";

	private String BILLING_FROM_HEADER = "BILLING_FROM_HEADER";

	private String DEFAULT_FEE_DEFINITION_HEADER = "DEFAULT_FEE_DEFINITION";

	private String COURSE_FEE_HEAD_HEADER = "COURSE_FEE_HEAD";

	/**
	 * From here the codes come in ten groups of nine, numbered 1 to 10, one group per sub-head
	 * block. Group n labels the cells read at the matching *_n_POS positions.
	 */
	private String FEE_SUB_HEAD_1_HEADER = "FEE_SUB_HEAD_1_HEADER";

	private String FEE_SUB_HEAD_AMOUNT_1_HEADER = "FEE_SUB_HEAD_AMOUNT_1_HEADER";

	private String COST_CENTER_1_HEADER = "COST_CENTER_1_HEADER";

	private String REFUNDABLE_1_HEADER = "REFUNDABLE_1_HEADER";

	private String REFUNDABLE_RULE_1_HEADER = "REFUNDABLE_RULE_1_HEADER";

	private String DISCOUNT_FEE_HEAD_1_HEADER = "DISCOUNT_FEE_HEAD_1_HEADER";

	private String DISCOUNT_APPLICABILITY_1_HEADER = "DISCOUNT_APPLICABILITY_1_HEADER";

	private String DISCOUNT_COST_CENTER_1_HEADER = "DISCOUNT_COST_CENTER_1_HEADER";

	private String DISCOUNT_RULE_1_HEADER = "DISCOUNT_RULE_1_HEADER";

	/**
	 * Group 2's codes are consulted only when block 2's sub-head cell is filled. The exception is
	 * FEE_SUB_HEAD_2_HEADER itself, whose mandatory flag is checked when that cell is blank.
	 */
	private String FEE_SUB_HEAD_2_HEADER = "FEE_SUB_HEAD_2_HEADER";

	private String FEE_SUB_HEAD_AMOUNT_2_HEADER = "FEE_SUB_HEAD_AMOUNT_2_HEADER";

	private String COST_CENTER_2_HEADER = "COST_CENTER_2_HEADER";

	private String REFUNDABLE_2_HEADER = "REFUNDABLE_2_HEADER";

	private String REFUNDABLE_RULE_2_HEADER = "REFUNDABLE_RULE_2_HEADER";

	private String DISCOUNT_FEE_HEAD_2_HEADER = "DISCOUNT_FEE_HEAD_2_HEADER";

	private String DISCOUNT_APPLICABILITY_2_HEADER = "DISCOUNT_APPLICABILITY_2_HEADER";

	private String DISCOUNT_COST_CENTER_2_HEADER = "DISCOUNT_COST_CENTER_2_HEADER";

	private String DISCOUNT_RULE_2_HEADER = "DISCOUNT_RULE_2_HEADER";

	private String FEE_SUB_HEAD_3_HEADER = "FEE_SUB_HEAD_3_HEADER";

	private String FEE_SUB_HEAD_AMOUNT_3_HEADER = "FEE_SUB_HEAD_AMOUNT_3_HEADER";

	private String COST_CENTER_3_HEADER = "COST_CENTER_3_HEADER";

	private String REFUNDABLE_3_HEADER = "REFUNDABLE_3_HEADER";

	private String REFUNDABLE_RULE_3_HEADER = "REFUNDABLE_RULE_3_HEADER";

	private String DISCOUNT_FEE_HEAD_3_HEADER = "DISCOUNT_FEE_HEAD_3_HEADER";

	private String DISCOUNT_APPLICABILITY_3_HEADER = "DISCOUNT_APPLICABILITY_3_HEADER";

	private String DISCOUNT_COST_CENTER_3_HEADER = "DISCOUNT_COST_CENTER_3_HEADER";

	private String DISCOUNT_RULE_3_HEADER = "DISCOUNT_RULE_3_HEADER";

	private String FEE_SUB_HEAD_4_HEADER = "FEE_SUB_HEAD_4_HEADER";

	private String FEE_SUB_HEAD_AMOUNT_4_HEADER = "FEE_SUB_HEAD_AMOUNT_4_HEADER";

	private String COST_CENTER_4_HEADER = "COST_CENTER_4_HEADER";

	private String REFUNDABLE_4_HEADER = "REFUNDABLE_4_HEADER";

	private String REFUNDABLE_RULE_4_HEADER = "REFUNDABLE_RULE_4_HEADER";

	private String DISCOUNT_FEE_HEAD_4_HEADER = "DISCOUNT_FEE_HEAD_4_HEADER";

	private String DISCOUNT_APPLICABILITY_4_HEADER = "DISCOUNT_APPLICABILITY_4_HEADER";

	private String DISCOUNT_COST_CENTER_4_HEADER = "DISCOUNT_COST_CENTER_4_HEADER";

	private String DISCOUNT_RULE_4_HEADER = "DISCOUNT_RULE_4_HEADER";

	private String FEE_SUB_HEAD_5_HEADER = "FEE_SUB_HEAD_5_HEADER";

	private String FEE_SUB_HEAD_AMOUNT_5_HEADER = "FEE_SUB_HEAD_AMOUNT_5_HEADER";

	private String COST_CENTER_5_HEADER = "COST_CENTER_5_HEADER";

	private String REFUNDABLE_5_HEADER = "REFUNDABLE_5_HEADER";

	private String REFUNDABLE_RULE_5_HEADER = "REFUNDABLE_RULE_5_HEADER";

	private String DISCOUNT_FEE_HEAD_5_HEADER = "DISCOUNT_FEE_HEAD_5_HEADER";

	private String DISCOUNT_APPLICABILITY_5_HEADER = "DISCOUNT_APPLICABILITY_5_HEADER";

	private String DISCOUNT_COST_CENTER_5_HEADER = "DISCOUNT_COST_CENTER_5_HEADER";

	private String DISCOUNT_RULE_5_HEADER = "DISCOUNT_RULE_5_HEADER";

	private String FEE_SUB_HEAD_6_HEADER = "FEE_SUB_HEAD_6_HEADER";

	private String FEE_SUB_HEAD_AMOUNT_6_HEADER = "FEE_SUB_HEAD_AMOUNT_6_HEADER";

	private String COST_CENTER_6_HEADER = "COST_CENTER_6_HEADER";

	private String REFUNDABLE_6_HEADER = "REFUNDABLE_6_HEADER";

	private String REFUNDABLE_RULE_6_HEADER = "REFUNDABLE_RULE_6_HEADER";

	private String DISCOUNT_FEE_HEAD_6_HEADER = "DISCOUNT_FEE_HEAD_6_HEADER";

	private String DISCOUNT_APPLICABILITY_6_HEADER = "DISCOUNT_APPLICABILITY_6_HEADER";

	private String DISCOUNT_COST_CENTER_6_HEADER = "DISCOUNT_COST_CENTER_6_HEADER";

	private String DISCOUNT_RULE_6_HEADER = "DISCOUNT_RULE_6_HEADER";

	private String FEE_SUB_HEAD_7_HEADER = "FEE_SUB_HEAD_7_HEADER";

	private String FEE_SUB_HEAD_AMOUNT_7_HEADER = "FEE_SUB_HEAD_AMOUNT_7_HEADER";

	private String COST_CENTER_7_HEADER = "COST_CENTER_7_HEADER";

	private String REFUNDABLE_7_HEADER = "REFUNDABLE_7_HEADER";

	private String REFUNDABLE_RULE_7_HEADER = "REFUNDABLE_RULE_7_HEADER";

	private String DISCOUNT_FEE_HEAD_7_HEADER = "DISCOUNT_FEE_HEAD_7_HEADER";

	private String DISCOUNT_APPLICABILITY_7_HEADER = "DISCOUNT_APPLICABILITY_7_HEADER";

	private String DISCOUNT_COST_CENTER_7_HEADER = "DISCOUNT_COST_CENTER_7_HEADER";

	private String DISCOUNT_RULE_7_HEADER = "DISCOUNT_RULE_7_HEADER";

	private String FEE_SUB_HEAD_8_HEADER = "FEE_SUB_HEAD_8_HEADER";

	private String FEE_SUB_HEAD_AMOUNT_8_HEADER = "FEE_SUB_HEAD_AMOUNT_8_HEADER";

	private String COST_CENTER_8_HEADER = "COST_CENTER_8_HEADER";

	private String REFUNDABLE_8_HEADER = "REFUNDABLE_8_HEADER";

	private String REFUNDABLE_RULE_8_HEADER = "REFUNDABLE_RULE_8_HEADER";

	private String DISCOUNT_FEE_HEAD_8_HEADER = "DISCOUNT_FEE_HEAD_8_HEADER";

	private String DISCOUNT_APPLICABILITY_8_HEADER = "DISCOUNT_APPLICABILITY_8_HEADER";

	private String DISCOUNT_COST_CENTER_8_HEADER = "DISCOUNT_COST_CENTER_8_HEADER";

	private String DISCOUNT_RULE_8_HEADER = "DISCOUNT_RULE_8_HEADER";

	private String FEE_SUB_HEAD_9_HEADER = "FEE_SUB_HEAD_9_HEADER";

	private String FEE_SUB_HEAD_AMOUNT_9_HEADER = "FEE_SUB_HEAD_AMOUNT_9_HEADER";

	private String COST_CENTER_9_HEADER = "COST_CENTER_9_HEADER";

	private String REFUNDABLE_9_HEADER = "REFUNDABLE_9_HEADER";

	private String REFUNDABLE_RULE_9_HEADER = "REFUNDABLE_RULE_9_HEADER";

	private String DISCOUNT_FEE_HEAD_9_HEADER = "DISCOUNT_FEE_HEAD_9_HEADER";

	private String DISCOUNT_APPLICABILITY_9_HEADER = "DISCOUNT_APPLICABILITY_9_HEADER";

	private String DISCOUNT_COST_CENTER_9_HEADER = "DISCOUNT_COST_CENTER_9_HEADER";

	private String DISCOUNT_RULE_9_HEADER = "DISCOUNT_RULE_9_HEADER";

	/**
	 * Group 10 closes the sequence; adding an eleventh block would need a new group of nine codes
	 * plus nine matching positions and a new block of mapping code.
	 */
	private String FEE_SUB_HEAD_10_HEADER = "FEE_SUB_HEAD_10_HEADER";

	private String FEE_SUB_HEAD_AMOUNT_10_HEADER = "FEE_SUB_HEAD_AMOUNT_10_HEADER";

	private String COST_CENTER_10_HEADER = "COST_CENTER_10_HEADER";

	private String REFUNDABLE_10_HEADER = "REFUNDABLE_10_HEADER";

	private String REFUNDABLE_RULE_10_HEADER = "REFUNDABLE_RULE_10_HEADER";

	private String DISCOUNT_FEE_HEAD_10_HEADER = "DISCOUNT_FEE_HEAD_10_HEADER";

	private String DISCOUNT_APPLICABILITY_10_HEADER = "DISCOUNT_APPLICABILITY_10_HEADER";

	private String DISCOUNT_COST_CENTER_10_HEADER = "DISCOUNT_COST_CENTER_10_HEADER";

	private String DISCOUNT_RULE_10_HEADER = "DISCOUNT_RULE_10_HEADER";

	/**
	 * Department name to id, filled from parent departments of the logged-in location. Cells are
	 * matched with containsKey, so a cell must equal the stored name exactly, including letter
	 * case.
	 */
	private Map<String, Long> courseDeptValueAndIdMap = new HashMap<>();

	/**
	 * Grouping fee head name to id. It backs only the parent fee head column at position 7.
	 */
	private Map<String, Long> courseFeeheadValueAndIdMap = new HashMap<>();

	/**
	 * Name to id for every fee head returned by findAll. It backs the sub-head cell of all ten
	 * blocks. When two fee heads share a name, the later one in the list overwrites the earlier
	 * id.
	 */
	private Map<String, Long> courseFeeSubheadValueAndIdMap = new HashMap<>();
	
	/**
	 * Cost centre value to id for the sub-head cost centre columns of all ten blocks.
	 */
	private Map<String, Long> courseCostCenterValueAndIdMap = new HashMap<>();
	
	/**
	 * Rule value to id, shared by the refundable rule and discount rule columns. The same set of
	 * names is therefore accepted in both kinds of column.
	 */
	private Map<String, Long> courseDiscountRefundableRuleValueAndIdMap = new HashMap<>();
	
	/**
	 * Academic term value to id for the term column. A term value seen twice keeps the id of the
	 * later list entry.
	 */
	private Map<String, Long> academicTermValueAndIdMap = new HashMap<>();
	
	/**
	 * Discount fee head name to id. It backs the discount fee head column of every block.
	 */
	private Map<String, Long> discountFeeHeadValueAndIdMap = new HashMap<>();
	
	/**
	 * Cost centre value to id filled from findCostCentre, a different service call from the one
	 * behind courseCostCenterValueAndIdMap. It backs only the discount cost centre columns.
	 */
	private Map<String, Long> discountCostCenterValueAndIdMap = new HashMap<>();

	/**
	 * Counts mapFieldSet calls on this instance; only its zero value is tested, to trigger loading
	 * the lookup maps. Nothing in this class resets it, so the maps are filled once per instance
	 * and data added afterwards is not seen by later rows.
	 */
	private int rowNumber = 0;

	/**
	 * Zero-based column indexes. Positions 0 to 7 hold the definition-level fields, and the course
	 * fee definition name sits at 2.
	 */
	private static final int COURSE_DEPARTMENT_POS = 0;

	private static final int COURSE_CODE_PRINT_NAME_POS = 1;

	private static final int COURSE_FEE_DEFINITION_POS = 2;

	private static final int COURSE_FEE_TYPE_POS = 3;

	private static final int ACADEMIC_TERM_POS = 4;

	private static final int BILLING_FROM_POS = 5;

	private static final int DEFAULT_FEE_DEFINITION_POS = 6;

	private static final int COURSE_FEE_HEAD_POS = 7;
	
	/**
	 * Each sub-head block spans nine consecutive columns starting at 8 + 9 × (n − 1). Block 1
	 * occupies 8 to 16, block 2 starts at 17, and block 10 starts at 89.
	 */
	private static final int COURSE_FEE_SUB_HEAD_1_POS = 8;
	
	/**
	 * Within a block the offsets are: 0 sub-head, 1 amount, 2 cost centre, 3 refundable, 4
	 * refundable rule, 5 discount fee head, 6 discount applicability, 7 discount cost centre, 8
	 * discount rule. For example, block 3's amount is at 8 + 18 + 1 = 27.
	 */
	private static final int SUB_FEE_HEAD_AMOUNT_1_POS = 9;
	
	private static final int COST_CENTER_1_POS = 10;
	
	private static final int REFUNDABLE_1_POS = 11;
	
	private static final int REFUNDABLE_RULE_1_POS = 12;
	
	private static final int DISCOUNT_FEE_HEAD_1_POS = 13;
	
	private static final int DISCOUNT_APPLICABILITY_1_POS = 14;
	
	private static final int DISCOUNT_COST_CENTER_1_POS = 15;
	
	private static final int DISCOUNT_RULE_1_POS = 16;
	
	/**
	 * Block 2 starts at 8 + 9 = 17 and ends with its discount rule at 25.
	 */
	private static final int COURSE_FEE_SUB_HEAD_2_POS = 17;
	
	private static final int SUB_FEE_HEAD_AMOUNT_2_POS = 18;
	
	private static final int COST_CENTER_2_POS = 19;
	
	private static final int REFUNDABLE_2_POS = 20;
	
	private static final int REFUNDABLE_RULE_2_POS = 21;
	
	private static final int DISCOUNT_FEE_HEAD_2_POS = 22;
	
	private static final int DISCOUNT_APPLICABILITY_2_POS = 23;
	
	private static final int DISCOUNT_COST_CENTER_2_POS = 24;
	
	private static final int DISCOUNT_RULE_2_POS = 25;
	
	private static final int COURSE_FEE_SUB_HEAD_3_POS = 26;
	
	private static final int SUB_FEE_HEAD_AMOUNT_3_POS = 27;
	
	private static final int COST_CENTER_3_POS = 28;
	
	private static final int REFUNDABLE_3_POS = 29;
	
	private static final int REFUNDABLE_RULE_3_POS = 30;
	
	private static final int DISCOUNT_FEE_HEAD_3_POS = 31;
	
	private static final int DISCOUNT_APPLICABILITY_3_POS = 32;
	
	private static final int DISCOUNT_COST_CENTER_3_POS = 33;
	
	private static final int DISCOUNT_RULE_3_POS = 34;
	
	private static final int COURSE_FEE_SUB_HEAD_4_POS = 35;
	
	private static final int SUB_FEE_HEAD_AMOUNT_4_POS = 36;
	
	private static final int COST_CENTER_4_POS = 37;
	
	private static final int REFUNDABLE_4_POS = 38;
	
	private static final int REFUNDABLE_RULE_4_POS = 39;
	
	private static final int DISCOUNT_FEE_HEAD_4_POS = 40;
	
	private static final int DISCOUNT_APPLICABILITY_4_POS = 41;
	
	private static final int DISCOUNT_COST_CENTER_4_POS = 42;
	
	private static final int DISCOUNT_RULE_4_POS = 43;
	
	private static final int COURSE_FEE_SUB_HEAD_5_POS = 44;
	
	private static final int SUB_FEE_HEAD_AMOUNT_5_POS = 45;
	
	private static final int COST_CENTER_5_POS = 46;
	
	private static final int REFUNDABLE_5_POS = 47;
	
	private static final int REFUNDABLE_RULE_5_POS = 48;
	
	private static final int DISCOUNT_FEE_HEAD_5_POS = 49;
	
	private static final int DISCOUNT_APPLICABILITY_5_POS = 50;
	
	private static final int DISCOUNT_COST_CENTER_5_POS = 51;
	
	private static final int DISCOUNT_RULE_5_POS = 52;
	
	private static final int COURSE_FEE_SUB_HEAD_6_POS = 53;
	
	private static final int SUB_FEE_HEAD_AMOUNT_6_POS = 54;
	
	private static final int COST_CENTER_6_POS = 55;
	
	private static final int REFUNDABLE_6_POS = 56;
	
	private static final int REFUNDABLE_RULE_6_POS = 57;
	
	private static final int DISCOUNT_FEE_HEAD_6_POS = 58;
	
	private static final int DISCOUNT_APPLICABILITY_6_POS = 59;
	
	private static final int DISCOUNT_COST_CENTER_6_POS = 60;
	
	private static final int DISCOUNT_RULE_6_POS = 61;
	
	private static final int COURSE_FEE_SUB_HEAD_7_POS = 62;
	
	private static final int SUB_FEE_HEAD_AMOUNT_7_POS = 63;
	
	private static final int COST_CENTER_7_POS = 64;
	
	private static final int REFUNDABLE_7_POS = 65;
	
	private static final int REFUNDABLE_RULE_7_POS = 66;
	
	private static final int DISCOUNT_FEE_HEAD_7_POS = 67;
	
	private static final int DISCOUNT_APPLICABILITY_7_POS = 68;
	
	private static final int DISCOUNT_COST_CENTER_7_POS = 69;
	
	private static final int DISCOUNT_RULE_7_POS = 70;
	
	private static final int COURSE_FEE_SUB_HEAD_8_POS = 71;
	
	private static final int SUB_FEE_HEAD_AMOUNT_8_POS = 72;
	
	private static final int COST_CENTER_8_POS = 73;
	
	private static final int REFUNDABLE_8_POS = 74;
	
	private static final int REFUNDABLE_RULE_8_POS = 75;
	
	private static final int DISCOUNT_FEE_HEAD_8_POS = 76;
	
	private static final int DISCOUNT_APPLICABILITY_8_POS = 77;
	
	private static final int DISCOUNT_COST_CENTER_8_POS = 78;
	
	private static final int DISCOUNT_RULE_8_POS = 79;
	
	private static final int COURSE_FEE_SUB_HEAD_9_POS = 80;
	
	private static final int SUB_FEE_HEAD_AMOUNT_9_POS = 81;
	
	private static final int COST_CENTER_9_POS = 82;
	
	private static final int REFUNDABLE_9_POS = 83;
	
	private static final int REFUNDABLE_RULE_9_POS = 84;
	
	private static final int DISCOUNT_FEE_HEAD_9_POS = 85;
	
	private static final int DISCOUNT_APPLICABILITY_9_POS = 86;
	
	private static final int DISCOUNT_COST_CENTER_9_POS = 87;
	
	private static final int DISCOUNT_RULE_9_POS = 88;
	
	/**
	 * Block 10 starts at 8 + 9 × 9 = 89, and its discount rule at 97 is the highest index read, so
	 * a full row has 98 columns.
	 */
	private static final int COURSE_FEE_SUB_HEAD_10_POS = 89;
	
	private static final int SUB_FEE_HEAD_AMOUNT_10_POS = 90;
	
	private static final int COST_CENTER_10_POS = 91;
	
	private static final int REFUNDABLE_10_POS = 92;
	
	private static final int REFUNDABLE_RULE_10_POS = 93;
	
	private static final int DISCOUNT_FEE_HEAD_10_POS = 94;
	
	private static final int DISCOUNT_APPLICABILITY_10_POS = 95;
	
	private static final int DISCOUNT_COST_CENTER_10_POS = 96;
	
	private static final int DISCOUNT_RULE_10_POS = 97;

	/**
	 * Steps run in a fixed order because later steps read earlier results. Headers and lookup maps
	 * come first. Department precedes course, since the course lookup needs the department id.
	 * Course precedes academic term, since the duplicate term check needs the course id. Fee type
	 * precedes the amounts, since an amount is stored only for FIXED. The result carries the
	 * definition fields plus a set of sub-heads.
	 */
	@Override
	public WSCourseFeeDefination mapFieldSet(FieldSet fs) throws BindException {

		// Row result; the collected sub-heads are attached to it only after all ten blocks are
		// processed.
		WSCourseFeeDefination wsCourseFeeDefination = new WSCourseFeeDefination();

		// Block 1's sub-head object is created up front and filled across its nine cells. Blocks 2
		// to 10 create their own object only after their sub-head cell resolves.
		WSCourseFeeSubHead wsCourseFeeSubHead = new WSCourseFeeSubHead();

		// Header configuration is loaded lazily on the first row. The terminology code is compared
		// to "School" ignoring case, so "SCHOOL" and "school" both select the school header set.
		// Any other code selects the other set, which may carry different labels and mandatory
		// flags.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}

		// Only the first call fills the eight lookup maps. Every row of the run is therefore
		// checked against lookup data as it stood when the first row was mapped.
		if (rowNumber == 0) {
			initializeCourseDepartmentTypeMap();
			initializeCourseFeeHeadTypeMap();
			initializeCourseFeeSubHeadTypeMap();
			initializeCostCenterTypeMap();
			initializeDiscountRefundableRuleTypeMap();
			initializeAcademicTermTypeMap();
			initializeDiscountFeeHeadTypeMap();
			initializeDiscountCostCenterTypeMap();
		}

		// Incremented before any cell is read, so a rejected row still counts and the maps are not
		// reloaded for the next row.
		rowNumber++;

		// Department is required and must match a parent department name of the logged-in
		// location. Its id, wrapped in a WSNameValue, is read back by the course lookup just
		// below.
		String courseDepartmentFS = fs.readString(COURSE_DEPARTMENT_POS);
		if (StringUtils.isNotBlank(courseDepartmentFS)) {
			if (courseDeptValueAndIdMap.containsKey(courseDepartmentFS)) {
				wsCourseFeeDefination.setDepartment(new WSNameValue(courseDeptValueAndIdMap.get(courseDepartmentFS)));
			} else {
				throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(COURSE_DEPARTMENT_HEADER).getHeaderLabel(),
						courseDepartmentFS);
			}
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(COURSE_DEPARTMENT_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					courseDepartmentFS);
		}

		// Course is looked up by the trimmed cell together with the department id set above, so a
		// course with the same name under a different department does not match.
		String courseCodeNameFS = fs.readString(COURSE_CODE_PRINT_NAME_POS);
		if (StringUtils.isNotBlank(courseCodeNameFS)) {
			WSNameValue wsCourse = courseService.findCourseByDeptIdAndNameAndCode(
					courseCodeNameFS.trim(), wsCourseFeeDefination.getDepartment().getId());
			// A null result is reported as invalid. A non-null result whose id is null is neither
			// stored nor reported, which leaves the course unset.
			if (wsCourse != null) {
			if(wsCourse.getId() != null) {
				wsCourseFeeDefination.setCourse(wsCourse);
			}
			
			}else {
				throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(
						COURSE_CODE_PRINT_NAME_HEADER).getHeaderLabel(), courseCodeNameFS);
			}
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(COURSE_CODE_PRINT_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					courseCodeNameFS);
		}

		// Definition name is required and must not match a stored definition's name. Only stored
		// data is searched, so the name is not compared with other rows of the same file here.
		String courseFeeDefinitionNameFS = fs.readString(COURSE_FEE_DEFINITION_POS);
		CourseFeeDefination courseFeeDefination = null;
		if (StringUtils.isNotBlank(courseFeeDefinitionNameFS)) {
			courseFeeDefination = courseFeeDefinationService
					.findByCourseFeeDefinitionName(courseFeeDefinitionNameFS);
			if (courseFeeDefination != null) {
				throwBindException(loaderHeaderCodeMap.get(COURSE_FEE_DEFINITION_NAME_HEADER).getHeaderLabel()
						+ ALREADY_EXISTS, courseFeeDefinitionNameFS);
			} else {
				wsCourseFeeDefination.setCourseDefinationName(courseFeeDefinitionNameFS);
			}

		} else {
			throwBindException(
					loaderHeaderCodeMap.get(COURSE_FEE_DEFINITION_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					courseFeeDefinitionNameFS);
		}

		// Fee type must equal the code value of FIXED or CREDIT_BASED exactly; other text gets the
		// dropdown message. The raw feeTypeFS is compared again at every amount cell.
		String feeTypeFS = fs.readString(COURSE_FEE_TYPE_POS);
		if (StringUtils.isNotBlank(feeTypeFS)) {
			if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
				wsCourseFeeDefination.setCourseFeeType(CourseFeeType.FIXED);
			} else if (feeTypeFS.equals(CourseFeeType.CREDIT_BASED.getCodeValue())){
				wsCourseFeeDefination.setCourseFeeType(CourseFeeType.CREDIT_BASED);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_TYPE_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						feeTypeFS);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(FEE_TYPE_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					feeTypeFS);
		}
		
		// isHidden becomes TRUE when the organization flag is null or TRUE, and stays FALSE only
		// when the flag is explicitly FALSE. When TRUE, a blank academic term or billing date is
		// accepted, but filled ones are still validated.
		Boolean isHidden = Boolean.FALSE;
		// Fetched once per row, unlike the lookup maps, so it reflects the current organization
		// setting for every row.
		Organization organization = organizationService.findOrganization();
		if (organization.getIsCourseFeeDefinitionMapping() == null
				|| organization.getIsCourseFeeDefinitionMapping().equals(Boolean.TRUE)) {
			isHidden = Boolean.TRUE;
		}

		// A filled academic term must be in the term map. The service then checks the course id
		// and term id, and a TRUE answer is reported as an existing module fee definition for that
		// term. This is why the course must be resolved first.
		String academicTermFS = fs.readString(ACADEMIC_TERM_POS);
		// Stays false unless the term cell resolves and the service reports an existing
		// definition.
		Boolean weatherFeeDefinationCreated = false;
		if (StringUtils.isNotBlank(academicTermFS)) {
			if (academicTermValueAndIdMap.containsKey(academicTermFS)) {
				wsCourseFeeDefination.setAcademicTerm(new WSNameValue(academicTermValueAndIdMap.get(academicTermFS)));
				weatherFeeDefinationCreated = courseFeeDefinationService
						.validateCourseFeeDefinitionForAcademicTerm(
								wsCourseFeeDefination.getCourse().getId(), wsCourseFeeDefination.getAcademicTerm().getId());
				
				if(weatherFeeDefinationCreated) {
					throwBindException(loaderHeaderCodeMap.get(ACADEMIC_TERM_HEADER).getHeaderLabel()
							+ " : Module fee definition already exists with selected Academic term", academicTermFS);
				}
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(ACADEMIC_TERM_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						academicTermFS);
			}
		} else {
			// A blank term is an error only when isHidden is FALSE, i.e. when the organization
			// flag is explicitly FALSE.
			if (isHidden.equals(Boolean.FALSE)) {
			throwBindException(
					loaderHeaderCodeMap.get(ACADEMIC_TERM_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					academicTermFS);
			}
		}

		// A filled billing date is parsed by the import utility, and a null result gives "<label>
		// is not valid". A blank cell follows the same isHidden rule as the academic term.
		String billingFromFS = fs.readString(BILLING_FROM_POS);
		if (StringUtils.isNotBlank(billingFromFS)) {
			//Validate date
			Date date = commonCodeImportUtility.getConvertedDateFromFieldSet(billingFromFS);
			//Set date
			if (date != null) {
				wsCourseFeeDefination.setBillingDate(date);
			}else {
				throwBindException(loaderHeaderCodeMap.get(BILLING_FROM_HEADER).getHeaderLabel()
						+ IS_NOT_VALID, billingFromFS);
			}
		} else {
			if (isHidden.equals(Boolean.FALSE)) {
			throwBindException(
					loaderHeaderCodeMap.get(BILLING_FROM_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					billingFromFS);
			}
		}

		// The default fee definition flag is required. Only the exact Yes or No code values become
		// TRUE or FALSE; any other text, such as a lower-case variant differing from the code
		// value, is reported with PLEASE_ENTER_VALID.
		String defaultFeeDefinitionFS = fs.readString(DEFAULT_FEE_DEFINITION_POS);
		if (StringUtils.isNotBlank(defaultFeeDefinitionFS)) {
			if (defaultFeeDefinitionFS.equals(YesNoEnum.YES.getCodeValue())) {
				wsCourseFeeDefination.setIsDefaultFeeDefinition(Boolean.TRUE);
			} else if (defaultFeeDefinitionFS.equals(YesNoEnum.NO.getCodeValue())){
				wsCourseFeeDefination.setIsDefaultFeeDefinition(Boolean.FALSE);
			} else {
				throwBindException(
						PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(DEFAULT_FEE_DEFINITION_HEADER).getHeaderLabel(),
						defaultFeeDefinitionFS);
			}
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(DEFAULT_FEE_DEFINITION_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					defaultFeeDefinitionFS);
		}

		// The parent fee head is required and resolved from the grouping fee head map, not from
		// the all-fee-heads map used by the sub-head cells.
		String courseFeeHeadFS = fs.readString(COURSE_FEE_HEAD_POS);
		if (StringUtils.isNotBlank(courseFeeHeadFS)) {
			if (courseFeeheadValueAndIdMap.containsKey(courseFeeHeadFS)) {
				wsCourseFeeDefination.setParentFeeHead(new WSNameValue(courseFeeheadValueAndIdMap.get(courseFeeHeadFS)));
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(COURSE_FEE_HEAD_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeHeadFS);
			}
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(COURSE_FEE_HEAD_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					courseFeeHeadFS);

		}

		// Collects the sub-heads built from the ten blocks. Serial numbers come from its size
		// before each add, so filled blocks are numbered 1, 2, 3 in reading order with no gap when
		// a block in between is blank.
		Set<WSCourseFeeSubHead> wsCourseFeeSubHeadSet = new HashSet<>();

		// Block 1's sub-head is always required, and its header's mandatory flag is not consulted.
		// Its serial number is the empty set's size plus one, giving 1.
		String courseFeeSubHeadFS = fs.readString(COURSE_FEE_SUB_HEAD_1_POS);
		if (StringUtils.isNotBlank(courseFeeSubHeadFS)) {
			if (courseFeeSubheadValueAndIdMap.containsKey(courseFeeSubHeadFS)) {
				wsCourseFeeSubHead.setFeeHead(new WSNameValue(courseFeeSubheadValueAndIdMap.get(courseFeeSubHeadFS)));
				wsCourseFeeSubHead.setSerialNo(wsCourseFeeSubHeadSet.size() + 1l);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeSubHeadFS);
			}
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					courseFeeSubHeadFS);
		}

		// The block 1 amount is required and must pass onlyDigits. It is then rounded to two
		// decimals with RoundingMode.UP: "12.341" gives 12.35 and "12.3" gives 12.30. The value is
		// stored only for FIXED; for CREDIT_BASED it is still checked but not kept.
		String subFeeHeadAmtFS = fs.readString(SUB_FEE_HEAD_AMOUNT_1_POS);
		if (StringUtils.isNotBlank(subFeeHeadAmtFS)) {
			if(onlyDigits(subFeeHeadAmtFS)) {
				double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmtFS);	
				BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2, RoundingMode.UP);
			if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
				wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
			}
			} else {
				throwBindException(
						SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG + loaderHeaderCodeMap.get
						(FEE_SUB_HEAD_AMOUNT_1_HEADER).getHeaderLabel(),
						subFeeHeadAmtFS);
			}
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					subFeeHeadAmtFS);
		}

		// Cost centre is optional unless its header is mandatory. A filled value must be in the
		// sub-head cost centre map.
		String costCenterFS = fs.readString(COST_CENTER_1_POS);
		if (StringUtils.isNotBlank(costCenterFS)) {
			if (courseCostCenterValueAndIdMap.containsKey(costCenterFS)) {
				wsCourseFeeSubHead.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenterFS)));
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(COST_CENTER_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						costCenterFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(COST_CENTER_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(COST_CENTER_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						costCenterFS);
			}
		}

		// Refundable accepts only the exact Yes or No code values. A blank cell leaves
		// isRefundable unset unless the header makes it mandatory.
		String refundableFS = fs.readString(REFUNDABLE_1_POS);
		if (StringUtils.isNotBlank(refundableFS)) {
			if (refundableFS.equals(YesNoEnum.YES.getCodeValue())) {
				wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
			} else if(refundableFS.equals(YesNoEnum.NO.getCodeValue())) {
				wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						refundableFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						refundableFS);
			}
		}
		
		// The refundable rule depends on the refundable cell. If that cell is Yes, a rule is
		// required whatever the header flag says, because both branches below raise the same
		// message, and it must be in the rule map. If refundable is No or blank, a blank rule is
		// an error only for a mandatory header, and a filled rule is neither validated nor stored.
		String refundableRuleFS = fs.readString(REFUNDABLE_RULE_1_POS);
		if(refundableFS.equals(YesNoEnum.YES.getCodeValue())) {
			if (StringUtils.isNotBlank(refundableRuleFS)) {
				// Always TRUE at this point, because the same Yes code set isRefundable to TRUE in
				// the refundable step above.
				if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
					if (courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRuleFS)) {
						wsCourseFeeSubHead.setRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(refundableRuleFS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
								refundableRuleFS);
					}} 
			} else {
				if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
					throwBindException(
							loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
							loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getHeaderLabel() + IS_YES,
							refundableRuleFS);
				} else {
					//if refundable yes but rule drop down has na selected value
					throwBindException(
							loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
							loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getHeaderLabel() + IS_YES,
							refundableRuleFS);
				}
			}
		} else {
			if (!StringUtils.isNotBlank(refundableRuleFS)) {
				if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
					throwBindException(
							loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
							loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getHeaderLabel() + IS_YES,
							refundableRuleFS);
				}
			}
		}

		// A resolved discount fee head also sets the discount type to ADHOC, the only discount
		// type this mapper assigns.
		String discountFeeHeadFS = fs.readString(DISCOUNT_FEE_HEAD_1_POS);
		if (StringUtils.isNotBlank(discountFeeHeadFS)) {
			if (discountFeeHeadValueAndIdMap.containsKey(discountFeeHeadFS)) {
				wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(discountFeeHeadValueAndIdMap.get(discountFeeHeadFS)));
				wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						discountFeeHeadFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						discountFeeHeadFS);
			}
		}

		// Discount applicability is validated but not stored. A filled cell must equal the ADHOC
		// code value, because the type itself is already set by the discount fee head step.
		String discountApplicabilityFS = fs.readString(DISCOUNT_APPLICABILITY_1_POS);
		if (StringUtils.isNotBlank(discountApplicabilityFS)) {
			if (!discountApplicabilityFS.equals(DiscountType.ADHOC.getCodeValue())) {
				throwBindException(
						loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						discountApplicabilityFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						discountApplicabilityFS);
			}
		}

		// The discount cost centre is matched against its own map from findCostCentre, not the
		// sub-head cost centre map.
		String discountCostCenterFS = fs.readString(DISCOUNT_COST_CENTER_1_POS);
		if (StringUtils.isNotBlank(discountCostCenterFS)) {
			if (discountCostCenterValueAndIdMap.containsKey(discountCostCenterFS)) {
				wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(discountCostCenterValueAndIdMap.get(discountCostCenterFS)));
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						discountCostCenterFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						discountCostCenterFS);
			}
		}

		// The discount rule is matched against the same rule map as the refundable rule, so any
		// rule name valid in one column is valid in the other.
		String discountRuleFS = fs.readString(DISCOUNT_RULE_1_POS);
		if (StringUtils.isNotBlank(discountRuleFS)) {
			if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRuleFS)) {
				wsCourseFeeSubHead.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRuleFS)));
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(DISCOUNT_RULE_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						discountRuleFS);
			}
		} else {
			if (loaderHeaderCodeMap.get(DISCOUNT_RULE_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(DISCOUNT_RULE_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						discountRuleFS);
			}
		}

		// Block 1 joins the set only after all nine of its cells have been processed.
		wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
		
		// Fee head ids used so far in this row, in block order. Each of blocks 2 to 10 checks
		// against this list before adding its own id, which keeps sub-heads unique within one row.
		List<Long> feeSubHeadIds = new ArrayList<>();
		// Reads block 1's fee head id, which the block 1 sub-head step set when its cell resolved.
		feeSubHeadIds.add(wsCourseFeeSubHead.getFeeHead().getId());

		// Block 2 is processed only when its sub-head cell is filled. A blank cell skips all nine
		// columns of the block, even ones holding values, and is an error only if the header is
		// mandatory.
		String courseFeeSubHead2FS = fs.readString(COURSE_FEE_SUB_HEAD_2_POS);
		if (StringUtils.isNotBlank(courseFeeSubHead2FS)) {
			if (courseFeeSubheadValueAndIdMap.containsKey(courseFeeSubHead2FS)) {
				WSCourseFeeSubHead wsCourseFeeSubHead2 = new WSCourseFeeSubHead();
				wsCourseFeeSubHead2.setFeeHead(new WSNameValue(courseFeeSubheadValueAndIdMap.get(courseFeeSubHead2FS)));
				// Serial number is taken before adding: with block 1 already in the set, size 1
				// gives serial 2.
				wsCourseFeeSubHead2.setSerialNo(wsCourseFeeSubHeadSet.size() + 1l);
				// For example, if blocks 1 and 2 both name a fee head with id 7, block 2 is
				// reported with "<label> must be unique".
				if(feeSubHeadIds.contains(wsCourseFeeSubHead2.getFeeHead().getId())) {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel() + MUST_BE_UNIQUE,
							courseFeeSubHead2FS);
				}
				
			// Recorded before the rest of the block is read, so blocks 3 to 10 are checked against
			// it.
			feeSubHeadIds.add(wsCourseFeeSubHead2.getFeeHead().getId());
				// Unlike the block's other optional cells, the amount is required whenever the
				// block is used, regardless of the header flag, and follows the same pattern and
				// rounding as block 1.
				String subFeeHeadAmt2FS = fs.readString(SUB_FEE_HEAD_AMOUNT_2_POS);
				if (StringUtils.isNotBlank(subFeeHeadAmt2FS)) {
					if (onlyDigits(subFeeHeadAmt2FS)) {
						double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt2FS);
						BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
								RoundingMode.UP);
						if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
							wsCourseFeeSubHead2.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
						}
					} else {
						throwBindException(
								SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG + loaderHeaderCodeMap
								.get(FEE_SUB_HEAD_AMOUNT_2_HEADER).getHeaderLabel(),
								subFeeHeadAmt2FS);

					}
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
							subFeeHeadAmt2FS);
				}
				// Same cost centre rule as block 1: optional unless the header is mandatory, and a
				// filled value must be in the map.
				String costCenter2FS = fs.readString(COST_CENTER_2_POS);
				if (StringUtils.isNotBlank(costCenter2FS)) {
					if (courseCostCenterValueAndIdMap.containsKey(costCenter2FS)) {
						wsCourseFeeSubHead2.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter2FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
								costCenter2FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(COST_CENTER_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								costCenter2FS);
					}
				}

				// Same Yes/No parsing as block 1's refundable cell.
				String refundable2FS = fs.readString(REFUNDABLE_2_POS);
				if (StringUtils.isNotBlank(refundable2FS)) {
					if (refundable2FS.equals(YesNoEnum.YES.getCodeValue())) {
						wsCourseFeeSubHead2.setIsRefundable(Boolean.TRUE);
					} else if (refundable2FS.equals(YesNoEnum.NO.getCodeValue())){
						wsCourseFeeSubHead2.setIsRefundable(Boolean.FALSE);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								refundable2FS);
					}

				} else {
					if (loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								refundable2FS);
					}
				}
				
				String refundableRule2FS = fs.readString(REFUNDABLE_RULE_2_POS);
				// The constant is compared first, so a null cell value is simply treated as not
				// Yes instead of being dereferenced.
				if(YesNoEnum.YES.getCodeValue().equals(refundable2FS)) {
					if (StringUtils.isNotBlank(refundableRule2FS)) {
						// TRUE whenever reached, since the Yes code just matched and set
						// isRefundable to TRUE.
						if(wsCourseFeeSubHead2.getIsRefundable().equals(Boolean.TRUE)) {
							if (courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule2FS)) {
								wsCourseFeeSubHead2.setRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(refundableRule2FS)));
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
										refundableRule2FS);
							}}
					} else {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF + 
											loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getHeaderLabel() +
											IS_YES,
									refundableRule2FS);
						} else {
							//if refundable yes but rule drop down has na selected value
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
									loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getHeaderLabel() + IS_YES,
									refundableRule2FS);
						}	
					}
				}else {
				// With refundable not Yes, a filled rule is ignored; only a blank rule under a
				// mandatory header is reported.
				if (!StringUtils.isNotBlank(refundableRule2FS)) {
					if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getHeaderLabel()
								+ IS_MANDATORY_IF +
								loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getHeaderLabel() + IS_YES,
								refundableRule2FS);
					}
				}
				}

				// A resolved value sets both the payable discount fee head and the ADHOC discount
				// type, as in block 1.
				String discountFeeHead2FS = fs.readString(DISCOUNT_FEE_HEAD_2_POS);
				if (StringUtils.isNotBlank(discountFeeHead2FS)) {
					if (discountFeeHeadValueAndIdMap.containsKey(discountFeeHead2FS)) {
						wsCourseFeeSubHead2.setPayableDiscountFeeHead(new WSNameValue(discountFeeHeadValueAndIdMap.get(discountFeeHead2FS)));
						wsCourseFeeSubHead2.setDiscountType(DiscountType.ADHOC);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_2_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountFeeHead2FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_2_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountFeeHead2FS);
					}
				}

				// Checked against the ADHOC code value only; nothing is copied into the sub-head.
				String discountApplicability2FS = fs.readString(DISCOUNT_APPLICABILITY_2_POS);
				if (StringUtils.isNotBlank(discountApplicability2FS)) {
					if (!discountApplicability2FS.equals(DiscountType.ADHOC.getCodeValue())) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_2_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountApplicability2FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_2_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountApplicability2FS);
					}
				}

				// Uses the discount cost centre map, which is separate from the map used for this
				// block's cost centre.
				String discountCostCenter2FS = fs.readString(DISCOUNT_COST_CENTER_2_POS);
				if (StringUtils.isNotBlank(discountCostCenter2FS)) {
					if (discountCostCenterValueAndIdMap.containsKey(discountCostCenter2FS)) {
						wsCourseFeeSubHead2.setDiscountCostCentre(new WSNameValue(discountCostCenterValueAndIdMap.get(discountCostCenter2FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_2_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountCostCenter2FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_2_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountCostCenter2FS);
					}
				}

				// Shares the rule map with the refundable rule column.
				String discountRule2FS = fs.readString(DISCOUNT_RULE_2_POS);
				if (StringUtils.isNotBlank(discountRule2FS)) {
					if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule2FS)) {
						wsCourseFeeSubHead2.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule2FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_2_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountRule2FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_RULE_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_2_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountRule2FS);
					}
				}

				// Added only once every cell of block 2 has been processed.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead2);
			} else {
				// A filled sub-head name missing from the fee head map gets the dropdown message,
				// and none of block 2's other cells are read.
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeSubHead2FS);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						courseFeeSubHead2FS);
			}
		}

		// Block 3 follows the same rules as block 2. It is skipped entirely when its sub-head cell
		// is blank, unless the header is mandatory.
		String courseFeeSubHead3FS = fs.readString(COURSE_FEE_SUB_HEAD_3_POS);
		if (StringUtils.isNotBlank(courseFeeSubHead3FS)) {
			if (courseFeeSubheadValueAndIdMap.containsKey(courseFeeSubHead3FS)) {
				WSCourseFeeSubHead wsCourseFeeSubHead3 = new WSCourseFeeSubHead();
				wsCourseFeeSubHead3.setFeeHead(new WSNameValue(courseFeeSubheadValueAndIdMap.get(courseFeeSubHead3FS)));
				// With block 2 blank, the set holds only block 1, so block 3 gets serial 2; with
				// block 2 filled it gets 3.
				wsCourseFeeSubHead3.setSerialNo(wsCourseFeeSubHeadSet.size() + 1l);
				// Checked against the ids of blocks 1 and 2 (when present), so a repeat of either
				// is reported here.
				if(feeSubHeadIds.contains(wsCourseFeeSubHead3.getFeeHead().getId())) {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel() + MUST_BE_UNIQUE,
							courseFeeSubHead3FS);
				}
				feeSubHeadIds.add(wsCourseFeeSubHead3.getFeeHead().getId()); 

				String subFeeHeadAmt3FS = fs.readString(SUB_FEE_HEAD_AMOUNT_3_POS);
				// Required once the block is used; "0" and "0.5" pass the pattern, while "007" and
				// "-5" are reported as not numeric.
				if (StringUtils.isNotBlank(subFeeHeadAmt3FS)) {
					if (onlyDigits(subFeeHeadAmt3FS)) {
						double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt3FS);
						BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
								RoundingMode.UP);
						// For CREDIT_BASED the amount is validated and then dropped, leaving the
						// sub-head's amount unset.
						if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
							wsCourseFeeSubHead3.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
						}
					} else {
						throwBindException(
								SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG + loaderHeaderCodeMap
								.get(FEE_SUB_HEAD_AMOUNT_3_HEADER).getHeaderLabel(),
								subFeeHeadAmt3FS);

					}
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
							subFeeHeadAmt3FS);
				}
				// Cost centre for block 3, optional unless its header is mandatory.
				String costCenter3FS = fs.readString(COST_CENTER_3_POS);
				if (StringUtils.isNotBlank(costCenter3FS)) {
					if (courseCostCenterValueAndIdMap.containsKey(costCenter3FS)) {
						wsCourseFeeSubHead3.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter3FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_3_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								costCenter3FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(COST_CENTER_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_3_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								costCenter3FS);
					}
				}

				// Only the exact Yes or No code values are accepted; any other text gets the
				// dropdown message.
				String refundable3FS = fs.readString(REFUNDABLE_3_POS);
				if (StringUtils.isNotBlank(refundable3FS)) {
					if (refundable3FS.equals(YesNoEnum.YES.getCodeValue())) {
						wsCourseFeeSubHead3.setIsRefundable(Boolean.TRUE);
					} else if(refundable3FS.equals(YesNoEnum.NO.getCodeValue())){
						wsCourseFeeSubHead3.setIsRefundable(Boolean.FALSE);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								refundable3FS);
					}

				} else {
					if (loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								refundable3FS);
					}
				}

				// Yes requires a rule from the rule map, whatever the header flag; No or blank
				// leaves a filled rule unread.
				String refundableRule3FS = fs.readString(REFUNDABLE_RULE_3_POS);
				if(YesNoEnum.YES.getCodeValue().equals(refundable3FS)) {
					if (StringUtils.isNotBlank(refundableRule3FS)) {
						if(wsCourseFeeSubHead3.getIsRefundable().equals(Boolean.TRUE)) {
							if (courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule3FS)) {
								wsCourseFeeSubHead3.setRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(refundableRule3FS)));
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
										refundableRule3FS);
							}}
					} else {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getHeaderLabel() + IS_YES,
											refundableRule3FS);
						} else {
							//if refundable yes but rule drop down has na selected value
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
									loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getHeaderLabel() + IS_YES,
									refundableRule3FS);
						}	
					}
				} else {
					if (!StringUtils.isNotBlank(refundableRule3FS)) {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getHeaderLabel() + IS_YES,
											refundableRule3FS);
						}
					}
				}

				// Sets the payable discount fee head and the ADHOC type together when the name
				// resolves.
				String discountFeeHead3FS = fs.readString(DISCOUNT_FEE_HEAD_3_POS);
				if (StringUtils.isNotBlank(discountFeeHead3FS)) {
					if (discountFeeHeadValueAndIdMap.containsKey(discountFeeHead3FS)) {
						wsCourseFeeSubHead3.setPayableDiscountFeeHead(new WSNameValue(discountFeeHeadValueAndIdMap.get(discountFeeHead3FS)));
						wsCourseFeeSubHead3.setDiscountType(DiscountType.ADHOC);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_3_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountFeeHead3FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_3_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountFeeHead3FS);
					}
				}

				// Validated against the ADHOC code value and not stored.
				String discountApplicability3FS = fs.readString(DISCOUNT_APPLICABILITY_3_POS);
				if (StringUtils.isNotBlank(discountApplicability3FS)) {
					if (!discountApplicability3FS.equals(DiscountType.ADHOC.getCodeValue())) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_3_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountApplicability3FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_3_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountApplicability3FS);
					}
				}

				// Discount cost centre for block 3, from the separate findCostCentre map.
				String discountCostCenter3FS = fs.readString(DISCOUNT_COST_CENTER_3_POS);
				if (StringUtils.isNotBlank(discountCostCenter3FS)) {
					if (discountCostCenterValueAndIdMap.containsKey(discountCostCenter3FS)) {
						wsCourseFeeSubHead3.setDiscountCostCentre(new WSNameValue(discountCostCenterValueAndIdMap.get(discountCostCenter3FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_3_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountCostCenter3FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_3_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountCostCenter3FS);
					}
				}

				// Matched against the shared rule map.
				String discountRule3FS = fs.readString(DISCOUNT_RULE_3_POS);
				if (StringUtils.isNotBlank(discountRule3FS)) {
					if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule3FS)) {
						wsCourseFeeSubHead3.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule3FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_3_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountRule3FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_RULE_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_3_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountRule3FS);
					}
				}

				// Block 3 joins the set after all its cells pass.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead3);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeSubHead3FS);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						courseFeeSubHead3FS);
			}
		}

		// Block 4 repeats the same nine-cell rules; a blank sub-head cell skips it unless the
		// header is mandatory.
		String courseFeeSubHead4FS = fs.readString(COURSE_FEE_SUB_HEAD_4_POS);
		if (StringUtils.isNotBlank(courseFeeSubHead4FS)) {
			if (courseFeeSubheadValueAndIdMap.containsKey(courseFeeSubHead4FS)) {
				WSCourseFeeSubHead wsCourseFeeSubHead4 = new WSCourseFeeSubHead();
				wsCourseFeeSubHead4.setFeeHead(new WSNameValue(courseFeeSubheadValueAndIdMap.get(courseFeeSubHead4FS)));
				// Serial number equals the count of blocks already added plus one; e.g. with
				// blocks 1 and 3 filled and 2 blank, block 4 gets serial 3.
				wsCourseFeeSubHead4.setSerialNo(wsCourseFeeSubHeadSet.size() + 1l);
				// Uniqueness is by fee head id, so two different names mapping to the same id
				// would also clash.
				if(feeSubHeadIds.contains(wsCourseFeeSubHead4.getFeeHead().getId())) {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel() + MUST_BE_UNIQUE,
							courseFeeSubHead4FS);
				}
				feeSubHeadIds.add(wsCourseFeeSubHead4.getFeeHead().getId());
				String subFeeHeadAmt4FS = fs.readString(SUB_FEE_HEAD_AMOUNT_4_POS);
				// Pattern check comes before parsing, so Double.parseDouble only sees text such as
				// "15" or "15.75"; "5." and ".5" are rejected first.
				if (StringUtils.isNotBlank(subFeeHeadAmt4FS)) {
					if (onlyDigits(subFeeHeadAmt4FS)) {
						double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt4FS);
						// RoundingMode.UP rounds away from zero at the third decimal, e.g. 15.751
						// becomes 15.76.
						BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
								RoundingMode.UP);
						if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
							wsCourseFeeSubHead4.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
						}
					} else {
						throwBindException(
								SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG + loaderHeaderCodeMap
								.get(FEE_SUB_HEAD_AMOUNT_4_HEADER).getHeaderLabel(),
								subFeeHeadAmt4FS);

					}
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
							subFeeHeadAmt4FS);
				}
				// Block 4 cost centre, optional unless mandatory.
				String costCenter4FS = fs.readString(COST_CENTER_4_POS);
				if (StringUtils.isNotBlank(costCenter4FS)) {
					if (courseCostCenterValueAndIdMap.containsKey(costCenter4FS)) {
						wsCourseFeeSubHead4.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter4FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_4_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								costCenter4FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(COST_CENTER_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_4_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								costCenter4FS);
					}
				}

				// Block 4 refundable flag, Yes or No code values only.
				String refundable4FS = fs.readString(REFUNDABLE_4_POS);
				if (StringUtils.isNotBlank(refundable4FS)) {
					if (refundable4FS.equals(YesNoEnum.YES.getCodeValue())) {
						wsCourseFeeSubHead4.setIsRefundable(Boolean.TRUE);
					} else if(refundable4FS.equals(YesNoEnum.NO.getCodeValue())){
						wsCourseFeeSubHead4.setIsRefundable(Boolean.FALSE);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
								refundable4FS);
					}

				} else {
					if (loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								refundable4FS);
					}
				}

				// Comparing from the constant side makes a missing cell count as not Yes.
				String refundableRule4FS = fs.readString(REFUNDABLE_RULE_4_POS);
				if(YesNoEnum.YES.getCodeValue().equals(refundable4FS)) {
					if (StringUtils.isNotBlank(refundableRule4FS)) {
						// Always TRUE when reached, because the Yes code set it just above.
						if(wsCourseFeeSubHead4.getIsRefundable().equals(Boolean.TRUE)) { 
							if (courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule4FS)) {
								wsCourseFeeSubHead4.setRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(refundableRule4FS)));
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
										refundableRule4FS);
							}}
					} else {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getHeaderLabel() + IS_YES,
											refundableRule4FS);
						} else {
							//if refundable yes but rule drop down has na selected value
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
									loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getHeaderLabel() + IS_YES,
									refundableRule4FS);
						}	
					}
				} else {
					if (!StringUtils.isNotBlank(refundableRule4FS)) {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getHeaderLabel() +
											IS_YES,
									refundableRule4FS);
						}	
					}
				}

				// Block 4 discount fee head; a resolved name also fixes the discount type at
				// ADHOC.
				String discountFeeHead4FS = fs.readString(DISCOUNT_FEE_HEAD_4_POS);
				if (StringUtils.isNotBlank(discountFeeHead4FS)) {
					if (discountFeeHeadValueAndIdMap.containsKey(discountFeeHead4FS)) {
						wsCourseFeeSubHead4.setPayableDiscountFeeHead(new WSNameValue(discountFeeHeadValueAndIdMap.get(discountFeeHead4FS)));
						wsCourseFeeSubHead4.setDiscountType(DiscountType.ADHOC);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_4_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountFeeHead4FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_4_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountFeeHead4FS);
					}
				}

				// Must equal the ADHOC code value when filled; otherwise ignored.
				String discountApplicability4FS = fs.readString(DISCOUNT_APPLICABILITY_4_POS);
				if (StringUtils.isNotBlank(discountApplicability4FS)) {
					if (!discountApplicability4FS.equals(DiscountType.ADHOC.getCodeValue())) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_4_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountApplicability4FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_4_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountApplicability4FS);
					}
				}

				// Block 4 discount cost centre, matched in its own map.
				String discountCostCenter4FS = fs.readString(DISCOUNT_COST_CENTER_4_POS);
				if (StringUtils.isNotBlank(discountCostCenter4FS)) {
					if (discountCostCenterValueAndIdMap.containsKey(discountCostCenter4FS)) {
						wsCourseFeeSubHead4.setDiscountCostCentre(new WSNameValue(discountCostCenterValueAndIdMap.get(discountCostCenter4FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_4_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountCostCenter4FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_4_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountCostCenter4FS);
					}
				}

				// Block 4 discount rule, matched in the shared rule map.
				String discountRule4FS = fs.readString(DISCOUNT_RULE_4_POS);
				if (StringUtils.isNotBlank(discountRule4FS)) {
					if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule4FS)) {
						wsCourseFeeSubHead4.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule4FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_4_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountRule4FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_RULE_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_4_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountRule4FS);
					}
				}

				// Added after all nine cells of block 4 pass.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead4);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeSubHead4FS);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						courseFeeSubHead4FS);
			}
		}

		// Block 5 uses the same checks as the blocks before it; a blank sub-head cell skips it
		// unless the header is mandatory.
		String courseFeeSubHead5FS = fs.readString(COURSE_FEE_SUB_HEAD_5_POS);
		if (StringUtils.isNotBlank(courseFeeSubHead5FS)) {
			if (courseFeeSubheadValueAndIdMap.containsKey(courseFeeSubHead5FS)) {
				WSCourseFeeSubHead wsCourseFeeSubHead5 = new WSCourseFeeSubHead();
				wsCourseFeeSubHead5.setFeeHead(new WSNameValue(courseFeeSubheadValueAndIdMap.get(courseFeeSubHead5FS)));
				// E.g. with blocks 1 to 4 all filled, the set holds four entries and block 5 gets
				// serial 5.
				wsCourseFeeSubHead5.setSerialNo(wsCourseFeeSubHeadSet.size() + 1l);
				// A repeat of any id recorded by blocks 1 to 4 is reported.
				if(feeSubHeadIds.contains(wsCourseFeeSubHead5.getFeeHead().getId())) {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel() + MUST_BE_UNIQUE,
							courseFeeSubHead5FS);
				}
				feeSubHeadIds.add(wsCourseFeeSubHead5.getFeeHead().getId());
				String subFeeHeadAmt5FS = fs.readString(SUB_FEE_HEAD_AMOUNT_5_POS);
				if (StringUtils.isNotBlank(subFeeHeadAmt5FS)) {
					// "1,000" and "1e3" fail the pattern, since only digits and one optional dot
					// followed by digits are allowed.
					if (onlyDigits(subFeeHeadAmt5FS)) {
						double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt5FS);
						BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
								RoundingMode.UP);
						if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
							wsCourseFeeSubHead5.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
						}
					} else {
						throwBindException(
								SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG + loaderHeaderCodeMap
								.get(FEE_SUB_HEAD_AMOUNT_5_HEADER).getHeaderLabel(),
								subFeeHeadAmt5FS);

					}
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
							subFeeHeadAmt5FS);
				}
				// Block 5 cost centre.
				String costCenter5FS = fs.readString(COST_CENTER_5_POS);
				if (StringUtils.isNotBlank(costCenter5FS)) {
					if (courseCostCenterValueAndIdMap.containsKey(costCenter5FS)) {
						wsCourseFeeSubHead5.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter5FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
								costCenter5FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(COST_CENTER_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								costCenter5FS);
					}
				}

				// Block 5 refundable flag.
				String refundable5FS = fs.readString(REFUNDABLE_5_POS);
				if (StringUtils.isNotBlank(refundable5FS)) {
					if (refundable5FS.equals(YesNoEnum.YES.getCodeValue())) {
						wsCourseFeeSubHead5.setIsRefundable(Boolean.TRUE);
					} else if(refundable5FS.equals(YesNoEnum.NO.getCodeValue())){
						wsCourseFeeSubHead5.setIsRefundable(Boolean.FALSE);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_5_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								refundable5FS);
					}

				} else {
					if (loaderHeaderCodeMap.get(REFUNDABLE_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_5_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								refundable5FS);
					}
				}

				// Yes makes the rule required and map-checked; otherwise a filled rule is skipped.
				String refundableRule5FS = fs.readString(REFUNDABLE_RULE_5_POS);
				if(YesNoEnum.YES.getCodeValue().equals(refundable5FS)) {
					if (StringUtils.isNotBlank(refundableRule5FS)) {
						if(wsCourseFeeSubHead5.getIsRefundable().equals(Boolean.TRUE)) {
							if (courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule5FS)) {
								wsCourseFeeSubHead5.setRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(refundableRule5FS)));
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
										refundableRule5FS);
							}}
					} else {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_5_HEADER).getHeaderLabel() + IS_YES,
											refundableRule5FS);
						} else {
							//if refundable yes but rule drop down has na selected value
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
									loaderHeaderCodeMap.get(REFUNDABLE_5_HEADER).getHeaderLabel() + IS_YES,
									refundableRule5FS);
						}	
					}
				} else {
					if (!StringUtils.isNotBlank(refundableRule5FS)) {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_5_HEADER).getHeaderLabel() +
											IS_YES,
									refundableRule5FS);
						}	
					}
				}

				// Block 5 discount fee head with the ADHOC type.
				String discountFeeHead5FS = fs.readString(DISCOUNT_FEE_HEAD_5_POS);
				if (StringUtils.isNotBlank(discountFeeHead5FS)) {
					if (discountFeeHeadValueAndIdMap.containsKey(discountFeeHead5FS)) {
						wsCourseFeeSubHead5.setPayableDiscountFeeHead(new WSNameValue(discountFeeHeadValueAndIdMap.get(discountFeeHead5FS)));
						wsCourseFeeSubHead5.setDiscountType(DiscountType.ADHOC);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_5_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountFeeHead5FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_5_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountFeeHead5FS);
					}
				}

				// Block 5 applicability, checked only against the ADHOC code value.
				String discountApplicability5FS = fs.readString(DISCOUNT_APPLICABILITY_5_POS);
				if (StringUtils.isNotBlank(discountApplicability5FS)) {
					if (!discountApplicability5FS.equals(DiscountType.ADHOC.getCodeValue())) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_5_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountApplicability5FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_5_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountApplicability5FS);
					}
				}

				// Block 5 discount cost centre.
				String discountCostCenter5FS = fs.readString(DISCOUNT_COST_CENTER_5_POS);
				if (StringUtils.isNotBlank(discountCostCenter5FS)) {
					if (discountCostCenterValueAndIdMap.containsKey(discountCostCenter5FS)) {
						wsCourseFeeSubHead5.setDiscountCostCentre(new WSNameValue(discountCostCenterValueAndIdMap.get(discountCostCenter5FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_5_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountCostCenter5FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_5_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountCostCenter5FS);
					}
				}

				// Block 5 discount rule.
				String discountRule5FS = fs.readString(DISCOUNT_RULE_5_POS);
				if (StringUtils.isNotBlank(discountRule5FS)) {
					if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule5FS)) {
						wsCourseFeeSubHead5.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule5FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_5_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountRule5FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_RULE_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_5_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountRule5FS);
					}
				}

				// Added once block 5 is fully processed.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead5);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeSubHead5FS);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						courseFeeSubHead5FS);
			}
		}

		// Block 6 is optional in the same way as blocks 2 to 5.
		String courseFeeSubHead6FS = fs.readString(COURSE_FEE_SUB_HEAD_6_POS);
		if (StringUtils.isNotBlank(courseFeeSubHead6FS)) {
			if (courseFeeSubheadValueAndIdMap.containsKey(courseFeeSubHead6FS)) {
				WSCourseFeeSubHead wsCourseFeeSubHead6 = new WSCourseFeeSubHead();
				wsCourseFeeSubHead6.setFeeHead(new WSNameValue(courseFeeSubheadValueAndIdMap.get(courseFeeSubHead6FS)));
				// Serial number depends on how many earlier blocks were filled, not on the block's
				// position; block 6 can be numbered anywhere from 2 to 6.
				wsCourseFeeSubHead6.setSerialNo(wsCourseFeeSubHeadSet.size() + 1l);
				// Checks against every id recorded by blocks 1 to 5.
				if(feeSubHeadIds.contains(wsCourseFeeSubHead6.getFeeHead().getId())) {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel() + MUST_BE_UNIQUE,
							courseFeeSubHead6FS);
				}
				feeSubHeadIds.add(wsCourseFeeSubHead6.getFeeHead().getId());
				String subFeeHeadAmt6FS = fs.readString(SUB_FEE_HEAD_AMOUNT_6_POS);
				if (StringUtils.isNotBlank(subFeeHeadAmt6FS)) {
					// "0" is the only accepted value with a leading zero in the integer part; "00"
					// and "01" are rejected.
					if (onlyDigits(subFeeHeadAmt6FS)) {
						double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt6FS);
						// A value already at two decimals, such as 250.50, is unchanged by
						// setScale.
						BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
								RoundingMode.UP);
						if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
							wsCourseFeeSubHead6.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
						}
					} else {
						throwBindException(
								SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG + loaderHeaderCodeMap
								.get(FEE_SUB_HEAD_AMOUNT_6_HEADER).getHeaderLabel(),
								subFeeHeadAmt6FS);

					}
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
							subFeeHeadAmt6FS);
				}
				// Block 6 cost centre.
				String costCenter6FS = fs.readString(COST_CENTER_6_POS);
				if (StringUtils.isNotBlank(costCenter6FS)) {
					if (courseCostCenterValueAndIdMap.containsKey(costCenter6FS)) {
						wsCourseFeeSubHead6.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter6FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_6_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								costCenter6FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(COST_CENTER_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_6_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								costCenter6FS);
					}
				}

				// Block 6 refundable flag.
				String refundable6FS = fs.readString(REFUNDABLE_6_POS);
				if (StringUtils.isNotBlank(refundable6FS)) {
					if (refundable6FS.equals(YesNoEnum.YES.getCodeValue())) {
						wsCourseFeeSubHead6.setIsRefundable(Boolean.TRUE);
					} else if(refundable6FS.equals(YesNoEnum.NO.getCodeValue())){
						wsCourseFeeSubHead6.setIsRefundable(Boolean.FALSE);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
								refundable6FS);
					}

				} else {
					if (loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								refundable6FS);
					}
				}

				// Same dependency on the refundable cell as in the earlier blocks.
				String refundableRule6FS = fs.readString(REFUNDABLE_RULE_6_POS);
				if(YesNoEnum.YES.getCodeValue().equals(refundable6FS)) {
					if (StringUtils.isNotBlank(refundableRule6FS)) {
						if(wsCourseFeeSubHead6.getIsRefundable().equals(Boolean.TRUE)) {
							if (courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule6FS)) {
								wsCourseFeeSubHead6.setRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(refundableRule6FS)));
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
										refundableRule6FS);
							}}
					} else {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getHeaderLabel() + IS_YES,
											refundableRule6FS);
						} else {
							//if refundable yes but rule drop down has na selected value
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
									loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getHeaderLabel() + IS_YES,
									refundableRule6FS);
						}	
					}
				} else {
					if (!StringUtils.isNotBlank(refundableRule6FS)) {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getHeaderLabel() +
											IS_YES,
									refundableRule6FS);
						}	
					}
				}

				// Block 6 discount fee head.
				String discountFeeHead6FS = fs.readString(DISCOUNT_FEE_HEAD_6_POS);
				if (StringUtils.isNotBlank(discountFeeHead6FS)) {
					if (discountFeeHeadValueAndIdMap.containsKey(discountFeeHead6FS)) {
						wsCourseFeeSubHead6.setPayableDiscountFeeHead(new WSNameValue(discountFeeHeadValueAndIdMap.get(discountFeeHead6FS)));
						wsCourseFeeSubHead6.setDiscountType(DiscountType.ADHOC);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_6_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountFeeHead6FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_6_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountFeeHead6FS);
					}
				}

				// Block 6 applicability check.
				String discountApplicability6FS = fs.readString(DISCOUNT_APPLICABILITY_6_POS);
				if (StringUtils.isNotBlank(discountApplicability6FS)) {
					if (!discountApplicability6FS.equals(DiscountType.ADHOC.getCodeValue())) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_6_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountApplicability6FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_6_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountApplicability6FS);
					}
				}

				// Block 6 discount cost centre.
				String discountCostCenter6FS = fs.readString(DISCOUNT_COST_CENTER_6_POS);
				if (StringUtils.isNotBlank(discountCostCenter6FS)) {
					if (discountCostCenterValueAndIdMap.containsKey(discountCostCenter6FS)) {
						wsCourseFeeSubHead6.setDiscountCostCentre(new WSNameValue(discountCostCenterValueAndIdMap.get(discountCostCenter6FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_6_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountCostCenter6FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_6_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountCostCenter6FS);
					}
				}

				// Block 6 discount rule.
				String discountRule6FS = fs.readString(DISCOUNT_RULE_6_POS);
				if (StringUtils.isNotBlank(discountRule6FS)) {
					if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule6FS)) {
						wsCourseFeeSubHead6.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule6FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_6_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountRule6FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_RULE_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_6_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountRule6FS);
					}
				}

				// Added once block 6 is fully processed.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead6);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeSubHead6FS);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						courseFeeSubHead6FS);
			}
		}

		// Block 7 follows the same optional-block rules.
		String courseFeeSubHead7FS = fs.readString(COURSE_FEE_SUB_HEAD_7_POS);
		if (StringUtils.isNotBlank(courseFeeSubHead7FS)) {
			if (courseFeeSubheadValueAndIdMap.containsKey(courseFeeSubHead7FS)) {
				WSCourseFeeSubHead wsCourseFeeSubHead7 = new WSCourseFeeSubHead();
				wsCourseFeeSubHead7.setFeeHead(new WSNameValue(courseFeeSubheadValueAndIdMap.get(courseFeeSubHead7FS)));
				// Serial number taken from the current set size before this block is added.
				wsCourseFeeSubHead7.setSerialNo(wsCourseFeeSubHeadSet.size() + 1l);
				// Checks against every id recorded by blocks 1 to 6.
				if(feeSubHeadIds.contains(wsCourseFeeSubHead7.getFeeHead().getId())) {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel() + MUST_BE_UNIQUE,
							courseFeeSubHead7FS);
				}
				feeSubHeadIds.add(wsCourseFeeSubHead7.getFeeHead().getId());
				String subFeeHeadAmt7FS = fs.readString(SUB_FEE_HEAD_AMOUNT_7_POS);
				if (StringUtils.isNotBlank(subFeeHeadAmt7FS)) {
					// Pattern accepts non-negative decimals only, with at least one digit after
					// any dot.
					if (onlyDigits(subFeeHeadAmt7FS)) {
						double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt7FS);
						// RoundingMode.UP can carry into the integer part: 99.999 becomes 100.00.
						BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
								RoundingMode.UP);
						if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
							wsCourseFeeSubHead7.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
						}
					} else {
						throwBindException(
								SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG + loaderHeaderCodeMap
								.get(FEE_SUB_HEAD_AMOUNT_7_HEADER).getHeaderLabel(),
								subFeeHeadAmt7FS);

					}
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
							subFeeHeadAmt7FS);
				}
				// Block 7 cost centre.
				String costCenter7FS = fs.readString(COST_CENTER_7_POS);
				if (StringUtils.isNotBlank(costCenter7FS)) {
					if (courseCostCenterValueAndIdMap.containsKey(costCenter7FS)) {
						wsCourseFeeSubHead7.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter7FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								costCenter7FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								costCenter7FS);
					}
				}

				// Block 7 refundable flag.
				String refundable7FS = fs.readString(REFUNDABLE_7_POS);
				if (StringUtils.isNotBlank(refundable7FS)) {
					if (refundable7FS.equals(YesNoEnum.YES.getCodeValue())) {
						wsCourseFeeSubHead7.setIsRefundable(Boolean.TRUE);
					} else if(refundable7FS.equals(YesNoEnum.NO.getCodeValue())){
						wsCourseFeeSubHead7.setIsRefundable(Boolean.FALSE);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
								refundable7FS);
					}

				} else {
					if (loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								refundable7FS);
					}
				}

				// Yes requires a map-checked rule; otherwise a filled rule is skipped.
				String refundableRule7FS = fs.readString(REFUNDABLE_RULE_7_POS);
				if(YesNoEnum.YES.getCodeValue().equals(refundable7FS)) {
					if (StringUtils.isNotBlank(refundableRule7FS)) {
						if(wsCourseFeeSubHead7.getIsRefundable().equals(Boolean.TRUE)) { 
							if (courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule7FS)) {
								wsCourseFeeSubHead7.setRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(refundableRule7FS)));
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
										refundableRule7FS);
							}}
					} else {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getHeaderLabel() + IS_YES,
											refundableRule7FS);
						} else {
							//if refundable yes but rule drop down has na selected value
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
									loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getHeaderLabel() + IS_YES,
									refundableRule7FS);
						}	
					}
				} else {
					if (!StringUtils.isNotBlank(refundableRule7FS)) {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getHeaderLabel() +
											IS_YES,
									refundableRule7FS);
						}	
					}
				}
				
				// Block 7 discount fee head.
				String discountFeeHead7FS = fs.readString(DISCOUNT_FEE_HEAD_7_POS);
				if (StringUtils.isNotBlank(discountFeeHead7FS)) {
					if (discountFeeHeadValueAndIdMap.containsKey(discountFeeHead7FS)) {
						wsCourseFeeSubHead7.setPayableDiscountFeeHead(new WSNameValue(discountFeeHeadValueAndIdMap.get(discountFeeHead7FS)));
						wsCourseFeeSubHead7.setDiscountType(DiscountType.ADHOC);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_7_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountFeeHead7FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_7_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountFeeHead7FS);
					}
				}

				// Block 7 applicability check.
				String discountApplicability7FS = fs.readString(DISCOUNT_APPLICABILITY_7_POS);
				if (StringUtils.isNotBlank(discountApplicability7FS)) {
					if (!discountApplicability7FS.equals(DiscountType.ADHOC.getCodeValue())) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_7_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountApplicability7FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_7_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountApplicability7FS);
					}
				}

				// Block 7 discount cost centre.
				String discountCostCenter7FS = fs.readString(DISCOUNT_COST_CENTER_7_POS);
				if (StringUtils.isNotBlank(discountCostCenter7FS)) {
					if (discountCostCenterValueAndIdMap.containsKey(discountCostCenter7FS)) {
						wsCourseFeeSubHead7.setDiscountCostCentre(new WSNameValue(discountCostCenterValueAndIdMap.get(discountCostCenter7FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_7_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountCostCenter7FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_7_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountCostCenter7FS);
					}
				}

				// Block 7 discount rule.
				String discountRule7FS = fs.readString(DISCOUNT_RULE_7_POS);
				if (StringUtils.isNotBlank(discountRule7FS)) {
					if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule7FS)) {
						wsCourseFeeSubHead7.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule7FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_7_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountRule7FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_RULE_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_7_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountRule7FS);
					}
				}

				// Added once block 7 is fully processed.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead7);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeSubHead7FS);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						courseFeeSubHead7FS);
			}
		}

		// Block 8 follows the same optional-block rules.
		String courseFeeSubHead8FS = fs.readString(COURSE_FEE_SUB_HEAD_8_POS);
		if (StringUtils.isNotBlank(courseFeeSubHead8FS)) {
			if (courseFeeSubheadValueAndIdMap.containsKey(courseFeeSubHead8FS)) {
				WSCourseFeeSubHead wsCourseFeeSubHead8 = new WSCourseFeeSubHead();
				wsCourseFeeSubHead8.setFeeHead(new WSNameValue(courseFeeSubheadValueAndIdMap.get(courseFeeSubHead8FS)));
				// Serial number is the count of blocks already added plus one.
				wsCourseFeeSubHead8.setSerialNo(wsCourseFeeSubHeadSet.size() + 1l);
				// Checks against every id recorded by blocks 1 to 7.
				if(feeSubHeadIds.contains(wsCourseFeeSubHead8.getFeeHead().getId())) {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel() + MUST_BE_UNIQUE,
							courseFeeSubHead8FS);
				}
				feeSubHeadIds.add(wsCourseFeeSubHead8.getFeeHead().getId());
				String subFeeHeadAmt8FS = fs.readString(SUB_FEE_HEAD_AMOUNT_8_POS);
				if (StringUtils.isNotBlank(subFeeHeadAmt8FS)) {
					// Same number pattern as the other amount cells.
					if (onlyDigits(subFeeHeadAmt8FS)) {
						double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt8FS);
						// Small fractions round up rather than to nearest: 0.001 becomes 0.01.
						BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
								RoundingMode.UP);
						if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
							wsCourseFeeSubHead8.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
						}
					} else {
						throwBindException(
								SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG + loaderHeaderCodeMap
								.get(FEE_SUB_HEAD_AMOUNT_8_HEADER).getHeaderLabel(),
								subFeeHeadAmt8FS);

					}
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
							subFeeHeadAmt8FS);
				}
				// Block 8 cost centre.
				String costCenter8FS = fs.readString(COST_CENTER_8_POS);
				if (StringUtils.isNotBlank(costCenter8FS)) {
					if (courseCostCenterValueAndIdMap.containsKey(costCenter8FS)) {
						wsCourseFeeSubHead8.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter8FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_8_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								costCenter8FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(COST_CENTER_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_8_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								costCenter8FS);
					}
				}

				// Block 8 refundable flag.
				String refundable8FS = fs.readString(REFUNDABLE_8_POS);
				if (StringUtils.isNotBlank(refundable8FS)) {
					if (refundable8FS.equals(YesNoEnum.YES.getCodeValue())) {
						wsCourseFeeSubHead8.setIsRefundable(Boolean.TRUE);
					} else if(refundable8FS.equals(YesNoEnum.NO.getCodeValue())){
						wsCourseFeeSubHead8.setIsRefundable(Boolean.FALSE);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
								refundable8FS);
					}

				} else {
					if (loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								refundable8FS);
					}
				}

				// Same refundable-rule dependency as the earlier blocks.
				String refundableRule8FS = fs.readString(REFUNDABLE_RULE_8_POS);
				if(YesNoEnum.YES.getCodeValue().equals(refundable8FS)) {
					if (StringUtils.isNotBlank(refundableRule8FS)) {
						if(wsCourseFeeSubHead8.getIsRefundable().equals(Boolean.TRUE)) {
							if (courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule8FS)) {
								wsCourseFeeSubHead8.setRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(refundableRule8FS)));
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
										refundableRule8FS);
							}}
					} else {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getHeaderLabel() + IS_YES,
											refundableRule8FS);
						} else {
							//if refundable yes but rule drop down has na selected value
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
									loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getHeaderLabel() + IS_YES,
									refundableRule8FS);
						}	
					}
				} else {
					if (!StringUtils.isNotBlank(refundableRule8FS)) {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getHeaderLabel() +
											IS_YES,
									refundableRule8FS);
						}	
					}
				}

				// Block 8 discount fee head.
				String discountFeeHead8FS = fs.readString(DISCOUNT_FEE_HEAD_8_POS);
				if (StringUtils.isNotBlank(discountFeeHead8FS)) {
					if (discountFeeHeadValueAndIdMap.containsKey(discountFeeHead8FS)) {
						wsCourseFeeSubHead8.setPayableDiscountFeeHead(new WSNameValue(discountFeeHeadValueAndIdMap.get(discountFeeHead8FS)));
						wsCourseFeeSubHead8.setDiscountType(DiscountType.ADHOC);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_8_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountFeeHead8FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_8_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountFeeHead8FS);
					}
				}

				// Block 8 applicability check.
				String discountApplicability8FS = fs.readString(DISCOUNT_APPLICABILITY_8_POS);
				if (StringUtils.isNotBlank(discountApplicability8FS)) {
					if (!discountApplicability8FS.equals(DiscountType.ADHOC.getCodeValue())) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_8_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountApplicability8FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_8_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountApplicability8FS);
					}
				}

				// Block 8 discount cost centre.
				String discountCostCenter8FS = fs.readString(DISCOUNT_COST_CENTER_8_POS);
				if (StringUtils.isNotBlank(discountCostCenter8FS)) {
					if (discountCostCenterValueAndIdMap.containsKey(discountCostCenter8FS)) {
						wsCourseFeeSubHead8.setDiscountCostCentre(new WSNameValue(discountCostCenterValueAndIdMap.get(discountCostCenter8FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_8_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountCostCenter8FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_8_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountCostCenter8FS);
					}
				}

				// Block 8 discount rule.
				String discountRule8FS = fs.readString(DISCOUNT_RULE_8_POS);
				if (StringUtils.isNotBlank(discountRule8FS)) {
					if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule8FS)) {
						wsCourseFeeSubHead8.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule8FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_8_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountRule8FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_RULE_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_8_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountRule8FS);
					}
				}

				// Added once block 8 is fully processed.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead8);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeSubHead8FS);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						courseFeeSubHead8FS);
			}
		}

		// Block 9 follows the same optional-block rules.
		String courseFeeSubHead9FS = fs.readString(COURSE_FEE_SUB_HEAD_9_POS);
		if (StringUtils.isNotBlank(courseFeeSubHead9FS)) {
			if (courseFeeSubheadValueAndIdMap.containsKey(courseFeeSubHead9FS)) {
				WSCourseFeeSubHead wsCourseFeeSubHead9 = new WSCourseFeeSubHead();
				wsCourseFeeSubHead9.setFeeHead(new WSNameValue(courseFeeSubheadValueAndIdMap.get(courseFeeSubHead9FS)));
				// With every earlier block filled, block 9 gets serial 9.
				wsCourseFeeSubHead9.setSerialNo(wsCourseFeeSubHeadSet.size() + 1l);
				// Checks against every id recorded by blocks 1 to 8.
				if(feeSubHeadIds.contains(wsCourseFeeSubHead9.getFeeHead().getId())) {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel() + MUST_BE_UNIQUE,
							courseFeeSubHead9FS);
				}
				feeSubHeadIds.add(wsCourseFeeSubHead9.getFeeHead().getId());
				String subFeeHeadAmt9FS = fs.readString(SUB_FEE_HEAD_AMOUNT_9_POS);
				if (StringUtils.isNotBlank(subFeeHeadAmt9FS)) {
					// Same number pattern as the other amount cells.
					if (onlyDigits(subFeeHeadAmt9FS)) {
						double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt9FS);
						BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
								RoundingMode.UP);
						if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
							wsCourseFeeSubHead9.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
						}
					} else {
						throwBindException(
								SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG + loaderHeaderCodeMap
								.get(FEE_SUB_HEAD_AMOUNT_9_HEADER).getHeaderLabel(),
								subFeeHeadAmt9FS);

					}
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
							subFeeHeadAmt9FS);
				}
				// Block 9 cost centre.
				String costCenter9FS = fs.readString(COST_CENTER_9_POS);
				if (StringUtils.isNotBlank(costCenter9FS)) {
					if (courseCostCenterValueAndIdMap.containsKey(costCenter9FS)) {
						wsCourseFeeSubHead9.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter9FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_9_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								costCenter9FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(COST_CENTER_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_9_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								costCenter9FS);
					}
				}

				// Block 9 refundable flag.
				String refundable9FS = fs.readString(REFUNDABLE_9_POS);
				if (StringUtils.isNotBlank(refundable9FS)) {
					if (refundable9FS.equals(YesNoEnum.YES.getCodeValue())) {
						wsCourseFeeSubHead9.setIsRefundable(Boolean.TRUE);
					} else if(refundable9FS.equals(YesNoEnum.NO.getCodeValue())){
						wsCourseFeeSubHead9.setIsRefundable(Boolean.FALSE);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
								refundable9FS);
					}

				} else {
					if (loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								refundable9FS);
					}
				}

				// Same refundable-rule dependency as the earlier blocks.
				String refundableRule9FS = fs.readString(REFUNDABLE_RULE_9_POS);
				if(YesNoEnum.YES.getCodeValue().equals(refundable9FS)) {
					if (StringUtils.isNotBlank(refundableRule9FS)) {
						if(wsCourseFeeSubHead9.getIsRefundable().equals(Boolean.TRUE)) {
							if (courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule9FS)) {
								wsCourseFeeSubHead9.setRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(refundableRule9FS)));
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
										refundableRule9FS);
							}}
					} else {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getHeaderLabel() + IS_YES,
											refundableRule9FS);
						} else {
							//if refundable yes but rule drop down has na selected value
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
									loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getHeaderLabel() + IS_YES,
									refundableRule9FS);
						}	
					}
				} else {
					if (!StringUtils.isNotBlank(refundableRule9FS)) {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getHeaderLabel() +
											IS_YES,
									refundableRule9FS);
						}	
					}
				}

				// Block 9 discount fee head.
				String discountFeeHead9FS = fs.readString(DISCOUNT_FEE_HEAD_9_POS);
				if (StringUtils.isNotBlank(discountFeeHead9FS)) {
					if (discountFeeHeadValueAndIdMap.containsKey(discountFeeHead9FS)) {
						wsCourseFeeSubHead9.setPayableDiscountFeeHead(new WSNameValue(discountFeeHeadValueAndIdMap.get(discountFeeHead9FS)));
						wsCourseFeeSubHead9.setDiscountType(DiscountType.ADHOC);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_9_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountFeeHead9FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_9_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountFeeHead9FS);
					}
				}

				// Block 9 applicability check.
				String discountApplicability9FS = fs.readString(DISCOUNT_APPLICABILITY_9_POS);
				if (StringUtils.isNotBlank(discountApplicability9FS)) {
					if (!discountApplicability9FS.equals(DiscountType.ADHOC.getCodeValue())) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_9_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountApplicability9FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_9_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountApplicability9FS);
					}
				}

				// Block 9 discount cost centre.
				String discountCostCenter9FS = fs.readString(DISCOUNT_COST_CENTER_9_POS);
				if (StringUtils.isNotBlank(discountCostCenter9FS)) {
					if (discountCostCenterValueAndIdMap.containsKey(discountCostCenter9FS)) {
						wsCourseFeeSubHead9.setDiscountCostCentre(new WSNameValue(discountCostCenterValueAndIdMap.get(discountCostCenter9FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_9_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountCostCenter9FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_9_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountCostCenter9FS);
					}
				}

				// Block 9 discount rule.
				String discountRule9FS = fs.readString(DISCOUNT_RULE_9_POS);
				if (StringUtils.isNotBlank(discountRule9FS)) {
					if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule9FS)) {
						wsCourseFeeSubHead9.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule9FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_9_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountRule9FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_RULE_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_9_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountRule9FS);
					}
				}

				// Added once block 9 is fully processed.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead9);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeSubHead9FS);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						courseFeeSubHead9FS);
			}
		}

		// Block 10 is the last block; the method reads no columns beyond it.
		String courseFeeSubHead10FS = fs.readString(COURSE_FEE_SUB_HEAD_10_POS);
		if (StringUtils.isNotBlank(courseFeeSubHead10FS)) {
			if (courseFeeSubheadValueAndIdMap.containsKey(courseFeeSubHead10FS)) {
				WSCourseFeeSubHead wsCourseFeeSubHead10 = new WSCourseFeeSubHead();
				wsCourseFeeSubHead10.setFeeHead(new WSNameValue(courseFeeSubheadValueAndIdMap.get(courseFeeSubHead10FS)));
				// With all ten blocks filled, this is serial 10, the highest this mapper produces.
				wsCourseFeeSubHead10.setSerialNo(wsCourseFeeSubHeadSet.size() + 1l);
				// Checks against every id recorded by blocks 1 to 9, so a full row holds ten
				// distinct fee heads.
				if(feeSubHeadIds.contains(wsCourseFeeSubHead10.getFeeHead().getId())) {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel() + MUST_BE_UNIQUE,
							courseFeeSubHead10FS);
				}
				feeSubHeadIds.add(wsCourseFeeSubHead10.getFeeHead().getId());
				String subFeeHeadAmt10FS = fs.readString(SUB_FEE_HEAD_AMOUNT_10_POS);
				if (StringUtils.isNotBlank(subFeeHeadAmt10FS)) {
					// Same number pattern as the other amount cells.
					if (onlyDigits(subFeeHeadAmt10FS)) {
						double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt10FS);
						BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
								RoundingMode.UP);
						if (feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
							wsCourseFeeSubHead10.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
						}
					} else {
						throwBindException(
								SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG + loaderHeaderCodeMap
								.get(FEE_SUB_HEAD_AMOUNT_10_HEADER).getHeaderLabel(),
								subFeeHeadAmt10FS);

					}
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
							subFeeHeadAmt10FS);
				}
				// Block 10 cost centre.
				String costCenter10FS = fs.readString(COST_CENTER_10_POS);
				if (StringUtils.isNotBlank(costCenter10FS)) {
					if (courseCostCenterValueAndIdMap.containsKey(costCenter10FS)) {
						wsCourseFeeSubHead10.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter10FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_10_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								costCenter10FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(COST_CENTER_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(COST_CENTER_10_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								costCenter10FS);
					}
				}

				// Block 10 refundable flag.
				String refundable10FS = fs.readString(REFUNDABLE_10_POS);
				if (StringUtils.isNotBlank(refundable10FS)) {
					if (refundable10FS.equals(YesNoEnum.YES.getCodeValue())) {
						wsCourseFeeSubHead10.setIsRefundable(Boolean.TRUE);
					} else if(refundable10FS.equals(YesNoEnum.NO.getCodeValue())){
						wsCourseFeeSubHead10.setIsRefundable(Boolean.FALSE);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
								refundable10FS);
					}

				} else {
					if (loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								refundable10FS);
					}
				}

				// Same refundable-rule dependency as the earlier blocks.
				String refundableRule10FS = fs.readString(REFUNDABLE_RULE_10_POS);
				if(YesNoEnum.YES.getCodeValue().equals(refundable10FS)) {
					if (StringUtils.isNotBlank(refundableRule10FS)) {
						if(wsCourseFeeSubHead10.getIsRefundable().equals(Boolean.TRUE)) {
							if (courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule10FS)) {
								wsCourseFeeSubHead10.setRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(refundableRule10FS)));
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
										refundableRule10FS);
							}}
					} else {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getHeaderLabel() + IS_YES,
											refundableRule10FS);
						} else {
							//if refundable yes but rule drop down has na selected value
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getHeaderLabel() + IS_MANDATORY_IF +
									loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getHeaderLabel() + IS_YES,
									refundableRule10FS);
						}	
					}
				} else {
					if (!StringUtils.isNotBlank(refundableRule10FS)) {
						if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getHeaderLabel()
											+ IS_MANDATORY_IF +
											loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getHeaderLabel() +
											IS_YES,
									refundableRule10FS);
						}	
					}
				}

				// Block 10 discount fee head.
				String discountFeeHead10FS = fs.readString(DISCOUNT_FEE_HEAD_10_POS);
				if (StringUtils.isNotBlank(discountFeeHead10FS)) {
					if (discountFeeHeadValueAndIdMap.containsKey(discountFeeHead10FS)) {
						wsCourseFeeSubHead10.setPayableDiscountFeeHead(new WSNameValue(discountFeeHeadValueAndIdMap.get(discountFeeHead10FS)));
						wsCourseFeeSubHead10.setDiscountType(DiscountType.ADHOC);
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_10_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountFeeHead10FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_10_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountFeeHead10FS);
					}
				}

				// Block 10 applicability check.
				String discountApplicability10FS = fs.readString(DISCOUNT_APPLICABILITY_10_POS);
				if (StringUtils.isNotBlank(discountApplicability10FS)) {
					if (!discountApplicability10FS.equals(DiscountType.ADHOC.getCodeValue())) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_10_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountApplicability10FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_10_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountApplicability10FS);
					}
				}

				// Block 10 discount cost centre.
				String discountCostCenter10FS = fs.readString(DISCOUNT_COST_CENTER_10_POS);
				if (StringUtils.isNotBlank(discountCostCenter10FS)) {
					if (discountCostCenterValueAndIdMap.containsKey(discountCostCenter10FS)) {
						wsCourseFeeSubHead10.setDiscountCostCentre(new WSNameValue(discountCostCenterValueAndIdMap.get(discountCostCenter10FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_10_HEADER).getHeaderLabel()
								+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountCostCenter10FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_10_HEADER).getHeaderLabel()
								+ CANNOT_BE_EMPTY,
								discountCostCenter10FS);
					}
				}

				// Block 10 discount rule.
				String discountRule10FS = fs.readString(DISCOUNT_RULE_10_POS);
				if (StringUtils.isNotBlank(discountRule10FS)) {
					if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule10FS)) {
						wsCourseFeeSubHead10.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule10FS)));
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_10_HEADER).getHeaderLabel()
										+ DROPDOWN_VALIDATE_ERROR_MSG,
								discountRule10FS);
					}
				} else {
					if (loaderHeaderCodeMap.get(DISCOUNT_RULE_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(
								loaderHeaderCodeMap.get(DISCOUNT_RULE_10_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY,
								discountRule10FS);
					}
				}

				// Added once block 10 is fully processed.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead10);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG,
						courseFeeSubHead10FS);
			}
		} else {
			if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(
						loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
						courseFeeSubHead10FS);
			}
		}

		// The set is attached only now, so the result carries every block that resolved, from one
		// sub-head up to ten.
		wsCourseFeeDefination.setCourseFeeSubHeads(wsCourseFeeSubHeadSet);

		return wsCourseFeeDefination;
	}

	// This method is to initialize the course department master
	private void initializeCourseDepartmentTypeMap() {
		// Only parent departments of the logged-in location are loaded, so sub-departments and
		// other locations' departments are never accepted. A null or empty result leaves the map
		// empty, and every department cell is then rejected.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// Wrapped in a one-element list because the service takes a list of location ids.
		List<Long> academyLocationIds = Arrays.asList(academyLocationId);
		List<Department> list = departmentService.findAllParentDepartmentAcademyLocationWise(academyLocationIds,
				null);
		if (!CollectionUtils.isEmpty(list)) {
			list.forEach(deptName -> {
				courseDeptValueAndIdMap.put(deptName.getDeptName(), deptName.getId());
			});
		}
	}

	/**
	 * Fills the grouping fee head map used for the parent fee head column. A null or empty result
	 * leaves the map empty, so every parent fee head cell is then rejected.
	 */
	private void initializeCourseFeeHeadTypeMap() {
		List<FeeHead> feeHeads = feeHeadService.findAllGroupingFeeHead();
		if (!CollectionUtils.isEmpty(feeHeads)) {
			feeHeads.forEach(feeHead -> {
				courseFeeheadValueAndIdMap.put(feeHead.getFeeHeadName(), feeHead.getId());
			});
		}
	}

	/**
	 * Loads every fee head into the sub-head map, keyed by fee head name. A repeated name keeps
	 * the id of the later list entry.
	 */
	private void initializeCourseFeeSubHeadTypeMap() {
		List<FeeHead> feeSubHeads = feeHeadService.findAll();
		if (!CollectionUtils.isEmpty(feeSubHeads)) {
			feeSubHeads.forEach(feeSubHead -> {
				courseFeeSubheadValueAndIdMap.put(feeSubHead.getFeeHeadName(), feeSubHead.getId());
			});
		}
	}

	/**
	 * Keys cost centres by their value text, which is what the cost centre cells must contain
	 * exactly.
	 */
	private void initializeCostCenterTypeMap() {
		List<CostCentre> costCenters = feeHeadService.findAllCostCentre();
		if (!CollectionUtils.isEmpty(costCenters)) {
			costCenters.forEach(costCenter -> {
				courseCostCenterValueAndIdMap.put(costCenter.getValue(), costCenter.getId());
			});
		}
	}

	/**
	 * Loads the rules returned for module name "FEE" with a null second argument. The one
	 * resulting map serves both the refundable rule and discount rule columns.
	 */
	private void initializeDiscountRefundableRuleTypeMap() {
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE", null);
		if (!CollectionUtils.isEmpty(droolRules)) {
			droolRules.forEach(nameValueModel -> {
				courseDiscountRefundableRuleValueAndIdMap.put(nameValueModel.getValue(), nameValueModel.getId());
			});
		}
	}

	/**
	 * Accepts non-negative decimals: "0" or digits without a leading zero, optionally followed by
	 * a dot and at least one digit. "0", "15" and "15.5" pass; "015", "-2", ".5", "5." and "1e3"
	 * fail. A passing value always parses with Double.parseDouble.
	 */
	private boolean onlyDigits(String value) {
		boolean check = false;
			// Pattern.matches compiles the expression on every call and requires the whole string
			// to match, so surrounding spaces also fail.
			if (Pattern.matches("^(0|[1-9]\\d*)(\\.\\d+)?$", value)) {
				check = true;
			} else {
				check = false;
			}
		return check;
	}
	
	/**
	 * Term values are the keys, so a term cell must match getValue() exactly. Both null arguments
	 * are passed straight to the service.
	 */
	private void initializeAcademicTermTypeMap() {
		List<AcademicTerm> academicTermList = academicTermService.findAllAcademicTermAscendingOrder(null, null);
		if (!CollectionUtils.isEmpty(academicTermList)) {
			academicTermList.forEach(academicTerm -> {
				academicTermValueAndIdMap.put(academicTerm.getValue(), academicTerm.getId());
			});
		}
	}
	
	/**
	 * Fills the discount fee head map from the smart-search call with a null search argument.
	 */
	private void initializeDiscountFeeHeadTypeMap() {
		List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeadsBySmartSearch(null);
		if (!CollectionUtils.isEmpty(feeHeads)) {
			feeHeads.forEach(feeHead -> {
				discountFeeHeadValueAndIdMap.put(feeHead.getFeeHeadName(), feeHead.getId());
			});
		}
	}
	
	/**
	 * Fills the discount cost centre map from WSNameValue results, keyed by value, separate from
	 * the sub-head cost centre map.
	 */
	private void initializeDiscountCostCenterTypeMap() {
		List<WSNameValue> feeHeads = feeHeadService.findCostCentre(null);
		if (!CollectionUtils.isEmpty(feeHeads)) {
			feeHeads.forEach(feeHead -> {
				discountCostCenterValueAndIdMap.put(feeHead.getValue(), feeHead.getId());
			});
		}
	}

}
