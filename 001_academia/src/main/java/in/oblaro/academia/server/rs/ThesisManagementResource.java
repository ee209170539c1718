/*
 * Exposes a JAX-RS REST resource for thesis nominations: creating and editing them, cancelling or
 * rejecting them, attaching submission documents, and feeding the lookup lists and grids of the
 * screens that drive these steps. Each endpoint maps between web entities and persistent entities
 * with Dozer and hands the real work to the thesis, status, document and program services. Changes
 * of state are recorded as a new or updated status-history row next to the thesis record, and some
 * transitions then fire a named user-triggered event with the admission id or the thesis id. The
 * lookup endpoints turn a comma-separated academy-location string into a list of ids and return
 * name/value pairs for dropdowns.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ThesisStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSGalleryImages;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSThesisManagement;
import in.oblaro.academia.common.wsentity.WSThesisManagementModel;
import in.oblaro.academia.common.wsentity.WSThesisManagementStatus;
import in.oblaro.academia.common.wsentity.WSThesisManagementStatusModel;
import in.oblaro.academia.common.wsentity.WSValueNameModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ThesisManagement;
import in.oblaro.academia.server.entity.ThesisManagementDocument;
import in.oblaro.academia.server.entity.ThesisManagementStatus;
import in.oblaro.academia.server.entity.ThesisManagementSupervisor;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ThesisManagementDocumentService;
import in.oblaro.academia.server.service.ThesisManagementService;
import in.oblaro.academia.server.service.ThesisManagementStatusService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * A Spring-managed bean mounted under /thesisManagement, and every endpoint in it requires the
 * COREERP authority. The injected services are singletons shared across requests, so the class
 * itself holds no per-request state.
 */
@Component
@Path("/thesisManagement")
public class ThesisManagementResource {

	private static final String DRIVE_FILES = "drive_files_";

	@Autowired
	private ThesisManagementService thesisManagementService;

	@Autowired
	private ProgramService programService;
	
	@Autowired
	private  UserTriggeredEventProcessorService userTriggeredEventProcessorService; 

