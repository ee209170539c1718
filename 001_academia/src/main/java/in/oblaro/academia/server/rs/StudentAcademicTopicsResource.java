/*
 * Exposes REST endpoints under /studentAcademicTopics, each guarded by the COREERP authority, for
 * listing, creating, updating and deleting student academic topics and for reading or removing
 * their URLs and documents. Incoming web entities are turned into persistence entities with the
 * Dozer mapper and handed to StudentAcademicTopicsService, and results going out are mapped back
 * the same way. Lookups keyed on a student id return an empty list, without calling the service,
 * when that id is absent. Id strings for bulk deletes are parsed into Long lists through DAOUtil
 * before reaching the service.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentAcademicTopics;
import in.oblaro.academia.common.wsentity.WSStudentAcademicTopicsModel;
import in.oblaro.academia.server.entity.AcademicTopicUrl;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.StudentAcademicTopicsModel;
import in.oblaro.academia.server.service.AcademicTopicUrlService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * StudentAcademicTopics Resource for all the available operations.
 *
 */
@Component
@Path("/studentAcademicTopics")
public class StudentAcademicTopicsResource {

	/**
	 * Shared Dozer mapper used for every conversion between web entities, persistence entities and
	 * models in this resource.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentAcademicTopicsService studentAcademicTopicsService;
	
	/**
	 * Source of the URL rows returned by findAcademicTopicUrl; every other operation goes through
	 * studentAcademicTopicsService.
	 */
	@Autowired
	private AcademicTopicUrlService academicTopicUrlService;


