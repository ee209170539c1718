/*
 * Spring service bean for CurriculumAccrediation records that adds no methods of its own; it only
 * hands the DAO picked by bean name to GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CurriculumAccrediationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CurriculumAccrediation;
import in.oblaro.academia.server.service.CurriculumAccrediationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("curriculumAccrediationService")
public class CurriculumAccrediationServiceImpl extends GenericServiceImpl<CurriculumAccrediation> implements CurriculumAccrediationService {

	@Autowired
	@Qualifier("curriculumAccrediationDAO")
	private CurriculumAccrediationDAO curriculumAccrediationDAO;

	CurriculumAccrediationServiceImpl(){

	}

	/**
	 * Returns the field-injected DAO, which is null until Spring injects it after construction.
	 */
	@Override
	public GenericDAO<CurriculumAccrediation, Long> getBaseDAO() {
		return curriculumAccrediationDAO;
	}
}
