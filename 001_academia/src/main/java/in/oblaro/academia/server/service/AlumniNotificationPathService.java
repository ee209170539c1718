package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AlumniNotification;

import java.nio.file.Path;

/**
 * The Interface AlumniNotificationPathService.
 */
public interface AlumniNotificationPathService extends GenericService<AlumniNotification> {

	/**
	 * Gets the report path.
	 *
	 * @return the report path
	 */
	Path getReportPath();

}
