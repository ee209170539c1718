/*
 * Answers academic-term queries, mostly by handing each call to a DAO inside a read-only
 * transaction. A few methods add their own logic. Registration terms are fetched with a fallback
 * query and tagged with whether academic standing is required. Two student-specific lists are
 * narrowed using the student's journey records. getSortedAcademicTerms orders a caller-supplied
 * list by the current-term flag, then numeric sequence, then a code ordering built from
 * regex-based code kinds with a comparison rule for each kind.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.PeriodStatusForStudentJourneyEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.dao.AcademicTermDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.CodeValueBaseEntity;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.CourseFeeDefinationReportModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.servicerequest.dao.StudentJourneyDAO;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academicTermService")
public class AcademicTermServiceImpl extends GenericServiceImpl<AcademicTerm> implements AcademicTermService {

    @Autowired
    AcademicTermDAO academicTermDAO;

    @Autowired
    ProgramBatchCourseParamameterDAO programBatchCourseParamDAO;
    @Autowired
    ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

    @Autowired
    ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDao;

    /**
     * Used by findAllAcademicTermByProgramIdAndAlId and findAllAcademicTermByAdmissionId to narrow
     * term lists by a student's journey rows.
     */
    @Autowired
    StudentJourneyDAO studentJourneyDAO;

    /**
     * Hands the term DAO to the GenericServiceImpl base class as its backing DAO.
     */
    @Override
    public GenericDAO<AcademicTerm, Long> getBaseDAO() {
        return academicTermDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public AcademicTerm findAcademicTerm(String academicTermFromFS) {
        return academicTermDAO.findAcademicTerm(academicTermFromFS);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTermByIntakeYear(List<Long> academyLocationIds, Long intakeYearId, Long periodId, Boolean onlyCurrentRecord, String qry) {
        return academicTermDAO.findAllAcademicTermByIntakeYear(academyLocationIds, intakeYearId, periodId, onlyCurrentRecord, qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAcademicTermForRegistrationCheckTrue(List<Long> academyLocationIds) {
        return academicTermDAO.findAcademicTermForRegistrationCheckTrue(academyLocationIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAcademicTermByMapedPeriod(List<Long> academyLocationIds) {
        return academicTermDAO.findAcademicTermByMapedPeriod(academyLocationIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Student> findAcademicTermByStudent(Long studentId) {
        return academicTermDAO.findAcademicTermByStudent(studentId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTermByPeriodIds(List<Long> periodIds, List<Long> academyLocationIds, String academicTermName) {
        return academicTermDAO.findAllAcademicTermByPeriodIds(periodIds, academyLocationIds, academicTermName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTerm(Long academyTermId) {
        return academicTermDAO.findAllAcademicTerm(academyTermId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTermByQueryParam(String query) {
        return academicTermDAO.findAllAcademicTermByQueryParam(query);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTermForCommunity() {
        return findAllAcademicTermByPeriodIds(null, null, null);

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<NameValueModel> findCourseReadingCoursesAcademicTerm(Long readingNameId) {
        return academicTermDAO.findCourseReadingCoursesAcademicTerm(readingNameId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTermForCreditFeeMapping(String qry, List<Long> academyLocationIds) {
        return academicTermDAO.findAllAcademicTermForCreditFeeMapping(qry, academyLocationIds);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAcademicTermByFacultyAndAcademyLocation(List<Long> academyLocationIdList, Long facultyId) {
        return programBatchCourseParamDAO.findAcademicTermByFacultyAndAcademyLocation(academyLocationIdList, facultyId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAcademicTermByFacultyIdAndAcademyLocationId(List<Long> academyLocationIdList, Long facultyId) {
        return programBatchCourseParamDAO.findAcademicTermByFacultyIdAndAcademyLocationId(academyLocationIdList, facultyId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAcademicTermForPBSSessionTopicMapping(List<Long> academyLocationIdList, Long facultyId) {
        return programBatchCourseParamDAO.findAcademicTermForPBSSessionTopicMapping(academyLocationIdList, facultyId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSResponseModel> findRegistrationAcademicTermByPeriodIds(List<Long> periodIds, Boolean isStudentRegistrationPortal) {
        // The first query passes null for the portal flag. Terms from it are marked as requiring
        // academic standing. The first result must be non-null, since isEmpty is called on it
        // directly.
        List<WSResponseModel> acadmicTermList = null;
        Boolean isRegistrationActive = true;
        acadmicTermList = programBatchPeriodConfigurationDao.findRegistrationAcademicTermByPeriodIds(periodIds, null);
        // The fallback runs only when the first query is empty and the flag is TRUE; a null flag
        // counts as false and the empty list is returned. Every fallback term is marked as not
        // requiring academic standing.
        if (acadmicTermList.isEmpty() && (isStudentRegistrationPortal != null && isStudentRegistrationPortal)) {
            isRegistrationActive = false;
            acadmicTermList = programBatchPeriodConfigurationDao.findRegistrationAcademicTermByPeriodIds(periodIds, isStudentRegistrationPortal);
        }
        for (WSResponseModel wsNameValue : acadmicTermList) {
            wsNameValue.setRequireacademicStanding(isRegistrationActive);
        }
        return acadmicTermList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(Long batchId, Long periodId) {
        return programBatchPeriodConfigurationDao.findCurrentAndFuturePeriodAcademicTerm(batchId, periodId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSNameValue> getAcademicTermByCode(String code, String value) {
        return academicTermDAO.getAcademicTermByCode(code, value);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTermByProgramIdAndAlId(List<Long> academyLocationIds, Long programId, Long studentId) {
        // The DAO query always runs. Its result is returned only when both ids are given and the
        // student has no journey rows; if either id is null, a new empty list is returned instead.
        List<AcademicTerm> allAcademicTermByProgramIdAndAlId = academicTermDAO.findAllAcademicTermByProgramIdAndAlId(academyLocationIds, programId, studentId);
        if (studentId != null && programId != null) {
            // With journey rows present, the terms come from the journey itself. Rows whose result
            // status equals the COMPLETED or EXEMPT code value, or whose period status equals the
            // LEAVE_OF_ABSENCE code name, are dropped. Each remaining row adds its term, so a term
            // shared by several rows appears several times.
            List<StudentJourney> allStudentDetailByStudentId = studentJourneyDAO.findStudentJouneryByAcademicTermAndAdmissionId(programId, null, null, studentId, null, null);
            if (allStudentDetailByStudentId != null && !allStudentDetailByStudentId.isEmpty()) {
                return allStudentDetailByStudentId.stream()
                        .filter(studentJourney -> !EnrollmentStatusForStudentJourneyEnum.COMPLETED.getCodeValue().equals(studentJourney.getResultStatus())
                                && !EnrollmentStatusForStudentJourneyEnum.EXEMPT.getCodeValue().equals(studentJourney.getResultStatus())
                                && !PeriodStatusForStudentJourneyEnum.LEAVE_OF_ABSENCE.getCodeName().equals(studentJourney.getPeriodStatus()))
                        .map(studentJourney -> {
                            return studentJourney.getAcademicTerm();
                        }).collect(Collectors.toList());
            } else {
                return allAcademicTermByProgramIdAndAlId;
            }
        }
        return new ArrayList<>();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<CourseFeeDefinationReportModel> findAllAcademicTermForReport(String qry) {
        return academicTermDAO.findAllAcademicTermForReport(qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTermAscendingOrder(Long academyTermId, String academicTermName) {
        return academicTermDAO.findAllAcademicTermAscendingOrder(academyTermId, academicTermName);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTermByProgramBatchId(Long programId, Long batchId, String qry) {
        return academicTermDAO.findAllAcademicTermByProgramBatchId(programId, batchId, qry);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTermByBatchId(Long batchId) {
        return academicTermDAO.findAllAcademicTermByBatchId(batchId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<IdValueOtherLangModel> findAcademicTermByQueryParam(String query) {
        return academicTermDAO.findAcademicTermByQueryParam(query);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AcademicTerm> findAllAcademicTermByAdmissionId(String query, Long admissionId) {
        // When admissionId is null or the admission has no journey rows, the query result is
        // returned in the DAO's order.
        List<AcademicTerm> allAcademicTermByQueryParam = academicTermDAO.findAllAcademicTermByQueryParam(query);
        if (admissionId != null) {
            List<StudentJourney> studentJourneyList = studentJourneyDAO.findAllStudentDetailByAdmissionIdAndPeriodId(admissionId);
            if(studentJourneyList != null && !studentJourneyList.isEmpty()){
                // The latest term has the greatest value among journey rows that have a term and
                // whose period status is not the EXEMPT code name (ignoring case). It is empty
                // when no row qualifies.
                Optional<AcademicTerm> lastAcademicTerm = studentJourneyList.stream()
                        .filter(sj -> sj.getAcademicTerm() != null && !EnrollmentStatusForStudentJourneyEnum.EXEMPT.getCodeName().equalsIgnoreCase(sj.getPeriodStatus()))
                        .map(StudentJourney::getAcademicTerm)
                        .max(Comparator.comparing(CodeValueBaseEntity::getValue));

                // Keeps terms that no non-exempt row points to by id and, if a latest term exists,
                // whose value is strictly greater than it, then sorts ascending by value. Example:
                // with non-exempt rows on values 1 and 2 and candidates 1, 2 and 3, only 3 is
                // returned.
                return allAcademicTermByQueryParam.stream()
                        .filter(at -> studentJourneyList.stream()
                                .noneMatch(sj ->
                                        sj.getAcademicTerm() != null &&
                                                sj.getAcademicTerm().getId().equals(at.getId()) && !EnrollmentStatusForStudentJourneyEnum.EXEMPT.getCodeName().equalsIgnoreCase(sj.getPeriodStatus())))
                        .filter(at -> !lastAcademicTerm.isPresent() || at.getValue().compareTo(lastAcademicTerm.get().getValue()) > 0)
                        .sorted(Comparator.comparing(CodeValueBaseEntity::getValue))
                        .collect(Collectors.toList());
            }
        }
        return allAcademicTermByQueryParam;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<String, Object> findCurrentAcademicTerm() {
        return academicTermDAO.getCurrentAcademicTermId();

    }

    @Override
    public List<AcademicTerm> getSortedAcademicTerms(List<AcademicTerm> terms) {
        // Builds a new sorted list and leaves the input untouched. Current terms (flag exactly
        // TRUE) come first, then higher integer sequence, with null or unparsable sequence counted
        // as -1, then code kind, then compareByCode. Example: non-current "2", current "1" and
        // non-current with no sequence sort as current, "2", then the one without. Stream.sorted
        // is stable on a list, so terms tied on every key keep their input order.
        return terms.stream()
                .sorted(Comparator
                                .<AcademicTerm, Boolean>comparing(t -> Boolean.TRUE.equals(t.getWhetherCurrentAcademicTerm()))
                                .reversed()
                                .thenComparing(t -> {
                                    try {
                                        // A sequence such as "-5" parses to -5, so it ranks below
                                        // a missing or unparsable one.
                                        return Integer.parseInt(Optional.ofNullable(t.getSequence()).orElse("-1"));
                                    } catch (NumberFormatException e) {
                                        return -1; // Default to -1 if sequence is not a valid integer
                                    }
                                }, Comparator.reverseOrder())
                                .thenComparing(t -> typePriority(getCodeType(t.getCode())))
                                .thenComparing(CodeValueBaseEntity::getCode, AcademicTermServiceImpl::compareByCode)
                )
                .collect(Collectors.toList());
    }

    /**
     * typePriority, not the ordinal, ranks the kinds, so reordering these constants alone changes
     * nothing.
     */
    private enum CodeType {
        ALPHANUMERIC_ALPHA,
        ALPHANUMERIC_NUMERIC,
        NUMERIC,
        ALPHABETIC,
        UNKNOWN
    }

    /**
     * String.matches must cover the whole code, and the first check that fits decides. "2023" is
     * NUMERIC, "Fall Term" ALPHABETIC, "FA2023" and "A.1" ALPHANUMERIC_ALPHA, and "2023FA" and
     * "A.B" ALPHANUMERIC_NUMERIC. "FA-B" and an empty string are UNKNOWN.
     */
    private static CodeType getCodeType(String code) {
        if (code == null) return CodeType.UNKNOWN;
        if (code.matches("^\\d+$")) return CodeType.NUMERIC; // Only digits
        if (code.matches("^[a-zA-Z\\s]+$")) return CodeType.ALPHABETIC; // Letters with spaces
        if (code.matches("^[a-zA-Z].*\\d.*$")) return CodeType.ALPHANUMERIC_ALPHA; // Starts with letter, has digit later
        if (code.matches("^\\d+.*[a-zA-Z]+.*$") || code.contains(".")) return CodeType.ALPHANUMERIC_NUMERIC; // Digit first or contains dots (version numbers)
        return CodeType.UNKNOWN;
    }

    /**
     * Lower numbers sort first; both getSortedAcademicTerms and compareByCode use this ranking.
     */
    private static int typePriority(CodeType type) {
        switch (type) {
            case ALPHANUMERIC_ALPHA:
                return 1;
            case ALPHANUMERIC_NUMERIC:
                return 2;
            case NUMERIC:
                return 3;
            case ALPHABETIC:
                return 4;
            default:
                return 5;
        }
    }

    /**
     * Null codes become empty strings, which are UNKNOWN and so sort after every other kind. Codes
     * of different kinds compare by kind priority alone.
     */
    public static int compareByCode(String a, String b) {
        if (a == null) a = "";
        if (b == null) b = "";

        CodeType typeA = getCodeType(a);
        CodeType typeB = getCodeType(b);

        if (typeA != typeB) {
            return Integer.compare(typePriority(typeA), typePriority(typeB));
        }

        switch (typeA) {
            case ALPHANUMERIC_ALPHA:
                // Codes with no run of four digits get year -1 and follow all codes that have one.
                // "SP2024" precedes "FA2023" by year, and "FA2024" precedes "SP2024" by prefix.
                // "FA2024A" and "FA2024B" compare as 0.
                int yearA = extractYear(a);
                int yearB = extractYear(b);
                int yearCompare = Integer.compare(yearB, yearA); // descending year
                if (yearCompare != 0) return yearCompare;

                String prefixA = extractAlphaPrefix(a);
                String prefixB = extractAlphaPrefix(b);
                return prefixA.compareToIgnoreCase(prefixB); // Ascending prefix
            case ALPHANUMERIC_NUMERIC:
                return compareDotPartsDescending(a, b);

            case NUMERIC:
                // A digit string beyond the int range makes parseInt throw NumberFormatException,
                // which is not caught here and ends the sort.
                return Integer.compare(Integer.parseInt(b), Integer.parseInt(a)); // descending

            case ALPHABETIC:
                return a.compareToIgnoreCase(b); // alphabetical A-Z

            default:
                // UNKNOWN codes, including null and empty ones, use case-insensitive alphabetical
                // order.
                return a.compareToIgnoreCase(b);
        }
    }

    /**
     * Returns the leading letters, or an empty string when the code starts with anything else.
     */
    private static String extractAlphaPrefix(String s) {
        Matcher matcher = Pattern.compile("^([a-zA-Z]+)").matcher(s);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * find takes the first four consecutive digits anywhere: "FA20231" yields 2023, and "F12A"
     * yields -1.
     */
    private static int extractYear(String s) {
        Matcher m = Pattern.compile("(\\d{4})").matcher(s);
        if (m.find()) {
            try {
                return Integer.parseInt(m.group(1));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Splits on dots, padding missing segments with empty strings. Each pair of segments compares
     * high-to-low as integers when both parse, otherwise high-to-low as case-insensitive strings.
     * "1.10" precedes "1.9" since 10 beats 9. "1.2.1" precedes "1.2" because the empty segment
     * fails to parse and "1" is greater than "". "2024FA" precedes "2023FA" by string.
     */
    private static int compareDotPartsDescending(String a, String b) {
        String[] partsA = a.split("\\.");
        String[] partsB = b.split("\\.");

        int len = Math.max(partsA.length, partsB.length);
        for (int i = 0; i < len; i++) {
            String partA = i < partsA.length ? partsA[i] : "";
            String partB = i < partsB.length ? partsB[i] : "";

            int cmp;
            try {
                cmp = Integer.compare(Integer.parseInt(partB), Integer.parseInt(partA)); // descending numeric
            } catch (NumberFormatException e) {
                cmp = partB.compareToIgnoreCase(partA); // fallback string desc
            }

            if (cmp != 0) return cmp;
        }
        // Reached only when all segments tie: "01.2" and "1.2" are numerically equal, and this
        // ascending step puts "01.2" first.
        return a.compareToIgnoreCase(b);  // fallback full string compare
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Boolean findWeatherCurrentAcademicTermByPeriodId(Long periodId) {
        return academicTermDAO.findWeatherCurrentAcademicTermByPeriodId(periodId);
    }
}
