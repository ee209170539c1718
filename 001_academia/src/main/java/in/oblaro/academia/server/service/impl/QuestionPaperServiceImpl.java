/*
 * Answers read-only queries about question papers, and each method passes its arguments straight
 * to QuestionPaperDAO inside a read-only transaction. Papers can be looked up by evaluation
 * sequence detail, by evaluation plan, or by paper id and code. The inherited generic operations
 * work through the DAO that getBaseDAO returns.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuestionPaperDAO;
import in.oblaro.academia.server.entity.QuestionPaper;
import in.oblaro.academia.server.entity.QuestionPaperDetailList;
import in.oblaro.academia.server.service.QuestionPaperService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("questionPaperService")
public class QuestionPaperServiceImpl extends GenericServiceImpl<QuestionPaper> implements QuestionPaperService {

	/**
	 * Package-private no-arg constructor for Spring; questionPaperDAO is injected after it runs.
	 */
	QuestionPaperServiceImpl(){

	}

	@Autowired
	@Qualifier("questionPaperDAO")
	private QuestionPaperDAO questionPaperDAO;

	@Override
	public GenericDAO<QuestionPaper, Long> getBaseDAO() {
		return questionPaperDAO;
	}

	/**
	 * This name has two overloads. This one takes an evaluation sequence detail id and returns a
	 * list, and the one further down takes a paper id and code and returns a single
	 * QuestionPaperDetailList.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<QuestionPaper> findQuestionPaperDetailList(Long evaluationSequenceDetailsId) {

		return questionPaperDAO.findQuestionPaperDetailList(evaluationSequenceDetailsId);
	}
	
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<QuestionPaper> findQuestionPaperDetailByEvalPlan(Long evaluationPlanId){
		return questionPaperDAO.findQuestionPaperDetailByEvalPlan(evaluationPlanId);
	}

	/**
	 * Both id and code are handed to the DAO unchanged; how the DAO matches a null in either one
	 * is decided there.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public QuestionPaperDetailList findQuestionPaperDetailList(Long questionPaperId, String questionPaperCode) {
		return questionPaperDAO.findQuestionPaperDetailList(questionPaperId, questionPaperCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<QuestionPaper> findQuestionPaperByEvalSeqDetail(Long evalSeqDetail) {
		return questionPaperDAO.findQuestionPaperByEvalSeqDetail(evalSeqDetail);
	}

}
