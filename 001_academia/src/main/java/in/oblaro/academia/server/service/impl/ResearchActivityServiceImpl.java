/*
 * Lists research activities as WSNameValue pairs taken directly from a ResearchActivityDAO, with
 * no mapping done here, inside a read-only transaction. The same DAO is returned from getBaseDAO,
 * so GenericServiceImpl works on ResearchActivityCSM entities through it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResearchActivityDAO;
import in.oblaro.academia.server.entity.ResearchActivityCSM;
import in.oblaro.academia.server.service.ResearchActivityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("researchActivityService")
public class ResearchActivityServiceImpl extends GenericServiceImpl<ResearchActivityCSM> implements ResearchActivityService {

	/**
	 * The class declares no constructor, so it keeps Java's default one, and Spring fills this
	 * field afterwards by the bean name researchActivityDAO.
	 */
	@Autowired
	@Qualifier("researchActivityDAO")
	private ResearchActivityDAO researchActivityDAO;

	@Override
	public GenericDAO<ResearchActivityCSM, Long> getBaseDAO() {
		return this.researchActivityDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllResearchActivity() {
		return this.researchActivityDAO.findAllResearchActivity();
	}

}
