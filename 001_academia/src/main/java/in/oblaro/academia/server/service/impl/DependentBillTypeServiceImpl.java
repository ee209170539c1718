/*
 * Spring service for dependent bill types that adds nothing to the generic service: every
 * operation is inherited and runs against the DAO returned by getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DependentBillTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DependentBillType;
import in.oblaro.academia.server.service.DependentBillTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * SuppressWarnings("serial") only silences the serialVersionUID warning for this class.
 */
@Service("dependentBillTypeService")
@SuppressWarnings("serial")
public class DependentBillTypeServiceImpl 
		extends GenericServiceImpl<DependentBillType>
		implements DependentBillTypeService {

	@Autowired
	@Qualifier("dependentBillTypeDAO")
	private DependentBillTypeDAO dependentBillTypeDAO;

	DependentBillTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<DependentBillType, Long> getBaseDAO() {
		return dependentBillTypeDAO;
	}
	
}
