/*
 * Serves lookup lists, a status grid and status changes for assessment events, and each endpoint
 * requires the COREERP authority. The lookups narrow from evaluation plan to program, batch,
 * period and course. Each one delegates to ExamEventStatusService and reshapes the NameValueModel
 * results into WSNameValue through Dozer. Id lists that arrive as strings are parsed with
 * DAOUtil.toLongArray, and blank or missing ones become empty lists. The grid endpoint fetches the
 * rows and then makes a second call for the total count, while the POST endpoints hand status
 * changes to the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.EventStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanStatusModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamEventStatusModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamEventStatusService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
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
@Path("/examEventStatusResource")
public class ExamEventStatusResource {
	
	@Autowired
	private ExamEventStatusService examEventStatusService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@POST
	@Path("/changeDynamicEventHierarchyStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean changeDynamicEventHierarchyStatus(WSEvaluationPlanStatusModel  evaluationPlanStatus){
		// Every exception from the service, whatever its type, is replaced by one
		// AcademiaApplicationException with VALIDATION_EXCEPTION, so the caller always sees the
		// same message.
		try {
		 return examEventStatusService.changeDynamicEventHierarchyStatusSave(evaluationPlanStatus);
		}catch(Exception e) {
			throw new AcademiaApplicationException("Status can not be change.", ErrorCodeEnum.VALIDATION_EXCEPTION); 
		}
	}

	@GET
	@Path("/findPlansByAcademicIdAndAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPlansByAcademicIdAndAcademyLocation(@QueryParam("academyLocationId") String academyLocationId,@QueryParam("academicTermId") Long academicTermId,@QueryParam("qry") String qry){
		// Stays an empty ArrayList when academyLocationId is null or only whitespace; otherwise it
		// becomes the fixed-size list returned by Arrays.asList.
		List<Long> academyLocationIds = new ArrayList<Long>();
		
		if(academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		}
		
		// The term id and qry are passed through unchanged.
		List<NameValueModel> plans = examEventStatusService.findPlansByAcademicIdAndAcademyLocation(academyLocationIds, academicTermId, qry);
		// Sized to the result count in advance, with each NameValueModel mapped to a WSNameValue
		// in order.
		List<WSNameValue> wsNameValues = new ArrayList<>(plans.size());
		for (NameValueModel nameValueModel : plans) {
			WSNameValue nameValue = mapper.map(nameValueModel, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findAllProgramsByPlanAndAL")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramsByPlanAndAL(@QueryParam("evaluationPlanId") Long evaluationPlanId,@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("programName") String programName,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("isPublisHostFaculty") Boolean isPublisHostFaculty){
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// A plan id that is null or 0 returns an empty list without calling the service; the
		// location ids are parsed before this check.
		if( evaluationPlanId == null || evaluationPlanId == 0l ) {
			return new ArrayList<>(1);
		}
		List<NameValueModel> programs=examEventStatusService.findAllProgramsByPlanAndAL(evaluationPlanId,academyLocationId,programName,academyLocationIdList);
		List<WSNameValue> wsNameValues = programs.stream().map(nameValueModel -> {
			WSNameValue nameValue = mapper.map(nameValueModel, WSNameValue.class);
			// The value set by Dozer is overwritten with "value / code", plus "(academy-country)"
			// with no leading space when isPublisHostFaculty is true, and null counts as false.
			// Example: value BSc and code B01 give "BSc / B01", or "BSc / B01(Main-India)" when
			// the flag is set.
			nameValue.setValue(nameValueModel.getValue() + " / " + nameValueModel.getCode()+ ((isPublisHostFaculty != null && isPublisHostFaculty)?"("+nameValueModel.getAcademyName()+"-"+nameValueModel.getCountryName()+")":""));
			return nameValue;
		}).collect(Collectors.toList());
		return wsNameValues;
	}
	
	@GET
	@Path("/findAllBatchesByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchesByProgramId(@QueryParam("programId") Long programId,@QueryParam("batch") String batch){
		// programId and batch go to the service unchanged, with no null check at this level.
		List<NameValueModel> batches = examEventStatusService.findAllBatchesByProgramId(programId,batch);
		List<WSNameValue> wsNameValues = new ArrayList<>(batches.size());
		for (NameValueModel nameValueModel : batches) {
			WSNameValue nameValue = mapper.map(nameValueModel, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findAllPeriodByBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodByBatch(@QueryParam("batchId") Long batchId){
		// The periods for one batch, each mapped one-to-one into a WSNameValue.
		List<NameValueModel> period = examEventStatusService.findAllPeriodByBatch(batchId);
		List<WSNameValue> wsNameValues = new ArrayList<>(period.size());
		for (NameValueModel nameValueModel : period) {
			WSNameValue nameValue = mapper.map(nameValueModel, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findAllCoursesByPlan")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCoursesByPlan(@QueryParam("evaluationPlanId") Long evaluationPlanId,@QueryParam("location") Long location,@QueryParam("academicTermId") Long academicTermId,@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,@QueryParam("periodId") Long periodId,@QueryParam("qry") String qry){
		// All seven filters, the free-text qry among them, are forwarded exactly as received.
		List<NameValueModel> courseList = examEventStatusService.findAllCoursesByPlan(evaluationPlanId, location, academicTermId, programId, batchId, periodId, qry);
		List<WSNameValue> wsNameValues = new ArrayList<>(courseList.size());
		for (NameValueModel nameValueModel : courseList) {
			WSNameValue nameValue = mapper.map(nameValueModel, WSNameValue.class);
			wsNameValues.add(nameValue);
		}
		return wsNameValues;
	}
	
	@GET
	@Path("/findAllEventStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EventStatusEnum> findAllEventStatus(){
		// Returns the list supplied by the enum itself rather than making a service lookup.
		return EventStatusEnum.eventStatusList();
	}
	
	
	@POST
	@Path("/manageAssessmentStatusGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ExamEventStatusModel> manageAssessmentStatusGrid(@FormParam("academyLocationId") String academyLocationId, @FormParam("academicTermId")  Long academicTermId,
			@FormParam("planId") Long planId, @FormParam("programId") Long programId, @FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId, @FormParam("courseId") String courseId,
			@FormParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,@FormParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam("evaluationSequenceId") Long evaluationSequenceId,@FormParam("evaluationSequenceDetailId") Long evaluationSequenceDetailId,
			@FormParam("eventStatus") String eventStatus,
			@FormParam("page") Long page,@FormParam("limit") int limit,@FormParam("sort") String sort
			) {
		
		// Location ids use the same parsing as the plan lookup, where a blank value gives an empty
		// list.
		List<Long> academyLocationIds = new ArrayList<Long>();
		
		if(academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		}
		
		// Paging criteria are built only when a page is given and limit is non-zero; an absent
		// limit form parameter arrives as 0, and in that case null is passed instead.
		DataListCriteria dataListCriteria = null;
		if(page != null && limit != 0) {
				dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		}
		
		
		// Both plan and academic term are required; without either one the service is not called
		// and the grid comes back empty with a count of 0.
		if((planId != null && academicTermId != null)) {
			List<ExamEventStatusModel> eventStatusModel = null;
			List<Long> courseIds = new ArrayList<Long>();
			// courseId may hold several ids and is parsed the same way as the location ids.
			if(courseId != null && !courseId.trim().equalsIgnoreCase("")) {
				courseIds = Arrays.asList(DAOUtil.toLongArray(courseId));
			}
			// The first call fetches the rows for the requested criteria.
			eventStatusModel = this.examEventStatusService.manageAssessmentStatusGrid(academyLocationIds, academicTermId, planId, programId, batchId, periodId, courseIds, 
					evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationSequenceDetailId, eventStatus, dataListCriteria);
		    // A second call with the same filters and null in place of the criteria; the size of
		    // its result is the total count shown by the grid.
		    Long totalCount = (long)this.examEventStatusService.manageAssessmentStatusGrid(academyLocationIds, academicTermId, planId, programId, batchId, periodId, courseIds, 
					evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, evaluationSequenceDetailId, eventStatus, null).size();
			// page and limit are echoed into GridData exactly as they were received.
			return new GridData<ExamEventStatusModel>(page, totalCount, eventStatusModel, limit);
		}else {
			return new GridData<ExamEventStatusModel>(page, 0l, Collections.emptyList(), limit);
		}
			
	
	}
	
	@POST
	@Path("/manageEventStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean manageEventStatus(WSEvaluationPlanStatusModel  evaluationPlanStatusModel){
		 // Both id lists default to empty ArrayLists, and a list that arrives empty is left that
		 // way instead of being streamed.
		 List<Long> events = new ArrayList<>();
		 List<Long> evaluationTypeCourseIds = new ArrayList<>();
		 String status = evaluationPlanStatusModel.getStatus();
		 if(!evaluationPlanStatusModel.getEventIds().isEmpty()) {
			  // Each element is converted with Long.valueOf into a new list.
			  events = evaluationPlanStatusModel.getEventIds().stream().map(Long::valueOf).collect(Collectors.toList());
		 } 
		 if(!evaluationPlanStatusModel.getTypeCourseIds().isEmpty()) {
			 evaluationTypeCourseIds = evaluationPlanStatusModel.getTypeCourseIds().stream().map(Long::valueOf).collect(Collectors.toList());
		 }
		 // The status string reaches the service as received, together with both converted id
		 // lists.
		 return examEventStatusService.manageEventStatus(events,status,evaluationTypeCourseIds);
	}
	
	@GET
	@Path("/findAllAssessmentLevelNamesByEvalPlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAllAssessmentLevelNamesByEvalPlanId(@QueryParam("evaluationPlanId") Long evaluationPlanId){
		// Passes the plan id straight to the service and returns its WS objects with no Dozer
		// mapping.
		return examEventStatusService.findAllAssessmentLevelNamesByEvalPlanId(evaluationPlanId);
	}
	
	@GET
	@Path("/findAllProgramsByPlanForOther")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramsByPlanForOther(@QueryParam("evaluationPlanId") Long evaluationPlanId,@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("programName") String programName,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("isPublisHostFaculty") Boolean isPublisHostFaculty){
		List<Long> academyLocationIdList = new ArrayList<>();
		if(academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// Unlike findAllProgramsByPlanAndAL, a plan id that is null or 0 is not caught early here;
		// it reaches the service, which also receives isPublisHostFaculty.
		List<NameValueModel> programs=examEventStatusService.findAllProgramsByPlanForOther(evaluationPlanId,academyLocationId,programName,academyLocationIdList,isPublisHostFaculty);
		List<WSNameValue> wsNameValues = programs.stream().map(nameValueModel -> {
			WSNameValue nameValue = mapper.map(nameValueModel, WSNameValue.class);
			// The label is "code / value", the reverse order of findAllProgramsByPlanAndAL, and
			// the optional suffix has a leading space. Example: code B01 and value BSc with the
			// flag set give "B01 / BSc (Main-India)".
			nameValue.setValue(nameValueModel.getCode() + " / " + nameValueModel.getValue()+ ((isPublisHostFaculty != null && isPublisHostFaculty)?" ("+nameValueModel.getAcademyName()+"-"+nameValueModel.getCountryName()+")":""));
			return nameValue;
		}).collect(Collectors.toList());
		return wsNameValues;
	}
	
}
