/*
 * Manages a person's education history records: paged and full lookups, duplicate checks for an
 * exam passed or an exam board, subject lists for a board, and grouping of histories by student or
 * person. Most methods hand their arguments to the education history DAO in a read-only
 * transaction. findAllByStudentId and findAllByPersonIds regroup DAO rows in memory.
 * mandatorySubjectValidationForPerson also uses the subject DAO to find which required subjects
 * are missing, and reports them by throwing a validation exception.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SubjectDAO;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.EducationHistoryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("educationHistoryService")
public class EducationHistoryServiceImpl extends GenericServiceImpl<EducationHistory> implements EducationHistoryService {

    /**
     * Two DAOs are injected: this one for history queries, and subjectDAO, used only to reload
     * subjects during mandatory-subject validation.
     */
    @Autowired
    @Qualifier("educationHistoryDAO")
    private EducationHistoryDAO educationHistoryDAO;

    @Autowired
    private SubjectDAO subjectDAO;

    EducationHistoryServiceImpl() {
    }

    /**
     * Inherited GenericServiceImpl operations reach storage through this DAO.
     */
    @Override
    public GenericDAO<EducationHistory, Long> getBaseDAO() {
        return this.educationHistoryDAO;
    }

    /**
     * dataListCriteria goes to the DAO untouched, so any paging or sorting it holds is applied
     * there.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EducationHistory> findByPersonId(Long personId, DataListCriteria dataListCriteria) {
        return this.educationHistoryDAO.findByPersonId(personId, dataListCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long count(Long personId) {
        return this.educationHistoryDAO.count(personId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public EducationHistory findByEnrollmentNumber(String enrollmentNumber) {
        return this.educationHistoryDAO.findByEnrollmentNumber(enrollmentNumber);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Subject> findAllSubjects() {
        return this.educationHistoryDAO.findAllSubjects();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<EducationHistory> findAllByPersonId(Long personId) {
        return this.educationHistoryDAO.findAllByPersonId(personId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean validateExamPassed(Long personId, Long examPassedId) {
        EducationHistory history = this.educationHistoryDAO.findByExamPassedId(personId, examPassedId);
        if (history == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This is used to validate duplication  of exam board.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean validateExamBoard(Long personId, Long examBoardId) {
        // Same convention as validateExamPassed: a null lookup gives true, meaning this person has
        // no history for that board yet.
        EducationHistory history = this.educationHistoryDAO.findByExamBoardId(personId, examBoardId);
        if (history == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public EducationHistory findExistingHistory(Long personId, Long examPassedId) {
        return this.educationHistoryDAO.findExistingHistory(personId, examPassedId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<EducationHistory>> findAllByStudentId(Set<Long> studentIds, List<String> examCodes) {
        // The DAO returns histories for all requested students at once, and they are then bucketed
        // per requested id. Every id in studentIds gets a key, with an empty list when nothing
        // matched.
        List<EducationHistory> educationHistories = this.educationHistoryDAO.findAllByStudentIds(studentIds, examCodes);
        Map<Long, List<EducationHistory>> marks = new HashMap<Long, List<EducationHistory>>();
        List<EducationHistory> marksList = null;
        for (Long studentId : studentIds) {
            marksList = new ArrayList<EducationHistory>();
            for (EducationHistory reportModel : educationHistories) {
                // Each history is tied to a student through the first element its person's
                // students collection yields, so that collection must hold at least one user. For
                // studentIds {3, 8}, the outer loop scans the whole history list once per id.
                User student = (User) reportModel.getPerson().getStudents().toArray()[0];
                if (student.getId().equals(studentId)) {
                    marksList.add(reportModel);
                }
            }
            marks.put(studentId, marksList);
        }
        return marks;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Subject> findAllSubjectsForEducationHistory(Long id, boolean examBoardOther, String subjectName) {
        return this.educationHistoryDAO.findAllSubjectsForEducationHistory(id, examBoardOther, subjectName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Subject findOtherSubject() {
        return this.educationHistoryDAO.findOtherSubject();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public EducationHistory findById(Long id) {
        return this.educationHistoryDAO.findById(id);
    }

    /**
     * To Validate Mandatory Subjects and Make validation string If mandatory subject not found
     */

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public void mandatorySubjectValidationForPerson(ExamBoardMaster examBoard, Set<SubjectMarkInfo> subjectMarkInfos) {

        // The DAO list must be mutable, since submitted subjects are removed from it in place;
        // whatever is left is missing.
        List<Subject> mandatorySubjects = this.educationHistoryDAO.findMandatorySubjectsForEducationHistory(examBoard.getId());
        if (CollectionUtils.isNotEmpty(subjectMarkInfos) && CollectionUtils.isNotEmpty(mandatorySubjects)) {
            for (SubjectMarkInfo subjectMarkInfo : subjectMarkInfos) {
                // The subject is reloaded by id so that the removal compares a DAO-loaded entity
                // against the mandatory list's entities. remove drops one equal element, and a
                // submitted subject that is not mandatory changes nothing.
                Subject subject = this.subjectDAO.findById(subjectMarkInfo.getSubject().getId());
                mandatorySubjects.remove(subject);
            }
        }

        // With no submitted marks the removal loop is skipped, so every mandatory subject is
        // reported. For example, mandatory Maths and English with only Maths submitted leaves
        // English and throws.
        if (CollectionUtils.isNotEmpty(mandatorySubjects)) {
            makeMandatorySubjectStringForPerson(mandatorySubjects);
        }
    }

    /**
     * To make mandatory subject string and throw it as a validation error
     */

    private void makeMandatorySubjectStringForPerson(List<Subject> mandatorySubjects) {
        // The message begins with the FILL_MANDATORY_SUBJECTS key and a comma, followed by one
        // <br>-prefixed subject value per missing subject, e.g.
        // 'FILL_MANDATORY_SUBJECTS,<br>English'.
        StringBuilder errorString = new StringBuilder();
        errorString.append("FILL_MANDATORY_SUBJECTS,");
        for (Subject subjectObj : mandatorySubjects) {
            errorString.append("<br>");
            errorString.append(subjectObj.getValue());
        }

        String mandatorySubjectString = errorString.toString();
        // This method never returns normally; the caller sees a validation exception carrying the
        // built string.
        throw new AcademiaApplicationException(mandatorySubjectString, ErrorCodeEnum.VALIDATION_EXCEPTION);
    }


    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, String> findAllByPersonIds(List<Long> personIds) {
        List<WSNameValue> educationHistoryList = this.educationHistoryDAO.findAllByPersonIds(personIds);
        Map<Long, String> personIdAndEducation = new HashMap<Long, String>();

        // Each WSNameValue carries a person id and one education value, and values for the same id
        // are joined with ', ' in DAO order. For example, rows (7, SSC), (7, HSC), (9, BSc) give
        // {7: 'SSC, HSC', 9: 'BSc'}. Requested ids with no rows get no key.
        for (WSNameValue educationHistory : educationHistoryList) {
            if (personIdAndEducation.containsKey(educationHistory.getId())) {
                personIdAndEducation.put(educationHistory.getId(), (personIdAndEducation.get(educationHistory.getId()) + ", " + educationHistory.getValue()));
            } else {
                personIdAndEducation.put(educationHistory.getId(), educationHistory.getValue());
            }
        }
        return personIdAndEducation;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Subject> findMandatorySubjectsForEducationHistory(Long examBoardId) {
        return this.educationHistoryDAO.findMandatorySubjectsForEducationHistory(examBoardId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public EducationHistory findLatestEducationByPersonId(Long personId) {
        return this.educationHistoryDAO.findLatestEducationByPersonId(personId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSNameValue findGrade12ResultByPersonId(Long personId) {
        return this.educationHistoryDAO.findGrade12ResultByPersonId(personId);
    }

    /**
     * Returns an integration object built by the DAO, in place of the EducationHistory entity that
     * findLatestEducationByPersonId gives.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSStudentDetailForIntegration findLatestEducationByPersonIdOptimized(Long personId) {
        return this.educationHistoryDAO.findLatestEducationByPersonIdOptimized(personId);
    }
}
