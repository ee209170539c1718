/*
 * Turns each line of a visa-information import into a WSVisaInformationModelForLoder. Every column
 * is checked against reference data, and problems go to the inherited throwBindException along
 * with the column's configured header label. When the first row arrives, the mapper loads into
 * instance maps the visa types, visa statuses, countries and the students of the program and batch
 * named on that row. It also loads the loader-header definitions once. After that, per-column
 * validators run in column order, each turning text into an id, a Date or a flag on the model.
 * Nothing resets rowNumber or the maps, so data loaded for the first row serves every later row
 * this instance maps.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSVisaInformationModelForLoder;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per tokenized line. All lookup data is cached on this
 * instance between those calls rather than fetched per row.
 */
public class WSVisaInformationMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSVisaInformationModelForLoder> {

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	/**
	 * Zero-based column indexes into the FieldSet. Positions 15 and 16 are not read by this
	 * mapper.
	 */
	private static final int STUDENT_ID_POS = 0;
	private static final int STUDENT_FIRST_NAME_POS = 1;
	private static final int STUDENT_LAST_NAME_POS = 2;

	private static final int VISA_TYPE_POS = 3;
	private static final int COUNTRY_OF_ISSUE_POS = 4;
	private static final int VISA_STATUS_POS = 5;

	private static final int VISA_APPLIED_DATE_POS = 6;
	private static final int VISA_ISSUE_DATE_POS = 7;
	private static final int VISA_COLLECTED_DATE_POS = 8;
	private static final int VISA_EXPIRY_DATE_POS = 9;
	private static final int DATE_OF_COUNTRY_ENTRY_ALLOWANCE_POS = 10;
	private static final int VISA_CANCELLATION_DATE_POS = 11;
	private static final int REASON_FOR_VISA_BEING_REFUSED_POS = 12;

	private static final int IS_PRIMARY_POS = 13;

	/**
	 * Read without any lookup: the text is parsed straight into a number on the model.
	 */
	private static final int PERSON_ID_POS = 14;

	/**
	 * Batch and program ids are read only from the first row, in initializeOnFirstRow. They scope
	 * the student lookup for the whole file, and their values on later rows are never read.
	 */
	private static final int BATCH_ID_POS = 17;
	private static final int PROGRAM_ID_POS = 18;

	/**
	 * Header codes are keys into loaderHeaderCodeMap, which supplies the label shown in messages
	 * and, for most columns, the mandatory flag. If a code is absent from that map, get returns
	 * null and the following getHeaderLabel call throws NullPointerException.
	 */
	private static final String STUDENT_ID_HEADER = "STUDENT_ID";
	private static final String STUDENT_FIRST_NAME_HEADER = "STUDENT_FIRST_NAME";
	private static final String STUDENT_LAST_NAME_HEADER = "STUDENT_LAST_NAME";
	private static final String VISA_TYPE_HEADER = "VISA_TYPE";
	private static final String COUNTRY_OF_ISSUE_HEADER = "COUNTRY_OF_ISSUE";
	private static final String VISA_STATUS_HEADER = "VISA_STATUS";
	private static final String VISA_APPLIED_DATE_HEADER = "VISA_APPLIED_DATE";
	private static final String VISA_ISSUE_DATE_HEADER = "VISA_ISSUE_DATE";
	private static final String VISA_COLLECTED_DATE_HEADER = "VISA_COLLECTED_DATE";
	private static final String VISA_EXPIRY_DATE_HEADER = "VISA_EXPIRY_DATE";
	private static final String DATE_OF_COUNTRY_ENTRY_ALLOWANCE_HEADER = "DATE_OF_COUNTRY_ENTRY_ALLOWANCE";
	private static final String VISA_CANCELLATION_DATE_HEADER = "VISA_CANCELLATION_DATE";
	private static final String REASON_FOR_VISA_BEING_REFUSED_HEADER = "REASON_FOR_A_VISA_BEING_REFUSED";

	private static final String IS_PRIMARY_HEADER = "IS_PRIMARY";

	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = " Visa Informtion Loader Started";

	/**
	 * Message suffixes are appended to a header label. For a blank mandatory column the message is
	 * the label followed by " can't be empty or Null".
	 */
	private static final String IS_NOT_VALID = " is not valid.";

