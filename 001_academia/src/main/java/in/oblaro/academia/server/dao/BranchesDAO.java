/*
 * Binds GenericDAO to the branch entity. It declares list reads returning WSBranchesModel or
 * WSNameValueModel, a void step taking one WSBranchesModel, and an update that takes the entity
 * and returns a Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.KohaBranch;

import java.util.List;

public interface BranchesDAO extends GenericDAO<KohaBranch, Long> {
	List<WSBranchesModel> findAllBranches();
	void kohaToAcademiaSyncBranches(WSBranchesModel branchesModel);
	Long updateKohaBranchDetail(KohaBranch kohaBranch);
	List<WSBranchesModel> findAllBranchList(List<Long> academyLocationIds, Long requestedAcademyLocationIds);
	List<WSNameValueModel> findAllMapLocationWithBranch(Long locationId, String libraryModelType);
}
