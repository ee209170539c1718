/*
 * Serves the REST endpoints for meeting minutes (module "MOM") and for standalone task management
 * (module "TaskManagement"); both are stored as an EventMeetingMinutes record that owns a list of
 * tasks. Write calls follow one path: Dozer maps the JSON payload to entities, task completion
 * fields are set from the status, uploaded files are copied from the temp directory into stored
 * documents, the services persist the record, and creates then fire notification events. Read
 * calls load entities or report models, map them back, and work out overdue days against today's
 * midnight with one shared helper. Grid endpoints page in one of two ways: in the service, with a
 * second unpaged call for the total, or in memory over the full list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.EventMeetingMinutesTaskStatusEnum;
import in.oblaro.academia.common.model.CourseDashletModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSEMMMinuteReportsModel;
import in.oblaro.academia.common.wsentity.WSEventMeetingMinutes;
import in.oblaro.academia.common.wsentity.WSEventMeetingMinutesTask;
import in.oblaro.academia.common.wsentity.WSEventMeetingMinutesTaskRemark;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.EventMeetingMinutes;
import in.oblaro.academia.server.entity.EventMeetingMinutesDocument;
import in.oblaro.academia.server.entity.EventMeetingMinutesTask;
import in.oblaro.academia.server.entity.EventMeetingMinutesTaskRemark;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.EMMMinuteReportsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EventMeetingMinuteTasksService;
import in.oblaro.academia.server.service.EventMeetingMinutesService;
import in.oblaro.academia.server.service.EventMeetingMinutesTaskRemarkService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Every endpoint here requires the COREERP authority through its PreAuthorize check. The class
 * keeps no per-request state, only injected collaborators and the configured temp directory.
 */
@Component
@Path("/eventMeetingMinutes")
@Api(value = "Event Meeting Minutes")
public class EventMeetingMinutesResource {

	/**
	 * Module name stored on records created by the task-management endpoints. The dashlet also
	 * compares against it to decide that a row's subject should fill its event name.
	 */
	private static final String TASK_MANAGEMENT = "TaskManagement";
	/**
	 * Code returned in WSNameValue when no minutes with the same subject were found. The matching
	 * "EXIST" code is written as a literal where it is used.
	 */
	private static final String NOTEXIST = "NOTEXIST";

	/**
	 * Dozer mapper used for every conversion between WS payload classes and entities or report
	 * models, in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private EventMeetingMinutesService eventMeetingMinutesService;

	@Autowired
	private EventMeetingMinuteTasksService eventMeetingMinuteTasksService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Base directory for uploaded files. resolveTempFilePath resolves the document paths sent by
	 * the client against it before their bytes are read.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private EventMeetingMinutesTaskRemarkService eventMeetingMinutesTaskRemarkService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Non-generic subclass so that the ApiOperation annotation on gridData can name a concrete
	 * response class. It is never instantiated here.
	 */
	private class GridDataWSEventMeetingMinutes extends GridData<WSEventMeetingMinutes> {
	}

