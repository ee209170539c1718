/*
 * Declares InfirmaryOutcome listings, either all outcomes or only those of one InfirmaryType.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.server.entity.InfirmaryOutcome;

import java.util.List;

public interface InfirmaryOutcomeService extends GenericService<InfirmaryOutcome> {

    List<InfirmaryOutcome> findAll();
    List<InfirmaryOutcome> findAllByType(InfirmaryType infirmaryType);
}
