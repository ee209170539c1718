/*
 * Service contract for AttainmentLevel entities within a grade scheme, with a paged grid, a
 * percentage range listing and a uniqueness check.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AttainmentLevel;

import java.util.List;

public interface AttainmentLevelService extends GenericService<AttainmentLevel> {

    List<AttainmentLevel> gridData(DataListCriteria dataListCriteria, Long id);

    /**
     * Returns the matching levels instead of a boolean, so the caller decides what a non-empty
     * result means.
     */
    List<AttainmentLevel> checkUniqueness(Double minPercentage, Double maxPercentage, Long gradeSchemeId);

    List<AttainmentLevel> findAllPercentageRange(Long id);
}
