/*
 * Builds the data for one student's marksheet. It copies identity and program details onto the
 * result model and sets the examination month and year from the first hall ticket found. It takes
 * the period's grade figures from the matching past-period entry, then expands each matched course
 * evaluation plan into one row per evaluation method. generalSetup and academicHierarchyIteration
 * both fill the same MarksheetForOtherAndAcademicBothListModel that the caller passes in, and
 * isResponsibleFor selects this implementation for the "KKU_MARKSHEET" template code. Rows go into
 * one list that the result model also holds, and that list is sorted by paper code at the end.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramService;

import java.time.LocalDate;
import java.time.Month;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean, so the inherited marksheet flow can pick it among other
 * implementations through isResponsibleFor.
 */
@Service
public class KKUPlanLevelMarkSheetModelimpl extends CollegePlanLevelMarkSheetAbstractModel {

  @Autowired
  @Lazy
  private StudentDAO studentDAO;

  @Lazy
  @Autowired
  private ProgramService programService;

  @Autowired
  @Lazy
  private ExaminationResultDAO examinationResultDAO;

  @Autowired
  @Lazy
  private CourseComponentDAO courseComponentDAO;

  @Autowired
  @Lazy
  private ExaminationResultService examinationResultService;

  @Autowired
  @Lazy
  private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

  @Autowired
  @Lazy
  private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

  /**
   * Package-private no-argument constructor, which Spring uses to instantiate the bean before
   * field injection.
   */
  KKUPlanLevelMarkSheetModelimpl(){
    super();
  }

  /**
   * Setting up basic data
   * @param  completeReturn
   * @param  studentMarksheetModel
   */
  @Override
  public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
                           StudentMarksheetModel studentMarksheetModel) {
    // Copies header fields straight from the student model, so any null source value stays null on
    // the result.
    completeReturn.setName(studentMarksheetModel.getStudentName());
    completeReturn.setFatherName(studentMarksheetModel.getFathersName());
    completeReturn.setMotherName(studentMarksheetModel.getMothersName());
    completeReturn.setProgram(studentMarksheetModel.getProgramName());
    completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
    completeReturn.setProgram(studentMarksheetModel.getProgramName());
    completeReturn.setSemester(studentMarksheetModel.getPeriodName());
    completeReturn.setBatch(studentMarksheetModel.getBatchName());
    completeReturn.setExamResultDate(studentMarksheetModel.getPublishDate());
    completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());

    // Looks up the department for the student's program; the department name shown is the lookup's
    // code, and a null lookup leaves the department unset.
    NameValueModel model =  programService.getDepartmentDetailByProgramId(studentMarksheetModel.getProgramId());
    if(model != null){
      completeReturn.setDepartmentName(model.getCode());
    }
  }

  @Override
  public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
                                         Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String,
      ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
    // Hall tickets decide the examination label written further down.
    List<NameValueModel> hallTickets = null;

    // The returned keys have the form "admissionId-courseVariantId" and are checked once per
    // generated row further down.
    Set<String> whetherAbsentInPassingCriticalEventSet = examinationResultService.whetherAbsentInPassingCriticalEvent(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId());

    // Both lists hold a single element because the hall ticket query takes lists of admissions and
    // periods.
    List<Long> admissionIds = new ArrayList<>();
    List<Long> periodIds = new ArrayList<>();
    Set<NameValueModel> grpName = new HashSet<>();
    Map<String, List<String>> grpMapper  = new HashMap<>();

    admissionIds.add(studentMarksheetModel.getAdmissionId());
    periodIds.add(studentMarksheetModel.getPeriodId());


    // A key equal to the bare admission id marks a student with an equivalent event; for such a
    // student the hall ticket query is restricted to results with status EX, otherwise any status
    // is accepted.
    if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
      hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null,null,null,periodIds,StudentResultStatusEnum.EX,admissionIds,null,null);
    } else {
      hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null,null,null,periodIds,null,admissionIds,null,null);
    }

    // Only the first ticket's fromDate is used. With no tickets, the examination label is left
    // unset.
    if(!hallTickets.isEmpty()){
      Date date = hallTickets.get(0).getFromDate();
      // Parsing relies on the Date's toString giving yyyy-MM-dd, as java.sql.Date does; any other
      // format makes LocalDate.parse throw DateTimeParseException.
      LocalDate currentDate = LocalDate.parse(date.toString());
      Month month = currentDate.getMonth();
      int day = currentDate.getDayOfMonth();
      int year = currentDate.getYear();
      // Month prints as its enum name, so a fromDate in March gives "MARCH/" followed by the
      // four-digit year.
      completeReturn.setExamination((month + "/" + year).toString());
    }


    List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
    List<MarksheetStudentLevelThreeModel> nonPromotionalLevelThreeModelList = new ArrayList<>();
