/*
 * Turns one row of a delimited application import file into an ApplicationImportModel that holds a
 * new application, its applicant and one parent or guardian. Columns are read by header name. The
 * enrolment columns are resolved as a chain: campus, then grade within that campus, then intake
 * within that grade, then seat type within that intake, each lookup scoped by the id found in the
 * step before. Applicant and guardian fields are then checked one by one against lookup services
 * and validators. Every rejected value goes to throwBindException with a message and the offending
 * text.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.ApplicationImportModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.SalutationService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per input line. All per-row data lives in local objects
 * built fresh on each call, so the injected collaborators are the only shared state between rows.
 */
public class ApplicationCreationMapperNew extends CommonLoaderMapper implements FieldSetMapper<ApplicationImportModel> {
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ProgramDAO programDAO;
	@Autowired
	private BatchService batchService;
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
	@Autowired
	private CommonCodeImportUtility codeImportUtility;
	@Autowired
	private CountryService countryService;
	@Autowired
	private NationalityService nationalityService;
	@Autowired
	private SalutationService salutationService;
	@Autowired
	private GenderService genderService;
	
	/**
	 * These header texts must match, character for character, the column names the line tokenizer
	 * gave the FieldSet, because every value below is read by name rather than by position.
	 */
	private static final String BRAND_CAMPUS_HEADER = "Brand Campus";
	private static final String GRADE_HEADER = "Grade";
	private static final String INTAKE_HEADER = "Intake";
	private static final String SEAT_TYPE_HEADER = "Seat Type";
	private static final String APPLICANT_FIRST_NAME_HEADER = "Applicant First Name";
	private static final String APPLICANT_MIDDLE_NAME_HEADER = "Applicant Middle Name";
	private static final String APPLICANT_LAST_NAME_HEADER = "Applicant Last Name";
	private static final String PRINT_NAME_HEADER = "Print Name";
	private static final String GENDER_HEADER = "Gender";
	private static final String DOB_HEADER = "DOB";
	private static final String COUNTRY_HEADER = "Country";
	private static final String NATIONALITY_HEADER = "Nationality";
	private static final String TITLE_HEADER = "Title";
	private static final String HOSTEL_REQUIRED_HEADER = "Hostel Required";
	private static final String PARENT_FIRST_NAME_HEADER = "Parent/Guardian 1 First Name";
	private static final String PARENT_MIDDLE_NAME_HEADER = "Parent/Guardian 1 Middle Name";
	private static final String PARENT_LAST_NAME_HEADER = "Parent/Guardian 1 Last Name";
	private static final String COUNTRY_CODE_HEADER = "Country Code";
	private static final String MOBILE_NO_HEADER = "Parent/Guardian 1 Mobile No.";
	private static final String EMAIL_ID_HEADER = "Parent/Guardian 1 Email Address";
	private static final String APPLICANT_ALTERNATE_EMAIL_ID_HEADER = "Applicant Alternate Email Address";
	
	
	/**
	 * Message texts passed to throwBindException, paired with the rejected cell value, or with an
	 * empty string when the cell was blank.
	 */
	private static final String INVALID_BRAND_CAMPUS = "Invalid BrandCampus";
	private static final String BRAND_CAMPUS_CANNOT_BE_EMPTY = "BrandCampus cannot be empty";
	private static final String INVALID_GRADE = "Invalid Grade";
	private static final String GRADE_CANNOT_BE_EMPTY = "Grade cannot be empty";
	private static final String INTAKE_CANNOT_BE_EMPTY = "Intake cannot be empty";
	private static final String INVALID_INTAKE = "Invalid Intake";
	private static final String INVALID_SEAT_TYPE = "Invalid Seat Type";
	private static final String SEAT_TYPE_CANNOT_BE_EMPTY = "Seat Type cannot be empty";
	private static final String FIRSTNAME_CANNOT_EMPTY = "Applicant First Name cannot be empty";
	private static final String INVALID_DOB = "Invalid DOB";
	private static final String DOB_CANNOT_BE_EMPTY = "DOB cannot be empty";
	private static final String INVALID_COUNTRY = "Invalid Country";
	private static final String COUNTRY_CANNOT_BE_EMPTY = "Country cannot be empty";
	private static final String NATIONALITY_CANNOT_BE_EMPTY = "Nationality cannot be empty";
	private static final String INVALID_NATIONALTY = "Invalid Nationality";
	private static final String PARENT_FIRST_NAME_CANNOT_BE_EMPTY = "Parent/Guardian 1 First Name cannot be empty";
	private static final String PARENT_LAST_NAME_CANNOT_BE_EMPTY = "Parent/Guardian 1 Last Name cannot be empty";
	
