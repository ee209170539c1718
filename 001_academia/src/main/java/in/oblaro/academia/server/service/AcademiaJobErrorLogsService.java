package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademiaJobErrorLogs;

/**
 * Stores a job error entry and returns a Long.
 */
public interface AcademiaJobErrorLogsService extends GenericService<AcademiaJobErrorLogs>{

	/**
	 * Create log for Job Error occurred
	 * @param jobErrorLogs
	 * @return
	 *
	 */
	Long saveJobErrorLogs(AcademiaJobErrorLogs jobErrorLogs);

}
