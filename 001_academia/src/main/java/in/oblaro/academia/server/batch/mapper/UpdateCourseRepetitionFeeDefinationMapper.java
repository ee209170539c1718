/*
 * Maps one row of the course repetition fee definition update sheet onto a
 * WSCourseRepetitionFeeDefination, checking each cell against the stored repetition fee definition
 * and its stored sub heads. Spring Batch calls mapFieldSet once per row. On the first call it
 * loads the column labels for the logged-in location's terminology and six name-to-id lookup maps,
 * and later rows reuse them because they are instance fields. A row has five definition-level
 * columns, then ten groups of ten sub head columns. Apart from the credit-based weightage total,
 * which sums all ten amount columns, only groups whose serial number belongs to a stored sub head
 * are read into the result. Every rejection goes through the inherited throwBindException, with a
 * message built from the configured column label.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSCourseFeeSubHead;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseRepetitionFeeDefinationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseFeeSubHeadService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * Extends CommonLoaderMapper for throwBindException. The header map, the lookup maps and the row
 * counter are plain instance fields, so they are shared by every row this instance maps and last
 * as long as the instance.
 */
public class UpdateCourseRepetitionFeeDefinationMapper extends CommonLoaderMapper implements FieldSetMapper<WSCourseRepetitionFeeDefination> {

	/**
	 * Supplies the logged-in academy location id; it is read only while loaderHeaderCodeMap is
	 * still null.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Resolves that location so that its terminology can decide which set of column labels is
	 * loaded.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Returns the code-to-LoaderHeader map. Its labels build every error message, and its
	 * mandatory flags decide whether blank optional columns are accepted.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	DepartmentService departmentService;

	/**
	 * Feeds four lookups: all fee heads, all cost centres, the discount fee heads and the cost
	 * centre list used for discount cost centres.
	 */
	@Autowired
	private FeeHeadService feeHeadService;

	/**
	 * Lists rules by module name: module FEE fills the discount rule map and module
	 * FEE_REFUNDABLE_MODULE fills the refundable rule map.
	 */
	@Autowired
	private DroolRulesService droolRulesService;

	/**
	 * Resolves the definition named in column 1 twice: once as a WSNameValue that is set on the
	 * result, and once as the entity whose fee type selects weightage or amount handling.
	 */
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;

	/**
	 * Loads the stored repetition definition by the row id. Its enrollment number and its two
	 * flags must match the row, and its id selects the stored sub heads.
	 */
	@Autowired
	private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;
	
	/**
	 * Returns the sub heads stored for the repetition definition. Their serial numbers decide
	 * which column groups are read at all.
	 */
	@Autowired
	private CourseFeeSubHeadService courseFeeSubHeadService;

	/**
	 * Reports whether bills already exist for the definition; any non-null answer blocks the
	 * update of that row.
	 */
	@Autowired
	private CourseRepetitionFeeDefinationDAO courseRepetitionFeeDefinationDAO;

	/**
	 * Column code to LoaderHeader. It stays null until the first row is mapped and is then kept
	 * for every later row of this instance.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code passed with the terminology flag to select the header set of this sheet.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "UpdateCourseFeeDefinitionRepetition";

	/**
	 * Used when the credit-based weightages, rounded to two decimals, do not total 100.
	 */
	private static final String CREDIT_BASED_VALIDATE_ERROR_MSG = "Total weightage should be 100";

	/**
	 * Appended to a column label when a cell holds text outside the allowed values or lookup keys.
	 */
	private static final String DROPDOWN_VALIDATE_ERROR_MSG = " Record is Invalid. Please select values only from the dropdown";

	/**
	 * Used when an amount or weightage cell fails onlyDigits, for example "-5" or "12,5".
	 */
	private static final String SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG = "Please enter number only";

	/**
	 * Reported with the rule cell when a group says refundable YES but leaves the refundable rule
	 * blank.
	 */
	private static final String REFUNDABLE_RULE_VALIDATE_MSG = "Refundable rule is mandatory to "
			+ "be entered if Refundable is Yes";

	/**
	 * CANNOT_BE_EMPTY is appended after a column label and PLEASE_ENTER_VALID is put before one,
	 * giving messages such as label + " cannot be empty".
	 */
	private static final String CANNOT_BE_EMPTY = " cannot be empty";

	private static final String PLEASE_ENTER_VALID = "Please enter valid ";

	/**
	 * Appended to a label when a cell is an allowed value but disagrees with the stored record; it
	 * is also used alone for a credit-based weightage below 1.
	 */
	private static final String INVALID_RECORD_ERROR_MSG = " Record is Invalid";

	/**
	 * Used only for the future-enrollment column when it is blank and not configured as mandatory:
	 * the stored value may not be cleared through the sheet.
	 */
	private static final String REMOVE_ERROR_MSG = " removing the value is not allowed. Please provide a valid input.";

	/**
	 * The *_HEADER fields are keys into loaderHeaderCodeMap, not cell text. Each lookup returns
	 * the configured label and mandatory flag for one column. Lookups use the string value as it
	 * stands, so changing a value changes which LoaderHeader is found.
	 */
	private String COURSE_FEE_DEFINITION_NAME_HEADER = "COURSE_FEE_DEFINITION_NAME_HEADER";

	private String ENROLLMENT_NUMBER_HEADER = "ENROLLMENT_NUMBER_HEADER";

	private String FOR_ALL_ENROLLMENTS_HEADER = "FOR_ALL_ENROLLMENTS_HEADER";

	/**
	 * Unlike the three keys above it, this value has no _HEADER suffix; the lookup uses the value,
	 * not the field name.
	 */
	private String REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER = "REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT";

	/**
	 * SERIAL_NO_n through DISCOUNT_COST_CENTER_n come in ten numbered copies, one for each sub
	 * head group, and group n uses only the keys numbered n.
	 */
	private String SERIAL_NO_1_HEADER = "SERIAL_NO_1";

	private String SERIAL_NO_2_HEADER = "SERIAL_NO_2";

	private String SERIAL_NO_3_HEADER = "SERIAL_NO_3";

	private String SERIAL_NO_4_HEADER = "SERIAL_NO_4";

	private String SERIAL_NO_5_HEADER = "SERIAL_NO_5";

	private String SERIAL_NO_6_HEADER = "SERIAL_NO_6";

	private String SERIAL_NO_7_HEADER = "SERIAL_NO_7";

	private String SERIAL_NO_8_HEADER = "SERIAL_NO_8";

	private String SERIAL_NO_9_HEADER = "SERIAL_NO_9";

	private String SERIAL_NO_10_HEADER = "SERIAL_NO_10";

	/**
	 * Labels for the fee sub head cells, used for the blank, not-in-dropdown and name-mismatch
	 * messages.
	 */
	private String FEE_SUB_HEAD_1_HEADER = "FEE_SUB_HEAD_1";

	private String FEE_SUB_HEAD_2_HEADER = "FEE_SUB_HEAD_2";

	private String FEE_SUB_HEAD_3_HEADER = "FEE_SUB_HEAD_3";

	private String FEE_SUB_HEAD_4_HEADER = "FEE_SUB_HEAD_4";

	private String FEE_SUB_HEAD_5_HEADER = "FEE_SUB_HEAD_5";

	private String FEE_SUB_HEAD_6_HEADER = "FEE_SUB_HEAD_6";

	private String FEE_SUB_HEAD_7_HEADER = "FEE_SUB_HEAD_7";

	private String FEE_SUB_HEAD_8_HEADER = "FEE_SUB_HEAD_8";

	private String FEE_SUB_HEAD_9_HEADER = "FEE_SUB_HEAD_9";

	private String FEE_SUB_HEAD_10_HEADER = "FEE_SUB_HEAD_10";

	/**
	 * Amount labels are read only in the blank-amount branch of each group.
	 */
	private String FEE_SUB_HEAD_AMOUNT_1_HEADER = "FEE_SUB_HEAD_AMOUNT_1";

	private String FEE_SUB_HEAD_AMOUNT_2_HEADER = "FEE_SUB_HEAD_AMOUNT_2";

	private String FEE_SUB_HEAD_AMOUNT_3_HEADER = "FEE_SUB_HEAD_AMOUNT_3";

	private String FEE_SUB_HEAD_AMOUNT_4_HEADER = "FEE_SUB_HEAD_AMOUNT_4";

	private String FEE_SUB_HEAD_AMOUNT_5_HEADER = "FEE_SUB_HEAD_AMOUNT_5";

	private String FEE_SUB_HEAD_AMOUNT_6_HEADER = "FEE_SUB_HEAD_AMOUNT_6";

	private String FEE_SUB_HEAD_AMOUNT_7_HEADER = "FEE_SUB_HEAD_AMOUNT_7";

	private String FEE_SUB_HEAD_AMOUNT_8_HEADER = "FEE_SUB_HEAD_AMOUNT_8";

	private String FEE_SUB_HEAD_AMOUNT_9_HEADER = "FEE_SUB_HEAD_AMOUNT_9";

	private String FEE_SUB_HEAD_AMOUNT_10_HEADER = "FEE_SUB_HEAD_AMOUNT_10";

	/**
	 * Cost centre labels appear only in the not-in-dropdown message, because a blank cost centre
	 * is accepted without a mandatory check.
	 */
	private String COST_CENTER_1_HEADER = "COST_CENTER_1";

	private String COST_CENTER_2_HEADER = "COST_CENTER_2";

	private String COST_CENTER_3_HEADER = "COST_CENTER_3";

	private String COST_CENTER_4_HEADER = "COST_CENTER_4";

	private String COST_CENTER_5_HEADER = "COST_CENTER_5";

	private String COST_CENTER_6_HEADER = "COST_CENTER_6";

	private String COST_CENTER_7_HEADER = "COST_CENTER_7";

	private String COST_CENTER_8_HEADER = "COST_CENTER_8";

	private String COST_CENTER_9_HEADER = "COST_CENTER_9";

	private String COST_CENTER_10_HEADER = "COST_CENTER_10";

	/**
	 * Labels for the YES or NO refundable cells.
	 */
	private String REFUNDABLE_1_HEADER = "REFUNDABLE_1";

	private String REFUNDABLE_2_HEADER = "REFUNDABLE_2";

	private String REFUNDABLE_3_HEADER = "REFUNDABLE_3";

	private String REFUNDABLE_4_HEADER = "REFUNDABLE_4";

	private String REFUNDABLE_5_HEADER = "REFUNDABLE_5";

	private String REFUNDABLE_6_HEADER = "REFUNDABLE_6";

	private String REFUNDABLE_7_HEADER = "REFUNDABLE_7";

	private String REFUNDABLE_8_HEADER = "REFUNDABLE_8";

	private String REFUNDABLE_9_HEADER = "REFUNDABLE_9";

	private String REFUNDABLE_10_HEADER = "REFUNDABLE_10";

	/**
	 * Labels for the refundable rule cells; a blank rule with refundable YES uses the fixed
	 * REFUNDABLE_RULE_VALIDATE_MSG instead.
	 */
	private String REFUNDABLE_RULE_1_HEADER = "REFUNDABLE_RULE_1";

	private String REFUNDABLE_RULE_2_HEADER = "REFUNDABLE_RULE_2";

	private String REFUNDABLE_RULE_3_HEADER = "REFUNDABLE_RULE_3";

	private String REFUNDABLE_RULE_4_HEADER = "REFUNDABLE_RULE_4";

	private String REFUNDABLE_RULE_5_HEADER = "REFUNDABLE_RULE_5";

	private String REFUNDABLE_RULE_6_HEADER = "REFUNDABLE_RULE_6";

	private String REFUNDABLE_RULE_7_HEADER = "REFUNDABLE_RULE_7";

	private String REFUNDABLE_RULE_8_HEADER = "REFUNDABLE_RULE_8";

	private String REFUNDABLE_RULE_9_HEADER = "REFUNDABLE_RULE_9";

	private String REFUNDABLE_RULE_10_HEADER = "REFUNDABLE_RULE_10";

	/**
	 * These keys are declared before the discount fee head keys, but in the row the discount rule
	 * is the last column of each group.
	 */
	private String DISCOUNT_RULE_1_HEADER = "DISCOUNT_RULE_1";

	private String DISCOUNT_RULE_2_HEADER = "DISCOUNT_RULE_2";

	private String DISCOUNT_RULE_3_HEADER = "DISCOUNT_RULE_3";

	private String DISCOUNT_RULE_4_HEADER = "DISCOUNT_RULE_4";

	private String DISCOUNT_RULE_5_HEADER = "DISCOUNT_RULE_5";

	private String DISCOUNT_RULE_6_HEADER = "DISCOUNT_RULE_6";

	private String DISCOUNT_RULE_7_HEADER = "DISCOUNT_RULE_7";

	private String DISCOUNT_RULE_8_HEADER = "DISCOUNT_RULE_8";

	private String DISCOUNT_RULE_9_HEADER = "DISCOUNT_RULE_9";

	private String DISCOUNT_RULE_10_HEADER = "DISCOUNT_RULE_10";

