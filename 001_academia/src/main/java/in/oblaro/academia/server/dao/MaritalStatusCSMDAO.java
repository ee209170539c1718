package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.MaritalStatusCSM;

import java.util.List;

/**
 * Data access for MaritalStatusCSM entities keyed by Long ids. It adds one name/value query for
 * dropdowns.
 */
public interface MaritalStatusCSMDAO extends GenericDAO<MaritalStatusCSM, Long> {

    /**
     * Find All MaritalStatusCSM List for DropDown.
     *
     * @return the All MaritalStatusCSM List for DropDown
     */
    List<WSNameValue> findAllMaritalStatus();
}
