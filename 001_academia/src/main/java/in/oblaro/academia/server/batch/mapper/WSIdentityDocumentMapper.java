/*
 * Turns one delimited row of an identity-document import into a WSIdentityDetails, as a Spring
 * Batch FieldSetMapper. Each call refreshes the country and identity-type lookup maps from their
 * services. The loader-header configuration is loaded once per instance, chosen by the logged-in
 * location's terminology. Cells are then read by fixed position in a set order. Each cell is
 * checked against its header's mandatory flag, a length cap, a date bound or a lookup, and is then
 * either copied into the result or passed to the inherited throwBindException with the header's
 * display label. The student cell is handled first because the identity-type duplicate check needs
 * the person it resolves.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSIdentityDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.IdentityTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * Instance fields hold lookup maps and header configuration, so state built while mapping one row
 * carries over to the rows that follow on the same instance.
 */
public class WSIdentityDocumentMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSIdentityDetails> {

	@Autowired
	private StudentService studentService;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CountryService countryService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private IdentityTypeService identityTypeService;
	
	@Autowired
	private IdentityDetailsService identityDetailsService;
	
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Wele comes to Identity Document Mapper";
	

	/**
	 * Header configuration keyed by header code (the *_HEADER constants below). It supplies
	 * display labels, mandatory flags and the country default value. It stays null until the first
	 * row is mapped, and that null is what triggers loading.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	/**
	 * The same header set keyed by label, loaded together with the code map.
	 */
	private Map<String, LoaderHeader> loaderHeaderLabelMap ;
	private static final String IMPORT_UTILITY_MASTER_CODE = "IdentityDocument";
	private static final String INVALID_STUDENT_ID = "Invalid StudentID";
	private static final String ERROR = " can't be empty or null ";
	private static final String IS_NOT_VALID = " is not valid.";
	private static final String IS_REQUIRED_TO_ADD = " is required to add ";
	private static final String INVALID_COUNTRY = "Invalid Country.";
	private static final String ISSUE_DATE = "Issue Date can't be Future date.";
	private static final String VALID_TILL_DATE = "Valid Till Date must be present or future date.";
	private static final String FOLLOWUP_DATE = "Follow-Up Date must be present or future date.";
	private static final String INVALID_DATE = " is not valid or not in proper date format";
	private static final String INVALID_RECORD = " Record is Invalid.";
	private static final String DROPDOWN_ERROR = " Please select values only from the dropdown";
	private static final String ID_TYPE_ALREADY_EXISTS = " can’t be duplicate ";
	private static final String FOR_STUDENT_ID = " for StudentID : ";
	private static final String  DESCRIPTION_MAX_LIMIT_ERROR = " Exceeds the maximum allowed length of 2048 characters.";
	private static final String  PLACE_OF_ISSUE_MAX_LIMIT_ERROR = " Exceeds the maximum allowed length of 200 characters.";
	private static final String  ISSUING_AUTHORITY_MAX_LIMIT_ERROR = " Exceeds the maximum allowed length of 149 characters.";
	private static final String  IDENTITY_NUMBER_MAX_LIMIT_ERROR = " Exceeds the maximum allowed length of 50 characters.";
	
	/**
	 * These are keys into loaderHeaderCodeMap, not column titles. The text shown in messages comes
	 * from each entry's header label.
	 */
	private static final String STUDENT_ID_HEADER = "STUDENT_ID_HEADER";
	private static final String STUDENT_FIRST_NAME_HEADER = "STUDENT_FIRST_NAME_HEADER";
	private static final String STUDENT_LAST_NAME_HEADER = "STUDENT_LAST_NAME_HEADER";
	private static final String IDENTITY_TYPE_HEADER = "IDENTITY_TYPE_HEADER";
	private static final String IDENTITY_NUMBER_HEADER = "IDENTITY_NUMBER_HEADER";
	private static final String ISSUING_AUTHORITY_HEADER = "ISSUING_AUTHORITY_HEADER";
	private static final String COUNTRY_CODE_HEADER = "COUNTRY_CODE_HEADER";
	private static final String PLACE_OF_ISSUE_HEADER = "PLACE_OF_ISSUE_HEADER";
	private static final String ISSUE_DATE_HEADER = "ISSUE_DATE_HEADER";
	private static final String VALID_TILL_HEADER = "VALID_TILL_HEADER";
	private static final String FOLLOWUP_DATE_HEADER = "FOLLOWUP_DATE_HEADER";
	private static final String DESCRIPTION_HEADER = "DESCRIPTION_HEADER";
	
