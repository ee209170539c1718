package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExaminationYear;

/**
 * Interface for{@link ExaminationYearDAO} 
 * 
 *
 */
public interface ExaminationYearDAO extends GenericDAO<ExaminationYear, Long> {

}
