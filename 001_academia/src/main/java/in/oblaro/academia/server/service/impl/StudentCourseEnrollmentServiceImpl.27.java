package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSEnrolledCourseForIntegration;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.StudentEnrollmentBlackboardModel;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

    @Autowired
    @Qualifier(value = "studentCourseEnrollmentDAO")
    private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

    /**
     * returning the list of enrolled students for the given course, one entry per enrollment
     * with the instruction languages of all its rows merged
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSEnrolledCourseForIntegration> getEnrolledStudentsForCourse(Long courseId, Long academicTermId,
            String intakeYear, String componentCode, String sectionCode, String periodCode,
            String courseCode, String academicTermCode) {
        List<WSEnrolledCourseForIntegration> wsEnrolledCourseForIntegrations = this.studentCourseEnrollmentDAO
                .getEnrolledStudentsForCourse(courseId, academicTermId, intakeYear, componentCode, sectionCode,
                        periodCode, courseCode, academicTermCode);

        Map<Long, WSEnrolledCourseForIntegration> enrollmentIds = new HashMap<>();
        // A null or empty DAO result yields an empty list rather than null.
        if (wsEnrolledCourseForIntegrations != null && !wsEnrolledCourseForIntegrations.isEmpty()) {
            wsEnrolledCourseForIntegrations.stream().forEach(model -> {
                if (model.getParentCourseId() != null) {
                    // For a child course, the parent's code is reported so the enrollment appears
                    // under the parent course.
                    model.setCourseCode(model.getParentCourseCode());
                }
                // Only the first row seen for an enrollment ID is returned; later rows with that
                // ID add just their language.
                if (!enrollmentIds.containsKey(model.getEnrolmentID())) {
                    Set<String> instructionLanguages = new HashSet<>();
                    if (StringUtils.isNotBlank(model.getLanguageName())) {
                        instructionLanguages.add(model.getLanguageName());
                    }
                    model.setInstructionLanguages(instructionLanguages);
                    enrollmentIds.put(model.getEnrolmentID(), model);
                } else {
                    // add this row's language to the entry already kept for the enrollment
                    WSEnrolledCourseForIntegration wsenroll = enrollmentIds.get(model.getEnrolmentID());
                    // This set is the same object the kept entry holds, so adding to it updates
                    // the returned entry in place.
                    Set<String> instructionLanguages = wsenroll.getInstructionLanguages();
                    if (StringUtils.isNotBlank(model.getLanguageName())) {
                        instructionLanguages.add(model.getLanguageName());
                    }
                    model.setInstructionLanguages(instructionLanguages);
                }
                // A new SimpleDateFormat is built per call because SimpleDateFormat is not
                // thread-safe. Each row must carry non-null start, end and enrollment dates, or
                // formatting fails.
                model.setPeriodStartDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerStartDate()));
                model.setPeriodEndDate(new SimpleDateFormat("dd/MM/yyyy").format(model.getPerEndDate()));
                model.setEnrolmentDate(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(model.getEnrollDate()));
            });
        }

        // The result follows HashMap iteration order, not the order the DAO returned the rows in.
        List<WSEnrolledCourseForIntegration> lst = new ArrayList<>();
        for (Map.Entry<Long, WSEnrolledCourseForIntegration> entry : enrollmentIds.entrySet()) {
            lst.add(entry.getValue());
        }
        return lst;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<StudentEnrollmentBlackboardModel>> findStudentEnrollmentForBlackboard() {
        List<StudentEnrollmentBlackboardModel> modelList = this.studentCourseEnrollmentDAO.findStudentEnrollmentForBlackboard();

        // Collectors.groupingBy throws NullPointerException if any row has a null academy location
        // ID; an empty list gives an empty map.
        Map<Long, List<StudentEnrollmentBlackboardModel>> returnMap = modelList.stream()
                .collect(Collectors.groupingBy(StudentEnrollmentBlackboardModel::getAcademyLocationId));

        return returnMap;

    }

}