	private static final String COUNTRY_CODE_CANNOT_BE_EMPTY = "Country Code cannot be empty";
	private static final String INVALID_COUNTRY_CODE = "Invalid Country Code";
	private static final String INVALID_PARENT_EMAIL = "Invalid Parent/Guardian 1 Email Address";
	private static final String EMAIL_ID_CANNOT_BE_EMPTY = "EmailID cannot be empty";
	private static final String INVALID_MOBILE_NO = "Parent/Guardian 1 Mobile No Should be minimum 6 digit and Maximum 11 digit";
	private static final String MOBILE_NO_CANNOT_BE_EMPTY = "Parent/Guardian 1 Mobile No cannot be empty";
	private static final String DUPLICATE_NATIONALITY = "Nationality is exist twice in the system";
	private static final String DUPLICATE_COUNTRY = "Country is exist twice in the system";
	
	private static final String INVALID_GENDER = "Invalid Gender";
	private static final String GENDER_CANNOT_BE_EMPTY = "Gender cannot be empty";
	private static final String TITLE_CANNOT_BE_EMPTY = "Title cannot be empty";
	private static final String INVALID_TITLE = "Invalid Title";
	private static final String INVALID_APPLICANT_ALTERNATE_EMAIL = "Invalid " + APPLICANT_ALTERNATE_EMAIL_ID_HEADER ;
	
	

