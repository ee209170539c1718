/*
 * Declares the status history for thesis management records: a grid of
 * WSThesisManagementStatusModel rows for one thesis id, and a save that takes a
 * WSThesisManagementStatus web model.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSThesisManagementStatus;
import in.oblaro.academia.common.wsentity.WSThesisManagementStatusModel;
import in.oblaro.academia.server.entity.ThesisManagementStatus;

import java.util.List;

public interface ThesisManagementStatusService extends GenericService<ThesisManagementStatus> {

    List<WSThesisManagementStatusModel> getThesisManagementStatusGrid(Long thesisId, DataListCriteria dataListCriteria);

    /**
     * Returns a String rather than an id.
     */
    String saveThesisManagementStatusWithDocument(WSThesisManagementStatus wsManagementStatus);
}
