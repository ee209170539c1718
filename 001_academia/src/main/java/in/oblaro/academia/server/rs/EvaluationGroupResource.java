/*
 * Exposes evaluation group operations as JAX-RS endpoints under /evaluationGroup, and every
 * endpoint has a Spring Security authority check. Most read endpoints call one
 * EvaluationGroupService method, map each returned model to a web entity with the shared Dozer
 * mapper, and return the list. The write endpoints go the other way. They map the incoming
 * WSEvaluationGroup to an EvaluationGroup entity, attach program, batch, seat type, center and
 * skip-day children built from bare ids, and hand that graph to the service. findById and update
 * share the skip-day format: findById sends each weekday's code value, and update upper-cases
 * incoming values to look the Weekday up again. Several finders take the academy location from
 * AcademiaHelper rather than from the request.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.EvaluationGroupStatusEnum;
import in.oblaro.academia.common.enumeration.Weekday;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAvailableBatchesModel;
import in.oblaro.academia.common.wsentity.WSEvaluationGroup;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupAvailableBatchDates;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueEvalGroupModel;
import in.oblaro.academia.common.wsentity.WSProgramAndBatchList;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupCenterMaster;
import in.oblaro.academia.server.entity.EvaluationGroupDaysToSkip;
import in.oblaro.academia.server.entity.EvaluationGroupSeatType;
import in.oblaro.academia.server.entity.ExamCenter;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AvailableBatchesModel;
import in.oblaro.academia.server.model.EvalGroupCenterIdAndCenterIdModel;
import in.oblaro.academia.server.model.EvaluationGroupAvailableBatchDatesModel;
import in.oblaro.academia.server.model.NameValueEvalGroupModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramAndBatchListModel;
import in.oblaro.academia.server.service.EvaluationGroupCenterMasterService;
import in.oblaro.academia.server.service.EvaluationGroupCenterService;
import in.oblaro.academia.server.service.EvaluationGroupDaysToSkipService;
import in.oblaro.academia.server.service.EvaluationGroupScheduleDateService;
import in.oblaro.academia.server.service.EvaluationGroupSeatTypeService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * This Class is used for to create Apis for all CRUD operations and screen related operations
 *
 */
@Component
@Path("/evaluationGroup")
@Api(value = "Evaluation Group Resource")
public class EvaluationGroupResource {

	/**
	 * Service for the evaluation group rows themselves. Almost every endpoint goes through it,
	 * from create and checkUpdate to the many finder queries.
	 */
	@Autowired
	private EvaluationGroupService evaluationGroupService;

	/**
	 * Supplies the centers already selected for a group when findById builds its response.
	 */
	@Autowired
	private EvaluationGroupCenterMasterService evaluationGroupCenterMasterService;

	/**
	 * update uses this to list a group's existing seat type rows and delete them before new ones
	 * are attached.
	 */
	@Autowired
	private EvaluationGroupSeatTypeService evaluationGroupSeatTypeService;

	/**
	 * Answers whether a group is already tied to detail sequences, which blocks editing in
	 * findById. findAllAvailDates also uses it to get dates already used by the group's schedule.
	 */
	@Autowired
	private EvaluationGroupScheduleDateService evaluationGroupScheduleDateService;

	/**
	 * Gives update the exam centers already linked to a group, so that only newly selected centers
	 * get new rows.
	 */
	@Autowired
	private EvaluationGroupCenterService evaluationGroupCenterService;

	/**
	 * Shared Dozer mapper. It copies matching properties between server entities or models and the
	 * web entities, in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Source of the logged-in user's academy location. Several finders use it instead of taking a
	 * location parameter.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Reads, deletes and bulk-creates a group's weekday skip rows. findById, update and delete all
	 * depend on it.
	 */
	@Autowired
	private EvaluationGroupDaysToSkipService evaluationGroupDaysToSkipService;
	
