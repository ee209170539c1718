/*
 * Spring service bean for Discount entities that adds nothing beyond GenericServiceImpl; it only
 * supplies a DAO injected by the bean name "discountDAO".
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DiscountDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Discount;
import in.oblaro.academia.server.service.DiscountService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("discountService")
public class DiscountServiceImpl extends GenericServiceImpl<Discount> implements DiscountService {

    @Autowired
    @Qualifier("discountDAO")
    private DiscountDAO discountDAO;

    DiscountServiceImpl() {
        super();
    }


    /**
     * Returns the injected DAO to the base class; it is null until field injection has run.
     */
    @Override
    public GenericDAO<Discount, Long> getBaseDAO() {
        return this.discountDAO;
    }
}
