/*
 * Serves applicant education-history records, mostly by passing each call to
 * ApplicantEducationHistoryDAO inside a Spring transaction that is read-only except for the two
 * write paths, calculateNSCAggregate and updateMarksOrGradeObtained. Two methods hold real logic.
 * One averages six subject marks for a few exam boards and writes the average back as the record's
 * percentage. The other checks an applicant's subjects against a board's mandatory list and throws
 * a validation exception naming any that are absent. A mapping method builds the web-service view
 * of a record, filling in grade names, display values in the other language and a school
 * placeholder.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSubjectMarkInfo;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SubjectDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ConversionMaster;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @See ApplicantEducationHistoryService
 */
@Service("applicantEducationHistoryService")
public class ApplicantEducationHistoryServiceImpl extends GenericServiceImpl<ApplicantEducationHistory> implements
        ApplicantEducationHistoryService {
    /**
     * Main DAO: almost every read goes through it, as do both updates, and it is also the DAO
     * handed to the generic base class.
     */
    @Autowired
    @Qualifier("applicantEducationHistoryDAO")
    private ApplicantEducationHistoryDAO applicantEducationHistoryDAO;
    /**
     * Used only to load the mandatory subjects of an exam board during validation.
     */
    @Autowired
    EducationHistoryDAO educationHistoryDAO;
    /**
     * Reloads each submitted subject by id so it can be matched against the mandatory list.
     */
    @Autowired
    SubjectDAO subjectDAO;
    /**
     * Resolves the grade shown for a subject mark's conversion master when building the
     * web-service view.
     */
    @Autowired
    private StandardMasterService standardMasterService;
    /**
     * Dozer mapper that turns the entity into WSApplicantEducationHistory.
     */
    @Autowired
    private DozerBeanMapper mapper;


    ApplicantEducationHistoryServiceImpl() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GenericDAO<ApplicantEducationHistory, Long> getBaseDAO() {
        // Ties the generic base class, typed on GenericDAO<ApplicantEducationHistory, Long>, to
        // the applicant DAO.
        return (applicantEducationHistoryDAO);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantEducationHistory> findByApplicantPersonId(Long applicantApplicantPersonId, DataListCriteria dataListCriteria) {
        return applicantEducationHistoryDAO.findByApplicantPersonId(applicantApplicantPersonId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long count(Long applicantApplicantPersonId) {
        return applicantEducationHistoryDAO.count(applicantApplicantPersonId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicantEducationHistory findByEnrollmentNumber(String enrollmentNumber) {
        return applicantEducationHistoryDAO.findByEnrollmentNumber(enrollmentNumber);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Subject> findAllSubjects() {
        return applicantEducationHistoryDAO.findAllSubjects();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantEducationHistory> findAllByApplicantPersonId(Long applicantApplicantPersonId) {
        return applicantEducationHistoryDAO.findAllByApplicantPersonId(applicantApplicantPersonId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean validateExamPassed(Long personId, Long examPassedId) {
        // A record found for this person and exam means the exam is already entered.
        ApplicantEducationHistory history = applicantEducationHistoryDAO.findByExamPassedId(personId, examPassedId);
        // Returns true only when no record exists yet, which is the reverse of
        // validateExamPassedByCurrentActivity further down.
        if (history == null)
            return true;
        else
            return false;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findMediumOfInstruction() {
        return applicantEducationHistoryDAO.findMediumOfInstruction();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public NameValueModel findMediumOfInstruction(String value) {
        return applicantEducationHistoryDAO.findMediumOfInstruction(value);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void calculateNSCAggregate(Long applicantEducationHistoryId) {
        // The record is loaded in this read-write transaction, so the update in
        // findAggregateSubjectWise is part of the same unit of work.
        ApplicantEducationHistory applicantEducationHistory = applicantEducationHistoryDAO.findById(applicantEducationHistoryId);
        // Boards outside the accepted codes leave the stored percentage untouched.
        if (isExamBoardMatched(applicantEducationHistory.getExamBoard())) {
            findAggregateSubjectWise(applicantEducationHistory);
        }
    }

    /**
     * Averages the best six subjects: the highest type "1" subject plus the
     * highest of the remaining type "1" and "2" subjects.
     */
    private void findAggregateSubjectWise(ApplicantEducationHistory applicantEducationHistory) {

        // Subjects whose type is neither "1" nor "2", or that have no subject or type, end up in
        // neither list and are never averaged.
        List<ApplicantSubjectMarkInfo> courceType1 = new ArrayList<>();
        List<ApplicantSubjectMarkInfo> courceType2 = new ArrayList<>();
        List<ApplicantSubjectMarkInfo> finalList = new ArrayList<>();
        String percentage = "PERCENTAGE";
        applicantEducationHistory.getSubjectMarkInfo().stream().forEach(subject -> {
            if (subject.getSubject() != null && subject.getSubject().getSubjectType() != null && subject.getSubject().getSubjectType().getValue().equalsIgnoreCase("1")) {
                courceType1.add(subject);
            } else if (subject.getSubject() != null && subject.getSubject().getSubjectType() != null && subject.getSubject().getSubjectType().getValue().equalsIgnoreCase("2")) {
                courceType2.add(subject);
            }
        });
        // Sorts in descending order, because the comparator compares second to first. Each mark is
        // passed through StringUtility.isAlphaNumericReturnZero before parsing, as in the sum below.
        courceType1.sort((first, second) -> Double.valueOf(StringUtility.isAlphaNumericReturnZero(second.getMarks())).compareTo(Double.valueOf(StringUtility.isAlphaNumericReturnZero(first.getMarks()))));
        courceType2.sort((first, second) -> Double.valueOf(StringUtility.isAlphaNumericReturnZero(second.getMarks())).compareTo(Double.valueOf(StringUtility.isAlphaNumericReturnZero(first.getMarks()))));
        // Keeps the single best type "1" mark as a guaranteed entry before the pools are merged.
        if (!courceType1.isEmpty()) {
            finalList.add(courceType1.get(0));
            // Removing it from the type "1" pool stops the same mark from being counted a second
            // time once that pool is merged into courceType2.
            if (courceType1.contains(finalList.get(0))) {
                courceType1.remove(finalList.get(0));
            }
        }
        // Puts the remaining type "1" marks in the same pool as the type "2" marks, then re-sorts
        // so the best five of the merged pool come first.
        courceType2.addAll(courceType1);
        courceType2.sort((first, second) -> Double.valueOf(StringUtility.isAlphaNumericReturnZero(second.getMarks())).compareTo(Double.valueOf(StringUtility.isAlphaNumericReturnZero(first.getMarks()))));
        courceType2.forEach(subjectMarkInfo -> {
            // Caps the list at six. Example: type "1" marks 80 and 70, type "2" marks 90, 60, 50,
            // 40 and 30 give the list 80, 90, 70, 60, 50, 40.
            if (finalList.size() < 6) {
                finalList.add(subjectMarkInfo);
            }
        });


        // The running total is kept under the "PERCENTAGE" key, starting at 0. The literal on the
        // next lines is the same key as the percentage variable.
        Map<String, Float> percentages = new HashMap<String, Float>();
        percentages.put(percentage, 0f);

        // Because of the cap above, this holds only when exactly six marks were collected. With
        // fewer, nothing is written.
        if (!finalList.isEmpty() && finalList.size() > 5) {
            for (ApplicantSubjectMarkInfo subjectMarkInfo : finalList) {
                percentages.put("PERCENTAGE", percentages.get(percentage) + Float.parseFloat(StringUtility.isAlphaNumericReturnZero(subjectMarkInfo.getMarks())));
            }
            // Divides by a fixed 6 and stores the result as text. For the example above, 390 / 6
            // gives "65.0".
            applicantEducationHistory.setPercentage(percentages.get(percentage) / 6 + "");
            applicantEducationHistoryDAO.update(applicantEducationHistory);
        }
    }

    private boolean isExamBoardMatched(ExamBoardMaster examBoard) {
        boolean isMatched = false;
        // Matches only a non-null board whose code is "1", "3", "4" or "10", ignoring case.
        if (examBoard != null && (examBoard.getCode().equalsIgnoreCase("1") || examBoard.getCode().equalsIgnoreCase("3") ||
                examBoard.getCode().equalsIgnoreCase("4") || examBoard.getCode().equalsIgnoreCase("10"))) {
            isMatched = true;
        }
        return isMatched;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public void mandatorySubjectValidation(ExamBoardMaster examBoard, Set<ApplicantSubjectMarkInfo> subjectMarkInfos) {
        // The mandatory list is loaded for the board's id, so examBoard must be non-null.
        List<Subject> mandatorySubjects = educationHistoryDAO.findMandatorySubjectsForEducationHistory(examBoard.getId());
        if (CollectionUtils.isNotEmpty(subjectMarkInfos) && CollectionUtils.isNotEmpty(mandatorySubjects)) {
            // List.remove drops a matching mandatory subject. Whatever is still in the list
            // afterwards was not submitted.
            for (ApplicantSubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
                Subject subject = subjectDAO.findById(subjectMarkInfo.getSubject().getId());
                mandatorySubjects.remove(subject);
            }
        }

        // An empty or null set of submitted marks skips the loop, so every mandatory subject stays
        // in the list and causes the exception. Example: mandatory A, B and C with A and C
        // submitted leaves only B.
        if (CollectionUtils.isNotEmpty(mandatorySubjects))
            makeMandatorySubjectString(mandatorySubjects);
    }

    /**
     * Never returns normally: it always ends by throwing a VALIDATION_EXCEPTION.
     */
    private void makeMandatorySubjectString(List<Subject> mandatorySubjects) {
        StringBuilder errorString = new StringBuilder();
        // The message starts with the key and a comma, then adds "<br>" and the value for each
        // subject. For the example above it reads "FILL_MANDATORY_SUBJECTS,<br>B".
        errorString.append("FILL_MANDATORY_SUBJECTS,");
        for (Subject subjectObj : mandatorySubjects) {
            errorString.append("<br>");
            errorString.append(subjectObj.getValue());
        }

        String mandatorySubjectString = errorString.toString();
        throw new AcademiaApplicationException(mandatorySubjectString, ErrorCodeEnum.VALIDATION_EXCEPTION);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean validateExamPassedByCurrentActivity(Long examPassedId, Long currentActivityId) {
        ApplicantEducationHistory history = applicantEducationHistoryDAO.validateExamPassedByCurrentActivity(examPassedId, currentActivityId);
        // Returns true when a matching record is found for this exam and activity.
        if (history != null)
            return true;
        else
            return false;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)

    public List<ApplicantEducationHistory> findEducationHistoryByPersonId(Long personId) {
        return applicantEducationHistoryDAO.findEducationHistoryByPersonId(personId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantEducationHistory> findExamPassedyPersonId(Long personId) {
        return applicantEducationHistoryDAO.findExamPassedyPersonId(personId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantEducationHistory> findEducationHistoryDetailsByPersonId(Long personId) {
        return applicantEducationHistoryDAO.findEducationHistoryDetailsByPersonId(personId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantEducationHistory> findByApplicantPersonIdforZoho(Long applicantApplicantPersonId) {
        return applicantEducationHistoryDAO.findByApplicantPersonIdforZoho(applicantApplicantPersonId);
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void updateMarksOrGradeObtained(ApplicantEducationHistory educationHistory) {
        // Saves whatever state the caller has set on the given entity, in a read-write
        // transaction.
        applicantEducationHistoryDAO.update(educationHistory);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map findGrade11Grade12AverageByPersonId(List<Long> personIds) {
        // Returns a raw Map built by the DAO, with no type parameters.
        return applicantEducationHistoryDAO.findGrade11Grade12AverageByPersonId(personIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map findSesScoreByApplicationCode(List<String> applicationCodes) {
        return applicantEducationHistoryDAO.findSesScoreByApplicationCode(applicationCodes);
    }

    @Override
    public WSNameValue findApplicantGrade12ResultByPersonId(Long personId) {
        return applicantEducationHistoryDAO.findApplicantGrade12ResultByPersonId(personId);
    }

    @Override
    public WSApplicantEducationHistory getApplicantEducationHistoryRecords(ApplicantEducationHistory applicantEducationHistory) {
        // Every later step edits this mapped copy. Display values in the other language are read
        // back from the source entity.
        WSApplicantEducationHistory wsApplicantEducationHistory = MappingUtil.includeCustomData(mapper, applicantEducationHistory, WSApplicantEducationHistory.class);
        List<WSSubjectMarkInfo> applicantSubjectMarkInfo = wsApplicantEducationHistory.getSubjectMarkInfo();
        for (WSSubjectMarkInfo subjectMarkInfoVal : applicantSubjectMarkInfo) {
            // Only marks with a conversion master id get their value replaced by the grade looked
            // up for that id.
            if (subjectMarkInfoVal != null && subjectMarkInfoVal.getConversionMaster() != null && subjectMarkInfoVal.getConversionMaster().getId() != null) {
                ConversionMaster conversionMasterObject = standardMasterService.findGradeMarkById(subjectMarkInfoVal.getConversionMaster().getId());
                subjectMarkInfoVal.getConversionMaster().setValue(conversionMasterObject.getGrade());
            }
        }
        if (wsApplicantEducationHistory.getExamBoard() != null) {
            // Copies the board's display value into examConductedBy. The other-language value is
            // read from the entity's own board, so that board must be present whenever the mapped
            // one is.
            wsApplicantEducationHistory.setExamConductedBy(wsApplicantEducationHistory.getExamBoard().getValue());
            wsApplicantEducationHistory.getExamBoard().setDisplayOtherLanguage(applicantEducationHistory.getExamBoard().getItemValueInOtherLanguage());
        }

        if (wsApplicantEducationHistory.getExamPassed() != null)
            wsApplicantEducationHistory.getExamPassed().setDisplayOtherLanguage(applicantEducationHistory.getExamPassed().getValueInOtherLanguage());

        // Without a campaign school, the view gets an "OTHERS"/"Other" placeholder and
        // instituteName is not set from it.
        if (wsApplicantEducationHistory.getCampaignSchool() == null) {
            WSNameValue otherProgram = new WSNameValue();
            otherProgram.setCode("OTHERS");
            otherProgram.setValue("Other");
            wsApplicantEducationHistory.setCampaignSchool(otherProgram);
        } else {
            wsApplicantEducationHistory.setInstituteName(wsApplicantEducationHistory.getCampaignSchool().getValue());
            // The other-language display for the school comes from the entity's getSchoolNameAfr
            // value.
            wsApplicantEducationHistory.getCampaignSchool().setDisplayOtherLanguage(applicantEducationHistory.getCampaignSchool().getSchoolNameAfr());
        }
        // Sorts the view's subject-mark list in place, using a WSSubjectMarkInfo instance as the
        // comparator, so the order is whatever that class defines.
        Collections.sort(wsApplicantEducationHistory.getSubjectMarkInfo(), new WSSubjectMarkInfo());
        return wsApplicantEducationHistory;
    }
}
