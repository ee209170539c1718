/*
 * Exposes the single entry point that CASIntegrationJob invokes each run.
 */
package in.oblaro.academia.server.cas.service;

public interface CASIntegrationService {

	void processCASIntegration();

}
