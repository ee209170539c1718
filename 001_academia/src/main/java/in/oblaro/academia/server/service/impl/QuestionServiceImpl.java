/*
 * Lists and counts questions within a question section through QuestionDAO, in read-only
 * transactions; the inherited generic operations use the same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuestionDAO;
import in.oblaro.academia.server.entity.Question;
import in.oblaro.academia.server.service.QuestionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("questionService")
public class QuestionServiceImpl extends GenericServiceImpl<Question> implements QuestionService {

	/**
	 * Package-private no-arg constructor for Spring; questionDAO is injected afterwards.
	 */
	QuestionServiceImpl(){

	}

	/**
	 * Package-private field resolved by the bean name "questionDAO".
	 */
	@Autowired
	@Qualifier("questionDAO")
	QuestionDAO questionDAO;

	@Override
	public GenericDAO<Question, Long> getBaseDAO() {
		return questionDAO;
	}

	/**
	 * Search text, list criteria and section id go to the DAO unchanged.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Question> findAll(String searchText, DataListCriteria dataListModel, Long qSectId){
		return questionDAO.findAll(searchText,dataListModel,qSectId);
	}

	/**
	 * No DataListCriteria is passed here, so no paging settings reach the DAO for the count.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long findAllCount(String searchText, Long qSectId) {
		return questionDAO.findAllCount(searchText,qSectId);
	}
}
