/*
 * Answers alumni payment queries. It offers three lookups that return name and value pairs for
 * donor name, alumni code and transaction id, plus a payment grid and its total count. Every
 * method runs in a read-only transaction and delegates to AlumniPaymentDAO. The only work done
 * here is turning a comma-separated string of academy location ids into a list of Long values for
 * the grid and count queries.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AlumniPaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPayment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AlumniPaymentDAO;
import in.oblaro.academia.server.entity.AlumniPayment;
import in.oblaro.academia.server.service.AlumniPaymentService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("alumniPaymentService")
public class AlumniPaymentServiceImpl extends GenericServiceImpl<AlumniPayment> implements AlumniPaymentService {

    @Autowired
    private AlumniPaymentDAO alumniPaymentDAO;

    AlumniPaymentServiceImpl() {
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findDonarName(String name) {
        // The three lookups pass the search text unchanged, so the DAO sets the matching rules.
        return alumniPaymentDAO.findDonarName(name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findAlumniCode(String code) {
        return alumniPaymentDAO.findAlumniCode(code);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSNameValue> findTransactionId(String transactionId) {
        return alumniPaymentDAO.findTransactionId(transactionId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSAlumniPayment> findAllAlumniPaymentGridData(DataListCriteria dataListCriteria, String donarName, String alumniCode,
            String academyLocationId, String transactionId, Long id, AlumniPaymentStatus paymentStatus) {
        // Example: "3,,7," splits into [3, "", 7], because split drops trailing empty pieces. The
        // empty piece is then filtered out, giving [3, 7]. An empty string yields an empty list,
        // and a null string throws NullPointerException. Pieces are not trimmed, so " 4" throws
        // NumberFormatException.
        List<Long> academyLocationIds = Arrays.stream(academyLocationId.split(",")).filter(s -> !s.isEmpty())
                .map(Long::parseLong).collect(Collectors.toList());
        return alumniPaymentDAO.findAllAlumniPaymentGridData(dataListCriteria, donarName, alumniCode, academyLocationIds, transactionId,
                id, paymentStatus);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllAlumniPaymentGridDataCount(String donarName, String alumniCode, String academyLocationId, String transactionId,
            Long id, AlumniPaymentStatus paymentStatus) {
        // This is the same parsing as the grid query, so for the same input both DAO calls receive
        // the same location list.
        List<Long> academyLocationIds = Arrays.stream(academyLocationId.split(",")).filter(s -> !s.isEmpty())
                .map(Long::parseLong).collect(Collectors.toList());
        return alumniPaymentDAO.findAllAlumniPaymentGridDataCount(donarName, alumniCode, academyLocationIds, transactionId, id,
                paymentStatus);
    }

}
