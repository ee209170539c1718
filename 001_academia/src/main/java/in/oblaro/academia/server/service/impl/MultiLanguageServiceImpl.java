/*
 * Serves MultiLanguage lookups by passing each query to MultiLanguageDAO inside a read-only
 * transaction. For correspondence languages it also adds an "English" entry that is not read from
 * the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MultiLanguageDAO;
import in.oblaro.academia.server.entity.MultiLanguage;
import in.oblaro.academia.server.service.MultiLanguageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("multiLanguageService")
public class MultiLanguageServiceImpl extends GenericServiceImpl<MultiLanguage>
		implements MultiLanguageService {
	@Autowired
	private MultiLanguageDAO multiLanguageDAO;

	@Override
	public GenericDAO<MultiLanguage, Long> getBaseDAO() {
		return multiLanguageDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MultiLanguage> gridData(DataListCriteria dataListCriteria) {
		return multiLanguageDAO.gridData(dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MultiLanguage> findAllCorrspondance() {
		// English is built in memory with code and item value both "English" and added last, so it
		// appears even when the DAO returns no rows. The DAO's list is changed in place, so it
		// must be mutable.
		List<MultiLanguage> list = multiLanguageDAO.findAllCorrspondance();
		MultiLanguage language = new MultiLanguage();
		language.setItemValue("English");
		language.setCode("English");
		list.add(language);
		return list;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MultiLanguage> findAllEmployeeLanaguge() {
		return multiLanguageDAO.findAllEmployeeLanaguge();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public MultiLanguage findByName(String name) {
		return multiLanguageDAO.findByName(name);
	}

}
