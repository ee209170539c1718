/*
 * Maps one named-column row of an enquiry import into an EnquiryModelForLoader for a Spring Batch
 * file reader. mapFieldSet reads each column by header name. It resolves the text through the
 * injected services and DAOs into entities, and hands a message with the raw cell to
 * throwBindException when a required cell is blank or a lookup finds nothing. Campus, grade,
 * intake and seat type form a chain in which each lookup is scoped by the id of the one before it.
 * The results are assembled into an Enquiry graph with fixed import defaults. The only state kept
 * between calls is the rowNumber counter, so the recorded row depends on how many rows this
 * instance has already mapped.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.EnquiryModelForLoader;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Campaign;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CampaignService;
import in.oblaro.academia.server.service.EnquiryReferredTypeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class EnquiryMapperNew extends CommonLoaderMapper implements FieldSetMapper<EnquiryModelForLoader> {

	/**
	 * Placeholder written into all three student name parts, but only when the first, middle and
	 * last name cells are all blank.
	 */
	private static final String UNKNOWN = "Unknown";
	/**
	 * These collaborators turn cell text into persisted entities. Each lookup result is checked
	 * for null before use, and a null result takes the invalid-value branch for its column.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private AcademyLocationService academylocationService;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private BatchDAO batchDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private EnquirySourceService enquirySourceService;

	@Autowired
	private CampaignService campaignService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private EnquiryTypeService enquiryTypeService;

	@Autowired
	private EnquiryReferredTypeService enquiryReferredTypeService;
	
	@Autowired
	private EnquiryService enquiryService;
	
	@Autowired
	private SalutationService salutationService;
	
	@Autowired
	private GenderService genderService;

	private static final Logger LOGGER = LogManager.getLogger(EnquiryMapperNew.class);

	/**
	 * Column headers passed to readString(String). The tokenizer feeding this mapper must assign
	 * exactly these names, because Spring's FieldSet looks columns up by name rather than by
	 * position.
	 */
	private static final String DATE_OF_LEAD_HEADER = "Date of Lead";
	private static final String BRAND_CAMPUS_HEADER = "Brand Campus";
	private static final String GRADE_HEADER = "Grade";
	private static final String INTAKE_HEADER = "Intake";
	private static final String SEAT_TYPE_HEADER = "Seat Type";
	private static final String POINT_OF_ENTRY_HEADER = "Point of Entry";
	private static final String SOURCE_OF_ENTRY_HEADER = "Source of Entry";
	private static final String CAMPAIGN_NAME_HEADER = "Campaign Name";
	private static final String TITLE_HEADER = "Title";
	private static final String PARENT_GUARDIAN_FIRST_NAME_HEADER = "Parent/Guardian First Name";
	private static final String PARENT_GUARDIAN_MIDDLE_NAME_HEADER = "Parent/Guardian Middle Name";
	private static final String PARENT_GUARDIAN_LAST_NAME_HEADER = "Parent/Guardian Last Name";
	private static final String COUNTRY_CODE_HEADER = "Country Code";
	private static final String PARENT_GUARDIAN_MOBILE_NUMBER_HEADER = "Parent/Guardian Mobile Number";
	private static final String PARENT_GUARDIAN_EMAIL_HEADER = "Parent/Guardian Email";
	private static final String LEARNER_FIRST_NAME_HEADER = "Student First Name";
	private static final String LEARNER_MIDDLE_NAME_HEADER = "Student Middle Name";
	private static final String LEARNER_LAST_NAME_HEADER = "Student Last Name";
	private static final String DATE_OF_BIRTH_HEADER = "Date of Birth";
	private static final String GENDER_HEADER = "Gender";
	private static final String LEAD_OWNER_HEADER = "Lead Owner";
	private static final String FOLLOW_UP_DATE_HEADER = "Follow Up Date";
	private static final String FOLLOW_UP_USER_HEADER = "Follow Up User";
	private static final String AUTOMATIC_COMMUNICATION_HEADER = "Automatic Communication";
	

	/**
	 * Messages handed to throwBindException together with the raw cell value. Mandatory columns
	 * have both an empty and an invalid message. Optional columns such as Source of Entry,
	 * Campaign, Gender, Follow Up Date and Automatic Communication have only an invalid one,
	 * because a blank cell there is simply skipped.
	 */
	private static final String EMPTY_DATE_OF_LEAD_ERROR_MSG = "Date of Lead can't be empty or Null";
	private static final String INVALID_DATE_OF_LEAD_ERROR_MSG = "Date of Lead is not a valid or not in date format";
	private static final String EMPTY_BRAND_CAMPUS_ERROR_MSG = "Brand Campus can't be empty or Null";
	private static final String INVALID_BRAND_CAMPUS_ERROR_MSG = "Brand Campus is not a valid";
	private static final String EMPTY_GRADE_ERROR_MSG = "Grade can't be empty or Null";
	private static final String INVALID_GRADE_ERROR_MSG = "Grade is not a valid";
	private static final String EMPTY_INTAKE_ERROR_MSG = "Intake can't be empty or Null";
	private static final String INVALID_INTAKE_ERROR_MSG = "Intake is not a valid";
	private static final String EMPTY_SEAT_TYPE_ERROR_MSG = "Seat Type can't be empty or Null";
	private static final String INVALID_SEAT_TYPE_ERROR_MSG = "Seat Type is not a valid";
	private static final String EMPTY_POINT_OF_ENTRY_ERROR_MSG = "Point of Entry can't be empty or Null";
	private static final String INVALID_POINT_OF_ENTRY_ERROR_MSG = "Point of Entry is not a valid";
	private static final String INVALID_SOURCE_OF_ENTRY_ERROR_MSG = "Source of Entry is not a valid";
	private static final String INVALID_CAMPAIGN_NAME_ERROR_MSG = "Campaign Name is not a valid";
	private static final String EMPTY_TITLE_ERROR_MSG = "Title can't be empty or Null";
	private static final String INVALID_TITLE_ERROR_MSG = "Title is not a valid";
	private static final String EMPTY_PARENT_GUARDIAN_FIRST_NAME_ERROR_MSG = "Parent/Guardian First Name can't be empty or Null";
	private static final String EMPTY_PARENT_GUARDIAN_LAST_NAME_ERROR_MSG = "Parent/Guardian Last Name can't be empty or Null";
	private static final String EMPTY_COUNTRY_CODE_ERROR_MSG = "Country Code can't be empty or Null";
	private static final String INVALID_COUNTRY_CODE_ERROR_MSG = "Country Code is not a valid";
	private static final String EMPTY_PARENT_GUARDIAN_MOBILE_NUMBER_ERROR_MSG = "Parent/Guardian Mobile Number can't be empty or Null";
	private static final String INVALID_PARENT_GUARDIAN_MOBILE_NUMBER_ERROR_MSG = "Parent/Guardian Mobile Number is not Valid and it Should be minimum 6 digit and Maximum 11 digit";
	private static final String EMPTY_PARENT_GUARDIAN_EMAIL_ERROR_MSG = "Parent/Guardian Email can't be empty or Null";
	private static final String INVALID_PARENT_GUARDIAN_EMAIL_ERROR_MSG = "Parent/Guardian Email is not a valid";
	private static final String INVALID_DATE_OF_BIRTH_ERROR_MSG = "Date of Birth is not a valid or not in date format";
	private static final String INVALID_GENDER_ERROR_MSG = "Gender is not a valid";
	private static final String EMPTY_LEAD_OWNER_ERROR_MSG = "Lead Owner can't be empty or Null";
	private static final String INVALID_LEAD_OWNER_ERROR_MSG = "Lead Owner is not a valid";
	private static final String INVALID_FOLLOW_UP_DATE_ERROR_MSG = "Follow Up Date is not a valid or not in date format";
	private static final String INVALID_FOLLOW_UP_USER_ERROR_MSG = "Follow Up User is not a valid";
	private static final String INVALID_AUTOMATIC_COMMUNICATION_ERROR_MSG = "Automatic Communication is not a valid";

	/**
	 * Static, so it is shared by every instance, and it is reassigned each time a row arrives with
	 * a blank Date of Birth.
	 */
	private static Date defaultDOB = null;
	/**
	 * Instance counter incremented once per mapFieldSet call. It is never reset, so numbering
	 * continues across all rows this mapper instance handles.
	 */
	private int rowNumber = 0;

	@Override
	public EnquiryModelForLoader mapFieldSet(FieldSet fieldSet) throws BindException {
		rowNumber = rowNumber + 1;
		EnquiryModelForLoader enquiryModelForLoader = new EnquiryModelForLoader();
		Enquiry enquiry = new Enquiry();
		EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
		AdmissionEnquiryDetail admissionEnquiryDetail = new AdmissionEnquiryDetail();
		EnquiryAddress enquiryAddress = new EnquiryAddress();
		Address address = new Address();
		
		//Enquiry Date	
		String dateOfLeadFS = fieldSet.readString(DATE_OF_LEAD_HEADER);
		// A blank cell and a non-blank cell that fails to parse get different messages.
		// getConvertedDateFromFieldSet signals a parse failure by returning null.
		if (dateOfLeadFS != null && !"".equals(dateOfLeadFS.trim())) {
			Date dateOfLead = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfLeadFS);
			if (dateOfLead != null) {
				enquiry.setEnquiryDate(dateOfLead);
			} else {
				throwBindException(INVALID_DATE_OF_LEAD_ERROR_MSG, dateOfLeadFS);
			}
		} else {
			throwBindException(EMPTY_DATE_OF_LEAD_ERROR_MSG, dateOfLeadFS);
		}
		
		// Brand Campus - AcademyLocation
		String academyLocationFS = fieldSet.readString(BRAND_CAMPUS_HEADER);
		// Campus, grade, intake and seat type are nested: a later cell is read only when every
		// earlier lookup succeeded. An unknown campus therefore means the grade, intake and seat
		// type cells are never examined for this row.
		if(academyLocationFS != null && !"".equals(academyLocationFS.trim())) {
			AcademyLocation academyLocation = academylocationService.findAcademyLocationByAcademyandLocation(academyLocationFS);
			if(academyLocation != null) {
				admissionEnquiryDetail.setAcademyLocation(academyLocation);
				// The campus is stored on both the admission detail and the enquiry itself.
				enquiry.setAcademyLocation(academyLocation);
				
				// Program
				String programNameFS = fieldSet.readString(GRADE_HEADER);
				if (programNameFS != null && !"".equals(programNameFS.trim())) {
					// Only the text before the last "//" is used as the program name, so "Grade
					// 1//G1" looks up "Grade 1". With no "//" in the cell, substringBeforeLast
					// returns the whole text unchanged.
					String programCode = StringUtils.substringBeforeLast(programNameFS, "//");
					Program program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocation.getId(),
							programCode);
					if (program != null) {
						admissionEnquiryDetail.setProgram(program);
						
						// Batch
						String batchNameFS = fieldSet.readString(INTAKE_HEADER);
						if (batchNameFS != null && !"".equals(batchNameFS.trim())) {
							// The intake name is matched only among batches of the program just
							// found, so the same intake name under another grade does not match.
							Batch batch = batchDAO.findByProgramIdAndBatchName(program.getId(), batchNameFS);
							if (batch != null) {
								admissionEnquiryDetail.setBatch(batch);
								
								// Seat Type
								String seatTypeFS = fieldSet.readString(SEAT_TYPE_HEADER);
								if (seatTypeFS != null && !"".equals(seatTypeFS.trim())) {
									// The seat type is resolved within the chosen batch's id. Only
									// on this success path is the admission detail flagged as not
									// deleted.
									ProgramBatchSeatConfiguration programBatchSeatConfig = programBatchSeatConfigurationDAO.findProgramBatchSeatByBatch(batch.getId(), seatTypeFS);
									if (programBatchSeatConfig != null) {
										admissionEnquiryDetail.setProgramBatchSeatConfiguration(programBatchSeatConfig);
										admissionEnquiryDetail.setWhetherDeleted(false);
									} else {
										throwBindException(INVALID_SEAT_TYPE_ERROR_MSG, seatTypeFS);
									}
								} else {
									throwBindException(EMPTY_SEAT_TYPE_ERROR_MSG, seatTypeFS);
								}
							} else {
								throwBindException(INVALID_INTAKE_ERROR_MSG, batchNameFS);
							}
						} else {
							throwBindException(EMPTY_INTAKE_ERROR_MSG, batchNameFS);
						}
					} else {
						throwBindException(INVALID_GRADE_ERROR_MSG, programNameFS);
					}
				} else {
					throwBindException(EMPTY_GRADE_ERROR_MSG, programNameFS);
				}				
			} else {
				throwBindException(INVALID_BRAND_CAMPUS_ERROR_MSG, academyLocationFS);
			}
		} else {
			throwBindException(EMPTY_BRAND_CAMPUS_ERROR_MSG, academyLocationFS);
		}
		
		// Point of Entry (Source)
		String enquirySourceNameFS = fieldSet.readString(POINT_OF_ENTRY_HEADER);
		if (enquirySourceNameFS != null && !"".equals(enquirySourceNameFS.trim())) {
			EnquirySource enquirySource = enquirySourceService.findByEnquirySourceName(enquirySourceNameFS);
			if(enquirySource != null) {
				enquiry.setEnquirySource(enquirySource);
			} else {
				throwBindException(INVALID_POINT_OF_ENTRY_ERROR_MSG, enquirySourceNameFS);
			}		
		} else {
			throwBindException(EMPTY_POINT_OF_ENTRY_ERROR_MSG, enquirySourceNameFS);
		}
		
		// Source of Entry
		String enquiryModeNameFS = fieldSet.readString(SOURCE_OF_ENTRY_HEADER);
		// Source of Entry is optional: a blank cell leaves the enquiry mode unset, while a
		// non-blank value that has no matching mode is rejected.
		if(enquiryModeNameFS != null && !"".equals(enquiryModeNameFS.trim())) {
			EnquiryMode enquiryMode = enquiryService.findEnquiryModeByValue(enquiryModeNameFS);
			if(enquiryMode != null) {
				enquiry.setEnqMode(enquiryMode);
			} else {
				throwBindException(INVALID_SOURCE_OF_ENTRY_ERROR_MSG, enquiryModeNameFS);
			}
		}
		
		// Campaign - optional
		String campaignNameFS = fieldSet.readString(CAMPAIGN_NAME_HEADER);
		if (campaignNameFS != null && !"".equals(campaignNameFS.trim())) {
			// The split uses " / " with spaces, and exactly two parts are required, the first
			// being the campaign code. "C01 / Spring Drive" looks up "C01". "C01/Spring Drive"
			// yields one part and "A / B / C" yields three, so both are rejected even when the
			// code exists.
			String[] strArr = campaignNameFS.split(" / "); 
			boolean flag = false;
			if(strArr.length == 2 && !"".equals(strArr[0].trim())) {
				Campaign campaign = campaignService.findCampaignByCampaignCode(strArr[0].trim());
				if(campaign != null) {
					flag = true;
					enquiry.setCampaign(campaign);
				} 
			}
			if(!flag) {
				throwBindException(INVALID_CAMPAIGN_NAME_ERROR_MSG, campaignNameFS);
			}
		}
		
		// Salutation 
		String salutationFromFS = fieldSet.readString(TITLE_HEADER);
		if (salutationFromFS != null && !"".equals(salutationFromFS.trim())) {
			List<Salutation> salutations = salutationService.findAll();
			boolean salutationState = false;
			for(Salutation salutation: salutations) {
				// A case-sensitive exact match is taken first. Failing that, the first
				// salutation in findAll order whose name contains the cell text is taken.
				if(salutation.getSalutationName().equals(salutationFromFS)) {
					enquiry.setSalutation(salutation);
					salutationState = true;
					break;
				}
				if(!salutationState && salutation.getSalutationName().contains(salutationFromFS)) {
					enquiry.setSalutation(salutation);
					salutationState = true;
				}
			}
			if(!salutationState) {
				throwBindException(INVALID_TITLE_ERROR_MSG, salutationFromFS);
			}
		} else {
			throwBindException(EMPTY_TITLE_ERROR_MSG, salutationFromFS);
		}
		
		// Parent/Guardian Name
		String enquirerFirstNameFS = fieldSet.readString(PARENT_GUARDIAN_FIRST_NAME_HEADER);
		if (enquirerFirstNameFS != null && !"".equals(enquirerFirstNameFS.trim())) {
			enquiry.setFirstName(enquirerFirstNameFS);
		} else {
			throwBindException(EMPTY_PARENT_GUARDIAN_FIRST_NAME_ERROR_MSG, enquirerFirstNameFS);
		}
		
		String enquirerMiddelNameFS = fieldSet.readString(PARENT_GUARDIAN_MIDDLE_NAME_HEADER);
		if (enquirerMiddelNameFS != null && !"".equals(enquirerMiddelNameFS.trim())) {
			enquiry.setMiddleName(enquirerMiddelNameFS);
		} 
		
		String enquirerLastNameFS = fieldSet.readString(PARENT_GUARDIAN_LAST_NAME_HEADER);
		if (enquirerLastNameFS != null && !"".equals(enquirerLastNameFS.trim())) {
			enquiry.setLastName(enquirerLastNameFS);
		} else {
			throwBindException(EMPTY_PARENT_GUARDIAN_LAST_NAME_ERROR_MSG, enquirerLastNameFS);
		}
		
		// Cell Country Code
		 String countryCodeFS = fieldSet.readString(COUNTRY_CODE_HEADER);
	     if(countryCodeFS != null && !"".equals(countryCodeFS.trim())) {
				// The utility returns the code to store, or a blank string when the input is not
				// valid. The returned value, not the raw cell, is written to both the enquiry and
				// the address.
				String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(countryCodeFS);
				if(StringUtils.isNotBlank(validCellCountryCode)) {
					enquiry.setPhoneCountryCode(validCellCountryCode);
					address.setCellCountryCode(validCellCountryCode);
				}else {
					throwBindException(INVALID_COUNTRY_CODE_ERROR_MSG, countryCodeFS);
				}
			}else {	
				throwBindException(EMPTY_COUNTRY_CODE_ERROR_MSG, countryCodeFS);
			}
		
 		// Mobile Number
		 String mobileNumberFS = fieldSet.readString(PARENT_GUARDIAN_MOBILE_NUMBER_HEADER);
			if(mobileNumberFS != null && !"".equals(mobileNumberFS.trim())) {
				Boolean isValidMobileNo = commonCodeImportUtility.isValidMobile(mobileNumberFS);
				// The same digits are kept as text on the enquiry and parsed to a long for the
				// address cell number.
				if(isValidMobileNo) {
					enquiry.setPhoneNo(mobileNumberFS);
					address.setCellNo(Long.parseLong(mobileNumberFS));
				}else {
					throwBindException(INVALID_PARENT_GUARDIAN_MOBILE_NUMBER_ERROR_MSG, mobileNumberFS);
				}
			}else {	
				throwBindException(EMPTY_PARENT_GUARDIAN_MOBILE_NUMBER_ERROR_MSG, mobileNumberFS);
			}
			
		// Email ID
			String emailFS = fieldSet.readString(PARENT_GUARDIAN_EMAIL_HEADER);
			// Email is mandatory. Once validated, the same string is stored on the enquiry and on
			// the address.
			if(emailFS != null && !"".equals(emailFS.trim())) {
				Boolean isValidEmail = commonCodeImportUtility.isValidEmailAddress(emailFS);
				if(isValidEmail) {
					enquiry.setPrimaryeEmailId(emailFS);
					address.setPrimaryeEmailId(emailFS);
				}else {	
					throwBindException(INVALID_PARENT_GUARDIAN_EMAIL_ERROR_MSG, emailFS);
				}
			}else {
				throwBindException(EMPTY_PARENT_GUARDIAN_EMAIL_ERROR_MSG, emailFS);
			}
		
			// Student Name
		String studentFirstNameFS = fieldSet.readString(LEARNER_FIRST_NAME_HEADER);
		String studentMiddleNameFS = fieldSet.readString(LEARNER_MIDDLE_NAME_HEADER);
		String studentLastNameFS = fieldSet.readString(LEARNER_LAST_NAME_HEADER);
		String studentDOBFS = fieldSet.readString(DATE_OF_BIRTH_HEADER);

		// Null cells are normalised to empty strings first, so the all-blank test below can call
		// trim() without null checks.
		if (studentFirstNameFS == null)
			studentFirstNameFS = "";
		if (studentMiddleNameFS == null)
			studentMiddleNameFS = "";
		if (studentLastNameFS == null)
			studentLastNameFS = "";

		// If all three names are blank, each part becomes UNKNOWN. If any one is present, the
		// blank parts are set to null instead. For example, a first name of "Asha" with the other
		// two cells blank stores "Asha", null, null.
		if (studentFirstNameFS.trim().isEmpty() && studentMiddleNameFS.trim().isEmpty()
				&& studentLastNameFS.trim().isEmpty()) {
			enquiryStudentDetail.setStudentFirstName(UNKNOWN);
			enquiryStudentDetail.setStudentMiddleName(UNKNOWN);
			enquiryStudentDetail.setStudentLastName(UNKNOWN);
		} else {
			if (studentFirstNameFS != null && !"".equals(studentFirstNameFS.trim())) {
				enquiryStudentDetail.setStudentFirstName(studentFirstNameFS);
			} else {
				enquiryStudentDetail.setStudentFirstName(null);
			}

			if (studentMiddleNameFS != null && !"".equals(studentMiddleNameFS.trim())) {
				enquiryStudentDetail.setStudentMiddleName(studentMiddleNameFS);
			} else {
				enquiryStudentDetail.setStudentMiddleName(null);
			}

			if (studentLastNameFS != null && !"".equals(studentLastNameFS.trim())) {
				enquiryStudentDetail.setStudentLastName(studentLastNameFS);
			} else {
				enquiryStudentDetail.setStudentLastName(null);
			}
		}
		
		// DOB
		if(studentDOBFS != null && !"".equals(studentDOBFS.trim())) {
			Date dateOfLead = commonCodeImportUtility.getConvertedDateFromFieldSet(studentDOBFS);
			if (dateOfLead != null) {
				enquiryStudentDetail.setStudentDateOfBirth(dateOfLead);
			} else {
				throwBindException(INVALID_DATE_OF_BIRTH_ERROR_MSG, studentDOBFS);
			}
		} else {
			try {
				defaultDOB = new SimpleDateFormat("dd/MM/yyyy").parse("01/01/2019");
				enquiryStudentDetail.setStudentDateOfBirth(defaultDOB);
			} catch (ParseException e) {
				LOGGER.error("EnquiryModelForLoader", e);
			}
		}
		
		// Gender - Optional
		String genderFS = fieldSet.readString(GENDER_HEADER);
		if(genderFS != null && !"".equals(genderFS.trim())) {
			List<GenderCSM> genders = genderService.findAll();
			boolean isAvailable = false;
			for(GenderCSM gender: genders) {
				// Gender uses the same rule: a case-sensitive exact match first, else the first
				// entry returned by findAll that contains the cell text. A blank cell leaves
				// gender unset, but a non-blank cell with no match is rejected.
				if(gender.getValue().equals(genderFS)) {
					enquiryStudentDetail.setGenderCSM(gender);
					isAvailable = true;
					break;
				}
				if(!isAvailable && gender.getValue().contains(genderFS)) {
					enquiryStudentDetail.setGenderCSM(gender);
					isAvailable = true;
				}
			}	
			if(!isAvailable) {
				throwBindException(INVALID_GENDER_ERROR_MSG, genderFS);
			}
		}
		
		// Lead Owner - staff
		User leadOwnerUser = null;
		String leadOwnerFS = fieldSet.readString(LEAD_OWNER_HEADER);
		if (leadOwnerFS != null && !"".equals(leadOwnerFS.trim())) {
			// The split uses "/" without spaces, and exactly two parts are required. The trimmed
			// first part is the user name and the second part is ignored. "owner1/Display Name"
			// looks up "owner1". "owner1" alone, or "a/b/c", is rejected.
			String[] strArr = leadOwnerFS.split("/"); 
			boolean flag = false;
			if(strArr.length == 2 && !"".equals(strArr[0].trim())) {
				leadOwnerUser = staffService.findByUserName(strArr[0].trim());
				if(leadOwnerUser != null) {
					flag = true;
					enquiry.setUser(leadOwnerUser);
				} 
			}
			if(!flag) {
				throwBindException(INVALID_LEAD_OWNER_ERROR_MSG, leadOwnerFS);
			}
		} else {
			throwBindException(EMPTY_LEAD_OWNER_ERROR_MSG, leadOwnerFS);
		}
		
		// Follow up Date
		String followUpDateFS = fieldSet.readString(FOLLOW_UP_DATE_HEADER);
		// Optional. A blank cell leaves the follow-up date unset, but unparseable text is rejected
		// like the other dates.
		if (followUpDateFS != null && !"".equals(followUpDateFS.trim())) {
			Date followUpDate = commonCodeImportUtility.getConvertedDateFromFieldSet(followUpDateFS);
			if (followUpDate != null) {
				enquiry.setFollowUpDate(followUpDate);
			} else {
				throwBindException(INVALID_FOLLOW_UP_DATE_ERROR_MSG, followUpDateFS);
			}
		}
		
		// Follow Up User
		String followUpUserFS = fieldSet.readString(FOLLOW_UP_USER_HEADER);
		if(followUpUserFS != null && !"".equals(followUpUserFS.trim())) {
			// Uses the same "user name/anything" two-part format as Lead Owner, looked up through
			// staffService.findByUserName.
			String[] strArr = followUpUserFS.split("/"); 
			boolean flag = false;
			if(strArr.length == 2 && !"".equals(strArr[0].trim())) {				
				Staff staff = staffService.findByUserName(strArr[0].trim());
				if(staff != null) {
					flag = true;
					enquiry.setFollowUpUser(staff);
				} 
			}			
			if(!flag) {
				throwBindException(INVALID_FOLLOW_UP_USER_ERROR_MSG, followUpUserFS);
			}
		} else if(leadOwnerUser != null) {
			enquiry.setFollowUpUser(leadOwnerUser);
		}
		
		// Automatic Communication - Optional
		String automaticCommunicationFS = fieldSet.readString(AUTOMATIC_COMMUNICATION_HEADER);
		// The cell must equal one of YesNoEnum's code values exactly, including case. Matching
		// stops at the first equal value, and a non-blank cell with no match is rejected.
		if(automaticCommunicationFS != null && !"".equals(automaticCommunicationFS.trim())) {
			List<YesNoEnum> list = YesNoEnum.getyesNoEnums();
			boolean isAvailable = false;
			for(YesNoEnum value: list) {
				if(value.getCodeValue().equals(automaticCommunicationFS)) {					
					if(value.getCodeValue() == "Yes") {
						isAvailable = true;
						enquiry.setWhetherReceiveCommunication(true);
					} else {
						isAvailable = true;
						enquiry.setWhetherReceiveCommunication(false);
					}
					break;
				}
			}	
			if(!isAvailable) {
				throwBindException(INVALID_AUTOMATIC_COMMUNICATION_ERROR_MSG, automaticCommunicationFS);
			}
		}
		
		// Every imported row receives the enquiry type named "Admission", the ON_BEHALF_OF_STUDENT
		// registration type and the referrer type named "None", whatever the file contains.
		EnquiryType enquiryType = enquiryTypeService.enquriyTypeByName("Admission");
		enquiry.setEnquiryType(enquiryType);
		enquiry.setRegisteredByType(RegisteredByType.ON_BEHALF_OF_STUDENT);
		EnquiryReferrerType enquiryReferrerType = enquiryReferredTypeService.findEnquiryReffrerTypeByName("None");
		enquiry.setEnquiryReferrerType(enquiryReferrerType);
		enquiry.setRefUserName(null);
		// The address collects the country code, cell number and email set by the earlier steps.
		enquiryAddress.setAddress(address);
		Set<EnquiryAddress>	enqAddresses = enquiry.getEnquiryAddresses();
		if (enqAddresses == null) {	
			enqAddresses = new HashSet<EnquiryAddress>();
		}
		// The enquiry receives a new set holding only this row's student detail, replacing
		// whatever set it had before.
		Set<EnquiryStudentDetail> esdSet = new HashSet<EnquiryStudentDetail>();
		esdSet.add(enquiryStudentDetail);
		enquiry.setEnquiryStudentDetails(esdSet);
	
		// The admission detail, which carries the campus, program, batch and seat choices, hangs
		// off the student detail rather than directly off the enquiry.
		Set<AdmissionEnquiryDetail> aed = new HashSet<AdmissionEnquiryDetail>();
		aed.add(admissionEnquiryDetail);
		enquiryStudentDetail.setAdmissionEnquiryDetails(aed);
		enqAddresses.add(enquiryAddress);
		// Import defaults: zero follow-ups, status "O", not deleted, and the IMPORT identifier to
		// mark the enquiry's origin. The student detail's employment, sibling and deletion flags
		// all start as false.
		enquiry.setNoOfFollowup(0); 
		enquiry.setStatus("O");
		enquiry.setWhetherDeleted(false);
		enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.IMPORT);
		enquiryStudentDetail.setMotherEmployed(false);
		enquiryStudentDetail.setWhetherSiblingStudying(false);
		enquiryStudentDetail.setFatherEmployed(false);
		enquiryStudentDetail.setWhetherDeleted(false);
		enquiryModelForLoader.setEnquiry(enquiry);	
		// Stores the counter plus one, so the first row this instance maps is recorded as 2 and
		// the tenth as 11.
		enquiryModelForLoader.setRowNumber(rowNumber + 1);
		return enquiryModelForLoader;
	}
}
