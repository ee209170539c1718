/*
 * Turns one delimited row of a bulk alumni import into an AlumniPerson. Each column is checked in
 * a fixed order, and any problem goes to throwBindException with a message built from the
 * configured header labels. On the first row it loads those labels for the logged-in academy
 * location's terminology and keeps them for every later row. Salutation, country code, academy
 * location, program and batch are looked up through services, and email and mobile are checked
 * against existing users. A row that gets through is marked approved, successful and not deleted.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.AlumniStatusEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.common.enumeration.PersonMessageAction;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.DirectApplicationUtils;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AlumniPerson;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AlumniUserService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SalutationService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per input line, and this instance keeps loaderHeaderCodeMap
 * between calls. That means the labels in error messages follow the location logged in when the
 * first row was mapped.
 */
public class ImportAlumniMapper extends CommonLoaderMapper implements FieldSetMapper<AlumniPerson> {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private BatchService batchService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private DirectApplicationUtils directApplicationUtils;

	@Autowired
	private AlumniUserService alumniUserService;

	private static final String CANNOT_BE_EMPTY = " cannot be empty";
	private static final String PLEASE_ENTER_VALID = "Please enter valid ";
	/**
	 * Header key to label map, loaded lazily by the first mapFieldSet call and reused after that.
	 * It stays null until then.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * Loader code passed with the terminology flag to pick the label set for this import.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "importBulkAlumni";

	/**
	 * Keys into loaderHeaderCodeMap for the twelve columns that can be reported. Middle name,
	 * student ID and admission ID have no key because their values are never rejected.
	 */
	private String SALUTATION_HEADER = "SALUTATION_HEADER";
	private String FIRST_NAME_HEADER = "FIRST_NAME_HEADER";
	private String LAST_NAME_HEADER = "LAST_NAME_HEADER";
	private String COUNTRY_CODE_HEADER = "COUNTRY_CODE_HEADER";
	private String MOBILE_NO_HEADER = "MOBILE_NO_HEADER";
	private String EMAIL_ID_HEADER = "EMAIL_ID_HEADER";
	private String GENDER_HEADER = "GENDER_HEADER";
	private String DATE_OF_BIRTH_HEADER = "DATE_OF_BIRTH_HEADER";
	private String ACADEMY_LOCATION_HEADER = "ACADEMY_LOCATION_HEADER";
	private String PROGRAM_HEADER = "PROGRAM_HEADER";
	private String BATCH_HEADER = "BATCH_HEADER";
	private String PASSOUT_YEAR_HEADER = "PASSOUT_YEAR_HEADER";

	private int rowNumber = 0;

	/**
	 * Zero-based column indexes of the fifteen input columns. Reordering the file's columns means
	 * changing these values.
	 */
	private static final int SALUTATION_HEADER_POSITION = 0;
	private static final int FIRST_NAME_HEADER_POSITION = 1;
	private static final int MIDDLE_NAME_HEADER_POSITION = 2;
	private static final int LAST_NAME_HEADER_POSITION = 3;
	private static final int COUNTRY_CODE_HEADER_POSITION = 4;
	private static final int MOBILE_NO_HEADER_POSITION = 5;
	private static final int EMAIL_ID_HEADER_POSITION = 6;
	private static final int GENDER_HEADER_POSITION = 7;
	private static final int DATE_OF_BIRTH_HEADER_POSITION = 8;
	private static final int ACADEMY_LOCATION_HEADER_POSITION = 9;
	private static final int PROGRAM_HEADER_POSITION = 10;
	private static final int BATCH_HEADER_POSITION = 11;
	private static final int PASSOUT_YEAR_HEADER_POSITION = 12;
	private static final int STUDENT_ID_HEADER_POSITION = 13;
	private static final int ADMISSION_ID_HEADER_POSITION = 14;

	@Override
	public AlumniPerson mapFieldSet(FieldSet fieldSet) throws BindException {
		AlumniPerson alumniPerson = new AlumniPerson();
		// The label lookup runs only once per mapper instance. It needs a logged-in academy
		// location whose terminology is set.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// "School" in any letter case selects the school label set. Any other terminology
			// selects the other set.
			boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}

