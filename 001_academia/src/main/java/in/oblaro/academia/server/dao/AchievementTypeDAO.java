/*
 * Declares Long-keyed persistence for AchievementType with one single-result method keyed by a
 * name String.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AchievementType;

public interface AchievementTypeDAO extends GenericDAO<AchievementType, Long> {

	AchievementType findOrCreateAchievementTypeForNSC(String name);
}
