/*
 * Exposes academy year tenure queries, mostly passing straight to the tenure DAO in read-only
 * transactions. Two methods build a start-to-till date range. One spans every tenure the DAO
 * returns for a location, taking the earliest start and the latest till date. The other reads both
 * dates from a single tenure found by id. Both fall back to the current time for both ends when
 * nothing is found.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAcademyYearTenure;
import in.oblaro.academia.server.dao.AcademyYearTenureDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyYearTenure;
import in.oblaro.academia.server.service.AcademyYearTenureService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academyYearTenureService")
public class AcademyYearTenureServiceImpl extends GenericServiceImpl<AcademyYearTenure>
        implements AcademyYearTenureService {

    @Autowired
    @Qualifier("academyYearTenureDAO")
    AcademyYearTenureDAO academyYearTenureDAO;

    AcademyYearTenureServiceImpl() {
    }

    @Override
    public GenericDAO<AcademyYearTenure, Long> getBaseDAO() {
        return academyYearTenureDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AcademyYearTenure> findAll(Long alpId) {
        return academyYearTenureDAO.findAll(alpId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AcademyYearTenure> findAll() {
        return academyYearTenureDAO.findAll();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AcademyYearTenure> getNextAcademyYearTenure(Long alpId, Date currentDate) {
        return academyYearTenureDAO.getNextAcademyYearTenure(alpId, currentDate);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean isExpired(Long academyYearTenureId) {
        return academyYearTenureDAO.isExpired(academyYearTenureId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSAcademyYearTenure findAcademicYearDateRange(Long alId) {
        List<AcademyYearTenure> academyYearTenure = academyYearTenureDAO.findAcademicYearDateRange(alId);
        WSAcademyYearTenure wsAcademyYearTenure = new WSAcademyYearTenure();

        // Null and empty results are treated alike. Start and till come from two separate new
        // Date() calls, so they can differ by a few milliseconds.
        if (academyYearTenure == null || academyYearTenure.isEmpty()) {
            wsAcademyYearTenure.setStartDate(new Date());
            wsAcademyYearTenure.setTillDate(new Date());
            return wsAcademyYearTenure;
        } else {
            // A null start date sorts after every other date, so the first entry holds the
            // earliest known start.
            Collections.sort(academyYearTenure, new Comparator<AcademyYearTenure>() {
                @Override
                public int compare(AcademyYearTenure o1, AcademyYearTenure o2) {
                    // Example: start dates Mar, null, Jan sort to Jan, Mar, null, so the range
                    // starts at Jan. If every start date is null, the start is null.
                    if (o1.getStartDate() == null || o2.getStartDate() == null) {
                        return o1.getStartDate() == null ? (o2.getStartDate() == null ? 0 : 1) : -1;
                    }
                    return o1.getStartDate().compareTo(o2.getStartDate());
                }
            });
            // The sort reorders the DAO's list in place; the next sort reorders it again, so only
            // the index read right after each sort matters.
            wsAcademyYearTenure.setStartDate(academyYearTenure.get(0).getStartDate());

            // ascending by till date, so the last entry holds the latest till date
            Collections.sort(academyYearTenure, new Comparator<AcademyYearTenure>() {

                @Override
                public int compare(AcademyYearTenure o1, AcademyYearTenure o2) {
                    // A null till date sorts before every other date, so the last entry holds the
                    // latest known till date.
                    if (o1.getTillDate() == null || o2.getTillDate() == null) {
                        // Example: till dates Jun, null, Dec sort to null, Jun, Dec, so the range
                        // ends at Dec. If every till date is null, the till date is null.
                        return o1.getTillDate() == null ? (o2.getTillDate() == null ? 0 : -1) : 1;
                    }
                    return o1.getTillDate().compareTo(o2.getTillDate());
                }
            });
            // The list is non-empty in this branch, so lastIndex is at least 0.
            int lastIndex = academyYearTenure.size() - 1;
            wsAcademyYearTenure.setTillDate(academyYearTenure.get(lastIndex).getTillDate());
            return wsAcademyYearTenure;
        }
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public WSAcademyYearTenure findAcademicYearTenureDateRange(Long alId) {
        // The argument is used as a tenure id for findById, not as a location id.
        AcademyYearTenure academyYearTenure = academyYearTenureDAO.findById(alId);
        List<AcademyYearTenure> academyYearTenures = new ArrayList<>();
        academyYearTenures.add(academyYearTenure);
        WSAcademyYearTenure wsAcademyYearTenure = new WSAcademyYearTenure();

        // The fallback is taken when findById returns null; the one-element list is non-empty
        // either way.
        if (academyYearTenure == null || academyYearTenures.isEmpty()) {
            wsAcademyYearTenure.setStartDate(new Date());
            wsAcademyYearTenure.setTillDate(new Date());
            return wsAcademyYearTenure;
        } else {
            Collections.sort(academyYearTenures, new Comparator<AcademyYearTenure>() {
                @Override
                public int compare(AcademyYearTenure o1, AcademyYearTenure o2) {
                    if (o1.getStartDate() == null || o2.getStartDate() == null) {
                        return 0;
                    }
                    return o1.getStartDate().compareTo(o2.getStartDate());
                }
            });
            // Both ends come straight from the one tenure, so a null date on it is returned as
            // null.
            wsAcademyYearTenure.setStartDate(academyYearTenure.getStartDate());

            Collections.sort(academyYearTenures, new Comparator<AcademyYearTenure>() {
                @Override
                public int compare(AcademyYearTenure o1, AcademyYearTenure o2) {
                    if (o1.getTillDate() == null || o2.getTillDate() == null) {
                        return 0;
                    }
                    return o2.getTillDate().compareTo(o1.getTillDate());
                }
            });
            wsAcademyYearTenure.setTillDate(academyYearTenure.getTillDate());
            return wsAcademyYearTenure;
        }
    }

}
