/*
 * Read-only lookups of IdEntitySetting records: one setting by table name, the entity pick-list
 * items, and an entity id by table name. Each is passed to IdEntitySettingDAO inside a transaction
 * that joins the caller's or opens a read-only one, and getBaseDAO returns the same DAO to the
 * GenericServiceImpl base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IdEntitySettingDAO;
import in.oblaro.academia.server.entity.IdEntitySetting;
import in.oblaro.academia.server.service.IdEntitySettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("idEntitySettingService")
public class IdEntitySettingServiceImpl extends GenericServiceImpl<IdEntitySetting>
                implements IdEntitySettingService {

        /**
         * DAO which need to be override in every service
         */

        @Autowired
        @Qualifier("idEntitySettingDAO")
        IdEntitySettingDAO idEntitySettingDAO;

        IdEntitySettingServiceImpl() {
        }

        @Override
        public GenericDAO<IdEntitySetting, Long> getBaseDAO() {
                return idEntitySettingDAO;
        }

        @Override
        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
        public IdEntitySetting findByTableName(String tableName) {

                return idEntitySettingDAO.findByTableName(tableName);
        }

        @Override
        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
        public List<IdEntitySetting> findEntityPickListItems() {
                return idEntitySettingDAO.findEntityPickListItems();
        }

        /**
         * Returns only the entity id for a table name, where findByTableName returns the whole
         * setting; both use the same transaction settings.
         */
        @Override
        @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
        public Long findEntityIdByTableName(String tableName) {
                return idEntitySettingDAO.findEntityIdByTableName(tableName);
        }
}