	/**
	 * Zero-based cell positions. The file's column order must match these positions whatever the
	 * header labels say.
	 */
	private static final int STUDENT_ID_HEADER_INDEX = 0;
	private static final int STUDENT_FIRST_NAME_HEADER_INDEX = 1;
	private static final int STUDENT_LAST_NAME_HEADER_INDEX = 2;
	private static final int IDENTITY_TYPE_HEADER_INDEX = 3;
	private static final int IDENTITY_NUMBER_HEADER_INDEX = 4;
	private static final int ISSUING_AUTHORITY_HEADER_INDEX = 5;
	private static final int COUNTRY_CODE_HEADER_INDEX = 6;
	private static final int PLACE_OF_ISSUE_HEADER_INDEX = 7;
	private static final int ISSUE_DATE_HEADER_INDEX = 8;
	private static final int VALID_TILL_HEADER_INDEX = 9;
	private static final int FOLLOWUP_DATE_HEADER_INDEX = 10;
	private static final int DESCRIPTION_HEADER_INDEX = 11;
	

	/**
	 * Maps country name to id, so a country cell must equal a stored name exactly, including case.
	 */
	private Map<String, Long> countryNameAndIdMap = new HashMap<>();
	private Set<String> countryCodeSet = new HashSet<>();
	/**
	 * Maps identity type value to id. A cell is accepted only if it equals a stored value exactly.
	 */
	private Map<String, Long> idTypeAndIdMap = new HashMap<String, Long>();
	
	@Override
	public WSIdentityDetails mapFieldSet(FieldSet fieldSet) throws BindException {
		LOGGER.info(LOGGER_INFO);
		
		WSIdentityDetails wsIdentityDetails = new WSIdentityDetails();
		
		// Both lookups are refilled on every row. put replaces entries with the same key and
		// nothing is cleared, so within one instance the maps only grow.
		initializeCountryMap();
		initializeIdTypeMap();
		// Runs only while the code map is unset. The location's terminology decides which header
		// set applies: "school" or "SCHOOL" both make isSchool true, and any other value makes it
		// false.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
			this.loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}
		
