/*
 * Declares IDType lookups with Integer keys; by code it returns a Long, and by name the entity.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IDType;

public interface IDTypeDAO extends GenericDAO<IDType, Integer>{

	Long findIDTypeByCode(String idTypeCode);
	
	IDType findIDTypeByName(String idTypeName);
}
