package in.oblaro.academia.server.rs;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.ws.rs.Path;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component ("applicationResource")
@Path("/application")
public class ApplicationResource {

    @Autowired
    @Qualifier("applicationService")
    private ApplicationService applicationService;

   
    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

    @Autowired
    private AdmissionService admissionService;

    @Autowired
    private OrganizationService organizationService;


    // Unless the organization allows enrollment, rejects full-time programs for applicants
    // whose existing student already holds an active full-time admission.
    private void validatePrograms(List<WSApplicationProgram> wsApplicationPrograms) {
        // Only an exact TRUE flag skips validation, so a null flag still runs the checks.
        if(this.organizationService.findOrganization().getWhetherEnrollmentAllowed() == Boolean.TRUE) {
            return;
        }
        List<Long> ids = new ArrayList<>(wsApplicationPrograms.size());
        for (WSApplicationProgram wsApplicationProgram: wsApplicationPrograms) {
            ids.add(wsApplicationProgram.getProgBatchSeatConfigId());
        }
        Boolean whetherFullTimeProgram = false;
        List<ProgramBatchSeatConfiguration> programBatchSeatConfigurations = this.programBatchSeatConfigurationService.findByIds(ids);
        for (ProgramBatchSeatConfiguration programBatchSeatConfiguration : programBatchSeatConfigurations) {
            // Only batches flagged FALSE count as full-time, so a null part-time flag does not
            // trigger the check.
            if(programBatchSeatConfiguration.getBatch().getBatchPartTime() == Boolean.FALSE) {
                whetherFullTimeProgram = true;
                break;
            }
        }
        // With no full-time program requested, existing admissions are irrelevant.
        if(!whetherFullTimeProgram) {
            return;
        }
        // Each application is checked once, even when it lists several programs.
        Set<Long> applicationIds = new HashSet<>(wsApplicationPrograms.size());
        for (WSApplicationProgram wsApplicationProgram: wsApplicationPrograms) {
            if(applicationIds.contains(wsApplicationProgram.getApplicationId())) {
                continue;
            }
            applicationIds.add(wsApplicationProgram.getApplicationId());
            checkMultipleFullTimePrograms(wsApplicationProgram);
        }
    }


    // Throws a validation exception (ALREADY_FULL_TIME_PROGRAM_EXIST) when the application's
    // existing student has an active full-time admission.
    private void checkMultipleFullTimePrograms(WSApplicationProgram wsApplicationProgram) {
        Application application = this.applicationService.findById(wsApplicationProgram.getApplicationId());
        Student existingStudent = application.getExistingStudent();
        // New applicants with no existing student cannot already hold an admission.
        if(existingStudent == null) {
            return;
        }
        List<Admission> admisionList = this.admissionService.findByStudentId(existingStudent.getId());
        for (Admission admission : admisionList) {
            // Inactive admissions and part-time batches never block the new application.
            if(admission.getActiveStatus() == Boolean.TRUE && !admission.getBatch().getBatchPartTime())  {
                throw new AcademiaApplicationException("ALREADY_FULL_TIME_PROGRAM_EXIST", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
    }

    // Assigns an owner only once and never replaces one already set.
    private void setApplicationOwner(Long applicationId) {
        Application application = this.applicationService.findById(applicationId);
        if(application.getApplicationOwner() != null)  {
            return;
        }
        // Saved only when an owner was just assigned.
        this.applicationService.setApplicantOwner(application);
        this.applicationService.update(application);
    }
}
