/*
 * Exposes REST endpoints under /courseSessionDiary for listing, saving, updating, deleting and
 * reading course session diaries, plus a pending-session report and a paged list of a diary's
 * documents. Incoming WSCourseSessionDiary payloads are mapped to CourseSessionDiary entities with
 * the Dozer mapper. Each attached WSDocument is first created through DocumentResource and then
 * linked to the diary, and the diary is persisted through CourseSessionDiaryService.update.
 * Outgoing rows have their document ids replaced by codes from DAOUtil.encryptData. The injected
 * collaborators are the only state the endpoints share, and each request works on its own objects.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.CourseSessionDiaryModel;
import in.oblaro.academia.common.wsentity.PendingSessionReportModel;
import in.oblaro.academia.common.wsentity.WSCourseSessionDiary;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSCourseDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CourseSessionDiary;
import in.oblaro.academia.server.entity.CourseSessionDiaryDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.CourseSessionDiaryDocumentService;
import in.oblaro.academia.server.service.CourseSessionDiaryService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

@Component
@Path("/courseSessionDiary")
@Api(value = "Course Session Diary")
public class CourseSessionDiaryResource {

	/**
	 * Used in both directions: payloads to entities when saving, and entities to web models when
	 * reading.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private CourseSessionDiaryService courseSessionDiaryService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Its create call returns the new document's id, which becomes an id-only Document reference
	 * on each diary document link.
	 */
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private StaffService staffService;

	@Autowired
	private CourseSessionDiaryDocumentService courseSessionDiaryDocumentService;

	/**
	 * Fixes the generic type argument so the ApiOperation response can name a concrete class. The
	 * same holds for the two classes below.
	 */
	private class GridDataCourseSessionDiaryModel extends GridData<CourseSessionDiaryModel> {
	}

	private class GridDataPendingSessionReportModel extends GridData<PendingSessionReportModel> {
	}

	private class GridDataWSSCourseDocumentListModel extends GridData<WSSCourseDocumentListModel> {
	}

	/**
	 * One logger for the resource, used only when document creation fails during a save or update.
	 */
	private static final Logger courseSessionDiaryResourceLogger = LogManager
			.getLogger("CourseSessionDiaryResourceLogger");

	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataCourseSessionDiaryModel.class)
	public GridData<CourseSessionDiaryModel> gridData(
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
			@ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam(value = "Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam(value = "Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam(value = "Component Id") @QueryParam("componentId") Long componentId,
			@ApiParam(value = "Start Date") @QueryParam("startDate") DateParam startDate,
			@ApiParam(value = "End Date") @QueryParam("endDate") DateParam endDate,
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Course Variant Id") @QueryParam("courseVariantId") Long courseVariantId,
			@ApiParam(value = "Intake Year Id") @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academicTermId") Long academicTermId

	) {
		// The criteria carry sort, page and limit into the first service query, so only that query
		// is paged.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		Date fromDate = null;
		Date toDate = null;
		// A missing date parameter stays null and is passed on as null to the service.
		if (startDate != null)
			fromDate = startDate.getDate();
		if (endDate != null)
			toDate = endDate.getDate();
		List<CourseSessionDiaryModel> sessionDiaryList = courseSessionDiaryService.gridData(academyLocationId,
				facultyId, programId, batchId, periodId, sectionId, courseId, componentId, courseVariantId, fromDate,
				toDate, dataListCriteria, intakeYearId, academicTermId);

		/**
		 * For Authentication Route Checking
		 */

		List<CourseSessionDiaryModel> sessionDiaryReturnList = new ArrayList<>();
		// Only rows whose course is in this set are returned. A page can therefore hold fewer rows
		// than limit when some of the fetched rows belong to other courses.
		Set<Long> ids = this.academiaHelper.findAllAccessibleCoursesByAcademyLocation(academyLocationId);
		for (CourseSessionDiaryModel courseSessionDiaryModel : sessionDiaryList) {
			if (ids.contains(courseSessionDiaryModel.getCourseId())) {
				// The single document field gets its code only when the row has exactly one
				// document. The loop below also codes every entry in the documents list, so the
				// client receives encrypted codes in both places.
				if (courseSessionDiaryModel.getDocument() != null && courseSessionDiaryModel.getDocuments().size() == 1)
					courseSessionDiaryModel.getDocument().setCode(DAOUtil.encryptData(courseSessionDiaryModel.getDocument().getId()));
				sessionDiaryReturnList.add(courseSessionDiaryModel);
				courseSessionDiaryModel.getDocuments().forEach(docId -> docId.setCode(DAOUtil.encryptData(docId.getId())));
			}
		}

		/**
		 * Total Records Count
		 */
		Long totalCount = courseSessionDiaryService
				.gridData(academyLocationId, facultyId, programId, batchId, periodId, sectionId, courseId, componentId,
						courseVariantId, fromDate, toDate, null, intakeYearId, academicTermId)
				.stream().filter(model -> ids.contains(model.getCourseId())).count();
		// The total count repeats the same query with null in place of the paging criteria and
		// drops inaccessible courses by the same id set. For example, if 50 rows match and 30 of
		// them are for accessible courses, the total is 30.
		return new GridData<>(page, totalCount, sessionDiaryReturnList, limit);
	}

	/**
	 * This is the only endpoint here that also allows the PUBLIC authority.
	 */
	@POST
	@Path("/saveOrUpdate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long save(@ApiParam(value = "Course Session Diary") WSCourseSessionDiary wsCourseSessionDiary) {
		// Parses the string times into the date fields before mapping, so the mapped entity
		// carries them.
		if (wsCourseSessionDiary.getFromTime() != null) {
			wsCourseSessionDiary.setTimeFrom(DateUtil.parseDate(wsCourseSessionDiary.getFromTime()));
		}
		if (wsCourseSessionDiary.getToTime() != null) {
			wsCourseSessionDiary.setTimeTo(DateUtil.parseDate(wsCourseSessionDiary.getToTime()));
		}
		Long timeSlotId = null;
		CourseSessionDiary isCourseSessionDiaryExist = null;
		// The duplicate check runs only when a calendar slot is sent. It matches on faculty,
		// course, variant, session date and slot id, and passes null for the other three filters.
		if (wsCourseSessionDiary.getCalendarSlot() != null) {
			timeSlotId = wsCourseSessionDiary.getCalendarSlot().getId();
			isCourseSessionDiaryExist = this.courseSessionDiaryService.existSessionReport(
					wsCourseSessionDiary.getFacultyId(), wsCourseSessionDiary.getCourseId(),
					wsCourseSessionDiary.getCourseVariantId(), null, null, null,
					wsCourseSessionDiary.getSessionDate(), timeSlotId);
		}

		CourseSessionDiary courseSessionDiary = MappingUtil.includeCustomData(mapper, wsCourseSessionDiary,
				CourseSessionDiary.class);
		AcademyLocation academyLocation = new AcademyLocation();
		// The payload's location is used when present; otherwise the logged-in user's location is
		// used.
		if (wsCourseSessionDiary.getAcademyLocationId() != null) {
			academyLocation.setId(wsCourseSessionDiary.getAcademyLocationId());
		} else {
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
		}

		courseSessionDiary.setAcademyLocation(academyLocation);
		// An existing report for the same slot makes the call return null. Nothing is saved and no
		// documents are created, so a null response means the slot is already reported.
		if (isCourseSessionDiaryExist != null) {
			return null;
		}
		/*
		 * Saving document
		 */
		Set<CourseSessionDiaryDocument> diaryDocuments = new HashSet<CourseSessionDiaryDocument>();
		try {
			List<WSDocument> documents = wsCourseSessionDiary.getDocuments();
			// Each document is created first and its returned id linked to the unsaved diary. The
			// documents list is iterated without a null check.
			for (WSDocument wsDocument : documents) {
				Document document = new Document();
				document.setId(this.documentResource.create(wsDocument));
				CourseSessionDiaryDocument diaryDocument = new CourseSessionDiaryDocument();
				diaryDocument.setDocument(document);
				diaryDocument.setSessionDiary(courseSessionDiary);
				diaryDocuments.add(diaryDocument);
			}
		} catch (Exception e) {
			// Any failure while creating documents is logged and rethrown as an
			// AcademiaApplicationException with BASE_DB_ERROR, so the diary itself is not saved.
			courseSessionDiaryResourceLogger.error(e.getMessage());
			throw new AcademiaApplicationException(new String("Error occured while saving document"),
					ErrorCodeEnum.BASE_DB_ERROR, e);
		}
		/*
		 * Document saving complete
		 */
		courseSessionDiary.setDiaryDocuments(diaryDocuments);

		Long sessionId = null;
		if (isCourseSessionDiaryExist == null) {
			// The faculty is loaded through StaffService by the payload's faculty id, and the
			// diary is persisted through update. The id of the returned entity becomes the
			// response.
			courseSessionDiary.setFaculty(staffService.findById(wsCourseSessionDiary.getFacultyId()));
			CourseSessionDiary sessionDiary = this.courseSessionDiaryService.update(courseSessionDiary);
			sessionId = sessionDiary.getId();
		}

		return sessionId;
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long delete(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// Returns the same id that was passed in, once the service delete call completes.
		this.courseSessionDiaryService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Find by Id", response = WSCourseSessionDiary.class)
	public WSCourseSessionDiary findById(@ApiParam(value = "Id") @QueryParam("id") Long id) {
		// The calendar slot is reduced to an id-only name/value pair. The slot is cleared on the
		// loaded entity before mapping, so the mapper does not map it, and the pair is set on the
		// result afterwards. When there is no slot, the pair is still attached but has no id.
		CourseSessionDiary courseSessionDiary = this.courseSessionDiaryService.findById(id);
		WSNameValue nameValue = new WSNameValue();
		if (courseSessionDiary.getCalendarSlot() != null) {
			nameValue.setId(courseSessionDiary.getCalendarSlot().getId());
		}
		courseSessionDiary.setCalendarSlot(null);
		WSCourseSessionDiary wsCourseSessionDiary = MappingUtil.includeCustomData(this.mapper, courseSessionDiary,
				WSCourseSessionDiary.class);
		wsCourseSessionDiary.setCalendarSlot(nameValue);
		return wsCourseSessionDiary;
	}

	@GET
	@Path("/pendingSessionReport")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataPendingSessionReportModel.class)
	public GridData<PendingSessionReportModel> pendingSessionReport(
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "Program Id") @QueryParam("programId") Long programId,
			@ApiParam(value = "Batch Id") @QueryParam("batchId") Long batchId,
			@ApiParam(value = "Period Id") @QueryParam("periodId") Long periodId,
			@ApiParam(value = "Section Id") @QueryParam("sectionId") Long sectionId,
			@ApiParam(value = "Faculty Id") @QueryParam("facultyId") Long facultyId,
			@ApiParam(value = "Course Id") @QueryParam("courseId") Long courseId,
			@ApiParam(value = "Course Variant Id") @QueryParam("courseVariantId") Long courseVariantId,
			@ApiParam(value = "Admission Ids") @QueryParam("admissionIds") List<Long> admissionIds,
			@ApiParam(value = "Whether Parent") @QueryParam("whetherParent") Boolean whetherParent,
			@ApiParam(value = "From Date") @QueryParam("fromDate") DateParam fromDate,
			@ApiParam(value = "To Date") @QueryParam("toDate") DateParam toDate,
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Whether PBS") @QueryParam("whetherPBS") Boolean whetherPBS) {

		// The service returns the whole filtered list. Paging then happens in memory through
		// customPagination, which uses page.intValue() and limit on that list. The sort,
		// admissionIds and whetherPBS parameters are not passed to the service.
		List<PendingSessionReportModel> sessionDiaryList = this.courseSessionDiaryService.pendingSessionReport(
				academyLocationId, programId, batchId, periodId, sectionId, facultyId, courseId, courseVariantId,
				whetherParent, fromDate, toDate);

		// The total is the size of the full unpaged list, so it counts every pending row that
		// matches.
		int totalCount = sessionDiaryList.size();
		GridData<PendingSessionReportModel> gridData = new GridData<PendingSessionReportModel>();
		gridData = gridData.customPagination(page.intValue(), totalCount, sessionDiaryList, limit);

		return gridData;
	}

	@GET
	@Path("/findDocumentBySessionDiaryId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSSCourseDocumentListModel.class)
	public GridData<WSSCourseDocumentListModel> findDocumentBySessionDiaryId(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Id") @QueryParam("ID") Long id) {

		// Note that the diary id is read from the upper-case query parameter ID.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<CourseSessionDiaryDocument> courseSessionDiaryDocuments = this.courseSessionDiaryDocumentService
				.findDocumentBySessionDiaryId(id, dataListCriteria);

		List<WSSCourseDocumentListModel> wsCourseDocuments = new ArrayList<WSSCourseDocumentListModel>(
				courseSessionDiaryDocuments.size());
		// The total is the size of the list returned for these criteria, not a separate count
		// query.
		Long totalCount = (long) courseSessionDiaryDocuments.size();
		for (CourseSessionDiaryDocument courseDocument : courseSessionDiaryDocuments) {
			wsCourseDocuments
					.add(this.mapper.map(courseDocument, WSSCourseDocumentListModel.class));
		}
		wsCourseDocuments.forEach(entity -> {
			// Each documentId string is parsed as a Long and replaced with its encrypted code. A
			// value that is not numeric makes Long.valueOf throw a NumberFormatException.
			entity.setDocumentId(DAOUtil.encryptData(Long.valueOf(entity.getDocumentId())));
		});
		return new GridData<>(page, totalCount, wsCourseDocuments, limit);
	}

	@POST
	@Path("/updateCourseSessionDairy")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long updateCourseSessonDairy(@ApiParam(value = "Course Session Diary") WSCourseSessionDiary wsCourseSessionDiary) {
		// Parses the times the same way save does, but there is no duplicate slot check here. The
		// location always comes from the logged-in user, even when the payload carries one.
		if (wsCourseSessionDiary.getFromTime() != null) {
			wsCourseSessionDiary.setTimeFrom(DateUtil.parseDate(wsCourseSessionDiary.getFromTime()));
		}
		if (wsCourseSessionDiary.getToTime() != null) {
			wsCourseSessionDiary.setTimeTo(DateUtil.parseDate(wsCourseSessionDiary.getToTime()));
		}


		CourseSessionDiary courseSessionDiary = MappingUtil.includeCustomData(mapper, wsCourseSessionDiary,
				CourseSessionDiary.class);
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
		courseSessionDiary.setAcademyLocation(academyLocation);
		/*
		 * Saving document
		 */
		Set<CourseSessionDiaryDocument> diaryDocuments = new HashSet<CourseSessionDiaryDocument>();
		try {
			List<WSDocument> documents = wsCourseSessionDiary.getDocuments();
			// Document handling matches save: each document is created, then linked to the diary
			// before it is persisted. Any failure is logged and rethrown with BASE_DB_ERROR.
			for (WSDocument wsDocument : documents) {
				Document document = new Document();
				document.setId(this.documentResource.create(wsDocument));
				CourseSessionDiaryDocument diaryDocument = new CourseSessionDiaryDocument();
				diaryDocument.setDocument(document);
				diaryDocument.setSessionDiary(courseSessionDiary);
				diaryDocuments.add(diaryDocument);
			}
		} catch (Exception e) {
			courseSessionDiaryResourceLogger.error(e.getMessage());
			throw new AcademiaApplicationException(new String("Error occured while saving document"),
					ErrorCodeEnum.BASE_DB_ERROR, e);
		}
		/*
		 * Document saving complete
		 */
		courseSessionDiary.setDiaryDocuments(diaryDocuments);

		Long sessionId = null;
		// The faculty is reloaded by id, and the id of the entity returned by update becomes the
		// response.
		courseSessionDiary.setFaculty(staffService.findById(wsCourseSessionDiary.getFacultyId()));
		CourseSessionDiary sessionDiary = this.courseSessionDiaryService.update(courseSessionDiary);
		sessionId = sessionDiary.getId();

		return sessionId;
	}

}