	private static final String ERROR = " can't be empty or Null";

	private static final String CHAR_ERROR = " Should not be greater than 255";

	/**
	 * Counts rows handed to mapFieldSet. Only its zero state is tested, to trigger one-time
	 * loading before the first row is validated.
	 */
	private int rowNumber = 0;

	/**
	 * Upper bound on the refusal-reason text: 500 characters are accepted and 501 are rejected.
	 */
	private static final int MAX_REMARK_LENGTH = 500;

	/**
	 * A null value marks the header map as not yet loaded. initializeLoaderHeader fills it on its
	 * first call, and every validator reads labels and mandatory flags from it.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Loader code passed to the header service to select this import's column definitions.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "visaInformation";

	/**
	 * Each map goes from display text to database id. They are filled once and read on every row.
	 * Lookups are exact, case-sensitive String matches; cell values are only trimmed at the edges,
	 * so case and inner spacing must match the stored values.
	 */
	private Map<String, Long> studentCodeMap = new ConcurrentHashMap<>();
	private Map<String, Long> studentFirstNameMap = new ConcurrentHashMap<>();
	private Map<String, Long> studentLastNameMap = new ConcurrentHashMap<>();
	private Map<String, Long> visaTypeMap = new ConcurrentHashMap<>();
	private Map<String, Long> countryOfIssueMap = new ConcurrentHashMap<>();
	private Map<String, Long> visaStatusMap = new ConcurrentHashMap<>();

	@Override
	public WSVisaInformationModelForLoder mapFieldSet(FieldSet fieldSet) throws BindException {
		LOGGER.info(LOGGER_INFO);

		WSVisaInformationModelForLoder visaModel = new WSVisaInformationModelForLoder();

		// The test runs before the increment, so loading happens for the first row only. If
		// initialization throws, the increment is skipped and the next row attempts initialization
		// again.
		if (rowNumber == 0) {
			initializeOnFirstRow(fieldSet);
		}

		rowNumber++;

		// Called on every row but loads only once. It must run before any validator, because each
		// validator dereferences entries of loaderHeaderCodeMap.
		initializeLoaderHeader();

		LOGGER.info("Validation Started");

		// Validators run in column order, so for a bad row the earliest failing column is checked
		// first.
		validateStudentFields(fieldSet, visaModel);

		validateVisaType(fieldSet, visaModel);

		validateCountryofIssue(fieldSet, visaModel);

		validateVisaStatus(fieldSet, visaModel);

		validateVisaAppliedDate(fieldSet, visaModel);

		validateVisaIssueDate(fieldSet, visaModel);

		validateVisaCollectedDate(fieldSet, visaModel);

		validateExpiryDate(fieldSet, visaModel);

		validateDateOfEntryAllowance(fieldSet, visaModel);

		validateCancellationDate(fieldSet, visaModel);

		validateReasonForVisaRefused(fieldSet, visaModel);

		validateIsPrimary(fieldSet, visaModel);

		// Person id is optional: a blank value leaves it unset on the model.
		String personIdFS = fieldSet.readString(PERSON_ID_POS);

		if (personIdFS != null && !"".equals(personIdFS)) {
			visaModel.setPersonId(Long.parseLong(personIdFS));
		}
		LOGGER.info("Validation End");
		return visaModel;
	}

	/**
	 * Reference lists and the student scope are fetched here. The program and batch ids come from
	 * columns 18 and 17 of whichever row is mapped first.
	 */
	private void initializeOnFirstRow(FieldSet fieldSet) throws BindException {

		LOGGER.info("Intialization Started");

		initializeVisaType();
		initializeCountryOfIssue();
		initializeVisaStatus();

		Long programIdFS = null;
		Long batchIdS = null;
		try {
			// A non-numeric program id is turned into a bind error carrying the raw cell text
			// instead of surfacing as a NumberFormatException.
			programIdFS = Long.parseLong(fieldSet.readString(PROGRAM_ID_POS));
		} catch (NumberFormatException e) {
			throwBindException("Program Id " + IS_NOT_VALID, fieldSet.readString(PROGRAM_ID_POS));
		}
		try {
			batchIdS = Long.parseLong(fieldSet.readString(BATCH_ID_POS));
		} catch (NumberFormatException e) {
			throwBindException("Batch Id " + IS_NOT_VALID, fieldSet.readString(BATCH_ID_POS));
		}

		// Only program and batch narrow this student fetch. The period and section arguments are
		// passed as null.
		intializeStudentAdmissionCodeMap(programIdFS, batchIdS, null, null);
		LOGGER.info("Intialization End");

	}

