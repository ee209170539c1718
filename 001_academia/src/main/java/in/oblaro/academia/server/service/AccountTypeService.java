/*
 * Declares AccountType lookups: it re-declares GenericService's findAll and adds a search by code
 * that returns a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AccountType;

import java.util.List;

public interface AccountTypeService extends GenericService<AccountType>{
	
	@Override
	List<AccountType> findAll();

	List<AccountType> findByCode(String code);
}