	/**
	 * Only delete writes to this logger, when removing a group throws.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	/**
	 * This Api is used to find Evaluation Group by Id
	 * @param id
	 * @return a instance of {@link WSEvaluationGroup}
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationGroup findById(@QueryParam("id") final Long id) {
		// The entity is loaded first, and its id then keys the seat type and center lookups. The
		// id passed in must therefore match an existing group.
		EvaluationGroup evaluationGroup = evaluationGroupService.findById(id);
		List<NameValueModel> seatTypes = evaluationGroupService.findAllSeatTypeByEvaluationGroupId(evaluationGroup.getId());
		List<NameValueModel> selectedCenters = evaluationGroupCenterMasterService.findCenterMasterByEvaluationGroupId(evaluationGroup.getId());
		List<WSNameValue> wsSeatTypes = new ArrayList<>(seatTypes.size());
		List<WSNameValue> wsSelectedCenters = new ArrayList<>(selectedCenters.size());

		// A null program name filter asks for all program and batch rows of the group. Each row
		// overwrites the program and batch on the entity, so when there are several rows the
		// response carries the last one.
		List<ProgramAndBatchListModel> programAndBatchListModels = evaluationGroupService.findAllProgramAndBatchByEvaluationGroupId(id, null);
		for (ProgramAndBatchListModel programAndBatchListModel : programAndBatchListModels) {
			// Only the id and name are filled in. These objects just carry values into the mapped
			// response and are not loaded records.
			Program program = new Program();
			Batch batch = new Batch();
			program.setId(programAndBatchListModel.getProgramId());
			program.setProgramName(programAndBatchListModel.getProgramName());
			batch.setId(programAndBatchListModel.getBatchId());
			batch.setBatchName(programAndBatchListModel.getBatchName());
			evaluationGroup.setProgram(program);
			evaluationGroup.setBatch(batch);
		}
		// Dozer copies the matching scalar fields. The ids of related records and the formatted
		// dates are set by hand below, because the web entity holds them as flat values.
		WSEvaluationGroup wsEvaluationGroup = mapper.map(evaluationGroup, WSEvaluationGroup.class);
		// This needs program and batch to be present on the entity, either from the loop above or
		// from the loaded record.
		wsEvaluationGroup.setProgramId(evaluationGroup.getProgram().getId());
		wsEvaluationGroup.setBatchId(evaluationGroup.getBatch().getId());
		// Distribution mode, fee plan and approver are optional. Each id is sent as null when its
		// relation is absent.
		wsEvaluationGroup.setDistributionModeId(evaluationGroup.getDistributionMode() != null ? evaluationGroup.getDistributionMode().getId() : null);
		wsEvaluationGroup.setFeePlanId(evaluationGroup.getFeePlan() != null ? evaluationGroup.getFeePlan().getId() : null);
		wsEvaluationGroup.setApproverId(evaluationGroup.getApprover()!=null ? evaluationGroup.getApprover().getId() : null);

		// Both exam window dates are also sent as strings, formatted by DateUtil in day, month,
		// year order.
		wsEvaluationGroup.setExamdateFromStr(DateUtil.formatDateToStringDDMMYYYY(evaluationGroup.getExamdateFrom()));
		wsEvaluationGroup.setExamdateTillStr(DateUtil.formatDateToStringDDMMYYYY(evaluationGroup.getExamdateTill()));

		for (NameValueModel seatType : seatTypes) {
			wsSeatTypes.add(mapper.map(seatType, WSNameValue.class));
		}
		wsEvaluationGroup.setSeatTypes(wsSeatTypes);
		for (NameValueModel selectedCenter : selectedCenters) {
			wsSelectedCenters.add(mapper.map(selectedCenter, WSNameValue.class));
		}
		wsEvaluationGroup.setSelectedCenters(wsSelectedCenters);
		// Editing is allowed only when no detail sequence uses the group and its status matches
		// PENDING, ignoring case. With no sequences, status "pending" gives true and "CLOSED"
		// gives false. Any group with a detail sequence gives false whatever its status.
		if (evaluationGroupScheduleDateService.isEvaluationGroupMappedWithdetailSequence(id)) {
			wsEvaluationGroup.setWhetherEditable(false);
		} else {
			if (!evaluationGroup.getEvaluationGroupStatus().equalsIgnoreCase(EvaluationGroupStatusEnum.PENDING.toValue())) {
				wsEvaluationGroup.setWhetherEditable(false);
			} else {
				wsEvaluationGroup.setWhetherEditable(true);
			}
		}
		// Sets the not-started flag from the exam end date; see checkEvaluationGroupStatus.
		this.checkEvaluationGroupStatus(evaluationGroup, wsEvaluationGroup);
		// The skip-day list is set only when rows exist. With no rows, examSkipDay keeps whatever
		// default the web entity has.
		List<EvaluationGroupDaysToSkip> evaluationGroupDaysToSkip = evaluationGroupDaysToSkipService.findByGroupId(id);
		if(!evaluationGroupDaysToSkip.isEmpty()) {
			List<WSNameValue> skipWs = new ArrayList<>();
			for(EvaluationGroupDaysToSkip egts : evaluationGroupDaysToSkip) {
				WSNameValue ws = new WSNameValue();
				// The value carries the weekday's code value and the id is the skip row's own id.
				// update reads the value back and upper-cases it to find the Weekday again.
				ws.setValue(egts.getWeekday().getCodeValue());
				ws.setId(egts.getId());
				skipWs.add(ws);
			}
			wsEvaluationGroup.setExamSkipDay(skipWs);
		}
		// The first batch's start time is also sent as a string formatted by DateUtil.formatTime.
		String startTimeFormatted = DateUtil.formatTime(evaluationGroup.getStartTimeOfFirstBatch());
		wsEvaluationGroup.setStartTimeFormatted(startTimeFormatted);
		return wsEvaluationGroup;
	}

	/**
	 * Sets isEvaluationGroupNotStarted by comparing today's date, in the server's default time
	 * zone, with the group's exam end date. It changes only the web entity, never the stored
	 * group.
	 */
	private void checkEvaluationGroupStatus(EvaluationGroup evaluationGroup, WSEvaluationGroup wsEvaluationGroup) {
		Date examdateTillDate = evaluationGroup.getExamdateTill();
		// The cast requires getExamdateTill to return a java.sql.Date. Any other Date subtype
		// throws ClassCastException, and a null end date fails on toLocalDate.
		LocalDate examdateTill = ((java.sql.Date) examdateTillDate).toLocalDate();
		LocalDate currentDate = LocalDate.now();

		// Today itself still counts. With an end date of 10 March the flag is true on 9 and 10
		// March and false from 11 March on.
		if ((currentDate.isBefore(examdateTill) || currentDate.isEqual(examdateTill))) {
			wsEvaluationGroup.setIsEvaluationGroupNotStarted(true);
		} else {
			wsEvaluationGroup.setIsEvaluationGroupNotStarted(false);
		}
		
	}

