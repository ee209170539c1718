/*
 * Lists and counts question sections within a questionnaire through QuestionSectionDAO, in
 * read-only transactions; the inherited generic operations use the same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuestionSectionDAO;
import in.oblaro.academia.server.entity.QuestionSection;
import in.oblaro.academia.server.service.QuestionSectionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("questionSectionService")
public class QuestionSectionServiceImpl extends GenericServiceImpl<QuestionSection> implements QuestionSectionService {

/**
 * Package-private no-arg constructor for Spring; questionSectionDAO is injected afterwards.
 */
QuestionSectionServiceImpl(){

	}

	/**
	 * Package-private field resolved by the bean name "questionSectionDAO".
	 */
	@Autowired
	@Qualifier("questionSectionDAO")
	QuestionSectionDAO questionSectionDAO;
	
	@Override
	public GenericDAO<QuestionSection, Long> getBaseDAO() {
		return questionSectionDAO;
	}

	/**
	 * Search text, list criteria and questionnaire id are all passed to the DAO unchanged.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<QuestionSection> findAll(String searchText, DataListCriteria dataListModel, Long qnaireId){
		return questionSectionDAO.findAll(searchText,dataListModel,qnaireId);
	}

	/**
	 * Takes the same search text and questionnaire id as findAll but no DataListCriteria, so no
	 * paging settings reach the DAO for the count.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findAllCount(String searchText, Long qnaireId) {
		return questionSectionDAO.findAllCount(searchText,qnaireId);
	}
}
