/*
 * Declares NominateExaminers queries: the period and person lookups return models, while the
 * three-id lookup returns entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.NominateExaminers;
import in.oblaro.academia.server.model.NominateExaminersModel;

import java.util.List;

public interface NominateExaminersService extends GenericService<NominateExaminers> {

    public List<NominateExaminersModel> findNominateExaminersDetails(final Long periodId);

    /**
     * Returns a list, so callers must handle zero matches or several.
     */
    public List<NominateExaminers> findNominateExaminersDetailsRecord(final Long staffId, final Long competitionConductId, final Long nominateExaminersId);

    public List<NominateExaminersModel> findNominateExaminersByPersonId(final Long personId);
}