	/**
	 * This Api is used to create Evaluation Group Record
	 * @param wsEvaluationGroup
	 * @return
	 * @throws ValidationException
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(final WSEvaluationGroup wsEvaluationGroup) throws ValidationException {

		// When the flag is REGISTER_FOR_ASSESSMENT_GROUP, the service first checks whether the
		// program, batch and term are already mapped to a group. If they are, nothing is saved and
		// -1 is returned instead of a new id. The application flag must be non-null, since
		// equalsIgnoreCase is called on it.
		if(wsEvaluationGroup.getApplicationFlag().equalsIgnoreCase("REGISTER_FOR_ASSESSMENT_GROUP")) {
			Boolean isGroupCreated = evaluationGroupService.checkAlreadyMappedProgBatchTerm(wsEvaluationGroup);
			if(isGroupCreated) {
				return -1l;
			}
		}

		// This builds the entity graph. Program and batch are references holding only an id, and
		// each seat type and center becomes a child row that points back to this group.
		EvaluationGroup evaluationGroup = mapper.map(wsEvaluationGroup, EvaluationGroup.class);
		Program program = new Program();
		program.setId(wsEvaluationGroup.getProgramId());
		Batch batch = new Batch();
		batch.setId(wsEvaluationGroup.getBatchId());
		evaluationGroup.setProgram(program);
		evaluationGroup.setBatch(batch);
		List<WSNameValue> seatTypes = wsEvaluationGroup.getSeatTypes();
		Set<EvaluationGroupSeatType> evaluationGroupSeatTypeset = new HashSet<>(0);
		// Each incoming id is a program-batch seat configuration id, not a seat type row id. The
		// list must be non-null; an empty list saves the group with no seat type rows.
		for (WSNameValue wsNameValue : seatTypes) {
			EvaluationGroupSeatType evaluationGroupSeatType = new EvaluationGroupSeatType();
			ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
			programBatchSeatConfiguration.setId(wsNameValue.getId());
			evaluationGroupSeatType.setEvaluationGroup(evaluationGroup);
			evaluationGroupSeatType.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
			evaluationGroupSeatTypeset.add(evaluationGroupSeatType);
		}
		evaluationGroup.setEvaluationGroupSeatTypes(evaluationGroupSeatTypeset);
		List<WSNameValue> selectedCenters = wsEvaluationGroup.getSelectedCenters();
		Set<EvaluationGroupCenterMaster> evaluationGroupCenterMasters = new HashSet<>(0);
		// Each selected center id becomes an exam center reference inside a center master row for
		// this group. As with seat types, the list must be non-null.
		for (WSNameValue wsNameValue : selectedCenters) {
			EvaluationGroupCenterMaster evaluationGroupCenterMaster = new EvaluationGroupCenterMaster();
			ExamCenter examCenter = new ExamCenter();
			examCenter.setId(wsNameValue.getId());
			evaluationGroupCenterMaster.setEvaluationGroup(evaluationGroup);
			evaluationGroupCenterMaster.setExamCenter(examCenter);
			evaluationGroupCenterMasters.add(evaluationGroupCenterMaster);
		}
		evaluationGroup.setEvaluationGroupCenterMasters(evaluationGroupCenterMasters);
		// The raw web entity is passed to the service along with the mapped entity. The value the
		// service returns is returned to the client unchanged.
		return evaluationGroupService.create(evaluationGroup, wsEvaluationGroup);
	}

	/**
	 * This Api is used to update Evaluation Group
	 * @param wsEvaluationGroup
	 * @return
	 * @throws ValidationException
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean update(WSEvaluationGroup wsEvaluationGroup) throws ValidationException {
		// Uses the same mapping as save, but update replaces seat types, merges centers and
		// rebuilds skip days instead of creating every child row afresh.
		EvaluationGroup evaluationGroup = mapper.map(wsEvaluationGroup, EvaluationGroup.class);
		Program program = new Program();
		program.setId(wsEvaluationGroup.getProgramId());
		Batch batch = new Batch();
		batch.setId(wsEvaluationGroup.getBatchId());
		evaluationGroup.setProgram(program);
		evaluationGroup.setBatch(batch);
		List<WSNameValue> seatTypes = wsEvaluationGroup.getSeatTypes();
		Set<EvaluationGroupSeatType> evaluationGroupSeatTypeset = new HashSet<>(0);
		// Unless the incoming status is CLOSED (ignoring case), every stored seat type row is
		// deleted first, so the incoming list fully replaces the old one. These deletes run before
		// checkUpdate, whatever checkUpdate later returns.
		if(!evaluationGroup.getEvaluationGroupStatus().equalsIgnoreCase(EvaluationGroupStatusEnum.CLOSED.toValue())) {
			List<NameValueModel> existingSeatTypes = evaluationGroupSeatTypeService.findAllEvaluationGroupSeatTypeByEvaluationGroupId(evaluationGroup.getId());
			for(NameValueModel nameValueModel : existingSeatTypes) {
				evaluationGroupSeatTypeService.delete(nameValueModel.getId());
			}
		}
		// New seat type rows are built for each incoming id, whatever the status.
		for (WSNameValue wsNameValue : seatTypes) {
			EvaluationGroupSeatType evaluationGroupSeatType = new EvaluationGroupSeatType();
			ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
			programBatchSeatConfiguration.setId(wsNameValue.getId());
			evaluationGroupSeatType.setEvaluationGroup(evaluationGroup);
			evaluationGroupSeatType.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
			evaluationGroupSeatTypeset.add(evaluationGroupSeatType);
		}
		evaluationGroup.setEvaluationGroupSeatTypes(evaluationGroupSeatTypeset);
		List<WSNameValue> selectedCenters = wsEvaluationGroup.getSelectedCenters();
		// Centers are merged, not replaced. Ids already linked to the group are removed from the
		// selection, and only the rest get new center master rows. For example, selecting 3, 5 and
		// 7 when 5 is already linked gives new rows for 3 and 7 only.
		List<Long> selectedCenterIds = new ArrayList<>();
		for (WSNameValue wsNameValue : selectedCenters) {
			selectedCenterIds.add(wsNameValue.getId());
		}
		Set<EvaluationGroupCenterMaster> evaluationGroupCenterMasters = new HashSet<>(0);
		// The lookup uses the id and center type sent in the request, so existing centers are
		// matched only within that center type.
		List<EvalGroupCenterIdAndCenterIdModel> existingExamCenters = evaluationGroupCenterService.findAllExamCentersByEvaluationGroupId(evaluationGroup.getId(), evaluationGroup.getCenterType());
		List<Long> existingExamCenterIds = new ArrayList<>();
		for(EvalGroupCenterIdAndCenterIdModel existingExamCenter : existingExamCenters) {
			existingExamCenterIds.add(existingExamCenter.getExamCenterId());
		}
		// removeAll drops every occurrence of each id that is already linked, including repeats in
		// the selection.
		selectedCenterIds.removeAll(existingExamCenterIds);
		for (Long wsNameValue : selectedCenterIds) {
			EvaluationGroupCenterMaster evaluationGroupCenterMaster = new EvaluationGroupCenterMaster();
			ExamCenter examCenter = new ExamCenter();
			examCenter.setId(wsNameValue);
			evaluationGroupCenterMaster.setEvaluationGroup(evaluationGroup);
			evaluationGroupCenterMaster.setExamCenter(examCenter);
			evaluationGroupCenterMasters.add(evaluationGroupCenterMaster);
		}
		Set<EvaluationGroupDaysToSkip> evaluationGroupDaysToSkip = new HashSet<>(0);
		// Each skip-day value is upper-cased before the lookup, so "Monday" as listed by
		// findALLWeekDaysExam resolves through the MONDAY code. examSkipDay must be non-null here;
		// an empty list gives no skip days.
		for(WSNameValue wsNameValue : wsEvaluationGroup.getExamSkipDay()) {
			EvaluationGroupDaysToSkip eg = new EvaluationGroupDaysToSkip();
			eg.setEvaluationGroup(evaluationGroup);
			Weekday weekday = null;
			eg.setWeekday(Weekday.fromCodeName(wsNameValue.getValue().toUpperCase()));
			evaluationGroupDaysToSkip.add(eg);
		}
		evaluationGroup.setEvaluationGroupDaysToSkip(evaluationGroupDaysToSkip);
		evaluationGroup.setEvaluationGroupCenterMasters(evaluationGroupCenterMasters);
		// checkUpdate decides the result. The stored skip-day rows are rewritten only when it
		// returns true.
		Boolean status = evaluationGroupService.checkUpdate(evaluationGroup);
		if(Boolean.TRUE.equals(status)) {
		List<EvaluationGroupDaysToSkip> list =null;
		// Copies the skip-day set built above into a list, because createAll takes a list.
		list = evaluationGroup.getEvaluationGroupDaysToSkip().stream().collect(Collectors.toList());
		// Only auto-scheduled groups have their stored skip days deleted and recreated from the
		// request. For other groups this method leaves the stored skip-day rows alone.
		if (Boolean.TRUE.equals(evaluationGroup.getIsAutoExamSchedule())) {
			List<EvaluationGroupDaysToSkip> evaluationGroupDaysToSkipList=evaluationGroupDaysToSkipService.findByGroupId(evaluationGroup.getId());
			for(EvaluationGroupDaysToSkip e : evaluationGroupDaysToSkipList) {
			evaluationGroupDaysToSkipService.delete(e.getId());
			}
				evaluationGroupDaysToSkipService.createAll(list);
			}
		}
		// The client receives checkUpdate's result as it is.
		return status;
	}


	/**
	 * Deletes a group by id. The outcome is reported as true or false rather than as an error
	 * response.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") final Long id) {
		Boolean status =false;
		try {
			// Skip-day rows are deleted one at a time before the group itself, so the group row
			// goes only after its weekday children.
			List<EvaluationGroupDaysToSkip> ealuationGroupDaysToSkip= evaluationGroupDaysToSkipService.findByGroupId(id);
			for(EvaluationGroupDaysToSkip egds : ealuationGroupDaysToSkip) {
				evaluationGroupDaysToSkipService.delete(egds.getId());
			}
			evaluationGroupService.delete(id);
			status = true;

		}
		catch (Exception e) {
			// Any exception from either service is logged and turned into false. This method does
			// nothing to restore rows deleted before the failure.
			status =false;
			EXAMINATION_LOGGER.error("Error :: ", e);
		}
		return status;

	}

	/**
	 * This Api is used to find evaluation group is exist based on evaluation group code
	 * @param evaluationGroupCode
	 * @param programId
	 * @param batchId
	 * @return
	 */
	@GET
	@Path("/isGroupCodeExist")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean isGroupCodeExist(@QueryParam("evaluationGroupCode") final String evaluationGroupCode, @QueryParam("programId") final Long programId,
			@QueryParam("batchId") final Long batchId, @QueryParam("evalGroupId") final Long evalGroupId) {
		// All four filters go to the service unchanged, and its boolean is returned as is.
		return evaluationGroupService.isGroupCodeExist(evaluationGroupCode, programId, batchId,evalGroupId);
	}

