/*
 * Declares ResourceAcademyLocationProgramBatch data access keyed by Long, with only the inherited
 * GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ResourceAcademyLocationProgramBatch;

public interface ResourceAcademyLocationProgramBatchDAO extends GenericDAO<ResourceAcademyLocationProgramBatch, Long> {

}
