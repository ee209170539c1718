/*
 * Declares the GenericService contract for CareLeaverCSM and adds no methods.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CareLeaverCSM;

public interface CareLeaverCSMService extends GenericService<CareLeaverCSM> {

}
