/*
 * Provides the generic service operations for questionnaires, with no methods of its own, by
 * handing the inherited GenericServiceImpl the bean named "questionnaireDAO".
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuestionnaireDAO;
import in.oblaro.academia.server.entity.Questionnaire;
import in.oblaro.academia.server.service.QuestionnaireService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("questionnaireService")
public class QuestionnaireServiceImpl extends GenericServiceImpl<Questionnaire> implements QuestionnaireService {

/**
 * Package-private no-arg constructor for Spring; questionnaireDAO is injected after it runs.
 */
QuestionnaireServiceImpl(){

	}

	@Autowired
	@Qualifier("questionnaireDAO")
	QuestionnaireDAO questionnaireDAO;
	
	@Override
	public GenericDAO<Questionnaire, Long> getBaseDAO() {
		return questionnaireDAO;
	}
}
