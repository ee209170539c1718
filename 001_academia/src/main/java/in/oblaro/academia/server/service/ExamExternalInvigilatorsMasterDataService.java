/*
 * Declares importing ExamExternalInvigilatorsMasterData from one ImportInvigilatorsModel and
 * listing active invigilators as WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExamExternalInvigilatorsMasterData;
import in.oblaro.academia.server.model.ImportInvigilatorsModel;

import java.util.List;

public interface ExamExternalInvigilatorsMasterDataService extends GenericService<ExamExternalInvigilatorsMasterData> {


    /**
     * Returns nothing, so failures surface only as exceptions.
     */
    void createDetails(ImportInvigilatorsModel data);

    List<WSNameValue> findAllActiveInvigilators();
}
