/*
 * Service for HEQSFLevel entities with no operations of its own. Everything comes from
 * GenericServiceImpl, which reaches storage through the HEQSFLevelDAO that getBaseDAO returns.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HEQSFLevelDAO;
import in.oblaro.academia.server.entity.HEQSFLevel;
import in.oblaro.academia.server.service.HEQSFLevelService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("heqsfLevelService")
public class HEQSFLevelServiceImpl extends GenericServiceImpl<HEQSFLevel> implements HEQSFLevelService{

	@Autowired
	@Qualifier("heqsfLevelDAO")
	private HEQSFLevelDAO  heqsfLevelDAO;

	/**
	 * Package-private constructor; Spring creates the bean and injects the DAO field afterwards.
	 */
	HEQSFLevelServiceImpl() {
	}

	@Override
	public GenericDAO<HEQSFLevel,Long> getBaseDAO() {
		return heqsfLevelDAO;
	}
}
