/*
 * Read-only lookups of cost-centre child transactions, each delegating to the injected DAO inside
 * a read-only transaction that joins any caller's transaction. getBaseDAO gives the same DAO to
 * the inherited generic service. costCentreChildTransactionService reshapes the rows of the
 * scholarship query into code/id pairs.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CostCentreChildTransactionDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CostCentreChildTransaction;
import in.oblaro.academia.server.service.CostCentreChildTransactionService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("costCentreChildTransactionService")
public class CostCentreChildTransactionServiceImpl extends GenericServiceImpl<CostCentreChildTransaction> implements
        CostCentreChildTransactionService {

	/**
	 * Injected by bean name after construction; every method reads through this one DAO.
	 */
	@Autowired
	@Qualifier( "costCentreChildTransactionDao" )
	private CostCentreChildTransactionDao costCentreChildTransactionDao;

	/**
	 * Package-private no-arg constructor for Spring. The DAO field stays null until field
	 * injection runs, so an instance built by hand cannot serve any lookup.
	 */
	CostCentreChildTransactionServiceImpl(){
	}

	@Override
	@Transactional ( readOnly = true, propagation = Propagation.REQUIRED )
	public GenericDAO<CostCentreChildTransaction, Long> getBaseDAO() {
		return costCentreChildTransactionDao;
	}

	@Override
	@Transactional ( readOnly = true, propagation = Propagation.REQUIRED )
	public List<CostCentreChildTransaction> findByCostCenterId(Long costcentreId) {
		return costCentreChildTransactionDao.findByCostCenterId(costcentreId);
	}

	@Override
	@Transactional ( readOnly = true, propagation = Propagation.REQUIRED )
	public CostCentreChildTransaction findBytransectionIdName(String transectionId) {
		return costCentreChildTransactionDao.findBytransectionIdName(transectionId);
	}

	@Override
	@Transactional ( readOnly = true, propagation = Propagation.REQUIRED )
	public List<CostCentreChildTransaction> findAllTransectionIdByScholarshipId(Long scholarshipId) {
		return costCentreChildTransactionDao.findAllTransectionIdByScholarshipId(scholarshipId);
	}

	@Override
	@Transactional ( readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> costCentreChildTransactionService(Long scholarshipId) {
		List<CostCentreChildTransaction> costCentreChildTransactionList = costCentreChildTransactionDao.findAllTransectionIdByScholarshipId(scholarshipId);
		// Starts at capacity zero and grows with each add; an empty DAO result gives an empty
		// list.
		List<WSNameValue> returnList = new ArrayList<>(0);
		// sequential stream: returnList is a plain ArrayList and not safe for concurrent adds
		costCentreChildTransactionList.stream().filter(costCentreChildTransaction -> costCentreChildTransaction.getId()!=null).forEach(costCentreChildTransaction -> {
			    WSNameValue ws =new WSNameValue();
			    ws.setCode(costCentreChildTransaction.getCode());
			    ws.setId(costCentreChildTransaction.getId());
			returnList.add(ws);
		});
		return returnList;
	}
}
