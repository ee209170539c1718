/*
 * Declares service operations for SpecializationStudentRecord entities, adding nothing beyond
 * GenericService's inherited operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SpecializationStudentRecord;

public interface SpecializationStudentRecordService extends  GenericService<SpecializationStudentRecord>{

}
