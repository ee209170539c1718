/*
 * Converts one ZohoLead into a WsBigObjectForAdmission, which bundles the application, applicant
 * person, program choice, admission detail and section objects used for admission. Each call to
 * executeFieldMapping first reloads lookup tables into instance maps keyed by display value, then
 * checks the lead's fields one by one against those maps, DAO queries and utility validators. Most
 * bad or missing values are logged and appended to the caller's StringJoiner, and mapping goes on.
 * A missing or unmatched program, batch or seat type instead throws through throwBindException,
 * which ends the mapping at once. The lookups run in a fixed chain: academy location, then
 * program, then batch, then seat configuration and period.
 */
package in.oblaro.academia.server.zoho.service.impl;

import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSAdmissionDetails;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSApplicationEnquiryMultipleMode;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramGroup;
import in.oblaro.academia.common.wsentity.WSSection;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.ZohoLead;
import in.oblaro.academia.server.exception.CustomBindException;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.SalutationService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * A Spring component, so the lookup maps below are instance state shared by every call made on the
 * same bean.
 */
@Component
public class ApplicationDetailsMapping {

	/**
	 * Converts field-set date strings and validates cell country codes, email addresses and
	 * national IDs for the mapping below.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	/**
	 * Dependencies
	 */

	@Autowired
	private ProgramDAO programDAO;

	/**
	 * Finds a batch by program id and batch print name, with the lead's start-of-study value as
	 * the print name.
	 */
	@Autowired
	private BatchDAO batchDAO;

	/**
	 * Resolves a seat configuration from a batch id and the lead's type-of-application value.
	 */
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	/**
	 * Supplies the first period (sequence 1) of a program and batch.
	 */
	@Autowired
	private ProgramBatchPeriodConfigurationDAO  programBatchPeriodConfigurationDAO;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private GenderService genderService;

	@Autowired
	private CountryService countryService;

	@Autowired
	private NationalityService nationalityService;

	@Autowired
	private DomicileService domicileService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;

	@Autowired
	private SalutationService salutationService;

	/**
	 * Looks up cities by country id and city name; the address takes the first match.
	 */
	@Autowired
	private CityService cityService;

	/**
	 * Turns the lead source into an enquiry mode entity.
	 */
	@Autowired
	private EnquiryService enquiryService;

	/**
	 * Resolves the address's country region from the country of residence.
	 */
	@Autowired
	private CountryRegionService countryRegionService;

	/**
	 * Variables
	 */

	private static final String INVALID = "Invalid ";
	/**
	 * Prefix for missing-value messages. Messages are prefix + field name + raw value, and most
	 * joiner entries have no space before the value. For example, a null first name logs "Can't be
	 * empty FirstName null" but adds "Can't be empty FirstNamenull" to the joiner.
	 */
	private static final String EMPTY = "Can't be empty ";

	private static final Logger ZOHO_LOGGER = LogManager.getLogger("ZohoAcademiaIntegrationLogger");

	/**
	 * Each map below links a lookup table's display text to its id and is filled by the matching
	 * initialize method. Keys must match the lead's text exactly and case-sensitively.
	 */
	private Map<String, Long> salutationNameAndIdMap = new HashMap<String, Long>();
	private Map<String, Long> genderValueAndIdMap = new HashMap<String, Long>();
	private Map<String, Long> countryNameAndIdMap = new HashMap<String, Long>();
	/**
	 * ISD codes of all countries, passed to the utility that validates the mobile country code.
	 */
	private Set<String> countryCodeSet = new HashSet<String>();
	private Map<String, Long> nationalityValueAndIdMap = new HashMap<String, Long>();
	private Map<String, Long> domicileValueAndIdMap = new HashMap<String, Long>();
	private Map<String, Long> academyLocationValueAndIdMap = new HashMap<String, Long>();
	private Map<String, Long> disabilitiesAndIdMap = new HashMap<String, Long>();
	private Map<String, Long> modeOfDeliveryAndIdMap = new HashMap<String, Long>();

