/*
 * Maps one row of a fee-plan persons-covered upload into a WSFeePlanPersonsCovered, checking each
 * cell against stored data before the row is accepted. The student cell is looked up first to fix
 * the academy location. Program, batch and seat type are then resolved in that order, each lookup
 * keyed by the id found in the step before, so an unresolved step leaves the later ones searching
 * with a null id. The student is then looked up again within the resolved batch and seat
 * configuration. The fee plan rule is matched by id and description, and the row is checked
 * against the fee plan's mapping and existing coverage. Problems go to throwBindException with
 * labels from a terminology-dependent header map.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.wsentity.WSFeePlanPersonsCovered;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.LoaderHeaderService;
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

public class WSFeePlanPersonsCoveredMapperUpdate extends CommonLoaderMapper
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
	private AcademiaHelper academiaHelper;

	/**
	 * These are field names read from the FieldSet, not keys of loaderHeaderCodeMap; that map uses
	 * separate literals such as "PROGRAM_HEADER" and supplies only the labels shown in messages.
	 */
	private static final String PROGRAM_HEADER = "Program";
	private static final String BATCH_HEADER = "Batch";
	private static final String SEAT_TYPE_HEADER = "Seat Type";

	private static final String STUDENT_CODE_STUDENT_NAME_HEADER = "StudentCode/StudentName";
	private static final String FEE_PLAN_RULE_HEADER = "Fee Plan Rule";

	public static Long feePlanRuleId = 0l;
	private static final String STUDENT_CODE_OR_NAME_VLAIDATE_ERROR = "is not valid or student is not active status";
	private static final String LOGGER_INFO = "Fee Plan Person Covred Mapper";
	private static final String INVALID = "Invalid";
	private static final String DUPLICATE_FEE_RULE_EXIST = "Fee Plan Rule is exist twice in the fee plan";
	private static final String INVALID_PBST = "The program ,batch,seat type is not mapped to the feeplan or the fee plan is not active status";
	/**
	 * The $StudentIDPrintName placeholder is replaced with the raw student cell text before the
	 * message is reported.
	 */
	private static final String RECORD_ALREADY_EXISTS = "$StudentIDPrintName is already exists and covered in the fee plan";

	/**
	 * Header labels keyed by constant name; null until the first row is mapped, then reused for
	 * every later row handled by this instance.
	 */
	private Map<String, String> loaderHeaderCodeMap = null;
	private static final String IMPORT_UTILITY_MASTER_CODE = "feePlanPersonCoverd";

	@Override
	public WSFeePlanPersonsCovered mapFieldSet(FieldSet fieldSet) throws BindException {

		LOGGER.info(LOGGER_INFO);

		// Built once: the logged-in user's academy location terminology decides whether the school
		// or non-school label set is loaded for this loader code.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}

		// These labels feed only error messages; a key absent from the map yields null, which then
		// appears as text in the message.
		String programHeaderLabel = loaderHeaderCodeMap.get("PROGRAM_HEADER");
		String batchHeaderLabel = loaderHeaderCodeMap.get("BATCH_HEADER");
		String seatTypeHeaderLabel = loaderHeaderCodeMap.get("SEAT_TYPE_HEADER");
		String studentCodeNameHeaderLabel = loaderHeaderCodeMap.get("STUDENT_CODE_NAME_HEADER");
		String feeplanruleHeaderLabel = loaderHeaderCodeMap.get("FEE_PLAN_RULE_HEADER");

		String feePlanPersonCoveredId = fieldSet.readString("feePlanPersonCoveredId");

		WSFeePlanPersonsCovered wsFeePlanPersonsCovered = new WSFeePlanPersonsCovered();

		String codeFromFS = fieldSet.readString(STUDENT_CODE_STUDENT_NAME_HEADER);

		// Long.parseLong throws NumberFormatException when the id cell is empty or not numeric, so
		// such a row fails before any lookup.
		wsFeePlanPersonsCovered.setId(Long.parseLong(feePlanPersonCoveredId));
		// Stays 0 when the student cell is empty or no active record is found, and the program
		// lookup below then runs with location 0.
		Long academyLocationId = 0l;
		if (codeFromFS != null && !"".equals(codeFromFS.trim())) {
			// Keeps the text before the last slash, e.g. "S101/Student" gives "S101"; text with no
			// slash is used whole.
			String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");
			// This first lookup is not filtered by batch or seat; only the first match's admission
			// location is used, to scope the program search.
			List<ProgramBatchStudent> programBatchStudent = programBatchStudentService.getActiveStudentByCode(null, null,
					studentCode, null);
			if (programBatchStudent != null && !programBatchStudent.isEmpty()) {
				academyLocationId = programBatchStudent.get(0).getAdmission().getAcademyLocation().getId();

			} else {
				throwBindException(new StringBuilder().append(studentCodeNameHeaderLabel).append(" ")
						.append(STUDENT_CODE_OR_NAME_VLAIDATE_ERROR).toString(), codeFromFS);
			}
		} else {
			empty(studentCodeNameHeaderLabel);
		}

		Program program = null;

		String progFS = fieldSet.readString(PROGRAM_HEADER);

		if (progFS != null && !"".equals(progFS.trim())) {
			// Program text before the last "//", e.g. "BSc//A" gives "BSc"; a cell without "//" is
			// used whole as the program name.
			String programCode = StringUtils.substringBeforeLast(progFS, "//");
			program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocationId, programCode);
			if (program == null) {
				throwBindException(INVALID + " " + programHeaderLabel, progFS);
			}
		} else {
			empty(programHeaderLabel);
		}

		Batch batch = null;

		String batchFS = fieldSet.readString(BATCH_HEADER);

		if (batchFS != null && !"".equals(batchFS.trim())) {
			// An unresolved program is passed as a null id rather than skipping the batch lookup;
			// the seat lookup below does the same with the batch.
			batch = batchDAO.findByProgramIdAndBatchName(program != null ? program.getId() : null, batchFS);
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

		Long studentId = null;

		if (codeFromFS != null && !codeFromFS.trim().equals("")) {
			String studentCode = StringUtils.substringBeforeLast(codeFromFS, "/");

			// This second lookup is narrowed to the resolved seat configuration and batch, so the
			// student must be active in this exact placement. The first match supplies the id
			// stored as both student and user.
			List<ProgramBatchStudent> programBatchStudent = programBatchStudentService.getActiveStudentByCode(
					programBatchSeatConfig != null ? programBatchSeatConfig.getId() : null,
					batch != null ? batch.getId() : null, studentCode, null);
			// Takes the latest admission date across all matches, not just the first record's.
			Date admissionDate = getAdmissionDate(programBatchStudent);
			if (programBatchStudent != null && !programBatchStudent.isEmpty()) {
				WSNameValue studentNameValue = new WSNameValue();
				studentId = programBatchStudent.get(0).getAdmission().getStudent().getId();
				studentNameValue.setId(studentId);
				wsFeePlanPersonsCovered.setStudent(studentNameValue);
				wsFeePlanPersonsCovered.setUser(studentNameValue);
				wsFeePlanPersonsCovered.setAdmissionDate(admissionDate);
			} else {
				throwBindException(STUDENT_CODE_OR_NAME_VLAIDATE_ERROR, codeFromFS);
			}
		} else {
			// empty() is called again here for the same student label when the cell is blank.
			empty(studentCodeNameHeaderLabel);
		}

		FeePlanRule feePlanRule = null;

		String feePlanRuleFS = fieldSet.readString(FEE_PLAN_RULE_HEADER);

		// Cell format is ID#Description, split at the first "#": "12#Tuition Fee" yields "12" and
		// "Tuition Fee". With no "#", the whole text is the id and the description is empty.
		if (feePlanRuleFS != null && !"".equalsIgnoreCase(feePlanRuleFS)) {
			String feeId = StringUtils.substringBefore(feePlanRuleFS, "#");
			String feeRuleDesc = StringUtils.substringAfter(feePlanRuleFS, "#");
			try {
				feePlanRule = feePlanRuleService.getFeeRuleByDescription(feeId, feeRuleDesc,
						programBatchSeatConfig != null ? programBatchSeatConfig.getId() : null);
			} catch (Exception exception) {
				throwBindException(DUPLICATE_FEE_RULE_EXIST, feeRuleDesc);
				LOGGER.error(DUPLICATE_FEE_RULE_EXIST + exception.getMessage());
			}

			if (feePlanRule != null) {
				// The rule is attached only when its stored description, trimmed, equals the trimmed
				// cell text ignoring case. Otherwise the row is rejected.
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

		// Runs only when both rule and seat configuration resolved. The rule's fee plan must have
		// an academy-location mapping for this seat configuration; otherwise the program, batch
		// and seat cell texts are reported together.
		if (feePlanRule != null && programBatchSeatConfig != null) {
			FeePlanAcademyLocation feePlanAcademyLocation = feePlanAcademyLocationService
					.getFeePlanAcademyLocationByPBST(feePlanRule.getFeePlan().getId(), programBatchSeatConfig.getId());

			if (feePlanAcademyLocation == null) {
				throwBindException(INVALID_PBST,
						"Program:" + progFS + "," + "Btach:" + batchFS + "," + "Seat Type:" + seatFS);

			}
		}

		// Rejects a student already covered by the same rule as a STUDENT person. Either id may be
		// null here when an earlier step did not resolve.
		List<FeePlanPersonsCovered> feePlanPersonsCoveredList = feePlanPersonsCoveredService
				.findPersonCoveredByRuleIdAndPersonTypeAndUserId(feePlanRule != null ? feePlanRule.getId() : null,
						FeePersonIdType.STUDENT, studentId);

		if (feePlanPersonsCoveredList != null && !feePlanPersonsCoveredList.isEmpty()) {

			String errorMsg = RECORD_ALREADY_EXISTS.replace("$StudentIDPrintName", codeFromFS);

			throwBindException(errorMsg, "");
		}

		return wsFeePlanPersonsCovered;

	}

	// Latest admission date among the given student records
	private Date getAdmissionDate(List<ProgramBatchStudent> programBatchStudent) {
		Date finalAdmissionDate = null;

		// Compares by epoch milliseconds, and on ties the earlier record's date is kept. Returns
		// null for an empty list.
		for (ProgramBatchStudent pbst : programBatchStudent) {
			if (finalAdmissionDate == null) {
				finalAdmissionDate = pbst.getAdmission().getAdmissionDate();
			} else if (finalAdmissionDate.getTime() < pbst.getAdmission().getAdmissionDate().getTime()) {
				finalAdmissionDate = pbst.getAdmission().getAdmissionDate();
			}
		}

		return finalAdmissionDate;
	}

	/**
	 * Linear search returning the first entry whose selected field matches toFind, or null if none
	 * does. CODE_FIELD and VALUE_FIELD compare ignoring case; ID_FIELD parses toFind as a long, so
	 * non-numeric text throws NumberFormatException. Any other field value matches nothing.
	 */
	WSNameValue find(List<WSNameValue> WSNameValueList, String toFind,
			WSStudentProgramAttendanceMapper.FiledValidate field) {
		for (WSNameValue wsNameValue : WSNameValueList) {
			if (field == WSStudentProgramAttendanceMapper.FiledValidate.CODE_FIELD) {
				if (wsNameValue.getCode().equalsIgnoreCase(toFind)) {
					return wsNameValue;
				}
			} else if (field == WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD) {
				if (wsNameValue.getValue().equalsIgnoreCase(toFind)) {
					return wsNameValue;
				}
			} else if (field == WSStudentProgramAttendanceMapper.FiledValidate.ID_FIELD) {
				if (wsNameValue.getId().longValue() == Long.parseLong(toFind)) {
					return wsNameValue;
				}
			}

		}
		return null;
	}
}
