/*
 * Service for HEQFLevel entities. Generic operations run through GenericServiceImpl against the
 * injected HEQFLevelDAO, and findByName adds a lookup by level name that goes straight to the same
 * DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.HEQFLevel;
import in.oblaro.academia.server.service.HEQFLevelService;
import in.oblaro.academia.server.servicerequest.dao.HEQFLevelDAO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("heqfLevelService")
public class HEQFLevelServiceImpl extends GenericServiceImpl<HEQFLevel> implements HEQFLevelService{

	@Autowired
	@Qualifier("heqfLevelDAO")
	private HEQFLevelDAO heqfLevelDAO;

	HEQFLevelServiceImpl() {
	}

	@Override
	public GenericDAO<HEQFLevel, Long> getBaseDAO() {
		return heqfLevelDAO;
	}
	
	@Override
	public HEQFLevel findByName(String heqfLevelName) {
		return heqfLevelDAO.findByName(heqfLevelName);
	}
}
