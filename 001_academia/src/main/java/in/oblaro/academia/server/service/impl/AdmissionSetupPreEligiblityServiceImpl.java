/*
 * Service for AdmissionSetupPreEligiblity records that plugs its DAO into GenericServiceImpl
 * through getBaseDAO and adds a read-only lookup by program-batch seat configuration id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AdmissionSetupPreEligiblityDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdmissionSetupPreEligiblity;
import in.oblaro.academia.server.service.AdmissionSetupPreEligiblityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("admissionSetupPreEligiblityService")
public class AdmissionSetupPreEligiblityServiceImpl extends GenericServiceImpl<AdmissionSetupPreEligiblity>
		implements AdmissionSetupPreEligiblityService {

	/**
	 * Qualified by bean name, so this specific DAO bean is injected.
	 */
	@Autowired
	@Qualifier("admissionSetupPreEligiblityDao")
	private AdmissionSetupPreEligiblityDao admissionSetupPreEligiblityDao;

	AdmissionSetupPreEligiblityServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<AdmissionSetupPreEligiblity, Long> getBaseDAO() {
		return admissionSetupPreEligiblityDao;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AdmissionSetupPreEligiblity> findByProgBatchSeatConfigId(Long progBatchSeatConfigId) {
		return admissionSetupPreEligiblityDao.findByProgBatchSeatConfigId(progBatchSeatConfigId);
	}
}
