/*
 * Repository for ApplicationConditionLog entities that adds no queries of its own and relies on
 * GenericDAOImpl, which the constructor binds to that entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationConditionLogDAO;
import in.oblaro.academia.server.entity.ApplicationConditionLog;

import org.springframework.stereotype.Repository;

@Repository("applicationConditionLogDAO")
public class ApplicationConditionLogDAOImpl extends GenericDAOImpl<ApplicationConditionLog, Long>
	implements ApplicationConditionLogDAO {

	public ApplicationConditionLogDAOImpl() {
		super(ApplicationConditionLog.class);
	}

}
