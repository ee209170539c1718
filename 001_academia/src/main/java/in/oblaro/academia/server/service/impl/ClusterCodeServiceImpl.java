/*
 * Spring service for ClusterCode entities that adds no methods of its own: GenericServiceImpl
 * supplies the operations, and getBaseDAO points them at the injected ClusterCodeDAO, which is
 * wired by type with no qualifier.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ClusterCodeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ClusterCode;
import in.oblaro.academia.server.service.ClusterCodeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "clustercodeservice")
public class ClusterCodeServiceImpl extends GenericServiceImpl<ClusterCode> implements ClusterCodeService {

    @Autowired
    private ClusterCodeDAO clusterCodeDAO;

    public ClusterCodeServiceImpl() {
        super();
    }

    @Override
    public GenericDAO<ClusterCode, Long> getBaseDAO() {
        return clusterCodeDAO;
    }

}
