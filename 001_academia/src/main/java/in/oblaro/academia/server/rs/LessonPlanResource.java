/*
 * Exposes REST endpoints under /lessonPlan that list, create, update, delete, read, copy and
 * report on lesson plans, each guarded by the COREERP authority. Request objects are mapped to
 * entities with Dozer, and private prepare helpers link every child collection back to its parent
 * before LessonPlanService persists the plan. Learning-outcome and transferred-skill links hang
 * off exam events, so they are written in a second step once the events have database ids: new
 * events are matched by their client-side eventId, stored ones by id. The copy endpoints clone a
 * source plan's children with ids cleared, create the new plan, and then pair old and new exam
 * events to duplicate their links. The report endpoints parse a JSON form field into
 * ExportDocumentData and return service-built bytes as attachments, zipping several files that
 * were first written under a per-request folder.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSCopyLessonPlan;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSLessonPlan;
import in.oblaro.academia.common.wsentity.WSLessonPlanCourseVariant;
import in.oblaro.academia.common.wsentity.WSLessonPlanExamDetailEvents;
import in.oblaro.academia.common.wsentity.WSLessonPlanExamDetails;
import in.oblaro.academia.common.wsentity.WSLessonPlanGridModel;
import in.oblaro.academia.common.wsentity.WSLessonPlanObjective;
import in.oblaro.academia.common.wsentity.WSLessonPlanResitDetailEvents;
import in.oblaro.academia.common.wsentity.WSLessonPlanResitDetails;
import in.oblaro.academia.common.wsentity.WSLessonPlanSubObjective;
import in.oblaro.academia.common.wsentity.WSLessonPlanningAssessmentLearningOutcomeMulti;
import in.oblaro.academia.common.wsentity.WSLessonPlanningAssessmentTransferredSkillMulti;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.LessonPlan;
import in.oblaro.academia.server.entity.LessonPlanCourseVariant;
import in.oblaro.academia.server.entity.LessonPlanDocument;
import in.oblaro.academia.server.entity.LessonPlanExamDetailEvents;
import in.oblaro.academia.server.entity.LessonPlanExamDetails;
import in.oblaro.academia.server.entity.LessonPlanObjective;
import in.oblaro.academia.server.entity.LessonPlanResitDetailEvents;
import in.oblaro.academia.server.entity.LessonPlanResitDetails;
import in.oblaro.academia.server.entity.LessonPlanStaff;
import in.oblaro.academia.server.entity.LessonPlanSubObjective;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentLearningOutcomeMulti;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkill;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkillMulti;
import in.oblaro.academia.server.entity.LessonPlanningSubObjectiveCSM;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.LessonPlanGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.CourseVariantService;
import in.oblaro.academia.server.service.LessonPlanAssessmentLearningOutcomeService;
import in.oblaro.academia.server.service.LessonPlanCourseVariantService;
import in.oblaro.academia.server.service.LessonPlanDocumentService;
import in.oblaro.academia.server.service.LessonPlanExamDetailEventsService;
import in.oblaro.academia.server.service.LessonPlanExamDetailsService;
import in.oblaro.academia.server.service.LessonPlanObjectiveService;
import in.oblaro.academia.server.service.LessonPlanResitDetailsService;
import in.oblaro.academia.server.service.LessonPlanService;
import in.oblaro.academia.server.service.LessonPlanStaffService;
import in.oblaro.academia.server.service.LessonPlanSubObjectiveService;
import in.oblaro.academia.server.service.LessonPlanningAssessmentLearningOutcomeMultiService;
import in.oblaro.academia.server.service.LessonPlanningAssessmentTransferredSkillMultiService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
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
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component, so the services below are injected, and as the JAX-RS resource
 * rooted at /lessonPlan; it keeps no per-request state, only injected collaborators and the
 * configured report folder.
 */
@Component
@Path("/lessonPlan")
public class LessonPlanResource {

	/**
	 * Dozer mapper used for conversions between WS transport objects and entities in both
	 * directions, including grid rows and the outcome and skill link rows.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseService courseService;
	
	@Autowired
	private CourseVariantService courseVariantService;

	@Autowired
	private LessonPlanService lessonPlanService;

	@Autowired
	private AcademicTermService academicTermService;
	
	/**
	 * Used during create and update to store each uploaded WSDocument; its create call returns the
	 * new document id that the lesson plan document row then points to.
	 */
	@Autowired
	private DocumentResource documentResource;
	
	/**
	 * Supplies the stored course-variant rows of a plan so update can reuse their ids or delete
	 * rows the request no longer contains.
	 */
	@Autowired
	private LessonPlanCourseVariantService lessonPlanCourseVariantService;
	
	/**
	 * Supplies the stored staff rows of a plan for the same reuse-or-delete matching during
	 * update.
	 */
	@Autowired
	private LessonPlanStaffService lessonPlanStaffService;

	@Autowired
	private LessonPlanObjectiveService lessonPlanObjectiveService;
	
	@Autowired
	private LessonPlanSubObjectiveService lessonPlanSubObjectiveService;
	
	@Autowired 
	private LessonPlanDocumentService lessonPlanDocumentService;
	
	@Autowired
	LessonPlanAssessmentLearningOutcomeService lessonPlanAssessmentLearningOutcomeService;
	
	/**
	 * Stores, loads and removes the links between exam events and learning outcomes; this resource
	 * writes them once the events they reference have database ids.
	 */
	@Autowired
	LessonPlanningAssessmentLearningOutcomeMultiService lessonPlanningAssessmentLearningOutcomeMultiService;

	/**
	 * Same role as the outcome-link service, for links between exam events and transferred skills.
	 */
	@Autowired
	LessonPlanningAssessmentTransferredSkillMultiService lessonPlanningAssessmentTransferredSkillMultiService;
	
	@Autowired
	LessonPlanExamDetailsService lessonPlanExamDetailsService;
	
	@Autowired
	LessonPlanExamDetailEventsService lessonPlanExamDetailEventsService;
	
	@Autowired
	LessonPlanResitDetailsService lessonPlanResitDetailsService;
	
	@Autowired
	AcademyLocationService academyLocationService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Used by bulk copy to check that a course is offered for the target academic term and academy
	 * location.
	 */
	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;
	
	
	/**
	 * Logs the message of failures met while storing or copying lesson plan documents, before they
	 * are rethrown.
	 */
	private static final Logger lessonPlanResourceLogger = LogManager.getLogger("LessonPlanResourceLogger");

	/**
	 * Base folder for temporary report files written before zipping, read from the
	 * document.constant.bulkProfilePrint.student property.
	 */
	@Value("${document.constant.bulkProfilePrint.student}")
	protected String lessonPlanReport;

	/**
	 * Returns one page of lesson plan grid rows together with the total number of matches. The
	 * service is called twice with the same filters: once with the paging and sorting criteria
	 * built from sort, page and limit, and once with null criteria so every match is loaded and
	 * only counted. For example 45 matches with limit 20 give at most 20 rows in this response and
	 * a totalCount of 45.
	 */
	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSLessonPlanGridModel> gridData(@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("courseId") Long courseId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("term") String term,
			@QueryParam("unittitle") String unittitle, @QueryParam("facultyId") Long facultyId,
			@QueryParam("objectiveId") Long objectiveId, @QueryParam("durationId") Long durationId,
			@QueryParam("academyLocationId") String academyLocationId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("courseCategoryId") Long courseCategoryId) {		

		// academyLocationId arrives as one string that DAOUtil.toLongArray turns into several ids;
		// when it is null or empty the list stays empty and is passed on as it is.
		List<Long> academyLocationIds = new ArrayList<>();
		if(academyLocationId != null && !academyLocationId.isEmpty())
		{ 
			academyLocationIds= Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		}
		// Paging and sorting for the first query come only from these three parameters; the count
		// query below ignores them.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> lessionPlanIds=new ArrayList<Long>();
		List<LessonPlanGridModel> lessonPlanList = lessonPlanService.gridData(academicTermId, courseId, courseVariantId,
				programId, batchId, periodId, term, unittitle, facultyId, objectiveId, durationId, academyLocationIds,dataListCriteria,courseCategoryId);
		
		lessonPlanList.stream().forEach(lpm -> lessionPlanIds.add(lpm.getId()));
		
		// The second query with null criteria returns every filtered match, and only its size is
		// kept as the grid's total count.
		Long totalCount=(long) lessonPlanService.gridData(academicTermId, courseId, courseVariantId,
				programId, batchId, periodId, term, unittitle, facultyId, objectiveId, durationId, academyLocationIds,null,courseCategoryId).size();
		
		List<WSLessonPlanGridModel> wsLessonPlanList = new ArrayList<WSLessonPlanGridModel>(lessonPlanList.size());
		for (LessonPlanGridModel lessonPlan : lessonPlanList) {
			// Each model row is converted with Dozer, so the response keeps the order in which the
			// service returned the page.
			WSLessonPlanGridModel wsLessonPlan = mapper.map(lessonPlan, WSLessonPlanGridModel.class);			
			wsLessonPlanList.add(wsLessonPlan);
		}
		
		return new GridData<WSLessonPlanGridModel>(page, totalCount, wsLessonPlanList,
				limit);

	}


