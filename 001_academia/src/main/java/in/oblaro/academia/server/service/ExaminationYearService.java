/*
 * Adds no members of its own; everything comes from GenericService typed to ExaminationYear.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ExaminationYear;

public interface ExaminationYearService extends GenericService<ExaminationYear> {

}
