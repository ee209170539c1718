/*
 * Lists the child records of a bank by handing the bank id and child id to the DAO inside a
 * read-write transaction that joins any existing one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.BankDrawnChildDAO;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.service.BankDrawnChildService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("bankDrawnChildService")
public class BankDrawnChildServiceImpl extends GenericServiceImpl<BankDrawnChild> implements BankDrawnChildService {
	/**
	 * Injected by the bean name bankDrawnChildDAO; the finder uses it directly.
	 */
	@Autowired
	@Qualifier("bankDrawnChildDAO")
	private BankDrawnChildDAO bankDrawnChildDAO;

	BankDrawnChildServiceImpl() {
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<BankDrawnChild> findAllByBank(Long bankId, Long bankDrownChildId) {
		return bankDrawnChildDAO.findAllByBank(bankId, bankDrownChildId);
	}

}
