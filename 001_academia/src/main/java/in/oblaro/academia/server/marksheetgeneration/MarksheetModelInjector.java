/*
 * Declares one method that returns a MarksheetForOtherAndAcademicBothListModel for a student from
 * the same maps, lists and models that MarkSheetJobDetailsModelService.templateMethod takes, with
 * one extra type string.
 */
package in.oblaro.academia.server.marksheetgeneration;

import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A simple interface which is used only to provide getter of
 * mark sheet model
 */
public interface MarksheetModelInjector {

  /**
   * The parameters match templateMethod in the same order, except that type comes just before
   * notAvailableLevelInMarksheet, so positional calls must keep that slot.
   */
  MarksheetForOtherAndAcademicBothListModel getMarksheetModel(MarksheetJobDetailsModel marksheetJobDetailsModel,
      Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap,
      Map<String, ExamStudentAverageModel> studentAverageMap,
      Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms,
      Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
      StudentMarksheetModel studentMarksheetModel, List<Object> objects,
      String type, Set<Object> notAvailableLevelInMarksheet);
}