	/**
	 * Lazily loads header definitions. The logged-in user's academy location decides which set
	 * applies: a terminology code name equal to "School", ignoring case, selects the school
	 * headers, and any other value selects the other set. Once loaded, the map is kept for the
	 * rest of the instance's life.
	 */
	private void initializeLoaderHeader() {

		if (loaderHeaderCodeMap == null) {
			LOGGER.info("Calling of Loader Header Started");

			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);

			String terminology = academyLocation.getTerminology().getCodeName();

			boolean isSchool = "School".equalsIgnoreCase(terminology);

			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
			LOGGER.info("Calling of Loader Header End");
		}
	}

	/**
	 * Keys are the drop-down display values of type "Visa Type". If two entries share a value, the
	 * later id overwrites the earlier. A null or empty list leaves the map empty, and every
	 * non-blank visa type then fails as not valid.
	 */
	private void initializeVisaType() {
		List<WSDropDown> visaTypeList = dropDownService.findDropDownByType("Visa Type");
		if (!CollectionUtils.isEmpty(visaTypeList)) {
			visaTypeList.forEach(visaType -> visaTypeMap.put(visaType.getValue(), visaType.getId()));
		}
	}

	/**
	 * Keys are country names exactly as stored, so a cell must match a name character for
	 * character to resolve to its id.
	 */
	private void initializeCountryOfIssue() {

		List<Country> countryList = countryService.findAll();

		if (!CollectionUtils.isEmpty(countryList)) {
			countryList.forEach(country -> countryOfIssueMap.put(country.getCountryName(), country.getId()));
		}
	}

	private void initializeVisaStatus() {

		List<WSDropDown> visaStatusList = dropDownService.findDropDownByType("Visa Status");

		if (!CollectionUtils.isEmpty(visaStatusList)) {
			visaStatusList.forEach(visaStatus -> visaStatusMap.put(visaStatus.getValue(), visaStatus.getId()));
		}
	}

	/**
	 * Builds three separate lookups keyed by student code, first name and last name. Each maps to
	 * the student's id.
	 */
	private void intializeStudentAdmissionCodeMap(Long programId, Long batchId, Long periodId, Long sectionId) {

		List<ProgramBatchStudentAPIModel> studentList = programBatchStudentService.getStudentDetailsForIncident(programId,
				batchId, periodId, sectionId);

		if (!CollectionUtils.isEmpty(studentList)) {
			studentList.forEach(stdList -> {
				// Repeated first or last names overwrite earlier ids. Validation only calls
				// containsKey on these maps, so that has no effect on which rows pass.
				studentCodeMap.put(stdList.getStudentCode(), stdList.getStudentId());
				studentFirstNameMap.put(stdList.getStudentFirstName(), stdList.getStudentId());
				// ConcurrentHashMap rejects null keys, so a student with no last name is left out
				// of this map instead of failing the load.
				if (stdList.getStudentLastName() != null) {
					studentLastNameMap.put(stdList.getStudentLastName(), stdList.getStudentId());
				}
			});
		}

	}

	/**
	 * All three student columns are required whatever the header's mandatory flag says. Each value
	 * is checked only against its own map.
	 */
	private void validateStudentFields(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel) throws BindException {
		String studentIdFS = fieldSet.readString(STUDENT_ID_POS).trim();
		if (StringUtils.isEmpty(studentIdFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getHeaderLabel() + ERROR, studentIdFS);
		} else if (!studentCodeMap.containsKey(studentIdFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, studentIdFS);
		}

		String studentFirstNameFS = fieldSet.readString(STUDENT_FIRST_NAME_POS).trim();
		if (StringUtils.isEmpty(studentFirstNameFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_FIRST_NAME_HEADER).getHeaderLabel() + ERROR, studentFirstNameFS);
		} else if (!studentFirstNameMap.containsKey(studentFirstNameFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_FIRST_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
					studentFirstNameFS);
		}
		
		String studentLastNameFS = fieldSet.readString(STUDENT_LAST_NAME_POS).trim();
		if (StringUtils.isEmpty(studentLastNameFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_LAST_NAME_HEADER).getHeaderLabel() + ERROR, studentLastNameFS);
		} else if (!studentLastNameMap.containsKey(studentLastNameFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_LAST_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
					studentLastNameFS);
		}
	}

	/**
	 * Visa type is required regardless of the mandatory flag. A recognised value is stored as its
	 * drop-down id.
	 */
	private void validateVisaType(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel) throws BindException {
		String visaTypeFS = fieldSet.readString(VISA_TYPE_POS).trim();
		if (StringUtils.isEmpty(visaTypeFS)) {
			throwBindException(loaderHeaderCodeMap.get(VISA_TYPE_HEADER).getHeaderLabel() + ERROR, visaTypeFS);
		} else if (!visaTypeMap.containsKey(visaTypeFS)) {
			throwBindException(loaderHeaderCodeMap.get(VISA_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID, visaTypeFS);
		} else {
			visaModel.setVisaTypeId(visaTypeMap.get(visaTypeFS));
		}
	}

	/**
	 * The lookup columns follow one pattern. When the column is mandatory, blank or unknown values
	 * fail. When it is optional, blank gives a null id and any non-blank value must still resolve.
	 */
	private void validateCountryofIssue(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel)
			throws BindException {
		String counteyOfIssueFS = fieldSet.readString(COUNTRY_OF_ISSUE_POS).trim();
		// Boolean.TRUE.equals treats a null mandatory flag the same as false, so such a column is
		// handled as optional.
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(COUNTRY_OF_ISSUE_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(counteyOfIssueFS)) {
				throwBindException(loaderHeaderCodeMap.get(COUNTRY_OF_ISSUE_HEADER).getHeaderLabel() + ERROR,
						counteyOfIssueFS);
			} else if (!countryOfIssueMap.containsKey(counteyOfIssueFS)) {
				throwBindException(loaderHeaderCodeMap.get(COUNTRY_OF_ISSUE_HEADER).getHeaderLabel() + IS_NOT_VALID,
						counteyOfIssueFS);
			} else {
				visaModel.setCountryOfIssueId(countryOfIssueMap.get(counteyOfIssueFS));
			}
		} else if (counteyOfIssueFS != null && !"".equals(counteyOfIssueFS)) {
			if (!countryOfIssueMap.containsKey(counteyOfIssueFS)) {
				throwBindException(loaderHeaderCodeMap.get(COUNTRY_OF_ISSUE_HEADER).getHeaderLabel() + IS_NOT_VALID,
						counteyOfIssueFS);
			} else {
				visaModel.setCountryOfIssueId(countryOfIssueMap.get(counteyOfIssueFS));
			}
		} else {
			visaModel.setCountryOfIssueId(null);
		}
	}

	/**
	 * Same rules as country of issue, but resolved through the "Visa Status" drop-down values.
	 */
	private void validateVisaStatus(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel) throws BindException {
		String visaStatusFS = fieldSet.readString(VISA_STATUS_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(VISA_STATUS_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(visaStatusFS)) {
				throwBindException(loaderHeaderCodeMap.get(VISA_STATUS_HEADER).getHeaderLabel() + ERROR, visaStatusFS);
			} else if (!visaStatusMap.containsKey(visaStatusFS)) {
				throwBindException(loaderHeaderCodeMap.get(VISA_STATUS_HEADER).getHeaderLabel() + IS_NOT_VALID,
						visaStatusFS);
			} else {
				visaModel.setVisaStatusId(visaStatusMap.get(visaStatusFS));
			}
		} else if (visaStatusFS != null && !"".equals(visaStatusFS)) {
			if (!visaStatusMap.containsKey(visaStatusFS)) {
				throwBindException(loaderHeaderCodeMap.get(VISA_STATUS_HEADER).getHeaderLabel() + IS_NOT_VALID,
						visaStatusFS);
			} else {
				visaModel.setVisaStatusId(visaStatusMap.get(visaStatusFS));
			}
		} else {
			visaModel.setVisaStatusId(null);
		}
	}

	/**
	 * Accepts Yes or No ignoring case. For example "YES" gives true, "no" gives false and "Y" is
	 * not valid. A blank optional cell defaults to false rather than leaving the flag unset.
	 */
	private void validateIsPrimary(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel) throws BindException {
		String isPrimaryFS = fieldSet.readString(IS_PRIMARY_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(IS_PRIMARY_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(isPrimaryFS)) {
				throwBindException(loaderHeaderCodeMap.get(IS_PRIMARY_HEADER).getHeaderLabel() + ERROR, isPrimaryFS);
			} else {
				if (isPrimaryFS.equalsIgnoreCase("Yes")) {
					visaModel.setIsPrimary(true);
				} else if (isPrimaryFS.equalsIgnoreCase("No")) {
					visaModel.setIsPrimary(false);
				} else {
					throwBindException(loaderHeaderCodeMap.get(IS_PRIMARY_HEADER).getHeaderLabel() + IS_NOT_VALID,
							isPrimaryFS);
				}
			}
		} else if (isPrimaryFS != null && !"".equals(isPrimaryFS)) {
			if (isPrimaryFS.equalsIgnoreCase("Yes")) {
				visaModel.setIsPrimary(true);
			} else if (isPrimaryFS.equalsIgnoreCase("No")) {
				visaModel.setIsPrimary(false);
			} else {
				throwBindException(loaderHeaderCodeMap.get(IS_PRIMARY_HEADER).getHeaderLabel() + IS_NOT_VALID,
						isPrimaryFS);
			}
		} else {
			visaModel.setIsPrimary(false);
		}
	}

	/**
	 * Free text with no lookup, limited by MAX_REMARK_LENGTH. A 500-character reason is stored and
	 * a 501-character one fails. A blank optional cell leaves the reason unset.
	 */
	private void validateReasonForVisaRefused(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel)
			throws BindException {
		String reasonForVisaRefusedFS = fieldSet.readString(REASON_FOR_VISA_BEING_REFUSED_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(REASON_FOR_VISA_BEING_REFUSED_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(reasonForVisaRefusedFS)) {
				throwBindException(loaderHeaderCodeMap.get(REASON_FOR_VISA_BEING_REFUSED_HEADER).getHeaderLabel() + ERROR,
						reasonForVisaRefusedFS);
			} else if (reasonForVisaRefusedFS != null && !"".equals(reasonForVisaRefusedFS)) {
				if (reasonForVisaRefusedFS.length() <= MAX_REMARK_LENGTH) {
					visaModel.setReasonForVisaRefused(reasonForVisaRefusedFS);
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(REASON_FOR_VISA_BEING_REFUSED_HEADER).getHeaderLabel() + CHAR_ERROR,
							reasonForVisaRefusedFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(REASON_FOR_VISA_BEING_REFUSED_HEADER).getHeaderLabel() + ERROR,
						reasonForVisaRefusedFS);
			}
		} else if (reasonForVisaRefusedFS != null && !"".equals(reasonForVisaRefusedFS)) {
			if (reasonForVisaRefusedFS.length() <= MAX_REMARK_LENGTH) {
				visaModel.setReasonForVisaRefused(reasonForVisaRefusedFS);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(REASON_FOR_VISA_BEING_REFUSED_HEADER).getHeaderLabel() + CHAR_ERROR,
						reasonForVisaRefusedFS);
			}
		}
	}

	/**
	 * Date columns follow one pattern. Text is parsed by commonCodeImportUtility, and a null
	 * result is treated as unparseable and reported as not valid. Unlike the lookup columns, a
	 * blank optional date is never set at all, so it keeps the model's default.
	 */
	private void validateCancellationDate(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel)
			throws BindException {
		String visaCancellationDateFS = fieldSet.readString(VISA_CANCELLATION_DATE_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(VISA_CANCELLATION_DATE_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(visaCancellationDateFS)) {
				throwBindException(loaderHeaderCodeMap.get(VISA_CANCELLATION_DATE_HEADER).getHeaderLabel() + ERROR,
						visaCancellationDateFS);
			} else {
				// The accepted date format is decided inside getConvertedDateFromFieldSet, not in
				// this mapper.
				Date visaCancellationDate = commonCodeImportUtility.getConvertedDateFromFieldSet(visaCancellationDateFS);
				if (visaCancellationDate != null) {
					visaModel.setVisaCancellationDate(visaCancellationDate);
				} else {
					throwBindException(loaderHeaderCodeMap.get(VISA_CANCELLATION_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID,
							visaCancellationDateFS);
				}
			}
		} else if (visaCancellationDateFS != null && !"".equals(visaCancellationDateFS)) {

			Date visaCancellationDate = commonCodeImportUtility.getConvertedDateFromFieldSet(visaCancellationDateFS);
			if (visaCancellationDate != null) {
				visaModel.setVisaCancellationDate(visaCancellationDate);
			} else {
				throwBindException(loaderHeaderCodeMap.get(VISA_CANCELLATION_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID,
						visaCancellationDateFS);
			}
		}
	}

	/**
	 * Same date rules, applied to the column giving the date of country entry allowance.
	 */
	private void validateDateOfEntryAllowance(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel)
			throws BindException {
		String dateOfCountryEntryAllowanceFS = fieldSet.readString(DATE_OF_COUNTRY_ENTRY_ALLOWANCE_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(DATE_OF_COUNTRY_ENTRY_ALLOWANCE_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(dateOfCountryEntryAllowanceFS)) {
				throwBindException(loaderHeaderCodeMap.get(DATE_OF_COUNTRY_ENTRY_ALLOWANCE_HEADER).getHeaderLabel() + ERROR,
						dateOfCountryEntryAllowanceFS);
			} else {
				Date dateOfCountryAllowance = commonCodeImportUtility
						.getConvertedDateFromFieldSet(dateOfCountryEntryAllowanceFS);
				if (dateOfCountryAllowance != null) {
					visaModel.setDateOfCountryEntryAllowance(dateOfCountryAllowance);
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(DATE_OF_COUNTRY_ENTRY_ALLOWANCE_HEADER).getHeaderLabel() + IS_NOT_VALID,
							dateOfCountryEntryAllowanceFS);
				}
			}
		} else if (dateOfCountryEntryAllowanceFS != null && !"".equals(dateOfCountryEntryAllowanceFS)) {

			Date dateOfCountryAllowance = commonCodeImportUtility
					.getConvertedDateFromFieldSet(dateOfCountryEntryAllowanceFS);
			if (dateOfCountryAllowance != null) {
				visaModel.setDateOfCountryEntryAllowance(dateOfCountryAllowance);
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(DATE_OF_COUNTRY_ENTRY_ALLOWANCE_HEADER).getHeaderLabel() + IS_NOT_VALID,
						dateOfCountryEntryAllowanceFS);
			}
		}
	}

	/**
	 * Same date rules for the expiry column. No ordering against the issue or applied dates is
	 * checked here.
	 */
	private void validateExpiryDate(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel) throws BindException {
		String visaExpiryDateFS = fieldSet.readString(VISA_EXPIRY_DATE_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(VISA_EXPIRY_DATE_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(visaExpiryDateFS)) {
				throwBindException(loaderHeaderCodeMap.get(VISA_EXPIRY_DATE_HEADER).getHeaderLabel() + ERROR,
						visaExpiryDateFS);
			} else {
				Date visaExpiryDate = commonCodeImportUtility.getConvertedDateFromFieldSet(visaExpiryDateFS);
				if (visaExpiryDate != null) {
					visaModel.setVisaExpiryDate(visaExpiryDate);
				} else {
					throwBindException(loaderHeaderCodeMap.get(VISA_EXPIRY_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID,
							visaExpiryDateFS);
				}
			}
		} else if (visaExpiryDateFS != null && !"".equals(visaExpiryDateFS)) {

			Date visaExpiryDate = commonCodeImportUtility.getConvertedDateFromFieldSet(visaExpiryDateFS);
			if (visaExpiryDate != null) {
				visaModel.setVisaExpiryDate(visaExpiryDate);
			} else {
				throwBindException(loaderHeaderCodeMap.get(VISA_EXPIRY_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID,
						visaExpiryDateFS);
			}
		}
	}

	/**
	 * Same date rules for the date the visa was collected.
	 */
	private void validateVisaCollectedDate(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel)
			throws BindException {
		String visaCollectedDateFS = fieldSet.readString(VISA_COLLECTED_DATE_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(VISA_COLLECTED_DATE_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(visaCollectedDateFS)) {
				throwBindException(loaderHeaderCodeMap.get(VISA_COLLECTED_DATE_HEADER).getHeaderLabel() + ERROR,
						visaCollectedDateFS);
			} else {
				Date visaCollectedDate = commonCodeImportUtility.getConvertedDateFromFieldSet(visaCollectedDateFS);
				if (visaCollectedDate != null) {
					visaModel.setVisaCollectedDate(visaCollectedDate);
				} else {
					throwBindException(loaderHeaderCodeMap.get(VISA_COLLECTED_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID,
							visaCollectedDateFS);
				}
			}
		} else if (visaCollectedDateFS != null && !"".equals(visaCollectedDateFS)) {

			Date visaCollectedDate = commonCodeImportUtility.getConvertedDateFromFieldSet(visaCollectedDateFS);
			if (visaCollectedDate != null) {
				visaModel.setVisaCollectedDate(visaCollectedDate);
			} else {
				throwBindException(loaderHeaderCodeMap.get(VISA_COLLECTED_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID,
						visaCollectedDateFS);
			}
		}
	}

	/**
	 * Same date rules for the issue date. Each date column is parsed independently of the others.
	 */
	private void validateVisaIssueDate(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel) throws BindException {
		String visaIssueDateFS = fieldSet.readString(VISA_ISSUE_DATE_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(VISA_ISSUE_DATE_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(visaIssueDateFS)) {
				throwBindException(loaderHeaderCodeMap.get(VISA_ISSUE_DATE_HEADER).getHeaderLabel() + ERROR,
						visaIssueDateFS);
			} else {
				Date visaIssueDate = commonCodeImportUtility.getConvertedDateFromFieldSet(visaIssueDateFS);
				if (visaIssueDate != null) {
					visaModel.setVisaIssueDate(visaIssueDate);
				} else {
					throwBindException(loaderHeaderCodeMap.get(VISA_ISSUE_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID,
							visaIssueDateFS);
				}
			}
		} else if (visaIssueDateFS != null && !"".equals(visaIssueDateFS)) {
			Date visaIssueDate = commonCodeImportUtility.getConvertedDateFromFieldSet(visaIssueDateFS);
			if (visaIssueDate != null) {
				visaModel.setVisaIssueDate(visaIssueDate);
			} else {
				throwBindException(loaderHeaderCodeMap.get(VISA_ISSUE_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID,
						visaIssueDateFS);
			}
		}
	}

	/**
	 * Same date rules for the applied date, the first date column in the row.
	 */
	private void validateVisaAppliedDate(FieldSet fieldSet, WSVisaInformationModelForLoder visaModel)
			throws BindException {
		String visaAppliedDateFS = fieldSet.readString(VISA_APPLIED_DATE_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(VISA_APPLIED_DATE_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(visaAppliedDateFS)) {
				throwBindException(loaderHeaderCodeMap.get(VISA_APPLIED_DATE_HEADER).getHeaderLabel() + ERROR,
						visaAppliedDateFS);
			} else {
				Date visaAppliedDate = commonCodeImportUtility.getConvertedDateFromFieldSet(visaAppliedDateFS);
				if (visaAppliedDate != null) {
					visaModel.setVisaAppliedDate(visaAppliedDate);
				} else {
					throwBindException(loaderHeaderCodeMap.get(VISA_APPLIED_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID,
							visaAppliedDateFS);
				}
			}
		} else if (visaAppliedDateFS != null && !"".equals(visaAppliedDateFS)) {
			Date visaAppliedDate = commonCodeImportUtility.getConvertedDateFromFieldSet(visaAppliedDateFS);
			if (visaAppliedDate != null) {
				visaModel.setVisaAppliedDate(visaAppliedDate);
			} else {
				throwBindException(loaderHeaderCodeMap.get(VISA_APPLIED_DATE_HEADER).getHeaderLabel() + IS_NOT_VALID,
						visaAppliedDateFS);
			}
		}
	}

}
