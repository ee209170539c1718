/*
 * Provides the REST endpoints under /examCancellation for exam cancellation definitions and for
 * student requests to cancel an exam, and each endpoint requires the COREERP authority. Both grid
 * endpoints fetch one page of rows, then run the same query again without paging criteria to get
 * the total row count. Saving a request checks for duplicates, checks the batch's course limit and
 * applies auto-approval. An approved request then de-enrolls the student from the course variant.
 * Bulk approval or rejection updates request statuses first and de-enrolls only after that update
 * succeeds. Results are plain status strings, and request saves append the batch's maximum course
 * count after a comma.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ExamCancellationRequestStatusEnum;
import in.oblaro.academia.common.enumeration.ExamCancellationStatusEnum;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSExamCancellation;
import in.oblaro.academia.common.wsentity.WSExamCancellationRequest;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.entity.ExamCancellation;
import in.oblaro.academia.server.entity.ExamCancellationRequest;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.ExamCancellationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSExamCancellationRequestModel;
import in.oblaro.academia.server.service.ExamCancellationBatchMappingService;
import in.oblaro.academia.server.service.ExamCancellationRequestService;
import in.oblaro.academia.server.service.ExamCancellationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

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
@Path("/examCancellation")
public class ExamCancellationResource {
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ExamCancellationService examCancellationService;

	@Autowired
	private ExamCancellationBatchMappingService examCancellationBatchMappingService;

	@Autowired
	private ExamCancellationRequestService examCancellationRequestService;
	
	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	/**
	 * All catch blocks log to this named logger and return a status string instead of rethrowing,
	 * so failures show up only here and in the returned text.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");


	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')") // COREERP
	public GridData<WSExamCancellation> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("examCancellationName") String examCancellationName,@QueryParam("status") ExamCancellationStatusEnum status) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExamCancellationModel> ExamCancellationSetupList = examCancellationService.gridData(dataListCriteria,examCancellationName,status);
		// The total is the size of a second query that passes null in place of the paging
		// criteria, and GridData uses it to compute page counts; for example, 53 matches with
		// limit 10 give a page of at most 10 rows and a totalCount of 53.
		Long totalCount = (long) examCancellationService.gridData(null, examCancellationName,status).size();
		List<WSExamCancellation> wsExamCancellationupList = new ArrayList<>(ExamCancellationSetupList.size());
		for (ExamCancellationModel examCancellation : ExamCancellationSetupList) {
			// Each service model is converted to its web entity with Dozer, keeping the service's
			// order.
			WSExamCancellation wsExamCancellation = mapper.map(examCancellation, WSExamCancellation.class);
			wsExamCancellationupList.add(wsExamCancellation);
		}
		return new GridData<>(page, totalCount, wsExamCancellationupList, limit);
	}

	@POST
	@Path("/saveOrUpdate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')") // COREERP
	public String saveOrUpdate(WSExamCancellation wsExamCancellation) {
		// The incoming id is passed along with the name; a true result ends the call with
		// NOT_UNIQUE before anything is mapped or saved.
		Boolean isDuplicate = examCancellationService.findByExamCancellationName(wsExamCancellation.getExamCancellationName(), wsExamCancellation.getId());
		if (isDuplicate) {
			return "NOT_UNIQUE";
		} else {
			try {
				ExamCancellation examCancellation = mapper.map(wsExamCancellation, ExamCancellation.class);
				// A non-null id means an update and a null id means a create.
				if (examCancellation.getId() != null) {
					// An existing cancellation that has a batch mapping is not updated, and the
					// call returns the same "Dependency Exist" string used for errors.
					Boolean isApplicable = examCancellationBatchMappingService.findExamBatchMappingById(wsExamCancellation.getId());
					if (isApplicable) {
						return "Dependency Exist";
					}
					examCancellationService.update(examCancellation);
					return "UPDATED_SUCCESSFULLY";
				} else {
					examCancellationService.create(examCancellation);
					return "CREATED_SUCCESSFULLY";
				}
			} catch (Exception e) {
				EXAMINATION_LOGGER.error("Error :: ", e);
				return "Dependency Exist";
			}
		}
	}

	@DELETE
	@Path("/deleteExamCancellation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')") // COREERP
	public String deleteExamCancellation(@QueryParam("id") Long id) {
		try {
			// Deletion is refused when a batch mapping refers to this cancellation.
			Boolean isApplicable = examCancellationBatchMappingService.findExamBatchMappingById(id);
			if (isApplicable) {
				return "Dependency Exist";
			}
			ExamCancellation examCancellation = examCancellationService.findById(id);
			// The entity is deleted only when the found record has an id, and DELETED_SUCCESSFULLY
			// is returned either way.
			if (examCancellation.getId() != null) {
				examCancellationService.delete(examCancellation);
			}
			return "DELETED_SUCCESSFULLY";
		} catch (Exception e) {
			EXAMINATION_LOGGER.error("Error :: ", e);
			return "Dependency Exist";
		}
	}

	@GET
	@Path("/findAllExamCancellationNameList")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExamCancellationNameList(@QueryParam("examCancellationName") String examCancellationName) {
		List<WSNameValue> wsNameValue = new ArrayList<>();
		List<NameValueModel> nameList = examCancellationService.findAllExamCancellationNameList(examCancellationName);
		for (NameValueModel nameValueModel : nameList) {
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return wsNameValue;
	}

	@POST
	@Path("/saveRequestExamCancellation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')") // COREERP
	public String saveRequestExamCancellation(WSExamCancellationRequest wsExamCancellationRequest) {
		// A null body skips every check and returns "Not Success".
		if (wsExamCancellationRequest != null) {
			Boolean isRequestAlrady = examCancellationRequestService.findRequestedExamCancellationById(wsExamCancellationRequest.getAdmissionId(),wsExamCancellationRequest.getCourseId(),wsExamCancellationRequest.getBatchId(),wsExamCancellationRequest.getPeriodId());
			Long maximumCourse = examCancellationBatchMappingService.findMaximumCourseByBatchId(wsExamCancellationRequest.getBatchId());
			Long studentCourseCount = examCancellationRequestService.findTotalCountCoursesApplyForRequestByStudentId(wsExamCancellationRequest.getBatchId(), wsExamCancellationRequest.getAdmissionId());

			// An APPLIED request becomes APPROVED when its batch is set to auto-approve. This
			// happens before the request is created, so the stored status is already APPROVED and
			// the de-enrollment branch below runs for it.
			if(wsExamCancellationRequest.getStatus().equals(ExamCancellationRequestStatusEnum.APPLIED)) {
				Boolean autoApproveStatus = examCancellationBatchMappingService.findAutoApproveStatusByBatchId(wsExamCancellationRequest.getBatchId());
				if(autoApproveStatus) {
					wsExamCancellationRequest.setStatus(ExamCancellationRequestStatusEnum.APPROVED);
				}
			}

			// A missing batch maximum is treated as 0. A student with a course count of 0 then
			// meets 0 >= 0 and gets MAXIMUM_COURSE,0, so no request is accepted until a maximum is
			// configured.
			if(maximumCourse==null) {
				maximumCourse=0L;
			}
			// The duplicate check takes precedence over the course limit, and both responses carry
			// the maximum after the comma.
			if(isRequestAlrady) {
				return "ALREADY_EXISTS," + maximumCourse;
			}else {
				// With a maximum of 3, a student who already has 2 courses requested may proceed,
				// while one with 3 gets MAXIMUM_COURSE,3.
				if(studentCourseCount>=maximumCourse) {
						return "MAXIMUM_COURSE," + maximumCourse;					
				}else {
					// The web request is converted to the entity through MappingUtil with the
					// shared Dozer mapper before it is stored.
					ExamCancellationRequest examCancellationRequest = MappingUtil.includeCustomData(mapper, wsExamCancellationRequest, ExamCancellationRequest.class);
					Long requestId = examCancellationRequestService.create(examCancellationRequest);
					// A null id from create falls through to "Not Success".
					if (requestId != null) {
						if (wsExamCancellationRequest.getStatus().equals(ExamCancellationRequestStatusEnum.APPROVED)) {

							// The current enrollment is looked up only to supply the section id;
							// if none is found, the de-enrollment entry is sent without a section.
							StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionVariantSectionOfExitDateNotNull(wsExamCancellationRequest.getAdmissionId(), wsExamCancellationRequest.getCourseVariantId(), null);
							List<WSStudentCourseEnrollments> enrollments = new ArrayList<>();
							WSStudentCourseEnrollments enrollment = new WSStudentCourseEnrollments();
							enrollment.setAdmissionId(wsExamCancellationRequest.getAdmissionId());
							enrollment.setAdmissionCode(wsExamCancellationRequest.getAdmissionCode());
							enrollment.setCourseVariantId(wsExamCancellationRequest.getCourseVariantId());
							enrollment.setProgramBatchPeriodConfigurationId(wsExamCancellationRequest.getPeriodId());
							if (studentCourseEnrollment != null) {
								enrollment.setSectionId(studentCourseEnrollment.getSection().getId());
							}
							enrollment.setReason(StudentUnenrollmentReasonEnum.EXAM_CANCELLATION.getCodeName());
							enrollments.add(enrollment);
							// A one-element list goes to de-enrollment with the EXAM_CANCELLATION
							// reason, both flags false and a null final argument, the same call
							// shape the bulk approval uses.
							studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(enrollments,false,false,StudentUnenrollmentReasonEnum.EXAM_CANCELLATION.getCodeName(),null);
						}

						return "SUCCESS," + maximumCourse;
					}

				}
			}
		}
		return "Not Success";
	}

	@GET
	@Path("/examCancellationRequestgridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamCancellationRequestModel> examCancellationRequestgridData(@QueryParam("page") Long page,@QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("approvalStatus") ExamCancellationRequestStatusEnum approvalStatus, @QueryParam("fromDate") String fromDate, @QueryParam("tillDate") String tillDate, @QueryParam("examCancellationId") Long examCancellationId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSExamCancellationRequestModel> examCancellationSetupList = examCancellationRequestService.gridData(dataListCriteria,academyLocationId,academicTermId,programId,batchId,admissionId,approvalStatus,fromDate,tillDate,examCancellationId);
		// The count uses the same query pattern as the cancellation grid: all filters are repeated
		// with null criteria, and the size of that result becomes the total.
		Long totalCount = (long) examCancellationRequestService.gridData(null,academyLocationId,academicTermId,programId,batchId,admissionId,approvalStatus,fromDate,tillDate,examCancellationId).size();
		return new GridData<>(page, totalCount, examCancellationSetupList,limit);
	}

	

	@POST
	@Path("/saveApprovalRejectRequest")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')") // COREERP
	public String saveApprovalRejectRequest(List<WSNameValue> wsNameValues) {
		// The result stays SUCCESS unless the status update throws.
		String returnResult = "SUCCESS";
		// Only the first element's code decides approve or reject for the whole batch, so the list
		// must hold at least one element; every element contributes only its id.
		String requestType = wsNameValues.get(0).getCode();
		List<Long> ids = new ArrayList<>();
		for (WSNameValue wsResult : wsNameValues) {
			ids.add(wsResult.getId());
		}
		List<ExamCancellationRequest> entities = examCancellationRequestService.findAllByIds(ids);
		try {
			entities.stream().forEach(examCancellationRequestEntity -> {
				// A null or empty code leaves every status unchanged but still sets the remark.
				// Any other non-empty code that is not the approved code name, compared without
				// case, marks the request REJECTED.
				if (wsNameValues.get(0).getCode() != null && !wsNameValues.get(0).getCode().isEmpty()) {
					if (wsNameValues.get(0).getCode().equalsIgnoreCase(ExamCancellationRequestStatusEnum.APPROVED.toCodeName())) {
						examCancellationRequestEntity.setStatus(ExamCancellationRequestStatusEnum.APPROVED);
					} else {
						examCancellationRequestEntity.setStatus(ExamCancellationRequestStatusEnum.REJECTED);
					}
				}		
				// Every request gets the first element's value as its approval remark.
				examCancellationRequestEntity.setApprovalRemark(wsNameValues.get(0).getValue());
			});

			// All modified entities are saved in one call. An exception here changes the result to
			// "Dependency Exist" and also blocks the de-enrollment below.
			examCancellationRequestService.updateAllEntity(entities);
		} catch (Exception e) {
			returnResult = "Dependency Exist";
			EXAMINATION_LOGGER.error("Error :: ", e);
		}
		// De-enrollment runs only after a successful update and only when the first element's code
		// equals the approved code name, ignoring case.
		if (returnResult.equals("SUCCESS") && ExamCancellationRequestStatusEnum.APPROVED.toCodeName().equalsIgnoreCase(requestType)) {
			List<WSStudentCourseEnrollments> enrollments = new ArrayList<>();
			for (ExamCancellationRequest entity : entities) {
				// The enrollment is found by admission, period and course. When none exists, the
				// entry is still added but without a course variant or section id.
				StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionPeriodCourse(entity.getAdmission().getId(),entity.getPeriod().getId(),entity.getCourses().getId());
				WSStudentCourseEnrollments enrollment = new WSStudentCourseEnrollments();
				enrollment.setAdmissionId(entity.getAdmission().getId());
				enrollment.setAdmissionCode(entity.getAdmission().getCode());
				if(studentCourseEnrollment!=null) {
					enrollment.setCourseVariantId(studentCourseEnrollment.getCourseVariant().getId());
					enrollment.setSectionId(studentCourseEnrollment.getSection().getId());
				}
				enrollment.setProgramBatchPeriodConfigurationId(entity.getPeriod().getId());
				enrollment.setReason(StudentUnenrollmentReasonEnum.EXAM_CANCELLATION.getCodeName());
				enrollments.add(enrollment);
			}
			// All approved requests are de-enrolled together in one call with the
			// EXAM_CANCELLATION reason.
			studentCourseEnrollmentService.deEnrollStudentsInCourseVariant(enrollments,false,false,StudentUnenrollmentReasonEnum.EXAM_CANCELLATION.getCodeName(),null);
		}
		return returnResult;
	}

	@GET
	@Path("/findExamCancellationNameList")
	@Produces({ "application/json" })
	@Consumes({ "application/json" })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findExamCancellationNameList(@QueryParam("examCancellationName") String examCancellationName, 
			@QueryParam("examCancellationId") Long examCancellationId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("academicTerm") Long academicTerm, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("admissionId") Long admissionId) {
		List<WSNameValue> wsNameValue = new ArrayList<>();
		// The service applies all the optional filters, and each name/value result is converted to
		// its web form in order.
		List<NameValueModel> nameList = examCancellationService.findExamCancellationNameList(examCancellationName,examCancellationId,academyLocationId,academicTerm,programId,batchId,admissionId);
		for (NameValueModel nameValueModel : nameList) {
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return wsNameValue;
	}
}
