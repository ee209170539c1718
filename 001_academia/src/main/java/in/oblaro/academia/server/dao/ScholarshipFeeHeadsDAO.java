package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ScholarshipFeeHeads;

/**
 * 
 *          This DAO interface represents the scholarship fee heads entity.
 *
 */

public interface ScholarshipFeeHeadsDAO extends GenericDAO<ScholarshipFeeHeads, Long> {

}
