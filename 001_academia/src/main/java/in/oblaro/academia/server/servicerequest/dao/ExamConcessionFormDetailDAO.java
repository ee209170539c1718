/*
 * Declares the persistence contract for ExamConcessionFormDetail records keyed by Long, with one
 * extra lookup by service request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionFormDetail;

public interface ExamConcessionFormDetailDAO extends GenericDAO<ExamConcessionFormDetail, Long> {

	/**
	 * The return type is a single detail rather than a list, so callers get at most one object for
	 * a given service request id.
	 */
	ExamConcessionFormDetail findByServiceRequestId(Long serviceRequestId);

}
