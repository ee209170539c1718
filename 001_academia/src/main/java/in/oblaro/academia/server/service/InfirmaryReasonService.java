/*
 * Declares InfirmaryReason reads: a grid driven by DataListCriteria, and a list for one
 * InfirmaryType.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InfirmaryReason;

import java.util.List;

public interface InfirmaryReasonService extends GenericService<InfirmaryReason> {
    List<InfirmaryReason> gridData(DataListCriteria dataListCriteria);

    /**
     * The parameter is named illness but accepts any InfirmaryType value.
     */
    List<InfirmaryReason> findAllByType(InfirmaryType illness);
}