	/**
	 * Joins the caller's transaction or starts one. Validation problems for most fields only go
	 * into mappingError, so the bundle is still returned and the caller must check the joiner.
	 * Problems in the program, batch and seat-type chain throw instead, leaving behind any joiner
	 * entries added up to that point.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public WsBigObjectForAdmission executeFieldMapping(ZohoLead lead, StringJoiner mappingError) throws BindException {

		// The maps are filled before any lookup. put overwrites keys already present, so repeated
		// calls keep the latest id per name.
		this.initializeSalutationMap();
		this.initializeGenderMap();
		this.initializeCountryMap();
		this.initializeNationalityMap();
		this.initializeDomicileMap();
		this.initializeAcademyLocationMap();
		this.initializeModeOfDeliveryMap();
		this.initializeDisabilitiesMap();

		// Blank targets that are filled field by field. Anything left unset stays at its default
		// in the returned bundle.
		WsBigObjectForAdmission wsBigObjectForAdmission = new WsBigObjectForAdmission();

		WSApplication wsApplication = new WSApplication();
		WSApplicantPerson wsApplicantPerson = new WSApplicantPerson();
		WSApplicationProgram wsApplicationProgram = new WSApplicationProgram();
		WSApplicationAdmissionDetail wsApplicationAdmissionDetail = new WSApplicationAdmissionDetail();
		WSAdmissionDetails wsAdmissionDetails = new WSAdmissionDetails();
		WSSection wsSection = new WSSection();
		WSAddress wsAddress = new WSAddress();



		// A null salutation is derived from gender: exact "Male" gives "Mr." and exact "Female"
		// gives "Ms.". Any other gender leaves it null, which leads to the empty-salutation error.
		// A blank, non-null salutation is not defaulted.
		String salutationNameFromFS = lead.getSalutation();
		if(salutationNameFromFS==null) {
			if("Male".equals(lead.getGender()))
			{
				salutationNameFromFS = "Mr.";
			}
			else if("Female".equals(lead.getGender())) {
				salutationNameFromFS = "Ms.";
			}
		}
		if (salutationNameFromFS != null && !"".equals(salutationNameFromFS.trim())) {
			// The salutation must match a salutation name exactly, case included; otherwise an
			// Invalid entry is recorded.
			if (this.salutationNameAndIdMap.containsKey(salutationNameFromFS)) {
				wsApplicantPerson.setSalutation(new WSNameValue(this.salutationNameAndIdMap.get(salutationNameFromFS)));
			} else {
				ZOHO_LOGGER.info(this.invalid("Salutation") + " " + salutationNameFromFS);
				mappingError.add(this.invalid("Salutation") + " " + salutationNameFromFS);
			}
		} else {
			ZOHO_LOGGER.info(EMPTY + "Salutation" + " " + salutationNameFromFS);
			mappingError.add(EMPTY + "Salutation" + salutationNameFromFS);
		}

		String firstNameFromFS = lead.getFirstName();
		if (firstNameFromFS != null && !"".equals(firstNameFromFS.trim())) {
			wsApplicantPerson.setFirstName(firstNameFromFS);
		} else {
			ZOHO_LOGGER.info(EMPTY + "FirstName" + " " + firstNameFromFS);
			mappingError.add(EMPTY + "FirstName" + firstNameFromFS);
		}

		// The middle name is optional, so a blank value records no error.
		String middleNameFromFS = lead.getMiddleName();
		if (middleNameFromFS != null && !"".equals(middleNameFromFS.trim())) {
			wsApplicantPerson.setMiddleName(middleNameFromFS);
		}

		String lastNameFromFS = lead.getLastName();
		if (lastNameFromFS != null && !"".equals(lastNameFromFS.trim())) {
			wsApplicantPerson.setLastName(lastNameFromFS);
		} else {
			ZOHO_LOGGER.info(EMPTY + "LastName" + " " + lastNameFromFS);
			mappingError.add(EMPTY + "LastName" + lastNameFromFS);
		}

		// Gender must equal a GenderCSM value exactly. The same raw value also drove the
		// salutation default above.
		String genderFromFS = lead.getGender();
		if (genderFromFS != null && !"".equals(genderFromFS.trim())) {
			if (this.genderValueAndIdMap.containsKey(genderFromFS)) {
				wsApplicantPerson.setGenderCSM(new WSNameValue(this.genderValueAndIdMap.get(genderFromFS)));
			} else {
				ZOHO_LOGGER.info(this.invalid("Gender") + " " + genderFromFS);
				mappingError.add(this.invalid("Gender") + genderFromFS);
			}
		} else {
			ZOHO_LOGGER.info(EMPTY + "Gender" + " " + genderFromFS);
			mappingError.add(EMPTY + "Gender" + genderFromFS);
		}

		/**
		 * BirthDate
		 */
		String birthDateFromFS = lead.getDateOfBirth();
		if (birthDateFromFS != null && !"".equals(birthDateFromFS.trim())) {
			// The utility turns the string into a Date. A null result (unparseable) or a date
			// later than the current moment is recorded as an invalid BirthDate.
			Date dateOfBirth = this.commonCodeImportUtility.getConvertedDateFromFieldSet(birthDateFromFS);
			if (dateOfBirth != null && dateOfBirth.compareTo(new Date()) <= 0) {
				wsApplicantPerson.setBirthDate(dateOfBirth);
			} else {
				ZOHO_LOGGER.info(this.invalid("BirthDate") + " " + birthDateFromFS);
				mappingError.add(this.invalid("BirthDate") + birthDateFromFS);
			}
		} else {
			ZOHO_LOGGER.info(EMPTY + "BirthDate" + " " + birthDateFromFS);
			mappingError.add(EMPTY + "BirthDate" + birthDateFromFS);
		}

