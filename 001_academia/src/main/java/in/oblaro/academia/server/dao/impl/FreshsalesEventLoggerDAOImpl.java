/*
 * Spring repository for FreshsalesEventLogger that adds nothing to the inherited generic DAO; the
 * constructor tells the base class which entity type it handles.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FreshsalesEventLoggerDAO;
import in.oblaro.academia.server.entity.FreshsalesEventLogger;

import org.springframework.stereotype.Repository;

@Repository("freshsalesEventLoggerDAO")
public class FreshsalesEventLoggerDAOImpl extends GenericDAOImpl<FreshsalesEventLogger,Long> implements FreshsalesEventLoggerDAO {

	public FreshsalesEventLoggerDAOImpl() {
		super(FreshsalesEventLogger.class);
	}

}
