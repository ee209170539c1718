/*
 * Extends the Long-keyed generic DAO for StandardPaymentGateway with reads that return
 * WSStandardPaymentGateway web entities, selected by a list of ids or by an active flag, plus a
 * list of Strings for active gateways.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSStandardPaymentGateway;
import in.oblaro.academia.server.entity.StandardPaymentGateway;

import java.util.List;

public interface StandardPaymentGatewayDAO extends GenericDAO<StandardPaymentGateway, Long> {

	List<WSStandardPaymentGateway> findStandardPaymentGatewayByIds(List<Long> id);

	List<WSStandardPaymentGateway> findAllIsActiveStatus(Boolean active);

	List<String> findAllActiveGateway();
}
