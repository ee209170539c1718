/*
 * Extends the messaging module's MsgGenericService for MonthlyReportCount, not GenericService, and
 * adds one void send method.
 */
package in.oblaro.academia.server.service;

import in.oblaro.messaging.entity.MonthlyReportCount;
import in.oblaro.messaging.service.MsgGenericService;

public interface SendEmailForMonthlyUsageService extends MsgGenericService<MonthlyReportCount> {

	void sendEmailForMonthlyUsageData();

}
