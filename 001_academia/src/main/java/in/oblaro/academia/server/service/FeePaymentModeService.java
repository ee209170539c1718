/*
 * Declares FeePaymentMode lookups by name, a WSNameValue listing and a full listing for caching,
 * on top of the GenericService contract.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeePaymentMode;

import java.util.List;

public interface FeePaymentModeService extends GenericService<FeePaymentMode> {

    FeePaymentMode findByPaymentModeName(String paymentModeName);

    List<WSNameValue> getFeePaymentModeMap();
    /**
     * Returns only the id, where findByPaymentModeName returns the whole entity for the same name.
     */
    Long findIdByPaymentModeName(String paymentModeName);
     List<FeePaymentMode> findAllForCache();
}
