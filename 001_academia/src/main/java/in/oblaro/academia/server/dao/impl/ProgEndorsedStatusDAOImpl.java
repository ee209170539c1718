/*
 * Reads the ProgEndorsedStatus rows through the shared GenericDAOImpl helpers, exposed to Spring
 * as the progEndorsedStatusDAO repository bean. The constructor binds the entity class for the
 * base class. findAll then builds a Criteria from that binding, sorts it and runs it.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgEndorsedStatusDAO;
import in.oblaro.academia.server.entity.ProgEndorsedStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * The Class ProgEndorsedStatusDAOImpl.
 */
@Repository("progEndorsedStatusDAO")
public class ProgEndorsedStatusDAOImpl extends GenericDAOImpl<ProgEndorsedStatus, Long> implements ProgEndorsedStatusDAO {

        /**
         ProgEndorsedStatusDAOImpl
         */
        public ProgEndorsedStatusDAOImpl() {
                // Binds ProgEndorsedStatus as the entity that the inherited getCriteria and
                // executeCriteria act on.
                super(ProgEndorsedStatus.class);
        }

        /**
         * Find all.
         *
         * @return the list
         * @throws AcademiaApplicationException the academia application exception
         */
        @Override
        public List<ProgEndorsedStatus> findAll() throws AcademiaApplicationException {
                Criteria criteria = getCriteria();
                // Sorts ascending by the value property, so callers get a stable order instead of
                // whatever order the database returns.
                criteria.addOrder(Order.asc("value"));
                return executeCriteria(criteria);
        }
}
