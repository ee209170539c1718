/*
 * Registers a repository for ScholarshipFeeHeads that adds nothing to GenericDAOImpl beyond
 * passing the entity class to its constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ScholarshipFeeHeadsDAO;
import in.oblaro.academia.server.entity.ScholarshipFeeHeads;

import org.springframework.stereotype.Repository;

@Repository("scholarshipFeeHeadsDAO")
public class ScholarshipFeeHeadsDAOImpl extends GenericDAOImpl<ScholarshipFeeHeads, Long> implements ScholarshipFeeHeadsDAO {

    public ScholarshipFeeHeadsDAOImpl() {
        super(ScholarshipFeeHeads.class);
    }

}
