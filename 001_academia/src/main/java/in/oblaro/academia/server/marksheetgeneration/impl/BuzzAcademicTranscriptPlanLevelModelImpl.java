/*
 * Builds the data for one academic transcript template for a single student, filling a shared
 * MarksheetForOtherAndAcademicBothListModel step by step. generalSetup loads the admission and
 * fills the student-level fields: name, program, pass-out flag, period dates, conduct note,
 * address, distinction result and specialisation. academicHierarchyIteration turns each course
 * record into one row model and drops repeats by course variant and period. It also gathers
 * program-specific note text, appends transfer-credit rows and sorts the rows by period start year
 * and then by print code. transcriptSetup then groups those rows by program period sequence, so it
 * needs academicHierarchyIteration to have run first, and isResponsibleFor ties the class to one
 * template code.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import com.google.common.util.concurrent.AtomicDouble;

import in.oblaro.academia.common.constants.ExamBuzzConstant;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.DisciplinaryActionSUDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.DisciplinaryActionSU;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.SanctionDetails;
import in.oblaro.academia.server.marksheetgeneration.CollegeTranscriptJobDetailsAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class BuzzAcademicTranscriptPlanLevelModelImpl extends CollegeTranscriptJobDetailsAbstractModel {

    @Autowired
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    @Autowired
    @Lazy
    private AdmissionDAO admissionDAO;

    @Autowired
    @Lazy
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    @Autowired
    @Lazy
    private StudentSpecializationEnrollmentService studentSpecializationEnrollmentService;

    @Autowired
    @Lazy
    private CourseService courseService;


    @Autowired
    @Lazy
    private ExamStudentAverageService examStudentAverageService;

    @Autowired
    @Lazy
    private ExamStudentAverageDAO examStudentAverageDao;

    @Autowired
    @Lazy
    private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;

    @Autowired
    @Lazy
    DisciplinaryActionSUDAO disciplinaryActionSUDAO;

    /**
     * Written to assignmentName when the student has no disciplinary actions, or has actions but
     * none of the listed serious sanction types.
     */
    private static final String CONDUCT_SATISFACTORY = "Conduct: Satisfactory";
    /**
     * Result codes passed to the distinction query in generalSetup, which limits the averages fed
     * to getDistinction.
     */
    final static List<String> buzzResultStatus = ExamBuzzConstant.buzzCertificateResultCode;

    /**
     * Course codes grouped by helper: the COLx group feeds the BEF0701 and BEI0701 language notes,
     * the IFxx and TIxx codes feed the BEI0701 qualifiers, the SP and FD codes feed the PGCE0701
     * qualifier phrases, the PX and PRO codes feed the PGCE0701 language notes, and PRPC110 sets
     * the PGCE0701 one-year flag.
     */
    private static final String C_COLA5112 = "COLA5112";
    private static final String C_COLX5112 = "COLX5112";
    private static final String C_COLZ5112 = "COLZ5112";
    private static final String C_COLN5112 = "COLN5112";
    private static final String C_COLS5112 = "COLS5112";
    private static final String C_COLT5112 = "COLT5112";
    private static final String C_IFFA7411 = "IFFA7411";
    private static final String C_IFAA7412 = "IFAA7412";
    private static final String C_IFAX7412 = "IFAX7412";
    private static final String C_IFAZ7412 = "IFAZ7412";
    private static final String C_IFAS7412 = "IFAS7412";
    private static final String C_IFAT7412 = "IFAT7412";
    private static final String C_IFAN7412 = "IFAN7412";
    private static final String C_TIMA7312 = "TIMA7312";
    private static final String C_TNST7412 = "TNST7412";
    private static final String C_TISS7412 = "TISS7412";
    private static final String C_SPEC7111 = "SPEC7111";
    private static final String C_SPDE7111 = "SPDE7111";
    private static final String C_SPDL7111 = "SPDL7111";
    private static final String C_SPMA7111 = "SPMA7111";
    private static final String C_FDAC7111 = "FDAC7111";
    private static final String C_FDBS7111 = "FDBS7111";
    private static final String C_FDEN7111 = "FDEN7111";
    private static final String C_FDLO7111 = "FDLO7111";
    private static final String C_FDMA7111 = "FDMA7111";
    private static final String C_FDEC7111 = "FDEC7111";
    private static final String C_PXND5112 = "PXND5112";
    private static final String C_PROX5112 = "PROX5112";
    private static final String C_PROZ5112 = "PROZ5112";
    private static final String C_PRON5112 = "PRON5112";
    private static final String C_PXTW5112 = "PXTW5112";
    private static final String C_PXSL5112 = "PXSL5112";
    private static final String C_PXSW5112 = "PXSW5112";
    private static final String C_PXSS5112 = "PXSS5112";
    private static final String C_PXVE5112 = "PXVE5112";
    private static final String C_PXTS5112 = "PXTS5112";
    private static final String C_PRPC110 = "PRPC110";


    /**
     * The constructor has package access and no arguments, and the injected fields are not yet set
     * while it runs.
     */
    BuzzAcademicTranscriptPlanLevelModelImpl() {
    }

    /**
     * Fills the student-level header fields of completeReturn. The admission for the setup
     * admission id must exist, because its code and student are read at once in the first log
     * line.
     */
    @Override
    public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {

        Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getSetupAdmissionId());

        JOB_LOGGER.debug("generalSetup Start :: " + admission.getCode() + " : " + admission.getStudent().getPrintName());

        Long studentId = studentMarksheetModel.getStudentId();

        List<Long> studentIds = new ArrayList<>();
        studentIds.add(studentId);

        // Copying the setup admission id into admissionId matters later:
        // academicHierarchyIteration uses getAdmissionId() as the key for the offered-credit
        // total, and toString() on it would fail if it were null.
        studentMarksheetModel.setAdmissionId(studentMarksheetModel.getSetupAdmissionId());
        completeReturn.setStudentId(admission.getStudent().getId());


        completeReturn.setAdmissionId(studentMarksheetModel.getSetupAdmissionId());

        completeReturn.setName(admission.getStudent().getPrintName());
        /*initialization*/
        completeReturn.setAdmissionId(studentMarksheetModel.getSetupAdmissionId());
        // These program, code and batch values are only defaults; a batch-level current period
        // found below overwrites all three.
        completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
        completeReturn.setProgram(studentMarksheetModel.getProgramName());
        completeReturn.setProgramCode(studentMarksheetModel.getProgramCode());
        completeReturn.setBatch(studentMarksheetModel.getBatchName());
        // Fetched here but only read inside updateStudentDetail, where getDistinction averages the
        // rows that belong to this student.
        List<NameValueModel> distictionList = evaluationPlanRankDAO.getDataForBuzzTranscriptDistinction(studentId, studentMarksheetModel.getProgramId(), buzzResultStatus);
        disciplionaryActionMethod(completeReturn,studentMarksheetModel);
        PassingOut passOut = examStudentAverageDao.findPassingOut(studentMarksheetModel.getSetupAdmissionId(), studentMarksheetModel.getSetupBatchId());
        // If a PassingOut row exists but its status is not PASSED_OUT, the pass flag is left as it
        // was, not set to false. Only a missing row forces it to false.
        if (passOut != null) {
            JOB_LOGGER.debug("passOut :: Status {} {} ", admission.getCode(), passOut.getPassingOutStatus());
            if(passOut.getPassingOutStatus() == PassingOutStatus.PASSED_OUT) {
               completeReturn.setWhetherPassInAllExams(true);
            }
        } else {
            JOB_LOGGER.debug("passOut :: This student is not in PassingOut", admission.getCode());
            completeReturn.setWhetherPassInAllExams(false);
        }


        // The batch-level period supplies the admission and completion years and overrides
        // program, program code, batch and program rank. Nothing here is changed when no period is
        // found.
        NameValueModel currentPeriod = examStudentAverageService.findCurrentPeriodOfBatch(studentMarksheetModel.getSetupBatchId());

        NameValueModel currentPeriodbyadmission = examStudentAverageDao.findCurrentPeriodOfBatchbyAdmission(studentMarksheetModel.getSetupAdmissionId(), studentMarksheetModel.getSetupBatchId());

        if (currentPeriod != null) {
            completeReturn.setYearOfAdmission(currentPeriod.getDate());
            completeReturn.setYearOfCompletion(currentPeriod.getTillDate());
            completeReturn.setHeight(currentPeriod.getValue());
            completeReturn.setWeight(String.valueOf(currentPeriod.getFloatValue()));
            completeReturn.setProgram(currentPeriod.getPrintName());
            completeReturn.setProgramCode(currentPeriod.getCode());
            completeReturn.setBatch(currentPeriod.getSecondValue());
            completeReturn.setProgramRank(currentPeriod.getNationalId());
        }

        // This check comes after the batch-level block, so an admission-specific completion date
        // wins over the batch one.
        if (currentPeriodbyadmission != null) {
            completeReturn.setYearOfCompletion(currentPeriodbyadmission.getTillDate());
        }

        // The order matters: updateAddress inside updateStudentDetail may put the city name into
        // specialisation, and updateQualifier runs afterwards and overwrites it with an approved
        // specialisation code when one exists.
        updateStudentDetail(admission, completeReturn, distictionList);
        updateQualifier(completeReturn, studentMarksheetModel);

        JOB_LOGGER.debug("generalSetup End :: ", admission.getCode(), admission.getStudent().getPrintName());
    }

    /**
     * Sets the conduct note. With no disciplinary actions the note is CONDUCT_SATISFACTORY. With
     * actions, the note is blank if any sanction type value exactly matches one of the five names.
     * Otherwise the note stays satisfactory. For example, sanctions ["Verbal Warning"] give the
     * satisfactory text, while ["Suspension"] gives "".
     */
    public void disciplionaryActionMethod(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel)
    {
        List<DisciplinaryActionSU> disciplionaryList= disciplinaryActionSUDAO.getDisciplinaryActions(studentMarksheetModel.getStudentId());
        if(disciplionaryList!=null && !disciplionaryList.isEmpty()) {
            List<SanctionDetails> sanctionList = disciplinaryActionSUDAO.getSanctionTypeForBuzz(studentMarksheetModel.getStudentId());
            List<String> targetNames = Arrays.asList("Expulsion", "Final Written Warning", "Suspension", "Exclusion from Course", "Alleged Fraud/ Misrepresentation");
            // List.contains uses case-sensitive equals, so "suspension" would not match. Each
            // sanction must have a non-null sanction type, because its value is read without a
            // check.
            boolean isPresent = sanctionList.stream()
                    .map(sanctionDetails -> sanctionDetails.getSanctionType().getValue())
                    .anyMatch(targetNames::contains);

            String assignmentName = isPresent ? "" : CONDUCT_SATISFACTORY;
            completeReturn.setAssignmentName(assignmentName);
        }
        else
        {
            completeReturn.setAssignmentName(CONDUCT_SATISFACTORY);
        }
    }

    /**
     * Runs only when both the setup admission id and the student id are present. Every enrollment
     * with status "Approved" (any case) writes its code, so if several are approved, the last one
     * in the list wins.
     */
    private void updateQualifier(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
        if(studentMarksheetModel.getSetupAdmissionId()!=null && studentMarksheetModel.getStudentId()!=null)
        {
            List<WSStudentSpecializationEnrollment> studentList = studentSpecializationEnrollmentService.findAllSpecializedStudent(null, studentMarksheetModel.getSetupAdmissionId(), studentMarksheetModel.getStudentId(), null, null, null);
            for (WSStudentSpecializationEnrollment studentSpecialisation : studentList) {
                if (studentSpecialisation.getStatus() != null && studentSpecialisation.getStatus().equalsIgnoreCase("Approved")) {
                    completeReturn.setSpecialisation(studentSpecialisation.getSpecializationCode());
                }
            }
        }
    }

    /**
     * Copies the national id and the current address, then records distinction. An address counts
     * as current when its type code is "CRNT" or its type name is "CURRENT", ignoring case. If
     * several match, the one taken follows the set's iteration order.
     */
    private void updateStudentDetail(Admission admission, MarksheetForOtherAndAcademicBothListModel completeReturn, List<NameValueModel> distictionList) {
        completeReturn.setAadharNumber(admission.getStudent().getPerson().getNationalID());
        Set<PersonAddress> personAddresses = admission.getStudent().getPerson().getPersonAddresses();
        if (personAddresses != null && !personAddresses.isEmpty()) {
            Optional<PersonAddress> addresss = personAddresses.stream().filter(address -> address != null).filter(address -> address.getAddressType().getCode().equalsIgnoreCase("CRNT") || address.getAddressType().getAddressTypeName().equalsIgnoreCase("CURRENT")).findFirst();

            if (addresss.isPresent()) {
                Address currentAddress = addresss.get().getAddress();
                if (currentAddress != null)
                    updateAddress(completeReturn, currentAddress);
            }
        }

        // Only a true result writes the distinction text, so for a non-distinction student the
        // exam result status keeps whatever value it already had.
        boolean distinctionStatus = getDistinction(completeReturn, distictionList);

        if(distinctionStatus)
        {
            completeReturn.setExamResultStatus("Qualification Cumulative Average: Distinction");
        }
    }

    /**
     * Averages the doubleValue of every row whose id equals the student id and whose value is
     * non-null, then tests the average against 74. For example, 80 and 70 give 150 / 2 = 75, which
     * returns true, while 70 and 76 give 146 / 2 = 73, which returns false. Each row's id must be
     * non-null, because equals is called on it.
     */
    public boolean getDistinction(MarksheetForOtherAndAcademicBothListModel completeReturn, List<NameValueModel> distictionList) {

        Double effectiveMarksValue = 0.0D;
        int count = 0;
        JOB_LOGGER.debug("[Distinction] Start : " + completeReturn.getStudentId());
        for (NameValueModel distinctionValue : distictionList) {
            if (distinctionValue.getId().equals(completeReturn.getStudentId()) && distinctionValue.getDoubleValue() != null) {
                JOB_LOGGER.debug("[Distinction] :  Effective :: {} {}", distinctionValue.getSecondId(), distinctionValue.getDoubleValue());
                effectiveMarksValue = effectiveMarksValue + distinctionValue.getDoubleValue();
                JOB_LOGGER.debug("[Distinction] : effectiveMarksValue :: {} {} ", distinctionValue.getSecondId(), effectiveMarksValue);
                count++;
                continue;
            } else {
                continue;
            }
        }

        // A zero sum, whether from no matching rows or from zero values, returns false. This also
        // keeps the division from running with count 0.
        if (effectiveMarksValue != 0.0D) {
            Double percentage = effectiveMarksValue / count;
            JOB_LOGGER.debug("[Distinction] percentage : count :: {} {} ", percentage, count);
            JOB_LOGGER.debug("[Distinction] End");

            if (percentage >= 74) {
                return true;
            } else {
                return false;
            }

        }
        return false;
    }

    /**
     * Maps address parts into completeReturn fields: text to studentAddress, custom cf1 to house,
     * city to specialisation, parent region to specializationDescription, its country to country
     * and pincode to ageInString. getCustomData() must be non-null. Each entry with a non-null cf1
     * overwrites house, so the last one wins.
     */
    private void updateAddress(MarksheetForOtherAndAcademicBothListModel completeReturn, Address currentAddress) {
        completeReturn.setStudentAddress(currentAddress.getAddressText());

        currentAddress.getCustomData().stream().filter(address -> address.getCf1() != null).forEach(address -> completeReturn.setHouse(address.getCf1()));
        if (currentAddress.getCity() != null) {
            completeReturn.setSpecialisation(currentAddress.getCity().getCityName());
        }
        if (currentAddress.getCountryRegionByParentRegionId() != null && currentAddress.getCountryRegionByParentRegionId().getCountryRegionName() != null) {
            completeReturn.setSpecializationDescription(currentAddress.getCountryRegionByParentRegionId().getCountryRegionName());
        }

        if (currentAddress.getCountryRegionByParentRegionId() != null && currentAddress.getCountryRegionByParentRegionId().getCountry() != null && currentAddress.getCountryRegionByParentRegionId().getCountry().getCountryName() != null) {
            completeReturn.setCountry(currentAddress.getCountryRegionByParentRegionId().getCountry().getCountryName());
        }

        if (currentAddress.getPincode() != null) {
            completeReturn.setAgeInString(currentAddress.getPincode());
        }
    }

    /**
     * Builds the transcript rows for one student and the program-specific notes. Each course with
     * both a variant and a period becomes a row through courseLevelParsing. Transfer-credit rows
     * not already present are then appended, the whole list is sorted, and the transfer credit is
     * added to the running offered-credit total.
     */
    @Override
    public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap, Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
        JOB_LOGGER.debug("academicHierarchyIteration Start :: " + completeReturn.getName());

        List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();

        Set<String> uniqueCheckList = new HashSet<>();
        // Past period data keyed by program period sequence; if two entries share a sequence, the
        // later one replaces the earlier.
        Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = getPeriodMap(studentMarksheetModel);
        // Holds two kinds of keys: "<admissionId>" for the running offered-credit total, and
        // "<admissionId>_<variantId>" to mark a variant already counted. It is local, so every
        // call starts from zero.
        Map<String, Float> modelMap = new HashMap<>(studentMarksheetModel.getCourseMarksheetModels().size());


        // Short names of passed language courses, joined later into classTeacherRemarkMethodLevel.
        // The qualifier set is a LinkedHashSet, so repeats such as the "NA" added for each BEF0701
        // course collapse to one entry and insertion order is kept.
        List<String> courseAffricansNamesList = new ArrayList<>();
        Set<String> courseQualifierList = new LinkedHashSet<>();
        // An AtomicBoolean is used so addNoteSectionForPGCE0701 can set the flag from inside the
        // call. Once set it is never cleared for the rest of the loop.
        AtomicBoolean isICTCourse = new AtomicBoolean(false);
        isICTCourse.set(false);

        // Filled only for BEI0701, and appended to the qualifiers after the loop so these subjects
        // come after any language qualifiers.
        StringBuilder math = new StringBuilder();
        StringBuilder scienceAndTechnology = new StringBuilder();
        StringBuilder socialScience = new StringBuilder();


        Set<Long> periodIds = new HashSet<>();
        List<Long> courseIds = new ArrayList<>();
        Set<Long> courseVariantIds = new HashSet<>();

        // Ids are gathered in one pass so the NQF levels and the credit/cut-off data come from one
        // bulk lookup each, not one per course.
        studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheet -> {
            courseIds.add(courseMarksheet.getCourseId());
            periodIds.add(courseMarksheet.getPeriodId());
            courseVariantIds.add(courseMarksheet.getCourseVariantId());
        });

        // Moderation values keyed "<studentId>-<variantId>", looked up in courseLevelParsing to
        // clear the absent status of moderated courses.
        Map<String, Double> markModerationMap = getMarkModerationMap(studentMarksheetModel);

        /*Map Nqf Levels data */
        Map<Long, String> courseNqfLevel = getCourseNqfLevel(courseIds);

        /*Map Offered credit, Cut Off marks data */
        Map<String, NameValueModel> paramDataMap = getParamDataMap(periodIds, courseVariantIds);

        JOB_LOGGER.debug("courseLevelParsing Loop Start :: ", completeReturn.getName());
        for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
            // A course without a variant or a period gets no row and adds nothing to any program
            // note.
            if (courseMarksheetData.getCourseVariantId() != null && courseMarksheetData.getPeriodId() != null) {

                courseLevelParsing(sortPlanList, modelMap, courseNqfLevel, periodSet, courseMarksheetData, studentMarksheetModel.getSetupAdmissionId(), uniqueCheckList, paramDataMap, markModerationMap, studentMarksheetModel);

                // The program code must be non-null, because a switch on a null String throws
                // NullPointerException. Codes not listed add no notes.
                switch (completeReturn.getProgramCode()) {
                    case "BEF0701":
                        addNoteForBEF0701(courseMarksheetData, courseAffricansNamesList);
                        courseQualifierList.add("NA");
                        break;
                    case "BEI0701":
                        addNoteSectionForBEI0701(courseMarksheetData, courseAffricansNamesList, courseQualifierList, math, scienceAndTechnology, socialScience);
                        break;
                    case "PGCE0701":
                        addNoteSectionForPGCE0701(courseMarksheetData, courseAffricansNamesList, courseQualifierList, isICTCourse);
                        break;
                    case "HCEC0501":
                        addNoteForHCEC0501(courseMarksheetData, courseAffricansNamesList);
                        courseQualifierList.add("NA");
                        break;
                }


            }
        }
        JOB_LOGGER.debug("courseLevelParsing Loop End :: ", completeReturn.getName());

        // Non-empty subject strings are sorted alphabetically before they are appended. For
        // example, math "X" and science "A" give "A", "X".
        if ("BEI0701".equalsIgnoreCase(completeReturn.getProgramCode())) {
            Stream.of(math.toString(), scienceAndTechnology.toString(), socialScience.toString())
                    .filter(s -> s != null && !s.isEmpty())
                    .sorted()
                    .forEach(courseQualifierList::add);
        }

        if (courseQualifierList != null && !courseQualifierList.isEmpty()) {
            // For example, a BEF0701 student ends with the set {"NA"}, which yields the remark
            // "NA".
            completeReturn.setClassTeacherRemark(String.join(", ", courseQualifierList));
        }

        if (courseAffricansNamesList != null && !courseAffricansNamesList.isEmpty()) {
            courseAffricansNamesList.removeAll(Collections.singletonList(null));   // remove null from list;
            completeReturn.setClassTeacherRemarkMethodLevel(String.join(", ", courseAffricansNamesList));
        }

        if (isICTCourse != null) {
            completeReturn.setIsOneYearProgram(isICTCourse.get());
        }

        sortPlanList.removeAll(Collections.singleton(null));
        studentMarksheetModel.setPeriodId(null);
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);

        /* fetch Program transfer/credit type data based on valid credit value*/

        JOB_LOGGER.debug("updateTransferCredits Calling Start :: ", completeReturn.getMarksheetStudentLevelThreeModels().size());

        // The transfer rows are checked against uniqueCheckList, so a course variant and period
        // already shown from the student's own records is not added a second time. This call must
        // come after the course loop has filled that set.
        Float transferCredit = updateTransferCredits(completeReturn, uniqueCheckList, marksheetJobDetailsModel.getIsConsiderProgramTransfer(), studentMarksheetModel.getSetupBatchId());

        // Sorting comes after the transfer rows are appended, so those rows are placed by period
        // year and code along with the others.
        sortListByCourseSeq(completeReturn.getMarksheetStudentLevelThreeModels(), completeReturn);

        // Adds the transfer credit to the admission's offered-credit total. For example, counted
        // offered credits of 12 + 16 = 28 plus a transfer credit of 8 store 36. A missing total
        // counts as 0.
        Float oldCredit = modelMap.get(String.valueOf(studentMarksheetModel.getAdmissionId()));
        if (oldCredit == null) {
            oldCredit = 0.0F;
        }
        Float finalTransCredit = oldCredit + transferCredit;
        modelMap.put(studentMarksheetModel.getAdmissionId().toString(), finalTransCredit);

        JOB_LOGGER.debug("academicHierarchyIteration End :: ", completeReturn.getName());
    }

    /**
     * Returns an empty map when either id set is empty, which skips the service call. Keys are
     * "<variantId>-<periodId>", the same form courseLevelParsing builds. When keys repeat, the
     * later row wins.
     */
    private Map<String, NameValueModel> getParamDataMap(Set<Long> periodIds, Set<Long> courseVariantIds) {
        if (periodIds == null || courseVariantIds == null || periodIds.isEmpty() || courseVariantIds.isEmpty()) {
            return Collections.emptyMap();
        }

        List<NameValueModel> paramList = examStudentAverageService.getCourseCreditAndCutOffMarks(courseVariantIds, periodIds);

        return paramList.stream()
                .collect(Collectors.toMap(
                        model -> (model.getId() + "-" + model.getSecondId()),
                        Function.identity(),
                        (oldValue, newValue) -> newValue
                ));
    }

    /**
     * getPastPeriodData() must be non-null; repeats of the same sequence keep the last entry.
     */
    private Map<Integer, StudentMarksheetModel.PastPeriodData> getPeriodMap(StudentMarksheetModel studentMarksheetModel) {
        return studentMarksheetModel.getPastPeriodData().stream()
                .collect(Collectors.toMap(
                        StudentMarksheetModel.PastPeriodData::getProgramPeriodSeq,
                        Function.identity(),
                        (oldValue, newValue) -> newValue
                ));
    }

    private Map<Long, String> getCourseNqfLevel(List<Long> courseIds) {
        return courseService.getCourseNqfLevel(courseIds);
    }

    /**
     * Builds one transcript row from a course record. Period dates and sequence come first from
     * the course and are then replaced by the matching past-period entry when there is one. The
     * row is added to sortPlanList only when the course is finished, counts for promotion, and its
     * variant and period key has not been seen.
     */
    private void courseLevelParsing(List<MarksheetStudentLevelThreeModel> sortPlanList, Map<String, Float> modelMap, Map<Long, String> courseNqfLevel, Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet, CourseMarksheetModel courseMarksheetData, Long admissionId, Set<String> uniqueCheckList, Map<String, NameValueModel> paramDataMap, Map<String, Double> markModerationMap, StudentMarksheetModel studentMarksheetModel) {
        MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
        String key = courseMarksheetData.getCourseVariantId() + "-" + courseMarksheetData.getPeriodId();
        StudentMarksheetModel.PastPeriodData periodData = periodSet.get(courseMarksheetData.getProgramPeriodSeq());
        marksheetStudentLevelThreeModel.setProgramPeriodStart(courseMarksheetData.getPeriodStartDate());
        marksheetStudentLevelThreeModel.setProgramPeriodEnd(courseMarksheetData.getPeriodEndDate());
        marksheetStudentLevelThreeModel.setProgramPeriodSeq(courseMarksheetData.getProgramPeriodSeq());
        if (periodData != null) {
            marksheetStudentLevelThreeModel.setProgramPeriodSeq(periodData.getProgramPeriodSeq());
            marksheetStudentLevelThreeModel.setProgramPeriodStart(periodData.getProgramPeriodStart());
            marksheetStudentLevelThreeModel.setProgramPeriodEnd(periodData.getProgramPeriodEnd());
            marksheetStudentLevelThreeModel.setPeriodObtainedCreditSum(periodData.getObtainedCreditSum());
        }
        marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
        marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
        marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
        marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getCourseCode());
        marksheetStudentLevelThreeModel.setSubjectType(courseMarksheetData.getSubjectType());
        marksheetStudentLevelThreeModel.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
        // A course with a parent is printed under the parent's name and print code, not its own.
        if (courseMarksheetData.getParentCourseId() != null) {
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
            marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getParentCourseCodePrintName());
        } else {
            marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
            marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
        }
        // A missing absent/dash status is shown as "PRESENT".
        if (courseMarksheetData.getAbsentDashStatus() == null) {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
        } else {
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
        }
        marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
        marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());

        // With no credit/cut-off entry for this key, creditsOffered stays unset and
        // getOfferCreditSum returns without counting the course.
        NameValueModel courseCreditAndCutOff = paramDataMap.get(key);

        if (courseCreditAndCutOff != null) {
            marksheetStudentLevelThreeModel.setCreditsOffered(courseCreditAndCutOff.getOfferedCredit());
            marksheetStudentLevelThreeModel.setMinMarks(courseCreditAndCutOff.getValue());
        }

        marksheetStudentLevelThreeModel.setObtainedCredits(courseMarksheetData.getObtainedCredits());
        marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
        marksheetStudentLevelThreeModel.setGradePointObtained(courseMarksheetData.getGradePoint());

        marksheetStudentLevelThreeModel.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
        marksheetStudentLevelThreeModel.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
        marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
        marksheetStudentLevelThreeModel.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
        // This must come before getOfferCreditSum, which reads the status, and before the
        // inclusion check, which reads courseExamStatus.
        setFailOrPassStatus(courseMarksheetData, marksheetStudentLevelThreeModel);
        getOfferCreditSum(courseMarksheetData, marksheetStudentLevelThreeModel, modelMap, admissionId);
        if (courseNqfLevel.containsKey(courseMarksheetData.getCourseId())) {
            marksheetStudentLevelThreeModel.setRemarks(courseNqfLevel.get(courseMarksheetData.getCourseId()));
        }

        String moderationKey =  studentMarksheetModel.getStudentId() + "-" + courseMarksheetData.getCourseVariantId();
        JOB_LOGGER.debug("CourseLevelParsing Moderation KEY :: {} ",moderationKey);
        // A non-zero moderation for this student and course variant clears the absent status, so
        // the row does not keep an absent or dash marker.
        if(markModerationMap.containsKey(moderationKey) && markModerationMap.get(moderationKey) != 0D ) {
            JOB_LOGGER.debug("CourseLevelParsing Moderation Given for course :: {} ",marksheetStudentLevelThreeModel.getPaperCode());
            marksheetStudentLevelThreeModel.setPlanAbsentDashStatus(null);
        }

        // The key is recorded even when the row is left out. For example, if an "In Progress"
        // attempt of variant 7 in period 3 comes first, any later row for "7-3" is skipped, and so
        // is a transfer row with that key.
        if (!marksheetStudentLevelThreeModel.getCourseExamStatus().equalsIgnoreCase("In Progress") && ((courseMarksheetData.getConsiderForPromotion() == null || courseMarksheetData.getConsiderForPromotion())) && !uniqueCheckList.contains(key)) {
            sortPlanList.add(marksheetStudentLevelThreeModel);
        }
        uniqueCheckList.add(key);
    }

    /**
     * Every doubleValue must be non-null, because Collectors.toMap rejects null values. When a
     * student/variant key repeats, the later row wins.
     */
    private Map<String, Double> getMarkModerationMap(StudentMarksheetModel studentMarksheetModel) {
        List<NameValueModel> typeMarksModerations = evaluationPlanLevelOneRankDAO.findAllMarksModeration(null, null, studentMarksheetModel.getStudentId());
        return typeMarksModerations.stream()
                .collect(Collectors.toMap(
                        levelData -> levelData.getId() + "-" +
                                levelData.getSecondId(),
                        NameValueModel::getDoubleValue,
                        (existingValue, newValue) -> newValue
                ));
    }

    /**
     * Counts offered credit once per course variant, and only for "Completed" rows that have an
     * offered credit. For example, with admission 5: variant 7 with credit 12 stores {"5":12,
     * "5_7":12}, variant 9 with credit 16 raises "5" to 28, and a second row for variant 7 changes
     * nothing.
     */
    private void getOfferCreditSum(CourseMarksheetModel courseMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, Map<String, Float> modelMap, Long admissionId) {
        if (marksheetStudentLevelThreeModel.getStatus().equals("Completed")) {
            if (marksheetStudentLevelThreeModel.getCreditsOffered() == null) {
                return;
            }

            if (modelMap.containsKey(String.valueOf(admissionId))) {

                if (!modelMap.containsKey(admissionId + "_" + courseMarksheetData.getCourseVariantId())) {
                    Float offerdCreditValue = modelMap.getOrDefault(String.valueOf(admissionId), 0F);
                    modelMap.put(String.valueOf(admissionId), offerdCreditValue + marksheetStudentLevelThreeModel.getCreditsOffered());
                    modelMap.put(String.valueOf(admissionId) + "_" + courseMarksheetData.getCourseVariantId(), marksheetStudentLevelThreeModel.getCreditsOffered());
                }

            } else {

                modelMap.put(String.valueOf(admissionId), marksheetStudentLevelThreeModel.getCreditsOffered());
                modelMap.put(String.valueOf(admissionId) + "_" + courseMarksheetData.getCourseVariantId(), marksheetStudentLevelThreeModel.getCreditsOffered());
            }
        }
    }


    /**
     * Any blank or non-pass code becomes "Failed". The raw code is kept as courseExamStatus, with
     * null turned into "" so the later equalsIgnoreCase check cannot fail on null.
     */
    private void setFailOrPassStatus(CourseMarksheetModel courseMarksheetData, MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel) {

        String resultCode = courseMarksheetData.getStatus() != null ? courseMarksheetData.getStatus() : "";
        marksheetStudentLevelThreeModel.setStatus(isPassed(courseMarksheetData.getStatus()) ? "Completed" : "Failed");
        marksheetStudentLevelThreeModel.setCourseExamStatus(resultCode);
    }

    /**
     * Orders rows by the year of the period start, then by print code. Only the year is compared,
     * so two periods that start in the same year tie and fall to the code comparison.
     */
    private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> list, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        Comparator<MarksheetStudentLevelThreeModel> programPeriodStartSorting = (obj1, obj2) -> {
            if (obj1.getProgramPeriodStart() == null && obj2.getProgramPeriodStart() == null) {
                return 0; // Both are null, so they are equal
            } else if (obj1.getProgramPeriodStart() == null) {
                return 1; // obj1 is null, so it comes later
            } else if (obj2.getProgramPeriodStart() == null) {
                return -1; // obj2 is null, so it comes later
            } else {
                int year1 = obj1.getProgramPeriodStart().getYear();
                int year2 = obj2.getProgramPeriodStart().getYear();
                return Integer.compare(year1, year2);
            }
        };
        Comparator<MarksheetStudentLevelThreeModel> paperCodePrintNameSorting = (obj1, obj2) -> {
            if (obj1.getPaperCodePrintName() != null && obj2.getPaperCodePrintName() == null) {
                // obj2 has no code, so it comes first
                return 1;
            } else if (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() != null) {
                // obj1 has no code, so it comes first
                return -1;
            } else if (obj1.getPaperCodePrintName() == null && obj2.getPaperCodePrintName() == null) {
                // If both codes are null, keep the order unchanged
                return 0;
            } else {
                // Otherwise, sort by paperCode
                return obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());
            }
        };
        // Stream sorting is stable, so rows equal on both year and code keep their existing order.
        // The sorted copy replaces the list on completeReturn.
        List<MarksheetStudentLevelThreeModel> sortPlanList = list.stream().sorted(programPeriodStartSorting.thenComparing(paperCodePrintNameSorting)).collect(Collectors.toList());
        completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
    }


    /**
     * Groups rows into the caller's TreeMap by program period sequence, so periods come out in
     * ascending order. Rows without a sequence are left out. Each group's list keeps the sorted
     * row order, and an existing list for a sequence is extended rather than replaced.
     */
    @Override
    public void transcriptSetup(TreeMap<Integer, List<MarksheetStudentLevelThreeModel>> periodWiseRecord, MarksheetForOtherAndAcademicBothListModel completeReturn) {
        List<MarksheetStudentLevelThreeModel> list = null;
        for (MarksheetStudentLevelThreeModel model : completeReturn.getMarksheetStudentLevelThreeModels()) {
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
    }

    /**
     * Appends transfer-credit rows whose "<variantId>-<periodId>" key is not already shown and
     * returns the sum of their offered credits. An empty row list returns 0 without a lookup,
     * because the first row is needed as the parent of the transfer rows.
     */
    public Float updateTransferCredits(MarksheetForOtherAndAcademicBothListModel completeReturn, Set<String> uniqueCheckList, Boolean isProgramTransferYes, Long batchId) {

        if (completeReturn.getMarksheetStudentLevelThreeModels() != null && completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
            return 0.0F;
        }

        MarksheetStudentLevelThreeModel firstPlanModel = completeReturn.getMarksheetStudentLevelThreeModels().get(0);

        List<MarksheetStudentLevelThreeModel> transferData = studentCourseEnrollmentDAO.getTransferCreditData(completeReturn.getStudentId(), null, batchId, isProgramTransferYes);
        List<MarksheetStudentLevelThreeModel> modelList = new ArrayList<>(transferData.size());
        JOB_LOGGER.debug("[updateTransferCredits] creditType Data Size :: ", transferData.size());
        // AtomicDouble lets the lambda below add to a running total, which a plain local variable
        // cannot do inside a lambda.
        AtomicDouble creditSum = new AtomicDouble();
        transferData.forEach(model -> {

            JOB_LOGGER.debug("[uniqueCheckList] :: isContains :: {} {} ", model.getCourseVariantId() + "-" + model.getPeriodId() , uniqueCheckList.contains(model.getCourseVariantId() + "-" + model.getPeriodId()));
            if (!uniqueCheckList.contains(model.getCourseVariantId() + "-" + model.getPeriodId())) {
                // A blank minimum mark defaults to "50". Each added row is marked completed and
                // present, and every transfer row must have a non-null offered credit.
                if (StringUtils.isBlank(model.getMinMarks())) {
                    model.setMinMarks("50");
                }
                model.setStatus("Completed");
                model.setPlanAbsentDashStatus("PRESENT");
                try {
                    // A numeric grade such as "68" becomes the effective mark 68.0. A letter grade
                    // fails to parse and leaves the effective mark unchanged.
                    model.setEffectiveMarks(Double.valueOf(model.getGrade()));
                } catch (Exception e) {
                    JOB_LOGGER.debug("[effectiveMarks] not a mark type  ", model.getGrade());
                }
                creditSum.getAndAdd(model.getCreditsOffered().floatValue());
                JOB_LOGGER.debug("[updateTransferCredits] transfer model  :: {} {} {} " ,model.getCourseVariantId() + "-" + model.getPeriodId() , model.getMinMarks() , model.getCreditsOffered());
                modelList.add(model);
            }

        });

        JOB_LOGGER.debug("[updateTransferCredits] modelList size  :: credit sum ::  {} {} " + modelList.size(), creditSum.floatValue());

        // The same rows are added both to the first row's nested list and to the main list.
        if (!modelList.isEmpty()) {
            firstPlanModel.getMarksheetStudentLevelThreeModels().addAll(modelList);
            completeReturn.getMarksheetStudentLevelThreeModels().addAll(modelList);
        }

        return creditSum.floatValue();
    }

    /**
     * Records the short name of each passed course in the COLx language group.
     */
    private void addNoteForBEF0701(CourseMarksheetModel courseMarksheetData, List<String> courseAffricansNamesList) {
        Set<String> courseCodes = new HashSet<>(Arrays.asList(C_COLA5112, C_COLX5112, C_COLZ5112, C_COLN5112, C_COLS5112, C_COLT5112));
        if (courseCodes.contains(courseMarksheetData.getCourseCode())) {
            if (isPassed(courseMarksheetData.getStatus())) {
                courseAffricansNamesList.add(courseMarksheetData.getCourseShortName());
            }
        }

    }

    /**
     * Same as the BEF0701 note, but over this program's own three course codes.
     */
    private void addNoteForHCEC0501(CourseMarksheetModel courseMarksheetData, List<String> courseAffricansNamesList) {
        Set<String> courseCodes = new HashSet<>(Arrays.asList("CONS5112", "COXH5112", "COZU5112"));
        if (courseCodes.contains(courseMarksheetData.getCourseCode())) {
            if (isPassed(courseMarksheetData.getStatus())) {
                courseAffricansNamesList.add(courseMarksheetData.getCourseShortName());
            }
        }

    }


    /**
     * Fills the BEI0701 notes. A passed COLx course adds its short name. A passed IFAx course adds
     * "<short> First Additional Language", and IFFA7411 adds "<short> / First Additional
     * Language". The three TI codes append their short names to the math, science and
     * social-science builders.
     */
    private void addNoteSectionForBEI0701(CourseMarksheetModel courseMarksheetData, List<String> courseAffricansNamesList, Set<String> courseQualifierList, StringBuilder math, StringBuilder scienceAndTechnology, StringBuilder socialScience) {
        Set<String> courseCodes = new HashSet<>(Arrays.asList(C_COLA5112, C_COLX5112, C_COLZ5112, C_COLN5112, C_COLS5112, C_COLT5112));
        Set<String> secondLevelQualifier = new HashSet<>(Arrays.asList(C_IFAA7412, C_IFAX7412, C_IFAZ7412, C_IFAS7412, C_IFAT7412, C_IFAN7412));


        if (courseCodes.contains(courseMarksheetData.getCourseCode())) {
            if (isPassed(courseMarksheetData.getStatus())) {
                courseAffricansNamesList.add(courseMarksheetData.getCourseShortName());
            }
        }
        if (secondLevelQualifier.contains(courseMarksheetData.getCourseCode())) {
            if (isPassed(courseMarksheetData.getStatus())) {
                courseQualifierList.add(courseMarksheetData.getCourseShortName() + " " + "First Additional Language");
            }
        }
        switch (courseMarksheetData.getCourseCode()) {

            case C_IFFA7411:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add(courseMarksheetData.getCourseShortName() + " / " + "First Additional Language");
                }
                break;
            case C_TIMA7312:
                if (isPassed(courseMarksheetData.getStatus())) {
                    math.append(courseMarksheetData.getCourseShortName());
                }
                break;
            case C_TNST7412:
                if (isPassed(courseMarksheetData.getStatus())) {
                    scienceAndTechnology.append(courseMarksheetData.getCourseShortName());
                }
                break;
            case C_TISS7412:
                if (isPassed(courseMarksheetData.getStatus())) {
                    socialScience.append(courseMarksheetData.getCourseShortName());
                }
                break;
        }
    }

    /**
     * Fills the PGCE0701 notes. A passed PX/PRO course adds its short name. Each passed SP/FD
     * course adds a fixed phrase to the qualifiers. PRPC110 with status "E" (any case) sets the
     * one-year flag, whether or not "E" is a pass code.
     */
    private void addNoteSectionForPGCE0701(CourseMarksheetModel courseMarksheetData, List<String> courseAffricansNamesList, Set<String> courseQualifierList, AtomicBoolean isICTCourse) {
        Set<String> courseCodes = new HashSet<>(Arrays.asList(C_PXND5112, C_PROX5112, C_PROZ5112, C_PRON5112, C_PXTW5112, C_PXSL5112, C_PXSW5112, C_PXSS5112, C_PXVE5112, C_PXTS5112));


        if (courseCodes.contains(courseMarksheetData.getCourseCode())) {
            if (isPassed(courseMarksheetData.getStatus())) {
                courseAffricansNamesList.add(courseMarksheetData.getCourseShortName());
            }
        }
        switch (courseMarksheetData.getCourseCode()) {
            case C_SPEC7111:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add("Senior Phase Economics and Management Sciences");
                }
                break;
            case C_SPDE7111:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add("Senior Phase English");
                }
                break;
            case C_SPDL7111:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add("Senior Phase Life Orientation");
                }
                break;
            case C_SPMA7111:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add("Senior Phase Mathematics");
                }
                break;
            case C_FDAC7111:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add("Further Education and Training Phase Accounting");
                }
                break;
            case C_FDBS7111:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add("Further Education and Training Phase Business Studies");
                }
                break;
            case C_FDEN7111:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add("Further Education and Training Phase English");
                }
                break;
            case C_FDLO7111:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add("Further Education and Training Phase Life Orientation");
                }
                break;
            case C_FDEC7111:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add("Further Education and Training Phase Economics");
                }
                break;
            case C_FDMA7111:
                if (isPassed(courseMarksheetData.getStatus())) {
                    courseQualifierList.add("Further Education and Training Phase Mathematics");
                }
                break;
        }

        /*course code equal PRPC110 for ICT One Year Program*/
        if (StringUtils.equalsIgnoreCase(courseMarksheetData.getCourseCode(), C_PRPC110) && StringUtils.equalsIgnoreCase(courseMarksheetData.getStatus(), "E")) {
            isICTCourse.set(true);
        }
    }

    /**
     * A blank or null status is never a pass; anything else passes only if it appears in
     * buzzPassCode, matched exactly.
     */
    private boolean isPassed(String status) {
        if (StringUtils.isBlank(status)) {
            return false;
        }
        return ExamBuzzConstant.buzzPassCode.contains(status);
    }

    /**
     * The match is exact and case-sensitive, so only "BUZZ_ACADEMIC_TRANSCRIPT_1" selects this
     * class.
     */
    @Override
    public Boolean isResponsibleFor(String templateCode) {
        JOB_LOGGER.debug("Template Calling :: {} ", templateCode);
        return "BUZZ_ACADEMIC_TRANSCRIPT_1".equals(templateCode);
    }

}
