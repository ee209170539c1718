/*
 * Generic DAO for KohaBranch plus one query that lists branches as WSBranchesModel, optionally
 * excluding given codes.
 */
package in.oblaro.academia.server.koha.dao;

import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.server.entity.KohaBranch;

import java.util.List;

public interface KohaBranchDAO extends GenericKohaDAO<KohaBranch, Long> {

	public List<WSBranchesModel> findAllBranches(String branchCodeValue);

}
