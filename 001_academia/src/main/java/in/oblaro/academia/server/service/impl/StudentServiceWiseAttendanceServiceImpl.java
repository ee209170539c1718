/*
 * Saves and looks up per-service student attendance records through the attendance DAO. A list
 * save first reads the attendance setting of the logged-in user's academy location. When that
 * setting asks for it, the save checks each entry for an already recorded matching slot and
 * refuses the whole list if any entry clashes. Single saves and existing-record lookups go
 * straight to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.server.dao.AttendanceAcademyLocationSettingDAO;
import in.oblaro.academia.server.dao.StudentServiceWiseAttendanceDAO;
import in.oblaro.academia.server.entity.AttendanceAcademyLocationSetting;
import in.oblaro.academia.server.entity.StudentServiceAttendance;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.StudentServiceWiseAttendanceService;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentServiceWiseAttendanceService")
public class StudentServiceWiseAttendanceServiceImpl extends GenericServiceImpl<StudentServiceAttendance> implements StudentServiceWiseAttendanceService {

    private static final Logger LOGGER = LogManager.getLogger(StudentServiceWiseAttendanceServiceImpl.class);

    @Autowired
    @Qualifier(value = "studentServiceWiseAttendanceDAO")
    private StudentServiceWiseAttendanceDAO studentServiceWiseAttendanceDAO;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AttendanceAcademyLocationSettingDAO attendanceSettingDAO;

    StudentServiceWiseAttendanceServiceImpl() {
        super();
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String saveStudentServiceWiseAttendance(StudentServiceAttendance studentServiceAttendance) {
        // Returns, as text, the id of the entity that the DAO's update hands back, so that entity
        // must carry a non-null id.
        return studentServiceWiseAttendanceDAO.update(studentServiceAttendance).getId().toString();
    }

    /**
     * Needs batch and service set on the record. It passes the record's own id along with its
     * date, batch and service ids, and any non-null result counts as a duplicate.
     */
    public boolean checkDuplicate(StudentServiceAttendance studentServiceAttendance) {
        // Check if attendance already recorded
        boolean flag = false;
        StudentServiceAttendance tempStudentServiceAttendance = studentServiceWiseAttendanceDAO.isDuplicateAttendance(studentServiceAttendance.getDateOfAttendance(), studentServiceAttendance.getBatch().getId(), studentServiceAttendance.getId(), studentServiceAttendance.getService().getId());
        if (tempStudentServiceAttendance != null) {
            flag = true;
        }
        return flag;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public StudentServiceAttendance findExistingRecord(Long academyLocationId, Long programId, Long batchId, Long serviceId, Date dateOfAttendance, Long facultyId) {
        return studentServiceWiseAttendanceDAO.findExistingRecord(academyLocationId, programId, batchId, serviceId, dateOfAttendance, facultyId);
    }

    /**
     * Starts from false and lets the course-level scan decide, so an empty list yields false.
     */
    private boolean checkDuplicateAttendance(List<StudentServiceAttendance> studentServiceAttendance, String attendanceType) {
        boolean flag = false;
        flag = checkDuplicateCourseAttendance(studentServiceAttendance, flag, attendanceType);
        return flag;
    }

    private boolean checkDuplicateCourseAttendance(List<StudentServiceAttendance> studentServiceAttendance, boolean flag, String attendanceType) {
        // Stops at the first entry whose program, batch, service, date and time range match a
        // recorded slot. For three entries where the second matches, two DAO queries run and the
        // third entry is never checked.
        for (StudentServiceAttendance attendance : studentServiceAttendance) {
            List<StudentServiceAttendance> listOfAttendance = studentServiceWiseAttendanceDAO.isDuplicate(attendance.getProgram().getId(), attendance.getBatch().getId(), attendance.getService().getId(), attendance.getDateOfAttendance(), attendance.getFromTime(), attendance.getToTime(), null, attendanceType, null);
            if (listOfAttendance != null && listOfAttendance.size() > 0) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public String saveStudentServiceWiseAttendanceList(List<StudentServiceAttendance> studentServiceAttendance) {
        Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        // Takes the first setting row found for this location at service level, so at least one
        // such row must exist before any list can be saved.
        AttendanceAcademyLocationSetting setting = attendanceSettingDAO.findByAcademyLocationId(academyLocationId, AttendanceType.SERVICE_LEVEL).get(0);
        // The list is scanned only when the ad hoc flag is on, and the scan uses the setting's
        // student attendance type code as the filter.
        if (setting.getWhetherAdhocRequired() && checkDuplicateAttendance(studentServiceAttendance, setting.getStudentAttendanceType().getCodeName())) {
            return "DUPLICATE_ATTENDANCE";
        }

        // Reached only when no scan ran or no entry clashed; all entries are written in one call
        // within this transaction.
        studentServiceWiseAttendanceDAO.updateAll(studentServiceAttendance);
        return "SUCCESS";
    }
}
