/*
 * Exposes REST endpoints under /eventQuestionDetailsMappingResource for records that tie an exam
 * question to a course outcome, with a correlation level, an attainment rule and cut-off values;
 * every endpoint requires the COREERP authority. Requests arrive as WS objects and become
 * entities, through the Dozer mapper or, in saveAll, through hand-built references that carry only
 * an id. They are then passed to EventQuestionDetailsMappingService, and results return the same
 * way. The class keeps no state beyond its two injected collaborators, so the endpoints need no
 * particular call order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEventQuestionDetailsMapping;
import in.oblaro.academia.server.entity.AttainmentRule;
import in.oblaro.academia.server.entity.CourseOutComes;
import in.oblaro.academia.server.entity.EventQuestionDetailsMapping;
import in.oblaro.academia.server.entity.ExamEventQuestionDetails;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.service.EventQuestionDetailsMappingService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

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
@Path(value = "/eventQuestionDetailsMappingResource")
public class EventQuestionDetailsMappingResource {

	/**
	 * Converts between WS objects and entities for every endpoint except saveAll and delete.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EventQuestionDetailsMappingService eventQuestionDetailsMappingService;

	/**
	 * Returns one page of mappings plus the count of all of them. The page comes from the criteria
	 * built out of sort, page and limit. The total comes from calling the service again with null
	 * criteria and taking the size of the full list, so each request fetches every row once as
	 * well as the page.
	 */
	@GET
	@Path(value = "/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public GridData<WSEventQuestionDetailsMapping> gridData(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EventQuestionDetailsMapping> eventQuestionDetailsMappingList = eventQuestionDetailsMappingService.gridData(dataListCriteria);
		Long totalCount = (long) eventQuestionDetailsMappingService.gridData(null).size();
		List<WSEventQuestionDetailsMapping> wsEventQuestionDetailsMappingList = new ArrayList<WSEventQuestionDetailsMapping>(eventQuestionDetailsMappingList.size());
		for (EventQuestionDetailsMapping eventQuestionDetailsMapping : eventQuestionDetailsMappingList) {
			WSEventQuestionDetailsMapping wsEventQuestionDetailsMapping = mapper.map(eventQuestionDetailsMapping, WSEventQuestionDetailsMapping.class);

			wsEventQuestionDetailsMappingList.add(wsEventQuestionDetailsMapping);
		}

		return new GridData<WSEventQuestionDetailsMapping>(page, totalCount, wsEventQuestionDetailsMappingList, limit);
	}

	@POST
	@Path(value = "/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long save(WSEventQuestionDetailsMapping wsEventQuestionDetailsMapping) {
		EventQuestionDetailsMapping eventQuestionDetailsMapping = mapper.map(wsEventQuestionDetailsMapping, EventQuestionDetailsMapping.class);
		return eventQuestionDetailsMappingService.create(eventQuestionDetailsMapping);
	}

	/**
	 * Creates or updates in bulk. Each incoming item is matched against stored mappings by
	 * question id and course outcome id and rebuilt as an entity. It goes to createAll when there
	 * is no match, or to updateAll with the stored id when there is one.
	 */
	@POST
	@Path(value = "/saveAll")
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void saveAll(List<WSEventQuestionDetailsMapping> wsEventQuestionDetailsMappingList) {
		List<EventQuestionDetailsMapping> addMappingList = new ArrayList<>(wsEventQuestionDetailsMappingList.size());
		List<EventQuestionDetailsMapping> updateMappingList = new ArrayList<>(wsEventQuestionDetailsMappingList.size());
		for (WSEventQuestionDetailsMapping wsModel : wsEventQuestionDetailsMappingList) {
			EventQuestionDetailsMapping model = new EventQuestionDetailsMapping();
			// The lookup sees only rows stored before this call, because nothing is written until
			// after the loop. Two items with the same question and outcome and no stored match
			// therefore both land in the create list.
			EventQuestionDetailsMapping mapping = eventQuestionDetailsMappingService.findMappingDetails(wsModel.getQuestionNumberId(), wsModel.getCourseOutcomeId());

			// Related entities are fresh objects that carry only their id and are not loaded here.
			// A reference is set even when the incoming id is null.
			ExamEventQuestionDetails examEventQuestionDetails = new ExamEventQuestionDetails();
			examEventQuestionDetails.setId(wsModel.getQuestionNumberId());

			OBECorrelationLevel correlationLevel = new OBECorrelationLevel();
			correlationLevel.setId(wsModel.getCorrelationId());

			CourseOutComes courseOutComes = new CourseOutComes();
			courseOutComes.setId(wsModel.getCourseOutcomeId());

			AttainmentRule attainmentRule = new AttainmentRule();
			attainmentRule.setId(wsModel.getAttainmentRuleId());

			model.setExamEventQuestionDetails(examEventQuestionDetails);
			model.setCorrelationLevel(correlationLevel);
			model.setCourseOutComes(courseOutComes);
			model.setAttainmentRule(attainmentRule);
			model.setCutOffPercentage(wsModel.getCutOffPercentage());
			model.setIsCutOffType(wsModel.getIsCutOffType());
			if (mapping == null) {
				addMappingList.add(model);
			} else {
				// Only the id is taken from the stored row; every other field comes from the
				// request.
				model.setId(mapping.getId());
				updateMappingList.add(model);
			}
		}
		// Each service call is skipped when its list is empty, so a request where every item is
		// new makes no updateAll call, and the reverse.
		if (addMappingList != null && !addMappingList.isEmpty()) {
			eventQuestionDetailsMappingService.createAll(addMappingList);
		}
		if (updateMappingList != null && !updateMappingList.isEmpty()) {
			eventQuestionDetailsMappingService.updateAll(updateMappingList);
		}

	}

	/**
	 * Replaces the stored mapping with the mapped entity; the id must be in the request body,
	 * since none is read from the URL.
	 */
	@POST
	@Path(value = "/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void update(WSEventQuestionDetailsMapping wsEventQuestionDetailsMapping) {
		EventQuestionDetailsMapping eventQuestionDetailsMapping = mapper.map(wsEventQuestionDetailsMapping, EventQuestionDetailsMapping.class);
		eventQuestionDetailsMappingService.update(eventQuestionDetailsMapping);
	}

	/**
	 * Deletes by the id query parameter and returns that same id, not a value from the service.
	 */
	@DELETE
	@Path(value = "/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Long delete(@QueryParam(value = "id") Long id) {
		eventQuestionDetailsMappingService.delete(id);
		return id;
	}

	@GET
	@Path(value = "/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public WSEventQuestionDetailsMapping findById(@QueryParam("id") Long id) {
		EventQuestionDetailsMapping eventQuestionDetailsMapping = eventQuestionDetailsMappingService.findById(id);
		return mapper.map(eventQuestionDetailsMapping, WSEventQuestionDetailsMapping.class);
	}

}
