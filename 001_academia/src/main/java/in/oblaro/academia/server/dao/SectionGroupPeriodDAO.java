/*
 * Declares no members of its own; it only binds GenericDAO to SectionGroupPeriod and Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SectionGroupPeriod;

public interface SectionGroupPeriodDAO extends GenericDAO<SectionGroupPeriod, Long> {

	

}
