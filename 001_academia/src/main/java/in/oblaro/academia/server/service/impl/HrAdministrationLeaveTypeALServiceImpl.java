/*
 * Service bean for the link rows between administrative leave types and academy locations. Its
 * lookups delegate to the qualified DAO in read-only transactions, and REQUIRED lets them join a
 * transaction already open in the caller.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrAdministrationLeaveTypeALDAO;
import in.oblaro.academia.server.entity.HrAdministrationLeaveTypeAL;
import in.oblaro.academia.server.service.HrAdministrationLeaveTypeALService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrAdministrationLeaveTypeALService")
public class HrAdministrationLeaveTypeALServiceImpl extends GenericServiceImpl<HrAdministrationLeaveTypeAL>
		implements HrAdministrationLeaveTypeALService {

	@Autowired
	@Qualifier("hrAdministrationLeaveTypeALDAO")
	private HrAdministrationLeaveTypeALDAO hrAdministrationLeaveTypeALDAO;

	HrAdministrationLeaveTypeALServiceImpl() {
	}

	@Override
	public GenericDAO<HrAdministrationLeaveTypeAL, Long> getBaseDAO() {
		return hrAdministrationLeaveTypeALDAO;
	}

	/**
	 * Returns the links that belong to the administrative leave type with the given id, straight
	 * from the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HrAdministrationLeaveTypeAL> findAllAlByAdmLeaveTypeId(Long typeId) {
		return hrAdministrationLeaveTypeALDAO.findAllAlByAdmLeaveTypeId(typeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HrAdministrationLeaveTypeAL> findAllByAcademyAndTyeId(Long leaveTypeId, List<Long> list) {
		return hrAdministrationLeaveTypeALDAO.findAllByAcademyAndTyeId(leaveTypeId, list);
	}
}
