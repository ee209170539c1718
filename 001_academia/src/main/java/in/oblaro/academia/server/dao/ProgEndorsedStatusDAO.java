package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgEndorsedStatus;

/**
 * ProgEndorsedStatusDAO interface to provide all operations related to ProgEndorsedStatus for backend
 * using Generic Design Pattern.
 */

public interface ProgEndorsedStatusDAO extends GenericDAO<ProgEndorsedStatus, Long> {

}
