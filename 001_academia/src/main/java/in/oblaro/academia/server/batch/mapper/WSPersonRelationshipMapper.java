/*
 * Turns each row of a student-relationship import file into a WSPersonRelationship for a Spring
 * Batch job. Columns are read by fixed position, and bad values are reported through
 * throwBindException. mapFieldSet drives each row: it loads the header configuration once,
 * resolves the student and the relationship code, then settles the related person and, for parent
 * logins, the login code and password. The related person is either an existing student or staff
 * record named in the row, or is built from the person columns by createRelatedPerson. The header
 * maps, the phone length bounds and two static ids carried from row to row are the state shared
 * across calls.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.CountryCodeModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSPersonRelationship;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MaritalStatusCSMService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per parsed line. The header maps and phone bounds on the
 * instance persist between lines, so one mapper serves a whole file.
 */
public class WSPersonRelationshipMapper extends CommonLoaderMapper implements FieldSetMapper<WSPersonRelationship> {

    @Autowired
    private StudentService studentService;
    @Autowired
    private SalutationService salutationService;

    @Autowired
    private PersonRelationshipService personRelationshipService;
    @Autowired
    private StaffService staffService;
    /**
     * Copies the resolved related Person into a WSPerson using the named mapping held in
     * PERSON_WITH_EXCLUSION.
     */
    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;
    @Autowired
    private ParentService parentService;
    @Autowired
    private GenderService genderService;
    @Autowired
    private MaritalStatusCSMService maritalStatusCSMService;

    @Autowired
    private CountryService countryService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private LoaderHeaderService loaderHeaderService;

    private static final Logger LOGGER = LogManager.getLogger();
    private static final String LOGGER_INFO = "Wel comes to Person Relation Ship Mapper";
    /**
     * Mapping id passed to Dozer when copying the related person. The fields it leaves out are set
     * in the Dozer mapping configuration, not in this class.
     */
    private static final String PERSON_WITH_EXCLUSION = "personWithExclusion";

    /**
     * Filled on the first mapFieldSet call and reused afterwards; null means not loaded yet. It is
     * keyed by constant-style code strings such as "PASSWORD_HEADER", and its entries supply the
     * header labels used in messages.
     */
    private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
    /**
     * Loaded together with the code map and keyed by header label text, the *_HEADER constants
     * below such as "Create Login". getIsMandatory on an entry decides whether a blank column is
     * an error. A label absent from the map makes get return null, and the chained call then
     * throws NullPointerException.
     */
    private Map<String, LoaderHeader> loaderHeaderLabelMap;

    /**
     * Messages handed to throwBindException together with the offending cell value.
     */
    private static final String WRONG_RELATION_CODE_ERROR_MSG = "WRONG_RELATION_CODE,Please use another relationship code";
    private static final String WRONG_RELATION_CODE_VALID_ERROR_MSG = "WRONG_RELATION_CODE,Please use another relationship code";

    private static final String RELATION_VALID_ERROR_MSG = "Relation already exists,Please enter different relation";
    private static final String MISSING_RELATION = "Missging Relation,Relationship cannot be empty";
    private static final String MISSING_STUDENT = "Missing Student ID,Student ID cannot be empty";

    private static final String FIRST_NAME_ERROR_MSG = "FirstName can't be empty or null,Please Enter FirstName";
    private static final String SALUTATION_CAN_NOT_EMPTY = "Salutation couldn't be empty or null,Please Enter Salutation";
    private static final String INVALID_SALUTATION = "Salutation entered is not correct,Please enter valid salutation";
    private static final String INVALID_GENDER = "Gender entered is not correct,Please enter valid gender";
    private static final String INVALID_BIRTH_DATE = "Date of Birth is not valid or not in proper date format";
    private static final String INVALID_MARITAL_STATUS = "Marital Status can be either married or unmarried";
    private static final String INVALID_OCCUPATION = "Occupation can not contain more than 100 characters";
    private static final String INVALID_VEHICLE_LISCENCE_NO = "Vehicle License Plate No. can not contain more than 45 characters";
    private static final String INVALID_DESIGNATION = "Designation can not contain more than 45 characters";
    private static final String INVALID_BUSINESS_NAME = "Business Name can not contain more than 45 characters";
    private static final String MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_CAN_NOT_EMPTY = "Mobile No. available for communication field can not be empty";
    private static final String ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_CAN_NOT_EMPTY = "Alternate No. available for communication can not be empty";
    private static final String PHONE_NO_AVAILABLE_FOR_COMMUNICATION_CAN_NOT_EMPTY = "Phone No. available for communication can not be empty";
    private static final String ACCESS_TO_STUDENT_CAN_NOT_EMPTY = "Access to student can not be empty";
    private static final String IS_EMERGENCY_CONTACT_CAN_NOT_EMPTY = "Is Emergency contact can not be empty";
    private static final String INVALID_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION = "Mobile No. available for communication value can either be Yes or No";
    private static final String INVALID_ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION = "Alternate No. available for communication value can either be Yes or No";
    private static final String INVALID_PHONE_NO_AVAILABLE_FOR_COMMUNICATION = "Phone No. available for communication value can either be Yes or No";
    private static final String INVALID_ACCESS_TO_STUDENT = "Access to student value can either be Yes or No";
    private static final String INVALID_IS_EMERGENCY_CONTACT = "Is Emergency contact value can either be Yes or No";
    private static final String GENDER_CAN_NOT_EMPTY = "Gender couldn't be empty or null,Please Enter Gender";
    private static final String INVALID_STUDENT_ID = "Invalid StudentID";
    private static final String INVALID_RELATIONSHIP = "Invalid Relationship";
    private static final String INVALID_EMAIL = "Invalid EmailID";
    private static final String INVALID_LOGIN_REQUIRED = "Invalid Login Required";
    private static final String INVALID_MOBILE_NO = "Mobile No Should be minimum 6 digit and Maximum 11 digit";
    private static final String INVALID_PHONE_AREA_CODE = "Phone Area Code must contain maximum of 11 digits";
    private static final String INVALID_PHONE_NO = "Phone No Should be Maximum 10 digit";
    private static final String INVALID_ALTERNATE_MOBILE_NO = "Alternate Mobile No Should be minimum 6 digit and Maximum 11 digit";
    private static final String INVALID_MOBILE_COUNTRY_CODE = "Invalid Mobile Country Code";
    private static final String INVALID_ALTERNATE_MOBILE_COUNTRY_CODE = "Invalid Alternate Mobile Country Code";
    private static final String INVALID_PHONE_COUNTRY_CODE = "Invalid Phone Country Code";
    private static final String EMAIL_ID_CANNOT_EMPTY = "EmailID cannot be empty";
    private static final String MOBILE_CONTACT_INFO_ERROR_MSG = "Either Mobile number or Phone number is mandatory";
    private static final String CONTACT_INFO_ERROR_MSG = "Please Enter any one of the contact information";
    private static final String INVALID_PASSWORD_POLICY = "Needs to follow the System password policy";
    private static final String USER_ID_IS_ALREADY_EXIST = "The User ID is already exist in the system";
    private static final String EMPLOYEE_ID_IS_MANDATORY = "In case of Sibling the employee id /student id is mandatory";
    private static final String SELF_SIBLING_SELECTED = "Cannot add yourself as sibling";
    private static final String PHONE_LENGTH_NOT_VALID = "Phone Number length is not valid according to County Code";

