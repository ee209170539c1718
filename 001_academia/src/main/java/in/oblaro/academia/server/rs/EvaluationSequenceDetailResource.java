/*
 * Serves REST endpoints that create, read, update and delete evaluation sequence detail records
 * (events), and that list them in several shapes for plan, mark-entry, grading, detention and
 * import screens. Each endpoint hands its parameters to an injected service, then turns the
 * returned entities, models or raw maps into web-service objects, either through the shared Dozer
 * mapper or by copying map keys by hand. Several listing endpoints branch on a dynamic-scheme
 * flag: when it is true they read exam event details, and otherwise they read sequence details
 * kept only where examination results exist. Comma-separated id strings from query or form
 * parameters are turned into Long lists with DAOUtil before the service call. Every endpoint
 * carries the same Spring Security authority check, and the class holds no state between calls
 * beyond its injected collaborators.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.EvaluationDetailedSequenceStatus;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSEvalSeqDetailFieldList;
import in.oblaro.academia.common.wsentity.WSEvalSeqDetailWithchecks;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanSequenceDetailList;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanStatusModel;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceDetail;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceDetailTopics;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceModel;
import in.oblaro.academia.common.wsentity.WSEventModel;
import in.oblaro.academia.common.wsentity.WSExamResultEventModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvalSeqDetailWithchecksModel;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.MarksRemarksModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PrimAndSecondDetailModel;
import in.oblaro.academia.server.service.CourseVariantEventMappingService;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.HomeworkAssignmentSequentialDetailService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationSequenceDetailResource")
public class EvaluationSequenceDetailResource {

	// Mapper and object of EvaluationSequenceDetailService
	@Autowired
	private DozerBeanMapper mapper;
	/**
	 * Most endpoints read from or write through this service, so it is the main data source behind
	 * the class.
	 */
	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;

	// Object of ExaminationResultService
	@Autowired
	private ExaminationResultService examinationResultService;

	// Object of ExamEventDetailService
	@Autowired
	private ExamEventDetailService examEventDetailService;

	// Object of CourseVariantEventMappingService
	@Autowired
	private CourseVariantEventMappingService courseVariantEventMappingService;

	// Object of HomeworkAssignmentSequentialDetailService
	@Autowired
	private HomeworkAssignmentSequentialDetailService homeworkAssignmentSequentialDetailService;
	
	/**
	 * Find EvaluationSequenceDetail by Id
	 * 
	 * @param id
	 * @return Result
	 */
	@GET
	@Path(value = "/findById")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationSequenceDetail findById(@QueryParam(value = "id") Long id) {
		// The entity is copied field by field into the web-service type by Dozer, so the JSON
		// reflects whatever properties the two classes share.
		EvaluationSequenceDetail evaluationSequenceDetail = this.evaluationSequenceDetailService.findById(id);
		WSEvaluationSequenceDetail wSEvaluationSequenceDetail= mapper.map(evaluationSequenceDetail, WSEvaluationSequenceDetail.class);

		return wSEvaluationSequenceDetail;
	}
	/**
	 * Update EvaluationSequenceDetail
	 * 
	 * @param wSEvaluationSequenceDetail
	 */
	@POST
	@Path(value = "/update")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSEvaluationSequenceDetail wSEvaluationSequenceDetail) {
		// The incoming JSON object is first copied into an entity, so the status check below works
		// on the entity's value and not on the request object.
		EvaluationSequenceDetail evaluationSequenceDetail = mapper.map(wSEvaluationSequenceDetail, EvaluationSequenceDetail.class);

		// A null, empty or whitespace-only status is replaced by "CONDUCTED", so an update never
		// stores a blank status; any non-blank value from the client is kept as sent.
		if (StringUtils.isBlank(evaluationSequenceDetail.getStatus())) {
			evaluationSequenceDetail.setStatus("CONDUCTED");
		}
		this.evaluationSequenceDetailService.updateEvaluationSequenceDetail(evaluationSequenceDetail);

	}

	/**
	 * Create new EvaluationSequenceDetail
	 * 
	 * @param wSEvaluationSequenceDetail
	 * @return ID
	 */
	@POST
	@Path(value = "/create")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSEvaluationSequenceDetail wSEvaluationSequenceDetail) {

		// The client's object is mapped first, so the two fields set next override whatever the
		// request carried for them.
		EvaluationSequenceDetail evaluationSequenceDetail = mapper.map(wSEvaluationSequenceDetail, EvaluationSequenceDetail.class);

		// Creation time comes from the server clock, and the status is always forced to
		// "CONDUCTED" whatever the client supplied.
		evaluationSequenceDetail.setCreatedDate(new Date());
		evaluationSequenceDetail.setStatus("CONDUCTED");

		// The new record's id comes from the service and is returned as the response body.
		return this.evaluationSequenceDetailService.create(evaluationSequenceDetail);

	}
	
	/**
	 * Find all the second level of EvaluationSequenceDetails
	 *
	 * @return Id and Value
	 */
	@GET
	@Path(value = "/findSecondryDetailedSequenceByPrimarySeqId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSecondryDetailedSequenceByPrimarySeqId(@QueryParam(value = "primarySequenceId") Long primarySequenceId) {
		// The service returns raw maps, and only the "id" and "detailSequenceNumber" keys are
		// read; a value of another type under either key would throw ClassCastException at the
		// casts below.
		List<Map> secondrySequences = this.evaluationSequenceDetailService.findSecondryDetailedSequenceByPrimarySeqId(primarySequenceId);
		// Presized to the row count, since exactly one name/value pair is produced per row.
		List<WSNameValue> wsNameValues = new ArrayList<>(secondrySequences.size());

		for (Map map : secondrySequences) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId((Long) map.get("id"));
			wsNameValue.setValue((String) map.get("detailSequenceNumber"));
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	/**
	 * Find all the Primary and Second Level of EvaluationSequenceDetails by
	 * SequenceDetailed Id
	 *
	 * @return Return the Entered EvaluationSequenceDetail as WS Object
	 */
	@GET
	@Path(value = "/findAllPrimAndSecondDetailedById")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationSequenceDetailTopics findAllPrimAndSecondDetailedById(@QueryParam(value = "id") Long id) {

		// Rows cover both primary and secondary detail sequences linked to the given id; each row
		// carries its own sequence number and primary flag.
		List<PrimAndSecondDetailModel> evaluationSequenceDetailTopics = this.evaluationSequenceDetailService.findAllPrimAndSecondDetailedById(id);

		List<WSNameValue> seqDetails = new ArrayList<>();
		WSEvaluationSequenceDetailTopics wSEvaluationSequenceDetailTopic = new WSEvaluationSequenceDetailTopics();
		for (PrimAndSecondDetailModel evaluationSequenceDetailTopic : evaluationSequenceDetailTopics) {
			// Only the last row's fields survive in the returned object, because it is remapped on
			// every pass; the per-row sequence numbers are kept separately in seqDetails. With no
			// rows an empty object is returned with an empty list of detail sequences.
			wSEvaluationSequenceDetailTopic = mapper.map(evaluationSequenceDetailTopic, WSEvaluationSequenceDetailTopics.class);
			WSNameValue wSNameValue = new WSNameValue();
			wSNameValue.setValue(wSEvaluationSequenceDetailTopic.getDetailSequenceNumber());
			// The primary flag is sent as text in the code field, for example "true" for a primary
			// sequence and "false" for a secondary one; toString is called on it, so each row must
			// have the flag set.
			wSNameValue.setCode(wSEvaluationSequenceDetailTopic.getWhetherPrimaryDetailSequence().toString());
			seqDetails.add(wSNameValue);
		}
		// The list built from all rows is attached after the loop, so it holds every row's
		// sequence number even though the other fields come from one row.
		wSEvaluationSequenceDetailTopic.setDetailSequences(seqDetails);

		return wSEvaluationSequenceDetailTopic;

	}

	/**
	 * Find All details which is mapped to course and their Variants by
	 * EvaluationSequence Id
	 *
	 * @return List of sequence details with required info
	 */
	@GET
	@Path(value = "/findAllSeqDetailedById")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvaluationPlanSequenceDetailList> findAllSeqdDetailedByEvaluationSequenceId(@QueryParam(value = "evalSeqId") Long evalSeqId) {

		// Each raw map row becomes one list item; only the keys read below reach the client, and
		// any other columns the service returns are dropped.
		List<Map> evaluationSequenceDetails = this.evaluationSequenceDetailService.findAllSeqdDetailedByEvaluationSequenceId(evalSeqId);
		List<WSEvaluationPlanSequenceDetailList> wsEvaluationPlanSequenceDetailList = new ArrayList<>(evaluationSequenceDetails.size());
		for (Map map : evaluationSequenceDetails) {
			WSEvaluationPlanSequenceDetailList wsEvaluationPlanSequenceDetail = new WSEvaluationPlanSequenceDetailList();

			wsEvaluationPlanSequenceDetail.setDetailSequenceNumber((String) map.get("detailSequenceNumber"));
			wsEvaluationPlanSequenceDetail.setDetailSequenceDesc((String) map.get("detailSequenceDesc"));
			wsEvaluationPlanSequenceDetail.setSequenceName((String) map.get("sequenceName"));
			// These three flags are cast straight from the map, so a null in the row stays null in
			// the response rather than becoming false.
			wsEvaluationPlanSequenceDetail.setWhetherBatches((Boolean) map.get("whetherBatches"));
			wsEvaluationPlanSequenceDetail.setWhetherLimitedSetOfStudent((Boolean) map.get("whetherLimitedSetOfStudent"));
			wsEvaluationPlanSequenceDetail.setWhetherWrittenTest((Boolean) map.get("whetherWrittenTest"));
			// Both the detail's own id and its parent evaluation sequence id are copied, so the
			// client can tell which sequence each row belongs to.
			wsEvaluationPlanSequenceDetail.setId((Long) map.get("id"));
			wsEvaluationPlanSequenceDetail.setEvaluationSequenceId((Long) map.get("evaluationSequenceId"));
			wsEvaluationPlanSequenceDetailList.add(wsEvaluationPlanSequenceDetail);
			
		}

		return wsEvaluationPlanSequenceDetailList;

	}

	/**
	 * Return the Sum of weightage of EvaluationSequenceDetails
	 *
	 * @param id
	 * @return Sum of Weigtage
	 */
	@GET
	@Path(value = "/getSumOfWeightage")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Double getSumOfWeightage(@QueryParam(value = "id") Long id, @QueryParam(value = "existId") Long existId) {
		// Both ids are passed through unchanged; the sum, and how existId affects it, are decided
		// by the service.
		return this.evaluationSequenceDetailService.getSumOfWeightage(id, existId);
	}

	/**
	 * Deletes the EvaluationSequenceDetails
	 * 
	 * @param id
	 * @return Id of the EvaluationSequenceDetail
	 */
	@DELETE
	@Path(value = "/delete")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Consumes(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam(value = "id") Long id) {

		// The whole hierarchy under this id is removed through the service; the id returned
		// afterwards is the request value echoed back, not one read from storage.
		this.evaluationSequenceDetailService.deleteHierarchy(id);
		return id;

	}

	/**
	 * Find All EvaluationSequence details by Evaluation Plan Id
	 * 
	 * @param evalPlanId
	 * @return NameValue
	 */
	@GET
	@Path("/getAllEvaluationSeqDetailByEvalPlanId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSeqDetailedByEvaluationPlanId(@QueryParam("evalPlanId") Long evalPlanId,
			@QueryParam("status") String status, @QueryParam("rmAnonEvent") Boolean rmAnonEvent) {

		// Only the plan id, status and anonymous-event flag are supplied; the seven remaining
		// filter arguments are passed as null.
		List<Map> evaluationSequenceDetails = this.evaluationSequenceDetailService
				.findAllSeqDetailedByEvaluationPlanId(evalPlanId, status, rmAnonEvent,null,null,null,null,null,null,null);
		List<WSNameValue> wsEvaluationPlanSequenceDetailList = new ArrayList<>(evaluationSequenceDetails.size());

		for (Map map : evaluationSequenceDetails) {

			WSNameValue value = new WSNameValue();

			value.setId((Long) map.get("id"));
			value.setValue((String) map.get("detailSequenceNumber"));
			// The code field carries the test administration mode, so the client gets id, sequence
			// number and mode in one name/value object.
			value.setCode((String) map.get("testAdministrationMode"));

			wsEvaluationPlanSequenceDetailList.add(value);
		}

		return wsEvaluationPlanSequenceDetailList;
	}
	

	/**
	 * Find All EvaluationSequence details by Evaluation Plan Id
	 *
	 * @param evalPlanId
	 * @return NameValue
	 */
	@GET
	@Path("/findAllSeqDetailedWithEvaluationPlanId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllSeqDetailedWithEvaluationPlanId(@QueryParam("evalPlanId") Long evalPlanId,
			@QueryParam("eventStatus") String status, @QueryParam("rmAnonEvent") Boolean rmAnonEvent,
			@QueryParam("isDynamicScheme") Boolean isDynamicScheme , @QueryParam("courseVariantId")Long courseVariantId
			,@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId
			,@QueryParam("evaluationSequenceId") Long evaluationSequenceId,@QueryParam("isQuestionPaperApplicability") Boolean isQuestionPaperApplicability
			,@QueryParam("sectionIds") Long sectionId,@QueryParam("portalId") Long portalId,  @QueryParam("query") String query){

		// Starts empty, so a request that matches neither branch's data still returns an empty
		// list and not null.
		List<WSNameValueModel> returnList = new ArrayList<>();
		// A null flag counts as false, so only an explicit true selects the exam-event branch.
		if(isDynamicScheme!=null && isDynamicScheme) {
			// In this branch the single course variant id is passed and the list-of-variants
			// argument is null; the final argument is false.
			List<Map<String,Object>> examEventDetails = this.examEventDetailService.findAllEventByEvaluationPlanId(evalPlanId, status, rmAnonEvent, courseVariantId,
					null,evaluationPlanLevelOneId,evaluationPlanLevelTwoId,evaluationSequenceId,isQuestionPaperApplicability,portalId,false);
			
			returnList=new ArrayList<>(examEventDetails.size());
			for(Map<String,Object> map : examEventDetails) {

				WSNameValueModel value = new WSNameValueModel();

				value.setId((Long) map.get("id"));

				// Weightage is unboxed by the modulo below, so every row in this branch needs a
				// non-null weightage.
				Double weightage =  (Double) map.get("weightage");
				
				// Whole numbers drop the fraction and others keep Double's text: 25.0 gives "25"
				// and 12.5 gives "12.5", so an event named Unit Test shows as "Unit Test (25%)".
				String weightageStr = ((weightage % 1) == 0) ? String.valueOf(weightage.intValue()) : String.valueOf(weightage) ;

				value.setValue(map.get("eventName")+" ("+ weightageStr+"%)");
				
				String sequenceDetailStatus = (String)map.get("sequenceDetailStatus");
				
				// In this branch the "code" key holds the enum itself, unlike the other branch,
				// where it is read as a String.
				PendingCompletedStatusEnum pendingCompletedStatusEnum = (PendingCompletedStatusEnum) map.get("code");
				
				//If Mark Entry Status is Pending and Status of Event is Conducted
				if(PendingCompletedStatusEnum.PENDING.equals(pendingCompletedStatusEnum) && StringUtils.equalsIgnoreCase(EvaluationPlanStatusEnum.CONDUCTED.toCodeName(),sequenceDetailStatus)) {
					// The flag is "true" only when mark entry is PENDING and the event status
					// matches the CONDUCTED code name ignoring case; PENDING with any other
					// status, or any non-PENDING entry, gives "false".
					value.setCode("true");
				}else {
					value.setCode("false");
				}

				// The name/value fields are reused: activeStatus carries the hall-ticket display
				// flag, doubleValue the maximum marks, and parentId the exam event detail id.
				value.setActiveStatus((Boolean)map.get("whetherShowHallTicketNo"));
				value.setDoubleValue((Double) map.get("maxMarks"));
				value.setParentId((Long) map.get("examEventDetailId"));
				
				returnList.add(value);
			}
		}else {
			// The sequence-detail query gets the level filters, true as its seventh argument, and
			// the free-text query; the course variant and section are applied afterwards through
			// examination results.
			List<Map> evaluationSequenceDetails = this.evaluationSequenceDetailService
					.findAllSeqDetailedByEvaluationPlanId(evalPlanId, status, rmAnonEvent,evaluationPlanLevelOneId,evaluationPlanLevelTwoId,evaluationSequenceId,true,isQuestionPaperApplicability,portalId,query);
			returnList=new ArrayList<>(evaluationSequenceDetails.size());
			// An absent course variant or section becomes an empty list, so the result lookup
			// below receives empty lists rather than lists holding null.
			List<Long> courseVariantIds = new ArrayList<>();
			if(courseVariantId != null) {
				courseVariantIds.add(courseVariantId);
			}
			List<Long> sectionIds=new ArrayList<>();
            if (sectionId != null)
                sectionIds.add(sectionId);
			
            // These are the ids of events that have examination results for the given plan levels,
            // course variant and sections; only sequence details among them are returned.
            List<Long> eventIds =this.examinationResultService.findAllEvalSeqDetailIdByCVAndLevels(evalPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, courseVariantIds, sectionIds);
            
            
            // With no result ids, nothing is added, so the response is empty even when sequence
            // details exist.
            if (eventIds!=null && !eventIds.isEmpty()) {
            	
            	for(Map map : evaluationSequenceDetails) {
                	// The id goes through toString and Long.valueOf so that it matches the Long
                	// list whatever numeric type the map holds; an Integer 7 would not equal Long
                	// 7 in contains. Each check scans the id list, so the cost grows with rows
                	// times ids.
                	if (eventIds.contains(Long.valueOf(map.get("id").toString()))) {

                		WSNameValueModel value = new WSNameValueModel();
                		value.setId((Long) map.get("id"));
                		// The pattern keeps at most two decimals and drops trailing zeros: 25.0
                		// prints as "25", 12.5 as "12.5" and 33.333 as "33.33".
                		DecimalFormat df = new DecimalFormat("0.##");
                		Double weightage =  (Double) map.get("weightage");
                		String eventName = (String) map.get("detailSequenceNumber");
                		value.setValue(eventName+" ("+df.format(weightage)+"%)");
                		value.setCode((String)map.get("code"));
                		value.setDoubleValue((Double) map.get("maxMarks"));
                		value.setActiveStatus((Boolean)map.get("whetherShowHallTicketNo"));
                		// The isCurrentPeriodOfProgram field is reused to carry the
                		// attendance-rule flag of the event.
                		value.setIsCurrentPeriodOfProgram((Boolean)map.get("isAttendanceRuleApplicable"));
                		returnList.add(value);
                	}
                }
            }	
		}
		
		return returnList;
	}

	/**
	 * Find All the Fields Which is Needed For Result Screen Logic
	 * 
	 * @param evalSeqDetailId
	 * @param isDynamicScheme 
	 * @param courseVariantId 
	 * @return WSEvalSeqDetailFieldList
	 */
	@GET
	@Path("/getDetailsForResultScreen")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvalSeqDetailFieldList getDetailsForResultScreen(@QueryParam("evalSeqDetailId") Long evalSeqDetailId,
			@QueryParam("isDynamicScheme") Boolean isDynamicScheme, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("periodId") Long periodId) {
		// Stays null until one of the two services fills it, which makes the null check below
		// cover both branches.
		EvalSeqDetailFieldList evaluationSequenceDetails = null;
		// As in the listing endpoints, only an explicit true reads the exam event details, here
		// filtered also by course variant and period.
		if(isDynamicScheme!=null && isDynamicScheme) {
			evaluationSequenceDetails = this.examEventDetailService.findAllByEventAndCourseVariantId(evalSeqDetailId, courseVariantId, periodId);	
		}else {
			evaluationSequenceDetails = this.evaluationSequenceDetailService.findFieldsForResultScreenLogic(evalSeqDetailId,courseVariantId);
		}
		
		// A null from either service is answered with an empty object instead of null, so the
		// client always gets a JSON object.
		if(evaluationSequenceDetails!=null) {
			return mapper.map(evaluationSequenceDetails,WSEvalSeqDetailFieldList.class);
		}
		return new WSEvalSeqDetailFieldList();
	}

	/**
	 * Find All the Fields Which is Needed For MarkToGrade Grid
	 * 
	 * @param evalSeqDetailId
	 * @return GridData<WSEvalSeqDetailFieldList>
	 */
	@GET
	@Path("/getEvalSeqDetailListForMarkToGrade")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvalSeqDetailFieldList> findAllEvalSeqDetailByCourseAndVariant(
			@QueryParam("page") Long page,
		    @QueryParam("limit") int limit,
		    @QueryParam("sort") String sort,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("evalSeqDetailId") Long evalSeqDetailId ,
			@QueryParam("gradeStatus") String gradeStatus) {
		// Sort, page and limit are combined into the criteria that drive the paged query below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// This call returns just the requested page; the count for the grid comes from a second
		// query further down.
		List<EvalSeqDetailFieldList> evaluationSequenceDetails = this.evaluationSequenceDetailService
				.findAllEvalSeqDetailByCourseAndVariant(courseId, courseVariantId, programId, batchId, sectionId, evalSeqDetailId,gradeStatus,dataListCriteria);
		
		List<WSEvalSeqDetailFieldList> wsEvalSeqDetailFieldList=new ArrayList<>(evaluationSequenceDetails.size());
		for (EvalSeqDetailFieldList evaluationSequenceDetail : evaluationSequenceDetails) {
		    WSEvalSeqDetailFieldList wSEvaluationSequenceDetail = mapper.map(evaluationSequenceDetail, WSEvalSeqDetailFieldList.class);
		    // The date is sent as formatted text from DateUtil; when it is null the mapped value
		    // is left as Dozer set it.
		    if(evaluationSequenceDetail.getDistributionEntryDate()!=null) {
		    	wSEvaluationSequenceDetail.setDistributionEntryDate(DateUtil.formatDate(evaluationSequenceDetail.getDistributionEntryDate()));
		    }
		    // A row with no draft grade distribution is marked "Pending", overriding whatever
		    // status was mapped from the entity.
		    if(evaluationSequenceDetail.getDraftGradeDistributionId()==null) {
		    	wSEvaluationSequenceDetail.setDistributionStatus("Pending");
		    }
		    // A row whose type is null is sent as "MARK_BASED", so the client always sees a type.
		    if(evaluationSequenceDetail.getType()==null) {
		    wSEvaluationSequenceDetail.setType("MARK_BASED");
		    }
	    wsEvalSeqDetailFieldList.add(wSEvaluationSequenceDetail);
	  }
		
		// The total comes from the same query run again with null criteria, which loads every
		// matching row only to count it; the page and the count are two separate queries.
		Long totalCount = (long) this.evaluationSequenceDetailService
				.findAllEvalSeqDetailByCourseAndVariant(courseId, courseVariantId, programId, batchId, sectionId, evalSeqDetailId,gradeStatus,null).size();
			// Page and limit are echoed back with the total so the grid can work out its page
			// count.
			return new GridData(page,  totalCount, wsEvalSeqDetailFieldList,limit);
	}
	
	/**
	 * Find All the Fields based on courseId and category
	 * 
	 * @param courseId
	 * @param externalCourseId 
	 * @param categoryId
	 * @param gradeStatus
	 * @return List<WSEvalSeqDetailFieldList>
	 */
	@GET
	@Path("/findAllEvalSeqDetailByCourseAndCategory")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvalSeqDetailFieldList> findAllEvalSeqDetailByCourseAndCategory(@QueryParam("courseId") Long courseId, @QueryParam("externalCourseId") Long externalCourseId,
			 @QueryParam("categoryId") Long categoryId,
			@QueryParam("gradeStatus") String gradeStatus) {
		// Both course ids, the category and the grade status go to the service unchanged; each row
		// is then copied by Dozer with no defaults applied, unlike the mark-to-grade grid.
		List<EvalSeqDetailFieldList> evaluationSequenceDetails = this.evaluationSequenceDetailService
				.findAllEvalSeqDetailByCourseAndCategory(courseId, externalCourseId, categoryId, gradeStatus);
		
		List<WSEvalSeqDetailFieldList> wsEvalSeqDetailFieldList=new ArrayList<>(evaluationSequenceDetails.size());
		for (EvalSeqDetailFieldList evaluationSequenceDetail : evaluationSequenceDetails) {
		    WSEvalSeqDetailFieldList wSEvaluationSequenceDetail =mapper.map(evaluationSequenceDetail,WSEvalSeqDetailFieldList.class);
	    wsEvalSeqDetailFieldList.add(wSEvaluationSequenceDetail);
	  }
		return wsEvalSeqDetailFieldList;
	}
	
	/**
	 * Find All the Equivalent Fields based on courseId and category
	 * 
	 * @param courseId
	 * @param externalCourseId 
	 * @param categoryId
	 * @param gradeStatus
	 * @return List<WSEvalSeqDetailFieldList>
	 */
	@GET
	@Path("/findAllEquivalentEvalSeqDetailByCourseAndCategory")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvalSeqDetailFieldList> findAllEquivalentEvalSeqDetailByCourseAndCategory(@QueryParam("courseId") Long courseId, @QueryParam("externalCourseId") Long externalCourseId,
			 @QueryParam("categoryId") Long categoryId,
			@QueryParam("gradeStatus") String gradeStatus,@QueryParam("detailSequenceToSkip") String detailSequenceToSkip
			,@QueryParam("sequenceId") Long sequenceId) {
		// Ids to skip arrive as one string; a missing or blank value leaves an empty list,
		// otherwise DAOUtil parses it into Longs. The parsed list from Arrays.asList has a fixed
		// size.
		List<Long> detailSequenceToSkips=new ArrayList<>();
		if (detailSequenceToSkip != null && !detailSequenceToSkip.trim().equalsIgnoreCase(""))
			detailSequenceToSkips = Arrays.asList(DAOUtil.toLongArray(detailSequenceToSkip));
		// The skip list and sequence id are passed alongside the same course, category and grade
		// filters used by the non-equivalent endpoint.
		List<EvalSeqDetailFieldList> evaluationSequenceDetails = this.evaluationSequenceDetailService
				.findAllEquivalentEvalSeqDetailByCourseAndCategory(courseId, externalCourseId, categoryId, gradeStatus,detailSequenceToSkips,sequenceId);
		
		List<WSEvalSeqDetailFieldList> wsEvalSeqDetailFieldList=new ArrayList<>(evaluationSequenceDetails.size());
		for (EvalSeqDetailFieldList evaluationSequenceDetail : evaluationSequenceDetails) {
		    WSEvalSeqDetailFieldList wSEvaluationSequenceDetail =mapper.map(evaluationSequenceDetail,WSEvalSeqDetailFieldList.class);
	    wsEvalSeqDetailFieldList.add(wSEvaluationSequenceDetail);
	  }
		return wsEvalSeqDetailFieldList;
	}
	
	/**
	 * Find All the list of EvalSeqDetailWithchecks
	 * 
	 * @return List<WSEvalSeqDetailWithchecks>
	 */
	@GET
	@Path("/findAllSeqDetailsByWithCheckes")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvalSeqDetailWithchecks> findAllSeqDetailsByWithCheckes(@QueryParam("evaluationPlanId")Long evaluationPlanId
			,@QueryParam("status") String status,@QueryParam("evaluationGroupId")Long evaluationGroupId
			,@QueryParam("courseVariantId")Long courseVariantId,
			@QueryParam("courseVariantIds") String courseVariantIds, @QueryParam("sectionId") Long sectionId,
			@QueryParam("periodId") Long periodId, @QueryParam("sectionIds") String sectionIds) {
		// Both id strings are parsed the same way: missing or blank gives an empty list. The
		// single section and course variant ids are still passed beside these lists, and how the
		// two forms combine is decided by the service.
		List<Long> sectionIdList=new ArrayList<>();
		if (sectionIds != null && !sectionIds.trim().equalsIgnoreCase(""))
			sectionIdList = Arrays.asList(DAOUtil.toLongArray(sectionIds));
		List<Long> courseVariantIdList=new ArrayList<>();
		if (courseVariantIds != null && !courseVariantIds.trim().equalsIgnoreCase(""))
			courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		// Each returned model is mapped one to one into the web-service type, keeping the
		// service's order.
		List<EvalSeqDetailWithchecksModel> detailWithchecksModels = this.evaluationSequenceDetailService
				.findAllSeqDetailsByWithCheckes(evaluationPlanId,status,evaluationGroupId,courseVariantId, sectionId, periodId,sectionIdList,courseVariantIdList);
		
		List<WSEvalSeqDetailWithchecks> wsEvalSeqDetailWithchecks=new ArrayList<>(detailWithchecksModels.size());
		for (EvalSeqDetailWithchecksModel evalSeqDetailWithchecksModel : detailWithchecksModels) {
		    WSEvalSeqDetailWithchecks wsEvalSeqDetailWithcheck = mapper.map(evalSeqDetailWithchecksModel, WSEvalSeqDetailWithchecks.class);
		    wsEvalSeqDetailWithchecks.add(wsEvalSeqDetailWithcheck);
		}
		
		return wsEvalSeqDetailWithchecks;
	}
	
	/**
	 * check detail sequence number uniqueness .
	 *
	 * @param detailSequenceNumber
	 * @param evalSeqDetailId
	 * @return whether the detail sequence number is unique
	 */
	@GET
	@Path("/checkUniqueness")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean checkUniqueness(@QueryParam("detailSequenceNumber") String detailSequenceNumber, @QueryParam("evalSeqDetailId") final Long evalSeqDetailId) {
		// The service decides uniqueness; the detail id is passed along with the number so that
		// the check can be told which record is being edited.
		return this.evaluationSequenceDetailService.checkUniqueness(detailSequenceNumber, evalSeqDetailId);
	}
	
	/**
	 * Find All EvaluationSequence details by Evaluation Sequence Id
	 * 
	 * @param evalSeqId
	 * @param noteqEventId 
	 * @return List<WSNameValue>
	 */
	@GET
	@Path("/findAllEvalSeqDetailByEvalSeqId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalSeqDetailByEvalSeqId(@QueryParam("evalSeqId") Long evalSeqId,
			@QueryParam("noteqEventId") Long noteqEventId) {
		// The second id is handed to the service as a separate filter next to the sequence id.
		List<EvaluationSequenceDetail> evaluationSequenceDetails = this.evaluationSequenceDetailService.findAllEvalSeqDetailByEvalSeqId(evalSeqId,noteqEventId);
		List<WSNameValue> wsEvaluationPlanSequenceDetailList = new ArrayList<>(evaluationSequenceDetails.size());
		for (EvaluationSequenceDetail evaluationSequenceDetail: evaluationSequenceDetails) {
			// Dozer fills id and value from the entity, then the code field is overwritten with
			// the entity's rule for equivalent events.
			WSNameValue value = mapper.map(evaluationSequenceDetail,WSNameValue.class);
			value.setCode(evaluationSequenceDetail.getRuleForEquivalentEvent());
			wsEvaluationPlanSequenceDetailList.add(value);
		}
		return wsEvaluationPlanSequenceDetailList;
	}
	
	/**
	 * API for Updating the status of an EvaluationSequenceDetail.
	 *
	 * @param wsNameValue
	 * @return ID
	 */

	@POST
	@Path(value = "/updateEvalSeqDetailStatus")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long updateEvalSeqDetailStatus(WSNameValue wsNameValue) {
		// The posted id and value pair is copied into a server model, and the service applies the
		// status change and returns the id.
		NameValueModel nameValueModel = mapper.map(wsNameValue, NameValueModel.class);
		return this.evaluationSequenceDetailService.updateEvalSeqDetailStatus(nameValueModel);
	}
	
	/**
	 * Find All EvaluationSequence details by Status and portal
	 *
	 * @return GridData<WSEvaluationPlanStatusModel>
	 */
	@GET
	@Path("/findAllEvaluationPlanStatus")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationPlanStatusModel> findAllEvaluationPlanStatus(
			  @QueryParam(value = "page") Long page,
			    @QueryParam(value = "limit") int limit,
			    @QueryParam(value = "start") int start,			
			
			@QueryParam(value = "evaluationPlanId") Long evaluationPlanId,
			@QueryParam(value = "evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,@QueryParam(value = "evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId
			,@QueryParam(value = "evaluationSequenceId") Long evaluationSequenceId
			,@QueryParam(value = "courseVariantId") Long courseVariantId  ,  @QueryParam(value = "markEntryStatus") String markEntryStatus
			,@QueryParam(value = "facultyId") Long facultyId,@QueryParam(value = "programId") Long programId,@QueryParam(value = "batchId") Long batchId,@QueryParam(value = "periodId") Long periodId
			,@QueryParam(value = "sectionId") Long sectionId,@QueryParam("externalCourseId") Long externalCourseId,@QueryParam("categoryId") Long categoryId
			,@QueryParam("portalId") Long portalId,@QueryParam("academicTermId")Long academicTermId,@QueryParam("evaluationSequenceDetailId")Long evaluationSequenceDetailId,
			@QueryParam("isAcademicScheme") Boolean isAcademicScheme,@QueryParam("courseId") Long courseId,
			@QueryParam("isDynamic") Boolean isDynamic){
		
		// The full filtered list is loaded with the first argument null; paging is then applied in
		// memory below.
		List<EvaluationPlanStatusModel> lists = this.evaluationSequenceDetailService.findAllEvaluationPlanStatus(null,evaluationPlanId,evaluationPlanLevelOneId,
				evaluationPlanLevelTwoId,evaluationSequenceId,evaluationSequenceDetailId,
				courseVariantId, markEntryStatus,facultyId,externalCourseId,categoryId,programId,batchId,
				periodId,sectionId, portalId,academicTermId,isAcademicScheme,courseId,isDynamic,portalId);
		
		List<WSEvaluationPlanStatusModel> resultList = new ArrayList<>(lists.size());
		
		for(EvaluationPlanStatusModel  list : lists){
			
			WSEvaluationPlanStatusModel wsModel  = mapper.map(list, WSEvaluationPlanStatusModel.class);
			resultList.add(wsModel);

		}
		// A negative limit means every row: with 40 rows and limit -1, the limit becomes 40 and
		// the whole list is one page.
		if(limit<0) {
			limit=resultList.size();
		}
		if(limit<0) {
			limit=resultList.size();
		}
		// Paging is done in memory after the full list is loaded. Math.min caps the end at the
		// list size: with 25 rows, start 20 and limit 10, rows 20 to 24 are returned. A start
		// greater than the list size gives an empty page.
		List<WSEvaluationPlanStatusModel> resultListWithLimit=resultList.subList(Math.min(start,resultList.size()),Math.min(start+limit,resultList.size()));
		// The total is the full list size, not the page size, so a client showing rows 20 to 24
		// still sees a total of 25.
		return new GridData(page, Long.valueOf((resultList.size())), resultListWithLimit,limit);
	}
	
	/**
	 * API for Updating the status of courseVariant event .
	 *
	 * @param courseVariantEventIds
	 * @param status
	 * @return Boolean
	 */
	@POST
	@Path(value = "/findByEventIdAndUpdateStatus")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findByEventIdAndUpdateStatus(@FormParam("courseVariantEventIds") String courseVariantEventIds,@FormParam("status")  String status) {
		// A missing or blank id string gives an empty list, which is still passed to the service
		// together with the status.
		List<Long> courseVariantEvents = new ArrayList<Long>();
		if (courseVariantEventIds != null && !courseVariantEventIds.trim().equalsIgnoreCase(""))
			courseVariantEvents = Arrays.asList(DAOUtil.toLongArray(courseVariantEventIds));
		// The service applies the given status to each listed course-variant event and reports the
		// outcome as a Boolean.
		return this.courseVariantEventMappingService.updateStatusOfCourseVariantEvent(courseVariantEvents,status);
	}
	
	/**
	 * Find details by Event Id.
	 *
	 * @param planStatusModel
	 * @return List<WSCourseDetailAndDetailSeqId>
	 */
	@POST
	@Path(value = "/findDetailsByEventId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@Consumes(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findDetailsByEventId(WSEvaluationPlanStatusModel planStatusModel) {
		// No service is called: the posted model is split into exactly three entries, type,
		// sub-type and method, in that order.
		List<WSCourseDetailAndDetailSeqId> returnList=new ArrayList<>();
		WSCourseDetailAndDetailSeqId typeDetails =new WSCourseDetailAndDetailSeqId();
		typeDetails.setValue(planStatusModel.getType());
		typeDetails.setLevelId(planStatusModel.getTypeId());
		typeDetails.setEvalPlanId(planStatusModel.getEvalPlanId());
		// Each entry is tagged with its level code from EvaluationLevelEnum, so the client can
		// tell the three rows apart without relying on their order.
		typeDetails.setCode(EvaluationLevelEnum.EVALUATION_TYPE.getCodeValue());
		returnList.add(typeDetails);
		
		WSCourseDetailAndDetailSeqId subType =new WSCourseDetailAndDetailSeqId();
		subType.setLevelId(planStatusModel.getSubTypeId());
		subType.setValue(planStatusModel.getSubType());
		subType.setEvalPlanId(planStatusModel.getEvalPlanId());
		subType.setCode(EvaluationLevelEnum.EVALUATION_SUB_TYPE.getCodeValue() );
		returnList.add(subType);
		
		WSCourseDetailAndDetailSeqId method =new WSCourseDetailAndDetailSeqId();
		method.setLevelId(planStatusModel.getMethodId());
		method.setValue(planStatusModel.getMethod());
		method.setEvalPlanId(planStatusModel.getEvalPlanId());
		method.setCode(EvaluationLevelEnum.EVALUATION_METHOD.getCodeValue());
		returnList.add(method);
		
		return returnList;
		
	}
	
	/**
	 * API for Updating the status of courseVariant event Conducted to Completed and
	 * Reopen for mark entry status.
	 *
	 * @param courseVariantEventIds
	 * @return Boolean
	 */
	@POST
	@Path(value = "/findByEventIdAndReopenForMarkentry")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean findByEventIdAndReopenForMarkentry(@FormParam("courseVariantEventIds") String courseVariantEventIds,
			@FormParam("programId") Long programId, 
			@FormParam("batchId") Long batchId,
			@FormParam("periodId") Long periodId, 
			@FormParam("courseVariantId") Long courseVariantId,
			@FormParam("sectionId") Long sectionId) {
		// Ids are parsed as in the other form endpoints; a blank string yields an empty list.
		List<Long> courseVariantEvents = new ArrayList<Long>();
		if (courseVariantEventIds != null && !courseVariantEventIds.trim().equalsIgnoreCase(""))
			courseVariantEvents = Arrays.asList(DAOUtil.toLongArray(courseVariantEventIds));
		// Events are set back to CONDUCTED first; the examination results are reopened only when
		// that step reports true.
		Boolean returnValue =  this.courseVariantEventMappingService.updateStatusOfCourseVariantEvent(courseVariantEvents, EvaluationDetailedSequenceStatus.CONDUCTED.toValue());
		if(returnValue) {
			//Find ExaminationResult Which is Completed to Reopen For Mark Entry
			List<ExaminationResult> examinationResults = evaluationSequenceDetailService.updateExamResultByEventIds(courseVariantEvents, courseVariantId,programId,
					batchId,periodId,sectionId);
			// The service returns the completed results it has changed for reopening, and they are
			// saved here in one batch call.
			examinationResultService.updateAll(examinationResults);
		}
		return returnValue;
		
	}
	
	/**
	 * Find all course details and detail sequences for the detention list.
	 *
	 * @param levelOneId
	 * @param levelTwoId
	 * @param methodId
	 * @param eventId
	 * @return Datalist for WsCourseDetailAndDetailSeqId
	 */
	@GET
	@Path(value = "/findAllForDetentionList")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCourseDetailAndDetailSeqId> findAllForDetentionList(
			@QueryParam(value = "levelOneId") Long levelOneId,
			@QueryParam(value = "levelTwoId") Long levelTwoId, 
			@QueryParam(value = "methodId") Long methodId, 
			@QueryParam(value = "eventId") Long eventId) {
		// All four level and event ids go to the service unchanged; the models come back already
		// joined with their course details.
		List<CourseDetailAndDetailSeqIdModel> list = this.evaluationSequenceDetailService.findAllForDetentionList(levelOneId, levelTwoId, methodId, eventId);
		List<WSCourseDetailAndDetailSeqId> wsList = new ArrayList<>();
		// Row ids are positional and replace any mapped id: three rows get ids 1, 2 and 3 in
		// service order.
		Long count = 1L;
		for(CourseDetailAndDetailSeqIdModel nameValueModel: list) {

			WSCourseDetailAndDetailSeqId value = mapper.map(nameValueModel,WSCourseDetailAndDetailSeqId.class);
			value.setId(count);
			wsList.add(value);
			count++;
		}
		return wsList;
	}
	
	/**
	 * Returns the marks-or-grade type of the first event of the given plans when
	 * the plan is a dynamic scheme.
	 * 
	 * @param evaluationPlans
	 * @return marking type, or null
	 */
	@GET
	@Path("/evalSeqDetailMarkingType")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String evalSeqDetailMarkingType(@QueryParam("evaluationPlanIds")String evaluationPlans) {
		// A missing or blank string leaves an empty plan list, which is still passed to the
		// service.
		List<Long> planIds = new ArrayList<>();
		if (evaluationPlans !=null && !evaluationPlans.trim().equalsIgnoreCase(""))
			planIds = Arrays.asList(DAOUtil.toLongArray(evaluationPlans));
		
		// The second filter argument is null, so the details are selected by plan ids alone.
		List<EvaluationSequenceDetail> seqDetail = this.evaluationSequenceDetailService.findSeqDetailByEvalPlanIds(planIds , null);
		
		// Only the first detail is examined: its plan is reached through sequence, level two and
		// level one, and its dynamic-scheme Boolean is unboxed here, so that chain must be fully
		// populated.
		if (seqDetail!=null&& !seqDetail.isEmpty() && seqDetail.get(0).getEvaluationSequence().getEvaluationPlanLevelTwo().getEvaluationPlanLevelOne().getEvaluationPlan().getWhetherDynamicScheme()) {
			// The marking type returned is the first detail's; when the list is empty or the plan
			// is not dynamic, null is returned instead.
			return seqDetail.get(0).getMarksOrGrade();
			
		}
		return null;
		
		
	}
	
	/**
	 * Find All the EvalSeqDetail Which is ATKT Evaluation Sequence Detail Type
	 * 
	 * @param evaluationPlanId
	 * @return Boolean
	 */
	@GET
	@Path("/isATKTEventMapped")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isATKTEventMapped(@QueryParam("evaluationPlanId")Long evaluationPlanId) {
		// The service decides whether any ATKT-type event is mapped under the plan.
		return evaluationSequenceDetailService.isATKTEventMapped(evaluationPlanId);
	}
	

	/**
	 * Checks whether the EvalSeqDetail is an assignment evaluation event.
	 * 
	 * @param eventId
	 * @return Boolean
	 */
	@GET
	@Path("/isAssignmentEvaluationEvent")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isAssignmentEvaluationEvent(@QueryParam("id")Long eventId) {
		// The check is made by the service for the single event id given.
		return evaluationSequenceDetailService.isAssignmentEvaluationEvent(eventId);
	}
	
	/**
	 * Find the assessment event sequence detail.
	 * 
	 * @param evalPlanId
	 * @param isAssignmentEvaluation
	 * @param courseVariantId
	 * @return List<NameValueModel>
	 */
	@GET
	@Path("/findAllAssessmentSequenceDetail")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllAssessmentSequenceDetail(@QueryParam("evaluationPlanId")Long evalPlanId, @QueryParam("isAssignmentEvaluation")Boolean isAssignmentEvaluation,@QueryParam("courseVariantIds")String courseVariantId, @QueryParam("assignmentId")Long assignmentId) {
		// A null evaluation flag returns an empty list before any id parsing or service call takes
		// place.
		List<NameValueModel> returnModels = new ArrayList<NameValueModel>();
		if(isAssignmentEvaluation == null) {
			return new ArrayList<>();
		}
		// The course variant parameter is parsed without the blank check the other endpoints use,
		// so its text is handed straight to DAOUtil.
		List<Long> cvIds	= Arrays.asList(DAOUtil.toLongArray(courseVariantId));
		// Keyed by a model's second id and holding its own id; when two models share a second id,
		// the later one wins.
		Map<Long, Long> sequentialDetailMap = new HashMap<>();
		// Ids returned here are excluded from the result below.
		List<Long> sequentialDetails = homeworkAssignmentSequentialDetailService.findPlanIds(cvIds, evalPlanId,assignmentId);
		homeworkAssignmentSequentialDetailService.findByAssignmentId(cvIds, evalPlanId,assignmentId).stream().forEach(model->sequentialDetailMap.put(model.getSecondId(),model.getId()));
		// Each assessment detail whose id is not excluded gets the mapped sequential-detail id as
		// its second id, which is null when none matches, and its value is replaced by its code
		// when a code is present.
		evaluationSequenceDetailService.findAllAssessmentSequenceDetail(evalPlanId, isAssignmentEvaluation, cvIds).stream().forEach(model->{
			if(!sequentialDetails.contains(model.getId())) {
				model.setSecondId(sequentialDetailMap.get(model.getId()));
				if(model.getCode()!=null) {
					model.setValue(model.getCode());
				}
				returnModels.add(model);
			}
		});
		// Sorted by the lower-cased text "value secondValue": "Math a" comes before "math b". Both
		// fields must be non-null on every model for the comparison to run.
		returnModels.sort((o1, o2) -> (o1.getValue().toLowerCase()+" "+o1.getSecondValue().toLowerCase()).compareTo(o2.getValue().toLowerCase()+" "+o2.getSecondValue().toLowerCase()));

		return returnModels;
	}
	
	
	/**
	 * Find All EvaluationSequence details by Evaluation Sequence
	 * 
	 * @param evalSeqId
	 * @return List<WSNameValue>
	 */
	@GET
	@Path("/findAllEvalSeqDetailByEvalSeq")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalSeqDetailByEvalSeq(@QueryParam("evalSeqId") Long evalSeqId) {
		// Each detail is mapped by Dozer and its code is set to the rule for equivalent events,
		// the same shape as the endpoint that also takes an excluded event id.
		List<EvaluationSequenceDetail> evaluationSequenceDetails = this.evaluationSequenceDetailService.findAllEvalSeqDetailByEvalSeq(evalSeqId);
		List<WSNameValue> wsEvaluationPlanSequenceDetailList = new ArrayList<>(evaluationSequenceDetails.size());
		for (EvaluationSequenceDetail evaluationSequenceDetail: evaluationSequenceDetails) {
			WSNameValue value = mapper.map(evaluationSequenceDetail,WSNameValue.class);
			value.setCode(evaluationSequenceDetail.getRuleForEquivalentEvent());
			wsEvaluationPlanSequenceDetailList.add(value);
		}
		return wsEvaluationPlanSequenceDetailList;
	}

	/**
	 * Find All EvaluationSequence details by Student Id
	 * 
	 * @param studentId
	 * @return List<WSNameValue>
	 */
	@GET
	@Path(value = "/findAllSeqDetailedByStudentId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSeqDetailedByStudentId(@QueryParam(value = "studentId") Long studentId) {
		// The service already returns name/value models; each is copied by Dozer into the
		// web-service type in the same order.
		List<NameValueModel> list = this.evaluationSequenceDetailService.findAllSeqDetailedByStudentId(studentId);
		List<WSNameValue> wsList = new ArrayList<>(list.size());
		list.forEach(model->{
			wsList.add(mapper.map(model, WSNameValue.class));
		});
		return wsList;
	}
	
	/**
	 * Find All EvaluationSequence  by Evaluation Plan Id
	 * 
	 * @param evalPlanId
	 * @return List<WSNameValue>
	 */
	@GET
	@Path(value = "/findAllEvalSeqByEvaluationPlanId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalSeqByEvaluationPlanId(@QueryParam(value = "evalPlanId") Long evalPlanId) {
		// Same one-to-one Dozer copy as above, here for the sequences of one evaluation plan.
		List<NameValueModel> list = this.evaluationSequenceDetailService.findAllEvalSeqByEvaluationPlanId(evalPlanId);
		List<WSNameValue> wsList = new ArrayList<>(list.size());
		list.forEach(model->{
			wsList.add(mapper.map(model, WSNameValue.class));
		});
		return wsList;
	}
	
	/**
	 * Find All EvaluationSequence details by Evaluation Sequence Id
	 * 
	 * @param methodId
	 * @return List<WSNameValue>
	 */
	@GET
	@Path(value = "/findAllEvalSeqDetailedBySeqId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvalSeqDetailedBySeqId(@QueryParam(value = "methodId") Long methodId) {
		// Although the parameter is called methodId, it is passed unchanged as the single id for
		// this lookup.
		List<NameValueModel> list = this.evaluationSequenceDetailService.findAllEvalSeqDetailedBySeqId(methodId);
		List<WSNameValue> wsList = new ArrayList<>(list.size());
		list.forEach(model->{
			wsList.add(mapper.map(model, WSNameValue.class));
		});
		return wsList;
	}
	/**
	 * Find All Evaluation Sequences of an Evaluation Plan
	 * 
	 * @param wsEvaluationSequenceModel
	 * @return List<WSEventModel>
	 */
	@POST
	@Path(value = "/findAllEvalSeqDetailByEvalPlanId")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEventModel> findAllEvalSeqDetailByEvalPlanId(WSEvaluationSequenceModel wsEvaluationSequenceModel) {
		// The posted model goes straight to the service, which already returns web-service
		// objects, so no mapping happens here.
		return this.evaluationSequenceDetailService.findAllEvalSequencesByEvalPlanId(wsEvaluationSequenceModel);
	}
	
	/**
	 * Find All Events based on academic term,portal ,period and some other conditions
	 * 
	 * @param academyLocationId
	 * @param academyLocationIds
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param sectionId
	 * @param courseId
	 * @param courseVariantId
	 * @param courseVariantIds
	 * @param evaluationPlanId
	 * @param eventId
	 * @param evaluationPlanType
	 * @param searchText
	 * @return List<WSNameValue>
	 */
	@GET
	@Path(value = "/findAllEventWithPlanDetails")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEventWithPlanDetails(@QueryParam(value = "academyLocationId") Long academyLocationId,
			@QueryParam(value = "academyLocationIds") String academyLocationIds,@QueryParam(value = "programId") Long programId, @QueryParam(value = "batchId") Long batchId, 
			@QueryParam(value = "periodId") Long periodId,@QueryParam(value = "sectionId") Long sectionId,@QueryParam(value = "courseId") Long courseId,
			@QueryParam(value = "courseVariantId") Long courseVariantId,@QueryParam(value = "courseVariantIds") String courseVariantIds,@QueryParam(value = "evaluationPlanId") Long evaluationPlanId,
			@QueryParam(value = "eventId") Long eventId,@QueryParam(value = "evaluationPlanType")String evaluationPlanType,@QueryParam("searchText")  String searchText) {
		
		// A non-blank course variant list takes priority over the single id; the single id is used
		// only when the list is missing or blank, and with neither the list stays empty.
		List<Long> courseVariantIdList =  new ArrayList <>();
		List<Long> academyLocationList =  new ArrayList <>();
		if(courseVariantIds!=null && !courseVariantIds.trim().equalsIgnoreCase(""))
		courseVariantIdList = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		else if (courseVariantId!=null) {
			courseVariantIdList.add(courseVariantId);
		}

		// Academy locations follow the same rule: the parsed list first, then the single id,
		// otherwise an empty list.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase(""))
			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		else if (academyLocationId != null) {
			academyLocationList.add(academyLocationId);
		}
			
			
		// The search text and plan type lead the argument list, and the two built lists are passed
		// in place of the single ids.
		List<NameValueModel> models = this.evaluationSequenceDetailService
				.findAllEventWithPlanDetails(searchText,evaluationPlanType, evaluationPlanId, courseId, courseVariantIdList, programId, batchId, periodId, sectionId,eventId, academyLocationList);

		List<WSNameValue>  values = new ArrayList<>(models.size());
		models.forEach(data->{
			values.add(mapper.map(data, WSNameValue.class));
		});
		
		return values;
		
	}
	
	/**
	 * Find All MarksAndWeightage based on EvaluationSequenceDetail and ExamEventDetail
	 * 
	 * @param eventId
	 * @param dynamicEventId
	 * @return WSExamResultEventModel
	 */
	@GET
	@Path(value = "/findMarksAndWeightage")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSExamResultEventModel findMarksAndWeightage(@QueryParam("eventId") Long eventId,@QueryParam("dynamicEventId") Long dynamicEventId) {
		// Both ids go to the service, which builds the response object itself.
		return this.evaluationSequenceDetailService.findMarksAndWeightage(eventId,dynamicEventId);
	}
	
	/**
	 * Find All Detailed sequence based on courseVariantId
	 * 
	 * @param evalPlanId
	 * @param status
	 * @param rmAnonEvent
	 * @param isDynamicScheme
	 * @param courseVariantIds
	 * @param evaluationPlanLevelOneId
	 * @param evaluationPlanLevelTwoId
	 * @param evaluationSequenceId
	 * @param isQuestionPaperApplicability
	 * @param sectionId
	 * @param portalId
	 * @param query
	 * @param isMarkEntryCompleted
	 * @return List<WSNameValueModel>
	 */
	@GET
	@Path("/findAllEventForImportMarkRemark")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllEventForImportMarkRemark(@QueryParam("evalPlanId") Long evalPlanId,
			@QueryParam("eventStatus") String status, @QueryParam("rmAnonEvent") Boolean rmAnonEvent,
			@QueryParam("isDynamicScheme") Boolean isDynamicScheme , @QueryParam("courseVariantIds") String courseVariantIds
			,@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId
			,@QueryParam("evaluationSequenceId") Long evaluationSequenceId,@QueryParam("isQuestionPaperApplicability") Boolean isQuestionPaperApplicability
			,@QueryParam("sectionIds") String sectionId,@QueryParam("portalId") Long portalId,  @QueryParam("query") String query
			, @QueryParam("isMarkEntryCompleted") Boolean isMarkEntryCompleted){

		// Several course variants may be given; a missing or blank string leaves an empty list.
		List<Long> courseVariants = new ArrayList<>();
		if(courseVariantIds!= null && !courseVariantIds.trim().equalsIgnoreCase(""))
			courseVariants = Arrays.asList(DAOUtil.toLongArray(courseVariantIds));
		
		List<WSNameValueModel> returnList = new ArrayList<>();
		// Only an explicit true takes the exam-event branch; here the single course variant
		// argument is null and the parsed list is passed instead.
		if(isDynamicScheme!=null && isDynamicScheme) {
			List<Map<String,Object>> examEventDetails = this.examEventDetailService.findAllEventByEvaluationPlanId(evalPlanId, status, rmAnonEvent, null, courseVariants,
					evaluationPlanLevelOneId,evaluationPlanLevelTwoId,evaluationSequenceId,isQuestionPaperApplicability,portalId,false);
			
			returnList=new ArrayList<>(examEventDetails.size());
			for(Map<String,Object> map : examEventDetails) {

				WSNameValueModel value = new WSNameValueModel();

				value.setId((Long) map.get("id"));
				// Unlike the other listing endpoint, the value here is the bare event name with no
				// weightage suffix.
				value.setValue((String) map.get("eventName"));
				String sequenceDetailStatus = (String)map.get("sequenceDetailStatus");
				
				PendingCompletedStatusEnum pendingCompletedStatusEnum = (PendingCompletedStatusEnum) map.get("code");
				
				//If Mark Entry Status is Pending and Status of Event is Conducted
				if(PendingCompletedStatusEnum.PENDING.equals(pendingCompletedStatusEnum) && StringUtils.equalsIgnoreCase(EvaluationPlanStatusEnum.CONDUCTED.toCodeName(),sequenceDetailStatus)) {
					// Same rule as elsewhere: "true" only for PENDING mark entry on an event whose
					// status is CONDUCTED ignoring case.
					value.setCode("true");
				}else {
					value.setCode("false");
				}
				
				value.setActiveStatus((Boolean)map.get("whetherShowHallTicketNo"));
				value.setDoubleValue((Double) map.get("maxMarks"));
				value.setParentId((Long) map.get("examEventDetailId"));
				
				returnList.add(value);
			}
		}else {
			// The same sequence-detail query as the other listing endpoint, with true as its
			// seventh argument and the free-text query.
			List<Map> evaluationSequenceDetails = this.evaluationSequenceDetailService
					.findAllSeqDetailedByEvaluationPlanId(evalPlanId, status, rmAnonEvent,evaluationPlanLevelOneId,evaluationPlanLevelTwoId,evaluationSequenceId,true,isQuestionPaperApplicability,portalId,query);
			
			
			returnList=new ArrayList<>(evaluationSequenceDetails.size());
			
			List<Long> sectionIds=new ArrayList<>();
            // Sections arrive as a comma string here, and an empty list is passed on when it is
            // missing or blank.
            if (sectionId != null && !sectionId.trim().equalsIgnoreCase(""))
                sectionIds = Arrays.asList(DAOUtil.toLongArray(sectionId));
			
			
            // Ids of events holding examination results for these levels, course variants and
            // sections.
            List<Long> eventIds =this.examinationResultService.findAllEvalSeqDetailIdByCVAndLevels(evalPlanId, evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, courseVariants, sectionIds);
            
            // When the result id list is null or empty nothing is added, whatever the mark-entry
            // flag says.
            if (eventIds!=null && !eventIds.isEmpty()) {
            	for(Map map : evaluationSequenceDetails) {
                	// A row is kept when its event has results, or when isMarkEntryCompleted is
                	// explicitly false; a null flag does not widen the filter. With the flag false
                	// and any result ids present, every sequence detail is listed.
                	if (eventIds.contains(Long.valueOf(map.get("id").toString()))||(isMarkEntryCompleted!=null && !isMarkEntryCompleted)) {
                		WSNameValueModel value = new WSNameValueModel();
                		value.setId((Long) map.get("id"));
                		// The value is the bare detail sequence number, with no weightage shown.
                		value.setValue((String) map.get("detailSequenceNumber"));
                		value.setCode((String)map.get("code"));
                		value.setDoubleValue((Double) map.get("maxMarks"));
                		value.setActiveStatus((Boolean)map.get("whetherShowHallTicketNo"));
                		value.setIsCurrentPeriodOfProgram((Boolean)map.get("isAttendanceRuleApplicable"));
                		returnList.add(value);
                	}
                }
            }	
		}
		
		return returnList;
	}
	
	/**
	 * Find All List< EvalSeqDetail to import the mark and remark of other convocation>
	 * 
	 * @param academicTermId
	 * @param evaluationPlanId
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param sectionId
	 * @param evaluationPlanLevelOneId
	 * @param evaluationPlanLevelTwoId
	 * @param evaluationSequenceId
	 * @return List<WSNameValue>
	 */
	@GET
	@Path("/findAllEventForOtherImportMarkRemark")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEventForOtherImportMarkRemark(@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") String sectionId,
			@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@QueryParam("evaluationSequenceId") Long evaluationSequenceId) {
		
		// A missing or blank section string yields an empty list for the service.
		List<Long> sectionIds = new ArrayList<>();
		if (sectionId != null && !sectionId.trim().equalsIgnoreCase(""))
			sectionIds = Arrays.asList(DAOUtil.toLongArray(sectionId));
		
		// Every filter, including the academic term and the three plan levels, goes to the service
		// unchanged.
		List<MarksRemarksModel> eventList = this.evaluationSequenceDetailService.findAllEventForOtherImportMarkRemark(
				academicTermId, evaluationPlanId, programId, batchId, periodId, sectionIds, evaluationPlanLevelOneId,
				evaluationPlanLevelTwoId, evaluationSequenceId);
		
		// Each event becomes a WSNameValueModel typed as WSNameValue, and only its id and value
		// are copied across.
		List<WSNameValue> returnList = eventList.stream().map(event->{
			WSNameValue model = new WSNameValueModel();
			model.setId(event.getId());
			model.setValue(event.getValue());
			
			return model;
		}).collect(Collectors.toList());
		
		return returnList;
	}
	
	/**
	 * Find All List< EvalSeqDetail to import the Map and UnMap of other convocation>
	 * 
	 * @param academicTermId
	 * @param evaluationPlanId
	 * @param programId
	 * @param batchId
	 * @param periodId
	 * @param sectionId
	 * @param evaluationPlanLevelOneId
	 * @param evaluationPlanLevelTwoId
	 * @param evaluationSequenceId
	 * @return List<WSNameValue>
	 */
	@GET
	@Path("/findAllEventForOtherMapUnmap")
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEventForOtherMapUnmap(@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("sectionId") String sectionId,
			@QueryParam("evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,
			@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@QueryParam("evaluationSequenceId") Long evaluationSequenceId) {
		
		// Sections are parsed the same way as for the mark and remark import.
		List<Long> sectionIds = new ArrayList<>();
		if (sectionId != null && !sectionId.trim().equalsIgnoreCase(""))
			sectionIds = Arrays.asList(DAOUtil.toLongArray(sectionId));
		
		// The same filters as the mark and remark import are passed, but to the map and unmap
		// lookup.
		List<NameValueModel> eventList = this.evaluationSequenceDetailService.findAllEventForOtherMapUnmap(
				academicTermId, evaluationPlanId, programId, batchId, periodId, sectionIds, evaluationPlanLevelOneId,
				evaluationPlanLevelTwoId, evaluationSequenceId);
		
		// Each model is copied by Dozer, so every shared property is kept, unlike the import
		// endpoint above, which copies only id and value.
		List<WSNameValue> evaluationSeqDetail = new ArrayList<>(eventList.size());
		for (NameValueModel detail : eventList) {
			WSNameValue wsPlan = mapper.map(detail, WSNameValue.class);
			evaluationSeqDetail.add(wsPlan);
		}
		return evaluationSeqDetail;
	}
}
