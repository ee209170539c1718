/*
 * Exposes class-teacher student remarks under /classTeacherStudentRemark. A batch save sorts each
 * incoming remark into delete, update or create against the rows already stored. A paged listing
 * pairs a page query with a count query that takes the same filters. Other endpoints look up
 * remark level names, remark user types and status rows, save a status, and delete remarks by id.
 * Storage and querying are delegated to the injected services, and entities or models are turned
 * into web-service objects with the shared Dozer mapper. Five of the seven endpoints require the
 * COREERP authority; findAllRemarkUserType and findStatusId carry no such check.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSClassTeacherStudentRemark;
import in.oblaro.academia.common.wsentity.WSEvaluationStudentRemark;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentLevelRemarkModel;
import in.oblaro.academia.server.entity.ClassTeacherStudentRemark;
import in.oblaro.academia.server.entity.RemarkUserType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.EvaluationLevelStatusModel;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ClassTeacherStudentRemarkService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.StudentLevelRemarkStatusService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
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
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/classTeacherStudentRemark")
@Api(value = "Class Teacher Student Remark")
public class ClassTeacherStudentRemarkResource {
    /**
     *<p>
     *Handle the CRUD Method to Class Teacher Student Remark
    *</p>
     */

    @Autowired
    private ClassTeacherStudentRemarkService classTeacherStudentRemarkService;

    /**
     * Used only by findAllLevelNameForTeacherRemark to fetch remark level names.
     */
    @Autowired
    private ExamStudentAverageService examStudentAverageService;



/**
 * Backs saveStudentLevelRemarkStatus and findStatusId, the two endpoints dealing with per-level
 * remark status.
 */
