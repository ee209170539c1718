package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentLink;

import java.util.List;
import java.util.Set;

/**
 * DAO Interface for model handler object PaymentLink
 */
public interface PaymentLinkDAO extends GenericDAO<PaymentLink, Long> {

    /**
     * Fetches all bill headers from the given list of bill header ids
     *
     * @param billHeaderIds The list of bill header ids
     * @return The list of bill headers
     */
    public List<BillHeader> findBillHeadersByIds(List<Long> billHeaderIds);

    /**
     * Returns a primitive boolean, so callers never need a null check.
     */
    public boolean isUniquePaymentLink(Long paymentLinkId, Long billHeaderId);

    /**
     * The Set argument means duplicate student ids cannot be passed.
     */
    public List<PaymentLink> findActiveByStudentIds(Set<Long> studentIds);

    public List<PaymentLink> findActiveByApplicantIds(Set<Long> applicantIds);

    /**
     * Both ids are required inputs. The result is a boxed Long.
     */
    public Long findAcademyLocationIdByPaymentLinkId(Long paymentLinkId, Long billUserTypeId);

}