	/**
	 * Dozer mapper that converts request objects into entities and service name/value models into
	 * response objects.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Supplies the current user's id from the security context and the program ids that user may
	 * see at given academy locations.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Value("${document.constant.temp.dir}")
	private String imageDir;
	
	@Autowired
	private ThesisManagementStatusService thesisManagementStatusService;
	
	@Autowired
	private GalleryImagesResource galleryImagesResource;
	
	@Autowired
	private DocumentResource documentResource;
	
	@Autowired
	private ThesisManagementDocumentService thesisManagementDocumentService;
	
	@POST
	@Path("/create")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(WSThesisManagement wsThesisManagement) {
		
		// The duplicate check uses the admission id from the request before any mapping. A
		// non-null result from the service is enough to reject the request, whatever it contains.
		Long admissionId=wsThesisManagement.getAdmission().getId();
		NameValueModel cancelledStatusList=thesisManagementService.findThesisManagementByStatus(admissionId);
		if(cancelledStatusList!=null) {
            throw new AcademiaApplicationException("STUDENT_NOMINATION_ALREADY_EXISTS", ErrorCodeEnum.VALIDATION_EXCEPTION); 
		}
		// The mapped entity starts the new nomination, and its status and remarks also seed the
		// first history row below.
		ThesisManagement thesisManagement = mapper.map(wsThesisManagement, ThesisManagement.class);
		Set<ThesisManagementSupervisor> thesisManagementSupervisors = thesisManagement.getThesisManagementSupervisors();
		// Each supervisor gets a back-reference to the parent before saving, so every supervisor
		// row points at this thesis record.
		for (ThesisManagementSupervisor thesisManagementSupervisor : thesisManagementSupervisors) {
			thesisManagementSupervisor.setThesisManagement(thesisManagement);
		}
		// The nominator is always the logged-in user, whatever the request says. Only the id is
		// set, as a reference to an existing user.
		Long userId = academiaHelper.getUserIdFromTheSecurityContext();
		User nominator = new User();
		nominator.setId(userId);
		thesisManagement.setNominator(nominator);
		thesisManagementService.create(thesisManagement);
		// The status row is built after the thesis is created, so it can reference the saved
		// record. It copies the entity's status and remarks and is stamped with the server's
		// current time.
		ThesisManagementStatus thesisManagementStatus = new ThesisManagementStatus();
		thesisManagementStatus.setThesisManagement(thesisManagement);
		thesisManagementStatus.setThesisStatusEnum(thesisManagement.getThesisStatusEnum());
		thesisManagementStatus.setRemarks(thesisManagement.getRemarks());
		thesisManagementStatus.setStatusDate(new Date());
		thesisManagementStatusService.create(thesisManagementStatus);	
		Object[] contextData = new Object[] { thesisManagement.getAdmission().getId() };
		// The nomination event carries the admission id as its only context value and fires only
		// when that id is present.
		if(thesisManagement.getAdmission().getId()!=null) {
		userTriggeredEventProcessorService.processEvent("EVENT_STUDENT_NOMINATED", contextData);       
		}
		return  "SUCCESS";
	}

	@POST
	@Path("/update")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSThesisManagement wsThesisManagement) {
		// Unlike create, update runs no duplicate check and fires no event.
		ThesisManagement thesisManagement = mapper.map(wsThesisManagement, ThesisManagement.class);
		Set<ThesisManagementSupervisor> thesisManagementSupervisors = thesisManagement.getThesisManagementSupervisors();
		for (ThesisManagementSupervisor thesisManagementSupervisor : thesisManagementSupervisors) {
			thesisManagementSupervisor.setThesisManagement(thesisManagement);
		}
		// The nominator is read back from the stored record, so an edit keeps the original
		// nominator. If the lookup returns null, the nominator stays as the mapper left it.
		Long nominatorId = thesisManagementService.findNominatorById(thesisManagement.getId());
		if (nominatorId != null) {
			User nominator = new User();
			nominator.setId(nominatorId);
			thesisManagement.setNominator(nominator);
		}
		thesisManagementService.update(thesisManagement);
		// The status row reuses the id the client sent in thesisManagementStatusId, so this
		// rewrites that existing history row instead of adding a new one. Status and remarks are
		// taken from the request object, not from the mapped entity.
		ThesisManagementStatus thesisManagementStatus = new ThesisManagementStatus();
		thesisManagementStatus.setId(wsThesisManagement.getThesisManagementStatusId());
		thesisManagementStatus.setThesisManagement(thesisManagement);
		thesisManagementStatus.setThesisStatusEnum(wsThesisManagement.getThesisStatusEnum());
		thesisManagementStatus.setRemarks(wsThesisManagement.getRemarks());
		thesisManagementStatus.setStatusDate(new Date());
		thesisManagementStatusService.update(thesisManagementStatus);
		return  "SUCCESS";
		}

	@GET
	@Path("/thesisManagementGridData")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSThesisManagementModel> getThesisManagementGrid(@QueryParam("facultyId") Long facultyId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTerm") Long academicTerm, @QueryParam("admissionId") Long admissionId,
			@QueryParam("superVisorId") Long superVisorId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("thesisType") String thesisType, @QueryParam("thesisStatus") String thesisStatus,
			@QueryParam("accessModeId") Long accessModeId, @QueryParam("startDate") DateParam startDate,
			@QueryParam("tillDate") DateParam tillDate,@QueryParam("page") Long page, @QueryParam("start") int start,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("studentId") Long studentId) {
		// An empty list stands for "no location filter" when the parameter is missing or blank.
		// Otherwise "3,8" becomes [3, 8].
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		Date fromDate = null;
		Date toDate = null;
		if (startDate != null) {
			fromDate = startDate.getDate();
		}
		if (tillDate != null) {
			// truncate the till date to the start of its day
			toDate = tillDate.getDate();
			// Calendar.getInstance uses the server's default time zone, so a till date at 17:45
			// becomes 00:00:00.000 of that same local day.
			Calendar cal = Calendar.getInstance();
			cal.setTime(toDate);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			toDate = cal.getTime();
		}
		// The service takes thesisStatus, accessModeId and thesisType in that order, which differs
		// from the order of the query parameters. One argument is passed as null.
		List<WSThesisManagementModel> thesisManagementList = thesisManagementService.getThesisManagementGrid(facultyId,
				academyLocationIdList, academicTerm, admissionId, superVisorId, programId, batchId, periodId,
				thesisStatus, accessModeId, thesisType, fromDate, toDate, null,studentId);
		// The service returns every matching row. The total is that full size, and
		// customPagination then slices out the requested page. For example, 45 rows with limit 20
		// give a total of 45, and page 3 holds the last 5 rows.
		Long totalCount = (long) thesisManagementList.size();
		GridData<WSThesisManagementModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), thesisManagementList, limit);
		return gridData;
	}

	@GET
	@Path("/findAllProgramsByAcademyLocationAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllProgramsByAcademyLocationAcademicTerm(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("admissionId") Long admissionId,@QueryParam("programName") String name,@QueryParam("iscurrentRecord") Boolean iscurrentRecord) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} 
		List<Long> accessibleProgramIds=academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationIdList);
		List<WSNameValue> wsModels = new ArrayList<>();
		// With an admission id, the result is just the student's current program for the term, and
		// the accessibility filter below is not applied.
		if(admissionId!=null) {
			NameValueModel model=thesisManagementService.findStudentCurrentProgramByAdmissionId(admissionId,academicTermId,iscurrentRecord);
			wsModels.add(mapper.map(model, WSNameValue.class));
		}
		else {
			List<NameValueModel> programsAssociated = thesisManagementService.findAllProgramsByAcademyLocationAcademicTerm(academyLocationIdList, academicTermId,name);
			for (NameValueModel model : programsAssociated) {
				// Only programs the user can access at the chosen locations are kept. If
				// accessible ids are [5, 7] and the service returns 5, 6 and 7, then 5 and 7 are
				// returned. A null or empty accessible list yields an empty result.
				if(accessibleProgramIds!=null && !accessibleProgramIds.isEmpty() && accessibleProgramIds.contains(model.getId())) {
				wsModels.add(mapper.map(model, WSNameValue.class));
			}
		}
		}
		return wsModels;
	}

	@GET
	@Path("/findAllBatchesByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchesByProgramId(@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId,@QueryParam("admissionId") Long admissionId,@QueryParam("iscurrentRecord") Boolean iscurrentRecord) {
		List<WSNameValue> wsModels = new ArrayList<>();
		// With an admission id, only the student's current batch is returned, or nothing if the
		// service finds none. Otherwise all batches of the program for the term are listed.
		if(admissionId!=null) {
			NameValueModel model=thesisManagementService.findStudentCurrentBatchByAdmissionId(admissionId,academicTermId,iscurrentRecord);
			if(model!=null) {
			wsModels.add(mapper.map(model, WSNameValue.class));
		}
		}
			else {
		List<NameValueModel> batchesAssociated = thesisManagementService.findAllBatchesByProgramId(academicTermId,
				programId);
		for (NameValueModel batch : batchesAssociated) {
			// Null entries from the service are skipped, not mapped.
			if (batch != null) {
				wsModels.add(mapper.map(batch, WSNameValue.class));
			}
		}
			}
		return wsModels;
	}

	@GET
	@Path("/findAllPeriodsByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodsByBatchId(@QueryParam("batchId") Long batchId,
			@QueryParam("academicTermId") Long academicTermId,@QueryParam("admissionId") Long admissionId,@QueryParam("iscurrentRecord") Boolean iscurrentRecord) {
		List<WSNameValue> wsModels = new ArrayList<>();
		// Same pattern as the batch lookup: an admission id gives the student's single current
		// period. Otherwise all periods of the batch for the term are listed.
		if(admissionId!=null) {
			NameValueModel model=thesisManagementService.findStudentCurrentPeriodByAdmissionId(admissionId,academicTermId,iscurrentRecord);
			wsModels.add(mapper.map(model, WSNameValue.class));	
		}
		else {
		List<NameValueModel> periodsAssociated = thesisManagementService.findAllPeriodsByBatchId(batchId,
				academicTermId);
		for (NameValueModel period : periodsAssociated) {
			wsModels.add(mapper.map(period, WSNameValue.class));
		}
		}
		return wsModels;
	}

	@GET
	@Path("/findStudentByAcademyLocationAndAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findStudentByAcademyLocationAndAcademicTerm(
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("name") String name) {
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<WSNameValue> wsModels = new ArrayList<>();
		List<NameValueModel> studentList = thesisManagementService.findStudentByAcademyLocationAndAcademicTerm(name,
				academyLocationIdList, academicTermId);
		// Built by hand rather than with the mapper, so the label can join two fields. A
		// secondValue of "R1" and a value of "Alpha" give "R1 / Alpha". A null part is shown as
		// the text "null" by string concatenation.
		for (NameValueModel student : studentList) {
			WSNameValue wsModel = new WSNameValue();
			wsModel.setId(student.getId());
			wsModel.setValue(student.getSecondValue() + " / " + student.getValue());
			wsModel.setCode(student.getCode());
			wsModels.add(wsModel);
		}

		return wsModels;
	}

	@GET
	@Path("/getThesisMangementByid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSThesisManagementModel getThesisMangementByid(@QueryParam("id") Long id) {
		// Returns the service's model directly, with no mapping in this layer.
		return thesisManagementService.getThesisMangementByid(id);
	}

	@GET
	@Path("/findAllThesisManagementSupervisor")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllThesisManagementSupervisor(@QueryParam("name") String name) {

		List<WSNameValue> wsModels = new ArrayList<>();
		// Searches supervisors by name across all theses. The null second argument means no single
		// thesis is targeted.
		List<NameValueModel> models = thesisManagementService.findAllThesisManagementSupervisor(name, null);
		for (NameValueModel model : models) {
			wsModels.add(mapper.map(model, WSNameValue.class));
		}
		return wsModels;
	}

	@POST
	@Path("/cancelNomination")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String cancelNomination(WSThesisManagement wsThesisManagement) {
		// Starts from the stored record, not a mapped copy, so only the status changes on the
		// thesis. The new status and remarks are also logged as a fresh history row.
		ThesisManagement thesisManagement = thesisManagementService.findById(wsThesisManagement.getId());
		thesisManagement.setThesisStatusEnum(wsThesisManagement.getThesisStatusEnum());
		ThesisManagementStatus thesisManagementStatus = new ThesisManagementStatus();
		thesisManagementStatus.setThesisManagement(thesisManagement);
		thesisManagementStatus.setThesisStatusEnum(wsThesisManagement.getThesisStatusEnum());
		thesisManagementStatus.setRemarks(wsThesisManagement.getRemarks());
		thesisManagementStatus.setStatusDate(new Date());
		// The history row is created before the thesis update, and both carry the status from the
		// request.
		thesisManagementStatusService.create(thesisManagementStatus);
		thesisManagementService.update(thesisManagement);
		Object[] contextData = new Object[] { thesisManagement.getAdmission().getId() };
		// CANCELLED fires the nomination-cancelled event with the admission id, and REJECTED fires
		// THESIS_REJECTION with the thesis id. Any other status is recorded, but no event is
		// raised.
		if(thesisManagement.getAdmission().getId()!=null && thesisManagementStatus.getThesisStatusEnum()==ThesisStatusEnum.CANCELLED) {
		userTriggeredEventProcessorService.processEvent("EVENT_STUDENT_NOMINATION_CANCELLED", contextData);       
		}
		Object[] contextData1 = new Object[] { thesisManagement.getId() };
		if(thesisManagement.getId()!=null && thesisManagementStatus.getThesisStatusEnum()==ThesisStatusEnum.REJECTED) {
		userTriggeredEventProcessorService.processEvent("THESIS_REJECTION", contextData1);       
		}
		return  "SUCCESS";
	}
	
	@GET
	@Path("/findThesisManagementSupervisorGrid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSThesisManagementModel> findThesisManagementSupervisorGrid(
			@QueryParam("thesisManagementId") Long thesisManagementId) {

		List<WSThesisManagementModel> wsModels = new ArrayList<>();
		// Lists the supervisors of one thesis. Only the supervisor's display name is copied into
		// each row.
		List<NameValueModel> models = thesisManagementService.findAllThesisManagementSupervisor(null,thesisManagementId);
		for (NameValueModel model : models) {
			WSThesisManagementModel wsModel=new WSThesisManagementModel();
			wsModel.setSupervisorName(model.getValue());
			wsModels.add(wsModel);
		}
		return wsModels;
	}
	
	@GET
	@Path("/thesisManagementStatusGridData")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSThesisManagementStatusModel> getThesisManagementStatusGrid(
			@QueryParam("thesisManagementId") Long thesisManagementId,
			@QueryParam("page") Long page,
            @QueryParam("limit") int limit, 
            @QueryParam("sort") String sort){	
		// The sort, page and limit values go into criteria that the status service uses for this
		// page of history rows.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSThesisManagementStatusModel> grid = thesisManagementStatusService.getThesisManagementStatusGrid(thesisManagementId,dataListCriteria);
		// The formatter is created inside the method, so the non-thread-safe SimpleDateFormat is
		// never shared between requests. Dates are shown as day/month/year, and null dates leave
		// their string fields unset.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
			for(WSThesisManagementStatusModel grid1 : grid) {
				if(grid1.getAccessModeDate()!=null) {
					grid1.setAccessModeDateString(formatter.format(grid1.getAccessModeDate()));
				}
				if(grid1.getStatusDate()!=null) {
					grid1.setStatusDateString(formatter.format(grid1.getStatusDate()));
				}
			
			}
		// The total comes from a second query with null criteria, so it counts every status row of
		// the thesis and not just the rows on this page.
		Long totalCount = (long) thesisManagementStatusService.getThesisManagementStatusGrid(thesisManagementId, null).size();
		return new GridData<>(page,totalCount,grid,limit);
	}	
	
	@POST
	@Path("/saveThesisManagementDocument")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveThesisManagementDocument(List<WSGalleryImages> wsGalleryImagesList) {
		// A null or empty list changes nothing, yet the call still returns SUCCESS.
		if(wsGalleryImagesList!=null && !wsGalleryImagesList.isEmpty()) {
			// The thesis id and remark are read from the first element only and apply to the whole
			// batch, so every element is expected to belong to the same thesis.
			Long thesisManagementId=wsGalleryImagesList.get(0).getThesisManagementId();
			String remark=wsGalleryImagesList.get(0).getRemark();
			ThesisManagement thesisManagement=thesisManagementService.findById(thesisManagementId);
			// Existing document links are deleted before the new ones are created, so the request
			// replaces the thesis's full document set rather than adding to it.
			List<ThesisManagementDocument> list=thesisManagementDocumentService.findByThesisManagementId(thesisManagementId);
			thesisManagementDocumentService.deleteAllInstance(list);
			for(WSGalleryImages wsGalleryImages:wsGalleryImagesList) {
				ThesisManagementDocument thesisManagementDoc=new ThesisManagementDocument();
				thesisManagementDoc.setThesisManagement(thesisManagement);
				// The document is referenced only by the id the client sends. No document data is
				// copied here.
				Document document=new Document();
				document.setId(wsGalleryImages.getId());

				thesisManagementDoc.setDocumentType(wsGalleryImages.getDocumentType());
				thesisManagementDoc.setDocument(document);
				thesisManagementDoc.setThesisStatusEnum(ThesisStatusEnum.SUBMITTED);
				thesisManagementDocumentService.create(thesisManagementDoc);	
			}
			// The SUBMITTED history row is added to the thesis's own status set and saved through
			// the thesis update, not through the status service.
			Set<ThesisManagementStatus> thesisManagementStatusSet=thesisManagement.getThesisManagementStatus();
			ThesisManagementStatus thesisManagementStatus=new ThesisManagementStatus();
			thesisManagementStatus.setThesisManagement(thesisManagement);
			thesisManagementStatus.setThesisStatusEnum(ThesisStatusEnum.SUBMITTED);
			thesisManagementStatus.setRemarks(remark);
			thesisManagementStatus.setStatusDate(new Date());
			thesisManagementStatusSet.add(thesisManagementStatus);
			thesisManagement.setThesisManagementStatus(thesisManagementStatusSet);
			thesisManagement.setThesisStatusEnum(ThesisStatusEnum.SUBMITTED);
			thesisManagementService.update(thesisManagement);
			// THESIS_SUBMISSION carries the thesis id and fires once per request, not once per
			// document.
			Object[] contextData = new Object[] { thesisManagement.getId() };
			if(thesisManagement.getId()!=null && thesisManagementStatus.getThesisStatusEnum()==ThesisStatusEnum.SUBMITTED) {
			userTriggeredEventProcessorService.processEvent("THESIS_SUBMISSION", contextData);       
			}
		}
		return  "SUCCESS";
	}
	@GET
	@Path("/findThesisManagementStatusDocumentsByThesisManagement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSGalleryImages>findThesisManagementStatusDocumentsByThesisManagement(@QueryParam("page") Long page,
            @QueryParam("limit") int limit, @QueryParam("sort") String sort,@QueryParam("thesisManagementId") Long thesisManagement,
            @QueryParam("documentType")String documentType,@QueryParam("thesisStatus") String thesisStatus
            ) {
		// Paging and sort parameters are accepted but not passed on. The filter uses only the
		// thesis id, document type and status.
		List<ThesisManagementDocument> list=thesisManagementDocumentService.findThesisManagementStatusDocuments(thesisManagement, documentType, thesisStatus);
		List<WSGalleryImages> wsGalleryImagesList=new ArrayList<WSGalleryImages>();
		WSGalleryImages wsGalleryImages=null;		
		for (ThesisManagementDocument gallery : list) {
            Document docs = gallery.getDocument();
            wsGalleryImages = new WSGalleryImages();
            // The thesis id travels in the paymentPlanId field of the response.
            wsGalleryImages.setPaymentPlanId(gallery.getThesisManagement().getId());
            wsGalleryImages.setDocumentType(gallery.getDocumentType());
            wsGalleryImages.setId(docs.getId());
            // The client gets both the raw document id and an encrypted form of it from DAOUtil.
            wsGalleryImages.setDocumentId(DAOUtil.encryptData(docs.getId()));;
            wsGalleryImages.setImageName(docs.getName());
            wsGalleryImages.setPath(docs.getPath());
            // The uploader is taken as the user who last updated the document, and the upload date
            // as its submission date.
            wsGalleryImages.setUploadedBy(docs.getLastUpdatedBy().getId());
            wsGalleryImages.setUploadedDate(docs.getSubmissionDate());
            String path = docs.getPath();
            // The file type is the text after the last dot in the stored path, so "notes.v2.pdf"
            // gives "pdf". A path with no dot gives index -1, so the whole path is returned.
            int index = path.lastIndexOf('.');
            wsGalleryImages.setFileType(path.substring(index + 1));
            wsGalleryImagesList.add(wsGalleryImages);
        }		
		return  wsGalleryImagesList;
	}

	
	@POST
	@Path("/approvedThesisManagement")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String approvedThesisManagement(WSThesisManagementStatus wsThesisManagementStatus) {
		// The status date is always stamped on the server, replacing any date the client sent,
		// before the service saves the status with its document.
		Date date1=new Date();
		wsThesisManagementStatus.setStatusDate(date1);
		return thesisManagementStatusService.saveThesisManagementStatusWithDocument(wsThesisManagementStatus);
		
	}
	
	@GET
	@Path("/findStudentByMappedPeriodFacultyId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSValueNameModel> findStudentByMappedPeriodFacultyId(@QueryParam("name") String name,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("facultyId") Long facultyId,
			@QueryParam("isCurrentRecord") Boolean isCurrentRecord) {
		
		// Same location parsing as the other lookups. The result also carries secondId from the
		// service model, which the plain name/value lookups do not.
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}	
		List<WSValueNameModel> wsModels = new ArrayList<>();
		List<NameValueModel> studentList = thesisManagementService.findStudentByMappedPeriodFacultyId(name,
				academyLocationIdList, academicTermId,facultyId,isCurrentRecord);
		for (NameValueModel student : studentList) {
			WSValueNameModel wsModel=new WSValueNameModel();
			wsModel.setId(student.getId());
			// Label format matches the other student lookup: second value, then " / ", then value.
			wsModel.setValue(student.getSecondValue()+" / "+ student.getValue());
			wsModel.setCode(student.getCode());
			wsModel.setSecondId(student.getSecondId());
			wsModels.add(wsModel);
		}

		return wsModels;
	}

	@GET
	@Path("/findFacultyProgramBatchPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAttendanceProgramSection(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("name") String name,
			@QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("studentId") Long studentId,
			@QueryParam("facultyId") Long facultyId) {
		List<WSNameValue> wsAttendanceProgramModelList = new ArrayList<>();
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// With a student id, the thesis service resolves faculty, program, batch and period for
		// that student. Without one, the generic program service is asked, and its unused filter
		// slots are passed as null with one boolean set to true.
		if(studentId!=null) {
			List<NameValueModel> modelList = thesisManagementService.findFacultyProgramBatchPeriod(name,
					studentId,academyLocationIdList, onlyCurrentRecords,programId,batchId,periodId,academicTermId,facultyId);
			for (NameValueModel attendanceProgramModel : modelList) {
				wsAttendanceProgramModelList.add(mapper.map(attendanceProgramModel, WSNameValue.class));
			}
		}
		else {
			List<NameValueModel> valueList = programService.findParameterizedProgramBatchPeriod(null, null, academyLocationIdList, null, academicTermId, programId,
					batchId, facultyId, null, true, periodId, null, null, null, null, null);
			
			for (NameValueModel value : valueList) {
				wsAttendanceProgramModelList.add(mapper.map(value, WSNameValue.class));
			}
		}
		return wsAttendanceProgramModelList;
	}
	
	@POST
	@Path("/deleteThesisManagementDocument")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteThesisManagementDocument(List<WSGalleryImages> wsGalleryImagesList) {
		// Removing documents is left entirely to the thesis service, and its result string is
		// returned unchanged.
		return thesisManagementService.deleteThesisManagementDocument(wsGalleryImagesList);
	}

	

}
