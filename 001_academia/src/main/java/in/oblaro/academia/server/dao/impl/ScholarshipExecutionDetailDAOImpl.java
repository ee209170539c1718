/*
 * Gives persistence for ScholarshipExecutionDetail entities with no queries of its own; every
 * operation comes from GenericDAOImpl, bound to this entity class in the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ScholarshipExecutionDetailDAO;
import in.oblaro.academia.server.entity.ScholarshipExecutionDetail;

import org.springframework.stereotype.Repository;

@Repository("scholarshipExecutionDetailDAO")
public class ScholarshipExecutionDetailDAOImpl extends GenericDAOImpl<ScholarshipExecutionDetail, Long> implements ScholarshipExecutionDetailDAO {

    public ScholarshipExecutionDetailDAOImpl() {
        super(ScholarshipExecutionDetail.class);
    }

}
