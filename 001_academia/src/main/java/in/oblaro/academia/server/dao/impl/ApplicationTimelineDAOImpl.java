/*
 * Provides persistence for ApplicationTimeline entities with no queries of its own; the
 * constructor only hands the entity class to GenericDAOImpl, and the bean is registered as
 * applicationTimelineDAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationTimelineDAO;
import in.oblaro.academia.server.entity.ApplicationTimeline;

import org.springframework.stereotype.Repository;

@Repository("applicationTimelineDAO")
public class ApplicationTimelineDAOImpl extends GenericDAOImpl<ApplicationTimeline, Long> implements ApplicationTimelineDAO {

        public ApplicationTimelineDAOImpl() {
            super(ApplicationTimeline.class);
        }
}
