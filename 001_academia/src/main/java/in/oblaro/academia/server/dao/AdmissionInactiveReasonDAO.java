/*
 * Adds to the generic AdmissionInactiveReasonCSM DAO one lookup that takes no arguments and
 * returns a list of those entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AdmissionInactiveReasonCSM;

import java.util.List;

public interface AdmissionInactiveReasonDAO extends GenericDAO<AdmissionInactiveReasonCSM,Long>{

	public List<AdmissionInactiveReasonCSM> findAlldmissionInactiveReason();
}
