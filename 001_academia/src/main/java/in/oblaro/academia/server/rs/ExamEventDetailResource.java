/*
 * Serves exam event details over REST under /examEventDetailResource, and every endpoint requires
 * the COREERP authority. Most methods turn request strings into lists, sets or dates and pass them
 * to ExamEventDetailService, whose results are mapped or copied into response types. Id-list
 * parameters go through DAOUtil.toLongArray, and a null or blank string gives an empty collection
 * instead of null. The paged finds run the service query once with page criteria and once with
 * null criteria to get the total count. findByCriteria also derives a display enrollment status,
 * and create clears conducted times that have no date.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSExamEventDetailModel;
import in.oblaro.academia.common.wsentity.WSExaminationTimeTable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.model.ExamEventDetailModel;
import in.oblaro.academia.server.model.ExamEventLoaderModel;
import in.oblaro.academia.server.model.ExamEventStatusModel;
import in.oblaro.academia.server.service.ExamEventDetailService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
@Path("/examEventDetailResource")
public class ExamEventDetailResource {

	@Autowired
	private ExamEventDetailService examEventDetailService;
	
	@Autowired
	private DozerBeanMapper mapper;
	

	@GET
	@Path(value = "/findByCriteria")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExamEventDetailModel> findByCriteria(@QueryParam(value = "page") Long page, @QueryParam(value = "sort") String sort, @QueryParam(value = "limit") int limit, @QueryParam(value = "courseId")Long courseId, @QueryParam(value="evaluationPlanId")Long evaluationPlanId,@QueryParam(value="academyLocationId")Long academyLocationId,@QueryParam(value = "evaluationSequenceId") Long evaluationSequenceId, @QueryParam(value = "periodId")Long periodId) {
		// The sort, page and limit values become criteria that are applied only to the first of
		// the two service calls below.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExamEventDetailModel> list = examEventDetailService.findByCriteria(dataListCriteria,courseId,evaluationPlanId,evaluationSequenceId,periodId,academyLocationId);
		// The total is the size of the full unpaged result, so every matching row is loaded to
		// compute it.
		Long totalCount = (long) examEventDetailService.findByCriteria(null,courseId,evaluationPlanId,evaluationSequenceId,periodId,academyLocationId).size();
		List<WSExamEventDetailModel> returnList = new ArrayList<>();
		for (ExamEventDetailModel examEventDetailModel : list) {
			
			// Enrollment status is chosen from whether the detail has an id and whether student
			// enrollment is on. An id without enrollment gives "Pending", no id without enrollment
			// gives "-", and an id with enrollment gives the mapped student count as text. No id
			// with enrollment on matches no branch, so the status is left as the service set it.
			if(examEventDetailModel.getId()!=null && examEventDetailModel.getStudentEnrollment()!=true) {
				examEventDetailModel.setEnrollmentStatus("Pending");
			}
			else if(examEventDetailModel.getId()==null && examEventDetailModel.getStudentEnrollment()!=true) {
				examEventDetailModel.setEnrollmentStatus("-");
			}
			else if(examEventDetailModel.getId()!=null && examEventDetailModel.getStudentEnrollment()==true) {
				// For example, a mapped student count of 12 becomes the status "12".
				examEventDetailModel.setEnrollmentStatus(examEventDetailModel.getMappedStudentCount().toString());
			}
			returnList.add(mapper.map(examEventDetailModel, WSExamEventDetailModel.class));
		}
		return new GridData<>(page, totalCount, returnList, limit);
	}

	@POST
	@Path(value = "/create")
	@Produces({ MediaType.APPLICATION_JSON })	
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(List<WSExamEventDetailModel> wsDetailModels) {		
		// Any failure, including one raised inside the service, is rethrown as an
		// AcademiaApplicationException with VALIDATION_EXCEPTION and a fixed message, so the
		// original exception is not included in it. The return value 1L only signals success.
		try {						
			// The stream changes each object in place and returns that same object. A conducted
			// time is therefore never sent to the service without a conducted date.
			wsDetailModels = wsDetailModels.stream().map(obj -> {
				if(obj.getConductedDate() == null) {
					obj.setConductedTime(null);
				}
				return obj;
			}).collect(Collectors.toList());			
			examEventDetailService.createExamEventDetailOptimized(wsDetailModels,false);
			return 1L;
		} catch (Exception e) {
			throw new AcademiaApplicationException("Exam events detail creation error", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
	
	@DELETE
	@Path(value = "/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam(value = "eventIds")String eventIds, @QueryParam(value = "evalTypeCourseIds")String evalTypeCourseIds,@QueryParam(value = "courseId")Long courseId,@QueryParam(value = "periodId")Long periodId) {
		
		// Both id strings are parsed independently, and either can be empty while the other is
		// not. The course and period ids go to the service unchanged, and the service's String
		// result is returned as is.
		List<Long> eventIdss = new ArrayList<>();
		List<Long> evalTypeCourseIdss = new ArrayList<>();
		if(eventIds !=null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdss= Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		if(evalTypeCourseIds !=null && !evalTypeCourseIds.trim().equalsIgnoreCase("")) {
			evalTypeCourseIdss= Arrays.asList(DAOUtil.toLongArray(evalTypeCourseIds));
		}
		return examEventDetailService.deleteEvents(eventIdss,evalTypeCourseIdss,courseId,periodId);
	}

	@GET
	@Path(value = "/downloadAssessmentEventConfig")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamEventLoaderModel> downloadAssessmentEventConfig(@QueryParam(value = "courseIds")String courseIds,@QueryParam(value = "evaluationPlanId") Long evaluationPlanId){
		List<Long> courseIdss = new ArrayList<>();
		if(courseIds !=null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdss= Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		// Only the evaluation plan and course ids are supplied, and the remaining service filters
		// are passed as null along with false.
		return examEventDetailService.downloadAssessmentEventConfig(evaluationPlanId,courseIdss,null,null,null,null,null,null,false);
	}
	
	/**
	 * This GET endpoint changes data. The status string and both parsed id lists go to the
	 * service, which decides what the status value means.
	 */
	@GET
	@Path(value = "/updateAssessmentEventStatus")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateAssessmentEventStatus(@QueryParam(value = "typeCourseIds")String typeCourseIds,@QueryParam(value = "eventIds")String eventIds,@QueryParam(value = "status")String status) {
		
		List<Long> events = new ArrayList<>();
		List<Long> evaluationTypeCourseIds = new ArrayList<>();
		
		if(eventIds !=null && !eventIds.trim().equalsIgnoreCase("")) {
			events= Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		
		if(typeCourseIds !=null && !typeCourseIds.trim().equalsIgnoreCase("")) {
			evaluationTypeCourseIds= Arrays.asList(DAOUtil.toLongArray(typeCourseIds));
		}
		
		return examEventDetailService.updateAssessmentEventStatus(events,status,evaluationTypeCourseIds);
	}
	
	@GET
	@Path(value = "/findDynamicEventById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findDynamicEventById(@QueryParam(value = "id")Long id, @QueryParam(value="evaluationPlanId")Long evaluationPlanId,@QueryParam(value="academyLocationId")Long academyLocationId,@QueryParam(value = "evaluationSequenceId") Long evaluationSequenceId, @QueryParam(value = "periodId") Long periodId){
		// Each service entry is copied field by field into a new WSNameValue. Only id, value, the
		// academic-standing flag and the other-language flag reach the response, and any other
		// fields are dropped.
		List<WSNameValue> list = examEventDetailService.findDynamicEventById(id,evaluationPlanId,evaluationSequenceId,periodId,academyLocationId);
		List<WSNameValue> values = new ArrayList<>(list.size());
        for (WSNameValue eventDetail : list) {
			WSNameValue ep = new WSNameValue();
			ep.setId(eventDetail.getId());
			ep.setValue(eventDetail.getValue());
			ep.setRequireacademicStanding(eventDetail.getRequireacademicStanding());
			ep.setDisplayOtherLanguage(eventDetail.getDisplayOtherLanguage());
			values.add(ep);
		}
		return values;
	}
	
	@GET
	@Path(value = "/findDataForExaminationTimeTable")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationTimeTable> findDataForExaminationTimeTable(@QueryParam(value = "academyLocationId")Long academyLocationId, @QueryParam(value = "studentId")Long studentId,@QueryParam(value = "programId")Long programId,@QueryParam(value = "batchId")Long batchId,@QueryParam(value = "periodId")Long periodId,@QueryParam(value = "fromDate")DateParam fromDate ,@QueryParam(value = "tillDate")DateParam tillDate, @QueryParam(value = "courseId")Long courseId,
			@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,@QueryParam(value = "sort") String sort,@QueryParam(value = "onlyEnrolledCourses") Boolean onlyEnrolledCourses){
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The DateParam wrappers are unwrapped only when present, so a missing fromDate or
		// tillDate reaches the service as a null date.
		Date startDate= null;
       Date endDate= null;
        if(fromDate != null) {
        	startDate = fromDate.getDate();
         }
         if(tillDate != null) {
          endDate = tillDate.getDate();
         }

		List<WSExaminationTimeTable> list = examEventDetailService.findDataForExaminationTimeTable(academyLocationId, studentId,startDate,endDate,programId, batchId, periodId,courseId,onlyEnrolledCourses,dataListCriteria);
		// The count query repeats every filter with null criteria, and its list size becomes the
		// grid total.
		Long totalCount = (long)examEventDetailService.findDataForExaminationTimeTable(academyLocationId, studentId,startDate,endDate,programId, batchId, periodId,courseId,onlyEnrolledCourses,null).size();
		return new GridData<>(page, totalCount, list, limit);
	}
	
	@POST
	@Path(value = "/findEventsForPreExaminationDetail")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamEventStatusModel> findEventsForPreExaminationDetail (@FormDataParam(value = "academicTermId")Long academicTermId, 
			@FormDataParam(value = "evaluationPlanId")Long evaluationPlanId,@FormDataParam(value = "courseIds")String courseIds,
			@FormDataParam(value = "evaluationPlanLevelOneId")Long evaluationPlanLevelOneId,@FormDataParam(value = "evaluationPlanLevelTwoId")Long evaluationPlanLevelTwoId,
			@FormDataParam(value = "evaluationSequenceId")Long evaluationSequenceId,@FormDataParam(value = "administeredBy")String administeredBy,
			@FormDataParam(value = "evaluationPlanIds")String evaluationPlanIds,@FormDataParam(value = "fromDate") String fromDate, @FormDataParam(value = "tillDate") String tillDate){

		// The form fields are gathered into one ExamEventStatusModel, which is the only argument
		// the service receives.
		ExamEventStatusModel model = new ExamEventStatusModel();
		model.setAcademicTermId(academicTermId);
		model.setEvaluationPlanId(evaluationPlanId);
		model.setEvaluationPlanLevelOneId(evaluationPlanLevelOneId);
		model.setEvaluationPlanLevelTwoId(evaluationPlanLevelTwoId);
		model.setEvaluationSequenceId(evaluationSequenceId);
		model.setAdministeredBy(administeredBy);
		model.setEvaluationPlanIds(evaluationPlanIds);
		// Both date strings are converted with DAOUtil.stringToDateConvertion before they are
		// stored on the model.
		model.setFromDate(DAOUtil.stringToDateConvertion(fromDate));
		model.setTillDate(DAOUtil.stringToDateConvertion(tillDate));
		
		// When evaluationPlanIds is null the blank test is always true, so the check reduces to
		// both plan inputs being null, which returns an empty list without calling the service. A
		// non-null but blank evaluationPlanIds still reaches the service. For example,
		// evaluationPlanId null with evaluationPlanIds "" is queried.
		if(evaluationPlanId == null && evaluationPlanIds == null && !StringUtils.isNotBlank(evaluationPlanIds)) {
			return new ArrayList<>();
		}
		return examEventDetailService.findEventsForPreExaminationDetail(model);
	}
	
	@GET
	@Path(value = "/findDataForNonConcessionAllocationLoader")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ConcessionAllocationModel> findDataForNonConcessionAllocationLoader(@QueryParam(value = "evaluationPlanId")Long evaluationPlanId,@QueryParam(value = "academicTermId")Long academicTermId, 
			@QueryParam(value = "courseIds")String courseIds,@QueryParam(value = "eventIds")String eventIds,@QueryParam(value = "administeredBy")String administeredBy,@QueryParam(value = "evaluationPlanLevelOneId")Long evaluationPlanLevelOneId,
			@QueryParam(value = "evaluationPlanLevelTwoId")Long evaluationPlanLevelTwoId,@QueryParam(value = "evaluationSequenceId")Long evaluationSequenceId,
			@QueryParam(value = "fromDate") String fromDate, @QueryParam(value = "tillDate") String tillDate, @QueryParam(value = "evaluationPlanIds")String evaluationPlanIds){

		// The three id strings each become lists, with empty lists when absent, while
		// administeredBy, the level ids and both date strings pass through unparsed.
		List<Long> courseIdList = new ArrayList<>();
		List<Long> eventIdList = new ArrayList<>();
		List<Long> evaluationPlanIdList = new ArrayList<>();
		if(courseIds !=null && !courseIds.trim().equalsIgnoreCase("")) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}

		if(eventIds !=null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdList = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		if(evaluationPlanIds !=null && !evaluationPlanIds.trim().equalsIgnoreCase("")) {
			evaluationPlanIdList = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds));
		}
		return examEventDetailService.findDataForNonConcessionAllocationLoader(evaluationPlanId,academicTermId,courseIdList,eventIdList,administeredBy,evaluationPlanLevelOneId,evaluationPlanLevelTwoId,evaluationSequenceId,fromDate,tillDate,evaluationPlanIdList);
	}
	
	@GET
	@Path(value = "/findRemainingCapacityBySlots")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamEventDetailModel> findRemainingCapacityBySlots(@QueryParam(value = "resourceIds")String resourceIds, @QueryParam(value = "eventIds")String eventIds,@QueryParam(value = "conductedDate")String conductedDate,
			@QueryParam(value = "time")String time){
		
		// Sets are used so that duplicate ids, dates or times in the request collapse to one entry
		// each, and absent parameters give empty sets.
		Set<Long> resourceIdList = new HashSet<>();
		Set<Long> eventIdList = new HashSet<>();
		Set<Date> conductedDates = new HashSet<>();
		Set<Time> conductedTimes = new HashSet<>();
		
		if(resourceIds !=null && !resourceIds.trim().equalsIgnoreCase("")) {
			resourceIdList = Arrays.asList(DAOUtil.toLongArray(resourceIds)).stream().collect(Collectors.toSet());
		}
		
		if(eventIds !=null && !eventIds.trim().equalsIgnoreCase("")) {
			eventIdList = Arrays.asList(DAOUtil.toLongArray(eventIds)).stream().collect(Collectors.toSet());
		}
		
		if(conductedDate !=null && !conductedDate.trim().equalsIgnoreCase("")) {
			List<String> dates= Arrays.asList(DAOUtil.toStringArray(conductedDate));
			// java.sql.Date.valueOf accepts only the yyyy-mm-dd form, for example "2023-04-05",
			// and throws IllegalArgumentException on anything else. That exception is not caught
			// here.
			conductedDates = dates.stream().map(java.sql.Date::valueOf).collect(Collectors.toSet()); 
		}
		
		if(time !=null && !time.trim().equalsIgnoreCase("")) {
			List<String> times= Arrays.asList(DAOUtil.toStringArray(time));
			// Time.valueOf accepts only the hh:mm:ss form, for example "09:30:00", and throws
			// IllegalArgumentException otherwise.
			conductedTimes = times.stream().map(Time::valueOf).collect(Collectors.toSet());
		}
		
		return examEventDetailService.findRemainingCapacityBySlots(resourceIdList, eventIdList, conductedDates, conductedTimes);
	}

	@GET
	@Path(value = "/findAllAdministeredByUnique")	
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAdministeredByUnique(){
		return examEventDetailService.findAllAdministeredByUnique();
	}
	
	@POST
	@Path(value = "/findEventsByEvalPlanIdPlanLevelIdAndPlanLevelTypeName")	
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ExamEventStatusModel> findEventsByEvaluationPlanIdPlanLevelIdAndPlanLevelTypeName(@FormParam(value = "academicTermId") Long academicTermId,@FormParam(value = "evaluationPlanId") Long evaluationPlanId,
			@FormParam(value = "evaluationPlanLevelOneId") Long evaluationPlanLevelOneId,@FormParam(value = "evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@FormParam(value = "fromDate") String fromDate,@FormParam(value = "toDate") String toDate,@FormParam(value = "evaluationSequenceId") Long evaluationSequenceId,
			@FormParam(value = "evaluationPlanIds") String evaluationPlanIds, @FormParam(value = "administrativeBy")String administrativeBy, @FormParam(value = "courseIds")String courseIds){
		// Every value, including evaluationPlanIds, courseIds and both dates, is passed on as the
		// raw form string. The service arguments are ordered differently from the form fields, so
		// plan ids come third and the dates come last.
		return examEventDetailService.findEventsByEvaluationPlanIdPlanLevelIdAndPlanLevelName(academicTermId,evaluationPlanId,evaluationPlanIds,evaluationPlanLevelOneId,evaluationPlanLevelTwoId,evaluationSequenceId,
				administrativeBy,courseIds,fromDate,toDate);
	}
	
	
}
