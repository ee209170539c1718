/*
 * Exposes grade-to-group mappings through JSON REST endpoints, and every endpoint requires the
 * COREERP authority. The Dozer mapper converts incoming web entities to GradesGroup entities
 * before they reach GradesGroupService, and it converts results back the same way. The lookup and
 * the bulk removal both select rows by the pair of group id and grade type, so removal deletes
 * exactly what the lookup endpoint would return at that moment.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSGradesGroupList;
import in.oblaro.academia.server.entity.GradesGroup;
import in.oblaro.academia.server.service.GradesGroupService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/gradesGroup")
public class GradesGroupResource {

    @Autowired
    private GradesGroupService gradesGroupService;

    @Autowired
    private DozerBeanMapper mapper;

    @POST
    @Path("/create")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public String save(List<WSGradesGroupList> wSGradesGroupList) {
        // Each element is mapped and created in its own call. An empty list creates nothing and
        // still answers "success", and no result from create is collected.
        for (WSGradesGroupList wsGradesGroup : wSGradesGroupList) {
            GradesGroup gradesGroup = mapper.map(wsGradesGroup, GradesGroup.class);
            gradesGroupService.create(gradesGroup);
        }
        return "success";
    }

    @GET
    @Path("/getSelectedGrade")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSGradesGroupList> findAllGrade(@QueryParam("groupId") Long groupId, @QueryParam("gradeType") String gradeType) {
        List<GradesGroup> list = gradesGroupService.findAllByGroupId(groupId,gradeType);
        // The list is presized to the result count and filled in the service's order.
        List<WSGradesGroupList> values = new ArrayList<>(list.size());
        for (GradesGroup gradesGroup : list) {
            values.add(mapper.map(gradesGroup, WSGradesGroupList.class));
        }
        return values;
    }

    @GET
    @Path("/removeAllSelectedGrade")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public String removeAllGrade(@QueryParam("groupId") Long groupId, @QueryParam("gradeType") String gradeType) {
        // Uses the same lookup as findAllGrade and then deletes one id at a time. When nothing
        // matches, the method still returns "success" without deleting anything.
        List<GradesGroup> list = gradesGroupService.findAllByGroupId(groupId, gradeType);
        for (GradesGroup gradesGroup : list) {
            gradesGroupService.delete(gradesGroup.getId());
        }
        return "success";
    }

    @DELETE
    @Path("/delete")
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long delete(@QueryParam("id") Long id) {
        gradesGroupService.delete(id);
        // The requested id is echoed back, and nothing from the service call is part of the
        // response.
        return id;
    }

}
