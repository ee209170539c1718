/*
 * Declares BilledUserType lookups that take the raise bill type as a String rather than the
 * RaiseBillType enum, some narrowed by a user type String. The lookups by both strings return a
 * list, a single entity, or just a Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BilledUserType;

import java.util.List;

public interface BilledUserTypeDAO extends GenericDAO<BilledUserType, Long> {

	List<BilledUserType> findByBillType(String raiseBillType);
	
	List<BilledUserType> findAllBilledUserType(String raiseBillType);
	
	List<BilledUserType> findBilledUserTypeByRaiseBilType(String raiseBillType,String userType);
	
	BilledUserType findByRaiseBilTypeAndUserType(String raiseBillType,String userType);
	
	Long findIdByRaiseBilTypeAndUserType(String raiseBillType,String userType);
}
