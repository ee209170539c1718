/*
 * Lists and deletes the documents attached to event meeting minutes, over REST under
 * /eventMeetingMinutesDocument, and both endpoints require the COREERP authority. The listing
 * fetches one page of document entities and maps each through Dozer into the course-document list
 * model. It replaces each model's document id with the DAOUtil.encryptData value, so clients never
 * receive the raw id. The total row count comes from a second service call with null criteria.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSCourseDocumentListModel;
import in.oblaro.academia.server.entity.EventMeetingMinutesDocument;
import in.oblaro.academia.server.service.EventMeetingMinutesDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/eventMeetingMinutesDocument")
@Api(value = "Event Meeting Minutes Document")
public class EventMeetingMinutesDocumentResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EventMeetingMinutesDocumentService eventMeetingMinutesDocumentService;

	private class GridDataWSSCourseDocumentListModel extends GridData<WSSCourseDocumentListModel> {
	}

	@Path("/findByCriteria")
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSSCourseDocumentListModel.class)
	public GridData<WSSCourseDocumentListModel> findByCriteria(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Event Meeting Minutes Id") @QueryParam("eventMeetingMinutesId") Long eventMeetingMinutesId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Clearing the sorters means the client's sort parameter does not affect ordering; only
		// the paging from page and limit is kept.
		dataListCriteria.setSorters(null);
		List<EventMeetingMinutesDocument> eventMeetingMinutesDocumentList = new ArrayList<>();
		// Without a minutes id the page stays empty and the paged query is skipped.
		if (eventMeetingMinutesId != null) {
			eventMeetingMinutesDocumentList = eventMeetingMinutesDocumentService
					.findByCriteria(eventMeetingMinutesId, dataListCriteria);
		}

		List<WSSCourseDocumentListModel> wsCourseDocuments = new ArrayList<>(eventMeetingMinutesDocumentList.size());
		// This count query runs even when the minutes id is null, and it passes that id to the
		// service unchanged.
		Long totalCount = Long
				.valueOf(eventMeetingMinutesDocumentService.findByCriteria(eventMeetingMinutesId, null).size());

		for (EventMeetingMinutesDocument document : eventMeetingMinutesDocumentList) {
			WSSCourseDocumentListModel m = mapper.map(document, WSSCourseDocumentListModel.class);
			// Each document must have a linked document entity; its id is overwritten with the
			// encrypted form.
			m.setDocumentId(DAOUtil.encryptData(document.getDocument().getId()));
			wsCourseDocuments.add(m);
		}
		return new GridData<>(page, totalCount, wsCourseDocuments, limit);
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long deleteDocuments(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		eventMeetingMinutesDocumentService.delete(id);
		// Echoes the requested id back after the delete call.
		return id;
	}
}
