/*
 * Declares a name-based search over HostelCheckoutReason that returns WSNameValue pairs rather
 * than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelCheckoutReason;

import java.util.List;

public interface HostelCheckoutReasonDAO extends GenericDAO<HostelCheckoutReason, Long> {
    public List<WSNameValue> findChechOutReasonByName(String name);

}
