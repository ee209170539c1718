/*
 * Looks up the batch-level SGPA/CGPA drool service for a template code.
 */
package in.oblaro.academia.server.drools.service;

public interface BatchLevelSgpaCgpaCommonDroolInjector {

	BatchLevelSgpaCgpaCommonDroolService getDroolService(String templateCode);

}
