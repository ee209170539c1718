/*
 * Declares data access for ThesisManagementStatus entities keyed by Long, with a grid query and a
 * status id lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSThesisManagementStatusModel;
import in.oblaro.academia.server.entity.ThesisManagementStatus;

import java.util.List;
import java.util.Map;

public interface ThesisManagementStatusDAO extends GenericDAO<ThesisManagementStatus, Long> {

	/**
	 * Returns WSThesisManagementStatusModel rows for one thesis management id.
	 */
	List<WSThesisManagementStatusModel> getThesisManagementStatusGrid(Long thesisManagementId,
			DataListCriteria dataListCriteria);

	/**
	 * Returns raw Map rows without type arguments, for several thesis management ids and one
	 * access mode id.
	 */
	List<Map> findThesisManagementStatusIdByThesisManagementIdAndAccessModeId(List<Long> thesisManagementId,Long accessModeId);
}
