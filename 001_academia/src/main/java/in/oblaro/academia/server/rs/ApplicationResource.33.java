package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateUpdateCustomerRequest;
import in.oblaro.academia.server.entity.ApplicantDetailsUrl;
import in.oblaro.academia.server.entity.ApplicantHealth;
import in.oblaro.academia.server.entity.ApplicantHealthAllergies;
import in.oblaro.academia.server.entity.ApplicantHealthDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantHealthLearningDifficulties;
import in.oblaro.academia.server.entity.ApplicantHealthMedicalCondition;
import in.oblaro.academia.server.entity.ApplicantHealthMedication;
import in.oblaro.academia.server.entity.ApplicantInsuranceDetail;
import in.oblaro.academia.server.entity.ApplicantInsuranceDocumentUrl;
import in.oblaro.academia.server.entity.ApplicantLanguage;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.ApplicantHealthService;
import in.oblaro.academia.server.service.ApplicantInsuranceDetailService;
import in.oblaro.academia.server.service.ApplicantLanguageService;
import in.oblaro.academia.server.service.DropDownService;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import javax.ws.rs.Path;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean exposed under the JAX-RS path /application. Each helper below saves one section of
 * an applicant's details from a customer create/update request, keyed by the applicant person id.
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource {
    @Autowired
    private DropDownService dropDownService;

    @Autowired
    private ApplicantHealthService applicantHealthService;

    @Autowired
    private ApplicantInsuranceDetailService applicantInsuranceDetailService;

    @Autowired
    private ApplicantLanguageService applicantLanguageService;

    /**
     * Creates or updates the health record for the applicant person in the request. It always
     * returns "SUCCESS", including when nothing qualifies and nothing is saved.
     */
    private String saveApplicatHealthDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
        // The record is saved only when a person id is present and at least one of the four
        // free-text fields is non-blank. A section below also needs its Is flag to be true, except
        // learning difficulties. So a record can still be saved with no section changed, for
        // example when text is given but the matching flag is false or null.
        if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && (
                StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMedicalConditionsOthers()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMedicationsOthers()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getAllergiesOthers()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLearningDifficultiesOthers()))) {
            ApplicantHealth applicantHealth = new ApplicantHealth();
            List<ApplicantHealth> listOfHealthIds = applicantHealthService.getApplicantHealthDetails(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
            Long applicantHealthDocumentUrlId = null;
            if (listOfHealthIds != null && !listOfHealthIds.isEmpty()) {
                // When several health records exist, the one with the highest id is updated.
                applicantHealth = listOfHealthIds.stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                if (applicantHealth.getApplicantHealthDocumentUrl() != null && !applicantHealth.getApplicantHealthDocumentUrl().isEmpty()) {
                    for (ApplicantHealthDocumentUrl applicantHealthDocumentUrl : applicantHealth.getApplicantHealthDocumentUrl()) {
                        // This ends with the id of the last element the iteration yields, so with
                        // several URLs the result depends on iteration order.
                        applicantHealthDocumentUrlId = applicantHealthDocumentUrl.getId();
                    }
                }
            }

            // The person is referenced by id only. No other field of the person is set here.
            ApplicantPerson person = new ApplicantPerson();
            person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
            // The flag is a nullable Boolean, so the null check comes before unboxing to avoid a
            // NullPointerException.
            if (academiaCreateUpdateCustomerRequest.getIsMedicalConditions() != null && academiaCreateUpdateCustomerRequest.getIsMedicalConditions() && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMedicalConditionsOthers())) {
                Set<ApplicantHealthMedicalCondition> medicalConditions = new HashSet<>();
                ApplicantHealthMedicalCondition applicantHealthMedicalCondition = new ApplicantHealthMedicalCondition();
                if (applicantHealth.getMedicalConditions() != null && !applicantHealth.getMedicalConditions().isEmpty()) {
                    // The existing set is reused, and its highest-id entry is modified in place
                    // rather than a new entry being added. A fresh entry is created only when the
                    // record has no medical conditions yet.
                    medicalConditions = applicantHealth.getMedicalConditions();
                    applicantHealthMedicalCondition = applicantHealth.getMedicalConditions().stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                }
                applicantHealthMedicalCondition.setApplicantHealth(applicantHealth);
                // When the text matches a dropdown value, that value is linked and the free-text
                // field is cleared. Otherwise the "Other" entry is linked and the text is kept in
                // MedicalConditionOther. If the "Other" entry is also missing, neither the
                // dropdown nor the text is set.
                DropDown medicalCondition = dropDownService.getByTypeAndValue("MedicalConditions", academiaCreateUpdateCustomerRequest.getMedicalConditionsOthers());
                if (medicalCondition != null) {
                    // A new DropDown carrying only the looked-up id is linked, as a reference to
                    // the stored row.
                    DropDown mcd = new DropDown();
                    mcd.setId(medicalCondition.getId());
                    applicantHealthMedicalCondition.setMedicalCondition(mcd);
                    applicantHealth.setMedicalConditionOther(null);
                } else {
                    DropDown medicalConditionOther = dropDownService.getByTypeAndValue("MedicalConditions", "Other");
                    if (medicalConditionOther != null) {
                        DropDown mcd = new DropDown();
                        mcd.setId(medicalConditionOther.getId());
                        applicantHealthMedicalCondition.setMedicalCondition(mcd);
                        applicantHealth.setMedicalConditionOther(academiaCreateUpdateCustomerRequest.getMedicalConditionsOthers());
                    }
                }
                medicalConditions.add(applicantHealthMedicalCondition);
                applicantHealth.setMedicalConditions(medicalConditions);
            }

            // Same rule as medical conditions: the flag must be true and the text non-blank, and
            // the highest-id existing entry is reused.
            if (academiaCreateUpdateCustomerRequest.getIsMedications() != null && academiaCreateUpdateCustomerRequest.getIsMedications() && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getMedicationsOthers())) {
                Set<ApplicantHealthMedication> medication = new HashSet<>();
                ApplicantHealthMedication applicantHealthMedication = new ApplicantHealthMedication();
                if (applicantHealth.getMedication() != null && !applicantHealth.getMedication().isEmpty()) {
                    medication = applicantHealth.getMedication();
                    applicantHealthMedication = applicantHealth.getMedication().stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                }
                applicantHealthMedication.setApplicantHealth(applicantHealth);
                DropDown medicationDropDown = dropDownService.getByTypeAndValue("Medication", academiaCreateUpdateCustomerRequest.getMedicationsOthers());
                if (medicationDropDown != null) {
                    DropDown mdd = new DropDown();
                    mdd.setId(medicationDropDown.getId());
                    applicantHealthMedication.setMedication(mdd);
                    applicantHealth.setMedicationOther(null);
                } else {
                    // As with medical conditions, the free text is stored only when an "Other"
                    // dropdown entry exists.
                    DropDown medicationDropDown1 = dropDownService.getByTypeAndValue("Medication", "Other");
                    if (medicationDropDown1 != null) {
                        DropDown mdd = new DropDown();
                        mdd.setId(medicationDropDown1.getId());
                        applicantHealthMedication.setMedication(mdd);
                        applicantHealth.setMedicationOther(academiaCreateUpdateCustomerRequest.getMedicationsOthers());
                    }
                }
                medication.add(applicantHealthMedication);
                applicantHealth.setMedication(medication);
            }

            // Same pattern as medications, keyed on the "Allergies" dropdown type.
            if (academiaCreateUpdateCustomerRequest.getIsAllergies() != null && academiaCreateUpdateCustomerRequest.getIsAllergies() && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getAllergiesOthers())) {
                Set<ApplicantHealthAllergies> allergies = new HashSet<>();
                ApplicantHealthAllergies applicantHealthAllergies = new ApplicantHealthAllergies();
                if (applicantHealth.getAllergies() != null && !applicantHealth.getAllergies().isEmpty()) {
                    allergies = applicantHealth.getAllergies();
                    applicantHealthAllergies = applicantHealth.getAllergies().stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                }
                applicantHealthAllergies.setApplicantHealth(applicantHealth);
                DropDown allergiesDD = dropDownService.getByTypeAndValue("Allergies", academiaCreateUpdateCustomerRequest.getAllergiesOthers());
                if (allergiesDD != null) {
                    DropDown add = new DropDown();
                    add.setId(allergiesDD.getId());
                    applicantHealthAllergies.setAllergies(add);
                    applicantHealth.setAllergiesOther(null);
                } else {
                    DropDown allergiesOther = dropDownService.getByTypeAndValue("Allergies", "Other");
                    if (allergiesOther != null) {
                        DropDown add = new DropDown();
                        add.setId(allergiesOther.getId());
                        applicantHealthAllergies.setAllergies(add);
                    }
                    // Unlike medical conditions and medications, the allergy text is stored even
                    // when no "Other" dropdown entry exists.
                    applicantHealth.setAllergiesOther(academiaCreateUpdateCustomerRequest.getAllergiesOthers());
                }
                allergies.add(applicantHealthAllergies);
                applicantHealth.setAllergies(allergies);
            }

            // Learning difficulties depend only on the text being non-blank. There is no Is flag
            // for this section.
            if (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLearningDifficultiesOthers())) {
                Set<ApplicantHealthLearningDifficulties> learningDifficulties = new HashSet<>();
                ApplicantHealthLearningDifficulties applicantHealthLearningDifficulties = new ApplicantHealthLearningDifficulties();
                if (applicantHealth.getLearningDifficulties() != null && !applicantHealth.getLearningDifficulties().isEmpty()) {
                    learningDifficulties = applicantHealth.getLearningDifficulties();
                    applicantHealthLearningDifficulties = applicantHealth.getLearningDifficulties().stream().max(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                }
                applicantHealthLearningDifficulties.setApplicantHealth(applicantHealth);
                DropDown learningDifficultieDD = dropDownService.getByTypeAndValue("LearningDifficulties", academiaCreateUpdateCustomerRequest.getLearningDifficultiesOthers());
                if (learningDifficultieDD != null) {
                    DropDown ldd = new DropDown();
                    ldd.setId(learningDifficultieDD.getId());
                    applicantHealthLearningDifficulties.setLearningDifficulties(ldd);
                    applicantHealth.setLearningDifficultiesOther(null);
                } else {
                    DropDown learningDifficultieDDOther = dropDownService.getByTypeAndValue("LearningDifficulties", "Other");
                    if (learningDifficultieDDOther != null) {
                        DropDown ldd = new DropDown();
                        ldd.setId(learningDifficultieDDOther.getId());
                        applicantHealthLearningDifficulties.setLearningDifficulties(ldd);
                    }
                    // As with allergies, the text is kept whether or not an "Other" entry was
                    // found.
                    applicantHealth.setLearningDifficultiesOther(academiaCreateUpdateCustomerRequest.getLearningDifficultiesOthers());
                }
                learningDifficulties.add(applicantHealthLearningDifficulties);
                applicantHealth.setLearningDifficulties(learningDifficulties);
            }

            // The saved entity always carries an empty document URL set. URLs loaded with an
            // existing record are not passed on.
            Set<ApplicantHealthDocumentUrl> applicantHealthDocumentUrls = new HashSet<>();
            User auditId = new User();
            // The audit user is always the user with id 1.
            auditId.setId(1L);
            applicantHealth.setAuditId(auditId);
            applicantHealth.setApplicantHealthDocumentUrl(applicantHealthDocumentUrls);
            applicantHealth.setPerson(person);
            // The choice is made on whether any record was found. When updating, applicantHealth
            // is the loaded highest-id entity, so it keeps its id.
            if (listOfHealthIds != null && !listOfHealthIds.isEmpty()) {
                applicantHealthService.update(applicantHealth);
            } else {
                applicantHealthService.create(applicantHealth);
            }
        }
        return "SUCCESS";
    }


    /**
     * Creates or updates the insurance detail for the applicant person. It always returns
     * "SUCCESS".
     */
    private String saveApplicantInsuranceDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
        // This runs only with a person id and at least one of insurance type, document URL or file
        // name present.
        if (academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSchoolInsuranceType()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getHealthInsuranceURL()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getHealthInsuranceFileName()))) {
            ApplicantInsuranceDetail applicantInsuranceDetail = new ApplicantInsuranceDetail();
            Long applicantInsuranceDocumentUrlId = null;
            // The second lookup argument is passed as null.
            List<ApplicantInsuranceDetail> applicantInsuranceDetailsDB = applicantInsuranceDetailService.findApplicantInsuranceDetailAIM(academiaCreateUpdateCustomerRequest.getApplicantPersonId(), null);
            if(applicantInsuranceDetailsDB != null && !applicantInsuranceDetailsDB.isEmpty()){
                // Unlike health, which takes the highest id, the lowest-id insurance record is the
                // one updated.
                ApplicantInsuranceDetail applicantInsuranceDetailDB = applicantInsuranceDetailsDB.stream().min(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                // The entity sent to update is a new object carrying only the stored id. Any field
                // not set below, such as the school insurance type when the dropdown lookup fails,
                // is passed as null.
                applicantInsuranceDetail.setId(applicantInsuranceDetailDB.getId());
                if (applicantInsuranceDetailDB.getApplicantInsuranceDocumentUrl() != null && !applicantInsuranceDetailDB.getApplicantInsuranceDocumentUrl().isEmpty()) {
                    for (ApplicantInsuranceDocumentUrl applicantInsuranceDocumentUrl : applicantInsuranceDetailDB.getApplicantInsuranceDocumentUrl()) {
                        // The last iterated URL id is reused further down. With several stored
                        // URLs, which one gets overwritten depends on iteration order.
                        applicantInsuranceDocumentUrlId = applicantInsuranceDocumentUrl.getId();
                    }
                }
            }
            ApplicantPerson applicantPerson = new ApplicantPerson();
            applicantPerson.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
            // The confirmation flag is copied as-is and may be null.
            applicantInsuranceDetail.setHealthInsuranceConfirmed(academiaCreateUpdateCustomerRequest.getIsHealthInsuranceConfirmed());
            Set<ApplicantInsuranceDocumentUrl> applicantInsuranceDocumentUrls = new HashSet<>();
            // A document entry is written only when both the URL and the file name are non-blank.
            // Otherwise an empty set is saved.
            if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getHealthInsuranceURL()) && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getHealthInsuranceFileName())){
                ApplicantInsuranceDocumentUrl applicantInsuranceDocumentUrl = new ApplicantInsuranceDocumentUrl();
                // Reusing the stored id makes the save overwrite the existing document row instead
                // of adding another.
                if(applicantInsuranceDocumentUrlId != null){
                    applicantInsuranceDocumentUrl.setId(applicantInsuranceDocumentUrlId);
                }
                applicantInsuranceDocumentUrl.setDocumentName(academiaCreateUpdateCustomerRequest.getHealthInsuranceFileName());
                applicantInsuranceDocumentUrl.setDocumentUrl(academiaCreateUpdateCustomerRequest.getHealthInsuranceURL());
                applicantInsuranceDocumentUrl.setApplicantInsuranceDetail(applicantInsuranceDetail);
                applicantInsuranceDocumentUrl.setDocumentModiDate(null);
                applicantInsuranceDocumentUrls.add(applicantInsuranceDocumentUrl);
            }
           if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getSchoolInsuranceType())){
               // An insurance type that does not match a "SchoolInsuranceType" dropdown value is
               // dropped, with no error.
               DropDown dropDown = dropDownService.getByTypeAndValue("SchoolInsuranceType", academiaCreateUpdateCustomerRequest.getSchoolInsuranceType());
               if (dropDown != null) {
                   DropDown schoolInsuranceType = new DropDown();
                   schoolInsuranceType.setId(dropDown.getId());
                   applicantInsuranceDetail.setSchoolInsuranceType(schoolInsuranceType);
               }
            }
            User auditId = new User();
            // The audit user is always the user with id 1.
            auditId.setId(1L);
            applicantInsuranceDetail.setAuditId(auditId);
            applicantInsuranceDetail.setApplicantPerson(applicantPerson);
            applicantInsuranceDetail.setApplicantInsuranceDocumentUrl(applicantInsuranceDocumentUrls);
            if(applicantInsuranceDetailsDB != null && !applicantInsuranceDetailsDB.isEmpty()){
                applicantInsuranceDetailService.update(applicantInsuranceDetail);
            }else{
                applicantInsuranceDetailService.create(applicantInsuranceDetail);
            }
        }
        return "SUCCESS";
    }

    /**
     * Saves the applicant's language entry. It always returns "SUCCESS".
     */
    private String saveApplicantLanguageDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {
        if(academiaCreateUpdateCustomerRequest.getApplicantPersonId() != null && StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLanguages())) {
            // Nothing is saved when the language text does not match a "Language" dropdown value.
            // This happens silently.
            DropDown dropDown = dropDownService.getByTypeAndValue("Language", academiaCreateUpdateCustomerRequest.getLanguages());
            if(dropDown != null){
                ApplicantLanguage applicantLanguage = new ApplicantLanguage();
                Long applicantDetailsUrlId = null;
                List<ApplicantLanguage> applicantLanguagesDB = applicantLanguageService.findApplicantLanguageDetailsAIM(academiaCreateUpdateCustomerRequest.getApplicantPersonId(), null);
                if(applicantLanguagesDB != null && !applicantLanguagesDB.isEmpty()){
                    // The lowest-id language record is the one updated, and only its id is carried
                    // over to the new object.
                    ApplicantLanguage applicantLanguageDB = applicantLanguagesDB.stream().min(Comparator.comparing(BaseEntity::getId)).orElseThrow(NoSuchElementException::new);
                    applicantLanguage.setId(applicantLanguageDB.getId());
                    if (applicantLanguageDB.getLanguageDocumentUrl() != null && !applicantLanguageDB.getLanguageDocumentUrl().isEmpty()) {
                        for (ApplicantDetailsUrl applicantDetailsUrl : applicantLanguageDB.getLanguageDocumentUrl()) {
                            // The last iterated URL id is reused below, so with several URLs the
                            // overwritten row depends on iteration order.
                            applicantDetailsUrlId = applicantDetailsUrl.getId();
                        }
                    }
                }
                ApplicantPerson person = new ApplicantPerson();
                person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
                applicantLanguage.setPerson(person);
                DropDown language = new DropDown();
                language.setId(dropDown.getId());
                applicantLanguage.setLanguage(language);
                // A missing primary-language flag is stored as false rather than null.
                applicantLanguage.setIsPrimaryLanguage(academiaCreateUpdateCustomerRequest.getIsPrimaryLanguage() != null? academiaCreateUpdateCustomerRequest.getIsPrimaryLanguage() : Boolean.FALSE);
                applicantLanguage.setYearOfEducation(academiaCreateUpdateCustomerRequest.getYearsOfEducation());
                if(StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLanguageExamTypes())){
                    // The dropdown type here contains spaces ("Language Exam Type"), unlike the
                    // other types used in this class.
                    DropDown dropDown1 = dropDownService.getByTypeAndValue("Language Exam Type", academiaCreateUpdateCustomerRequest.getLanguageExamTypes());
                    if(dropDown1 != null){
                        DropDown languageExamType = new DropDown();
                        languageExamType.setId(dropDown1.getId());
                        applicantLanguage.setLanguageExamType(languageExamType);
                    }
                }
                applicantLanguage.setLanguageExamDate(academiaCreateUpdateCustomerRequest.getLanguageExamDate());
                applicantLanguage.setOverAllScore(academiaCreateUpdateCustomerRequest.getOverallScore());
                applicantLanguage.setLastModifiedDate(null);
                Set<ApplicantDetailsUrl> languageDocumentUrl = new HashSet<>();
                // Unlike insurance, either the URL or the name alone is enough to write a document
                // entry. The other field may then be blank.
                if (StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLanguageDocumentURL()) || StringUtils.isNotBlank(academiaCreateUpdateCustomerRequest.getLanguageDocumentName())) {
                    ApplicantDetailsUrl applicantDetailsUrl = new ApplicantDetailsUrl();
                    if(applicantDetailsUrlId != null){
                        applicantDetailsUrl.setId(applicantDetailsUrlId);
                    }
                    applicantDetailsUrl.setPath(academiaCreateUpdateCustomerRequest.getLanguageDocumentURL());
                    applicantDetailsUrl.setName(academiaCreateUpdateCustomerRequest.getLanguageDocumentName());
                    applicantDetailsUrl.setDocumentModiDate(null);
                    // The submission date is reset to now on every save, even when an existing
                    // document row is overwritten.
                    applicantDetailsUrl.setSubmissionDate(new Date());
                    applicantDetailsUrl.setApplicantLanguageDetail(applicantLanguage);
                    languageDocumentUrl.add(applicantDetailsUrl);
                }
                applicantLanguage.setLanguageDocumentUrl(languageDocumentUrl);
                // The choice between create and update follows the earlier lookup. The id copied
                // at the lowest-id step makes the update target that record.
                if(applicantLanguagesDB != null && !applicantLanguagesDB.isEmpty()){
                    applicantLanguageService.update(applicantLanguage);
                }else{
                    applicantLanguageService.create(applicantLanguage);
                }
            }
        }
        return "SUCCESS";
    }
}
