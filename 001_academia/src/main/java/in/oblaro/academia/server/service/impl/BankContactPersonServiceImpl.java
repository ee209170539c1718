/*
 * Looks up a bank's contact persons by passing each search straight to the contact person DAO,
 * which it also gives to the generic base service. Both queries run in a read-write transaction
 * that joins any existing one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BankContactPersonDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BankContactPerson;
import in.oblaro.academia.server.service.BankContactPersonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("bankContactPersonService")
public class BankContactPersonServiceImpl extends GenericServiceImpl<BankContactPerson> implements BankContactPersonService {

	@Autowired
	@Qualifier("bankContactPersonDAO")
	BankContactPersonDAO bankContactPersonDAO;

	/**
	 * Package-private no-argument constructor; Spring creates the bean through it and then injects
	 * the DAO field.
	 */
	BankContactPersonServiceImpl() {
	}

	@Override
	public GenericDAO<BankContactPerson, Long> getBaseDAO() {
		return bankContactPersonDAO;
	}

	/**
	 * Takes the same search text and bank id as findBankContactPerson, without the paging
	 * criteria.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long findTotalBankContactPersonCount(String searchText, Long bankId) {
		return bankContactPersonDAO.findTotalBankContactPersonCount(searchText, bankId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<BankContactPerson> findBankContactPerson(String searchText, DataListCriteria dataListCriteria, Long bankId) {
		return bankContactPersonDAO.findBankContactPerson(searchText, dataListCriteria, bankId);
	}

}
