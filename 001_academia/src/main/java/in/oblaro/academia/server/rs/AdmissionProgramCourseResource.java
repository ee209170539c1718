/*
 * Serves REST endpoints for the courses attached to an admission application: a paged listing, a
 * bulk save and a single-row update, all requiring the COREERP authority. Entities and web objects
 * are converted both ways with the shared Dozer mapper. When an application has no stored course
 * rows, the listing builds rows instead from the courses mapped to the application's mid-term
 * enrolled batch.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAdmissionProgramCourse;
import in.oblaro.academia.server.entity.AdmissionProgramCourse;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AdmissionProgramCourseService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/admissionProgramCourse")
@Api(value = "Admission Program Course")
public class AdmissionProgramCourseResource {

    @Autowired
    private AdmissionProgramCourseService admissionProgramCourseService;
    
    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;
    
    @Autowired
    private ApplicationAdmissionDetailService applicationAdmissionDetailService;

    @Autowired
    private DozerBeanMapper mapper;

    /**
     * Concrete subclass of the generic grid so the ApiOperation response can name a class that
     * carries the element type.
     */
    private class GridDataWSAdmissionProgramCourse extends GridData<WSAdmissionProgramCourse> {
    }

    /**
     * Limit is a primitive int, so JAX-RS supplies 0 when the query omits it; page stays null when
     * omitted and is passed unchanged into both the criteria and the returned grid.
     */
    @GET
    @Path("/findAllAdmissionProgramCourse")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSAdmissionProgramCourse.class)
    public GridData<WSAdmissionProgramCourse> findByApplicationId(@ApiParam(value = "Application Id") @QueryParam("applicationId") Long applicationId,
            @ApiParam(value = "Page") @QueryParam("page") Long page,
            @ApiParam(value = "Limit") @QueryParam("limit") int limit) {

        DataListCriteria dataListCriteria = new DataListCriteria();
        dataListCriteria.setPageNo(page);
        dataListCriteria.setRecordPerPage(new Long(limit));

        List<AdmissionProgramCourse> admissionProgramCourses = admissionProgramCourseService.findByApplicationId(applicationId,dataListCriteria);
        List<WSAdmissionProgramCourse> wsAdmissionProgramCourses = new ArrayList<>(admissionProgramCourses.size());
        // Total stored rows across all pages, used to tell an empty page from an application with
        // nothing stored.
        Long totalCount = admissionProgramCourseService.findAllCount(applicationId);
        // The fallback runs only when both are zero; a page past the end of stored rows (empty
        // list, total above zero) takes the else branch and returns an empty grid with the real
        // total.
        if (admissionProgramCourses.size() == 0 && totalCount == 0) {
            // check the application details, if program batch is mapped and not syncedto admission_program_course
            Long batchId = applicationAdmissionDetailService.findMidTermEnrolledBatchId(applicationId);
            if (batchId != null) {
            // Each map is read by the keys courseName, period and courseId, and the casts throw
            // ClassCastException if a value has another type; the rows built here have no id of
            // their own.
            List<Map> maps = programBatchCourseParamameterService.findAllCoursesMappedToProgram(batchId, null,null);
            for (Map map : maps) {
                WSAdmissionProgramCourse admissionProgramCourse = new WSAdmissionProgramCourse();
                String courseName = (String)map.get("courseName");
                String period = (String) map.get("period");
                admissionProgramCourse.setCourseId((Long) map.get("courseId"));
                admissionProgramCourse.setApplicationId(applicationId);
                admissionProgramCourse.setPeriod(period);
                admissionProgramCourse.setCourseName(courseName);
                wsAdmissionProgramCourses.add(admissionProgramCourse);
            }
            }
            // Page and limit are not applied to these rows: a batch with 12 mapped courses and
            // limit 10 yields all 12 rows with total 12, and no batch yields an empty grid with
            // total 0.
            totalCount = new Long(wsAdmissionProgramCourses.size());
        } else {
        	totalCount = admissionProgramCourseService.findAllCount(applicationId);
            for (AdmissionProgramCourse admissionProgramCourse : admissionProgramCourses) {
                WSAdmissionProgramCourse wsAdmissionProgramCourse = mapper.map(admissionProgramCourse, WSAdmissionProgramCourse.class);
                wsAdmissionProgramCourses.add(wsAdmissionProgramCourse);
            }
        }
        return new GridData(page, totalCount, wsAdmissionProgramCourses, limit);
    }

    /**
     * Maps each incoming object to an entity and passes the whole list to the service in one call,
     * so the save-or-update choice for each row is made there.
     */
    @POST
    @Path("/saveOrUpdate")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void saveOrUpdateAll(List<WSAdmissionProgramCourse> wsAdmissionProgramCourses) {
        List<AdmissionProgramCourse> admissionProgramCourses = new ArrayList<>();
        for (WSAdmissionProgramCourse wsAdmissionProgramCourse : wsAdmissionProgramCourses) {
            admissionProgramCourses.add(mapper.map(wsAdmissionProgramCourse, AdmissionProgramCourse.class));
        }
        admissionProgramCourseService.saveOrUpdateAll(admissionProgramCourses);
    }

    @PUT
    @Path("/update")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Update Record")
    public void update(@ApiParam(value = "Admission Program Course") WSAdmissionProgramCourse wsAdmissionProgramCourse) throws ValidationException {
        // Maps the request onto the loaded instance, so fields the Dozer mapping does not touch
        // keep their stored values before the update.
        AdmissionProgramCourse admissionProgramCourse = admissionProgramCourseService.findById(wsAdmissionProgramCourse.getId());
        mapper.map(wsAdmissionProgramCourse, admissionProgramCourse);
        admissionProgramCourseService.update(admissionProgramCourse);
    } 
    

}
