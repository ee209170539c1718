/*
 * Reads the single alumni entitlement record and fails when the table does not hold exactly one.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.AlumniEntitlementDAO;
import in.oblaro.academia.server.entity.AlumniEntitlement;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("alumniEntitlementDAO")
public class AlumniEntitlementDAOImpl extends GenericDAOImpl<AlumniEntitlement, Long>
		implements AlumniEntitlementDAO {


	public AlumniEntitlementDAOImpl() {
		super(AlumniEntitlement.class);
	}

	@Override
	public AlumniEntitlement findEntitlement() {
		AlumniEntitlement entitlement = null;
		List<AlumniEntitlement> entitlements = getCriteria().list();
		// Zero rows and two or more rows are both errors: the method throws
		// AcademiaApplicationException with the fail_to_read_license_information key and
		// GENERIC_ERROR, so it never returns null.
		if (entitlements.size() == 1) {
			entitlement = entitlements.get(0);
			return entitlement;
		} else {
			throw new AcademiaApplicationException("fail_to_read_license_information",
					ErrorCodeEnum.GENERIC_ERROR);
		}
	}
}