	/**
	 * Returns one page of topics for grid display. The service filters by the given criteria and
	 * returns a map whose "data" entry holds the matching rows and whose "count" entry holds their
	 * total, and customPagination builds the page from these with page and limit. The first
	 * service argument is always null here.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentAcademicTopics> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academicTermId") Long academicTermId,@QueryParam("acadmicTypeId") Long acadmicTypeId,
			@QueryParam("academicSubTypeId") Long academicSubTypeId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, 
			@QueryParam("admissionId") Long admissionId, @QueryParam("studentId") Long studentId,
			@QueryParam("isPublished") Boolean isPublished,@QueryParam("userId") Long userId) {
		// The argument order differs from the parameter order: academicTermId goes tenth, after
		// isPublished, and userId last.
		Map<String,Object> studentAcademicTopicsMap = studentAcademicTopicsService.gridData(null,acadmicTypeId, academicSubTypeId, programId,
				batchId, periodId, admissionId, studentId, isPublished, academicTermId, userId);
		// The map values are untyped, so these casts rely on the service storing a List under
		// "data" and a Long under "count".
		List<WSStudentAcademicTopics> wsStudentAcademicTopicsList = (List<WSStudentAcademicTopics>) studentAcademicTopicsMap.get("data");
		Long totalCount = (Long) studentAcademicTopicsMap.get("count");
		GridData<WSStudentAcademicTopics> gridData = new GridData<>();
		// page and the total count are narrowed to int before customPagination runs; page is
		// unboxed here, so it has to be supplied in the query.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsStudentAcademicTopicsList, limit);
		return gridData;
	}

	/**
	 * Do create the StudentAcademicTopics
	 * 
	 * @param wsStudentAcademicTopics
	 * @return
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSStudentAcademicTopics wsStudentAcademicTopics) {
		// Stamps the record with the server's current time, replacing any date the client sent,
		// before mapping so the entity carries the same date.
		wsStudentAcademicTopics.setDate(new Date());
		StudentAcademicTopics studentAcademicTopics = mapper.map(wsStudentAcademicTopics, StudentAcademicTopics.class);
		// Both the web entity and its mapped entity go to the service; the false flag is passed as
		// is, and its effect is decided in the service.
		return studentAcademicTopicsService.saveAcademicTopicData(wsStudentAcademicTopics, studentAcademicTopics,false);
	}

	/**
	 * Do save all List of StudentAcademicTopics
	 * 
	 * @param wsStudentAcademicTopicsList
	 */
	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSStudentAcademicTopics> wsStudentAcademicTopicsList) {
		// Maps every incoming item to an entity first, then hands the whole list to the service in
		// one call; an empty list still reaches the service.
		List<StudentAcademicTopics> studentAcademicTopicsList = new ArrayList<>(wsStudentAcademicTopicsList.size());
		for (WSStudentAcademicTopics wsStudentAcademicTopics : wsStudentAcademicTopicsList) {
			studentAcademicTopicsList.add(mapper.map(wsStudentAcademicTopics, StudentAcademicTopics.class));
		}
		studentAcademicTopicsService.saveTopicData(studentAcademicTopicsList);
	}

	/**
	 * Do update the StudentAcademicTopics
	 * 
	 * @param wsStudentAcademicTopics
	 * @return
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSStudentAcademicTopics wsStudentAcademicTopics) {
		// As in save, the date is reset to now before mapping so both objects share it.
		wsStudentAcademicTopics.setDate(new Date());
		StudentAcademicTopics studentAcademicTopics = mapper.map(wsStudentAcademicTopics, StudentAcademicTopics.class);
		return studentAcademicTopicsService.updateAcademicTopic(wsStudentAcademicTopics,studentAcademicTopics);
	}

	/**
	 * Do delete the StudentAcademicTopics
	 * 
	 * @param id
	 * @return
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// A missing id is rejected with a validation error carrying a single message, before any
		// service call is made.
		if (id == null) {
			ArrayList<String> list = new ArrayList<String>();
			list.add("academic topic id is null or empty");
			throw new AcademiaApplicationException("ACADEMIC_TOPIC_ID_IS_NULL", list, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		boolean status = studentAcademicTopicsService.deleteByAcademicTopicId(id);
		// Returns the id when the service reports success and 0 otherwise, so callers tell the
		// outcomes apart by comparing with zero.
		return status ? id : 0l;
	}

	/**
	 * Do find the StudentAcademicTopics by id
	 * 
	 * @param academicTopicId
	 * @return
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentAcademicTopics findById(@QueryParam("id") Long academicTopicId) {
		return studentAcademicTopicsService.findByAcademicTopicId(academicTopicId);
	}
	
	/**
	 * Lists topic details for a program, batch, period and section combination, always passing
	 * Boolean.TRUE as the last criterion, and maps each model to its web form in the order the
	 * service returns them.
	 */
	@GET
	@Path("/studentTopicDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentAcademicTopicsModel> studentTopicDetails(@QueryParam("academicTypeId") Long acadmicTypeId,
			@QueryParam("academicSubTypeId") Long academicSubTypeId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,@QueryParam("sectionId") Long sectionId) {

		List<StudentAcademicTopicsModel> studentAcademicTopicsModels = studentAcademicTopicsService
				.findByCriteria(acadmicTypeId, academicSubTypeId, programId, batchId, periodId,sectionId,Boolean.TRUE);
		WSStudentAcademicTopicsModel wsStudentAcademicTopics = null;
		List<WSStudentAcademicTopicsModel> wsStudentAcademicTopicsList = new ArrayList<>(studentAcademicTopicsModels.size());
		for (StudentAcademicTopicsModel studentAcademicTopics : studentAcademicTopicsModels) {
			wsStudentAcademicTopics = mapper.map(studentAcademicTopics, WSStudentAcademicTopicsModel.class);
			wsStudentAcademicTopicsList.add(wsStudentAcademicTopics);
		}
		return wsStudentAcademicTopicsList;
	}
	
	
	/**
	 * Do delete the Academic Topic Url
	 * 
	 * @param topicUrlIds
	 * @return <code>boolean</code>
	 */
	@DELETE
	@Path("/academicTopicUrlDelete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean academicTopicUrlDelete(@QueryParam("topicUrlIds") String topicUrlIds) {
		// Starts from an empty list so a blank or missing id string still calls the service with
		// no ids; otherwise DAOUtil parses the string into Long values.
		List<Long> topicUrlIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(topicUrlIds)) {
			topicUrlIdList = Arrays.asList(DAOUtil.toLongArray(topicUrlIds));
		}
		return studentAcademicTopicsService.academicTopicUrlDelete(topicUrlIdList);
	}
	
	@GET
	@Path("/findAcademicTopicDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDocument> findAcademicTopicDocument(@QueryParam("academicTopicId") Long academicTopicId) {
		// Each document returned by the service is given an encrypted copy of its id, which
		// clients use to refer to it.
		List<WSDocument> documentList = new ArrayList<>();
		documentList = studentAcademicTopicsService.findDocumentsByAcademicTopicId(academicTopicId);
		for (WSDocument documents : documentList) {
			documents.setEncryptedDocId(DAOUtil.encryptData(documents.getId()));
		}
		// A null academicTopicId returns a new empty list, whatever the service returned.
		return academicTopicId != null ? documentList : new ArrayList<WSDocument>();
	}
	
	@GET
	@Path("/findAcademicTopicUrl")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDocument> findAcademicTopicUrl(@QueryParam("academicTopicId") Long academicTopicId) {
		// Without an id no lookup is made and an empty list is returned; otherwise each URL row is
		// mapped into a WSDocument.
		if (academicTopicId != null) {
			List<AcademicTopicUrl> academicTopicUrl = academicTopicUrlService
					.findUrlsByAcademicTopicId(academicTopicId);
			return academicTopicUrl.stream().map(model -> mapper.map(model, WSDocument.class))
					.collect(Collectors.toList());
		}
		return new ArrayList<>();
	}
	
	@GET
	@Path("/findAllStudentProgramsByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPrograms(@QueryParam("studentId") Long studentId,@QueryParam("academyLocationId") Long academyLocationId) {
		// The lookup runs only for a non-null studentId; academyLocationId is passed through and
		// may be null.
		return studentId != null ? studentAcademicTopicsService.findStudentProgramsByStudentId(studentId,academyLocationId)
				: new ArrayList<WSNameValue>();
	}
	
	@GET
	@Path("/findAllStudentBatchByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchByStudentId(@QueryParam("studentId") Long studentId,@QueryParam("programId") Long programId) {
		// The lookup runs only for a non-null studentId; programId is passed through unchecked.
		return studentId != null ? studentAcademicTopicsService.findStudentBatchesByStudentIdAndProgramId(studentId,programId)
				: new ArrayList<WSNameValue>();
	}
	
	/**
	 * Do delete the Academic topic document
	 * 
	 * @param documentIds,academicTopicId
	 * @return <code>boolean</code>
	 */
	@DELETE
	@Path("/academicTopicDocumentDelete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean academicTopicDocumentDelete(@QueryParam("documentIds") String documentIds,
			@QueryParam("academicTopicId") Long academicTopicId) {
		// Same id-string handling as academicTopicUrlDelete; academicTopicId is forwarded together
		// with the parsed ids.
		List<Long> documentIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(documentIds)) {
			documentIdList = Arrays.asList(DAOUtil.toLongArray(documentIds));
		}
		return studentAcademicTopicsService.academicTopicDocumentDelete(documentIdList, academicTopicId);
	}
	@GET
	@Path("/findAllPeriodByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodByStudentId(@QueryParam("studentId") Long studentId,@QueryParam("batchId") Long batchId) {
		// Unlike the program and batch lookups, a studentId of 0 counts as missing and yields an
		// empty list.
		return (studentId != null && studentId != 0) ? studentAcademicTopicsService.findStudentPeriodByStudentIdAndBatchId(studentId,batchId)
				: new ArrayList<WSNameValue>()  ;
	}
	
	@GET
	@Path("/findAllAcademicTopicsByAdmission")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<EvaluationPlanRankCourseModel> findAllAcademicTopicsByAdmission(@QueryParam("admissionId") Long admissionId,
			@QueryParam("periodId") Long periodId) {
		List<EvaluationPlanRankCourseModel> returnList = studentAcademicTopicsService.findAllAcademicTopicsByAdmission(admissionId,periodId);
		// An empty service result is replaced by a new empty list; a non-empty one is returned as
		// is.
		return !returnList.isEmpty() ? returnList : new ArrayList<>();
	}
	
	
	/**
	 * Has no JAX-RS annotations, so it is reached only as a Java call on this bean. It fetches a
	 * student's topics for one period with every other filter null, and uses only the "data"
	 * entry, unpaginated.
	 */
	public List<WSStudentAcademicTopics> gridDataForPromotionPanel(Long periodId, Long studentId) {
		Map<String,Object> studentAcademicTopicsMap = studentAcademicTopicsService.gridData(null,null, null, null,
				null, periodId, null, studentId, null, null, null);
		return (List<WSStudentAcademicTopics>) studentAcademicTopicsMap.get("data");
	}

}
