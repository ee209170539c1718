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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * It is a root interface whose main method follows the 'Template Method Pattern'.
 * Template Method Pattern is used to keep control over the subclasses,
 * which have a number of hooks and by these hooks only the 'marksheet' template is controlled
 * i.e. all the calculation related to marksheet.
 */

public interface MarkSheetJobDetailsModelService {

  /**
   * Interface fields are implicitly public static final, so every implementation shares this
   * logger named "PrintMarksheetJob".
   */
  Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

  /**
   * The abstract classes in this package make this method final and build the result only through
   * their own hooks.
   */
  MarksheetForOtherAndAcademicBothListModel templateMethod(MarksheetJobDetailsModel marksheetJobDetailsModel,
      Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
      Map<String, ExamStudentAverageModel> examCourseAverageMap,
      Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
      Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects,
      Set<Object> notAvailableLevelInMarksheet);

  /**
   * Checks whether this implementation is the target for requesting education type
   * e.g. Vocational and other non academic types are requested and implementations are having there own supported types
   * to identity themself for them. So, each time only desired implementation will be chosen and will perform its own
   * algorithm.
   */
  Boolean isResponsibleFor(String name);

}
