package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.CriteriaJsonListModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.entity.StatementEmailTabFilter;

import java.util.List;

public interface StatementEmailTabFilterService extends GenericService<StatementEmailTabFilter>{

	/**
	 * Declares a checked Exception, so every caller must catch or rethrow it.
	 */
	public Long saveFilterDetial(StatementEmailTabFilterModel stf) throws Exception;

	/**
	 * page_no is a primitive int and cannot be null.
	 */
	public GridData<StatementEmailTabFilterModel> findGridDataForStatementEmailTabFilter(Long id, int page_no,
			String columnToSort);

	public List<Long> findStudentIdsForSOAEmailTab(CriteriaJsonListModel criteria) throws Exception;

}