	/**
	 * Creates "MOM" minutes only when no minutes with the same subject exist; otherwise it returns
	 * "EXIST" and saves nothing. On the save path it links forwarded tasks to their root task,
	 * normalises completion fields, stores attached documents so their ids are known, persists the
	 * minutes, and then fires one assignment event per stored task.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = WSNameValue.class)
	public WSNameValue save(@ApiParam(value = "Event Meeting Minutes") WSEventMeetingMinutes wsEventMeetingMinutes) {
		EventMeetingMinutes eventMeetingMinutes = mapper.map(wsEventMeetingMinutes, EventMeetingMinutes.class);

		// The event id is passed as null and the module is fixed to "MOM", so this check runs on
		// the subject with no event given, unlike the client-side check, which passes an event id.
		EventMeetingMinutes eventMeetingMinutesDB = eventMeetingMinutesService.uniqueMinuteSubject(null,
				eventMeetingMinutes.getMinuteSubject(), "MOM");
		WSNameValue wsNameValue = new WSNameValue();
		if (eventMeetingMinutesDB != null) {
			wsNameValue.setCode("EXIST");
		} else {
			wsNameValue.setCode(NOTEXIST);
			// Each task in the payload gets its parent link rewritten if it was forwarded, its
			// completion fields normalised, and its owning minutes set at the end of the loop.
			for (EventMeetingMinutesTask eventMeetingMinutesTask : eventMeetingMinutes.getEventMeetingMinutesTasks()) {
				// A parent id means the task was forwarded from an existing task. The link is
				// rewritten to the chain's root: if the referenced task has its own parent, that
				// parent is used; otherwise the referenced task's id is used. Example: for root
				// 10, task 20 forwarded from 10 has parent 10, and forwarding 20 again also yields
				// parent 10, not 20. The referenced task must exist, because its fields are read
				// with no null check.
				if (eventMeetingMinutesTask.getParentTaskId() != null) {
					EventMeetingMinutesTask obj = eventMeetingMinuteTasksService
							.findById(eventMeetingMinutesTask.getParentTaskId());
					if (obj.getParentTaskId() != null) {
						eventMeetingMinutesTask.setParentTaskId(obj.getParentTaskId());
					} else {
						eventMeetingMinutesTask.setParentTaskId(obj.getId());
					}
					// The task that was forwarded from is marked FORWARDED, stamped with the
					// current date, and saved at once, before the new minutes are created.
					obj.setStatus(EventMeetingMinutesTaskStatusEnum.FORWARDED.getCodeName());
					obj.setForwardedDate(new Date());
					eventMeetingMinuteTasksService.update(obj);
				}
				// Only completed tasks keep overdue days and a completion date. Any other status
				// clears both, so values sent in the payload are not stored.
				if (!EventMeetingMinutesTaskStatusEnum.COMPLETED.toCodeName().equals(eventMeetingMinutesTask.getStatus())) {
					eventMeetingMinutesTask.setNoOfDaysOverdue(null);
					eventMeetingMinutesTask.setCompletionDate(null);
				}

				// A completed task that itself came from a forward gets its forward date set to
				// now.
				if(eventMeetingMinutesTask.getParentTaskId()!=null && EventMeetingMinutesTaskStatusEnum.COMPLETED.getCodeName().equals(eventMeetingMinutesTask.getStatus())) {
					eventMeetingMinutesTask.setForwardedDate(new Date());
				}
				eventMeetingMinutesTask.setEventMeetingMinutes(eventMeetingMinutes);
			}
			// Each attachment becomes a new Document row with SUBMITTED status. Its content is
			// read from the temp upload area, and the generated id is set back so the link row
			// points at the stored document.
			for (EventMeetingMinutesDocument eventMeetingMinutesDocument : eventMeetingMinutes
					.getEventMeetingMinutesDocuments()) {
				Document document = mapper.map(eventMeetingMinutesDocument.getDocument(), Document.class);
				document.setStatus(DocumentStatus.SUBMITTED);
				// resolveTempFilePath throws BAD_REQUEST when the path normalises outside tempDir,
				// which ends the request with that status before the minutes are created.
				byte[] content = fileHandler.read(resolveTempFilePath(document.getPath()));
				document.setContent(content);
				long id = documentService.create(document);
				document.setId(id);
				eventMeetingMinutesDocument.setDocument(document);
				eventMeetingMinutesDocument.setEventMeetingMinutes(eventMeetingMinutes);
			}

			eventMeetingMinutes.setModuleName("MOM");
			// Tasks are re-read by the new minutes id, so each event gets a stored task id as its
			// single context value.
			Long id = eventMeetingMinutesService.create(eventMeetingMinutes);
			List<EventMeetingMinutesTask> eventMeetingMinutesTasks = eventMeetingMinuteTasksService
					.findByEventMeetingMinuteId(id);
			for (EventMeetingMinutesTask eventMeetingMintuesTask : eventMeetingMinutesTasks) {
				Object[] contextData = { eventMeetingMintuesTask.getId() };
				userTriggeredEventProcessorService.processEvent(
						"ASSIGN_MEETING_MINUTE", contextData);
			}
		}
		return wsNameValue;
	}

	/**
	 * Lists minutes for the academy location given by academiaHelper, with per-minutes task counts
	 * by status. It then pages the fully loaded list in memory through customPagination, so
	 * totalCount is the size of the unpaged list.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSEventMeetingMinutes.class)
	public GridData<WSEventMeetingMinutes> gridData(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Event Id") @QueryParam("eventId") Long eventId,
			@ApiParam(value = "Module Name") @QueryParam("moduleName") String moduleName,
			@ApiParam(value = "User Type Id") @QueryParam("userTypeId") Long userTypeId,
			@ApiParam(value = "Minute Taker Id") @QueryParam("minuteTakerId") Long minuteTakerId,
			@ApiParam(value = "From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam(value = "To Date Param") @QueryParam("toDate") DateParam toDateParam) {

		// An absent date parameter stays null and is passed on as a null filter.
		Date fromDate = null;
		Date toDate = null;

		if (fromDateParam != null) {
			fromDate = fromDateParam.getDate();
		}
		if (toDateParam != null) {
			toDate = toDateParam.getDate();
		}
		// The academy location comes from academiaHelper rather than from the query string.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<EventMeetingMinutes> eventMeetingMinutesList = eventMeetingMinutesService.gridData(null, eventId,
				moduleName, academyLocationId, userTypeId, minuteTakerId, fromDate, toDate);

		Long totalCount = (long) eventMeetingMinutesList.size();
		List<WSEventMeetingMinutes> wsEventMeetingMinutesList = new ArrayList<WSEventMeetingMinutes>(
				eventMeetingMinutesList.size());
		int noOfPendingMinute = 0;
		int noOfForwardedMinute = 0;
		int noOfCompletedMinute = 0;
		List<Long> taskIdList = new ArrayList<>();
		// Tasks are counted once per distinct id: taskIdList collects the ids seen so far and
		// skips a repeated id. A status other than PENDING, FORWARDED or COMPLETED still adds to
		// the distinct total but to none of the three counters.
		for (EventMeetingMinutes eventMeetingMinutes : eventMeetingMinutesList) {
			for (EventMeetingMinutesTask eventMeetingMinutesTask : eventMeetingMinutes.getEventMeetingMinutesTasks()) {
				if (!taskIdList.contains(eventMeetingMinutesTask.getId())) {
					taskIdList.add(eventMeetingMinutesTask.getId());

					if (EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName()
							.equals(eventMeetingMinutesTask.getStatus())) {
						noOfPendingMinute++;
					} else if (EventMeetingMinutesTaskStatusEnum.FORWARDED.toCodeName()
							.equals(eventMeetingMinutesTask.getStatus())) {
						noOfForwardedMinute++;
					} else if (EventMeetingMinutesTaskStatusEnum.COMPLETED.toCodeName()
							.equals(eventMeetingMinutesTask.getStatus())) {
						noOfCompletedMinute++;
					}
				}
			}

			// When the task collection holds more entries than distinct ids, entries are removed
			// at index taskIdList.size() until the sizes match. Example: 5 entries with 3 distinct
			// ids removes index 3 twice and keeps the first 3 entries, so the removed entries are
			// whichever come last, not specifically the repeated ones. This changes the loaded
			// entity's collection before it is mapped.
			int sizeOfDBTaskGrid = eventMeetingMinutes.getEventMeetingMinutesTasks().size();
			for (int i = taskIdList.size(); i < sizeOfDBTaskGrid
					&& taskIdList.size() != eventMeetingMinutes.getEventMeetingMinutesTasks().size(); i++) {
				eventMeetingMinutes.getEventMeetingMinutesTasks().remove(taskIdList.size());
			}
			WSEventMeetingMinutes wsEventMeetingMinutes = mapper.map(eventMeetingMinutes,
					WSEventMeetingMinutes.class);
			// The total is the distinct task count. It equals pending plus forwarded plus
			// completed only when every task has one of those three statuses.
			wsEventMeetingMinutes.setTotalNoOfMinute(taskIdList.size());
			wsEventMeetingMinutes.setTotalNoOfPendingMinute(noOfPendingMinute);
			wsEventMeetingMinutes.setTotalNoOfForwardedMinute(noOfForwardedMinute);
			wsEventMeetingMinutes.setTotalNoOfCompletedMinute(noOfCompletedMinute);
			if (eventMeetingMinutes.getMinuteTaker() != null) {
				wsEventMeetingMinutes.setMinuteTakerName(eventMeetingMinutes.getMinuteTaker().getPrintName());
			}
			wsEventMeetingMinutesList.add(wsEventMeetingMinutes);
			// The counters and the seen-id list are reset so each minutes row reports only its own
			// tasks.
			noOfPendingMinute = 0;
			noOfForwardedMinute = 0;
			noOfCompletedMinute = 0;
			taskIdList = new ArrayList<>();
		}
		GridData<WSEventMeetingMinutes> gridData = new GridData<WSEventMeetingMinutes>();
		// page and limit are applied here to the already built list. page must be supplied,
		// because it is unboxed with intValue.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsEventMeetingMinutesList, limit);
		return gridData;
	}

	/**
	 * Loads one minutes record and marks which tasks have remarks, so the client can show a view
	 * link per task and a view column when at least one task has remarks. Overdue days for pending
	 * tasks are computed against today and set only on the returned payload.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSEventMeetingMinutes.class)
	public WSEventMeetingMinutes findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		EventMeetingMinutes eventMeetingMinutes = eventMeetingMinutesService.findById(id);
		WSEventMeetingMinutes wsEventMeetingMinutes = mapper.map(eventMeetingMinutes, WSEventMeetingMinutes.class);
		boolean showViewColumn = false;
		for (WSEventMeetingMinutesTask wsEventMeetingMinutesTask : wsEventMeetingMinutes
				.getEventMeetingMinutesTasks()) {
			// A task is flagged only when its remark list is non-null and non-empty.
			List<EventMeetingMinutesTaskRemark> eventMeetingMinutesTaskRemarkList = eventMeetingMinutesTaskRemarkService
					.findByTaskId(wsEventMeetingMinutesTask.getId());
			if (eventMeetingMinutesTaskRemarkList != null && !eventMeetingMinutesTaskRemarkList.isEmpty()) {
				wsEventMeetingMinutesTask.setShowViewLink(true);
				if (!showViewColumn) {
					showViewColumn = true;
				}
			}
			if (EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName().equals(wsEventMeetingMinutesTask.getStatus())) {
				int noOfDaysOverdue = getNoOfDaysOverdueByDueDate(wsEventMeetingMinutesTask.getDueDate());
				// Zero means not overdue or no due date. In that case the field keeps whatever
				// value the mapper copied from the stored task.
				if (noOfDaysOverdue != 0) {
					wsEventMeetingMinutesTask.setNoOfDaysOverdue(noOfDaysOverdue);
				}
			}
		}
		wsEventMeetingMinutes.setShowViewColumn(showViewColumn);
		return wsEventMeetingMinutes;
	}

	/**
	 * Updates "MOM" minutes from the payload and returns its id. Unlike save, it does no subject
	 * uniqueness check, no parent-task rewrite, and fires no events.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long update(@ApiParam(value = "Event Meeting Minutes") WSEventMeetingMinutes wsEventMeetingMinutes) {
		EventMeetingMinutes eventMeetingMinutes = mapper.map(wsEventMeetingMinutes, EventMeetingMinutes.class);

		for (EventMeetingMinutesTask eventMeetingMinutesTask : eventMeetingMinutes.getEventMeetingMinutesTasks()) {
			eventMeetingMinutesTask.setEventMeetingMinutes(eventMeetingMinutes);
			if (!EventMeetingMinutesTaskStatusEnum.COMPLETED.toCodeName().equals(eventMeetingMinutesTask.getStatus())) {
				eventMeetingMinutesTask.setNoOfDaysOverdue(null);
				eventMeetingMinutesTask.setCompletionDate(null);
			} else {
				eventMeetingMinutesTask.setCompletionDate(new Date());
				int noOfDaysOverdue = getNoOfDaysOverdueByDueDate(eventMeetingMinutesTask.getDueDate());
				if (noOfDaysOverdue != 0) {
					eventMeetingMinutesTask.setNoOfDaysOverdue(noOfDaysOverdue);
				}
			}

			if(eventMeetingMinutesTask.getParentTaskId()!=null && EventMeetingMinutesTaskStatusEnum.COMPLETED.getCodeName().equals(eventMeetingMinutesTask.getStatus())) {
				eventMeetingMinutesTask.setForwardedDate(new Date());
			}
		}

		// Every document in the payload is stored as a new Document, with content read from the
		// temp directory as in save. Its path must resolve inside tempDir.
		for (EventMeetingMinutesDocument eventMeetingMinutesDocument : eventMeetingMinutes
				.getEventMeetingMinutesDocuments()) {
			Document document = mapper.map(eventMeetingMinutesDocument.getDocument(), Document.class);
			document.setStatus(DocumentStatus.SUBMITTED);
			byte[] content = fileHandler.read(resolveTempFilePath(document.getPath()));
			document.setContent(content);
			long id = documentService.create(document);
			document.setId(id);
			eventMeetingMinutesDocument.setDocument(document);
			eventMeetingMinutesDocument.setEventMeetingMinutes(eventMeetingMinutes);
		}

		eventMeetingMinutes.setModuleName("MOM");
		eventMeetingMinutesService.update(eventMeetingMinutes);
		// The returned id is the one the payload carried through the mapping, not one read back
		// from the service.
		return eventMeetingMinutes.getId();
	}

	/**
	 * Joins tempDir and the client path, turns both the base and the joined path into normalised
	 * absolute paths, and requires the result to lie under the base. Example: "docs/a.pdf" passes
	 * and comes back as tempDir/docs/a.pdf, while "../a.pdf" normalises to the parent of tempDir
	 * and throws BAD_REQUEST. The string returned is the joined path before normalisation.
	 */
	private String resolveTempFilePath(String relativePath) {
		String filePath = tempDir + File.separatorChar + relativePath;
		java.nio.file.Path base = Paths.get(tempDir + File.separatorChar).toAbsolutePath().normalize();
		java.nio.file.Path target = Paths.get(filePath).toAbsolutePath().normalize();
		if (!target.startsWith(base)) {
			throw new WebApplicationException(Response.Status.BAD_REQUEST);
		}
		return filePath;
	}

