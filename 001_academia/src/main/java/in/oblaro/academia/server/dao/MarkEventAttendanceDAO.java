package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.MarkEventAttandnaceDetailModel;
import in.oblaro.academia.server.entity.MarkEventAttendance;

import java.util.Date;
import java.util.List;

/**
 * The Interface MarkEventAttendanceDAO.
 */
public interface MarkEventAttendanceDAO extends GenericDAO<MarkEventAttendance, Long> {

    /**
     * Find all marked event attendance.
     *
     * @return the list
     */
    @Override
    public List<MarkEventAttendance> findAll();

    /**
     * Gets the attendance detail.
     *
     * @param eventId        the event id
     * @param attendanceDate the attendance date
     * @return the attendance detail
     */
    public List<MarkEventAttendance> getAttendanceDetail(Long eventId, Date attendanceDate);

    /**
     * Gets the attendance detail for student.
     *
     * @param studentId      the student id
     * @param attendanceDate the attendance date
     * @return the attendance detail for student
     */
    public List<MarkEventAttendance> getAttendanceDetailForStudent(Long studentId, Date attendanceDate);

    /**
     * Find by criteria.
     *
     * @param eventId        the event id
     * @param studentId      the student id
     * @param attendanceDate the attendance date
     * @return Mark Event Attendance model list
     */
    List<MarkEventAttandnaceDetailModel> findByCriteria(Long eventId, Long studentId, Date attendanceDate);

}
