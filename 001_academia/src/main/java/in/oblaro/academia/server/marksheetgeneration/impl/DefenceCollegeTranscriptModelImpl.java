/*
 * Builds the data behind the English official transcript whose template code is
 * NDC_OFFICIAL_TRANSCRIPT_ENGLISH; isResponsibleFor is how this service is chosen for that
 * template. generalSetup copies the student's identity, batch dates, program names, remarks, CGPA
 * and credit totals onto the shared return model, and several values go into fields whose names
 * describe other data. academicHierarchyIteration matches the student's courses against the
 * evaluation-plan courses passed in objects and keeps each course only for its latest period. It
 * then turns each kept course into a transcript row and picks a degree-classification remark for
 * the accumulated CGPA. Both methods write into the same
 * MarksheetForOtherAndAcademicBothListModel.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.DegreeClassificationModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.StudentRemarkModelForNdcTranscript;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.DegreeClassificationBatchMappingService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.OrganizationService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class DefenceCollegeTranscriptModelImpl extends CollegeTranscriptJobDetailsAbstractModel {
    @Lazy
    @Autowired
    private OrganizationService organizationService;

    @Autowired
    @Lazy
    private ExamStudentAverageService examStudentAverageService;

    @Lazy
    @Autowired
    protected AcademyLocationService academyLocationService;

    @Lazy
    @Autowired
    private FileHandler fileHandler;

    @Lazy
    @Autowired
    private StudentDAO studentDao;

    @Lazy
    @Autowired
    private ProgramDAO programDao;

    @Lazy
    @Autowired
    private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDao;

    @Lazy
    @Autowired
    private DegreeClassificationBatchMappingService degreeClassificationBatchMappingService;

    @Lazy
    @Autowired
    private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;


    private static final String ACADEMIA_LOGO = "AcademiaLogo.png";
    /**
     * The fallback logo path is built from the resource root with the platform's separator, and
     * getLogo returns it when no local location logo is available.
     */
    protected static final String ACADEMIA_DEFAULT_LOGO = ContextListener.RESOURCE_PATH + File.separatorChar + "images" + File.separatorChar + "jasperImages" + File.separatorChar + ACADEMIA_LOGO;


    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

        // Either argument being null leaves the return model untouched, with no error.
        if (completeReturn == null || studentMarksheetModel == null) {
            return;
        }

        // The shown code expects a student to exist for the code, because its person is read on
        // the next lines without a null check.
        Student student = studentDao.findByStudentCode(studentMarksheetModel.getStudentCode());

        completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode() != null ? studentMarksheetModel.getStudentCode() : "");
        // The name field gets the person's short name, and the age-in-string field gets the
        // person's print name; each is empty when the source is null.
        completeReturn.setName(student.getPerson().getShortName() != null ? student.getPerson().getShortName() : "");

        completeReturn.setAgeInString(student.getPerson().getPrintName() != null ? student.getPerson().getPrintName() : "");
        
        // Whatever dates this lookup sets are overwritten further down by the batch start and end
        // dates, so the final admission and completion values always come from
        // studentMarksheetModel.
        NameValueModel currentPeriod = examStudentAverageService.findCurrentPeriodOfBatch(studentMarksheetModel.getSetupBatchId());
        
        // A missing period or missing date sets the field to null, not an empty string.
        if(currentPeriod != null) {
        	if (currentPeriod.getDate() != null) {
        		 completeReturn.setYearOfAdmission(currentPeriod.getDate());
			} else {
				completeReturn.setYearOfAdmission(null);
			}
        	 if (currentPeriod.getTillDate() != null) {
        		 completeReturn.setYearOfCompletion(currentPeriod.getTillDate());
			} else {
				completeReturn.setYearOfCompletion(null);
			}
			
		}else {
			completeReturn.setYearOfAdmission(null);
			completeReturn.setYearOfCompletion(null);
		}

        // For admission date
        completeReturn.setYearOfAdmission(studentMarksheetModel.getBatchStartDate());

         // For completion Date
        completeReturn.setYearOfCompletion(studentMarksheetModel.getBatchEndDate());

        // For Publish Date
        completeReturn.setPublishDate(studentMarksheetModel.getPublishDate() != null ? studentMarksheetModel.getPublishDate() : null);

        // Program Details
        Program program = programDao.get(studentMarksheetModel.getProgramId());

        //for Program short name
        completeReturn.setProgram(program.getProgramShortName() != null ? program.getProgramShortName() : "");

        //for Program name
        completeReturn.setAlAddress(program.getProgramNameToBePrint() != null ? program.getProgramNameToBePrint() : "");


        // Class teacher remark for the student, carried in the Aadhar number field
        StudentRemarkModelForNdcTranscript studentRemark = classTeacherStudentRemarkDao.findStudentRemarkForNdcTranscript(
                studentMarksheetModel.getProgramId(),
                studentMarksheetModel.getBatchId(),
                studentMarksheetModel.getStudentId(),
                studentMarksheetModel.getAcademyLocationId()
        );
        // The class teacher remark falls back to an empty string when no remark row is found or
        // its text is null.
        completeReturn.setAadharNumber(studentRemark != null && studentRemark.getRemark() != null ? studentRemark.getRemark() : "");
        
        // First type-level evaluation remark, carried in the admission first period name field
        String remark = evaluationStudentRemarkDAO.findFirstTypeLevelRemarkByCourse(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), studentMarksheetModel.getBatchId());
        // The evaluation remark is stored exactly as returned, so unlike the neighbouring fields
        // it can stay null.
        completeReturn.setAdmissionFirstPeriodName(remark);
        
        //  For CGPA 
        completeReturn.setCGPA(studentMarksheetModel.getCGPA());
       
        //Program Obtain Credit Sum
        completeReturn.setProgramObtainedCreditSum(studentMarksheetModel.getAccumulatedPeriodObtainedCreditSum());

    }

    /**
     * The location's logo reference is copied to a local path through fileHandler. That path is
     * returned only if the file really exists there; a null path or missing file gives the default
     * logo. The local variable hides the static constant of the same name and takes its value from
     * the overridable getAcademiaLogo.
     */
    protected String getLogo(Long alId) {
        String logo = academyLocationService.getLogoByAcademyLocation(alId);
        String ACADEMIA_LOGO = getAcademiaLogo();
        String localPath = fileHandler.syncImageAzureToLocal(logo);
        if (localPath != null) {
            if (new File(localPath).exists()) {
                return localPath;
            }
            return ACADEMIA_LOGO;
        }
        return ACADEMIA_LOGO;
    }

    /**
     * Subclasses can override this protected hook to supply a different fallback logo path.
     */
    protected String getAcademiaLogo(){
        return ACADEMIA_DEFAULT_LOGO;
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        // Calling equals on the literal means a null template code returns false instead of
        // throwing.
        return "NDC_OFFICIAL_TRANSCRIPT_ENGLISH".equals(templateCode);
    }




    @Override
    public void academicHierarchyIteration(
            MarksheetForOtherAndAcademicBothListModel completeReturn,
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
            Set<Object> notAvailableLevelInMarksheet
    ) {
        // This list collects the transcript rows in the order the student's courses are visited,
        // and it becomes the row list at the end.
        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

        // Past periods are indexed by program period sequence so each course row can find its
        // period's cumulative figures. If two entries share a sequence, the later one wins.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }

        // Collect evaluation plan courses
        List<CourseMarksheetModel> evaluationPlanCourses = new ArrayList<>();
        // objects can hold values of several types, and only CourseMarksheetModel entries take
        // part in matching.
        for (Object obj : objects) {
            if (obj instanceof CourseMarksheetModel) {
                evaluationPlanCourses.add((CourseMarksheetModel) obj);
            }
        }

        // Step 1: Create a map to track the latest period for each course
        Map<Long, Long> latestCoursePeriodMap = new HashMap<>();
        
        // Find the latest period for each course
        for (CourseMarksheetModel studentCourse : studentMarksheetModel.getCourseMarksheetModels()) {
            // Student courses with no evaluation plan are skipped here and again in the second
            // pass, so they never produce a row.
            if (studentCourse.getEvaluationPlanId() == null) {
                continue;
            }
            
            for (CourseMarksheetModel evalCourse : evaluationPlanCourses) {
                // A match needs the same evaluation plan and course variant. equals is called on
                // the student course's variant id, so that id must be non-null.
                if (evalCourse.getEvaluationPlanId() == null ||
                    !studentCourse.getEvaluationPlanId().equals(evalCourse.getEvaluationPlanId()) ||
                    !studentCourse.getCourseVariantId().equals(evalCourse.getCourseVariantId())) {
                    continue;
                }
                
                Long courseId = evalCourse.getCourseId();
                Long periodId = evalCourse.getPeriodId();
                
                // Check if this period is later than the current latest for this course
                Long existingPeriod = latestCoursePeriodMap.get(courseId);
                // A larger period id counts as later, and periodId is unboxed, so it must be
                // non-null. For example, if course 7 matches evaluation courses in periods 3 and
                // 5, the map ends with 7 → 5.
                if (existingPeriod == null || periodId > existingPeriod) {
                    latestCoursePeriodMap.put(courseId, periodId);
                }
            }
        }
        
        // Convert the map to a set for easier lookup
        Set<String> latestCourses = new HashSet<>();
        for (Map.Entry<Long, Long> entry : latestCoursePeriodMap.entrySet()) {
            // Each key has the form courseId_periodId; the example above gives "7_5".
            // courseLevelParsing rebuilds the same form to test membership.
            latestCourses.add(entry.getKey() + "_" + entry.getValue());
        }
        
        // Step 2: Process all student courses, but only include the latest period for each course
        for (CourseMarksheetModel studentCourse : studentMarksheetModel.getCourseMarksheetModels()) {
            if (studentCourse.getEvaluationPlanId() == null) {
                continue;
            }

            // The filter repeats the first pass's, so only student courses that matched an
            // evaluation course there reach courseLevelParsing.
            for (CourseMarksheetModel evalCourse : evaluationPlanCourses) {
                if (evalCourse.getEvaluationPlanId() == null ||
                        !studentCourse.getEvaluationPlanId().equals(evalCourse.getEvaluationPlanId()) ||
                        !studentCourse.getCourseVariantId().equals(evalCourse.getCourseVariantId())) {
                    continue;
                }

                // Only add the course if it's from the latest period for that course
                courseLevelParsing(sortPlanList, periodSet, studentCourse, latestCourses);
                // Stopping at the first match means a student course is parsed at most once, even
                // if several evaluation courses match it.
                break;
            }
        }

        // Processing for Degree Classification
        Map<Long, List<DegreeClassificationModel>> degreeClassificationMap = degreeClassificationBatchMappingService.findAllDegreeClassificationByBatchIds(Collections.singleton(studentMarksheetModel.getBatchId()));
        // A null map or a batch with no entry leaves degreeList null, and the classification
        // remark then stays empty.
        List<DegreeClassificationModel> degreeList = degreeClassificationMap != null ? degreeClassificationMap.get(studentMarksheetModel.getBatchId()) : null;

        String remarks = "";
        Double cgpa = studentMarksheetModel.getAccumulatedCGPA();
        if (degreeList != null && cgpa != null) {
            // Ranges are inclusive at both ends, and the first one in list order that contains the
            // CGPA wins. With 7.8 and ranges 6.0–7.99 and 7.5–10 listed in that order, the first
            // range's remark is used.
            for (DegreeClassificationModel degree : degreeList) {
                if (degree == null) {
                    continue;
                }
                Double from = degree.getCGPAOrPercentageRangeFrom();
                Double to = degree.getCGPAOrPercentageRangeTo();
                if (from != null && to != null && cgpa >= from && cgpa <= to) {
                    remarks = degree.getRemarks() != null ? degree.getRemarks() : "";
                    break;
                }
            }
        }

        // The chosen degree-classification remark, or an empty string if none applied, is carried
        // in the level value field.
        completeReturn.setLevelValue(remarks);

        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

    /**
     * Parses course-level transcript data
     *
     * @param sortPlanList - List to store the formatted course data
     * @param periodSet - Map of program period sequence to period data for cumulative information
     * @param courseMarksheetData - Course-level transcript data
     * @param latestCourses - Set of courseId_periodId for the latest period of each course
     */
    private static void courseLevelParsing(
            List<MarksheetStudentLevelThreeModel> sortPlanList,
            Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet,
            CourseMarksheetModel courseMarksheetData,
            Set<String> latestCourses
    ) {
        // Because both latestCourses and sortPlanList are built by the caller, this method only
        // filters and appends and never clears either one.
        if (courseMarksheetData == null) {
            return;
        }
        
        // Check if this course is from the latest period for this course
        String key = courseMarksheetData.getCourseId() + "_" + courseMarksheetData.getPeriodId();
        // The key here is built from the student course's own course and period ids, while
        // latestCourses was built from the matched evaluation courses. A row is added only when
        // the two agree on the latest period.
        if (!latestCourses.contains(key)) {
            return; // Skip this course as it's not from the latest period
        }

        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        //Set PeriodId
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId() != null ? courseMarksheetData.getPeriodId().longValue() : 0L);

        // Period data looked up by program period sequence
        Integer programPeriodSeq = courseMarksheetData.getProgramPeriodSeq();
        // periodData stays null when the course has no sequence or no past period uses that
        // sequence, and the row then gets zeroed cumulative figures below.
        StudentMarksheetModel.PastPeriodData periodData = (periodSet != null && programPeriodSeq != null)
                ? periodSet.get(programPeriodSeq)
                : null;

        // Paper code: parent course code if present, otherwise the course's own
        String paperCode = courseMarksheetData.getParentCourseCodePrintName() != null ? courseMarksheetData.getParentCourseCodePrintName() : courseMarksheetData.getPaperCodePrintName();
        // With the parent code "A1" and the own code "A1.2", the row shows "A1". An empty string
        // is used only when both are null.
        marksheetStudentLevelThreeModel.setPaperCode(paperCode != null ? paperCode : "");

        String courseShortName = courseMarksheetData.getCourseShortName() != null ? courseMarksheetData.getCourseShortName() : "";
        marksheetStudentLevelThreeModel.setCourseShortName(courseShortName);

        String courseName = courseMarksheetData.getCourseName() != null ? courseMarksheetData.getCourseName() : "";
        marksheetStudentLevelThreeModel.setCourseName(courseName);

        // Null credits become 0 and are narrowed to float for the row model.
        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits() != null ? courseMarksheetData.getObtainedCredits().floatValue() : 0f);

        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade() != null ? courseMarksheetData.getGrade() : "");
        // Every course in a period gets the same period-level cumulative CGPA and credit sum. SGPA
        // is set only in the fallback branch, where it is zero.
        if (periodData != null) {
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(periodData.getAccumulatedCGPA() != null ? periodData.getAccumulatedCGPA().doubleValue() : 0.0);
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum() != null ? periodData.getObtainedCreditSum().floatValue() : 0.0f);
        } else {
            marksheetStudentLevelThreeModel.setSgpa(0.0);
            marksheetStudentLevelThreeModel.setAccumulatedCGPA(0.0);
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(0.0f);
        }

        // A course with no absent or dash status is treated as "PRESENT".
        String absentDashStatus = Optional.ofNullable(courseMarksheetData.getAbsentDashStatus()).orElse("PRESENT");
        marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(absentDashStatus);

        // Add to the list
        sortPlanList.add(marksheetStudentLevelThreeModel);
    }


    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
    }

}
