/*
 * Gives read-only access to student follow-up records. Each query passes straight to
 * StudentFollowUpDAO inside a read-only transaction that joins one if it is already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentFollowUpDAO;
import in.oblaro.academia.server.entity.StudentFollowup;
import in.oblaro.academia.server.service.StudentFollowUpService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentFollowUpService")
public class StudentFollowUpServiceImpl extends GenericServiceImpl<StudentFollowup> implements StudentFollowUpService {

    @Autowired
    StudentFollowUpDAO studentFollowUpDAO;

    /**
     * Constructor
     */
    StudentFollowUpServiceImpl() {
    }

    @Override
    public GenericDAO<StudentFollowup, Long> getBaseDAO() {
        // The same DAO given to GenericServiceImpl here also answers all three queries below.
        return studentFollowUpDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentFollowup> studentFollowupLatestList(Long studentId, Long sgAppointmentId) {
        // Filters by both a student id and an appointment id. Which rows count as the latest, and
        // their order, are decided by the DAO query.
        return studentFollowUpDAO.studentFollowupLatestList(studentId, sgAppointmentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentFollowup> findAllGridData(Long studentId, Long appointmentId) {
        return studentFollowUpDAO.findAllGridData(studentId, appointmentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<StudentFollowup> getLastFollowUpByStudentId(Long studentId) {
        // Returns the list the DAO builds for the student; no single record is picked out here.
        return studentFollowUpDAO.getLastFollowUpByStudentId(studentId);
    }
}
