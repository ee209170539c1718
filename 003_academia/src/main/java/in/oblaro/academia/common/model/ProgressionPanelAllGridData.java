/*
 * Bundles nine independent results into one object that can be filled piece by piece and then
 * handed on whole. Eight of them are lists: name-value pairs, two sets of course and exam rows,
 * holds, learning allowances, history entries, journey entries and academic topics. The ninth is a
 * single committee record. Setters and getters only store and return references, with no copying
 * or null checks. Any part left unset stays null, and consumers must handle each field on its own.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.wsentity.StudentHoldModel;
import in.oblaro.academia.common.wsentity.WSLearningAllowance;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgressionPanelExamEventHistoryModel;
import in.oblaro.academia.common.wsentity.WSStudentAcademicTopics;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists. Each part is attached through its own setter,
 * in any order.
 */
public class ProgressionPanelAllGridData {
    private List<WSNameValue> findAllMarksheetJobSubLevel;
    /**
     * Both course-data lists share the element type EvaluationPlanRankCourseModel. The compiler
     * therefore cannot catch one list being passed to the other's setter.
     */
    private List<EvaluationPlanRankCourseModel> findAllCurrentCourseData;
    private List<EvaluationPlanRankCourseModel> findAllPeriodLevelExamData;
    private List<StudentHoldModel> findByAllHoldByStudentId;
    /**
     * This single ProgressionPanelCommitteeModel is not a list. It is the only part that carries
     * validity dates and a status String.
     */
    private ProgressionPanelCommitteeModel findProgressionDetailsById;
    private List<WSLearningAllowance> findLearningAllowance;
    /**
     * Because this field name begins with get, its accessors become
     * getGetProgressionPanelEmailHistory and setGetProgressionPanelEmailHistory. By JavaBeans
     * rules the property name keeps the get prefix.
     */
    private List<WSProgressionPanelExamEventHistoryModel> getProgressionPanelEmailHistory;
    /**
     * WSStudentJourneyModel is used without an import, so it resolves to a type in this same
     * package. Its getter also carries a doubled get prefix, getGetUpcommingPeriodStudentJourney.
     */
    private List<WSStudentJourneyModel> getUpcommingPeriodStudentJourney;
    /**
     * Academic topics are stored as the list reference that was passed in, and that list is
     * returned unchanged by getDocumentsAndNotesData.
     */
    private List<WSStudentAcademicTopics> documentsAndNotesData;

    public void setFindAllMarksheetJobSubLevel(List<WSNameValue> findAllMarksheetJobSubLevel) {
        this.findAllMarksheetJobSubLevel = findAllMarksheetJobSubLevel;
    }

    public void setFindAllCurrentCourseData(List<EvaluationPlanRankCourseModel> findAllCurrentCourseData) {
        this.findAllCurrentCourseData = findAllCurrentCourseData;
    }

    public void setFindAllPeriodLevelExamData(List<EvaluationPlanRankCourseModel> findAllPeriodLevelExamData) {
        this.findAllPeriodLevelExamData = findAllPeriodLevelExamData;
    }

    public void setFindByAllHoldByStudentId(List<StudentHoldModel> findByAllHoldByStudentId) {
        this.findByAllHoldByStudentId = findByAllHoldByStudentId;
    }

    public void setFindProgressionDetailsById(ProgressionPanelCommitteeModel findProgressionDetailsById) {
        this.findProgressionDetailsById = findProgressionDetailsById;
    }

    public void setFindLearningAllowance(List<WSLearningAllowance> findLearningAllowance) {
        this.findLearningAllowance = findLearningAllowance;
    }

    public void setGetProgressionPanelEmailHistory(List<WSProgressionPanelExamEventHistoryModel> getProgressionPanelEmailHistory) {
        this.getProgressionPanelEmailHistory = getProgressionPanelEmailHistory;
    }

    public void setGetUpcommingPeriodStudentJourney(List<WSStudentJourneyModel> getUpcommingPeriodStudentJourney) {
        this.getUpcommingPeriodStudentJourney = getUpcommingPeriodStudentJourney;
    }

    public void setDocumentsAndNotesData(List<WSStudentAcademicTopics> documentsAndNotesData) {
        this.documentsAndNotesData = documentsAndNotesData;
    }

    public List<WSNameValue> getFindAllMarksheetJobSubLevel() {
        return findAllMarksheetJobSubLevel;
    }

    public List<EvaluationPlanRankCourseModel> getFindAllCurrentCourseData() {
        return findAllCurrentCourseData;
    }

    public List<EvaluationPlanRankCourseModel> getFindAllPeriodLevelExamData() {
        return findAllPeriodLevelExamData;
    }

    public List<StudentHoldModel> getFindByAllHoldByStudentId() {
        return findByAllHoldByStudentId;
    }

    public ProgressionPanelCommitteeModel getFindProgressionDetailsById() {
        return findProgressionDetailsById;
    }

    public List<WSLearningAllowance> getFindLearningAllowance() {
        return findLearningAllowance;
    }

    public List<WSProgressionPanelExamEventHistoryModel> getGetProgressionPanelEmailHistory() {
        return getProgressionPanelEmailHistory;
    }

    public List<WSStudentJourneyModel> getGetUpcommingPeriodStudentJourney() {
        return getUpcommingPeriodStudentJourney;
    }

    public List<WSStudentAcademicTopics> getDocumentsAndNotesData() {
        return documentsAndNotesData;
    }

    
    
   
    
}
