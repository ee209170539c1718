/*
 * Spring service for IncomeSlabs entities that adds no methods of its own; it only hands the
 * injected IncomeSlabDAO to the generic base service through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IncomeSlabDAO;
import in.oblaro.academia.server.entity.IncomeSlabs;
import in.oblaro.academia.server.service.IncomeSlabService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("incomeSlabService")
public class IncomeSlabServiceImpl extends GenericServiceImpl<IncomeSlabs> implements IncomeSlabService {
	
	IncomeSlabServiceImpl() {}

	/**
	 * Filled by Spring after construction, so getBaseDAO returns null until injection is done.
	 */
	@Autowired
	@Qualifier("incomeSlabDAO")
	private IncomeSlabDAO incomeSlabDAO;
	
	@Override
	public GenericDAO<IncomeSlabs, Long> getBaseDAO() {
		return incomeSlabDAO;
	}

}
