/*
 * Service for ProgramTransferMultipleReason records built on the ID-generating generic base. It
 * supplies its DAO to the base and adds one read-only lookup of the reasons attached to a program
 * transfer request detail.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.ProgramTransferMultipleReasonDAO;
import in.oblaro.academia.server.entity.ProgramTransferMultipleReason;
import in.oblaro.academia.server.service.ProgramTransferMultipleReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programTransferMultipleReasonService")
public class ProgramTransferMultipleReasonServiceImpl extends GenericIDGenServiceImpl<ProgramTransferMultipleReason>
		implements ProgramTransferMultipleReasonService {

	/**
	 * Selected by bean name and returned from getBaseDAO as a GenericIDGenDAO.
	 */
	@Autowired
	@Qualifier("programTransferMultipleReasonDAO")
	private ProgramTransferMultipleReasonDAO programTransferMultipleReasonDAO;

	/**
	 * Package-private no-argument constructor, enough for Spring to instantiate the bean
	 * reflectively.
	 */
	ProgramTransferMultipleReasonServiceImpl() {
	}

	@Override
	public GenericIDGenDAO<ProgramTransferMultipleReason, Long> getBaseDAO() {
		return programTransferMultipleReasonDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramTransferMultipleReason> findByProgramTransferRequestDetailId(Long programtransferDetailId) {
		return programTransferMultipleReasonDAO.findByProgramTransferRequestDetailId(programtransferDetailId);
	}

}
