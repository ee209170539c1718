/*
 * Service contract for ApplicationTimeline entities, with only the inherited GenericService
 * operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationTimeline;

public interface ApplicationTimelineService extends GenericService<ApplicationTimeline> {

}
