/*
 * Reads student specialization enrollments and moves a group of admissions to a different batch
 * specialization. Most methods pass straight to the enrollment DAO in read-only transactions.
 * findAssignedCoursesAndPeriod joins course-group links with the periods each course is offered in
 * to build display rows. updateStudentSpecialization rewrites existing enrollments in one write
 * transaction. The enrollment DAO is also handed to the generic base class, so the inherited
 * operations work on enrollments.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.dao.CourseGroupsCourseDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseSpecialDAO;
import in.oblaro.academia.server.dao.StudentSpecializationEnrollmentDAO;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.StudentSpecializationEnrollmentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentSpecializationEnrollmentService")
public class StudentSpecializationEnrollmentServiceImpl extends GenericServiceImpl<StudentSpecializationEnrollment> implements StudentSpecializationEnrollmentService {

    @Autowired
    @Qualifier(value = "studentSpecializationEnrollmentDAO")
    StudentSpecializationEnrollmentDAO studentSpecializationEnrollmentDAO;

    @Autowired
    CourseGroupsCourseDAO courseGroupsCourseDAO;

    @Autowired
    ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

    @Autowired
    ProgramBatchCourseSpecialDAO programBatchCourseSpecialDAO;

    StudentSpecializationEnrollmentServiceImpl() {
        super();
    }

    /**
     * Supplies the enrollment DAO to the generic base so inherited operations act on this entity.
     */
    @Override
    public GenericDAO<StudentSpecializationEnrollment, Long> getBaseDAO() {
        return studentSpecializationEnrollmentDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSStudentSpecializationEnrollment> findAllSpecializedStudent(Long periodId, Long admissionId, Long studentId, DataListCriteria dataListCriteria, Long specializationId, String status) {
        return studentSpecializationEnrollmentDAO.findAllSpecializedStudent(periodId, admissionId, studentId, dataListCriteria, specializationId, status);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSStudentSpecializationEnrollment> getRecordByprogramBatchSpecialId(Long specailizationId, Long batchId) {
        return studentSpecializationEnrollmentDAO.getRecordByprogramBatchSpecialId(specailizationId, batchId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StudentSpecializationEnrollment findStudentSpecialization(Long admissionId) {
        return studentSpecializationEnrollmentDAO.findStudentSpecialization(admissionId);
    }

    /**
     * Builds one row per course-group link, so a course linked to two of the given groups appears
     * twice. Each row holds the course code, name and mandatory flag, and its second value
     * summarises the periods the course is offered in.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findAssignedCoursesAndPeriod(List<Long> courseGroupIds, DataListCriteria dataListCriteria) {
        Set<Long> courseGroupCoursesIds = new HashSet<>();
        List<CourseGroupsCourse> courseGroupsCourses = courseGroupsCourseDAO.findCourseGroupCourseByCourseIdsAndCourseGroupIds(courseGroupIds, null);
        List<NameValueModel> returnList = new ArrayList<>();
        for (CourseGroupsCourse courseGroupsCourse : courseGroupsCourses) {
            Long courseId = courseGroupsCourse.getCourse().getId();
            courseGroupCoursesIds.add(courseId);
            NameValueModel nameValueModel = new NameValueModel();
            nameValueModel.setCode(courseGroupsCourse.getCourse().getCourseCode());
            nameValueModel.setValue(courseGroupsCourse.getCourse().getCourseName());
            nameValueModel.setCheck(courseGroupsCourse.getWhetherMandatory());
            Long batchId = null;
            Set<Long> courseGroupCoursesId = new HashSet<>();
            courseGroupCoursesId.add(courseId);
            // Runs one period query per link, with a set holding just this course and a null batch
            // id.
            List<Map> mapList = programBatchCourseParamameterDAO.findPeriodsOfCourses(courseGroupCoursesId, batchId);
            // More than one period gives the count as text, so three periods give "3". Exactly one
            // period gives that period's name, and none leaves the second value unset.
            if (mapList.size() > 1) {
                nameValueModel.setSecondValue(mapList.size() + "");
            } else if (mapList.size() == 1) {
                nameValueModel.setSecondValue((String) mapList.get(0).get("programPeriodName"));
            }
            returnList.add(nameValueModel);
        }
        return returnList;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentSpecializationEnrollment> findAllSpecializedStudentBySectionId(Long sectionId, Date lastRunDate) {
        return studentSpecializationEnrollmentDAO.findAllSpecializedStudentBySectionId(sectionId, lastRunDate);
    }

    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    @Override
    public String updateStudentSpecialization(List<Long> admissionIds, Long newSpecializationId, Long batchId) {
        String response = "SUCCESS";
        List<StudentSpecializationEnrollment> specialEnrollments = new ArrayList<StudentSpecializationEnrollment>(0);
        // Only admissions that already have an enrollment are changed; ids without one are
        // skipped, and an empty result saves nothing.
        List<StudentSpecializationEnrollment> studentSpecializationEnrollments = studentSpecializationEnrollmentDAO.findStudentsSpecialization(admissionIds);
        List<ProgramBatchCourseSpecial> programBatchCourseSpecials = programBatchCourseSpecialDAO.loadCourseSpecializationGrid(batchId, newSpecializationId);
        for (StudentSpecializationEnrollment studentSpecializationEnrollment : studentSpecializationEnrollments) {
            // Every enrollment gets the first grid row for the batch and new specialization, so
            // that grid must not be empty whenever any enrollment was found.
            studentSpecializationEnrollment.setProgramBatchCourseSpecial(programBatchCourseSpecials.get(0));
            // Auto-approved enrollments become "Approved" on the move; any other status, including
            // null, is kept as it is.
            if (studentSpecializationEnrollment.getApproveStatus() != null && studentSpecializationEnrollment.getApproveStatus().equals("Auto-Approved")) {
                studentSpecializationEnrollment.setApproveStatus("Approved");
            }
            specialEnrollments.add(studentSpecializationEnrollment);
        }
        try {
            // The size check avoids calling the DAO with an empty list. The catch turns a save
            // failure into the returned text instead of throwing.
            if (specialEnrollments.size() > 0) studentSpecializationEnrollmentDAO.updateAll(specialEnrollments);
        } catch (Exception e) {
            response = e.getMessage();
        }
        return response;
    }
}
