/*
 * Declares counter records per intake year, extending GenericIDGenDAO rather than GenericDAO, with
 * a lookup by intake year string and a create method returning an int.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IdFormatCounterByIntakeYear;

public interface IdFormatCounterByIntakeYearDAO extends GenericIDGenDAO<IdFormatCounterByIntakeYear, Long>{

	IdFormatCounterByIntakeYear findDatabyIntakeYear(String intakeYear);

	int createIdFormatCounterByIntakeYear(IdFormatCounterByIntakeYear objCreate);
}
