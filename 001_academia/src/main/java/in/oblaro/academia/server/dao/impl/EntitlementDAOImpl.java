/*
 * Loads the single Entitlement row and fails when the table does not hold exactly one.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.EntitlementDAO;
import in.oblaro.academia.server.entity.Entitlement;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository(value = "entitlementDAO")
public class EntitlementDAOImpl extends GenericDAOImpl<Entitlement, Long> implements EntitlementDAO {

	public EntitlementDAOImpl() {
		super(Entitlement.class);
	}
	
	@Override
	public Entitlement findEntitlement() {
		Entitlement entitlement = null;
		List<Entitlement> entitlements = getCriteria().list();
		// Zero rows and two or more rows both end in AcademiaApplicationException with key
		// fail_to_read_license_information and GENERIC_ERROR; no row is picked from among several.
		if(entitlements.size() == 1) {
			entitlement = entitlements.get(0);
		}else {
			throw new AcademiaApplicationException("fail_to_read_license_information", ErrorCodeEnum.GENERIC_ERROR);
		}
		return entitlement;
	}

}