		rowNumber++;
		String salutationNameFS = fieldSet.readString(SALUTATION_HEADER_POSITION);
		if (StringUtils.isNotBlank(salutationNameFS)) {
			// The lookup uses the trimmed name, so " Mr " and "Mr" find the same salutation. A
			// result without an id counts as not found.
			Salutation salutation = salutationService.findByName(salutationNameFS.trim());
			if (salutation != null && salutation.getId() != null) {
				alumniPerson.setSalutation(salutation);
			} else {
				throwBindException(
						PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(SALUTATION_HEADER).getHeaderLabel(),
						salutationNameFS);
			}
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(SALUTATION_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					salutationNameFS);
		}

		String firstNameFS = fieldSet.readString(FIRST_NAME_HEADER_POSITION);
		if (StringUtils.isNotBlank(firstNameFS)) {
			alumniPerson.setFirstName(firstNameFS);
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(FIRST_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, firstNameFS);
		}

		String middleNameFS = fieldSet.readString(MIDDLE_NAME_HEADER_POSITION);
		if (StringUtils.isNotBlank(middleNameFS)) {
			alumniPerson.setMiddleName(middleNameFS);
		}

		String lastNameFS = fieldSet.readString(LAST_NAME_HEADER_POSITION);
		if (StringUtils.isNotBlank(lastNameFS)) {
			alumniPerson.setLastName(lastNameFS);
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(LAST_NAME_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, lastNameFS);
		}

