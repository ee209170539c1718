/*
 * Serves create, read, update, delete and paged listing of the students on a distribution list,
 * converting between entities and WS objects with the injected Dozer mapper. Before paging, the
 * grid endpoint can add any admissions of a group homework assignment that are not yet on the
 * list. It then builds each row's student and admission name-value pairs and an approval status.
 * Create and update map each posted WS object to an entity and pass it to the service one at a
 * time, and delete takes a string of ids parsed by DAOUtil.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDistributionList;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.StudentDistributionList;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.GroupHomeWorkAssignmentService;
import in.oblaro.academia.server.service.StudentDistributionListService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path(value = "/studentDistributionList")
public class StudentDistributionListResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private StudentDistributionListService  studentDistributionListService;

    @Autowired
    private GroupHomeWorkAssignmentService groupHomeWorkAssignmentService;

    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSStudentDistributionList> findByCriteria(@QueryParam(value = "page") Long page,
                                                              @QueryParam(value = "limit") int limit,
                                                              @QueryParam(value = "sort") String sort,@QueryParam(value = "distributionId")Long distributionListId, @QueryParam(value = "hwassignmentId") Long hwassignmentId) {

        // Page, limit and sort become the query criteria; a missing limit arrives as 0 because the
        // parameter is a primitive int.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        // Add group homework students that are missing from the distribution list
        if(hwassignmentId!=null){
            // This sync runs before the page query and the count below, so newly added students
            // already appear in the returned page and total.
            List<Map> grpHWAdmDetails = groupHomeWorkAssignmentService.findByCriteria(null, hwassignmentId);
            List<Map> stuDLAdmDetails = studentDistributionListService.findStudentDetailsByDistListId(distributionListId);
            List<Long> grpHWAdmIds = new ArrayList<>();
            List<Long> stuDLAdmIds = new ArrayList<>();
            for (Map map : grpHWAdmDetails) {
                grpHWAdmIds.add((Long)map.get("admissionId"));
            }
            for (Map map1 : stuDLAdmDetails) {
                stuDLAdmIds.add((Long)map1.get("studentId"));
            }
            // What remains are the homework admissions not on the list. For example, homework
            // admissions [10, 11, 12] against list ids [11] leave [10, 12] to be saved, and
            // nothing is saved when all are present.
            grpHWAdmIds.removeAll(stuDLAdmIds);
            if(grpHWAdmIds.size()>0){
                studentDistributionListService.saveStudentDistrDetails(distributionListId, grpHWAdmIds);
            }
        }
        List<StudentDistributionList> distributionLists = studentDistributionListService.findByCriteria(dataListCriteria,distributionListId);
        List<WSStudentDistributionList> wsStudentDistributionLists = new ArrayList<>(distributionLists.size());
        // The total is a separate count over all students in the distribution list, not just this page.
        Long totalCount = (long) studentDistributionListService.findStudentDetailsByDistListId(distributionListId).size();
        for (StudentDistributionList studentDistributionList : distributionLists) {
            WSStudentDistributionList wsStudentDistributionList = mapper.map(studentDistributionList,WSStudentDistributionList.class);
            // The display name is first and last name joined by a space; a null part is
            // concatenated as the text null.
            String studentName = studentDistributionList.getAdmission().getStudent().getFirstName()+" "+studentDistributionList.getAdmission().getStudent().getLastName();
            WSNameValue studentDetails = new WSNameValue();
            studentDetails.setValue(studentName);
            studentDetails.setId(studentDistributionList.getAdmission().getStudent().getId());
            Admission admission = studentDistributionList.getAdmission();
            // The student pair is built by hand and the admission pair by Dozer, so the client
            // receives the student id and the admission id separately.
            WSNameValue admissionDetails = mapper.map(admission, WSNameValue.class);
            wsStudentDistributionList.setAdmission(admissionDetails);
            wsStudentDistributionList.setStudent(studentDetails);
            // A row counts as approved when its distribution list auto-approves or its own approve
            // flag is set; a null approve flag is treated as not approved.
            if(studentDistributionList.getDistributionList().getWhetherAutoApprove() || (studentDistributionList.getApproveFlag()!=null && studentDistributionList.getApproveFlag())){
                wsStudentDistributionList.setAutoApprovedStatus(true);
            }else{
                wsStudentDistributionList.setAutoApprovedStatus(false);
            }
            wsStudentDistributionLists.add(wsStudentDistributionList);
        }
        // Page and limit are echoed back unchanged, alongside the rows and the full-list total.
        return new GridData<WSStudentDistributionList>(page, totalCount, wsStudentDistributionLists, limit);
    }

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(List<WSStudentDistributionList> wsStudentDistributionLists){
        // Returns the id from the last create call, or 0 when the posted list is empty.
        Long id = 0l;
        for(WSStudentDistributionList  wsStudentDistributionList:wsStudentDistributionLists){
            StudentDistributionList distributionList = MappingUtil.map(mapper,wsStudentDistributionList,StudentDistributionList.class );
            // Every row created through this endpoint starts with whetherReturn false, whatever
            // the client sent.
            distributionList.setWhetherReturn(false);
            id = studentDistributionListService.create(distributionList);
        }
        return id;
    }

    @GET
    @Path("/findById")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSStudentDistributionList findById(@QueryParam(value = "id") Long id) {
        StudentDistributionList distributionList = studentDistributionListService.findById(id);
        return mapper.map(distributionList,WSStudentDistributionList.class);
    }

    @POST
    @Path("/update")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String update(List<WSStudentDistributionList> wsStudentDistributionLists) throws ValidationException {
        for(WSStudentDistributionList  wsStudentDistributionList:wsStudentDistributionLists){
            StudentDistributionList distributionList = MappingUtil.map(mapper,wsStudentDistributionList,StudentDistributionList.class );
            // Rows are updated one by one; a ValidationException from the service ends the loop,
            // so rows after the failing one are not sent.
            studentDistributionListService.update(distributionList );
        }
        return "success";
    }

    @DELETE
    @Path("/delete")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public String delete(@QueryParam(value = "ids") String ids){
        // A null or empty ids string deletes nothing, and either way the response is success.
        if(ids!=null && !ids.equalsIgnoreCase("")){
            List<Long> idList =  Arrays.asList(DAOUtil.toLongArray(ids));
            for (Long id : idList) {
                // Each id is deleted with its own service call, in the order given.
                studentDistributionListService.delete(id);
            }
        }
        return "success";
    }
}
