/*
 * Declares a grid query scoped to a student and period, and a Boolean validation over five ids,
 * for NonAcademicAchievements.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.NonAcademicAchievements;

import java.util.List;

public interface NonAcademicAchievementsService extends GenericService<NonAcademicAchievements> {

    List<NonAcademicAchievements> gridData(DataListCriteria dataListCriteria, Long periodId, Long studentId);

    /**
     * Returns a boxed Boolean, so unboxing a null result throws NullPointerException.
     */
    Boolean validateNonAcademicAchievements(Long nonAcademicMajorId, Long studentId, Long periodId, Long rewardId, Long fieldId);
}
