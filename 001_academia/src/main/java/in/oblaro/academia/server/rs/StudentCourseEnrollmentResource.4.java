package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.wsentity.WSComponentForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudendentEnrollment;
import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSSTDCourseEnrollmentVarintsDetails;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentBasicDetails;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollmentTreeStructure;
import in.oblaro.academia.common.wsentity.WSVariantForStudentEnrollment;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * REST resource for student course enrollment.
 */
@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource
{
    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

    @Autowired
    private DozerBeanMapper mapper;


    /**
     * Returns the first entry in list whose id matches, or null when none does, including for an
     * empty list. Types are compared by exact class, so subclasses of the three entry types are
     * never matched. Every element must be non-null, because getClass() is called on each one.
     */
    private Object ifIdPresent(Long id, List list, Long periodId)
    {
        Iterator listItr = list.iterator();
        WSCourseForStudentEnrollment wsCourseForStudentEnrollment;
        WSComponentForStudentEnrollment wsComponentForStudentEnrollment;
        WSVariantForStudentEnrollment wsVariantForStudentEnrollment;
        while (listItr.hasNext()) {
            Object object = listItr.next();
            // Course entries need both the id and the period to match. A null periodId argument
            // therefore never matches a course, since equals(null) is false.
            if (object.getClass().equals(WSCourseForStudentEnrollment.class)) {
                wsCourseForStudentEnrollment = (WSCourseForStudentEnrollment) object;
                // The child course id is checked before the course id, so an entry whose child
                // course id matches is returned through this branch first.
                if (wsCourseForStudentEnrollment.getChildCourseId() != null) {
                    if(wsCourseForStudentEnrollment.getChildCourseId().equals(id) && wsCourseForStudentEnrollment.getPeriodId()!=null &&
                            wsCourseForStudentEnrollment.getPeriodId().equals(periodId)) {
                        return wsCourseForStudentEnrollment;
                    }
                }
                // getCourseId() is called without a null guard, so every course entry must carry a
                // course id.
                if(wsCourseForStudentEnrollment.getCourseId().equals(id) && wsCourseForStudentEnrollment.getPeriodId()!=null &&
                        wsCourseForStudentEnrollment.getPeriodId().equals(periodId)) {
                    return wsCourseForStudentEnrollment;

                }
            } else if (object.getClass().equals(WSComponentForStudentEnrollment.class)) {
                wsComponentForStudentEnrollment = (WSComponentForStudentEnrollment) object;
                if (wsComponentForStudentEnrollment.getComponentTypeId().equals(id)) {
                    return wsComponentForStudentEnrollment;
                }
            } else if (object.getClass().equals(WSVariantForStudentEnrollment.class)) {
                wsVariantForStudentEnrollment = (WSVariantForStudentEnrollment) object;
                if (wsVariantForStudentEnrollment.getVariantId().equals(id)) {
                    return wsVariantForStudentEnrollment;
                }
            }

        }
        return null;
    }
    /**
     * Copies the variant fields one by one onto the detail object, and builds the dependent course
     * list as a single "code/name" entry.
     */
    private void setCourseVariantDetails(WSCourseForStudendentEnrollment wsCourseForStudendentEnrollment, WSSTDCourseEnrollmentVarintsDetails wsSTDCourseEnrollmentVarintsDetail) {
        List<String> dependentCourseList=new ArrayList();
        wsSTDCourseEnrollmentVarintsDetail.setCourseVariantId(wsCourseForStudendentEnrollment.getCourseVariantId());
        wsSTDCourseEnrollmentVarintsDetail.setCourseVariantCode(wsCourseForStudendentEnrollment.getCourseVariantCode());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherRequested(wsCourseForStudendentEnrollment.getWhetherRequested());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherApproved(wsCourseForStudendentEnrollment.getWhetherApproved());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherRejected(wsCourseForStudendentEnrollment.getWhetherRejected());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherCompleted(wsCourseForStudendentEnrollment.getWhetherCompleted());
        wsSTDCourseEnrollmentVarintsDetail.setNoOfEnrolledStudents(wsCourseForStudendentEnrollment.getNoOfEnrolledStudents());
        wsSTDCourseEnrollmentVarintsDetail.setMinCapacity(wsCourseForStudendentEnrollment.getMinCapacity());
        wsSTDCourseEnrollmentVarintsDetail.setMaxCapacity(wsCourseForStudendentEnrollment.getMaxCapacity());
        wsSTDCourseEnrollmentVarintsDetail.setNoOfCoursesOpted(wsCourseForStudendentEnrollment.getNoOfCoursesOpted());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherCourseExemptionPossible(wsCourseForStudendentEnrollment.getWhetherCourseExemptionPossible());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherCourseExempted(wsCourseForStudendentEnrollment.getWhetherCourseExempted());
        wsSTDCourseEnrollmentVarintsDetail.setCannotOptCourse(wsCourseForStudendentEnrollment.getCannotOptCourse());
        // String concatenation turns a null into the text "null". With no dependent course, both
        // parts are null and the entry becomes "null/null".
        dependentCourseList.add(wsCourseForStudendentEnrollment.getDependentCourseCode() + "/" + wsCourseForStudendentEnrollment.getDependentCourseName());
        // Only the case where both parts are null is treated as "no dependent course" and gives an
        // empty list. An entry like "CS101/null" is kept as it is.
        if(dependentCourseList.contains("null/null")){
            dependentCourseList.clear();
        }
        wsSTDCourseEnrollmentVarintsDetail.setDependentCourseList(dependentCourseList);
        wsSTDCourseEnrollmentVarintsDetail.setMustOptCourse(wsCourseForStudendentEnrollment.getMustOptCourse());
        wsSTDCourseEnrollmentVarintsDetail.setMutualExclusionList(wsCourseForStudendentEnrollment.getMutualExclusionList());
        wsSTDCourseEnrollmentVarintsDetail.setCompulsoryList(wsCourseForStudendentEnrollment.getCompulsoryList());
        wsSTDCourseEnrollmentVarintsDetail.setPeriodName(wsCourseForStudendentEnrollment.getPeriodName());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherPassed(wsCourseForStudendentEnrollment.getWhetherPassed());
        wsSTDCourseEnrollmentVarintsDetail.setWhetherFailed(wsCourseForStudendentEnrollment.getWhetherFailed());
        wsSTDCourseEnrollmentVarintsDetail.setStudentCourseEnrollmentCriteria(wsCourseForStudendentEnrollment.getStudentCourseEnrollmentCriteria());
        wsSTDCourseEnrollmentVarintsDetail.setSectionId(wsCourseForStudendentEnrollment.getSectionId());
    }
    /**
     * Requires the COREERP authority, which is checked before the method body runs.
     */
    @GET
    @Path("/findStudentCoursesEnrollmentTreeStructure")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentCourseEnrollmentTreeStructure> findStudentCoursesEnrollmentTreeStructure(@QueryParam("batchId") Long batchId,
                                                                                                  @QueryParam("tabName") String tabName, @QueryParam("courseGroupId") Long courseGroupId, @QueryParam("specializationId") Long specializationId) {

        List<Map> studentCourseEnrollmentTreeStructures = this.programBatchCourseParamameterService.findTreeStructureDetails(batchId, courseGroupId, specializationId, tabName);
        List<WSStudentCourseEnrollmentTreeStructure> wsStudentCourseEnrollmentTreeStructures = null;

        // A null result from the service is returned as an empty list, so callers never receive
        // null from this endpoint.
        if (studentCourseEnrollmentTreeStructures != null)
        {
            // Sized to the row count, because each row maps to exactly one tree node.
            wsStudentCourseEnrollmentTreeStructures = new ArrayList<>(studentCourseEnrollmentTreeStructures.size());

            for (Map map : studentCourseEnrollmentTreeStructures)
            {
                WSStudentCourseEnrollmentTreeStructure wsStudentCourseEnrollmentTreeStructure = mapper.map(map, WSStudentCourseEnrollmentTreeStructure.class);
                wsStudentCourseEnrollmentTreeStructures.add(wsStudentCourseEnrollmentTreeStructure);
            }
        }
        else
        {
            wsStudentCourseEnrollmentTreeStructures = new ArrayList<>(0);
        }

        return wsStudentCourseEnrollmentTreeStructures;
    }

    /**
     * Requires the COREERP authority. Each row returned by the service is mapped by Dozer into one
     * basic-details entry, keeping the same order.
     */
    @GET
    @Path("/findAllProgramsByStudentId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSStudentCourseEnrollmentBasicDetails> findAllProgramsByStudentId(@QueryParam("studentId") String studentId,
                                                                                  @QueryParam("studentName") String studentName,
                                                                                  @QueryParam("programId") Long programId,@QueryParam("periodId") Long periodId,@QueryParam("academyLocationId") Long academyLocationId){


        final List<Map> maps = this.studentCourseEnrollmentService.findAllPrograms(studentId,studentName,programId,periodId,academyLocationId);
        final List<WSStudentCourseEnrollmentBasicDetails> wsStudentCourseEnrollmentBasicDetailsList= new ArrayList<>(maps.size());
        maps.stream().forEach(map->wsStudentCourseEnrollmentBasicDetailsList.add(mapper.map(map, WSStudentCourseEnrollmentBasicDetails.class)));
        return wsStudentCourseEnrollmentBasicDetailsList;
    }
}