	/**
	 * Discount fee head, applicability and cost centre keys are also read for their mandatory
	 * flags when their cells are empty.
	 */
	private String DISCOUNT_FEE_HEAD_1_HEADER = "DISCOUNT_FEE_HEAD_1";

	private String DISCOUNT_FEE_HEAD_2_HEADER = "DISCOUNT_FEE_HEAD_2";

	private String DISCOUNT_FEE_HEAD_3_HEADER = "DISCOUNT_FEE_HEAD_3";

	private String DISCOUNT_FEE_HEAD_4_HEADER = "DISCOUNT_FEE_HEAD_4";

	private String DISCOUNT_FEE_HEAD_5_HEADER = "DISCOUNT_FEE_HEAD_5";

	private String DISCOUNT_FEE_HEAD_6_HEADER = "DISCOUNT_FEE_HEAD_6";

	private String DISCOUNT_FEE_HEAD_7_HEADER = "DISCOUNT_FEE_HEAD_7";

	private String DISCOUNT_FEE_HEAD_8_HEADER = "DISCOUNT_FEE_HEAD_8";

	private String DISCOUNT_FEE_HEAD_9_HEADER = "DISCOUNT_FEE_HEAD_9";

	private String DISCOUNT_FEE_HEAD_10_HEADER = "DISCOUNT_FEE_HEAD_10";

	private String DISCOUNT_APPLICABILITY_1_HEADER = "DISCOUNT_APPLICABILITY_1";

	private String DISCOUNT_APPLICABILITY_2_HEADER = "DISCOUNT_APPLICABILITY_2";

	private String DISCOUNT_APPLICABILITY_3_HEADER = "DISCOUNT_APPLICABILITY_3";

	private String DISCOUNT_APPLICABILITY_4_HEADER = "DISCOUNT_APPLICABILITY_4";

	private String DISCOUNT_APPLICABILITY_5_HEADER = "DISCOUNT_APPLICABILITY_5";

	private String DISCOUNT_APPLICABILITY_6_HEADER = "DISCOUNT_APPLICABILITY_6";

	private String DISCOUNT_APPLICABILITY_7_HEADER = "DISCOUNT_APPLICABILITY_7";

	private String DISCOUNT_APPLICABILITY_8_HEADER = "DISCOUNT_APPLICABILITY_8";

	private String DISCOUNT_APPLICABILITY_9_HEADER = "DISCOUNT_APPLICABILITY_9";

	private String DISCOUNT_APPLICABILITY_10_HEADER = "DISCOUNT_APPLICABILITY_10";

	private String DISCOUNT_COST_CENTER_1_HEADER = "DISCOUNT_COST_CENTER_1";

	private String DISCOUNT_COST_CENTER_2_HEADER = "DISCOUNT_COST_CENTER_2";

	private String DISCOUNT_COST_CENTER_3_HEADER = "DISCOUNT_COST_CENTER_3";

	private String DISCOUNT_COST_CENTER_4_HEADER = "DISCOUNT_COST_CENTER_4";

	private String DISCOUNT_COST_CENTER_5_HEADER = "DISCOUNT_COST_CENTER_5";

	private String DISCOUNT_COST_CENTER_6_HEADER = "DISCOUNT_COST_CENTER_6";

	private String DISCOUNT_COST_CENTER_7_HEADER = "DISCOUNT_COST_CENTER_7";

	private String DISCOUNT_COST_CENTER_8_HEADER = "DISCOUNT_COST_CENTER_8";

	private String DISCOUNT_COST_CENTER_9_HEADER = "DISCOUNT_COST_CENTER_9";

	private String DISCOUNT_COST_CENTER_10_HEADER = "DISCOUNT_COST_CENTER_10";

	/**
	 * Lookup maps from display text to id. They are filled on the first row and never cleared, and
	 * a lookup cell is accepted only if it is an exact key, including case and surrounding spaces.
	 */
	private Map<String, Long> courseFeeSubheadValueAndIdMap = new HashMap<String, Long>();

	/**
	 * Cost centre value to id, used by the COST_CENTER_n columns.
	 */
	private Map<String, Long> courseCostCenterValueAndIdMap = new HashMap<String, Long>();

	/**
	 * Rules of module FEE by value, used by the DISCOUNT_RULE_n columns.
	 */
	private Map<String, Long> courseDiscountRuleValueAndIdMap = new HashMap<String, Long>();

	/**
	 * Rules of module FEE_REFUNDABLE_MODULE by value, used by the REFUNDABLE_RULE_n columns.
	 */
	private Map<String, Long> courseRefundableRuleValueAndIdMap = new HashMap<String, Long>();

	/**
	 * Discount fee heads by name, used by the DISCOUNT_FEE_HEAD_n columns.
	 */
	private Map<String, Long> courseDiscountFeeHeadValueAndIdMap = new HashMap<String, Long>();

	/**
	 * Cost centres from findCostCentre(null) by value, used by the DISCOUNT_COST_CENTER_n columns.
	 * This map is filled from a different query than the cost centre map.
	 */
	private Map<String, Long> courseDiscountCostCenterValueAndIdMap = new HashMap<String, Long>();

	/**
	 * Counts the rows this instance has seen. Only the zero test, before the first increment,
	 * reads it.
	 */
	private int rowNumber = 0;

	/**
	 * Column 0 holds the id of the repetition fee definition being updated.
	 */
	private static final int COURSE_REPETITION_FEE_DEFINITION_ID = 0;

	private static final int COURSE_FEE_DEFINITION_NAME_POS = 1;

	private static final int ENROLLMENT_NUMBER_POS = 2;

	/**
	 * Columns 1 to 4 are definition-level cells: the fee definition name, the enrollment number,
	 * the for-all-enrollments flag and the future-enrollment flag.
	 */
	private static final int FOR_ALLL_ENROLLMENT_POS = 3;

	private static final int REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_POS = 4;

	/**
	 * Sub head columns start at 5, in groups of ten: serial, fee sub head, amount, cost centre,
	 * refundable, refundable rule, discount fee head, discount applicability, discount cost
	 * centre, discount rule. Group n starts at 5 + 10 * (n - 1), so group 3 starts at 25.
	 */
	private static final int SERIAL_NO_1_POS = 5;

	private static final int COURSE_FEE_SUB_HEAD_1_POS = 6;

	private static final int SUB_FEE_HEAD_AMOUNT_1_POS = 7;

	private static final int COST_CENTER_1_POS = 8;

	private static final int REFUNDABLE_1_POS = 9;

	private static final int REFUNDABLE_RULE_1_POS = 10;

	private static final int DISCOUNT_FEE_HEAD_1_POS = 11;

	private static final int DISCOUNT_APPLICABILITY_1_POS = 12;

	private static final int DISCOUNT_COST_CENTER_1_POS = 13;

	private static final int DISCOUNT_RULE_1_POS = 14;

	/**
	 * Group 2 starts at 15, ten columns after group 1.
	 */
	private static final int SERIAL_NO_2_POS = 15;

	private static final int COURSE_FEE_SUB_HEAD_2_POS = 16;

	private static final int SUB_FEE_HEAD_AMOUNT_2_POS = 17;

	private static final int COST_CENTER_2_POS = 18;

	private static final int REFUNDABLE_2_POS = 19;

	private static final int REFUNDABLE_RULE_2_POS = 20;

	private static final int DISCOUNT_FEE_HEAD_2_POS = 21;

	private static final int DISCOUNT_APPLICABILITY_2_POS = 22;

	private static final int DISCOUNT_COST_CENTER_2_POS = 23;

	private static final int DISCOUNT_RULE_2_POS = 24;

	private static final int SERIAL_NO_3_POS = 25;

	private static final int COURSE_FEE_SUB_HEAD_3_POS = 26;

	private static final int SUB_FEE_HEAD_AMOUNT_3_POS = 27;

	private static final int COST_CENTER_3_POS = 28;

	private static final int REFUNDABLE_3_POS = 29;

	private static final int REFUNDABLE_RULE_3_POS = 30;

	private static final int DISCOUNT_FEE_HEAD_3_POS = 31;

	private static final int DISCOUNT_APPLICABILITY_3_POS = 32;

	private static final int DISCOUNT_COST_CENTER_3_POS = 33;

	private static final int DISCOUNT_RULE_3_POS = 34;

	private static final int SERIAL_NO_4_POS = 35;

	private static final int COURSE_FEE_SUB_HEAD_4_POS = 36;

	private static final int SUB_FEE_HEAD_AMOUNT_4_POS = 37;

	private static final int COST_CENTER_4_POS = 38;

	private static final int REFUNDABLE_4_POS = 39;

	private static final int REFUNDABLE_RULE_4_POS = 40;

	private static final int DISCOUNT_FEE_HEAD_4_POS = 41;

	private static final int DISCOUNT_APPLICABILITY_4_POS = 42;

	private static final int DISCOUNT_COST_CENTER_4_POS = 43;

	private static final int DISCOUNT_RULE_4_POS = 44;

	/**
	 * Group 5 starts at 5 + 10 * 4 = 45 and ends with its discount rule at 54.
	 */
	private static final int SERIAL_NO_5_POS = 45;

	private static final int COURSE_FEE_SUB_HEAD_5_POS = 46;

	private static final int SUB_FEE_HEAD_AMOUNT_5_POS = 47;

	private static final int COST_CENTER_5_POS = 48;

	private static final int REFUNDABLE_5_POS = 49;

	private static final int REFUNDABLE_RULE_5_POS = 50;

	private static final int DISCOUNT_FEE_HEAD_5_POS = 51;

	private static final int DISCOUNT_APPLICABILITY_5_POS = 52;

	private static final int DISCOUNT_COST_CENTER_5_POS = 53;

	private static final int DISCOUNT_RULE_5_POS = 54;

	private static final int SERIAL_NO_6_POS = 55;

	private static final int COURSE_FEE_SUB_HEAD_6_POS = 56;

	private static final int SUB_FEE_HEAD_AMOUNT_6_POS = 57;

	private static final int COST_CENTER_6_POS = 58;

	private static final int REFUNDABLE_6_POS = 59;

	private static final int REFUNDABLE_RULE_6_POS = 60;

	private static final int DISCOUNT_FEE_HEAD_6_POS = 61;

	private static final int DISCOUNT_APPLICABILITY_6_POS = 62;

	private static final int DISCOUNT_COST_CENTER_6_POS = 63;

	private static final int DISCOUNT_RULE_6_POS = 64;

	private static final int SERIAL_NO_7_POS = 65;

	private static final int COURSE_FEE_SUB_HEAD_7_POS = 66;

	private static final int SUB_FEE_HEAD_AMOUNT_7_POS = 67;

	private static final int COST_CENTER_7_POS = 68;

	private static final int REFUNDABLE_7_POS = 69;

	private static final int REFUNDABLE_RULE_7_POS = 70;

	private static final int DISCOUNT_FEE_HEAD_7_POS = 71;

	private static final int DISCOUNT_APPLICABILITY_7_POS = 72;

	private static final int DISCOUNT_COST_CENTER_7_POS = 73;

	private static final int DISCOUNT_RULE_7_POS = 74;

	private static final int SERIAL_NO_8_POS = 75;

	private static final int COURSE_FEE_SUB_HEAD_8_POS = 76;

	private static final int SUB_FEE_HEAD_AMOUNT_8_POS = 77;

	private static final int COST_CENTER_8_POS = 78;

	private static final int REFUNDABLE_8_POS = 79;

	private static final int REFUNDABLE_RULE_8_POS = 80;

	private static final int DISCOUNT_FEE_HEAD_8_POS = 81;

	private static final int DISCOUNT_APPLICABILITY_8_POS = 82;

	private static final int DISCOUNT_COST_CENTER_8_POS = 83;

	private static final int DISCOUNT_RULE_8_POS = 84;

	private static final int SERIAL_NO_9_POS = 85;

	private static final int COURSE_FEE_SUB_HEAD_9_POS = 86;

	private static final int SUB_FEE_HEAD_AMOUNT_9_POS = 87;

	private static final int COST_CENTER_9_POS = 88;

	private static final int REFUNDABLE_9_POS = 89;

	private static final int REFUNDABLE_RULE_9_POS = 90;

	private static final int DISCOUNT_FEE_HEAD_9_POS = 91;

	private static final int DISCOUNT_APPLICABILITY_9_POS = 92;

	private static final int DISCOUNT_COST_CENTER_9_POS = 93;

	private static final int DISCOUNT_RULE_9_POS = 94;

	/**
	 * Group 10 starts at 95 and ends at 104, the last column, so a full row has 105 fields.
	 */
	private static final int SERIAL_NO_10_POS = 95;

	private static final int COURSE_FEE_SUB_HEAD_10_POS = 96;

	private static final int SUB_FEE_HEAD_AMOUNT_10_POS = 97;

	private static final int COST_CENTER_10_POS = 98;

	private static final int REFUNDABLE_10_POS = 99;

	private static final int REFUNDABLE_RULE_10_POS = 100;

	private static final int DISCOUNT_FEE_HEAD_10_POS = 101;

	private static final int DISCOUNT_APPLICABILITY_10_POS = 102;

