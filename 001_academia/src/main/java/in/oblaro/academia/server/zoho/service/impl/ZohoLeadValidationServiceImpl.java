/*
 * Checks a ZohoLead field by field against required-value rules and reference data, and returns
 * every problem found as one comma-separated string. Plain text fields only need to be non-null
 * and non-empty, and fail with "X is missing". Lookup fields are matched against lists or records
 * from the injected services, and fail with "Invalid X". Some checks are chained, so that a later
 * field is only examined when the earlier one resolved: Interested_in, then start batch, then seat
 * type; Country_of_residence, then City. Several fields are optional and are checked only when
 * present. The method also rewrites a few lead values in place (Disability, Highest_Qualification,
 * UAE_Visa_Required), so callers see normalised data after validation.
 */
package in.oblaro.academia.server.zoho.service.impl;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.ExamPassed;
import in.oblaro.academia.server.entity.ExaminationName;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.ZohoLead;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.ExamPassedService;
import in.oblaro.academia.server.service.ExaminationNameService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.zoho.service.ZohoLeadValidationService;

import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/****
 * Implementation of the ZohoLeadValidationService.
 * Performs various validations on Zoho lead data to ensure data integrity and consistency.
 */
@Component
public class ZohoLeadValidationServiceImpl implements ZohoLeadValidationService {

    @Autowired
    private ProgramService programService;
    @Autowired
    private GenderService genderService;
    @Autowired
    private NationalityService nationalityService;

    @Autowired
    private CountryService countryService;

    @Autowired
    private DropDownService dropDownService;

    @Autowired
    private CityService cityService;

    @Autowired
    private  EnquiryService enquiryService;

    @Autowired
    private  DomicileService domicileService;

    @Autowired
    private ExaminationNameService examinationNameService;

    @Autowired
    private ExamBoardService examBoardService;

    @Autowired
    private SalutationService salutationService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private ExamPassedService examPassedService;



    /**
     * A named logger is used instead of one tied to this class. Only successes are logged here;
     * failures are reported only through the returned string.
     */
    private static final Logger ZOHO_LOGGER = LogManager.getLogger("ZohoAcademiaIntegrationLogger");


