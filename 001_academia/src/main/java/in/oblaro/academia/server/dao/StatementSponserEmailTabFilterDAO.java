/*
 * Supplies a grid list and a total count for StatementSponserEmailTabFilter, and returns the same
 * StatementEmailTabFilterModel rows as the non-sponsor filter DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.entity.StatementSponserEmailTabFilter;

import java.util.List;

public interface StatementSponserEmailTabFilterDAO extends GenericDAO<StatementSponserEmailTabFilter, Long> {

	List<StatementEmailTabFilterModel> findGridDataForStatementSponserEmailTabFilter(DataListCriteria gridCriteria);

	/**
	 * The count takes no criteria, so it cannot reflect the grid filter.
	 */
	Long findGridDataForStatementSponserEmailTabFilterTotalCount();
}
