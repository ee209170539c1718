/*
 * Binds GenericService to the ActivityType entity and declares nothing more.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ActivityType;

public interface ActivityService extends GenericService<ActivityType> {
}
