/*
 * Shared helpers for the Buzz certificate services: joining student names, averaging marks for
 * distinction, grouping a program's courses by course group, building QR and bar codes, and
 * counting passes that come indirectly. Indirect counting starts at
 * checkAndCountPassEquivalentCourses. That method uses getCourseAndItsEquivalenceMap and then
 * checkForCourseStatusInSameProgramCode, which calls getCourseAndItsEquivalenceMap again for
 * failed courses that share a course code. The static status lists are read by subclasses and by
 * the same-code check.
 */
package in.oblaro.academia.server.certificate.service.impl;

import in.oblaro.academia.common.constants.ExamBuzzConstant;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.server.dao.CompletionDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.model.CourseEquivalentModel;
import in.oblaro.academia.server.model.CourseStatusModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public abstract class CommonBuzzCertificateService extends CommonGraduationCertificateService {

    /**
     * Package-private so that subclasses, such as the post-graduate service, can query basic
     * student details.
     */
    @Autowired
    @Lazy
    CompletionDAO completionDAO;

    @Autowired
    @Lazy
    ProgramDAO programDAO;

    /**
     * Used only to turn a course id into its course code.
     */
    @Autowired
    @Lazy
    CourseDAO courseDao;

    @Autowired
    @Lazy
    private EvaluationPlanRankDAO evaluationPlanRankDAO;

    public static final Logger LOGGER = LogManager.getLogger("BuzzDroolLogger");

    /**
     * Status filters for the level and distinction queries, fixed at class load from
     * ExamBuzzConstant.
     */
    final static List<String> buzzResultStatus = ExamBuzzConstant.buzzCertificateResultCode;
    final static List<String> buzzResultStatusForDistinction = ExamBuzzConstant.buzzResultCodeIncludingF;
    /**
     * A separate ArrayList copy of buzzPassCode; checkForCourseStatusInSameProgramCode reads this
     * field directly rather than any argument.
     */
    final static List<String> passStatus = new ArrayList<>(ExamBuzzConstant.buzzPassCode);

    /**
     * Example: first name "A", a null middle name and last name "C" give "A C"; with a null first
     * name and middle name "B", the result starts with a space, " B".
     */
    String getStudentName(ExamGraduationCertificateModel model) {
        StringBuilder builder = new StringBuilder();
        if (model.getStudentFisrtName() != null)
            builder.append(model.getStudentFisrtName());
        if (model.getStudentMiddleName() != null)
            builder.append(" " + model.getStudentMiddleName());
        if (model.getStudentLastName() != null)
            builder.append(" " + model.getStudentLastName());
        return builder.toString();
    }

    /**
     * Averages the non-null marks in rows whose id equals the student's id; null marks are neither
     * added nor counted. Example: marks 80 and 70 average 75, which meets the 74 threshold, while
     * 72 and 74 average 73 and do not. A zero total, including the case of no matching rows,
     * returns false before any division.
     */
    public boolean getDistinction(ExamGraduationCertificateModel model, List<NameValueModel> distictionList) {
        Double effectiveMarksValue = 0d;
        int count = 0;
        LOGGER.info("[Distinction] Start : " + model.getStudentId());
        for (NameValueModel distinctionValue : distictionList) {
            if (distinctionValue.getId().equals(model.getStudentId())) {

                LOGGER.info("[Distinction] : " + distinctionValue.getSecondId() + " : Effective :  " + distinctionValue.getDoubleValue());

                if (distinctionValue.getDoubleValue() != null) {
                    effectiveMarksValue = effectiveMarksValue + distinctionValue.getDoubleValue();
                    count++;
                }
                LOGGER.info("[Distinction] : " + distinctionValue.getSecondId() + " : effectiveMarksValue :  " + effectiveMarksValue);
            }
        }
        if (effectiveMarksValue != 0) {
            Double percentage = effectiveMarksValue / count;
            LOGGER.info("[Distinction] percentage : " + percentage + " : count :  " + count);
            LOGGER.info("[Distinction] End");
            if (percentage >= 74)
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Rows carry the group id in secondId and a course id in longValue. Rows (g1, 10), (g1, 11)
     * and (g2, 10) give {g1: {10, 11}, g2: {10}}, so a course can sit in several groups, and
     * repeated rows collapse in the set. HashMap fixes no group order, so the order of the names
     * joined in studentDetails is not set.
     */
    public Map<Long, Set<Long>> getCourseGroup(Long programId) {
        Map<Long, Set<Long>> courseGroupeMap = new HashMap<>();
        List<NameValueModel> courseGroupModel = programDAO.findCourseGroupByProgId(programId);
        for (NameValueModel model : courseGroupModel) {
            if (courseGroupeMap.containsKey(model.getSecondId())) {
                Set<Long> courseIds = courseGroupeMap.get(model.getSecondId());
                courseIds.add(model.getLongValue());
                courseGroupeMap.put(model.getSecondId(), courseIds);
            } else {
                Set<Long> courseIds = new HashSet<>();
                courseIds.add(model.getLongValue());
                courseGroupeMap.put(model.getSecondId(), courseIds);
            }
        }
        return courseGroupeMap;
    }

    /**
     * Requires a non-null program name because of toUpperCase. The QR and bar codes hold the same
     * text: program code, location code, graduation certificate and student code concatenated,
     * with any null part appearing as "null".
     */
    public void basicInfoOfStudent(ExamGraduationCertificateModel model) {
        model.setProgramName(model.getProgramName().toUpperCase());
        model.setEndorsedmentLogo(model.getEndorsedmentLogo());
        model.setGraduationCertificate(model.getGraduationCertificate());
        model.setQrCode(model.getProgramCode() + model.getLocationCode() + model.getGraduationCertificate() + model.getStudentCode());
        model.setBarCode(model.getProgramCode() + model.getLocationCode() + model.getGraduationCertificate() + model.getStudentCode());
        model.setStudentCode(model.getStudentCode());
    }

    /**
     * Stores the row's secondValue, so locc lists the names carried on the level rows rather than
     * the codes matched in the switch.
     */
    public void setLoccCourseShortName(LinkedHashSet<String> locc, NameValueModel levelModel) {
        locc.add(levelModel.getSecondValue());
    }

    public void setSecondQualifier(LinkedHashSet<String> secondQualifier, String str) {
        secondQualifier.add(str);
    }

    /**
     * Counts courses in courseIds that the student passed indirectly, and removes entries from
     * a copy of courseIds as it goes. A failed course with equivalents adds 1 if any equivalent passed;
     * otherwise it falls back to the same-code check.
     */
    public int checkAndCountPassEquivalentCourses(ExamGraduationCertificateModel model, Set<Long> courseIds, List<String> passStatus) {
        int count = 0;
        // Works on its own copy, so the caller's set stays intact whatever is removed below.
        courseIds = new LinkedHashSet<>(courseIds);

        // Keys are the given courses that findCourseEquivalenceIdsForFailCourses returns for this
        // student and batch; values are their equivalent course ids.
        Map<Long, Set<Long>> failedcourseMap = this.getCourseAndItsEquivalenceMap(model.getProgramId(), model.getStudentId(), courseIds, passStatus,
                model.getBatchId());

        // Each key adds 1 when any equivalent has a pass. Otherwise it adds whatever the same-code
        // check adds, which can be more than 1.
        for (Map.Entry<Long, Set<Long>> entry1 : failedcourseMap.entrySet()) {
            // removing fail course from that set
            if (courseIds.contains(entry1.getKey())) {
                courseIds.remove(entry1.getKey());
            }
            if (entry1.getValue() != null) {
                int passCourseEquivalenceCount = evaluationPlanRankDAO.findDataByProgIdAndStudentId(model.getProgramId(), model.getStudentId(),
                        entry1.getValue(), passStatus, model.getBatchId());
                if (passCourseEquivalenceCount >= 1) {
                    count++;
                } else {
                    // check for status of all courses whose course code is same as the failed course
                    count = this.checkForCourseStatusInSameProgramCode(entry1.getKey(), count, model);
                }
            }
        }
        // Courses left in the copy, meaning those that were not map keys, each go through the
        // same-code check. Example: set {1, 2, 3} and map {2: {7}} with course 7 passed give a
        // count of 1 after the loop; courses 1 and 3 are then checked by code.
        if (courseIds != null && !courseIds.isEmpty()) {
            for (Long course : courseIds) {
                // check for status of all courses whose course code is same as this course
                count = this.checkForCourseStatusInSameProgramCode(course, count, model);
            }
        }
        return count;
    }

    /**
     * This method returns map of course(failed) and its equivalence
     */
    public Map<Long, Set<Long>> getCourseAndItsEquivalenceMap(Long programId, Long studentId, Set<Long> courseIds, List<String> passStatus,
            Long batchId) {
        // Rows missing either id are dropped, and groupingBy gathers each course's equivalents
        // into a set, so duplicates merge. Rows (5, 8), (5, 9), (5, 8) and (6, null) give {5: {8,
        // 9}}, and no rows give an empty map, not null.
        List<CourseEquivalentModel> equivalentCourseIdsForFailedCourses = evaluationPlanRankDAO.findCourseEquivalenceIdsForFailCourses(programId,
                studentId, courseIds, passStatus, batchId);
        return equivalentCourseIdsForFailedCourses.stream()
                .filter(e -> e.getCourseId() != null && e.getCourseEquivalentId() != null)
                .collect(Collectors.groupingBy(CourseEquivalentModel::getCourseId,
                        Collectors.mapping(CourseEquivalentModel::getCourseEquivalentId, Collectors.toSet())));
    }

    /**
     * Takes the running count and returns the new total; every course row with the same course
     * code that has a pass status adds 1.
     */
    public Integer checkForCourseStatusInSameProgramCode(Long entry1, int count, ExamGraduationCertificateModel model) {
        Set<Long> similarCourseCodeCourseIds = new HashSet<>();
        List<AdmissionInactiveReason> inactiveReasonCodes = ExamBuzzConstant.buzzCertificateAdmissionInactiveReason;

        // The course code links course records that share it, and the DAO call takes the program
        // and student from model together with the inactive reason list from ExamBuzzConstant.
        String courseCode = courseDao.findCourseById(entry1).getCourseCode();
        List<CourseStatusModel> courseAndStatuslist = evaluationPlanRankDAO.findCoursesWithSameProgramAndCourseCode(model, courseCode,
                inactiveReasonCodes);
        for (CourseStatusModel csmodel : courseAndStatuslist) {
            if (passStatus.contains(csmodel.getStatus())) {
                count++;
            } else {
                similarCourseCodeCourseIds.add(csmodel.getCourseId());
            }
        }
        // The fallback runs only when every returned row is non-passing and at least one row
        // exists. Each such row then adds at most 1, when any of its equivalents has a pass,
        // because the break leaves only the inner loop. Example: of two failed rows, only the
        // second has a passed equivalent, so the count rises by 1.
        if (!similarCourseCodeCourseIds.isEmpty() && similarCourseCodeCourseIds.size() == courseAndStatuslist.size()
                && courseAndStatuslist.size() >= 1) {
            for (CourseStatusModel csmodel : courseAndStatuslist) {
                Map<Long, Set<Long>> failedcourseForSameCourseCodeMap = this.getCourseAndItsEquivalenceMap(csmodel.getProgramId(),
                        csmodel.getStudentId(), Collections.singleton(csmodel.getCourseId()), passStatus, csmodel.getBatchId());
                for (Map.Entry<Long, Set<Long>> entry2 : failedcourseForSameCourseCodeMap.entrySet()) {
                    if (entry2.getValue() != null) {
                        int passCount = evaluationPlanRankDAO.findDataByProgIdAndStudentId(csmodel.getProgramId(), csmodel.getStudentId(),
                                entry2.getValue(), passStatus, csmodel.getBatchId());
                        if (passCount >= 1) {
                            count++;
                            break;
                        }
                    }
                }
            }
        }
        return count;
    }

}