	/**
	 * This Api is used to find all available batches by evaluation group id
	 * @param evaluationGroupId
	 * @return
	 */
	@GET
	@Path("/findAllAvailBatches")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAvailableBatchesModel> findAllAvailBatches(@QueryParam("evaluationGroupId") final Long evaluationGroupId) {
		// Each time is formatted on the server model before mapping, so the web entity gets
		// timeFromStr or timeToStr only when the matching time is non-null.
		List<AvailableBatchesModel> availableBatchesModels = evaluationGroupService.findAllAvailBatches(evaluationGroupId);
		List<WSAvailableBatchesModel> wsAvailableBatchesModels = new ArrayList<WSAvailableBatchesModel>(availableBatchesModels.size());
		for(AvailableBatchesModel availableBatchesModel : availableBatchesModels) {
			if(availableBatchesModel.getTimeFrom()!=null) {
				availableBatchesModel.setTimeFromStr(DateUtil.formatTime(availableBatchesModel.getTimeFrom()));
			}
			if(availableBatchesModel.getTimeto()!=null) {
				availableBatchesModel.setTimeToStr(DateUtil.formatTime(availableBatchesModel.getTimeto()));
			}
			// Mapping happens after formatting, so the formatted strings are copied along with the
			// other fields.
			WSAvailableBatchesModel wsAvailableBatchesModel= mapper.map(availableBatchesModel, WSAvailableBatchesModel.class);
			wsAvailableBatchesModels.add(wsAvailableBatchesModel);
		}
		return wsAvailableBatchesModels;
	}

