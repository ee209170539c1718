/*
 * Looks up key value detail records: a paged list optionally narrowed to one id, a lookup by id,
 * and a lookup by code ignoring case. Each method opens a fresh Criteria for the entity. Lists go
 * through executeCriteria, and single lookups use uniqueResult, which gives null when nothing
 * matches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.KeyValueDetailsDAO;
import in.oblaro.academia.server.entity.KeyValueDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("keyValueDetailsDAO")
public class KeyValueDetailsDAOImpl extends GenericDAOImpl<KeyValueDetails, Long> implements KeyValueDetailsDAO {

    /**
     * Creates a new instance of {@link KeyValueDetailsDAOImpl}.
     */
    public KeyValueDetailsDAOImpl() {
        super(KeyValueDetails.class);
    }

    @Override
    public List<KeyValueDetails> findByCriteria(Long Id, final DataListCriteria dataListCriteria) {
        final Criteria criteria = getCriteria(KeyValueDetails.class);

        // A null id lists every record; with an id the list holds at most that one record.
        if (Id!= null) {
            criteria.add(Restrictions.eq("id",Id));
        }
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    /* (non-Javadoc)
     * @see in.oblaro.academia.server.dao.KeyValueDetailsDAO#findById(java.lang.Long)
     */
    @Override
    public KeyValueDetails findById(Long id) {
        final Criteria criteria = getCriteria(KeyValueDetails.class);
        // idEq targets the mapped identifier, whatever its property is named.
        criteria.add(Restrictions.idEq(id));
        return (KeyValueDetails) criteria.uniqueResult();

    }

    @Override
    public KeyValueDetails findByJobCode(String jobCode) {
        final Criteria criteria = getCriteria(KeyValueDetails.class);
        // ignoreCase makes "job1" and "JOB1" find the same row. If several codes differ only in
        // case, uniqueResult fails.
        criteria.add(Restrictions.eq("code", jobCode).ignoreCase());
        return (KeyValueDetails) criteria.uniqueResult();
    }
}
