/*
 * Exposes REST endpoints for reading, saving and deleting the per-question marks rows of an exam
 * event, and each endpoint requires the COREERP authority. Reads go to
 * ExamEventQuestionDetailsService, and the results are either passed through the Dozer mapper or
 * returned as the service builds them. Saving first checks the running total of max marks across
 * the posted list. It then builds entities that carry only ids for their course,
 * BloomsTaxonomyLevelCSM and event, and creates or updates each row. Deletion first checks or
 * clears the question mapping rows held by EventQuestionDetailsMappingService, and only then
 * removes a question.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSExamEventQuestionDetailsMappingModel;
import in.oblaro.academia.common.wsentity.WSExamEventQuestionDetailsModel;
import in.oblaro.academia.server.entity.BloomsTaxonomyLevelCSM;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EventQuestionDetailsMapping;
import in.oblaro.academia.server.entity.ExamEventQuestionDetails;
import in.oblaro.academia.server.exam.obe.service.ExamEventQuestionDetailsService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamEventQuestionDetailsMappingModel;
import in.oblaro.academia.server.service.EventQuestionDetailsMappingService;
import in.oblaro.cb.exception.CriteriaBuilderException;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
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
@Path("/examEventQuestionDetailsResource")
public class ExamEventQuestionDetailsResource {

	/**
	 * Query parameter names shared by the listing and grid endpoints; EVENT_ID and COURSE_ID are
	 * also read by the mapping lookup and by deleteAll.
	 */
	private static final String SORT = "sort";
	private static final String PAGE = "page";
	private static final String LIMIT = "limit";
	private static final String EVENT_ID = "eventId";
	private static final String COURSE_ID = "courseId";

	/**
	 * Replies from create: SUCCESS_ADD when no row carried an id, SUCCESS_UPDATE once any row was
	 * updated, and ALREADY_EXISTS when the service raises AcademiaApplicationException.
	 */
	private static final String SUCCESS_ADD = "SUCCESS_ADD";
	private static final String SUCCESS_UPDATE = "SUCCESS_UPDATE";
	private static final String ALREADY_EXISTS = "ALREADY_EXISTS";

	/**
	 * More filter parameter names; ACADEMIC_TERM_ID is also the term filter used by deleteAll.
	 */
	private static final String ACADEMIC_TERM_ID = "academicTermId";
	private static final String EVALUATION_PLAN_ID = "evaluationPlanId";
	private static final String ACADEMY_LOCATION_ID = "academyLocationId";
	private static final String COURSE_DEPARTMENT_ID = "courseDepartmentId";
	
	@Autowired
	private ExamEventQuestionDetailsService examEventQuestionDetailsService;
	
	@Autowired
	private EventQuestionDetailsMappingService eventQuestionDetailsMappingService;
	
	/**
	 * Dozer mapper that turns service results into the WS model types sent back to the client.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamEventQuestionDetailsModel> findByCriteria( 	
			@QueryParam(PAGE) Long page,
	 		@QueryParam(LIMIT) int limit,
	 		@QueryParam(SORT) String sort,
	 		@QueryParam(ACADEMY_LOCATION_ID) Long academyLocationId,
 			@QueryParam(ACADEMIC_TERM_ID) Long academicTermId,
 			@QueryParam(COURSE_DEPARTMENT_ID) Long courseDepartmentId,
 			@QueryParam(COURSE_ID) Long courseId,
	 		@QueryParam(EVALUATION_PLAN_ID) Long evaluationPlanId,
	 		@QueryParam(EVENT_ID) Long eventId
	 		){
	
		
		// Filters by location, term, department, course, plan and event, and any filter that is
		// absent reaches the service as null.
		List<WSExamEventQuestionDetailsModel> list = examEventQuestionDetailsService.findByCriteria(null, academyLocationId, academicTermId, courseDepartmentId, courseId, evaluationPlanId,eventId);
		List<WSExamEventQuestionDetailsModel> returnList = new ArrayList<WSExamEventQuestionDetailsModel>();
		
		// Each result is run through the Dozer mapper into a WSExamEventQuestionDetailsModel, in
		// the same order.
		for(WSExamEventQuestionDetailsModel examEventQuestionDetailsModel : list) {
			returnList.add(mapper.map(examEventQuestionDetailsModel, WSExamEventQuestionDetailsModel.class));
		}
		
		return returnList;
		
	}
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamEventQuestionDetailsModel> gridData( 	
			@QueryParam(PAGE) Long page,
	 		@QueryParam(LIMIT) int limit,
	 		@QueryParam(SORT) String sort,
	 		@QueryParam(ACADEMY_LOCATION_ID) Long academyLocationId,
 			@QueryParam(ACADEMIC_TERM_ID) Long academicTermId,
 			@QueryParam(COURSE_DEPARTMENT_ID) Long courseDepartmentId,
 			@QueryParam(COURSE_ID) Long courseId,
	 		@QueryParam(EVALUATION_PLAN_ID) Long evaluationPlanId,
	 		@QueryParam(EVENT_ID) Long eventId
	 		){
	
		// Sort, page number and page size are bundled into a DataListCriteria so that the service
		// handles paging and sorting.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so an absent query parameter arrives as 0 and becomes a page
		// size of 0.
		dataListCriteria.setRecordPerPage(new Long(limit));
		return examEventQuestionDetailsService.gridData(dataListCriteria, academyLocationId, academicTermId, courseDepartmentId, courseId, evaluationPlanId,eventId);
		
	}
	
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(List<WSExamEventQuestionDetailsModel> examEventQuestionDetailsList) {
		// Starts as SUCCESS_ADD and switches to SUCCESS_UPDATE at the first row that carries an
		// id; it is never switched back.
		String message = SUCCESS_ADD;
		ExamEventQuestionDetails eventQuestionDetails = new ExamEventQuestionDetails();
		Double Totalmaxmarks = 0.0;
		
		// Checks the whole list before anything is saved by comparing the running sum of max marks
		// with each row's own max-out-of marks. Example: rows of 4, 3 and 5 with a limit of 10
		// give totals of 4, 7 and 12, so the third row throws and no row is written.
		Double checkedTotal = 0.0;
		for(WSExamEventQuestionDetailsModel checkedModel : examEventQuestionDetailsList) {
			checkedTotal = checkedTotal + checkedModel.getMaxMarks();
			if(checkedTotal > checkedModel.getMaxOutOffMarks()) {
				throw new CriteriaBuilderException("MaxMarks is not greater then Maximum Out of Marks "+checkedTotal);
			}
		}
		
		// A fresh entity is built for each row; its course, event and optional
		// BloomsTaxonomyLevelCSM are new objects that hold only the id from the model.
		for(WSExamEventQuestionDetailsModel eventQuestionDetailsModel : examEventQuestionDetailsList) {
			eventQuestionDetails = new ExamEventQuestionDetails();
			eventQuestionDetails.setQuestionNumber(eventQuestionDetailsModel.getQuestionNumber());
			eventQuestionDetails.setMaxMarks(eventQuestionDetailsModel.getMaxMarks());

			Course course = new Course();
			course.setId(eventQuestionDetailsModel.getCourseId());
			eventQuestionDetails.setCourse(course);

			// The level is optional, and without an id it is left unset on the entity.
			if(eventQuestionDetailsModel.getBloomsTaxonomyId() != null){
				BloomsTaxonomyLevelCSM bloomsTaxonomyLevelCSM = new BloomsTaxonomyLevelCSM();
				bloomsTaxonomyLevelCSM.setId(eventQuestionDetailsModel.getBloomsTaxonomyId());
				eventQuestionDetails.setBloomsTaxonomyLevelCSM(bloomsTaxonomyLevelCSM);
			}
			
			EvaluationSequenceDetail event = new EvaluationSequenceDetail();
			event.setId(eventQuestionDetailsModel.getEventId());
			eventQuestionDetails.setEvaluationSequenceDetail(event);
			
			// A non-null id turns the row into an update below, and a null id turns it into a
			// create.
			eventQuestionDetails.setId(eventQuestionDetailsModel.getId());
			
			Totalmaxmarks = Totalmaxmarks + eventQuestionDetailsModel.getMaxMarks();
			
			// The whole list has already been checked above, before any row was passed to create
			// or update.
			if(Totalmaxmarks > eventQuestionDetailsModel.getMaxOutOffMarks()) {
				throw new CriteriaBuilderException("MaxMarks is not greater then Maximum Out of Marks "+Totalmaxmarks);
			}else {
				
				try {
					
					// Rows with an id are updated and the reply becomes SUCCESS_UPDATE; rows
					// without an id are created.
					if(eventQuestionDetailsModel.getId() != null) {
					this.examEventQuestionDetailsService.update(eventQuestionDetails);
					message = SUCCESS_UPDATE;
					
					}else {
					this.examEventQuestionDetailsService.create(eventQuestionDetails);
					}
					
				} catch (AcademiaApplicationException e) {
					// Returns at once, so the rows after the one that failed are never attempted.
					return ALREADY_EXISTS;
				}
				
			}
			
		
		}

		return message;

	}
	
	@GET
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteManageProgramOutComes(
			@QueryParam("id") Long examEventQuestionDetailId 
			){
	
		// Counts the mapping rows that still refer to this question.
		Integer examEventCourseoutomeAndQuestionCount = this.examEventQuestionDetailsService.findMappingData(examEventQuestionDetailId);
		
		// A question with any mapping is kept and false is returned, so only an unmapped question
		// is deleted.
		if(examEventCourseoutomeAndQuestionCount > 0) {
			return false;
		}else {
			this.examEventQuestionDetailsService.delete(examEventQuestionDetailId);
			return true;
		}
			
		}
	
	@GET
	@Path("/findAllMapQuestionAndCourseOutcome")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSExamEventQuestionDetailsMappingModel> findAllMapQuestionAndCourseOutcome(
			@QueryParam(EVENT_ID) Long eventId, 
	 		@QueryParam(COURSE_ID) Long courseId
			){
	
		
		// Loads the question-to-course-outcome mappings for one event and course, then maps each
		// one into the WS type.
		List<ExamEventQuestionDetailsMappingModel> list = examEventQuestionDetailsService.findAllMapQuestionAndCourseOutcome(eventId, courseId);
		List<WSExamEventQuestionDetailsMappingModel> returnList = new ArrayList<WSExamEventQuestionDetailsMappingModel>();
		
		for(ExamEventQuestionDetailsMappingModel examEventQuestionDetailsModel : list) {
			returnList.add(mapper.map(examEventQuestionDetailsModel, WSExamEventQuestionDetailsMappingModel.class));
		}
		
		return returnList;
		
	}
	
	@GET
	@Path("/deleteAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteAll(
			@QueryParam(ACADEMIC_TERM_ID) Long academicTermId,
	 		@QueryParam(EVENT_ID) Long eventId,
			@QueryParam(COURSE_ID) Long courseId
			 		){
	
		
		// Gathers the questions for the given term, course and event, with every other filter
		// passed as null.
		List<WSExamEventQuestionDetailsModel> questionList = this.examEventQuestionDetailsService.findByCriteria(null, null, academicTermId, null, courseId, null, eventId);
		
		try {
			
				for(WSExamEventQuestionDetailsModel model : questionList) {
				  // Each question's mapping rows are fetched and deleted before the question
				  // itself is deleted.
				  List<EventQuestionDetailsMapping> mapping = this.eventQuestionDetailsMappingService.findByQuestionDetails(model.getId());
				  this.eventQuestionDetailsMappingService.deleteAllInstance(mapping);
				  this.examEventQuestionDetailsService.delete(model.getId());
			}
		}catch (Exception e) {
			// The first exception ends the loop and the reply is false; questions handled before
			// that point are not revisited.
			return false;
		}
		
		return true;
	}
}
