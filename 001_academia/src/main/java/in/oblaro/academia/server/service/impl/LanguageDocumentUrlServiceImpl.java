/*
 * Spring service for LanguageDocumentUrl records that supplies its DAO to the generic base service
 * and passes the student-language URL lookup straight to that DAO inside a read-only transaction,
 * which joins any transaction already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LanguageDocumentUrlDAO;
import in.oblaro.academia.server.entity.LanguageDocumentUrl;
import in.oblaro.academia.server.service.LanguageDocumentUrlService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("languageDocumentUrlService")
public class LanguageDocumentUrlServiceImpl extends GenericServiceImpl<LanguageDocumentUrl> implements LanguageDocumentUrlService{
	
	@Autowired
	@Qualifier("languageDocumentUrlDAO")
	private LanguageDocumentUrlDAO languageDocumentUrlDAO;

	/**
	 * A package-private no-argument constructor is enough for Spring, which creates the bean
	 * reflectively and then fills the autowired field.
	 */
	LanguageDocumentUrlServiceImpl() {}

	@Override
	public GenericDAO<LanguageDocumentUrl, Long> getBaseDAO() {
		return languageDocumentUrlDAO;
	}
	/**
	 * The id and criteria reach the DAO unchanged and its list is returned as is; no checks on
	 * null arguments are made here.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<LanguageDocumentUrl> findUrlByStudentLanguageDetails(Long id, DataListCriteria dataListCriteria){
		return languageDocumentUrlDAO.findUrlByStudentLanguageDetails(id, dataListCriteria);
	}
}
