/*
 * Declares no members of its own; every operation on TransactionType comes from GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TransactionType;

public interface TransactionTypeService extends GenericService<TransactionType> {
}
