/*
 * Declares institute listings as WSNameValue pairs, either all institutes or only those for a
 * given code.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InstituteCSM;

import java.util.List;

public interface InstituteCSMService extends GenericService<InstituteCSM> {
    List<WSNameValue> findAllInstitute();

    List<WSNameValue> findAllInstituteByCode(String code);

}
