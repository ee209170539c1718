/*
 * Service for courses related to a program that forwards a batch-scoped grid query to an injected
 * DAO, also exposed through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramRelatedCourseDAO;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.service.ProgramRelatedCourseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programRelatedCourseService")
public class ProgramRelatedCourseServiceImpl extends GenericServiceImpl<ProgramRelatedCourse>
		implements ProgramRelatedCourseService {

	/**
	 * Field injection from the bean named programRelatedCourseDAO, after the empty constructor has
	 * run.
	 */
	@Autowired
	@Qualifier("programRelatedCourseDAO")
	private ProgramRelatedCourseDAO programRelatedCourseDAO;

	ProgramRelatedCourseServiceImpl() {

	}

	@Override
	public GenericDAO<ProgramRelatedCourse, Long> getBaseDAO() {
		return programRelatedCourseDAO;
	}

	/**
	 * The transaction is read-write (readOnly=false) and joins the caller's if present; the DAO's
	 * list is returned unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly=false)
	public List<ProgramRelatedCourse> loadRelatedCourseGridByBatchId(Long batchId) {
		return programRelatedCourseDAO.loadRelatedCourseGridByBatchId(batchId);
	}

}