	/**
	 * Returns the number of whole days by which the due date falls before today's midnight, or 0
	 * when the due date is null, today or later. TimeUnit converts the millisecond difference and
	 * truncates. Example: a due date three days before today at 00:00 gives 3, while yesterday at
	 * 18:00 is 6 hours before midnight and gives 0. Callers read 0 as "leave the field unset".
	 */
	private int getNoOfDaysOverdueByDueDate(Date dueDate) {
		int noOfDaysOverdue = 0;
		// Calendar.getInstance uses the default time zone, so clearing the time fields makes
		// "today" start at local midnight.
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		Date currentDate = now.getTime();
		if (dueDate != null && dueDate.compareTo(currentDate) < 0) {
			long diff = currentDate.getTime() - dueDate.getTime();
			noOfDaysOverdue = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
		}
		return noOfDaysOverdue;
	}

	/**
	 * Concrete subclass that the ApiOperation annotations of the report grid endpoints name as
	 * their response type.
	 */
	private class GridDataWSEMMMinuteReportsModel extends GridData<WSEMMMinuteReportsModel> {
	}

	/**
	 * Task report grid with paging done in the service. The first call passes criteria built from
	 * sort, page and limit; a second call passes null criteria only to count all matching rows.
	 * Pending rows get overdue days computed for the response.
	 */
	@GET
	@Path("/getMinuteReportsGridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSEMMMinuteReportsModel.class)
	public GridData<WSEMMMinuteReportsModel> getMinuteReportsGridData(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "User Type Id") @QueryParam("userTypeId") Long userTypeId,
			@ApiParam(value = "Owner Id") @QueryParam("ownerId") Long ownerId,
			@ApiParam(value = "Event Id") @QueryParam("eventId") Long eventId,
			@ApiParam(value = "Date Type") @QueryParam("dateType") String dateType,
			@ApiParam(value = "Task Type") @QueryParam("taskType") String taskType,
			@ApiParam(value = "Task Status") @QueryParam("taskStatus") String taskStatus,
			@ApiParam(value = "From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam(value = "To Date Param") @QueryParam("toDate") DateParam toDateParam) {
		Date fromDate = null;
		Date toDate = null;
		if (fromDateParam != null) {
			fromDate = fromDateParam.getDate();
		}
		if (toDateParam != null) {
			toDate = toDateParam.getDate();
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EMMMinuteReportsModel> eventMeetingMinutesModelList = eventMeetingMinuteTasksService
				.getMinuteReportsGridData(dataListCriteria, ownerId, eventId, dateType, taskType, taskStatus, fromDate,
						toDate, userTypeId);
		// The count call repeats every filter of the paged call so that totalCount covers the same
		// rows. A new filter must be added to both calls.
		Long totalCount = (long) eventMeetingMinuteTasksService.getMinuteReportsGridData(null, ownerId, eventId,
				dateType, taskType, taskStatus, fromDate, toDate, userTypeId).size();

		List<WSEMMMinuteReportsModel> wsEventMeetingMinutesModelList = new ArrayList<WSEMMMinuteReportsModel>(
				eventMeetingMinutesModelList.size());
		for (EMMMinuteReportsModel eventMeetingMinutesModel : eventMeetingMinutesModelList) {
			WSEMMMinuteReportsModel wsEventMeetingMinutesModel = mapper.map(eventMeetingMinutesModel,
					WSEMMMinuteReportsModel.class);
			if (EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName()
					.equals(wsEventMeetingMinutesModel.getStatus())) {
				int noOfDaysOverdue = getNoOfDaysOverdueByDueDate(wsEventMeetingMinutesModel.getDueDate());
				if (noOfDaysOverdue != 0) {
					wsEventMeetingMinutesModel.setNoOfDaysOverdue(noOfDaysOverdue);
				}
			}
			wsEventMeetingMinutesModelList.add(wsEventMeetingMinutesModel);
		}
		return new GridData<WSEMMMinuteReportsModel>(page, totalCount,
				wsEventMeetingMinutesModelList, limit);
	}

	/**
	 * Dashlet of tasks owned by the posted user within the model's start and end dates. The
	 * model's limit and page overwrite the paging values in the criteria it also carries.
	 */
	@POST
	@Path("/getEMMEmployeeTaskAssignedDashlet")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSEMMMinuteReportsModel.class)
	public GridData<WSEMMMinuteReportsModel> getEMMEmployeeTaskAssignedDashlet(
			@ApiParam(value = "Course Dashlet Model") CourseDashletModel model) {

		// The model must include a DataListCriteria and a limit, because both are dereferenced
		// here.
		DataListCriteria dataListCriteria = model.getDataListCriteria();
		dataListCriteria.setRecordPerPage(new Long(model.getLimit().intValue()));
		dataListCriteria.setPageNo(model.getPage());

		List<EMMMinuteReportsModel> emmMinuteReportsModelList = eventMeetingMinuteTasksService.findByOwnerId(dataListCriteria, model.getUserId(), model.getStartDate(), model.getEndDate());
		Long totalCount = (long) eventMeetingMinuteTasksService.findByOwnerId(null, model.getUserId(), model.getStartDate(), model.getEndDate()).size();

		List<WSEMMMinuteReportsModel> wsEventMeetingMinutesModelList = new ArrayList<WSEMMMinuteReportsModel>(
				emmMinuteReportsModelList.size());
		for (EMMMinuteReportsModel eventMeetingMinutesModel : emmMinuteReportsModelList) {
			WSEMMMinuteReportsModel wsEventMeetingMinutesModel = mapper.map(eventMeetingMinutesModel,
					WSEMMMinuteReportsModel.class);
			// For rows from the TaskManagement module, the minute subject is copied into the event
			// name.
			if (TASK_MANAGEMENT.equals(wsEventMeetingMinutesModel.getModuleName())) {
				wsEventMeetingMinutesModel.setEventName(wsEventMeetingMinutesModel.getMinuteSubject());
			}
			// Unlike the other grids, this one computes overdue days for every row whatever its
			// status, so a completed row with a past due date also shows a count.
			int noOfDaysOverdue = getNoOfDaysOverdueByDueDate(wsEventMeetingMinutesModel.getDueDate());
			if (noOfDaysOverdue != 0) {
				wsEventMeetingMinutesModel.setNoOfDaysOverdue(noOfDaysOverdue);
			}
			wsEventMeetingMinutesModelList.add(wsEventMeetingMinutesModel);
		}
		// The page number sent back is the one copied from the model into the criteria.
		return new GridData<WSEMMMinuteReportsModel>(dataListCriteria.getPageNo(), totalCount,
				wsEventMeetingMinutesModelList, model.getLimit().intValue());
	}

	/**
	 * Sets a task's status from the employee portal, keeps the completion fields in line with it,
	 * and saves the task. It then records the owner's remark as a new remark row linked to the
	 * task, and it creates that row on every call whatever the remark holds.
	 */
	@POST
	@Path("/updateTaskStatusFromEmpPortal")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void updateTaskStatusFromEmpPortal(
			@ApiParam(value = "Event Meeting Minutes Task") WSEventMeetingMinutesTask wsEventMeetingMinutesTask) {
		// Only the id, status and owner remark are read from the payload; every other task field
		// comes from the stored task.
		EventMeetingMinutesTask eventMeetingMinutesTask = eventMeetingMinuteTasksService
				.findById(wsEventMeetingMinutesTask.getId());
		eventMeetingMinutesTask.setStatus(wsEventMeetingMinutesTask.getStatus());

		// On COMPLETED, the completion date becomes now and overdue days are recomputed against
		// today; when the result is 0, the stored overdue value stays as it was. Any other status
		// clears both fields.
		if (EventMeetingMinutesTaskStatusEnum.COMPLETED.toCodeName().equals(wsEventMeetingMinutesTask.getStatus())) {
			eventMeetingMinutesTask.setCompletionDate(new Date());
			int noOfDaysOverdue = getNoOfDaysOverdueByDueDate(eventMeetingMinutesTask.getDueDate());
			if (noOfDaysOverdue != 0) {
				eventMeetingMinutesTask.setNoOfDaysOverdue(noOfDaysOverdue);
			}
		} else {
			eventMeetingMinutesTask.setNoOfDaysOverdue(null);
			eventMeetingMinutesTask.setCompletionDate(null);
		}
		// A completed task that came from a forward also gets its forward date set to now.
		if(eventMeetingMinutesTask.getParentTaskId()!=null && EventMeetingMinutesTaskStatusEnum.COMPLETED.getCodeName().equals(wsEventMeetingMinutesTask.getStatus())) {
			eventMeetingMinutesTask.setForwardedDate(new Date());
		}
		eventMeetingMinuteTasksService.update(eventMeetingMinutesTask);
		EventMeetingMinutesTaskRemark eventMeetingMinutesTaskRemark = new EventMeetingMinutesTaskRemark();
		eventMeetingMinutesTaskRemark.setEventMeetingMinutesTask(eventMeetingMinutesTask);
		eventMeetingMinutesTaskRemark.setRemark(wsEventMeetingMinutesTask.getOwnerRemark());
		eventMeetingMinutesTaskRemarkService.create(eventMeetingMinutesTaskRemark);
	}

	/**
	 * Builds the minutes-of-meeting PDF from a JSON string posted in the exportDocumentData form
	 * field and returns it as a download. Example: userId 12 with report title Minutes gives the
	 * header "attachment; filename=12_Minutes.pdf".
	 */
	@POST
	@Path("/exportMeetingOfMinutesReport")
	@Produces({ "application/pdf" })
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportEventMeetingMinuteReport(
			@ApiParam(value = "Export Document Data String") @FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		// A new Jackson ObjectMapper parses the form value. Malformed JSON raises the declared
		// Jackson exceptions out of this method.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] pdfFile = eventMeetingMinutesService.generateMinutesOfMeetingReport(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/**
	 * Same flow as the report export, but the service builds the attendance sheet PDF. The file
	 * name is built the same way from userId and reportTitle.
	 */
	@POST
	@Path("/exportMeetingOfMinutesAttendanceSheet")
	@Produces({ "application/pdf" })
	@Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportMeetingAttendanceSheet(
			@ApiParam(value = "Export Document Data String") @FormParam("exportDocumentData") String exportDocumentDataString)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		byte[] pdfFile = eventMeetingMinutesService.generateMinutesOfMeetingAttendanceSheet(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/**
	 * Deletes "MOM" minutes only when none of its tasks is part of a forward chain. It returns the
	 * id when it deletes and 0 when it refuses, so callers read 0 as "not deleted".
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		EventMeetingMinutes eventMeetingMinutes = eventMeetingMinutesService.findById(id);
		// The loop stops at the first task that either has a parent (it was forwarded from another
		// task) or has child tasks (it was forwarded onward). Either case sets id to 0 and skips
		// the delete. Minutes with no tasks are deleted.
		for (EventMeetingMinutesTask eventMeetingMinutesTask : eventMeetingMinutes.getEventMeetingMinutesTasks()) {
			if (eventMeetingMinutesTask.getParentTaskId() != null) {
				id = 0L;
				break;
			}
			List<EventMeetingMinutesTask> list = eventMeetingMinuteTasksService
					.getAllChildTask(eventMeetingMinutesTask.getId());
			if (list != null && !list.isEmpty()) {
				id = 0L;
				break;
			}
		}
		// The id parameter doubles as the refusal flag set in the loop.
		if (id != 0L) {
			eventMeetingMinutesService.delete(id);
		}
		return id;
	}

	/**
	 * Returns a task's remarks, copying only the id, the text and the last update time into each
	 * payload object; the last update time serves as the remark date. An empty remark list gives
	 * an empty result.
	 */
	@Path("/findEventMeetingMinutesTaskRemarkByTaskId")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEventMeetingMinutesTaskRemark.class, responseContainer = "List")
	public List<WSEventMeetingMinutesTaskRemark> findEventMeetingMinutesTaskRemarkByTaskId(
			@ApiParam(value = "Event Meeting Minutes Task Id") @QueryParam("eventMeetingMinutesTaskId") Long eventMeetingMinutesTaskId) {
		List<EventMeetingMinutesTaskRemark> eventMeetingMinutesTaskRemarkList = eventMeetingMinutesTaskRemarkService
				.findByTaskId(eventMeetingMinutesTaskId);
		List<WSEventMeetingMinutesTaskRemark> list = new ArrayList<WSEventMeetingMinutesTaskRemark>(
				eventMeetingMinutesTaskRemarkList.size());
		WSEventMeetingMinutesTaskRemark wsEventMeetingMinutesTaskRemark = null;
		for (EventMeetingMinutesTaskRemark eventMeetingMinutesTaskRemark : eventMeetingMinutesTaskRemarkList) {
			wsEventMeetingMinutesTaskRemark = new WSEventMeetingMinutesTaskRemark();
			wsEventMeetingMinutesTaskRemark.setId(eventMeetingMinutesTaskRemark.getId());
			wsEventMeetingMinutesTaskRemark.setRemark(eventMeetingMinutesTaskRemark.getRemark());
			wsEventMeetingMinutesTaskRemark.setRemarkDate(eventMeetingMinutesTaskRemark.getLastUpdate());
			list.add(wsEventMeetingMinutesTaskRemark);
		}
		return list;
	}

	/**
	 * Returns the minutes that the service's findAllPreviousMinute query finds for the event, each
	 * mapped one to one with no added fields.
	 */
	@GET
	@Path("/findAllPreviousMinute")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEventMeetingMinutes.class, responseContainer = "List")
	public List<WSEventMeetingMinutes> findAllPreviousMinute(
			@ApiParam(value = "Event Id") @QueryParam("eventId") Long eventId) {
		List<EventMeetingMinutes> eventMeetingMinutesList = eventMeetingMinutesService
				.findAllPreviousMinute(eventId);
		List<WSEventMeetingMinutes> wsEventMeetingMinutesList = new ArrayList<WSEventMeetingMinutes>(eventMeetingMinutesList.size());
		for (EventMeetingMinutes eventMeetingMinutes : eventMeetingMinutesList) {
			wsEventMeetingMinutesList.add(mapper.map(eventMeetingMinutes, WSEventMeetingMinutes.class));
		}
		return wsEventMeetingMinutesList;
	}

	/**
	 * Lists the tasks the service returns for the minutes id. Overdue days are computed here only
	 * for those whose status is PENDING.
	 */
	@GET
	@Path("/findAllPendingTaskByMinuteId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEventMeetingMinutesTask.class, responseContainer = "List")
	public List<WSEventMeetingMinutesTask> findAllPendingTaskByMinuteId(
			@ApiParam(value = "Minute Id") @QueryParam("minuteId") Long minuteId) {
		List<EventMeetingMinutesTask> eventMeetingMinutesTaskList = eventMeetingMinuteTasksService
				.findAllPendingTaskByMinuteId(minuteId);
		List<WSEventMeetingMinutesTask> wsEventMeetingMinutesList = new ArrayList<WSEventMeetingMinutesTask>(
				eventMeetingMinutesTaskList.size());
		for (EventMeetingMinutesTask eventMeetingMinutesTask : eventMeetingMinutesTaskList) {
			if (EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName().equals(eventMeetingMinutesTask.getStatus())) {
				// The overdue value is written onto the loaded task entity before mapping, so it
				// appears in the mapped payload.
				int noOfDaysOverdue = getNoOfDaysOverdueByDueDate(eventMeetingMinutesTask.getDueDate());
				if (noOfDaysOverdue != 0) {
					eventMeetingMinutesTask.setNoOfDaysOverdue(noOfDaysOverdue);
				}
			}
			wsEventMeetingMinutesList.add(mapper.map(eventMeetingMinutesTask, WSEventMeetingMinutesTask.class));
		}
		return wsEventMeetingMinutesList;
	}

	/**
	 * Returns a task's forward history as report rows, mapped one to one.
	 */
	@Path("/findEMMTaskForwardedHistoryByTaskId")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEMMMinuteReportsModel.class, responseContainer = "List")
	public List<WSEMMMinuteReportsModel> findEMMTaskForwardedHistoryByTaskId(
			@ApiParam(value = "Event Meeting Minutes Task Id") @QueryParam("eventMeetingMinutesTaskId") Long eventMeetingMinutesTaskId) {
		List<EMMMinuteReportsModel> emmMinuteReportsModelList = eventMeetingMinuteTasksService
				.findEMMTaskForwardedHistoryByTaskId(eventMeetingMinutesTaskId);
		List<WSEMMMinuteReportsModel> wsemmMinuteReportsModelList = new ArrayList<WSEMMMinuteReportsModel>(
				emmMinuteReportsModelList.size());
		for (EMMMinuteReportsModel emmMinuteReportsModel : emmMinuteReportsModelList) {
			wsemmMinuteReportsModelList.add(mapper.map(emmMinuteReportsModel, WSEMMMinuteReportsModel.class));
		}
		return wsemmMinuteReportsModelList;
	}

	/**
	 * Lets the client check a subject before saving. It answers "EXIST" when the service finds
	 * minutes with that subject for the given event and module, and NOTEXIST otherwise. save runs
	 * the same check itself, with a null event and the "MOM" module.
	 */
	@GET
	@Path("/uniqueMinuteSubject")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class)
	public WSNameValue uniqueMinuteSubject(@ApiParam(value = "Event Id") @QueryParam("eventId") Long eventId,
			@ApiParam(value = "Minute Subject") @QueryParam("minuteSubject") String minuteSubject,
			@ApiParam(value = "Module Name") @QueryParam("moduleName") String moduleName) {
		EventMeetingMinutes eventMeetingMinutes = eventMeetingMinutesService.uniqueMinuteSubject(eventId, minuteSubject,
				moduleName);
		WSNameValue wsNameValue = new WSNameValue();
		if (eventMeetingMinutes != null) {
			wsNameValue.setCode("EXIST");
		} else {
			wsNameValue.setCode(NOTEXIST);
		}
		return wsNameValue;
	}

