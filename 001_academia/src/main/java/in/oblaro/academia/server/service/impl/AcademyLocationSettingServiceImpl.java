/*
 * Saves a batch of per-location settings as an upsert keyed on the academy location and the entity
 * setting id. For each usable entry it reloads the academy location through the location service
 * and reads the settings already stored for that location. It then either inserts the entry or
 * copies the stored row's id onto it and updates. The whole batch runs in one transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AcademyLocationSettingDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationSetting;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AcademyLocationSettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "academyLocationSettingService")
public class AcademyLocationSettingServiceImpl extends GenericServiceImpl<AcademyLocationSetting> implements AcademyLocationSettingService {

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private AcademyLocationSettingDAO academyLocationSettingDAO;

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void createOrUpdateAll(List<AcademyLocationSetting> alsList) {
        // A null list throws; entries that are null, or that lack an entity setting or an academy
        // location, are skipped without notice.
        for (AcademyLocationSetting als : alsList) {
            if (als != null && als.getEntitySetting() != null && als.getAcademyLocation() != null) {
                // Replaces the incoming location with the one loaded by id, so the saved setting
                // points at the loaded entity; al is dereferenced next, so a lookup that returns
                // null throws.
                AcademyLocation al = academyLocationService.findALByAcademyLocationId(als.getAcademyLocation().getId());
                als.setAcademyLocation(al);
                List<AcademyLocationSetting> existingAlsList = academyLocationSettingDAO.findByAcademyLocation(al.getId());
                // Matches on the entity setting id among the location's stored rows. Example:
                // stored rows exist for settings 4 and 7; an incoming setting 7 updates the stored
                // row, while an incoming setting 9 is inserted. If several stored rows share the
                // id, findFirst takes the first.
                AcademyLocationSetting existingALS = existingAlsList.stream().filter(obj -> obj.getEntitySetting() != null && obj.getEntitySetting().getId().equals(als.getEntitySetting().getId())).findFirst().orElse(null);
                als.setEntitySetting(als.getEntitySetting());
                als.setLocationSettingValue(als.getLocationSettingValue());
                if (existingALS == null) {
                    // No existing setting, create a new one
                    academyLocationSettingDAO.create(als);
                } else {
                    // Existing setting found, update it
                    if (als.getEntitySetting().getId() == 10) {
                        // For entity setting 10 the stored row's id is copied onto the
                        // incoming setting before the update.
                        als.setId(existingALS.getId());
                        academyLocationSettingDAO.update(als);
                    } else {
                        // Any other setting also takes the stored row's id before the update.
                        als.setId(existingALS.getId());
                        academyLocationSettingDAO.update(als);
                    }
                }
            }
        }
    }

}
