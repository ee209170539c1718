/*
 * Functionary types are read in two ways, all of them or as name/value pairs matched by a type
 * name, and each call is a read-only DAO query.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FunctionaryTypeDAO;
import in.oblaro.academia.server.entity.FunctionaryType;
import in.oblaro.academia.server.service.FunctionaryTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("functionaryTypeService")
public class FunctionaryTypeServiceImpl extends GenericServiceImpl<FunctionaryType> implements FunctionaryTypeService {

	/**
	 * Injected by type, with no qualifier.
	 */
	@Autowired
	private FunctionaryTypeDAO functionaryTypeDAO;

	FunctionaryTypeServiceImpl() {
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FunctionaryType> findAllFunctionaryType() {
		return functionaryTypeDAO.findAllFunctionaryType();
	}

	/**
	 * The name string goes to the DAO unchanged, and the spelling getByFunctinaryTypeName must
	 * match both the DAO method and the service interface this overrides.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getByFunctinaryTypeName(String functinaryType) {
		return functionaryTypeDAO.getByFunctinaryTypeName(functinaryType);
	}
}
