/*
 * Loads picklist entries of one enum type from the PicklistEnum entity through the generic
 * Hibernate DAO base.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PicklistEnumDAO;
import in.oblaro.academia.server.entity.PicklistEnum;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("picklistEnumDAO")
public class PicklistEnumDAOImpl extends GenericDAOImpl<PicklistEnum, Long> implements PicklistEnumDAO {

    public PicklistEnumDAOImpl() {
        super(PicklistEnum.class);
    }

    @Override
    public List<PicklistEnum> findByEnumType(String enumType) {
        // Returns every entry whose enumType equals the argument, in no stated order; an empty
        // list means no match.
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("enumType", enumType));
        return criteria.list();
    }

}
