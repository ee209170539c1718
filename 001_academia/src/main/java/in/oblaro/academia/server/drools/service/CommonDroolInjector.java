/*
 * Looks up a common course-level drool service for a template code.
 */
package in.oblaro.academia.server.drools.service;

public interface CommonDroolInjector {

	CommonDroolService getDroolService(String templateCode);

}
