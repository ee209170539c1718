/*
 * Serves LessonPlanDocument records by handing each call to the injected LessonPlanDocumentDAO
 * inside a read-only transaction. The class extends GenericServiceImpl and supplies that same DAO
 * through getBaseDAO, so the inherited generic operations and the three query methods here all
 * work against one DAO instance.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LessonPlanDocumentDAO;
import in.oblaro.academia.server.entity.LessonPlanDocument;
import in.oblaro.academia.server.service.LessonPlanDocumentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("lessonPlanDocumentService")
public class LessonPlanDocumentServiceImpl extends GenericServiceImpl<LessonPlanDocument> implements LessonPlanDocumentService {

	/**
	 * Injected from the bean named lessonPlanDocumentDAO; the qualifier picks that bean by name
	 * rather than leaving the choice to type alone.
	 */
	@Autowired
	@Qualifier("lessonPlanDocumentDAO")
	private LessonPlanDocumentDAO lessonPlanDocumentDAO;

	/**
	 * Package-private, yet Spring can still create the bean through reflection.
	 */
	LessonPlanDocumentServiceImpl() {
		super();
	}

	/**
	 * Gives the inherited generic operations the same DAO that the queries below use.
	 */
	@Override
	public GenericDAO<LessonPlanDocument, Long> getBaseDAO() {
		return this.lessonPlanDocumentDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlanDocument> gridData(DataListCriteria dataListCriteria) {
		return lessonPlanDocumentDAO.gridData(dataListCriteria);
	}

	/**
	 * Joins the caller's transaction if one is open, otherwise starts a read-only one; the id and
	 * criteria reach the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlanDocument> findDocumentByLessonPlanId(Long id, DataListCriteria dataListCriteria) {
		return lessonPlanDocumentDAO.findDocumentByLessonPlanId(id, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlanDocument> findByLessonPlanId(Long id) {
		return lessonPlanDocumentDAO.findByLessonPlanId(id);
	}

}