	/**
	 * This Api is used to find all available dates by evaluation group id
	 * @param evaluationGroupId
	 * @return
	 */
	@GET
	@Path("/findAllAvailDates")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationGroupAvailableBatchDates findAllAvailDates(@QueryParam("evaluationGroupId") final Long evaluationGroupId,
			@QueryParam("isAutoExamSchedule") final Boolean isAutoExamSchedule,@QueryParam("scheduleDateStr") final String scheduleDateStr) {
		// The service supplies candidate dates as strings. When auto scheduling is on, dates
		// already used in the group's exam schedule are removed from them.
		EvaluationGroupAvailableBatchDatesModel availableBatchDatesModel = evaluationGroupService.findAllAvailDates(evaluationGroupId);
		List<String> existingDates= new ArrayList<>();
		// A null or false isAutoExamSchedule skips the lookup, so all candidate dates are
		// returned.
		if(Boolean.TRUE.equals(isAutoExamSchedule)) {
			List<NameValueModel> dates=evaluationGroupScheduleDateService
					.findAllExamDateFormDetail(null, evaluationGroupId, null, null, null, null);
			if(!dates.isEmpty()) {
			dates.forEach(model->{
            	// Used dates are formatted with DateUtil.formatDateToDDMMYYYY and then compared as
            	// plain strings with the candidates. Both sides must use exactly the same format,
            	// or nothing is removed.
            	existingDates.add(DateUtil.formatDateToDDMMYYYY(model.getDate()));
            });
			// The date being edited is removed from the used list so it stays selectable. remove
			// drops only the first matching entry.
			existingDates.remove(scheduleDateStr);
			}
			
		}
		WSEvaluationGroupAvailableBatchDates wsEvaluationGroupAvailableBatchDates = new WSEvaluationGroupAvailableBatchDates();
		List<WSNameValue> scheduleDates = new ArrayList<WSNameValue>(availableBatchDatesModel.getScheduleDates().size());
		if(availableBatchDatesModel.getScheduleDates() != null && !availableBatchDatesModel.getScheduleDates().isEmpty()) {
			List<String> availableDates = availableBatchDatesModel.getScheduleDates();
			// removeAll changes the model's own list. Example: candidates 01, 02 and 03 of a
			// month, used dates 01 and 02, and scheduleDateStr 02. The used list becomes just 01,
			// so 02 and 03 are returned.
			availableDates.removeAll(existingDates);
			availableDates.forEach(scheduleDate -> {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setValue(scheduleDate);
				scheduleDates.add(wsNameValue);
			});
		}

		// Each returned entry carries only its date string as the value.
		wsEvaluationGroupAvailableBatchDates.setScheduleDates(scheduleDates);
		return wsEvaluationGroupAvailableBatchDates;
	}

	/**
	 * This Api is used to find all program and batch list by evaluation group id
	 * @param evaluationGroupId
	 * @return
	 */
	@GET
	@Path("/findAllProgramAndBatchByEvaluationGroupId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSProgramAndBatchList> findAllProgramAndBatchByEvaluationGroupId(@QueryParam("evaluationGroupId") final Long evaluationGroupId, @QueryParam("programNameValue") final String programNameValue) {
		// programNameValue is passed to the service as given. findById calls the same service
		// method with null for it.
		List<ProgramAndBatchListModel> programAndBatchListModels =  evaluationGroupService.findAllProgramAndBatchByEvaluationGroupId(evaluationGroupId, programNameValue);
		List<WSProgramAndBatchList> wsProgramAndBatchLists = new ArrayList<WSProgramAndBatchList>(programAndBatchListModels.size());
		for(ProgramAndBatchListModel programAndBatchListModel : programAndBatchListModels) {
			WSProgramAndBatchList wsProgramAndBatchList = mapper.map(programAndBatchListModel, WSProgramAndBatchList.class);
			wsProgramAndBatchLists.add(wsProgramAndBatchList);
		}
		return wsProgramAndBatchLists;
	}

	/**
	 * This Api is used to find all evaluation group by academy location id
	 * @param academyLocationIds
	 * @return
	 */
	@GET
	@Path("/findAll")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(@QueryParam("academyLocationIds") final String academyLocationIds, @QueryParam("evaluationGroupCode") final String evaluationGroupCode) {
		// A null or blank academyLocationIds string gives an empty id list; otherwise
		// DAOUtil.toLongArray parses it. Arrays.asList returns a fixed-size list.
		List<Long> academyLocationIdss= new ArrayList();
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss=Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// The four trailing filters of the service query are always null for this endpoint.
		List<EvaluationGroup> evaluationGroup = evaluationGroupService.findAllEvalGroupforAcademyLocationIds(academyLocationIdss,evaluationGroupCode,null,null,null,null);
		List<WSNameValue> wsEvaluationGroup = new ArrayList<>(evaluationGroup.size());
		for(EvaluationGroup evalGroup : evaluationGroup) {
			// Whole entities are mapped directly to name-value pairs, copying whatever properties
			// match.
			wsEvaluationGroup.add(mapper.map(evalGroup, WSNameValue.class));
		}
		return wsEvaluationGroup;
	}

	/**
	 * This Api is used to find evalaution group sequence by evalaution group id
	 * @param evaluationGroupId
	 * @return
	 */
	@GET
	@Path("/findAllEvaluationGroupSequenceByEvaluationGroupId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationGroupSequenceByEvaluationGroupId(@QueryParam("evaluationGroupId") final Long evaluationGroupId) {
		// Sequences come from the service already in name-value form and are only mapped to the
		// web type.
		List<NameValueModel> evaluationGroupSequences = evaluationGroupService.findAllEvaluationGroupSequenceByEvaluationGroupId(evaluationGroupId);
		List<WSNameValue> wsEvaluationGroupSequences = new ArrayList<WSNameValue>(evaluationGroupSequences.size());
		for(NameValueModel evaluationGroupSequence : evaluationGroupSequences) {
			wsEvaluationGroupSequences.add(mapper.map(evaluationGroupSequence, WSNameValue.class));
		}
		return wsEvaluationGroupSequences;
	}

	/**
	 * This Api is used to find seat type by evalaution group id
	 * @param evaluationGroupId
	 * @return
	 */
	@GET
	@Path("/findAllSeatTypeByEvaluationGroupId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSeatTypeByEvaluationGroupId(@QueryParam("evaluationGroupId") final Long evaluationGroupId) {
		// The same lookup findById uses for seat types, exposed on its own and mapped to the web
		// type.
		List<NameValueModel> seatTypes = evaluationGroupService.findAllSeatTypeByEvaluationGroupId(evaluationGroupId);
		List<WSNameValue> wsSeatTypes = new ArrayList<WSNameValue>(seatTypes.size());
		for(NameValueModel seatType : seatTypes) {
			wsSeatTypes.add(mapper.map(seatType, WSNameValue.class));
		}
		return wsSeatTypes;
	}

