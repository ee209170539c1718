/*
 * Declares InfirmaryReason queries: a criteria-driven grid page and a list filtered by
 * InfirmaryType, the same filter InfirmaryOutcomeDAO offers.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.InfirmaryType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InfirmaryReason;

import java.util.List;

public interface InfirmaryReasonDAO extends GenericDAO<InfirmaryReason, Long> {

	List<InfirmaryReason> gridData(DataListCriteria listCriteria);

	List<InfirmaryReason> findAllByType(InfirmaryType type);

}
