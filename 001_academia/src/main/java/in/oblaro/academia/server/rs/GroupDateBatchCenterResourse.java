/*
 * Serves REST endpoints that look up group date batch center records and the exam centers, exam
 * dates, schedule batches, detail sequences and filter options tied to them, plus one bulk delete.
 * Each endpoint turns query-string input (comma-separated id lists, date strings, plain ids) into
 * typed arguments and passes them to GroupDateBatchCenterService. It then converts each returned
 * model into a web-service type with the shared Dozer mapper. The paged grid endpoints call the
 * service a second time with null criteria and use that list's size as the total count. Several
 * lookups use the logged-in user's academy location when no location ids are given, and delete
 * asks ExamRoomAllocationService before removing anything.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCoverageDetailModel;
import in.oblaro.academia.common.wsentity.WSExamTimeSlotGridModel;
import in.oblaro.academia.common.wsentity.WSGroupDateBatchCenter;
import in.oblaro.academia.common.wsentity.WSGroupDateBatchCenterModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.EventCoveredDataModel;
import in.oblaro.academia.server.entity.GroupDateBatchCenter;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.GroupDateBatchCenterModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamRoomAllocationService;
import in.oblaro.academia.server.service.GroupDateBatchCenterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
@Path("/groupDateBatchCenter")
@Api
public class GroupDateBatchCenterResourse {

	/**
	 * Source of every lookup and of the delete, so almost every endpoint goes through it.
	 */
	@Autowired
	private GroupDateBatchCenterService groupDateBatchCenterService;
	
	/**
	 * Used only by delete, to check whether a record still has exam room allocations before it may
	 * be removed.
	 */
	@Autowired
	private ExamRoomAllocationService examRoomAllocationService;
	
	/**
	 * Supplies the logged-in user's academy location id, used as the default location filter, and
	 * the programs and courses that location may access, used by findAllFilters.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * The one Dozer mapper shared by all endpoints to copy server models into the web-service
	 * types they return.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Returns one page of covered detail sequences for an evaluation group, together with the
	 * total count the grid needs for paging.
	 */
	@GET
	@Path("/findDetailedSequenceCoveredByEvaluationGroupId")
	@Consumes(MediaType.TEXT_PLAIN) 
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSGroupDateBatchCenter> findDetailedSequenceCoveredByEvaluationGroupId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("evaluationGroupId") Long evaluationGroupId) {
		// Builds the sort and paging criteria for the page query from the raw sort, page and limit
		// parameters.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EventCoveredDataModel> newList = groupDateBatchCenterService.findDetailedSequenceCoveredByEvaluationGroupIdOptimize(dataListCriteria, evaluationGroupId);
		List<WSGroupDateBatchCenter> weModel = new ArrayList<>(newList.size());
		// Each service row is copied into a WSGroupDateBatchCenter, in the order the service
		// returned them.
		newList.stream().forEach(model -> weModel.add(mapper.map(model, WSGroupDateBatchCenter.class)));
		// The total is found by running the same service query again with null criteria and taking
		// the size of the list. For example, if that call returns 35 rows, totalCount is 35
		// however many rows the current page holds.
		Long totalCount =  (long)groupDateBatchCenterService.findDetailedSequenceCoveredByEvaluationGroupIdOptimize(null, evaluationGroupId).size();
		return new GridData<>(page, totalCount, weModel, limit);
	}

	/**
	 * Lists the centers found for a detail sequence on a chosen schedule date, mapped to
	 * name/value pairs.
	 */
	@GET
	@Path("/findAllCentersAtSelectedDateForTheDetailSequence")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCentersAtSelectedDateForTheDetailSequence(
			@QueryParam("detailSequienceId") Long detailSequienceId,
			@QueryParam("scheduleDate") DateParam scheduleDate) {
		// The DateParam goes to the service unchanged, so turning the query string into a date is
		// left to that type and the service.
		List<NameValueModel> examCenters = groupDateBatchCenterService
				.findAllCentersAtSelectedDateForTheDetailSequence(detailSequienceId, scheduleDate);
		List<WSNameValue> wsExamCenters = new ArrayList<>(examCenters.size());

		for (NameValueModel examCenter : examCenters) {
			WSNameValue wsExamCenter = mapper.map(examCenter, WSNameValue.class);
			wsExamCenters.add(wsExamCenter);
		}

		return wsExamCenters;
	}

	/**
	 * Looks up one record by id and maps it to the web-service type.
	 */
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSGroupDateBatchCenter findById(@QueryParam("id") Long id) {
		GroupDateBatchCenter groupDateBatchCenter = groupDateBatchCenterService.findById(id);
		return mapper.map(groupDateBatchCenter,
				WSGroupDateBatchCenter.class);
	}

	/**
	 * Returns records that match the given schedule date id, schedule batch id and schedule center
	 * id, each mapped to WSGroupDateBatchCenterModel.
	 */
	@GET
	@Path("/findGroupDateBatchCenterByIds")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSGroupDateBatchCenterModel> findGroupDateBatchCenterByIds(
			@QueryParam("evalGroupSchDateId") Long evalGroupSchDateId,
			@QueryParam("groupScheduleBatchId") Long groupScheduleBatchId,
			@QueryParam("evalGroupSchCenterId") Long evalGroupSchCenterId) {
		// All three ids go to the service unchanged, so whether a null id acts as a wildcard
		// depends on the service.
		List<GroupDateBatchCenter> groupDateBatchCenters = groupDateBatchCenterService
				.findGroupDateBatchCenterByIds(evalGroupSchDateId, groupScheduleBatchId, evalGroupSchCenterId);

		List<WSGroupDateBatchCenterModel> wsGroupDateBatchCenters = new ArrayList<>(groupDateBatchCenters.size());

		for (GroupDateBatchCenter groupDateBatchCenter : groupDateBatchCenters) {
			WSGroupDateBatchCenterModel wsGroupDateBatchCenterModel = mapper.map(groupDateBatchCenter,
					WSGroupDateBatchCenterModel.class);
			wsGroupDateBatchCenters.add(wsGroupDateBatchCenterModel);
		}

		return wsGroupDateBatchCenters;
	}

	/**
	 * Lists every record linked to one exam center id, mapped one by one in service order.
	 */
	@GET
	@Path("/findAllGroupDateBatchCenterByExamCenterId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSGroupDateBatchCenterModel> findAllGroupDateBatchCenterByExamCenterId(
			@QueryParam("examCenterId") Long examCenterId) {
		List<GroupDateBatchCenter> groupDateBatchCenters = groupDateBatchCenterService
				.findAllGroupDateBatchCenterByExamCenterId(examCenterId);

		List<WSGroupDateBatchCenterModel> wsGroupDateBatchCenters = new ArrayList<>(groupDateBatchCenters.size());

		for (GroupDateBatchCenter groupDateBatchCenter : groupDateBatchCenters) {
			WSGroupDateBatchCenterModel wsGroupDateBatchCenterModel = mapper.map(groupDateBatchCenter,
					WSGroupDateBatchCenterModel.class);
			wsGroupDateBatchCenters.add(wsGroupDateBatchCenterModel);
		}

		return wsGroupDateBatchCenters;
	}

	/**
	 * Lists the exam dates for one schedule center. The pairs are built by hand instead of by the
	 * mapper, so only the id and value are filled in.
	 */
	@GET
	@Path("/findAllExamDateByCenterId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExamDateByCenterId(@QueryParam("evalGroupSchCenterId") Long evalGroupSchCenterId) {
		// The service is asked by schedule center id, matching the query parameter and not the
		// exam center id that the path name points to.
		List<NameValueModel> DateModels = groupDateBatchCenterService
				.findAllExamDateByEvalGroupSchCenterId(evalGroupSchCenterId);

		List<WSNameValue> wsDates = new ArrayList<>(DateModels.size());

		for (NameValueModel DateModel : DateModels) {
			WSNameValue wsDate = new WSNameValue();
			wsDate.setId(DateModel.getId());
			// The value is the date's own toString text, not the day-month-year text that
			// findAllExamDateByIds sends back.
			wsDate.setValue(DateModel.getDate().toString());
			wsDates.add(wsDate);
		}

		return wsDates;
	}

	/**
	 * Lists detail sequences for a schedule batch, which may be narrowed by batch name, exam date
	 * and exam center.
	 */
	@GET
	@Path("/findAllDetailSequencesByBatchId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDetailSequencesByBatchId(@QueryParam("groupScheduleBatchId") Long groupScheduleBatchId,
			@QueryParam("groupScheduleBatch") String groupScheduleBatch, @QueryParam("examDate") String examDate, @QueryParam("examCenterId") Long examCenterId) {
		// The date stays null when examDate is missing or blank, so the service gets no date
		// filter in that case.
		Date newScheduleDate = null;
		if (examDate != null && !examDate.trim().equalsIgnoreCase("")) {
			newScheduleDate = DateUtil.formatDDMMYYYYToDate(examDate);
		}
		// The batch id and batch name are both passed on, so a caller may supply either one or
		// both.
		List<NameValueModel> sequenceDetails = groupDateBatchCenterService
				.findAllDetailSequencesByBatchId(groupScheduleBatchId,groupScheduleBatch,newScheduleDate,examCenterId);
		List<WSNameValue> wsSequenceDetails = new ArrayList<>(sequenceDetails.size());

		for (NameValueModel sequenceDetail : sequenceDetails) {
			WSNameValue wsSequenceDetail = mapper.map(sequenceDetail, WSNameValue.class);
			wsSequenceDetails.add(wsSequenceDetail);
		}

		return wsSequenceDetails;
	}
	
	/**
	 * Bulk delete that handles each entry on its own. It returns SUCCESS when every id was
	 * deleted, and otherwise a comma-separated list of the ids that were not. For example, with
	 * ids 5, 7 and 9, where 7 still has room allocations and deleting 9 throws, the response is
	 * "7,9".
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(List<WSCoverageDetailModel> wsCoverageDetailModel){

		// Holds the ids that failed, joined by commas. It stays empty only while every entry has
		// been deleted.
		String value = "";

		for(WSCoverageDetailModel wsCoverageDetailModel2 :wsCoverageDetailModel){
				Long id = wsCoverageDetailModel2.getId();
				try {
					Boolean status = false;
					// A record may be deleted only when it has no exam room allocation; an empty
					// allocation list sets status to true.
					status = examRoomAllocationService.findAllExamRoomAllocation(id).isEmpty();
					if(status){
						// The whole request entry goes with its id, so the service can read the
						// other fields of that entry while removing the mapping.
						groupDateBatchCenterService.deleteMappedDetailSeq(id,wsCoverageDetailModel2);
					}
					else{
						// A comma is added only before the second and later ids, so the list never
						// starts with a separator.
						if(!value.equalsIgnoreCase("")){
							value = value+","+id;
						}else{
							value = id.toString();
						}
					}
				}catch (Exception e){
					// Any exception from the check or the delete is caught per entry. The id is
					// recorded as a failure, and the loop carries on with the remaining entries.
					if(!value.equalsIgnoreCase("")){
						value = value+","+id;
					}else{
						value = id.toString();
					}
				}
		}

		// Reached with an empty string when no id failed, which includes an empty request list,
		// and both cases return SUCCESS.
		if(value.equalsIgnoreCase("")){
			value = "SUCCESS";
		}
        return value;
	}

	/**
	 * Lists exam centers that match any mix of center type, schedule date, batch, evaluation
	 * group, sequence detail, academy location and course filters. Every id filter arrives as a
	 * comma-separated string.
	 */
	@GET
	@Path("/findAllExamCenterByIds")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExamCenterByIds(@QueryParam("centerType") String centerType,
			@QueryParam("scheduleDate") String scheduleDate, @QueryParam("scheduleDateIds") String scheduleDateIds,
			@QueryParam("batchName") String batchName, @QueryParam("batchIds") String batchIds,
			@QueryParam("evaluationGroupIds") String evaluationGroupIds,
			@QueryParam("sequenceDetailIds") String sequenceDetailIds,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("courseIds") String courseIds) {

		// Each id filter starts as an empty list, so the service always receives a list, never
		// null, for a filter the caller left out.
		List<Long> scheduleDateIdss = new ArrayList<>();
		List<Long> batchIdss = new ArrayList<>();
		List<Long> evaluationGroupIdss = new ArrayList<>();
		List<Long> sequenceDetailIdss = new ArrayList<>();
		List<Long> academyLocationIdss = new ArrayList<>();
		List<Long> courseIdss = new ArrayList<>();
		Date newScheduleDate = null;
		// A missing or blank scheduleDate leaves newScheduleDate null, and then only the other
		// filters narrow the result.
		if (scheduleDate != null && !scheduleDate.trim().equalsIgnoreCase("")) {
			newScheduleDate = DateUtil.formatDDMMYYYYToDate(scheduleDate);
		}

		// Non-blank id strings are turned into Long arrays by DAOUtil and wrapped as lists. Blank
		// or missing ones keep the empty default.
		if (scheduleDateIds != null && !scheduleDateIds.trim().equalsIgnoreCase("")) {
			scheduleDateIdss = Arrays.asList(DAOUtil.toLongArray(scheduleDateIds));
		}
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		if (evaluationGroupIds != null && !evaluationGroupIds.trim().equalsIgnoreCase("")) {
			evaluationGroupIdss = Arrays.asList(DAOUtil.toLongArray(evaluationGroupIds));
		}
		if (sequenceDetailIds != null && !sequenceDetailIds.trim().equalsIgnoreCase("")) {
			sequenceDetailIdss = Arrays.asList(DAOUtil.toLongArray(sequenceDetailIds));
		}
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdss = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		// With no academy location ids given, the result is limited to the logged-in user's
		// academy location instead of being unfiltered.
		if(academyLocationIdss==null || academyLocationIdss.isEmpty()){
			academyLocationIdss.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// The argument order must match the service signature: center type, date, schedule date
		// ids, batch name, batch ids, evaluation groups, sequence details, locations, courses.
		List<NameValueModel> examCenters = groupDateBatchCenterService.findAllExamCenterByIds(centerType,
				newScheduleDate, scheduleDateIdss, batchName, batchIdss, 
				evaluationGroupIdss, sequenceDetailIdss, academyLocationIdss,courseIdss);
		List<WSNameValue> wsExamCenters = new ArrayList<>(examCenters.size());

		for (NameValueModel examCenter : examCenters) {
			// Centers whose code or value is null are left out of the response, so the list can be
			// shorter than what the service returned.
			if (examCenter.getCode() != null && examCenter.getValue() != null) {
				WSNameValue wsExamCenter = mapper.map(examCenter, WSNameValue.class);
				wsExamCenters.add(wsExamCenter);
			}
		}

		return wsExamCenters;
	}

	/**
	 * Lists exam dates that match the center, batch, evaluation group, sequence detail, location
	 * and course filters. Each date is returned with its formatted text as the value and its raw
	 * toString text as the code.
	 */
	@GET
	@Path("/findAllExamDateByIds")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExamDateByIds(@ApiParam(value = "centerType") @QueryParam("centerType") String centerType,
			@ApiParam(value = "centerName") @QueryParam("centerName") String centerName, @ApiParam(value = "examCenterIds") @QueryParam("examCenterIds") String examCenterIds,
			@ApiParam(value = "batchName") @QueryParam("batchName") String batchName, @ApiParam(value = "batchIds") @QueryParam("batchIds") String batchIds,
			@ApiParam(value = "evaluationGroupIds") @QueryParam("evaluationGroupIds") String evaluationGroupIds,
			@ApiParam(value = "sequenceDetailIds") @QueryParam("sequenceDetailIds") String sequenceDetailIds,
			@ApiParam(value = "academyLocationIds") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "courseIds") @QueryParam("courseIds") String courseIds) {

		// The id filters are parsed the same way as in findAllExamCenterByIds, but this endpoint
		// takes center ids and a center name, and no schedule date.
		List<Long> examCenterIdss = new ArrayList<>();
		List<Long> batchIdss = new ArrayList<>();
		List<Long> evaluationGroupIdss = new ArrayList<>();
		List<Long> sequenceDetailIdss = new ArrayList<>();
		List<Long> academyLocationIdss = new ArrayList<>();
		List<Long> courseIdss = new ArrayList<>();

		if (examCenterIds != null && !examCenterIds.trim().equalsIgnoreCase("")) {
			examCenterIdss = Arrays.asList(DAOUtil.toLongArray(examCenterIds));
		}
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		if (evaluationGroupIds != null && !evaluationGroupIds.trim().equalsIgnoreCase("")) {
			evaluationGroupIdss = Arrays.asList(DAOUtil.toLongArray(evaluationGroupIds));
		}
		if (sequenceDetailIds != null && !sequenceDetailIds.trim().equalsIgnoreCase("")) {
			sequenceDetailIdss = Arrays.asList(DAOUtil.toLongArray(sequenceDetailIds));
		}
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// The location default is applied before courseIds is parsed. The order does not matter,
		// because the two lists are independent.
		if(academyLocationIdss==null || academyLocationIdss.isEmpty()){
			academyLocationIdss.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		if (courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdss = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}

		List<NameValueModel> scheduleDates = groupDateBatchCenterService.findAllExamDateByIds(centerType,
				centerName, examCenterIdss, batchName, batchIdss,
				evaluationGroupIdss, sequenceDetailIdss, academyLocationIdss,courseIdss);

		List<WSNameValue> wsScheduleDates = new ArrayList<>(scheduleDates.size());

		// The mapper fills the pair first, and the next two lines then overwrite its value and
		// code with text built from the date.
		for (NameValueModel scheduleDate : scheduleDates) {
			WSNameValue wsScheduleDate = mapper.map(scheduleDate, WSNameValue.class);
			// The value becomes DateUtil's day-month-year text of the date, for display.
			wsScheduleDate.setValue(DateUtil.formatDateToDDMMYYYY(scheduleDate.getDate()));
			// The code keeps the date's toString text, so the caller has a second form of the same
			// date.
			wsScheduleDate.setCode(scheduleDate.getDate().toString());
			wsScheduleDates.add(wsScheduleDate);
		}

		return wsScheduleDates;
	}

	/**
	 * Lists schedule batches that match the center, schedule date, evaluation group, sequence
	 * detail, location and course filters, mapped directly to name/value pairs.
	 */
	@GET
	@Path("/findAllScheduleBatchByIds")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllScheduleBatchByIds(@ApiParam(value = "centerType") @QueryParam("centerType") String centerType,
			@ApiParam(value = "centerName") @QueryParam("centerName") String centerName, @ApiParam(value = "examCenterIds") @QueryParam("examCenterIds") String examCenterIds,
			@ApiParam(value = "scheduleDate") @QueryParam("scheduleDate") String scheduleDate, @ApiParam(value = "scheduleDateIds") @QueryParam("scheduleDateIds") String scheduleDateIds,
			@ApiParam(value = "evaluationGroupIds") @QueryParam("evaluationGroupIds") String evaluationGroupIds,
			@ApiParam(value = "sequenceDetailIds") @QueryParam("sequenceDetailIds") String sequenceDetailIds,
			@ApiParam(value = "academyLocationIds") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "courseIds") @QueryParam("courseIds") String courseIds) {

		List<Long> examCenterIdss = new ArrayList<>();
		List<Long> scheduleDateIdss = new ArrayList<>();
		List<Long> evaluationGroupIdss = new ArrayList<>();
		List<Long> sequenceDetailIdss = new ArrayList<>();
		List<Long> academyLocationIdss = new ArrayList<>();
		List<Long> courseIdss = new ArrayList<>();
		// The date filter and the six id lists follow the same rules as the other lookups: blank
		// or missing input gives null or an empty list.
		Date newScheduleDate = null;
		if (scheduleDate != null && !scheduleDate.trim().equalsIgnoreCase("")) {
			newScheduleDate = DateUtil.formatDDMMYYYYToDate(scheduleDate);
		}
		if (examCenterIds != null && !examCenterIds.trim().equalsIgnoreCase("")) {
			examCenterIdss = Arrays.asList(DAOUtil.toLongArray(examCenterIds));
		}
		if (scheduleDateIds != null && !scheduleDateIds.trim().equalsIgnoreCase("")) {
			scheduleDateIdss = Arrays.asList(DAOUtil.toLongArray(scheduleDateIds));
		}
		if (evaluationGroupIds != null && !evaluationGroupIds.trim().equalsIgnoreCase("")) {
			evaluationGroupIdss = Arrays.asList(DAOUtil.toLongArray(evaluationGroupIds));
		}
		if (sequenceDetailIds != null && !sequenceDetailIds.trim().equalsIgnoreCase("")) {
			sequenceDetailIdss = Arrays.asList(DAOUtil.toLongArray(sequenceDetailIds));
		}
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// As in the other lookups, an empty location filter is replaced by the logged-in user's
		// academy location.
		if(academyLocationIdss==null || academyLocationIdss.isEmpty()){
			academyLocationIdss.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		if (courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdss = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}

		// Here the schedule date and its ids come right after the center filters, and no batch
		// filter is passed, because batches are what is being listed.
		List<NameValueModel> scheduleBatches = groupDateBatchCenterService.findAllScheduleBatchByIds(centerType,
				centerName, examCenterIdss, newScheduleDate, scheduleDateIdss,
				evaluationGroupIdss, sequenceDetailIdss, academyLocationIdss,courseIdss);
		List<WSNameValue> wsScheduleBatches = new ArrayList<>(scheduleBatches.size());

		for (NameValueModel scheduleBatch : scheduleBatches) {
			WSNameValue wsScheduleBatch = mapper.map(scheduleBatch, WSNameValue.class);
			wsScheduleBatches.add(wsScheduleBatch);
		}

		return wsScheduleBatches;
	}

	/**
	 * Returns the full records that match the union of every filter the sibling lookups accept,
	 * including both batch and schedule date filters.
	 */
	@GET
	@Path("/findAllGroupDateBatchCenterByFilters")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSGroupDateBatchCenterModel> findAllGroupDateBatchCenterByFilters(
			@QueryParam("centerType") String centerType, @QueryParam("centerName") String centerName,
			@QueryParam("examCenterIds") String examCenterIds, @QueryParam("batchName") String batchName,
			@QueryParam("batchIds") String batchIds, @QueryParam("scheduleDate") String scheduleDate,
			@QueryParam("scheduleDateIds") String scheduleDateIds,
			@QueryParam("evaluationGroupIds") String evaluationGroupIds,
			@QueryParam("sequenceDetailIds") String sequenceDetailIds,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("courseIds") String courseIds) {
		// All seven id lists default to empty and are filled only from non-blank comma-separated
		// input.
		List<Long> examCenterIdss = new ArrayList<>();
		List<Long> batchIdss = new ArrayList<>();
		List<Long> scheduleDateIdss = new ArrayList<>();
		List<Long> evaluationGroupIdss = new ArrayList<>();
		List<Long> sequenceDetailIdss = new ArrayList<>();
		List<Long> academyLocationIdss = new ArrayList<>();
		List<Long> courseIdss = new ArrayList<>();
		Date newScheduleDate = null;
		if (scheduleDate != null && !scheduleDate.trim().equalsIgnoreCase("")) {
			newScheduleDate = DateUtil.formatDDMMYYYYToDate(scheduleDate);
		}
		if (examCenterIds != null && !examCenterIds.trim().equalsIgnoreCase("")) {
			examCenterIdss = Arrays.asList(DAOUtil.toLongArray(examCenterIds));
		}
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchIdss = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		if (scheduleDateIds != null && !scheduleDateIds.trim().equalsIgnoreCase("")) {
			scheduleDateIdss = Arrays.asList(DAOUtil.toLongArray(scheduleDateIds));
		}
		if (evaluationGroupIds != null && !evaluationGroupIds.trim().equalsIgnoreCase("")) {
			evaluationGroupIdss = Arrays.asList(DAOUtil.toLongArray(evaluationGroupIds));
		}
		if (sequenceDetailIds != null && !sequenceDetailIds.trim().equalsIgnoreCase("")) {
			sequenceDetailIdss = Arrays.asList(DAOUtil.toLongArray(sequenceDetailIds));
		}

		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if(academyLocationIdss==null || academyLocationIdss.isEmpty()){
			academyLocationIdss.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		if (courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdss = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		// The service takes centers, then date and date ids, then batch name and ids, then the
		// remaining lists; this order differs from the endpoint's parameter order.
		List<GroupDateBatchCenter> groupDateBatchCenters = groupDateBatchCenterService.findAllGroupDateBatchCenterByFilters(centerType, centerName, examCenterIdss,
				newScheduleDate, scheduleDateIdss,batchName, batchIdss,  evaluationGroupIdss, sequenceDetailIdss,
				academyLocationIdss,courseIdss);

		List<WSGroupDateBatchCenterModel> wsGroupDateBatchCenterModels = new ArrayList<>(groupDateBatchCenters.size());

		for (GroupDateBatchCenter groupDateBatchCenter : groupDateBatchCenters) {
			WSGroupDateBatchCenterModel wsGroupDateBatchCenterModel = mapper.map(groupDateBatchCenter, WSGroupDateBatchCenterModel.class);
			wsGroupDateBatchCenterModels.add(wsGroupDateBatchCenterModel);
		}

		return wsGroupDateBatchCenterModels;
	}
	
	/**
	 * Lists exam centers for a set of course ids. A missing or blank courseIds string sends an
	 * empty list to the service.
	 */
	@GET
	@Path("/findAllCenterByCompareCourseIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCenterByCompareCourseIds(@QueryParam("courseIds") String courseIds) {
		// Unlike the other lookups, this one adds no academy location default; only the course ids
		// reach the service.
		List<Long> courseIdss=new ArrayList<>();
		if(courseIds != null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdss = Arrays.asList(DAOUtil.toLongArray(courseIds));	
		}
		List<NameValueModel> examCenters=groupDateBatchCenterService.findAllCenterByCompareCourseIds(courseIdss);
		List<WSNameValue> wsExamCenters=new ArrayList<>(examCenters.size());
		for(NameValueModel nameValueModel :examCenters) {
			WSNameValue wsExamCenter=mapper.map(nameValueModel, WSNameValue.class);
			wsExamCenters.add(wsExamCenter);
		}
		return wsExamCenters;
	}
	
	/**
	 * Returns one page of exam time slot rows for the given admission, evaluation group, course,
	 * course variant, section and event, along with the total count.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamTimeSlotGridModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("admissionId") Long admissionId, 
			@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("eventId") Long eventId) {
		// The criteria built here are used only for the page query; the count query below passes
		// null instead.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExamTimeSlotGridModel> list = groupDateBatchCenterService.gridData(dataListCriteria, admissionId, evaluationGroupId, courseId, courseVariantId, sectionId, eventId);
		List<WSExamTimeSlotGridModel> wsList = new ArrayList<>(list.size());
	
		for (ExamTimeSlotGridModel value : list) {
			WSExamTimeSlotGridModel wsvalue = mapper.map(value, WSExamTimeSlotGridModel.class);
			wsList.add(wsvalue);
		}
		// The total is the size of the same query run with null criteria. If that call yields 42
		// rows and limit is 10, the grid receives 42 as the total while this page holds at most 10
		// rows.
		Long totalCount=(long)groupDateBatchCenterService.gridData(null, admissionId, evaluationGroupId, courseId, courseVariantId, sectionId, eventId).size();
		return new GridData<>(page, totalCount, wsList, limit);
	}
	
	/**
	 * Returns one page of time slot rows for staff allocation, filtered by evaluation and course
	 * data, role and user, and always by the logged-in user's academy location.
	 */
	@GET
	@Path("/gridDataForStaffAllocation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamTimeSlotGridModel> gridDataForStaffAllocation(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("evaluationGroupId") Long evaluationGroupId,
			@QueryParam("centerId") Long centerId, @QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("eventId") Long eventId, @QueryParam("courseId") Long courseId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("periodId") Long periodId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("roleName") String roleName, @QueryParam("roleId") Long roleId,
			@QueryParam("userId") Long userId) {
		// The academy location always comes from the logged-in user, not from a request parameter,
		// so callers cannot ask about another location.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExamTimeSlotGridModel> list = groupDateBatchCenterService.gridDataForStaffAllocation(dataListCriteria, evaluationGroupId,
				centerId, evaluationPlanId, courseId, courseVariantId, sectionId, eventId,
				roleName,roleId,userId,academiaHelper.getLoggedInAcademyLocationId(),periodId);
		List<WSExamTimeSlotGridModel> wsList = new ArrayList<>(list.size());
		// rows get sequential ids starting at 0
	    Long id=0l;
		// The id counter is local to this call, so on page 2 the first row again gets id 0; ids
		// are unique only within one response.
		for (ExamTimeSlotGridModel value : list) {
			WSExamTimeSlotGridModel wsvalue = mapper.map(value, WSExamTimeSlotGridModel.class);
			// Any id the mapper copied from the model is replaced by the counter's value.
			wsvalue.setId(id++);
			wsList.add(wsvalue);
		}
		// The count query repeats the page query's arguments with null criteria, so the two
		// filters must be kept in step when either changes.
		Long totalCount=(long)groupDateBatchCenterService.gridDataForStaffAllocation(null, evaluationGroupId, centerId, evaluationPlanId, courseId, courseVariantId, sectionId, eventId,roleName,roleId,userId,academiaHelper.getLoggedInAcademyLocationId(), periodId).size();
		return new GridData<>(page, totalCount, wsList, limit);
	}
	
	/**
	 * Returns the option list for one filter drop-down, chosen by filterType and narrowed by the
	 * other ids, dates, role, user and evaluation type. The server then trims or reshapes the rows
	 * according to that type.
	 */
	@GET
	@Path("/findAllFilters")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFilters(
			@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("courseId") Long courseId,
			 @QueryParam("courseVariantId") Long courseVariantId,
			  @QueryParam("sectionId") Long sectionId,
			 @QueryParam("eventId") Long eventId, @QueryParam("programId") Long programId,
			 @QueryParam("batchId") Long batchId,
			 @QueryParam("centerType") String centerType, @QueryParam("centerId") Long centerId,
			 @QueryParam("fromDate") String fromDate,@QueryParam("examDateId") Long examDateId,
			 @QueryParam("tillDate") String tillDate, @QueryParam("timeSlotId") Long timeSlotId,
			 @QueryParam("timeSlot") String timeSlot, 
			@QueryParam("filterType") String filterType,@QueryParam("textSearch") String textSearch,
			@QueryParam("roleName") String roleName,
			@QueryParam("evaluationType") String evaluationType,
			 @QueryParam("usersId") Long usersId) {

		// Both dates stay null unless their strings reach DAOUtil's converter, and the results go
		// to the service as the date range.
		Date fromScheduleDate = null;
		Date tillScheduleDate = null;
		if(fromDate == null || !fromDate.equalsIgnoreCase("")){
			fromScheduleDate = DAOUtil.stringToDateConvertion(fromDate);
		}
		// tillDate is converted whenever it is present, even if it is blank.
		if(tillDate != null){
			tillScheduleDate = DAOUtil.stringToDateConvertion(tillDate);
		}

		// The logged-in academy location is added by the server, so the options are always scoped
		// to the caller's location.
		List<NameValueModel> list = groupDateBatchCenterService.findAllFilters(evaluationGroupId,courseId,courseVariantId,
				sectionId,eventId,programId,batchId,centerType,centerId,fromScheduleDate,
				tillScheduleDate,timeSlot,filterType,textSearch,academiaHelper.getLoggedInAcademyLocationId(),examDateId,timeSlotId,roleName,usersId,evaluationType);

		List<WSNameValue> wsList = new ArrayList<>(list.size());


		// The accessible program or course ids are loaded once, before the loop, and only for the
		// filter type that needs them, which avoids a lookup for each row.
		List<Long> programIds=new ArrayList<>();
		Set<Long> courseIds = new HashSet<>();
		// filterType is compared without regard to case against the enum's text value, here and in
		// the loop.
		if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue())) {
			programIds=academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
		}
		if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue())) {
			courseIds=academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
		}
		for (NameValueModel value : list) {

			// Every row is mapped first; the branches below only choose whether to keep it and may
			// rewrite its value.
			WSNameValue wsNameValue = mapper.map(value, WSNameValue.class);
			
			// For the program filter, only rows whose id is among the location's accessible
			// programs are kept.
			if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue())) {
				if(programIds.contains(wsNameValue.getId())) {
					wsList.add(wsNameValue);
				}
			}else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue())) {
					// For the course filter, a row is kept if its id is accessible, or if it has a
					// second id that is accessible. Because && binds tighter than ||, the null
					// check applies only to the second id.
					if(courseIds.contains(wsNameValue.getId()) || value.getSecondId() != null && courseIds.contains(value.getSecondId())
							) {
						wsList.add(wsNameValue);
					}
				
			}else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.EXAM_DATE.toValue()) && value.getDate() !=null) {
				
				// For exam dates, the value is replaced with DateUtil's day-month-year text. A row
				// with a null date skips this branch and is added unchanged by the final else.
				wsNameValue.setValue(DateUtil.formatDateToDDMMYYYY(value.getDate()));
				wsList.add(wsNameValue);
			}else if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.EVENT.toValue())){

				// For events, the second value is shown in place of the mapped value when it is
				// present; otherwise the mapped value stays.
				if(value.getSecondValue() != null){
					wsNameValue.setValue(value.getSecondValue());
				}
				wsList.add(wsNameValue);

			}else {
				// Every other filter type, and exam-date rows with no date, are returned as
				// mapped.
				wsList.add(wsNameValue);
			}
		
		}
			
		
		return wsList;
	}
	/**
	 * Lists the schedule dates covered by an evaluation group, mapped to WSNameValueModel.
	 */
	@GET
	@Path("/findScheduledDateCoveredByEvaluationGroupId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findScheduledDateCoveredByEvaluationGroupId(@QueryParam("evaluationGroupId") Long evaluationGroupId) {
		List<NameValueModel> groupDateScheduleDateModel = groupDateBatchCenterService.findScheduledDateCoveredByEvaluationGroupId(evaluationGroupId);
		List<WSNameValueModel> values = new ArrayList<>(groupDateScheduleDateModel.size());
		for (NameValueModel group : groupDateScheduleDateModel) {
			WSNameValueModel wsScheduleDates = mapper.map(group, WSNameValueModel.class);
			values.add(wsScheduleDates);
		}
		return values;
	}

	/**
	 * Returns covered detail sequences for automatic exams, wrapped in GridData with the total
	 * count.
	 */
	@GET
	@Path("/findDetailedSequenceCoveredForAutoExamByEvalGroupId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')") 
	public GridData<WSGroupDateBatchCenter> findDetailedSequenceCoveredForAutoExamByEvalGroupId(@QueryParam("page") Long page,
																							    @QueryParam("limit") int limit,
																							    @QueryParam("sort") String sort,
																							    @QueryParam("evaluationGroupId") Long evaluationGroupId) {

		// This call passes null criteria, so the rows come from the same query as the count below,
		// and page and limit are only passed on to GridData.
		List<GroupDateBatchCenterModel> groupDateBatchCenterModel = groupDateBatchCenterService.findDetailedSequenceCoveredByEvaluationGroupId(null,evaluationGroupId);
		List<WSGroupDateBatchCenter> wsGroupDateBatchCenters = new ArrayList<>(groupDateBatchCenterModel.size());
		for(GroupDateBatchCenterModel group : groupDateBatchCenterModel){
            WSGroupDateBatchCenter wsGroupDateBatchCenter = mapper.map(group,WSGroupDateBatchCenter.class);
			wsGroupDateBatchCenters.add(wsGroupDateBatchCenter);
		}
		// The count runs the identical service call again and takes its size, which matches the
		// number of rows mapped above.
		Long totalCount =  (long)groupDateBatchCenterService.findDetailedSequenceCoveredByEvaluationGroupId(null, evaluationGroupId).size();
		return new GridData<>(page, totalCount, wsGroupDateBatchCenters, limit);
	}
}
