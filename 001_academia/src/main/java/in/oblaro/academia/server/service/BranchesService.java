/*
 * Serves KohaBranch entities while exposing branch data as WSBranchesModel objects. It takes a
 * WSBranchesModel in for syncing, updates a KohaBranch and returns a Long, and lists name-value
 * pairs per academy location and type string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.WSBranchesModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.KohaBranch;

import java.util.List;

public interface BranchesService extends GenericService<KohaBranch> {

    List<WSBranchesModel> findAllBranchs();

    void kohaToAcademiaSyncBranches(WSBranchesModel bookingDetail);

    Long updateKohaBranchDetail(KohaBranch k);

    List<WSBranchesModel> findAllBranchList(List<Long> branchIds, Long academyLocationId);

    List<WSNameValueModel> findAllMapLocationWithBranch(Long academyLocationId, String type);
}
