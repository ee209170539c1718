/*
 * Provides BilledUserType lookups keyed only by strings. Two methods take the same pair of
 * strings: one returns the whole entity, the other returns only its Long id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BilledUserType;

import java.util.List;

public interface BilledUserTypeService extends GenericService<BilledUserType> {
    List<BilledUserType> findByBillType(String billType);

    List<BilledUserType> findAllBilledUserType(String billedUserType);

    List<BilledUserType> findBilledUserTypeByRaiseBilType(String raiseBilType, String billedUserType);

    BilledUserType findByRaiseBilTypeAndUserType(String raiseBilType, String userType);

    Long findIdByRaiseBilTypeAndUserType(String bill, String userType);
}
