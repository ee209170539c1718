/*
 * Serves attendance marking type records: the inherited generic operations run against the DAO
 * that getBaseDAO returns, and findByName adds a read-only lookup by name.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AttendanceMarkingTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AttendanceMarkingType;
import in.oblaro.academia.server.service.AttendanceMarkingTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attendanceMarkingTypeService")
public class AttendanceMarkingTypeServiceImpl extends GenericServiceImpl<AttendanceMarkingType> implements AttendanceMarkingTypeService {

	/**
	 * The Qualifier binds the bean named attendanceMarkingTypeDAO, so the choice holds even if
	 * more than one AttendanceMarkingTypeDAO bean exists.
	 */
	@Autowired
	@Qualifier("attendanceMarkingTypeDAO")
    AttendanceMarkingTypeDAO attendanceMarkingTypeDAO;

	AttendanceMarkingTypeServiceImpl() {
    }

	@Override
    public GenericDAO<AttendanceMarkingType, Long> getBaseDAO() {
	    return attendanceMarkingTypeDAO;
	}

	/**
	 * Runs in a read-only transaction, joining the caller's transaction if there is one; the DAO
	 * decides what an unknown name returns.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AttendanceMarkingType findByName(String attendanceMarkingType) {
		return attendanceMarkingTypeDAO.findByName(attendanceMarkingType);
	}

}
