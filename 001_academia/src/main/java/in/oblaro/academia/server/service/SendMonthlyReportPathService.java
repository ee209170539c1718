/*
 * Adds one void trigger, taking a Long id, to GenericService for SendMonthlyReportPath.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SendMonthlyReportPath;

public interface SendMonthlyReportPathService extends GenericService<SendMonthlyReportPath>  {
	void triggerEmailMail(Long id);
	
	
}
