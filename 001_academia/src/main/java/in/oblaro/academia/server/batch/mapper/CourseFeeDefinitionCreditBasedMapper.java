/*
 * Maps one delimited row of a credit-based course fee upload to a WSCourseFeeDefination for a
 * Spring Batch reader, and rejects the row through throwBindException at the first rule it breaks.
 * On its first call the mapper loads header labels and mandatory flags for the logged-in academy
 * location's terminology. It also fills five name-to-id lookup maps: departments, grouping fee
 * heads, all fee heads, cost centres and FEE module rules, all kept in the instance for later
 * rows. Each row then resolves the fixed columns, reads ten six-column sub head groups, requires
 * rounded weightages totalling exactly 100, builds one numbered sub head per filled group and
 * rejects a repeated sub head.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSCourseFeeDefination;
import in.oblaro.academia.common.wsentity.WSCourseFeeSubHead;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.ArrayList;
import java.util.Arrays;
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
 * Keeps state across calls: the header map, five lookup maps and rowNumber. The lookup maps are
 * filled only while rowNumber is 0, so master data added after the first row is not visible to
 * this instance. Every column is matched by fixed position, not by header text, so the upload's
 * column order must match the *_POS constants exactly.
 */
public class CourseFeeDefinitionCreditBasedMapper extends CommonLoaderMapper implements FieldSetMapper<WSCourseFeeDefination> {

    /**
     * Supplies the logged-in academy location id. The header load uses it to pick school or
     * non-school terminology, and the department map uses it to choose which location's
     * departments are offered.
     */
    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    /**
     * Provides the parent departments of the logged-in location. Their names become the keys of
     * courseDeptValueAndIdMap, against which the first column is matched.
     */
    @Autowired
    DepartmentService departmentService;

    @Autowired
    private FeeHeadService feeHeadService;

    /**
     * Supplies the rules of module FEE. One lookup map built from them serves both the refundable
     * rule and the discount rule columns, so a name valid for one is valid for the other.
     */
    @Autowired
    private DroolRulesService droolRulesService;

    /**
     * Resolves the course column against the department already chosen for the row. That is why
     * the department must be validated before the course.
     */
    @Autowired
    private CourseService courseService;

    /**
     * Looks up an existing fee definition by the name typed in the row. The result decides whether
     * the row is rejected as a duplicate or continues serial numbering from the stored sub heads.
     */
    @Autowired
    private CourseFeeDefinationService courseFeeDefinationService;

    /**
     * Stays null until the first call to mapFieldSet, then holds one LoaderHeader per header key,
     * such as "FEE_TYPE". Every message and mandatory check below calls get(key) on it and
     * dereferences the result, so each key this mapper uses must be present in the loaded
     * configuration.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

    /**
     * Loader code passed with the terminology flag to select this upload's header definitions,
     * meaning the labels shown in messages and the isMandatory flags.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "CourseFeeDefinitionCreditBased";
    /**
     * Message fragments joined to a header label from loaderHeaderCodeMap. For example, a label
     * "Fee Type" plus CANNOT_BE_EMPTY gives "Fee Type cannot be empty", and PLEASE_ENTER_VALID
     * plus a label gives "Please enter valid Fee Type". The fragments starting with a space are
     * meant to follow a label.
     */
    private static final String DROPDOWN_VALIDATE_ERROR_MSG = " Record is Invalid. Please select values only from the dropdown";
    private static final String INVALID_RECORD_ERROR_MSG = " Record is Invalid";
    private static final String CREDIT_BASED_VALIDATE_ERROR_MSG = "Total weightage should be 100";
    private static final String SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG = "Please enter Valid Weightage";
    private static final String REFUNDABLE_RULE_VALIDATE_MSG = "Refundable rule is mandatory to be entered if Refundable is Yes";
    private static final String CANNOT_BE_EMPTY = " cannot be empty";
    private static final String PLEASE_ENTER_VALID = "Please enter valid ";
    /**
     * Keys into loaderHeaderCodeMap, not column positions; the map is keyed by the string values.
     * Some values drop the _HEADER suffix of the field name, for example
     * COURSE_FEE_DEFINITION_NAME_HEADER holds "COURSE_FEE_DEFINITION_NAME", so the value is what
     * must match the stored header code.
     */
    private String COURSE_DEPARTMENT_HEADER = "COURSE_DEPARTMENT_HEADER";
    private String COURSE_CODE_PRINT_NAME_HEADER = "COURSE_CODE_PRINT_NAME_HEADER";
    private String COURSE_FEE_DEFINITION_NAME_HEADER = "COURSE_FEE_DEFINITION_NAME";
    private String FEE_TYPE_HEADER = "FEE_TYPE";
    private String DEFAULT_FEE_DEFINITION_HEADER = "DEFAULT_FEE_DEFINITION";
    private String COURSE_FEE_HEAD_HEADER = "COURSE_FEE_HEAD";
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
     * Amount header keys. Their isMandatory flag decides whether a blank amount cell fails on its
     * own, and their label names the cell when a filled sub head has a blank amount.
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
     * Cost centre, refundable, refundable rule and discount rule header keys for groups 1 to 10.
     * They are consulted only while building a sub head whose name and amount are both filled, so
     * their mandatory flags never apply to an empty group.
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
     * Name-to-id maps keyed by the exact master display text. containsKey is case- and
     * space-sensitive, so "Science" and "science " are different keys. When two master records
     * share a name, the one put last wins.
     */
    private Map<String, Long> courseDeptValueAndIdMap = new HashMap<>();
    private Map<String, Long> courseFeeheadValueAndIdMap = new HashMap<>();
    private Map<String, Long> courseFeeSubheadValueAndIdMap = new HashMap<>();
    private Map<String, Long> courseCostCenterValueAndIdMap = new HashMap<>();
    /**
     * Shared by refundable rule and discount rule lookups; both columns resolve names from the
     * same FEE rule list.
     */
    private Map<String, Long> courseDiscountRefundableRuleValueAndIdMap = new HashMap<>();
    /**
     * Counts rows passed to mapFieldSet. Only its zero value is tested, to decide when the lookup
     * maps are filled.
     */
    private int rowNumber = 0;

    /**
     * Columns 0 to 5 hold the fixed fields in this order: department, course, definition name, fee
     * type, parent fee head and default flag. Parent fee head comes before the default flag here,
     * unlike the order in which the header keys are declared.
     */
    private static final int COURSE_DEPARTMENT_POS = 0;
    private static final int COURSE_CODE_PRINT_NAME_POS = 1;
    private static final int COURSE_FEE_DEFINITION_POS = 2;
    private static final int COURSE_FEE_TYPE_POS = 3;
    private static final int COURSE_FEE_HEAD_POS = 4;
    private static final int DEFAULT_FEE_DEFINITION_POS = 5;
    /**
     * Each sub head group n takes six columns starting at 6 + 6 * (n - 1), in this order: sub
     * head, amount, cost centre, refundable, refundable rule, discount rule. For example, group 3
     * spans 18 to 23 and group 10 spans 60 to 65, so a full row has 66 columns.
     */
    private static final int COURSE_FEE_SUB_HEAD_1_POS = 6;
    private static final int SUB_FEE_HEAD_AMOUNT_1_POS = 7;
    private static final int COST_CENTER_1_POS = 8;
    private static final int REFUNDABLE_1_POS = 9;
    private static final int REFUNDABLE_RULE_1_POS = 10;
    private static final int DISCOUNT_RULE_1_POS = 11;
    private static final int COURSE_FEE_SUB_HEAD_2_POS = 12;
    private static final int SUB_FEE_HEAD_AMOUNT_2_POS = 13;
    private static final int COST_CENTER_2_POS = 14;
    private static final int REFUNDABLE_2_POS = 15;
    private static final int REFUNDABLE_RULE_2_POS = 16;
    private static final int DISCOUNT_RULE_2_POS = 17;
    private static final int COURSE_FEE_SUB_HEAD_3_POS = 18;
    private static final int SUB_FEE_HEAD_AMOUNT_3_POS = 19;
    private static final int COST_CENTER_3_POS = 20;
    private static final int REFUNDABLE_3_POS = 21;
    private static final int REFUNDABLE_RULE_3_POS = 22;
    private static final int DISCOUNT_RULE_3_POS = 23;
    private static final int COURSE_FEE_SUB_HEAD_4_POS = 24;
    private static final int SUB_FEE_HEAD_AMOUNT_4_POS = 25;
    private static final int COST_CENTER_4_POS = 26;
    private static final int REFUNDABLE_4_POS = 27;
    private static final int REFUNDABLE_RULE_4_POS = 28;
    private static final int DISCOUNT_RULE_4_POS = 29;
    private static final int COURSE_FEE_SUB_HEAD_5_POS = 30;
    private static final int SUB_FEE_HEAD_AMOUNT_5_POS = 31;
    private static final int COST_CENTER_5_POS = 32;
    private static final int REFUNDABLE_5_POS = 33;
    private static final int REFUNDABLE_RULE_5_POS = 34;
    private static final int DISCOUNT_RULE_5_POS = 35;
    private static final int COURSE_FEE_SUB_HEAD_6_POS = 36;
    private static final int SUB_FEE_HEAD_AMOUNT_6_POS = 37;
    private static final int COST_CENTER_6_POS = 38;
    private static final int REFUNDABLE_6_POS = 39;
    private static final int REFUNDABLE_RULE_6_POS = 40;
    private static final int DISCOUNT_RULE_6_POS = 41;
    private static final int COURSE_FEE_SUB_HEAD_7_POS = 42;
    private static final int SUB_FEE_HEAD_AMOUNT_7_POS = 43;
    private static final int COST_CENTER_7_POS = 44;
    private static final int REFUNDABLE_7_POS = 45;
    private static final int REFUNDABLE_RULE_7_POS = 46;
    private static final int DISCOUNT_RULE_7_POS = 47;
    private static final int COURSE_FEE_SUB_HEAD_8_POS = 48;
    private static final int SUB_FEE_HEAD_AMOUNT_8_POS = 49;
    private static final int COST_CENTER_8_POS = 50;
    private static final int REFUNDABLE_8_POS = 51;
    private static final int REFUNDABLE_RULE_8_POS = 52;
    private static final int DISCOUNT_RULE_8_POS = 53;
    private static final int COURSE_FEE_SUB_HEAD_9_POS = 54;
    private static final int SUB_FEE_HEAD_AMOUNT_9_POS = 55;
    private static final int COST_CENTER_9_POS = 56;
    private static final int REFUNDABLE_9_POS = 57;
    private static final int REFUNDABLE_RULE_9_POS = 58;
    private static final int DISCOUNT_RULE_9_POS = 59;
    private static final int COURSE_FEE_SUB_HEAD_10_POS = 60;
    private static final int SUB_FEE_HEAD_AMOUNT_10_POS = 61;
    private static final int COST_CENTER_10_POS = 62;
    private static final int REFUNDABLE_10_POS = 63;
    private static final int REFUNDABLE_RULE_10_POS = 64;
    private static final int DISCOUNT_RULE_10_POS = 65;

