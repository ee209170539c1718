/*
 * Service contract for EmploymentStatusCSM entities, adding findAllEmploymentStatus alongside the
 * inherited GenericService operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EmploymentStatusCSM;

import java.util.List;

public interface EmploymentStatusCSMService extends GenericService<EmploymentStatusCSM> {

	List<EmploymentStatusCSM> findAllEmploymentStatus();

}
