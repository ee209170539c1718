/*
 * Single entry point the scheduled SAGE job calls, passing its configured job name.
 */
package in.oblaro.academia.server.sage.service;

public interface SAGEIntegrationService {

	void generateSAGECSVFile(String jobName);

}
