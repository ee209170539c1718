/*
 * Spring service that returns the active reasons for withdrawing from a program. It delegates the
 * lookup to a DAO bound by bean name, and getBaseDAO exposes that DAO to GenericServiceImpl, so
 * generic persistence and this query share one data source.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ReasonForWithdrawalFromProgram;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ReasonForWithdrawalFromProgramDAO;
import in.oblaro.academia.server.servicerequest.service.ReasonForWithdrawalFromProgramService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ReasonForWithdrawalFromProgramServiceImpl
 *
 */
@Service("reasonForWithdrawalFromProgramService")
public class ReasonForWithdrawalFromProgramServiceImpl extends GenericServiceImpl<ReasonForWithdrawalFromProgram>
		implements ReasonForWithdrawalFromProgramService {

	/**
	 * Injected as the bean named reasonForWithdrawalFromProgramDAO, and also returned by
	 * getBaseDAO below.
	 */
	@Autowired
	@Qualifier("reasonForWithdrawalFromProgramDAO")
	private ReasonForWithdrawalFromProgramDAO reasonForWithdrawalFromProgramDAO;

	@Override
	public GenericDAO<ReasonForWithdrawalFromProgram, Long> getBaseDAO() {
		return reasonForWithdrawalFromProgramDAO;
	}

	/**
	 * Read-only transaction around a single DAO call. The result list comes straight from the DAO,
	 * and the DAO query alone decides which reasons are active.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReasonForWithdrawalFromProgram> findAllActiveReasonForProgramWithdrawal() {

		return reasonForWithdrawalFromProgramDAO.findAllActiveReasonForProgramWithdrawal();
	}

}
