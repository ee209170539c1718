/*
 * Service contract for ArmsOfService entities, adding a listing of all entries as name/value
 * pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ArmsOfService;

import java.util.List;

public interface ArmsOfServiceService extends GenericService<ArmsOfService> {

    List<WSNameValue> findAllData();


}