		/**
		 * Country
		 */

		String countryFromFS = lead.getCountryOfResidence();
		// The country of residence must match a country name exactly. The same map is used again
		// later for the address country and country region.
		if (countryFromFS != null && !"".equals(countryFromFS.trim())) {
			if (this.countryNameAndIdMap.containsKey(countryFromFS)) {
				wsApplicantPerson.setCountry(new WSNameValue(this.countryNameAndIdMap.get(countryFromFS)));

			} else {
				ZOHO_LOGGER.info(this.invalid("Country") + " " + countryFromFS);
				mappingError.add(this.invalid("Country") + countryFromFS);
			}
		} else {
			ZOHO_LOGGER.info(EMPTY + "Country" + " " + countryFromFS);
			mappingError.add(EMPTY + "Country" + countryFromFS);
		}

		/**
		 * Nationality
		 */
		String nationalityFromFS = lead.getNationality();
		// Only the second whitespace-separated word is kept, so "Alpha Beta" is looked up as
		// "Beta". A one-word value becomes "", which lands in the empty-Nationality branch, not
		// the invalid one.
		nationalityFromFS = nationalityFromFS != null ? splitString(nationalityFromFS) : null;


		if (nationalityFromFS != null && !"".equals(nationalityFromFS.trim())) {
			if (this.nationalityValueAndIdMap.containsKey(nationalityFromFS)) {
				wsApplicantPerson.setNationality(new WSNameValue(this.nationalityValueAndIdMap.get(nationalityFromFS)));
			} else {
				ZOHO_LOGGER.info(this.invalid("Nationality") + " " + nationalityFromFS);
				mappingError.add(this.invalid("Nationality") + nationalityFromFS);
			}
		} else {
			ZOHO_LOGGER.info(EMPTY + "Nationality" + " " + nationalityFromFS);
			mappingError.add(EMPTY + "Nationality" + nationalityFromFS);
		}

		/**
		 * MobileCountryCode
		 */
		String cellCountryCodeFromFS = "+971";
		// The country code above is a fixed constant, so whether the mobile is blank decides this
		// branch. A blank mobile is reported under MobileCountryCode together with that constant.
		String cellFromFS = lead.getMobile();

		if (cellCountryCodeFromFS != null && !"".equals(cellCountryCodeFromFS.trim()) && cellFromFS != null
				&& !"".equals(cellFromFS.trim())) {
			// The utility returns the code it accepts from the ISD code set, or a blank result,
			// which is recorded as an invalid MobileCountryCode.
			final String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCodeFromSet(cellCountryCodeFromFS,this.countryCodeSet);
			if (StringUtils.isNotBlank(validCellCountryCode)) {
				wsApplicantPerson.setMobileCountryCode(validCellCountryCode);
				try {
					// Long.valueOf accepts only an optional sign and digits within long range.
					// Text such as spaces, dashes or a leading plus followed by a space throws,
					// and the mobile number is then reported invalid.
					wsApplicantPerson.setMobileNumber(Long.valueOf(cellFromFS));
				} catch (NumberFormatException numberFormatException) {
					ZOHO_LOGGER.info(this.invalid("MobileNumber") + " " + cellFromFS);
					mappingError.add(this.invalid("MobileNumber") + cellFromFS);
				}
			} else {
				ZOHO_LOGGER.info(this.invalid("MobileCountryCode") + " " + cellCountryCodeFromFS);
				mappingError.add(this.invalid("MobileCountryCode") + cellCountryCodeFromFS);

			}
		} else {
			ZOHO_LOGGER.info(EMPTY + "MobileCountryCode" + " " + cellCountryCodeFromFS);
			mappingError.add(EMPTY + "MobileCountryCode" + cellCountryCodeFromFS);
		}

		/**
		 * EmailId
		 */

