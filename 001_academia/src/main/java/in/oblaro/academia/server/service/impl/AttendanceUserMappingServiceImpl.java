/*
 * Looks up the links between external client user ids and application users for attendance. Every
 * lookup runs in a read-only transaction and passes straight to the DAO, and the inherited generic
 * methods use the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSUserBMDetails;
import in.oblaro.academia.server.dao.AttendanceUserMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AttendanceUserMapping;
import in.oblaro.academia.server.service.AttendanceUserMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attendanceUserMappingService")
public class AttendanceUserMappingServiceImpl extends GenericServiceImpl<AttendanceUserMapping> implements AttendanceUserMappingService {

	/**
	 * The Qualifier binds the bean named attendanceUserMappingDAO.
	 */
	@Autowired
	@Qualifier("attendanceUserMappingDAO")
	private AttendanceUserMappingDAO attendanceUserMappingDAO;

	/**
	 * Package-private, so code outside the package cannot construct the class; Spring creates the
	 * bean by reflection.
	 */
	AttendanceUserMappingServiceImpl() {
	}

	@Override
	public GenericDAO<AttendanceUserMapping, Long> getBaseDAO() {
		return attendanceUserMappingDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AttendanceUserMapping findByClientUserId(String clientUserId) {
		return attendanceUserMappingDAO.findByClientUserId(clientUserId);
	}

	/**
	 * Unlike the other lookups, this returns WSUserBMDetails objects built by the DAO rather than
	 * mapping entities.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSUserBMDetails> findByUserId(Long userId) {
		return attendanceUserMappingDAO.findByUserId(userId);
	}

	/**
	 * Fetches the mappings for several client user ids in one call; the DAO decides how an empty
	 * list or an id without a mapping is handled.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AttendanceUserMapping> findByClientUserIds(List<String> clientUserIds) {
		return attendanceUserMappingDAO.findByClientUserIds(clientUserIds);
	}
}
