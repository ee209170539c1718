/*
 * Spring service for ExamResultStatus entities that adds no behaviour of its own and only supplies
 * the DAO that the GenericServiceImpl base class works through.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExamResultStatusDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamResultStatus;
import in.oblaro.academia.server.service.ExamResultStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("examResultStatusService")
public class ExamResultStatusServiceImpl extends GenericServiceImpl<ExamResultStatus>
		implements ExamResultStatusService {

	/**
	 * Injected by the bean name examResultStatusDAO, so a bean with that name must exist.
	 */
	@Autowired
	@Qualifier("examResultStatusDAO")
	private ExamResultStatusDAO examresultStatusDAO;

	ExamResultStatusServiceImpl() {
	}

	@Override
	public GenericDAO<ExamResultStatus, Long> getBaseDAO() {
		return examresultStatusDAO;
	}
	
	
}