    private static final String BIRTH_DATE = "Date of birth can't be Future date";

    /**
     * Suffix joined to a header label, so a blank mandatory Middle Name column produces its
     * configured label followed by " can't be empty or null ".
     */
    private static final String ERROR = " can't be empty or null ";

    private static final String IS_NOT_VALID = " is not valid.";

    private static final String IS_REQUIRED_TO_ADD = " is required to add ";

    private static final String PHONE_COUNTRY_CODE_AND_PHONE_AREA_CODE = "Phone country code and phone area code ";

    private static final String PHONE_COUNTRY_CODE_AND_PHONE_NUMBER = "Phone country code and phone number ";

    private static final String PHONE_AREA_CODE_AND_PHONE_NUMBER = "Phone area code and phone number ";

    /**
     * Static, so shared by every instance of this mapper. The last login user id and academy
     * location id read from any row are reused for later rows that leave those columns blank. Both
     * are null until some row supplies them.
     */
    static Long loginUserId;
    static Long loginAlId;

    /**
     * Loader code used to fetch this import's header configuration from LoaderHeaderService.
     */
    private static final String IMPORT_UTILITY_MASTER_CODE = "studentRelationShip";

    private static final String SALUTATION = "salutationName";
    private static final String RELATIONSHIP = "relationship";
    private static final String GENDER = "gender";
    private static final String CELL_COUNTRY_CODE = "CellCountryCode";
    private static final String PHONE_COUNTRY_CODE = "phoneCountryCode";
    private static final String LOGIN_REQUIRED = "loginrequired";
    private static final String MARITAL_STATUS = "maritalStatus";

    private static final String MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS = "mobileCommucationAvalaibleOptions";
    private static final String PHONE_AVAILABLE_FOR_COMMUCATION_OPTIONS = "phoneCommucationAvalaibleOptions";

    private static final String ALTERNATE_MOBILE_AVAILABLE_FOR_COMMUCATION_OPTIONS = "alternateMobileCommucationAvalaibleOptions";

    private static final String ACCESS_TO_STUDENT_OPTIONS = "accessToStudentOptions";
    private static final String IS_EMERGENCY_CONTACT_OPTIONS = "isEmergencyContactOptions";

    /**
     * Header label texts used as keys into loaderHeaderLabelMap and in some messages. They must
     * match the labels stored in the header configuration, or the lookups return null.
     */
    private static final String STUDENTID_HEADER = "StudentID";

    private static final String STUDENT_NAME_HEADER = "Student Name";

    private static final String RELATIONSHIP_HEADER = "Relationship";

    private static final String RELATIONSHIP_USER_ID_HEADER = "Employee ID/Student ID";

    private static final String SALUTATION_HEADER = "Salutation";

    private static final String FIRST_NAME_HEADER = "First Name";

    private static final String MIDDLE_NAME_HEADER = "Middle Name";

    private static final String LAST_NAME_HEADER = "Last Name";

    private static final String GENDER_HEADER = "Gender";

    private static final String DATE_OF_BIRTH_HEADER = "Date Of Birth";

    private static final String MARITAL_STATUS_HEADER = "Marital Status";

    private static final String OCCUPATION_HEADER = "Occupation";

    private static final String VEHICAL_LISCENCE_NO_HEADER = "Vehicle License Plate No.";

    private static final String DESIGNATION_HEADER = "Designation";

    private static final String BUSINESS_NAME_HEADER = "Business Name";

    private static final String MOBILE_COUNTRY_CODE_HEADER = "Mobile Country Code";

    private static final String MOBILE_NO_HEADER = "Mobile No";

    private static final String MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = "Mobile No. available for communication";

    private static final String PHONE_COUNTRY_CODE_HEADER = "Phone Country Code";

    private static final String PHONE_AREA_CODE_HEADER = "Phone Area Code";

    private static final String PHONE_NO_HEADER = "Phone No";

    private static final String PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = "Phone No. available for communication";

    private static final String ALTERNATE_MOBILE_COUNTRY_CODE_HEADER = "Alternate Mobile No. Country Code";

    private static final String ALTERNATE_MOBILE_NO_HEADER = "Alternate Mobile No.";

    private static final String ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = "Alternate No. available for communication";

    private static final String EMAIL_ID_HEADER = "Email ID";

    private static final String ACCESS_TO_STUDENT_HEADER = "Access to student";
    private static final String LOGIN_REQUIRED_HEADER = "Create Login";
    private static final String USER_ID_HEADER = "User ID";
    private static final String PASSWORD_HEADER = "Password";

    private static final String IS_EMERGENCY_CONTACT_HEADER = "Is Emergency contact";

    private static final String LOGIN_USER_HEADER = "Login User";

    private static final String ACADEMYLOCATIONID_HEADER = "AcademyLocationId";

    /**
     * Zero-based column positions read from the FieldSet, running from 0 to 32. Nothing maps
     * columns by name, so the file's column order has to match these values exactly.
     */
    private static final int STUDENT_ID_HEADER_INDEX = 0;

    private static final int STUDENT_NAME_HEADER_INDEX = 1;

    private static final int RELATIONSHIP_HEADER_INDEX = 2;

    private static final int EMPLOYEE_ID_STUDENT_ID_HEADER_INDEX = 3;

    private static final int SALUTATION_HEADER_INDEX = 4;

    private static final int FIRST_NAME_HEADER_INDEX = 5;

    private static final int MIDDLE_NAME_HEADER_INDEX = 6;

    private static final int LAST_NAME_HEADER_INDEX = 7;

    private static final int GENDER_HEADER_INDEX = 8;

    private static final int DOB_HEADER_INDEX = 9;

    private static final int MARITAL_STATUS_HEADER_INDEX = 10;

    private static final int OCCUPATION_HEADER_INDEX = 11;

    private static final int VEHICLE_LISCENCE_NO_HEADER_INDEX = 12;

    private static final int DESIGNATION_HEADER_INDEX = 13;

    private static final int BUSINESS_HEADER_INDEX = 14;

    private static final int MOBILE_COUNTRY_CODE_HEADER_INDEX = 15;

    private static final int MOBILE_NO_HEADER_INDEX = 16;

    private static final int IS_MOBILE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX = 17;

    private static final int PHONE_COUNTRY_CODE_HEADER_INDEX = 18;

    private static final int PHONE_AREA_CODE_HEADER_INDEX = 19;

    private static final int PHONE_NO_HEADER_INDEX = 20;

    private static final int IS_PHONE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX = 21;

    private static final int ALTERNATE_MOBILE_COUNTRY_CODE_HEADER_INDEX = 22;

    private static final int ALTERNATE_MOBILE_NO_HEADER_INDEX = 23;

    private static final int IS_ALTERNATE_MOBILE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX = 24;

    private static final int EMAIL_HEADER_INDEX = 25;

    private static final int IS_ACCESS_TO_STUDENT_HEADER_INDEX = 26;

    private static final int IS_LOGIN_REQUIRED_HEADER_INDEX = 27;

    private static final int USER_ID_HEADER_INDEX = 28;
    private static final int PASSWORD_HEADER_INDEX = 29;

