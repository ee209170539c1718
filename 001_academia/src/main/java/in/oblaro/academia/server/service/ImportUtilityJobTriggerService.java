/*
 * Wraps QrtzTriggers in a service with a forceRun that returns a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.QrtzTriggers;

public interface ImportUtilityJobTriggerService extends GenericService<QrtzTriggers> {
    String forceRun(Long triggerId);
}
