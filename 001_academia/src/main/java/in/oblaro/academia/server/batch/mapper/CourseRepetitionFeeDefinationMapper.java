/*
 * Turns one row of the course repetition fee loader file into a WSCourseRepetitionFeeDefination,
 * checking each cell against stored course fee data and lookup lists before returning it.
 * mapFieldSet first resolves the course fee definition named in column 0. It then checks the
 * enrollment number and the two Yes/No flags against the repetition definitions already stored for
 * that definition. Finally it walks the definition's stored sub heads in serial order and
 * validates up to ten repeating column groups for them. Header labels and mandatory flags come
 * from loaderHeaderCodeMap, and the six name-to-id lookup maps are filled on the first row only,
 * so later rows of the run share that state.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.CourseFeeType;
import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSCourseFeeDefination;
import in.oblaro.academia.common.wsentity.WSCourseFeeSubHead;
import in.oblaro.academia.common.wsentity.WSCourseRepetitionFeeDefination;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseFeeDefinationService;
import in.oblaro.academia.server.service.CourseRepetitionFeeDefinationService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DroolRulesService;
import in.oblaro.academia.server.service.FeeHeadService;
import java.util.HashMap;

/**
 * Maps course repetition fee rows read from a loader file, checks them against the existing
 * course fee definitions, and builds the sub-fee head set.
 */
public class CourseRepetitionFeeDefinationMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSCourseRepetitionFeeDefination> {

	/**
	 * Supplies the id of the logged-in academy location, which decides which terminology flag is
	 * used when the header map is loaded.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Resolves the logged-in location id to the AcademyLocation whose terminology code name is
	 * compared with School on the first row.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Loads the header code to LoaderHeader map for the CourseRepetitionFeeDefinition loader; it
	 * is called only while loaderHeaderCodeMap is still null.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Used three ways in mapFieldSet: a trimmed-name lookup that returns a WSNameValue carrying
	 * the definition id, a name lookup that returns the entity with its fee type and sub heads,
	 * and an id lookup used for the final sub-head count check and the Dozer copy.
	 */
	@Autowired
	private CourseFeeDefinationService courseFeeDefinationService;

	/**
	 * Gives the repetition definitions already stored for a course fee definition, both as web
	 * entities carrying the max enrollment number and the two flags, and as entities read by the
	 * For all enrollments check.
	 */
	@Autowired
	private CourseRepetitionFeeDefinationService courseRepetitionFeeDefinationService;

	/**
	 * Copies the stored CourseFeeDefination into the WSCourseFeeDefination that is attached to the
	 * result just before it is returned.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Header code to LoaderHeader, loaded on the first call and then kept for the life of this
	 * mapper, because its only assignment sits behind the null check in mapFieldSet. Every lookup
	 * result is dereferenced for getHeaderLabel or getIsMandatory without a null check, so each
	 * header code this class asks for must be present in the loaded map.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Header codes for the four leading columns, used only as keys into loaderHeaderCodeMap; the
	 * label and mandatory flag of the matching LoaderHeader are what the checks read.
	 */
	private String COURSE_FEE_DEFINITION_NAME_HEADER = "COURSE_FEE_DEFINITION_NAME_HEADER";
	private String ENROLLMENT_NUMBER_HEADER = "ENROLLMENT_NUMBER_HEADER";
	private String FOR_ALL_ENROLLMENTS_HEADER = "FOR_ALL_ENROLLMENTS_HEADER";
	private String REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER = "REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT";

	/**
	 * Serial, fee sub head and amount header codes for the ten column groups. The digit in each
	 * code is the group number, and group k starts at column 4 plus ten times k minus one, so
	 * group 1 starts at column 4, group 3 at 24 and group 10 at 94.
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
	 * Cost centre header codes; the label is shown in lookup errors and the mandatory flag decides
	 * whether an empty cost centre cell is passed to emptyString.
	 */
	private String COST_CENTER_1_HEADER = "COST_CENTER_1";
	private String COST_CENTER_2_HEADER = "COST_CENTER_2";
	private String COST_CENTER_3_HEADER = "COST_CENTER_3";
	private String COST_CENTER_4_HEADER = "COST_CENTER_4";
	private String COST_CENTER_5_HEADER = "COST_CENTER_5";
	private String COST_CENTER_6_HEADER = "COST_CENTER_6";
	private String COST_CENTER_7_HEADER = "COST_CENTER_7";
	private String COST_CENTER_9_HEADER = "COST_CENTER_9";
	private String COST_CENTER_10_HEADER = "COST_CENTER_10";

	/**
	 * Refundable, refundable-rule and discount header codes, one per group.
	 */
	private String REFUNDABLE_1_HEADER = "REFUNDABLE_1";
	private String REFUNDABLE_2_HEADER = "REFUNDABLE_2";
	private String REFUNDABLE_3_HEADER = "REFUNDABLE_3";
	private String REFUNDABLE_4_HEADER = "REFUNDABLE_4";
	private String REFUNDABLE_6_HEADER = "REFUNDABLE_6";
	private String REFUNDABLE_7_HEADER = "REFUNDABLE_7";
	private String REFUNDABLE_8_HEADER = "REFUNDABLE_8";
	private String REFUNDABLE_9_HEADER = "REFUNDABLE_9";
	private String REFUNDABLE_10_HEADER = "REFUNDABLE_10";
	/**
	 * Refundable rule header labels appear only in lookup errors; an empty rule while Refundable
	 * is YES is refused with a fixed message instead of a header label.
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
	 * Discount rule header codes; unlike the refundable rules, an empty discount rule is passed to
	 * emptyString only when its header is marked mandatory.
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
	 * Discount fee head header codes; an entered value must be a name in
	 * courseDiscountFeeHeadValueAndIdMap, and an empty one is checked against the header's
	 * mandatory flag.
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
	/**
	 * Discount applicability header codes; the only value these cells accept is the code value of
	 * DiscountType.ADHOC.
	 */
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
	/**
	 * Discount cost centre header codes, checked like the discount fee heads but against
	 * courseDiscountCostCenterValueAndIdMap.
	 */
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
	 * Counts calls to mapFieldSet on this instance. It is still zero until the first row has
	 * finished filling the lookup maps, and nothing resets it, so the maps are built once per
	 * mapper instance.
	 */
	private int rowNumber = 0;

	/**
	 * Builds the result in a fixed order: course fee definition, enrollment number, the two Yes/No
	 * flags, their combination with stored definitions, credit weightage totals, then the
	 * per-serial sub-head groups and a final count check. Later steps depend on earlier ones; the
	 * combination check, for example, reads getIsForAllEnrollment and getRepAppOnFutureEnrollment
	 * back from the object being built, so the flag steps must run first.
	 */
	@Override
	public WSCourseRepetitionFeeDefination mapFieldSet(FieldSet fieldSet) throws BindException {
		WSCourseRepetitionFeeDefination wsCourseRepetitionFeeDefination = new WSCourseRepetitionFeeDefination();

		// On the first row, isSchool is true only when the location's terminology code name equals
		// School ignoring case, so SCHOOL and school both count. That flag is passed with the
		// loader code to loaderHeaderService.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					"CourseRepetitionFeeDefinition");
		}
		// The six lookup maps are filled before rowNumber is incremented. If any initializer fails
		// on the first row, rowNumber stays 0 and the next row runs all six again; a rerun only
		// overwrites entries under the same keys.
		if (rowNumber == 0) {
			initializeCourseFeeSubHeadTypeMap();
			initializeCostCenterTypeMap();
			initializeDiscountRefundableRuleTypeMap();
			initializeRefundableRuleTypeMap();
			initializeDiscountCostCenterTypeMap();
			initializeDiscountFeeHeadTypeMap();

		}
		rowNumber++;

		// Stays null unless the name lookup returns a WSNameValue; it is the id passed to the
		// enrollment-number and For all enrollments queries below.
		Long courseFeeDefinitonId = null;

		// Column 0 holds the course fee definition name; it is trimmed for the lookup that
		// follows, while the raw cell is the value reported in errors.
		String courseDefinitionNameFS = fieldSet.readString(0);

		WSNameValue wsCourseFeeDefinition = new WSNameValue();