	/**
	 * Builds the row's objects in a fixed order. The campus, grade and intake blocks must run
	 * first and in this order, because each later lookup uses the id resolved by the one before
	 * it. A blank cell is treated the same as a missing one: null or all-whitespace input goes to
	 * the "cannot be empty" branch for required columns, and it is silently skipped for the
	 * optional middle name, last name, print name, alternate email and hostel columns.
	 */
	public ApplicationImportModel mapFieldSet(FieldSet fieldSet) throws BindException {
		ApplicationImportModel applicationImportModel = new ApplicationImportModel();
		WSApplication wsApplication = new WSApplication();
		WSApplicantPerson wsApplicantPerson = new WSApplicantPerson();
		WSApplicationProgram wsApplicationProgram = new WSApplicationProgram();
		WSApplicantPersonRelationship wsApplicantPersonRelationship = new WSApplicantPersonRelationship();
		WSApplicantPerson relatedPerson = new WSApplicantPerson();
		AcademyLocation brandCampus = null;
		String brandCampusFS = fieldSet.readString(BRAND_CAMPUS_HEADER);
		if (brandCampusFS != null && !"".equals(brandCampusFS.trim())) {
			// The whole cell text is handed to the location service as a single key. The resolved
			// id is stored twice: on the import model as a plain id, and on the program entry as a
			// name-value reference.
			brandCampus = academyLocationService.findAcademyLocationByAcademyandLocation(brandCampusFS);
			if (brandCampus != null) {
				WSNameValue brandcampusNameVal = new WSNameValue();
				applicationImportModel.setAcademyLocationId(brandCampus.getId());
				brandcampusNameVal.setId(brandCampus.getId());
				wsApplicationProgram.setAcademyLocation(brandcampusNameVal);
				
			} else {
				throwBindException(INVALID_BRAND_CAMPUS, brandCampusFS);
			}
			
		} else {
			throwBindException(BRAND_CAMPUS_CANNOT_BE_EMPTY, "");
		}
		Program grade = null;
		String gradeFS = fieldSet.readString(GRADE_HEADER);
		if (gradeFS != null && !"".equals(gradeFS.trim())) {
			// the program name is the part before the last "//"
			String programCode = StringUtils.substringBeforeLast(gradeFS, "//");
			// The program is looked up only among those of the resolved campus, so brandCampus
			// must be non-null here. Example: "Grade 5//Science" yields "Grade 5". A value with no
			// "//" is passed on whole, and "A//B//C" yields "A//B".
			grade = programDAO.findProgramByAcademyLocationAndProgramName(brandCampus.getId(), programCode);
			if(grade != null){
				WSNameValue progNameVal = new WSNameValue();
				progNameVal.setId(grade.getId());
				wsApplicationProgram.setProgram(progNameVal);
			} else {
				throwBindException(INVALID_GRADE, gradeFS);
			}
		} else {
			throwBindException(GRADE_CANNOT_BE_EMPTY, "");
		}
		
		// readRawString keeps surrounding spaces, unlike readString, so the batch name is matched
		// exactly as typed in the cell. Only the emptiness check trims.
		String intakeFS = fieldSet.readRawString(INTAKE_HEADER);
		Batch intake = null;
		if (intakeFS != null && !"".equals(intakeFS.trim())) {
			// Intakes are scoped to the grade found above. The same intake name under another
			// grade does not match.
			intake = batchService.findByProgramIdAndBatchName(grade.getId(), intakeFS);
			if(intake != null){
				WSNameValue batchNameVal = new WSNameValue();
				batchNameVal.setId(intake.getId());
				wsApplicationProgram.setBatch(batchNameVal);;
			}else{
				throwBindException(INVALID_INTAKE, intakeFS);
			}
		} else {
			throwBindException(INTAKE_CANNOT_BE_EMPTY, "");
		}
		
		String seatTypeFS = fieldSet.readString(SEAT_TYPE_HEADER);
		if (seatTypeFS != null && !"".equals(seatTypeFS.trim())) {
			// The seat configuration is searched within the chosen intake by its seat type text,
			// and only its id is kept on the program entry.
			ProgramBatchSeatConfiguration programBatchSeatConfig = programBatchSeatConfigurationDAO.findProgramBatchSeatByBatch(intake.getId(), seatTypeFS);
			if(programBatchSeatConfig != null){
				wsApplicationProgram.setProgBatchSeatConfigId(programBatchSeatConfig.getId());
			}else{
				throwBindException(INVALID_SEAT_TYPE, seatTypeFS);
			}
		} else {
			throwBindException(SEAT_TYPE_CANNOT_BE_EMPTY, "");
		}
		
		// The applicant's first name is the only required applicant name part. Every print-name
		// branch below uses it.
		String appFirstNameFS = fieldSet.readString(APPLICANT_FIRST_NAME_HEADER);
		if (appFirstNameFS != null && !"".equals(appFirstNameFS.trim())) {
			wsApplicantPerson.setFirstName(appFirstNameFS.trim());
		} else {
			throwBindException(FIRSTNAME_CANNOT_EMPTY, "");
		}
		
		
		String appMiddleNameFS = fieldSet.readString(APPLICANT_MIDDLE_NAME_HEADER);
		if (appMiddleNameFS != null && !"".equals(appMiddleNameFS.trim())) {
			wsApplicantPerson.setMiddleName(appMiddleNameFS.trim());
			
		} 
		String appLastNameFS = fieldSet.readString(APPLICANT_LAST_NAME_HEADER);
		if (appLastNameFS != null && !"".equals(appLastNameFS.trim())) {
			wsApplicantPerson.setLastName(appLastNameFS.trim());
		} 
		// An explicit print name wins. Otherwise it is joined from the name parts that are
		// present. Example: first "Asha", no middle, last "Rao" gives "Asha Rao"; first name alone
		// gives "Asha".
		String appPrintNameFS = fieldSet.readString(PRINT_NAME_HEADER);
		if (appPrintNameFS != null && !"".equals(appPrintNameFS.trim())) {
			wsApplicantPerson.setPrintName(appPrintNameFS.trim());
		} else if(appMiddleNameFS != null && !appMiddleNameFS.trim().equals("") && appLastNameFS != null && !appLastNameFS.trim().equals("") ){
			wsApplicantPerson.setPrintName(appFirstNameFS.trim() + " " + appMiddleNameFS.trim() + " " + appLastNameFS);
		} 
		else if(appMiddleNameFS != null && !appMiddleNameFS.trim().equals("") ) {
			wsApplicantPerson.setPrintName(appFirstNameFS.trim() + " " + appMiddleNameFS.trim());
		}else if(appLastNameFS != null && !appLastNameFS.trim().equals("") ){
			wsApplicantPerson.setPrintName(appFirstNameFS.trim() + " " + appLastNameFS.trim());
		}
		else wsApplicantPerson.setPrintName(appFirstNameFS.trim());
		
		String genderFS = fieldSet.readString(GENDER_HEADER);
		if (genderFS != null && !"".equals(genderFS.trim())) {
			Boolean isGender=false;
			// All genders are loaded for each row and compared case-insensitively against their
			// value, so "male" matches "Male". The first match ends the loop.
			List<GenderCSM> genderList =genderService.findAll();
			for(GenderCSM gender:genderList){
				if(genderFS.equalsIgnoreCase(gender.getValue()) ){
					WSNameValue wsGender = new WSNameValue();
					wsGender.setId(gender.getId());
					wsApplicantPerson.setGenderCSM(wsGender);
					isGender=true;
					break;
				}
			}
			
			if(!isGender)
			throwBindException(INVALID_GENDER, genderFS);
			
		} else {
			throwBindException(GENDER_CANNOT_BE_EMPTY, "");
		}
		
		
		
		String dobFS = fieldSet.readString(DOB_HEADER);
		if (dobFS != null && !"".equals(dobFS.trim())) {
			// Parsing is left to the import utility. A null result means the text could not be
			// read as a date and is reported as invalid rather than empty.
			Date dob = codeImportUtility.getConvertedDateFromFieldSet(dobFS);
			if(dob != null){
				wsApplicantPerson.setBirthDate(dob);
			} else {
				throwBindException(INVALID_DOB, dobFS);
			}
		} else {
			throwBindException(DOB_CANNOT_BE_EMPTY, "");
		}
		
		String countryFS = fieldSet.readString(COUNTRY_HEADER);
		if (countryFS != null && !"".equals(countryFS.trim())) {
			Country country=null;
			 // Any exception from the country lookup is reported as a duplicate country, while a
			 // null result falls through to the invalid-country branch below. The second lookup
			 // argument is passed as null.
			 try{
				 country = countryService.findCountryByCountryName(countryFS,null);
			 }catch (Exception ex){
				 throwBindException(DUPLICATE_COUNTRY, countryFS);
			 }
			
			if (country != null) {
				WSNameValue countryNameVal = new WSNameValue();
				countryNameVal.setId(country.getId());
				wsApplicantPerson.setCountry(countryNameVal);
			} else {
				throwBindException(INVALID_COUNTRY, countryFS);
			}
		} else {
			throwBindException(COUNTRY_CANNOT_BE_EMPTY, "");
		}
		
		
		String nationalityFS = fieldSet.readString(NATIONALITY_HEADER);
		if (nationalityFS != null && !"".equals(nationalityFS.trim())) {
			 Nationality nationality=null;
				 // Same split as for country: an exception from the lookup is reported as a
				 // duplicate nationality, and a null result as an invalid one.
				 try{
					 nationality = nationalityService.findNationalityByName(nationalityFS);
				 }catch (Exception ex){
					 throwBindException(DUPLICATE_NATIONALITY, nationalityFS);
				 }
			if (nationality != null) {
				WSNameValue nationalityVal = new WSNameValue();
				nationalityVal.setId(nationality.getId());
				wsApplicantPerson.setNationality(nationalityVal);
			} else {
				throwBindException(INVALID_NATIONALTY, nationalityFS);
			}
		} else {
			throwBindException(NATIONALITY_CANNOT_BE_EMPTY, "");
		}
		
		
		String titleFS = fieldSet.readString(TITLE_HEADER);
		if (titleFS != null && !"".equals(titleFS.trim())) {
			// The title becomes the guardian's salutation, not the applicant's.
			Salutation salutation = salutationService.findByName(titleFS);
			if (salutation != null) {
				WSNameValue salNameVal = new WSNameValue();
				salNameVal.setId(salutation.getId());
				relatedPerson.setSalutation(salNameVal);;
			} else {
				throwBindException(INVALID_TITLE, titleFS);
			}
		} else {
			throwBindException(TITLE_CANNOT_BE_EMPTY, "");
		}
		
		// Guardian first and last names are required, and the middle name is optional.
		String parentFirstNameFS = fieldSet.readString(PARENT_FIRST_NAME_HEADER);
		if (parentFirstNameFS != null && !"".equals(parentFirstNameFS.trim())) {
			relatedPerson.setFirstName(parentFirstNameFS);
		} else {
			throwBindException(PARENT_FIRST_NAME_CANNOT_BE_EMPTY, "");
		}
		
		String parentMiddleNameFS = fieldSet.readString(PARENT_MIDDLE_NAME_HEADER);
		if (parentMiddleNameFS != null && !"".equals(parentMiddleNameFS.trim())) {
			relatedPerson.setMiddleName(parentMiddleNameFS);
		} 
		
		
		String parentLastNameFS = fieldSet.readString(PARENT_LAST_NAME_HEADER);
		if (parentLastNameFS != null && !"".equals(parentLastNameFS.trim())) {
			relatedPerson.setLastName(parentLastNameFS);
		} else {
			throwBindException(PARENT_LAST_NAME_CANNOT_BE_EMPTY, "");
		}
		// The guardian's print name is always derived from the name parts; no print-name column
		// exists for the guardian. With middle "K" and last "Rao", first "Mohan" gives "Mohan K
		// Rao".
		if(parentMiddleNameFS != null && !parentMiddleNameFS.trim().equals("") && parentLastNameFS != null && !parentLastNameFS.trim().equals("")){
			relatedPerson.setPrintName(parentFirstNameFS + " " + parentMiddleNameFS + " " + parentLastNameFS );
		} else
		if(parentMiddleNameFS != null && !parentMiddleNameFS.trim().equals("") ){
			relatedPerson.setPrintName(parentFirstNameFS + " " + parentMiddleNameFS );
		}
		else if(parentLastNameFS != null && !parentLastNameFS.trim().equals("") ){
			relatedPerson.setPrintName(parentFirstNameFS + " " + parentLastNameFS );
		}else relatedPerson.setPrintName(parentFirstNameFS );
		
		String countryCodeFS = fieldSet.readString(COUNTRY_CODE_HEADER);
		if (countryCodeFS != null && !"".equals(countryCodeFS.trim())) {
			// The utility returns the accepted code as a string. A blank or null result means the
			// input was rejected. The returned value, not the raw cell, is stored on both people.
			String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(countryCodeFS);
			if (StringUtils.isNotBlank(validCellCountryCode)) {
				relatedPerson.setMobileCountryCode(validCellCountryCode);
				wsApplicantPerson.setMobileCountryCode(validCellCountryCode);
			} else {
				throwBindException(INVALID_COUNTRY_CODE, countryCodeFS);
			}
		} else {
			throwBindException(COUNTRY_CODE_CANNOT_BE_EMPTY, "");
		}
		
		String mobileNoFS = fieldSet.readString(MOBILE_NO_HEADER);
		if(mobileNoFS != null && !"".equals(mobileNoFS.trim())){
			// The single guardian mobile number is also stored as the applicant's number. Parsing
			// to Long drops leading zeros, so "0987654321" is stored as 987654321.
			Boolean isValidMobile = codeImportUtility.isValidMobile(mobileNoFS);
			if(isValidMobile) {
				relatedPerson.setMobileNumber(Long.valueOf(mobileNoFS));
				wsApplicantPerson.setMobileNumber(Long.valueOf(mobileNoFS));
			} else {
				throwBindException(INVALID_MOBILE_NO, mobileNoFS);
			}
		} else {
			throwBindException(MOBILE_NO_CANNOT_BE_EMPTY, "");
		}
		
		// The guardian's email is required and is also used as the applicant's email.
		String emailIdFS = fieldSet.readString(EMAIL_ID_HEADER);
		if(emailIdFS != null && !"".equals(emailIdFS.trim())){
			Boolean isEmail = codeImportUtility.isValidEmailAddress(emailIdFS);
			if(isEmail){
				relatedPerson.setEmailId(emailIdFS);
				wsApplicantPerson.setEmailId(emailIdFS);
			} else {
				throwBindException(INVALID_PARENT_EMAIL, emailIdFS);
			}
		} else {
			throwBindException(EMAIL_ID_CANNOT_BE_EMPTY, "");
		}
		
		
		// The alternate email is optional. When present it must pass the same email check and is
		// stored on both people.
		String alternateEmailIdFS = fieldSet.readString(APPLICANT_ALTERNATE_EMAIL_ID_HEADER);
		if (alternateEmailIdFS != null && !"".equals(alternateEmailIdFS.trim())) {
			Boolean isEmail = codeImportUtility.isValidEmailAddress(alternateEmailIdFS);
			if(isEmail){
				relatedPerson.setAlternateEmailId(alternateEmailIdFS);
				wsApplicantPerson.setAlternateEmailId(alternateEmailIdFS);
			} else {
				throwBindException(INVALID_APPLICANT_ALTERNATE_EMAIL, alternateEmailIdFS);
			}
			
		} 
		
		
		
		
		
		// Only the exact, case-sensitive texts "Yes" and "No" set the hostel flag. Any other
		// non-blank text, such as "yes" or "Y", leaves it unset without raising an error.
		String isHostelRequiredFS = fieldSet.readString(HOSTEL_REQUIRED_HEADER);
		if(isHostelRequiredFS != null && !isHostelRequiredFS.trim().equals("")){
			if(isHostelRequiredFS.equals("Yes"))
			wsApplication.setWhetherHostelApplicable(true);
			if(isHostelRequiredFS.equals("No"))
			wsApplication.setWhetherHostelApplicable(false);
		}
		
		
		
		// The guardian from this row is always marked as an emergency contact.
		relatedPerson.setIsEmergencyContact(Boolean.TRUE);
		
		// The relationship carries only the related person. It is returned on the import model
		// beside the application, not nested inside it.
		wsApplicantPersonRelationship.setRelatedPerson(relatedPerson);
		
		// Each imported row produces exactly one program entry for its application.
		List<WSApplicationProgram> wsApplicationPrograms = new ArrayList<WSApplicationProgram>();
		wsApplicationPrograms.add(wsApplicationProgram);
		wsApplication.setPerson(wsApplicantPerson);
		wsApplication.setApplicationPrograms(wsApplicationPrograms);
		applicationImportModel.setWsApplication(wsApplication);
		applicationImportModel.setWsApplicantPersonRelationship(wsApplicantPersonRelationship);
		return applicationImportModel;
	}
	
	
	
	
}
