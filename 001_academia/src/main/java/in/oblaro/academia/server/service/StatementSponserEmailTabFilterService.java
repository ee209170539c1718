package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.CriteriaJsonListModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.entity.StatementSponserEmailTabFilter;

import java.util.List;

/**
 * Has the same method shapes as StatementEmailTabFilterService, including its
 * StatementEmailTabFilterModel, but is bound to StatementSponserEmailTabFilter.
 */
public interface StatementSponserEmailTabFilterService extends GenericService<StatementSponserEmailTabFilter>{

	public Long saveFilterDetial(StatementEmailTabFilterModel stf) throws Exception;

	public GridData<StatementEmailTabFilterModel> findGridDataForStatementSponserEmailTabFilter(Long id, int page_no,
			String columnToSort);

	/**
	 * Also throws a checked Exception that callers must handle.
	 */
	public List<Long> findStudentIdsForSOAEmailTab(CriteriaJsonListModel criteria) throws Exception;

}
