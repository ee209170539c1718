/*
 * Gives the generic service base its achievement type DAO and adds no methods of its own, so all
 * work on achievement types comes from the inherited implementation.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AchievementTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AchievementType;
import in.oblaro.academia.server.service.AchievementTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("achievementTypeService")
public class AchievementTypeServiceImpl extends GenericServiceImpl<AchievementType> implements AchievementTypeService{
	
	@Autowired
	@Qualifier("achievementTypeDAO")
	private AchievementTypeDAO achievementTypeDAO;
	
	/**
	 * The empty package-private constructor still lets Spring create the bean through reflection.
	 */
	AchievementTypeServiceImpl() {

	}
	@Override
	public GenericDAO<AchievementType, Long> getBaseDAO() {

		return achievementTypeDAO;
	}

}
