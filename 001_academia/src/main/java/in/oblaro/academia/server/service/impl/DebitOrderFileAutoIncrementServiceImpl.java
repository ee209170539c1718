/*
 * Transactional wrapper over the DebitOrderFileAutoIncrement DAO. It looks up the last inserted
 * record in a read-only transaction, and creates or updates records in read-write ones. Each call
 * passes its argument and result through unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DebitOrderFileAutoIncrementDAO;
import in.oblaro.academia.server.entity.DebitOrderFileAutoIncrement;
import in.oblaro.academia.server.service.DebitOrderFileAutoIncrementService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("debitOrderFileAutoIncrementService")
public class DebitOrderFileAutoIncrementServiceImpl extends GenericServiceImpl<DebitOrderFileAutoIncrement> implements DebitOrderFileAutoIncrementService {

	@Autowired
	@Qualifier("debitOrderFileAutoIncrementDAO")
	private DebitOrderFileAutoIncrementDAO debitOrderFileAutoIncrementDAO;

	DebitOrderFileAutoIncrementServiceImpl() {}
	
	/**
	 * Which record counts as the last one is decided by the DAO query, and its result is returned
	 * as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public DebitOrderFileAutoIncrement findLastInsertedRecord() {
		return debitOrderFileAutoIncrementDAO.findLastInsertedRecord();
	}

	/**
	 * create returns the DAO's Long result, and update returns the entity the DAO gives back.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long create(DebitOrderFileAutoIncrement dofai) {
		return debitOrderFileAutoIncrementDAO.create(dofai);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public DebitOrderFileAutoIncrement update(DebitOrderFileAutoIncrement dofai) {
		return debitOrderFileAutoIncrementDAO.update(dofai);
	}

}
