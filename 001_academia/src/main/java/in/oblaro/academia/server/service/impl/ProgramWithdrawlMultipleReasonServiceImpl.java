/*
 * Service for ProgramWithdrawlMultipleReason records on the ID-generating generic base, adding a
 * read-only lookup of the reasons linked to one withdrawal request detail.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramWithdrawlMultipleReasonDAO;
import in.oblaro.academia.server.entity.ProgramWithdrawlMultipleReason;
import in.oblaro.academia.server.service.ProgramWithdrawlMultipleReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programWithdrawlMultipleReasonService")
public class ProgramWithdrawlMultipleReasonServiceImpl extends GenericIDGenServiceImpl<ProgramWithdrawlMultipleReason>
		implements ProgramWithdrawlMultipleReasonService {

	/**
	 * Bound by the qualifier ProgramWithdrawlMultipleReasonDAO, with a capital P. Spring bean
	 * names are case-sensitive, so this must match the DAO bean's registered name exactly.
	 */
	@Autowired
	@Qualifier("ProgramWithdrawlMultipleReasonDAO")
	private ProgramWithdrawlMultipleReasonDAO programWithdrawlMultipleReasonDAO;

	/**
	 * Package-private constructor used when Spring instantiates the bean.
	 */
	ProgramWithdrawlMultipleReasonServiceImpl() {
	}

	@Override
	public GenericIDGenDAO<ProgramWithdrawlMultipleReason, Long> getBaseDAO() {
		return programWithdrawlMultipleReasonDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramWithdrawlMultipleReason> findByProgramWithdrawlRequestDetailId(
			Long programWithdrawlRequestDetailId) {
		// Read-only delegation to the DAO with the detail id passed unchanged.
		return programWithdrawlMultipleReasonDAO
				.findByProgramWithdrawlRequestDetailId(programWithdrawlRequestDetailId);
	}

}
