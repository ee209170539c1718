/*
 * Turns one row of a fee plan import file into a WSFeePlanPersonsCovered that links a student to a
 * fee plan rule. mapFieldSet reads the student column first to find the student's academy
 * location. It then resolves program, batch and seat configuration in turn, each lookup keyed on
 * the id found by the step before, and then the fee plan rule within that seat configuration. It
 * checks that the fee plan covers that program, batch and seat type, and looks the student up
 * again within that batch and seat. It reports a student already covered by the rule and requires
 * a readable join date. Errors go through the inherited throwBindException and empty helpers,
 * using header labels cached on the instance.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.wsentity.WSFeePlanPersonsCovered;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class WSFeePlanPersonsCoveredMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSFeePlanPersonsCovered> {

	private static final Logger LOGGER = LogManager.getLogger();

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private BatchDAO batchDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private CommonCodeImportUtility codeImportUtility;

	@Autowired
	private FeePlanAcademyLocationService feePlanAcademyLocationService;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	AcademyLocationService academyLocationService;

	@Autowired
	LoaderHeaderService loaderHeaderService;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	@Autowired
	private OrganizationService organizationService;

	/**
	 * Column names used to read cells from the FieldSet; these stay fixed, while the labels shown
	 * in error messages come from loaderHeaderCodeMap.
	 */
	private static final String PROGRAM_HEADER = "Program";

	private static final String BATCH_HEADER = "Batch";

	private static final String SEAT_TYPE_HEADER = "Seat Type";

	private static final String STUDENT_CODE_STUDENT_NAME_HEADER = "StudentCode/StudentName";

	private static final String FEE_PLAN_RULE_HEADER = "Fee Plan Rule";
	private static final String JOIN_DATE_HEADER = "Join Date";

	private static final String JOIN_DATE_EMPTY_ERROR = "Join Date can't be null or Empty";

	public static Long feePlanRuleId = 0L;

	private static final String STUDENT_CODE_OR_NAME_VLAIDATE_ERROR = "is not valid or student is not active status";

	private static final String LOGGER_INFO = "Fee Plan Person Covred Mapper";

	private static final String INVALID = "Invalid";

	private static final String DUPLICATE_FEE_RULE_EXIST = "Fee Plan Rule is exist twice in the fee plan";

	private static final String INVALID_PBST = "The program ,batch,seat type is not mapped to the feeplan or the fee plan is not active status";

	/**
	 * The placeholder is replaced with the raw student cell when a duplicate is found, so
	 * "ST01/Name" appears in the message exactly as typed.
	 */
	private static final String RECORD_ALREADY_EXISTS = "$StudentIDPrintName is already covered in the fee plan";

	/**
	 * Null until the first row is mapped, then kept for the life of this mapper instance, so every
	 * later row uses the labels chosen from the location of the user logged in at that first row.
	 */
	private Map<String, String> loaderHeaderCodeMap = null;

	private static final String IMPORT_UTILITY_MASTER_CODE = "feePlanPersonCoverd";

	@Override
	public WSFeePlanPersonsCovered mapFieldSet(FieldSet fieldSet) throws BindException {
		LOGGER.info(LOGGER_INFO);
		// Terminology is compared with "School" ignoring case; any other terminology asks the
		// loader header service for the non-school label set.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}

		// These keys are string literals, separate from the column-name constants above; a key
		// absent from the map gives null, which is then concatenated into messages as the text
		// "null".
		String programHeaderLabel = loaderHeaderCodeMap.get("PROGRAM_HEADER");
		String batchHeaderLabel = loaderHeaderCodeMap.get("BATCH_HEADER");
		String seatTypeHeaderLabel = loaderHeaderCodeMap.get("SEAT_TYPE_HEADER");
		String studentCodeNameHeaderLabel = loaderHeaderCodeMap.get("STUDENT_CODE_NAME_HEADER");
		String feeplanruleHeaderLabel = loaderHeaderCodeMap.get("FEE_PLAN_RULE_HEADER");
		String joinDateHeaderLabel = loaderHeaderCodeMap.get("JOIN_DATE_HEADER");

		WSFeePlanPersonsCovered wsFeePlanPersonsCovered = new WSFeePlanPersonsCovered();
		// The student is read before the program because the student's academy location scopes the
		// program lookup below. substringBeforeLast keeps everything before the last "/", so
		// "ST01/Name" gives "ST01", and a cell with no "/" is used whole.
		String codeFromFS = fieldSet.readString(STUDENT_CODE_STUDENT_NAME_HEADER);
		// Stays 0 when the student cell is empty or no active student matches, and 0 is then
		// passed to the program lookup.
		Long academyLocationId = 0l;
		if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
			String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");

			// Seat, batch and period are passed as null so any active record for the code matches;
			// only the first record's admission location is used.
			List<ProgramBatchStudent> programBatchStudent = programBatchStudentService
					.getActiveStudentByCode(null, null, studentCode, null);
			if (programBatchStudent != null && !programBatchStudent.isEmpty()) {
				academyLocationId = programBatchStudent.get(0).getAdmission().getAcademyLocation().getId();
			} else {

				throwBindException(studentCodeNameHeaderLabel + " " + STUDENT_CODE_OR_NAME_VLAIDATE_ERROR, codeFromFS);
			}

		} else {
			empty(studentCodeNameHeaderLabel);
		}

		Program program = null;
		String progFS = fieldSet.readString(PROGRAM_HEADER);
		if (progFS != null && !"".equals(progFS.trim())) {
			// Splits on a double slash: "PRG//Label" gives "PRG", while a single "/" is not a
			// separator and the cell is used whole.
			String programCode = StringUtils.substringBeforeLast(progFS, "//");
			program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationId, programCode);
			if (program == null) {
				throwBindException(INVALID + " " + programHeaderLabel, progFS);
			}
		} else {
			empty(programHeaderLabel);
		}

		Batch batch = null;
		Long batchId = null;
		String batchFS = fieldSet.readString(BATCH_HEADER);
		if (batchFS != null && !"".equals(batchFS.trim())) {
			// When the program was not resolved, a null program id is passed to the batch lookup;
			// the seat lookup below does the same with a null batch id.
			batch = batchDAO.findByProgramIdAndBatchName(program != null ? program.getId() : null, batchFS);

			batchId = batch != null ? batch.getId() : null;

			if (batch == null) {
				throwBindException(INVALID + " " + batchHeaderLabel, batchFS);
			}
		} else {
			empty(batchHeaderLabel);
		}

		ProgramBatchSeatConfiguration programBatchSeatConfig = null;
		String seatFS = fieldSet.readString(SEAT_TYPE_HEADER);
		if (seatFS != null && !"".equals(seatFS.trim())) {
			programBatchSeatConfig = programBatchSeatConfigurationDAO
					.findProgramBatchSeatByBatch(batch != null ? batch.getId() : null, seatFS);
			if (programBatchSeatConfig == null) {
				throwBindException(INVALID + " " + seatTypeHeaderLabel, seatFS);
			}
		} else {
			empty(seatTypeHeaderLabel);

		}

		FeePlanRule feePlanRule = null;
		String feePlanRuleFS = fieldSet.readString(FEE_PLAN_RULE_HEADER);
		// Unlike the other columns the value is not trimmed before this check, so a cell of only
		// spaces goes on to the lookup.
		if (feePlanRuleFS != null && !"".equalsIgnoreCase(feePlanRuleFS)) {
			// "F12#Tuition" gives id "F12" and description "Tuition"; with no "#" the whole cell
			// becomes the id and the description is empty.
			String feeId = StringUtils.substringBefore(feePlanRuleFS, "#");
			String feeRuleDesc = StringUtils.substringAfter(feePlanRuleFS, "#");
			// Any exception from this lookup is reported as the rule appearing twice in the fee
			// plan, whatever its cause.
			try {
				feePlanRule = feePlanRuleService.getFeeRuleByDescription(feeId, feeRuleDesc,
						programBatchSeatConfig != null ? programBatchSeatConfig.getId() : null);

			} catch (Exception exception) {
				throwBindException(DUPLICATE_FEE_RULE_EXIST, feeRuleDesc);
			}
			if (feePlanRule != null) {

				// Both descriptions are trimmed and compared without case. When they do not
				// match, the row is rejected.
				if (feePlanRule.getFeeRuleDesc().trim().equalsIgnoreCase(feeRuleDesc.trim())) {
					WSNameValue wsFeePlanRule = new WSNameValue();
					wsFeePlanRule.setId(feePlanRule.getId());
					wsFeePlanPersonsCovered.setFeePlanRule(wsFeePlanRule);

				} else {
					throwBindException(INVALID + " " + feeplanruleHeaderLabel, feeRuleDesc);
				}

			} else {
				throwBindException(INVALID + " " + feeplanruleHeaderLabel + " or according to PBST the "
						+ feeplanruleHeaderLabel + "is not exist", feeRuleDesc);
			}

		} else {
			empty(feeplanruleHeaderLabel);

		}

		// Runs only when both the rule and the seat configuration resolved; it confirms that the
		// rule's fee plan is mapped to this program, batch and seat configuration.
		if (feePlanRule != null && programBatchSeatConfig != null) {
			FeePlanAcademyLocation feePlanAcademyLocation = feePlanAcademyLocationService
					.getFeePlanAcademyLocationByPBST(feePlanRule.getFeePlan().getId(), programBatchSeatConfig.getId());
			if (feePlanAcademyLocation == null) {
				throwBindException(INVALID_PBST, "Program:" + progFS + ",Btach:" + batchFS + ",Seat Type:" + seatFS);
			}
		}
		Long studentId = null;
		Long progBatchPeriodConfigId = null;
		// Second student lookup, now narrowed by the seat configuration, the batch and, when
		// configured, the period.
		if (codeFromFS != null && !codeFromFS.trim().equals("")) {
			String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");

			Organization organization = organizationService.findOrganization();
			Boolean mappingAtPeriodLevel = organization.getWhetherFeePlanMappingAtPeriodLevel();
			// A null flag on the organization counts as false, so the period stays null and the
			// student lookup is not narrowed by period.
			if (mappingAtPeriodLevel != null && mappingAtPeriodLevel) {
				// The period argument is null here; the period configuration is taken from the fee
				// plan location that this call returns.
				FeePlanAcademyLocation feePlanAcademyLocation = feePlanAcademyLocationDAO
						.getFeePlanAcademyLocationByFeePlanIdPbstIdPeriodId(feePlanRule.getFeePlan().getId(),
								programBatchSeatConfig.getId(), null);
				if (feePlanAcademyLocation.getProgBatchPeriodConfig().getId() != null) {
					progBatchPeriodConfigId = feePlanAcademyLocation.getProgBatchPeriodConfig().getId();
				}
			}

			List<ProgramBatchStudent> programBatchStudent = programBatchStudentService.getActiveStudentByCode(
					programBatchSeatConfig != null ? programBatchSeatConfig.getId() : null,
					batch != null ? batch.getId() : null, studentCode, progBatchPeriodConfigId);
			// Takes the latest admission date among all matching records, while the student id
			// below comes from the first record only.
			Date admissionDate = getAdmissionDate(programBatchStudent);
			if (programBatchStudent != null && !programBatchStudent.isEmpty()) {
				WSNameValue studentNameValue = new WSNameValue();
				// The same id holder is set as both student and user, and the person type is fixed
				// to STUDENT.
				studentId = programBatchStudent.get(0).getAdmission().getStudent().getId();
				studentNameValue.setId(studentId);
				wsFeePlanPersonsCovered.setStudent(studentNameValue);
				wsFeePlanPersonsCovered.setUser(studentNameValue);
				wsFeePlanPersonsCovered.setAdmissionDate(admissionDate);
				wsFeePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);

			} else {
				throwBindException(STUDENT_CODE_OR_NAME_VLAIDATE_ERROR, codeFromFS);
			}

		} else {
			empty(studentCodeNameHeaderLabel);
		}

		// studentId is still null when the student was not found; the check looks for an existing
		// coverage of this rule by this student.
		List<FeePlanPersonsCovered> feePlanPersonsCoveredList = feePlanPersonsCoveredService
				.findPersonCoveredByRuleIdAndPersonTypeAndUserId(feePlanRule != null ? feePlanRule.getId() : null,
						FeePersonIdType.STUDENT, studentId);
		if (feePlanPersonsCoveredList != null && !feePlanPersonsCoveredList.isEmpty()) {
			String errorMsg = RECORD_ALREADY_EXISTS.replace("$StudentIDPrintName", codeFromFS);
			throwBindException(errorMsg, "");
		}

		// The join date is mandatory: an empty cell and an unparseable value each produce their
		// own error.
		String joinDateFS = fieldSet.readString(JOIN_DATE_HEADER);
		if (joinDateFS != null && !"".equals(joinDateFS.trim())) {

			Date joindDate = codeImportUtility.getConvertedDateFromFieldSet(joinDateFS, Boolean.TRUE);
			// A null result from the conversion means the text could not be read as a date.
			if (joindDate != null) {
				wsFeePlanPersonsCovered.setJoinDate(joindDate);

			} else {
				throwBindException(INVALID + " " + joinDateHeaderLabel, joinDateFS);
			}

		} else {
			throwBindException(JOIN_DATE_EMPTY_ERROR + " " + joinDateHeaderLabel, joinDateFS);
		}

		return wsFeePlanPersonsCovered;
	}

	/**
	 * Keeps the greatest admission date seen so far; with admissions at times 100 and 250 ms the
	 * result is 250, ties keep the earlier entry, and an empty list gives null.
	 */
	private Date getAdmissionDate(List<ProgramBatchStudent> programBatchStudent) {
		Date finalAdmissionDate = null;
		for (ProgramBatchStudent pbst : programBatchStudent) {
			if (finalAdmissionDate == null) {
				finalAdmissionDate = pbst.getAdmission().getAdmissionDate();
				continue;
			}
			if (finalAdmissionDate.getTime() < pbst.getAdmission().getAdmissionDate().getTime()) {
				finalAdmissionDate = pbst.getAdmission().getAdmissionDate();
			}
		}
		return finalAdmissionDate;
	}

	/**
	 * Linear search returning the first entry whose chosen field matches, or null. Code and value
	 * are compared ignoring case; ID_FIELD parses toFind as a long, so non-numeric text raises
	 * NumberFormatException.
	 */
	WSNameValue find(List<WSNameValue> WSNameValueList, String toFind,
			WSStudentProgramAttendanceMapper.FiledValidate field) {

		for (WSNameValue wsNameValue : WSNameValueList) {
			if (field == WSStudentProgramAttendanceMapper.FiledValidate.CODE_FIELD) {
				if (wsNameValue.getCode().equalsIgnoreCase(toFind))
					return wsNameValue;
			} else if (field == WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD) {
				if (wsNameValue.getValue().equalsIgnoreCase(toFind))
					return wsNameValue;
			} else if (field == WSStudentProgramAttendanceMapper.FiledValidate.ID_FIELD) {
				if (wsNameValue.getId().longValue() == Long.parseLong(toFind))
					return wsNameValue;
			}
		}
		return null;
	}
}
