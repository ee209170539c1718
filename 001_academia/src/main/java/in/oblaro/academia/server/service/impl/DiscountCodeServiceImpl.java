/*
 * Spring service for DiscountCode entities that gives the inherited generic operations a qualified
 * DAO and adds two read-only lookups. The lookups list codes by user type and discount type, and
 * find a single code by its code string.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.server.dao.DiscountCodeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DiscountCode;
import in.oblaro.academia.server.service.DiscountCodeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("discountCodeService")
public class DiscountCodeServiceImpl extends GenericServiceImpl<DiscountCode> implements DiscountCodeService {

    @Autowired
    @Qualifier("discountCodeDAO")
    private DiscountCodeDAO discountCodeDAO;

    DiscountCodeServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<DiscountCode, Long> getBaseDAO() {
        return this.discountCodeDAO;
    }

    /**
     * userType is a plain string matched by the DAO along with the DiscountType enum; each call
     * runs in a read-only transaction.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<DiscountCode> findAllDiscountsByDiscountType(String userType, DiscountType discountType) {
        return discountCodeDAO.findAllDiscountsByDiscountType(userType, discountType);
    }

    /**
     * Looks up by the code text rather than the numeric id. Whether a missing code gives null or
     * an error depends on the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public DiscountCode findByCode(String code) {
        return discountCodeDAO.findByCode(code);
    }
}
