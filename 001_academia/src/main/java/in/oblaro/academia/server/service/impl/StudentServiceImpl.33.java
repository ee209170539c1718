package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AlumniStatusEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MessageAction;
import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.common.enumeration.PersonMessageAction;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniSignUpRequestModel;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSHealthInformationReport;
import in.oblaro.academia.common.wsentity.WSIdentityDocumentModel;
import in.oblaro.academia.common.wsentity.WSMultiEmailSchools;
import in.oblaro.academia.common.wsentity.WSMultipleEmailDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AlumniPersonDAO;
import in.oblaro.academia.server.dao.AlumniUserDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.impl.WSMultiEmailWithSchools;
import in.oblaro.academia.server.entity.AlumniPerson;
import in.oblaro.academia.server.entity.AlumniUser;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentHealthAllergies;
import in.oblaro.academia.server.entity.StudentHealthDocument;
import in.oblaro.academia.server.entity.StudentHealthDocumentUrl;
import in.oblaro.academia.server.entity.StudentHealthLearningDifficulties;
import in.oblaro.academia.server.entity.StudentHealthMedicalCondition;
import in.oblaro.academia.server.entity.StudentHealthMedication;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.IdentityDocumentModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.AlumniEntitlementService;
import in.oblaro.academia.server.service.StudentHealthAllergiesService;
import in.oblaro.academia.server.service.StudentHealthDocumentService;
import in.oblaro.academia.server.service.StudentHealthDocumentUrlService;
import in.oblaro.academia.server.service.StudentHealthLearningDifficultiesService;
import in.oblaro.academia.server.service.StudentHealthMedicalConditionService;
import in.oblaro.academia.server.service.StudentHealthMedicationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.RSAAlgorithmUtil;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Student service: committee and identity-document lookups, alumni creation from existing
 * students, the student health report and multi-school email details.
 */
