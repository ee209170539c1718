/*
 * Spring bean that builds a new ApplicationProgramStageStatus record from an application program
 * stage, not persisted here, copying the stage's current status and taking its last updater as the
 * approver.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;

import java.util.Date;

import org.springframework.stereotype.Component;

@Component("admissionProcessHelper")
public class AdmissionProcessHelper
{

	public ApplicationProgramStageStatus getApplicationProgramStageStatus(ApplicationProgramStage applicationProgramStage)
	{
		ApplicationProgramStageStatus applicationProgramStageStatus = new ApplicationProgramStageStatus();
		applicationProgramStageStatus.setApplicationProgramStage(applicationProgramStage);
		applicationProgramStageStatus.setApprovedBy(applicationProgramStage.getLastUpdatedBy());
		// The approval date is the time of this call, not the stage's own update time.
		applicationProgramStageStatus.setApprovedDate(new Date());
		applicationProgramStageStatus.setStatus(applicationProgramStage.getCurrentStatus());
		return applicationProgramStageStatus;
	}

}
