/*
 * Spring service for TopicDepth entities with no logic of its own; its one override gives the
 * generic base class the DAO chosen by the "topicDepthDAO" qualifier.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TopicDepthDAO;
import in.oblaro.academia.server.entity.TopicDepth;
import in.oblaro.academia.server.service.TopicDepthService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("topicDepthService")
public class TopicDepthServiceImpl extends GenericServiceImpl<TopicDepth> implements TopicDepthService {

	@Autowired
	@Qualifier("topicDepthDAO")
	private TopicDepthDAO topicDepthDAO;

	TopicDepthServiceImpl() {
	}

	@Override
	public GenericDAO<TopicDepth, Long> getBaseDAO() {
		return topicDepthDAO;
	}

}
