/*
 * Read-only lookup of question paper structures, passed straight to QuestionPaperStructureDAO; the
 * inherited generic operations use the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuestionPaperStructureDAO;
import in.oblaro.academia.server.entity.QuestionPaperStructure;
import in.oblaro.academia.server.service.QuestionPaperStructureService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("questionPaperStructureService")
public class QuestionPaperStructureServiceImpl extends GenericServiceImpl<QuestionPaperStructure> implements QuestionPaperStructureService {

	/**
	 * Package-private no-arg constructor for Spring; the DAO field is injected afterwards.
	 */
	QuestionPaperStructureServiceImpl(){

	}

	@Autowired
	@Qualifier("questionPaperStructureDAO")
	private QuestionPaperStructureDAO questionPaperStructureDAO;

	@Override
	public GenericDAO<QuestionPaperStructure, Long> getBaseDAO() {
		return questionPaperStructureDAO;
	}

	/**
	 * qpbId goes to the DAO unchanged, and the DAO decides how structures are matched to it.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<QuestionPaperStructure> findQuestionPaperStructureDetail(Long qpbId) {
		return questionPaperStructureDAO.findQuestionPaperStructureDetail(qpbId);
	}

}
