/*
 * Spring service for transfer-credit result statuses with two read methods: list all statuses, and
 * fetch one by name. Both pass straight through to the injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.TransferCreditResultStatusCSMDAO;
import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;
import in.oblaro.academia.server.service.TransferCreditResultStatusCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("transferCreditResultStatusCSMService")
public class TransferCreditResultStatusCSMServiceImpl extends GenericServiceImpl<TransferCreditResultStatusCSM>
		implements TransferCreditResultStatusCSMService {

	/**
	 * Injected by type, with no qualifier.
	 */
	@Autowired
	private TransferCreditResultStatusCSMDAO transferCreditResultStatusCSMDAO;
	
	
	TransferCreditResultStatusCSMServiceImpl() {
		super();
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransferCreditResultStatusCSM> findAll() {
		return transferCreditResultStatusCSMDAO.findAll();
	}

	
	@Override
	public TransferCreditResultStatusCSM findByName(String name) {
		return transferCreditResultStatusCSMDAO.findByName(name);
	}
}
