/*
 * Exposes evaluation group sequence operations as JSON endpoints under /evaluationGroupSequence,
 * each guarded by the COREERP authority. Most endpoints follow the same path: read query, form or
 * body values, turn id-list strings into Long lists with DAOUtil.toLongArray, call
 * EvaluationGroupSequenceService, and copy each returned model into its WS counterpart with the
 * Dozer mapper, keeping the service's order. A few endpoints add logic of their own. One removes
 * repeated sequence details, findAllFilters drops rows by the caller's accessible programs or
 * courses or by a student's enrollments, and the report endpoint returns spreadsheet bytes as a
 * download. The class keeps no request state; its only fields are constants and injected
 * collaborators.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.MarkEntryFilterEnum;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSCourseCovered;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupSequence;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReExaminationGridModel;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseCoveredModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationGroupSequenceNumberModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReExaminationGridModel;
import in.oblaro.academia.server.service.EvaluationGroupSequenceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring-managed JAX-RS resource; every endpoint below carries the same COREERP check, so a new
 * endpoint needs that annotation added by hand to be protected the same way.
 */
@Component
@Path("/evaluationGroupSequence")
@Api(value = "Evaluation Group Sequence")
public class EvaluationGroupSequenceResource {
	/**
	 * Header name and value prefix used together in generateAssessmentGroupReport to mark the
	 * response as a file download.
	 */
	private static final String CONTENT_DISPOSITION="Content-Disposition";
	private static final String ATTACHMENT_FILENAME="attachment; filename=";
    /**
     * Every endpoint delegates its lookup or write to this service.
     */
    @Autowired
    private EvaluationGroupSequenceService evaluationGroupSequenceService;

    /**
     * Converts WS objects to entities on create and update, and entities or models to WS objects
     * on every read.
     */
    @Autowired
    private DozerBeanMapper mapper;
    
    /**
     * Used only by findAllFilters, to fetch the programs or courses reachable from the current
     * academy location.
     */
    @Autowired
    private AcademiaHelper academiaHelper;
    
    /**
     * Used only by findAllFilters, on the branch where portalId is 3, to limit courses to a
     * student's unexamined enrollments.
     */
    @Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;
    
    @GET
    @Path("/findById")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSEvaluationGroupSequence findById(@QueryParam("id") Long id) {
        // The entity is mapped straight to its WS form with no extra fields set by hand.
        EvaluationGroupSequence evaluationGroupSequence = evaluationGroupSequenceService.findById(id);
        return mapper.map(evaluationGroupSequence, WSEvaluationGroupSequence.class);
    }

