/*
 * Scheduled cleanup that walks the configured temporary directory depth first, deleting files, and
 * any directory left empty, whose creation day is more than one day before today. Each run gets
 * its services from the application context and writes a start entry through logExecutedJobs. It
 * then performs the walk and writes a completion entry on the same log object. Any exception,
 * including an IOException from a failed delete, stops the walk and goes to logJobException, and
 * Quartz does not run two instances at once.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

@DisallowConcurrentExecution
public class FileDeletionJob extends AbstractAcademiaJob {

	private static FileDeletionProperties fileDeletionProperties;

	@Override
	protected void executeInternal(JobExecutionContext context) {
		Date startDateTime = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		FileDeletionProperties fileDeletionPropertiesfile = (FileDeletionProperties) ServerApplicationContextUtil
				.getBeanById("fileDeletionProperties");
		// This runs before the try block, so if the job-name lookup throws, nothing is written
		// through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The object returned here is passed to the completion and failure calls below, so
			// both act on the same log entity.
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true,
					context);
			// With no temp directory configured, nothing is deleted and no completion entry is
			// written.
			if (fileDeletionPropertiesfile.getTempDir() != null) {
				delete(new File(fileDeletionPropertiesfile.getTempDir()));
				logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
			}
		} catch (Exception exception) {
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Children are handled before their parent is checked, so a directory can be removed in the
	 * same pass that empties it; a null or missing path returns at once.
	 */
	public void delete(File file) throws IOException {
		if ((file == null) || (!file.exists())) {
			return;
		}
		// Attributes are read once, before recursion, so a directory's age check uses its own
		// creation time and not that of its children.
		BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
		if (file.isDirectory()) {
			if (file.list().length == 0) {

				if (isDelete(attributes)) {
					Files.delete(file.toPath());
				}

			} else {

				String[] files = file.list();
				for (String temp : files) {
					File fileDelete = new File(file, temp);
					delete(fileDelete);
				}
				// The directory is listed again because children not yet old enough stay behind
				// and keep it from being deleted.
				if (file.list().length == 0) {
					if (isDelete(attributes)) {
						Files.delete(file.toPath());
					}
				}
			}
		} else {
			if (isDelete(attributes)) {
				Files.delete(file.toPath());
			}

		}

	}

	// true when the entry was created more than one day ago
	private boolean isDelete(BasicFileAttributes attributes) {
		// Both sides are whole days since the epoch in UTC: an entry created on day 100 is deleted
		// on day 102 (difference 2) but kept on day 101 (difference 1).
		return (((new Date().getTime() / (24 * 60 * 60 * 1000))
				- attributes.creationTime().to(TimeUnit.DAYS)) > 1) ? Boolean.TRUE : Boolean.FALSE;
	}

}
