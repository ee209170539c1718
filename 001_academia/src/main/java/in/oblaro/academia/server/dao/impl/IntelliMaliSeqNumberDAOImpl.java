/*
 * Fetches IntelliMaliSeqNumber rows by the intelliMaliId values they hold.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IntelliMaliSeqNumberDAO;
import in.oblaro.academia.server.entity.IntelliMaliSeqNumber;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("intelliMaliSeqNumberDAO")
public class IntelliMaliSeqNumberDAOImpl extends GenericDAOImpl<IntelliMaliSeqNumber, Long> implements IntelliMaliSeqNumberDAO{
	public IntelliMaliSeqNumberDAOImpl() {
		super(IntelliMaliSeqNumber.class);
	}
	/**
	 * Returns the rows whose intelliMaliId is in the list; a null or empty list adds no
	 * restriction, so every row is returned.
	 */
	@Override
	public List<IntelliMaliSeqNumber> findbyIntelliMaliIdList(List<Long> nullIdList) {
		Criteria criteria = getCriteria();
		if(nullIdList != null && !nullIdList.isEmpty())
			criteria.add(Restrictions.in("intelliMaliId", nullIdList));
		return executeCriteria(criteria);
	}
	
}