	private static final int DISCOUNT_COST_CENTER_10_POS = 103;

	private static final int DISCOUNT_RULE_10_POS = 104;

	/**
	 * Builds the update object for one row. The order matters: headers and lookup maps load first,
	 * then the definition-level cells are checked against the stored definition, then credit-based
	 * weightages are summed, and finally each stored sub head is matched with its column group.
	 * Ids in the result come from the stored records and the lookup maps, never from free text.
	 */
	@Override
	public WSCourseRepetitionFeeDefination mapFieldSet(FieldSet fs) throws BindException {

		// Read first but parsed only after the headers have loaded.
		String courseRepetitionFeeDefinitionId = fs.readString(COURSE_REPETITION_FEE_DEFINITION_ID);

		WSCourseRepetitionFeeDefination wsCourseRepetitionFeeDefination = new WSCourseRepetitionFeeDefination();

		// The headers depend on the logged-in location, which is read only once. Every later row
		// of this instance uses the labels chosen for the first row.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);

			String terminology = academyLocation.getTerminology().getCodeName();

			// The terminology code name is compared case-insensitively with "School"; any other
			// code selects the other header set.
			boolean isSchool = ("School".equalsIgnoreCase(terminology)) ? true : false;

			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}

		// Long.parseLong throws NumberFormatException for a blank or non-numeric id, which is not
		// a BindException and happens before the bill check.
		wsCourseRepetitionFeeDefination.setId(Long.parseLong(courseRepetitionFeeDefinitionId));

		// Lookup maps are loaded once, on the first row
		if (rowNumber == 0) {
			initializeCourseFeeSubHeadTypeMap();
			initializeCostCenterTypeMap();
			initializeRefundableRuleTypeMap();
			initializeDiscountRuleTypeMap();
			initializeDiscountFeeHeadTypeMap();
			initializeDiscountCostCenterTypeMap();
		}

		// Incremented after the zero test, so the lookup maps load on the first row only. This is
		// separate from the null test that guards loaderHeaderCodeMap.
		rowNumber++;

		Long courseFeeDefinitonId = null;

		String courseDefinitionNameFS = fs.readString(COURSE_FEE_DEFINITION_NAME_POS);

		// A non-null result means bills exist for this definition. The row is refused with the
		// definition name cell as the rejected value, before the name itself is checked.
		Long weatherBillGenerated = courseRepetitionFeeDefinationDAO
				.findWeatherBillsGenerated(wsCourseRepetitionFeeDefination.getId());
		if (weatherBillGenerated != null) {
			throwBindException("Bill has been generated, Module Repetition fee definition setup can't be edited",
					courseDefinitionNameFS);
		}

		// The name is trimmed for this lookup. A definition that is found but has a null id is not
		// set on the result.
		if (StringUtils.isNotBlank(courseDefinitionNameFS)) {
			WSNameValue wsCourseFeeDefinition = courseFeeDefinationService
					.findCourseFeeDefinitonByName(courseDefinitionNameFS.trim());
			if (wsCourseFeeDefinition != null) {
				courseFeeDefinitonId = wsCourseFeeDefinition.getId();
				if (wsCourseFeeDefinition.getId() != null) {
					wsCourseRepetitionFeeDefination.setCourseFeeDefination(wsCourseFeeDefinition);
				}
			} else {
				// An unknown name is reported with the configured label of column 1.
				throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(COURSE_FEE_DEFINITION_NAME_HEADER).getHeaderLabel(),
						courseDefinitionNameFS);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(COURSE_FEE_DEFINITION_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					courseDefinitionNameFS);
		}

		// Fetched once and reused for the enrollment number, both flags and the sub head query.
		CourseRepetitionFeeDefination repeatFeeDefinition = courseRepetitionFeeDefinationService
				.findCourseRepetitionFeeDefinitionById(wsCourseRepetitionFeeDefination.getId());

