/*
 * Data-access bean for ResourceClassification entities, registered as resourceClassificationDAO
 * and adding nothing to the generic operations it inherits.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceClassificationDAO;
import in.oblaro.academia.server.entity.ResourceClassification;

import org.springframework.stereotype.Repository;

@Repository("resourceClassificationDAO")
public class ResourceClassificationDAOImpl extends GenericDAOImpl<ResourceClassification, Long> implements ResourceClassificationDAO {

    public ResourceClassificationDAOImpl() {
        super(ResourceClassification.class);
    }

}
