/*
 * Binds GenericService to ActivityDurationType without adding any further methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ActivityDurationType;

public interface ActivityDurationTypeService extends GenericService<ActivityDurationType> {
}
