/*
 * Serves student contract acceptance records. getBaseDAO hands StudentContractAcceptanceDAO to
 * GenericServiceImpl for the generic operations, and the two lookups pass their arguments
 * unchanged to that DAO in read-only transactions that join any open one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentContractAcceptanceDAO;
import in.oblaro.academia.server.entity.StudentContractAcceptance;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.StudentContractAcceptanceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentContractAcceptanceService")
public class StudentContractAcceptanceServiceImpl extends GenericServiceImpl<StudentContractAcceptance>
		implements StudentContractAcceptanceService {

	StudentContractAcceptanceServiceImpl() {
	}

	@Autowired
	private StudentContractAcceptanceDAO studentContractAcceptanceDAO;
	
	/**
	 * The inherited generic operations run against whatever DAO this returns.
	 */
	@Override
	public GenericDAO<StudentContractAcceptance, Long> getBaseDAO() {
		return studentContractAcceptanceDAO;
	}

	/**
	 * Returns a single NameValueModel for one admissionId and periodId pair, exactly as the DAO
	 * builds it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findByStudentIdAndPeriodId(Long admissionId, Long periodId) {
		return studentContractAcceptanceDAO.findByStudentIdAndPeriodId(admissionId, periodId);
	}

	/**
	 * Takes several period ids plus a registration term setup detail id and returns the DAO's list
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findStudentContractDetail(Long admissionId, List<Long> periodIds,
			Long registrationTermSetupDetailId) {
		return studentContractAcceptanceDAO.findStudentContractDetail(admissionId, periodIds,
				registrationTermSetupDetailId);
	}
}
