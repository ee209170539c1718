/*
 * Exposes JAX-RS endpoints under /studentJourneyResource for reading and changing a student's
 * journey: academic terms, academy locations, programs, batches, periods, the promotion panel
 * grid, and checks on whether a request is allowed. Most methods pass their query parameters
 * straight to StudentJourneyService. updateStudentJourneyById has its own logic: it loads a
 * journey, normalises its enrollment status, pushes that status to the matching program batch
 * student record and sometimes the promotion record, and only then saves the journey. Lookup
 * results are converted to WSNameValueModel with the shared Dozer mapper. Spring Security guards
 * each endpoint, some allowing COREERP or PUBLIC authority and others COREERP alone.
 */
package in.oblaro.academia.server.servicerequest.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.enumeration.EnrollmentStatusForStudentJourneyEnum;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ProgrssionStatusEnum;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSStudentPromotionPenal;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgressionStatusService;
import in.oblaro.academia.server.service.PromotionService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.servicerequest.service.StudentTransferServiceRequestService;
import in.oblaro.academia.server.util.ResourceUtils;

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

/**
 * Spring component bound to the JAX-RS path /studentJourneyResource; each public method maps one
 * sub-path and HTTP verb.
 */
@Component
@Path("/studentJourneyResource")
public class StudentJourneyResource {

	@Autowired
	private StudentJourneyService studentJourneyService;

	@Autowired
	private ProgressionStatusService progressionStatusService;

	/**
	 * Dozer mapper that copies NameValueModel results into WSNameValueModel objects for the term
	 * and location lookups.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentTransferServiceRequestService studentTransferServiceRequestService;
	
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private DropDownService dropDownService;
	
	/**
	 * Supplies the logged-in user's academy location, which narrows the academic term lookup when
	 * the student journey feature is switched on.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private PromotionService promotionService;


	

	/**
	 * Passes the four query parameters to the service unchanged; JAX-RS gives null for any that
	 * are left out of the query string.
	 */
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@Path("/findAllStudentDetailByStudentId")
	public List<WSStudentJourneyModel> findAllStudentDetailByStudentId(@QueryParam("studentId") Long studentId,
			@QueryParam("alId") Long alId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId) {
		return studentJourneyService.findAllStudentDetailByStudentId(studentId, alId, programId, batchId);

	}

	/**
	 * Takes the JSON journey model from the POST body and returns the service's result string as
	 * is.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Update Record")
	public String performStudentJourney(WSStudentJourneyModel wsStudentJourneyModel) {
		return studentJourneyService.performStudentJourney(wsStudentJourneyModel);

	}

	/**
	 * Returns the journey rows for an academic term, with each row's program label rewritten for
	 * display.
	 */
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@Path("/findProgramBatchPeriodByAcadmicTerm")
	public List<WSStudentJourneyModel> findProgramBatchPeriodByAcadmicTerm(
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("serviceRequestId") Long serviceRequestId,
			@QueryParam("serviceRequestType") String serviceRequestType) {
		List<WSStudentJourneyModel> model = studentJourneyService.findProgramBatchPeriodByAcadmicTerm(academicTermId,
				studentId, admissionId, programId, batchId, serviceRequestId, serviceRequestType);
		// Rewrites programCode in place as code + " / " + name, e.g. code BSC and name Bachelor of
		// Science become "BSC / Bachelor of Science"; the list from the service is the one
		// returned.
		model.forEach(obj -> obj.setProgramCode(obj.getProgramCode() + " / " + obj.getProgramName()));
		return model;

	}