		String enrollmentNum = fs.readString(ENROLLMENT_NUMBER_POS);
		// The enrollment number must be non-blank, parse as a Long, contain nothing outside
		// letters, digits and spaces, and equal the stored number. "-5" parses, but its '-' makes
		// the pattern match, so it is refused. "12a", a number beyond Long range, or one with
		// spaces fails the parse and lands in the catch.
		if (StringUtils.isNotBlank(enrollmentNum)) {
			Long enrollmentId = Long.valueOf(0);
			try {
				Long enrollNo = Long.valueOf(enrollmentNum);
				// Compiled again for every row. CASE_INSENSITIVE makes [^a-z0-9 ] accept
				// upper-case letters too, so only other characters count as special.
				Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(enrollmentNum);
				boolean specialCharacterPresent = matcher.find();
				if (specialCharacterPresent) {
					throwBindException(PLEASE_ENTER_VALID + "enrollment number", enrollmentNum);
				} else {
					// Long.equals compares values, so "0042" parses to 42 and matches a stored 42.
					if (repeatFeeDefinition.getEnrollmentNo().equals(enrollNo)) {
						// The stored number is set on the result, not the parsed cell.
						wsCourseRepetitionFeeDefination.setEnrollmentNo(repeatFeeDefinition.getEnrollmentNo());
					} else {
						throwBindException(PLEASE_ENTER_VALID + "enrollment number,enrollment Number mismatch", enrollmentNum);
					}
				}
			} catch (NumberFormatException nfe) {
				throwBindException(PLEASE_ENTER_VALID + "enrollment number", enrollmentNum);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(ENROLLMENT_NUMBER_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					enrollmentNum);
		}

		// The for-all-enrollments cell must be exactly the YES or NO code value, including case
		// and spacing. It must then agree with the stored flag, so the row cannot change it. For
		// example, YES with a stored false reaches the INVALID_RECORD_ERROR_MSG branch.
		String forAllEnrollnment = fs.readString(FOR_ALLL_ENROLLMENT_POS);
		if (forAllEnrollnment.equals(YesNoEnum.YES.getCodeValue())||forAllEnrollnment.equals(YesNoEnum.NO.getCodeValue())) {
			
		} else {
			throwBindException(loaderHeaderCodeMap.get(FOR_ALL_ENROLLMENTS_HEADER).getHeaderLabel()+ DROPDOWN_VALIDATE_ERROR_MSG, forAllEnrollnment);
		}

		Boolean isForAllEnrollment = null;
		if (StringUtils.isNotBlank(forAllEnrollnment)) {
			// Equality is tested on the stored Boolean itself, so the stored flag must be set for
			// either branch to match.
			Boolean forallEnrollmentRecFromDB = repeatFeeDefinition.getIsForAllEnrollment();
			if (forAllEnrollnment.equals(YesNoEnum.YES.getCodeValue()) && forallEnrollmentRecFromDB.equals(Boolean.TRUE)) {
				wsCourseRepetitionFeeDefination.setIsForAllEnrollment(true);
			} else if (forAllEnrollnment.equals(YesNoEnum.NO.getCodeValue())
					&& forallEnrollmentRecFromDB.equals(Boolean.FALSE)) {
				wsCourseRepetitionFeeDefination.setIsForAllEnrollment(false);
			} else {
				throwBindException(loaderHeaderCodeMap.get(FOR_ALL_ENROLLMENTS_HEADER).getHeaderLabel() + INVALID_RECORD_ERROR_MSG, forAllEnrollnment);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(FOR_ALL_ENROLLMENTS_HEADER).getHeaderLabel() +DROPDOWN_VALIDATE_ERROR_MSG, forAllEnrollnment);
		}

		// Repetition on future enrollment follows the same rule as for-all-enrollments: YES or NO,
		// equal to the stored flag. A blank cell is refused with one of two messages chosen by the
		// column's mandatory flag: CANNOT_BE_EMPTY when mandatory, REMOVE_ERROR_MSG otherwise.
		String forFutureEnrollnment = fs.readString(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_POS);
		// Read before the blank test, so the stored flag is fetched even when the cell is blank.
		Boolean forFutureEnrollmentRecFromDB = repeatFeeDefinition.getRepAppOnFutureEnrollment();

		if (StringUtils.isNotBlank(forFutureEnrollnment)) {
			if (forFutureEnrollnment.equals(YesNoEnum.YES.getCodeValue())||forFutureEnrollnment.equals(YesNoEnum.NO.getCodeValue())) {

			} else {
				throwBindException(loaderHeaderCodeMap.get(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, forFutureEnrollnment);

			}
			if (forFutureEnrollnment.equals(YesNoEnum.YES.getCodeValue()) && forFutureEnrollmentRecFromDB.equals(Boolean.TRUE)) {
				wsCourseRepetitionFeeDefination.setRepAppOnFutureEnrollment(true);
			} else if (forFutureEnrollnment.equals(YesNoEnum.NO.getCodeValue())
					&& forFutureEnrollmentRecFromDB.equals(Boolean.FALSE)) {
				wsCourseRepetitionFeeDefination.setRepAppOnFutureEnrollment(false);
			} else {
				throwBindException(loaderHeaderCodeMap.get(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER).getHeaderLabel() + INVALID_RECORD_ERROR_MSG, forFutureEnrollnment);
			}
		} else {
			// The mandatory flag changes only the wording here; a blank cell is refused in both
			// branches.
			if (loaderHeaderCodeMap.get(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, forFutureEnrollnment);

			} else {
				throwBindException(loaderHeaderCodeMap.get(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER).getHeaderLabel() + REMOVE_ERROR_MSG, forFutureEnrollnment);
			}
		}
		// All 100 sub head cells are read up front, whether or not a stored sub head uses their
		// group.
		String serialNo1FS = fs.readString(SERIAL_NO_1_POS);
		String serialNo2FS = fs.readString(SERIAL_NO_2_POS);
		String serialNo3FS = fs.readString(SERIAL_NO_3_POS);
		String serialNo4FS = fs.readString(SERIAL_NO_4_POS);
		String serialNo5FS = fs.readString(SERIAL_NO_5_POS);
		String serialNo6FS = fs.readString(SERIAL_NO_6_POS);
		String serialNo7FS = fs.readString(SERIAL_NO_7_POS);
		String serialNo8FS = fs.readString(SERIAL_NO_8_POS);
		String serialNo9FS = fs.readString(SERIAL_NO_9_POS);
		String serialNo10FS = fs.readString(SERIAL_NO_10_POS);

		// Fee sub head cells hold a fee head name. They are compared with the name of the stored
		// sub head's fee head, not only with the lookup map.
		String feeSubHead1FS = fs.readString(COURSE_FEE_SUB_HEAD_1_POS);
		String feeSubHead2FS = fs.readString(COURSE_FEE_SUB_HEAD_2_POS);
		String feeSubHead3FS = fs.readString(COURSE_FEE_SUB_HEAD_3_POS);
		String feeSubHead4FS = fs.readString(COURSE_FEE_SUB_HEAD_4_POS);
		String feeSubHead5FS = fs.readString(COURSE_FEE_SUB_HEAD_5_POS);
		String feeSubHead6FS = fs.readString(COURSE_FEE_SUB_HEAD_6_POS);
		String feeSubHead7FS = fs.readString(COURSE_FEE_SUB_HEAD_7_POS);
		String feeSubHead8FS = fs.readString(COURSE_FEE_SUB_HEAD_8_POS);
		String feeSubHead9FS = fs.readString(COURSE_FEE_SUB_HEAD_9_POS);
		String feeSubHead10FS = fs.readString(COURSE_FEE_SUB_HEAD_10_POS);

		// An amount cell holds a weightage percentage for credit-based definitions and a money
		// amount otherwise; CourseFeeType decides which.
		String subFeeHeadAmt1FS = fs.readString(SUB_FEE_HEAD_AMOUNT_1_POS);
		String subFeeHeadAmt2FS = fs.readString(SUB_FEE_HEAD_AMOUNT_2_POS);
		String subFeeHeadAmt3FS = fs.readString(SUB_FEE_HEAD_AMOUNT_3_POS);
		String subFeeHeadAmt4FS = fs.readString(SUB_FEE_HEAD_AMOUNT_4_POS);
		String subFeeHeadAmt5FS = fs.readString(SUB_FEE_HEAD_AMOUNT_5_POS);
		String subFeeHeadAmt6FS = fs.readString(SUB_FEE_HEAD_AMOUNT_6_POS);
		String subFeeHeadAmt7FS = fs.readString(SUB_FEE_HEAD_AMOUNT_7_POS);
		String subFeeHeadAmt8FS = fs.readString(SUB_FEE_HEAD_AMOUNT_8_POS);
		String subFeeHeadAmt9FS = fs.readString(SUB_FEE_HEAD_AMOUNT_9_POS);
		String subFeeHeadAmt10FS = fs.readString(SUB_FEE_HEAD_AMOUNT_10_POS);

		// Cost centre cells are optional and are matched against the cost centre map by exact
		// value.
		String costCenter1FS = fs.readString(COST_CENTER_1_POS);
		String costCenter2FS = fs.readString(COST_CENTER_2_POS);
		String costCenter3FS = fs.readString(COST_CENTER_3_POS);
		String costCenter4FS = fs.readString(COST_CENTER_4_POS);
		String costCenter5FS = fs.readString(COST_CENTER_5_POS);
		String costCenter6FS = fs.readString(COST_CENTER_6_POS);
		String costCenter7FS = fs.readString(COST_CENTER_7_POS);
		String costCenter8FS = fs.readString(COST_CENTER_8_POS);
		String costCenter9FS = fs.readString(COST_CENTER_9_POS);
		String costCenter10FS = fs.readString(COST_CENTER_10_POS);

		// Refundable cells must be the YES or NO code value when filled; a blank cell leaves the
		// flag unset.
		String refundable1FS = fs.readString(REFUNDABLE_1_POS);
		String refundable2FS = fs.readString(REFUNDABLE_2_POS);
		String refundable3FS = fs.readString(REFUNDABLE_3_POS);
		String refundable4FS = fs.readString(REFUNDABLE_4_POS);
		String refundable5FS = fs.readString(REFUNDABLE_5_POS);
		String refundable6FS = fs.readString(REFUNDABLE_6_POS);
		String refundable7FS = fs.readString(REFUNDABLE_7_POS);
		String refundable8FS = fs.readString(REFUNDABLE_8_POS);
		String refundable9FS = fs.readString(REFUNDABLE_9_POS);
		String refundable10FS = fs.readString(REFUNDABLE_10_POS);

		// A refundable rule cell is read only when the refundable cell of the same group is YES.
		String refundableRule1FS = fs.readString(REFUNDABLE_RULE_1_POS);
		String refundableRule2FS = fs.readString(REFUNDABLE_RULE_2_POS);
		String refundableRule3FS = fs.readString(REFUNDABLE_RULE_3_POS);
		String refundableRule4FS = fs.readString(REFUNDABLE_RULE_4_POS);
		String refundableRule5FS = fs.readString(REFUNDABLE_RULE_5_POS);
		String refundableRule6FS = fs.readString(REFUNDABLE_RULE_6_POS);
		String refundableRule7FS = fs.readString(REFUNDABLE_RULE_7_POS);
		String refundableRule8FS = fs.readString(REFUNDABLE_RULE_8_POS);
		String refundableRule9FS = fs.readString(REFUNDABLE_RULE_9_POS);
		String refundableRule10FS = fs.readString(REFUNDABLE_RULE_10_POS);

		// Discount fee head, applicability and cost centre cells are tested with isNotEmpty, so a
		// cell holding only spaces counts as filled and must then be a lookup key.
		String discountFeeHead1FS = fs.readString(DISCOUNT_FEE_HEAD_1_POS);
		String discountFeeHead2FS = fs.readString(DISCOUNT_FEE_HEAD_2_POS);
		String discountFeeHead3FS = fs.readString(DISCOUNT_FEE_HEAD_3_POS);
		String discountFeeHead4FS = fs.readString(DISCOUNT_FEE_HEAD_4_POS);
		String discountFeeHead5FS = fs.readString(DISCOUNT_FEE_HEAD_5_POS);
		String discountFeeHead6FS = fs.readString(DISCOUNT_FEE_HEAD_6_POS);
		String discountFeeHead7FS = fs.readString(DISCOUNT_FEE_HEAD_7_POS);
		String discountFeeHead8FS = fs.readString(DISCOUNT_FEE_HEAD_8_POS);
		String discountFeeHead9FS = fs.readString(DISCOUNT_FEE_HEAD_9_POS);
		String discountFeeHead10FS = fs.readString(DISCOUNT_FEE_HEAD_10_POS);

		String discountApplicability1FS = fs.readString(DISCOUNT_APPLICABILITY_1_POS);
		String discountApplicability2FS = fs.readString(DISCOUNT_APPLICABILITY_2_POS);
		String discountApplicability3FS = fs.readString(DISCOUNT_APPLICABILITY_3_POS);
		String discountApplicability4FS = fs.readString(DISCOUNT_APPLICABILITY_4_POS);
		String discountApplicability5FS = fs.readString(DISCOUNT_APPLICABILITY_5_POS);
		String discountApplicability6FS = fs.readString(DISCOUNT_APPLICABILITY_6_POS);
		String discountApplicability7FS = fs.readString(DISCOUNT_APPLICABILITY_7_POS);
		String discountApplicability8FS = fs.readString(DISCOUNT_APPLICABILITY_8_POS);
		String discountApplicability9FS = fs.readString(DISCOUNT_APPLICABILITY_9_POS);
		String discountApplicability10FS = fs.readString(DISCOUNT_APPLICABILITY_10_POS);

		String discountCostCenter1FS = fs.readString(DISCOUNT_COST_CENTER_1_POS);
		String discountCostCenter2FS = fs.readString(DISCOUNT_COST_CENTER_2_POS);
		String discountCostCenter3FS = fs.readString(DISCOUNT_COST_CENTER_3_POS);
		String discountCostCenter4FS = fs.readString(DISCOUNT_COST_CENTER_4_POS);
		String discountCostCenter5FS = fs.readString(DISCOUNT_COST_CENTER_5_POS);
		String discountCostCenter6FS = fs.readString(DISCOUNT_COST_CENTER_6_POS);
		String discountCostCenter7FS = fs.readString(DISCOUNT_COST_CENTER_7_POS);
		String discountCostCenter8FS = fs.readString(DISCOUNT_COST_CENTER_8_POS);
		String discountCostCenter9FS = fs.readString(DISCOUNT_COST_CENTER_9_POS);
		String discountCostCenter10FS = fs.readString(DISCOUNT_COST_CENTER_10_POS);

		// Discount rule cells are tested with isNotBlank, unlike the other discount cells, so
		// spaces alone count as empty here.
		String discountRule1FS = fs.readString(DISCOUNT_RULE_1_POS);
		String discountRule2FS = fs.readString(DISCOUNT_RULE_2_POS);
		String discountRule3FS = fs.readString(DISCOUNT_RULE_3_POS);
		String discountRule4FS = fs.readString(DISCOUNT_RULE_4_POS);
		String discountRule5FS = fs.readString(DISCOUNT_RULE_5_POS);
		String discountRule6FS = fs.readString(DISCOUNT_RULE_6_POS);
		String discountRule7FS = fs.readString(DISCOUNT_RULE_7_POS);
		String discountRule8FS = fs.readString(DISCOUNT_RULE_8_POS);
		String discountRule9FS = fs.readString(DISCOUNT_RULE_9_POS);
		String discountRule10FS = fs.readString(DISCOUNT_RULE_10_POS);

		// Weightages default to 0.0, so a blank amount column adds nothing to the credit-based
		// total.
		double weightage1Amt = 0.0;
		double weightage2Amt = 0.0;
		double weightage3Amt = 0.0;
		double weightage4Amt = 0.0;
		double weightage5Amt = 0.0;
		double weightage6Amt = 0.0;
		double weightage7Amt = 0.0;
		double weightage8Amt = 0.0;
		double weightage9Amt = 0.0;
		double weightage10Amt = 0.0;
		double sumWeightage = 0.0;


		int serialNoCount = 0;
		int feeSubHeadCount = 0;
		CourseFeeDefination courseFeeDefination = null;

		// Second lookup of the same definition, here as the entity whose fee type is read. It
		// receives the name cell as read, without the trim applied in the first lookup.
		courseFeeDefination = courseFeeDefinationService
				.findByCourseFeeDefinitionName(courseDefinitionNameFS);

		// Sub heads stored against this repetition definition, looked up by its stored id.
		List<CourseFeeSubHead> courseFeeSubHeadList = courseFeeSubHeadService.findCourseFeeSubHeadsByRepeadFeeDefId(repeatFeeDefinition.getId());
		
		// Building the HashSet drops any entries that CourseFeeSubHead.equals treats as equal,
		// before sorting.
		Set<CourseFeeSubHead> courseFeeSubHeads = new HashSet<CourseFeeSubHead>(courseFeeSubHeadList);
		
		// Orders sub heads by ascending serial number. The long difference is cast to int, which
		// is exact for serials 1 to 10.
		Comparator<CourseFeeSubHead> comparator = new Comparator<CourseFeeSubHead>() {
			
			@Override
			public int compare(CourseFeeSubHead o1, CourseFeeSubHead o2) {
				return (int) (o1.getSerialNo()-o2.getSerialNo());
			}
		};
		
		// TreeSet treats a comparator result of 0 as a duplicate, so when two sub heads share a
		// serial number only the first one added is kept.
		Set<CourseFeeSubHead> treeSet = new TreeSet<CourseFeeSubHead>(comparator);
		treeSet.addAll(courseFeeSubHeads);
		courseFeeSubHeads = treeSet;

		// Credit-based definitions are handled in a pass of their own: each non-blank amount must
		// pass onlyDigits and is rounded to two decimals with Math.round. For 33.333 this gives
		// round(3333.3) = 3333, so 33.33.
		if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
			if (StringUtils.isNotBlank(subFeeHeadAmt1FS)) {
				if (onlyDigits(subFeeHeadAmt1FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt1FS);
					weightage1Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
				} else {
					throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt1FS);
				}
			}

			// onlyDigits runs before Double.parseDouble, so a parse exception cannot happen for a
			// cell that passes.
			if (StringUtils.isNotBlank(subFeeHeadAmt2FS)) {
				if (onlyDigits(subFeeHeadAmt2FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt2FS);
					weightage2Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
				} else {
					throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt2FS);
				}
			}

