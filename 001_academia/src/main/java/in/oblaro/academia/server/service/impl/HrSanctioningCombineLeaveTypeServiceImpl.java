/*
 * Spring service for combined leave-type rows of a sanctioning setting. It adds one read-only
 * lookup by setting id on top of the generic service it extends, which gets its DAO through
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrSanctioningCombineLeaveTypeDAO;
import in.oblaro.academia.server.entity.HrSanctioningCombineLeaveType;
import in.oblaro.academia.server.service.HrSanctioningCombineLeaveTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrSanctioningCombineLeaveTypeService")
public class HrSanctioningCombineLeaveTypeServiceImpl extends GenericServiceImpl<HrSanctioningCombineLeaveType> implements HrSanctioningCombineLeaveTypeService {

	/**
	 * Injected by bean name; the same DAO backs both getBaseDAO and the lookup below.
	 */
	@Autowired
	@Qualifier("hrSanctioningCombineLeaveTypeDAO")
	private HrSanctioningCombineLeaveTypeDAO hrSanctioningCombineLeaveTypeDAO;
	
	HrSanctioningCombineLeaveTypeServiceImpl() {
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
	 */
	@Override
	public GenericDAO<HrSanctioningCombineLeaveType, Long> getBaseDAO() {
		return hrSanctioningCombineLeaveTypeDAO;
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.service.HrSanctioningCombineLeaveTypeService#findAllByHrSanctioningSattingId(java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<HrSanctioningCombineLeaveType> findAllByHrSanctioningSattingId(Long sanctionSettingId) {
		// Runs read-only and joins a caller's open transaction; the DAO's list is returned as is,
		// without filtering or copying here.
		return hrSanctioningCombineLeaveTypeDAO.findAllByHrSanctioningSattingId(sanctionSettingId);
	}

}
