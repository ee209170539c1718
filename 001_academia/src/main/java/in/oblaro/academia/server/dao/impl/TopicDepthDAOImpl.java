package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TopicDepthDAO;
import in.oblaro.academia.server.entity.TopicDepth;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * This class deals with all DB operation which are mentioned in GenericDAO
 * with respect to TopicDepth entity
 * 
 */
@Repository("topicDepthDAO")
public class TopicDepthDAOImpl extends GenericDAOImpl<TopicDepth, Long> implements
		TopicDepthDAO {

	/**
	 * Registered under the bean name courseDepthDAO, not topicDepthDAO. Injection by name must use
	 * that spelling.
	 */
	public TopicDepthDAOImpl() {
		super(TopicDepth.class);
	}

	@Override
	public List<TopicDepth> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Depths are returned sorted ascending by depthType.
		criteria.addOrder(Order.asc("depthType"));
		return executeCriteria(criteria);
	}

}
