/*
 * Event logger records are handled through the generic base class, and this class only chooses the
 * DAO it works on.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FreshsalesEventLoggerDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FreshsalesEventLogger;
import in.oblaro.academia.server.service.FreshsalesEventLoggerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("freshsalesEventLoggerService")
public class FreshsalesEventLoggerServiceImpl extends GenericServiceImpl<FreshsalesEventLogger> implements FreshsalesEventLoggerService {

	@Autowired
	@Qualifier("freshsalesEventLoggerDAO")
	private FreshsalesEventLoggerDAO freshsalesEventLoggerDAO;

	FreshsalesEventLoggerServiceImpl() {
	}

	/**
	 * The qualified bean injected above is the only DAO this class hands to its base class.
	 */
	@Override
	public GenericDAO<FreshsalesEventLogger, Long> getBaseDAO() {
		return this.freshsalesEventLoggerDAO;
	}
}