	/**
	 * Sets one journey's enrollment and progression status and carries the new status to related
	 * records before saving. The journey is looked up by the model's id alone, with the other two
	 * lookup arguments null.
	 */
	@POST
	@Path("/updateStudentJourneyById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "Update Record")
	public String updateStudentJourneyById(WSStudentJourneyModel wsStudentJourneyModel) {
		StudentJourney studentJourney= studentJourneyService.findProgressionStatusByIdAndAdmissionId(wsStudentJourneyModel.getId(), null, null);
		// The requested status is stored as sent first. The branches below replace it only when
		// the progression status record is Retain and the value matches a known status, ignoring
		// case.
		studentJourney.setEnrollmentStatus(wsStudentJourneyModel.getProgressionStatus());
		ProgressionStatus progressionStatusRecord= progressionStatusService.findProgressionStatusById(wsStudentJourneyModel.getProgressionStatusId());
		// Under Retain, a match that ignores case is stored in one fixed spelling, e.g. "retake"
		// becomes "Retake" and "proceed with condition" becomes "Proceed with Condition".
		if(progressionStatusRecord!=null && progressionStatusRecord.getProgressionStatus().equals(ProgrssionStatusEnum.Retain) && wsStudentJourneyModel.getProgressionStatus().equalsIgnoreCase("Retake")) {
			studentJourney.setEnrollmentStatus("Retake");
		}else if(progressionStatusRecord!=null && progressionStatusRecord.getProgressionStatus().equals(ProgrssionStatusEnum.Retain) && wsStudentJourneyModel.getProgressionStatus().equalsIgnoreCase("Resit")) {
			studentJourney.setEnrollmentStatus("Resit");
			
		}else if(progressionStatusRecord!=null && progressionStatusRecord.getProgressionStatus().equals(ProgrssionStatusEnum.Retain) && wsStudentJourneyModel.getProgressionStatus().equalsIgnoreCase("Proceed with condition")) {
			studentJourney.setEnrollmentStatus("Proceed with Condition");

		}else if(progressionStatusRecord!=null && progressionStatusRecord.getProgressionStatus().equals(ProgrssionStatusEnum.Retain) && wsStudentJourneyModel.getProgressionStatus().equalsIgnoreCase("Deferred Retake")) {
			studentJourney.setEnrollmentStatus("Deferred Retake");

		}else if(progressionStatusRecord!=null && progressionStatusRecord.getProgressionStatus().equals(ProgrssionStatusEnum.Retain) && wsStudentJourneyModel.getProgressionStatus().equalsIgnoreCase("Deferred")) {
			studentJourney.setEnrollmentStatus("Deferred");

		}else {
			studentJourney.setEnrollmentStatus(wsStudentJourneyModel.getProgressionStatus());

		}
		// The progression status entity is attached even when the lookup found none, in which case
		// the checks above treat it as null.
		studentJourney.setProgressionStatusId(progressionStatusRecord);
		// Finds the program batch student row for the journey's admission and period. The boolean
		// flag is true only when the journey's result status equals the ENROLLED code value.
		ProgramBatchStudent relatedPbsRecord=programBatchStudentService.findProgramBatchPeriodByAdmissionIds(studentJourney.getAdmission().getId(), studentJourney.getPeriod().getId(),
				studentJourney.getResultStatus().equals(EnrollmentStatusForStudentJourneyEnum.ENROLLED.getCodeValue()) ? true : false);
		if(relatedPbsRecord!=null) {
			// getByValue receives the spelling fixed above when it turns the status string into
			// the exam status enum. The updated row is then persisted.
			relatedPbsRecord.setStudentProgramExamStatus(StudentProgramExamStatus.getByValue(studentJourney.getEnrollmentStatus()));
			programBatchStudentService.update(relatedPbsRecord);

			// The promotion linked to this program batch student changes only when the progression
			// status is Promote and the requested value is Internship Pending, ignoring case. It
			// then gets INTERNSHIP_PENDING and the progression status record.
			Promotion promotionRecord= promotionService.findRecordByPBSId(relatedPbsRecord.getId());
			if(promotionRecord!=null && progressionStatusRecord!=null && 
					progressionStatusRecord.getProgressionStatus().equals(ProgrssionStatusEnum.Promote) && wsStudentJourneyModel.getProgressionStatus().equalsIgnoreCase("Internship Pending")) {
				promotionRecord.setStatus(PromotionStatus.INTERNSHIP_PENDING);
				promotionRecord.setProgressionStatus(progressionStatusRecord);
				promotionService.update(promotionRecord);
			}

		}
		// The journey is saved last, after the related records. A null result from the service
		// returns "Failure" and anything else returns "SUCCESS".
		if (studentJourneyService.updateStudentJourneyById(studentJourney)!= null)
			return "SUCCESS";
		else
			return "Failure";

	}

	/**
	 * Lists the academic terms a student can pick, narrowed by location when the student journey
	 * feature is on.
	 */
	@GET
	@Path("/findAcademicTermByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAcademicTermByStudentId(@QueryParam("studentId") Long studentId, @QueryParam("isEditRequest") Boolean isEditRequest) {
		// The switch is a drop-down entry of type IsStudentJourneyImplemented named true. If that
		// entry exists, the location-aware query runs, and only that query receives isEditRequest.
		DropDown dropDown=dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		List<NameValueModel> academicTermList = null;
		Long academyLocationId= academiaHelper.getLoggedInAcademyLocationId();
		// with student journey enabled, terms are restricted to the logged-in academy location
		if(dropDown != null) {
			academicTermList = studentJourneyService.findAcademicTermByStudentIdAndLocationId(studentId,academyLocationId,isEditRequest);
		}else {
			academicTermList = studentJourneyService.findAcademicTermByStudentId(studentId);
		}
		List<WSNameValue> returnList = new ArrayList<WSNameValue>();
		// A null or empty term list is reported as a validation error with the message key below,
		// not returned as an empty list.
		if (academicTermList == null || academicTermList.isEmpty()) {
			throw new AcademiaApplicationException("PLEASE_CHECK_PROGRAM_WITHDRAWN_REQUEST_OR_PERIOD_DATE",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		} else {
			for (NameValueModel academicTerm : academicTermList) {
				returnList.add(mapper.map(academicTerm, WSNameValueModel.class));
			}
		}
		return returnList;
	}

	/**
	 * Finds academy locations for a term. A serviceRequestId takes priority, and when it is given,
	 * academicTermId and studentId are not used.
	 */
	@GET
	@Path("/findAcademyLocationByacademicTermId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAcademyLocationByacademicTermId(@QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId,
			@QueryParam("serviceRequestId") Long serviceRequestId) {
		// This empty list is replaced in both branches; the result list is then presized to the
		// count that was found.
		List<NameValueModel> academyLocationList = new ArrayList<NameValueModel>();
		if(serviceRequestId != null) {
			academyLocationList = studentTransferServiceRequestService.findAcademyLocationByacademicTermId(serviceRequestId);
		}else {
			academyLocationList = studentJourneyService.findAcademyLocationByacademicTermId(academicTermId,studentId);
		}
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(academyLocationList.size());
		for (NameValueModel academyLocation : academyLocationList) {
			returnList.add(mapper.map(academyLocation, WSNameValueModel.class));
		}
		return returnList;
	}

	/**
	 * Returns the service's name-value list directly, with no Dozer mapping in this method.
	 */
	@GET
	@Path("/findStudentProgramByAcademicTermAndStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findStudentProgramByAcademicTermAndStudentId(
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId,
			@QueryParam("academyLocationId") Long academyLocationId,@QueryParam("serviceRequestId") Long serviceRequestId) {
		return studentJourneyService.findStudentProgramByAcademicTermAndStudentId(academicTermId, studentId,academyLocationId, serviceRequestId);
	}

	@GET
	@Path("/findStudentJouneryBatchByAcademicTermAndStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findStudentJouneryBatchByAcademicTermAndStudentId(
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId,
			@QueryParam("serviceRequestId") Long serviceRequestId) {
		return studentJourneyService.findStudentJouneryBatchByAcademicTermAndStudentId(academicTermId, studentId,programId,serviceRequestId);
	}

	@GET
	@Path("/findStudentJouneryPeriodByAcademicTermAndStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findStudentJouneryPeriodByAcademicTermAndStudentId(
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("serviceRequestId") Long serviceRequestId) {
		return studentJourneyService.findStudentJouneryPeriodByAcademicTermAndStudentId(academicTermId, studentId,
				programId, batchId,serviceRequestId);
	}

	/**
	 * Works like findProgramBatchPeriodByAcadmicTerm but calls the service's
	 * findActiveProgramBatchPeriodByAcadmicTerm query, and applies the same "code / name" rewrite
	 * to programCode.
	 */
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@Path("/findActiveProgramBatchPeriodByAcadmicTerm")
	public List<WSStudentJourneyModel> findActiveProgramBatchPeriodByAcadmicTerm(
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("studentId") Long studentId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("serviceRequestId") Long serviceRequestId,
			@QueryParam("serviceRequestType") String serviceRequestType) {
		List<WSStudentJourneyModel> model = studentJourneyService.findActiveProgramBatchPeriodByAcadmicTerm(academicTermId,
				studentId, admissionId, programId, batchId, serviceRequestId, serviceRequestType);
		model.forEach(obj -> obj.setProgramCode(obj.getProgramCode() + " / " + obj.getProgramName()));
		return model;

	}

	/**
	 * Builds one page of the promotion panel grid together with the total number of matching rows.
	 */
	@GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getPromotionPenalData")
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentPromotionPenal> getPromotionPenalData(@QueryParam("academyLocationId") Long academyLocationId,
    		@QueryParam("programId") Long programId,@QueryParam("periodId") Long periodId,
			@QueryParam("promotionStatus") Long promotionStatus,
    		@QueryParam("sort") String sort,
			@QueryParam("page") Long page,
			@QueryParam("limit") Long limit, @QueryParam("academicTermId") Long academicTermId,@QueryParam("studentId") Long studentId,@QueryParam("isFromPromotion") Boolean isFromPromotion
			,@QueryParam("enrollmentStatus") String enrollmentStatus,@QueryParam("periodStatus") String periodStatus,@QueryParam("progressionStatus") String progressionStatus,
			@QueryParam("isNonPanelStudent") Boolean isNonPanelStudent,@QueryParam("progressionPanelId") Long progressionPanelId) {
    	// sort, page and limit become the paging criteria, and only the data query receives them.
    	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
    	List<WSStudentPromotionPenal> promotionPenalDataList= studentJourneyService.getPromotionPenalData(academyLocationId, programId, periodId, promotionStatus, academicTermId, studentId,isFromPromotion,enrollmentStatus,periodStatus,progressionStatus,isNonPanelStudent,progressionPanelId,
				dataListCriteria);
    	// The count query gets the same filters without paging, so totalCount is the full number
    	// of matches, not the size of this page, e.g. 45 matches with limit 20 still report 45.
    	Long totalCount= studentJourneyService.getPromotionPenalDataCount(academyLocationId, programId, periodId, promotionStatus, academicTermId, studentId,isFromPromotion,enrollmentStatus,periodStatus,progressionStatus,isNonPanelStudent,progressionPanelId);

        // limit is unboxed here, so the request must include it.
        return new GridData<WSStudentPromotionPenal>(page, totalCount, promotionPenalDataList, limit.intValue());
    }

	/**
	 * Wraps the service's single upcoming-period journey in a list: one element if found, an empty
	 * list if the service returns null.
	 */
	@GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getUpcommingPeriodStudentJourney")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentJourneyModel> getUpcommingPeriodStudentJourney( @QueryParam("periodId") Long periodId,	@QueryParam("studentId") Long studentId,@QueryParam("admissionId") Long admissionId){
    	WSStudentJourneyModel wsStudentJourneyModel= studentJourneyService.findStudentJourneyUpcomingPeriod(admissionId, studentId, periodId);
    	List<WSStudentJourneyModel>list= new ArrayList<>();
    	if(wsStudentJourneyModel!=null)
    		list.add(wsStudentJourneyModel);
		return list;
    }

	@GET
	@Path("/findExchngeSuspensionForAddEnrollment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean findExchngeSuspensionForAddEnrollment(@QueryParam("studentJourneyId") Long studentJourneyId,
													   @QueryParam("admissionId") Long admissionId,@QueryParam("studentId") Long studentId) {
		return studentJourneyService.findExchngeSuspensionForAddEnrollment(studentJourneyId,admissionId,studentId);
	}
	
	/**
	 * Asks the service whether a Program Transfer request may be raised for the admission, student
	 * and period. The two middle arguments are always null here, and the service's string answer
	 * is returned.
	 */
	@GET
	@Path("/findProgramTransferForOOS")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String findProgramTransferForOOS(@QueryParam("admissionId") Long admissionId,@QueryParam("studentId") Long studentId,@QueryParam("periodId") Long periodId) {
		return studentJourneyService.isAllowedToRaiseServiceRequest(admissionId,studentId,null,null,periodId,"Program Transfer");	
		
	}

	/**
	 * Forwards the POST body to the service's performExemptCacenllation and returns its result
	 * string unchanged.
	 */
	@POST
	@Path("/performExemptCacenllation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String performExemptCacenllation(WSStudentJourneyModel wsStudentJourneyModel) {
		return studentJourneyService.performExemptCacenllation(wsStudentJourneyModel);
	}
}
