package in.oblaro.academia.server.marksheetgeneration;

import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * College logic class for {@link MarkSheetJobDetailsModelService}
 *
 */
@SuppressWarnings({"java:S1541", "unused"})
public abstract class CollegeMarkSheetJobDetailsAbstractModel implements MarkSheetJobDetailsModelService {

  // Injected as a lazy proxy, so the DAO bean is resolved on first use rather than when this class
  // is created.
  @Autowired
  @Lazy
  private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

  // Final, so subclasses change only the hooks. All three hooks write into the same result object
  // in this fixed order, so a later hook sees what an earlier one has set.
  @Override
  public final MarksheetForOtherAndAcademicBothListModel templateMethod(MarksheetJobDetailsModel marksheetJobDetailsModel,
      Map<String, RevisedGradeModel> revisedGradeData,
      Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
      Map<String, ExamStudentAverageModel> examCourseAverageMap,
      Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
      Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects,
      Set<Object> notAvailableLevelInMarksheet) {

    MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();

    generalSetup(completeReturn, studentMarksheetModel);

    academicHierarchyIteration(completeReturn, marksheetJobDetailsModel, revisedGradeData, genericRemarkMap,
        studentAverageMap, examCourseAverageMap, succedingPrograms, whetherEquivalentEventInCourseMap,
        whetherCourseRepetition, studentMarksheetModel, objects, notAvailableLevelInMarksheet);

    // otherHierarchyIteration is package-private, so only subclasses in this package can implement
    // it.
    otherHierarchyIteration(completeReturn, studentMarksheetModel, objects);

    return completeReturn;
  }

  /**
   * This method is to do general setup in MarksheetForOtherAndAcademicBothListModel model
   * as setting Name, admissionId, studentMarksheetModel etc.
   *
   * @param completeReturn       MarksheetForOtherAndAcademicBothListModel
   * @param studentMarksheetModel StudentMarksheetModel
   */
  public abstract void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel);

  /**
   * Academic hierarchy iteration for Element and study cards is done in this method.
   * It sets the data on MarksheetTransferMarksModel and checks for level 3 condition and proceed accordingly.
   *
   * @param completeReturn              MarksheetForOtherAndAcademicBothListModel
   * @param marksheetJobDetailsModel    MarksheetJobDetailsModel
   * @param revisedGradeData            Map
   * @param genericRemarkMap            Map
   * @param studentAverageMap           Map
   * @param examCourseAverageMap        Map
   * @param succedingPrograms           Map
   * @param whetherEquivalentEventInCourseMap Map
   * @param whetherCourseRepetition     Map
   * @param studentMarksheetModel       StudentMarksheetModel
   * @param objects                     List
   * @param notAvailableLevelInMarksheet Set
   */
  public abstract void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
      MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
      Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
      Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
      Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
      StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet);


  /**
   * Iteration for other object is done in this method.
   * It sets the data on MarksheetOtherObjectModel.
   *
   * @param completeReturn MarksheetForOtherAndAcademicBothListModel
   * @param studentMarksheetModel StudentMarksheetModel
   * @param objects List
   */
  abstract void otherHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
      StudentMarksheetModel studentMarksheetModel,
      List<Object> objects);

  /**
   * Finds faculties for course variant
   *
   * @param courseVariantId Long
   * @param periodId        Long
   * @param sectionId       Long
   * @return faculty name
   */
  public String findFacultiesForMarksheetByCourseVariantId(Long courseVariantId, Long periodId, Long sectionId) {
    // Joins the faculty values in the order the DAO returns them. For example, "A", null, "B"
    // gives "A, B", and an empty list gives null.
    List<NameValueModel> faculties = programBatchCourseFacultyDAO.findFacultiesForMarksheetByCourseVariantId(courseVariantId,
        periodId, sectionId);
    String facultyName = null;
    boolean check = true;
    for (NameValueModel faculty : faculties) {
      // The first non-null value becomes the start value, and later non-null values are appended.
      if (check) {
        facultyName = faculty.getValue();
        check = facultyName == null;
      } else {
        if (facultyName != null && faculty.getValue() != null) {
          facultyName = facultyName.concat(", " + faculty.getValue());
        }
      }
    }
    return facultyName;
  }
}
