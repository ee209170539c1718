/*
 * Spring repository for ClusterCode entities with Long keys; every operation comes from
 * GenericDAOImpl, which is given the entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ClusterCodeDAO;
import in.oblaro.academia.server.entity.ClusterCode;

import org.springframework.stereotype.Repository;

@Repository("clustercodedao")
public class ClusterCodeDAOImpl extends GenericDAOImpl<ClusterCode, Long> implements ClusterCodeDAO{

	public ClusterCodeDAOImpl() {
		super(ClusterCode.class);
	}

}
