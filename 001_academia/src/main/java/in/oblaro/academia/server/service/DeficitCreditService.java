/*
 * Counts deficit credits for a boolean-type string, pages through them by search text and list
 * criteria, and loads grade groups by grades group id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DeficitCredit;
import in.oblaro.academia.server.entity.GradesGroup;

import java.util.List;

/**
 * The grade group lookup takes a primitive long, so a null id cannot be passed to it.
 */
public interface DeficitCreditService extends GenericService<DeficitCredit> {

    /**
     * @param omBooleanType
     * @return
     */
    Long findTotalDeficitCreditCount(String omBooleanType);

    /**
     * @param searchText
     * @param criteria
     * @return
     */
    List<DeficitCredit> findDeficitCredit(String searchText,
            DataListCriteria criteria);

    /**
     * @param gradesGroupId
     * @return
     */
    List<GradesGroup> findByGradesGroupId(long gradesGroupId);
}
