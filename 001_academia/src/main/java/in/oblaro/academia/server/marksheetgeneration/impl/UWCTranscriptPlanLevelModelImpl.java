/*
 * Builds the data for the UWC_TRANSCRIPT template. General setup copies the student's identity,
 * birth date, intake year and batch part-time value onto the return model and appends the
 * organisation's address. The hierarchy pass turns each course that matches an evaluation-plan
 * entry into a transcript row. Each row takes its period from the student's past-period data and
 * its percentage from the student's program rank report. It gets a letter grade and pass/fail
 * status derived from that percentage, and a remark from the course's NQF level. The distinct
 * names and descriptions of matched courses are also joined into two comma-separated strings on
 * the return model.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.OrganizationAddressDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.OrganizationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class UWCTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {
    /**
     * Each collaborator is injected lazily, so Spring supplies a proxy that resolves the real bean
     * on first use rather than at construction.
     */
    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;
    @Autowired
    @Lazy
    private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
    @Autowired
    @Lazy
    private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
    @Autowired
    @Lazy
    private CourseService courseService;
    @Autowired
    @Lazy
    @Qualifier("evaluationProgramRankDAO")
    private EvaluationProgramRankDAO evaluationProgramRankDAO;
    @Lazy
    @Autowired
    private OrganizationAddressDAO organizationAddressDAO;
    @Lazy
    @Autowired
    private OrganizationService organizationService;
    @Lazy
    @Autowired
    private AddressService addressService;

    UWCTranscriptPlanLevelModelImpl() {

    }

    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        // Both lookups are dereferenced below without a null check, so the admission ID and period
        // ID on the student model must refer to existing records.
        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
        ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
        completeReturn.setName(studentMarksheetModel.getStudentName());
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setStatus(studentMarksheetModel.getStatus());
        completeReturn.setNationality(studentMarksheetModel.getNationalID());
        completeReturn.setInstitute(studentMarksheetModel.getInitials());
        // The batch's part-time value is stored as the remark flag only when set; otherwise the
        // return model keeps whatever it already holds.
        if (periodConfiguration.getBatch().getBatchPartTime() != null) {
            completeReturn.setIsRemarkContain(periodConfiguration.getBatch().getBatchPartTime());
        }
        // The birth date needs both the person and the date to be present; otherwise it is left
        // unset.
        if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
            completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
        }
        // The intake year is stored as its value rather than the object, and only when the batch
        // has one.
        if (periodConfiguration.getBatch().getIntakeYear() != null) {
            completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
        }
        organizationAddress(completeReturn);
    }

    @Override
    public Boolean isResponsibleFor(String templateCode) {
        return "UWC_TRANSCRIPT".equals(templateCode);
    }

    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {

        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>(0);
        // If two past-period entries share a sequence, the later one wins; courseLevelParsing
        // reads this map to set each row's period ID.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>(0);

        // Holds the IDs of every course on the marksheet, matched or not, for one batched
        // NQF-level lookup.
        List<Long> courseIds = new ArrayList<>();
        /* Collect the student's past and current period data into a map keyed by period sequence */
        for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
            periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
        }
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData1 -> {
            courseIds.add(courseMarksheetData1.getCourseId());
        });

        // Fetches the student's percentage rows with the other two arguments null, then groups
        // them by program ID so each course row can pick up the rows for its own program.
        List<EvaluationProgramRankReportModel> evaluationProgramRanks = evaluationProgramRankDAO.programRankReportForPercentage(studentMarksheetModel.getStudentId(), null, null);
        Map<Long, List<EvaluationProgramRankReportModel>> programRankMap = evaluationProgramRanks.stream().collect(Collectors.groupingBy(EvaluationProgramRankReportModel::getProgramId));


        // One call for all course IDs gives a map from course ID to NQF level.
        Map<Long, String> courseNqfLevel = getCourseNqfLevel(courseIds);

        // Linked hash sets drop repeated names and descriptions while keeping first-seen order, so
        // the joined strings list each once in marksheet order.
        Set<String> programNameList = new LinkedHashSet<>();
        Set<String> programRemarkList = new LinkedHashSet<>();
        // Every course is compared with every entry in objects, and entries of other types are
        // ignored. A course yields a row for each entry whose plan ID and course variant ID both
        // equal its own, so two matching entries give two rows.
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            for (Object object : objects) {
                if (object instanceof CourseMarksheetModel) {
                    CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;

                    // Null plan IDs on either side never match; the variant comparison calls
                    // equals on the course's own variant ID, so that ID must be non-null once the
                    // plan IDs agree.
                    if (courseMarksheetData.getEvaluationPlanId() != null && evaluationPlanMarksheetData.getEvaluationPlanId() != null && courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId()) && courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId())) {
                        if (StringUtils.isNotBlank(courseMarksheetData.getCourseName())) {
                            programNameList.add(courseMarksheetData.getCourseName());
                        }
                        if (StringUtils.isNotBlank(courseMarksheetData.getCourseDescription())) {
                            programRemarkList.add(courseMarksheetData.getCourseDescription());
                        }
                        // Passes null rank rows when the course's program has no rank entry, in
                        // which case no percentage is written to the row.
                        courseLevelParsing(sortPlanList, periodSet, courseMarksheetData, courseNqfLevel,programRankMap.get(courseMarksheetData.getProgramId()));
                    }
                }
            }
        }

        // Example: matched courses named Maths, Physics, Maths give "Maths,Physics", with no space
        // after the comma; no matches give an empty string.
        String courseName = programNameList.stream().collect(Collectors.joining(","));
        String courseRemarks = programRemarkList.stream().collect(Collectors.joining(","));

        JOB_LOGGER.info("Course Name List :: " + courseName);
        JOB_LOGGER.info("Course Description List :: " + courseRemarks);


        // Names are stored in the class-teacher remark field and descriptions in its term-two
        // counterpart; the row list replaces any list already on the return model.
        completeReturn.setClassTeacherRemark(courseName);
        completeReturn.setClassTeacherRemarkForTermTwo(courseRemarks);
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }

    /**
     * Builds one transcript row from a matched course and appends it to sortPlanList, keeping no
     * state of its own.
     */
    private static void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, Map<Long, String> courseNqfLevel,List<EvaluationProgramRankReportModel> evaluationProgramRanks) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel;

            marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
            // A course whose period sequence has no past-period entry keeps no period ID.
            StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
            if (periodData!=null){
                marksheetStudentLevelThreeModel.setPeriodId(periodData.getPeriodId());
            }
            marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getCreditsOffered());
            marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
            marksheetStudentLevelThreeModel.setInTakeYear(courseMarksheetData.getInTakeYear());
            // The paper code field takes the program code, while the paper code print name goes
            // into its own field.
            marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getProgramCode());
            marksheetStudentLevelThreeModel.setProgram(courseMarksheetData.getProgramName());
            marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
            // Every rank row is written in turn, so the last row in the list decides the
            // percentage; with rows giving 62.0 then 71.0, the row gets 71.0.
            if (evaluationProgramRanks != null) {
                for (EvaluationProgramRankReportModel rank : evaluationProgramRanks) {
                    marksheetStudentLevelThreeModel.setEventMarksObtained(rank.getPercentage());
                }
            }

            // Must follow the percentage assignment, since the grade is read from that value.
            percentageWiseGradeAndStatus(marksheetStudentLevelThreeModel);
        // A course absent from the NQF-level map gets no remark.
        if (courseNqfLevel.containsKey(courseMarksheetData.getCourseId())){
            marksheetStudentLevelThreeModel.setRemarks(courseNqfLevel.get(courseMarksheetData.getCourseId()));
        }

        sortPlanList.add(marksheetStudentLevelThreeModel);


    }

    /**
     * Maps the percentage to a grade and pass/fail status. 75 to 100 gives A, 70 up to 75 gives B,
     * 60 up to 70 gives C and 50 up to 60 gives D, all "Pass". 45 up to 50 gives E and 40 up to 45
     * gives F, both "Fail". Anything else, including values above 100 or below 0, gives G "Fail".
     * For example, 72.5 gives B Pass and 47 gives E Fail. A null percentage leaves grade and
     * status untouched.
     */
    public static void percentageWiseGradeAndStatus(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {
        Double percentage = marksheetStudentLevelThreeModel.getEventMarksObtained();
        JOB_LOGGER.info("Percentage Value :: "+ percentage);
        if (percentage!= null){
            // Bands are checked top-down, each closed below and open above except A, which also
            // includes 100; a NaN fails every test and gets G.
            if (percentage>= 75d && percentage<=100d){
                marksheetStudentLevelThreeModel.setGrade("A");
                marksheetStudentLevelThreeModel.setStatus("Pass");
            }else if(percentage>=70d && percentage<75d){
                marksheetStudentLevelThreeModel.setGrade("B");
                marksheetStudentLevelThreeModel.setStatus("Pass");
            } else if (percentage>=60d && percentage<70d) {
                marksheetStudentLevelThreeModel.setGrade("C");
                marksheetStudentLevelThreeModel.setStatus("Pass");
            }else if (percentage>=50d && percentage<60d){
                marksheetStudentLevelThreeModel.setGrade("D");
                marksheetStudentLevelThreeModel.setStatus("Pass");
            }else if (percentage>=45d && percentage<50d){
                marksheetStudentLevelThreeModel.setGrade("E");
                marksheetStudentLevelThreeModel.setStatus("Fail");
            } else if (percentage>=40d && percentage<45d) {
                marksheetStudentLevelThreeModel.setGrade("F");
                marksheetStudentLevelThreeModel.setStatus("Fail");
            }else {
                marksheetStudentLevelThreeModel.setGrade("G");
                marksheetStudentLevelThreeModel.setStatus("Fail");
            }
        }
    }

    private Map<Long, String> getCourseNqfLevel(List<Long> courseIds) {
        // Delegates to the course service with the full ID list; the returned map is used as is.
        return courseService.getCourseNqfLevel(courseIds);
    }


    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {

    }

    public void organizationAddress(MarksheetForOtherAndAcademicBothListModel completeReturn) {
        // Looks up the organisation ID, then every address registered to it.
        Long orgId = organizationService.findOrganizationId();
        List<Address> orgAddress = addressService.getOrganizationAddress(orgId);
        StringBuilder addressText = new StringBuilder();

        // A null or empty address list leaves the address field untouched; a non-empty list with
        // no matching address sets it to an empty string.
        if (orgAddress != null && !orgAddress.isEmpty()) {
            orgAddress.forEach(addresses -> {
                // Only entries whose address type has ID 1 are used; null entries, types or type
                // IDs are skipped.
                if (addresses != null && addresses.getAddressType() != null && addresses.getAddressType().getId() !=null && addresses.getAddressType().getId().equals(1L)) {
                    // Each matching address adds text, city, pincode, country, phone and email in
                    // that order. Missing parts become empty but keep their separators, and
                    // several matching addresses run together with nothing between them.
                    addressText.append(addresses.getAddressText());
                    addressText.append(", ");
                    addressText.append(addresses.getCity()!= null ? addresses.getCity().getCityName() : "");
                    addressText.append(", ");
                    addressText.append(addresses.getPincode()!= null ? addresses.getPincode() : "");
                    addressText.append(", ");
                    // The country comes from the parent region's country and is prefixed with
                    // "Republic of", so a parent region must carry a country.
                    addressText.append(addresses.getCountryRegionByParentRegionId()!=null ? "Republic of"+ " " + addresses.getCountryRegionByParentRegionId().getCountry().getCountryName() : "");
                    addressText.append(", ");
                    // The "Tel : " and "Email: " labels are written even when the values are
                    // missing, so an address with no phone or email still ends with both labels.
                    addressText.append(addresses.getPhoneCountryCode() != null ? "Tel : "+addresses.getPhoneCountryCode() : "Tel : ");
                    addressText.append(" ");
                    addressText.append(addresses.getPhoneAreaCode() != null ? addresses.getPhoneAreaCode() : "");
                    addressText.append(" ");
                    addressText.append(addresses.getPhoneNo() != null ? addresses.getPhoneNo() : "");
                    addressText.append(", ");
                    addressText.append(addresses.getPrimaryeEmailId() != null ? "Email: "+addresses.getPrimaryeEmailId() : "Email: ");
                }
            });
            String address = addressText.toString();
            JOB_LOGGER.info("Organization Registered Address :: "+ address);
            completeReturn.setAlAddress(address);
        }
    }
}
