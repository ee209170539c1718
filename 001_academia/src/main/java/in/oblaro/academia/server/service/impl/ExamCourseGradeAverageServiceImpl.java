/*
 * Builds grade-average lookups and report rows for exam courses from ExamCourseGradeAverageDAO and
 * four rank DAOs, one per evaluation level. Two lookup methods turn DAO rows into maps keyed by
 * course, period, evaluation level and the id at that level. The report method fetches average
 * rows, asks the rank DAO picked by levelName for student counts and section data, and copies them
 * onto those rows. The subject-list method only routes to one rank DAO by level. Every public
 * query runs in a read-only transaction that joins the caller's transaction when one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamCourseGradeAverageDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamCourseGradeAverage;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.service.ExamCourseGradeAverageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examCourseGradeAverageService")
public class ExamCourseGradeAverageServiceImpl extends GenericServiceImpl<ExamCourseGradeAverage> implements ExamCourseGradeAverageService {


    /**
     * Injected by bean name; getBaseDAO hands this same DAO to the generic service base.
     */
    @Autowired
    @Qualifier("examCourseGradeAverageDAO")
    private ExamCourseGradeAverageDAO examCourseGradeAverageDAO;

    @Autowired
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    private EvaluationSequenceRankDAO evaluationSequenceRankDAO;

    @Autowired
    private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;


    ExamCourseGradeAverageServiceImpl() {
    }

    /**
     * Supplies the DAO that the GenericServiceImpl base works through for ExamCourseGradeAverage
     * entities.
     */
    @Override
    public GenericDAO<ExamCourseGradeAverage, Long> getBaseDAO() {
        return examCourseGradeAverageDAO;
    }

    /**
     * Each row is keyed by the most specific id it carries, in a fixed order of precedence; rows
     * with none of the four ids are dropped, and a later row with the same key replaces an earlier
     * one.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, ExamStudentAverageModel> findAverageByCriteria(Set<Long> courseVariantIds, Set<Long> periodIds) {
        List<ExamStudentAverageModel> examCourseGradeAverages = examCourseGradeAverageDAO.findAverageByCriteria(courseVariantIds, periodIds);
        Map<String, ExamStudentAverageModel> courseAverageMap = new HashMap<>();
        for (ExamStudentAverageModel examCourseGradeAverage : examCourseGradeAverages) {
            // The order of these checks sets precedence, so a row holding both a plan id and a
            // level-one id is stored only under the EVALUATION_PLAN key.
            if (examCourseGradeAverage.getEvaluationPlanId() != null) {
                // Key form is course-period-level-id; course 12, period 3 and plan 7 give
                // "12-3-EVALUATION_PLAN-7", using the enum constant's string form.
                courseAverageMap.put(examCourseGradeAverage.getCourseId() + "-" + examCourseGradeAverage.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_PLAN + "-" + examCourseGradeAverage.getEvaluationPlanId(), examCourseGradeAverage);
            } else if (examCourseGradeAverage.getEvaluationPlanLevelOneId() != null) {
                courseAverageMap.put(examCourseGradeAverage.getCourseId() + "-" + examCourseGradeAverage.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-" + examCourseGradeAverage.getEvaluationPlanLevelOneId(), examCourseGradeAverage);
            } else if (examCourseGradeAverage.getEvaluationPlanLevelTwoId() != null) {
                courseAverageMap.put(examCourseGradeAverage.getCourseId() + "-" + examCourseGradeAverage.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + examCourseGradeAverage.getEvaluationPlanLevelTwoId(), examCourseGradeAverage);
            } else if (examCourseGradeAverage.getEvaluationSequenceId() != null) {
                courseAverageMap.put(examCourseGradeAverage.getCourseId() + "-" + examCourseGradeAverage.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_METHOD + "-" + examCourseGradeAverage.getEvaluationSequenceId(), examCourseGradeAverage);
            }
        }
        return courseAverageMap;
    }

    /**
     * Result rows come from the grade-average DAO and are changed in place: student count, status
     * and section are filled only when the chosen rank DAO returned data for the row's course, and
     * the assessment level name is always derived from the row's own names.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<GradeAverageReportModel> findGradeAverageReport(DataListCriteria dataListCriteria, List<Long> academyLocationIdList, Long programId, Long batchId, Long periodId, Long courseId, List<Long> evaluationPlanIds, List<Long> evaluationPlanLevelOneIds,
                                                                List<Long> evaluationPlanLevelTwoIds, List<Long> evalSeqIds, List<Long> levelIds, List<Long> sectionIdList, Long intakeYear, Long programGroupId, String levelValue, EvaluationLevelEnum levelName,
                                                                List<String> levelValues, Boolean status) {
        List<GradeAverageReportModel> reportList = examCourseGradeAverageDAO.findGradeAverageReport(dataListCriteria, academyLocationIdList, programId, batchId, periodId, courseId, evaluationPlanIds, evaluationPlanLevelOneIds, evaluationPlanLevelTwoIds, evalSeqIds, levelIds, intakeYear, programGroupId, levelValue, levelName, levelValues);
        // Keyed by course id, so several rows for one course collapse to one entry; only the key
        // set is used, as the course filter for the plan-level count query.
        Map<Long, GradeAverageReportModel> basicDetails = new HashMap<>(0);
        for (GradeAverageReportModel model : reportList) {
            basicDetails.put(model.getCourseId(), model);
        }


        // Stays empty when levelName is null or matches none of the four levels, so the enrichment
        // step below is skipped for every row.
        Map<Object, Object> studentCountDetails = new HashMap<>();

        if (levelName != null && !levelName.equals("")) {

            if (levelName.equals(EvaluationLevelEnum.EVALUATION_PLAN)) {
                // Only the plan level passes the whole set of course ids, the section list and
                // status; the other three levels pass the single courseId together with level ids
                // and level values.
                studentCountDetails = evaluationPlanRankDAO.findStudentDetailByCouseId(programId, batchId, periodId, basicDetails.keySet(), sectionIdList, intakeYear, programGroupId, levelValue, levelName, status);

            }
            if (levelName.equals(EvaluationLevelEnum.EVALUATION_TYPE)) {
                studentCountDetails = evaluationPlanLevelOneRankDAO.findCountOfStudentByLavelOne(programId, batchId, periodId, courseId, evaluationPlanLevelOneIds, levelIds, intakeYear, programGroupId, levelValue, levelName, levelValues);
            }
            if (levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
                studentCountDetails = evaluationPlanLevelTwoRankDAO.findCountOfStudentByLavelTwo(programId, batchId, periodId, courseId, evaluationPlanLevelTwoIds, levelIds, intakeYear, programGroupId, levelValue, levelName, levelValues);
            }
            if (levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
                studentCountDetails = evaluationSequenceRankDAO.findCountOfStudentByLavel(programId, batchId, periodId, courseId, evalSeqIds, levelIds, intakeYear, programGroupId, levelValue, levelName, levelValues);
            }
        }

        // The count map mixes keys: the bare course id marks that the course has data, and
        // "courseId_name" and "courseId_section" strings hold the values.
        for (GradeAverageReportModel model : reportList) {

            // A non-null entry here means the map came from a rank DAO, which in turn means
            // levelName was not null, so the levelName.equals calls below are reached only with a
            // level set.
            if (studentCountDetails.get(model.getCourseId()) != null) {
                // For course 15 and plan "Term 1" the lookup key is "15_Term 1"; the stored value
                // is turned into text and parsed as a Long, so a non-numeric value throws
                // NumberFormatException.
                if (levelName.equals(EvaluationLevelEnum.EVALUATION_PLAN) && studentCountDetails.containsKey(model.getCourseId() + "_" + model.getEvaluationPlanName())) {
                    model.setNoOfStudent(Long.parseLong(studentCountDetails.get(model.getCourseId() + "_" + model.getEvaluationPlanName()).toString()));
                }

                if (levelName.equals(EvaluationLevelEnum.EVALUATION_TYPE) && studentCountDetails.containsKey(model.getCourseId() + "_" + model.getEvaluationPlanLevelOneName())) {
                    model.setNoOfStudent(Long.parseLong(studentCountDetails.get(model.getCourseId() + "_" + model.getEvaluationPlanLevelOneName()).toString()));
                }

                if (levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE) && studentCountDetails.containsKey(model.getCourseId() + "_" + model.getEvaluationPlanLevelTwoName())) {
                    model.setNoOfStudent(Long.parseLong(studentCountDetails.get(model.getCourseId() + "_" + model.getEvaluationPlanLevelTwoName()).toString()));
                }

                if (levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD) && studentCountDetails.containsKey(model.getCourseId() + "_" + model.getEvaluationSequenceName())) {
                    model.setNoOfStudent(Long.parseLong(studentCountDetails.get(model.getCourseId() + "_" + model.getEvaluationSequenceName()).toString()));
                }
                // Status and section are set whenever the course has count data, even if no count
                // key matched the row's name.
                model.setStudentStatus(status);
                model.setSectionName(String.valueOf(studentCountDetails.get(model.getCourseId() + "_" + "section")));


            }

            // These checks are not exclusive, so the last non-null name wins: a row with plan
            // "Final" and sequence "Quiz 2" ends with "Quiz 2" as its assessment level name.
            if (model.getEvaluationPlanName() != null) {
                model.setAssessmentLevelName(model.getEvaluationPlanName());
            }

            if (model.getEvaluationPlanLevelOneName() != null) {
                model.setAssessmentLevelName(model.getEvaluationPlanLevelOneName());
            }

            if (model.getEvaluationPlanLevelTwoName() != null) {
                model.setAssessmentLevelName(model.getEvaluationPlanLevelTwoName());
            }

            if (model.getEvaluationSequenceName() != null) {
                model.setAssessmentLevelName(model.getEvaluationSequenceName());
            }
        }
        return reportList;
    }

    /**
     * Returns whatever the rank DAO for levelName gives back, or an empty list when levelName is
     * null or matches no level.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<GradeAverageReportModel> findSubjectListGradeAverageReport(DataListCriteria dataListCriteria, Long programId, Long batchId, Long periodId, Long courseId, List<Long> sectionIds, Boolean status, EvaluationLevelEnum levelName, List<String> levelValues) {
        List<GradeAverageReportModel> returnList = new ArrayList<>();
        if (levelName != null && !levelName.equals("")) {
            if (levelName.equals(EvaluationLevelEnum.EVALUATION_PLAN)) {

                returnList = evaluationPlanRankDAO.findSubjectListGradeAverageReport(dataListCriteria, programId, batchId, periodId, courseId, sectionIds, status, levelValues);

            }
            if (levelName.equals(EvaluationLevelEnum.EVALUATION_TYPE)) {
                // At the type level, a null or empty levelValues skips the query and leaves the
                // empty list, unlike the other three levels, which query anyway.
                if (levelValues != null && !levelValues.isEmpty()) {

                    returnList = evaluationPlanLevelOneRankDAO.findSubjectListGradeAverageReportLevelOne(dataListCriteria, programId, batchId, periodId, courseId, sectionIds, status, levelValues);

                }
            }
            if (levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
                returnList = evaluationPlanLevelTwoRankDAO.findSubjectListGradeAverageReportLevelTwo(dataListCriteria, programId, batchId, periodId, courseId, sectionIds, status, levelValues);
            }
            if (levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
                returnList = evaluationSequenceRankDAO.findSubjectListGradeAverageReportSequence(dataListCriteria, programId, batchId, periodId, courseId, sectionIds, status, levelValues);
            }
        }
        return returnList;
    }

    /**
     * Same keying and precedence as findAverageByCriteria, but the rows come from the export
     * query, narrowed by courseId.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<String, ExamStudentAverageModel> findExportReportGradeAverageByCriteria(Set<Long> courseVariantIds, Set<Long> periodIds, Long courseId) {
        // The fourth argument is passed as null on every call from this method.
        List<ExamStudentAverageModel> examCourseGradeAverages = examCourseGradeAverageDAO.findExportReportGradeAverageByCriteria(courseVariantIds, periodIds, courseId, null);
        Map<String, ExamStudentAverageModel> courseAverageMap = new HashMap<>();
        for (ExamStudentAverageModel examCourseGradeAverage : examCourseGradeAverages) {
            if (examCourseGradeAverage.getEvaluationPlanId() != null) {
                courseAverageMap.put(examCourseGradeAverage.getCourseId() + "-" + examCourseGradeAverage.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_PLAN + "-" + examCourseGradeAverage.getEvaluationPlanId(), examCourseGradeAverage);
            } else if (examCourseGradeAverage.getEvaluationPlanLevelOneId() != null) {
                courseAverageMap.put(examCourseGradeAverage.getCourseId() + "-" + examCourseGradeAverage.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_TYPE + "-" + examCourseGradeAverage.getEvaluationPlanLevelOneId(), examCourseGradeAverage);
            } else if (examCourseGradeAverage.getEvaluationPlanLevelTwoId() != null) {
                courseAverageMap.put(examCourseGradeAverage.getCourseId() + "-" + examCourseGradeAverage.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-" + examCourseGradeAverage.getEvaluationPlanLevelTwoId(), examCourseGradeAverage);
            } else if (examCourseGradeAverage.getEvaluationSequenceId() != null) {
                courseAverageMap.put(examCourseGradeAverage.getCourseId() + "-" + examCourseGradeAverage.getPeriodId() + "-" + EvaluationLevelEnum.EVALUATION_METHOD + "-" + examCourseGradeAverage.getEvaluationSequenceId(), examCourseGradeAverage);
            }
        }
        return courseAverageMap;
    }
}
