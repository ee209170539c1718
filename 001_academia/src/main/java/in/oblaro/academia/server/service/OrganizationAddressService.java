/*
 * Declares OrganizationAddress lookups by organization and by one or several address types.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OrganizationAddress;

import java.util.List;

public interface OrganizationAddressService extends GenericService<OrganizationAddress> {
    List<OrganizationAddress> findByOrganizationIdAndAddressTypeIds(final Long organizationId, final List<Long> addressTypeIds);

    /**
     * organizationId is a primitive long here, so passing a null Long throws when it is unboxed.
     */
    List<OrganizationAddress> findByOrganizationAndAddressType(final long organizationId, final Long addressTypeId);
}
