package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.HostelApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSApplicantOtherDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.aim.AIMAppCodeDateTimeStampModel;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.dao.PostSchoolStudiesSectionDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.UITranslation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.ApplicationFollowUpReportModel;
import in.oblaro.academia.server.model.FindDuplicateApplicantModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.UITranslationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.StringUtility;
import in.oblaro.messaging.model.PersonInfoMsgModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Application service: mostly read-only pass-throughs to the DAOs, plus NPF application creation,
 * duplicate-applicant checks and a rule-driven eligibility calculation over JSON rules and the
 * applicant's education history.
 */
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {

    private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);

    @Autowired
    @Qualifier("applicationDAO")
    @Lazy
    protected ApplicationDAO applicationDAO;

    @Autowired
    private ApplicantPersonDAO applicantPersonDAO;

    @Autowired
    private EntitySequenceGenerator entitySequenceGenerator;

    @Autowired
    private IntakeYearDAO intakeYearDAO;

    @Autowired
    private UITranslationService uiTranslationService;

    @Autowired
    private PostSchoolStudiesSectionDAO postSchoolStudiesSectionDAO;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AIMAppCodeDateTimeStampModel> getApplicationCodeListByDateTimeStamp(Date datetimestampDate) {
        return applicationDAO.getApplicationCodeListByDateTimeStamp(datetimestampDate);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Application> findApplicantPersonDetailsList(List<Long> applicationIdList) {
        return applicationDAO.findApplicantPersonDetails(applicationIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSNameValue findLinkStudentIdByApplicationId(Long id) {
        return applicationDAO.findLinkStudentIdByApplicationId(id);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Application> findApplicantionsByIds(List<Long> applicationIdList) {
        return applicationDAO.findApplicantionsByIds(applicationIdList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Set<String> findDuplicateRecordListOptimized(FindDuplicateApplicantModel findDuplicateApplicantModel) {
        // Nulls are removed before the duplicate check, so they never count as a repeated value.
        // removeAll needs a mutable list from the DAO.
        List<String> personList = applicationDAO.findDuplicateRecordListNew(findDuplicateApplicantModel);

        personList.removeAll(Collections.singleton(null));
        return DAOUtil.findDuplicateBySetAdd(personList);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, ParentDetailModel> findApplicantParentInformation(List<Long> applicationIds, Relationship relationShip) {
        return applicationDAO.findApplicantParentInformation(applicationIds, relationShip);
    }

    /**
     * Keys are upper-cased names, so lookups must upper-case too. A later entry with the same name
     * in a different case replaces the earlier one.
     */
    private Map<String, DropDown> dropDownMap(List<DropDown> dropDownList) {
        Map<String, DropDown> map = new HashMap<>();
        for (DropDown dropDown : dropDownList) {
            map.put(dropDown.getName().toUpperCase(), dropDown);
        }
        return map;
    }

    /**
     * Keyed by upper-cased exam code, and later entries win. A null or empty list gives an empty
     * map.
     */
    private Map<String, ApplicantEducationHistory> applicationEducationMap(List<ApplicantEducationHistory> list) {
        Map<String, ApplicantEducationHistory> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (ApplicantEducationHistory applicantEducationHistory : list) {
                map.put(applicantEducationHistory.getExamPassed().getCode().toUpperCase(), applicantEducationHistory);
            }
        }
        return map;
    }

    /**
     * Every element must be a JSONObject with a non-null "EXAM". Keys are upper-cased, so exams
     * differing only in case collapse to the last one.
     */
    private Map<String, JSONObject> jsonObjectMap(JSONArray array) {
        Map<String, JSONObject> jsonMap = new HashMap<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = (JSONObject) array.get(i);
            jsonMap.put(object.get("EXAM").toString().toUpperCase(), object);
        }
        return jsonMap;
    }

    /**
     * Builds a lookup key from the rule exams in sorted order. Each exam gets _YES (rule met), _NO
     * (specialization or subject rule failed) or _BLANK (applicant has no such exam), joined by
     * "_". For example, exams B and A with only A met give "A_YES_B_BLANK". The matching drop-down
     * is returned, or null if none matches. The passed dropdown is returned unchanged when the
     * history is empty or any entry's board is not one of the listed codes.
     */
    private DropDown calculateArrayBasedEligibility(JSONArray array,
            List<ApplicantEducationHistory> applicationEducationList,
            Map<String, DropDown> dropDownMap,
            DropDown dropdown) {

        Map<String, JSONObject> jsonMap = jsonObjectMap(array);
        Boolean eligibility = null;
        Map<String, ApplicantEducationHistory> educationMap = applicationEducationMap(applicationEducationList);
        List<String> keys = new ArrayList<>(jsonMap.keySet());
        StringBuilder dropDownKey = new StringBuilder();
        // Sorting makes the key independent of the order in the JSON array.
        Collections.sort(keys);
        if (CollectionUtils.isEmpty(applicationEducationList)) {
            return dropdown;
        }
        for (ApplicantEducationHistory applicationEducation : applicationEducationList) {
            boolean status = false;
            if (applicationEducation.getExamBoard() != null && applicationEducation.getExamBoard().getId() != null) {
                String examBoardcode = applicationEducation.getExamBoard().getCode();
                List<String> itemcode = Arrays.asList("1", "3", "4", "10");
                status = itemcode.contains(examBoardcode);
            }
            if (!status) {
                return dropdown;
            }
        }

        for (String examPassed : keys) {
            ApplicantEducationHistory applicationEducation = educationMap.get(examPassed.toUpperCase());
            JSONObject object = jsonMap.get(examPassed);
            dropDownKey.append(examPassed.toUpperCase());
            if (!ObjectUtils.isEmpty(applicationEducation)) {
                String heValues = (String) object.get("HE");
                if (checkIsHEExist(heValues, applicationEducation)) {

                    boolean status = false;
                    if (applicationEducation.getExamBoard() != null && applicationEducation.getExamBoard().getId() != null) {
                        String examBoardcode = applicationEducation.getExamBoard().getCode();
                        List<String> itemcode = Arrays.asList("1", "3", "4", "10");
                        status = itemcode.contains(examBoardcode);
                    }
                    if (!status) {
                        return dropdown;
                    }
                    eligibility = calculateSubjectBasedEligibility(applicationEducation, object);
                    if (eligibility) {
                        dropDownKey.append("_");
                        dropDownKey.append("YES");
                    } else {
                        dropDownKey.append("_");
                        dropDownKey.append("NO");
                    }
                } else {
                    dropDownKey.append("_");
                    dropDownKey.append("NO");
                }
            } else {
                dropDownKey.append("_");
                dropDownKey.append("BLANK");
            }
            dropDownKey.append("_");
        }
        // Strips the trailing "_". The array needs at least one entry: an empty one leaves the
        // builder empty, and substring(0, -1) throws.
        String key = dropDownKey.substring(0, dropDownKey.length() - "_".length());
        logger.debug("Drop Down key :" + key.toString());
        return dropDownMap.get(key.toUpperCase());
    }

    /**
     * A null HE list means no specialization restriction. Otherwise the specialization must equal
     * one comma-separated item exactly. Items are not trimmed, so "A, B" matches "A" but not "B".
     */
    private Boolean checkIsHEExist(String heValues, ApplicantEducationHistory applicationEducation) {
        if (heValues != null) {
            String heData[] = heValues.split(",");
            for (int i = 0; i < heData.length; i++) {
                if (heData[i].equals(applicationEducation.getSpecialization())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Missing BOARD and AGG are written into the rule object from the applicant's own values, so
     * they match trivially here and remain on the passed array afterwards. A blank percentage is
     * stored as "0" on the entity. For example, percentage "65" against AGG "60" goes on to the
     * subject rules, while "55" fails.
     */
    private boolean calculateSubjectBasedEligibility(ApplicantEducationHistory applicationEducation,
            JSONObject object) {
        boolean eligibility = false;
        if (object.get("BOARD") == null) {
            object.put("BOARD", applicationEducation.getExamBoard().getCode());
        }
        if (applicationEducation.getPercentage() == null || applicationEducation.getPercentage().isEmpty()) {
            applicationEducation.setPercentage("0");
        }
        if (object.get("AGG") == null) {
            object.put("AGG", applicationEducation.getPercentage());
        }
        if (object.get("BOARD").equals(applicationEducation.getExamBoard().getCode())) {
            double agg = convertToDouble(StringUtility.isAlphaNumericReturnZero(applicationEducation.getPercentage()));
            double aggJson = convertToDouble(StringUtility.isAlphaNumericReturnZero(object.get("AGG").toString()));
            Map<String, ApplicantSubjectMarkInfo> map = subjectMap(applicationEducation.getSubjectMarkInfo());
            if (agg >= aggJson) {
                // Reached only when the aggregate passes. SUBS must then be present, since its
                // groups are read without a null check.
                JSONObject subjectObject = (JSONObject) object.get("SUBS");
                boolean eligibility1 = false;
                eligibility = subjectEligibilityWithJSONObject(subjectObject, map, eligibility1);
            }
        }
        return eligibility;
    }

    /**
     * All present groups must pass: HL, AD, and each inner array of OTHER. A group passes when at
     * least one of its subjects is in range. If no group is present, the result is false.
     */
    private boolean subjectEligibilityWithJSONObject(JSONObject subjectObject,
            Map<String, ApplicantSubjectMarkInfo> map, boolean eligibility1) {
        boolean eligibility = false;
        JSONArray homeLanguageJson = (JSONArray) subjectObject.get("HL");
        JSONArray AditionalLanguageJson = (JSONArray) subjectObject.get("AD");
        JSONArray OtherLanguageJson = (JSONArray) subjectObject.get("OTHER");
        ArrayList<JSONObject> arrayHomeLang = new ArrayList<>();
        if (homeLanguageJson != null) {
            for (int i = 0; i < homeLanguageJson.size(); i++) {
                arrayHomeLang.add((JSONObject) homeLanguageJson.get(i));
            }
        }
        // home-language subject with the highest minimum is excluded from the additional-language check
        Collections.sort(arrayHomeLang, (c1, c2) -> {
            // MIN must be present on every HL entry, because toString is called on it. The
            // comparison is numeric as Long, in descending order, so HL [{SUB X, MIN 50}, {SUB Y,
            // MIN 40}] excludes X from the AD check.
            return Long.valueOf(StringUtility.isAlphaNumericReturnZero(c2.get("MIN").toString()))
                    .compareTo(Long.valueOf(StringUtility.isAlphaNumericReturnZero(c1.get("MIN").toString())));
        });

        String toRemoveSubjectCode = arrayHomeLang.isEmpty() ? null : arrayHomeLang.get(0).get("SUB").toString();
        if (homeLanguageJson != null) {
            eligibility = calculateSubjectMarksWithJsonMarks(homeLanguageJson, map, null, false);
            if (!eligibility) {
                return eligibility;
            }
        }
        if (AditionalLanguageJson != null) {
            eligibility = calculateSubjectMarksWithJsonMarks(AditionalLanguageJson, map, toRemoveSubjectCode, true);
            if (!eligibility) {
                return eligibility;
            }
        }
        if (OtherLanguageJson != null) {
            for (int i = 0; i < OtherLanguageJson.size(); i++) {
                eligibility = calculateSubjectMarksWithJsonMarks((JSONArray) OtherLanguageJson.get(i), map, null, false);
                if (!eligibility) {
                    return eligibility;
                }
            }
        }
        return eligibility;
    }

    /**
     * A subject passes when MIN <= marks <= MAX. A missing bound defaults to the marks themselves,
     * so that side is not checked. For example, MIN 40, MAX 100 and marks 55 pass. SUB is matched
     * exactly, without case folding. A subject the applicant lacks contributes nothing, and blank
     * marks are stored as "0" on the entity.
     */
    private boolean calculateSubjectMarksWithJsonMarks(JSONArray homeLanguageJson,
            Map<String, ApplicantSubjectMarkInfo> subjects, String excludeSubCode, Boolean isExclude) {
        Boolean eligibility = false;
        for (int j = 0; j < homeLanguageJson.size(); j++) {
            JSONObject subjectObject = (JSONObject) homeLanguageJson.get(j);
            // With isExclude set, the entry whose SUB equals excludeSubCode is skipped. A null
            // excludeSubCode skips nothing.
            if (isExclude && subjectObject.get("SUB").toString().equals(excludeSubCode)) {
                subjectObject = null;
            }
            if (subjectObject != null) {
                ApplicantSubjectMarkInfo subject = subjects.get(subjectObject.get("SUB").toString());
                if (subject != null) {
                    if (subject.getMarks() == null || subject.getMarks().isEmpty()) {
                        subject.setMarks("0");
                    }
                    double marks = 0;
                    marks = convertToDouble(StringUtility.isAlphaNumericReturnZero(subject.getMarks()));

                    double maxMarks;
                    if (subjectObject.get("MAX") == null) {
                        maxMarks = marks;
                    } else {
                        maxMarks =
                                convertToDouble(StringUtility.isAlphaNumericReturnZero(subjectObject.get("MAX").toString()));
                    }

                    double minMarks;
                    if (subjectObject.get("MIN") == null) {
                        minMarks = marks;
                    } else {
                        minMarks =
                                convertToDouble(StringUtility.isAlphaNumericReturnZero(subjectObject.get("MIN").toString()));
                    }

                    if (marks >= minMarks && marks <= maxMarks) {
                        eligibility = true;
                    }
                }

            }
        }
        return eligibility;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<String> findAllNationalId(String value, String query) {
        return applicationDAO.findAllNationalId(value, query);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean findApplicationHavingCurrentActivity(Long applicationProgramId, List<Long> currentActivityIds) {
        Application application = applicationDAO.findApplicationHavingCurrentActivity(applicationProgramId, currentActivityIds);
        // True only when a row is found and it carries an id.
        if (application != null && application.getId() != null) {

            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplicantHostelApplicationModel> findForHostelApplicationRoomAllottmentForApplicant(DataListCriteria dataListCriteria,
            HostelSetupTypeEnum applicationType, Long locationId, Long academyLocationId, String applicantId, Long hostelId,
            Long hostelApplicationSetupId, HostelApplicationStatusEnum applicationStatus, Long studentCategoryId, String billStatus,
            Long yearId) {
        return applicationDAO.findForHostelApplicationRoomAllottmentForApplicant(dataListCriteria, applicationType, locationId,
                academyLocationId, applicantId, hostelId, hostelApplicationSetupId, applicationStatus, studentCategoryId, billStatus,
                yearId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplicantHostelApplicationModel> findALByAppHostelReqId(Long applicantHostelRequiredId) {
        return applicationDAO.findALByAppHostelReqId(applicantHostelRequiredId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Long> findApplicationIds(Map<String, Object> paramMap, List<Long> academyLocationIdList) {
        return applicationDAO.findByApplicationIds(paramMap, academyLocationIdList);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<PersonInfoMsgModel> findApplicantListContactInfo(List<Long> selectiveRecipientIds, Object object) {
        return applicationDAO.findApplicantListContactInfo(selectiveRecipientIds, object);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long createApplicationFromNPF(Application application) {
        Long applicationId = null;
        if (application != null) {
            application.setCurrentStatus(ApplicationStatus.SUBMITTED);
            application.setSubmissionDate(new Date());
            application.setApplicationCreationSource(ApplicationSource.DIRECT_APPLICATION);
            application.setApplicationIdentifier(ApplicationUniqueIdentifier.NPF);
            populateApplicationFollowUp(application, null);
            // The entity must be created first, because the unique id is generated from the
            // database id. The following update persists that generated id.
            applicationId = create(application);
            // generate application Id
            entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
            update(application);
            Map<GeneralConstants, String> map = new HashMap<>(0);
            // create external user and update the application
            createExternalUserAndUpdate(applicationId, application, map);

        }
        return applicationId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> getApplicationMap() {
        return applicationDAO.getApplicationMap();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Application findApplicantPersonByApplicationId(Long id) {
        return applicationDAO.findApplicantPersonByApplicationId(id);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String findApplicationByApplicantDetails(String nationalId, String firstName, String lastName, String dob,
            Long nationality, Boolean isSouthAfrican, String emailId,
            Boolean isEmailDuplicate) {
        List<Long> applicationIds = new ArrayList<>();
        List<Long> intakeYearIds = new ArrayList<>();
        intakeYearIds = intakeYearDAO.findIntakeYearByWhetherNpf(Boolean.TRUE);
        // The email clash is checked before the identity checks, so it is reported first when both
        // clash.
        if ((isEmailDuplicate != null) && isEmailDuplicate.equals(Boolean.TRUE)) {
            List<Long> applicationIdList = new ArrayList<>();
            applicationIdList = applicationDAO.findApplicationByApplicantDetails(null, null, null, null, null, intakeYearIds,
                    emailId);
            if (!applicationIdList.isEmpty()) {
                throw new AcademiaApplicationException("EMAIL_ID_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        // isSouthAfrican must not be null. South Africans are matched on national id alone, and
        // all others on name, birth date and nationality.
        if (isSouthAfrican.equals(Boolean.TRUE)) {
            applicationIds = applicationDAO.findApplicationByApplicantDetails(nationalId, null, null, null, null, intakeYearIds, null);
            if (!applicationIds.isEmpty()) {
                throw new AcademiaApplicationException("SA_ID_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            Date birthDate = null;
            if (StringUtils.isNotBlank(dob)) {
                try {
                    // SimpleDateFormat is lenient by default, so "2001-02-30" parses as 2 March
                    // 2001 rather than failing. A blank dob searches with a null birth date.
                    birthDate = new SimpleDateFormat("yyyy-MM-dd").parse(dob);
                } catch (ParseException e) {
                    return "Failure";
                }
            }
            applicationIds = applicationDAO.findApplicationByApplicantDetails(null, firstName, lastName, birthDate, nationality,
                    intakeYearIds, null);
            if (!applicationIds.isEmpty()) {
                throw new AcademiaApplicationException("APPLICATION_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        return "Success";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicationFollowUpReportModel> gridReportDataSearchByFilter(Long applicationId,
            List<Long> academyLocationIdList, Long intakeYearId, Long owner, Long program, Long batchId,
            Long followUpUser, Date fromDate, Date toDate, Date sFromDate, Date sToDate) {
        List<ApplicationFollowUpReportModel> applicationFollowUpReportModelList = applicationDAO.gridReportDataSearchByFilter(applicationId,
                academyLocationIdList, intakeYearId, owner, program, batchId, followUpUser, fromDate, toDate, sFromDate, sToDate);
        UITranslation uiTranslation = null;
        List<ApplicationFollowUpReportModel> applicationFollowUpReportList = new ArrayList<>();
        // The translation service is called once per row. The status text is replaced by the
        // customer-defined value found for the row's status code under "ADMISSION".
        for (ApplicationFollowUpReportModel applicationFollowUpReportModel : applicationFollowUpReportModelList) {
            uiTranslation = uiTranslationService.findByCriteria("ADMISSION", applicationFollowUpReportModel.getApplicationStatusEnum().getCodeName());
            applicationFollowUpReportModel.setApplicationStatus(uiTranslation.getCustomerDefineValue());
            applicationFollowUpReportList.add(applicationFollowUpReportModel);
        }
        return applicationFollowUpReportList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findCurrentActivityFromCSMBasedOnValue(String codeOrValue) {
        return applicationDAO.findCurrentActivityFromCSMBasedOnValue(codeOrValue);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ApplicantPerson findExistingApplications(String applicationID, String emailId, String nationalId) {
        return applicantPersonDAO.findExistingApplications(applicationID, emailId, nationalId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String applicationCodeBypersonId(Long applicantPersonId) {
        return applicationDAO.findApplicationCodeByPersonId(applicantPersonId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplicantOtherDocument> findAllPostSchoolDocumentsForApplicant(Long applicantPersonId) {
        return postSchoolStudiesSectionDAO.findAllPostSchoolDocumentsForApplicant(applicantPersonId);
    }

}
