/*
 * Reads and writes attendance-machine punch logs as a Spring service bean over the injected log
 * DAO. The grid query filters logs between two dates by admission status and returns report models
 * rather than entities; the user lookup returns the same model type for one user; saving creates a
 * new log row. The user lookup carries an @Messaging event code, so callers that want that event
 * handled must go through this bean, not the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AttendanceMachineLogDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AttendanceMachineLog;
import in.oblaro.academia.server.model.AttendanceMachineLogModel;
import in.oblaro.academia.server.service.AttendanceMachineLogService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attendanceMachineLogService")
public class AttendanceMachineLogServiceImpl extends GenericServiceImpl<AttendanceMachineLog> implements AttendanceMachineLogService{
	
	@Autowired
	@Qualifier("attendanceMachineLogDAO")
	private AttendanceMachineLogDAO attendanceMachineLogDAO;
	AttendanceMachineLogServiceImpl() {
	}
	@Override
	public GenericDAO<AttendanceMachineLog, Long> getBaseDAO() {
		return attendanceMachineLogDAO;
	}
	/**
	 * The date range and status list go to the DAO as given; this method adds no defaults for null
	 * bounds or an empty list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendanceMachineLogModel> attendanceLogGrid(Date fromDateTime, Date toDateTime, List<AdmissionStatusType> admissionStatus) {
		return attendanceMachineLogDAO.attendanceLogGrid(fromDateTime, toDateTime, admissionStatus);
	}
	/**
	 * Runs read-write under REQUIRED propagation and is tagged with the student swipe event code;
	 * its result is the same model list the DAO returns for the user.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Messaging(eventCode = "MSG_ATTENDANCE_STUDENT_SWIPE")
	public List<AttendanceMachineLogModel> findUserInformation(Long userId) {
		return attendanceMachineLogDAO.findUserInformation(userId);
	}
	/**
	 * Inserts the log through the DAO's create call inside a read-write transaction and returns
	 * nothing, so a generated id is only visible on the passed entity.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveAttendanceLog(AttendanceMachineLog attendanceMachineLog) {
		attendanceMachineLogDAO.create(attendanceMachineLog);
		
	}
}
