/*
 * Serves every topic depth as a name/value pair at /topicDepth/findAll for COREERP users, mapping
 * each entity with Dozer. Results are cached in the "standardMaster" cache under the fixed key
 * 'topic_depth'. After the first call, the service is not queried again until that cache entry is
 * evicted.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TopicDepth;
import in.oblaro.academia.server.service.TopicDepthService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/topicDepth")
public class TopicDepthResource {
	
	@Autowired
	private TopicDepthService topicDepthService;
	@Autowired
	private DozerBeanMapper mapper;

	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "standardMaster", key="'topic_depth'")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll() {
		List<TopicDepth> topicDepthList = topicDepthService.findAll();
    	// Sized to the entity count, with one mapped entry per entity, in the order the service
    	// returns them.
    	List<WSNameValue> nameValueList = new ArrayList<WSNameValue>(topicDepthList.size());
    	for(TopicDepth courseDepth:topicDepthList) {
    		nameValueList.add(mapper.map(courseDepth, WSNameValue.class));	
    	}
    	return nameValueList;
	}
}
