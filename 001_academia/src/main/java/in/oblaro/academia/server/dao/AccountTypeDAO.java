/*
 * Declares Long-keyed persistence for AccountType with a lookup by code that returns a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AccountType;

import java.util.List;

public interface AccountTypeDAO extends GenericDAO<AccountType, Long>{

	List<AccountType> findByCode(String code);

}
