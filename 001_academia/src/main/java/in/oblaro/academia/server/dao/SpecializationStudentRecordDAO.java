/*
 * Declares data access for SpecializationStudentRecord entities with Long keys, adding nothing
 * beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SpecializationStudentRecord;

public interface SpecializationStudentRecordDAO extends GenericDAO<SpecializationStudentRecord, Long> {
}
