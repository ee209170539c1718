/*
 * Adds a lookup by selection process id and a bulk save of a list to the GenericService operations
 * for SelectionProcessQuotaType.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SelectionProcessQuotaType;

import java.util.List;

public interface SelectionProcessQuotaTypeService extends GenericService<SelectionProcessQuotaType>{

	List<SelectionProcessQuotaType> findBySelectionProcessId(Long selectionProcessId);

	void saveAll(List<SelectionProcessQuotaType> list);

}
