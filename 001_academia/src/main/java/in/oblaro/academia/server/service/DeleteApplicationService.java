/*
 * Supports application deletion. It pages through WSDeleteApplicationModel rows for a deletion
 * details id and program, and searches applications by code or name within a program, returning
 * name/value pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DeleteApplication;
import in.oblaro.academia.server.model.WSDeleteApplicationModel;

import java.util.List;

public interface DeleteApplicationService extends GenericService<DeleteApplication> {

	List<WSDeleteApplicationModel> findDeleteApplicationsById(Long deleteApplicationDetailsId, Long programId, DataListCriteria criteria);

	List<WSNameValue> findByApplicationCodeOrName(String searchText, Long programId);

}
