/*
 * Copies objects with a Dozer mapper passed in by the caller, then sets links and custom data
 * after the copy. After mapping to a CustomField, each CustomFieldDataBaseEntity it loads gets
 * that field as parent. After mapping to an ICustomDataEntity, the source's WSCustomData set is
 * merged into the entity's BaseCustomData records, which are given the entity as parent and stored
 * back with insertCustomData. The class-based includeCustomData can also run the other way, from
 * entity custom data to a WS set.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.customfield.wsentity.WSCustomData;
import in.oblaro.academia.common.customfield.wsentity.WSCustomDataEntity;
import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.CustomField;
import in.oblaro.academia.server.entity.CustomFieldDataBaseEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;

public class MappingUtil {

    /**
     * Does nothing, not even the Dozer mapping, unless the destination is a CustomField; entries
     * of the loaded set that are not CustomFieldDataBaseEntity are left as they are.
     */
    public static void map(DozerBeanMapper mapper, Object source, Object destination) {
        if (destination instanceof CustomField) {
            mapper.map(source, destination);

            CustomField customField = (CustomField) destination;
            Set customFieldDatas = customField.loadCustomFieldDataBaseEntity();

            for (Object object : customFieldDatas) {
                if (object instanceof CustomFieldDataBaseEntity) {
                    CustomFieldDataBaseEntity customFieldDataBaseEntity = (CustomFieldDataBaseEntity) object;
                    customFieldDataBaseEntity.setParent(destination);
                }
            }
        }
    }

    /**
     * A destination that is not an ICustomDataEntity is left untouched; otherwise plain fields are
     * mapped before custom data is merged.
     */
    public static void includeCustomData(DozerBeanMapper mapper, Object source, Object destination) {
        if (destination instanceof ICustomDataEntity) {
            mapper.map(source, destination);
            mapWSCustomDataToCustomData(mapper, source, destination);
        }

    }

    /**
     * Same as the three-argument form, but the plain fields use the Dozer mapping named by mapId.
     */
    public static void includeCustomData(DozerBeanMapper mapper, Object source, Object destination, String mapId) {
        if (destination instanceof ICustomDataEntity) {
            mapper.map(source, destination, mapId);
            mapWSCustomDataToCustomData(mapper, source, destination);
        }
    }

    /**
     * Appends one mapped WSCustomData per BaseCustomData of the source to the set the destination
     * already holds, so that getter must return a live, non-null set.
     */
    private static void mapCustomDataToWSCustomData(DozerBeanMapper mapper, Object source, Object destination) {

        ICustomDataEntity customDataEntity = (ICustomDataEntity) source;
        Set<BaseCustomData> customDatas = customDataEntity.loadCustomData();
        Set<WSCustomData> wsCustomDatas = null;
        if (destination instanceof WSCustomDataEntity) {
            WSCustomDataEntity wsCustomDataEntity = (WSCustomDataEntity) destination;
            wsCustomDatas = wsCustomDataEntity.getCustomData();
        } else if (destination instanceof WSCustomDataVersionableEntity) {
            WSCustomDataVersionableEntity wsCustomDataEntity = (WSCustomDataVersionableEntity) destination;
            wsCustomDatas = wsCustomDataEntity.getCustomData();
        }

        if (customDatas.size() > 0) {
            for (BaseCustomData baseCustomData : customDatas) {
                wsCustomDatas.add(mapper.map(baseCustomData, WSCustomData.class));
            }
        } else {
            wsCustomDatas = new HashSet<>(0);
        }
    }

    /**
     * A source of neither WS wrapper type counts as having no custom data.
     */
    private static void mapWSCustomDataToCustomData(DozerBeanMapper mapper, Object source, Object destination) {

        ICustomDataEntity customDataEntity = (ICustomDataEntity) destination;
        Set<BaseCustomData> customDatas = customDataEntity.loadCustomData();
        Set<WSCustomData> wsCustomDatas = null;
        if (source instanceof WSCustomDataEntity) {
            WSCustomDataEntity wsCustomDataEntity = (WSCustomDataEntity) source;
            wsCustomDatas = wsCustomDataEntity.getCustomData();
        } else if (source instanceof WSCustomDataVersionableEntity) {
            WSCustomDataVersionableEntity wsCustomDataEntity = (WSCustomDataVersionableEntity) source;
            wsCustomDatas = wsCustomDataEntity.getCustomData();
        }

        if (wsCustomDatas != null && wsCustomDatas.size() > 0) {
            for (WSCustomData wsCustomData : wsCustomDatas) {
                // Trace with an empty entity set and incoming records A and B: A builds a new
                // record of the class from retrieveCustomDataClass and is added, so the set is no
                // longer empty and B is then mapped onto that same record. When records already
                // exist, each incoming record is mapped onto every existing one and nothing is
                // added.
                if (customDatas.size() > 0) {
                    for (BaseCustomData baseCustomData : customDatas) {
                        mapper.map(wsCustomData, baseCustomData);
                        baseCustomData.setParent(destination);
                    }
                } else {
                    //customDatas is created first time i.e. CustomField data must be filled-up
                    Class<? extends BaseCustomData> clazz = customDataEntity.retrieveCustomDataClass();
                    BaseCustomData map = mapper.map(wsCustomData, clazz);
                    map.setParent(destination);
                    customDatas.add(map);
                }
            }
        } else {
            // With no incoming custom data, an empty set is handed to insertCustomData in place of
            // the loaded one.
            customDatas = new HashSet<>(0);
        }
        customDataEntity.insertCustomData(customDatas);
    }

    /**
     * Picks the direction from the result type: an entity result pulls custom data from the WS
     * source, and a WS result gets the source entity's custom data. Any other result is returned
     * after plain mapping.
     */
    public static <T> T includeCustomData(DozerBeanMapper mapper, Object source, Class<T> clazz) {
        T map = mapper.map(source, clazz);
        if (map instanceof ICustomDataEntity) {
            mapWSCustomDataToCustomData(mapper, source, map);
        } else if (map instanceof WSCustomDataEntity) {
            mapCustomDataToWSCustomData(mapper, source, map);
        } else if (map instanceof WSCustomDataVersionableEntity) {
            mapCustomDataToWSCustomData(mapper, source, map);
        }

        return map;
    }

    /*
     * It also load add parent to CustomFieldDataBaseEntity object
     */
    public static <T> T map(DozerBeanMapper mapper, Object source, Class<T> clazz) {
        T map = mapper.map(source, clazz);
        // If destination is instance of CustomField then load the CustomFieldDataBaseEntity and add parent
        if (map instanceof CustomField) {
            CustomField customField = (CustomField) map;

            Set customFieldDatas = customField.loadCustomFieldDataBaseEntity();
            for (Object object : customFieldDatas) {
                if (object instanceof CustomFieldDataBaseEntity) {
                    CustomFieldDataBaseEntity customFieldDataBaseEntity = (CustomFieldDataBaseEntity) object;
                    customFieldDataBaseEntity.setParent(map);
                }
            }
        }

        return map;
    }


    /**
     * A null or empty source list gives a new empty list, never null; each element goes through
     * map, so CustomField results get parent links, and order follows the input.
     */
    public static <T> List<T> mapList(DozerBeanMapper mapper, List<?> sourceList, Class<T> clazz) {
        List<T> targetList = new ArrayList<>();

        if (sourceList == null || sourceList.isEmpty()) {
            return targetList;
        }
        for (Object source : sourceList) {
            T mappedObject = map(mapper, source, clazz);
            targetList.add(mappedObject);
        }
        return targetList;
    }

}
