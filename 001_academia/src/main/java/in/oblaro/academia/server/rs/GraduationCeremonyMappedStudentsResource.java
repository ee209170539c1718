/*
 * Manages which students are mapped to a graduation ceremony, through JSON REST endpoints guarded
 * by the COREERP authority. Creation maps the web entity with Dozer and refuses a second mapping
 * of the same student to the same ceremony. The grid endpoint combines three service calls: a page
 * of mapped students, their attendance answers from GraduationCeremonyReasonService, and the
 * ceremony's total count, which GridData needs alongside the page for paging. Deletion resolves an
 * id string into entities before removing them.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSGraduationCeremonyMappedStudents;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.entity.GraduationCeremonyMappedStudents;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.GraduationCeremonyMappedStudentsModel;
import in.oblaro.academia.server.service.GraduationCeremonyMappedStudentsService;
import in.oblaro.academia.server.service.GraduationCeremonyReasonService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/graduationCeremonyMappedStudents")
public class GraduationCeremonyMappedStudentsResource {
    @Autowired
    private GraduationCeremonyMappedStudentsService graduationCeremonyMappedStudentsService;

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private GraduationCeremonyReasonService graduationCeremonyReasonService;

    @POST
    @Path("/create")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSGraduationCeremonyMappedStudents wsGraduationCeremonyMappedStudents) {
        GraduationCeremonyMappedStudents graduationCeremonyMappedStudents =
                mapper.map(wsGraduationCeremonyMappedStudents, GraduationCeremonyMappedStudents.class);
        // The ceremony id comes from the mapped entity, while the student id is read from the
        // incoming web object. Boolean.TRUE.equals treats a null answer as not a duplicate.
        Boolean isDuplicateRecord = graduationCeremonyMappedStudentsService.isStudentAssociatedWithCeremony(
                graduationCeremonyMappedStudents.getCeremony().getId(), wsGraduationCeremonyMappedStudents.getStudent().getId());
        if (Boolean.TRUE.equals(isDuplicateRecord)) {
            // Rejects the duplicate with the RECORD_ALREADY_EXIST key under VALIDATION_EXCEPTION,
            // so nothing is created.
            throw new AcademiaApplicationException("RECORD_ALREADY_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        return graduationCeremonyMappedStudentsService.create(graduationCeremonyMappedStudents);
    }

    @GET
    @Path("/gridData")
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<GraduationCeremonyMappedStudentsModel> mappedStudentGridData(
            @QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
            @QueryParam("ceremonyId") Long ceremonyId) {
        // Sort, page and limit are folded into one criteria object. Because limit is a primitive
        // int, a request without it arrives as 0.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<GraduationCeremonyMappedStudentsModel> ceremonyList =
                graduationCeremonyMappedStudentsService.findMappedStudents(dataListCriteria, ceremonyId);
        if (CollectionUtils.isNotEmpty(ceremonyList)) {
            // Only students on the current page are collected, so a single service call covers the
            // attendance answers for the whole page.
            List<Long> studentIds = ceremonyList.stream().map(mappedStudent -> mappedStudent.getStudentId()).collect(Collectors.toList());
            Map<Long, IsAttendingCeremonyEnum> willAttendGraduationCeremonyMap =
                    graduationCeremonyReasonService.findWillStudentAttendGraduationCeremony(ceremonyId, studentIds);
            // Models are updated in place, and a student missing from the map keeps whatever
            // isAttending value the model already had. For example, with students 10, 11 and 12 on
            // the page and answers only for 10 and 12, student 11 is left unchanged.
            ceremonyList.stream().forEach(action -> {
                if (willAttendGraduationCeremonyMap.containsKey(action.getStudentId())) {
                    action.setIsAttending(willAttendGraduationCeremonyMap.get(action.getStudentId()));
                }
            });
        }
        // The count covers every mapped student of the ceremony, not just this page. It is fetched
        // even when the page is empty.
        Long count = graduationCeremonyMappedStudentsService.findMappedStudentsTotalCount(ceremonyId);
        return new GridData<>(page, count, ceremonyList, limit);
    }

    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
    public void delete(@QueryParam("ids") String ids) {
        // A null or empty ids string makes the call a no-op.
        if (ids != null && !ids.isEmpty()) {
            List<Long> idsToDelete = Arrays.asList(DAOUtil.toLongArray(ids));
            List<GraduationCeremonyMappedStudents> graduationCeremonyMappedStudentsList =
                    graduationCeremonyMappedStudentsService.findEntityInstanceByIds(idsToDelete);
            if (CollectionUtils.isNotEmpty(graduationCeremonyMappedStudentsList)) {
                graduationCeremonyMappedStudentsService.deleteAllInstance(graduationCeremonyMappedStudentsList);
            }
        }
    }

    @GET
    @Path("/findCeremonyByAdmissionAndProgramBatchId")
    @Consumes({"application/json"})
    @Produces({"application/json"})
    @PreAuthorize("hasAuthority('COREERP')")
    public Ceremony findCeremonyByAdmissionAndProgramBatchId(@QueryParam("admissionId") Long admissionId, @QueryParam("batchId") Long batchId,
                                                             @QueryParam("programId") Long programId) {
        // Returns the Ceremony entity as it is, without mapping it to a web entity. The three ids
        // are passed in admission, batch, program order.
        return graduationCeremonyMappedStudentsService.findCeremonyByAdmissionAndProgramBatchId(admissionId, batchId, programId);
    }
}