		String emailAddressFromFS = lead.getEmail();
		if (emailAddressFromFS != null && !"".equals(emailAddressFromFS.trim())) {
			// The format check is delegated to the utility; a rejected address is recorded with
			// its raw text.
			boolean validemail = commonCodeImportUtility.isValidEmailAddress(emailAddressFromFS);
			if (validemail) {
				wsApplicantPerson.setEmailId(emailAddressFromFS);
			} else {
				ZOHO_LOGGER.info(this.invalid("EmailId") + " " + emailAddressFromFS);
				mappingError.add(this.invalid("EmailId") + emailAddressFromFS);
			}
		} else {
			ZOHO_LOGGER.info(EMPTY + "EmailId" + " " + emailAddressFromFS);
			mappingError.add(EMPTY + "EmailId" + emailAddressFromFS);
		}

		/**
		 * AcademyLocation
		 */
		String academyLocationFromFS = lead.getPreferredCampusLocation();
		// Carries the resolved location id into the program lookup below. It stays null if the
		// location is blank or unknown, and the program query then receives a null location id.
		WSNameValue academyLocationValue = null;
		if (academyLocationFromFS != null && !"".equals(academyLocationFromFS.trim())) {
			// One resolved location id is written to the admission detail, the application program
			// and the value passed to the program lookup.
			if (this.academyLocationValueAndIdMap != null && this.academyLocationValueAndIdMap.containsKey(academyLocationFromFS)) {
				wsApplicationAdmissionDetail.setAcademyLocationId(this.academyLocationValueAndIdMap.get(academyLocationFromFS));
				wsApplicationProgram.setAcademyLocationId(this.academyLocationValueAndIdMap.get(academyLocationFromFS));
				academyLocationValue = new WSNameValue(this.academyLocationValueAndIdMap.get(academyLocationFromFS));
				}
			else {
				    ZOHO_LOGGER.info(this.invalid("AcademyLocation") + " " + academyLocationFromFS);
					mappingError.add(this.invalid("AcademyLocation") + academyLocationFromFS);
				}
		} else {
			ZOHO_LOGGER.info(EMPTY + "AcademyLocation" + " " + academyLocationFromFS);
			mappingError.add(EMPTY + "AcademyLocation" + academyLocationFromFS);
		}