			if (StringUtils.isNotBlank(subFeeHeadAmt3FS)) {
				if (onlyDigits(subFeeHeadAmt3FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt3FS);
					weightage3Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
				} else {
					throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt3FS);
				}
			}

			if (StringUtils.isNotBlank(subFeeHeadAmt4FS)) {
				if (onlyDigits(subFeeHeadAmt4FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt4FS);
					weightage4Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
				} else {
					throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt4FS);
				}
			}

			if (StringUtils.isNotBlank(subFeeHeadAmt5FS)) {
				if (onlyDigits(subFeeHeadAmt5FS)) {
					double subFeeHeadAmt5 = Double.parseDouble(subFeeHeadAmt5FS);
					weightage5Amt = Math.round(subFeeHeadAmt5 * 100.0) / 100.0;
				} else {
					throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt5FS);
				}
			}

			if (StringUtils.isNotBlank(subFeeHeadAmt6FS)) {
				if (onlyDigits(subFeeHeadAmt6FS)) {
					double subFeeHeadAmt6 = Double.parseDouble(subFeeHeadAmt6FS);
					weightage6Amt = Math.round(subFeeHeadAmt6 * 100.0) / 100.0;
				} else {
					throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt6FS);
				}
			}

			if (StringUtils.isNotBlank(subFeeHeadAmt7FS)) {
				if (onlyDigits(subFeeHeadAmt7FS)) {
					double subFeeHeadAmt7 = Double.parseDouble(subFeeHeadAmt7FS);
					weightage7Amt = Math.round(subFeeHeadAmt7 * 100.0) / 100.0;
				} else {
					throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt7FS);
				}
			}

			if (StringUtils.isNotBlank(subFeeHeadAmt8FS)) {
				if (onlyDigits(subFeeHeadAmt8FS)) {
					double subFeeHeadAmt8 = Double.parseDouble(subFeeHeadAmt8FS);
					weightage8Amt = Math.round(subFeeHeadAmt8 * 100.0) / 100.0;
				} else {
					throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt8FS);
				}
			}

			if (StringUtils.isNotBlank(subFeeHeadAmt9FS)) {
				if (onlyDigits(subFeeHeadAmt9FS)) {
					double subFeeHeadAmt9 = Double.parseDouble(subFeeHeadAmt9FS);
					weightage9Amt = Math.round(subFeeHeadAmt9 * 100.0) / 100.0;
				} else {
					throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt9FS);
				}
			}

			if (StringUtils.isNotBlank(subFeeHeadAmt10FS)) {
				if (onlyDigits(subFeeHeadAmt10FS)) {
					double subFeeHeadAmt10 = Double.parseDouble(subFeeHeadAmt10FS);
					weightage10Amt = (Math.round(subFeeHeadAmt10 * 100.0) / 100.0);
				} else {
					throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt10FS);
				}
			}

			// All ten columns are summed, including groups with no stored sub head. Three cells of
			// 33.333 give 99.99, which fails the check below; 33.33, 33.33 and 33.34 give 100.0.
			sumWeightage = weightage1Amt + weightage2Amt + weightage3Amt + weightage4Amt + weightage5Amt + weightage6Amt + weightage7Amt + weightage8Amt + weightage9Amt + weightage10Amt;
			// Rounding the sum again removes binary noise, such as 99.99999999999999, left from
			// adding the rounded parts.
			sumWeightage = Math.round(sumWeightage * 100.0) / 100.0;

			// The total, rounded to two decimals, must equal 100.0. There is no tolerance, so the
			// weightages must add up without leftover fractions.
			if ((sumWeightage > 100.0) || (sumWeightage < 100.0)) {
				// The rounded sum, not any single cell, is reported as the rejected value.
				throwBindException(CREDIT_BASED_VALIDATE_ERROR_MSG, String.valueOf(sumWeightage));
			}
		}
		// Shared across loop iterations; each serial branch assigns a fresh instance before
		// filling it.
		WSCourseFeeSubHead wsCourseFeeSubHead = null;

		// Collects the entries built in the loop and becomes the result's sub head set.
		Set<WSCourseFeeSubHead> wsCourseFeeSubHeadSet = new HashSet<WSCourseFeeSubHead>();

		// With more than ten stored sub heads the loop is skipped and the result gets an empty
		// set, because the row has only ten column groups.
		if (courseFeeSubHeads.size() <= 10) {

			// Each stored sub head is checked against the row columns of its serial number
			for (CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {

				// Serial 1 reads the group in columns 5 to 14. The serial number of the stored sub
				// head, not the order of the columns, picks the group.
				if ((courseFeeSubHead.getSerialNo() != null) && courseFeeSubHead.getSerialNo() == 1) {

					wsCourseFeeSubHead = new WSCourseFeeSubHead();

					// The stored id ties this entry to the existing sub head, so the update edits
					// it rather than adding a new one.
					wsCourseFeeSubHead.setId(courseFeeSubHead.getId());

					// The serial cell must be present and parse with Long.valueOf. Text such as
					// "1a" throws NumberFormatException, which nothing here catches.
					if (StringUtils.isNotBlank(serialNo1FS)) {

						Long sno = Long.valueOf(serialNo1FS);

						// The parsed cell is checked against the stored serial number; a mismatch
						// is reported with the SERIAL_NO_1 label.
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SERIAL_NO_1_HEADER).getHeaderLabel(),
									serialNo1FS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(SERIAL_NO_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								serialNo1FS);
					}

					// The fee sub head is checked only when the stored sub head has a fee head.
					// The cell must be a known fee head name and equal the stored name exactly,
					// because contentEquals is case-sensitive. So the row can confirm the fee head
					// but not change it, and the id then comes from the lookup map.
					if (courseFeeSubHead.getFeeHead() != null) {

						if (StringUtils.isNotBlank(feeSubHead1FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead1FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead1FS)) {
									wsCourseFeeSubHead.setFeeHead(new WSNameValue(
											courseFeeSubheadValueAndIdMap.get(feeSubHead1FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getHeaderLabel()
											+ "Please enter a valid Fee Sub Head.", feeSubHead1FS);
								}
							} else {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead1FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
									feeSubHead1FS);
						}
					}

					// For credit-based definitions, the weightage parsed earlier must be at least
					// 1, so 0.5 is refused even when the total is 100. Otherwise the cell must
					// pass onlyDigits and be above zero; since onlyDigits admits no sign, only
					// zero values such as "0" or "0.00" reach the zero message.
					if (StringUtils.isNotBlank(subFeeHeadAmt1FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage1Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage(weightage1Amt);
							} else {
								throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage1Amt));
							}
						} else {
							if (onlyDigits(subFeeHeadAmt1FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt1FS);
								// BigDecimal.valueOf(double) takes the decimal text of the
								// double, and UP then rounds away from zero at two decimals. For
								// example 12.341 becomes 12.35.
								BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
										RoundingMode.UP);

								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt1FS);
								}
							} else {
								throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt1FS);
							}
						}
					} else {
						if (StringUtils.isNotBlank(subFeeHeadAmt1FS)) {
							if (courseFeeSubHead.getAmountOrWeightage() != null) {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt1FS);
							}
						}
					}

					// A blank cost centre leaves costCentre unset on the entry; a filled one must
					// be an exact key of the cost centre map.
					if (StringUtils.isNotBlank(costCenter1FS)) {

						if (courseCostCenterValueAndIdMap.containsKey(costCenter1FS)) {
							wsCourseFeeSubHead.setCostCentre(new WSNameValue(
									courseCostCenterValueAndIdMap.get(costCenter1FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(COST_CENTER_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter1FS);
						}
					}

					// Refundable is optional: a blank cell leaves isRefundable null. YES and NO
					// are compared with equals against the enum code values, so "yes" is refused.
					if (StringUtils.isNotBlank(refundable1FS)) {
						if (refundable1FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(true);
						} else if (refundable1FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(false);
						} else {
							throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable1FS);
						}
					}

					// When refundable is YES, a refundable rule is required and must be a key of
					// the refundable rule map. getIsRefundable is true on this path, because the
					// YES branch above set it.
					if (refundable1FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule1FS)) {
							if (wsCourseFeeSubHead.getIsRefundable().equals(true)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule1FS)) {
									wsCourseFeeSubHead.setRule(new WSNameValue(
											courseRefundableRuleValueAndIdMap.get(refundableRule1FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule1FS);
								}
							}
						} else {
							throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule1FS);
						}
					}

					// A name found in the discount fee head map also sets the discount type to
					// ADHOC, even when the applicability cell is empty. An empty cell is refused
					// only when the column is configured as mandatory.
					if (StringUtils.isNotEmpty(discountFeeHead1FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead1FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(
									courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead1FS)));
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountFeeHead1FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_1_HEADER).getHeaderLabel()+ CANNOT_BE_EMPTY, discountFeeHead1FS);
						}
					}

					// Applicability accepts only the ADHOC code value, and then needs a discount
					// fee head in the same group. For example, ADHOC with an empty discount fee
					// head cell is refused.
					if (StringUtils.isNotEmpty(discountApplicability1FS)) {
						if (discountApplicability1FS.equals(DiscountType.ADHOC.getCodeValue())) {
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
							if (!(StringUtils.isNotEmpty(discountFeeHead1FS))) {
								throwBindException("The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead1FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountApplicability1FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_1_HEADER).getHeaderLabel()+ CANNOT_BE_EMPTY, discountApplicability1FS);
						}
					}

					// The discount cost centre follows the discount fee head pattern: an exact key
					// of its own map, or empty unless the column is configured as mandatory.
					if (StringUtils.isNotEmpty(discountCostCenter1FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter1FS)) {
							wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(
									courseDiscountCostCenterValueAndIdMap.get(discountCostCenter1FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountCostCenter1FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_1_HEADER).getHeaderLabel()+ CANNOT_BE_EMPTY, discountCostCenter1FS);
						}
					}

					// The discount rule is optional and no mandatory flag is consulted; a filled
					// cell must be a key of the FEE rule map.
					if (StringUtils.isNotBlank(discountRule1FS)) {
						if (courseDiscountRuleValueAndIdMap.containsKey(discountRule1FS)) {
							wsCourseFeeSubHead.setDiscountRule(new WSNameValue(
									courseDiscountRuleValueAndIdMap.get(discountRule1FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule1FS);
						}
					}
				}

				// Serial 2 reads columns 15 to 24 and applies the same checks as serial 1, with
				// the group-2 cells and header keys.
				if ((courseFeeSubHead.getSerialNo() != null) && courseFeeSubHead.getSerialNo() == 2) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();

					wsCourseFeeSubHead.setId(courseFeeSubHead.getId());

					// A blank serial cell is refused even when every other cell of the group is
					// filled.
					if (StringUtils.isNotBlank(serialNo2FS)) {
						Long sno = Long.valueOf(serialNo2FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SERIAL_NO_2_HEADER).getHeaderLabel(),
									serialNo2FS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(SERIAL_NO_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								serialNo2FS);
					}

					if (courseFeeSubHead.getFeeHead() != null) {

						if (StringUtils.isNotBlank(feeSubHead2FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead2FS)) {
								// The exact name match keeps the stored fee head; the row cannot
								// move this sub head to another fee head.
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead2FS)) {
									wsCourseFeeSubHead.setFeeHead(new WSNameValue(
											courseFeeSubheadValueAndIdMap.get(feeSubHead2FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel()
											+ "Please enter a valid Fee Sub Head.", feeSubHead2FS);
								}
							} else {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead2FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
									feeSubHead2FS);
						}
					}

					if (StringUtils.isNotBlank(subFeeHeadAmt2FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							// weightage2Amt was parsed and rounded in the credit-based pass above,
							// and a value below 1, such as 0.25, is refused.
							if (weightage2Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage(weightage2Amt);
							} else {
								throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage2Amt));
							}
						} else {
							if (onlyDigits(subFeeHeadAmt2FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt2FS);
								// Example: "250.5" becomes 250.50, and "99.991" rounds up to
								// 100.00.
								BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
										RoundingMode.UP);
								// The test uses the parsed double, not the rounded value, so
								// "0.001" passes here and is stored as 0.01 after rounding up.
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt2FS);
								}
							} else {
								throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt2FS);
							}
						}
					} else {
						if (StringUtils.isNotBlank(subFeeHeadAmt2FS)) {
							if (courseFeeSubHead.getAmountOrWeightage() != null) {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt2FS);
							}
						}
					}

					if (StringUtils.isNotBlank(costCenter2FS)) {

						if (courseCostCenterValueAndIdMap.containsKey(costCenter2FS)) {
							wsCourseFeeSubHead.setCostCentre(new WSNameValue(
									courseCostCenterValueAndIdMap.get(costCenter2FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(COST_CENTER_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter2FS);
						}
					}

					// Any filled value other than the two code values, such as "Y", reaches the
					// dropdown message.
					if (StringUtils.isNotBlank(refundable2FS)) {
						if (refundable2FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(true);
						} else if (refundable2FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(false);
						} else {
							throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable2FS);
						}
					}

					// A refundable YES without a rule is refused with the fixed
					// REFUNDABLE_RULE_VALIDATE_MSG, not a column label.
					if (refundable2FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule2FS)) {
							if (wsCourseFeeSubHead.getIsRefundable().equals(true)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule2FS)) {
									wsCourseFeeSubHead.setRule(new WSNameValue(
											courseRefundableRuleValueAndIdMap.get(refundableRule2FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getHeaderLabel()
											+ DROPDOWN_VALIDATE_ERROR_MSG, refundableRule2FS);
								}
							}
						} else {
							throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule2FS);
						}
					}

					// The discount fee head id comes from courseDiscountFeeHeadValueAndIdMap,
					// which is a separate map from the fee sub head map, so a regular fee head
					// name is not accepted here unless the discount search also returned it.
					if (StringUtils.isNotEmpty(discountFeeHead2FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead2FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(
									courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead2FS)));
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountFeeHead2FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_2_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountFeeHead2FS);
						}
					}

					// Setting ADHOC here repeats what a filled discount fee head already set; only
					// the pairing rule adds a check.
					if (StringUtils.isNotEmpty(discountApplicability2FS)) {
						if (discountApplicability2FS.equals(DiscountType.ADHOC.getCodeValue())) {
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
							if (!(StringUtils.isNotEmpty(discountFeeHead2FS))) {
								throwBindException("The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead2FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountApplicability2FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_2_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountApplicability2FS);
						}
					}

					// The discount cost centre is looked up in its own map, so a value that exists
					// only in the cost centre map is refused here.
					if (StringUtils.isNotEmpty(discountCostCenter2FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter2FS)) {
							wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(
									courseDiscountCostCenterValueAndIdMap.get(discountCostCenter2FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountCostCenter2FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_2_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountCostCenter2FS);
						}
					}

					// A blank discount rule leaves discountRule unset.
					if (StringUtils.isNotBlank(discountRule2FS)) {
						if (courseDiscountRuleValueAndIdMap.containsKey(discountRule2FS)) {
							wsCourseFeeSubHead.setDiscountRule(new WSNameValue(
									courseDiscountRuleValueAndIdMap.get(discountRule2FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule2FS);
						}
					}

				}

				// Serial 3 reads columns 25 to 34.
				if ((courseFeeSubHead.getSerialNo() != null) && courseFeeSubHead.getSerialNo() == 3) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();

					wsCourseFeeSubHead.setId(courseFeeSubHead.getId());

					// Long.valueOf accepts "03" as 3, so a leading zero in the serial cell is
					// allowed.
					if (StringUtils.isNotBlank(serialNo3FS)) {
						Long sno = Long.valueOf(serialNo3FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SERIAL_NO_3_HEADER).getHeaderLabel(),
									serialNo3FS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(SERIAL_NO_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								serialNo3FS);
					}

					if (courseFeeSubHead.getFeeHead() != null) {

						if (StringUtils.isNotBlank(feeSubHead3FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead3FS)) {
								// The fee sub head name must pass two tests: it is a key of the
								// map of all fee heads, and it equals the stored fee head name.
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead3FS)) {
									wsCourseFeeSubHead.setFeeHead(new WSNameValue(
											courseFeeSubheadValueAndIdMap.get(feeSubHead3FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel()
											+ "Please enter a valid Fee Sub Head.", feeSubHead3FS);
								}
							} else {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead3FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
									feeSubHead3FS);
						}
					}

					if (StringUtils.isNotBlank(subFeeHeadAmt3FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							// Because of the exact-100 total, three credit-based groups could hold
							// 33.33, 33.33 and 33.34; each of these is at least 1.
							if (weightage3Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage(weightage3Amt);
							} else {
								throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage3Amt));
							}
						} else {
							if (onlyDigits(subFeeHeadAmt3FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt3FS);
								// Money amounts are rounded up independently per group; they are
								// not summed or compared with any total.
								BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
										RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt3FS);
								}
							} else {
								throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt3FS);
							}
						}
					} else {
						if (StringUtils.isNotBlank(subFeeHeadAmt3FS)) {
							if (courseFeeSubHead.getAmountOrWeightage() != null) {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt3FS);
							}
						}
					}

					// The cost centre id is wrapped in a new WSNameValue built from the id only.
					if (StringUtils.isNotBlank(costCenter3FS)) {

						if (courseCostCenterValueAndIdMap.containsKey(costCenter3FS)) {
							wsCourseFeeSubHead.setCostCentre(new WSNameValue(
									courseCostCenterValueAndIdMap.get(costCenter3FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(COST_CENTER_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter3FS);
						}
					}

					if (StringUtils.isNotBlank(refundable3FS)) {
						if (refundable3FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(true);
						} else if (refundable3FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(false);
						} else {
							throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable3FS);
						}
					}

					// The rule check runs after the refundable cell has been validated, so it sees
					// the flag set just above.
					if (refundable3FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule3FS)) {
							if (wsCourseFeeSubHead.getIsRefundable().equals(true)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule3FS)) {
									wsCourseFeeSubHead.setRule(new WSNameValue(
											courseRefundableRuleValueAndIdMap.get(refundableRule3FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getHeaderLabel()
											+ DROPDOWN_VALIDATE_ERROR_MSG, refundableRule3FS);
								}
							}
						} else {
							throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule3FS);
						}
					}

					// Both a filled discount fee head and a filled applicability cell lead to the
					// same ADHOC discount type.
					if (StringUtils.isNotEmpty(discountFeeHead3FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead3FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(
									courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead3FS)));
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountFeeHead3FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_3_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountFeeHead3FS);
						}
					}

					// The applicability cell is compared exactly with
					// DiscountType.ADHOC.getCodeValue(); there is no other accepted value.
					if (StringUtils.isNotEmpty(discountApplicability3FS)) {
						if (discountApplicability3FS.equals(DiscountType.ADHOC.getCodeValue())) {
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
							if (!(StringUtils.isNotEmpty(discountFeeHead3FS))) {
								throwBindException("The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead3FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountApplicability3FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_3_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountApplicability3FS);
						}
					}

					// The rejected value passed on is the cell text, so the message shows what the
					// user typed.
					if (StringUtils.isNotEmpty(discountCostCenter3FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter3FS)) {
							wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(
									courseDiscountCostCenterValueAndIdMap.get(discountCostCenter3FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountCostCenter3FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_3_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountCostCenter3FS);
						}
					}

					if (StringUtils.isNotBlank(discountRule3FS)) {
						if (courseDiscountRuleValueAndIdMap.containsKey(discountRule3FS)) {
							wsCourseFeeSubHead.setDiscountRule(new WSNameValue(
									courseDiscountRuleValueAndIdMap.get(discountRule3FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule3FS);
						}
					}

				}

				// Serial 4 reads columns 35 to 44.
				if ((courseFeeSubHead.getSerialNo() != null) && courseFeeSubHead.getSerialNo() == 4) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();

					wsCourseFeeSubHead.setId(courseFeeSubHead.getId());

					if (StringUtils.isNotBlank(serialNo4FS)) {
						Long sno = Long.valueOf(serialNo4FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SERIAL_NO_4_HEADER).getHeaderLabel(),
									serialNo4FS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(SERIAL_NO_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								serialNo4FS);
					}

					// When the stored sub head has no fee head, the fee sub head cell of this
					// group is not read, and a non-empty value there is neither checked nor used.
					if (courseFeeSubHead.getFeeHead() != null) {

						if (StringUtils.isNotBlank(feeSubHead4FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead4FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead4FS)) {
									wsCourseFeeSubHead.setFeeHead(new WSNameValue(
											courseFeeSubheadValueAndIdMap.get(feeSubHead4FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel()
											+ "Please enter a valid Fee Sub Head.", feeSubHead4FS);
								}
							} else {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead4FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
									feeSubHead4FS);
						}
					}

					if (StringUtils.isNotBlank(subFeeHeadAmt4FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							// The pre-pass already required onlyDigits for this cell, so only the
							// at-least-1 test remains here.
							if (weightage4Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage(weightage4Amt);
							} else {
								throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage4Amt));
							}
						} else {
							// This onlyDigits test is the first one for a non-credit-based amount,
							// because the pre-pass runs only for credit-based definitions.
							if (onlyDigits(subFeeHeadAmt4FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt4FS);
								BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
										RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt4FS);
								}
							} else {
								throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt4FS);
							}
						}
					} else {
						if (StringUtils.isNotBlank(subFeeHeadAmt4FS)) {
							if (courseFeeSubHead.getAmountOrWeightage() != null) {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt4FS);
							}
						}
					}

					// A cost centre id of null from the map is still wrapped if the key exists.
					if (StringUtils.isNotBlank(costCenter4FS)) {

						if (courseCostCenterValueAndIdMap.containsKey(costCenter4FS)) {
							wsCourseFeeSubHead.setCostCentre(new WSNameValue(
									courseCostCenterValueAndIdMap.get(costCenter4FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(COST_CENTER_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter4FS);
						}
					}

					if (StringUtils.isNotBlank(refundable4FS)) {
						if (refundable4FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(true);
						} else if (refundable4FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(false);
						} else {
							throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable4FS);
						}
					}

					// With refundable NO, the rule cell is not read at all, so any text left in it
					// is ignored.
					if (refundable4FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule4FS)) {
							if (wsCourseFeeSubHead.getIsRefundable().equals(true)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule4FS)) {
									wsCourseFeeSubHead.setRule(new WSNameValue(
											courseRefundableRuleValueAndIdMap.get(refundableRule4FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getHeaderLabel()
											+ DROPDOWN_VALIDATE_ERROR_MSG, refundableRule4FS);
								}
							}
						} else {
							throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule4FS);
						}
					}

					// A discount fee head is not tied to the refundable or amount cells of the
					// group; it is checked on its own.
					if (StringUtils.isNotEmpty(discountFeeHead4FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead4FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(
									courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead4FS)));
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountFeeHead4FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_4_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountFeeHead4FS);
						}
					}

					// An empty applicability cell is accepted unless the column's LoaderHeader
					// marks it as mandatory.
					if (StringUtils.isNotEmpty(discountApplicability4FS)) {
						if (discountApplicability4FS.equals(DiscountType.ADHOC.getCodeValue())) {
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
							if (!(StringUtils.isNotEmpty(discountFeeHead4FS))) {
								throwBindException("The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead4FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountApplicability4FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_4_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountApplicability4FS);
						}
					}

					// Mandatory checks look up the LoaderHeader of this group's column, so each
					// group can be configured on its own.
					if (StringUtils.isNotEmpty(discountCostCenter4FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter4FS)) {
							wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(
									courseDiscountCostCenterValueAndIdMap.get(discountCostCenter4FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountCostCenter4FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_4_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountCostCenter4FS);
						}
					}

					// Discount rule keys come from module FEE rules, a separate list from the
					// refundable rules.
					if (StringUtils.isNotBlank(discountRule4FS)) {
						if (courseDiscountRuleValueAndIdMap.containsKey(discountRule4FS)) {
							wsCourseFeeSubHead.setDiscountRule(new WSNameValue(
									courseDiscountRuleValueAndIdMap.get(discountRule4FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule4FS);
						}
					}

				}

				// Serial 5 reads columns 45 to 54.
				if ((courseFeeSubHead.getSerialNo() != null) && courseFeeSubHead.getSerialNo() == 5) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();

					wsCourseFeeSubHead.setId(courseFeeSubHead.getId());

					// The serial cell confirms that the row matches the stored order; it cannot
					// renumber a sub head.
					if (StringUtils.isNotBlank(serialNo5FS)) {
						Long sno = Long.valueOf(serialNo5FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SERIAL_NO_5_HEADER).getHeaderLabel(),
									serialNo5FS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(SERIAL_NO_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								serialNo5FS);
					}

					if (courseFeeSubHead.getFeeHead() != null) {

						if (StringUtils.isNotBlank(feeSubHead5FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead5FS)) {
								// Case matters, so "Tuition" and "tuition" count as different fee
								// heads here.
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead5FS)) {
									wsCourseFeeSubHead.setFeeHead(new WSNameValue(
											courseFeeSubheadValueAndIdMap.get(feeSubHead5FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel()
											+ "Please enter a valid Fee Sub Head.", feeSubHead5FS);
								}
							} else {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead5FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
									feeSubHead5FS);
						}
					}

					if (StringUtils.isNotBlank(subFeeHeadAmt5FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							// A blank amount cell skips this whole block, leaving
							// amountOrWeightage unset on the entry.
							if (weightage5Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage(weightage5Amt);
							} else {
								throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage5Amt));
							}
						} else {
							if (onlyDigits(subFeeHeadAmt5FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt5FS);
								// setScale with RoundingMode.UP never lowers an amount: 10.001
								// becomes 10.01.
								BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
										RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt5FS);
								}
							} else {
								throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt5FS);
							}
						}
					} else {
						if (StringUtils.isNotBlank(subFeeHeadAmt5FS)) {
							if (courseFeeSubHead.getAmountOrWeightage() != null) {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt5FS);
							}
						}
					}

					// Each group's cost centre is independent of the discount cost centre of the
					// same group.
					if (StringUtils.isNotBlank(costCenter5FS)) {

						if (courseCostCenterValueAndIdMap.containsKey(costCenter5FS)) {
							wsCourseFeeSubHead.setCostCentre(new WSNameValue(
									courseCostCenterValueAndIdMap.get(costCenter5FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(COST_CENTER_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter5FS);
						}
					}

					if (StringUtils.isNotBlank(refundable5FS)) {
						if (refundable5FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(true);
						} else if (refundable5FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(false);
						} else {
							throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable5FS);
						}
					}

					// The refundable cell is compared with equals on the raw cell text.
					if (refundable5FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule5FS)) {
							if (wsCourseFeeSubHead.getIsRefundable().equals(true)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule5FS)) {

									wsCourseFeeSubHead.setRule(new WSNameValue(
											courseRefundableRuleValueAndIdMap.get(refundableRule5FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getHeaderLabel()
											+ DROPDOWN_VALIDATE_ERROR_MSG, refundableRule5FS);
								}
							}
						} else {
							throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule5FS);
						}
					}

					// Every filled discount fee head is checked against the map loaded on the
					// first row, so discount fee heads added after that row are not known to this
					// instance.
					if (StringUtils.isNotEmpty(discountFeeHead5FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead5FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(
									courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead5FS)));
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountFeeHead5FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_5_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountFeeHead5FS);
						}
					}

					// Applicability ADHOC without a discount fee head is refused, but a discount
					// fee head without applicability is accepted.
					if (StringUtils.isNotEmpty(discountApplicability5FS)) {
						if (discountApplicability5FS.equals(DiscountType.ADHOC.getCodeValue())) {
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
							if (!(StringUtils.isNotEmpty(discountFeeHead5FS))) {
								throwBindException("The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead5FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountApplicability5FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_5_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountApplicability5FS);
						}
					}

					// An empty discount cost centre is accepted unless the column is configured as
					// mandatory.
					if (StringUtils.isNotEmpty(discountCostCenter5FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter5FS)) {
							wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(
									courseDiscountCostCenterValueAndIdMap.get(discountCostCenter5FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountCostCenter5FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_5_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountCostCenter5FS);
						}
					}

					// A rule name must match a FEE module rule value exactly.
					if (StringUtils.isNotBlank(discountRule5FS)) {
						if (courseDiscountRuleValueAndIdMap.containsKey(discountRule5FS)) {
							wsCourseFeeSubHead.setDiscountRule(new WSNameValue(
									courseDiscountRuleValueAndIdMap.get(discountRule5FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule5FS);
						}
					}
				}

				// Serial 6 reads columns 55 to 64.
				if ((courseFeeSubHead.getSerialNo() != null) && courseFeeSubHead.getSerialNo() == 6) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();

					wsCourseFeeSubHead.setId(courseFeeSubHead.getId());

					if (StringUtils.isNotBlank(serialNo6FS)) {
						Long sno = Long.valueOf(serialNo6FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SERIAL_NO_6_HEADER).getHeaderLabel(),
									serialNo6FS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(SERIAL_NO_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								serialNo6FS);
					}

					if (courseFeeSubHead.getFeeHead() != null) {

						if (StringUtils.isNotBlank(feeSubHead6FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead6FS)) {
								// A fee head name that exists but differs from the stored one gets
								// its own message, separate from the not-in-dropdown message.
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead6FS)) {
									wsCourseFeeSubHead.setFeeHead(new WSNameValue(
											courseFeeSubheadValueAndIdMap.get(feeSubHead6FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel()
											+ "Please enter a valid Fee Sub Head.", feeSubHead6FS);
								}
							} else {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead6FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
									feeSubHead6FS);
						}
					}

					if (StringUtils.isNotBlank(subFeeHeadAmt6FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							// A weightage exactly 1.0 passes; 0.99 is refused.
							if (weightage6Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage(weightage6Amt);
							} else {
								throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage6Amt));
							}
						} else {
							if (onlyDigits(subFeeHeadAmt6FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt6FS);
								// BigDecimal.valueOf(double) uses the double's shortest decimal
								// text, so "19.99" stays 19.99 rather than picking up binary
								// digits.
								BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
										RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt6FS);
								}
							} else {
								throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt6FS);
							}
						}
					} else {
						if (StringUtils.isNotBlank(subFeeHeadAmt6FS)) {
							if (courseFeeSubHead.getAmountOrWeightage() != null) {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_6_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY, subFeeHeadAmt6FS);
							}
						}
					}

					// The cost centre map is keyed by CostCentre.getValue(), the text expected in
					// this cell.
					if (StringUtils.isNotBlank(costCenter6FS)) {

						if (courseCostCenterValueAndIdMap.containsKey(costCenter6FS)) {
							wsCourseFeeSubHead.setCostCentre(new WSNameValue(
									courseCostCenterValueAndIdMap.get(costCenter6FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(COST_CENTER_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter6FS);
						}
					}

					if (StringUtils.isNotBlank(refundable6FS)) {
						if (refundable6FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(true);
						} else if (refundable6FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(false);
						} else {
							throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable6FS);
						}
					}

					// The rule cell is read only on the YES path of this group.
					if (refundable6FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule6FS)) {
							if (wsCourseFeeSubHead.getIsRefundable().equals(true)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule6FS)) {
									wsCourseFeeSubHead.setRule(new WSNameValue(
											courseRefundableRuleValueAndIdMap.get(refundableRule6FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getHeaderLabel()
											+ DROPDOWN_VALIDATE_ERROR_MSG, refundableRule6FS);
								}
							}
						} else {
							throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule6FS);
						}
					}

					// The ADHOC discount type is set together with the payable discount fee head
					// id.
					if (StringUtils.isNotEmpty(discountFeeHead6FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead6FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(
									courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead6FS)));
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountFeeHead6FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_6_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountFeeHead6FS);
						}
					}

					// A value other than the ADHOC code, such as a free-text discount type,
					// reaches the dropdown message.
					if (StringUtils.isNotEmpty(discountApplicability6FS)) {
						if (discountApplicability6FS.equals(DiscountType.ADHOC.getCodeValue())) {
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
							if (!(StringUtils.isNotEmpty(discountFeeHead6FS))) {
								throwBindException("The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead6FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountApplicability6FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_6_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountApplicability6FS);
						}
					}

					// The lookup uses the cell text as it stands, without trimming.
					if (StringUtils.isNotEmpty(discountCostCenter6FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter6FS)) {
							wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(
									courseDiscountCostCenterValueAndIdMap.get(discountCostCenter6FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountCostCenter6FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_6_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountCostCenter6FS);
						}
					}

					// Only a blank discount rule is skipped; any other text must be a known rule
					// value.
					if (StringUtils.isNotBlank(discountRule6FS)) {
						if (courseDiscountRuleValueAndIdMap.containsKey(discountRule6FS)) {
							wsCourseFeeSubHead.setDiscountRule(new WSNameValue(
									courseDiscountRuleValueAndIdMap.get(discountRule6FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule6FS);
						}
					}
				}

				// Serial 7 reads columns 65 to 74.
				if ((courseFeeSubHead.getSerialNo() != null) && courseFeeSubHead.getSerialNo() == 7) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();

					wsCourseFeeSubHead.setId(courseFeeSubHead.getId());

					if (StringUtils.isNotBlank(serialNo7FS)) {
						Long sno = Long.valueOf(serialNo7FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SERIAL_NO_7_HEADER).getHeaderLabel(),
									serialNo7FS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(SERIAL_NO_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								serialNo7FS);
					}

					if (courseFeeSubHead.getFeeHead() != null) {

						if (StringUtils.isNotBlank(feeSubHead7FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead7FS)) {
								// The stored fee head supplies the name, and the id comes from the
								// lookup map by that name.
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead7FS)) {
									wsCourseFeeSubHead.setFeeHead(new WSNameValue(
											courseFeeSubheadValueAndIdMap.get(feeSubHead7FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel()
											+ "Please enter a valid Fee Sub Head.", feeSubHead7FS);
								}
							} else {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead7FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
									feeSubHead7FS);
						}
					}

					if (StringUtils.isNotBlank(subFeeHeadAmt7FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							// weightage7Amt holds zero when the cell is blank, but this branch is
							// reached only for a filled cell.
							if (weightage7Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage(weightage7Amt);
							} else {
								throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage7Amt));
							}
						} else {
							if (onlyDigits(subFeeHeadAmt7FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt7FS);
								// A non-credit-based amount has no upper limit here apart from
								// what onlyDigits and Double.parseDouble accept.
								BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
										RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt7FS);
								}
							} else {
								throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt7FS);
							}
						}
					} else {
						if (StringUtils.isNotBlank(subFeeHeadAmt7FS)) {
							if (courseFeeSubHead.getAmountOrWeightage() != null) {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_7_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY, subFeeHeadAmt6FS);
							}
						}
					}

					// A filled cost centre must be a key of the map; a blank one is not checked
					// for mandatory configuration.
					if (StringUtils.isNotBlank(costCenter7FS)) {

						if (courseCostCenterValueAndIdMap.containsKey(costCenter7FS)) {
							wsCourseFeeSubHead.setCostCentre(new WSNameValue(
									courseCostCenterValueAndIdMap.get(costCenter7FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter7FS);
						}
					}

					if (StringUtils.isNotBlank(refundable7FS)) {
						if (refundable7FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(true);
						} else if (refundable7FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(false);
						} else {
							throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable7FS);
						}
					}

					// The rule is required only on YES; NO or a blank cell needs no rule.
					if (refundable7FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule7FS)) {
							if (wsCourseFeeSubHead.getIsRefundable().equals(true)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule7FS)) {
									wsCourseFeeSubHead.setRule(new WSNameValue(
											courseRefundableRuleValueAndIdMap.get(refundableRule7FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getHeaderLabel()
											+ DROPDOWN_VALIDATE_ERROR_MSG, refundableRule7FS);
								}
							}
						} else {
							throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule7FS);
						}
					}

					// The discount fee head check is the same for every group, using the map
					// loaded on the first row.
					if (StringUtils.isNotEmpty(discountFeeHead7FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead7FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(
									courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead7FS)));
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountFeeHead7FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_7_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountFeeHead7FS);
						}
					}

					// Applicability and the discount fee head are checked in this order, so an
					// unknown discount fee head is reported before the pairing rule.
					if (StringUtils.isNotEmpty(discountApplicability7FS)) {
						if (discountApplicability7FS.equals(DiscountType.ADHOC.getCodeValue())) {
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
							if (!(StringUtils.isNotEmpty(discountFeeHead7FS))) {
								throwBindException("The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead7FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountApplicability7FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_7_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountApplicability7FS);
						}
					}

					// The discount cost centre id is kept separate from the sub head's own cost
					// centre.
					if (StringUtils.isNotEmpty(discountCostCenter7FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter7FS)) {
							wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(
									courseDiscountCostCenterValueAndIdMap.get(discountCostCenter7FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountCostCenter7FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_7_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountCostCenter7FS);
						}
					}

					// Discount rule ids come from courseDiscountRuleValueAndIdMap.
					if (StringUtils.isNotBlank(discountRule7FS)) {
						if (courseDiscountRuleValueAndIdMap.containsKey(discountRule7FS)) {
							wsCourseFeeSubHead.setDiscountRule(new WSNameValue(
									courseDiscountRuleValueAndIdMap.get(discountRule7FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule7FS);
						}
					}
				}

				// Serial 8 reads columns 75 to 84.
				if ((courseFeeSubHead.getSerialNo() != null) && courseFeeSubHead.getSerialNo() == 8) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();

					wsCourseFeeSubHead.setId(courseFeeSubHead.getId());

					// A serial cell with spaces around the digits fails Long.valueOf and throws
					// NumberFormatException.
					if (StringUtils.isNotBlank(serialNo8FS)) {
						Long sno = Long.valueOf(serialNo8FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SERIAL_NO_8_HEADER).getHeaderLabel(),
									serialNo8FS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(SERIAL_NO_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								serialNo8FS);
					}

					if (courseFeeSubHead.getFeeHead() != null) {

						if (StringUtils.isNotBlank(feeSubHead8FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead8FS)) {
								// The fee sub head cell is compared with the stored name without
								// trimming, so trailing spaces cause a mismatch.
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead8FS)) {
									wsCourseFeeSubHead.setFeeHead(new WSNameValue(
											courseFeeSubheadValueAndIdMap.get(feeSubHead8FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel()
											+ "Please enter a valid Fee Sub Head.", feeSubHead8FS);
								}
							} else {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead8FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
									feeSubHead8FS);
						}
					}

					if (StringUtils.isNotBlank(subFeeHeadAmt8FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							// The weightage check applies per group, after the total has already
							// been verified.
							if (weightage8Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage(weightage8Amt);
							} else {
								throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage8Amt));
							}
						} else {
							if (onlyDigits(subFeeHeadAmt8FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt8FS);
								// An amount such as "1000" is stored as 1000.00 after setScale(2).
								BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
										RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt8FS);
								}
							} else {
								throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt8FS);
							}
						}
					} else {
						if (StringUtils.isNotBlank(subFeeHeadAmt8FS)) {
							if (courseFeeSubHead.getAmountOrWeightage() != null) {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_8_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY, subFeeHeadAmt8FS);
							}
						}
					}

					// The cost centre map is keyed by value, so two cost centres with the same
					// value resolve to the later id in the list.
					if (StringUtils.isNotBlank(costCenter8FS)) {

						if (courseCostCenterValueAndIdMap.containsKey(costCenter8FS)) {
							wsCourseFeeSubHead.setCostCentre(new WSNameValue(
									courseCostCenterValueAndIdMap.get(costCenter8FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(COST_CENTER_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter8FS);
						}
					}

					if (StringUtils.isNotBlank(refundable8FS)) {
						if (refundable8FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(true);
						} else if (refundable8FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(false);
						} else {
							throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable8FS);
						}
					}

					// The YES path reads the refundable rule only after the refundable flag has
					// been set on this entry.
					if (refundable8FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule8FS)) {
							if (wsCourseFeeSubHead.getIsRefundable().equals(true)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule8FS)) {
									wsCourseFeeSubHead.setRule(new WSNameValue(
											courseRefundableRuleValueAndIdMap.get(refundableRule8FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getHeaderLabel()
											+ DROPDOWN_VALIDATE_ERROR_MSG, refundableRule8FS);
								}
							}
						} else {
							throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule8FS);
						}
					}

					// A discount fee head found by name gives the id from the discount fee head
					// map.
					if (StringUtils.isNotEmpty(discountFeeHead8FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead8FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(
									courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead8FS)));
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountFeeHead8FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_8_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountFeeHead8FS);
						}
					}

					// A filled applicability cell needs a non-empty discount fee head, and
					// isNotEmpty means spaces alone would satisfy that test.
					if (StringUtils.isNotEmpty(discountApplicability8FS)) {
						if (discountApplicability8FS.equals(DiscountType.ADHOC.getCodeValue())) {
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
							if (!(StringUtils.isNotEmpty(discountFeeHead8FS))) {
								throwBindException("The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead8FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountApplicability8FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_8_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountApplicability8FS);
						}
					}

					// The discount cost centre is tested with isNotEmpty, so a cell of spaces is
					// looked up and, unless such a key exists, refused.
					if (StringUtils.isNotEmpty(discountCostCenter8FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter8FS)) {
							wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(
									courseDiscountCostCenterValueAndIdMap.get(discountCostCenter8FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountCostCenter8FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_8_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountCostCenter8FS);
						}
					}

					// The discount rule is optional for this group.
					if (StringUtils.isNotBlank(discountRule8FS)) {
						if (courseDiscountRuleValueAndIdMap.containsKey(discountRule8FS)) {
							wsCourseFeeSubHead.setDiscountRule(new WSNameValue(
									courseDiscountRuleValueAndIdMap.get(discountRule8FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule8FS);
						}
					}
				}

				// Serial 9 reads columns 85 to 94.
				if ((courseFeeSubHead.getSerialNo() != null) && courseFeeSubHead.getSerialNo() == 9) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();

					wsCourseFeeSubHead.setId(courseFeeSubHead.getId());

					if (StringUtils.isNotBlank(serialNo9FS)) {
						Long sno = Long.valueOf(serialNo9FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SERIAL_NO_9_HEADER).getHeaderLabel(),
									serialNo9FS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(SERIAL_NO_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								serialNo9FS);
					}

					if (courseFeeSubHead.getFeeHead() != null) {

						if (StringUtils.isNotBlank(feeSubHead9FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead9FS)) {
								// The fee head id set on the entry comes from the map of all fee
								// heads, keyed by name.
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead9FS)) {
									wsCourseFeeSubHead.setFeeHead(new WSNameValue(
											courseFeeSubheadValueAndIdMap.get(feeSubHead9FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel()
											+ "Please enter a valid Fee Sub Head.", feeSubHead9FS);
								}
							} else {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead9FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
									feeSubHead9FS);
						}
					}

					if (StringUtils.isNotBlank(subFeeHeadAmt9FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							// A credit-based weightage of at least 1 is kept with the two-decimal
							// value from the pre-pass.
							if (weightage9Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage(weightage9Amt);
							} else {
								throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage9Amt));
							}
						} else {
							if (onlyDigits(subFeeHeadAmt9FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt9FS);
								// Rounding up at two decimals applies to amounts only, not to
								// credit-based weightages, which use Math.round.
								BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
										RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt9FS);
								}
							} else {
								throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt9FS);
							}
						}
					} else {
						if (StringUtils.isNotBlank(subFeeHeadAmt9FS)) {
							if (courseFeeSubHead.getAmountOrWeightage() != null) {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_9_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY, subFeeHeadAmt9FS);
							}
						}
					}

					// The cost centre is taken from the cost centre map, not from the discount
					// cost centre map.
					if (StringUtils.isNotBlank(costCenter9FS)) {

						if (courseCostCenterValueAndIdMap.containsKey(costCenter9FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter9FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(COST_CENTER_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter9FS);
						}
					}

					if (StringUtils.isNotBlank(refundable9FS)) {
						if (refundable9FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(true);
						} else if (refundable9FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(false);
						} else {
							throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable9FS);
						}
					}

					// Refundable YES requires a known refundable rule from module
					// FEE_REFUNDABLE_MODULE.
					if (refundable9FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule9FS)) {
							if (wsCourseFeeSubHead.getIsRefundable().equals(true)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule9FS)) {
									wsCourseFeeSubHead.setRule(new WSNameValue(
											courseRefundableRuleValueAndIdMap.get(refundableRule9FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getHeaderLabel()
											+ DROPDOWN_VALIDATE_ERROR_MSG, refundableRule9FS);
								}
							}
						} else {
							throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule9FS);
						}
					}

					// The discount fee head map comes from
					// findAllDiscountFeeHeadsBySmartSearch(null).
					if (StringUtils.isNotEmpty(discountFeeHead9FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead9FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(
									courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead9FS)));
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountFeeHead9FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_9_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountFeeHead9FS);
						}
					}

					// ADHOC is the only applicability value this mapper sets.
					if (StringUtils.isNotEmpty(discountApplicability9FS)) {
						if (discountApplicability9FS.equals(DiscountType.ADHOC.getCodeValue())) {
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
							if (!(StringUtils.isNotEmpty(discountFeeHead9FS))) {
								throwBindException("The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead9FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountApplicability9FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_9_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountApplicability9FS);
						}
					}

					// Discount cost centre values come from findCostCentre(null).
					if (StringUtils.isNotEmpty(discountCostCenter9FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter9FS)) {
							wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(
									courseDiscountCostCenterValueAndIdMap.get(discountCostCenter9FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountCostCenter9FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_9_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountCostCenter9FS);
						}
					}

					// Discount rule values come from module FEE rules.
					if (StringUtils.isNotBlank(discountRule9FS)) {
						if (courseDiscountRuleValueAndIdMap.containsKey(discountRule9FS)) {
							wsCourseFeeSubHead.setDiscountRule(new WSNameValue(
									courseDiscountRuleValueAndIdMap.get(discountRule9FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule9FS);
						}
					}
				}

				// Serial 10 reads the last group, columns 95 to 104.
				if ((courseFeeSubHead.getSerialNo() != null) && courseFeeSubHead.getSerialNo() == 10) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();

					wsCourseFeeSubHead.setId(courseFeeSubHead.getId());

					// The serial cell must confirm the stored serial 10; blank text is refused
					// with the SERIAL_NO_10 label.
					if (StringUtils.isNotBlank(serialNo10FS)) {
						Long sno = Long.valueOf(serialNo10FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SERIAL_NO_10_HEADER).getHeaderLabel(),
									serialNo10FS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(SERIAL_NO_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
								serialNo10FS);
					}

					if (courseFeeSubHead.getFeeHead() != null) {

						if (StringUtils.isNotBlank(feeSubHead10FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead10FS)) {
								// The fee sub head must equal the stored fee head name for serial
								// 10.
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead10FS)) {
									wsCourseFeeSubHead.setFeeHead(new WSNameValue(
											courseFeeSubheadValueAndIdMap.get(feeSubHead10FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel()
											+ "Please enter a valid Fee Sub Head.", feeSubHead10FS);
								}
							} else {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead10FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
									feeSubHead10FS);
						}
					}

					if (StringUtils.isNotBlank(subFeeHeadAmt10FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							// The credit-based weightage for group 10 comes from the pre-pass
							// value.
							if (weightage10Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage(weightage10Amt);
							} else {
								throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage10Amt));
							}
						} else {
							if (onlyDigits(subFeeHeadAmt10FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt10FS);
								// The amount for group 10 is rounded up to two decimals, like the
								// other groups.
								BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt).setScale(2,
										RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage(subFeeHeadAmtUptoTwoDecimal.doubleValue());
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt10FS);
								}
							} else {
								throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt10FS);
							}
						}
					} else {
						if (StringUtils.isNotBlank(subFeeHeadAmt10FS)) {
							if (courseFeeSubHead.getAmountOrWeightage() != null) {
								throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_10_HEADER).getHeaderLabel()
										+ CANNOT_BE_EMPTY, subFeeHeadAmt10FS);
							}
						}
					}

					// The cost centre for group 10 is optional.
					if (StringUtils.isNotBlank(costCenter10FS)) {

						if (courseCostCenterValueAndIdMap.containsKey(costCenter10FS)) {
							wsCourseFeeSubHead.setCostCentre(new WSNameValue(
									courseCostCenterValueAndIdMap.get(costCenter10FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(COST_CENTER_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter10FS);
						}
					}

					if (StringUtils.isNotBlank(refundable10FS)) {
						if (refundable10FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(true);
						} else if (refundable10FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(false);
						} else {
							throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable10FS);
						}
					}

					// The refundable rule for group 10 is needed only on YES.
					if (refundable10FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule10FS)) {
							if (wsCourseFeeSubHead.getIsRefundable().equals(true)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule10FS)) {
									wsCourseFeeSubHead.setRule(new WSNameValue(
											courseRefundableRuleValueAndIdMap.get(refundableRule10FS)));
								} else {
									throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getHeaderLabel()
											+ DROPDOWN_VALIDATE_ERROR_MSG, refundableRule10FS);
								}
							}
						} else {
							throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule10FS);
						}
					}

					// The discount fee head for group 10 also sets ADHOC.
					if (StringUtils.isNotEmpty(discountFeeHead10FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead10FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(new WSNameValue(
									courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead10FS)));
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountFeeHead10FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_10_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountFeeHead10FS);
						}
					}

					// Applicability for group 10 needs a discount fee head.
					if (StringUtils.isNotEmpty(discountApplicability10FS)) {
						if (discountApplicability10FS.equals(DiscountType.ADHOC.getCodeValue())) {
							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
							if (!(StringUtils.isNotEmpty(discountFeeHead10FS))) {
								throwBindException("The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead10FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_10_HEADER).getHeaderLabel()
									+ DROPDOWN_VALIDATE_ERROR_MSG, discountApplicability10FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_10_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountApplicability10FS);
						}
					}

					// The discount cost centre for group 10 is checked against its own map.
					if (StringUtils.isNotEmpty(discountCostCenter10FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter10FS)) {
							wsCourseFeeSubHead.setDiscountCostCentre(new WSNameValue(
									courseDiscountCostCenterValueAndIdMap.get(discountCostCenter10FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountCostCenter10FS);
						}
					} else {
						if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_10_HEADER).getHeaderLabel()
									+ CANNOT_BE_EMPTY, discountCostCenter10FS);
						}
					}

					// The discount rule for group 10 is optional.
					if (StringUtils.isNotBlank(discountRule10FS)) {
						if (courseDiscountRuleValueAndIdMap.containsKey(discountRule10FS)) {
							wsCourseFeeSubHead.setDiscountRule(new WSNameValue(
									courseDiscountRuleValueAndIdMap.get(discountRule10FS)));
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule10FS);
						}
					}
				}
				// Runs once per stored sub head, after the serial branches; the set receives
				// whatever wsCourseFeeSubHead holds at that point.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
			}
		}

		// The set replaces any sub heads on the result.
		wsCourseRepetitionFeeDefination.setCourseFeeSubHead(wsCourseFeeSubHeadSet);

		return wsCourseRepetitionFeeDefination;
	}

	/**
	 * Maps every fee head name to its id. The fee sub head cells are first looked up here and then
	 * compared with the stored fee head name. When names repeat, put keeps the id of the last
	 * entry in the list, and the id it returns is not used.
	 */
	private void initializeCourseFeeSubHeadTypeMap() {
		List<FeeHead> feeSubHeads = feeHeadService.findAll();

		// An empty or null list leaves the map empty, so every filled fee sub head cell then fails
		// the dropdown check.
		if (!CollectionUtils.isEmpty(feeSubHeads)) {
			feeSubHeads.forEach(feeSubHead -> {
				Long previousId = courseFeeSubheadValueAndIdMap.put(feeSubHead.getFeeHeadName(), feeSubHead.getId());
			});
		}
	}

	/**
	 * Keys are CostCentre.getValue(), the text expected in the COST_CENTER_n cells; a later
	 * duplicate value replaces an earlier id.
	 */
	private void initializeCostCenterTypeMap() {
		List<CostCentre> costCenters = feeHeadService.findAllCostCentre();

		if (!CollectionUtils.isEmpty(costCenters)) {
			costCenters.forEach(costCenter -> {
				Long previousId = courseCostCenterValueAndIdMap.put(costCenter.getValue(), costCenter.getId());
			});
		}
	}

	/**
	 * Rules of module FEE with a null second argument, keyed by the value shown in the dropdown.
	 */
	private void initializeDiscountRuleTypeMap() {
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE", null);

		if (!CollectionUtils.isEmpty(droolRules)) {
			droolRules.forEach(nameValueModel -> {
				Long previousId = courseDiscountRuleValueAndIdMap.put(nameValueModel.getValue(), nameValueModel.getId());
			});
		}
	}

	/**
	 * The same lookup with module FEE_REFUNDABLE_MODULE, feeding the refundable rule check of
	 * every group.
	 */
	private void initializeRefundableRuleTypeMap() {
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE_REFUNDABLE_MODULE", null);

		if (!CollectionUtils.isEmpty(droolRules)) {
			droolRules.forEach(nameValueModel -> {
				Long previousId = courseRefundableRuleValueAndIdMap.put(nameValueModel.getValue(), nameValueModel.getId());
			});
		}
	}

	/**
	 * Discount fee heads from the smart search with a null term, keyed by fee head name.
	 */
	private void initializeDiscountFeeHeadTypeMap() {
		List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeadsBySmartSearch(null);

		if (!CollectionUtils.isEmpty(feeHeads)) {
			feeHeads.forEach(nameValueModel -> {
				Long previousId = courseDiscountFeeHeadValueAndIdMap.put(nameValueModel.getFeeHeadName(),
						nameValueModel.getId());
			});
		}
	}

	/**
	 * Cost centres from findCostCentre(null), keyed by value and used only for the discount cost
	 * centre cells.
	 */
	private void initializeDiscountCostCenterTypeMap() {
		List<WSNameValue> discountCC = feeHeadService.findCostCentre(null);

		if (!CollectionUtils.isEmpty(discountCC)) {
			discountCC.forEach(nameValueModel -> {
				Long previousId = courseDiscountCostCenterValueAndIdMap.put(nameValueModel.getValue(),
						nameValueModel.getId());
			});
		}
	}

	/**
	 * Accepts a plain non-negative decimal: 0 or digits without a leading zero, then optionally a
	 * point and at least one digit. "0", "12", "0.25" and "12.50" pass; "012", "-1", "1.", ".5",
	 * "1e3", "1,000" and " 12" fail.
	 */
	private boolean onlyDigits(String value) {
		boolean check = false;
		// Pattern.matches compiles the pattern on each call and needs the whole string to match,
		// so the anchors change nothing.
		if (Pattern.matches("^(0|[1-9]\\d*)(\\.\\d+)?$", value)) {
			check = true;
		} else {
			check = false;
		}
		return check;
	}

}