		String studentIDFS = fieldSet.readString(STUDENT_ID_HEADER_INDEX);
		Person person = null;
		Student student = null;
		// A non-blank student code must resolve to a student. Its person id goes into the result,
		// and person stays null if no student is found.
		if(studentIDFS!=null && !"".equals(studentIDFS.trim()) ) { 
			student = studentService.findByStudentCode(studentIDFS);
			if(student!=null) {
				person = student.getPerson();
				WSNameValue personNameValue = new WSNameValue();
				personNameValue.setId(person.getId());
				wsIdentityDetails.setPerson(personNameValue);
			} else {
				throwBindException(INVALID_STUDENT_ID, studentIDFS);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getHeaderLabel() + ERROR, studentIDFS);
		}
		String studentFirstNameFS = fieldSet.readString(STUDENT_FIRST_NAME_HEADER_INDEX);
		// The first name is only checked for presence. Its value is not copied into the result.
		if(!StringUtils.isNotBlank(studentFirstNameFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_FIRST_NAME_HEADER).getHeaderLabel() + ERROR, studentFirstNameFS);
		}
		String identityTypeFS = fieldSet.readString(IDENTITY_TYPE_HEADER_INDEX);
		if(StringUtils.isNotBlank(identityTypeFS)) {
			if(idTypeAndIdMap.containsKey(identityTypeFS)) {
				// Asks whether this person already has the identity type, under user type OTHER;
				// true means the type is still free. This relies on person having been resolved
				// from the student cell above.
				boolean isIdFree = identityDetailsService.validateIdentityType(idTypeAndIdMap.get(identityTypeFS), person.getId(), CompetitiveExamDetail.UserType.OTHER);
				if(isIdFree) {
					wsIdentityDetails.setIdentityType(new WSNameValue(idTypeAndIdMap.get(identityTypeFS)));
				} else {
					throwBindException(loaderHeaderCodeMap.get(IDENTITY_TYPE_HEADER).getHeaderLabel() + FOR_STUDENT_ID + studentIDFS + ID_TYPE_ALREADY_EXISTS
							, identityTypeFS);
				}
				
			} else {
				throwBindException(loaderHeaderCodeMap.get(IDENTITY_TYPE_HEADER).getHeaderLabel()
						+ INVALID_RECORD +  DROPDOWN_ERROR, identityTypeFS);
			}
		} else {
			if(loaderHeaderCodeMap.get(IDENTITY_TYPE_HEADER).getIsMandatory()) {
				throwBindException(loaderHeaderCodeMap.get(IDENTITY_TYPE_HEADER).getHeaderLabel() + ERROR, identityTypeFS);
			}
		}
		String identityNumberFS = fieldSet.readString(IDENTITY_NUMBER_HEADER_INDEX);
		if(StringUtils.isNotBlank(identityNumberFS)) {
			// The cap allows the limit itself: a 50-character number is kept and a 51-character
			// one is reported. The same pattern caps issuing authority at 149, place of issue at
			// 200 and description at 2048.
			if(identityNumberFS.length() > 50) {
				throwBindException(loaderHeaderCodeMap.get(IDENTITY_NUMBER_HEADER).getHeaderLabel() + IDENTITY_NUMBER_MAX_LIMIT_ERROR, "");
			} else {
				wsIdentityDetails.setIdNumber(identityNumberFS);
			}
		} else {
			if(loaderHeaderCodeMap.get(IDENTITY_NUMBER_HEADER).getIsMandatory()) {
				throwBindException(loaderHeaderCodeMap.get(IDENTITY_NUMBER_HEADER).getHeaderLabel() + ERROR, identityNumberFS);
			} 
		}
		String issuingAuthorityFS = fieldSet.readString(ISSUING_AUTHORITY_HEADER_INDEX);
		if(StringUtils.isNotBlank(issuingAuthorityFS)) {
			if(issuingAuthorityFS.length() > 149) {
				throwBindException(loaderHeaderCodeMap.get(ISSUING_AUTHORITY_HEADER).getHeaderLabel() + ISSUING_AUTHORITY_MAX_LIMIT_ERROR, "");
			} else {
				wsIdentityDetails.setIssuingAuthority(issuingAuthorityFS);
			}
		} else {
			if(loaderHeaderCodeMap.get(ISSUING_AUTHORITY_HEADER).getIsMandatory()) {
				throwBindException(loaderHeaderCodeMap.get(ISSUING_AUTHORITY_HEADER).getHeaderLabel() + ERROR, issuingAuthorityFS);
			} 
		}
		// falls back to the header's default country when the cell is empty
		String countryFromFS = fieldSet.readString(COUNTRY_CODE_HEADER_INDEX);
		// For example, an empty cell with a header default of "India" continues as "India". A
		// default that is blank after trimming counts as no default, so the empty cell falls
		// through to the mandatory check.
		if ((countryFromFS == null || countryFromFS.trim().equals(""))
				&& loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getDefaultValue() != null
				&& !loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getDefaultValue().trim().equals("")) {
			countryFromFS = loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getDefaultValue().trim();
		}

		// A non-blank value, whether typed or taken from the default, must be a known country
		// name. It is converted to that country's id.
		if (countryFromFS != null && !"".equals(countryFromFS.trim())) {
			if(countryNameAndIdMap.containsKey(countryFromFS)) {
				wsIdentityDetails.setCountry(new WSNameValue(countryNameAndIdMap.get(countryFromFS)));
			} else {
				throwBindException(INVALID_COUNTRY, countryFromFS);
			}
		} else {
			if(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getIsMandatory()) {
				throwBindException(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + ERROR, countryFromFS);
			}
		}
		String placeOfIssueFS = fieldSet.readString(PLACE_OF_ISSUE_HEADER_INDEX);
		if(StringUtils.isNotBlank(placeOfIssueFS)) {
			if(placeOfIssueFS.length() > 200) {
				throwBindException(loaderHeaderCodeMap.get(PLACE_OF_ISSUE_HEADER).getHeaderLabel() + PLACE_OF_ISSUE_MAX_LIMIT_ERROR, "");
			} else {
				wsIdentityDetails.setIssuedPlace(placeOfIssueFS);
			}
		} else {
			if(loaderHeaderCodeMap.get(PLACE_OF_ISSUE_HEADER).getIsMandatory()) {
				throwBindException(loaderHeaderCodeMap.get(PLACE_OF_ISSUE_HEADER).getHeaderLabel() + ERROR, placeOfIssueFS);
			} 
		}
		String issueDateFS = fieldSet.readString(ISSUE_DATE_HEADER_INDEX);
		if(StringUtils.isNotBlank(issueDateFS)) {
			// The utility parses the cell text. A null result means the text could not be read as
			// a date.
			Date issueDate = commonCodeImportUtility.getConvertedDateFromFieldSet(issueDateFS);
			if (issueDate != null) {
				// The issue date is compared with today at midnight, so today itself is allowed.
				// An issue date of today gives compareTo 0 and is kept; tomorrow gives 1 and is
				// reported.
				if(issueDate.compareTo(DateUtil.getDateWithOutTime(new Date())) <= 0) {
					wsIdentityDetails.setIssuedDate(issueDate);
				} else {
					throwBindException(ISSUE_DATE, issueDateFS);
				}
			} else {
				throwBindException(issueDateFS, INVALID_DATE);
			}
		} else {
			if(loaderHeaderCodeMap.get(ISSUE_DATE_HEADER).getIsMandatory()) {
				throwBindException(loaderHeaderCodeMap.get(ISSUE_DATE_HEADER).getHeaderLabel() + ERROR, issueDateFS);
			} 
		}
		String validTillFS = fieldSet.readString(VALID_TILL_HEADER_INDEX);
		if(StringUtils.isNotBlank(validTillFS)) {
			Date validTillDate = commonCodeImportUtility.getConvertedDateFromFieldSet(validTillFS);
			if (validTillDate != null) {
				// This is the opposite bound, today or later: a date of yesterday is reported, and
				// today or any later day is kept.
				if(validTillDate.compareTo(DateUtil.getDateWithOutTime(new Date())) >= 0) {
					wsIdentityDetails.setValidTillDate(validTillDate);
				} else {
					throwBindException(VALID_TILL_DATE, validTillFS);
				}
			} else {
				throwBindException(validTillFS, INVALID_DATE);
			}
		} else {
			if(loaderHeaderCodeMap.get(VALID_TILL_HEADER).getIsMandatory()) {
				throwBindException(loaderHeaderCodeMap.get(VALID_TILL_HEADER).getHeaderLabel() + ERROR, validTillFS);
			} 
		}
		String followupDateFS = fieldSet.readString(FOLLOWUP_DATE_HEADER_INDEX);
		if(StringUtils.isNotBlank(followupDateFS)) {
			Date followUpDate = commonCodeImportUtility.getConvertedDateFromFieldSet(followupDateFS);
			if (followUpDate != null) {
				// The follow-up date uses the same today-or-later rule as the valid-till date,
				// measured against today without time.
				if(followUpDate.compareTo(DateUtil.getDateWithOutTime(new Date())) >= 0) {
					wsIdentityDetails.setActualFollowUpDate(followUpDate);
				} else {
					throwBindException(FOLLOWUP_DATE, followupDateFS);
				}
			} else {
				throwBindException(INVALID_DATE, followupDateFS);
			}
		} else {
			if(loaderHeaderCodeMap.get(FOLLOWUP_DATE_HEADER).getIsMandatory()) {
				throwBindException(loaderHeaderCodeMap.get(FOLLOWUP_DATE_HEADER).getHeaderLabel() + ERROR, followupDateFS);
			} 
		}
		// the description column is stored as the document URL
		String descriptionFS = fieldSet.readString(DESCRIPTION_HEADER_INDEX);
		if(StringUtils.isNotBlank(descriptionFS)) {
			if(descriptionFS.length() > 2048) {
				throwBindException(loaderHeaderCodeMap.get(DESCRIPTION_HEADER).getHeaderLabel() + DESCRIPTION_MAX_LIMIT_ERROR, "");
			} else {
				wsIdentityDetails.setDocumentUrl(descriptionFS);
			}
		} else {
			// When the description is optional and blank, documentUrl is explicitly set to null
			// rather than left untouched.
			if(loaderHeaderCodeMap.get(DESCRIPTION_HEADER).getIsMandatory()) {
				throwBindException(loaderHeaderCodeMap.get(DESCRIPTION_HEADER).getHeaderLabel() + ERROR, descriptionFS);
			} else {
				wsIdentityDetails.setDocumentUrl(null);
			}
		}
		
		// Any field whose optional cell was blank is left unset on the returned object.
		return wsIdentityDetails;
	}

	/**
	 * Puts every country's name and id into countryNameAndIdMap and adds its ISD code to
	 * countryCodeSet. A null or empty list from the service leaves both unchanged.
	 */
	private void initializeCountryMap() {
		List<Country> countries = countryService.findAll();
		if(!CollectionUtils.isEmpty(countries)) {
			countries.forEach(country -> {
				countryNameAndIdMap.put(country.getCountryName(), country.getId());
				countryCodeSet.add(country.getIsdCode());
			});
		}
	}
	
	/**
	 * Maps each identity type's value to its id. A null or empty list leaves the map unchanged, so
	 * values loaded on earlier rows stay.
	 */
	private void initializeIdTypeMap() {
		List<IdentityType> idTypeList = identityTypeService.findAll();
		if(!CollectionUtils.isEmpty(idTypeList)) {
			idTypeList.forEach(idType ->  {
				idTypeAndIdMap.put(idType.getValue(), idType.getId());
			});
		}
	}
	
}
