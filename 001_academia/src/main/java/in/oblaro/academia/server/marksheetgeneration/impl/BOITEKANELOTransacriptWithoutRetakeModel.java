/*
 * Builds the data for one transcript template that lists only courses from periods whose status is
 * PROCEED or PASS. isResponsibleFor claims that template code. generalSetup fills the student
 * header and an overall classification from summed period marks. academicHierarchyIteration turns
 * each matching course and evaluation-plan pair into a row, and transcriptSetup buckets those rows
 * by program period sequence into the result's thirteen period slots. transcriptSetup reads the
 * rows back from the result object, so it expects academicHierarchyIteration to have run first,
 * and the bean-level periodIds set decides which rows get a period year.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.customfield.dao.CustomTableConfigDAO;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExamStudentProgramAverageDAO;
import in.oblaro.academia.server.dao.ExamStudentYearlyAverageDAO;
import in.oblaro.academia.server.dao.OrganizationAddressDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.OrganizationService;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class BOITEKANELOTransacriptWithoutRetakeModel extends CollegeTranscriptJobDetailsAbstractModel {


    /**
     * Period statuses that let a period's courses onto this transcript; they are compared ignoring
     * case, so "pass" or "Proceed" also qualify.
     */
    private static final String  PROCEED       = "PROCEED";
    private static final String  PASS         =  "PASS";

    @Autowired
    @Lazy
    private StudentDAO studentDAO;

    @Autowired
    @Qualifier("courseDAO")
    private CourseDAO courseDAO;

    @Autowired
    @Lazy
    private ExaminationResultService examinationResultService;
    
    @Autowired
    @Lazy
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Lazy
    @Autowired
    private EvaluationPeriodRankDAO evaluationPeriodRankDAO;

    @Lazy
    @Autowired
    private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

    @Lazy
    @Autowired
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

    @Lazy
    @Autowired
    private ExamStudentYearlyAverageDAO examStudentYearlyAverageDAO;

    @Lazy
    @Autowired
    private ExamStudentProgramAverageDAO examStudentProgramYearlyAverageDAO;

    @Lazy
    @Autowired
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

    @Lazy
    @Autowired
    private OrganizationAddressDAO organizationAddressDAO;

    @Lazy
    @Autowired
    private OrganizationService organizationService;

    @Lazy
    @Autowired
    private AddressService addressService;

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private CourseGroupsCourseDAO courseGroupsCourseDAO;

    @Autowired
    @Qualifier("customTableConfigDAO")
    @Lazy
    private CustomTableConfigDAO customTableConfigDAO;

    @Autowired
    @Qualifier("categoryInfoDAO")
    private CategoryInfoDAO categoryInfoDAO;

    @Lazy
    @Autowired
    AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

    /**
     * The bean is a default-scope Spring service, so this set is shared by every call on the same
     * instance; it is added to but never cleared in this class.
     */
    private Set<Long> periodIds = new HashSet<>();

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Exact, case-sensitive match; null or any other code returns false.
        return "BOITEKANELO_TRANSCRIPT_WITHOUT_RETAKES_TEMPLATE".equals(templateCode);
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn , StudentMarksheetModel studentMarksheetModel){
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());
        completeReturn.setAdmissionId(admission.getId());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramNameToBePrint());
        // Each report row carries one period's obtained marks and the marks they were obtained
        // from; summing both gives a single overall ratio, so periods with more marks weigh more
        // than in a plain average of period percentages.
        List<GPAReportModel> filteredPeriodModel = evaluationPeriodRankDAO.periodReportDatabyAdmission(admission.getId());
        double totalMarksObtained = 0;
        double totalMarks = 0;

        // Calculate the totals
        for (GPAReportModel model : filteredPeriodModel) {
            totalMarksObtained += model.getObtainedMarks();
            totalMarks += model.getMarksObtainedFrom();
        }

        // Calculate the percentage based on total obtained marks and total full marks
        double percentage = totalMarks > 0 ? (totalMarksObtained / totalMarks) * 100 : 0;

        // Classify the student's status based on the percentage
        String classification = getClassification(percentage);

        // Set the classification in the completeReturn
        completeReturn.setExamResultStatus(classification);
        // Reorders the student's course list in place; academicHierarchyIteration walks that list,
        // so rows are built in course-short-name order before the final paper-code sort.
        sortByCourseShortName(studentMarksheetModel);

    }

    // Private method to classify the student based on percentage
    private String getClassification(double percentage) {
        // Bands are checked from the top and each lower bound is inclusive: exactly 80 is
        // DISTINCTION, 79.99 is MERIT, 50 is PASS, and anything below 50, including the 0 from an
        // empty record, is RETAKE.
        if (percentage >= 80) {
            return "DISTINCTION";
        } else if (percentage >= 70) {
            return "MERIT";
        } else if ((percentage >= 60)) {
            return "CREDIT";
        } else if (percentage >= 50) {
            return "PASS";
        } else {
            return "RETAKE";
        }
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succeedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        // Keyed by program period sequence and holding only PROCEED or PASS periods;
        // Collectors.toMap throws IllegalStateException if two such periods share a sequence, and
        // a null status simply fails the filter.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = studentMarksheetModel.getPastPeriodData().stream()
                .filter(p -> PROCEED.equalsIgnoreCase(p.getStatus()) || PASS.equalsIgnoreCase(p.getStatus()))
                .collect(Collectors.toMap(StudentMarksheetModel.PastPeriodData::getProgramPeriodSeq, p -> p));

        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        Map<String, String> periodsCreditTypeMap = new HashMap<>();
        // Transfer-credit lookup keyed as periodId_courseVariantId, so period 12 with variant 7
        // becomes "12_7"; the value is the campus, later shown as the row's period stage, and a
        // repeated key keeps the last value.
        List<AcademicProgramIntegrationModel> periodsCreditType = addTransferCreditDetailsDAO.getCreditTypeByStudentId(studentMarksheetModel.getStudentId());
        for(AcademicProgramIntegrationModel  periodCreditType : periodsCreditType){
            periodsCreditTypeMap.put(periodCreditType.getPeriodId()+"_"+periodCreditType.getCourseVariantId(), periodCreditType.getCampus());
        }

        // objects holds the evaluation-plan data, and entries that are not CourseMarksheetModel
        // are ignored. Every course entry is compared with every object, so a course that matches
        // several objects yields rows for each of them.
        if (studentMarksheetModel != null && studentMarksheetModel.getCourseMarksheetModels() != null && objects != null) {
            for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
                if (courseMarksheetData == null) {
                    continue;
                }

                objects.stream()
                        .filter(Objects::nonNull)
                        .filter(object -> object instanceof CourseMarksheetModel)
                        .map(object -> (CourseMarksheetModel) object)
                        .filter(evaluationPlanMarksheetData ->
                                isMatchingCourseData(courseMarksheetData, evaluationPlanMarksheetData))
                        .forEach(evaluationPlanMarksheetData ->
                                processEvaluationPlan(sortPlanList, periodSet, courseMarksheetData,
                                        studentMarksheetModel, evaluationPlanMarksheetData,
                                        whetherCourseRepetition, periodsCreditTypeMap ));
            }
        }
        // The unsorted list is stored first; sortListByCourseSeq is handed this stored list and
        // writes a new sorted list back over it.
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);
    }

    private boolean isMatchingCourseData(CourseMarksheetModel courseMarksheetData,
                                         CourseMarksheetModel evaluationPlanMarksheetData) {
        // A course with no evaluation plan id never matches. Both plan id and course variant id
        // must be equal, and the variant id is read from the course side, so it must be non-null
        // whenever the plan ids match.
        return courseMarksheetData.getEvaluationPlanId() != null &&
                courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())
                && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId());
    }

    private void processEvaluationPlan(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                       Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
                                       CourseMarksheetModel courseMarksheetData,
                                       StudentMarksheetModel studentMarksheetModel,
                                       CourseMarksheetModel evaluationPlanMarksheetData,
                                       Map<String, Boolean> whetherCourseRepetition, Map<String, String> periodsCreditTypeMap) {
        evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().forEach(evaluationTypeMarksheetData -> {
            // The parent course id takes precedence, so a child course is looked up under its
            // parent's course groups.
            Long courseId = Optional.ofNullable(courseMarksheetData.getParentCourseId())
                    .orElse(courseMarksheetData.getCourseId());
            // These two lookups run once per level-wise model rather than once per course, so a
            // plan with three levels makes three calls of each.
            List<NameValueModel> courseGroupList = courseGroupsCourseDAO.getCourseGroupForKCU(courseId);
            List<NameValueModel> periodCustomList = programBatchPeriodConfigurationDAO.getPeriodCoustomValue(courseMarksheetData.getPeriodId());
            StudentMarksheetModel.PastPeriodData periodModel = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
            // A course whose program period sequence is absent from periodSet, meaning its period
            // was not PROCEED or PASS, produces no row.
            if (periodModel != null && (PROCEED.equalsIgnoreCase(periodModel.getStatus()) || PASS.equalsIgnoreCase(periodModel.getStatus()))) {
                courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, studentMarksheetModel, evaluationTypeMarksheetData,
                        whetherCourseRepetition, courseGroupList, periodCustomList, periodsCreditTypeMap);
            }
        });
    }

    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList,
                                    Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
                                    CourseMarksheetModel courseMarksheetData, StudentMarksheetModel studentMarksheetModel,
                                    EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData, Map<String, Boolean> whetherCourseRepetition,
                                    List<NameValueModel> courseGroupList, List<NameValueModel> periodCustomList, Map<String, String> periodsCreditTypeMap) {
        // One row is created per level-wise model, yet every value below comes from the course
        // entry, so a course with two levels appears twice with identical marks and grade.
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getProgramPeriodName());

        Optional.ofNullable(periodSet.get(courseMarksheetData.getProgramPeriodSeq()))
                .ifPresent(periodData -> {
                            marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
                            // The accumulated CGPA is left null for program period 1 and carried
                            // for later periods; the status, already known to be PROCEED or PASS,
                            // is upper-cased for display.
                            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getProgramPeriodSeq() != 1 ? periodData.getAccumulatedCGPA()  : null);
                            marksheetStudentLevelThreeModel.setStatus(periodData.getStatus().toUpperCase());
                        }
                );

        // Only the first row this bean builds for a given period id gets a period year. Later rows
        // for that period, including those from later calls on the same instance, skip the lookup
        // and are left without one.
        if (!periodIds.contains(courseMarksheetData.getPeriodId())){
            updatePeriodYear(courseMarksheetData, marksheetStudentLevelThreeModel);
            periodIds.add(courseMarksheetData.getPeriodId());
        }
        marksheetStudentLevelThreeModel.setCourseShortName(courseMarksheetData.getCourseShortName());
        // The printed code and name come from the Course entity by course id, not from the parent
        // id used for course groups, and pass through accent stripping.
        Course courseDetials =  courseDAO.findById(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setPaperCode(removeCourseSpecialCharacterIfExists(courseDetials.getCourseCodeToBePrinted()));
        marksheetStudentLevelThreeModel.setPaperName(removeCourseSpecialCharacterIfExists(courseDetials.getNameToBePrinted()));
        marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());
        // Transfer-credit courses are flagged and take their stored campus as the period stage;
        // other rows get an explicit false and no stage.
        if(periodsCreditTypeMap.containsKey(courseMarksheetData.getPeriodId()+"_"+courseMarksheetData.getCourseVariantId())){
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
            marksheetStudentLevelThreeModel.setPeriodStage(periodsCreditTypeMap.get(courseMarksheetData.getPeriodId()+"_"+courseMarksheetData.getCourseVariantId()));
        }
        else {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
        }
        // A missing absent/dash status defaults to PRESENT.
        marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(Optional.ofNullable(courseMarksheetData.getAbsentDashStatus()).orElse("PRESENT"));
        sortPlanList.add(marksheetStudentLevelThreeModel);
    }

    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Sorts by printed paper code in natural String order, which is case-sensitive, with null
        // codes last; the stream sort is stable, so rows sharing a code keep their build order.
        Comparator<MarksheetStudentLevelThreeModel> paperCodeComparator =
                Comparator.comparing(MarksheetStudentLevelThreeModel::getPaperCode, Comparator.nullsLast(Comparator.naturalOrder()));

        List<MarksheetStudentLevelThreeModel> sortedList = list.stream()
                .sorted(paperCodeComparator)
                .collect(Collectors.toList());

        completeReturn.setMarksheetStudentLevelThreeModels(sortedList);
    }

    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Rows are read from the result object, so academicHierarchyIteration must have stored
        // them first; rows with no period sequence are dropped.
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
            Integer periodSeq = model.getProgramPeriodSeq();
            if (periodSeq != null) {
                periodWiseRecord.computeIfAbsent(periodSeq, k -> new ArrayList<>()).add(model);
            }
        }
        setPeriodRecordsForTranscript(periodWiseRecord, completeReturn);
    }

    private void setPeriodRecordsForTranscript(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Only sequences 1 through 13 map to a slot. Rows grouped under any other sequence stay in
        // periodWiseRecord but are not copied into the result, and a sequence with no rows leaves
        // its slot untouched.
        int periodCount = 13;
        for (int i = 1; i <= periodCount; i++) {
            List<MarksheetStudentLevelThreeModel> periodData = periodWiseRecord.get(i);
            if (periodData != null) {
                switch (i) {
                    case 1:
                        completeReturn.setPeriodOneData(periodData);
                        break;
                    case 2:
                        completeReturn.setPeriodTwoData(periodData);
                        break;
                    case 3:
                        completeReturn.setPeriodThreeData(periodData);
                        break;
                    case 4:
                        completeReturn.setPeriodFourData(periodData);
                        break;
                    case 5:
                        completeReturn.setPeriodFiveData(periodData);
                        break;
                    case 6:
                        completeReturn.setPeriodSixData(periodData);
                        break;
                    case 7:
                        completeReturn.setPeriodSevenData(periodData);
                        break;
                    case 8:
                        completeReturn.setPeriodEightData(periodData);
                        break;
                    case 9:
                        completeReturn.setPeriodNineData(periodData);
                        break;
                    case 10:
                        completeReturn.setPeriodTenData(periodData);
                        break;
                    case 11:
                        completeReturn.setPeriodElevenData(periodData);
                        break;
                    case 12:
                        completeReturn.setPeriodTwelveData(periodData);
                        break;
                    case 13:
                        completeReturn.setPeriodThirteenData(periodData);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * Sorts the list in place ignoring case, with null short names last; a null or empty list is
     * left alone.
     */
    public void sortByCourseShortName(StudentMarksheetModel studentMarksheetModel) {
        if (studentMarksheetModel.getCourseMarksheetModels() != null && !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
            Collections.sort(studentMarksheetModel.getCourseMarksheetModels(), Comparator.comparing(CourseMarksheetModel::getCourseShortName, Comparator.nullsLast(String::compareToIgnoreCase)));
        }
    }

    private void updatePeriodYear(CourseMarksheetModel courseMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {

        List<Long> ids = new LinkedList<>();
        Long periodId = courseMarksheetData.getPeriodId();
        ids.add(periodId);
        // Only this one period id is requested; the list exists because the DAO takes a collection
        // of ids.
        List<ProgramBatchPeriodConfiguration> findByIds = programBatchPeriodConfigurationDAO.findByIds(ids);
        for (ProgramBatchPeriodConfiguration periodConfiguration : findByIds){
            // Created per configuration but filled across all of its custom data entries, so each
            // later entry queries the category ids collected from the earlier entries as well.
            Set<Long> categoriesInfoIds = new LinkedHashSet<>();
            if (periodConfiguration.getProgramBatchPeriodCustomDatas() != null) {


                periodConfiguration.getProgramBatchPeriodCustomDatas().stream()
                        .filter(data -> data.getCf11() != null)
                        .forEach(data -> {

                            // Each custom data entry whose cf11 is set resolves to a custom table
                            // config, whose id is added before the categories are fetched.
                            CustomTableConfig model = customTableConfigDAO.findCustomTableConfigWithCustomFieldConfigs(data.getCf11());
                            categoriesInfoIds.add(model.getId());
                            List<CategoryInfo> findByCategoriesInfo = categoryInfoDAO.findByCategoriesInfo(categoriesInfoIds);
                            findByCategoriesInfo.forEach(subCategoryValue -> {
                                // The period year is overwritten for every category found, so the
                                // last category returned for the last qualifying entry wins; if
                                // none is found, the year stays unset.
                                marksheetStudentLevelThreeModel.setPeriodYear(subCategoryValue.getSubCategoryName());
                            });
                        });
            }

        }
    }

    private String removeCourseSpecialCharacterIfExists(String value){
        // NFD splits accented letters into a base letter plus combining marks, and the replace
        // then drops every non-ASCII character. So "é" becomes "e", while characters with no ASCII
        // base letter are removed outright; null passes through as null.
        if (value != null){
            //NFD = Normalization Form Decomposed
            return Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
        }
        return null;

    }
}
