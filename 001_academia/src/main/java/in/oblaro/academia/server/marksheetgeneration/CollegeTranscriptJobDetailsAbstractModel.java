package in.oblaro.academia.server.marksheetgeneration;

import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Abstract model class for education type college
 *
 */
public abstract class CollegeTranscriptJobDetailsAbstractModel implements MarkSheetJobDetailsModelService {

  /**
   * Final, so subclasses change only the hooks. Unlike the college marksheet, there is no
   * other-object pass, and the sequence ends with transcriptSetup.
   */
  @Override
  public final MarksheetForOtherAndAcademicBothListModel templateMethod(MarksheetJobDetailsModel marksheetJobDetailsModel,
      Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
      Map<String, ExamStudentAverageModel> examCourseAverageMap,
      Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
      Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects,
      Set<Object> notAvailableLevelInMarksheet) {

    MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
    // The TreeMap iterates period keys in ascending integer order, so keys 3, 1, 2 come out as 1,
    // 2, 3. A new map is built on each call and no earlier hook receives it, so transcriptSetup
    // always gets it empty.
    TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord = new TreeMap<>();
    generalSetup(completeReturn, studentMarksheetModel);

    academicHierarchyIteration(completeReturn, marksheetJobDetailsModel, revisedGradeData, genericRemarkMap, studentAverageMap,
        examCourseAverageMap, succedingPrograms, whetherEquivalentEventInCourseMap, whetherCourseRepetition, studentMarksheetModel,
        objects, notAvailableLevelInMarksheet);

    // Runs last, so it sees everything that general setup and the academic pass put on
    // completeReturn.
    transcriptSetup(periodWiseRecord, completeReturn);

    return completeReturn;
  }

  /**
   * This method is to do general setup in MarksheetForOtherAndAcademicBothListModel model
   * as setting Name, admissionId, studentMarksheetModel etc.
   *
   * @param completeReturn        MarksheetForOtherAndAcademicBothListModel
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
      MarksheetJobDetailsModel marksheetJobDetailsModel,
      Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap,
      Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap,
      Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
      Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects,
      Set<Object> notAvailableLevelInMarksheet);

  /**
   * This method is to do transcript setup in MarksheetForOtherAndAcademicBothListModel model
   * as setting period wise paper records, CGPA etc.
   *
   * @param periodWiseRecord Map of period records
   * @param completeReturn   MarksheetForOtherAndAcademicBothListModel
   */
  public abstract void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
      MarksheetForOtherAndAcademicBothListModel completeReturn);

}
