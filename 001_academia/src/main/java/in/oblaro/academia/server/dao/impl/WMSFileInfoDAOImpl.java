/*
 * Queries WMS file records through the generic DAO base. A record counts as sent only when it has
 * a sentDate and sentToWMSStatus is true. One query picks the newest sent record of a type; the
 * other lists sent records whose exception files are still unread.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.WMSFileInfoDAO;
import in.oblaro.academia.server.entity.WMSFileInfo;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * The Class WMSFileInfoDAOImpl.
 */
@Repository("wMSFileInfoDAO")
public class WMSFileInfoDAOImpl extends GenericDAOImpl<WMSFileInfo, Long> implements WMSFileInfoDAO {

    /**
     * Instantiates a new wMS file info dao impl.
     */
    public WMSFileInfoDAOImpl() {

        super(WMSFileInfo.class);
    }
    
    @Override
    public WMSFileInfo findLatestSuccessfullySent(final String typeOfFile) {
        
        // Newest record by id of the given type that was sent successfully, or null when there is
        // none.
        final Criteria criteria = getCriteria();
        criteria.add(Restrictions.isNotNull("sentDate"));
        criteria.add(Restrictions.eq("sentToWMSStatus", Boolean.TRUE));
        criteria.add(Restrictions.eq("typeOfFile", typeOfFile));
        criteria.addOrder(Order.desc("id"));
        return (WMSFileInfo) criteria.setMaxResults(1).uniqueResult();
        
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public List<WMSFileInfo> findFileInfoEligibleForFetchJob() {
        
        // All sent records whose exception files are still unread, newest first. A null
        // readExceptionFilesStatus does not equal FALSE in SQL, so such rows are skipped.
        final Criteria criteria = getCriteria();
        criteria.add(Restrictions.isNotNull("sentDate"));
        criteria.add(Restrictions.eq("sentToWMSStatus", Boolean.TRUE));
        criteria.add(Restrictions.eq("readExceptionFilesStatus", Boolean.FALSE));
        criteria.addOrder(Order.desc("id"));
        return executeCriteria(criteria);
    }
    
}
