package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HardDeleteFilesDAO;
import in.oblaro.academia.server.entity.HardDeleteFiles;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * Records of files waiting to be removed from disk.
 */
@Repository("hardDeleteFilesDAO")
public class HardDeleteFilesDAOImpl extends GenericDAOImpl<HardDeleteFiles, Long> implements HardDeleteFilesDAO {

	public HardDeleteFilesDAOImpl() {
		super(HardDeleteFiles.class);
	}

	/**
	 * The oldest records first, at most fileCount of them; a null count returns them all.
	 */
	@Override
	public List<HardDeleteFiles> findAllWithMaxResult(Integer fileCount) {
		Criteria criteria = getCriteria(HardDeleteFiles.class);
		criteria.addOrder(Order.asc("id"));
		if (fileCount != null) {
			criteria.setMaxResults(fileCount);
		}
		return executeCriteria(criteria);
	}
}