		String countryCodeFS = fieldSet.readString(COUNTRY_CODE_HEADER_POSITION);
		if (StringUtils.isNotBlank(countryCodeFS)) {
			// The country is found by ISD code to validate the column. The value stored is the
			// text as read, not the trimmed text used for the lookup.
			Country country = countryService.findCountryByISDCode(countryCodeFS.trim());
			if (country != null && country.getIsdCode() != null) {
				alumniPerson.setPhoneCountryCode(countryCodeFS);
			} else {
				throwBindException(
						PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel(),
						countryCodeFS);
			}
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					countryCodeFS);
		}

		String mobileNoFS = fieldSet.readString(MOBILE_NO_HEADER_POSITION);
		if (StringUtils.isNotBlank(mobileNoFS)) {
			alumniPerson.setMobileNumber(mobileNoFS);
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, mobileNoFS);
		}

		String emailIdFS = fieldSet.readString(EMAIL_ID_HEADER_POSITION);
		if (StringUtils.isNotBlank(emailIdFS)) {
			alumniPerson.setEmailId(emailIdFS);
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(EMAIL_ID_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, emailIdFS);
		}

		// This check runs only after email and mobile have been read, and before gender. A row
		// that reuses either value is reported with both values shown as "mobile / email".
		Boolean isDuplicate = alumniUserService.isEmailorMobileNumberDuplicate(alumniPerson.getEmailId(),
				alumniPerson.getMobileNumber());
		if(isDuplicate) {
			throwBindException(
					"Mobile Number or Email ID is already used in our system.", mobileNoFS + " / " +emailIdFS);
		}
		
		String genderFS = fieldSet.readString(GENDER_HEADER_POSITION);
		if (StringUtils.isNotBlank(genderFS)) {
			// A gender matches when its code name equals the text exactly or its code value equals
			// it ignoring case. When several match, the first in declaration order wins. With no
			// match, gender is left null and the value is reported.
			Gender gender = Arrays.stream(Gender.values()).filter(g -> g.getCodeName().equals(genderFS) || g.getCodeValue().equalsIgnoreCase(genderFS)).findFirst().orElse(null);
			alumniPerson.setGender(gender);
			if (gender == null) {
				throwBindException(
						PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(GENDER_HEADER).getHeaderLabel(),
						genderFS);
			}
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(GENDER_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, genderFS);
		}

		String dateOfBirthFS = fieldSet.readString(DATE_OF_BIRTH_HEADER_POSITION);
		if (StringUtils.isNotBlank(dateOfBirthFS)) {
			// How the date text is parsed, and which formats are accepted, is left entirely to
			// CommonCodeImportUtility.
			Date birthDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfBirthFS);
			alumniPerson.setBirthDate(birthDate);
		} else {
			throwBindException(
					loaderHeaderCodeMap.get(DATE_OF_BIRTH_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					dateOfBirthFS);
		}

		String academyLocationFS = fieldSet.readString(ACADEMY_LOCATION_HEADER_POSITION);
		WSNameValue academyLocationValue = null;
		// An empty or whitespace-only location is reported as empty. Any other value must match an
		// entry of the academy location list.
		if (academyLocationFS == null || "".equals(academyLocationFS.trim())) {
			throwBindException(
					loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY,
					academyLocationFS);
		} else {
			List<WSNameValue> academyLocationList = directApplicationUtils.getAcademyLocationsList();
			// The list is matched on its value field, as selected by
			// WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD. This location can differ
			// from the logged-in one used to choose the labels.
			academyLocationValue = commonCodeImportUtility.findValueOrCodeOrId(academyLocationList,
					academyLocationFS, WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
			if (academyLocationValue == null) {
				throwBindException(
						PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(ACADEMY_LOCATION_HEADER).getHeaderLabel(),
						academyLocationFS);
			} else {
	        	// The matched entry carries only an id, so the full AcademyLocation entity is
	        	// loaded from that id before being set.
	        	AcademyLocation academyLocation = academyLocationService.findById(academyLocationValue.getId());
				alumniPerson.setAcademyLocation(academyLocation);
			}
		}

		String programFS = fieldSet.readString(PROGRAM_HEADER_POSITION);
		if (StringUtils.isNotBlank(programFS)) {
			// the program column holds two parts separated by "//", the first being the program code
			String[] programCode = programFS.split("//");
			// The row needs exactly two parts. "BSC01//Physics" gives ["BSC01", "Physics"] and
			// uses code "BSC01". "BSC01" alone or "A//B//C" give 1 and 3 parts and are rejected.
			// "BSC01//" also gives one part, because split drops trailing empty strings.
			if (programCode == null || programCode.length != 2) {
				throwBindException(
						PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel(), programFS);
			} else {
				// Only the first part is used, without trimming. The second part is checked for
				// presence but never read.
				Program program = programService.findProgramByCode(programCode[0]);
				if (program != null && program.getId() != null) {
					alumniPerson.setProgram(program);
				} else {
					throwBindException(
							PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel(),
							programFS);
				}
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, programFS);
		}

		String batchFS = fieldSet.readString(BATCH_HEADER_POSITION);
		if (StringUtils.isNotBlank(batchFS)) {
			// The batch is found by the name exactly as read. A found batch without an id is
			// treated as invalid.
			Batch batch = batchService.findBatchByBatchName(batchFS);
			if (batch != null && batch.getId() != null) {
				alumniPerson.setBatch(batch);
			} else {
				throwBindException(
						PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel(), batchFS);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, batchFS);
		}
		
		String passoutYearFS = fieldSet.readString(PASSOUT_YEAR_HEADER_POSITION);
		if(StringUtils.isNotBlank(passoutYearFS)) {
			// Integer.valueOf accepts only a plain integer. Text such as "2020.0" or " 2020"
			// is reported through throwBindException.
			try {
				// There is no range check, so any integer such as 1850 or 3000 is accepted as the
				// passout year.
				alumniPerson.setPassoutYear(Integer.valueOf(passoutYearFS));
			} catch (NumberFormatException e) {
				throwBindException(
						PLEASE_ENTER_VALID + loaderHeaderCodeMap.get(PASSOUT_YEAR_HEADER).getHeaderLabel(),
						passoutYearFS);
			}
		}else {
			throwBindException(loaderHeaderCodeMap.get(PASSOUT_YEAR_HEADER).getHeaderLabel() + CANNOT_BE_EMPTY, passoutYearFS);
		}
		
		String studentIDFS = fieldSet.readString(STUDENT_ID_HEADER_POSITION);
		// Student ID and admission ID are optional. A non-blank value is stored as is, with no
		// lookup or format check.
		if(StringUtils.isNotBlank(studentIDFS)) {
			alumniPerson.setStudentCode(studentIDFS);
		}
		
		String admissionIDFS = fieldSet.readString(ADMISSION_ID_HEADER_POSITION);
		if(StringUtils.isNotBlank(admissionIDFS)) {
			alumniPerson.setAdmissionCode(admissionIDFS);
		}
		
		// A row that reaches this point is created already approved and successful, with no
		// separate approval step.
		alumniPerson.setAlumniStatusEnum(AlumniStatusEnum.APPROVED);
		alumniPerson.setPersonMessageAction(PersonMessageAction.APPROVED);
		alumniPerson.setMessageStatus(MessageStatus.SUCCESS);
		alumniPerson.setWhetherDeleted(false);
		return alumniPerson;
	}
}
