/*
 * Read-only Spring service over picklist enum entries. findAll and findByEnumType pass straight
 * through to the injected PicklistEnumDAO, each inside a read-only transaction that joins any
 * transaction already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.PicklistEnumDAO;
import in.oblaro.academia.server.entity.PicklistEnum;
import in.oblaro.academia.server.service.PicklistEnumService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("picklistEnumService")
public class PicklistEnumServiceImpl extends GenericServiceImpl<PicklistEnum> implements PicklistEnumService {
	PicklistEnumServiceImpl() {
	}

	@Autowired
	@Qualifier("picklistEnumDAO")
	private PicklistEnumDAO picklistEnumDAO;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PicklistEnum> findAll() {
		return this.picklistEnumDAO.findAll();

	}

	/**
	 * The enum type string goes to the DAO unchanged; the filtering, and what an unknown type
	 * returns, are decided by the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PicklistEnum> findByEnumType(String enumType) {
		return picklistEnumDAO.findByEnumType(enumType);
	}
}
