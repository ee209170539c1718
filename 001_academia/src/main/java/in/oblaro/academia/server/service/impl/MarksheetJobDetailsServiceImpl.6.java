package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EducationHistoryDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service for MarksheetJobDetails. Every helper here sorts a list in place, so callers see the new
 * order in the list they passed in. List.sort is stable, so entries that compare equal keep their
 * incoming order.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

    @Autowired
    private EducationHistoryDAO educationHistoryDAO;

    private void sortMethodListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
        if (evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {

                        // Entries without a level-three name sort before named ones. Names are
                        // compared after trimming, case-sensitively. A null or empty list is left
                        // unchanged.
                        if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() == null) {
                            return 1;
                        } else if (object1.getEvaluationPlanThreeName() == null && object2.getEvaluationPlanThreeName() != null) {
                            return -1;
                        } else if (object1.getEvaluationPlanThreeName() != null && object2.getEvaluationPlanThreeName() != null) {
                            return object1.getEvaluationPlanThreeName().trim().compareTo(object2.getEvaluationPlanThreeName().trim());
                        } else {
                            return 0;
                        }

                    }
            );
        }
    }

    private void sortSubTypeListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
        if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {

                        // The null-first, trimmed, case-sensitive order is the same as in
                        // sortMethodListByPrintName, applied to the level-two name.
                        if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() == null) {
                            return 1;
                        } else if (object1.getEvaluationPlanTwoName() == null && object2.getEvaluationPlanTwoName() != null) {
                            return -1;
                        } else if (object1.getEvaluationPlanTwoName() != null && object2.getEvaluationPlanTwoName() != null) {
                            return object1.getEvaluationPlanTwoName().trim().compareTo(object2.getEvaluationPlanTwoName().trim());
                        } else {
                            return 0;
                        }

                    }
            );
        }
    }

    private void sortTypeLevelListByName(EvaluationPlanLevelWiseMarksheetModel evaluationPlanMarksheetData) {
        if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {

                        // The null-first, trimmed, case-sensitive order is applied to the
                        // level-one name.
                        if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                            return 1;
                        } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                            return -1;
                        } else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
                            return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
                        } else {
                            return 0;
                        }
                    }
            );
        }
    }

    /**
     * This overload applies the same level-one name order to the child list of a course.
     */
    private void sortTypeLevelListByName(CourseMarksheetModel evaluationPlanMarksheetData) {
        if (evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null && !evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
            evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((object1, object2) -> {

                        if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() == null) {
                            return 1;
                        } else if (object1.getEvaluationPlanOneName() == null && object2.getEvaluationPlanOneName() != null) {
                            return -1;
                        } else if (object1.getEvaluationPlanOneName() != null && object2.getEvaluationPlanOneName() != null) {
                            return object1.getEvaluationPlanOneName().trim().compareTo(object2.getEvaluationPlanOneName().trim());
                        } else {
                            return 0;
                        }
                    }
            );
        }
    }

    private void sortPlanListByPlanPrintName(List<EvaluationPlanLevelWiseMarksheetModel> planData) {
        // There is no null guard. A null list or a null plan name throws NullPointerException, and
        // names are compared after trimming.
        planData.sort((object1, object2) -> object1.getEvaluationPlanName().trim().compareTo(object2.getEvaluationPlanName().trim()));
    }

    private void sortCourseListByCourseCode(List<CourseMarksheetModel> courseData) {
        // A null course code throws NullPointerException. Codes are compared trimmed, so " C1" and
        // "C1" compare equal.
        courseData.sort((object1, object2) -> object1.getCourseCode().trim().compareTo(object2.getCourseCode().trim()));
    }

    private void findAndSortEducationHistory(MarksheetForOtherAndAcademicBothListModel completeReturn, Admission admission) {
        List<EducationHistory> educationHistories = educationHistoryDAO.findByPersonId(admission.getStudent().getPerson().getId(), null);
        if (educationHistories != null && !educationHistories.isEmpty()) {
            // latest year of exam first
            educationHistories.sort((object1, object2) -> {

                // Returning 1 when only object2 is null puts null years first. Non-null years are
                // compared object2 against object1, so they sort in descending order.
                if (object1.getYearOfExam() != null && object2.getYearOfExam() == null) {
                    return 1;
                } else if (object1.getYearOfExam() == null && object2.getYearOfExam() != null) {
                    return -1;
                } else if (object1.getYearOfExam() != null && object2.getYearOfExam() != null) {
                    return object2.getYearOfExam().compareTo(object1.getYearOfExam());
                } else {
                    return 0;
                }
            });

            // Entries with no year of exam sort ahead of every dated one, so this picks an undated
            // entry whenever one exists. Otherwise it picks the highest year.
            EducationHistory data = educationHistories.get(0);

            // A blank or null percentage leaves lastPercentage as it was. Any other text must
            // parse as a float, or the Float constructor throws NumberFormatException.
            if (data.getPercentage() != null && !data.getPercentage().equals("")) {
                completeReturn.setLastPercentage(new Float(data.getPercentage()));
            }
            // These three fields are always overwritten from the chosen entry, even with null
            // values.
            completeReturn.setLastSchoolName(data.getInstituteName());
            completeReturn.setLastYearOfExam(data.getYearOfExam());
            completeReturn.setSchoolClgBoard(data.getExamConductedBy());
        }
    }

    private void sortCourseMarksheetModelByPeriodSequence(StudentMarksheetModel studentMarksheetModel) {
        if (studentMarksheetModel.getCourseMarksheetModels() != null && !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
            studentMarksheetModel.getCourseMarksheetModels().sort((object1, object2) -> {

                        // Courses in the same period are ordered by trimmed course code, and then
                        // periods are ordered by ascending sequence. If either sequence is null,
                        // the pair compares equal.
                        int c = 0;
                        if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() != null && object1.getProgramPeriodSeq().equals(object2.getProgramPeriodSeq())) {
                            // Course code has no null check here, so equal sequences with a null
                            // code throw NullPointerException.
                            c = object1.getCourseCode().trim().compareTo(object2.getCourseCode().trim());
                        } else if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() != null && object1.getProgramPeriodSeq().intValue() > object2.getProgramPeriodSeq().intValue()) {
                            c = 1;
                        } else if (object1.getProgramPeriodSeq() != null && object2.getProgramPeriodSeq() != null) {
                            c = -1;
                        } else {
                            c = 0;
                        }
                        return c;
                    }
            );
        }
    }

    private void sortListBySubTypeNameForSorting(List<MarksheetStudentLevelThreeModel> returnList) {
        // A null sub-type sort name throws NullPointerException.
        returnList.sort((object1, object2) -> object1.getSubTypeNameForSorting().trim().compareTo(object2.getSubTypeNameForSorting().trim()));
    }

    private void sortListByMethodNameForSorting(List<MarksheetStudentLevelThreeModel> otherEPList) {
        // A null method sort name throws NullPointerException.
        otherEPList.sort((object1, object2) -> object1.getMethodNameForSorting().trim().compareTo(object2.getMethodNameForSorting().trim()));
    }

    private void sortCourseListByCourseShortName(StudentMarksheetModel studentMarksheetModel) {
        if (studentMarksheetModel.getCourseMarksheetModels() != null && !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
            studentMarksheetModel.getCourseMarksheetModels().sort((object1, object2) -> {

                // Courses without a short name sort first. A null or empty list is left unchanged.
                if (object1.getCourseShortName() != null && object2.getCourseShortName() == null) {
                    return 1;
                } else if (object1.getCourseShortName() == null && object2.getCourseShortName() != null) {
                    return -1;
                } else if (object1.getCourseShortName() != null && object2.getCourseShortName() != null) {
                    return object1.getCourseShortName().trim().compareTo(object2.getCourseShortName().trim());
                } else {
                    return 0;
                }
            });
        }
    }

    private void sortListByTypeNameForSorting(List<MarksheetStudentLevelThreeModel> typeSortList) {
        // A null type sort name throws NullPointerException.
        typeSortList.sort((object1, object2) -> object1.getTypeNameForSorting().trim().compareTo(object2.getTypeNameForSorting().trim()));
    }

    private void sortListBySortNames(List<MarksheetStudentLevelThreeModel> returnList) {
        returnList.sort((object1, object2) -> {

                    // A null on either sort key decides the order first, and null sorts first.
                    // Method names are compared when both are present. Sub-type names are compared
                    // only when both method names are null.
                    if (object1.getMethodNameForSorting() != null && object2.getMethodNameForSorting() == null
                            || object1.getSubTypeNameForSorting() != null && object2.getSubTypeNameForSorting() == null) {
                        return 1;
                    } else if (object1.getMethodNameForSorting() == null && object2.getMethodNameForSorting() != null
                            || object1.getSubTypeNameForSorting() == null && object2.getSubTypeNameForSorting() != null) {
                        return -1;
                    } else if (object1.getMethodNameForSorting() != null && object2.getMethodNameForSorting() != null) {
                        return object1.getMethodNameForSorting().trim().compareTo(object2.getMethodNameForSorting().trim());
                    } else if (object1.getSubTypeNameForSorting() != null && object2.getSubTypeNameForSorting() != null) {
                        return object1.getSubTypeNameForSorting().trim().compareTo(object2.getSubTypeNameForSorting().trim());
                    } else {
                        return 0;
                    }
                }
        );
    }

}
