/*
 * Declares FeePaymentMode lookups by payment mode name, returning either the entity or just its
 * id, plus a WSNameValue list that takes no filter argument.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FeePaymentMode;

import java.util.List;

public interface FeePaymentModeDAO extends GenericDAO<FeePaymentMode, Long> {
    
    FeePaymentMode findByPaymentModeName(String category);
    List<WSNameValue> getFeePaymentModeMap();
    Long findIdByPaymentModeName(String paymentModeName);
}
