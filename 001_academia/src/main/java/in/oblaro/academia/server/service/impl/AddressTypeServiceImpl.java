/*
 * Address-type service that hands each lookup straight to the injected address-type DAO inside a
 * read-only transaction, joining a caller's transaction or starting one, while the generic
 * operations it inherits reach the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AddressTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.service.AddressTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("addressTypeService")
public class AddressTypeServiceImpl extends GenericServiceImpl<AddressType> implements AddressTypeService {

    @Autowired
    @Qualifier("addressTypeDAO")
    private AddressTypeDAO addressTypeDAO;

    AddressTypeServiceImpl() {
        super();
    }

    /**
     * Supplies the DAO that the inherited generic operations run against; the field is injected,
     * so it is only set after Spring builds the bean.
     */
    @Override
    public GenericDAO<AddressType, Long> getBaseDAO() {
        return addressTypeDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AddressType> findByCategory(String addressCategory) {
        return addressTypeDAO.findByCategory(addressCategory);
    }

    /**
     * Passes the category and the address-type id through unchanged; the DAO query does all the
     * selection by both values.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AddressType> findOtherAddressTypeByCategory(String addressCategory, Long addressTypeId) {
        return addressTypeDAO.findOtherAddressTypeByCategory(addressCategory, addressTypeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AddressType> findAddressTypeByCategoryAndId(String addressCategory, Long addressTypeId) {
        return addressTypeDAO.findAddressTypeByCategoryAndId(addressCategory, addressTypeId);
    }
}
