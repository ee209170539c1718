/*
 * Exposes admission inactive reason records through a Spring service that hands its injected DAO
 * to the generic base class and adds one read-only lookup for the full list of reasons.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AdmissionInactiveReasonDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.impl.AdmissionInactiveReasonService;
import in.oblaro.academia.server.entity.AdmissionInactiveReasonCSM;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("admissionInactiveReasonService")
public class AdmissionInactiveReasonServiceImpl extends GenericServiceImpl<AdmissionInactiveReasonCSM> implements AdmissionInactiveReasonService {

	@Autowired
	private AdmissionInactiveReasonDAO admissionInactiveReasonDao;

	AdmissionInactiveReasonServiceImpl() {
	}

	/**
	 * Gives GenericServiceImpl this DAO so inherited operations act on AdmissionInactiveReasonCSM
	 * rows keyed by Long.
	 */
	@Override
	public GenericDAO<AdmissionInactiveReasonCSM, Long> getBaseDAO() {
		return admissionInactiveReasonDao;
	}

	/**
	 * Runs the list query in a read-only transaction, joining one already open on the caller's
	 * thread.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionInactiveReasonCSM> findAllAdmissionInactiveReason() {
		return admissionInactiveReasonDao.findAlldmissionInactiveReason();
	}
}
