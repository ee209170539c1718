package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.CourseBasicModel;
import in.oblaro.academia.server.model.StudentDetailsModel;
import in.oblaro.academia.server.model.StudentRollListModel;
import in.oblaro.academia.server.model.TabulationRegisterModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelTwoRankService;
import in.oblaro.academia.server.service.ExaminationResultService;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("examinationResultService")
public class ExaminationResultServiceImpl extends GenericServiceImpl<ExaminationResult> implements ExaminationResultService {

    @Autowired
    @Qualifier("examinationResultDAO")
    private ExaminationResultDAO examinationResultDAO;

    @Autowired
    private EvaluationPlanLevelTwoRankService evaluationPlanLevelTwoRankService;

    /**
     * Builds the roll list with one row per student, each carrying a comma-separated list of that
     * student's course codes tagged by level. Throws a validation exception when no basic details
     * are found. studentType must be non-null, because its code value is stamped on every row.
     */
    private StudentRollListModel generateRollList(final Long academyLocationId, final Long programId, final Long batchId, final Long periodId, final Long admissionId, final List<Long> admissionIdList, final StudentResultStatusEnum studentType, final Relationship relationship) {
        final StudentRollListModel rollListModel = this.examinationResultDAO.findAllBasicDetail(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList);
        if (rollListModel == null) {
            throw new AcademiaApplicationException("Data not found for this report.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        final List<CourseBasicModel> findAllCourseListForRollList = this.examinationResultDAO.findAllCourseListForRollList(academyLocationId, programId, batchId, periodId, studentType);
        final List<StudentDetailsModel> studentCourseList = this.examinationResultDAO.findAllStudentRollList(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList, studentType, relationship, null, null);

        // Each course is shown under its parent course's code, name and id when a parent code
        // exists, and under its own child values otherwise. Null entries stay in the list
        // untouched.
        for (final CourseBasicModel courseBasicModel : findAllCourseListForRollList) {
            if (courseBasicModel == null || courseBasicModel.getParentCourseCode() == null) {
                if (courseBasicModel == null) {
                    continue;
                }
                courseBasicModel.setCourseCode(courseBasicModel.getChildCourseCode());
                courseBasicModel.setCourseName(courseBasicModel.getChildCourseName());
                courseBasicModel.setId(courseBasicModel.getChildCourseId());

            } else {
                courseBasicModel.setCourseCode(courseBasicModel.getParentCourseCode());
                courseBasicModel.setCourseName(courseBasicModel.getParentCourseName());
                courseBasicModel.setId(courseBasicModel.getParentCourseId());
            }
        }

        // Per student, a comma-separated list of course codes with level suffixes ([T], [P], [M], [S])
        final Map<Long, StringBuilder> studentListMap = new LinkedHashMap<>();
        // put() overwrites, so this holds each student's last row. LinkedHashMap still keeps
        // students in the order they first appeared.
        final Map<Long, StudentDetailsModel> studentReturnListMap = new LinkedHashMap<>();
        // Both values carry over from one row to the next and are never reset per student. The
        // tagging below therefore only works if rows arrive grouped by admission and then by
        // course.
        StringBuilder courseNewValue = null;
        Long courseId = null;
        for (final StudentDetailsModel courseModel : studentCourseList) {
            courseModel.setStatus(studentType.getCodeValue());
            studentReturnListMap.put(courseModel.getAdmissionId(), courseModel);
            if (!studentListMap.containsKey(courseModel.getAdmissionId())) {
                if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Theory") || courseModel.getLevelName().equalsIgnoreCase("TH"))) {
                    // Only the text before the first hyphen is kept, so "CS101-A" becomes
                    // "CS101-[T]".
                    courseNewValue = new StringBuilder(courseModel.getCourseCode().split("-")[0] + "-[T]");
                } else if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Practical") || courseModel.getLevelName().equalsIgnoreCase("PR"))) {
                    courseNewValue = new StringBuilder(courseModel.getCourseCode().split("-")[0] + "-[P]");
                } else if (courseModel.getLevelName() != null && courseModel.getLevelName().equalsIgnoreCase("PS")) {
                    courseNewValue = new StringBuilder(courseModel.getCourseCode().split("-")[0] + "-[M]");
                } else if (courseModel.getLevelName() != null && courseModel.getLevelName().equalsIgnoreCase("TS")) {
                    courseNewValue = new StringBuilder(courseModel.getCourseCode().split("-")[0] + "-[S]");
                } else {
                    courseNewValue = new StringBuilder(courseModel.getCourseCode().split("-")[0]);
                }
                studentListMap.put(courseModel.getAdmissionId(), courseNewValue);
                courseId = courseModel.getCourseId();
            } else if (studentListMap.get(courseModel.getAdmissionId()) != null) {
                // courseId is compared with the previous row, not with anything stored per
                // student. A different course adds ", CODE-[tag]"; the same course in consecutive
                // rows only adds a tag.
                if (!courseId.equals(courseModel.getCourseId())) {
                    if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Theory") || courseModel.getLevelName().equalsIgnoreCase("TH"))) {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0] + "-[T]"));
                    } else if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Practical") || courseModel.getLevelName().equalsIgnoreCase("PR"))) {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0] + "-[P]"));
                    } else if (courseModel.getLevelName() != null && courseModel.getLevelName().equalsIgnoreCase("PS")) {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0] + "-[M]"));
                    } else if (courseModel.getLevelName() != null && courseModel.getLevelName().equalsIgnoreCase("TS")) {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0] + "-[S]"));
                    } else {
                        courseNewValue = new StringBuilder(studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0]));
                    }
                    courseId = courseModel.getCourseId();

                } else {
                    // A further level of the same course is appended with no separator, so Theory
                    // then Practical gives "CS101-[T][P]".
                    if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Theory") || courseModel.getLevelName().equalsIgnoreCase("TH"))) {
                        courseNewValue = courseNewValue.append("[T]");
                    } else if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("Practical") || courseModel.getLevelName().equalsIgnoreCase("PR"))) {
                        courseNewValue = courseNewValue.append("[P]");

                    } else if (courseModel.getLevelName() != null && (courseModel.getLevelName().equalsIgnoreCase("PS"))) {
                        courseNewValue = courseNewValue.append("[M]");

                    } else if (courseModel.getLevelName() != null && courseModel.getLevelName().equalsIgnoreCase("TS")) {
                        courseNewValue = courseNewValue.append("[S]");

                    } else {
                        // An unrecognised level on a repeated course appends the code again, with
                        // no tag.
                        courseNewValue = studentListMap.get(courseModel.getAdmissionId()).append(", " + courseModel.getCourseCode().split("-")[0]);
                    }
                }
                studentListMap.put(courseModel.getAdmissionId(), courseNewValue);
            }
        }

        final List<StudentDetailsModel> returnList = new ArrayList<>();
        // Produces one row per student in first-seen order, with the accumulated course string
        // attached.
        for (final Long admissionIdKey : studentReturnListMap.keySet()) {
            if (studentListMap.get(admissionIdKey) != null) {
                studentReturnListMap.get(admissionIdKey).setCourseCodesWithLevel(studentListMap.get(admissionIdKey).toString());
                returnList.add(studentReturnListMap.get(admissionIdKey));
            }
        }

        final List<TabulationRegisterModel> summaryModel = this.evaluationPlanLevelTwoRankService.summaryDataLevelTwo(programId, batchId, periodId, admissionId);

        // An empty or null summary leaves whatever summary the DAO already set.
        if (summaryModel != null && !summaryModel.isEmpty()) {
            rollListModel.setSummaryModel(summaryModel);
        }
        rollListModel.setCourseBasicModel(findAllCourseListForRollList);
        rollListModel.setStudentDetails(returnList);
        return rollListModel;
    }

    /**
     * Unlike generateRollList, this returns every student-course row rather than one row per
     * student. Each row is stamped with the student's serial number, hall ticket and centre, and
     * with the course's counter. It adds no course list or summary. The same null-details
     * validation applies.
     */
    private StudentRollListModel generateRGIRollList(final Long academyLocationId, final Long programId, final Long batchId, final Long periodId, final Long admissionId, final List<Long> admissionIdList, final StudentResultStatusEnum studentType, final Relationship relationship, final Long academicTermId, final Long evaluationGroupId) {
        final StudentRollListModel rollListModel = this.examinationResultDAO.findAllBasicDetail(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList);
        if (rollListModel == null) {
            throw new AcademiaApplicationException("Data not found for this report.", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        final List<StudentDetailsModel> studentCourseList = this.examinationResultDAO.findAllStudentRollList(academyLocationId, programId, batchId, periodId, admissionId, admissionIdList, studentType, relationship, academicTermId, evaluationGroupId);

        final Map<Long, String> hallTicketMap = new LinkedHashMap<>();
        final Map<Long, String> examCentreMap = new LinkedHashMap<>();
        final Map<Long, StudentDetailsModel> studentReturnListMap = new LinkedHashMap<>();
        // Keyed by course id and holding that course's last row. It is used only to number courses
        // in the order they first appear.
        final Map<Long, StudentDetailsModel> courseCountMap = new LinkedHashMap<>();
        for (final StudentDetailsModel studentModel : studentCourseList) {
            studentModel.setStatus(studentType.getCodeValue());
            studentReturnListMap.put(studentModel.getAdmissionId(), studentModel);
            courseCountMap.put(studentModel.getCourseId(), studentModel);
            // The last non-null hall ticket seen for a student wins.
            if (studentModel.getHallticket() != null) {
                hallTicketMap.put(studentModel.getAdmissionId(), studentModel.getHallticket());
            }
            // The last row decides the centre, falling back to the internal centre. A null centre
            // on a later row can therefore replace an earlier real one.
            if (studentModel.getCentre() != null) {
                examCentreMap.put(studentModel.getAdmissionId(), studentModel.getCentre());
            } else {
                examCentreMap.put(studentModel.getAdmissionId(), studentModel.getInternalCenter());
            }
        }
        // For example, rows (A,c1), (A,c2), (B,c1) give c1 = 1 and c2 = 2.
        Integer courseCounter = 1;
        for (final Long courseIds : courseCountMap.keySet()) {
            final StudentDetailsModel model = courseCountMap.get(courseIds);
            model.setCounter(courseCounter++);
        }
        Integer serialCounter = 1;
        final List<StudentDetailsModel> returnList = new ArrayList<>();
        // Serial numbers start at 1 per distinct student in first-seen order. Null admission ids
        // get none. For the rows above, A = 1 and B = 2.
        for (final Long admissionIdKey : studentReturnListMap.keySet()) {
            if (admissionIdKey != null) {
                final StudentDetailsModel model = studentReturnListMap.get(admissionIdKey);
                model.setSerialNumber(serialCounter++);
                // Overwrites the row's own hall ticket with the collected value, which is null if
                // no row had one.
                studentReturnListMap.get(admissionIdKey).setHallticket(hallTicketMap.get(admissionIdKey));
                studentReturnListMap.get(admissionIdKey).setCentre(examCentreMap.get(admissionIdKey));
            }
        }
        // Copies the per-student and per-course values onto every original row, so rows of one
        // student share a serial number.
        for (final StudentDetailsModel courseModel : studentCourseList) {
            courseModel.setSerialNumber(studentReturnListMap.get(courseModel.getAdmissionId()).getSerialNumber());
            courseModel.setHallticket(studentReturnListMap.get(courseModel.getAdmissionId()).getHallticket());
            courseModel.setCentre(studentReturnListMap.get(courseModel.getAdmissionId()).getCentre());
            courseModel.setCounter(courseCountMap.get(courseModel.getCourseId()).getCounter());
            returnList.add(courseModel);
        }
        rollListModel.setStudentDetails(returnList);
        return rollListModel;
    }
}