    private static final int IS_EMERGENCY_CONTACT_HEADER_INDEX = 30;

    private static final int LOGGED_IN_USERID_HEADER_INDEX = 31;

    private static final int ACADEMY_LOCATION_ID_HEADER_INDEX = 32;

    /**
     * Length bounds for the landline country code of the current row. createRelatedPerson
     * overwrites them whenever all three landline parts are given, then compares the phone
     * number's length against them. As instance fields, they keep the previous row's values
     * between calls.
     */
    public byte minPhLength = 0;
    public byte maxPhLength = 0;

    /**
     * Works in three stages: student and relationship; then login code and password when the
     * related person is a non-sibling with student access and a login; then academy location and
     * login user. When the student column is blank, only the mandatory check and the last stage
     * apply.
     */
    @Override
    public WSPersonRelationship mapFieldSet(FieldSet fieldSet) throws BindException {

        LOGGER.info(LOGGER_INFO);

        WSPersonRelationship wsPersonRelationship = new WSPersonRelationship();

        // The header configuration depends on whether the logged-in academy location uses the
        // "School" terminology, compared ignoring case. Because it is loaded only here, the
        // location seen on the first row decides the maps for every later row this instance maps.
        if (loaderHeaderCodeMap == null) {
            Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
            AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
            String terminology = academyLocation.getTerminology().getCodeName();
            boolean isSchool = "School".equalsIgnoreCase(terminology);
            loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
                    IMPORT_UTILITY_MASTER_CODE);
            loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
                    IMPORT_UTILITY_MASTER_CODE);
        }

        boolean isSibling = false;

        WSPerson wsRelatedPerson = new WSPerson();
        Person relatedPerson = null;

        String studentIDFS = fieldSet.readString(STUDENT_ID_HEADER_INDEX);

        Person person = null;
        Student student = null;
        // A blank or whitespace-only student id skips all relationship and login handling. The
        // matching else branch only checks whether the column is configured as mandatory.
        if (studentIDFS != null && !"".equals(studentIDFS.trim())) {

            // The output carries only the student's person id wrapped in a WSNameValue. The person
            // object itself is kept locally for the relationship and parent lookups further down.
            student = studentService.findByStudentCode(studentIDFS);
            if (student != null) {
                person = student.getPerson();
                WSNameValue personNameValue = new WSNameValue();
                personNameValue.setId(person.getId());
                wsPersonRelationship.setPerson(personNameValue);
            } else {
                // An unknown student code is reported with the code as the offending value.
                throwBindException(INVALID_STUDENT_ID, studentIDFS);
            }
            String studentNameFS = fieldSet.readString(STUDENT_NAME_HEADER_INDEX);
            // Student name must be non-blank but is only checked, never copied into the output.
            // The message takes its label from the code map.
            if (!StringUtils.isNotBlank(studentNameFS)) {
                throwBindException(loaderHeaderCodeMap.get("STUDENT_NAME_HEADER").getHeaderLabel() + ERROR,
                        studentNameFS);
            }

            // Create Login accepts Yes or No in any letter case; a blank value falls back to the
            // header's mandatory flag. The raw cell is reused later to decide whether a login code
            // is worked out.
            String loginReqFromFS = fieldSet.readString(IS_LOGIN_REQUIRED_HEADER_INDEX);

            if (loginReqFromFS != null && !"".equals(loginReqFromFS.trim())) {
                if (loginReqFromFS.equalsIgnoreCase("Yes")) {
                    wsPersonRelationship.setIsLoginRequired(true);
                } else if (loginReqFromFS.equalsIgnoreCase("No")) {
                    wsPersonRelationship.setIsLoginRequired(false);
                } else {
                    throwBindException(INVALID_LOGIN_REQUIRED, loginReqFromFS);
                }
            } else {
                if (loaderHeaderLabelMap.get(LOGIN_REQUIRED_HEADER).getIsMandatory()) {
                    throwBindException(loaderHeaderCodeMap.get("LOGIN_REQUIRED_HEADER").getHeaderLabel() + ERROR,
                            loginReqFromFS);
                }
            }

            // This column holds a student code for sibling relationships and a staff code for all
            // others.
            String employeeIDFS = fieldSet.readString(EMPLOYEE_ID_STUDENT_ID_HEADER_INDEX);
            String relationshipFromFS = fieldSet.readString(RELATIONSHIP_HEADER_INDEX);
            if (relationshipFromFS != null && !"".equals(relationshipFromFS.trim())) {

                // Naming the same code in both id columns is refused before the relationship is
                // examined, e.g. student "S1" with related id "S1". This applies whatever the
                // relationship.
                if (studentIDFS.equals(employeeIDFS)) {
                    throwBindException(SELF_SIBLING_SELECTED, studentIDFS);
                }

                // settingRelationShip stores the matching enum on wsPersonRelationship, so the
                // getter on the next line reads its result.
                settingRelationShip(wsPersonRelationship, relationshipFromFS);
                Relationship relationship = wsPersonRelationship.getRelationship();
                if (relationship != null) {
                    // Sibling means BROTHER or SISTER. It decides which table the related id is
                    // looked up in, makes the related id mandatory, and later keeps the login
                    // block from running.
                    isSibling = findSiblingRelation(wsPersonRelationship);
                    if (employeeIDFS != null && !"".equals(employeeIDFS.trim())) {

                        if (isSibling) {
                            // For siblings, the related id must resolve to a student, and that
                            // student's person becomes the related person.
                            Student relatedstudent = studentService.findByStudentForRelationShipUserCode(employeeIDFS);
                            if (relatedstudent != null) {
                                relatedPerson = relatedstudent.getPerson();
                                wsRelatedPerson.setId(relatedPerson.getId());
                                wsRelatedPerson.setIsEmployeeOfOrganization(true);
                            } else {
                                throwBindException(WRONG_RELATION_CODE_ERROR_MSG, employeeIDFS);
                            }
                        } else {

                            // For other relationships, the related id must resolve to a staff
                            // member. The staff code is kept as the user code, and the staff
                            // person is flagged as an employee of the organization.
                            Staff user = staffService.findByUserCode(employeeIDFS);

                            if (user == null) {
                                throwBindException(WRONG_RELATION_CODE_ERROR_MSG, employeeIDFS);
                            } else {
                                relatedPerson = user.getPerson();
                                wsRelatedPerson.setId(relatedPerson.getId());
                                wsRelatedPerson.setUserCode(user.getCode());
                                relatedPerson.setIsEmployeeOfOrganization(true);
                            }

                        }
                    } else {
                        // With no related id, a sibling row is reported as missing it. Any other
                        // relationship builds a new person from the row's person columns instead.
                        if (isSibling) {
                            throwBindException(EMPLOYEE_ID_IS_MANDATORY, "");
                        } else {
                            relatedPerson = createRelatedPerson(fieldSet);
                        }

                    }

                    if (relatedPerson != null) {

                        // Only a resolved or newly built person is copied into the output, through
                        // the PERSON_WITH_EXCLUSION Dozer mapping.
                        WSPerson wsPerson = mapper.map(relatedPerson, WSPerson.class, PERSON_WITH_EXCLUSION);
                        wsPersonRelationship.setRelatedPerson(wsPerson);
                    }
                } else {
                    // Reached when settingRelationShip left the relationship unset; the cell value
                    // is reported with it.
                    throwBindException(RELATION_VALID_ERROR_MSG, relationshipFromFS);
                }
            } else {
                // A blank relationship cell is reported here.
                throwBindException(MISSING_RELATION, relationshipFromFS);
            }

            // Builds and validates a person from the row's columns when no branch above set one,
            // so the person column checks also run on those paths.
            if (relatedPerson == null) {
                relatedPerson = createRelatedPerson(fieldSet);
            }

            // login and parent checking
            String loginUserIdFS = fieldSet.readString(USER_ID_HEADER_INDEX);
            String hasAccessToStudentFromFS = fieldSet.readString(IS_ACCESS_TO_STUDENT_HEADER_INDEX);

            // Login handling needs three things: Access to student exactly "Yes" (case-sensitive,
            // unlike Create Login, which ignores case), Create Login yes in any case, and a
            // non-sibling relationship. For example, "yes" in the access column skips this whole
            // block.
            if (hasAccessToStudentFromFS != null && !"".equals(hasAccessToStudentFromFS.trim())
                    && hasAccessToStudentFromFS.equals("Yes") && loginReqFromFS != null
                    && !"".equals(loginReqFromFS.trim()) && loginReqFromFS.equalsIgnoreCase("Yes")
                    && !isSibling) {

                Long existingUserId = null;
                // Finds an existing relationship of this type for the student's person. Together
                // with any parent already holding the login code, this gives the four cases below.
                PersonRelationship personRelationship = personRelationshipService
                        .findPersonRelationShipByRelationShip(wsPersonRelationship.getRelationship(), person.getId());

                if (loginUserIdFS != null && !"".equals(loginUserIdFS.trim())) {

                    // For a supplied User ID there are four cases. If both a relationship and a
                    // parent are found and point at the same person, that parent's id is reused.
                    // If they point at different persons, or a parent exists with no relationship,
                    // the code counts as taken. A relationship without a parent reuses the related
                    // person's parent id, if one exists. When neither is found, the code becomes a
                    // new login.
                    Parent parent = parentService.getExistingParent(loginUserIdFS, person.getId());
                    if (personRelationship != null && parent != null) {
                        // The comparison goes through longValue so the ids are compared as numbers
                        // rather than as Long object references.
                        if (personRelationship.getRelatedPerson().getId().longValue()
                                == parent.getPerson().getId().longValue()) {
                            wsPersonRelationship.setUserLoginCode(loginUserIdFS);
                            existingUserId = parent.getId();
                            wsPersonRelationship.setExistingUserId(existingUserId);
                        } else {
                            throwBindException(USER_ID_IS_ALREADY_EXIST, loginUserIdFS);
                        }
                    } else if (personRelationship == null && parent != null) {
                        throwBindException(USER_ID_IS_ALREADY_EXIST, loginUserIdFS);
                    } else if (personRelationship != null && parent == null) {

                        Parent parent2 = parentService
                                .findParentByPersonId(personRelationship.getRelatedPerson().getId());
                        if (parent2 != null) {
                            wsPersonRelationship.setExistingUserId(parent2.getId());

                        }
                        wsPersonRelationship.setUserLoginCode(loginUserIdFS);

                    }

                    else {
                        wsPersonRelationship.setUserLoginCode(loginUserIdFS);
                    }
                } else {

                    // With no User ID in the row, a code is generated from the student code and
                    // passed through the same four cases.
                    String dynamicUserCode = getDynmicUserCode(student);

                    Parent parent = parentService.getExistingParent(dynamicUserCode, person.getId());

                    if (personRelationship != null && parent != null) {
                        if (personRelationship.getRelatedPerson().getId().longValue()
                                == parent.getPerson().getId().longValue()) {
                            wsPersonRelationship.setUserLoginCode(dynamicUserCode);
                            existingUserId = parent.getId();
                            wsPersonRelationship.setExistingUserId(existingUserId);

                        } else {
                            throwBindException(USER_ID_IS_ALREADY_EXIST, dynamicUserCode);
                        }
                    } else if (personRelationship == null && parent != null) {
                        throwBindException(USER_ID_IS_ALREADY_EXIST, dynamicUserCode);
                    } else if (personRelationship != null && parent == null) {

                        Parent parent2 = parentService
                                .findParentByPersonId(personRelationship.getRelatedPerson().getId());
                        if (parent2 != null) {
                            wsPersonRelationship.setExistingUserId(parent2.getId());
                        }
                        wsPersonRelationship.setUserLoginCode(dynamicUserCode);
                    }

                    else {
                        wsPersonRelationship.setUserLoginCode(dynamicUserCode);
                    }
                }

                // password field checking

                String pwdFS = fieldSet.readString(PASSWORD_HEADER_INDEX);
                // The password is checked against the policy only when given. The local
                // existingUserId is non-null only in the first case; the third case stores an id
                // on the output but not in this local, so the check receives null there.
                if (pwdFS != null && !"".equals(pwdFS.trim())) {
                    Boolean isValidPassword = commonCodeImportUtility.validatePasswordAgainstPolicy(existingUserId,
                            pwdFS);
                    if (Boolean.TRUE.equals(isValidPassword)) {
                        wsPersonRelationship.setPassword(pwdFS);
                    } else {
                        throwBindException(INVALID_PASSWORD_POLICY, pwdFS);
                    }
                } else {
                    // A blank password falls back to the header's mandatory flag.
                    if (loaderHeaderLabelMap.get(PASSWORD_HEADER).getIsMandatory()) {
                        throwBindException(loaderHeaderCodeMap.get("PASSWORD_HEADER").getHeaderLabel() + ERROR,
                                pwdFS);
                    }
                }
            }
        } else {
            // The student id column was blank; this is an error only when the header is configured
            // as mandatory.
            if (loaderHeaderLabelMap.get(STUDENTID_HEADER).getIsMandatory()) {
                throwBindException(loaderHeaderCodeMap.get("STUDENTID_HEADER").getHeaderLabel() + ERROR, studentIDFS);
            }
        }

        // A present academy location id is parsed with Long.valueOf, so non-numeric text throws
        // NumberFormatException. A present id also replaces the static value; a blank cell takes
        // whatever an earlier row left, or null. For example, if row 1 gives 7 and row 2 is blank,
        // row 2 also gets 7.
        String academyLocationIdFromFS = fieldSet.readString(ACADEMY_LOCATION_ID_HEADER_INDEX);
        if (academyLocationIdFromFS != null && !"".equals(academyLocationIdFromFS.trim())) {
            wsPersonRelationship.setAcademyLocationId(Long.valueOf(academyLocationIdFromFS));
            loginAlId = Long.valueOf(academyLocationIdFromFS);
        } else {
            wsPersonRelationship.setAcademyLocationId(loginAlId);
        }

        // Follows the same rule as the academy location: a present value is parsed and remembered
        // in the static field, and a blank cell reuses the last remembered login user id.
        String loginUserFromFS = fieldSet.readString(LOGGED_IN_USERID_HEADER_INDEX);
        if (loginUserFromFS != null && !"".equals(loginUserFromFS.trim())) {
            wsPersonRelationship.setLoginUserId(Long.valueOf(loginUserFromFS));
            loginUserId = Long.valueOf(loginUserFromFS);
        } else {
            wsPersonRelationship.setLoginUserId(loginUserId);
        }

        return wsPersonRelationship;
    }

    /**
     * Builds a parent user code from the student code and the next free "-P" counter.
     */
    private String getDynmicUserCode(Student student) {

        Parent parentWithThisCodeExist = null;
        boolean isNotUniqueCode = true;
        String dynamicUserCode = "";
        // Starts from the highest parent counter recorded for the student's person and tries each
        // next number until no parent holds the code. For example, student code "S100" with a
        // count of 2 tries "S100-P3", then "S100-P4" if that is taken. A null count throws
        // NullPointerException when unboxed for the increment.
        Integer currentCount = parentService.getMaximumParentCount(student.getPerson().getId());
        do {
            parentWithThisCodeExist = null;
            dynamicUserCode = "";
            currentCount += 1;
            dynamicUserCode = student.getCode() + "-P" + currentCount;

            // Uniqueness is checked with a null second argument, unlike the calls in mapFieldSet,
            // which pass the student's person id.
            parentWithThisCodeExist = parentService.getExistingParent(dynamicUserCode, null);

            if (parentWithThisCodeExist == null) {
                isNotUniqueCode = false;
            }

        } while (isNotUniqueCode);

        // The loop exits only once a lookup finds no parent, so the first free code is returned.
        return dynamicUserCode;
    }

    /**
     * Compares code names, ignoring case, against BROTHER and SISTER and returns true on the first
     * match. The relationship on the argument must be non-null; mapFieldSet checks this before
     * calling.
     */
    private boolean findSiblingRelation(WSPersonRelationship wsPersonRelationship) {
        List<Relationship> relationships = new ArrayList<>();
        relationships.add(Relationship.BROTHER);
        relationships.add(Relationship.SISTER);
        Relationship relationFromLoader = wsPersonRelationship.getRelationship();
        for (Relationship relation : relationships) {
            if (relation.getCodeName().equalsIgnoreCase(relationFromLoader.getCodeName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param field
     * @param maxLength
     * @return false when field is longer than maxLength
     */
    private static Boolean validateMaxCharacters(String field, int maxLength) {
        // Null counts as allowed, and a length equal to maxLength passes: with a limit of 45, a
        // 45-character value passes and a 46-character value does not. Length is counted on the
        // untrimmed string.
        boolean isAllowed = true;
        if (field != null) {
            if (field.length() > maxLength) {
                isAllowed = false;
            }
        }

        return isAllowed;
    }

    /**
     * @param fieldSet
     * @return the related person built and validated from the row
     */
    private Person createRelatedPerson(FieldSet fieldSet) throws BindException {

        // Validates the person columns roughly in column order, setting each accepted value on a
        // new Person. Most blank columns are errors only when their header is mandatory in the
        // configuration. First Name, Gender, Alternate No. availability, Email ID, Access to
        // student and Is Emergency contact are required regardless of configuration.
        Person relatedPerson = new Person();
        String salutionFromFS = fieldSet.readString(SALUTATION_HEADER_INDEX);
        String firstNameFromFS = fieldSet.readString(FIRST_NAME_HEADER_INDEX);
        String middleNameFromFS = fieldSet.readString(MIDDLE_NAME_HEADER_INDEX);

        String lastNameFromFS = fieldSet.readString(LAST_NAME_HEADER_INDEX);
        String genderFromFS = fieldSet.readString(GENDER_HEADER_INDEX);

        // Contact Info
        String mobileCountryCodeFromFS = fieldSet.readString(MOBILE_COUNTRY_CODE_HEADER_INDEX);
        String mobileNoFromFS = fieldSet.readString(MOBILE_NO_HEADER_INDEX);
        String phoneCountryCodeFromFS = fieldSet.readString(PHONE_COUNTRY_CODE_HEADER_INDEX);
        String phoneAreaCodeFromFS = fieldSet.readString(PHONE_AREA_CODE_HEADER_INDEX);
        String phoneNoFromFS = fieldSet.readString(PHONE_NO_HEADER_INDEX);

        String emailIdFromFS = fieldSet.readString(EMAIL_HEADER_INDEX);

        // The salutation is matched, ignoring case, against every stored salutation; the first
        // match is set on the person.
        if (salutionFromFS != null && !"".equals(salutionFromFS.trim())) {

            int length = salutionFromFS.length();
            System.out.println(length);
            List<Salutation> salutations = salutationService.findAll();
            Boolean isSalutation = false;
            for (Salutation salutation : salutations) {
                if (salutionFromFS.equalsIgnoreCase(salutation.getSalutationName())) {
                    relatedPerson.setSalutation(salutation);
                    isSalutation = true;
                    break;
                }
            }
            if (isSalutation == false) {
                throwBindException(INVALID_SALUTATION, salutionFromFS);
            }

        } else {
            if (loaderHeaderLabelMap.get(SALUTATION_HEADER).getIsMandatory()) {
                throwBindException(loaderHeaderCodeMap.get("SALUTATION_HEADER").getHeaderLabel() + ERROR,
                        salutionFromFS);

            }
        }
        if (firstNameFromFS != null && !"".equals(firstNameFromFS.trim())) {
            relatedPerson.setFirstName(firstNameFromFS);
        } else {
            throwBindException(FIRST_NAME_ERROR_MSG, firstNameFromFS);
        }
        if (middleNameFromFS != null && !"".equals(middleNameFromFS.trim())) {
            relatedPerson.setMiddleName(middleNameFromFS);
        } else {
            if (loaderHeaderLabelMap.get(MIDDLE_NAME_HEADER).getIsMandatory()) {
                throwBindException(loaderHeaderCodeMap.get("MIDDLE_NAME_HEADER").getHeaderLabel() + ERROR,
                        middleNameFromFS);
            }

        }
        if (lastNameFromFS != null && !"".equals(lastNameFromFS.trim())) {
            relatedPerson.setLastName(lastNameFromFS);
        } else {
            if (loaderHeaderLabelMap.get(LAST_NAME_HEADER).getIsMandatory()) {
                throwBindException(loaderHeaderCodeMap.get("LAST_NAME_HEADER").getHeaderLabel() + ERROR,
                        lastNameFromFS);
            }

        }
        // Gender is required and is matched, ignoring case, against the stored GenderCSM values.
        if (genderFromFS == null || genderFromFS.trim().equals("")) {
            throwBindException(GENDER_CAN_NOT_EMPTY, genderFromFS);

        } else {
            List<GenderCSM> genderCSMs = genderService.findAll();
            Boolean isGender = false;
            for (GenderCSM genderCSM : genderCSMs) {
                if (genderFromFS.equalsIgnoreCase(genderCSM.getValue())) {
                    relatedPerson.setGenderCSM(genderCSM);
                    isGender = true;
                    break;
                }
            }
            if (isGender == false) {
                throwBindException(INVALID_GENDER, genderFromFS);
            }

        }

        String birthDateFromFS = fieldSet.readString(DOB_HEADER_INDEX);
        Date dateOfBirth;
        // A null result from getConvertedDateFromFieldSet gives the format message. A parsed date
        // later than the current moment is refused; any earlier date, including one earlier today,
        // is accepted.
        if (birthDateFromFS != null && !"".equals(birthDateFromFS.trim())) {
            dateOfBirth = commonCodeImportUtility.getConvertedDateFromFieldSet(birthDateFromFS);
            if (dateOfBirth != null) {
                if (dateOfBirth.compareTo(new Date()) <= 0) {
                    relatedPerson.setBirthDate(dateOfBirth);
                } else {
                    throwBindException(BIRTH_DATE, birthDateFromFS);
                }

            } else {
                throwBindException(INVALID_BIRTH_DATE, birthDateFromFS);
            }
        } else {
            if (loaderHeaderLabelMap.get(DATE_OF_BIRTH_HEADER).getIsMandatory()) {
                throwBindException(loaderHeaderCodeMap.get("DATE_OF_BIRTH_HEADER").getHeaderLabel() + ERROR,
                        birthDateFromFS);
            }
        }

        String maritalStatusFromFS = fieldSet.readString(MARITAL_STATUS_HEADER_INDEX);

        if (maritalStatusFromFS == null || maritalStatusFromFS.trim().equals("")) {
            if (loaderHeaderLabelMap.get(MARITAL_STATUS_HEADER).getIsMandatory()) {
                throwBindException(loaderHeaderCodeMap.get("MARITAL_STATUS_HEADER").getHeaderLabel() + ERROR,
                        maritalStatusFromFS);
            }
        } else {
            // Marital status is matched, ignoring case, against the stored values. A blank value
            // is allowed unless the header is mandatory.
            List<MaritalStatusCSM> maritalStatusCSM = maritalStatusCSMService.findAll();
            Boolean isMaritalstatus = false;
            for (MaritalStatusCSM maritalStatus : maritalStatusCSM) {
                if (maritalStatusFromFS.equalsIgnoreCase(maritalStatus.getValue())) {
                    relatedPerson.setMaritalStatusId(maritalStatus);
                    isMaritalstatus = true;
                    break;
                }
            }
            if (isMaritalstatus == false) {
                throwBindException(INVALID_MARITAL_STATUS, maritalStatusFromFS);
            }

        }

        String occupationFromFS = fieldSet.readString(OCCUPATION_HEADER_INDEX);

        // Occupation is limited to 100 characters. Vehicle licence number, designation and
        // business name below are each limited to 45.
        if (occupationFromFS != null && !"".equals(occupationFromFS.trim())) {
            if (validateMaxCharacters(occupationFromFS, 100)) {
                relatedPerson.setOccupation(occupationFromFS);
            } else {
                throwBindException(INVALID_OCCUPATION, occupationFromFS);
            }
        } else {
            if (loaderHeaderLabelMap.get(OCCUPATION_HEADER).getIsMandatory()) {
                throwBindException(loaderHeaderCodeMap.get("OCCUPATION_HEADER").getHeaderLabel() + ERROR,
                        occupationFromFS);
            }
        }

        String vehicleLiscenceNoFromFS = fieldSet.readString(VEHICLE_LISCENCE_NO_HEADER_INDEX);
        if (vehicleLiscenceNoFromFS != null && !"".equals(vehicleLiscenceNoFromFS.trim())) {
            if (validateMaxCharacters(vehicleLiscenceNoFromFS, 45)) {
                relatedPerson.setVehicleLicenseNo(vehicleLiscenceNoFromFS);
            } else {
                throwBindException(INVALID_VEHICLE_LISCENCE_NO, vehicleLiscenceNoFromFS);
            }
        } else {
            if (loaderHeaderLabelMap.get(VEHICAL_LISCENCE_NO_HEADER).getIsMandatory()) {
                throwBindException(loaderHeaderCodeMap.get("VEHICAL_LISCENCE_NO_HEADER").getHeaderLabel() + ERROR,
                        vehicleLiscenceNoFromFS);
            }
        }

        String designationFromFS = fieldSet.readString(DESIGNATION_HEADER_INDEX);
        if (designationFromFS != null && !"".equals(designationFromFS.trim())) {
            if (validateMaxCharacters(designationFromFS, 45)) {
                relatedPerson.setParentDesignation(designationFromFS);
            } else {
                throwBindException(INVALID_DESIGNATION, designationFromFS);
            }

        } else {
            if (loaderHeaderLabelMap.get(DESIGNATION_HEADER).getIsMandatory()) {
                throwBindException(loaderHeaderCodeMap.get("DESIGNATION_HEADER").getHeaderLabel() + ERROR,
                        designationFromFS);
            }

        }

        String businessFromFS = fieldSet.readString(BUSINESS_HEADER_INDEX);
        if (businessFromFS != null && !"".equals(businessFromFS.trim())) {
            if (validateMaxCharacters(businessFromFS, 45)) {
                relatedPerson.setBusinessName(businessFromFS);
            } else {
                throwBindException(INVALID_BUSINESS_NAME, businessFromFS);
            }

        } else {
            if (loaderHeaderLabelMap.get(BUSINESS_NAME_HEADER).getIsMandatory()) {
                throwBindException(loaderHeaderCodeMap.get("BUSINESS_NAME_HEADER").getHeaderLabel() + ERROR,
                        businessFromFS);
            }

        }

        // The print name joins first and last name with a space, or first, middle and last when a
        // middle name was set: "Jo", "K", "Lee" gives "Jo K Lee". The short name is the first name
        // alone.
        relatedPerson.setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getLastName());
        if (relatedPerson.getMiddleName() != null) {
            relatedPerson.setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getMiddleName() + " "
                    + relatedPerson.getLastName());
        }
        relatedPerson.setShortName(relatedPerson.getFirstName());

        // Contact Info Validation
        if (StringUtil.isNullOrEmpty(mobileCountryCodeFromFS) && StringUtil.isNullOrEmpty(mobileNoFromFS)) {
            // Mobile country code and mobile number must both be given or both be blank. Both
            // blank clears them; one alone gives a message naming the missing column as required
            // for the other. StringUtil.isNullOrEmpty does not trim, so a cell of spaces counts as
            // given.
            relatedPerson.setMobileCountryCode(null);
            relatedPerson.setMobileNumber(null);
        } else if (!StringUtil.isNullOrEmpty(mobileCountryCodeFromFS) && !StringUtil.isNullOrEmpty(mobileNoFromFS)) {

            // The string returned by isValidCellCountryCode, not the raw cell, is stored. A blank
            // result gives the configured label plus " is not valid.".
            String validMobileCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(mobileCountryCodeFromFS);
            if (StringUtils.isNotBlank(validMobileCellCountryCode)) {
                relatedPerson.setMobileCountryCode(validMobileCellCountryCode);
            } else {
                throwBindException(loaderHeaderLabelMap.get(MOBILE_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_NOT_VALID,
                        mobileCountryCodeFromFS);
            }
            Boolean isValidMobileNo = commonCodeImportUtility.isValidMobile(mobileNoFromFS);
            if (isValidMobileNo) {
                relatedPerson.setMobileNumber(mobileNoFromFS);
            } else {
                throwBindException(INVALID_MOBILE_NO, mobileNoFromFS);
            }

        } else if (StringUtil.isNullOrEmpty(mobileCountryCodeFromFS)) {
            throwBindException(loaderHeaderLabelMap.get(MOBILE_COUNTRY_CODE_HEADER).getHeaderLabel()
                    + IS_REQUIRED_TO_ADD + loaderHeaderLabelMap.get(MOBILE_NO_HEADER).getHeaderLabel(), mobileNoFromFS);
        } else if (StringUtil.isNullOrEmpty(mobileNoFromFS)) {
            throwBindException(loaderHeaderLabelMap.get(MOBILE_NO_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD
                    + loaderHeaderLabelMap.get(MOBILE_COUNTRY_CODE_HEADER).getHeaderLabel(), mobileCountryCodeFromFS);
        }

        // The landline has three parts (country code, area code and number), which must all be
        // present or all be blank; all blank clears them on the person.
        if (StringUtil.isNullOrEmpty(phoneCountryCodeFromFS) && StringUtil.isNullOrEmpty(phoneAreaCodeFromFS)
                && StringUtil.isNullOrEmpty(phoneNoFromFS)) {
            relatedPerson.setPhoneCountryCode(null);
            relatedPerson.setPhoneAreaCode(null);
            relatedPerson.setPhoneNo(null);
        } else if (!StringUtil.isNullOrEmpty(phoneCountryCodeFromFS) && !StringUtil.isNullOrEmpty(phoneAreaCodeFromFS)
                && !StringUtil.isNullOrEmpty(phoneNoFromFS)) {

            String validPhoneCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(phoneCountryCodeFromFS);

            // Length bounds are looked up for the code returned by the validity check and stored
            // in minPhLength and maxPhLength before that code's blank check runs.
            CountryCodeModel model = countryService.numberLengthByCountryCode(validPhoneCellCountryCode);

            minPhLength = model.minPhoneLength;
            maxPhLength = model.maxPhoneLength;

            if (StringUtils.isNotBlank(validPhoneCellCountryCode)) {
                relatedPerson.setPhoneCountryCode(validPhoneCellCountryCode);
            } else {
                throwBindException(INVALID_PHONE_COUNTRY_CODE, phoneCountryCodeFromFS);
            }

            // The area code is limited only by length, at most 11 characters.
            if (phoneAreaCodeFromFS.length() <= 11) {
                relatedPerson.setPhoneAreaCode(phoneAreaCodeFromFS);
            } else {
                throwBindException(INVALID_PHONE_AREA_CODE, phoneAreaCodeFromFS);
            }
            Boolean isValidPhoneNo = commonCodeImportUtility.isValidMobile(phoneNoFromFS);
            // The phone number must pass isValidMobile and fall within the country's bounds,
            // inclusive. For example, bounds of 7 and 10 accept "12345678" (8 characters) and
            // refuse an 11-digit number.
            if (phoneNoFromFS.length() >= minPhLength && phoneNoFromFS.length() <= maxPhLength && isValidPhoneNo) {
                relatedPerson.setPhoneNo(phoneNoFromFS);
            } else {
                throwBindException(PHONE_LENGTH_NOT_VALID, phoneNoFromFS);
            }
        } else {
            // For a partial landline, the pair checks come first, so a message can name both
            // missing parts. With only the area code given, the country-code-and-area check does
            // not match but the country-code-and-number check does. The single-part checks cover
            // the case of exactly one blank part.
            if (StringUtil.isNullOrEmpty(phoneCountryCodeFromFS) && StringUtil.isNullOrEmpty(phoneAreaCodeFromFS)) {
                throwBindException(PHONE_COUNTRY_CODE_AND_PHONE_AREA_CODE, ERROR);
            }
            if (StringUtil.isNullOrEmpty(phoneCountryCodeFromFS) && StringUtil.isNullOrEmpty(phoneNoFromFS)) {
                throwBindException(PHONE_COUNTRY_CODE_AND_PHONE_NUMBER, ERROR);
            }
            if (StringUtil.isNullOrEmpty(phoneAreaCodeFromFS) && StringUtil.isNullOrEmpty(phoneNoFromFS)) {
                throwBindException(PHONE_AREA_CODE_AND_PHONE_NUMBER, ERROR);
            }

            if (StringUtil.isNullOrEmpty(phoneCountryCodeFromFS)) {
                // These messages use the header constants directly rather than the configured
                // labels.
                throwBindException(PHONE_COUNTRY_CODE_HEADER + ERROR,
                        phoneCountryCodeFromFS);
            }
            if (StringUtil.isNullOrEmpty(phoneAreaCodeFromFS)) {
                throwBindException(PHONE_AREA_CODE_HEADER + ERROR, phoneAreaCodeFromFS);
            }
            if (StringUtil.isNullOrEmpty(phoneNoFromFS)) {
                throwBindException(PHONE_NO_HEADER + ERROR, phoneNoFromFS);
            }
        }

        // The availability flags compare exactly, so "yes" or "NO" is refused. A blank mobile flag
        // is allowed unless the header is mandatory.
        String isMobileAvailableForCommunicationFromFS = fieldSet
                .readString(IS_MOBILE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX);

        if (isMobileAvailableForCommunicationFromFS != null
                && !"".equals(isMobileAvailableForCommunicationFromFS.trim())) {

            Boolean isMobileAvailableForCommunication = true;
            if (isMobileAvailableForCommunicationFromFS.equals("No")
                    || isMobileAvailableForCommunicationFromFS.equals("Yes")) {
                if (isMobileAvailableForCommunicationFromFS.equals("No")) {
                    isMobileAvailableForCommunication = false;
                } else {
                    isMobileAvailableForCommunication = true;
                }
                relatedPerson.setIsMobUseForCommunication(isMobileAvailableForCommunication);
            } else {
                throwBindException(INVALID_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION,
                        isMobileAvailableForCommunicationFromFS);
            }
        } else {
            if (loaderHeaderLabelMap.get(MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER).getIsMandatory()) {
                throwBindException(MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_CAN_NOT_EMPTY,
                        isMobileAvailableForCommunicationFromFS);
            }
        }

        // The phone flag follows the same exact Yes/No rule, with blank allowed unless the header
        // is mandatory.
        String isPhoneAvailableForCommunicationFromFS = fieldSet
                .readString(IS_PHONE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX);

        if (isPhoneAvailableForCommunicationFromFS != null
                && !"".equals(isPhoneAvailableForCommunicationFromFS.trim())) {
            Boolean isPhoneAvailableForCommunication = true;
            if (isPhoneAvailableForCommunicationFromFS.equals("No")
                    || isPhoneAvailableForCommunicationFromFS.equals("Yes")) {
                if (isPhoneAvailableForCommunicationFromFS.equals("No")) {
                    isPhoneAvailableForCommunication = false;
                } else {
                    isPhoneAvailableForCommunication = true;
                }
                relatedPerson.setIsPhoneUseForCommunication(isPhoneAvailableForCommunication);
            } else {
                throwBindException(INVALID_PHONE_NO_AVAILABLE_FOR_COMMUNICATION,
                        isPhoneAvailableForCommunicationFromFS);
            }

        } else {
            if (loaderHeaderLabelMap.get(PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER).getIsMandatory()) {
                throwBindException(PHONE_NO_AVAILABLE_FOR_COMMUNICATION_CAN_NOT_EMPTY,
                        isPhoneAvailableForCommunicationFromFS);
            }

        }

        // Alternate Contact Info
        String alternateMobileCountryCodeFromFS = fieldSet.readString(ALTERNATE_MOBILE_COUNTRY_CODE_HEADER_INDEX);
        // The alternate country code is optional on its own. It is handled before the alternate
        // number because the number's check reads the code already stored on the person.
        if (StringUtils.isNotBlank(alternateMobileCountryCodeFromFS)) {
            String validAlternateMobileCellCountryCode = commonCodeImportUtility
                    .isValidCellCountryCode(alternateMobileCountryCodeFromFS);
            if (StringUtils.isNotBlank(validAlternateMobileCellCountryCode)) {
                relatedPerson.setAlternateMobileCountryCode(validAlternateMobileCellCountryCode);
            } else {
                throwBindException(loaderHeaderCodeMap.get("ALTERNATE_MOBILE_COUNTRY_CODE_HEADER").getHeaderLabel()
                        + IS_NOT_VALID, alternateMobileCountryCodeFromFS);
            }
        }

        // Alternate mobile number
        String alternateMobileNoFromFS = fieldSet.readString(ALTERNATE_MOBILE_NO_HEADER_INDEX);
        // An alternate number needs a stored alternate country code. Without one, the message
        // pairs the alternate number label with the Mobile No label from the code map.
        if (StringUtils.isNotBlank(alternateMobileNoFromFS)) {
            if (StringUtils.isNotEmpty(relatedPerson.getAlternateMobileCountryCode())) {
                Boolean isValidAlternateMobileNo = commonCodeImportUtility.isValidMobile(alternateMobileNoFromFS);
                if (isValidAlternateMobileNo) {
                    relatedPerson.setAlternateMobileNo(alternateMobileNoFromFS);
                } else {
                    throwBindException(INVALID_ALTERNATE_MOBILE_NO, alternateMobileNoFromFS);
                }
            } else {
                throwBindException(loaderHeaderCodeMap.get("ALTERNATE_MOBILE_NO_HEADER").getHeaderLabel()
                        + IS_REQUIRED_TO_ADD
                        + loaderHeaderCodeMap.get("MOBILE_NO_HEADER").getHeaderLabel(), alternateMobileNoFromFS);
            }
        } else {

            // A blank alternate number is an error only when its header is mandatory.
            if (loaderHeaderLabelMap.get(ALTERNATE_MOBILE_NO_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
                throwBindException(loaderHeaderCodeMap.get("ALTERNATE_MOBILE_NO_HEADER").getHeaderLabel()
                        + ERROR, alternateMobileNoFromFS);
            }
        }

        // Is Alternate Mo. available for communication

        String isAlternateMobileAvailableForCommunicationFromFS = fieldSet
                .readString(IS_ALTERNATE_MOBILE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX);

        // The alternate-availability flag is always required, even when no alternate number was
        // given, and accepts only exact "Yes" or "No".
        if (isAlternateMobileAvailableForCommunicationFromFS != null
                && !"".equals(isAlternateMobileAvailableForCommunicationFromFS.trim())) {
            Boolean isAlternateMobileAvailableForCommunication = true;
            if (isAlternateMobileAvailableForCommunicationFromFS.equals("No")
                    || isAlternateMobileAvailableForCommunicationFromFS.equals("Yes")) {
                if (isAlternateMobileAvailableForCommunicationFromFS.equals("No")) {
                    isAlternateMobileAvailableForCommunication = false;
                } else {
                    isAlternateMobileAvailableForCommunication = true;
                }
                relatedPerson.setIsAlternateMobUseForCommunication(isAlternateMobileAvailableForCommunication);
            } else {
                throwBindException(INVALID_ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION,
                        isAlternateMobileAvailableForCommunicationFromFS);
            }
        } else {
            throwBindException(ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_CAN_NOT_EMPTY,
                    isAlternateMobileAvailableForCommunicationFromFS);
        }

        // Email
        if (emailIdFromFS != null && !"".equals(emailIdFromFS.trim())) {
            // Email is required regardless of header configuration and must pass
            // isValidEmailAddress before it is set.
            Boolean isvalidEmail = commonCodeImportUtility.isValidEmailAddress(emailIdFromFS);
            if (isvalidEmail) {
                relatedPerson.setEmailId(emailIdFromFS);
            } else {
                throwBindException(INVALID_EMAIL, emailIdFromFS);
            }

        } else {
            throwBindException(EMAIL_ID_CANNOT_EMPTY, emailIdFromFS);
        }

        // Does has access to student
        String hasAccessToStudentFromFS = fieldSet.readString(IS_ACCESS_TO_STUDENT_HEADER_INDEX);

        // Access to student is read again here to set the person's flag; mapFieldSet reads the
        // same column separately for its login decision. Only exact "Yes" or "No" is accepted, and
        // blank is always refused.
        if (hasAccessToStudentFromFS != null && !"".equals(hasAccessToStudentFromFS.trim())) {

            Boolean hasAccessToStudent = true;
            if (hasAccessToStudentFromFS.equals("No") || hasAccessToStudentFromFS.equals("Yes")) {
                if (hasAccessToStudentFromFS.equals("No")) {
                    hasAccessToStudent = false;
                } else {
                    hasAccessToStudent = true;
                }
                relatedPerson.setHaveAccessToLearner(hasAccessToStudent);
            } else {
                throwBindException(INVALID_ACCESS_TO_STUDENT, hasAccessToStudentFromFS);
            }
        } else {
            throwBindException(ACCESS_TO_STUDENT_CAN_NOT_EMPTY, hasAccessToStudentFromFS);
        }

        // Is emergency Contact
        String isEmergencyContactFromFS = fieldSet.readString(IS_EMERGENCY_CONTACT_HEADER_INDEX);
        // The emergency contact flag is always required and accepts only exact "Yes" or "No".
        if (isEmergencyContactFromFS != null && !"".equals(isEmergencyContactFromFS.trim())) {
            Boolean isEmergencyContact = true;
            if (isEmergencyContactFromFS.equals("No") || isEmergencyContactFromFS.equals("Yes")) {
                if (isEmergencyContactFromFS.equals("No")) {
                    isEmergencyContact = false;
                } else {
                    isEmergencyContact = true;
                }
                relatedPerson.setIsEmergencyContact(isEmergencyContact);
            } else {
                throwBindException(INVALID_IS_EMERGENCY_CONTACT, isEmergencyContactFromFS);
            }
        } else {
            throwBindException(IS_EMERGENCY_CONTACT_CAN_NOT_EMPTY, isEmergencyContactFromFS);
        }

        return relatedPerson;
    }

    /**
     * @param wsPersonRelationship
     * @param relationshipFromFS
     */
    private void settingRelationShip(WSPersonRelationship wsPersonRelationship, String relationshipFromFS)
            throws BindException {

        // Matches the cell, ignoring case, against the code names from
        // Relationship.getRelationships() and stores the first match on wsPersonRelationship. A
        // cell matching no code name gives the Invalid Relationship message.
        List<Relationship> relationships = Relationship.getRelationships();
        Boolean isRelationShip = false;
        for (Relationship relationship : relationships) {
            if (relationship.getCodeName().equalsIgnoreCase(relationshipFromFS)) {
                wsPersonRelationship.setRelationship(relationship);
                isRelationShip = true;
                break;
            }
        }
        if (isRelationShip == false) {
            throwBindException(INVALID_RELATIONSHIP, relationshipFromFS);
        }
    }

}
