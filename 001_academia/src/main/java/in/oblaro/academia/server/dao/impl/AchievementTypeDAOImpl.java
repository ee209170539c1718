package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AchievementTypeDAO;
import in.oblaro.academia.server.entity.AchievementType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository ("achievementTypeDAO")
public class AchievementTypeDAOImpl extends GenericDAOImpl<AchievementType, Long> implements AchievementTypeDAO {

    public AchievementTypeDAOImpl() {
        super(AchievementType.class);
    }
    
    
    @Override
	public List<AchievementType> findAll() throws AcademiaApplicationException {
    	Criteria criteria = getCriteria();
    	criteria.addOrder(Order.asc("value"));
    	return executeCriteria(criteria);
    }
    
    @Override
	public AchievementType findOrCreateAchievementTypeForNSC(String achievementType) {
    	Criteria criteria = getCriteria();
    	// At most one row is read, so duplicate codes do not make uniqueResult fail.
    	criteria.add(Restrictions.eq("code", achievementType));
    	criteria.setMaxResults(1);
    	AchievementType entity = (AchievementType) criteria.uniqueResult();
    	if (entity == null) {
			// When no type exists, the argument becomes both the code and the value. The id
			// returned by create is set on the new instance, so the caller gets an entity with its
			// key either way.
			entity = new AchievementType();
			entity.setCode(achievementType);
			entity.setValue(achievementType);
			entity.setId(create(entity));
		}
    	return entity;
    }

}
