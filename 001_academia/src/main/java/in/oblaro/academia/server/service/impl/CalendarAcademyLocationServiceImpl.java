/*
 * Spring service that gives CalendarAcademyLocation entities the generic operations of
 * GenericServiceImpl through getBaseDAO. It adds two lookups, by calendar id and by calendar plus
 * academy location, each passed straight to the DAO inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CalendarAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CalendarAcademyLocation;
import in.oblaro.academia.server.service.CalendarAcademyLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Class Calendar Academy Location Service Impl - Calendar Academy Location Service
 * Implementation.
 *
 */
@Service(value = "calendarAcademyLocationService")
public class CalendarAcademyLocationServiceImpl
        extends GenericServiceImpl<CalendarAcademyLocation> implements CalendarAcademyLocationService {

    /**
     * Instantiates a new calendar academy location service impl.
     */
    CalendarAcademyLocationServiceImpl() {
        // NOP
    }

    /**
     * Injected by bean name as well as type, so only the bean registered as
     * calendarAcademyLocationDAO fills it.
     */
    @Autowired
    @Qualifier("calendarAcademyLocationDAO")
    private CalendarAcademyLocationDAO calendarAcademyLocationDAO;

    /**
     * @see in.oblaro.academia.server.service.impl.GenericServiceImpl#getBaseDAO()
     */
    @Override
    public GenericDAO<CalendarAcademyLocation, Long> getBaseDAO() {
        // Inherited GenericServiceImpl operations run against this DAO.
        return calendarAcademyLocationDAO;
    }

    /**
     * @see in.oblaro.academia.server.service.CalendarAcademyLocationService#findByCalendarId(java.lang.Long)
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CalendarAcademyLocation> findByCalendarId(Long calendarId) {
        // Read-only lookup with no filtering or copying; the list is exactly what the DAO returns.
        return calendarAcademyLocationDAO.findByCalendarId(calendarId);
    }

    /**
     * @see in.oblaro.academia.server.service.CalendarAcademyLocationService#findByCalAndAL(java.lang.Long,
     * java.lang.Long)
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CalendarAcademyLocation findByCalAndAL(Long calendarId, Long academyLocationId) {
        // Returns the DAO's result for the calendar and academy location pair, with no extra
        // checks here.
        return calendarAcademyLocationDAO.findByCalAndAL(calendarId, academyLocationId);
    }

}
