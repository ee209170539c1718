/*
 * Queries inventory type master rows ordered by type name: a filtered list, the full list, and a
 * single lookup by exact type name. Each method opens its own Criteria and adds restrictions only
 * for non-null inputs. It then either lists the rows or asks for one unique result.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.InventoryTypeMasterDAO;
import in.oblaro.academia.server.entity.InvtTypeMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Dao Implementation class for the {@link InvtTypeMaster} entity.
 * </p>
 *
 */
@Repository("inventoryTypeMasterDAO")
public class InventoryTypeMasterDAOImpl extends GenericDAOImpl<InvtTypeMaster, Long>
        implements InventoryTypeMasterDAO {

    public InventoryTypeMasterDAOImpl() {
        super(InvtTypeMaster.class);
    }

    @Override
    public List<InvtTypeMaster> getInventoryTypeMasterList(final String courseResourceType, final Boolean isReadingMaterial) {
        Criteria criteria = getCriteria(InvtTypeMaster.class);

        // Only TRUE narrows the list to reading material. Null or FALSE adds no flag filter, so
        // FALSE does not select non-reading items.
        if (isReadingMaterial != null && Boolean.TRUE.equals(isReadingMaterial))
            criteria.add(Restrictions.eq("readingMaterial", true));

        criteria.addOrder(Order.asc("inventoryType"));
        if (courseResourceType != null) {
            // The caller's text is wrapped in % as given, without trimming, for a case-insensitive
            // contains match, so "book" matches "Textbook".
            criteria.add(Restrictions.ilike("inventoryType", "%" + courseResourceType + "%"));
        }
        return criteria.list();
    }

    @Override
    public List<InvtTypeMaster> findAll() throws AcademiaApplicationException {
        final Criteria criteria = this.getCriteria();
        criteria.addOrder(Order.asc("inventoryType"));
        return this.executeCriteria(criteria);
    }

    @Override
    public InvtTypeMaster findItemCategoryByValue(String itemCategory) {
        Criteria criteria = getCriteria(InvtTypeMaster.class);
        criteria.addOrder(Order.asc("inventoryType"));
        if (itemCategory != null)
            criteria.add(Restrictions.eq("inventoryType", itemCategory));
        // uniqueResult gives null when nothing matches and fails when several rows match. That
        // happens when itemCategory is null and more than one type exists.
        return (InvtTypeMaster) criteria.uniqueResult();
    }

}
