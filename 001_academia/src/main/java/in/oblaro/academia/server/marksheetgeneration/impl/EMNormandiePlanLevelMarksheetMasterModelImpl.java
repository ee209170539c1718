/*
 * Builds the data for one student's marksheet under a single template code, which isResponsibleFor
 * matches. generalSetup copies identity fields from the student marksheet model and resolves two
 * images to local files: the academy location logo and the program coordinator's signature.
 * academicHierarchyIteration pairs each of the student's courses with the matching evaluation-plan
 * object and walks its three nested levels. It emits one flat row per innermost evaluation item,
 * carrying course and period totals, then sorts the rows by paper code. The DAOs, services and
 * file handler are injected lazily by Spring.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class EMNormandiePlanLevelMarksheetMasterModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

    @Autowired
    @Lazy
    private StudentDAO studentDAO;
    @Lazy
    @Autowired
    protected AcademyLocationService academyLocationService;
    @Lazy
    @Autowired
    private FileHandler fileHandler;
    @Autowired
    @Lazy
    private CourseVariantDAO courseVariantDAO;
    @Autowired
    @Lazy
    private FacultyDocumentDAO facultyDocumentDAO;

    /**
     * Directory prefix joined to the stored signature file name before the image is synced to a
     * local path.
     */
    @Value("${document.constant.base.dir}")
    private String baseDir;

    private static final String ACADEMIA_LOGO = "AcademiaLogo.png";
    /**
     * Fallback logo path, used when the location's logo cannot be synced to an existing local
     * file.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + "AcademiaLogo.png";

    /**
     * Package-private constructor, so code outside this package cannot create instances and the
     * bean comes from component scanning.
     */
    EMNormandiePlanLevelMarksheetMasterModelImpl() {
        // Hiding constructor
    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

        // The student entity is read only for the birth date; every other identity field comes
        // straight from the marksheet model.
        Student student = studentDAO.findByAdmissionId(studentMarksheetModel.getAdmissionId());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setSemester(studentMarksheetModel.getPeriodName());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        completeReturn.setBirthDate(student.getPerson().getBirthDate());
        // The logo path is carried in the height field; it is either a synced local file or the
        // default from getAcademiaLogo.
        completeReturn.setHeight(getLogo(studentMarksheetModel.getAcademyLocationId()));

        //Coordinator's signature added
        NameValueModel coordinatorData = facultyDocumentDAO.findByCoordinatorId(studentMarksheetModel.getProgramCoordinatorId());
        // The signature is set only when all three hold: the coordinator has a stored document
        // value, the sync returns a path, and that file exists locally. Otherwise
        // programCoordinator is left untouched.
        if (coordinatorData != null && coordinatorData.getValue() != null) {
            String programCoordinatorSignature = baseDir + File.separatorChar + coordinatorData.getValue();
            String localPath = fileHandler.syncImageAzureToLocal(programCoordinatorSignature);
            if (localPath != null) {
                File signatureFile = new File(localPath);
                if (signatureFile.exists()) {
                    completeReturn.setProgramCoordinator(localPath);
                }
            }
        }
        // The coordinator's name is written into the designation field whether or not a signature
        // was found.
        completeReturn.setProgramCoordinatorDesignation(studentMarksheetModel.getProgramCoordinatorName());


    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {


        // Collects one row per evaluation method across all matched courses; it is later attached
        // to completeReturn and sorted.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
        // Past periods keyed by program period sequence, so each course row can find the SGPA,
        // CGPA and credit totals of its own period.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();

        List<Long> courseVariantIds = studentMarksheetModel.getCourseMarksheetModels().stream().map(CourseMarksheetModel::getCourseVariantId).collect(Collectors.toList());
        // Transfer-credit course variants are fetched in one query for all courses, rather than
        // once per row.
        List<Long> transferCreditCVIds = courseVariantDAO.findCourseVariantIdForTransferCredit(courseVariantIds);

        // If two past periods share a sequence number, the later one replaces the earlier in the
        // map. periodYear ends as the year of the last period iterated.
        studentMarksheetModel.getPastPeriodData().forEach(pastPeriodData -> {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
            completeReturn.setPeriodYear(pastPeriodData.getPeriodYear());
        });


        // Every course is tested against every object, and only CourseMarksheetModel objects that
        // pass objectDataCheck expand into rows. For example, a course whose plan has 2 types,
        // each with 1 subtype holding 3 methods, yields 6 rows. A matching object that appears
        // twice in objects yields its rows twice.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
            objects.forEach(object -> {

                if (object instanceof CourseMarksheetModel) {
                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
                    if (objectDataCheck(courseMarksheetData, evaluationPlanMarksheetData)) {
                        for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                            for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
                                    courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, evaluationMethodMarksheetData, transferCreditCVIds, evaluationTypeMarksheetData);
                                }
                            }
                        }
                    }

                }

            });
        });
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
        // Rows end up ordered by paper code, with null codes last.
        sortListByCourseCode(sortPlanList);
    }

    /**
     * A match needs non-null, equal evaluation plan ids on both sides and equal course variant
     * ids. The null guard covers only the plan ids.
     */
    private boolean objectDataCheck(CourseMarksheetModel courseMarksheetData, CourseMarksheetModel evaluationPlanMarksheetData) {
        return courseMarksheetData.getEvaluationPlanId() != null &&
                evaluationPlanMarksheetData.getEvaluationPlanId() != null &&
                courseMarksheetData.getEvaluationPlanId().equals
                (evaluationPlanMarksheetData.getEvaluationPlanId()) &&
                courseMarksheetData.getCourseVariantId().equals
                        (evaluationPlanMarksheetData.getCourseVariantId());
    }

    /**
     * Builds one marksheet row for a single evaluation method. Course-level marks, grade and
     * credits repeat on every method row of the same course, while the method fields vary per row.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData, List<Long> transferCreditCVIds, EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {

        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

        // The course's own period id is the default. It is replaced by the past period's id when a
        // past period shares the course's program period sequence.
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
        if (null != periodData) {
            marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
            marksheetStudentLevelThreeModel.setSgpa(periodData.getSgpa());
            marksheetStudentLevelThreeModel.setAccumulatedCreditSum(periodData.getAccumulatedCreditSum());
            marksheetStudentLevelThreeModel.setPeriodOfferedCreditSum(periodData.getCreditSum());
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA());
            // Fed from the same accumulated credit sum as accumulatedCreditSum above.
            marksheetStudentLevelThreeModel.setAccumulatedPeriodCreditSum(periodData.getAccumulatedCreditSum());
            marksheetStudentLevelThreeModel.setAccumulatedPeriodObtainedCreditSum(periodData.getAccumulatedPeriodObtainedCreditSum());
        }

        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());


        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
        // A parent course's print code takes precedence over the course's own; the same rule
        // applies to the paper name below.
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

        marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
        // The course-level obtained marks serve as the effective marks; the method's own marks go
        // into methodMarksObtained.
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getObtainedMarks());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setCreditsOffered(courseMarksheetData.getCreditsOffered());
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGradePoint(courseMarksheetData.getGradePoint());
        marksheetStudentLevelThreeModel.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());
        marksheetStudentLevelThreeModel.setMethodMaxMarkOrGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
        marksheetStudentLevelThreeModel.setMethodMarksObtained(evaluationMethodMarksheetData.getObtainedMarks());
        marksheetStudentLevelThreeModel.setEvaluationSequenceName(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
        // The type-level max marks or grade is what fills typeGradeObtained.
        marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getMaxMarksOrGrade());
        marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
        // absent status at plan level, defaulting to present
        if (courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }
        // A null id list is treated the same as an empty one, so the row is marked as not a
        // transfer-credit course.
        if (transferCreditCVIds != null && transferCreditCVIds.contains(courseMarksheetData.getCourseVariantId())) {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(true);
        } else {
            marksheetStudentLevelThreeModel.setWhetherTransferCreditCourse(false);
        }
        sortPlanList.add(marksheetStudentLevelThreeModel);

    }

    /**
     * Subclasses can override this to change the fallback logo that getLogo returns.
     */
    protected String getAcademiaLogo() {
        return ACADEMIA_DEFAULT_LOGO;
    }

    /**
     * Looks up the logo stored for the academy location and syncs it to a local file. The local
     * path is returned only if the sync produced one and the file exists there; otherwise the
     * default from getAcademiaLogo is returned.
     */
    protected String getLogo(Long alId) {
        String logo = academyLocationService.getLogoByAcademyLocation(alId);
        // This local variable shadows the static ACADEMIA_LOGO field inside this method.
        String ACADEMIA_LOGO = getAcademiaLogo();
        String localPath = fileHandler.syncImageAzureToLocal(logo);
        return (localPath != null && new File(localPath).exists()) ? localPath : ACADEMIA_LOGO;
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Comparison is exact and case-sensitive. Calling equals on the literal makes a null
        // template code return false instead of throwing.
        return "EM_NORMANDIE_MARKSHEET_MASTER".equals(templateCode);
    }

    private void sortListByCourseCode(List<MarksheetStudentLevelThreeModel> sortPlanList) {

        // Rows with a paper code come before rows without one, and non-null codes follow their
        // natural compareTo order. For example, codes X, null, Y with X ordering before Y end as
        // X, Y, null. List.sort is stable, so rows with equal codes, such as the method rows of
        // one course, keep the order in which they were added.
        sortPlanList.sort((object1, object2) -> {

            if (object1.getPaperCode() != null && object2.getPaperCode() == null) {
                return -1;
            }
            if (object1.getPaperCode() == null && object2.getPaperCode() != null) {
                return 1;
            }
            // if both are not null
            if (object1.getPaperCode() != null && object2.getPaperCode() != null) {

                return object1.getPaperCode().compareTo(object2.getPaperCode());
            }
            return 0;
        });
    }


}