		/**
		 * ProgramName
		 */
		String programNameFromFS = lead.getInterestedIn();
		if (programNameFromFS != null && !"".equals(programNameFromFS.trim())) {
			// Drops everything from the last "//" on, so "Prog//Extra" becomes "Prog". With no
			// "//" commons-lang returns the whole string unchanged.
			String programName = StringUtils.substringBeforeLast(programNameFromFS, "//");
			Program program = programDAO.findProgramByAcademyLocationAndProgramNameZ((academyLocationValue != null ? academyLocationValue.getId() : null), programName);
			// From here on, each missing or unmatched value in the program, batch and seat chain
			// throws, so none of the later fields are mapped for that lead.
			if (program != null) {
				WSNameValue programNameValue = new WSNameValue();
				programNameValue.setId(program.getId());
				// The program's group id is copied to the admission detail, the application
				// program and a new WSProgramGroup on the application.
				wsApplicationAdmissionDetail.setProgramGroupId(program.getProgramGroup().getId());
				wsApplicationProgram.setProgramGroupId(program.getProgramGroup().getId());
			
			
				program.getProgramGroup();
				WSProgramGroup wsProgramGroup = new  WSProgramGroup();
				wsProgramGroup.setId(program.getProgramGroup().getId());
				wsApplication.setProgramGroup(wsProgramGroup);
		
				// The program value holds only the id; the same id goes to all three program
				// slots.
				wsApplicationAdmissionDetail.setProgramId(programNameValue.getId());
				wsAdmissionDetails.setProgram(programNameValue);
				wsApplicationProgram.setProgramId(programNameValue.getId());
				
				/**
				 * BatchName
				 */
				String batchFromFS = lead.getWhenWouldLikeToStartStudy();
				if (batchFromFS != null && !"".equals(batchFromFS.trim())) {
					// The batch is searched only within the program just found, so the same print
					// name under another program does not match.
					Batch batch = batchDAO.findByProgramIdAndBatchPrintName(program.getId(), batchFromFS);
					if (batch != null) {
						WSNameValue batchValue = new WSNameValue();
						batchValue.setId(batch.getId());
						wsAdmissionDetails.setBatch(batchValue);

						/**
						 * ProgramBatchSeatConfiguration
						 */
						String seatTypeFromFS = lead.getTypeOfApplication();
						if (seatTypeFromFS != null && !"".equals(seatTypeFromFS.trim())) {
							// The seat configuration is tied to this batch. A blank or unmatched
							// type of application throws.
							ProgramBatchSeatConfiguration programBatchSeatConfig = programBatchSeatConfigurationDAO.findProgramBatchSeatByBatch(batch.getId(), seatTypeFromFS);
							if (programBatchSeatConfig != null) {
									wsApplicationAdmissionDetail.setProgramBatchSeatConfigurationId(programBatchSeatConfig.getId());
									wsApplicationProgram.setProgBatchSeatConfigId(programBatchSeatConfig.getId());
							  } else {
									ZOHO_LOGGER.info(this.invalid("seatType") + " " + seatTypeFromFS);
									this.throwBindException(this.invalid("seatType"), seatTypeFromFS);
							  }
							} else {
								ZOHO_LOGGER.info(EMPTY + "seatType" + " " + seatTypeFromFS);
							    this.throwBindException(EMPTY + "seatType", seatTypeFromFS);
						      }
						// Period sequence 1 of this program and batch. When found, the section is
						// set to null, so the bundle carries no section. When not found, only a
						// joiner error is added and the empty section created above is kept.
						ProgramBatchPeriodConfiguration period = programBatchPeriodConfigurationDAO.findCurrentBatchPeriodByIdAndPeriodSequence(program.getId(), 1, batch.getId(), null);
						if (period != null) {
							wsApplicationAdmissionDetail.setProgramBatchPeriodConfigurationId(period.getId());
							wsSection = null;
						} else {
							ZOHO_LOGGER.info(EMPTY + "period" + " ");
							mappingError.add(EMPTY + "period");
							}	
						} else {
							ZOHO_LOGGER.info(this.invalid("batch") + " " + batchFromFS);
							this.throwBindException(this.invalid("batch"), batchFromFS);
							}
				} else {
					ZOHO_LOGGER.info(EMPTY + "batch" + " " + batchFromFS);
					this.throwBindException(EMPTY + "batch", batchFromFS);
					}
			} else {
				ZOHO_LOGGER.info(this.invalid("programName") + " " + programNameFromFS);
				this.throwBindException(this.invalid("programName"), programNameFromFS);
				}
		}
		else {
			ZOHO_LOGGER.info(EMPTY + "programName" + " " + programNameFromFS);
			this.throwBindException(EMPTY + "programName", programNameFromFS);
			}
		

		/**
		 * SubmissionDate
		 */

		LocalDate currentDate = LocalDate.now();
		// The submission date is always today, written as dd/MM/yyyy and converted back through
		// the same utility used for the birth date. It is invalid only if the utility rejects that
		// pattern.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		String formattedDate = currentDate.format(formatter);
		String submissionDateFromFS = formattedDate;
		
		
		if (submissionDateFromFS != null && !"".equals(submissionDateFromFS.trim())) {
			Date dateOfSubmission = this.commonCodeImportUtility.getConvertedDateFromFieldSet(submissionDateFromFS);
			if (dateOfSubmission != null) {
				wsApplication.setSubmissionDate(dateOfSubmission);
			} else {
				ZOHO_LOGGER.info(this.invalid("SubmissionDate") + " " + submissionDateFromFS);
				mappingError.add(this.invalid("SubmissionDate") + submissionDateFromFS);
			}
		} else {
			ZOHO_LOGGER.info(EMPTY + "SubmissionDate" + " " + submissionDateFromFS);
			mappingError.add(EMPTY + "SubmissionDate" + submissionDateFromFS);
		}

		// The print name prefers the lead name, then "first middle last", then "first last". Null
		// parts are concatenated as the text "null", so a null last name gives "A null" for first
		// name "A".
		String printNameFromFS = lead.getLeadName();
		if (printNameFromFS != null && !"".equals(printNameFromFS.trim())) {
			wsApplicantPerson.setPrintName(printNameFromFS);
		}
		else if (middleNameFromFS != null && !"".equals(middleNameFromFS.trim())) {
			wsApplicantPerson.setPrintName(firstNameFromFS + " " + middleNameFromFS + " " + lastNameFromFS);
		}
		else {
			wsApplicantPerson.setPrintName(firstNameFromFS + " " + lastNameFromFS);
		}

		// SET applicantPerson's shortName
		if (middleNameFromFS != null && !"".equals(middleNameFromFS.trim())) {
			wsApplicantPerson.setShortName(firstNameFromFS);
		} else {
			wsApplicantPerson.setShortName(firstNameFromFS + " " + lastNameFromFS);
		}

