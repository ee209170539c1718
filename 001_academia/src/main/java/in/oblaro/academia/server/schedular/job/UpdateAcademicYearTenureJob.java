/*
 * Quartz job that moves each location purpose whose year tenure has expired onto the first tenure
 * the service returns for its academic year after the current tenure's till date. Purposes without
 * a tenure are skipped. When no later tenure exists, the year name goes into a set, and after the
 * loop one mail is sent per distinct name. Log calls bracket the run, with an extra success log
 * after each purpose is updated.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.AcademyYearTenure;
import in.oblaro.academia.server.helper.MailUtil;
import in.oblaro.academia.server.service.AcademyLocationPurposeService;
import in.oblaro.academia.server.service.AcademyYearTenureService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/*
 * This job moves each location purpose to the next academic year tenure once its current tenure has expired.
 */

@DisallowConcurrentExecution
public class UpdateAcademicYearTenureJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) {
		
		Date startDateTime = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = ((QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService"));
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademyLocationPurposeService academyLocationPurposeService = ((AcademyLocationPurposeService) ServerApplicationContextUtil.getBeanById("academyLocationPurposeService"));
		AcademyYearTenureService academyYearTenureService = ((AcademyYearTenureService) ServerApplicationContextUtil.getBeanById("academyYearTenureService"));
		MailUtil mailUtil = (MailUtil) ServerApplicationContextUtil.getBeanById("mailUtil");
		// Purposes are loaded before the try, so a failure here, like one in the bean lookups
		// above, is not recorded by logJobException.
		List<AcademyLocationPurpose> academyLocationPurposes = academyLocationPurposeService.findAll();
		
		AcademyYearTenure academyYearTenure =  null;
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		// A set, so an academic year shared by several purposes without a next tenure produces one
		// mail, not several.
		Set<String> academyYearNames = new HashSet<String>(0);
		try {

			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, Boolean.FALSE, academiaJobDetailLogs, Boolean.TRUE, context);		
			for(AcademyLocationPurpose academyLocationPurpose : academyLocationPurposes) {
				// A purpose with no tenure is neither updated nor reported.
				if(academyLocationPurpose.getAcademyYearTenure() == null) {
					continue;
				}
				Long academyYearTenureId = academyLocationPurpose.getAcademyYearTenure().getId();
				Long academyYearId = academyLocationPurpose.getAcademyYear().getId();
			
				boolean isExpired = academyYearTenureService.isExpired(academyYearTenureId);
				if (isExpired == true) {
					// Only the first returned tenure is used, so the service's ordering decides
					// which later tenure is chosen.
					List<AcademyYearTenure> academyYearTenures = academyYearTenureService.getNextAcademyYearTenure(academyYearId,academyLocationPurpose.getAcademyYearTenure().getTillDate());
					// Reset on each pass so a tenure found for an earlier purpose is not applied
					// to this one.
					academyYearTenure = null;
					if(academyYearTenures != null && academyYearTenures.size()>0) {
						academyYearTenure = academyYearTenures.get(0);
					}
					if(academyYearTenure == null) {
						academyYearNames.add(academyLocationPurpose.getAcademyYear().getYearName());
						continue;
					}
					academyLocationPurpose.setAcademyYearTenure(academyYearTenure);
					academyLocationPurposeService.update(academyLocationPurpose);
					// Written after each updated purpose, reusing the same log object.
					academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, Boolean.TRUE, academiaJobDetailLogs, Boolean.FALSE);
				}
			}
			if(academyYearNames.size() != 0) {
				// report academic years that have no successive tenure
				for(String academyYearName : academyYearNames) {
					// The inner try keeps one failed mail from skipping the remaining year names
					// or the final log; the failure is wrapped and logged.
					try {
						mailUtil.sendMail(jobName+" | Academic Year Tenure is not configured","For academic year '"+academyYearName+"' ,successive academic tenure not setup.");
					}catch(Exception mailException) {
						Exception exception = new Exception("Mailing Exception in UpdateAcademicTenureJob", mailException);
						logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
					}
				}
			}
			logExecutedJobs(startDateTime, jobName, Boolean.TRUE, academiaJobDetailLogs, Boolean.FALSE);

		} catch (Exception exception) {
			// Failures from the loop are logged here and not rethrown.
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}

	}
}
