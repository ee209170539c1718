/*
 * Scheduled Quartz job that walks every program selection process from
 * findAllProgramSelectionProcesses and turns on the form sale, form submission, admission offer
 * and admission-open flags whose window contains today. Any configuration in range sets its flag
 * to true, and nothing here sets a flag to false, so a flag that is already true stays true. Each
 * process is then marked as allowing replacement and saved. Two logExecutedJobs calls share one
 * log entry around the work, and failures go to logJobException.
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
public class UpdateByAdmissionProcessStartDateJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) {
		
		ProgramSelectionProcessService programSelectionProcessService = (ProgramSelectionProcessService) ServerApplicationContextUtil.getBeanById("programSelectionProcessService");
		
		String jobClassName = this.getClass().getName();

		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

	    // This lookup happens before the try, so a failure here leaves the method without any job
	    // log.
	    String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
	    
	    Date startDateTime = new Date();
	    Date currentDate = new Date();
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try 
		{
			// This gives today at 00:00. If parsing fails, the error is logged without an entry
			// and the full current time is used for every comparison.
			currentDate = formatter.parse(formatter.format(new Date()));
		} 
		catch (ParseException exception) 
		{
			logJobException(startDateTime, jobName, exception, null);
		}
	    AcademiaJobDetailLogs academiaJobDetailLogs =  new AcademiaJobDetailLogs();
	 
	    try
	    {	   	
	    	// The entry returned here goes to the closing call and to logJobException.
	    	academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName,
					false, academiaJobDetailLogs, true, context);
			// Unlike the end-date job, this loads every process rather than a filtered list.
			List<ProgramSelectionProcess> programSelectionProcessList = programSelectionProcessService.findAllProgramSelectionProcesses();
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
					// Each configuration is checked separately, and one in-range configuration is
					// enough to set a flag.
					for(ApplicationSettingConfiguration applicationSettingConfiguration : applicationSettingConfigurationSet)
					{
						formSaleStartDate = applicationSettingConfiguration.getFormSaleStartDate();
						formSaleEndDate = applicationSettingConfiguration.getFormSaleEndDate();
						formSubmissionStartDate = applicationSettingConfiguration.getFormSubmissionStartDate();
						formSubmissionEndDate = applicationSettingConfiguration.getFormSubmissionEndDate();
						// Start dates are truncated to their day and end dates are compared as
						// stored, with both bounds inclusive. With today at 00:00, a start stamped
						// 09:00 today is matched on today's run. An end stamped 18:00 today still counts.
						if(formSaleStartDate != null && formSaleEndDate != null && (currentDate.compareTo(formatter.parse(formatter.format(formSaleStartDate))) >= 0 && currentDate.compareTo(formSaleEndDate) <= 0))
						{
							programSelectionProcess.setFormSaleStatus(Boolean.TRUE);
						}
						if(formSubmissionStartDate != null && formSubmissionEndDate != null && (currentDate.compareTo(formatter.parse(formatter.format(formSubmissionStartDate))) >= 0 && currentDate.compareTo(formSubmissionEndDate) <= 0))
						{
							programSelectionProcess.setFormSubmissionStatus(Boolean.TRUE);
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
						admissionProcessEndDate = progSelProcessAdmConfiguration.getLastDateForAdmission();
						// The same rule applies as for the form windows: the start day is
						// truncated, the end is compared as stored, and both bounds are inclusive.
						// The admission-open window ends at the last date for admission.
						if(admissionOfferStartDate != null && admissionOfferEndDate != null && (currentDate.compareTo(formatter.parse(formatter.format(admissionOfferStartDate))) >= 0 && currentDate.compareTo(admissionOfferEndDate) <= 0))
						{
							programSelectionProcess.setAdmissionOfferStatus(Boolean.TRUE);
						}
						if(admissionProcessStartDate != null && admissionProcessEndDate != null && (currentDate.compareTo(formatter.parse(formatter.format(admissionProcessStartDate))) >= 0 && currentDate.compareTo(admissionProcessEndDate) <= 0))
						{
							programSelectionProcess.setWhetherAdmissionOpen(Boolean.TRUE);
						}
					}
				}
				// Replacement is allowed on every process in the list, whether or not any window
				// matched.
				programSelectionProcess.setWhetherReplacementAllowed(true);
				// Processes are saved one at a time, so an exception on a later one leaves the
				// earlier updates already issued.
				programSelectionProcessService.update(programSelectionProcess);
			}
			logExecutedJobs(startDateTime, jobName, 
					true, academiaJobDetailLogs, false);

	    }
	    catch(Exception exception)
	    {
	    	// A ParseException from a truncation inside the conditions ends the whole run here.
	    	logJobException(startDateTime, jobName, exception, academiaJobDetailLogs) ;
	    }  
	}
}