//    Getting past period
    if (studentMarksheetModel.getPastPeriodData() != null) {
      // Running total of creditSum over the past periods in list order. With sums 20, 22 and 24
      // and a match on the second entry, it is 42 when that entry is reached.
      Float totalCredits = Float.valueOf(0f);
      for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
        totalCredits = totalCredits + pastPeriodData.getCreditSum();

        // Only the entry whose sequence equals the student's current program period sequence fills
        // the period figures; if several match, the last one wins, and a null sequence sets
        // nothing. A null SGPA on the matching entry throws out of this method.
        if (studentMarksheetModel.getProgramPeriodSeq() != null && studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
          completeReturn.setPeriodYear(pastPeriodData.getPeriodYear());
          completeReturn.setAccumulatedCGPA(pastPeriodData.getAccumulatedCGPA());
          completeReturn.setSGPA(pastPeriodData.getSgpa().toString());
          completeReturn.setTotalGradePointObtained(pastPeriodData.getAccumulatedCreditGradePointSum());
          completeReturn.setTotalEarnedCredits(pastPeriodData.getObtainedCreditSum());
          completeReturn.setPeriodCreditSum(totalCredits);
          completeReturn.setProgramObtainedCreditSum(pastPeriodData.getAccumulatedPeriodObtainedCreditSum());
          completeReturn.setAcademicTerm(pastPeriodData.getAcademicTerm());
          completeReturn.setStatus(pastPeriodData.getStatus());
          completeReturn.setTotalCredits(pastPeriodData.getObtainedCreditSum());
          completeReturn.setProgramMarksObtained(pastPeriodData.getCreditGradePointSum());

          // The period credit sum finally recorded is the matching entry's obtained credit sum,
          // set after the running total above.
          completeReturn.setPeriodCreditSum(pastPeriodData.getObtainedCreditSum());
        }
      }
    }
    // For each course, scans the objects for a CourseMarksheetModel with the same evaluation plan
    // and course variant; objects of any other type are skipped. Both plan ids must be non-null to
    // match.
    studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
      for (Object object : objects){
        if ( object instanceof CourseMarksheetModel){
            try{
              CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
              if(courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null){
                if (courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                  // Walks three nested levels (type, subtype, method) and emits one row per
                  // method. For example, 2 types with 2 subtypes each and 3 methods per subtype
                  // give 12 rows, each repeating the course-level fields.
                  for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                    for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                      for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
                        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
                        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
                        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
                        marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
                        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
                        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
                        marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
                        marksheetStudentLevelThreeModel.setWhetherConsiderInPromotion(courseMarksheetData.getConsiderForPromotion());
                        // At each of the four levels a null absent/dash status is written as
                        // "PRESENT", so the row never carries a null status.
                        if (courseMarksheetData.getAbsentDashStatus() == null) {
                          marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
                        } else {
                          marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
                        }

                        if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
                          marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
                        } else {
                          marksheetStudentLevelThreeModel.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
                        }

                        if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
                          marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
                        } else {
                          marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
                        }

                        if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
                          marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
                        } else {
                          marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
                        }

                        marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
                        // Subtype marks are copied only when its marks-or-grade value is "MARK",
                        // ignoring case; grade-based subtypes leave the marks null.
                        if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                          marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
                        }

                        // Course parameters are fetched once per row. A null result makes the
                        // credits call below throw, which lands in the catch.
                        ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterDAO.findAllDetailsByCourseVariantId(courseMarksheetData.getCourseVariantId());

                        marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
                        marksheetStudentLevelThreeModel.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
                        marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
                        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
                        marksheetStudentLevelThreeModel.setCredits(programBatchCourseParam.getCourseCredits());
                        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
                        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
                        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
                        marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
                        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
                        // The printed type name falls back to the plan-one name when no print name
                        // exists, while sorting uses the plan-one name in every case.
                        marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
                        marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());

                        // Type marks are copied only when the type is mark-based and has no
                        // absent/dash status.
                        if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
                          && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {

                          marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
                        }

                        marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getStatus());
                        marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
                        marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
                        if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
                          marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
                          if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
                            // The maximum is stored as text and parsed here; a non-numeric value
                            // throws NumberFormatException, which ends this object's processing
                            // through the catch.
                            marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
                            marksheetStudentLevelThreeModel.setMaxMarksOrGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
                          }
                          marksheetStudentLevelThreeModel.setMethodMinMarksOrGrade(evaluationMethodMarksheetData.getMinMarksOrGrade());
                        }
                        marksheetStudentLevelThreeModel.setMethodRemark(evaluationMethodMarksheetData.getStatus());

                        // Key form "admissionId-courseId-periodId"; a missing key stores null.
                        marksheetStudentLevelThreeModel.setWhetherCourseRepetition(
                          whetherCourseRepetition.get((studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId())));

                        // Key form "admissionId-courseVariantId", in the same map that the bare
                        // admission id key is looked up in.
                        Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get((studentMarksheetModel.getAdmissionId() + "-" +  courseMarksheetData.getCourseVariantId()));

                        // The resit flag is set only for a student with the bare admission id key,
                        // and then defaults to FALSE when the course key is absent. For other
                        // students it stays unset.
                        if (whetherEquivalentEventInCourseMap.containsKey(studentMarksheetModel.getAdmissionId().toString())) {
                          marksheetStudentLevelThreeModel.setWhetherResitInCourse(isEnrolledInATKT != null ? isEnrolledInATKT :  Boolean.FALSE);
                        }
                        // True when the "admissionId-courseVariantId" key is not in the set from
                        // whetherAbsentInPassingCriticalEvent.
                        marksheetStudentLevelThreeModel.setWhetherExamAttended(!whetherAbsentInPassingCriticalEventSet.contains(studentMarksheetModel.getAdmissionId() + "-" +courseMarksheetData.getCourseVariantId()));

                        // Period rank is looked up for every row; a null rank or null marks throws
                        // here, before the row is added.
                        EvaluationPeriodRank evaluationPeriodRank = evaluationPeriodRankDAO.findByPeriodAdmission(courseMarksheetData.getPeriodId(), studentMarksheetModel.getAdmissionId());
                        Double percentage = evaluationPeriodRank.getObtainedMarks().doubleValue() * 100.0 / evaluationPeriodRank.getMarksObtainedFrom().doubleValue();
                        evaluationPeriodRank.getMarksObtainedFrom();
                        // Once any row reaches this point, the accumulated CGPA field holds the
                        // student's percentage instead of the past-period value set earlier.
                        completeReturn.setAccumulatedCGPA(studentMarksheetModel.getPercentage());

                        sortPlanList.add(marksheetStudentLevelThreeModel);
                      }
                    }
                  }
                }
              }
            } catch(Exception e){
              // Any exception while building rows for this object drops its remaining rows and
              // moves on to the next object. Rows already added stay in the list, and nothing is
              // logged.
              continue;
            }
          }
        // The result gets the same list instances on every pass, so later additions and the final
        // sort are visible through it.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalLevelThreeModelList);
        }
    });
    // Sorting happens after all courses are processed and works in place on the list the result
    // already holds.
    sortListByCourseSeq(sortPlanList);
  }

  @Override
  public Boolean isResponsibleFor(String templateCode) {
    // Equality is tested on the constant, so a null template code returns false rather than
    // throwing.
    return "KKU_MARKSHEET".equals(templateCode);
  }

  /**
   * Orders rows by paper code so that rows of the same paper sit together on the marksheet.
   */
  private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
    sortPlanList.sort((o1, o2) -> {
      // Rows with a paper code come before rows without one, and rows that both lack a code
      // compare equal.
      if (o1.getPaperCode() != null && o2.getPaperCode() == null) {
        return -1;
      } else if (o1.getPaperCode() == null && o2.getPaperCode() != null) {
        return 1;
      } else if (o1.getPaperCode() != null && o2.getPaperCode() != null) {
        // String.compareTo is case-sensitive and character by character, so "CS101" precedes
        // "CS20" because '1' sorts before '2'. List.sort is stable, so rows sharing a code keep
        // the order in which they were added.
        return o1.getPaperCode().compareTo(o2.getPaperCode());
      } else {
        return 0;
      }
    });

  }
}
