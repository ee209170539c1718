/*
 * Binds GenericService to the AchievementType entity and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AchievementType;

public interface AchievementTypeService extends GenericService<AchievementType> {
}
