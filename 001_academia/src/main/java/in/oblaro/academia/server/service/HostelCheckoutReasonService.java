/*
 * Adds a name search to the generic HostelCheckoutReason service; it returns WSNameValue pairs
 * rather than entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelCheckoutReason;

import java.util.List;

public interface HostelCheckoutReasonService extends GenericService<HostelCheckoutReason> {

	List<WSNameValue> findChechOutReasonByName(String name);

}