		wsApplicantPerson.setCasteCategory(null);
		// Sets the raw lead middle name again, so a blank one that was skipped above is now stored
		// as-is.
		wsApplicantPerson.setMiddleName(lead.getMiddleName());	
		wsApplicantPerson.setReligion(null);

		/**
		 * Domicile
		 */

		String domicilefromFs = lead.getUaeVisaRequired();

		// The UAE visa answer is matched against domicile values. It is optional: blank records
		// nothing, and an unknown value records an invalid domicile.
		if (domicilefromFs != null && !"".equals(domicilefromFs.trim())) {
			if (this.domicileValueAndIdMap.containsKey(domicilefromFs)) {
				wsApplicantPerson.setDomicile(new WSNameValue(this.domicileValueAndIdMap.get(domicilefromFs)));
			} else {
				ZOHO_LOGGER.info(this.invalid("domicile") + " " + domicilefromFs);
				mappingError.add(this.invalid("domicile") + domicilefromFs);
			}
		}

		/**
		 * National ID
		 */

		String nationalIDFromFS = lead.getEmiratesID();
		if (nationalIDFromFS != null && !"".equals(nationalIDFromFS.trim())) {

			// The national ID comes from the Emirates ID field and is optional; only a non-blank
			// value is validated by the utility.
			Boolean isValid = commonCodeImportUtility.isValidNationalID(nationalIDFromFS);
			if (isValid) {
				wsApplicantPerson.setNationalID(nationalIDFromFS);
			} else {
				ZOHO_LOGGER.info(this.invalid("nationalID") + " " + nationalIDFromFS);
				mappingError.add(this.invalid("nationalID") + nationalIDFromFS);
			}

		}
		// The admission date is the current moment, with no validity end.
		wsBigObjectForAdmission.setAdmissionDate(new Date());

		wsBigObjectForAdmission.setValidTill(null);

		/**
		 * Disabilities
		 */

		String disabilityFromFS = lead.getDisability();

		// Disability is optional and must match a value of the HaveDisabilities drop-down exactly.
		if (disabilityFromFS != null && !"".equals(disabilityFromFS.trim())) {

			if (this.disabilitiesAndIdMap.containsKey(disabilityFromFS)) {
				wsApplicantPerson.setHaveDisabilities(new WSNameValue(this.disabilitiesAndIdMap.get(disabilityFromFS)));
			} else {
				ZOHO_LOGGER.info(this.invalid("disability") + " " + disabilityFromFS);
				mappingError.add(this.invalid("disability") + disabilityFromFS);
			}
		}

		// Null house number or street parts appear as the text "null", for example "12 null".
		String houseFlatStreet = lead.getHouseFlatNumber()+" "+lead.getStreet();
		wsAddress.setAddressText(houseFlatStreet);
		WSNameValue addressType = new WSNameValue();
		addressType.setId(7l);
		wsAddress.setAddressType(addressType);
		WSNameValue country = new WSNameValue();
		// The address country id comes from the same name map and is null for an unknown country.
		// In that case the city and region lookups below run with a null id.
		country.setId(countryNameAndIdMap.get(lead.getCountryOfResidence()));
		WSNameValue city = new WSNameValue();
		List<City> findCitiesByCountry = cityService.findCitiesByCountry(country.getId(), lead.getCity());
		if (findCitiesByCountry != null && !findCitiesByCountry.isEmpty()) {
			// Only the first matching city is used. Without a match, an id-less city value is
			// still attached to the address.
			city.setId(findCitiesByCountry.get(0).getId());
		}
		wsAddress.setCity(city);
		wsAddress.setPincode(lead.getZipCode());
		// Looks up the region by both the country id and the country name. A null result is
		// recorded with "null" appended, as in "Can't be empty countryRegionnull".
		CountryRegion countryRegion2 = countryRegionService.getCountryRegion(countryNameAndIdMap.get(lead.getCountryOfResidence()),lead.getCountryOfResidence());
		if (countryRegion2 != null) {
			WSNameValue countryRegion = new WSNameValue();
			countryRegion.setId(countryRegion2.getId());
			wsAddress.setCountryRegion(countryRegion);
		} else {
			ZOHO_LOGGER.info(EMPTY + "countryRegion" + " " + countryRegion2);
			mappingError.add(EMPTY + "countryRegion" + countryRegion2);
		}

		wsAddress.setCountry(country);
		
		// The address cell country code is fixed and does not depend on the applicant's validated
		// mobile country code.
		wsAddress.setCellCountryCode("+971");
		
