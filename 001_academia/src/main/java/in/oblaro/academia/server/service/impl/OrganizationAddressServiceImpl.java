/*
 * Reads organization addresses through a DAO chosen by bean name, each query running in a
 * read-only transaction that joins any caller's transaction. The same DAO is also handed to the
 * generic base class for its standard operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationAddressDAO;
import in.oblaro.academia.server.entity.OrganizationAddress;
import in.oblaro.academia.server.service.OrganizationAddressService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("organizationAddressService")
public class OrganizationAddressServiceImpl extends GenericServiceImpl<OrganizationAddress> implements OrganizationAddressService {

    /**
     * The qualifier picks the bean named organizationAddressDAO, so injection does not depend on
     * there being only one bean of this type.
     */
    @Autowired
    @Qualifier("organizationAddressDAO")
    private OrganizationAddressDAO organizationAddressDAO;


    OrganizationAddressServiceImpl() {
    }

    @Override
    public GenericDAO<OrganizationAddress, Long> getBaseDAO() {
        return organizationAddressDAO;
    }

    /**
     * Filters by one organization and a list of address type ids, passing both through unchanged;
     * how an empty list is treated is up to the DAO query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<OrganizationAddress> findByOrganizationIdAndAddressTypeIds(Long organizationId, List<Long> addressTypeIds) {
        return organizationAddressDAO.findByOrganizationIdAndAddressTypeIds(organizationId, addressTypeIds);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<OrganizationAddress> findByOrganizationAndAddressType(long organizationId, Long workAddressTypeIds) {
        return organizationAddressDAO.findByOrganizationAndAddressType(organizationId, workAddressTypeIds);
    }
}
