/*
 * Scheduled Quartz job that deactivates every currency exchange rate the rate service reports as
 * expired. All returned rates first have their status set to false in memory. They are then saved
 * together with a single updateAll call, rather than one update per record. Before the work,
 * logExecutedJobs opens a log record. The record it returns is reused for the completion entry, or
 * passed to logJobException if anything in the try block throws.
 */
package in.oblaro.academia.server.schedular.job.expire;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.CurrencyExchangeRate;
import in.oblaro.academia.server.rs.CurrencyExchangeRateService;
import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Expire All Currency Exchange Rates which are Non Active
 */
@DisallowConcurrentExecution
public class ExpireCurrencyRateExchangeJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) {

		Date startDateTime = new Date();

		// JOB NAME
		String jobName = getClass().getSimpleName();

		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			// logic to write log in AcademiaJobDetailLogs
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true);

			// The service is looked up inside the try block, so a failure to obtain it is caught
			// and passed to logJobException with the opening log record.
			CurrencyExchangeRateService currencyExchangeRateService = ((CurrencyExchangeRateService) ServerApplicationContextUtil.getBeanById(
					"currencyExchangeRateService"));

			List<CurrencyExchangeRate> currencyExchangeRates = currencyExchangeRateService.findAllExpired();

			currencyExchangeRates.stream().forEach(currencyExchangeRate -> {

				currencyExchangeRate.setStatus(false);
			});

			currencyExchangeRateService.updateAll(currencyExchangeRates);

			// logic to write log in AcademiaJobDetailLogs
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {

			// logic to write log in AcademiaJobDetailLogs
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}
	}

}
