/*
 * Spring service for fee-related request types, combining inherited generic persistence with a
 * read-only lookup of the types in a given fee-related category.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.FeeRelatedRequestTypeDAO;
import in.oblaro.academia.server.servicerequest.entity.FeeRelatedRequestType;
import in.oblaro.academia.server.servicerequest.service.FeeRelatedRequestTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("feeRelatedRequestTypeService")
public class FeeRelatedRequestTypeServiceImpl extends GenericServiceImpl<FeeRelatedRequestType> implements FeeRelatedRequestTypeService {

	/**
	 * Selected by bean name, given package-private access, and also handed to the base class
	 * through getBaseDAO.
	 */
	@Autowired
	@Qualifier("feeRelatedRequestTypeDAO")
	FeeRelatedRequestTypeDAO feeRelatedRequestTypeDAO;

	/**
	 * Delegates the category filter to the DAO inside a read-only transaction that joins any
	 * caller's transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeeRelatedRequestType> findByCategory(FeeRelatedCategory feeRelatedCategory) {
		return feeRelatedRequestTypeDAO.findByCategory(feeRelatedCategory);
	}

	@Override
	public GenericDAO<FeeRelatedRequestType, Long> getBaseDAO() {
		return feeRelatedRequestTypeDAO;
	}

}
