package in.oblaro.academia.server.marksheetgeneration;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ProgramBatchCourseFacultyDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;

/**
 * School logic class for {@link MarkSheetJobDetailsModelService}
 *
 */
@SuppressWarnings({"java:S1541", "unused"})
public abstract class SchoolMarkSheetJobDetailsAbstractModel implements MarkSheetJobDetailsModelService {

  // Hides the interface constant of the same name. Log4j returns the same logger for the same
  // name, so both write to one log.
  public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");

  // The three DAOs are lazy proxies, resolved on first call rather than when this bean is created.
  @Autowired
  @Qualifier("programBatchStudentDAO")
  @Lazy
  private ProgramBatchStudentDAO programBatchStudentDAO;

  @Autowired
  @Qualifier("sectionDAO")
  @Lazy
  private SectionDAO sectionDAO;

  @Autowired
  @Lazy
  private ProgramBatchCourseFacultyDAO programBatchCourseFacultyDAO;

  // All hooks fill the same completeReturn in this order. Attendance, class teacher and remark run
  // after the academic and other passes. The class teacher is set before addClassTeacherRemark
  // runs, so the remark hook can read it.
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

    otherHierarchyIteration(completeReturn, studentMarksheetModel, objects);

    attendanceSettings(studentMarksheetModel, completeReturn);

    setClassTeacherName(studentMarksheetModel, completeReturn);

