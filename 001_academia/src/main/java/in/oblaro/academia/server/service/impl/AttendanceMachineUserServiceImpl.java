/*
 * Looks up the users registered on attendance machines as a Spring service bean, forwarding each
 * query unchanged to the injected machine-user DAO. findUser and findAttendanceMachineUser run in
 * read-only transactions with REQUIRED propagation. findUserUniqueResult takes the same three keys
 * as findUser but has no @Transactional annotation, so it gets no transaction from this class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AttendanceMachineUserDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AttendanceMachineUser;
import in.oblaro.academia.server.service.AttendanceMachineUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attendanceMachineUserService")
public class AttendanceMachineUserServiceImpl extends GenericServiceImpl<AttendanceMachineUser> implements AttendanceMachineUserService{
	
	/**
	 * Bound by bean name and also returned by getBaseDAO, so the generic operations and the
	 * finders share one DAO.
	 */
	@Autowired
	@Qualifier("attendanceMachineUserDAO")
	private AttendanceMachineUserDAO attendanceMachineUserDAO;
	AttendanceMachineUserServiceImpl() {
	}
	@Override
	public GenericDAO<AttendanceMachineUser, Long> getBaseDAO() {
		return attendanceMachineUserDAO;
	}
	/**
	 * Filters by the id the device uses for the user, the machine id and an academia user id;
	 * processMachineAttendance passes null for the last.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AttendanceMachineUser findUser(String clientUserId, Long machineId,Long userId){
		return attendanceMachineUserDAO.findUser(clientUserId, machineId, userId);
	}
	/**
	 * Accepts a list of machine ids and returns the users registered on those machines.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendanceMachineUser> findAttendanceMachineUser(List<Long> machineId) {
		return attendanceMachineUserDAO.findAttendanceMachineUser(machineId);
	}
	@Override
	public AttendanceMachineUser findUserUniqueResult(String clientUserId, Long machineId, Long userId) {
		return attendanceMachineUserDAO.findUserUniqueResult(clientUserId, machineId, userId);
	}
}
