/*
 * Declares DeficitCredit lookups: a name-filtered list that also takes a DataListCriteria, a count
 * for the same name filter, and GradesGroup rows fetched by a primitive long id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DeficitCredit;
import in.oblaro.academia.server.entity.GradesGroup;

import java.util.List;

public interface DeficitCreditDAO extends GenericDAO<DeficitCredit, Long> {

	List<DeficitCredit> findDeficitCredit(String name, DataListCriteria criteria);

	Long findTotalDeficitCreditCount(String name);

	List<GradesGroup> findByGradesGroupId(long id);

}
