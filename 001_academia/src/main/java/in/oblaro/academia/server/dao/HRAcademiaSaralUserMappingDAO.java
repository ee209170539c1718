package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HRAcademiaSaralUserMapping;

/**
 * Data access for HRAcademiaSaralUserMapping entities keyed by Long, with only inherited
 * GenericDAO operations.
 */
public interface HRAcademiaSaralUserMappingDAO extends GenericDAO<HRAcademiaSaralUserMapping, Long> {

}
