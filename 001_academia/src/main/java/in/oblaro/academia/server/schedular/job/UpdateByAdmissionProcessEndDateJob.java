/*
 * Scheduled Quartz job that walks the program selection processes returned by
 * findAllProgramSelectionProcessesForEndAdmissionProcess and switches off the form sale, form
 * submission, admission offer and admission-open flags whose date window no longer includes today.
 * Today and every bound are cut to midnight through one yyyy-MM-dd formatter, so only calendar
 * days are compared. Each process is also marked as not allowing replacement and is saved through
 * the service, whether or not any flag changed. Two logExecutedJobs calls share one log entry
 * around the work, and any failure goes to logJobException with that entry.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Quartz will not start this job definition again while a run of it is still in progress.
 */
@DisallowConcurrentExecution
public class UpdateByAdmissionProcessEndDateJob extends AbstractAcademiaJob {
	
	
	@Override
	protected void executeInternal(JobExecutionContext context) {
		
		ProgramSelectionProcessService programSelectionProcessService = (ProgramSelectionProcessService) ServerApplicationContextUtil.getBeanById("programSelectionProcessService");
		
		Date startDateTime = new Date();
		String jobClassName = this.getClass().getName();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

	    // The name is looked up by this class name before the try, so a failure here leaves
	    // executeInternal without reaching logJobException.
	    String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
	    
	    AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
	    Date currentDate = new Date();
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try 
		{
			// Formatting to yyyy-MM-dd and parsing back drops the time of day, which gives today
			// at 00:00 in the default time zone. If this fails, the error is logged with no entry
			// and currentDate keeps the full current time.
			currentDate = formatter.parse(formatter.format(new Date()));
		} 
		catch (ParseException exception) 
		{
			logJobException(startDateTime, jobName, exception, null);
		}
		try
		{
			// The returned entry replaces the blank one and is reused by the closing
			// logExecutedJobs call and by logJobException.
			academiaJobDetailLogs = logExecutedJobs( startDateTime, jobName,
					  false , academiaJobDetailLogs, true, context);
			List<ProgramSelectionProcess> programSelectionProcessList = programSelectionProcessService.findAllProgramSelectionProcessesForEndAdmissionProcess();
			for(ProgramSelectionProcess programSelectionProcess : programSelectionProcessList)
			{
				Set<ApplicationSettingConfiguration> applicationSettingConfigurationSet = programSelectionProcess.getApplicationSettingConfiguration();
				Set<ProgramSelectionProcesAdmissionConfiguration> progSelProcessAdmConfigurationSet = programSelectionProcess.getProgramSelectionProcesAdmissionConfiguration();
				if(!applicationSettingConfigurationSet.isEmpty())
				{
					Date formSaleStartDate;
					Date formSaleEndDate;
					Date formSubmissionStartDate;
					Date formSubmissionEndDate;
					// Each configuration is checked on its own, and any one outside its window
					// clears the flag. This job never sets a flag back to true.
					for(ApplicationSettingConfiguration applicationSettingConfiguration : applicationSettingConfigurationSet)
					{
						formSaleStartDate = applicationSettingConfiguration.getFormSaleStartDate();
						formSaleEndDate = applicationSettingConfiguration.getFormSaleEndDate();
						formSubmissionStartDate = applicationSettingConfiguration.getFormSubmissionStartDate();
						formSubmissionEndDate = applicationSettingConfiguration.getFormSubmissionEndDate();
						if(formSaleStartDate != null)
						{
							// Each bound is cut to its day as well, so a window ending at 18:00
							// yesterday becomes yesterday 00:00. A null bound stays null, which
							// skips the check that needs it.
							formSaleStartDate = formatter.parse(formatter.format(formSaleStartDate));
						}
						if(formSaleEndDate != null)
						{
							formSaleEndDate = formatter.parse(formatter.format(formSaleEndDate));
						}
						if(formSubmissionStartDate != null)
						{
							formSubmissionStartDate = formatter.parse(formatter.format(formSubmissionStartDate));
						}
						if(formSubmissionEndDate != null)
						{
							formSubmissionEndDate = formatter.parse(formatter.format(formSubmissionEndDate));
						}
						
						// Both bounds are inclusive, so a start or end day equal to today keeps
						// the flag. Example: end yesterday 00:00 and today 00:00 give compareTo >
						// 0, so form sale is turned off. A window missing either date never clears
						// the flag.
						if(formSaleStartDate != null && formSaleEndDate != null && (currentDate.compareTo(formSaleStartDate) < 0 || currentDate.compareTo(formSaleEndDate) > 0))
						{
							programSelectionProcess.setFormSaleStatus(Boolean.FALSE);
						}
						if(formSubmissionStartDate != null && formSubmissionEndDate != null && (currentDate.compareTo(formSubmissionStartDate) < 0 || currentDate.compareTo(formSubmissionEndDate) > 0))
						{
							programSelectionProcess.setFormSubmissionStatus(Boolean.FALSE);
						}
					}
				}
				if(!progSelProcessAdmConfigurationSet.isEmpty())
				{
					Date admissionOfferStartDate;
					Date admissionOfferEndDate;
					Date admissionProcessStartDate;
					Date admissionProcessEndDate;
					for(ProgramSelectionProcesAdmissionConfiguration progSelProcessAdmConfiguration : progSelProcessAdmConfigurationSet)
					{
						admissionOfferStartDate = progSelProcessAdmConfiguration.getAdmissionOfferStartDate();
						admissionOfferEndDate = progSelProcessAdmConfiguration.getAdmissionOfferEndDate();
						admissionProcessStartDate = progSelProcessAdmConfiguration.getAdmissionProcessStartDate();
						// The admission process window ends at the last date for admission.
						admissionProcessEndDate = progSelProcessAdmConfiguration.getLastDateForAdmission();
						if(admissionOfferStartDate != null)
						{
							admissionOfferStartDate = formatter.parse(formatter.format(admissionOfferStartDate));
						}
						if(admissionOfferEndDate != null)
						{
							admissionOfferEndDate = formatter.parse(formatter.format(admissionOfferEndDate));
						}
						if(admissionProcessStartDate != null)
						{
							admissionProcessStartDate = formatter.parse(formatter.format(admissionProcessStartDate));
						}
						if(admissionProcessEndDate != null)
						{
							admissionProcessEndDate = formatter.parse(formatter.format(admissionProcessEndDate));
						}
						
						// This is the same inclusive day check as for the form windows, applied to
						// the admission offer and admission process windows.
						if(admissionOfferStartDate != null && admissionOfferEndDate != null && (currentDate.compareTo(admissionOfferStartDate) < 0 || currentDate.compareTo(admissionOfferEndDate) > 0))
						{
							programSelectionProcess.setAdmissionOfferStatus(Boolean.FALSE);
						}
						if(admissionProcessStartDate != null && admissionProcessEndDate != null && (currentDate.compareTo(admissionProcessStartDate) < 0 || currentDate.compareTo(admissionProcessEndDate) > 0))
						{
							programSelectionProcess.setWhetherAdmissionOpen(Boolean.FALSE);
						}
					}
				}
				// Set for every process in the list, whatever the outcome of the date checks.
				programSelectionProcess.setWhetherReplacementAllowed(false);
				// Each process is saved as soon as it is handled. An exception partway through,
				// such as a ParseException, stops the loop after the earlier processes have
				// already gone to update.
				programSelectionProcessService.update(programSelectionProcess);
			}
			logExecutedJobs(startDateTime, jobName, 
					true, academiaJobDetailLogs, false);

		}
		catch (Exception exception)
		{
			// Any exception in the loop, including a failed date parse, ends the run here with the
			// entry created at the start.
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs); 
		}
	}

}
