/*
 * Read-only Spring service over ChangeEnrollmentMasterCSM records that forwards both of its
 * queries to the DAO inside a transaction it joins or starts.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ChangeEnrollmentMasterCSMDAO;
import in.oblaro.academia.server.entity.ChangeEnrollmentMasterCSM;
import in.oblaro.academia.server.service.ChangeEnrollmentMasterCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("changeEnrollmentMasterCSMService")
public class ChangeEnrollmentMasterCSMServiceImpl extends GenericServiceImpl<ChangeEnrollmentMasterCSM> implements ChangeEnrollmentMasterCSMService {

	/**
	 * There is no qualifier, so Spring resolves this field by type alone.
	 */
	@Autowired
	private ChangeEnrollmentMasterCSMDAO changeEnrollmentMasterCSMDAO;
	
	ChangeEnrollmentMasterCSMServiceImpl() {
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ChangeEnrollmentMasterCSM> findAll() {
		return changeEnrollmentMasterCSMDAO.findAll();
	}

	/**
	 * isCurrentAcademicTerm is a nullable Boolean that is forwarded as is, so how null is treated
	 * is decided by the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ChangeEnrollmentMasterCSM> findEnrollmentMasterByFromStatus(String fromStatus, Boolean isCurrentAcademicTerm) {
		return changeEnrollmentMasterCSMDAO.findEnrollmentMasterByFromStatus(fromStatus, isCurrentAcademicTerm);
	}

}
