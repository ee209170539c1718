package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.StudentSelectionOptionEnum;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetails;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.service.ProgramBatchCourseDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/studentCourseEnrollment")
@Api
public class StudentCourseEnrollmentResource {

    @Autowired
    private StudentCourseEnrollmentService studentCourseEnrollmentService;

    @Autowired
    private ProgramBatchCourseDetailsService programBatchCourseDetailsService;

    @Autowired
    private DozerBeanMapper mapper;

    @POST
    @Path("/requestForCourseVariants")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Integer requestForCourseVariants(List<WSProgramBatchCourseDetails> wsProgramBatchCourseDetailsList) {
        for (WSProgramBatchCourseDetails wsProgramBatchCourseDetails : wsProgramBatchCourseDetailsList) {
            ProgramBatchCourseDetail programBatchCourseDetail = mapper.map(wsProgramBatchCourseDetails, ProgramBatchCourseDetail.class);

            if (!wsProgramBatchCourseDetails.getWhetherMandatory()) {
                if (wsProgramBatchCourseDetails.getAction() != null && wsProgramBatchCourseDetails.getAction().equalsIgnoreCase("Select")) {
                    if (wsProgramBatchCourseDetails.getSectionType().equalsIgnoreCase("CourseSection")) {
                        programBatchCourseDetailsService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));
                    }

                    programBatchCourseDetail.setWhetherRequirementReceived(true);
                    programBatchCourseDetail.setWhetherRejected(false);
                    programBatchCourseDetail.setWhetherEnrolled(false);
                    programBatchCourseDetail.setWhetherDeEnrolled(false);
                    programBatchCourseDetail.setWhetherOptional(!wsProgramBatchCourseDetails.getWhetherMandatory());

                    if (wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria() != null && wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria().
                            equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeValue())) {

                        studentCourseEnrollmentService.create(Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()),
                                Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getSectionId()),
                                Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), wsProgramBatchCourseDetails.getSectionType(), !wsProgramBatchCourseDetails.getWhetherMandatory(),
                                false, false, new Date(), null, null, null, false, false);

                        programBatchCourseDetail.setWhetherEnrolled(true);
                    }

                    programBatchCourseDetailsService.create(programBatchCourseDetail);
                } else {
                    programBatchCourseDetailsService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                            Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));
                }
            } else {

                if (wsProgramBatchCourseDetails.getSectionType().equalsIgnoreCase("CourseSection")) {
                    if (wsProgramBatchCourseDetails.getWhetherCourseExempted() != null && wsProgramBatchCourseDetails.getWhetherCourseExempted().equalsIgnoreCase("Exempt")) {
                        if (wsProgramBatchCourseDetails.getAction() != null && wsProgramBatchCourseDetails.getAction().equalsIgnoreCase("Select")) {

                            programBatchCourseDetailsService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));
                            studentCourseEnrollmentService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));

                            programBatchCourseDetail.setWhetherRequirementReceived(true);
                            programBatchCourseDetail.setWhetherRejected(false);
                            programBatchCourseDetail.setWhetherEnrolled(true);
                            programBatchCourseDetail.setWhetherDeEnrolled(false);
                            programBatchCourseDetail.setWhetherOptional(!wsProgramBatchCourseDetails.getWhetherMandatory());
                            programBatchCourseDetailsService.create(programBatchCourseDetail);

                            studentCourseEnrollmentService.create(Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()), Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getSectionId()), Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), wsProgramBatchCourseDetails.getSectionType(),
                                    !wsProgramBatchCourseDetails.getWhetherMandatory(), false, false, new Date(), false, false, null, true, false);
                        } else {
                            StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionVariantPeriodId(Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()), Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), null);
                            studentCourseEnrollment.setWhetherCourseExempted(Boolean.TRUE);
                            studentCourseEnrollmentService.update(studentCourseEnrollment);
                        }
                    } else if (wsProgramBatchCourseDetails.getWhetherCourseExempted() != null && wsProgramBatchCourseDetails.getWhetherCourseExempted().equalsIgnoreCase("UnExempt")) {
                        if (wsProgramBatchCourseDetails.getAction() != null && wsProgramBatchCourseDetails.getAction().equalsIgnoreCase("Select")) {

                            programBatchCourseDetailsService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));
                            studentCourseEnrollmentService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));

                            programBatchCourseDetail.setWhetherRequirementReceived(true);
                            programBatchCourseDetail.setWhetherRejected(false);
                            programBatchCourseDetail.setWhetherEnrolled(false);
                            programBatchCourseDetail.setWhetherDeEnrolled(false);
                            programBatchCourseDetail.setWhetherOptional(!wsProgramBatchCourseDetails.getWhetherMandatory());

                            if (wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria() != null && wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria().
                                    equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeValue())) {

                                studentCourseEnrollmentService.create(Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()),
                                        Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getSectionId()),
                                        Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), wsProgramBatchCourseDetails.getSectionType(), !wsProgramBatchCourseDetails.getWhetherMandatory(),
                                        false, false, new Date(), false, false, null, false, false);

                                programBatchCourseDetail.setWhetherEnrolled(true);
                            }

                            programBatchCourseDetailsService.create(programBatchCourseDetail);
                        } else {
                            StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionVariantPeriodId(Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()), Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), null);
                            studentCourseEnrollment.setWhetherCourseExempted(Boolean.FALSE);
                            studentCourseEnrollmentService.update(studentCourseEnrollment);
                        }
                    } else {
                        if (wsProgramBatchCourseDetails.getAction() != null && wsProgramBatchCourseDetails.getAction().equalsIgnoreCase("Select")) {

                            programBatchCourseDetailsService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));
                            studentCourseEnrollmentService.deleteAllByPeriodAdmissionCourse(Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()),
                                    Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseId()));

                            programBatchCourseDetail.setWhetherRequirementReceived(true);
                            programBatchCourseDetail.setWhetherRejected(false);
                            programBatchCourseDetail.setWhetherEnrolled(false);
                            programBatchCourseDetail.setWhetherDeEnrolled(false);
                            programBatchCourseDetail.setWhetherOptional(!wsProgramBatchCourseDetails.getWhetherMandatory());

                            if (wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria() != null && wsProgramBatchCourseDetails.getStudentCourseEnrollmentCriteria().
                                    equalsIgnoreCase(StudentSelectionOptionEnum.FIRST_COME_FIRST_SERVE_BASIS.getCodeValue())) {

                                studentCourseEnrollmentService.create(Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()),
                                        Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getSectionId()),
                                        Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), wsProgramBatchCourseDetails.getSectionType(), !wsProgramBatchCourseDetails.getWhetherMandatory(),
                                        false, false, new Date(), false, false, null, false, false);

                                programBatchCourseDetail.setWhetherEnrolled(true);
                            }

                            programBatchCourseDetailsService.create(programBatchCourseDetail);
                        }
                    }
                } else {
                    if (wsProgramBatchCourseDetails.getWhetherCourseExempted() != null && wsProgramBatchCourseDetails.getWhetherCourseExempted().equalsIgnoreCase("Exempt")) {
                        StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionVariantPeriodId(Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()), Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), null);
                        studentCourseEnrollment.setWhetherCourseExempted(Boolean.TRUE);
                        studentCourseEnrollmentService.update(studentCourseEnrollment);
                    } else {
                        StudentCourseEnrollment studentCourseEnrollment = studentCourseEnrollmentService.findByAdmissionVariantPeriodId(Long.valueOf(wsProgramBatchCourseDetails.getAdmissionNo()), Long.valueOf(wsProgramBatchCourseDetails.getCourseVariantId()), Long.valueOf(wsProgramBatchCourseDetails.getPeriodId()), null);
                        studentCourseEnrollment.setWhetherCourseExempted(Boolean.FALSE);
                        studentCourseEnrollmentService.update(studentCourseEnrollment);
                    }
                }
            }
        }
        return wsProgramBatchCourseDetailsList.size();
    }
}
