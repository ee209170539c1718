/*
 * Exposes REST endpoints under /academicSubTopics for paging, filtering, creating, updating,
 * deleting and fetching academic sub-topics and topics, each restricted to callers holding the
 * COREERP authority. Every handler delegates to AcademicSubTopicsService and uses the Dozer mapper
 * to convert in both directions: service entities or NameValueModel results become WSNameValue
 * objects, and incoming WSNameValue bodies become AcademicSubTopics entities. The grid endpoint
 * turns query parameters into paging criteria and wraps one page plus a total count in GridData.
 * The injected mapper and service are the only state the handlers share, and no call depends on an
 * earlier one.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AcademicSubTopics;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicSubTopicsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/academicSubTopics")
@Api(value = "Academic Sub Topics")
public class AcademicSubTopicsResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademicSubTopicsService academicSubTopicsService;

	/**
	 * Java class literals cannot carry type arguments, so this empty subclass gives the
	 * ApiOperation on gridData a concrete class that stands for GridData<WSNameValue>; nothing
	 * else uses it, hence the suppressed warning.
	 */
	@SuppressWarnings("unused")
	private class GridDataWSNameValue extends GridData<WSNameValue> {
	}

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSNameValue.class)
	public GridData<WSNameValue> gridData(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort) {

		// When the query parameters are absent, JAX-RS injects null for the boxed page and sort
		// but 0 for the primitive limit, and all three reach ResourceUtils as received.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<AcademicSubTopics> academicSubTopicsList = academicSubTopicsService.gridData(dataListCriteria);

		// The total is the size of the list the service returns for null criteria, so the service
		// is queried twice per request and the whole result is loaded just to be counted.
		Long totalCount = (long) academicSubTopicsService.gridData(null).size();

		// Presized to the page's row count because exactly one mapped object is added per entity.
		List<WSNameValue> wsNameValueList = new ArrayList<>(academicSubTopicsList.size());

		for (AcademicSubTopics academicSubTopics : academicSubTopicsList) {

			WSNameValue wsNameValue = mapper.map(academicSubTopics, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		}

		// page and limit are handed back to GridData unchanged alongside the total and the mapped
		// rows.
		GridData<WSNameValue> gridData = new GridData<>(page, totalCount, wsNameValueList, limit);

		return gridData;
	}

	@GET
	@Path("/findAllAcademicSubTopics")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllAcademicSubTopics(@ApiParam(value = "Academic Topic Id") @QueryParam("academicTopicId") Long academicTopicId,
			@ApiParam(value = "Sub Topic Name") @QueryParam("subTopicName") String subTopicName,
			@ApiParam(value = "Show In Marksheet") @QueryParam("showInMarksheet") Boolean showInMarksheet){
		// All three filters are boxed types, so any parameter left out of the query arrives here
		// as null and is passed to the service as is.
		List<NameValueModel> academicSubTopics =
				academicSubTopicsService.findAllAcademicSubTopics(academicTopicId,subTopicName,showInMarksheet);
		List<WSNameValue> wsNameValues = new ArrayList<>();
		for(NameValueModel academicSubTopic: academicSubTopics){
			WSNameValue subTopic = mapper.map(academicSubTopic, WSNameValue.class);
			wsNameValues.add(subTopic);
		}
		return wsNameValues;
	}

	@GET
	@Path("/findAllAcademicTopics")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllAcademicTopics(@ApiParam(value = "Topic Name") @QueryParam("topicName") String topicName){
		List<NameValueModel> academicTopics = academicSubTopicsService.findAllAcademicTopics(topicName);

		List<WSNameValue> wsNameValues = new ArrayList<>();
		for(NameValueModel academicTopic : academicTopics) {
			WSNameValue topic = mapper.map(academicTopic , WSNameValue.class);
			wsNameValues.add(topic);
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findAllAcademicTopicsByUserId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = List.class)
	public List<WSNameValue> findAllAcademicTopicsByUserId(@ApiParam(value = "User Id") @QueryParam("userId") Long userId,			
			@ApiParam(value = "Topic Name") @QueryParam("topicName") String topicName){

			// The service method's own spelling is kept here; a userId missing from the query is
			// passed as null.
			List<NameValueModel> academicTopics = academicSubTopicsService.findAllAcedemicTopicsByUserID(userId,topicName);
			
			List<WSNameValue> wsNameValues = academicTopics.stream().map(model ->{
			WSNameValue wsNameValue = mapper.map(model, WSNameValue.class);
			
			// The category's codeName replaces whatever code Dozer copied only when both the
			// category and its codeName are non-null; otherwise the mapped code is left untouched.
			if(model.getAcademicTopicCategory() != null && model.getAcademicTopicCategory().getCodeName() != null){
				wsNameValue.setCode(model.getAcademicTopicCategory().getCodeName());
			}
			return wsNameValue;
			}).collect(Collectors.toList());
			
			return wsNameValues;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Name Value Model") WSNameValue wsNameValue) {

		// The whole request body is mapped into a new entity, and the Long the service's create
		// returns is sent back as the response.
		AcademicSubTopics academicSubTopics = mapper.map(wsNameValue, AcademicSubTopics.class);

		return academicSubTopicsService.create(academicSubTopics);
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save All")
	public void saveAll(List<WSNameValue> wsNameValueList) {

		// Entities are mapped in the request's order and handed to the service in one createAll
		// call rather than saved one by one.
		List<AcademicSubTopics> academicSubTopicsList = new ArrayList<>(wsNameValueList.size());

		for (WSNameValue wsNameValue : wsNameValueList) {

			academicSubTopicsList.add(mapper.map(wsNameValue, AcademicSubTopics.class));
		}

		academicSubTopicsService.createAll(academicSubTopicsList);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record")
	public void update(@ApiParam(value = "Name Value Model") WSNameValue wsNameValue) {

		// The mapped entity carries whatever id the request body holds, and that is what the
		// service receives to update.
		AcademicSubTopics academicSubTopics = mapper.map(wsNameValue, AcademicSubTopics.class);

		academicSubTopicsService.update(academicSubTopics);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		academicSubTopicsService.delete(id);

		// The response echoes the id the caller supplied; no value from the service is returned.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSNameValue.class)
	public WSNameValue findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {

		AcademicSubTopics academicSubTopics = academicSubTopicsService.findById(id);

		// Whatever the service returns for this id is mapped directly to the response object.
		return mapper.map(academicSubTopics, WSNameValue.class);
	}

}
