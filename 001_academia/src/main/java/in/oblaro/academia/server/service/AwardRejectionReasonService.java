package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AwardRejectionReason;

import java.util.List;

/**
 * Interface for AwardRejectionReason service
 *
 */
public interface AwardRejectionReasonService extends GenericService<AwardRejectionReason> {

    /**
     * Find rejection reason list for award program
     *
     * @return list of rejection reason
     */
    List<WSNameValue> findAllRejectionReason();

}
