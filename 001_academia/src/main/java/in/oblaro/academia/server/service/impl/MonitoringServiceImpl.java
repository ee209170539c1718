/*
 * Runs health probes on the application instance and on the database, timing each, recording its
 * outcome in the shared MetricsCalculator and filling a HealthCheckResponseModel with status,
 * elapsed time, throughput and error percentage.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.model.HealthCheckResponseModel;
import in.oblaro.academia.server.service.MonitoringService;
import in.oblaro.academia.server.util.MetricsCalculator;

import java.sql.Connection;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MonitoringServiceImpl implements MonitoringService {

	@Autowired
	private MetricsCalculator metrics;

	/**
	 * The pooled data source chosen by the bean name c3p0DataSource; the database probe borrows
	 * its connections from here.
	 */
	@Autowired
	@Qualifier("c3p0DataSource")
	private DataSource dataSource;

	/**
	 * The try block only sets success fields, so the outcome is up with code 200 unless a setter
	 * or metrics.record throws.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void checkInstance() {
		HealthCheckResponseModel response = new HealthCheckResponseModel();
		long start = System.currentTimeMillis();

		try {
			response.setUp(true);
			response.setStatusCode(200);
			response.setError(null);
			metrics.record(true);
		} catch (Exception e) {
			response.setUp(false);
			response.setStatusCode(500);
			response.setError(e.getMessage());
			metrics.record(false);
		}

		// Elapsed time is taken after the metrics update; a start of 1000 ms and an end of 1035 ms
		// give 35.
		response.setResponseTimeMs(System.currentTimeMillis() - start);
		// Read after record, so the figures already include this check.
		response.setThroughput(metrics.throughput());
		response.setErrorPercentage(metrics.errorPercentage());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public void checkDatabase() {
		HealthCheckResponseModel response = new HealthCheckResponseModel();
		long start = System.currentTimeMillis();

		// Try-with-resources closes the connection, returning it to the pool, whether the query
		// succeeds or throws; a failed borrow also lands in the catch and gives a 500.
		try (Connection con = dataSource.getConnection()) {
			con.prepareStatement("SELECT 1").execute();
			response.setUp(true);
			response.setStatusCode(200);
			response.setError(null);
			metrics.record(true);
		} catch (Exception e) {
			response.setUp(false);
			response.setStatusCode(500);
			response.setError(e.getMessage());
			metrics.record(false);
		}

		response.setResponseTimeMs(System.currentTimeMillis() - start);
		response.setThroughput(metrics.throughput());
		response.setErrorPercentage(metrics.errorPercentage());
	}

	
}
