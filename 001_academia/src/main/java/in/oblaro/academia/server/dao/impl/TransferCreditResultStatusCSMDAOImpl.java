/*
 * Reads transfer-credit result status rows. findAll returns every row with no filter. findByName
 * returns the row whose value column equals the given name exactly, case included.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TransferCreditResultStatusCSMDAO;
import in.oblaro.academia.server.entity.TransferCreditResultStatusCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("transferCreditResultStatusCSMDAO")
public class TransferCreditResultStatusCSMDAOImpl extends GenericDAOImpl<TransferCreditResultStatusCSM, Long> implements TransferCreditResultStatusCSMDAO {

    public TransferCreditResultStatusCSMDAOImpl() {
        super(TransferCreditResultStatusCSM.class);
    }

    @Override
    public List<TransferCreditResultStatusCSM> findAll() {
        Criteria criteria = getCriteria();

        return executeCriteria(criteria);
    }

    @Override
    public TransferCreditResultStatusCSM findByName(String name) {
        Criteria criteria = getCriteria();

        criteria.add(Restrictions.eq("value", name));

        // Returns null when no row has that value; uniqueResult throws if two rows share it.
        return (TransferCreditResultStatusCSM) criteria.uniqueResult();
    }
}
