/*
 * Declares data access for TransactionType with nothing beyond GenericDAO's Long-keyed contract.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TransactionType;

public interface TransactionTypeDAO extends GenericDAO<TransactionType, Long>{

}