		try {
			// A null or non-numeric mobile makes parseLong throw. Here that is only logged,
			// because the applicant mobile check above has already recorded the joiner error.
			wsAddress.setCellNo(Long.parseLong((lead.getMobile())));
		} catch (NumberFormatException numberFormatException) {
			ZOHO_LOGGER.info(this.invalid("MobileNumber") + " " + lead.getMobile());
		}

		// The emergency contact keeps its digits as text with every "+" removed, under the same
		// fixed phone country code.
		String phoneNoMod=lead.getEmergencyContact() != null ? lead.getEmergencyContact().replace("+", "") : null;
		wsAddress.setPhoneCountryCode("+971");
		wsAddress.setPhoneNo(phoneNoMod);
		
		wsAddress.setWhetherDeleted(false);
		wsApplicantPerson.setAddress(wsAddress);
		
		
	
		// Repeats the earlier disability mapping. For an unknown value the error recorded above
		// is only logged again.
		if (disabilityFromFS != null && !"".equals(disabilityFromFS.trim())) {

			if (this.disabilitiesAndIdMap.containsKey(disabilityFromFS)) {
				wsApplicantPerson.setHaveDisabilities(new WSNameValue(this.disabilitiesAndIdMap.get(disabilityFromFS)));
			} else {
				ZOHO_LOGGER.info(this.invalid("disability") + " " + disabilityFromFS);
			}
		}
		// These interview and lead-tracking fields are copied from the lead unchecked; nulls pass
		// through.
		wsApplicantPerson.setIfOtherPleaseGiveDetails(lead.getIfOtherPleaseGiveDetails());
		wsApplicantPerson.setLeadChannel(lead.getLeadChannel());
		wsApplicantPerson.setAgencysName(lead.getAgencySName());
		wsApplicantPerson.setLeadOwner(lead.getOwner());
		
		
		 // yyyy-MM-dd parsing reads from the start of the string and may ignore trailing text. On
		 // a ParseException only a stack trace is printed and the offer date stays unset.
		 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		 try {
			if(lead.getUnconditionalOfferSentDate()!=null ) {
			wsApplicantPerson.setUnconditionalOfferSentDate(dateFormat.parse(lead.getUnconditionalOfferSentDate()));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	
		wsApplicantPerson.setPleaseChooseAfterReadingInfo(lead.getPleaseChooseAfterReadingInfo());
		wsApplicantPerson.setEntryRoute(lead.getEntryRouteForHNCHNDApplicantsOnly());
		
		if(lead.getDateTime() != null){
			// OffsetDateTime.parse needs ISO-8601 text with an offset. Other text throws an
			// unchecked DateTimeParseException that is not caught here and ends the mapping.
			OffsetDateTime dateTime = OffsetDateTime.parse(lead.getDateTime());
		// Shown on a 12-hour clock with AM/PM and an English month abbreviation, in the offset's
		// own local time, not converted to another zone.
		DateTimeFormatter formatte = DateTimeFormatter.ofPattern("MMM dd, yyyy hh:mm a", Locale.ENGLISH);
		wsApplicantPerson.setDateTimeOfInterview(dateTime.format(formatte));
		}
		wsApplicantPerson.setMotivation(lead.getMotivation());
		wsApplicantPerson.setCommentsByInterviewer(lead.getCommentsByInterviewer());
		wsApplicantPerson.setDecisionByInterviewer(lead.getDecisionByInterviewer());
		
		WSApplicationEnquiryMultipleMode applicationEnquiryMultipleMode = new WSApplicationEnquiryMultipleMode();
		// Without a lead source the enquiry-mode wrapper is still added to the set, just with no
		// mode.
		if (lead.getLeadSource() != null && !lead.getLeadSource().isEmpty()) {
			WSNameValue enqMode = new WSNameValue();
			EnquiryMode em = enquiryService.findEnquiryModeByValue(lead.getLeadSource());
			enqMode.setId(em.getId());
			applicationEnquiryMultipleMode.setEnquiryMode(enqMode);
		}
		
		
		// The application always gets a one-element set of enquiry modes.
		Set<WSApplicationEnquiryMultipleMode> aemm = new HashSet<>();
		aemm.add(applicationEnquiryMultipleMode);
		wsApplication.setApplicationEnquiryMultipleMode(aemm);
		wsApplication.setPerson(wsApplicantPerson);

		// All parts share the ids resolved above; the section may be null when a period was found.
		wsBigObjectForAdmission.setWsApplication(wsApplication);
		wsBigObjectForAdmission.setWsApplicationAdmissionDetail(wsApplicationAdmissionDetail);
		wsBigObjectForAdmission.setWsApplicationProgram(wsApplicationProgram);
		wsBigObjectForAdmission.setWsAdmissionDetails(wsAdmissionDetails);
		wsBigObjectForAdmission.setWsSection(wsSection);

		return wsBigObjectForAdmission;
	}

	/**
	 * Each initializer leaves its map unchanged when the service returns null or an empty list.
	 * When two rows share a name, the later row's id wins.
	 */
	private void initializeSalutationMap() {
		List<Salutation> salutations = this.salutationService.findAll();
		if (!CollectionUtils.isEmpty(salutations)) {
			salutations.forEach(salutation -> {
				Long l = this.salutationNameAndIdMap.put(salutation.getSalutationName(), salutation.getId());
			});
		}
	}

	private void initializeGenderMap() {
		List<GenderCSM> genderList = this.genderService.findAll();
		if (!CollectionUtils.isEmpty(genderList)) {
			genderList.forEach(genderCSM -> {
				Long l = this.genderValueAndIdMap.put(genderCSM.getValue(), genderCSM.getId());
			});
		}
	}

	/**
	 * Fills both the name-to-id map and the ISD code set from a single pass over countries.
	 */
	private void initializeCountryMap() {
		List<Country> countries = this.countryService.findAll();
		if (!CollectionUtils.isEmpty(countries)) {
			countries.forEach(country -> {
				this.countryNameAndIdMap.put(country.getCountryName(), country.getId());
				this.countryCodeSet.add(country.getIsdCode());
			});
		}
	}

	private void initializeNationalityMap() {
		List<Nationality> nationalities = this.nationalityService.findAll();
		if (!CollectionUtils.isEmpty(nationalities)) {
			nationalities.forEach(nationality -> {
				Long l = this.nationalityValueAndIdMap.put(nationality.getValue(), nationality.getId());
			});
		}
	}

	private void initializeDomicileMap() {
		List<Domicile> domicilesList = this.domicileService.findAll();
		if (!CollectionUtils.isEmpty(domicilesList)) {
			domicilesList.forEach(domicile -> {
				Long l = this.domicileValueAndIdMap.put(domicile.getValue(), domicile.getId());
			});
		}
	}

	/**
	 * Keyed by the location's display name, which is matched against the lead's preferred campus
	 * location.
	 */
	private void initializeAcademyLocationMap() {
		List<AcademyLocation> academyLocations = this.academyLocationService.findAll();
		if (!CollectionUtils.isEmpty(academyLocations)) {
			academyLocations.forEach(academyLocation -> {
				Long l = this.academyLocationValueAndIdMap.put(academyLocation.getDisplayNameOL(), academyLocation.getId());
			});
		}
	}

	private void initializeDisabilitiesMap() {
		// Disabilities come from the generic drop-down table filtered by type HaveDisabilities,
		// not from a dedicated service.
		List<DropDown> disabilitiesList = this.dropDownService.getDropDownListByType("HaveDisabilities");
		if (!CollectionUtils.isEmpty(disabilitiesList)) {
			disabilitiesList.forEach(disability -> {
				Long l = this.disabilitiesAndIdMap.put(disability.getValue(), disability.getId());
			});
		}
	}

	private void initializeModeOfDeliveryMap() {
		List<ModeOfDelivery> modeOfDeliveryList = this.modeOfDeliveryService.findAll();
		if (!CollectionUtils.isEmpty(modeOfDeliveryList)) {
			modeOfDeliveryList.forEach(modeOfDelivery -> {
				Long l = this.modeOfDeliveryAndIdMap.put(modeOfDelivery.getValue(), modeOfDelivery.getId());
			});
		}
	}
	
	// Returns the second whitespace-separated word, or "" if there is none
	public String splitString(String s)
	{
		// Trimming first keeps the split from producing a leading empty element: "  A  B C "
		// splits into A, B and C and returns "B".
		String[] parts = s.trim().split("\\s+");		
		if(parts.length >= 2)
		{
			return parts[1];
		}
		else
			return "";
		
	}

	/**
	 * Builds the message prefix, for example "Invalid Gender".
	 */
	public String invalid(String fieldName) {
		return INVALID + fieldName;
	}

	/**
	 * Never returns normally. It throws a CustomBindException carrying the message as field name
	 * and the raw lead value, so callers end mapping at that point.
	 */
	public void throwBindException(String fieldName, String valueFromFieldSet) throws BindException {
		throw new CustomBindException(null, fieldName, valueFromFieldSet);
	}
}
