/*
 * Manages exam invigilator mappings against course resources through
 * ExamCourseResourceInvigilatorMappingDAO. save does a find-or-create inside a write transaction.
 * The two queries pass their arguments straight to the DAO inside read-only transactions that join
 * a caller's transaction when one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExamCourseResourceInvigilatorMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamCourseResourceInvigilatorMapping;
import in.oblaro.academia.server.service.ExamCourseResourceInvigilatorMappingService;

import java.sql.Time;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExamCourseResourceInvigilatorMappingServiceImpl extends GenericServiceImpl<ExamCourseResourceInvigilatorMapping>
        implements ExamCourseResourceInvigilatorMappingService {

    /**
     * Also returned by getBaseDAO, so the generic base and this class's own methods use the same
     * DAO.
     */
    @Autowired
    ExamCourseResourceInvigilatorMappingDAO examCourseResourceInvigilatorMappingDAO;

    @Override
    public GenericDAO<ExamCourseResourceInvigilatorMapping, Long> getBaseDAO() {
        return examCourseResourceInvigilatorMappingDAO;
    }

    /**
     * Find-or-create: the DAO's findByFieldNames decides what counts as a match, and when it finds
     * one no row is inserted and the existing id comes back, so repeating a save with the same
     * values returns the same id.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long save(ExamCourseResourceInvigilatorMapping invigilatorMapping) {
        ExamCourseResourceInvigilatorMapping resourceMapping = examCourseResourceInvigilatorMappingDAO.findByFieldNames(invigilatorMapping);
        // Only when nothing matches is the mapping inserted, and the id from create is returned.
        if (resourceMapping == null) {
            return examCourseResourceInvigilatorMappingDAO.create(invigilatorMapping);
        } else {
            return resourceMapping.getId();
        }
    }

    /**
     * The Boolean result and what counts as available both come from the DAO query for this event,
     * date, time, invigilator, course and room.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean findInvigilatorAvailability(Long eventId, Date conductedDates, Time times, Long invigilatorId, Long courseId, Long roomId) {
        return examCourseResourceInvigilatorMappingDAO.findInvigilatorAvailability(eventId, conductedDates, times, invigilatorId, courseId, roomId);
    }

    /**
     * Returns the DAO's count of slots that match the invigilator, resource, course, event, date
     * and time.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getCourseResourceInvigilatorSlotCount(Long invigilatorId, Long resourceId, Long courseId, Long eventId, Date date, Time time) {
        return examCourseResourceInvigilatorMappingDAO.getCourseResourceInvigilatorSlotCount(invigilatorId, resourceId, courseId, eventId, date, time);
    }
}