    addClassTeacherRemark(completeReturn, studentMarksheetModel);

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
   * Iteration for other object is done in this method.
   * It sets the data on MarksheetOtherObjectModel.
   *
   * @param completeReturn        MarksheetForOtherAndAcademicBothListModel
   * @param studentMarksheetModel StudentMarksheetModel
   * @param objects               List
   */
  public abstract void otherHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
      StudentMarksheetModel studentMarksheetModel, List<Object> objects);

  /**
   * Attendance settings for marksheet
   *
   * @param studentMarksheetModel StudentMarksheetModel
   * @param completeReturn        MarksheetForOtherAndAcademicBothListModel
   */
  public abstract void attendanceSettings(StudentMarksheetModel studentMarksheetModel,
      MarksheetForOtherAndAcademicBothListModel completeReturn);

  /**
   * This method sets class teacher name in marksheet model
   *
   * @param studentMarksheetModel StudentMarksheetModel
   * @param completeReturn        MarksheetForOtherAndAcademicBothListModel
   */
  public void setClassTeacherName(StudentMarksheetModel studentMarksheetModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
    // When a record is found, value supplies the section name, secondValue the class teacher's
    // name and longValue the teacher id.
    NameValueModel sectionNameValueModel = programBatchStudentDAO.findSectionByAdmPeriodId(studentMarksheetModel.getAdmissionId(),
        studentMarksheetModel.getPeriodId(), Boolean.TRUE);
    // Check whether the PBS record is missing
    if (sectionNameValueModel != null) {
      completeReturn.setClassTeacher(sectionNameValueModel.getSecondValue());
      completeReturn.setSection(sectionNameValueModel.getValue());
      completeReturn.setClassTeacherId(sectionNameValueModel.getLongValue());
    } else {
      // PBS not found, fall back to the student's section
      Section section = sectionDAO.findById(studentMarksheetModel.getSectionId());
      // In the fallback, the teacher name and id stay null when the section has no class teacher.
      // The section name comes from alternateName, not the record's value.
      completeReturn.setClassTeacher(section.getClassTeacher() != null ? section.getClassTeacher().getPrintName() : null);
      completeReturn.setSection(section.getAlternateName());
      completeReturn.setClassTeacherId(section.getClassTeacher() != null ? section.getClassTeacher().getId() : null);
      JOB_LOGGER.info("Marksheet PBS not found for student: " + studentMarksheetModel.getStudentName() + "admission.id" + studentMarksheetModel
          .getAdmissionId() + "period.id" + studentMarksheetModel.getPeriodId() + "batch.id" + studentMarksheetModel
          .getBatchId() + "section.id" + studentMarksheetModel.getSectionId());
    }
  }

  /**
   * This method adds class teacher remark in model
   *
   * @param completeReturn        MarksheetForOtherAndAcademicBothListModel
   * @param studentMarksheetModel StudentMarksheetModel
   */
  public abstract void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
      StudentMarksheetModel studentMarksheetModel);

  /**
   * Sort the course list in mark sheet based on course short name
   *
   * @param studentMarksheetModel StudentMarksheetModel
   */
  public void sortByCourseShortName(StudentMarksheetModel studentMarksheetModel) {
    // A null or empty course list is left as it is.
    if (studentMarksheetModel.getCourseMarksheetModels() != null && !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
      // Sorts the model's own list in place. Courses with a null short name come first, and the
      // rest follow by trimmed, case-sensitive String order. For example, " Maths" sorts after
      // "English", and "Zoology" sorts before "art".
      Collections.sort(studentMarksheetModel.getCourseMarksheetModels(), new Comparator<CourseMarksheetModel>() {
        @Override
        public int compare(CourseMarksheetModel object1, CourseMarksheetModel object2) {
          if (object1.getCourseShortName() != null && object2.getCourseShortName() == null) {
            return 1;
          }
          if (object1.getCourseShortName() == null && object2.getCourseShortName() != null) {
            return -1;
          }
          if (object1.getCourseShortName() != null && object2.getCourseShortName() != null) {
            return object1.getCourseShortName().trim().compareTo(object2.getCourseShortName().trim());
          }
          // Two null names count as equal, and Collections.sort is stable, so such courses keep
          // their existing relative order.
          return 0;
        }
      });
    }
  }

  /**
   * Sort the paper list based on paper name
   *
   * @param marksheetStudentLevelThreeModels List of MarksheetStudentLevelThreeModel
   */
  public void sortByPaperName(List<MarksheetStudentLevelThreeModel> marksheetStudentLevelThreeModels) {
    // A null or empty list is left as it is.
    if (marksheetStudentLevelThreeModels != null && !marksheetStudentLevelThreeModels.isEmpty()) {
      // Same ordering rule as for courses: null paper names first, then trimmed, case-sensitive
      // order. Papers that compare equal keep their input order.
      Collections.sort(marksheetStudentLevelThreeModels, new Comparator<MarksheetStudentLevelThreeModel>() {
        @Override
        public int compare(MarksheetStudentLevelThreeModel object1, MarksheetStudentLevelThreeModel object2) {

          if (object1.getPaperName() != null && object2.getPaperName() == null) {
            return 1;
          }
          if (object1.getPaperName() == null && object2.getPaperName() != null) {
            return -1;
          }
          if (object1.getPaperName() != null && object2.getPaperName() != null) {
            return object1.getPaperName().trim().compareTo(object2.getPaperName().trim());
          }
          return 0;
        }
      });
    }
  }
  /**
   * Finds faculties for course variant
   * @param courseVariantId  Long
   * @param periodId Long
   * @param sectionId   Long
   * @return faculty name
   */
  public String findFacultiesForMarksheetByCourseVariantId(Long courseVariantId,Long periodId, Long sectionId) {
    // Joins faculty values in DAO order with ", ". For example, "A", null, "B" gives "A, B", and
    // an empty list gives null.
    List<NameValueModel> faculties=programBatchCourseFacultyDAO.findFacultiesForMarksheetByCourseVariantId(courseVariantId,periodId,sectionId);
    String facultyName = null ;
    boolean check = true;
    for (NameValueModel faculty : faculties) {
      // The first non-null value becomes the start value, and later non-null values are appended.
      if(check) {
        facultyName = faculty.getValue() ;
        check = facultyName == null;
      } else  {
        if(facultyName != null && faculty.getValue() != null) {
        facultyName = facultyName.concat(", "+faculty.getValue());
        }
      }
    }
    return facultyName;
  }

}
