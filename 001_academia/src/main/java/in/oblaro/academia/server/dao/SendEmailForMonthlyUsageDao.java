/*
 * Declares data access keyed by Long over the MonthlyReportCount entity from the messaging
 * package, returning NameValueModel rows for a given month and year.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.messaging.entity.MonthlyReportCount;

import java.util.List;

public interface SendEmailForMonthlyUsageDao extends GenericDAO<MonthlyReportCount, Long> {

	/**
	 * Month and year arrive as strings, with the Boolean isMonthlyData passed alongside them.
	 */
	List<NameValueModel> monthlyDataForMonthlyUsages(Boolean isMonthlyData, String monthData, String yearData);
	List<NameValueModel> monthlyUserLoginData(String monthData, String yearData);

	/**
	 * Takes no arguments and returns one String.
	 */
	String getClientName();
}
