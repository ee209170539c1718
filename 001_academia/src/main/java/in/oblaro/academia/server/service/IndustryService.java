/*
 * Declares a listing of all industries as WSNameValue pairs, alongside the GenericService
 * operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Industry;

import java.util.List;

public interface IndustryService extends GenericService<Industry> {
    List<WSNameValue> findAllIndustry();
}