    @Override
    public String executeFieldValidation(ZohoLead zohoLead){

        // Messages are joined with ", " in the order the checks run. For example, a missing
        // Lead_No and an unknown gender give "Lead_No is missing, Invalid Gender".
        StringJoiner joiner = new StringJoiner(", ");
        if (zohoLead.getLeadNo() != null && StringUtils.isNotEmpty(zohoLead.getLeadNo())) {
            ZOHO_LOGGER.info("Lead number validation successful: Lead_No is valid.");

        } else {

            joiner.add(missedField("Lead_No"));
        }


        if(zohoLead.getLeadRecordId()!= null && StringUtils.isNotEmpty(zohoLead.getLeadRecordId()))
        {
            ZOHO_LOGGER.info("ID validation successful: ID is valid.");

        }else {
            joiner.add(missedField("ID"));


        }

        // The checks are nested, so an unknown program adds only "Invalid Interested_in". In that
        // case the start-study and application-type fields are not checked and report nothing.
        if(zohoLead.getInterestedIn()!= null && StringUtils.isNotEmpty(zohoLead.getInterestedIn())){
            Program program = programService.findProgramByName(zohoLead.getInterestedIn());
            if(program != null){
                ZOHO_LOGGER.info("Interested In validation successful: Interested_in is valid.");

                if(zohoLead.getWhenWouldLikeToStartStudy() != null && StringUtils.isNotEmpty(zohoLead.getWhenWouldLikeToStartStudy())){
                    // Batches are matched on an exact, case-sensitive print name. More than one
                    // batch may match, but only the first one is used for the seat-type check
                    // below.
                    List<Batch> batches = program.getBatches().stream().filter(b -> b.getPrintName().equals(zohoLead.getWhenWouldLikeToStartStudy())).collect(Collectors.toList());
                    if(batches != null && !batches.isEmpty()){
                        ZOHO_LOGGER.info("When_would_like_to_start_study validation successful: When_would_like_to_start_study is valid.");

                        if(zohoLead.getTypeOfApplication() !=null && StringUtils.isNotEmpty(zohoLead.getTypeOfApplication())){
                            batches.get(0).getProgBatchSeatConfigs();
                            batches.get(0).getProgBatchSeatConfigs().stream().forEach(a-> System.out.println(a.getSeatType().getSeatName()));
                            // The application type must equal, exactly, the seat name of one of
                            // the first matching batch's seat configurations.
                            boolean isSeatType = batches.get(0).getProgBatchSeatConfigs().stream().anyMatch(st->zohoLead.getTypeOfApplication().equals(st.getSeatType().getSeatName()));
                            if(Boolean.TRUE.equals(isSeatType)){
                                ZOHO_LOGGER.info("Type_of_Application validation successful: Type_of_Application is valid.");

                            }else {
                                joiner.add(invalid("Type_of_Application"));

                            }

                        }else {
                            joiner.add(missedField("Type_of_Application"));


                        }

                    }else {
                        joiner.add(invalid("When_would_like_to_start_study"));


                    }
                }else {
                    joiner.add(missedField("When_would_like_to_start_study"));


                }
            }else {
                joiner.add(invalid("Interested_in"));


            }

        }else {

            joiner.add(missedField("Interested_in"));

        }
        if(zohoLead.getFirstName()!= null && StringUtils.isNotEmpty(zohoLead.getFirstName())){
            ZOHO_LOGGER.info("First_Name validation successful: First_Name is valid.");

        }else {
            joiner.add(missedField("First_Name"));



        }

        if(zohoLead.getLastName() != null && StringUtils.isNotEmpty(zohoLead.getLastName())){
            ZOHO_LOGGER.info("Last_Name validation successful: Last_Name is valid.");

        }else {
            joiner.add(missedField("Last_Name"));


        }

        if(zohoLead.getDateOfBirth() != null && StringUtils.isNotEmpty(zohoLead.getDateOfBirth())){
            ZOHO_LOGGER.info("Date_of_birth validation successful: Date_of_birth is valid.");

        }else {
            joiner.add(missedField("Date_of_birth"));

        }
        if(zohoLead.getGender() != null && StringUtils.isNotEmpty(zohoLead.getGender())){
            // All gender records are loaded on each call. The match ignores case, so "male" passes
            // against a stored "Male".
            List<GenderCSM> genders = genderService.findAll();

          boolean isGenderAvailable  = genders.stream().anyMatch(g->g.getValue().equalsIgnoreCase(zohoLead.getGender()));
          if(Boolean.TRUE.equals(isGenderAvailable)){
              ZOHO_LOGGER.info("Gender validation successful: Gender is valid.");

          }else {
              joiner.add(invalid("Gender"));

          }
        }else {
            joiner.add(missedField("Gender"));


        }
        if(zohoLead.getNationality() != null && StringUtils.isNotEmpty(zohoLead.getNationality())){
            List<Nationality> nationality = nationalityService.findAll();
            // Only the second whitespace-separated word of the lead value is compared,
            // case-sensitively. For example, "Ab Cd" is checked as "Cd".
            String nation = splitString(zohoLead.getNationality());

           boolean isNationalityAvailable = nationality.stream().anyMatch(n->n.getValue().equals(nation));
           if(Boolean.TRUE.equals(isNationalityAvailable)){
               ZOHO_LOGGER.info("Nationality validation successful: Nationality is valid.");

           }else {
               joiner.add(invalid("Nationality"));

           }

        }else {
            joiner.add(missedField("Nationality"));

        }

        if(zohoLead.getCountryOfBirth()!=null && StringUtils.isNotEmpty(zohoLead.getCountryOfBirth())){
            // Country of birth uses the same second-word extraction as Nationality. Country of
            // residence and country of highest qualification pass the full string instead.
            String cob = splitString(zohoLead.getCountryOfBirth());
            Country country = countryService.findCountryByCountryName(cob,null);
            if(country!=null){
                ZOHO_LOGGER.info("Country_of_birth validation successful: Country_of_birth is valid.");

            }else {
                joiner.add(invalid("Country_of_birth"));



            }

        }else {

            joiner.add(missedField("Country_of_birth"));

        }

        // The campus location passes when the lookup returns a non-null location for the exact
        // lead value.
        if(zohoLead.getPreferredCampusLocation() != null && StringUtils.isNotEmpty(zohoLead.getPreferredCampusLocation())){

            AcademyLocation location = academyLocationService.findAllByDisplayNameOl(zohoLead.getPreferredCampusLocation());
            if (location != null) {
                ZOHO_LOGGER.info("Preferred_Campus_Location validation successful: Preferred_Campus_Location is valid.");
            }else {
                joiner.add(invalid("Preferred_Campus_Location"));

            }

        }else {
            joiner.add(missedField("Preferred_Campus_Location"));
        }
        if(zohoLead.getEmail() != null && StringUtils.isNotEmpty(zohoLead.getEmail())){
            ZOHO_LOGGER.info("Email validation successful: Email is valid.");

        }else {

            joiner.add(missedField("Email"));



        }
        if(zohoLead.getDisability() != null && StringUtils.isNotEmpty(zohoLead.getDisability())){
             String  dis = zohoLead.getDisability();
            // Runs of whitespace are collapsed to one space and written back to the lead before
            // the lookup. The lead therefore holds the normalised text even when the check fails.
            String replacedDis = dis.replaceAll("\\s+", " " );
            zohoLead.setDisability(replacedDis);
         List<DropDown> dropDownListByType =   dropDownService.getDropDownListByType("HaveDisabilities");
         // This is a substring test: the check passes if any dropdown value contains the lead
         // text. For example, a stored "AB CD" accepts a lead value of "CD".
         boolean isDisabilityAvailable = dropDownListByType.stream().anyMatch(d->d.getValue().contains(replacedDis));
         if(Boolean.TRUE.equals(isDisabilityAvailable)){
             ZOHO_LOGGER.info("Disability validation successful: Disability is valid.");

         }else {
             joiner.add(invalid("Disability"));
         }
        }else {

            joiner.add(missedField("Disability"));

        }

        if(zohoLead.getHouseFlatNumber() != null && StringUtils.isNotEmpty(zohoLead.getHouseFlatNumber())){
            ZOHO_LOGGER.info("House_Flat_Number validation successful: House_Flat_Number is valid.");

        }else {
            joiner.add(missedField("House_Flat_Number"));

        }

        if(zohoLead.getStreet() != null &&  StringUtils.isNotEmpty(zohoLead.getStreet())){
            ZOHO_LOGGER.info("Street validation successful: Street is valid.");


        }else {

            joiner.add(missedField("Street"));

        }

        if(zohoLead.getCountryOfResidence() != null && StringUtils.isNotEmpty(zohoLead.getCountryOfResidence())){

            // The city is only checked once the residence country resolves. It is looked up by
            // that country's id together with the city name, and the lookup must return a
            // non-empty list.
            Country country = countryService.findCountryByCountryName(zohoLead.getCountryOfResidence(),null);
            if(country != null){
                ZOHO_LOGGER.info("Country_of_residence validation successful: Country_of_residencey is valid.");



                if(zohoLead.getCity() != null && StringUtils.isNotEmpty(zohoLead.getCity())){
                    List<City> findCitiesByCountry = cityService.findCitiesByCountry(country.getId(), zohoLead.getCity());

                    if(findCitiesByCountry != null && !findCitiesByCountry.isEmpty()){

                        ZOHO_LOGGER.info("City validation successful: City is valid.");


                    }else {
                        joiner.add(invalid("City"));

                    }


                }else {

                    joiner.add(missedField("City"));

                }

            }else {
                joiner.add(invalid("Country_of_residence"));


            }
        }else {
            joiner.add(missedField("Country_of_residence"));

        }

        if(zohoLead.getMobile() != null && StringUtils.isNotEmpty(zohoLead.getMobile())){

            ZOHO_LOGGER.info("Mobile validation successful: Mobile is valid.");


        }else {
            joiner.add(missedField("Mobile"));

        }

        if(zohoLead.getEmergencyContact() !=null && StringUtils.isNotEmpty(zohoLead.getEmergencyContact())){
            ZOHO_LOGGER.info("Emergency_contact validation successful: Emergency_contact is valid.");

        }else {

            joiner.add(missedField("Emergency_contact"));

        }

        // Lead_Source has no else branch, so an absent source adds nothing to the result. A
        // present source must equal one enquiry-mode value exactly.
        if(zohoLead.getLeadSource()  != null && StringUtils.isNotEmpty(zohoLead.getLeadSource())){

            List<EnquiryMode> findEnquiryMode = enquiryService.findEnquiryMode(null);
            boolean enq = findEnquiryMode.stream().anyMatch(e-> e.getValue().equals(zohoLead.getLeadSource()));
            if(Boolean.TRUE.equals(enq)){

                ZOHO_LOGGER.info("Lead_Source validation successful: Lead_Source is valid.");


            }else {
                joiner.add(invalid("Lead_Source"));

            }


        }

        if(zohoLead.getPassportIDNumber()  != null && StringUtils.isNotEmpty(zohoLead.getPassportIDNumber())){
            ZOHO_LOGGER.info("Passport_ID_number validation successful: Passport_ID_number is valid.");

        }else {

            joiner.add(missedField("Passport_ID_number"));

        }

        // UAE_Visa_Required is optional. "true" and "false" (in any case) become "Yes" and "No",
        // and any other text is looked up as given.
        if(zohoLead.getUaeVisaRequired() != null && StringUtils.isNotEmpty(zohoLead.getUaeVisaRequired())){

            String uaeVisaRequired = "";
            if (zohoLead.getUaeVisaRequired().equalsIgnoreCase("false")) {
                uaeVisaRequired = "No";
            } else if (zohoLead.getUaeVisaRequired().equalsIgnoreCase("true")) {
                uaeVisaRequired = "Yes";
            } else {
                uaeVisaRequired = zohoLead.getUaeVisaRequired();
            }

           Domicile domicile =  domicileService.findByName(uaeVisaRequired);
            if(domicile != null){

                // The mapped value is written back only when a domicile record is found. On
                // failure the lead keeps its original text.
                zohoLead.setUaeVisaRequired(uaeVisaRequired);
                ZOHO_LOGGER.info("UAE_Visa_Required validation successful: UAE_Visa_Required is valid.");

            }else {
                joiner.add(invalid("UAE_Visa_Required"));

            }



        }



        // An absent or empty value here is reported as "Invalid Please_choose_after_reading_info",
        // not as missing.
        if(zohoLead.getPleaseChooseAfterReadingInfo() != null && StringUtils.isNotEmpty(zohoLead.getPleaseChooseAfterReadingInfo())){

            ZOHO_LOGGER.info("Please_choose_after_reading_info validation successful: Please_choose_after_reading_info is valid.");

        }else {
            joiner.add(invalid("Please_choose_after_reading_info"));

        }

            if(zohoLead.getExempted() != null && StringUtils.isNotEmpty(zohoLead.getExempted())){

            // Exempted is optional. It is compared, ignoring case, against the dropdown names
            // rather than their values, and a null list counts as no match.
            List<DropDown> ofq = dropDownService.getDropDownListByType("Officer Formative Qualified");
                if(ofq !=null && ofq.stream().anyMatch(d -> zohoLead.getExempted().equalsIgnoreCase(d.getName()))){

                    ZOHO_LOGGER.info("Exempted validation successful: Exempted is valid.");

                }else {
                    joiner.add(invalid("Exempted"));

                }

        }
        if(zohoLead.getEnglishLanguageTest() != null && StringUtils.isNotEmpty(zohoLead.getEnglishLanguageTest())){


           // English_language_Test is optional and passes when an examination name with exactly
           // this text exists.
           ExaminationName eNames = examinationNameService.findByName(zohoLead.getEnglishLanguageTest());
           if(eNames !=null){

               ZOHO_LOGGER.info("English_language_Test validation successful: English_language_Test is valid.");

           }else {
               joiner.add(invalid("English_language_Test"));


           }


        }

        if(zohoLead.getHighestQualification() !=null && StringUtils.isNotEmpty(zohoLead.getHighestQualification())){

            // The qualification is normalised the same way as Disability. It is written back
            // before the result is inspected, whether or not a matching exam board exists.
            String replacedHQ = zohoLead.getHighestQualification().replaceAll("\\s+", " ");

           ExamBoardMaster examBoardByValue = examBoardService.findExamBoardByValue(replacedHQ);
           zohoLead.setHighestQualification(replacedHQ);
           if(examBoardByValue != null){

               ZOHO_LOGGER.info("Highest_Qualification validation successful: Highest_Qualification is valid.");

           }else {
               joiner.add(invalid("Highest_Qualification"));

           }

        }

        if(zohoLead.getSchoolCollegeUniversity() !=null && StringUtils.isNotEmpty(zohoLead.getSchoolCollegeUniversity())){

            ZOHO_LOGGER.info("School_College_University validation successful: School_College_University is valid.");

        }else {
            joiner.add(missedField("School_College_University"));

        }

        // Qualification_Title is required, and when present it must resolve to an exam-passed
        // record.
        if(zohoLead.getQualificationTitle() != null && StringUtils.isNotEmpty(zohoLead.getQualificationTitle())) {
            ExamPassed ep = examPassedService.findExamPassByValue(zohoLead.getQualificationTitle());
            if (ep != null) {
                ZOHO_LOGGER.info("Qualification_Title validation successful: Qualification_Title is valid.");

            }else {
                joiner.add(invalid("Qualification_Title"));
            }

        }else {
            joiner.add(missedField("Qualification_Title"));

        }

        // Country_of_highest_qualification and Salutation below are both optional. Each is checked
        // by a single lookup on the full value.
        if(zohoLead.getCountryOfHighestQualification() !=null && StringUtils.isNotEmpty(zohoLead.getCountryOfHighestQualification())){

            Country country = countryService.findCountryByCountryName(zohoLead.getCountryOfHighestQualification(),null);
            if(country != null){

                ZOHO_LOGGER.info("Country_of_highest_qualification validation successful: Country_of_highest_qualification is valid.");

            }else {
                joiner.add(invalid("Country_of_highest_qualification"));

            }

        }

        if(zohoLead.getSalutation() != null && StringUtils.isNotEmpty(zohoLead.getSalutation())){

            Salutation salutation = salutationService.findByName(zohoLead.getSalutation());
            if(salutation != null){
                ZOHO_LOGGER.info("Salutation validation successful: Salutation is valid.");


            }else {
                joiner.add(invalid("Salutation"));


            }

        }





        // If all validations pass, the result is empty
        return joiner.toString();

    }

    //If a field is  not  a  valid.
    public String invalid(String fieldName) {
        // Builds the failure text for a value that is present but not recognised, e.g.
        // invalid("Gender") gives "Invalid Gender".
        return "Invalid " + fieldName;
    }

    //If a field is missing.

    public String missedField(String fieldName) {
        // Builds the failure text for an absent or empty value, e.g. missedField("Lead_No") gives
        // "Lead_No is missing".
        return fieldName + " is missing";
    }

    /**
     * Trims the input, splits it on whitespace runs and returns the second word. For example, "
     * Ab Cd Ef " gives "Cd", while a single word such as "Ab" gives an empty string.
     */
    public  String splitString(String s) {
        String[] parts = s.trim().split("\\s+");
        if (parts.length >= 2) {
            return parts[1];
        } else {
            return "";
        }
    }

}
