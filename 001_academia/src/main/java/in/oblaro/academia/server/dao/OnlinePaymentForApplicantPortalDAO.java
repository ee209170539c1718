/*
 * Generic data-access contract for OnlinePaymentForApplicantPortal keyed by Long, with no extra
 * queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OnlinePaymentForApplicantPortal;

public interface OnlinePaymentForApplicantPortalDAO extends GenericDAO<OnlinePaymentForApplicantPortal, Long> {

}
