/*
 * Adds a branch lookup by code to the generic Koha operations for branch entities.
 */
package in.oblaro.academia.server.koha.service;

import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.server.entity.KohaBranch;

import java.util.List;

public interface KohaBranchesService extends
		GenericKohaService<KohaBranch> {

	List<WSBranchesModel> findAllBranches(String branchCode);

}
