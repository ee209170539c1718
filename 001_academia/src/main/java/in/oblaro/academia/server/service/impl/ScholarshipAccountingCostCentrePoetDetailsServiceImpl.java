/*
 * Spring service bean for ScholarshipAccountingCostCentrePoetDetails entities that adds no methods
 * of its own. It only supplies the qualified ScholarshipAccountingCostCentrePoetDetailsDAO to
 * GenericServiceImpl, whose inherited operations reach it through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipAccountingCostCentrePoetDetailsDAO;
import in.oblaro.academia.server.entity.ScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.server.service.ScholarshipAccountingCostCentrePoetDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("scholarshipAccountingCostCentrePoetDetailsService")
public class ScholarshipAccountingCostCentrePoetDetailsServiceImpl
		extends GenericServiceImpl<ScholarshipAccountingCostCentrePoetDetails>
		implements ScholarshipAccountingCostCentrePoetDetailsService {

	/**
	 * Package-private constructor; Spring creates the bean and fills the DAO field by injection
	 * after construction.
	 */
	ScholarshipAccountingCostCentrePoetDetailsServiceImpl() {
	}

	@Autowired
	@Qualifier("scholarshipAccountingCostCentrePoetDetailsDAO")
	private ScholarshipAccountingCostCentrePoetDetailsDAO scholarshipAccountingCostCentrePoetDetailsDAO;

	/**
	 * Hands the injected DAO to the inherited operations; the field is set only after
	 * construction.
	 */
	@Override
	public GenericDAO<ScholarshipAccountingCostCentrePoetDetails, Long> getBaseDAO() {
		return scholarshipAccountingCostCentrePoetDetailsDAO;
	}

}