	/**
	 * Creates a lesson plan with its children, then stores the learning-outcome and
	 * transferred-skill links of its exam events. Those links need the events' database ids, which
	 * are read from the plan returned by lessonPlanService.update, so prepareSubObjects first
	 * records the requested outcomes and skills per event under the client-side eventId and the
	 * saved events are matched back by that same key. Returns "SUCCESS", or "FAILURE" when update
	 * returns null.
	 */
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSLessonPlan wsLessonPlan) {
		LessonPlan lessonPlan = MappingUtil.includeCustomData(mapper, wsLessonPlan, LessonPlan.class);
		// Both maps are keyed by the event's client-side eventId and filled by prepareSubObjects;
		// when two events share an eventId the later one overwrites the earlier entry.
		Map<String, Set<LessonPlanningAssessmentLearningOutcomeMulti>> mapOfOutCome = new HashMap<>();
		Map<String, Set<LessonPlanningAssessmentTransferredSkillMulti>> mapTransferSkills = new HashMap<String, Set<LessonPlanningAssessmentTransferredSkillMulti>>();
		prepareSubObjects(lessonPlan, wsLessonPlan,mapOfOutCome,mapTransferSkills);
		// prepareSubObjects must run first, because it sets back-references, stores documents and
		// fills both maps that the loop below reads.
		LessonPlan lessionPlan = lessonPlanService.update(lessonPlan);
		if(lessionPlan != null)
		{
			List<LessonPlanningAssessmentLearningOutcomeMulti> lstOutCome = new ArrayList<LessonPlanningAssessmentLearningOutcomeMulti>();
			List<LessonPlanningAssessmentTransferredSkillMulti> lstSkills = new ArrayList<LessonPlanningAssessmentTransferredSkillMulti>();
			// Uses the collections of the saved plan returned by update, whose events carry the
			// ids the link rows need.
			Set<LessonPlanExamDetails> lessonPlanExamDetails = lessionPlan.getLessonPlanExamDetails();
			lessonPlanExamDetails.forEach(examDetail->{
				Set<LessonPlanExamDetailEvents> events = examDetail.getEvents();
				events.forEach(examEvent->{
					// Precondition: every saved event must have an entry under its eventId, as put
					// there by prepareSubObjects, and that entry must be a set to iterate.
					Set<LessonPlanningAssessmentLearningOutcomeMulti> setOfMultiOutcome = mapOfOutCome.get(examEvent.getEventId());
					Set<LessonPlanningAssessmentTransferredSkillMulti> setOfMultiSkill = mapTransferSkills.get(examEvent.getEventId());
					setOfMultiOutcome.forEach(outCome->{
						// Each link row is built fresh and holds only id-bearing references, the
						// saved event's id and the chosen outcome's id, so the row points at
						// existing rows without carrying the rest of their fields.
						LessonPlanningAssessmentLearningOutcomeMulti outcomeMulti =new LessonPlanningAssessmentLearningOutcomeMulti();
						LessonPlanExamDetailEvents event = new LessonPlanExamDetailEvents();
						event.setId(examEvent.getId());
						LessonPlanningSubObjectiveCSM outcomeObj = new LessonPlanningSubObjectiveCSM(); 
						outcomeObj.setId(outCome.getOutcome().getId());
						outcomeMulti.setOutcome(outcomeObj);
						outcomeMulti.setEvents(event);
						lstOutCome.add(outcomeMulti);
					});
					
					// Skill links are built the same way, from the skill's id and the saved
					// event's id.
					setOfMultiSkill.forEach(skill -> {
						LessonPlanningAssessmentTransferredSkillMulti skilMUlti = new LessonPlanningAssessmentTransferredSkillMulti();
						LessonPlanningAssessmentTransferredSkill transferSkills = new LessonPlanningAssessmentTransferredSkill(); 
						transferSkills.setId(skill.getSkill().getId());
						skilMUlti.setSkill(transferSkills);
						LessonPlanExamDetailEvents event = new LessonPlanExamDetailEvents();
						event.setId(examEvent.getId());
						skilMUlti.setEvents(event);
						lstSkills.add(skilMUlti);
					});
					
					
				});
			});
			
			// updateAll is called only when at least one link was built, so a plan whose events
			// have no outcomes or skills makes no extra service call.
			if(lstOutCome != null && !lstOutCome.isEmpty()) {
				lessonPlanningAssessmentLearningOutcomeMultiService.updateAll(lstOutCome);
			}
			if(lstSkills != null && !lstSkills.isEmpty()) {
				lessonPlanningAssessmentTransferredSkillMultiService.updateAll(lstSkills);
			}
			
			return "SUCCESS";
		}
		else {
			return "FAILURE";
		}
	}
	
	/**
	 * Prepares a freshly mapped plan for its first save. It sets each child's reference to its
	 * parent, turns id-less reference objects on sub-objectives into null, records each exam
	 * event's outcome and skill sets in the two maps under the event's eventId, and replaces the
	 * plan's document set with rows for newly stored documents. lessonPlan is changed in place and
	 * the caller's maps are filled; nothing is returned.
	 */
	private void prepareSubObjects(LessonPlan lessonPlan, WSLessonPlan wsLessonPlan,
			Map<String, Set<LessonPlanningAssessmentLearningOutcomeMulti>> mapOfoutCome,
			Map<String, Set<LessonPlanningAssessmentTransferredSkillMulti>> mapTransferSkills) {
		
		// Back-references are set here so every child points at the very plan object that update
		// saves.
		for (LessonPlanCourseVariant lessonPlanCourseVariant : lessonPlan.getLessonPlanCourseVariants()) {
			lessonPlanCourseVariant.setLessonPlan(lessonPlan);
		}	
		for(LessonPlanStaff lessonPlanStaff :lessonPlan.getLessonPlanStaffs()) {
			lessonPlanStaff.setLessonPlan(lessonPlan);
		}	
		
		for(LessonPlanObjective lessonPlanObjective : lessonPlan.getLessonPlanObjectives())
		{
			lessonPlanObjective.setLessonPlan(lessonPlan);
				
				for(LessonPlanSubObjective lessonPlanSubObjective:lessonPlanObjective.getLessonPlanSubObjectives())
				{
					// A Dublin descriptor or program learning outcome object without an id becomes
					// null, so a sub-objective keeps such a link only when the request names an
					// existing row by its id.
					if (lessonPlanSubObjective.getDublinDescriptors() != null && lessonPlanSubObjective.getDublinDescriptors().getId() == null) {
						lessonPlanSubObjective.setDublinDescriptors(null);

					}
					if (lessonPlanSubObjective.getProgramLearningOutcome() != null && lessonPlanSubObjective.getProgramLearningOutcome().getId() == null) {
						lessonPlanSubObjective.setProgramLearningOutcome(null);
					}
					lessonPlanSubObjective.setLessonPlanObjective(lessonPlanObjective);
				}
		}
		
		// Exam details are linked to the plan and each event to its detail; a null or empty event
		// set is skipped, and such a detail adds nothing to the maps.
		Set<LessonPlanExamDetails> lessonPlanExamDetails = lessonPlan.getLessonPlanExamDetails();
		for (LessonPlanExamDetails lessonPlanExamDetail : lessonPlanExamDetails) {
			lessonPlanExamDetail.setLessonPlan(lessonPlan);
			Set<LessonPlanExamDetailEvents> lessonPlanExamDetailEvents = lessonPlanExamDetail.getEvents();
			if (lessonPlanExamDetailEvents != null && !lessonPlanExamDetailEvents.isEmpty()) {
				for (LessonPlanExamDetailEvents lessonPlanExamDetailEvent : lessonPlanExamDetailEvents) {
					lessonPlanExamDetailEvent.setLessonPlanExamDetail(lessonPlanExamDetail);
					// The event's outcome and skill sets are stored exactly as given, possibly
					// empty, under the event's eventId for save to read after the plan is stored.
					mapOfoutCome.put(lessonPlanExamDetailEvent.getEventId(), lessonPlanExamDetailEvent.getOutcomes());
					mapTransferSkills.put(lessonPlanExamDetailEvent.getEventId(), lessonPlanExamDetailEvent.getSkills());
				}
				
			}
		}

		// Resit details and their events get the same parent linking, with no outcome or skill
		// handling.
		Set<LessonPlanResitDetails> lessonPlanResitDeatails = lessonPlan.getLessonPlanResitDetails();
		for (LessonPlanResitDetails lessonPlanResitDetail : lessonPlanResitDeatails) {
			lessonPlanResitDetail.setLessonPlan(lessonPlan);
			Set<LessonPlanResitDetailEvents> lessonPlanResitDetailsEvents = lessonPlanResitDetail
					.getResitDetailEvents();
			if (lessonPlanResitDetailsEvents != null && !lessonPlanResitDetailsEvents.isEmpty()) {
				for (LessonPlanResitDetailEvents lessonPlanResitDetailEvent : lessonPlanResitDetailsEvents) {
					lessonPlanResitDetailEvent.setLessonPlanResitDetail(lessonPlanResitDetail);
				}
			}
		}
		
		// Documents are rebuilt from the request's WSDocument list: each is stored through
		// documentResource.create, its returned id goes into an otherwise empty Document, and a
		// LessonPlanDocument row links it to the plan. The resulting set replaces whatever
		// document set the mapping produced; an empty request list gives an empty set.
		Set<LessonPlanDocument> lessonDocuments = new HashSet<>();
		try {

			List<WSDocument> documents = wsLessonPlan.getLessonPlanDocuments();

			for (WSDocument wsDocument : documents) {
				Document document = new Document();

				document.setId(documentResource.create(wsDocument));
				LessonPlanDocument lessonDocument=new LessonPlanDocument();
				lessonDocument.setDocument(document);
				lessonDocument.setLessonPlan(lessonPlan);
				lessonDocuments.add(lessonDocument);
			}

		} catch (Exception e) {
			// Any failure while storing a document is logged by its message and rethrown as
			// AcademiaApplicationException with BASE_DB_ERROR and the cause kept, so save stops
			// before update is called.
			lessonPlanResourceLogger.error(e.getMessage());
			throw new AcademiaApplicationException(
					new String("Error occured while saving document"), ErrorCodeEnum.BASE_DB_ERROR, e);
		}
		
		lessonPlan.setLessonPlanDocuments(lessonDocuments);
	}

	
	/**
	 * Reconciles an edited plan with what is stored before update saves it. It reuses stored row
	 * ids for course variants and staff still present and deletes the others, rewrites outcome and
	 * skill links for events that already have ids, passes the links of new events to the caller
	 * through the two maps keyed by eventId, adds, keeps or deletes objectives and sub-objectives,
	 * and rebuilds the document set. Deletions go straight to the services, before the caller
	 * saves the plan.
	 */
	private void prepareUpdateSubObjects(LessonPlan lessonPlan, WSLessonPlan wsLessonPlan, Map<String, Set<WSLessonPlanningAssessmentLearningOutcomeMulti>> mapOfoutCome,
			Map<String, Set<WSLessonPlanningAssessmentTransferredSkillMulti>> mapTransferSkills) {
				
				if (lessonPlan.getLessonPlanCourseVariants() != null) {
					for (LessonPlanCourseVariant lessonPlanCourseVariant : lessonPlan.getLessonPlanCourseVariants()) {
						lessonPlanCourseVariant.setLessonPlan(lessonPlan);
					}
				}
				if (lessonPlan.getLessonPlanStaffs() != null) {
					for (LessonPlanStaff lessonPlanStaff : lessonPlan.getLessonPlanStaffs()) {
						lessonPlanStaff.setLessonPlan(lessonPlan);
					}
				}
				// findDetails returns this plan's stored course-variant rows; here id is the row
				// id and secondId the course variant id. Example: stored rows 10 (variant 5) and
				// 11 (variant 6) with request variants 5 and 7: the variant 5 entry takes id 10,
				// row 11 is deleted, and variant 7 keeps a null id and becomes a new row.
				List<NameValueModel> nameValueModels = lessonPlanCourseVariantService.findDetails(lessonPlan.getId(), null, null, null);
				for(NameValueModel nameValueModel : nameValueModels)
				{
					// flag stays true only when no requested entry matches the stored row, which
					// marks the row for deletion.
					boolean flag =true;
					for (LessonPlanCourseVariant lessonPlanCourseVariant : lessonPlan.getLessonPlanCourseVariants()) 
					{
						if(nameValueModel.getSecondId().equals(lessonPlanCourseVariant.getCourseVariant().getId()))
						{
							// Reusing the stored id lets the save update the existing row instead
							// of adding a second one for the same course variant.
							lessonPlanCourseVariant.setId(nameValueModel.getId());
							flag=false;
						}
					}
					
					if(flag)
					{
						lessonPlanCourseVariantService.delete(nameValueModel.getId());
					}
				}
				
				// Same matching for staff rows, with secondId compared against the staff id.
				List<NameValueModel> staffnameValueModels = lessonPlanStaffService.findDetails(lessonPlan.getId(), null, null);
				for(NameValueModel nameValueModel : staffnameValueModels)
				{
					boolean flag =true;
					for (LessonPlanStaff lessonPlanStaff : lessonPlan.getLessonPlanStaffs()) 
					{
						if(nameValueModel.getSecondId().equals(lessonPlanStaff.getStaff().getId()))
						{
							lessonPlanStaff.setId(nameValueModel.getId());
							flag=false;
						}
					}
					if(flag)
					{
						lessonPlanStaffService.delete(nameValueModel.getId());
					}
				}
				
				//Learning outcome update
				Set<WSLessonPlanExamDetails> lessonPlanExamDetails = new HashSet<WSLessonPlanExamDetails>(wsLessonPlan.getLessonPlanExamDetails());
				// Event ids collected here are those of events already stored; their links are
				// deleted and rebuilt below. The two maps hold the rebuilt links per stored event
				// id, kept separate from the caller's maps that use eventId.
				List<Long> eventIdLst = new ArrayList<Long>(); 
				Map<Long,List<LessonPlanningAssessmentTransferredSkillMulti>> mapOfSkills = new HashMap<>();
				Map<Long,List<LessonPlanningAssessmentLearningOutcomeMulti>> mapOfOutCome = new HashMap<>();
				
				
				if(!lessonPlanExamDetails.isEmpty() && lessonPlanExamDetails != null)
				{
					for (WSLessonPlanExamDetails wsLessonPlanExamDetails : lessonPlanExamDetails) {
					// The events are copied into a HashSet before iterating; each event's outcome
					// and skill sets are read directly from the request.
					Set<WSLessonPlanExamDetailEvents> wsLessonPlanExamDetailEvents = new HashSet<WSLessonPlanExamDetailEvents>(wsLessonPlanExamDetails.getEvents());
						for (WSLessonPlanExamDetailEvents wsLessonPlanExamDetailEvent : wsLessonPlanExamDetailEvents) {
							Set<WSLessonPlanningAssessmentLearningOutcomeMulti> outcomes = wsLessonPlanExamDetailEvent.getOutcomes();
							Set<WSLessonPlanningAssessmentTransferredSkillMulti> skills = wsLessonPlanExamDetailEvent.getSkills();
							// A stored event, recognised by its non-null id, has its links
							// collected here keyed by that id; an event without an id is handed to
							// the caller instead, since its id is known only after the plan is
							// saved.
							if(wsLessonPlanExamDetailEvent.getId() != null) {
								eventIdLst.add(wsLessonPlanExamDetailEvent.getId());
								List<Long> octmId = outcomes.stream().map(oct -> oct.getOutcome().getId()).collect(Collectors.toList());
								outcomes.forEach(outCome->{
									// Each requested outcome is mapped to an entity and appended
									// to the list for this event id, creating the list the first
									// time the id is seen.
									LessonPlanningAssessmentLearningOutcomeMulti outcomObj = mapper.map(outCome, LessonPlanningAssessmentLearningOutcomeMulti.class);
									if(mapOfOutCome.containsKey(wsLessonPlanExamDetailEvent.getId())) {
										List<LessonPlanningAssessmentLearningOutcomeMulti> skillLst = mapOfOutCome.get(wsLessonPlanExamDetailEvent.getId());
										skillLst.add(outcomObj);
									}
									else {
										List<LessonPlanningAssessmentLearningOutcomeMulti> outcomeLst = new ArrayList<LessonPlanningAssessmentLearningOutcomeMulti>();
										outcomeLst.add(outcomObj);
										mapOfOutCome.put(wsLessonPlanExamDetailEvent.getId(), outcomeLst);
									}
									
								});
								lessonPlanningAssessmentTransferredSkillMultiService.findByEventId(wsLessonPlanExamDetailEvent.getId());
								skills.forEach(transferSkill->{
									// Each requested skill is mapped and grouped by event id in
									// the same way.
									LessonPlanningAssessmentTransferredSkillMulti skillObj = mapper.map(transferSkill, LessonPlanningAssessmentTransferredSkillMulti.class);
									if(mapOfSkills.containsKey(wsLessonPlanExamDetailEvent.getId())) {
										List<LessonPlanningAssessmentTransferredSkillMulti> skillLst = mapOfSkills.get(wsLessonPlanExamDetailEvent.getId());
										skillLst.add(skillObj);
									}
									else {
										List<LessonPlanningAssessmentTransferredSkillMulti> skillLst = new ArrayList<LessonPlanningAssessmentTransferredSkillMulti>();
										skillLst.add(skillObj);
										mapOfSkills.put(wsLessonPlanExamDetailEvent.getId(), skillLst);
									}
									
								});
							}
							else {
								// New event: its requested outcome and skill sets go to the
								// caller's maps under eventId, and update attaches them after
								// saving.
								mapOfoutCome.put(wsLessonPlanExamDetailEvent.getEventId(), wsLessonPlanExamDetailEvent.getOutcomes());
								mapTransferSkills.put(wsLessonPlanExamDetailEvent.getEventId(), wsLessonPlanExamDetailEvent.getSkills());
							}
						}
					}
				}
				
				// Old links of every stored event are deleted first and then rebuilt from the
				// maps; the outcome rebuild runs only if the outcome delete returned true, the
				// skill rebuild only if the skill delete did. Example: stored events 7 and 9 with
				// two outcomes each give four outcome rows written in one updateAll, while a
				// stored event sent with no outcomes ends with none.
				if(eventIdLst != null && !eventIdLst.isEmpty()) {
					Boolean isDeleteRecord = lessonPlanningAssessmentLearningOutcomeMultiService.deleteByEventIds(eventIdLst);
					Boolean isDeleteSkillRecord = lessonPlanningAssessmentTransferredSkillMultiService.deleteByEventIds(eventIdLst);
					List<LessonPlanningAssessmentLearningOutcomeMulti> lstOutCome = new ArrayList<LessonPlanningAssessmentLearningOutcomeMulti>();
					List<LessonPlanningAssessmentTransferredSkillMulti> lstSkills = new ArrayList<LessonPlanningAssessmentTransferredSkillMulti>();
					if(isDeleteRecord) {
						eventIdLst.forEach(eventId->{
							if(mapOfOutCome != null && !mapOfOutCome.isEmpty()) {
								List<LessonPlanningAssessmentLearningOutcomeMulti> list = mapOfOutCome.get(eventId);
								if(list != null) {
									list.forEach(outCome->{
										// The new rows carry only ids, the stored event's id and
										// the outcome's id, rather than the mapped objects
										// themselves.
										LessonPlanningAssessmentLearningOutcomeMulti outcomeMulti =new LessonPlanningAssessmentLearningOutcomeMulti();
										LessonPlanExamDetailEvents event = new LessonPlanExamDetailEvents();
										event.setId(eventId);
										LessonPlanningSubObjectiveCSM outcomeObj = new LessonPlanningSubObjectiveCSM(); 
										outcomeObj.setId(outCome.getOutcome().getId());
										outcomeMulti.setOutcome(outcomeObj);
										outcomeMulti.setEvents(event);
										lstOutCome.add(outcomeMulti);
									});
								}
							}
						});
					}
					
					if(isDeleteSkillRecord) {
						eventIdLst.forEach(eventId->{
							if(mapOfSkills != null && !mapOfSkills.isEmpty()) {
								List<LessonPlanningAssessmentTransferredSkillMulti> list = mapOfSkills.get(eventId);
								if(list != null) {
									list.forEach(skill -> {
										// Skill rows are rebuilt the same way from the skill's id
										// and the stored event's id.
										LessonPlanningAssessmentTransferredSkillMulti skilMUlti = new LessonPlanningAssessmentTransferredSkillMulti();
										LessonPlanningAssessmentTransferredSkill transferSkills = new LessonPlanningAssessmentTransferredSkill(); 
										transferSkills.setId(skill.getSkill().getId());
										skilMUlti.setSkill(transferSkills);
										LessonPlanExamDetailEvents event = new LessonPlanExamDetailEvents();
										event.setId(eventId);
										skilMUlti.setEvents(event);
										lstSkills.add(skilMUlti);
									});
								}
							}
							 
						});
					}
					
					// Writing happens only after a successful delete, so a failed delete leaves
					// the old links and adds nothing for that kind.
					if(isDeleteRecord && lstOutCome != null && !lstOutCome.isEmpty()) {
						lessonPlanningAssessmentLearningOutcomeMultiService.updateAll(lstOutCome);
					}
					
					if(isDeleteSkillRecord && lstSkills != null && !lstSkills.isEmpty()) {
						lessonPlanningAssessmentTransferredSkillMultiService.updateAll(lstSkills);
					}
				}
				
				// Objectives are reconciled against the ids stored for this plan.
				// copyOfLessonPlanObjective starts with every stored id; each kept objective is
				// removed from it, and whatever is left afterwards is deleted. Example: stored 1,
				// 2 and 3 with request objectives 1, 3 and a new one: 2 is deleted and the new one
				// is linked so the save inserts it.
				List<Long> formDblessonPlanObjectiveIds = lessonPlanObjectiveService.findIdsOfLessonPlanObjective(lessonPlan.getId(), null);
				Set<LessonPlanObjective> formUilessonPlanObjectives=lessonPlan.getLessonPlanObjectives();
				List<Long> copyOfLessonPlanObjective=new CopyOnWriteArrayList<>(formDblessonPlanObjectiveIds);
				
				for(LessonPlanObjective formUilessonPlanObjective : formUilessonPlanObjectives)
				{
					// An objective with an id is kept and edited when it is stored for this plan;
					// an id not stored for this plan is passed to delete.
					if(formUilessonPlanObjective.getId()!=null)
					{
						//edit/ delete scenario
						if(formDblessonPlanObjectiveIds.contains(formUilessonPlanObjective.getId()))
						{
							// When sub-objectives are required they are reconciled in the same
							// keep, create or delete way; when they are not, every stored
							// sub-objective of this objective is deleted.
							if(formUilessonPlanObjective.getIsSubObjectiveRequired())
							{
								// copy starts with all stored sub-objective ids of this objective;
								// each one kept by the request is removed, and the rest are
								// deleted after the loop.
								List<Long> formDblessonPlanSubObjectiveIds = lessonPlanSubObjectiveService.findIdsOfLessonPlanSubObjective(formUilessonPlanObjective.getId(), null);
								List<Long> copy=new CopyOnWriteArrayList<>(formDblessonPlanSubObjectiveIds);
								Set<LessonPlanSubObjective> formUilessonPlanSubObjectives = formUilessonPlanObjective.getLessonPlanSubObjectives();
								for(LessonPlanSubObjective lessonPlanSubObjective : formUilessonPlanSubObjectives)
								{
									//edit
									if(lessonPlanSubObjective.getId()!=null && formDblessonPlanSubObjectiveIds.contains(lessonPlanSubObjective.getId()))
									{
										lessonPlanSubObjective.setLessonPlanObjective(formUilessonPlanObjective);
										copy.remove(lessonPlanSubObjective.getId());
									}
									//create
									else if(lessonPlanSubObjective.getId()==null)
									{
										// A new sub-objective drops id-less program learning
										// outcome and Dublin descriptor objects, as in the create
										// path.
										if (lessonPlanSubObjective.getProgramLearningOutcome() != null && lessonPlanSubObjective.getProgramLearningOutcome().getId() == null) {
												lessonPlanSubObjective.setProgramLearningOutcome(null);
											}
											if (lessonPlanSubObjective.getDublinDescriptors() != null && lessonPlanSubObjective.getDublinDescriptors().getId() == null) {
												lessonPlanSubObjective.setDublinDescriptors(null);

											}
										lessonPlanSubObjective.setLessonPlanObjective(formUilessonPlanObjective);
									}
									//delete
									else
									{
										// Reached for an id that is not among this objective's
										// stored sub-objectives.
										lessonPlanSubObjectiveService.delete(lessonPlanSubObjective.getId());
									}
								}
								//delete
								if(!copy.isEmpty())
								{
									for(Long id : copy)
									{
										lessonPlanSubObjectiveService.delete(id);
									}
								}
							}
							else 
							{
								// With sub-objectives no longer required, the stored ones are
								// removed by id regardless of what the request sent under this
								// objective.
								List<Long> formDblessonPlanSubObjectiveIds = lessonPlanSubObjectiveService.findIdsOfLessonPlanSubObjective(formUilessonPlanObjective.getId(), null);
								for(Long id : formDblessonPlanSubObjectiveIds)
								{
									lessonPlanSubObjectiveService.delete(id);
								}
							}
							formUilessonPlanObjective.setLessonPlan(lessonPlan);
							// Marks the objective as kept so the leftover pass after the loop does
							// not delete it.
							copyOfLessonPlanObjective.remove(formUilessonPlanObjective.getId());
							
						}
						else
						{
							//delete
							lessonPlanObjectiveService.delete(formUilessonPlanObjective.getId());
						}
					}
					else
					{
						//create
						formUilessonPlanObjective.setLessonPlan(lessonPlan);
						// A new objective links only its sub-objectives that have no id; their
						// id-less reference objects are cleared later in update, which does so for
						// every objective that requires sub-objectives.
						if(formUilessonPlanObjective.getIsSubObjectiveRequired())
						{
							Set<LessonPlanSubObjective> formUilessonPlanSubObjectives = formUilessonPlanObjective.getLessonPlanSubObjectives();
							for(LessonPlanSubObjective lessonPlanSubObjective : formUilessonPlanSubObjectives)
							{
									if(lessonPlanSubObjective.getId()==null)
									{
										lessonPlanSubObjective.setLessonPlanObjective(formUilessonPlanObjective);
									}
							}
								
						}
					}
				}
				
					// Stored objectives that no requested objective matched by id are deleted.
					if(!copyOfLessonPlanObjective.isEmpty())
					{
						for(Long id : copyOfLessonPlanObjective)
						{
							lessonPlanObjectiveService.delete(id);
						}
					}
					
					
					// Same document handling as in prepareSubObjects: only the request's documents
					// are stored and linked, and the resulting set replaces the plan's document
					// set; failures are logged and rethrown as BASE_DB_ERROR.
					Set<LessonPlanDocument> lessonDocuments = new HashSet<>();
					try {

						List<WSDocument> documents = wsLessonPlan.getLessonPlanDocuments();

						for (WSDocument wsDocument : documents) {
							Document document = new Document();

							document.setId(documentResource.create(wsDocument));
							LessonPlanDocument lessonDocument=new LessonPlanDocument();
							lessonDocument.setDocument(document);
							lessonDocument.setLessonPlan(lessonPlan);
							lessonDocuments.add(lessonDocument);
						}

					} catch (Exception e) {
						lessonPlanResourceLogger.error(e.getMessage());
						throw new AcademiaApplicationException(
								new String("Error occured while saving document"), ErrorCodeEnum.BASE_DB_ERROR, e);
					}
					
					lessonPlan.setLessonPlanDocuments(lessonDocuments);
				}
	
		/**
		 * Fills a new, unsaved plan with copies of a source plan's children so that
		 * lessonPlanService.create stores them with it. Course variants and staff come from the
		 * copy request; exam details, resit details, objectives, sub-objectives and document links
		 * are loaded from the source plan by lessonPlanId, have their ids cleared and are
		 * re-pointed at the new plan. isContained decides whether sub-objectives keep their
		 * program learning outcome.
		 */
		private void prepareCopySubObjects(LessonPlan lessonPlan, WSCopyLessonPlan copyLessonPlan, Long lessonPlanId,Boolean isContained) {
			

			if (copyLessonPlan.getLessonPlanCourseVariants() != null
					&& !(copyLessonPlan.getLessonPlanCourseVariants().isEmpty())) {

				Set<LessonPlanCourseVariant> lpcvs = new HashSet<>();

				LessonPlanCourseVariant lessonPlanCourseVariant = null;

				for (WSLessonPlanCourseVariant wslessonPlanCourseVariant : copyLessonPlan.getLessonPlanCourseVariants()) {
					// Each requested course variant is loaded by id and wrapped in a new link row;
					// the same set is assigned to the plan on every pass, so after the loop it
					// holds them all.
					lessonPlanCourseVariant = new LessonPlanCourseVariant();

					lessonPlanCourseVariant.setId(null);
					CourseVariant cv = courseVariantService.findById(wslessonPlanCourseVariant.getCourseVariant().getId());
					lessonPlanCourseVariant.setCourseVariant(cv);
					lpcvs.add(lessonPlanCourseVariant);
					lessonPlan.setLessonPlanCourseVariants(lpcvs);
					lessonPlanCourseVariant.setLessonPlan(lessonPlan);


				}
			}

			if (copyLessonPlan.getLessonPlanStaffs() != null
					&& !(copyLessonPlan.getLessonPlanStaffs().isEmpty())) {
				Set<LessonPlanStaff> lpStaffSet = new HashSet<>();
				copyLessonPlan.getLessonPlanStaffs().forEach(wsLessonPlanStaff -> {
					LessonPlanStaff lessonPlanStaff = new LessonPlanStaff();
					lessonPlanStaff.setId(null);
					// Staff is referenced through an id-only Staff object rather than loaded.
					Staff staff = new Staff();
					staff.setId(wsLessonPlanStaff.getStaff().getId());
					lessonPlanStaff.setStaff(staff);
					lpStaffSet.add(lessonPlanStaff);
					lessonPlanStaff.setLessonPlan(lessonPlan);
				});
				if (lpStaffSet != null && !lpStaffSet.isEmpty()) {
					lessonPlan.setLessonPlanStaffs(lpStaffSet);
				}
			}
			// The loaded source exam details and events are reused as objects: clearing their ids
			// stops them naming the source rows, and each is re-pointed at the new plan.
			List<LessonPlanExamDetails> examDetailsList = lessonPlanExamDetailsService
					.findExamDetailByLessonPlanId(lessonPlanId);

			Set<LessonPlanExamDetails> lessonPlanExamDetailsSet = new HashSet<>();

			examDetailsList.forEach(examDetails -> {
				examDetails.setId(null);
				examDetails.setLessonPlan(lessonPlan);
				lessonPlanExamDetailsSet.add(examDetails);
				Set<LessonPlanExamDetailEvents> events = examDetails.getEvents();
				events.forEach(examEvent -> {
					examEvent.setId(null);
					examEvent.setLessonPlanExamDetail(examDetails);
				});
			});

			// The plan's exam detail set is replaced only when the source has at least one;
			// otherwise the plan keeps the set it already held. Resit details below follow the
			// same rule.
			if (lessonPlanExamDetailsSet != null && !lessonPlanExamDetailsSet.isEmpty()) {
				lessonPlan.setLessonPlanExamDetails(lessonPlanExamDetailsSet);
			}

			List<LessonPlanResitDetails> resitDetailsList = lessonPlanResitDetailsService.findResitDetailByLessonPlanId(lessonPlanId);

			Set<LessonPlanResitDetails> lessonPlanResitDetailsSet = new HashSet<>();

			resitDetailsList.forEach(resitDetails -> {
				resitDetails.setId(null);
				resitDetails.setLessonPlan(lessonPlan);
				lessonPlanResitDetailsSet.add(resitDetails);
				Set<LessonPlanResitDetailEvents> resitDetailevents = resitDetails.getResitDetailEvents();
				resitDetailevents.forEach(resitEvent -> {
					resitEvent.setId(null);
					resitEvent.setLessonPlanResitDetail(resitDetails);
				});
			});

			if (lessonPlanResitDetailsSet != null && !lessonPlanResitDetailsSet.isEmpty()) {
				lessonPlan.setLessonPlanResitDetails(lessonPlanResitDetailsSet);
			}
			// Each objective's id is saved before it is cleared, because its sub-objectives are
			// looked up by that original id.
			List<LessonPlanObjective> lessonPlanObjectives = lessonPlanObjectiveService.findByLessonPlanId(lessonPlanId);
			Set<LessonPlanObjective> lpo = new HashSet<>();
			for (LessonPlanObjective lessonPlanObjective : lessonPlanObjectives) {
				Long objectiveId = lessonPlanObjective.getId();
				lessonPlanObjective.setId(null);
				lpo.add(lessonPlanObjective);

				List<LessonPlanSubObjective> lessonPlanSubObjectives = lessonPlanSubObjectiveService
						.findSubObjectiveByid(objectiveId);
				Set<LessonPlanSubObjective> lpso = new HashSet<>();
				for (LessonPlanSubObjective lessonPlanSubObjective : lessonPlanSubObjectives) {
					lessonPlanSubObjective.setId(null);
					// isContained is false when the source plan has no reference program, when the
					// reference program is not among the new course's programs, or when the check
					// was bypassed; the program learning outcome is then dropped, otherwise it
					// stays.
					if (!isContained) {
						lessonPlanSubObjective.setProgramLearningOutcome(null);
					} else {
						lessonPlanSubObjective.setProgramLearningOutcome(
								lessonPlanSubObjective.getProgramLearningOutcome() != null
										? lessonPlanSubObjective.getProgramLearningOutcome()
										: null);
					}

					lpso.add(lessonPlanSubObjective);
					lessonPlanObjective.setLessonPlanSubObjectives(lpso);
					lessonPlanSubObjective.setLessonPlanObjective(lessonPlanObjective);
				}
				// The objective set is assigned on every pass; after the loop it holds all copied
				// objectives, and with no source objectives the plan keeps the set it already had.
				lessonPlan.setLessonPlanObjectives(lpo);
				lessonPlanObjective.setLessonPlan(lessonPlan);
			}
			// Document links are copied as new link rows that point at the same Document entities,
			// so the documents themselves are not duplicated.
			Set<LessonPlanDocument> lpd = new HashSet<>();
			List<LessonPlanDocument> lessonDocuments = lessonPlanDocumentService.findByLessonPlanId(lessonPlanId);

			try {

				for (LessonPlanDocument lessonPlanDocument : lessonDocuments) {
					lessonPlanDocument.setId(null);
					lessonPlanDocument.setDocument(lessonPlanDocument.getDocument());
					lessonPlanDocument.setLessonPlan(lessonPlan);
					lpd.add(lessonPlanDocument);
				}

			} catch (Exception e) {
				// A failure while copying document links is logged and rethrown as
				// AcademiaApplicationException with BASE_DB_ERROR.
				lessonPlanResourceLogger.error(e.getMessage());
				throw new AcademiaApplicationException(new String("Error occured while saving document"),
						ErrorCodeEnum.BASE_DB_ERROR, e);
			}

			lessonPlan.setLessonPlanDocuments(lpd);

		}

	/**
	 * Maps each WSLessonPlan with Dozer and passes the whole list to createAll in one call. No
	 * child back-references, document storage or outcome and skill links are prepared here, and
	 * nothing is returned to the caller.
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSLessonPlan> wsLessonPlanList) {
		List<LessonPlan> lessonPlanList = new ArrayList<LessonPlan>(wsLessonPlanList.size());
		for (WSLessonPlan wsLessonPlan : wsLessonPlanList) {
			lessonPlanList.add(mapper.map(wsLessonPlan, LessonPlan.class));
		}
		lessonPlanService.createAll(lessonPlanList);
	}
		

	/**
	 * Saves an edited plan in a fixed order. prepareUpdateSubObjects first reconciles children and
	 * rewrites the links of stored events; stored events missing from the request then lose their
	 * links and are deleted; every stored resit detail is deleted and the requested ones relinked;
	 * the plan is saved; finally links of newly added events are written with the ids the save
	 * assigned. Returns "UPDATESECCUSS", spelled as shown.
	 */
	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public  String update(WSLessonPlan wsLessonPlan) {
		LessonPlan lessonPlan = MappingUtil.includeCustomData(mapper, wsLessonPlan, LessonPlan.class);
		// Filled by prepareUpdateSubObjects with the outcome and skill sets of events that had no
		// id, keyed by their client-side eventId.
		Map<String, Set<WSLessonPlanningAssessmentLearningOutcomeMulti>> mapOfOutCome = new HashMap<>();
		Map<String, Set<WSLessonPlanningAssessmentTransferredSkillMulti>> mapTransferSkills = new HashMap<String, Set<WSLessonPlanningAssessmentTransferredSkillMulti>>();
		prepareUpdateSubObjects(lessonPlan, wsLessonPlan,mapOfOutCome,mapTransferSkills);		
		
		// Ids of events sent in the request; events without an id contribute a single null, which
		// matches no stored id.
		Set<WSLessonPlanExamDetails> wslPExamDetails =new HashSet<>(wsLessonPlan.getLessonPlanExamDetails());
		 Set<Long> wseventsIdLst = wslPExamDetails.stream()
                .flatMap(examdetails -> examdetails.getEvents().stream())
                .map(events -> events.getId())
                .collect(Collectors.toSet());

		// Stored events whose id is absent from the request are the ones the request drops.
		// Example: stored events 4, 5 and 6 with requested 4, 6 and one new event select 5. Its
		// outcome and skill links are deleted before the event rows themselves.
		List<LessonPlanExamDetails> lpExamDetails = lessonPlanExamDetailsService.findExamDetailByLessonPlanId(wsLessonPlan.getId()); 
		Set<Long> lpeventslst = lpExamDetails.stream()
                .flatMap(examdetails -> examdetails.getEvents().stream())
                .map(events -> events.getId())
                .collect(Collectors.toSet());
		List<Long> toBeDeletedEventsIds = lpeventslst.stream().filter(eventId -> !wseventsIdLst.contains(eventId)).collect(Collectors.toList());
			if (toBeDeletedEventsIds != null && !toBeDeletedEventsIds.isEmpty()) {
			    lessonPlanningAssessmentLearningOutcomeMultiService.deleteByEventIds(toBeDeletedEventsIds);
			    lessonPlanningAssessmentTransferredSkillMultiService.deleteByEventIds(toBeDeletedEventsIds);
			    lessonPlanExamDetailEventsService.deleteAllExamEventsByIds(toBeDeletedEventsIds);
			}

		// Resit details are not matched by id: all stored ones are deleted, and the requested ones
		// are linked to the plan so the save stores them again.
		List<LessonPlanResitDetails> listOflessonPlanResitDetails=	lessonPlanResitDetailsService.findResitDetailByLessonPlanId(lessonPlan.getId());
			lessonPlanResitDetailsService.deleteAllLessonPlanResitDetails(listOflessonPlanResitDetails);
			if (lessonPlan.getLessonPlanResitDetails() != null && !lessonPlan.getLessonPlanResitDetails().isEmpty())
			{
	        for (LessonPlanResitDetails lessonPlanResitDetails : lessonPlan.getLessonPlanResitDetails()) 
	        {
	        	lessonPlanResitDetails.setLessonPlan(lessonPlan);
	        	if (lessonPlanResitDetails.getResitDetailEvents() != null && !lessonPlanResitDetails.getResitDetailEvents().isEmpty()) {
	            for (LessonPlanResitDetailEvents lessonPlanResitDetailEvents : lessonPlanResitDetails.getResitDetailEvents()) {
	            		lessonPlanResitDetailEvents.setLessonPlanResitDetail(lessonPlanResitDetails);
				}
	        }
			}
		}
		
			// Exam details and events are relinked to the objects being saved; each exam detail
			// must have a non-null events set here, unlike the resit loop which checks for null.
			for (LessonPlanExamDetails lessonPlanExamDetails : lessonPlan.getLessonPlanExamDetails()) 
			{
				lessonPlanExamDetails.setLessonPlan(lessonPlan);
				for (LessonPlanExamDetailEvents lessonPlanExamDetailEvents : lessonPlanExamDetails.getEvents()) {
					lessonPlanExamDetailEvents.setLessonPlanExamDetail(lessonPlanExamDetails);
				}
			}

			// For objectives that require sub-objectives, an id-less Dublin descriptor or program
			// learning outcome object becomes null before saving, so only links naming an existing
			// row by id are kept.
			lessonPlan.getLessonPlanObjectives().stream().filter(LessonPlanObjective::getIsSubObjectiveRequired)
					.flatMap(objective -> objective.getLessonPlanSubObjectives().stream())
					.forEach(subObjective -> {
						if (subObjective.getDublinDescriptors() != null && subObjective.getDublinDescriptors().getId() == null) {
							subObjective.setDublinDescriptors(null);
						}
						if (subObjective.getProgramLearningOutcome() != null && subObjective.getProgramLearningOutcome().getId() == null) {
							subObjective.setProgramLearningOutcome(null);
						}
					});
		
			// The returned plan's exam events carry ids; they are matched to mapOfOutCome and
			// mapTransferSkills by eventId, and those maps hold only events that had no id when
			// the request arrived.
			LessonPlan lessonPLan  = lessonPlanService.update(lessonPlan);
			
			List<LessonPlanningAssessmentLearningOutcomeMulti> lstOutCome = new ArrayList<LessonPlanningAssessmentLearningOutcomeMulti>();
			Set<LessonPlanExamDetails> lessonPlanExamDetails = lessonPLan.getLessonPlanExamDetails();
			if(lessonPLan != null && mapOfOutCome!=null && !mapOfOutCome.isEmpty())
			{
				
				lessonPlanExamDetails.forEach(examDetail->{
					Set<LessonPlanExamDetailEvents> events = examDetail.getEvents();
					events.forEach(examEvent->{ 
						// Events absent from the map, such as stored ones already handled in
						// prepareUpdateSubObjects, are skipped so their links are not written
						// twice.
						if(mapOfOutCome.containsKey(examEvent.getEventId())) {
							Set<WSLessonPlanningAssessmentLearningOutcomeMulti> setOfMultiOutcome = mapOfOutCome.get(examEvent.getEventId());
							if(setOfMultiOutcome != null && !setOfMultiOutcome.isEmpty()) {
								setOfMultiOutcome.forEach(outCome->{
									// Each new link row holds only the saved event's id and the
									// outcome's id.
									LessonPlanningAssessmentLearningOutcomeMulti outcomeMulti =new LessonPlanningAssessmentLearningOutcomeMulti();
									LessonPlanExamDetailEvents event = new LessonPlanExamDetailEvents();
									event.setId(examEvent.getId()); 
									LessonPlanningSubObjectiveCSM outcomeObj = new LessonPlanningSubObjectiveCSM(); 
									outcomeObj.setId(outCome.getOutcome().getId());
									outcomeMulti.setOutcome(outcomeObj);
									outcomeMulti.setEvents(event);
									lstOutCome.add(outcomeMulti);
								});
							}
						}
					});
				});
				
				
			}
			
			List<LessonPlanningAssessmentTransferredSkillMulti> lstSkills = new ArrayList<LessonPlanningAssessmentTransferredSkillMulti>();
			
			// Transferred skills are matched by eventId the same way, with the same skipping of
			// events absent from the map.
			lessonPlanExamDetails.forEach(examDetail->{
				Set<LessonPlanExamDetailEvents> events = examDetail.getEvents();
				events.forEach(examEvent->{
					if(mapTransferSkills.containsKey(examEvent.getEventId())) {
						Set<WSLessonPlanningAssessmentTransferredSkillMulti> setOfMultiSkill = mapTransferSkills.get(examEvent.getEventId());
						if(setOfMultiSkill != null && !setOfMultiSkill.isEmpty()) {
							setOfMultiSkill.forEach(skill -> {
								LessonPlanningAssessmentTransferredSkillMulti skilMUlti = new LessonPlanningAssessmentTransferredSkillMulti();
								LessonPlanningAssessmentTransferredSkill transferSkills = new LessonPlanningAssessmentTransferredSkill(); 
								transferSkills.setId(skill.getSkill().getId());
								skilMUlti.setSkill(transferSkills);
								LessonPlanExamDetailEvents event = new LessonPlanExamDetailEvents();
								event.setId(examEvent.getId());
								skilMUlti.setEvents(event);
								lstSkills.add(skilMUlti);
							});
						}
					}
				});
			});
		
		// Both updateAll calls run only when at least one link was built.
		if(lstOutCome != null && !lstOutCome.isEmpty()) {
			lessonPlanningAssessmentLearningOutcomeMultiService.updateAll(lstOutCome);
		}
		if(lstSkills != null && !lstSkills.isEmpty()) {
			lessonPlanningAssessmentTransferredSkillMultiService.updateAll(lstSkills);
		}
		
		return "UPDATESECCUSS";

	}

	/**
	 * Deletes every plan named in the comma-separated ids, one at a time. For each, the outcome
	 * and skill links of all its exam events are deleted first, then the plan itself. Returns the
	 * last id processed; for example "3,8" deletes 3 and then 8 and returns 8. A part that is not
	 * a number, including an empty string, makes Long.valueOf throw NumberFormatException.
	 */
	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("ids") String ids) {
		Long id = null;
		String[] idsArray = ids.split(",");
		for (String s : idsArray) {
			id = Long.valueOf(s);
			// The plan is loaded only to collect its exam event ids, which the link deletes need.
			LessonPlan lessonPlan = lessonPlanService.lessonPlanFindById(id);
			List<Long> eventIdLst = new ArrayList<Long>(); 
			Set<LessonPlanExamDetails> lessonPlanExamDetails = lessonPlan.getLessonPlanExamDetails();
			for (LessonPlanExamDetails lessonPlanExamDetail : lessonPlanExamDetails) {
				Set<LessonPlanExamDetailEvents> events = lessonPlanExamDetail.getEvents();
				for (LessonPlanExamDetailEvents event : events) {
					eventIdLst.add(event.getId());
				}
			}
			// Link deletion is skipped for a plan with no exam events, and the plan is then
			// deleted directly.
			if(eventIdLst != null && !eventIdLst.isEmpty()) {
				lessonPlanningAssessmentLearningOutcomeMultiService.deleteByEventIds(eventIdLst);
				lessonPlanningAssessmentTransferredSkillMultiService.deleteByEventIds(eventIdLst);
				
			}
			lessonPlanService.delete(id);

		}
		return id;

	}
	

	/**
	 * Loads one plan and reshapes it for the edit form: objectives ordered by id; sub-objectives,
	 * exam details, events and resit details put into TreeSets with their natural ordering;
	 * program learning outcome names extended with their description; each event's outcome and
	 * skill links loaded; and form id fields filled from nested objects.
	 */
	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSLessonPlan findById(@QueryParam("id") Long id) {
		LessonPlan lessonPlan = lessonPlanService.lessonPlanFindById(id);
		WSLessonPlan wsLessonPlan = mapper.map(lessonPlan, WSLessonPlan.class);
		
		// Ordered by id through the comparator; every objective needs a non-null id, and two
		// objectives with the same id collapse into one entry.
		SortedSet<WSLessonPlanObjective> lessonPlanObjective = new TreeSet<>(
			    Comparator.comparing(WSBaseEntity::getId));
		lessonPlanObjective.addAll(wsLessonPlan.getLessonPlanObjectives());

		for (WSLessonPlanObjective wsLessonPlanObjective : lessonPlanObjective) {
			// Without a comparator the TreeSet relies on the natural ordering of
			// WSLessonPlanSubObjective.
			Set<WSLessonPlanSubObjective> wsLessonPlanSubObjective = new TreeSet<WSLessonPlanSubObjective>(
					wsLessonPlanObjective.getLessonPlanSubObjectives());
			wsLessonPlanObjective.setLessonPlanSubObjectives(wsLessonPlanSubObjective);

			for (WSLessonPlanSubObjective wsSubObjective : wsLessonPlanSubObjective) {
			    WSNameValue wsNameValue = wsSubObjective.getProgramLearningOutcome();
			    if (wsNameValue == null) {
			        continue;
			    }
			    // Names already containing " / " are left alone, so the suffix is not added twice.
			    // Example: name "PLO1" with description "Apply methods" becomes "PLO1 / Apply
			    // methods"; with a null or blank description it becomes "PLO1 /  - ".
			    String name = wsNameValue.getProgramLearningOutcomeName();
			    if (name != null && name.contains(" / ")) {
			        continue;
			    }
			    String description = Optional.ofNullable(wsNameValue.getProgramLearningOutcomeDescription())
			            .filter(d -> !d.trim().isEmpty())
			            .orElse(" - ");

			    wsNameValue.setProgramLearningOutcomeName(name + " / " + description);
			}

		}
		wsLessonPlan.setLessonPlanObjectives(lessonPlanObjective);
		SortedSet<WSLessonPlanExamDetails> lessonPlanExamDetails = new TreeSet<WSLessonPlanExamDetails>(
				wsLessonPlan.getLessonPlanExamDetails());
		if (!(lessonPlanExamDetails.isEmpty()) && lessonPlanExamDetails != null) {
			for (WSLessonPlanExamDetails wsLessonPlanExamDetails : lessonPlanExamDetails) {
				SortedSet<WSLessonPlanExamDetailEvents> wsLessonPlanExamDetailEvents = new TreeSet<WSLessonPlanExamDetailEvents>(
						wsLessonPlanExamDetails.getEvents());
				// Outcome links for all events of this detail are fetched in one call and grouped
				// by event id, dropping links whose event is null; skills are fetched per event
				// below.
				List<Long> eventIds = wsLessonPlanExamDetailEvents.stream().map(WSBaseEntity::getId).collect(Collectors.toList());
				Map<Long, List<LessonPlanningAssessmentLearningOutcomeMulti>> eventOutComeMap =new HashMap<>();
				if(eventIds != null && !eventIds.isEmpty()) {
					List<LessonPlanningAssessmentLearningOutcomeMulti> OutComeList = lessonPlanningAssessmentLearningOutcomeMultiService.findByEventIds(eventIds);
					 eventOutComeMap = OutComeList.stream().filter(outCome->outCome.getEvents()!=null).collect(Collectors.groupingBy(outCome->outCome.getEvents().getId()));
				}
				for (WSLessonPlanExamDetailEvents wsLessonPlanExamDetailEvent : wsLessonPlanExamDetailEvents) {
					// An event with no outcome links keeps the outcome set the mapping gave it,
					// while skills are replaced whenever the service returns a list, even an empty
					// one.
					List<LessonPlanningAssessmentLearningOutcomeMulti> lstOfOutCome = eventOutComeMap.get(wsLessonPlanExamDetailEvent.getId());
					List<LessonPlanningAssessmentTransferredSkillMulti> lstOfSkill = lessonPlanningAssessmentTransferredSkillMultiService
							.findByEventId(wsLessonPlanExamDetailEvent.getId());
					if (lstOfOutCome != null && !lstOfOutCome.isEmpty()) {
						Set<WSLessonPlanningAssessmentLearningOutcomeMulti> outComeSet = lstOfOutCome.stream()
								.map(outCome -> mapper.map(outCome,WSLessonPlanningAssessmentLearningOutcomeMulti.class))
								.collect(Collectors.toSet());
						wsLessonPlanExamDetailEvent.setOutcomes(outComeSet);
					}
					if (lstOfSkill != null) {
						Set<WSLessonPlanningAssessmentTransferredSkillMulti> transferSkillSet = new HashSet<WSLessonPlanningAssessmentTransferredSkillMulti>();
						lstOfSkill.forEach(transferSkill -> {
							WSLessonPlanningAssessmentTransferredSkillMulti wsSkill = mapper.map(transferSkill,
									WSLessonPlanningAssessmentTransferredSkillMulti.class);
							transferSkillSet.add(wsSkill);
						});
						wsLessonPlanExamDetailEvent.setSkills(transferSkillSet);

					}
					// Form id fields are filled from the nested type, exam duration and
					// group-or-individual objects when those are present.
					if (wsLessonPlanExamDetailEvent.getType() != null)
						wsLessonPlanExamDetailEvent.setTypeId(wsLessonPlanExamDetailEvent.getType().getId());
					wsLessonPlanExamDetailEvent.setId(wsLessonPlanExamDetailEvent.getId());
					if (wsLessonPlanExamDetailEvent.getExamDuration() != null) {
						wsLessonPlanExamDetailEvent
								.setExamDurationId(wsLessonPlanExamDetailEvent.getExamDuration().getId());
					}
					if(wsLessonPlanExamDetailEvent.getGroupOrIndividual() != null) {
						wsLessonPlanExamDetailEvent.setGroupOrIndividualId(wsLessonPlanExamDetailEvent.getGroupOrIndividual().getId());
					}
					
				}
				// The sorted event set replaces the mapped one, so events keep this order in the
				// response.
				wsLessonPlanExamDetails.setEvents(wsLessonPlanExamDetailEvents);
			}
		}
		// Resit events get typeId and examDurationId from resittype and resitexamDuration in the
		// same way.
		SortedSet<WSLessonPlanResitDetails> lessonPlanResitDetails = new TreeSet<WSLessonPlanResitDetails>(
				wsLessonPlan.getLessonPlanResitDetails());
		if (!(lessonPlanResitDetails.isEmpty()) && lessonPlanResitDetails != null) {
			for (WSLessonPlanResitDetails wsLessonPlanResitDetails : lessonPlanResitDetails) {
				SortedSet<WSLessonPlanResitDetailEvents> wsLessonPlanResitDetailEvents = new TreeSet<WSLessonPlanResitDetailEvents>(
						wsLessonPlanResitDetails.getResitDetailEvents());
				for (WSLessonPlanResitDetailEvents wsLessonPlanResitDetailEvent : wsLessonPlanResitDetailEvents) {
					if (wsLessonPlanResitDetailEvent.getResittype() != null)
						wsLessonPlanResitDetailEvent.setTypeId(wsLessonPlanResitDetailEvent.getResittype().getId());
					
					wsLessonPlanResitDetailEvent.setId(wsLessonPlanResitDetailEvent.getId());
					if (wsLessonPlanResitDetailEvent.getResitexamDuration() != null)
						wsLessonPlanResitDetailEvent.setExamDurationId(wsLessonPlanResitDetailEvent.getResitexamDuration().getId());
				}
				wsLessonPlanResitDetails.setResitDetailEvents(wsLessonPlanResitDetailEvents);
			}
		}
		// The sorted sets replace the mapped collections so the response keeps their order.
		wsLessonPlan.setLessonPlanObjectives(lessonPlanObjective);
		wsLessonPlan.setLessonPlanExamDetails(lessonPlanExamDetails);
		wsLessonPlan.setLessonPlanResitDetails(lessonPlanResitDetails);

		return wsLessonPlan;

	}
	
	@GET
	@Path("/lessonPlanTerm")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> lessonPlanTerms(@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("topic") String topic, @QueryParam("planId") Long planId) {
		// Delegates with the filters unchanged.
		return lessonPlanService.lessonPlanTerms(courseVariantId, topic, planId);
	}	
	
	@GET
	@Path("/lessonPlanUnitTitle")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> lessonPlanUnitTiles(@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("name") String name,@QueryParam("courseId") Long courseId, @QueryParam("academicTermId") Long academicTermId, @QueryParam("academyLocationId") Long academyLocationId) {
		// Delegates to the service's term-aware unit title lookup with all filters unchanged.
		return lessonPlanService.lessonPlanUnitTilesWithAcademicTerm(courseVariantId, name,courseId, academicTermId, academyLocationId);
	}	
	
	@GET
	@Path("/lessonPlanDuration")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> lessonPlanDuration() {
 		// Delegates to the service without filters.
 		return lessonPlanService.lessonPlanDurations();
	}
	
	@GET
	@Path("/lessonPlanTopic")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> lessonPlanTopics(@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("unittitle") String unittitle, @QueryParam("planId") Long planId) {
 		// Delegates with the filters unchanged.
 		return lessonPlanService.lessonPlanTopics(courseVariantId,unittitle,planId);
	}
		
	/**
	 * Copies every plan found for the source term, course and topic into the target term, academy
	 * location and new course. A source plan whose reference program is not among the new course's
	 * programs stops the copy with "REFERENCE_PROGRAM_MSG" unless isbypassCheck is set. Each copy
	 * gets a new id, reset publish and validation statuses and children cloned by
	 * prepareCopySubObjects; after create, its exam events receive the outcome and skill links of
	 * the paired source events. Returns "SUCCESS" otherwise.
	 */
	@POST
	@Path("copyLessonPlan")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String copyLessonPlan(WSCopyLessonPlan copyLessonPlan) {
		Long courseIdnew=copyLessonPlan.getNewCourse().getId();
		// Programs that include the new course; a source plan's reference program must be among
		// them for the copy to keep it.
		List<WSNameValue> mappedProgramCourse=lessonPlanService.findAllProgramListByCourseId(courseIdnew);
		Long topic=copyLessonPlan.getTopics();
	    // Without a from-term, null is passed as the term filter.
	    Long copyAcademicTermId= null;
	    
	    if(copyLessonPlan.getFromAcademicTerm() != null)
		{
	    	copyAcademicTermId=copyLessonPlan.getFromAcademicTerm().getId();
	    }
	    List<LessonPlan> lessonPlans=lessonPlanService.findLessonPlanByAcademicTerm(copyAcademicTermId, copyLessonPlan.getCourse().getId(),topic);
	    // This first pass checks every plan before any copy is made, so one mismatch returns the
	    // message with nothing created.
	    for (LessonPlan plan : lessonPlans) {
	    	if(plan.getReferenceProgram()!=null && !copyLessonPlan.getIsbypassCheck()
	    			&& mappedProgramCourse.stream().noneMatch(programId -> programId.getId().equals(plan.getReferenceProgram().getId()))) {
	    		return "REFERENCE_PROGRAM_MSG";
	    	}
	    }
	    for (LessonPlan lessonPlan : lessonPlans) {
	    	// isContained stays false when the plan has no reference program or the check is
	    	// bypassed; the copy then has no reference program and its sub-objectives lose their
	    	// program learning outcome.
	    	boolean isContained=false;
	    	if(lessonPlan.getReferenceProgram()!=null)
	    	{	
		    	Long oldprogramId=lessonPlan.getReferenceProgram().getId();
			    if(!copyLessonPlan.getIsbypassCheck())
			    {
			    	isContained= mappedProgramCourse.stream().anyMatch(programId -> programId.getId().equals(oldprogramId));
			        if(!isContained) {
			        	return "REFERENCE_PROGRAM_MSG";
			        }
			    }
	    	}
	    	   LessonPlan newLessonPlan= new LessonPlan();
	          // copyProperties makes a shallow copy, so the new plan shares the source plan's
	          // collection objects until prepareCopySubObjects replaces them.
	          BeanUtils.copyProperties(lessonPlan, newLessonPlan);
	          Long lessonPlanId=lessonPlan.getId();
	          newLessonPlan.setId(null);
	          // Target term, course and location are loaded by id for each plan, though they are
	          // the same for the whole request.
	          AcademicTerm academicTerm=academicTermService.findById(copyLessonPlan.getToAcademicTerm().getId());
	          Course course=courseService.findById(copyLessonPlan.getNewCourse().getId());
	          AcademyLocation academyLocation=academyLocationService.findById(copyLessonPlan.getAcademyLocationId());
	          newLessonPlan.setAcademicTerm(academicTerm);
	          newLessonPlan.setAcademyLocation(academyLocation);
	          newLessonPlan.setCourse(course);
	          // Term and topics are overridden only when non-empty values are given; otherwise the
	          // source values stay.
	          if(copyLessonPlan.getNewterm() != null && !copyLessonPlan.getNewterm().isEmpty())
	          newLessonPlan.setTerm(copyLessonPlan.getNewterm());
	          
	          if(copyLessonPlan.getNewtopics() != null && !copyLessonPlan.getNewtopics().isEmpty())
	          newLessonPlan.setTopics(copyLessonPlan.getNewtopics());
	          
	          // Every copy starts unpublished and unvalidated, whatever the source plan's state.
	          newLessonPlan.setWhethePublished("Not Published");
	          newLessonPlan.setWhetherValidated("Not Validated");
	          if(!isContained) {
	        	  newLessonPlan.setReferenceProgram(null);
	          }
	          else {
	        	  newLessonPlan.setReferenceProgram(lessonPlan.getReferenceProgram() != null?lessonPlan.getReferenceProgram():null);
	          }
	          prepareCopySubObjects(newLessonPlan, copyLessonPlan, lessonPlanId,isContained);
	          
	          // create returns the new plan's id, used to reload its saved exam details so the new
	          // events carry ids.
	          Long id=	lessonPlanService.create(newLessonPlan);
			List<LessonPlanExamDetails> newExamDetailsList = lessonPlanExamDetailsService
					.findExamDetailByLessonPlanId(id); 
			// All events of the new plan, across all its exam details, go into one set that each
			// source exam detail is paired against below.
			Set<LessonPlanExamDetailEvents> newEventSet = new HashSet<>();
	        newExamDetailsList.forEach(examDetail -> {
	        	Set<LessonPlanExamDetailEvents> newEvent = examDetail.getEvents();
	        	newEventSet.addAll(newEvent);
	        });
	        // The source plan's exam details are reloaded, since prepareCopySubObjects cleared the
	        // ids of the objects it loaded earlier.
	        List<LessonPlanExamDetails> examDetailsList = lessonPlanExamDetailsService .findExamDetailByLessonPlanId(lessonPlanId);
	        	examDetailsList.forEach(examDetails -> {
	        		prepareExamDetailEvents(lessonPlan, copyLessonPlan, lessonPlanId,examDetails,
							newEventSet);
	        });
	        
	        
		}
	    
	    
	    return "SUCCESS";
	    
	}

	/**
	 * Copies outcome and skill links from one source exam detail's events onto new events. Old
	 * events are taken in their set order and paired one by one with events in the iteration order
	 * of newEventSet; the two counts must be equal, otherwise IllegalStateException reports both
	 * numbers. Each new event gets fresh link rows referencing its partner's outcomes and skills,
	 * and the links of every event in newEventSet are then stored through updateAll.
	 */
	private void prepareExamDetailEvents(LessonPlan lessonPlan, WSCopyLessonPlan copyLessonPlan, Long lessonPlanId,
			LessonPlanExamDetails examDetails, Set<LessonPlanExamDetailEvents> newEventSet) {
	
		if (examDetails != null) {
            List<LessonPlanExamDetailEvents> oldEvents = new ArrayList<>(examDetails.getEvents());
            // Example: a source detail with 3 events against a new set of 3 pairs them position by
            // position; 3 against 4 throws before anything is written.
            if (newEventSet.size() != oldEvents.size()) {
                throw new IllegalStateException("Mismatch in event counts! Expected: " + oldEvents.size() + ", Found: " + newEventSet.size());

            }
            Iterator<LessonPlanExamDetailEvents> newEventIterator = newEventSet.iterator();
            for (LessonPlanExamDetailEvents oldEvent : oldEvents) {
                // The guard only matters if the sizes differ, which the check above already
                // prevents.
                if (!newEventIterator.hasNext()) {
                    break;
                }
                LessonPlanExamDetailEvents newEvent = newEventIterator.next();
                Set<LessonPlanningAssessmentLearningOutcomeMulti> newOutcomes = new HashSet<>();
                Set<LessonPlanningAssessmentTransferredSkillMulti> newSkills = new HashSet<>();
                // Old links are read from the service by the old event's id rather than from the
                // event object.
                List<LessonPlanningAssessmentLearningOutcomeMulti> oldOutcomes = lessonPlanningAssessmentLearningOutcomeMultiService.findByEventId(oldEvent.getId());
                for (LessonPlanningAssessmentLearningOutcomeMulti oldOutcome : oldOutcomes) {
                    LessonPlanningAssessmentLearningOutcomeMulti newOutcome = new LessonPlanningAssessmentLearningOutcomeMulti();
                    // The outcome object itself is shared, so the new link points at the same
                    // outcome row as the old one.
                    newOutcome.setOutcome(oldOutcome.getOutcome());
                    newOutcome.setEvents(newEvent); 
                    newOutcomes.add(newOutcome);
                }

                List<LessonPlanningAssessmentTransferredSkillMulti> oldSkills =lessonPlanningAssessmentTransferredSkillMultiService.findByEventId(oldEvent.getId());
                for (LessonPlanningAssessmentTransferredSkillMulti oldSkill : oldSkills) {
                    LessonPlanningAssessmentTransferredSkillMulti newSkill = new LessonPlanningAssessmentTransferredSkillMulti();
                    newSkill.setSkill(oldSkill.getSkill());
                    newSkill.setEvents(newEvent);
                    newSkills.add(newSkill);
                }
                // Every event in newEventSet is paired, so the updateAll calls below write exactly
                // the links built in this pass.
                newEvent.setOutcomes(newOutcomes);
                newEvent.setSkills(newSkills);
            }

            lessonPlanningAssessmentLearningOutcomeMultiService.updateAll(newEventSet.stream()
                    .flatMap(event -> event.getOutcomes().stream())
                    .collect(Collectors.toList()));
                    lessonPlanningAssessmentTransferredSkillMultiService.updateAll(newEventSet.stream()
                    .flatMap(event -> event.getSkills().stream())
                    .collect(Collectors.toList()));
        }

	}

	/**
	 * Returns active courses of lesson plans filtered by faculty, name, term and school flag, over
	 * the union of academyLocationIds and academyLocationId.
	 */
	@GET
	@Path("/findAllActiveCourseByLessonPlanFacultyId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)  
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveCourseByLessonPlanId(
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("facultyId") Long facultyId, @QueryParam("name") String name, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("academicTermId") Long academicTermId, @QueryParam("wheatherSchool") Boolean wheatherSchool) {
		List<Long> aLIds = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			// Copied into an ArrayList because Arrays.asList is fixed-size and the single
			// academyLocationId may be added next.
			aLIds = new ArrayList<>(Arrays.asList(DAOUtil.toLongArray(academyLocationIds)));
		}
		if(academyLocationId != null)
		aLIds.add(academyLocationId);
		return lessonPlanService.findAllActiveCourseByLessonPlanId(aLIds, facultyId, name, null, academicTermId, wheatherSchool);
	}
	
	/**
	 * Parses the form field exportDocumentData as JSON into ExportDocumentData with a new Jackson
	 * ObjectMapper, asks the service for the spreadsheet bytes and returns them as an attachment
	 * named userId_reportTitle_millis.xls. Malformed JSON makes readValue throw JsonParseException
	 * or JsonMappingException, which propagate to the caller.
	 */
	@POST
	@Path("/generateLessonPlanReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateLessonPlanReports(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams,
				ExportDocumentData.class);
		byte[] xcelFile = lessonPlanService.generateLessonPlanReports(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(xcelFile);
		// The current time in milliseconds in the name keeps repeated exports of the same report
		// from sharing a file name.
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
}
	/**
	 * Sets publish or validation status for the listed plans and returns the service's message.
	 * validateBy is the id of the user in the security context.
	 */
	@POST
	@Path("/updatePublishAndValidateStatus")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public  String updatePublishAndValidateStatus(@QueryParam("ids") String lessonPlanIds, @QueryParam("isPublished") Boolean isPublished, @QueryParam("isValidated") Boolean isValidated) {
		List<Long> idList=new ArrayList<Long>();
		Long validateBy = academiaHelper.getUserFromTheSecurityContext().getId();
		if (lessonPlanIds != null && !lessonPlanIds.equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(lessonPlanIds));
			// Validating without publishing passes isPublished as FALSE; publishing goes to
			// updatePublishStatus whatever isValidated is; every other combination, for example
			// both null or isValidated false, goes to updateValidateStatus with the flags as
			// given.
			if(null != isValidated && isValidated ==true && !Boolean.TRUE.equals(isPublished)) {
				return lessonPlanService.updateValidateStatus(idList, isValidated, Boolean.FALSE,validateBy);
			}else if(null != isPublished && isPublished == true) {
				return lessonPlanService.updatePublishStatus(idList, isValidated, isPublished);
			}else {
				return lessonPlanService.updateValidateStatus(idList, isValidated, isPublished,validateBy);
			}
		}
		// Reached only when ids were null or empty, so the list is empty and the error message is
		// returned.
		if(idList.isEmpty())
		return "ID's cannot be null";
		else 
		return "SUCCESS";
	}

	/**
	 * Same flow as the spreadsheet report, but the service builds a PDF and the attachment name is
	 * userId_reportTitle.pdf with no timestamp.
	 */
	@POST
	@Path("/generateLessonPlanReportPDF")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateLessonPlanReportPDF(@FormParam("exportDocumentData") String tabulationRegisterParams)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams,
				ExportDocumentData.class);
		byte[] pdfFile = lessonPlanService.generateLessonPlanReportPDF(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok(pdfFile);
		String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}
	
	/**
	 * Same as generateLessonPlanReports: the service's generateLessonPlanReports produces the .xls
	 * bytes and the name carries a millisecond timestamp.
	 */
	@POST
	@Path("/generateCourseDescriptorReportEXCEL")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateCourseDescriptorReportEXCEL(
	        @FormParam("exportDocumentData") String tabulationRegisterParams)
	        throws JsonParseException, JsonMappingException, IOException {

	    ExportDocumentData exportDocumentData = new ObjectMapper()
	            .readValue(tabulationRegisterParams, ExportDocumentData.class);
	    byte[] xcelFile = lessonPlanService.generateLessonPlanReports(exportDocumentData);
	    ResponseBuilder responseBuilder = Response.ok(xcelFile);
	    String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
	            + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
	    responseBuilder.header("Content-Disposition", filename);
	    return responseBuilder.build();
	}

	/**
	 * Builds one PDF per selected item through generateLessonPlanReportPDFInBulk. With at most one
	 * file the PDF is sent directly, or 204 No Content when the list is empty. With more, each
	 * file is written under lessonPlanReport in a random folder and the service zips that folder's
	 * files into the response.
	 */
	@POST
	@Path("/generateCourseDescriptorReportPDF")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateCourseDescriptorReportPDF(@FormParam("exportDocumentData") String tabulationRegisterParams)
	        throws JsonParseException, JsonMappingException, IOException {

	    ExportDocumentData exportDocumentData = new ObjectMapper().readValue(tabulationRegisterParams,
	            ExportDocumentData.class);
	    List<byte[]> pdfFileList = lessonPlanService.generateLessonPlanReportPDFInBulk(exportDocumentData);
	    // Response.noContent survives only when the loop does not run, that is when no PDF was
	    // produced.
	    if (pdfFileList.size() <= 1) {
	        ResponseBuilder responseBuilder = Response.noContent();
	        for (byte[] pdf : pdfFileList) {
	            responseBuilder = Response.ok(pdf);
	            String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
	                    + exportDocumentData.getReportTitle() + ".pdf";
	            responseBuilder.header("Content-Disposition", filename);
	        }
	        return responseBuilder.build();
	    } else {
	        List<String> fileNameList = new ArrayList<>();
	        List<String> fileLocationToZip = new ArrayList<>(0);
	        // A random folder name per request keeps the files of concurrent exports apart.
	        String midPath = UUID.randomUUID().toString();

	        for (byte[] pdfFile : pdfFileList) {
	            // Each name starts with a random UUID so files with the same report title do not
	            // overwrite each other; the file is written with a further .pdf suffix, while the
	            // name passed to the service omits it.
	            String filename = UUID.randomUUID() + "_" + exportDocumentData.getReportTitle() + ".pdf";
	            String fileLocation = lessonPlanReport + "/" + midPath + "/" + filename + ".pdf";
	            fileLocationToZip.add(fileLocation);
	            // resolveReportFile rejects names that would land outside the folder, which
	            // matters because the report title comes from the request.
	            FileUtils.writeByteArrayToFile(resolveReportFile(lessonPlanReport + "/" + midPath, filename + ".pdf"), pdfFile);
	            fileNameList.add(filename);
	        }
	        return lessonPlanService.generateZipFormat(fileNameList, midPath, false, true);
	    }
	}
	
	/**
	 * Word variant of the bulk export: one .docx per item, sent directly when there is at most
	 * one, otherwise written to a random folder and zipped.
	 */
	@POST
	@Path("/generateCourseDescriptorReportWord")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateCourseDescriptorReportWord(
	        @FormParam("exportDocumentData") String tabulationRegisterParams)
	        throws JsonParseException, JsonMappingException, IOException {

	    ExportDocumentData exportDocumentData = new ObjectMapper()
	            .readValue(tabulationRegisterParams, ExportDocumentData.class);
	    List<byte[]> pdfFileList = lessonPlanService.generateLessonPlanReportDoc(exportDocumentData);
	    if (pdfFileList.size() <= 1) {
	        ResponseBuilder responseBuilder = Response.noContent();
	        for (byte[] word : pdfFileList) {
	            responseBuilder = Response.ok(word);
	            String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
	                    + exportDocumentData.getReportTitle() + ".docx";
	            responseBuilder.header("Content-Disposition", filename);
	        }
	        return responseBuilder.build();
	    } else {
	        List<String> fileNameList = new ArrayList<>();
	        List<String> fileLocationToZip = new ArrayList<>(0);
	        String midPath = UUID.randomUUID().toString();

	        for (byte[] pdfFile : pdfFileList) {
	            String filename = UUID.randomUUID() + "_" + exportDocumentData.getReportTitle() + ".docx";
	            String fileLocation = lessonPlanReport + "/" + midPath + "/" + filename + ".docx";
	            fileLocationToZip.add(fileLocation);
	            FileUtils.writeByteArrayToFile(resolveReportFile(lessonPlanReport + "/" + midPath, filename + ".docx"), pdfFile);
	            fileNameList.add(filename);
	        }
	        // generateZipFormat gets the same arguments as the PDF export except the last flag,
	        // which is false here.
	        return lessonPlanService.generateZipFormat(fileNameList, midPath, false, false);
	    }
	}
	

	/**
	 * Same flow as the other spreadsheet endpoints, but the bytes come from the service's
	 * generateLessonPlanExcleReports.
	 */
	@POST
	@Path("/generateCourseDescriptorEXCELReport")
	@Produces("application/pdf")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response generateCourseDescriptorEXCELReport(
	        @FormParam("exportDocumentData") String tabulationRegisterParams)
	        throws JsonParseException, JsonMappingException, IOException {

	    ExportDocumentData exportDocumentData = new ObjectMapper()
	            .readValue(tabulationRegisterParams, ExportDocumentData.class);
	    byte[] xcelFile = lessonPlanService.generateLessonPlanExcleReports(exportDocumentData);
	    ResponseBuilder responseBuilder = Response.ok(xcelFile);
	    String filename = "attachment; filename=" + exportDocumentData.getUserId() + "_"
	            + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
	    responseBuilder.header("Content-Disposition", filename);
	    return responseBuilder.build();
	}
	
	/**
	 * Resolves name inside baseDir and throws IOException unless the canonical target lies
	 * strictly inside the canonical base. Example: base /reports/abc with name x.pdf gives
	 * /reports/abc/x.pdf, while ../x.pdf resolves to /reports/x.pdf and is rejected.
	 */
	private static File resolveReportFile(String baseDir, String name) throws IOException {
		File base = new File(baseDir).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		// Appending the separator stops a sibling such as /reports/abcd from passing the prefix
		// test, and also rejects a name that resolves to the base folder itself.
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid report file name: " + name);
		}
		return target;
	}

	@GET
	@Path("/findAllProgramListByCourseId")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramListByCourseId(@QueryParam("courseId") Long courseId) {
		// Delegates unchanged; copyLessonPlan calls the same service method to check reference
		// programs.
		return lessonPlanService.findAllProgramListByCourseId(courseId);
	}

	/**
	 * Copies each selected plan to the given term and academy location under the same course,
	 * skipping a course that already has a plan there or is not offered in that term and location.
	 * Returns "SUCCESS" when nothing was skipped, otherwise "PARTIALY_SUCCESS " followed by one
	 * "course name, reason<br>" entry per skipped plan, for example "PARTIALY_SUCCESS Algebra,
	 * Course Lesson plan already available.<br>".
	 */
	@POST
	@Path("/bulkCopyLessonPlan")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String bulkCopyLessonPlan(@QueryParam("lessonPlanIds") String lessonPlanIds,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTermId") Long academicTermId) {
		List<Long> planIds = new ArrayList<>();
		String notProcessedCourseCodes = "";
		// A null or empty id string leaves the list empty, and the service is asked for plans with
		// no ids.
		if (lessonPlanIds != null && !lessonPlanIds.equalsIgnoreCase("")) {
			planIds = Arrays.asList(DAOUtil.toLongArray(lessonPlanIds));
		}
		List<LessonPlan> lessonPlans = lessonPlanService.findLessonPlanByIds(planIds);
		for(LessonPlan lessonPlan : lessonPlans) {
			Long courseId = lessonPlan.getCourse().getId();
			String courseName = lessonPlan.getCourse().getCourseName(); 
			//Check if lesson plan is not already available for the course, academic term, academy location combination
			List<LessonPlan> findLessonPlanByTermAcademyAndCourseId = lessonPlanService.findLessonPlanByTermAcademyAndCourseId(academicTermId, courseId, academyLocationId);
			if(findLessonPlanByTermAcademyAndCourseId.isEmpty()) {
				//Check if course is mapped for the academicTerm and AcademyLocation 
				List<Course> findCourseMappedByLocationAcademicTermAndCourseId = programCoursePeriodService.findCourseMappedByLocationAcademicTermAndCourseId(academyLocationId, academicTermId,courseId);
				if(findCourseMappedByLocationAcademicTermAndCourseId != null && !findCourseMappedByLocationAcademicTermAndCourseId.isEmpty()) {
					LessonPlan newLessonPlan= new LessonPlan();
			          // copyProperties makes a shallow copy; the collections it shares with the
			          // source are replaced or cleared here and in prepareBulkCopySubObjects.
			          BeanUtils.copyProperties(lessonPlan, newLessonPlan);
			          Long lessonPlanId=lessonPlan.getId();
			          newLessonPlan.setId(null);
			          //Setting custom data
			          AcademicTerm academicTerm = new AcademicTerm();
			          academicTerm.setId(academicTermId);
			          newLessonPlan.setAcademicTerm(academicTerm);
			          AcademyLocation academyLocation = new AcademyLocation();
			          academyLocation.setId(academyLocationId);
			          newLessonPlan.setAcademyLocation(academyLocation);
			          newLessonPlan.setCourse(lessonPlan.getCourse());
			          // The plan date becomes now, and reference program, course variants and
			          // staff are cleared, so the copy carries none of them.
			          newLessonPlan.setDateOfPlan(new Date());
			          newLessonPlan.setWhethePublished("Not Published");
			          newLessonPlan.setWhetherValidated("Not Validated");
			          newLessonPlan.setReferenceProgram(null);
			          newLessonPlan.setLessonPlanCourseVariants(null);
			          newLessonPlan.setLessonPlanStaffs(null);
			          // No copy request exists here, so null is passed in its place.
			          prepareBulkCopySubObjects(newLessonPlan, null, lessonPlanId);
			          
			          // create returns the new id, used to reload the saved exam events so they
			          // can be paired with the source events exactly as in copyLessonPlan.
			          Long id=	lessonPlanService.create(newLessonPlan);
					List<LessonPlanExamDetails> newExamDetailsList = lessonPlanExamDetailsService
							.findExamDetailByLessonPlanId(id); 
					Set<LessonPlanExamDetailEvents> newEventSet = new HashSet<>();
			        newExamDetailsList.forEach(examDetail -> {
			        	Set<LessonPlanExamDetailEvents> newEvent = examDetail.getEvents();
			        	newEventSet.addAll(newEvent);
			        });
			        List<LessonPlanExamDetails> examDetailsList = lessonPlanExamDetailsService .findExamDetailByLessonPlanId(lessonPlanId);
			        	examDetailsList.forEach(examDetails -> {
			        		prepareExamDetailEvents(lessonPlan, null, lessonPlanId,examDetails,newEventSet);
			        });
				}
				else {
					// Each skipped plan appends its course name and reason, so one course can
					// appear more than once.
					notProcessedCourseCodes = notProcessedCourseCodes.concat(courseName.concat(", ") + "Course not mapped in academic term.<br>");
				}
			}
			else {
				notProcessedCourseCodes = notProcessedCourseCodes.concat(courseName.concat(", ") + "Course Lesson plan already available.<br>");
			}
		}
		return notProcessedCourseCodes.equals("") ? "SUCCESS":"PARTIALY_SUCCESS ".concat(notProcessedCourseCodes);
	}
	
	/**
	 * Clones a source plan's exam details, resit details, objectives, sub-objectives and document
	 * links onto a new plan, like prepareCopySubObjects but without course variants or staff. Exam
	 * event dates are cleared, and every sub-objective loses its program learning outcome.
	 */
	private void prepareBulkCopySubObjects(LessonPlan lessonPlan, WSCopyLessonPlan copyLessonPlan, Long lessonPlanId ) {
		List<LessonPlanExamDetails> examDetailsList = lessonPlanExamDetailsService
				.findExamDetailByLessonPlanId(lessonPlanId);

		Set<LessonPlanExamDetails> lessonPlanExamDetailsSet = new HashSet<>();

		examDetailsList.forEach(examDetails -> {
			examDetails.setId(null);
			examDetails.setLessonPlan(lessonPlan);
			lessonPlanExamDetailsSet.add(examDetails);
			Set<LessonPlanExamDetailEvents> events = examDetails.getEvents();
			events.forEach(examEvent -> {
				examEvent.setId(null);
				//Exam event dates are cleared for bulk copies
				examEvent.setDate(null);
				examEvent.setLessonPlanExamDetail(examDetails);
			});
		});

		// The exam detail and resit detail sets are replaced only when the source has at least
		// one.
		if (lessonPlanExamDetailsSet != null && !lessonPlanExamDetailsSet.isEmpty()) {
			lessonPlan.setLessonPlanExamDetails(lessonPlanExamDetailsSet);
		}

		List<LessonPlanResitDetails> resitDetailsList = lessonPlanResitDetailsService.findResitDetailByLessonPlanId(lessonPlanId);

		Set<LessonPlanResitDetails> lessonPlanResitDetailsSet = new HashSet<>();

		resitDetailsList.forEach(resitDetails -> {
			resitDetails.setId(null);
			resitDetails.setLessonPlan(lessonPlan);
			lessonPlanResitDetailsSet.add(resitDetails);
			Set<LessonPlanResitDetailEvents> resitDetailevents = resitDetails.getResitDetailEvents();
			resitDetailevents.forEach(resitEvent -> {
				resitEvent.setId(null);
				resitEvent.setLessonPlanResitDetail(resitDetails);
			});
		});

		if (lessonPlanResitDetailsSet != null && !lessonPlanResitDetailsSet.isEmpty()) {
			lessonPlan.setLessonPlanResitDetails(lessonPlanResitDetailsSet);
		}
		List<LessonPlanObjective> lessonPlanObjectives = lessonPlanObjectiveService.findByLessonPlanId(lessonPlanId);
		Set<LessonPlanObjective> lpo = new HashSet<>();
		for (LessonPlanObjective lessonPlanObjective : lessonPlanObjectives) {
			// The original objective id is kept for the sub-objective lookup before it is cleared.
			Long objectiveId = lessonPlanObjective.getId();
			lessonPlanObjective.setId(null);
			lpo.add(lessonPlanObjective);

			List<LessonPlanSubObjective> lessonPlanSubObjectives = lessonPlanSubObjectiveService
					.findSubObjectiveByid(objectiveId);
			Set<LessonPlanSubObjective> lpso = new HashSet<>();
			for (LessonPlanSubObjective lessonPlanSubObjective : lessonPlanSubObjectives) {
				lessonPlanSubObjective.setId(null);
				// The program learning outcome is always dropped, matching a bulk copy whose
				// reference program is null.
				lessonPlanSubObjective.setProgramLearningOutcome(null);
				lpso.add(lessonPlanSubObjective);
				lessonPlanObjective.setLessonPlanSubObjectives(lpso);
				lessonPlanSubObjective.setLessonPlanObjective(lessonPlanObjective);
			}
			lessonPlan.setLessonPlanObjectives(lpo);
			lessonPlanObjective.setLessonPlan(lessonPlan);
		}
		// Document links are copied as new link rows that point at the same Document entities, and
		// failures are logged and rethrown as BASE_DB_ERROR.
		Set<LessonPlanDocument> lpd = new HashSet<>();
		List<LessonPlanDocument> lessonDocuments = lessonPlanDocumentService.findByLessonPlanId(lessonPlanId);

		try {

			for (LessonPlanDocument lessonPlanDocument : lessonDocuments) {
				lessonPlanDocument.setId(null);
				lessonPlanDocument.setDocument(lessonPlanDocument.getDocument());
				lessonPlanDocument.setLessonPlan(lessonPlan);
				lpd.add(lessonPlanDocument);
			}

		} catch (Exception e) {
			lessonPlanResourceLogger.error(e.getMessage());
			throw new AcademiaApplicationException(new String("Error occured while saving document"),
					ErrorCodeEnum.BASE_DB_ERROR, e);
		}

		lessonPlan.setLessonPlanDocuments(lpd);
	
	}
	
}