	/**
	 * Lists groups filtered by program, batch, evaluation stage, code, term and the application
	 * flag. The results are always limited to the logged-in user's academy location, which comes
	 * from AcademiaHelper rather than the request.
	 */
	@GET
	@Path("/findAllEvalGroupByProgBatchAndEvalStage")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllEvalGroupByProgBatchAndCourseStage(@ApiParam("Program Id") @QueryParam("programId") final Long programId, @ApiParam("Batch Id") @QueryParam("batchId") final Long batchId, @ApiParam("Evaluation Stage") @QueryParam("evaluationStage") final String evaluationStage, @ApiParam("Evaluation Group Code") @QueryParam("evaluationGroupCode") final String evaluationGroupCode, @ApiParam("Academic Term Id") @QueryParam("academicTermId") final Long academicTermId, @ApiParam("Academic Term Id") @QueryParam("isApplicationFlag") final Boolean isApplicationFlag) {
		List<NameValueModel> evaluationGroups = evaluationGroupService.findAllEvalGroupByProgBatchAndCourseStage(programId, batchId, evaluationStage, academiaHelper.getLoggedInAcademyLocationId(), evaluationGroupCode,academicTermId,isApplicationFlag);
		List<WSNameValue> wsEvaluationGroups= new ArrayList<>(evaluationGroups.size());
		for(NameValueModel evaluationGroup : evaluationGroups) {
			wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValue.class));
		}
		return wsEvaluationGroups;
	}

	/**
	 * Also open to the PUBLIC authority. It adds a student id filter, and like the stage finder it
	 * limits results to the logged-in user's academy location.
	 */
	@GET
	@Path("/findAllEvalGroupByProgBatchAndStudent")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findAllEvalGroupByProgBatchAndStudent(@ApiParam("Program Id") @QueryParam("programId") final Long programId, @ApiParam("Batch Id") @QueryParam("batchId") final Long batchId, @ApiParam("Evaluation Stage") @QueryParam("evaluationStage") final String evaluationStage, @ApiParam("Evaluation Group Code") @QueryParam("evaluationGroupCode") final String evaluationGroupCode, @ApiParam("Academic Term Id") @QueryParam("academicTermId") final Long academicTermId, @ApiParam("Student Id") @QueryParam("studentId") final Long studentId,
			@ApiParam("Portal Id") @QueryParam("portalId") final Long portalId) {
	   final List<NameValueModel> evaluationGroups = evaluationGroupService.findAllEvalGroupByProgBatchAndStudent(programId, batchId, evaluationStage, academiaHelper.getLoggedInAcademyLocationId(), evaluationGroupCode,academicTermId,studentId);
	   final List<WSNameValue> wsEvaluationGroups= new ArrayList<>(evaluationGroups.size());
		for(NameValueModel evaluationGroup : evaluationGroups) {
			wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValue.class));
		}
		return wsEvaluationGroups;
	}

	/**
	 * Text search over groups, limited to the logged-in user's academy location.
	 */
	@GET
	@Path("/findAllEvalGroupForimportScreen")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalGroupForimportScreen(@QueryParam("textSearch") final String textSearch){
		List<NameValueModel> list = evaluationGroupService.findAllEvalGroupForimportScreen(textSearch,academiaHelper.getLoggedInAcademyLocationId());
		List<WSNameValue> wsEvaluationGroups= new ArrayList<>(list.size());
		for(NameValueModel evaluationGroup : list) {
			wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValue.class));
		}
		return wsEvaluationGroups;
	}
	/**
	 * Reuses the program, batch and stage finder with every filter set to null except the stage
	 * and the logged-in location.
	 */
	@GET
	@Path("/findAllEvalGroupByEvalStage")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalGroupByEvalStage(@QueryParam("evaluationStage") final String evaluationStage){
		List<NameValueModel> evaluationGroups = evaluationGroupService.findAllEvalGroupByProgBatchAndCourseStage(null, null, evaluationStage, academiaHelper.getLoggedInAcademyLocationId(),null,null,null);
		List<WSNameValue> wsEvaluationGroups= new ArrayList<>(evaluationGroups.size());
		for(NameValueModel evaluationGroup : evaluationGroups) {
			wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValue.class));
		}
		return wsEvaluationGroups;
	}
	/**
	 * Groups the service reports as not completed, for the logged-in location. No request
	 * parameters are read.
	 */
	@GET
	@Path("/findAllEvalGroupByEvalGroupStatus")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalGroupByEvalGroupStatus(){
		List<NameValueModel> evaluationGroups = evaluationGroupService.findAllEvalGroupByEvalGroupStatusNotCompleted(academiaHelper.getLoggedInAcademyLocationId());
		List<WSNameValue> wsEvaluationGroups= new ArrayList<>(evaluationGroups.size());
		for(NameValueModel evaluationGroup : evaluationGroups) {
			wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValue.class));
		}
		return wsEvaluationGroups;
	}
	/**
	 * The completed counterpart of the previous endpoint, also for the logged-in location.
	 */
	@GET
	@Path("/findAllEvalGroupByEvalGroupStatusCompleted")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalGroupByEvalGroupStatusCompleted(){
		List<NameValueModel> evaluationGroups = evaluationGroupService.findAllEvalGroupByEvalGroupStatusCompleted(academiaHelper.getLoggedInAcademyLocationId());
		List<WSNameValue> wsEvaluationGroups= new ArrayList<>(evaluationGroups.size());
		for(NameValueModel evaluationGroup : evaluationGroups) {
			wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValue.class));
		}
		return wsEvaluationGroups;
	}
	/**
	 * Completed groups of one evaluation stage, for the logged-in location.
	 */
	@GET
	@Path("/findAllEvalGroupByEvaluationStageWhoseStatusCompleted")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalGroupByEvaluationStageWhoseStatusCompleted(@QueryParam("evaluationStage") String evaluationStage){
		List<NameValueModel> evaluationGroups = evaluationGroupService.findAllEvaluationStageWhoseStatusCompleted(evaluationStage,academiaHelper.getLoggedInAcademyLocationId());
		List<WSNameValue> wsEvaluationGroups= new ArrayList<>(evaluationGroups.size());
		for(NameValueModel evaluationGroup : evaluationGroups) {
			wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValue.class));
		}
		return wsEvaluationGroups;
	}
	/**
	 * Groups of one evaluation stage that are not completed, for the logged-in location.
	 */
	@GET
	@Path("/findAllEvalGroupByEvaluationStageWhoseStatusIsNotCompleted")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalGroupByEvaluationStageWhoseStatusIsNotCompleted(@QueryParam("evaluationStage") final String evaluationStage){
		List<NameValueModel> evaluationGroups = evaluationGroupService.findAllEvaluationGroupWhoseStatusNotCompletedAndStage(evaluationStage,academiaHelper.getLoggedInAcademyLocationId());
		List<WSNameValue> wsEvaluationGroups= new ArrayList<>(evaluationGroups.size());
		for(NameValueModel evaluationGroup : evaluationGroups) {
			wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValue.class));
		}
		return wsEvaluationGroups;
	}

	/**
	 * Looks up staff under the fixed role string RESULT_APPROVER. Unlike most finders here, the
	 * academy location comes from the request parameter.
	 */
	@GET
	@Path("/findAllResultApproverForEvaluationGroup")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllResultApproverForEvaluationGroup(@QueryParam("academyLocationId") final Long academyLocationId, @QueryParam("name") final String name, @QueryParam("evaluationGroupId") final Long evaluationGroupId) {
		List<NameValueModel> staffs = evaluationGroupService.findAllResultApproverForEvaluationGroup("RESULT_APPROVER",academyLocationId,name,evaluationGroupId);
		List<WSNameValue> wsStaffs = new ArrayList<WSNameValue>(staffs.size());
		for(NameValueModel staff : staffs) {
			WSNameValue wsStaff = mapper.map(staff, WSNameValue.class);
			wsStaffs.add(wsStaff);
		}
		return wsStaffs;
	}
	/**
	 * Returns the service's boolean for the group unchanged.
	 */
	@GET
	@Path("/isEvalGroupApplicationFlagRequiredFees")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isEvalGroupApplicationFlagRequiredFees(@QueryParam("evaluationGroupId") final Long evaluationGroupId){
		return evaluationGroupService.isEvalGroupApplicationFlagRequiredFees(evaluationGroupId);
	}
	/**
	 * Takes no parameters. The service's list is mapped to name-value pairs as is.
	 */
	@GET
	@Path("/allowAllStudentWhichAreInFeeCoverdAndPaidFullFees")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> allowAllStudentWhichAreInFeeCoverdAndPaidFullFees(){
		List<NameValueModel> studentIds = evaluationGroupService.allowAllStudentWhichAreInFeeCoverdAndPaidFullFees();
		List<WSNameValue> wsStudentIds= new ArrayList<>(studentIds.size());
		for(NameValueModel studentId : studentIds) {
			wsStudentIds.add(mapper.map(studentId, WSNameValue.class));
		}
		return wsStudentIds;
	}
	/**
	 * The academy location comes from the request here, not from the logged-in user.
	 */
	@GET
	@Path("/findAllAssesmentGroupMarksheet")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAssesmentGroupMarksheet(@QueryParam("programId") final Long programId, @QueryParam("batchId") final Long batchId, @QueryParam("evaluationStage") final String evaluationStage, @QueryParam("evaluationGroupCode") final String evaluationGroupCode,@QueryParam("isAssessmentGroupMarksheet") final Boolean isAssessmentGroupMarksheet, @QueryParam("academyLocationId") final Long academyLocationId) {
		List<NameValueModel> evaluationGroups = evaluationGroupService.findAllAssesmentGroupMarksheet(programId, batchId, evaluationStage, academyLocationId, evaluationGroupCode,isAssessmentGroupMarksheet);
		List<WSNameValue> wsEvaluationGroups= new ArrayList<>(evaluationGroups.size());
		for(NameValueModel evaluationGroup : evaluationGroups) {
			wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValue.class));
		}
		return wsEvaluationGroups;
	}
	@GET
	@Path("/findAllAssesmentGroupProgramDepartment")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAssesmentGroupProgramDepartment(@QueryParam("evaluationGroupId") final Long evaluationGroupId, @QueryParam("academicTermId") final Long academicTermId, @QueryParam("academyLocationId") final Long academyLocationId) {
		// Program departments for a group, term and location, all taken from the request.
		List<NameValueModel> programDepartments = evaluationGroupService.findAllAssesmentGroupProgramDepartment(evaluationGroupId, academicTermId, academyLocationId);
		List<WSNameValue> wsProgramDepartments= new ArrayList<>(programDepartments.size());
		for(NameValueModel programDepartment : programDepartments) {
			wsProgramDepartments.add(mapper.map(programDepartment, WSNameValue.class));
		}
		return wsProgramDepartments;
	}
	@GET
	@Path("/findAllAssesmentGroupProgramCategory")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAssesmentGroupProgramCategory(@QueryParam("evaluationGroupId") final Long evaluationGroupId, @QueryParam("academicTermId") final Long academicTermId, @QueryParam("academyLocationId") final Long academyLocationId) {
		// Same inputs as the department lookup, but it asks the service for program categories.
		List<NameValueModel> programDepartments = evaluationGroupService.findAllAssesmentGroupProgramCategory(evaluationGroupId, academicTermId, academyLocationId);
		List<WSNameValue> wsProgramDepartments= new ArrayList<>(programDepartments.size());
		for(NameValueModel programDepartment : programDepartments) {
			wsProgramDepartments.add(mapper.map(programDepartment, WSNameValue.class));
		}
		return wsProgramDepartments;
	}
	
	/**
	 * Builds a fixed list of seven weekdays, Monday first. Each entry has an upper-case code and a
	 * title-case value. update upper-cases whatever value it receives, so the value sent here
	 * resolves to the same Weekday as the code.
	 */
	@GET
	@Path("/findALLWeekDaysExam")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findALLWeekDaysExam(){
		List<WSNameValue> examDays= new ArrayList();
		WSNameValue monday = new WSNameValue();
		monday.setCode("MONDAY");
		monday.setValue("Monday");
		examDays.add(monday);
		
		WSNameValue tuesday = new WSNameValue();
		tuesday.setCode("TUESDAY");
		tuesday.setValue("Tuesday");
		examDays.add(tuesday);
		
		WSNameValue wednesday = new WSNameValue();
		wednesday.setCode("WEDNESDAY");
		wednesday.setValue("Wednesday");
		examDays.add(wednesday);
		
		WSNameValue thrusdsay = new WSNameValue();
		thrusdsay.setCode("THURSDAY");
		thrusdsay.setValue("Thursday");
		examDays.add(thrusdsay);
		
		WSNameValue friday = new WSNameValue();
		friday.setCode("FRIDAY");
		friday.setValue("Friday");
		examDays.add(friday);
		
		WSNameValue saturday = new WSNameValue();
		saturday.setCode("SATURDAY");
		saturday.setValue("Saturday");
		examDays.add(saturday);
		
		WSNameValue sunday = new WSNameValue();
		sunday.setCode("SUNDAY");
		sunday.setValue("Sunday");
		examDays.add(sunday);
		
	return examDays;
		
	}

	/**
	 * Returns one page of the filtered evaluation group list. All matching rows are loaded from
	 * the service and then cut to the requested page in memory.
	 */
	@GET
	@Path("/findAllEvaluationGroup")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationGroupModel> findAllEvaluationGroup(@QueryParam("academicTermId") final Long academicTermId,@QueryParam("evaluationGroupId") final Long evaluationGroupId,@QueryParam("academyLocationId") final Long academyLocationId
			, @QueryParam("programDepartmentId") final Long programDepartmentId, @QueryParam("programCategoryId") final Long programCategoryId, @QueryParam("programId") final Long programId
			, @QueryParam("batchId") final Long batchId, @QueryParam("periodId") final Long periodId, @QueryParam("courseId") final Long courseId, @QueryParam("courseVarientId") final Long courseVarientId
			, @QueryParam("evaluationPlanType") final String evaluationPlanType, @QueryParam("evaluationPlanId") final Long evaluationPlanId, @QueryParam("centerType") final String centerType
			, @QueryParam("centerId") final Long centerId,@QueryParam("programGroupStatus") final String programGroupStatus,@QueryParam("evaluationStage") final String evaluationStage,
			@QueryParam("assessmentGroupFromDate") final String assessmentGroupFromDate, @QueryParam("assessmentGroupToDate") final String assessmentGroupToDate,
			@QueryParam("assessmentEventFromDate") final String assessmentEventFromDate, @QueryParam("assessmentEventToDate") final String assessmentEventToDate,
			@QueryParam("page") final Long page,@QueryParam("limit") int limit
			,@QueryParam("start") final int start
			,@QueryParam("sort") final String sort)
	{
		// Every filter is passed through as given, and the service's last argument is always null
		// here.
		List<WSEvaluationGroupModel> evaluationGroupDetails = evaluationGroupService.findAllEvaluationGroup(academicTermId, evaluationGroupId, academyLocationId, programDepartmentId, programCategoryId,programId , 
				batchId, periodId, courseId, courseVarientId, evaluationPlanType, evaluationPlanId, centerType, centerId, programGroupStatus, evaluationStage, assessmentGroupFromDate, assessmentGroupToDate,
				assessmentEventFromDate, assessmentEventToDate, null);
		List<WSEvaluationGroupModel> resultList = new ArrayList<>(evaluationGroupDetails.size());
		for(WSEvaluationGroupModel list : evaluationGroupDetails)
		{
			// Each row is mapped into a fresh instance of the same type, so the page holds copies
			// rather than the service's objects.
			WSEvaluationGroupModel wsModel = mapper.map(list, WSEvaluationGroupModel.class);
			resultList.add(wsModel);
		}
		// A negative limit means all rows. The limit becomes the row count, and that count is also
		// what GridData receives as the limit.
		if(limit < 0)
		{
			limit = resultList.size();
		}
		// Both bounds are clamped to the list size. With 25 rows, start 20 and limit 10 give rows
		// 20 to 24, and start 30 gives an empty page. start must not be negative, and the page is
		// a subList view over resultList.
		List<WSEvaluationGroupModel> resultListWithLimit = resultList.subList(Math.min(start, resultList.size()), Math.min(start+limit, resultList.size()));
		// The total is the full row count before paging. page is passed back exactly as it was
		// received.
		return new GridData<WSEvaluationGroupModel>(page, Long.valueOf(resultList.size()), resultListWithLimit, limit);
	}

	
	@GET
	@Path("/findAllEvalGroupByProgramBatchAndStudentId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValueEvalGroupModel> findAllEvalGroupByProgramBatchAndStudentId(@ApiParam("Program Id") @QueryParam("programId") final Long programId,@ApiParam("Batch Id") @QueryParam("batchId") final Long batchId, @ApiParam("Student Id") @QueryParam("studentId") final Long studentId) {
		// All three ids are required. If any is null the service is not called and an empty list
		// is returned.
		if(programId != null && batchId != null && studentId != null ) {
			List<NameValueEvalGroupModel> evaluationGroups = evaluationGroupService.findAllEvalGroupByProgramBatchAndStudentId(programId, batchId, studentId);
			List<WSNameValueEvalGroupModel> wsEvaluationGroups= new ArrayList<>(evaluationGroups.size());
			for(NameValueEvalGroupModel evaluationGroup : evaluationGroups) {
				wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValueEvalGroupModel.class));
			}
			return wsEvaluationGroups;
		}
		// Collections.emptyList is immutable, so callers must not add to the result of this
		// branch.
		return Collections.emptyList();
	}


	@GET
	@Path("/findAllEvalGroupByTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalGroupByAcademicTerm(@QueryParam("academyLocationId")Long academyLocationId,
			@QueryParam("academicTermId") Long academicTermId,@QueryParam("qry")String qry){
		// Location, term and the qry text go to the service unchanged. This endpoint declares no
		// @Consumes type.
		List<NameValueModel> evaluationGroups = evaluationGroupService.findAllEvalGroupByAcademicTerm(academyLocationId,  academicTermId, qry);
		List<WSNameValue> wsEvaluationGroups= new ArrayList<>(evaluationGroups.size());
		for(NameValueModel evaluationGroup : evaluationGroups) {
			wsEvaluationGroups.add(mapper.map(evaluationGroup, WSNameValue.class));
		}
		return wsEvaluationGroups;
	}
	
}