	/**
	 * Creates a TaskManagement record, which reuses the minutes entity and its tasks, for the
	 * current academy location, then fires TASK_EVENT_ASSIGN. No subject check is done, so the
	 * reply code is always NOTEXIST.
	 */
	@POST
	@Path("/createTaskManagement")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = WSNameValue.class)
	public WSNameValue saveTaskManagement(@ApiParam(value = "Event Meeting Minutes") WSEventMeetingMinutes wsEventMeetingMinutes) {
		EventMeetingMinutes eventMeetingMinutes = mapper.map(wsEventMeetingMinutes, EventMeetingMinutes.class);
		WSNameValue wsNameValue = new WSNameValue();
		wsNameValue.setCode(NOTEXIST);
		// Completion fields follow the same rule as in update: completed tasks are stamped now and
		// get their overdue days recomputed, while all others have both fields cleared. Parent
		// task ids are not rewritten here.
		for (EventMeetingMinutesTask eventMeetingMinutesTask : eventMeetingMinutes.getEventMeetingMinutesTasks()) {
			if (EventMeetingMinutesTaskStatusEnum.COMPLETED.toCodeName().equals(eventMeetingMinutesTask.getStatus())) {
				eventMeetingMinutesTask.setCompletionDate(new Date());
				int noOfDaysOverdue = getNoOfDaysOverdueByDueDate(eventMeetingMinutesTask.getDueDate());
				if (noOfDaysOverdue != 0) {
					eventMeetingMinutesTask.setNoOfDaysOverdue(noOfDaysOverdue);
				}
			} else {
				eventMeetingMinutesTask.setNoOfDaysOverdue(null);
				eventMeetingMinutesTask.setCompletionDate(null);
			}
			eventMeetingMinutesTask.setEventMeetingMinutes(eventMeetingMinutes);
		}
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		// The location is attached as a new entity that carries only its id, taken from
		// academiaHelper.
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		eventMeetingMinutes.setAcademyLocation(academyLocation);
		eventMeetingMinutes.setModuleName(TASK_MANAGEMENT);
		// The event's single context value is the id that create returns for the whole record, not
		// one id per task as in save. The event is skipped when create returns null.
		Long taskId = eventMeetingMinutesService.create(eventMeetingMinutes);
		if(taskId!=null) {
			Object[] contextData = {  taskId };
			userTriggeredEventProcessorService.processEvent("TASK_EVENT_ASSIGN", contextData);
		}
		return wsNameValue;
	}

	/**
	 * Updates a TaskManagement record and first deletes stored tasks that the payload no longer
	 * contains. Example: with stored task ids 1, 2 and 3 and a payload holding ids 1 and 3 plus
	 * one task without an id, task 2 is deleted, and the new task is not among the ids compared.
	 */
	@POST
	@Path("/updateTaskManagement")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Update Record", response = Long.class)
	public Long updateTaskManagement(@ApiParam(value = "Event Meeting Minutes") WSEventMeetingMinutes wsEventMeetingMinutes) {
		EventMeetingMinutes eventMeetingMinutes = mapper.map(wsEventMeetingMinutes, EventMeetingMinutes.class);
		List<Long> uiExistingTaskIDs = new ArrayList<>();
		List<Long> dbExistingTaskIDs = new ArrayList<>();
		for (EventMeetingMinutesTask eventMeetingMinutesTask : eventMeetingMinutes.getEventMeetingMinutesTasks()) {
			if (EventMeetingMinutesTaskStatusEnum.COMPLETED.toCodeName().equals(eventMeetingMinutesTask.getStatus())) {
				eventMeetingMinutesTask.setCompletionDate(new Date());
				int noOfDaysOverdue = getNoOfDaysOverdueByDueDate(eventMeetingMinutesTask.getDueDate());
				if (noOfDaysOverdue != 0) {
					eventMeetingMinutesTask.setNoOfDaysOverdue(noOfDaysOverdue);
				}
			} else {
				eventMeetingMinutesTask.setNoOfDaysOverdue(null);
				eventMeetingMinutesTask.setCompletionDate(null);
			}
			// Only tasks that already have an id are compared against the stored set.
			if (eventMeetingMinutesTask.getId() != null) {
				uiExistingTaskIDs.add(eventMeetingMinutesTask.getId());
			}
			eventMeetingMinutesTask.setEventMeetingMinutes(eventMeetingMinutes);
		}
		// The stored record is loaded by the payload's id to find which tasks existed before this
		// update.
		EventMeetingMinutes eventMeetingMinutesDB = eventMeetingMinutesService
				.findById(wsEventMeetingMinutes.getId());
		for (EventMeetingMinutesTask eventMeetingMinutesTaskDB : eventMeetingMinutesDB.getEventMeetingMinutesTasks()) {
			if (eventMeetingMinutesTaskDB.getId() != null) {
				dbExistingTaskIDs.add(eventMeetingMinutesTaskDB.getId());
			}
		}
		// The ids left after the payload's ids are removed are the dropped tasks. The task service
		// deletes each one before the record itself is updated.
		dbExistingTaskIDs.removeAll(uiExistingTaskIDs);
		for (Long idInDB : dbExistingTaskIDs) {
			eventMeetingMinuteTasksService.delete(idInDB);
		}
		// On each update, the location is set to the one from academiaHelper, whatever the payload
		// carried.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		eventMeetingMinutes.setAcademyLocation(academyLocation);
		eventMeetingMinutes.setModuleName(TASK_MANAGEMENT);
		eventMeetingMinutesService.update(eventMeetingMinutes);
		return eventMeetingMinutes.getId();
	}

	/**
	 * Deletes a TaskManagement record by id without the forward-chain checks that delete performs,
	 * and always returns the given id.
	 */
	@DELETE
	@Path("/deleteTaskManagement")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long deleteTaskManagement(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		eventMeetingMinutesService.delete(id);
		return id;
	}

	/**
	 * Tasks owned by ownerId, paged in the service, with a second unpaged call for the total. Each
	 * row gets a serial number, the assigner's remark, and overdue days when it is pending.
	 */
	@GET
	@Path("/getMyTasksGridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSEMMMinuteReportsModel.class)
	public GridData<WSEMMMinuteReportsModel> getMyTasksGridData(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Owner Id") @QueryParam("ownerId") Long ownerId,
			@ApiParam(value = "Task Status") @QueryParam("taskStatus") String taskStatus,
			@ApiParam(value = "From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam(value = "To Date Param") @QueryParam("toDate") DateParam toDateParam) {
		Date fromDate = null;
		Date toDate = null;
		if (fromDateParam != null) {
			fromDate = fromDateParam.getDate();
		}
		if (toDateParam != null) {
			toDate = toDateParam.getDate();
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EMMMinuteReportsModel> eventMeetingMinutesModelList = eventMeetingMinuteTasksService
				.getMyTasksGridData(dataListCriteria, ownerId, taskStatus, fromDate, toDate);
		Long totalCount = (long) eventMeetingMinuteTasksService.getMyTasksGridData(null, ownerId, taskStatus, fromDate, toDate)
				.size();

		List<WSEMMMinuteReportsModel> wsEventMeetingMinutesModelList = new ArrayList<WSEMMMinuteReportsModel>(
				eventMeetingMinutesModelList.size());
		// serialNo starts at 1 on each call, so it numbers rows within the returned page only.
		// Example: with limit 10, page 2 also shows 1 to 10.
		int serialNo = 0;
		for (EMMMinuteReportsModel eventMeetingMinutesModel : eventMeetingMinutesModelList) {
			WSEMMMinuteReportsModel wsEventMeetingMinutesModel = mapper.map(eventMeetingMinutesModel,
					WSEMMMinuteReportsModel.class);
			serialNo++;
			wsEventMeetingMinutesModel.setSerialNo(serialNo);
			// assignedByRemark is copied from the model after mapping, so it replaces whatever the
			// mapper set for that field.
			wsEventMeetingMinutesModel.setAssignedByRemark(eventMeetingMinutesModel.getAssignedByRemark());
			// When the owner is also the minute taker, the taker's name is replaced by "Self
			// Assigned".
			if (wsEventMeetingMinutesModel.getMinuteTakerId() != null
					&& wsEventMeetingMinutesModel.getMinuteTakerId().equals(ownerId)) {
				wsEventMeetingMinutesModel.setMinuteTakerPrintName("Self Assigned");
			}
			if (EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName()
					.equals(wsEventMeetingMinutesModel.getStatus())) {
				int noOfDaysOverdue = getNoOfDaysOverdueByDueDate(wsEventMeetingMinutesModel.getDueDate());
				if (noOfDaysOverdue != 0) {
					wsEventMeetingMinutesModel.setNoOfDaysOverdue(noOfDaysOverdue);
				}
			}
			wsEventMeetingMinutesModelList.add(wsEventMeetingMinutesModel);
		}
		return new GridData<WSEMMMinuteReportsModel>(page, totalCount,
				wsEventMeetingMinutesModelList, limit);
	}

	/**
	 * Task report grid that also filters on loggedInUserId, using the same paged call plus count
	 * call as the minute report grid. The query parameter typeOfTask is bound to the dateType
	 * argument and passed on in that position.
	 */
	@GET
	@Path("/getTaskReportsGridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSEMMMinuteReportsModel.class)
	public GridData<WSEMMMinuteReportsModel> getTaskReportsGridData(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "User Type Id") @QueryParam("userTypeId") Long userTypeId,
			@ApiParam(value = "Owner Id") @QueryParam("ownerId") Long ownerId,
			@ApiParam(value = "Date Type") @QueryParam("typeOfTask") String dateType,
			@ApiParam(value = "Task Status") @QueryParam("taskStatus") String taskStatus,
			@ApiParam(value = "From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam(value = "To Date Param") @QueryParam("toDate") DateParam toDateParam,
			@ApiParam(value = "Logged In User Id") @QueryParam("loggedInUserId") Long loggedInUserId) {
		Date fromDate = null;
		Date toDate = null;
		if (fromDateParam != null) {
			fromDate = fromDateParam.getDate();
		}
		if (toDateParam != null) {
			toDate = toDateParam.getDate();
		}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EMMMinuteReportsModel> eventMeetingMinutesModelList = eventMeetingMinuteTasksService
				.getTaskReportsGridData(dataListCriteria, ownerId, dateType, taskStatus, fromDate, toDate, userTypeId,
						loggedInUserId);
		Long totalCount = (long) eventMeetingMinuteTasksService
				.getTaskReportsGridData(null, ownerId, dateType, taskStatus, fromDate, toDate, userTypeId, loggedInUserId)
				.size();

		List<WSEMMMinuteReportsModel> wsEventMeetingMinutesModelList = new ArrayList<WSEMMMinuteReportsModel>(
				eventMeetingMinutesModelList.size());
		for (EMMMinuteReportsModel eventMeetingMinutesModel : eventMeetingMinutesModelList) {
			WSEMMMinuteReportsModel wsEventMeetingMinutesModel = mapper.map(eventMeetingMinutesModel,
					WSEMMMinuteReportsModel.class);
			if (EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName()
					.equals(wsEventMeetingMinutesModel.getStatus())) {
				int noOfDaysOverdue = getNoOfDaysOverdueByDueDate(wsEventMeetingMinutesModel.getDueDate());
				if (noOfDaysOverdue != 0) {
					wsEventMeetingMinutesModel.setNoOfDaysOverdue(noOfDaysOverdue);
				}
			}
			wsEventMeetingMinutesModelList.add(wsEventMeetingMinutesModel);
		}
		return new GridData<WSEMMMinuteReportsModel>(page, totalCount,
				wsEventMeetingMinutesModelList, limit);
	}

	/**
	 * Returns two rows for a chart: pending first with id 1, then completed with id 2. Each holds
	 * its count as value and its percentage as second value. Tasks with any other status are not
	 * counted and are left out of the percentage base.
	 */
	@GET
	@Path("/getGraphicalReports")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
	public List<NameValueModel> getGraphicalReports(
			@ApiParam(value = "From Date Param") @QueryParam("fromDate") DateParam fromDateParam,
			@ApiParam(value = "To Date Param") @QueryParam("toDate") DateParam toDateParam,
			@ApiParam(value = "Logged In User Id") @QueryParam("loggedInUserId") Long loggedInUserId) {
		Date fromDate = null;
		Date toDate = null;
		if (fromDateParam != null) {
			fromDate = fromDateParam.getDate();
		}
		if (toDateParam != null) {
			toDate = toDateParam.getDate();
		}
		List<EMMMinuteReportsModel> eventMeetingMinutesModelList = eventMeetingMinuteTasksService
				.getGraphicalReports(fromDate, toDate, loggedInUserId);
		List<NameValueModel> nameValueModelList = new ArrayList<NameValueModel>();
		int noOfPendingTask = 0;
		int noOfCompletedTask = 0;
		for (EMMMinuteReportsModel eventMeetingMinutesModel : eventMeetingMinutesModelList) {

			if (EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName().equals(eventMeetingMinutesModel.getStatus())) {
				noOfPendingTask++;
			} else if (EventMeetingMinutesTaskStatusEnum.COMPLETED.toCodeName()
					.equals(eventMeetingMinutesModel.getStatus())) {
				noOfCompletedTask++;

			}
		}
		String pendingPercentageStr = "";
		String completedPercentageStr = "";
		// Percentages are shares of pending plus completed. Example: 1 pending and 2 completed
		// give 33.3 and 66.7. With neither kind present, both percentage strings stay empty and
		// both counts are "0".
		int totalNoOfTask = (noOfPendingTask + noOfCompletedTask);
		if (totalNoOfTask > 0) {
			double pendingPercentage = 0.00;
			double completedPercentage = 0.00;

			if (noOfPendingTask > 0) {
				pendingPercentage = ((double) noOfPendingTask / (double) totalNoOfTask) * 100;
			}

			if (noOfCompletedTask > 0) {
				completedPercentage = ((double) noOfCompletedTask / (double) totalNoOfTask) * 100;
			}
			// The formatter uses the default locale, so the decimal separator follows the server
			// locale. It shows at most one decimal with HALF_EVEN rounding, so 12.25 prints as
			// 12.2, and with a minimum of zero decimals 50.0 prints as 50.
			NumberFormat df = DecimalFormat.getInstance();
			df.setMinimumFractionDigits(0);
			df.setMaximumFractionDigits(1);
			df.setRoundingMode(RoundingMode.HALF_EVEN);

			pendingPercentageStr = df.format(pendingPercentage);
			completedPercentageStr = df.format(completedPercentage);

		}

		NameValueModel nameValueModelForPending = new NameValueModel();
		nameValueModelForPending.setId(1l);
		nameValueModelForPending.setCode(EventMeetingMinutesTaskStatusEnum.PENDING.toCodeName());
		nameValueModelForPending.setValue(String.valueOf(noOfPendingTask));
		nameValueModelForPending.setSecondValue(pendingPercentageStr);

		NameValueModel nameValueModelCompleted = new NameValueModel();
		nameValueModelCompleted.setId(2l);
		nameValueModelCompleted.setCode(EventMeetingMinutesTaskStatusEnum.COMPLETED.toCodeName());
		nameValueModelCompleted.setValue(String.valueOf(noOfCompletedTask));
		nameValueModelCompleted.setSecondValue(completedPercentageStr);

		nameValueModelList.add(nameValueModelForPending);
		nameValueModelList.add(nameValueModelCompleted);

		return nameValueModelList;
	}

	/**
	 * Returns a task's remarks straight from the task service, which already returns payload
	 * objects.
	 */
	@Path("/findRemrkByTaskId")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSEventMeetingMinutesTaskRemark.class, responseContainer = "List")
	public List<WSEventMeetingMinutesTaskRemark> findRemrkByTaskId(@QueryParam("taskId") Long taskId) {
		return eventMeetingMinuteTasksService.findRemarkByTaskId(taskId);
	}
}
