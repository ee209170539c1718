/*
 * Binds GenericDAO to SelectionProcessQuotaType and adds one finder that takes a Long and returns
 * a list of those entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SelectionProcessQuotaType;

import java.util.List;

public interface SelectionProcessQuotaTypeDAO extends GenericDAO<SelectionProcessQuotaType, Long> {

	public List<SelectionProcessQuotaType> findBySelectionProcessId(Long selectionProcessId);

}
