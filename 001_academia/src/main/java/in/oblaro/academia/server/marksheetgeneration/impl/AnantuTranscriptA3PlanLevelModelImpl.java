/*
 * Turns one student's marksheet data into the rows and header fields for an A3 transcript
 * template. generalSetup fills the header from the marksheet model, the admission record and the
 * batch's current period. academicHierarchyIteration turns course rows whose evaluation plan and
 * course variant match a CourseMarksheetModel in the supplied objects into level-three rows. It
 * also totals the credits obtained, sets the pass flag against the batch's minimum program
 * credits, and stores the rows sorted by period sequence and paper code. transcriptSetup groups
 * the stored rows by period sequence and fills up to fifteen period slots, so it only has rows to
 * group after academicHierarchyIteration has set them on the result.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service; callers pick this implementation when isResponsibleFor accepts
 * their template code.
 */
@Service
public class AnantuTranscriptA3PlanLevelModelImpl extends
        CollegeTranscriptJobDetailsAbstractModel {
    /**
     * File name of the fallback logo, joined into ACADEMIA_DEFAULT_LOGO below.
     */
    private static final String ACADEMIA_LOGO = "AcademiaLogo.png";
    /**
     * Every collaborator is injected lazily, so Spring supplies a proxy and resolves the real bean
     * only on its first method call.
     */
    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;
    @Autowired
    @Lazy
    private ExamStudentAverageDAO examStudentAverageDAO;
    @Autowired
    @Lazy
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
    @Autowired
    @Lazy
    private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;
    @Lazy
    @Autowired
    protected AcademyLocationService academyLocationService;
    @Autowired
    @Lazy
    private BatchDAO batchDAO;
    @Lazy
    @Autowired
    private FileHandler fileHandler;

    /**
     * Package-private, but Spring can still create the bean through reflection.
     */
    AnantuTranscriptA3PlanLevelModelImpl() {
    }

    /**
     * Fallback logo path under the application's resource directory, in images/jasperImages, built
     * with the platform's path separator.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images"
            + File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO;

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // The admission supplies the batch dates and the birth date; its batch and student are
        // read without null checks below.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());

        // Name and program are copied only when present, so a null in the marksheet model leaves
        // whatever the result already held.
        if (studentMarksheetModel.getStudentName() != null) {
            completeReturn.setName(studentMarksheetModel.getStudentName());
        }
        if (studentMarksheetModel.getProgramName() != null) {
            completeReturn.setProgram(studentMarksheetModel.getProgramName());
        }
        if (admission.getBatch().getTillDate() != null) {
            completeReturn.setDateSubmitted(admission.getBatch().getTillDate());
        }
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
        // Unlike the submission date, the admission year is set even when the batch start date is
        // null.
        completeReturn.setYearOfAdmission(admission.getBatch().getStartDate());
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
        completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
        completeReturn.setInstitute(getLogo(studentMarksheetModel.getAcademyLocationId()));
        // "NA" is the default and stays unless an approved specialization enrollment is found
        // below.
        completeReturn.setSpecialisation("NA");

        // The current period of the batch gives the completion date; if no current period is
        // found, the completion year is left unset.
        NameValueModel currentPeriod = examStudentAverageDAO.findCurrentPeriodOfBatch(studentMarksheetModel.getBatchId());
        if (currentPeriod != null) {
            completeReturn.setYearOfCompletion(currentPeriod.getTillDate());
        }
        if (admission.getStudent().getPerson() != null
                && admission.getStudent().getPerson().getBirthDate() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        // The specialization lookup needs both the admission and the student id; the other filters
        // are passed as null.
        if (studentMarksheetModel.getAdmissionId() != null) {
            if (studentMarksheetModel.getStudentId() != null) {
                List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(
                        null, studentMarksheetModel.getAdmissionId(),
                        studentMarksheetModel.getStudentId(), null, null, null);
                // Status is matched case-insensitively, and if several enrollments are approved,
                // the last one in the list wins.
                for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
                    if (studentSpecialisation.getStatus() != null
                            && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
                        completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());
                    }
                }
            }
        }
    }

    /**
     * Overridable hook for the fallback logo path used by getLogo.
     */
    protected String getAcademiaLogo() {
        return ACADEMIA_DEFAULT_LOGO;
    }

    /**
     * Looks up the stored logo for the academy location and syncs it to a local file. It returns
     * the local path only when the sync yields a path and that file exists; otherwise it returns
     * the fallback from getAcademiaLogo.
     */
    protected String getLogo(Long alId) {
        String logo = academyLocationService.getLogoByAcademyLocation(alId);
        // This local variable shadows the static constant and holds the result of the overridable
        // hook.
        String ACADEMIA_LOGO = getAcademiaLogo();
        String localPath = fileHandler.syncImageAzureToLocal(logo);
        if (localPath != null) {
            if (new File(localPath).exists()) {
                return localPath;
            } else {
                return ACADEMIA_LOGO;
            }
        }
        return ACADEMIA_LOGO;
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
                                           MarksheetJobDetailsModel marksheetJobDetailsModel,
                                           Map<String, RevisedGradeModel> revisedGradeData,
                                           Map<String, String> genericRemarkMap,
                                           Map<String, ExamStudentAverageModel> studentAverageMap,
                                           Map<String, ExamStudentAverageModel> examCourseAverageMap,
                                           Map<Long, NameValueModel> succedingPrograms,
                                           Map<String, Boolean> whetherEquivalentEventInCourseMap,
                                           Map<String, Boolean> whetherCourseRepetition,
                                           StudentMarksheetModel studentMarksheetModel,
                                           List<Object> objects,
                                           Set<Object> notAvailableLevelInMarksheet) {
        // Collects one row per matched course; the list is later cleaned, stored and sorted.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);
        // Past period data keyed by program period sequence; if two entries share a sequence, the
        // later one replaces the earlier.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);

        // Credits obtained, keyed by the admission id as a string; only the current admission's
        // key is ever written.
        Map<String, Float> modelMap = new HashMap<>(studentMarksheetModel.getCourseMarksheetModels().size());

        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        // Each course row is compared with every object, so it is parsed once for every matching
        // object; repeated matches add repeated rows and credits.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {

            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel){
                    CourseMarksheetModel evaluationPlanMarksheetData=(CourseMarksheetModel) object;
                    // Only the evaluation plan ids are null-checked; the course variant ids are
                    // compared with equals on the course row's value.
                    if (courseMarksheetData.getEvaluationPlanId() != null
                            && evaluationPlanMarksheetData.getEvaluationPlanId() != null
                            && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
                            && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                        courseLevelParsing(sortPlanList,
                                modelMap,
                                periodSet,
                                courseMarksheetData,
                                studentMarksheetModel,
                                whetherCourseRepetition);
                    }
                }

            }

        }
        // The batch's minimum program credits are the threshold for the pass flag.
        NameValueModel programBatchMinCredit = batchDAO.getProgramMinCredit(studentMarksheetModel.getBatchId());
        setValueForTranscript(studentMarksheetModel,
                programBatchMinCredit.getMinBatchCredits(),
                modelMap,
                completeReturn);
        // Drops any null entries so later sorting and grouping only see real rows.
        sortPlanList.removeAll(Collections.singleton(null));
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        // The sort builds a new list and stores it back on the result, replacing the list set just
        // above.
        sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);
    }


    /**
     * Builds one transcript row from a course row. It merges in the period totals for that
     * course's program period sequence and adds the course's obtained credits to the per-admission
     * total.
     */
    private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                           Map<String, Float> modelMap,
                                           Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
                                           CourseMarksheetModel courseMarksheetData,
                                           StudentMarksheetModel studentMarksheetModel,
                                           Map<String, Boolean> whetherCourseRepetition) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
            // The course's period id is only a default; past period data for the same sequence
            // overwrites it below.
            marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
            StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
            // Without past period data, CGPA, SGPA, term and credit sums stay unset on the row.
            if (periodData != null) {
                if (periodData.getAccumulatedCGPA() != null) {
                    marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
                }
                marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
                marksheetStudentLevelThreeModel.setAcademicTerm(periodData.getAcademicTerm());
                marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
                // The accumulated credit-grade-point sum is narrowed to a float for the period
                // credit sum.
                marksheetStudentLevelThreeModel.setPeriodCreditSum(periodData.getAccumulatedCreditGradePointSum().floatValue());
                marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
            }
            marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
            marksheetStudentLevelThreeModel.setWhetherOptional(courseMarksheetData.getWhetherOptionalPeriod());
            marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());

            // Rows from an optional period print "-" instead of the period name.
            if (marksheetStudentLevelThreeModel.getWhetherOptional() != null && marksheetStudentLevelThreeModel.getWhetherOptional().equals(true)) {
                marksheetStudentLevelThreeModel.setPeriodName("-");
            } else {
                marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodPrintName());
            }

            // When the course has a parent, the parent's code and name are printed instead of the
            // course's own.
            if (courseMarksheetData.getParentCourseCodePrintName() != null) {
                marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getParentCourseCodePrintName());
            } else {
                marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
            }

            if (courseMarksheetData.getParentCourseName() != null) {
                marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
            } else {
                marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
            }

            if (courseMarksheetData.getCreditsOffered() != null) {
                marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
            }

            marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
            marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
            marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
            // A missing absent status is shown as "PRESENT".
            if (courseMarksheetData.getAbsentDashStatus() == null) {
                marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
            } else {
                marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
            }
            // Key format is admission-course-period; for admission 12, course 345 and period 6 it
            // is "12-345-6". Courses absent from the repetition map count as not repeated.
            String key = studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseId() + "-" + courseMarksheetData.getPeriodId();
            marksheetStudentLevelThreeModel.setWhetherCourseRepetition(whetherCourseRepetition.getOrDefault(key, false));
            // Credits earned are totalled per admission for the pass flag.
            if (courseMarksheetData.getObtainedCredits() != null) {
                // merge starts the total at the first value and sums after that; credits of 3.0
                // and then 4.0 give 7.0. Null credits add nothing.
                modelMap.merge(String.valueOf(studentMarksheetModel.getAdmissionId()), courseMarksheetData.getObtainedCredits(), Float::sum);
            }
            sortPlanList.add(marksheetStudentLevelThreeModel);
        }

    /**
     * Groups the stored rows by program period sequence in the caller's TreeMap, appending to
     * lists already present, then assigns the groups to period slots.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<MarksheetStudentLevelThreeModel> list = null;
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
            // Rows without a program period sequence are left out of every period group.
            if (model.getProgramPeriodSeq() != null) {
                if (periodWiseRecord.get(model.getProgramPeriodSeq()) == null) {
                    list = new ArrayList<>();
                    list.add(model);
                    periodWiseRecord.put(model.getProgramPeriodSeq(), list);
                } else {
                    List<MarksheetStudentLevelThreeModel> oldList = periodWiseRecord.get(model.getProgramPeriodSeq());
                    oldList.add(model);
                }
            }
        }

        setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
    }


    /**
     * Sets the pass flag only when both the credit total and the minimum are known; otherwise the
     * flag keeps its previous value.
     */
    private void setValueForTranscript(StudentMarksheetModel studentMarksheetModel, Float minProgramCredit,
                                       Map<String, Float> modelMap,
                                       MarksheetForOtherAndAcademicBothListModel completeReturn) {
        if (modelMap.get(String.valueOf(studentMarksheetModel.getAdmissionId())) != null && minProgramCredit != null) {
            // Reaching the minimum counts as a pass; with a minimum of 150, totals of 150.0 and
            // 160.0 pass and 149.5 fails.
            if (modelMap.get(String.valueOf(studentMarksheetModel.getAdmissionId())) >= minProgramCredit) {
                completeReturn.setWhetherPassInAllExams(true);
            } else {
                completeReturn.setWhetherPassInAllExams(false);
            }
        }
    }

    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Rows with a null period sequence sort before rows that have one, and two nulls compare
        // equal; for example null, 1 and 2 order as null, 1, 2.
        Comparator<MarksheetStudentLevelThreeModel> periodWiseSorting = (obj1, obj2) -> obj1.getProgramPeriodSeq() != null
                && obj2.getProgramPeriodSeq() == null ? 1 : obj1.getProgramPeriodSeq() == null && obj2.getProgramPeriodSeq() != null ? -1 : obj1.getProgramPeriodSeq() != null && obj2.getProgramPeriodSeq() != null ? obj1.getProgramPeriodSeq().compareTo(obj2.getProgramPeriodSeq()) : 0;
        // Paper codes compare as strings, so nulls come first and "CS10" sorts before "CS2".
        Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> obj1.getPaperCodePrintName() != null
                && obj2.getPaperCodePrintName() == null ? 1 : obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() != null ? -1 : obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() != null ? obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName()) : 0;
        // Period sequence decides first, and paper code only breaks ties; the sort is stable, so
        // rows still equal keep their earlier order.
        List<MarksheetStudentLevelThreeModel> sortPlanList = list.stream().sorted(periodWiseSorting.thenComparing(paperCodePrintNameSorting))
                .collect(Collectors.toList());
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

    // Fills the period slots in ascending period sequence order, one slot per period.
    private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord,
                                               MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Each flag marks whether its slot has been filled; the first entry that finds a true flag
        // takes that slot and clears it.
        boolean status1 = true, status2 = true, status3 = true, status4 = true,
                status5 = true, status6 = true, status7 = true,
                status8 = true, status9 = true, status10 = true,
                status11 = true, status12 = true, status13 = true,
                status14 = true, status15 = true;

        // TreeMap iterates keys in ascending order, so slots are filled by position, not by the
        // sequence value; sequences 2, 3 and 5 land in slots one, two and three. Entries after the
        // fifteenth match no flag and are skipped.
        for (Map.Entry<Integer, List<MarksheetStudentLevelThreeModel>> periodKey : periodWiseRecord.entrySet()) {
            if (status1) {
                completeReturn.setPeriodOneData(periodWiseRecord.get(periodKey.getKey()));
                status1 = false;
            } else if (status2) {
                completeReturn.setPeriodTwoData(periodWiseRecord.get(periodKey.getKey()));
                status2 = false;
            } else if (status3) {
                completeReturn.setPeriodThreeData(periodWiseRecord.get(periodKey.getKey()));
                status3 = false;
            } else if (status4) {
                completeReturn.setPeriodFourData(periodWiseRecord.get(periodKey.getKey()));
                status4 = false;
            } else if (status5) {
                completeReturn.setPeriodFiveData(periodWiseRecord.get(periodKey.getKey()));
                status5 = false;
            } else if (status6) {
                completeReturn.setPeriodSixData(periodWiseRecord.get(periodKey.getKey()));
                status6 = false;
            } else if (status7) {
                completeReturn.setPeriodSevenData(periodWiseRecord.get(periodKey.getKey()));
                status7 = false;
            } else if (status8) {
                completeReturn.setPeriodEightData(periodWiseRecord.get(periodKey.getKey()));
                status8 = false;
            } else if (status9) {
                completeReturn.setPeriodNineData(periodWiseRecord.get(periodKey.getKey()));
                status9 = false;
            } else if (status10) {
                completeReturn.setPeriodTenData(periodWiseRecord.get(periodKey.getKey()));
                status10 = false;
            } else if (status11) {
                completeReturn.setPeriodElevenData(periodWiseRecord.get(periodKey.getKey()));
                status11 = false;
            } else if (status12) {
                completeReturn.setPeriodTwelveData(periodWiseRecord.get(periodKey.getKey()));
                status12 = false;
            } else if (status13) {
                completeReturn.setPeriodThirteenData(periodWiseRecord.get(periodKey.getKey()));
                status13 = false;
            } else if (status14) {
                completeReturn.setPeriodFourteenData(periodWiseRecord.get(periodKey.getKey()));
                status14 = false;
            } else if (status15) {
                completeReturn.setPeriodFifteenData(periodWiseRecord.get(periodKey.getKey()));
                status15 = false;
            }
        }
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Calling equals on the literal makes a null template code return false.
        return "ANANTU_TRANSCRIPT_A3_FORMATES".equals(templateCode);
    }
}
