/*
 * Data access for CurrentActivity entities. It adds no queries of its own and relies wholly on
 * GenericDAOImpl bound to CurrentActivity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CurrentActivityDAO;
import in.oblaro.academia.server.entity.CurrentActivity;

import org.springframework.stereotype.Repository;

@Repository("currentActivityDAO")
public class CurrentActivityDAOImpl extends GenericDAOImpl<CurrentActivity, Long> implements CurrentActivityDAO {

    public CurrentActivityDAOImpl() {
        super(CurrentActivity.class);
    }

}
