/*
 * Looks up reservation categories through a ReservationCategoryDAO and turns the full set into
 * cached WSNameValue code and description pairs using a Dozer mapper. Both collaborators arrive
 * through the constructor and are final, so they are set before any method can run.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReservationCategoryDAO;
import in.oblaro.academia.server.entity.ReservationCategory;
import in.oblaro.academia.server.service.ReservationCategoryService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service class for managing ReservationCategory.
 */
@Service("reservationCategoryService")
public class ReservationCategoryServiceImpl extends GenericServiceImpl<ReservationCategory>
        implements ReservationCategoryService {

    private final ReservationCategoryDAO reservationCategoryDAO;
    private final DozerBeanMapper mapper;

    /**
     * The qualifier selects the DAO bean by name, while the mapper is matched by type alone.
     */
    @Autowired
    ReservationCategoryServiceImpl(@Qualifier("reservationCategoryDAO") final ReservationCategoryDAO reservationCategoryDAO, final DozerBeanMapper mapper) {
        this.reservationCategoryDAO = reservationCategoryDAO;
        this.mapper = mapper;
    }

    @Override
    public GenericDAO<ReservationCategory, Long> getBaseDAO() {
        return this.reservationCategoryDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ReservationCategory findReservationCategoryByName(String name) {
        return this.reservationCategoryDAO.findReservationCategoryByName(name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Cacheable(value = "standardMaster", key = "'reservation_category'")
    public List<WSNameValue> findAllReservationCategories() {
        List<ReservationCategory> reservationCategories = this.reservationCategoryDAO.findAll();

        // Sized to the fetched count. A null from findAll would throw here at size(), while an
        // empty result yields an empty list.
        List<WSNameValue> wsNameValues = new ArrayList<>(reservationCategories.size());

        for (ReservationCategory reservationCategory : reservationCategories) {
            // Dozer copies the properties whose names match. Code and value are then set by hand
            // from categoryCode and categoryDesc, so a category with code A1 and description Alpha
            // yields code A1 and value Alpha.
            WSNameValue wsNameValue = mapper.map(reservationCategory, WSNameValue.class);
            wsNameValue.setCode(reservationCategory.getCategoryCode());
            wsNameValue.setValue(reservationCategory.getCategoryDesc());
            wsNameValues.add(wsNameValue);
        }

        return wsNameValues;
    }

}