		if (StringUtils.isNotBlank(courseDefinitionNameFS)) {
			/**
			 * To Verify that entered Course Definiton Name is already exist in the DB or
			 * not.
			 **/
			wsCourseFeeDefinition = courseFeeDefinationService.findCourseFeeDefinitonByName(courseDefinitionNameFS.trim());
			// A non-null result with a null id raises no error here but leaves the result's course
			// fee definition unset.
			if (wsCourseFeeDefinition != null) {
				courseFeeDefinitonId = wsCourseFeeDefinition.getId();
				if (wsCourseFeeDefinition.getId() != null) {
					wsCourseRepetitionFeeDefination.setCourseFeeDefination(wsCourseFeeDefinition);
				}
			} else {
				throwBindException(
						"Please enter valid " + loaderHeaderCodeMap.get(COURSE_FEE_DEFINITION_NAME_HEADER).getHeaderLabel(),
						courseDefinitionNameFS);
			}
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(COURSE_FEE_DEFINITION_NAME_HEADER).getHeaderLabel() + " cannot be empty",
					courseDefinitionNameFS);
		}

		// Column 1 holds the enrollment number, which must be exactly one more than the enrollment
		// number already recorded for this course fee definition.
		String enrollmentNum = fieldSet.readString(1);

		Long enrollNo = 0L;
		/**
		 * If enrollment number is entered Then it will check with database and fetch max number already defined
		 * and will increase one. Now, On excel it should be same else it will throws error.
		 *
		 * 1. It will check if anything other than letter and number is entered then it will throw error.
		 * 2. It will check the database to fetch max enrollment count if it exist/not then add 1.
		 * 3. Then it will check if this number is already defined on excel is same as added 1 to max_count or,
		 * 	  not. If different then it throws error.
		 * */
		if (StringUtils.isNotBlank(enrollmentNum)) {
			Long maxEnrollNo = 0L;
			try {
				// Long.valueOf accepts an optional leading sign, so -3 and +3 both parse. The
				// character check that follows is what refuses them, because the pattern flags any
				// character other than letters, digits and spaces. Text that does not parse at
				// all, such as 2a or 2.0, lands in the NumberFormatException branch instead.
				enrollNo = Long.valueOf(enrollmentNum);
				// Regular expression pattern to be matched
				Pattern pattern = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);

				// Creating a matcher from the input string
				Matcher matcher = pattern.matcher(enrollmentNum);

				// Negative numbers or special characters
				boolean specialCharacterPresent = matcher.find();
				if (specialCharacterPresent) {
					throwBindException("Please enter valid enrollment number", enrollmentNum);
				} else {
					// The loop keeps the max enrollment number of the last element in the order
					// the service returns them, not the largest across elements; an empty list
					// leaves maxEnrollNo at 0.
					List<WSCourseRepetitionFeeDefination> wsCourseRepetitionFeeDefinition =
							courseRepetitionFeeDefinationService.findCourseRepFeeDefByCourseDefinitonId(courseFeeDefinitonId);

					for (WSCourseRepetitionFeeDefination wsCrfd : wsCourseRepetitionFeeDefinition) {
						maxEnrollNo =  wsCrfd.getMaxEnrollmentNo();
					}

					// No stored number, null or 0, gives an expected value of 2, so the first
					// repetition row for a definition must carry enrollment 2. A stored 3 makes
					// the expected value 4.
					if (maxEnrollNo == null || maxEnrollNo == 0) {
						Long num = 1L;
						maxEnrollNo = ++num;
					} else {
						maxEnrollNo = ++maxEnrollNo;
					}

					// Long.equals compares values, so a row carrying 4 matches an expected 4
					// whatever boxes hold them; only a match sets the enrollment number on the
					// result.
					if (maxEnrollNo.equals(enrollNo)) {
						wsCourseRepetitionFeeDefination.setEnrollmentNo(maxEnrollNo);
					} else {
						throwBindException("Please enter valid enrollment number", enrollmentNum);
					}
				}
			} catch (NumberFormatException nfe) {
				throwBindException("Please enter valid enrollment number", enrollmentNum);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(ENROLLMENT_NUMBER_HEADER).getHeaderLabel() + " cannot be empty",
					enrollmentNum);
		}
		//For all Enrollment

		String forAllEnrollnment = fieldSet.readString(2);
		// Column 2 must be empty or exactly the YES or NO code value of YesNoEnum. A
		// whitespace-only cell is not empty, matches neither code and is refused here.
		if (StringUtils.isNotEmpty(forAllEnrollnment) && (!(forAllEnrollnment.equals(YesNoEnum.YES.getCodeValue()))
				&& !(forAllEnrollnment.equals(YesNoEnum.NO.getCodeValue())))) {
			throwBindException(loaderHeaderCodeMap.get(FOR_ALL_ENROLLMENTS_HEADER).getHeaderLabel()
					+ " Record is Invalid. Please select values only from the dropdown", forAllEnrollnment);
		}
		// Stays null unless some stored repetition definition for this course fee definition has
		// For all enrollments set to FALSE; the loop stops at the first such definition and
		// records FALSE.
		Boolean isForAllEnrollment = null;
		if (StringUtils.isNotBlank(forAllEnrollnment)) {

			List<CourseRepetitionFeeDefination> courseRepetitionFeeDefinationList =
					courseRepetitionFeeDefinationService.getAllCourseRepFeeDefByCourseFeeDefId(courseFeeDefinitonId);

			for (CourseRepetitionFeeDefination crfd : courseRepetitionFeeDefinationList) {
				if (crfd.getIsForAllEnrollment().equals(Boolean.FALSE)) {
					isForAllEnrollment = Boolean.FALSE;
					break;
				}
			}

			// Once a stored definition says No for all enrollments, a row saying YES is refused
			// and a row saying NO is recorded as FALSE; a YES row never gets the flag set on this
			// path.
			if (isForAllEnrollment != null) {
				if (forAllEnrollnment.equals(YesNoEnum.YES.getCodeValue())) {
					if (isForAllEnrollment.equals(Boolean.FALSE)) {
						throwBindException(loaderHeaderCodeMap.get(FOR_ALL_ENROLLMENTS_HEADER).getHeaderLabel() + " "
								+ "Course repetition fee configuration already defined.Users should only be able to add course repetition "
								+ "configuration as \"For all Enrollment\"\"No\", with the next " + "enrollment Number.",
								forAllEnrollnment);
					}
				} else {
					wsCourseRepetitionFeeDefination.setIsForAllEnrollment(Boolean.FALSE);
				}
			} else {
				// With no stored No definition, because none exist or all stored ones say Yes, the
				// row's own YES or NO is copied straight into the result.
				if (forAllEnrollnment.equals(YesNoEnum.YES.getCodeValue())) {
					wsCourseRepetitionFeeDefination.setIsForAllEnrollment(Boolean.TRUE);
				} else if (forAllEnrollnment.equals(YesNoEnum.NO.getCodeValue())) {
					wsCourseRepetitionFeeDefination.setIsForAllEnrollment(Boolean.FALSE);
				} else {
					throwBindException(loaderHeaderCodeMap.get(FOR_ALL_ENROLLMENTS_HEADER).getHeaderLabel()
							+ " Record is Invalid. Please select values only from the dropdown", forAllEnrollnment);
				}
			}
		} else {
			// A blank column 2 defaults For all enrollments to FALSE.
			wsCourseRepetitionFeeDefination.setIsForAllEnrollment(Boolean.FALSE);
		}
		// Column 3 is Repetition applicable on future enrollment: empty with a mandatory header
		// goes to emptyString, empty otherwise defaults to FALSE, YES and NO map to TRUE and
		// FALSE, and any other text is refused.
		String repetitionApplicableOnFutureEnrollmentFS = fieldSet.readString(3);
		if (!StringUtils.isNotEmpty(repetitionApplicableOnFutureEnrollmentFS)) {
			if (loaderHeaderCodeMap.get(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER).getIsMandatory()
					.equals(Boolean.TRUE)) {

				emptyString(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER, repetitionApplicableOnFutureEnrollmentFS);

			} else {
				/* set default value if empty */
				wsCourseRepetitionFeeDefination.setRepAppOnFutureEnrollment(Boolean.FALSE);
			}

		} else if (repetitionApplicableOnFutureEnrollmentFS.equals(YesNoEnum.YES.getCodeValue())
				|| repetitionApplicableOnFutureEnrollmentFS.equals(YesNoEnum.NO.getCodeValue())) {

			wsCourseRepetitionFeeDefination.setRepAppOnFutureEnrollment(
					repetitionApplicableOnFutureEnrollmentFS.equals(YesNoEnum.YES.getCodeValue()) ? Boolean.TRUE
							: Boolean.FALSE);
		} else {
			throwBindException(loaderHeaderCodeMap.get(REPETITION_APPLICABLE_ON_FUTURE_ENROLLMENT_HEADER).getHeaderLabel()
					+ " Record is Invalid. Please select values only from the dropdown", forAllEnrollnment);
		}

		/**
		 * Verify the combination of both fields: throw validation if both For all
		 * enrollment and Repetition applicable on future enrollment are Yes, or if an
		 * existing definition already has either of them set.
		 */
		List<WSCourseRepetitionFeeDefination> wsCourseRepetitionFeeDefinationList = new ArrayList<WSCourseRepetitionFeeDefination>();
		// A null name lookup result gives 0 here, which fails the positive-id test and reports the
		// name as invalid.
		Long courseFeeDefinitionId = (wsCourseFeeDefinition != null) ? wsCourseFeeDefinition.getId() :0L;
		if (courseFeeDefinitionId > 0) {
			wsCourseRepetitionFeeDefinationList = courseRepetitionFeeDefinationService
					.findCourseRepFeeDefByCourseDefinitonId(courseFeeDefinitionId);

			// Only the first stored definition, in service order, is inspected. If it has both
			// flags false, the new row is refused only when it sets both flags to Yes; if it has
			// either flag true, any new row is refused.
			if (CollectionUtils.isNotEmpty(wsCourseRepetitionFeeDefinationList)) {
				Boolean isForAllEnrollmentTemp = wsCourseRepetitionFeeDefinationList.get(0).getIsForAllEnrollment();
				Boolean isRepAppOnFutureEnrollment = wsCourseRepetitionFeeDefinationList.get(0)
						.getRepAppOnFutureEnrollment();
				// The Boolean operands are unboxed, so both flags on the first stored definition
				// and on the row being built must be non-null for this test to run.
				if ((!isForAllEnrollmentTemp && !isRepAppOnFutureEnrollment)) {
					if (wsCourseRepetitionFeeDefination.getIsForAllEnrollment()
							&& wsCourseRepetitionFeeDefination.getRepAppOnFutureEnrollment()) {
						throwBindException(
								"Please amend your selected,For all enrollments and Repetition applicable on future enrollment cannot both be set to Yes simultaneously.",
								"");
					}
				} else {
					if (isForAllEnrollmentTemp) {
						throwBindException(
								"Please amend your selected,For all enrollments and Repetition applicable on future enrollment can't processed",
								"");
					} else if (isRepAppOnFutureEnrollment) {
						throwBindException(
								"Please amend your selected,For all enrollments and Repetition applicable on future enrollment can't processed",
								"");
					}
				}
			} else {
				// First repetition for this definition: both flags Yes is refused, and so is
				// Repetition applicable on future enrollment set to Yes on enrollment 2. For
				// example, a row with enrollment 2, For all enrollments No and future enrollment
				// Yes fails the second test; enrollNo is unboxed, so the comparison with 2 is
				// numeric.
				if (wsCourseRepetitionFeeDefination.getIsForAllEnrollment()
						&& wsCourseRepetitionFeeDefination.getRepAppOnFutureEnrollment()) {
					throwBindException(
							"Please amend your selected,For all enrollments and Repetition applicable on future enrollment cannot both be set to Yes simultaneously.",
							"");
					/**
					 * For enrollment 2 Repetition applicable on Future enrollment should not be yes.
					 */
				} else if (enrollNo == 2 && wsCourseRepetitionFeeDefination.getRepAppOnFutureEnrollment()) {
					throwBindException(
							"For enrollment 2, Repetition Applicable on Future Enrollment cannot be set to Yes", "");
				}
			}
		} else {
			throwBindException(
					"Please enter valid " + loaderHeaderCodeMap.get(COURSE_FEE_DEFINITION_NAME_HEADER).getHeaderLabel(),
					courseDefinitionNameFS);
		}


		// sub-fee heads, amount or weightage, cost centre, refundable, refundable rule,
		// discount fee head, discount applicability, discount cost centre, discount rule

		String serialNo1FS = fieldSet.readString(4);
		// Offsets within each ten-column group follow the order listed above, from 0 for the
		// serial number to 9 for the discount rule. Group 10 therefore ends at column 103, the
		// highest index this method reads.
		String serialNo2FS = fieldSet.readString(14);
		String serialNo3FS = fieldSet.readString(24);
		String serialNo4FS = fieldSet.readString(34);
		String serialNo5FS = fieldSet.readString(44);
		String serialNo6FS = fieldSet.readString(54);
		String serialNo7FS = fieldSet.readString(64);
		String serialNo8FS = fieldSet.readString(74);
		String serialNo9FS = fieldSet.readString(84);
		String serialNo10FS = fieldSet.readString(94);

		// Fee sub head names sit one column after each serial: columns 5, 15, 25 and so on up to
		// 95.
		String feeSubHead1FS = fieldSet.readString(5);
		String feeSubHead2FS = fieldSet.readString(15);
		String feeSubHead3FS = fieldSet.readString(25);
		String feeSubHead4FS = fieldSet.readString(35);
		String feeSubHead5FS = fieldSet.readString(45);
		String feeSubHead6FS = fieldSet.readString(55);
		String feeSubHead7FS = fieldSet.readString(65);
		String feeSubHead8FS = fieldSet.readString(75);
		String feeSubHead9FS = fieldSet.readString(85);
		String feeSubHead10FS = fieldSet.readString(95);

		// Amount or weightage cells sit at offset 2, columns 6 to 96. For credit-based fees they
		// are parsed before any sub head is examined, so the total can be checked first.
		String subFeeHeadAmt1FS = fieldSet.readString(6);
		String subFeeHeadAmt2FS = fieldSet.readString(16);
		String subFeeHeadAmt3FS = fieldSet.readString(26);
		String subFeeHeadAmt4FS = fieldSet.readString(36);
		String subFeeHeadAmt5FS = fieldSet.readString(46);
		String subFeeHeadAmt6FS = fieldSet.readString(56);
		String subFeeHeadAmt7FS = fieldSet.readString(66);
		String subFeeHeadAmt8FS = fieldSet.readString(76);
		String subFeeHeadAmt9FS = fieldSet.readString(86);
		String subFeeHeadAmt10FS = fieldSet.readString(96);

		// Cost centre names at offset 3, columns 7 to 97.
		String costCenter1FS = fieldSet.readString(7);
		String costCenter2FS = fieldSet.readString(17);
		String costCenter3FS = fieldSet.readString(27);
		String costCenter4FS = fieldSet.readString(37);
		String costCenter5FS = fieldSet.readString(47);
		String costCenter6FS = fieldSet.readString(57);
		String costCenter7FS = fieldSet.readString(67);
		String costCenter8FS = fieldSet.readString(77);
		String costCenter9FS = fieldSet.readString(87);
		String costCenter10FS = fieldSet.readString(97);

		// Refundable Yes/No cells at offset 4, columns 8 to 98.
		String refundable1FS = fieldSet.readString(8);
		String refundable2FS = fieldSet.readString(18);
		String refundable3FS = fieldSet.readString(28);
		String refundable4FS = fieldSet.readString(38);
		String refundable5FS = fieldSet.readString(48);
		String refundable6FS = fieldSet.readString(58);
		String refundable7FS = fieldSet.readString(68);
		String refundable8FS = fieldSet.readString(78);
		String refundable9FS = fieldSet.readString(88);
		String refundable10FS = fieldSet.readString(98);

		// Refundable rule names at offset 5, columns 9 to 99; a rule is needed only when the
		// matching refundable cell is YES.
		String refundableRule1FS = fieldSet.readString(9);
		String refundableRule2FS = fieldSet.readString(19);
		String refundableRule3FS = fieldSet.readString(29);
		String refundableRule4FS = fieldSet.readString(39);
		String refundableRule5FS = fieldSet.readString(49);
		String refundableRule6FS = fieldSet.readString(59);
		String refundableRule7FS = fieldSet.readString(69);
		String refundableRule8FS = fieldSet.readString(79);
		String refundableRule9FS = fieldSet.readString(89);
		String refundableRule10FS = fieldSet.readString(99);

		// Discount fee head names at offset 6, columns 10 to 100.
		String discountFeeHead1FS = fieldSet.readString(10);
		String discountFeeHead2FS = fieldSet.readString(20);
		String discountFeeHead3FS = fieldSet.readString(30);
		String discountFeeHead4FS = fieldSet.readString(40);
		String discountFeeHead5FS = fieldSet.readString(50);
		String discountFeeHead6FS = fieldSet.readString(60);
		String discountFeeHead7FS = fieldSet.readString(70);
		String discountFeeHead8FS = fieldSet.readString(80);
		String discountFeeHead9FS = fieldSet.readString(90);
		String discountFeeHead10FS = fieldSet.readString(100);

		// Discount applicability codes at offset 7, columns 11 to 101.
		String discountApplicability1FS = fieldSet.readString(11);
		String discountApplicability2FS = fieldSet.readString(21);
		String discountApplicability3FS = fieldSet.readString(31);
		String discountApplicability4FS = fieldSet.readString(41);
		String discountApplicability5FS = fieldSet.readString(51);
		String discountApplicability6FS = fieldSet.readString(61);
		String discountApplicability7FS = fieldSet.readString(71);
		String discountApplicability8FS = fieldSet.readString(81);
		String discountApplicability9FS = fieldSet.readString(91);
		String discountApplicability10FS = fieldSet.readString(101);

		// Discount cost centre names at offset 8, columns 12 to 102.
		String discountCostCenter1FS = fieldSet.readString(12);
		String discountCostCenter2FS = fieldSet.readString(22);
		String discountCostCenter3FS = fieldSet.readString(32);
		String discountCostCenter4FS = fieldSet.readString(42);
		String discountCostCenter5FS = fieldSet.readString(52);
		String discountCostCenter6FS = fieldSet.readString(62);
		String discountCostCenter7FS = fieldSet.readString(72);
		String discountCostCenter8FS = fieldSet.readString(82);
		String discountCostCenter9FS = fieldSet.readString(92);
		String discountCostCenter10FS = fieldSet.readString(102);

		// Discount rule names at offset 9, columns 13 to 103.
		String discountRule1FS = fieldSet.readString(13);
		String discountRule2FS = fieldSet.readString(23);
		String discountRule3FS = fieldSet.readString(33);
		String discountRule4FS = fieldSet.readString(43);
		String discountRule5FS = fieldSet.readString(53);
		String discountRule6FS = fieldSet.readString(63);
		String discountRule7FS = fieldSet.readString(73);
		String discountRule8FS = fieldSet.readString(83);
		String discountRule9FS = fieldSet.readString(93);
		String discountRule10FS = fieldSet.readString(103);


		// Rounded weightages of the ten groups; a blank cell leaves its slot at 0.0, so it adds
		// nothing to the total.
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

		CourseFeeDefination courseFeeDefination = null;
		courseFeeDefination =  courseFeeDefinationService.findByCourseFeeDefinitionName(courseDefinitionNameFS);
		// The stored sub heads, not the row, decide which of the ten column groups are read: a
		// group is examined only if a stored sub head carries its serial number.
		Set<CourseFeeSubHead> courseFeeSubHeads = courseFeeDefination.getCourseFeeSubHeads();
		// Orders sub heads by ascending serial number using the difference of the two serials; for
		// example serials 2 and 5 give -3, so serial 2 sorts first.
		Comparator<CourseFeeSubHead> comparator = new Comparator<CourseFeeSubHead>() {
			@Override
			public int compare(CourseFeeSubHead o1, CourseFeeSubHead o2) {

				return (int) (o1.getSerialNo() - o2.getSerialNo());
			}
		};
		// A TreeSet treats sub heads whose comparator result is 0 as one element, so stored sub
		// heads sharing a serial number collapse into whichever was added first. The loop below
		// then meets them in ascending serial order.
		Set<CourseFeeSubHead> treeSet = new TreeSet<CourseFeeSubHead>(comparator);
		treeSet.addAll(courseFeeSubHeads);
		courseFeeSubHeads = treeSet;


		// Credit-based definitions take weightages rather than amounts. Each non-blank amount cell
		// must pass onlyDigits and is rounded to two places by Math.round on the value times 100,
		// so 33.333 becomes 33.33 and 12.5 stays 12.5.
		if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {

			// A cell such as 040 or .5 fails onlyDigits and is refused before parsing; a blank
			// cell is skipped and keeps its weightage at 0.0.
			if (StringUtils.isNotBlank(subFeeHeadAmt1FS)) {
				if (onlyDigits(subFeeHeadAmt1FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt1FS);
					weightage1Amt = (Math.round(subFeeHeadAmt * 100.0) / 100.0);
				} else {
					throwBindException("Please enter number only", subFeeHeadAmt1FS);
				}

			}
			if (StringUtils.isNotBlank(subFeeHeadAmt2FS)) {
				if (onlyDigits(subFeeHeadAmt2FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt2FS);
					weightage2Amt = (Math.round(subFeeHeadAmt * 100.0) / 100.0);
				} else {
					throwBindException("Please enter number only", subFeeHeadAmt2FS);
				}

			}
			if (StringUtils.isNotBlank(subFeeHeadAmt3FS)) {
				if (onlyDigits(subFeeHeadAmt3FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt3FS);
					weightage3Amt = (Math.round(subFeeHeadAmt * 100.0) / 100.0);
				} else {
					throwBindException("Please enter number only", subFeeHeadAmt3FS);
				}

			}

			if (StringUtils.isNotBlank(subFeeHeadAmt4FS)) {
				if (onlyDigits(subFeeHeadAmt4FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt4FS);
					weightage4Amt = (Math.round(subFeeHeadAmt * 100.0) / 100.0);
				} else {
					throwBindException("Please enter number only", subFeeHeadAmt4FS);
				}

			}

			if (StringUtils.isNotBlank(subFeeHeadAmt5FS)) {
				if (onlyDigits(subFeeHeadAmt5FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt5FS);
					weightage5Amt = (Math.round(subFeeHeadAmt * 100.0) / 100.0);
				} else {
					throwBindException("Please enter number only", subFeeHeadAmt5FS);
				}

			}
			if (StringUtils.isNotBlank(subFeeHeadAmt6FS)) {
				if (onlyDigits(subFeeHeadAmt6FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt6FS);
					weightage6Amt = (Math.round(subFeeHeadAmt * 100.0) / 100.0);
				} else {
					throwBindException("Please enter number only", subFeeHeadAmt6FS);
				}

			}
			if (StringUtils.isNotBlank(subFeeHeadAmt7FS)) {
				if (onlyDigits(subFeeHeadAmt7FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt7FS);
					weightage7Amt = (Math.round(subFeeHeadAmt * 100.0) / 100.0);
				} else {
					throwBindException("Please enter number only", subFeeHeadAmt7FS);
				}

			}
			if (StringUtils.isNotBlank(subFeeHeadAmt8FS)) {
				if (onlyDigits(subFeeHeadAmt8FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt8FS);
					weightage8Amt = (Math.round(subFeeHeadAmt * 100.0) / 100.0);
				} else {
					throwBindException("Please enter number only", subFeeHeadAmt8FS);
				}

			}
			if (StringUtils.isNotBlank(subFeeHeadAmt9FS)) {
				if (onlyDigits(subFeeHeadAmt9FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt9FS);
					weightage9Amt = (Math.round(subFeeHeadAmt * 100.0) / 100.0);
				} else {
					throwBindException("Please enter number only", subFeeHeadAmt9FS);
				}

			}
			if (StringUtils.isNotBlank(subFeeHeadAmt10FS)) {
				if (onlyDigits(subFeeHeadAmt10FS)) {
					double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt10FS);
					weightage10Amt = (Math.round(subFeeHeadAmt * 100.0) / 100.0);
				} else {
					throwBindException("Please enter number only", subFeeHeadAmt10FS);
				}

			}
			// The rounded weightages are summed, the sum is rounded again to two places, and
			// anything other than exactly 100 is refused. For example 33.33, 33.33 and 33.34 give
			// 100.0 and pass, while 40 and 59.5 give 99.5 and fail. Weightages in groups whose
			// serial matches no stored sub head still count toward this total.
			sumWeightage = weightage1Amt + weightage2Amt + weightage3Amt + weightage4Amt + weightage5Amt
					+ weightage6Amt + weightage7Amt + weightage8Amt + weightage9Amt + weightage10Amt;
			sumWeightage = Math.round(sumWeightage * 100.0) / 100.0;
			if (sumWeightage > 100 || sumWeightage < 100) {
				throwBindException("Total weightage should be 100", String.valueOf(sumWeightage));
			}

		}

		// Declared outside the loop, so the entry added at the end of each iteration is the one
		// created by the serial block that matched that sub head.
		WSCourseFeeSubHead wsCourseFeeSubHead = null;
		// Collects the sub-head entries built for this row; it becomes the result's course fee sub
		// head set.
		Set<WSCourseFeeSubHead> wsCourseFeeSubHeadSet = new HashSet<WSCourseFeeSubHead>();

		// Sub heads are checked only when the stored definition, after the TreeSet step, has at
		// most ten of them. With eleven or more, this set stays empty and none of the sub-head
		// columns of the row are examined.
		if (courseFeeSubHeads.size() <= 10) {
			for (CourseFeeSubHead courseFeeSubHead : courseFeeSubHeads) {
				// Each of the ten blocks below handles one serial number and reads only its own
				// group's columns; a null serial number matches no block. Serial 1 uses columns 4
				// to 13.
				if (courseFeeSubHead.getSerialNo() != null && courseFeeSubHead.getSerialNo() == 1) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();
					// The serial cell must be present and parse as a Long; a non-numeric value
					// raises NumberFormatException from Long.valueOf, which no catch in this
					// method handles.
					if (StringUtils.isNotBlank(serialNo1FS)) {
						Long sno = Long.valueOf(serialNo1FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(
									"Please enter valid " + loaderHeaderCodeMap.get(SERIAL_NO_1_HEADER).getHeaderLabel(),
									serialNo1FS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(SERIAL_NO_1_HEADER).getHeaderLabel() + " cannot be empty",
								serialNo1FS);
					}
					// The fee sub head cell is checked only when the stored sub head has a fee
					// head. It must be a name in courseFeeSubheadValueAndIdMap and also equal the
					// stored fee head's name character for character, so Tuition against a stored
					// tuition is refused. The id placed on the entry comes from the map.
					if (courseFeeSubHead.getFeeHead() != null) {
						if (StringUtils.isNotBlank(feeSubHead1FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead1FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead1FS)) {
									wsCourseFeeSubHead.setFeeHead(
											new WSNameValue(courseFeeSubheadValueAndIdMap.get(feeSubHead1FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getHeaderLabel()
													+ "Please enter a valid Fee Sub Head.",
											feeSubHead1FS);
								}
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getHeaderLabel()
												+ " Record is Invalid. Please select values only from the dropdown",
										feeSubHead1FS);
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(FEE_SUB_HEAD_1_HEADER).getHeaderLabel() + " cannot be empty",
									feeSubHead1FS);
						}
					}
					// For credit-based fees, the weightage parsed earlier must be at least 1, so
					// 0.5 is refused even when the total is 100. For other fee types the cell must
					// pass onlyDigits and be above 0, and the stored value is rounded up to two
					// places away from zero, so 10.001 becomes 10.01 and 0.001 becomes 0.01.
					if (StringUtils.isNotBlank(subFeeHeadAmt1FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage1Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage((weightage1Amt));
							} else {
								throwBindException(" Record is Invalid", String.valueOf(weightage1Amt));
							}

						} else {
							if (onlyDigits(subFeeHeadAmt1FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt1FS);
								java.math.BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt)
										.setScale(2, RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage((subFeeHeadAmtUptoTwoDecimal.doubleValue()));
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt1FS);
								}
							} else {
								throwBindException("Please enter number only", subFeeHeadAmt1FS);
							}
						}

					} else if (StringUtils.isNotBlank(subFeeHeadAmt1FS) && courseFeeSubHead.getAmountOrWeightage() != null) {

						throwBindException(
								loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_1_HEADER).getHeaderLabel()
										+ " cannot be empty",
								subFeeHeadAmt1FS);

					}
					// An entered cost centre must be a key of courseCostCenterValueAndIdMap, built
					// from the CostCentre values returned by findAllCostCentre; an empty cell is
					// reported only when the header is mandatory.
					if (StringUtils.isNotBlank(costCenter1FS)) {
						if (courseCostCenterValueAndIdMap.containsKey(costCenter1FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter1FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(COST_CENTER_1_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									costCenter1FS);
						}
					} else if (loaderHeaderCodeMap.get(COST_CENTER_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(COST_CENTER_1_HEADER).getHeaderLabel(), costCenter1FS);

					}
					// Refundable accepts only the YES or NO code value; a blank cell leaves
					// isRefundable unset on the entry.
					if (StringUtils.isNotBlank(refundable1FS)) {
						if (refundable1FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
						} else if (refundable1FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_1_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									refundable1FS);
						}
					}
					// When Refundable is YES a refundable rule is required, and it must be a rule
					// value from the FEE_REFUNDABLE_MODULE list held in
					// courseRefundableRuleValueAndIdMap.
					if (refundable1FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule1FS)) {

							if (wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule1FS)) {
									wsCourseFeeSubHead.setRule(
											new WSNameValue(courseRefundableRuleValueAndIdMap.get(refundableRule1FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(REFUNDABLE_RULE_1_HEADER).getHeaderLabel()
													+ " Record is Invalid. Please select values only from the dropdown",
											refundableRule1FS);
								}
							}
						} else {
							throwBindException("Refundable rule is mandatory to be entered if Refundable is Yes",
									refundableRule1FS);
						}
					}

					// A known discount fee head sets both the payable discount fee head and the
					// ADHOC discount type, so an entry can become ADHOC without Discount
					// Applicability being filled.
					if (StringUtils.isNotEmpty(discountFeeHead1FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead1FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(
									new WSNameValue(courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead1FS)));

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_1_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountFeeHead1FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_1_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_1_HEADER).getHeaderLabel(),
								discountFeeHead1FS);
					}

					// Discount Applicability accepts only the ADHOC code value and then requires a
					// discount fee head in the same group. isNotEmpty is used, so a
					// whitespace-only fee head cell counts as entered here, though it has already
					// faced the map lookup above.
					if (StringUtils.isNotEmpty(discountApplicability1FS)) {
						if (discountApplicability1FS.equals(DiscountType.ADHOC.getCodeValue())) {

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);

							if (!StringUtils.isNotEmpty(discountFeeHead1FS)) {
								throwBindException(
										"The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead1FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_1_HEADER).getHeaderLabel()
									+ " Record is Invalid. Please select values only from the dropdown",
									discountApplicability1FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_1_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_1_HEADER).getHeaderLabel(),
								discountApplicability1FS);
					}

					// Discount cost centres come from findCostCentre called with null, a separate
					// list from the cost centres used at offset 3.
					if (StringUtils.isNotEmpty(discountCostCenter1FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter1FS)) {
							wsCourseFeeSubHead
							.setDiscountCostCentre(new WSNameValue(courseDiscountCostCenterValueAndIdMap.get(discountCostCenter1FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_1_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountCostCenter1FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_1_HEADER).getHeaderLabel(), discountCostCenter1FS);

					}

					// Discount rules are checked against the rule values of the FEE module held in
					// courseDiscountRefundableRuleValueAndIdMap.
					if (StringUtils.isNotBlank(discountRule1FS)) {
						if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule1FS)) {
							wsCourseFeeSubHead
							.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule1FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_RULE_1_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountRule1FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_RULE_1_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_RULE_1_HEADER).getHeaderLabel(), discountRule1FS);

					}
				}

				// Serial 2 reads serial 14, fee sub head 15, amount 16, cost centre 17, refundable
				// 18, refundable rule 19, discount fee head 20, applicability 21, discount cost
				// centre 22 and discount rule 23. A fresh entry is created, so nothing set for
				// serial 1 carries over.
				if (courseFeeSubHead.getSerialNo() != null && courseFeeSubHead.getSerialNo() == 2) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();
					if (StringUtils.isNotBlank(serialNo2FS)) {
						Long sno = Long.valueOf(serialNo2FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(
									"Please enter valid " + loaderHeaderCodeMap.get(SERIAL_NO_2_HEADER).getHeaderLabel(),
									serialNo2FS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(SERIAL_NO_2_HEADER).getHeaderLabel() + " cannot be empty",
								serialNo2FS);
					}
					// The name in column 15 must both exist among all fee heads and match the fee
					// head stored on sub head 2; the first failure gives the dropdown message, the
					// second the Fee Sub Head message.
					if (courseFeeSubHead.getFeeHead() != null) {
						if (StringUtils.isNotBlank(feeSubHead2FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead2FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead2FS)) {
									wsCourseFeeSubHead.setFeeHead(
											new WSNameValue(courseFeeSubheadValueAndIdMap.get(feeSubHead2FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel()
													+ "Please enter a valid Fee Sub Head.",
											feeSubHead2FS);
								}
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel()
												+ " Record is Invalid. Please select values only from the dropdown",
										feeSubHead2FS);
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(FEE_SUB_HEAD_2_HEADER).getHeaderLabel() + " cannot be empty",
									feeSubHead2FS);
						}
					}
					// weightage2Amt was computed from column 16 before the loop, so for
					// credit-based fees only its lower bound of 1 is tested here. A cell of 1.004
					// rounds to 1.0 and passes, while 0.994 rounds to 0.99 and is refused.
					if (StringUtils.isNotBlank(subFeeHeadAmt2FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage2Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage((weightage2Amt));
							} else {
								throwBindException(" Record is Invalid", String.valueOf(weightage2Amt));
							}

						} else {
							if (onlyDigits(subFeeHeadAmt2FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt2FS);
								java.math.BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt)
										.setScale(2, RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage((subFeeHeadAmtUptoTwoDecimal.doubleValue()));
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt2FS);
								}
							} else {
								throwBindException("Please enter number only", subFeeHeadAmt2FS);
							}
						}

					} else if (StringUtils.isNotBlank(subFeeHeadAmt2FS) && courseFeeSubHead.getAmountOrWeightage() != null) {

						throwBindException(
								loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_2_HEADER).getHeaderLabel()
										+ " cannot be empty",
								subFeeHeadAmt2FS);

					}
					if (StringUtils.isNotBlank(costCenter2FS)) {
						if (courseCostCenterValueAndIdMap.containsKey(costCenter2FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter2FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(COST_CENTER_2_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									costCenter2FS);
						}
					} else if (loaderHeaderCodeMap.get(COST_CENTER_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(COST_CENTER_2_HEADER).getHeaderLabel(), costCenter2FS);

					}
					if (StringUtils.isNotBlank(refundable2FS)) {
						if (refundable2FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
						} else if (refundable2FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_2_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									refundable2FS);
						}
					}
					// A YES in column 18 with an empty column 19 is refused with a fixed message;
					// a NO in column 18 skips the rule column entirely, even when it holds a
					// value.
					if (refundable2FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule2FS)) {

							if (wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule2FS)) {
									wsCourseFeeSubHead.setRule(
											new WSNameValue(courseRefundableRuleValueAndIdMap.get(refundableRule2FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(REFUNDABLE_RULE_2_HEADER).getHeaderLabel()
													+ " Record is Invalid. Please select values only from the dropdown",
											refundableRule2FS);
								}
							}
						} else {
							throwBindException("Refundable rule is mandatory to be entered if Refundable is Yes",
									refundableRule2FS);
						}
					}

					if (StringUtils.isNotEmpty(discountFeeHead2FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead2FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(
									new WSNameValue(courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead2FS)));

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_2_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountFeeHead2FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_2_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_2_HEADER).getHeaderLabel(),
								discountFeeHead2FS);
					}

					// Column 21 must be empty or the ADHOC code; with ADHOC, column 20 must also
					// be filled, otherwise the row is refused with the discount fee head message.
					if (StringUtils.isNotEmpty(discountApplicability2FS)) {
						if (discountApplicability2FS.equals(DiscountType.ADHOC.getCodeValue())) {

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);

							if (!StringUtils.isNotEmpty(discountFeeHead2FS)) {
								throwBindException(
										"The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead2FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_2_HEADER).getHeaderLabel()
									+ " Record is Invalid. Please select values only from the dropdown",
									discountApplicability2FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_2_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_2_HEADER).getHeaderLabel(),
								discountApplicability2FS);
					}

					if (StringUtils.isNotEmpty(discountCostCenter2FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter2FS)) {
							wsCourseFeeSubHead
							.setDiscountCostCentre(new WSNameValue(courseDiscountCostCenterValueAndIdMap.get(discountCostCenter2FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_2_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountCostCenter2FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_2_HEADER).getHeaderLabel(), discountCostCenter2FS);

					}

					if (StringUtils.isNotBlank(discountRule2FS)) {
						if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule2FS)) {
							wsCourseFeeSubHead
							.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule2FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_RULE_2_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountRule2FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_RULE_2_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_RULE_2_HEADER).getHeaderLabel(), discountRule2FS);

					}
				}

				// Serial 3 reads columns 24 to 33 with the same ten checks, in the same order as
				// serials 1 and 2.
				if (courseFeeSubHead.getSerialNo() != null && courseFeeSubHead.getSerialNo() == 3) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();
					// Column 24 must carry the stored serial 3 itself; the check is on the number,
					// so the cell cannot be left empty even though the serial is already implied
					// by the column.
					if (StringUtils.isNotBlank(serialNo3FS)) {
						Long sno = Long.valueOf(serialNo3FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(
									"Please enter valid " + loaderHeaderCodeMap.get(SERIAL_NO_3_HEADER).getHeaderLabel(),
									serialNo3FS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(SERIAL_NO_3_HEADER).getHeaderLabel() + " cannot be empty",
								serialNo3FS);
					}
					if (courseFeeSubHead.getFeeHead() != null) {
						if (StringUtils.isNotBlank(feeSubHead3FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead3FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead3FS)) {
									wsCourseFeeSubHead.setFeeHead(
											new WSNameValue(courseFeeSubheadValueAndIdMap.get(feeSubHead3FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel()
													+ "Please enter a valid Fee Sub Head.",
											feeSubHead3FS);
								}
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel()
												+ " Record is Invalid. Please select values only from the dropdown",
										feeSubHead3FS);
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(FEE_SUB_HEAD_3_HEADER).getHeaderLabel() + " cannot be empty",
									feeSubHead3FS);
						}
					}
					if (StringUtils.isNotBlank(subFeeHeadAmt3FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage3Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage((weightage3Amt));
							} else {
								throwBindException(" Record is Invalid", String.valueOf(weightage3Amt));
							}

						} else {
							// For a fixed-amount definition, column 26 holding 250 is stored as
							// 250.0 after the two-place rounding, and 0 or 0.00 is refused because
							// the parsed value is not above 0.
							if (onlyDigits(subFeeHeadAmt3FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt3FS);
								java.math.BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt)
										.setScale(2, RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage((subFeeHeadAmtUptoTwoDecimal.doubleValue()));
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt3FS);
								}
							} else {
								throwBindException("Please enter number only", subFeeHeadAmt3FS);
							}
						}

					} else if (StringUtils.isNotBlank(subFeeHeadAmt3FS) && courseFeeSubHead.getAmountOrWeightage() != null) {

						throwBindException(
								loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_3_HEADER).getHeaderLabel()
										+ " cannot be empty",
								subFeeHeadAmt3FS);

					}
					// Column 27 is looked up by exact key, so a cost centre name differing only in
					// case or surrounding spaces is refused.
					if (StringUtils.isNotBlank(costCenter3FS)) {
						if (courseCostCenterValueAndIdMap.containsKey(costCenter3FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter3FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(COST_CENTER_3_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									costCenter3FS);
						}
					} else if (loaderHeaderCodeMap.get(COST_CENTER_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(COST_CENTER_3_HEADER).getHeaderLabel(), costCenter3FS);

					}
					if (StringUtils.isNotBlank(refundable3FS)) {
						if (refundable3FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
						} else if (refundable3FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_3_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									refundable3FS);
						}
					}

					if (refundable3FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule3FS)) {

							if (wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule3FS)) {
									wsCourseFeeSubHead.setRule(
											new WSNameValue(courseRefundableRuleValueAndIdMap.get(refundableRule3FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(REFUNDABLE_RULE_3_HEADER).getHeaderLabel()
													+ " Record is Invalid. Please select values only from the dropdown",
											refundableRule3FS);
								}
							}
						} else {
							throwBindException("Refundable rule is mandatory to be entered if Refundable is Yes",
									refundableRule3FS);
						}
					}

					// A discount fee head in column 30 fixes the discount type to ADHOC whether or
					// not column 31 is filled.
					if (StringUtils.isNotEmpty(discountFeeHead3FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead3FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(
									new WSNameValue(courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead3FS)));

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_3_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountFeeHead3FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_3_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_3_HEADER).getHeaderLabel(),
								discountFeeHead3FS);
					}

					if (StringUtils.isNotEmpty(discountApplicability3FS)) {
						if (discountApplicability3FS.equals(DiscountType.ADHOC.getCodeValue())) {

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);

							if (!StringUtils.isNotEmpty(discountFeeHead3FS)) {
								throwBindException(
										"The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead3FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_3_HEADER).getHeaderLabel()
									+ " Record is Invalid. Please select values only from the dropdown",
									discountApplicability3FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_3_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_3_HEADER).getHeaderLabel(),
								discountApplicability3FS);
					}

					if (StringUtils.isNotEmpty(discountCostCenter3FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter3FS)) {
							wsCourseFeeSubHead
							.setDiscountCostCentre(new WSNameValue(courseDiscountCostCenterValueAndIdMap.get(discountCostCenter3FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_3_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountCostCenter3FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_3_HEADER).getHeaderLabel(), discountCostCenter3FS);

					}

					if (StringUtils.isNotBlank(discountRule3FS)) {
						if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule3FS)) {
							wsCourseFeeSubHead
							.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule3FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_RULE_3_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountRule3FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_RULE_3_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_RULE_3_HEADER).getHeaderLabel(), discountRule3FS);

					}
				}

				// Serial 4 reads columns 34 to 43; as with the other blocks, it runs only when a
				// stored sub head has serial 4.
				if (courseFeeSubHead.getSerialNo() != null && courseFeeSubHead.getSerialNo() == 4) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();
					if (StringUtils.isNotBlank(serialNo4FS)) {
						Long sno = Long.valueOf(serialNo4FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(
									"Please enter valid " + loaderHeaderCodeMap.get(SERIAL_NO_4_HEADER).getHeaderLabel(),
									serialNo4FS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(SERIAL_NO_4_HEADER).getHeaderLabel() + " cannot be empty",
								serialNo4FS);
					}
					// When the stored sub head 4 has no fee head, column 35 is not read at all, so
					// any value there is accepted without a check.
					if (courseFeeSubHead.getFeeHead() != null) {
						if (StringUtils.isNotBlank(feeSubHead4FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead4FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead4FS)) {
									wsCourseFeeSubHead.setFeeHead(
											new WSNameValue(courseFeeSubheadValueAndIdMap.get(feeSubHead4FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel()
													+ "Please enter a valid Fee Sub Head.",
											feeSubHead4FS);
								}
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel()
												+ " Record is Invalid. Please select values only from the dropdown",
										feeSubHead4FS);
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(FEE_SUB_HEAD_4_HEADER).getHeaderLabel() + " cannot be empty",
									feeSubHead4FS);
						}
					}
					// For credit-based fees the onlyDigits test already ran before the loop, so
					// this branch checks only the lower bound; for other fee types the cell in
					// column 36 is tested and parsed here.
					if (StringUtils.isNotBlank(subFeeHeadAmt4FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage4Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage((weightage4Amt));
							} else {
								throwBindException(" Record is Invalid", String.valueOf(weightage4Amt));
							}

						} else {
							if (onlyDigits(subFeeHeadAmt4FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt4FS);
								java.math.BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt)
										.setScale(2, RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage((subFeeHeadAmtUptoTwoDecimal.doubleValue()));
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt4FS);
								}
							} else {
								throwBindException("Please enter number only", subFeeHeadAmt4FS);
							}
						}

					} else if (StringUtils.isNotBlank(subFeeHeadAmt4FS) && courseFeeSubHead.getAmountOrWeightage() != null) {

						throwBindException(
								loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_4_HEADER).getHeaderLabel()
										+ " cannot be empty",
								subFeeHeadAmt4FS);

					}
					if (StringUtils.isNotBlank(costCenter4FS)) {
						if (courseCostCenterValueAndIdMap.containsKey(costCenter4FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter4FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(COST_CENTER_4_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									costCenter4FS);
						}
					} else if (loaderHeaderCodeMap.get(COST_CENTER_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(COST_CENTER_4_HEADER).getHeaderLabel(), costCenter4FS);

					}
					if (StringUtils.isNotBlank(refundable4FS)) {
						if (refundable4FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
						} else if (refundable4FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									refundable4FS);
						}
					}
					// A YES in column 38 requires a rule in column 39 that exists in the
					// refundable rule list; the rule's id from the map is placed on the entry.
					if (refundable4FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule4FS)) {

							if (wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule4FS)) {
									wsCourseFeeSubHead.setRule(
											new WSNameValue(courseRefundableRuleValueAndIdMap.get(refundableRule4FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(REFUNDABLE_RULE_4_HEADER).getHeaderLabel()
													+ " Record is Invalid. Please select values only from the dropdown",
											refundableRule4FS);
								}
							}
						} else {
							throwBindException("Refundable rule is mandatory to be entered if Refundable is Yes",
									refundableRule4FS);
						}
					}

					if (StringUtils.isNotEmpty(discountFeeHead4FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead4FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(
									new WSNameValue(courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead4FS)));

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_4_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountFeeHead4FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_4_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_4_HEADER).getHeaderLabel(),
								discountFeeHead4FS);
					}

					// Column 41 holds the applicability code; any value other than the ADHOC code
					// is refused with the dropdown message.
					if (StringUtils.isNotEmpty(discountApplicability4FS)) {
						if (discountApplicability4FS.equals(DiscountType.ADHOC.getCodeValue())) {

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);

							if (!StringUtils.isNotEmpty(discountFeeHead4FS)) {
								throwBindException(
										"The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead4FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_4_HEADER).getHeaderLabel()
									+ " Record is Invalid. Please select values only from the dropdown",
									discountApplicability4FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_4_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_4_HEADER).getHeaderLabel(),
								discountApplicability4FS);
					}

					if (StringUtils.isNotEmpty(discountCostCenter4FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter4FS)) {
							wsCourseFeeSubHead
							.setDiscountCostCentre(new WSNameValue(courseDiscountCostCenterValueAndIdMap.get(discountCostCenter4FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_4_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountCostCenter4FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_4_HEADER).getHeaderLabel(), discountCostCenter4FS);

					}

					if (StringUtils.isNotBlank(discountRule4FS)) {
						if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule4FS)) {
							wsCourseFeeSubHead
							.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule4FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_RULE_4_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountRule4FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_RULE_4_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_RULE_4_HEADER).getHeaderLabel(), discountRule4FS);

					}
				}
				// Serial 5 reads columns 44 to 53 with the same sequence of checks.
				if (courseFeeSubHead.getSerialNo() != null && courseFeeSubHead.getSerialNo() == 5) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();
					if (StringUtils.isNotBlank(serialNo5FS)) {
						Long sno = Long.valueOf(serialNo5FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(
									"Please enter valid " + loaderHeaderCodeMap.get(SERIAL_NO_5_HEADER).getHeaderLabel(),
									serialNo5FS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(SERIAL_NO_5_HEADER).getHeaderLabel() + " cannot be empty",
								serialNo5FS);
					}
					// Column 45 is matched against the stored sub head 5's fee head name with
					// contentEquals, which compares exact characters.
					if (courseFeeSubHead.getFeeHead() != null) {
						if (StringUtils.isNotBlank(feeSubHead5FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead5FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead5FS)) {
									wsCourseFeeSubHead.setFeeHead(
											new WSNameValue(courseFeeSubheadValueAndIdMap.get(feeSubHead5FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel()
													+ "Please enter a valid Fee Sub Head.",
											feeSubHead5FS);
								}
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel()
												+ " Record is Invalid. Please select values only from the dropdown",
										feeSubHead5FS);
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(FEE_SUB_HEAD_5_HEADER).getHeaderLabel() + " cannot be empty",
									feeSubHead5FS);
						}
					}
					// A blank column 46 sets no amount or weightage on the entry; a filled one
					// follows the credit-based or fixed-amount path chosen by the definition's fee
					// type.
					if (StringUtils.isNotBlank(subFeeHeadAmt5FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage5Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage((weightage5Amt));
							} else {
								throwBindException(" Record is Invalid", String.valueOf(weightage5Amt));
							}

						} else {
							if (onlyDigits(subFeeHeadAmt5FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt5FS);
								java.math.BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt)
										.setScale(2, RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage((subFeeHeadAmtUptoTwoDecimal.doubleValue()));
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt5FS);
								}
							} else {
								throwBindException("Please enter number only", subFeeHeadAmt5FS);
							}
						}

					} else if (StringUtils.isNotBlank(subFeeHeadAmt5FS) && courseFeeSubHead.getAmountOrWeightage() != null) {

						throwBindException(
								loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_5_HEADER).getHeaderLabel()
										+ " cannot be empty",
								subFeeHeadAmt5FS);

					}
					if (StringUtils.isNotBlank(costCenter5FS)) {
						if (courseCostCenterValueAndIdMap.containsKey(costCenter5FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter5FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(COST_CENTER_5_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									costCenter5FS);
						}
					} else if (loaderHeaderCodeMap.get(COST_CENTER_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(COST_CENTER_5_HEADER).getHeaderLabel(), costCenter5FS);

					}
					if (StringUtils.isNotBlank(refundable5FS)) {
						if (refundable5FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
						} else if (refundable5FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_4_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									refundable5FS);
						}
					}
					if (refundable5FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule5FS)) {

							if (wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule5FS)) {
									wsCourseFeeSubHead.setRule(
											new WSNameValue(courseRefundableRuleValueAndIdMap.get(refundableRule5FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(REFUNDABLE_RULE_5_HEADER).getHeaderLabel()
													+ " Record is Invalid. Please select values only from the dropdown",
											refundableRule5FS);
								}
							}
						} else {
							throwBindException("Refundable rule is mandatory to be entered if Refundable is Yes",
									refundableRule5FS);
						}
					}

					// Column 50 must be a discount fee head name known to
					// courseDiscountFeeHeadValueAndIdMap; when found, its id becomes the payable
					// discount fee head.
					if (StringUtils.isNotEmpty(discountFeeHead5FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead5FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(
									new WSNameValue(courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead5FS)));

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_5_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountFeeHead5FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_5_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_5_HEADER).getHeaderLabel(),
								discountFeeHead5FS);
					}

					if (StringUtils.isNotEmpty(discountApplicability5FS)) {
						if (discountApplicability5FS.equals(DiscountType.ADHOC.getCodeValue())) {

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);

							if (!StringUtils.isNotEmpty(discountFeeHead5FS)) {
								throwBindException(
										"The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead5FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_5_HEADER).getHeaderLabel()
									+ " Record is Invalid. Please select values only from the dropdown",
									discountApplicability5FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_5_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_5_HEADER).getHeaderLabel(),
								discountApplicability5FS);
					}

					if (StringUtils.isNotEmpty(discountCostCenter5FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter5FS)) {
							wsCourseFeeSubHead
							.setDiscountCostCentre(new WSNameValue(courseDiscountCostCenterValueAndIdMap.get(discountCostCenter5FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_5_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountCostCenter5FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_5_HEADER).getHeaderLabel(), discountCostCenter5FS);

					}

					// Column 53 is tested with isNotBlank, so a whitespace-only discount rule
					// counts as empty and is reported only when its header is mandatory.
					if (StringUtils.isNotBlank(discountRule5FS)) {
						if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule5FS)) {
							wsCourseFeeSubHead
							.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule5FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_RULE_5_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountRule5FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_RULE_5_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_RULE_5_HEADER).getHeaderLabel(), discountRule5FS);

					}
				}
				// Serial 6 reads columns 54 to 63.
				if (courseFeeSubHead.getSerialNo() != null && courseFeeSubHead.getSerialNo() == 6) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();
					if (StringUtils.isNotBlank(serialNo6FS)) {
						Long sno = Long.valueOf(serialNo6FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(
									"Please enter valid " + loaderHeaderCodeMap.get(SERIAL_NO_6_HEADER).getHeaderLabel(),
									serialNo6FS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(SERIAL_NO_6_HEADER).getHeaderLabel() + " cannot be empty",
								serialNo6FS);
					}
					if (courseFeeSubHead.getFeeHead() != null) {
						if (StringUtils.isNotBlank(feeSubHead6FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead6FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead6FS)) {
									wsCourseFeeSubHead.setFeeHead(
											new WSNameValue(courseFeeSubheadValueAndIdMap.get(feeSubHead6FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel()
													+ "Please enter a valid Fee Sub Head.",
											feeSubHead6FS);
								}
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel()
												+ " Record is Invalid. Please select values only from the dropdown",
										feeSubHead6FS);
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(FEE_SUB_HEAD_6_HEADER).getHeaderLabel() + " cannot be empty",
									feeSubHead6FS);
						}
					}
					// With a fixed-amount definition, column 56 holding 99.999 is rounded up to
					// 100.0; a credit-based value was already rounded half up to two places before
					// the loop.
					if (StringUtils.isNotBlank(subFeeHeadAmt6FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage6Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage((weightage6Amt));
							} else {
								throwBindException(" Record is Invalid", String.valueOf(weightage6Amt));
							}

						} else {
							if (onlyDigits(subFeeHeadAmt6FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt6FS);
								java.math.BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt)
										.setScale(2, RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage((subFeeHeadAmtUptoTwoDecimal.doubleValue()));
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt6FS);
								}
							} else {
								throwBindException("Please enter number only", subFeeHeadAmt6FS);
							}
						}

					} else if (StringUtils.isNotBlank(subFeeHeadAmt6FS) && courseFeeSubHead.getAmountOrWeightage() != null) {

						throwBindException(
								loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_6_HEADER).getHeaderLabel()
										+ " cannot be empty",
								subFeeHeadAmt6FS);

					}
					if (StringUtils.isNotBlank(costCenter6FS)) {
						if (courseCostCenterValueAndIdMap.containsKey(costCenter6FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter6FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(COST_CENTER_6_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									costCenter6FS);
						}
					} else if (loaderHeaderCodeMap.get(COST_CENTER_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(COST_CENTER_6_HEADER).getHeaderLabel(), costCenter6FS);

					}
					// Column 58 accepts only the exact YES or NO code value; any other text,
					// including a different letter case when the codes differ, is refused.
					if (StringUtils.isNotBlank(refundable6FS)) {
						if (refundable6FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
						} else if (refundable6FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_6_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									refundable6FS);
						}
					}
					if (refundable6FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule6FS)) {

							if (wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule6FS)) {
									wsCourseFeeSubHead.setRule(
											new WSNameValue(courseRefundableRuleValueAndIdMap.get(refundableRule6FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(REFUNDABLE_RULE_6_HEADER).getHeaderLabel()
													+ " Record is Invalid. Please select values only from the dropdown",
											refundableRule6FS);
								}
							}
						} else {
							throwBindException("Refundable rule is mandatory to be entered if Refundable is Yes",
									refundableRule6FS);
						}
					}

					if (StringUtils.isNotEmpty(discountFeeHead6FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead6FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(
									new WSNameValue(courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead6FS)));

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_6_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountFeeHead6FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_6_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_6_HEADER).getHeaderLabel(),
								discountFeeHead6FS);
					}

					if (StringUtils.isNotEmpty(discountApplicability6FS)) {
						if (discountApplicability6FS.equals(DiscountType.ADHOC.getCodeValue())) {

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);

							if (!StringUtils.isNotEmpty(discountFeeHead6FS)) {
								throwBindException(
										"The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead6FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_6_HEADER).getHeaderLabel()
									+ " Record is Invalid. Please select values only from the dropdown",
									discountApplicability6FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_6_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_6_HEADER).getHeaderLabel(),
								discountApplicability6FS);
					}

					// Column 62 is looked up in the discount cost centre map filled from
					// findCostCentre, not in the map used for column 57.
					if (StringUtils.isNotEmpty(discountCostCenter6FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter6FS)) {
							wsCourseFeeSubHead
							.setDiscountCostCentre(new WSNameValue(courseDiscountCostCenterValueAndIdMap.get(discountCostCenter6FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_6_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountCostCenter6FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_6_HEADER).getHeaderLabel(), discountCostCenter6FS);

					}

					if (StringUtils.isNotBlank(discountRule6FS)) {
						if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule6FS)) {
							wsCourseFeeSubHead
							.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule6FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_RULE_6_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountRule6FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_RULE_6_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_RULE_6_HEADER).getHeaderLabel(), discountRule6FS);

					}
				}
				// Serial 7 reads columns 64 to 73.
				if (courseFeeSubHead.getSerialNo() != null && courseFeeSubHead.getSerialNo() == 7) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();
					if (StringUtils.isNotBlank(serialNo7FS)) {
						Long sno = Long.valueOf(serialNo7FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(
									"Please enter valid " + loaderHeaderCodeMap.get(SERIAL_NO_7_HEADER).getHeaderLabel(),
									serialNo7FS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(SERIAL_NO_7_HEADER).getHeaderLabel() + " cannot be empty",
								serialNo7FS);
					}
					// The fee head check for column 65 runs only if the stored sub head 7 has a
					// fee head; its id comes from courseFeeSubheadValueAndIdMap, not from the
					// stored sub head.
					if (courseFeeSubHead.getFeeHead() != null) {
						if (StringUtils.isNotBlank(feeSubHead7FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead7FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead7FS)) {
									wsCourseFeeSubHead.setFeeHead(
											new WSNameValue(courseFeeSubheadValueAndIdMap.get(feeSubHead7FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel()
													+ "Please enter a valid Fee Sub Head.",
											feeSubHead7FS);
								}
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel()
												+ " Record is Invalid. Please select values only from the dropdown",
										feeSubHead7FS);
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(FEE_SUB_HEAD_7_HEADER).getHeaderLabel() + " cannot be empty",
									feeSubHead7FS);
						}
					}
					// For credit-based fees, weightage7Amt from column 66 must be at least 1 after
					// rounding; for fixed amounts the cell must pass onlyDigits and be above 0.
					if (StringUtils.isNotBlank(subFeeHeadAmt7FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage7Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage((weightage7Amt));
							} else {
								throwBindException(" Record is Invalid", String.valueOf(weightage7Amt));
							}

						} else {
							if (onlyDigits(subFeeHeadAmt7FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt7FS);
								java.math.BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt)
										.setScale(2, RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage((subFeeHeadAmtUptoTwoDecimal.doubleValue()));
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt7FS);
								}
							} else {
								throwBindException("Please enter number only", subFeeHeadAmt7FS);
							}
						}

					} else if (StringUtils.isNotBlank(subFeeHeadAmt7FS) && courseFeeSubHead.getAmountOrWeightage() != null) {

						throwBindException(
								loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_7_HEADER).getHeaderLabel()
										+ " cannot be empty",
								subFeeHeadAmt6FS);

					}
					if (StringUtils.isNotBlank(costCenter7FS)) {
						if (courseCostCenterValueAndIdMap.containsKey(costCenter7FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter7FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									costCenter7FS);
						}
					} else if (loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getHeaderLabel(), costCenter7FS);

					}
					if (StringUtils.isNotBlank(refundable7FS)) {
						if (refundable7FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
						} else if (refundable7FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_7_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									refundable7FS);
						}
					}
					// When column 68 is YES, column 69 must name a refundable rule; an empty
					// column 69 gives the fixed mandatory-rule message.
					if (refundable7FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule7FS)) {

							if (wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule7FS)) {
									wsCourseFeeSubHead.setRule(
											new WSNameValue(courseRefundableRuleValueAndIdMap.get(refundableRule7FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(REFUNDABLE_RULE_7_HEADER).getHeaderLabel()
													+ " Record is Invalid. Please select values only from the dropdown",
											refundableRule7FS);
								}
							}
						} else {
							throwBindException("Refundable rule is mandatory to be entered if Refundable is Yes",
									refundableRule7FS);
						}
					}

					if (StringUtils.isNotEmpty(discountFeeHead7FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead7FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(
									new WSNameValue(courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead7FS)));

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_7_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountFeeHead7FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_7_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_7_HEADER).getHeaderLabel(),
								discountFeeHead7FS);
					}

					// ADHOC in column 71 requires column 70 to be filled; together they set the
					// discount type to ADHOC.
					if (StringUtils.isNotEmpty(discountApplicability7FS)) {
						if (discountApplicability7FS.equals(DiscountType.ADHOC.getCodeValue())) {

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);

							if (!StringUtils.isNotEmpty(discountFeeHead7FS)) {
								throwBindException(
										"The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead7FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_7_HEADER).getHeaderLabel()
									+ " Record is Invalid. Please select values only from the dropdown",
									discountApplicability7FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_7_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_7_HEADER).getHeaderLabel(),
								discountApplicability7FS);
					}

					if (StringUtils.isNotEmpty(discountCostCenter7FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter7FS)) {
							wsCourseFeeSubHead
							.setDiscountCostCentre(new WSNameValue(courseDiscountCostCenterValueAndIdMap.get(discountCostCenter7FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_7_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountCostCenter7FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_7_HEADER).getHeaderLabel(), discountCostCenter7FS);

					}

					if (StringUtils.isNotBlank(discountRule7FS)) {
						if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule7FS)) {
							wsCourseFeeSubHead
							.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule7FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_RULE_7_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountRule7FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_RULE_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_RULE_7_HEADER).getHeaderLabel(), discountRule7FS);

					}
				}
				// Serial 8 reads columns 74 to 83.
				if (courseFeeSubHead.getSerialNo() != null && courseFeeSubHead.getSerialNo() == 8) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();
					if (StringUtils.isNotBlank(serialNo8FS)) {
						Long sno = Long.valueOf(serialNo8FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(
									"Please enter valid " + loaderHeaderCodeMap.get(SERIAL_NO_8_HEADER).getHeaderLabel(),
									serialNo8FS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(SERIAL_NO_8_HEADER).getHeaderLabel() + " cannot be empty",
								serialNo8FS);
					}
					// Column 75 must be a fee head name that also equals the stored sub head 8's
					// fee head name.
					if (courseFeeSubHead.getFeeHead() != null) {
						if (StringUtils.isNotBlank(feeSubHead8FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead8FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead8FS)) {
									wsCourseFeeSubHead.setFeeHead(
											new WSNameValue(courseFeeSubheadValueAndIdMap.get(feeSubHead8FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel()
													+ "Please enter a valid Fee Sub Head.",
											feeSubHead8FS);
								}
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel()
												+ " Record is Invalid. Please select values only from the dropdown",
										feeSubHead8FS);
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(FEE_SUB_HEAD_8_HEADER).getHeaderLabel() + " cannot be empty",
									feeSubHead8FS);
						}
					}
					// Column 76 follows the same amount or weightage rules; for credit-based fees
					// the value was already part of the 100 total checked before the loop.
					if (StringUtils.isNotBlank(subFeeHeadAmt8FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage8Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage((weightage8Amt));
							} else {
								throwBindException(" Record is Invalid", String.valueOf(weightage8Amt));
							}

						} else {
							if (onlyDigits(subFeeHeadAmt8FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt8FS);
								java.math.BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt)
										.setScale(2, RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage((subFeeHeadAmtUptoTwoDecimal.doubleValue()));
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt8FS);
								}
							} else {
								throwBindException("Please enter number only", subFeeHeadAmt8FS);
							}
						}

					} else if (StringUtils.isNotBlank(subFeeHeadAmt8FS) && courseFeeSubHead.getAmountOrWeightage() != null) {

						throwBindException(
								loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_8_HEADER).getHeaderLabel()
										+ " cannot be empty",
								subFeeHeadAmt8FS);

					}
					if (StringUtils.isNotBlank(costCenter8FS)) {
						if (courseCostCenterValueAndIdMap.containsKey(costCenter8FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter8FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									costCenter8FS);
						}
					} else if (loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(COST_CENTER_7_HEADER).getHeaderLabel(), costCenter8FS);

					}
					if (StringUtils.isNotBlank(refundable8FS)) {
						if (refundable8FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
						} else if (refundable8FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_8_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									refundable8FS);
						}
					}
					// A YES in column 78 makes column 79 mandatory, and its value must exist among
					// the FEE_REFUNDABLE_MODULE rules.
					if (refundable8FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule8FS)) {

							if (wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule8FS)) {
									wsCourseFeeSubHead.setRule(
											new WSNameValue(courseRefundableRuleValueAndIdMap.get(refundableRule8FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(REFUNDABLE_RULE_8_HEADER).getHeaderLabel()
													+ " Record is Invalid. Please select values only from the dropdown",
											refundableRule8FS);
								}
							}
						} else {
							throwBindException("Refundable rule is mandatory to be entered if Refundable is Yes",
									refundableRule8FS);
						}
					}

					if (StringUtils.isNotEmpty(discountFeeHead8FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead8FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(
									new WSNameValue(courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead8FS)));

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_8_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountFeeHead8FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_8_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_8_HEADER).getHeaderLabel(),
								discountFeeHead8FS);
					}

					if (StringUtils.isNotEmpty(discountApplicability8FS)) {
						if (discountApplicability8FS.equals(DiscountType.ADHOC.getCodeValue())) {

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);

							if (!StringUtils.isNotEmpty(discountFeeHead8FS)) {
								throwBindException(
										"The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead8FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_8_HEADER).getHeaderLabel()
									+ " Record is Invalid. Please select values only from the dropdown",
									discountApplicability8FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_8_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_8_HEADER).getHeaderLabel(),
								discountApplicability8FS);
					}

					// Column 82 is the discount cost centre; an empty cell is reported through
					// emptyString only when its header is mandatory.
					if (StringUtils.isNotEmpty(discountCostCenter8FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter8FS)) {
							wsCourseFeeSubHead
							.setDiscountCostCentre(new WSNameValue(courseDiscountCostCenterValueAndIdMap.get(discountCostCenter8FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_8_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountCostCenter8FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_8_HEADER).getHeaderLabel(), discountCostCenter8FS);

					}

					if (StringUtils.isNotBlank(discountRule8FS)) {
						if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule8FS)) {
							wsCourseFeeSubHead
							.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule8FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_RULE_8_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountRule8FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_RULE_8_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_RULE_8_HEADER).getHeaderLabel(), discountRule8FS);

					}
				}

				// Serial 9 reads columns 84 to 93.
				if (courseFeeSubHead.getSerialNo() != null && courseFeeSubHead.getSerialNo() == 9) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();
					if (StringUtils.isNotBlank(serialNo9FS)) {
						Long sno = Long.valueOf(serialNo9FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(
									"Please enter valid " + loaderHeaderCodeMap.get(SERIAL_NO_9_HEADER).getHeaderLabel(),
									serialNo9FS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(SERIAL_NO_9_HEADER).getHeaderLabel() + " cannot be empty",
								serialNo9FS);
					}
					// Column 85 is compared with the stored fee head name only after it has been
					// found in the fee head map, so an unknown name always gives the dropdown
					// message.
					if (courseFeeSubHead.getFeeHead() != null) {
						if (StringUtils.isNotBlank(feeSubHead9FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead9FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead9FS)) {
									wsCourseFeeSubHead.setFeeHead(
											new WSNameValue(courseFeeSubheadValueAndIdMap.get(feeSubHead9FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel()
													+ "Please enter a valid Fee Sub Head.",
											feeSubHead9FS);
								}
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel()
												+ " Record is Invalid. Please select values only from the dropdown",
										feeSubHead9FS);
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(FEE_SUB_HEAD_9_HEADER).getHeaderLabel() + " cannot be empty",
									feeSubHead9FS);
						}
					}
					// For credit-based fees, a column 86 value of 0.5 passes onlyDigits before the
					// loop but fails the lower bound of 1 here.
					if (StringUtils.isNotBlank(subFeeHeadAmt9FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage9Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage((weightage9Amt));
							} else {
								throwBindException(" Record is Invalid", String.valueOf(weightage9Amt));
							}

						} else {
							if (onlyDigits(subFeeHeadAmt9FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt9FS);
								java.math.BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt)
										.setScale(2, RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage((subFeeHeadAmtUptoTwoDecimal.doubleValue()));
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt9FS);
								}
							} else {
								throwBindException("Please enter number only", subFeeHeadAmt9FS);
							}
						}

					} else if (StringUtils.isNotBlank(subFeeHeadAmt9FS) && courseFeeSubHead.getAmountOrWeightage() != null) {

						throwBindException(
								loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_9_HEADER).getHeaderLabel()
										+ " cannot be empty",
								subFeeHeadAmt9FS);

					}
					// Column 87 must be a key in courseCostCenterValueAndIdMap; an empty cell is
					// reported only when COST_CENTER_9 is mandatory.
					if (StringUtils.isNotBlank(costCenter9FS)) {
						if (courseCostCenterValueAndIdMap.containsKey(costCenter9FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter9FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(COST_CENTER_9_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									costCenter9FS);
						}
					} else if (loaderHeaderCodeMap.get(COST_CENTER_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(COST_CENTER_9_HEADER).getHeaderLabel(), costCenter9FS);

					}
					if (StringUtils.isNotBlank(refundable9FS)) {
						if (refundable9FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
						} else if (refundable9FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_9_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									refundable9FS);
						}
					}
					if (refundable9FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule9FS)) {

							if (wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule9FS)) {
									wsCourseFeeSubHead.setRule(
											new WSNameValue(courseRefundableRuleValueAndIdMap.get(refundableRule9FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(REFUNDABLE_RULE_9_HEADER).getHeaderLabel()
													+ " Record is Invalid. Please select values only from the dropdown",
											refundableRule9FS);
								}
							}
						} else {
							throwBindException("Refundable rule is mandatory to be entered if Refundable is Yes",
									refundableRule9FS);
						}
					}

					if (StringUtils.isNotEmpty(discountFeeHead9FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead9FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(
									new WSNameValue(courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead9FS)));

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_9_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountFeeHead9FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_9_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_9_HEADER).getHeaderLabel(),
								discountFeeHead9FS);
					}

					// Column 91 accepts only the ADHOC code, and then column 90 must be filled.
					if (StringUtils.isNotEmpty(discountApplicability9FS)) {
						if (discountApplicability9FS.equals(DiscountType.ADHOC.getCodeValue())) {

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);

							if (!StringUtils.isNotEmpty(discountFeeHead9FS)) {
								throwBindException(
										"The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead9FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_9_HEADER).getHeaderLabel()
									+ " Record is Invalid. Please select values only from the dropdown",
									discountApplicability9FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_9_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_9_HEADER).getHeaderLabel(),
								discountApplicability9FS);
					}

					if (StringUtils.isNotEmpty(discountCostCenter9FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter9FS)) {
							wsCourseFeeSubHead
							.setDiscountCostCentre(new WSNameValue(courseDiscountCostCenterValueAndIdMap.get(discountCostCenter9FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_9_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountCostCenter9FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_9_HEADER).getHeaderLabel(), discountCostCenter9FS);

					}

					if (StringUtils.isNotBlank(discountRule9FS)) {
						if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule9FS)) {
							wsCourseFeeSubHead
							.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule9FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_RULE_9_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountRule9FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_RULE_9_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_RULE_9_HEADER).getHeaderLabel(), discountRule9FS);

					}
				}
				// Serial 10 reads columns 94 to 103, the last group the row layout holds.
				if (courseFeeSubHead.getSerialNo() != null && courseFeeSubHead.getSerialNo() == 10) {
					wsCourseFeeSubHead = new WSCourseFeeSubHead();
					if (StringUtils.isNotBlank(serialNo10FS)) {
						Long sno = Long.valueOf(serialNo10FS);
						if (sno == courseFeeSubHead.getSerialNo()) {
							wsCourseFeeSubHead.setSerialNo(sno);
						} else {
							throwBindException(
									"Please enter valid " + loaderHeaderCodeMap.get(SERIAL_NO_10_HEADER).getHeaderLabel(),
									serialNo10FS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(SERIAL_NO_10_HEADER).getHeaderLabel() + " cannot be empty",
								serialNo10FS);
					}
					// Column 95 must name a fee head known to the map and equal to the stored sub
					// head 10's fee head name.
					if (courseFeeSubHead.getFeeHead() != null) {
						if (StringUtils.isNotBlank(feeSubHead10FS)) {
							if (courseFeeSubheadValueAndIdMap.containsKey(feeSubHead10FS)) {
								if (courseFeeSubHead.getFeeHead().getFeeHeadName().contentEquals(feeSubHead10FS)) {
									wsCourseFeeSubHead.setFeeHead(
											new WSNameValue(courseFeeSubheadValueAndIdMap.get(feeSubHead10FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel()
													+ "Please enter a valid Fee Sub Head.",
											feeSubHead10FS);
								}
							} else {
								throwBindException(
										loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel()
												+ " Record is Invalid. Please select values only from the dropdown",
										feeSubHead10FS);
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(FEE_SUB_HEAD_10_HEADER).getHeaderLabel() + " cannot be empty",
									feeSubHead10FS);
						}
					}
					// Column 96 follows the same credit-based or fixed-amount rules as the other
					// groups; for fixed amounts, 5 is stored as 5.0.
					if (StringUtils.isNotBlank(subFeeHeadAmt10FS)) {
						if (courseFeeDefination.getCourseFeeType().equals(CourseFeeType.CREDIT_BASED)) {
							if (weightage10Amt >= 1) {
								wsCourseFeeSubHead.setAmountOrWeightage((weightage10Amt));
							} else {
								throwBindException(" Record is Invalid", String.valueOf(weightage10Amt));
							}

						} else {
							if (onlyDigits(subFeeHeadAmt10FS)) {
								double subFeeHeadAmt = Double.parseDouble(subFeeHeadAmt10FS);
								java.math.BigDecimal subFeeHeadAmtUptoTwoDecimal = BigDecimal.valueOf(subFeeHeadAmt)
										.setScale(2, RoundingMode.UP);
								if (subFeeHeadAmt > 0) {
									wsCourseFeeSubHead.setAmountOrWeightage((subFeeHeadAmtUptoTwoDecimal.doubleValue()));
								} else {
									throwBindException("Amount Should not be 0", subFeeHeadAmt10FS);
								}
							} else {
								throwBindException("Please enter number only", subFeeHeadAmt10FS);
							}
						}

					} else if (StringUtils.isNotBlank(subFeeHeadAmt10FS) && courseFeeSubHead.getAmountOrWeightage() != null) {

						throwBindException(
								loaderHeaderCodeMap.get(FEE_SUB_HEAD_AMOUNT_10_HEADER).getHeaderLabel()
										+ " cannot be empty",
										subFeeHeadAmt10FS);

					}
					if (StringUtils.isNotBlank(costCenter10FS)) {
						if (courseCostCenterValueAndIdMap.containsKey(costCenter10FS)) {
							wsCourseFeeSubHead
									.setCostCentre(new WSNameValue(courseCostCenterValueAndIdMap.get(costCenter10FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(COST_CENTER_10_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									costCenter10FS);
						}
					} else if (loaderHeaderCodeMap.get(COST_CENTER_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(COST_CENTER_10_HEADER).getHeaderLabel(), costCenter10FS);

					}
					if (StringUtils.isNotBlank(refundable10FS)) {
						if (refundable10FS.equals(YesNoEnum.YES.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.TRUE);
						} else if (refundable10FS.equals(YesNoEnum.NO.getCodeValue())) {
							wsCourseFeeSubHead.setIsRefundable(Boolean.FALSE);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(REFUNDABLE_10_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									refundable10FS);
						}
					}
					// A YES in column 98 requires a rule in column 99 from
					// courseRefundableRuleValueAndIdMap.
					if (refundable10FS.equals(YesNoEnum.YES.getCodeValue())) {
						if (StringUtils.isNotBlank(refundableRule10FS)) {

							if (wsCourseFeeSubHead.getIsRefundable().equals(Boolean.TRUE)) {
								if (courseRefundableRuleValueAndIdMap.containsKey(refundableRule10FS)) {
									wsCourseFeeSubHead.setRule(
											new WSNameValue(courseRefundableRuleValueAndIdMap.get(refundableRule10FS)));
								} else {
									throwBindException(
											loaderHeaderCodeMap.get(REFUNDABLE_RULE_10_HEADER).getHeaderLabel()
													+ " Record is Invalid. Please select values only from the dropdown",
													refundableRule10FS);
								}
							}
						} else {
							throwBindException("Refundable rule is mandatory to be entered if Refundable is Yes",
									refundableRule10FS);
						}
					}

					if (StringUtils.isNotEmpty(discountFeeHead10FS)) {
						if (courseDiscountFeeHeadValueAndIdMap.containsKey(discountFeeHead10FS)) {
							wsCourseFeeSubHead.setPayableDiscountFeeHead(
									new WSNameValue(courseDiscountFeeHeadValueAndIdMap.get(discountFeeHead10FS)));

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_10_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountFeeHead10FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_10_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_FEE_HEAD_10_HEADER).getHeaderLabel(),
								discountFeeHead10FS);
					}

					if (StringUtils.isNotEmpty(discountApplicability10FS)) {
						if (discountApplicability10FS.equals(DiscountType.ADHOC.getCodeValue())) {

							wsCourseFeeSubHead.setDiscountType(DiscountType.ADHOC);

							if (!StringUtils.isNotEmpty(discountFeeHead10FS)) {
								throwBindException(
										"The Discount Fee Head field is mandatory if Discount Applicability is selected.",
										discountFeeHead10FS);
							}
						} else {
							throwBindException(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_10_HEADER).getHeaderLabel()
									+ " Record is Invalid. Please select values only from the dropdown",
									discountApplicability10FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_10_HEADER).getIsMandatory()
							.equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_APPLICABILITY_10_HEADER).getHeaderLabel(),
								discountApplicability10FS);
					}

					if (StringUtils.isNotEmpty(discountCostCenter10FS)) {
						if (courseDiscountCostCenterValueAndIdMap.containsKey(discountCostCenter10FS)) {
							wsCourseFeeSubHead
							.setDiscountCostCentre(new WSNameValue(courseDiscountCostCenterValueAndIdMap.get(discountCostCenter10FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_10_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountCostCenter10FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_COST_CENTER_10_HEADER).getHeaderLabel(), discountCostCenter10FS);

					}

					// Column 103 is the discount rule for serial 10; it must be a FEE module rule
					// value when entered.
					if (StringUtils.isNotBlank(discountRule10FS)) {
						if (courseDiscountRefundableRuleValueAndIdMap.containsKey(discountRule10FS)) {
							wsCourseFeeSubHead
							.setDiscountRule(new WSNameValue(courseDiscountRefundableRuleValueAndIdMap.get(discountRule10FS)));
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(DISCOUNT_RULE_10_HEADER).getHeaderLabel()
											+ " Record is Invalid. Please select values only from the dropdown",
									discountRule10FS);
						}
					} else if (loaderHeaderCodeMap.get(DISCOUNT_RULE_10_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						emptyString(loaderHeaderCodeMap.get(DISCOUNT_RULE_10_HEADER).getHeaderLabel(), discountRule10FS);

					}
				}
				// Runs once per stored sub head, after whichever serial block matched it.
				wsCourseFeeSubHeadSet.add(wsCourseFeeSubHead);
			}


		}

		// The definition is fetched again by id, and the row is refused if it holds fewer sub
		// heads than the entries built for this row. With eleven or more stored sub heads no
		// entries were built, so this check passes.
		CourseFeeDefination cfd = courseFeeDefinationService.getCourseFeeDefinitionById(courseFeeDefinitionId);
		if (cfd.getCourseFeeSubHeads().size() < wsCourseFeeSubHeadSet.size()) {
			throwBindException("The sub-fee head count does not match the sub-fee head count defined in the course fee structure.",
					"");
		}

		// Dozer copies the stored definition into its web form, which is attached to the result as
		// the course fee definition list alongside the validated sub-head set.
		wsCourseRepetitionFeeDefination.setCourseFeeDefinationList(
				mapper.map(cfd, WSCourseFeeDefination.class));
		wsCourseRepetitionFeeDefination.setCourseFeeSubHead(wsCourseFeeSubHeadSet);

		return wsCourseRepetitionFeeDefination;
	}

	/**
	 * Supplies fee heads, cost centres, discount fee heads and discount cost centres for four of
	 * the lookup maps.
	 */
	@Autowired
	private FeeHeadService feeHeadService;

	/**
	 * Supplies the rule lists for the FEE and FEE_REFUNDABLE_MODULE modules that fill the two rule
	 * maps.
	 */
	@Autowired
	private DroolRulesService droolRulesService;

	/**
	 * Fee head name to id, from the FeeHead list returned by findAll, read by the fee sub head
	 * checks. All six maps are filled on the first row only, and a name appearing twice keeps the
	 * id of the later entry because HashMap.put replaces the value.
	 */
	private Map<String, Long> courseFeeSubheadValueAndIdMap = new HashMap<>();

	/**
	 * CostCentre value to id, read by the cost centre column at offset 3 of each group.
	 */
	private Map<String, Long> courseCostCenterValueAndIdMap = new HashMap<>();

	/**
	 * Rule value to id for the FEE module rules, read only by the discount rule column.
	 */
	private Map<String, Long> courseDiscountRefundableRuleValueAndIdMap = new HashMap<>();

	/**
	 * Rule value to id for the FEE_REFUNDABLE_MODULE rules, read by the refundable rule column.
	 */
	private Map<String, Long> courseRefundableRuleValueAndIdMap = new HashMap<>();

	/**
	 * Discount fee head name to id, filled from findAllDiscountFeeHeadsBySmartSearch called with
	 * null.
	 */
	private Map<String, Long> courseDiscountFeeHeadValueAndIdMap = new HashMap<>();

	/**
	 * WSNameValue value to id from findCostCentre called with null, read by the discount cost
	 * centre column.
	 */
	private Map<String, Long> courseDiscountCostCenterValueAndIdMap = new HashMap<>();

	/**
	 * Copies fee head names and ids into courseFeeSubheadValueAndIdMap. CollectionUtils.isEmpty
	 * treats null like an empty list, so either leaves the map unchanged, and every fee sub head
	 * cell then fails its lookup.
	 */
	private void initializeCourseFeeSubHeadTypeMap() {
		List<FeeHead> feeSubHeads = feeHeadService.findAll();
		if (!CollectionUtils.isEmpty(feeSubHeads)) {
			feeSubHeads.forEach(feeSubHead -> {
				Long previousId = courseFeeSubheadValueAndIdMap.put(feeSubHead.getFeeHeadName(), feeSubHead.getId());
			});
		}
	}

	/**
	 * Fills courseCostCenterValueAndIdMap from findAllCostCentre, keyed by each CostCentre's
	 * value; a null or empty list leaves it unchanged.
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
	 * Fills courseDiscountRefundableRuleValueAndIdMap from the FEE module rules, keyed by each
	 * NameValueModel's value.
	 */
	private void initializeDiscountRefundableRuleTypeMap() {
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE", null);
		if (!CollectionUtils.isEmpty(droolRules)) {
			droolRules.forEach(nameValueModel -> {
				Long previousId = courseDiscountRefundableRuleValueAndIdMap.put(nameValueModel.getValue(),
						nameValueModel.getId());
			});
		}
	}

	/**
	 * Fills courseRefundableRuleValueAndIdMap from the FEE_REFUNDABLE_MODULE rules, keyed by
	 * value.
	 */
	private void initializeRefundableRuleTypeMap() {
		List<NameValueModel> droolRules = droolRulesService.findAllDroolRulesByModuleName("FEE_REFUNDABLE_MODULE",
				null);
		if (!CollectionUtils.isEmpty(droolRules)) {
			droolRules.forEach(nameValueModel -> {
				Long previousId = courseRefundableRuleValueAndIdMap.put(nameValueModel.getValue(),
						nameValueModel.getId());
			});
		}
	}

	/**
	 * Fills courseDiscountFeeHeadValueAndIdMap from the discount fee heads, keyed by fee head
	 * name.
	 */
	private void initializeDiscountFeeHeadTypeMap() {
		List<FeeHead> feeHeads = feeHeadService.findAllDiscountFeeHeadsBySmartSearch(null);
		if (!CollectionUtils.isEmpty(feeHeads)) {
			feeHeads.forEach(feeHead -> {
				Long previousId = courseDiscountFeeHeadValueAndIdMap.put(feeHead.getFeeHeadName(), feeHead.getId());
			});
		}
	}

	/**
	 * Fills courseDiscountCostCenterValueAndIdMap from the WSNameValue list, keyed by value.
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
	 * Accepts a plain non-negative decimal: 0 or a number without leading zeros, optionally
	 * followed by a point and at least one digit. So 0, 12, 0.5 and 12.75 pass, while 012, .5, 5.,
	 * -1, 1e3, 1,000 and values with surrounding spaces fail. The argument must be non-null; every
	 * caller checks isNotBlank first.
	 */
	private boolean onlyDigits(String str) {
		  boolean check = false;
		    
		        if (Pattern.matches("^(0|[1-9]\\d*)(\\.\\d+)?$", str)) {
		          check = true;
		        }
		        else {
		          check = false;
		        }
		     
		    return check;
		  }
}
