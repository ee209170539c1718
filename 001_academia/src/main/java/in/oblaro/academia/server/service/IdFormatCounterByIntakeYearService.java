/*
 * Declares the counter service for IdFormatCounterByIntakeYear on GenericIDGenService rather than
 * GenericService. It provides a lookup keyed by row data id and value, and a create that returns
 * an int.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IdFormatCounterByIntakeYear;

public interface IdFormatCounterByIntakeYearService extends GenericIDGenService<IdFormatCounterByIntakeYear> {
    IdFormatCounterByIntakeYear findDatabyIntakeYear(String idRowDataId, Object value);

    int createIdFormatCounterByIntakeYear(IdFormatCounterByIntakeYear counterByIntakeYear);
}
