/*
 * Registers the SLMSLogs repository bean named slmsDao; it declares nothing beyond its
 * constructor, so its persistence operations come from GenericDAOImpl, and it receives an injected
 * ApplicationDAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.SLMSLogsDao;
import in.oblaro.academia.server.entity.SLMSLogs;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("slmsDao")
public class SLMSDaoImpl extends GenericDAOImpl<SLMSLogs, Long> implements SLMSLogsDao {

	@Autowired
	private ApplicationDAO applicationDAO;
	
	public SLMSDaoImpl() {
		super(SLMSLogs.class);
	}
}
