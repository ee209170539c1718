/*
 * Looks up the ATKT drool service that handles a template code.
 */
package in.oblaro.academia.server.drools.service;

public interface ExamAtktDroolInjector {

	ExamAtktDroolService getDroolService(String templateCode);

}