@Autowired
private StudentLevelRemarkStatusService studentLevelRemarkStatusService;

    /**
     * Referenced only in the Swagger response of findAllClassTeacherRemarks, which gives the API
     * docs a non-generic type; the method itself returns a plain GridData.
     */
    private class GridDataWSEvaluationStudentRemark extends GridData<WSEvaluationStudentRemark>
    {}

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Saves a batch of remarks and returns the ids of rows updated or created, in input order.
     * Deleted or skipped entries add no id, so the result can be shorter than the input. A single
     * lookup finds which incoming ids already exist, and each entry is then judged against that
     * set instead of querying per entry.
     */
    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class, responseContainer = "List")
    public List<Long> create(List<WSClassTeacherStudentRemark> wsclassTeacherStudentRemarks)
    {
        List<Long> ids = new ArrayList<Long>(wsclassTeacherStudentRemarks.size());
        // A set, so an id repeated in the batch is looked up only once.
        Set<Long> uiIds = new HashSet<Long>();
        List<ClassTeacherStudentRemark> dbRemarkList = new ArrayList<>();

        for(WSClassTeacherStudentRemark wsClassTeacherStudentRemark : wsclassTeacherStudentRemarks)
        {
            uiIds.add(wsClassTeacherStudentRemark.getId());
        }

        // Only ids found here count as existing; an id sent by the client but not stored falls
        // through to the create branch below.
        dbRemarkList = classTeacherStudentRemarkService.findAllRemarksById(new ArrayList<Long>(uiIds));
        Set<Long> dbIds = new HashSet<>();
        for(ClassTeacherStudentRemark classTeacherStudentRemark: dbRemarkList)
        {
            dbIds.add(classTeacherStudentRemark.getId());
        }

        for(WSClassTeacherStudentRemark wsClassTeacherStudentRemark : wsclassTeacherStudentRemarks) {

            // Each web entity is mapped to a fresh entity before its branch is chosen, so the
            // checks below read the mapped values.
            ClassTeacherStudentRemark teacherStudentRemark = mapper.map(wsClassTeacherStudentRemark, ClassTeacherStudentRemark.class);
            // Entries without an admission are skipped entirely: nothing is saved and no id is
            // returned for them.
            if (teacherStudentRemark.getAdmission() != null) {
                try {
                    // an existing remark cleared to empty is deleted, otherwise updated; new non-null remarks are created
                    if (teacherStudentRemark.getId() != null && dbIds.contains(teacherStudentRemark.getId()) && (teacherStudentRemark.getRemark()==null||teacherStudentRemark.getRemark().isEmpty())) {
                        // Example: id 7 is stored and arrives with remark "" → row 7 is deleted
                        // and 7 is not added to the returned ids.
                        classTeacherStudentRemarkService.delete(teacherStudentRemark);
                    } else if (teacherStudentRemark.getId() != null && dbIds.contains(teacherStudentRemark.getId()))
                    {
                        // Example: id 7 is stored and arrives with remark "Good" → it is updated,
                        // and the id of the entity the service returns is collected.
                        ids.add(classTeacherStudentRemarkService.update(teacherStudentRemark).getId());
                    } else if (teacherStudentRemark.getRemark() != null) {
                        // A new entry with an empty-string remark still reaches here, because only
                        // null is excluded; a new entry with a null remark matches no branch and
                        // is dropped.
                        ids.add(classTeacherStudentRemarkService.create(teacherStudentRemark));
                    }
                } catch (Exception e) {
                    // Any failure in delete, update or create ends the loop at that entry with a
                    // message-less AcademiaApplicationException that does not carry the original
                    // exception, and no ids are returned.
                    throw new AcademiaApplicationException();
                }
            }
        }
        return ids;
    }


    /**
     * Returns one page of remarks matching the filters, together with the total match count the
     * grid needs for paging.
     */
    @GET
    @Path("/findAllClassTeacherRemarks")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSEvaluationStudentRemark.class)
    public GridData<WSEvaluationStudentRemark> findAllClassTeacherRemarks(@ApiParam("Page") @QueryParam("page") Long page,
                                                                          @ApiParam("Limit")    @QueryParam("limit") int limit,
                                                                          @ApiParam("Sort")    @QueryParam("sort") String sort,
                                                                          @ApiParam("Academy Location Id")  @QueryParam("academyLocationId") Long academyLocationId,
                                                                          @ApiParam("Level Name")    @QueryParam("levelName") EvaluationLevelEnum levelName,
                                                                          @ApiParam("Level Value")    @QueryParam("levelValue") String levelValue,
                                                                          @ApiParam("Program Id")   @QueryParam("programId") Long programId,
                                                                          @ApiParam("Batch Id")   @QueryParam("batchId") Long batchId,
                                                                          @ApiParam("Period Id")  @QueryParam("periodId") Long periodId,
                                                                          @ApiParam("Section Idss")   @QueryParam("sectionIds") String sectionIdss,
                                                                          @ApiParam("User Type")  @QueryParam("userType") String userType,
                                                                          @ApiParam("Faculty Id")    @QueryParam("facultyId") Long facultyId,
                                                                          @ApiParam("User Type Id")     @QueryParam("userTypeId") Long userTypeId,
                                                                          @ApiParam("Whether Report")     @QueryParam("whetherReport") Boolean whetherReport,
                                                                          @ApiParam("Admission Id")     @QueryParam("admissionId") Long admissionId,
                                                                          @ApiParam("whether Host Faculty") @QueryParam("whetherHostFaculty") Boolean whetherHostFaculty)
    {
        // sectionIds arrives as a single delimited string and is split into Long ids by DAOUtil.
        List<Long> sectionIds = DAOUtil.stringToLongList(sectionIdss);
        // Sort, page and limit go into a criteria object that only the page query receives; the
        // count query gets the filters without it.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // For a host faculty the location filter is cleared, so remarks are searched across
        // academy locations; a null or FALSE flag keeps the given location.
        if(Boolean.TRUE.equals(whetherHostFaculty))
            academyLocationId=null;

        List<EvaluationStudentRemarkModel> allClassTeacherRemarks= classTeacherStudentRemarkService.findAllClassTeacherRemarks(dataListCriteria,levelName,levelValue,programId,batchId,periodId,sectionIds,academyLocationId,userType,facultyId,userTypeId,whetherReport,admissionId);
        // The count takes exactly the filter arguments of the page query, so totalCount describes
        // the same set the page is cut from.
        Long totalCount = classTeacherStudentRemarkService.findAllClassTeacherRemarksCount(levelName,levelValue,programId,batchId,periodId,sectionIds,academyLocationId,userType,facultyId,userTypeId,whetherReport,admissionId);
        List<WSEvaluationStudentRemark> wsResultList = new ArrayList<WSEvaluationStudentRemark>(allClassTeacherRemarks.size());
        allClassTeacherRemarks.forEach(result -> wsResultList.add(mapper.map(result,WSEvaluationStudentRemark.class)));

        // Page and limit are echoed back with the count so the client can place this slice, e.g.
        // page 2, limit 20, totalCount 45.
        return new GridData<WSEvaluationStudentRemark>(page, totalCount, wsResultList, limit);

    }


    /**
     * Lists level names for remark entry by delegating to the exam-average service; the seventh
     * argument is fixed to true on every call from here.
     */
    @GET
    @Path("/findAllLevelNameForTeacherRemark")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = NameValueModel.class, responseContainer = "List")
    public List<NameValueModel> findAllLevelNameForTeacherRemark(@ApiParam("Evaluation Level") @QueryParam("evaluationLevel") String evaluationLevel,
                                                                 @ApiParam("Program Id")      @QueryParam("programId") Long programId,
                                                                 @ApiParam("Batch Id")         @QueryParam("batchId") Long batchId,
                                                                 @ApiParam("Period Id")       @QueryParam("periodId") Long periodId,
                                                                 @ApiParam("Section Idss")    @QueryParam("sectionIds") String sectionIdss,
                                                                 @ApiParam("Evaluation Plan Id")  @QueryParam("evaluationPlanId") Long evaluationPlanId,
                                                                 @ApiParam("Whether Calculate Average")    @QueryParam("whetherCalculateAverage") Boolean whetherCalculateAverage,
                                                                 @QueryParam("isLoader") Boolean isLoader,
                                                                 @QueryParam("whetherRemark") Boolean whetherRemark)
    {
        // Starts empty, so a missing or blank sectionIds hands the service an empty list rather
        // than null.
        List<Long> sectionIds = new ArrayList<>();
        if(sectionIdss!=null && !sectionIdss.trim().equalsIgnoreCase(""))
        {
             // Arrays.asList gives a fixed-size list backed by the parsed array.
             sectionIds = Arrays.asList(DAOUtil.toLongArray(sectionIdss));
        }
        return examStudentAverageService.findAllRemarkLevelName(evaluationLevel, programId,  batchId,  periodId, evaluationPlanId, whetherCalculateAverage,true,sectionIds,isLoader,whetherRemark);
    }


    /**
     * Deletes each remark id in the given string and returns SUCCESS; a missing or blank string
     * deletes nothing and still returns SUCCESS.
     */
    @GET
    @Path("/deleteStudentLevelRemark")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = String.class)
    public String deleteStudentLevelRemark(
            @ApiParam("Class Teacher Reamrk Idss")    @QueryParam("classTeacherReamrkIds") String classTeacherReamrkIdss)
    {
        List<Long> classTeacherReamrkIds = new ArrayList<>();
        if(classTeacherReamrkIdss!=null && !classTeacherReamrkIdss.trim().equalsIgnoreCase(""))
        {
            classTeacherReamrkIds = Arrays.asList(DAOUtil.toLongArray(classTeacherReamrkIdss));
        }
        for(Long id:classTeacherReamrkIds)
        {
            // One service call per id; an exception on one id stops the loop before later ids are
            // reached.
            classTeacherStudentRemarkService.delete(id);
        }
        return  "SUCCESS";

    }


    @GET
    @Path("/findAllRemarkUserType")
    @Produces(MediaType.APPLICATION_JSON)
    public List<WSNameValue> findAllRemarkUserType(){
        // Each RemarkUserType is mapped to a WSNameValue, keeping the order in which the service
        // returns them.
        List<RemarkUserType> remarkUserType = classTeacherStudentRemarkService.findAllRemarkUserType();
        List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(remarkUserType.size());
        for(RemarkUserType userType: remarkUserType) {
            WSNameValue wsNameValue = mapper.map(userType, WSNameValue.class);
            wsNameValues.add(wsNameValue);
        }
        return  wsNameValues;
    }


    @POST
    @Path("/saveStudentLevelRemarkStatus")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveStudentLevelRemarkStatus(WSStudentLevelRemarkModel wsStudentLevelRemarkModel) {
        // The web model is passed to the service unmapped, and the service's Long is returned as
        // is.
        return studentLevelRemarkStatusService.saveStudentLevelRemarkStatus(wsStudentLevelRemarkModel);

    }

    @GET
    @Path("/findStatusId")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public List<NameValueModel> findStatusId
        (@QueryParam("evalPlanId") Long evalPlanId, @QueryParam("typeId") Long typeId, @QueryParam("subTypeId") Long subTypeId, @QueryParam("methodId") Long methodId, @QueryParam("periodId") Long periodId, @QueryParam("status") String status, @QueryParam("evaluationPlan") String evaluationPlan) {
        // All seven query parameters go to the service unchanged; any of them may be null when
        // omitted from the request.
        List<EvaluationLevelStatusModel> list = studentLevelRemarkStatusService.findStatusId(evalPlanId, typeId, subTypeId, methodId, periodId, status, evaluationPlan);
        List<NameValueModel> returnList = new ArrayList<>();
        // The same EvaluationLevelStatusModel objects are added as NameValueModel, which compiles
        // only because they are a subtype; nothing is converted.
        list.forEach(modelObj -> returnList.add(modelObj));
        return returnList;
    }

}
