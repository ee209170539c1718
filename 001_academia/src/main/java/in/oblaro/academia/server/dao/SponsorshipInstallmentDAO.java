/*
 * Declares a single search over sponsorship installments, driven by a SponsorshipSearchParam.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.SponsorshipSearchParam;
import in.oblaro.academia.server.entity.SponsorshipInstallment;

import java.util.List;

public interface SponsorshipInstallmentDAO extends GenericDAO<SponsorshipInstallment, Long> {


    /**
     * forDetailedView is a boxed Boolean, so callers may pass null.
     */
    List<SponsorshipInstallment> searchInstallmentsForStudent(SponsorshipSearchParam searchParam, Boolean forDetailedView);

}
