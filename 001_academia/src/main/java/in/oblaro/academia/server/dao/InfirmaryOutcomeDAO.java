/*
 * Declares one lookup returning InfirmaryOutcome records filtered by an InfirmaryType enum value.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.server.entity.InfirmaryOutcome;

import java.util.List;

public interface InfirmaryOutcomeDAO extends GenericDAO<InfirmaryOutcome, Long>{

	List<InfirmaryOutcome> findAllByType(InfirmaryType type);

}
