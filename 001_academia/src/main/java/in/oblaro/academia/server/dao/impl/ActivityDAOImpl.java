package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ActivityDAO;
import in.oblaro.academia.server.entity.ActivityType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository ("activityDAO")
public class ActivityDAOImpl extends GenericDAOImpl<ActivityType, Long> implements ActivityDAO {

	public ActivityDAOImpl() {
		super(ActivityType.class);
	}

    @Override
	public List<ActivityType> findAll() throws AcademiaApplicationException {
    	Criteria criteria = getCriteria();
    	// Rows come back in value order; rows with equal values have no set order among
    	// themselves.
    	criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
    }
}
