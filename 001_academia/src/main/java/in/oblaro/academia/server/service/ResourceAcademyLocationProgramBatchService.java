/*
 * Declares a GenericService contract typed on ResourceAcademyLocationProgramBatch with no further
 * methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ResourceAcademyLocationProgramBatch;

public interface ResourceAcademyLocationProgramBatchService extends GenericService<ResourceAcademyLocationProgramBatch> {

}
