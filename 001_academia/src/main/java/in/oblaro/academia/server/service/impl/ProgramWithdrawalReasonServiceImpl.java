/*
 * Service for ProgramWithdrawalReason records that only plugs its DAO into the generic base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramWithdrawalReasonDAO;
import in.oblaro.academia.server.entity.ProgramWithdrawalReason;
import in.oblaro.academia.server.service.ProgramWithdrawalReasonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("programWithdrawalReasonService")
public class ProgramWithdrawalReasonServiceImpl extends GenericServiceImpl<ProgramWithdrawalReason>  implements ProgramWithdrawalReasonService  {

	/**
	 * Chosen by the bean name programWithdrawalReasonDAO and returned from getBaseDAO.
	 */
	@Autowired 
	@Qualifier("programWithdrawalReasonDAO")
	private ProgramWithdrawalReasonDAO programWithdrawalReasonDAO;	
	
	/**
	 * Package-private no-argument constructor, enough for Spring to create the bean.
	 */
	ProgramWithdrawalReasonServiceImpl() {		
	}
	
	@Override
	public GenericDAO<ProgramWithdrawalReason, Long> getBaseDAO() {
		return programWithdrawalReasonDAO;
	}
}
