/*
 * Receives course coverage plan topics as REST endpoints under /courseCoveragePlanTopic, saving a
 * batch or deleting by id. Both endpoints require the COREERP authority. Create maps every
 * incoming item with MappingUtil.includeCustomData and hands the whole list to the service in a
 * single call. Delete parses a comma-separated id string and deletes the ids one by one.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSCourseCoveragePlanTopic;
import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.CourseCoveragePlanTopicService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("courseCoveragePlanTopicResource")
@Path("/courseCoveragePlanTopic")
public class CourseCoveragePlanTopicResource {

	@Autowired
	private CourseCoveragePlanTopicService courseCoveragePlanTopicService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(List<WSCourseCoveragePlanTopic> wsCourseCoveragePlanTopics){
		// Any failure during mapping or saving becomes the string NOT_INSERT, so the caller gets
		// no detail of the cause.
		try {
		List<CourseCoveragePlanTopic>courseCoveragePlanTopics=new ArrayList<>();
		for(WSCourseCoveragePlanTopic wsCourseCoveragePlanTopic:wsCourseCoveragePlanTopics) {
			courseCoveragePlanTopics.add(MappingUtil.includeCustomData(mapper, wsCourseCoveragePlanTopic, CourseCoveragePlanTopic.class));
		}
		courseCoveragePlanTopicService.createSessionTopics(courseCoveragePlanTopics);
		return "SUCCESS";
		}catch(Exception e) {
			return "NOT_INSERT";
		}
	}
	
	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("ids") String ids) {
		try {
			// A null or empty ids string deletes nothing and still returns SUCCESS.
			if (ids != null && !ids.isEmpty()) {
			List<Long> sessionTopicIds=DAOUtil.StringConvertToListValues(ids);
			// Each id is a separate service call, made in list order.
			sessionTopicIds.stream().forEach(sessionTopicId-> courseCoveragePlanTopicService.delete(sessionTopicId));
			}
			return "SUCCESS";
		}catch (Exception e) {
			// Unlike create, failures here are thrown as an application validation exception
			// instead of being returned as a string.
			throw new AcademiaApplicationException("DEPENDENY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
}
