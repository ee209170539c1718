/*
 * Declares the data-access contract for ExaminationName entities keyed by Long, adding a lookup of
 * one entity by name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ExaminationName;

public interface ExaminationNameDAO extends GenericDAO<ExaminationName, Long> {
    ExaminationName findByName(String examName);
}
