/*
 * Declares data access for certificates: a name search with a matching total count, and lookups by
 * category.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.CertificateApplicableTo;
import in.oblaro.academia.common.enumeration.CertificateCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Certificate;

import java.util.ArrayList;
import java.util.List;

public interface CertificateDAO extends GenericDAO<Certificate, Long> {
    List<Certificate> findCertificate(String name, DataListCriteria criteria);

    Long findTotalCertificateCount(String name);

    List<Certificate> findByCategory(CertificateCategory category);

    /**
     * Overload of findByCategory that also takes a list of CertificateApplicableTo values.
     */
    List<Certificate> findByCategory(CertificateCategory category,
            List<CertificateApplicableTo> applicableTo);

    /**
     * Takes an ArrayList, not a List, so a caller holding another List type must copy its ids into
     * an ArrayList first.
     */
    List<Certificate> findBydydtAndCategory(CertificateCategory creditRecognition, ArrayList<Long> dydtIds);
}
