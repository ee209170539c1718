/*
 * Spring service for DiscountSettings entities that gives the inherited generic operations its DAO
 * and adds two read-only queries. One lists settings for a grid from list criteria, and the other
 * fetches the settings of one academy location. No constructor is declared, so the class uses
 * Java's default one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DiscountSettingsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DiscountSettings;
import in.oblaro.academia.server.service.DiscountSettingsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("discountSettingsService")
public class DiscountSettingsServiceImpl extends GenericServiceImpl<DiscountSettings> implements DiscountSettingsService {

    /**
     * Autowired by type, so only one DiscountSettingsDAO bean may exist.
     */
    @Autowired
    private DiscountSettingsDAO discountSettingsDAO;

    @Override
    public GenericDAO<DiscountSettings, Long> getBaseDAO() {
        return this.discountSettingsDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DiscountSettings> gridData(DataListCriteria dataListCriteria) {
        return this.discountSettingsDAO.gridData(dataListCriteria);
    }

    /**
     * The caller passes the logged-in academy location id explicitly; how a null id or a location
     * without settings is handled is up to the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DiscountSettings discountSettingsByLoggedAL(Long loggedInAcademyLocationId) {
        return this.discountSettingsDAO.discountSettingsByLoggedAL(loggedInAcademyLocationId);
    }
}