@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {
    private Logger logger = LogManager.getLogger(getClass());

    @Autowired
    @Qualifier(value = "studentDAO")
    private StudentDAO studentDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private AlumniUserDAO alumniUserDAO;

    @Autowired
    private AlumniPersonDAO alumniPersonDAO;

    @Autowired
    private EntitySequenceGenerator entitySequenceGenerator;

    @Autowired
    private StudentHealthDocumentService studentHealthDocumentService;

    @Autowired
    private StudentHealthDocumentUrlService studentHealthDocumentUrlService;

    @Autowired
    private StudentHealthMedicalConditionService studentHealthMedicalConditionService;

    @Autowired
    private StudentHealthMedicationService studentHealthMedicationService;

    @Autowired
    private StudentHealthAllergiesService studentHealthAllergiesService;

    @Autowired
    private StudentHealthLearningDifficultiesService studentHealthLearningDifficultiesService;

    @Autowired
    private AlumniEntitlementService alumniEntitlementService;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findCommitteeStudentByProgBatchPerionId(String studentNameOrCode, List<Long> pbscperiodIdList, List<Long> userIdList, DataListCriteria dataListCriteria) {
        return this.studentDAO.findCommitteeStudentByProgBatchPerionId(studentNameOrCode, pbscperiodIdList, userIdList, dataListCriteria);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Map> findCommitteeStudentByCourseVariantId(String studentNameOrCode, List<Long> courseVariantIdList, List<Long> userIdList, DataListCriteria dataListCriteria) {
        return this.studentDAO.findCommitteeStudentByCourseVariantId(studentNameOrCode, courseVariantIdList, userIdList, dataListCriteria);
    }

    private String generateRandomPassword() {
        // 26 upper-case letters, 26 lower-case letters, 10 digits and 10 symbols give 72
        // characters. Twelve uniform picks give 72^12, about 1.9e22, possible passwords.
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()";
        SecureRandom random = new SecureRandom();
        int forgetPasswordLength = 12;
        StringBuilder password = new StringBuilder(forgetPasswordLength);

        for (int i = 0; i < forgetPasswordLength; i++) {
            password.append(characters.charAt(random.nextInt(characters.length())));
        }

        return password.toString();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String makeAlumni(String studentCodes) {
        if (studentCodes != null && !StringUtils.isBlank(studentCodes)) {
            // Codes are used exactly as they appear between commas, with no trimming, so "A, B"
            // looks up " B". String.split drops trailing empty entries, but an empty entry between
            // two commas is still processed.
            String[] codesArray = studentCodes.split(",");
            // The licensed maximum is read once per call, but the active count is read again for
            // every code. With a limit of 100 and 99 active alumni, the first code gives 1 + 99 =
            // 100 and passes, while a check giving 101 throws.
            int count = this.alumniEntitlementService.verifyTotalActiveAlumniCount();
            String[] codes = codesArray;
            int length = codesArray.length;

            for (int i = 0; i < length; ++i) {
                String value = codes[i];
                // The new alumnus must still fit within the licensed alumni count
                Long activeCount = this.alumniEntitlementService.findAllAlumniDataCount();
                int records = 1;
                if (activeCount != null) {
                    records = 1 + activeCount.intValue();
                }

                if (records > count) {
                    throw new AcademiaApplicationException("Alumni Licensing limit exceeded, Maximum allowed :" + count, ErrorCodeEnum.GENERIC_ERROR);
                }

                WSAlumniSignUpRequestModel wsAlumniModel = new WSAlumniSignUpRequestModel();
                wsAlumniModel.setStudentCode(value);
                List<WSAlumniSignUpRequestModel> alumniRecords = this.admissionService.findStudentAdmissionAndOtherRecords(wsAlumniModel);
                Boolean checkForExistingAlumni = this.checkWhetherStudentIsAlumni(value);
                // This returns normally instead of throwing, so alumni already created for earlier
                // codes in the same call stay in the transaction and are committed with it.
                if (checkForExistingAlumni) {
                    return "Failed";
                }

                try {
                    // Each admission record found for the code gets one AlumniUser, then one
                    // AlumniPerson linked to it. The user must be created first because the person
                    // keeps a reference to it. If the lookup returns no records, nothing is
                    // created for that code and the loop moves on.
                    alumniRecords.forEach((d) -> {
                        AlumniUser user = this.setAluminUserData(d);
                        this.setAlumniPersonData(d, user);
                    });
                } catch (Exception e) {
                    // AcademiaApplicationException is thrown here without a throws clause, so it
                    // is unchecked and rolls back every alumnus created in this call. Only a
                    // message containing "ConstraintViolationException" is reported as a duplicate
                    // mobile number or email; any other failure becomes the generic error.
                    if (e.getMessage().contains("ConstraintViolationException")) {
                        throw new AcademiaApplicationException("Mobile Number or Email ID is already used in our system.", ErrorCodeEnum.GENERIC_ERROR);
                    }

                    throw new AcademiaApplicationException("UnExpected error occoured", ErrorCodeEnum.GENERIC_ERROR);
                }
            }

            return "Success";
        } else {
            return "Failed";
        }
    }

    /**
     * Builds and persists a new active, unlocked alumni user with a random password and a pending
     * new-user message.
     */
    private AlumniUser setAluminUserData(WSAlumniSignUpRequestModel wsAlumniSignUpModel) {
        AlumniUser alumniUser = new AlumniUser();
        String password = this.generateRandomPassword();
        alumniUser.setAdmissionCode(wsAlumniSignUpModel.getAdmissionCode());
        alumniUser.setStudentCode(wsAlumniSignUpModel.getStudentCode());
        // The user's email is trimmed, while the person record stores the same email as received.
        // A null email throws here before anything is persisted for that record.
        alumniUser.setEmailId(wsAlumniSignUpModel.getEmailId().trim());
        alumniUser.setWhetherActive(true);
        alumniUser.setWhetherDeleted(false);
        alumniUser.setAccountLocked(false);
        alumniUser.setPasswordResetRequired(true);
        alumniUser.setFailedLoginAttempts(0);
        alumniUser.setMessageAction(MessageAction.NEW_USER_CREATION);
        alumniUser.setMessageStatus(MessageStatus.PENDING);

        try {
            // If encryption fails, the error is only logged and the user is still saved without
            // the encrypted value.
            alumniUser.setEncrypt(RSAAlgorithmUtil.encryptReturn(password));
        } catch (InvalidKeyException | InvalidKeySpecException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | NoSuchAlgorithmException e) {
            this.logger.error("Error ", e);
        }

        alumniUser.setCreatedDate(new Date());
        // The stored login hash is built from the password plus a fixed suffix, so the generated
        // password never matches it. Only the reset hash below matches, and passwordResetRequired
        // is set on this path.
        alumniUser.setPassword(this.academiaHelper.bcryptEncodedePassword(password + "wrongEntry"));
        alumniUser.setResetPassword(this.academiaHelper.bcryptEncodedePassword(password));
        this.entitySequenceGenerator.setGenerateUniqueId(alumniUser, alumniUser.getId());
        this.alumniUserDAO.create(alumniUser);
        return alumniUser;
    }

    /**
     * Builds and persists the alumni person profile for the given user from the admission record.
     */
    private void setAlumniPersonData(WSAlumniSignUpRequestModel wsAlumniSignUpModel, AlumniUser alumniUser) {
        AlumniPerson alumniPerson = new AlumniPerson();
        alumniPerson.setAdmissionCode(wsAlumniSignUpModel.getAdmissionCode());
        alumniPerson.setStudentCode(wsAlumniSignUpModel.getStudentCode());
        alumniPerson.setAcademyLocation(wsAlumniSignUpModel.getAcademyLoc());
        alumniPerson.setEmailId(wsAlumniSignUpModel.getEmailId());
        alumniPerson.setWhetherDeleted(false);
        // The gender value is upper-cased before matching, so only MALE and FEMALE, in any case,
        // set a gender; any other value leaves it unset. A null gender value throws.
        switch (wsAlumniSignUpModel.getGenderCSMValue().toUpperCase()) {
            case "MALE":
                alumniPerson.setGender(Gender.MALE);
                break;
            case "FEMALE":
                alumniPerson.setGender(Gender.FEMALE);
            case "other":
        }

        alumniPerson.setProgram(wsAlumniSignUpModel.getProgram());
        // The salutation is a new instance carrying only the id from the request; no lookup is
        // done here.
        Salutation saltuation = new Salutation();
        saltuation.setId(wsAlumniSignUpModel.getSalutationId());
        alumniPerson.setSalutation(saltuation);
        alumniPerson.setBatch(wsAlumniSignUpModel.getBatch());
        alumniPerson.setBirthDate(wsAlumniSignUpModel.getDateOfBirth());
        alumniPerson.setFirstName(wsAlumniSignUpModel.getFirstName());
        alumniPerson.setMiddleName(wsAlumniSignUpModel.getMiddleName());
        // A missing last name is stored as a single space, never as null.
        alumniPerson.setLastName(wsAlumniSignUpModel.getLastName() != null ? wsAlumniSignUpModel.getLastName() : " ");
        alumniPerson.setMobileNumber(wsAlumniSignUpModel.getMobileNumber());
        alumniPerson.setPhoneCountryCode(wsAlumniSignUpModel.getPhoneCountryCode());
        // The person is saved as already approved with a successful message status, while the
        // linked user keeps a pending new-user message.
        alumniPerson.setAlumniStatusEnum(AlumniStatusEnum.APPROVED);
        alumniPerson.setPersonMessageAction(PersonMessageAction.APPROVED);
        alumniPerson.setMessageStatus(MessageStatus.SUCCESS);
        alumniPerson.setAlumniUser(alumniUser);
        this.alumniPersonDAO.create(alumniPerson);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean checkWhetherStudentIsAlumni(String studentCode) {
        AlumniUser alumniUser = this.alumniUserDAO.findByAlumniCodeOrStudentCodeOrAdmissionCode(studentCode);
        return alumniUser != null;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IdentityDocumentModel> findStudentDetailsForIdentityDocument(WSIdentityDocumentModel wsIdentityDocumentModel) {
        return this.studentDAO.findStudentDetailsForIdentityDocument(wsIdentityDocumentModel);
    }

    @Override
    public List<WSHealthInformationReport> getStudentHealthInformationReport(DataListCriteria dataListCriteria, Long academyLocationId, Long studentId, Long academicTermId, List<Long> programId, List<Long> batchId, List<Long> periodId, List<String> medicalIndicators) {
        List<WSHealthInformationReport> healthInfo = this.studentDAO.getStudentHealthInformationReport(dataListCriteria, academyLocationId, studentId, academicTermId, programId, batchId, periodId, medicalIndicators);
        Iterator healthInfoIterator = healthInfo.iterator();

        while (healthInfoIterator.hasNext()) {
            WSHealthInformationReport wsHealthInformationReport = (WSHealthInformationReport) healthInfoIterator.next();
            List<WSEncryptedDocument> wsDocumentList = new ArrayList();
            List<WSEncryptedDocument> wsDocumentUrlList = new ArrayList();
            Long healthId = wsHealthInformationReport.getStudentHealthId();
            List<StudentHealthDocument> studentHealthDocumentList = this.studentHealthDocumentService.findStudentHealthDocumentByHealthId(healthId, (DataListCriteria) null);
            StudentHealthDocument studentHealthDocument;
            WSEncryptedDocument wsDocument;
            if (!studentHealthDocumentList.isEmpty()) {
                // Each document is appended in the loop's update step, after its fields are
                // filled. Stored document ids are sent encrypted, and only these entries carry a
                // status.
                for (Iterator documentIterator = studentHealthDocumentList.iterator(); documentIterator.hasNext(); wsDocumentList.add(wsDocument)) {
                    studentHealthDocument = (StudentHealthDocument) documentIterator.next();
                    wsDocument = new WSEncryptedDocument();
                    wsDocument.setId(DAOUtil.encryptData(studentHealthDocument.getDocument().getId()));
                    wsDocument.setPath(studentHealthDocument.getDocument().getPath());
                    wsDocument.setName(studentHealthDocument.getDocument().getName());
                    wsDocument.setSubmissionDate(studentHealthDocument.getDocument().getSubmissionDate());
                    wsDocument.setStatus(studentHealthDocument.getDocument().getStatus());
                }
            }

            List<StudentHealthDocumentUrl> studentHealthDocumentUrlList = this.studentHealthDocumentUrlService.findStudentHealthDocumentUrlByHealthId(healthId, (DataListCriteria) null);
            if (!studentHealthDocumentUrlList.isEmpty()) {
                for (Iterator documentUrlIterator = studentHealthDocumentUrlList.iterator(); documentUrlIterator.hasNext(); wsDocumentUrlList.add(wsDocument)) {
                    StudentHealthDocumentUrl studentHealthDocumentUrl = (StudentHealthDocumentUrl) documentUrlIterator.next();
                    wsDocument = new WSEncryptedDocument();
                    // URL entries expose their own id as plain text, unlike stored documents, and
                    // carry no status.
                    wsDocument.setId(studentHealthDocumentUrl.getId().toString());
                    wsDocument.setPath(studentHealthDocumentUrl.getDocumentUrl());
                    wsDocument.setName(studentHealthDocumentUrl.getDocumentName());
                    wsDocument.setSubmissionDate(studentHealthDocumentUrl.getDocumentModiDate());
                }
            }

            List<StudentHealthMedicalCondition> medicalConditionList = this.studentHealthMedicalConditionService.findAllByHealthId(healthId);
            List<WSNameValue> wsNameValueMedicalConditionList = new ArrayList();
            WSNameValue wsNameValueMedicalCondition;
            if (!medicalConditionList.isEmpty()) {
                for (Iterator medicalConditionIterator = medicalConditionList.iterator(); medicalConditionIterator.hasNext(); wsNameValueMedicalConditionList.add(wsNameValueMedicalCondition)) {
                    StudentHealthMedicalCondition medicalConditions = (StudentHealthMedicalCondition) medicalConditionIterator.next();
                    wsNameValueMedicalCondition = new WSNameValue();
                    wsNameValueMedicalCondition.setId(medicalConditions.getMedicalCondition().getId());
                    wsNameValueMedicalCondition.setValue(medicalConditions.getMedicalCondition().getValue());
                }
            }

            List<StudentHealthMedication> medicationList = this.studentHealthMedicationService.findAllByHealthId(healthId);
            List<WSNameValue> wsNameValuemedicationList = new ArrayList();
            WSNameValue wsNameValueMedication;
            if (!medicationList.isEmpty()) {
                for (Iterator medicationIterator = medicationList.iterator(); medicationIterator.hasNext(); wsNameValuemedicationList.add(wsNameValueMedication)) {
                    StudentHealthMedication medication = (StudentHealthMedication) medicationIterator.next();
                    wsNameValueMedication = new WSNameValue();
                    wsNameValueMedication.setId(medication.getMedication().getId());
                    wsNameValueMedication.setValue(medication.getMedication().getValue());
                }
            }

            List<StudentHealthAllergies> healthAllergiesList = this.studentHealthAllergiesService.findAllByHealthId(healthId);
            List<WSNameValue> wsNameValueAllergiesList = new ArrayList();
            WSNameValue wsNameValueAllergies;
            if (!healthAllergiesList.isEmpty()) {
                for (Iterator allergiesIterator = healthAllergiesList.iterator(); allergiesIterator.hasNext(); wsNameValueAllergiesList.add(wsNameValueAllergies)) {
                    StudentHealthAllergies allergies = (StudentHealthAllergies) allergiesIterator.next();
                    wsNameValueAllergies = new WSNameValue();
                    wsNameValueAllergies.setId(allergies.getAllergies().getId());
                    wsNameValueAllergies.setValue(allergies.getAllergies().getValue());
                }
            }

            List<StudentHealthLearningDifficulties> learningDifficultiesList = this.studentHealthLearningDifficultiesService.findAllByHealthId(healthId);
            List<WSNameValue> wsNameValuelearningDifficultiesList = new ArrayList();
            WSNameValue wsNameValueLearningDifficulties;
            if (!learningDifficultiesList.isEmpty()) {
                for (Iterator learningDifficultiesIterator = learningDifficultiesList.iterator(); learningDifficultiesIterator.hasNext(); wsNameValuelearningDifficultiesList.add(wsNameValueLearningDifficulties)) {
                    StudentHealthLearningDifficulties learningDifficulties = (StudentHealthLearningDifficulties) learningDifficultiesIterator.next();
                    wsNameValueLearningDifficulties = new WSNameValue();
                    wsNameValueLearningDifficulties.setId(learningDifficulties.getLearningDifficulties().getId());
                    wsNameValueLearningDifficulties.setValue(learningDifficulties.getLearningDifficulties().getValue());
                }
            }

            wsHealthInformationReport.setMedicalConditions(wsNameValueMedicalConditionList);
            wsHealthInformationReport.setMedication(wsNameValuemedicationList);
            wsHealthInformationReport.setAllergies(wsNameValueAllergiesList);
            wsHealthInformationReport.setLearningDifficulties(wsNameValuelearningDifficultiesList);
            wsHealthInformationReport.setStudentHealthDocument(wsDocumentList);
            wsHealthInformationReport.setStudentHealthDocumentUrl(wsDocumentUrlList);
        }

        return healthInfo;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public WSMultipleEmailDetails getMultipleEmailStudentDetails(String studentId) {
        List<WSMultiEmailWithSchools> multipleEmailSchools = this.studentDAO.getMultipleEmailStudentDetails(studentId);
        WSMultipleEmailDetails multiEmailDetail = new WSMultipleEmailDetails();
        if (multipleEmailSchools.size() > 0) {
            ArrayList<WSMultiEmailSchools> schools = new ArrayList(multipleEmailSchools.size());
            Iterator schoolIterator = multipleEmailSchools.iterator();

            while (schoolIterator.hasNext()) {
                WSMultiEmailWithSchools multipleEmailSchool = (WSMultiEmailWithSchools) schoolIterator.next();
                WSMultiEmailSchools school = new WSMultiEmailSchools();
                school.setStudentEmail(multipleEmailSchool.getStudentEmail());
                school.setProgram(multipleEmailSchool.getProgram());
                school.setProgramCode(multipleEmailSchool.getProgramCode());
                school.setCompanyName(multipleEmailSchool.getCompanyName());
                school.setAcademyLocation(multipleEmailSchool.getAcademyLocation());
                // An admission status of 1 is shown as "Active"; every other value is shown as
                // "InActive".
                school.setAdmissionIDStatus(multipleEmailSchool.getAdmissionIDStatus() == 1 ? "Active" : "InActive");
                school.setCampus(multipleEmailSchool.getCampus());
                school.setAcademicTerm(multipleEmailSchool.getAcademicTerm());
                school.setBatch(multipleEmailSchool.getBatch());
                school.setProgramBatchPeriod(multipleEmailSchool.getProgramBatchPeriod());
                school.setEnrollmentStatus(multipleEmailSchool.getEnrollmentStatus());
                school.setAdmissionInactiveReason(multipleEmailSchool.getAdmissionInactiveReason());
                schools.add(school);
            }

            // Student-level fields come from the first row only, so every row is taken to describe
            // the same student, while each row adds one school entry.
            WSMultiEmailWithSchools multipleEmailSchool = (WSMultiEmailWithSchools) multipleEmailSchools.get(0);
            multiEmailDetail.setFirstName(multipleEmailSchool.getFirstName());
            multiEmailDetail.setLastName(multipleEmailSchool.getLastName());
            multiEmailDetail.setPrimaryStudentEmail(multipleEmailSchool.getPrimaryStudentEmail());
            multiEmailDetail.setStudentId(multipleEmailSchool.getStudentId());
            multiEmailDetail.setStudentIdStatus(multipleEmailSchool.getStudentIdStatus().equals(Boolean.TRUE) ? "Active" : "InActive");
            multiEmailDetail.setInStudentIdGIHE(multipleEmailSchool.getInStudentIdGIHE());
            multiEmailDetail.setInStudentIDLRCM(multipleEmailSchool.getInStudentIDLRCM());
            multiEmailDetail.setInStudentIDLRM(multipleEmailSchool.getInStudentIDLRM());
            multiEmailDetail.setClassNumber(multipleEmailSchool.getClassNumber());
            multiEmailDetail.setPreferredName(multipleEmailSchool.getPreferredName());
            multiEmailDetail.setEmailAddressAlternate(multipleEmailSchool.getEmailAddressAlternate());
            multiEmailDetail.setSponsorFirstName(multipleEmailSchool.getSponsorFirstName());
            multiEmailDetail.setSponsorLastName(multipleEmailSchool.getSponsorLastName());
            multiEmailDetail.setSponsorEmail(multipleEmailSchool.getSponsorEmail());
            multiEmailDetail.setHaveAccessToLearner(multipleEmailSchool.getHaveAccessToLearner());
            multiEmailDetail.setStudentSchools(schools);
        }

        return multiEmailDetail;
    }

}
