/*
 * Service for StudentHeroEventLogger entities that relies entirely on the generic id-generating
 * base class, supplying only the DAO that class works through.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.StudentHeroEventLoggerDAO;
import in.oblaro.academia.server.entity.StudentHeroEventLogger;
import in.oblaro.academia.server.service.StudentHeroEventLoggerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("studentHeroEventLoggerService")
public class StudentHeroEventLoggerServiceImpl extends GenericIDGenServiceImpl<StudentHeroEventLogger> implements StudentHeroEventLoggerService {

	@Autowired
	@Qualifier("studentHeroEventLoggerDAO")
	private StudentHeroEventLoggerDAO studentHeroEventLoggerDAO;

	StudentHeroEventLoggerServiceImpl() {
		super();
	}

	/**
	 * The base class performs every operation through this DAO, so it must return the injected
	 * one.
	 */
	@Override
	public GenericIDGenDAO<StudentHeroEventLogger, Long> getBaseDAO() {
		return studentHeroEventLoggerDAO;
	}

}
