/*
 * Spring service for the academy-location rows linked to a sanctioning leave type. It exposes its
 * DAO to the generic base service and forwards two list queries to that DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrSanctioningLeaveTypeALDAO;
import in.oblaro.academia.server.entity.HrSanctioningLeaveTypeAL;
import in.oblaro.academia.server.service.HrSanctioningLeaveTypeALService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrSanctioningLeaveTypeALService")
public class HrSanctioningLeaveTypeALServiceImpl extends GenericServiceImpl<HrSanctioningLeaveTypeAL> implements HrSanctioningLeaveTypeALService {

	/**
	 * Injected by bean name and returned by getBaseDAO for the inherited generic operations.
	 */
	@Autowired
	@Qualifier("hrSanctioningLeaveTypeALDAO")
	private HrSanctioningLeaveTypeALDAO hrSanctioningLeaveTypeALDAO;
	
	HrSanctioningLeaveTypeALServiceImpl() {
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<HrSanctioningLeaveTypeAL, Long> getBaseDAO() {
		return hrSanctioningLeaveTypeALDAO;
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<HrSanctioningLeaveTypeAL> findTypeAlBySenctionLeavTypeId(Long sanctionLeavTypeId) {
		// Read-only and joins any open transaction; returns the DAO's rows for one sanctioning
		// leave type id.
		return hrSanctioningLeaveTypeALDAO.findTypeAlBySenctionLeavTypeId(sanctionLeavTypeId);
	}

	@Override
	public List<HrSanctioningLeaveTypeAL> findAllByAcademyAndTyeId(Long typeID, List<Long> list) {
		// This method carries no @Transactional of its own; the type id and the id list go to the
		// DAO unchanged.
		return hrSanctioningLeaveTypeALDAO.findAllByAcademyAndTyeId(typeID,list);
	}

}