    /**
     * Validates and converts one row. The checks run in a fixed order: fixed columns, blank checks
     * across all groups, group consistency, amount parsing, the sum-to-100 check, then per-group
     * building and a uniqueness check. An earlier failure therefore hides later problems in the
     * same row. The returned object carries ids resolved from the lookup maps rather than the
     * names typed in the file.
     */
    @Override
    public WSCourseFeeDefination mapFieldSet(FieldSet fieldSet) throws BindException {
        WSCourseFeeDefination wsCourseFeeDefination = new WSCourseFeeDefination();
        // Lazy one-time load. The terminology of the logged-in location decides whether school or
        // non-school header labels are fetched, and the result is reused for every later row of
        // this instance.
        if (loaderHeaderCodeMap == null) {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            // Any terminology other than "School", compared without regard to case, selects the
            // non-school headers.
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            // Load all the loader headers
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

        }
        // Fills the lookup maps only before the first row is counted. Because rowNumber is raised
        // just below, these queries run once per instance and not once per row.
        if (rowNumber == 0) {
            initializeCourseDepartmentTypeMap();
            initializeCourseFeeHeadTypeMap();
            initializeCourseFeeSubHeadTypeMap();
            initializeCostCenterTypeMap();
            initializeDiscountRefundableRuleTypeMap();
        }
        // Raised before any validation, so a first row that is rejected still marks the maps as
        // loaded and they are not fetched again.
        this.rowNumber++;
        String courseDepartmentFS = fieldSet.readString(COURSE_DEPARTMENT_POS);
        if (StringUtils.isNotBlank(courseDepartmentFS)) {
            // The department must be a parent department of the logged-in location, matched by its
            // exact name, to get an id into the result.
            if (this.courseDeptValueAndIdMap.containsKey(courseDepartmentFS)) {
                wsCourseFeeDefination.setDepartment(new WSNameValue(this.courseDeptValueAndIdMap.get(courseDepartmentFS)));
            } else {
                // The course lookup below reads getDepartment().getId(), so it depends on this
                // step having set a department.
                throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(COURSE_DEPARTMENT_HEADER).getHeaderLabel(), courseDepartmentFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(COURSE_DEPARTMENT_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, courseDepartmentFS);
        }
        String courseCodeNameFS = fieldSet.readString(COURSE_CODE_PRINT_NAME_POS);
        if (StringUtils.isNotBlank(courseCodeNameFS)) {
            // The course text is trimmed and searched within the chosen department. The service is
            // given both the text and the department id, so the same course text under another
            // department does not match.
            WSNameValue wsCourse = courseService.findCourseByDeptIdAndNameAndCode(courseCodeNameFS.trim(), wsCourseFeeDefination.getDepartment().getId());
            if (wsCourse != null) {
                // A non-null result without an id leaves the course unset without an error. Only a
                // null result rejects the row.
                if (wsCourse.getId() != null) {
                    wsCourseFeeDefination.setCourse(wsCourse);
                }
            } else {
                throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(COURSE_CODE_PRINT_NAME_HEADER).getHeaderLabel(), courseCodeNameFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(COURSE_CODE_PRINT_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, courseCodeNameFS);
        }
        String courseFeeDefinitionNameFS = fieldSet.readString(COURSE_FEE_DEFINITION_POS);
        CourseFeeDefination courseFeeDefination = null;
        Set<CourseFeeSubHead> courseFeeSubHead = null;
        // Serial number base for new sub heads. It stays 0 for a new definition, so its sub heads
        // are numbered from 1.
        Long serialNo = 0L;
        if (StringUtils.isNotBlank(courseFeeDefinitionNameFS)) {
            // Checks whether a fee definition with this name is already stored.
            courseFeeDefination = courseFeeDefinationService.findByCourseFeeDefinitionName(courseFeeDefinitionNameFS);
            if (courseFeeDefination != null) {
                // An exact, case-sensitive match of the stored name rejects the row.
                if (courseFeeDefination.getCourseDefinationName().equals(courseFeeDefinitionNameFS)) {
                    throwBindException("Fee Definition name already exists", courseFeeDefination.getCourseDefinationName());
                } else {
                    // Reached when a definition was found whose stored name is not exactly equal
                    // to the cell text. The row is not rejected; instead serialNo takes the
                    // highest serial among that definition's sub heads, so new sub heads continue
                    // after it. For example, stored serials 1, 2 and 5 give serialNo 5, and the
                    // first new sub head gets 6. The definition name is not set on the result in
                    // this branch.
                    courseFeeSubHead = courseFeeDefination.getCourseFeeSubHeads();
                    if (courseFeeSubHead != null) {
                        for (CourseFeeSubHead courseFeeSubHeadTemp : courseFeeSubHead) {
                            if (serialNo < courseFeeSubHeadTemp.getSerialNo()) {
                                serialNo = courseFeeSubHeadTemp.getSerialNo();
                            }
                        }
                    }
                }
            } else {
                // Only when no definition was found does the row's name become the new
                // definition's name.
                wsCourseFeeDefination.setCourseDefinationName(courseFeeDefinitionNameFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(COURSE_FEE_DEFINITION_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, courseFeeDefinitionNameFS);
        }

        String feeTypeFS = fieldSet.readString(COURSE_FEE_TYPE_POS);
        if (StringUtils.isNotBlank(feeTypeFS)) {
            // Only the exact code values of FIXED or CREDIT_BASED are accepted. The
            // weightage-to-100 rules further down apply whichever of the two is chosen.
            if(feeTypeFS.equals(CourseFeeType.FIXED.getCodeValue())) {
                wsCourseFeeDefination.setCourseFeeType(CourseFeeType.FIXED);
            } else if(feeTypeFS.equals(CourseFeeType.CREDIT_BASED.getCodeValue())) {
                wsCourseFeeDefination.setCourseFeeType(CourseFeeType.CREDIT_BASED);
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_TYPE_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeTypeFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(FEE_TYPE_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeTypeFS);
        }

        String defaultFeeDefinitionFS = fieldSet.readString(DEFAULT_FEE_DEFINITION_POS);
        if (StringUtils.isNotBlank(defaultFeeDefinitionFS)) {
            // The default flag must equal one of the two YesNoEnum code values exactly; any other
            // text, even one differing only in case, is rejected.
            if(defaultFeeDefinitionFS.equals(YesNoEnum.YES.getCodeValue())) {
                wsCourseFeeDefination.setIsDefaultFeeDefinition(Boolean.TRUE);
            } else if(defaultFeeDefinitionFS.equals(YesNoEnum.NO.getCodeValue())) {
                wsCourseFeeDefination.setIsDefaultFeeDefinition(Boolean.FALSE);
            } else {
                throwBindException(PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(DEFAULT_FEE_DEFINITION_HEADER).getHeaderLabel(), defaultFeeDefinitionFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(DEFAULT_FEE_DEFINITION_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, defaultFeeDefinitionFS);
        }

        String courseFeeHeadFS = fieldSet.readString(COURSE_FEE_HEAD_POS);
        if (StringUtils.isNotBlank(courseFeeHeadFS)) {
            // The parent fee head resolves only against grouping fee heads. Sub heads later
            // resolve against every fee head, so a name valid as a sub head may still be rejected
            // here.
            if (this.courseFeeheadValueAndIdMap.containsKey(courseFeeHeadFS)) {
                wsCourseFeeDefination.setParentFeeHead(new WSNameValue(this.courseFeeheadValueAndIdMap.get(courseFeeHeadFS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(COURSE_FEE_HEAD_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, courseFeeHeadFS);
            }
        } else {
            throwBindException(loaderHeaderCodeMap.get(COURSE_FEE_HEAD_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, courseFeeHeadFS);
        }

        /**
        * Read the columns of all ten sub head groups
        */
        String costCenter1FS = fieldSet.readString(COST_CENTER_1_POS);
        String costCenter2FS = fieldSet.readString(COST_CENTER_2_POS);
        String costCenter3FS = fieldSet.readString(COST_CENTER_3_POS);
        String costCenter4FS = fieldSet.readString(COST_CENTER_4_POS);
        String costCenter5FS = fieldSet.readString(COST_CENTER_5_POS);
        String costCenter6FS = fieldSet.readString(COST_CENTER_6_POS);
        String costCenter7FS = fieldSet.readString(COST_CENTER_7_POS);
        String costCenter8FS = fieldSet.readString(COST_CENTER_8_POS);
        String costCenter9FS = fieldSet.readString(COST_CENTER_9_POS);
        String costCenter10FS = fieldSet.readString(COST_CENTER_10_POS);

        String refundable1FS = fieldSet.readString(REFUNDABLE_1_POS);
        String refundable2FS = fieldSet.readString(REFUNDABLE_2_POS);
        String refundable3FS = fieldSet.readString(REFUNDABLE_3_POS);
        String refundable4FS = fieldSet.readString(REFUNDABLE_4_POS);
        String refundable5FS = fieldSet.readString(REFUNDABLE_5_POS);
        String refundable6FS = fieldSet.readString(REFUNDABLE_6_POS);
        String refundable7FS = fieldSet.readString(REFUNDABLE_7_POS);
        String refundable8FS = fieldSet.readString(REFUNDABLE_8_POS);
        String refundable9FS = fieldSet.readString(REFUNDABLE_9_POS);
        String refundable10FS = fieldSet.readString(REFUNDABLE_10_POS);

        String refundableRule1FS = fieldSet.readString(REFUNDABLE_RULE_1_POS);
        String refundableRule2FS = fieldSet.readString(REFUNDABLE_RULE_2_POS);
        String refundableRule3FS = fieldSet.readString(REFUNDABLE_RULE_3_POS);
        String refundableRule4FS = fieldSet.readString(REFUNDABLE_RULE_4_POS);
        String refundableRule5FS = fieldSet.readString(REFUNDABLE_RULE_5_POS);
        String refundableRule6FS = fieldSet.readString(REFUNDABLE_RULE_6_POS);
        String refundableRule7FS = fieldSet.readString(REFUNDABLE_RULE_7_POS);
        String refundableRule8FS = fieldSet.readString(REFUNDABLE_RULE_8_POS);
        String refundableRule9FS = fieldSet.readString(REFUNDABLE_RULE_9_POS);
        String refundableRule10FS = fieldSet.readString(REFUNDABLE_RULE_10_POS);

        String discountRule1FS = fieldSet.readString(DISCOUNT_RULE_1_POS);
        String discountRule2FS = fieldSet.readString(DISCOUNT_RULE_2_POS);
        String discountRule3FS = fieldSet.readString(DISCOUNT_RULE_3_POS);
        String discountRule4FS = fieldSet.readString(DISCOUNT_RULE_4_POS);
        String discountRule5FS = fieldSet.readString(DISCOUNT_RULE_5_POS);
        String discountRule6FS = fieldSet.readString(DISCOUNT_RULE_6_POS);
        String discountRule7FS = fieldSet.readString(DISCOUNT_RULE_7_POS);
        String discountRule8FS = fieldSet.readString(DISCOUNT_RULE_8_POS);
        String discountRule9FS = fieldSet.readString(DISCOUNT_RULE_9_POS);
        String discountRule10FS = fieldSet.readString(DISCOUNT_RULE_10_POS);

        // All sixty group cells are read up front so the checks below can compare columns across
        // groups before any sub head is built.
        String feeSubHead1FS = fieldSet.readString(COURSE_FEE_SUB_HEAD_1_POS);
        String feeSubHead2FS = fieldSet.readString(COURSE_FEE_SUB_HEAD_2_POS);
        String feeSubHead3FS = fieldSet.readString(COURSE_FEE_SUB_HEAD_3_POS);
        String feeSubHead4FS = fieldSet.readString(COURSE_FEE_SUB_HEAD_4_POS);
        String feeSubHead5FS = fieldSet.readString(COURSE_FEE_SUB_HEAD_5_POS);
        String feeSubHead6FS = fieldSet.readString(COURSE_FEE_SUB_HEAD_6_POS);
        String feeSubHead7FS = fieldSet.readString(COURSE_FEE_SUB_HEAD_7_POS);
        String feeSubHead8FS = fieldSet.readString(COURSE_FEE_SUB_HEAD_8_POS);
        String feeSubHead9FS = fieldSet.readString(COURSE_FEE_SUB_HEAD_9_POS);
        String feeSubHead10FS = fieldSet.readString(COURSE_FEE_SUB_HEAD_10_POS);

        String subFeeHeadAmt1FS = fieldSet.readString(SUB_FEE_HEAD_AMOUNT_1_POS);
        String subFeeHeadAmt2FS = fieldSet.readString(SUB_FEE_HEAD_AMOUNT_2_POS);
        String subFeeHeadAmt3FS = fieldSet.readString(SUB_FEE_HEAD_AMOUNT_3_POS);
        String subFeeHeadAmt4FS = fieldSet.readString(SUB_FEE_HEAD_AMOUNT_4_POS);
        String subFeeHeadAmt5FS = fieldSet.readString(SUB_FEE_HEAD_AMOUNT_5_POS);
        String subFeeHeadAmt6FS = fieldSet.readString(SUB_FEE_HEAD_AMOUNT_6_POS);
        String subFeeHeadAmt7FS = fieldSet.readString(SUB_FEE_HEAD_AMOUNT_7_POS);
        String subFeeHeadAmt8FS = fieldSet.readString(SUB_FEE_HEAD_AMOUNT_8_POS);
        String subFeeHeadAmt9FS = fieldSet.readString(SUB_FEE_HEAD_AMOUNT_9_POS);
        String subFeeHeadAmt10FS = fieldSet.readString(SUB_FEE_HEAD_AMOUNT_10_POS);

        /**
        * CHECK NULL VALIDATION
        */
        if (StringUtils.isBlank(feeSubHead1FS) && StringUtils.isBlank(feeSubHead2FS) && StringUtils.isBlank(feeSubHead3FS)
                && StringUtils.isBlank(feeSubHead4FS) && StringUtils.isBlank(feeSubHead5FS) && StringUtils.isBlank(feeSubHead6FS)
                && StringUtils.isBlank(feeSubHead7FS) && StringUtils.isBlank(feeSubHead8FS) && StringUtils.isBlank(feeSubHead9FS)
                && StringUtils.isBlank(feeSubHead10FS)) {

            // At least one of the ten sub head name cells must be filled.
            throwBindException("Fee Sub Head cannot be empty", "");
        }
        if (StringUtils.isBlank(subFeeHeadAmt1FS) && StringUtils.isBlank(subFeeHeadAmt2FS) && StringUtils.isBlank(subFeeHeadAmt3FS)
                && StringUtils.isBlank(subFeeHeadAmt4FS) && StringUtils.isBlank(subFeeHeadAmt5FS) && StringUtils.isBlank(subFeeHeadAmt6FS)
                && StringUtils.isBlank(subFeeHeadAmt7FS) && StringUtils.isBlank(subFeeHeadAmt8FS) && StringUtils.isBlank(subFeeHeadAmt9FS)
                && StringUtils.isBlank(subFeeHeadAmt10FS)) {

            // At least one of the ten amount cells must be filled. The two checks are independent,
            // so this one alone does not tie an amount to a named sub head.
            throwBindException("Sub Fee Head Weightage cannot be empty", "");
        }

        // Group consistency: any cost centre, refundable, rule or discount entry in group 1
        // requires that group's sub head and amount. For example, a cost centre in column 8 with
        // column 6 blank rejects the row. An amount without a sub head name is not caught here; it
        // still counts toward the weightage sum but creates no sub head.
        if (StringUtils.isNotBlank(costCenter1FS) || StringUtils.isNotBlank(refundable1FS) || StringUtils.isNotBlank(refundableRule1FS)
                || StringUtils.isNotBlank(discountRule1FS)) {
            if(StringUtils.isBlank(feeSubHead1FS) || StringUtils.isBlank(subFeeHeadAmt1FS)) {
                throwBindException(INVALID_RECORD_ERROR_MSG, "");
            }
        }
        // Same consistency rule for group 2, columns 12 to 17.
        if (StringUtils.isNotBlank(costCenter2FS) || StringUtils.isNotBlank(refundable2FS) || StringUtils.isNotBlank(refundableRule2FS)
                || StringUtils.isNotBlank(discountRule2FS)) {
            if(StringUtils.isBlank(feeSubHead2FS) || StringUtils.isBlank(subFeeHeadAmt2FS)) {
                throwBindException(INVALID_RECORD_ERROR_MSG, "");
            }
        }
        if (StringUtils.isNotBlank(costCenter3FS) || StringUtils.isNotBlank(refundable3FS) || StringUtils.isNotBlank(refundableRule3FS)
                || StringUtils.isNotBlank(discountRule3FS)) {
            if(StringUtils.isBlank(feeSubHead3FS) || StringUtils.isBlank(subFeeHeadAmt3FS)) {
                throwBindException(INVALID_RECORD_ERROR_MSG, "");
            }
        }
        // Same rule for group 4. The check applies to each group on its own, so a gap such as
        // group 3 empty between filled groups 2 and 4 is allowed.
        if (StringUtils.isNotBlank(costCenter4FS) || StringUtils.isNotBlank(refundable4FS) || StringUtils.isNotBlank(refundableRule4FS)
                || StringUtils.isNotBlank(discountRule4FS)) {
            if(StringUtils.isBlank(feeSubHead4FS) || StringUtils.isBlank(subFeeHeadAmt4FS)) {
                throwBindException(INVALID_RECORD_ERROR_MSG, "");
            }
        }
        if (StringUtils.isNotBlank(costCenter5FS) || StringUtils.isNotBlank(refundable5FS) || StringUtils.isNotBlank(refundableRule5FS)
                || StringUtils.isNotBlank(discountRule5FS)) {
            if(StringUtils.isBlank(feeSubHead5FS) || StringUtils.isBlank(subFeeHeadAmt5FS)) {
                throwBindException(INVALID_RECORD_ERROR_MSG, "");
            }
        }
        if (StringUtils.isNotBlank(costCenter6FS) || StringUtils.isNotBlank(refundable6FS) || StringUtils.isNotBlank(refundableRule6FS)
                || StringUtils.isNotBlank(discountRule6FS)) {
            if(StringUtils.isBlank(feeSubHead6FS) || StringUtils.isBlank(subFeeHeadAmt6FS)) {
                throwBindException(INVALID_RECORD_ERROR_MSG, "");
            }
        }
        if (StringUtils.isNotBlank(costCenter7FS) || StringUtils.isNotBlank(refundable7FS) || StringUtils.isNotBlank(refundableRule7FS)
                || StringUtils.isNotBlank(discountRule7FS)) {
            if(StringUtils.isBlank(feeSubHead7FS) || StringUtils.isBlank(subFeeHeadAmt7FS)) {
                throwBindException(INVALID_RECORD_ERROR_MSG, "");
            }
        }
        if (StringUtils.isNotBlank(costCenter8FS) || StringUtils.isNotBlank(refundable8FS) || StringUtils.isNotBlank(refundableRule8FS)
                || StringUtils.isNotBlank(discountRule8FS)) {
            if(StringUtils.isBlank(feeSubHead8FS) || StringUtils.isBlank(subFeeHeadAmt8FS)) {
                throwBindException(INVALID_RECORD_ERROR_MSG, "");
            }
        }
        if (StringUtils.isNotBlank(costCenter9FS) || StringUtils.isNotBlank(refundable9FS) || StringUtils.isNotBlank(refundableRule9FS)
                || StringUtils.isNotBlank(discountRule9FS)) {
            if(StringUtils.isBlank(feeSubHead9FS) || StringUtils.isBlank(subFeeHeadAmt9FS)) {
                throwBindException(INVALID_RECORD_ERROR_MSG, "");
            }
        }
        // Same rule for the last group, columns 60 to 65.
        if (StringUtils.isNotBlank(costCenter10FS) || StringUtils.isNotBlank(refundable10FS) || StringUtils.isNotBlank(refundableRule10FS)
                || StringUtils.isNotBlank(discountRule10FS)) {
            if(StringUtils.isBlank(feeSubHead10FS) || StringUtils.isBlank(subFeeHeadAmt10FS)) {
                throwBindException(INVALID_RECORD_ERROR_MSG, "");
            }
        }

        // A blank amount leaves its weightage at 0, so empty groups add nothing to the sum.
        double weightage1Amt = 0D;
        double weightage2Amt = 0D;
        double weightage3Amt = 0D;
        double weightage4Amt = 0D;
        double weightage5Amt = 0D;
        double weightage6Amt = 0D;
        double weightage7Amt = 0D;
        double weightage8Amt = 0D;
        double weightage9Amt = 0D;
        double weightage10Amt = 0D;
        double sumWeightage = 0D;
        /**
         * CHECK FOR BLANK VALIDATION ALL SUB HEAD AMOUNT
        */
        if (StringUtils.isNotBlank(subFeeHeadAmt1FS)) {
            // onlyDigits accepts plain non-negative decimals only. "25", "0" and "12.5" pass,
            // while "012", "-5", ".5", "12." and "1e2" are rejected, so Double.parseDouble below
            // never sees a sign or exponent.
            if(onlyDigits(subFeeHeadAmt1FS)) {
               double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt1FS);
               // Rounds to two decimals. For example, "33.333" gives 3333.3 after multiplying by
               // 100, Math.round gives 3333, and dividing gives 33.33; "33.335" becomes 33.34 when
               // the product rounds up.
               weightage1Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
            } else {
                throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt1FS);
            }
        } else {
            // A blank amount is rejected here only when its header is mandatory. Otherwise the
            // blank is allowed at this stage and is rejected later only if its sub head name is
            // filled.
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt1FS);
            }
        }
        // Group 2 amount, parsed and rounded the same way.
        if (StringUtils.isNotBlank(subFeeHeadAmt2FS)) {
            if(onlyDigits(subFeeHeadAmt2FS)) {
               double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt2FS);
               weightage2Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
            } else {
                throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt2FS);
            }
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt2FS);
            }
        }
        if (StringUtils.isNotBlank(subFeeHeadAmt3FS)) {
            if(onlyDigits(subFeeHeadAmt3FS)) {
               double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt3FS);
               weightage3Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
            } else {
                throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt3FS);
            }
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt3FS);
            }
        }
        if (StringUtils.isNotBlank(subFeeHeadAmt4FS)) {
            if(onlyDigits(subFeeHeadAmt4FS)) {
               double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt4FS);
               weightage4Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
            } else {
                throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt4FS);
            }
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt4FS);
            }
        }
        // Group 5 amount. Zero passes this parsing step; values below 1 are rejected only later,
        // when a sub head for the group is built.
        if (StringUtils.isNotBlank(subFeeHeadAmt5FS)) {
            if(onlyDigits(subFeeHeadAmt5FS)) {
               double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt5FS);
               weightage5Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
            } else {
                throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt5FS);
            }
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt5FS);
            }
        }
        if (StringUtils.isNotBlank(subFeeHeadAmt6FS)) {
            if(onlyDigits(subFeeHeadAmt6FS)) {
               double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt6FS);
               weightage6Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
            } else {
                throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt6FS);
            }
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt6FS);
            }
        }
        if (StringUtils.isNotBlank(subFeeHeadAmt7FS)) {
            if(onlyDigits(subFeeHeadAmt7FS)) {
               double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt7FS);
               weightage7Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
            } else {
                throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt7FS);
            }
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt7FS);
            }
        }
        if (StringUtils.isNotBlank(subFeeHeadAmt8FS)) {
            if(onlyDigits(subFeeHeadAmt8FS)) {
               double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt8FS);
               weightage8Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
            } else {
                throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt8FS);
            }
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt8FS);
            }
        }
        if (StringUtils.isNotBlank(subFeeHeadAmt9FS)) {
            if(onlyDigits(subFeeHeadAmt9FS)) {
               double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt9FS);
               weightage9Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
            } else {
                throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt9FS);
            }
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt9FS);
            }
        }
        // Group 10 amount, the last one included in the sum.
        if (StringUtils.isNotBlank(subFeeHeadAmt10FS)) {
            if(onlyDigits(subFeeHeadAmt10FS)) {
               double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt10FS);
               weightage10Amt = Math.round(subFeeHeadAmt * 100.0) / 100.0;
            } else {
                throwBindException(SUB_HEAD_AMOUNT_PERCENTAGE_VALIDATE_ERROR_MSG, subFeeHeadAmt10FS);
            }
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt10FS);
            }
        }
        /**
         * CHECK SUM VALIDATION FOR ALL THE SUB HEAD AMOUNT
         */

        sumWeightage = weightage1Amt + weightage2Amt + weightage3Amt + weightage4Amt + weightage5Amt + weightage6Amt
                       + weightage7Amt + weightage8Amt + weightage9Amt + weightage10Amt;
        // The sum is rounded again to remove floating-point noise. For example, 33.33 + 33.33 +
        // 33.34 can come out slightly off 100 as a double, and rounding restores exactly 100.0.
        sumWeightage = Math.round(sumWeightage * 100.0) / 100.0;

        // The total must be exactly 100 after rounding; the non-short-circuit | evaluates both
        // comparisons. For example, 50 + 49.99 = 99.99 is rejected and its value is reported. This
        // check runs before any sub head name is resolved, so a bad name is reported only once the
        // sum is right.
        if (sumWeightage > 100 | sumWeightage < 100) {
            throwBindException(CREDIT_BASED_VALIDATE_ERROR_MSG, String.valueOf(sumWeightage));
        }

        WSCourseFeeSubHead wsCourseFeeSubHead = null;
        // Collects the built sub heads. Whether two equal-looking entries collapse depends on
        // WSCourseFeeSubHead's equality, so duplicates are checked separately below.
        Set<WSCourseFeeSubHead> wsCourseFeeSubHeadSet = new HashSet<>();
        // Builds group 1's sub head from columns 6 to 11, only when the sub head name is filled.
        // wsCourseFeeSubHead is reused as a variable, but each group gets a new instance.
        if (StringUtils.isNotBlank(feeSubHead1FS)) {
            wsCourseFeeSubHead = new WSCourseFeeSubHead();
            // The sub head name resolves against every fee head, not only grouping heads.
            if (this.courseFeeSubheadValueAndIdMap.containsKey(feeSubHead1FS)) {
                wsCourseFeeSubHead.setFeeHead(new WSNameValue(this.courseFeeSubheadValueAndIdMap.get(feeSubHead1FS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead1FS);
            }
            if (StringUtils.isNotBlank(subFeeHeadAmt1FS)) {
                // Each used weightage must be at least 1 after rounding. For example, "0.99"
                // passes parsing and the sum check but is rejected here.
                if(weightage1Amt >= 1) {
                    wsCourseFeeSubHead.setAmountOrWeightage(weightage1Amt);
                } else {
                    throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage1Amt));
                }
                if (StringUtils.isNotBlank(costCenter1FS)) {
                    // A cost centre is optional unless its header is mandatory. When it is given,
                    // it must match a cost centre value exactly.
                    if (this.courseCostCenterValueAndIdMap.containsKey(costCenter1FS)) {
                        wsCourseFeeSubHead.setCostCentre(new WSNameValue(this.courseCostCenterValueAndIdMap.get(costCenter1FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter1FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(COST_CENTER_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, costCenter1FS);
                    }
                }

                if (StringUtils.isNotBlank(refundable1FS)) {
                    // Refundable takes one of two YesNoEnum code values. A blank cell leaves
                    // isRefundable unset unless the header is mandatory.
                    if(refundable1FS.equals(YesNoEnum.YES.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
                    } else if(refundable1FS.equals(YesNoEnum.NO.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable1FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, refundable1FS);
                    }
                }
                // When refundable is Yes, a rule is required. The inner getIsRefundable check is
                // always TRUE here, because the Yes branch above has just set it.
                if(refundable1FS.equals(YesNoEnum.YES.getCodeValue())) {
                    if (StringUtils.isNotBlank(refundableRule1FS)) {
                        if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
                            if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule1FS)) {
                                wsCourseFeeSubHead.setRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(refundableRule1FS)));
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule1FS);
                            }
                        }
                    } else {
                        // Both branches fail with the same message, so with refundable Yes a blank
                        // rule is rejected whatever the header's mandatory flag says.
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule1FS);
                        } else {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule1FS);
                        }
                    }
                } else {
                    // Not Yes: a blank rule fails only under a mandatory header. A rule typed
                    // alongside No is neither validated nor stored.
                    if(!StringUtils.isNotBlank(refundableRule1FS)) {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule1FS);
                        }
                    }
                }
                // The discount rule is independent of the refundable answer and uses the same FEE
                // rule map, so any known rule name is accepted.
                if (StringUtils.isNotBlank(discountRule1FS)) {
                    if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule1FS)) {
                        wsCourseFeeSubHead.setDiscountRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(discountRule1FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_1_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule1FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(DISCOUNT_RULE_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, discountRule1FS);
                    }
                }
            } else {
                // A filled sub head name with a blank amount is rejected here even when the amount
                // header is optional. It was let through earlier only because the sub head name
                // was unknown at that stage.
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt1FS);
            }
            // Serial numbers grow only for filled groups. For example, with groups 1 and 3 filled
            // on a new definition, they get 1 and 2; when continuing a stored definition whose top
            // serial is 4, they get 5 and 6.
            wsCourseFeeSubHead.setSerialNo(serialNo = serialNo + 1);

            wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
        } else {
            // An empty group passes unless its sub head header is marked mandatory.
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeSubHead1FS);
            }
        }
        // Group 2, columns 12 to 17, is built with the same rules as group 1. Its serial continues
        // from whatever group 1 used.
        if (StringUtils.isNotBlank(feeSubHead2FS)) {
            wsCourseFeeSubHead = new WSCourseFeeSubHead();
            if (this.courseFeeSubheadValueAndIdMap.containsKey(feeSubHead2FS)) {
                wsCourseFeeSubHead.setFeeHead(new WSNameValue(this.courseFeeSubheadValueAndIdMap.get(feeSubHead2FS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead2FS);
            }
            if (StringUtils.isNotBlank(subFeeHeadAmt2FS)) {
                // The weightage was already parsed and rounded before the sum check; here it is
                // only tested against the minimum of 1 and stored.
                if(weightage2Amt >= 1) {
                    wsCourseFeeSubHead.setAmountOrWeightage(weightage2Amt);
                } else {
                    throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage2Amt));
                }
                if (StringUtils.isNotBlank(costCenter2FS)) {
                    if (this.courseCostCenterValueAndIdMap.containsKey(costCenter2FS)) {
                        wsCourseFeeSubHead.setCostCentre(new WSNameValue(this.courseCostCenterValueAndIdMap.get(costCenter2FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter2FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(COST_CENTER_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, costCenter2FS);
                    }
                }

                if (StringUtils.isNotBlank(refundable2FS)) {
                    if(refundable2FS.equals(YesNoEnum.YES.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
                    } else if(refundable2FS.equals(YesNoEnum.NO.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable2FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, refundable2FS);
                    }
                }
                // The Yes comparison is made on the cell text again rather than on the flag set
                // above. The two agree, because only the exact Yes code sets TRUE.
                if(refundable2FS.equals(YesNoEnum.YES.getCodeValue())) {
                    if (StringUtils.isNotBlank(refundableRule2FS)) {
                        if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
                            if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule2FS)) {
                                wsCourseFeeSubHead.setRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(refundableRule2FS)));
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule2FS);
                            }
                        }
                    } else {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule2FS);
                        } else {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule2FS);
                        }
                    }
                } else {
                    if(!StringUtils.isNotBlank(refundableRule2FS)) {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule2FS);
                        }
                    }
                }
                if (StringUtils.isNotBlank(discountRule2FS)) {
                    if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule2FS)) {
                        wsCourseFeeSubHead.setDiscountRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(discountRule2FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_2_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule2FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(DISCOUNT_RULE_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, discountRule2FS);
                    }
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt2FS);
            }
            wsCourseFeeSubHead.setSerialNo(serialNo = serialNo + 1);
            wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeSubHead2FS);
            }
        }
        // Group 3, columns 18 to 23, with the same build order: sub head, weightage, cost centre,
        // refundable, refundable rule, discount rule.
        if (StringUtils.isNotBlank(feeSubHead3FS)) {
            wsCourseFeeSubHead = new WSCourseFeeSubHead();
            if (this.courseFeeSubheadValueAndIdMap.containsKey(feeSubHead3FS)) {
                wsCourseFeeSubHead.setFeeHead(new WSNameValue(this.courseFeeSubheadValueAndIdMap.get(feeSubHead3FS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead3FS);
            }
            if (StringUtils.isNotBlank(subFeeHeadAmt3FS)) {
                if(weightage3Amt >= 1) {
                    wsCourseFeeSubHead.setAmountOrWeightage(weightage3Amt);
                } else {
                    throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage3Amt));
                }
                if (StringUtils.isNotBlank(costCenter3FS)) {
                    if (this.courseCostCenterValueAndIdMap.containsKey(costCenter3FS)) {
                        wsCourseFeeSubHead.setCostCentre(new WSNameValue(this.courseCostCenterValueAndIdMap.get(costCenter3FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter3FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(COST_CENTER_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, costCenter3FS);
                    }
                }

                if (StringUtils.isNotBlank(refundable3FS)) {
                    if(refundable3FS.equals(YesNoEnum.YES.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
                    } else if(refundable3FS.equals(YesNoEnum.NO.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable3FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, refundable3FS);
                    }
                }
                // With group 3 refundable Yes and a known rule name, the rule id from the shared
                // FEE rule map is stored as the sub head's rule.
                if(refundable3FS.equals(YesNoEnum.YES.getCodeValue())) {
                    if (StringUtils.isNotBlank(refundableRule3FS)) {
                        if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
                            if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule3FS)) {
                                wsCourseFeeSubHead.setRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(refundableRule3FS)));
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule3FS);
                            }
                        }
                    } else {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule3FS);
                        } else {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule3FS);
                        }
                    }
                } else {
                    if(!StringUtils.isNotBlank(refundableRule3FS)) {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule3FS);
                        }
                    }
                }
                if (StringUtils.isNotBlank(discountRule3FS)) {
                    if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule3FS)) {
                        wsCourseFeeSubHead.setDiscountRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(discountRule3FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_3_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule3FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(DISCOUNT_RULE_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, discountRule3FS);
                    }
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt3FS);
            }
            wsCourseFeeSubHead.setSerialNo(serialNo = serialNo + 1);
            wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeSubHead3FS);
            }
        }
        // Group 4, columns 24 to 29. If it is filled but group 3 is empty, it receives the next
        // serial after group 2's, not a gap.
        if (StringUtils.isNotBlank(feeSubHead4FS)) {
            wsCourseFeeSubHead = new WSCourseFeeSubHead();
            if (this.courseFeeSubheadValueAndIdMap.containsKey(feeSubHead4FS)) {
                wsCourseFeeSubHead.setFeeHead(new WSNameValue(this.courseFeeSubheadValueAndIdMap.get(feeSubHead4FS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead4FS);
            }
            if (StringUtils.isNotBlank(subFeeHeadAmt4FS)) {
                if(weightage4Amt >= 1) {
                    wsCourseFeeSubHead.setAmountOrWeightage(weightage4Amt);
                } else {
                    throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage4Amt));
                }
                if (StringUtils.isNotBlank(costCenter4FS)) {
                    if (this.courseCostCenterValueAndIdMap.containsKey(costCenter4FS)) {
                        wsCourseFeeSubHead.setCostCentre(new WSNameValue(this.courseCostCenterValueAndIdMap.get(costCenter4FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter4FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(COST_CENTER_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, costCenter4FS);
                    }
                }

                if (StringUtils.isNotBlank(refundable4FS)) {
                    if(refundable4FS.equals(YesNoEnum.YES.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
                    } else if(refundable4FS.equals(YesNoEnum.NO.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable4FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, refundable4FS);
                    }
                }
                // Refundable rule handling for group 4: Yes needs a known rule, and anything else
                // needs a rule only under a mandatory header.
                if(refundable4FS.equals(YesNoEnum.YES.getCodeValue())) {
                    if (StringUtils.isNotBlank(refundableRule4FS)) {
                        if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
                            if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule4FS)) {
                                wsCourseFeeSubHead.setRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(refundableRule4FS)));
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule4FS);
                            }
                        }
                    } else {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule4FS);
                        } else {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule4FS);
                        }
                    }
                } else {
                    if(!StringUtils.isNotBlank(refundableRule4FS)) {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule4FS);
                        }
                    }
                }
                if (StringUtils.isNotBlank(discountRule4FS)) {
                    if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule4FS)) {
                        wsCourseFeeSubHead.setDiscountRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(discountRule4FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_4_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule4FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(DISCOUNT_RULE_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, discountRule4FS);
                    }
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt4FS);
            }
            wsCourseFeeSubHead.setSerialNo(serialNo = serialNo + 1);
            wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeSubHead4FS);
            }
        }
        // Group 5, columns 30 to 35.
        if (StringUtils.isNotBlank(feeSubHead5FS)) {
            wsCourseFeeSubHead = new WSCourseFeeSubHead();
            if (this.courseFeeSubheadValueAndIdMap.containsKey(feeSubHead5FS)) {
                wsCourseFeeSubHead.setFeeHead(new WSNameValue(this.courseFeeSubheadValueAndIdMap.get(feeSubHead5FS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead5FS);
            }
            if (StringUtils.isNotBlank(subFeeHeadAmt5FS)) {
                // For example, an amount of "1" passes and is stored as 1.0, while "0.5" is
                // rejected with the amount shown in the message.
                if(weightage5Amt >= 1) {
                    wsCourseFeeSubHead.setAmountOrWeightage(weightage5Amt);
                } else {
                    throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage5Amt));
                }
                if (StringUtils.isNotBlank(costCenter5FS)) {
                    if (this.courseCostCenterValueAndIdMap.containsKey(costCenter5FS)) {
                        wsCourseFeeSubHead.setCostCentre(new WSNameValue(this.courseCostCenterValueAndIdMap.get(costCenter5FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter5FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(COST_CENTER_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, costCenter5FS);
                    }
                }

                if (StringUtils.isNotBlank(refundable5FS)) {
                    if(refundable5FS.equals(YesNoEnum.YES.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
                    } else if(refundable5FS.equals(YesNoEnum.NO.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable5FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(REFUNDABLE_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, refundable5FS);
                    }
                }
                if(refundable5FS.equals(YesNoEnum.YES.getCodeValue())) {
                    if (StringUtils.isNotBlank(refundableRule5FS)) {
                        if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
                            if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule5FS)) {
                                wsCourseFeeSubHead.setRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(refundableRule5FS)));
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule5FS);
                            }
                        }
                    } else {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule5FS);
                        } else {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule5FS);
                        }
                    }
                } else {
                    if(!StringUtils.isNotBlank(refundableRule5FS)) {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule5FS);
                        }
                    }
                }
                if (StringUtils.isNotBlank(discountRule5FS)) {
                    if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule5FS)) {
                        wsCourseFeeSubHead.setDiscountRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(discountRule5FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_5_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule5FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(DISCOUNT_RULE_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, discountRule5FS);
                    }
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt5FS);
            }
            wsCourseFeeSubHead.setSerialNo(serialNo = serialNo + 1);
            wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeSubHead5FS);
            }
        }
        // Group 6, columns 36 to 41.
        if (StringUtils.isNotBlank(feeSubHead6FS)) {
            wsCourseFeeSubHead = new WSCourseFeeSubHead();
            if (this.courseFeeSubheadValueAndIdMap.containsKey(feeSubHead6FS)) {
                wsCourseFeeSubHead.setFeeHead(new WSNameValue(this.courseFeeSubheadValueAndIdMap.get(feeSubHead6FS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead6FS);
            }
            if (StringUtils.isNotBlank(subFeeHeadAmt6FS)) {
                if(weightage6Amt >= 1) {
                    wsCourseFeeSubHead.setAmountOrWeightage(weightage6Amt);
                } else {
                    throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage6Amt));
                }
                if (StringUtils.isNotBlank(costCenter6FS)) {
                    if (this.courseCostCenterValueAndIdMap.containsKey(costCenter6FS)) {
                        wsCourseFeeSubHead.setCostCentre(new WSNameValue(this.courseCostCenterValueAndIdMap.get(costCenter6FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter6FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(COST_CENTER_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, costCenter6FS);
                    }
                }

                if (StringUtils.isNotBlank(refundable6FS)) {
                    if(refundable6FS.equals(YesNoEnum.YES.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
                    } else if(refundable6FS.equals(YesNoEnum.NO.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable6FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, refundable6FS);
                    }
                }
                // For group 6, as in the others, an unknown rule name with refundable Yes is
                // reported as a dropdown error, naming the refundable rule header.
                if(refundable6FS.equals(YesNoEnum.YES.getCodeValue())) {
                    if (StringUtils.isNotBlank(refundableRule6FS)) {
                        if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
                            if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule6FS)) {
                                wsCourseFeeSubHead.setRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(refundableRule6FS)));
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule6FS);
                            }
                        }
                    } else {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule6FS);
                        } else {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule6FS);
                        }
                    }
                } else {
                    if(!StringUtils.isNotBlank(refundableRule6FS)) {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule6FS);
                        }
                    }
                }
                if (StringUtils.isNotBlank(discountRule6FS)) {
                    if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule6FS)) {
                        wsCourseFeeSubHead.setDiscountRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(discountRule6FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_6_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule6FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(DISCOUNT_RULE_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, discountRule6FS);
                    }
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt6FS);
            }
            wsCourseFeeSubHead.setSerialNo(serialNo = serialNo + 1);
            wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeSubHead6FS);
            }
        }
        // Group 7, columns 42 to 47.
        if (StringUtils.isNotBlank(feeSubHead7FS)) {
            wsCourseFeeSubHead = new WSCourseFeeSubHead();
            if (this.courseFeeSubheadValueAndIdMap.containsKey(feeSubHead7FS)) {
                wsCourseFeeSubHead.setFeeHead(new WSNameValue(this.courseFeeSubheadValueAndIdMap.get(feeSubHead7FS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead7FS);
            }
            if (StringUtils.isNotBlank(subFeeHeadAmt7FS)) {
                if(weightage7Amt >= 1) {
                    wsCourseFeeSubHead.setAmountOrWeightage(weightage7Amt);
                } else {
                    throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage7Amt));
                }
                if (StringUtils.isNotBlank(costCenter7FS)) {
                    if (this.courseCostCenterValueAndIdMap.containsKey(costCenter7FS)) {
                        wsCourseFeeSubHead.setCostCentre(new WSNameValue(this.courseCostCenterValueAndIdMap.get(costCenter7FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter7FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, costCenter7FS);
                    }
                }

                if (StringUtils.isNotBlank(refundable7FS)) {
                    if(refundable7FS.equals(YesNoEnum.YES.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
                    } else if(refundable7FS.equals(YesNoEnum.NO.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable7FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, refundable7FS);
                    }
                }
                if(refundable7FS.equals(YesNoEnum.YES.getCodeValue())) {
                    if (StringUtils.isNotBlank(refundableRule7FS)) {
                        if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
                            if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule7FS)) {
                                wsCourseFeeSubHead.setRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(refundableRule7FS)));
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule7FS);
                            }
                        }
                    } else {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule7FS);
                        } else {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule7FS);
                        }
                    }
                } else {
                    if(!StringUtils.isNotBlank(refundableRule7FS)) {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule7FS);
                        }
                    }
                }
                // Discount rule for group 7: when given it must be a known FEE rule name, and when
                // blank it fails only under a mandatory header.
                if (StringUtils.isNotBlank(discountRule7FS)) {
                    if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule7FS)) {
                        wsCourseFeeSubHead.setDiscountRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(discountRule7FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_7_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule7FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(DISCOUNT_RULE_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, discountRule7FS);
                    }
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt7FS);
            }
            wsCourseFeeSubHead.setSerialNo(serialNo = serialNo + 1);
            wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeSubHead7FS);
            }
        }
        // Group 8, columns 48 to 53.
        if (StringUtils.isNotBlank(feeSubHead8FS)) {
            wsCourseFeeSubHead = new WSCourseFeeSubHead();
            if (this.courseFeeSubheadValueAndIdMap.containsKey(feeSubHead8FS)) {
                wsCourseFeeSubHead.setFeeHead(new WSNameValue(this.courseFeeSubheadValueAndIdMap.get(feeSubHead8FS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead8FS);
            }
            if (StringUtils.isNotBlank(subFeeHeadAmt8FS)) {
                if(weightage8Amt >= 1) {
                    wsCourseFeeSubHead.setAmountOrWeightage(weightage8Amt);
                } else {
                    throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage8Amt));
                }
                if (StringUtils.isNotBlank(costCenter8FS)) {
                    if (this.courseCostCenterValueAndIdMap.containsKey(costCenter8FS)) {
                        wsCourseFeeSubHead.setCostCentre(new WSNameValue(this.courseCostCenterValueAndIdMap.get(costCenter8FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter8FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(COST_CENTER_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, costCenter8FS);
                    }
                }

                if (StringUtils.isNotBlank(refundable8FS)) {
                    if(refundable8FS.equals(YesNoEnum.YES.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
                    } else if(refundable8FS.equals(YesNoEnum.NO.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable8FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, refundable8FS);
                    }
                }
                if(refundable8FS.equals(YesNoEnum.YES.getCodeValue())) {
                    if (StringUtils.isNotBlank(refundableRule8FS)) {
                        if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
                            if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule8FS)) {
                                wsCourseFeeSubHead.setRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(refundableRule8FS)));
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule8FS);
                            }
                        }
                    } else {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule8FS);
                        } else {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule8FS);
                        }
                    }
                } else {
                    if(!StringUtils.isNotBlank(refundableRule8FS)) {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule8FS);
                        }
                    }
                }
                if (StringUtils.isNotBlank(discountRule8FS)) {
                    if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule8FS)) {
                        wsCourseFeeSubHead.setDiscountRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(discountRule8FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_8_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule8FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(DISCOUNT_RULE_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, discountRule8FS);
                    }
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt8FS);
            }
            wsCourseFeeSubHead.setSerialNo(serialNo = serialNo + 1);
            wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeSubHead8FS);
            }
        }
        // Group 9, columns 54 to 59. The closing of its amount branch is indented differently, but
        // it is structured like the other groups.
        if (StringUtils.isNotBlank(feeSubHead9FS)) {
            wsCourseFeeSubHead = new WSCourseFeeSubHead();
            if (this.courseFeeSubheadValueAndIdMap.containsKey(feeSubHead9FS)) {
                wsCourseFeeSubHead.setFeeHead(new WSNameValue(this.courseFeeSubheadValueAndIdMap.get(feeSubHead9FS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead9FS);
            }
            if (StringUtils.isNotBlank(subFeeHeadAmt9FS)) {
                if(weightage9Amt >= 1) {
                    wsCourseFeeSubHead.setAmountOrWeightage(weightage9Amt);
                } else {
                    throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage9Amt));
                }
                if (StringUtils.isNotBlank(costCenter9FS)) {
                    if (this.courseCostCenterValueAndIdMap.containsKey(costCenter9FS)) {
                        wsCourseFeeSubHead.setCostCentre(new WSNameValue(this.courseCostCenterValueAndIdMap.get(costCenter9FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter9FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(COST_CENTER_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, costCenter9FS);
                    }
                }
                if (StringUtils.isNotBlank(refundable9FS)) {
                    if(refundable9FS.equals(YesNoEnum.YES.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
                    } else if(refundable9FS.equals(YesNoEnum.NO.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable9FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, refundable9FS);
                    }
                }
                if(refundable9FS.equals(YesNoEnum.YES.getCodeValue())) {
                    if (StringUtils.isNotBlank(refundableRule9FS)) {
                        if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
                            if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule9FS)) {
                                wsCourseFeeSubHead.setRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(refundableRule9FS)));
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule9FS);
                            }
                        }
                    } else {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule9FS);
                        } else {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule9FS);
                        }
                    }
                } else {
                    if(!StringUtils.isNotBlank(refundableRule9FS)) {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule9FS);
                        }
                    }
                }
                if (StringUtils.isNotBlank(discountRule9FS)) {
                    if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule9FS)) {
                        wsCourseFeeSubHead.setDiscountRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(discountRule9FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_9_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule9FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(DISCOUNT_RULE_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, discountRule9FS);
                    }
                }
        } else {
            throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt9FS);
        }
        // The serial is assigned after all of group 9's checks, so only a group that passed every
        // check takes a number.
        wsCourseFeeSubHead.setSerialNo(serialNo = serialNo + 1);
        wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeSubHead9FS);
            }
        }
        // Group 10, columns 60 to 65, is the last group built before the uniqueness check.
        if (StringUtils.isNotBlank(feeSubHead10FS)) {
            wsCourseFeeSubHead = new WSCourseFeeSubHead();
            if (this.courseFeeSubheadValueAndIdMap.containsKey(feeSubHead10FS)) {
                wsCourseFeeSubHead.setFeeHead(new WSNameValue(this.courseFeeSubheadValueAndIdMap.get(feeSubHead10FS)));
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, feeSubHead10FS);
            }
            if (StringUtils.isNotBlank(subFeeHeadAmt10FS)) {
                if(weightage10Amt >= 1) {
                    wsCourseFeeSubHead.setAmountOrWeightage(weightage10Amt);
                } else {
                    throwBindException(INVALID_RECORD_ERROR_MSG, String.valueOf(weightage10Amt));
                }
                if (StringUtils.isNotBlank(costCenter10FS)) {
                    if (this.courseCostCenterValueAndIdMap.containsKey(costCenter10FS)) {
                        wsCourseFeeSubHead.setCostCentre(new WSNameValue(this.courseCostCenterValueAndIdMap.get(costCenter10FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, costCenter10FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(COST_CENTER_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(COST_CENTER_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, costCenter10FS);
                    }
                }
                if (StringUtils.isNotBlank(refundable10FS)) {
                    if(refundable10FS.equals(YesNoEnum.YES.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
                    } else if(refundable10FS.equals(YesNoEnum.NO.getCodeValue())) {
                        wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundable10FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, refundable10FS);
                    }
                }
                if(refundable10FS.equals(YesNoEnum.YES.getCodeValue())) {
                    if (StringUtils.isNotBlank(refundableRule10FS)) {
                        if(wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
                            if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(refundableRule10FS)) {
                                wsCourseFeeSubHead.setRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(refundableRule10FS)));
                            } else {
                                throwBindException(loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, refundableRule10FS);
                            }
                        }
                    } else {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule10FS);
                        } else {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule10FS);
                        }
                    }
                } else {
                    if(!StringUtils.isNotBlank(refundableRule10FS)) {
                        if (loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                            throwBindException(REFUNDABLE_RULE_VALIDATE_MSG, refundableRule10FS);
                        }
                    }
                }
                if (StringUtils.isNotBlank(discountRule10FS)) {
                    if (this.courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule10FS)) {
                        wsCourseFeeSubHead.setDiscountRule(new WSNameValue(this.courseDiscountRefundableRuleValueAndIdMap.get(discountRule10FS)));
                    } else {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_10_HEADER).getHeaderLabel() + DROPDOWN_VALIDATE_ERROR_MSG, discountRule10FS);
                    }
                } else {
                    if (loaderHeaderCodeMap.get(DISCOUNT_RULE_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                        throwBindException(loaderHeaderCodeMap.get(DISCOUNT_RULE_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, discountRule10FS);
                    }
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, subFeeHeadAmt10FS);
            }
            // After this, serialNo equals the previous base plus the number of filled groups. For
            // example, a new definition with four filled groups ends at 4.
            wsCourseFeeSubHead.setSerialNo(serialNo = serialNo + 1);
            wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
        } else {
            if (loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, feeSubHead10FS);
            }
        }

        // Copies the set into a list so the pairs can be walked by index.
        List<WSCourseFeeSubHead> arrayListWSCourseFeeHeadList = new ArrayList<>();
        arrayListWSCourseFeeHeadList.addAll(wsCourseFeeSubHeadSet);

        String duplicateFeeSubHead = "";
        // Tests each unordered pair once, because j starts at i + 1. For three sub heads the pairs
        // are (0,1), (0,2) and (1,2).
        for (int i = 0; i < arrayListWSCourseFeeHeadList.size(); i++) {
            for (int j = i + 1; j < arrayListWSCourseFeeHeadList.size(); j++) {
                // The pair test applies == to the two values returned by getFeeHead().getId().
                if (arrayListWSCourseFeeHeadList.get(i).getFeeHead().getId()
                        ==
                    arrayListWSCourseFeeHeadList.get(j).getFeeHead().getId()) {
                    // Recovers a display name for the message by finding the first sub head map
                    // key whose id equals the matched one. The name stays empty if no key matches.
                    for (Map.Entry<String, Long> entry : this.courseFeeSubheadValueAndIdMap.entrySet()) {
                        if ( arrayListWSCourseFeeHeadList.get(i).getFeeHead().getId().equals(entry.getValue())){
                            duplicateFeeSubHead = entry.getKey();
                            break;
                        }
                    }
                    // The first repeated sub head found rejects the row, naming that sub head.
                    throwBindException("Sub head name must be unique", duplicateFeeSubHead);
                    break;
                }
            }
        }

        // The set reaches the result only after every check has passed, with the ids and serials
        // assigned above.
        wsCourseFeeDefination.setCourseFeeSubHeads(wsCourseFeeSubHeadSet);
        return wsCourseFeeDefination;
    }
    /**
     * Fills the department map with the parent departments of the logged-in location only. The
     * second argument to the service is passed as null.
     */
    private void initializeCourseDepartmentTypeMap () {
        Long academyLocationId = this.academiaHelper.getLoggedInAcademyLocationId();
        // The service takes a list of location ids, so the single id is wrapped in a one-element
        // list.
        List<Long> academyLocationIds = Arrays.asList(new Long[]{ academyLocationId });

        // An empty or null result leaves the map empty, and then every department cell is rejected
        // as invalid.
        List<Department> list = departmentService.findAllParentDepartmentAcademyLocationWise(academyLocationIds, null);
        if (!CollectionUtils.isEmpty(list))
            list.forEach(deptName -> this.courseDeptValueAndIdMap.put(deptName.getDeptName(), deptName.getId()));
    }

    /**
     * Keys grouping fee heads by name for the parent fee head column.
     */
    private void initializeCourseFeeHeadTypeMap () {
        List<FeeHead> feeHeads = this.feeHeadService.findAllGroupingFeeHead();
        if (!CollectionUtils.isEmpty(feeHeads))
            feeHeads.forEach(feeHead -> this.courseFeeheadValueAndIdMap.put(feeHead.getFeeHeadName(), feeHead.getId()));
    }

    /**
     * Keys every fee head by name for the sub head columns. This also makes the reverse name
     * lookup in the uniqueness check possible.
     */
    private void initializeCourseFeeSubHeadTypeMap () {
        List<FeeHead> feeSubHeads = this.feeHeadService.findAll();
        if (!CollectionUtils.isEmpty(feeSubHeads))
            feeSubHeads.forEach(feeSubHead -> this.courseFeeSubheadValueAndIdMap.put(feeSubHead.getFeeHeadName(), feeSubHead.getId()));
    }

    /**
     * Keys cost centres by their value text, which is what the cost centre cells must contain.
     */
    private void initializeCostCenterTypeMap () {
        List<CostCentre> costCenters = this.feeHeadService.findAllCostCentre();
        if (!CollectionUtils.isEmpty(costCenters))
            costCenters.forEach(costCenter -> this.courseCostCenterValueAndIdMap.put(costCenter.getValue(), costCenter.getId()));
    }

    /**
     * Loads FEE module rules once; each rule's value text maps to its id. The second argument to
     * the service is passed as null.
     */
    private void initializeDiscountRefundableRuleTypeMap () {
        List<NameValueModel> droolRules = this.droolRulesService.findAllDroolRulesByModuleName("FEE", null);
        if (!CollectionUtils.isEmpty(droolRules))
            droolRules.forEach(nameValueModel -> this.courseDiscountRefundableRuleValueAndIdMap.put(nameValueModel.getValue(), nameValueModel.getId()));
    }

    /**
     * Returns true only for a non-negative decimal without a leading zero on a multi-digit whole
     * part, such as "0", "7", "100" or "12.75". It returns false for "", "007", "+5" and "3.".
     */
    private boolean onlyDigits(String value) {
        boolean check = false;
        // The pattern allows either 0 or a number starting 1 to 9 followed by any digits,
        // optionally followed by a dot and at least one digit; Pattern.matches requires the whole
        // string to match.
        if (Pattern.matches("^(0|[1-9]\\d*)(\\.\\d+)?$", value)) {
            check = true;
        } else {
            check = false;
        }
        return check;
    }
}