    @POST
    @Path("/create")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSEvaluationGroupSequence wsEvaluationGroupSequence) throws ValidationException {
        // The incoming WS object becomes a new entity; the id returned is whatever the service's
        // create reports.
        EvaluationGroupSequence evaluationGroupSequence = mapper.map(wsEvaluationGroupSequence, EvaluationGroupSequence.class);
        return evaluationGroupSequenceService.create(evaluationGroupSequence);
    }

    @POST
    @Path("/update")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long update(WSEvaluationGroupSequence wsEvaluationGroupSequence) throws ValidationException {
        // Maps the client payload to an entity before handing it to the service, so the id the
        // client supplies decides which record is updated.
        EvaluationGroupSequence evaluationGroupSequence = mapper.map(wsEvaluationGroupSequence, EvaluationGroupSequence.class);
        evaluationGroupSequenceService.update(evaluationGroupSequence);
        // The id is read back from the mapped entity after the service call rather than from a
        // service return value.
        return evaluationGroupSequence.getId();
    }

    @DELETE
    @Path("/delete")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        // The response echoes the requested id; it says nothing about whether a row existed or was
        // removed.
        evaluationGroupSequenceService.delete(id);
        return id;
    }

    @GET
    @Path("/findCourseCoveredByEvaluationGroupId")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseCovered> findCourseCoveredByEvaluationGroupId(@QueryParam("evaluationGroupId") Long evaluationGroupId) {
        List<CourseCoveredModel> courseCovereds = evaluationGroupSequenceService.findCourseCoveredByEvaluationGroupId(evaluationGroupId);
        // Pre-sized to the service result, since the loop adds exactly one WS object per model.
        List<WSCourseCovered> wsCourseCovereds = new ArrayList<WSCourseCovered>(courseCovereds.size());
        for (CourseCoveredModel courseCovered : courseCovereds) {
            WSCourseCovered wsCourseCovered = mapper.map(courseCovered, WSCourseCovered.class);
            wsCourseCovereds.add(wsCourseCovered);
        }
        return wsCourseCovereds;
    }

    @GET
    @Path("/findAllMappedEvaluationSequenceDetailByEvaluationGroupId")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllMappedEvaluationSequenceDetailByEvaluationGroupId(@QueryParam("evaluationGroupId") Long evaluationGroupId) {
        // The second service argument is passed as null here.
        List<EvaluationGroupSequenceNumberModel> evaluationGroupSequenceNumberModels = evaluationGroupSequenceService.findAllMappedEvaluationSequenceDetailByEvaluationGroupId(evaluationGroupId,null);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(evaluationGroupSequenceNumberModels.size());
        // Detail ids already emitted. The first row for each detail id wins and later rows with
        // that id are dropped, so the output keeps service order without repeats.
        Set<Long> esdId = new HashSet<Long>();
        for (EvaluationGroupSequenceNumberModel evaluationGroupSequenceNumberModel : evaluationGroupSequenceNumberModels) {
            // Mapping happens before the duplicate check, so a repeated row is still mapped and
            // then discarded.
            WSNameValue wsNameValue = mapper.map(evaluationGroupSequenceNumberModel, WSNameValue.class);
            // Example: rows with detail ids 5, 5, 7 give two entries, 5 and 7. Entry 5 carries the
            // sequence number from the first of its two rows.
            if (!esdId.contains(evaluationGroupSequenceNumberModel.getEvaluationSequenceDetailId())) {
                esdId.add(evaluationGroupSequenceNumberModel.getEvaluationSequenceDetailId());
                // Overwrites whatever id and code Dozer copied, so the client sees the sequence
                // detail id as id and the detail sequence number as code.
                wsNameValue.setId(evaluationGroupSequenceNumberModel.getEvaluationSequenceDetailId());
                wsNameValue.setCode(evaluationGroupSequenceNumberModel.getDetailSequenceNumber());
                wsNameValues.add(wsNameValue);
            }
        }
        return wsNameValues;
    }

    @GET
    @Path("/findAllCourseCategoryByEvalGroupId")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findCourseExternalOtherByGroupId(@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("evaluationPlanType") String evaluationPlanType, @QueryParam("evaluationPlanStage") String evaluationPlanStage, @QueryParam("name") String name) {
        // The service receives the plan stage before the plan type, the reverse of the order they
        // are declared in this method; keep that order when changing either signature.
        List<NameValueModel> courseCovereds = evaluationGroupSequenceService.findCourseExternalOtherByGroupId(evaluationGroupId, evaluationPlanStage, evaluationPlanType, name);
        List<WSNameValue> wsCourseCovereds = new ArrayList<WSNameValue>(courseCovereds.size());
        for (NameValueModel courseCovered : courseCovereds) {
            // Built by hand rather than through Dozer, so only id and value reach the client and
            // every other WSNameValue field stays at its default.
            WSNameValue wsNameValue = new WSNameValue();
            wsNameValue.setId(courseCovered.getId());
            wsNameValue.setValue(courseCovered.getValue());
            wsCourseCovereds.add(wsNameValue);

        }
        return wsCourseCovereds;
    }

    @GET
    @Path("/findAllDetailSequenceWhoseResultHasBeenDeclared")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllDetailSequenceWhoseResultHasBeenDeclared(@QueryParam("evaluationGroupId") Long evaluationGroupId) {
        List<EvaluationGroupSequenceNumberModel> evaluationGroupSequenceNumberModels = evaluationGroupSequenceService.findAllDetailSequenceWhoseResultHasBeenDeclared(evaluationGroupId);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(evaluationGroupSequenceNumberModels.size());
        // Unlike the mapped-detail endpoint above, there is no duplicate removal here; each model
        // yields one entry.
        for (EvaluationGroupSequenceNumberModel evaluationGroupSequenceNumberModel : evaluationGroupSequenceNumberModels) {
            WSNameValue wsNameValue = mapper.map(evaluationGroupSequenceNumberModel, WSNameValue.class);
            // Id and code are replaced after mapping with the sequence detail id and detail
            // sequence number, matching the shape of the mapped-detail endpoint.
            wsNameValue.setId(evaluationGroupSequenceNumberModel.getEvaluationSequenceDetailId());
            wsNameValue.setCode(evaluationGroupSequenceNumberModel.getDetailSequenceNumber());
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }

    @GET
    @Path("/findAllexamDetailForTheDetailSequence")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSReExaminationGridModel> findAllexamDetailForTheDetailSequence(@QueryParam("detailSequenceId") Long detailSequenceId, @QueryParam("scheduleBatchId") Long scheduleBatchId, @QueryParam("batchId") Long batchId, @QueryParam("scheduleDateId") Long scheduleDateId, @QueryParam("courseId") Long courseId, @QueryParam("admissionId") Long admissionId) {
        // All six filter ids go to the service unchanged; the rows come back one-to-one as grid
        // models.
        List<ReExaminationGridModel> reExaminationGridModels = evaluationGroupSequenceService.findAllexamDetailForTheDetailSequence(detailSequenceId, scheduleBatchId, batchId, scheduleDateId, courseId, admissionId);
        List<WSReExaminationGridModel> wsReExaminationGridModels = new ArrayList<WSReExaminationGridModel>(reExaminationGridModels.size());
        for (ReExaminationGridModel reExaminationGridModel : reExaminationGridModels) {
            WSReExaminationGridModel wsReExaminationGridModel = mapper.map(reExaminationGridModel, WSReExaminationGridModel.class);
            wsReExaminationGridModels.add(wsReExaminationGridModel);
        }
        return wsReExaminationGridModels;
    }

    @GET
    @Path("/findAllCoursesByEvalGroupId")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findAllCoursesByEvaluationGroupId(@ApiParam(value = "Evaluation Group Id") @QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("textSearch") String textSearch) {
        // textSearch is passed through as given; any matching on it is left to the service.
        List<NameValueModel> nameValueModels = evaluationGroupSequenceService.findAllCoursesByEvaluationGroupId(evaluationGroupId, textSearch);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValueModels.size());
        for (NameValueModel nameValueModel : nameValueModels) {
            WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }


    @GET
    @Path("/findAllCoursesByEvaluationGroupIds")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSCourseDetailAndDetailSeqId> findAllCoursesByEvaluationGroupIds(@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("evaluationGroupIds") String evaluationGroupIds, @QueryParam("name") String name, @QueryParam("batchId") Long batchId) {
		// Both lists start empty, so a missing or blank parameter reaches the service as an empty
		// list, not null.
		List<Long> evaluationGroupIdss = new ArrayList<Long>();
		List<Long> academyLocationIdss = new ArrayList<Long>();
		// The trim makes a whitespace-only value count as absent. A non-blank value is parsed by
		// DAOUtil.toLongArray and wrapped with Arrays.asList, which gives a fixed-size list.
		if(academyLocationIds!=null && !academyLocationIds.trim().equalsIgnoreCase("")){
			academyLocationIdss = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if(evaluationGroupIds!=null && !evaluationGroupIds.trim().equalsIgnoreCase("")){
			evaluationGroupIdss = Arrays.asList(DAOUtil.toLongArray(evaluationGroupIds));
		}
		
        // name and batchId are passed unchanged after the two id lists.
        List<CourseDetailAndDetailSeqIdModel> coursesAndDetailSeqs = evaluationGroupSequenceService.findAllCoursesByEvaluationGroupIds(academyLocationIdss,evaluationGroupIdss,name,batchId);
        List<WSCourseDetailAndDetailSeqId> wsCoursesAndDetailSeqs = new ArrayList<WSCourseDetailAndDetailSeqId>(coursesAndDetailSeqs.size());
        for (CourseDetailAndDetailSeqIdModel coursesAndDetailSeq : coursesAndDetailSeqs) {
            WSCourseDetailAndDetailSeqId wsCoursesAndDetailSeq = mapper.map(coursesAndDetailSeq, WSCourseDetailAndDetailSeqId.class);
            wsCoursesAndDetailSeqs.add(wsCoursesAndDetailSeq);
        }
        return wsCoursesAndDetailSeqs;
    }

    @GET
    @Path("/findEvalGroupSeqByEvaluationGroupIdAndCourseId")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public WSEvaluationGroupSequence findEvalGroupSeqByEvaluationGroupIdAndCourseId(@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("courseId") Long courseId) {
        // Returns a single sequence for the group and course pair, mapped the same way as
        // findById.
        EvaluationGroupSequence evalGroupSequence = evaluationGroupSequenceService.findEvalGroupSeqByEvaluationGroupIdAndCourseId(evaluationGroupId, courseId);
        return mapper.map(evalGroupSequence, WSEvaluationGroupSequence.class);

    }

    @GET
    @Path("/findAllEvaluationGroupByEvalSeqDetailId")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllEvaluationGroupByEvalSeqDetailId(@QueryParam ( "evalSeqDetailId" ) Long eventId,@QueryParam ( "courseVariantId" ) Long courseVariantId,@QueryParam ( "sectionId" ) Long sectionId,@QueryParam ( "courseId" ) Long courseId) {
        // The evalSeqDetailId query value arrives in the variable eventId and is the first
        // argument to the service.
        List<NameValueModel> nameValueModels = evaluationGroupSequenceService.findAllEvaluationGroupByEvalSeqDetailId(eventId,courseVariantId,sectionId,courseId);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValueModels.size());
        for (NameValueModel nameValueModel : nameValueModels) {
            WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
    
    @GET
    @Path("/findAllFilters")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllFilters(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("evaluationGroupId") Long evaluationGroupId,@QueryParam("evaluationPlanId") Long evaluationPlanId,@QueryParam("courseId") Long courseId,@QueryParam("courseVariantId") Long courseVariantId,@QueryParam("sectionId") Long sectionId, @QueryParam("periodId") Long periodId,@QueryParam("eventId")Long eventId,@QueryParam("filterType")String filterType, @QueryParam("textSearch")String textSearch,@QueryParam("programId")Long programId,@QueryParam("batchId") Long batchId,@QueryParam("admissionId") Long admissionId,@QueryParam("portalId") Long portalId, @QueryParam("academicTermId") Long academicTermId){
    	// Stays empty unless academyLocationIds is non-empty. Unlike the other endpoints, there is
    	// no trim here, so only an exact empty string counts as absent.
    	List<Long> academyLocationIdList=new ArrayList<Long>();
  		if(academyLocationIds!=null && !academyLocationIds.equalsIgnoreCase("")){
  			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
  		}
  		// admissionId and portalId are not passed to the service; they are used only in the
  		// filtering below.
  		List<NameValueModel> list = evaluationGroupSequenceService.findAllFilters(academyLocationIdList,evaluationGroupId,evaluationPlanId,courseId,courseVariantId,sectionId,periodId,filterType,textSearch,eventId,programId,batchId,academicTermId);
  		List<WSNameValue> wsList=new ArrayList<WSNameValue>(list.size());
	  	// These collections are filled only when filterType asks for programs or courses
	  	// respectively; for any other type they stay empty and are never read.
	  	List<Long> programIds = new ArrayList<Long>();
	  	Set<Long> courseIds = new HashSet<Long>();
	  	// filterType is dereferenced here and below, so the request must include it. Matching
	  	// against the enum values ignores case.
	  	if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue())){
	  		programIds = academiaHelper.findAllAccessibleProgramsByCurrentAcademyLocation();
	  	}
	  	if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue())){
	  		courseIds = academiaHelper.findAllAccessibleCoursesByCurrentAcademyLocation();
	  	}
  		// PROGRAM keeps only rows whose id is an accessible program. COURSE keeps rows whose id or
  		// second id is in the course set for this caller. Any other type keeps every row.
  		for (NameValueModel value : list) {
			WSNameValue wsNameValue = mapper.map(value, WSNameValue.class);
			if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue()) && programIds.contains(wsNameValue.getId())){
				wsList.add(wsNameValue);
	    	}
	    	if(filterType.equalsIgnoreCase(MarkEntryFilterEnum.COURSE.toValue())){
	    		// Portal 3 takes the enrollment path. The Long is unboxed for the comparison,
	    		// which the null check ahead of it makes possible.
	    		if(portalId != null && portalId == 3l){
	    			// The enrollment lookup and the id list built from it run again for every row
	    			// in the outer loop, with the same arguments each time.
	    			List<StudentCourseEnrollment> enrollments = studentCourseEnrollmentService.findUnExaminedCoursesForStudent(null, periodId, admissionId);
	    			List<Long> studentCourseIds = new ArrayList<Long>();
	    			for (StudentCourseEnrollment studentCourseEnrollment : enrollments) {
	    				studentCourseIds.add(studentCourseEnrollment.getCourseVariant().getCourse().getId());
					}
	    			// A row passes if either its own id or its second id is one of the student's
	    			// course ids. Example: a row with id 40 and second id 12 passes when the
	    			// student is enrolled in course 12.
	    			if(studentCourseIds.contains(wsNameValue.getId()) || (value.getSecondId() != null && studentCourseIds.contains(value.getSecondId()))){
	    				wsList.add(wsNameValue);
	    			}
	    		}else{
	    			// Same id-or-second-id rule as above, checked against the courses accessible
	    			// from the current academy location.
	    			if(courseIds.contains(wsNameValue.getId()) || (value.getSecondId() != null && courseIds.contains(value.getSecondId()))){
	    				wsList.add(wsNameValue);
	    			}
	    		}
	    	}else if(!filterType.equalsIgnoreCase(MarkEntryFilterEnum.PROGRAM.toValue())){
	    		wsList.add(wsNameValue);
	    	}
		}
		return wsList;
    }
    
    @GET
    @Path("/findAllCourseByEGroupAndBatchId")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseByEGroupAndBatchId(@QueryParam("evaluationGroupId") Long evaluationGroupId,@QueryParam("name") String name,@QueryParam("batchId") Long batchId,@QueryParam("academicTermId") Long academicTermId,@QueryParam("programId") Long programId,@QueryParam("periodId") Long periodId,@QueryParam("programCategoryId") Long programCategoryId,@QueryParam("programDepartmentId") Long programDepartmentId) {
        // All eight filter values go to the service as given; rows are mapped one-to-one.
        List<NameValueModel> nameValueModels = evaluationGroupSequenceService.findAllCourseByEGroupAndBatchId(evaluationGroupId, name, batchId,academicTermId,programId,periodId,programCategoryId,programDepartmentId);
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValueModels.size());
        for (NameValueModel nameValueModel : nameValueModels) {
            WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
  
}
    @GET
    @Path("/findAllAssesmentGroupProgramPeriod")
    @Consumes({MediaType.TEXT_PLAIN})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllAssesmentGroupProgramPeriod(@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("academicTermId") Long academicTermId, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("batchId") Long batchId) {
    	 // Lists periods for the group, term, location and batch. The local list name does not
    	 // change what is returned.
    	 List<NameValueModel> periodList = evaluationGroupSequenceService.findAllAssesmentGroupProgramPeriod(evaluationGroupId, academicTermId, academyLocationId, batchId);
         List<WSNameValue> wsProgramDepartments = new ArrayList<WSNameValue>(periodList.size());
         for (NameValueModel period : periodList) {
        	 wsProgramDepartments.add(mapper.map(period, WSNameValue.class));
         }
         return wsProgramDepartments;
    }
    
    
    @GET
    @Path("/findAllCourseVarientByEGroupAndCourseId")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCourseVarientByEGroupAndCourseId(@QueryParam("evaluationGroupId") Long evaluationGroupId,@QueryParam("name")String name,@QueryParam("batchId") Long batchId,@QueryParam("academicTermId") Long academicTermId,@QueryParam("programId")Long programId,@QueryParam("periodId")Long periodId,@QueryParam("programCategoryId")Long programCategoryId,@QueryParam("programDepartmentId")Long programDepartmentId, @QueryParam("courseId")Long courseId){
    	// Same filter set as findAllCourseByEGroupAndBatchId plus courseId; the rows are mapped
    	// one-to-one.
    	List<NameValueModel> nameValueModels = evaluationGroupSequenceService.findAllCourseVarientByEGroupAndCourseId(evaluationGroupId,name,batchId,academicTermId,programId,periodId,programCategoryId,programDepartmentId,courseId);
    	List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValueModels.size());
        for (NameValueModel nameValueModel : nameValueModels) {
            WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
    
    @GET
    @Path("/findAllPlanByGroup")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllPlanByGroup(@QueryParam("evaluationGroupId") Long evaluationGroupId,@QueryParam("name")String name,@QueryParam("batchId") Long batchId,@QueryParam("academicTermId") Long academicTermId,@QueryParam("programId")Long programId,@QueryParam("periodId")Long periodId,@QueryParam("programCategoryId")Long programCategoryId,@QueryParam("programDepartmentId")Long programDepartmentId, @QueryParam("courseId")Long courseId,@QueryParam("courseVarientId")Long courseVarientId, @QueryParam("evaluationType")String evaluationType, @QueryParam("academyLocationId") Long academyLocationId){
    	// Twelve filter values are forwarded in this order; when changing the service signature,
    	// keep the argument order matched.
    	List<NameValueModel> nameValueModels = evaluationGroupSequenceService.findAllPlanByGroup(evaluationGroupId,name,batchId,academicTermId,programId,periodId,programCategoryId,programDepartmentId,courseId,courseVarientId,evaluationType,academyLocationId);
    	List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(nameValueModels.size());
        for (NameValueModel nameValueModel : nameValueModels) {
            WSNameValue wsNameValue = mapper.map(nameValueModel, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return wsNameValues;
    }
    @POST
    @Path("/generateAssessmentGroupReport")
    @Produces("application/vnd.ms-excel")
    @Consumes({ MediaType.APPLICATION_FORM_URLENCODED })
    @PreAuthorize("hasAuthority('COREERP')")
    public Response generateAssessmentGroupReport(@FormParam("exportDocumentData") String generateGroupReport) throws IOException {
    	
       // The form field holds the export settings as JSON and is parsed with Jackson. Malformed
       // JSON makes readValue throw IOException, which leaves this method unhandled.
       ExportDocumentData exportDocumentData=new ObjectMapper().readValue(generateGroupReport, ExportDocumentData.class);
       // The service builds the whole file in memory and this method sends the byte array back as
       // the response body.
       byte[] pdfFile = evaluationGroupSequenceService.generateAssessmentGroupReport(exportDocumentData);

       Response.ResponseBuilder responseBuilder = Response.ok(pdfFile);
       // Example: user id 12 and report title Marks give "attachment; filename=12_Marks.xlsx". The
       // title is inserted without quoting or escaping.
       String filename = ATTACHMENT_FILENAME + exportDocumentData.getUserId()+"_"+exportDocumentData.getReportTitle() +".xlsx";
       responseBuilder.header(CONTENT_DISPOSITION, filename);

       return responseBuilder.build();

   }
    
    @POST
    @Path("/autoExamSave")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public String autoExamSave(NameValueModel nameValueModel) {
    	// The generic name-value payload carries four inputs: code holds scheme ids, value holds
    	// seat type ids, id holds the exam date id, and longValue holds the syllabus id.
    	String schemeIdss = nameValueModel.getCode();
    	String seatTypess = nameValueModel.getValue();
    	Long examDateId = nameValueModel.getId();
    	Long finSyllabusId = nameValueModel.getLongValue();
    	List<Long> ListOfseatTypeIds = new ArrayList<Long>();
        List<Long> ListOfschemeIds = new ArrayList<Long>();
    	 // A null or blank id string leaves its list empty, so the service receives empty lists
    	 // rather than null.
    	 if(nameValueModel.getCode()!=null && !nameValueModel.getCode().trim().equalsIgnoreCase("")){
      		ListOfschemeIds = Arrays.asList(DAOUtil.toLongArray(nameValueModel.getCode()));
      	}
      	if(nameValueModel.getValue()!=null && !nameValueModel.getValue().trim().equalsIgnoreCase("")){
      		ListOfseatTypeIds = Arrays.asList(DAOUtil.toLongArray(nameValueModel.getValue()));
      	}
      	// The scheme and seat type lists are passed first, then the exam date id and the syllabus
      	// id, read straight from the payload.
      	evaluationGroupSequenceService.autoExamGroupSave(ListOfschemeIds, ListOfseatTypeIds, nameValueModel.getId(),nameValueModel.getLongValue());
      	// The same fixed string is returned whenever the service call completes; a failure reaches
      	// the client only as an exception thrown by the service.
      	return "SUCESS";
    }
    
  
}
