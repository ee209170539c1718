/*
 * Declares data access for TransferCreditStatus with nothing beyond GenericDAO's Long-keyed
 * contract.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TransferCreditStatus;

public interface TransferCreditStatusDao   extends GenericDAO<TransferCreditStatus, Long> {
}
